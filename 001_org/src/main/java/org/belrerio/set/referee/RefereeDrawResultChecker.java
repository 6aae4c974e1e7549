/*
 * Polls the client-monitor store on a background loop and raises a flag once a draw-result message
 * for the configured draw type appears. Each pass loads monitor rows newer than the last creation
 * time seen, splits each message on semicolons and compares its first field with the action name
 * for drawType, then sleeps pollIntervalMillis. A caller sets drawType, runs the checker on a
 * thread, reads getResultFound and ends it with stop().
 */
package org.belrerio.set.referee;

import java.util.ArrayList;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.monitor.clientinfo.ClientInfo;

public class RefereeDrawResultChecker implements Runnable {
	
	private boolean running = true;
	/**
	 * Starts empty and is moved to each row's creation time, so the next load asks only for rows
	 * after the newest one seen.
	 */
	private String lastReadTime = "";
	private ProgressDialog logSink;
	private boolean result_found = false;
	private int drawType;
	private int pollIntervalMillis = 15000;
	
	public RefereeDrawResultChecker() {
	}
	
	@Override
	public void run() {
		// Because run() forces running to true, calling setRunning(false) before the thread starts
		// does not stop it from looping.
		running = true;
		
		MainFrame.getInstance().getLogger().info("Start Referee Draw Result Checker Thread");
		if (logSink != null) {
			logSink.appendLog("Start Referee Draw Result Checker Thread\n");
		}
		
		while (running) {
			
			MainFrame.getInstance().getLogger().info("lastreadtime referee draw Result Checker: " + lastReadTime);
			if (logSink != null) {
				logSink.appendLog("lastreadtime referee draw Result Checker: " + lastReadTime + "\n");
			}
			
			try {
				
				ArrayList<ClientInfo> cms = ClientMonitorDao.loadMonitors(lastReadTime, new int[] { 1, 6, 8, 7 }, false, false);
				
				ClientInfo cm = null;
				
				for (int i1 = 0; i1 < cms.size(); i1++) {
					cm = cms.get(i1);
					
					lastReadTime = cm.getCreation();
					
					String[] result = splitResultMessage(cm.getMessage());
					
					String actiontype = result[0];
					String cattext = result[1];
					CategoryDao3.findByName(cattext);
					// Reading index 5 throws for a message with fewer than six fields; the outer
					// catch logs it and the loop waits one poll interval before going on.
					String pool = result[5];
					
					if (actiontype.equals(drawTypeAction(drawType))) {
						
						if (logSink != null) {
							logSink.appendLog("referee draw change: " + drawTypeAction(drawType) + "\n");
						}
						
						// Never cleared here; it stays true until setResultFound(false) is called.
						this.result_found = true;
					}
					
				} // iterate over clientmonitor loop
				
				try {
					Thread.sleep(pollIntervalMillis);
				} catch (InterruptedException e) {
					// nothing to do here
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Thread.sleep(pollIntervalMillis);
				} catch (InterruptedException e1) {
				}
			}
		}
		
		MainFrame.getInstance().getLogger().info("Stop Referee Draw Result Checker Thread");
	}
	
	public void stop() {
		// The loop only checks running between passes, so the thread can keep going for up to one
		// poll interval after stop().
		this.running = false;
		if (this.logSink != null) {
			this.logSink.finish();
		}
	}
	
	public String[] splitResultMessage(String message) {
		
		
		// String.split drops trailing empty fields, so "a;b;;" yields just two elements.
		return message.split(";");
		
	}
	
	/**
	 * Types 1 to 4 map to action names; any other value gives an empty name.
	 */
	public String drawTypeAction(int tabletype) {
		switch (tabletype) {
		case 1:
			return "Draw_Record_Action";
		case 2:
			return "Pool_Winner_Action";
		case 3:
			return "Repechage_Action";
		case 4:
			return "DoubleElimination_Action";
		default:
			return "";
		}
	}
	
	public boolean getRunning() {
		return this.running;
	}
	
	public void setRunning(boolean keepRunning) {
		this.running = keepRunning;
	}
	
	public boolean getResultFound() {
		return this.result_found;
	}
	
	public void setResultFound(boolean result_found) {
		this.result_found = result_found;
	}
	
	public int getDrawType() {
		return this.drawType;
	}
	
	public void setDrawType(int currentRefereeDrawType) {
		this.drawType = currentRefereeDrawType;
	}
	
}
