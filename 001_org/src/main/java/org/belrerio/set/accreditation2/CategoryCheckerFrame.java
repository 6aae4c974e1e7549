/*
 * Window in which the user picks two groups of categories of the current event and hands both
 * selections to the NominationFrame that opened it. Both lists are filled from the same category
 * rows, loaded once for the event. Each list can be selected in two ways: by typing text, which
 * selects every entry containing it in any case, or by choosing a match in a combo, which selects
 * that match's category names. The search button passes both selections to the listener and closes
 * the window, but only when each list has at least one selected entry. The constructor must run
 * initComponents before buildLayout, because buildLayout places the components that initComponents
 * creates.
 */
package org.belrerio.set.accreditation2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Dialog for select a double start category.
 */
public class CategoryCheckerFrame extends JFrame {

    private static final long serialVersionUID = 1043530993401165956L;

    /**
     * First group; shows the first column of each category row.
     */
    private JList<String> categoryList;
    private JTextField categorySearchField;
    private JComboBox<CategoryInfo2> categoryCombo;

    /**
     * Second group; reloadCategoryLists fills it with exactly the same category names as the first
     * list.
     */
    private JList<String> teamList;
    private JTextField teamSearchField;
    private JComboBox<CategoryInfo2> teamCombo;

    /**
     * Category rows of the current event; only element 0 of each row is used, as the text of a
     * list entry.
     */
    private Vector<Vector<String>> categoryRows;
    private Vector<Vector<String>> teamRows;

    private JButton searchButton;
    private DefaultListModel<String> categoryListModel;
    private DefaultListModel<String> teamListModel;

    /**
     * Receives both selections through selectBothCategories when the search succeeds.
     */
    private NominationFrame listener;

    public CategoryCheckerFrame(NominationFrame listener) {
        MacOsUtils.bindCloseWindowShortcut(this);
        this.listener = listener;

        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres an 800x600 window; on a 1920x1080 screen the left edge is (1920-800)/2 = 560 and
        // the top is (1080-600)/2 = 240.
        setBounds((screenSize.width - 800) / 2, (screenSize.height - 600) / 2,
                800, 600);

        setTitle("Double start category checker");

        Image img = getToolkit().getImage(
                Translator.translate("window.logo.small"));
        // Blocks until the icon image has loaded, so the frame gets a complete icon; an
        // interruption is ignored and the icon is set anyway.
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e1) {

        }
        setIconImage(img);

        // Closing the window only hides and disposes it; nothing is passed to the listener.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                CategoryCheckerFrame.this.setVisible(false);
                CategoryCheckerFrame.this.dispose();
            }
        });

        // initComponents creates the fields and list models; buildLayout would otherwise add
        // components that are still null.
        initComponents();
        buildLayout();
        this.setVisible(true);

    }

    private void buildLayout() {
        JPanel pmain = new JPanel();
        pmain.setLayout(new BorderLayout());

        JPanel groupsPanel = new JPanel();
        // Stacks the two search groups vertically, each taking half of the height.
        groupsPanel.setLayout(new GridLayout(2, 1));

        JPanel searchPanel1 = new JPanel();

        searchPanel1.setBorder(new javax.swing.border.TitledBorder(null, Translator
                .translate("main.menu.cat")
                + "- Search Group 1", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 10)));

        searchPanel1.setLayout(new BorderLayout());

        // Each group has its text field above its match combo, with the scrollable list filling
        // the rest of the group.
        JPanel pindfilters = new JPanel(new GridLayout(2, 1));

        pindfilters.add(categorySearchField);
        pindfilters.add(categoryCombo);
        searchPanel1.add(pindfilters, BorderLayout.NORTH);
        searchPanel1.add(new JScrollPane(categoryList), BorderLayout.CENTER);

        JPanel searchPanel2 = new JPanel();

        searchPanel2.setBorder(new javax.swing.border.TitledBorder(null, Translator
                .translate("main.menu.cat")
                + "- Search Group 2", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 10)));

        searchPanel2.setLayout(new BorderLayout());

        JPanel pteamfilters = new JPanel(new GridLayout(2, 1));

        pteamfilters.add(teamSearchField);
        pteamfilters.add(teamCombo);
        searchPanel2.add(pteamfilters, BorderLayout.NORTH);
        searchPanel2.add(new JScrollPane(teamList), BorderLayout.CENTER);

        groupsPanel.add(searchPanel1);
        groupsPanel.add(searchPanel2);

        pmain.add(groupsPanel, BorderLayout.CENTER);

        searchButton = new JButton(Translator.translate("registration.regind.search"));
        searchButton.setIcon(new ImageIcon("images/zoom.gif"));
        // The button is the only way to hand the selections back; see submitSelection.
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                submitSelection();
            }
        });

        JPanel pbutton = new JPanel();

        pbutton.add(searchButton);

        JPanel psouth = new JPanel();

        psouth.setLayout(new BorderLayout());
        psouth.add(pbutton, BorderLayout.SOUTH);

        pmain.add(psouth, BorderLayout.SOUTH);
        add(pmain);
    }

    private void initComponents() {
        categoryListModel = new DefaultListModel<>();
        teamListModel = new DefaultListModel<>();

        // Loads the rows for the event number held by the EventData singleton; reloadCategoryLists
        // needs these rows and both models to exist first.
        categoryRows = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());

        reloadCategoryLists();

        categoryList = new JList<>(categoryListModel);
        categoryList.setVisibleRowCount(10);

        categorySearchField = new JTextField(30);
        // Every edit rebuilds the selection from scratch: each entry whose lower-cased text
        // contains the lower-cased field text is selected. For example, typing "u1" over ["U10",
        // "U12", "Open"] selects the first two entries.
        categorySearchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                categoryList.clearSelection();
                for (int i = 0; i < categoryList.getModel().getSize(); i++) {
                    if (categoryList.getModel().getElementAt(i).toLowerCase()
                            .contains(categorySearchField.getText().toLowerCase())) {
                        categoryList.addSelectionInterval(i, i);
                    }
                }
                // Scrolls to the lowest selected index; when nothing matches the index is -1 and
                // the list does not scroll.
                categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
            }

            public void removeUpdate(DocumentEvent e) {
                categoryList.clearSelection();
                for (int i = 0; i < categoryList.getModel().getSize(); i++) {
                    if (categoryList.getModel().getElementAt(i).toLowerCase()
                            .contains(categorySearchField.getText().toLowerCase())) {
                        categoryList.addSelectionInterval(i, i);
                    }
                }
                categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
            }

            // Called for attribute changes; it repeats the same selection pass so the list always
            // follows the field text.
            public void changedUpdate(DocumentEvent e) {
                categoryList.clearSelection();
                for (int i = 0; i < categoryList.getModel().getSize(); i++) {
                    if (categoryList.getModel().getElementAt(i).toLowerCase()
                            .contains(categorySearchField.getText().toLowerCase())) {
                        categoryList.addSelectionInterval(i, i);
                    }
                }
                categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
            }
        });

        categoryCombo = new JComboBox<>();
        categoryCombo.setRenderer(new CategoryCellRenderer());

        // A blank placeholder at index 0; the action listener below acts only when an index above
        // 0 is selected.
        CategoryInfo2 pmdef = new CategoryInfo2();
        pmdef.setTitle(" ");
        categoryCombo.addItem(pmdef);
        // The matches are loaded once and the same vector fills both combos.
        Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
        for (int i = 0; i < pm.size(); i++) {
            categoryCombo.addItem(pm.get(i));
        }

        categoryCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Selecting a match selects exactly those entries whose text equals one of that
                // match's category names, replacing any earlier selection; choosing the
                // placeholder leaves the current selection as it is.
                if (categoryCombo.getSelectedIndex() > 0) {
                    CategoryInfo2 cmb = (CategoryInfo2) categoryCombo.getSelectedItem();
                    ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);

                    categoryList.clearSelection();
                    for (int i = 0; i < categoryList.getModel().getSize(); i++) {
                        if (catnames.contains(categoryList.getModel()
                                .getElementAt(i))) {
                            categoryList.addSelectionInterval(i, i);
                        }
                    }
                    categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
                    // The name list is emptied once the selection has been applied.
                    catnames.clear();
                }
            }
        });

        teamList = new JList<>(teamListModel);
        teamList.setVisibleRowCount(10);

        teamSearchField = new JTextField(30);
        // Same text filter as in the first group, applied to the second list and its own field.
        teamSearchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                teamList.clearSelection();
                for (int i = 0; i < teamList.getModel().getSize(); i++) {
                    if (teamList.getModel().getElementAt(i).toLowerCase()
                            .contains(teamSearchField.getText().toLowerCase())) {
                        teamList.addSelectionInterval(i, i);
                    }
                }
                teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
            }

            public void removeUpdate(DocumentEvent e) {
                teamList.clearSelection();
                for (int i = 0; i < teamList.getModel().getSize(); i++) {
                    if (teamList.getModel().getElementAt(i).toLowerCase()
                            .contains(teamSearchField.getText().toLowerCase())) {
                        teamList.addSelectionInterval(i, i);
                    }
                }
                teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
            }

            public void changedUpdate(DocumentEvent e) {
                teamList.clearSelection();
                for (int i = 0; i < teamList.getModel().getSize(); i++) {
                    if (teamList.getModel().getElementAt(i).toLowerCase()
                            .contains(teamSearchField.getText().toLowerCase())) {
                        teamList.addSelectionInterval(i, i);
                    }
                }
                teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
            }
        });

        teamCombo = new JComboBox<>();
        teamCombo.setRenderer(new CategoryCellRenderer());

        CategoryInfo2 pm2def = new CategoryInfo2();
        pmdef.setTitle(" ");
        teamCombo.addItem(pmdef);

        // Fills the second combo from the same match vector as the first.
        for (int i = 0; i < pm.size(); i++) {
            teamCombo.addItem(pm.get(i));
        }

        teamCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Same match selection as in the first group, applied to the second list.
                if (teamCombo.getSelectedIndex() > 0) {
                    CategoryInfo2 cmb = (CategoryInfo2) teamCombo.getSelectedItem();

                    ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);

                    teamList.clearSelection();
                    for (int i = 0; i < teamList.getModel().getSize(); i++) {
                        if (catnames.contains(teamList.getModel().getElementAt(i))) {
                            teamList.addSelectionInterval(i, i);
                        }
                    }
                    teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
                    catnames.clear();

                }
            }
        });

    }

    /**
     * Empties both models, then appends element 0 of every row to each of them, so both lists end
     * up with the same entries in the same order; an empty row vector leaves both lists empty.
     */
    private void reloadCategoryLists() {
        categoryListModel.removeAllElements();
        teamListModel.removeAllElements();
        for (int i = 0; i < categoryRows.size(); i++) {
            categoryListModel.addElement(categoryRows.get(i).get(0));
            teamListModel.addElement(categoryRows.get(i).get(0));
        }
    }

    /**
     * Requires at least one selection in each list, then passes the selected strings in list order
     * and closes the window; otherwise it shows an error and the window stays open with its
     * selections intact.
     */
    private void submitSelection() {
        if (categoryList.getSelectedIndices().length > 0
                && teamList.getSelectedIndices().length > 0) {
            listener.selectBothCategories(categoryList.getSelectedValuesList(),
                    teamList.getSelectedValuesList());

            this.setVisible(false);
            this.dispose();

        } else {
            new MessageDialog(Translator.translate("error.cat.noset"));
        }
    }

}
