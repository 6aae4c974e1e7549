/*
 * Shows the referees registered for the current event next to their position for one match, and
 * stores or removes those positions. The constructor builds the deployment filter, the column
 * names and the table, in that order. It then calls loadReferees, which fills the shared row
 * vector from SQL plus the stored assignments of matchId. A double-click or an edit of the
 * Function column reaches applyPosition, which writes through RefereeDao and mirrors the position
 * into column 4. The model listener is removed and added again around each reload, so only one
 * stays attached.
 */
package org.belrerio.set.referee;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchLists;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class RefereeAssignmentFrame2 extends JFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = -2914621903599624124L;
	
	/**
	 * Number of rows added by the last loadReferees, reset to 0 at its start.
	 */
	int rowCount = 0;
	
	JPanel headerPanel = new JPanel();	
	JPanel centerPanel = new JPanel();	
	JPanel buttonPanel = new JPanel();
	JPanel footerPanel = new JPanel();
	
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	
	private String pendingText;
	
	ResultSet resultSet;
	String assignmentHint;
	
	String lastQuery;
	
	private ResultSet auxResultSet;
	/**
	 * Handed to DatabaseManager.queryResultSet on each reload along with the new query, and
	 * replaced by the set it returns.
	 */
	private ResultSet refereeResultSet;
	
	private JXTable refereeTable;
	private DefaultTableModel tableModel;
	
	/**
	 * Row data of the table, each row holding id, name, club, nation, position (Integer or null)
	 * and function text, in that order.
	 */
	private Vector<Vector<Object>> dataRows;
	private Vector<Object> columnNames;
	
	private CategoryInfo drawInfo;	

	private TableModelListener tableListener;
	
	private JLabel statusLabel = new JLabel();

	/**
	 * Default of 1 is replaced by the constructor's pool argument and is stored with each
	 * assignment.
	 */
	private int poolId = 1;

	private String matchId = "";
	
	private JComboBox<String> deploymentCombo;
	
	/**
	 * initDeployments must run before loadReferees, which reads the combo, and initColumnNames
	 * before initTable, which builds the model from columnNames and dataRows.
	 */
	public RefereeAssignmentFrame2(int catid, int pool, String matchid)
	{
		MacOsUtils.bindCloseWindowShortcut(this);
		
		matchId = matchid;
		// A null or blank match id is replaced by one encoded from catid and pool with the fixed
		// further arguments 7, 1 and 5.
		if (matchid == null || matchid.equals("")) {
			matchId = MatchIdCodec.encodeMatchIdPlain(catid, pool, 7, 1, 5);
		}				
		
		setLocation(100, 50);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 900 by 700 window, e.g. on a 1920 by 1080 screen at x 510, y 190, and
		// overrides the earlier setLocation.
		setBounds((screenSize.width-900)/2, (screenSize.height-700)/2, 900, 700);
		
		setTitle(Translator.translate("extension.refereedraw.assignment.title"));
		setBackground(Color.lightGray);
		setJMenuBar(new FileEditMenuBar(this));
		
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon has loaded; an interruption is ignored and the icon is set anyway.
		try { mt.waitForAll(); } catch (InterruptedException e1) {}
		this.setIconImage(img);
		
		// While drawInfo is null, applyPosition does nothing.
		drawInfo = CategoryDao3.findByNumber(catid);
		
		poolId = pool;
		
		closeButton.addActionListener(this);
		actualizeButton.addActionListener(this);
		
		initDeployments();
		
		initColumnNames();
		initTable();
		loadReferees();
		
		centerPanel.setLayout(new GridLayout(1, 1));	
		JScrollPane sp = new JScrollPane(refereeTable);				
		centerPanel.add(sp);

		JPanel psouth = new JPanel();
		psouth.setLayout(new GridLayout(1, 2));
			
		psouth.add(statusLabel);
		
		buttonPanel.add(actualizeButton);
		buttonPanel.add(closeButton);		
					
		psouth.add(buttonPanel);
										
		add(centerPanel, BorderLayout.CENTER);
		
		add(psouth, BorderLayout.SOUTH);
			
		// Clean up any open resources
		ResourceManager2.getInstance().closeAll();
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing (WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		
		// The window shows itself here, so actionPerformed and openForMatch only need to construct
		// it.
		setVisible(true);
				
		EventData.getInstance().clearClubNames();
	}
	
	private void initDeployments() {
		// Combo-Box fuellen
		deploymentCombo = new JComboBox<String>();
		// The empty first item means no filter: loadReferees filters only when the selected index
		// is above 0.
		deploymentCombo.addItem("");
		MatchLists refdep = RefereeDao.loadDeploymentAreas(EventData.getInstance().getNumber());
		// Without deployment areas the combo is never added to the frame and gets no listener, so
		// the list stays unfiltered.
		if (refdep.getAreas().size() > 0) {
			for (int i=0; i<refdep.getAreas().size(); i++) {
				deploymentCombo.addItem("DEPLOYMENT "+String.valueOf(refdep.getAreas().get(i)));
			}						
			
			// The selection stored in MainFrame is restored before the listener is attached, so
			// restoring it does not trigger a reload.
			if (!MainFrame.getInstance().getSelectedDeployment().equals("")) {
				deploymentCombo.setSelectedItem(MainFrame.getInstance().getSelectedDeployment());
			}
			
			deploymentCombo.addActionListener(new ActionListener() {						
				@Override
				public void actionPerformed(ActionEvent e) {
					// Stores the choice in MainFrame so a later window, such as the one opened by
					// the refresh button, starts with the same area.
					MainFrame.getInstance().setSelectedDeployment(deploymentCombo.getSelectedItem().toString());
					loadReferees();
				}
			});						
			
			add(deploymentCombo, BorderLayout.NORTH);
		}
	}
	
	public void initTable() {
		tableModel = new DefaultTableModel(dataRows, columnNames) {

			private static final long serialVersionUID = 3550447825462349076L;
			// Column 4 is typed Integer so the casts in prepareRenderer and applyPosition hold; a
			// null there means no assignment.
			Class[] columnClasses = { String.class, String.class, String.class, String.class, Integer.class, String.class };
			// Only the Function column can be edited, and such an edit is what the model listener
			// reacts to.
			boolean[] editable = new boolean[] {false, false, false, false, false, true};			

			
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}
		
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
			
		};
		
		refereeTable = new JXTable(tableModel) {
			@Override
		    public Component prepareRenderer(TableCellRenderer renderer, int row,int column) {
		        Component c = super.prepareRenderer(renderer, row, column);
		        //  Color row based on a cell value
		        if (refereeTable.convertRowIndexToModel(row) != -1) {
		        	int dtmRow = refereeTable.convertRowIndexToModel(row);
		        	
		        	int position = 0;
		        	// For an unassigned row the null Integer fails on unboxing, the exception is
		        	// swallowed and position stays 0, so default colours apply.
		        	try {
		        		position = (Integer) tableModel.getValueAt(dtmRow, 4);
		        	} catch (Exception e) {}
		        	
		            if (position > 0) {
		              	// Rows with a stored position above 0 are painted green.
		              	c.setBackground(new Color(0x85fb82));
		            	c.setForeground(Color.BLACK);
		            }	                
		        }		        
		        return c;
		    }
		};	

		refereeTable.getTableHeader().setReorderingAllowed( false );			
		refereeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		refereeTable.setRolloverEnabled(true);
		refereeTable.addHighlighter(
		    new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
		    Color.GRAY, Color.WHITE)
		);
		
		// double click listener
		refereeTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				try {
					// A double-click on a row with an id calls applyPosition(false), which removes
					// an existing position or else assigns the next free one.
					if (evt.getClickCount() == 2)
					{
						String setstr = "";
						try {
							setstr = tableModel.getValueAt( refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 0 ).toString();
						} catch (Exception e) {}
						if (!setstr.equals("")) {
							applyPosition(false);
						}	
					}
				} catch (Exception e) {}
			}
		});		
		
		refereeTable.setColumnControlVisible(false);
		refereeTable. getColumnControl().setAutoscrolls(true);
		refereeTable.getTableHeader().setReorderingAllowed( false );
		
		// Caps the id column at 50 pixels and the position column at 100.
		sizeColumns();
	}
	
	/**
	 * Called after every reload as well, because setDataVector rebuilds the columns and drops
	 * their widths.
	 */
	private void sizeColumns() {
		TableColumn column = null;
		
		column = refereeTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(50);
		column.setMaxWidth(50);
		
		column = refereeTable.getColumnModel().getColumn(4);
		column.setPreferredWidth(100);
		column.setMaxWidth(100);
	}
	
	public void addTableListener() {
		// add listener for changes in the function column
		tableListener = new TableModelListener() {
			public void tableChanged(TableModelEvent event) {								
				// Only updates of column 5 act, so setValueAt on column 4 in the save and delete
				// paths does not loop back here.
				if ( event.getType() == TableModelEvent.UPDATE)
				{
					int row = event.getFirstRow();
					int column = event.getColumn();
					
					// applyPosition works on the selected row rather than on event.getFirstRow().
					if (column == 5) {						
						// Position
						applyPosition(true);
					}
				}
	        }
		};		
		refereeTable.getModel().addTableModelListener(tableListener);
	}
	
	/**
	 * Called before each reload and paired with addTableListener, so listeners do not pile up over
	 * repeated reloads.
	 */
	public void removeTableListener() {
		refereeTable.getModel().removeTableModelListener(tableListener);
	}
	
	public void initColumnNames()
	{
		columnNames = new Vector<Object>();
		columnNames.add("#");
		columnNames.add( Translator.translate("maindata.name.name.simple") );
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("general.nation"));
		columnNames.add( Translator.translate("refereemode.draw.refposition") );
		// Column 3 later holds the nation as short code, comma, full name.
		columnNames.add( "Function" );
		
		dataRows = new Vector<Vector<Object>>();
	}
	
	
	public void loadReferees()
	{
		rowCount = 0;
		// The model's rows are dropped and the listener detached before rows are rebuilt, so
		// clearing and refilling cannot call applyPosition.
		tableModel.getDataVector().removeAllElements();
		
		removeTableListener();
		
		tableModel.fireTableDataChanged();
		
		dataRows.clear();
		try {			

			// Stored assignments of this match, used below to fill position and function text per
			// referee.
			ArrayList<RefereeMatch> list = RefereeDao.loadMatchesForMatch(matchId);			
			
			// All referees registered for the event with club and nation, ordered by nation code
			// and then surname.
			refereeResultSet = DatabaseManager.queryResultSet(refereeResultSet, 					
					"SELECT n.id, n.nachname, n.vorname, v.bezeichnung, k.bezeichnung, k.kurz FROM nennungenreferee r, referee n, verein v, nation k " +
					" WHERE r.vernr = '"+EventData.getInstance().getNumber()+"' AND r.id=n.id AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY k.kurz, n.nachname");
			
			// With an area chosen, the query is replaced by the referees of that area; both
			// queries return the same six columns, so the loop below reads either.
			if (deploymentCombo.getItemCount() > 1 && deploymentCombo.getSelectedIndex() > 0) {
				refereeResultSet = DatabaseManager.queryResultSet(refereeResultSet, 
						"SELECT ref.id ,ref.nachname, ref.vorname,   cl.bezeichnung, nat.bezeichnung, nat.kurz   " + 
						" FROM referee_matcharea rma, referee ref, verein cl, nation nat " +
						" WHERE rma.vernr='"+EventData.getInstance().getNumber()+"' " +
						" AND rma.area='"+deploymentCombo.getSelectedItem().toString().replace("DEPLOYMENT ", "")+"' " +
						" AND rma.refid=ref.id " +
						" AND ref.vereinnr=cl.vereinnr " +
						" AND cl.nation=nat.id  " + 
						" ORDER BY nat.kurz, ref.nachname "	);			
			}
			
			refereeResultSet.beforeFirst();
			
			while (refereeResultSet.next()) {
							
				// Rows without a referee id are skipped.
				if (refereeResultSet.getString(1) == null) {
					continue;
				}

				Vector<Object> subvec = new Vector<Object>();
				
				subvec.add(refereeResultSet.getString(1));
				subvec.add(refereeResultSet.getString(2) + " " + refereeResultSet.getString(3));
				subvec.add(refereeResultSet.getString(4));				
				subvec.add(refereeResultSet.getString(6) + ", " + refereeResultSet.getString(5));
				
				boolean hasassignment = false;
				// The first stored assignment whose referee id matches gives position and text;
				// with none the row gets a null position and an empty text.
				for (int i=0; i<list.size(); i++) {
					if (list.get(i).getRefereeId() == refereeResultSet.getInt(1)) {					
						subvec.add(Integer.valueOf(list.get(i).getRefPosition()));
						subvec.add(list.get(i).getPositionText());
						hasassignment = true;
						break;
					}					
				}
				
				if (!hasassignment) {
					subvec.add(null);
					subvec.add("");
				}
				dataRows.add(subvec);
				rowCount++;
			}
			// The model is given dataRows itself, so findFreeNumber reads the same rows the table
			// shows.
			tableModel.setDataVector(dataRows, columnNames);
			tableModel.fireTableDataChanged();			
			
			sizeColumns();
			
			// Reattached only after the fill, so the refill events never reach applyPosition.
			addTableListener();
			
			updateStatus();
			
		} catch (Exception e) { e.printStackTrace(); }
		
				
    	// Clean up any open resources
    	ResourceManager2.getInstance().closeAll();
	}
	
	@Override
	public void itemStateChanged(ItemEvent event) {		
		loadReferees();
	}
	
	@Override	
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		
		String cmd = ae.getActionCommand();	
		// Closes on the close command or the close button.
		if (cmd.equals(Translator.translate("system.close")) || source.equals(closeButton)) {		
			setVisible(false);
			dispose();
		}
		
		// Refreshes by opening a new frame for the same category, pool and match, which reloads
		// everything, and disposing this one.
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(actualizeButton)) {		
			RefereeAssignmentFrame2 rframe = new RefereeAssignmentFrame2(drawInfo.getCategoryNumber(), poolId, matchId);
			setVisible(false);
			dispose();
		}		
	}
		
	/**
	 * With update true and a position above 0 the row is saved again under that position with its
	 * function text; otherwise an existing position is deleted, and a row without one gets the
	 * next free number. Example: editing Function on an unassigned row assigns, e.g., position 3;
	 * double-clicking that row later deletes position 3.
	 */
	public void applyPosition(boolean update) {
		
		if (drawInfo != null) {
			try {				
				// The id in column 0 is a string and is parsed to int for the save calls; a parse
				// failure is swallowed by the outer catch.
				String id = (String) tableModel.getValueAt( refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 0 );
				String positiontext = (String) tableModel.getValueAt( refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 5 );
				
				int position = 0;
				try {
					position = (Integer) tableModel.getValueAt( refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 4 );
				} catch (Exception e) {}
				
				if (update && position > 0) {
					// Save assignment to database					
					saveAssignment(Integer.parseInt(id), position, positiontext);
				} else if (position > 0) {
					// delete
					RefereeDao.deleteMatchAtPosition(matchId, ""+position);
					// Clears column 4 of the selected row to match the deleted record.
					tableModel.setValueAt(null, refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 4);
				} else {
					// Save assignment to database					
					saveAssignmentAutoNumber(Integer.parseInt(id), 0, positiontext);
				}

			} catch (Exception e) { /* do nothing */ }
		}
	}
	
	/**
	 * Any stored assignment already holding this position in the match is deleted before the
	 * insert, so each position keeps one referee. A value of 0 or less writes nothing, but the
	 * status line is still refreshed.
	 */
	public void saveAssignment(int id, int value, String position) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			int nextcount = value;
			
			if (nextcount > 0) {
				RefereeDao.deleteMatchAtPosition(matchId, ""+nextcount);
				RefereeMatch refmatch = new RefereeMatch(EventData.getInstance().getNumber(), id, 
						matchId, 1, drawInfo.getCategoryNumber(), MatchIdCodec.parseTableSubType(matchId), poolId, 1, nextcount, position);
				RefereeDao.insertRefereeMatch(refmatch);
				System.out.println("position");
				
				// Mirrors the saved position into column 4 of the selected row, which turns it
				// green.
				tableModel.setValueAt(nextcount, refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 4);
			} 		
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		EventData.getInstance().clearClubNames();		
		
		updateStatus();
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * A value of 0 asks findFreeNumber for a position; if that also returns 0 nothing is stored.
	 */
	public void saveAssignmentAutoNumber(int id, int value, String position) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			int nextcount = value;
			if (value == 0) {
				nextcount = findFreeNumber();
			}
			
			if (nextcount > 0) {
				RefereeDao.deleteMatchAtPosition(matchId, ""+nextcount);
				
				RefereeMatch refmatch = new RefereeMatch(EventData.getInstance().getNumber(), id, 
						matchId, 1, drawInfo.getCategoryNumber(), MatchIdCodec.parseTableSubType(matchId), poolId, 1, nextcount, position);
				RefereeDao.insertRefereeMatch(refmatch);
				System.out.println("Quer");
				
				tableModel.setValueAt(nextcount, refereeTable.convertRowIndexToModel( refereeTable.getSelectedRow() ), 4);
			} 		
			
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
		EventData.getInstance().clearClubNames();		
		
		updateStatus();
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	public int findFreeNumber() {
		// Returns the lowest position that no row and no stored assignment of the match uses, so
		// a referee hidden by the deployment filter keeps his position. Example: with 5 rows
		// holding positions 1, 2 and 4, it returns 3.
		int retnumber = 0;
		
		ArrayList<Integer> searchfornumber = new ArrayList<Integer>();
		for (int i=0; i<dataRows.size(); i++) {
			// Unassigned rows add a null, which contains never matches, so nulls do not block any
			// number.
			if (dataRows.get(i).get(3) != null) {
				try {
					searchfornumber.add((Integer) dataRows.get(i).get(4));					
				} catch (NumberFormatException e) { e.printStackTrace(); }
			}
		}
		for (RefereeMatch stored : RefereeDao.loadMatchesForMatch(matchId)) {
			searchfornumber.add(stored.getRefPosition());
		}
		
		// Trying 1 up to rows plus used numbers finds a free one whenever there are rows; 0 is
		// returned only when the range runs out, e.g. an empty table with no stored assignments.
		for (int i=1; i<=dataRows.size()+searchfornumber.size(); i++) {
			if (!searchfornumber.contains(i)) {
				return i;
			}
		}
		
		return retnumber;
	}
	
	
	/**
	 * Counts visible rows, via view to model index, whose position is non-blank; a null position
	 * throws on toString and is skipped by the catch.
	 */
	private int countAssigned() {
		int seedcount = 0;
		int tablerows = refereeTable.getRowCount();
		
		for (int i=0; i<tablerows; i++) {
			try {
				String appstr = tableModel.getValueAt( refereeTable.convertRowIndexToModel(i), 4 ).toString();
				
				if (!appstr.trim().equals("")){
					seedcount++;
				}
			} catch (Exception e) {}
		}
		return seedcount;
	}
		
	/**
	 * The label text is set inside doInBackground, and done does nothing.
	 */
	private void updateStatus() {				
		SwingWorker sw = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
            	return buildStatusText();
            }

            @Override
            protected void done() {                         	
            }

            protected String buildStatusText() {
            	// Reads, e.g., "12 <found text> / Assigned: 3" for 12 visible rows with 3
            	// positions.
            	statusLabel.setText( refereeTable.getRowCount()+" "+Translator.translate("query.found.data.more") + " / Assigned: "+ 
            			countAssigned() );
            	return "";
            }
        };
        
        sw.execute();
	}
	
	/**
	 * Category and pool are parsed from the match id; a null or blank id opens nothing, and any
	 * exception is swallowed.
	 */
	public static void openForMatch(String matchid) {
		try {			
			if (matchid != null && !matchid.equals("")) {
				new RefereeAssignmentFrame2(MatchIdCodec.parseCategoryId(matchid), MatchIdCodec.parsePoolId(matchid), matchid);
			}
		} catch (Exception e) {}
	}
}
