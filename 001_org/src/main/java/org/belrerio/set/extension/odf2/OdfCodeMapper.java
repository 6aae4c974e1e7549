/*
 * Builds unit, participant and location codes, and looks up labels, from an OdfProperties object
 * whose values are '|'-separated lists of ';'-separated entries. Most lookups scan entries in
 * order, match a key followed by ';' case-insensitively, and return a fixed field of the first
 * match. They fall back to a dash placeholder or "" when nothing matches or an exception is
 * thrown. A unit code joins an event code found by category name, a phase code and the event unit,
 * and the two unit mapper properties may then replace the phase and unit part. The class keeps no
 * state: loadUnitCode reads the properties file itself, while every other method works on values
 * passed in.
 */
package org.belrerio.set.extension.odf2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;

// Property values are lists of entries separated by '|', each entry holds fields separated by ';'.
public class OdfCodeMapper
{
	/**
	 * Unlike buildUnitCode, nothing here is caught, and no input is checked. An unknown category
	 * or phase leaves dash placeholders inside the code instead of aborting. For example, entries
	 * "A;EVT" in odf.event and "Final;PH" in odf.phase.mapper, with category "a", phase "Final"
	 * and unit "0001", give "EVTPH0001".
	 */
	public static String buildUnitCodeForMatch(OdfProperties prop, TVMatchBean match) {
		
		String eventcode = lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), match.getCategoryName());
		String matchphase = lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"),-1), match.getPhase(),  match.getCategoryName());
		String eventunit = match.getEventUnit();
		
		String unitcode = eventcode + matchphase + eventunit;

		// can be overwritten 
		String customeventcode = OdfCodeMapper.lookupMappedUnit(prop.getProperty("odf.event.unit.mapper").split(Pattern.quote("|"),-1), match.getPhase()+"-"+match.getEventUnit()); 
		// The key is phase + "-" + unit, such as "Final-0001", matched against entries like
		// "FINAL-0001;X". A match keeps the event code and replaces both the phase code and the
		// unit, giving "EVTX".
		if (!customeventcode.equals("")){
			unitcode = eventcode + customeventcode;
		}
		// The special mapper is checked last, so its value wins when both mappers match the same
		// key.
		String customeventcodespecial = OdfCodeMapper.lookupMappedUnitForCategory(prop.getProperty("odf.event.unit.mapper.special").split(Pattern.quote("|"),-1), match.getPhase()+"-"+match.getEventUnit(), match.getCategoryName()); 
		if (!customeventcodespecial.equals("")){
			unitcode = eventcode + customeventcodespecial;
		}

		return unitcode;
	}
	
	
	/**
	 * Returns "" on any null argument, on an unknown category and on an unknown phase, where
	 * buildUnitCodeForMatch would use placeholders. Callers can therefore test the result for
	 * emptiness.
	 */
	public static String buildUnitCode(OdfProperties prop, String phase, String eventunit, String katbez) {
		if (prop==null) return "";
		if (phase==null) return "";
		if (eventunit==null) return "";
		if (katbez==null) return "";
		String eventcode = lookupEventCodeQuiet(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), katbez);
		// The trim means an entry whose code field is blank is treated as absent.
		if (eventcode.trim().equals("")) return "";
		
		String matchphase = lookupPhaseValueOrEmpty(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"),-1), phase,  katbez);
		if (matchphase.trim().equals("")) return "";

		// A blank category could still have matched an entry beginning with ';' above, so it is
		// rejected here even after both lookups succeeded.
		if (katbez.trim().equals("")) return "";
		
		// The unit is appended as given and is not checked for blankness.
		String unitcode = eventcode + matchphase + eventunit;

		// can be overwritten 
		String customeventcode = OdfCodeMapper.lookupMappedUnit(prop.getProperty("odf.event.unit.mapper").split(Pattern.quote("|"),-1), phase+"-"+eventunit); 
		if (!customeventcode.equals("")){
			unitcode = eventcode + customeventcode;
		}
		String customeventcodespecial = OdfCodeMapper.lookupMappedUnitForCategory(prop.getProperty("odf.event.unit.mapper.special").split(Pattern.quote("|"),-1), phase+"-"+eventunit, katbez); 
		if (!customeventcodespecial.equals("")){
			unitcode = eventcode + customeventcodespecial;
		}

		return unitcode;
	}
	
	
	/**
	 * Reads the properties file afresh on every call. Any failure, including a missing property
	 * key, is swallowed, and the result is then "". The stream opened here is closed once the
	 * properties are loaded.
	 */
	public static String loadUnitCode(String catname, String phase, String eventunitstr) {
		String unitcode = "";
		try { 
			// An empty settings path means no file is read, and "" is returned.
			if (!AppSettings.getSetOdfPropertiesFile().equals("")){ 
	        	File propfile = new File (AppSettings.getSetOdfPropertiesFile());
	        	
	        	if (propfile.exists()){
	        		OdfProperties prop = new OdfProperties();
	        		InputStream input = null;
	        		input = new FileInputStream( AppSettings.getSetOdfPropertiesFile() );
	        		try {
	        			prop.load( new InputStreamReader( input , "UTF-8" )  );
	        		} finally {
	        			// Closing in finally releases the stream even when load throws; that
	        			// exception then reaches the outer catch.
	        			input.close();
	        		}
	        			        		         		
	        			// Built the same way as buildUnitCodeForMatch, so a missing category or
	        			// phase gives placeholders rather than "".
	        			String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), catname);
            			String matchphase = OdfCodeMapper.lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"),-1), phase, catname);
            			String eventunit = eventunitstr;

            			unitcode = eventcode + matchphase + eventunit;
            	
            			// can be overwritten 
            			String customeventcode = OdfCodeMapper.lookupMappedUnit(prop.getProperty("odf.event.unit.mapper").split(Pattern.quote("|"),-1), phase+"-"+eventunitstr); 
            			if (!customeventcode.equals("")){
            				unitcode = eventcode + customeventcode;
            			} 
            			String customeventcodespecial = OdfCodeMapper.lookupMappedUnitForCategory(prop.getProperty("odf.event.unit.mapper.special").split(Pattern.quote("|"),-1), phase+"-"+eventunitstr, catname); 
            			if (!customeventcodespecial.equals("")){
            				unitcode = eventcode + customeventcodespecial;
            			}
	        		}
	        	}
		} catch (Exception e) {  }
		// If an override lookup throws, the code assembled before it is kept as the result.
		return unitcode;
	}
	
	
	/**
	 * The unit part is always eight dashes, and neither unit mapper is consulted.
	 */
	public static String buildUnitCodeWithBlank(OdfProperties prop, TVMatchBean match) {
		
		
		String eventcode = lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), match.getCategoryName());
		String matchphase = lookupPhaseValue(prop.getProperty("odf.phase.mapper").split(Pattern.quote("|"),-1), match.getPhase(),  match.getCategoryName());
		
		String eventunit = "--------";
		
		String unitcode = eventcode + matchphase + eventunit;
		
		return unitcode;
	}
	
	/**
	 * The first entry whose text starts with the category plus ';' wins, and its field 1 is
	 * returned. Such an entry always has a field 1 after the split. A null category throws inside
	 * the try and ends in the dash fallback.
	 */
	public static String lookupEventCode(String[] sessions_props, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				return session_prop[1];
			}
		}}catch (Exception e) { }
		return "----------------------------------";
	}
	
	/**
	 * Same lookup, but "" on a miss, which lets buildUnitCode detect an unknown category.
	 */
	public static String lookupEventCodeQuiet(String[] sessions_props, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				return session_prop[1];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	
	/**
	 * A matching entry with three fields or fewer is skipped, and the scan goes on to later
	 * entries with the same key.
	 */
	public static String findCategoryIndexThree(String[] sessions_props, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				if (session_prop.length>3)	
				return session_prop[3];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	
	/**
	 * A matching entry with four fields or fewer is skipped, and the scan continues.
	 */
	public static String findCategoryIndexFour(String[] sessions_props, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				if (session_prop.length>4)
				return session_prop[4];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * Returns field 5 of a matching entry, or "" on a miss or on any exception.
	 */
	public static String findCategoryIndexFive(String[] sessions_props, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				if (session_prop.length>4)
				return session_prop[5];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * The key is phase-unit, such as "Final-0001". Field 1 holds the replacement for the phase and
	 * unit part of the code.
	 */
	public static String lookupMappedUnit(String[] sessions_props, String eventcodemapping) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventcodemapping.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
		
				return session_prop[1];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * Field 2 of a matching entry is a category fragment, matched as a case-insensitive substring.
	 * For example, "women" matches "Women -52". An empty fragment matches every category, because
	 * indexOf("") is 0. An entry whose fragment does not match is passed over, and the scan
	 * continues.
	 */
	public static String lookupMappedUnitForCategory(String[] sessions_props, String eventcodemapping, String categoryname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventcodemapping.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
					if (categoryname.toUpperCase().indexOf(session_prop[2].toUpperCase())>-1){
						return session_prop[1];
					}
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * Performs the same lookup as lookupMappedUnit, returning field 1 of the first entry whose key
	 * matches.
	 */
	public static String lookupMappedValue(String[] sessions_props, String eventcodemapping) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventcodemapping.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
					return session_prop[1];
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * Because the first matching entry with no category fragment returns at once, any
	 * category-specific entries for the same key must come before it in the list to take effect.
	 */
	public static String lookupMappedValueForCategory(String[] sessions_props, String eventcodemapping, String categoryname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventcodemapping.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				// no category restriction given: the mapping applies to all categories
				if ((session_prop.length<=2)||(session_prop[2].trim().equals(""))){
					return session_prop[1];
				}
					if (categoryname.toUpperCase().indexOf(session_prop[2].toUpperCase())>-1){
						return session_prop[1];
					}
			}  
		}}catch (Exception e) {  }
		return "";
	}
	
	/**
	 * Returns field 2. A matching entry with only two fields throws inside the try and yields "".
	 */
	public static String lookupEventName(String[] sessions_props, String catname) {
		 
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(catname.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				return session_prop[2];
			}
		}}catch (Exception e) {  }
		return "";
	}
	
	
	/**
	 * Only the first entry with a matching phase key is used. If it has a field 3 and its field 2
	 * is a substring of the category, field 3 is returned; otherwise field 1 is returned. For
	 * example, "Final;F;TEAM;FT" gives "FT" for "Mixed Team" and "F" for "Men -60".
	 */
	public static String lookupPhaseValue(String[] sessions_props, String phase, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(phase.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				
				if (session_prop.length>3){
					if ((catname.toUpperCase().indexOf(session_prop[2].toUpperCase())>-1)){ 
						return session_prop[3];
					}
				} 
				return session_prop[1];
			}
		}}catch (Exception e) {  }
		return "----";
	}
	
	/**
	 * Same choice as lookupPhaseValue, but "" on a miss, so buildUnitCode can reject an unknown
	 * phase.
	 */
	public static String lookupPhaseValueOrEmpty(String[] sessions_props, String phase, String catname) {
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(phase.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				
				if (session_prop.length>3){
					if ((catname.toUpperCase().indexOf(session_prop[2].toUpperCase())>-1)){ 
						return session_prop[3];
					}
				} 
				return session_prop[1];
			}
		}}catch (Exception e) {  }
		return "";
	}
	
	
	/**
	 * Returns field 9 of the entry keyed by the unit. A shorter matching entry throws, and the
	 * dash fallback is returned.
	 */
	public static String lookupUnitField(String[] sessions_props, String eventunit) {
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventunit.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				return session_prop[9];
			}
		}}catch (Exception e) {  }
		return "----";
	}
	
	
	/**
	 * A matching entry with a blank field 11 does not end the scan; later entries with the same
	 * key are still tried. Any exception, including a matching entry with fewer than twelve
	 * fields, returns the dash value at once and skips the odf.phase fallback.
	 */
	public static String lookupUnitPhaseName(String[] sessions_props, String eventunit, OdfProperties prop) {
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventunit.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				
				 
				if (!session_prop[11].trim().equals("")){
					return session_prop[11];
				}
				 
			}
		}
		
		// fall back to the phase list
		if (prop.containsKey("odf.phase")){
			return lookupFinalPhaseName(prop.getProperty("odf.phase").split(Pattern.quote("|"),-1), eventunit);
		}
		return "----";
		}catch (Exception e) {return "----";}
		
	}
	
	
	/**
	 * The direction is reversed here: the entry's field 0 must be a prefix of the unit. Empty keys
	 * are skipped, because an empty prefix would match every unit. List order decides ties; for
	 * example, "AB;x|ABC;y" gives "x" for unit "ABC1".
	 */
	public static String lookupByPrefix(String[] sessions_props, String eventunit ) {
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			String[] session_prop = sessions_props[j].split(";",-1);
			
			if (session_prop[0].equals("")) continue;
			if (eventunit.toUpperCase().startsWith(session_prop[0].toUpperCase() )){
				return session_prop[1];
			}
		}
		}catch (Exception e) {  }
		return "----";
	}
	
	
	/**
	 * Uses the same prefix match as lookupByPrefix. A label ending in "inals" is made singular, so
	 * "Semifinals" becomes "Semifinal". replace changes every occurrence of "inals" in the label,
	 * not only the ending.
	 */
	public static String lookupFinalPhaseName(String[] sessions_props, String eventunit ) {
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			String[] session_prop = sessions_props[j].split(";",-1);
			
			if (session_prop[0].equals("")) continue;
			if (eventunit.toUpperCase().startsWith(session_prop[0].toUpperCase() )){
 
					if (session_prop[1].endsWith("inals")){
						return session_prop[1].replace("inals", "inal");
					}else{
						return session_prop[1];
					}
			}
		}
		}catch (Exception e) {  }
		return "----";
	}
	
	/**
	 * Only the first entry keyed by the unit decides the answer: true when "FOLLOWED BY" appears
	 * anywhere in it, in any case.
	 */
	public static boolean isFollowedBy(String[] sessions_props, String eventunit) {
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			if (sessions_props[j].toUpperCase().startsWith(eventunit.toUpperCase()+";")){
				if (sessions_props[j].toUpperCase().indexOf("FOLLOWED BY")>-1) return true;
				return false;
			}
		}
		}catch (Exception e) {  }
		return false;
	}
	
	/**
	 * Without a try block, a null session or null array throws to the caller.
	 */
	public static String lookupSessionName(String[] sessions_props, String session) {
		
		
		for (int j=0; j< sessions_props.length;++j){
			
			if (sessions_props[j].toUpperCase().startsWith(session.toUpperCase()+";")){
				String[] session_prop = sessions_props[j].split(";",-1);
				return session_prop[1];
			}
		}
		
		return "----";
	}
	
	/**
	 * The category is upper-cased, but field 0 is not, so a key matches only when it is written in
	 * upper case. An empty key matches every category. An out-of-range position throws inside the
	 * try, and "REFEREE" is returned.
	 */
	public static String lookupRefereeRole(String[] sessions_props, String catname,  int position) {
		
		
		try { 
		for (int j=0; j< sessions_props.length;++j){
			
			
				String[] session_prop = sessions_props[j].split(";",-1);
				if (catname.toUpperCase().indexOf(session_prop[0])>-1){
					return session_prop[position];
				}
			
		}}catch (Exception e) { }
		
		
		//if incomplete parameter, default them:
		return "REFEREE";
	}
	
   /**
    * Matches as lookupRefereeRole does, but the fallback depends on the position: 1 gives
    * "REFEREE", and 3 gives "JUDGE 2".
    */
   public static String lookupRoleOrJudge(String[] sessions_props, String catname,  int position) {
		
		 
		try { 
		for (int j=0; j< sessions_props.length;++j){
			
			
				String[] session_prop = sessions_props[j].split(";",-1);
				if (catname.toUpperCase().indexOf(session_prop[0])>-1){
					return session_prop[position];
				}
			
		}}catch (Exception e) { }
		
		if (position==1){
			return "REFEREE";
		}
		return "JUDGE "+(position-1);
		 
	}
	
	
	/**
	 * Uses exact, case-sensitive equality with a whole entry. isirm is never changed, so a miss
	 * returns false.
	 */
	public static boolean containsWinType(String[] sessions_props, String wintype) {
		
		if (wintype.equals(""))return false;
		boolean isirm = false;
		try { 
			for (int j=0; j< sessions_props.length;++j){
				
				if (sessions_props[j].equals(wintype)){
					return true;
				}
			}
		} catch (Exception e) { }
		
		return isirm;
	}
	
	
	/**
	 * The event code comes from the category, and odf.event.unit entries are matched by a plain
	 * prefix without ';'. Field 0 of the first entry whose field 9 equals the medal flag and whose
	 * field 6 is "Unit" is returned. An exception from a short entry abandons the whole scan and
	 * returns "".
	 */
	public static String findEventUnitCode(OdfProperties prop,String catname, String medalflag) {
		
		
		String eventcode = lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), catname);
		String[] eventunits = prop.getProperty("odf.event.unit").split(Pattern.quote("|"),-1);
		
		try {
			for (int j =0; j< eventunits.length;++j){
				
				// A plain prefix, so event code "EV" also matches entries starting "EV2". An
				// unknown category searches for entries starting with the dash placeholder.
				if (eventunits[j].toUpperCase().startsWith(eventcode.toUpperCase())){
					String[] eventunit = eventunits[j].split(";",-1);
					
					if ((eventunit[9].equals(medalflag))&&(eventunit[6].equals("Unit"))){
						return eventunit[0];
					}
					
				}
			}
		} catch (Exception e) { }
		return "";
	}
	
	
	/**
	 * Returns the date in field 14 of the first entry of the event whose flag matches and whose
	 * date is set. Otherwise the last non-empty date seen is returned. For example, entries
	 * (N,d1), (Y,""), (N,d2) with flag Y give d2. An exception returns the date remembered so far.
	 */
	public static String findEventUnitDate(OdfProperties prop,String catname, String medalflag) {
		
		
		String eventcode = lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"),-1), catname);
		
		String[] eventunits = prop.getProperty("odf.event.unit").split(Pattern.quote("|"),-1);
		
		String date="";
		try {
			for (int j =0; j< eventunits.length;++j){
				
				if (eventunits[j].toUpperCase().startsWith(eventcode.toUpperCase())){
					String[] eventunit = eventunits[j].split(";",-1);
					
					// remember the last known date of this event as fallback
					if (!eventunit[14].equals("")){
						date = eventunit[14];
					}
					if ((eventunit[9].equals(medalflag))&&(!eventunit[14].equals(""))){
						return eventunit[14];
					}
					
				}
			}
		} catch (Exception e) { }
		return date;
	}
	
	
	 /**
	  * Type names are compared case-sensitively, and an unrecognised type returns the id
	  * unchanged. Any parse failure is caught, which leaves the code as the id string.
	  */
	 public static String buildParticipantCode(String id, String extid, String type, OdfProperties prop){
		 
		 
		 // String concatenation turns a null id into "null", which is the result whenever no later
		 // branch replaces it.
		 String code=""+id;
		  
    			// When useexternal is "true", a non-blank external id is returned as is, with no
    			// offset applied.
    			if (prop.containsKey("odf.code.useexternal")){
    				if ((prop.getProperty("odf.code.useexternal").equals("true")) && 
    						(extid!=null) &&!extid.trim().equals("")){
    					return extid;
    				}
    			}
     			try {
    			//check type, add offset:
    			if (type.equals("ATHLETE") && (!prop.getProperty("odf.code.range.start.athlete").equals(""))){
    				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.athlete"));
    				code = ""+ (Integer.parseInt(id)+typeadd);
    				
    			}
    			if (type.equals("COACH") && (!prop.getProperty("odf.code.range.start.coach").equals("")) ){
    				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.coach"));
    				code = ""+ (Integer.parseInt(id)+typeadd);
    			}
    			if (type.equals("REFEREE") && (!prop.getProperty("odf.code.range.start.referee").equals("")) ){
    				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.referee"));
    				code = ""+ (Integer.parseInt(id)+typeadd);
    			}
    			if (type.equals("OFFICIAL") && (!prop.getProperty("odf.code.range.start.official").equals("")) ){
    				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.official"));
    				code = ""+ (Integer.parseInt(id)+typeadd);
    			}
    			// Resolution order for teams: a team code tag in the team comment first, then the
    			// team id from TeamQueries plus the offset, then the given id plus the offset.
    			if (type.equals("TEAM") && (!prop.getProperty("odf.code.range.start.team").equals("")) ){
    				
    				 
    				
    				//check for team code in team comment:
    				if (id!=null && !id.equals("")){
    					
    				
    				 	// Runs a database query on every call for a team.
    				 	String comment = RegistrationQueries.loadTeamCommentById(Integer.parseInt(id));
        				
        				String teamcode = CommentTags.extractTag(comment,CommentTags.teamCodeStartTag,CommentTags.teamCodeEndTag );
        				if(!teamcode.equals("")){
        					// A tagged team code is used verbatim, without the range offset.
        					code=teamcode;
        				}else{
        				
        					// otherwise use the team id found for this event, plus offset
            				ArrayList<String> teamids = TeamQueries.getTeamNnrStrings(Integer.parseInt(id));
            				// Takes the smallest team id for the event number held by EventData's
            				// singleton instance, from the team's id strings.
            				int realteamid = TeamQueries.findMinTeamId(EventData.getInstance().getNumber(), teamids);
            				 
            				// A result of zero or less means no usable team id was found, so the
            				// given id is offset instead.
            				if (realteamid>0){
            				
            					int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.team"));
                				code = ""+ (realteamid+typeadd);
            				}else{
               				 
                				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.team"));
                				code = ""+ (Integer.parseInt(id)+typeadd);
            				
            			}
        				}
    				}else{
    					 
        				
        				// This branch is reached only with a null or empty id. Parsing it throws,
        				// the exception is caught, and the result stays "null" or "".
        				int typeadd = Integer.parseInt(prop.getProperty("odf.code.range.start.team"));
        				code = ""+ (Integer.parseInt(id)+typeadd);
    				}
    			}
     			}catch (Exception e) { }
    			 
    	 
    	return code;
	}
	 
	 
	 /**
	  * The mats property holds one ';' entry per mat, each split on ','. fop is 1-based, so fop
	  * "2" takes field 0 of the second entry. A non-numeric or out-of-range fop, or a missing
	  * field, is caught, and the default location stays.
	  */
	 public static String getSessionLocation(TVMatchBean match, OdfProperties prop) {
		 String location = prop.getProperty("odf.dtscheduleupdate.session.location");
		 try {
			if (!prop.getProperty("odf.dtscheduleupdate.session.location.mats").equals("") ){
				if (!match.getFop().equals("")){
					int fop = Integer.parseInt(match.getFop());
					String[] loc_mats = prop.getProperty("odf.dtscheduleupdate.session.location.mats").split(";",-1);
					location = loc_mats[fop-1].split(",",-1)[0];
				}	
			}
		 }catch (Exception e) { }
		 
		 return location;
	 }
	 
	 /**
	  * Uses the same mat table as getSessionLocation, but takes field 1; any failure keeps the
	  * default location.
	  */
	 public static String getSessionRoom(TVMatchBean match, OdfProperties prop) {
		 String location = prop.getProperty("odf.dtscheduleupdate.session.location");
		 try {
			if (!prop.getProperty("odf.dtscheduleupdate.session.location.mats").equals("") ){
				if (!match.getFop().equals("")){
					int fop = Integer.parseInt(match.getFop());
					String[] loc_mats = prop.getProperty("odf.dtscheduleupdate.session.location.mats").split(";",-1);
					location = loc_mats[fop-1].split(",",-1)[1];
				}	
			}
		 }catch (Exception e) {  }
		 
		 return location;
	 }
	 
	 /**
	  * Takes field 2 of the mat entry. A fop of zero or less, or any failure, returns "" rather
	  * than the default location.
	  */
	 public static String getFopName(int fop, OdfProperties prop) {
		 String fopname = "";
		 try {
			if (!prop.getProperty("odf.dtscheduleupdate.session.location.mats").equals("") ){
				if (fop>0){
					String[] loc_mats = prop.getProperty("odf.dtscheduleupdate.session.location.mats").split(";",-1);
					fopname = loc_mats[fop-1].split(",",-1)[2];
				}	
			}
		 }catch (Exception e) { }
		 
		 return fopname;
	 }
	 
	 
	 
	 /**
	  * Field 0 needs only to appear somewhere in the unit, and an empty field 0 matches every
	  * unit. Field 5 must be non-empty and appear in the category. which 1 returns field 1, which
	  * 2 returns field 3, and any other value keeps scanning. An entry with fewer than six fields
	  * throws and ends the scan with "".
	  */
	 public static String lookupSessionValueForUnit(String[] sessions_props, String unit, int which, String catname){
		 try {
			 for (int j=0; j< sessions_props.length;++j){
				 String[] session_prop = sessions_props[j].split(";",-1);
				 if (unit.toUpperCase().indexOf(session_prop[0].toUpperCase())>-1){
					 if (!session_prop[5].equals("")){
						 if (catname.toUpperCase().indexOf(session_prop[5].toUpperCase())>-1){
							 if (which==1){
								 return session_prop[1];
							 }
							 if (which==2){
								 return session_prop[3];
							 }
							
						 }
					 }
				 }
			 }
		 }catch (Exception e) { }
		 return "";
	 }
	 
	 /**
	  * Matches entries as lookupSessionValueForUnit does, but returns field 2 for which 1 and
	  * field 4 for which 2.
	  */
	 public static String lookupSessionAltValue(String[] sessions_props, String unit, int which, String catname){
		 try {
			 for (int j=0; j< sessions_props.length;++j){
				 String[] session_prop = sessions_props[j].split(";",-1);
				 if (unit.toUpperCase().indexOf(session_prop[0].toUpperCase())>-1){
					 if (!session_prop[5].equals("")){
						 if (catname.toUpperCase().indexOf(session_prop[5].toUpperCase())>-1){
							 if (which==1){
								 return session_prop[2];
							 }
							 if (which==2){
								 return session_prop[4];
							 }
							
						 }
					 }
				 }
			 }
		 }catch (Exception e) { }
		 return "";
	 }
	 
	 
	 /**
	  * Searches for ";" plus the code anywhere in the upper-cased entry, so the code must be
	  * passed in upper case and may match any field after the first. Returns field 0.
	  */
	 public static String findUnitNameByCode(String[] sessions_props, String eventcode){
		 try {
			 for (int j=0; j< sessions_props.length;++j){
				 
				 if (sessions_props[j].toUpperCase().indexOf(";"+eventcode)>-1){
					 String[] session_prop = sessions_props[j].split(";",-1);
					 return session_prop[0];
					 
				 }
			 }
		 }catch (Exception e) {  }
		 return "";
	 }
	 
	 /**
	  * Uses the same search as findUnitNameByCode but returns field 2; a matching entry with fewer
	  * than three fields yields "".
	  */
	 public static String findUnitTypeByCode(String[] sessions_props, String eventcode){
		 try {
			 for (int j=0; j< sessions_props.length;++j){
				 
				 if (sessions_props[j].toUpperCase().indexOf(";"+eventcode)>-1){
					 String[] session_prop = sessions_props[j].split(";",-1);
					 return session_prop[2];
					 
				 }
			 }
		 }catch (Exception e) {  }
		 return "";
	 }
	 
	 /**
	  * True when any entry appears in the category, ignoring case. An empty entry, such as one
	  * left by a trailing '|', matches every non-empty category.
	  */
	 public static boolean isPlayByPlay(String[] sessions_props, String catname){
		 
		 if (catname.equals(""))return false;
			boolean isplaybyplay = false;
			try { 
				for (int j=0; j< sessions_props.length;++j){
					
					if (catname.toUpperCase().indexOf(sessions_props[j].toUpperCase())>-1){
						return true;
					}
				}
			} catch (Exception e) {  }
			
			return isplaybyplay; 
	 }
	 
	 /**
	  * Returns field 10 of the entry keyed by the unit, or "" on a miss or a short entry.
	  */
	 public static String lookupUnitType(String[] sessions_props, String eventunit){
		 String eventunittype = ""; 
		 try { 
				for (int j=0; j< sessions_props.length;++j){
					
					 if (sessions_props[j].toUpperCase().startsWith(eventunit.toUpperCase()+";")){
							String[] session_prop = sessions_props[j].split(";",-1);
							 return session_prop[10];
						}   
				}
			} catch (Exception e) {  }
			
			return eventunittype; 
	 }
	 
	 /**
	  * Entries here are split on ',' rather than ';'. Field 0 is not upper-cased, so it matches
	  * only when written in upper case; the result is field 1.
	  */
	 public static String lookupReferenceByCategory(String[] sessions_props, String catname){
		 
		 
		 try { 
				for (int j=0; j< sessions_props.length;++j){
					String[] session_prop = sessions_props[j].split(",",-1);
					 if (catname.toUpperCase().indexOf(session_prop[0])>-1){
							return session_prop[1];
						}   
				}
			} catch (Exception e) {  }
			
			return ""; 
	 }
	

}
