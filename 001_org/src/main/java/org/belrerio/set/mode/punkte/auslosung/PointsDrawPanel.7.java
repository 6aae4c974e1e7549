package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.menu.RoundState;
import org.belrerio.set.mode.punkte.auslosung.menu.TieDrawPopupMenu;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.server.net.message.ScoreMessage;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.tatami.monitor.MonitorLogger;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;


public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private CategoryInfo category;
	private int pool;
	
	private String[] otherNames;
	private ArrayList<String> names = new ArrayList<String>();
	
	private TieDrawPopupMenu pointsHelper;
	private int selectedRow = -1;
	private int maxRound = 0;
	private ScoreTablePanel3 owner;
	private RoundState colorSelector;


	private int actionStart = 0;
	private int actionStartB = 1;
	private int actionWinnerA = 2;

	private int actionWinnerB = 3;
	
	public boolean modified = false;
	
	private Vector<Standing> entries = new Vector<Standing>();
	
	
	
	public void sendWbpResults(int type){
		
		if (MainFrame.getInstance().isMainSerialPortOpen() && 
				(category.getCategoryName().indexOf("Medal Match") > -1 || table.getRowCount() == 2)) {
			String akapoint = "0";
			String aopoint = "0";
			// An empty or missing total in column 20 is sent as "0".
			if (table.getValueAt(0, 20) != null && !table.getValueAt(0, 20).toString().equals("")) {
				akapoint = table.getValueAt(0, 20).toString();
			}
			if (table.getValueAt(1, 20) != null && !table.getValueAt(1, 20).toString().equals("")) {
				aopoint = table.getValueAt(1, 20).toString();
			}
			String name1 = (String) table.getValueAt(0, 1);
			Athlete athaka = CompetitorFactory.resolveCompetitor(category, name1, false);
			String name2 = (String) table.getValueAt(1, 1);
			Athlete athao = CompetitorFactory.resolveCompetitor(category, name2, false);
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();
			// Club and nation are looked up only for registered athletes. Otherwise empty objects
			// are used, and their description must still be non-null for the upper-casing below.
			if (athaka.getRegistrationNumber() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getRegistrationNumber() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			}
			
			String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), pool, 7, 1, 5);			

			if (type == actionWinnerA) {
				// Team names are sent as stored. Individual names are rebuilt as first name plus
				// last name, with underscores turned into spaces.
				if (category.getTeam().equals("t")) {
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(athaka.getName()).toUpperCase(),
							nataka.getDescription().toUpperCase(),nataka.getShortName(),"WBP");	
				}else{
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(Athlete.extractFirstName(athaka.getName())+" "+Athlete.extractLastName(athaka.getName())).replaceAll("_", " ").toUpperCase(),
							nataka.getDescription().toUpperCase(),nataka.getShortName(),"WBP");	
				}
			}
			if (type == actionWinnerB) {
				if (category.getTeam().equals("t")) {
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(athao.getName()).toUpperCase(),
							natao.getDescription().toUpperCase(),natao.getShortName(),"WBP");	
				}else{
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(Athlete.extractFirstName(athao.getName())+" "+Athlete.extractLastName(athao.getName())).replaceAll("_", " ").toUpperCase(),
							natao.getDescription().toUpperCase(),natao.getShortName(),"WBP");	
				}
			}			
			
			
			if (type == actionStart) {
				
				if (matchid != null && !matchid.equals("")) {
					SerialCommands.sendTechnicalScore(matchid, "1", akapoint, "0" , "0", "X");
					
					// The sends are spaced 100 ms apart, and this call sleeps on the calling
					// thread. The match score is sent twice.
					try{Thread.sleep(100);}catch(InterruptedException ie){}
					
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");					

					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");					

				}	
				
			}
			
			if (type == actionStartB) {
				if (matchid != null && !matchid.equals("")) {
					// Side B sends its technical score as competitor "2" with its own total, while
					// both totals go into the match score.
					SerialCommands.sendTechnicalScore(matchid, "2", aopoint, "0" , "0", "X");
					
					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");				

					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");

				}	
			}			
		}
	
	}	

	
	

	public void selectPairRow(int selrow){
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
				try{
					// selrow is 1-based. An out-of-range value throws inside the try and is
					// ignored.
					table.setRowSelectionInterval(selrow -1, selrow -1);
		    		actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
		    	}catch(Exception e){}
		    }
		});	
	}
	
	public void selectPairOnScoreboard(int selrow){
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
				try{
					table.setRowSelectionInterval(selrow -1, selrow -1);
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
					// The scoreboard is reset before the new name is set and polling starts again.
					owner.reset();
					owner.setName(name1);
					owner.startPolling();
					// The pair display is only triggered when an external screen is present.
					if (ScreenUtils.hasExternalScreen()) actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));

			    	}catch(Exception e){}
		    }
		});	
	}
	
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	@Override
	public void checkCloseOnWinner() {
		try{
			// Closes only after the panel has been marked as modified. Any failure while closing
			// is ignored.
			if (modified) closeWindow2();
		}catch(Exception e){};
	}
	

	public String getNameAt(int index){
		
		String name = "";
		try{
			// Returns an empty string when the index is out of range or the cell is null.
			name = table.getValueAt(index, 1).toString(); 
		}catch(Exception e){}
		return name;
		
	}
	
	
	
	public Vector<Standing> computeRanking(){
		
			// The list is cleared before it is replaced, so a list returned by an earlier call is
			// emptied as well.
			entries.clear();
			entries = new Vector<Standing>();
		
			// Get ranks in round 1
			String[] r1Vorname = new String[table.getRowCount()];
			String[] r1NachName = new String[table.getRowCount()];
			String[] r1Verein = new String[table.getRowCount()];
			Float[][] r1score = new Float[table.getRowCount()][8];
			String[] r1sothers = new String[table.getRowCount()];
			
			PointListDb.loadResults(CategoryDao3.findByNumber(maxRound),table.getRowCount(),r1Vorname,r1NachName,r1Verein,r1score,
					DrawOptionFormatter.currentDrawOption(),""+BracketHelper2.getPoolIndexFromName(pool, category.getCategoryName()),r1sothers);

		try{
			
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				
				Standing scores = new Standing();
				ArrayList<Float> scoresothers = ScoreTablePanel3.parseTotalScores(r1sothers[i1]);
				
				// Rows are joined to the loaded first-round results by index. The name in column 1
				// must equal the stored first name plus a space plus the last name, otherwise the
				// loop stops and only the rows checked so far are ranked.
				if (!table.getValueAt(i1, 1).toString().equals(r1Vorname[i1]+" "+r1NachName[i1])){
					new MessageDialog("Error: Order of athletes in round 1 and 2 are not equal!");
					break;
				}
				
				scores.setFirstName(r1Vorname[i1]);
				scores.setLastName(r1NachName[i1]);
				scores.setClub(r1Verein[i1]);
				scores.setTableIndex(i1);
				
				try{scores.setScorer1(scoresothers.get(0).floatValue());}catch(Exception e){};
				try{scores.setScorer2(((Float) table.getValueAt(i1,20)).floatValue());}catch(Exception e){};
				// The total is the mean of the first-round score and the score in column 20,
				// rounded to two places. Example: 7.40 and 7.60 give 7.50. If either value is
				// missing the total is left unset.
				try{scores.setTotalScore(NumberUtils.roundToTwoPlaces((scoresothers.get(0).floatValue() + ((Float) table.getValueAt(i1,20)).floatValue())/2f));}catch(Exception e){};
				
				try{scores.setOther1(r1sothers[i1]);}catch(Exception e){};
				
				
				try{scores.setOther2(otherNames[i1]);}catch(Exception e){};
				
				try{scores.setRank(((Integer) table.getValueAt(i1,21)).intValue());}catch(Exception e){};
				
				entries.add(scores);				
				
			}
		}catch(Exception e){
			e.printStackTrace();
			new MessageDialog("Error: Order of athletes in round 1 and 2 are not equal or list in incomplete!");
		}
		
		
		// After the sort and the reverse, the entries are expected in descending order, which the
		// placing loop below relies on.
		Collections.sort(entries);
		Collections.reverse(entries);
		
		int startplace = 1;
		float lastscore = -1;
		int lastrank = -1;
		for (int i1 = 0; i1 < entries.size(); i1++) {
			entries.get(i1).printStanding();
			
			// The -1 marks the first entry, which always gets place 1. A real total of -1 would
			// also be taken as the first entry.
			if (lastscore == -1){
				entries.get(i1).setPlace(startplace);
				lastscore = entries.get(i1).getTotalScore();
				lastrank = entries.get(i1).getRank();				
			}else{
				// A new place starts only when the total falls, or when the total is equal and the
				// rank in column 21 is higher. Otherwise the entry shares the previous place, so
				// places skip numbers after a tie. Example: totals 8, 8, 7 give places 1, 1, 3.
				if (entries.get(i1).getTotalScore() < lastscore || (entries.get(i1).getTotalScore() == lastscore && entries.get(i1).getRank() > lastrank)){
					startplace = i1+1;
				}
				
				entries.get(i1).setPlace(startplace);
				lastscore = entries.get(i1).getTotalScore();
				lastrank = entries.get(i1).getRank();
			}
			
			
		}			
		
		return entries;
	}
	
	
	
	
	public void sendAthleteMessage(String name1, int i){
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		String kata = (String) table.getValueAt(i, 2);
		
		if (kata == null) kata = "";
		
		int startorder = i+1;
		String id = ath1.getWkfId();
		String color = "R";	
		
		
		
		
		// With two rows the second row is blue. When the first of the two is selected, the default
		// red is kept.
		if (table.getRowCount() == 2 && i == 1) {
			color = "B";
		}else if (table.getRowCount() == 2 && table.getSelectedRow() == 0) {
			// first of two competitors selected: stays red
		}else{
		
			int round = 1;
			if (category.getCategoryName().indexOf(" R2") > -1) round = 2;
			// The round chosen in the selector overrides the " R2" suffix in the category name.
			// Any round other than 1 sends blue.
			if (colorSelector.currentRound() == 1) round = 1;
			if (colorSelector.currentRound() == 2) round = 2;
			
			if (round != 1) color = "B";			
			
		}		
		
		String scoresathlete = "";
		// The score string is built from the odd columns 3 to 15, then the even columns 4 to 16,
		// then columns 17 to 20, each followed by "|". Every cell must be non-null or toString
		// throws.
		scoresathlete = scoresathlete + rows.get(i).get(3).toString()+"|";
		
		scoresathlete = scoresathlete + rows.get(i).get(5).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(7).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(9).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(11).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(13).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(15).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(4).toString()+"|";
		
		scoresathlete = scoresathlete + rows.get(i).get(6).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(8).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(10).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(12).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(14).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(16).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(17).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(18).toString()+"|";		
		
		scoresathlete = scoresathlete + rows.get(i).get(19).toString()+"|";		
		scoresathlete = scoresathlete + rows.get(i).get(20).toString()+"|";		

		
		ScoreMessage msg = new ScoreMessage(TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2),color,kata,startorder, id, scoresathlete);
		MainFrame.getInstance().sendTcpMessage(msg.toString());
	}


	public ScoreTablePanel3 getScoreboard() {
		return owner;
	}	
	

	
	public static void logDeviations(BigDecimal referencevalue, ArrayList<Float> athvalues, ArrayList<Float> tecvalues, CategoryInfo cat, int pool){
		// Nothing is logged if either score list is empty.
		if (athvalues.size() <= 0 || tecvalues.size() <= 0) return;

		String matchid = MatchIdCodec.encodeMatchIdPlain(cat.getCategoryNumber(), pool, 7, 1, 5);
		ArrayList<RefereeMatch> list = null;
		HashMap<Integer,String> reflist = new HashMap<Integer,String>();
		for (int i = 0; i < athvalues.size(); i++) {
			try{
				// A referee is skipped unless both of its values are above zero. The indexes of
				// the two lists must line up, and a shorter second list only fails inside the try
				// for that referee.
				if (!(athvalues.get(i).floatValue() > 0.0f && tecvalues.get(i).floatValue() > 0.0f)) continue;
				// Each referee's combined score weights the first value by 0.3 and the second by
				// 0.7, then truncates to two places. Example: 8.0 and 7.0 give 2.4 + 4.9 = 7.3.
				BigDecimal total = NumberUtils.truncateToTwoPlaces(athvalues.get(i).floatValue()*0.3f+tecvalues.get(i).floatValue()*0.7f);
				BigDecimal diff = total.subtract(referencevalue);
				// Both bounds are inclusive, so a difference of exactly +0.8 or -0.8 is logged.
				// 7.3 against a reference of 6.5 is logged, 7.2 is not.
				if (diff.compareTo(BigDecimal.valueOf(0.8d)) >= 0 || diff.compareTo(BigDecimal.valueOf(-0.8d)) <= 0){
					String infotext = "";
					infotext = infotext + "Deviation detected: <span style=\"color: red;\">" + diff.toString() + "</span>";
					infotext = infotext + " | " + cat.getCategoryName() + " | Pool: " + " " + pool;
					infotext = infotext + " | <span style=\"color: red;\">Referee " + (i+1) + "</span>";
					// The referee assignments for the match are loaded at most once per call, and
					// only when the first deviation is found.
					if (list == null) list = RefereeDao.loadMatchesForMatch(matchid);
					for (int j = 0; j < list.size(); j++) {
						// The referee number is the 1-based list index, so index 0 is matched
						// against position 1.
						if (list.get(j).getRefPosition() == i+1){
							MemberRecord referee = RefereeDao2.loadReferee(list.get(j).getRefereeId());
							infotext = infotext + " | <span style=\"color: red;\">" + referee.getLastName() + " " + referee.getFirstName() + " | " + referee.getWkfId();
							break;
						}
					}
					MonitorLogger.logMessage(infotext, 12);
				}
			}catch(Exception e2){};
			
		}
		if (list != null) list.clear();
		reflist.clear();
		
		
	}
	
}
