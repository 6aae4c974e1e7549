/*
 * Logs every exported image for all draw categories, then for all record categories. Each category
 * goes through the matching collector, which writes the PNGs under "temp", and each returned entry
 * is logged as its first element -> its second element.
 */
package org.belrerio.set.extension.export;

import java.util.ArrayList;

import org.belrerio.set.extension.draws.DrawImageCollector;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.main.MainFrame;

public class DrawExporter {

	/**
	 * Export all draw images.
	 */
	public static void exportAllDrawImages() {
		// Auslosungen
		MainFrame.getInstance().getLogger().info("Load Draws -------------------");
		// An empty list, including the one returned after a swallowed database error, skips this
		// whole block.
		ArrayList<String> draws = DrawImageCollector.loadDraws();
		for (int i=0;i<draws.size();i++) {
			MainFrame.getInstance().getLogger().info(draws.get(i) + " -------------------");
			ArrayList<ArrayList<String>> imageUrls = DrawImageCollector.collectDrawImages(draws.get(i));
			for(int j=0;j<imageUrls.size();j++) {
				// Each entry must hold at least two elements, a label and a path, or get(1)
				// throws.
				MainFrame.getInstance().getLogger().info("--- " + imageUrls.get(j).get(0) + " -> " +imageUrls.get(j).get(1));
			}
		}
		// Gewinnerlisten
		MainFrame.getInstance().getLogger().info("Load Draws Records-------------------");
		ArrayList<String> drawsrecs = RecordImageCollector.loadRecords();
		for (int i=0;i<drawsrecs.size();i++) {
			MainFrame.getInstance().getLogger().info(drawsrecs.get(i) + " -------------------");
			// For records, the entries returned depend on the category's mode; see
			// RecordImageCollector.
			ArrayList<ArrayList<String>> imageUrls = RecordImageCollector.collectRecordImages(drawsrecs.get(i));
			for(int j=0;j<imageUrls.size();j++) {
				MainFrame.getInstance().getLogger().info("--- " + imageUrls.get(j).get(0) + " -> " +imageUrls.get(j).get(1));
			}
		}
	}


}
