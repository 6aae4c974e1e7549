/*
 * Builds a participation report for one event that counts officials, coaches and referees per
 * nation. loadData sets the report template and a three-part UNION query, then either writes a PDF
 * to a file or views the report in the background. prepareData then takes the raw rows from the
 * "Query 1" table model and groups them by nation into NationTotals objects. It writes one row per
 * nation back under "Query 1", plus a one-row "Query 2" table with the grand totals. The query's
 * column order and the indexes read in prepareData must stay in step.
 */
package org.belrerio.set.participation;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ac.report.BaseReport;

public class OfficialsParticipationReport  extends BaseReport {


	/**
	 * When true, loadData writes the PDF straight to outFile instead of opening the viewer; the
	 * three-argument constructor leaves it false.
	 */
	boolean directPdf = false;
	
	/**
	 * Target path for the direct PDF; it is read only when directPdf is true.
	 */
	String outFile = "";
	
	public OfficialsParticipationReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	/**
	 * Both fields are assigned before loadData runs, because loadData branches on them; calling
	 * loadData first would always take the viewer path.
	 */
	public OfficialsParticipationReport(int vernr, String filename, String query, boolean directpdf, String outfile) {
		super(vernr, filename, query);
		directPdf = directpdf;
		outFile=outfile;
		loadData();
	}

	@Override
	protected void loadData() {

		setReportFileName("wkf_participation_count_officials.prpt");

		// Each of the three SELECTs returns the same 16 columns in the same order. Index 9 is the
		// nation name, 10 the short code, 11 to 13 the logo paths, and 14 rolename, the translated
		// role title written in as a literal. prepareData reads these by position. Logo paths and
		// titles are concatenated into the SQL text as quoted literals.
		String query = 		
				"SELECT o.wkfid,o.vorname, o.nachname, oc.bezeichnung,  v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo, '"+Translator.translate("accreditation.official.title")+"' as rolename, ve.bezeichnung as club " +
				"FROM veranstaltung v, nennungenofficial n left outer join official_category oc on n.catid=oc.id, official o, verein ve, nation na " +
				"WHERE (v.vernr = "+ getVersionNumber()+" AND  n.vernr = v.vernr) AND n.id = o.id AND ve.vereinnr = o.vereinnr AND na.id = ve.nation " +
				"UNION ALL SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo, '"+Translator.translate("accreditation.coach.title")+"' as rolename, ve.bezeichnung as club " +
				"FROM veranstaltung v, coach c, nennungencoach n left outer join coach_category oc on n.catid=oc.id, verein ve, nation na " +
				"WHERE(v.vernr = "+ getVersionNumber()+" AND  n.vernr = v.vernr) AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation " +
				"UNION ALL SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo, '"+Translator.translate("accreditation.referee.title")+"' as rolename, ve.bezeichnung as club " +
				"FROM veranstaltung v, referee c, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, verein ve, nation na " +
				"WHERE(v.vernr = "+ getVersionNumber()+" AND  n.vernr = v.vernr) AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation " +
				"order by rolename, bezeichnung, nachname";		
				
		setQuery(query);
			
		// The report is produced as soon as the object is constructed, because both constructors
		// end by calling loadData.
		if (directPdf) {
			generatePdfQuietly(new File(outFile));
		} else {
			viewInBackground();			
		}
	}

	@Override
	public void prepareData() {

		HashMap<String, NationTotals> nations = new HashMap<String, NationTotals>();

		NationTotals tmpCounter = null;
		Set<String> tmpFilter = new HashSet<String>();
		DefaultTableModel newTableModel = new DefaultTableModel();
		HashMap<String, Integer> counter = new HashMap<String, Integer>();

		int sumfem=0;
		int summale=0;
		int sumtot=0;
		int sumath=0;
		
		// With no "Query 1" model, no tables are built and only the column names are lowercased.
		if (getTableModel("Query 1") != null) {

			for (int zeile = 0; zeile < getTableModel("Query 1").getRowCount(); zeile++) {

				// Rows are grouped by nation name (column 9). The first row seen for a nation
				// fixes its code and logos, and all counters start at zero.
				if (!nations.containsKey((String) getTableModel("Query 1").getValueAt(zeile, 9))) {
					tmpCounter = new NationTotals();
					tmpCounter.setCountry((String) getTableModel("Query 1").getValueAt(zeile, 9));
					tmpCounter.setCode((String) getTableModel("Query 1").getValueAt(zeile, 10));
					tmpCounter.setFederationLogo((String) getTableModel("Query 1").getValueAt(zeile, 11));
					tmpCounter.setEventLogo((String) getTableModel("Query 1").getValueAt(zeile, 12));
					tmpCounter.setSponsorLogo((String) getTableModel("Query 1").getValueAt(zeile, 13));
					tmpCounter.setFemaleEntries(0);
					tmpCounter.setMaleEntries(0);
					tmpCounter.setTotalEntries(0);
					tmpCounter.setTotalAthletes(0);

					nations.put((String) getTableModel("Query 1").getValueAt(zeile, 9), tmpCounter);
				} else {
					tmpCounter = nations.get((String) getTableModel("Query 1").getValueAt(zeile, 9));
				}

				// Event fields are overwritten on every row, so each nation keeps the values from
				// its last row. All rows come from the same vernr filter.
				tmpCounter.setEventName((String) getTableModel("Query 1").getValueAt(zeile, 4));
				tmpCounter.setStartDate((String) getTableModel("Query 1").getValueAt(zeile, 5));
				tmpCounter.setEndDate((String) getTableModel("Query 1").getValueAt(zeile, 6));
				tmpCounter.setAddress((String) getTableModel("Query 1").getValueAt(zeile, 8));
				tmpCounter.setHostNation((String) getTableModel("Query 1").getValueAt(zeile, 7));						
				
				// Every row counts toward totalAthletes, even one whose role matches none of the
				// three titles below.
				tmpCounter.setTotalAthletes(tmpCounter.getTotalAthletes() + 1);
				sumath++;
				// The entry columns are reused per role: fementries counts coaches,
				// maleentries referees and totentries officials.
				if (((String) getTableModel("Query 1").getValueAt(zeile, 14)).equals(Translator.translate("accreditation.coach.title"))) {
					tmpCounter.setFemaleEntries(tmpCounter.getFemaleEntries() + 1);
					sumfem++;
				}
				if (((String) getTableModel("Query 1").getValueAt(zeile, 14)).equals(Translator.translate("accreditation.referee.title"))) {
					tmpCounter.setMaleEntries(tmpCounter.getMaleEntries() + 1);
					summale++;
				}
				if (((String) getTableModel("Query 1").getValueAt(zeile, 14)).equals(Translator.translate("accreditation.official.title"))) {
					tmpCounter.setTotalEntries(tmpCounter.getTotalEntries() + 1);
					sumtot++;
				}
			}

			// Arrays.sort compares the nation names, so every name in column 9 must be non-null.
			// The nations end up in alphabetical order.
			Object[] keys = nations.keySet().toArray();
			Arrays.sort(keys);

			// These 14 names must match the index order used in NationTotals.toRow.
			Vector<String> columnNames = new Vector<String>(14);
			columnNames.add(0, "code");
			columnNames.add(1, "country");
			columnNames.add(2, "fementries");
			columnNames.add(3, "maleentries");
			columnNames.add(4, "totentries");
			columnNames.add(5, "totathletes");
			columnNames.add(6, "bezeichnung");
			columnNames.add(7, "verdatum");
			columnNames.add(8, "bisdatum");
			columnNames.add(9, "adresse");
			columnNames.add(10, "host_nation");
			columnNames.add(11, "federationlogo");
			columnNames.add(12, "eventlogo");
			columnNames.add(13, "sponsorlogo");
			newTableModel.setColumnIdentifiers(columnNames);
			// The keys are visited in sorted order, so binarySearch returns the loop position each
			// time. Each insert therefore appends, for example at index 0, then 1, then 2.
			for(Object key: keys) {
				newTableModel.insertRow(Arrays.binarySearch(keys, key), nations.get(key).toRow());
			}
			
			// The per-nation model is stored under the same name, "Query 1", that the raw rows
			// were read from.
			addTableModel("Query 1", newTableModel);

			// This one-row table holds the totals across all nations. The values are stored as
			// strings, while the per-nation counts are Integers.
			DefaultTableModel sumTableModel = new DefaultTableModel();
			Vector<String> subColumnNames = new Vector<String>(4);
			subColumnNames.add(0, "sumfem");
			subColumnNames.add(1, "summale");
			subColumnNames.add(2, "sumtot");
			subColumnNames.add(3, "sumath");
		
			sumTableModel.setColumnIdentifiers(subColumnNames);
			
			String[] row = new String[4];
			row[0]=String.valueOf(sumfem);
		
			
			row[1]=String.valueOf(summale);
			row[2]=String.valueOf(sumtot);
			row[3]=String.valueOf(sumath);
		
			sumTableModel.insertRow(0, row);
			addTableModel("Query 2", sumTableModel);			
			
		}

		// This runs whether or not the tables were rebuilt.
		lowercaseColumnNames();
	}

	/**
	 * Mutable holder for one nation's counters and its event and logo fields. prepareData fills it
	 * in, and toRow turns it into a table row.
	 */
	private class NationTotals {
		private int femaleEntries=0;
		private int maleEntries=0;
		private int totalEntries=0;
		private int totalAthletes=0;
		private String code=null;
		private String country=null;
		private String eventName=null;
		private String startDate=null;
		private String endDate=null;
		private String address=null;
		private String hostNation=null;
		private String federationLogo = null;
		private String eventLogo = null;
		private String sponsorLogo = null;

		/**
		 * The array positions match the column names set in prepareData: code at 0, country at 1,
		 * the four counters at 2 to 5, event data at 6 to 10 and logos at 11 to 13.
		 */
		public Object[] toRow() {
			Object[] rowData = new Object[14];
			rowData[1]=country;
			rowData[0]=code;
			rowData[2]=femaleEntries;
			rowData[3]=maleEntries;
			rowData[4]=totalEntries;
			rowData[5]=totalAthletes;
			rowData[6]=eventName;
			rowData[7]=startDate;
			rowData[8]=endDate;
			rowData[9]=address;
			rowData[10]=hostNation;
			rowData[11]=federationLogo;
			rowData[12]=eventLogo;
			rowData[13]=sponsorLogo;
			
			return rowData;
		}

		public int getFemaleEntries() {
			return femaleEntries;
		}

		public void setFemaleEntries(int fementries) {
			this.femaleEntries = fementries;
		}

		public int getMaleEntries() {
			return maleEntries;
		}

		public void setMaleEntries(int maleentries) {
			this.maleEntries = maleentries;
		}

		public int getTotalEntries() {
			return totalEntries;
		}

		public void setTotalEntries(int totentries) {
			this.totalEntries = totentries;
		}

		public int getTotalAthletes() {
			return totalAthletes;
		}

		public void setTotalAthletes(int totathletes) {
			this.totalAthletes = totathletes;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String kurz) {
			this.code = kurz;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String bez) {
			this.country = bez;
		}

		public String getEventName() {
			return eventName;
		}

		public void setEventName(String bezeichnung) {
			this.eventName = bezeichnung;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String verdatum) {
			this.startDate = verdatum;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String bisdatum) {
			this.endDate = bisdatum;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String adresse) {
			this.address = adresse;
		}

		public String getHostNation() {
			return hostNation;
		}

		public void setHostNation(String host_nation) {
			this.hostNation = host_nation;
		}

		public String getFederationLogo() {
			return federationLogo;
		}

		public void setFederationLogo(String federationlogo) {
			this.federationLogo = federationlogo;
		}

		public String getEventLogo() {
			return eventLogo;
		}

		public void setEventLogo(String eventlogo) {
			this.eventLogo = eventlogo;
		}

		public String getSponsorLogo() {
			return sponsorLogo;
		}

		public void setSponsorLogo(String sponsorlogo) {
			this.sponsorLogo = sponsorlogo;
		}		
		
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
	
}
