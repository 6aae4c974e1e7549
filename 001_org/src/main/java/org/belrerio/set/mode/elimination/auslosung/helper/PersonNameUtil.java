/*
 * Splits a full name at its first space into first and last name, and extracts the text inside the
 * first pair of parentheses.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

// Vor- Nachname FullName Hilfsfunktionen

public class PersonNameUtil
{

	public PersonNameUtil()
	{

	}

	// vorname aus Voller Name
	public static String firstName(String name)
	{
		String vorname = "";
		// A name with no space makes indexOf return -1, and substring throws.
		vorname = name.substring(0, name.indexOf(' '));
		return vorname;
	}

	// Nachname aus Voller Name
	public static String lastName(String name)
	{
		String nachname = "";
		nachname = name.substring(name.indexOf(' ') + 1, name.length());
		return nachname;
	}

	public static String clubNation(String name)
	{
		String clubnat = "";
		if (name.indexOf("(") > -1)
		{
			// "John Doe (CA)" gives "CA". A name without '(' gives "".
			clubnat = name.substring(name.indexOf('(') + 1, name.indexOf(")"));
		}
		return clubnat;
	}

}
