/*
 * Builds the rows for the referee deployment report. The constructor sets the template path and
 * starts loading through viewInBackground. documentToTableModel does not read the document it is
 * given. It loads the current event's referee deployments from RefereeDao and makes one
 * thirteen-column row per referee. The area number is swapped for its deployment name when
 * DeploymentListBuilder knows it, and the event data and logos are repeated on every row.
 */
package org.belrerio.set.ac.refereedraw;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.matchdata.MatchLists;
import org.belrerio.set.deployment.DeploymentListBuilder;

public class RefereeDeploymentReport extends BaseReport {

	public RefereeDeploymentReport(Document doc) {
		super(doc);
		reportFileName = "reports/refereedraw/refereedraw_deployment.prpt";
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
			colNames.add("deploymentname");
			colNames.add("refname");
			colNames.add("clubname");
			colNames.add("countrycode");
			colNames.add("wkfid");
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");
			colNames.add("eventname");
			colNames.add("verdatum");
			colNames.add("bisdatum");
			colNames.add("adresse");
			colNames.add("host_nation");
			// If the nation lookup throws for any reason, host_nation stays an empty string and
			// the report still builds.
			String host_nation = "";
			try {
				host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getCode();
			}
			catch (Exception e) {}
			ArrayList<String> al = new ArrayList<String>();
			ArrayList<Integer> ali = new ArrayList<Integer>();
			// The code treats al (names) and ali (area ids) as parallel lists, so the same index
			// in each refers to one deployment.
			DeploymentListBuilder.fillDeployments(al, ali);
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			MatchLists refdep = RefereeDao.loadDeployments(EventData.getInstance().getNumber());
			// The loop runs over getNames().size() and uses the same index in the area, club,
			// country and id lists, so those lists must be at least as long.
			for (int i = 0; i < refdep.getNames().size(); i++) {
				Vector<String> row = new Vector<String>();
				String deploymentname = "" + refdep.getAreas().get(i);
				// For example, with ali [1, 3] and al ["A", "B"], area 3 becomes "B", while area 7
				// is not found and stays "7".
				if (ali.contains(refdep.getAreas().get(i))) deploymentname = al.get(ali.indexOf(refdep.getAreas().get(i)));
				row.add(deploymentname);
				row.add(refdep.getNames().get(i));
				row.add(refdep.getClubNames().get(i));
				row.add(refdep.getCountryCodes().get(i));
				row.add(refdep.getWkfIds().get(i));
				row.add(AppSettings.getFederationLogo());
				row.add(AppSettings.getEventLogo());
				row.add(AppSettings.getSponsorLogo());
				row.add(EventData.getInstance().getDesignation());
				row.add(EventData.getInstance().getStartDate());
				row.add(EventData.getInstance().getEndDate());
				row.add(EventData.getInstance().getAddress());
				row.add(host_nation);
				values1.add(row);
			}

			// Each row's values must be added in the same order as colNames, or cells land under
			// the wrong headers.
			tmdarray = new DefaultTableModel(values1, colNames);
			return tmdarray;
		}
		catch (Exception e) {
			// On any exception the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return tmdarray;
	}

	@Override
	public void prepareData() {
		lowercaseColumnNames();
	}
}
