/*
 * Builds the ITF task pane: a row of two pattern-mode checkboxes, then a column of hyperlinks that
 * open category selection frames, build a team list form report, export results as CSV, or
 * generate club and athlete statistics. All state lives in the static AppSettings: each listener
 * writes its change there and calls saveSettings so it persists. The medal-classification and both
 * best-athlete links share a fixed order of steps. They force the category-selection flag on and
 * snapshot the nineteen factor settings. They then blank the factors, point the other-template
 * setting at an ITF stylesheet, save and generate. Last, they restore the snapshot and save again.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.export.MedalStatistics;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ac.report.participation.TeamListFormReport;

/**
 * ITFSettingsPane for ITF specific settings
 *
 *
 */

public class ITFSettingsPane extends JXTaskPane 
{
	
	private static final long serialVersionUID = 7943843465802305323L;
	/**
	 * Mirrors the 2017 pattern-mode setting at construction; its listener writes the new state
	 * back as the string "true" or "false".
	 */
	private JCheckBox patternOldCheckBox;
	private JCheckBox patternNewCheckBox;
	/**
	 * Each link field is assigned once in buildUi, where its text, icon, colours and listener are
	 * set.
	 */
	private JXHyperlink pointClassificationLink;
	private JXHyperlink medalClassificationLink;
	private JXHyperlink resultsListLink;
	private JXHyperlink resultsPlacesLink;
	private JXHyperlink resultsCsvLink;
	private JXHyperlink bestMaleLink;
	private JXHyperlink bestFemaleLink;
	private JXHyperlink teamListFormsLink;
		
	/**
	 * ITFSettingsPane constructor
	 */
	public ITFSettingsPane()
	{
		// All components are created and read from AppSettings here, so the checkboxes show the
		// settings as they were when this pane was built; nothing in this class refreshes them
		// later.
		buildUi();
	}
	
	 
	/**
	 * Build UI
	 */
	private void buildUi() 
	{
		// The title is the literal "ITF", not a translated key, and the pane starts expanded,
		// unlike the technique-names pane, which starts collapsed.
		setTitle("ITF");
		setSpecial(false);
		setCollapsed(false);
		
		JPanel psettings = new JPanel();
		// One row, two columns: the 2017 checkbox takes the left cell and the 2026 checkbox the
		// right, following the order of the add calls.
		psettings.setLayout(new GridLayout(1,2));
		patternOldCheckBox = new JCheckBox("Use old Pattern Mode (before 2018)");
		// The setting is stored as text, so only the exact, case-sensitive string "true" ticks the
		// box; any other value leaves it clear.
		if (AppSettings.getSetItfPatternMode2017().equals("true"))
			patternOldCheckBox.setSelected(true);
		else
			patternOldCheckBox.setSelected(false);
		// Each toggle writes and saves at once. The two pattern flags are separate settings, and
		// this listener changes only the 2017 one.
		patternOldCheckBox.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				if(patternOldCheckBox.isSelected())
					AppSettings.setSetItfPatternMode2017("true");
				else
					AppSettings.setSetItfPatternMode2017("false");
				AppSettings.saveSettings();
			}
		});
		psettings.add(patternOldCheckBox);
		patternNewCheckBox = new JCheckBox("Use new Pattern Mode (from 2026)");
		// Same text comparison as above, applied to the 2026 flag.
		if (AppSettings.getSetItfPatternMode2026().equals("true"))
			patternNewCheckBox.setSelected(true);
		else
			patternNewCheckBox.setSelected(false);
		patternNewCheckBox.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				if(patternNewCheckBox.isSelected())
					AppSettings.setSetItfPatternMode2026("true");
				else
					AppSettings.setSetItfPatternMode2026("false");
				AppSettings.saveSettings();
			}
		});
		psettings.add(patternNewCheckBox);
		// The checkbox row is added before any link, so it sits at the top of the pane.
		add(psettings);
		
		teamListFormsLink = new JXHyperlink();
		teamListFormsLink.setOverrulesActionOnClick(true);
		// Clicked and unclicked colours both come from the main frame's status label, so a visited
		// link looks the same as an unvisited one; the main frame's status label is read while
		// this pane is being built.
		teamListFormsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		teamListFormsLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		// ImageIcon with a relative file name resolves it against the working directory of the
		// process, so the images folder must be found there.
		teamListFormsLink.setIcon(new ImageIcon("images/report.png"));
		teamListFormsLink.setText(Translator.translate("Team List Forms"));
		teamListFormsLink.setToolTipText("Team list forms");
		teamListFormsLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {
				// A fresh empty JDOM document and the value 31 are passed to the report as given;
				// the report object is not kept, so building it is all this click does.
				new TeamListFormReport(new Document(), 31);
			}
		});
		// Links are stacked below the checkbox row in the order of these add calls, starting with
		// this one.
		add(teamListFormsLink);
		
		resultsListLink = new JXHyperlink();
		resultsListLink.setOverrulesActionOnClick(true);
		resultsListLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsListLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		// The same translation key also opens the labels of the next two links, which append their
		// own suffixes.
		resultsListLink.setText(Translator.translate("main.menu.results.list"));
		resultsListLink.setIcon(new ImageIcon("images/table.gif"));
		resultsListLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// The results-list and places links differ only in their label and in the number
				// handed to CategorySelectFrame, 76 here and 77 there; the frame object is not
				// kept.
				new CategorySelectFrame(76);	
			}
		});
		add(resultsListLink);
		
		resultsPlacesLink = new JXHyperlink();
		resultsPlacesLink.setOverrulesActionOnClick(true);
		resultsPlacesLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsPlacesLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		// Only the key part of this label is translated; the places suffix stays in English.
		resultsPlacesLink.setText(Translator.translate("main.menu.results.list") + " 1., 2., 3. Places");
		resultsPlacesLink.setIcon(new ImageIcon("images/table.gif"));
		resultsPlacesLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				new CategorySelectFrame(77);	
			}
		});
		add(resultsPlacesLink);
		
		resultsCsvLink = new JXHyperlink();
		resultsCsvLink.setOverrulesActionOnClick(true);
		resultsCsvLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsCsvLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsCsvLink.setText(Translator.translate("main.menu.results.list") + " - " + Translator.translate("save.as.csv"));
		resultsCsvLink.setIcon(new ImageIcon("images/save.gif"));
		resultsCsvLink.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// A single static call: unlike the statistics links, no cursor change or settings
				// preparation happens around it.
				ResultListExporter.exportCsvItfResults();
			}
		});
		add(resultsCsvLink);
		
		pointClassificationLink = new JXHyperlink();
		pointClassificationLink.setOverrulesActionOnClick(true);
		pointClassificationLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		pointClassificationLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		pointClassificationLink.setIcon(new ImageIcon("images/Chart2.gif"));
		pointClassificationLink.setText("Point classification (best club)");
		// The tooltip uses the shared medal-statistic key, while the visible text is a fixed
		// English string.
		pointClassificationLink.setToolTipText(Translator.translate("main.menu.medals.statistic"));
		pointClassificationLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// The wait cursor is set on this pane, not the main frame. The work runs inside
				// the listener on the Swing event thread, so the interface stays busy until
				// generation returns.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try
				{
					// Forces the medal category selection list setting on; saveSettings runs only
					// when the value actually changes, so repeated clicks do not save again here.
					if (!AppSettings.getSetMedalCategorySelectionList().equals("true"))
					{
						AppSettings.setSetMedalCategorySelectionList("true");
						AppSettings.saveSettings();
					}
					
					// Only the other-template setting is swapped. The medal factors keep the
					// user's values, unlike the three handlers below, which blank them. The event
					// number and 1000000000 are passed to the club statistic as given.
					AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustomTotalpoints_ITF.xsl");
	        		MedalStatistics.createClubStatistic(EventData.getInstance().getNumber(), 1000000000);
	        		AppSettings.setMedalsOtherTemplate("");
				}
				catch (Exception e){};
				// This reset sits outside the try, so it runs whether generation returns normally
				// or an exception was caught and discarded.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(pointClassificationLink);
		
		medalClassificationLink = new JXHyperlink();
		medalClassificationLink.setOverrulesActionOnClick(true);
		medalClassificationLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalClassificationLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalClassificationLink.setIcon(new ImageIcon("images/Chart2.gif"));
		medalClassificationLink.setText("Medal classification (best club)");
		medalClassificationLink.setToolTipText(Translator.translate("main.menu.medals.statistic"));
		medalClassificationLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Same cursor and category-selection steps as the point classification link.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				if (!AppSettings.getSetMedalCategorySelectionList().equals("true"))
				{
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				
				// keep the current factors, clear them for the ITF template and restore them afterwards
				String fac1     = AppSettings.getMedalStatisticFactor1();
			    String fac2     = AppSettings.getMedalStatisticFactor2();
			    String fac3     = AppSettings.getMedalStatisticFactor3();
			    String fac4     = AppSettings.getMedalStatisticFactor4();
			    String fac5     = AppSettings.getMedalStatisticFactor5();
			    String fac6     = AppSettings.getMedalStatisticFactor6();
			    String fac7     = AppSettings.getMedalStatisticFactor7();
			    String fac8     = AppSettings.getMedalStatisticFactor8();
			    String fac9     = AppSettings.getMedalStatisticFactor9();
			    String fac10    = AppSettings.getMedalStatisticFactor10();
			    String fac11    = AppSettings.getMedalStatisticFactor11();
			    String fac12    = AppSettings.getMedalStatisticFactor12();
			    String fac13    = AppSettings.getMedalStatisticFactor13();
			    String fac14    = AppSettings.getMedalStatisticFactor14();
			    String fac15    = AppSettings.getMedalStatisticFactor15();
			    String fac16    = AppSettings.getMedalStatisticFactor16();
			    String fac17    = AppSettings.getMedalStatisticFactor17();
			    String fac18    = AppSettings.getMedalStatisticFactor18();
			    // Nineteen values are snapshotted: factors 1 to 18 plus Others. Adding a factor
			    // setting needs its own snapshot, clear and restore line here and in both athlete
			    // handlers.
			    String facothers = AppSettings.getMedalStatisticFactorOthers();
								
				// The stylesheet path is set before the factors are cleared, and the save below
				// persists the path together with the blank factors.
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustom_ITF.xsl");
				AppSettings.setMedalStatisticFactor1("");
			 	AppSettings.setMedalStatisticFactor2("");
			    AppSettings.setMedalStatisticFactor3("");
			    AppSettings.setMedalStatisticFactor4("");
			    AppSettings.setMedalStatisticFactor5("");
			    AppSettings.setMedalStatisticFactor6("");
			    AppSettings.setMedalStatisticFactor7("");
			    AppSettings.setMedalStatisticFactor8("");
			    AppSettings.setMedalStatisticFactor9("");
			    AppSettings.setMedalStatisticFactor10("");
			    AppSettings.setMedalStatisticFactor11("");
			    AppSettings.setMedalStatisticFactor12("");
			    AppSettings.setMedalStatisticFactor13("");
			    AppSettings.setMedalStatisticFactor14("");
			    AppSettings.setMedalStatisticFactor15("");
			    AppSettings.setMedalStatisticFactor16("");
			    AppSettings.setMedalStatisticFactor17("");
			    AppSettings.setMedalStatisticFactor18("");
			    AppSettings.setMedalStatisticFactorOthers("");
				// Saving before generation means the stored settings hold the ITF template and
				// blank factors while the statistic runs; the save after the restore writes the
				// user's values back.
				AppSettings.saveSettings();
				
				try 
				{
	        		// Only the generation call is inside the try, so the restore below runs
	        		// whether it succeeds or throws. The event number and 3 are passed as given.
	        		MedalStatistics.createClubStatistic(EventData.getInstance().getNumber(), 3);
				}
				catch (Exception e) {};
				
				// The template goes back to empty and each factor gets its own snapshot value
				// back, then one save persists the restored state.
				AppSettings.setMedalsOtherTemplate("");
				AppSettings.setMedalStatisticFactor1(fac1);
				AppSettings.setMedalStatisticFactor2(fac2);
				AppSettings.setMedalStatisticFactor3(fac3);
				AppSettings.setMedalStatisticFactor4(fac4);
				AppSettings.setMedalStatisticFactor5(fac5);
				AppSettings.setMedalStatisticFactor6(fac6);
				AppSettings.setMedalStatisticFactor7(fac7);
				AppSettings.setMedalStatisticFactor8(fac8);
				AppSettings.setMedalStatisticFactor9(fac9);
				AppSettings.setMedalStatisticFactor10(fac10);
				AppSettings.setMedalStatisticFactor11(fac11);
				AppSettings.setMedalStatisticFactor12(fac12);
				AppSettings.setMedalStatisticFactor13(fac13);
				AppSettings.setMedalStatisticFactor14(fac14);
				AppSettings.setMedalStatisticFactor15(fac15);
				AppSettings.setMedalStatisticFactor16(fac16);
				AppSettings.setMedalStatisticFactor17(fac17);
				AppSettings.setMedalStatisticFactor18(fac18);
				AppSettings.setMedalStatisticFactorOthers(facothers);
				AppSettings.saveSettings();
				
				// The cursor is reset after the final save, so the wait cursor covers both saves
				// and the generation.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(medalClassificationLink);
		
		bestFemaleLink = new JXHyperlink();
		bestFemaleLink.setOverrulesActionOnClick(true);
		bestFemaleLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestFemaleLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestFemaleLink.setIcon(new ImageIcon("images/Chart2.gif"));
		bestFemaleLink.setText("Best female athlete");
		bestFemaleLink.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names"));
		bestFemaleLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Same steps as the medal classification handler; only the stylesheet and the
				// generator call differ.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				if (!AppSettings.getSetMedalCategorySelectionList().equals("true"))
				{
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				
				// keep the current factors, clear them for the ITF template and restore them afterwards
				String fac1     = AppSettings.getMedalStatisticFactor1();
			    String fac2     = AppSettings.getMedalStatisticFactor2();
			    String fac3     = AppSettings.getMedalStatisticFactor3();
			    String fac4     = AppSettings.getMedalStatisticFactor4();
			    String fac5     = AppSettings.getMedalStatisticFactor5();
			    String fac6     = AppSettings.getMedalStatisticFactor6();
			    String fac7     = AppSettings.getMedalStatisticFactor7();
			    String fac8     = AppSettings.getMedalStatisticFactor8();
			    String fac9     = AppSettings.getMedalStatisticFactor9();
			    String fac10    = AppSettings.getMedalStatisticFactor10();
			    String fac11    = AppSettings.getMedalStatisticFactor11();
			    String fac12    = AppSettings.getMedalStatisticFactor12();
			    String fac13    = AppSettings.getMedalStatisticFactor13();
			    String fac14    = AppSettings.getMedalStatisticFactor14();
			    String fac15    = AppSettings.getMedalStatisticFactor15();
			    String fac16    = AppSettings.getMedalStatisticFactor16();
			    String fac17    = AppSettings.getMedalStatisticFactor17();
			    String fac18    = AppSettings.getMedalStatisticFactor18();
			    String facothers = AppSettings.getMedalStatisticFactorOthers();
								
				// Both athlete links use this stylesheet, while the two club links each use a
				// different one.
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustomComp_ITF.xsl");
				AppSettings.setMedalStatisticFactor1("");
			 	AppSettings.setMedalStatisticFactor2("");
			    AppSettings.setMedalStatisticFactor3("");
			    AppSettings.setMedalStatisticFactor4("");
			    AppSettings.setMedalStatisticFactor5("");
			    AppSettings.setMedalStatisticFactor6("");
			    AppSettings.setMedalStatisticFactor7("");
			    AppSettings.setMedalStatisticFactor8("");
			    AppSettings.setMedalStatisticFactor9("");
			    AppSettings.setMedalStatisticFactor10("");
			    AppSettings.setMedalStatisticFactor11("");
			    AppSettings.setMedalStatisticFactor12("");
			    AppSettings.setMedalStatisticFactor13("");
			    AppSettings.setMedalStatisticFactor14("");
			    AppSettings.setMedalStatisticFactor15("");
			    AppSettings.setMedalStatisticFactor16("");
			    AppSettings.setMedalStatisticFactor17("");
			    AppSettings.setMedalStatisticFactor18("");
			    AppSettings.setMedalStatisticFactorOthers("");
				AppSettings.saveSettings();
				
				// The first argument is passed as given; the male link passes 4 instead of 5,
				// while the steps around it are identical. Only this call is wrapped, so the
				// restore that follows runs even when generation throws.
				try
				{
					MedalStatistics.createAthleteStatistic(5, EventData.getInstance().getNumber());
				}
				catch (Exception e) {};
				
				// Restores the template and the nineteen factors from the snapshot, mirroring the
				// club handler.
				AppSettings.setMedalsOtherTemplate("");
				AppSettings.setMedalStatisticFactor1(fac1);
				AppSettings.setMedalStatisticFactor2(fac2);
				AppSettings.setMedalStatisticFactor3(fac3);
				AppSettings.setMedalStatisticFactor4(fac4);
				AppSettings.setMedalStatisticFactor5(fac5);
				AppSettings.setMedalStatisticFactor6(fac6);
				AppSettings.setMedalStatisticFactor7(fac7);
				AppSettings.setMedalStatisticFactor8(fac8);
				AppSettings.setMedalStatisticFactor9(fac9);
				AppSettings.setMedalStatisticFactor10(fac10);
				AppSettings.setMedalStatisticFactor11(fac11);
				AppSettings.setMedalStatisticFactor12(fac12);
				AppSettings.setMedalStatisticFactor13(fac13);
				AppSettings.setMedalStatisticFactor14(fac14);
				AppSettings.setMedalStatisticFactor15(fac15);
				AppSettings.setMedalStatisticFactor16(fac16);
				AppSettings.setMedalStatisticFactor17(fac17);
				AppSettings.setMedalStatisticFactor18(fac18);
				AppSettings.setMedalStatisticFactorOthers(facothers);
				AppSettings.saveSettings();
				
				// Reset after the restoring save, as in the club handler.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(bestFemaleLink);
		
		bestMaleLink = new JXHyperlink();
		bestMaleLink.setOverrulesActionOnClick(true);
		bestMaleLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestMaleLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestMaleLink.setIcon(new ImageIcon("images/Chart2.gif"));
		bestMaleLink.setText("Best male athlete");
		bestMaleLink.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names"));
		bestMaleLink.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Step for step the same as the female handler, down to the stylesheet.
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				if (!AppSettings.getSetMedalCategorySelectionList().equals("true"))
				{
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				
				// keep the current factors, clear them for the ITF template and restore them afterwards
				String fac1     = AppSettings.getMedalStatisticFactor1();
			    String fac2     = AppSettings.getMedalStatisticFactor2();
			    String fac3     = AppSettings.getMedalStatisticFactor3();
			    String fac4     = AppSettings.getMedalStatisticFactor4();
			    String fac5     = AppSettings.getMedalStatisticFactor5();
			    String fac6     = AppSettings.getMedalStatisticFactor6();
			    String fac7     = AppSettings.getMedalStatisticFactor7();
			    String fac8     = AppSettings.getMedalStatisticFactor8();
			    String fac9     = AppSettings.getMedalStatisticFactor9();
			    String fac10    = AppSettings.getMedalStatisticFactor10();
			    String fac11    = AppSettings.getMedalStatisticFactor11();
			    String fac12    = AppSettings.getMedalStatisticFactor12();
			    String fac13    = AppSettings.getMedalStatisticFactor13();
			    String fac14    = AppSettings.getMedalStatisticFactor14();
			    String fac15    = AppSettings.getMedalStatisticFactor15();
			    String fac16    = AppSettings.getMedalStatisticFactor16();
			    String fac17    = AppSettings.getMedalStatisticFactor17();
			    String fac18    = AppSettings.getMedalStatisticFactor18();
			    String facothers = AppSettings.getMedalStatisticFactorOthers();
								
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustomComp_ITF.xsl");
				AppSettings.setMedalStatisticFactor1("");
			 	AppSettings.setMedalStatisticFactor2("");
			    AppSettings.setMedalStatisticFactor3("");
			    AppSettings.setMedalStatisticFactor4("");
			    AppSettings.setMedalStatisticFactor5("");
			    AppSettings.setMedalStatisticFactor6("");
			    AppSettings.setMedalStatisticFactor7("");
			    AppSettings.setMedalStatisticFactor8("");
			    AppSettings.setMedalStatisticFactor9("");
			    AppSettings.setMedalStatisticFactor10("");
			    AppSettings.setMedalStatisticFactor11("");
			    AppSettings.setMedalStatisticFactor12("");
			    AppSettings.setMedalStatisticFactor13("");
			    AppSettings.setMedalStatisticFactor14("");
			    AppSettings.setMedalStatisticFactor15("");
			    AppSettings.setMedalStatisticFactor16("");
			    AppSettings.setMedalStatisticFactor17("");
			    AppSettings.setMedalStatisticFactor18("");
			    AppSettings.setMedalStatisticFactorOthers("");
				AppSettings.saveSettings();
				
				try
				{
					// The current event number from EventData is the second argument, as in the
					// female handler.
					MedalStatistics.createAthleteStatistic(4, EventData.getInstance().getNumber());
				}
				catch (Exception e) {};
				
				AppSettings.setMedalsOtherTemplate("");
				AppSettings.setMedalStatisticFactor1(fac1);
				AppSettings.setMedalStatisticFactor2(fac2);
				AppSettings.setMedalStatisticFactor3(fac3);
				AppSettings.setMedalStatisticFactor4(fac4);
				AppSettings.setMedalStatisticFactor5(fac5);
				AppSettings.setMedalStatisticFactor6(fac6);
				AppSettings.setMedalStatisticFactor7(fac7);
				AppSettings.setMedalStatisticFactor8(fac8);
				AppSettings.setMedalStatisticFactor9(fac9);
				AppSettings.setMedalStatisticFactor10(fac10);
				AppSettings.setMedalStatisticFactor11(fac11);
				AppSettings.setMedalStatisticFactor12(fac12);
				AppSettings.setMedalStatisticFactor13(fac13);
				AppSettings.setMedalStatisticFactor14(fac14);
				AppSettings.setMedalStatisticFactor15(fac15);
				AppSettings.setMedalStatisticFactor16(fac16);
				AppSettings.setMedalStatisticFactor17(fac17);
				AppSettings.setMedalStatisticFactor18(fac18);
				AppSettings.setMedalStatisticFactorOthers(facothers);
				// Persists the restored factors and the empty template before the cursor goes back
				// to normal.
				AppSettings.saveSettings();
				
				ITFSettingsPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		// Added last, so the male link appears below the female one, although its field is
		// declared first.
		add(bestMaleLink);
	}

}
