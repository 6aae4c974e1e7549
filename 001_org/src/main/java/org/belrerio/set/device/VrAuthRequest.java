/*
 * Holds a device authorization request (pin, referee number, imei) filled from a map of string
 * arrays. isValid checks the fields and, if they pass, registers the request with the shared
 * MainFrame instance, replacing an unassigned entry for the same imei; isValidWithoutPin only
 * checks. Each check writes its failure reason into comment.
 */
package org.belrerio.set.device;

import java.util.Iterator;
import java.util.Map;

import org.belrerio.set.main.MainFrame;

public class VrAuthRequest {

	private String pin;
	private String refnr;
	private String imei;
	private boolean assigned;
	private String comment;
	


	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getRefnr() {
		return refnr;
	}

	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}



	public boolean isAssigned() {
		return assigned;
	}

	public void setAssigned(boolean isassigned) {
		this.assigned = isassigned;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}

	
	/**
	 * Copies the first value of the pin, imei and refnr keys into the fields; other keys are
	 * ignored and absent keys leave fields unchanged. A null or empty value array is caught and
	 * skipped.
	 */
	public void populateAll(Map<String, String[]> map) {

		// The size check is needed because the do-while calls next() before hasNext(), which would
		// throw NoSuchElementException on an empty map.
		if (map.size() > 0) {

			Iterator<String> iter = map.keySet().iterator();
			String key;
			do {

				key = iter.next();
				if (key.equals("pin")) {
					try {
						pin = map.get(key)[0];
						
					} catch (Exception e) {
						
					}
				}
				
				
			
				if (key.equals("imei")) {
					try {
						imei = map.get(key)[0];
						
					} catch (Exception e) {
						
					}
				}
				
				if (key.equals("refnr")) {
					try {
						refnr = map.get(key)[0];
						
					} catch (Exception e) {
						
					}
				}
				

			} while (iter.hasNext());
		}
	}
	
	public void populateWithoutPin(Map<String, String[]> map) {

		if (map.size() > 0) {

			Iterator<String> iter = map.keySet().iterator();
			String key;
			do {

				key = iter.next();
				
				if (key.equals("imei")) {
					try {
						imei = map.get(key)[0];
						
					} catch (Exception e) {
						
					}
				}
				
				if (key.equals("refnr")) {
					try {
						refnr = map.get(key)[0];
						
					} catch (Exception e) {
						
					}
				}
				

			} while (iter.hasNext());
		}
	}
	
	public boolean isValid() {
		
		// Blank checks use trim but the parsing below does not, so a value like " 3" passes here
		// and then fails as "no Integer".
		if (pin == null || pin.trim().equals("") || imei == null || imei.trim().equals("") || refnr == null || refnr.trim().equals("")) {
			comment = "Required value is NULL";
			return false;
		} else {
			int refnrint = 0;
			int pinint = 0;
			try {
				refnrint = Integer.parseInt(refnr);
			}catch (NumberFormatException nfe) { 
				comment = "Referee number is no Integer";
				return false;
			}
			
			try {
				pinint = Integer.parseInt(pin);
			}catch (NumberFormatException nfe) { 
				comment = "Pin number is no Integer";
				return false;
			}
			// Only referee numbers 1 through 7 are accepted; "8" or "0" ends here with "Referee
			// number not valid".
			if (refnrint <=0 || refnrint > 7) {
				comment = "Referee number not valid";
				return false;
			}
				
				
			
			// The pin must equal the application pin held by MainFrame; the comparison is numeric,
			// so "0042" matches 42.
			if (pinint != MainFrame.getInstance().getPinApp()) {
				comment = "Invalid Pin";
				return false;
			}
				
					// Requests are keyed by imei in MainFrame; an existing entry for the same
					// device is replaced only while it is not assigned.
					if (MainFrame.getInstance().getRefereesVr().containsKey(imei)) {
						VrAuthRequest vr = MainFrame.getInstance().getRefereesVr().get(imei);
							
							if (vr.isAssigned()) {
								comment = "Device and Coach Number already assigned";
								return false;
							}
							
							else  {
								// replace the existing, not yet assigned device entry
								MainFrame.getInstance().removeRefereeVr(imei);
								MainFrame.getInstance().addRefereeApp(this);
								comment = "Replace Device and Coach Number waiting for approval";
								return true;
							}
							
							
						}
					
					else {
						// comment is not set on this path and keeps its earlier value.
						MainFrame.getInstance().addRefereeApp(this);
						return true;
					}
					
				
				
		}

		

	}
	
	/**
	 * Runs the same blank and 1-7 range checks as isValid, but without the pin and without
	 * registering anything.
	 */
	public boolean isValidWithoutPin() {
		
		if (imei == null || imei.trim().equals("") || refnr == null || refnr.trim().equals("")) {
			comment = "Required value is NULL";
			return false;
		} else {
			int refnrint = 0;
			try {
				refnrint = Integer.parseInt(refnr);
			}catch (NumberFormatException nfe) { 
				comment = "Referee number is no Integer";
				return false;
			}
			if (refnrint <=0 || refnrint > 7) {
				comment = "Referee number not valid";
				return false;
			}
				
				
			
			
				
			return true;
				
					
					
				
				
		}

		

	}
	
	
	
	public void printAll() {
		System.out.println("Mapped SET VR Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("pin: " + this.getPin());
		System.out.println("refnr: " + this.getRefnr());
		System.out.println("isassigned: " + this.isAssigned());
		// isValid is called for its result here, so printing a valid request also registers it
		// with MainFrame.
		System.out.println("isvalid: " + this.isValid());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
	
	public void printWithoutPin() {
		System.out.println("Mapped SET VR Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("refnr: " + this.getRefnr());
		System.out.println("isvalid: " + this.isValidWithoutPin());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
	
}
