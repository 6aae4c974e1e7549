/*
 * Supplies the names of categories that have draws and, for one category, the PNG draw sheets
 * exported for it. collectDrawImages sets the main frame's shared file chooser to the relative
 * path "temp", then reads that selection back as the export directory, so the chooser keeps this
 * selection afterwards.
 */
package org.belrerio.set.extension.draws;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawSheetExporter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class DrawImageCollector {
	public static ArrayList<String> loadDraws() {
		try {
			// Any exception gives an empty list, so a caller's loop simply runs zero times.
			return DrawQueries.getDrawCategoryNames();
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	public static ArrayList<ArrayList<String>> collectDrawImages(String catname) {
		File tempath = new File("temp");
		MainFrame.getInstance().getFileChooser().setSelectedFile(tempath);
		ArrayList<ArrayList<String>> imageUrls = new ArrayList<ArrayList<String>>();
		// DrawSheetExporter fills imageUrls, and the same list is returned; backslashes in the
		// path become forward slashes.
		DrawSheetExporter.exportDrawSheets(EventData.getInstance().getDesignationAndStartDate(), 1,
				new String[] { catname }, DrawOptionFormatter.currentDrawOption(), "png",
				MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
				imageUrls);
		return imageUrls;
	}
}
