/*
 * Static helpers for a points-based draw. They classify category names by marker text (" R1", "
 * R2", " FINAL", "Tie Match", medal-match phrases, "-G" group suffixes), map an entry count to
 * tier 1, 2 or 3, and derive from that count the names and sizes of later rounds.
 * createPunkteMatch ties these to storage and the UI. It loads the category's participants and
 * finds the two athletes by name, then reads stored competitor info for the match id. Last, it
 * builds or reuses a temporary category and registers a PointsDrawPanel2 for the match with the
 * main frame.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DrawRules2 {
	
	/**
	 * The argument is ignored, so every entry count yields a single pool.
	 */
	public static int poolCountFor(int entries)
	{
		return 1;
	}
	
	/**
	 * Matching is by plain substring, so a marker anywhere in the name counts; for example, "Men
	 * R1 -G2" is treated as a special round.
	 */
	public static boolean isSpecialRound(String katname)
	{
		if (katname.indexOf(" R1")>-1)
			return true;
		if (katname.indexOf(" R2")>-1)
			return true;
		if (katname.indexOf(" FINAL")>-1)
			return true;
		if (katname.indexOf("Tie Match")>-1)
			return true;
		return false;
	}
	
	/**
	 * Tiers: up to 8 entries (zero and negative included) gives 1, 9 to 19 gives 2, and 20 or more
	 * gives 3.
	 */
	public static int getPoolTier(int entries)
	{
		if (entries<9)
			return 1;
		
		if (entries>8 && entries<20)
			return 2;
		
		if (entries>19)
			return 3;
			
		return 1;
	}

	/**
	 * Markers are checked in the order R1, R2, FINAL, so a name holding several gets the first; a
	 * name without any marker defaults to round 1, the same as getRoundOfName.
	 */
	public static int getCategoryRound(CategoryInfo cat)
	{
		if (cat.getCategoryName().indexOf(" R1")>-1 || cat.getCategoryName().indexOf(" R1 ")>-1)
			return 1;
		else if (cat.getCategoryName().indexOf(" R2")>-1 || cat.getCategoryName().indexOf(" R2 ")>-1)
			return 2;
		else 
			if (cat.getCategoryName().indexOf(" FINAL")>-1 || cat.getCategoryName().indexOf(" FINAL ")>-1)
				return 3;
		return 1;
	}
	
	public static int getRoundOfName(String cat)
	{
		if (cat.indexOf(" R1")>-1 || cat.indexOf(" R1 ")>-1)
			return 1;
		else if (cat.indexOf(" R2")>-1 || cat.indexOf(" R2 ")>-1)
			return 2;
		else if (cat.indexOf(" FINAL")>-1 || cat.indexOf(" FINAL ")>-1)
			return 3;
		return 1;
	}
	
	/**
	 * Maps a medal-match phrase to a hyphenated label, or returns an empty string when none is
	 * present; the gold test needs a trailing space after "Medal".
	 */
	public static String getMedalMatchSuffix(String cat)
	{
		if (cat.indexOf(" Gold Medal ")>-1)
			return " Gold-Match";
		else if (cat.indexOf(" Bronze Medal Match 1")>-1)
			return " Bronze-Match-1";
		else if (cat.indexOf(" Bronze Medal Match 2")>-1)
			return " Bronze-Match-2";
		return "";
	}
	
	public static int findGroupNumber(int pool,String katname)
	{
		// Group suffixes from -G16 down to -G1 are scanned in descending order and the first hit is
		// returned. If no suffix is found, the given pool number is used.
		for (int f=16;f>0;f--) {
			// Descending order matters because "-G1" is a prefix of "-G12": for "Cat-G12" the scan
			// hits 12 before reaching 1.
			if (katname.indexOf("-G"+f)>-1) {
				return f;
			}
		}
		return pool;
	}
	
	/**
	 * Names of the rounds after the first: tier 2 gets only FINAL, tier 3 gets R2 then FINAL, and
	 * 8 or fewer entries give an empty list; each name keeps a trailing space.
	 */
	public static ArrayList<String> buildFinalNames(String katname,int entries)
	{
		ArrayList<String> names = new ArrayList<String>();
		if (entries>8 && entries<20)
		{
			names.add(""+katname+" FINAL ");
		}
		if (entries>19)
		{
			names.add(""+katname+" R2 ");
			names.add(""+katname+" FINAL ");
		}
		return names;
	}
	
	/**
	 * Positions line up with buildFinalNames and give each later round's size; for 25 entries,
	 * 25/2 is 12, plus 1 for the odd count, so the result is [13, 8].
	 */
	public static ArrayList<Integer> buildRoundEntryCounts(String katname,int entries)
	{
		ArrayList<Integer> names = new ArrayList<Integer>();
		if (entries>8 && entries<20)
		{
			names.add(8);
		}
		if (entries>19)
		{
			int roundtwoentries=entries/2;
			if (entries%2==1)
				roundtwoentries+=1;
			names.add(roundtwoentries);
			names.add(8);
		}
		return names; 
	}
	
	/**
	 * Only the round affects the result: rounds below 2 get " R2 ", all others get an empty
	 * suffix.
	 */
	public static String getRoundSuffix(int pool,int round,int entries)
	{
		if (round<2)
			return " R2 ";
		return "";
	}
	
	/**
	 * Returns three values per tier and round, or an empty list when the round matches no branch
	 * (round 0 in tier 2, or round outside 1 to 3 in tier 3).
	 */
	public static ArrayList<Integer> getRoundPlayerCounts(int pool,int round,int entries)
	{
		ArrayList<Integer> results = new ArrayList<Integer>();
		if (entries<=8)
		{
			results.add(1);
			results.add(1);
			results.add(1);
		}
		else
		{
			if (entries>8 && entries<20)
			{
				if (round==1)
				{
					results.add(9);
					results.add(9);
					results.add(1);
				}
				if (round>1)
				{
					results.add(1);
					results.add(1);
					results.add(1);
				}
			}
			if (entries>19)
			{
				if (round==1)
				{
					// Half the entries, rounded up, then plus one below; for 21 entries, (21+1)/2
					// is 11, so the result is [12, 12, 1].
					int tocount=0;
					if (entries%2==0)
						tocount=entries/2;
					else
						tocount=(entries+1)/2;
					results.add(tocount+1);
					results.add(tocount+1);
					results.add(1);					
				}
				if (round==2)
				{
					results.add(9);
					results.add(9);
					results.add(1);
				}
				if (round==3)
				{
					results.add(1);
					results.add(1);
					results.add(1);
				}
			}
		}
		return results;
	}
	
	public static void createPunkteMatch(Athlete ath1,Athlete ath2,CategoryInfo cat,ScoreListener drawrecord,int ath1x,int ath1y,int ath2x,int ath2y,int tarx,int tary,String matchid,String katared,String katablue)
	{
		// Nothing happens unless both athletes have a positive registration number.
		if (ath1.getRegistrationNumber()>0 && ath2.getRegistrationNumber()>0)
		{
			CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
			
			int pool=MatchIdCodec.parsePoolId(matchid);
			// Integer halving pairs secondary ids: 3 and 4 both give match 2.
			String match=""+((MatchIdCodec.parseSecondaryPool(matchid)+1)/2);
			String catnewname=cat.getCategoryName()+" - "+Translator.translate("general.pool")+" "+pool+" - Match "+match;
		
			String format = DrawOptionFormatter.currentDrawOption();
			String preorder="";
			String sort = "ASC";
			CategoryNames nomcat = ParticipantLoader.loadParticipants(cat,format,false,false,sort,preorder);


			String[] Vornamenew = new String[2];
			String[] NachNamenew = new String[2];
			String[] Vereinnew = new String[2];
			String[] sothersnew = new String[2];
			
			int athletesfound=0;
			
			// For teams, only the first-name field is compared with the athlete name; for
			// individuals, first and last name are joined with a space. The first matching row
			// wins, and each hit adds to athletesfound.
			if (cat.getTeam().equals("t"))
			{
				int i1=0;
				while(i1<nomcat.getFirstNames().length)
				{
					if (nomcat.getFirstNames()[i1].equals(ath1.getName()))
					{
						Vornamenew[0] = nomcat.getFirstNames()[i1];
						NachNamenew[0] = nomcat.getLastNames()[i1];
						Vereinnew[0] = nomcat.getClubs()[i1];
						athletesfound++;
						break;
					}
					i1++;
				}
				
				for (int i2=0;i2<nomcat.getFirstNames().length;i2++)
				{
					if (nomcat.getFirstNames()[i2].equals(ath2.getName()))
					{
						Vornamenew[1] = nomcat.getFirstNames()[i2];
						NachNamenew[1] = nomcat.getLastNames()[i2];
						Vereinnew[1] = nomcat.getClubs()[i2];
						athletesfound++;
						break;
					}
				}
			}
			else
			{
				int i1=0;
				while(i1<nomcat.getFirstNames().length)
				{
					if ((nomcat.getFirstNames()[i1]+" "+nomcat.getLastNames()[i1]).equals(ath1.getName()))
					{
						Vornamenew[0] = nomcat.getFirstNames()[i1];
						NachNamenew[0] = nomcat.getLastNames()[i1];
						Vereinnew[0] = nomcat.getClubs()[i1];
						athletesfound++;
						break;
					}
					i1++;
				}
				
				for (int i2=0;i2<nomcat.getFirstNames().length;i2++)
				{
					if ((nomcat.getFirstNames()[i2]+" "+nomcat.getLastNames()[i2]).equals(ath2.getName()))
					{
						Vornamenew[1] = nomcat.getFirstNames()[i2];
						NachNamenew[1] = nomcat.getLastNames()[i2];
						Vereinnew[1] = nomcat.getClubs()[i2];
						athletesfound++;
						break;
					}
				}
			}
				
			//CONCAT CLUB TO LAST NAME:
			try
			{
				for (int i1=0;i1<NachNamenew.length;i1++)
				{
					// Appends the club text for the current draw option; any exception is printed
					// and skipped so the match can still be built.
					NachNamenew[i1]=NachNamenew[i1]+DrawOptionFormatter.clubOptionSuffix(format, Vereinnew[i1]);
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
							
			try
			{
				// Competitors 1 and 2 in the first period of the stored match supply the extra
				// info for each slot. Empty info leaves the slot null, and any failure is silently
				// ignored.
				MatchData mrb = MatchInfoDao.loadMatchInfo(matchid);
				if (mrb.getMatchId().equals(matchid))
				{
					if (mrb.getPeriods().size()>0)
					{
						if (mrb.getPeriods().get(0).getCompetitors().size()>0)
						{
							//p1
							if (mrb.getPeriods().get(0).getCompetitors().containsKey(1))
							{
								if (!mrb.getPeriods().get(0).getCompetitors().get(1).getInfo().equals(""))
									sothersnew[0] = mrb.getPeriods().get(0).getCompetitors().get(1).getInfo();
							}
							if (mrb.getPeriods().get(0).getCompetitors().containsKey(2))
							{
								if (!mrb.getPeriods().get(0).getCompetitors().get(2).getInfo().equals(""))
									sothersnew[1] = mrb.getPeriods().get(0).getCompetitors().get(2).getInfo();
							}
						}
					}
				}
			}
			catch (Exception e)
			{
			}
			
			// The panel is built only when both lookups succeeded.
			if (athletesfound==2) {			
				
				CategoryInfo catnew=new CategoryInfo();
				// An existing category with the generated name is reused; otherwise the source
				// category is copied under that name. In both cases the number is reset to 0 and
				// the category is flagged temporary.
				if (!CategoryCopier.hasCategoryNamed(catnewname))
				{
					CategoryCopier.copyCategorySaved(cat, catnew, catnewname);
				}
				else
				{
					catnew = CategoryDao3.findByName(catnewname);
				}
				
				catnew.setCategoryNumber(0);
				catnew.setTempCategory(true);
			
				PointsDrawPanel2 pt = new PointsDrawPanel2(catnew,1,Vornamenew,NachNamenew,
						null,1,true,sothersnew,true,catevent.getIwufCompMovement()==1,cat);
				pt.setTemporary(true);
				pt.setAthlete1X(ath1x);
				pt.setAthlete2X(ath2x);
				pt.setAthlete1Y(ath1y);
				pt.setAthlete2Y(ath2y);
				pt.setTargetX(tarx);
				pt.setTargetY(tary);
				pt.setDrawRecord(drawrecord);
				pt.setMatchIdentifier(matchid);
				// The panel is stored in the main frame's match-panel collection under the match
				// id, after its coordinates, draw record and id are set.
				MainFrame.getInstance().getMatchPanels().put(matchid,pt);
				
			}
			else {
				new MessageDialog("Error getting Athletes/Teams data!");
			}
			
		}
	}

}
