/*
 * Lets the user choose categories of the current event, then runs the participation report of
 * single and team entries by category for them. loadData builds a modal picker whose text field
 * and match combo only change the list selection. It turns the selected rows into an IN filter on
 * k.knr through the parallel id vector, builds a UNION query, and sets it with the report file
 * before calling viewInBackground. prepareData then normalises the loaded values and column names.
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

public class TeamReport extends BaseReport {

	/**
	 * The query given here is replaced in loadData, which runs at once, so the category picker
	 * opens as soon as the report is created.
	 */
	public TeamReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	@Override
	protected void loadData() {
		String queryadd = "";
		
		
		// Filled in step: a selected list index is used to look up catids, so entry i of both
		// vectors must be the same category.
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
		
		final JList<String> jlist = new JList<String>(catnames);

		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
		
		final JTextField tffilter = new JTextField(30);
		
		// Each edit reselects from scratch every entry whose name contains the text, ignoring
		// case. "kata" selects "Kata Male" and "Team Kata", and an empty field selects all. The
		// list then scrolls to the first selected entry, and all three handlers do the same.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {  
            public void insertUpdate(DocumentEvent e) {
            	
            		jlist.clearSelection();
					for(int i=0;i<jlist.getModel().getSize();i++)
					{
						if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            	
            }
            public void removeUpdate(DocumentEvent e) {
            	
            		jlist.clearSelection();
            		for(int i=0;i<jlist.getModel().getSize();i++)
					{
						if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            	
            }
            public void changedUpdate(DocumentEvent e) {
            	
            		jlist.clearSelection();
            		for(int i=0;i<jlist.getModel().getSize();i++)
					{
						if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
            	
            }
        });
		
		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		
		// The blank item at index 0 stands for no match; choosing it leaves the current selection
		// as it is.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);
		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for(int i = 0; i < pm.size(); i++)
		{
			cbcatfilter.addItem(pm.get(i));
		}
		cbcatfilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            		// Replaces the selection with the list entries named by the chosen match; this
            		// catnames is a local list, not the vector behind jlist.
            		if(cbcatfilter.getSelectedIndex() > 0)
            		{
            			CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
                		ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
                    
                		jlist.clearSelection();
						for(int i=0;i<jlist.getModel().getSize();i++)
						{
							if(catnames.contains(jlist.getModel().getElementAt(i)))
								jlist.addSelectionInterval(i, i);
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
						
						catnames.clear();
					}
            	
            	
            }
		});
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		
		plist.add(pnorth, BorderLayout.NORTH);

		// The dialog is modal, so the selection is read only after it closes, whether by OK or by
		// the window button.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
		// No selection adds no filter, so every category not excluded below is reported; rows 0
		// and 2 with ids 5 and 9 give " AND k.knr IN (5,9) ".
		if(jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() <= catnames.size())
		{
			queryadd += " AND k.knr IN (";
			
			for(int i = 0; i < jlist.getSelectedIndices().length; i++)
			{
				if(i == 0)
					queryadd += catids.get(jlist.getSelectedIndices()[i]);
				else
					queryadd += "," + catids.get(jlist.getSelectedIndices()[i]);
			
			}
			queryadd += ") ";
		}
		
		// The first half takes single entries and the second takes team entries, joined through
		// team to each member. Both keep only this event, drop categories matching '%R%-G%' or
		// '%Match%', and carry the three logo settings as constant columns. UNION drops identical
		// rows, and rows are sorted by category, nation short code and name.
		String query =	"SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid ,"
						+ " n.`geschlecht`, n.`geburt`,  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club,  ver.nationalid as clubnatid,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getFederationLogo()+"' as federationlogo,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getEventLogo()+"' as eventlogo,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getSponsorLogo()+"' as sponsorlogo"
						+ " FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver"
						+ " WHERE ne.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND n.nnr = ne.nnr"
						
						+ " AND k.knr = ne.katnr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd
						
								
						+ " AND n.vereinnr = ver.vereinnr AND ver.nation = na.id"
						+ " UNION "
						+ "SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid ,"
						+ " n.`geschlecht`, n.`geburt`,  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club,  ver.nationalid as clubnatid,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getFederationLogo()+"' as federationlogo,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getEventLogo()+"' as eventlogo,"
						+ "'"+org.belrerio.set.W.settings.AppSettings.getSponsorLogo()+"' as sponsorlogo"
						+ " FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver"
						+ " WHERE nt.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" "
								
						+ "AND nt.knr = k.knr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd
						
						+ " AND (nt.teamid = t.teamid AND t.nnr = n.nnr)"
						+ " AND n.vereinnr = ver.vereinnr AND ver.nation = na.id"
						+ " order by katbez, kurz, name asc";
		
		
		
		setQuery(query);
		setReportFileName("participation_entries_by_category_weigh_in_italy.prpt");
		viewInBackground();
	}

	@Override
	public void prepareData() {
		// Only normalises the loaded values and column names; no table model is added here.
		fixAllStringValues();
		lowercaseColumnNames();
		
		
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// Returns null for any document; this report's rows are set up through setQuery in
		// loadData.
		return null;
	}

}
