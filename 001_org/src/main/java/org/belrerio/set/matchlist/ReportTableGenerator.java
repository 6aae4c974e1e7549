/*
 * Builds a report table from a JDOM document of categories and matches, with one row per match,
 * and hands it to the inherited BaseReport machinery. Each constructor stores its options and then
 * calls loadData, which either writes a PDF straight to outFile or starts the background viewer.
 * documentToTableModel and prepareData override BaseReport hooks. The first delegates to the
 * static buildTableModel. The second lowercases column names and then lets showReport widen the
 * "Query 1" table with the extra fields held on MainFrame, which it clears after use.
 */
package org.belrerio.set.matchlist;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.W.settings.AppSettings;

public class ReportTableGenerator extends BaseReport {

	
	/**
	 * Only takes effect together with a non-empty outFile; see loadData.
	 */
	boolean directPdf = false;
	String outFile = "";
	
	public ReportTableGenerator(Document doc) {
        super(doc,2);
		loadData();
	}
	
	public ReportTableGenerator(Document doc, boolean directpdf, String outfile) {
        super(doc,2);
		directPdf = directpdf;
		outFile = outfile;
		loadData();
	}
	
	/**
	 * Same as the three-argument form, except that filename is passed on to the three-argument
	 * BaseReport constructor.
	 */
	public ReportTableGenerator(Document doc, boolean directpdf, String outfile, String filename) {
        super(doc,2,filename);
		directPdf = directpdf;
		outFile = outfile;
		loadData();
	}
	

    /**
     * reportFileName is inherited; it is assigned after super returns and before loadData, so the
     * chosen report file is in place when loading starts.
     */
    public ReportTableGenerator(Document doc, String reportFileName){
        super(doc,2);
        this.reportFileName = reportFileName;
        loadData();
    }

    public ReportTableGenerator(Document doc, String reportFileName, boolean directpdf, String outfile){
        super(doc,2);
        this.reportFileName = reportFileName;
        directPdf = directpdf;
        outFile = outfile;
        loadData();
    }
	

	@Override
	protected void loadData() {	
	    // Both conditions must hold: directPdf with an empty outFile still falls back to the
	    // background viewer.
	    if(directPdf && !outFile.equals("")){
	        generatePdfQuietly(new File(outFile));
	    } else {
   	        viewInBackground();
	    }
	}


	
	/**
	 * Load Data for View
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
	    return buildTableModel(document);
	}
	

	@Override
	public void prepareData() {
		// showReport runs after lowercaseColumnNames, so the extra field keys it appends as column
		// names keep their original case.
		lowercaseColumnNames();
		showReport();
	}
	
	
	/**
	 * Vorbereiten der Daten für den Report
	 */
	public void showReport()
	{
		
		// Runs only when MainFrame holds extra fields. The extra fields are cleared even when
		// there is no "Query 1" table. If an exception is thrown before the clear, they stay for
		// the next report.
		try {	
			
			// ggf. Variable Felder hinzufügen
			if(MainFrame.getInstance().getAdditionalReportFields().size()>0){
				
				// Leere Tabelle anlegen
				if(getTableModel("Query 1")!=null){
					// Same row count, old column count plus one column per extra field. For
					// example, 3 query columns and 2 extra fields give 5 columns, with the extras
					// at indexes 3 and 4.
					DefaultTableModel newtable = null;
					newtable = new DefaultTableModel(getTableModel("Query 1").getRowCount(),
										getTableModel("Query 1").getColumnCount()+MainFrame.getInstance().getAdditionalReportFields().size()
								  );
					// Columnames Copy
					String[] columnnames = new String[newtable.getColumnCount()];
					
					// alte Columnames kopieren
					for (int spalte = 0; spalte < newtable.getColumnCount()-MainFrame.getInstance().getAdditionalReportFields().size(); spalte++) {
						columnnames[spalte]=getTableModel("Query 1").getColumnName(spalte);
					}
					
					// neue columns letzte Columns
					Iterator iterator = MainFrame.getInstance().getAdditionalReportFields().entrySet().iterator();
					int counter=0;
					while(iterator.hasNext()){
						
						Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
						String key = entry.getKey();
						
						// length minus field count plus counter puts the k-th key at old column
						// count + k, for example 5 - 2 + 0 = 3 for the first key.
						columnnames[columnnames.length-MainFrame.getInstance().getAdditionalReportFields().size()+counter]=key;
						counter++;
						
					}
					newtable.setColumnIdentifiers(columnnames);
				
							
					for (int zeile = 0; zeile < newtable.getRowCount(); zeile++) {
						
						// alte Daten
						for (int spalte = 0; spalte < newtable.getColumnCount()-MainFrame.getInstance().getAdditionalReportFields().size(); spalte++) {						
							// Old cells are copied to the same row and column index, so the
							// original columns keep their positions.
							newtable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
						}
						
						// neue Daten
						iterator = MainFrame.getInstance().getAdditionalReportFields().entrySet().iterator();
						counter=0;
						while(iterator.hasNext()){
							
							Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
							String value = entry.getValue();
							
							newtable.setValueAt(value, zeile,newtable.getColumnCount()-MainFrame.getInstance().getAdditionalReportFields().size()+counter);							
							counter++;
							
						}
						
					}
					
					// Model ersetzen Query 1 als query name austauschen !!!
					addTableModel("Query 1",newtable);
					
				}
				
				
				// Liste leeren
				MainFrame.getInstance().getAdditionalReportFields().clear();				
			}
			
		} 
		catch (Exception e) {
			// Errors are printed and swallowed; the table stays as it was if the replacement did
			// not complete.
			e.printStackTrace();
		}
		
	}	
	


	/**
	 * Erzeugt aus dem Dokument eine Tabelle mit einer Zeile je Match
	 * 
	 * @param document
	 * @return
	 */
	public static TableModel buildTableModel(Document document) {
		
		// Stays null if anything below throws, so callers then receive null instead of a model.
		DefaultTableModel tmdarray=null;
		try{
			
			// spaltennamen			
			Vector<String> colNames = new Vector<String>();
			//erste Zeile
			colNames.add("event");
			colNames.add("address");
			colNames.add("date");
			colNames.add("matchid");
			colNames.add("matchdate");
			colNames.add("categoryname");		
			colNames.add("categoryisrepechage");
			colNames.add("categorypool");
			colNames.add("vestsize");
            colNames.add("headlevel");
            colNames.add("bodylevel");
            colNames.add("federationlogo");
            colNames.add("eventlogo");
            colNames.add("sponsorlogo");
            
			// Collects one Vector per match row; together with colNames it feeds the
			// DefaultTableModel at the end.
			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			Vector<String> row = new Vector<String>();
			
			

			// Content
			Element root = document.getRootElement();
			String event = root.getAttributeValue("event");
			// The address column is filled from the root's name2 attribute.
			String address = root.getAttributeValue("name2");
			String date = root.getAttributeValue("date");
			
			
			// Achtung Java Document Object
			List<?> catNodes = document.getRootElement().getChildren("category");
			// First pass only collects column names. Every child element of every match adds its
			// trimmed, lowercased name once, in first-seen order, after the 14 fixed columns. For
			// example, children <Fighter1> and <score> become columns 14 and 15 as "fighter1" and
			// "score".
			for(int n=0;n<catNodes.size();n++){
				
				Element catNode = (Element)catNodes.get(n);
			
				List<?> matchNodes = catNode.getChildren("match");
				for(int i1=0;i1<matchNodes.size();i1++)
				{					
					Element matchNode = (Element)matchNodes.get(i1);

				
					List<?> matchNodeChildren = matchNode.getChildren();
					if(!matchNodeChildren.isEmpty())
					{				
						// Spalten ermitteln
						for(int m=0;m<matchNodeChildren.size();m++)
						{		
							Element matchNodeChild = (Element)matchNodeChildren.get(m);
			
							String matchNodeChildName = matchNodeChild.getName().trim().toLowerCase();
							matchNodeChild.getText();
											
							
							// Spalte nicht schon vorhanden?
							if(colNames.contains(matchNodeChildName)==false)
							{	
								// Spaltenname
								colNames.add(matchNodeChildName);						
							} 
							
				    	} // for SPALTEN						
					}
				}
			}
					
					
			// Content
			// Achtung Java Document Object
			catNodes = document.getRootElement().getChildren("category");				
			// Second pass builds the rows. Category attributes are read once per category and
			// repeated in every match row of that category.
			for(int n=0;n<catNodes.size();n++){			
				Element catNode = (Element)catNodes.get(n);
				
				String categoryname = catNode.getAttributeValue("name");
				String categoryisrepechage = catNode.getAttributeValue("isRepechage");
				String categorypool = catNode.getAttributeValue("pool");
				// The vestsize attribute feeds the vestsize column; the attributes head_level and
				// body_level feed headlevel and bodylevel.
				String westsize = catNode.getAttributeValue("vestsize");
                String headlevel = catNode.getAttributeValue("head_level");
                String bodylevel = catNode.getAttributeValue("body_level");			
				
				

				// Matches Content Scan
				List<?> matchNodes = catNode.getChildren("match");
				for(int i1=0;i1<matchNodes.size();i1++)
				{
					Element matchNode = (Element)matchNodes.get(i1);

					row = new Vector<String>();
					// Pads the row with one blank per known column, so any column a match has no
					// child for stays "".
					for(int a=0;a<colNames.size();a++)
					{
						row.add("");
					}	
					
					// Inserting at indexes 0 to 13 pushes the padding right. The row then holds
					// the 14 fixed values followed by colNames.size() blanks, 14 more than there
					// are columns. DefaultTableModel's constructor resizes each row to the column
					// count, which drops the surplus blanks at the end.
					row.add(0,event);
					row.add(1,address);
					row.add(2,date);
					// JDOM returns null for a missing attribute, so an absent id or date gives a
					// null cell.
					row.add(3,matchNode.getAttributeValue("id"));
					row.add(4,matchNode.getAttributeValue("date"));
					row.add(5,categoryname);
					row.add(6,categoryisrepechage);
					row.add(7,categorypool);
					row.add(8,westsize);
                    row.add(9,headlevel);
                    row.add(10,bodylevel);
                    // The logo values come from AppSettings and are the same in every row.
                    row.add(11,AppSettings.getFederationLogo());
                    row.add(12,AppSettings.getEventLogo());
                    row.add(13,AppSettings.getSponsorLogo());
			
				    // alle Kindelemente ermitteln		
					List<?> matchNodeChildren = matchNode.getChildren();
					if(!matchNodeChildren.isEmpty())
					{				
						// Werte
						for(int m=0;m<matchNodeChildren.size();m++)	
						{	
							
							Element matchNodeChild = (Element)matchNodeChildren.get(m);
			
							// The name is derived exactly as in the first pass, so it is already
							// in colNames and the replace branch below is taken.
							String matchNodeChildName = matchNodeChild.getName().trim().toLowerCase();
							String matchNodeChildValue = matchNodeChild.getText();
											
							
							// Spalte nicht schon vorhanden?
							if(colNames.contains(matchNodeChildName)==false)
							{	
								// Spaltenname
								colNames.add(matchNodeChildName);		
								
								// Spaltenwert 
								row.add(matchNodeChildValue);
									
							}
							else {
								
								// Spalte schon vorhanden
								// Spaltenwert ersetzen								
								try {
									
									int index = -1;
									// Inserting at the column index and then removing the shifted
									// blank overwrites that cell. For example, "score" at index 15
									// is inserted at 15, and the old "" moved to 16 is removed. A
									// child named like a fixed column, such as "date", overwrites
									// that fixed value the same way. A repeated child name keeps
									// the last text.
									index = colNames.indexOf(matchNodeChildName);								
									
									// Einfügen row
									row.insertElementAt(matchNodeChildValue, index);
									
									// Alter entfernen
                                    row.remove(index+1);
                                    									
								}
								catch (Exception e) {
								}							
							}
							
							 						
							
				    	} // for SPALTEN					
						
					}
									
					// The row is added even when the match has no child elements; it then carries
					// only the fixed columns.
					values1.add(row); // Einfügen

				}
				
						
			}
			
			// Tabellenerstellen
			tmdarray = new DefaultTableModel(values1, colNames); //converting

			
		}
		catch (Exception e) {
			// The error is printed and null is returned, because tmdarray is assigned only after
			// every row is built.
			e.printStackTrace();
		}
			
		return tmdarray;
		
	}
			
	


}
