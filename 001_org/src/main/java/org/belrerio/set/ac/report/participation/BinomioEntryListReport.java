/*
 * Asks the user to pick categories of an event in a modal dialog, then shows a report of binomio
 * team entries for those categories. The chosen list rows are turned into a SQL IN clause over
 * category ids. That clause is spliced into a fixed query that also embeds the configured logo
 * paths as literal columns. The report layout file is fixed, and the query runs in the background
 * once the dialog has been closed.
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

public class BinomioEntryListReport extends BaseReport {
	
	public BinomioEntryListReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData() {
		String queryadd = "";
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		// Fills two parallel vectors, so one list index picks both a category name and its id.
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
		JList<String> jlist = new JList<String>(catnames);
		
		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
		
		// Typing selects every name that contains the text, ignoring case; an empty field matches
		// every name and so selects all. The three handlers are identical because any kind of edit
		// must rerun the match.
		JTextField tffilter = new JTextField(30);
		tffilter.getDocument().addDocumentListener(new DocumentListener(){
		    @Override
		    public void insertUpdate(DocumentEvent e) {
		    	jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Brings the first selected row into view.
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
		    }
		    @Override
		    public void removeUpdate(DocumentEvent e) {
		    	jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
		    }
		    @Override
		    public void changedUpdate(DocumentEvent e) {
		    	jlist.clearSelection();
				for (int i=0;i<jlist.getModel().getSize();i++) {
					if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
		    }
		});
		
		JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// Blank placeholder at index 0, so the combo starts with no match group chosen.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);
		Vector<CategoryInfo2 > pm = CategoryMatchDao.listMatches();
		for(int i=0;i<pm.size();i++){
			cbcatfilter.addItem(pm.get(i));
		}
        
		cbcatfilter.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt){
                // Index 0 is the placeholder, so picking it leaves the current selection alone.
                // Any other pick replaces the selection with the rows whose names exactly equal
                // one of the group's category names.
                if(cbcatfilter.getSelectedIndex() > 0){
                	CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
    		    	ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
    		    	jlist.clearSelection();
    				for (int i=0;i<jlist.getModel().getSize();i++) {
    					if ( catnames.contains(jlist.getModel().getElementAt(i)) ) {
    						jlist.addSelectionInterval(i, i);
    					}
    				}
    				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
    				catnames.clear();    	    
                }
			}
		});
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth, BorderLayout.NORTH);
		
		// The dialog returns nothing, so both closing it and pressing OK carry on with whatever is
		// selected.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
		// With nothing selected no clause is added, and every category of the event is reported.
		// Otherwise ids are joined by commas in list order: rows 0 and 3 with ids 5 and 9 give "
		// AND c.knr IN (5,9) ".
		if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size()) {	
			queryadd = queryadd + " AND c.knr IN (";
			for (int i=0;i<jlist.getSelectedIndices().length;i++) {
				if (i==0) {
					queryadd = queryadd + catids.get(jlist.getSelectedIndices()[i]);
				} else {
					queryadd = queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);
				}
			}
			queryadd = queryadd + ") ";
		}	
		
		// Teams are matched to a binomio by their mannschaft text: id 42 becomes "BI0000042", and
		// the pattern requires a "|" right after it. The category clause follows the join on
		// c.knr.
		String query = " SELECT nen.mannschaft AS mannschaft,  CONCAT('BI', LPAD(b.id, 7, 0)) as binomioshowid,  b.id, b.conduttore, b.cane, n.name AS conduttorename, n2.name AS canename, "
				+ "b.clubid, b.status, b.rally, b.kanito, v.bezeichnung AS clubname, "
				+ "c.katbez AS katbez,  veran.bezeichnung as eventname, veran.verdatum, veran.bisdatum, veran.adresse,'"+AppSettings.getFederationLogo()+
				"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo "
				+ " FROM nennungenteam nen, binomio b, names n, names n2, verein v, kategorie c, veranstaltung veran "
				+ " WHERE veran.vernr ='" + getVersionNumber() + "' AND veran.vernr=nen.vernr AND nen.mannschaft LIKE CONCAT('BI%', LPAD(b.id, 7, 0) , '|%') "
				+ " AND nen.knr=c.knr " + queryadd + " AND b.conduttore=n.nnr AND b.cane=n2.nnr AND n.vereinnr=v.vereinnr "
				+ " order by katbez, clubname, mannschaft ";
		
		setQuery(query);
		setReportFileName("participation_entries_by_category_binomio.prpt");
		viewInBackground();
	}

	@Override
	public void prepareData() {
		// Only normalizes the result; this report appends no extra columns.
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
}
