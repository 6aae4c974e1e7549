/*
 * Reads the running clock from the scoring control panel that matches the panel type and
 * broadcasts it with a fixed status name through SetBroadcaster.sendCloitClockXml. Each of the
 * four panel-type branches acts only when its control panel is visible and the event code is in
 * that branch's list. Any other call sends nothing.
 */
package org.belrerio.set.extension.matchstatus;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;

/**
 * sendClock is static and synchronized on this class, so calls from several threads broadcast one
 * at a time. A null pptype throws NullPointerException at the first equals check.
 */
public class ClockStatusSync {

    /**
     * Sends the current clock time and match status for the given event.
     */
    public synchronized static void sendClock(int event, String message, String pptype) {

        // Sync clock status on Kabaddi

        if (pptype.equals("kabaddi")) {

            if (MainFrame.getInstance().getControlPanelKabaddi().isVisible()) {
                if (event == 145 || event == 214 || event == 210 || event == 44) {
                    // clock1 is the main clock as minutes and seconds, and clock2 is the raid
                    // clock as seconds only. Both are read at the moment the event arrives.
                    String clock1 = DateUtils.formatMinutesSeconds(
                            MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsactNormal());
                    String clock2 = DateUtils.formatSeconds(
                            MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getRaidclock().getSecoundsactNormal());

                    // Kabaddi is the only branch that fills the third argument; the other branches
                    // pass an empty string.
                    SetBroadcaster.sendCloitClockXml("match_inprogress", clock1, clock2);
                }
            }
        }

        // Sync clock status on WKF

        if (pptype.equals("wkf")) {

            if (MainFrame.getInstance().getAnzControlPanel().isVisible()) {
                if (event == 145 || event == 44) {
                    String clock1 = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel()
                            .getAnzeigeSmall().getClock().getSecoundsactNormal());
                    SetBroadcaster.sendCloitClockXml("contestlive_kumite", clock1, "");
                }

            }
        }

        // Sync clock status on Kurash

        if (pptype.equals("kurash")) {
            if (MainFrame.getInstance().getControlPanelKurash().isVisible()) {
                if (event == 149 || event == 44) {
                    // Same pattern as the WKF branch, with its own event list and status name.
                    String clock1 = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()
                            .getClock().getSecoundsactNormal());
                    SetBroadcaster.sendCloitClockXml("contest_result", clock1, "");
                }
            }
        }

        // Sync clock status on WAKO LC

        if (pptype.equals("wakolc")) {
            if (MainFrame.getInstance().getControlPanelWakolc().isVisible()) {
                if (event == 232 || event == 44) {

                    String clock1 = DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall()
                            .getClock().getSecoundsactNormal());
                    SetBroadcaster.sendCloitClockXml("result", clock1, "");
                }
            }
        }

    }

}
