package org.belrerio.set.extension.matchstatus;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;

// Updates the status of a match for certain score events and notifies the set server.
public class MatchStatusUpdater {

    public static void updateStatus(final int event, final String matchid){
        if (event == ScoreEventNames.MATCH_START || event == ScoreEventNames.MATCH_END) {
            try {
                String selstatus = AppConstants.MATCH_STATES[6];
                String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                if(event == ScoreEventNames.MATCH_START){
                    selstatus = AppConstants.MATCH_STATES[5];
                    // The start event skips matches already in state 5, 6 or 7, so a restart never
                    // moves a match back; the end event only skips matches already in state 6.
                    notin = "'" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6]+ "','" + AppConstants.MATCH_STATES[7] + "'";
                }
                // A null or empty id, or a match number not above zero, leaves the database
                // untouched.
                if (matchid != null && !matchid.equals("")) {
                    int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                    if (matchnumber > 0) {
                        // Broadcasts happen only when a row actually changed, so repeated events
                        // for the same match send nothing.
                        final int rownsupdated =
                                MatchCallingDb.setScheduleStatusIfNotIn(
                                        selstatus, ""+matchnumber, notin);
                        try {
                            if (rownsupdated > 0) {
                                int tatami = 1;
                                try {
                                    tatami =
                                            TatamiParser.parseTatamiNumber(
                                                    AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    // If the monitor name yields no tatami number, status goes out
                                    // for tatami 1.
                                    tatami = 1;
                                }
                                // When enabled, the preceding status is sent before the new one.
                                if (event == ScoreEventNames.MATCH_START && AppSettings.getSendPreviousStatus().equals("true")) {
                                    SetBroadcaster.broadcastStatus(
                                            ""+matchnumber,
                                            AppConstants.MATCH_STATES[4],
                                            tatami);
                                }
                                SetBroadcaster.broadcastStatus(""+matchnumber, selstatus, tatami);
                            }
                        } catch (Exception ex) {
                            // nothing to do
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
