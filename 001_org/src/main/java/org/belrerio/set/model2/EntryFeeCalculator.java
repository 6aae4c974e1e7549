/*
 * Computes the fee for each registration in turn and keeps running totals. All pricing rules sit
 * in fields that are set through the accessors before use. For each registration, calculateFee
 * first runs applyDateEntryFee, which adds the non-member surcharge and then looks the fee up in a
 * date table. For team and individual entries, a per-team or per-competitor count then decides
 * whether a percent, flat or table discount from applyTeamDiscount or applyEntryDiscount applies,
 * before the club cap is applied and the result is added to the totals. Counts, fee sums and
 * totals build up across calls, so results depend on call order; reset clears them, but
 * eventFeeTotal and specialGroupDiscount keep accumulating.
 */
package org.belrerio.set.model2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.DateValidator;
import org.belrerio.set.validation.InputValidator;

public class EntryFeeCalculator {
    
    private int entryId = 0;
    
    private int model = 1;
    
    /**
     * Read from the EventData singleton when the calculator is constructed, so EventData must be
     * usable before any instance is created.
     */
    private int version = EventData.getInstance().getNumber();
    
	/**
	 * Number of entries per competitor charged without discount; the entry whose count first
	 * exceeds this value, and every later one, is discounted.
	 */
	private int entryDiscountLimit = 0;

	private int teamDiscountLimit = 0;

	/**
	 * Percentage used by individual discount type 1; a value of 10 turns 40 into 36.
	 */
	private float entryDiscountPercent = 0;

    private float teamDiscountPercent = 0;

    /**
     * Upper bound on clubFeeTotal, enforced only when maxClubFeeEnabled is 1.
     */
    private float maxClubFee = 0;

	/**
	 * The enable flags here and below are compared with 1; any other value means off.
	 */
	private int entryDiscountEnabled = 0;

    private int teamDiscountEnabled = 0;

    private int maxClubFeeEnabled = 0;

	/**
	 * Selects the individual discount: 1 percent, 2 flat fee, 3 table lookup in discountCatFlat;
	 * any other value leaves discounted entries at their fee.
	 */
	private int individualDiscountType = 1;

	private int teamDiscountType = 1;

	/**
	 * Fee charged for each discounted individual entry under type 2.
	 */
	private float discountFlat = 0;

    private float teamDiscountFlat = 0;

    private float coachFee;

	private float refereeFee;

	private float officialFee;

	/**
	 * Type 3 table as comma-separated pairs of the form key:fee1:fee2..., where the key is either
	 * a fee amount or a category text.
	 */
	private String discountCatFlat;

	private String teamDiscountCatFlat;

	/**
	 * When 1, applyDateEntryFee replaces fees using the date lists below.
	 */
	private int dateEntryFeeEnabled = 0;

	/**
	 * Date lists hold comma-separated rows of the form date:fromFee:toFee; individual rows may
	 * carry two more fields for the special group discount.
	 */
	private String dateCatEntryFeeCoach;

	private String dateCatEntryFeeReferee;
	
	private String dateCatEntryFeeOfficial;

	private String dateCatEntryFeeIndividual;

	private String dateCatEntryFeeTeam;

	/**
	 * Entry count per competitor id; in group-only mode it also holds id_pair keys that count
	 * entries per table row.
	 */
	private HashMap<String, Integer> entryCompetitorCounts = new HashMap<String, Integer>();

	/**
	 * Running sums of the fees returned by calculateFee; the club total is also the base for the
	 * maxClubFee cap.
	 */
	private float clubFeeTotal = 0;

	private float individualFeeTotal = 0;

	private float teamFeeTotal = 0;

	private float eventFeeTotal = 0;
	
	/**
	 * Per-role sums for coaches, referees and officials; their getters return them unrounded.
	 */
	private float coachFeeCounter = 0;

	private float refereeFeeCounter = 0;

	private float officialFeeCounter = 0;

    /**
     * Comma-separated fee amounts or category texts whose entries bypass count-based discounts, as
     * tested by isFeeIgnored.
     */
    private String feeIgnoreList;

	/**
	 * Keys are complete five-field individual date rows; each value is the number of entries
	 * counted for that row.
	 */
	private HashMap<String, Integer> specialGroupDiscount = new HashMap<String, Integer>();
	
	/**
	 * Percentage surcharge added by applyDateEntryFee to team and individual fees while
	 * clubIsMember is 0.
	 */
	private int noSportsIdExtraFee = 0;

	/**
	 * reset sets this back to 0, so it has to be set again after every reset, or the surcharge
	 * applies.
	 */
	private int clubIsMember = 0;
	
	private int teamCounter = 0;
	
	/**
	 * Entry count per team name; in group-only mode it also holds teamname_pair keys.
	 */
	private HashMap<String, Integer> teams = new HashMap<String, Integer>();
	
	private int firstAthleteId = 0;
	
	private int firstOfficialId = 0;

	private String firstOfficialType = "";
	
	/**
	 * When 1, the first discounted entry also receives the discount the earlier full-price entries
	 * would have had.
	 */
	private int includeAllDiscount = 0;
	
	private int includeAllDiscountTeam = 0;
	
	/**
	 * Sum of the fees of a competitor's or a team's entries up to the discount limit, used by the
	 * include-all credit.
	 */
	private HashMap<String, Float> competitorsFee = new HashMap<String, Float>();

	private HashMap<String, Float> teamsFee = new HashMap<String, Float>();
	
	/**
	 * Settings for the name-pair rules that calculateFee applies to team entries for one sport.
	 */
	private int binomioSameCode = 0;
	private int binomioAgeFlatFeeEnable = 0;
	private int binomioAgeFlatFeeAge = 0;
    private float binomioAgeFlatFee = 0;

	/**
	 * When 1, table discounts count entries per table row rather than across all of a competitor's
	 * or team's entries.
	 */
	private int individualDiscountTypeGroupOnly = 0;

	private int teamDiscountTypeGroupOnly = 0;
	
	/**
	 * Returns the fee to charge for one registration and adds it to the running totals. startgeld
	 * is the base fee, kattyp the entry type, regtime the registration time for the date table,
	 * and catname the category used for text matches. The result depends on every earlier call
	 * since the last reset, because counts and totals carry over.
	 */
	public float calculateFee(float startgeld, String kattyp, String sportlerid, String teamname, String regtime, String catname){
		float feereturn = startgeld;
		
		// A null type becomes empty and then follows the individual path, as does any type other
		// than c, r, o or t.
		if (kattyp == null){
		    kattyp = "";
		}

		boolean foundtype = false;
		
		// Coach entries receive only the date-table price and the cap, with no count-based
		// discount; referees and officials below follow the same steps with their own counters.
		if (kattyp.equals("c")){
			foundtype = true;

			feereturn = applyDateEntryFee(feereturn, regtime, kattyp);
			
	        // Caps the club's running sum: with maxClubFee 100, clubFeeTotal 90 and a fee of 25,
	        // the fee becomes 10 and the total lands on 100. Once the total has reached the cap,
	        // further fees become 0.
	        if ((maxClubFeeEnabled == 1) && (((clubFeeTotal + feereturn) > maxClubFee))){
	            feereturn = maxClubFee - clubFeeTotal;
	        }
	        // Only positive fees are rounded to two places, and the rounded value is the one that
	        // enters every total.
	        if (feereturn > 0) feereturn = NumberUtils.roundToTwoPlaces(feereturn);
	        coachFeeCounter += feereturn;    
            clubFeeTotal += feereturn;
            eventFeeTotal += feereturn;
		}
		
        if (kattyp.equals("r")){
            foundtype = true;

            feereturn = applyDateEntryFee(feereturn, regtime, kattyp);
            
            if ((maxClubFeeEnabled == 1) && (((clubFeeTotal + feereturn) > maxClubFee))){
                feereturn = maxClubFee - clubFeeTotal;
            }
            if (feereturn > 0) feereturn = NumberUtils.roundToTwoPlaces(feereturn);
            refereeFeeCounter += feereturn;
            clubFeeTotal += feereturn;
            eventFeeTotal += feereturn;
        }

        if (kattyp.equals("o")){
            foundtype = true;
            
            feereturn = applyDateEntryFee(feereturn, regtime, kattyp);
            
            
            if ((maxClubFeeEnabled == 1) && (((clubFeeTotal + feereturn) > maxClubFee))){
                feereturn = maxClubFee - clubFeeTotal;
            }
            if (feereturn > 0) feereturn = NumberUtils.roundToTwoPlaces(feereturn);
            officialFeeCounter += feereturn;
            clubFeeTotal += feereturn;
            eventFeeTotal += feereturn;
        }

		// foundtype stays false only for team and individual entries, and the two branches below
		// exclude each other through the t test.
		if (!foundtype){
			if (kattyp.equals("t")){
				feereturn = applyDateEntryFee(feereturn, regtime, kattyp);
				
				// Count-based team discounts run only when they are enabled and isFeeIgnored
				// matches neither the fee nor the category. Ignored entries are not counted or
				// discounted but are still capped and totalled.
				if ((teamDiscountEnabled == 1) && (!isFeeIgnored(feereturn, catname))){
				    
				    // For this sport a team name of the form first|second is reduced to one part,
				    // so entries sharing that part count as one team: the first part when
				    // binomioSameCode is 1, otherwise the second part.
				    if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA){
				        String[] binomioparts = teamname.split(Pattern.quote("|"));
				        if (binomioparts.length > 1){
				            if (binomioSameCode == 1){
    				            teamname = binomioparts[0];
    				        } else {
    				            teamname = binomioparts[1];
    				        }
				        }
				        
				        // Sets the flat fee when the value EventData.getPoints returns for the
				        // first name part is above 0 and below binomioAgeFlatFeeAge. Because the
				        // fee must already exceed the flat amount, this can only lower it. Without
				        // a | in the name, the first part is the whole name.
				        if ((binomioAgeFlatFeeEnable == 1) && (binomioAgeFlatFeeAge > 0) && (feereturn > binomioAgeFlatFee)){
				        	int binage = EventData.getInstance().getPoints(binomioparts[0]);
				        	if ((binage > 0) && (binage < binomioAgeFlatFeeAge)){
				        	feereturn = binomioAgeFlatFee;
				        	}
				        }
				    }
				    
					// With teamDiscountLimit 2, a team's entries 1 and 2 pay full price and entry
					// 3 onward is discounted.
					if (teams.containsKey(teamname)){
						int compcount = teams.get(teamname);
						compcount++;
						teams.put(teamname, compcount);
						if (teams.get(teamname) > teamDiscountLimit){

                            if(teamDiscountType == 1){
                                // Type 1 takes a percentage off: 50 with 10 percent gives 45.
                                feereturn *= (100 - teamDiscountPercent) / 100;
                            }
                            
                            if(teamDiscountType == 2){
                                // Type 2 charges the flat fee whatever the incoming amount.
                                feereturn = teamDiscountFlat + 0;
                            }
                              
                            if(teamDiscountType == 3){
                                // Type 3 looks the fee up in the table, passing how many entries
                                // past the limit this one is.
                                feereturn = applyTeamDiscount(feereturn, teams.get(teamname) - teamDiscountLimit, catname, teamname);
                            }
                            
                            // Runs on the first discounted entry only. Trace with type 1, limit 2,
                            // 10 percent and 50 per entry: teamsFee is 100, this entry drops to
                            // 45, feehastopay is 90, so 45 - 10 = 35 is charged.
                            if ((includeAllDiscountTeam == 1) && (teams.get(teamname) == (teamDiscountLimit + 1))){
                            	float feeohterentries = teamsFee.get(teamname);
                            	if (teamDiscountType == 1){
                            		float feehastopay = teamsFee.get(teamname) * ((100 - teamDiscountPercent) / 100);
                            		if (feeohterentries > feehastopay){
                            	       feereturn = feereturn - (feeohterentries - feehastopay);
                            		}
                            	}
                                // Type 2 reprices the earlier entries at the flat fee: flat 30,
                                // limit 2 and teamsFee 100 give feehastopay 60, so this entry
                                // becomes 30 - 40 = -10, which is not rounded later. Type 3 gets
                                // no credit.
                                if (teamDiscountType == 2){
                                    float feehastopay = feereturn * teamDiscountLimit;
                                    if (feeohterentries > feehastopay){
                                       feereturn = feereturn - (feeohterentries - feehastopay);
                                    }
                                }
                            }
                            
						} else {
							// Entries still within the limit add to teamsFee; discounted entries
							// are not added, so the sum stays the full-price base that the credit
							// uses.
							float allfee = teamsFee.get(teamname);
							allfee += feereturn;
							teamsFee.put(teamname, allfee);
						}
					}else{
						// For a team's first entry only type 3 is applied, with count 1 -
						// teamDiscountLimit. With limit 0 a type 3 table therefore prices the
						// first entry, while types 1 and 2 start discounting at the second.
						teams.put(teamname, 1);
						teamsFee.put(teamname, feereturn);
                        if(teamDiscountType == 3){
                            feereturn = applyTeamDiscount(feereturn, teams.get(teamname) - teamDiscountLimit, catname, teamname);
                        }
					}
				}
					
                // The cap is checked after all discounts, so it works on the discounted fee.
                if ((maxClubFeeEnabled == 1) && (((clubFeeTotal + feereturn) > maxClubFee))){
                    feereturn = maxClubFee - clubFeeTotal;
                }
				if (feereturn > 0) feereturn = NumberUtils.roundToTwoPlaces(feereturn);
				teamFeeTotal += feereturn;
				clubFeeTotal += feereturn;
				eventFeeTotal += feereturn;
			}
			// Individual path, mirroring the team path but keyed by competitor id and using the
			// entry settings.
			if (!kattyp.equals("t")){
			    
                feereturn = applyDateEntryFee(feereturn, regtime, kattyp);

				if ((entryDiscountEnabled == 1) && (!isFeeIgnored(feereturn, catname))){
					// For a non-null id, sportlerid + "" is the same key as sportlerid, so
					// entryCompetitorCounts and competitorsFee, which uses the raw id, refer to
					// the same competitor.
					if (entryCompetitorCounts.containsKey(sportlerid + "")){
						int compcount = entryCompetitorCounts.get(sportlerid + "");
						compcount++;
						entryCompetitorCounts.put(sportlerid + "", compcount);
						if (entryCompetitorCounts.get(sportlerid + "") > entryDiscountLimit){

                            if(individualDiscountType == 1){
                                feereturn *= (100 - entryDiscountPercent) / 100;
                            }
                            
                            if(individualDiscountType == 2){
                                feereturn = discountFlat + 0;
                            }
                              
                            if(individualDiscountType == 3){
                                feereturn = applyEntryDiscount(feereturn, entryCompetitorCounts.get(sportlerid + "") - entryDiscountLimit, catname, sportlerid);
                            }

                            // Same retroactive credit as on the team path, driven by
                            // includeAllDiscount and competitorsFee.
                            if ((includeAllDiscount == 1) && (entryCompetitorCounts.get(sportlerid + "") == (entryDiscountLimit + 1))){
                            	float feeohterentries = competitorsFee.get(sportlerid);
                            	if (individualDiscountType == 1){
                            		float feehastopay = competitorsFee.get(sportlerid) * ((100 - entryDiscountPercent) / 100);
                            		if (feeohterentries > feehastopay){
                            	       feereturn = feereturn - (feeohterentries - feehastopay);
                            		}
                            	}
                                if (individualDiscountType == 2){
                                    float feehastopay = feereturn * entryDiscountLimit;
                                    if (feeohterentries > feehastopay){
                                       feereturn = feereturn - (feeohterentries - feehastopay);
                                    }
                            	}
                            }
                            
						} else {
							// Entries within the limit add to the competitor's full-price sum;
							// discounted ones are not added.
							float allfee = competitorsFee.get(sportlerid);
							allfee += feereturn;
							competitorsFee.put(sportlerid, allfee);
						}
					}else{
						// For a competitor's first entry only type 3 is applied, with count 1 -
						// entryDiscountLimit.
						entryCompetitorCounts.put(sportlerid + "", 1);
						competitorsFee.put(sportlerid, feereturn);
	                    if(individualDiscountType == 3){
	                        feereturn = applyEntryDiscount(feereturn, entryCompetitorCounts.get(sportlerid + "") - entryDiscountLimit, catname, sportlerid);
	                    }
					}
				}
				
                if ((maxClubFeeEnabled == 1) && (((clubFeeTotal + feereturn) > maxClubFee))){
                    feereturn = maxClubFee - clubFeeTotal;
                }
				// A zero or negative result, which the cap or the type 2 credit can produce, is
				// added to the totals unrounded.
				if (feereturn > 0) feereturn = NumberUtils.roundToTwoPlaces(feereturn);
				individualFeeTotal += feereturn;
				clubFeeTotal += feereturn;
				eventFeeTotal += feereturn;
			}
		}
		
		return feereturn;
	}

	/**
	 * Clears counts, per-team and per-competitor fee sums, and the club, individual, team and role
	 * totals, and sets clubIsMember to 0. eventFeeTotal, specialGroupDiscount and every configured
	 * rate survive, so the event total keeps summing across resets.
	 */
	public void reset(){
		entryCompetitorCounts.clear();
		clubFeeTotal = 0;
		individualFeeTotal = 0;
		teamFeeTotal = 0;
		coachFeeCounter = 0;
		refereeFeeCounter = 0;
		officialFeeCounter = 0;
		clubIsMember = 0;
		teamCounter = 0;
		teams.clear();
		competitorsFee.clear();
		teamsFee.clear();
	}
	
	/**
	 * Apart from its setters, this is the only place eventFeeTotal is cleared.
	 */
	public void clearEventFeeTotal(){
        eventFeeTotal = 0;
    }

	public int getEntryId() {
		return entryId;
	}
	
	public void setEntryId(int id) {
		this.entryId = id;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int verid) {
		this.version = verid;
	}

	public int getEntryDiscountLimit() {
		return entryDiscountLimit;
	}
	
	public void setEntryDiscountLimit(int discountentry) {
		this.entryDiscountLimit = discountentry;
	}

	public float getEntryDiscountPercent() {
		return entryDiscountPercent;
	}

	public void setEntryDiscountPercent(float discount) {
		this.entryDiscountPercent = discount;
	}

    public float getMaxClubFee() {
        return maxClubFee;
    }

    public void setMaxClubFee(float maxclub) {
        this.maxClubFee = maxclub;
    }

	public int getEntryDiscountEnabled() {
		return entryDiscountEnabled;
	}
	
	public void setEntryDiscountEnabled(int enablediscount) {
		this.entryDiscountEnabled = enablediscount;
	}

    public int getMaxClubFeeEnabled() {
        return maxClubFeeEnabled;
    }

    public void setMaxClubFeeEnabled(int enablemaxclub) {
        this.maxClubFeeEnabled = enablemaxclub;
    }

	/**
	 * Returns the live map that calculateFee updates; changes made through it, or a map handed to
	 * the setter, affect later counts. The other map accessors behave the same way.
	 */
	public HashMap<String, Integer> getEntryCompetitorCounts() {
		return entryCompetitorCounts;
	}

	public void setEntryCompetitorCounts(HashMap<String, Integer> competitors) {
		this.entryCompetitorCounts = competitors;
	}

	/**
	 * The four totals are rounded to two places when read, while the fields keep the raw float
	 * sums.
	 */
	public float getClubFeeTotal() {
		return NumberUtils.roundToTwoPlaces(clubFeeTotal);
	}

	/**
	 * Int overloads of the total setters exist next to the float ones further down; an int
	 * argument selects this one and is widened to float.
	 */
	public void setClubFeeTotal(int clubfeecounter) {
		this.clubFeeTotal = clubfeecounter;
	}

	public float getIndividualFeeTotal() {
		return NumberUtils.roundToTwoPlaces(individualFeeTotal);
	}

	public void setIndividualFeeTotal(int indfeecounter) {
		this.individualFeeTotal = indfeecounter;
	}

	public float getTeamFeeTotal() {
		return NumberUtils.roundToTwoPlaces(teamFeeTotal);
	}

	public void setTeamFeeTotal(int teamfeecounter) {
		this.teamFeeTotal = teamfeecounter;
	}

	public float getEventFeeTotal() {
		return NumberUtils.roundToTwoPlaces(eventFeeTotal);
	}

	public void setEventFeeTotal(int eventfeecounter) {
		this.eventFeeTotal = eventfeecounter;
	}

	public int getIndividualDiscountType() {
		return individualDiscountType;
	}

	public void setIndividualDiscountType(int indentrydiscounttype) {
		this.individualDiscountType = indentrydiscounttype;
	}

	public float getDiscountFlat() {
		return discountFlat;
	}

	public void setDiscountFlat(float discountflat) {
		this.discountFlat = discountflat;
	}

	public float getCoachFee() {
		return coachFee;
	}

	public void setCoachFee(float coachfee) {
		this.coachFee = coachfee;
	}

    public String getDiscountCatFlat() {
		return discountCatFlat;
	}

	public void setDiscountCatFlat(String discountcatflat) {
		this.discountCatFlat = discountcatflat;
	}

	public int getDateEntryFeeEnabled() {
		return dateEntryFeeEnabled;
	}

	public void setDateEntryFeeEnabled(int dateentryfee) {
		this.dateEntryFeeEnabled = dateentryfee;
	}

	public String getDateCatEntryFeeCoach() {
		return dateCatEntryFeeCoach;
	}

	public void setDateCatEntryFeeCoach(String datecatentryfeecoach) {
		this.dateCatEntryFeeCoach = datecatentryfeecoach;
	}

	public String getDateCatEntryFeeIndividual() {
		return dateCatEntryFeeIndividual;
	}

	public void setDateCatEntryFeeIndividual(String datecatentryfeeind) {
		this.dateCatEntryFeeIndividual = datecatentryfeeind;
	}

	public String getDateCatEntryFeeTeam() {
		return dateCatEntryFeeTeam;
	}

	public void setDateCatEntryFeeTeam(String datecatentryfeeteam) {
		this.dateCatEntryFeeTeam = datecatentryfeeteam;
	}

    public String getFeeIgnoreList() {
        return feeIgnoreList;
    }

    public void setFeeIgnoreList(String feeigonrediscount) {
        this.feeIgnoreList = feeigonrediscount;
    }

	public float getRefereeFee() {
		return refereeFee;
	}

	public void setRefereeFee(float refereefee) {
		this.refereeFee = refereefee;
	}

	public float getOfficialFee() {
		return officialFee;
	}

	public void setOfficialFee(float officialfee) {
		this.officialFee = officialfee;
	}

	public String getDateCatEntryFeeReferee() {
		return dateCatEntryFeeReferee;
	}

	public void setDateCatEntryFeeReferee(String datecatentryfeereferee) {
		this.dateCatEntryFeeReferee = datecatentryfeereferee;
	}

	public String getDateCatEntryFeeOfficial() {
		return dateCatEntryFeeOfficial;
	}

	public void setDateCatEntryFeeOfficial(String datecatentryfeeofficial) {
		this.dateCatEntryFeeOfficial = datecatentryfeeofficial;
	}
	
	/**
	 * Role counters are returned unrounded, unlike the four totals above.
	 */
	public float getCoachFeeCounter() {
		return coachFeeCounter;
	}
	
	public void setCoachFeeCounter(float coachfeecounter) {
		this.coachFeeCounter = coachfeecounter;
	}

	public float getRefereeFeeCounter() {
		return refereeFeeCounter;
	}
	
	public void setRefereeFeeCounter(float refereefeecounter) {
		this.refereeFeeCounter = refereefeecounter;
	}
	
	public float getOfficialFeeCounter() {
		return officialFeeCounter;
	}
	
	public void setOfficialFeeCounter(float officialfeecounter) {
		this.officialFeeCounter = officialfeecounter;
	}

    public void setClubFeeTotal(float clubfeecounter) {
        this.clubFeeTotal = clubfeecounter;
    }

    public void setIndividualFeeTotal(float indfeecounter) {
        this.individualFeeTotal = indfeecounter;
    }

    public void setTeamFeeTotal(float teamfeecounter) {
        this.teamFeeTotal = teamfeecounter;
    }

    public void setEventFeeTotal(float eventfeecounter) {
        this.eventFeeTotal = eventfeecounter;
    }

    public HashMap<String, Integer> getSpecialGroupDiscount() {
        return specialGroupDiscount;
    }

    public void setSpecialGroupDiscount(HashMap<String, Integer> specialgroupdiscount) {
        this.specialGroupDiscount = specialgroupdiscount;
    }

    public int getClubIsMember() {
        return clubIsMember;
    }
    
    public void setClubIsMember(int clubismember) {
        this.clubIsMember = clubismember;
    }

    public int getNoSportsIdExtraFee() {
        return noSportsIdExtraFee;
    }
    
    public void setNoSportsIdExtraFee(int nosportsidextrafee) {
        this.noSportsIdExtraFee = nosportsidextrafee;
    }

    public int getTeamDiscountLimit() {
        return teamDiscountLimit;
    }
    
    public void setTeamDiscountLimit(int discountentryteam) {
        this.teamDiscountLimit = discountentryteam;
    }

    public float getTeamDiscountPercent() {
        return teamDiscountPercent;
    }
    
    public void setTeamDiscountPercent(float discountteam) {
        this.teamDiscountPercent = discountteam;
    }

    public int getTeamDiscountEnabled() {
        return teamDiscountEnabled;
    }
    
    public void setTeamDiscountEnabled(int enablediscountteam) {
        this.teamDiscountEnabled = enablediscountteam;
    }

    public int getTeamDiscountType() {
        return teamDiscountType;
    }
    
    public void setTeamDiscountType(int indentrydiscounttypeteam) {
        this.teamDiscountType = indentrydiscounttypeteam;
    }

    public float getTeamDiscountFlat() {
        return teamDiscountFlat;
    }
    
    public void setTeamDiscountFlat(float discountflatteam) {
        this.teamDiscountFlat = discountflatteam;
    }
    
    public String getTeamDiscountCatFlat() {
        return teamDiscountCatFlat;
    }
    
    public void setTeamDiscountCatFlat(String discountcatflatteam) {
        this.teamDiscountCatFlat = discountcatflatteam;
    }
    
    public int getFirstAthleteId() {
        return firstAthleteId;
    }
    
    public void setFirstAthleteId(int firstathleteid) {
        this.firstAthleteId = firstathleteid;
    }
    
    public int getFirstOfficialId() {
        return firstOfficialId;
    }
    
    public void setFirstOfficialId(int firstofficialid) {
        this.firstOfficialId = firstofficialid;
    }

    public String getFirstOfficialType() {
        return firstOfficialType;
    }
    
    public void setFirstOfficialType(String firstofficialtype) {
        this.firstOfficialType = firstofficialtype;
    }
    
    public int getIncludeAllDiscount() {
        return includeAllDiscount;
    }
    
    public void setIncludeAllDiscount(int includealldiscount) {
        this.includeAllDiscount = includealldiscount;
    }

    public int getIncludeAllDiscountTeam() {
        return includeAllDiscountTeam;
    }
    
    public void setIncludeAllDiscountTeam(int includealldiscountteam) {
        this.includeAllDiscountTeam = includealldiscountteam;
    }

    public int getTeamCounter() {
        return teamCounter;
    }
    
    public void setTeamCounter(int teamcounter) {
        this.teamCounter = teamcounter;
    }

    public HashMap<String, Integer> getTeams() {
        return teams;
    }
    
    public void setTeams(HashMap<String, Integer> teams) {
        this.teams = teams;
    }
    
    public HashMap<String, Float> getCompetitorsFee() {
        return competitorsFee;
    }
    
    public void setCompetitorsFee(HashMap<String, Float> competitors_fee) {
        this.competitorsFee = competitors_fee;
    }
    
    public HashMap<String, Float> getTeamsFee() {
        return teamsFee;
    }
    
    public void setTeamsFee(HashMap<String, Float> teams_fee) {
        this.teamsFee = teams_fee;
    }

    public int getBinomioAgeFlatFeeEnable() {
        return binomioAgeFlatFeeEnable;
    }
    
    public void setBinomioAgeFlatFeeEnable(int binomioageflatfeeenable) {
        this.binomioAgeFlatFeeEnable = binomioageflatfeeenable;
    }

    public int getBinomioAgeFlatFeeAge() {
        return binomioAgeFlatFeeAge;
    }
    
    public void setBinomioAgeFlatFeeAge(int binomioageflatfeeage) {
        this.binomioAgeFlatFeeAge = binomioageflatfeeage;
    }

    public float getBinomioAgeFlatFee() {
        return binomioAgeFlatFee;
    }
    
    public void setBinomioAgeFlatFee(float binomioageflatfee) {
        this.binomioAgeFlatFee = binomioageflatfee;
    }

    public int getBinomioSameCode() {
        return binomioSameCode;
    }
    
    public void setBinomioSameCode(int binomiosamecode) {
        this.binomioSameCode = binomiosamecode;
    }

    public int getIndividualDiscountTypeGroupOnly() {
        return individualDiscountTypeGroupOnly;
    }
    
    public void setIndividualDiscountTypeGroupOnly(int indentrydiscounttype_grouponly) {
        this.individualDiscountTypeGroupOnly = indentrydiscounttype_grouponly;
    }

    public int getTeamDiscountTypeGroupOnly() {
        return teamDiscountTypeGroupOnly;
    }
    
    public void setTeamDiscountTypeGroupOnly(int indentrydiscounttypeteam_grouponly) {
        this.teamDiscountTypeGroupOnly = indentrydiscounttypeteam_grouponly;
    }

	/**
	 * Checks discountCatFlat as comma-separated key:fee pairs. Each pair needs a colon, at least
	 * two parts, and a fee that passes checkFloatReport and lies between 0 and 100000 according to
	 * checkFloatInRange. Only the part after the first colon is checked as a number, and any
	 * exception gives false.
	 */
	public boolean isEntryDiscountValid() {
		
		if (!InputValidator.checkFieldNotBlank(discountCatFlat, Translator.translate("entryfeemode.entries.discount4.info"))){
			try {
				String[] pairs = discountCatFlat.split(",");
				for (int i=0;i<pairs.length;i++) {
					// A missing colon is the one failure that this method itself reports through a
					// MessageDialog before returning false.
					if (pairs[i].indexOf(':') == -1){
						new MessageDialog(Translator.translate("valid.input.wrong") + "\n" + Translator.translate("entryfeemode.entries.discount4.info"));
						return false;
					}
					String[] values = pairs[i].split(":");
					// String.split drops trailing empty parts, so a pair written as x: yields one
					// part and fails here.
					if (values.length < 2){
						return false;
					}
					if (InputValidator.checkFieldNotBlank(values[0], Translator.translate("entryfeemode.entries.discount4.info"))){
						return false;
					}
					if (InputValidator.checkSqlQuotedTextReport(values[0], true, 250)){
						return false;
					}
                    if (!InputValidator.checkFloatReport(values[1], true)){
                        return false;
                    }
                    if (!InputValidator.checkFloatInRange(0, 100000, Float.parseFloat(values[1]))){
                        return false;
                    }
				}
			} catch(Exception e){
				return false;
			}
		}else{
			return false;
		}
		return true;
	}
    
    /**
     * Applies the same pair checks as isEntryDiscountValid to teamDiscountCatFlat.
     */
    public boolean isTeamDiscountValid() {
        
        if (!InputValidator.checkFieldNotBlank(teamDiscountCatFlat, Translator.translate("entryfeemode.entries.discount4.info"))){
            try {
                String[] pairs = teamDiscountCatFlat.split(",");
                for (int i=0;i<pairs.length;i++) {
                    if (pairs[i].indexOf(':') == - 1){
                        new MessageDialog(Translator.translate("valid.input.wrong") + "\n" + Translator.translate("entryfeemode.entries.discount4.info"));
                        return false;
                    }
                    String[] values = pairs[i].split(":");
                    if (values.length < 2){
                        return false;
                    }
                    if (InputValidator.checkFieldNotBlank(values[0], Translator.translate("entryfeemode.entries.discount4.info"))){
                        return false;
                    }
                    if (InputValidator.checkSqlQuotedTextReport(values[0], true, 250)){
                        return false;
                    }
                    if (!InputValidator.checkFloatReport(values[1], true)){
                        return false;
                    }
                    if (!InputValidator.checkFloatInRange(0, 100000, Float.parseFloat(values[1]))){
                        return false;
                    }
                }
            } catch(Exception e){
                return false;
            }
        }else{
            return false;
        }
        return true;
    }
	
	/**
	 * Type 3 lookup that returns the fee for the count-th discounted entry. The first pair whose
	 * key matches decides: a numeric key must equal startgeld exactly, and a text key must occur
	 * in catname. Pairs without a colon are skipped. When nothing matches, or count is 0 or below,
	 * startgeld comes back unchanged.
	 */
	public float applyEntryDiscount(float startgeld, int count, String catname, String sportlerid){
		float retvalue = startgeld;
		try {
			String[] pairs = discountCatFlat.split(",");
			for (int i=0;i<pairs.length;i++) {
				if (pairs[i].indexOf(':') != - 1){
					String[] values = pairs[i].split(":");
					try {
						// A key that is not a number throws and is tried as a category text in the
						// catch block; a numeric key that does not match is never tried as a
						// category.
						float value0 = Float.parseFloat(values[0]);
						if (startgeld == value0){
						    // In group-only mode the count is taken per competitor and table row
						    // under the key id_pair. The first match in a row returns the fee
						    // unchanged, and later ones use that row's count minus
						    // entryDiscountLimit, so only entries in the same row build up towards
						    // the discount.
						    if (individualDiscountTypeGroupOnly == 1){
						        if (!entryCompetitorCounts.containsKey(sportlerid + "_" + pairs[i])){
    	                            entryCompetitorCounts.put(sportlerid + "_" + pairs[i], 1);
    	                            return retvalue;
    	                        } else {
    	                            int compcount = entryCompetitorCounts.get(sportlerid + "_" + pairs[i]);
    	                            compcount++;
    	                            entryCompetitorCounts.put(sportlerid + "_" + pairs[i], compcount);
    	                            count = entryCompetitorCounts.get(sportlerid + "_" + pairs[i]) - entryDiscountLimit;
    	                        }
						    }
	                        // Trace for the pair 10:8:6: count 1 gives 8 and count 2 gives 6.
	                        // Count 3 passes the length test, but index 3 is out of range; the
	                        // error is caught and the 8 set on this line remains. Count 4 takes
	                        // the else branch and also gets 8.
	                        if(count > 0) retvalue = Float.parseFloat(values[1]);
							if (count > 0){
								try {
									if (values.length >= count){
										retvalue = Float.parseFloat(values[count]);
									} else {
										retvalue = Float.parseFloat(values[1]);
									}
								}catch(Exception e){}
							}
							// The first matching pair ends the search, so earlier pairs take
							// precedence.
							break;
						}
					} catch (Exception e){
						if (!InputValidator.isBlank(values[0])){
							// Category keys match case-insensitively as a substring: the key jun
							// matches Junior Kata.
							if (catname.toLowerCase().indexOf(values[0].toLowerCase()) > -1){
							    if (individualDiscountTypeGroupOnly == 1){
	                                if (!entryCompetitorCounts.containsKey(sportlerid + "_" + pairs[i])){
	                                    entryCompetitorCounts.put(sportlerid + "_" + pairs[i], 1);
	                                    return retvalue;
	                                } else {
	                                    int compcount = entryCompetitorCounts.get(sportlerid + "_" + pairs[i]);
	                                    compcount++;
	                                    entryCompetitorCounts.put(sportlerid + "_" + pairs[i], compcount);
	                                    count = entryCompetitorCounts.get(sportlerid + "_" + pairs[i]) - entryDiscountLimit;
	                                }
	                            }
								if(count > 0) retvalue = Float.parseFloat(values[1]);
								if (count > 0){
									try {
										if (values.length >= count){
											retvalue = Float.parseFloat(values[count]);
										} else {
											retvalue = Float.parseFloat(values[1]);
										}
									}catch(Exception eex){}
								}
								break;
							}
						}
					}
				}
			}
		} catch(Exception e){}
		// A null table or null catname throws into the outer catch, and the incoming fee is
		// returned.
		return retvalue;
	}

	/**
	 * Team counterpart of applyEntryDiscount with the same table format, matching and count trace.
	 * It reads teamDiscountCatFlat and teamDiscountTypeGroupOnly, and keeps group counts in teams
	 * under teamname_pair keys beside the plain team counts.
	 */
	public float applyTeamDiscount(float startgeld, int count, String catname, String teamname){
		float retvalue = startgeld;
		try {
			String[] pairs = teamDiscountCatFlat.split(",");
			for (int i=0;i<pairs.length;i++) {
				if (pairs[i].indexOf(':') != - 1){
					String[] values = pairs[i].split(":");
					try {
						float value0 = Float.parseFloat(values[0]);
						if (startgeld == value0){
                            if (teamDiscountTypeGroupOnly == 1){
                                if (!teams.containsKey(teamname + "_" + pairs[i])){
                                    teams.put(teamname + "_" + pairs[i], 1);
                                    return retvalue;
                                } else {
                                    int compcount = teams.get(teamname + "_" + pairs[i]);
                                    compcount++;
                                    teams.put(teamname + "_" + pairs[i], compcount);
                                    count = teams.get(teamname + "_" + pairs[i]) - teamDiscountLimit;
                                }
                            }						    
	                        if(count > 0) retvalue = Float.parseFloat(values[1]);
							if (count > 0){
								try {
									if (values.length >= count){
										retvalue = Float.parseFloat(values[count]);
									} else {
										retvalue = Float.parseFloat(values[1]);
									}
								}catch(Exception e){}
							}
							break;
						}
					} catch (Exception e){
						if (!InputValidator.isBlank(values[0])){
							if (catname.toLowerCase().indexOf(values[0].toLowerCase()) > -1){
                                if (teamDiscountTypeGroupOnly == 1){
                                    if (!teams.containsKey(teamname + "_" + pairs[i])){
                                        teams.put(teamname + "_" + pairs[i], 1);
                                        return retvalue;
                                    } else {
                                        int compcount = teams.get(teamname + "_" + pairs[i]);
                                        compcount++;
                                        teams.put(teamname + "_" + pairs[i], compcount);
                                        count = teams.get(teamname + "_" + pairs[i]) - teamDiscountLimit;
                                    }
                                }		
								if(count > 0) retvalue = Float.parseFloat(values[1]);
								if (count > 0){
									try {
										if (values.length >= count){
											retvalue = Float.parseFloat(values[count]);
										} else {
											retvalue = Float.parseFloat(values[1]);
										}
									}catch(Exception eex){}
								}
								break;
							}
						}
					}
				}
			}
		} catch(Exception e){}
		return retvalue;
	}

    /**
     * Returns true when any item of feeIgnoreList, read as a number, equals the fee exactly, or,
     * when it is not a number, occurs case-insensitively in catname. A blank list never ignores
     * anything.
     */
    public boolean isFeeIgnored(float startgeld, String catname){
        try {
            if (!InputValidator.isBlank(feeIgnoreList)){
                String[] values = feeIgnoreList.split(",");
	            for (int i=0;i<values.length;i++) {
	               if (!InputValidator.isBlank(values[i])){
	                    try {
	                        float value = Float.parseFloat(values[i]);
	                        if (value == startgeld) return true;
	                    } catch (Exception e){
	                        // Only non-numeric items reach the category test; a numeric item that
	                        // differs from the fee is simply passed over.
	                        if (catname.toLowerCase().indexOf(values[i].toLowerCase()) > -1){
	                            return true;
	                        }
	                    }
	               }
	            }
            } else {
                return false;
            }
        } catch(Exception e){
            // Any exception, such as one from a null catname, counts as not ignored.
            return false;
        }
        return false;
    }

	/**
	 * Validates the date list used for the given entry type; it always returns true while
	 * dateEntryFeeEnabled is not 1. Types other than c, r, o and t use the individual list, and a
	 * blank list is valid.
	 */
	public boolean isDateFeeValid(String kattype){
		if (dateEntryFeeEnabled == 1){
			try {
			    String[] pairs = new String[0];
	            boolean foundtype = false;
	            if (kattype.equals("c")){
	                foundtype = true;
	                if (!InputValidator.isBlank(dateCatEntryFeeCoach)){
	                    pairs = dateCatEntryFeeCoach.split(",");
	                    return isValidDateFee(pairs);
	                }   
	            }
	            if (kattype.equals("r")){
                    foundtype = true;
                    if (!InputValidator.isBlank(dateCatEntryFeeReferee)){
                        pairs = dateCatEntryFeeReferee.split(",");
                        return isValidDateFee(pairs);
                    }   
                }
                if (kattype.equals("o")){
                    foundtype = true;
                    if (!InputValidator.isBlank(dateCatEntryFeeOfficial)){
                        pairs = dateCatEntryFeeOfficial.split(",");
                        return isValidDateFee(pairs);
                    }
                }
                // For c, r and o, reaching this point means their list was blank.
                if (foundtype){
                    return true;
                } else {
                	if (kattype.equals("t")){
                		if (!InputValidator.isBlank(dateCatEntryFeeTeam)){
                			pairs = dateCatEntryFeeTeam.split(",");
                			return isValidDateFee(pairs);
                		} else {
                			return true;
                		}
                	} else {
                		if (!InputValidator.isBlank(dateCatEntryFeeIndividual)){
                			pairs = dateCatEntryFeeIndividual.split(",");
                			return isValidDateFee(pairs);
                		} else {
                			return true;
                		}
                	}
                }
			} catch(Exception e){
				// A null kattype throws here and yields false.
				return false;
			}
		}
		return true;
	}

	/**
	 * Rows without a colon are skipped. The others need at least date:fromFee:toFee, with an ISO
	 * date and two fees between 0 and 100000; extra fields, such as those of special group rows,
	 * are not checked.
	 */
	public boolean isValidDateFee(String[] pairs){
		try {
			for (int i=0;i<pairs.length;i++) {
				if (pairs[i].indexOf(':') != -1){
					String[] values = pairs[i].split(":");
					if (values.length < 3){
						return false;
					}
                    if (!InputValidator.checkDateIsoReport(values[0], true)){
                        return false;
                    }
                    // A row dated after the event start date, which EventData gives in yyyy.MM.dd
                    // form, is rejected.
                    if (!DateValidator.isStartNotAfterEndFormatted(values[0], "yyyy-MM-dd", EventData.getInstance().getStartDate(), "yyyy.MM.dd", true)){
                        return false;
                    }
                    if (!InputValidator.checkFloatReport(values[1], true)){
						return false;
					}
					if (!InputValidator.checkFloatInRange(0, 100000, Float.parseFloat(values[1]))){
						return false;
					}
                    if (!InputValidator.checkFloatReport(values[2], true)){
                        return false;
                    }
                    if (!InputValidator.checkFloatInRange(0, 100000, Float.parseFloat(values[2]))){
                        return false;
                    }
				}
			}
		} catch(Exception e){
			return false;
		}
		return true;
	}

	/**
	 * Returns the fee after two optional steps: a non-member surcharge, then a lookup in the date
	 * list for the entry type. Besides the returned fee, it updates specialGroupDiscount for
	 * individual rows that carry five fields.
	 */
	public float applyDateEntryFee(float startgeld, String regtime, String kattype){

		float retvalue = startgeld + 0;

        String lastdate = "";
        String lastpair = "";

	    boolean foundtype = false;
	    
        // Surcharge example: with noSportsIdExtraFee 10 and clubIsMember 0, a team or individual
        // fee of 20 becomes 22; coach, referee and official fees are not surcharged.
        if (noSportsIdExtraFee > 0){
            if (clubIsMember == 0){
                if (kattype.equals("c")){
                    foundtype = true;
                }
                if (kattype.equals("r")){
                    foundtype = true;
                }
                if (kattype.equals("o")){
                    foundtype = true;
                }
                if (!foundtype){
                    // startgeld itself is raised, so the date rows below must list the surcharged
                    // fee as fromFee; with the 22 from the example, only rows with fromFee 22
                    // match.
                    startgeld = startgeld + ((startgeld / 100) * noSportsIdExtraFee);
                    retvalue = startgeld + 0;
                }
            }
        }
	    
		if (dateEntryFeeEnabled == 1){
			// With the feature off, or a null or empty registration time, only the surcharge
			// applies.
			if (regtime != null){
				try {
					if(!regtime.equals("")){
						String[] pairs = new String[0];
			            foundtype = false;
			            if (kattype.equals("c")){
			                foundtype = true;
			                pairs = dateCatEntryFeeCoach.split(",");
			            }
			            if (kattype.equals("r")){
                            foundtype = true;
                            pairs = dateCatEntryFeeReferee.split(",");
                        }
                        if (kattype.equals("o")){
                            foundtype = true;
                            pairs = dateCatEntryFeeOfficial.split(",");
                        }
                        // Every type other than c, r, o and t reads the individual list and is
                        // marked i, which enables the special group counting below.
                        if (!foundtype){
                            if (kattype.equals("t")){
                                pairs = dateCatEntryFeeTeam.split(",");
                            } else {
                            	pairs = dateCatEntryFeeIndividual.split(",");
                            	kattype = "i";
                            }
                        }
						for (int i=0;i<pairs.length;i++) {
							if (pairs[i].indexOf(':') != -1){
								String[] values = pairs[i].split(":");
								// Only consider Dates in the Entry range
								if (DateValidator.isStartNotAfterEndFormatted(values[0], "yyyy-MM-dd", EventData.getInstance().getStartDate(), "yyyy.MM.dd", false)){
									String regtimenew = regtime + "";
									// The registration time, given as yyyy-MM-dd HH:mm, is moved
									// into the event time zone when one is set, so the date
									// comparison uses the event's local date.
									if (!EventData.getInstance().getTimezone().equals("")){
										regtimenew = DateUtils.toLocalTimeZone(regtimenew, "yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone());
									}
										// A row applies once the registration date is on or after
										// the row date.
										if (DateValidator.isStartNotAfterEndFormatted(values[0], "yyyy-MM-dd", regtimenew, "yyyy-MM-dd", false)){
									    // Among applicable rows whose fromFee equals the fee, the
									    // one with the latest date wins, and a later row with the
									    // same date also replaces an earlier one. With rows for
									    // the first and the fifteenth of a month, a registration
									    // on the twentieth takes the fifteenth's toFee.
									    if (!lastdate.equals("")){
									        if (DateValidator.isStartNotBeforeEndFormatted(values[0], "yyyy-MM-dd", lastdate, "yyyy-MM-dd", false)){
									        	if (Float.parseFloat(values[1]) == startgeld){
									        	retvalue = Float.parseFloat(values[2]);
									        	lastdate = values[0];
									        	// Special Group Discount Handling
									            if (kattype.equals("i")){
									                if (specialGroupDiscount.containsKey(lastpair)){
									                    if (specialGroupDiscount.get(lastpair) < 2){
									                        specialGroupDiscount.remove(lastpair);
									                    } else {
									                        int minnumber = specialGroupDiscount.get(lastpair);
									                        specialGroupDiscount.remove(lastpair);
									                        specialGroupDiscount.put(lastpair, minnumber - 1);
									                    }
									                }
									            }
									        	lastpair = pairs[i];
									            // Five-field individual rows of the form
									            // date:fromFee:toFee:threshold:amount count their
									            // matching entries in specialGroupDiscount for
									            // getSpecialDiscount.
									            if (values.length == 5 && kattype.equals("i")){
									                if (!specialGroupDiscount.containsKey(pairs[i])){
									                    specialGroupDiscount.put(pairs[i], 0);
									                }
									                int minnumber = specialGroupDiscount.get(pairs[i]);
									                specialGroupDiscount.remove(lastpair);
									                specialGroupDiscount.put(lastpair, minnumber + 1);
									            }
									        	}
									        }
									    } else {
									    	if (Float.parseFloat(values[1]) == startgeld){
									        	retvalue = Float.parseFloat(values[2]);
									        	lastdate = values[0];
									        	lastpair = pairs[i];
									            if (values.length == 5 && kattype.equals("i")){
									            	if (!specialGroupDiscount.containsKey(pairs[i])){
									                	specialGroupDiscount.put(pairs[i], 0);
									                }
									                int minnumber = specialGroupDiscount.get(pairs[i]);
									                specialGroupDiscount.remove(lastpair);
									                specialGroupDiscount.put(lastpair, minnumber + 1);
									            }
									        }
									    }
								}
						   }
						}
					 }
					}
				} catch(Exception e){}
			}
		}
		// Parse and date errors inside the loop are swallowed, returning the fee chosen up to that
		// point.
		return retvalue;
	}
	
	/**
	 * Sums the special group discount over the counted rows: a row counted more times than its
	 * threshold in field 3 adds count times its amount in field 4. With threshold 5 and amount
	 * 2.5, a count of 7 adds 17.5, while a count of 5 adds nothing.
	 */
	public float getSpecialDiscount(){
	    float specialdiscount = 0;
        try {
    		if (specialGroupDiscount.size() > 0){
    			Iterator<String> it = specialGroupDiscount.keySet().iterator();
    			while(it.hasNext()){
    				String key = it.next();
    				String[] values = key.split(":");
    				float values4 = Float.parseFloat(values[4]);
    				int value = Integer.parseInt(values[3]);
    				if (specialGroupDiscount.get(key) > value){
    				    specialdiscount = specialdiscount + (specialGroupDiscount.get(key) * values4);
    				}
    			}
    		}
        } catch(NumberFormatException nfe){}
 		// A key whose number fields fail to parse ends the loop, and the sum gathered so far is
 		// returned.
 		return specialdiscount;
	}

    // ---- call forms of the callers
    public float getTotalFee() { return getClubFeeTotal(); }
    /**
     * getTotalFee above returns the same value as getClubFeeTotal, and getOtherDiscount the same
     * as getSpecialDiscount.
     */
    public float getOtherDiscount() { return getSpecialDiscount(); }
}
