/*
 * Checks whether one category is ready for a pool winner draw and prepares a PoolWinnerWindow with
 * a report of the checks. Step one needs at least two saved pool draws for the current event. Step
 * two loads the pool tables and needs at least two of them to be complete. A category that already
 * has saved pool results is sent through a category selection frame, and the window is hidden and
 * disposed. If a check fails, the window's OK button is disabled; otherwise the window receives
 * the event number, the complete pools with their table types, the category and the option.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow;
import org.belrerio.set.utils.dialog.MessageDialog;

public class PoolWinnerDraw {
	/**
	 * Checks the saved draws and pool tables of a category and prepares the pool winner window.
	 */	
	public static void runPoolWinnerDraw(CategoryInfo cat, String option) {
		
		int anzahlmitschriftok = 0;
		// Once a step sets ok to false, the later ok-guarded steps are skipped and the window gets
		// no draw data.
		boolean ok = true;
		// poolsok and poolstype are filled together, so index i in both lists describes the same
		// complete pool.
		Vector<Integer> poolsok = new Vector<Integer>();
		Vector<Integer> poolstype = new Vector<Integer>();
		HashMap<Integer, PoolPosition> mitschriften = null;
		
		PoolWinnerWindow info = new PoolWinnerWindow();
		
		int anzahlauslosungen = DrawQueries.countPools(cat, EventData.getInstance().getNumber());
		info.append(Translator.translate("poolwinner.compute.table") + ": "+ cat.getCategoryName() + "\n\n");
		
		if (ok) {
			info.append("\n" + Translator.translate("general.step") + " " + Translator.translate("general.1") + ": " 
					+ Translator.translate("trost.check.pools.complete") + ":");
			info.append("\n" + Translator.translate("poolwinner.draw.saved.count") + ": " + anzahlauslosungen );
			// Fewer than two saved draws, for example only one, fails step one.
			if (anzahlauslosungen < 2) { ok = false; }
		}
		
		if (ok) {
			info.append("\n->" + Translator.translate("general.status") + ": " + Translator.translate("general.ok") + "!" + "\n");
		} else {
			info.append("\n->" + Translator.translate("general.status") + ": " + Translator.translate("logon.button.cancel") + "! " 
					+ Translator.translate("poolwinner.error.1") + "\n");
		}
		
		// This check runs whatever step one found, so saved results stop the draw even after a
		// failed first step.
		if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
			new MessageDialog(Translator.translate("general.error") + "! " + cat.getCategoryName()
					+ " " + Translator.translate("draw.save.all.to.poolwinner.already.saved"));
			// The selection frame is driven from code: the category is selected, confirmed and the
			// frame is closed without user input.
			CategorySelectFrame katsel = new CategorySelectFrame(16);
			katsel.selectCategory(cat.getCategoryName());
			katsel.clickOk();
			katsel.closeWindow();
			
			ok = false;
			
			info.setVisible(false);
			info.dispose();
		}
		
		if (ok) {
			anzahlmitschriftok = 0;
			info.append("\n" + Translator.translate("general.step") + " " + Translator.translate("general.2") + ": " 
					+ Translator.translate("trost.check.pools.complete") + ":" + "\n");
			
			mitschriften = ResultQueries2.loadPoolTables(cat, EventData.getInstance().getNumber());
			
			if (mitschriften.size() > 0) {
				// HashMap iteration order is unspecified, so the complete pools go into poolsok in
				// map order, not in pool order.
				Iterator it = mitschriften.keySet().iterator();
				while(it.hasNext()) {
					PoolPosition mscheck = mitschriften.get(it.next());
					info.append("->" + Translator.translate("general.pool") + " " + mscheck.getPool() + ": ");
					// A type 0 table is complete at max position 31 and a type 1 table at 63;
					// lower values report not complete. A larger value or any other type adds no
					// status text and is not counted.
					if (mscheck.getTableType() == 0 && mscheck.getMaxPos() < 31) { 
						info.append(" " + Translator.translate("general.notcomplete") + "!" + "\n"); 
					}
					if (mscheck.getTableType() == 1 && mscheck.getMaxPos() < 63) { 
						info.append(" " + Translator.translate("general.notcomplete") + "!" + "\n"); 
					}
					if (mscheck.getTableType() == 0 && mscheck.getMaxPos() == 31) { 
						info.append(" " + Translator.translate("general.complete") + "!" + "\n");
						anzahlmitschriftok++; 
						poolsok.add(mscheck.getPool());
						poolstype.add(mscheck.getTableType());
					}
					if (mscheck.getTableType() == 1 && mscheck.getMaxPos() == 63) { 
						info.append(" " + Translator.translate("general.complete") + "!" + "\n");
						anzahlmitschriftok++; 
						poolsok.add(mscheck.getPool());
						poolstype.add(mscheck.getTableType());
					}
				}
			}
			
			// At least two complete pools are needed; three pools with only one complete fails
			// here.
			if (anzahlmitschriftok < 2) { ok = false; }
			
			if (ok) {
				info.append("->" + Translator.translate("general.status") + ": " + Translator.translate("general.ok") 
						+ "!" + "\n");
			} else {
				info.append("\n->" + Translator.translate("general.status") + ": " + Translator.translate("logon.button.cancel") 
						+ "! " + Translator.translate("poolwinner.error.2") + "\n");
			}		
		}
		
		
		if (!ok) {
			// This also runs on the window that was already disposed in the saved-results case.
			info.okButton.setEnabled(false);
		} else {
			// The window gets everything it needs to run the draw only when every check passed.
			info.setNumber(EventData.getInstance().getNumber());
			info.setPoolNumbers(poolsok);
			info.setPoolTypes(poolstype);
			info.setCategory(cat);
			info.setOption(option);
		}
	}
}
