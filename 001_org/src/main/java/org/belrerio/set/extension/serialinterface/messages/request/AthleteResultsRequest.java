/*
 * Answers an athlete-results request by turning the payload's match number into a numeric id and
 * scanning a semicolon-separated results file for the row whose first column equals that id. The
 * other columns of that row are joined with '|' and sent in a MatchEventMessage. A missing file,
 * no matching row or any exception sends the message with an empty results string.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.io.File;
import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchEventMessage;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;

public class AthleteResultsRequest extends SerialMessage
{
	private String matchNumber;
	private String results = "";
	
	/**
	 * Relative path, so it resolves against the process's working directory.
	 */
	private String resultsFilePath = "temp/file_k1pl_athlete_results.csv";

	public AthleteResultsRequest(byte[] msg)
	{
		super(msg);
		matchNumber = dataString;
	}

	@Override
	public SerialMessage getReply()
	{			
		try {
			
			int matchid = MainFrame.getInstance().getMatchNumber(matchNumber);
					
			File datafile = new File(resultsFilePath);
			
			if (datafile.exists())
			{
				TextFileReader file = new TextFileReader(resultsFilePath, true);

				String line = null;
				// Starts at -1 so that the first line read becomes 0, the header.
				int counter = -1;

				while ((line = file.readLine()) != null)
				{
					counter++;

					// skip the header line
					if (counter == 0) continue;

					// Quotes are removed before splitting, so a quoted first cell such as "12"
					// still matches id 12.
					line = line.replaceAll("\"", "");
					line = line.replaceAll("'", "`");
					line = line.replace("'", "`");

					if (line.trim().equals("")) continue;
					if (line.replace(';', ' ').trim().equals("")) continue;

					String[] st = line.split(";");

					String matchidsstr = st[0].trim();
					
					if (("" + matchid).equals(matchidsstr))
					{
						// Example: the row 12;A;B for id 12 gives the results A|B.
						String[] result = Arrays.copyOfRange(st, 1, st.length);
						results = String.join("|", result);
						break;
					}
					
				}

				return new MatchEventMessage(matchNumber, results);
			}
			
			return new MatchEventMessage(matchNumber, results);
			
		} catch (Exception e1) {
			return new MatchEventMessage(matchNumber, results);
		}
	}

	@Override
	public byte[] getDataBytes()
	{
		return null;
	}
	
	/**
	 * Returns the match number taken from the payload, not a flag.
	 */
	public String hasData() 
	{
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

}
