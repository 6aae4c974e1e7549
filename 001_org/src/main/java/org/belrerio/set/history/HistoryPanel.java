/*
 * Shows one person's event history in a read-only table and lets the user export it as CSV or as a
 * printable report. The constructor stores a type code and an id, and initTable picks the columns
 * from that code: 1 (athlete) gets subject and rank columns, and 2, 3 and 4 (coach, referee,
 * official) get a category column. loadHistory runs fillTable on a SwingWorker thread. fillTable
 * loads the person and every record that shares its wkf id or external id, then builds one UNION
 * query over the matching entry tables and posts each result row to the model through invokeLater.
 * printTable and saveAsCsv read the rows that are in the table and take their names from the title
 * that fillTable sets.
 */
package org.belrerio.set.history;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.export2.ReportXml;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Person;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.swing.extensions.renderers.EventTableCellRenderer;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;

public class HistoryPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 5102637987362549083L;
    
    /**
     * Header labels in model order. They also serve as header tooltips, as the print report
     * columns and as the CSV header, and their count sets the size of each row array in fillTable.
     */
    private String[] columnNames;
    private JXTable table;
    private DefaultTableModel tableModel;
    /**
     * Type code: 1 athlete, 2 coach, 3 referee, 4 official, as the lookups in fillTable show.
     * initTable and fillTable handle only these four values.
     */
    private int type;
    private int id;
    /**
     * Opened and closed within one fillTable call.
     */
    private java.sql.ResultSet resultSet;
    /**
     * Empty until fillTable has loaded the person; printTable and saveAsCsv build their titles and
     * file names from it.
     */
    private String title = "";
    /**
     * Keeps loadHistory from starting a second worker while one is running. The worker sets it to
     * true and done() clears it.
     */
    private boolean loadingHistory = false;

    /**
     * Creates new form HistoryPanel
     */
    public HistoryPanel(int type, int id) {

        setType(type);
        setId(id);

        initTable();
        initLayout();
        
    }

    /**
     * Builds the column names and a matching read-only model for the type, then sets up the
     * header, the sorting, the selection, and the look of the JXTable.
     */
    private void initTable() {
        
        table = new JXTable();
        
        switch (type) {

	        case 1 :

	            // Six columns, in the same order as row[0] to row[5] in fillTable case 1: event,
	            // start date, nation, address, subject and rank.
	            columnNames = new String[] { 
	                    Translator.translate("system.event.cap").toUpperCase(),
	                    Translator.translate("wkf.tournamentpanel.colheads.startdate").toUpperCase(),
	                    Translator.translate("general.nation").toUpperCase(),
	                    Translator.translate("wkf.tournamentpanel.colheads.address").toUpperCase(),
	                    Translator.translate("general.subject").toUpperCase(),
	                    Translator.translate("general.rank").toUpperCase()
	            };
	            
	            
	            // Every column reports String as its class, so the String renderer set below
	            // applies to all cells, and no cell can be edited.
	            tableModel = new DefaultTableModel(new Object[][] {
	                }, columnNames) {

					Class[] columnClasses = new Class[] {
	                    java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
	                };
	                
	                boolean[] editable = new boolean[]{
	                	false, false, false, false, false, false
	                };

	                @Override
	                public Class getColumnClass(int columnIndex) {
	                    return columnClasses[columnIndex];
	                }

	                @Override
	                public boolean isCellEditable(int rowIndex, int columnIndex) {
	                    return editable [columnIndex];
	                }
	            };
	            
	            break;

	    // Coach, referee and official share five columns. The last column shows the role or
	    // category that fillTable reads from ocbezeichnung.
	    case 2 :
	    case 3 :
	    case 4 :

	        columnNames = new String[] { 
	                Translator.translate("system.event.cap").toUpperCase(),
	                Translator.translate("wkf.tournamentpanel.colheads.startdate").toUpperCase(),
	                Translator.translate("general.nation").toUpperCase(),
	                Translator.translate("wkf.tournamentpanel.colheads.address").toUpperCase(),
	                Translator.translate("main.menu.cat").toUpperCase()
	        };
            
	        tableModel = new DefaultTableModel(new Object[][] {
	            }, columnNames) {

				Class[] columnClasses = new Class[] {
	                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
	            };
	            
	            boolean[] editable = new boolean[]{
	            	false, false, false, false, false
	            };

	            @Override
	            public Class getColumnClass(int columnIndex) {
	                return columnClasses[columnIndex];
	            }

	            @Override
	            public boolean isCellEditable(int rowIndex, int columnIndex) {
	                return editable [columnIndex];
	            }
	        };
	        
	        break;
        }
        
        table.setModel(tableModel);
        
        // The tooltip shows the full header text. getModelIndex maps the column under the mouse to
        // its model index, so the text stays correct when the column control hides columns.
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {

			@Override
            public String getToolTipText(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames[realIndex];
            }
            
        });

        table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // The model declares every column as String, so this renderer is used for the whole table.
        table.setDefaultRenderer(String.class, new EventTableCellRenderer());

        // The table is still empty here, so widths follow the headers; fillTable packs the columns
        // again after rows arrive.
        packColumns();

        table.setHorizontalScrollEnabled(false);
        table.setRolloverEnabled(true);
        table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        table.setColumnControlVisible(true);
        UiHelper.wrapColumnControl(table);

    }

    /**
     * Stacks the table above a row with the CSV and print buttons. The 1x1 GridLayout makes the
     * scroll pane fill all the space of its panel.
     */
    private void initLayout() {

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new GridLayout(1,1));

        tablePanel.add(new JScrollPane(table));
        add(tablePanel);

        JButton bcsv = new javax.swing.JButton(Translator.translate("save.as.csv"));
        // An ImageIcon built from a file name resolves a relative path against the working
        // directory.
        bcsv.setIcon(new ImageIcon("images/save.gif"));
        bcsv.addActionListener(new java.awt.event.ActionListener() {
            
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsCsv();
            }
            
        });
        
        JButton butDruck = new javax.swing.JButton(Translator.translate("save.as.print.as"));
        butDruck.setIcon(new ImageIcon("images/open.gif"));
        butDruck.addActionListener(new java.awt.event.ActionListener() {
            
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printTable();
            }
            
        });

        JPanel pbuttons = new JPanel();
        pbuttons.add(bcsv);
        pbuttons.add(butDruck);
        add(pbuttons);
    

    }

    private void packColumns() {
        table.packAll();
    }

    private void setWaitCursor() {
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    private void setDefaultCursor() {
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Starts a background load unless one is already running. The cursor shows a wait state until
     * done() runs.
     */
    public void loadHistory() {

        if (!loadingHistory) {
            System.out.println("Load history data...");
            new SwingWorker() {

                // Does the actual load for doInBackground. The returned empty string is not used.
                protected String loadInBackground() {

                    loadingHistory = true;
                    setWaitCursor();
                    fillTable();
                    return "";

                }

                // SwingWorker calls done on the event thread after doInBackground ends, also when
                // it threw, so the cursor and the flag are always reset.
                @Override
                protected void done() {
                    setDefaultCursor();
                    loadingHistory = false;
                }

                @Override
                protected Object doInBackground() throws Exception {
                    
                	return loadInBackground();
                	
                }
                
            }.execute();
        }

    }

    public void fillTable() {

        // The loader runs this off the event thread, so the table is changed on the event thread,
        // in the order of the calls here.
        SwingUtilities.invokeLater(() -> {
        resetSort();
        clearTable();
        });

        // Each map holds person records for one role, keyed by id. buildIdCondition reads the id
        // from the stored record, not from the key. The _ext maps gather matches on external id
        // before they are merged into the main maps.
        HashMap<Integer, Athlete> athletes = new HashMap();
        HashMap<Integer, Person> coaches = new HashMap();
        HashMap<Integer, org.belrerio.set.model2.Participant2> officials = new HashMap();
        HashMap<Integer, MemberRecord> referees = new HashMap();

        HashMap<Integer, Athlete> athletes_ext = new HashMap();
        HashMap<Integer, Person> coaches_ext = new HashMap();
        HashMap<Integer, org.belrerio.set.model2.Participant2> officials_ext = new HashMap();
        HashMap<Integer, MemberRecord> referees_ext = new HashMap();
        

        
        // An empty wkfid or extid skips the lookup of related records by that id.
        String wkfid = "";
        String extid = "";

        // SQL fragments. Each type fills only the ones it needs, and the rest stay empty, so they
        // add nothing to the query.
        String query = "";
        String indresult = "";
        String teamresult = "";
        String officialcat = "";
        String sub1_select = "";
        String sub2_select = "";
        String sub3_select = "";
        String sub1_select2 = "";
        String sub2_select2 = "";
        String sub3_select2 = "";
        String sub1_from = "";
        String sub2_from = "";
        String sub3_from = "";
        String sub1_where = "";
        String sub2_where = "";
        String sub3_where = "";
        
        // True until the first sub-query is appended. It decides whether the next one opens with
        // "(" or joins with " UNION ".
        boolean isFirstSub = true;

        try {

            switch (type) {
                
            case 1 : 

                // finde athlet
                Athlete athlete = AthleteDao.findByNnr(this.getId());
                // Athletes get a cleaned upper-case name; other roles get first and last name.
                title = NameCleaner.cleanUpperCase(athlete.getName());
                wkfid = athlete.getWkfId();
                if(!wkfid.equals("")){
                    athletes.putAll(AthleteDao.mapByWkfId(wkfid));
                }
                // The loaded athlete is added under its own id, so its own entries are matched
                // even when it has no wkf id.
                athletes.put(this.getId(), athlete);

                extid = athlete.getExternalId();
                if(!extid.equals("")){
                   athletes_ext.putAll(AthleteDao.mapByExtId(extid));
                }
                // External-id matches are merged into the main map. The temporary map is then
                // cleared because nothing else reads it.
                athletes.putAll(athletes_ext);
                athletes_ext.clear();

                // Correlated sub-selects on the outer derived table. erge is the individual result
                // for the same event, person and category, and ergt is the team result for the
                // same event, team and category.
                indresult = ", sub.katbez, sub.roundrobin, sub.drawmodesubmode, (SELECT ee.erg FROM ergebniseinzel ee WHERE sub.vernr = ee.vernr AND ee.nnr = sub.nnr AND ee.knr = sub.knr) as erge ";
                teamresult = ", (SELECT et.erg FROM ergebnisteam et WHERE sub.vernr = et.vernr AND sub.mannschaft = et.mannschaft AND et.knr = sub.knr) as ergt ";

                // Both athlete sub-queries return the same column list. The individual one
                // supplies the literal 'null' as mannschaft, so the UNION columns line up with the
                // team one.
                sub1_select = ", k.katbez, ne.nnr, k.knr, vk.roundrobin, vk.drawmodesubmode ";
                sub2_select = ", k.katbez, t.nnr, k.knr, vk.roundrobin, vk.drawmodesubmode ";
                sub1_select2 = ", 'null' as mannschaft ";
                sub2_select2 = ", nt.mannschaft ";

                sub1_from = ", nennungeneinzel ne, kategorie k, veranstaltungkat vk ";
                sub2_from = ", nennungenteam nt, team t, kategorie k, veranstaltungkat vk  ";

                // Individual entries of any collected athlete, joined to the event category and
                // the category to get the category name and draw settings.
                sub1_where = " AND (v.vernr = ne.vernr AND (" + buildIdCondition(athletes, "ne.nnr") + ")) AND ne.vernr = vk.vernr AND ne.katnr=vk.knr AND vk.knr = k.knr  ";
                // Team entries, reached through the team table, whose team row carries one of the
                // collected athlete numbers.
                sub2_where = "AND (v.vernr = nt.vernr AND nt.teamid = t.teamid AND (" + buildIdCondition(athletes, "t.nnr") + ")) AND nt.vernr = vk.vernr AND nt.knr=vk.knr AND vk.knr = k.knr ";

                break;
                
            case 2 : 

                // finde coach
                org.belrerio.set.model2.Person coach =
                         CoachDao.loadCoachById(this.getId());
                title = coach.getFirstName() + " " + coach.getLastName();
                coaches.put(this.getId(), coach);
                wkfid = coach.getWkfId();
                extid = coach.getExternalId();
                break;
                
            case 3 : 

                // finde referee
                org.belrerio.set.model2.MemberRecord referee =
                         RefereeDao2.loadReferee(this.getId());
                title = referee.getFirstName() + " " + referee.getLastName();
                referees.put(this.getId(), referee);
                wkfid = referee.getWkfId();
                extid = referee.getExtId();
                break;

            case 4 : 

                // finde official
                org.belrerio.set.model2.Participant2 participant =
                         OfficialDao.findById(this.getId());

                title = participant.getFirstName() + " " + participant.getLastName();
                officials.put(this.getId(), participant);
                wkfid = participant.getWkfId();
                extid = participant.getExtId();
            }

            // athletes keep their own sub-selects; everyone else gets coach, referee and official ones
            if (type != 1) {

                //fills  hashmaps with external_id or wkf_id
                if(!wkfid.equals("")){
                    coaches.putAll(CoachDao.findCoachesByWkfId(wkfid));
                    referees.putAll(RefereeDao2.findRefereesByWkfId(wkfid));
                    officials.putAll(OfficialDao.findOfficialsByWkfId(wkfid));
                }
                if(!extid.equals("")){
                    coaches_ext.putAll(CoachDao.findCoachesByExtId(extid));
                    referees_ext.putAll(RefereeDao2.findRefereesByExtId(extid));
                    officials_ext.putAll(OfficialDao.findOfficialsByExtId(extid));
                }
                coaches.putAll(coaches_ext);
                referees.putAll(referees_ext);
                officials.putAll(officials_ext);

                // Every non-athlete sub-query returns an ocbezeichnung column. Coach and referee
                // rows carry a translated fixed label as a literal, and official rows take the
                // category name.
                officialcat = ", sub.ocbezeichnung ";

                sub1_from = ", nennungencoach nc ";
                sub2_from = ", nennungenreferee nr ";
                // The left outer join keeps official entries with no category. Their ocbezeichnung
                // is null, and the row builder replaces it with the official label.
                sub3_from = ", nennungenofficial no left outer join official_category oc on no.catid=oc.id ";
                
                sub1_where = " AND (v.vernr = nc.vernr AND (" + buildIdCondition(coaches, "nc.id") + ")) ";
                sub2_where = " AND (v.vernr = nr.vernr AND (" + buildIdCondition(referees, "nr.id") + ")) ";
                sub3_where = " AND (v.vernr = no.vernr AND (" + buildIdCondition(officials, "no.id") + ")) ";
                sub1_select = ", '" + Translator.translate("accreditation.coach.title") + "' as ocbezeichnung ";
                sub2_select = ", '" + Translator.translate("accreditation.referee.title") + "' as ocbezeichnung ";
                sub3_select = ", oc.bezeichnung as ocbezeichnung ";
            }
            

        } catch (Exception e) {
            e.printStackTrace();

        }


        try {

            // A scroll-insensitive result set allows the beforeFirst call further down.
            Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);

            // The outer select adds only the result or category columns that this type has set.
            query = "SELECT sub.vernr, sub.eventname, sub.verdatum, sub.nation, sub.adresse " + indresult + teamresult + officialcat + " FROM ";
            
            // For athletes only the athlete map is filled, so this reduces to "athletes present".
            // For the other types it reduces to "coaches present", and it adds individual entries
            // or coach entries.
            if(!(athletes.isEmpty() && coaches.isEmpty())){
                query += "(SELECT v.bezeichnung as eventname, v.verdatum, n.bezeichnung as nation, v.adresse" + sub1_select + ", v.vernr " + sub1_select2 + "FROM veranstaltung v, nation n" + sub1_from + "WHERE v.land = n.id " + sub1_where ;
                isFirstSub = false;   
            }
            
            // The second branch: team entries for athletes, or referee entries for the other
            // types. UNION also drops duplicate rows across branches.
            if(!(athletes.isEmpty() && referees.isEmpty())){
                if(!isFirstSub){
                    query += " UNION ";
                } else {
                   query += "(";
                }
                query += " SELECT v.bezeichnung as eventname, v.verdatum, n.bezeichnung as nation, v.adresse" + sub2_select + ", v.vernr " + sub2_select2 + "FROM veranstaltung v, nation n" + sub2_from + "WHERE v.land = n.id " + sub2_where ;
                isFirstSub = false;
            }
            // Official entries exist only as a third branch for non-athlete types.
            if(type != 1){
                if(!officials.isEmpty()){
                    if(!isFirstSub){
                        query += " UNION ";
                    } else {
                       query += "(";
                    }
                    query += " SELECT v.bezeichnung as eventname, v.verdatum, n.bezeichnung as nation, v.adresse" + sub3_select + ", v.vernr FROM veranstaltung v, nation n" + sub3_from + "WHERE v.land = n.id " + sub3_where ;
                    isFirstSub = false;
                }
            }
            
            // Closes the derived table that the outer select reads as sub.
            query += " ) as sub ";

            stmt.executeQuery(query);

            // getResultSet returns the result of the executeQuery call above, whose return value
            // is not kept.
            resultSet = stmt.getResultSet();

            resultSet.beforeFirst();

            while (resultSet.next()) {

                // Six cells for athletes, five for the other types, matching the model.
                String[] row = new String[columnNames.length];

                row[0] = resultSet.getString("eventname");
                // Dates come as yyyy.MM.dd text and are shown as dd.MM.yyyy, so 2019.05.04 becomes
                // 04.05.2019. A null date gives an empty cell.
                row[1] = (resultSet.getString("verdatum") != null && resultSet.getString("verdatum") != "" ? DateUtils.formatDateWithPattern(DateUtils.parseDate(resultSet.getString("verdatum"), "yyyy.MM.dd"), "dd.MM.yyyy") : "");
                row[2] = resultSet.getString("nation");
                row[3] = resultSet.getString("adresse");

                //only for athletes create open event subject
                switch (type) {
                // The rank comes from the individual result if there is one, otherwise from the
                // team result, otherwise it reads as participation. A null roundrobin or
                // drawmodesubmode falls back to 0 before PlaceResolver turns the raw result into a
                // place.
                case 1:
                    row[4] = resultSet.getString("katbez");
                    if (resultSet.getString("erge") != null && resultSet.getString("erge") != "null") {
                        int drawmode = 0;
                        int drawsubmode = 0;
                        if (resultSet.getString("roundrobin") != null) {
                            drawmode = resultSet.getInt("roundrobin");
                        }
                        if (resultSet.getString("drawmodesubmode") != null) {
                            drawsubmode = resultSet.getInt("drawmodesubmode");
                        }
                        row[5] = "" + PlaceResolver.resolvePlace(resultSet.getInt("erge"), drawmode, drawsubmode, 0);
                    } else if (resultSet.getString("ergt") != null && resultSet.getString("ergt") != "null") {
                        int drawmode = 0;
                        int drawsubmode = 0;
                        if (resultSet.getString("roundrobin") != null) {
                            drawmode = resultSet.getInt("roundrobin");
                        }
                        if (resultSet.getString("drawmodesubmode") != null) {
                            drawsubmode = resultSet.getInt("drawmodesubmode");
                        }
                        row[5] = "" + PlaceResolver.resolvePlace(resultSet.getInt("ergt"), drawmode, drawsubmode, 0);
                    } else {
                        row[5] = Translator.translate("draw.status.participation");
                    }
                    break;
                // A missing category, whether SQL null or the text 'null', is shown as the
                // official label.
                default:
                    if (resultSet.getString("ocbezeichnung") != null && !(resultSet.getString("ocbezeichnung").equals("null"))) {
                        row[4] = resultSet.getString("ocbezeichnung");
                    } else {
                        row[4] = Translator.translate("accreditation.official.title");
                    }
                    break;
                }
                        
                // A new row array is made on each pass, so each queued task adds its own row.
                // invokeLater runs the tasks in the order they are posted.
                SwingUtilities.invokeLater(() -> addRow(row));
                repaintTable();

            }

            // This is queued after every addRow task, so the refresh and the column packing see
            // all the rows.
            SwingUtilities.invokeLater(() -> {
            refreshData();

            packColumns();
            });

            resultSet.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an OR chain of equality tests on the column pre, one for each stored record, using
     * that record's own id. Coaches with ids 7 and 9 and pre "nc.id" give " nc.id = 7 OR nc.id =
     * 9", in HashMap order. The instanceof checks run in this order, so a record that matches more
     * than one type uses the first. An empty map gives "", and fillTable appends a clause only
     * when its map is not empty.
     */
    private String buildIdCondition(java.util.HashMap ids, String pre) {

        String ret = "";

        boolean first = true;
        for (Object o : ids.keySet()) {
            if (!first) {
                ret += " OR";
            } else {
                first = false;
            }
            if (ids.get(o) instanceof Athlete) {
                ret += " " + pre + " = " + ((Athlete) ids.get(o)).getRegistrationNumber();
            } else if (ids.get(o) instanceof Person) {
                ret += " " + pre + " = " + ((Person) ids.get(o)).getPersonId();
            } else if (ids.get(o) instanceof org.belrerio.set.model2.Participant2) {
                ret += " " + pre + " = " + ((org.belrerio.set.model2.Participant2) ids.get(o)).getId();
            } else if (ids.get(o) instanceof org.belrerio.set.model2.MemberRecord) {
                ret += " " + pre + " = " + ((org.belrerio.set.model2.MemberRecord) ids.get(o)).getId();
            }
        }

        return ret;
    }

    /**
     * Removing rows straight from the data vector raises no model event, so fireTableDataChanged
     * tells the table. Exceptions are ignored.
     */
    public void clearTable() {

        try {
            tableModel.getDataVector().removeAllElements();
            tableModel.fireTableDataChanged();
            table.repaint();

        } catch (Exception e) {
        }
        
    }

    /**
     * DefaultTableModel.addRow fires the insert event itself. Exceptions are ignored.
     */
    public void addRow(String[] row) {
        try {
            tableModel.addRow(row);
        } catch (Exception e) {
        }
    }

    public void repaintTable() {
        try {
            table.repaint();

        } catch (Exception e) {
        }
        
    }

    /**
     * False for an empty model, and also if reading the model throws.
     */
    public boolean hasRows() {
        try {
            if (tableModel.getDataVector().size() <= 0) {
                return false;
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clears any user sort, so fillTable shows new rows in query order.
     */
    public void resetSort() {

        try {
            table.resetSortOrder();
        } catch (Exception e) {
        }
    }

    public void refreshData() {

        tableModel.fireTableDataChanged();
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Builds a simple XML report from the rows that TableDataExtractor takes from the table, saves
     * it, and opens the format dialog with the matching stylesheet. Errors are printed, and no
     * dialog is shown.
     */
    public void printTable() {

        try {
            Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractTable(table), columnNames,
                    title + " - " + Translator.translate("managewindow.title.history"), "");
            ReportXml.saveSimpleData(document);
            new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl",
                    2, title + " - " + Translator.translate("managewindow.title.history"),
                    null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reconfigures the shared file chooser of MainFrame for a directory each time, because other
     * callers may have changed its mode. Backslashes in the path become forward slashes, and the
     * file name joins the title, the history label and a timestamp before it is sanitized.
     */
    public void saveAsCsv() {
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
        if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The header names are copied into a Vector because writeCsv takes one.
            Vector<String> colvec = new Vector();
            for (int i = 0; i < columnNames.length; i++) {
                colvec.add(columnNames[i]);
            }

            CsvExporter.writeCsv(colvec, TableDataExtractor.extractTable(table),
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(title +
                            "_"+
                            Translator.translate("managewindow.title.history") +
                            "_"+
                            DateUtils.currentDateTimeFileName()), true);

        }

    }

}
