/*
 * Turns an event's results into a results.xml document and passes it on to a formatting or CSV
 * step. The publish methods only open a FormatOptionDialog. Each passes results.xml, an XSL
 * template picked by AppSettings.getResultLv or by region, a numeric code and an optional club or
 * category filter, and any exception is dropped. The create and export methods load an
 * EventResults from ResultQueries, PlacementBuilder or PlaceListBuilder and filter or reorder its
 * rows in place. They then build a JDOM document with
 * export2.ResultListExporter.buildResultsDocument and write it with writeResultsXml. The CSV
 * exports run CsvExporter on that same results.xml, so the write must come first; failures there
 * are printed and shown in a translated MessageDialog.
 */
package org.belrerio.set.output.placement;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.json.JSONObject;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.placement.PlaceListBuilder;
import org.belrerio.set.placement.PlacementBuilder;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.CsvExporter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

public class ResultListExporter {
	
	/**
	 * Shared static handed to CategoryDao.loadSiegerehrungCategories in
	 * createResultListWithOptions; this class only reads it and never assigns it.
	 */
	static ResultSet resultSet;
	
/**
 * Opens the format dialog for the full result list with code 1 and no filter; an exception from
 * the setting lookup or the dialog is swallowed, so the caller gets no sign of failure.
 */
public static void publishResults() {
	    
	    try {
	    	// The template depends on an exact match with the text "true": any other value, such
	    	// as "TRUE" or "yes", selects results.xsl.
	    	if (AppSettings.getResultLv().equals("true")){
		        FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_lv.xsl", 1, Translator.translate("general.listof.result"), null);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","results.xsl", 1, Translator.translate("general.listof.result"), null);
	    	}
	    }
	    	catch (Exception ex){
	    }
	}
	    
/**
 * Same dialog and template choice as publishResults, with the given club names passed as the fifth
 * argument instead of null.
 */
public static void publishResultsForClubs(String[] clubs) {
	    
	    try {
	    	if (AppSettings.getResultLv().equals("true")){
		        FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_lv.xsl", 1, Translator.translate("general.listof.result"), clubs);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","results.xsl", 1, Translator.translate("general.listof.result"), clubs);
	    	}
	    }
	    	catch (Exception ex){
	    }
	}
	    
/**
 * The version number is handed over with setVersion only after the constructor has returned, so
 * anything the constructor does runs before the dialog knows the version.
 */
public static void publishResultsByVersion(int vernr) {
    
    try {
    	if (AppSettings.getResultLv().equals("true")){
    	        FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_lv.xsl", 1, Translator.translate("general.listof.result"), null);
                fo.setVersion(vernr);
    	}
    	else {
    	        FormatOptionDialog fo = new FormatOptionDialog("results.xml","results.xsl", 1, Translator.translate("general.listof.result"), null);
                fo.setVersion(vernr);    
    	}
    }
    	catch (Exception ex){
    }
}
	    
/**
 * Uses code 13 instead of the 1 used by the other results.xsl publishers, with the category array
 * as filter.
 */
public static void publishResultsForCategories(String[] cats) {
		    
		    try {
		    	if (AppSettings.getResultLv().equals("true")){
			        FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_lv.xsl", 13, Translator.translate("general.listof.result"), cats);
		    	}
		    	else {
		    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","results.xsl", 13, Translator.translate("general.listof.result"), cats);
		    	}
		    }
		    	catch (Exception ex){
		    }
	}
	    
	


/**
 * Both arms of the setting test build the same dialog with results_ru.xsl and code 8, so the
 * setting does not change the outcome here.
 */
public static void publishRuResults() {
	    
	    try {
	    	if (AppSettings.getResultLv().equals("true")){
			    FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_ru.xsl", 8, Translator.translate("general.listof.result"), null);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_ru.xsl", 8, Translator.translate("general.listof.result"), null);
	    	}
	    }
	    	catch (Exception ex){
	    }
	}

/**
 * Same as publishRuResults, with the club names passed to the dialog.
 */
public static void publishRuResultsForClubs(String[] clubs) {
    
    try {
    	if (AppSettings.getResultLv().equals("true")){
		    FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_ru.xsl", 8, Translator.translate("general.listof.result"), clubs);
    	}
    	else {
    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","results_ru.xsl", 8, Translator.translate("general.listof.result"), clubs);
    	}
    }
    	catch (Exception ex){
    }
}

/**
 * Always uses resultsItaly.xsl; isjudo selects code 17 when true and 12 when false, and the
 * getResultLv test inside each arm leads to the same call.
 */
public static void publishItalyResults(boolean isjudo) {
    
    try {
    	if (isjudo){
	    	if (AppSettings.getResultLv().equals("true")){
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 17, Translator.translate("general.listof.result"), null);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 17, Translator.translate("general.listof.result"), null);
	    	}
    	} else {
    		if (AppSettings.getResultLv().equals("true")){
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 12, Translator.translate("general.listof.result"), null);
    		}
    		else {
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 12, Translator.translate("general.listof.result"), null);
    		}	
    	}
    }
    	catch (Exception ex){
    }
}

/**
 * Club-filtered form of publishItalyResults, with the same 17 versus 12 choice by isjudo.
 */
public static void publishItalyResultsForClubs(String[] clubs, boolean isjudo) {
    
    try {
    	if (isjudo){
	    	if (AppSettings.getResultLv().equals("true")){
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 17, Translator.translate("general.listof.result"), clubs);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 17, Translator.translate("general.listof.result"), clubs);
	    	}
    	} else {
    		if (AppSettings.getResultLv().equals("true")){
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 12, Translator.translate("general.listof.result"), clubs);
    		}
    		else {
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 12, Translator.translate("general.listof.result"), clubs);
    		}	
    	}
    }
    	catch (Exception ex){
    }
}

/**
 * Category-filtered Italy form; isjudo selects code 18 when true and 15 when false.
 */
public static void publishItalyResultsForCategories(String[] cats, boolean isjudo) {
    
    try {
    	if (isjudo){
	    	if (AppSettings.getResultLv().equals("true")){
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 18, Translator.translate("general.listof.result"), cats);
	    	}
	    	else {
	    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 18, Translator.translate("general.listof.result"), cats);
	    	}
    	} else {
    		if (AppSettings.getResultLv().equals("true")){
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 15, Translator.translate("general.listof.result"), cats);
    		}
    		else {
    			FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsItaly.xsl", 15, Translator.translate("general.listof.result"), cats);
    		}	
    	}
    }
    	catch (Exception ex){
    }
}

/**
 * Reads no setting at all; always resultsITFPoland.xsl with code 19 and the given categories.
 */
public static void publishItfPolandResults(String[] cats) {
    
    try {

    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsITFPoland.xsl", 19, Translator.translate("general.listof.result"), cats);
    }
    	catch (Exception ex){
    }
}

/**
 * Like publishItfPolandResults but with resultsITF.xsl and code 20.
 */
public static void publishItfResults(String[] cats) {
    
    try {

    		FormatOptionDialog fo = new FormatOptionDialog("results.xml","resultsITF.xsl", 20, Translator.translate("general.listof.result"), cats);
    }
    	catch (Exception ex){
    }
}
	    
	    /**
	     * Always results.xsl with code 16 and no filter, whatever getResultLv holds.
	     */
	    public static void publishDefaultResults() {
		    
		    try {
			    FormatOptionDialog fo = new FormatOptionDialog("results.xml","results.xsl", 16, Translator.translate("general.listof.result"), null);
		    }
		    	catch (Exception ex){
		    }
		}
	    
		
		/**
		 * Unlike the other export methods, this one has no try block, so an exception from
		 * building the document from the JSON or from writing it reaches the caller.
		 */
		public static void exportOwlcmsResults(JSONObject owlcms) {
	    	final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsFromJson(owlcms);
	        org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	    }
	    
	    /**
	     * Passes skipOrder as true, so this entry point never shows the order dialog.
	     */
	    public static void createResultList(boolean onlyfirstplace, boolean markasawarddone) {
	    	createResultListWithOptions(onlyfirstplace, markasawarddone, true);
	    }

	    /**
	     * The steps run in a fixed order: filter to categories with a winner, mark categories as
	     * awarded using only the rows that remain, optionally let the user reorder, and then build
	     * and write the XML.
	     */
	    public static void createResultListWithOptions(boolean onlyfirstplace, boolean markasawarddone, boolean skipOrder) {
	        try {
	            // Load results from database
	            EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

	            if (onlyfirstplace) {
		            // Collects every category that has at least one row whose place is the exact
		            // string "1"; a category can be added more than once, which contains below
		            // tolerates.
		            ArrayList<String> list = new ArrayList<>();
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (reslist.getResults().get(i).getPlace().equals("1")) {
	            			list.add(reslist.getResults().get(i).getCategory());
	            		}
	            	}
	            	// Example: rows in categories X, Y, X where only X has a place "1" row; the Y
	            	// row is removed and the two X rows stay.
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (!list.contains(reslist.getResults().get(i).getCategory())) {
	            			reslist.getResults().remove(i);
	                        // Stepping back after remove makes the next pass look at the row that
	                        // slid into index i. Example: for [A, B, A] keeping A, i=1 removes B,
	                        // i drops to 0, and the loop's i=1 then checks the second A.
	                        i--;
	            		}
	            	}
	            }
	            if (markasawarddone) {
	            	// The awarded categories are loaded once before the loop and not updated
	            	// inside it, so a category with several rows is passed to markCategoryFinished
	            	// once per row.
	            	Vector<String> done = CategoryDao.loadSiegerehrungCategories(resultSet, new Vector<String>());
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (!done.contains(reslist.getResults().get(i).getCategory()))
	            			CategoryDao.markCategoryFinished(CategoryDao3.findByName(reslist.getResults().get(i).getCategory()));
	            	}
	            }
	            // The order dialog runs after filtering and marking, so it only sees the rows that
	            // will be written.
	            if (!skipOrder) {
	                reslist.showOrderDialog();
	            }
	            
	            // Generate and write XML document
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }
	    
	    /**
	     * Keeps only the rows whose category string equals one of catids. An empty array removes
	     * every row, and an XML with no rows is still written.
	     */
	    public static void createResultListForCategories(String[] catids, boolean showOrder) {
	 
	            try {
		            EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		            List<String> list = Arrays.asList(catids);
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (!list.contains(reslist.getResults().get(i).getCategory())) {
	            			reslist.getResults().remove(i);
	                        i--;
	            		}
	            	}
	            	// The order dialog is optional here, unlike createResultListForVersion, where
	            	// it is always shown.
	            	if (showOrder) {
	            		reslist.showOrderDialog();
	            	}
		            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
		            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	                } catch (Exception ex) {
			            ex.printStackTrace();
			            new MessageDialog(Translator.translate("error.result.create.list"));
	                }
	    }
	    
	    /**
	     * Writes every result of the current event after sortResults has reordered the list; there
	     * is no filtering and no dialog.
	     */
	    public static void createSortedResultList() {
		        try {
			            // Load results from database
			            EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
			            
			                reslist.sortResults();
	
			            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	                    org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	                    
	        		} catch (Exception ex) {
	                    ex.printStackTrace();
	                    new MessageDialog(Translator.translate("error.result.create.list"));
	        		}
			}
	    
	    /**
	     * Same category filter as createResultListForCategories, but with no order dialog.
	     */
	    public static void createFilteredResultList(String[] catids) {
	 
	            try {
		            EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		            List<String> list = Arrays.asList(catids);
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (!list.contains(reslist.getResults().get(i).getCategory())) {
	            			reslist.getResults().remove(i);
	                        i--;
	            		}
	            	}
	            	// Only when the main window's result type is above 4 are the rows reordered to
	            	// follow the order of catids; otherwise the loaded order is kept.
	            	if (MainFrame.getInstance().getResultType() > 4) {
	                    reslist.sortResultsByCategoryOrder(new ArrayList<String>(Arrays.asList(catids)));
	            	}
		            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
		            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                    new MessageDialog(Translator.translate("error.result.create.list"));
	                }
	        }
	    
	    
	    /**
	     * Loads results for the given version number instead of the current event, then takes the
	     * title and date from that event record so they match the loaded rows.
	     */
	    public static void createResultListForVersion(int vernr, boolean onlyfirstplace, boolean markasawarddone) {
	        try {
	            // Load results from database
	            EventResults reslist = ResultQueries.loadResults(vernr);
	            
	            if (onlyfirstplace) {
		            ArrayList<String> list = new ArrayList<>();
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (reslist.getResults().get(i).getPlace().equals("1")) {
	            			list.add(reslist.getResults().get(i).getCategory());
	            		}
	            	}
	            	for (int i = 0; i < reslist.getResults().size(); i++) {
	            		if (!list.contains(reslist.getResults().get(i).getCategory())) {
	            			reslist.getResults().remove(i);
	                        i--;
	            		}
	            	}
	            }
	            // The designation and start date from EventRepository replace what the loaded list
	            // carries, before the order dialog and the build.
	            EventData event = EventRepository.findEvent(vernr);
	            reslist.setEvent(event.getDesignation());
	            reslist.setDate(event.getStartDate());
	            reslist.showOrderDialog();
	            
	            // Generate and write XML document
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    /**
	     * Rows come already filtered by club id from ResultQueries.loadResultsByClub, so no
	     * filtering is done here.
	     */
	    public static void createClubResultList(Club club) { 
	        try {
	            // Load results from database
	        	EventResults reslist = ResultQueries.loadResultsByClub(EventData.getInstance().getNumber(), club.getClubId());
	            
	            // Generate XML document, append the club name to the title and write it
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            Element root = document.getRootElement();
	            // JDOM returns null for a missing attribute; the next line would then throw, and
	            // the catch shows the error dialog without writing a file.
	            Attribute attr = root.getAttribute("title");
	            // Example: a title "Results" and the club name "Judo Team" give "Results - Judo
	            // Team".
	            attr.setValue(attr.getValue() + " - " + club.getName());
	            
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }
	    
	    /**
	     * Rows come from PlacementBuilder.buildResults rather than a database load, so any
	     * comments are attached to freshly computed placings.
	     */
	    public static void createResultListWithComments() {
	        try {
	        	EventResults reslist = PlacementBuilder.buildResults();
	        	if (AppSettings.getSetRusModeUseComments().equals("true")) {
		            HashMap<Integer, String> comments = RegistrationQueries.loadComments();
	        		for (int i = 0; i < reslist.getResults().size(); i++) {
	        			// Comments are keyed by player id; an entry whose text is empty leaves the
	        			// row's misc value unchanged.
	        			if (comments.containsKey(reslist.getResults().get(i).getPlayerId()) && !"".equals(comments.get(reslist.getResults().get(i).getPlayerId()))) {
	        				reslist.getResults().get(i).setMisc(comments.get(reslist.getResults().get(i).getPlayerId()));
	        			}
	        		}
        		}

	            // Generate and write XML document
	            Document document = null;
	            document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }
	    	
	    /**
	     * Placings are computed by PlaceListBuilder from the draw and ranking data of the current
	     * event, and isjudo is passed straight through to it.
	     */
	    public static void createJudoResultList(boolean isjudo) {
	    	try {
	    		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
	    		EventResults reslist = PlaceListBuilder.buildPlaceList(eventcomp, isjudo);
				final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
				org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);	    		
	    	} catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }
	    	
	    /**
	     * Same as createJudoResultList(false).
	     */
	    public static void createEventResultList() {
	    	try {
	    		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
	    		EventResults reslist = PlaceListBuilder.buildPlaceList(eventcomp, false);
				final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
				org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);	    		
	    	} catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }
	    
	    /**
	     * Builds the placings first and then removes rows outside catids, using the same step-back
	     * removal as the other category filters.
	     */
	    public static void createFilteredJudoResultList(String[] catids, boolean isjudo) {
	        try {
	    		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
	    		EventResults reslist = null;
	    		reslist = PlaceListBuilder.buildPlaceList(eventcomp, isjudo);

	            List<String> list = Arrays.asList(catids);
	        	for (int i = 0; i < reslist.getResults().size(); i++) {
	        		if (!list.contains(reslist.getResults().get(i).getCategory())) {
	        			reslist.getResults().remove(i);
	                    i--;
	        		}
	        	}
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                    new MessageDialog(Translator.translate("error.result.create.list"));
	                }
	        }

	    
	    /**
	     * The only method here that passes true as the second argument of buildResultsDocument.
	     * The XML is written first because the CSV step reads results.xml back.
	     */
	    public static void exportCsvItalyResults(boolean isjudo) {
	        try {
	        	HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadDrawAndRankings(EventData.getInstance().getNumber());
	        	EventResults reslist = null;
	    		reslist = PlaceListBuilder.buildPlaceList(eventcomp, isjudo);

	            // Generate XML document and export to CSV
	        	final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, true);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	            CsvExporter.exportResultsCsv("results_csv_italy.xsl", "results.xml");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    
	    /**
	     * Works on copies, so the caller's list and its entries are not changed by the removals or
	     * by the next-category flags set below.
	     */
	    public static void createClubResultListFrom(Club club, EventResults reslist) {
	        try {
	            // Copy the given results into a new list
	        	EventResults reslistclub = new EventResults();
	        	reslistclub.setAddress(reslist.getAddress());
	        	reslistclub.setEvent(reslist.getEvent());
	        	reslistclub.setDate(reslist.getDate());
	        	for (int i = 0; i < reslist.getResults().size(); i++) {
	        		// Each entry is cloned, so setNextCategory on a copy does not alter the
	        		// caller's entry.
	        		reslistclub.getResults().add((ResultEntry) reslist.getResults().get(i).clone());
	        	}
	        	if (reslistclub.getResults() != null) {
	        		for (int i = 0; i < reslistclub.getResults().size(); i++) {
	        			try {
		        			// A row with a positive club id is dropped when that id differs from
		        			// this club's; a row without one is dropped when the club's name, cut
		        			// before its first '(' and upper-cased, does not equal the row's club
		        			// text. If the name has no '(', indexOf gives -1, substring throws,
		        			// the catch below swallows it and the row is kept.
		        			if (reslistclub.getResults().get(i).getClubId() > 0 ? reslistclub.getResults().get(i).getClubId() != club.getClubId() 
		        					: !NameCleaner.cleanUpperCase(club.getName().substring(0, club.getName().indexOf('(', 0)).trim()).equals(reslistclub.getResults().get(i).getClub())) {
		        				// When a dropped row carries nextCategory "true", the flag moves
		        				// to the following row so a category break is not lost. If that
		        				// row is dropped too, it passes the flag on again. A dropped last
		        				// row loses it.
		        				if (reslistclub.getResults().get(i).getNextCategory().equals("true") && i + 1 < reslistclub.getResults().size()) {
		        					reslistclub.getResults().get(i+1).setNextCategory("true");
		        				}
		        				reslistclub.getResults().remove(i);
		        				i--;
		        			}
	        			} catch (Exception e) {
	        				
	        			}
	        		}
	        	}
	            
	            // Generate XML document, append the club name to the title and write it
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslistclub, false);
	            Element root = document.getRootElement();
	            Attribute attr = root.getAttribute("title");
	            attr.setValue(attr.getValue() + " - " + club.getName());
	            
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    
	    /**
	     * Exports every result of the current event as CSV through results_csv.xsl, with no
	     * filtering or sorting.
	     */
	    public static void exportCsvResults() {
	        try {
	            // Load results from database
	        	EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

	            // Generate XML document and export to CSV
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	            CsvExporter.exportResultsCsv("results_csv.xsl", "results.xml");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    public static void exportCsvResultsForCategories(String[] cats) {

            try {
            	// Filtering runs before the document is built, so only the chosen categories reach
            	// results.xml and the CSV.
            	EventResults results = ResultQueries.loadResults(EventData.getInstance().getNumber());
            	
		        List<String> list = Arrays.asList(cats);
		        
            	for (int i = 0; i < results.getResults().size(); i++) {
            		if (!list.contains(results.getResults().get(i).getCategory())) {
            			results.getResults().remove(i);
                        i--;
            		}
            	}
            	final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(results, false);
                org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
                CsvExporter.exportResultsCsv("results_csv.xsl", "results.xml");
            } catch (Exception ex) {
                ex.printStackTrace();
                new MessageDialog(Translator.translate("error.result.create.list"));
            }
    }

	    
	    /**
	     * Changes the main window's list and result types and turns on the entry count setting
	     * before loading. The setting is saved, so these values stay in effect after the export.
	     */
	    public static void exportCsvItfPolandResults() {

            try {
	        	MainFrame.getInstance().setResultListType(0);
	        	// The result type is set to 1000000000, which is above 4, so a later
	        	// createFilteredResultList would also take the category-order sort.
	        	MainFrame.getInstance().setResultType(1000000000);
	        	AppSettings.setResultsShowNumberOfEntriesCat("true");
	        	AppSettings.saveSettings();
	            // Load results from database
	        	EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

	        	// Rows are sorted before the build, so the CSV follows the sorted order.
	        	reslist.sortResults();
	        	// Generate XML document and export to CSV
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	            CsvExporter.exportResultsCsv("results_csv_itf_poland.xsl", "results.xml");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    // ITF variant of exportCsvItfPolandResults (ITFSettingsPane), with the ITF CSV template.
	    public static void exportCsvItfResults() {

            try {
	        	// Makes the same window and saved-setting changes as exportCsvItfPolandResults,
	        	// before the load, and leaves them in place afterwards.
	        	MainFrame.getInstance().setResultListType(0);
	        	MainFrame.getInstance().setResultType(1000000000);
	        	AppSettings.setResultsShowNumberOfEntriesCat("true");
	        	AppSettings.saveSettings();
	        	EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
	        	reslist.sortResults();
	            final Document document = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(reslist, false);
	            org.belrerio.set.export2.ResultListExporter.writeResultsXml(document);
	            // Reads the results.xml written on the line before through the results_csv_itf.xsl
	            // template.
	            CsvExporter.exportResultsCsv("results_csv_itf.xsl", "results.xml");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            new MessageDialog(Translator.translate("error.result.create.list"));
	        }
	    }

	    
	    
}
