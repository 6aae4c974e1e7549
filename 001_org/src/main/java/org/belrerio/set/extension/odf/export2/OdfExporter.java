/*
 * Builds an ODF result XML document for one match, then either writes it to the ODF folder and
 * posts it with OdfPostUrlsPanel.sendToAll, or opens it in a LogViewer window. exportMatch loads
 * the match through TVMatchesBean and reads OdfProperties from the settings file. It uses an
 * OdfHeader element as the document root and fills a competition element through
 * CompetitionBuilder. For pool categories (round robin value 5), it loads every match of the pool
 * and takes ranks from a hidden draw window chosen by draw mode. markQualifiers then marks the
 * best-ranked results.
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.competition.CompetitionBuilder;
import org.belrerio.set.extension.tvresults.MatchResult2;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class OdfExporter {

	/**
	 * Sub unit handed to CompetitionBuilder; the default 0, and any negative value, is never
	 * passed on.
	 */
	private int subunit = 0;

	public OdfExporter() {
	};

	public OdfExporter(int subunittouse) {
		this.subunit = subunittouse;
	};

	/**
	 * With savedirectly the XML goes to a file and to the post URLs; otherwise it is only shown in
	 * a viewer. forcesave skips the status check that direct saving otherwise applies.
	 */
	public void exportMatch(String matchid, boolean savedirectly, boolean forcesave) {

		// Without the license, only a message dialog appears and nothing is built.
		if (MainFrame.getInstance().hasOdfLicense()) {
			try {
				TVMatchesBean matches = new TVMatchesBean();
				matches.setCommand("matchinfo");
				matches.load(matchid, null, false);

				// An unknown match id gives an empty list, and the method ends without any
				// message.
				if (matches.getMatches().size() > 0) {
					TVMatchBean match = matches.getMatches().iterator().next();

					Document doc = new Document();

					// A direct save without force is only exported when the result status equals
					// RESULT_STATUSES[1] and the match status equals MATCH_STATES[5]; any other
					// state skips the export with no message.
					if (!savedirectly || forcesave || (match.getResultStatus().equals(AppConstants.RESULT_STATUSES[1]) && match.getStatus().equals(AppConstants.MATCH_STATES[5]))) {
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));

						// This unit code is the first document code; pool and team branches below
						// may replace it.
						String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop, match);

						OdfHeader Header = new OdfHeader();
						Header.loadProperties(prop);
						Header.setDocumentCode(unitcode);

						// create document type id dynamically
						Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtresult"));

						Element OdfBody = Header.toElement();

						// Starts from the single match's status; pool matches and team submatches
						// may overwrite it.
						OdfBody.setAttribute("ResultStatus", match.getResultStatus());

						doc.setRootElement(OdfBody);

						// Wettkampf
						CompetitionBuilder Competition = new CompetitionBuilder();
						if (this.subunit > 0) {
							Competition.setSubUnit(this.subunit);
						}

						// The element joins the body while still empty; appendCompetitionContent
						// fills it only after every match has been added.
						Element Competition_Element = Competition.createCompetition();
						OdfBody.addContent(Competition_Element);

						// hole Kategorie zur Match
						CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(match.getCatID()));
						// catID is parsed as an int; a non-numeric value throws, and the outer
						// handler shows it in a dialog.
						CompetitionSettings catevent = CategoryDao2.loadCategory(Integer.parseInt(match.getCatID()));

						if (catevent.getRoundRobin() == 5)  {
							Match mcb = MatchCallingDb.getMatch(Integer.parseInt(match.getMatchNumber()));
							// lade alle Matches des Pools
							TVMatchesBean allmatches = new TVMatchesBean();
							allmatches.setCommand("matchinfo");
							Map<String, String[]> params = new HashMap<String, String[]>();
							// The "catid" parameter carries both the category number and the pool,
							// so the load returns only the matches of this match's pool.
							params.put("catid", new String[] { "" + catevent.getCategoryNo(), "" + mcb.getPool() });
							allmatches.load("", params, true);

							// With no pool matches found, the competition element stays empty but
							// the document is still saved or shown.
							if (allmatches.getMatches().size() > 0) {

								// The root was already built from the header, so the attribute is
								// set on it separately; the header value is what the file name and
								// log entry use.
								Header.setDocumentCode(OdfCodeMapper.buildUnitCodeForMatch(prop, allmatches.getMatches().get(0)));
								OdfBody.setAttribute("DocumentCode", OdfCodeMapper.buildUnitCodeForMatch(prop, allmatches.getMatches().get(0)));

								String resultstatus = allmatches.getMatches().get(0).getResultStatus();
								
								OdfBody.setAttribute("ResultStatus", resultstatus);

								if (catevent.getRoundRobin() == 5 && catevent.getDrawMode() == 19) {
									PointsDrawWindow pkt1 = DrawFactory.buildDoublePool(cat, "" + mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);

									// Results are indexed by i1, which relies on each addMatch
									// call appending exactly one result in list order.
									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {
										Competition.addMatch(prop, allmatches.getMatches().get(i1));

										// List position is the default order; a positive rank
										// replaces it, so the third match gets "3", or "1" if its
										// rank is 1.
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));// sortorder ist bei KO die sortierung innerhalb einer Runde, bei Gruppe ist das was anderes. Deshalb muss ich das angleichen. ich nehme einach mal die liste...
										Competition.getResults().get(i1).setStartSortOrder("" + (i1 + 1));// sortorder ist bei KO die sortierung innerhalb einer Runde, bei Gruppe ist das was anderes. Deshalb muss ich das angleichen. ich nehme einach mal die liste...

										int rank = pkt1.getRankAt(i1);
										if (rank > 0) {
											Competition.getResults().get(i1).setRank("" + rank);
											Competition.getResults().get(i1).setSortOrder("" + rank);
										}

									} // jedes match

									// For SHOW categories with more than four pool matches and
									// status RESULT_STATUSES[4], the four best ranks get a
									// qualification mark.
									if (match.getCategoryName().toUpperCase().indexOf("SHOW") > -1 && allmatches.getMatches().size() > 4) {
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) {

											markQualifiers(prop, Competition, 4);

										}
									}

									// The window only served to compute ranks and is closed once
									// they are read.
									pkt1.closeWindow();
								} // gruppe

								if (catevent.getRoundRobin() == 5 && (catevent.getDrawMode() == 43 || catevent.getDrawMode() == 50)) {
									PoolPointsDrawFrame pkt1 = DrawFactory.buildPlacementPool(cat, "" + mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);
									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {
										Competition.addMatch(prop, allmatches.getMatches().get(i1));

										// sortorder ist bei KO die sortierung innerhalb einer Runde, bei Gruppe ist das was anderes. Deshalb muss ich das angleichen. ich nehme einach mal die liste...
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));
										Competition.getResults().get(i1).setStartSortOrder("" + (i1 + 1));

										int rank = pkt1.getSecondaryRank(i1);
										float score1 = pkt1.getPointsAt(i1);

										// A rank is only applied when the competitor also has
										// positive points, so a pool with no scores keeps list
										// order.
										if (rank > 0 && score1 > 0) {
											Competition.getResults().get(i1).setRank("" + rank);
											Competition.getResults().get(i1).setSortOrder("" + rank);
										}
									} // jedes match

									if (match.getCategoryName().toUpperCase().indexOf("DUO") > -1 && allmatches.getMatches().size() > 4) {
										if (resultstatus.equals(AppConstants.RESULT_STATUSES[4])) {
										}
									}

									pkt1.disposeWindow();
								} // gruppe

								if (catevent.getRoundRobin() == 5 && catevent.getDrawMode() == 21) {
									PointListFrame2 pkt1 = DrawFactory.buildRankPool(cat, "" + mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);

									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {
										Competition.addMatch(prop, allmatches.getMatches().get(i1));

										// sortorder ist bei KO die sortierung innerhalb einer Runde, bei Gruppe ist das was anderes. Deshalb muss ich das angleichen. ich nehme einach mal die liste...
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));
										Competition.getResults().get(i1).setStartSortOrder("" + (i1 + 1));

										int rank = pkt1.getRank(i1);
										if (rank > 0) {
											Competition.getResults().get(i1).setRank("" + rank);
											Competition.getResults().get(i1).setSortOrder("" + rank);
										}

									} // jedes match

									// Closed once the ranks have been read.
									pkt1.closeFrame();
								} // gruppe

								if (catevent.getRoundRobin() == 5 && (catevent.getDrawMode() == 27 || catevent.getDrawMode() == 28 || catevent.getDrawMode() == 46)) {
									PointsDrawPanel2 pkt1 = DrawFactory.buildLadderPool(cat, "" + mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool());
									pkt1.setVisible(false);
									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {
										Competition.addMatch(prop, allmatches.getMatches().get(i1));

										// sortorder ist bei KO die sortierung innerhalb einer Runde, bei Gruppe ist das was anderes. Deshalb muss ich das angleichen. ich nehme einach mal die liste...
										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));
										Competition.getResults().get(i1).setStartSortOrder("" + (i1 + 1));


										int rank = pkt1.getRank(i1);

										if (rank > 0) {
											Competition.getResults().get(i1).setRank("" + rank);
											Competition.getResults().get(i1).setSortOrder("" + rank);
										}
									} // jedes match

									// Closed once the ranks have been read.
									pkt1.closeWindow();
								} // gruppe

								if (catevent.getRoundRobin() == 5 && (catevent.getDrawMode() == 48)) {
									PointsDrawPanel3 pkt1 = DrawFactory.buildRegisteredPool(cat, "" + mcb.getPool(), DrawOptionFormatter.currentDrawOption(), mcb.getPool(), false);
									pkt1.setVisible(false);

									// The draw result is added once for the whole pool, before the
									// per-match loop.
									Competition.getExtendedInfos().addDrawResult(prop, match, pkt1);

									for (int i1 = 0; i1 < allmatches.getMatches().size(); i1++) {
										Competition.addMatch(prop, allmatches.getMatches().get(i1));

										Competition.getResults().get(i1).setSortOrder("" + (i1 + 1));
										// The start order comes from the bib, not from the list
										// position.
										Competition.getResults().get(i1).setStartOrder(pkt1.getBib(i1));
										Competition.getResults().get(i1).setStartSortOrder("" + (i1 + 1));

										int rank = pkt1.getIntRank(i1);

										// Unlike the other draw modes, the rank here leaves the
										// sort order at its list position.
										if (rank > 0) {
											Competition.getResults().get(i1).setRank("" + rank);
										}

										Competition.getResults().get(i1).setResultType("WEIGHT");

										// The bib goes to the first athlete only, and only if the
										// composition has athletes.
										if (Competition.getResults().get(i1).getCompetitor().getComposition().getAthletes().size() > 0) {
											Competition.getResults().get(i1).getCompetitor().getComposition().getAthletes().get(0).setBib(pkt1.getBib(i1));
										}

										// Lift attempts are added even when the rank is not
										// positive; the rank is passed through as is.
										MatchResult2.addLiftAttempts(pkt1, prop, match, i1, Competition, rank);
									} // for alle matches

									pkt1.closeWindow();
								}

								// Runs once, after every pool match has been added and ranked.
								Competition.appendCompetitionContent(Competition_Element, prop);
							} // gefundene Matches pro Pool > 0
						} else { // pool !
							// A non-pool match produces a single result from the match already
							// loaded.
							Competition.addMatch(prop, match);
							Competition.appendCompetitionContent(Competition_Element, prop);
						} // !pool

						// For Sambo team matches the body code drops its last two characters and
						// appends "0" plus the submatch id: "ABC0100" with submatch 3 becomes
						// "ABC0103". Exceptions here are swallowed and leave the previous code.
						if (prop.getProperty("odf.discipline.name").toUpperCase().equals("SAMBO") && match.getCategoryName().toUpperCase().indexOf("TEAM") > -1) {
							if (Competition.getResults().size() > 0 && Competition.getResults().get(0).getSubmatchId() > 0) {

								try {
									OdfBody.setAttribute("DocumentCode", Header.getDocumentCode().substring(0, Header.getDocumentCode().length() - 2) + "0" + Competition.getResults().get(0).getSubmatchId());
								} catch (Exception e) {
								}

								// An empty submatch status keeps the status that was set earlier.
								if (!Competition.getResults().get(0).getMatchStatus().equals("")) {
									OdfBody.setAttribute("ResultStatus", Competition.getResults().get(0).getMatchStatus());
								}
							}
						} // Sambo vs Team

						// Kendo team matches rewrite the body code and status the same way as
						// Sambo.
						if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KENDO") && match.getCategoryName().toUpperCase().indexOf("TEAM") > -1) {
							if (Competition.getResults().size() > 0 && Competition.getResults().get(0).getSubmatchId() > 0) {

								try {
									OdfBody.setAttribute("DocumentCode", Header.getDocumentCode().substring(0, Header.getDocumentCode().length() - 2) + "0" + Competition.getResults().get(0).getSubmatchId());
								} catch (Exception e) {
								}

								if (!Competition.getResults().get(0).getMatchStatus().equals("")) {
									OdfBody.setAttribute("ResultStatus", Competition.getResults().get(0).getMatchStatus());
								}

							}
						} // Kendo vs Team

						/// -----------------------------------------------------------------------------
						/** Dokument persistieren **/
						/// -----------------------------------------------------------------------------
						// Ausgabeformatierung
						Format xmlFormat = Format.getPrettyFormat();
						// A fixed "\n" gives the same output on every platform.
						xmlFormat.setLineSeparator("\n");
						XMLOutputter outputter = new XMLOutputter(xmlFormat);

						// The string form is kept for posting and for the viewer; the file write
						// serializes doc again.
						String xmlString = outputter.outputString(doc);

						// odfsavepath: wohin legen?
						String odfsavepath = "";

						// An empty save-directory setting falls back to an "odf" folder under the
						// working directory, created on demand, with backslashes turned into
						// forward slashes.
						if (!AppSettings.getSetOdfSaveDirectory().equals("")) {
							odfsavepath = AppSettings.getSetOdfSaveDirectory() + "/";

						} else {
							File defodfdir = new File("odf");

							if (!defodfdir.exists()) {
								defodfdir.mkdirs();
							}

							odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/') + "/";
						}

						if (savedirectly) {
							/** direkt Speichern */
							try {
								// The name has the form date-time-type--code.xml using the
								// header's code, which in team branches can differ from the body's
								// DocumentCode.
								File xmlfile = new File(odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml");

								FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);

								OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

								outputter.output(doc, writer);

								writer.close();

								// Loggen, das es hier ausgegeben wurde
								MainFrame.getInstance().getOdfLog().info(";" + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml;" + odfsavepath + ";");

							} catch (IOException e) {
								// Write errors are only printed; no dialog is shown.
								e.printStackTrace();
							}

							// Sits after the write block, so the post happens even when writing
							// the file threw an IOException.
							OdfPostUrlsPanel.sendToAll(Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml", xmlString);

						} else {

							// ODF-Fenster öffnen
							final LogViewer rse = new LogViewer(odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml", true, "", true, "", "text/xml", true, "", "", true);

							// The viewer is titled with the path the file would have, but nothing
							// is written in this branch.
							rse.getTextArea().append(xmlString);
							rse.setVisible(true);
							rse.setActionsEnabled(true);

							// toFront is queued on the event thread so it runs after the window
							// has been shown.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									rse.toFront();
								}
							});

						} // sofort speichern

					}
				}

			} catch (Exception e) {
				e.printStackTrace();

				// Any exception from loading, parsing or building ends the export and is shown to
				// the user.
				new MessageDialog("Error: " + e.getMessage());
			}
		} else {
			new MessageDialog("No valid OVR ODF License!");
		}
	}

	/**
	 * Walks ranks 1 to topranked, marking every result whose rank string matches, until topranked
	 * marks are given. With topranked 4 and ranks 1,2,3,3,3: marks go to 1, 2 and the first two
	 * 3s, then count reaches 5 and the third 3 is skipped. Ranks must match "1", "2" and so on
	 * exactly as strings.
	 */
	public static void markQualifiers(OdfProperties prop, CompetitionBuilder Competition, int topranked) {
		// Zero or a negative topranked marks nothing.
		if (topranked > 0) {
			// und die Besten rausfinden
			int count = 1;

			for (int a1 = 1; a1 <= topranked; a1++) {
				for (int i1 = 0; i1 < Competition.getResults().size(); i1++) {
					if (count <= topranked) {
						if (Competition.getResults().get(i1).getRank().equals("" + a1)) {
							Competition.getResults().get(i1).setQualificationMark(prop.getProperty("odf.qualificationmark"));
							count++;
						}
					}
				}

				// Stops once the quota is filled, so later ranks are never scanned.
				if (count > topranked) {
					return;
				}
			}
		} // Anzahl > 0
	}

}
