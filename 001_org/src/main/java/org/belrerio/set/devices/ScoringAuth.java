/*
 * Holds one device's authorization request (pin, imei, referee number) and registers it with the
 * referee-app registry on the MainFrame singleton. Callers fill the fields with loadAll or
 * loadDevice from a request parameter map, then call isValid or isValidWithoutPin. Both checks
 * return a boolean and leave the reason for the outcome in comment. isValid also adds this object
 * to the shared registry, or replaces an existing entry there, so the order is load first, then
 * validate. Because printDetails calls isValid, printing has the same registry side effects.
 */
package org.belrerio.set.devices;

import java.util.Iterator;
import java.util.Map;
import org.belrerio.set.main.MainFrame;

public class ScoringAuth {
	
	private String pin;
	private String refereeNr;
	private String imei;
	private boolean assigned;
	private String comment;
	
	public ScoringAuth() {
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getRefereeNr() {
		return refereeNr;
	}

	public void setRefereeNr(String refnr) {
		this.refereeNr = refnr;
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
	 * Only the first value of the keys "pin", "imei" and "refnr" is copied, and any other key is
	 * ignored. A null value or an empty array throws inside the try and is swallowed, so that
	 * field keeps its previous value. A null map is not caught and fails at map.size().
	 */
	public void loadAll (Map<String, String[]> map) {
		
			if(map.size() > 0) {
				for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
					String key = iterator.next();

					if(key.equals("pin")) {
						try {
						this.pin = map.get(key)[0];
						} catch(Exception e) {}	
					}
					if(key.equals("imei")) {
						try {
							this.imei = map.get(key)[0];
							} catch(Exception e) {}				
					}
					if(key.equals("refnr")) {
						try {
							this.refereeNr = map.get(key)[0];
							} catch(Exception e) {}				
					}	
				}
			}

	}	
	
	/**
	 * Same as loadAll but without "pin", so pin keeps whatever value it already had.
	 */
	public void loadDevice (Map<String, String[]> map) {
		
		if(map.size() > 0) {
			for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
	
				if(key.equals("imei")) {
					try {
						this.imei = map.get(key)[0];
						} catch(Exception e) {}				
				}
				if(key.equals("refnr")) {
					try {
						this.refereeNr = map.get(key)[0];
						} catch(Exception e) {}				
				}	
			}
		}

	}	


	// 1. Check if all Parameters are there
	// 2. Check if all parameters valide
	// 3. Check if AuthorizationId already exist, - else Check if current pin same as in parameters
	// - If Authorization is present and already assigned set message
	// if exist when Check Authorization is present then replace otherwise add new

	public boolean isValid() {

		// Rule 1
		if((this.pin == null || this.pin.trim().equals(""))
			|| (this.imei == null || this.imei.trim().equals(""))
			|| (this.refereeNr == null || this.refereeNr.trim().equals(""))
		    ) {
			// A whitespace-only value counts as missing because of trim().
			this.comment = "Required value is NULL";
			return false;
		}
		
		// Rule 2
		int refnrint = 0;
		int pinint = 0;
		
		try {
			// The referee number is parsed before the pin, so input with both non-numeric reports
			// only the referee error. parseInt sees the untrimmed string, so " 7" fails here even
			// though it passed the emptiness check.
			refnrint = Integer.parseInt(this.refereeNr);
		} catch (NumberFormatException e) {
			this.comment = "Referee number is no Integer";
			return false;	
		}

		try {
			pinint = Integer.parseInt(this.pin);
		} catch (NumberFormatException e) {
			this.comment = "Pin number is no Integer";
			return false;	
		}

		// The range 1 to 7 is inclusive: "7" and "07" pass, while "0" and "8" fail.
		if(refnrint < 1 || refnrint > 7) {
			this.comment = "Referee number not valid";
			return false;	
		}
		
		// Rule 3

		if(!(MainFrame.getInstance().getRefereesApp().containsKey(this.imei))) {  
				
			// An imei that is not yet registered must supply the app pin, compared as an int, so
			// "0042" matches 42. On success it is added, and comment is left unchanged.
			if(pinint != MainFrame.getInstance().getPinApp()) {
				this.comment = "Invalid Pin";
				return false;
			}
			MainFrame.getInstance().addRefereeApp(this);

		} else {  // Replace device if device already exist
			
			// For an imei already in the registry the pin is not compared. The call fails only if
			// the stored entry is assigned; otherwise that entry is removed and this new,
			// unassigned object takes its place.
			if(MainFrame.getInstance().getRefereesApp().get(imei).isAssigned()) {
				this.comment = "Device and Referee Number already assigned";
				return false;
			}
			MainFrame.getInstance().removeRefereeApp(this.imei);
			MainFrame.getInstance().addRefereeApp(this);
			this.comment = "Replace Device and Referee Number waiting for approval";
		}
		
		// Reached both after a first registration and after a replacement; only the replacement
		// path sets comment.
		return true;
	}
	
	// 1. Check if all Parameters are there
	// 2. Check if all parameters valide

	public boolean isValidWithoutPin() {

		// Rule 1
		if((this.imei == null || this.imei.trim().equals(""))
			|| (this.refereeNr == null || this.refereeNr.trim().equals(""))
		    ) {
			// Same presence and referee checks as isValid, but it neither reads the pin nor
			// touches the registry.
			this.comment = "Required value is NULL";
			return false;
		}
		
		// Rule 2
		int refnrint = 0;
		
		try {
			refnrint = Integer.parseInt(this.refereeNr);
		} catch (NumberFormatException e) {
			this.comment = "Referee number is no Integer";
			return false;	
		}

		if(refnrint < 1 || refnrint > 7) {
			this.comment = "Referee number not valid";
			return false;	
		}
		
		return true;
	}

	public void printDetails() {
		
		System.out.println("Mapped SET Scoring Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("pin: " + this.getPin());
		System.out.println("refnr: " + this.getRefereeNr());
		System.out.println("isassigned: " + this.isAssigned());
		// Calling isValid here runs the full validation, including registration, and sets the
		// comment printed on the next line.
		System.out.println("isvalid: " + this.isValid());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}

	public void printSummary() {
		
		System.out.println("Mapped SET Scoring Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("refnr: " + this.getRefereeNr());
		// The pin-free check leaves the registry unchanged.
		System.out.println("isvalid: " + this.isValidWithoutPin());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
}
