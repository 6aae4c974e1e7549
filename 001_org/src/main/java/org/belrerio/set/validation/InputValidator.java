package org.belrerio.set.validation;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * This InputValidator class validates various types of input data such as identifiers with or without fields and basic text.
 * It also validates different types of strings based on specific criteria such as quoted text, apostrophes, and semicolon-quoted text. 
 * It can also check for valid club formatting based on certain rules.
 */
public class InputValidator {

	/**
	 * This method validates identifiers (e.g. id numbers) based on certain rules by 
	 * checking for the presence of specific special characters and a maximum length constraint.
	 * If a violation is found, it returns an error message specifying the nature of the violation.
	 * 
	 * @param input the identifier to be validated
	 * @param maxlenght the maximum allowed length for the input string
	 * @return an error message if there is a violation of the validation rules, or an empty string if no violations are found
	 */
	public static String getIdentifierError(String input, int maxlenght)
	{
		// Entries are tested in array order and only the first hit is reported, so "mysql" comes
		// before "sql" and "my_mysql" names "mysql". The word entries are matched
		// case-sensitively, so "Test" or "SQL" pass this list.
		String[] chars={".", ",", ":", ";", "(", ")", "\\", "/", "\"", "'", "<", ">", " ", "*", "test", "mysql", "sql", "-", "+", "~", "#", "$", "§", "%", "&", "{", "}", "[", "]"};
		String foundstr="";
		// Length is checked before blankness, so an over-long run of spaces reports the length
		// error. A null input throws here, as in every method below that calls length() or trim()
		// without a null check.
		if (input.length()>maxlenght) {
			foundstr=Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !";
			return foundstr;
		}
		// Blank means empty after trim(), so "   " is rejected as incomplete.
		if (input.trim().equals("")) {
			foundstr=Translator.translate("error.input.incomplete");
			return foundstr;
		}
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				foundstr=Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!";
				break;
			}
		}
		// The regex runs only when no listed character was found, so only one message is ever
		// built.
		if (foundstr.equals("")) {
			// matches() must cover the whole string, so only ASCII letters, digits and underscore
			// pass. "Jörg" or "a=b" reach this point and get the generic not-allowed message with
			// no character named.
			Pattern p = Pattern.compile("[a-zA-Z_0-9]+");
			Matcher m = p.matcher(input);
			boolean matchFound = m.matches();
			if(!matchFound) {
				foundstr=Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+"!";
			}
		}
		return foundstr;
	}

	/**
	 * This method checks if the input text is empty, contains any unallowed characters or exceeds a maximum length.
	 * If the input is valid, it returns false; otherwise, it returns true and shows an error message.
	 * 
	 * @param input the value to be checked
	 * @param maxlenght the given maximum length of the input
	 * @return true if the input is invalid, false otherwise
	 */
	public static boolean checkBasicText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		String[] chars={".", ",", ":", ";", "(", ")", "\\", "/", "\"", "'", "<", ">", "*"};
		boolean found=false;
		// Length comes first and returns at once, so no character message is shown for an
		// over-long input.
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			// The loop breaks on the first listed character, so at most one dialog is shown per
			// call.
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method is similar to checkBasicText(), the only difference is that this method has a showerror parameter,
	 * which controls whether the error messages are shown or not.
	 */
	public static boolean checkBasicTextReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message IF showerror is true.
		String[] chars={".", ",", ":", ";", "(", ")", "\\", "/", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			if (showerror) new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if the provided input string is empty, contains any disallowed characters
	 * specified in the 'chars' array or is longer than maxlenght.
	 * 
	 * @param input the string input to be validated
	 * @param maxlenght the maximum allowed length for the input string
	 * @return true if the input string is empty, contains disallowed characters or has a
	 * length greater than maxlenght, otherwise false
	 */
	public static boolean checkSqlQuotedText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method performs basic validation of a text string to ensure that it is not empty, does not contain any
	 * unallowed characters (including the pipe) and is within the maximum allowed length.
	 * 
	 * @param input the string to be checked for any unallowed characters and maximum length constraint
	 * @param maxlenght the maximum allowed length for the input string
	 * @return true if the string is invalid, false otherwise
	 */
	public static boolean checkPipeQuotedText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*", "|"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method is similar to checkSqlQuotedText but allows a boolean parameter that specifies whether
	 * to display error messages or not.
	 *
	 * @param input the string to be checked for invalid characters and length
	 * @param showerror boolean flag indicating whether to display error messages or not
	 * @param maxlenght maximum allowed length for the input string
	 * @return true if the string is invalid, false otherwise
	 */
	public static boolean checkQuotedTextReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message if showerror is true.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			if (showerror) new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method is similar to the method checkQuotedTextReport above, but with ":" and parentheses allowed.
	 * 
	 * @param input the string to be checked for allowed characters            
	 * @param showerror specifies whether to display an error message            
	 * @param maxlenght the maximum allowed length of the input string           
	 * @return `true` if the input is invalid, `false` otherwise          
	 */
	public static boolean checkSqlQuotedTextReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message if showerror is true.
		String[] chars={";", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			if (showerror) new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks whether a given string contains any certain special characters.
	 * If the input is longer than the given maximum length, it returns true with an error message.
	 * If the input contains a disallowed character, it returns true with an error message.
	 * An empty input is accepted and returns false.
	 * 
	 * @param input the string to be checked for invalid characters
	 * @param maxlenght the maximum length allowed for the input string
	 * @return true if the string is invalid or false otherwise
	 */
	public static boolean checkQuotedTextSilent(String input, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		// This branch is intentionally empty: a blank input is accepted without a message.
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks whether a given string contains an apostrophe or is too long
	 * and returns a boolean value indicating whether the input is invalid or not.
	 * 
	 * @param input the string to be checked for invalid characters
	 * @param maxlenght the maximum allowed length of the input string
	 * @return true if the input is invalid, false otherwise
	 */
	public static boolean checkApostrophe(String input, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message.
		String[] chars={"'"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if a given string contains any of the specified characters,
	 * such as apostrophes, and returns true if it does and false otherwise.
	 * 
	 * @param input the string to check
	 * @param showerror a boolean flag that controls whether to show an error message
	 * @param maxlenght the maximum allowed length of the input string
	 * @return true if the input string contains any specified characters or exceeds the maximum allowed length, false otherwise
	 */
	public static boolean checkApostropheReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message if showerror is true.
		String[] chars={"'"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method is similar to checkQuotedTextSilent(), only differing in the showerror flag
	 * that controls whether error messages are shown.
	 * 
	 * @param input the string to check for invalid characters      
	 * @param showerror a boolean flag that controls whether to show an error message               
	 * @param maxlenght the maximum allowed length of the input string      
	 * @return true if the input string contains any invalid characters or if its length exceeds the maximum length allowed, false otherwise          
	 */
	public static boolean checkQuotedTextSilentReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not.
		// Shows error message if showerror is true.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if a given string contains any illegal characters that are not allowed to be used. 
	 * If any of the characters are found, it will return true and display a notification message.
	 * 
	 * @param input the string that will be validated
	 * @param maxlenght the maximum length a string can be       
	 * @return true if failure      
	 */
	public static boolean checkParenQuotedText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message.
		String[] chars={"(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks whether a given string contains any certain characters. 
	 * If the string contains any of the restricted characters, the method returns true 
	 * (indicating failure) and displays an error message if requested by the caller.
	 * 
	 * @param input the string that will be validated       
	 * @param showerror boolean indicating whether to show an error message or not    
	 * @param maxlenght the maximum length a string can be      
	 * @return true if failure
	 */
	public static boolean checkParenQuotedTextReport(String input, boolean showerror, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message if showerror is true.
		String[] chars={"(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			if (showerror) new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					if (showerror) new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if the input string contains any characters from a specific list of not allowed characters
	 * or exceeds the maximum length. Unlike checkBasicText(), an empty input is accepted.
	 * 
	 * @param input the string that will be validated    
	 * @param maxlenght the maximum length a string can be    
	 * @return true if the input string is too long or contains any characters from a specific list of not allowed characters
	 */
	public static boolean checkSemicolonQuotedText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message.
		String[] chars={";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method validates a club name string by checking for correct formatting and length.
	 * It checks for the presence of parentheses and ensures that the club name follows the correct format.
	 * If the club name is invalid, it returns true and displays an error message.
	 * 
	 * @param input the string to be checked for invalid characters and length       
	 * @param maxlenght the maximum length a string can be    
	 * @return true if error     
	 */
	public static boolean checkClubFormat(String input, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete"));
			found=true;
		} else {
			// Both brackets must be present, otherwise the format message is shown. Only the
			// counts are compared, not the order of "(" and ")".
			if ((input.indexOf("(")!=-1) && (input.indexOf(")")!=-1)) {
				// indexOf differs from lastIndexOf only when "(" occurs more than once.
				if (input.indexOf("(")!=input.lastIndexOf("(")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.tomuch.club"));
				}
				// The checks at 502 and 506 are independent, so "(a)(b)" shows two dialogs for the
				// same input.
				if (input.indexOf(")")!=input.lastIndexOf(")")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.tomuch.club"));
				}
				// This condition is true exactly when ")" occurs more than once, so it fires
				// together with the one at 506.
				if (input.indexOf(")")<input.lastIndexOf(")")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.wrong.club"));
				}
			} else {
				found=true;
				new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.format.club"));
			}
		}
		return found;
	}

	/**
	 * This method checks if a given string contains any unallowed characters and returns an error message string if it finds any. 
	 * No message dialog is shown; an empty string is returned if the input is valid.
	 * 
	 * @param input the given string to be checked for unallowed characters      
	 * @param field the name of the input field     
	 * @param maxlenght the maximum allowed length for the input      
	 * @return the error message, or an empty string if there is no error     
	 */
	public static String getFieldIdentifierError(String input, String field, int maxlenght)
	{
		// This list omits the SQL words and "-", "+", "#" and so on found in getIdentifierError,
		// and no regex follows, so "Jörg-1" passes.
		String[] chars={".", ",", ":", ";", "(", ")", "\\", "/", "\"", "'", "<", ">", " ", "*"};
		String foundstr="";
		if (input.length()>maxlenght) {
			foundstr=Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !";
			return foundstr;
		}
		if (input.trim().equals("")) {
			// The field name is appended so that the message says which input is missing.
			foundstr=Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field;
			return foundstr;
		}
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				foundstr=Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!";
				break;
			}
		}
		return foundstr;
	}

	/**
	 * This method checks if a given string input contains any invalid characters and returns a boolean value indicating the result. 
	 * 
	 * @param input the given string to be checked     
	 * @param field the name of the input field     
	 * @param maxlenght the maximum allowed length for the input    
	 * @return true if error     
	 */
	public static boolean checkFieldBasicText(String input, String field, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		String[] chars={".", ",", ":", ";", "(", ")", "\\", "/", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field);
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if a given string contains any unallowed characters and shows an error message if found. 
	 * The method returns false if the input is good and true if not.
	 * 
	 * @param input the string to be checked     
	 * @param field the field of the string
	 * @param maxlenght the maximum allowed length
	 * @return false if the input is good and true if not.      
	 */
	public static boolean checkFieldQuotedText(String input, String field, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		String[] chars={":", ";", "(", ")", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field);
			found=true;
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method checks if a given string input has the correct club format and is within the allowed maximum length.
	 * If the input is incorrect, it displays an error message to the user through the MessageDialog class.
	 * 
	 * @param input the string to be validated in as country(club)
	 * @param field the name of the field shown in the error message
	 * @param maxlenght the max length of the input
	 * @return true if error
	 */
	public static boolean checkFieldClubFormat(String input, String field, int maxlenght)
	{
		// Simple check: returns false if text is good, true if not and shows error message.
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field);
			found=true;
		} else {
			if ((input.indexOf("(")!=-1) && (input.indexOf(")")!=-1)) {
				if (input.indexOf("(")!=input.lastIndexOf("(")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.tomuch.club"));
				}
				if (input.indexOf(")")!=input.lastIndexOf(")")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.tomuch.club"));
				}
				if (input.indexOf(")")<input.lastIndexOf(")")) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.wrong.club"));
				}
			} else {
				found=true;
				new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.format.club"));
			}
		}
		return found;
	}

	/**
	 * This method takes a String input and checks if it can be converted to a numeric value. 
	 * If the input can be converted to a float, the method returns true. If it can't be converted to a float, 
	 * the method returns false and displays an error message in a message dialog box.
	 * 
	 * @param input the string to be validated
	 * @return true if float
	 */
	public static boolean checkFloat(String input)
	{
		// Checks if the input can be converted to numeric value. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// parseFloat trims whitespace and accepts forms such as "1e3", "2.5f" and "NaN", so
			// all of these count as numeric. A null input throws NullPointerException, which is
			// caught here as well.
			Float.parseFloat(input);
		} catch (Exception e) {
			ok=false;
			new MessageDialog(Translator.translate("valid.input.wrong")+" \""+input+"\"!");
		}
		return ok;
	}

	/**
	 * This method tries to parse the input string as a Float value and returns a boolean value indicating whether the parsing was successful or not.
	 * If showerror is true and the parsing fails, it shows an error message dialog naming the input string.
	 * 
	 * @param input the string to check for by parsing.    
	 * @param showerror boolean to control if an error should be displayed
	 * @return true if float
	 */
	public static boolean checkFloatReport(String input, boolean showerror)
	{
		// Checks if the input can be converted to numeric value. Return true if yes, false if no and shows error message if showerror is true.
		boolean ok=true;
		try {
			// Same rules as checkFloat. With showerror false, no dialog is shown.
			Float.parseFloat(input);
		} catch (Exception e) {
			ok=false;
			if (showerror) new MessageDialog(Translator.translate("valid.input.wrong")+" \""+input+"\"!");
		}
		return ok;
	}

	/**
	 * This method validates if the input String can be parsed to an integer or not.
	 * It returns a boolean value and also displays a MessageDialog if the input String can't be parsed to an integer.
	 * 
	 * @param input the string to be validated
	 * @return true if integer
	 */
	public static boolean checkInteger(String input)
	{
		// Checks if the input can be converted to numeric value. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// parseInt rejects surrounding spaces, decimals and values outside the int range, for
			// example "2147483648". A null input gives NumberFormatException, which is caught
			// here.
			Integer.parseInt(input);
		} catch (Exception e) {
			ok=false;
			new MessageDialog(Translator.translate("valid.input.wrong")+" \""+input+"\"!");
		}
		return ok;
	}

	/**
	 * This method checks whether the input string can be parsed into an integer or not,
	 * and returns a boolean value indicating success or failure.
	 * 
	 * @param input the string to be validated
	 * @param showerror a boolean value indicating whether to show an error message or not
	 * @return true if integer or false
	 */

	public static boolean checkIntegerReport(String input, boolean showerror)
	{
		// Checks if the input can be converted to numeric value. Return true if yes, false if no and shows error message if showerror is true.
		boolean ok=true;
		try {
			// Same rules as checkInteger. With showerror false, the method is silent.
			Integer.parseInt(input);
		} catch (Exception e) {
			ok=false;
			if (showerror) new MessageDialog(Translator.translate("valid.input.wrong")+" \""+input+"\"!");
		}
		return ok;
	}

	/**
	 * This method checks if a given float number is within a certain range and returns 
	 * a boolean value indicating whether the input is within the range.
	 * 
	 * @param min the minimum value of number
	 * @param max the maximum value of number
	 * @param input the float number to be validated       
	 * @return true if yes, false if no and shows error message.
	 */
	public static boolean checkFloatInRange(float min, float max, float input)
	{
		// Checks if the input value is within the min max range. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// The bounds are inclusive. NaN fails both comparisons and is reported as out of
			// range. The catch below can only matter if building the message throws.
			if ((input>=min) && (input<=max)) {} else {
				ok=false;
				new MessageDialog(input+" "+Translator.translate("error.input.number.range")+" "+min+" "+Translator.translate("error.input.number.range.2")+" "+max+"!");
			}
		} catch (Exception e) {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method takes in a range (minimum and maximum value), an input float value and a boolean showerror. 
	 * It returns `true` if the input value falls within the range (inclusive), `false` otherwise and shows an 
	 * error dialog message if `showerror` is set to true.
	 * 
	 * @param min the minimum value to check     
	 * @param max the maximum value to check     
	 * @param input the float value to check       
	 * @param showerror the boolean which decides whether to show a message or not     
	 * @return `true` if the input value falls within the range (inclusive), `false` otherwise         
	 */
	public static boolean checkFloatInRangeReport(float min, float max, float input, boolean showerror)
	{
		// Checks if the input value is within the min max range. Return true if yes, false if no and shows error message if showerror is true.
		boolean ok=true;
		try {
			// The bounds are inclusive. With min 1 and max 10, an input of 10 passes and 10.01
			// fails.
			if ((input>=min) && (input<=max)) {} else {
				ok=false;
				if (showerror) new MessageDialog(input+" "+Translator.translate("error.input.number.range")+" "+min+" "+Translator.translate("error.input.number.range.2")+" "+max+"!");
			}
		} catch (Exception e) {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method validates if the provided input integer value is within a given range of minimum and maximum values (inclusive) 
	 * and returns a boolean value; if not, it shows an error message.
	 * 
	 * @param min the minimum value to check     
	 * @param max the maximum value to check     
	 * @param input the integer to check     
	 * @return true if yes, false if no and shows error message.      
	 */
	public static boolean checkIntInRange(int min, int max, int input)
	{
		// Checks if the input value is within the min max range. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// The bounds are inclusive. If min is greater than max, every input fails.
			if ((input<min) || (input>max)) {
				ok=false;
				new MessageDialog(input+" "+Translator.translate("error.input.number.range")+" "+min+" "+Translator.translate("error.input.number.range.2")+" "+max+"!");
			}
		} catch (Exception e) {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method takes a minimum value and an input integer and checks whether the input is greater than or equal to the minimum value. 
	 * If it is, the method returns true. Otherwise, it returns false and displays an error message.
	 * 
	 * @param min the minimum value to check            
	 * @param input the integer to check            
	 * @return true if yes, false if no and shows error message.
	 */
	public static boolean checkIntMinimum(int min, int input)
	{
		// Checks if the input value is at least min. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// Equal to min passes. The message omits the upper-bound text because there is none.
			if (input<min) {
				ok=false;
				new MessageDialog(input+" "+Translator.translate("error.input.number.range")+" "+min+"!");
			}
		} catch (Exception e) {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method takes a minimum value and an input float value and checks whether the input is greater than or equal 
	 * to the minimum value. If it is, the method returns true. Otherwise, it returns false and displays an error message.
	 * 
	 * @param min the minimum value to check    
	 * @param input the float value to check    
	 * @return true if yes, false if no and shows error message.
	 */
	public static boolean checkFloatMinimum(float min, float input)
	{
		// Checks if the input value is at least min. Return true if yes, false if no and shows error message.
		boolean ok=true;
		try {
			// Written as the negation of >= so that NaN input fails.
			if ((input>=min)) {} else {
				ok=false;
				new MessageDialog(input+" "+Translator.translate("error.input.number.range")+" "+min+"!");
			}
		} catch (Exception e) {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method validates a date string in the "yyyy-MM-dd" format. 
	 * If the date is valid, the method returns true. Otherwise, 
	 * it returns false and displays an error message.
	 * 
	 * @param strdate the specified date of the string       
	 * @return true if valid
	 */
	public static boolean checkDateIso(String strdate)
	{
		boolean ok=true;
		// A null input is rejected with a message instead of throwing.
		if (strdate!=null) {
			// Checks input date if valid (iso: yyyy-MM-dd)
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			// Non-lenient parsing rejects impossible dates such as "2023-02-30" instead of rolling
			// them over into March.
			df.setLenient(false);
			ParsePosition pos=new ParsePosition(0);
			Date dt=new Date();
			try {
				// parse(String, ParsePosition) returns null instead of throwing, which is why both
				// null and the error index are tested. Characters after a complete date are not
				// examined, because the parse position's end is never compared to the length.
				dt=df.parse(strdate, pos);
				if ((dt==null) || (pos.getErrorIndex()!=-1)) {
					ok=false;
					new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
				}
			} catch (Exception e) {
				ok=false;
				new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
			}
		} else {
			ok=false;
			new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
		}
		return ok;
	}

	/**
	 * This method is similar to checkDateIso() differing with a boolean (showerror) 
	 * that allows no showing of message window for manual calls.
	 * 
	 * @param strdate the specified date of the string       
	 * @param showerror true to show error messages on demand        
	 * @return true if valid
	 */
	public static boolean checkDateIsoReport(String strdate, boolean showerror)
	{
		boolean ok=true;
		// The rules are the same as checkDateIso. showerror only suppresses the dialogs.
		if (strdate!=null) {
			// Checks input date if valid (iso: yyyy-MM-dd)
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
			df.setLenient(false);
			ParsePosition pos=new ParsePosition(0);
			Date dt=new Date();
			try {
				dt=df.parse(strdate, pos);
				if ((dt==null) || (pos.getErrorIndex()!=-1)) {
					ok=false;
					if (showerror) new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
				}
			} catch (Exception e) {
				ok=false;
				if (showerror) new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
			}
		} else {
			ok=false;
			if (showerror) new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
		}
		return ok;
	}


	/**
	 * This method is similar to checkDateIso() method; checks if the input date is valid or not. 
	 * The only difference here is that this method works with dotted dates (yyyy.MM.dd). 
	 * @param strdate the date you want to be validated        
	 * @return true if valid
	 */
	public static boolean checkDateDotted(String strdate)
	{
		boolean ok=true;
		// Same logic as checkDateIso with dots, so "2024.01.31" passes and "2024-01-31" fails.
		if (strdate!=null) {
			// Checks input date if valid (yyyy.MM.dd)
			SimpleDateFormat df=new SimpleDateFormat("yyyy.MM.dd");
			df.setLenient(false);
			ParsePosition pos=new ParsePosition(0);
			Date dt=new Date();
			try {
				dt=df.parse(strdate, pos);
				if ((dt==null) || (pos.getErrorIndex()!=-1)) {
					ok=false;
					new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
				}
			} catch (Exception e) {
				ok=false;
				new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
			}
		} else {
			ok=false;
			new MessageDialog(Translator.translate("valid.date.wrong")+": \""+strdate+"\"!");
		}
		return ok;
	}

	/**
	 * This method checks only the maximum length and that the input is not empty, showing an error message
	 * if either check fails.
	 *
	 * @param input the string to be checked       
	 * @param field the name of the checking field       
	 * @param maxlenght the maximum length of the string       
	 * @return true if the input is too long or empty
	 */
	public static boolean checkFieldMaxLength(String input, String field, int maxlenght)
	{
		boolean found=false;
		// No character filtering is done, only length and blankness.
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
			new MessageDialog(Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field);
			found=true;
		}
		return found;
	}

	/**
	 * This method checks if an input string is null or blank. 
	 * It returns true and shows an "input incomplete" error message naming the field if the string is null or blank,
	 * and false if it has some characters.
	 * 
	 * @param input the string to check       
	 * @param field the name of the checking field        
	 * @return true if null or blank
	 */
	public static boolean checkFieldNotBlank(String input, String field)
	{
		boolean found=false;
		// The null test runs first, so trim() is never called on null.
		if ((input==null) || (input.trim().equals(""))) {
			new MessageDialog(Translator.translate("error.input.incomplete")+" "+Translator.translate("general.field")+" "+field);
			found=true;
		}
		return found;
	}


	/**
	 * This method checks if an input string is null or blank without any message windows displayed.
	 * It returns true if the string is null or blank, and false if it has some characters.
	 * 
	 * @param input the string to check        
	 * @return true if null or blank
	 */
	public static boolean isBlank(String input)
	{
		boolean found=false;
		// Same test as checkFieldNotBlank, without any dialog.
		if ((input==null) || (input.trim().equals(""))) {
			found=true;
		}
		return found;
	}

	/**
	 * This method accepts a String input and returns another String - 
	 * the sanitized input with disallowed chars replaced by underscores.
	 * 
	 * @param input the text whose disallowed chars are replaced by underscores        
	 * @return sanitized input with underscores
	 */
	public static String sanitizeFileName(String input)
	{
		// Each listed character becomes "_". For example, "my file.v1" becomes "my_file_v1".
		String[] chars={".", ",", ":", ";", "\\", "/", "\"", "'", "<", ">", " ", "*", "#"};
		// A blank input, including spaces only, is returned unchanged.
		if (input.trim().equals("")) return input;
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "_");
			}
		}
		// This regex also covers "?" and "|", which are not in the array. The other characters it
		// lists were already replaced by the loop.
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		// "\r\n" is listed first so that a CRLF pair becomes one underscore, not two.
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method is similar to the sanitizeFileName() method except it blocks further characters
	 * and turns apostrophes into acute accents. Dots are kept.
	 * 
	 * @param input the text whose disallowed chars are replaced by underscores       
	 * @return sanitized input with underscores
	 */
	public static String sanitizeFileNameStrict(String input)
	{
		// The dot is absent from this list, so extensions survive. For example, "a b(1).txt"
		// becomes "a_b_1_.txt".
		String[] chars={",", ":", ";", "\\", "/", "\"", "'", "<", ">", " ", "*", "#", "(", ")", "%"};
		if (input.trim().equals("")) return input;
		// Apostrophes become "´" before the loop, so the "'" entry in the array and in the regex
		// below never matches. For example, "O'Neil" becomes "O´Neil".
		input=input.replace("'","´");
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "_");
			}
		}
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method accepts a String input and returns another String - 
	 * the sanitized input with disallowed chars replaced by underscores; if any disallowed char
	 * is found, dots are removed as well.
	 * 
	 * @param input the text whose disallowed chars are replaced        
	 * @return sanitized input
	 */
	public static String sanitizeFileNameDots(String input)
	{
		// Spaces are kept here, unlike in sanitizeFileNameSpaces.
		String[] chars={",", ":", ";", "\\", "/", "\"", "'", "<", ">", "*", "(", ")", "%"};
		if (input.trim().equals("")) return input;
		input=input.replace("'","´");
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "_");
				// Dots are removed only when some listed character is present. "a.b" stays as it
				// is, while "a.b,c" becomes "ab_c".
				input=input.replace(".", "");
			}
		}
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method is similar to sanitizeFileNameDots() but also replaces white space by underscores.
	 * 
	 * @param input the text whose disallowed chars are replaced        
	 * @return sanitized input
	 */
	public static String sanitizeFileNameSpaces(String input)
	{
		// The only difference from sanitizeFileNameDots is the trailing space entry. It also
		// triggers dot removal, so "v1.2 final" becomes "v12_final".
		String[] chars={",", ":", ";", "\\", "/", "\"", "'", "<", ">", "*", "(", ")", "%", " "};
		if (input.trim().equals("")) return input;
		input=input.replace("'","´");
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "_");
				input=input.replace(".", "");
			}
		}
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method is similar to the sanitizeFileName() method but blocks additional characters
	 * (including the hash) and keeps dots.
	 * 
	 * @param input the text whose disallowed chars are replaced by underscores        
	 * @return sanitized input with underscores
	 */
	public static String sanitizeFileNameHash(String input)
	{
		// This list is identical to the one in sanitizeFileNameStrict, so both methods give the
		// same result.
		String[] chars={",", ":", ";", "\\", "/", "\"", "'", "<", ">", " ", "*", "#", "(", ")", "%"};
		if (input.trim().equals("")) return input;
		input=input.replace("'","´");
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "_");
			}
		}
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method checks if the trimmed input string contains a space character and shows an error message if it does not.
	 * 
	 * @param input the text to be checked        
	 * @param field the name of the field shown in the error message        
	 * @return true if the trimmed input contains no space
	 */
	public static boolean checkFieldHasSpace(String input, String field)
	{
		boolean found=false;
		// The input is trimmed first, so "Anna " counts as having no space, while "Anna Lee"
		// passes. true means the space is missing.
		if (input.trim().indexOf(" ")==-1) {
			new MessageDialog(Translator.translate("valid.input.wrong")+": "+Translator.translate("general.field")+" "+field);
			found=true;
		}
		return found;
	}

	/**
	 * This method checks if a String contains any disallowed characters or exceeds the given maximum length.
	 * 
	 * @param input the text to be checked        
	 * @param maxlenght the maximum allowed length of the input string        
	 * @return true if it exceeds given string length or contains disallowed characters.
	 */
	public static boolean checkSemicolonFreeText(String input, int maxlenght)
	{
		// Simple check: returns false if text is good or empty, true if not and shows error message.
		String[] chars={";", "\\", "\"", "'", "<", ">", "*"};
		boolean found=false;
		if (input.length()>maxlenght) {
			found=true;
			new MessageDialog(Translator.translate("valid.input.maxlength")+" "+maxlenght+" -> "+Translator.translate("valid.input")+" \""+input+"\"  !");
			return found;
		}
		if (input.trim().equals("")) {
		} else {
			for (int i=0; i<chars.length; i++) {
				if (input.indexOf(chars[i])!=-1) {
					found=true;
					new MessageDialog(Translator.translate("valid.input")+" \""+input+"\" "+Translator.translate("valid.input.notallowed")+" \""+chars[i]+"\"!");
					break;
				}
			}
		}
		return found;
	}

	/**
	 * This method is used for checking whether the given string is empty or not.
	 * If null or empty, this method returns false else return true.
	 * 
	 * @param wkfid given String        
	 * @return true if given string is not empty or null.
	 */
	public static boolean checkWkfidNotEmpty(String wkfid) {
		boolean ok=true;
		if (wkfid!=null) {
			// Blank after trim counts as empty, the same as null.
			if (wkfid.trim().equals("")) ok=false;		
		} else {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method accepts a String input as a sex code (f/m) and returns true or false.
	 * 
	 * @param sex the String of sex code        
	 * @return true if given code is blank or equals f or m
	 */
	public static boolean checkSexCode(String sex) {
		boolean ok=true;
		if (sex!=null) {
			// The comparison is case-sensitive after trim, so " m " passes and "F" fails. Blank is
			// allowed, but null is not.
			if (!sex.trim().equals("") &&
				!sex.trim().equals("f") &&
				!sex.trim().equals("m")) {
				ok=false;
			} else {
				ok=true;
			}
		} else {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method accepts a String input as a Team Code and returns true or false.
	 * 
	 * @param team the String of team code        
	 * @return true if given code is blank or equals t
	 */
	public static boolean checkTeamCode(String team) {
		boolean ok=true;
		if (team!=null) {
			// Only blank or "t" after trim is accepted. "T" fails.
			if (!team.trim().equals("") &&
				!team.trim().equals("t")) {
				ok=false;
			} else {
				ok=true;
			}
		} else {
			ok=false;
		}
		return ok;
	}

	/**
	 * This method checks if a String matches the format H:MM or HH:MM (hours up to 29).
	 * 
	 * @param time the given time in String        
	 * @return true if it matches the format
	 */
	public static boolean checkTimeFormat(String time) {
		// Hours range from 0 to 29 with an optional leading digit, and minutes need two digits.
		// "7:05" and "24:30" pass, but "30:00" and "7:5" fail. No dialog is shown.
		Pattern pattern = Pattern.compile("([01]?[0-9]|2[0-9]):[0-5][0-9]");
		Matcher matcher = pattern.matcher(time);
		return matcher.matches();
	}

	/**
	 * This method accepts a String input as an IPV4 Address and returns true or false.
	 * It checks if a given IP address is a valid IPv4 address, i.e. format A.B.C.D where A, B, C, and D are between 0 and 255.
	 * 
	 * @param ip the string to validate as an IPv4 address        
	 * @return true if it is a valid IPv4 address
	 */
	public static boolean checkIpv4(String ip) {
		final String PATTERN = "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";
		if (!ip.matches(PATTERN)) {
			new MessageDialog(ip + " is not a valid IPv4 address!");
		}
		// The match is evaluated a second time for the return value. The result is the same as the
		// test above.
		return ip.matches(PATTERN);
	}

	/**
	 * This method accepts a String input as an Email Address and returns true or false.
	 * It checks whether a given email address is a valid email address or not.
	 * 
	 * @param email the email address to validate        
	 * @return true if it is a valid Email address or false.
	 */
	public static boolean checkEmail(String email) {
		final String PATTERN = "^.+@.+\\..+$";
		if (!email.matches(PATTERN)) {
			new MessageDialog(email + " is not a valid Email address!");
		}
		return email.matches(PATTERN);
	}

	/**
	 * This method checks whether a given date string is in a valid format or not.
	 * 
	 * @param dateformat a string value of format of date        
	 * @param dateStr a string value of date        
	 * @return true if the date can be parsed with the given format.
	 */
	public static boolean checkDateFormat(String dateformat, String dateStr) {
		// An invalid pattern throws IllegalArgumentException here, outside the try, so it reaches
		// the caller.
		DateFormat sdf = new SimpleDateFormat(dateformat);
		sdf.setLenient(false);
		try {
			// parse(String) throws when no date can be read from the start of the string.
			// Non-lenient parsing rejects day and month overflow. Trailing text after a valid date
			// is accepted.
			sdf.parse(dateStr);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * This method sanitizes a name for a file name.
	 * 
	 * @param input the string value of name       
	 * @return sanitized input with dashes and underscores
	 */
	public static String sanitizeForFileName(String input)
	{
		// Unlike the other sanitizers, these characters become "-" instead of "_". Dots and spaces
		// are kept.
		String[] chars={",", ";", ":", "\\", "/", "\"", "'", "<", ">", "*", "#", 
		                "(", ")", "%", "[", "]", "{", "}", "°", "^", "$", "§", "|", "~"};
		if (input.trim().equals("")) return input;
		// The apostrophe is turned into "´" before the loop, so it is never turned into "-".
		input=input.replace("'","´");
		for (int i=0; i<chars.length; i++) {
			if (input.indexOf(chars[i])!=-1) {
				input=input.replace(chars[i], "-");
			}
		}
		// After the loop, only "?" and line breaks are still left for these two replacements to
		// change.
		input=input.replaceAll("[:\\\\/*\"?|<>']", "_");
		input=input.replaceAll("\\r\\n|\\r|\\n", "_");
		return input;
	}

	/**
	 * This method checks if a URL is valid or not.
	 * 
	 * @param url the string value of the URL       
	 * @return true if given url is valid.
	 */
    public static boolean checkUrl(String url) {
        try {
            // The URL constructor fails on a missing or unknown protocol. toURI() additionally
            // fails on characters a URI does not allow, such as an unescaped space.
            new java.net.URL( url ).toURI();
            return true;
        }catch(Exception e) {
            return false;
        }
    }
    

	/**
	 * True when the text contains one of the given words or characters (case-insensitive); an
	 * empty word list allows everything.
	 */
	public static boolean containsForbiddenWord(String text, String[] words) {
		if (text == null || words == null) {
			return false;
		}
		String lower = text.toLowerCase();
		for (String word : words) {
			if (word != null && !word.isEmpty() && lower.contains(word.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
