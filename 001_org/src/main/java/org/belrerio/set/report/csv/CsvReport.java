/*
 * Turns a semicolon-separated text file into a report table. The constructor stores the file names
 * and flags and runs loadData, which either writes a PDF to outFile or shows the report in the
 * background. documentToTableModel reads the file line by line. The first line names the data
 * columns, every later line becomes a row, and eight event columns are put in front of both.
 * prepareData lowercases the column names and then lets showReport append and clear the main
 * frame's extra columns.
 */
package org.belrerio.set.report.csv;

import java.io.File;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class CsvReport extends BaseReport {
	
	private String csvFile = "";
	boolean directPdf = false;
	String outFile = "";

	public CsvReport(Document doc, String reportname, String csvfile, boolean directpdf, String outfile) {
		super(doc);	
		this.reportFileName = reportname;
		this.csvFile = csvfile;
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData() {
		
        if (directPdf) {
            
            generatePdfQuietly(new File(outFile));
        } else {
            
            viewInBackground();
        }
       		
	}	

	@Override
	public TableModel documentToTableModel(Document document) {

		DefaultTableModel tmdarray = null;
		Vector<Vector<String>> values1 = new Vector<Vector<String>>();
		
		try {
			Vector<String> colNames = new Vector<String>();
			
			// Stays empty if the nation lookup fails for any reason, since that exception is
			// swallowed.
			String host_nation = "";
			try
			{
				
				host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getDescription();
			} catch (Exception e) {}
			
	        // open file
	        String line = null;
	    	int linecount = 0;
	    	TextFileReader file = new TextFileReader(this.csvFile, true);	    	
	    	while( (line = file.readLine()) != null){
	    		// All double quotes are dropped before splitting, so a quoted field that holds a
	    		// semicolon is split there too.
	    		line = line.replaceAll("\"", "");
	    		linecount++;
	    		// Example: header "Name;Club" gives ten columns, the eight fixed ones then Name
	    		// and Club. A data line "Doe;X" gives a row of the eight event values, then Doe
	    		// and X.
	    		if(linecount == 1) { // Kopfzeilen
		    		colNames.add("federationlogo");
					colNames.add("eventlogo");
					colNames.add("sponsorlogo");
					colNames.add("eventname");
					colNames.add("verdatum");
					colNames.add("bisdatum");
					colNames.add("adresse");
					colNames.add("host_nation");
		    		
		    	  	String[] st = line.split(";");
		    	  	for (int count=0; count < st.length; count++)
		    	  	{      
		    	  		String token = st[count];
		    	  		colNames.add(token);
		    	  	}
		    	  	
	    		} else {
	    			Vector<String> row = new Vector<String>();
	    			row.add(AppSettings.getFederationLogo()); 	// Verband 
	    			row.add(AppSettings.getEventLogo());
	    			row.add(AppSettings.getSponsorLogo()); 		// Sponsor
	    			row.add(EventData.getInstance().getDesignation());
	    			row.add(EventData.getInstance().getStartDate());
	    			row.add(EventData.getInstance().getEndDate());
	    			row.add(EventData.getInstance().getAddress());
	    			row.add(host_nation);
	    			
		    	  	// String.split drops trailing empty fields, so "Doe;;" gives one token.
		    	  	// DefaultTableModel pads short rows with null and cuts long ones to the
		    	  	// header's width.
		    	  	String[] st = line.split(";");
		    	  	for (int count=0; count < st.length; count++)
		    	  	{      
		    	  		String token = st[count];
		    	  		row.add(token);
		    	  	}
		    	  	values1.add(row);
	    		}
	    	}
			
			// An empty file gives a model with no columns and no rows; an exception while reading
			// leaves the model null.
			tmdarray = new DefaultTableModel(values1, colNames);

		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		return tmdarray;
	}
	
	@Override
	public void prepareData() {
		this.lowercaseColumnNames();
		this.showReport();
	}
	
	// Add extra columns
	public void showReport(){
		try{
			 if (MainFrame.getInstance().getExtraColumns().size() > 0){
				 // Same widening as the other reports. The map is cleared once "Query 1" has been
				 // handled or found missing.
				 if (this.getTableModel("Query 1")!=null){
					 DefaultTableModel newTable = null;
					 newTable = new DefaultTableModel(this.getTableModel("Query 1").getRowCount(), this.getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getExtraColumns().size()); 
					 String[] columnNames = new String[newTable.getColumnCount()];
						 for (int spalte = 0;spalte<newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size();spalte++)
							 	columnNames[spalte] = this.getTableModel("Query 1").getColumnName(spalte);
						 int counter = 0;
						 for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
							    String key = entry.getKey();
							    columnNames[(columnNames.length-MainFrame.getInstance().getExtraColumns().size())+counter] = key;
							    counter++;
						 }
						 newTable.setColumnIdentifiers(columnNames);
	
						 for( int zeile=0; zeile < newTable.getRowCount(); zeile++ ) {
							 for (int spalte = 0;spalte<newTable.getColumnCount() - MainFrame.getInstance().getExtraColumns().size();spalte++)
									 newTable.setValueAt(this.getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
							 counter = 0;
							 for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraColumns().entrySet()) {
								    String value = entry.getValue();
									
								    newTable.setValueAt(value, zeile,(newTable.getColumnCount()-MainFrame.getInstance().getExtraColumns().size())+counter);
								    counter++;
							    }
						 }
						 
						 this.addTableModel("Query 1", newTable);
					 }
				 MainFrame.getInstance().getExtraColumns().clear();		
				 }
			 
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
