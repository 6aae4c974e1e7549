/*
 * Background task that loads individual and team match results, turns each into a placing, and
 * writes the placings into the nomination window that owns it. Nothing is done when the main
 * frame's database mode is "online". A status message is shown while the task runs and is cleared
 * in done(). The owner is cast to NominationFrame, so it must be one.
 */
package org.belrerio.set.accreditation2;

import java.util.ArrayList;

import javax.swing.SwingWorker;

import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.MatchScore;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.PlaceResolver;

/**
 * Worker for updating results positions in nomination list.
 */

public class ResultsUpdateWorker extends SwingWorker<Object, Void> {

    private boolean stopRequested = false;

    /**
     * Target of every status and placing update; each update casts it to NominationFrame.
     */
    private ResultListener owner;

    public ResultsUpdateWorker(ResultListener owner) {
        this.owner = owner;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopThread) {
        this.stopRequested = stopThread;
    }

    @Override
    protected Object doInBackground() throws Exception {
        // In online mode the task returns at once; done() still runs and clears the status
        // message.
        if (MainFrame.getInstance().getDbMode().equals("online")) {
            return null;
        }

        try {
            ((NominationFrame) owner).setStatusMessage(Translator
                    .translate("draw.updateing.status.message"));
            // Both result lists are loaded before any placing is written.
            ArrayList<MatchScore> indResults = ResultQueries
                    .loadAthleteResultEntries();
            ArrayList<MatchScore> teamResults = ResultQueries
                    .loadTeamResultEntries();

            // Individual results are written with the opponent number and the result number, both
            // converted to strings, as the row key.
            for (int i = 0; i < indResults.size(); i++) {
                MatchScore res = indResults.get(i);
                int drwmod = res.getDrawMode();
                int drwsubmod = res.getDrawSubMode();

                // The placing is derived from the result, the draw mode, the draw sub-mode and the
                // real result.
                int place = PlaceResolver.resolvePlace(res.getResult(), drwmod,
                        drwsubmod, res.getRealResult());

                ((NominationFrame) owner).setPlaceById("" + res.getOpponentNumber(), "" + res.getNumber(), place);
            }
            // now for team matches
            for (int i = 0; i < teamResults.size(); i++) {
                MatchScore res = teamResults.get(i);
                int drwmod = res.getDrawMode();
                int drwsubmod = res.getDrawSubMode();

                // Team placings are keyed by the team and the category name, both converted to
                // strings.
                int place = PlaceResolver.resolvePlace(res.getResult(), drwmod,
                        drwsubmod, res.getRealResult());

                ((NominationFrame) owner).setTeamPlace("" + res.getTeam(), ""
                        + res.getCategoryName(), place);
            }
            return null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void done() {
        ((NominationFrame) owner).setStatusMessage("");
    }
}
