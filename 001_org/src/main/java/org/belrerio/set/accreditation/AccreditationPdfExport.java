/*
 * Builds the accreditation export from a JDOM document as a table with one row per participant,
 * and decides how that table is put out. The constructor passes the document to the base report
 * and then runs loadData at once. loadData reads the main frame's export mode and a setting, and
 * from them picks quiet saving, async PDF generation or background viewing. documentToTableModel
 * walks each row element's person elements and takes column names from the children of the first
 * person. prepareData only lowercases the column names.
 */
package org.belrerio.set.accreditation;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Generates the accreditation table export as PDF.
 */
public class AccreditationPdfExport extends BaseReport {

	public AccreditationPdfExport(Document doc, int type) {
		super(doc, type);
		// loadData runs straight after super, so anything it needs from the base class must
		// already be set by the base constructor.
		loadData();
	}

	@Override
	protected void loadData() {
		// In "SAVE_PDF_ONLY" mode the PDF goes quietly to the fixed temp path; otherwise the print
		// setting chooses between async generation to that same path and background viewing.
		if (MainFrame.getInstance().getPdfExportMode().equals("SAVE_PDF_ONLY")) {
			generatePdfQuietly(new File("temp/accreditation-pdfexport.pdf"));
		} else {
			if (AppSettings.getSetAccreditationPdfPrint().equals("true")) {
				generatePdfAsync(new File("temp/accreditation-pdfexport.pdf"));
			} else {
				viewInBackground();
			}
		}
	}

	@Override
	public TableModel documentToTableModel(Document document) {

		DefaultTableModel tmdarray = null;

		try {
			Vector<String> colNames = new Vector<String>();
			Vector<String> row = new Vector<String>();
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();

			// Fetch table node
			List<Element> rowNodes = document.getRootElement().getChildren("row");

			// table rows
			for (int n = 0; n < rowNodes.size(); n++) {
				Element rowNode = rowNodes.get(n);

				// Each person becomes its own table row, so a row element with no persons adds
				// nothing.
				List<Element> personNodes = rowNode.getChildren("person");

				// for participant
				for (int i = 0; i < personNodes.size(); i++) {

					row = new Vector<String>();

					Element personNode = personNodes.get(i);

					List<Element> personNodeChildren = personNode.getChildren();

					if (!personNodeChildren.isEmpty()) {
						for (int m = 0; m < personNodeChildren.size(); m++) {
							Element personNodeChild = personNodeChildren.get(m);
							String personNodeChildName = personNodeChild.getName().trim().toLowerCase();
							String personNodeChildValue = personNodeChild.getText();

							// table columns

							if (n == 0 && i == 0) {
								// Column names come only from the first person of the first row;
								// each later person's cells follow the order of that person's own
								// children.
								colNames.add(personNodeChildName);
							}
							// table data

							if (personNodeChildName.equals("categories")) {
								// For a categories element, each child adds " - name\n" to the
								// element's text; for example, categories Kata and Kumite give " -
								// Kata\n - Kumite\n".
								List<Element> categoryNodes = personNodeChild.getChildren();

									for (int j = 0; j < categoryNodes.size(); j++) {
										Element category=categoryNodes.get(j);
										String categoryName = category.getText();
 
											personNodeChildValue = personNodeChildValue + " - " + categoryName + "\n";
											
											try {
												// Tatami and time are added only when the report
												// file name lacks "_no_ring_time" and both
												// attributes are present and non-empty. An exception
												// here is swallowed and leaves whatever text was
												// already appended.
												if (reportFileName.indexOf("_no_ring_time")==-1 && category.getAttributeValue("tatami")!=null && category.getAttributeValue("time")!=null && !category.getAttributeValue("tatami").equals("") && !category.getAttributeValue("time").equals("")) {
													// The area label comes from LabelTranslator, so its
													// wording depends on the selected sport.
													personNodeChildValue = personNodeChildValue + "   [" + LabelTranslator.translate("general.tatami") + " " + category.getAttributeValue("tatami");
													personNodeChildValue = personNodeChildValue + "  -  " + DateUtils.convertTimestampFormat(category.getAttributeValue("time"),"MMM d, HH:mm") + "]" + "\n";												
												}
											} catch (Exception e) {
												
											}
										
									}
							}
							row.add(personNodeChildValue);
						}
					}
					values1.add(row);
				}
			}

			tmdarray = new DefaultTableModel(values1, colNames);
			return tmdarray;

		} catch (Exception e) {
			// On any failure tmdarray is still null, so null is returned.
			e.printStackTrace();
		}
		return tmdarray;
	}

	@Override
	public void prepareData() {
		
		lowercaseColumnNames();

	}

}
