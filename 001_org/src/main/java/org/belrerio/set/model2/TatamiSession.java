/*
 * Holds a tatami number with date, session and time text, and formats date, tatami and session
 * into a display line.
 */
package org.belrerio.set.model2;

import org.belrerio.set.i18n.LabelTranslator;

public class TatamiSession
{
	private int tatami = 0;
	private String date = "";
	private String session = "";
	private String time = "";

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

	public String getSession()
	{
		return session;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String toString()
	{
		// With date "Sat", tatami 2, session "A" and the label translating to "Tatami", this gives
		// "Sat - Tatami 2 - A"; time is not included.
		return getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + getTatami() + " - " + getSession();
	}
}
