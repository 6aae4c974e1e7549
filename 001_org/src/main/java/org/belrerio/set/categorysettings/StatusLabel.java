/*
 * Holds one shared status label: getInstance creates it on the first call and returns that same
 * object on every later call.
 */
package org.belrerio.set.categorysettings;

import javax.swing.JLabel;

/**
 * 
 * Singleton
 *
 */
public class StatusLabel extends JLabel {
	private static final long serialVersionUID = -1261791239002694822L;

	private static StatusLabel instance = null;
	
	public static StatusLabel getInstance(){
		if(instance == null){
			instance = new StatusLabel();
		}
		return instance;
	}
}
