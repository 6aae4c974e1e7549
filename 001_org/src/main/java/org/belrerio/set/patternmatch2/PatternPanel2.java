/*
 * Builds a Swing panel for drawing patterns at random for the current match. The top combo lists
 * the pattern-match rules whose regex is found in the current category name. Choosing one fills
 * the available list with that rule's katas, or with all katas for the blank entry. Every
 * available entry is then selected, and the selection listener copies it into the selected list.
 * Draw adds a random selected entry to the drawn list, and Show opens an HTML frame with the
 * chosen drawn name. `matchContext` is the shared category state: `refreshPatterns` sets it, and
 * `filterKatas` and `showDrawnPattern` read it.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.KataInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.swing.extensions.KataCellRenderer;
import org.belrerio.set.swing.extensions.renderers.PatternComboRenderer;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.W.settings.AppSettings;

public class PatternPanel2 extends JPanel {
	private static final long serialVersionUID = 6874466367766914628L;
	private JList<StyleEntry> availableList;
	private JList<StyleEntry> selectedList;
	private JList<StyleEntry> drawnList;

	private JButton drawButton;
	private JButton reloadButton;
	private JButton showDrawnButton;

	private DefaultListModel<StyleEntry> availableModel;
	private DefaultListModel<StyleEntry> selectedModel;
	private DefaultListModel<StyleEntry> drawnModel;

	private Random random = new Random();
	private JComboBox<KataInfo> patternCombo;

	/**
	 * Starts as an empty category and is replaced only when a non-empty match id is found, so a
	 * blank match id keeps the last category used.
	 */
	private CategoryInfo matchContext = new CategoryInfo();

	/**
	 * The order matters: the lists must exist before listeners attach to them and before
	 * `initCombo` fills the available model, and the combo must exist before `buildLayout` adds it
	 * to the panel.
	 */
	public PatternPanel2() {
		createLists();
		addListeners();
		initCombo();
		buildLayout();
	}

	private void buildLayout() {
		availableList.setVisibleRowCount(10);
		selectedList.setVisibleRowCount(10);
		drawnList.setVisibleRowCount(5);

		setLayout(new BorderLayout());
		JPanel pmain = new JPanel();
		pmain.setLayout(new GridLayout(1, 2));
		JPanel plist1 = new JPanel();
		plist1.setLayout(new GridLayout(1, 1));
		JPanel plist2 = new JPanel();
		plist2.setLayout(new GridLayout(1, 1));
		plist1.setBorder(BorderFactory.createTitledBorder("Available Patterns"));
		plist2.setBorder(BorderFactory.createTitledBorder("Selected Patterns"));

		plist1.add(new JScrollPane(availableList));
		plist2.add(new JScrollPane(selectedList));
		pmain.add(plist1);
		pmain.add(plist2);

		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());

		// southpanel 1
		drawButton = new JButton("Draw Pattern");
		drawButton.setIcon(new ImageIcon("images/chart18.gif"));
		drawButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				drawRandomKata();
			}
		});
		reloadButton = new JButton("Reload Patterns");
		reloadButton.setIcon(new ImageIcon("images/Re1.gif"));
		reloadButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Reloading starts a fresh draw by discarding all drawn entries; any exception
				// from clearing is ignored.
				try {
					drawnModel.removeAllElements();
				} catch (Exception e) {
				}
				refreshPatterns();
				// Called explicitly after rebuilding the combo so the available list always
				// follows whichever pattern ended up selected.
				applyComboSelection();
			}
		});
		showDrawnButton = new JButton("Show drawn Pattern");
		showDrawnButton.setIcon(new ImageIcon("images/Re1.gif"));
		showDrawnButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Showing needs a drawn entry chosen; otherwise the user gets a message dialog
				// instead of an empty frame.
				if (drawnList.getSelectedIndex() > -1) {
					showDrawnPattern();
				} else {
					new MessageDialog("Please select a drawn Pattern!");
				}
			}
		});

		JPanel psouth1 = new JPanel();
		psouth1.add(drawButton);
		psouth1.add(reloadButton);
		psouth1.add(showDrawnButton);
		psouth.add(psouth1, BorderLayout.NORTH);

		JPanel plist3 = new JPanel();
		plist3.setLayout(new GridLayout(1, 1));
		plist3.setBorder(BorderFactory.createTitledBorder("Drawn Patterns"));
		plist3.add(new JScrollPane(drawnList));

		psouth.add(plist3, BorderLayout.SOUTH);

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(1, 1));
		pnorth.add(patternCombo);
		add(pnorth, BorderLayout.NORTH);
		add(pmain, BorderLayout.CENTER);

		add(psouth, BorderLayout.SOUTH);
	}

	private void createLists() {
		availableModel = new DefaultListModel<StyleEntry>();
		selectedModel = new DefaultListModel<StyleEntry>();
		drawnModel = new DefaultListModel<StyleEntry>();

		availableList = new JList<StyleEntry>(availableModel);
		availableList.setCellRenderer(new KataCellRenderer());
		// Multiple selection lets the user narrow the pre-selected set of available katas; the
		// other two lists use single selection because their double-click handlers act on one
		// entry.
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		selectedList = new JList<StyleEntry>(selectedModel);
		selectedList.setCellRenderer(new KataCellRenderer());
		selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		drawnList = new JList<StyleEntry>(drawnModel);
		drawnList.setCellRenderer(new KataCellRenderer());
		drawnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void initCombo() {
		patternCombo = new JComboBox<KataInfo>();
		patternCombo.setRenderer(new PatternComboRenderer());
		refreshPatterns();
		patternCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				applyComboSelection();
			}
		});
		applyComboSelection();
	}

	public void refreshPatterns() {

		patternCombo.removeAllItems();
		// A blank placeholder always sits at index 0; `applyComboSelection` treats it as "no
		// filter, show every kata".
		KataInfo pmdef = new KataInfo();
		pmdef.setTitle(" ");
		patternCombo.addItem(pmdef);

		// The match id comes from the main frame's small display, and the category id is parsed
		// out of it to load the category whose name the rule regexes are tested against.
		String matchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid();
		if (matchid != null && !matchid.equals("")) {
			matchContext = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
		}

		Vector<KataInfo> pm = PatternSelector.findMatchingPatterns(matchContext);

		for (int i = 0; i < pm.size(); i++) {
			patternCombo.addItem(pm.get(i));
		}
		// Preselects the first real rule when any matched. For example, two matching rules give
		// three items, and index 1 is selected.
		if (patternCombo.getItemCount() > 1)
			patternCombo.setSelectedIndex(1);
	}

	public void applyComboSelection() {
		// Index 0 (the blank) and -1 (nothing selected) both fall through to the unfiltered list.
		if (patternCombo.getSelectedIndex() > 0) {
			filterKatas((KataInfo) patternCombo.getSelectedItem());
		} else {
			showAllKatas();
		}
	}

	/**
	 * Simulates a button click, so callers get the same steps: clear drawn, rebuild combo, refill
	 * the lists.
	 */
	public void pressReload() {
		reloadButton.doClick();
	}

	public void showAllKatas() {
		availableModel.removeAllElements();
		Vector<StyleEntry> katas = null;
		katas = KataQueries.listKatas();
		for (int i = 0; i < katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		// Selecting the whole range fires the selection listener, which mirrors every available
		// kata into the selected list, so by default all of them take part in the draw.
		availableList.setSelectionInterval(0, availableModel.getSize() - 1);
	}

	public void filterKatas(KataInfo pm) {
		availableModel.removeAllElements();

		// derzeit wird bei nicht zuordenbarer Kategorie automatisch alles geladen
		Vector<StyleEntry> katas = null;
		// Empty when the rule's regex is not found in the category name or it lists no katas; the
		// fallback below then loads every kata.
		katas = PatternSelector.findKatasForPattern(matchContext, pm);
		if (katas.size() == 0) {
			katas = KataQueries.listKatas();
		}

		for (int i = 0; i < katas.size(); i++) {
			availableModel.addElement(katas.get(i));
		}
		availableList.setSelectionInterval(0, availableModel.getSize() - 1);
	}

	private void addListeners() {
		// Both a click and a selection change rebuild the selected list; exceptions are only
		// printed so a bad entry does not break the list.
		availableList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					updateSelectedKatas();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		availableList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				try {
					updateSelectedKatas();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		selectedList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					// A double-click adds the entry to the drawn list by hand, without the
					// duplicate check that the draw button can apply.
					if (evt.getClickCount() == 2) {
						if (selectedList.getSelectedIndex() > -1) {
							StyleEntry kata = selectedList.getSelectedValue();
							addDrawnKata(kata);
						}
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
					if (evt.getClickCount() == 2) {
						if (drawnList.getSelectedIndex() > -1) {
							StyleEntry selectedValue = drawnList.getSelectedValue();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The selected list is cleared first and then refilled in the available list's selection
	 * order; an empty selection leaves it empty.
	 */
	private void updateSelectedKatas() {
		selectedModel.removeAllElements();
		Object[] select = availableList.getSelectedValuesList().toArray();
		if (select.length > 0) {
			for (int i = 0; i < select.length; i++)
				selectedModel.addElement((StyleEntry) select[i]);
		} else {
			return;
		}
	}

	private void addDrawnKata(StyleEntry kata) {
		drawnModel.addElement(kata);
	}

	/**
	 * The draw does nothing when the selected list is empty.
	 */
	private void drawRandomKata() {
		if (selectedModel.getSize() > 0) {
			// With the setting "true" and at least one earlier draw, candidates exclude any
			// selected entry whose id already appears in the drawn list. For example, selected A,
			// B, C with B drawn gives candidates A, C, and `nextInt(2)` picks one.
			if (AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true") && drawnModel.size() > 0) {
				Vector<StyleEntry> vkatas = new Vector<StyleEntry>();
				for (int i = 0; i < selectedModel.size(); i++) {
					boolean isdrawnkata = false;
					for (int j = 0; j < drawnModel.size(); j++) {
						if (selectedModel.get(i).getId().equals(drawnModel.get(j).getId())) {
							isdrawnkata = true;
							break;
						}
					}
					if (!isdrawnkata)
						vkatas.add(selectedModel.get(i));
				}
				// Once every selected id has been drawn, no candidate remains and nothing is
				// added.
				if (vkatas.size() > 0) {
					int index = random.nextInt(vkatas.size());
					StyleEntry kata = vkatas.get(index);
					addDrawnKata(kata);
					vkatas.removeAllElements();
					vkatas = null;
				}
			} else {
				// Without exclusion, the same entry can be drawn again.
				int index = random.nextInt(selectedModel.size());
				StyleEntry kata = selectedModel.get(index);
				addDrawnKata(kata);
			}
		}
	}

	public void clearDrawn() {
		drawnModel.removeAllElements();
	}

	public DefaultListModel<StyleEntry> getAvailableModel() {
		return availableModel;
	}

	public void setAvailableModel(DefaultListModel<StyleEntry> lm1) {
		this.availableModel = lm1;
	}

	public DefaultListModel<StyleEntry> getSelectedModel() {
		return selectedModel;
	}

	public void setSelectedModel(DefaultListModel<StyleEntry> lm2) {
		this.selectedModel = lm2;
	}

	public DefaultListModel<StyleEntry> getDrawnModel() {
		return drawnModel;
	}

	public void setDrawnModel(DefaultListModel<StyleEntry> lm3) {
		this.drawnModel = lm3;
	}

	public void showDrawnPattern() {
		if (drawnList.getSelectedIndex() > -1) {
			String selvalue = drawnList.getSelectedValue().getName();

			// Falls back to the window's default size when the font-size setting is not an
			// integer. The name is shown at three times the size in pixels, e.g. 20 gives 60px.
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException e1) {
			}
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5>");
			strbuf.append("<tr>");
			strbuf.append("<td align=\"center\">");
			strbuf.append("<br><span style=\"font-size:" + (fontsizeSM * 3) + "px;\">" + selvalue + "</span>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			strbuf.append("</table></html>");

			// The HTML goes through `NameCleaner.cleanSpacedName` before display, and the frame
			// receives the current `matchContext`.
			FrameFactory.showHtmlFrame(matchContext, NameCleaner.cleanSpacedName(strbuf.toString()), false);
		}
	}
}
