/*
 * Builds an ODF cumulative-result XML document for one match and opens it in an editable text
 * viewer. exportMatch loads the match, reads the ODF properties file, and uses OdfCodeMapper with
 * the pipe-separated "odf.event" list to find the linked cumulative category and the document
 * codes. It then builds the header root and a CompetitionXmlBuilder. For pool competitions it
 * reads totals and ranks from hidden draw frames of up to three categories, sums them per
 * competitor, sorts the entries and assigns ranks. The header and competition fields are used only
 * through the accessors, because exportMatch builds its own local instances.
 */
package org.belrerio.set.extension.odf.export;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.model.result.RankedResult;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class OdfExporter {

	/**
	 * Set in the constructor and replaceable through the accessors; exportMatch never reads these
	 * two fields.
	 */
	private OdfHeader header;

	private CompetitionXmlBuilder competition;

	/**
	 * Both fields start as fresh objects, so the getters return non-null values until a setter
	 * stores null.
	 */
	public OdfExporter() {
		header = new OdfHeader();
		competition = new CompetitionXmlBuilder();
	}

	// Builds the cumulative result ODF document for a match and shows it in a viewer
	public void exportMatch(String matchid) {

		// Without the OVR ODF flag nothing is loaded and only the message dialog at the end is
		// shown.
		if (MainFrame.getInstance().isOvrOdfEnabled()) {
			try {
				// Get Match from OVR DB
				TVMatchesBean matches = new TVMatchesBean();
				// The "matchinfo" command with just a match id and no parameter map loads that
				// single match.
				matches.setCommand("matchinfo");
				matches.load(matchid, null, false);

				// An unknown match id gives an empty list, and then the method returns without
				// building or showing anything.
				if (matches.getMatches().size() > 0) {

					// Only the first returned match is used.
					TVMatchBean match = matches.getMatches().iterator().next();

					// Build Document

					Document doc = new Document();

					// Read Program data properties
					OdfProperties prop = new OdfProperties();
					// A missing properties file throws here and ends in the error dialog of the
					// catch block.
					InputStream input = null;
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());

					// load a properties file
					prop.load(new InputStreamReader(input, "UTF-8"));

					// Get Cumulative Category List

					String cumulativecategory = OdfCodeMapper.findCategoryIndexThree(
							prop.getProperty("odf.event").split(Pattern.quote("|"), -1), match.getCategoryName());

					// An empty result means the match's category has no linked cumulative entry in
					// odf.event, and then no document is produced. Splitting with limit -1 keeps
					// trailing empty fields, so field positions stay fixed.
					if (!cumulativecategory.equals("")) {

						// Load EventCode from List
						String eventcode = OdfCodeMapper.lookupEventCode(
								prop.getProperty("odf.event").split(Pattern.quote("|"), -1), match.getCategoryName());
						// Build CompetitionCode
						String unitcode = eventcode + "------------";

						// The document code starts as the event code plus twelve dashes and is
						// replaced only when the fifth index of the event entry is non-empty.
						OdfHeader Header = new OdfHeader();
						// Load recent XML Header Data
						Header.loadProperties(prop);

						Header.setDocumentCode(unitcode);

						String cumulativecategory_documentcode = OdfCodeMapper.findCategoryIndexFive(
								prop.getProperty("odf.event").split(Pattern.quote("|"), -1), match.getCategoryName());

						if (cumulativecategory_documentcode.equals("") == false) {
							Header.setDocumentCode(cumulativecategory_documentcode);
						}

						// The document type comes from the cumulative-result property, and the
						// header values later also form the file name.
						Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtcumulativeresult"));

						// ResultStatus is first taken from the match itself and is overwritten at
						// pool level when pool matches are found.
						Element OdfBody = Header.toElement();
						OdfBody.setAttribute("ResultStatus", match.getResultStatus());
						doc.setRootElement(OdfBody);

						// Create Competition
						CompetitionXmlBuilder Competition = new CompetitionXmlBuilder();
						// The competition element is attached now but filled only by appendXml at
						// the end, so non-pool categories yield a header with an empty
						// competition.
						Element Competition_Element = Competition.createCompetitionElement();
						// Add Competition
						OdfBody.addContent(Competition_Element);

						// Generate unified UnitCode/ME
						String unitcodematch = OdfCodeMapper.buildUnitCodeForMatch(prop, match);

						// The last unit is the unit code derived for the exported match.
						Competition.getExtendedInfos().getProgress().setLastUnit(unitcodematch);

						// cat and catevent describe the match's own category, looked up by number,
						// and cat2 is the linked cumulative category, looked up by name.
						CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(match.getCatID()));
						CompetitionSettings catevent = CategoryDao2.loadCategory(Integer.parseInt(match.getCatID()));

						CategoryInfo cat2 = CategoryDao3.findByName(cumulativecategory);
						// Only round-robin mode 5 (pool competition) gets results.
						if (catevent.getRoundRobin() == 5) { // Poolwettbewerb

							// The stored match record supplies the pool number used to load all
							// matches of that pool.
							Match mcb = MatchCallingDb.getMatch(Integer.parseInt(match.getMatchNumber()));
							// Get Match from OVR DB
							TVMatchesBean allmatches = new TVMatchesBean();
							allmatches.setCommand("matchinfo");

							Map<String, String[]> params = new HashMap<String, String[]>();
							// The "catid" parameter carries the category number and the pool, and
							// the true flag loads every match of that pool instead of a single id.
							params.put("catid", new String[] { "" + catevent.getCategoryNo(), "" + mcb.getPool() });
							allmatches.load("", params, true);

							if (allmatches.getMatches().size() > 0) {

								// Build Standings
								String resultstatus = allmatches.getMatches().get(0).getResultStatus();

								// The status of the first pool match replaces the single match's
								// status on the root.
								OdfBody.setAttribute("ResultStatus", resultstatus);

								// Ranking Pools
								// Score Mode Pool
								if (catevent.getRoundRobin() == 5 && catevent.getDrawMode() == 21) {

									// Both frames are built hidden and serve only as sources of
									// totals and ranks, and they are closed once every row has
									// been read.
									PointListFrame2 pkt1 = DrawFactory.buildRankPool(cat, "" + mcb.getPool(),
											DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);
									PointListFrame2 pkt2 = DrawFactory.buildRankPool(cat2, "" + mcb.getPool(),
											DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt2.setVisible(false);

									// Row i1 of each frame, match i1 and result entry i1 are
									// paired by position.
									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {

										float total1 = pkt1.getTotal(i1);
										float total2 = pkt2.getTotal(i1);
										// For example, 8.5 + 7.25 gives 15.75, which is written as
										// "15.750" over the result of the entry just added. The
										// comma replacement keeps a dot decimal separator under
										// locales that format with a comma.
										float total = total1 + total2;

										int rank1 = pkt1.getRank(i1);
										int rank2 = pkt2.getRank(i1);

										String unit1 = OdfCodeMapper.buildUnitCodeForMatch(prop, match);
										String unit2 = "" + unit1;

										// If this match is the "000100" unit, the partner becomes
										// "000200". Arguments are always passed with the "000100"
										// unit's code, score and rank first.
										if (unit2.indexOf("000100") > -1) {
											unit2 = unit2.replace("000100", "000200");

											Competition.addMatchResult(prop,
													allmatches.getMatches().get(i1), (i1 + 1), unit1,
													unit2, "",
													String.format("%.3f",
															Double.parseDouble(("" + total1).replace(",", ".")))
															.replace(",", "."),
													String.format("%.3f",
															Double.parseDouble(("" + total2).replace(",", ".")))
															.replace(",", "."),
													"", rank1, rank2, 0);

										} else {
											// Here the match is taken as the second unit and the
											// partner code is derived back to "000100". If neither
											// marker is present, both codes stay equal.
											unit2 = unit2.replace("000200", "000100");

											Competition.addMatchResult(prop,
													allmatches.getMatches().get(i1), (i1 + 1), unit2,
													unit1, "",
													String.format("%.3f",
															Double.parseDouble(("" + total2).replace(",", ".")))
															.replace(",", "."),
													String.format("%.3f",
															Double.parseDouble(("" + total1).replace(",", ".")))
															.replace(",", "."),
													"", rank2, rank1, 0);

										}

										// Corrigiere Result Wert
										Competition.getResults().get(i1)
												.setResult(
														String.format("%.3f",
																Double
																		.parseDouble(("" + total).replace(",", ".")))
																.replace(",", "."));
									}

									// Closed only after the loop, because every row reads from
									// both frames.
									pkt1.closeFrame();
									pkt2.closeFrame();

									// Sort Results
									Collections.sort(Competition.getResults(), RankedResult.resultComparator);

									// Fill
									// Rank/Placement
									int rank = 1;
									// After sorting, ranks are dense and shared on ties. Results
									// 20.000, 18.500, 18.500 and 17.000 get ranks 1, 2, 2 and 3.
									// Entries with "0.000" or an empty result get a sort order but
									// no rank.
									String lastresult = "";
									for (int i1 = 0; i1 < Competition.getResults().size(); i1++) {
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));

										// Gleiches Ergebnis gleicher
										// Rank/Placement (0 aussch.)
										if (Competition.getResults().get(i1).getResult()
												.equals("0.000") == false && Competition.getResults()
														.get(i1).getResult().equals("") == false) {
											if (Competition.getResults().get(i1).getResult()
													.equals(lastresult) == false) {
												Competition.getResults().get(i1).setRank("" + rank);
												rank++;
											} else {
												// At i1 = 0, lastresult is still empty while the
												// result is not, so this branch is never reached
												// there, and the guard keeps the index from becoming
												// -1.
												if (i1 > 0) {
													Competition.getResults().get(i1)
															.setRank(Competition.getResults().get(i1 - 1)
																	.getRank());
												}
											}
											lastresult = Competition.getResults().get(i1).getResult();
										}
									}
								}

								// Ranking Pools

								// SD Pool

								if (catevent.getRoundRobin() == 5
										&& (catevent.getDrawMode() == 43 || catevent.getDrawMode() == 50)) {

									// Draw modes 43 and 50 use placement frames. A third category
									// is added only when the fourth index of the event entry names
									// one.
									PoolPointsDrawFrame pkt1 = DrawFactory.buildPlacementPool(cat, "" + mcb.getPool(),
											DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);

									PoolPointsDrawFrame pkt2 = DrawFactory.buildPlacementPool(cat2, "" + mcb.getPool(),
											DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt2.setVisible(false);

									String cumulativecategory2 = OdfCodeMapper.findCategoryIndexFour(
											prop.getProperty("odf.event").split(Pattern.quote("|"), -1),
											match.getCategoryName());

									CategoryInfo cat3 = null;
									PoolPointsDrawFrame pkt3 = null;

									if (cumulativecategory2.equals("") == false) {

										cat3 = CategoryDao3.findByName(cumulativecategory2);

										pkt3 = DrawFactory.buildPlacementPool(cat3, "" + mcb.getPool(),
												DrawOptionFormatter.currentDrawOption(), mcb.getPool());
										pkt3.setVisible(false);

									}

									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {

										// Only the first frame is read by position. The other
										// categories are matched by the competitor name found at
										// row i1, so their row order does not matter.
										float total1 = pkt1.getRowTotal(i1);

										// Name at ranking Position
										String name = pkt1.getNameAt(i1);

										// Points of the same person in the other pools
										float total2 = pkt2.getTotalByName(name);
										// Without a third category its total and rank stay 0.
										float total3 = 0;
										if (pkt3 != null) {
											total3 = pkt3.getTotalByName(name);
										}
										float total = total1 + total2 + total3;

										int rank1 = pkt1.getSecondaryRank(i1);
										int rank2 = pkt2.getRankByNameSecondary(name);
										int rank3 = 0;
										if (pkt3 != null) {
											rank3 = pkt3.getRankByNameSecondary(name);
										}

										String unit1 = OdfCodeMapper.buildUnitCodeForMatch(prop, match);
										String unit2 = "" + unit1;
										String unit3 = "" + unit1;

										// Whichever of "000100", "000200" or "000300" the match
										// carries, the codes, scores and ranks are reordered into
										// the sequence 100, 200, 300. Totals are printed as whole
										// numbers.
										if (unit1.indexOf("000100") > -1) {
											unit2 = unit2.replace("000100", "000200");
											unit3 = unit3.replace("000100", "000300");
											Competition.addMatchResult(prop,
													allmatches.getMatches().get(i1), (i1 + 1), unit1,
													unit2, unit3,
													String.format("%.0f",
															Double.parseDouble(("" + total1).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total2).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total3).replace(",", ".")))
															.replace(",", "."),
													rank1, rank2, rank3);

										} else if (unit1.indexOf("000200") > -1) {
											unit2 = unit2.replace("000200", "000100");
											unit3 = unit3.replace("000200", "000300");
											Competition.addMatchResult(prop,
													allmatches.getMatches().get(i1), (i1 + 1), unit2,
													unit1, unit3,
													String.format("%.0f",
															Double.parseDouble(("" + total2).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total1).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total3).replace(",", ".")))
															.replace(",", "."),
													rank2, rank1, rank3);

										} else if (unit1.indexOf("000300") > -1) {
											unit2 = unit2.replace("000300", "000100");
											unit3 = unit3.replace("000300", "000200");
											Competition.addMatchResult(prop,
													allmatches.getMatches().get(i1), (i1 + 1), unit2,
													unit3, unit1,
													String.format("%.0f",
															Double.parseDouble(("" + total2).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total3).replace(",", ".")))
															.replace(",", "."),
													String.format("%.0f",
															Double.parseDouble(("" + total1).replace(",", ".")))
															.replace(",", "."),
													rank2, rank3, rank1);

										}

										// Corrigiere Result Wert
										Competition.getResults().get(i1)
												.setResult(
														String.format("%.0f",
																Double
																		.parseDouble(("" + total).replace(",", ".")))
																.replace(",", "."));
									}

									// All frames are disposed after the loop, because every row
									// reads from each of them.
									pkt1.disposeWindow();
									pkt2.disposeWindow();

									if (pkt3 != null) {
										pkt3.disposeWindow();
									}

									// Sort Results
									Collections.sort(Competition.getResults(), RankedResult.resultComparator);

									// Fill
									// Rank/Placement
									int rank = 1;
									// Same dense tie ranking as above, except that an unranked
									// score is "0" here because of the whole-number format.
									String lastresult = "";
									for (int i1 = 0; i1 < Competition.getResults().size(); i1++) {
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));

										// Gleiches Ergebnis gleicher
										// Rank/Placement (0 aussch.)
										if (Competition.getResults().get(i1).getResult()
												.equals("0") == false && Competition.getResults()
														.get(i1).getResult().equals("") == false) {
											if (Competition.getResults().get(i1).getResult()
													.equals(lastresult) == false) {
												Competition.getResults().get(i1).setRank("" + rank);
												rank++;
											} else {
												if (i1 > 0) {
													Competition.getResults().get(i1)
															.setRank(Competition.getResults().get(i1 - 1)
																	.getRank());
												}
											}
											lastresult = Competition.getResults().get(i1).getResult();
										}
									}
								}

								// The sorted, ranked results are written into the competition
								// element that is already attached to the root.
								Competition.appendXml(Competition_Element);
							}
						}

						// Print out Xml String
						Format xmlFormat = Format.getPrettyFormat();
						// A fixed "\n" line separator makes the output the same on every platform.
						xmlFormat.setLineSeparator("\n");
						XMLOutputter outputter = new XMLOutputter(xmlFormat);

						final String xmlString = outputter.outputString(doc);

						// The configured save directory is used when set. Otherwise an "odf"
						// directory under the working directory is created if missing, with
						// backslashes turned into slashes.
						String odfsavepath = "";

						if (AppSettings.getSetOdfSaveDirectory().equals("") == false) {
							odfsavepath = (AppSettings.getSetOdfSaveDirectory() + "/");
						} else {
							File defodfdir = new File("odf");
							if (defodfdir.exists() == false) {
								defodfdir.mkdirs();
							}
							odfsavepath = (defodfdir.getAbsolutePath().replace('\\', '/') + "/");
						}

						// The file name is date-time-documenttype--documentcode.xml, all taken
						// from the header, with the document code being the possibly overridden
						// one.
						final LogViewer rse = new LogViewer(
								odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType()
										+ "--" + Header.getDocumentCode() + ".xml",
								true, "", true, "", "text/xml", true, "", "", true);
						rse.getTextArea().append(xmlString);
						rse.setVisible(true);
						// The XML is shown and marked modified, so the viewer treats it as unsaved
						// content.
						rse.setModified(true);
						// Raising the window is queued on the event thread so that it runs after
						// the viewer has been made visible.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								rse.toFront();
							}
						});
					}

				}
			} catch (Exception e) {
				// Any failure, including number parsing of the category or match id, is printed
				// and shown with its message.
				e.printStackTrace();
				new MessageDialog("Error: " + e.getMessage());
			}

		} else {
			new MessageDialog("No valid OVR ODF License!");
		}

	}

	/**
	 * These accessors expose the field instances only, never the objects that exportMatch builds.
	 */
	public OdfHeader getHeader() {
		return header;
	}

	public void setHeader(OdfHeader Header) {
		this.header = Header;
	}

	public CompetitionXmlBuilder getCompetition() {
		return competition;
	}

	public void setCompetition(CompetitionXmlBuilder competition) {
		this.competition = competition;
	}

}
