/*
 * An internal frame that shows one pool's winner bracket in a scroll pane and routes commands from
 * its DrawMenuBar to that BracketPanel. The constructor builds the panel from the name and
 * position arrays. It looks up the category by event name to set up the menu, then registers with
 * the main frame's result window. actionPerformed matches each command against translated labels
 * and runs saving, image export, printing, PDF output, redraw, repechage or reports.
 * itemStateChanged keeps one interaction mode flag set and passes every flag to the panel. Closing
 * resets the panel, offers to save, disposes the frame and closes the result window.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner;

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
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.consolation.ConsolationDraw;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerRedraw;
import org.belrerio.set.mode.elimination.auslosung.gui.menu.DrawMenuBar;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.mode.consolation2.ConsolationAssigner;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.print2.PoolWinnerPrinter;
import org.belrerio.set.pdf2.PoolWinnerPdfWriter;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class PoolWinnerWindow2 extends ScrollDesktopFrame 
    implements ActionListener, ItemListener
{
	private static final long serialVersionUID = -4041136512417645912L;
	
	/**
	 * Fixed bracket size in pixels, handed to the panel; the scroll pane is sized 10 pixels taller
	 * than this.
	 */
	public static final int DRAW_WIDTH = 1020;
	public static final int DRAW_HEIGHT = 720;

	private String[] firstNames;
	private String[] lastNames;
	private int[] fieldPositions;
	private String eventName;
	private String title;
	
	/**
	 * Passed on to the panel, printer and PDF writer; the back command starts its scan at index
	 * count-1.
	 */
	int count;
        
        private String poolName;

        int spareCount;
        int spareIndex;

	int[] xPositions;
	int[] yPositions;

	/**
	 * Four 31-entry position arrays filled by initSeedArrays; they must exist before the
	 * BracketPanel is built, since the constructor hands them over.
	 */
	int [] rankA;
	int [] rankB;
	int [] rankC; 
	int [] rankD; 

	BracketPanel panel;

	private DrawMenuBar menuBar;

	// current datasets
	ResultSet playersResult, matchResult, poolResult,
		scoreResult, rankResult, seedResult, fieldResult,
		tableResult;
	
	/**
	 * Category found by event name in the constructor; it is the key for saving, redraw, repechage
	 * and reports.
	 */
	private CategoryInfo drawData;
	
	/**
	 * Interaction mode flags. Each mode branch in itemStateChanged sets one flag and clears the
	 * others, and point mode is the starting one.
	 */
	private boolean zoomMode = false;
	private boolean pairMode = false;
	private boolean writeMode = false;
	private boolean deleteMode = false;
	private boolean pointMode = true;
	private boolean kataMode = false;
	private boolean poomsaeMode = false;
	private boolean dualpointMode = false;
	
	private int poolCount;
        
	public PoolWinnerWindow2(int count, String eventName,
		String title,
		String[] firstNames, String[] lastNames,
		String poolName, int[] xPositions, int[] yPositions,
		int[] fieldPositions, boolean isFirst, int poolCount)
	{
		// MediaTracker blocks until the small logo image is loaded; an interruption is ignored and
		// the icon is set anyway.
		Image icon = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(icon, 0);
		try { tracker.waitForAll(); } 
		catch (InterruptedException ie) { }
		setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
		// The title joins the translated heading, the event and pool as "pool/poolCount", so pool
		// "A" of 4 ends in "A/4".
		setTitle(Translator.translate("poolwinner.head") 
				+ " - " + eventName + " " +
						  poolName + "/" + poolCount);

		// Must run before the panel is created, because the rank arrays are null until this call
		// fills them.
		initSeedArrays();
		// The rank arrays are passed in the order A, C, B, D.
		panel = new BracketPanel(DRAW_WIDTH, DRAW_HEIGHT, 
			count, eventName, title, firstNames, lastNames,
			poolName, this, xPositions, yPositions, rankA, rankC, rankB, rankD,
			fieldPositions, poolCount);

		// In single-user mode the refresh, match list and protocol commands do nothing.
		panel.setSingleUserMode(isFirst);
		JScrollPane scrollPane = new JScrollPane(panel);
		// SIMPLE_SCROLL_MODE repaints the whole visible area on each scroll instead of copying
		// pixels.
		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setSize(DRAW_WIDTH, DRAW_HEIGHT+10);
		scrollPane.setBackground(Color.WHITE);
		add(scrollPane);

		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.count = count;
		this.title = title;
		this.eventName = eventName;
                this.poolName = poolName;
     		this.fieldPositions = fieldPositions;
		this.xPositions = xPositions;
		this.yPositions = yPositions;
                this.poolCount = poolCount;
		
		//add menu
		this.drawData = CategoryDao3.findByName(this.eventName);
		// The menu needs the category's round-robin setting and match type, which come from the
		// settings loaded by category number.
		CompetitionSettings catEvent = CategoryDao2.loadCategory(drawData.getCategoryNumber());

		menuBar = new DrawMenuBar(this, this, firstNames, 
				catEvent.getRoundRobin(), drawData);
		menuBar.selectMatchType(catEvent.getMatchType());
		setJMenuBar(menuBar);
		
		// Closing through the frame's own close control also goes through closeWindow, so the save
		// prompt still appears.
		addInternalFrameListener( new InternalFrameAdapter(){
			@Override
			public void internalFrameClosing(InternalFrameEvent event){
				closeWindow();
			}
		});
		pack();
		setVisible(true);
		
		// register in window-list of MainFrame
		registerWindow();
		
	}
        
	/**
	 * Adds this frame as a listener of the main frame's result window; the constructor calls it
	 * once, after the frame is shown.
	 */
	public void registerWindow() {
		MainFrame.getInstance().getResultWindow().addListener(this);
	}
	
	/**
	 * Auslosung speichern
	 */
	public void confirmAndSave()
	{
		// Saves only when the panel reports changes and the user picks the first dialog option
		// (return value 0).
		if(panel.hasChanges && ConfirmDialog.confirm(
				Translator.translate("draw_point_save_check_question"),
				Translator.translate("general.attention"),
				this) == 0) {
		// Checks the array length, not how many names are filled in.
		if(firstNames.length < 2) 
		{
			// less then 2 starters - print out an error message
			new MessageDialog(Translator.translate("draw.error.lessstarter"));
		}
		else
		{
			try
			{
				panel.drawStarters(drawData, firstNames, 
					lastNames, fieldPositions,
					xPositions, yPositions, poolName, 0);
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				new MessageDialog(sqle.toString());
			}
		}
		}
	}
        
        /**
         * Listener action handling
         */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Commands are compared with translated label text, so they only match when DrawMenuBar
		// uses the same translation keys. Each check is a separate if, not an else chain.
		String cmd = ae.getActionCommand();
		if(cmd.equals(Translator.translate("system.close2"))) {
			closeWindow();
		}
		// update and reload draw
		if(cmd.equals(Translator.translate("system.actualize")) &&
			!panel.isSingleUserMode())
		{
			try
			{
				// Refresh reads the seed mode and redraws the winners. It then sends a winner
				// action, reloads the first pool sheet, and resets and disposes this frame without
				// the save prompt of closeWindow.
				int seedMode = DrawQueries.getSeedMode(drawData);
				
				PoolWinnerRedraw.redrawWinners(drawData, seedMode);

				try {
					// Sends the first starter, the first field position and the number of field
					// positions. An empty array throws here, and the empty catch lets the refresh
					// carry on.
					ActionMessages.sendWinnerAction(drawData, 
                                            poolName, 
                                            firstNames[0],
                                            lastNames[0],
                                            fieldPositions[0],
                                            fieldPositions.length,
                                            8,
                                            "Pool_Winner_Action",
                                            0, 1, "Final;0");
				} catch(Exception e1) {
				}

				// For either result type, the first pool sheet is loaded at most once. This
				// happens only when some name is not null, empty or a single space.
				if(!drawData.getResultType().equals("t")) {
					for(int i = 0; i < firstNames.length; i++) {
						if(firstNames[i] != null &&
                                                   !firstNames[i].equals("") &&
                                                   !firstNames[i].equals(" ")) {
							PoolSheetLoader.loadFirstPoolSheet(drawData.getCategoryName(),
								DrawOptionFormatter.currentDrawOption(),
								false); 
							break;
						}
					}
				} else {
					for(int i = 0; i < firstNames.length; i++) {
						if(firstNames[i] != null &&
                                                   !firstNames[i].equals("") &&
                                                   !firstNames[i].equals(" ")) {
							PoolSheetLoader.loadFirstPoolSheet(drawData.getCategoryName(), 
								DrawOptionFormatter.currentDrawOption(),
								false);
							break;
						}
					}
				}

				panel.resetState();
				setVisible(false);
				dispose();
			}
			catch (Exception sqle) { sqle.printStackTrace(); }
		}
		if(cmd.equals(Translator.translate("general.back"))) {
			// Back clears one entry in place and repaints. From index count-1 it looks for an
			// empty name beyond index count and clears the slot before it; if none is found, it
			// clears the last slot. Example: count 2 and names a,b,c,"","" finds the empty slot at
			// index 3, so it clears index 2 ("c").
			for(int i = count-1; i < firstNames.length; i++) {
                            if(firstNames[i].equals("") &&
                               i-1 > count-1) {
					firstNames[i-1] = "";
					lastNames[i-1] = "";
					fieldPositions[i-1] = 0;	
					panel.repaint();
					break;
                            } else if(i == firstNames.length-1) {
					firstNames[i] = "";
					lastNames[i] = "";
					fieldPositions[i] = 0;
					panel.repaint();
					break;
                            }
			}
		}
		// Unlike confirmAndSave, this saves without asking and repaints whether or not the save
		// ran.
		if(cmd.equals(Translator.translate("general.save")))
		{
			if(firstNames.length < 2)
			{
				// less then 2 starters - print out an error message
				new MessageDialog(Translator.translate(
					"draw.error.lessstarter"));
			}
			else
			{
				try
				{
					panel.drawStarters(drawData, firstNames, 
						lastNames, fieldPositions,
						xPositions, yPositions, poolName, 0);
				} 
				catch (Exception sqle) { sqle.printStackTrace(); }
			}
			panel.repaint();
		}
		// Each image command differs only in the format string; the event name is passed along
		// with it.
		if(cmd.equals(Translator.translate("draw.save.as.gif")))
		{
			panel.saveImage("gif", eventName);
		}
		if(cmd.equals(Translator.translate("draw.save.as.bmp")))
		{
			panel.saveImage("bmp", eventName);
		}
		if(cmd.equals(Translator.translate("draw.save.as.png")))
		{
			panel.saveImage("png", eventName);
		}
		if(cmd.equals(Translator.translate("draw.save.as.jpg")))
		{
			panel.saveImage("jpg", eventName);
		}

		// printing
		if(cmd.equals(Translator.translate("print.print"))) {
			// The flag file exists only while printing is set up and run, and it is deleted
			// whatever the page setup or print dialog return. Print errors go only to standard
			// error.
			PrintTableFlag.createPrintTableFlag();

			PoolWinnerPrinter printer = new PoolWinnerPrinter(
				"temp/printTable.txt", count, 
				firstNames, lastNames, eventName, title,
				poolName, xPositions, yPositions, poolCount);

			if (printer.setupPage()) {
				if (printer.showPrintDialog()) {
					try { printer.print5(); }
					catch (Exception e) {
						System.err.println(e.toString());
					}
				}
                        }
			PrintTableFlag.deletePrintTableFlag();
		}

		if(cmd.equals(Translator.translate("print.as.pdf")))
		{
                    // Changes the shared file chooser of MainFrame, so these settings remain for
                    // its later users; the value 1 is JFileChooser.DIRECTORIES_ONLY.
                    MainFrame.getInstance().getFileChooser().
                        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    MainFrame.getInstance().getFileChooser().
                            setDialogTitle(Translator.translate(
                                "filechooser_save_to_directory"));
                    MainFrame.getInstance().getFileChooser().
                        setFileSelectionMode(1);
                        if(MainFrame.getInstance().getFileChooser().
                                    showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
                        {
							// Backslashes in the chosen directory are turned into forward slashes
							// before the writer gets the path.
							new PoolWinnerPdfWriter(MainFrame.getInstance().
								getFileChooser().getSelectedFile().toString().replace('\\', '/'),
								count, firstNames, lastNames, eventName, 
								poolName, xPositions, yPositions, 0, poolCount);
				}
		}

		// repechage
		if(cmd.equals(Translator.translate("draw.repecharge.compute")))
		{
			// Repechage depends on the round-robin setting. A value of 6 uses ConsolationAssigner
			// and 2 uses ConsolationDraw, and both close this frame only on success. Any other
			// value opens the options dialog in repechage mode and always closes the frame.
			panel.resetState();

			CompetitionSettings catEvent = CategoryDao2.loadCategory(drawData.getCategoryNumber());

			if(catEvent.getRoundRobin() == 6) {
				boolean ok = ConsolationAssigner.assignConsolation(drawData, 
					firstNames, lastNames, fieldPositions, false);

				if(ok) {
					setVisible(false);
					dispose();
				}
			} else if(catEvent.getRoundRobin() == 2) {
				boolean ok = ConsolationDraw.drawConsolation(drawData, 
					firstNames, lastNames, fieldPositions, catEvent);

				if(ok)	{
					setVisible(false);
					dispose();
				}
			} else {
				new DrawOptionsDialog(Translator.translate("draw.repecharge.compute"),
					Translator.translate("draw.repecharge.compute"), 300, new String[] {"ddfd", 
					"dsdfs", "kll","qqqq","ppppd" }, 
					new String[] { drawData.getCategoryName() }, title, 
					DrawOptionsDialog.MODE_CODE_REPECHAGE);

				setVisible(false);
				dispose();
			}
		}

		if(cmd.equals(Translator.translate("draw.mode.doubleelimination.generate"))) {
			panel.resetState();

			// The dialog gets the event designation and start date joined by ";", and this frame
			// is then disposed.
			new DrawOptionsDialog(Translator.translate("draw.mode.doubleelimination.generate"),
					drawData.getCategoryName(), 300, new String[] {}, 
					new String[] {}, EventData.getInstance().getDesignation() + ";" 
						 + EventData.getInstance().getStartDate(), 
					DrawOptionsDialog.MODE_CODE_DOUBLE_ELIMINATION);

					setVisible(false);
					dispose();
		}
		
		// Match list and protocol make the same report call and differ only in the sixth argument;
		// the category settings are reloaded each time.
		if(cmd.equals(Translator.translate("matchlist.text"))
				&& !panel.isSingleUserMode()) {
			
			CompetitionSettings catEv 
				= CategoryDao2.loadCategory(drawData.getCategoryNumber());
				
			ReportGenerator.buildCategoryReport(
					drawData,
					catEv,
					1,
					"dummy",
					false, false, null);
		}
		if(cmd.equals(Translator.translate("matchlist.protocol"))
				&& !panel.isSingleUserMode()) {
			
			CompetitionSettings catEv 
				= CategoryDao2.loadCategory(drawData.getCategoryNumber());
			
			ReportGenerator.buildCategoryReport(
					drawData,
					catEv,
					1,
					"dummy",
					false, true, null);
		}
	}

	/**
	 * Creates the four position arrays and fills them
	 * with the first round positions.
	 */
	public void initSeedArrays()
	{
		// BoxPositions.fillFirstRoundPositions fills all four arrays at once, so they must be
		// allocated first.
		rankA = new int[31];
		rankB = new int[31];
		rankC = new int[31];
		rankD = new int[31];
		
		BoxPositions.fillFirstRoundPositions(
			rankA, rankB, rankC, rankD);
	}

	/**
	 * Checkbox listener --- check menu events for window
	 */
	@Override
	public void itemStateChanged(ItemEvent ie) {
		
		// Only radio and checkbox menu items are handled. Radio branches act only on SELECTED
		// events, and each branch stores a default action code in AppSettings: write 1, pairs 2,
		// pattern pairs 3, points 4, zoom 5, delete 6, kata 7, poomsae 8, dualpoint 9.
		if(ie.getSource() instanceof JRadioButtonMenuItem) {				
			
			JRadioButtonMenuItem item = (JRadioButtonMenuItem)ie.getSource();
			
			if(item.getActionCommand().equals(Translator.translate("draw.zoom")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				zoomMode = true;
				pairMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("5");
				AppSettings.saveSettings();				
			}
			
			if(item.getActionCommand().equals(Translator.translate("draw.pointpanel")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = true;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("4");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("draw.showpair")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				// Show mode 1 is for plain pairs and 2 for the pattern variant; the boolean
				// setShowMode call further down is a separate setting.
				panel.setShowMode(1);
				AppSettings.setSetDrawRecordsDefaultAction("2");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("draw.showpair") + " - Pattern") &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				panel.setShowMode(2);	
				AppSettings.setSetDrawRecordsDefaultAction("3");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("draw.write")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = true;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("1");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("draw.write.delete")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = true;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("6");
				AppSettings.saveSettings();	
			}
			
			// The literal English text is used as the translation key for this label and for the
			// two that follow.
			if(item.getActionCommand().equals(Translator.translate("WKF Kata APP Points Checker")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = true;
				poomsaeMode = false;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("7");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("WT Poomsae APP Points Checker")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = true;
				dualpointMode = false;
				AppSettings.setSetDrawRecordsDefaultAction("8");
				AppSettings.saveSettings();	
			}
			
			if(item.getActionCommand().equals(Translator.translate("Pattern Dualpoint scoring")) &&
					ie.getStateChange() == ItemEvent.SELECTED) {
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointMode = false;
				kataMode = false;
				poomsaeMode = false;
				dualpointMode = true;
				AppSettings.setSetDrawRecordsDefaultAction("9");
				AppSettings.saveSettings();	
			}
			

			// All eight flags are passed to the panel on every radio event, including deselection
			// events that changed nothing.
			panel.setZoomMode(zoomMode);
			panel.setShowMode(pairMode);
			panel.setWriteMode(writeMode);
			panel.setDeleteMode(deleteMode);
			panel.setPanelMode(pointMode);
			panel.setWkfKataMode(kataMode);
			panel.setWtPoomsaeMode(poomsaeMode);
			panel.setPatternDualpointMode(dualpointMode);
		}
                // autosave
		if(ie.getSource() instanceof JCheckBoxMenuItem) {
			
				JCheckBoxMenuItem item = (JCheckBoxMenuItem)ie.getSource();
			
				// The autosave checkbox turns panel autosave on or off to follow its selected
				// state.
				if(item.getActionCommand().equals(Translator.translate(
					"general.save.auto"))) {
					if(ie.getStateChange() == ItemEvent.SELECTED) {
						panel.setAutoSave(true);
					}
					else {
						panel.setAutoSave(false);
					}
					
				}
		}
	}
	
	/**
	 * Resets the panel, offers to save and closes the window.
	 */
	public void closeWindow()
	{
		// The panel is reset before confirmAndSave, so the save prompt depends on panel.hasChanges
		// as it stands after resetState.
		panel.resetState();
		
		confirmAndSave();
		
		setVisible(false);
		dispose();
		// Also closes the result window that registerWindow added this frame to.
		MainFrame.getInstance().getResultWindow().close();
	}
	
	/**
	 * Returns the live panel held by this frame.
	 */
	public BracketPanel getPanel()
	{
		return panel;
	}
}
