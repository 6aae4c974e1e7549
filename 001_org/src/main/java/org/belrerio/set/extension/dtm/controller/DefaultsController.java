/*
 * Loads an event's defaults, fight time and color, from the dtmdefaults table and resolves them
 * for a category. getFighttimeDefaults keys each row by its priority. The find methods look a
 * category up under the same keys from most to least specific: category name, type plus sex, type,
 * then "allcategories". buildKeyCategoryTreeBean and getFullString must produce the same strings
 * the loader stores, or lookups miss. containsBean, deleteAll and getLastId query the same table
 * through the inherited db, which must already be connected.
 */
package org.belrerio.set.extension.dtm.controller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.DTMLocalTimeTextField;
import org.belrerio.set.extension.dtm.view.DTMSettings;

public class DefaultsController extends DTMController {
	
	// key for the map: catname for priority==1, "type+sex" for priority==3, "type" for priority==4 and "allcategories" for priority==5
	public ObservableMap<String,DefaultBean> getFighttimeDefaults(Integer vernr) {
		HashMap<String, DefaultBean> map = new HashMap<String, DefaultBean>();
		String stmtString = "SELECT * FROM dtmdefaults WHERE vernr = " + vernr;
		ResultSet rs = db.executeString(stmtString);
		try {
			while (rs.next()) {
				DefaultBean bean = (new DefaultBean(
						rs.getInt("id")
						,rs.getInt("vernr")
						,rs.getString("type")
						,rs.getString("sex")
						,rs.getString("catname")  
						,rs.getInt("fighttime")
						,rs.getString("color")
						,this));
				// Each row lands under one key chosen by its priority; priority 2 has no branch
				// and, like any other value, is logged and dropped at the final else.
				if(bean.priority()==1)
				{
					if(map.containsKey(bean.getCatname()))
					{
						log.severe("Duplicate FighttimeDefault bean detected! Id: " + bean.getId());
					}
					// A duplicate is logged but still put, so the row read last replaces the
					// earlier one.
					map.put(bean.getCatname(), bean);
				}
				else	if(bean.priority()==3)
				{
					
					// Type and sex are lowered and expanded before joining, e.g. type "T" and sex
					// "m" give "teammale", the same form buildKeyCategoryTreeBean builds.
					if(map.containsKey(getFullString(bean.getType().toLowerCase())+getFullString(bean.getSex().toLowerCase())))
					{
						log.severe("Duplicate FighttimeDefault bean detected! Id: " + bean.getId());
					}
					map.put(getFullString(bean.getType().toLowerCase())+getFullString(bean.getSex().toLowerCase()), bean);
				}
				else	if(bean.priority()==4)
				{
					if(map.containsKey(""+getFullString(bean.getType().toLowerCase())))
					{
						log.severe("Duplicate FighttimeDefault bean detected! Id: " + bean.getId());
					}
					map.put(""+getFullString(bean.getType().toLowerCase()), bean);
				}
				else	if(bean.priority()==5)
				{
					if(map.containsKey("allcategories"))
					{
						log.severe("Duplicate FighttimeDefault bean detected! Id: " + bean.getId());
					}
					map.put("allcategories", bean);
				}
				else
				{
					log.severe("FighttimeDefault bean is invalid! No priority found.");
				}
			}
		} catch (SQLException e) {
			// On a read error the map holds only the rows read so far.
			e.printStackTrace();
		}
		// The observable map wraps the HashMap, so iteration order is not the row order.
		return FXCollections.observableMap(map);
	}

	public ObservableMap<String,DefaultBean> getFighttimeDefaultsForLoadSettings(int vernr)
	{
		ObservableMap<String,DefaultBean> map = getFighttimeDefaults(vernr);
		// The beans inside the returned map are changed in place: each gets a new checkbox, while
		// its delete button is hidden and its color and time editing are switched off.
		for(Object key : map.keySet())
		{
			DefaultBean bean = map.get(key);
			bean.setCbLoad(new SimpleObjectProperty(new CheckBox()));
			bean.getDeleteImageViewButton().getValue().visibleProperty().set(false);
			bean.getColorPicker().getValue().disableProperty().set(true);
			bean.getLocalTimeTextField().getValue().disableProperty().set(true);
		}
		return map;
	}
	
	
	public String buildKeyCategoryTreeBean(CategoryTreeBean category) {
		String type;
		// The team flag is matched case-insensitively and a null flag counts as individual; e.g.
		// team "t" with sex "" gives "teammixed".
		if (category.getTeam() != null && category.getTeam().toLowerCase().equals("t")) {
			type = "team";
		}

		else {
			type = "individual";
		}
		return type + getFullString(category.getSex().toLowerCase());

	}

	public DefaultBean findDefaultBeanForCategoryTreeBean(ObservableMap<String, DefaultBean> map,
			CategoryTreeBean category) {
		String priority1Key = category.getOrigkatbez();
		String priority3Key = buildKeyCategoryTreeBean(category);
		String priority4Key;
		// Unlike the key builder above, this comparison is case-sensitive and expects a non-null
		// team flag.
		if (category.getTeam().equals("t")) {
			priority4Key = "team";
		} else {
			priority4Key = "individual";
		}
		String priority5Key = "allcategories";
		// The first non-null entry wins, so a category-name default hides all broader ones; null
		// means no level matched.
		if (map.get(priority1Key) != null) {
			return map.get(priority1Key);
		} else if (map.get(priority3Key) != null) {
			return map.get(priority3Key);
		} else if (map.get(priority4Key) != null) {
			return map.get(priority4Key);
		} else if (map.get(priority5Key) != null) {
			return map.get(priority5Key);
		}
		else
		{
			return null;
		}
	}


	public Integer findFighttimeForCategoryTreeBean(ObservableMap<String,DefaultBean> fighttimeDefaults,CategoryTreeBean category)
	{
		String priority1Key = category.getOrigkatbez();
		String priority3Key = buildKeyCategoryTreeBean(category);
		String priority4Key;
		if (category.getTeam().equals("t")) {
			priority4Key = "team";
		} else {
			priority4Key = "individual";
		}
		String priority5Key = "allcategories";
		// Categories with a non-zero type are looked up by their original name, type 0 by the
		// current name.
		if(category.getType()!=0)
		{
			//old categories are found by the original-name
			priority1Key=category.getOrigkatbez();
		}
		
		else
		{
			priority1Key=category.getKatbez();
		}
		// A level whose fight time is 0 counts as unset and falls through; e.g. a category entry
		// with 0 and an "allcategories" entry with 180 yield 180. If every level is unset or
		// missing, the DTMSettings constant is used.
		if (fighttimeDefaults.get(priority1Key) != null && fighttimeDefaults.get(priority1Key).getFighttime()!=0)
		{
			return fighttimeDefaults.get(priority1Key).getFighttime();
		}else if (fighttimeDefaults.get(priority3Key) != null&& fighttimeDefaults.get(priority3Key).getFighttime()!=0) {
			return fighttimeDefaults.get(priority3Key).getFighttime();
		}else if (fighttimeDefaults.get(priority4Key) != null&& fighttimeDefaults.get(priority4Key).getFighttime()!=0) {
			return fighttimeDefaults.get(priority4Key).getFighttime();
		} else if (fighttimeDefaults.get(priority5Key) != null && fighttimeDefaults.get(priority5Key).getFighttime()!=0) {
			return fighttimeDefaults.get(priority5Key).getFighttime();
		}
		else
		{
			return DTMSettings.FIGHTTIME_ALLCATEGORIES;
		}
	}

	public String findColorForCategoryTreeBean(ObservableMap<String,DefaultBean> defaults,CategoryTreeBean category)
	{
		String priority1Key = category.getOrigkatbez();
		String priority3Key = buildKeyCategoryTreeBean(category);
		String priority4Key;
		if (category.getTeam().equals("t")) {
			priority4Key = "team";
		} else {
			priority4Key = "individual";
		}
		String priority5Key = "allcategories";
		
		if(category.getType()!=0)
		{
			//old categories are found by the original-name
			priority1Key=category.getOrigkatbez();
		}
		
		else
		{
			priority1Key=category.getKatbez();
		}
		// An empty color counts as unset here, the same way fight time 0 does above.
		if (defaults.get(priority1Key) != null && !defaults.get(priority1Key).getColor().equals(""))
		{
			return defaults.get(priority1Key).getColor();
		}
		else if (defaults.get(priority3Key) != null&& !defaults.get(priority3Key).getColor().equals("")) {
			return defaults.get(priority3Key).getColor();
		}else if (defaults.get(priority4Key) != null&& !defaults.get(priority4Key).getColor().equals("")) {
			return defaults.get(priority4Key).getColor();
		} else if (defaults.get(priority5Key) != null && !defaults.get(priority5Key).getColor().equals("")) {
			return defaults.get(priority5Key).getColor();
		}
		else
		{
			// With no color set at any level, the fallback depends on sex: "m", "f", and anything
			// else is treated as mixed.
			if(category.getSex().equals("m"))
			{
				return DTMSettings.COLOR_MALE;
			}
			else if(category.getSex().equals("f"))
			{
				return DTMSettings.COLOR_FEMALE;
			}
			else
			{
				return DTMSettings.COLOR_MIXED;
			}
		}
	}

	public Integer containsBean(DefaultBean bean) {
		String stmt = "";
		Object[] params = new Object[0];
		// Each priority matches on its own columns and requires the broader ones to be empty, e.g.
		// priority 4 needs sex and catname to be ''.
		if (bean.priority() == 1) {
			stmt = "select id from dtmdefaults where vernr = ? and catname = ?";
			params = new Object[] { bean.getVernr(), bean.getCatname() };
		} else if (bean.priority() == 3) {
			stmt = "select id from dtmdefaults where vernr = ? and type = ? and sex = ? and catname = ''";
			params = new Object[] { bean.getVernr(), bean.getType(), bean.getSex() };

		} else if (bean.priority() == 4) {
			stmt = "select id from dtmdefaults where vernr = ? and type = ? and sex = ''  and catname = ''";
			params = new Object[] { bean.getVernr(), bean.getType() };
		} else if (bean.priority() == 5) {
			stmt = "select id from dtmdefaults where vernr = ? and type = '' and sex = '' and catname= ''";
			params = new Object[] { bean.getVernr() };
		} else {
			// Only logged; no parameters are bound in this case.
			log.severe("FighttimeDefault bean is invalid! No priority found.");
		}

		try {
			// values are bound as strings, as they were quoted in the query before
			PreparedStatement prepared = db.getConnection().prepareStatement(stmt);
			for (int i = 0; i < params.length; i++) {
				// Parameters are bound in the order their placeholders appear, with JDBC indexes
				// starting at 1.
				prepared.setString(i + 1, String.valueOf(params[i]));
			}
			ResultSet rs = prepared.executeQuery();
			// Returns the first matching id; -1 means no row matched or the query failed.
			if (rs.next()) {
				return rs.getInt("id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * deletes all fighttime-defaults of the given event
	 * 
	 * @param vernr
	 */
	public void deleteAll(Integer vernr) {
		// Removes every default of the event regardless of priority; errors are only printed.
		String stmt = "delete from dtmdefaults where vernr = '" + vernr + "';";
		try {
			db.executeString(stmt);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// takes a short-string and returns the long form
	public String getFullString(String code) {
		// Input must be lower-case and non-null; "x" and the empty string both mean mixed, and any
		// other code returns null, which becomes the text "null" inside a concatenated key.
		if (code.equals("m")) {
			return "male";
		} else if (code.equals("f")) {
			return "female";
		} else if (code.equals("x") || code.equals("")) {
			return "mixed";
		} else if (code.equals("t")) {
			return "team";
		} else if (code.equals("i")) {
			return "individual";
		} else {
			return null;
		}
	}

	/**
	 * returns the last used id
	 */
	public Integer getLastId() {
		Integer lastID = 0;
		// MAX over an empty table gives SQL NULL, which getInt reads as 0, so an empty table
		// returns 0 without the log entry below.
		ResultSet rs = db.executeString("SELECT MAX(id) FROM dtmdefaults");
		try {
			if (rs.next()) {
				lastID = rs.getInt(1);
				return lastID;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only when no row came back or the read threw; 0 is returned then.
		log.severe("No lastID found!");
		return lastID;
	}
}
