/*
 * Builds a JDOM XML document that describes the draws of one category and writes it to a file
 * under an xml folder in the working directory. A caller first gets the document from
 * createDocument, which sets a Draws root carrying event and category attributes. The caller then
 * calls one or more add methods, each of which appends a Draw or PointDraw element to that root.
 * The element is filled with rounds and red/blue matches built from a SearchTree, from repechage
 * maps or from point-list arrays, plus points, kata and win-type lookups keyed by field position.
 * One of the three write methods then serialises the finished document as pretty-printed UTF-8;
 * createDocument and the add methods catch Exception and print the stack trace, while the write
 * methods catch only IOException.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds only static methods and no fields. All state passes through the Document handed from call
 * to call and through the SearchTree, whose node list each tree method clears and refills level by
 * level.
 */
public class DrawXml {
	
	/**
	 * Creates the document and its Draws root, which is the parent that every add method appends
	 * to. The event designation and number come from the EventData singleton. drawmode holds the
	 * round-robin setting and drawmodeoption holds the draw mode, both turned into text by
	 * concatenation with an empty string.
	 */
	public static Document createDocument(CategoryInfo cat, CompetitionSettings catev){
		Document document = null;
		try {
			document = new Document();
			Element resultsRoot = new Element("Draws");
			resultsRoot.setAttribute("event", EventData.getInstance().getDesignation());
			// setAttribute takes a String value, so the int event number is prefixed with an empty
			// string to turn it into text, as is done throughout.
			resultsRoot.setAttribute("eventid", ""+EventData.getInstance().getNumber());
			resultsRoot.setAttribute("Category", ""+cat.getCategoryNumber());
			resultsRoot.setAttribute("CategoryID", cat.getCategoryName());	
			resultsRoot.setAttribute("drawmode", ""+catev.getRoundRobin());
			resultsRoot.setAttribute("drawmodeoption", ""+catev.getDrawMode());
			// The root is set only after all six attributes are in place. If one of the getters
			// throws first, the returned document has no root element.
			document.setRootElement(resultsRoot);
			return document;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached only after an exception was caught. The document is then null if
		// construction failed, or a document without a root otherwise.
		return document;
	}
	
	/**
	 * Appends one Draw for the main tree of a pool. It writes one round for each tree level that
	 * holds at least one named competitor. Levels are walked from tree.countLevels() down to 0, so
	 * the deepest collected level becomes round 1 and the top level comes last. rrpoolstanding is
	 * copied as given into an attribute of the Draw.
	 */
	public static void addMainTreeDraw(Document doc, SearchTree tree, CategoryInfo cat, int pool, HashMap<Integer, Integer> points, CompetitionSettings catev, String rrpoolstanding){
		try{
	        
			Element resultsRoot = new Element("Draw");
			// The type flags tell readers of the XML which kind of draw this is: ispool is 1 and
			// every other flag is 0. The ordering value is 0 here, against 1 for the pool-winner
			// draw, 2 for double elimination and 3 for repechage.
			resultsRoot.setAttribute("title", "Main Tree Pool "+pool);
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "0");
			resultsRoot.setAttribute("ispool", "1");
			resultsRoot.setAttribute("isrepechage", "0");
			resultsRoot.setAttribute("isde", "0");
			resultsRoot.setAttribute("ispoolpw", "0");
			resultsRoot.setAttribute("ispointlist", "0");
			resultsRoot.setAttribute("rrpoolstanding", rrpoolstanding);
			// The Draw is attached to the root before it is filled. If a later step throws, the
			// document keeps this element with whatever rounds were completed up to that point.
			doc.getRootElement().addContent(resultsRoot);
			
			// Both maps come from ResultQueries2 for this event, category and pool. Below, they
			// are read at a node's keyOrig minus 32 when the node's table type is 0, so a node
			// with keyOrig 40 reads entry 8.
			HashMap<Integer, String> katas = ResultQueries2.getKataNamesByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
			HashMap<Integer, String> wintypes = ResultQueries2.getWintypeShortsByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
			
			// The loop runs from this value down to and including 0, so treelevels plus one levels
			// are visited.
			int treelevels = tree.countLevels();
			// roundcount numbers only the rounds actually written, so empty levels leave no gap.
			// If levels 3 and 2 hold only empty slots, level 1 still becomes round 1.
			int roundcount = 1;
			int i,j;
			Element round, match, winner, wintype, red_id, red_text, red_points, red_comment, red_fieldpos, red_performance, blue_id, blue_text, blue_points, blue_comment, blue_fieldpos, blue_performance, ordering;
			// This flag is set once any node of the current level has a nameId above 0. It decides
			// whether the round is kept and is reset after each kept round.
			boolean foundcomponlevel = false;
			for(i= treelevels; i>=0; i-- ){
				// The tree holds the node list that getNodes returns. That list is cleared,
				// refilled with the nodes of level i and sorted ascending, so that neighbouring
				// entries j and j+1 form one match.
				tree.clearNodes();
				tree.collectLevel(i, null);
				tree.sortAscending();
				if(tree.getNodes().size() > 0){
					round = new Element("round");
					round.setAttribute("round", ""+(roundcount));
					// Nodes are taken in pairs, with node j as red and node j+1 as blue. With four
					// nodes the matches are (0,1) and (2,3), and ordering records 0 and 2.
					for(j=0; j<tree.getNodes().size(); j+=2){
						
						match = new Element("match");
						//winner 1=red, 2=blue
						winner = new Element("winner");
						// winner and wintype are added empty. They receive text only when a win
						// type is stored for one side's shifted field position.
						match.addContent(winner);
						wintype = new Element("wintype");
						match.addContent(wintype);
						
						// A nameId above 0 marks a slot that holds a competitor. A slot without
						// one still gets its id and field position, so the XML keeps the empty
						// place in the bracket.
						if(tree.getNodes().get(j).getNameId() > 0){
							foundcomponlevel=true;
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_text = new Element("text_red");
							red_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j).getFirstName()+" "+tree.getNodes().get(j).getLastName()));
							match.addContent(red_text);
							red_points = new Element("points_red");
							// For table type 0 the points are read at keyOrig minus 32, otherwise
							// at keyOrig itself. String.valueOf writes the mapped Integer as text.
							if(tree.getNodes().get(j).getTableType() == 0)
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig()-32)));
							else
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig())));
							match.addContent(red_points);
							red_comment = new Element("comment_red");
							// The comment holds the kata name found for red's field position,
							// using the same offset choice as the points.
							if(tree.getNodes().get(j).getTableType() == 0){
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()-32));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()));
							match.addContent(red_comment);
							red_fieldpos = new Element("fieldpos_red");
							// The written field position is always the raw keyOrig, even when the
							// lookups above used a value 32 lower.
							red_fieldpos.setText(""+tree.getNodes().get(j).getKeyOrig());
							match.addContent(red_fieldpos);
							red_performance = new Element("performance_red");
							// performance_red repeats the kata name, but only for table type 0.
							// Other nodes get an empty element.
							if(tree.getNodes().get(j).getTableType() == 0 && katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
								red_performance.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()-32));
							match.addContent(red_performance);
							// Only table-type-0 nodes can set a winner. A stored win type for red
							// sets winner to 1. The blue check below runs afterwards, so if both
							// sides have a win type, blue's text and winner 2 replace red's.
							if(tree.getNodes().get(j).getTableType() == 0 && wintypes.containsKey(tree.getNodes().get(j).getKeyOrig()-32)){
								wintype.setText(""+wintypes.get(tree.getNodes().get(j).getKeyOrig()-32));
								winner.setText("1");	
							}
						}
						else{
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+tree.getNodes().get(j).getKeyOrig());
							match.addContent(red_fieldpos);
						}
						// The size check keeps a single-node level from reading a blue side. For
						// blue, the offset used in the points, comment, performance and win-type
						// lookups is chosen by the table type of node j, the red node of the pair.
						if(tree.getNodes().size() > 1 && tree.getNodes().get(j+1).getNameId() > 0 ){
							foundcomponlevel=true;
							blue_id = new Element("id_blue");
							blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
							match.addContent(blue_id);
							blue_text = new Element("text_blue");
							blue_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j+1).getFirstName()+" "+tree.getNodes().get(j+1).getLastName()));
							match.addContent(blue_text);
							blue_points = new Element("points_blue");
							if(tree.getNodes().get(j).getTableType() == 0)
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig()-32)));
							else
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig())));
							match.addContent(blue_points);
							blue_comment = new Element("comment_blue");
							if(tree.getNodes().get(j).getTableType() == 0){
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()-32));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()));
							match.addContent(blue_comment);
							blue_fieldpos = new Element("fieldpos_blue");
							blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKeyOrig());
							match.addContent(blue_fieldpos);
							blue_performance = new Element("performance_blue");
							if(tree.getNodes().get(j).getTableType() == 0 && katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
								blue_performance.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()-32));
							match.addContent(blue_performance);
							
							// If blue has a stored win type, it sets winner 2 and overwrites any
							// win type red wrote above.
							if(tree.getNodes().get(j).getTableType() == 0 && wintypes.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32)){
								wintype.setText(""+wintypes.get(tree.getNodes().get(j+1).getKeyOrig()-32));
								winner.setText("2");	
							}
						}
						else{
							// A blue slot with no competitor still records its id and field
							// position, as long as the level has more than one node.
							if(tree.getNodes().size() > 1){
								blue_id = new Element("id_blue");
								blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
								match.addContent(blue_id);
								blue_fieldpos = new Element("fieldpos_blue");
								blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKeyOrig());
								match.addContent(blue_fieldpos);
							}
						}
						// ordering is the index of the red node in the sorted level list, so it
						// steps 0, 2, 4 and so on within a round.
						ordering = new Element("ordering");
						ordering.setText(""+j);
						match.addContent(ordering);
						round.addContent(match);
					}
					// A round is appended only if at least one of its nodes held a competitor, and
					// only then does roundcount advance. Otherwise the built round is discarded.
					if(foundcomponlevel){
						roundcount++;
						foundcomponlevel = false;	
						resultsRoot.addContent(round);
					}
				}
			}	
		}
		catch(Exception e){
			// Any exception ends the level walk. Rounds added before it stay in the document
			// because the Draw was attached first.
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the main tree of a pool like addMainTreeDraw, but reads only levels 2 and 1 below the
	 * root through collectChildren, so at most two rounds are written. The written field position
	 * is always keyOrig+1, so keyOrig 0 appears as 1. Points and comment lookups add one only for
	 * table type 0. No win type or winner is ever filled, and the performance elements stay empty.
	 */
	public static void addShiftedMainTreeDraw(Document doc, SearchTree tree, CategoryInfo cat, int pool, 
			HashMap<Integer, Integer> points, CompetitionSettings catev, String rrpoolstanding){
		try{
	        
			Element resultsRoot = new Element("Draw");
			resultsRoot.setAttribute("title", "Main Tree Pool "+pool);
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "0");
			resultsRoot.setAttribute("ispool", "1");
			resultsRoot.setAttribute("isrepechage", "0");
			resultsRoot.setAttribute("isde", "0");
			resultsRoot.setAttribute("ispoolpw", "0");
			resultsRoot.setAttribute("ispointlist", "0");
			resultsRoot.setAttribute("rrpoolstanding", rrpoolstanding);
			doc.getRootElement().addContent(resultsRoot);
			
			HashMap<Integer, String> katas = ResultQueries2.getKataNamesByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
			ResultQueries2.getWintypeShortsByFieldPos(cat, EventData.getInstance().getNumber(), ""+pool);
			
			// The depth is fixed at 2, and the condition i>0 stops before 0, so exactly levels 2
			// and 1 are collected, in that order.
			int treelevels = 2;
			int roundcount = 1;
			int i,j;
			Element round, match, winner, wintype, red_id, red_text, red_points, red_comment, red_fieldpos, red_performance, blue_id, blue_text, blue_points, blue_comment, blue_fieldpos, blue_performance, ordering;
			boolean foundcomponlevel = false;
			for(i= treelevels; i>0; i-- ){
				tree.clearNodes();
				// Unlike collectLevel in the other tree methods, collectChildren is given the root
				// node to start from together with the level.
				tree.collectChildren(i, tree.getRoot());
				tree.sortAscending();
				if(tree.getNodes().size() > 0){
					round = new Element("round");
					round.setAttribute("round", ""+(roundcount));
					for(j=0; j<tree.getNodes().size(); j+=2){
						
						match = new Element("match");
						//winner 1=red, 2=blue
						winner = new Element("winner");
						match.addContent(winner);
						wintype = new Element("wintype");
						match.addContent(wintype);
						
						if(tree.getNodes().get(j).getNameId() > 0){
							foundcomponlevel=true;
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_text = new Element("text_red");
							red_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j).getFirstName()+" "+tree.getNodes().get(j).getLastName()));
							match.addContent(red_text);
							red_points = new Element("points_red");
							// For table type 0, points are read at keyOrig+1, the same position
							// that is written as fieldpos_red. Otherwise they are read at keyOrig.
							if(tree.getNodes().get(j).getTableType() == 0)
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig()+1)));
							else
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig())));
							match.addContent(red_points);
							red_comment = new Element("comment_red");
							if(tree.getNodes().get(j).getTableType() == 0){
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()+1))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()+1));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()+1))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()));
							match.addContent(red_comment);
							red_fieldpos = new Element("fieldpos_red");
							// The +1 shift applies whatever the table type, so the field position
							// in the XML is one higher than the node's stored key.
							red_fieldpos.setText(""+(tree.getNodes().get(j).getKeyOrig()+1));
							match.addContent(red_fieldpos);
							red_performance = new Element("performance_red");
							match.addContent(red_performance);
						}
						else{
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+(tree.getNodes().get(j).getKeyOrig()+1));
							match.addContent(red_fieldpos);
						}
						// This inner try wraps only the blue side. If that part throws, the
						// exception is dropped, and the match still gets its ordering and is added
						// to the round with red alone.
						try{
						if(tree.getNodes().size() > 1 && tree.getNodes().get(j+1).getNameId() > 0 ){
							foundcomponlevel=true;
							blue_id = new Element("id_blue");
							blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
							match.addContent(blue_id);
							blue_text = new Element("text_blue");
							blue_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j+1).getFirstName()+" "+tree.getNodes().get(j+1).getLastName()));
							match.addContent(blue_text);
							blue_points = new Element("points_blue");
							if(tree.getNodes().get(j).getTableType() == 0)
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig()+1)));
							else
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig())));
							match.addContent(blue_points);
							blue_comment = new Element("comment_blue");
							if(tree.getNodes().get(j).getTableType() == 0){
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()+1))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()+1));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()+1))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()));
							match.addContent(blue_comment);
							blue_fieldpos = new Element("fieldpos_blue");
							// The same +1 shift as for red, so a pair of keys 2 and 3 appears as
							// positions 3 and 4.
							blue_fieldpos.setText(""+(tree.getNodes().get(j+1).getKeyOrig()+1));
							match.addContent(blue_fieldpos);
							blue_performance = new Element("performance_blue");
							match.addContent(blue_performance);
						}
						else{
							if(tree.getNodes().size() > 1){
								blue_id = new Element("id_blue");
								blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
								match.addContent(blue_id);
								blue_fieldpos = new Element("fieldpos_blue");
								blue_fieldpos.setText(""+(tree.getNodes().get(j+1).getKeyOrig()+1));
								match.addContent(blue_fieldpos);
							}
						}
						}
						catch(Exception e){ /* nichts zu tun */}
						ordering = new Element("ordering");
						ordering.setText(""+j);
						match.addContent(ordering);
						round.addContent(match);
					}
					// As in the main tree, a round is kept and counted only if one of its slots
					// held a competitor.
					if(foundcomponlevel){
						roundcount++;
						foundcomponlevel = false;	
						resultsRoot.addContent(round);
					}
				}
			}	
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same level walk and pairing as the main-tree draw, for the tree of pool winners,
	 * marked with ordering 1 and ispoolpw 1. Kata and win-type maps come from PoolResultQueries.
	 * The 32 subtraction applies here to nodes of table type 3 instead of 0, so a table-type-3
	 * node with keyOrig 35 reads entry 3. No rrpoolstanding attribute is written.
	 */
	public static void addPoolwinnerTreeDraw(Document doc, SearchTree tree, CategoryInfo cat, int pool, HashMap<Integer, Integer> points){
		try{
	        
			Element resultsRoot = new Element("Draw");
			resultsRoot.setAttribute("title", "Poolwinner Tree");
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "1");
			resultsRoot.setAttribute("ispool", "0");
			resultsRoot.setAttribute("isrepechage", "0");
			resultsRoot.setAttribute("isde", "0");
			resultsRoot.setAttribute("ispoolpw", "1");
			resultsRoot.setAttribute("ispointlist", "0");
			doc.getRootElement().addContent(resultsRoot);
			
			// These maps are keyed by field position. Nodes of table type 3 are read 32 lower, as
			// in the lookups below.
			HashMap<Integer, String> katas = PoolResultQueries.loadKataByFieldpos(cat, EventData.getInstance().getNumber(), ""+pool);
			HashMap<Integer, String> wintypes = PoolResultQueries.loadWintypeByFieldpos(cat, EventData.getInstance().getNumber(), ""+pool);
			
			int treelevels = tree.countLevels();
			int roundcount = 1;
			int i,j;
			Element round, match, winner, wintype, red_id, red_text, red_points, red_comment, red_fieldpos, red_performance, blue_id, blue_text, blue_points, blue_comment, blue_fieldpos, blue_performance, ordering;
			boolean foundcomponlevel = false;
			for(i= treelevels; i>=0; i-- ){
				tree.clearNodes();
				tree.collectLevel(i, null);
				tree.sortAscending();
				if(tree.getNodes().size() > 0){
					round = new Element("round");
					round.setAttribute("round", ""+(roundcount));
					for(j=0; j<tree.getNodes().size(); j+=2){
						
						match = new Element("match");
						//winner 1=red, 2=blue
						winner = new Element("winner");
						match.addContent(winner);
						wintype = new Element("wintype");
						match.addContent(wintype);
						
						if(tree.getNodes().get(j).getNameId() > 0){
							foundcomponlevel=true;
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_text = new Element("text_red");
							red_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j).getFirstName()+" "+tree.getNodes().get(j).getLastName()));
							match.addContent(red_text);
							red_points = new Element("points_red");
							// Table type 3 selects the −32 offset here. Every other table type
							// reads points at keyOrig unchanged.
							if(tree.getNodes().get(j).getTableType() == 3)
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig()-32)));
							else
								red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKeyOrig())));
							match.addContent(red_points);
							red_comment = new Element("comment_red");
							if(tree.getNodes().get(j).getTableType() == 3){
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()-32));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()));
							match.addContent(red_comment);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+tree.getNodes().get(j).getKeyOrig());
							match.addContent(red_fieldpos);
							red_performance = new Element("performance_red");
							if(tree.getNodes().get(j).getTableType() == 3 && katas.containsKey(tree.getNodes().get(j).getKeyOrig()-32))
								red_performance.setText(""+katas.get(tree.getNodes().get(j).getKeyOrig()-32));
							match.addContent(red_performance);
							// Red sets winner 1 only for a table-type-3 node. A later blue hit
							// replaces it with winner 2.
							if(tree.getNodes().get(j).getTableType() == 3 && wintypes.containsKey(tree.getNodes().get(j).getKeyOrig()-32)){
								wintype.setText(""+wintypes.get(tree.getNodes().get(j).getKeyOrig()-32));
								winner.setText("1");	
							}
						}
						else{
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+tree.getNodes().get(j).getKeyOrig());
							match.addContent(red_fieldpos);
						}
						if(tree.getNodes().size() > 1 && tree.getNodes().get(j+1).getNameId() > 0 ){
							foundcomponlevel=true;
							blue_id = new Element("id_blue");
							blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
							match.addContent(blue_id);
							blue_text = new Element("text_blue");
							blue_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j+1).getFirstName()+" "+tree.getNodes().get(j+1).getLastName()));
							match.addContent(blue_text);
							blue_points = new Element("points_blue");
							if(tree.getNodes().get(j).getTableType() == 3)
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig()-32)));
							else
								blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKeyOrig())));
							match.addContent(blue_points);
							blue_comment = new Element("comment_blue");
							if(tree.getNodes().get(j).getTableType() == 3){
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()-32));
							}
							else
								if(katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
									blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()));
							match.addContent(blue_comment);
							blue_fieldpos = new Element("fieldpos_blue");
							blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKeyOrig());
							match.addContent(blue_fieldpos);
							blue_performance = new Element("performance_blue");
							if(tree.getNodes().get(j).getTableType() == 3 && katas.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32))
								blue_performance.setText(""+katas.get(tree.getNodes().get(j+1).getKeyOrig()-32));
							match.addContent(blue_performance);
							
							if(tree.getNodes().get(j).getTableType() == 3 && wintypes.containsKey(tree.getNodes().get(j+1).getKeyOrig()-32)){
								wintype.setText(""+wintypes.get(tree.getNodes().get(j+1).getKeyOrig()-32));
								winner.setText("2");	
							}
						}
						else{
							if(tree.getNodes().size() > 1){
								blue_id = new Element("id_blue");
								blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
								match.addContent(blue_id);
								blue_fieldpos = new Element("fieldpos_blue");
								blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKeyOrig());
								match.addContent(blue_fieldpos);
							}
						}
						ordering = new Element("ordering");
						ordering.setText(""+j);
						match.addContent(ordering);
						round.addContent(match);
					}
					// Empty levels produce no round and do not advance roundcount, so the
					// numbering stays continuous.
					if(foundcomponlevel){
						roundcount++;
						foundcomponlevel = false;	
						resultsRoot.addContent(round);
					}
				}
			}	
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the repechage draw for a pool from two maps per consolation tree. trost1 and trost2
	 * map a field position to a display name, and trost1_2 and trost2_2 map the same position to a
	 * competitor id. Field positions 14 down to 0 are paired into eight passes, and each pass
	 * holds up to two matches per tree. Points, katas and win types are read with String keys.
	 */
	public static void addRepechageDraw(Document doc, HashMap<Integer, String> trost1, HashMap<Integer, Integer> trost1_2, 
			HashMap<Integer, String> trost2, HashMap<Integer, Integer> trost2_2, CategoryInfo cat, String pool,
			HashMap<String, Integer> points) {
		try{

			// The category settings are reloaded from the database by category number. Their draw
			// mode is written as drawsubmode and decides below whether a second match per tree is
			// built.
			CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
			Element resultsRoot = new Element("Draw");
			resultsRoot.setAttribute("title", "Repechage Pool "+pool);
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "3");
			resultsRoot.setAttribute("drawsubmode", ""+catev.getDrawMode());
			resultsRoot.setAttribute("ispool", "0");
			resultsRoot.setAttribute("isrepechage", "1");
			resultsRoot.setAttribute("isde", "0");
			resultsRoot.setAttribute("ispoolpw", "0");
			resultsRoot.setAttribute("ispointlist", "0");
			doc.getRootElement().addContent(resultsRoot);
			
			// Only the first character of pool names the repechage pool for the database lookups.
			// An empty pool string throws here, and the catch leaves the Draw attached but without
			// rounds.
			String reppool = pool.substring(0, 1);			
			// lookup keys are "<fieldpos>+<repechage tree number>"
			HashMap<String, String> katas = ConsolationPoolDao.getKataNames(cat, EventData.getInstance().getNumber(), ""+reppool);
			HashMap<String, String> wintypes = ConsolationPoolDao.getWintypeShorts(cat, EventData.getInstance().getNumber(), ""+reppool);
			
			int roundcount = 1;
			int i;
			Element round, match, winner, wintype, red_id, red_text, red_points, red_comment, red_fieldpos, red_performance, blue_id, blue_text, blue_points, blue_comment, blue_fieldpos, blue_performance, ordering;
			boolean foundcomponlevel = false;
			// i runs 14, 12, down to 0, which makes eight passes. Each pass pairs position i as
			// red with i-1 as blue, so the first pass pairs 14 and 13.
			for(i= 14; i>=0; i-=2 ){
				// A round element is made on every pass but kept only if one of its matches was
				// added to it.
				round = new Element("round");
				round.setAttribute("round", ""+(roundcount));
				match = new Element("match");
				//winner 1=red, 2=blue
				winner = new Element("winner");
				match.addContent(winner);
				wintype = new Element("wintype");
				match.addContent(wintype);
				// The match joins the round only when trost1 has at least one of its two
				// positions; otherwise it is built and dropped. Its ordering is 0, marking tree 1,
				// against 1 for tree 2 below.
				if(trost1.containsKey(i) || trost1.containsKey(i-1)){
					round.addContent(match);
					foundcomponlevel = true;	
					ordering = new Element("ordering");
					ordering.setText("0");
					match.addContent(ordering);
				}
				
				if(trost1.containsKey(i)){
					red_id = new Element("id_red");
					// The id comes from trost1_2 at the same position as the name in trost1.
					red_id.setText(""+String.valueOf(trost1_2.get(i)));
					match.addContent(red_id);
					red_text = new Element("text_red");
					red_text.setText(NameCleaner.cleanUpperCase(trost1.get(i)));
					match.addContent(red_text);
					red_points = new Element("points_red");
					// The key joins the position and the tree number as text, so for i = 12 it is
					// the string "12+1".
					if(points.containsKey(i+"+1"))
						red_points.setText(""+String.valueOf(points.get(i+"+1")));
					match.addContent(red_points);
					red_comment = new Element("comment_red");
					if(katas.containsKey(i+"+1"))
						red_comment.setText(""+katas.get(i+"+1"));
					match.addContent(red_comment);
					red_fieldpos = new Element("fieldpos_red");
					red_fieldpos.setText(""+i);
					match.addContent(red_fieldpos);
					red_performance = new Element("performance_red");
					if(katas.containsKey(i+"+1"))
						red_performance.setText(""+katas.get(i+"+1"));
					match.addContent(red_performance);
					// Red sets winner 1 when a win type is stored for its key. The blue check runs
					// afterwards, so blue's win type and winner 2 prevail when both are stored.
					if(wintypes.containsKey(i+"+1")){
						wintype.setText(wintypes.get(i+"+1"));
						winner.setText("1");	
					}
					
				}
				else{
					// An absent red side is still written, with id 0 and its field position, so
					// the slot shows as empty.
					red_id = new Element("id_red");
					red_id.setText("0");
					match.addContent(red_id);
					red_fieldpos = new Element("fieldpos_red");
					red_fieldpos.setText(""+i);
					match.addContent(red_fieldpos);
				}
				if(trost1.containsKey(i-1)){
					blue_id = new Element("id_blue");
					blue_id.setText(""+String.valueOf(trost1_2.get(i-1)));
					match.addContent(blue_id);
					blue_text = new Element("text_blue");
					blue_text.setText(NameCleaner.cleanUpperCase(trost1.get(i-1)));
					match.addContent(blue_text);
					blue_points = new Element("points_blue");
					if(points.containsKey((i-1)+"+1"))
						blue_points.setText(""+String.valueOf(points.get((i-1)+"+1")));
					match.addContent(blue_points);
					blue_comment = new Element("comment_blue");
					if(katas.containsKey((i-1)+"+1"))
						blue_comment.setText(""+katas.get((i-1)+"+1"));
					match.addContent(blue_comment);
					blue_fieldpos = new Element("fieldpos_blue");
					blue_fieldpos.setText(""+(i-1));
					match.addContent(blue_fieldpos);
					blue_performance = new Element("performance_blue");
					if(katas.containsKey((i-1)+"+1"))
						blue_performance.setText(""+katas.get((i-1)+"+1"));
					match.addContent(blue_performance);
					if(wintypes.containsKey((i-1)+"+1")){
						wintype.setText(wintypes.get((i-1)+"+1"));
						winner.setText("2");	
					}
				}
				else{
					// At i = 0 no blue placeholder is written, since that would be position -1.
					if(i > 0){
					blue_id = new Element("id_blue");
					blue_id.setText("0");
					match.addContent(blue_id);
					blue_fieldpos = new Element("fieldpos_blue");
					blue_fieldpos.setText(""+(i-1));
					match.addContent(blue_fieldpos);
				}}
				// Draw modes 9 and 13 add a second match per tree on each pass, at positions
				// shifted up by 10. For i = 4 it pairs positions 14 and 13.
				if(catev.getDrawMode() == 9 || catev.getDrawMode() == 13){
					// -------------- zweiter Trostbaum Runde 1 ------------------------------
					Element match1_1 = new Element("match");
					//winner 1=red, 2=blue
					winner = new Element("winner");
					match1_1.addContent(winner);
					wintype = new Element("wintype");
					match1_1.addContent(wintype);
					// This match is kept under the same rule as the first one: at least one of its
					// two shifted positions must be present in trost1.
					if(trost1.containsKey(i+10) || trost1.containsKey(i+10-1)){
						round.addContent(match1_1);
						foundcomponlevel = true;	
						ordering = new Element("ordering");
						ordering.setText("0");
						match1_1.addContent(ordering);
					}
					
					if(trost1.containsKey(i+10)){
						red_id = new Element("id_red");
						red_id.setText(""+String.valueOf(trost1_2.get(i+10)));
						match1_1.addContent(red_id);
						red_text = new Element("text_red");
						red_text.setText(NameCleaner.cleanUpperCase(trost1.get(i+10)));
						match1_1.addContent(red_text);
						red_points = new Element("points_red");
						// Addition runs left to right before concatenation, so for i = 4 the key
						// is "14+1", which matches the shifted field position.
						if(points.containsKey(i+10+"+1"))
							red_points.setText(""+String.valueOf(points.get(i+10+"+1")));
						match1_1.addContent(red_points);
						red_comment = new Element("comment_red");
						if(katas.containsKey(i+10+"+1"))
							red_comment.setText(""+katas.get(i+10+"+1"));
						match1_1.addContent(red_comment);
						red_fieldpos = new Element("fieldpos_red");
						red_fieldpos.setText(""+(i+10));
						match1_1.addContent(red_fieldpos);
						red_performance = new Element("performance_red");
						if(katas.containsKey(i+10+"+1"))
							red_performance.setText(""+katas.get(i+10+"+1"));
						match1_1.addContent(red_performance);
						if(wintypes.containsKey(i+10+"+1")){
							wintype.setText(wintypes.get(i+10+"+1"));
							winner.setText("1");	
						}
						
					}
					else{
						red_id = new Element("id_red");
						red_id.setText("0");
						match1_1.addContent(red_id);
						red_fieldpos = new Element("fieldpos_red");
						red_fieldpos.setText(""+(i+10));
						match1_1.addContent(red_fieldpos);
					}
					if(trost1.containsKey(i+10-1)){
						blue_id = new Element("id_blue");
						blue_id.setText(""+String.valueOf(trost1_2.get(i+10-1)));
						match1_1.addContent(blue_id);
						blue_text = new Element("text_blue");
						blue_text.setText(NameCleaner.cleanUpperCase(trost1.get(i+10-1)));
						match1_1.addContent(blue_text);
						blue_points = new Element("points_blue");
						if(points.containsKey((i+10-1)+"+1"))
							blue_points.setText(""+String.valueOf(points.get((i+10-1)+"+1")));
						match1_1.addContent(blue_points);
						blue_comment = new Element("comment_blue");
						if(katas.containsKey((i+10-1)+"+1"))
							blue_comment.setText(""+katas.get((i+10-1)+"+1"));
						match1_1.addContent(blue_comment);
						blue_fieldpos = new Element("fieldpos_blue");
						blue_fieldpos.setText(""+((i+10)-1));
						match1_1.addContent(blue_fieldpos);
						blue_performance = new Element("performance_blue");
						if(katas.containsKey((i+10-1)+"+1"))
							blue_performance.setText(""+katas.get((i+10-1)+"+1"));
						match1_1.addContent(blue_performance);
						if(wintypes.containsKey((i+10-1)+"+1")){
							wintype.setText(wintypes.get((i+10-1)+"+1"));
							winner.setText("2");	
						}
					}
					else{
						// The blue placeholder is skipped when i is 0, which here would be shifted
						// position 9.
						if(i > 0){
						blue_id = new Element("id_blue");
						blue_id.setText("0");
						match1_1.addContent(blue_id);
						blue_fieldpos = new Element("fieldpos_blue");
						blue_fieldpos.setText(""+((i+10)-1));
						match1_1.addContent(blue_fieldpos);
					}}
				}
				// The match for the second consolation tree has the same shape as tree 1's, with
				// keys ending in +2 and ordering 1.
				Element match2 = new Element("match");
				//winner 1=red, 2=blue
				winner = new Element("winner");
				match2.addContent(winner);
				wintype = new Element("wintype");
				match2.addContent(wintype);
				// The tree 2 match is kept only when trost2 has either position of the pair.
				if(trost2.containsKey(i) || trost2.containsKey(i-1)){
					round.addContent(match2);
					foundcomponlevel = true;	
					ordering = new Element("ordering");
					ordering.setText("1");
					match2.addContent(ordering);
				}
				
				if(trost2.containsKey(i)){
					red_id = new Element("id_red");
					red_id.setText(""+String.valueOf(trost2_2.get(i)));
					match2.addContent(red_id);
					red_text = new Element("text_red");
					red_text.setText(NameCleaner.cleanUpperCase(trost2.get(i)));
					match2.addContent(red_text);
					red_points = new Element("points_red");
					// For i = 12 this key is "12+2", which addresses the same position in tree 2.
					if(points.containsKey(i+"+2"))
						red_points.setText(""+String.valueOf(points.get(i+"+2")));
					match2.addContent(red_points);
					red_comment = new Element("comment_red");
					if(katas.containsKey(i+"+2"))
						red_comment.setText(""+katas.get(i+"+2"));
					match2.addContent(red_comment);
					red_fieldpos = new Element("fieldpos_red");
					red_fieldpos.setText(""+i);
					match2.addContent(red_fieldpos);
					red_performance = new Element("performance_red");
					if(katas.containsKey(i+"+2"))
						red_performance.setText(""+katas.get(i+"+2"));
					match2.addContent(red_performance);
					// As in tree 1, red sets winner 1 first and blue may replace it with winner 2.
					if(wintypes.containsKey(i+"+2")){
						wintype.setText(wintypes.get(i+"+2"));
						winner.setText("1");	
					}
					
				}
				else{
					red_id = new Element("id_red");
					red_id.setText("0");
					match2.addContent(red_id);
					red_fieldpos = new Element("fieldpos_red");
					red_fieldpos.setText(""+i);
					match2.addContent(red_fieldpos);
				}
				if(trost2.containsKey(i-1)){
					blue_id = new Element("id_blue");
					blue_id.setText(""+String.valueOf(trost2_2.get(i-1)));
					match2.addContent(blue_id);
					blue_text = new Element("text_blue");
					blue_text.setText(NameCleaner.cleanUpperCase(trost2.get(i-1)));
					match2.addContent(blue_text);
					blue_points = new Element("points_blue");
					if(points.containsKey((i-1)+"+2"))
						blue_points.setText(""+String.valueOf(points.get((i-1)+"+2")));
					match2.addContent(blue_points);
					blue_comment = new Element("comment_blue");
					if(katas.containsKey((i-1)+"+2"))
						blue_comment.setText(""+katas.get((i-1)+"+2"));
					match2.addContent(blue_comment);
					blue_fieldpos = new Element("fieldpos_blue");
					blue_fieldpos.setText(""+(i-1));
					match2.addContent(blue_fieldpos);
					blue_performance = new Element("performance_blue");
					if(katas.containsKey((i-1)+"+2"))
						blue_performance.setText(""+katas.get((i-1)+"+2"));
					match2.addContent(blue_performance);
					if(wintypes.containsKey((i-1)+"+2")){
						wintype.setText(wintypes.get((i-1)+"+2"));
						winner.setText("2");	
					}
				}
				else{
					if(i > 0){
					blue_id = new Element("id_blue");
					blue_id.setText("0");
					match2.addContent(blue_id);
					blue_fieldpos = new Element("fieldpos_blue");
					blue_fieldpos.setText(""+(i-1));
					match2.addContent(blue_fieldpos);
				}}
				// Draw modes 9 and 13 again add a shifted second match, here for tree 2, at
				// positions i+10 and i+9.
				if(catev.getDrawMode() == 9 || catev.getDrawMode() == 13){
					// -------------- zweiter Trostbaum Runde 2 ------------------------------
					Element match2_2 = new Element("match");
					//winner 1=red, 2=blue
					winner = new Element("winner");
					match2_2.addContent(winner);
					wintype = new Element("wintype");
					match2_2.addContent(wintype);
					if(trost2.containsKey(i+10) || trost2.containsKey(i+10-1)){
						round.addContent(match2_2);
						foundcomponlevel = true;	
						ordering = new Element("ordering");
						ordering.setText("1");
						match2_2.addContent(ordering);
					}
					
					if(trost2.containsKey(i+10)){
						red_id = new Element("id_red");
						red_id.setText(""+String.valueOf(trost2_2.get(i+10)));
						match2_2.addContent(red_id);
						red_text = new Element("text_red");
						red_text.setText(NameCleaner.cleanUpperCase(trost2.get(i+10)));
						match2_2.addContent(red_text);
						red_points = new Element("points_red");
						// For i = 2 this key evaluates to "12+2".
						if(points.containsKey(i+10+"+2"))
							red_points.setText(""+String.valueOf(points.get(i+10+"+2")));
						match2_2.addContent(red_points);
						red_comment = new Element("comment_red");
						if(katas.containsKey(i+10+"+2"))
							red_comment.setText(""+katas.get(i+10+"+2"));
						match2_2.addContent(red_comment);
						red_fieldpos = new Element("fieldpos_red");
						red_fieldpos.setText(""+(i+10));
						match2_2.addContent(red_fieldpos);
						red_performance = new Element("performance_red");
						if(katas.containsKey(i+10+"+2"))
							red_performance.setText(""+katas.get(i+10+"+2"));
						match2_2.addContent(red_performance);
						if(wintypes.containsKey(i+10+"+2")){
							wintype.setText(wintypes.get(i+10+"+2"));
							winner.setText("1");	
						}
						
					}
					else{
						red_id = new Element("id_red");
						red_id.setText("0");
						match2_2.addContent(red_id);
						red_fieldpos = new Element("fieldpos_red");
						red_fieldpos.setText(""+(i+10));
						match2_2.addContent(red_fieldpos);
					}
					if(trost2.containsKey(i+10-1)){
						blue_id = new Element("id_blue");
						blue_id.setText(""+String.valueOf(trost2_2.get(i+10-1)));
						match2_2.addContent(blue_id);
						blue_text = new Element("text_blue");
						blue_text.setText(NameCleaner.cleanUpperCase(trost2.get(i+10-1)));
						match2_2.addContent(blue_text);
						blue_points = new Element("points_blue");
						if(points.containsKey((i+10-1)+"+2"))
							blue_points.setText(""+String.valueOf(points.get((i+10-1)+"+2")));
						match2_2.addContent(blue_points);
						blue_comment = new Element("comment_blue");
						if(katas.containsKey((i+10-1)+"+2"))
							blue_comment.setText(""+katas.get((i+10-1)+"+2"));
						match2_2.addContent(blue_comment);
						blue_fieldpos = new Element("fieldpos_blue");
						blue_fieldpos.setText(""+(i+10-1));
						match2_2.addContent(blue_fieldpos);
						blue_performance = new Element("performance_blue");
						if(katas.containsKey((i+10-1)+"+2"))
							blue_performance.setText(""+katas.get((i+10-1)+"+2"));
						match2_2.addContent(blue_performance);
						if(wintypes.containsKey((i+10-1)+"+2")){
							wintype.setText(wintypes.get((i+10-1)+"+2"));
							winner.setText("2");	
						}
					}
					else{
						if(i > 0){
						blue_id = new Element("id_blue");
						blue_id.setText("0");
						match2_2.addContent(blue_id);
						blue_fieldpos = new Element("fieldpos_blue");
						blue_fieldpos.setText(""+(i+10-1));
						match2_2.addContent(blue_fieldpos);
					}}
				}
				// The round is appended and counted only if any of its up to four matches was
				// added. Otherwise the numbering does not advance.
				if(foundcomponlevel){
					roundcount++;
					foundcomponlevel = false;	
					resultsRoot.addContent(round);
				}
			}
		}
		catch(Exception e){
			// An exception ends the passes. Rounds completed before it remain under the attached
			// Draw.
			e.printStackTrace();
		}		
	}
	
	/**
	 * Appends the double-elimination draw using the same level walk and pairing as the main tree.
	 * Every points and kata lookup and every written field position uses the node's getKey
	 * directly, with no offset and no table-type test. Kata names come from DoubleEliminationDao,
	 * and the matches carry no winner or wintype elements.
	 */
	public static void addDoubleEliminationDraw(Document doc, SearchTree tree, CategoryInfo cat, int pool, HashMap<Integer, Integer> points, CompetitionSettings catev){
		try{
	        
			Element resultsRoot = new Element("Draw");
			resultsRoot.setAttribute("title", "Double-Elimination Tree");
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "2");
			resultsRoot.setAttribute("ispool", "0");
			resultsRoot.setAttribute("isrepechage", "0");
			resultsRoot.setAttribute("isde", "1");
			resultsRoot.setAttribute("ispoolpw", "0");
			resultsRoot.setAttribute("ispointlist", "0");
			doc.getRootElement().addContent(resultsRoot);
			
			// This map is keyed by the same getKey values that the nodes carry, so no shift is
			// applied when reading it.
			HashMap<Integer, String> katas = DoubleEliminationDao.loadKataNamesByField(cat, EventData.getInstance().getNumber(), ""+pool);
			
			int treelevels = tree.countLevels();
			int roundcount = 1;
			int i,j;
			Element round, match, red_id, red_text, red_points, red_comment, red_fieldpos, red_performance, blue_id, blue_text, blue_points, blue_comment, blue_fieldpos, blue_performance;
			boolean foundcomponlevel = false;
			for(i= treelevels; i>=0; i-- ){
				tree.clearNodes();
				tree.collectLevel(i, null);
				tree.sortAscending();
				if(tree.getNodes().size() > 0){
					round = new Element("round");
					round.setAttribute("round", ""+(roundcount));
					for(j=0; j<tree.getNodes().size(); j+=2){
						match = new Element("match");
						if(tree.getNodes().get(j).getNameId() > 0){
							foundcomponlevel=true;
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_text = new Element("text_red");
							red_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j).getFirstName()+" "+tree.getNodes().get(j).getLastName()));
							match.addContent(red_text);
							red_points = new Element("points_red");
							// Points are read at getKey, and the same key is written as
							// fieldpos_red, whereas the main tree writes keyOrig.
							red_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j).getKey())));
							match.addContent(red_points);
							red_comment = new Element("comment_red");
							if(katas.containsKey(tree.getNodes().get(j).getKey()))
									red_comment.setText(""+katas.get(tree.getNodes().get(j).getKey()));
							match.addContent(red_comment);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+tree.getNodes().get(j).getKey());
							match.addContent(red_fieldpos);
							red_performance = new Element("performance_red");
							if(katas.containsKey(tree.getNodes().get(j).getKey()))
								red_performance.setText(""+katas.get(tree.getNodes().get(j).getKey()));
							match.addContent(red_performance);
						}
						else{
							red_id = new Element("id_red");
							red_id.setText(""+tree.getNodes().get(j).getNameId());
							match.addContent(red_id);
							red_fieldpos = new Element("fieldpos_red");
							red_fieldpos.setText(""+tree.getNodes().get(j).getKey());
							match.addContent(red_fieldpos);
						}
						// Blue's data is read from node j+1 only when the level has more than one
						// node and that node holds a competitor.
						if(tree.getNodes().size() > 1 && tree.getNodes().get(j+1).getNameId() > 0 ){
							foundcomponlevel=true;
							blue_id = new Element("id_blue");
							blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
							match.addContent(blue_id);
							blue_text = new Element("text_blue");
							blue_text.setText(NameCleaner.cleanUpperCase(tree.getNodes().get(j+1).getFirstName()+" "+tree.getNodes().get(j+1).getLastName()));
							match.addContent(blue_text);
							blue_points = new Element("points_blue");
							blue_points.setText(""+String.valueOf(points.get(tree.getNodes().get(j+1).getKey())));
							match.addContent(blue_points);
							blue_comment = new Element("comment_blue");
							if(katas.containsKey(tree.getNodes().get(j+1).getKey()))
								blue_comment.setText(""+katas.get(tree.getNodes().get(j+1).getKey()));
							match.addContent(blue_comment);
							blue_fieldpos = new Element("fieldpos_blue");
							blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKey());
							match.addContent(blue_fieldpos);
							blue_performance = new Element("performance_blue");
							if(katas.containsKey(tree.getNodes().get(j+1).getKey()))
								blue_performance.setText(""+katas.get(tree.getNodes().get(j+1).getKey()));
							match.addContent(blue_performance);
						}
						else{
							if(tree.getNodes().size() > 1){
								blue_id = new Element("id_blue");
								blue_id.setText(""+tree.getNodes().get(j+1).getNameId());
								match.addContent(blue_id);
								blue_fieldpos = new Element("fieldpos_blue");
								blue_fieldpos.setText(""+tree.getNodes().get(j+1).getKey());
								match.addContent(blue_fieldpos);
							}
						}
						// ordering is the index of the red node in the sorted level, 0, 2, 4 and
						// so on.
						Element ordering = new Element("ordering");
						ordering.setText(""+j);
						match.addContent(ordering);
						round.addContent(match);
					}
					// A level whose nodes are all empty produces no round, and roundcount stays
					// where it was.
					if(foundcomponlevel){
						roundcount++;
						foundcomponlevel = false;	
						resultsRoot.addContent(round);
					}
				}
			}	
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends a PointDraw for a point-list pool. Each competitor becomes one match with only a red
	 * side, and all matches sit in a single round numbered 1. The arrays are parallel and share
	 * the index j, and the count comes from Vorname.length, so id, NachName, Verein, nat and score
	 * need at least that many entries. Each score row needs eight values; a shortfall ends the
	 * list at that competitor through the outer catch.
	 */
	public static void addPointListDraw(Document doc, CategoryInfo cat, String pool, CompetitionSettings catev, 
			String[] id, String[] Vorname, String[] NachName, String[] Verein, String[] nat, 
			Float[][] score, String[] sothers, String title){
		
		try{
	        
			Element resultsRoot = new Element("PointDraw");
			// An empty title falls back to the category name, the word Pool and the pool, so pool
			// A of a category gives its name followed by " Pool A". Any other title is written in
			// upper case.
			if(title.equals(""))
				resultsRoot.setAttribute("title", cat.getCategoryName()+" Pool "+pool);
			else
				resultsRoot.setAttribute("title", title.toUpperCase());
			resultsRoot.setAttribute("pool", ""+pool);
			resultsRoot.setAttribute("ordering", "0");
			resultsRoot.setAttribute("ispool", "0");
			resultsRoot.setAttribute("isrepechage", "0");
			resultsRoot.setAttribute("isde", "0");
			resultsRoot.setAttribute("ispoolpw", "0");
			resultsRoot.setAttribute("ispointlist", "1");
			doc.getRootElement().addContent(resultsRoot);
			
			// Style entries are keyed by abbreviated display name. The lookups below must build
			// the key with the same DisplayNameUtil call to find a competitor's entry.
			HashMap<String, StyleEntry> katas = PointListDb.loadStyleEntriesByName(cat, EventData.getInstance().getNumber(), pool);
			
			Element round, match, winner, wintype, red_id, red_text, red_comment, red_fieldpos, 
					red_performance, red_club, red_nat, ordering;
			Element red_points_1, red_points_2, red_points_3, red_points_4, red_points_5, red_points_6, red_points_7, red_points_e;
			Element red_sother;
			// Only one round is ever created, and it is appended once after the loop.
			round = new Element("round");
			round.setAttribute("round", "1");
			
			for(int j = 0; j < Vorname.length; j++){
				match = new Element("match");
				//winner 1=red, 2=blue
				winner = new Element("winner");
				match.addContent(winner);
				
				wintype = new Element("wintype");
				match.addContent(wintype);
							
				red_id = new Element("id_red");
				// The id is written as given, since it is already a String.
				red_id.setText(id[j]);
				match.addContent(red_id);
				red_text = new Element("text_red");
				red_text.setText(NameCleaner.cleanUpperCase(Vorname[j]+" "+NachName[j]));
				match.addContent(red_text);
				red_club = new Element("club_red");
				red_club.setText(NameCleaner.cleanUpperCase(Verein[j]));
				match.addContent(red_club);
				red_nat = new Element("nat_red");
				red_nat.setText(NameCleaner.cleanUpperCase(nat[j]));
				match.addContent(red_nat);
				
				red_points_1 = new Element("points_red_1");
				// Seven numbered scores come from score[j][0] to score[j][6], and points_red_e
				// comes from score[j][7]. Each Float is turned into text by concatenation, so 8.5f
				// becomes 8.5.
				red_points_1.setText(""+score[j][0]);
				match.addContent(red_points_1);
				red_points_2 = new Element("points_red_2");
				red_points_2.setText(""+score[j][1]);
				match.addContent(red_points_2);
				red_points_3 = new Element("points_red_3");
				red_points_3.setText(""+score[j][2]);
				match.addContent(red_points_3);
				red_points_4 = new Element("points_red_4");
				red_points_4.setText(""+score[j][3]);
				match.addContent(red_points_4);
				red_points_5 = new Element("points_red_5");
				red_points_5.setText(""+score[j][4]);
				match.addContent(red_points_5);
				red_points_6 = new Element("points_red_6");
				red_points_6.setText(""+score[j][5]);
				match.addContent(red_points_6);
				red_points_7 = new Element("points_red_7");
				red_points_7.setText(""+score[j][6]);
				match.addContent(red_points_7);
				red_points_e = new Element("points_red_e");
				red_points_e.setText(""+score[j][7]);
				match.addContent(red_points_e);
				
				red_comment = new Element("comment_red");
				// The entry is found by the competitor's abbreviated name. When it is present, its
				// style name fills the comment; otherwise the element stays empty.
				if(katas.containsKey(DisplayNameUtil.abbreviatedName(cat, Vorname[j]+" "+NachName[j], true)))
					red_comment.setText(katas.get(DisplayNameUtil.abbreviatedName(cat, Vorname[j]+" "+NachName[j], true)).getName());
				match.addContent(red_comment);
				red_sother = new Element("sother");
				// sothers may be null or shorter than Vorname. The inner catch then leaves sother
				// empty instead of aborting the rest of the list.
				try{
					red_sother.setText(""+sothers[j]);
				}catch(Exception e){
					//nichts zu tun
				}
				match.addContent(red_sother);
				red_fieldpos = new Element("fieldpos_red");
				// Both the field position and the ordering are the array index j, so they start at
				// 0 and follow the order in which the arrays were filled.
				red_fieldpos.setText(""+j);
				match.addContent(red_fieldpos);
				
				ordering = new Element("ordering");
				ordering.setText(""+j);
				match.addContent(ordering);
				
				red_performance = new Element("performance_red");
				// performance_red repeats the style name used for comment_red.
				if(katas.containsKey(DisplayNameUtil.abbreviatedName(cat, Vorname[j]+" "+NachName[j], true)))
					red_performance.setText(katas.get(DisplayNameUtil.abbreviatedName(cat, Vorname[j]+" "+NachName[j], true)).getName());
				match.addContent(red_performance);
				round.addContent(match);
			}
			resultsRoot.addContent(round);
			// The map was loaded only for this call and is cleared once every competitor has been
			// written.
			katas.clear();
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Serialises the document to xml/draw_record.xml under the working directory, creating the xml
	 * folder when it is missing. FileOutputStream replaces any existing file. Only IOException is
	 * caught, so runtime exceptions reach the caller.
	 */
	public static void writeDrawRecordXml(Document document){
		try{
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "draw_record.xml");
			// mkdirs also creates missing parent folders. If the folder still cannot be made, the
			// FileOutputStream below throws the IOException that is caught.
			if(!xmlDir.exists())
				xmlDir.mkdirs();
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			// The writer encodes as UTF-8, the same encoding that JDOM's Format declares by
			// default in the XML header.
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			// Closing the writer flushes its buffered text into the file. Without this step the
			// file could stay incomplete.
			writer.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as writeDrawRecordXml, but the target is xml/draw.xml, which any earlier draw.xml
	 * is replaced by.
	 */
	public static void writeDrawXml(Document document){
		try{
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "draw.xml");
			if(!xmlDir.exists())
				xmlDir.mkdirs();
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			writer.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as the other two write methods, with xml/pointdraw.xml as the target, and
	 * pretty-printed UTF-8 output.
	 */
	public static void writePointDrawXml(Document document){
		try{
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "pointdraw.xml");
			if(!xmlDir.exists())
				xmlDir.mkdirs();
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			writer.close();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}

}
