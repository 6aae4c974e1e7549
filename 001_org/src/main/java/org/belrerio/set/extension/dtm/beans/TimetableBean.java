/*
 * Models one timetable block of an event and serves it both as a database row and as an agenda
 * appointment. A block is either a category with its entries and match time or, for type 5, a
 * free-text comment. The constructor copies the column values and, for stored rows, places the
 * block on the agenda. The agenda setters then turn agenda dates back into a real start time, end
 * time and match area, using DTMUtil and the event held by DTMMaster. Persistence comes as
 * prepared statements bound from the getters or as literal SQL strings built by concatenation, and
 * the summary text is rebuilt from the fields on each call.
 */
package org.belrerio.set.extension.dtm.beans;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Calendar;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.belrerio.set.extension.dtm.controller.DTMController;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour.AppointmentRegularBodyPane;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.extension.dtm.util.TimestampUtil;

public class TimetableBean extends DTMBean implements Agenda.Appointment{

	private int id;
	private int vernr;
	/**
	 * Calendar day of the block. The agenda setters convert times and recompute the match area
	 * only while it is non-null.
	 */
	private Date date;
	private int tatamis;
	private int knr;
	private String catname;
	private String sex;
	private int type;
	/**
	 * Match area number. Besides setTatami, both agenda setters overwrite it with the area derived
	 * from the agenda date.
	 */
	private int tatami;
	private int pool;
	private int pools;
	private int entries;
	private int fighttime;
	private boolean edited;
	private String color;
	/**
	 * Real start and end. getCatDuration, getSummary and the constructor's description all read
	 * them, so they must be set before those run.
	 */
	private Timestamp starttime;
	private Timestamp endtime;
	private String comment;

	private int matchnumber = 0;
	
	/**
	 * Leaves every field at its default, sets no controller and places nothing on the agenda; only
	 * the property initializers, such as wholeDay false, apply.
	 */
	public TimetableBean() {
		
	}
	
	
	/**
	 * All values are assigned and the controller set before any agenda setter runs, because those
	 * setters read date to convert times. A zero id marks a block with no stored row: starttime
	 * and endtime are then not read, and the agenda start and end stay null.
	 */
	public TimetableBean(int id, int vernr, Date date, int tatamis, int knr, String catname, String sex, int type,
			int tatami, int pool, int pools, int entries, int fighttime, boolean edited, String color,
			Timestamp starttime, Timestamp endtime, String comment, DTMController controller, int matchnumber) {
		this.id = id;
		this.vernr = vernr;
		this.date = date;
		this.tatamis = tatamis;
		this.knr = knr;
		this.catname = catname;
		this.sex = sex;
		this.type = type;
		this.tatami = tatami;
		this.pool = pool;
		this.pools = pools;
		this.entries = entries;
		this.fighttime = fighttime;
		this.edited = edited;
		this.color = color;
		this.starttime = starttime;
		this.endtime = endtime;
		this.comment = comment;
		this.matchnumber = matchnumber;
		setController(controller);
		
		if(id != 0){
			//the agenda position encodes the match area in its date
			this.setStartLocalDateTime(DTMUtil.getFakeLocalDateTime(tatami, starttime.toLocalDateTime(), DTMMaster.getInstance().getEvent()));
			// The end is set after the start because setEndLocalDateTime compares its day with the
			// agenda start already stored. When date is non-null, both setters also overwrite
			// starttime, endtime and tatami with converted values.
			this.setEndLocalDateTime(DTMUtil.getFakeLocalDateTime(tatami, endtime.toLocalDateTime(), DTMMaster.getInstance().getEvent()));
			// Built after the setters ran, so it shows the timestamps as they stand after
			// conversion.
			this.setDescription(starttime.toString() + " - " + endtime.toString() +"(Duration: "+getFormattedCatDuration()+", Matchtime: "+fighttime+")");
		}
		
		this.setWholeDay(false);
		this.setLocation("Match Area: "+tatami);
		// The color string is used as the style class of the appointment group that colors the
		// block.
		this.setAppointmentGroup(new Agenda.AppointmentGroupImpl().withStyleClass(color));
	}

	
	
	/**
	 * Orders by start time, descending: a block starting at 09:00 compared with one at 10:00
	 * returns 1, so later starts sort first. The argument is cast to TimetableBean, so any other
	 * type throws ClassCastException, and both start times must be non-null.
	 */
	@Override
    public int compareTo(Object bean) {
		if (this.getStarttime().before(((TimetableBean)bean).getStarttime())) {
    		return 1;
    	}else{
    		if(this.getStarttime().equals(((TimetableBean)bean).getStarttime())){
    			return 0;
    		}else{
    			return -1;
    		}
    	}
	}


	@Override
	public PreparedStatement insertStmt(Connection conn) {
		// Resetting the field makes a failed prepareStatement yield null instead of a statement
		// left from an earlier call.
		pstmt = null;
		int edited;
		// The edited column holds 1 or 0 rather than a boolean.
		if(this.isEdited()){
			edited = 1;
		}else{
			edited = 0;
		}
		
		String pstmtString = 
				"INSERT INTO timetable (vernr,date,tatamis,knr,catname,sex,type,tatami,pool,pools,entries,fighttime,edited,color,starttime,endtime,comment,matchnumber) VALUES "
				+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		// Parameter indexes follow the column list one to one, 18 in all, so a new column needs a
		// name, a placeholder and a setter with the next index. On SQLException the trace is
		// printed and the statement is returned as far as binding got, or null if preparing
		// failed, so callers must check before executing.
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getVernr());
			pstmt.setDate(2, this.getDate());
			pstmt.setInt(3, this.getTatamis());
			pstmt.setInt(4, this.getKnr());
			pstmt.setString(5, this.getCatname());
			pstmt.setString(6, this.getSex());
			pstmt.setInt(7, this.getType());
			pstmt.setInt(8, this.getTatami());
			pstmt.setInt(9, this.getPool());
			pstmt.setInt(10, this.getPools());
			pstmt.setInt(11, this.getEntries());
			pstmt.setInt(12, this.getFighttime());
			pstmt.setInt(13, edited);
			pstmt.setString(14, this.getColor());
			pstmt.setTimestamp(15, this.getStarttime());
			pstmt.setTimestamp(16, this.getEndtime());
			pstmt.setString(17, this.getComment());
			pstmt.setInt(18, this.getMatchnumber());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pstmt;
		
	}


	@Override
	public PreparedStatement updateStmt(Connection conn) {
		pstmt = null;
		int edited;
		if(this.isEdited()){
			edited = 1;
		}else{
			edited = 0;
		}
		String pstmtString = 
				"UPDATE timetable SET " +
				"vernr = ?," +
				"date = ?, " +
				"tatamis = ?," +
				"knr = ?," +
				"catname = ?," +
				"sex = ?," +
				"type = ?," +
				"tatami = ?," +
				"pool = ?," +
				"pools = ?," +
				"entries = ?," +
				"fighttime = ?," +
				"edited = ?," +
				"color = ?," +
				"starttime = ?," +
				"endtime = ?," +
				"comment = ?, " +
				"matchnumber = ?" +
				" WHERE id = ?;";
			
		// Indexes 1 to 18 match insertStmt. The id is bound last, as 19, for the WHERE clause, so
		// a block with id 0 changes only a row that has id 0.
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getVernr());
			pstmt.setDate(2, this.getDate());
			pstmt.setInt(3, this.getTatamis());
			pstmt.setInt(4, this.getKnr());
			pstmt.setString(5, this.getCatname());
			pstmt.setString(6, this.getSex());
			pstmt.setInt(7, this.getType());
			pstmt.setInt(8, this.getTatami());
			pstmt.setInt(9, this.getPool());
			pstmt.setInt(10, this.getPools());
			pstmt.setInt(11, this.getEntries());
			pstmt.setInt(12, this.getFighttime());
			pstmt.setInt(13, edited);
			pstmt.setString(14, this.getColor());
			pstmt.setTimestamp(15, this.getStarttime());
			pstmt.setTimestamp(16, this.getEndtime());
			pstmt.setString(17, this.getComment());
			pstmt.setInt(18, this.getMatchnumber());
			pstmt.setInt(19, this.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pstmt;
		
	}


	/**
	 * Removes the row by id alone, with the same error handling as insertStmt.
	 */
	@Override
	public PreparedStatement deleteStmt(Connection conn) {
		pstmt = null;
		String pstmtString = "DELETE FROM timetable WHERE id = ?;";
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pstmt;
	}
	
	//doubles single quotes so text values stay inside their SQL literal
	private static String escape(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Literal SQL for the same row as insertStmt. Numbers are written bare, date as yyyy-mm-dd and
	 * timestamps via Timestamp.toString inside quotes. Text passes through escape, so O'Neil
	 * becomes O''Neil. A null sex, color or comment becomes the quoted word null, while catname
	 * comes from getCatname and becomes ''. matchnumber is written quoted.
	 */
	@Override
	public String getInsertString(){
		int edited;
		if(this.isEdited()){
			edited = 1;
		}else{
			edited = 0;
		}
		
		return "INSERT INTO timetable (vernr,date,tatamis,knr,catname,sex,type,tatami,pool,pools,entries,fighttime,edited,color,starttime,endtime,comment,matchnumber) VALUES "
				+ "("+this.getVernr()+",'" +this.getDate()+"',"+this.getTatamis() + "," +this.getKnr()+",'"+escape(this.getCatname())+"','"+escape(this.getSex())+"',"
				+this.getType()+","+this.getTatami()+","+this.getPool()+","+this.getPools()+","+this.getEntries()+"," 
				+this.getFighttime()+","+edited+",'"+escape(this.getColor())+"','"+this.getStarttime()+"','"+this.getEndtime()+"','"+escape(this.getComment())+"','"+this.getMatchnumber()+"');";
	}

	/**
	 * Literal counterpart of updateStmt, with the same quoting rules as getInsertString and the
	 * row picked by the unquoted id.
	 */
	@Override
	public String getUpdateString(){
		int edited;
		if(this.isEdited()){
			edited = 1;
		}else{
			edited = 0;
		}
		
		return "UPDATE timetable SET " +
				"vernr = "+this.getVernr()+"," +
				"date = '"+this.getDate()+"', " +
				"tatamis = "+this.getTatamis()+"," +
				"knr = "+this.getKnr()+"," +
				"catname = '"+escape(this.getCatname())+"'," +
				"sex = '"+escape(this.getSex())+"'," +
				"type = "+this.getType()+"," +
				"tatami = "+this.getTatami()+"," +
				"pool = "+this.getPool()+"," +
				"pools = "+this.getPools()+"," +
				"entries = "+this.getEntries()+"," +
				"fighttime = "+this.getFighttime()+"," +
				"edited = "+edited+"," +
				"color = '"+escape(this.getColor())+"'," +
				"starttime = '"+this.getStarttime()+"'," +
				"endtime = '"+this.getEndtime()+"'," +
				"comment = '"+escape(this.getComment())+"'," +
				"matchnumber = '"+this.getMatchnumber()+"'" +
				" WHERE id = "+this.getId()+";";
	}

	@Override
	public String getDeleteString(){
		return "DELETE FROM timetable WHERE id = "+this.getId()+";";
	}
	
	/**
	 * Holds the agenda pane that draws this appointment. This class only stores it and hands it
	 * out.
	 */
	public ObjectProperty<AppointmentRegularBodyPane> regularBodyPaneProperty() { return regularBodyPaneProperty; }

    private final ObjectProperty<AppointmentRegularBodyPane> regularBodyPaneProperty = new SimpleObjectProperty<>(this, "regularBodyPane");

    public AppointmentRegularBodyPane getRegularBodyPane() { return regularBodyPaneProperty.getValue(); }

    public void setRegularBodyPane(AppointmentRegularBodyPane value) { regularBodyPaneProperty.setValue(value); }
	
    public TimetableBean withRegularBodyPane(AppointmentRegularBodyPane value) {
        setRegularBodyPane(value);
        return this;
    }
    
	
    
    
	/**
	 * The Calendar-based start and end properties are stored on their own and are not synchronized
	 * with starttime, endtime or the LocalDateTime properties.
	 */
	public ObjectProperty<Calendar> startTimeProperty() { return startTimeObjectProperty; }

    private final ObjectProperty<Calendar> startTimeObjectProperty = new SimpleObjectProperty<>(this, "startTime");

    public Calendar getStartTime() { return startTimeObjectProperty.getValue(); }

    public void setStartTime(Calendar value) { startTimeObjectProperty.setValue(value); }

    public TimetableBean withStartTime(Calendar value) {
        setStartTime(value);
        return this;
    }
	
	
	
	public ObjectProperty<Calendar> endTimeProperty() { return endTimeObjectProperty; }

    private final ObjectProperty<Calendar> endTimeObjectProperty = new SimpleObjectProperty<>(this, "endTime");

    public Calendar getEndTime() { return endTimeObjectProperty.getValue(); }

    public void setEndTime(Calendar value) { endTimeObjectProperty.setValue(value); }

    public TimetableBean withEndTime(Calendar value) {
        setEndTime(value);
        return this;
    }
	
	
    
    
    
    /**
     * Agenda position of the start. Its date carries the match area, so it differs from the real
     * starttime whenever the area mapping moves the day.
     */
    public ObjectProperty<LocalDateTime> startLocalDateTime() { return startLocalDateTime; }

    private final ObjectProperty<LocalDateTime> startLocalDateTime = new SimpleObjectProperty<>(this, "startLocalDateTime");

    @Override
    public LocalDateTime getStartLocalDateTime() { return startLocalDateTime.getValue(); }

    /**
     * The raw agenda value is stored first. With date set, the real time and the match area are
     * both derived from it relative to the event, and starttime is replaced. Without date only the
     * property changes. Unlike the end setter, an area of 0 is kept here.
     */
    @Override
    public void setStartLocalDateTime(LocalDateTime value) {
       this.startLocalDateTime.setValue(value);
       if(this.getDate() != null){
    	   LocalDateTime realValue = DTMUtil.getRealLocalDateTime(DTMUtil.asLocalDate(this.getDate()), value, DTMMaster.getInstance().getEvent());
    	   this.setTatami(DTMUtil.getAreaNumber(DTMUtil.asLocalDate(this.getDate()), value.toLocalDate(), DTMMaster.getInstance().getEvent()));

    	   this.setStarttime(Timestamp.valueOf(realValue));
       }
    }

    public TimetableBean withStartLocalDateTime(LocalDateTime value) {
        setStartLocalDateTime(value);
        return this;
    }
	
	
    public ObjectProperty<LocalDateTime> endLocalDateTimeProperty() { return endLocalDateTimeProperty; }

    private final ObjectProperty<LocalDateTime> endLocalDateTimeProperty = new SimpleObjectProperty<>(this, "endLocalDateTimeProperty");

    @Override
    public LocalDateTime getEndLocalDateTime() { return endLocalDateTimeProperty.getValue(); }

    /**
     * Same conversion as the start setter, with two extra rules: an end on a later day is clamped
     * first, and an area of 0 is raised. Because of the clamp, realValue and the area are computed
     * from the clamped value, not the argument.
     */
    @Override
    public void setEndLocalDateTime(LocalDateTime value) {
       this.endLocalDateTimeProperty.setValue(value);
       if(this.getDate() != null){
    	   // The check is on the property object; the clamp below also needs its value, which the
    	   // constructor provides by setting the start first.
    	   if(startLocalDateTime != null){
    		   //prüfe ob am nächsten Tag endet
	    	   if(this.endLocalDateTimeProperty.getValue().getDayOfYear() > this.startLocalDateTime.getValue().getDayOfYear()){
	    		   //setze die Endzeit auf den Starttag 23:55
	        	   value = LocalDateTime.of(this.startLocalDateTime.getValue().getYear(), 
	        			   					this.startLocalDateTime.getValue().getMonth(), 
	        			   					this.startLocalDateTime.getValue().getDayOfMonth(), 23, 55);
	        	   // Example: agenda start on day 61 at 22:00 and end on day 62 at 00:30 give an
	        	   // end of day 61 at 23:55. The property is updated too, so the agenda shows the
	        	   // clamped end.
	        	   this.endLocalDateTimeProperty.setValue(value);
	           }
    	   }
    	   LocalDateTime realValue = DTMUtil.getRealLocalDateTime(DTMUtil.asLocalDate(this.getDate()), value, DTMMaster.getInstance().getEvent());
    	   this.setTatami(DTMUtil.getAreaNumber(DTMUtil.asLocalDate(this.getDate()), value.toLocalDate(), DTMMaster.getInstance().getEvent()));
    	   // An area of 0 from the date mapping is replaced by 1, so the end is stored with a
    	   // numbered match area.
    	   if(this.getTatami() == 0){
    		   this.setTatami(1);
    	   }
           this.setEndtime(Timestamp.valueOf(realValue));
       }
    }

    public TimetableBean withEndLocalDateTime(LocalDateTime value) {
        setEndLocalDateTime(value);
        return this;
    }
	
	
    
	
    public ObjectProperty<Boolean> wholeDayProperty() { return wholeDayObjectProperty; }

    /**
     * Starts false, and the constructor sets false again, so blocks appear as timed appointments.
     */
    private final ObjectProperty<Boolean> wholeDayObjectProperty = new SimpleObjectProperty<>(this, "wholeDay", false);

    @Override
    public Boolean isWholeDay() { return wholeDayObjectProperty.getValue(); }

    @Override
    public void setWholeDay(Boolean value) { wholeDayObjectProperty.setValue(value); }

    public TimetableBean withWholeDay(Boolean value) {
        setWholeDay(value);
        return this;
    }
	
	
	public ObjectProperty<String> summaryProperty() { return summaryObjectProperty; }

    private final ObjectProperty<String> summaryObjectProperty = new SimpleObjectProperty<>(this, "summary");

    /**
     * The text is rebuilt from the fields on each call, so a value passed to setSummary is stored
     * in the property but not shown here. Example: catname U18 with 12 entries, running from 10:00
     * to 11:30, gives a first line of "U18 (12)" and a duration of "01:30" on the second. The
     * third line is the match time formatted by DTMUtil, and " (edited)" is appended to the second
     * line when edited is set.
     */
    @Override
    public String getSummary() {
    	//type 5 entries show their comment instead of a category
    	if(type != 5){
    		String edt = edited?" (edited)":"";
    		return catname+" ("+entries+")\n"+TimestampUtil.getHoursAndMinutes(starttime)+" - "+TimestampUtil.getHoursAndMinutes(endtime)+" ("+this.getFormattedCatDuration()+")"+edt+"\nMatchtime: "+DTMUtil.getFormattedTimeHHMMSS(fighttime);
    	}else{
    		return comment + "\n"+TimestampUtil.getHoursAndMinutes(starttime)+" - "+TimestampUtil.getHoursAndMinutes(endtime)+" ("+this.getFormattedCatDuration()+")";    		
    	}
    }

    @Override
    public void setSummary(String value) { summaryObjectProperty.setValue(value); }

    public TimetableBean withSummary(String value) {
        setSummary(value);
        return this;
    }
    

    
    
    public ObjectProperty<String> descriptionProperty() { return descriptionObjectProperty; }

    private final ObjectProperty<String> descriptionObjectProperty = new SimpleObjectProperty<>(this, "description");

    @Override
    public String getDescription() { return descriptionObjectProperty.getValue(); }

    @Override
    public void setDescription(String value) { descriptionObjectProperty.setValue(value); }

    public TimetableBean withDescription(String value) {
        setDescription(value);
        return this;
    }
    

    
    public ObjectProperty<String> locationProperty() { return locationObjectProperty; }

    private final ObjectProperty<String> locationObjectProperty = new SimpleObjectProperty<>(this, "location");

    @Override
    public String getLocation() { return locationObjectProperty.getValue(); }

    @Override
    public void setLocation(String value) { locationObjectProperty.setValue(value); }

    public TimetableBean withLocation(String value) {
        setLocation(value);
        return this;
    }

    public ObjectProperty<Agenda.AppointmentGroup> appointmentGroupProperty() { return appointmentGroupObjectProperty; }

    private final ObjectProperty<Agenda.AppointmentGroup> appointmentGroupObjectProperty = new SimpleObjectProperty<>(this, "appointmentGroup");

    @Override
    public Agenda.AppointmentGroup getAppointmentGroup() { return appointmentGroupObjectProperty.getValue(); }

    @Override
    public void setAppointmentGroup(Agenda.AppointmentGroup value) { appointmentGroupObjectProperty.setValue(value); }

    public TimetableBean withAppointmentGroup(Agenda.AppointmentGroup value) {
        setAppointmentGroup(value);
        return this;
    }
	
	
	
	
	
	
	/**
	 * Same type 5 split as getSummary, but reading the raw field, so a null catname prints as null
	 * here while getCatname returns an empty string.
	 */
	@Override
	public String toString(){
		if(this.getType() == 5){
			return this.comment;
		}else{
			return this.catname;
		}
	}
	
	/**
	 * Takes the millisecond difference and divides by 1000. For example, 10:00 to 11:30 is
	 * 5,400,000 ms, which gives 5400 s. Both timestamps must be set.
	 */
	public int getCatDuration(){
		return (int)(endtime.getTime()-starttime.getTime())/1000;
	}

	/**
	 * Formats as hh:mm and drops the seconds. For 5400 s: 1 hour, remainder 1800, so 30 minutes,
	 * giving "01:30". Hours of 100 or more simply print more digits.
	 */
	public String getFormattedCatDuration(){
		int seconds = this.getCatDuration();
		int hours = seconds / 3600;
		int remainder = seconds % 3600;
		int minutes = remainder / 60;
		int secs = remainder % 60;
		
        return (hours<10?"0":"") + hours + ":" + (minutes<10?"0":"") + minutes;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getVernr() {
		return vernr;
	}

	public void setVernr(int vernr) {
		this.vernr = vernr;
	}
	
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public int getTatamis() {
		return tatamis;
	}
	public void setTatamis(int tatamis) {
		this.tatamis = tatamis;
	}
	
	public int getKnr() {
		return knr;
	}

	public void setKnr(int knr) {
		this.knr = knr;
	}

	public int getTatami() {
		return tatami;
	}
	
	/**
	 * Also called by both agenda setters, so a value set here is replaced the next time the block
	 * is moved on the agenda.
	 */
	public void setTatami(int tatami) {
		this.tatami = tatami;
	}
	
	public int getFighttime() {
		return fighttime;
	}

	public void setFighttime(int fighttime) {
		this.fighttime = fighttime;
	}

	public Timestamp getStarttime() {
		return starttime;
	}

	public void setStarttime(Timestamp starttime) {
		this.starttime = starttime;
	}

	public Timestamp getEndtime() {
		return endtime;
	}

	public void setEndtime(Timestamp endtime) {
		this.endtime = endtime;
	}
	
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * The only getter here that replaces null, returning an empty string; both statement builders
	 * and getInsertString bind this value.
	 */
	public String getCatname() {
		if(catname == null){
			return "";
		}
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPools() {
		return pools;
	}

	public void setPools(int pools) {
		this.pools = pools;
	}

	public int getPool() {
		return pool;
	}

	public void setPool(int pool) {
		this.pool = pool;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getEntries() {
		return entries;
	}

	public void setEntries(int entries) {
		this.entries = entries;
	}


	/**
	 * Shown as " (edited)" in the summary and stored as 1 or 0 by all four write builders.
	 */
	public boolean isEdited() {
		return edited;
	}


	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Stays 0 unless the full constructor or setMatchnumber supplies a value.
	 */
	public int getMatchnumber() {
		return matchnumber;
	}


	public void setMatchnumber(int matchnumber) {
		this.matchnumber = matchnumber;
	}
	
}
