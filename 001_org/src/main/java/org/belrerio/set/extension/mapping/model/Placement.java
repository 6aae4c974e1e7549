/*
 * Pairs a competitor's reference number with a position inside a Contest, written by Gson as
 * "referenceNumber" and "position".
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

public class Placement {
	
	@SerializedName("referenceNumber")
	private String referenceNumber = "";
	
	@SerializedName("position")
	private int position;

	
	public String getReferenceNumber() {
		return referenceNumber;
	}

	
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}


	public int getPosition() {
		return position;
	}

	
	public void setPosition(int position) {
		this.position = position;
	}
	
	

	public Placement(String referenceNumber, int position) {
		super();
		this.referenceNumber = referenceNumber;
		this.position = position;
	}
}
