/*
 * Shows one pool of an elimination draw in an internal frame, where the draw can be edited, saved,
 * exported, printed and used to start follow-up draws. The constructor builds the draw panel
 * inside a scroll pane, loads the category and its competition settings, installs a menu bar that
 * calls back into actionPerformed and itemStateChanged, and registers the frame with the main
 * window's result window. Menu commands are told apart by their translated labels. Several
 * commands end by releasing the panel's resources and disposing of the frame, and closing the
 * frame goes through closeWindow, which first offers to save unsaved changes.
 */
package org.belrerio.set.mode.elimination.auslosung.draw3;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.mode.consolation2.ConsolationAssigner;
import org.belrerio.set.mode.elimination.auslosung.menu.DrawMenuBar;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageTreeMapper;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNames;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechargeNamesLimited;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.print2.PoolSheetPrinter;
import org.belrerio.set.pdf2.DrawPdfWriter;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawWriteFrame extends ScrollDesktopFrame implements ActionListener, ItemListener{
	private static final long serialVersionUID = -3846085389050327312L;
	/**
	 * The panel is built with this size, and the scroll pane gets the same width and ten pixels
	 * more height.
	 */
	public static final int FRAME_WIDTH = 1020;
	public static final int FRAME_HEIGHT = 720;
	private String[] firstNames;
	private String[] lastNames;
	private String categoryName;
	private String title;
	/**
	 * Number of starters; the back command begins its search at index starterCount-1.
	 */
	int starterCount;
	private String poolName;
	private EliminationDrawPanel2 drawPanel;
	private DrawMenuBar menuBar;
	private boolean zoomMode = false;
	private boolean showPairMode = false;
	private boolean writeMode = false;
	private boolean deleteMode = false;
	/**
	 * Point-panel mode is the starting state; itemStateChanged keeps these eight flags so that at
	 * most one is true after a radio selection.
	 */
	private boolean pointPanelMode = true;
	private boolean kataCheckerMode = false;
	private boolean poomsaeCheckerMode = false;
	private boolean dualPointMode = false;
	/**
	 * Held by reference and passed unchanged to saving, printing, PDF export and the repechage
	 * builders.
	 */
	int positionsX[];
	int positionsY[];
	int matchA[];
	int matchB[];
	int matchC[];
	int matchD[];
	int[] fieldPositions;
	CategoryInfo category;
	ResultSet resultSetA;
	ResultSet resultSetB;
	ResultSet resultSetC;
	ResultSet resultSetD;
	ResultSet resultSetE;
	ResultSet resultSetF;
	ResultSet resultSetG;
	private int poolCount;
	private CompetitionSettings eventInfo;

	public DrawWriteFrame(int starterCount, String categoryName,
			String title, String[] firstNames,
			String[] lastNames, String poolName, int[] positionsX, int[] positionsY, int[] fieldPositions, boolean isFirst, int poolCount){
		// general frame stuff
		setTitle(Translator.translate("draw.write")+" - "+categoryName);
		// The logo is loaded and waited for through a MediaTracker before the icon is set from the
		// same translated resource key; an interruption while waiting is ignored.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
		// Replaces the title set above and adds the pool name and pool count, so category "U12",
		// pool "2" and pool count 4 give a title ending in "U12 2/4".
		this.setTitle(Translator.translate("draw.write")+" - "+categoryName+" "+poolName+"/"+poolCount);
		// This has to run before the panel is built, because the constructor passes the four match
		// arrays that initArrays creates.
		initArrays();
		drawPanel = new EliminationDrawPanel2(FRAME_WIDTH, FRAME_HEIGHT, starterCount,
				categoryName, title, firstNames, lastNames, poolName, this,
				positionsX, positionsY, matchA, matchC, matchB, matchD, fieldPositions, poolCount);
		// With isFirst set, the panel is in single-user mode, and actionPerformed then ignores the
		// actualize, match list and protocol commands.
		drawPanel.setSingleUserMode(isFirst);
		JScrollPane sc = new JScrollPane(drawPanel);
		sc.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		sc.setSize(FRAME_WIDTH, FRAME_HEIGHT+10);
		sc.setBackground(Color.WHITE);
		this.add(sc);
		// sichern der Parameter
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.starterCount = starterCount;
		this.categoryName = categoryName;
		this.title = title;
		this.poolName = poolName;
		this.positionsX = positionsX;
		this.positionsY = positionsY;
		this.fieldPositions = fieldPositions;
		this.poolCount = poolCount;
		// The category is found by name first, because its number is needed to load the
		// competition settings that the menu and the repechage commands use.
		category = CategoryDao3.findByName(this.categoryName);
		eventInfo = CategoryDao2.loadCategory(category.getCategoryNumber());
		// menü
		menuBar = new DrawMenuBar(this, this, firstNames, eventInfo.getRoundRobin(), poolCount, category, poolName, eventInfo);
		menuBar.selectMode(eventInfo.getMatchType());
		setJMenuBar(menuBar);
		// Closing from the frame's title bar also goes through closeWindow, so the save prompt
		// appears there too.
		this.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameClosing (InternalFrameEvent event) {
				closeWindow();
			}
		});
		this.pack();
		this.setVisible(true);
		// Called once the frame is visible; closeWindow refreshes the result window's frame list
		// after disposal.
		register();
	}
	
	public void register() {
		MainFrame.getInstance().getResultWindow().addFrame(this);
	}
	
	/**
	 * Prompts only when the panel reports changes, and saves only when the dialog returns 0. Fewer
	 * than two first-name slots produces an error message instead. A false result from
	 * updateDrawChanges shows a save error, and exceptions are only printed.
	 */
	public void saveDraw(){
		if(drawPanel.modified) {
			int result = ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"), Translator.translate("general.attention"), this);
			if(result == 0){
				if (firstNames.length < 2) {
					new MessageDialog(Translator.translate("draw.error.lessstarter"));
				} else {
					try {
						if (!drawPanel.updateDrawChanges(category, firstNames,
								lastNames, fieldPositions, positionsX,
								positionsY, poolName, 1)) {
							new MessageDialog(Translator.translate("error.save.data"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Each command has its own if block with no else, so every command string is checked against
	 * all translated labels, and a label that does not match does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		if (cmd.equals(Translator.translate("system.close2"))){
			closeWindow();
		}
		if (cmd.equals(Translator.translate("system.actualize")) && !drawPanel.isSingleUserMode()){
			try {
				// The pool table is rebuilt at most once, at the first slot whose name is not
				// null, empty or a single space. Team ("t") and other categories take the same
				// steps here. If no slot qualifies, nothing is rebuilt, but the frame is still
				// disposed.
				if (!category.getTeam().equals("t")){
					for (int index = 0; index < firstNames.length; index++) {
						if (firstNames[index] != null && !firstNames[index].equals("") && !firstNames[index].equals(" ")) {
							DrawTableLoader.createPoolTable(category
									.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, poolName, poolCount);
							break;
						}
					}
				} else {
					for (int index = 0; index < firstNames.length; index++) {
						if (firstNames[index] != null && !firstNames[index].equals("") && !firstNames[index].equals(" ")) {
							DrawTableLoader.createPoolTable(category
									.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, poolName, poolCount);
							break;
						}
					}
				}
				drawPanel.releaseResources();
				setVisible(false);
				dispose();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (cmd.equals(Translator.translate("general.back"))){
			// Clears the entry just before the first empty slot past the starters. With
			// starterCount 4 and names a..f followed by two empty slots, index 6 is the first
			// empty slot with 5 > 3, so slot 5 ("f") is cleared. If no slot from index 5 on is
			// empty, the last slot is cleared instead. Entries from starterCount-1 on must not be
			// null, and starterCount must be at least 1.
			for (int index = starterCount-1; index < firstNames.length; index++) {
				if (firstNames[index].equals("") && (index-1 > starterCount - 1)){
					firstNames[index-1] = "";
					lastNames[index-1] = "";
					fieldPositions[index-1] = 0;
					drawPanel.repaint();
					break;
				}
				else if (index == firstNames.length-1){
					firstNames[index] = "";
					lastNames[index] = "";
					fieldPositions[index] = 0;
					drawPanel.repaint();
					break;
				}
			}
		}
		// Unlike saveDraw, this saves without a confirmation dialog and ignores the boolean
		// result. It repaints even when the save is refused.
		if (cmd.equals(Translator.translate("general.save"))){
			if (firstNames.length < 2) {
				new MessageDialog(Translator.translate("draw.error.lessstarter"));
			} else {
				try {
					drawPanel.updateDrawChanges(category, firstNames,
							lastNames, fieldPositions, positionsX,
							positionsY, poolName, 1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			drawPanel.repaint();
		}
		if (cmd.equals(Translator.translate("draw.save.as.gif"))) {
			drawPanel.saveImage("gif", categoryName);
		}
		if (cmd.equals(Translator.translate("draw.save.as.bmp"))) {
			drawPanel.saveImage("bmp", categoryName);
		}
		if (cmd.equals(Translator.translate("draw.save.as.png"))) {
			drawPanel.saveImage("png", categoryName);
		}
		if (cmd.equals(Translator.translate("draw.save.as.jpg"))) {
			drawPanel.saveImage("jpg", categoryName);
		}
		if (cmd.equals(Translator.translate("print.print"))) {
			// The print flag is created before printing and deleted afterwards, whether the page
			// setup or the print dialog was confirmed or cancelled. Print exceptions are only
			// written to standard error.
			PrintTableFlag.createPrintTableFlag();
			PoolSheetPrinter sfp = new PoolSheetPrinter("temp/printTable.txt",
					starterCount, firstNames, lastNames, 
					categoryName, title, 
					poolName, positionsX,
					positionsY, poolCount);
			if(sfp.setupPage()){
			    if(sfp.showPrintDialog()){
				    {
			            try {
			              sfp.print4();
			            } catch (Exception e1) {
			              System.err.println(e1.toString());
			            }
			          }
			    }
			}
			PrintTableFlag.deletePrintTableFlag();
		}
		if (cmd.equals(Translator.translate("print.as.pdf"))) {
			// The main frame's shared file chooser is switched to a directories-only save dialog.
			// The chosen directory path has its backslashes turned into forward slashes before it
			// is passed to the writer. Only the writer's construction is performed, and the object
			// is not kept.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
			int result = MainFrame.getInstance().getFileChooser().showDialog(this, null);
			if (result == JFileChooser.APPROVE_OPTION){
				@SuppressWarnings("unused")
				DrawPdfWriter drawSheet = 
					new DrawPdfWriter(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
							starterCount, firstNames, lastNames, categoryName,
							poolName, positionsX, positionsY, 1, poolCount);
			}
		}
		if (cmd.equals(Translator.translate("draw.repecharge.getone"))) {
			// The draw mode chooses the builder: mode 13 uses the limited name builder, mode 9 the
			// name builder, and any other mode the tree mapper. The last argument is true here and
			// false for the second repechage command below.
			if (eventInfo.getDrawMode()!= 9 && eventInfo.getDrawMode() != 13){
				drawPanel.highlightRects(RepechageTreeMapper.mapFromFieldPositions(63, 5, fieldPositions, firstNames, lastNames, true));
				} else {
					if (eventInfo.getDrawMode() != 13)
						drawPanel.highlightRects(RepechargeNames.buildRepecharge(63, 5, fieldPositions, firstNames, lastNames, true));
					else 
						drawPanel.highlightRects(RepechargeNamesLimited.buildRepecharge(63, 5, fieldPositions, firstNames, lastNames, true));
				}
		}
		if (cmd.equals(Translator.translate("draw.repecharge.gettwo"))) {
			if (eventInfo.getDrawMode()!= 9 && eventInfo.getDrawMode() != 13){
				drawPanel.highlightRects(RepechageTreeMapper.mapFromFieldPositions(63, 5, fieldPositions, firstNames, lastNames, false));
				} else {
					if (eventInfo.getDrawMode() != 13)
						drawPanel.highlightRects(RepechargeNames.buildRepecharge(63, 5, fieldPositions, firstNames, lastNames, false));
					else 
						drawPanel.highlightRects(RepechargeNamesLimited.buildRepecharge(63, 5, fieldPositions, firstNames, lastNames, false));
				}
		}
		if (cmd.equals(Translator.translate("draw.repecharge.compute"))) {
			drawPanel.releaseResources();
			// The competition settings are loaded again here rather than taken from eventInfo.
			// With round robin 6, consolation places are assigned and the frame closes only if
			// that assignment succeeds. Any other value opens the repechage options dialog and
			// always closes the frame.
			CompetitionSettings catevent = CategoryDao2.loadCategory(category.getCategoryNumber());
			if (catevent.getRoundRobin() == 6) {
				boolean isok = ConsolationAssigner.assignConsolation(category, firstNames,
						lastNames, fieldPositions, true);
				if (isok) {
					setVisible(false);
					dispose();
				}
			} else {
				new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"), Translator.translate("draw.repecharge.compute"), 300, 
						new String[]{"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, new String[]{category.getCategoryName()}, title, DrawOptionsDialog.MODE_REPECHAGE);
				setVisible(false);
				dispose();
			}
		}
		if (cmd.equals(Translator.translate("poolwinner.compute"))) {
			drawPanel.releaseResources();
			// The dialog receives the event designation and start date joined by ";", and the
			// frame is closed right after the dialog is constructed.
			@SuppressWarnings("unused")
			DrawOptionsDialog dodNew = new DrawOptionsDialog(Translator.translate("poolwinner.head"),
					category.getCategoryName(), 300, 
					new String[0], new String[0], 
					EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), 
					DrawOptionsDialog.MODE_POOL_WINNER);
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("draw.mode.doubleelimination.generate"))) {
			drawPanel.releaseResources();
			// Same as the pool-winner command, but the dialog opens in double-elimination mode.
			@SuppressWarnings("unused")
			DrawOptionsDialog dodNew = new DrawOptionsDialog(Translator.translate("draw.mode.doubleelimination.generate"),
					category.getCategoryName(), 300, 
					new String[0], new String[0], 
					EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), 
					DrawOptionsDialog.MODE_DOUBLE_ELIMINATION);
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("matchlist.text")) && !drawPanel.isSingleUserMode()){
			CompetitionSettings catev = CategoryDao2.loadCategory(category.getCategoryNumber());
			// The pool name is parsed as an integer, so a non-numeric pool name throws a
			// NumberFormatException here. The only difference from the protocol command below is
			// the second boolean, false here and true there.
			ReportGenerator.buildCategoryReport(category, catev, Integer.parseInt(poolName), "dummy",
					false, false, null);
		}
		if (cmd.equals(Translator.translate("matchlist.protocol")) && !drawPanel.isSingleUserMode()){
			CompetitionSettings catev = CategoryDao2.loadCategory(category.getCategoryNumber());
			ReportGenerator.buildCategoryReport(category, catev, Integer.parseInt(poolName), "dummy",
					false, true, null);
		}
	}
	
	/**
	 * A selected radio item sets the matching flag, clears the other seven, and stores its code as
	 * the default draw action: write 1, show pair 2, pattern pair 3, point panel 4, zoom 5, delete
	 * 6, kata checker 7, poomsae checker 8, dual point 9. The settings are then saved.
	 */
	public void itemStateChanged(ItemEvent e){
		if (e.getSource() instanceof JRadioButtonMenuItem) {
			JRadioButtonMenuItem cb = (JRadioButtonMenuItem)e.getSource();
			if (cb.getActionCommand().equals(Translator.translate("draw.zoom")) && e.getStateChange() == ItemEvent.SELECTED){
				zoomMode = true;
				showPairMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("5");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("draw.pointpanel")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = true;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("4");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("draw.showpair")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				// The two show-pair variants differ only in the panel edit mode (1, or 2 for the "
				// - Pattern" label) and in the stored code.
				drawPanel.setEditMode(1);
				AppSettings.setSetDrawRecordsDefaultAction("2");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("draw.showpair") + " - Pattern") && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				drawPanel.setEditMode(2);
				AppSettings.setSetDrawRecordsDefaultAction("3");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("draw.write")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = true;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("1");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("draw.write.delete")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = true;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("6");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("WKF Kata APP Points Checker")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = true;
				poomsaeCheckerMode = false;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("7");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("WT Poomsae APP Points Checker")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = true;
				dualPointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("8");
				AppSettings.saveSettings();
			}
			if (cb.getActionCommand().equals(Translator.translate("Pattern Dualpoint scoring")) && e.getStateChange() == ItemEvent.SELECTED){
				showPairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = true;
				AppSettings.setSetDrawRecordsDefaultAction("9");
				AppSettings.saveSettings();
			}
			// All eight flags are sent to the panel after any radio event, including deselect
			// events that match no branch, in which case the current flags are sent again
			// unchanged.
			drawPanel.setZoomMode(zoomMode);
			drawPanel.setShowMode(showPairMode);
			drawPanel.setWriteMode(writeMode);
			drawPanel.setDeleteMode(deleteMode);
			drawPanel.setPanelMode(pointPanelMode);
			drawPanel.setWkfKataMode(kataCheckerMode);
			drawPanel.setWtPoomsaeMode(poomsaeCheckerMode);
			drawPanel.setItfPatternMode(dualPointMode);
		}
		
		if (e.getSource() instanceof JCheckBoxMenuItem) {
			JCheckBoxMenuItem cb = (JCheckBoxMenuItem)e.getSource();
			// The panel's auto-save setting follows the check box state directly.
			if (cb.getActionCommand().equals(Translator.translate("general.save.auto"))){
				if (e.getStateChange() == ItemEvent.SELECTED){
					drawPanel.setAutoSave(true);
				} else {
					drawPanel.setAutoSave(false);
				}
			}
		}
	}

	public void initArrays(){
		// Four arrays of 63 entries, filled by BoxPositions.
		matchA = new int[63];
		matchB = new int[63];
		matchC = new int[63];
		matchD = new int[63];
		BoxPositions.fillPoolPositions(matchA, matchB, matchC, matchD);
	}

	public void closeWindow(){
		// Resources are released before the save prompt, then the frame is hidden and disposed,
		// and finally the result window refreshes its frame list.
		drawPanel.releaseResources();
		saveDraw();
		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow().refreshFrames();
	}

	/**
	 * @return the drawPanel
	 */
	public EliminationDrawPanel2 getDrawPanel() {
		return drawPanel;
	}
}
