/*
 * Shows one pool of an elimination draw as an internal frame and handles its menu commands. The
 * constructor looks up the category by name, loads its seed and reserve lists and builds the
 * EliminationDrawSidePanel inside a scroll pane. For a new draw with animation switched on, it
 * also builds a DrawList of names and registers it in EventData under the category number plus
 * pool text. It then attaches a DrawMenu with this frame as listener, registers with the main
 * frame's result window and saves at once when the main frame's save flag is set. actionPerformed
 * dispatches each command by its translated text, several of them replacing this frame with
 * another window; closeDraw undoes the EventData entries and offers to save.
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
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualAddWindow;
import org.belrerio.set.mode.elimination.auslosung.manual.ManualDrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw2.DrawMenu;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawList;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.pdf2.PoolDrawPdf;
import org.belrerio.set.print2.ListPrinter;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class EliminationDrawFrame extends ScrollDesktopFrame implements ActionListener {

	private static final long serialVersionUID = -8698966142900661143L;
	// Konstanten
	public static final int WINDOW_WIDTH = 1020;
	/**
	 * Together with WINDOW_WIDTH sets the side panel's size; the scroll pane gets 10 more in
	 * height.
	 */
	public static final int WINDOW_HEIGHT = 720;
	/**
	 * Parallel arrays: firstNames[i] and lastNames[i] name the same competitor; the seeded pair is
	 * only passed on when the frame is rebuilt.
	 */
	private String[] firstNames, lastNames, lastNamesSeeded, firstNamesSeeded;
	/**
	 * Slot arrays, parallel and 63 long, filled by DrawGenerator.generate before they go to
	 * DrawWriteFrame.
	 */
	private String[] slotNames, slotLastNames;
	private int[] slotSeeds;
	private int[] slotRanks;
	private int[] slotFlags;
	private String eventKey, drawTitle;
	int competitorCount;
	private String poolName, poolCode;
	private CategoryInfo drawData;

	ResultSet unusedResultA;
	ResultSet unusedResultB;
	ResultSet unusedResultC;
	ResultSet unusedResultD;
	ResultSet unusedResultE;
	ResultSet unusedResultF;
	ResultSet unusedResultG;
	private EliminationDrawSidePanel drawPanel;

	private ArrayList<String> seedList;
	private ArrayList<String> reserveList;

	/**
	 * Number of pools in the category, shown after the slash in the title.
	 */
	private int poolSize;

	/**
	 * Taken from the constructor, cleared after a successful save and passed on when the frame is
	 * rebuilt after a deletion.
	 */
	private boolean isNewDraw = false;

	private DrawMenu menuBar;

	private JScrollPane scrollPane;

	public EliminationDrawFrame(int anzahl, String k, String Titel,
			String[] Vorname, String[] NachName, String Pool, String[] seedVorname, String[] seedNachname, int countPool, boolean isnewdraw) {

		// A lookup failure is swallowed and leaves drawData null.
		try {
			drawData = CategoryDao3.findByName(k);
		} catch (Exception e) {
		}

		seedList = new ArrayList<String>();
		reserveList = new ArrayList<String>();

		// Fills both lists from drawData; the same list objects go to the side panel and to
		// DrawRecorder when saving.
		DeleteListLoader.loadDeleteLists(drawData, seedList, reserveList);
		// GUI-Elemente
		drawPanel = new EliminationDrawSidePanel(WINDOW_WIDTH, WINDOW_HEIGHT, anzahl, k, Titel,
				Vorname, NachName, Pool, seedList, drawData, countPool, reserveList);

		// Title is the category, the pool text and the pool count, e.g. "U12 2/3" for pool 2 of 3.
		setTitle(k + " " + Pool + "/" + countPool);
		// sicherstellen, dass das Logo geladen ist bevor das Fenstericon
		// angezeigt wird
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Waits for the logo to load; an interrupt is ignored.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setFrameIcon(new ImageIcon(Translator
				.translate("window.logo.small")));

		scrollPane = new JScrollPane(drawPanel);
		// SIMPLE_SCROLL_MODE repaints the whole visible area on each scroll instead of copying
		// pixels.
		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setSize(WINDOW_WIDTH, WINDOW_HEIGHT + 10);
		scrollPane.setBackground(Color.WHITE);

		add(scrollPane);

		firstNames = Vorname;
		lastNames = NachName;
		firstNamesSeeded = seedVorname;
		lastNamesSeeded = seedNachname;
		competitorCount = anzahl;
		eventKey = k;
		drawTitle = Titel;
		poolName = Pool;
		// poolCode keeps the raw pool text, while poolName below gets "1" when the text is empty.
		poolCode = Pool;
		poolSize = countPool;
		isNewDraw = isnewdraw;

		// Integer.parseInt(poolName) is used by the generate, close and delete paths, so a pool
		// with empty pool text is treated as pool 1.
		if (poolName.equals("")) {
			poolName = "1";
		}

		if (isnewdraw) {
			// The name list is only built for a new draw when the animation setting reads exactly
			// "true".
			if (AppSettings.getSetDrawAnimation().equals("true")) {

				JPanel pathlist = new JPanel();
				pathlist.setLayout(new BorderLayout());

				// The key is the category number followed by the raw pool text, e.g. category 12
				// with pool "2" gives "122"; the same key is used in EventData below.
				DrawList athlist = new DrawList(drawData, drawPanel, drawData.getCategoryNumber() + Pool, k + " " + Pool + "/" + countPool);

				pathlist.add(new JScrollPane(athlist), BorderLayout.CENTER);
				// With several pools the list runs along the bottom and wraps horizontally (a
				// visible row count of -1 fits as many as the width allows). It is 70 high, or 30
				// high for more than two pools; a single pool puts it on the right.
				if (countPool > 1) {
					athlist.setHorizontalWrap();
					athlist.setVisibleRowCount(-1);
					pathlist.setPreferredSize(new Dimension(300, 70));
					if (countPool > 2) {
						pathlist.setPreferredSize(new Dimension(300, 30));
					}
					add(pathlist, BorderLayout.SOUTH);
				} else {
					add(pathlist, BorderLayout.EAST);
				}

				// For a single pool both the shown entries and getItems() hold this pool's names.
				// Otherwise the shown entries list every participant of the category with the draw
				// option's club suffix, while getItems() holds only this pool's names.
				if (countPool == 1) {
					for (int index = 0; index < Vorname.length; index++) {
						athlist.addItem(Vorname[index] + " " + NachName[index]);
						athlist.getItems().add(Vorname[index] + " " + NachName[index]);
					}
				} else {
					CategoryNames nomcat = ParticipantLoader.loadParticipants(drawData, DrawOptionFormatter.currentDrawOption(), true, true, "ASC", "");

					String[] voral = nomcat.getFirstNames();
					String[] nachal = nomcat.getLastNames();
					String[] vereinal = nomcat.getClubs();

					for (int index = 0; index < voral.length; index++) {
						athlist.addItem(voral[index] + " " + nachal[index]
								+ DrawOptionFormatter.clubOptionSuffix(DrawOptionFormatter.currentDrawOption(), vereinal[index]));
					}

					for (int index = 0; index < Vorname.length; index++) {
						athlist.getItems().add(Vorname[index] + " " + NachName[index]);
					}
				}

				// closeDraw removes both entries again.
				EventData.getInstance().getAthletes().put(drawData.getCategoryNumber() + Pool, athlist);
				EventData.getInstance().addToList(drawData.getCategoryNumber(), drawData.getCategoryNumber() + Pool);
			}
		}

		// Menü
		menuBar = new DrawMenu(this, Vorname, NachName, Pool, drawData, countPool, true);
		setJMenuBar(menuBar);

		// Closing the internal frame by its window control goes through closeDraw, as the close
		// menu command does.
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent arg0) {
				closeDraw();
			}
		});
		pack();
		setVisible(true);

		registerWindow();

		// Sends a synthesized "general.save" command through actionPerformed, which calls
		// saveDraw.
		if (MainFrame.getInstance().isSaveDraws()) {
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("general.save")));
		}
	}

	public void registerWindow() {
		MainFrame.getInstance().getResultWindow().addFrame(this);
	}

	/*
	 * Verarbeitet die Befehle aus Menü und Kontextmenü des Auslosungsfensters
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Each command is compared with translated texts in separate ifs, so later branches are
		// still tested after one matches.
		String cmd = evt.getActionCommand();
		// Image export in four formats, named after the category key.
		if (cmd.equals(Translator.translate("draw.save.as.gif"))) {
			drawPanel.saveAsImage("gif", eventKey);
		}
		if (cmd.equals(Translator.translate("draw.save.as.bmp"))) {
			drawPanel.saveAsImage("bmp", eventKey);
		}
		if (cmd.equals(Translator.translate("draw.save.as.png"))) {
			drawPanel.saveAsImage("png", eventKey);
		}
		if (cmd.equals(Translator.translate("draw.save.as.jpg"))) {
			drawPanel.saveAsImage("jpg", eventKey);
		}
		if (cmd.equals(Translator.translate("system.close2"))) {
			closeDraw();
		}
		if (cmd.equals(Translator.translate("draw.generate.record.single"))) {
			// The user is first offered a save of the current list (only with two or more names);
			// generation is then refused when this pool is already saved for the event.
			confirmSave();

			if (ResultQueries2.isPoolSaved(drawData,
					Integer.parseInt(poolName), EventData.getInstance().getNumber())) {
				new MessageDialog(
						Translator.translate("general.error") + "! " + drawData.getCategoryName() + " "
								+ Translator.translate("draw.save.all.to.write.already.saved"));
			} else {
				try {
					// Clears any recorded draw error for this category; a failure here is ignored.
					MainFrame.getDrawErrors().remove("" + drawData.getCategoryNumber());
				} catch (Exception e) {
				}

				slotNames = new String[63];
				slotLastNames = new String[63];
				slotSeeds = new int[63];
				slotRanks = new int[63];
				slotFlags = new int[63];

				// The category's seed mode steers how DrawGenerator places the names into the slot
				// arrays.
				int seedmode = DrawQueries.getSeedMode(drawData);

				DrawGenerator.generate(firstNames, lastNames, slotNames,
						slotLastNames, slotSeeds, slotRanks, slotFlags,
						Integer.parseInt(poolName), drawData, seedmode);

				try {
					// The pool stops counting as an open draw once it goes to the write frame.
					EventData.getInstance().removeOpenDraw(eventKey, Integer.parseInt(poolName));
				} catch (Exception e) {
				}

				// This frame is replaced by DrawWriteFrame, which receives the generated slots.
				new DrawWriteFrame(competitorCount, eventKey, drawTitle,
						slotNames, slotLastNames, poolName, slotSeeds,
						slotRanks, slotFlags, true, poolSize);

				setVisible(false);
				dispose();
			}
		}
		if (evt.getSource() instanceof JMenuItem) {
			JMenuItem mi = (JMenuItem) evt.getSource();
			// The clicked item's popup belongs to a submenu, found as the popup's invoker. Its
			// label tells the delete and cancel submenus apart, and the item's command is a
			// competitor's full name.
			JPopupMenu popUp = (JPopupMenu) mi.getParent();
			JMenu menu = (JMenu) popUp.getInvoker();
			if (menu.getText().equals(Translator.translate("draw.delete.competitor"))) {
				try {
					for (int index = 0; index < firstNames.length; index++) {
						if (cmd.equals(firstNames[index] + " "
								+ lastNames[index])) {
							// The match is blanked, then the loops move the blank to the end,
							// swapping a blank at i with i+1; e.g. A,B,C with B deleted becomes
							// A,"",C, then A,C,"".
							firstNames[index] = "";
							lastNames[index] = "";

							for (int i = 0; i < firstNames.length - 1; i++) {
								for (int j = i + 1; j < firstNames.length; j++) {
									if (firstNames[i].equals("") && lastNames[i].equals("")) {
										String vor = firstNames[i];
										String nach = lastNames[i];

										firstNames[i] = firstNames[j];
										lastNames[i] = lastNames[j];

										firstNames[j] = vor;
										lastNames[j] = nach;

										break;
									}
								}
							}

							// Copies all but the last entry, dropping the blank, so the pool
							// shrinks by one.
							String[] Vorname2 = new String[firstNames.length - 1];
							String[] NachName2 = new String[lastNames.length - 1];

							for (int i = 0; i < Vorname2.length; i++) {
								Vorname2[i] = firstNames[i];
								NachName2[i] = lastNames[i];
							}

							// More than 16 remaining names reopen this frame type, while 16 or
							// fewer open DrawFrame; e.g. 17 names minus one leaves 16 and switches
							// to DrawFrame.
							if (Vorname2.length > 16) {
								new EliminationDrawFrame(
										Vorname2.length, eventKey, drawTitle,
										Vorname2, NachName2, poolName,
										firstNamesSeeded, lastNamesSeeded, poolSize, isNewDraw);
							} else {
								new DrawFrame(Vorname2.length, eventKey,
										drawTitle, Vorname2, NachName2,
										poolName, firstNamesSeeded,lastNamesSeeded,
										poolSize, isNewDraw);
							}

							// Registers the shortened pool in EventData with the parsed pool
							// number.
							EventData.getInstance().addPool(
									new CategoryEntry(drawData, Vorname2,
											NachName2, Integer.parseInt(poolName)));

							setVisible(false);
							dispose();
						}
					}
				} catch (Exception e) {
					// Any failure during deletion shows one error message.
					new MessageDialog(
							Translator.translate("draw.error.delete.competitor"));
				}
			}
			if (menu.getText().equals(Translator.translate("draw.cancel.competitor"))) {
				try {
					// Toggles the competitor named by the command on the side panel.
					drawPanel.toggleDeletedCompetitor(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Manual adding: the pool stops being an open draw, and ManualAddWindow opens for the
		// category name and team flag before this frame closes.
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			try {
				EventData.getInstance().removeOpenDraw(eventKey, Integer.parseInt(poolName));
			} catch (Exception e) {
			}

			new ManualAddWindow(drawData.getCategoryName(), drawData.getTeam());

			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("general.save"))) {
			saveDraw();
		}
		if (cmd.equals(Translator.translate("print.as.pdf"))) {
			try {
				MainFrame.getDrawErrors().remove("" + drawData.getCategoryNumber());
			} catch (Exception e) {
			}
			// Sets the chooser to pick a save directory; backslashes in its path become forward
			// slashes before PoolDrawPdf gets it.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(
					javax.swing.JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(
					Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(
					javax.swing.JFileChooser.SAVE_DIALOG);

			if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == javax.swing.JFileChooser.APPROVE_OPTION) {
				new PoolDrawPdf(MainFrame.getInstance().getFileChooser().getSelectedFile()
						.toString().replace('\\', '/'), competitorCount,
						firstNames, lastNames, eventKey, poolName, drawTitle, poolSize);
			}
		}
		// Drucken mit der ListPrinter-Klasse
		if (cmd.equals(Translator.translate("print.print"))) {
			// The print-table flag exists only while printing and is deleted afterwards, whether
			// or not printing ran. Printing starts only when setDefaultPage() returns true and the
			// print dialog is confirmed; the dialog is skipped if the first returns false.
			PrintTableFlag.createPrintTableFlag();
			ListPrinter sfp = new ListPrinter(
					"temp/printTable.txt",
					competitorCount, firstNames, lastNames, eventKey, drawTitle, poolName, poolSize);
			if (sfp.setDefaultPage() && sfp.showPrintDialog()) {
				try {
					sfp.startPrinting();
				} catch (Exception ex) {
					System.err.println(ex.toString());
				}
			}
			PrintTableFlag.deletePrintTableFlag();
		}

		// Switches this pool to a manual draw for the category key and closes this frame.
		if (cmd.equals(Translator.translate("draw.error.algo.title"))) {
			try {
				EventData.getInstance().removeOpenDraw(eventKey, Integer.parseInt(poolName));
			} catch (Exception e) {
			}

			new ManualDrawFrame(eventKey);

			setVisible(false);
			dispose();
		}

		if (cmd.equals(Translator.translate("Mirror Draw"))) {
			// The panel follows the menu check box. The scroll is queued with invokeLater so it
			// runs after the current event, going to the right edge when mirrored and to the
			// top-left otherwise.
			drawPanel.setMirrorDraw(menuBar.getMirrorDraw().isSelected());
			if (menuBar.getMirrorDraw().isSelected()) {
				try {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// A 1-high rectangle starting at the last pixel column makes the
							// viewport scroll fully right.
							Rectangle r = new Rectangle(
									drawPanel.getWidth() - 1, 0, drawPanel
											.getWidth(), 1);
							drawPanel.scrollRectToVisible(r);
						}
					});
				} catch (Exception e) {
				}
			} else {
				try {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							Rectangle r = new Rectangle(0, 0, 1, 1);
							drawPanel.scrollRectToVisible(r);
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Writes this pool's names and the seed and reserve lists through DrawRecorder. Fewer than two
	 * names only show an error, and isNewDraw is cleared only when the write does not throw.
	 */
	public void saveDraw() {
		try {
			MainFrame.getDrawErrors().remove("" + drawData.getCategoryNumber());
		} catch (Exception e) {
		}

		if (firstNames.length < 2) {
			new MessageDialog(
					Translator.translate("draw.error.lessstarter"));
		} else {
			try {
				DrawRecorder.replaceIndividualDraw(drawData, firstNames, lastNames, poolName, seedList, reserveList);
				isNewDraw = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks before saving and saves on a result of 0; with fewer than two names it does nothing.
	 */
	public void confirmSave() {
		if (firstNames.length > 1) {
			if (ConfirmDialog.confirm(
					Translator.translate("draw_point_save_check_question"),
					Translator.translate("general.attention"), this) == 0) {
				saveDraw();
			}
		}
	}

	/**
	 * Each cleanup step has its own try, so one failure does not skip the rest. The open draw is
	 * removed by category name, and the DrawList entries by category number plus poolName. After
	 * the save prompt the frame closes and the result window refreshes.
	 */
	private void closeDraw() {
		try {
			EventData.getInstance().removeOpenDraw(drawData.getCategoryName(), Integer.parseInt(poolName));
		} catch (Exception e) {
		}

		try {
			EventData.getInstance().removeFromList(drawData.getCategoryNumber(), drawData.getCategoryNumber() + poolName);
		} catch (Exception e) {
		}

		try {
			EventData.getInstance().getAthletes().remove(drawData.getCategoryNumber() + poolName);
		} catch (Exception ex) {
		}

		confirmSave();

		setVisible(false);
		dispose();

		MainFrame.getInstance().getResultWindow().refresh();
	}
}
