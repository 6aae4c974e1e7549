/*
 * Builds and shows a participation report of individual and team entries, grouped by category, for
 * one event version. The constructor stores the single-entry flag and then calls loadData.
 * loadData either limits the query to the categories the registration lookup returns, or shows a
 * modal picker where the user selects categories by text filter or by match group. The chosen ids
 * become an IN clause inserted into both halves of a UNION query, which is handed to the base
 * report and rendered in the background. prepareData then normalizes the fetched strings and
 * column names.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationByCategory extends BaseReport
{

    /**
     * Set only in the constructor; when true, loadData skips the dialog and filters to the
     * single-entry categories.
     */
    private boolean withOneEntryPerCategory = false;


    /**
     * loadData runs at the end of construction, so the flag must be assigned before it. loadData
     * also replaces the passed query with its own through setQuery.
     */
    public ParticipationByCategory(int vernr, String filename, String query, boolean catwithoneentries) {
        super(vernr, filename, query);
        withOneEntryPerCategory = catwithoneentries;
        loadData();
    }

    @Override
    protected void loadData()
    {
        // Extra WHERE fragment shared by both UNION halves. It stays empty when no filter applies,
        // and the report then covers every category not excluded by the name patterns.
        String queryadd = "";
        // Parallel vectors filled by the lookups: catnames.get(i) labels the category whose id is
        // catids.get(i), so list indices map directly to ids.
        Vector<String> catnames = new Vector<String>();
        Vector<String> catids = new Vector<String>();

        if(withOneEntryPerCategory) {
            RegistrationQueries.loadSingleEntryCategories(catnames, catids, getVersionNumber());

            // If the lookup fills no ids, the IN list holds only NULL, which matches no
            // category.
            queryadd = queryadd + " AND k.knr IN (";
            if (catids.isEmpty()) {
                queryadd = queryadd + "NULL";
            }
            // With ids 4, 7 and 9 this loop yields " AND k.knr IN (4,7,9) "; only the first id is
            // written without a leading comma.
            for (int i = 0; i < catids.size(); i++) {
                if (i == 0) {
                    queryadd = queryadd + catids.get(i);
                } else {
                    queryadd = queryadd + "," + catids.get(i);
                }
            }
            queryadd = queryadd + ") ";
        } else {
            RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());

            // The list shows the names in the same order as catids, which the index-to-id mapping
            // after the dialog depends on.
            final JList<String> jlist = new JList<String>(catnames);
            JPanel plist = new JPanel();
            plist.setLayout(new BorderLayout());
            plist.add(new JScrollPane(jlist), BorderLayout.CENTER);

            final JTextField tffilter = new JTextField(30);
            // Each edit to the filter text clears the selection and reselects every name that
            // contains the text, ignoring case; all three document callbacks run the same scan.
            // Empty text is contained in every name, so clearing the field selects the whole list.
            tffilter.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent event) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                        }
                    }
                    // getSelectedIndex returns the lowest selected index, so the first match is
                    // scrolled into view.
                    jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                }

                @Override
                public void removeUpdate(DocumentEvent event) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                        }
                    }
                    jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                }

                @Override
                public void changedUpdate(DocumentEvent event) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                        }
                    }
                    jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                }
            });

            // Combo of category-match groups. Index 0 holds a blank placeholder, so no group is
            // active at first.
            final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
            cbcatfilter.setRenderer(new CategoryCellRenderer());
            CategoryInfo2 pmdef = new CategoryInfo2();
            pmdef.setTitle(" ");
            cbcatfilter.addItem(pmdef);
            Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
            for (int i = 0; i < pm.size(); i++) {
                cbcatfilter.addItem(pm.get(i));
            }

            cbcatfilter.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Choosing the placeholder leaves the current selection alone. Any other group
                    // replaces the selection with the list entries whose names exactly equal one
                    // of that group's category names.
                    if(cbcatfilter.getSelectedIndex() > 0) {
                        CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();

                        // This local list shadows the outer catnames, so clearing it below leaves
                        // the names behind the JList untouched.
                        ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
                        jlist.clearSelection();
                        for (int i = 0; i < jlist.getModel().getSize(); i++) {
                            if (catnames.contains((String) jlist.getModel().getElementAt(i))) {
                                jlist.addSelectionInterval(i, i);
                            }
                        }
                        jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                        catnames.clear();
                        return;
                    }
                }
            });

            JPanel pnorth = new JPanel();
            pnorth.setLayout(new GridLayout(2,1));
            pnorth.add(tffilter);
            pnorth.add(cbcatfilter);

            plist.add(pnorth, BorderLayout.NORTH);
            // The modal dialog blocks until it is closed, and whatever is selected in the list at
            // that point decides the filter. The title comes from a translation key.
            JOptionPane.showMessageDialog(null, // null for no parent
                    new JScrollPane(plist),
                    Translator.translate("draw.error.selectcat"),
                    JOptionPane.PLAIN_MESSAGE);

            // With nothing selected, queryadd stays empty and all categories are reported.
            // Selected rows map to ids through catids: selecting rows 0 and 2 with ids 4, 7 and 9
            // gives IN (4,9).
            if (jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() <= catnames.size()) {
                queryadd = queryadd + " AND k.knr IN (";
                for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
                    if (i == 0) {
                        queryadd = queryadd + catids.get(jlist.getSelectedIndices()[i]);
                    } else {
                        queryadd = queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);
                    }
                }
                queryadd = queryadd + ") ";
            }
        }

        // Both UNION halves return the same columns in the same order. The first half reads
        // individual entries joined by person number, and the second reads team entries through
        // the team membership rows. Each half excludes category names matching the two NOT LIKE
        // patterns and applies the same queryadd. The three logo settings are embedded as literal
        // columns so every row carries them. ORDER BY sorts the combined result by category,
        // nation short code, then name.
        String query = "SELECT "+
                " n.name, "+
                " na.bezeichnung as nation,"+
                " k.katbez,"+
                " v.bezeichnung as eventname,"+
                " v.verdatum,"+
                " v.bisdatum,"+
                " (select bezeichnung from nation where id = v.land) as host_nation,"+
                " v.adresse,"+
                " n.wkfid ,"+
                " n.`geschlecht`,"+
                " n.`geburt`, "+
                " n.`gewicht`, "+
                " na.kurz as kurz, "+
                " ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo "+
                ", ne.gesetzt as seed "+
                ", n.sonstiges as others"+
                " FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver"+
                " WHERE ne.vernr = " + getVersionNumber()+
                " AND v.vernr = " + getVersionNumber()+
                " AND n.nnr = ne.nnr"+
                " AND k.knr = ne.katnr"+
                " AND k.katbez NOT LIKE '%R%-G%' " +
                " AND k.katbez NOT LIKE '%Match%' " + queryadd+
                " AND n.vereinnr = ver.vereinnr"+
                " AND ver.nation = na.id" +
                " UNION" +
                " SELECT "+
                " n.name, "+
                " na.bezeichnung as nation,"+
                " k.katbez,"+
                " v.bezeichnung as eventname,"+
                " v.verdatum,"+
                " v.bisdatum,"+
                " (select bezeichnung from nation where id = v.land) as host_nation,"+
                " v.adresse,"+
                " n.wkfid ,"+
                " n.`geschlecht`,"+
                " n.`geburt`, "+
                " n.`gewicht`, "+
                " na.kurz as kurz, "+
                " ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo "+
                ", nt.gesetzt as seed "+
                ", n.sonstiges as others"+
                " FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k,"+
                " team t, verein ver"+
                " WHERE nt.vernr = "+ getVersionNumber()+
                " AND v.vernr = " + getVersionNumber()+
                " AND nt.knr = k.knr"+
                " AND k.katbez NOT LIKE '%R%-G%' " +
                " AND k.katbez NOT LIKE '%Match%' " + queryadd+
                " AND (nt.teamid = t.teamid AND t.nnr = n.nnr)" +
                " AND n.vereinnr = ver.vereinnr"+
                " AND ver.nation = na.id"+
                " order by katbez, kurz, name asc";

        setQuery(query);
        // A file name passed to the constructor is kept; only an empty one falls back to this
        // template.
        if(reportFileName.equals("")) {
            setReportFileName("participation_entries_by_category_nf.prpt");
        }
        viewInBackground();
    }

    @Override
    public void prepareData() {
        // Values are fixed first and column names lowercased second, both through base-class
        // helpers.
        fixAllStringValues();
        lowercaseColumnNames();
    }

    /**
     * Rows come from the SQL query, so no document conversion is provided and null is returned.
     */
    @Override
    public TableModel documentToTableModel(Document document) {
        return null;
    }

}
