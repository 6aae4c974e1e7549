/*
 * Builds an event statistics report that, once constructed, either writes a PDF straight to a file
 * or opens a viewer in the background, both through the base report. The data is a single-row
 * table: six event header columns, then one column per counter. The counters tally decided
 * matches, won periods and history actions for the current event. They are kept per category
 * gender and per formatted category short name, and read through the category and match DAOs.
 * prepareData then runs two base-class steps over that table.
 */
package org.belrerio.set.participation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.taskpanes.AgeGroupFormatter;

/**
 * Subclass of BaseReport that supplies loadData, documentToTableModel and prepareData; the output
 * mode is fixed by which constructor is used.
 */
public class StatisticsReport extends BaseReport {
	/**
	 * Set only by the four-argument constructor; when true, loadData writes a file instead of
	 * opening the viewer.
	 */
	boolean directPdf = false;
	/**
	 * Target path for the direct PDF mode; read only when directPdf is true.
	 */
	String outputFile = "";

	/**
	 * This constructor always takes the viewer path, because directPdf keeps its false initializer
	 * before loadData runs.
	 */
	public StatisticsReport(Document doc, String reportFileName) {
		super(doc);
		 this.reportFileName = reportFileName;
		      loadData();
	}
	
	/**
	 * The fields are assigned before loadData is called, so the branch in loadData sees the
	 * caller's directpdf and outfile; calling loadData earlier would always take the viewer path.
	 */
	public StatisticsReport(Document doc, String reportFileName, boolean directpdf, String outfile) {
		super(doc);
		 this.reportFileName = reportFileName;
		 this.directPdf = directpdf;
		 this.outputFile = outfile;
		 loadData();
	}

	@Override
	protected void loadData() {
		// outputFile goes into new File exactly as stored, including the empty default if the
		// caller passed nothing better.
		if (directPdf) {
			this.generatePdfQuietly(new File(outputFile));
		} else {
			this.viewInBackground();	
		}

	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// Stays null until the model is built on the last step, so any exception thrown while
		// counting leaves the method returning null.
		DefaultTableModel tmdarray = null;

		try {
			// The first six column names pair by position with the six header values added to row
			// below; counter columns are appended after them in the same order as their values.
			Vector<String> colNames = new Vector<String>();
			colNames.add("event");
			colNames.add("address");
			colNames.add("date");
			colNames.add("federationlogo");
			colNames.add("eventlogo");
			colNames.add("sponsorlogo");

			Vector<Vector<String>> values1 = new Vector<Vector<String>>();
			Vector<String> row = new Vector<String>();
			row = new Vector<String>();
			// The header row is taken from the event singleton and the application settings, not
			// from the document argument.
			row.add(EventData.getInstance().getDesignation());
			row.add(EventData.getInstance().getAddress());
			row.add(EventData.getInstance().getStartDate());
			row.add(AppSettings.getFederationLogo());
			row.add(AppSettings.getEventLogo());
			row.add(AppSettings.getSponsorLogo());

			// add gender_contest, age shortname + gender_contest
			ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
			// Counter keys are built as prefix, underscore, suffix, where the prefix is the
			// category gender, the formatted short name or its underscore form. The map is shared
			// across all categories, so every category with the same gender, or the same formatted
			// short name, adds into the same counters.
			HashMap<String, Integer> values = new HashMap<String, Integer>();
			for (int i = 0; i < cats.size(); i++) {
				CompetitionSettings cat = cats.get(i);
				// Loads the pool standings for this event and category; only the match values of
				// this map are read below.
				HashMap<String, MatchData> mrbs = MatchInfoDao.loadPoolStandingsMap(EventData.getInstance().getNumber(),
						cat.getCategoryNo());
				// The formatted short name keeps its spaces; catshortname2 below is the same text
				// with each space replaced by an underscore. When the name has no space the two
				// are equal, and the catshortname2 counters are then skipped.
				String catshortname = AgeGroupFormatter.format(cat.getShortName(), 1);
			    String  catshortname2 = AgeGroupFormatter.format(cat.getShortName(), 1).replace(" ", "_");
				
				// A category with no standings, or whose formatted short name is empty, adds
				// nothing at all, not even to its gender counters.
				if (mrbs.size() > 0 && !(catshortname.equals(""))) {
					for (Map.Entry<String, MatchData> entry : mrbs.entrySet()) {
						String key = entry.getKey();
						MatchData mrb = entry.getValue();

						// Only matches with a non-empty result type count as contests. The period
						// and history loops below run for every match, whether or not it has a
						// result.
						if (!(mrb.getResultType().equals(""))) {

							if (!values.containsKey(cat.getGender() + "_" + "contest")) {
								values.put(cat.getGender() + "_" + "contest", 0);
							}
							// Each counter follows the same pattern: put 0 if absent, then add 1,
							// so the first hit stores 1. For example, two decided matches of
							// gender M with result type X in a category formatted as "U 12" give
							// M_contest=2, "U 12"=2, "U 12_X"=2, "U_12"=2, "U_12_X"=2 and M_X=2.
							values.put(cat.getGender() + "_" + "contest", values.get(cat.getGender() + "_" + "contest")+1);
							

							if (!values.containsKey(catshortname)) {
								values.put(catshortname, 0);
							}
							values.put(catshortname, values.get(catshortname)+1);
							

							if (!values.containsKey(catshortname + "_" + mrb.getResultType())) {
								values.put(catshortname + "_" + mrb.getResultType(), 0);
							}
							values.put(catshortname + "_" + mrb.getResultType(), values.get(catshortname + "_" + mrb.getResultType())+1);

							
							if (!catshortname2.equals(catshortname)) {
							if (!values.containsKey(catshortname2 )) {
								values.put(catshortname2 , 0);
							}
							values.put(catshortname2 , values.get(catshortname2)+1);
							

							if (!values.containsKey(catshortname2 + "_" + mrb.getResultType())) {
								values.put(catshortname2 + "_" + mrb.getResultType(), 0);
							}
							values.put(catshortname2 + "_" + mrb.getResultType(), values.get(catshortname2 + "_" + mrb.getResultType())+1);
							}


							// The result type is also counted per gender, so the gender totals add
							// up across all categories of that gender.
							if (!values.containsKey(cat.getGender() + "_" + mrb.getResultType())) {
								values.put(cat.getGender() + "_" + mrb.getResultType(), 0);
							}
							values.put(cat.getGender() + "_" + mrb.getResultType(), values.get(cat.getGender() + "_" + mrb.getResultType())+1);

						}

						// count rounds and rtypes
						if ((mrb.getPeriods().size() > 0)) {
							
							// Every period with a non-empty win type adds one to the gender round
							// counter, to the short name pw counter and to the counters for that
							// specific win type. Periods with an empty win type are skipped and
							// add nothing.
							for (int j = 0; j < mrb.getPeriods().size(); j++) {
								if (!(mrb.getPeriods().get(j).getPeriodWintype().equals(""))) {

									// The win type string itself becomes a key suffix, so each
									// distinct win type gets its own column under both the short
									// name prefix and the gender prefix.
									String pwintype = mrb.getPeriods().get(j).getPeriodWintype();

									if (!values.containsKey(cat.getGender() + "_" + "round")) {
										values.put(cat.getGender() + "_" + "round", 0);
									}
									values.put(cat.getGender() + "_" + "round", values.get(cat.getGender() + "_" + "round")+1);
	
									
									if (!values.containsKey(catshortname + "_" + "pw")) {
										values.put(catshortname + "_" + "pw", 0);
									}
									values.put(catshortname + "_" + "pw", values.get(catshortname + "_" + "pw")+1);
									

									
									if (!values.containsKey(catshortname + "_" + pwintype)) {
										values.put(catshortname + "_" + pwintype, 0);
									}
									values.put(catshortname + "_" + pwintype, values.get(catshortname + "_" + pwintype)+1);
									

									if (!catshortname2.equals(catshortname)) {
									if (!values.containsKey(catshortname2 + "_" + "pw")) {
										values.put(catshortname2 + "_" + "pw", 0);
									}
									values.put(catshortname2 + "_" + "pw", values.get(catshortname2 + "_" + "pw")+1);
									

									
									if (!values.containsKey(catshortname2 + "_" + pwintype)) {
										values.put(catshortname2 + "_" + pwintype, 0);
									}
									values.put(catshortname2 + "_" + pwintype, values.get(catshortname2 + "_" + pwintype)+1);
									}
									


									
									if (!values.containsKey(cat.getGender() + "_" + pwintype)) {
										values.put(cat.getGender() + "_" + pwintype, 0);
									}
									values.put(cat.getGender() + "_" + pwintype, values.get(cat.getGender() + "_" + pwintype)+1);
									
								    
								}
							}

						}
						// count from history
						
						if (mrb.getHistory().size() > 0) {
							// The history is walked from last to first, but only counts are taken,
							// so the order does not change the result.
							for (int j = mrb.getHistory().size() - 1; j >= 0; j--) {
								String action = mrb.getHistory().get(j).getAction();
								
						// Each action is tested with substring checks in separate ifs, not
						// else-ifs. An action string that matches more than one test is counted
						// once under each test it matches.
						if(action.indexOf("PENALTY_")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "penalty")) {
								values.put(cat.getGender() + "_" + "penalty", 0);
							}
							values.put(cat.getGender() + "_" + "penalty", values.get(cat.getGender() + "_" + "penalty")+1);
							


							
							if (!values.containsKey(catshortname  + "_" + "penalty")) {
								values.put(catshortname  + "_" + "penalty", 0);
							}
							values.put(catshortname + "_" + "penalty", values.get(catshortname + "_" + "penalty")+1);
							


							
							if (!catshortname2.equals(catshortname)) {
							if (!values.containsKey(catshortname2  + "_" + "penalty")) {
								values.put(catshortname2  + "_" + "penalty", 0);
							}
							values.put(catshortname2 + "_" + "penalty", values.get(catshortname2 + "_" + "penalty")+1);
							}
							


						}
						// Each scoring action adds one to the general score counter and one to its
						// specific kind, under the gender, the short name and, when it differs,
						// the underscore short name.
						if(action.indexOf("SCORE_")>-1 && action.indexOf("_PUNCH")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "score")) {
								values.put(cat.getGender() + "_" + "score", 0);
							}
							values.put(cat.getGender() + "_" + "score", values.get(cat.getGender() + "_" + "score")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "score_punch")) {
								values.put(cat.getGender() + "_" + "score_punch", 0);
							}
							values.put(cat.getGender() + "_" + "score_punch", values.get(cat.getGender() + "_" + "score_punch")+1);
							

/* short names */

							
							if (!values.containsKey(catshortname  + "_" + "score")) {
								values.put(catshortname  + "_" + "score", 0);
							}
							values.put(catshortname   + "_" + "score", values.get(catshortname   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "score_punch")) {
								values.put(catshortname  + "_" + "score_punch", 0);
							}
							values.put(catshortname  + "_" + "score_punch", values.get(catshortname  + "_" + "score_punch")+1);
							if (!catshortname2.equals(catshortname)) {
							
							
							if (!values.containsKey(catshortname2  + "_" + "score")) {
								values.put(catshortname2  + "_" + "score", 0);
							}
							values.put(catshortname2   + "_" + "score", values.get(catshortname2   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "score_punch")) {
								values.put(catshortname2  + "_" + "score_punch", 0);
							}
							values.put(catshortname2  + "_" + "score_punch", values.get(catshortname2  + "_" + "score_punch")+1);
							}

							
						}
						
						// "_KICK" does not occur inside "_TKICK", because there the underscore is
						// followed by T. So an action containing only "_TKICK" is counted by the
						// next block and not by this one.
						if(action.indexOf("SCORE_")>-1 && action.indexOf("_KICK")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "score")) {
								values.put(cat.getGender() + "_" + "score", 0);
							}
							values.put(cat.getGender() + "_" + "score", values.get(cat.getGender() + "_" + "score")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "score_kick")) {
								values.put(cat.getGender() + "_" + "score_kick", 0);
							}
							values.put(cat.getGender() + "_" + "score_kick", values.get(cat.getGender() + "_" + "score_kick")+1);
							

							
							
							if (!values.containsKey(catshortname  + "_" + "score")) {
								values.put(catshortname  + "_" + "score", 0);
							}
							values.put(catshortname   + "_" + "score", values.get(catshortname   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "score_kick")) {
								values.put(catshortname  + "_" + "score_kick", 0);
							}
							values.put(catshortname  + "_" + "score_kick", values.get(catshortname  + "_" + "score_kick")+1);
							if (!catshortname2.equals(catshortname)) {
							
							if (!values.containsKey(catshortname2 + "_" + "score")) {
								values.put(catshortname2 + "_" + "score", 0);
							}
							values.put(catshortname2   + "_" + "score", values.get(catshortname2   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "score_kick")) {
								values.put(catshortname2  + "_" + "score_kick", 0);
							}
							values.put(catshortname2  + "_" + "score_kick", values.get(catshortname2  + "_" + "score_kick")+1);
							}
							

						}
						
						// Same pattern as the other scoring blocks, using the score_tkick suffix
						// for the specific counter.
						if(action.indexOf("SCORE_")>-1 && action.indexOf("_TKICK")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "score")) {
								values.put(cat.getGender() + "_" + "score", 0);
							}
							values.put(cat.getGender() + "_" + "score", values.get(cat.getGender() + "_" + "score")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "score_tkick")) {
								values.put(cat.getGender() + "_" + "score_tkick", 0);
							}
							values.put(cat.getGender() + "_" + "score_tkick", values.get(cat.getGender() + "_" + "score_tkick")+1);
							

							if (!values.containsKey(catshortname  + "_" + "score")) {
								values.put(catshortname  + "_" + "score", 0);
							}
							values.put(catshortname   + "_" + "score", values.get(catshortname   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "score_tkick")) {
								values.put(catshortname  + "_" + "score_tkick", 0);
							}
							values.put(catshortname  + "_" + "score_tkick", values.get(catshortname  + "_" + "score_tkick")+1);
							if (!catshortname2.equals(catshortname)) {
							
							
						
							if (!values.containsKey(catshortname2  + "_" + "score")) {
								values.put(catshortname2  + "_" + "score", 0);
							}
							values.put(catshortname2   + "_" + "score", values.get(catshortname2   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "score_tkick")) {
								values.put(catshortname2  + "_" + "score_tkick", 0);
							}
							values.put(catshortname2  + "_" + "score_tkick", values.get(catshortname2  + "_" + "score_tkick")+1);
							}
							

						}
						
						
						// As with kicks, "_HEAD" is not a substring of "_THEAD", so these two
						// blocks separate the plain and the T variants.
						if(action.indexOf("SCORE_")>-1 && action.indexOf("_HEAD")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "score")) {
								values.put(cat.getGender() + "_" + "score", 0);
							}
							values.put(cat.getGender() + "_" + "score", values.get(cat.getGender() + "_" + "score")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "score_head")) {
								values.put(cat.getGender() + "_" + "score_head", 0);
							}
							values.put(cat.getGender() + "_" + "score_head", values.get(cat.getGender() + "_" + "score_head")+1);
							

							if (!values.containsKey(catshortname  + "_" + "score")) {
								values.put(catshortname  + "_" + "score", 0);
							}
							values.put(catshortname   + "_" + "score", values.get(catshortname   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "score_head")) {
								values.put(catshortname  + "_" + "score_head", 0);
							}
							values.put(catshortname  + "_" + "score_head", values.get(catshortname  + "_" + "score_head")+1);
							if (!catshortname2.equals(catshortname)) {
							

						
							if (!values.containsKey(catshortname2  + "_" + "score")) {
								values.put(catshortname2  + "_" + "score", 0);
							}
							values.put(catshortname2   + "_" + "score", values.get(catshortname2   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "score_head")) {
								values.put(catshortname2  + "_" + "score_head", 0);
							}
							values.put(catshortname2  + "_" + "score_head", values.get(catshortname2  + "_" + "score_head")+1);
							}
							

						}
						
						
						// Same pattern as the other scoring blocks, using the score_thead suffix
						// for the specific counter.
						if(action.indexOf("SCORE_")>-1 && action.indexOf("_THEAD")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "score")) {
								values.put(cat.getGender() + "_" + "score", 0);
							}
							values.put(cat.getGender() + "_" + "score", values.get(cat.getGender() + "_" + "score")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "score_thead")) {
								values.put(cat.getGender() + "_" + "score_thead", 0);
							}
							values.put(cat.getGender() + "_" + "score_thead", values.get(cat.getGender() + "_" + "score_thead")+1);
							

							if (!values.containsKey(catshortname  + "_" + "score")) {
								values.put(catshortname  + "_" + "score", 0);
							}
							values.put(catshortname  + "_" + "score", values.get(catshortname  + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "score_thead")) {
								values.put(catshortname  + "_" + "score_thead", 0);
							}
							values.put(catshortname  + "_" + "score_thead", values.get(catshortname  + "_" + "score_thead")+1);
							if (!catshortname2.equals(catshortname)) {
							

						
							if (!values.containsKey(catshortname2  + "_" + "score")) {
								values.put(catshortname2  + "_" + "score", 0);
							}
							values.put(catshortname2   + "_" + "score", values.get(catshortname2   + "_" + "score")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "score_thead")) {
								values.put(catshortname2  + "_" + "score_thead", 0);
							}
							values.put(catshortname2  + "_" + "score_thead", values.get(catshortname2  + "_" + "score_thead")+1);
							}

						
						
						}
						
						
						
						// Accepted and rejected actions both feed the shared vr counter. So for
						// any prefix, vr equals vr_accepted plus vr_rejected, unless one action
						// string contains both markers.
						if(action.indexOf("VR_")>-1 && action.indexOf("_ACCEPTED")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "vr")) {
								values.put(cat.getGender() + "_" + "vr", 0);
							}
							values.put(cat.getGender() + "_" + "vr", values.get(cat.getGender() + "_" + "vr")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "vr_accepted")) {
								values.put(cat.getGender() + "_" + "vr_accepted", 0);
							}
							values.put(cat.getGender() + "_" + "vr_accepted", values.get(cat.getGender() + "_" + "vr_accepted")+1);
							

							if (!values.containsKey(catshortname  + "_" + "vr")) {
								values.put(catshortname  + "_" + "vr", 0);
							}
							values.put(catshortname  + "_" + "vr", values.get(catshortname  + "_" + "vr")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "vr_accepted")) {
								values.put(catshortname  + "_" + "vr_accepted", 0);
							}
							values.put(catshortname  + "_" + "vr_accepted", values.get(catshortname  + "_" + "vr_accepted")+1);
							if (!catshortname2.equals(catshortname)) {
							

						
							if (!values.containsKey(catshortname2  + "_" + "vr")) {
								values.put(catshortname2  + "_" + "vr", 0);
							}
							values.put(catshortname2   + "_" + "vr", values.get(catshortname2   + "_" + "vr")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "vr_accepted")) {
								values.put(catshortname2  + "_" + "vr_accepted", 0);
							}
							values.put(catshortname2  + "_" + "vr_accepted", values.get(catshortname2  + "_" + "vr_accepted")+1);
							}
						
						}
						
						// Mirror of the accepted block, using the vr_rejected suffix for the
						// specific counter.
						if(action.indexOf("VR_")>-1 && action.indexOf("_REJECTED")>-1){
							
							if (!values.containsKey(cat.getGender() + "_" + "vr")) {
								values.put(cat.getGender() + "_" + "vr", 0);
							}
							values.put(cat.getGender() + "_" + "vr", values.get(cat.getGender() + "_" + "vr")+1);
							
							
							if (!values.containsKey(cat.getGender() + "_" + "vr_rejected")) {
								values.put(cat.getGender() + "_" + "vr_rejected", 0);
							}
							values.put(cat.getGender() + "_" + "vr_rejected", values.get(cat.getGender() + "_" + "vr_rejected")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "vr")) {
								values.put(catshortname  + "_" + "vr", 0);
							}
							values.put(catshortname  + "_" + "vr", values.get(catshortname  + "_" + "vr")+1);
							
							
							if (!values.containsKey(catshortname  + "_" + "vr_rejected")) {
								values.put(catshortname  + "_" + "vr_rejected", 0);
							}
							values.put(catshortname  + "_" + "vr_rejected", values.get(catshortname  + "_" + "vr_rejected")+1);
							if (!catshortname2.equals(catshortname)) {
							

							
							if (!values.containsKey(catshortname2  + "_" + "vr")) {
								values.put(catshortname2  + "_" + "vr", 0);
							}
							values.put(catshortname2   + "_" + "vr", values.get(catshortname2   + "_" + "vr")+1);
							
							
							if (!values.containsKey(catshortname2  + "_" + "vr_rejected")) {
								values.put(catshortname2  + "_" + "vr_rejected", 0);
							}
							values.put(catshortname2  + "_" + "vr_rejected", values.get(catshortname2  + "_" + "vr_rejected")+1);
							}

						
						
						}
						
						}

					}

				}

			}

		}
		

			      // HashMap iteration order is not fixed, so the counter columns can appear in any
			      // order. Because each key and its value are appended in the same pass, every
			      // column name still lines up with its value in the row.
			      if(values.size()>0){
			    	for (Map.Entry<String, Integer> entry : values.entrySet()) {
			    		String key = entry.getKey();
			    	    // Values are turned into strings for the single row, matching the string
			    	    // type of the header cells.
			    	    int val = entry.getValue();
			   
			    	   
			    	    colNames.add(key);
			    	    //values
			    	    row.add(""+val);
			    	}	  
			      }

			// The model always has exactly one data row; the number of columns is six plus the
			// number of distinct counter keys.
			values1.add(row);
			tmdarray = new DefaultTableModel(values1, colNames);

			return tmdarray;
		} catch (Exception e) {
			// The stack trace is printed and execution falls through to return the still-null
			// model.
			e.printStackTrace();

		}
		return tmdarray;

	}

	@Override
	public void prepareData() {
		// Calls the two base-class steps in a fixed order: string values are processed first, then
		// column names.
		fixAllStringValues();
		this.lowercaseColumnNames();
		
	}
}
