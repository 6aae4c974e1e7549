/*
 * Holds a tatami number with a date text, and derives a time part and a short label from that
 * text.
 */
package org.belrerio.set.model2;

import org.belrerio.set.i18n.LabelTranslator;

public class TatamiSlot
{
	private int tatami = 0;
	private String date = "";

	public int getTatami()
	{
		return tatami;
	}

	public void setTatami(int tatami)
	{
		this.tatami = tatami;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String toString()
	{
		return getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + getTatami();
	}

	public String getTime()
	{
		// Returns the text after the first "-": "Sat-10:00" gives "10:00"; with no "-", indexOf is
		// -1 and the whole date is returned.
		return getDate().substring(getDate().indexOf("-") + 1);
	}

	public String getLabel()
	{
		// Uses the first letter of the upper-cased tatami label: with "Sat-10:00", tatami 2 and
		// the label "Tatami", this gives "10:00 - T2".
		return getTime() + " - " + LabelTranslator.translate("general.tatami").toUpperCase().charAt(0) + getTatami();
	}
}
