/*
 * Builds an ODF result XML message for one match, then either writes and posts it or shows it in a
 * viewer. For a plain category, the requested match is added directly to a CompetitionBuilder. For
 * pool categories (round-robin value 5), every match of that match's pool is added instead, each
 * ranked by a hidden draw window chosen by the category's draw mode. In some modes the top four
 * then get a qualification mark through markTopRanked. Unforced direct saves are filtered by
 * result and match status.
 */
package org.belrerio.set.extension.odf.export2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.competition.CompetitionBuilder;
import org.belrerio.set.extension.tvresults.MatchResult2;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;

/**
 * ODF export of match results.
 */
public class ResultOdfExporter
{
	/**
	 * savedirectly writes and posts the XML; otherwise the XML is shown for review. forcesave
	 * skips the status check for direct saves. Without the OVR ODF flag only a dialog appears, and
	 * any exception is printed and shown in a dialog.
	 */
	public void exportResult(String matchid, boolean savedirectly, boolean forcesave)
	{
		if (MainFrame.getInstance().isOvrOdfEnabled())
		{
			try
			{
				TVMatchesBean matches = new TVMatchesBean();
	    		matches.setCommand("matchinfo");
	    		matches.load(matchid, null, false);
	    		
	    		// An unknown match id yields no matches, and the method ends silently.
	    		if (matches.getMatches().size() > 0)
	    		{
	    			TVMatchBean m = matches.getMatches().iterator().next();
	    			
	    			Document doc = new Document();

	    			// An unforced direct save goes ahead only when the result status equals
	    			// RESULT_STATUSES[1] and the match status equals MATCH_STATES[5]. Previews and
	    			// forced saves always go ahead.
	    			if (savedirectly
	    					&& 
	    					!forcesave
	    					&& 
	    					(
	    					  !m.getResultStatus().equals(AppConstants.RESULT_STATUSES[1])
	    					||  
	    					  (
  					        !m.getStatus().equals(AppConstants.MATCH_STATES[5])
	    					  )
	    					)
	    				 )
	    			{
	    				//direct saves without force only go out for this result status and match status
	    				return;
	    			}
	    			
	    			//PROPERTIES
	    			OdfProperties prop = new OdfProperties();
					InputStream input = null;
					
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					prop.load(new InputStreamReader(input, "UTF-8"));

					// This match's unit code becomes the document code. For pool categories it is
					// replaced below by the code of the pool's first match.
					String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop, m);
					
	    			OdfHeader Header = new OdfHeader();
	    			Header.loadProperties(prop);
					Header.setDocumentCode(unitcode);
	    			Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtresult"));
	    			
	    			Element OdfBody = Header.toElement();
	    			OdfBody.setAttribute("ResultStatus", m.getResultStatus());
	    			
	    			doc.setRootElement(OdfBody);
	    			
	    			CompetitionBuilder Competition = new CompetitionBuilder();
	    			Element Competition_Element = Competition.createCompetition();
	    			OdfBody.addContent(Competition_Element); 
	    			
	    			// The category id is parsed as an int, so a non-numeric id ends in the error
	    			// dialog.
	    			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(m.getCatID()));
	    			CompetitionSettings catevent = CategoryDao2.loadCategory(Integer.parseInt(m.getCatID()));
	    			
	    			// Round-robin value 5 selects pool handling; any other value exports only this
	    			// match.
	    			if (
	    					catevent.getRoundRobin() == 5
	    				   )
	    			{
	    				Match mcb = MatchCallingDb.getMatch(Integer.parseInt(m.getMatchNumber()));
	    				
	    				//GET ALL MATCHES OF THIS POOL
	    				TVMatchesBean allmatches = new TVMatchesBean();
	    				allmatches.setCommand("matchinfo");
	    				
	    				Map<String, String[]> params = new HashMap<>();
	    				// The catid parameter carries the category number and this match's pool,
	    				// so allmatches receives the matches of that pool.
	    				params.put("catid",  new String[] {""+catevent.getCategoryNo(), ""+mcb.getPool()});
						allmatches.load("", params, true);
	    				
		    			// If the pool query returns nothing, no results are appended to the
		    			// competition element.
		    			if (allmatches.getMatches().size() > 0)
		    			{
		    				// The header and the root attribute both take the first pool match's
		    				// unit code, so the file name and DocumentCode agree. ResultStatus is
		    				// likewise replaced by that first match's status.
		    				Header.setDocumentCode(OdfCodeMapper.buildUnitCodeForMatch(prop, allmatches.getMatches().get(0)));
		    				OdfBody.setAttribute("DocumentCode", OdfCodeMapper.buildUnitCodeForMatch(prop, allmatches.getMatches().get(0)));
		    				String resultstatus = allmatches.getMatches().get(0).getResultStatus();
		    				OdfBody.setAttribute("ResultStatus", resultstatus);
		    				

			    			if (
			    					   catevent.getRoundRobin() == 5
				    				      && 
						    		      catevent.getDrawMode() == 19
						    		   )
			    			{
			    				//GET THE POINT LIST 
			    				PointsDrawWindow pkt1 = DrawFactory.buildDoublePool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
			    				// The draw window is only used to compute ranks and stays hidden.
			    				pkt1.setVisible(false);

			    				for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++)
			    				{
									// getResults().get(i1) must be the result just added. This
									// relies on addMatch appending exactly one result per call to
									// a list that starts empty.
									Competition.addMatch(prop, allmatches.getMatches().get(i1), true);
									// The sort order starts as the 1-based position and is
									// replaced by the rank when one exists. For example, the third
									// match (i1 = 2) gets "3"; if its rank is 1, its sort order
									// becomes "1" while its start sort order stays "3".
									Competition.getResults().get(i1).setSortOrder(""+(i1+1));
									Competition.getResults().get(i1).setStartSortOrder(""+(i1+1));

				    				//ADD RANKING
				    				int rank = pkt1.getRankAt(i1);
				    				
				    				// A rank of 0 or less leaves the rank unset and the positional
				    				// sort order in place.
				    				if (rank > 0)
				    				{
										Competition.getResults().get(i1).setRank(""+rank);
										Competition.getResults().get(i1).setSortOrder(""+rank);
				    				}
			    				}
			    				
		    					//CHECK TOP-4
			    				if (m.getCategoryName().toUpperCase().indexOf("SHOW") > -1)
			    				{
				    				if (
				    					  allmatches.getMatches().size() > 4 
				    					  && 
				    					  resultstatus.equals(AppConstants.RESULT_STATUSES[4])
				    				   )
									{
										 markTopRanked(prop, Competition, 4);
									}				    				
			    				}
			    				
			    				pkt1.closeWindow();
			    			}

			    			// Modes 43 and 50 use a placement pool window and add matches with the
			    			// two-argument addMatch. Their top-four check applies to names
			    			// containing "DUO".
			    			if (
			    					   catevent.getRoundRobin() == 5
				    				      && 
						    		      (
						    		    		  catevent.getDrawMode() == 43
						    		    				  || 
						    		    				  catevent.getDrawMode() == 50
						    		      )
						    		   )
			    			{
			    				//GET THE RANK LIST 
			    				PoolPointsDrawFrame pkt1 = DrawFactory.buildPlacementPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
			    				pkt1.setVisible(false);

			    				for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++)
			    				{
									Competition.addMatch(prop, allmatches.getMatches().get(i1));
									Competition.getResults().get(i1).setSortOrder(""+(i1+1));
									Competition.getResults().get(i1).setStartSortOrder(""+(i1+1));

				    				//ADD RANKING
				    				int rank = pkt1.getRankAt(i1);
				    				
				    				if (rank > 0)
				    				{
										Competition.getResults().get(i1).setRank(""+rank);
										Competition.getResults().get(i1).setSortOrder(""+rank);
				    				}
			    				}

					    		//CHECK TOP-4
			    				if (m.getCategoryName().toUpperCase().indexOf("DUO") > -1)
			    				{
				    				if (
				    					  allmatches.getMatches().size() > 4 
				    					  && 
				    					  resultstatus.equals(AppConstants.RESULT_STATUSES[4])
				    				   )
									{
										 markTopRanked(prop, Competition, 4);
									}				    				
			    				}
					    		
			    				pkt1.closeWindow();
			    			}

			    			// Mode 21 reads ranks with getRank from a rank pool frame and has no
			    			// top-four marking.
			    			if (
			    					   catevent.getRoundRobin() == 5
				    				      && 
						    		      catevent.getDrawMode() == 21
						    		   )
			    			{
			    				//GET THE RANKING LIST
			    				PointListFrame2 pkt1 = DrawFactory.buildRankPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
			    				pkt1.setVisible(false);

			    				for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++)
			    				{
									Competition.addMatch(prop, allmatches.getMatches().get(i1), true);
									Competition.getResults().get(i1).setSortOrder(""+(i1+1));
									Competition.getResults().get(i1).setStartSortOrder(""+(i1+1));

				    				//ADD RANKING
				    				int rank = pkt1.getRank(i1);
				    				
				    				if (rank > 0)
				    				{
										Competition.getResults().get(i1).setRank(""+rank);
										Competition.getResults().get(i1).setSortOrder(""+rank);
				    				}
			    				}
			    				
			    				pkt1.closeWindow();
			    			}

			    			// Modes 27, 28 and 46 take ranks from a ladder pool panel and have no
			    			// top-four marking.
			    			if (
			    					   catevent.getRoundRobin() == 5
				    				      && 
						    		      (
						    		    		  catevent.getDrawMode() == 27
							    				  || 
							    				  catevent.getDrawMode() == 28
							    				  || 
							    				  catevent.getDrawMode() == 46
						    		      )
						    		   )
			    			{
			    				//GET THE POINT LIST 
			    				PointsDrawPanel2 pkt1 = DrawFactory.buildLadderPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
			    				pkt1.setVisible(false);

			    				for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++)
			    				{
									Competition.addMatch(prop, allmatches.getMatches().get(i1));
									Competition.getResults().get(i1).setSortOrder(""+(i1+1));
									Competition.getResults().get(i1).setStartSortOrder(""+(i1+1));

				    				//ADD RANKING
				    				int rank = pkt1.getRank(i1);
				    				
				    				if (rank > 0)
				    				{
										Competition.getResults().get(i1).setRank(""+rank);
										Competition.getResults().get(i1).setSortOrder(""+rank);
				    				}
			    				}
			    				
			    				pkt1.getPanel();
			    			}

			    			// This is appended once, after all pool results are added. When the
			    			// draw mode matches none of the branches above, no results are added,
			    			// yet it still runs.
			    			Competition.appendCompetitionContent(Competition_Element, prop);
		    			}
	    			}
	    			else
	    			{
						// Outside pool handling, only the requested match is added.
						Competition.addMatch(prop, m, true);
						Competition.appendCompetitionContent(Competition_Element, prop);
	    			}
	    			
	    			Format xmlFormat = Format.getPrettyFormat();
	    			// LF line endings keep the posted string and the written file identical.
	    			xmlFormat.setLineSeparator("\n");
	    			
	    			XMLOutputter outputter = new XMLOutputter(xmlFormat);
	    			String xmlString = outputter.outputString(doc);

	    			//SAVE TO DISK / SEND TO SERVER
	    			String odfsavepath = "";
					
					// An empty save-directory setting falls back to a local "odf" folder, created
					// if missing, with backslashes turned into slashes.
					if (!AppSettings.getSetOdfSaveDirectory().equals(""))
					{
						odfsavepath = AppSettings.getSetOdfSaveDirectory()+"/";
					}
					else
					{
				      	File defodfdir = new File("odf");

				      	if (!defodfdir.exists())
				      	{
				      		defodfdir.mkdirs();
				      	}
				      	
						odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
					}

					if (savedirectly)
					{
						//WRITE ODF-FILE TO ODF (Default) OUTPUT-DIR
						try
						{
				          // The file is named date-time-type--code.xml from the header, so for
				          // pools the first pool match's code is used.
				          File xmlfile = new File(odfsavepath +Header.getDate()+"-"
				                                      +Header.getTime()+"-"
				                                      +Header.getDocumentType()+"--"
						                              +Header.getDocumentCode()+".xml");
				          
				          FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
				          
				          OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
				          outputter.output(doc, writer);
				          
				          writer.close();
					    MainFrame.getInstance().getLogger().info(";"+Header.getDate()+"-"
                                +Header.getTime()+"-"
                                +Header.getDocumentType()+"--"
                                +Header.getDocumentCode()+".xml;"+ odfsavepath+";");
				        }
				        catch (IOException e)
				        {
				          // A failed write is only printed; sending below still happens.
				          e.printStackTrace();
				        }

				        //SEND ODF-FILE
						OdfPostUrlsPanel.sendToAll(Header.getDate()+"-"
			      		                          +Header.getTime()+"-"
			      		                          +Header.getDocumentType()+"--"
			      				                  +Header.getDocumentCode()+".xml", xmlString); 
					}
					else
					{
						final LogViewer rse = new LogViewer(odfsavepath +Header.getDate()+"-"
                                +Header.getTime()+"-"
                                +Header.getDocumentType()+"--"
                                +Header.getDocumentCode()+".xml", true, "", true, "", "text/xml", true, "", "", true);
			      	  
						rse.getTextArea().append(xmlString);
						rse.setVisible(true);
						rse.setScrollToEnd(true);

						// Bringing the viewer to the front is queued on the event thread so it
						// runs after the viewer is visible.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() 
							{
								rse.toFront();
							} 
						});  
					}
	    		}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				new MessageDialog("Error: "+e.getMessage());
			}
		}
		else
		{
			//NO VALID OVR-ODF-License -> NO ODF MESSAGES TO SERVER!
			new MessageDialog("No valid OVR ODF License!");
		}
	}

	/**
	 * Sets the qualification mark on the results ranked 1 to topranked.
	 */
	public static void markTopRanked(OdfProperties prop,CompetitionBuilder Competition, int topranked)
	{
		// A zero or negative limit marks nothing.
		if (topranked > 0)
		{
			// count is one more than the number of marks set so far. It caps the total at
			// topranked even when ranks tie.
			int count = 1;
			
			// Ranks are visited in order from 1 to topranked, and within a rank the results are
			// visited in list order. Ranks are compared as strings.
			for (int a1 = 1; a1 <= topranked; a1++)
			{
				// Example with ranks 1, 2, 3, 3, 3 and topranked 4: ranks 1 and 2 mark one result
				// each, and rank 3 marks the first two rank-3 results. count is then 5, so the
				// inner loop stops before the third, leaving exactly four marks.
				for (int i1 = 0; i1 < Competition.getResults().size() && count <= topranked; i1++)
				{
					if (Competition.getResults().get(i1).getRank().equals(""+a1))
					{
						// The mark text comes from the odf.qualificationmark property.
						Competition.getResults().get(i1).setQualificationMark(prop.getProperty("odf.qualificationmark"));
						count++;
					}
				}
				
				// Stops once the cap is reached, so later ranks are never scanned.
				if (count > topranked)
				{
					break;
				}
				
			}
		}
	}
}
