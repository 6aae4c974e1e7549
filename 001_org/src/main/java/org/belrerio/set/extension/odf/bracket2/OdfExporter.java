/*
 * Builds an ODF bracket XML document for one category and opens it in a text viewer from which it
 * can be saved. exportOdf walks the draw tree level by level, from the deepest round up to the
 * final, looks up the match behind each odd-keyed node by an encoded id, and collects those match
 * beans into a main round set coded "FNL". Then, depending on the category's mode value and the
 * configured discipline name, it loads every match of the category and puts the ones not yet
 * placed either into the extra round sets BRN, BRN1 and BRN2, or into the main set through
 * addMatchToRound. containsMatchNumber keeps a match from being placed twice, so the main set must
 * be filled before these passes test against it. The round sets go to CompetitionBuilder under an
 * OdfHeader, and the serialized XML is shown in a LogViewer with a file name built from the header
 * values.
 */
package org.belrerio.set.extension.odf.bracket2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf.bracket.CompetitionBuilder;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundsBean;

/**
 * Holds no fields, so every call works only on local round sets and on what it loads fresh from
 * settings, the database and the match beans.
 */
public class OdfExporter 
{
	//-----------------------------------------------------------------------------
	
	public void exportOdf(CategoryInfo cat)
	    {
	      // The export runs only when MainFrame reports the licence flag as enabled; otherwise the
	      // else branch at the end shows a dialog and nothing is built.
	      if (MainFrame.getInstance().isOvrOdfEnabled())
	      {
	        try
	        {
	        	// The stored settings supply the mode value (getRoundRobin) that picks the draw
	        	// tree below and decides which extra passes run.
	        	CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
	            // The document starts empty; its root is set only after the header element is
	            // built, further down.
	            Document doc = new org.jdom.Document();
	            
	            OdfProperties prop = new OdfProperties();
	            InputStream input = null;
	            
	            // The properties file path comes from AppSettings; a missing or unreadable file
	            // throws to the outer catch, which shows the error in a dialog.
	            input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
	            // Read as UTF-8 so that non-ASCII characters in names and codes in the properties
	            // file load correctly.
	            prop.load(new InputStreamReader(input, "UTF-8"));
	            // hasrepmatches governs whether the BRN set is written and is set by the
	            // discipline passes; hasrepmatches1 and hasrepmatches2 govern BRN1 and BRN2 and
	            // are set only by the repechage pass for mode 0.
	            boolean hasrepmatches = false;
	            boolean hasrepmatches1 = false;
	            boolean hasrepmatches2 = false;
	            
	            // BRN collects extra rounds from the discipline passes (REPSF1 or DER4 to DER8).
	            TVRoundsBean roundsrep = new TVRoundsBean();
	            roundsrep.setCode("BRN");
	            
	            // BRN1 receives the repechage rounds whose phase contains a label ending in F1.
	            TVRoundsBean roundsrep1 = new TVRoundsBean();
	            roundsrep1.setCode("BRN1");
	            
	            // BRN2 receives the repechage rounds whose phase contains a label ending in F2.
	            TVRoundsBean roundsrep2 = new TVRoundsBean();
	            roundsrep2.setCode("BRN2");
	            
	            // FNL is the main bracket; its rounds are added in play order, earliest level
	            // first, and every later pass checks against it first.
	            TVRoundsBean rounds= new TVRoundsBean();
	            rounds.setCode("FNL");
	            TVMatchesBean matches= new TVMatchesBean();
	            // One bean is reused for every single-match lookup in the tree walk; its list is
	            // cleared after each match is taken out.
	            matches.setCommand("matchinfo");
	            
	            // Any exception while collecting rounds is only printed here, so the header and
	            // XML are still written with whatever rounds were collected up to that point.
	            try
	            {
	              //all rounds in order
	              //find rounds in elimination system
	              SearchTree drawtree = null;
	              // Mode values 1 and 2 use the final tree from BracketBuilder; every other value
	              // uses the full tree, both with the current draw option.
	              if (catevent.getRoundRobin() == 1 || catevent.getRoundRobin() == 2) drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
	              else drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
	              
	              // With zero levels the walk is skipped and the main set stays empty, so no
	              // brackets are built further down.
	              int treelevels = drawtree.countLevels();
	              String cattype = "0";
	              if (cat.getTeam().equals("t")) cattype = "1";
	              if (treelevels > 0) {
	            	  int counter=0;
	            	  
	            	  // Counts down so the deepest level is handled first and level 1 last, which
	            	  // leaves the rounds in the main set in play order.
	            	  for (int i = treelevels; i > 0; i--) {
	            		  // The node list is cleared before each level is collected; without this,
	            		  // nodes from the previous level would stay in the list and be read
	            		  // again.
	            		  drawtree.clearNodes();
	            		  drawtree.collectLevel(i, null);
	            		  drawtree.sortAscending();
	            		  // matchaufteilung
	            		  
	            		  String addstr = "";
	            		  // Levels 1 to 7 get a label and a starting counter; a deeper level keeps
	            		  // an empty label and the counter carried over from before.
	            		  if (i == 7) {
	            			  addstr = "R128";
	            			  counter=0;
	            		  }
	            		  if (i == 6) {
	            			  addstr = "R64";
	            			  counter=0;
	            		  }
	            		  if (i == 5) {
	            			  addstr = "R32";
	            			  counter=0;
	            		  }
	            		  if (i == 4) {
	            			  addstr = "R16";
	            			  counter=0;
	            		  }
	            		  if (i == 3) {
	            			  addstr = "QF";
	            			  counter=0;
	            		  }
	            		  // Semi-finals start the counter at 8, so the first node makes it 9; if
	            		  // nodes alternate odd and even keys, the pairs come out as 9/10 and
	            		  // 11/12.
	            		  if (i == 2) {
	            			  addstr = "SF";
	            			  counter=8;
	            		  }
	            		  // The final starts at 12, so its first node gets field positions 13 and
	            		  // 14.
	            		  if (i == 1) {
	            			  addstr = "F";
	            			  counter=12;
	            		  }
	            		  // This label is only a placeholder; once the round holds a match it is
	            		  // replaced by the first match's phase.
	            		  TVRoundBean round = new TVRoundBean();
	            		  round.setRoundType(addstr);
	            		 
	            		  // A level with one node or none adds no round.
	            		  if (drawtree.getNodes().size() > 1) {
	            			  for (int j = 0; j < drawtree.getNodes().size(); j++) {
	            				  // The counter goes up for every node, including the even-keyed
	            				  // ones that are skipped, so consecutive odd nodes get counter
	            				  // values two apart.
	            				  counter++;
	            				  
	            				  // The table type picks how the match id is encoded below.
	            				  int tabletype = drawtree.getNodes().get(j).getTableType();
	            				  int fieldpos = drawtree.getNodes().get(j).getKeyOrig();
	            				  
	            				  int pool = drawtree.getNodes().get(j).getPool();
	            				  // Only odd keys produce a lookup, which gives one match for each
	            				  // pair of nodes.
	            				  if (fieldpos % 2 != 0) {
	            					  // find match
	            					  String matchid = "";
	            					  // check pw mapper
	            					  if ( drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1 ) {
	            						  tabletype = drawtree.getNodes().get(j).getTableTypePoolWinnerMapper();
	            				  		  fieldpos = drawtree.getNodes().get(j).getKeyPoolWinnerMapper();
	            					  }

	            					  // Types 0 and 3 subtract 32 from the key before encoding
	            					  // (for example key 35 becomes 3); types 1 and 4 use the key
	            					  // as it is. Any other type leaves matchid empty.
	            					  if (tabletype == 0) {	// ko
	            						  fieldpos -= 32;
	            						  // Third argument 0 and last argument 1 for type 0; type
	            						  // 3 uses 0 and 2, type 1 uses 1 and 1, type 4 uses 1 and
	            						  // 2.
	            						  matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 0, fieldpos, 1);
	            			  		  }
	            					  if (tabletype == 1) {
	            						  // rr
	            						  matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 1, fieldpos, 1);
	            			  		  }
	            					  if (tabletype == 3) {
	            						// ucko
	            						  fieldpos -= 32;
	            						  matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 0, fieldpos, 2);
	            			  		}	            					  
	            					  if (tabletype == 4) {
	            						  // double elim
	            						  matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), pool, 1, fieldpos, 2);
	            			  		  }
	            					  
	            					  // find matchnumber
	            					 
	            					  int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
	            					  // Only a positive match number is loaded, so an unknown id
	            					  // or an empty matchid adds nothing to the round.
	            					  if (matchnumber > 0) {
	            						  // Loads by match number as a string, with no parameter
	            						  // map and false as the last flag.
	            						  matches.load(""+matchnumber,null,false);
	            						  // Only the first bean loaded is used.
	            						  if (matches.getMatches().size() > 0) {
	            							  TVMatchBean matchbean = matches.getMatches().get(0);
	            							  round.getMatches().add(matchbean);
	            							  // The shared bean's list is cleared after the match
	            							  // is taken, so the next lookup cannot pick up this
	            							  // match at index 0.
	            							  matches.getMatches().clear();
	            							  // Field positions are strings made from the counter:
	            							  // A gets the counter and B gets the counter plus
	            							  // one.
	            							  matchbean.setFieldposA(""+counter);
	            							  matchbean.setFieldposB(""+(counter+1));
	            							  
	            						  }
	            					  }
	            					  
	            				  }

	            			  }
	            			  // bracket ausgeben
	            			  if (round.getMatches().size() > 0) {
	            				  // get first match phase
	            				  round.setRoundType(round.getMatches().get(0).getPhase());
	            				  // A round joins the main set only if at least one match was
	            				  // found for its level.
	            				  rounds.getRounds().add(round);
	            			  }
	            		  }
	            		  
	            	  }
	              }
	              
	              // The repechage split runs only for mode value 0, after the main set is
	              // complete.
	              if (catevent.getRoundRobin() == 0) {
	            	  // not for RR
		              // check for other matches
		              TVMatchesBean matchesothers= new TVMatchesBean();
		              // The same "matchinfo" command as the single-match lookup, but this time
		              // loading by category.
		              matchesothers.setCommand("matchinfo");
		              
		              // A servlet-style parameter map with the category number under "catid"; an
		              // empty number string and true as the last flag go with it.
		              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
		              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
		              // After this load the bean holds the category's matches, and the loop below
		              // reads them in the order they were loaded.
		              matchesothers.load("",params,true);

		              // Ten candidate rounds, one for each repechage label, in F1 and F2 variants
		              // for 32, 16, 8, QF and SF.
		              TVRoundBean roundrep32f1 = new TVRoundBean();
		              roundrep32f1.setRoundType("REP32F1");
		              TVRoundBean roundrep32f2 = new TVRoundBean();
		              roundrep32f2.setRoundType("REP32F2");
		              TVRoundBean roundrep16f1 = new TVRoundBean();
		              roundrep16f1.setRoundType("REP16F1");
		              TVRoundBean roundrep16f2 = new TVRoundBean();
		              roundrep16f2.setRoundType("REP16F2");
		              TVRoundBean roundrep8f1 = new TVRoundBean();
		              roundrep8f1.setRoundType("REP8F1");
		              TVRoundBean roundrep8f2 = new TVRoundBean();
		              roundrep8f2.setRoundType("REP8F2");
		              TVRoundBean roundrepqf1 = new TVRoundBean();
		              roundrepqf1.setRoundType("REPQF1");
		              TVRoundBean roundrepqf2 = new TVRoundBean();
		              roundrepqf2.setRoundType("REPQF2");
		              TVRoundBean roundrepsf1 = new TVRoundBean();
		              roundrepsf1.setRoundType("REPSF1");
		              TVRoundBean roundrepsf2 = new TVRoundBean();
		              roundrepsf2.setRoundType("REPSF2");
		              
		              // Matches already in the main bracket are skipped, so a match never shows up
		              // in both FNL and a repechage set.
		              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
		            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
		            		  // check match phase REP32F1, REP32F2, REP16F1, REP16F2, REP8F1, REP8F2, REPQF1, REPQF2, REPSF1, REPSF2,
			            	  TVMatchBean match = matchesothers.getMatches().get(i);
			            	  // Phases are matched by substring, and each label is tested
			            	  // separately, so a phase that contains several labels adds the match
			            	  // to each of those rounds.
			            	  if (match.getPhase().indexOf(roundrep32f1.getRoundType()) > -1) { roundrep32f1.getMatches().add(match);hasrepmatches1=true;}
			            	  if (match.getPhase().indexOf(roundrep32f2.getRoundType()) > -1) {roundrep32f2.getMatches().add(match);hasrepmatches2=true;}
			            	  if (match.getPhase().indexOf(roundrep16f1.getRoundType()) > -1) {roundrep16f1.getMatches().add(match);hasrepmatches1=true;}
			            	  if (match.getPhase().indexOf(roundrep16f2.getRoundType()) > -1) {roundrep16f2.getMatches().add(match);hasrepmatches2=true;}
			            	  if (match.getPhase().indexOf(roundrep8f1.getRoundType()) > -1) {roundrep8f1.getMatches().add(match);hasrepmatches1=true;}
			            	  if (match.getPhase().indexOf(roundrep8f2.getRoundType()) > -1) {roundrep8f2.getMatches().add(match);hasrepmatches2=true;}
			            	  if (match.getPhase().indexOf(roundrepqf1.getRoundType()) > -1) {roundrepqf1.getMatches().add(match);hasrepmatches1=true;}
			            	  if (match.getPhase().indexOf(roundrepqf2.getRoundType()) > -1) {roundrepqf2.getMatches().add(match);hasrepmatches2=true;}
			            	  if (match.getPhase().indexOf(roundrepsf1.getRoundType()) > -1) {roundrepsf1.getMatches().add(match);hasrepmatches1=true;}
			            	  if (match.getPhase().indexOf(roundrepsf2.getRoundType()) > -1) {roundrepsf2.getMatches().add(match);hasrepmatches2=true;}
		            	  }
		            	  
		              }
		              // Rounds go in a fixed order (32, 16, 8, QF, SF), whatever order the matches
		              // came in, and empty rounds are left out.
		              if (hasrepmatches1 || hasrepmatches2){
		            	  if (hasrepmatches1) {
		            		  if (roundrep32f1.getMatches().size() > 0) roundsrep1.getRounds().add(roundrep32f1);
				              if (roundrep16f1.getMatches().size() > 0) roundsrep1.getRounds().add(roundrep16f1);
				              if (roundrep8f1.getMatches().size() > 0) roundsrep1.getRounds().add(roundrep8f1);
				              if (roundrepqf1.getMatches().size() > 0) roundsrep1.getRounds().add(roundrepqf1);
				              if (roundrepsf1.getMatches().size() > 0) roundsrep1.getRounds().add(roundrepsf1);
		            	  }
		            	  if (hasrepmatches2) {
		            		  if (roundrep32f2.getMatches().size() > 0) roundsrep2.getRounds().add(roundrep32f2);
				              if (roundrep16f2.getMatches().size() > 0) roundsrep2.getRounds().add(roundrep16f2);
				              if (roundrep8f2.getMatches().size() > 0) roundsrep2.getRounds().add(roundrep8f2);
				              if (roundrepqf2.getMatches().size() > 0) roundsrep2.getRounds().add(roundrepqf2);
				              if (roundrepsf2.getMatches().size() > 0) roundsrep2.getRounds().add(roundrepsf2);
		            	  }
		              }
	              }

	              // The discipline name is compared in upper case; if the property is missing,
	              // getProperty returns null, toUpperCase throws, and the inner catch ends
	              // collection at this point.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("MUAYTHAI")) {
	            	  

		              // For mode value 6 only matches whose phase contains REPSF1 are collected,
		              // and each one must be absent from all four sets.
		              if (catevent.getRoundRobin() == 6) {
			              	 
		            	  // Each pass loads the category's matches again into a fresh bean rather
		            	  // than reusing the earlier one.
		            	  TVMatchesBean matchesothers= new TVMatchesBean();
			              matchesothers.setCommand("matchinfo");
			              
			              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
			              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
			              matchesothers.load("",params,true);

			              TVRoundBean roundrepfs1 = new TVRoundBean();
			              roundrepfs1.setRoundType("REPSF1");
			              
			              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
			            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
				            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            				  TVMatchBean match = matchesothers.getMatches().get(i);
					            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
				            			  }
				            		  }
				            	  }
			            	  }
			            	  
			              }
			              // The flag is true only if some match was added, and the round is added
			              // to BRN only if it is not empty.
			              if (hasrepmatches){
			            	  hasrepmatches=true;
			            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
			            	  
			              }
		              } else {
		              // now others
		              
		              TVMatchesBean matchesothers= new TVMatchesBean();
	                  matchesothers.setCommand("matchinfo");
		              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
		              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
		              matchesothers.load("",params,true);	
		              
		              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
		            	  // The four checks, one for each set, are nested so that only a match
		            	  // found in none of them gets through.
		            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
		            		  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
		            			  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
		            				  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
		            					  // Console trace of each leftover match merged into the
		            					  // main bracket.
		            					  System.out.println("found other match "+matchesothers.getMatches().get(i).getMatchNumber());	
		            					  TVMatchBean match = matchesothers.getMatches().get(i);
		            					  // addMatchToRound checks the main set again and either
		            					  // adds to an existing round or creates one at the front,
		            					  // or at the end for "F".
		            					  addMatchToRound(rounds.getRounds(),match,prop);
		            				  }
		            			  }
		            		  }
		            	  }

		              }
		              }
		              
	              }
	              
	              // Ju-jitsu has three separate passes keyed by mode value; since the values
	              // differ, at most one of them runs per export.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("JU-JITSU")) {
		              // Mode value 2 also built the final tree above; here only REPSF1 leftovers
		              // are collected into BRN.
		              if (catevent.getRoundRobin() == 2 ) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
		              // For mode values 4, 7 and 8 leftovers are sorted into DER4 to DER8 by phase
		              // substring.
		              if (catevent.getRoundRobin() == 4 || catevent.getRoundRobin() == 7 || catevent.getRoundRobin() == 8) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              // Five candidate rounds; a match whose phase contains several of
				              // these labels is added to each of them.
				              TVRoundBean roundder4 = new TVRoundBean();
				              roundder4.setRoundType("DER4");
				              TVRoundBean roundder5 = new TVRoundBean();
				              roundder5.setRoundType("DER5");
				              TVRoundBean roundder6 = new TVRoundBean();
				              roundder6.setRoundType("DER6");
				              TVRoundBean roundder7 = new TVRoundBean();
				              roundder7.setRoundType("DER7");
				              TVRoundBean roundder8 = new TVRoundBean();
				              roundder8.setRoundType("DER8");
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundder4.getRoundType()) > -1) {roundder4.getMatches().add(match);hasrepmatches=true;}
						            	  if (match.getPhase().indexOf(roundder5.getRoundType()) > -1) {roundder5.getMatches().add(match);hasrepmatches=true;}
						            	  if (match.getPhase().indexOf(roundder6.getRoundType()) > -1) {roundder6.getMatches().add(match);hasrepmatches=true;}
						            	  if (match.getPhase().indexOf(roundder7.getRoundType()) > -1) {roundder7.getMatches().add(match);hasrepmatches=true;}
						            	  if (match.getPhase().indexOf(roundder8.getRoundType()) > -1) {roundder8.getMatches().add(match);hasrepmatches=true;}
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              // BRN receives the DER rounds in numeric order, leaving out any
				              // empty ones.
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundder4.getMatches().size() > 0)roundsrep.getRounds().add(roundder4);
				            	  if (roundder5.getMatches().size() > 0)roundsrep.getRounds().add(roundder5);
				            	  if (roundder6.getMatches().size() > 0)roundsrep.getRounds().add(roundder6);
				            	  if (roundder7.getMatches().size() > 0)roundsrep.getRounds().add(roundder7);
				            	  if (roundder8.getMatches().size() > 0)roundsrep.getRounds().add(roundder8);
				            	  
				              }   
		              }
		              // Mode value 6 collects REPSF1 leftovers into BRN, the same as the other
		              // disciplines' mode-6 passes.
		              if (catevent.getRoundRobin() == 6) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
	              
	              }
	              // other discipline rounds
	              
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE")) {
	            	  
		            	  // Karate adds extra rounds only for mode value 2, collecting REPSF1
		            	  // leftovers into BRN.
		            	  if (catevent.getRoundRobin() == 2 ) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
		              
	              }
	              // Sambo adds extra rounds only for mode value 6.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAMBO")) {
	            	  
		              if (catevent.getRoundRobin() == 6 ) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
		              
	              }
	              // Savate adds extra rounds only for mode value 6.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAVATE")) {
	            	  
		              if (catevent.getRoundRobin() == 6 ) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
		              
	              }
	              // Kickboxing adds extra rounds only for mode value 6.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KICKBOXING")) {
	            	  
		              if (catevent.getRoundRobin() == 6 ) {
		            	  
			              TVMatchesBean matchesothers= new TVMatchesBean();
				              matchesothers.setCommand("matchinfo");
				              
				              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
				              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
				              matchesothers.load("",params,true);

				              TVRoundBean roundrepfs1 = new TVRoundBean();
				              roundrepfs1.setRoundType("REPSF1");
				              
				              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
				            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
					            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
					            				  TVMatchBean match = matchesothers.getMatches().get(i);
						            
						            	  if (match.getPhase().indexOf(roundrepfs1.getRoundType()) > -1) {roundrepfs1.getMatches().add(match);hasrepmatches=true;}
						            	
				            			  }
				            		  }
				            	  }
				            	  }
				              }
				            
				              if (hasrepmatches){
				            	  hasrepmatches=true;
				            	  if (roundrepfs1.getMatches().size() > 0)roundsrep.getRounds().add(roundrepfs1);
				            	  
				              }   
		              }
		              
	              }
	              // Armwrestling merges every leftover match into the main bracket, for any mode
	              // value.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("ARMWRESTLING")) {
	            	            	  
		            	  TVMatchesBean matchesothers= new TVMatchesBean();
			              matchesothers.setCommand("matchinfo");
			              
			              java.util.Map<String, String[]> params = new java.util.HashMap<>(); 
			              params.put("catid",new String[] { "" + cat.getCategoryNumber() });
			              matchesothers.load("",params,true);

			              
			              for (int i = 0; i < matchesothers.getMatches().size(); i++) {
			            	  if (!containsMatchNumber(rounds.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            	  if (!containsMatchNumber(roundsrep.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            		  if (!containsMatchNumber(roundsrep1.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {	
				            			  if (!containsMatchNumber(roundsrep2.getRounds(),matchesothers.getMatches().get(i).getMatchNumber()) )  {
				            				  // Console trace of each leftover match merged into
				            				  // the main bracket.
				            				  System.out.println("found other match "+matchesothers.getMatches().get(i).getMatchNumber());	
				            					  TVMatchBean match = matchesothers.getMatches().get(i);
				            					  addMatchToRound(rounds.getRounds(),match,prop);
			            				  }
			            			  }
			            		  }
			            	  }

			              }
		              
	              }
	              
	              // No extra pass for wrestling; only the tree-walk rounds and, for mode 0, the
	              // repechage sets are exported.
	              if (prop.getProperty("odf.discipline.name").toUpperCase().equals("WRESTLING")) {
	              }
	              
	               
	            }
	            catch (Exception Ex) { Ex.printStackTrace(); }
	            
	            // The event list is a pipe-separated property; Pattern.quote is needed because "|"
	            // is a regex metacharacter, and limit -1 keeps trailing empty entries, so
	            // positions in the list are preserved.
	            String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(java.util.regex.Pattern.quote("|"),-1),cat.getCategoryName());
	            // The unit code is the event code followed by twelve dashes, and it becomes the
	            // header's document code.
	            String unitcode = eventcode + "------------";
	            
	            CompetitionBuilder Competition = new CompetitionBuilder();
	            OdfHeader Header = new OdfHeader();
	            // Code and type are set after loadProperties, so these are the values in place
	            // when toElement runs.
	            Header.loadProperties(prop);
	            Header.setDocumentCode(unitcode);
	            Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtbracket"));
	            
	            Element OdfBody = Header.toElement();
	            // ResultStatus is worked out from the main set alone; the BRN sets do not affect
	            // it.
	            OdfBody.setAttribute("ResultStatus",Competition.resolveStatus(rounds));
	            
	            // The header element becomes the document root, and the competition element is
	            // attached beneath it.
	            doc.setRootElement(OdfBody);
	            
	            // The competition element is attached before it is filled, so whatever writeXml
	            // adds later shows up in the document.
	            Element Competition_Element = Competition.createCompetition();
	            OdfBody.addContent(Competition_Element);
	            
	            // Brackets are built only when the main set has rounds; otherwise even filled BRN
	            // sets are not written, and the document holds an empty competition element.
	            if (rounds.getRounds().size() > 0) {
	            	
		            // The main set is built first with false as the last flag; the BRN, BRN1 and
		            // BRN2 sets follow in that order with true, each only if its flag is set.
		            Competition.buildBrackets(prop, rounds, cat,false);
		            
		            if (hasrepmatches) Competition.buildBrackets(prop, roundsrep, cat,true);
		            if (hasrepmatches1) Competition.buildBrackets(prop, roundsrep1, cat,true);
		            if (hasrepmatches2) Competition.buildBrackets(prop, roundsrep2, cat,true);
		            
		            // Writes the accumulated brackets into the competition element already under
		            // the root.
		            Competition.writeXml(Competition_Element);
	            }
	            
	            // Pretty-printed output with "\n" line separators, whatever the platform's
	            // default.
	            Format xmlFormat = Format.getPrettyFormat();
				xmlFormat.setLineSeparator("\n");
				
				XMLOutputter outputter = new XMLOutputter(xmlFormat);
				// Serializes the whole document to a string, which is shown in the viewer below.
				String xmlString = outputter.outputString(doc);
	            String odfsavepath = "";
	    		
	    		// A configured directory is used as given with "/" appended; an empty setting
	    		// falls back to an "odf" folder relative to the working directory.
	    		if (!AppSettings.getSetOdfSaveDirectory().equals("")) {
	    			odfsavepath = AppSettings.getSetOdfSaveDirectory()+"/";
	    		} else {
	    			// use default odf directory
		    		File defodfdir = new File("odf");
			  		// The default folder is created if it does not yet exist, so saving from the
			  		// viewer has a directory to write into.
			  		if (!defodfdir.exists()) {
			  			defodfdir.mkdirs();
			  		}
			  		// Backslashes are turned into forward slashes so the path joins cleanly with
			  		// the "/" separators used here and in the file name.
			  		odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
	    		}
						
						// show new textviewer
						
						LogViewer logViewer = new LogViewer(odfsavepath+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"--"+Header.getDocumentCode()+".xml",true,"",true,"","text/xml",true,"","", true); 
						// The XML text goes into the viewer's text area; the file name given to
						// the constructor combines the header date, time, document type and
						// document code.
						logViewer.getTextArea().append(xmlString);
						
						// The viewer is shown first and saving is enabled afterwards, so the user
						// can write the displayed XML to the suggested path.
						logViewer.setVisible(true);
						
						logViewer.setSaveEnabled(true);
					       
						// toFront is queued on the Swing event thread so it runs after the window
						// has been shown, bringing the viewer in front of the main frame.
						SwingUtilities.invokeLater(new Runnable() {
						    @Override
						    public void run() {
						    	logViewer.toFront();
						    }
						});
	        }
	        catch (Exception ex)
	        {
	          // Failures outside the inner try, such as reading properties or building and
	          // serializing the XML, are printed and also reported to the user in a dialog with
	          // the exception message.
	          ex.printStackTrace();
	          MessageDialog message = new MessageDialog("Error: " + ex.getMessage());
	        }
	      }
	      else
	      {
	        // Shown whenever the licence check is false; nothing is loaded or written in that
	        // case.
	        MessageDialog message = new MessageDialog("No valid OVR ODF License!");
	      }
	    }
	//-----------------------------------------------------------------------------
	 
	 
	 public boolean containsMatchNumber(ArrayList<TVRoundBean> rounds,String matchnumber) {
		 // A linear scan over the rounds, stopping at the first round that holds the number; an
		 // empty list gives false.
		 for (int i=0;i<rounds.size();i++) {
			 boolean hasroundmatch = rounds.get(i).hasMatchnumber(matchnumber);
			 if (hasroundmatch) return true;
		 }
		 return false;
	 }
	 
	 /**
	  * Exact, case-sensitive match on the round type; returns at the first hit, and an empty list
	  * gives false.
	  */
	 public boolean containsRoundType(ArrayList<TVRoundBean> rounds,String phase) {
		 for (int i=0;i<rounds.size();i++) {
			 if (rounds.get(i).getRoundType().equals(phase)) return true;
		 }
		 return false;
	 }
	 
	 public void addMatchToRound(ArrayList<TVRoundBean> rounds,TVMatchBean match,OdfProperties prop) {
		 // A match already in any of the given rounds is ignored, so calling this twice for the
		 // same match adds it only once.
		 if (!containsMatchNumber(rounds,match.getMatchNumber())) {
				String phase = match.getPhase();
				match.getEventUnit();
              	// The lookup key is phase, a dash, then event unit; for example phase "SF" with
              	// unit "A" gives "SF-A".
              	String unitcode = match.getPhase() + "-" +match.getEventUnit();
              	String unitcodephasemapping = "";
              	// The mapper property is a pipe-separated list split the same way as the event
              	// list; the lookup returns the mapped phase for this key.
              	unitcodephasemapping = OdfCodeMapper.lookupMappedValue(prop.getProperty("odf.bracket.unit.phase.mapper").split(java.util.regex.Pattern.quote("|"), -1), unitcode);
              	// An empty result keeps the match's own phase, and a non-empty one replaces it as
              	// the round type to use.
              	if (!unitcodephasemapping.equals("")) phase = unitcodephasemapping;
              	
              	
				// A new round is created only when no round has exactly this type yet.
				boolean hasphase = containsRoundType(rounds,phase);
				if (!hasphase) {
					TVRoundBean newround = new TVRoundBean();
		            newround.setRoundType(phase);
		            
		            // A new "F" round goes at the end; any other new round goes at the front, so
		            // [QF, SF, F] plus a new "R16" becomes [R16, QF, SF, F].
		            if (phase.equals("F")) {
		            	rounds.add(newround);
	            	} else {
	            		rounds.add(0,newround);
	            	}
	            }
				// Finds the first round whose type equals the phase; after the block above one
				// always exists, so the match is always placed.
				for (int i=0;i<rounds.size();i++) {
					System.out.println("Find phase match to bracket: round type -> "+rounds.get(i).getRoundType()+" phase -> "+phase);
					 if (rounds.get(i).getRoundType().equals(phase)) {
						 System.out.println("Add match to bracket: round type -> "+rounds.get(i).getRoundType()+" phase -> "+phase);
						 rounds.get(i).getMatches().add(match);
						 // The round is re-sorted with TVMatchBean.DateTimeComperator after each
						 // addition, so its matches stay in that comparator's order however they
						 // arrive.
						 Collections.sort(rounds.get(i).getMatches(),TVMatchBean.DateTimeComperator);
						 return;
					 }
				 }
			}
	 }
}
