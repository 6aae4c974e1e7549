/*
 * Builds a report from table models the caller already holds, rather than from a query of its own,
 * and then either writes it straight to a PDF file or shows it in the background. Each model is
 * registered under the name "Query <index>". Any extra report columns held by the main frame are
 * then appended to the first model. The constructor assigns every field before calling loadData,
 * because loadData reads directPdf and outputFile.
 */
package org.belrerio.set.ac.report;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;

public class MultiQueryReport extends BaseReport {

	boolean directPdf = false;
	String outputFile = "";
	ArrayList<TableModel> tableModels2;
	
	public MultiQueryReport(Document doc, String reportFileName, boolean directpdf, String outfile, ArrayList<TableModel> tmds) {
		super(doc);
		this.reportFileName = reportFileName;
		this.directPdf = directpdf;
		this.outputFile = outfile;
		this.tableModels2 = tmds;
		loadData();
	}
	
	@Override
	protected void loadData() {
		if (directPdf) {
			generatePdfQuietly( new File( outputFile ) );
		} else {
			viewInBackground();
		}
	}
	
	@Override
	public void prepareData() {
		// Names follow list order, so three models become "Query 0", "Query 1" and "Query 2". An
		// empty list registers none, and showReport then finds no "Query 0".
		for (int i=0;i<tableModels2.size();i++) {
			addTableModel("Query " + i, tableModels2.get(i));
		}
		fixAllStringValues();
		lowercaseColumnNames();
		// Runs after the string fixing and lowercasing calls, so those calls have already been
		// made before the extra columns are appended.
		showReport();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
	
	// Appends the extra report columns to "Query 0", filling every row with the same values, then clears them.
	public void showReport() {
		try {
			if (MainFrame.getInstance().getExtraReportColumns().size()>0) {
				if (getTableModel("Query 0")!=null) {
					DefaultTableModel newTable = null;
					// Same row count, wider by the number of extras: 10 rows by 5 columns with 2
					// extras gives 10 by 7, with the extras in columns 5 and 6.
					newTable = new DefaultTableModel(getTableModel("Query 0").getRowCount(), getTableModel("Query 0").getColumnCount() + MainFrame.getInstance().getExtraReportColumns().size());
					String[] columnNames= new String[newTable.getColumnCount()];
					for (int spalte=0; spalte<(newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()); spalte++ ){
						columnNames[spalte]=getTableModel("Query 0").getColumnName(spalte);
					}
					int counter = 0;
					for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet()) {
					    String key = entry.getKey();
					    columnNames[columnNames.length - MainFrame.getInstance().getExtraReportColumns().size() + counter] = key; 
					    counter++;
					}
					newTable.setColumnIdentifiers(columnNames);
					
					for (int zeile=0; zeile<newTable.getRowCount(); zeile++) {
						for (int spalte=0; spalte<(newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()); spalte++ ){
							newTable.setValueAt(getTableModel("Query 0").getValueAt(zeile,spalte), zeile, spalte); 
						}
						counter = 0;
						// Walks the map in the same order as the naming loop, so each value lands
						// under its own key.
						for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet()) {
						    String value = entry.getValue();
						    newTable.setValueAt(value, zeile, (newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size() + counter));
						    counter++;
						}
					}
					addTableModel("Query 0", newTable);	
				}
				// Cleared even when "Query 0" is absent, so one report consumes the extras.
				MainFrame.getInstance().getExtraReportColumns().clear();
			}
		} catch (Exception e) {
			// A failure is printed and ignored; if it comes before the new model is registered,
			// the old one stays.
			e.printStackTrace();
		}	
	}

}
