/*
 * Shows one pool of a category's elimination draw in an internal frame and acts on its menu
 * commands. The constructor loads the category, fills the shared delete lists and builds the draw
 * panel. For new draws it can also register an animation list in EventData under category number +
 * pool, then registers with the result window and can save at once. actionPerformed matches each
 * command against translated labels to export images, print, save, remove competitors or hand over
 * to the record frame. Closing unregisters the pool and runs checkAndSave, which rewrites draw
 * files only after confirmation and only while no winner has been recorded.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualAddWindow;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw2.DrawMenu;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawList;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.writedraw.data.DrawFileDeleter;
import org.belrerio.set.pdf2.EliminationDrawPdf;
import org.belrerio.set.print2.DrawSheetPrinter;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawFrame extends ScrollDesktopFrame implements ActionListener {

	private static final long serialVersionUID = -6412687876394889293L;
	public static final int FRAME_WIDTH = 1020;
	public static final int FRAME_HEIGHT = 720;

	/**
	 * Names of this pool, index-aligned with lastNames; the delete-competitor branch compacts both
	 * arrays together.
	 */
	private String[] firstNames;
	private String[] lastNames;
	private String[] seedFirstNames;
	private String[] seedLastNames;
	/**
	 * Output slots that SingleDrawLayout fills when the draw is turned into a record, sized 31 or
	 * 144 at that point.
	 */
	private String[] resultFirstNames;
	private String[] resultLastNames;
	private int[] seedNumbers, rowIndices, columnIndices;

	private String categoryName;
	private String title;
	int entryCount;
	private String poolName;
	/**
	 * Keeps the pool name as passed in, before an empty name is turned into "1".
	 */
	private String originalPoolName;
	private int poolCount;
	int spacingX;
	int spacingY;
	private EliminationDrawPanel drawPanel;
	private ArrayList<String> athleteNames;
	private ArrayList<String> athleteIds;
	private CategoryInfo category;
	/**
	 * Loaded lazily on the first record command.
	 */
	private CompetitionSettings categoryEvent;
	private DrawMenu menuBar;

	/**
	 * Cleared by saveDraw and passed on to any frame rebuilt after a competitor is removed.
	 */
	private boolean isNewDraw = false;

	ResultSet resultSetA, resultSetB, resultSetC, resultSetD, resultSetE, resultSetF, resultSetG,
	resultSetH;

	public DrawFrame(int entryCount, String categoryName, String title, String[] firstNames,
			String[] lastNames, String pool, String[] seedFirstNames, String[] seedLastNames,
			int poolCount, boolean isNewDraw) {

		try {

			// Any exception from the lookup is swallowed, so category keeps its null default.
			category = CategoryDao3.findByName(categoryName);

		} catch (Exception err) {
		}

		athleteNames = new ArrayList<>();
		athleteIds = new ArrayList<>();
		// The same two list objects go to the panel and later to DrawRecorder, so marks made on
		// the panel reach the saved draw.
		DeleteListLoader.loadDeleteLists(category, athleteNames, athleteIds);

		drawPanel = new EliminationDrawPanel(FRAME_WIDTH, FRAME_HEIGHT, entryCount, categoryName,
				title, firstNames, lastNames, pool, athleteNames, category, poolCount, athleteIds);
		this.setLayout(new BorderLayout());
		// Pool 2 of 3 of category U18 gives the title "U18 2/3".
		this.setTitle(categoryName + " " + pool + "/" + poolCount);

		JScrollPane scrollPane = new JScrollPane(drawPanel);

		// SIMPLE_SCROLL_MODE repaints the whole viewport on each scroll instead of blitting.
		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setSize(FRAME_WIDTH, FRAME_HEIGHT + 10);
		scrollPane.setBackground(Color.WHITE);
		this.add(scrollPane, BorderLayout.CENTER);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the pane: on a 1920x1080 screen x = (1920 - 1020) / 2 = 450 and y = (1080 - 730)
		// / 2 = 175.
		scrollPane.setBounds((screenSize.width - FRAME_WIDTH) / 2,
				(screenSize.height - (FRAME_HEIGHT + 10)) / 2, FRAME_WIDTH, FRAME_HEIGHT + 10);
		Image image = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the logo image is loaded before it is used as the frame icon; an
		// interruption is ignored.
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(image, 0);
		try {
			mediaTracker.waitForAll();
		} catch (InterruptedException ex) {
		}

		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.entryCount = entryCount;
		this.title = title;
		this.categoryName = categoryName;

		this.poolName = pool;
		this.originalPoolName = pool;
		this.seedFirstNames = seedFirstNames;
		this.seedLastNames = seedLastNames;
		this.poolCount = poolCount;
		this.isNewDraw = isNewDraw;

		// Every later Integer.parseInt(poolName) relies on this default. The animation list key
		// and the title still use the raw pool value.
		if (poolName.equals(""))
			poolName = "1";

		// The animation list is built only for a new draw when the draw-animation setting is the
		// string "true".
		if (isNewDraw && AppSettings.getSetDrawAnimation().equals("true")) {
			JPanel pathList = new JPanel();
			pathList.setLayout(new BorderLayout());
			DrawList l5 = new DrawList(category, drawPanel, category.getCategoryNumber() + pool,
					categoryName + " " + pool + "/" + poolCount);
			pathList.add(new JScrollPane(l5), BorderLayout.CENTER);
			// With several pools the list wraps horizontally along the bottom edge, 70 pixels high
			// for two pools and 30 for more. A single pool puts it on the right.
			if (poolCount > 1) {

				l5.setHorizontalWrap();

				l5.setVisibleRowCount(-1);

				pathList.setPreferredSize(new Dimension(300, 70));

				if (poolCount > 2)
					pathList.setPreferredSize(new Dimension(300, 30));

				this.add(pathList, BorderLayout.SOUTH);
			} else
				this.add(new JScrollPane(pathList), BorderLayout.EAST);

			// With one pool, both the displayed items and getItems() hold this pool's names. With
			// several pools the display lists every participant of the category with a club
			// suffix, while getItems() keeps only this pool's names.
			if (poolCount == 1)
				for (int i = 0; i < firstNames.length; i++) {
					l5.addItem(firstNames[i] + " " + lastNames[i]);

					l5.getItems().add(firstNames[i] + " " + lastNames[i]);
				} else {

					// Alle Starten der Kategorie auslesen
					CategoryNames result = ParticipantLoader.loadParticipants(category,
							DrawOptionFormatter.currentDrawOption(), true, true, "ASC", "");

					String[] allFn = result.getFirstNames();
					String[] allLn = result.getLastNames();
					String[] allClubs = result.getClubs();

					for (int i = 0; i < allFn.length; i++) {
						l5.addItem(allFn[i] + " " + allLn[i]
								+ DrawOptionFormatter.clubOptionSuffix(
										DrawOptionFormatter.currentDrawOption(), allClubs[i]));
					}

					for (int i = 0; i < firstNames.length; i++)
						l5.getItems().add(firstNames[i] + " " + lastNames[i]);
				}

			if (true) {
				// The list is stored under category number + pool and that key is added to the
				// category's list; closeDraw removes both.
				EventData.getInstance().getAthletes().put(category.getCategoryNumber() + pool, l5);
				EventData.getInstance().addToList(category.getCategoryNumber(),
						category.getCategoryNumber() + pool);
			}
		}

		menuBar = new DrawMenu(this, firstNames, lastNames, pool, category, poolCount, true);
		this.setJMenuBar(menuBar);
		// Closing the frame goes through closeDraw, so the same cleanup and save prompt run as for
		// the close command.
		this.addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameClosing(InternalFrameEvent e) {

				closeDraw();
			}

		});
		pack();
		setVisible(true);

		registerWindow();

		// Auto-save sends a synthetic event carrying the translated save label through
		// actionPerformed. Its source is a plain Object, so the menu-item branch is skipped.
		if (MainFrame.getInstance().isSaveDraws()) {

			actionPerformed(new ActionEvent(new Object(), 1,
					Translator.translate("general.save")));
		}
	}

	public void registerWindow() {
		MainFrame.getInstance().getResultWindow().registerWindow(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Separate if blocks, not else-if, so each command is tested against every label in turn.
		String cmd = event.getActionCommand();

		if (cmd.equals(Translator.translate("draw.save.as.gif"))) {
			drawPanel.saveAsImage("gif", categoryName);
		}
		if (cmd.equals(Translator.translate("draw.save.as.bmp"))) {
			drawPanel.saveAsImage("bmp", categoryName);

		}
		if (cmd.equals(Translator.translate("draw.save.as.png"))) {
			drawPanel.saveAsImage("png", categoryName);
		}
		if (cmd.equals(Translator.translate("draw.save.as.jpg"))) {
			drawPanel.saveAsImage("jpg", categoryName);

		}
		if (cmd.equals(Translator.translate("system.close2")))
			closeDraw();

		if (cmd.equals(Translator.translate("draw.generate.record.single"))) {
			// Offers to save first; the record is built only if this pool has not been saved for
			// the current event number.
			checkAndSave();

			if (ResultQueries2.isPoolSaved(category, Integer.parseInt(poolName), EventData
					.getInstance().getNumber())) {

				new MessageDialog(
						Translator.translate("general.error")
								+ "! "
								+ category.getCategoryName()
								+ " "
								+ Translator.translate("draw.save.all.to.write.already.saved"));
			} else {
				if (categoryEvent == null)
					categoryEvent = CategoryDao2.loadCategory(category.getCategoryNumber());

				try {
					MainFrame.getDrawErrors()
							.remove("" + category.getCategoryNumber());
				} catch (Exception err) {
				}

				// More than four names in a round-robin setting (1 or 2) get 144 layout slots, all
				// other cases 31.
				if (firstNames.length > 4 && (categoryEvent.getRoundRobin() == 1 || categoryEvent.getRoundRobin() == 2)) {
					resultFirstNames = new String[144];
					resultLastNames = new String[144];
					rowIndices = new int[144];
					columnIndices = new int[144];
					seedNumbers = new int[144];
				} else {
					resultFirstNames = new String[31];
					resultLastNames = new String[31];
					rowIndices = new int[31];
					columnIndices = new int[31];
					seedNumbers = new int[31];
				}

				// The seed mode stored for the category is passed as the forced seeding number.
				int forcedSeedingNumber = DrawQueries.getSeedMode(category);
				SingleDrawLayout.layoutDraw(firstNames, lastNames, resultFirstNames,
						resultLastNames, rowIndices, columnIndices, seedNumbers, category, false,
						Integer.parseInt(poolName), forcedSeedingNumber);

				try {
					// The open-draw entry is removed before this frame is replaced by the record
					// frame of the draw3 package.
					EventData.getInstance().removeOpenDraw(categoryName, Integer.parseInt(poolName));
				} catch (Exception err) {
				}

				new org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame(entryCount,
						categoryName, title, resultFirstNames, resultLastNames, poolName,
						rowIndices, columnIndices, seedNumbers, true, poolCount);
				setVisible(false);
				dispose();
			}

		}
		if (event.getSource() instanceof JMenuItem) {

			JMenuItem mi = (JMenuItem) event.getSource();
			// The item's parent popup is invoked by the submenu whose text tells delete from
			// cancel.
			JPopupMenu popUp = (JPopupMenu) mi.getParent();
			JMenu menu = (JMenu) popUp.getInvoker();

			if (menu.getText().equals(Translator.translate("draw.delete.competitor"))) {
				try {

					for (int i = 0; i < firstNames.length; i++) {

						// Competitors are matched by "first last", so the first of two identical
						// names is the one removed.
						if (cmd.equals(firstNames[i] + " " + lastNames[i])) {

							// The blanked entry is swapped forward until it reaches the end. For
							// [A, B, C], deleting B gives [A, "", C], then [A, C, ""], and the
							// copy below keeps [A, C].
							firstNames[i] = "";
							lastNames[i] = "";

							for (int j = 0; j < firstNames.length - 1; j++) {
								int f1 = j + 1;

								for (int j2 = f1; j2 < firstNames.length; j2++) {

									if (firstNames[j].equals("") && lastNames[j].equals("")) {

										String temp = firstNames[j];
										String temp2 = lastNames[j];

										firstNames[j] = firstNames[j2];
										lastNames[j] = lastNames[j2];

										firstNames[j2] = temp;
										lastNames[j2] = temp2;

										break;
									}
								}
							}
							String[] firstNamesNew = new String[firstNames.length - 1];
							String[] lastNamesNew = new String[lastNames.length - 1];

							for (int j = 0; j < firstNamesNew.length; j++) {
								firstNamesNew[j] = firstNames[j];
								lastNamesNew[j] = lastNames[j];
							}
							// The rebuilt frame is EliminationDrawFrame above 16 names and
							// DrawFrame otherwise, with the same arguments.
							if (firstNamesNew.length > 16) {
								new EliminationDrawFrame(firstNamesNew.length, categoryName, title,
										firstNamesNew, lastNamesNew, poolName, seedFirstNames,
										seedLastNames, poolCount, isNewDraw);
							} else {
								new DrawFrame(firstNamesNew.length, categoryName, title,
										firstNamesNew, lastNamesNew, poolName, seedFirstNames,
										seedLastNames, poolCount, isNewDraw);
							}
							// Replaces the pool stored in EventData with the reduced name lists
							// before this frame is disposed.
							EventData.getInstance().addPool(
									new CategoryEntry(category, firstNamesNew, lastNamesNew, Integer
											.parseInt(poolName)));
							setVisible(false);
							dispose();
							break;
						}
					}

				} catch (Exception err) {
					new MessageDialog(Translator.translate("draw.error.delete.name"));
				}
			}

			if (menu.getText().equals(Translator.translate("draw.cancel.competitor"))) {
				try {
					// Cancelling only toggles the competitor's mark on the panel; the name arrays
					// are unchanged.
					drawPanel.toggleDeletedCompetitor(cmd);

				} catch (Exception err) {
					err.printStackTrace();
				}

			}
		}

		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			try {
				// Each hand-over to another window first drops this pool from EventData's open
				// draws.
				EventData.getInstance().removeOpenDraw(categoryName, Integer.parseInt(poolName));
			} catch (Exception err) {
			}

			ManualAddWindow add = new ManualAddWindow(category.getCategoryName(), category.getTeam());

			setVisible(false);
			dispose();

		}

		if (cmd.equals(Translator.translate("general.save"))) {

			saveDraw();
		}

		if (cmd.equals(Translator.translate("print.as.pdf"))) {

			try {
				MainFrame.getDrawErrors().remove("" + category.getCategoryNumber());
			} catch (Exception err) {
			}

			// The shared chooser is switched to directories, and backslashes in the chosen path
			// become forward slashes.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser()
					.setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.DIRECTORIES_ONLY);
			if (MainFrame.getInstance().getFileChooser().showSaveDialog(DrawFrame.this) == JFileChooser.APPROVE_OPTION) {
				new EliminationDrawPdf(
						MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
								.replace('\\', '/'), entryCount, firstNames, lastNames,
								categoryName, poolName, title, poolCount);
			}
		}

		if (cmd.equals(Translator.translate("print.print"))) {
			try {
				MainFrame.getDrawErrors().remove("" + category.getCategoryNumber());
			} catch (Exception err) {
			}

			// The print-table flag exists only while the printer is prepared and run. It is
			// deleted after the dialogs even if the user cancels.
			PrintTableFlag.createPrintTableFlag();

			DrawSheetPrinter prepare4 = new DrawSheetPrinter("temp/printTable.txt", entryCount,
					firstNames, lastNames, categoryName, title, poolName, poolCount);

			// Standard-Seite anzeigen und Parameter wählen
			if (prepare4.setDefaultPage()) {
				// Druck-Dialog öffnen
				if (prepare4.showPrintDialog()) {
					// Starten
					try {
						prepare4.startPrinting();
					} catch (Exception err) {
						System.err.println(err.toString());
						err.printStackTrace();
					}
				}
			}
			PrintTableFlag.deletePrintTableFlag();

		}

		if (cmd.equals(Translator.translate("draw.error.algo.title"))) {
			try {
				EventData.getInstance().removeOpenDraw(categoryName, Integer.parseInt(poolName));
			} catch (Exception err) {
			}
			new ManualDrawFrame(categoryName);
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("Mirror Draw"))) {
			// The panel follows the menu checkbox. The viewport then moves to the right edge for a
			// mirrored draw and to the top-left otherwise.
			drawPanel.setMirrorDraw(menuBar.getMirrorDraw().isSelected());

			if (menuBar.getMirrorDraw().isSelected()) {

				try {
					// invokeLater runs the scroll after the events already queued, so it uses the
					// panel's current width.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {

							Rectangle rect = new Rectangle(drawPanel.getWidth() - 1, 0,
									drawPanel.getWidth(), 1);

							drawPanel.scrollRectToVisible(rect);

						}
					});
				} catch (Exception err2) {
				}

			} else {

				try {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {

							Rectangle rect = new Rectangle(0, 0, 1, 1);
							drawPanel.scrollRectToVisible(rect);

						}
					});
				} catch (Exception err2) {
				}
			}

		}

	}

	/**
	 * Clears the category's draw-error entry, then refuses an empty pool. Otherwise it replaces
	 * the stored draw with the current names and delete lists.
	 */
	public void saveDraw() {
		try {
			MainFrame.getDrawErrors().remove("" + category.getCategoryNumber());
		} catch (Exception err) {
		}

		if (firstNames.length < 1) {

			new MessageDialog(Translator.translate("draw.error.lessstarter"));

		} else {

			DrawRecorder.replaceIndividualDraw(category, firstNames, lastNames, poolName,
					athleteNames, athleteIds);
			isNewDraw = false;
		}
	}

	/**
	 * Manipuliere Felder nicht wenn schon Ergebnisse vorhanden sind
	 */
	public void checkAndSave() {
		// Continues only with two or more names, or with exactly one when the one-competitor
		// setting is "true", and only if the user confirms the save.
		if (firstNames.length > 1
				|| (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && firstNames.length == 1)) {
			if (ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"),
					Translator.translate("general.attention"), this) == JOptionPane.YES_OPTION)
				saveDraw();
			else
				return;
		} else
			return;
		try {

			// When results for the category already exist for this event, the user is asked
			// whether to overwrite.
			if (ResultQueries2.isCategorySaved(category, EventData.getInstance().getNumber())) {
				int overRide = ConfirmDialog
						.confirm(category.getCategoryName()
								+ " "
								+ Translator.translate("draw.save.all.to.write.already.saved")
								+ "\n"
								+ Translator.translate("question.delete.overwrite.file2"),
								Translator.translate("general.attention"), this);
				if (overRide == JOptionPane.YES_OPTION) {

					// Overwriting is allowed only without consolation pools, saved pool results or
					// a double-elimination entry; otherwise the message below is shown.
					if (!ConsolationPoolDao.hasPoolsForCategory(category)
							&& !PoolResultQueries.hasSavedResults(category, EventData.getInstance()
									.getNumber())
									&& !DoubleEliminationDao.hasBracketEntry(category, EventData
											.getInstance().getNumber())) {
						boolean hasNoWinner = true;

						SearchTree mainTree = BracketBuilder.buildTree(category, DrawOptionFormatter.currentDrawOption());

						// Levels 1 to rounds-1 are scanned, and the scan stops at the first node
						// whose own name and both children's names are filled, meaning a fight
						// already has a winner. Levels holding a single node are skipped.
						int rounds = mainTree.countLevels();

						for (int i = 1; i < rounds; i++) {

							if (!hasNoWinner)
								break;

							mainTree.clearNodes();
							mainTree.collectLevel(i, null);
							mainTree.sortAscending();
							if (mainTree.getNodes().size() > 1) {
								for (int m = 0; m < mainTree.getNodes().size(); m++) {
									if (!mainTree.getNodes().get(m).getLastName().equals("")
											&& mainTree.getNodes().get(m).getChildren()[0] != null
											&& !mainTree.getNodes().get(m).getChildren()[0].getLastName()
											.equals("")
											&& mainTree.getNodes().get(m).getChildren()[1] != null
											&& !mainTree.getNodes().get(m).getChildren()[1].getLastName()
											.equals("")) {
										hasNoWinner = false;
										break;
									}
								}
							}
						}

						if (hasNoWinner) {
							// Pool löschen
							DrawFileDeleter.deleteDrawFiles(category);

							DrawWriter.startWriteSelectedProgress(new Object[] { category
									.getCategoryName() });
						} else {
							System.out
							.println("Draw record has already winners -> dont change it! "
									+ category.getCategoryName());
							new MessageDialog(
									Translator.translate("general.error")
									+ "! "
									+ category.getCategoryName()
									+ " "
									+ Translator.translate("draw.save.all.to.write.already.saved")
									+ "\n"
									+ "And Winners are already recorded! Draw record will not be automatically replaced!");
						}
						// Returning here skips the consolation message, which applies only when
						// the check above failed.
						return;
					}
					new MessageDialog(
							Translator.translate("delete.writedraw.checktrost.true"));
				}
			}
		} catch (Exception err) {

		}
	}

	/**
	 * Close frame and unload data
	 */
	private void closeDraw() {
		// Each removal has its own try, so a failure in one does not stop the others.
		try {
			// poolName is used here because an empty pool name has already been turned into "1".
			EventData.getInstance().removeOpenDraw(category.getCategoryName(),
					Integer.parseInt(poolName));
		} catch (Exception err) {
		}
		try {
			EventData.getInstance().removeFromList(category.getCategoryNumber(),
					category.getCategoryNumber() + poolName);
		} catch (Exception err) {

		}
		try {
			EventData.getInstance().getAthletes().remove(category.getCategoryNumber() + poolName);
		} catch (Exception err) {

		}

		// The save prompt appears before the frame is hidden, and the result window is
		// unregistered last.
		checkAndSave();
		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow().unregisterWindow();
	}

}
