/*
 * Builds the expanded "ITF Poland" task pane: seven hyperlinks that each run one result or
 * statistics action when clicked. The two result-list links open a CategorySelectFrame with a
 * numeric code, and the CSV link calls the exporter directly. The four classification links first
 * make sure the medal category selection list setting is "true". Three of them (medal, female,
 * male) also change the shared static AppSettings for the length of one report, in a fixed order:
 * capture the nineteen medal-statistic factors, blank them, set an ITF Poland XSLT template, save,
 * run the report, restore the factors, clear the template and save again. The wait cursor shown
 * during these reports is set on the pane itself, because setCursor inside each anonymous listener
 * resolves to the enclosing JXTaskPane.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Task pane with ITF Poland result list and medal statistic links
 */
public class ItfLinksPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	
    /**
     * One field per link; buildLinks creates, styles and adds them in the order results list,
     * places, CSV, point, medal, female male.
     */
    private JXHyperlink pointClassificationLink;
    private JXHyperlink medalClassificationLink;
	private JXHyperlink resultsListLink;
    private JXHyperlink placesLink;
	private JXHyperlink saveCsvLink;
	private JXHyperlink bestMaleLink;
	private JXHyperlink bestFemaleLink;

	/**
	 * All links are built here, so MainFrame.getInstance() must already return a frame with a
	 * status label when this pane is constructed, because every link reads that label's foreground
	 * color.
	 */
	public ItfLinksPane() {

		buildLinks();
	}

	private void buildLinks() {

		setTitle("ITF Poland");
		// Not collapsed, so the links are visible as soon as the pane is shown.
		setSpecial(false);
		setCollapsed(false);

		/* print result list */
		resultsListLink	= new JXHyperlink();
		resultsListLink.setOverrulesActionOnClick(true);
		// The clicked and unclicked colors are both the status label's foreground, so a visited
		// link looks the same as an unvisited one; every link below repeats this styling.
		resultsListLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsListLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		resultsListLink.setText(Translator.translate("main.menu.results.list")); // $NON-NLS-1$
		resultsListLink.setIcon(new ImageIcon("images/table.gif")); //$NON-NLS-1$
		resultsListLink.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens the category selection with code 71; the places link differs only in
				// passing 72 and in its label.
				new CategorySelectFrame(71);
			}
		});
		add(resultsListLink);

		/* print result list 1., 2., 3. places only */
		placesLink	= new JXHyperlink();
		placesLink.setOverrulesActionOnClick(true);
		placesLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		placesLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		// The translated result-list text gets an untranslated suffix, so this label is only
		// partly localized.
		placesLink.setText(Translator.translate("main.menu.results.list") + " 1., 2., 3. Places"); // $NON-NLS-1$
		placesLink.setIcon(new ImageIcon("images/table.gif")); //$NON-NLS-1$
		placesLink.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategorySelectFrame(72);
			}
		});
		add(placesLink);

		/* CSV results list export */
		saveCsvLink = new JXHyperlink();
		saveCsvLink.setOverrulesActionOnClick(true);
		saveCsvLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		saveCsvLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		saveCsvLink.setText(Translator.translate("main.menu.results.list") + " - " + Translator.translate("save.as.csv")); //$NON-NLS-1$
		saveCsvLink.setIcon(new ImageIcon("images/save.gif")); //$NON-NLS-1$
		saveCsvLink.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The export is a single static call, with no cursor change and no settings
				// change, unlike the classification links.
				ResultListExporter.exportCsvItfPolandResults();
			}
		});
		add(saveCsvLink);
		
		/* point classification */
		pointClassificationLink 	= new JXHyperlink();
		pointClassificationLink.setOverrulesActionOnClick(true);
		pointClassificationLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		pointClassificationLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		pointClassificationLink.setIcon(new ImageIcon("images/Chart2.gif")); //$NON-NLS-1$
		pointClassificationLink.setText("Point classification (best club)"); //$NON-NLS-1$
		pointClassificationLink.setToolTipText(Translator .translate("main.menu.medals.statistic")); //$NON-NLS-1$
		pointClassificationLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Runs on the enclosing pane; it is reset after the report call whether or not
				// that call fails.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					// Writes and saves the setting only when it is not already "true", so repeated
					// clicks do not save again; the getter must not return null, or equals throws
					// before the cursor is reset.
					if(!AppSettings.getSetMedalCategorySelectionList().equals("true")) {
						AppSettings.setSetMedalCategorySelectionList("true");
						AppSettings.saveSettings();
					}
					// Passes the current event number and 1000000000; any Exception is caught, so
					// the cursor reset below still runs after a failed report.
					MedalTables.showMedalsWithLimit(EventData.getInstance().getNumber(),1000000000);
				} catch (Exception e) {				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(pointClassificationLink);
		
		/* medal classification */
		medalClassificationLink 	= new JXHyperlink();
		medalClassificationLink.setOverrulesActionOnClick(true);
		medalClassificationLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalClassificationLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		medalClassificationLink.setIcon(new ImageIcon("images/Chart2.gif")); //$NON-NLS-1$
		medalClassificationLink.setText("Medal classification (best club)"); //$NON-NLS-1$
		medalClassificationLink.setToolTipText(Translator .translate("main.menu.medals.statistic")); //$NON-NLS-1$
		medalClassificationLink.addActionListener(new ActionListener() {
			// Unlike the point link, this handler changes the factor settings and the template for
			// the length of one report and puts the factors back afterwards.
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if(!AppSettings.getSetMedalCategorySelectionList().equals("true")) {
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				
				// Store current settings
				String fac1 = AppSettings.getMedalStatisticFactor1();
				String fac2 = AppSettings.getMedalStatisticFactor2();
				String fac3 = AppSettings.getMedalStatisticFactor3();
				String fac4 = AppSettings.getMedalStatisticFactor4();
				String fac5 = AppSettings.getMedalStatisticFactor5();
				String fac6 = AppSettings.getMedalStatisticFactor6();
				String fac7 = AppSettings.getMedalStatisticFactor7();
				String fac8 = AppSettings.getMedalStatisticFactor8();
				String fac9 = AppSettings.getMedalStatisticFactor9();
				String fac10 = AppSettings.getMedalStatisticFactor10();
				String fac11 = AppSettings.getMedalStatisticFactor11();
				String fac12 = AppSettings.getMedalStatisticFactor12();
				String fac13 = AppSettings.getMedalStatisticFactor13();
				String fac14 = AppSettings.getMedalStatisticFactor14();
				String fac15 = AppSettings.getMedalStatisticFactor15();
				String fac16 = AppSettings.getMedalStatisticFactor16();
				String fac17 = AppSettings.getMedalStatisticFactor17();
				String fac18 = AppSettings.getMedalStatisticFactor18();
				// All nineteen values (factors 1 to 18 plus Others) are captured before any of
				// them is overwritten; the template setting is not captured.
				String facothers = AppSettings.getMedalStatisticFactorOthers();
				
				// STORE NEW SETTINGS 
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustom_ITFPoland.xsl"); //$NON-NLS-1$
				// Every factor, Others included, is set to an empty string before the report runs.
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
			    // Saving here stores the blanked factors and the ITF Poland medal template before
			    // the report call, so a reader of the saved settings during that call sees the
			    // temporary values.
			    AppSettings.saveSettings();
				
			    // print
			    try {
			    	// Same call as the point link, but with 3 instead of 1000000000 as the second
			    	// argument; the Exception is caught so that the restore steps below run after
			    	// a failed report.
			    	MedalTables.showMedalsWithLimit(EventData.getInstance().getNumber(),3);
			    } catch (Exception e) { }
								
				// RESTORE previous settings
	            AppSettings.setMedalsOtherTemplate(""); //$NON-NLS-1$
				// Factors get back the values captured before the report, while the template above
				// is set to an empty string, not to a captured value.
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
            	// Second save, so that the saved factors match what they were before the click.
            	AppSettings.saveSettings();
            	
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(medalClassificationLink);
		
		/* best female athlete */
		bestFemaleLink = new JXHyperlink();
		bestFemaleLink.setOverrulesActionOnClick(true);
		bestFemaleLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestFemaleLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestFemaleLink.setIcon(new ImageIcon("images/Chart2.gif")); //$NON-NLS-1$
		bestFemaleLink.setText("Best female athlete"); //$NON-NLS-1$
		bestFemaleLink.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names")); //$NON-NLS-1$
		bestFemaleLink.addActionListener(new ActionListener() {
			// Uses the same capture, blank, save, run and restore sequence as the medal link, with
			// the female template and showGenderMedals(5, ...).
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// enable the category selection list
				if(!AppSettings.getSetMedalCategorySelectionList().equals("true")) {
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				// Store old settings
				String fac1 = AppSettings.getMedalStatisticFactor1();
				String fac2 = AppSettings.getMedalStatisticFactor2();
				String fac3 = AppSettings.getMedalStatisticFactor3();
				String fac4 = AppSettings.getMedalStatisticFactor4();
				String fac5 = AppSettings.getMedalStatisticFactor5();
				String fac6 = AppSettings.getMedalStatisticFactor6();
				String fac7 = AppSettings.getMedalStatisticFactor7();
				String fac8 = AppSettings.getMedalStatisticFactor8();
				String fac9 = AppSettings.getMedalStatisticFactor9();
				String fac10 = AppSettings.getMedalStatisticFactor10();
				String fac11 = AppSettings.getMedalStatisticFactor11();
				String fac12 = AppSettings.getMedalStatisticFactor12();
				String fac13 = AppSettings.getMedalStatisticFactor13();
				String fac14 = AppSettings.getMedalStatisticFactor14();
				String fac15 = AppSettings.getMedalStatisticFactor15();
				String fac16 = AppSettings.getMedalStatisticFactor16();
				String fac17 = AppSettings.getMedalStatisticFactor17();
				String fac18 = AppSettings.getMedalStatisticFactor18();
				String facothers = AppSettings.getMedalStatisticFactorOthers();
				// set new summations
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustomCompFemale_ITFPoland.xsl"); //$NON-NLS-1$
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
			    // The temporary values are saved before showGenderMedals runs, as in the medal
			    // link.
			    AppSettings.saveSettings();
				// start printing
				try {
					// The restore sits in a finally block, so it runs even if this call throws,
					// but that exception then propagates out of the handler; the male link passes
					// 4 instead of 5.
					MedalTables.showGenderMedals(5, EventData.getInstance().getNumber());
				} finally {
	            // restore old settings
	            AppSettings.setMedalsOtherTemplate(""); //$NON-NLS-1$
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
				
				// Inside the finally block, so the wait cursor is cleared on both the normal path
				// and the exception path.
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		add(bestFemaleLink);

		/* best male athlete */
		bestMaleLink = new JXHyperlink();
		bestMaleLink.setOverrulesActionOnClick(true);
		bestMaleLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestMaleLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		bestMaleLink.setIcon(new ImageIcon("images/Chart2.gif")); //$NON-NLS-1$
		bestMaleLink.setText("Best male athlete"); //$NON-NLS-1$
		bestMaleLink.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names")); //$NON-NLS-1$
		bestMaleLink.addActionListener(new ActionListener() {
			// Mirrors the female handler step for step; only the template file, the first argument
			// 4 and the label differ.
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// enable the category selection list
				if(!AppSettings.getSetMedalCategorySelectionList().equals("true")) {
					AppSettings.setSetMedalCategorySelectionList("true");
					AppSettings.saveSettings();
				}
				// Store old settings
				String fac1 = AppSettings.getMedalStatisticFactor1();
				String fac2 = AppSettings.getMedalStatisticFactor2();
				String fac3 = AppSettings.getMedalStatisticFactor3();
				String fac4 = AppSettings.getMedalStatisticFactor4();
				String fac5 = AppSettings.getMedalStatisticFactor5();
				String fac6 = AppSettings.getMedalStatisticFactor6();
				String fac7 = AppSettings.getMedalStatisticFactor7();
				String fac8 = AppSettings.getMedalStatisticFactor8();
				String fac9 = AppSettings.getMedalStatisticFactor9();
				String fac10 = AppSettings.getMedalStatisticFactor10();
				String fac11 = AppSettings.getMedalStatisticFactor11();
				String fac12 = AppSettings.getMedalStatisticFactor12();
				String fac13 = AppSettings.getMedalStatisticFactor13();
				String fac14 = AppSettings.getMedalStatisticFactor14();
				String fac15 = AppSettings.getMedalStatisticFactor15();
				String fac16 = AppSettings.getMedalStatisticFactor16();
				String fac17 = AppSettings.getMedalStatisticFactor17();
				String fac18 = AppSettings.getMedalStatisticFactor18();
				String facothers = AppSettings.getMedalStatisticFactorOthers();
				// set new summations
				AppSettings.setMedalsOtherTemplate("xslt/medalsAllCustomComp_ITFPoland.xsl"); //$NON-NLS-1$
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
			    // Saved before the report call, as in the other two handlers.
			    AppSettings.saveSettings();
				// start printing
				try {
					MedalTables.showGenderMedals(4, EventData.getInstance().getNumber());
				} finally {
	            // restore old settings
	            AppSettings.setMedalsOtherTemplate(""); //$NON-NLS-1$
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
				
				// Inside the finally block, as in the female handler.
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		add(bestMaleLink);
	}
}
