/*
 * Builds an entries report for one club of an event. Constructing the object runs loadData, which
 * offers every club of the event in a selection dialog and maps the chosen label back to a club.
 * It then builds one SQL query joining that club's individual and team entries, hands the query to
 * the base report and starts background viewing. prepareData later calls fixAllStringValues and
 * lowercaseColumnNames, and documentToTableModel returns null.
 */
package org.belrerio.set.participation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.ranking2.FlagImages;

public class ClubEntriesReport extends BaseReport {
	
	/**
	 * Set only when the dialog choice maps back to a loaded club. Its nation code picks the flag
	 * image and its id filters both halves of the query.
	 */
	private Club club;

	public ClubEntriesReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		
		// Runs right after the super call, so the selection dialog appears as soon as the report
		// is constructed.
		loadData();
		
	}

	@Override
	protected void loadData() {		
		this.setReportFileName("wkf_club_entries.prpt");
		
		ArrayList<Club> list = RegistrationQueries.loadClubs(this.getVersionNumber());
		ArrayList<String> kurzlist = new ArrayList<String>();
		HashMap<String, Club> nationMap = new HashMap<String, Club>();
		for (Club n : list) {
			
			// The label "code - name" is both the dialog entry and the map key. Two clubs with the
			// same code and name show as two equal entries but share one map slot, holding the
			// later club.
			kurzlist.add(n.getNationCode() + " - " + n.getName());
			nationMap.put(n.getNationCode() + " - " + n.getName(), n);
		}
		
		String selcountry = (String) JOptionPane.showInputDialog(null, "",
				Translator.translate("error.select.club"),
				JOptionPane.QUESTION_MESSAGE, null, kurzlist.toArray(), null);

		// The dialog returns null on cancel, so nothing is queried or shown then.
		if (selcountry != null && selcountry.length()>0){
			
			this.club = nationMap.get(selcountry);
			if( this.club != null)
			{
				// The first SELECT takes individual entries; the second reaches persons through
				// team entries and team members. UNION needs both to list the same columns in the
				// same order, and it also drops identical rows. ORDER BY sorts the combined result
				// by name. Logo and flag paths go in as string literals with each backslash
				// doubled, so a Windows path keeps its separators inside the SQL literal.
				String query = "SELECT " +
			"v.`bezeichnung` as eventname, " +
			"v.`verdatum`, " +
			"v.`bisdatum`, " +
			"(select bezeichnung from nation where id = v.`land`) as host_nation, " +
			"v.`adresse`, " +
			"k.`katbez`, " +
			"na.`bezeichnung` as nation, " +
			"na.`kurz` as nationkurz, " +
			"nm.`name`, " +
			"nm.`geburt`, " +
			"nm.`wkfid`," +
			"'" + String.valueOf(AppSettings.getFederationLogo()).replace("\\", "\\\\") + "' as federationlogo," +
			"'" + String.valueOf(AppSettings.getEventLogo()).replace("\\", "\\\\") + "' as eventlogo," +
			"'" + String.valueOf(AppSettings.getSponsorLogo()).replace("\\", "\\\\") + "' as sponsorlogo, " +
			"'" + (System.getProperty("user.dir") + "/" + FlagImages.getFlagPath(this.club.getNationCode())).replace("\\", "\\\\") + "' as flagurl, " +
			"ver.bezeichnung as club " +
			" FROM " +
			"`veranstaltung` v " +
			"INNER JOIN " +
			"`nennungeneinzel` ne ON (v.`vernr` = ne.`vernr` AND v.`vernr` = " + this.getVersionNumber() + ") " +
			"INNER JOIN " +
			"`kategorie` k ON ne.`katnr` = k.`knr` " +
			"INNER JOIN " +
			"`names` nm ON ne.`nnr` = nm.`nnr` " +
			"INNER JOIN " +
			"`verein` ver ON (ver.`vereinnr` = " + club.getClubId() + " and nm.`vereinnr` = ver.`vereinnr`) " +
			"INNER JOIN " +
			"`nation` na ON (na.id = ver.nation) " +
			"UNION SELECT " +
			"v.`bezeichnung` as eventname, " +
			"v.`verdatum`, " +
			"v.`bisdatum`, " +
			"(select bezeichnung from nation where id = v.`land`) as host_nation, " +
			"v.`adresse`, " +
			"k.`katbez`, " +
			"na.`bezeichnung` as nation, " +
			"na.`kurz` as nationkurz, " +
			"nm.`name`, " +
			"nm.`geburt`, " +
			"nm.`wkfid`," +
			"'" + String.valueOf(AppSettings.getFederationLogo()).replace("\\", "\\\\") + "' as federationlogo," +
			"'" + String.valueOf(AppSettings.getEventLogo()).replace("\\", "\\\\") + "' as eventlogo," +
			"'" + String.valueOf(AppSettings.getSponsorLogo()).replace("\\", "\\\\") + "' as sponsorlogo, " +
			"'" + (System.getProperty("user.dir") + "/" + FlagImages.getFlagPath(this.club.getNationCode())).replace("\\", "\\\\") + "' as flagurl, " +
			"ver.bezeichnung as club " +
			" FROM " +
			"`veranstaltung` v, " +
			"`kategorie` k, " +
			"`names` nm, " +
			"`nation` na, " +
			"`nennungenteam` nt, " +
			"`team` t, " +
			"`verein` ver " +
			"WHERE " +
			"(v.`vernr` = nt.`vernr` AND v.`vernr` = " + this.getVersionNumber() + ") " +
			"AND nt.knr = k.knr " +
			"AND (nt.teamid = t.teamid AND t.nnr = nm.nnr) " +
			"AND (ver.vereinnr =" + club.getClubId() + " and nm.vereinnr = ver.vereinnr) " +
			"AND (na.id = ver.nation) " +
			"ORDER BY name ASC ";
		
		this.setQuery(query);
		
		viewInBackground();
		}
		}
	}

	@Override
	public void prepareData() {
		this.fixAllStringValues();
		this.lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}	

}
