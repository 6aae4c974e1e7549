/*
 * Builds a bracket reply for the category decoded from the match number. The draw tree is built
 * with the current draw option. If it has more than two levels, the levels three, two and one are
 * walked in that order. Each occupied node adds an id, an upper-case name, an upper-case nation
 * description, the nation short name and points. An empty node adds five empty fields. The header
 * and the fields go into a BracketMessage, which is empty when the tree has two levels or fewer.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.BracketMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.NameCleaner;

public class DrawTreeRequest extends SerialMessage
{
	private String matchNumber;

	public DrawTreeRequest(byte[] msg) 
	{
		super(msg);
		// The payload text is kept as the match number and decoded into a category id in getReply.
		matchNumber = dataString;
	}

	@Override
	public SerialMessage getReply() 
	{		
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		CategoryInfo cat = CategoryDao3.findByNumber(catid);
		
		SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
		
		int treelevels = drawtree.countLevels();
		
		String retstr = "";
		
		// The header fields are the category number, the name, and 1 for a team category ('t') or
		// 0 otherwise.
		String cattype = "0";
		if (cat.getTeam().equals("t")) cattype = "1";
		retstr += cat.getCategoryNumber()+"|"+cat.getCategoryName()+"|"+cattype;
		
		if (treelevels > 2)
		{
			// Each pass clears the tree's node list, collects one level and sorts it, so getNodes
			// then holds only that level. Levels run 3, 2, 1, matching the QT, SF and F labels.
			for (int i1=3; i1>0; i1--)
			{
				drawtree.clearNodes();
				drawtree.collectLevel(i1, null);
				drawtree.sortAscending();
				
				int counter = 1;
				
				String addstr = "";
				if (i1 == 3) addstr = "QT";
				if (i1 == 2) addstr = "SF";
				if (i1 == 1) addstr = "F";
				
				// A level that yields a single node adds no fields.
				if (drawtree.getNodes().size() > 1) {
					for (int j=0; j<drawtree.getNodes().size(); j++)
					{
						if (drawtree.getNodes().get(j).getNameId() > 0)
						{
							if (cat.getTeam().equals("t"))
							{
								String teamname = TeamQueries.getTeamName(drawtree.getNodes().get(j).getNameId(), EventData.getInstance().getNumber(), cat.getCategoryNumber()); 
								Club club = ClubQueries.findClubByNumber(TeamQueries.findClubIdByTeamId(drawtree.getNodes().get(j).getNameId(), EventData.getInstance().getNumber(), cat.getCategoryNumber()));
								Country nat = NationDao.findNationById(club.getNationId());
								
								retstr += "|" + drawtree.getNodes().get(j).getNameId();
								// The team name is cut before its first '(', so 'Team A (AUT)'
								// becomes 'TEAM A'.
								retstr += "|" + teamname.substring(0, teamname.indexOf('(')).trim().toUpperCase();
								retstr += "|" + nat.getDescription().toUpperCase();
								retstr += "|" + nat.getShortName();
							} else {
								Athlete ath = AthleteDao.findByNnr(drawtree.getNodes().get(j).getNameId());
								Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
								Country nat = NationDao.findNationById(club.getNationId());
								
								String athname = ath.getName();
								
								// Names longer than 15 characters are shortened to the first
								// initial plus the last name, e.g. 'M. ' followed by the last
								// name.
								if (athname.length() > 15)
								{
									athname = Athlete.extractFirstName(ath.getName()).substring(0, 1)+". "+Athlete.extractLastName(ath.getName());
								} else {
									athname = Athlete.extractFirstName(ath.getName())+" "+Athlete.extractLastName(ath.getName());
								}
								
								retstr += "|" + ath.getRegistrationNumber();
								retstr += "|" + NameCleaner.cleanUpperCase(athname).replaceAll("_", " ").toUpperCase();
								retstr += "|" + nat.getDescription().toUpperCase();
								retstr += "|" + nat.getShortName();
							}
							
							int tabletype = drawtree.getNodes().get(j).getTableType();
							int fieldpos = drawtree.getNodes().get(j).getKeyOrig(); 
							int points = 0;
							
							// A node with a pool-winner mapping (key above -1) uses the mapped
							// table type and key for the points lookup.
							if (drawtree.getNodes().get(j).getKeyPoolWinnerMapper() > -1)
							{	
								tabletype = drawtree.getNodes().get(j).getTableTypePoolWinnerMapper();
								fieldpos = drawtree.getNodes().get(j).getKeyPoolWinnerMapper();
							}
							
							// table types 0 and 3 keep their positions offset by 32
							if (tabletype == 0)
							{	
								fieldpos = fieldpos - 32;
								// Types 0 and 1 read points per pool from ResultQueries2. Types 3
								// and 4 read from PoolResultQueries with pool "1". Example: type 0
								// with key 35 queries position 3.
								points = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), drawtree.getNodes().get(j).getPool()+"",fieldpos);
							}
							
							if (tabletype == 1)
							{	
								points = ResultQueries2.getPoints(cat, EventData.getInstance().getNumber(), drawtree.getNodes().get(j).getPool()+"",fieldpos);
							}
							
							if (tabletype == 3)
							{
								fieldpos = fieldpos - 32;
								points = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(), "1", fieldpos);
							}
							
							if (tabletype == 4)
							{
								points = PoolResultQueries.getPoints(cat, EventData.getInstance().getNumber(), "1", fieldpos);
							}
							
							// Any table type other than 0, 1, 3 or 4 leaves points at 0.
							retstr += "|" + points;
							
						} else {
							// Five empty fields keep the column count equal to that of an occupied
							// node.
							retstr += "|";
							retstr += "|";
							retstr += "|";
							retstr += "|";
							retstr += "|";
						}
						
						counter++;
					}
				}
			}
			return new BracketMessage(retstr);
		}
		return new BracketMessage("");
	}

	@Override
	public byte[] getDataBytes() 
	{
		return null;
	}
	
	public String hasData() 
	{
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

}
