/*
 * Fills the EntryFeeCalculator passed in from the first row of a result set and returns the same
 * object. The row supplies the fee model, discount limits, percentages, flat amounts, enable
 * flags, per-role fees, and date or category fee strings. Each column is null-checked as a string
 * before its typed read, so SQL NULL keeps the calculator's existing value. Columns up to
 * feeigonrediscount share one try block: the first SQLException ends loading and leaves every
 * later field untouched. From nosportsidextrafee on, each column has its own try, so a row without
 * that column skips only that one field.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.EntryFeeCalculator;

/**
 * entry fee count objects querys
 */
public class EntryFeeLoader {

    /**
     * load entry fee count objects to EntryFeeCalculator
     */
 
	public static EntryFeeCalculator loadEntryFee(EntryFeeCalculator efm, ResultSet rs) {
    	      
		try {
            // This always reads the first row, wherever the cursor was, and needs a scrollable
            // result set. On an empty set first() returns false, the next getString throws, and
            // the calculator comes back unchanged.
            rs.first();

            // getInt would give 0 for SQL NULL. Testing the string first keeps a NULL column from
            // overwriting the calculator's value with 0.
            if (rs.getString("id") != null) {
            	efm.setEntryId(rs.getInt("id"));
            }
            if (rs.getString("model") != null) {
            	efm.setModel(rs.getInt("model"));
            }
            if (rs.getString("verid") != null) {
            	efm.setVersion(rs.getInt("verid"));
            }

          
            if (rs.getString("discountentry") != null) {
            	// Discount limits are read as int, while the matching percentages below use
            	// getFloat, so fractional percentages keep their decimals.
            	efm.setEntryDiscountLimit(rs.getInt("discountentry"));
            }
            if (rs.getString("discountentryteam") != null) {
            	efm.setTeamDiscountLimit(rs.getInt("discountentryteam"));
            }
            if (rs.getString("discount") != null) {
            	efm.setEntryDiscountPercent(rs.getFloat("discount"));
            }
            if (rs.getString("discountteam") != null) {
            	efm.setTeamDiscountPercent(rs.getFloat("discountteam"));
            }
            if (rs.getString("maxclub") != null) {
            	efm.setMaxClubFee(rs.getFloat("maxclub"));
            }
            if (rs.getString("enablediscount") != null) {
            	efm.setEntryDiscountEnabled(rs.getInt("enablediscount"));
            }
            if (rs.getString("enablediscountteam") != null) {
            	efm.setTeamDiscountEnabled(rs.getInt("enablediscountteam"));
            }
            if (rs.getString("enablemaxclub") != null) {
            	efm.setMaxClubFeeEnabled(rs.getInt("enablemaxclub"));
            }
            if (rs.getString("indentrydiscounttype") != null) {
            	efm.setIndividualDiscountType(rs.getInt("indentrydiscounttype"));
            }
            if (rs.getString("indentrydiscounttypeteam") != null) {
            	efm.setTeamDiscountType(rs.getInt("indentrydiscounttypeteam"));
            }
            // Flat discount amounts and the coach, referee and official fees below are all read as
            // floats.
            if (rs.getString("discountflat") != null) {
            	efm.setDiscountFlat(rs.getFloat("discountflat"));
            }
            if (rs.getString("discountflatteam") != null) {
            	efm.setTeamDiscountFlat(rs.getFloat("discountflatteam"));
            }
            if (rs.getString("coachfee") != null) {
            	efm.setCoachFee(rs.getFloat("coachfee"));
            }
            if (rs.getString("refereefee") != null) {
            	efm.setRefereeFee(rs.getFloat("refereefee"));
            }
            if (rs.getString("officialfee") != null) {
            	efm.setOfficialFee(rs.getFloat("officialfee"));
            }
            // These category and date fields are stored as the raw column strings; no parsing
            // happens here.
            if (rs.getString("discountcatflat") != null) {
            	efm.setDiscountCatFlat(rs.getString("discountcatflat"));
            }
            if (rs.getString("discountcatflatteam") != null) {
            	efm.setTeamDiscountCatFlat(rs.getString("discountcatflatteam"));
            }
            if (rs.getString("dateentryfee") != null) {
            	efm.setDateEntryFeeEnabled(rs.getInt("dateentryfee"));
            }
            if (rs.getString("datecatentryfeecoach") != null) {
            	efm.setDateCatEntryFeeCoach(rs.getString("datecatentryfeecoach"));
            }
            if (rs.getString("datecatentryfeereferee") != null) {
            	efm.setDateCatEntryFeeReferee(rs.getString("datecatentryfeereferee"));
            }
            if (rs.getString("datecatentryfeeofficial") != null) {
            	efm.setDateCatEntryFeeOfficial(rs.getString("datecatentryfeeofficial"));
            }
            if (rs.getString("datecatentryfeeind") != null) {
            	efm.setDateCatEntryFeeIndividual(rs.getString("datecatentryfeeind"));
            }
            if (rs.getString("datecatentryfeeteam") != null) {
            	efm.setDateCatEntryFeeTeam(rs.getString("datecatentryfeeteam"));
            }
            if (rs.getString("feeigonrediscount") != null) {
            	efm.setFeeIgnoreList(rs.getString("feeigonrediscount"));
            }
            // A missing column makes getString throw. This inner catch skips only this field, and
            // loading goes on with the next column.
            try {
                if (rs.getString("nosportsidextrafee") != null) {
                	efm.setNoSportsIdExtraFee(rs.getInt("nosportsidextrafee"));
                }
            } catch (Exception e) {
            }

            /** discount on all categories */
            try {
                if (rs.getString("includealldiscount") != null) {
                	efm.setIncludeAllDiscount(rs.getInt("includealldiscount"));
                }
            } catch (Exception e) {
            }

            // The same per-column guard as above, here for the team form of the all-categories
            // discount.
            try {
                if (rs.getString("includealldiscountteam") != null) {
                	efm.setIncludeAllDiscountTeam(rs.getInt("includealldiscountteam"));

                }
            } catch (Exception e) {
            }

            try {
                if (rs.getString("binomiosamecode") != null) {
                	efm.setBinomioSameCode(rs.getInt("binomiosamecode"));
                }
            } catch (Exception e) {
            }

            /* binomio age specific flat fee*/
            try {
                // The three binomio age fields are guarded one by one, so the enable flag, fee and
                // age can each be absent on their own.
                if (rs.getString("binomioageflatfeeenable") != null) {
                	efm.setBinomioAgeFlatFeeEnable(rs.getInt("binomioageflatfeeenable"));
                }
            } catch (Exception e) {
            }
            try {
                if (rs.getString("binomioageflatfee") != null) {
                	efm.setBinomioAgeFlatFee(rs.getFloat("binomioageflatfee"));
                }
            } catch (Exception e) {
            }
            try {
                if (rs.getString("binomioageflatfeeage") != null) {
                	efm.setBinomioAgeFlatFeeAge(rs.getInt("binomioageflatfeeage"));
                }
            } catch (Exception e) {
            }

            // The group-only discount types for individuals and teams are optional columns, read
            // the same way.
            try {
                if (rs.getString("indentrydiscounttype_grouponly") != null) {
                	efm.setIndividualDiscountTypeGroupOnly(rs.getInt("indentrydiscounttype_grouponly"));
                }
            } catch (Exception e) {
            }

            try {
                if (rs.getString("indentrydiscounttypeteam_grouponly") != null) {
                	efm.setTeamDiscountTypeGroupOnly(rs.getInt("indentrydiscounttypeteam_grouponly"));
                }
            } catch (Exception e) {
            }

        } catch (SQLException e) {
        }
		// Returns the object it was given, filled as far as loading got.
		return efm;
	}
}
