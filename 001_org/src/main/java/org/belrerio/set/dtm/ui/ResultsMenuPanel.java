/*
 * Builds a scrollable side menu of collapsible SwingX task panes for result lists, finalist
 * exports, medal tables, match statistics and video-review reports. Each entry is a hyperlink or
 * button whose listener only opens a frame or calls a static export or report method when clicked,
 * so no work runs while the menu is built. The only state this panel holds is the results-template
 * path field and the medal category checkbox, and both write straight back to AppSettings and save
 * on every change. All label texts and the sport check are read once during construction, so a
 * later language or sport change shows only in a newly built panel. Panes appear in the order they
 * are added to the container, which differs from the order they are built.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.CategorySelectionFrame;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.ResultOptionFrame;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.finalists.FinalistsExport;
import org.belrerio.set.ac.results.MatchResultsReport;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.db.category.MatchDurationDao;

/**
 * Panel whose whole content is one scroll pane wrapping the task pane container built in
 * initComponents.
 */
public class ResultsMenuPanel extends JPanel
{

	private static final long serialVersionUID = -8817919136878402712L;

	private JPanel wrapperPanel;
			
	/**
	 * Read-only display of the alternative results template path; only the search and reset
	 * buttons change its text, and each change is mirrored into AppSettings.
	 */
	private JTextField templatePathField;
		
	/**
	 * Holds every task pane; created inside initComponents, which is why the constructor must call
	 * that method before wrapping it in a scroll pane.
	 */
	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Kept as a field so its own listener can read the selected state when it is toggled.
	 */
	private JCheckBox medalCategoryCheckBox;

	/**
	 * initComponents must run first, because taskPaneContainer is only assigned there and the
	 * scroll pane would otherwise wrap a null view.
	 */
	public ResultsMenuPanel() {
		initComponents();
				
		// A 1x1 grid makes the single scroll pane fill the whole panel and resize with it.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}
	
    /**
     * Creates each pane and link, wires its listener, then adds the panes to taskPaneContainer;
     * the sequence of taskPaneContainer.add calls near the end, not the order of construction,
     * sets the top-to-bottom order on screen.
     */
    private void initComponents() {

        wrapperPanel = new JPanel();
        wrapperPanel.setLayout(new GridLayout(1, 1));
        
        // Never shown; it exists only so its default foreground colour can be copied onto the
        // links, making them look like ordinary label text.
        JLabel reflabel = new JLabel();
                       
        taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(true);       
       
        // Results pane; it is filled further down and added to the container only after the
        // finalists and category-done panes, so it appears third.
        JXTaskPane tpresults = new JXTaskPane();                     
        tpresults.setTitle(Translator.translate("main.menu.results"));
        tpresults.setSpecial(false);
        tpresults.setCollapsed(false);
       
        // Finalists pane; its links differ only in the arguments passed to their exports or
        // frames.
        JXTaskPane tpListOfFinalists = new JXTaskPane();  
        tpListOfFinalists.setTitle(Translator.translate("finalists.list.title"));
        tpListOfFinalists.setSpecial(false);
        tpListOfFinalists.setCollapsed(false);
        
        JXHyperlink jpListOfFinalists = new JXHyperlink();
        jpListOfFinalists.setOverrulesActionOnClick(true);
        // Clicked and unclicked colours are set to the same value so a link does not change colour
        // after it has been used once.
        jpListOfFinalists.setUnclickedColor(reflabel.getForeground());
        jpListOfFinalists.setClickedColor(reflabel.getForeground());
        jpListOfFinalists.setIcon(new ImageIcon("images/final.png"));
        jpListOfFinalists.setText(Translator.translate("finalists.list.title"));
        jpListOfFinalists.setToolTipText(Translator.translate("finalists.list.title"));
        jpListOfFinalists.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Both flags false: the plain finalists export, without the not-done variant and
        		// without the selection variant.
        		FinalistsExport.exportFinalists(false, false);
            }
        });
        tpListOfFinalists.add(jpListOfFinalists);
        
        JXHyperlink jpListOfFinalists2 = new JXHyperlink();
        jpListOfFinalists2.setOverrulesActionOnClick(true);
        jpListOfFinalists2.setUnclickedColor(reflabel.getForeground());
        jpListOfFinalists2.setClickedColor(reflabel.getForeground());
        jpListOfFinalists2.setIcon(new ImageIcon("images/final.png"));
        jpListOfFinalists2.setText(Translator.translate("finalists.list.title") + " - " + Translator.translate("general.finals.not.done"));
        jpListOfFinalists2.setToolTipText(Translator.translate("finalists.list.title") + " - " + Translator.translate("general.finals.not.done"));
        jpListOfFinalists2.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// The first flag is true only on this link, whose label adds the
        		// general.finals.not.done text.
        		FinalistsExport.exportFinalists(true, false);
            }
        });
        tpListOfFinalists.add(jpListOfFinalists2);
         
        JXHyperlink jpListOfFinalistsSelection = new JXHyperlink();
        jpListOfFinalistsSelection.setOverrulesActionOnClick(true);
        jpListOfFinalistsSelection.setUnclickedColor(reflabel.getForeground());
        jpListOfFinalistsSelection.setClickedColor(reflabel.getForeground());
        jpListOfFinalistsSelection.setIcon(new ImageIcon("images/final.png"));
        jpListOfFinalistsSelection.setText(Translator.translate("finalists.list.title") + " " + Translator.translate("with.selection"));
        jpListOfFinalistsSelection.setToolTipText(Translator.translate("finalists.list.title") + " " + Translator.translate("with.selection"));
        jpListOfFinalistsSelection.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// The second flag is true only on this link, whose label adds the with.selection
        		// text.
        		FinalistsExport.exportFinalists(false, true);
            }
        });
        tpListOfFinalists.add(jpListOfFinalistsSelection);
               
        JXHyperlink jpListOfFinalists3rdplace = new JXHyperlink();
        jpListOfFinalists3rdplace.setOverrulesActionOnClick(true);
        jpListOfFinalists3rdplace.setUnclickedColor(reflabel.getForeground());
        jpListOfFinalists3rdplace.setClickedColor(reflabel.getForeground());
        jpListOfFinalists3rdplace.setIcon(new ImageIcon("images/final.png"));
        jpListOfFinalists3rdplace.setText(Translator.translate("finalists.with.3rdplace"));
        jpListOfFinalists3rdplace.setToolTipText(Translator.translate("finalists.with.3rdplace"));
        jpListOfFinalists3rdplace.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// The integer passed to CategorySelectFrame is the only thing that sets these
        		// links' constructor calls apart (59 here, 68, 63 and 89 below), so each copied
        		// link needs its own value.
        		new CategorySelectFrame(59);
            }
        });
        tpListOfFinalists.add(jpListOfFinalists3rdplace);
        
        JXHyperlink jpListOfFinalists3rdplaceRanking = new JXHyperlink();
        jpListOfFinalists3rdplaceRanking.setOverrulesActionOnClick(true);
        jpListOfFinalists3rdplaceRanking.setUnclickedColor(reflabel.getForeground());
        jpListOfFinalists3rdplaceRanking.setClickedColor(reflabel.getForeground());
        jpListOfFinalists3rdplaceRanking.setIcon(new ImageIcon("images/final.png"));
        // The label and tooltip are literal strings, not translation keys, so they stay the same
        // in every language.
        jpListOfFinalists3rdplaceRanking.setText("Crip Sheet");
        jpListOfFinalists3rdplaceRanking.setToolTipText("Crip Sheet");
        jpListOfFinalists3rdplaceRanking.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new CategorySelectFrame(68);
            }
        });
		// The sport is read once here, so the extra link is added only if the sport selected while
		// this panel is built is the one matched by AppConstants.SPORT_ID_WKF; the link object is
		// created either way but left unattached otherwise.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
			tpListOfFinalists.add(jpListOfFinalists3rdplaceRanking);
		}
		
        // Pane holding one link; its title and link text use the same translation key.
        JXTaskPane tpmedDone = new JXTaskPane();
        tpmedDone.setTitle(Translator.translate("result.make.delete.cat.done"));
        tpmedDone.setSpecial(false);
        tpmedDone.setCollapsed(false);
              
        JXHyperlink jbMedDone = new JXHyperlink();
        jbMedDone.setOverrulesActionOnClick(true);
        jbMedDone.setUnclickedColor(reflabel.getForeground());
        jbMedDone.setClickedColor(reflabel.getForeground());
        jbMedDone.setIcon(new ImageIcon("images/MedDone.gif"));
        jbMedDone.setText(Translator.translate("result.make.delete.cat.done"));
        jbMedDone.setToolTipText(Translator.translate("result.make.delete.cat.done"));
        jbMedDone.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// The frame is created without arguments and any work happens inside it; nothing
        		// is returned to this panel.
        		new CategorySelectionFrame();
            }
        });       
       
        JXHyperlink jbErgListeCreate = new JXHyperlink();
        jbErgListeCreate.setOverrulesActionOnClick(true);
        jbErgListeCreate.setUnclickedColor(reflabel.getForeground());
        jbErgListeCreate.setClickedColor(reflabel.getForeground());
        jbErgListeCreate.setIcon(new ImageIcon("images/Write2a.gif"));
        jbErgListeCreate.setText(Translator.translate("main.results.build") + " / " + Translator.translate("main.menu.edit"));
        jbErgListeCreate.setToolTipText(Translator.translate("main.results.build") + " / " + Translator.translate("main.menu.edit"));
        jbErgListeCreate.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Each click builds a new frame, so repeated clicks open several independent
        		// windows.
        		new ResultsFrame();
            }
        });
       
        JXHyperlink jbErgListe = new JXHyperlink();
        jbErgListe.setOverrulesActionOnClick(true);
        jbErgListe.setUnclickedColor(reflabel.getForeground());
        jbErgListe.setClickedColor(reflabel.getForeground());
        jbErgListe.setIcon(new ImageIcon("images/table.gif"));
        jbErgListe.setText(Translator.translate("main.menu.results.list"));
        jbErgListe.setToolTipText(Translator.translate("main.menu.results.list"));
        jbErgListe.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// ResultOptionFrame receives 2; like the other numeric arguments here, it is
        		// passed through unchanged.
        		new ResultOptionFrame(2);
            }
        });
       
        JXHyperlink jbErgListeClub = new JXHyperlink();
        jbErgListeClub.setOverrulesActionOnClick(true);
        jbErgListeClub.setUnclickedColor(reflabel.getForeground());
        jbErgListeClub.setClickedColor(reflabel.getForeground());
        jbErgListeClub.setText(Translator.translate("result.list.list.club"));
        jbErgListeClub.setIcon(new ImageIcon("images/table.gif"));
        jbErgListeClub.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// SelectionFrame receives 18, and this is the only use of SelectionFrame in the
        		// menu.
        		new SelectionFrame(18);
            }
        });
                      
        JXHyperlink jbErgListeCategory = new JXHyperlink();
        jbErgListeCategory.setOverrulesActionOnClick(true);
        jbErgListeCategory.setUnclickedColor(reflabel.getForeground());
        jbErgListeCategory.setClickedColor(reflabel.getForeground());
        jbErgListeCategory.setText(Translator.translate("main.menu.results.list") + " " + Translator.translate("with.selection"));
        jbErgListeCategory.setIcon(new ImageIcon("images/table.gif"));
        jbErgListeCategory.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// CategorySelectFrame receives 63, which distinguishes this category-selection
        		// result list from the other CategorySelectFrame links.
        		new CategorySelectFrame(63);
            }
        });                        
       
		JXHyperlink jbresulttocsv = new JXHyperlink();
		jbresulttocsv.setOverrulesActionOnClick(true);
		// Unlike the other links, these two take their colour from MainFrame's status label, so
		// MainFrame.getInstance() must already return a frame when this panel is built.
		jbresulttocsv.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		jbresulttocsv.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		jbresulttocsv.setText(Translator.translate("main.menu.results.list") + " - " + Translator.translate("save.as.csv"));
		jbresulttocsv.setIcon(new ImageIcon("images/save.gif"));
		jbresulttocsv.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Exports the results as CSV straight away, with no category selection step in
        		// between.
        		ResultListExporter.exportCsvResults();
            }
        });
		
		JXHyperlink jbresulttocsvBySelection = new JXHyperlink();
		jbresulttocsvBySelection.setOverrulesActionOnClick(true);
		jbresulttocsvBySelection.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		jbresulttocsvBySelection.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		jbresulttocsvBySelection.setText(Translator.translate("main.menu.results.list") + " - " + Translator.translate("save.as.csv") + " " + Translator.translate("with.selection"));
		jbresulttocsvBySelection.setIcon(new ImageIcon("images/save.gif"));
		jbresulttocsvBySelection.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// The with-selection variant of the CSV export goes through CategorySelectFrame
        		// with 89 instead of calling ResultListExporter directly.
        		new CategorySelectFrame(89);
            }
        });
		add(jbresulttocsv);
		
        // jbMedDone is attached to its pane only here, after all the result links have been built.
        tpmedDone.add(jbMedDone);
               
        // Order of the adds below is the order in which the links appear inside the results pane.
        tpresults.add(jbErgListeCreate);   
        tpresults.add(jbErgListe);
        tpresults.add(jbresulttocsv);
        tpresults.add(jbErgListeClub);
        tpresults.add(jbErgListeCategory);       
        tpresults.add(jbresulttocsvBySelection);
               
        // Template Alternative   
        templatePathField = new JTextField(20);
        // Not editable, so the path can only come from the file chooser or be cleared by reset,
        // never typed in.
        templatePathField.setEditable(false); 
        // Starts from the value already stored in AppSettings, so a saved template shows when the
        // panel opens.
        templatePathField.setText(AppSettings.getResultsOtherTemplate());
    
        // Opens the shared file chooser, limited to XSL files under templates/results, and stores
        // the chosen path.
        JButton bresultstemplatelogosearch = new JButton(Translator.translate("registration.regind.search"));
        bresultstemplatelogosearch.setIcon(new ImageIcon("images/zoom.gif"));
        bresultstemplatelogosearch.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                //Choice of the template file
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
                // The chooser is taken from MainFrame, not created here, so every property this
                // handler relies on is set before each use instead of trusting the state left by
                // an earlier use.
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                // Removing the accept-all filter leaves the XSL filter as the only choice in the
                // dialog.
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                // The relative path resolves against the process working directory, as the image
                // paths in this class do.
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("templates/results"));
                // Preselects the start directory itself, so no file from an earlier use of the
                // shared chooser is offered as the default.
                MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter()
                {
                    @Override
                    public boolean accept(File f)
                    {
                        // Directories must be accepted too, or the user could not move through
                        // folders; the name is lowercased first, so "Result.XSL" passes and
                        // "result.xml" does not.
                        if ((f.getName().toLowerCase().endsWith(".xsl")) || (f.isDirectory())) return true;
                        else return false;
                    }
                    @Override
                    public String getDescription()
                    {
                        return "XSL Template Files";
                    }
                });
                // Only an approved choice changes anything; cancelling or closing leaves both the
                // field and the stored setting as they were.
                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        // Backslashes become forward slashes before the path is shown and stored,
                        // e.g. C:\templates\results\a.xsl becomes C:/templates/results/a.xsl.
                        templatePathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
                        // The setting is read back from the field and trimmed, so the stored value
                        // is exactly the displayed path without surrounding spaces.
                        AppSettings.setResultsOtherTemplate(templatePathField.getText().trim());
                        AppSettings.saveSettings();
                    }
                    catch (Exception e)
                    {
                        // A failure is only printed; by then the field text and possibly the
                        // in-memory setting have already changed, though the save may not have
                        // happened.
                        e.printStackTrace();
                    }
                }
            }
        });
        

        // Clears the alternative template, both in settings and in the field.
        JButton bresulttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
        bresulttemplatereset.setIcon(new ImageIcon("images/delete.png"));
        bresulttemplatereset.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                	// The empty string is what clears the setting; the next panel built will show
                	// an empty field from it.
                	AppSettings.setResultsOtherTemplate("");
                    AppSettings.saveSettings();
                    // The field is cleared only after saving succeeds, so if saveSettings throws,
                    // the field still shows the old path while the in-memory setting is already
                    // empty.
                    templatePathField.setText("");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
                                
        // Default FlowLayout keeps the label, path field and two buttons on one row inside the
        // results pane.
        JPanel presultstemplate = new JPanel();
        presultstemplate.add(new JLabel(Translator.translate("accreditation.template.alternative")));
        presultstemplate.add(templatePathField);
        presultstemplate.add(bresultstemplatelogosearch);
        presultstemplate.add(bresulttemplatereset);
                      
        // Adding to the container sets the display order: finalists, category done, results,
        // medals, match statistics, protest.
        taskPaneContainer.add(tpListOfFinalists);
        taskPaneContainer.add(tpmedDone);
        
        // The template row goes in after all the result links, so it sits at the bottom of the
        // results pane.
        tpresults.add(presultstemplate);
        taskPaneContainer.add(tpresults);
        
        // Medaillenspiegel
        JXTaskPane tpmedals = new JXTaskPane();
        // Medal table pane: one checkbox, then four groups of three links separated by blank
        // labels.
        tpmedals.setTitle(Translator.translate("main.menu.medals.statistic"));
        tpmedals.setSpecial(false);
        tpmedals.setCollapsed(false);
                
        // Mirrors the stored medal category selection flag; toggling it saves at once, with no
        // separate apply step.
        medalCategoryCheckBox = new JCheckBox(Translator.translate("medal.statistic.category.selection"));        
        // Only the exact string "true" checks the box; any other stored text, such as "TRUE" or
        // "false", leaves it unchecked.
        if (AppSettings.getSetMedalCategorySelectionList().equals("true"))  medalCategoryCheckBox.setSelected(true);
        else medalCategoryCheckBox.setSelected(false);

        // Stores the new state as the string "true" or "false", the same form the check above
        // reads back.
        medalCategoryCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {    	
                if (medalCategoryCheckBox.isSelected())
                {
                	AppSettings.setSetMedalCategorySelectionList("true");
                }
                else
                {
                	AppSettings.setSetMedalCategorySelectionList("false");
                }
                // Saved on every toggle, so the setting persists even if the user never opens a
                // medal table.
                AppSettings.saveSettings();
            }
        });	
        tpmedals.add(medalCategoryCheckBox);
               
        // Every medal link calls MedalTables.showMedalsByResult with a pair of ints; the first is
        // fixed per group and the second per position in the group.
        JXHyperlink jbBilanz = new JXHyperlink();
        jbBilanz.setOverrulesActionOnClick(true);
        jbBilanz.setUnclickedColor(reflabel.getForeground());
        jbBilanz.setClickedColor(reflabel.getForeground());
        jbBilanz.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanz.setText(Translator.translate("main.menu.medals.statistic"));
        jbBilanz.setToolTipText(Translator.translate("main.menu.medals.statistic"));
        jbBilanz.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Plain group, first link: arguments (0, 3); the event number is read at click
                // time, so the current event is always used, not the one loaded when the menu was
                // built.
                MedalTables.showMedalsByResult(0, 3, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanz);
        
        JXHyperlink jbBilanzAll = new JXHyperlink();
        jbBilanzAll.setOverrulesActionOnClick(true);
        jbBilanzAll.setUnclickedColor(reflabel.getForeground());
        jbBilanzAll.setClickedColor(reflabel.getForeground());
        jbBilanzAll.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzAll.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzAll.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzAll.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Second link of a group passes 7, paired with the label that joins the
                // format.place.5 and format.place.7 texts.
                MedalTables.showMedalsByResult(0, 7, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzAll);
        
        JXHyperlink jbBilanzCustom = new JXHyperlink();
        jbBilanzCustom.setOverrulesActionOnClick(true);
        jbBilanzCustom.setUnclickedColor(reflabel.getForeground());
        jbBilanzCustom.setClickedColor(reflabel.getForeground());
        jbBilanzCustom.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzCustom.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("official_type_e_others"));
        jbBilanzCustom.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("official_type_e_others"));
        jbBilanzCustom.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Third link of a group passes 100, paired with the official_type_e_others label
                // text.
                MedalTables.showMedalsByResult(0, 100, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzCustom);
        // A blank label adds spacing between the groups of three links.
        tpmedals.add(new JLabel("   "));
        
        JXHyperlink jbBilanzNations = new JXHyperlink();
        jbBilanzNations.setOverrulesActionOnClick(true);
        jbBilanzNations.setUnclickedColor(reflabel.getForeground());
        jbBilanzNations.setClickedColor(reflabel.getForeground());
        jbBilanzNations.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzNations.setText(Translator.translate("main.menu.medals.statistic.nation"));
        jbBilanzNations.setToolTipText(Translator.translate("main.menu.medals.statistic.nation"));
        jbBilanzNations.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Group labelled with the nation key uses 2 as the first argument, with the same
                // 3, 7, 100 sequence as the plain group.
                MedalTables.showMedalsByResult(2, 3, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzNations);
        
        JXHyperlink jbBilanzNationsAll = new JXHyperlink();
        jbBilanzNationsAll.setOverrulesActionOnClick(true);
        jbBilanzNationsAll.setUnclickedColor(reflabel.getForeground());
        jbBilanzNationsAll.setClickedColor(reflabel.getForeground());
        jbBilanzNationsAll.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzNationsAll.setText(Translator.translate("main.menu.medals.statistic.nation") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzNationsAll.setToolTipText(Translator.translate("main.menu.medals.statistic.nation") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzNationsAll.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(2, 7, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzNationsAll);
        
        JXHyperlink jbBilanzNationsCustom = new JXHyperlink();
        jbBilanzNationsCustom.setOverrulesActionOnClick(true);
        jbBilanzNationsCustom.setUnclickedColor(reflabel.getForeground());
        jbBilanzNationsCustom.setClickedColor(reflabel.getForeground());
        jbBilanzNationsCustom.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzNationsCustom.setText(Translator.translate("main.menu.medals.statistic.nation") + " " + Translator.translate("official_type_e_others"));
        jbBilanzNationsCustom.setToolTipText(Translator.translate("main.menu.medals.statistic.nation") + " " + Translator.translate("official_type_e_others"));
        jbBilanzNationsCustom.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(2, 100, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzNationsCustom);
        tpmedals.add(new JLabel("   "));
       
        JXHyperlink jbBilanzLV = new JXHyperlink();
        jbBilanzLV.setOverrulesActionOnClick(true);
        jbBilanzLV.setUnclickedColor(reflabel.getForeground());
        jbBilanzLV.setClickedColor(reflabel.getForeground());
        jbBilanzLV.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzLV.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband"));
        jbBilanzLV.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband"));
        jbBilanzLV.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Group labelled with the landesverband key uses 1 as the first argument; its
                // order in the pane (after the nation group) does not follow the numeric order.
                MedalTables.showMedalsByResult(1, 3, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzLV);
        
        JXHyperlink jbBilanzLVAll = new JXHyperlink();
        jbBilanzLVAll.setOverrulesActionOnClick(true);
        jbBilanzLVAll.setUnclickedColor(reflabel.getForeground());
        jbBilanzLVAll.setClickedColor(reflabel.getForeground());
        jbBilanzLVAll.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzLVAll.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzLVAll.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzLVAll.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(1, 7, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzLVAll);
        
        JXHyperlink jbBilanzLVCustom = new JXHyperlink();
        jbBilanzLVCustom.setOverrulesActionOnClick(true);
        jbBilanzLVCustom.setUnclickedColor(reflabel.getForeground());
        jbBilanzLVCustom.setClickedColor(reflabel.getForeground());
        jbBilanzLVCustom.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzLVCustom.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband") + " " + Translator.translate("official_type_e_others"));
        jbBilanzLVCustom.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("general.landesverband") + " " + Translator.translate("official_type_e_others"));
        jbBilanzLVCustom.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(1, 100, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzLVCustom);        
        tpmedals.add(new JLabel("   "));
        
        JXHyperlink jbBilanzComp = new JXHyperlink();
        jbBilanzComp.setOverrulesActionOnClick(true);
        jbBilanzComp.setUnclickedColor(reflabel.getForeground());
        jbBilanzComp.setClickedColor(reflabel.getForeground());
        jbBilanzComp.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzComp.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names"));
        jbBilanzComp.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names"));
        jbBilanzComp.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Group labelled with the names key uses 3 as the first argument and closes the
                // medals pane.
                MedalTables.showMedalsByResult(3, 3, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzComp);
        
        JXHyperlink jbBilanzCompAll = new JXHyperlink();
        jbBilanzCompAll.setOverrulesActionOnClick(true);
        jbBilanzCompAll.setUnclickedColor(reflabel.getForeground());
        jbBilanzCompAll.setClickedColor(reflabel.getForeground());
        jbBilanzCompAll.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzCompAll.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzCompAll.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names") + " " + Translator.translate("format.place.5") + " / "+Translator.translate("format.place.7"));
        jbBilanzCompAll.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(3, 7, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzCompAll);
        
        JXHyperlink jbBilanzCompCustom = new JXHyperlink();
        jbBilanzCompCustom.setOverrulesActionOnClick(true);
        jbBilanzCompCustom.setUnclickedColor(reflabel.getForeground());
        jbBilanzCompCustom.setClickedColor(reflabel.getForeground());
        jbBilanzCompCustom.setIcon(new ImageIcon("images/Chart2.gif"));
        jbBilanzCompCustom.setText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names")+ " " + Translator.translate("official_type_e_others"));
        jbBilanzCompCustom.setToolTipText(Translator.translate("main.menu.medals.statistic") + " " + Translator.translate("main.menu.names")+ " " + Translator.translate("official_type_e_others"));jbBilanzCompCustom.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedalTables.showMedalsByResult(3, 100, EventData.getInstance().getNumber()); 
            }
        });
        tpmedals.add(jbBilanzCompCustom);
        // The medals pane is added before the protest and match statistics panes, so it comes
        // fourth.
        taskPaneContainer.add(tpmedals);
       
        // Protest
        JXTaskPane tpprotest = new JXTaskPane();
        // The titles and link texts in this pane and the match statistics pane are literal
        // English, not passed through the Translator.
        tpprotest.setTitle("Protest");
        tpprotest.setSpecial(false);
        tpprotest.setCollapsed(false);
        
        JXHyperlink jpprotest = new JXHyperlink();
		jpprotest.setOverrulesActionOnClick(true);
        jpprotest.setUnclickedColor(reflabel.getForeground());
        jpprotest.setClickedColor(reflabel.getForeground());
        jpprotest.setIcon(new ImageIcon("images/protest16.png"));
        jpprotest.setText("Video Review Statistic");
        jpprotest.setToolTipText("Video Review Statistic");
        jpprotest.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Receives a new, empty JDOM Document each click; the flag is true here and false
        		// for the Complete link below, which is the only difference between them.
        		new MatchResultsReport(new Document(), true);
            }
        });
          
        JXHyperlink jpprotest2 = new JXHyperlink();
        jpprotest2.setOverrulesActionOnClick(true);
        jpprotest2.setUnclickedColor(reflabel.getForeground());
        jpprotest2.setClickedColor(reflabel.getForeground());
        jpprotest2.setIcon(new ImageIcon("images/protest16.png"));
        jpprotest2.setText("Video Review Statistic - Complete");
        jpprotest2.setToolTipText("Video Review Statistic - Complete");
        jpprotest2.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new MatchResultsReport(new Document(), false);
            }
        });
        
        tpprotest.add(jpprotest);
        tpprotest.add(jpprotest2);
        
        // Built after the protest pane but added to the container before it, so it appears above
        // the protest pane.
        JXTaskPane tpmatchstatistic = new JXTaskPane();
        tpmatchstatistic.setTitle("Match Statistics");
        tpmatchstatistic.setSpecial(false);
        tpmatchstatistic.setCollapsed(false);
        
        JXHyperlink jpmatchduration = new JXHyperlink();
        jpmatchduration.setOverrulesActionOnClick(true);
        jpmatchduration.setUnclickedColor(reflabel.getForeground());
        jpmatchduration.setClickedColor(reflabel.getForeground());
        jpmatchduration.setIcon(new ImageIcon("images/clock.png"));
        jpmatchduration.setText("Match Duration Export");
        jpmatchduration.setToolTipText("Match Duration Export");
        jpmatchduration.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Runs the export directly from the click handler, so it executes on the Swing
        		// event thread.
        		MatchDurationDao.exportMatchDurations();
            }
        });
        
        JXHyperlink jpwintypestatistic = new JXHyperlink();
        jpwintypestatistic.setOverrulesActionOnClick(true);
        jpwintypestatistic.setUnclickedColor(reflabel.getForeground());
        jpwintypestatistic.setClickedColor(reflabel.getForeground());
        jpwintypestatistic.setIcon(new ImageIcon("images/chart_bar.png"));
        jpwintypestatistic.setText("Wintype statistic");
        jpwintypestatistic.setToolTipText("Wintype statistic");
        jpwintypestatistic.addActionListener(new java.awt.event.ActionListener() {
        	@Override
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Passes the event designation and start date, read at click time, together with
                // the report title used for this link's label.
                new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), "Wintype statistic");
            }
        });
        
        // Within this pane the wintype link is shown above the duration link, even though it was
        // built second.
        tpmatchstatistic.add(jpwintypestatistic);
        tpmatchstatistic.add(jpmatchduration);
        taskPaneContainer.add(tpmatchstatistic);
        // Added last, so the protest pane is the bottom entry of the menu.
        taskPaneContainer.add(tpprotest);
    }
}
