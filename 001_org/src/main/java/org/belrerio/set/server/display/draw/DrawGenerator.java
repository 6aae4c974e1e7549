/*
 * Exports the elimination draws of categories as one XML file per category into a folder the user
 * picks. The constructor stores the progress window and the optional name filter, then runs
 * generateDraws at once, so the whole export happens during construction on the calling thread.
 * For each selected category it asks for an optional replacement name or ID, builds a contest
 * document, lays out every non-empty pool, turns each layout into a search tree and appends that
 * tree's matches to the document before saving it. The category field holds the category currently
 * being processed.
 */
package org.belrerio.set.server.display.draw;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdom.Document;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.export2.ContestXml;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class DrawGenerator {

	private ProgressDialog output;
	private CategoryInfo category;
	/**
	 * True only when the constructor created the progress window itself; in that case a finish
	 * dialog is shown at the end of generateDraws.
	 */
	private boolean ownsWindow = false;
	/**
	 * Category names to export; null exports every category, otherwise a category runs only when
	 * some entry's toString equals its name.
	 */
	private Object categoryFilter[];

	public DrawGenerator(ProgressDialog info, Object todo[]) {
		if (info == null) {
			info = new ProgressDialog();
			output = info;
			ownsWindow = true;
			
			info.appendMessage("-> " + Translator.translate("general.process.running.wait") + "\n");
		} else {
			output = info;
		}
		// The wait cursor set here is reset to the default at the end of generateDraws, also after
		// an error or a cancelled folder choice.
		info.setCursor(new Cursor(Cursor.WAIT_CURSOR));		
		categoryFilter = todo;
		generateDraws();
	}

	public void generateDraws() {
		try {
			ArrayList<String> auslosungen = DrawQueries.getAllCategoryNames();
			if (auslosungen.size() > 0) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
				// Cancelling the folder chooser skips the whole export, so no file is written.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog((Component) null) == JFileChooser.APPROVE_OPTION) {
					String savepath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString();
					// Backslashes become forward slashes, e.g. C:\out\draws becomes C:/out/draws,
					// before the path is handed to saveDocument.
					savepath = savepath.replace('\\', '/');
					// the same field is reused for every category, so the last entered text is preset
					JTextField tfnumber = new JTextField(30);
					for (int c = 0; c < auslosungen.size(); c++) {
						category = CategoryDao3.findByNumber(Integer.parseInt(auslosungen.get(c)));
						CompetitionSettings catev = CategoryDao2.loadCategory(category.getCategoryNumber());
						int seedmode = DrawQueries.getSeedMode(category);

						boolean proceed = true;
						if (categoryFilter != null) {
							proceed = false;
							for (int b1 = 0; b1 < categoryFilter.length; b1++) {
								if (categoryFilter[b1].toString().equals(category.getCategoryName())) {
									proceed = true;
									break;
								}
							}
						}

						if (proceed == true) {
							output.appendMessage("-> " + Translator.translate("general.running.process") + (c + 1) + "/"
									+ auslosungen.size() + " " + category.getCategoryName() + "\n");
							
							// Cancel or a blank entry leaves newcatid empty, so the file keeps the
							// category name and addMatches receives an empty ID.
							int response = JOptionPane.showConfirmDialog(null, tfnumber,
									"Change Name/ID of category: " + category.getCategoryName(),
									JOptionPane.OK_CANCEL_OPTION);
							
							String newcatid = "";
							if (response == JOptionPane.OK_OPTION) {
								if (!tfnumber.getText().trim().equals("")) {
									newcatid = tfnumber.getText().trim();
								}
							}
							
							Document doc = ContestXml.createContestsDocument(category, catev);

							// Categories whose round-robin setting is 5 get no pool processing and
							// no file at all.
							if (catev.getRoundRobin() != 5) {
								ArrayList<String> pools = DrawQueries.listPools(category,
										EventData.getInstance().getNumber());
								for (int i = 0; i < pools.size(); i++) {
									int pool = Integer.parseInt(pools.get(i));
									int poolSize = DrawQueries.countPoolEntries(category, pool);

									if (poolSize > 0) {
										// Layout array size: 31 for up to 16 entries, 63 above
										// that, and 144 for more than 4 entries when round robin
										// is 1 or 2, overriding both. E.g. 6 entries with round
										// robin 2 give 144, 20 entries with round robin 0 give 63.
										int len = 31;
										if (poolSize > 16) {
											len = 63;
										}

										if ((poolSize > 4) && (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2)) {
											len = 144;
										}

										String vor[] = new String[poolSize];
										String nach[] = new String[poolSize];
										int[] nameid = new int[poolSize];
										// Fills vor, nach and nameid with the pool's poolSize
										// participants, passing the translated club/nation option
										// text.
										DrawQueries.loadPoolParticipantsWithIds(
												category, vor, nach,
												Translator.translate("draw.option.club.nation.long.short"), pool,
												nameid);
										String VornameNeu[] = new String[len];
										String NachNeu[] = new String[len];
										int xPositions[] = new int[len];
										int yPositions[] = new int[len];
										int fieldpos[] = new int[len];
										int nameidnew[] = new int[len];

										// Pools above 16 entries use the pool-table generator,
										// named in full because it shares this class's simple
										// name; smaller pools use the single layout, which also
										// fills nameidnew.
										if (poolSize > 16) {
											org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator.generate(vor, nach, VornameNeu, NachNeu,
													xPositions, yPositions, fieldpos, pool, category, seedmode);
										} else {
											SingleDrawLayout.layoutDraw(vor, nach, VornameNeu, NachNeu, xPositions,
													yPositions, fieldpos, category, false, nameid, nameidnew, pool,
													seedmode);
										}

										MatchPoolMap poolMap = new MatchPoolMap();
										// The large-pool MatchPool keeps the original nameid order
										// with flag 1, while the small-pool one takes the
										// reordered nameidnew with flag 0.
										if (poolSize > 16) {
											poolMap.getPoolsById().put(pool, new MatchPool(nameid, category,
													VornameNeu, NachNeu, pool, fieldpos, 1));
										} else {
											poolMap.getPoolsById().put(pool, new MatchPool(nameidnew, category,
													VornameNeu, NachNeu, pool, fieldpos, 0));
										}

										SearchTree baum = null;
										baum = BracketBuilder.buildPoolTreeFromData(category, DrawOptionFormatter.currentDrawOption(),
												pool, poolMap);

										// A fresh, empty points map is passed for every pool.
										HashMap<Integer, Integer> points = new HashMap<Integer, Integer>();
										ContestXml.addMatches(doc, baum, category, pool, points, catev, newcatid);

									}
								}
								// A non-empty new ID replaces the category name as the file name;
								// either one goes through sanitizeFileName first.
								String filename = InputValidator.sanitizeFileName(category.getCategoryName()) + ".xml";
								if (!newcatid.equals("")) {
									filename = InputValidator.sanitizeFileName(newcatid) + ".xml";
								}
								ContestXml.saveDocument(doc, savepath, filename);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the loop, so categories after the failing one are not exported;
			// the message goes to the log and to the progress window.
			e.printStackTrace();
			MainFrame.getInstance().getLogger().info("Error Generating Draw: " + e.getMessage());
			output.appendMessage("-> Error Generating Draw: " + e.getMessage() + "\n");
		}

		output.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (ownsWindow) {
			new MessageDialog(Translator.translate("general.process.finished"));
		}
	}

}
