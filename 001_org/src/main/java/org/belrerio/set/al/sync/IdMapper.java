/*
 * Reads a comma-separated file of external id and WKF code pairs and writes each code onto the
 * matching athlete through AthleteDao. It updates only athletes whose external id appears among
 * the registered ids loaded from the database. Progress and a final count of lines and
 * replacements go to standard output.
 */
package org.belrerio.set.al.sync;

import java.util.StringTokenizer;
import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;

/**
 * Updates the WKF codes of athletes from a CSV file mapping ids to WKF codes.
 *
 */
public class IdMapper {

	private static final String CSV_FILE_NAME = "mem_ids_frankfurt.csv";
	
	public static void mapWkfCodes(int eventid) {
		// Runs only when the given event number equals the current event's number; otherwise the
		// call does nothing.
		if(EventData.getInstance().getNumber()==eventid) {
			System.out.println("Sportsid ID Mapper: process file "+CSV_FILE_NAME);
			Vector<String> ids = RegistrationQueries.loadRegisteredExternalIds();
			System.out.println("Sportsid ID Mapper: ids loaded from DB: "+ids.size());
			int replacements = 0;
			int linecount = 0;
			String line = null;
			String path = "temp";
			TextFileReader file = new TextFileReader(path, CSV_FILE_NAME);
			while((line=file.readLine())!=null) {
				linecount++;
				String id = "";
				String wkfcode = "";
				StringTokenizer st = new StringTokenizer(line, ",");
				// Iterate over all tokens
				int count = 0;
				// StringTokenizer skips empty fields, so for "A1,,K9" the id is A1 and the code
				// K9; tokens after the second are ignored.
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if (count == 0) {
						id = token;
					}
					if (count == 1) {
						wkfcode = token;
					}
					count++;
				}
				if (!id.equals("") && !wkfcode.equals("")) {
					if(ids.contains(id)) {
						System.out.println("Sportsid ID Mapper: found athlete with id "+id);
						Athlete ath = AthleteDao.findByExtId(id);
						// Only athletes with a positive registration number get the new code and
						// count as a replacement.
						if(ath.getRegistrationNumber()>0) {
							System.out.println("Sportsid ID Mapper: "+ath.getName()+" update old WKF-CODE "+ath.getWkfId()+" -> "+wkfcode);
							ath.setWkfId(wkfcode);
							AthleteDao.updateAthlete(ath);
							replacements++;
						} 
					}
				}
			}
			System.out.println("Sportsid ID Mapper: lines count: "+linecount+" replacements: "+replacements);
		}
	}
	
}
