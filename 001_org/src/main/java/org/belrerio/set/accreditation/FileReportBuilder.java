/*
 * Builds JDOM "Filereport" documents for the current event and hands each one to
 * AccreditationPdfExport. Every method first fills the root attributes from the EventData
 * singleton. It then runs a SQL UNION of individual and team rows and passes the ResultSet to a
 * helper that appends child elements to the root. The result-based methods read
 * ergebniseinzel/ergebnisteam, append rows through LabelResultsExporter.addPersonRows and export
 * with 7. The club and person methods read nennungeneinzel/nennungenteam, append rows through
 * AccreditationExport2.addCompetitors and export with 8. Query failures are caught, so the export
 * still runs with whatever rows were appended before the failure.
 */
package org.belrerio.set.accreditation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.export2.AccreditationExport2;
import org.belrerio.set.export2.LabelResultsExporter;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;

/**
 * Builds file reports for categories, clubs and persons
 */
public class FileReportBuilder
{

	/**
	 * Writes a result report for the single category catnr. If name is not blank, the same string
	 * filters the individual rows by person name (n.name) and the team rows by team name
	 * (nt.mannschaft).
	 */
	public static void writeCategoryReport(String catnr, String name)
	{
		/* Create the document */
    	Document document = new Document();
    	// The nation is looked up outside the try, so a failing lookup or a null result stops the
    	// method before any query or export. It feeds the nation and natid attributes and is
    	// passed on to addPersonRows.
    	Country nation = NationDao.findNationById(EventData.getInstance().getCountry());
    	
    	/* Create (root) element */
		Element dataRoot = new Element("Filereport");
		dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
		// Dots in the start date become hyphens, so a value shaped dd.mm.yyyy is written as
		// dd-mm-yyyy.
		dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
		
		// date_to stays empty when there is no end date or the end date equals the start date, so
		// a one-day event carries only "date".
		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate()))
			dataRoot.setAttribute("date_to", "");
		else
			dataRoot.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		
		dataRoot.setAttribute("name", EventData.getInstance().getAddress());
		dataRoot.setAttribute("nation", nation.getDescription());
		dataRoot.setAttribute("natid", nation.getShortName());

		document.setRootElement(dataRoot);
		
		try
		{
			// The first UNION part yields one row per individual result. The second reaches each
			// team member through nennungenteam and team, so every person in a team gets their own
			// row. The event number is spliced in as a literal, and the category is bound through
			// the one k.knr=? placeholder in each part. UNION drops identical rows, and the result
			// is sorted by erg, then name, then katbez.
			String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND "+
						"k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id "+
						"  UNION "+
						" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv "+
						"  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND nt.vernr = '" + EventData.getInstance().getNumber() + "' AND "+
						"nt.knr=k.knr AND e.knr=k.knr AND k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
						" ORDER by erg, name, katbez ";
			
			// True only for a non-null name with non-whitespace content; null, "" or "  " keep the
			// unfiltered query.
			boolean byName = name!=null && !name.trim().equals("");
			if(byName)
			{
				// The filter clause sits before k.knr=? in both parts, so the placeholder order
				// here is name, catnr, name, catnr.
				selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
							" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
							" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.name=? AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND "+
							"k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id "+
							"  UNION "+
							" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
							" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv "+
							"  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND nt.vernr = '" + EventData.getInstance().getNumber() + "' AND "+
							"nt.knr=k.knr AND nt.mannschaft=? AND e.knr=k.knr AND k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
							" ORDER by erg, name, katbez ";
			}
			
			// Requests a scroll-insensitive, updatable result set; addPersonRows receives the same
			// ResultSet.
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			if(byName)
			{
				// These indexes must follow the placeholder order of the filtered query: person
				// name, category, team name, category.
				stmt.setString(1, name);
				stmt.setString(2, catnr);
				stmt.setString(3, name);
				stmt.setString(4, catnr);
			}
			else
			{
				// The unfiltered query has exactly two placeholders, one k.knr=? in each UNION
				// part.
				stmt.setString(1, catnr);
				stmt.setString(2, catnr);
			}
			
        	// The ResultSet returned here is not kept; it is fetched again through getResultSet
        	// below.
        	stmt.executeQuery();

        	ResultSet rs = stmt.getResultSet();
        	// Appends the rows to dataRoot; if this or the query throws, the catch below discards
        	// the exception and the PDF is still built from the root as it stands.
        	LabelResultsExporter.addPersonRows(rs, dataRoot, nation);

        	/* clear resources */

        	rs.close();
        	stmt.close();
    	}
		catch(Exception e)
		{
			// empty
		}

		/* init pdf export for xml file */  
		new AccreditationPdfExport(document, 7);
	}

	/**
	 * Writes one result report covering every category in catnr, in array order, each category
	 * sorted internally by erg, name and katbez. An empty nnr means all persons; otherwise only
	 * rows whose n.nnr equals nnr are kept. nnr must not be null, since equals is called on it.
	 */
	public static void writeCategoriesReport(String catnr[], String nnr)
	{
		/* Create the document */
    	Document document = new Document();
    	Country nation = NationDao.findNationById(EventData.getInstance().getCountry());
    	
    	/* Create (root) element */
		Element dataRoot = new Element("Filereport");
		dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
		dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
		
		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate()))
			dataRoot.setAttribute("date_to", "");
		else
			dataRoot.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		
		dataRoot.setAttribute("name", EventData.getInstance().getAddress());
		dataRoot.setAttribute("nation", nation.getDescription());
		dataRoot.setAttribute("natid", nation.getShortName());

		document.setRootElement(dataRoot);
		
		// The same clause is appended to both UNION parts, so a person filter adds two
		// placeholders.
		String queryadd = "";
		if(!nnr.equals(""))
			queryadd = " AND n.nnr=? ";
		
		// Each category has its own try, so a failure in one category loses only that category's
		// rows and the loop goes on with the next.
		for(int i=0;i<catnr.length;i++)
		{
			try
			{
				// queryadd follows k.knr=? in each part, so the bind order is category, person,
				// category, person.
				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
							" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
							" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND "+
							"k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "+queryadd+			
							" UNION "+
							" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
							" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv "+
							"  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND nt.vernr = '" + EventData.getInstance().getNumber() + "' AND "+
							"nt.knr=k.knr AND e.knr=k.knr AND k.knr=? AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+queryadd+			
							" ORDER by erg, name, katbez ";
			
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// The counter advances once per bound value. For nnr "42" it binds 1=catnr[i],
				// 2="42", 3=catnr[i], 4="42"; for nnr "" it binds only 1 and 2.
				int param = 1;
				stmt.setString(param++, catnr[i]);
				if(!nnr.equals(""))
					stmt.setString(param++, nnr);
				stmt.setString(param++, catnr[i]);
				if(!nnr.equals(""))
					stmt.setString(param++, nnr);
			
	        	stmt.executeQuery();

	        	ResultSet rs = stmt.getResultSet();
	        	LabelResultsExporter.addPersonRows(rs, dataRoot, nation);

	        	/* clear resources */

	        	rs.close();
	        	// A fresh statement is prepared for every category and closed at the end of its
	        	// iteration.
	        	stmt.close();
	    	}
			catch(Exception e)
			{
				// empty
			}
		}

		/* init pdf export for xml file */  
		new AccreditationPdfExport(document, 7);
	}	

	/**
	 * Writes a result report for every category of the event, with no filter. A plain Statement is
	 * used because nothing is bound.
	 */
	public static void writeAllCategoriesReport()
	{
		/* Create the document */
    	Document document = new Document();
    	Country nation = NationDao.findNationById(EventData.getInstance().getCountry());
    	
    	/* Create (root) element */
		Element dataRoot = new Element("Filereport");
		dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
		dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
		
		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate()))
			dataRoot.setAttribute("date_to", "");
		else
			dataRoot.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		
		dataRoot.setAttribute("name", EventData.getInstance().getAddress());
		dataRoot.setAttribute("nation", nation.getDescription());
		dataRoot.setAttribute("natid", nation.getShortName());

		document.setRootElement(dataRoot);
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Sorting by katbez first groups the rows by category, then by erg and name, unlike
			// the per-category methods, which sort by erg first.
			String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id "+
						"  UNION "+
						" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						"  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND nt.vernr = '" + EventData.getInstance().getNumber() + "' AND "+
						"nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr  AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+
						" ORDER by katbez, erg, name  ";
			
        	stmt.executeQuery(selstr);

        	ResultSet rs = stmt.getResultSet();
        	LabelResultsExporter.addPersonRows(rs, dataRoot, nation);

        	/* clear resources */

        	rs.close();
        	stmt.close();
    	}
		catch(Exception e)
		{
			// empty
		}

		/* init pdf export for xml file */  
		new AccreditationPdfExport(document, 7);
	}	
	
    /**
     * Writes a competitor report per club name, built from entries rather than results. The root
     * carries only event, date and empty name/name2 attributes, with no nation or date_to. The
     * rows of all clubs land under one root and go into one PDF.
     */
    public static void writeClubsReport(String[] clubs)
    {
    	try
    	{
	        Document document = new Document();
	
	    	Element dataRoot = new Element("Filereport");
	    	
	    	dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
	    	dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
	    	
	    	dataRoot.setAttribute("name", "");
	    	dataRoot.setAttribute("name2", "");
	
	    	document.setRootElement(dataRoot);
	    	
	    	// Always empty here, so its concatenations below add nothing to the query.
	    	String queryadd = "";
	
	    	// Each club has its own try; a failure prints the stack trace and the loop moves on to
	    	// the next club.
	    	for (int i = 0; i < clubs.length; i++)
	        {
	    		try
    			{	
	    			// If no club is found and null comes back, getClubId throws inside the try and
	    			// only this club is skipped.
	    			Club club = ClubQueries.findClubByName(clubs[i]);
	    			
	    			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);			
					
					// Both parts must give the same column list by position: the individual part
					// fills teamname with an empty literal and the team part with e.mannschaft.
					// The individual part joins categories on e.katnr, the team part on e.knr. The
					// club id is spliced in as a quoted literal in both parts.
					String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
							+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname FROM names n, nennungeneinzel e, verein v "
							+ "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a "
							+ " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr "
							+ "AND v.vereinnr='"+club.getClubId()+"' AND e.katnr = k.knr AND v.nation = a.id "+queryadd + 
							" UNION "
							+ " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
							+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname "
							+ " FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, "
							+ "kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() 
							+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr AND v.vereinnr='"+club.getClubId()+"' "
							+ "AND e.knr=k.knr AND v.nation = a.id "+queryadd + " order by name, katbez ";
					stmt.executeQuery(selstr);
	
	    			ResultSet rs = stmt.getResultSet();
	    	    	AccreditationExport2.addCompetitors(rs, dataRoot);
	
	    	    	/* clear resources */
	    	    	rs.close();
	    	    	stmt.close();
	    		}
	    		catch(Exception e)
	    		{
					e.printStackTrace();
	    		}
	        }
	
	    	// Runs once, after all clubs; the outer catch covers header building and the export
	    	// itself.
	    	new AccreditationPdfExport(document, 8);
    	}
        catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    /**
     * Writes one competitor report for the persons whose nnr is in personids, with each id bound
     * as a parameter. It sets the QR code setting before adding rows.
     */
    public static void writePersonIdsReport(ArrayList<String> personids)
    {
    	try
    	{
	        Document document = new Document();
	
	    	Element dataRoot = new Element("Filereport");
	    	
	    	dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
	    	dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
	    	
	    	dataRoot.setAttribute("name", "");
	    	dataRoot.setAttribute("name2", "");
	
	    	document.setRootElement(dataRoot);
	    	
	    	String queryadd = "";
	
	    	// Builds one placeholder per id: three ids give " IN (?,?,?) ", and an empty list
	    	// gives " IN () ".
	    	String personidsstr = " IN (";
	    	
	    	for (int i = 0; i < personids.size(); i++)
	    	{
	    		if (i > 0) 
	    			personidsstr += ",";
	    		personidsstr += "?";
	    	}
	    	
	    	personidsstr += ") ";
	    	
	    	try
			{	
				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
						+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname FROM names n, nennungeneinzel e, verein v "
						+ "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a "
						+ " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.nnr " + personidsstr 
						+ " AND n.vereinnr = v.vereinnr  AND e.katnr = k.knr AND v.nation = a.id "+queryadd + 
						" UNION "
						+ " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
						+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname "
						+ " FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, "
						+ "kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() 
						+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr " + personidsstr + " AND n.vereinnr = v.vereinnr  "
						+ "AND e.knr=k.knr AND v.nation = a.id "+queryadd + " order by name, katbez ";
				
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// the id list appears once in each part of the union
				for (int i = 0; i < personids.size(); i++)
				{
					// The first part's placeholders run from 1 to size and the second part's from
					// size+1 to 2·size. For ids [a, b] this binds 1=a, 2=b, 3=a, 4=b.
					stmt.setString(i + 1, personids.get(i));
					stmt.setString(personids.size() + i + 1, personids.get(i));
				}
				stmt.executeQuery();
				
				ResultSet rs = stmt.getResultSet();
		    	// Sets a global setting that is not reset here, so it stays "true" for whatever
		    	// runs after this report.
		    	AppSettings.setQrCode("true");
		    	AccreditationExport2.addCompetitors(rs, dataRoot);
		
		    	/* clear resources */
		    	rs.close();
		    	stmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	    	
	    	new AccreditationPdfExport(document, 8);
    	}
        catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    /**
     * Writes a competitor report for one person, whose id is spliced into both UNION parts as a
     * quoted literal. Like the id-list variant, it switches the QR code setting on.
     */
    public static void writePersonReport(int personid)
    {
    	try
    	{
	        Document document = new Document();
	
	    	Element dataRoot = new Element("Filereport");
	    	
	    	dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
	    	dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
	    	
	    	dataRoot.setAttribute("name", "");
	    	dataRoot.setAttribute("name2", "");
	
	    	document.setRootElement(dataRoot);
	    	
	    	try
			{	
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);			
				
				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
						+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, '' as teamname FROM names n, nennungeneinzel e, verein v "
						+ "LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, kategorie k, nation a "
						+ " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.nnr ='" + personid 
						+ "' AND n.vereinnr = v.vereinnr  AND e.katnr = k.knr AND v.nation = a.id "+ 
						" UNION "
						+ " SELECT n.nnr, n.name, v.bezeichnung, k.katbez, a.bezeichnung, a.kurz, v.vereinnr, n.wkfid, "
						+ "lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, e.mannschaft as teamname "
						+ " FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, "
						+ "kategorie k, nation a   WHERE e.vernr = '" + EventData.getInstance().getNumber() 
						+ "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.nnr ='" + personid 
						+ "' AND n.vereinnr = v.vereinnr  "
						+ "AND e.knr=k.knr AND v.nation = a.id "+ " order by name, katbez ";
				stmt.executeQuery(selstr);
				
				ResultSet rs = stmt.getResultSet();
		    	// The setting is changed before addCompetitors runs, so the rows appended below
		    	// are built with it on.
		    	AppSettings.setQrCode("true");
		    	AccreditationExport2.addCompetitors(rs, dataRoot);
		
		    	/* clear resources */
		    	rs.close();
		    	stmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	    	
	    	new AccreditationPdfExport(document, 8);
    	}
        catch(Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Builds and exports a result report for one person across all categories. It returns how many
	 * child elements addPersonRows appended to the root. The count is 0 when the query fails or
	 * nothing matches.
	 */
	public static int countPersonLabels(int personid)
	{
		int labels = 0;
		/* Create the document */
    	Document document = new Document();
    	Country nation = NationDao.findNationById(EventData.getInstance().getCountry());
    	
    	/* Create (root) element */
		Element dataRoot = new Element("Filereport");
		dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
		dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
		
		if(EventData.getInstance().getEndDate().equals("") || EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate()))
			dataRoot.setAttribute("date_to", "");
		else
			dataRoot.setAttribute("date_to", EventData.getInstance().getEndDate().replace('.', '-'));
		
		dataRoot.setAttribute("name", EventData.getInstance().getAddress());
		dataRoot.setAttribute("nation", nation.getDescription());
		dataRoot.setAttribute("natid", nation.getShortName());

		document.setRootElement(dataRoot);
		
		// The person id is spliced in as a quoted literal and appended to both UNION parts.
		String queryadd = " AND n.nnr='"+personid+"' ";
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebniseinzel e, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k,veranstaltungkat kv "+
						" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr AND e.knr = k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND v.nation = a.id  "
						+queryadd+			
						" UNION "+
						" SELECT n.nnr, n.name, v.bezeichnung, a.bezeichnung, a.kurz, lv.kurz, k.katbez, n.wkfid, e.erg, kv.roundrobin, kv.drawmodesubmode, e.ergreal as ergreal "+
						" FROM names n, ergebnisteam e, nennungenteam nt, team t, verein v LEFT OUTER JOIN landesverband lv ON v.lvnr=lv.id, nation a, kategorie k, veranstaltungkat kv "+
						"  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND nt.vernr = '" + EventData.getInstance().getNumber() + "' AND "+
						"nt.knr=k.knr AND e.knr=k.knr AND e.vernr = kv.vernr AND e.knr=kv.knr AND e.mannschaft=nt.mannschaft AND e.vereinnr=nt.vereinnr AND nt.teamid = t.teamid AND t.nnr = n.nnr AND nt.vereinnr = v.vereinnr  AND v.nation = a.id  "+queryadd+			
						" ORDER by erg, name, katbez ";
			
        	stmt.executeQuery(selstr);

        	ResultSet rs = stmt.getResultSet();
        	LabelResultsExporter.addPersonRows(rs, dataRoot, nation);
        	
        	try
        	{
        		// Before this call the root held only attributes, so its child count equals the
        		// number of elements appended just above. The inner try keeps labels at 0 on
        		// failure and still lets the close calls run.
        		labels = dataRoot.getChildren().size();
        	}
        	catch(Exception e)
        	{
        		//empty
        	}

        	/* clear resources */

        	rs.close();
        	stmt.close();
    	}
		catch(Exception e)
		{
			// empty
		}

		/* init pdf export for xml file */  
		new AccreditationPdfExport(document, 7);
		
		// The count is taken before the PDF export, so the export does not affect the returned
		// value.
		return labels;
	}
	
}
