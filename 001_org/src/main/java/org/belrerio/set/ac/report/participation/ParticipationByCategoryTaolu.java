/*
 * Produces the same by-category participation report of individual and team entries as the plain
 * variant, adding weight, check entry, difficulty and routine columns. Three constructors set how
 * categories are chosen and whether output goes to the viewer or straight to a PDF file; each then
 * calls loadData. loadData picks the category filter in one of three ways: a fixed category id,
 * all single-entry categories, or the user's choice in a filter dialog. That dialog is skipped
 * when writing a PDF directly. After the query runs, prepareData rebuilds the table so the
 * difficulty and routine columns carry values parsed from each row's check-entry text.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationByCategoryTaolu extends BaseReport
{

    /**
     * When true and no preset id is given, loadData filters to the single-entry categories without
     * a dialog.
     */
    private boolean categoryWithOneEntry = false;
    /**
     * When true, loadData writes the PDF to outputFile instead of opening the viewer, and never
     * shows the dialog.
     */
    boolean directPdf = false;
    String outputFile = "";
    /**
     * Zero means no preset. Any other value becomes the only k.knr in the filter and takes
     * precedence over categoryWithOneEntry.
     */
    int selectedCategoryId = 0;


    /**
     * The result goes to the viewer; the dialog appears unless the single-entry flag is set.
     */
    public ParticipationByCategoryTaolu(int vernr, String filename, String query, boolean catwithoneentries) {
        super(vernr, filename, query);
        categoryWithOneEntry = catwithoneentries;
        loadData();
    }

    /**
     * All fields must be assigned before loadData, because loadData reads them to choose between
     * the dialog, PDF output and the viewer.
     */
    public ParticipationByCategoryTaolu(int vernr, String filename, String query, boolean catwithoneentries, boolean directpdf, String outfile) {
        super(vernr, filename, query);
        categoryWithOneEntry = catwithoneentries;
        directPdf = directpdf;
        outputFile = outfile;
        loadData();
    }

    /**
     * With a nonzero selcatid, loadData skips both the category lookup and the dialog.
     */
    public ParticipationByCategoryTaolu(int vernr, String filename, String query, boolean catwithoneentries, boolean directpdf, String outfile, int selcatid) {
        super(vernr, filename, query);
        categoryWithOneEntry = catwithoneentries;
        directPdf = directpdf;
        outputFile = outfile;
        selectedCategoryId = selcatid;
        loadData();
    }

    @Override
    protected void loadData()
    {
        String queryadd = "";
        Vector<String> catnames = new Vector<String>();
        Vector<String> catids = new Vector<String>();

        // The branches are checked in this order: a preset id first, then the single-entry flag,
        // then the interactive dialog.
        if(selectedCategoryId == 0) {
            if (categoryWithOneEntry) {
                // The single-entry path is the same as in the non-taolu report. An empty id list
                // leaves only NULL in the IN list, which matches no category.
                RegistrationQueries.loadSingleEntryCategories(catnames, catids, getVersionNumber());

                queryadd = queryadd + " AND k.knr IN (";
                if (catids.isEmpty()) {
                    queryadd = queryadd + "NULL";
                }
                for (int i = 0; i < catids.size(); i++) {
                    if (i == 0) {
                        queryadd = queryadd + catids.get(i);
                    } else {
                        queryadd = queryadd + "," + catids.get(i);
                    }
                }
                queryadd = queryadd + ") ";
            } else {
                // catnames and catids are filled in matching order, so a list index selects its id
                // in catids.
                RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());

                final JList<String> jlist = new JList<String>(catnames);
                JPanel plist = new JPanel();
                plist.setLayout(new BorderLayout());
                plist.add(new JScrollPane(jlist), BorderLayout.CENTER);

                final JTextField tffilter = new JTextField(30);
                // Every edit reselects all names that contain the typed text, ignoring case. Empty
                // text selects every entry.
                tffilter.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent event) {
                        jlist.clearSelection();
                        for (int i = 0; i < jlist.getModel().getSize(); i++) {
                            if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                                jlist.addSelectionInterval(i, i);
                            }
                        }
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

                // Index 0 is a blank placeholder, so the listener only acts on a real match group.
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
                        // A real group replaces the list selection with the names that belong to
                        // that group. The local catnames shadows the outer vector, so clearing it
                        // does not alter the list.
                        if(cbcatfilter.getSelectedIndex() > 0) {
                            CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();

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
                pnorth.setLayout(new GridLayout(2, 1));
                pnorth.add(tffilter);
                pnorth.add(cbcatfilter);

                plist.add(pnorth, BorderLayout.NORTH);
                // In direct-PDF mode the dialog is not shown, so the list keeps no selection.
                // queryadd then stays empty and every category is included.
                if (!directPdf) {
                    JOptionPane.showMessageDialog(null, // null for no parent
                            new JScrollPane(plist),
                            Translator.translate("draw.error.selectcat"),
                            JOptionPane.PLAIN_MESSAGE);
                }

                // Selected rows map to ids by index. For example, rows 1 and 3 with catids [5, 6,
                // 9, 11] give " AND k.knr IN (6,11) ".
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
        } else {
            // With selectedCategoryId 12, the fragment becomes " AND k.knr IN (12) ".
            queryadd = queryadd + " AND k.knr IN (";
            queryadd = queryadd + selectedCategoryId;
            queryadd = queryadd + ") ";
        }

        // This is the same UNION as the plain report plus four columns: weight and check entry,
        // taken from the individual entry or from the team row, and two empty placeholders.
        // Counting from name at 0, checkcomentry sits at index 20, difficulty at 21 and routine at
        // 22. prepareData relies on these positions.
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
                ", n.sonstiges as others "+
                ", ne.measurement as weight, " +
                " ne.checkcomentry as checkcomentry, " +
                " '' as difficulty, " +  // Noten werden im PrepareData ausgeführt
                " '' as routine" +       // Noten werden im PrepareData ausgeführt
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
                ", n.sonstiges as others "+
                ", t.measurement as weight, " +
                " t.checkcomentry as checkcomentry, " +
                " '' as difficulty, " + // Noten werden im PrepareData ausgeführt
                " '' as routine" +      // Noten werden im PrepareData ausgeführt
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
        // Only an empty file name from the constructor is replaced by this template name.
        if(reportFileName.equals("")) {
            setReportFileName("participation_entries_by_category_taolu.prpt");
        }
        // Direct mode writes the PDF to the file named by outputFile; otherwise the report opens
        // through the background viewer.
        if(directPdf) {
            generatePdfQuietly(new File(outputFile));
        } else {
            viewInBackground();
        }
    }

    @Override
    public void prepareData() {
        // The rebuild works only on the table named "Query 1". When that table is absent, only the
        // cleanup helpers below run.
        if(getTableModel("Query 1") != null) {
            DefaultTableModel newTable = null;
            // The copy has the same row count as the query result and one more column. For
            // example, 23 query columns give a 24-column model.
            newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(), getTableModel("Query 1").getColumnCount()+1);
            // Header names are taken from the source model position by position, one for each
            // column of the new model.
            String columnNames[] = new String[newTable.getColumnCount()];
            for(int spalte = 0; spalte < newTable.getColumnCount(); spalte++) {
                columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
            }

            newTable.setColumnIdentifiers(columnNames);
            // For each row, all source columns are copied first. Columns 21 and 22 (count minus 3
            // and count minus 2 of 24) are then overwritten with the parsed values; the query only
            // put empty strings there.
            for(int zeile = 0; zeile < newTable.getRowCount(); zeile++){
                for(int spalte = 0; spalte < newTable.getColumnCount()-1; spalte++){
                    newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
                }
                String difficulty = "";
                try {
                    // Reads the check-entry text at index 20. A null cell or any exception from
                    // the parser leaves difficulty as an empty string.
                    difficulty = IWUFHelper.extractDiffValue(getTableModel("Query 1").getValueAt(zeile, 20).toString()); // Hole D Note aus comentry field
                } catch (Exception ex) {}
                newTable.setValueAt(difficulty, zeile, newTable.getColumnCount()-3);

                String routine = "";
                try {
                    // Parsed from the same check-entry cell as difficulty; on a null cell or an
                    // exception, routine stays empty.
                    routine = IWUFHelper.extractRoutineValue(getTableModel("Query 1").getValueAt(zeile, 20).toString());
                } catch (Exception ex) {}
                newTable.setValueAt(routine, zeile, newTable.getColumnCount()-2);  // Hole I Note aus comentry field
            }
            // The rebuilt model is stored under the same name, "Query 1", that the query result
            // used.
            addTableModel("Query 1", newTable);
        }
        // These helpers run on both paths, whether or not the table was rebuilt: string values are
        // fixed first, then column names are lowercased.
        fixAllStringValues();
        lowercaseColumnNames();
    }

    @Override
    public TableModel documentToTableModel(Document document) {
        // Rows come from the SQL query, so no document conversion is provided and null is
        // returned.
        return null;
    }

}
