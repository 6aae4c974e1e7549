package org.belrerio.set.certificate;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.ac.report.BaseReport;

/**
 * Construct table model useful for participation certificates.
 *
 * <p>
 *
 * Based on {@link org.belrerio.set.ac.report.BaseReport}
 */
public class ParticipationTableModel extends BaseReport {

	/**
	 * An empty club id selects on-screen viewing; a non-empty one switches loadData to PDF export.
	 */
	private String clubId = "";

	/**
	 * Constructor.
	 *
	 * @param doc document to display
	 * @param orientation mode passed to the base report
	 */
	public ParticipationTableModel(Document doc, int orientation) {
		// The base constructor runs before clubId is assigned, so this class calls loadData itself
		// once the field is set.
		super(doc, orientation);
		// load the data
		loadData();
	}

	/**
	 * Constructor for export.
	 *
	 * @param doc document to export
	 * @param orientation mode passed to the base report
	 * @param clubid club id to export the certificates of one club to a single file
	 */
	public ParticipationTableModel(Document doc, int orientation, String clubid) {
		super(doc, orientation);
		this.clubId = clubid;
		// load the data
		loadData();
	}

	@Override
	protected void loadData() {

		// with a club id the report is written to a file, otherwise it is shown
		if ( !clubId.equals("") ) {
			// The file name embeds the club id, e.g. club 12 gives
			// temp/certificates_participation_club_12.pdf, the path MailProgressDialog attaches.
			this.generatePdfQuietly(new File("temp/certificates_participation_club_"+clubId+".pdf"));
		} else {
			this.viewInBackground();
		}

	}

	/**
	 * Convert document to table model.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {

		DefaultTableModel tmdarray = null;

		try {

			Vector<String> colNames = new Vector<String>();
			Vector<String> row = new Vector<String>();
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();

			Element filereport = document.getRootElement();
			String bgimage = filereport.getAttributeValue("bgimage");

			// Each row may hold several person elements, and every person becomes one table row.
			List<Element> rowNodes = document.getRootElement().getChildren("row");

	      // Walk through list of rows
	      for (int n = 0; n < rowNodes.size(); n++) {

	    	  	// get current row
				Element rowNode = rowNodes.get(n);

				// get all persons in current row
				List<Element> personNodes = rowNode.getChildren("person");

				for (int i = 0; i < personNodes.size();i++) {

					row = new Vector<String>();

					Element personNode = personNodes.get(i);
			    	List<Element> personNodeChildren = personNode.getChildren();

			    	// A person with no children still produces a row holding only the background
			    	// image.
			    	if (!personNodeChildren.isEmpty()) {

			    		// get person node data
			    		for (int m = 0; m < personNodeChildren.size(); m++) {

			    			Element personNodeChild = personNodeChildren.get(m);

			    			String personNodeChildName = personNodeChild.getName().trim().toLowerCase();
			    			String personNodeChildValue = personNodeChild.getText();

			    			// generate column names only from first row/person
							if (n == 0 && i == 0) {
								colNames.add(personNodeChildName);
							}

							// fix category nodes
							if (personNodeChildName.equals("categories")) {
								List<Element> categoryNodes = personNodeChild.getChildren();
								// The j == 0 condition limits the loop to the first category,
								// whose text replaces the whole categories value.
								for (int j = 0; j < categoryNodes.size() && j == 0; j++) {
									Element category = categoryNodes.get(j);
									// get first category only
									String categoryName = category.getText();
									personNodeChildValue = categoryName;
								}
							}

			    			// add node value to current values
			    			row.add(personNodeChildValue);

			    		}

			    	}

			    	// add final row to values
			    	row.add(bgimage);
			    	values1.add(row);

				}

	      }

			// add special column to keep personal bg image of report
			if ( !colNames.contains("bgimage") ) {
				colNames.add("bgimage");
			}

			// build table model for contents panel
			tmdarray = new DefaultTableModel(values1, colNames);

			return tmdarray;

		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return tmdarray;

	}

	/**
	 * Prepare table data.
	 */
	@Override
	public void prepareData() {

		// Convert column names to lower case
		lowercaseColumnNames();

	}

}
