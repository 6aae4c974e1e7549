/*
 * Supplies the names of point-list categories and the PNG table images for a whole category or for
 * a single pool. Both collect methods set the shared file chooser's current directory to "temp"
 * and pass the literal "temp" as the save path to TableExporter, which fills the returned list.
 */
package org.belrerio.set.extension.pools;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.TableExporter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class PoolImageCollector {
	public static ArrayList<String> loadPoolRecords() {
		try {
			// Any exception gives an empty list.
			return PointListDb.getCategoryNames();
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	public static ArrayList<ArrayList<String>> collectPoolImages(String catname) {
		File tempath = new File("temp");
		// Unlike the draw and record collectors, this sets the current directory rather than the
		// selected file; the export path itself is the "temp" literal.
		MainFrame.getInstance().getFileChooser().setCurrentDirectory(tempath);
		ArrayList<ArrayList<String>> imageUrls = new ArrayList<ArrayList<String>>();
		TableExporter.exportCategory(
				EventData.getInstance().getDesignationAndStartDate(), 1, catname,
				DrawOptionFormatter.currentDrawOption(), "png", "temp", imageUrls
				);
		return imageUrls;

	}
	
	public static ArrayList<ArrayList<String>> collectPoolImagesForPool(String catname, int pool) {
		File tempath = new File("temp");
		MainFrame.getInstance().getFileChooser().setCurrentDirectory(tempath);
		ArrayList<ArrayList<String>> imageUrls = new ArrayList<ArrayList<String>>();
		// Same as collectPoolImages, but TableExporter.exportPool is told to export only the given
		// pool.
		TableExporter.exportPool(EventData.getInstance().getDesignationAndStartDate(), 1,
				catname, DrawOptionFormatter.currentDrawOption(), "png",
				"temp", imageUrls, pool);
		return imageUrls;
	}

}
