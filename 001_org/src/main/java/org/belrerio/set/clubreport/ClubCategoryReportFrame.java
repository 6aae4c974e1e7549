/*
 * Shows a Swing window listing, for the club chosen in a combo box, every entry of the current
 * event, both individual names and team names, with its category. At construction it fills the
 * combo from the database with the clubs that have individual or team entries in the event, behind
 * a blank first item, and builds an empty two-column table. Choosing a club runs a second query
 * and replaces all of the table's rows. The search button opens a ReportLauncher with this frame
 * as its SetView, and its showMessage selects a club by name, which triggers the same reload when
 * the selection changes. Printing turns the table's contents into a document with SimpleDataReport
 * and opens a FormatOptionDialog for it.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class ClubCategoryReportFrame extends JFrame implements ActionListener, ItemListener, SetView{

	private static final long serialVersionUID = 1355153551183846173L;
	/**
	 * Counts the rows loaded for the current club; it appears in the count label and in the print
	 * subtitle.
	 */
	int selectionCount = 0;
	
	private JButton closeButton = new JButton(Translator.translate("system.close2"));
	private JComboBox<String> clubCombo = new JComboBox<String>();
	private JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club"));
	private JLabel countLabel = new JLabel();
	private JButton searchButton = new JButton(Translator.translate("maindata.name.club.search.table"));
	private JPanel southPanel = new JPanel();
	private JPanel centerPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private JXTable table;
	private DefaultTableModel tableModel;
	private String competition;
	ResultSet clubsResult;
	ResultSet competitorsResult;
	private Vector<Vector<String>> rows;
	private Vector<String> columnNames;
	private Club selectedClub;
	
	public ClubCategoryReportFrame(String competitionName){
		MacOsUtils.bindCloseWindowShortcut(this);
		
		BorderLayout bord = new BorderLayout();
		setLayout(bord);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the 850 by 700 window: on a 1920 by 1080 screen, x is (1920-850)/2 = 535 and y
		// is (1080-700)/2 = 190.
		setBounds(((int)screenSize.getWidth()-850)/2,((int)screenSize.getHeight()-700)/2, 850, 700);
		setTitle(Translator.translate("main.menu.nominations.report.club.cat.name"));
		setBackground(Color.lightGray);
		setJMenuBar(new ReportMenuBarV1(this));
		
		competition = competitionName;
		
		Toolkit toolkit = getToolkit();
		Image img = toolkit.getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e) {}
		setIconImage(img);
				
		closeButton.addActionListener(this);
		searchButton.addActionListener(this);
		// The item listener is attached before loadClubs adds the blank item. Adding that first
		// item selects it and fires an event, which the index > 0 check ignores while tableModel
		// is still null.
		clubCombo.addItemListener(this);
		
		loadClubs();
		
		// initModel has to come before createTable, because the model is built from rows and
		// columnNames; createTable has to come before the scroll pane is made, because the pane
		// wraps the table.
		initModel();
		createTable();
		
		southPanel.add(closeButton);		
		add(southPanel, BorderLayout.SOUTH);
		northPanel.add(clubLabel);
		northPanel.add(clubCombo);
		northPanel.add(searchButton);
		northPanel.add(countLabel);
		add(northPanel, BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(table);
		centerPanel.setLayout(new GridLayout(1,1));
		centerPanel.add(sp);
		add(centerPanel, BorderLayout.CENTER);
		
		AutoCompleteDecorator.decorate(clubCombo);
		
		// Called once the club query is done; itemStateChanged makes the same call after each
		// competitor query.
		ResourceManager2.getInstance().closeAll();
		this.addWindowListener(new java.awt.event.WindowAdapter(){
			@Override
			public void windowClosing(java.awt.event.WindowEvent event){
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);
	}
	
	public void createTable(){
		// The column classes and the editable flags are indexed by column, so the model expects
		// exactly the two columns initModel names. No cell can be edited.
		tableModel = new DefaultTableModel(rows, columnNames){
			Class<?>[] columnClasses = new Class[]{
					String.class, String.class
			};
			
			boolean[] editable = new boolean[] {false,false};
			@Override
			public Class<?> getColumnClass(int columnIndex){
				return columnClasses[columnIndex];
			}
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex){
				return editable[columnIndex];
			}
		};
		
		table = new JXTable(tableModel);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
	}
	
	public void loadClubs(){
		clubCombo.addItem("");
		try{
			// Club names from individual entries, reached through the names table, are joined by
			// UNION with those from team entries in the current event. UNION drops repeated names,
			// and the list is sorted by name. queryResultSet receives the current field and its
			// return value replaces it.
			clubsResult = DatabaseManager.queryResultSet(clubsResult, "select v.bezeichnung from verein v, nennungeneinzel n, names a " +
                    " where n.vernr="+ EventData.getInstance().getNumber() + " and n.nnr=a.nnr and a.vereinnr=v.vereinnr " +
                    "  UNION select v.bezeichnung from verein v, nennungenteam n  where n.vernr="+ EventData.getInstance().getNumber() +
                    "  and n.vereinnr=v.vereinnr   group by bezeichnung order by bezeichnung ");
			// The result is rewound with beforeFirst so the loop starts at the first row.
			clubsResult.beforeFirst();
			while(clubsResult.next()){
				clubCombo.addItem(clubsResult.getString(1));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void initModel(){
		columnNames = new Vector<String>();
		// Category comes first and name second; itemStateChanged builds every row in this same
		// order.
		columnNames.add(Translator.translate("main.menu.cat"));
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		rows = new Vector<Vector<String>>();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		if (cmd.equals(Translator.translate("system.close"))){
			setVisible(false);
			dispose();
		}
		if(source.equals(closeButton)){
			setVisible(false);
			dispose();
		}
		if(source.equals(searchButton)){
			// This frame is passed as the SetView, so a club picked there comes back through
			// showMessage.
			new ReportLauncher(competition, Translator.translate("maindata.name.club.search.table"), this, null, 1);
		}
		// Refresh builds a new frame for the same competition and disposes this one, so the club
		// selection and table start over.
		if(cmd.equals(Translator.translate("system.actualize"))){
			new ClubCategoryReportFrame(competition);
			setVisible(false);
			dispose();
		}
		if(cmd.equals(Translator.translate("save.as.print.as"))){
			printReport();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// The count is reset on every item event. Choosing the blank item runs no query and leaves
		// the rows as they were.
		selectionCount = 0;
		if(clubCombo.getSelectedIndex() > 0){
			// The club id is looked up from the displayed name, because the query below filters on
			// the id.
			selectedClub = ClubQueries.findClubByName(clubCombo.getSelectedItem().toString());
			rows = new Vector<Vector<String>>();
			try{
				// Individual names with their category are joined by UNION with team names and
				// their category, for this event and club, and the result is sorted by the
				// category alias kat.
				competitorsResult = DatabaseManager.queryResultSet(competitorsResult, "SELECT r.name as nam,t.katbez as kat FROM names r, kategorie t, nennungeneinzel q WHERE q.vernr ='"+ EventData.getInstance().getNumber()+"' AND r.vereinnr = '"+selectedClub.getClubId()+"' AND q.katnr = t.knr AND q.nnr = r.nnr" +
	                        " " +
	                        " UNION " +
	                        " SELECT q.mannschaft as nam, t.katbez as kat FROM kategorie t, nennungenteam q WHERE " +
	                        "q.vernr ='"+ EventData.getInstance().getNumber()+"' AND q.vereinnr = '"+selectedClub.getClubId()+"' AND q.knr = t.knr " +
	                        " order by kat ");
				competitorsResult.beforeFirst();
				while(competitorsResult.next()){
                    if(competitorsResult.getString(1)==null){ // skip rows without a name
                        continue;
                    }
                    Vector<String> subvec = new Vector<String>();
                    // Column 2 of the query, the category, goes first to match the column order
                    // set in initModel.
                    subvec.add(competitorsResult.getString(2));
                    subvec.add(competitorsResult.getString(1));
                    rows.add(subvec);
					selectionCount ++;
				}
				// setDataVector replaces all rows and sets the column names again, so rows from
				// the previous club are gone.
				tableModel.setDataVector(rows, columnNames);
				table.repaint();
				// For example, 5 rows give the text "5 " followed by the translated found text.
				countLabel.setText(selectionCount+" "+Translator.translate("query.found.data.more"));
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		ResourceManager2.getInstance().closeAll();
	}
	
	public void printReport(){
		try{
			String text2 = "";
			// With a club chosen and 5 rows, the subtitle is the club name followed by " (5)";
			// with none chosen, it is just " (5)".
			if(clubCombo.getSelectedIndex()>0){
				text2 = clubCombo.getSelectedItem().toString();
			}
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractTable(table), columnNames.toArray(), Translator.translate("main.menu.nominations.report.club.cat.name"), text2+" ("+selectionCount+")");
			// The document is saved before FormatOptionDialog opens, and the dialog is given the
			// data file name "simpledata.xml" and a stylesheet name.
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", "club_competitor_category_list.xsl", 2, Translator.translate("report.cat.comp.single"), null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void showMessage(String string) {
		// Selecting the club by name fires the item listener when the selection changes, which
		// loads that club's rows.
		this.clubCombo.setSelectedItem(string);
	}

	/**
	 * This method and the other SetView methods below have empty bodies here, and getPanel returns
	 * null.
	 */
	@Override
	public void showError(String error) {
		
	}

	@Override
	public void showTitle(String title) {
		
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

	@Override
	public void setStatus(String statusMessage) {
		
	}

	@Override
	public void createScreenshot() {
		
	}

	@Override
	public void hideDialog() {
		
	}

    @Override
    public void setLabels(String start, String finish) {
    }
}
