/*
 * Builds a report with one row per draw image for a list of category names. The constructor stores
 * its arguments and runs loadData, which either writes a PDF straight to outFile or opens the
 * viewer in the background. documentToTableModel ignores the document and calls
 * buildCategoryTable. That method switches the main frame to batch mode and fixed draw settings,
 * collects images and contestant counts for each category, then puts the user's settings and
 * normal mode back. prepareData lowercases column names and then appends the main frame's extra
 * columns through showReport.
 */
package org.belrerio.set.report.category;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.pools.PoolImageCollector;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class CategoryReport extends BaseReport {

	/**
	 * Category names as given; buildCategoryTable looks each one up by name.
	 */
	private String[] categories;
	boolean directPdf = false;
	String outFile = "";

	public CategoryReport(Document doc, String[] cats, boolean directpdf, String outfile, String filename) {
		super(doc);
		categories = cats;
		this.reportFileName = filename;
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData() {
		
        // directPdf sends output to the file named by outFile with no viewer; otherwise the report
        // is shown.
        if (directPdf) {
            
            generatePdfQuietly(new File(outFile));
        } else {
            
            viewInBackground();
        }
		
	}

	@Override
	public void prepareData() {
		// showReport runs after lowercasing here, the reverse of the country report's order.
		this.lowercaseColumnNames();
		this.showReport();
	}
	
	@Override
	public TableModel documentToTableModel(Document doc) {
		// The document is not read; the table comes entirely from the stored category names and
		// current event data.
		return buildCategoryTable(categories);
	}
	
	// Add extra columns
	public void showReport(){
		try{
			 if (MainFrame.getInstance().getExtraColumns().size() > 0){
				 // Widening works as in the country report. Query columns come first, then one
				 // column per map key, each filled with that key's value in every row, and the map
				 // is cleared afterwards.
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

	/**
	 * An empty cats array gives a model with the eleven columns and no rows, and the settings
	 * still go through the save and restore.
	 */
	public static TableModel buildCategoryTable(String[] cats) {
		DefaultTableModel tmdarray = null;
		Vector<String> colNames = new Vector<String>();
		Vector<Vector<String>> rows = new Vector<Vector<String>>();		
		new HashMap<>();

		// Batch mode and the draw settings are set before any images are collected. The user's
		// draw settings are kept here and put back once the images are built.
		String[] drawKeys = { "setdrawhidereferee", "showdrawlogo", "drawlogo2", "printdrawgradient", "drawshowflags",
				"setshowwintypeondraws", "drawsHideBrackets", "showkataondraws", "showpointsondraws",
				"resultondrawrecord", "teamhidenames", "setdrawheadereventfirst", "markdraws" };
		HashMap<String, Object> userDrawSettings = new HashMap<>();
		// A key missing from the properties is stored as null, which the restore below turns back
		// into a removal.
		for (String key : drawKeys) {
			userDrawSettings.put(key, MainFrame.getInstance().getProperties().get(key));
		}
		MainFrame.getInstance().setBatchMode(true);
		AppSettings.setSetDrawHideReferee("false");
		AppSettings.setShowDrawLogo("false");
		AppSettings.setDrawLogo2("");
		AppSettings.setPrintDrawGradient("false");
		AppSettings.setDrawShowFlags("false");
		// setSetShowWinTypeOnDraws is called again further down. setSetDrawHideReferee is set to
		// "false" here and later to "true", so "true" is the value the images use.
		AppSettings.setSetShowWinTypeOnDraws("true");
		AppSettings.setDrawsHideBrackets("true");
		AppSettings.setShowKataOnDraws("true");
		AppSettings.setShowPointsOnDraws("true");
		AppSettings.setSetShowWinTypeOnDraws("true");
		AppSettings.setResultOnDrawRecord("true");
		AppSettings.setTeamHideNames("true");
		AppSettings.setSetDrawHeaderEventFirst("false");
		AppSettings.setSetDrawHideReferee("true");
		AppSettings.setMarkDraws("false");
		AppSettings.saveSettings();
		
		try {
				colNames.add("federationlogo"); 					//0
				colNames.add("eventlogo"); 							//1
				colNames.add("sponsorlogo"); 						//2
				colNames.add("eventname"); 							//3
				colNames.add("verdatum"); 							//4
				colNames.add("bisdatum");							//5
				colNames.add("adresse"); 							//6
				colNames.add("catname"); 							//7
				colNames.add("contestants");						//8
				colNames.add("showlegend");							//9
				colNames.add("draw_image"); 						//10	Bild

			for (int i = 0; i < cats.length; i++) {
	            // Any exception in this loop ends it for all remaining categories. Rows from
	            // earlier categories stay, and the table is still built below.
	            CategoryInfo cat = CategoryDao3.findByName(cats[i]);

	            CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
	            
				ArrayList<ArrayList<String>> imageUrls = new ArrayList<ArrayList<String>>();
				// A round robin value of 5 takes pool images; every other value takes record
				// images.
				if (catevent.getRoundRobin() == 5){ // Show PouleImages
					imageUrls = PoolImageCollector.collectPoolImages(cats[i]);
				}else{
					imageUrls = RecordImageCollector.collectRecordImages(cats[i]);
				}
									
				// Number of contestants
				int contestants = 0;
				// A team flag of "t" counts teams and any other value counts individuals, both for
				// the current event number.
				if (cat.getTeam().equals("t"))
					contestants = ResultQueries2.countTeams(cat, EventData.getInstance().getNumber());
				else
					contestants = ResultQueries2.countIndividuals(cat, EventData.getInstance().getNumber());
				
				// One row per image: a category with three images yields three rows sharing its
				// name and contestant count, and one with no images adds none.
				for (int imageIndex = 0; imageIndex < imageUrls.size(); imageIndex++) {
					
					ArrayList<String> imageUrl = imageUrls.get(imageIndex);					

					Vector<String> row = new Vector<String>();
					
					for(int j=0; j< colNames.size();j++)
					{
						row.add("");
					}
					
					row.set(0, AppSettings.getFederationLogo()); 	// Verband 
					row.set(1, AppSettings.getEventLogo());
					row.set(2, AppSettings.getSponsorLogo()); 		// Sponsor
					row.set(3, EventData.getInstance().getDesignation());
					row.set(4, EventData.getInstance().getStartDate());
					row.set(5, EventData.getInstance().getEndDate());
					row.set(6, EventData.getInstance().getAddress());
					row.add(7, cat.getCategoryName());
					row.add(8, "" + contestants);
					// The legend flag is "1" only for the WT taekwondo sport id and "0" for every
					// other sport.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT)
						row.add(9, "1");
					else
						row.add(9, "0");
					// Each image entry is a list, and its second element is what goes into
					// draw_image.
					row.add(10, imageUrl.get(1));

					rows.add(row);
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reset outside the try block, so batch mode and the user's draw settings come back even
		// when building the rows failed.
		MainFrame.getInstance().setBatchMode(false);
		for (String key : drawKeys) {
			if (userDrawSettings.get(key) == null) {
				// Keys that were absent before are removed rather than left holding the batch
				// value.
				MainFrame.getInstance().getProperties().remove(key);
			} else {
				MainFrame.getInstance().getProperties().put(key, userDrawSettings.get(key));
			}
		}
		// Saving again writes the restored user values over the batch ones saved above.
		AppSettings.saveSettings();
		tmdarray = new DefaultTableModel(rows, colNames);
		
		return tmdarray;
	}
	
}
