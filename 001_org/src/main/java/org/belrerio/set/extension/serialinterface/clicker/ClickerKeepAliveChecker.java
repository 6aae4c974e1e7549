/*
 * Runs a polling loop that, about once per second, sends a fixed command addressed to the first
 * known clicker device while the clicker serial port is open. If the port exists but is closed, it
 * reports that through the main frame's log and image viewer instead. The loop runs until stop
 * clears its flag, then logs the stop and clears the main frame log.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.util.ArrayList;

import org.belrerio.set.main.MainFrame;

public class ClickerKeepAliveChecker implements Runnable {
	
	private boolean running = true;
	private static int intervalMs = 1000;
	
    @Override
    public void run() {
    	// Because run resets the flag, a stop call made before run starts has no effect.
    	running = true;
    	MainFrame.getInstance().getLogger().info("Start ClickerKeepAliveChecker Thread");
		// The device list is fetched once. A ping needs more than one entry and a non-empty first
		// id.
		ArrayList<String> devices = ClickerProtocol.getDeviceIds();
        while (running) {
        	try {
            	
            	// ping the first device while the clicker port is open, report an error if it was closed
            	if(devices.size() > 1 && !devices.get(0).equals(""))
            	{
            		if(MainFrame.getInstance().getClickerSerialPort() != null && MainFrame.getInstance().isClickerSerialPortOpen())
            		{            			
            			ClickerProtocol.writeInThread("s" + devices.get(0) + "xxxxK0#0e", false);
            		}
            		else if(MainFrame.getInstance().getClickerSerialPort() != null && !MainFrame.getInstance().isClickerSerialPortOpen())
            		{
            			MainFrame.getInstance().appendLog("Clicker Error: Port closed or blocked!");
            			MainFrame.getInstance().showImageViewer("images/disconnect_set_113.jpg");
            		}
            	}
            	
                try {Thread.sleep(intervalMs);} catch (InterruptedException e) { }
            } catch (Exception e) {
    			e.printStackTrace();
            }
        }
        MainFrame.getInstance().getLogger().info("Stop ClickerKeepAliveChecker Checker Thread");
        MainFrame.getInstance().clearLog();
  }
    public void stop() {
    	this.running = false;
  }
}
