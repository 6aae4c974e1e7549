/*
 * Starts the background finders that an opened event needs, based on saved settings and the
 * current system mode. syncModeFlags turns the next-match tatami finder on or off from four
 * next-fights flags. The two init methods start the match-calling name finder in mode "0" or mode
 * "1", but only when matches exist and no monitor is present yet.
 */
package org.belrerio.set.event.select;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;

public class StartupHelper {
    // starts the next-match finder when any next-fights view is enabled and stops it when all are disabled
    public static void syncModeFlags() {
        // A flag counts as enabled only when its stored text is exactly "true". If no flag is
        // "true" but one is something other than "false", neither branch runs and the finder keeps
        // its current state.
        if (AppSettings.getSetShowNextFightsActivityMonitor().equals("true")
                || AppSettings.getSetShowNextFightsDtmMonitor().equals("true")
                || AppSettings.getSetShowNextFightsShowFight().equals("true")
                || AppSettings.getSetShowNextFightsPointPanel().equals("true")) {
            if (!MainFrame.getInstance().isNextMatchTatamiFinderRunning()) {
                MainFrame.getInstance().startNextMatchTatamiFinder();
            }
        }

        if (AppSettings.getSetShowNextFightsActivityMonitor().equals("false")
                && AppSettings.getSetShowNextFightsDtmMonitor().equals("false")
                && AppSettings.getSetShowNextFightsShowFight().equals("false")
                && AppSettings.getSetShowNextFightsPointPanel().equals("false")
                && MainFrame.getInstance().isNextMatchTatamiFinderRunning()) {
            MainFrame.getInstance().stopNextMatchTatamiFinder();
        }
    }

    public static void initAdministrationMode() {
        // The null check skips the start whenever a monitor is already present; the mode must be
        // "0" and stored matches must exist.
        if (MainFrame.getInstance().getMatchCallingNameFinderMonitor() == null
                && AppSettings.getSystemMode().equals("0")
                && MatchCallingDb.hasMatches()) {
            MainFrame.getInstance().startMatchCallingNameFinder(true);
        }
    }

    public static void initStageMode() {
        // This method uses the same checks as initAdministrationMode but for mode "1". Because the
        // two require different modes, at most one of them starts the finder for a given saved
        // mode.
        if (MainFrame.getInstance().getMatchCallingNameFinderMonitor() == null
                && AppSettings.getSystemMode().equals("1")
                && MatchCallingDb.hasMatches()) {
            MainFrame.getInstance().startMatchCallingNameFinder(true);
        }
    }
}
