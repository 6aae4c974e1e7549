/*
 * Builds the list of CompetitionBracket entries for the JSON output from each category's draw
 * data. For every category that has an event entry, it assembles a JDOM document through DrawXml
 * by adding pool trees, a pool-winner tree, repechage draws and a double-elimination tree as the
 * stored data calls for. It then turns each Draw element of that document into one bracket. The
 * event number always comes from the EventData singleton, and the event key comes from
 * EventHelper.getEvent.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.export2.DrawXml;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CompetitionBracket;
import org.belrerio.set.extension.jsoninterfacemedgames.competition.CompetitonBracketDesc;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.tree.SearchTree;

public class BracketHelper {
    
        /**
         * A catidtodo of zero or less processes every category, and a positive value processes
         * only the category with that id. Categories without an entry in eventsstr are skipped.
         * The result lists brackets in category order, and within a category in the order of the
         * Draw elements in its document.
         */
        public static Collection<CompetitionBracket> getBrackets(String[] eventsstr, String[] eventsdescstr,int catidtodo) {
        Collection<CompetitionBracket> Brackets = new ArrayList();
        // Both lookups run once per call; poolcounts holds what maxPoolPerCategory returns for
        // each category id and is passed to PhaseHelper below.
        ArrayList<Integer> catids = ResultQueries2.listCategoryIds();
        HashMap<Integer,Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
        // rrpos is cleared at the start of each category, so pool standings from the previous
        // category are not reused.
        HashMap<String, String> rrpos = new HashMap<String, String>();
        if (catids.size() > 0) {
            for (int catIndex = 0; catIndex < catids.size(); catIndex++) {
                int catid = catids.get(catIndex) ;
                // getEvent returns an empty string when no eventsstr entry starts with this id,
                // and the condition below then skips the category.
                String eventkey = EventHelper.getEvent(eventsstr, "" + catid);
                if ((catidtodo <= 0 || catid == catidtodo) && !eventkey.equals("")){
                CategoryInfo cat = CategoryDao3.findByNumber(catid);
                CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
                // The document starts from createDocument and gains Draw children from each add
                // call below. Those children are read back at the end to form the brackets.
                Document doc = DrawXml.createDocument(cat, catev);
                rrpos.clear();
                try {
                    // Round-robin values 1 and 2 load standing texts by name. An exception leaves
                    // rrpos empty, so every pool standing falls back to an empty string.
                    if (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2) {
                        rrpos = StandingsStore.getNames(cat);
                    }
                } catch (Exception ex) {                 
                }
                // A round-robin value of 5 skips the whole draw build, so such a category adds no
                // brackets.
                if (catev.getRoundRobin() != 5) {
                    ArrayList<String> pools = ResultQueries2.listPools(cat,
                            org.belrerio.set.model2.EventData.getInstance().getNumber());
                    for (int poolIndex = 0; poolIndex < pools.size(); poolIndex++) {

                        // Pool names must be decimal integers; a non-numeric one throws
                        // NumberFormatException out of getBrackets, since nothing here catches it.
                        int pool = Integer.parseInt(pools.get(poolIndex));
                        if (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2) {
                            // Round Robin
                            int z = org.belrerio.set.db.category.DrawQueries.countPoolEntries(cat, pool);
                            String rrpoolstanding = "";
                            try {
                                // The standing key joins the event number, category number and
                                // pool; for example, event 3, category 12 and pool 2 give
                                // RRPOOLSTANDING_3_12_2. Without such a key the standing stays
                                // empty.
                                if (rrpos.containsKey("RRPOOLSTANDING_" + org.belrerio.set.model2.EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_" + pool)) {
                                    rrpoolstanding = rrpos.get("RRPOOLSTANDING_" + org.belrerio.set.model2.EventData.getInstance().getNumber() + "_" + cat.getCategoryNumber() + "_" + pool);
                                }
                            } catch (Exception ex) {
                  
                            }

                            // Round-robin pools with more than four entries use the shifted
                            // subtree draw, and pools with four or fewer use the plain pool tree;
                            // both draws carry the standing text.
                            if (z > 4) {
                                SearchTree baum = BracketBuilder.buildPoolSubtree(cat,
                                        Translator.translate("draw.option.club.nation.long.short"), pool);
                                HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(cat,
                                        org.belrerio.set.model2.EventData.getInstance().getNumber(), "" + pool);
                                DrawXml.addShiftedMainTreeDraw(doc, baum, cat, pool, points, catev, rrpoolstanding);
                            } else {
                                SearchTree baum = BracketBuilder.buildPoolTree(cat,
                                        Translator.translate("draw.option.club.nation.long.short"), pool);
                                HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(cat,
                                        org.belrerio.set.model2.EventData.getInstance().getNumber(), "" + pool);
                                DrawXml.addMainTreeDraw(doc, baum, cat, pool, points, catev, rrpoolstanding);
                            }

                        } else {
                            // Pools that are not round-robin use the plain pool tree and pass an
                            // empty standing.
                            SearchTree baum = BracketBuilder.buildPoolTree(cat,
                                    Translator.translate("draw.option.club.nation.long.short"), pool);

                            HashMap<Integer, Integer> points = ResultQueries2.getPointsByFieldPos(cat,
                                    org.belrerio.set.model2.EventData.getInstance().getNumber(), "" + pool);
                            DrawXml.addMainTreeDraw(doc, baum, cat, pool, points, catev, "");

                        }
                    }
                    // The pool-winner tree is added only when saved pool results exist, and its
                    // points are always loaded for pool 1.
                    if (PoolResultQueries.hasSavedResults(cat,
                            org.belrerio.set.model2.EventData.getInstance().getNumber())) {
                        SearchTree baum = BracketBuilder.buildFinalTree(cat,
                                Translator.translate("draw.option.club.nation.long.short"));
                        HashMap<Integer, Integer> points = PoolResultQueries.loadPointsByFieldpos(cat,
                                org.belrerio.set.model2.EventData.getInstance().getNumber(), "" + 1);
                        DrawXml.addPoolwinnerTreeDraw(doc, baum, cat, 1, points);
                    }

                    // Each row of repcat yields one repechage draw; an empty result adds none.
                    Vector<Vector<String>> repcat = ConsolationPoolDao.getPoolNumbers(cat);
                    if (repcat.size() > 0) {
                        for (int repIndex = 0; repIndex < repcat.size(); repIndex++) {
                            // In each row, index 1 holds the repechage id and index 0 the pool
                            // string. The leading digits of the pool string select the points.
                            String repid = repcat.get(repIndex).get(1);
                            String reppools = repcat.get(repIndex).get(0);

                            HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
                            HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
                            HashMap<Integer, Integer> trost1_2 = new HashMap<Integer, Integer>();
                            HashMap<Integer, Integer> trost2_2 = new HashMap<Integer, Integer>();

                            RepechageLoader.loadPlaces("" + repid,
                                    Translator.translate("draw.option.club.nation.long.short"), trost1, trost2);
                            RepechageLoader.loadPlayerIds("" + repid, cat, trost1_2, trost2_2);
                            // replaceAll keeps only the leading digits, so "12 A" becomes "12". A
                            // string without leading digits does not match and is passed on
                            // unchanged. The full string still goes to addRepechageDraw.
                            String reppool = reppools.replaceAll("^(\\d+).*$", "$1");
                            HashMap<String, Integer> points = ConsolationPoolDao.getPointsByPosition(cat,
                                    org.belrerio.set.model2.EventData.getInstance().getNumber(), reppool);
                            DrawXml.addRepechageDraw(doc, trost1, trost1_2, trost2, trost2_2, cat, reppools, points);

                        }
                    }

                    // The double-elimination tree is added only when a bracket entry exists, and
                    // it always uses pool number 1.
                    if (DoubleEliminationDao.hasBracketEntry(cat,
                            org.belrerio.set.model2.EventData.getInstance().getNumber())) {
                        SearchTree baum = DrawTreeBuilder.buildDrawTree(cat,
                                Translator.translate("draw.option.club.nation.long.short"));
                        HashMap<Integer, Integer> points = DoubleEliminationDao.loadFieldPointsMap(cat,
                                org.belrerio.set.model2.EventData.getInstance().getNumber());
                        DrawXml.addDoubleEliminationDraw(doc, baum, cat, 1, points, catev);
                    }

                    // Get main Structure
                    List<Element> draws = doc.getRootElement().getChildren("Draw");
                    // Each Draw element needs the ispool, ispoolpw, isrepechage and isde
                    // attributes, because getAttributeValue returns null for a missing one and the
                    // equals call would then throw. The flags are checked in this order, so if
                    // several are 1, the last one checked sets the bracket code and the
                    // description.
                    for (int drawIndex = 0; drawIndex < draws.size(); drawIndex++) {

                        Element draw = draws.get(drawIndex);
                        CompetitionBracket bracket = new CompetitionBracket();
                        CompetitonBracketDesc bracketdesc = new CompetitonBracketDesc();
                        bracket.setEvKey(eventkey);
                        // Pool draws get phase type 0 with the pool attribute and the category's
                        // poolcounts entry, and their description is "Group " followed by the pool
                        // attribute.
                        if (draw.getAttributeValue("ispool").equals("1")) {
                            bracket.setBracket(PhaseHelper.getPhase(0,
                                    Integer.parseInt(draw.getAttributeValue("pool")),
                                    poolcounts.get(catid),
                                    0,
                                    true));
                            bracketdesc.set_1L("Group " + draw.getAttributeValue("pool"));
                            bracketdesc.set_1S("Group " + draw.getAttributeValue("pool"));
                        }
                        // Pool-winner draws use phase type 3 with the same pool and pool-count
                        // arguments.
                        if (draw.getAttributeValue("ispoolpw").equals("1")) {
                            bracket.setBracket(PhaseHelper.getPhase(3,
                                    Integer.parseInt(draw.getAttributeValue("pool")),
                                    poolcounts.get(catid),
                                    0,
                                    true));
                            bracketdesc.set_1L("Pool Winner GP");
                            bracketdesc.set_1S("Pool Winner GP");
                        }
                        if (draw.getAttributeValue("isrepechage").equals("1")) {
                            String pool = "1";
                            // Any pool attribute that contains the digit 1 anywhere gives REP1,
                            // and all others give REP2; for example, "1" and "21" both give REP1,
                            // while "2" gives REP2.
                            if (draw.getAttributeValue("pool").indexOf("1")==-1) {
                                pool = "2";
                            }
                            bracket.setBracket("REP" + pool);
                            bracketdesc.set_1L(" Repechage " + pool);
                            bracketdesc.set_1S(" Repechage " + pool);
                        }                        
                        if (draw.getAttributeValue("isde").equals("1")) {
                            bracket.setBracket("DE--");
                            bracketdesc.set_1L("Double-Elimination");
                            bracketdesc.set_1S("Double-Elimination");
                        }
                        // The key joins the event key and the bracket code with a dot, so event
                        // key EV with REP2 gives EV.REP2. BracketCode is then set to that same
                        // full key, while Bracket keeps the short code.
                        bracket.setKey(eventkey + "." + bracket.getBracket());
                        bracket.setBracketCode(bracket.getKey());
                        bracket.setDesc(bracketdesc);
                        Brackets.add(bracket);
                    }
                }
                }
            }
                // Both returns give the same list, which is empty when there are no categories or
                // when none passes the filter.
                return Brackets;
        } 
        return Brackets; 
    }
}
