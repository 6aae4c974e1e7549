package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.db.category.CategoryQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model.ResultEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.menu4.MainMenuBar;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Ergebnisliste aller Kategorien.
 * 
 */
public class ResultsFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 4200765424933382127L;

	//close button
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	// update button
	JButton updateButton = new JButton(Translator.translate("system.actualize"));

	// edit button
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));

	// export button
	JButton exportButton = new JButton(Translator.translate("save.as.csv"));

	// header panel
	JPanel headerPanel = new JPanel();

	// bottom panel
	JPanel bottomPanel = new JPanel();

	// button panel for bottom panel
	JPanel buttonPanel = new JPanel();


	// table
	private JXTable resultTable;

	// column names
	private Vector<String> columnNames;

	// rows data
	private Vector<Vector<Object>> rows;

	// Table Model
	private DefaultTableModel tableModel;

	// Gesamtanzahl Kategorien
	private int categoryCount = 0;

	// initialization
    public ResultsFrame() {

		// register CMD+W or CTRL+W for Closing Window
		MacOsUtils.bindCloseWindowShortcut(this);

    	// set title
        this.setTitle(Translator.translate("result.make.results"));

        // Größe des Bildschirms
		Dimension screenSize = ScreenUtils.getScreenSize();

        // Fenster soll in der Mitte des Bildschirms raus kommen
		this.setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);

        // Waiting on the MediaTracker makes sure the icon is fully loaded before it is set on the
        // frame.
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
        	mt.waitForAll();
        } catch (InterruptedException e1) {}
    	this.setIconImage(img);

    	// set menu
    	this.setJMenuBar(new MainMenuBar(this));

        // set close/ X / Kreutz
	    this.addWindowListener(new WindowAdapter() {
	          @Override
	          public void windowClosing(WindowEvent e) {
	            setVisible(false);
	            dispose();
	          }
	    });

	    // add button action listeners
	    closeButton.addActionListener(this);
	    updateButton.addActionListener(this);
	    updateButton.setIcon(new ImageIcon("images/Re1.gif"));
	    editButton.addActionListener(this);
	    editButton.setIcon(new ImageIcon("images/page_edit.png"));
	    exportButton.addActionListener(this);
	    exportButton.setIcon(new ImageIcon("images/save.gif"));

		// initialize column names
		this.initColumnNames();

	    // init empty table
		this.initTable();

	    // load table rows
		this.loadRows();

		// init header panel text
		JLabel lkatver = new JLabel();
    	lkatver.setText(Translator.translate("result.make.results")+" - "+EventData.getInstance().getDesignation());
    	lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
    	headerPanel.add(lkatver);
    	this.add(headerPanel, BorderLayout.NORTH);

    	// add table to Frame
    	this.add(new JScrollPane(resultTable), BorderLayout.CENTER);

    	// init bottom button panel
	    buttonPanel.add(editButton);
	    buttonPanel.add(updateButton);
	    buttonPanel.add(exportButton);

	    // set bottom panel and add buttonpanel with information text
		bottomPanel.setLayout(new GridLayout(2,1));
		bottomPanel.add(new JLabel(categoryCount + " " + Translator.translate("statistics.cats")));
		bottomPanel.add(buttonPanel);

		// add bottom panel to Frame
	    this.add(bottomPanel, BorderLayout.SOUTH);

		this.setVisible(true);
    }

      /**
       * Breite der ersten Spalte setzten, damit alle Platzierungsspalten gleich breit sind
       */
      private void setFirstColumnWidth() {
    	  TableColumn column =  null;
    	  column = resultTable.getColumnModel().getColumn(0);
    	  // A fixed 250 pixels for the category column; the place columns keep their default
    	  // widths.
    	  column.setPreferredWidth(250);
      }

	  /**
	   * Spaltenamen initialisieren. Es maximal 100 Platzierungen für die Spaltenanzahl der Platzierungen gehen.
	   */
	  private void initColumnNames() {
		  // One category column plus 100 place columns; results beyond place 100 are not shown
		  // because the row loop stops at columnNames.size().
		  columnNames = new Vector<>();
		  columnNames.add(Translator.translate("main.menu.cat"));
		for (int i = 0; i < 100; i++) {
			columnNames.add("");
		}
	  }

	  /**
	   * Setzt die Tabelle zusammen.
	   */
	  public void initTable() {

		  // The model is built while rows is still null because loadRows runs after initTable;
		  // loadRows then replaces the data through setDataVector.
		  tableModel = new DefaultTableModel(rows, columnNames) {
				/** Returns an array of classes of String. */
				public Class[] getColumnClasses() {
				        Class[] types = new Class[getColumnCount()];
				        for (int i = 0; i < getColumnCount(); i++) {
				          types[i] = String.class;
				        }
				        return types;
			    }
			    /** Returns an array of editle flags. */
			    public boolean[] getEditableFlags() {
			        boolean[] canEdit = new boolean[getColumnCount()];
			        for (int i = 0; i < getColumnCount(); i++) {
			          canEdit[i] = false;
			        }
			        return canEdit;
			    }
			    // These field initializers run after the superclass constructor, so getColumnClass
			    // or isCellEditable called before they are set would see null arrays.
			    private Class[] columnClasses = getColumnClasses();
			    private boolean[] editableFlags = getEditableFlags();
			    @Override
				public Class getColumnClass(int columnIndex) {
			        return columnClasses[columnIndex];
			    }
			    @Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {
			        return editableFlags[columnIndex];
			    }
			  };

		  resultTable = new JXTable(tableModel);

		  // Auto-resize is turned off so the 101 columns keep their widths and the table scrolls
		  // horizontally instead of squeezing them.
		  resultTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		  // disabling reordering is required, otherwise view and model columns may not match
		  resultTable.getTableHeader().setReorderingAllowed(false);

          // only a single row is selectable
          resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

          // Maussteuerung
          resultTable.addMouseListener(new MouseAdapter () {
  			@Override
			public void mouseClicked(MouseEvent evt)
			{
  				try {

	    			if (evt.getClickCount() ==2) {

	    				// The double-click handler assumes a row is already selected; with no
	    				// selection getSelectedRow is -1 and the exception is caught and printed
	    				// below.
	    				String kat = (String) resultTable.getValueAt(resultTable.getSelectedRow(),0);

	    				if (!kat.equals("")) {
	    					ResultsFrame.this.openSelectedCategory();
	    				}
	    			}
  				} catch (Exception e) {e.printStackTrace();}
			}
		  });

          // row highlighter
          resultTable.setRolloverEnabled(true);
          resultTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

	  }

      /**
       * Result Edit Frame fuer die aktuell ausgewaehlte Kategorie oeffnen.
       */
      public void openSelectedCategory() {
		new ResultAssignFrame(this.getSelectedRowValues(),this);
	  }

      /**
       * read Categories from RegistrationQueries.loadCategoryNames and build rows Vector)
       */
      public void loadRows() {
    	  rows = new Vector<>();

    	  // reload categories and cat count form DB
    	  ArrayList<String> auslosungen = RegistrationQueries.loadCategoryNames();
	      // The bottom label reads categoryCount only once during construction, so later reloads
	      // do not change the displayed count.
	      categoryCount = auslosungen.size();

	      // get all results for event from DB
	      EventResults rlall = ResultQueries.loadResultsSummary(EventData.getInstance().getNumber());

	      // for every Cat in auslosungen
	      for (int j = 0; j < auslosungen.size(); j++) {
	    	  // Every name from loadCategoryNames is expected to resolve to a category; a null
	    	  // here would fail on getCategoryName.
	    	  CategoryInfo cat = CategoryQueries.findByName(auslosungen.get(j));

	    	  // build subvector for table
	    	  Vector<Object> subvector = new Vector<>();

	    	  // add category name
	    	  subvector.add(cat.getCategoryName());

	    	  // check if category has results in rl/rs
	    	  // wenn rl-index>size, dann plaetze "leer"
	    	  for (int k = 0; k < rlall.getResults().size(); k++) {

	    		  // Results are expected grouped by category and ordered by place; the loop walks
	    		  // from the first entry of this category and advances k only when a result is
	    		  // placed, so a category with places 1,1,3 yields columns "A,B" "C," "" "D,...",
	    		  // leaving an empty cell where no entry has that place.
	    		  if (((ResultEntry) rlall.getResults().get(k)).getCategory().equals(cat.getCategoryName())) {
	    			  for (int i1 = 1; i1 < columnNames.size(); i1++) {

	    				  // k is advanced inside the inner loop, so it can run past the end of the
	    				  // list; this check stops before reading beyond the last result.
	    				  if (rlall.getResults().size() <= k) {
	    					  break;
	    				  }

	    				  if (!((ResultEntry) rlall.getResults().get(k)).getCategory().equals(cat.getCategoryName())) {
	    					  break;
	    				  }

	    				  // we build results starting with place one, so we have to check for every category if we have another result
	    				  int place = Integer.parseInt(((ResultEntry) rlall.getResults().get(k)).getPlaceOriginal());
	    				  // A place at or below the column number fills this column; otherwise the
	    				  // column stays empty and the same entry is tried again in the next
	    				  // column.
	    				  if (place <= i1) {
	    					  subvector.add(((ResultEntry) rlall.getResults().get(k)).getName()+","+((ResultEntry) rlall.getResults().get(k)).getClub());
		    				  k++;
	    				  } else {
	    					  subvector.add("");
	    				  }
	    			  }
	    			  // After this category's results are consumed the outer scan ends, so each
	    			  // category is matched at most once.
	    			  break;
	    		  }
	    	  }

	    	  // add new subvector to rows vector
	    	  rows.add(subvector);
	      }

	      // remove selection
	      resultTable.clearSelection();

	      // set data vector
	      tableModel.setDataVector(rows, columnNames);

	      resultTable.repaint();

	      // adjust widthe of first column so the following columns have the same width
	      this.setFirstColumnWidth();
	  }

	  /**
	   * Ersetzt die Zeile mit derselben Kategorie durch die neue Zeile.
	   *
	   * @param newrow neue Zeile
	   */
	  public void updateRow(Vector<Object> newrow) {

		try {
			  // A row with an empty category name is never matched, but the model is still
			  // refreshed below.
			  if (!newrow.get(0).equals("")) {
				  for (int i = 0; i < rows.size(); i++) {
					  if (rows.get(i).get(0).equals(newrow.get(0))) {
						  // Inserting at i and then removing i+1 replaces the row in place,
						  // keeping its position in the table.
						  rows.insertElementAt(newrow, i);
						  rows.remove(i+1);
						  break;
					  }
				  }
			  }
  	   } catch (Exception e) {e.printStackTrace();}

		  resultTable.clearSelection();

		  tableModel.setDataVector(rows, columnNames);

		  resultTable.repaint();

		  // adjust widthe of first column so the following columns have the same width
		  this.setFirstColumnWidth();
	  }

	  /**
	 * Event Handling fuer Liste und Edit/Close-Button.
	 */
    @Override
	public void actionPerformed(ActionEvent event) {
	       Object source = event.getSource();
	       String cmd = event.getActionCommand();

	       // Close is triggered either by the button or by a menu item whose command text matches
	       // the translated "system.close" label.
	       if  (source.equals(closeButton) || cmd.equals(Translator.translate("system.close"))) {
				this.setVisible(false);
				this.dispose();
	       }
	       if ( source.equals(editButton) ) {

	    	   String kat = "";
	    	   if (resultTable.getSelectedRows().length > 0) {
	    		   kat = (String) resultTable.getValueAt(resultTable.getSelectedRow(),0);
	    	   }

	    	   if ( kat == null || kat.trim().equals("") ) {
	    		   new MessageDialog(Translator.translate("error.name.select"));
	    	   } else {
	    		   openSelectedCategory();
	    	   }
	       }
	       if (source.equals(exportButton) ) {
    		   exportCsv();
	       }
	       // Menu items are recognised by their translated text, so changing a translation key
	       // here or in the menu bar breaks the link.
	       if (cmd.equals(Translator.translate("system.actualize")) || source.equals(updateButton) ) {
	    	   loadRows();
	       }
	       if (cmd.equals(Translator.translate("result.make.delete.cat"))) {
	   		new CategorySelectFrame(8);
	   	  }
	       if (cmd.equals(Translator.translate("result.list.list"))) {
	   		new ResultOptionFrame(2);
	   	  }
	       if (cmd.equals(Translator.translate("result.list.list.club"))) {
		      new SelectionFrame(18);
		    }
	       if (cmd.equals(Translator.translate("result.make.delete.cat.done"))) {
	    	   new CategorySelectionFrame();
	       }
	 }

	 /**
	  * Holt alle Werte der ausgewaehlten Zeile (Kategorie und Plaetze) in einem Vector
	  *
	  * @return Vector mit den Werten der ausgewaehlten Zeile
	  */
	  public Vector<Object> getSelectedRowValues() {
		  Vector<Object> row = new Vector<>();
		  for (int i = 0; i < columnNames.size(); i++) {
			  // Every cell is cast to String; the table only ever holds strings or empty strings
			  // built in loadRows and updateRow.
			  row.add((String) resultTable.getValueAt(resultTable.getSelectedRow(),i));
    	  }
		  return row;
	  }

	  public void exportCsv() {
    	MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
		if (MainFrame.getInstance().getFileChooser().showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {

			// Backslashes are converted to forward slashes before the path is handed to the
			// exporter.
			CsvExporter.writeCsv(columnNames, rows, MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'), Translator.translate("general.listof.result"), true);
		}
	  }

	  public void selectCategory(String catbez) {

		try {
			// Selecting the matching row and scrolling to it comes before openSelectedCategory,
			// which reads the current selection.
			if (resultTable.getRowCount() > 0) {
				  for (int i = 0; i < resultTable.getRowCount(); i++) {
					  String rowcat = (String) resultTable.getValueAt(i,0);
					  if (rowcat.equals(catbez)) {

						  ListSelectionModel model = resultTable.getSelectionModel();
						  model.setSelectionInterval( i, i );

						  // Scroll to selected row
						  Rectangle r = resultTable.getCellRect(i, 0, true);
						  resultTable.scrollRectToVisible(r);

						  // open selected cat
						  this.openSelectedCategory();
						  break;
					  }
				  }
			  }
		} catch (Exception e) {}
	  }

}
