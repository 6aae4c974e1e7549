/*
 * Shows and edits the PDF version numbers stored for the current event as system parameters whose
 * keys start with DT_PDF_, then the event number and an underscore. A SwingWorker reads these
 * parameters in the background and swaps the rows into the table model on the event thread. An
 * edit in the version column is checked as an integer, stored through PdfVersionStore by a second
 * worker, and then the table is reloaded. The table listener must exist before the first load,
 * because each load detaches it, replaces the data and attaches it again.
 */
package org.belrerio.set.clubreport;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.extension.odf.pdf.PdfVersionStore;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class PdfVersionFrame extends JFrame {

	private static final long serialVersionUID = 3970362580306447158L;

	/**
	 * Calls reloadVersions, which runs the same background load as the constructor.
	 */
	private JButton refreshButton;
	
	private JXTable versionTable;
	private DefaultTableModel tableModel;
	/**
	 * Column names are kept so that each reload can hand them to setDataVector together with the
	 * new rows.
	 */
	private Vector<String> columnNames;
	/**
	 * The model's row data. Each completed load replaces it with the vector built in the
	 * background.
	 */
	private Vector<Vector<Object>> rowData;
	
	/**
	 * Created once, then detached and attached again around every data reload.
	 */
	private TableModelListener tableListener;
	
	//-----------------------------------------------------------------------
	// constructors
	//-----------------------------------------------------------------------
	
	public PdfVersionFrame() {

		MacOsUtils.bindCloseWindowShortcut(this);
		
		setTitle("PDF DT_PDF Version Manager");		
		
		// Centres an 800 by 700 window. On a 1920 by 1080 screen, for example, the left edge is at
		// 560 and the top at 190.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds(
			(screenSize.width - 800) / 2, 
			(screenSize.height - 700) / 2,
			800, 
			700);
		
		// Window Icon		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {

		}
		setIconImage(img);
		
		// buildTable must run before buildLayout, because buildLayout wraps versionTable in a
		// scroll pane.
		buildTable();
		buildLayout();
		
		// createTableListener runs before loadVersions because the load's done step attaches
		// tableListener.
		createTableListener();
		loadVersions();

		// Listening on Window events
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent event) {
				closeWindow();
			}

		});
		
		setVisible(true);
		// This is set after the window is shown, so the window stays above other windows.
		setAlwaysOnTop(true);		

	}
	
	//-------------------------------------------------------------------------------
	// Helper
	//-------------------------------------------------------------------------------	

	private void buildLayout() {
		
		setLayout(new BorderLayout());

		add(new JScrollPane(versionTable), BorderLayout.CENTER);
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new WrapLayout());
		
		// Button: Reload Versions
		refreshButton = new JButton(Translator.translate("system.actualize"));
		refreshButton.setIcon(new ImageIcon("images/changeside.png"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reloadVersions();
			}			
		});
		psouth.add(refreshButton);
		
		add(psouth, BorderLayout.SOUTH);
		
	}
	
	/**
	 * Builds a new model and JXTable. An existing rowData vector is cleared and reused, so the new
	 * model starts empty.
	 */
	public void buildTable() {

		// Row Data
		if (rowData != null)
			rowData.clear(); 
		else
			rowData = new Vector<Vector<Object>>();		

		// Table Column Settings
		columnNames = new Vector<String>();
		columnNames.add("PDF Identifier");
		columnNames.add("Version");

		// Both columns report String as their class. Only the version column, index 1, can be
		// edited; the identifier stays read-only.
		tableModel = new DefaultTableModel(rowData, columnNames) {
			
			// Column Classes
			Class<?>[] columnClasses = { String.class, String.class };			

			@SuppressWarnings({ "rawtypes", "unchecked" })
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}
			
			// Column Editable
			boolean[] editableColumns = { false, true };

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex] == true;
			}
			
		};

		versionTable = new JXTable(tableModel);
		
		// Additional Settings
		versionTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		versionTable.getTableHeader().setReorderingAllowed(false);
		
		versionTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		versionTable.setRolloverEnabled(true);
		versionTable.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		
		// With sorting off, view rows match model rows, in the ascending key order of the TreeMap
		// used when loading.
		versionTable.setSortable(false);
		
	}	
	
	//-------------------------------------------------------------------------------
	// Refresh
	//-------------------------------------------------------------------------------	
	
	public void loadVersions() {
		
		// doInBackground runs the parameter query off the event thread, and done then updates the
		// table on it. Exceptions thrown while starting the worker are swallowed.
		try {

			new SwingWorker<String, Object>() {

				private Vector<Vector<Object>> loadedRows;

				protected String loadVersionsInBackground() {

					// Row Data is collected into a new vector; the model's vector is replaced in
					// done().
					loadedRows = new Vector<Vector<Object>>();
					
					// The TreeMap is keyed by the full parameter key, so rows come out sorted by
					// identifier. An empty map adds no rows, and done then leaves the table empty.
					TreeMap<String, String> map = SysParamDao.getParamsByPrefix("DT_PDF_" + EventData.getInstance().getNumber() + "_");
					
					if (map.size() > 0) {
						
						Iterator<String> it = map.keySet().iterator();
						
						while (it.hasNext()) {
							
							String key = it.next();
							
							Vector<Object>subvector = new Vector<Object>();
							// Removes the event prefix from the key, so a key made of the prefix
							// followed by A is shown as A.
							subvector.add(key.replace("DT_PDF_" + EventData.getInstance().getNumber() + "_", ""));
							subvector.add(map.get(key));
							
							loadedRows.add(subvector);
														
						}
						
					}
					
					return "";
					
				}

				@Override
				protected void done() {
					
					// The listener is detached while reloading so that setDataVector below
					// cannot start a store for every row. It is attached again after the data is
					// set.
					removeTableListener();
					
					versionTable.clearSelection();
					rowData = loadedRows;
					tableModel.setDataVector(rowData, columnNames);
					versionTable.repaint();
					
					addTableListener();					
					
				}

				@Override
				protected String doInBackground() throws Exception {
					return loadVersionsInBackground();
				}

			}.execute();

		} catch (Exception e) {

		}

	}	
	
	public void reloadVersions() {
		
		// Reload data
		this.loadVersions();		
		
		
	}
	
    public void closeWindow() {
        
        setVisible(false);
        dispose();

    }
    
    private void createTableListener() {
    	
        tableListener = new TableModelListener() {

            public void tableChanged(TableModelEvent event) {

                try {

                    // For a cell edit, these give the edited column and row. Only edits in the
                    // version column, index 1, lead to a store.
                    int colnum = event.getColumn();
                    int rownum = event.getFirstRow();

                    if (colnum == 1) {

                        // The identifier without its prefix, taken from column 0 of the edited
                        // row.
                        String param = (String) tableModel.getValueAt(rownum, 0);
                        String value = (String) tableModel.getValueAt(rownum, 1);
                        
                        // update values
                        boolean isint = true;
                        
                        try {

                        	// Removing ".0" before parsing lets stored values round-trip: "3.0"
                        	// and "3" both parse to 3 and are stored as "3.0". Input that does not
                        	// parse, such as "x", shows an error message and triggers a reload
                        	// that brings back the stored value.
                        	Integer num = Integer.parseInt(value.replace(".0", ""));
                        	value = num + ".0";                        	
                        	
                        } catch (NumberFormatException e) {
                        	
                        	isint = false;
                        	
			                @SuppressWarnings("unused") MessageDialog dia = new MessageDialog(
			                        "Input \"" + value + "\" is no valid integer!");
                        	
                        }
                        
                        // An unchanging copy that the worker's anonymous class can capture.
                        final String value_final = "" + value;
                        
                        if (isint) {

                            try {

                                // anything about the table is updated: reload the data
                                new SwingWorker<String, Object>() {

                                    protected String storeVersion() {

                                    	// The value is stored off the event thread. done then
                                    	// reloads, so the table shows the stored state.
                                    	PdfVersionStore.setVersion(param, value_final);
                                        
                                        return "";

                                    }

                                    @Override
                                    protected void done() {
                                    	
                                    	reloadVersions();

                                    }

                                    @Override
                                    protected String doInBackground() throws Exception {

                                        return storeVersion();

                                    }

                                }.execute();

                            } catch (Exception e) {

                            }

                        } else {
                        	//reset to old value
                        	reloadVersions();
                        }

                    }

                } catch (Exception e) {

                    // Other failures in the listener, such as a failed cast of a cell value, are
                    // printed and the edit is not stored.
                    e.printStackTrace();

                }

            }

        };

    }
    
    /**
     * Registers on the model returned by versionTable, which is the model built in buildTable.
     * Errors are swallowed.
     */
    public void addTableListener() {

        try {
        	
        	versionTable.getModel().addTableModelListener(tableListener);
        	
        } catch (Exception e) {

        }

    }

    /**
     * Counterpart to addTableListener, used by a load while it replaces the table data.
     */
    public void removeTableListener() {

        try {

        	versionTable.getModel().removeTableModelListener(tableListener);

        } catch (Exception e) {

        }

    }	

}
