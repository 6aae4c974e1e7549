/*
 * Keeps PDF report version strings as system parameters keyed DT_PDF_<event number>_<identifier>,
 * so each event has its own versions. An empty stored value counts as no version, and the reads
 * then fall back to "1.0".
 */
package org.belrerio.set.extension.odf.pdf;

import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.model2.EventData;

public class PdfVersionStore {

	public static final String KEY_PREFIX = "DT_PDF_";
	
	public static String getVersion(String identifier)
	{
		String version = "1.0";
		version = SysParamDao.getParam(KEY_PREFIX+EventData.getInstance().getNumber()+"_"+identifier);
		if (version.equals(""))
		{
			version = "1.0";
		}
		return version;
	}
	
	public static String getNextVersion(String identifier)
	{
		String version = "1.0";
		version = SysParamDao.getParam(KEY_PREFIX+EventData.getInstance().getNumber()+"_"+identifier);
		if (version.equals(""))
		{
			version = "1.0";
		}
		else
		{
			// Truncates the stored number and adds one: "2.0" gives "3.0", and "2.7" also gives
			// "3.0". A non-numeric value throws NumberFormatException.
			int versionint = (int) Float.parseFloat(version);
			version = (versionint+1)+".0";
		}
		return version;
	}
	
	/**
	 * Returns true only for a non-empty stored value.
	 */
	public static boolean hasVersion(String identifier)
	{
		String version = "";
		version = SysParamDao.getParam(KEY_PREFIX+EventData.getInstance().getNumber()+"_"+identifier);
		if (version.equals(""))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public static void setVersion(String identifier, String value)
	{
		// Deleting before inserting leaves a single row per key.
		SysParamDao.deleteParam(KEY_PREFIX+EventData.getInstance().getNumber()+"_"+identifier);
		SysParamDao.insertParam(KEY_PREFIX+EventData.getInstance().getNumber()+"_"+identifier, value);
	}
}
