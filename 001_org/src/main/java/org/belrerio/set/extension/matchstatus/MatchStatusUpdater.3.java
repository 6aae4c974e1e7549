package org.belrerio.set.extension.matchstatus;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;

/**
 * Stateless holder for one static method. It keeps no fields, so calls share nothing but what
 * MainFrame and the database hold.
 */
public class MatchStatusUpdater {

    /**
     * Handles the schedule status update that follows a match-status event (44), one branch for each
     * point panel type. Unless the message contains "NOSCHEDULEUPDATE", the current match is set to the
     * status at index 4 of the match states and the new status is sent on; for judo it is sent even
     * when no row changed.
     */
    public static void updateMatchStatus(int event, String message, MatchData matchData, String pointPanelType) {

        // pointPanelType must not be null, since equals is called on it before any try. The
        // branches are separate ifs rather than else-if. The type strings are all distinct, so at
        // most one branch runs per call. A type matching none of them does nothing.
        if (pointPanelType.equals("wkf")) {
            // The message is only read when the event is 44, because of the short-circuit. For
            // event 44 it must not be null: this condition sits outside the try, so a null message
            // throws to the caller. The marker match is case-sensitive, and the marker may appear
            // anywhere in the message.
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    // From here on, any exception ends this branch without a broadcast. This
                    // includes one from the panel lookup, the id lookup or the database call. It
                    // is caught by the outer handler, not passed to the caller.
                    String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();
                    // The status written and the status broadcast are the same value, so the
                    // database and the receivers always get the same state.
                    String selstatus = AppConstants.MATCH_STATES[4];
                    // Builds one string of the states at indexes 4 to 7, each in single quotes and
                    // separated by commas, in the form 'a','b','c','d' with each letter standing
                    // for one state name. It is passed as the exclusion list for the update.
                    // Changing which indexes go in here changes which existing statuses the update
                    // leaves untouched. The quoting assumes no state name contains a single quote.
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    // A panel with no match loaded reports a null or empty id. Nothing is updated
                    // or sent then.
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        // Only positive match numbers are acted on. Zero or a negative result from
                        // the lookup skips both the database write and the broadcast.
                        if (matchnumber > 0) {
                            // Returns the number of schedule rows that changed. Outside judo, zero
                            // means no broadcast follows. A second event 44 for a match already in
                            // one of the listed states therefore stays silent.
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            // The database write has already happened when this try starts. A
                            // failure while resolving the tatami or sending is caught here and
                            // does not undo the status change.
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        // Any exception from reading or parsing the monitor name
                                        // leaves the tatami at 1. The broadcast still goes out
                                        // instead of being dropped.
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    // The match number goes out as its decimal string, for example
                                    // 17 becomes "17". This is the same form passed to the
                                    // database call above.
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        // Same steps and guards as the wkf branch. Only the panel asked for the match id differs,
        // so a change to one branch has to be copied to the others.
        if (pointPanelType.equals("is")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        // Same steps and guards as the wkf branch, with the match id taken from the generic
        // control panel.
        if (pointPanelType.equals("generic")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the itf control
        // panel.
        if (pointPanelType.equals("itf")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        }
        // Same steps and guards as the wkf branch. The wakolc type further down is a separate
        // branch with its own panel.
        if (pointPanelType.equals("wako")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the ksisas control
        // panel.
        if (pointPanelType.equals("ksisas")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the kyokushin
        // control panel.
        if (pointPanelType.equals("kyokushin")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch. itfps is matched as its own exact string, not
        // as a variant of itf, so only one of the two branches runs.
        if (pointPanelType.equals("itfps")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the jjfs control
        // panel.
        if (pointPanelType.equals("jjfs")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the sanda control
        // panel.
        if (pointPanelType.equals("sanda")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the contactjj
        // control panel.
        if (pointPanelType.equals("contactjj")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the boxing control
        // panel.
        if (pointPanelType.equals("boxing")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the sambo control
        // panel.
        if (pointPanelType.equals("sambo")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the kurash control
        // panel.
        if (pointPanelType.equals("kurash")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same lookup and guards as the other branches. Only the broadcast condition differs, as
        // noted below.
        if (pointPanelType.equals("judo")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // Unlike every other branch, judo ignores the count of changed rows.
                            // The status is broadcast on each accepted event 44, even when this
                            // call left the schedule row as it was.
                            MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                int tatami = 1;
                                try {
                                    tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    tatami = 1;
                                }
                                // With no rows-updated check, a repeated event 44 for the same
                                // judo match sends the same match number and status again each
                                // time. Receivers must tolerate duplicates from this branch.
                                SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the kabaddi
        // control panel.
        if (pointPanelType.equals("kabaddi")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch. wakolc is matched as its own exact string,
        // separate from wako.
        if (pointPanelType.equals("wakolc")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch. The type string here is uww while the panel
        // getter is getControlPanelFila, so searching for one name will not find the other.
        if (pointPanelType.equals("uww")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Same steps and guards as the wkf branch, with the match id taken from the bjj control
        // panel.
        if (pointPanelType.equals("bjj")) {
            if (event == 44 && (message.indexOf("NOSCHEDULEUPDATE") == -1)) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[4];
                    String notin = "'" + AppConstants.MATCH_STATES[4] + "','" + AppConstants.MATCH_STATES[5] + "','" + AppConstants.MATCH_STATES[6] + "','" + AppConstants.MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    SetBroadcaster.send("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
    }
}
