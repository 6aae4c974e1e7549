/*
 * Turns a referee-draw XML document into a table model for one of several report templates. The
 * constructor picks the template from the action key, and the ".all" keys reuse the single kata
 * and kumite templates. documentToTableModel walks root, then category, then match elements,
 * making one row per match. Each row carries the root's event attributes, the category attributes,
 * the match id and date, and one extra cell for each child element of the match.
 */
package org.belrerio.set.ac.refereedraw;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.W.settings.AppSettings;

public class RefereeMatchReport extends BaseReport {

	public RefereeMatchReport(Document doc, String reportAction) {
		super(doc);
		// An action key not listed here assigns no template in this constructor.
		switch (reportAction) {
		case "refereemode.form.single.kata":
			reportFileName = "reports/refereedraw/refereedraw_single_kata.prpt";
			break;
		case "refereemode.form.multi":
			reportFileName = "reports/refereedraw/refereedraw_multi.prpt";
			break;
		case "refereemode.form.single.kumite":
			reportFileName = "reports/refereedraw/refereedraw_single_kumite.prpt";
			break;
		case "refereemode.form.single.kata.all":
			reportFileName = "reports/refereedraw/refereedraw_single_kata.prpt";
			break;
		case "refereemode.form.single.kumite.all":
			reportFileName = "reports/refereedraw/refereedraw_single_kumite.prpt";
			break;
		}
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
			colNames.add("event");
			colNames.add("address");
			colNames.add("date");
			colNames.add("matchid");
			colNames.add("matchdate");
			colNames.add("categoryname");
			colNames.add("categoryisrepechage");
			colNames.add("categorypool");
			colNames.add("federationlogo");
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			// This first vector is never filled, because a new row is created for every match.
			Vector<String> row = new Vector<String>();
			Element root = document.getRootElement();
			String event = root.getAttributeValue("event");
			String address = root.getAttributeValue("name2");
			String date = root.getAttributeValue("date");
			// read categories
			List<Element> catNodes = document.getRootElement().getChildren("category");
			for (int n = 0; n < catNodes.size(); n++) {
				Element catNode = catNodes.get(n);
				String categoryname = catNode.getAttributeValue("name");
				String categoryisrepechage = catNode.getAttributeValue("isRepechage");
				String categorypool = catNode.getAttributeValue("pool");
				List<Element> matchNodes = catNode.getChildren("match");
				for (int i = 0; i < matchNodes.size(); i++) {
					Element matchNode = matchNodes.get(i);
					row = new Vector<String>();
					row.add(event);
					row.add(address);
					row.add(date);
					row.add(matchNode.getAttributeValue("id"));
					row.add(matchNode.getAttributeValue("date"));
					row.add(categoryname);
					row.add(categoryisrepechage);
					row.add(categorypool);
					row.add(AppSettings.getFederationLogo());

					// each child element of the match becomes a column; names are taken from the first match
					List<Element> matchNodeChildren = matchNode.getChildren();
					if (!matchNodeChildren.isEmpty()) {
						for (int m = 0; m < matchNodeChildren.size(); m++) {
							Element matchNodeChild = matchNodeChildren.get(m);
							String matchNodeChildName = matchNodeChild.getName().trim().toLowerCase();
							String matchNodeChildValue = matchNodeChild.getText();
							// Extra column headers are added only while handling the first match
							// of the first category. Later matches must therefore have the same
							// children in the same order, and if that category has no matches, no
							// extra headers are added at all.
							if (n == 0 && i == 0) {
								colNames.add(matchNodeChildName);
							}
							// The child's text is added even when its header came from another
							// match, so cell position alone links values to headers.
							row.add(matchNodeChildValue);
						}
					}
					values1.add(row);
				}
			}
			// Values are whatever the attributes hold, so a missing attribute puts a null cell in
			// the row.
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
