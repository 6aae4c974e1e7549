/*
 * Wraps a list of Award objects as the JSON object {"awards": [...], "isOfficial": ...}.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardList {
	@SerializedName("awards")
	private ArrayList<Award> awards = new ArrayList<Award>();
	
	@SerializedName("isOfficial")
	private boolean official = true;

	
	public ArrayList<Award> getAwards() {
		return awards;
	}

	
	public void setAwards(ArrayList<Award> awards) {
		this.awards = awards;
	}

	
	public boolean isOfficial() {
		return official;
	}

	
	public void setOfficial(boolean isOfficial) {
		this.official = isOfficial;
	}

	
	public AwardList(ArrayList<Award> awards) {
		super();
		this.awards = awards;
	}
}
