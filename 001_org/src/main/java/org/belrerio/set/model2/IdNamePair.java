/*
 * Pairs a string id with a name. toString returns only the name, and both fields stay null after
 * the no-argument constructor.
 */
package org.belrerio.set.model2;

public class IdNamePair {

	private String id,name;

	public IdNamePair() {
	}
	
	public IdNamePair(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	@Override
	public String toString() {
		return name;
	}
	
}
