/*
 * Lets the user pick patterns for the frame's category and randomly draw entries from them across
 * three lists. The pattern combo drives refreshKatas, which fills the available list and selects
 * every row. The selection listener then mirrors that selection into the selected list, which is
 * the pool the draw button picks from at random. Each draw is appended to the drawn list and,
 * after a yes/no prompt, its name is shown as the frame's footer. Order matters: the lists must
 * exist before listeners and the combo are set up, and the combo must exist before buildLayout
 * adds it.
 */
package org.belrerio.set.patternmatch2;

import java.awt.BorderLayout;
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.swing.extensions.KataCellRenderer;
import org.belrerio.set.swing.extensions.renderers.PatternComboRenderer;
import org.belrerio.set.utils.dialog.QuestionDialog;

public class PatternPanel extends JPanel{

	private static final long serialVersionUID = 6874466367766914628L;

	private JList<StyleEntry> availableList,
		selectedList,
		drawnList;

	private JButton drawButton, reloadButton;

	private DefaultListModel<StyleEntry> availableModel,
		selectedModel,
		drawnModel;

	/**
	 * Shared across draws; each draw picks a uniform index into the current pool.
	 */
	private Random random = new Random();
	private PatternMatchFrame patternMatcher;
	private JComboBox<KataInfo> patternCombo;

	public PatternPanel(PatternMatchFrame patternmatch) {
		this.patternMatcher = patternmatch;
		createLists();		// erzeugt die JLists und deren Models
		addListeners(); 	// registriert die Maus- und Auswahl-Listener der Listen
		// Runs after addListeners, so the initial refreshKatas already fills selectedModel through
		// the selection listener.
		setupPatternCombo();
		buildLayout();

	}
	private void buildLayout() {
		setLayout(new BorderLayout());
		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(2,1));
		JPanel plist1 = new JPanel();
		plist1.setLayout(new GridLayout(1,1));

		JPanel plist2 = new JPanel();
		plist2.setLayout(new GridLayout(1,1));

		plist1.setBorder(BorderFactory.createTitledBorder("Available Patterns"));
		plist2.setBorder(BorderFactory.createTitledBorder("Selected Patterns"));
		plist1.add(new JScrollPane(availableList));
		plist2.add(new JScrollPane(selectedList));

		pmain.add(plist1);
		pmain.add(plist2);

		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());

		drawButton = new JButton("Draw Pattern");
		drawButton.setIcon(new ImageIcon("images/chart18.gif"));
		drawButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				drawKata();

			}
		});
		reloadButton = new JButton("Reload Patterns");
		reloadButton.setIcon(new ImageIcon("images/Re1.gif"));
		reloadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// The drawn history is cleared before the patterns are reloaded; any exception
					// here is ignored so the reload still runs.
					drawnModel.removeAllElements();
				} catch (Exception e1) {

				}
				reloadPatterns();
				refreshKatas();
			}
		});
		JPanel psouth1 = new JPanel();
		psouth1.add(drawButton);
		psouth1.add(reloadButton);
		psouth.add(psouth1,BorderLayout.NORTH);

		JPanel plist3 = new JPanel();
		plist3.setLayout(new GridLayout(1,1));
		plist3.setBorder(BorderFactory.createTitledBorder("Drawn Patterns"));
		plist3.add(new JScrollPane(drawnList));
		psouth.add(plist3,BorderLayout.CENTER);

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(1,1));
		pnorth.add(patternCombo);

		add(pnorth, BorderLayout.NORTH);
		add(pmain, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
	}
	private void createLists() {
		availableModel = new DefaultListModel<>();
		selectedModel = new DefaultListModel<>();
		drawnModel = new DefaultListModel<>();

		availableList = new JList<>(availableModel);
		availableList.setCellRenderer(new KataCellRenderer());
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedList = new JList<>(selectedModel);
		selectedList.setCellRenderer(new KataCellRenderer());
		selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		drawnList = new JList<>(drawnModel);
		drawnList.setCellRenderer(new KataCellRenderer());
		drawnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	public void setupPatternCombo() {
		patternCombo = new JComboBox<>();
		patternCombo.setRenderer(new PatternComboRenderer());

		// Filled before the action listener is attached, and refreshKatas is called explicitly
		// afterwards to load the first list.
		reloadPatterns();
		patternCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
					refreshKatas();
			}
		});
		refreshKatas();
	}
	public void reloadPatterns() {
		patternCombo.removeAllItems();

		// Index 0 is a blank placeholder meaning no pattern; refreshKatas treats it as a request
		// for all katas.
		KataInfo pmdef = new KataInfo();
		pmdef.setTitle(" ");
		this.patternCombo.addItem(pmdef);
		Vector<KataInfo> pm = PatternSelector.findMatchingPatterns(patternMatcher.getCategory());
		for(int i=0; i<pm.size(); i++) {
			this.patternCombo.addItem(pm.get(i));
		}
		// With at least one real pattern the first one is preselected, e.g. three patterns give
		// four items and index 1 is chosen.
		if (patternCombo.getItemCount() > 1) this.patternCombo.setSelectedIndex(1);
	}
	public void refreshKatas() {
		// Index 0, or -1 for an empty combo, loads every kata instead of one pattern's katas.
		if (patternCombo.getSelectedIndex()>0) {
			loadKatasForPattern((KataInfo) patternCombo.getSelectedItem());
		} else {
			loadAllKatas();
		}
	}
	public void pressReloadButton() {
		// doClick runs the same listener as a user click, so callers get the drawn list cleared
		// too.
		reloadButton.doClick();
	}
	public void loadAllKatas() {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		katas = KataQueries.listKatas();
		for(int i=0; i<katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		// Selecting every row makes the selection listener copy them all to selectedModel, so by
		// default the whole list is the draw pool.
		availableList.setSelectionInterval(0,availableModel.getSize()-1);
	}
	public void loadKatasForPattern(KataInfo pm) {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		katas = PatternSelector.findKatasForPattern(patternMatcher.getCategory(), pm);
		// An empty match falls back to the full list rather than leaving the pool empty.
		if (katas.size()==0) {
			katas = KataQueries.listKatas();
		}
		for(int i=0; i<katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		availableList.setSelectionInterval(0,availableModel.getSize()-1);
	}
	private void addListeners() {
		// Both this click listener and the selection listener rebuild the selected list; running
		// the copy twice just refills the same entries.
		availableList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					copySelectedKatas();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		availableList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				try {
					copySelectedKatas();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		});
		
		selectedList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					// A double-click adds the entry to the drawn list directly, bypassing the
					// random choice and the exclusion setting.
					if (evt.getClickCount() == 2 && selectedList.getSelectedIndex()>-1) {
						StyleEntry kata = selectedList.getSelectedValue();
						addDrawnKata(kata);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		drawnList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					// Asks again whether to show an already drawn entry; it is not added a second
					// time.
					if (evt.getClickCount() == 2 && drawnList.getSelectedIndex()>-1) {
						StyleEntry kata = drawnList.getSelectedValue();
						showDrawnKata(kata);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void copySelectedKatas() {
		// Lege fest, welche Kata angezeigt werden in der JList "selectedList"

		 this.selectedModel.removeAllElements();

		 // Cleared and refilled each time, so selectedModel mirrors the current selection in
		 // availableList's index order.
		 Object[] select = availableList.getSelectedValuesList().toArray();

		 if(select.length > 0) {
			for(int i=0; i<select.length; i++) {
				selectedModel.addElement((StyleEntry)select[i]);
			}
		 }
	}
	private void addDrawnKata(StyleEntry kata) {
		drawnModel.addElement(kata);
		showDrawnKata(kata);
	}
	private void showDrawnKata(StyleEntry kata) {
		 // Any answer other than yes clears the footer, so declining hides a previously shown
		 // name.
		 if(QuestionDialog.confirm("Show the drawn Pattern: "+"\""+kata.getName()+"\"?",this)==JOptionPane.YES_OPTION){
			patternMatcher.setFooter(kata.getName());
		}else {
			patternMatcher.setFooter("");
		}
	}
	private void drawKata() {
		if (selectedModel.getSize()>0) {
			// When the setting is exactly the string "true" and something was already drawn,
			// entries whose id matches a drawn id are excluded. Example: selected ids A, B, C with
			// B drawn leaves A and C, and nextInt(2) picks one of them.
			if(org.belrerio.set.W.settings.AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true")&&(drawnModel.size() > 0)) {
				Vector<StyleEntry> vkatas = new Vector<>();
				boolean isdrawnkata;
				for (int i = 0; i < selectedModel.size(); i++) {
					isdrawnkata = false;
					for (int j = 0; j < drawnModel.size(); j++) {
						if  (selectedModel.get(i).getId().equals(drawnModel.get(j).getId())) {
							isdrawnkata = true;
							break;
						}
					}
					if(isdrawnkata==false) {
						vkatas.add(selectedModel.get(i));
					}
				}
				// If every selected entry was already drawn the pool is empty and nothing is
				// drawn.
				if(vkatas.size()>0) {
					int index = random.nextInt(vkatas.size());
					StyleEntry kata = vkatas.get(index);
					addDrawnKata(kata);
					vkatas.removeAllElements();
					vkatas = null;
				}
			}
			else {
				// Without exclusion an entry can be drawn repeatedly and appear in the drawn list
				// more than once.
				int index = random.nextInt(selectedModel.size());
				StyleEntry kata = selectedModel.get(index);
				addDrawnKata(kata);
			}
			}
		}
	public void clearDrawnKatas() {
		drawnModel.removeAllElements();
	}
	public DefaultListModel<StyleEntry> getAvailableModel() { return availableModel; }
	public void setAvailableModel(DefaultListModel<StyleEntry> lm1) { this.availableModel = lm1; }
	public DefaultListModel<StyleEntry> getSelectedModel() { return selectedModel; }
	public void setSelectedModel(DefaultListModel<StyleEntry> lm2) { this.selectedModel = lm2; }
	public DefaultListModel<StyleEntry> getDrawnModel() { return drawnModel; }
	public void setDrawnModel(DefaultListModel<StyleEntry> lm3) { this.drawnModel = lm3; }
}
