/*
 * Holds the data of one startlist row as plain strings and ints and gives it two orderings. Its
 * natural ordering sorts by category name and then by entry time in milliseconds, and the shared
 * categoryOrder comparator sorts by category name, then heat, then lane. An entry is either filled
 * field by field through setters or read from a ResultSet whose column labels match the aliases of
 * the registration query in StartlistExport. Nothing is computed or checked on set, so each getter
 * returns exactly what was last stored.
 */
package org.belrerio.set.finswimming.export;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;

public class StartlistEntry implements Comparable {

  /**
   * Every String field starts as an empty string, so getters return "" rather than null until
   * something is set. A setter or the ResultSet constructor can still store null, because JDBC
   * getString returns null for an SQL NULL column.
   */
  private String         name          = "";
  private String         nnr           = "";
  private String         category      = "";
  private String         knr           = "";
  private String         club          = "";
  private String         nation        = "";
  private String         checkComment  = "";
  private String         wkfId         = "";
  private String         team          = "";
  private String         entryTime     = "";
  private String         birthYear     = "";
  private String         nationCode    = "";
  private String         gender        = "";
  private String         ageFrom       = "";
  private String         ageUpper      = "";
  private String         sex           = "";
  private String         teamFlag      = "";
  private String         timeFormatted = "";
  /**
   * Entry time in milliseconds, used by compareByTime within one category; the default 0 sorts
   * ahead of any positive time.
   */
  private int            timeMs        = 0;
  private int            seeding       = 0;

  /** Heat */
  private int            heat          = 0;

  /** Lane */
  private int            lane          = 0;

  private int            outOfRace     = 0;
  private int            teamId        = 0;
  
  // draw sub mode info
  private int drawSubMode=-1;

  public StartlistEntry() {

  }

  /**
   * Reads only eleven labelled columns; entry time, nation, knr, gender, the age bounds, heat,
   * lane and timeMs keep their defaults. An SQLException is caught and dropped, so columns read
   * before the failing one stay set and the rest keep their previous values, and the caller gets
   * no signal.
   */
  public StartlistEntry(final ResultSet rs) {
    try {
      this.setCategory(rs.getString("kategorie"));
      this.setTeamFlag(rs.getString("kategoryteam"));
      this.setTeam(rs.getString("catteam"));
      this.setSex(rs.getString("katsex"));
      this.setWkfId(rs.getString("wkfid"));
      this.setNnr(rs.getString("nnr"));
      this.setClub(rs.getString("verein"));
      this.setName(rs.getString("name"));
      this.setBirthYear(rs.getString("geburt"));
      this.setNationCode(rs.getString("natkurz"));
      this.setCheckComment(rs.getString("checkcomentry"));
    }
    catch (final SQLException ex) {};
  }

  public String getName() {
    return this.name;
  }

  public void setName(final String name) {
    this.name=name;
  }

  public String getNnr() {
    return this.nnr;
  }

  public void setNnr(final String nnr) {
    this.nnr=nnr;
  }

  public String getCategory() {
    return this.category;
  }

  public void setCategory(final String kategorie) {
    this.category=kategorie;
  }

  public String getKnr() {
    return this.knr;
  }

  public void setKnr(final String knr) {
    this.knr=knr;
  }

  public String getClub() {
    return this.club;
  }

  public void setClub(final String verein) {
    this.club=verein;
  }

  public String getNation() {
    return this.nation;
  }

  public void setNation(final String nation) {
    this.nation=nation;
  }

  public String getCheckComment() {
    return this.checkComment;
  }

  public void setCheckComment(final String checkcomentry) {
    this.checkComment=checkcomentry;
  }

  public String getWkfId() {
    return this.wkfId;
  }

  public void setWkfId(final String wkfid) {
    this.wkfId=wkfid;
  }

  public String getTeam() {
    return this.team;
  }

  public void setTeam(final String catteam) {
    this.team=catteam;
  }

  public String getEntryTime() {
    return this.entryTime;
  }

  public void setEntryTime(final String nenntime) {
    this.entryTime=nenntime;
  }

  public String getBirthYear() {
    return this.birthYear;
  }

  public void setBirthYear(final String geburt) {
    this.birthYear=geburt;
  }

  public String getNationCode() {
    return this.nationCode;
  }

  public void setNationCode(final String natkurz) {
    this.nationCode=natkurz;
  }

  public String getGender() {
    return this.gender;
  }

  public void setGender(final String geschlecht) {
    this.gender=geschlecht;
  }

  public String getAgeFrom() {
    return this.ageFrom;
  }

  public void setAgeFrom(final String alterVon) {
    this.ageFrom=alterVon;
  }

  public String getAgeUpper() {
    return this.ageUpper;
  }

  public void setAgeUpper(final String alternichtmehr) {
    this.ageUpper=alternichtmehr;
  }

  public String getSex() {
    return this.sex;
  }

  public void setSex(final String katsex) {
    this.sex=katsex;
  }

  public String getTeamFlag() {
    return this.teamFlag;
  }

  public void setTeamFlag(final String kategoryteam) {
    this.teamFlag=kategoryteam;
  }

  public int getSeeding() {
    return this.seeding;
  }

  public void setSeeding(final int seeding) {
    this.seeding=seeding;
  }

  public int getHeat() {
    return this.heat;
  }

  public void setHeat(final int heat) {
    this.heat=heat;
  }

  public int getLane() {
    return this.lane;
  }

  public void setLane(final int lane) {
    this.lane=lane;
  }

  public String getTimeFormatted() {
    return this.timeFormatted;
  }

  public void setTimeFormatted(final String timeFormatted) {
    this.timeFormatted=timeFormatted;
  }

  public int getTimeMs() {
    return this.timeMs;
  }

  public void setTimeMs(final int timeMs) {
    this.timeMs=timeMs;
  }

  public int getOutOfRace() {
    return this.outOfRace;
  }

  public void setOutOfRace(final int outOfRace) {
    this.outOfRace=outOfRace;
  }

  public int getTeamId() {
    return this.teamId;
  }

  public void setTeamId(final int teamId) {
    this.teamId=teamId;
  }
  
  
  public int getDrawSubMode() {
	    return this.drawSubMode;
	  }

	  public void setDrawSubMode(final int drawSubMode) {
	    this.drawSubMode=drawSubMode;
	  }

  /**
   * Categories are compared with String.compareTo, so the order is case-sensitive and
   * lexicographic. Only when both category strings are equal are the millisecond times compared.
   * For example, 65300 against 70000 in the same category gives -1, and equal times give 0. A null
   * category on this entry or on o throws NullPointerException.
   */
  public int compareByTime(final StartlistEntry o) {
    if (this.getCategory().compareTo(o.getCategory())==0) {
      if (getTimeMs()<o.getTimeMs()) {
        return -1;
      }
      else {
        if (getTimeMs()==o.getTimeMs()) {
          return 0;
        }
        else {
          return 1;
        }
      }
    }
    else {
      // The categories differ, so the String comparison result is returned as it is and the times
      // are never looked at.
      return this.getCategory().compareTo(o.getCategory());
    }
  }

  /**
   * The raw Comparable takes any Object; passing anything that is not a StartlistEntry throws
   * ClassCastException from the cast.
   */
  @Override
  public int compareTo(final Object o) {
    return compareByTime((StartlistEntry) o);
  }

  /**
   * A static comparator shared by all callers that orders entries by category, then heat, then
   * lane. It holds no state, so the one instance can be reused.
   */
  public static Comparator<StartlistEntry> categoryOrder=new Comparator() {

    // Compares categories first, then heat, then lane, with lower numbers first. For example, two
    // entries of the same category in heat 2, one in lane 3 and one in lane 5, give -1. Equal
    // category, heat and lane give 0.
    public int compareByHeatAndLane(final StartlistEntry o1, final StartlistEntry o2) {
      if (o1.getCategory().compareTo(o2.getCategory())==0) {
        if (o1.getHeat()<o2.getHeat()) {
          return -1;
        }
        else {
          if (o1.getHeat()>o2.getHeat()) {
            return 1;
          }
          else {
            if (o1.getHeat()==o2.getHeat()) {
              if (o1.getLane()<o2.getLane()) {
                return -1;
              }
              else {
                if (o1.getLane()>o2.getLane()) {
                  return 1;
                }
                else {
                  if (o1.getLane()==o2.getLane()) {
                    return 0;
                  }
                  else {
                    return 1;
                  }
                }
              }
            }
            else {
              return 1;
            }
          }
        }
      }
      else {
        // The category strings differ, so their lexicographic order decides and heat and lane are
        // ignored.
        return o1.getCategory().compareTo(o2.getCategory());
      }
    }

    // Both arguments are cast to StartlistEntry, so a list holding other types fails with
    // ClassCastException during sorting.
    @Override
    public int compare(final Object o, final Object o1) {
      return compareByHeatAndLane((StartlistEntry) o, (StartlistEntry) o1);
    };
  };

}
