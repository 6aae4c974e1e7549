/*
 * Shows a window where the user picks a category of the current event and sees its entries in a
 * read-only table. The constructor fills the combo box from the database, builds the column names
 * and table model, and shows the frame. Each selection change runs itemStateChanged, which queries
 * either team or single entries, rebuilds rows and updates the count label. printReport reads the
 * rows, columnNames and foundCount that the last selection left behind.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class CategoryReportFrame extends JFrame implements ActionListener, ItemListener {
	/**
	 * Number of rows added by the last selection; it is shown in the result label and in the
	 * printed subtitle.
	 */
	int foundCount;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JComboBox categoryBox = new JComboBox();
	private static final long serialVersionUID = 4800369672897011184L;
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat"));
	JLabel resultLabel = new JLabel();
	JPanel buttonPanel = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel topPanel = new JPanel();
	private JXTable table;
	private DefaultTableModel tableModel;
	private String title;
    ResultSet categoryResult;
    ResultSet entryResult;
	private CategoryInfo selectedCategory;
	/**
	 * Row data for the table model; each inner vector holds eight strings, one per column name.
	 */
	private Vector<Vector<String>> rows;
	private Vector<String> columnNames;

	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------
	
	public CategoryReportFrame(String Titel)
	{
		super();
		MacOsUtils.bindCloseWindowShortcut(this);
		BorderLayout bord=new BorderLayout();
		setLayout(bord);
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 900 by 700 frame: on a 1920 by 1080 screen, x is (1920-900)/2 = 510 and y is
		// (1080-700)/2 = 190.
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 700) / 2, 900, 700);
		setTitle(Translator.translate("report.cat.comp.single"));
		setBackground(Color.lightGray);
		setJMenuBar(new ReportMenuBarV3(this));
		title=Titel;

		// loads the Window icon
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded so setIconImage gets a complete image; an
		// interrupt only ends the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
	
		closeButton.addActionListener(this);
		// The listener is attached before loadCategories. Adding the blank first item selects
		// index 0, which itemStateChanged ignores, so the table, which does not exist yet, is
		// never touched.
		categoryBox.addItemListener(this);
		loadCategories();
		
		//
		// Now set up the columns and the result table
		//
		
		initColumnNames();
		initTable();
		
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.SOUTH);
		
		topPanel.add(categoryLabel);
		topPanel.add(categoryBox);
		topPanel.add(resultLabel);
		add(topPanel, BorderLayout.NORTH);

		JScrollPane sp = new JScrollPane (table);
		tablePanel.setLayout(new GridLayout(1,1));
		tablePanel.add(sp);
		add(tablePanel, BorderLayout.CENTER);
		
		AutoCompleteDecorator.decorate(categoryBox);
		// Called after the category query has been read; itemStateChanged calls it again after
		// each table load.
		ResourceManager2.getInstance().closeAll();
		// Closing the window hides and disposes only this frame; the application keeps running.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		
		setVisible(true);
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------
	
	/**
	 * Adjusts the column widths of the table.
	 */
	private void adjustColumnWidths()
	{
		// Only the first two columns get a preferred width of 250, and AUTO_RESIZE_ALL_COLUMNS
		// spreads the rest. Callers reapply this after every setDataVector, because that fires a
		// structure change and the table recreates its columns, dropping earlier widths.
		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(250);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(250);
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------
	
	public void initTable()
	{
		// Both arrays have eight entries, matching the eight column names and the eight values in
		// each row; every cell is read-only and handled as a String.
		tableModel = new DefaultTableModel(rows, columnNames) {
			Class[]   	columnClasses = {String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}; 
			boolean[] 	editable      = {false, false, false, false, false, false, false, false};
			
			@Override
			public Class getColumnClass (int columnIndex)
			{
				return columnClasses[columnIndex];
			}
			@Override
			public boolean isCellEditable (int rowIndex, int columnIndex)
			{
				return editable[columnIndex];				
			}
		};

		table = new JXTable(tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		//
		// Adapt the look of the table
		//
		table.setRolloverEnabled(true);
		table.addHighlighter(
			new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		adjustColumnWidths();
		
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public void loadCategories() {
		try {
			categoryBox.addItem("");
			// Collects the category names used by single entries and by team entries of the
			// current event. UNION drops duplicates, so a category with both kinds of entry
			// appears once, sorted by name.
			categoryResult= DatabaseManager.queryResultSet(categoryResult, "select k.katbez from kategorie k, nennungeneinzel n  where n.vernr=" + EventData.getInstance().getNumber() + "  and n.katnr=k.knr group by katbez  UNION select k.katbez from kategorie k, " + "nennungenteam t  where t.vernr=" + EventData.getInstance().getNumber() + "  and t.knr=k.knr  " +
			"group by katbez order by katbez ");
			// Rewinds before reading. Any exception ends loading silently and leaves the box with
			// the items added so far, at least the blank one.
			categoryResult.beforeFirst();
			while (categoryResult.next())
				categoryBox.addItem(categoryResult.getString(1));
		} catch (Exception e) {
		}
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	public void initColumnNames()
	{
		// The order here must match the order of values in the row vectors that itemStateChanged
		// builds.
		columnNames  = new Vector<String>();
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("maindata.name.birthday.simple"));
		columnNames.add(Translator.translate("registration.reging.sex"));
		columnNames.add(Translator.translate("maindata.name.weight.simple"));
		columnNames.add(Translator.translate("maindata.name.size.simple"));
		columnNames.add(Translator.translate("general.kyu"));
		columnNames.add(Translator.translate("general.dan"));
		rows		 = new Vector<Vector<String>>();
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Menu items use their label as action command, so commands are compared with the same
		// translated texts. The close button has a different label and is matched by source
		// instead. The checks are independent ifs.
		Object source = event.getSource();
		String cmd    = event.getActionCommand();
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Refresh opens a fresh frame, which reloads the categories from the database, and
			// then disposes this one; the current selection is not carried over.
			new CategoryReportFrame(title);
			setVisible(false);
			dispose();
		}
		if (source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			printReport();
		}
	}
	
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------

	@Override
	public void itemStateChanged(ItemEvent event) {
		Vector<String> subvec;
		// JComboBox reports a change as a DESELECTED and then a SELECTED event. The state is not
		// checked, so both events rebuild the table from the current selection. The count is reset
		// on every event, including a selection of the blank entry, which leaves the rows
		// unchanged.
		foundCount = 0;
		// Index 0 is the blank entry added by loadCategories.
		if (categoryBox.getSelectedIndex() > 0) {
			selectedCategory=CategoryDao3.findByName(categoryBox.getSelectedItem().toString());
			rows = new Vector<Vector<String>>();
			try {
				// A team flag of "t" selects the team query; any other value falls through to the
				// single-entry query below.
				if (selectedCategory.getTeam().equals("t")) {
					entryResult= DatabaseManager.queryResultSet(entryResult, "SELECT r.mannschaft, s.bezeichnung FROM nennungenteam r, verein s WHERE r.vernr = '" + EventData.getInstance().getNumber() + "' AND r.knr = '" + selectedCategory.getCategoryNumber() + "' AND r.vereinnr = s.vereinnr ORDER BY r.mannschaft");
					entryResult.beforeFirst();
					while (entryResult.next()) {
						// Rows whose first column is null are skipped and not counted.
						if (entryResult.getString(1) == null)
							continue;
						subvec= new Vector<String>();
						subvec.add(entryResult.getString(1));
						subvec.add(entryResult.getString(2));
						// The six person columns stay empty for teams, which pads each row to the
						// model's eight columns.
						subvec.add("");
						subvec.add("");
						subvec.add("");
						subvec.add("");
						subvec.add("");
						subvec.add("");
						rows.add(subvec);
						foundCount++;
					}
				}
				if (!selectedCategory.getTeam().equals("t")) {
					entryResult= DatabaseManager.queryResultSet(entryResult,"SELECT n.name, v.bezeichnung,n.geburt,n.geschlecht,n.gewicht,n.groesse,n.kyu,n.dan FROM nennungeneinzel r, "
							+ "names n, verein v "
							+ " WHERE vernr = '"+EventData.getInstance().getNumber()+"' AND katnr = '"+selectedCategory.getCategoryNumber()+"' AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr "
							+ "ORDER BY n.name");				
							entryResult.beforeFirst();
							while (entryResult.next())
							{
								if      (entryResult.getString(1)  ==  null)
								{
									continue;
								}
								subvec= new Vector<String>();
								subvec.add(entryResult.getString(1));
								subvec.add(entryResult.getString(2));
								subvec.add(entryResult.getString(3));
								subvec.add(entryResult.getString(4));
								subvec.add(entryResult.getString(5));
								subvec.add(entryResult.getString(6));
								subvec.add(entryResult.getString(7));
								subvec.add(entryResult.getString(8));
								rows.add(subvec);
								foundCount++;
							}
				}
				tableModel.setDataVector(rows, columnNames);
				table.repaint();
				// With 12 rows the label reads "12 " followed by the translated text.
				resultLabel.setText(foundCount
						+ " " + Translator.translate("query.found.data.more"));
				adjustColumnWidths();
			} catch (Exception e) {
				// Any failure in the queries, including a null selectedCategory reaching getTeam,
				// empties the table and clears the label.
				e.printStackTrace();
				foundCount = 0;
				rows = new Vector<Vector<String>>();
				tableModel.setDataVector(rows, columnNames);
				resultLabel.setText("");
				adjustColumnWidths();
			}
		}
		ResourceManager2.getInstance().closeAll();
	}

	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------

	public void printReport()
	{
	    try
	    {
	        // The subtitle is the category text plus the count: category X with 12 rows gives "X
	        // (12)", and the blank entry gives " (0)", because selecting it zeroes foundCount.
	        String        categoryText = ""; 
	        if (categoryBox.getSelectedIndex() > 0) 
	        {
	            categoryText = categoryBox.getSelectedItem().toString();
	        }
	        
	        // The report is built from the rows currently in the table, with the translated column
	        // names as headers.
	        Document document = (SimpleDataReport.buildFromVector(TableDataExtractor.extractTable(table),
	                                                              columnNames.toArray(),
	                                                              Translator.translate("report.cat.comp.single"),
					                                              categoryText + " (" + foundCount + ")"));
	        // The document is saved before the format dialog opens on "simpledata.xml" and
	        // "simpledata_qf.xsl"; any exception is only printed.
	        SimpleDataReport.saveSimpleDataDocument(document);
	        new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl", 2,Translator.translate("report.cat.comp.single"), null);
	    }
	    catch(Exception exception)
	    {
	        exception.printStackTrace();
	    }
	    
	}
	//-------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------

}
