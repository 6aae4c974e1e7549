package org.belrerio.set.draw.sync;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.belrerio.set.export2.DrawXml;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawUploadTask implements Runnable {
	private ProgressDialog progressDialog;
	/**
	 * Category being processed in run; uploadDraw, uploadPointDraw and sendGenerateJson take catid
	 * from it, so they rely on run having set it first.
	 */
	private CategoryInfo category;
	/**
	 * True only when the constructor created the dialog itself; then run ends by showing a
	 * finished message.
	 */
	private boolean ownsDialog = false;
	/**
	 * Category names to process; null means every category. Entries are compared by toString
	 * against the category name.
	 */
	private Object[] todoItems;
	/**
	 * Checked before each category and cleared by stop.
	 */
	private boolean running = true;

	/**
	 * With a null dialog a new one is created and titled with the host picked from SITE_HOSTS by
	 * the selected index; otherwise the caller's dialog is reused. Either way the wait cursor is
	 * set here, and run resets it at the end.
	 */
	public DrawUploadTask(ProgressDialog info, Object[] todo) {
		if (info == null) {
			info = new ProgressDialog();
			progressDialog = info;
			ownsDialog = true;
			info.setTitle("Upload Draws to SET Online on " + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]);
			info.appendLine("-> Upload Draws to SET Online on " + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "...\n");
			info.appendLine("-> " + Translator.translate("general.process.running.wait") + "\n");
		} else {
			progressDialog = info;
		}
		info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.todoItems = todo;
	}

	@Override
	public void run() {
		try {
			ArrayList<String> auslosungen = DrawQueries.getCategoryIds();
			if (auslosungen.size() > 0) {
				// Loaded once before the loop and reused for every point category to find its
				// linked categories.
				TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();
				for (int idx = 0; idx < auslosungen.size() && running; idx++) {
					// A dialog that is no longer visible counts as a cancel request.
					if (!progressDialog.isVisible()) {
						stop();
						break;
					}
					category = CategoryDao3.findByNumber(Integer.parseInt(auslosungen.get(idx)));
					CompetitionSettings catev = CategoryDao2.loadCategory(category.getCategoryNumber());
					int seedmode = DrawQueries.getSeedMode(category);
					progressDialog.appendLine("-> " + Translator.translate("general.running.process") + (idx+1) + "/" + auslosungen.size() + " " + category.getCategoryName() + "\n");
					boolean proceed = true;
					// Skipped categories still get the progress line above, so the counter shows
					// idx+1 out of the full list.
					if (this.todoItems != null) {
						proceed = false;
						for (int k = 0; k < this.todoItems.length; k++) {
							if (this.todoItems[k].toString().equals(category.getCategoryName())) {
								proceed = true;
								break;
							}
						}
					}
					if (!proceed) {
						continue;
					}
					Document doc = DrawXml.createDocument(category, catev);
					if (catev.getRoundRobin() != 5) {
						ArrayList<String> pools = DrawQueries.listPools(category, EventData.getInstance().getNumber());
						for (int poolIdx = 0; poolIdx < pools.size(); poolIdx++) {
							int pool = Integer.parseInt(pools.get(poolIdx));
							int techTotal = DrawQueries.countPoolEntries(category, pool);
							// Pools with no entries are skipped entirely.
							if (techTotal > 0) {
								// Array length for the laid-out draw: 31 up to 16 entries, 63
								// above 16, and 144 whenever there are more than 4 entries and
								// round-robin is 1 or 2, which overrides both. For example 20
								// entries with round-robin 1 give 144, while 20 entries with
								// round-robin 0 give 63.
								int len = 31;
								if (techTotal > 16) {
									len = 63;
								}
								if (techTotal > 4 && (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2)) {
									len = 144;
								}
								String vor[] = new String[techTotal];
								String nach[] = new String[techTotal];
								int[] nameid = new int[techTotal];
								// Fills vor, nach and nameid in place, one slot per pool entry.
								DrawQueries.loadPoolParticipantsWithIds(category, vor, nach, Translator.translate("draw.option.club.nation.long.short"), pool, nameid);
								String[] VornameNeu = new String[len];
								String[] NachNeu = new String[len];
								int[] xPos = new int[len];
								int[] yPos = new int[len];
								int[] fieldpos = new int[len];

								int[] nameidnew = new int[len];
								// Above 16 entries DrawGenerator fills the arrays and the pool
								// below keeps the original nameid order with flag 1; otherwise
								// SingleDrawLayout also fills nameidnew, which the pool uses with
								// flag 0.
								if (techTotal > 16) {
									DrawGenerator.generate(vor, nach, VornameNeu, NachNeu, xPos, yPos, fieldpos, pool, category, seedmode);
								} else {
									SingleDrawLayout.layoutDraw(vor, nach, VornameNeu, NachNeu, xPos, yPos, fieldpos, category, false, nameid, nameidnew, pool, seedmode);
								}
								MatchPoolMap poolMap = new MatchPoolMap();
								if (techTotal > 16) {
									poolMap.getPoolsById().put(pool, new MatchPool(nameid, category, VornameNeu, NachNeu, pool, fieldpos, 1));
								} else {
									poolMap.getPoolsById().put(pool, new MatchPool(nameidnew, category, VornameNeu, NachNeu, pool, fieldpos, 0));
								}
								org.belrerio.set.tree.SearchTree baum = null;
								// Same condition as the 144 length: such pools get a subtree added
								// through the shifted variant, others a full tree. Each call gets
								// a fresh empty points map and an empty suffix.
								if (techTotal > 4 && (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2)) {
									baum = BracketBuilder.buildPoolSubtreeFromData(category, DrawOptionFormatter.currentDrawOption(), pool, poolMap);
									HashMap<Integer,Integer> points = new HashMap<Integer,Integer>();
									DrawXml.addShiftedMainTreeDraw(doc, baum, category, pool, points, catev, "");
								} else {
									baum = BracketBuilder.buildPoolTreeFromData(category, DrawOptionFormatter.currentDrawOption(), pool, poolMap);
									HashMap<Integer,Integer> points = new HashMap<Integer,Integer>();
									DrawXml.addMainTreeDraw(doc, baum, category, pool, points, catev, "");
								}

							}
						}
						// All pools of the category go into one document, which is written once;
						// the upload then reads xml/draw.xml under the current working directory.
						DrawXml.writeDrawXml(doc);
						MainFrame.getInstance().getLogger().info("Synchronizing Draw Information: " + category.getCategoryName());
						progressDialog.appendLine("-> Synchronizing Draw Information: " + category.getCategoryName() + "\n");
						File baseDir = new File(".");
						File xmlDir = new File(baseDir, "xml");
						File xmlfile = new File(xmlDir, "draw.xml");
						progressDialog.appendLine("Send Draw Update Request for App...\n");
						String response = uploadDraw(xmlfile.getAbsolutePath(), new URL(AppConstants.getDrawUploadUrl()));
						progressDialog.appendLine("Response " + category.getCategoryName() + ": " + response + "\n");
						// Categories without result data only trigger the JSON generate request;
						// those with data have their draw records synced instead.
						if (!ResultQueries2.hasCategoryData(category)) {
							progressDialog.appendLine("Send Draw Generate Json Request for App...\n");
							sendGenerateJson(new URL(AppConstants.getDrawGenerateUrl()));
						} else {
							ArrayList<Integer> catids = new ArrayList<Integer>();
							catids.add(category.getCategoryNumber());
							Thread threadsyncdrawrecord = new Thread(new DrawRecordSync(catids, progressDialog), "DrawRecordSync_Draw");
							threadsyncdrawrecord.start();
							// Polls once a second until the sync thread ends, so one category's
							// records finish before the next category starts; an interrupted sleep
							// is ignored and polling continues.
							while (threadsyncdrawrecord.isAlive()) {
								try {
									Thread.sleep(1000);
								} catch (Exception ex) {}
							}
						}
					} else {
						// Point categories: upload the point lists instead of draw trees
						Vector<String> data = PointListDb.getPools(category);
						// Set while handling any pool whose draw mode is in the list below. The
						// mode comes from catev, so it is the same for every pool of the category,
						// and it also decides whether linked categories get a ScoreTablePanel
						// pass.
						boolean loadfrompointlist = false;
						for (int dataIdx = 0; dataIdx < data.size(); dataIdx++) {
							int anzahl = PointListDb.countNamedEntries(category, EventData.getInstance().getNumber(), data.get(dataIdx));
							String id[] = new String[anzahl];
							String Vorname[] = new String[anzahl];
							String NachName[] = new String[anzahl];
							String Verein[] = new String[anzahl];
							// Eight score columns per entry.
							Float[][] score = new Float[anzahl][8];
							String nat[] = new String[anzahl];
							String[] sothers = new String[anzahl];
							PointListDb.loadResultsWithIds(category, anzahl, id, Vorname, NachName, Verein, nat, score, Translator.translate("draw.option.club.nation.long.short"), data.get(dataIdx), sothers);
							// For these draw modes a ScoreTablePanel is built on the same arrays,
							// runs buildHtmlRows on sothers and is closed again, before the arrays
							// go into the XML.
							if (catev.getDrawMode() == 15 || catev.getDrawMode() == 16 || catev.getDrawMode() == 17 ||
									catev.getDrawMode() == 33 || catev.getDrawMode() == 35 || catev.getDrawMode() == 36 ||
									catev.getDrawMode() == 37 || catev.getDrawMode() == 38 || catev.getDrawMode() == 39 ||
									catev.getDrawMode() == 42 || catev.getDrawMode() == 44) {
								loadfrompointlist = true;
								ScoreTablePanel pt = new ScoreTablePanel(category, Integer.parseInt(data.get(dataIdx)), Vorname, NachName, score, data.size(), true, sothers);
								pt.buildHtmlRows(sothers);
								pt.exitWindow();
							}
							DrawXml.addPointListDraw(doc, category, data.get(dataIdx), catev, id, Vorname, NachName, Verein, nat, score, sothers, "");
						}
						if (PointsUtils.hasCategoryValue(pointlists, category.getCategoryNumber())) {
							ArrayList<Integer> todo = new ArrayList<Integer>();
							PointsUtils.collectLinkedKeys(category.getCategoryNumber(), category, pointlists, todo);
							if (todo.size() > 0) {
								Iterator<Integer> gencatkeys = pointlists.keySet().iterator();
								while (gencatkeys.hasNext()) {
									int key = gencatkeys.next().intValue();
									if (todo.contains(key)) {
										CategoryInfo gencat = CategoryDao3.findByNumber(key);
										CompetitionSettings catevgen = CategoryDao2.loadCategory(gencat.getCategoryNumber());
										int anzahl = PointListDb.countNamedEntries(gencat, EventData.getInstance().getNumber(), "1");
										String id[] = new String[anzahl];
										String Vorname[] = new String[anzahl];
										String NachName[] = new String[anzahl];
										String Verein[] = new String[anzahl];
										Float[][] score = new Float[anzahl][8];
										String nat[] = new String[anzahl];
										String[] sothers = new String[anzahl];
										PointListDb.loadResultsWithIds(gencat, anzahl, id, Vorname, NachName, Verein, nat, score, Translator.translate("draw.option.club.nation.long.short"), "1", sothers);
										if (loadfrompointlist) {
											ScoreTablePanel pt = new ScoreTablePanel(category, 1, Vorname, NachName, score, 1, true, sothers);
											pt.buildHtmlRows(sothers);
											pt.exitWindow();
										}
										DrawXml.addPointListDraw(doc, gencat, "1", catevgen, id, Vorname, NachName, Verein, nat, score, sothers, gencat.getCategoryName());
									}
								}
							}
						}
						DrawXml.writePointDrawXml(doc);
						MainFrame.getInstance().getLogger().info("Synchronizing Point Draw Information: " + category.getCategoryName());
						progressDialog.appendLine("-> Synchronizing Point Draw Information: " + category.getCategoryName() + "\n");
						File baseDir = new File(".");
						File xmlDir = new File(baseDir, "xml");
						File xmlfile = new File(xmlDir, "pointdraw.xml");
						progressDialog.appendLine("Send Point Draw Update Request for App...\n");
						// Uses the same upload URL as plain draws; uploadPointDraw marks the
						// request with a point_ prefix on catid.
						String response = uploadPointDraw(xmlfile.getAbsolutePath(), new URL(AppConstants.getDrawUploadUrl()));
						progressDialog.appendLine("Response " + category.getCategoryName() + ": " + response + "\n");
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the whole run, including the remaining categories; the cursor
			// reset and the finished message below still happen.
			e.printStackTrace();
			MainFrame.getInstance().getLogger().info("Error Synchronizing Draw Information: " + e.getMessage());
			progressDialog.appendLine("-> Error Synchronizing Draw Information: " + e.getMessage() + "\n");
		}
		progressDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (ownsDialog) {
			new MessageDialog(Translator.translate("general.process.finished"));
		}
	}

	/**
	 * Reads the XML file line by line and joins the lines with no separator, turning each '+' into
	 * &#43;. It then posts the text URL-encoded as filedata, together with verid, control, verdate
	 * and catid. Returns the trimmed server response, or a fixed error text after any exception.
	 */
	public String uploadDraw(String path, URL url) {
		String response = "";
	    try {
			TextFileReader readfile = new TextFileReader(path,true);
			StringBuffer strbuff = new StringBuffer();
			String strline = "";
			while ((strline = readfile.readLine())!=null) {
				strline = strline.replace("+","&#43;");
				strbuff.append(strline);
			}
	    	String data = "";
	        data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
	        // control is the Md5Util hash of user id, an underscore and event number, the same
	        // value sent by the other requests.
	        data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
	        data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");
	        data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
	        data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode(""+category.getCategoryNumber(), "UTF-8");
	        strbuff = null;
		    HttpConnection con = new HttpConnection(url);
		    con.setPostData(data);
			response = con.getResponse().trim();
			MainFrame.getInstance().getLogger().info(response);
			con = null;
			return response;
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error on uploading the draw!");
			response = "Error on uploading the draw!";
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Works like uploadDraw except that catid is "point_" plus the category number, for example
	 * point_42 for category 42.
	 */
	public String uploadPointDraw(String path, URL url) {
		String response = "";
	    try {
			TextFileReader readfile = new TextFileReader(path,true);
			StringBuffer strbuff = new StringBuffer();
			String strline = "";
			while ((strline = readfile.readLine())!=null) {
				strline = strline.replace("+","&#43;");
				strbuff.append(strline);
			}
	    	String data = "";
	        data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
	        data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
	        data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");
	        data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
	        data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("point_"+category.getCategoryNumber(), "UTF-8");
	        strbuff = null;
		    HttpConnection con = new HttpConnection(url);
		    con.setPostData(data);
			response = con.getResponse().trim();
			MainFrame.getInstance().getLogger().info(response);
			con = null;
			return response;
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error on uploading the draw!");
			response = "Error on uploading the draw!";
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Posts the same identity fields and catid without any file data; the response only reaches
	 * the dialog and the log when the request succeeds.
	 */
	public void sendGenerateJson(URL url) {
		String response = "";
	    try {
	    	String data = "";
	        data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getNumber(), "UTF-8");
	        data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
	        data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode(""+EventData.getInstance().getStartDate(), "UTF-8");
	        data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode(""+category.getCategoryNumber(), "UTF-8");
		    HttpConnection con = new HttpConnection(url);
		    con.setPostData(data);
			response = con.getResponse().trim();
			progressDialog.appendLine("Response " + category.getCategoryName() + ": " + response + "\n");
			MainFrame.getInstance().getLogger().info(response);
			con = null;
		} catch (Exception e) {
			// failures of this request are ignored
		}
	}

	/**
	 * Only clears the flag. The loop sees it before the next category, so the category in
	 * progress, including a running DrawRecordSync wait, completes first.
	 */
	public void stop() {
		running = false;
		MainFrame.getInstance().getLogger().info("Stopping Synchronizing Draws...");
	}

}
