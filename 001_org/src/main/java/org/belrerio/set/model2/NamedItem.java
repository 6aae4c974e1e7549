/*
 * Holds an integer id and a name; a new instance has id 0 and an empty, non-null name.
 */
package org.belrerio.set.model2;

public class NamedItem {
	private int id=0;
	private String name="";
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
