/*
 * A Swing window for editing one athlete's records in a category, one row per date, type, division
 * and record value. The constructor takes the serialized record string or loads it from
 * PointListDb, parses it into table rows and builds the layout. It then attaches a listener that
 * revalidates every row on each model change and enables Save only while all rows are valid.
 * Saving either hands the records to an attached PointsDrawPanel3 row or re-serializes them and
 * writes them to the database. Closing with unsaved changes asks whether to save first, and a save
 * that fails validation keeps the window open.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.result.RecordEntry;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class RecordsEditor extends JFrame implements ActionListener {
	private static final long serialVersionUID = -6504828648870597501L;

	/**
	 * Set by every table change, even an invalid one, and cleared only by a successful save;
	 * confirmAndClose prompts only while it is true.
	 */
	private boolean modified=false;
	/**
	 * The serialized record string; on save the edited records are merged back into it through
	 * serializeRecords before it is written.
	 */
	private String otherRecords;
	private Athlete athlete;	
	private CategoryInfo category;
	private String[] columnNames;
	private JXTable table;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;
	private JButton saveButton;
	private JButton closeButton;
	private JButton addButton;
	/**
	 * When this is set and pointsRowNumber is above 0, saving updates this panel's row instead of
	 * the database; both are assigned through setters after construction.
	 */
	private PointsDrawPanel3 pointsTable;
	private int pointsRowNumber;
	
	
	/**
	 * These indexes must follow the order of the names in initColumnNames.
	 */
	private static final int DATE_COLUMN=0;
	private static final int TYPE_COLUMN=1;
	private static final int DIVISION_COLUMN=2;
	private static final int RECORD_COLUMN=3;	
	
	public RecordsEditor(Athlete athlete,CategoryInfo category,String sothers)
	{		
		MacOsUtils.bindCloseWindowShortcut(this);
		
		this.athlete=athlete;
		this.category=category;						
		
		
		// A non-blank sothers argument is used as given; otherwise the string is loaded by athlete
		// id and category number.
		if (sothers!=null && !sothers.trim().equals("")) this.otherRecords=sothers;
		else this.otherRecords=PointListDb.getSothers(""+this.athlete.getId(),""+category.getNumber());
		
		this.setTitle("Weightlifting records manager");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000 by 700 window on the screen.
		this.setBounds((screenSize.width-1000)/2,(screenSize.height-700)/2,1000,700);			 
	    Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Waits for the icon image to finish loading before it is set; an interruption is ignored
	    // and the icon is set anyway.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try {
	         mt.waitForAll();
	         } catch (InterruptedException e) { }          
	         this.setIconImage(img);	
		
		// Order matters. initTable needs columnNames and adds the existing rows before the change
		// listener is attached, so loading does not mark the data modified or enable Save.
		// initLayout must follow initTable because it places the table.
		initColumnNames();
		initTable();
		initLayout();		
		addTableChangeListener();		

		// The default close is disabled so the window closes only through confirmAndClose, which
		// can keep it open.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				confirmAndClose();
			}
		});

		this.setVisible(true);
	}

	
	public RecordsEditor(String athleteid,String knr,String sothers) {
		// Both ids are parsed as integers, so a non-numeric string throws NumberFormatException
		// before any lookup.
		this(AthleteDao.findByNnr(Integer.parseInt(athleteid)),CategoryDao3.findByNumber(Integer.parseInt(knr)),sothers);
	}



	private void initColumnNames() {
		columnNames=new String[]{"Date","Type","Division","Record"};		
	}


	private void initTable() {
		table=new JXTable();
		tableModel=new DefaultTableModel(new String[][]{},columnNames) {

			private static final long serialVersionUID = 1L;

			Class[] columnClasses = getColumnClasses(columnNames.length);
			boolean[] columnEditable = getColumnEditable(columnNames.length);

			// Sized by columnNames.length, it maps the record column to Integer and every other
			// column to String.
			public Class[] getColumnClasses(int length) {
				Class[] types=new Class[columnNames.length];			
				for (int i=0;i<types.length;i++) {
					int index=i;
					switch (index) {
					case RECORD_COLUMN: types[i]=Integer.class;break;					
					default: types[i]=String.class;
					}			 
				}		
				return types;
			}

			// Marks every column as editable.
			public boolean[] getColumnEditable(int length) {
				boolean[] canEdit=new boolean[columnNames.length];			
				for (int i=0;i<canEdit.length;i++) {
					int index=i;
					
					canEdit[i]=true;
				}			 		
				return canEdit;
			}
		};
		table.setModel(tableModel);
		table.setTableHeader(new JTableHeader(table.getColumnModel()));
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setHorizontalScrollEnabled(true);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		table.setColumnControlVisible(false);
		table.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					// Selects the row under the pointer before the menu opens, so the Delete item
					// acts on that row.
					int row = table.rowAtPoint(evt.getPoint());
			        table.getSelectionModel().setSelectionInterval(row,row);				
			        RowPopupMenu popup = new RowPopupMenu(RecordsEditor.this);
					popup.show(evt.getComponent(), evt.getX(), evt.getY());					
				}
			}
		});		
		
		
		initCellEditors();
		
		// All cells are stored as Strings, including the record value, which is why
		// validateRecords and saveRecords cast each cell to String.
		ArrayList<RecordEntry> records=RecordEntry.parseRecords(otherRecords,athlete,category);
		for (int i=0;i<records.size();i++) {
			tableModel.addRow(new String[]{records.get(i).getDate(),records.get(i).getType(),records.get(i).getDivision(),""+records.get(i).getRecord()});
		}
	}
	
	/**
	 * Type and division are picked from fixed RecordEntry lists through combo boxes; date and
	 * record keep the default text editor.
	 */
	private void initCellEditors() {
		JComboBox<String> comboboxTypes = new JComboBox<>(RecordEntry.RECORD_TYPES);
		JComboBox<String> comboboxDivisions = new JComboBox<>(RecordEntry.LABELS);				
		table.getColumnModel().getColumn(TYPE_COLUMN).setCellEditor(new DefaultCellEditor(comboboxTypes));
		table.getColumnModel().getColumn(DIVISION_COLUMN).setCellEditor(new DefaultCellEditor(comboboxDivisions));
	}

	
	private void initLayout()
	{		
		Container cp=this.getContentPane();		
		
		JPanel pnorth=new JPanel(new GridLayout(2,1));
		
		JLabel l2 = new JLabel(category.getName());
        l2.setFont(new Font("Dialog",Font.BOLD,16));
        pnorth.add(l2);
        
        JLabel l1 = new JLabel("Edit records for: "+Athlete.formatDisplayName(athlete.getName(),""));
        l1.setFont(new Font("Dialog",Font.BOLD,16));
        pnorth.add(l1);
        cp.add(pnorth,BorderLayout.NORTH);     
		JPanel pcenter=new JPanel(new BorderLayout());		
		pcenter.add(new JScrollPane(table),BorderLayout.CENTER);
		cp.add(pcenter);
				
		JPanel psouth=new JPanel(new GridLayout(1,3));						
		closeButton=new JButton("Close");
		closeButton.addActionListener(this);
		saveButton=new JButton("Save");
		saveButton.addActionListener(this);
		
		addButton=new JButton("Add new record");
		addButton.addActionListener(this);
		
		psouth.add(addButton);
		psouth.add(saveButton);
		psouth.add(closeButton);
		// Save starts disabled and is enabled only by a change that leaves every row valid.
		saveButton.setEnabled(false);
		
		cp.add(psouth,BorderLayout.SOUTH);		
	}
	
	
	/**
	 * The listener ignores which cell changed: any edit, added row or removed row revalidates the
	 * whole table.
	 */
	public void addTableChangeListener() {		

		tableListener=new TableModelListener()
		{			
			public void tableChanged(TableModelEvent event)
			{				
				event.getColumn();
				event.getFirstRow();
				
				boolean saveok=validateRecords();		
				
				saveButton.setEnabled(saveok);			
				saveButton.repaint();
				modified=true;
			}			
		};						
		table.getModel().addTableModelListener(tableListener);
	}
	
	
	
	private boolean saveRecords() {		
		if (!validateRecords()) {
			new MessageDialog("Data not valid!");
			return false;
		}
		ArrayList<RecordEntry> records=new ArrayList<RecordEntry>();
		for (int i = 0;i<tableModel.getRowCount();i++) {
			String division = (String)tableModel.getValueAt(i,DIVISION_COLUMN);
			String type = (String)tableModel.getValueAt(i,TYPE_COLUMN);
			String date = (String)tableModel.getValueAt(i,DATE_COLUMN);
			// This parse cannot fail here, because validateRecords has just checked every row.
			int record = Integer.parseInt((String)tableModel.getValueAt(i,RECORD_COLUMN));
			records.add(new RecordEntry(division, type, date,record));
		}
		// A pointsRowNumber of 0 counts as unset, so the records are then written to the database
		// instead.
		if (pointsTable!=null && pointsRowNumber>0) {
			pointsTable.setRecords(pointsRowNumber,records);
		}else {
			otherRecords=RecordEntry.serializeRecords(otherRecords,records);			
			PointListDb.setSothers(""+athlete.getId(), ""+category.getNumber(), otherRecords);
		}		
		saveButton.setEnabled(false);		
		modified=false;
		return true;
	}
	
	
	 
	 private void confirmAndClose() {
		if (modified) {
			// With a null parent the dialog is centred on the screen. Answering No closes the
			// window and discards the changes.
			int response = JOptionPane.showConfirmDialog(null, "Do you want to save changes?", "Attention", JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.YES_OPTION) {
				boolean valid=saveRecords();				
				// A failed validation keeps the window open so the user can correct the rows.
				if (!valid) return;
			}
		}
		this.setVisible(false);
		this.dispose();
	 }
	


	/**
	 * Buttons are matched by source, while the popup's Delete item is matched by its action
	 * command because the menu item is not kept in a field.
	 */
	public void actionPerformed(ActionEvent event)
	{	  
	 Object src=event.getSource();
	 String cmd=event.getActionCommand();
	 if (src.equals(saveButton)) {
	
		 saveRecords();
	 }
	 else if (src.equals(closeButton)) 
	 {
		 confirmAndClose();
	 }
	 else if (src.equals(addButton)) {
		 // The new row gets today's date and type "WR" but an empty division and record, so Save
		 // stays disabled until both are filled in.
		 tableModel.addRow(new String[]{DateUtils.currentDate(),"WR","",""});		 
	 }
	 else if (cmd.equals("Delete")) {
		 // The view row is converted to a model index so the right row is removed even when the
		 // table is sorted.
		 tableModel.removeRow(table.convertRowIndexToModel(table.getSelectedRow()));
	 }
	 
	}
	
	
	
	/**
	 * A row is valid when its record parses to an integer of 0 or more and its type and division
	 * are not blank; the date is not checked. For example, "120", "WR", "" fails on the division.
	 * An empty table is valid, and any unexpected exception makes the result false.
	 */
	private boolean validateRecords() {
		try {
			boolean saveok=true;
			for (int i = 0;i<tableModel.getRowCount();i++) {
				int row=i;
				try {
					Integer val = Integer.parseInt((String)tableModel.getValueAt(row,RECORD_COLUMN));
					if (val==null || val.intValue()<0) saveok=false;
				}catch(Exception e)
				{
					saveok=false;
				}
				String val = (String)tableModel.getValueAt(row,TYPE_COLUMN);
				if (val==null || val.trim().equals("")) saveok=false;
				val = (String)tableModel.getValueAt(row,DIVISION_COLUMN);
				if (val==null || val.trim().equals("")) saveok=false;
				
			}
			return saveok;
		}catch(Exception e) {return false;}
	}
	
	
	
	public PointsDrawPanel3 getPointsTable() {
		return pointsTable;
	}

	public void setPointsTable(PointsDrawPanel3 pointsTable) {
		this.pointsTable = pointsTable;
	}



	/**
	 * A one-item popup whose "Delete" command is sent to the given listener, which here is the
	 * editor's actionPerformed.
	 */
	public class RowPopupMenu extends JPopupMenu
	{
		private static final long serialVersionUID = 8682877706784131645L;

		public RowPopupMenu(ActionListener listener) 
		{			
			JMenuItem mi;
			mi = new JMenuItem("Delete");
			mi.setActionCommand("Delete");
			mi.setIcon(new ImageIcon("images/mop0b.gif"));
			mi.addActionListener(listener);
			add(mi);
		}
	}

		
	
	
	public int getPointsRowNumber() {
		return pointsRowNumber;
	}

	/**
	 * saveRecords reads this row number, which must be above 0 for the records to go to the points
	 * panel.
	 */
	public void setPointsRowNumber(int punkterownumber) {
		this.pointsRowNumber = punkterownumber;
	}



}
