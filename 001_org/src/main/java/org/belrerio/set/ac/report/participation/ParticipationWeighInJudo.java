/*
 * Builds a judo weigh-in participation report. loadData shows a modal dialog where the user picks
 * categories by name filter, by category-match group or by hand. It then builds a SQL UNION of
 * individual entries and team members, limited to the chosen categories, picks a report template
 * and starts viewing in the background. When the random weight list setting is "true", the query
 * adds a random sort key and keeps only entries with checkokentry 4. prepareData then trims each
 * category to a fixed count or a percentage of rows, using the randomCount and usePercentage
 * fields that loadData sets.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationWeighInJudo extends BaseReport {
	
	/**
	 * Chooses between the regional and non-regional template families when the report file name is
	 * set.
	 */
	private boolean regionalReport;
	
	/**
	 * Rows to keep per category, or a percentage when usePercentage is set; 0 disables trimming in
	 * prepareData, and it is only assigned when the random setting is "true".
	 */
	private int randomCount = 0;
	
	
	private boolean usePercentage = false;
	
	
	/**
	 * loadData runs straight from the constructor, so the selection dialog and the query are built
	 * as the report object is created.
	 */
	public ParticipationWeighInJudo(int vernr, String filename, String query, boolean isregionreport ) {
		super(vernr, filename, query);
		regionalReport = isregionreport;
		loadData();
	}

	@Override
	protected void loadData() {
		String queryadd = "";
		
		// Filled in parallel, so list index i matches catids.get(i); the IN clause relies on this.
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		
		final JList<String> jlist = new JList<String>(catnames);
		
		plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
		
		//Random number of Athletes = 1
		final JComboBox<String> cbrandomnumber = new JComboBox<String>();
		// Offers 1 to 100. The first item "1" is selected by default, so the later parseInt always
		// gets a number between 1 and 100.
		for(int i = 0; i < 100; i++)
		{
			cbrandomnumber.addItem(""+(i+1));
		}
		
		final JCheckBox cbpercentage = new JCheckBox("use %");
		
		
		// The random-count controls are only shown when the setting is exactly "true"; otherwise
		// their values are never read.
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			JPanel prandomweight = new JPanel();
			prandomweight.add(new JLabel("Random number of Athletes"));
			prandomweight.add(cbrandomnumber);
			prandomweight.add(cbpercentage);
			
			plist.add(prandomweight, BorderLayout.SOUTH);
		}
		
		JPanel plist2 = new JPanel();
		plist2.setLayout(new BorderLayout());
		plist2.add(new JScrollPane(plist), BorderLayout.CENTER);
		
		final JTextField tffilter = new JTextField(30);
		
				// Each edit clears the selection and selects every category whose name contains
				// the typed text, ignoring case; an empty field matches every name, since
				// contains("") is true.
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
				
				// A blank placeholder at index 0 lets the combo start with no group; the listener
				// ignores index 0, so choosing it leaves the current selection alone.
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
		            		if(cbcatfilter.getSelectedIndex() > 0)
		            		{
		            			CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
		                		// Selects only list entries whose name exactly equals one of the
		                		// names returned for the chosen group, replacing any earlier
		                		// selection.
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
		

		// The dialog is modal, so the selection is read only after it is closed; if nothing is
		// selected, no IN clause is added and every category of the event is included.
		JOptionPane.showMessageDialog(null, plist2, Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
		if(jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() <= catnames.size())
		{
			// Example: selected indices 0 and 2 with catids "5" and "9" give " AND k.knr IN (5,9)
			// ".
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
		
		
		
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			randomCount = Integer.parseInt((String)cbrandomnumber.getSelectedItem());
			usePercentage = cbpercentage.isSelected();
		}
		
		
		// Logo paths are embedded as literal string columns, so every row carries them for the
		// report template.
		String query =	"SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, "
						    + "v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, "
						    + "n.wkfid , n.`geschlecht`, n.`geburt`,  n.`gewicht`,  n.`kyu`,  n.`dan`,  na.kurz as kurz,  ver.bezeichnung as club,  "
						    + "ver.nationalid as clubnatid, "
						    + "lv.bezeichnung as lvname,  lv.kurz as lvkurz,"
						    + "'"+org.belrerio.set.W.settings.AppSettings.getFederationLogo()+"' as federationlogo,"
							+ "'"+org.belrerio.set.W.settings.AppSettings.getEventLogo()+"' as eventlogo,"
							+ "'"+org.belrerio.set.W.settings.AppSettings.getSponsorLogo()+"' as sponsorlogo ";
		
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			// RAND() gives each row a random key; sorting on it later shuffles athletes within
			// each category.
			query +=" , 'Random Weight Control' as customtitle, RAND() as randomvalue ";
		}
		
		// First branch covers individual entries and skips category names matching '%R%-G%' or
		// '%Match%'. The same category filter, queryadd, is appended to both branches so they stay
		// consistent.
		query	+= "FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver "

				+ "LEFT OUTER JOIN landesverband lv "
				+ "ON ver.lvnr=lv.id "
				
				+ "WHERE ne.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND n.nnr = ne.nnr"
				
				+ " AND k.knr = ne.katnr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd
				
						
				+ " AND n.vereinnr = ver.vereinnr AND ver.nation = na.id";
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			query +=" AND ne.checkokentry=4 ";
		}
		
		// Second branch reaches athletes through team entries: the team's nnr links to names. Both
		// branches must keep the same column list and order for the UNION to work.
		query +=" UNION "
				+ "SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, "
                    + "v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, "
                    + "n.wkfid , n.`geschlecht`, n.`geburt`,  n.`gewicht`,  n.`kyu`,  n.`dan`,  na.kurz as kurz,  ver.bezeichnung as club,  "
                    + "ver.nationalid as clubnatid, "
                    + "lv.bezeichnung as lvname,  lv.kurz as lvkurz,"
                    + "'"+org.belrerio.set.W.settings.AppSettings.getFederationLogo()+"' as federationlogo,"
					+ "'"+org.belrerio.set.W.settings.AppSettings.getEventLogo()+"' as eventlogo,"
					+ "'"+org.belrerio.set.W.settings.AppSettings.getSponsorLogo()+"' as sponsorlogo ";
		
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			query +=" , 'Random Weight Control' as customtitle, RAND() as randomvalue ";
		}
		
		query	+= "FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver "
				
				+ "LEFT OUTER JOIN landesverband lv "
				+ "ON ver.lvnr=lv.id "
				
				+ "WHERE nt.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" "
						
				+ "AND nt.knr = k.knr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd
				
				+ " AND (nt.teamid = t.teamid AND t.nnr = n.nnr)"
				+ " AND n.vereinnr = ver.vereinnr AND ver.nation = na.id";
		
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			query +=" AND t.checkokentry=4 ";
		}
		
		// The ORDER BY applies to the whole UNION. Sorting by katbez first keeps each category's
		// rows together, which the trimming loop in prepareData depends on.
		if(AppSettings.getSetRandomWeightList().equals("true"))
		{
			query +=" order by katbez, randomvalue ";
		}
		else
		{
			query +=" order by katbez, kurz, name asc";
		}
		
			
		
		
		
		setQuery(query);
		
		// Four templates are possible: regional or not, each in a random variant that overrides
		// the base name when the setting is "true".
		if(regionalReport)
		{
			setReportFileName("participation_entries_by_category_weigh_in_italyjudo_regional.prpt");
			if(AppSettings.getSetRandomWeightList().equals("true"))
			{
				setReportFileName("participation_entries_by_category_weigh_in_italyjudo_regional_random.prpt");
			}
		}
		else
		{
			setReportFileName("participation_entries_by_category_weigh_in_italyjudo.prpt");
			if(AppSettings.getSetRandomWeightList().equals("true"))
			{
				setReportFileName("participation_entries_by_category_weigh_in_italyjudo_random.prpt");
			}
		}

		viewInBackground();
	}

	@Override
	public void prepareData() {
		// Normalises values and column names before the rows are trimmed.
		fixAllStringValues();
		lowercaseColumnNames();
		
		
			// randomCount is only non-zero when the random setting was on, so normal reports are
			// left untouched.
			if(randomCount > 0)
			{
				try
				{
					// Any failure, such as a model that is not a DefaultTableModel, is caught and
					// printed, and prepareData returns without failing.
					DefaultTableModel dtm = (DefaultTableModel) this.getTableModel("Query 1");
					
					//table is ordered by category, and randomly within a category
					//Keeps the first x rows per category and removes the rest (in reverse order),
					//so x random athletes are shown per category.
					
					
					
					String lastkat ="";
					int lastcatcount = 0;
					ArrayList<Integer> rowstodelete = new ArrayList<Integer>();
					ArrayList<Integer> allcategoryrows = new ArrayList<Integer>();
					// Column 2 holds katbez, the third selected column. A change in its value
					// marks the start of a new category.
					for(int zeile = 0; zeile < dtm.getRowCount(); zeile++)
					{
						String catname = (String)dtm.getValueAt(zeile, 2);
						
						if(catname.equals(lastkat))
						{
							lastcatcount++;
							allcategoryrows.add(zeile);
						}
						else
						{
							//Process the rows of the previous category
							if(allcategoryrows.size() > 0)
							{
								// Percentage mode flushes the previous category. Example: 7 rows
								// at 30 gives (int)2.1 = 2 kept, and rows 2 to 6 of that group are
								// queued; 2 rows at 30 gives 0, raised to 1.
								int catpercentage = (int)(allcategoryrows.size()*((float)randomCount/100));
								if(catpercentage < 1) catpercentage = 1;
								
								if(catpercentage > 0 && usePercentage)
								{
									for(int i = catpercentage; i < allcategoryrows.size(); i++)
									{
										rowstodelete.add(allcategoryrows.get(i));
									}
								}
								
								//reset the collected rows
								allcategoryrows.clear();
							}
							
							
							lastkat = "" + catname;
							lastcatcount = 1;
							allcategoryrows.add(zeile);
						}
						
						// Count mode: with randomCount 3, the 4th and later rows of each category
						// are queued as the loop reaches them.
						if(lastcatcount > randomCount && usePercentage == false)
						{
							//save row to delete
							rowstodelete.add(zeile);
						}
					}
					
					//Process the rows of the last category
					if(allcategoryrows.size() > 0)
					{
						// The last category is never followed by a name change, so it has to be
						// flushed here after the loop.
						int catpercentage = (int)(allcategoryrows.size()*((float)randomCount/100));
						if(catpercentage < 1) catpercentage = 1;
						
						if(catpercentage > 0 && usePercentage)
						{
							for(int i = catpercentage; i < allcategoryrows.size(); i++)
							{
								rowstodelete.add(allcategoryrows.get(i));
							}
							
						}
					}
					
					//reset the collected rows
					allcategoryrows.clear();
					
					if(rowstodelete.size() > 0)
					{
						// rowstodelete is in ascending order in both modes, so removing from the
						// end keeps the indices still to be removed valid.
						for(int i = rowstodelete.size()-1; i >= 0 ; i--)
						{
							dtm.removeRow(rowstodelete.get(i));
						}
						
						
					}
				}
				catch(Exception ec)
				{
					ec.printStackTrace();
				}
			}
	
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}

}
