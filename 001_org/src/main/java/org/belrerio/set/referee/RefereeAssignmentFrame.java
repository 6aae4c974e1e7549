/*
 * Shows the referees registered for the current event, or only those of one deployment area, in a
 * table and lets the user give each a numbered position for one round of a match. Positions live
 * in a sorted map from position to referee id, which is filled from the match's comment4 text when
 * the frame opens. Each later change is written back to that text and the match is saved. The
 * table's position column is built from that map on every reload. Double-clicking a row gives it
 * the next free position or takes its position away.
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
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchInfoSaver;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchLists;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * The frame is its own listener for the close and refresh buttons, and any item event passed to it
 * reloads the table.
 */
public class RefereeAssignmentFrame extends JFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = -2914621903599624124L;
	
	/**
	 * Reset to zero and counted up again on each reloadData, one per referee row written to the
	 * table.
	 */
	int rowCount = 0;

	JPanel centerPanel = new JPanel();
	JPanel tablePanel = new JPanel();

	JPanel buttonPanel = new JPanel();
	JPanel footerPanel = new JPanel();

	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton refreshButton = new JButton(Translator.translate("system.actualize"));

	private String unusedText;
	ResultSet registrationResults;
	
	String unusedSourceName;
	String unusedTargetName;

	private ResultSet unusedResults;
	private ResultSet assignmentResults;

	private JXTable refereeTable;
	private DefaultTableModel tableModel;
	private Vector<Vector<Object>> rowData;
	private Vector<Object> columnNames;

	private CategoryInfo drawSettings;

	private TableModelListener tableListener;

	private JLabel statusLabel = new JLabel();
	private String drawId = "";

	private JComboBox<String> deploymentCombo;

	/**
	 * Key is the position and value is the referee id. The sorted order lets saveAssignments write
	 * positions in ascending order and leave gaps for free positions.
	 */
	private SortedMap<Integer, Integer> assignedPositions = new TreeMap<Integer, Integer>();
	
	private MatchData drawData;

	/**
	 * Picks which "round:" segment of comment4 is read and written, so each round of the same
	 * match keeps its own list.
	 */
	private int roundNumber = 1;



	// ---------------------------------------------------------------------------------------------
	// Konstruktor
	// ---------------------------------------------------------------------------------------------
	public RefereeAssignmentFrame(MatchData matchData, int roundNumber) {

		MacOsUtils.bindCloseWindowShortcut(this);

		drawData = matchData;
		drawId = matchData.getMatchId();
		this.roundNumber = roundNumber;
		
		// Parameter und Icon
		setLocation(100, 50);
		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centres a 900 by 700 window and overrides the setLocation above: on a 1920 by 1080
		// screen it lands at x 510, y 190.
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 700) / 2, 900, 700);
		setTitle(Translator.translate("extension.refereedraw.assignment.title"));
		setBackground(Color.lightGray);
		setJMenuBar(new FileEditMenuBarAlt(this));

		// Icon
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage gets a complete image; an
		// interrupt just ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		closeButton.addActionListener(this);
		// The steps below must run in this order. Assignments are loaded before reloadData because
		// reloadData reads assignedPositions to fill the position column. The combo is created
		// before reloadData because reloadData reads its selection. Column names and rowData exist
		// before createTable builds the model from them.
		refreshButton.addActionListener(this);

		// Zuordnungen laden
		loadAssignments();
		
		// Deployment-Combo erstellen
		createDeploymentCombo();
		
		// Spaltenkoepfe
		initColumnNames();

		// Tabelle anlegen
		createTable();

		// Daten in die Tabelle schreiben
		reloadData();

		tablePanel.setLayout(new GridLayout(1, 1));
		JScrollPane sp = new JScrollPane(refereeTable);
		tablePanel.add(sp);

		// Suedseite
		JPanel psouth = new JPanel();
		psouth.setLayout(new GridLayout(1, 2));
		psouth.add(statusLabel);
		buttonPanel.add(refreshButton);
		buttonPanel.add(closeButton);
		psouth.add(buttonPanel);

		add(tablePanel, "Center");
		add(psouth, "South");

		ResourceManager2.getInstance().closeAll();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
		
		EventData.getInstance().clearClubNames();

	}
	
	
	// ---------------------------------------------------------------------------------------------
	// Deployment-Combo erzeugen, falls noetig
	// ---------------------------------------------------------------------------------------------
	private void createDeploymentCombo() {
		
		deploymentCombo = new JComboBox<String>();
		// The blank first entry means no area filter, and reloadData treats selected index 0 as
		// showing every registered referee.
		deploymentCombo.addItem("");
		
		MatchLists refdep = RefereeDao.loadDeployments( EventData.getInstance().getNumber() );
		// The combo is put in the frame only when the event has deployment areas. Without areas it
		// holds just the blank entry, and reloadData's item-count check keeps the full referee
		// list.
		if (refdep.getAreas().size()>0) {
			
			for (int i=0 ; i<refdep.getAreas().size() ; i++) {
				deploymentCombo.addItem("DEPLOYMENT "+String.valueOf(refdep.getAreas().get(i)));
			}
			
			// The stored selection is applied before the listener is attached, so building the
			// combo does not trigger a reload before the table model exists.
			if (!MainFrame.getInstance().getSelectedDeployment().equals("")) {
				deploymentCombo.setSelectedItem(MainFrame.getInstance().getSelectedDeployment());
			}
			
			deploymentCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e1) {
					// Storing the choice in MainFrame lets the next frame opened, including one
					// opened by refresh, start with the same area.
					MainFrame.getInstance().setSelectedDeployment( deploymentCombo.getSelectedItem().toString());
					reloadData();
				}
			});
			
			add(deploymentCombo, BorderLayout.NORTH);
			
		}
		
	}


	// ---------------------------------------------------------------------------------------------
	// Tabelle erzeugen
	// ---------------------------------------------------------------------------------------------
	public void createTable() {

		tableModel = new DefaultTableModel(rowData, columnNames) {
			private static final long serialVersionUID = 3550447825462349076L;
			// Column 4 holds Integer positions so it sorts numerically. No cell is editable, so
			// positions change only through the double-click handler.
			Class[] columnClasses = { String.class, String.class, String.class, String.class, Integer.class };
			boolean[] editable = new boolean[] { false, false, false, false, false };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		refereeTable = new JXTable(tableModel) {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				if (refereeTable.convertRowIndexToModel(row) != -1) {
					int dtmRow = refereeTable.convertRowIndexToModel(row);
					int position = 0;
					// An empty position cell is null, and unboxing it throws; the catch leaves
					// position at 0, so only rows with a position are painted green.
					try {
						position = (Integer)tableModel.getValueAt(dtmRow, 4);
					} catch (Exception e1) {
					}
					if (position>0) {
						c.setBackground(new Color(0x85FB82));
						c.setForeground(Color.BLACK);
					}
				}
				return c;
			}
		};
		
		
		refereeTable.getTableHeader().setReorderingAllowed(false);
		refereeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Hervorheben
		refereeTable.setRolloverEnabled(true);
		refereeTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
				Color.GRAY, Color.WHITE));
		refereeTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					// Acts only on a double-click on a row whose id cell is not empty.
					// removeAssignment then either frees that row's position or assigns one.
					if (evt.getClickCount() == 2) {
						String setstr = "";
						try {
							setstr = tableModel.getValueAt(refereeTable.convertRowIndexToModel(refereeTable.getSelectedRow()),0).toString();
						} catch (Exception e1) {
						}
						if (!setstr.equals("")) {
							removeAssignment();
						}
					}
				} catch (Exception e1) {
				}
			}
		});

		refereeTable.setColumnControlVisible(false);
		refereeTable.getColumnControl().setAutoscrolls(true);
		refereeTable.getTableHeader().setReorderingAllowed(false);

		setColumnWidths();

	}

	// ---------------------------------------------------------------------------------------------
	// Spaltenbreite setzen
	// ---------------------------------------------------------------------------------------------
	private void setColumnWidths() {

		TableColumn column = null;

		// Spalte 0
		column = refereeTable.getColumnModel().getColumn(0);
		// Fixes the narrow id column and the position column so the name, club and nation columns
		// take the remaining width.
		column.setPreferredWidth(50);
		column.setMaxWidth(50);

		// Spalte 4
		column = refereeTable.getColumnModel().getColumn(4);
		column.setPreferredWidth(100);
		column.setMaxWidth(100);

	}

	// ---------------------------------------------------------------------------------------------
	// Tabellen-Listener zuweisen
	// ---------------------------------------------------------------------------------------------
	public void addTableListener() {
		refereeTable.getModel().addTableModelListener(tableListener);
	}

	// ---------------------------------------------------------------------------------------------
	// Tabellen-Listener entfernen
	// ---------------------------------------------------------------------------------------------
	public void removeTableListener() {
		refereeTable.getModel().removeTableModelListener(tableListener);
	}

	// ---------------------------------------------------------------------------------------------
	// Tabllenkoepfe initialisieren
	// ---------------------------------------------------------------------------------------------
	public void initColumnNames() {
		columnNames = new Vector<Object>();
		columnNames.add("#");
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("general.nation"));
		columnNames.add(Translator.translate("refereemode.draw.refposition"));
		rowData = new Vector<Vector<Object>>();
	}

	// ---------------------------------------------------------------------------------------------
	// Schiedsrichter und Zuordnungen holen
	// ---------------------------------------------------------------------------------------------
	public void reloadData() {
		rowCount = 0;
		// Old rows are removed from the model and from rowData before the queries refill them, so
		// a reload never duplicates referees.
		tableModel.getDataVector().removeAllElements();
		removeTableListener();
		tableModel.fireTableDataChanged();
		rowData.clear();
		try {
			// Reads every referee registered for the event with club and nation, sorted by nation
			// short name and then last name.
			assignmentResults = DatabaseManager
					.queryResultSet(
							assignmentResults,
							"SELECT n.id, n.nachname, n.vorname, v.bezeichnung, k.bezeichnung, k.kurz "
									+ "FROM nennungenreferee r, referee n, verein v, nation k "
									+ " WHERE r.vernr = '" + EventData.getInstance().getNumber()
									+ "' AND r.id=n.id AND n.vereinnr=v.vereinnr AND v.nation = k.id "
									+ "ORDER BY k.kurz, n.nachname");
			// When a deployment area is selected, this second query replaces the first result with
			// only the referees of that area. The area is taken from the combo text without its
			// "DEPLOYMENT " prefix.
			if (deploymentCombo.getItemCount()>1 && deploymentCombo.getSelectedIndex()>0) {
				assignmentResults = DatabaseManager
						.queryResultSet(
								assignmentResults,
								"SELECT ref.id ,ref.nachname, ref.vorname,   cl.bezeichnung, nat.bezeichnung, nat.kurz "
										+ "  FROM referee_matcharea rma, referee ref, verein cl, nation nat "
										+ " WHERE rma.vernr='" + EventData.getInstance().getNumber() + "'"
										+ " AND rma.area='" + deploymentCombo.getSelectedItem().toString().replace("DEPLOYMENT ", "") + "'"
										+ " AND rma.refid=ref.id AND ref.vereinnr=cl.vereinnr AND cl.nation=nat.id "
										+ " ORDER BY nat.kurz, ref.nachname ");
			}
			assignmentResults.beforeFirst();
			while (assignmentResults.next()) {
				// Daten in Tabelle schreiben
				if (assignmentResults.getString(1)!=null) {
					Vector<Object> subvec = new Vector<Object>();
					subvec.add(assignmentResults.getString(1));
					subvec.add(assignmentResults.getString(2)+" "+assignmentResults.getString(3));
					subvec.add(assignmentResults.getString(4));
					subvec.add(assignmentResults.getString(6)+", "+assignmentResults.getString(5));
					// The position cell is the map key whose value is this referee's id, found by
					// findPosition, or null when the referee has no position.
					if (assignedPositions.containsValue(assignmentResults.getInt(1))) {
						int pos = 0;
						pos = findPosition(assignmentResults.getInt(1));
						if (pos>0) {
							subvec.add(pos);
						} else {
							subvec.add(null);
						}
					} else {
						subvec.add(null);
					}
					rowData.add(subvec);
					rowCount++;
				}
			}
			tableModel.setDataVector(rowData, columnNames);
			tableModel.fireTableDataChanged();
			// setDataVector rebuilds the table's columns from the model, which drops the widths,
			// so they are set again here.
			setColumnWidths();
			addTableListener();
			// Status-Infos
			updateStatus();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ResourceManager2.getInstance().closeAll();
	}

	public void itemStateChanged(ItemEvent event) {
		reloadData();
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		String cmd = ae.getActionCommand();
		// The close button's label comes from a different key than the one compared here, so the
		// button is recognised by its source.
		if (cmd.equals(Translator.translate("system.close")) || source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
			// Refresh opens a new frame for the same match and round, which rereads comment4 and
			// the database, and then disposes this one.
			new RefereeAssignmentFrame(drawData, roundNumber);
			setVisible(false);
			dispose();
		}
	}

	
	// ---------------------------------------------------------------------------------------------
	// Zuordnung entfernen oder, falls keine besteht, vergeben
	// ---------------------------------------------------------------------------------------------
	public void removeAssignment() {
		try {
			// Position 0 here covers both an empty cell and a failed read. In that case a new
			// position is picked; otherwise the existing one is removed from the map and the cell
			// is cleared. Either way the whole list is saved.
			String id = (String)tableModel.getValueAt(refereeTable.convertRowIndexToModel(refereeTable.getSelectedRow()), 0);
			int position = 0;
			try {
				position = (Integer)tableModel.getValueAt(refereeTable.convertRowIndexToModel(refereeTable.getSelectedRow()), 4);
			} catch (Exception e1) {}
			if (position>0) {
				assignedPositions.remove(position);
				tableModel.setValueAt(null, refereeTable.convertRowIndexToModel(refereeTable.getSelectedRow()), 4);
			} else {
				// keine Zuordnung, dafuer Position vergeben
				assignPosition( Integer.parseInt(id) , 0 );
			}
			saveAssignments();
		} catch (Exception e1) {}
	}
	
	
	// ---------------------------------------------------------------------------------------------
	// Position dem Schiedsrichter zuweisen
	// ---------------------------------------------------------------------------------------------
	public void assignPosition( int id , int value ) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// A value of 0 asks for the next free position; any other value is used as the
			// position itself.
			int nextcount = value;
			if (value==0) {
				nextcount = nextFreePosition();
			}
			if (nextcount>0) {
				// Whoever held that position before is replaced by this referee, and the number is
				// written into the selected row.
				assignedPositions.remove(nextcount);
				assignedPositions.put(nextcount, id);
				tableModel.setValueAt(nextcount, refereeTable.convertRowIndexToModel(refereeTable.getSelectedRow()), 4);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		EventData.getInstance().clearClubNames();
		updateStatus();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	
	// ---------------------------------------------------------------------------------------------
	// Naechste freie Position
	// ---------------------------------------------------------------------------------------------
	public int nextFreePosition() {
		int retnumber = 0;
		ArrayList<Integer> searchfornumber = new ArrayList<Integer>();
		for (int i=0 ; i<rowData.size(); i++) {
			// Collects the positions already shown in the table so the search below skips them as
			// well as the map keys.
			if (rowData.get(i).get(3)!=null) {
				try {
					searchfornumber.add((Integer)rowData.get(i).get(4));
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Returns the lowest unused number in the range. With positions 1, 2 and 4 taken, it
		// returns 3. If every number in the range is taken it returns 0, and assignPosition then
		// assigns nothing.
		for (int i=1 ; i<=rowData.size()+assignedPositions.size() ; i++) {
			if (!searchfornumber.contains(i) && !assignedPositions.containsKey(i)) {
				return i;
			}
		}
		return retnumber;
	}

	// ---------------------------------------------------------------------------------------------
	// Wieviele wurden zugeordnet?
	// ---------------------------------------------------------------------------------------------
	private int countAssigned() {
		int seedcount = 0;
		int tablerows = refereeTable.getRowCount();
		for (int i=0 ; i<tablerows ; i++) {
			try {
				// A null position cell throws on toString and is not counted, so only rows that
				// have a position add to the count.
				String appstr = tableModel.getValueAt(refereeTable.convertRowIndexToModel(i), 4).toString();
				if (!appstr.trim().equals("")) {
					seedcount++;
				}
			} catch (Exception e1) {
			}
		}
		return seedcount;
	}

	
	// ---------------------------------------------------------------------------------------------
	// Statusleiste nachziehen
	// ---------------------------------------------------------------------------------------------
	private void updateStatus() {
		// Builds the "rows found / Assigned" text in the worker's background call and sets it on
		// the label there. The result string and done are not used.
		new SwingWorker<String, Void>() {
			protected String buildStatusText() {
				statusLabel.setText( refereeTable.getRowCount()+" "+Translator.translate("query.found.data.more")+" / Assigned: "+countAssigned());
				return "";
			}
			@Override
			protected String doInBackground() throws Exception {
				return buildStatusText();
			}
			@Override
			protected void done() {
			}
		}.execute();
	}
	
	
	// ---------------------------------------------------------------------------------------------
	// Zuordnungen speichern
	// ---------------------------------------------------------------------------------------------
	private void saveAssignments() {
		String referees = "";
		int counter = 0;
		// Writes the referee ids in position order, with one comma per position step, so each id's
		// place in the list is its position. For positions 1 to 5 and 3 to 7 the list is "5,,7",
		// and with round 2 it is stored as "2:5,,7".
		for (int key : assignedPositions.keySet()) {
			// die Stelle in der Liste ist die Position (siehe loadAssignments), freie Positionen
			// davor bleiben leer stehen
			while (counter<key) {
				if (counter>0) {
					referees = referees + ",";
				}
				counter++;
			}
			referees = referees + String.valueOf(assignedPositions.get(key));
		}
		referees = roundNumber+":"+referees;
		// Referees muessen in Comment4 gespeichert werden
		String comment4 = drawData.getComment4();
		// comment4 holds one "round:ids" segment per round, separated by semicolons; an empty
		// comment4 splits into a single empty segment.
		String[] refs = comment4.split(";");
		boolean found = false;
		for (int i=0 ; i<refs.length ; i++) {
			// An existing segment for this round is replaced in place, which keeps the other
			// rounds' segments and their order.
			if (refs[i].startsWith(roundNumber+":")) {
				refs[i] = referees;
				found = true;
				break;
			}
		}
		String newrefstring = String.join(";", refs);
		// When there is no segment for this round, it is appended: "1:4,9" becomes "1:4,9;2:5,,7".
		// If comment4 was empty, the segment becomes the whole text.
		if (!found) {
			if (!comment4.equals("")) {
				newrefstring = newrefstring+";"+referees;
			} else {
				newrefstring = newrefstring+referees;
			}
		}
		drawData.setComment4(newrefstring);
		// und das Ganze speichern
		MatchInfoSaver.saveMatch(drawData);
	}
	
	private void loadAssignments() {
		// Referees sind im Comment4 gespeichert
		String comment4 = drawData.getComment4();
		if (!comment4.equals("")) {
			String[] refs = comment4.split(";");
			for (int i=0 ; i<refs.length ; i++) {
				if (refs[i].startsWith(roundNumber+":")) {
					// Strips the round prefix and splits the ids. For "2:5,,7" this gives 5, an
					// empty item and 7.
					String refsline = refs[i].replace(roundNumber+":", "");
					String[] refs2 = refsline.split(",");
					for (int j=0 ; j<refs2.length ; j++) {
						// eine leere Runde ("1:") oder eine freie Position enthaelt keinen Schiedsrichter
						if (!refs2[j].isEmpty()) {
							// An item's index plus one is its position, so "5,,7" restores
							// position 1 to referee 5 and position 3 to referee 7, as
							// saveAssignments wrote them.
							assignedPositions.put(j+1, Integer.parseInt(refs2[j]));
						}
					}
				}
			}
		}
	}
	

	private int findPosition(int value) {
		// Searches the map by value. It returns the first position, in ascending order, held by
		// this referee id, or 0 when the referee has none.
		for (int key : assignedPositions.keySet()) {
			if (assignedPositions.get(key)==value) {
				return key;
			}
		}
		return 0;
	}

}
