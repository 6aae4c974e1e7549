package org.belrerio.set.core.model;

import java.util.Iterator;
import java.util.Map;

import org.belrerio.set.main.MainFrame;

/**
 * Registration and login data sent by a referee device. validateForRegistration also updates the
 * referee registry held by MainFrame.
 */
public class RefereeAuth {
	
	private String pin;
	private String refnr;
	private String imei;
	private boolean assigned;
	private String comment;
	
	/**
	 * @return the pin
	 */
	public String getPin() {
		return pin;
	}
		
	/**
	 * @param pin the pin to set
	 */
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	/**
	 * @return the refnr
	 */
	public String getRefnr() {
		return refnr;
	}
		
	/**
	 * @param refnr the refnr to set
	 */
	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}
	
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}
	
	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	/**
	 * @return the assigned
	 */
	public boolean isAssigned() {
		return assigned;
	}
	
	/**
	 * @param assigned the assigned to set
	 */
	public void setAssigned(boolean isassigned) {
		this.assigned = isassigned;
	}
	
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * @fills the object from map (POST form data)
	 */
	public void fillFromParams(Map<String, String[]> map) {
		if (map.size() > 0) {
			Iterator<String> i = map.keySet().iterator();
			while(i.hasNext()) {
			    String key = i.next();
			    
			    if (key.equals("pin")) {
			    	try {
			    		// Only the first value of a repeated parameter is used. An empty value
			    		// array is swallowed and leaves the field unchanged. Keys other than these
			    		// three are ignored.
			    		this.pin = map.get(key)[0];
			    	} catch (Exception e) { }
			    }
			    
			    if (key.equals("imei")) {
			    	try {
			    		this.imei = map.get(key)[0];
			    	} catch (Exception e) { }
			    }
			    
			    if (key.equals("refnr")) {
			    	try {
			    		this.refnr = map.get(key)[0];
			    	} catch (Exception e) { }
			    }
			  }
		}
	}
	
	/**
	 * @fills the object from map (POST form data)
	 */
	public void fillDeviceFromParams(Map<String, String[]> map) {
		// Works like fillFromParams but never reads pin, so a pin set earlier is kept.
		if (map.size() > 0) {
			Iterator<String> i = map.keySet().iterator();
			while(i.hasNext()) {
			    String key = i.next();
			    
			    if (key.equals("imei")) {
			    	try {
			    		this.imei = map.get(key)[0];
			    	} catch (Exception e) { }
			    }
			    
			    if (key.equals("refnr")) {
			    	try {
			    		this.refnr = map.get(key)[0];
			    	} catch (Exception e) { }
			    }
			  }
		}
	}
	
	/*
	 * Validate the data for registration
	 */
	public boolean validateForRegistration() {
		
		int refnrint = 0;
		int pinint = 0;
		boolean result = false;
		// check for null (and empty)
		if (this.pin != null && !this.pin.trim().equals("") &&
			this.imei != null && !this.imei.trim().equals("") && 
			this.refnr != null && !this.refnr.trim().equals("")) {
			
			// convert to integer
		    try {
		      // The empty check uses trim() but parsing does not. A value like " 5" passes the
		      // null check and then fails here as not an integer.
		      refnrint = Integer.parseInt(this.refnr);
		    } catch(NumberFormatException e) { 
		    	this.comment = "Referee number is no Integer";
		    	return false; 
		    }
		    
			// convert pin to integer
		    try {
		      pinint = Integer.parseInt(this.pin);
		    } catch(NumberFormatException e) { 
		    	this.comment = "Pin number is no Integer";
		    	return false; 
		    }
		    
		    // check referee number
		    if (refnrint > 0 && refnrint <= 13) {
		    	
		    	// check for valid pin
		    	RefereeAuth known = MainFrame.getInstance().getRefereesKataApp().get(this.imei);
		    	// Accepted referee numbers are 1 to 13. The pin must equal the shared app pin or
		    	// the pin already stored for this imei.
		    	if (pinint == MainFrame.getInstance().getPinKataApp() || (known != null && this.pin.equals(known.getPin()))) {
		    		//valid PIN
		    		
		    		if (MainFrame.getInstance().getRefereesKataApp().containsKey(this.imei)) {
		    			// existing referee
		    			RefereeAuth ra = MainFrame.getInstance().getRefereesKataApp().get(this.imei);
		    			
		    			// check if already assigned
		    			if (ra.isAssigned()) {
		    				// change of number not possible
		    	    		this.comment = "Device and Referee Number already assigned";
		    			} else {
		    				// replace (remove and put to waiting list for approval)
		    				MainFrame.getInstance().removeRefereeKata(this.imei);
			    			// The old entry is removed before this object is added, so the imei
			    			// stays registered once, now with this object's data.
			    			MainFrame.getInstance().addRefereeKata(this);
			    			result = true;
			    			this.comment = "Replace Device and Referee Number waiting for approval";
		    			}
		    		} else {
		    			// add new Referee
		    			MainFrame.getInstance().addRefereeKata(this);
		    			// On this path the comment is left as it was. Only failures and
		    			// replacements set one.
		    			result = true;
		    		}
		    	} else {
		    		// no valid PIN
		    		this.comment = "Invalid Pin";
		    	}
		    } else {
		    	this.comment = "Referee number not valid";
		    }
		    
		} else {
			this.comment = "Required value is NULL";
		}
		
		// True only when this object was added to the registry. A device already assigned returns
		// false.
		return result;
	}
	
	/*
	 * Validate the data for login
	 */
	public boolean validateForLogin() {
		
		// check for null (and empty)
		if (this.imei != null && !this.imei.trim().equals("") && 
				this.refnr != null && !this.refnr.trim().equals("")) {
			
			// check for Integer and valid the refnr
			int refnrint = 0;
			
			// convert to integer
		    try {
		      // Login checks only that imei and refnr are present and that refnr is 1 to 13.
		      // Neither the pin nor the registry is consulted.
		      refnrint = Integer.parseInt(this.refnr);
		    } catch(NumberFormatException e) { 
		    	this.comment = "Referee number is no Integer";
		    	return false; 
		    }
		    
		    // check referee number
		    if (refnrint > 0 && refnrint <= 13) {
		    	
		    	return true;
		    	
		    } else {
		    	this.comment = "Referee number not valid";
		    	return false;
		    }
		    
		} else {
			this.comment = "Required value is NULL";
			return false;
		}
		
	}
	
	/*
	 * Print all
	 */
	public void printAll() {
		System.out.println("Mapped SET KATA App Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("pin: " + this.getPin());
		System.out.println("refnr: " + this.getRefnr());
		System.out.println("isassigned: " + this.isAssigned());
		System.out.println("isvalid: " + this.isRegistrationValid());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
	
	/*
	 * Check the data for registration without changing any state
	 */
	private boolean isRegistrationValid() {
		// Runs the same checks as validateForRegistration without touching the registry or
		// comment. A null pin or refnr makes parseInt throw NumberFormatException, which gives
		// false.
		if (this.imei == null || this.imei.trim().equals("")) {
			return false;
		}
		try {
			int refnrint = Integer.parseInt(this.refnr);
			int pinint = Integer.parseInt(this.pin);
			RefereeAuth known = MainFrame.getInstance().getRefereesKataApp().get(this.imei);
			return refnrint > 0 && refnrint <= 13
				&& (pinint == MainFrame.getInstance().getPinKataApp() || (known != null && this.pin.equals(known.getPin())))
				&& (known == null || !known.isAssigned());
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/*
	 * Print summary
	 */
	public void printSummary() {
		System.out.println("Mapped SET KATA App Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("refnr: " + this.getRefnr());
		// validateForLogin may overwrite comment. It runs before comment is printed, so the
		// printed comment reflects this check.
		System.out.println("isvalid: " + this.validateForLogin());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
}
