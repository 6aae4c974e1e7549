/*
 * A Swing panel that listens to one of many scoreboard controllers and forwards each scoreboard
 * event to score, match-status, protest, clock, serial and TCP handlers. Each constructor keeps
 * one display and its controller in the field pair for that kind, stores the type string and calls
 * registerPanel. registerPanel chooses the controller by that string, adds the panel to its
 * last-listener list for the mode and puts the panel in the main frame's panel map. update hands
 * each event to a background SwingWorker. All workers share one MatchData and one params map and
 * lock the MatchData while they work. getState and getParams expose the live objects to other
 * code, and refreshIfChanged and sendRefresh push a status event directly.
 */
package org.belrerio.set.extension.matchstatus;

import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.set.extension.match.status.MatchInfoSaver;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setpp.anzeige.Anzeige;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppis.anzeigeIS.AnzeigeControllerIS;
import org.belrerio.setppis.anzeigeIS.AnzeigeIS;

/**
 * Implements the listener interface of each scoreboard package, so a controller from any of those
 * packages can hold this panel.
 */
public class ScoreboardPanel extends JPanel implements IAnzeigeEventListener, org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppgeneric.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppis.anzeigeIS.interfaces.IAnzeigeEventListener, org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppjjfs.anzeigeIS.interfaces.IAnzeigeEventListener, org.belrerio.setppjudo.anzeigeIS.interfaces.IAnzeigeEventListener, org.belrerio.setppkabaddi.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppksisas.anzeigeIS.interfaces.IAnzeigeEventListener, org.belrerio.setppkurash.anzeigeIS.interfaces.IAnzeigeEventListener,	org.belrerio.setppkyokushin.anzeigeIS.interfaces.IAnzeigeEventListener,  org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppsanda.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppwako.anzeige.interfaces.IAnzeigeEventListener, org.belrerio.setppwakolc.anzeige.interfaces.IAnzeigeEventListener {
private static final long serialVersionUID = -7409158605006087406L;
/**
 * Only the controller and display pair passed to the constructor is set. Every other pair stays
 * null for the life of the panel.
 */
private AnzeigeController wkfController;
private int mode;
private Anzeige wkfAnzeige;
private AnzeigeControllerIS isController;
private AnzeigeIS isAnzeige;
private org.belrerio.setppgeneric.anzeige.AnzeigeController genericController;
private org.belrerio.setppgeneric.anzeige.Anzeige genericAnzeige;
/**
 * Must name the same package as the display passed in, because registerPanel dereferences only the
 * controller field chosen by this string.
 */
private String ppType="wkf";
private org.belrerio.setppitf.anzeige.AnzeigeController itfController;
private org.belrerio.setppitf.anzeige.Anzeige itfAnzeige;
private org.belrerio.setppfila.anzeige.AnzeigeController uwwController;
private org.belrerio.setppfila.anzeige.Anzeige uwwAnzeige;
private org.belrerio.setppwako.anzeige.AnzeigeController wakoController;
private org.belrerio.setppwako.anzeige.Anzeige wakoAnzeige;
private org.belrerio.setppksisas.anzeigeIS.AnzeigeControllerIS ksisasController;
private org.belrerio.setppksisas.anzeigeIS.AnzeigeIS ksisasAnzeige;
private org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControllerIS kyokushinController;
private org.belrerio.setppkyokushin.anzeigeIS.AnzeigeIS kyokushinAnzeige;

private org.belrerio.setppwakolc.anzeige.AnzeigeController wakolcController;
private org.belrerio.setppwakolc.anzeige.Anzeige wakolcAnzeige;

private org.belrerio.setppitfps.anzeige.AnzeigeController itfpsController;
private org.belrerio.setppitfps.anzeige.Anzeige itfpsAnzeige;
private org.belrerio.setppbjj.anzeige.AnzeigeController bjjController;
private org.belrerio.setppbjj.anzeige.Anzeige bjjAnzeige;
private org.belrerio.setppjudo.anzeigeIS.AnzeigeControllerIS judoController;
private org.belrerio.setppjudo.anzeigeIS.AnzeigeIS judoAnzeige;
private org.belrerio.setppjjfs.anzeigeIS.AnzeigeControllerIS jjfsController;
private org.belrerio.setppjjfs.anzeigeIS.AnzeigeIS jjfsAnzeige;
private org.belrerio.setppsanda.anzeige.AnzeigeController sandaController;
private org.belrerio.setppsanda.anzeige.Anzeige sandaAnzeige;
private org.belrerio.setppcontactjj.anzeige.AnzeigeController contactjjController;
private org.belrerio.setppcontactjj.anzeige.Anzeige contactjjAnzeige;
private org.belrerio.setppboxing.anzeige.AnzeigeController boxingController;
private org.belrerio.setppboxing.anzeige.Anzeige boxingAnzeige;
private org.belrerio.setppsambo.anzeige.AnzeigeController samboController;
private org.belrerio.setppsambo.anzeige.Anzeige samboAnzeige;
private org.belrerio.setppkabaddi.anzeige.AnzeigeController kabaddiController;
private org.belrerio.setppkabaddi.anzeige.Anzeige kabaddiAnzeige;
private org.belrerio.setppkurash.anzeigeIS.AnzeigeControllerIS kurashController;
private org.belrerio.setppkurash.anzeigeIS.AnzeigeIS kurashAnzeige;

/**
 * Shared by every background worker of this panel and also used as their lock object.
 */
private MatchData state= new MatchData();
/**
 * Passed to the score updater, the saver and the change check. It is not guarded by its own lock.
 */
private HashMap<String, String> params=new HashMap<String, String>();

	public ScoreboardPanel(int mode, Anzeige anzeige, String pptype ) {
		super();
		// The display must not be null, since its controller is read from it here.
		wkfController=anzeige.getAcontrol();
		this.mode=mode;
		wkfAnzeige=anzeige;
		ppType=pptype;
		// Called last, so the mode, type and controller are set before the controller can call
		// update on this panel.
		registerPanel();
	}

	public ScoreboardPanel(int mode, AnzeigeIS anzeigeis, String pptype ) {
		super();
		isController=anzeigeis.getAcontrol();
		this.mode=mode;
		isAnzeige=anzeigeis;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppgeneric.anzeige.Anzeige anzeigegeneric, String pptype ) {
		super();
		genericController=anzeigegeneric.getAcontrol();
		this.mode=mode;
		genericAnzeige=anzeigegeneric;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppitf.anzeige.Anzeige anzeigeitf, String pptype ) {
		super();
		itfController=anzeigeitf.getAcontrol();
		this.mode=mode;
		itfAnzeige=anzeigeitf;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppitfps.anzeige.Anzeige anzeigeitfps, String pptype ) {
		super();
		itfpsController=anzeigeitfps.getAcontrol();
		this.mode=mode;
		itfpsAnzeige=anzeigeitfps;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppfila.anzeige.Anzeige anzeigefila, String pptype ) {
		super();
		uwwController=anzeigefila.getAcontrol();
		this.mode=mode;
		uwwAnzeige=anzeigefila;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppwako.anzeige.Anzeige anzeigewako, String pptype ) {
		super();
		wakoController=anzeigewako.getAcontrol();
		this.mode=mode;
		wakoAnzeige=anzeigewako;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppksisas.anzeigeIS.AnzeigeIS anzeigeksisas, String pptype ) {
		super();
		ksisasController=anzeigeksisas.getAcontrol();
		this.mode=mode;
		ksisasAnzeige=anzeigeksisas;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppkyokushin.anzeigeIS.AnzeigeIS anzeigekyokushin, String pptype ) {
		super();
		kyokushinController=anzeigekyokushin.getAcontrol();
		this.mode=mode;
		kyokushinAnzeige=anzeigekyokushin;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppwakolc.anzeige.Anzeige anzeigewakolc, String pptype ) {
		super();
		wakolcController=anzeigewakolc.getAcontrol();
		this.mode=mode;
		wakolcAnzeige=anzeigewakolc;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppbjj.anzeige.Anzeige anzeigebjj, String pptype ) {
		super();
		bjjController=anzeigebjj.getAcontrol();
		this.mode=mode;
		bjjAnzeige=anzeigebjj;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppjudo.anzeigeIS.AnzeigeIS anzeigejudo, String pptype ) {
		super();
		judoController=anzeigejudo.getAcontrol();
		this.mode=mode;
		judoAnzeige=anzeigejudo;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppjjfs.anzeigeIS.AnzeigeIS anzeigejjfs, String pptype ) {
		super();
		jjfsController=anzeigejjfs.getAcontrol();
		this.mode=mode;
		jjfsAnzeige=anzeigejjfs;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppsanda.anzeige.Anzeige anzeigesanda, String pptype ) {
		super();
		sandaController=anzeigesanda.getAcontrol();
		this.mode=mode;
		sandaAnzeige=anzeigesanda;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppcontactjj.anzeige.Anzeige anzeigecontactjj, String pptype ) {
		super();
		contactjjController=anzeigecontactjj.getAcontrol();
		this.mode=mode;
		contactjjAnzeige=anzeigecontactjj;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppboxing.anzeige.Anzeige anzeigeboxing, String pptype ) {
		super();
		boxingController=anzeigeboxing.getAcontrol();
		this.mode=mode;
		boxingAnzeige=anzeigeboxing;
		ppType=pptype;
		registerPanel();
	}
	
	public ScoreboardPanel(int mode, org.belrerio.setppsambo.anzeige.Anzeige anzeigesambo, String pptype ) {
		super();
		samboController=anzeigesambo.getAcontrol();
		this.mode=mode;
		samboAnzeige=anzeigesambo;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppkabaddi.anzeige.Anzeige anzeigekabaddi, String pptype ) {
		super();
		kabaddiController=anzeigekabaddi.getAcontrol();
		this.mode=mode;
		kabaddiAnzeige=anzeigekabaddi;
		ppType=pptype;
		registerPanel();
	}

	public ScoreboardPanel(int mode, org.belrerio.setppkurash.anzeigeIS.AnzeigeIS anzeigekurash, String pptype ) {
		super();
		kurashController=anzeigekurash.getAcontrol();
		this.mode=mode;
		kurashAnzeige=anzeigekurash;
		ppType=pptype;
		registerPanel();
	}

	
	/**
	 * Checks each comparison separately. A string that matches no branch registers with no
	 * controller, but the panel is still put in the panel map.
	 */
	public void registerPanel() {
		if (ppType.equals("wkf")) {
		wkfController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("is")) {
			isController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("generic")) {
			genericController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("itf")) {
			itfController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("uww")) {
			uwwController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("wako")) {
			wakoController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("ksisas")) {
			ksisasController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("kyokushin")) {
			kyokushinController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("wakolc")) {
			wakolcController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("itfps")) {
			itfpsController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("bjj")) {
			bjjController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("judo")) {
			judoController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("jjfs")) {
			jjfsController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("sanda")) {
			sandaController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("contactjj")) {
			contactjjController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("boxing")) {
			boxingController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("sambo")) {
			samboController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("kabaddi")) {
			kabaddiController.getListenersLast(mode).add(this);
		}
		if (ppType.equals("kurash")) {
			kurashController.getListenersLast(mode).add(this);
		}
		// Für Remotes
		MainFrame.getInstance().getPanelMap().put(ppType, this);
	}
	
	/**
	 * The synchronized block only covers scheduling the worker. The actual updates run later on a
	 * SwingWorker thread; workers from quickly following events take turns by locking state, since
	 * they share state and params.
	 */
	@Override
	public synchronized void update(final int event, final String message) {
		// Handle Score Methods based on Event
		final int eventfinal = event+0;
		// Copies the arguments into final locals for the anonymous worker. String concatenation
		// turns a null message into the text "null".
		final String messagefinale = ""+message;
		// Anzeige updaten
		System.out.println("Event " + eventfinal);
		try {
			// The worker's result and done() are not used, so a failure shows only as a printed
			// stack trace.
			SwingWorker<String, Void> sw1 = new SwingWorker<String, Void>() {
			  @Override
			  protected String doInBackground() throws Exception {
			    return runUpdates();
			  }

			  @Override
			  protected void done() {
		    }
			
			protected String runUpdates() {
				// Holding this lock means only one worker at a time runs the handlers on the
				// shared state and params. The lock does not guarantee that workers run in the
				// order their events arrived.
				synchronized (state) {
				try {
					// The handlers run in this fixed order, on the same state and params, for
					// every event.
					ScoreUpdater.updateScores(eventfinal, messagefinale, state, ppType, params);
					MatchInfoSaver.saveForSport(eventfinal, messagefinale, state, ppType, params);
					ProtestEventHandler.handleEvent(eventfinal, messagefinale, state, ppType);
					MatchStatusUpdater.updateMatchStatus(eventfinal, messagefinale, state, ppType);
					MatchStatusUpdater.notifyStartMatch(eventfinal, messagefinale, state, ppType);
 					MatchStatusUpdater.dispatchEvent(eventfinal, messagefinale, state, ppType);
					MatchStatusUpdater.updateStatusForEvent(eventfinal, messagefinale, state, ppType);
					// The two flag checks are independent, so when both flags are false, sendClock
					// runs twice for the same event.
					if (!MainFrame.getInstance().getSetMatchCallingOdfButtons()) {
						ClockStatusSync.sendClock(eventfinal, messagefinale, ppType);
					}
					if (!MainFrame.getInstance().getSetMatchCallerShowReferees()) {
						ClockStatusSync.sendClock(eventfinal, messagefinale, ppType);
					}
					PointPanelPoster.dispatchPointPanel(eventfinal, messagefinale, state, ppType);
					
					// Send Event to Clicker
					if (MainFrame.getInstance().isClickerSerialPortOpen()) {
						EventDispatcher.dispatchEvent(eventfinal, messagefinale, state, ppType);
					}
					// Send Event to Serial
					// Animation or only Scores
					if (MainFrame.getInstance().isMainSerialPortOpen()) {
						ScoreEventSender.dispatchEvent(eventfinal, messagefinale, state, ppType);
					} else {
						if (AppSettings.getSetSerialAnimationShow().equals("true")) {
							MatchEventDispatcher.dispatchEvent(eventfinal, messagefinale, state, ppType);
						} else {
							MatchEventDispatcher.dispatchBasicEvent(eventfinal, messagefinale, state, ppType);
						}
					}
					// Send Event to Server
					if (!MainFrame.getInstance().isTcpServerRunning()) {
						ScoreboardEventSender.sendScoreboardUpdate(eventfinal, messagefinale, state, ppType);
					}
					// Send Event to Client
					if (!MainFrame.getInstance().isTcpClientStopped()) {
						ScoreboardEventSender.sendServerMessages(eventfinal, messagefinale, state, ppType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				return "";
			}
			};
			// Returns immediately, so update finishes before any handler has run for this event.
			sw1.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Returns the live object the workers change. A caller that reads it without synchronizing on
	 * it can see an update that is only partly done.
	 */
	public MatchData getState() {
		return state;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
	
	/**
	 * Runs on the caller's thread and does not lock state, so it can run at the same time as a
	 * worker.
	 */
	public void refreshIfChanged() {
		boolean haschanges = ScoreUpdater.hasChanges(params, state);
		// Nur bei Veraenderung
		if (haschanges) {
			sendRefresh();
		}
	}
	
	public void sendRefresh() {
		// Sends a fixed event code with an empty message straight to dispatchEvent. It skips the
		// worker, the state lock and every other handler.
		MatchStatusUpdater.dispatchEvent(10000000, "", state, ppType);
	}

	
}
