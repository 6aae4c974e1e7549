/*
 * Warns when a kata appears to be entered more than once. Each method starts a SwingWorker that
 * counts the stored entries for a competitor (by nnr) or a team together with kataid. It shows the
 * translated "kata.repeat.warn" dialog when the count exceeds one. With ispointlist set, the
 * score-entry count is used, which ignores knr and pool; otherwise knr and pool narrow the count.
 * The worker's "" result is never read.
 */
package org.belrerio.set.kata;

import javax.swing.SwingWorker;

import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Check repeated entries of kata data
 */
public class KataRepeatCheck
{

    /**
     * Returns at once; the count runs on the worker's background thread.
     */
    public static void checkRepeatsByNumber(int knr, int nnr, int kataid, String pool, boolean ispointlist)
    {
        new SwingWorker(){


            @Override
            protected Object doInBackground() throws Exception
            {
                return countRepeats();
            }

            protected String countRepeats()
            {
                int count = 0;

                if(ispointlist)
                {
                    count = KataQueries.countIndividualScoreEntries(nnr, kataid);
                }
                else
                {
                    count = KataQueries.countIndividualEntries(knr, nnr, kataid, pool);
                }

                // A count of 0 or 1 shows nothing; only two or more matching entries produce the
                // warning.
                if(count > 1)
                {
                    new MessageDialog(Translator.translate("kata.repeat.warn"));
                    
                }

                return "";
            }


            // Nothing happens on completion. Because get() is never called, an exception thrown by
            // the count is not reported.
            @Override
            protected void done()
            {

            }
        }.execute();
    }

     /**
      * Same flow as the number-based check, but keyed by team name instead of nnr.
      */
     public static void checkRepeatsByTeam(int knr, String teamname, int kataid, String pool, boolean ispointlist)
    {
        new SwingWorker(){
            
            @Override
            protected Object doInBackground() throws Exception
            {
                return countRepeats();
            }

            protected String countRepeats()
            {
                int count = 0;

                // The point-list count uses only teamname and kataid; the other branch also
                // restricts by knr and pool.
                if(ispointlist)
                {
                    count = KataQueries.countTeamScoreEntries(teamname, kataid);
                }
                else
                {
                    count = KataQueries.countTeamEntries(knr, teamname, kataid, pool);
                }

                if(count > 1)
                {
                    new MessageDialog(Translator.translate("kata.repeat.warn"));

                }

                return "";
            }


            @Override
            protected void done()
            {

            }
        }.execute();
    }

}
