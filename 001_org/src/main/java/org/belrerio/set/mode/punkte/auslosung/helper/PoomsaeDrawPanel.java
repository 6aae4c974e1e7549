/*
 * Swing panel that lets an operator pick up to two poomsae for a group's draw. A pattern combo
 * decides which katas fill the available list, and whatever is selected there is mirrored into the
 * selectable list. A random draw or a double-click moves one selectable entry into the drawn list,
 * whose first two entries are stored in the MainFrame session values under the group id plus "_1"
 * or "_2". After each change the open "Drawn Poomsae" frame, if any, is rebuilt and the draw
 * context re-applies the selection. The constructor builds the lists and listeners before the
 * combo loads katas, so that selecting every available entry fills the selectable list before
 * restoreDrawn checks against it.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.swing.extensions.KataCellRenderer2;
import org.belrerio.set.swing.extensions.renderers.PatternComboRenderer;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.W.settings.AppSettings;

public class PoomsaeDrawPanel extends JPanel {

	private static final long serialVersionUID = 6874466367766914628L;

	private JList<StyleEntry> availableList;
	private JList<StyleEntry> selectableList;
	private JList<StyleEntry> drawnList;

	private JButton drawButton;
	private JButton reloadButton;
	private JButton showButton;
	private JButton hideButton;
	
	private DefaultListModel<StyleEntry> availableModel;
	private DefaultListModel<StyleEntry> selectableModel;
	private DefaultListModel<StyleEntry> drawnModel;
	/**
	 * One generator is shared by every random draw of this panel.
	 */
	private Random random = new Random();
	
	private PointsDrawPanel2 drawContext;
	private JComboBox<KataInfo> patternCombo;
	
	/**
	 * Holds the currently shown "Drawn Poomsae" frame, or null when none is open; several handlers
	 * use it to decide whether to re-render.
	 */
	private JFrame poomsaeFrame;
	
	public PoomsaeDrawPanel(PointsDrawPanel2 drawContext) {
		this.drawContext = drawContext;
		
		createLists();
		addListeners();
		createPatternCombo();
		buildLayout();
		
		// With exactly two available katas, both become the drawn pair directly and restoring from
		// the session is skipped; these entries go straight into the model, so nothing is written
		// to the session values.
		if (availableModel != null && drawnModel != null) {
			if (availableModel.getSize() == 2) { // all pattern - no draw needed
		        for (int i = 0; i < availableModel.size(); i++) {
		        	drawnModel.addElement(availableModel.get(i));
		        }
		        return;
			}
		}
		// Earlier picks for this group are restored only while the draw context is not finished.
		if (!this.drawContext.isFinished()) {
			restoreDrawn();
		}
	}
	
	private void buildLayout() {
		setLayout(new BorderLayout());

		JPanel pmain = new JPanel();
		pmain.setMinimumSize(new Dimension(300, 150));
		pmain.setPreferredSize(new Dimension(300, 150));
		pmain.setMaximumSize(new Dimension(300, 150));
		pmain.setLayout(new GridLayout(3,1));
		JPanel plist1 = new JPanel();
		plist1.setLayout(new GridLayout(1,1));
		JPanel plist2 = new JPanel();
		plist2.setLayout(new GridLayout(1,1));
		
		plist1.setBorder(BorderFactory.createTitledBorder("Available Poomsae"));
		plist2.setBorder(BorderFactory.createTitledBorder("Selectable Poomsae"));
	
		JPanel plist3 = new JPanel();
		plist3.setLayout(new GridLayout(1,1));
		plist3.setBorder(BorderFactory.createTitledBorder("Poomsae 1 / Poomsae 2"));
		drawnList.setVisibleRowCount(3);

		plist1.add(new JScrollPane(availableList));
		plist2.add(new JScrollPane(selectableList));
		plist3.add(new JScrollPane(drawnList));
		pmain.add(plist1);
		pmain.add(plist2);
		pmain.add(plist3);
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		
		drawButton = new JButton("Draw Poomsae");
		drawButton.setIcon(new ImageIcon("images/chart18.gif"));
		drawButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// A draw happens only while fewer than two poomsae are drawn, so extra clicks
				// after the pair is complete do nothing.
				if (drawnList.getModel().getSize() < 2) {
					drawRandom();
					// Clicking show again rebuilds an open frame so it lists the new entry;
					// failures from applying the selection are ignored.
					if (poomsaeFrame != null) {
						showButton.doClick();
					}
					try {
						drawContext.applyPoomsaeSelection(drawContext.getPoolStatus());
					} catch (Exception e1) {}
				}
			}
		});
		reloadButton = new JButton("Reload Poomsae");
		reloadButton.setIcon(new ImageIcon("images/Re1.gif"));
		reloadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// Reload empties the drawn list, then rebuilds the pattern combo and kata
					// lists from the current group before refreshing the open frame and the draw
					// context.
					drawnModel.removeAllElements();
				} catch (Exception e1) {}
				loadPatterns();
				refreshKatas();
				if (poomsaeFrame != null) {
					showButton.doClick();
				}
				try {
					drawContext.applyPoomsaeSelection(drawContext.getPoolStatus());
				} catch (Exception e1) {}
			}
		});
		showButton = new JButton("Show Poomsae");
		showButton.setIcon(new ImageIcon("images/info.png"));
		showButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The font-size setting is doubled only while the frame is built and halved
				// afterwards. For example, a setting of "20" becomes "40" during creation and
				// returns to "20". If the setting is not an integer, fallbackFontSize doubled is
				// used, and after halving the setting holds the fallback value.
				int fontsizeSM = ShowFightWindow.fallbackFontSize * 2;
				try {
					fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize()) * 2;
				} catch (java.lang.NumberFormatException e1) {}
				try {
					AppSettings.setShowFightFontSize("" + fontsizeSM); 
				} catch (Exception e1) {}
				
				// Row numbers are 1-based, so the entry whose position equals the score sheet's
				// selected poomsae number gets a yellow background.
				int poomsae = drawContext.getScoreSheet().selectedPoomsaeNumber();
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" color=#707070><b>");
				strbuf.append("DRAWN POOMSAE");
				strbuf.append("</b></td>");
				strbuf.append("</tr>");
				for (int i = 0; i < drawnList.getModel().getSize(); i++) {
					strbuf.append("<tr>");
					if (i + 1 == poomsae) {
						strbuf.append("<td align=\"left\" color=#000000 bgcolor=#FFFF00>");
					} else {
						strbuf.append("<td align=\"left\">");
					}
					strbuf.append((i + 1) + ". " + drawnList.getModel().getElementAt(i).getName().toUpperCase());
					strbuf.append("</td>");
					strbuf.append("</tr>");
				}
				strbuf.append("</table></html>");
				JFrame framepoomsae_new = FrameFactory.createHtmlFrame(drawContext.getGroup(), strbuf.toString(), "Drawn Poomsae", "Drawn Poomsae", false, false);
				// The new frame is created before the old one is disposed, and the field is
				// replaced only after hideButton runs; assigning first would make hide dispose the
				// new frame.
				if (poomsaeFrame != null) {
					hideButton.doClick();
				}
				poomsaeFrame = framepoomsae_new;
				try {
					AppSettings.setShowFightFontSize("" + (fontsizeSM / 2)); 
				} catch (Exception e1) {}
			}
		});
		hideButton = new JButton("Hide Poomsae");
		hideButton.setIcon(new ImageIcon("images/cancel.png"));
		hideButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (poomsaeFrame != null) {
					poomsaeFrame.dispose();
					poomsaeFrame = null;
				}
			}
		});

		JPanel psouth1 = new JPanel();
		psouth1.setLayout(new GridLayout(2,1));
		JPanel psouth1_1 = new JPanel();
		JPanel psouth1_2 = new JPanel();
		
		psouth1_1.add(drawButton);
		psouth1_1.add(reloadButton);
		psouth1_2.add(showButton);
		psouth1_2.add(hideButton);
		
        psouth1.add(psouth1_1);
		psouth1.add(psouth1_2);
		
		psouth.add(psouth1, BorderLayout.CENTER);
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(1,1));
		pnorth.add(patternCombo);
		
		add(pnorth, BorderLayout.NORTH);
		add(pmain, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * Re-renders the drawn-poomsae frame only when one is already shown; any error is swallowed.
	 */
	public void refreshShownFrame() {
		try {
			if (poomsaeFrame != null) {
				showButton.doClick();
			}
		} catch (Exception e1) {}
	}
	
	private void createLists() {
		availableModel = new DefaultListModel<StyleEntry>();
		selectableModel = new DefaultListModel<StyleEntry>();
		drawnModel = new DefaultListModel<StyleEntry>();

		availableList = new JList<StyleEntry>(availableModel);
		// Available allows multi-selection so several katas can feed the selectable list, while
		// the other two lists allow only one selection.
		availableList.setCellRenderer(new KataCellRenderer2());
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectableList = new JList<StyleEntry>(selectableModel);
		selectableList.setCellRenderer(new KataCellRenderer2());
		selectableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		drawnList = new JList<StyleEntry>(drawnModel);
		drawnList.setCellRenderer(new KataCellRenderer2());
		drawnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Loads patterns before the action listener is attached, so the initial setSelectedIndex does
	 * not reach the listener; refreshKatas is then called explicitly to fill the lists.
	 */
	public void createPatternCombo() {
		patternCombo = new JComboBox<KataInfo>();
		patternCombo.setRenderer(new PatternComboRenderer());
		loadPatterns();
		patternCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refreshKatas();
			}
		});
		refreshKatas();
	}
	public void loadPatterns() {
		patternCombo.removeAllItems();
		// Index 0 is a blank placeholder meaning "no pattern", which makes refreshKatas load every
		// kata; when any matching pattern exists, the first real one is preselected.
		KataInfo pmdef = new KataInfo();
		pmdef.setTitle(" ");
		patternCombo.addItem(pmdef);
		Vector<KataInfo> pm = PatternSelector.findMatchingPatterns(drawContext.getGroup());
		for (int i = 0; i < pm.size(); i++) {
			patternCombo.addItem(pm.get(i));
		}
		if (patternCombo.getItemCount()>1) patternCombo.setSelectedIndex(1);
		
	}

	public void refreshKatas() {
		// Index above 0 means a real pattern is chosen; the placeholder or no selection falls back
		// to all katas.
		if (patternCombo.getSelectedIndex()>0) {
			loadKatasForPattern((KataInfo) patternCombo.getSelectedItem());	
		}
		else {
			loadAllKatas();
		}
	}

	public void clickReload() {
		reloadButton.doClick();
		
	}
	public void loadAllKatas() {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		
		katas = KataQueries.listKatas();

		for (int i = 0; i < katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		// Selecting the whole range fires the selection listener, which copies every kata into the
		// selectable list.
		availableList.setSelectionInterval(0, availableModel.getSize() - 1);		
	}

	public void loadKatasForPattern(KataInfo pm) {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		
		katas = PatternSelector.findKatasForPattern(drawContext.getGroup(), pm);

		// A pattern that yields no katas for this group falls back to the full kata list instead
		// of leaving the lists empty.
		if (katas.size() == 0) {
			katas = KataQueries.listKatas();
		}
		
		for (int i = 0; i < katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		availableList.setSelectionInterval(0, availableModel.getSize() - 1);
	}
	
	private void addListeners() {
		// Both a click and a selection change rebuild the selectable list, so it always reflects
		// the current selection of the available list.
		availableList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					updateSelectable();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		availableList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				try {
					updateSelectable();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		selectableList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					// A double-click on a selected entry adds it as the next drawn poomsae, but
					// only while fewer than two are drawn.
					if ((evt.getClickCount() == 2) && (selectableList.getSelectedIndex() > -1)) {
						if (drawnList.getModel().getSize() < 2) {
							StyleEntry kata = selectableList.getSelectedValue();
							addDrawn(kata);
							if (poomsaeFrame != null) {
								showButton.doClick();
							}
							try {
								drawContext.applyPoomsaeSelection(drawContext.getPoolStatus());
							} catch (Exception e1) {}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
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

	/**
	 * Replaces the selectable list with the entries selected in the available list, in list order;
	 * with nothing selected it stays empty.
	 */
	private void updateSelectable() {
		this.selectableModel.removeAllElements();
		Object[] select = availableList.getSelectedValuesList().toArray();
		
		if (select.length > 0) {
			for (int i = 0; i < select.length; i++) {
				this.selectableModel.addElement((StyleEntry) select[i]);
			}
		} else {
			return;
		}
	}

	private void addDrawn(StyleEntry kata) {
		// Duplicates are ignored using StyleEntry equality, so a pick already drawn leaves the
		// model and session values unchanged.
		if(drawnModel.contains(kata)) return;
		drawnModel.addElement(kata);
		saveDrawn(kata);
		
	}

	private void saveDrawn(StyleEntry kata) {
		// The session key is chosen by the drawn count after adding. For example, the first pick
		// for group id 7 is stored as "7_1" and the second as "7_2". Kata ids must parse as int,
		// or a NumberFormatException reaches the caller.
		if (drawnModel.size() == 1) {
			MainFrame.getInstance().getSessionValues().put(this.drawContext.getGroup().getId() + "_1", Integer.parseInt(kata.getId()));
		}
		if (drawnModel.size() == 2) {
			MainFrame.getInstance().getSessionValues().put(this.drawContext.getGroup().getId() + "_2", Integer.parseInt(kata.getId()));
		}
	}
	
	private void drawRandom() {
		if (selectableModel.getSize() > 0) {
			// With the setting "true" and at least one poomsae drawn, candidates whose id matches
			// a drawn entry are excluded. For example, selectable A, B, C with B drawn draws from
			// A and C only. If every candidate is excluded, nothing is added.
			if (AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true") && (this.drawnModel.size() > 0)) {
				Vector<StyleEntry> vkatas = new Vector<StyleEntry>();
				for (int i=0; i<this.selectableModel.size(); i++) {
					boolean isdrawnkata = false;
					for (int j=0; j<this.drawnModel.size(); j++) {
						if (this.selectableModel.get(i).getId().equals(this.drawnModel.get(j).getId())) {
							isdrawnkata = true;
							break;
						}
					}
					if (!isdrawnkata) vkatas.add(this.selectableModel.get(i));
				}
				if (vkatas.size() > 0) {
					int index = random.nextInt(vkatas.size());
					StyleEntry kata = vkatas.get(index);
					addDrawn(kata);
					vkatas.removeAllElements();
					vkatas = null;
				}
				return;
			}
			
			// Without exclusion, the pick is uniform over all selectable entries, and addDrawn may
			// drop it as a duplicate, so a draw can add nothing.
			int index = random.nextInt(selectableModel.size());
			StyleEntry kata = selectableModel.get(index);
			addDrawn(kata);
		}
	}
	
	/**
	 * Only the model is emptied; the stored session values for the group stay as they are.
	 */
	public void clearDrawn() {
		drawnModel.removeAllElements();
	}
	
	public DefaultListModel<StyleEntry> getAvailableModel() {
		return availableModel;
	}
	/**
	 * These setters replace only the field reference; the JLists stay bound to the models created
	 * in createLists.
	 */
	public void setAvailableModel(DefaultListModel<StyleEntry> model) {
		availableModel = model;
	}
	public DefaultListModel<StyleEntry> getSelectableModel() {
		return selectableModel;
	}
	public void setSelectableModel(DefaultListModel<StyleEntry> model) {
		selectableModel = model;
	}
	public DefaultListModel<StyleEntry> getDrawnModel() {
		return drawnModel;
	}
	public void setDrawnModel(DefaultListModel<StyleEntry> model) {
		drawnModel = model;
	}
	
	/**
	 * Returns "1. " plus the first drawn name, or "POOMSAE 1" when none is drawn or the name is
	 * empty, always uppercased. For example, "Taegeuk 1" gives "1. TAEGEUK 1".
	 */
	public String getPoomsae1Title() {
		String poomsae1 = "";
		try {
			if (drawnList.getModel().getSize() > 0) {
				poomsae1 = drawnList.getModel().getElementAt(0).getName();
			}
		} catch (Exception e1) {}
		if (poomsae1.equals("")) {
			poomsae1 = "POOMSAE 1";
		}
		else {
			poomsae1 = "1. " + poomsae1;
		}
		return poomsae1.toUpperCase();
		
	}
	/**
	 * Same rule as the first title but for the second drawn entry, falling back to "POOMSAE 2".
	 */
	public String getPoomsae2Title() {
		String poomsae2 = "";
		try {
			if (drawnList.getModel().getSize() > 1) {
				poomsae2 = drawnList.getModel().getElementAt(1).getName();
			}
		} catch (Exception e1) {}
		if (poomsae2.equals("")) {
			poomsae2 = "POOMSAE 2";
		}
		else {
			poomsae2 = "2. " + poomsae2;
		}
		return poomsae2.toUpperCase();
		
	}
	
	// Re-adds previously drawn poomsae stored for this group, if they are still selectable
	private void restoreDrawn() {
		int poomsae1 = 0;
		int poomsae2 = 0;
		try {
	  	    if (MainFrame.getInstance().getSessionValues().containsKey(drawContext.getGroup().getId() + "_1")) {
				poomsae1 = MainFrame.getInstance().getSessionValues().get(drawContext.getGroup().getId() + "_1").intValue();
				StyleEntry kata1 = KataQueries.loadKata(poomsae1);
				// A stored kata is re-added only if it has a non-empty name and its id is still in
				// the selectable list; addDrawn then rewrites the same session key.
				if ((kata1.getName() != null) && !kata1.getName().equals("")) {
					for (int i=0; i<selectableModel.size(); i++) {
						if (selectableModel.get(i).getId().equals(kata1.getId())) {
							addDrawn(kata1);
						}
					}
				}
			}
	  	    // The second pick is restored only when the first was, so it always lands in position
	  	    // two; any exception stops restoring silently.
	  	    if (drawnModel.size() == 1) {
				if (MainFrame.getInstance().getSessionValues().containsKey(drawContext.getGroup().getId() + "_2")) {
					poomsae2 = MainFrame.getInstance().getSessionValues().get(drawContext.getGroup().getId() + "_2").intValue();
					StyleEntry kata2 = KataQueries.loadKata(poomsae2);
					if ((kata2.getName() != null) && !kata2.getName().equals("")) {
						for (int i=0; i<selectableModel.size(); i++) {
							if (selectableModel.get(i).getId().equals(kata2.getId())) {
								addDrawn(kata2);
							}
						}
					}
				}
			}
		} catch (Exception e1) {}
	}
	
}
