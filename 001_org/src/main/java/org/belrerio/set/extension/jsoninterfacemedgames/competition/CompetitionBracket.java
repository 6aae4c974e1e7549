/*
 * Holds a bracket record: its own Key, an EvKey, Bracket and BracketCode strings, and a
 * CompetitonBracketDesc of texts that is null unless the JSON supplies one.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class CompetitionBracket {

	private String Key="";
	private String EvKey="";
	private String Bracket="";
	private String BracketCode="";
	/**
	 * Unlike the string fields, this has no initializer, so callers must null-check it before
	 * reading texts.
	 */
	private CompetitonBracketDesc Desc;
	
	
	public String getBracketCode() {
		return BracketCode;
	}
	public void setBracketCode(String bracketCode) {
		BracketCode = bracketCode;
	}
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getEvKey() {
		return EvKey;
	}
	public void setEvKey(String evKey) {
		EvKey = evKey;
	}
	public String getBracket() {
		return Bracket;
	}
	public void setBracket(String bracket) {
		Bracket = bracket;
	}
	public CompetitonBracketDesc getDesc() {
		return Desc;
	}
	public void setDesc(CompetitonBracketDesc desc) {
		Desc = desc;
	}
}
