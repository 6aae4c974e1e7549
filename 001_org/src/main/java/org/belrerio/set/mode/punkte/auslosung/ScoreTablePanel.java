package org.belrerio.set.mode.punkte.auslosung;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawMenuBar;
import org.belrerio.set.mode.punkte.auslosung.menu.FullDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.server.scorechecker.ScoringChecker;
import org.belrerio.set.i18n.LabelTranslator;

@SuppressWarnings("deprecation")
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,EntryList  {

	private static final long serialVersionUID = 4200765424933382127L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	JPanel contentPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	private JXTable table;
	public Vector<String> columnNames;

	private Vector<Vector<Object>> rows;

	private javax.swing.table.DefaultTableModel tableModel;
	private javax.swing.event.TableModelListener tableListener;

	private int entryCount = 0;

	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;
	private String[] lastNames;
	private String[] otherNames;

	private Float[][] points;

	private float totalScore = 0f;
	private float highScore = 0f;
	private float baseScore = 0f;
    private float currentScore =0f;
    private int highCol=0;
	private int counter=0;
	private ArrayList<Float> floatValues = new ArrayList<Float>();

	private HashMap<Integer, Integer> rankByRow = new HashMap<>();
	private HashMap<Integer, Integer> indexMap= new HashMap<>();
	private String filterText="";

	private boolean dragMode=false;
	private int manualDrawRow = -1;	
	private int pendingRow = -1;
	private int poolCount;

	private int editRow,editColumn;


	HashMap<String, StyleEntry> athletesByName;

	int counter2;
	private String[] reportTitles;
	private String[] roundSuffixes;
	private String[] reportNames;
	private String[] reportLabels;

	private FullDrawPopupMenu drawPopupMenu;
	
		private boolean saveEnabled = true;

		private int savedRow = -1;
		private int savedColumn = -1;

	private ScoringChecker eventInfo;

	private CompetitionSettings competition;

	private float focusedValue=0;

	private int categoryId=0;

	private ProtestPanel controls;

	private int categoryIndexOld=0;

	private HashMap<String, Integer> markCounts;
	public boolean active=false;

	private Vector<Match> extraEntries;

	
	private HashMap<String, String> aliases;

	private SelectionHandler selectionListener;

	private MatchData drawState = new MatchData();

	
	
	public ScoreTablePanel(CategoryInfo cat, int pool, String[] Vorname,
			String[] NachName, Float[][] points, int countPool,boolean showtable,String[] sothers) {
		category = cat;
		poolNumber = pool;
		firstNames = Vorname;
		lastNames = NachName;
		this.points = points;
		poolCount=countPool;
		saveEnabled=showtable;
		otherNames=sothers;
		loadTatamiNumber();

		// The title shows the pool position as "pool/countPool"; for generated categories it is
		// replaced a few lines below by a title without the pool part.
		this.setTitle(Translator.translate("file.points.beginning")+" " + cat.getCategoryName() + " " + Translator.translate("general.pool") + " " + pool + "/"+countPool+" "+getTatamiTitle());

		Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize2();
		// Centers a fixed 1000x650 frame; on a 1920x1080 screen this gives x=460, y=215.
		this.setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 650) / 2, 1000, 650);
		Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Blocks until the small logo image is loaded so the frame icon is ready when shown; an
		// interrupt simply ends the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
		

		// On failure competition stays null, and every drawMode check below depends on it.
		try{
			competition = CategoryDao2.loadCategory(cat.getCategoryNumber());
		}catch(Exception e){
			
		}
		JMenuBar menubar = new DrawMenuBar(this, Vorname, cat,competition,pool);

		this.setJMenuBar(menubar);
		
		try{
			categoryId =PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {
		}
			
		// a generated category falls back to its own id when no original category is found
		if(categoryId>0){
			this.setTitle(Translator.translate("file.points.beginning")+" " + cat.getCategoryName() + " "+getTatamiTitle());
		
			categoryIndexOld=PointListDb.resolveGeneratedCatId(categoryId,cat.getTeam());
		if(categoryIndexOld==0){this.categoryIndexOld=categoryId;}
		}else{
			this.categoryIndexOld=cat.getCategoryNumber();
		}
		
			try {
				// The setting is stored as the string "true"; for any other value extraEntries
				// stays null.
				if(AppSettings.getDrawsShowMatchNumbers().equals("true")){
			extraEntries =  MatchCallingDb.getMatchesByCategory(cat);
			}
			} catch (Exception e1) {
		}
		
		markCounts=SeedingQueries.getSeedsByName(cat);
		
		// aliases is only filled for draw modes 33 and 36 and stays null for all others.
		if(competition.getDrawMode()==33||competition.getDrawMode()==36){
			aliases= RegistrationQueries.loadMeasurementsByCategory(cat.getCategoryNumber());
		}
		
		
		// controls exists only for modes 15, 16 and 33; the condition that adds it to the EAST
		// side must stay identical to this one.
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33){
			controls = new ProtestPanel();
			controls.setPreferredSize(new Dimension(300, 500));
		}

		closeButton.addActionListener(this);

		 // Order matters: entries are cleared and scores loaded first, and columnNames must be
		 // built before createTable, which uses the header list.
		 this.clearEntries();
		this.loadScores();
		
		this.initColumnHeaders();
		
		this.createTable();
		this.rebuildTable();
		this.createListeners();
		this.initSelectionListener();
		this.setRenderers();
		this.onReady();

		// Rows are refreshed from the points matrix only when one was passed in.
		if(points!=null){
			updateAllRows();
		}
		
		
		this.add(new JScrollPane(table), BorderLayout.CENTER);

		buttonPanel.add(closeButton);

		southPanel.setLayout(new GridLayout(2,1));
		// entryCount is read after rebuildTable, so the label shows the count produced by the
		// table build.
		if(MainFrame.getInstance().getSelectedSportdart()==36){
			
			southPanel.add(new JLabel(entryCount+" Binomi"));	
		}else{
		southPanel.add(new JLabel(entryCount+" "+Translator.translate("main.menu.names")));
		}
		southPanel.add(buttonPanel);
		this.add(southPanel, BorderLayout.SOUTH);
		
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33){
		this.add(controls,BorderLayout.EAST);
		}

		drawPopupMenu = new FullDrawPopupMenu(this);

		if(competition.getDrawMode()==17){
			drawPopupMenu.addSeparator();

			JMenuItem mi = new JMenuItem("Save all Scores and details to CSV");
			mi.setActionCommand("Save all Scores and details to CSV");
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(this);
			drawPopupMenu.add(mi);
	
		}
		this.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				exitWindow();
			}
		});
		// Only a visible panel registers with the result window; a hidden instance built with
		// showtable false gets no score notifications.
		if(showtable==true){
			this.setVisible(true);
			this.registerListener();
			}else{
				this.setVisible(false);
			}
	}
	

	
	

	public void registerListener()
	{
		
		MainFrame.getInstance().getResultWindow().addListener(this);
	}
	
	
	
	public String getTatamiTitle(){
			// With no tatami text, the title suffix is empty and nothing extra is appended.
			if(!this.filterText.equals("")){
				return LabelTranslator.translate("general.tatami")+" "+this.filterText;
			}else{return "";
			}
	}

	public void loadTatamiNumber(){
		
			try {
				filterText = DTMMain
						.getTatamiNumberAndTimeFromSchedule(category
								.getCategoryNumber(), 6, poolNumber);
			} catch (Exception e1) {
			}
		
	}
	
	
	public void loadScores(){
		
		athletesByName = PointListDb.getCompetitors(category,
				EventData.getInstance().getNumber(), "" + poolNumber);

	}

	/**
	 * Column indexes here follow the header layout built in initColumnHeaders for the same draw
	 * mode; changing one without the other shifts widths onto the wrong columns. A preferred width
	 * of 1 keeps a column nearly collapsed.
	 */
	public void setColumnWidths(){
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		if(competition.getDrawMode()==17){
			
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(600);
		}else{
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);
		}	
			
			if(competition.getDrawMode()==35){
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(300);
			}
			if(competition.getDrawMode()==42){
				column = table.getColumnModel().getColumn(2);
				column.setPreferredWidth(300);
			}
			if(competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39){
				column = table.getColumnModel().getColumn(2);
				column.setPreferredWidth(300);
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(300);
			}
			
			// For these modes the layout is two name columns plus eight mode columns, so indexes 7
			// to 10 exist; column 8 is widened and 7, 9 and 10 shrunk.
			if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
					|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
					|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
				 column = table.getColumnModel().getColumn(8);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(7);
				column.setPreferredWidth(1);
				column = table.getColumnModel().getColumn(9);
				column.setPreferredWidth(1);
				column = table.getColumnModel().getColumn(10);
				column.setPreferredWidth(1);

		// Mode 32 is handled inside the outer block, so its widths override those set just above;
		// splash categories reopen columns 3, 5 and 6.
		if(competition.getDrawMode()==32){
				column = table.getColumnModel().getColumn(4);
				column.setPreferredWidth(1);
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){
					column = table.getColumnModel().getColumn(3);
					column.setPreferredWidth(100);
					column = table.getColumnModel().getColumn(4);
					column.setPreferredWidth(1);
					column = table.getColumnModel().getColumn(5);
					column.setPreferredWidth(100);
					column = table.getColumnModel().getColumn(6);
					column.setPreferredWidth(100);
				}
				
				}
		
		// Runs after the outer settings, so for modes 31, 40 and 45 these widths replace the
		// earlier ones for columns 7 to 10.
		if(competition.getDrawMode()==31||competition.getDrawMode()==40||competition.getDrawMode()==45){
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(4);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(5);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(6);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(7);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(8);
				column.setPreferredWidth(100);
				column = table.getColumnModel().getColumn(9);
				column.setPreferredWidth(30);
				column = table.getColumnModel().getColumn(10);
				column.setPreferredWidth(1);
				}
			}
		if(competition.getDrawMode()==47){
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(1);
			}
	}
	
	
	
	/**
	 * Builds the header list in a fixed order: two leading columns, the mode-specific columns,
	 * then extra, sum or penalty, and rank. For the 24/25/26/32 group that is 2 + 8 + 3 = 13
	 * columns.
	 */
	private void initColumnHeaders(){
		columnNames = new Vector<String>();
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("#");
			columnNames.add(Translator.translate("Binomio"));
		}else{
			if(competition.getDrawMode()==42){
				columnNames.add("");
			columnNames.add(Translator.translate("Pilot"));
			}
			else{
				columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names"));
		}
		
		
		}
		if(competition.getDrawMode()==15){
			String[] headers=new String[0];
			try{
				// The app setting gives the default headers as a comma list; a non-empty
				// per-competition value read next takes precedence.
				if(!AppSettings.getSetItfHeaderNamesBreak().equals("")){
					headers=AppSettings.getSetItfHeaderNamesBreak().split(",");
				}
			   } catch (Exception e1) {}	
			try{
					if(!competition.getWestSize().trim().equals("")){
						// "|" is quoted because split takes a regex. For example, "A|B|C" gives
						// three headers, and slots 4 and 5 fall back to "4" and "5".
						headers=competition.getWestSize().trim().split(Pattern.quote("|"));
					}
				   } catch (Exception e1) {};
			// Exactly five technique headers are always emitted, with missing entries numbered by
			// position, followed by two blank columns.
			if(headers!=null&&headers.length>0){
				columnNames.add("");
				if (headers != null && headers.length > 0) {
					columnNames.add(headers[0]);
				} else {
					columnNames.add("1");
				}
				if (headers != null && headers.length > 1) {
					columnNames.add(headers[1]);
				} else {
					columnNames.add("2");
				}
				if (headers != null && headers.length > 2) {
					columnNames.add(headers[2]);
				} else {
					columnNames.add("3");
				}
				if (headers != null && headers.length > 3) {
					columnNames.add(headers[3]);
				} else {
					columnNames.add("4");
				}
				if (headers != null && headers.length > 4) {
					columnNames.add(headers[4]);
				} else {
					columnNames.add("5");
				}
				columnNames.add("");
				columnNames.add("");
			}else{
			columnNames.add("");
			columnNames.add("Ap Joomuk Jirugi");
			columnNames.add("Sonkal Taerigi");
			columnNames.add("Yop Cha Jirugi");
			columnNames.add("Dollyo Chagi");
			columnNames.add("Bandae Dollyo Chagi");
			columnNames.add("");
			columnNames.add("");
			}
		}else if(competition.getDrawMode()==33||competition.getDrawMode()==35||competition.getDrawMode()==36||competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39||competition.getDrawMode()==42){
			if(competition.getDrawMode()==33){
			columnNames.add("Bodyweight in KG");
			columnNames.add("Attempt 1");
			columnNames.add("Attempt 2");
			columnNames.add("Attempt 3");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			}
			if(competition.getDrawMode()==35){
				columnNames.add("");
				columnNames.add("Time[S]");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
			if(competition.getDrawMode()==42){
				columnNames.add("");
			columnNames.add("1 Rnd");
			columnNames.add("2 Rnd");
			columnNames.add("3 Rnd");
			columnNames.add("4 Rnd");
			columnNames.add("5 Rnd");
			columnNames.add("6 Rnd");
			columnNames.add("7 Rnd");
			}
			
			if(competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39){
				columnNames.add("HEAT | LANE | REG.TIME | OOR | SEEDING");
				columnNames.add("Time[S]");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
			if(competition.getDrawMode()==36){
				columnNames.add("Bodyweight in KG");
				columnNames.add("REPS");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
		}else if(competition.getDrawMode()==16){
			// Same header resolution as mode 15, but based on the special-technique setting.
			String[] headers=new String[0];
			try{
				if(!AppSettings.getSetItfHeaderNamesSpecial().equals("")){
					headers=AppSettings.getSetItfHeaderNamesSpecial().split(",");
				}
			   } catch (Exception e1) {}	
			try{
					if(!competition.getWestSize().trim().equals("")){
						headers=competition.getWestSize().trim().split(Pattern.quote("|"));
					}
				   } catch (Exception e1) {}
			if(headers!=null&&headers.length>0){
				columnNames.add("");
				if (headers != null && headers.length > 0) {
					columnNames.add(headers[0]);
				} else {
					columnNames.add("1");
				}
				if (headers != null && headers.length > 1) {
					columnNames.add(headers[1]);
				} else {
					columnNames.add("2");
				}
				if (headers != null && headers.length > 2) {
					columnNames.add(headers[2]);
				} else {
					columnNames.add("3");
				}
				if (headers != null && headers.length > 3) {
					columnNames.add(headers[3]);
				} else {
					columnNames.add("4");
				}
				if (headers != null && headers.length > 4) {
					columnNames.add(headers[4]);
				} else {
					columnNames.add("5");
				}
				columnNames.add("");
				columnNames.add("");
			}else{
			columnNames.add("");
			columnNames.add("Nopi Ap Cha Busigi");
			columnNames.add("Twimyo Dollyo Chagi");
			columnNames.add("Bandae Dollyo Chagi");
			columnNames.add("Dolmyo Yop Cha Jirugi");
			columnNames.add("Twimyo Nomo Yop Cha Jirugi");
			columnNames.add("");
			columnNames.add("");
			}
		}
		else if(competition.getDrawMode()==17){
			columnNames.add("Score Table");
			columnNames.add("Total Score");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
		}else if(competition.getDrawMode()==24||competition.getDrawMode()==25||competition.getDrawMode()==26||competition.getDrawMode()==30||competition.getDrawMode()==32){
			String tempo = "Tempo[S]";
			String rifiutistr = "Rifiuti";
			String erroristr = "Errori";
			String qualifica = "Qualifica";
			String velocity = "Velocita Media[M/S]";
			// Modes 25 and 30 reuse the layout with relabelled refusal and error columns and no
			// speed column.
			if(competition.getDrawMode()==25||competition.getDrawMode()==30){
				rifiutistr = "Extra";
				erroristr = "Penalita";
				velocity = "";
			}
			if(competition.getDrawMode()==26){
				rifiutistr = "Chiusura";
				erroristr = "Apertura";
				qualifica = "";
			}
			// For splash categories, the time and error columns become first and second dive, and
			// the refusal column becomes the tie-break dive.
			if(competition.getDrawMode()==32){
				velocity = "";
				erroristr = "Penalita";
				rifiutistr = "Riporto";
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.hidesRetrieveColumn(category.getCategoryName())){
					rifiutistr = "";
				}
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){
					tempo = "1\u00b0 Tuffo";
					erroristr = "2\u00b0 Tuffo";
					rifiutistr = "Tuffo di Spareggio";
					qualifica = "";
				}
			}
			// An empty header string hides the column's label but still keeps its slot, so the
			// column count stays the same.
			if(competition.getDrawMode()==24&&org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.hidesSpeedColumns(category.getCategoryName())){
				velocity = "";
				qualifica = "";
			}
			columnNames.add("Pettorale");
			columnNames.add(tempo);
			columnNames.add(velocity);
			columnNames.add(erroristr);
			columnNames.add(rifiutistr);
			columnNames.add("");
			columnNames.add(qualifica);
			columnNames.add("");
		}else if(competition.getDrawMode()==31||competition.getDrawMode()==40||competition.getDrawMode()==45){
			// For modes 31, 40 and 45 the helpers decide how many headers follow, so the total
			// count depends on the category name.
			columnNames.add("Pettorale");
			if(competition.getDrawMode()==31){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.addMeasureHeaders(category.getCategoryName(), columnNames);
			}
			if(competition.getDrawMode()==40){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.addArtisticHeaders(category.getCategoryName(), columnNames);
			}
			if(competition.getDrawMode()==45){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.addTechnicalHeaders(category.getCategoryName(), columnNames);
			}
		}else{

		 if(competition.getDrawMode()==47){
			columnNames.add("");
			columnNames.add("1");
			columnNames.add("2");
			columnNames.add("3");
			columnNames.add("4");
			columnNames.add("5");
			columnNames.add("6");
			columnNames.add("7");
		}else if(competition.getDrawMode()==44){
			columnNames.add("");
			columnNames.add(Translator.translate("60 M(s)"));
			columnNames.add(Translator.translate("Punkte"));
			if(org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring.getEventType(category).equals("Schlagball")){
			columnNames.add(Translator.translate("Schlagbal(m)"));	
			}else{
			columnNames.add(Translator.translate("Kugel(m)"));
			}
			columnNames.add(Translator.translate("Punkte"));
			columnNames.add(Translator.translate("Weitsprung(m)"));
			columnNames.add(Translator.translate("Punkte"));
			columnNames.add("");
			
		}else{

			// The setting is compared as the string "true"; only then is the first score column
			// left unlabelled.
			if(AppSettings.getShowCompNumbers().equals("true")){
				columnNames.add("");
				}else{
					columnNames.add(LabelTranslator.translate("general.kata"));
				}
		columnNames.add("1");
		columnNames.add("2");
		columnNames.add("3");
		columnNames.add("4");
		columnNames.add("5");
		columnNames.add("6");
		columnNames.add("7");
		}}
		
		// Mode 30 is not in this list, so it gets the translated extra header, while the next two
		// blocks still treat it like the others in its group.
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("");
		}else{
		columnNames.add(Translator.translate("point.extra"));
	}
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			String penalitystr="Penalita";
			// Every mode of the group except 24 and 32 labels this column as a score instead of a
			// penalty; splash categories under 32 use the sum label.
			if (competition.getDrawMode() == 25 || competition.getDrawMode() == 26 ||
					competition.getDrawMode() == 30 || competition.getDrawMode() == 31
					|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
				penalitystr="Punteggio";
			}
			if(competition.getDrawMode()==32&&org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){		
			penalitystr=Translator.translate("general.sum");	
			}
			
		columnNames.add(penalitystr);
		}
	else{
		columnNames.add(Translator.translate("general.sum"));
	}
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("Posizione");
		}
		else{
		columnNames.add(Translator.translate("general.rank"));
		}

	}


	
	
}
