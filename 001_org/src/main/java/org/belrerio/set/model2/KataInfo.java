package org.belrerio.set.model2;

/**
 * regex is kept as a plain string and is only compiled by callers.
 */
public class KataInfo {
	private int id=0;
	private String title="";
	private String regex="";
	/**
	 * katas holds all names in one string; its delimiter is set by whoever fills it.
	 */
	private String katas="";
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the regex
	 */
	public String getRegex() {
		return regex;
	}
	/**
	 * @param regexstr the regex to set
	 */
	public void setRegex(String regexstr) {
		this.regex = regexstr;
	}
	/**
	 * @return the katas
	 */
	public String getKatas() {
		return katas;
	}
	/**
	 * @param katas the katas to set
	 */
	public void setKatas(String katas) {
		this.katas = katas;
	}
	
}
