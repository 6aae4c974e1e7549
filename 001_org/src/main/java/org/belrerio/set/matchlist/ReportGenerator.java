/*
 * Builds match-list reports for categories, pools, events and draws. It wraps the inputs into
 * lists of one entry, or one entry per pool, and hands them to one of several match-list builders.
 * Every public method follows the same sequence: load the match-number map from the database when
 * the caller passes null, create an XML document only when a report action is given, let the
 * builder calls add to that document, then pass the document to either a referee report or a table
 * report. Each short overload forwards to its full counterpart with directpdf false and an empty
 * output file name.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ac.refereedraw.RefereeMatchReport;

/**
 * Holds only static methods and keeps no state between calls, so each call builds and renders its
 * own document.
 */
public class ReportGenerator {

    public static HashMap<Integer, ArrayList<String>> buildCategoryReports(ArrayList<CategoryInfo> cat, ArrayList<CompetitionSettings> catev, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty, so the table report is built without
        // direct PDF output.
        return buildCategoryReports(cat, catev, reportAction, withRefereeDraw, finishedmatches, numbers, false, "");
    }

    /**
     * Reports every pool of each category in cat. The builder is chosen from the round-robin code
     * of the settings at the same index in catev, so catev must have at least as many entries as
     * cat or get throws IndexOutOfBoundsException. All categories write into one shared document,
     * giving a single combined report.
     */
    public static HashMap<Integer, ArrayList<String>> buildCategoryReports(ArrayList<CategoryInfo> cat, ArrayList<CompetitionSettings> catev, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        // Callers may pass null to have the map loaded through MatchCallingDb instead of supplying
        // their own.
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;
        
        // org.jdom.Document here is the same type as the imported Document used by the other
        // methods.
        org.jdom.Document document=null;
        // Without a report action the document stays null, the builders still run and return their
        // map, and the render step after the loop is skipped.
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        for (int index = 0; index < cat.size(); index++) {
            ArrayList<CategoryInfo> alcat = new ArrayList<>();
            ArrayList<Integer> alpool = new ArrayList<>();
            
            // The pool count is looked up for the current event number held by EventData. For 3
            // pools, alcat becomes [c, c, c] and alpool [1, 2, 3], so the two lists stay paired by
            // index. With 0 pools both lists are empty.
            int numberofpools = ResultQueries2.countPools(cat.get(index), EventData.getInstance().getNumber());
            for (int pool = 0; pool < numberofpools; pool++) {
                alcat.add(cat.get(index));
            }
            for (int pool = 0; pool < numberofpools; pool++) {
                alpool.add(pool + 1);
            }

            // Codes 0, 3, 4, 6, 7 and 8 share the DrawMatchLists builder, while 1 and 2 have their
            // own builders. Any other code calls no builder and leaves map as it was. The constant
            // 1 is the same value the single-pool buildCategoryReport passes.
            if (catev.get(index).getRoundRobin() == 0
                    || catev.get(index).getRoundRobin() == 3
                    || catev.get(index).getRoundRobin() == 4
                    || catev.get(index).getRoundRobin() == 6
                    || catev.get(index).getRoundRobin() == 7
                    || catev.get(index).getRoundRobin() == 8) {
                // map is replaced on each category, so after the loop it holds only the result of
                // the last category that reached a builder, or null if none did.
                map = DrawMatchLists.buildMatchLists(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
            }
            if (catev.get(index).getRoundRobin() == 1) {
                map = PoolMatchList.buildAllPoolMatches(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
            }
            if (catev.get(index).getRoundRobin() == 2) {
                map = MatchListDispatcher.buildMatchLists(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
            }

        }

        // Rendering happens once, after every category has been added to the shared document.
        if (reportAction!=null && !reportAction.equals("")) {
            // In referee-draw mode the document and action go to RefereeMatchReport; otherwise
            // ReportTableGenerator renders the document. The created objects are not stored
            // anywhere.
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
 
                // The match form comes from the first settings entry only and applies to the whole
                // batch. The size check keeps get(0) from throwing on an empty list, and a null or
                // empty form selects the constructor without a form.
                if (catev.size()>0 && catev.get(0).getMatchForm()!=null && !catev.get(0).getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catev.get(0).getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
            }
        }

        return map;

    }

    public static HashMap<Integer, ArrayList<String>> buildCategoryReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty.
        return buildCategoryReport(cat, catev, poolnr, reportAction, withRefereeDraw, finishedmatches, numbers, false, "");
    }

    /**
     * Same flow as buildCategoryReports, but for a single pool: poolnr is used as given instead of
     * being counted from the database, so exactly one category and pool pair reaches the builder.
     */
    public static HashMap<Integer, ArrayList<String>> buildCategoryReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;
        org.jdom.Document document=null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        ArrayList<CategoryInfo> alcat = new ArrayList<>();
        alcat.add(cat);
        ArrayList<Integer> alpool = new ArrayList<>();
        alpool.add(poolnr);

        // Same code set as in the batch method; 6 and 7 are tested in a different order, but the
        // set is identical.
        if (catev.getRoundRobin() == 0 || 
                catev.getRoundRobin() == 3 || 
                catev.getRoundRobin() == 4 ||
                catev.getRoundRobin() == 7 ||
                catev.getRoundRobin() == 6 ||
                catev.getRoundRobin() == 8) {
            map = DrawMatchLists.buildMatchLists(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
        }
        if (catev.getRoundRobin() == 1) {
            map = PoolMatchList.buildAllPoolMatches(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
        }

        if (catev.getRoundRobin() == 2) {
            map = MatchListDispatcher.buildMatchLists(alcat, alpool, 1, document, reportAction, withRefereeDraw, finishedmatches, numbers);
        }

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                // catev.getMatchForm() is checked for both null and empty here.
                if (catev!=null && catev.getMatchForm()!=null && !catev.getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catev.getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
                
            }
        }

        return map;
    }
    
public static HashMap<Integer, ArrayList<String>> buildSecondaryReports(ArrayList<CategoryInfo> cat, ArrayList<CompetitionSettings> catev, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers) {
    // Forwards with directpdf false and outfile empty.
    return buildSecondaryReports(cat, catev, reportAction, withRefereeDraw, finishedmatches, numbers,false, "") ;
        
    }


    /**
     * Batch counterpart for secondary reports. Each category is sent once with pool 1 instead of
     * once per pool, and the builders receive the constant 2 where category reports pass 1. Only
     * DrawMatchLists and MatchListDispatcher are called here, chosen by the same code sets as for
     * category reports.
     */
    public static HashMap<Integer, ArrayList<String>> buildSecondaryReports(ArrayList<CategoryInfo> cat, ArrayList<CompetitionSettings> catev, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;
        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        for (int index = 0; index < cat.size(); index++) {
            ArrayList<CategoryInfo> alcat = new ArrayList<>();
            ArrayList<Integer> alpool = new ArrayList<>();
            // The pool number is fixed at 1 for every category, unlike buildCategoryReports, which
            // lists each counted pool.
            alcat.add(cat.get(index));
            alpool.add(1);

            if (catev.get(index).getRoundRobin() == 0
                    || catev.get(index).getRoundRobin() == 3
                    || catev.get(index).getRoundRobin() == 4
                    || catev.get(index).getRoundRobin() == 7
                    || catev.get(index).getRoundRobin() == 6
                    || catev.get(index).getRoundRobin() == 8) {

                // The constant 2 is the only argument that differs from the matching call in
                // buildCategoryReports.
                map = DrawMatchLists.buildMatchLists(alcat, alpool, 2, document, reportAction, withRefereeDraw, finishedmatches, numbers);
            }
            if (catev.get(index).getRoundRobin() == 1) {
            }
            if (catev.get(index).getRoundRobin() == 2) {
                map = MatchListDispatcher.buildMatchLists(alcat, alpool, 2, document, reportAction, withRefereeDraw, finishedmatches, numbers);
            }

        }

        // Rendering is the same as for category reports; the match form again comes only from
        // catev.get(0).
        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                
                if (catev.size()>0 && catev.get(0).getMatchForm()!=null && !catev.get(0).getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catev.get(0).getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }

            }
        }

        return map;
    }


    public static HashMap<Integer, ArrayList<String>> buildSecondaryReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty.
        return buildSecondaryReport(cat, catev, poolnr, reportAction, withRefereeDraw, finishedmatches, numbers, false, "");
    }

    /**
     * Single-pool secondary report: the given poolnr is used, and the builders get the constant 2.
     */
    public static HashMap<Integer, ArrayList<String>> buildSecondaryReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;
        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        ArrayList<CategoryInfo> alcat = new ArrayList<>();
        alcat.add(cat);
        ArrayList<Integer> alpool = new ArrayList<>();
        alpool.add(poolnr);

        if (catev.getRoundRobin() == 0 || 
                catev.getRoundRobin() == 3 || 
                catev.getRoundRobin() == 4 ||
                catev.getRoundRobin() == 7 ||
                catev.getRoundRobin() == 6 ||
                catev.getRoundRobin() == 8) {
            map = DrawMatchLists.buildMatchLists(alcat, alpool, 2, document, reportAction, withRefereeDraw, finishedmatches, numbers);
        }
        if (catev.getRoundRobin() == 1) {
        }
        if (catev.getRoundRobin() == 2) {
            map = MatchListDispatcher.buildMatchLists(alcat, alpool, 2, document, reportAction, withRefereeDraw, finishedmatches, numbers);
        }


        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                if (catev!=null && catev.getMatchForm()!=null && !catev.getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catev.getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
                
            }
        }

        return map;

    }

    public static HashMap<Integer, ArrayList<String>> buildEventReports(ArrayList<CategoryInfo> cat, ArrayList<Long> ids, String reportAction, boolean withRefereeDraw, ArrayList<CompetitionSettings> catevent, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty.
        return buildEventReports(cat, ids, reportAction, withRefereeDraw, catevent, finishedmatches, numbers, false, "");
    }

    /**
     * Event reports take three parallel lists: cat[i], ids[i] and catevent[i] are paired by index,
     * so ids and catevent must be at least as long as cat. No round-robin dispatch is done; every
     * category goes to TournamentMatchList with the constant 3.
     */
    public static HashMap<Integer, ArrayList<String>> buildEventReports(ArrayList<CategoryInfo> cat, ArrayList<Long> ids, String reportAction, boolean withRefereeDraw, ArrayList<CompetitionSettings> catevent, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;

        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        for (int index = 0; index < cat.size(); index++) {
            ArrayList<CategoryInfo> alcat = new ArrayList<>();
            // Here alpool carries the Long id taken from ids, not a pool number.
            ArrayList<Long> alpool = new ArrayList<>();
            ArrayList<CompetitionSettings> alcatev = new ArrayList<>();
            alcat.add(cat.get(index));
            alpool.add(ids.get(index));
            // The tournament builder receives its own one-element settings list, so each call sees
            // only the settings paired with its category.
            alcatev.add(catevent.get(index));
            // Each call replaces map, so the return value reflects only the last category in cat,
            // or null when cat is empty.
            map = TournamentMatchList.buildAllTournamentMatches(alcat, alpool, 3, document, reportAction, withRefereeDraw, alcatev, finishedmatches, numbers);
        }

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                // The match form comes from catevent.get(0) only, even though each category has
                // its own settings entry.
                if (catevent.size()>0 && catevent.get(0).getMatchForm()!=null && !catevent.get(0).getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catevent.get(0).getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
                
            }
        }

        return map;
    }

    public static HashMap<Integer, ArrayList<String>> buildEventReport(CategoryInfo cat, long id, String reportAction, boolean withRefereeDraw, CompetitionSettings catevent, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty.
        return buildEventReport(cat, id, reportAction, withRefereeDraw, catevent, finishedmatches, numbers, false, "");
    }

    /**
     * Single-event variant: cat, id and catevent are each wrapped in one-element lists because the
     * tournament builder takes lists.
     */
    public static HashMap<Integer, ArrayList<String>> buildEventReport(CategoryInfo cat, long id, String reportAction, boolean withRefereeDraw, CompetitionSettings catevent, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {

        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;

        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        ArrayList<CategoryInfo> alcat = new ArrayList<>();
        alcat.add(cat);
        ArrayList<Long> alpool = new ArrayList<>();
        alpool.add(id);

        ArrayList<CompetitionSettings> alcatev = new ArrayList<>();
        alcatev.add(catevent);
        
        map = TournamentMatchList.buildAllTournamentMatches(alcat, alpool, 3, document, reportAction, withRefereeDraw, alcatev, finishedmatches, numbers);

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                if (catevent!=null && catevent.getMatchForm()!=null && !catevent.getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catevent.getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
                
            }
        }

        return map;
    }

    public static HashMap<Integer, ArrayList<String>> buildDrawReports(ArrayList<CategoryInfo> cat, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, ArrayList<CompetitionSettings> catev) {
        // Forwards with directpdf false and outfile empty; the argument named catev fills the
        // catevent parameter.
        return buildDrawReports(cat, reportAction, withRefereeDraw, finishedmatches, numbers, catev,false, "");
    }

    /**
     * Draw reports ignore the round-robin code. Each category goes to EliminationMatchLists with
     * pool 1 and, unlike the other builders, no numeric constant. catevent is read only to pick
     * the match form for rendering, so it may be shorter than cat as long as the size check below
     * holds.
     */
    public static HashMap<Integer, ArrayList<String>> buildDrawReports(ArrayList<CategoryInfo> cat, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, ArrayList<CompetitionSettings> catevent, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;

        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        for (int index = 0; index < cat.size(); index++) {
            ArrayList<CategoryInfo> alcat = new ArrayList<>();
            ArrayList<Integer> alpool = new ArrayList<>();
            alcat.add(cat.get(index));
            alpool.add(1);

            // Each iteration replaces map, so only the last category's result is returned.
            map = EliminationMatchLists.buildMatchLists(alcat, alpool, document, reportAction, withRefereeDraw, finishedmatches, numbers);

        }

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                if (catevent.size()>0 && catevent.get(0).getMatchForm()!=null && !catevent.get(0).getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catevent.get(0).getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
            }
        }

        return map;
    }

    public static HashMap<Integer, ArrayList<String>> buildDrawReport(CategoryInfo cat, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, CompetitionSettings catev) {
        // Forwards with directpdf false and outfile empty.
        return buildDrawReport(cat, reportAction, withRefereeDraw, finishedmatches, numbers, catev,false, "");
    }

    /**
     * Single draw report: the pool is fixed at 1 and catevent serves only for the match-form
     * choice.
     */
    public static HashMap<Integer, ArrayList<String>> buildDrawReport(CategoryInfo cat, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, CompetitionSettings catevent, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;

        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        ArrayList<CategoryInfo> alcat = new ArrayList<>();
        ArrayList<Integer> alpool = new ArrayList<>();
        alcat.add(cat);
        alpool.add(1);

        map = EliminationMatchLists.buildMatchLists(alcat, alpool, document, reportAction, withRefereeDraw, finishedmatches, numbers);

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                if (catevent!=null && catevent.getMatchForm()!=null && !catevent.getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catevent.getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
            }
        }

        return map;
    }

    public static HashMap<Integer, ArrayList<String>> buildPoolReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers) {
        // Forwards with directpdf false and outfile empty.
        return buildPoolReport(cat, catev, poolnr, reportAction, withRefereeDraw, finishedmatches, numbers, false, "");
    }

    /**
     * Pool report for one category and pool. It is routed to PoolMatchLists with the constant 6
     * whatever round-robin code catev holds; catev is read only for the match form.
     */
    public static HashMap<Integer, ArrayList<String>> buildPoolReport(CategoryInfo cat, CompetitionSettings catev, int poolnr, String reportAction, boolean withRefereeDraw, boolean finishedmatches, HashMap<String, Integer> numbers, boolean directpdf, String outfile) {
        if (numbers == null) {
            numbers = MatchCallingDb.getMatchNumberMap();
        }

        HashMap<Integer, ArrayList<String>> map = null;

        Document document = null;
        if (reportAction!=null && !reportAction.equals("")) {
            document = MatchListXml.createDocument();
        }

        ArrayList<CategoryInfo> alcat = new ArrayList<>();
        ArrayList<Integer> alpool = new ArrayList<>();
        alcat.add(cat);
        alpool.add(poolnr);

        map = PoolMatchLists.buildMatchLists(alcat, alpool, 6, document, reportAction, withRefereeDraw, finishedmatches, numbers);

        if (reportAction!=null && !reportAction.equals("")) {
            if (withRefereeDraw) {
                new RefereeMatchReport(document, reportAction);
            } else {
                if (catev!=null && catev.getMatchForm()!=null && !catev.getMatchForm().equals("")) {
                    new ReportTableGenerator(document, catev.getMatchForm(), directpdf, outfile);
                } else {
                    new ReportTableGenerator(document, directpdf, outfile);
                }
            }
        }

        return map;
    }

}
