package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

/**
 * Links one registration to one event through EvKey, with per-event overrides.
 */
public class RegistersEvent {

	// Corresponding event key in Competitions:Events:[]:EvKey, (i.e. EvKey-Category as entity refering to CCI or HTML or any other category), if existing
	private String EvKey = "";
	
	// Bib number in this event (optional)
	private String Bib = "";
	
	// Class in this event (optional)
	// note: the class in Categories is only a class per gender and age group (i.e. Class can not depend on Bib and TG in the existing format)
	// but in case of a changed class for a specific athlete (with bib), this override can be given here
	private @SerializedName("Class") String Class_ = "";
	
	// Substitute flag
	private boolean Substitute = false;

	
	public String getEvKey() {
		return EvKey;
	}

	public void setEvKey(String evKey) {
		EvKey = evKey;
	}

	public String getBib() {
		return Bib;
	}

	public void setBib(String bib) {
		Bib = bib;
	}

	public String getClass_() {
		return Class_;
	}

	public void setClass_(String class_) {
		Class_ = class_;
	}

	/**
	 * Defaults to false when the key is absent.
	 */
	public boolean isSubstitute() {
		return Substitute;
	}

	public void setSubstitute(boolean substitute) {
		Substitute = substitute;
	}

	
}
