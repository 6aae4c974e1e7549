/*
 * Produces a report of all officials, coaches and referees linked to the event for
 * getVersionNumber(), across every club, ordered by role, category, nation name and surname. The
 * constructor calls loadData, which builds a three-branch UNION ALL query and sets the template.
 * Depending on directPdf, it then either writes a PDF to outFile or calls viewInBackground.
 * prepareData replaces missing categories with the role title before the string and column-name
 * clean-up.
 */
package org.belrerio.set.participation;

import java.io.File;

import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class OfficialsCategoryReport extends BaseReport {
/**
 * When true, loadData writes the PDF to outFile instead of calling viewInBackground. The
 * three-argument constructor leaves it false and outFile empty.
 */
boolean directPdf = false;
	String outFile = "";
	public OfficialsCategoryReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	
	/**
	 * Both fields are assigned before loadData because loadData reads them to choose between PDF
	 * output and the viewer. Their initializers have already run once super returns, so these
	 * assignments are the values loadData sees.
	 */
	public OfficialsCategoryReport(int vernr, String filename, String query, boolean directpdf, String outfile) {
		super(vernr, filename, query);
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData(){
		// All three branches must keep the same 16 columns in the same order, both for UNION ALL
		// to line up and for prepareData's indexes 3 and 14. Unlike the club reports, this one has
		// no flag column and sorts by nation name instead of by kurz and club.
		String query = 
				"SELECT o.wkfid,o.vorname, o.nachname, oc.bezeichnung, "
		+" v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse,"
		+" na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" + AppSettings.getEventLogo() +"' as eventlogo,'" 
		+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '"+ Translator.translate("accreditation.official.title") +"' as rolename, ve.bezeichnung as club"
		+" FROM veranstaltung v, nennungenofficial n left outer join official_category oc on n.catid=oc.id, official o, verein ve, nation na WHERE (v.vernr = " 
		+ getVersionNumber() +" AND  n.vernr = v.vernr)"
		+" AND n.id = o.id AND ve.vereinnr = o.vereinnr AND na.id = ve.nation"
		+" UNION ALL"
		+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
		+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
		+ AppSettings.getEventLogo() +"' as eventlogo,'" 
		+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '" + Translator.translate("accreditation.coach.title") +
		"' as rolename, ve.bezeichnung as club"
		+" FROM veranstaltung v, coach c, nennungencoach n left outer join coach_category oc"
		+" on n.catid=oc.id, verein ve, nation na"  
		+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
		+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation"
		+" UNION ALL"
		+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
		+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
		+ AppSettings.getEventLogo() +"' as eventlogo,'" 
		+AppSettings.getSponsorLogo() + "' as sponsorlogo, '" + Translator.translate("accreditation.referee.title") + "' as rolename, ve.bezeichnung as club"		
		+" FROM veranstaltung v, referee c, nennungenreferee n left outer join referee_category oc"
		+" on n.catid=oc.id, verein ve, nation na"
		+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
		+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation order by rolename, bezeichnung, nation, nachname";
		setQuery(query);
		setReportFileName("wkf_officials_category.prpt");
		if(directPdf){
			generatePdfQuietly(new File(outFile));
		}
		else{
			viewInBackground();
		}
	}

	@Override
	public void prepareData(){
		if(getTableModel("Query 1") != null){
			String curCat = "";
			String prevCat = "";
			// rows without a category show the role name instead
			for(int zeile = 0;zeile < getTableModel("Query 1").getRowCount();zeile++){
				// Column 3 is the category from the outer-joined category table and column 14 is
				// rolename. A null value, or the text NULL in any of three casings, counts as
				// missing.
				curCat = (String)getTableModel("Query 1").getValueAt(zeile, 3);
				if(curCat == null || curCat.equals("NULL") || curCat.equals("null") || curCat.equals("Null")){
					curCat = (String)getTableModel("Query 1").getValueAt(zeile, 14);
					getTableModel("Query 1").setValueAt(curCat, zeile, 3);	
				}
			}
		}
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
}
