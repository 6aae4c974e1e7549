/*
 * Builds a ranking reply from every first-place result of the current event whose category name
 * does not contain KATA, ignoring case. Before loading, the MainFrame result list type and result
 * type are set to 0 and 1. Female winners (gender "f") come first, then all others. Each adds
 * category|name|nation short|. The string is padded with thirty more '|' characters and wrapped in
 * a TeamRankingInfoMessage.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.TeamRankingInfoMessage;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

public class NonKataRankingRequest extends SerialMessage
{
	public NonKataRankingRequest(byte[] msg)
	{
		super(msg);
	}

	@Override
	public SerialMessage getReply() 
	{	
		// These calls change shared MainFrame state on each request.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(1);
		
		
		EventResults retlist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		
		ResultEntry result1 = new ResultEntry();
		String rankinginfostr = "";
		
		ArrayList<ResultEntry> results_female = new ArrayList<ResultEntry>();
		ArrayList<ResultEntry> results_male = new ArrayList<ResultEntry>();
		
		for (int i=0; i<retlist.getResults().size(); i++)
		{
			if (retlist.getResults().get(i).getPlace().equals("1") && retlist.getResults().get(i).getCategory().toUpperCase().indexOf("KATA") == -1)
			{
				if (retlist.getResults().get(i).getGender().equals("f"))
				{
					results_female.add(retlist.getResults().get(i));
				} else {
					results_male.add(retlist.getResults().get(i));
				}
			}
		}
		
		// size is the larger of the two list sizes. Each loop checks its own list's bound, so the
		// shorter list simply stops adding entries.
		int size = results_female.size();
		if (results_male.size() > results_female.size()) size = results_male.size();
		
		for (int i=0; i<size; i++)
		{
			if (results_female.size() > i)
			{
				result1 = results_female.get(i);
				
				try
				{
					// A name containing '(' is replaced by the upper-case nation. Otherwise it is
					// rebuilt from the first and last name, cleaned, and has its underscores
					// turned into spaces. This rewrites the ResultEntry returned by loadResults.
					if (result1.getName().indexOf('(') > -1)
						result1.setName(result1.getNation().toUpperCase());
					else
						result1.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result1.getName())+" "+Athlete.extractLastName(result1.getName())).replaceAll("_", " ").toUpperCase());
					
					// Any exception drops only this entry, and the loop carries on.
					rankinginfostr += result1.getCategory().toUpperCase()+"|" + result1.getName().toUpperCase()+"|" + result1.getNationShort().toUpperCase()+"|";
				} catch (Exception e) {
				}
			}

		  }
		
		for (int i=0; i<size; i++)
		{
			if (results_male.size() > i)
			{
				result1 = results_male.get(i);
				
				try
				{
					if (result1.getName().indexOf('(') > -1)
						result1.setName(result1.getNation().toUpperCase());
					else
						result1.setName(NameCleaner.cleanUpperCase(Athlete.extractFirstName(result1.getName())+" "+Athlete.extractLastName(result1.getName())).replaceAll("_", " ").toUpperCase());
					
					rankinginfostr += result1.getCategory().toUpperCase()+"|" + result1.getName().toUpperCase()+"|" + result1.getNationShort().toUpperCase()+"|";
				} catch (Exception e) {
				}
			}
		}
		
		// Ten groups of three give thirty trailing separators after the winners.
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		rankinginfostr += "|||";
		
		return new TeamRankingInfoMessage(rankinginfostr);
	}

	@Override
	public byte[] getDataBytes() 
	{
		return null;
	}
	
}
