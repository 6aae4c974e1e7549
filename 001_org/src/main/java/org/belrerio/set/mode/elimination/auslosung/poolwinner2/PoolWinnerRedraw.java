/*
 * Places pool winners into the draw for a category of the current event. redrawWinners reads the
 * category settings and the pool tables, keeps the pools whose table is filled to its top
 * position, collects their winners, and stops unless at least one winner is not yet stored. It
 * then pads the winner list and lays out a 31-slot draw for up to 16 names or a 63-slot draw
 * otherwise. The mirror-draw setting is switched off for the layout and restored afterwards. Each
 * new winner is stored at the slot where the layout placed it.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.mode.elimination.auslosung.grid.bracket.PoolNameLists;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.W.settings.AppSettings;

public class PoolWinnerRedraw 
{
	
	public static void redrawWinners(CategoryInfo cat, int seedmode) 
	{
		// A category whose round-robin value is 2 is left untouched.
		CompetitionSettings catevent=CategoryDao2.loadCategory(cat.getCategoryNumber());
		if (catevent.getRoundRobin()==2) return;
		
		// Only the map values are used; the keys serve to iterate.
		HashMap<Integer, PoolPosition> mitschriften=ResultQueries2.loadPoolTables(cat, EventData.getInstance().getNumber());//Mitschriften einlesen
		Vector<Integer> poolsok=new Vector<>();
		Vector<Integer> poolstype=new Vector<>();
		Vector<String> winners=new Vector<>();
		
		//Nur dann geht's weiter, wenn Mitschriften vorhanden sind
		if (mitschriften.size()>0){
			Iterator<Integer> sit = mitschriften.keySet().iterator();              //Keys der HashMap
			while(sit.hasNext()){
				PoolPosition mscheck=mitschriften.get(sit.next());
				
				// A pool qualifies when its maxPos is 31 for table type 0 or 63 for type 1,
				// matching the 31 and 63 slot sizes. For example, a type 0 table at maxPos 30 is
				// skipped. The poolsok and poolstype vectors grow together, so they stay
				// index-aligned.
				if (mscheck.getTableType()==0 && mscheck.getMaxPos()==31){
					poolsok.add(mscheck.getPool());
					poolstype.add(mscheck.getTableType());
				}

				if (mscheck.getTableType()==1 && mscheck.getMaxPos()==63){
					poolsok.add(mscheck.getPool());
					poolstype.add(mscheck.getTableType());
				}
			}
		}
		
		//Nur dann geht's weiter, wenn Tabellen vorhanden sind, die voll sind
		if (poolsok.size()>0){
			//Poolsieger der Poolsiegerlisten auslesen
			PoolNameLists.collectPoolWinners(cat, poolsok, poolstype, winners);
			// winners now holds the names collected from the qualifying pools. Each name is
			// checked against the stored entries of the individual or team table, and only names
			// not yet stored go to winnertosave.
			Vector<String> winnertosave=new Vector<>();
			for (int i = 0; i < winners.size(); i++) {
				boolean saved = true;
				if (!cat.getTeam().equals("t")){
					if (!PoolResultQueries.existsIndividual(cat, 
							winners.elementAt(i))){//Schon ausgelost?
						winnertosave.add(winners.elementAt(i));//Nein-->Dann hintragen
					}
				} else {
					if (!PoolResultQueries.existsTeam(cat, 
							winners.elementAt(i))){//Schon ausgelost?
						winnertosave.add(winners.elementAt(i));//Nein-->Dann hintragen
					}
				}
			}

			if (winnertosave.size()>0){//----->Es gibt Siegerlisten, aber noch keine 
								 //Auslosung, jetzt wird ausgelost
									
				int anzahlauslosungen=DrawQueries.countPools(cat, EventData.getInstance().getNumber());
				PoolNameLists.padNameLists(anzahlauslosungen, poolsok, winners, new Vector<String>());
				
				String[] VornameNeu=null;
				String[] NachNeu=null;
				int[] x1=null;
				int[] y1=null;
				int[] fieldpos=null;
				int tabletype=0;

				// Fewer than 17 names use the 31-slot layout with tabletype 0. For example, 16
				// names get 31 slots and 17 names get 63 slots with tabletype 1, which is stored
				// with each entry.
				if (winners.size()<17){					//Gruppengraster mit maximal 16 Positionen
					VornameNeu=new String[31];
					NachNeu=new String[31];
					x1=new int[31];
					y1=new int[31];
					fieldpos=new int[31];

					// Each winner is one string, so the layout receives the same text as both
					// first and last name.
					String [] vornamestr=new String[winners.toArray().length];
					System.arraycopy(winners.toArray(), 0, vornamestr, 0, winners.toArray().length);

					String [] nachnamestr=new String[winners.toArray().length];
					System.arraycopy(vornamestr, 0, nachnamestr, 0, vornamestr.length);

					// The mirror-draw setting is saved as "false" before the layout and written
					// back as "true" afterwards only if it was on.
					boolean mirrordrawenabled = false;
					if (AppSettings.getSetMirrorDraws().equals("true")) {
						mirrordrawenabled = true;
						AppSettings.setSetMirrorDraws("false");
						AppSettings.saveSettings();
					}
					// Fills VornameNeu, NachNeu, x1, y1 and fieldpos with the placed names and
					// their positions.
					org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout.layoutDraw(vornamestr, 
							nachnamestr, 
							VornameNeu, 
							NachNeu, 
							x1, 
							y1, 
							fieldpos,
							cat,
							true,
							1,
							seedmode);
					if (mirrordrawenabled) {
						AppSettings.setSetMirrorDraws("true");
						AppSettings.saveSettings();
					}
				} else {//--->Gruppengraster ab 17 Positionen
					tabletype=1;
					VornameNeu=new String[63];
					NachNeu=new String[63];
					x1=new int[63];
					y1=new int[63];
					fieldpos=new int[63];

					String [] vornamestr=new String[winners.toArray().length];
					System.arraycopy(winners.toArray(), 0, vornamestr, 0, winners.toArray().length);

					String [] nachnamestr=new String[winners.toArray().length];
					System.arraycopy(vornamestr, 0, nachnamestr, 0, vornamestr.length);

					boolean mirrordrawenabled = false;
					if (AppSettings.getSetMirrorDraws().equals("true")) {
						mirrordrawenabled = true;
						AppSettings.setSetMirrorDraws("false");
						AppSettings.saveSettings();
					}
					// The large layout takes its arguments in a different order from layoutDraw:
					// the constant 1 comes before cat.
					org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator.generate(vornamestr, 
							nachnamestr, 
							VornameNeu, 
							NachNeu, 
							x1, 
							y1, 
							fieldpos, 
							1,
							cat,
							seedmode);
					if (mirrordrawenabled) {
						AppSettings.setSetMirrorDraws("true");
						AppSettings.saveSettings();
					}
				}

				//Nun die neuen Poolsieger überschreiben
				for (int i = 0; i < winnertosave.size(); i++) {
					for (int j = 0; j < VornameNeu.length; j++) {
						if (VornameNeu[j].equals(winnertosave.elementAt(i))) {
							PoolResultQueries.insertEntry(cat, 
									VornameNeu[j], 
									x1[j], 
									y1[j], 
									fieldpos[j], 
									"1",//Ausgelost
									tabletype);
							break; // Höchstens ein Name wird ausgetauscht...
						}
					}
				}
			}
		}
	}
	
}
