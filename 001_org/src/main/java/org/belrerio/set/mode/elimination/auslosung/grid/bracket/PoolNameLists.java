/*
 * Reads the winner of each listed pool from stored results. These are either split into name parts
 * or collected as raw team names or entry numbers. padNameLists then fills the name vectors out to
 * the draw count, with empty slots for pools that are not listed. poolsmit and poolstype are read
 * by the same index, and padNameLists treats pool numbers as 1-based.
 */
package org.belrerio.set.mode.elimination.auslosung.grid.bracket;

import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model.Session;

public class PoolNameLists {

	public static void addPoolNames(CategoryInfo cat, Vector<Integer> poolsmit, Vector<Integer> poolstype, Vector<String> vorname, Vector<String> nachname, String option) {
		try {
			for (int i = 0; i < poolsmit.size(); i++) {
				// Field position of the pool winner depends on the pool type
				int fieldpos = 31;
				// Pool type 1 reads position 63, and any other type reads 31.
				if (poolstype.elementAt(i) == 1) fieldpos = 63;
	
				if (cat.getTeam().equals("t")) {
					String team = ResultQueries2.getTeamName(cat, Session.getInstance().getTournament(), fieldpos, poolsmit.elementAt(i));
					ParticipantNames.addTeamName(team, vorname, nachname, option, cat);
				}
				else {
					int nnr = ResultQueries2.getNnrAt(cat, Session.getInstance().getTournament(), fieldpos, poolsmit.elementAt(i));
					Athlete ath = AthleteDao.findByNnr(nnr);
					ParticipantNames.addAthleteName(ath, vorname, nachname, option);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
}

	public static void collectPoolWinners(CategoryInfo cat, Vector<Integer> poolsmit, Vector<Integer> poolstype, Vector<String> winners) {
		try {
			for (int i = 0; i < poolsmit.size(); i++) {
				int fieldpos = 31;
				if (poolstype.elementAt(i)== 1) fieldpos = 63;
	
				if (cat.getTeam().equals("t")) {
					String team = ResultQueries2.getTeamName(cat, Session.getInstance().getTournament(), fieldpos, poolsmit.elementAt(i));
					winners.add(team);
				}
				else {
					int nnr = ResultQueries2.getNnrAt(cat, Session.getInstance().getTournament(), fieldpos, poolsmit.elementAt(i));
					// The entry number is stored as its decimal string so teams and athletes share
					// one vector.
					winners.add("" + nnr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void padNameLists(int anzahlauslosungen, Vector<Integer> poolsmit, Vector<String> vorname, Vector<String> nachname) {
		if (poolsmit.size() < anzahlauslosungen) {
			// Erganze Vektoren bis zur abegbenene Anzahl, eventuelle "Luecken" bleiben leer
			vorname.setSize(anzahlauslosungen);
			nachname.setSize(anzahlauslosungen);

			for (int i = 0; i < anzahlauslosungen; i++) {
				// With 4 draws, pools [1,3] and names [a,b], setSize gives [a,b,null,null]. At
				// i=1, "" is inserted, giving [a,"",b,null,null]. At i=3, another insert gives
				// [a,"",b,"",null,null].
				if (!poolsmit.contains(i + 1)) {
					vorname.insertElementAt("", i);
					nachname.insertElementAt("", i);
				}
			}

			// Cuts off the null tail pushed out by the insertions, giving [a,"",b,""] in the
			// example.
			vorname.setSize(anzahlauslosungen);
			nachname.setSize(anzahlauslosungen);
		}

	}

}
