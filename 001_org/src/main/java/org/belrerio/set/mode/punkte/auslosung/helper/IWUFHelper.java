/*
 * Lazily parses technique, connection and routine code tables from props/iwuf_taolu.csv into
 * static caches, one per line prefix, and maps each upper-case style name to its table. Athlete
 * codes travel inside comment strings as |DIFF|...| and |ROUTINE|...| sections. The extract
 * methods pull out the comma lists, the check methods validate them against the style's table and
 * the event settings, and the edit methods open modal Swing dialogs that return a new list.
 * fillTechniqueDifficulty scores the current match's codes under running caps. Referee helpers map
 * numbers 1 to 13 to labels and back, and editTime edits a time in minutes and seconds.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;

/**
 * Every member is static, so all tables and lists live in class-level fields shared by all
 * callers; the public constructor creates an instance with no state of its own.
 */
public class IWUFHelper 
{
	
	/**
	 * Style names are stored upper-case and compared with equals in the dispatch methods, so
	 * callers must pass the upper-case form, for example CHANGQUAN; a mixed-case value falls
	 * through to the empty-result branch.
	 */
	public static String STYLE_CHANGQUAN = "Changquan".toUpperCase();
	public static String STYLE_JIANSHU = "Jianshu".toUpperCase();
	public static String STYLE_DAOSHU = "Daoshu".toUpperCase();
	public static String STYLE_QIANGSHU = "Qiangshu".toUpperCase();
	public static String STYLE_GUNSHU = "Gunshu".toUpperCase();
	public static String STYLE_NANQUAN = "Nanquan".toUpperCase();
	public static String STYLE_NANDAO = "Nandao".toUpperCase();
	public static String STYLE_NANGUN = "Nangun".toUpperCase();
	public static String STYLE_TAIJIQUAN = "Taijiquan".toUpperCase();
	public static String STYLE_TAIJIJIAN = "Taijijian".toUpperCase();
	public static String STYLE_TAIJISHAN = "Taijishan".toUpperCase();
	public static String STYLE_BAREHAND_DUILIAN = "Barehand_Duilian".toUpperCase();
	public static String STYLE_WEAPON_DUILIAN = "Weapon_Duilian".toUpperCase();
	public static String STYLE_BAREHAND_VS_WEAPON_DUILIAN = "Barehand_vs_Weapon_Duilian".toUpperCase();
	public static String STYLE_JITI = "Jiti".toUpperCase();

	/**
	 * Referee number 13, the last case in getRefereeName, getRefereeShortName and getRefereeIndex,
	 * which label it HEAD JUDGE and H J.
	 */
	public static int HEAD_JUDGE_ID = 13;
	/**
	 * Lazily filled caches, one per CSV line prefix (a1Codes from A_1 lines, c1Codes from C_1
	 * lines, and so on). Null means not yet loaded. Once a loader sets a field it is never reset
	 * here, so each table is read at most once unless a caller sets the public field back to null.
	 * Outer keys are the second field of each line, and inner maps hold the name:value pairs from
	 * the remaining fields.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a1Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a2Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a3Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a4Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a5Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> a6Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> c1Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> c2Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> c3Codes = null;

	/**
	 * Routine tables built from R_1 to R_5 lines; getRoutineCodes hands out only the inner map
	 * whose key equals the style name, not the whole table.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> r1Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> r2Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> r3Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> r4Codes = null;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> r5Codes = null;

	/**
	 * Caps on the summed technique and connection values, applied across all codes of one
	 * performance in fillTechniqueDifficulty; BigDecimal keeps the two-decimal comparisons exact.
	 */
	public static BigDecimal TECHNIQUE_MAX = new BigDecimal("1.40");
	public static BigDecimal CONNECTION_MAX = new BigDecimal("0.60");

	public static String ZERO_SCORE = "0.00";

	
	public static int CODE_LIMIT = 2000;
	
	/**
	 * Delimiters inside a comment string. A section reads |DIFF| or |ROUTINE|, then
	 * comma-separated codes, and ends at the next pipe, for example |DIFF|A1,B2|.
	 */
	public static String ROUTINE_MARKER = "|ROUTINE|";
	public static String DIFF_MARKER = "|DIFF|";
	public static String LEVEL_ABC_LABEL = "ABC (Max B Score 3.0)";
	public static String LEVEL_AB_LABEL = "AB (Max B Score 5.0)";
	public static String LEVEL_B_LABEL = "B (Max B Score 10.0)";
	
    /**
     * Values compared with CompetitionSettings.getIwufDifficulty; only SM_TYPE_1 enables code
     * validation in checkDifficulty.
     */
    public static int SM_TYPE_1 = 1;
    public static int SM_TYPE_2 = 2;
    public static int SM_TYPE_3= 3;
	
	public IWUFHelper() {}
	
	/**
	 * Prints every R_5 table entry to standard output as one line per outer key, in the form
	 * A_1;key;name:value;... It includes the synthetic STYLES entry that loadR5Codes inserts
	 * first.
	 */
	public static void main(String[] args ) 
	{
		LinkedHashMap<String, LinkedHashMap<String, String>> r5Codes = IWUFHelper.loadR5Codes();
		
		Set<String> keys = r5Codes.keySet();
		for(String key: keys)
		{
			System.out.print("\nA_1;" + key + ";");
			LinkedHashMap<String, String> codes = r5Codes.get(key);
			Set<String> keys2 = codes.keySet();
			for(String key2: keys2)
			{
				System.out.print(key2 + ":" + codes.get(key2) + ";");
			}
		}
	}
	
	/**
	 * Chooses a technique table by style. The five styles from CHANGQUAN to GUNSHU share A_1;
	 * NANQUAN, NANDAO and NANGUN share A_2; the three TAIJI styles share A_3; the three DUILIAN
	 * styles share A_4; JITI uses A_5. Unknown styles get a new empty map, and a null mode throws
	 * NullPointerException from equals. The returned map is the shared cache, so changes made to
	 * it are seen by later callers.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> getTechniqueCodes(String mode)
	{
		if(mode.equals(IWUFHelper.STYLE_CHANGQUAN))
		{
			return loadA1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_JIANSHU))
		{
			return loadA1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_DAOSHU))
		{
			return loadA1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_QIANGSHU))
		{
			return loadA1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_GUNSHU))
		{
			return loadA1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANQUAN))
		{
			return loadA2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANDAO))
		{
			return loadA2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANGUN))
		{
			return loadA2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIQUAN))
		{
			return loadA3Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIJIAN))
		{
			return loadA3Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJISHAN))
		{
			return loadA3Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_BAREHAND_DUILIAN))
		{
			return loadA4Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_WEAPON_DUILIAN))
		{
			return loadA4Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN))
		{
			return loadA4Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_JITI))
		{
			return loadA5Codes();
		}
		
		// The map is fresh on each call, so the fallback never touches a cache.
		return new LinkedHashMap<String, LinkedHashMap<String, String>>();
	}
	/**
	 * Uses the same style grouping as getTechniqueCodes, but for connection tables C_1 to C_3. The
	 * three DUILIAN styles and JITI have no connection table and, like unknown styles, get an
	 * empty map, which checkDifficulty treats as not configured.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> getConnectionCodes(String mode)
	{
		if(mode.equals(IWUFHelper.STYLE_CHANGQUAN))
		{
			return loadC1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_JIANSHU))
		{
			return loadC1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_DAOSHU))
		{
			return loadC1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_QIANGSHU))
		{
			return loadC1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_GUNSHU))
		{
			return loadC1Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANQUAN))
		{
			return loadC2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANDAO))
		{
			return loadC2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_NANGUN))
		{
			return loadC2Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIQUAN))
		{
			return loadC3Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIJIAN))
		{
			return loadC3Codes();
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJISHAN))
		{
			return loadC3Codes();
		}
		
		return new LinkedHashMap<String, LinkedHashMap<String, String>>();
	}
	
	/**
	 * Returns a new Vector on each call holding the 15 style names in the same order as the
	 * dispatch methods, so callers may modify it without affecting other callers.
	 */
	public static Vector<String> getAllStyles()
	{
		Vector<String> styles = new Vector<String>();
		styles.add(IWUFHelper.STYLE_CHANGQUAN);
		styles.add(IWUFHelper.STYLE_JIANSHU);
		styles.add(IWUFHelper.STYLE_DAOSHU);
		styles.add(IWUFHelper.STYLE_QIANGSHU);
		styles.add(IWUFHelper.STYLE_GUNSHU);
		styles.add(IWUFHelper.STYLE_NANQUAN);
		styles.add(IWUFHelper.STYLE_NANDAO);
		styles.add(IWUFHelper.STYLE_NANGUN);
		styles.add(IWUFHelper.STYLE_TAIJIQUAN);
		styles.add(IWUFHelper.STYLE_TAIJIJIAN);
		styles.add(IWUFHelper.STYLE_TAIJISHAN);
		styles.add(IWUFHelper.STYLE_BAREHAND_DUILIAN);
		styles.add(IWUFHelper.STYLE_WEAPON_DUILIAN);
		styles.add(IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN);
		styles.add(IWUFHelper.STYLE_JITI);
		
		return styles;
	}
	
	/**
	 * Loads the R table for the style's group and returns the entry keyed by the style name
	 * itself, that is, the R_x line whose second field is, for example, NANDAO. If the file has no
	 * such line the result is null, whereas an unrecognised style returns an empty map.
	 */
	public static LinkedHashMap<String, String> getRoutineCodes(String mode)
	{
		if(mode.equals(IWUFHelper.STYLE_CHANGQUAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR1Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_JIANSHU))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR1Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_DAOSHU))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR1Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_QIANGSHU))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR1Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_GUNSHU))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR1Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_NANQUAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR2Codes();
			return map3.get(mode);

		}
		else if(mode.equals(IWUFHelper.STYLE_NANDAO))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR2Codes();
			return map3.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_NANGUN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR2Codes();
			return map3.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIQUAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR3Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJIJIAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR3Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_TAIJISHAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR3Codes();
			return map2.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_BAREHAND_DUILIAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR4Codes();
			return map3.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_WEAPON_DUILIAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR4Codes();
			return map3.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map3 = IWUFHelper.loadR4Codes();
			return map3.get(mode);
		}
		else if(mode.equals(IWUFHelper.STYLE_JITI))
		{
			LinkedHashMap<String, LinkedHashMap<String, String>> map2 = IWUFHelper.loadR5Codes();
			return map2.get(mode);
		}
		
		return new LinkedHashMap<String, String>();
	}
	
	/**
	 * Builds the A_1 table: first a STYLES entry mapping each of the five styles to itself, then
	 * one entry per matching CSV line in file order. The line A_1;CODE;TECO:x,+;TECOVA:0.20,0.10
	 * becomes key CODE with inner map TECO->x,+ and TECOVA->0.20,0.10. The cache field is assigned
	 * before reading, so a read failure leaves a partly filled table that is returned on every
	 * later call.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadA1Codes()
	{
		if(a1Codes == null)
		{
			a1Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_CHANGQUAN, IWUFHelper.STYLE_CHANGQUAN);
			styles.put(IWUFHelper.STYLE_JIANSHU, IWUFHelper.STYLE_JIANSHU);
			styles.put(IWUFHelper.STYLE_DAOSHU, IWUFHelper.STYLE_DAOSHU);
			styles.put(IWUFHelper.STYLE_QIANGSHU, IWUFHelper.STYLE_QIANGSHU);
			styles.put(IWUFHelper.STYLE_GUNSHU, IWUFHelper.STYLE_GUNSHU);
			a1Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					// All double quotes are removed before matching, so a quoted first field still
					// passes the prefix test.
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_1")) 
					{
						// Each field after the code must be name:value; a field without a colon
						// makes index 1 out of range, and that exception ends the loop for the
						// rest of the file. A name repeated within one line keeps its last value.
						// A code repeated across lines gets a new inner map but keeps its original
						// position in the table.
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a1Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							// The -1 limit keeps a trailing empty value, so NAME: stores an empty
							// string instead of failing at index 1.
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				// The error is only printed, and the caller still receives the map with whatever
				// was parsed before the failure.
				ex.printStackTrace();
			}
		}
		return a1Codes;
	}
	/**
	 * Parses A_2 lines the same way as loadA1Codes, with a STYLES entry for NANQUAN, NANDAO and
	 * NANGUN.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadA2Codes()
	{
		if(a2Codes == null)
		{
			a2Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_NANQUAN, IWUFHelper.STYLE_NANQUAN);
			styles.put(IWUFHelper.STYLE_NANDAO, IWUFHelper.STYLE_NANDAO);
			styles.put(IWUFHelper.STYLE_NANGUN, IWUFHelper.STYLE_NANGUN);
			a2Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_2")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a2Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return a2Codes;
	}
	/**
	 * Parses A_3 lines the same way, with a STYLES entry for TAIJIQUAN, TAIJIJIAN and TAIJISHAN.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadA3Codes()
	{
		if(a3Codes == null)
		{
			a3Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_TAIJIQUAN, IWUFHelper.STYLE_TAIJIQUAN);
			styles.put(IWUFHelper.STYLE_TAIJIJIAN, IWUFHelper.STYLE_TAIJIJIAN);
			styles.put(IWUFHelper.STYLE_TAIJISHAN, IWUFHelper.STYLE_TAIJISHAN);
			a3Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_3")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a3Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return a3Codes;
	}
	
	/**
	 * Parses A_4 lines the same way, with a STYLES entry for the three DUILIAN styles.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadA4Codes()
	{
		if(a4Codes == null)
		{
			a4Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_BAREHAND_DUILIAN, IWUFHelper.STYLE_BAREHAND_DUILIAN);
			styles.put(IWUFHelper.STYLE_WEAPON_DUILIAN, IWUFHelper.STYLE_WEAPON_DUILIAN);
			styles.put(IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN, IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN);
			a4Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_4")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a4Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return a4Codes;
	}
	/**
	 * Parses A_5 lines the same way, with a STYLES entry holding only JITI.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadA5Codes()
	{
		if(a5Codes == null)
		{
			a5Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_JITI, IWUFHelper.STYLE_JITI);
			a5Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_5")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a5Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return a5Codes;
	}
	
	/**
	 * Public loader for A_6 lines. Unlike the other A tables it has no STYLES entry, and no style
	 * maps to it through getTechniqueCodes, so it is reached only by calling this method.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> getA6Codes()
	{
		if(a6Codes == null)
		{
			a6Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("A_6")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						a6Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return a6Codes;
	}

	/**
	 * Parses C_1 lines like loadA1Codes but adds no STYLES entry, so every key in a connection
	 * table is a real code. editDifficulty and checkDifficulty rely on this when they offer or
	 * accept all keys.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadC1Codes()
	{
		if(c1Codes == null)
		{
			c1Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("C_1")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						c1Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return c1Codes;
	}
	/**
	 * Parses the C_2 connection table the same way.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadC2Codes()
	{
		if(c2Codes == null)
		{
			c2Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("C_2")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						c2Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return c2Codes;
	}
	
	/**
	 * Parses the C_3 connection table the same way.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadC3Codes()
	{
		if(c3Codes == null)
		{
			c3Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("C_3")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						c3Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return c3Codes;
	}
	
	/**
	 * Maps referee numbers to upper-case display names: 1 to 3 are group A, 4 to 8 group B, 9 to
	 * 11 group C, 12 the assistant head judge and 13 the head judge. Any other number, including
	 * 0, yields an empty string.
	 */
	public static String getRefereeName(int referee)
	{
		String refname = "";
		switch(referee)
		{
			case 1:
				refname = "A Group Judge 1".toUpperCase();
				break;
			case 2:
				refname = "A Group Judge 2".toUpperCase();
				break;
			case 3:
				refname = "A Group Judge 3".toUpperCase();
				break;
			case 4:
				refname = "B Group Judge 1".toUpperCase();
				break;
			case 5:
				refname = "B Group Judge 2".toUpperCase();
				break;
			case 6:
				refname = "B Group Judge 3".toUpperCase();
				break;
			case 7:
				refname = "B Group Judge 4".toUpperCase();
				break;
			case 8:
				refname = "B Group Judge 5".toUpperCase();
				break;
			case 9:
				refname = "C Group Judge 1".toUpperCase();
				break;
			case 10:
				refname = "C Group Judge 2".toUpperCase();
				break;
			case 11:
				refname = "C Group Judge 3".toUpperCase();
				break;
			case 12:
				refname = "Assistant Head Judge".toUpperCase();
				break;
			case 13:
				refname = "Head Judge".toUpperCase();
				break;
		}
		return refname;
	}
	
	/**
	 * Short labels for the same numbers. These are exactly the strings getRefereeIndex accepts, so
	 * getRefereeIndex(getRefereeShortName(n)) returns n for every n from 1 to 13.
	 */
	public static String getRefereeShortName(int referee)
	{
		String refname = "";
		switch(referee)
		{
			case 1:
				refname = "A 1".toUpperCase();
				break;
			case 2:
				refname = "A 2".toUpperCase();
				break;
			case 3:
				refname = "A 3".toUpperCase();
				break;
			case 4:
				refname = "B 1".toUpperCase();
				break;
			case 5:
				refname = "B 2".toUpperCase();
				break;
			case 6:
				refname = "B 3".toUpperCase();
				break;
			case 7:
				refname = "B 4".toUpperCase();
				break;
			case 8:
				refname = "B 5".toUpperCase();
				break;
			case 9:
				refname = "C 1".toUpperCase();
				break;
			case 10:
				refname = "C 2".toUpperCase();
				break;
			case 11:
				refname = "C 3".toUpperCase();
				break;
			case 12:
				refname = "A HJ".toUpperCase();
				break;
			case 13:
				refname = "H J".toUpperCase();
				break;
		}
		return refname;
	}
	
	public static int getRefereeIndex(String referee)
	{
		int refint = 0;
		switch(referee)
		{
			case "A 1":
				refint = 1;
				break;
			case "A 2":
				refint = 2;
				break;
			case "A 3":
				refint = 3;
				break;
			case "B 1":
				refint = 4;
				break;
			case "B 2":
				refint = 5;
				break;
			case "B 3":
				refint = 6;
				break;
			case "B 4":
				refint = 7;
				break;
			case "B 5":
				refint = 8;
				break;
			case "C 1":
				refint = 9;
				break;
			case "C 2":
				refint = 10;
				break;
			case "C 3":
				refint = 11;
				break;
			case "R I":
			case "A HJ":
				refint = 12;
				break;
			case "H J":
				refint = 13;
				break;
		}
		return refint;
	}
	
	/**
	 * True only when the event's difficulty setting equals SM_TYPE_1.
	 */
	public static boolean isTypeOne(CompetitionSettings catevent) 
	{
		if(catevent.getIwufDifficulty() == IWUFHelper.SM_TYPE_1) return true;
		return false;
	}
	
	/**
	 * Accepts SM_TYPE_1 or SM_TYPE_2; SM_TYPE_3 and any other value return false.
	 */
	public static boolean isTypeOneOrTwo(CompetitionSettings catevent) 
	{
		if(catevent.getIwufDifficulty() == IWUFHelper.SM_TYPE_1 || catevent.getIwufDifficulty() == IWUFHelper.SM_TYPE_2) return true;
		return false;
	}
	
	/**
	 * An event uses routines when its movement setting is exactly 1, the same test checkRoutine
	 * applies.
	 */
	public static boolean isRoutineEvent(CompetitionSettings catevent) 
	{
		if(catevent.getIwufCompMovement() == 1) return true;
		return false;
	}	

	/**
	 * Reads the comma-separated difficulty codes of the match held by MainFrame, appends them to
	 * diffCodes, and expands each code found in the codes map into one entry per element of its
	 * TECO list. The lists are outputs: diffScores, diffFlags and diffKeys each gain one item per
	 * element, while diffCodes gains one item per code. A code missing from the map adds nothing
	 * beyond its diffCodes entry.
	 */
	public static void fillTechniqueDifficulty(ArrayList<String> diffCodes, ArrayList<String> diffFlags, ArrayList<String> diffScores, ArrayList<String> diffKeys, LinkedHashMap<String, LinkedHashMap<String, String>> codes)
	{
		String diffstring = MainFrame.getInstance().getKatappMatch().getDiffString();
		// A blank difficulty string leaves all four lists unchanged.
		if(!diffstring.trim().equals(""))
		{
			String[] values = diffstring.split(",");
			for (String value : values) 
			{
				diffCodes.add(value.trim());
			}
			
			// The running totals are shared across all codes, so the caps apply to the whole
			// performance rather than to each code.
			BigDecimal count_tec = new BigDecimal("0");
			BigDecimal count_conn = new BigDecimal("0");
			// Iteration starts at index 0 of diffCodes, so entries that were already in the list
			// before this call are scored as well.
			for (int i=0;i<diffCodes.size();i++) 
			{
				try
				{
					if(codes.containsKey(diffCodes.get(i)))
					{
						LinkedHashMap<String, String> codeinfo = codes.get(diffCodes.get(i));
						
						// TECO and TECOVA are parallel comma lists: element j of TECOVA is the
						// value of element j of TECO. A code lacking either entry throws
						// NullPointerException, and a shorter TECOVA throws out of range. Either
						// way the catch skips the rest of that code, but the elements it already
						// added stay in the lists.
						String[] teco = codeinfo.get("TECO").split(",");
						String[] tecova = codeinfo.get("TECOVA").split(",");
						for(int j=0;j<teco.length;j++)
						{
							// Elements containing a plus sign count as connections against
							// CONNECTION_MAX; all other elements count as techniques against
							// TECHNIQUE_MAX.
							if(teco[j].indexOf('+') > -1)
							{
								BigDecimal conval = new BigDecimal(tecova[j]);
								// Once the total has passed the cap, each further element scores
								// 0.0. Otherwise an element scores its full value if it fits
								// (compareTo < 1 means at most the cap), or only the remaining
								// headroom. Example with values 0.20, 0.20, 0.30, 0.10: the first
								// two fit for a total of 0.40. The third scores 0.60 - 0.40 = 0.20
								// and lifts the total to 0.70. The fourth scores 0.0.
								if(count_conn.compareTo(IWUFHelper.CONNECTION_MAX) > 0) 
								{
									diffScores.add("0.0");
								}
								else
								{
									if(count_conn.add(conval).compareTo(IWUFHelper.CONNECTION_MAX) < 1)
									{
										diffScores.add(tecova[j]);
									}
									else
									{
										diffScores.add(IWUFHelper.CONNECTION_MAX.subtract(count_conn).toString());
									}
									// The full value is added even when only part of it was
									// scored. This pushes the total past the cap and switches
									// later elements to 0.0; a total landing exactly on the cap
									// instead gives the next element 0.00.
									count_conn = count_conn.add(conval);
								}
							}
							else
							{
								// Technique example with values 0.50, 0.50, 0.30, 0.30: the first
								// three fit for a total of 1.30. The fourth scores 1.40 - 1.30 =
								// 0.10 and lifts the total to 1.60, so any later technique scores
								// 0.0.
								BigDecimal tecval = new BigDecimal(tecova[j]);
								if(count_tec.compareTo(IWUFHelper.TECHNIQUE_MAX) > 0) 
								{
									diffScores.add("0.0");
								}
								else
								{
									if(count_tec.add(tecval).compareTo(IWUFHelper.TECHNIQUE_MAX) < 1) 
									{
										diffScores.add(tecova[j]);
									}
									else
									{
										diffScores.add(IWUFHelper.TECHNIQUE_MAX.subtract(count_tec).toString());
									}
									count_tec = count_tec.add(tecval);
								}
							}
							
							// Keys combine the code and the element, for example CODE_x. A bare +
							// element would repeat within one code, so its index is appended,
							// giving CODE_+-2 for the third element; elements that merely contain
							// + keep their text.
							String teco_j = teco[j];
							if(teco_j.equals("+")) teco_j = teco_j + "-" + j;
							
							// Technique elements are flagged 0, while fillRoutineDifficulty flags
							// routine codes 1.
							diffFlags.add("0");
							diffKeys.add(diffCodes.get(i) + "_" + teco_j);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Appends the current match's comma-separated routine codes to diffCodes and a 1 to diffFlags
	 * for each, so both lists grow by the same count. No table lookup or scoring is done, and a
	 * blank string adds nothing.
	 */
	public static void fillRoutineDifficulty(ArrayList<String> diffCodes, ArrayList<String> diffFlags)
	{
		String diffstring = MainFrame.getInstance().getKatappMatch().getRoutineString();
		if(!diffstring.trim().equals(""))
		{
			String[] values = diffstring.split(",");
			for (String value : values) 
			{
				diffCodes.add(value.trim());
				diffFlags.add("1");
			}
		}
	}

	/**
	 * Flattens a code table into one string: entries are separated by |, each written as its key
	 * followed by its inner values joined with semicolons, with inner names dropped. {X={TECO=a,
	 * TECOVA=0.2}, Y={TECO=b}} gives X;a;0.2|Y;b, and an empty table gives an empty string.
	 */
	public static String joinCodes(LinkedHashMap<String, LinkedHashMap<String, String>> codeMap)
	{
		String codes = "";
		Set<String> keys = codeMap.keySet();
		int counter = 0;
		for(String key: keys)
		{
			// The counter places the separator between entries, never before the first.
			if(counter > 0) codes += "|";
			codes += key + ";";
			codes += String.join(";", codeMap.get(key).values().toArray(new String[codeMap.get(key).size()]));
			counter++;
		}
		return codes;
	}
		
	/**
	 * Builds the R_1 table with the same parsing as loadA1Codes and a STYLES entry for the five
	 * styles of that group; getRoutineCodes reads the entries keyed by those style names.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadR1Codes()
	{
		if(r1Codes == null)
		{
			r1Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_CHANGQUAN, IWUFHelper.STYLE_CHANGQUAN);
			styles.put(IWUFHelper.STYLE_JIANSHU, IWUFHelper.STYLE_JIANSHU);
			styles.put(IWUFHelper.STYLE_DAOSHU, IWUFHelper.STYLE_DAOSHU);
			styles.put(IWUFHelper.STYLE_QIANGSHU, IWUFHelper.STYLE_QIANGSHU);
			styles.put(IWUFHelper.STYLE_GUNSHU, IWUFHelper.STYLE_GUNSHU);
			r1Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("R_1")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						r1Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return r1Codes;
	}
	/**
	 * Builds the R_2 routine table the same way, for NANQUAN, NANDAO and NANGUN.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadR2Codes()
	{
		if(r2Codes == null)
		{
			r2Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_NANQUAN, IWUFHelper.STYLE_NANQUAN);
			styles.put(IWUFHelper.STYLE_NANDAO, IWUFHelper.STYLE_NANDAO);
			styles.put(IWUFHelper.STYLE_NANGUN, IWUFHelper.STYLE_NANGUN);
			r2Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("R_2")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						r2Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return r2Codes;
	}
	/**
	 * Builds the R_3 routine table the same way, for the three TAIJI styles.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadR3Codes()
	{
		if(r3Codes == null)
		{
			r3Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_TAIJIQUAN, IWUFHelper.STYLE_TAIJIQUAN);
			styles.put(IWUFHelper.STYLE_TAIJIJIAN, IWUFHelper.STYLE_TAIJIJIAN);
			styles.put(IWUFHelper.STYLE_TAIJISHAN, IWUFHelper.STYLE_TAIJISHAN);
			r3Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("R_3")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						r3Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return r3Codes;
	}
	
	/**
	 * Builds the R_4 routine table the same way, for the three DUILIAN styles.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadR4Codes()
	{
		if(r4Codes == null)
		{
			r4Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_BAREHAND_DUILIAN, IWUFHelper.STYLE_BAREHAND_DUILIAN);
			styles.put(IWUFHelper.STYLE_WEAPON_DUILIAN, IWUFHelper.STYLE_WEAPON_DUILIAN);
			styles.put(IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN, IWUFHelper.STYLE_BAREHAND_VS_WEAPON_DUILIAN);
			r4Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("R_4")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						r4Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return r4Codes;
	}
	
	/**
	 * Builds the R_5 routine table the same way, for JITI only.
	 */
	private static LinkedHashMap<String, LinkedHashMap<String, String>> loadR5Codes()
	{
		if(r5Codes == null)
		{
			r5Codes = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
			styles.put(IWUFHelper.STYLE_JITI, IWUFHelper.STYLE_JITI);
			r5Codes.put("STYLES", styles);
			
			try
			{
				String line = null;
				TextFileReader file = new TextFileReader("props/iwuf_taolu.csv", true);
				while ((line = file.readLine()) != null)
				{
					line = line.replaceAll("\"", "");
					if(line != null && !line.trim().equals("") && line.startsWith("R_5")) 
					{
						String[] parts = line.split(";");
						LinkedHashMap<String, String> code = new LinkedHashMap<String, String>();
						r5Codes.put(parts[1], code);
						for(int i=2;i<parts.length;i++)
						{
							String token = parts[i];
							String token1 = token.split(":", -1)[0];
							String token2 = token.split(":", -1)[1];
							if(token2 == null) token2 = "";
							code.put(token1, token2);
						}
					}
				} 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return r5Codes;
	}
	
	/**
	 * Returns the text between the first |DIFF| and the next pipe after it, so
	 * note|DIFF|A1,B2|rest gives A1,B2. Null input or a missing marker gives an empty string. So
	 * does a marker with no closing pipe, because substring then gets end index -1, throws, and
	 * the catch returns an empty string.
	 */
	public static String extractDiffValue(String comment)
	{
		String diffvalstr = "";
		try
		{
			if(comment == null) diffvalstr = "";
			if(comment != null && (comment.indexOf(IWUFHelper.DIFF_MARKER) > -1)) 
			{
				diffvalstr = comment.substring(comment.indexOf(IWUFHelper.DIFF_MARKER) + IWUFHelper.DIFF_MARKER.length(), comment.indexOf("|", comment.indexOf(IWUFHelper.DIFF_MARKER)+IWUFHelper.DIFF_MARKER.length()));
			}
		}
		catch(Exception ex)
		{
			diffvalstr = "";
		}
		return diffvalstr;
	}
	
	/**
	 * Uses the same search as extractDiffValue but returns the whole section, including the marker
	 * and the closing pipe, for example |DIFF|A1,B2|. An empty section |DIFF|| is returned as is,
	 * while extractDiffValue gives an empty string for it.
	 */
	public static String extractDiffMarker(String comment)
	{
		String diffvalstr = "";
		try
		{
			if(comment == null) diffvalstr = "";
			if(comment != null && (comment.indexOf(IWUFHelper.DIFF_MARKER) > -1)) 
			{
				diffvalstr = comment.substring(comment.indexOf(IWUFHelper.DIFF_MARKER), comment.indexOf("|", comment.indexOf(IWUFHelper.DIFF_MARKER)+IWUFHelper.DIFF_MARKER.length())+1);
			}
		}
		catch(Exception ex)
		{
			diffvalstr = "";
		}
		return diffvalstr;

	}
	
	/**
	 * Routine counterpart of extractDiffValue: the text between the first |ROUTINE| and the
	 * following pipe, or an empty string on null, no marker or no closing pipe.
	 */
	public static String extractRoutineValue(String comment)
	{
		String diffvalstr = "";
		try
		{
			if(comment == null) diffvalstr = "";
			if(comment != null && (comment.indexOf(IWUFHelper.ROUTINE_MARKER) > -1)) 
			{
				diffvalstr = comment.substring(comment.indexOf(IWUFHelper.ROUTINE_MARKER) + IWUFHelper.ROUTINE_MARKER.length(), comment.indexOf("|", comment.indexOf(IWUFHelper.ROUTINE_MARKER)+IWUFHelper.ROUTINE_MARKER.length()));
			}
		}
		catch(Exception ex)
		{
			diffvalstr = "";
		}
		return diffvalstr;
	}
	
	/**
	 * Routine counterpart of extractDiffMarker, returning the full |ROUTINE|...| section including
	 * both delimiters.
	 */
	public static String extractRoutineMarker(String comment)
	{
		String diffvalstr = "";
		try
		{
			if(comment == null) diffvalstr = "";
			if(comment != null && (comment.indexOf(IWUFHelper.ROUTINE_MARKER) > -1)) 
			{
				diffvalstr = comment.substring(comment.indexOf(IWUFHelper.ROUTINE_MARKER), comment.indexOf("|", comment.indexOf(IWUFHelper.ROUTINE_MARKER)+IWUFHelper.ROUTINE_MARKER.length())+1);
			}
		}
		catch(Exception ex)
		{
			diffvalstr = "";
		}
		return diffvalstr;
	}
	
	/**
	 * Opens a modal OK/Cancel dialog for choosing connection-table codes for the event's style.
	 * The left list offers the table codes not yet chosen, sorted, and the right DifficultyList
	 * starts with the codes from the |DIFF| section of diffval. The method blocks until the dialog
	 * closes. On OK it returns dpl.getSelectedCodes(); Cancel or closing the window returns an
	 * empty string.
	 */
	public static String editDifficulty(CompetitionSettings catevent, String compname, String diffval)
	{
		String retvalues = "";
		
		Vector<String> diffvalues = new Vector<String>();
		// diffval arrives as the whole comment; from here on it holds only the code list, or an
		// empty string when there is no |DIFF| section.
		diffval = IWUFHelper.extractDiffValue(diffval);
		
		try
		{
			if(!diffval.equals(""))
			{
				String[] values = diffval.split(",");
				for (String value : values) 
				{
					diffvalues.add(value.trim());
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		Vector<String> call = new Vector<String>();
		// The keys are copied into a new Vector, so the removals below leave the cached table
		// untouched. For a style with no connection table the offer list starts empty.
		call.addAll((new Vector(IWUFHelper.getConnectionCodes(catevent.getIwufStyle()).keySet())));
		
		DifficultyList dpl = new DifficultyList(diffvalues, new Vector(IWUFHelper.getConnectionCodes(catevent.getIwufStyle()).keySet()));
		
		// Codes already chosen are taken out of the offer list, so each table code appears on one
		// side only; chosen codes that are not in the table appear only on the right.
		if(diffvalues != null && diffvalues.size() > 0)
		{
			for(int i=0;i<diffvalues.size();i++)
			{
				if(call.contains(diffvalues.get(i)))
				{
					call.remove(diffvalues.get(i));
				}
			}
		}
		
		// The offer list is sorted once here in String order; codes moved back by -Remove are
		// appended at the end, not re-sorted.
		Collections.sort(call);
		DefaultListModel<String> model = new DefaultListModel<String>();
		for (String item : call) 
		{
			model.addElement(item);
		} 
		
		final JList<String> cbdc = new JList<String>(model);
		// Single selection makes each button act on exactly one item.
		cbdc.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dpl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JButton bdcadd = new JButton("+Add");
		JButton bremove = new JButton("-Remove");
		
		bdcadd.addActionListener(new ActionListener() 
		{
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	try
            	{
		            // Adds the selected offer to the chosen list only if it is not there already,
		            // then removes it from the offer model. With no selection nothing happens, and
		            // any exception is swallowed.
		            if(cbdc.getSelectedIndex() > -1 && !dpl.getSelectedModel().contains(cbdc.getSelectedValue()))
		            {
			            dpl.getSelectedModel().addElement(cbdc.getSelectedValue());
			            model.remove(cbdc.getSelectedIndex());
			        }
				}
		        catch(Exception ex){}

	        }
	    });	

		bremove.addActionListener(new ActionListener() 
		{
            @Override
            public void actionPerformed(ActionEvent e)
            {	
      			try
      			{
					if(dpl.getSelectedIndex() > -1)
					{
					    // Moves the selected chosen code to the end of the offer model, even when
					    // it is not a table code.
					    model.addElement(dpl.getSelectedValue());
					    dpl.getSelectedModel().remove(dpl.getSelectedIndex());
					}
				}
		        catch(Exception ex){}
	        }
	    });	
		
		//EVENT LISTENERS
		cbdc.addMouseListener(new MouseAdapter() 
		{
		    public void mouseClicked(MouseEvent evt) 
		    {
		    	// A double-click triggers the matching button, so it follows the same rules as a
		    	// click on that button.
		    	if (evt.getClickCount() == 2) 
		    	{
		    		bdcadd.doClick();
		    	}
		    }
		});
		
		dpl.addMouseListener(new MouseAdapter() 
		{
		    public void mouseClicked(MouseEvent evt) 
		    {
		    	if (evt.getClickCount() == 2) 
		    	{
		    		bremove.doClick();
		    	}
		    }
		});
		
		// Two equal columns: the offer list with +Add on the left, and the chosen list with
		// -Remove on the right.
		JPanel pdrop = new JPanel();
		pdrop.setLayout(new GridLayout(1, 2));
		
		JPanel pcb1 = new JPanel();
		pcb1.setLayout(new BorderLayout());
		JPanel pcb2 = new JPanel();
		pcb2.setLayout(new BorderLayout());
		
		JScrollPane scrollpane1 = new JScrollPane(cbdc);
		scrollpane1.setPreferredSize(new Dimension(400, 400));
		scrollpane1.setBorder(new TitledBorder(null, "Techiques and Connections Codes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12)));
		JScrollPane scrollpane2 = new JScrollPane(dpl);
		scrollpane2.setPreferredSize(new Dimension(400, 500));
		scrollpane2.setBorder(new TitledBorder(null, "Selected Techiques and Connections", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12)));
		
		pcb1.add(bdcadd, BorderLayout.SOUTH);
		pcb1.add(scrollpane1, BorderLayout.CENTER);
		pcb2.add(bremove, BorderLayout.SOUTH);
		pcb2.add(scrollpane2, BorderLayout.CENTER);
		
		pdrop.add(pcb1);
		pdrop.add(pcb2);
		
		// Only OK_OPTION reads the selection; any other result leaves retvalues empty.
		int result = JOptionPane.showConfirmDialog(null, pdrop, "Degree of Difficulty - " + compname, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (result == JOptionPane.OK_OPTION) 
		{
			retvalues = dpl.getSelectedCodes();
		} 
		
		return retvalues;
	}
	
	/**
	 * Validates the |DIFF| codes in diffval and returns a report ending in CRLF. Difficulty counts
	 * as configured only when the setting is SM_TYPE_1 and the style has a non-empty connection
	 * table. In that case at least one code is required and each must be a table key; otherwise
	 * any code at all is an error. The report has a header line naming category, setting, style
	 * and compname with OK or ERROR, and on error the detail lines follow it.
	 */
	public static String checkDifficulty(CompetitionSettings catevent, String compname, String diffval)
	{
		String retvalues = "";
		
		Vector<String> diffvalues = new Vector<String>();
		
		diffval = IWUFHelper.extractDiffValue(diffval);
		try
		{
			if(!diffval.equals(""))
			{
				String[] values = diffval.split(",");
				for (String value : values) 
				{
					diffvalues.add(value.trim());
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		Vector<String> call = new Vector<String>();
		call.addAll((new Vector(IWUFHelper.getConnectionCodes(catevent.getIwufStyle()).keySet())));
		boolean haserror = false;
		
		// Example: with setting 1 and table keys {A1, B2}, the codes A1,X9 give one unknown-code
		// line for X9 and an ERROR header. The same codes under setting 2 give the not-configured
		// line instead.
		if(catevent.getIwufDifficulty() == IWUFHelper.SM_TYPE_1 && call.size() > 0)
		{
			if(diffvalues.size() != 0)
			{
				for(int i=0;i<diffvalues.size();i++)
				{
					if(!call.contains(diffvalues.get(i)))
					{
						retvalues += "-> ERROR -> Athlete has unknown Code: " + diffvalues.get(i) + "\r\n";
						haserror = true;
					}
				}
			}
			else
			{
				retvalues += "-> ERROR -> Athlete has no Difficulty Codes" + "\r\n";
				haserror = true;
			}
		}
		else
		{
			if(diffvalues.size() > 0)
			{
				retvalues += " -> Category not configured for Difficulty, but Athlete has Difficulty Codes" + "\r\n";
				haserror = true;
			}
		}
		
		if(haserror)
		{
			// On error the header is placed before the details already collected; on success the
			// OK line is the whole report, because no details were added.
			retvalues = catevent.getCategoryName() + " (SM: " + catevent.getIwufDifficulty() + " | STYLE:" + catevent.getIwufStyle() + ") -> " + compname + ": ERROR\r\n" + retvalues;
		}
		else
		{
			retvalues += catevent.getCategoryName() + " (SM: " + catevent.getIwufDifficulty() + " | STYLE:" + catevent.getIwufStyle() + ") -> " + compname + ": OK" + "\r\n";
		}	
		diffvalues.clear();
		call.clear();
		
		return retvalues;
	}
	
	
	/**
	 * Opens a modal dialog for ordering the style's routine list. The list keeps the athlete's
	 * current |ROUTINE| codes in their order and appends each routine the athlete lacks, in sorted
	 * order; with no current codes it shows the whole list sorted. OK returns
	 * dpl.getSelectedCodes(), and Cancel or closing returns an empty string.
	 */
	public static String editRoutine(CompetitionSettings catevent, String compname, String diffval)
	{
		String retvalues = "";
		
		Vector<String> diffvalues = new Vector<String>();
		
		diffval = IWUFHelper.extractRoutineValue(diffval);
		
		try
		{
			if(!diffval.equals(""))
			{
				String[] values = diffval.split(",");
				for (String value : values) 
				{
					diffvalues.add(value.trim());
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		String style = catevent.getIwufStyle();
		Vector<String> call = new Vector<String>();
		Vector<String> call2 = new Vector<String>();
		// If the file has no routine row for this style, getRoutineCodes returns null and keySet
		// throws; an unrecognised style yields an empty map and an empty dialog.
		LinkedHashMap<String, String> routines = IWUFHelper.getRoutineCodes(style);
		//THESE COME ORDERED TOO !
		Set<String> keys = routines.keySet();
		// call becomes the working list of routines the athlete lacks, while call2 stays the full
		// list in file order and decides what -Remove may delete.
		for(String key: keys)
		{
			call.add(key);
			call2.add(key);
		}
		
		if(diffvalues != null && diffvalues.size() > 0)
		{
			for(int i=0;i<diffvalues.size();i++)
			{
				if(call.contains(diffvalues.get(i)))
				{
					call.remove(diffvalues.get(i));
				}
			}
		}
		
		Collections.sort(call);
		// Example with routines M1 to M4 and athlete codes M3,M1: call shrinks to M2,M4, so the
		// list becomes M3,M1,M2,M4. With no athlete codes, call still holds all four and itself
		// becomes the sorted list.
		if(diffvalues.size() == 0) diffvalues = call;
		else
		{
			if(call.size() > 0)
			{
				for(int i=0;i<call.size();i++)
				{
					if(!diffvalues.contains(call.get(i)))
					{
						diffvalues.add(call.get(i));
					}
				}
			}
		}
		
		// dpl receives the prepared order together with the full routine list.
		final DifficultyList dpl = new DifficultyList(diffvalues, call2);
		dpl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JPanel pdrop = new JPanel();
		pdrop.setLayout(new GridLayout(1, 1));
		
		JPanel pcb2 = new JPanel();
		pcb2.setLayout(new BorderLayout());
		
		JButton bremove = new JButton("-Remove");
		bremove.addActionListener(new ActionListener() 
		{
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	try
            	{
					if(dpl.getSelectedIndex() > -1)
					{
						String selitem = dpl.getSelectedValue();
						
						// Only codes outside the style's routine list can be removed, so every
						// known routine stays in the list; with an empty routine list nothing can
						// be removed.
						if(call2.size() > 0 && !call2.contains(selitem))
						{
						    dpl.getSelectedModel().remove(dpl.getSelectedIndex());
						}
					}
				}
		        catch(Exception ex){}
	        }
	    });	
		
		JScrollPane scrollpane2 = new JScrollPane(dpl);
		scrollpane2.setPreferredSize(new Dimension(400, 500));
		scrollpane2.setBorder(new TitledBorder(null, "Select Compulsory Movements and Order (Routine)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12)));
		
		pcb2.add(bremove, BorderLayout.SOUTH);
		pcb2.add(scrollpane2, BorderLayout.CENTER);
		
		pdrop.add(pcb2);
		
		// The call blocks until the dialog closes, and only OK_OPTION reads the list.
		int result = JOptionPane.showConfirmDialog(null, pdrop, "Routine - " + compname, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (result == JOptionPane.OK_OPTION) 
		{
			retvalues = dpl.getSelectedCodes();
		} 
		return retvalues;
	}
	
	/**
	 * Validates the |ROUTINE| codes. When the movement setting is 1 and the style has routines,
	 * the athlete must list at least one, every code must be known, and the count must equal the
	 * number of routines for the style. Otherwise any routine code is an error. The report format
	 * matches checkDifficulty, with ROUTINE in place of SM, and the same null result from
	 * getRoutineCodes applies.
	 */
	public static String checkRoutine(CompetitionSettings catevent, String compname, String diffval)
	{
		String retvalues = "";
		
		Vector<String> diffvalues = new Vector<String>();
		
		diffval = IWUFHelper.extractRoutineValue(diffval);
		
		try
		{
			if(!diffval.equals(""))
			{
				String[] values = diffval.split(",");
				for (String value : values) 
				{
					diffvalues.add(value.trim());
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		Vector<String> call = new Vector<String>();
		
		LinkedHashMap<String, String> routines = IWUFHelper.getRoutineCodes(catevent.getIwufStyle());
		Set<String> keys = routines.keySet();
		for(String key: keys) 
		{
			call.add(key);
		}
		
		boolean haserror = false;
		
		if(catevent.getIwufCompMovement() == 1 && call.size() > 0)
		{
			if(diffvalues.size() != 0)
			{
				for(int i=0;i<diffvalues.size();i++)
				{
					if(!call.contains(diffvalues.get(i)))
					{
						retvalues += "-> ERROR -> Athlete has unknown Routine: " + diffvalues.get(i) + "\r\n";
						haserror = true;
					}
				}
				
				// Example: five configured routines and four listed give different number of
				// Routines: 5:4, with the table count first.
				if(call.size() != diffvalues.size())
				{
					retvalues += "-> ERROR -> Athlete has different number of Routines: " + call.size() + ":" + diffvalues.size() + "\r\n";
					haserror = true;
				}
			}
			else
			{
				retvalues += "-> ERROR -> Athlete has no Routine" + "\r\n";
				haserror = true;
			}
		}
		else
		{
			if(diffvalues.size() > 0)
			{
				retvalues += " -> Category not configured for Routine, but Athlete has Routines" + "\r\n";
				haserror = true;
			}
		}
		
		if(haserror)
		{
			retvalues = catevent.getCategoryName() + " (ROUTINE: " + catevent.getIwufCompMovement() + " | STYLE:" + catevent.getIwufStyle() + ") -> " + compname + ": ERROR\r\n" + retvalues;
		}
		else
		{
			retvalues += catevent.getCategoryName() + " (ROUTINE: " + catevent.getIwufCompMovement() + " | STYLE:" + catevent.getIwufStyle() + ") -> " + compname + ": OK" + "\r\n";
		}	
		
		diffvalues.clear();
		call.clear();
		
		return retvalues;
	}
	
	
	/**
	 * Built once and shared: every caller receives the same ArrayList of the strings 80 to 85, so
	 * a change made by one caller is seen by all.
	 */
	private static ArrayList<String> scoreChoices = null;
	public static ArrayList<String> getScoreChoices()
	{
		if(scoreChoices == null)
		{
			scoreChoices = new ArrayList();
			scoreChoices.add("80");
			scoreChoices.add("81");
			scoreChoices.add("82");
			scoreChoices.add("83");
			scoreChoices.add("84");
			scoreChoices.add("85");
		}
		return scoreChoices;
	}
	
	/**
	 * Shows the competitor's current time, given in val1 as seconds, in whole-minute and second
	 * fields. On Ok it passes the new total in seconds to pkt.updateTime under the same name.
	 * Fractions of a second in val1 are dropped.
	 */
	public static void editTime(PointListFrame2 pkt, String name, String sother, CategoryInfo cat, float val1, int rownumber, CompetitionSettings catevent)
	{
		JPanel pselres = new JPanel();
		pselres.setLayout(new GridLayout(2, 2));
		JLabel lpettorale = new JLabel(Translator.translate("general.name"));
		pselres.add(lpettorale);
		JLabel lpettorale2 = new JLabel(name.toUpperCase());
		pselres.add(lpettorale2);
		
		//GET VALUE and UPDATE TIME
		String timeval = "" + val1;
		// Float-to-string conversion writes a dot, so everything before it is the whole seconds:
		// 125.7 gives 125, shown as 2 minutes and 5 seconds.
		timeval = timeval.replace(',', '.');
		int timeseconds = 0;
		try
		{
			if(timeval.indexOf(".") > -1)
			{
				timeseconds = Integer.parseInt(timeval.substring(0, timeval.indexOf(".")).trim());
			}
			else
			{
				timeseconds = Integer.parseInt(timeval);
			}
		}
		catch (Exception e2) 
		{
			// If parsing fails, timeseconds stays 0 and both fields start blank.
			e2.printStackTrace();
		}
		
		JTextField tflunghezzaMIN = new JTextField(3);
		JTextField tflunghezzaSEC = new JTextField(3);
		// A zero or negative time leaves both fields empty rather than showing 0 and 0.
		if(timeseconds > 0)
		{
			tflunghezzaMIN.setText("" + timeseconds/60);
			tflunghezzaSEC.setText("" + timeseconds%60);
		}
		JPanel ptime = new JPanel();
		ptime.setLayout(new GridLayout(1, 6));
		JLabel llunghezza = new JLabel("Time[mm:ss]");
		pselres.add(llunghezza);
		ptime.add(new JLabel("[mm]"));
		ptime.add(tflunghezzaMIN);
		ptime.add(new JLabel("[ss]"));
		ptime.add(tflunghezzaSEC);
		
		pselres.add(ptime);
		
		Object[] options1 = {"Ok", "Cancel"};
		// Ok is option index 0, which equals JOptionPane.OK_OPTION, so only that button saves;
		// Cancel returns 1 and closing the window returns -1.
		int response = JOptionPane.showOptionDialog(null, pselres, name.toUpperCase(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);

		if(response == JOptionPane.OK_OPTION)
		{
			Vector<String> vec = new Vector<String>();
			Vector<Object> vec1 = new Vector<Object>();
			vec1.add(1);
			
			//COMPUTE INSERTED TIME
			int timetotal = 0;
			try
			{
				// Each field is parsed on its own, and a blank or non-numeric field counts as 0.
				// Minutes 2 and seconds 5 give 125. Blank minutes and seconds 90 give 90, since
				// seconds are not limited to 0 to 59.
				timetotal += (Integer.parseInt(tflunghezzaMIN.getText().trim())*60);
			}
			catch(NumberFormatException nfe){}
			try
			{
				timetotal += (Integer.parseInt(tflunghezzaSEC.getText().trim()));
			}
			catch(NumberFormatException nfe){}
			
			// The integer total is passed as a float, the same type as val1.
			pkt.updateTime(name, Float.parseFloat("" + timetotal));
		}
	}
}
