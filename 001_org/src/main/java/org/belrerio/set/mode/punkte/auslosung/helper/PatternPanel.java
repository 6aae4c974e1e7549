/*
 * Swing panel for drawing up to two patterns for the category shown in the owning PointListFrame.
 * The combo box offers patterns that PatternSelector matches to that frame's panel, and the chosen
 * one fills the available list. The available list's selection is copied into the selectable list,
 * and draws from it land in the drawn list. Each draw, random or by double-click, stops at two
 * drawn entries and hands the entry, or an empty StyleEntry if the user declines, to the frame
 * through setKata.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.swing.extensions.KataCellRenderer2;
import org.belrerio.set.swing.extensions.renderers.PatternComboRenderer;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class PatternPanel extends JPanel {

	private static final long serialVersionUID = 6874466367766914628L;
	
	private JList<StyleEntry> availableList;
	private JList<StyleEntry> selectableList;
	private JList<StyleEntry> drawnList;
	private JButton drawButton;
	private JButton reloadButton;
	private JCheckBox doNotRepeatBox;
	
	/**
	 * availableModel holds the candidates for the combo choice, and selectableModel mirrors the
	 * available list's current selection. drawnModel keeps the drawn entries in draw order, with
	 * index 0 and 1 becoming pattern 1 and pattern 2.
	 */
	private DefaultListModel<StyleEntry> availableModel;
	private DefaultListModel<StyleEntry> selectableModel;
	private DefaultListModel<StyleEntry> drawnModel;
	
	private Random random = new Random();
	
	/**
	 * Owning frame: supplies the panel used for pattern matching and receives each drawn entry
	 * through setKata.
	 */
	private PointListFrame patternMatch;

	private JComboBox<KataInfo> patternCombo;

	/**
	 * The order matters: the lists must exist before listeners are attached and before
	 * initPatternCombo, whose first onComboChanged fills the available list. The combo must exist
	 * before buildLayout places it at the top.
	 */
	public PatternPanel(final PointListFrame patternMatch) {

		super();
		
		this.patternMatch = patternMatch;
		
		createLists();
		
		addListeners();
		
		initPatternCombo();
		
		buildLayout();
		
	}

	private void buildLayout() {
		
		setLayout(new BorderLayout());

		//
		// Patterns auswählen
		//
		
		JPanel pmain = new JPanel();
		pmain.setMinimumSize(new Dimension(300,150));
		pmain.setPreferredSize(new Dimension(300,150));
		pmain.setMaximumSize(new Dimension(300,150));
		// Three stacked rows of equal height hold the available, selectable and drawn lists inside
		// a fixed 300 by 150 area.
		pmain.setLayout(new GridLayout(3,1));
		
		JPanel plist1 = new JPanel();
		plist1.setLayout(new GridLayout(1,1));

		JPanel plist2 = new JPanel();
		plist2.setLayout(new GridLayout(1,1));
		
		plist1.setBorder(BorderFactory.createTitledBorder("Available Patterns"));
		plist2.setBorder(BorderFactory.createTitledBorder("Selectable Patterns"));
		
		JPanel plist3 = new JPanel();
		plist3.setLayout(new GridLayout(1,1));
		plist3.setBorder(BorderFactory.createTitledBorder("Pattern 1 / Pattern 2"));
		
		
		drawnList.setVisibleRowCount(3);
		
		plist1.add(new JScrollPane(availableList));
		plist2.add(new JScrollPane(selectableList));
		plist3.add(new JScrollPane(drawnList));
		
		pmain.add(plist1);
		pmain.add(plist2);
		pmain.add(plist3);

		//
		// Pattern Draw
		//

		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		
		drawButton = new JButton("Draw Pattern");
		drawButton.setIcon(new ImageIcon("images/chart18.gif"));
		drawButton.addActionListener(new ActionListener() { 

			public void actionPerformed(final ActionEvent evt) {
				drawRandomPattern();
			}
			
		});

		reloadButton = new JButton("Reload Pattterns");
		reloadButton.setIcon(new ImageIcon("images/Re1.gif"));
		
		// Reload empties the drawn list first, so draws start again from zero. It then rebuilds
		// the combo from the current panel and reloads the available list for whatever is
		// selected.
		reloadButton.addActionListener(new ActionListener() { 

			public void actionPerformed(final ActionEvent evt) {
				try {
					drawnModel.removeAllElements();
				} catch (Exception e1) { } 
				fillPatternCombo();
				onComboChanged();
			}
			
		});

		doNotRepeatBox = new JCheckBox("Do not include already drawn patterns");
		// The box mirrors the stored setting, but drawRandomPattern reads the setting rather than
		// the box, so each click writes "true" or "false" and saves the settings at once.
		doNotRepeatBox.setSelected(AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true"));
		doNotRepeatBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetPatternDontIncludeDrawnPattern("false");
				if (doNotRepeatBox.isSelected()) {
					AppSettings.setSetPatternDontIncludeDrawnPattern("true");
				}
				AppSettings.saveSettings();
			}
		});
		
		JPanel psouth1 = new JPanel();
		JPanel psouth11 = new JPanel(new GridLayout(2,2));
		
		
		psouth11.add(drawButton);
		psouth11.add(reloadButton);
		psouth11.add(new JLabel(""));
		psouth11.add(doNotRepeatBox);
		
		psouth1.add(psouth11);
		
		psouth.add(psouth1, "Center");

		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(1,1));
		pnorth.add(patternCombo);

		add(pnorth, "North");
		add(pmain, "Center");
		add(psouth, "South");
		
	}

	@SuppressWarnings("unchecked")
	private void createLists() {
		
		availableModel = new DefaultListModel<StyleEntry>();
		selectableModel = new DefaultListModel<StyleEntry>();
		drawnModel = new DefaultListModel<StyleEntry>();
		
		// The available list allows multiple intervals so any subset can be offered for the draw;
		// the other two lists allow a single selection.
		availableList = new JList(availableModel);
		availableList.setCellRenderer(new KataCellRenderer2());
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		selectableList = new JList(selectableModel);
		selectableList.setCellRenderer(new KataCellRenderer2());
		selectableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		drawnList = new JList(drawnModel);
		drawnList.setCellRenderer(new KataCellRenderer2());
		drawnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
	}

	public void initPatternCombo() {
		patternCombo = new JComboBox<KataInfo>();
		patternCombo.setRenderer(new PatternComboRenderer());
		// The combo is filled before the listener is attached, so filling it here triggers no
		// load; the explicit onComboChanged below does the first load.
		fillPatternCombo();
		patternCombo.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent evt) {
				onComboChanged();
			}});
		
		onComboChanged();
	}

	public void fillPatternCombo() {
		patternCombo.removeAllItems();
		// A blank first entry stands for no pattern. When matches exist the first real one is
		// preselected, so the blank is chosen only by the user or when nothing matches.
		KataInfo pmdef = new KataInfo();
		pmdef.setTitle(" ");
		patternCombo.addItem(pmdef);
		Vector<KataInfo> pm = PatternSelector.findMatchingPatterns(patternMatch.getPanel());
		for (int i=0;i<pm.size();i++) {
			patternCombo.addItem(pm.get(i));
		}
		if (patternCombo.getItemCount() > 1) {
			patternCombo.setSelectedIndex(1);
		}
	}

	/* PatternCombo */
	public void onComboChanged() {
		
		// Index 0 is the blank entry and -1 an empty combo; both load every kata.
		if (patternCombo.getSelectedIndex()>0) {
			KataInfo pm = (KataInfo)patternCombo.getSelectedItem();
			loadPatternsFor(pm);
		} else {
			loadAllPatterns();
		}
	}

	public void reloadPatterns() {
		// Runs the reload button's action, so the drawn list is cleared as well.
		reloadButton.doClick();
	}
	
	public void loadAllPatterns() {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		// Alle Katas in die auslosungsliste
		katas = KataQueries.listKatas();
		for (int i=0;i<katas.size();i++) {
			availableModel.addElement(katas.get(i));
		}
		// Selecting everything loaded fires the selection listener, which copies it all into the
		// selectable list.
		availableList.setSelectionInterval(0,availableModel.getSize()-1);
	}
	
	public void loadPatternsFor(final KataInfo pm) {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		katas = PatternSelector.findKatasForPattern(patternMatch.getPanel(), pm);
		// If the chosen pattern yields no katas, the full kata list is offered instead.
		if (katas.size()==0) {
			katas = KataQueries.listKatas();
		}
		for (int i=0;i<katas.size();i++) {
			availableModel.addElement(katas.get(i));
		}
		availableList.setSelectionInterval(0,availableModel.getSize()-1);
	}

	private void addListeners() {
		
		// Both a click and a selection change rebuild the selectable list from the current
		// selection.
		availableList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent evt) {
				try {
					updateSelectedPatterns();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		availableList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(final ListSelectionEvent e) {
				try {
					updateSelectedPatterns();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		selectableList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				
				try {
					
				    // A double-click draws the clicked entry directly, but only while fewer than
				    // two are drawn. This path ignores the do-not-repeat setting, so the same
				    // entry can be drawn twice.
				    if (evt.getClickCount() == 2 && selectableList.getSelectedIndex()>-1 && drawnList.getModel().getSize()<2) {
					     
					     StyleEntry kata = selectableList.getSelectedValue();
					    		    	
				    	 recordDrawn(kata);
				    	
				    }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

				
		});

		drawnList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				
				try {
					
				    if (evt.getClickCount() == 2) {
				    	drawnList.getSelectedIndex();
				    }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			
			
		});
		
	}
	
	private void updateSelectedPatterns() {
		
		// The selectable list is rebuilt from scratch each time, in the order of the selected
		// values; an empty selection leaves it empty.
		selectableModel.removeAllElements();
		Object[] select = availableList.getSelectedValuesList().toArray();
		 if (select.length>0) {
			 for (int i=0;i<select.length;i++) {
				 selectableModel.addElement((StyleEntry)select[i]);
			 }
		 }
	}
	
	@SuppressWarnings("unchecked") 
	private void recordDrawn(final StyleEntry kata) {
		// Add to the drawnModel and ask whether to show it
		drawnModel.addElement(kata);
		
		// The entry stays in the drawn list whatever the dialog answer is.
		showDrawnConfirm(kata);
		
	}
	
	/**
	 * Asks whether the drawn Style is shown; otherwise an empty one is passed on
	 */
	private void showDrawnConfirm(final StyleEntry kata) {
		int show = QuestionDialog.confirm("Show the drawn Poomsae: \""+kata.getName()+"\"?", this);
		// Only an answer of 0 passes the drawn entry on; any other answer gives the frame an empty
		// StyleEntry instead.
		if (show == 0)  {
			patternMatch.setKata(kata);
		} else {
			patternMatch.setKata(new StyleEntry());
		}
	}
	
	@SuppressWarnings("unchecked") 
	private void drawRandomPattern() {
		
		// Like the double-click path, the random draw stops once two patterns are drawn.
		if (selectableModel.getSize() > 0 && drawnModel.size() < 2) {
			
			// With the setting on and something already drawn, the candidates are the selectable
			// entries whose id matches no drawn id. For selectable A, B, C with B drawn, the pick
			// is between A and C; if every entry is already drawn, nothing happens.
			if (AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true") && drawnModel.size()>0) {
				
				Vector<StyleEntry> vkatas = new Vector<StyleEntry>();
				
				// Replacement Draw
				for (int i=0;i<selectableModel.size();i++) {
					boolean isdrawnkata = false;
					for (int j=0;j<drawnModel.size();j++) {
						if (selectableModel.get(i).getId().equals(drawnModel.get(j).getId())) {
							isdrawnkata = true;
							break;
						}
					}
					if (!isdrawnkata) {
						vkatas.add(selectableModel.get(i));
					}
				}
				if (vkatas.size()>0) {
					int index = random.nextInt(vkatas.size());
					StyleEntry kata = vkatas.get(index);
					recordDrawn(kata);
					vkatas.removeAllElements();
					vkatas = null;
				} 
				
			} else {
				
				// Standard Random Draw
				int index = random.nextInt(selectableModel.size());
				// Without exclusion any selectable entry may be picked, including one already
				// drawn.
				StyleEntry kata = selectableModel.get(index);
				recordDrawn(kata);
				
			}
		}
		
	}
	
	/* Clear */
	public void clearDrawn() {
		drawnModel.removeAllElements();
	}

	public DefaultListModel<StyleEntry> getAvailableModel() {
		return availableModel;
	}

	public void setAvailableModel(DefaultListModel<StyleEntry> availableModel) {
		this.availableModel = availableModel;
	}

	public DefaultListModel<StyleEntry> getSelectableModel() {
		return selectableModel;
	}

	public void setSelectableModel(DefaultListModel<StyleEntry> selectableModel) {
		this.selectableModel = selectableModel;
	}

	public DefaultListModel<StyleEntry> getDrawnModel() {
		return drawnModel;
	}

	public void setDrawnModel(DefaultListModel<StyleEntry> drawnModel) {
		this.drawnModel = drawnModel;
	}
	
	/**
	 * Builds an upper-cased label from the first drawn entry, for example " PATTERN 1 - " followed
	 * by its name. It falls back to " PATTERN 1" when nothing is drawn, the name is empty or
	 * reading it fails.
	 */
	public String getPattern1Name() {
		String poomsae1 = "";
		try {
			if (drawnList.getModel().getSize()>0) {
				poomsae1 = drawnList.getModel().getElementAt(0).getName();
			}
		} catch (Exception e1) {}
		if (poomsae1.equals("")) {
			poomsae1 = " PATTERN 1";
		} else {
			poomsae1 = " PATTERN 1 - "+poomsae1;
		}
		return poomsae1.toUpperCase();
	}
	
	/**
	 * Same as getPattern1Name for the second drawn entry, which exists only after two draws.
	 */
	public String getPattern2Name() {
		String poomsae2 = "";
    	try {
			if (drawnList.getModel().getSize()>1) {
				poomsae2 = drawnList.getModel().getElementAt(1).getName();
			}
		} catch (Exception e1) {}
		if (poomsae2.equals("")) {
			poomsae2 = " PATTERN 2";
		} else {
			poomsae2 = " PATTERN 2 - "+poomsae2;
		}
		return poomsae2.toUpperCase();
	}
	
	private void restoreDrawn() {
		int poomsae1 = 0 ;
		int poomsae2 = 0 ;
		try {
			if (MainFrame.getInstance().getDrawnPatterns().containsKey(patternMatch.getPanel().getCategoryNumber()+"_1")) {
				StyleEntry kata1;
				poomsae1 = MainFrame.getInstance().getDrawnPatterns().get(patternMatch.getPanel().getCategoryNumber()+"_1");
				kata1 = KataQueries.loadKata(poomsae1);
				if (kata1.getName()!=null && !kata1.getName().equals("")) {
					for (int i=0;i<selectableModel.size();i++) {
						if(selectableModel.get(i).getId().equals(kata1.getId())) {
							recordDrawn(kata1);
						}
					}
				}
			}
			if (drawnModel.size()==1) {
				if (MainFrame.getInstance().getDrawnPatterns().containsKey(patternMatch.getPanel().getCategoryNumber()+"_2")) {
					StyleEntry kata2;
					poomsae2 = MainFrame.getInstance().getDrawnPatterns().get(patternMatch.getPanel().getCategoryNumber()+"_2");
					kata2 = KataQueries.loadKata(poomsae2);
					if (kata2.getName()!=null && !kata2.getName().equals("")) {
						for (int i=0;i<selectableModel.size();i++) {
							if(selectableModel.get(i).getId().equals(kata2.getId())) {
								recordDrawn(kata2);
							}
						}
					}
				}
			}
		} catch (Exception e1) { }
	}
	
}
