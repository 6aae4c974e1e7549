/*
 * Static helpers that read a number from the end of a label string, either as trailing digits or
 * as a trailing letter. Every helper works only on the last one or two characters and returns 0
 * instead of throwing when those characters do not parse.
 */
package org.belrerio.set.tatami;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belrerio.set.utils.NumberFormatter2;

public class TatamiParser {

	public static boolean containsDigit(String input) {
		// True if any ASCII digit appears anywhere in the input; the pattern is compiled again on
		// every call.
		Pattern p = Pattern.compile("[0-9]");
		Matcher m = p.matcher(input);

		return m.find();
	}

	public static int parseTatamiNumber(String tatami) {
		int tataminum = 0;

		try {
			// Tries the last two characters first, trimmed: "Tatami 12" gives 12 and "Tatami 3"
			// gives " 3", which trims to 3. "Tatami3" fails on "i3" and falls back to the last
			// character, giving 3. "Tatami A" fails both and stays 0. A string shorter than two
			// characters throws StringIndexOutOfBoundsException here, which is not caught.
			tataminum = Integer.parseInt(tatami.substring(tatami.length() - 2, tatami.length()).trim());
		} catch (NumberFormatException e) {
			try {
				// try to parse only last char
				tataminum = Integer.parseInt(tatami.substring(tatami.length() - 1, tatami.length()).trim());
			} catch (NumberFormatException e2) {
			}
		}

		return tataminum;
	}

	public static String formatTatamiNumber(String tatami, int leadingzeros) {
		int tataminum = 0;

		try {
			tataminum = Integer.parseInt(tatami.substring(tatami.length() - 2, tatami.length()).trim());
		} catch (NumberFormatException e) {
			try {
				// try to parse only last char
				tataminum = Integer.parseInt(tatami.substring(tatami.length() - 1, tatami.length()).trim());
			} catch (NumberFormatException e2) {
			}
		}

		// The parse above is the same as in parseTatamiNumber, so an unparseable tail is passed on
		// as 0.
		return NumberFormatter2.formatNumber(tataminum, leadingzeros);
	}

	public static int tatamiLetterToNumber(String tatami) {
		int tataminum = 0;

		try {
			// The last character is upper-cased, so "b" and "B" both give 2. Any exception, such
			// as on an empty string, is swallowed and the result stays 0.
			String tatamichar = tatami.substring(tatami.length() - 1, tatami.length()).trim().toUpperCase();

			switch (tatamichar) {
			case "A":
				tataminum = 1;
				break;
			case "B":
				tataminum = 2;
				break;
			case "C":
				tataminum = 3;
				break;
			case "D":
				tataminum = 4;
				break;
			case "E":
				tataminum = 5;
				break;
			case "F":
				tataminum = 6;
				break;
			case "G":
				tataminum = 7;
				break;
			case "H":
				tataminum = 8;
				break;
			case "I":
				tataminum = 9;
				break;
			case "J":
				tataminum = 10;
				break;
			case "K":
				tataminum = 11;
				break;
			case "L":
				tataminum = 12;
				break;
			case "M":
				tataminum = 13;
				break;
			case "N":
				tataminum = 14;
				break;
			case "O":
				tataminum = 15;
				break;
			case "P":
				tataminum = 16;
				break;

			// Letters after P, and any non-letter, leave the result at 0; the range is A=1 to
			// P=16.
			default:
				break;
			}

		} catch (Exception e) {
		}

		return tataminum;
	}

}
