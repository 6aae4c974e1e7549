/*
 * Shows two side-by-side lists of category names: on the left, those loaded by
 * CategoryDao.loadPendingCategories, and on the right, those loaded by
 * CategoryDao.loadSiegerehrungCategories. Moving names with the buttons or by double-click marks
 * or unmarks each category as finished through CategoryDao, then reloads both lists and their
 * count labels. After each pass over the database, ResourceManager2.closeAll is called. The
 * constructor builds the layout, waits for the window icon, fills the lists and shows the window
 * itself.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Handles its own buttons and any action whose command text matches the translated close or
 * actualize strings.
 */
public class CategorySelectionFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = -172191400849688110L;

	int selectionCount = 0;

	JLabel noneLabel = new JLabel(Translator.translate("load.result.done.none") + " (1st Place set)");
	JLabel doneLabel = new JLabel(Translator.translate("load.result.done"));
	JPanel unusedPanel = new JPanel();

	JPanel headerPanel = new JPanel();
	JPanel listPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	JButton addButton = new JButton(Translator.translate(" >> "));
	JButton removeButton = new JButton(Translator.translate(" << "));

	private JList<String> availableList = new JList<String>();
	private JList<String> selectedList = new JList<String>();
	ResultSet firstResults;
	ResultSet secondResults;
	ResultSet loadedResults;

	ResultSet thirdResults;
	ResultSet fourthResults;
	ResultSet fifthResults;
	ResultSet sixthResults;
	ResultSet seventhResults;
	ResultSet eighthResults;
	ResultSet ninthResults;

	String currentLabel;
	String currentName;
	String currentTitle;
	Iterator<String> categoryIterator;
	TreeSet<String> sortedCategories;

	private Vector<String> availableItems = new Vector<String>();
	private Vector<String> selectedItems = new Vector<String>();

	public CategorySelectionFrame() {
		MacOsUtils.bindCloseWindowShortcut(this);
		BorderLayout grid = new BorderLayout();
		setLayout(grid);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers the fixed 1000x700 window: on a 1920x1080 screen, x = (1920 - 1000) / 2 = 460
		// and y = (1080 - 700) / 2 = 190; a screen smaller than the window gives negative offsets.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		setTitle(Translator.translate("result.make.delete.cat.done"));
		setBackground(Color.lightGray);
		setJMenuBar(new ResultsMenuBar(this));
		// The image location is whatever text the translation key resolves to.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Make sure the image is done loading
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon has loaded; an interrupt is ignored and the icon is set
			// anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		// create action listener for the buttons
		addButton.addActionListener(this);
		removeButton.addActionListener(this);

		// configure the label panel
		headerPanel.setLayout(new GridLayout(1, 2));

		// stick these labels on the header panel

		headerPanel.add(noneLabel);
		headerPanel.add(doneLabel);

		JScrollPane sp = new JScrollPane(availableList);
		JScrollPane sp2 = new JScrollPane(selectedList);

		// The 1x2 grid keeps the available list on the left and the selected list on the right,
		// matching the order of the two header labels.
		listPanel.setLayout(new GridLayout(1, 2));
		listPanel.add(sp);
		listPanel.add(sp2);
		// stick these buttons on the button panel

		buttonPanel.add(removeButton);
		// Added in this order so that "<<" sits to the left of ">>".
		buttonPanel.add(addButton);

		add(headerPanel, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// A double-click calls addButton.doClick, so it takes the same path through
		// actionPerformed as a button press; any exception here is swallowed.
		availableList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						// Double-click detected
						addButton.doClick();
					}
				} catch (Exception e) {
				}
			}
		});

		selectedList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						// Double-click detected
						removeButton.doClick();
					}
				} catch (Exception e) {
				}
			}
		});

		reloadLists();

		// reloadLists already calls closeAll; this call runs again once the constructor's loading
		// is done.
		ResourceManager2.getInstance().closeAll();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		// The frame shows itself at the end of construction, so callers need not call setVisible.
		setVisible(true);

	}

	public void refresh() {
		reloadLists();
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		// None of the command checks returns early, so after a close command the later checks
		// still run.
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("system.actualize"))) {
			refresh();
		}

		if (source.equals(addButton)) {
			// Several names may be selected. Each one is looked up by name and marked on its own,
			// so a failure is printed and the rest still go through; the lists are refreshed once,
			// after the loop.
			Object[] select = availableList.getSelectedValuesList().toArray();
			if (select.length > 0) {
				for (int i = 0; i < select.length; i++) {
					try {
						CategoryInfo cat = CategoryDao3.findByName((String) select[i]);

						CategoryDao.markCategoryFinished(cat);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				refresh();
			}
		}
		if (source.equals(removeButton)) {
			Object[] select = selectedList.getSelectedValuesList().toArray();
			if (select.length > 0) {
				for (int i = 0; i < select.length; i++) {
					try {
						CategoryInfo cat = CategoryDao3.findByName((String) select[i]);
						CategoryDao.unmarkCategoryFinished(cat);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				refresh();
			}
		}

		// Runs after every action, including close and actualize.
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Both vectors are emptied and set on the lists first, so the lists show nothing while
	 * loading. The loaders receive the vectors and return the ones that are then shown, so the
	 * fields are replaced by whatever the loaders return.
	 */
	private void reloadLists() {
		availableItems.removeAllElements();
		selectedItems.removeAllElements();
		availableList.setListData(availableItems);
		selectedList.setListData(selectedItems);
		availableItems = CategoryDao.loadPendingCategories(loadedResults, availableItems);
		selectedItems = CategoryDao.loadSiegerehrungCategories(loadedResults, selectedItems);
		availableList.setListData(availableItems);
		selectedList.setListData(selectedItems);
		ResourceManager2.getInstance().closeAll();
		updateLabels();
	}

	/**
	 * Prefixes each label with its list size; for example, 3 pending names give "(3) <translated
	 * text> (1st Place set)". Exceptions are ignored and leave the old text.
	 */
	private void updateLabels() {
		try {
			noneLabel.setText("(" + availableList.getModel().getSize() + ") " + Translator.translate("load.result.done.none") + " (1st Place set)");
			doneLabel.setText("(" + selectedList.getModel().getSize() + ") " + Translator.translate("load.result.done"));
		} catch (Exception e) {
		}
	}

}
