/*
 * Static helpers for a points-based draw. They look up category ids in maps, parse a "|"- and
 * ";"-separated points string into a float grid, and sort parallel name and points arrays by one
 * column. They also build flag image HTML from an athlete or team name or a country code, and read
 * extra points from an athlete's registration comment. The methods share no state: getFlagHtml
 * relies on getFlagCode, and collectLinkedKeys recurses over the map it is given. Several catch
 * every exception and return their default value instead.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.ranking.compute.RankingSeeder;

public class PointsUtils {


	/**
	 * Returns 1 only when row has reached or passed countrows and pool equals countpools. For
	 * example, row 4 of 4 in pool 2 of 2 gives 1, while the same row in pool 1 gives 0.
	 */
	public static int checkFinalPool(int row,int countrows,int pool, int countpools)
	{
		int isfinal=0;
		try {
			if (row>=countrows) {
				if (pool==countpools) {
					isfinal=1;
				}
			}
		}catch(Exception e)
		{}
		return isfinal;
	}


	/**
	 * Scans the keys linearly and returns true when catid is one of them.
	 */
	public static boolean containsCategory(TreeMap<Integer, Integer> pointlists,	int catid) {
		boolean isgenerated=false;
		for (int key : pointlists.keySet()) {
			if (catid==key) {
				isgenerated=true;
				break;
			}
		}
		return isgenerated;
	}



	/**
	 * Unlike containsCategory, this matches against the map's values, comparing each unboxed value
	 * with catid.
	 */
	public static boolean hasCategoryValue(TreeMap<Integer, Integer> pointlists,	int catid) {
		boolean hasgenerated=false;
		for (int key : pointlists.keySet()) {
			if (catid==pointlists.get(key)) {
				hasgenerated=true;
				break;
			}
		}
		return hasgenerated;
	}

	/**
	 * Returns the first key whose value equals catid, in HashMap iteration order. It returns 0
	 * when nothing matches, so a real key of 0 cannot be told apart from no match.
	 */
	public static int findKeyByValue(HashMap<Integer, Integer> pointlists, int catid)
	{		
		int generated=0;
		for (int key : pointlists.keySet()) {
			if (catid==pointlists.get(key)) {
				generated=key;
				break;
			}
		}	
		return generated;
	}



	/**
	 * Every row gets 8 columns, all set to 0 before parsing, so a short row keeps zeros at the
	 * end. For example, "1;2|3" gives {1,2,0,...} and {3,0,...}. A bad number or more than 8
	 * values throws, and the partly filled grid is returned.
	 */
	public static Float[][] parsePointsTable(String sothers) {
		// The bar is quoted because split takes a regex, and a bare "|" would split between every
		// character.
		String[] rows = sothers.split(Pattern.quote("|"));
		Float[][] points=null;
		try {			
			if (rows.length>0) {
				points=new Float[rows.length][8];
				for (int i=0;i<rows.length;i++)
					{
					for (int j=0;j<8;j++) points[i][j]=0f;
					}
				for (int i=0;i<rows.length;i++)
				{
					String[] rowpoints=rows[i].split(";");					
					for (int j=0;j<rowpoints.length;j++)
						points[i][j]=Float.parseFloat(rowpoints[j]);
				}			
				return points;
			}
		}catch(Exception e)
		{}
		return points;
	}



	/**
	 * Adds each key whose value equals searchcatid, then recurses with that key, so the list ends
	 * up holding every entry that points to searchcatid directly or through a chain, in
	 * depth-first order. The map must contain no cycle, or the recursion never ends.
	 */
	public static void collectLinkedKeys(int searchcatid, CategoryInfo cat, TreeMap<Integer, Integer> pointlists, ArrayList<Integer> todo) {
		for (int key : pointlists.keySet()) {
			if (searchcatid==pointlists.get(key)) {
				System.out.println("Add key "+key);
				todo.add(key);
				collectLinkedKeys(key,cat,pointlists,todo);
			}
		}
	}


	/**
	 * Team categories (type "t") resolve the country through teamCountry with the category. All
	 * other types use athleteCountry. Both start from the trimmed abbreviated name, and any
	 * exception yields "".
	 */
	public static String getFlagCode(CategoryInfo cat,String name) {
		String flag="";		
		String withoutclub="";
		try {
			if (!cat.getType().equals("t"))
			{		
				withoutclub = DisplayNameUtil.abbreviatedName(cat,name,true);
				withoutclub=withoutclub.trim();					
				flag=FlagImageLoader.athleteCountry(withoutclub);					
			}
			else {
				// Team-Flag			
				withoutclub = DisplayNameUtil.abbreviatedName(cat,name,true);			
				withoutclub=withoutclub.trim();				
				flag=FlagImageLoader.teamCountry(withoutclub,cat);
			}							
		}catch(Exception e)
		{}
		return flag;
	}


	public static String getFlagHtml(CategoryInfo cat, String name, boolean halffontsize, int fontsize) {
		String html="";


		String flagstr = getFlagCode(cat, name);
		if (!flagstr.equals("")) {									
			// The path is relative to the working directory, and the code is upper-cased to form
			// the file name.
			File  flagimg = new File("images/flags/"+flagstr.toUpperCase()+".gif");
			if (flagimg.exists()) {
				// The image is fontsize high and 1.5 times as wide, so a font size of 12 gives
				// height 12 and width 18.
				html+="<img src=\"file:"+flagimg.getPath()+"\" border=\"0\" imgfontstart height="+fontsize+" width="+(int)(fontsize*1.5)+" imgfontend>";
				html+="&nbsp;";
			}
		}
		return html;				
	}


	/**
	 * Same output as getFlagHtml, but it starts from a known country code instead of resolving one
	 * from a name.
	 */
	public static String getFlagHtmlByCode(String countrycode,int fontsize) {
		String html="";


		String flagstr=countrycode;
		if (!flagstr.equals("")) {									
			File  flagimg = new File("images/flags/"+flagstr.toUpperCase()+".gif");
			if (flagimg.exists()) {
				html+="<img src=\"file:"+flagimg.getPath()+"\" border=\"0\" imgfontstart height="+fontsize+" width="+(int)(fontsize*1.5)+" imgfontend>";
				html+="&nbsp;";
			}
		}
		return html;				
	}


	/**
	 * Bubble sort on column colnumber in ascending order. Every swap in points is repeated at the
	 * same positions in Vorname, NachName and sothers so the rows stay aligned, and those arrays
	 * must be at least as long as points. A null cell throws on unboxing, and the exception ends
	 * the sort where it stands.
	 */
	public static void sortByColumn(int colnumber, boolean asc, String[] Vorname, String[] NachName, Float[][] points, String[] sothers) {
		try {

			String Vorname_temp="";
			String NachName_temp="";
			Float[] points_temp=null;
			String sothers_temp="";

			for (int i=0;i<points.length;i++) { // Sort all        

				for (int j=0;j<points.length-1;j++)
				{        
					// Equal values are never swapped, so rows with the same score keep their
					// relative order.
					if (points[j+1][colnumber]<points[j][colnumber])        
					{        
						points_temp=points[j+1];        
						points[j+1]=points[j];        
						points[j]=points_temp;        
						Vorname_temp=Vorname[j+1];        
						Vorname[j+1]=Vorname[j];        
						Vorname[j]=Vorname_temp;        
						NachName_temp=NachName[j+1];        
						NachName[j+1]=NachName[j];        
						NachName[j]=NachName_temp;   
						sothers_temp=sothers[j+1];        
						sothers[j+1]=sothers[j];        
						sothers[j]=sothers_temp;        
					}        
				}                  
			}

		}catch(Exception e)
		{}
	}


	/**
	 * Finds the athlete by the abbreviated "first last" name and loads that athlete's registration
	 * comment. The extra points are then read from the comment, with a null comment treated as "".
	 */
	public static Float getPointsForName(String vorname, String nachname, CategoryInfo cat) {
		Float points=0f;
		Athlete athlete=AthleteDao.findByName(DisplayNameUtil.abbreviatedName(cat, vorname+" "+nachname, true));
		String comment=RegistrationQueries.loadComment(athlete.getId());	        
		if (comment==null) comment="";
		points=RankingSeeder.getExtraPoints(comment);
		return points;
	}
}
