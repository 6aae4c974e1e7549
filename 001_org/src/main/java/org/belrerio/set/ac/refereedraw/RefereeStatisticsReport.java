/*
 * Builds per-referee match statistics for the deployment areas the user picks.
 * documentToTableModel does not read its document. It loads the event's deployment areas and shows
 * them by name in a modal dialog with an ordering checkbox. The chosen area ids go to
 * RefereeDao.loadRefereeList as a comma-joined string and as a list, along with the checkbox
 * state. Each returned item becomes a row of uppercased fields plus a derived count, event data,
 * logos, the referee's nation description and the selected areas string.
 */
package org.belrerio.set.ac.refereedraw;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.matchdata.MatchLists;
import org.belrerio.set.deployment.DeploymentListBuilder;

public class RefereeStatisticsReport extends BaseReport {

	public RefereeStatisticsReport(Document doc) {
		super(doc);
		reportFileName = "reports/refereedraw/refereedraw_matches_statistics.prpt";
		loadData();
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		DefaultTableModel tmdarray = null;
		try {
			Vector<String> colNames = new Vector<String>();
			colNames.add("matches");
			colNames.add("firstname");
			colNames.add("lastname");
			colNames.add("country");
			colNames.add("countrycode");
			colNames.add("club");
			colNames.add("wkfid");
			colNames.add("matchespos1");
			colNames.add("matchesnopos1");
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");
			colNames.add("eventname");
			colNames.add("verdatum");
			colNames.add("bisdatum");
			colNames.add("adresse");
			colNames.add("host_nation");
			colNames.add("continent");
			colNames.add("deployment");
			colNames.add("deployments");
			String host_nation = "";
			// If the nation lookup fails, the host nation column is left blank instead of stopping
			// the report.
			try {
				host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getCode();
			}
			catch (Exception e) {}
			// load deployments
			ArrayList<String> al = new ArrayList<String>();
			ArrayList<Integer> ali = new ArrayList<Integer>();
			DeploymentListBuilder.fillDeployments(al, ali);

			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			MatchLists refdep = RefereeDao.loadDeploymentAreas(EventData.getInstance().getNumber());
			JPanel pmain = new JPanel();
			pmain.setLayout(new BorderLayout());
			Vector<String> showlist = new Vector<String>();
			Vector<Integer> arealist = new Vector<Integer>();
			// showlist holds display names and arealist holds area ids at matching indexes, so a
			// selected JList index maps straight back to its area id.
			for (int i = 0; i < refdep.getAreas().size(); i++) {
				String deploymentname = "" + refdep.getAreas().get(i);
				if (ali.contains(refdep.getAreas().get(i))) deploymentname = al.get(ali.indexOf(refdep.getAreas().get(i)));
				showlist.add(deploymentname);
				arealist.add(refdep.getAreas().get(i));
			}
			JList<String> jlist = new JList<String>(showlist);
			jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			JCheckBox cbisupdate = new JCheckBox("order by Number of Bouts");
			pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);
			pmain.add(cbisupdate, BorderLayout.SOUTH);
			// The dialog blocks until it is closed, and the selection and checkbox are read only
			// afterwards. Closing it without choosing still goes on with whatever is selected.
			JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
			String areas = "";
			ArrayList<Integer> areaslist = new ArrayList<Integer>();
			// With nothing selected, areas stays "" and areaslist stays empty, and both are still
			// passed to loadRefereeList.
			if (jlist.getSelectedValuesList().size() > 0) {
				int[] selvalues = jlist.getSelectedIndices();
				for (int i = 0; i < selvalues.length; i++) {
					// For example, selected indexes 0 and 2 with arealist [1, 2, 5] give areas
					// "1,5" and areaslist [1, 5].
					if (i > 0) areas += ",";
					areas += "" + arealist.get(selvalues[i]);
					areaslist.add(arealist.get(selvalues[i]));
				}
			}

			Vector<Vector<String>> list = RefereeDao.loadRefereeList(areas, cbisupdate.isSelected(), areaslist);
			for (int i = 0; i < list.size(); i++) {
				Vector<String> row = new Vector<String>();
				Vector<String> listitem = list.get(i);
				// Each list item must hold at least nine entries. Entries 0 to 7 fill the columns
				// from matches to matchespos1 in order.
				row.add(listitem.get(0).toUpperCase());
				row.add(listitem.get(1).toUpperCase());
				row.add(listitem.get(2).toUpperCase());
				row.add(listitem.get(3).toUpperCase());
				row.add(listitem.get(4).toUpperCase());
				row.add(listitem.get(5).toUpperCase());
				row.add(listitem.get(6).toUpperCase());
				row.add(listitem.get(7).toUpperCase());
				try {
					// matchesnopos1 is entry 0 minus entry 7, so "12" and "5" give "7". If either
					// value is not a number, the cell is "0".
					row.add("" + (Integer.parseInt(listitem.get(0)) - Integer.parseInt(listitem.get(7))));
				}
				catch (Exception e) {
					row.add("0");
				}
				row.add(AppSettings.getFederationLogo());
				row.add(AppSettings.getEventLogo());
				row.add(AppSettings.getSponsorLogo());
				row.add(EventData.getInstance().getDesignation().toUpperCase());
				row.add(EventData.getInstance().getStartDate());
				row.add(EventData.getInstance().getEndDate());
				row.add(EventData.getInstance().getAddress().toUpperCase());
				row.add(host_nation.toUpperCase());
				// The continent column gets the description of the nation found by the country
				// code in entry 4. A failed lookup here is not caught per row, so the whole method
				// ends in the outer catch and returns null.
				row.add(NationDao.findNationByShortName(listitem.get(4)).getDescription().toUpperCase());
				// Entry 8 fills the per-referee deployment column, and deployments repeats the
				// comma-joined selection on every row.
				row.add(listitem.get(8).toUpperCase());
				row.add(areas);
				values1.add(row);
			}

			tmdarray = new DefaultTableModel(values1, colNames);
			return tmdarray;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return tmdarray;
	}

	@Override
	public void prepareData() {
		lowercaseColumnNames();
	}
}
