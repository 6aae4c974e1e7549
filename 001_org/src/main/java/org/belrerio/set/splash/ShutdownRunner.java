package org.belrerio.set.splash;

import java.awt.Cursor;

public class ShutdownRunner {

	/*
	 *  Shows the shutdown messages on a splash screen,
	 *  one second apart, and closes it afterwards.
	 */
	public static void runShutdown() {
	
	    // The frame is shown by its own constructor, so the first message appears before the first
	    // pause.
	    SplashFrame splash;
	
	    // create a new splash screen
	    splash = new SplashFrame("Shutting down.", null);
	    splash.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
	    // Any exception during the pauses, including an interrupt, skips the remaining messages
	    // and still closes the frame.
	    try {
	        // step 1
	        Thread.sleep(1000);
	        splash.setStatus("Shutting down..");
	
	        // step 2
	        Thread.sleep(1000);
	        splash.setStatus("Shutting down...");

	        // done
	    	splash.close();
	        
	    } catch (Exception e) {
	        // something went wrong, lets tell the user
	        splash.setStatus("Error while initializing...");
	        splash.close();
	        
	    }
	    
	    
	}
}
