package org.belrerio.set.extension.mapping;

import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.EventData;

/**
 * Manuelle Mappings zwischen Wettbewerb und Wettbewerbsnummer für JSON
 *
 */
public class EventMapping {
	// Wettbewerbsname
	private String internalName;
	// globale Wettbewerbsnummer
	private String sportEventId;
	// Wettbewerbsanzeigename
	private String displayName;
	
	/**
	 * Expects "internalName;id;displayName"; the limit -1 keeps trailing empty fields, so "A;1;"
	 * gives an empty display name. With fewer than three fields the exception is printed and the
	 * remaining fields stay null.
	 */
	public EventMapping(String all, String prefix) {
		try {
			String[] sp = all.split(";",-1);
			internalName = sp[0];
			// A null prefix is prepended as the text "null".
			sportEventId = prefix+sp[1];
			displayName = sp[2];
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * compile list from properties
	 * @param props settings holding the mapping and the prefix
	 * @return all parsed mappings
	 */
	public static ArrayList<EventMapping> parseAll(OdfProperties props) {
		
		String prop = props.getProperty("json.event.mapping");
		String prefix = props.getProperty("json.event.prefix");
		ArrayList<EventMapping> ret = new ArrayList<EventMapping>();
		
		try {
			// Entries are separated by "|"; a null mapping property throws and an empty list is
			// returned.
			String[] all = prop.split("\\|");
			for (int i=0;i<all.length;i++) {
				// Malformed entries are still added, with some fields null.
				ret.add(new EventMapping(all[i], prefix));
			}
			return ret;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * load all available mappings
	 * 	- filter with category names of the current event
	 * @param props settings holding the mapping and the prefix
	 * @return mappings whose internal name is a category of the event
	 */
	public static ArrayList<EventMapping> loadAvailable(OdfProperties props) {
		
		String prop = props.getProperty("json.event.mapping");
		String prefix = props.getProperty("json.event.prefix");
		ArrayList<EventMapping> ret = new ArrayList<EventMapping>();		
		// Loaded before the try, so a failure in the category query is not caught here.
		Vector<String> katbezresult = ResultQueries.loadCategoryNames(EventData.getInstance().getNumber());
		
		try {
			String[] all = prop.split("\\|");
			for (int i=0;i<all.length;i++) {
				EventMapping mapping = new EventMapping(all[i], prefix);
				// Only mappings whose internal name is a category of the current event are kept;
				// matching is exact and case-sensitive.
				if (katbezresult.contains(mapping.getInternalName()))
					ret.add(mapping);
			}
			return ret;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	/**
	 * find the mapping for a category name
	 * @param katbez category name
	 * @param prop settings holding the mapping
	 * @return the mapping or null if none matches
	 */
	public static EventMapping findByInternalName(String katbez, OdfProperties prop) {
		// treffer suchen
		ArrayList<EventMapping> all = EventMapping.parseAll(prop);
		// Re-parses the properties on every call; the first match wins when names repeat.
		for (int i=0;i<all.size();i++) {
			// katbez must not be null.
			if (katbez.equals(all.get(i).getInternalName()))
				return all.get(i);
		}
		return null;
	}
	
	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String name) {
		this.internalName = name;
	}
	
	public String getSportEventId() {
		return sportEventId;
	}
	public void setSportEventId(String sportEventId) {
		this.sportEventId = sportEventId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String name) {
		this.displayName = name;
	}
	
	@Override
	public String toString() {
		return displayName;
	}

}
