/*
 * Lets the user pick a category of the current event and two of its entrants, then, by the mode
 * given to the constructor, opens a fight window (1), a pattern window (4), the match display (2)
 * or the award ceremony (3). Choosing a category in the combo box sets the shared category field
 * and fills both lists with the same entrant names via loadNames. The OK handler then reads that
 * category and one name from each list. Individual entrants are looked up by name, while teams get
 * an Athlete built from team queries. Closing the window first closes the sub-windows it may have
 * opened.
 */
package org.belrerio.set.registration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.awardceremony.AwardCeremonyManager;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.display.MatchDisplayUpdater;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.showfight.FightWindows;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Acts as its own listener for the OK button, the menu bar's close command and the category combo
 * box.
 */
public class FightSelectWindow extends JFrame implements ActionListener, ItemListener {
    
	private static final long serialVersionUID = -4459992931063071852L;

	int counter = 0;
	
	JButton okButton = new JButton(Translator.translate("general.ok"));
	
	JComboBox categoryBox = new JComboBox();
	
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat"));
	
	JLabel statusLabel = new JLabel("");
	JLabel messageLabel = new JLabel("");
	
	JPanel topPanel = new JPanel();
	
	JPanel bottomPanel = new JPanel();
	
	JPanel centerPanel = new JPanel();
	
	JList leftList = new JList();
	JList rightList = new JList();

	/**
	 * One vector backs both lists, so the left and right lists always offer the same names.
	 */
	private Vector<String> names = new Vector<String>();

	private String selectedCategory;
	
	ResultSet spareRs;
	ResultSet nameRs;
	ResultSet entryRs;
	ResultSet categoryRs;
	
	/**
	 * Set only in itemStateChanged; the OK handler uses whatever category was loaded last.
	 */
	CategoryInfo category;

	/**
	 * Chooses both the title and what OK does: 1 fight, 4 pattern, 2 match display, 3 award
	 * ceremony.
	 */
	private int mode;
	
	public FightSelectWindow(int mode) {
		
		MacOsUtils.bindCloseWindowShortcut(this);
		
        Container cp = getContentPane();
        
        Dimension screenSize = ScreenUtils.getScreenSize2();
        
        // Centres an 800x650 frame; on a 1920x1080 screen the origin is ((1920-800)/2,
        // (1080-650)/2) = (560, 215).
        setBounds((screenSize.width-800)/2,(screenSize.height-650)/2,800,650);

        BorderLayout bord = new BorderLayout();
        
        cp.setLayout(bord);
        
        // Mode 3 and any value other than 1, 2 or 4 get the award-ceremony title.
        if (mode==1){
        	setTitle(Translator.translate("select.window.title.menu.nextfight"));
        } else if (mode==4){
        	setTitle(Translator.translate("select.window.title.menu.nextfight") + " - Pattern");
        } else if (mode==2){
        	setTitle(Translator.translate("select.window.title.menu.pointpanel"));
        } else {
        	setTitle(Translator.translate("select.window.title.menu.awardceremony"));
        }
        
        setBackground(Color.lightGray);
        
        setJMenuBar(new FileMenuBar(this));
        
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		
		// Blocks until the icon image is loaded so setIconImage gets a complete image; an
		// interrupt just ends the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		this.mode = mode;
		
		try {
			// The blank first entry lets index 0 stand for "no category"; choosing it later only
			// shows an error dialog.
			categoryBox.addItem("");
			// Collects the katbez of categories that have individual or team entries for the
			// current event number, merged by UNION and sorted.
			categoryRs = DatabaseManager.queryResultSet(categoryRs,
					"SELECT k.katbez as katbez FROM kategorie k, nennungeneinzel n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.katnr=k.knr  UNION SELECT k.katbez as katbez FROM kategorie k, nennungenteam n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr  GROUP BY katbez ORDER BY katbez "
							);
			categoryRs.beforeFirst();
			while (categoryRs.next()) {
				categoryBox.addItem(categoryRs.getString(1));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Registered only after the box is filled, so adding items here does not trigger loadNames
		// or the empty-selection dialog.
		categoryBox.addItemListener(this);

		topPanel.add(categoryLabel);
        topPanel.add(categoryBox);
        topPanel.add(statusLabel);

        cp.add(topPanel, BorderLayout.NORTH);
        
        centerPanel.setLayout(new GridLayout(1,2));
        
        leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
    	// GridLayout places children in add order, so the left list comes first; the BorderLayout
    	// constraint has no effect in this panel.
    	centerPanel.add(new JScrollPane(leftList), BorderLayout.CENTER); 
    	centerPanel.add(new JScrollPane(rightList), BorderLayout.CENTER); 
        
        cp.add(centerPanel, BorderLayout.CENTER);
    	
        bottomPanel.add(messageLabel);
        bottomPanel.add(okButton);
        
        okButton.addActionListener(this);
        
        cp.add(bottomPanel, BorderLayout.SOUTH);
        
        AutoCompleteDecorator.decorate(categoryBox);
        
        ResourceManager2.getInstance().closeAll();
        
        addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				closeSubWindows();
				setVisible(false);
				dispose();
			}
		});
        
        setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		selectedCategory = (String)categoryBox.getSelectedItem();
		Object source = ae.getSource();
		String cmd = ae.getActionCommand();
		// The close command comes by its translated text, so it matches only while the action
		// command and the translation agree.
		if (cmd.equals(Translator.translate("system.close"))) {
			closeSubWindows();
			setVisible(false);
			dispose();
		}
		if (source.equals(okButton)) {
			String name1 = (String)leftList.getSelectedValue();
			String name2 = (String)rightList.getSelectedValue();
			// Both lists must have a non-blank selection; the same name may be picked on both
			// sides.
			if (name1 == null || name2 == null || name1.trim().equals("") || name2.trim().equals("")) {				
				new MessageDialog(Translator.translate("error.name.select"));
				return;
			} else {
				
				Athlete ath1 = new Athlete();
				Athlete ath2 = new Athlete();
				
				// Category team flag "t" means the names are team names, so no athlete record is
				// looked up.
				if (!category.getTeam().equals("t")){
					ath1 = AthleteDao.findByName(name1);
					ath2 = AthleteDao.findByName(name2);
				} else {
					// Team id and club id are looked up by the trimmed full list entry, within the
					// current event and category.
					ath1.setRegistrationNumber(TeamQueries.findTeamIdByName(name1.trim(), EventData.getInstance().getNumber(), category.getCategoryNumber()));
					ath1.setClubNumber(TeamQueries.findClubIdByTeamName(name1.trim(), EventData.getInstance().getNumber(), category.getCategoryNumber()));
					// The team name shown is the text before the first '('. A team name without
					// '(' is used whole.
					ath1.setName(name1.indexOf('(') < 0 ? name1 : name1.substring(0,name1.indexOf('(')));
					ath2.setRegistrationNumber(TeamQueries.findTeamIdByName(name2.trim(),EventData.getInstance().getNumber(), category.getCategoryNumber()));
					ath2.setClubNumber(TeamQueries.findClubIdByTeamName(name2.trim(), EventData.getInstance().getNumber(), category.getCategoryNumber()));
					ath2.setName(name2.indexOf('(') < 0 ? name2 : name2.substring(0,name2.indexOf('(')));
				} 
				// Only the branch matching mode runs; mode 3 uses just the category and ignores
				// both athletes.
				if (mode==1){
					showFight(ath1,ath2,category);
				}
				if (mode==4){
					showPattern(ath1,ath2,category);
				}
				if (mode==2){
					// The match display gets the two athletes and category, null for the remaining
					// arguments and default CompetitionSettings.
					MatchDisplayUpdater.updateMatchDisplay(ath1,ath2,category,null,null,null,null,null,null,null,null,new CompetitionSettings());
				}
				if (mode==3){
					AwardCeremonyManager.showCeremony(category);
				}
			}
		}
		
	}
		
	/**
	 * Fills the shared names vector from the database for cat, using one of two queries chosen by
	 * the team flag.
	 */
	public void loadNames(CategoryInfo cat) {
		// Empties both lists first, so they stay empty if the query fails.
		names.removeAllElements();
		leftList.setListData(names);
		rightList.setListData(names);
		if (!cat.getTeam().equals("t")) {
			int cont = 0;
			try {
				entryRs = DatabaseManager.queryResultSet(
						entryRs,
						"SELECT r.name FROM names r, nennungeneinzel t, kategorie k WHERE t.vernr = '"+ EventData.getInstance().getNumber()+ "' AND t.katnr = k.knr AND k.knr = '"
								+ cat.getCategoryNumber()
								+ "' AND r.nnr = t.nnr ORDER BY r.name");
				entryRs.beforeFirst();
				while (entryRs.next()) {
					// Reading stops at the first row whose text is "null"; rows after it are not
					// shown, even though the query sorts by name.
					if (!entryRs.getString(1).equals("null")) {
						cont++;
						names.add(entryRs.getString(1));
					} else {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cat.getTeam().equals("t")) {
			int cont = 0;
			try {
				entryRs = DatabaseManager.queryResultSet(
						entryRs,
						"SELECT t.mannschaft FROM nennungenteam t, kategorie k WHERE t.vernr = '"+ EventData.getInstance().getNumber()+ "' AND t.knr = k.knr AND k.knr = '"
								+ cat.getCategoryNumber()
								+ "' ORDER BY mannschaft");
				entryRs.beforeFirst();
				while (entryRs.next()) {
					if (!entryRs.getString(1).equals("null")) {
						cont++;
						names.add(entryRs.getString(1));
					} else {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Hands the filled vector to both lists so they redraw with the new names.
		leftList.setListData(names);
		rightList.setListData(names);
		
	}
	
	public void showFight(Athlete athleteA,Athlete athleteB ,CategoryInfo cat){
		FightWindows.showFights(athleteA,athleteB,cat);
	}
	
public void showPattern(Athlete athleteA, Athlete athleteB ,CategoryInfo cat){
		
		PatternSelector.openPatternWindowsBasic(athleteA,athleteB,cat);		
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		selectedCategory = (String)categoryBox.getSelectedItem();
		if (selectedCategory.trim().equals("")) {
			new MessageDialog(Translator.translate("result.make.error.selectcat"));
		} else {
			category = CategoryDao3.findByName(selectedCategory);
			loadNames(category);
		}
		ResourceManager2.getInstance().closeAll();
	}
	
	/**
	 * All three closes share one try block, so a failure stops the rest silently; callers go on
	 * closing the frame regardless.
	 */
	public void closeSubWindows() {
		try {
			FightWindows.closeAll();
			MatchDisplayUpdater.closeAllDisplays();
			PatternSelector.closeWindows();
		} catch (Exception e) {
		}
	}
	
}
