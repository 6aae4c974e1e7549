/*
 * Copies the competition settings of one category from a JDBC row into a CompetitionSettings
 * object: age and weight limits, entry fee, pool and round-robin options, time values and IWUF
 * values. Each column is set only when it is not SQL NULL. The reads run in a fixed order inside
 * one try, so the first failing read leaves all later properties as they were.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.CompetitionSettings;

public class CategoryDetailMapper {
	public static CompetitionSettings fillCategoryDetail(CompetitionSettings cat, ResultSet rs, boolean doonlyfirst) {
		
        try
        {
        	// doonlyfirst true jumps to the first row. false reads the row the cursor stands on,
        	// for callers that walk the result with next().
        	if(doonlyfirst)
        		rs.first();

        	if(rs.getString("knr")!=null) cat.setCategoryId(rs.getInt("knr"));
        	if(rs.getString("alterVon")!=null) cat.setAgeFrom(rs.getInt("alterVon"));
        	if(rs.getString("alternichtmehr")!=null) cat.setAgeTo(rs.getInt("alternichtmehr"));
        	if(rs.getString("startgeld")!=null) cat.setEntryFee(rs.getFloat("startgeld"));
        	if(rs.getString("resulttype")!=null) cat.setResultType(rs.getInt("resulttype"));
        	if(rs.getString("othercutoffday")!=null) cat.setOtherCutoffDay(rs.getString("othercutoffday"));
        	if(rs.getString("roundrobin")!=null) cat.setRoundRobin(rs.getInt("roundrobin"));
        	if(rs.getString("pools")!=null) cat.setPools(rs.getInt("pools"));
        	if(rs.getString("maxentries")!=null) cat.setMaxEntries(rs.getInt("maxentries"));
        	if(rs.getString("maxentriestotal")!=null) cat.setMaxEntriesTotal(rs.getInt("maxentriestotal"));
        	if(rs.getString("drawmodesubmode")!=null) cat.setDrawModeSubmode(rs.getInt("drawmodesubmode"));
        	if(rs.getString("isrankingcat")!=null) cat.setRankingCat(rs.getInt("isrankingcat"));
        	if(rs.getString("teammin")!=null) cat.setTeamMin(rs.getInt("teammin"));
        	if(rs.getString("teammax")!=null) cat.setTeamMax(rs.getInt("teammax"));
        	if(rs.getString("body_level")!=null) cat.setBodyLevel(rs.getInt("body_level"));
        	if(rs.getString("head_level")!=null) cat.setHeadLevel(rs.getInt("head_level"));
        	if(rs.getString("rounds")!=null) cat.setRounds(rs.getInt("rounds"));

        	if(rs.getString("round_time")!=null) cat.setRoundTime(rs.getString("round_time"));
        	if(rs.getString("kyeshi_time")!=null) cat.setKyeshiTime(rs.getString("kyeshi_time"));
        	if(rs.getString("rest_time")!=null) cat.setRestTime(rs.getString("rest_time"));
        	if(rs.getString("goldenpoint_enable")!=null) cat.setGoldenPointEnable(rs.getInt("goldenpoint_enable"));
        	if(rs.getString("goldenpoint_time")!=null) cat.setGoldenPointTime(rs.getString("goldenpoint_time"));
        	if(rs.getString("west_size")!=null) cat.setWestSize(rs.getString("west_size"));

        	if(rs.getString("shortname")!=null) cat.setShortName(rs.getString("shortname"));
        	if(rs.getString("weightmin")!=null) cat.setWeightMin(rs.getFloat("weightmin"));
        	if(rs.getString("weightmax")!=null) cat.setWeightMax(rs.getFloat("weightmax"));
        	if(rs.getString("matchtype")!=null) cat.setMatchType(rs.getString("matchtype"));
        	if(rs.getString("seedmode")!=null) cat.setSeedMode(rs.getInt("seedmode"));

        	if(rs.getString("kyufilter")!=null) cat.setKyuFilter(rs.getString("kyufilter"));
        	if(rs.getString("danfilter")!=null) cat.setDanFilter(rs.getString("danfilter"));
        	if(rs.getString("matchform")!=null) cat.setMatchForm(rs.getString("matchform"));

          	// The IWUF columns sit in an inner try that catches any Exception, so a result without
          	// them still reaches datafield1 below.
          	try {
          	if(rs.getString("iwuf_difficulty")!=null) cat.setIwufDifficulty(rs.getInt("iwuf_difficulty"));
          	if(rs.getString("iwuf_compmovement")!=null) cat.setIwufCompMovement(rs.getInt("iwuf_compmovement"));
          	if(rs.getString("iwuf_adedtf")!=null) cat.setIwufAdedtf(rs.getInt("iwuf_adedtf"));
          	if(rs.getString("iwuf_style")!=null) cat.setIwufStyle(rs.getString("iwuf_style"));
          	}
          	catch(Exception e) {
          	}

          	// datafield1 lies outside the inner try, so a missing datafield1 column ends the outer
          	// block. Because it is the last read, no other property is lost.
          	if(rs.getString("datafield1")!=null) cat.setDataField1(rs.getInt("datafield1"));

        }
	    catch (SQLException sqle)
	    {
	
	    }

		// The same object that was passed in is returned, filled as far as the reads succeeded.
		return cat;

	}
}
