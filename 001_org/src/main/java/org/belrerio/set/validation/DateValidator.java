/*
 * Start and end date checks show a translated dialog and return false when the order is wrong.
 * Equal dates pass in every variant, and the string variants parse with SimpleDateFormat first.
 */
package org.belrerio.set.validation;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DateValidator {
	
	/**
	 * If either date is null, the comparison throws, the trace is printed, and the method returns
	 * true.
	 */
	public static boolean isStartNotAfterEnd( Date date1, Date date2 ) {
		boolean ok = true;
		try {
			if ( date1.after( date2 ) ) {
				MessageDialog dlg = new MessageDialog( Translator.translate( "error.startdate.enddate.after" ) );
				return false;
			}
			else {
				return true;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return ok;
	}
	
	/**
	 * Both strings share one pattern. SimpleDateFormat is lenient by default, so out-of-range
	 * fields roll over instead of failing.
	 */
	public static boolean isStartNotAfterEndParsed( String datestr1, String datestr2, String dateformat ) {
		boolean ok = true;
		DateFormat df = new SimpleDateFormat( dateformat );
		try {
			java.util.Date date1 = df.parse( datestr1 );
			java.util.Date date2 = df.parse( datestr2 );
			if ( date1.after( date2 ) ) {
				MessageDialog dlg = new MessageDialog( Translator.translate( "error.startdate.enddate.after" ) );
				return false;
			}
			else {
				return true;
			}
		} catch ( Exception e ) {
			// unparsable dates count as valid
		}
		return ok;
	}
	
	/**
	 * Each string has its own pattern, so fields in different formats can be compared. When
	 * showerror is false, the dialog is suppressed but the false result is not.
	 */
	public static boolean isStartNotAfterEndFormatted( String datestr1, String dateformat, 
			String datestr2, String dateformat2, boolean showerror ) {
		boolean ok = true;
		DateFormat df = new SimpleDateFormat( dateformat );
		DateFormat df2 = new SimpleDateFormat( dateformat2 );
		try {
			java.util.Date date1 = df.parse( datestr1 );
			java.util.Date date2 = df2.parse( datestr2 );
			if ( date1.after( date2 ) ) {
				if ( showerror ) {
					MessageDialog dlg = new MessageDialog( Translator.translate( "error.startdate.enddate.after" ) );
				}
				return false;
			}
			else {
				return true;
			}
		} catch ( Exception e ) {
			// unparsable dates count as valid
		}
		return ok;
	}

	/**
	 * This is the reverse check, failing when the first date is before the second. It still shows
	 * the same after-order message.
	 */
	public static boolean isStartNotBeforeEndFormatted( String datestr1, String dateformat, 
			String datestr2, String dateformat2, boolean showerror ) {
		boolean ok = true;
		DateFormat df = new SimpleDateFormat( dateformat );
		DateFormat df2 = new SimpleDateFormat( dateformat2 );
		try {
			java.util.Date date1 = df.parse( datestr1 );
			java.util.Date date2 = df2.parse( datestr2 );
			if ( date1.before( date2 ) ) {
				if ( showerror ) {
					MessageDialog dlg = new MessageDialog( Translator.translate( "error.startdate.enddate.after" ) );
				}
				return false;
			}
			else {
				return true;
			}
		} catch ( Exception e ) {
			// unparsable dates count as valid
		}
		return ok;
	}
	
}
