/*
 * Collects the category names that have pool-winner rows for the current event and hands them to a
 * draw-options dialog, or prints them straight to PDF. listCategories picks one of three queries
 * by mode: modes 0 and 4 cover both the single and team tables, mode 1 only singles and mode 2
 * only teams. It gathers the names into a sorted set and copies them into an array. That array
 * then goes to a dialog, to PoolWinnerPrinter.printPools, or, when it is empty, to a "no draws"
 * message. printCategories skips the query and opens the same dialogs for categories the caller
 * has already chosen.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeSet;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.settings.OutputSettings;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.utils.dialog.MessageDialog;

public class PoolCategoryPrinter {

	/**
	 * Modes for Lists
	 */
	
	public static final int MODE_ALL			= 0x00;
    public static final int MODE_SINGLE     	= 0x01;
    public static final int MODE_TEAM      		= 0x02;

	/**
	 * The katAll argument is never read, because it is replaced by the query result. Any exception
	 * is printed and ends the method, so closeAll is then skipped.
	 */
	public static void listCategories(ResultSet katAll, String Titel, boolean pdf, int mode) {
		try {
			int mitCount = 0;
			String query = "";
			// mode 4 uses the same categories as MODE_ALL but writes the PDF directly
			if (mode == 0 || mode == 4) {
				query = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegereinzel a, veranstaltung v WHERE a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " UNION ALL SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegerteam a, veranstaltung v WHERE a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
			}
			if (mode == 1) {
				query = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegereinzel a, veranstaltung v WHERE a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
			}
			if (mode == 2) {
				query = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, poolsiegerteam a, veranstaltung v WHERE a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
			}
			// The statement is scroll-insensitive because beforeFirst is called on its result
			// below.
			PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(query,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The sorted set removes the duplicates that UNION ALL gives when a category has both
			// single and team winners, and it keeps the names in alphabetical order.
			TreeSet<String> s = new TreeSet<>();
			try {
				String designation = EventData.getInstance().getDesignation();
				// The UNION query of modes 0 and 4 has two placeholders, and both get the event
				// designation.
				int paramCount = (mode == 0 || mode == 4) ? 2 : 1;
				for (int p = 1; p <= paramCount; p++) {
					ps.setString(p, designation);
				}
				katAll = ps.executeQuery();
				katAll.beforeFirst();
				// Reading stops at the first null category name, even if more rows follow.
				while (katAll.next() && katAll.getString(1) != null) {
					s.add(katAll.getString(1));
					mitCount++;
				}
			} finally {
				ps.close();
			}
			Iterator it = s.iterator();
			// The array is sized by the number of distinct categories.
			mitCount = s.size();
			String[] itkat = new String[mitCount];
			if (mitCount > 0) {
				int k = 0;
				while (it.hasNext()) {
					itkat[k++] = (String) it.next();
				}
				if (pdf) {
					// Mode 4 writes one PDF per pool into the configured PDF directory, using the
					// current draw option with no dialog. Other modes with pdf set open the PDF
					// dialog instead.
					if (mode == 4) {
						PoolWinnerPrinter.printPools(Titel, DrawOptionFormatter.currentDrawOption(), itkat, true,
								OutputSettings.getInstance().getPdfDirectory(), false);
					} else {
						new DrawOptionsDialog(Translator.translate("main.menu.print.all.pools.pdf"), "", mitCount, new String[0],
								itkat, Titel, DrawOptionsDialog.MODE_PDF);
					}
				} else {
					new DrawOptionsDialog(Translator.translate("main.menu.print.pools.write"), "", mitCount, new String[0],
							itkat, Titel, DrawOptionsDialog.MODE_WRITE);
				}
			} else {
				new MessageDialog(Translator.translate("main.error.draws.no"));
			}
			ResourceManager2.getInstance().closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * The Object array is copied element by element into a String array, so every element must be
     * a String or System.arraycopy throws ArrayStoreException, which is caught and printed. The
     * dialog title is the event designation with its start date.
     */
    public static void printCategories(Object [] itkat, boolean pdf, int mode) {
        try {
        	String [] cats = new String[itkat.length];
        	System.arraycopy(itkat, 0, cats, 0, itkat.length);
			if (pdf){
				new DrawOptionsDialog(Translator.translate("main.menu.print.all.pools.pdf"), "", cats.length, new String[0], 
						cats, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_PDF);
			} else {
				new DrawOptionsDialog(Translator.translate("main.menu.print.pools.write"), "", cats.length, new String[0], 
						cats, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_WRITE);
			}
			 
		} catch(Exception e){
			e.printStackTrace();
		}	
	}
}
