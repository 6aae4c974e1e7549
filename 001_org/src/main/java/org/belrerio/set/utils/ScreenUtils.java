/*
 * Places Swing frames on an external screen, meaning any screen device whose ID string differs
 * from the default device's ID. A saved device ID from AppSettings is used only after
 * isExternalDevice confirms it is still attached. Otherwise the first non-default device in the
 * environment's order is taken. The move and maximize methods give the frame that device's bounds,
 * maximize it and remove its decorations, while the bounds methods only report the rectangle.
 * fitToScreen pulls a window back onto the screen it overlaps most. Most methods catch exceptions
 * and log them instead of throwing.
 */
package org.belrerio.set.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ScreenUtils {
	
	/**
	 * True whenever more than one screen device exists, without comparing IDs; any exception gives
	 * false.
	 */
	public static boolean hasExternalScreen() {
		boolean hasext=false;
		try{
		GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	
		MainFrame.getInstance().getLogger().info("SET: Default Graphic Device: "+defgraphicDevices.getIDstring());
		if (graphicDevices.length > 1) {
			hasext=true;
		}else {
			hasext=false;
		}
		
		}catch (Exception e) {
			hasext=false;
		}
		return hasext;
	}

	/**
	 * True only when at least two devices exist and deviceid names one that is not the default
	 * device. Null, blank, an unknown ID or an exception all give false.
	 */
	public static boolean isExternalDevice(String deviceid) {
		
		boolean founddevice=false;
		if(deviceid==null) {
			return founddevice;
		}
		if(deviceid.trim().equals("")) {
			return founddevice;
		}
		
		try{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		
			if (graphicDevices.length > 1) {
							
				for(int i=0;i < graphicDevices.length;i++) {
					if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
						continue;
					}else {
						if(graphicDevices[i].getIDstring().equals(deviceid)) {	
							return true;
						}
					}
					
				}
			}
			
			}catch (Exception e) {
			}
			return founddevice;
	}
	
	public static void moveToExternalScreen(JFrame frame) {
		
		try{
			// The saved ID must be non-empty and still external; otherwise the loop below takes
			// the first device whose ID differs from the default one. The boolean from
			// moveToSavedScreen is not checked here.
			if(!AppSettings.getSetDefaultExternalScreen().equals("") && isExternalDevice(AppSettings.getSetDefaultExternalScreen())) {
				//use saved externalscreen
				moveToSavedScreen(frame,AppSettings.getSetDefaultExternalScreen());
			}else {
				//use first found external screen 
				GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
				 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			
				MainFrame.getInstance().getLogger().info("SET: Default Graphic Device: "+defgraphicDevices.getIDstring());
				if (graphicDevices.length > 1) {
								
					for(int i=0;i < graphicDevices.length;i++) {
						if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
							continue;
						}else {
							MainFrame.getInstance().getLogger().info("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
							if(frame!=null) {
								// Setting the device's bounds first moves the frame onto that
								// screen before it is maximized.
								Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
			        			frame.setBounds(deviceBounds);
			        			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				        		
				        		// Frame.setUndecorated throws on a displayable frame. So a visible
				        		// frame is hidden and disposed first, then shown again
				        		// undecorated, while an invisible frame is only made undecorated.
				        		boolean isVisible = frame.isVisible();
				        		if(isVisible) {
				        			frame.setVisible(false);
					        		frame.dispose();
					        		frame.setUndecorated(true);
					        	
					        		frame.setVisible(true);
					            }else {
					        		frame.setUndecorated(true);
					            }
							}
							// Returning after the first non-default device leaves any later
							// external devices unused.
							return;
						}
					}
				}else {
					// With a single device the frame is left as it is and the user sees a
					// translated error dialog.
					MainFrame.getInstance().getLogger().info("SET: Could not find any external graphic devices. Use default graphic device for Main Panel: "+defgraphicDevices.getIDstring());
					new MessageDialog(Translator.translate("external.graphic.device.notfound.error"));
									
				}
			}
		
		}catch (Exception e) {
				MainFrame.getInstance().getLogger().info("SET: Error getting information of external graphic device!");
				
				
		}
	
	}

	/**
	 * Returns true once deviceid matches a non-default device, even when frame is null. With one
	 * device, an unknown ID or an exception it returns false.
	 */
	public static boolean moveToSavedScreen(JFrame frame,String deviceid) {
		
		boolean founddevice=false;
		System.out.println("Check for saved External Graphic Device for Main Panel: "+deviceid);
		if(deviceid==null) {
			return founddevice;
		}
		if(deviceid.trim().equals("")) {
			return founddevice;
		}
		
		try{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		
		
			if (graphicDevices.length > 1) {
							
				for(int i=0;i < graphicDevices.length;i++) {
					if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
						continue;
					}else {
						if(graphicDevices[i].getIDstring().equals(deviceid)) {
							System.out.println("Use saved External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());			
				
							if(frame!=null){
								Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();									        				
			        			frame.setBounds(deviceBounds);
			        			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);							        		
								// Both branches dispose the frame before setUndecorated, and a
								// frame that was hidden stays hidden afterwards.
								if(frame.isVisible()) {
									
					        		frame.setVisible(false);
					        		frame.dispose();
					        		frame.setUndecorated(true);
					        	
					        		frame.setVisible(true);
					            }else {
					            	frame.setVisible(false);
					        		frame.dispose();
					        		frame.setUndecorated(true);
					            }
							}
							
							founddevice=true;
							return founddevice;
						}
					}
					
				}
			}
			
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error getting information of external graphic device!");
			}
			return founddevice;
	}
	
	/**
	 * Unlike moveToExternalScreen, this never disposes the frame in its own branches, so it suits
	 * a frame not yet shown. setUndecorated on a displayable frame throws, and that exception is
	 * only logged. With a single device the frame fills the default screen instead of showing an
	 * error dialog.
	 */
	public static void maximizeOnExternalScreen(JFrame frame) {
	
		try{
			if(!AppSettings.getSetDefaultExternalScreen().equals("") && isExternalDevice(AppSettings.getSetDefaultExternalScreen())) {
				//use saved externalscreen
				moveToSavedScreen(frame,AppSettings.getSetDefaultExternalScreen());
			}else {
				//use first found external screen 
				GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
				 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			
				MainFrame.getInstance().getLogger().info("SET: Default Graphic Device: "+defgraphicDevices.getIDstring());
				if (graphicDevices.length > 1) {
								
					for(int i=0;i < graphicDevices.length;i++) {
						if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
							continue;
						}else {
							MainFrame.getInstance().getLogger().info("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
							if(frame!=null) {
								//maximized
								Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
								frame.setBounds(deviceBounds);
								// maximize the frame
								frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
								frame.setUndecorated(true);					
							}
							return;
						}
					}
				}else {
					//No external device use default device as maximized screen
					Rectangle deviceBounds = defgraphicDevices.getDefaultConfiguration().getBounds();
					frame.setBounds(deviceBounds);
					// maximize the frame
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
					frame.setUndecorated(true);								
				}
			}
		
		}catch (Exception e) {
				MainFrame.getInstance().getLogger().info("SET: Error getting information of external graphic device!");
				
		}
	
	}
	
	/**
	 * Uses the saved device when it is set and still external. Otherwise it takes the first
	 * non-default device, or the default screen's bounds when only one device exists. An exception
	 * before bounds are found leaves the result null.
	 */
	public static Rectangle getExternalScreenBounds() {
		
		Rectangle deviceBounds=null;
		if(AppSettings.getSetDefaultExternalScreen().equals("")) {
			//use first found external screen 
		}else {
			if(isExternalDevice(AppSettings.getSetDefaultExternalScreen())) {
				//use saved externalscreen
				deviceBounds=ScreenUtils.getExternalScreenBounds(AppSettings.getSetDefaultExternalScreen());
				return deviceBounds;
			}else {
				//use first found external screen 
			}
		}	
		try{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		
			MainFrame.getInstance().getLogger().info("SET: Default Graphic Device: "+defgraphicDevices.getIDstring());
			if (graphicDevices.length > 1) {
				for(int i=0;i < graphicDevices.length;i++) {
					if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
						continue;
					}else {
						MainFrame.getInstance().getLogger().info("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
						deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
								
						return deviceBounds;
					}
				}
			}else {
				//No external device use default device as maximized screen
				deviceBounds = defgraphicDevices.getDefaultConfiguration().getBounds();							
			}
		}catch (Exception e) {
				MainFrame.getInstance().getLogger().info("SET: Error getting information of external graphic device!");
		}
	
		return deviceBounds;
	}

	/**
	 * With several devices, returns the bounds of the non-default device whose ID equals deviceid,
	 * or null if none does. With one device it returns the default screen's bounds whatever
	 * deviceid is. Example: IDs "A" (default) and "B": "B" gives B's bounds, while "A" gives null.
	 */
	public static Rectangle getExternalScreenBounds(String deviceid) {
		Rectangle deviceBounds=null;		
		try{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		
			MainFrame.getInstance().getLogger().info("SET: Default Graphic Device: "+defgraphicDevices.getIDstring());
			if (graphicDevices.length > 1) {
							
				for(int i=0;i < graphicDevices.length;i++) {
					if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
						continue;
					}else {
						if(graphicDevices[i].getIDstring().equals(deviceid)) {
							MainFrame.getInstance().getLogger().info("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
							deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
									
							return deviceBounds;
						}
					}
					
				}
			}else {
				//No external device use default device as maximized screen
				deviceBounds = defgraphicDevices.getDefaultConfiguration().getBounds();							
			}
		
		}catch (Exception e) {
				MainFrame.getInstance().getLogger().info("SET: Error getting information of external graphic device!");
		}
	
		return deviceBounds;
		
	}

	
	public static Dimension getScreenSize2() {
		// Toolkit reports the size of the primary display only, not the combined area of all
		// screens.
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	public static Dimension getScreenSize() {
		return getScreenSize2();
	}

	/**
	 * Pulls a window whose stored bounds lie (partly) outside every screen back onto the screen it
	 * overlaps most (else the default screen), shrinking it to fit.
	 */
	public static void fitToScreen(java.awt.Window window) {
		Rectangle bounds = window.getBounds();
		Rectangle target = null;
		// Starting at -1 makes the first screen the candidate even with no overlap. A best area of
		// 0 then switches to the default screen below.
		int best = -1;
		for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			Rectangle screen = device.getDefaultConfiguration().getBounds();
			Rectangle overlap = screen.intersection(bounds);
			int area = overlap.isEmpty() ? 0 : overlap.width * overlap.height;
			if (area > best) {
				best = area;
				target = screen;
			}
		}
		if (best <= 0 || target == null) {
			target = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		}
		// The size is capped to the target screen, then x and y are clamped so the window stays
		// inside it. Example: screen (0,0,1920,1080) and window (1800,100,400,300) overlap by 120
		// by 300. That gives x = max(0, min(1800, 1520)) = 1520 and y = 100.
		int width = Math.min(bounds.width, target.width);
		int height = Math.min(bounds.height, target.height);
		int x = Math.max(target.x, Math.min(bounds.x, target.x + target.width - width));
		int y = Math.max(target.y, Math.min(bounds.y, target.y + target.height - height));
		window.setBounds(x, y, width, height);
	}

	public static void checkWindowSize(java.awt.Window window) {
		fitToScreen(window);
	}
	
	/**
	 * Collects the IDs of all non-default devices in environment order; the list is empty with one
	 * device or after an exception.
	 */
	public static ArrayList<String> getExternalScreenIds(){
        ArrayList<String> devices =new ArrayList<String>();
        try{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			 GraphicsDevice defgraphicDevices =GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		
			System.out.println("Default Graphic Device: "+defgraphicDevices.getIDstring());
			if (graphicDevices.length > 1) {
							
				for(int i=0;i < graphicDevices.length;i++) {
					if(graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring())) {
						continue;
					}else {
						devices.add(graphicDevices[i].getIDstring());
					}
					
				}
				
			}
		}catch (Exception e) {
				System.out.println("Error getting information of external graphic device!");
		
		}
		return devices;
		

	}
	
}
