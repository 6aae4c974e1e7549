/*
 * Produces a report of officials only (no coaches or referees) linked to the event for
 * getVersionNumber(), with each one's other-role text and accprinted value. loadData builds a
 * single SELECT and, depending on directPdf, writes a PDF to outFile or calls viewInBackground.
 * prepareData fills missing categories with the official title before the string and column-name
 * clean-up.
 */
package org.belrerio.set.participation;

import java.io.File;

import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class OfficialsOtherRoleReport extends BaseReport {
	boolean directPdf = false;
	String outFile = "";
	public OfficialsOtherRoleReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	
	/**
	 * directPdf and outFile are assigned before loadData because loadData reads them to choose PDF
	 * output or the viewer.
	 */
	public OfficialsOtherRoleReport(int vernr, String filename, String query, boolean directpdf,
			String outfile) {
		super(vernr, filename, query);
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData(){
		// The first 16 columns match the other reports, so prepareData's indexes 3 and 14 still
		// point at category and rolename, and otherrole (o.sonstiges) and accprinted follow at 16
		// and 17. Every row carries the same translated rolename literal, so the ordering in
		// effect starts at otherrole.
		String query = "SELECT o.wkfid,o.vorname, o.nachname, oc.bezeichnung, "
				+" v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse,"
				+" na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" + AppSettings.getEventLogo() +"' as eventlogo,'" 
				+AppSettings.getSponsorLogo() + "' as sponsorlogo, '" 
				+ Translator.translate("accreditation.official.title") +"' as rolename, ve.bezeichnung as club, o.sonstiges as otherrole, n.accprinted as accprinted"+
				" FROM veranstaltung v, nennungenofficial n left outer join official_category oc on n.catid=oc.id, official o, verein ve, nation na WHERE (v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
				+" AND n.id = o.id AND ve.vereinnr = o.vereinnr AND na.id = ve.nation"
				+" order by rolename, otherrole, bezeichnung, nation, nachname, vorname";
		setQuery(query);
		setReportFileName("wkf_officials_category_other_role.prpt");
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
				// A null category, or the text NULL in three casings, is replaced by the rolename
				// in column 14.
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
