package org.belrerio.set.model2;

public class Account {
	public Account() {
		super();
	}
	public Account(int accnr, String bez) {
		super();
		this.accountNumber=accnr;
		this.description=bez;
	}

	private int accountNumber=0;
	private String description="";
	private String shortDescription="";
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String bezeichnung) {
		this.description = bezeichnung;
	}
	public int getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(int accnr) {
		this.accountNumber = accnr;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String kurzbez) {
		this.shortDescription = kurzbez;
	}
	/**
	 * Equality depends only on description, so two accounts with different numbers can be equal.
	 * hashCode is derived from description to match. Passing a non-Account throws ClassCastException, and
	 * passing null throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this.description.equals(((Account)obj).getDescription())) return true;
		return false;
	}
	@Override
	public int hashCode() {
		return description == null ? 0 : description.hashCode();
	}
	

	public void setName(String bezeichnung) { setDescription(bezeichnung); }
}
