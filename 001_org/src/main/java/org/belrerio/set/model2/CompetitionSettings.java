/*
 * Holds every setting of one competition category as plain fields that the rest of the program
 * reads and writes through getters and setters. Many fields can also be reached under several
 * alias names at the bottom, so one stored value may appear under several names. A new instance
 * starts from defaults of 0 or empty text, then initDefaults checks the main frame's selected
 * sport and may set roundRobin. The copy constructor instead copies every field from another
 * instance and skips that check. The three Navigable methods do nothing here, and the tournament
 * getters keep no state of their own but read the current event on each call.
 */
package org.belrerio.set.model2;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.Navigable;

/**
 * Data class containing all settings of a category
 */

public class CompetitionSettings implements Navigable, org.belrerio.set.model.CategoryEvent, org.belrerio.set.core.CategoryEvent
{
    /**
     * Field defaults are 0, 0f or empty text; only roundRobin can differ after construction,
     * through initDefaults.
     */
    private int categoryNo = 0;
    private int ageFrom = 0;
    private int ageTo = 0;
    private int teamMin = 0;
    private int teamMax = 0;
    /**
     * Stored as a float with no rounding done in this class.
     */
    private float startFee = 0;
    private int resultType = 0;
    /**
     * Held as text with no parsing or format check in this class.
     */
    private String cutoffDate = "";
    private int roundRobin = 0;
    private int poolCount = 0;
    private int drawMode = 0;
    private String categoryName = "";
    private String gender = "";
    private String team = "";
    /**
     * rankingFlag and goldenPointEnable are ints used as flags; nothing here limits them to 0 or
     * 1.
     */
    private int rankingFlag = 0;
    private int maxEntries = 0;
    private int maxEntriesTotal = 0;
    private int bodyLevel = 0;
    private int headLevel = 0;
    private int rounds = 0;
    /**
     * The time values are kept as text; the agility getters further down read roundTime,
     * kyeshiTime and restTime as course data.
     */
    private String roundTime = "";
    private String kyeshiTime = "";
    private String restTime = "";
    private int goldenPointEnable = 0;
    private String goldenPointTime = "";
    private String westSize = "";
    private String shortName = "";
    /**
     * Weight bounds are floats; no check here keeps weightMin at or below weightMax.
     */
    private float weightMin = 0;
    private float weightMax = 0;
    private String matchType = "";
    private int seedMode = 0;
    /**
     * Kyu and dan filters are kept as text; nothing in this class parses them.
     */
    private String kyuFilter = "";
    private String danFilter = "";
    private String matchForm = "";

    /**
     * The iwuf fields also back getJudgingSystem, getMaxTimeDifference and getScoringMode.
     */
    private int iwufDifficulty = 0;
    private int iwufCompMovement = 0;
    private int iwufAdedtf = 0;
    private String iwufStyle = "";

    private int pointGap = 0;

    private int dataField1 = 0;

    /**
     * Runs initDefaults, which calls MainFrame.getInstance(), so this constructor relies on the
     * main frame being reachable; the copy constructor does not make that call.
     */
    public CompetitionSettings()
    {
        initDefaults();
    }

    public int getCategoryNo()
    {
        return categoryNo;
    }

    public void setCategoryNo(int knr)
    {
        this.categoryNo = knr;
    }

    /**
     * age from
     */
    public int getAgeFrom()
    {
        return ageFrom;
    }

    public void setAgeFrom(int alterVon)
    {
        this.ageFrom = alterVon;
    }

    /**
     * age up to
     */
    public int getAgeTo()
    {
        return ageTo;
    }

    public void setAgeTo(int alternichtmehr)
    {
        this.ageTo = alternichtmehr;
    }

    /**
     * min team members
     */
    public int getTeamMin()
    {
        return teamMin;
    }

    public void setTeamMin(int teammin)
    {
        this.teamMin = teammin;
    }

    /**
     * max team members
     */
    public int getTeamMax()
    {
        return teamMax;
    }

    public void setTeamMax(int teammax)
    {
        this.teamMax = teammax;
    }

    /**
     * entry fee
     */
    public float getStartFee()
    {
        return startFee;
    }

    public void setStartFee(float startgeld)
    {
        this.startFee = startgeld;
    }

    public int getResultType()
    {
        return resultType;
    }

    public void setResultType(int resulttype)
    {
        this.resultType = resulttype;
    }

    /**
     * stepBack, stepForward and jumpToEnd fulfil Navigable and do nothing for a settings object.
     */
    @Override
    public void stepBack()
    {
    }

    @Override
    public void stepForward()
    {
    }

    @Override
    public void jumpToEnd()
    {
    }

    public String getCutoffDate()
    {
        return cutoffDate;
    }

    public void setCutoffDate(String cutoffdate)
    {
        this.cutoffDate = cutoffdate;
    }

    public int getRoundRobin()
    {
        return roundRobin;
    }

    public void setRoundRobin(int roundrobin)
    {
        this.roundRobin = roundrobin;
    }

    /**
     * number of pools
     */
    public int getPoolCount()
    {
        return poolCount;
    }

    public void setPoolCount(int pools)
    {
        this.poolCount = pools;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String katbez)
    {
        this.categoryName = katbez;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String geschlecht)
    {
        this.gender = geschlecht;
    }

    public String getTeam()
    {
        return team;
    }

    public void setTeam(String team)
    {
        this.team = team;
    }

    public int getDrawMode()
    {
        return drawMode;
    }

    public void setDrawMode(int drawmodesubmode)
    {
        this.drawMode = drawmodesubmode;
    }

    public int getMaxEntries()
    {
        return maxEntries;
    }

    public void setMaxEntries(int maxentries)
    {
        this.maxEntries = maxentries;
    }

    /**
     * Only roundRobin is touched; for any other selected sport it stays 0, and a later
     * setRoundRobin or one of its aliases overwrites it.
     */
    private void initDefaults()
    {
        // sport type 6 starts with a round robin value of 3
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KICKBOXING)
        {
            this.roundRobin = 3;
        }
    }

    public int getRankingFlag()
    {
        return rankingFlag;
    }

    public void setRankingFlag(int isranking)
    {
        this.rankingFlag = isranking;
    }

    public int getBodyLevel()
    {
        return bodyLevel;
    }

    public void setBodyLevel(int body_level)
    {
        this.bodyLevel = body_level;
    }

    public int getHeadLevel()
    {
        return headLevel;
    }

    public void setHeadLevel(int head_level)
    {
        this.headLevel = head_level;
    }

    public int getRounds()
    {
        return rounds;
    }

    public void setRounds(int rounds)
    {
        this.rounds = rounds;
    }

    public String getRoundTime()
    {
        return roundTime;
    }

    public void setRoundTime(String round_time)
    {
        this.roundTime = round_time;
    }

    public String getKyeshiTime()
    {
        return kyeshiTime;
    }

    public void setKyeshiTime(String kyeshi_time)
    {
        this.kyeshiTime = kyeshi_time;
    }

    public String getRestTime()
    {
        return restTime;
    }

    public void setRestTime(String rest_time)
    {
        this.restTime = rest_time;
    }

    public int getGoldenPointEnable()
    {
        return goldenPointEnable;
    }

    public void setGoldenPointEnable(int goldenpoint_enable)
    {
        this.goldenPointEnable = goldenpoint_enable;
    }

    public String getGoldenPointTime()
    {
        return goldenPointTime;
    }

    public void setGoldenPointTime(String goldenpoint_time)
    {
        this.goldenPointTime = goldenpoint_time;
    }

    public String getWestSize()
    {
        return westSize;
    }

    public void setWestSize(String westsize)
    {
        this.westSize = westsize;
    }

    public int getMaxEntriesTotal()
    {
        return maxEntriesTotal;
    }

    public void setMaxEntriesTotal(int maxentriestotal)
    {
        this.maxEntriesTotal = maxentriestotal;
    }

    public String getShortName()
    {
        return shortName;
    }

    public void setShortName(String shortname)
    {
        this.shortName = shortname;
    }

    public float getWeightMin()
    {
        return weightMin;
    }

    public void setWeightMin(float weightmin)
    {
        this.weightMin = weightmin;
    }

    public float getWeightMax()
    {
        return weightMax;
    }

    public void setWeightMax(float weightmax)
    {
        this.weightMax = weightmax;
    }

    public String getMatchType()
    {
        return matchType;
    }

    public void setMatchType(String matchtype)
    {
        this.matchType = matchtype;
    }

    public int getSeedMode()
    {
        return seedMode;
    }

    public void setSeedMode(int seedmode)
    {
        this.seedMode = seedmode;
    }

    public String getKyuFilter()
    {
        return kyuFilter;
    }

    public void setKyuFilter(String kyufilter)
    {
        this.kyuFilter = kyufilter;
    }

    public String getDanFilter()
    {
        return danFilter;
    }

    public void setDanFilter(String danfilter)
    {
        this.danFilter = danfilter;
    }

    public String getMatchForm()
    {
        return matchForm;
    }

    public void setMatchForm(String matchform)
    {
        this.matchForm = matchform;
    }

    public int getIwufDifficulty()
    {
        return iwufDifficulty;
    }

    public void setIwufDifficulty(int iwuf_difficulty)
    {
        this.iwufDifficulty = iwuf_difficulty;
    }

    public int getIwufCompMovement()
    {
        return iwufCompMovement;
    }

    public void setIwufCompMovement(int iwuf_compmovement)
    {
        this.iwufCompMovement = iwuf_compmovement;
    }

    public int getIwufAdedtf()
    {
        return iwufAdedtf;
    }

    public void setIwufAdedtf(int iwuf_adedtf)
    {
        this.iwufAdedtf = iwuf_adedtf;
    }

    public String getIwufStyle()
    {
        return iwufStyle;
    }

    public void setIwufStyle(String iwuf_style)
    {
        this.iwufStyle = iwuf_style;
    }

    public int getPointGap()
    {
        return pointGap;
    }

    public void setPointGap(int pointgap)
    {
        this.pointGap = pointgap;
    }

    public int getDataField1()
    {
        return dataField1;
    }

    public void setDataField1(int datafield1)
    {
        this.dataField1 = datafield1;
    }

    /**
     * Copies each of the forty fields from cs, so cs must not be null. initDefaults is not run, so
     * the copy keeps cs's roundRobin whatever sport is selected now. String fields refer to the
     * same immutable strings as in cs.
     */
    public CompetitionSettings(CompetitionSettings cs)
    {
        this.categoryNo = cs.categoryNo;
        this.ageFrom = cs.ageFrom;
        this.ageTo = cs.ageTo;
        this.teamMin = cs.teamMin;
        this.teamMax = cs.teamMax;
        this.startFee = cs.startFee;
        this.resultType = cs.resultType;
        this.cutoffDate = cs.cutoffDate;
        this.roundRobin = cs.roundRobin;
        this.poolCount = cs.poolCount;
        this.drawMode = cs.drawMode;
        this.categoryName = cs.categoryName;
        this.gender = cs.gender;
        this.team = cs.team;
        this.rankingFlag = cs.rankingFlag;
        this.maxEntries = cs.maxEntries;
        this.maxEntriesTotal = cs.maxEntriesTotal;
        this.bodyLevel = cs.bodyLevel;
        this.headLevel = cs.headLevel;
        this.rounds = cs.rounds;
        this.roundTime = cs.roundTime;
        this.kyeshiTime = cs.kyeshiTime;
        this.restTime = cs.restTime;
        this.goldenPointEnable = cs.goldenPointEnable;
        this.goldenPointTime = cs.goldenPointTime;
        this.westSize = cs.westSize;
        this.shortName = cs.shortName;
        this.weightMin = cs.weightMin;
        this.weightMax = cs.weightMax;
        this.matchType = cs.matchType;
        this.seedMode = cs.seedMode;
        this.kyuFilter = cs.kyuFilter;
        this.danFilter = cs.danFilter;
        this.matchForm = cs.matchForm;
        this.iwufDifficulty = cs.iwufDifficulty;
        this.iwufCompMovement = cs.iwufCompMovement;
        this.iwufAdedtf = cs.iwufAdedtf;
        this.iwufStyle = cs.iwufStyle;

        this.pointGap = cs.pointGap;
        this.dataField1 = cs.dataField1;
    }

    // ---- call forms used by the callers for the members above
    public int getId() { return getCategoryNo(); }
    public int getKnr() { return getCategoryNo(); }
    public int getCategoryNumber() { return getCategoryNo(); }
    public void setCategoryId(int knr) { setCategoryNo(knr); }
    public void setCategoryNumber(int knr) { setCategoryNo(knr); }
    /**
     * getName and setName go to categoryName, while getType returns the team text, not a draw
     * value.
     */
    public String getName() { return getCategoryName(); }
    public void setName(String katbez) { setCategoryName(katbez); }
    public void setSex(String geschlecht) { setGender(geschlecht); }
    public String getType() { return getTeam(); }
    /** The draw mode/submode code of the category. */
    public int getMode() { return getDrawMode(); }
    /**
     * All draw getters down to getCompetitionOption read the one drawMode field, and setMode,
     * setSubmode, setDrawSubmode and setTool write it too. After setTool(4), getMode(),
     * getSubmode() and getCompetitionType() each return 4.
     */
    public int getDrawModeSubmode() { return getDrawMode(); }
    public void setDrawModeSubmode(int drawmodesubmode) { setDrawMode(drawmodesubmode); }
    public int getSubmode() { return getDrawMode(); }
    public int getDrawSubmode() { return getDrawMode(); }
    public int getDrawSystem() { return getDrawMode(); }
    public int getCompetitionType() { return getDrawMode(); }
    public int getCompetitionOption() { return getDrawMode(); }
    /**
     * getPools and setPools are the same field as getPoolCount and setPoolCount.
     */
    public int getPools() { return getPoolCount(); }
    public void setPools(int pools) { setPoolCount(pools); }
    /**
     * The fee aliases read and write startFee; getAgeMax, setMaxAge and setMinAge map to ageTo and
     * ageFrom.
     */
    public float getFee() { return getStartFee(); }
    public void setEntryFee(float startgeld) { setStartFee(startgeld); }
    public int getAgeMax() { return getAgeTo(); }
    public void setMaxAge(int age) { setAgeTo(age); }
    public void setMinAge(int age) { setAgeFrom(age); }
    /**
     * The regular and the other cutoff day share cutoffDate, so setOtherCutoffDay("x") also makes
     * getCutoffDay() return "x".
     */
    public String getCutoffDay() { return getCutoffDate(); }
    public void setCutoffDay(String cutoffdate) { setCutoffDate(cutoffdate); }
    public String getOtherCutoffDay() { return getCutoffDate(); }
    public void setOtherCutoffDay(String cutoffdate) { setCutoffDate(cutoffdate); }
    /**
     * getShortname, getDisplayName and getCategoryTitle all return shortName, which setNote also
     * writes: after setNote("Open") each returns "Open".
     */
    public String getShortname() { return getShortName(); }
    public String getDisplayName() { return getShortName(); }
    public String getCategoryTitle() { return getShortName(); }
    /**
     * setVestSize writes westSize, the same field getObstacleCount reads.
     */
    public void setVestSize(String westsize) { setWestSize(westsize); }
    /**
     * getRankingCat and getRankingPoints both return rankingFlag unchanged; setRankingCat writes
     * it.
     */
    public int getRankingCat() { return getRankingFlag(); }
    /** Limit of teams per club. */
    public int getClubTeamLimit() { return getMaxEntries(); }
    /** Limit of entries in the category. */
    public int getCategoryLimit() { return getMaxEntriesTotal(); }
    public void setRankingCat(int isranking) { setRankingFlag(isranking); }
    /** Ranking points are counted only for ranking categories. */
    public int getRankingPoints() { return getRankingFlag(); }
    public int getCatenum() { return getCategoryNo(); }
    /** The draw mode (column roundrobin; 5 = points table) under the names the callers use. */
    public int getEvaluation() { return getRoundRobin(); }
    public void setEvaluation(int roundrobin) { setRoundRobin(roundrobin); }
    /**
     * getPartType and the setters setPartType, setRound and setState use the same roundRobin field
     * as getEvaluation: setState(2) makes getEvaluation() return 2.
     */
    public int getPartType() { return getRoundRobin(); }
    public void setPartType(int roundrobin) { setRoundRobin(roundrobin); }
    public void setRound(int roundrobin) { setRoundRobin(roundrobin); }
    public void setState(int roundrobin) { setRoundRobin(roundrobin); }
    /** The draw submode (column drawmodesubmode) under the names the callers use. */
    public void setMode(int drawmodesubmode) { setDrawMode(drawmodesubmode); }
    public void setSubmode(int drawmodesubmode) { setDrawMode(drawmodesubmode); }
    public void setDrawSubmode(int drawmodesubmode) { setDrawMode(drawmodesubmode); }
    public void setTool(int drawmodesubmode) { setDrawMode(drawmodesubmode); }
    /** Agility course data, kept in the time columns as CategorySettingsFrame labels them for sport 36. */
    public String getStandardCourseTime() { return getRoundTime(); }
    /**
     * Because these getters share fields with the timing settings, setKyeshiTime changes getSpeed
     * and setRestTime changes getCourseLength.
     */
    public String getSpeed() { return getKyeshiTime(); }
    public String getCourseLength() { return getRestTime(); }
    public String getObstacleCount() { return getWestSize(); }
    /** Taolu: style, judge A deduction time frame; WKF: no kata votes (as CategorySettingsFrame labels the columns). */
    public String getJudgingSystem() { return getIwufStyle(); }
    /**
     * Both return the stored int unchanged: getMaxTimeDifference reads iwufAdedtf and
     * getScoringMode reads iwufCompMovement.
     */
    public int getMaxTimeDifference() { return getIwufAdedtf(); }
    public int getScoringMode() { return getIwufCompMovement(); }
    /** The category's age range as the match-request import copies it from CategoryInfo. */
    public void setMaxAthletes(int alternichtmehr) { setAgeTo(alternichtmehr); }
    public void setSortMode(int altervon) { setAgeFrom(altervon); }
    /** A category note is shown as the category's display name. */
    public void setNote(String note) { setShortName(note); }
    /** Settings are loaded for the current event, so the tournament is the current event. */
    public int getTournamentId() { return EventData.getInstance().getNumber(); }
    /**
     * These getters read EventData on each call and store nothing, so a copy made with the copy
     * constructor reports the event that is current when it is asked, not when it was copied.
     */
    public String getTournamentName() { return EventData.getInstance().getDesignation(); }
    public String getTournamentDate() { return EventData.getInstance().getStartDate(); }
}
