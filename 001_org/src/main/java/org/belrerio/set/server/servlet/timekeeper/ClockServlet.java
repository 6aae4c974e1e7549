/*
 * Answers the timekeeper pages' clock requests by picking the open control panel of the named
 * sport, optionally applying one clock action to it on the Swing event thread, and then returning
 * the clock state as a JSON object built by string concatenation. getControlPanel chooses the
 * panel, and doAction runs the action either on the panel or through the controller from
 * getAcontrol. getClock finds the match clock that the answer reports. invokeAndWait blocks until
 * the action has run, so the answer normally already shows its effect.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.SwingUtilities;

import org.belrerio.set.main.MainFrame;
import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setpp.anzeige.core.CoreEvents;

/**
 * The clock behind the timekeeper pages (/set/clock). pptype names the point panel (the sport, as
 * the pages send it), ppaction the action: clock_start / clock_stop for the match clock,
 * clock_start_2 / clock_stop_2 for the kabaddi raid clock, clock_start10sec / clock_stop10sec for
 * the sanda 10-second count. Without ppaction the request only reads the state. The answer is the
 * JSON the pages read: clock (m:ss) and running ("clock" while the clock runs), for kabaddi also
 * raidtimer and running2, for sanda also running10sec. Without an open point panel of that sport
 * clock and running are empty.
 */
public class ClockServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Missing parameters become "", so the string switch in getControlPanel, which would throw
		// NullPointerException on null, always gets a value.
		String pptype = request.getParameter("pptype") == null ? "" : request.getParameter("pptype");
		final String ppaction = request.getParameter("ppaction") == null ? "" : request.getParameter("ppaction");
		// This is null for an unknown sport name or for a sport whose panel isn't open; in both
		// cases the action is skipped and clock and running come back empty.
		final CoreControlPanel panel = getControlPanel(pptype);

		// An empty ppaction only reads the state, while an unknown non-empty ppaction still goes
		// to doAction, which then changes nothing.
		if (panel != null && !ppaction.equals("")) {
			try {
				// The panels are Swing components, so the action runs on the event dispatch thread
				// and the request thread waits for it. invokeAndWait throws an Error if it is
				// called from the event thread itself.
				SwingUtilities.invokeAndWait(() -> doAction(panel, ppaction));
			} catch (Exception e) {
				// An exception inside doAction arrives wrapped in InvocationTargetException, and
				// an interrupt arrives as InterruptedException. Both are only logged, and the
				// request still answers with the current state.
				MainFrame.getInstance().getLogger().warning("clock " + pptype + " " + ppaction + ": " + e);
			}
		}

		// This is the complete answer when there is no panel, e.g. pptype=foo gives
		// {"clock":"","running":""} with no sport-specific keys.
		String json = "{\"clock\":\"\",\"running\":\"\"}";
		if (panel != null) {
			CoreClock clock = getClock(panel);
			// The object is left open so that the sport-specific keys can be appended before the
			// closing brace. For example, a running clock showing 1:45 gives
			// {"clock":"1:45","running":"clock" so far.
			json = "{\"clock\":\"" + clock.getFormatedDateStringShort() + "\",\"running\":\"" + running(clock.isRunningTrue()) + "\"";
			// Kabaddi adds the raid clock, which is read from the same small display as the match
			// clock, e.g. ,"raidtimer":"0:30","running2":"stop" while the raid clock is halted.
			if (panel instanceof org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) {
				CoreClock raid = ((org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) panel).getAnzeigeSmall().getRaidclock();
				json += ",\"raidtimer\":\"" + raid.getFormatedDateStringShort() + "\",\"running2\":\"" + running(raid.isRunningTrue()) + "\"";
			}
			// Sanda adds the 10-second count's running flag and its clock value as clock10sec;
			// every other sport gets only clock and running.
			if (panel instanceof org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) {
				json += ",\"running10sec\":\"" + running(((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) panel).is10sectimerRunning()) + "\"";
				json += ",\"clock10sec\":\"" + ((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) panel).getCountClock().getFormatedDateStringShort() + "\"";
			}
			json += "}";
		}
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		// no-cache keeps browsers and proxies from serving a stale clock on a repeated request.
		response.setHeader("Cache-Control", "no-cache");
		response.setStatus(HttpServletResponse.SC_OK);
		// The content type and encoding are set before getWriter so that the UTF-8 charset applies
		// to the writer.
		response.getWriter().print(json);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGet(request, response);
	}

	private static String running(boolean running) {
		// Yields "clock" for a running clock and "stop" otherwise; these are the only values that
		// running, running2 and running10sec take.
		return running ? "clock" : "stop";
	}

	private static void doAction(CoreControlPanel panel, String ppaction) {
		// The controller is fetched before the action is known. Every call, including clock_start
		// and the sanda actions that don't use it, therefore passes through getAcontrol's type
		// chain and its final cast.
		CoreController<?> acontrol = getAcontrol(panel);
		// Starting calls the panel's startClock directly, while stopping goes through the
		// controller as a CLOCK_STOP event. Because the two paths differ, a change to one
		// direction does not carry over to the other.
		if (ppaction.equals("clock_start")) {
			panel.startClock();
		} else if (ppaction.equals("clock_stop")) {
			acontrol.notifyListeners(CoreEvents.CLOCK_STOP, "");
		} else if (ppaction.equals("clock_start_2")) {
			// The raid events are sent through the controller without a panel type check. The
			// sanda actions below, by contrast, act only on the sanda panel and otherwise do
			// nothing.
			acontrol.notifyListeners(org.belrerio.setppkabaddi.anzeige.AnzeigeController.RAID_START, "");
		} else if (ppaction.equals("clock_stop_2")) {
			acontrol.notifyListeners(org.belrerio.setppkabaddi.anzeige.AnzeigeController.RAID_STOP, "");
		} else if (ppaction.equals("clock_start10sec") && panel instanceof org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) {
			((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) panel).start10sectimer();
		} else if (ppaction.equals("clock_stop10sec") && panel instanceof org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) {
			((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) panel).stop10sectimer();
		}
	}

	/** The control panel of the sport the page names, or null while none is open. */
	static CoreControlPanel getControlPanel(String pptype) {
		MainFrame mf = MainFrame.getInstance();
		// pptype must be non-null here, because a switch on a null String throws
		// NullPointerException; doGet ensures this. Matching is exact and case-sensitive, so
		// "Judo" falls through to default.
		switch (pptype) {
		case "wkf": return mf.getAnzControlPanel();
		case "bjj": return mf.getControlPanelBjj();
		case "boxing": return mf.getControlPanelBoxing();
		case "contactjj": return mf.getControlPanelContactjj();
		case "uww": return mf.getControlPanelFila();
		case "generic": return mf.getControlPanelGeneric();
		case "is": return mf.getControlPanelIs();
		case "itf": return mf.getControlPanelItf();
		case "itfps": return mf.getControlPanelItfps();
		case "jjfs": return mf.getControlPanelJjfs();
		case "judo": return mf.getControlPanelJudo();
		case "kabaddi": return mf.getControlPanelKabaddi();
		case "ksisas": return mf.getControlPanelKsisas();
		case "kurash": return mf.getControlPanelKurash();
		case "kyokushin": return mf.getControlPanelKyokushin();
		case "sambo": return mf.getControlPanelSambo();
		case "sanda": return mf.getControlPanelSanda();
		case "wako": return mf.getControlPanelWako();
		case "wakolc": return mf.getControlPanelWakolc();
		// Any other name, including "", yields null, which doGet treats like a closed panel.
		default: return null;
		}
	}

	/** The match clock of the panel's own display. */
	private static CoreClock getClock(CoreControlPanel p) {
		// Each type is cast in order to reach its own getAnzeigeSmall().getClock(), and the first
		// matching instanceof wins.
		if (p instanceof org.belrerio.setpp.anzeige.AnzeigeControlPanel) return ((org.belrerio.setpp.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppbjj.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppbjj.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppboxing.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppboxing.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppfila.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppfila.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppitf.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppitf.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppitfps.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppitfps.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppsambo.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppsambo.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		if (p instanceof org.belrerio.setppwako.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppwako.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
		// Only the wakolc panel passes this unchecked cast; any other type throws
		// ClassCastException out of doGet. A new sport added to getControlPanel therefore also
		// needs a line here and in getAcontrol.
		return ((org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel) p).getAnzeigeSmall().getClock();
	}

	/** The panel's controller, which passes the clock events to both displays. */
	private static CoreController<?> getAcontrol(CoreControlPanel p) {
		// Uses the same type chain as getClock and returns the controller through which doAction
		// sends the stop and raid events.
		if (p instanceof org.belrerio.setpp.anzeige.AnzeigeControlPanel) return ((org.belrerio.setpp.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppbjj.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppbjj.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppboxing.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppboxing.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppfila.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppfila.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppitf.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppitf.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppitfps.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppitfps.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS) return ((org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS) p).getAcontrol();
		if (p instanceof org.belrerio.setppsambo.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppsambo.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppsanda.anzeige.AnzeigeControlPanel) p).getAcontrol();
		if (p instanceof org.belrerio.setppwako.anzeige.AnzeigeControlPanel) return ((org.belrerio.setppwako.anzeige.AnzeigeControlPanel) p).getAcontrol();
		// This is the same unchecked fallback cast as in getClock. A ClassCastException raised
		// here happens inside the event-thread task, so doGet only logs it.
		return ((org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel) p).getAcontrol();
	}
}
