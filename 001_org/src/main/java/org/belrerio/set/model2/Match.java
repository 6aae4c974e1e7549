/*
 * Describes one match: its number, category, pool, round and ring, two competitor names with call
 * and show-up times, and result and status text. Instances sort by start time through compareTo.
 * Alias methods at the end expose the same fields under other names. Several of those names differ
 * from the field they reach, so check an alias's target before relying on it.
 */
package org.belrerio.set.model2;

public class Match implements Comparable {
	private int matchNumber=0;
	private int catId=0;
	private int pool=0;
	/**
	 * fieldPos, fieldPosOld and tableType start at -1 while the other numbers start at 0, so a 0
	 * set by a caller stays distinct from the initial value.
	 */
	private int fieldPos=-1;
	private int fieldPosOld=-1;
	private int round=0;
	private int catMatchNumber=0;
	private int tableType=-1;
	private int callMatch=0;
	private int callMatch2=0;
	private int hideMatch=0;
	private String callTime="";
	private String name1="";
	private String name2="";
	private String callTime2="";
	private String showUpTime="";
	private String showUpTime2="";
	private int matchNumberShow=0;
	private int ring=0;
	private int winner=0;
	private String winnerBy="";
	private String result="";
	private String startTime="";
	private int matchFormPrinted=0;
	private String resultStatus="";
	private String scheduleStatus="";


	public int getMatchNumber() {
		return matchNumber;
	}
	public void setMatchNumber(int matchnumber) {
		this.matchNumber = matchnumber;
	}
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catid) {
		this.catId = catid;
	}
	public int getPool() {
		return pool;
	}
	public void setPool(int pool) {
		this.pool = pool;
	}
	public int getFieldPos() {
		return fieldPos;
	}
	public void setFieldPos(int fieldpos) {
		this.fieldPos = fieldpos;
	}
	public int getFieldPosOld() {
		return fieldPosOld;
	}
	public void setFieldPosOld(int fieldposold) {
		this.fieldPosOld = fieldposold;
	}	
	
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public int getCatMatchNumber() {
		return catMatchNumber;
	}
	public void setCatMatchNumber(int catmatchnumber) {
		this.catMatchNumber = catmatchnumber;
	}
	public int getTableType() {
		return tableType;
	}
	public void setTableType(int tabletype) {
		this.tableType = tabletype;
	}
	public int getCallMatch() {
		return callMatch;
	}
	public void setCallMatch(int callmatch) {
		this.callMatch = callmatch;
	}
	public int getHideMatch() {
		return hideMatch;
	}
	public void setHideMatch(int hidematch) {
		this.hideMatch = hidematch;
	}	
	
	public String getCallTime() {
		return callTime;
	}
	public void setCallTime(String calltime) {
		this.callTime = calltime;
	}
	public String getName1() {
		return name1;
	}
	public void setName1(String name1) {
		this.name1 = name1;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public String getCallTime2() {
		return callTime2;
	}
	public void setCallTime2(String calltime2) {
		this.callTime2 = calltime2;
	}
	
	public int getCallMatch2() {
		return callMatch2;
	}
	public void setCallMatch2(int callmatch2) {
		this.callMatch2 = callmatch2;
	}
	
	public String getShowUpTime() {
		return showUpTime;
	}
	public void setShowUpTime(String showuptime) {
		this.showUpTime = showuptime;
	}
	
	public String getShowUpTime2() {
		return showUpTime2;
	}
	public void setShowUpTime2(String showuptime2) {
		this.showUpTime2 = showuptime2;
	}	
	
	public int getMatchNumberShow() {
		return matchNumberShow;
	}
	public void setMatchNumberShow(int matchnumber_show) {
		this.matchNumberShow = matchnumber_show;
	}
	public int getRing() {
		return ring;
	}
	public void setRing(int ring) {
		this.ring = ring;
	}

	public int getWinner() {
		return winner;
	}
	public void setWinner(int winner) {
		this.winner = winner;
	}
	public String getWinnerBy() {
		return winnerBy;
	}
	public void setWinnerBy(String winner_by) {
		this.winnerBy = winner_by;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String starttime) {
		this.startTime = starttime;
	}
	public int getMatchFormPrinted() {
		return matchFormPrinted;
	}
	public void setMatchFormPrinted(int matchformprinted) {
		this.matchFormPrinted = matchformprinted;
	}
	
	/**
	 * Compares the start-time strings character by character, so the order is chronological only
	 * when all times share one fixed-width format; for example "9:30" sorts after "10:00" because
	 * '9' comes after '1'. A null start time on either side throws a NullPointerException.
	 */
	public int compareByStartTime(Match o) {
        return (this.getStartTime()).compareTo(o.getStartTime());
    }

	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getScheduleStatus() {
		return scheduleStatus;
	}
	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}
	
	
	/**
	 * The argument is cast to Match, so comparing with any other type throws ClassCastException;
	 * sorting a list of matches uses this start-time order.
	 */
	public int compareTo(Object o) {
		return this.compareByStartTime((Match)o);
	}

	// ---- call forms used by the callers for the members above
	public int getNumber() { return getMatchNumber(); }
	/**
	 * setNumber writes matchNumber, while getPairNumber reads catMatchNumber and getDisplayNumber
	 * reads matchNumberShow, so these are three separate numbers.
	 */
	public void setNumber(int number) { setMatchNumber(number); }
	public int getCategoryId() { return getCatId(); }
	public void setCategoryId(int catid) { setCatId(catid); }
	public int getFieldPosition() { return getFieldPos(); }
	public int getOldFieldPos() { return getFieldPosOld(); }
	public int getPairNumber() { return getCatMatchNumber(); }
	public int getDisplayNumber() { return getMatchNumberShow(); }
	public int getHidden() { return getHideMatch(); }
	public int getPrinted() { return getMatchFormPrinted(); }
	public String getFirstAthlete() { return getName1(); }
	public String getSecondAthlete() { return getName2(); }
	/**
	 * getNameA and getFirstAthlete both return name1, and getNameB and getSecondAthlete both
	 * return name2.
	 */
	public String getNameA() { return getName1(); }
	public String getNameB() { return getName2(); }
	public String getFirstCallTime() { return getCallTime(); }
	public String getSecondCallTime() { return getCallTime2(); }
	/**
	 * The call-status aliases return the integer callMatch and callMatch2 fields, not the
	 * call-time strings.
	 */
	public int getFirstCallStatus() { return getCallMatch(); }
	public int getSecondCallStatus() { return getCallMatch2(); }
	public String getStartDate() { return getStartTime(); }
	/** The show-up time stops the call countdown of a competitor. */
	public String getFirstEndTime() { return getShowUpTime(); }
	public String getSecondEndTime() { return getShowUpTime2(); }
	/**
	 * getPhaseName returns the integer matchNumberShow, the same value as getDisplayNumber.
	 */
	public int getPhaseName() { return getMatchNumberShow(); }
	/**
	 * setPhase writes fieldPos and setNextPhase writes fieldPosOld, so they change what
	 * getFieldPosition and getOldFieldPos return.
	 */
	public void setPhase(int fieldpos) { setFieldPos(fieldpos); }
	public void setNextPhase(int fieldposold) { setFieldPosOld(fieldposold); }
	/**
	 * setResultState writes tableType, setFightNumber writes catMatchNumber, and setState writes
	 * scheduleStatus, not resultStatus.
	 */
	public void setResultState(int tabletype) { setTableType(tabletype); }
	public void setFightNumber(int catmatchnumber) { setCatMatchNumber(catmatchnumber); }
	public void setState(String status) { setScheduleStatus(status); }
}
