/*
 * Builds the serial port list from jSerialComm, shaped by the ignoreserialports setting.
 */
package org.belrerio.set.utils.serial;

import com.fazecast.jSerialComm.SerialPort;

import java.util.ArrayList;
import java.util.Arrays;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

public class SerialPortLookup {

	// "true" hides all ports; any other value lists extra comma separated ports to add
	public static SerialPort[] getAvailablePorts() {
		
	    String prop = AppSettings.getPropertyOrEmpty("ignoreserialports");
	    // An empty value skips both branches and falls through to the detected ports alone.
	    if(prop!=null)
	    {
	    	if(prop.trim().equals("true")) {
	    		return new SerialPort[0];
	    	}
	    	if(!prop.trim().equals("")) {
			    // A value without a comma is a single port name. For example, "COM7,COM8" splits
			    // into two names, and entries are not trimmed.
			    String[] portsall = {prop};
			    if(prop.indexOf(",") > -1) {
			    	portsall = prop.split(",");
			    }
				// Extra ports are appended after the detected ones. They are not checked against
				// them, so a name in both lists appears twice.
				ArrayList<SerialPort> ports = new ArrayList<SerialPort>(Arrays.asList(SerialPort.getCommPorts()));
				for(int i=0; i< portsall.length;i++) {
					try {
						// A name that fails is logged and skipped, so the remaining names are
						// still added.
						ports.add(SerialPort.getCommPort(portsall[i]));
					} catch(Exception e) {
						 System.out.println("Error creating the port " + portsall[i]);
						 MainFrame.getInstance().getLogger().info("Error creating the port " + portsall[i]);
						 e.printStackTrace();
					}
				}
				return ports.toArray(new SerialPort[0]);
	    	}
	    }
	    return SerialPort.getCommPorts();
	}



}
