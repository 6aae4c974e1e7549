/*
 * Holds a currency's id, name and exchange rate. The rate starts at 1, and both toString and
 * getCode return the name.
 */
package org.belrerio.set.model2;

public class Currency {
	private int id=0;
	private String name="";
	private Float exchangeRate = new Float(1);
		
	public String getName() {
		return name;
	}
	public void setName(String bezeichnung) {
		this.name = bezeichnung;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return this.getName();
	}
	public Float getExchangeRate() {
		return exchangeRate;
	}
	public void setExchangeRate(Float exchangerate) {
		this.exchangeRate = exchangerate;
	}

	

	public String getCode() { return getName(); }
}
