/*
 * Shows a window where the user picks a category and one or more of its pools, then writes the
 * repechage for those pools. Choosing a category in the combo box looks it up, loads its pool
 * tables for the current event and fills the list with one label per pool. The OK button, or a
 * double-click in the list, passes that category, the selected labels and the option given to the
 * constructor to the repechage writer. The category chosen last is kept in a field that the
 * selection handler writes and the OK handler reads.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.repechage.writer.RepechageWriter;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Auswahl der Gruppen zur Berechnung des Ausgleichs. <br>
 * 
 */
public class RepechageSelectFrame extends javax.swing.JFrame implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1675523569693481688L;
	int counter = 0;
	JButton okButton = new JButton(Translator.translate("general.ok"));
	JComboBox categoryBox = new JComboBox();
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat"));
	JLabel infoLabel = new JLabel("");
	JLabel statusLabel = new JLabel("");
	JPanel topPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JList poolList = new JList();
	/**
	 * Backing data for the pool list: each entry is a label made of the category name, a dash, the
	 * translated pool word, a colon and the pool value, and these labels are what the writer
	 * receives.
	 */
	private Vector<String> poolItems = new Vector<String>();
	private String selectedCategory;
	ResultSet firstResults;
	ResultSet secondResults;
	ResultSet thirdResults;
	ResultSet categoryResults;
	/**
	 * Set only by the combo box handler and read by the OK handler, so it holds the last looked-up
	 * category, or null before any selection.
	 */
	CategoryInfo category;
	private String optionName;

	public RepechageSelectFrame(String option, String[] todo) {

		MacOsUtils.bindCloseWindowShortcut(this);

		Container cp = this.getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the fixed 700 by 650 window; for example, on a 1920 by 1080 screen the origin is
		// (610, 215).
		this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 650) / 2, 700, 650);
		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);
		this.setTitle(Translator.translate("load.draw.write.repechage"));
		this.setBackground(Color.lightGray);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded, so the icon is complete when it is set; an
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		} ;
		this.setIconImage(img);

		this.optionName = option;

		// erstellen der Combobox
		categoryBox.addItem("");
		boolean selectcat = false;
		if (todo.length != 1) {
			this.loadCategories();
		} else {
			// If this single category is not added, the box holds only the empty entry and the
			// pool list stays empty.
			CategoryInfo cat = CategoryDao3.findByName(todo[0]);
			CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(cat.getId(), EventData.getInstance().getNumber());
			// wenn Vorrunde = KO wird die Kategorie hinzugefügt
			if (catev.getRoundRobin() == 0) {
				categoryBox.addItem(todo[0]);
				selectcat = true;
			}
		}

		// The listener is registered before the preselection below, so setSelectedIndex(1) fires
		// itemStateChanged and the pool list is filled at once.
		categoryBox.addItemListener(this);
		if (todo.length == 1 && selectcat) {
			categoryBox.setSelectedIndex(1);
		}
		topPanel.add(categoryLabel);
		topPanel.add(categoryBox);
		topPanel.add(infoLabel);

		cp.add(topPanel, BorderLayout.NORTH);

		poolList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A double-click anywhere in the list acts like pressing OK, using whatever pools are
		// selected at that moment.
		poolList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						okButton.doClick();
					}
				} catch (Exception e) {
				}
			}
		});

		cp.add(new JScrollPane(poolList), BorderLayout.CENTER);

		bottomPanel.add(statusLabel);
		okButton.addActionListener(this);
		bottomPanel.add(okButton);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		// Offene Ressourcen schließen...
		ResourceManager2.getInstance().closeAll();

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		this.setVisible(true);

		try {
			// Deferred to the event thread so the frame is raised and focused after it has been
			// shown.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					((RepechageSelectFrame) bottomPanel.getTopLevelAncestor()).toFront();
					((RepechageSelectFrame) bottomPanel.getTopLevelAncestor()).requestFocus();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Kategorien in die Combobox laden...
	 **/
	private void loadCategories() {
		try {
			categoryResults = DrawTableLoader.loadDrawRecordsByMode(0);

			categoryResults.beforeFirst();

			// Reading stops at the end of the results or at the first row whose first column is
			// the text null; no later rows are added.
			while (categoryResults.next() && !categoryResults.getString(1).equals("null")) {
				categoryBox.addItem(categoryResults.getString(1));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/** Schreibt den Ausgleich für die ausgewählten Gruppen **/
	@Override
	public void actionPerformed(ActionEvent event) {
		selectedCategory = (String) categoryBox.getSelectedItem();

		Object source = event.getSource();
		if (source.equals(okButton)) {
			// With no pool selected, nothing is written and an error is shown instead; an empty
			// list, as before any category is chosen, always ends here.
			if (poolList.getSelectedValuesList().size() > 0) {
				RepechageWriter.writeRepechage(category, poolList.getSelectedValuesList().toArray(), optionName);
				ResourceManager2.getInstance().closeAll();
			} else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}
	}

	/** Zeigt die Gruppen der ausgewählten Kategorie an. **/
	public void showPools(CategoryInfo cat) {
		// Clearing first means that if the pool query throws, the list is left empty rather than
		// showing the previous category's pools.
		poolItems.removeAllElements();
		poolList.setListData(poolItems);

		HashMap<Integer, PoolPosition> mitschriften = ResultQueries2
				.loadPoolTables(cat, EventData.getInstance().getNumber());

		// Labels follow the key iteration order of the HashMap, which need not match the order of
		// the keys.
		Iterator<Integer> it = mitschriften.keySet().iterator();
		while (it.hasNext()) {

			PoolPosition mscheck = mitschriften.get(it.next());
			poolItems.add(cat.getName() + " - " + Translator.translate("general.pool") + ":" + mscheck.getPool());
		}
		// The list is not notified when the vector grows, so the data is set again to show the new
		// labels.
		poolList.setListData(poolItems);
	}

	/** Wird bei Auswahl im Kombo-Box feuern **/
	@Override
	public void itemStateChanged(ItemEvent event) {
		selectedCategory = (String) categoryBox.getSelectedItem();
		// The leading blank entry shows an error and leaves both the category field and the pool
		// list as they were.
		if (selectedCategory.trim().equals("")) {
			new MessageDialog(Translator.translate("result.make.error.selectcat"));
		} else {
			category = CategoryDao3.findByName(selectedCategory);
			this.showPools(category);
		}
		// Open resources are released after every selection, whether or not a category was loaded.
		ResourceManager2.getInstance().closeAll();
	}
}
