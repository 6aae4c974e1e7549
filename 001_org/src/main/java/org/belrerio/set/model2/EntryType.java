package org.belrerio.set.model2;

/**
 * Entry type with limits and a fee. maxEntries and maxEntriesTotal have no initializer, so they
 * stay 0 until set.
 */
public class EntryType implements org.belrerio.set.core.Category {
	private int id;
	private String description="";
	private int maxEntries;
	/**
	 * The fee is a float, so amounts such as 0.10 cannot be stored exactly; round before display
	 * or summing.
	 */
	private float fee=0;
	private int maxEntriesTotal;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return Returns the bezeichnung.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param bezeichnung The bezeichnung to set.
	 */
	public void setDescription(String bezeichnung) {
		this.description = bezeichnung;
	}
	/**
	 * @return Returns the maxentries.
	 */
	public int getMaxEntries() {
		return maxEntries;
	}
	/**
	 * @param maxentries The maxentries to set.
	 */
	public void setMaxEntries(int maxentries) {
		this.maxEntries = maxentries;
	}
	/**
	 * @return Returns the fee.
	 */
	public float getFee() {
		return fee;
	}
	/**
	 * @param fee The fee to set.
	 */
	public void setFee(float fee) {
		this.fee = fee;
	}
	/**
	 * @return Returns the maxentriestotal.
	 */
	public int getMaxEntriesTotal() {
		return maxEntriesTotal;
	}
	/**
	 * @param maxentriestotal The maxentriestotal to set.
	 */
	public void setMaxEntriesTotal(int maxentriestotal) {
		this.maxEntriesTotal = maxentriestotal;
	}


	public int getCategoryNumber() { return getId(); }
}
