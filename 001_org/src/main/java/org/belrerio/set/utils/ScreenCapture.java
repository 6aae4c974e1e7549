package org.belrerio.set.utils;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

public class ScreenCapture {


	/*
	 * captures and returns screenshots of monitors which are not the default
	 * returns the last non-default screen shot if more than one
	 */
	public static BufferedImage captureOtherScreens(){

		BufferedImage screenShot = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

		//get All Screens/Monitors
		GraphicsDevice[] screens = ge.getScreenDevices();

		//get Default Screen/Monitor
		GraphicsDevice defgraphicDevices = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		for (GraphicsDevice screen : screens) {
			//skip the Default Screen
			if(!screen.getIDstring().equals(defgraphicDevices.getIDstring())){ 
				Robot robotForScreen = null;
				//Get Robot for current Screen
				try {
					robotForScreen = new Robot(screen);
				} catch (AWTException e) {
					e.printStackTrace();
				}

				// Robot takes coordinates in the screen's own coordinate system, the one its bounds
				// are given in (the virtual desktop's where screens share one), so they are kept.
				Rectangle screenBounds = screen.getDefaultConfiguration()
						.getBounds();

				if (robotForScreen != null){
					screenShot = robotForScreen.createScreenCapture(screenBounds);
				}
			
			}

		}

		return screenShot;
	}

}
