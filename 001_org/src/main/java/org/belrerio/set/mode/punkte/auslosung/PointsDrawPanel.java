package org.belrerio.set.mode.punkte.auslosung;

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
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.menu.RoundState;
import org.belrerio.set.mode.punkte.auslosung.menu.TieDrawPopupMenu;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.ScreenUtils;

public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

    private static final long serialVersionUID = 4200765424933382127L;

    JButton closeButton = new JButton(Translator.translate("system.close2"));
    JPanel mainPanel = new JPanel();
    JPanel bottomPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    private JXTable table;

    private Vector<String> columnNames;
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private TableModelListener tableListener;
    private int playerCount = 0;

    private CategoryInfo category;

    private int pool;

    private String[] firstNames;
    private String[] lastNames;
    private String[] otherNames;

    private Float[][] points;

    private float extraScore = 0;
    private float pendingScore = 0;
    private float tiedScore = 0;
    private float adjustedScore = 0;
    private int lastRow = 0;
    private int cellCount = 0;

    private ArrayList<String> firstNameList = new ArrayList<String>();
    private ArrayList<String> names = new ArrayList<String>();

    private String pendingText = "";
 
    private boolean changed = false;

    private int dragFromRow = -1;
    private int dragToRow = -1;
    private int categoryNo;

    private int clickRow;
    private int clickColumn;
    HashMap<String, StyleEntry> assignments;
    int entryCount;
    
    private String[] ids;
    private String[] clubs;
    private String[] sothersList;
    private String[] labels;

    private TieDrawPopupMenu pointsHelper;

    private boolean showTable = true;

    private int selectedRow = -1;
    private int lastSelectedRow = -1;

    private CompetitionSettings drawSettings;

    private float averageScore = 0f;
    private int catId = 0;
    private int maxRound = 0;

    private ScoreTablePanel3 owner;
    private RoundState colorSelector;

    private int mainCount = 0;

    private int actionStart = 0;
    private int actionStartB = 1;
    private int roundCount = 2;
    private int actionWinnerB = 3;
    private HashMap<String, Integer> asteriskCounts;
   
    public boolean modified = false;
    
    private Vector<Standing> entries = new Vector<Standing>();
    private Vector<Match> matchList;

    private MatchData dataHolder = new MatchData();

	private boolean intScores = false;


	private NumberFormat decimalFormat = new DecimalFormat("0.0");
	private Formatter formatter = new Formatter();
	 
     public PointsDrawPanel(CategoryInfo cat, int pool, String[] Vorname, String[] NachName,
			Float[][] arrayPunkte, int intKategorie, boolean showtable, String[] sothers) {
		 this(cat, pool, Vorname, NachName,
					arrayPunkte, intKategorie, showtable, sothers,false);
	}
     public PointsDrawPanel(CategoryInfo cat, int pool, String[] Vorname, String[] NachName,
			Float[][] arrayPunkte, int intKategorie, boolean showtable, String[] sothers, boolean isvotescoring) {

        super();

        category = cat;
        this.pool = pool;
        firstNames = Vorname;
        lastNames = NachName;
        points = arrayPunkte;
        categoryNo = intKategorie;
        showTable = showtable;
        otherNames = sothers;
        intScores = isvotescoring;
        loadTatamiNumber();
        setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " R1 G"
                + pool + "/" + intKategorie + " " + getTatamiLabel());

        final Dimension screenSize = ScreenUtils.getScreenSize2();

        // The 1000 by 700 window is centred on the screen.
        this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        
        try {
            // Waiting for the tracker makes sure the small logo is loaded before it is used as the
            // frame icon.
            mt.waitForAll();
        } catch (InterruptedException ex) {
            //nothing
        }
        
        this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
        
        try {
 
            drawSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());
            
        } catch (Exception ex) {
        }
        
        // A temporary category with no stored category number is forced into draw mode 34, which
        // selects the seven-judge layout with a total column.
        if (drawSettings.getCategoryNo() == 0 && cat.isTempCategory() && cat.getCategoryNumber()==0){
        	drawSettings.setDrawMode(34);
        }
    
        try {
        	if (AppSettings.getDrawsShowMatchNumbers().equals("true")){
        		matchList = MatchCallingDb.getMatchesByCategory(cat);
        	}
		} catch (Exception ex) {
		}
        
        colorSelector = new RoundState(this, Vorname, cat, drawSettings,BracketHelper2.getRoundNumberOfCategory(cat), pool, isvotescoring);
        
        setJMenuBar(colorSelector);
        try {
			catId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {
		}
		
		// A generated category id replaces the round and pool title; when it resolves to no round,
		// the id itself is used as maxRound.
		if (catId > 0){	
			setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName()  + " " + getTatamiLabel());
			
			maxRound = PointListDb.resolveGeneratedCatId(catId,cat.getTeam());
			if (maxRound==0){
				maxRound = catId;
			}
		} else {
			maxRound = cat.getCategoryNumber();
		}
		
		asteriskCounts = SeedingQueries.getSeedsByName(cat);
		
		// Order matters: competitors are loaded before the headers and table are built, rows are
		// filled and totals computed before the change listener exists, so the initial fill does
		// not trigger refresh or redraw.
		closeButton.addActionListener(this);
		loadResultMap();
        buildTableHeaders();
        buildTable();
        rebuildTable();
        recalcAllRows();
        createTableListener();
        setupRenderers();
        add(new JScrollPane(table), BorderLayout.CENTER);
        buttonPanel.add(closeButton);
        bottomPanel.setLayout(new GridLayout(2, 1));
        bottomPanel.add(new JLabel(playerCount + " " + Translator.translate("main.menu.names")));
        bottomPanel.add(buttonPanel);
        add(bottomPanel, BorderLayout.SOUTH);
   
        pointsHelper = new TieDrawPopupMenu(this, cat);
        
        owner = new ScoreTablePanel3("", cat,this,drawSettings);
        // The side score panel starts polling right away and is reset once it is in place.
        owner.startPolling();
        
        owner.setPreferredSize(new Dimension(300, 500));
        add(new JScrollPane(owner), BorderLayout.EAST);
        owner.reset();

        applyCategoryRules();

        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent event) {
            	closeWindow2();
            }
        });

		if (showTable){
			setVisible(true);
			// Only a visible frame is registered with the result window.
			registerFrameListener();
		} else {
			setVisible(false);
		}
    }
     
     private void applyCategoryRules() {
        // Tie Match categories turn off both tie matches and the next round; Medal categories only
        // turn off the next round.
        if (category.getCategoryName().indexOf("Tie Match") > -1) {
            colorSelector.setTieMatchEnabled(false);
            colorSelector.setNextRoundEnabled(false);
        }
        if (category.getCategoryName().indexOf("Medal") > -1) {
            colorSelector.setNextRoundEnabled(false);
        }
     }

	public void registerFrameListener() {
		MainFrame.getInstance().getResultWindow().addFrame(this);
	}

	public String getTatamiLabel() {
		// The label stays empty when no tatami could be read from the schedule.
		if (!pendingText.equals("")) {
			return LabelTranslator.translate("general.tatami") + " " + pendingText;
		} else {
			return "";
		}
	}
	
	 public void loadTatamiNumber(){
	    	try {
				pendingText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(),6,pool);

			} catch (Exception ex) {
				//nothing
			}
		}	
	
	 public void loadResultMap(){
	    	assignments = PointListDb.getCompetitors(category,EventData.getInstance().getNumber(),""+pool);
	 }
	
    public void setColumnWidths() {
        TableColumn column = null;

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(300);

        column = table.getColumnModel().getColumn(2);
        column.setPreferredWidth(150);

       	// Draw mode 34 uses narrow spacer columns in the even positions 4 to 18 between score
       	// columns; the other mode keeps the default widths after column 2.
       	if (drawSettings.getDrawMode() == 34) {
            column = table.getColumnModel().getColumn(3);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(4);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(5);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(6);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(7);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(8);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(9);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(10);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(11);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(12);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(13);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(14);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(15);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(16);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(17);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(18);
            column.setPreferredWidth(5);
        }
    }

    private void buildTableHeaders() {
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names").toUpperCase());
		// When competitor numbers are shown, the third column has no header text.
		if (AppSettings.getShowCompNumbers().equals("true")){
			columnNames.add("");
		} else {
		columnNames.add(LabelTranslator.translate("general.kata").toUpperCase());
		}

		if (drawSettings.getDrawMode() == 34) {
			columnNames.add("1");
			columnNames.add("");
			columnNames.add("2");
			columnNames.add("");
			columnNames.add("3");
			columnNames.add("");
			columnNames.add("4");
			columnNames.add("");
			columnNames.add("5");
			columnNames.add("");
			columnNames.add("6");
			columnNames.add("");
			columnNames.add("7");
			columnNames.add("");

			columnNames.add("TOTAL");
			columnNames.add("");
		} else {
			columnNames.add("1 T");
			columnNames.add("1 A");
			columnNames.add("2 T");
			columnNames.add("2 A");
			columnNames.add("3 T");
			columnNames.add("3 A");
			columnNames.add("4 T");
			columnNames.add("4 A");
			columnNames.add("5 T");
			columnNames.add("5 A");
			columnNames.add("6 T");
			columnNames.add("6 A");
			columnNames.add("7 T");
			columnNames.add("7 A");
			
			columnNames.add("TEC");
			columnNames.add("ATH");
		}

		columnNames.add(Translator.translate("point.extra").toUpperCase());
		// In vote scoring the sum column becomes a vote count.
		if (intScores==true){
			columnNames.add(Translator.translate("VOTES"));
		} else {
			columnNames.add(Translator.translate("general.sum").toUpperCase());
		}
		columnNames.add(Translator.translate("general.rank").toUpperCase());
	}
    
    public void buildTable() {
        tableModel = new DefaultTableModel(rows, columnNames) {

			// Model column types by index: three text columns, then sixteen score columns, extra
			// points and sum as Float, and rank as Integer; the array length must match the header
			// count built in buildTableHeaders.
			Class[] columnClasses = new Class[]{String.class,String.class,String.class,Float.class,Float.class,Float.class,
        			Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,
        			Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,
        			Integer.class};
			
             // only the seven judge score columns and the extra points column can be edited
             boolean[] editable = new boolean[]{false, false, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, false, false, true, false, false};

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
            	// With vote scoring the extra points column is locked as well, so no column
            	// accepts free input there.
            	if (intScores == true && columnIndex ==19){
            		return false;
            	}
                return editable[columnIndex];
            }
        };

        table = new JXTable(tableModel);
        
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {

			@Override
            public String getToolTipText(MouseEvent e) {
                // The tooltip shows the full header text, since narrow columns cut their titles
                // off.
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                // The view index is converted to the model index before looking up the name, so
                // the lookup stays right if columns are hidden.
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames.get(realIndex);
            }
        });

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSortable(false);

        table.addMouseListener(new java.awt.event.MouseAdapter() {
           
			@Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                // Popup triggers are checked on both press and release because platforms differ in
                // which event carries the trigger.
                if (evt.isPopupTrigger()) {
                    java.awt.Point p1 = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p1);
                    pointsHelper.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }

			@Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    java.awt.Point p1 = evt.getPoint();
                    final int rowNumber = table.rowAtPoint(p1);
                    ListSelectionModel model = table.getSelectionModel();
                    // On release the row under the pointer is selected first, so popup actions
                    // work on the clicked row, not the previous selection.
                    model.setSelectionInterval(rowNumber, rowNumber);
                    pointsHelper.show(evt.getComponent(), evt.getX(), evt.getY());
                } else {
                    // The changed flag marks a drag in progress; it is cleared after every
                    // non-popup release so a later plain click cannot swap rows.
                    if (changed) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        // a drag on the name column moves the dragged row onto the released row
                        if (evt.getID() == MouseEvent.MOUSE_RELEASED && table.getSelectedColumn() == 1) {
                            dragToRow = table.getSelectedRow();
                            // A swap needs two valid, distinct rows; releasing on the start row or
                            // outside the table does nothing.
                            if (dragFromRow > -1 && dragToRow > -1 && dragFromRow != dragToRow) {
                                swapRows(dragFromRow, dragToRow);
                            }
                        }
                        changed = false;
                    }
                }
            }
			
			@Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	if (evt.getClickCount() == 2) {
                    // A double click on the first two columns opens the pair view; on the third it
                    // opens the kata choice, which temporary categories skip.
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {
                        actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                    }
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2 && !category.isTempCategory()) {
                        actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("kata.choose")));
                    }
                }
            }
            
            
        });

        final JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
         	
			@Override
            public void install(JFormattedTextField ftf) {
                // The caret is clamped to the text length before installing, because a position
                // left over from a longer previous value would throw.
                int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
                super.install(ftf);
            }
        });

        table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
            {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                // The default Enter handler is removed and rebound through the action map so
                // accepting the field still goes through the editor delegate and stopCellEditing.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

					@Override
                    public void actionPerformed(ActionEvent e) {
                        delegate.actionPerformed(e);
                    }
                });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                editorComponent.setBorder(new LineBorder(Color.BLACK));
                super.getTableCellEditorComponent(table, value, isSelected, row, column);
                // The editor starts empty unless separate input mode is on and the value is a
                // nonzero whole number, which is shown without decimals; for example 8.0 shows as
                // "8", while 8.5 and 0 show blank.
                if (value instanceof Number) {
                	float floatvalue = ((Number) value).floatValue();
                    JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                    if (AppSettings.getSetPointListSeperateInputMode().equals("true")){
                    	
                    	
                    	if (floatvalue % 1 == 0 && floatvalue != 0.0f){
                    		
                    		ftf.setText("" + Math.round(floatvalue));
                    	} else {
                            ftf.setValue(null);
                    	}
                    	
                    } else {
                        ftf.setValue(null);
                    }
                }
                return editorComponent;
            }

            @Override
            public Object getCellEditorValue() {
            	Object value =   ((JFormattedTextField) editorComponent).getValue();
            	// The value is read after stopCellEditing has committed it, so it is expected to
            	// be a Number here.
            	Float floatvalue = new Float(((Number) value).floatValue());
            	
            	// values above 10 are taken as typed without the decimal point
            	if (AppSettings.getSetPointSystemDivideByTen().equals("true") && floatvalue > 10.0f){
            		floatvalue = floatvalue / 10;
            	}
                return floatvalue;
            }

            @Override
            public boolean stopCellEditing() {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                boolean formatCorrect = true;
                // A comma decimal separator is turned into a point so input such as "8,5" parses
                // with the two-decimal format.
                if (ftf.getText().indexOf(',')>-1){
                	ftf.setText(ftf.getText().replace(',', '.'));
                }
                try {
                    ftf.commitEdit();
                } catch (ParseException ex) {
                    formatCorrect = false;
                }
                if (formatCorrect) {
                    // commitEdit accepts a parsable prefix, so the text is parsed again and must
                    // be used to the end; "8.5x" is refused here.
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = pos.getIndex() == ftf.getText().length();
                }
                if (!formatCorrect) {
                    // On a bad value the border turns red and false keeps the cell in edit mode
                    // until the input is corrected.
                    editorComponent.setBorder(new LineBorder(Color.RED));
                    return false;
                } else {
                    return super.stopCellEditing();
                }
            }
        });
    }

    public void addModelListener() {
        table.getModel().addTableModelListener(tableListener);
    }

    public void removeModelListener() {
        table.getModel().removeTableModelListener(tableListener);
    }

    
    public void createTableListener() {
        tableListener = new TableModelListener() {

            @Override
			public void tableChanged(TableModelEvent me) {
                // The listener acts on the selected column rather than the event's column, so it
                // only reacts to edits the user made in the table.
                int colnum = table.getSelectedColumn();
                // Score columns 3 to 16 detach the listener and refresh the side score panel.
                if (colnum > 2 && colnum < 17){
                	removeTableListener();
                	owner.refreshTable();
                	
                }
                // Changing the extra points in column 19 recalculates that row's total and redraws
                // the ranking without a full reset.
                if (colnum == 19) {
                	recalcRowTotal(table.getSelectedRow(), colnum);
                	performDraw(false);
                }
            }
        };
        addModelListener();
    }

    
  
}
