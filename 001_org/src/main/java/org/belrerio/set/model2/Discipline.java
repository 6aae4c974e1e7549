/*
 * Holds a discipline's id, the id of its sport, and a long and a short title. The ids start at 0
 * and the titles as empty strings, and the class also implements WinType.
 */
package org.belrerio.set.model2;

public class Discipline implements WinType {
	private int sportId=0, id=0;
	private String title="", shortTitle="";

	public int getSportId() {
		return sportId;
	}
	public void setSportId(int sport) {
		this.sportId = sport;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShortTitle() {
		return shortTitle;
	}
	public void setShortTitle(String shorttitle) {
		this.shortTitle = shorttitle;
	}
}
