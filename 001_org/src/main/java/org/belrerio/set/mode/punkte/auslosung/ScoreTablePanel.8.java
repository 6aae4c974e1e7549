package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import org.jdom.Document;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.config.ReportConstants;

public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener,
org.belrerio.set.scoring.SetView, org.belrerio.set.scoring.ScoreListener, org.belrerio.set.scoring.EntryList {
	public Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private org.belrerio.set.model2.CategoryInfo category;
	private int poolNumber;
	private float baseScore = 0f;
	private int poolCount;

	HashMap<String, StyleEntry> athletesByName;
	private String[] reportTitles;
	private String[] reportNames;
	private String[] reportLabels;
	private org.belrerio.set.mode.punkte.auslosung.popup.DrawPopupMenu drawPopupMenu;
	private CompetitionSettings competition;
	public boolean active=false;

public Document buildStartOrder(){
	
	String header = "Ordine di Partenza "+category.getName();

	// Categories scored or judged without a course keep only the title, with neither course data
	// nor the judge appended.
	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isScoredWithoutCourse(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isJudgedWithoutCourse(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	// These type checks run one after another; a type matching none keeps the full course line
	// with obstacles, SCT, speed and length.
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	newheaders.add("#");
	newheaders.add("Binomio");
	newheaders.add("Nome");
	newheaders.add("Cognome");
	newheaders.add("Cane");
	newheaders.add("Associazone");
	newheaders.add("N° Pettorale");
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio =org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		// Column 1 holds the participant text; the parsed binomio id is matched against every
		// binomio of the category, and a later match would append a second set of cells.
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		subvec.add(sv.get(0));
		// Cells are only added inside the match branch, so exactly one matching binomio keeps the
		// row as wide as the seven headers.
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(binomio.get(j).getBinomioName());
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractFirstName(binomio.get(j).getHandlerName())));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractLastName(binomio.get(j).getHandlerName())));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
				subvec.add(binomio.get(j).getClubName());
			}
		}
		// Without a match the raw column 1 value stands in for the binomio name and the name, dog
		// and club cells stay blank, keeping seven cells per row.
		if(!binomiofound){
			subvec.add(sv.get(1));
			subvec.add("");
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		subvec.add(sv.get(2));
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

public void printStartOrder(){
	try {
		Document document = buildStartOrder();

		// The document is saved before the dialog opens, since the dialog is given the file name
		// "simpledata.xml" to read.
		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Ordine di Partenza",competition);
		
		
		// An empty name from reportTemplateName means no special template for this report and
		// competition, so the size-based choice applies.
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		// larger pools use a different report template
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
		
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

public Document buildJudgeSheet(){
	
	String header = "Foglio Aiuto Giudice "+category.getName();

	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isScoredWithoutCourse(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isJudgedWithoutCourse(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	
	String rifiutistr="Rifiuti";
	String erroristr="Errori";
	String tempo="Tempo";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)) {
		rifiutistr="Extra";
		erroristr="Penalia";
		
	}if(competition.getCompetitionType()==26) {
		 rifiutistr="Chiusura";
		 erroristr="Apertura";
		
	}if(((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45))) {
		// For types 31, 40 and 45 the three scoring headers are blank, but the columns remain so
		// every sheet has ten columns.
		rifiutistr="";
		erroristr="";
		tempo="";
	}
	
	
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	newheaders.add("#");
	newheaders.add("N° Pettorale");
	newheaders.add("Conduttore");
	newheaders.add("Associazone");
	newheaders.add("Cane");
	newheaders.add(erroristr);
	newheaders.add(rifiutistr);
	newheaders.add(tempo);
	newheaders.add("Eliminato");
	newheaders.add("Assente");
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio = org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		subvec.add(sv.get(0));
		subvec.add(sv.get(2));
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getHandlerName()));
				subvec.add(binomio.get(j).getClubName());
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
			}
		}
		// Three blanks stand in for handler, club and dog so the five empty scoring cells still
		// line up under their headers.
		if(!binomiofound){
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		// These five cells are left empty for the judge to fill in by hand: errors, refusals,
		// time, eliminated and absent.
		subvec.add("");
		subvec.add("");
		subvec.add("");
		subvec.add("");
		subvec.add("");
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

public void printJudgeSheet(){
	try {
		Document document = buildJudgeSheet();

		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Foglio Aiuto Giudice",competition);
		
		
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

public Document buildRanking(){
	
	String header = "Classifica "+category.getName();

	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isScoredWithoutCourse(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isJudgedWithoutCourse(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	
	String rifiutistr="Rifiuti";
	String erroristr="Errori";
	String penalità="Penalità";
	// Checks are separate ifs rather than else-if, so a later matching type would overwrite
	// earlier labels; the type sets here do not overlap, so at most one branch applies.
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)) {
		 rifiutistr="Extra";
		 erroristr="Penalita";
		 penalità="Punteggio";
		
	}if(competition.getCompetitionType()==26) {
		rifiutistr="Chiusura";
		 erroristr="Apertura";
		 penalità="Punteggio";
		
	}if(((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45))) {
		 rifiutistr="";
		 erroristr="";
		 penalità="Punteggio";
	}
	
	
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	
	// Types 31, 40 and 45 get headers built by ScoringRules; every other type uses the fixed
	// eleven-column layout that matches the eleven cells added in the non-31 row branch.
	if((competition.getCompetitionType()!=31)&&(competition.getCompetitionType()!=40)&&(competition.getCompetitionType()!=45)) {
	newheaders.add("Posizione");
	newheaders.add("Conduttore");
	newheaders.add("Cane");
	newheaders.add("Associazione");
	newheaders.add("Tempo [S]");
	newheaders.add("Velocità Media [M/S]");
	newheaders.add(erroristr);
	newheaders.add(rifiutistr);
	newheaders.add(penalità);
	newheaders.add("Qualifica");
	newheaders.add("Pettorale");
	} else {
		if(competition.getCompetitionType()==31) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillColumnHeads(category.getName(), newheaders);
			// The last two heads from fillColumnHeads are dropped and replaced by an empty column
			// and "Punteggio", keeping the header width equal to the nine cells each type 31 row
			// carries.
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("");
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
		if(competition.getCompetitionType()==40) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillOlfactoryColumnHeads(category.getName(), newheaders);
			// Three heads are dropped here and three fixed ones added; the data rows for this type
			// take the non-31 branch, so header and row width only agree if
			// fillOlfactoryColumnHeads supplies the matching count.
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
		if(competition.getCompetitionType()==45) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillTotalColumnHeads(category.getName(), newheaders);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
	}
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	// sort by rank column; rows without a numeric rank go last
	java.util.Collections.sort(formatdata, new java.util.Comparator() { 
		// Rows are compared by the float value of column 12, the rank; equal ranks keep their
		// relative order because Collections.sort is stable.
		public int compareRowsByRank(java.util.Vector<java.lang.Object> v1, java.util.Vector<java.lang.Object> v2) {
			java.lang.Float val1=java.lang.Float.valueOf("0.0");
			java.lang.Float val2=java.lang.Float.valueOf("0.0");
			try {
				// A rank cell that is not a number (empty, text) becomes 1000000 so the row sorts
				// after every ranked row; a null cell would throw NullPointerException instead,
				// which is not caught here.
				val1=java.lang.Float.valueOf(v1.get(12).toString());
			} catch(java.lang.NumberFormatException e) {
				val1=java.lang.Float.valueOf("1000000.0");
			}try {
				val2=java.lang.Float.valueOf(v2.get(12).toString());
			} catch(java.lang.NumberFormatException e) {
				val2=java.lang.Float.valueOf("1000000.0");
			}
			return val1.compareTo(val2);
		} 
		@Override
		public int compare(Object o1, Object o2) {
			return compareRowsByRank((java.util.Vector<java.lang.Object>)o1, (java.util.Vector<java.lang.Object>)o2);
		}
	});
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio =org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		// The ranking report's first column is the rank from column 12, taken after the sort, so
		// the printed order and the printed positions agree.
		subvec.add(sv.get(12));
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getHandlerName()));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
				subvec.add(binomio.get(j).getClubName());
			}
		}
		if(!binomiofound){
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		
		// Type 31 copies nine scoring cells so the row matches its header, which is built from
		// fillColumnHeads minus its last two entries plus four fixed ones; changing either side
		// alone shifts every later column.
		if(competition.getCompetitionType()==31) {
			
			subvec.add(sv.get(3));
			subvec.add(sv.get(4));
			subvec.add(sv.get(5));
			subvec.add(sv.get(6));
			subvec.add(sv.get(7));
			subvec.add(sv.get(9));
			subvec.add(sv.get(11));
			subvec.add(sv.get(8));
			subvec.add(sv.get(2));
		} else {
		subvec.add(sv.get(3));
		subvec.add(sv.get(4));
		try {
			// Columns 5 and 6 are shown as whole numbers, e.g. "3.0" becomes "3" and "2.7" becomes
			// "2"; if either cell does not parse, both raw values are added instead, so the row
			// still has the same number of cells as the header.
			subvec.add(""+(int)Double.parseDouble(""+sv.get(5)));
			subvec.add(""+(int)Double.parseDouble(""+sv.get(6)));
		} catch(Exception e1) {
			subvec.add(sv.get(5));
			subvec.add(sv.get(6));
		}
		subvec.add(sv.get(11));
		subvec.add(sv.get(8));
		subvec.add(sv.get(2));
		}
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

public void printRanking(){
	
	try {
		Document document = buildRanking();

		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Classifica",competition);
		
		
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

	public void exportResults(boolean sortbyrank) {
		try {
				// The header reads name, pool as number/count, entry count in brackets, then the
				// tatami title, e.g. "Pool 2/3 (14)"; it is only used for the plain table, since
				// the named reports build their own headers.
				String header = category.getName()+" "+org.belrerio.set.i18n2.Translator.translate("general.pool")+" "+poolNumber+"/"+poolCount+" ("+rows.size()+") "+getTatamiTitle();
				
				Document document=null;
				// The report chosen in the main frame decides which document is built; if it names
				// none of the three, the plain table with this panel's own column names is
				// exported.
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Ordine di Partenza")){
					document = buildStartOrder();
				}
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Foglio Aiuto Giudice")){
					document = buildJudgeSheet();
				}
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Classifica")){
					document = buildRanking();
				}
				if(document==null) {
				Vector<String> newheaders = columnNames;
				Vector<Vector<Object>> formatdata = getReportRows();
				// The optional sort uses the same rank rule as the ranking report: column 12 as a
				// float, non-numeric ranks last.
				if(sortbyrank){
				java.util.Collections.sort(formatdata, new java.util.Comparator() { 
					public int compareRowsByRank(java.util.Vector<java.lang.Object> v1, java.util.Vector<java.lang.Object> v2) {
						java.lang.Float val1=java.lang.Float.valueOf("0.0");
						java.lang.Float val2=java.lang.Float.valueOf("0.0");
						try {
							val1=java.lang.Float.valueOf(v1.get(12).toString());
						} catch(java.lang.NumberFormatException e) {
							val1=java.lang.Float.valueOf("1000000.0");
						}try {
							val2=java.lang.Float.valueOf(v2.get(12).toString());
						} catch(java.lang.NumberFormatException e) {
							val2=java.lang.Float.valueOf("1000000.0");
						}
						return val1.compareTo(val2);
					} 
					@Override
					public int compare(Object o1, Object o2) {
						return compareRowsByRank((java.util.Vector<java.lang.Object>)o1, (java.util.Vector<java.lang.Object>)o2);
					}
				});
				}
				document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdata, newheaders.toArray(), header,
						"");
				}

				// document is never null here, because the fallback always builds one.
				if (document!=null)
				org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





}
