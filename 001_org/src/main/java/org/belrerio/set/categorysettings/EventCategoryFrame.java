/*
 * Shows every category in a table next to its settings for the current event, and writes edits in
 * the table straight back to the database. Loading runs through a DrawResultLoader that is given
 * this frame as its listener, together with a category query and an event detail query. The
 * ResultListener callbacks below fill the table model and drive the progress display. A
 * TableModelListener turns each cell change into a saveCategory call, which adds, removes or
 * updates the event's category row; it is detached before each load starts so that filling the
 * table does not write. Search narrows both queries with a LIKE placeholder, and the frame
 * registers itself with MainFrame so other windows can ask it to refresh.
 */
package org.belrerio.set.categorysettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CountQueries;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.DrawResultLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.CategoryManagerFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.copy.CategoryCopier;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.scoring.EntryList;

/**
 * Serves as its own button handler (ActionListener), as the load callback handed to
 * DrawResultLoader (ResultListener) and as the EntryList that clearEntries puts into MainFrame's
 * listener map.
 */
public class EventCategoryFrame extends JFrame implements ActionListener, ResultListener, EntryList {
	private static final long serialVersionUID = 4818655711941465755L;
	JButton printButton = new JButton(Translator.translate("save.as.print.as"));
	JButton refreshButton = new JButton(Translator.translate("system.actualize"));
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));
	JButton editCategoriesButton = new JButton(Translator.translate("main.menu.cat.edit")+" ("+Translator.translate("main.border.data")+")");
	JButton zoomButton = new JButton();
	JButton addButton = new JButton(Translator.translate("main.cat.add.new"));
	JButton showAllButton = new JButton(Translator.translate("general.show.all"));
	JButton csvButton = new JButton(Translator.translate("save.as.csv"));
	JButton feeButton = new JButton(Translator.translate("main.menu.cat")+" "+Translator.translate("main.fee"));
	JButton removeUnusedButton = new JButton(Translator.translate("category.remove.notneeded"));
	JButton copyButton = new JButton(Translator.translate("query.copy.data"));
	JButton markRankingButton = new JButton("Mark all as Ranking category");
	JPanel topPanel = new JPanel();
	JPanel middlePanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	/**
	 * Rows come from the loader, and columns follow columnNames; createTable fixes each column's
	 * type and whether it can be edited.
	 */
	JXTable table;
	Font dialogFont = new Font("Dialog", Font.BOLD, 12);
	JTextField searchField;
	// for the table:
	String[] columnNames;
	/**
	 * The full title passed to the constructor, used for the print report and for ReportLauncher,
	 * while the heading label shows only the part before the first ';'.
	 */
	String title;
	String lastQuery;
	String previousQuery;
	/**
	 * currentQuery selects from all categories and currentEventQuery selects from the event's
	 * settings. resetQuery restores both and applyFilter adds a name condition, so a new search
	 * never stacks on an old one.
	 */
	String currentQuery;
	String currentEventQuery;
	int rowCount;
	Object[][] rowData;
	/**
	 * Holds the SQL column for each entry of searchFieldCombo, picked by index; the combo has one
	 * item, Name, which maps to a.katbez.
	 */
	String[] searchColumns;
	private JLabel resultLabel = new JLabel("");
	/**
	 * The total shown to the right of "x / total". reload and searchCategories recompute it only
	 * while it is 0, which resetQuery ensures.
	 */
	private int resultCount=0;
	private JProgressBar progressBar = new JProgressBar();
	/**
	 * The current background load; a new load first asks the old one to stop.
	 */
	private DrawResultLoader loader;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;

	JComboBox searchFieldCombo;
	JComboBox conditionCombo;
	JComboBox extraCombo;
	/**
	 * Parallel arrays: the label at index i in conditionCombo maps to the SQL operator at the same
	 * index in conditionValues, and only LIKE is offered.
	 */
	String[] conditionItems = { Translator.translate("query.includes") };
	String[] conditionValues = { "like"};
	private String categoryQuery;
	private String eventCategoryQuery;
	private String eventCategoryDetailQuery;
	private boolean initLoading;
	
	/**
	 * Titel must contain ';' because the heading uses the text before the first one. initloading
	 * decides whether the event's categories load at once or the table starts empty.
	 */
	public EventCategoryFrame(String Titel,boolean initloading) {
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("report.cat.of.event"));
		title = Titel;
		initLoading=initloading;
		// Selects all categories, whether or not they are linked to the event.
		categoryQuery ="SELECT  a.knr, a.katbez, a.altervon, a.alternichtmehr, a.geschlecht, a.team FROM kategorie a  "
				+ "ORDER BY a.katbez"; 
		// Selects only categories linked to the current event; reload counts and loads with it.
		// The event number is read once here, so these queries stay tied to the event that was
		// current when the frame opened.
		eventCategoryQuery ="SELECT  a.knr, a.katbez, a.altervon, a.alternichtmehr,a.geschlecht, a.team FROM kategorie a, veranstaltungkat k "
				+ " WHERE k.vernr ='"+EventData.getInstance().getNumber()
				+ "' and a.knr=k.knr ORDER BY a.katbez"; 
		// Selects the event-specific settings of each linked category, joined to the category for
		// sex and team.
		eventCategoryDetailQuery = "SELECT  k.knr, k.alterVon, k.alternichtmehr,k.startgeld,k.resulttype, k.othercutoffday, a.geschlecht, a.team, k.maxentries, k.maxentriestotal, k.isrankingcat"
				+ " FROM veranstaltungkat k,kategorie a WHERE k.vernr ='"+EventData.getInstance().getNumber()
				+ "' and a.knr=k.knr ORDER BY a.katbez"; 
		searchColumns = new String[] { "a.katbez"};
		// Twelve headers in the order the model's class and editability arrays expect; the fee
		// header carries the name of the event currency, read once.
		columnNames = new String[] { Translator.translate("maindata.number"),
				Translator.translate("general.name"), Translator.translate("maindata.age.from2"),
				Translator.translate("maindata.age.to2"), Translator.translate("report.cat.of.event.active"),
				Translator.translate("main.fee.euro")+" "+CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName(),
				Translator.translate("general.cutoff.date")+" ("+Translator.translate("general.dateformat.event")+")",
				Translator.translate("registration.reging.sex"), Translator.translate("main.menu.draw.team"), 
				Translator.translate("general.limit")+" ("+Translator.translate("registration.regind.club")+")",
				Translator.translate("general.limit")+" ("+Translator.translate("main.menu.cat")+")","Ranking"};
		previousQuery = lastQuery;
		currentQuery = "" + categoryQuery;
		currentEventQuery = "" + eventCategoryDetailQuery;
		// Centres a 1000×700 window: on a 1920×1080 screen x = (1920−1000)/2 = 460 and y =
		// (1080−700)/2 = 190.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2,
		        (screenSize.height - 700) / 2, 1000, 700);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// MediaTracker blocks until the icon has loaded, so setIconImage receives a complete
		// image.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
			  setVisible(false);
			  dispose();
			}
	      });
		// The table must exist before the listener and column widths are set up, since both reach
		// into it; createTableListener also attaches the listener.
		createTable();
		createTableListener();
		setColumnWidths();
		printButton.addActionListener(this);
		printButton.setIcon(new ImageIcon("images/save.gif"));
		zoomButton.addActionListener(this);
		zoomButton.setIcon(new ImageIcon("images/zoom.gif"));
		addButton.addActionListener(this);
		addButton.setIcon(new ImageIcon("images/People_000.gif"));
		refreshButton.addActionListener(this);
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		editButton.addActionListener(this);
		editCategoriesButton.addActionListener(this);
		editButton.setIcon(new ImageIcon("images/People_007.gif"));
		editCategoriesButton.setIcon(new ImageIcon("images/People_003.gif"));
		showAllButton.addActionListener(this);
		showAllButton.setIcon(new ImageIcon("images/People_001.gif"));
		csvButton.addActionListener(this);
		csvButton.setIcon(new ImageIcon("images/save.gif"));
		feeButton.setIcon(new ImageIcon("images/fin1.gif"));
		feeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new FeeAssignFrame();
			}
		});
		removeUnusedButton.setIcon(new ImageIcon("images/People_006.gif"));
		removeUnusedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Runs only after a Yes answer. removeUnusedCategories does its work in the
				// background and refreshes the table when it finishes.
				if(ConfirmDialog.confirm(Translator.translate("category.remove.notneeded")+ "?",
						Translator.translate("general.attention"),
						null) == JOptionPane.YES_OPTION) {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					removeUnusedCategories();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		copyButton.setIcon(new ImageIcon("images/People_001.gif"));
		copyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// With no row selected, getSelectedRow returns -1 and getValueAt throws, so
					// the catch leaves nothing opened.
					String num = (String)table.getValueAt(table.getSelectedRow(), 0);
					CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
					// The copy is only opened in CategoryManagerFrame; nothing is saved here.
					CategoryInfo copycat = CategoryCopier.copyCategory(cat);
					new CategoryManagerFrame(copycat);
				} catch (Exception e1) {

				}
			}
		});
		markRankingButton.setIcon(new ImageIcon("images/podest.png"));
		markRankingButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					CategoryDao2.markAllRankingCategories();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					// doClick goes through actionPerformed, so the list reloads exactly as it does
					// on a manual refresh.
					refreshButton.doClick();
				} catch (Exception e1) {

				}
			}
		});
		setColumnWidths();

	    Container cp = this.getContentPane();
		JPanel pan1_1 = new JPanel();
		JLabel lkatver = new JLabel();
		// Shows the text before the first ';' of Titel, e.g. "Cup A;x" becomes "Cup A"; a Titel
		// without ';' throws here.
		lkatver.setText(Translator.translate("report.cat.of.event.active.head")+" \""+Titel.substring(0, Titel.indexOf(';'))+"\"");
		lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
		topPanel.setLayout(new GridLayout(2,1));
		pan1_1.add(lkatver);


		// The single item here lines up with searchColumns index 0.
		searchFieldCombo = new JComboBox();
		searchFieldCombo.addItem(Translator.translate("general.name"));
		conditionCombo = new JComboBox(conditionItems);
		
	    JPanel pan1_2 = new JPanel();
		pan1_2.add(new JLabel(Translator.translate("categories.all.available")+": "+Translator.translate("query.filter.in")));
		pan1_2.add(searchFieldCombo);
		pan1_2.add(new JLabel(Translator.translate("query.where.field")));
		pan1_2.add(conditionCombo);
		searchField = new JTextField(15);
		pan1_2.add(searchField);
		pan1_2.add(zoomButton);
		pan1_2.add(showAllButton);

		try {
			conditionCombo.setSelectedIndex(0);
		} catch (Exception e1) {
		}

		topPanel.add(pan1_1);
		topPanel.add(pan1_2);
		cp.add(topPanel, BorderLayout.NORTH);

	    cp.add(topPanel, BorderLayout.NORTH);
		cp.add(new JScrollPane(table), BorderLayout.CENTER);
		// Shows "0 / 0" with the plural text before anything has loaded.
		showFoundCount(0);
		progressBar.setStringPainted(true);
		progressBar.setMaximumSize(new Dimension(200, (int) progressBar.getPreferredSize().getHeight()));
		progressBar.setMinimumSize(new Dimension(30, (int) progressBar.getPreferredSize().getHeight()));
		bottomPanel.setLayout(new GridLayout(2, 1));
		JPanel pan4_1 = new JPanel();
		pan4_1.setLayout(new BoxLayout(pan4_1, BoxLayout.X_AXIS));
		JPanel pan4_2 = new JPanel();
		// The second button row is a grid of six equal cells, one per button added below.
		pan4_2.setLayout(new GridLayout(1, 6));
		pan4_1.add(progressBar);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_1.add(resultLabel);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_1.add(refreshButton);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_1.add(editButton);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_1.add(addButton);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_1.add(copyButton);
		pan4_1.add(Box.createRigidArea(new Dimension(5, 0)));
		pan4_2.add(editCategoriesButton);
		pan4_2.add(printButton);
		pan4_2.add(csvButton);
		pan4_2.add(feeButton);
		pan4_2.add(removeUnusedButton);
		pan4_2.add(markRankingButton);
		bottomPanel.add(pan4_1);
		bottomPanel.add(pan4_2);
		cp.add(bottomPanel, BorderLayout.SOUTH);
		// With initloading false, the table stays empty until refresh, search or show all is used.
		if(initLoading) {
			reload();
		}
		ResourceManager2.getInstance().closeAll();
		// Puts the frame into MainFrame's listener map, which is how addEntry later receives
		// refresh requests.
		clearEntries();
		// Registration mode 1 shows a notice each time the frame opens.
		if(EventData.getInstance().getRegistrationMode()==1) {
			new MessageDialog(Translator.translate("regmode.text"));
		}
	}
	
	/**
	 * Turns a select statement into its counting form through CountQueries; reload and
	 * searchCategories run the result with queryInt to set resultCount.
	 */
	private String toSql(String stmt) {
		return CountQueries.buildCountQuery(stmt);
	}


	private void createTable() {
		table = new JXTable() {
			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				// Outside any row, rowAtPoint returns -1, and an empty cell has no toString; both
				// throw, leaving tip null so that no tooltip appears.
				try {
					tip = getValueAt(rowIndex, colIndex).toString();
				} catch (RuntimeException e1) {
					// catch null pointer exception if mouse is over an empty
					// line
				}
				return tip;
			}

		};
		// The model starts empty; rows arrive through addRow or addObjectRow.
		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
			private static final long serialVersionUID = 5320637102912577478L;

			// Indexed by model column: Integer selects IntegerCellRenderer, Float selects the
			// two-decimal editor below, and Boolean makes the active and ranking columns
			// checkboxes.
			Class[] columnClasses = new Class[] {
				String.class,
				String.class, 
				Integer.class, 
					Integer.class,
				 Boolean.class,
				 Float.class,
				 String.class,
				 String.class,
				 String.class,
				 Integer.class,
				 Integer.class,
				 Boolean.class,
				 };
			// Number, name, sex and team are read-only; an edit in any other column reaches
			// saveCategory through the table listener.
			boolean[] editableColumns = new boolean[] {
				false,
				false, 
				true, 
					true,
					true,
					true,
					true,
					false,
					false,
					true,
					true,
					true,
				 };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};

		table.setModel(tableModel);
		table.setDefaultRenderer(String.class, new StringCellRenderer());
		table.setDefaultRenderer(Integer.class, new IntegerCellRenderer());
		table.setDefaultRenderer(Float.class, new FloatCellRenderer());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Single selection matters because the listener and several buttons read only the selected
		// row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// start fees are edited as floats
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
		    public void install(JFormattedTextField ftf) {
		        int pos = ftf.getCaretPosition();
		        ftf.setCaretPosition(Math.max(0,Math.min(ftf.getText().length(), pos)));
		        super.install(ftf);
		    }
		});
		// Editor for the fee column: it is right-aligned, accepts only text the format parses
		// completely, and always hands back a Float.
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
		    {
		        JFormattedTextField ftf = (JFormattedTextField)editorComponent;
		        ftf.setHorizontalAlignment(JTextField.TRAILING);
		        // Enter no longer reaches the delegate through the action listener. Instead it is
		        // bound to the field's "notify-field-accept" action, which calls the delegate, so
		        // Enter still ends the edit through stopCellEditing.
		        ftf.removeActionListener(delegate);
		        ftf.getActionMap().put("notify-field-accept", new AbstractAction() {                
		            public void actionPerformed(ActionEvent e) {
		                delegate.actionPerformed(e);
		            }
		        });
		    }

		    public Component getTableCellEditorComponent(JTable table,
		            Object value, boolean isSelected, int row, int column) {
		        // Setting a black border each time editing starts clears a red border left by a
		        // rejected value.
		        editorComponent.setBorder(new LineBorder(java.awt.Color.black));
		        super.getTableCellEditorComponent(table, value, isSelected, row, column);
		        // Numbers are wrapped as Float so the formatter shows them with two decimals, and
		        // the caret moves to the end for typing.
		        if (value instanceof Number) {
		            value = new Float(((Number) value).floatValue());
		            JFormattedTextField ftf = (JFormattedTextField) editorComponent;
		            ftf.setValue(value);
		            ftf.setCaretPosition(ftf.getText().length());
		        }
		        return editorComponent;
		    }

		    public Object getCellEditorValue() {
		        // The formatter may return another Number type; converting it keeps the column's
		        // Float class.
		        Object value = ((JFormattedTextField)editorComponent).getValue();
		        return new Float(((Number)value).floatValue());
		    }

		    public boolean stopCellEditing() {
		        JFormattedTextField ftf = (JFormattedTextField)editorComponent;
		        boolean formatCorrect = true;
		        try {
		            ftf.commitEdit();
		        } catch (ParseException ex) {
		        		formatCorrect = false;
		        }
		        if (formatCorrect) {
		        		ParsePosition pos = new ParsePosition(0);
		        		JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
		        		Format fmt = ((NumberFormatter) formatter).getFormat();
		        		// commitEdit accepts text that only starts with a number, so the whole
		        		// text is parsed again. For "12x", parsing stops at index 2 of 3 and the
		        		// value is refused.
		        		fmt.parseObject(ftf.getText(), pos);
		        		formatCorrect = (pos.getIndex() == ftf.getText().length());
		        }
		        if (!formatCorrect) {
		            // The red border marks the rejected cell, and returning false keeps the editor
		            // open.
		            editorComponent.setBorder(new LineBorder(java.awt.Color.red));
		            return false;
		        }
		        return super.stopCellEditing();
		    }

		});	
	}
	

	private void createTableListener() {
		// Whatever cell changed, the values are read from the selected row, and the selected
		// column is passed on, so each save follows the current selection.
		tableListener = new TableModelListener() {
			public void tableChanged(TableModelEvent arg0) {
				try {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					String num = (String)table.getValueAt(table.getSelectedRow(), 0);
					String bez = (String)table.getValueAt(table.getSelectedRow(), 1);
					// Optional cells fall back to defaults: an empty cell throws on toString and
					// the catch keeps the default, such as "0" for ages and limits or "0.0" for
					// the fee.
					String altervon="0";
					try{
						altervon = table.getValueAt(table.getSelectedRow(), 2).toString();
					} catch(Exception e1){
					}
					String alterbis="0";
					try{
						alterbis =table.getValueAt(table.getSelectedRow(), 3).toString();
					} catch(Exception e1){
					}
					// The active and ranking cells are cast with no fallback; an empty cell there
					// throws, and the outer catch prints the trace and skips the save.
					boolean aktiv = (boolean)table.getValueAt(table.getSelectedRow(), 4);
					String startgeld="0.0";
					try{
						startgeld = table.getValueAt(table.getSelectedRow(), 5).toString();
					} catch(Exception e1){			
					}
					String cutoff="";
					try{
						cutoff=(String)table.getValueAt(table.getSelectedRow(), 6);
					}catch(Exception e1){
					}
					String maxentries="0";
					try{
						maxentries=table.getValueAt(table.getSelectedRow(), 9).toString();
					}catch(Exception e1){
					}
					String maxentries2="0";
					try{
						maxentries2=table.getValueAt(table.getSelectedRow(), 10).toString();
					}catch(Exception e1){
					}
					boolean isrankingactive=(boolean)table.getValueAt(table.getSelectedRow(), 11);
					int isranking=0;
					if(isrankingactive) {
						isranking=1;
					}
					saveCategory(rownum, colnum, num, bez, altervon, alterbis, aktiv, startgeld,cutoff,maxentries,maxentries2,isranking);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		};
		// Attaching the listener at once means edits are saved until the first load detaches it.
		onLoadStart();
	}
	
	@Override
	public void onLoadStart() {
		table.getModel().addTableModelListener(tableListener);
		
	}

	@Override
	public void onLoadComplete() {
		// Detaches the save listener so rows added during loading are not written back.
		table.getModel().removeTableModelListener(tableListener);
		
	}

	
	private void setColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(400);
	}
	

	/**
	 * Writes one row for category number num. Column 4 decides whether the event row is created or
	 * removed; an edit in any other column updates the row while it is active. Empty ages and
	 * limits become "0", and a null cutoff becomes an empty string.
	 */
	private void saveCategory(int rownum, int colnum, String num, String bez, String altervon, String alterbis, boolean aktiv,String startgeld, String cutoff, String maxentries, String maxentries2, int isranking) {
		if(altervon.trim().equals("")){
			altervon="0";
		}
		if(alterbis.trim().equals("")){
			alterbis="0";
		}
		if(cutoff==null) {
			cutoff="";
		}
		cutoff=cutoff.trim();
		if(maxentries.trim().equals("")) {
			maxentries="0";
		}
		if(maxentries2.trim().equals("")) {
			maxentries2="0";
		}
		CompetitionSettings catev = new CompetitionSettings();
		// Looked up in the master data; a category number of 0 or less is treated as a category
		// deleted there.
		CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
		if(colnum==4){
			if(aktiv){
				try {
					if(cat.getCategoryNumber()>0) {
						catev.setCategoryNo(Integer.parseInt(num.trim()));
						catev.setAgeTo(Integer.parseInt(alterbis.trim()));
						catev.setAgeFrom(Integer.parseInt(altervon.trim()));
						catev.setStartFee(Float.parseFloat(startgeld.trim()));
						catev.setCutoffDate(cutoff.trim());
						catev.setMaxEntries(Integer.parseInt(maxentries.trim()));
						catev.setMaxEntriesTotal(Integer.parseInt(maxentries2.trim()));
						catev.setRankingFlag(isranking);
						if(isCutOffValid(catev)) {
							// Deleting before inserting means checking the box writes the full row
							// from the table without leaving an earlier row for the same number.
							CategoryDao2.deleteCategory(num);
							CategoryDao2.insertCategory(catev);		
						} else {
							// Clearing the cutoff cell fires the model listener again; that save
							// runs with an empty cutoff, which isCutOffValid accepts.
							table.setValueAt("", rownum, 6);
						}
					} else {
						new MessageDialog(Translator.translate("error.category.deleted")+"!");
					}
				} catch (Exception e) {
					// Number parsing errors, such as a non-numeric age, land here and show the
					// save error.
					new MessageDialog(Translator.translate("error.save.data"));
				}
			}else{
				// Unchecking removes the event row only when DeletionGuard counts no uses.
				// Otherwise the box is set back to true and a message explains why.
				if(DeletionGuard.countEventUses(num)==0){
					CategoryDao2.deleteCategory(num);
				} else {
					table.setValueAt(true, rownum, colnum);
					new MessageDialog(Translator.translate("general.delete.data.error.used.category.event"));				
				}
			}
		} else {
			// While the box is unchecked, edits to other columns are not saved.
			if(aktiv){
				try {
					if(cat.getCategoryNumber()>0) {
						catev.setCategoryNo(Integer.parseInt(num.trim()));
						catev.setAgeTo(Integer.parseInt(alterbis.trim()));
						catev.setAgeFrom(Integer.parseInt(altervon.trim()));
						catev.setStartFee(Float.parseFloat(startgeld.trim()));
						catev.setCutoffDate(cutoff.trim());
						catev.setMaxEntries(Integer.parseInt(maxentries.trim()));
						catev.setMaxEntriesTotal(Integer.parseInt(maxentries2.trim()));
						catev.setRankingFlag(isranking);
						if(isCutOffValid(catev)) {
							CategoryDao2.updateCategoryBasic(catev);		
						} else {
							table.setValueAt("", rownum, 6);
						}
					} else {
						new MessageDialog(Translator.translate("error.category.deleted")+"!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					new MessageDialog(Translator.translate("error.save.data"));
				}
			}
		}
	}

	/**
	 * An empty cutoff means none and passes. Otherwise the text must pass
	 * InputValidator.checkDateDotted; on failure the expected format is shown and false is
	 * returned, so the caller clears the cell.
	 */
	private boolean isCutOffValid(CompetitionSettings catev) {
		if(catev.getCutoffDate().equals("")) {
			return true;
		}
		if(InputValidator.checkDateDotted(catev.getCutoffDate())){
			return true;
		}
		new MessageDialog(Translator.translate("cut.off.day.checkbox")+" "+Translator.translate("general.dateformat.event"));
		return false;
	}

	/**
	 * Each branch tests the event on its own, so one click runs every branch that matches. Refresh
	 * and print are also matched by their translated action command.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (source.equals(editButton)) {
			if(table.getSelectedRowCount()>0) {
				String num = (String)table.getValueAt(table.getSelectedRow(), 0);
				@SuppressWarnings("unused")
				CategoryManagerFrame catbear = new CategoryManagerFrame(num);
			}else{
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}
		if (source.equals(editCategoriesButton)) {
			@SuppressWarnings("unused")
			ReportLauncher reportlauncher = new ReportLauncher(title,Translator.translate("statistics.cats"));
		}
		if (source.equals(addButton)) {
			@SuppressWarnings("unused")
			CategoryManagerFrame catbear = new CategoryManagerFrame("");
		}

		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
			// reloadAll restores the unfiltered queries and resets the count, then loads the
			// event's categories.
			reloadAll();
		}
		
		if (source.equals(zoomButton)) {
			if (searchField.getText().trim().equals("")) {
				new MessageDialog(Translator.translate("main.error.insert.text"));
			} else {
				// Calling resetQuery before applyFilter means each search starts from the
				// unfiltered queries and adds exactly one name condition. Zeroing resultCount
				// forces a recount.
				resetQuery();
				resultCount=0;
				currentQuery = applyFilter(currentQuery);
				currentEventQuery = applyFilter(currentEventQuery);
				searchCategories();
			}
		}
		if (source.equals(showAllButton)) {
			// Clearing the text makes searchCategories count and load all categories without a
			// parameter.
			resetQuery();
			resultCount=0;
			searchField.setText("");
			searchCategories();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			// Builds an XML document from the rows the table currently shows, saves it, and opens
			// the format dialog with the simpledata stylesheet.
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractTable(table), columnNames, title, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", "simpledata.xsl", 2, title, null);
			ResourceManager2.getInstance().closeAll();
		}
		if (source.equals(csvButton)) {
			exportCsv();
		}
	}

	/**
	 * Asks for a target directory with MainFrame's shared chooser; dialog type 1 is
	 * JFileChooser.SAVE_DIALOG. The table's current rows go to CsvExporter with the column names
	 * as the header.
	 */
	public void exportCsv(){
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(1);
		if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
			// Backslashes become forward slashes, e.g. C:\out becomes C:/out.
			CsvExporter.writeCsv(new Vector<String>(Arrays.asList(columnNames)), TableDataExtractor.extractTable(table), 
					MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/'), 
					Translator.translate("report.cat.of.event"), true);
		}
	}
	

	/**
	 * Uses catid as the search text and runs the zoom handler, so the table lists categories whose
	 * name contains it.
	 */
	public void selectCategory(String catid) {
		try {
			searchField.setText(catid);
			zoomButton.doClick();
		} catch (Exception e1) {

		}
	}
	
	/**
	 * Loads the categories linked to the event. The count uses eventCategoryQuery, and both that
	 * query and currentEventQuery go to a new DrawResultLoader, with this frame as its listener.
	 */
	private void reload() {
		resetSort();
		// Detaches the save listener before any rows are added.
		onLoadComplete();
		startProgress();
		try {
			if(resultCount == 0) {	
				resultCount = DatabaseManager.queryInt(toSql(eventCategoryQuery));
				showFoundCount(0);
			}
		} catch (Exception e1) {

		}
		try {
			if (loader != null) {
				// Asks the running loader to stop, so two loads do not fill the table at once.
				loader.setStopThread(true);
			}
		} catch (Exception e1) {

		}
		loader = new DrawResultLoader(columnNames, eventCategoryQuery, currentEventQuery, this,resultCount);
		try {
			loader.execute();
		} catch (Exception e1) {

		}
	}
	
	/**
	 * Works like reload but over currentQuery, which covers all categories. The typed text becomes
	 * one bound LIKE parameter, e.g. "U1" becomes "%U1%"; an empty field loads without a
	 * parameter.
	 */
	private void searchCategories() {
		resetSort();
		onLoadComplete();
		startProgress();
		String input = searchField.getText().trim();
		try {
			if(resultCount == 0) {	
				if(!input.equals("")){
					resultCount = DatabaseManager.queryInt(toSql(currentQuery), "%" + input + "%");
				} else {
					resultCount = DatabaseManager.queryInt(toSql(currentQuery));
				}
				showFoundCount(0);
			}
		} catch (Exception e1) {

		}
		try {
			if (loader != null) {
				loader.setStopThread(true);
			}
		} catch (Exception e1) {

		}
		if(!input.equals("")) {
			loader = new DrawResultLoader(columnNames, currentQuery, currentEventQuery, this,resultCount, "%" + input + "%");
		} else {
			loader = new DrawResultLoader(columnNames, currentQuery, currentEventQuery, this,resultCount);
		}
		try {
			loader.execute();
		} catch (Exception e1) {

		}
	}
	

	@Override
	public void clearRows() {
		try {
			// Removes all rows directly from the data vector, then fires one data change so the
			// view updates.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			setColumnWidths();
			table.repaint();
		} catch (Exception e1) {

		}
	}

	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	}

	@Override
	public void refreshTable() {
		try {
			setColumnWidths();
			table.repaint();
		} catch (Exception e1) {

		}
	}

	@Override
	public void showFoundCount(int count) {
		if (count == 1) {
			resultLabel.setText(count+" / "+resultCount + " " + Translator.translate("query.found.data.one"));
		} else {
			resultLabel.setText(count+" / "+resultCount + " " + Translator.translate("query.found.data.more"));
		}
		resultLabel.repaint();
	}

	@Override
	public void setProgress(int value) {	
		progressBar.setValue(value);
	}

	@Override
	public void stopProgress() {
		progressBar.setIndeterminate(false);
	}

	@Override
	public void startProgress() {
		// The bar is indeterminate while a load starts; stopProgress returns it to showing values.
		progressBar.setIndeterminate(true);
	}
	public void cancelLoading() {
		if (loader != null) {
			loader.setStopThread(true);
		}
	}

	@Override
	public void onStatus(String FILE_SAVE) {
		
	}

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
		
	}

	private void resetQuery() {
		// Restores the unfiltered queries and zeroes resultCount so the next load counts again.
		currentQuery = categoryQuery + " ";
		currentEventQuery = eventCategoryDetailQuery + " ";
		resultCount=0;
	}
	
	private void reloadAll() {
		resetQuery();
		reload();
	}

	/**
	 * Inserts "column operator ?" using the indexes selected in the combos. The typed text never
	 * enters the SQL; searchCategories passes it separately as the parameter.
	 */
	private String applyFilter(String stmt) {
		String searchValue = searchField.getText().trim();
		String searchColumn = searchColumns[searchFieldCombo.getSelectedIndex()];
		String verg = conditionValues[conditionCombo.getSelectedIndex()];
		String stmt2 = "";
		String stmt22 = "";
		if (searchValue.equals("")) {
			new MessageDialog(Translator.translate("main.error.insert.text"));
		} else {
			if (!searchValue.equals("")) {
				searchValue = "?";
			}
			// After each WHERE found from position 1 onward, the condition goes first and is
			// joined with AND: "... WHERE k.vernr =" becomes "... WHERE a.katbez like ? AND
			// k.vernr =".
			if (stmt.indexOf("WHERE") > -1) {
				int lastwhere = 0;
				while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
					lastwhere = stmt.indexOf("WHERE", lastwhere + 1);
					if (verg.equals("like")) {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
						stmt = stmt2+ " " + searchColumn + " " + verg + " " + searchValue + " AND "	+ stmt22;
					} else {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
						stmt = stmt2+ " " + searchColumn + " " + verg + " " + searchValue + " AND "	+ stmt22;
					}
				}
			} else {
				// Without a WHERE, a new clause goes before ORDER, e.g. "... FROM kategorie a
				// ORDER BY a.katbez" becomes "... FROM kategorie a   WHERE a.katbez like ? ORDER
				// BY a.katbez"; the statement must contain ORDER.
				if (verg.equals("like")) {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue
							+ " "
							+ stmt.substring(stmt.indexOf("ORDER"),
									stmt.length());
				} else {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue
							+ " "
							+ stmt.substring(stmt.indexOf("ORDER"),
									stmt.length());
				}
				stmt = stmt2;
			}

		}
		return stmt;
		
	}

	@Override
	public void onLoadError() {
	}
	
	@Override
	public void resetSort() {
		try {
			// Scrolls to the top and drops any sort, so new rows appear in query order.
			table.scrollRowToVisible(0);
			table.resetSortOrder();
		} catch (Exception e) {
		}
	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
		
	}

	@Override
	public void addEntry(int event, String message) {
		// event 6 triggers a refresh of the list
		if(event == 6) {
			refreshButton.doClick();
		}
	}

	@Override
	public void clearEntries() {
		// registers this frame under key 32
		MainFrame.getInstance().getListeners().put(32, this);
	}
	
	/**
	 * Runs in a SwingWorker, so the work stays off the event thread while the wait dialog shows
	 * progress; done closes the dialog and clicks refresh.
	 */
	public void removeUnusedCategories() {
		final WaitDialog pd = new WaitDialog(Translator.translate("category.remove.notneeded"),Translator.translate("format.process.run"));
		@SuppressWarnings("rawtypes")
		SwingWorker setupWorker = new SwingWorker() {
			protected String runRemoval(){
				// For each row, the first entry is shown in the status and the second is the key
				// for the use count and the deletion; rows with no uses are deleted.
				Vector<Vector<String>> eventcats = CategoryDao2.getCategoryRows();
				if(eventcats.size()>0) {
					for(int i=0;i<eventcats.size();i++) {
						pd.setStatus(" "+(i+1)+"/"+eventcats.size()+" -> "+eventcats.get(i).get(0));
						if(DeletionGuard.countEventUses(eventcats.get(i).get(1))==0) {
							CategoryDao2.deleteCategory(eventcats.get(i).get(1));
						}
						// Closing the wait dialog stops the loop after the current row.
						if(!pd.isVisible()) {
							System.out.println("Stop removing unused Categories...");
							break;
						}
					}
					eventcats.removeAllElements();
					eventcats=null;
				} 
				return "";
			}

			protected void done() {
				pd.close();
				refreshButton.doClick();
			}
			@Override
			protected String doInBackground() throws Exception {
				return runRemoval();
			}
		};
		setupWorker.execute();
	}
}
