/*
 * Appends one entry per exported image to a shared list of [label, absolute path] string lists,
 * with a third element holding the pool for pool-count and repechage images. Each method takes the
 * file name from the exporter that writes that image kind, adds "." and the extension, resolves it
 * against savepath and turns backslashes into forward slashes. The label comes from Translator, so
 * its text follows the current language.
 */
package org.belrerio.set.extension.imagenames;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawSheetExporter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.mode.punkte.auslosung.export.TableExporter;
import org.belrerio.set.model2.CategoryInfo;

public class ImageNameBuilder {
	public static void addPoolImage(ArrayList<ArrayList<String>> imgnames, String savepath, int pool,
			String imgextension, CategoryInfo cat) {
		ArrayList<String> arrl = new ArrayList<String>();
		arrl.add(Translator.translate("general.pool") + " " + pool);
		// With savepath "temp", pool 2 and "png", the file is DrawSheetExporter's name for pool
		// "2" plus ".png"; getAbsolutePath resolves the relative "temp" against the working
		// directory.
		File file = new File(savepath, DrawSheetExporter.buildFileName(cat, "" + pool) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		imgnames.add(arrl);
	}

	public static void addPoolPointsImage(ArrayList<ArrayList<String>> imgnames, String savepath, int pool,
			String imgextension, CategoryInfo cat) {
		ArrayList<String> arrl = new ArrayList<String>();
		// The two translated strings are joined directly, with no separator added here.
		arrl.add(Translator.translate("file.points.beginning") + Translator.translate("general.pool") + " " + pool);
		File file = new File(savepath, TableExporter.buildFileName(cat, "" + pool) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		imgnames.add(arrl);
	}

	public static void addPoolCountImage(ArrayList<ArrayList<String>> imgnames, String savepath, int pool,
			String imgextension, CategoryInfo cat) {
		ArrayList<String> arrl = new ArrayList<String>();
		arrl.add(Translator.translate("general.pool") + " " + pool);
		File file = new File(savepath, CategoryImageGenerator.buildFileName(cat, "" + pool) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		// The pool number is kept as a third element so that callers can tell which pool an image
		// belongs to.
		arrl.add("" + pool);
		imgnames.add(arrl);
	}

	public static void addPoolWinnerImage(ArrayList<ArrayList<String>> imgnames, String savepath, String imgextension,
			CategoryInfo cat) {
		ArrayList<String> arrl = new ArrayList<String>();
		arrl.add(Translator.translate("poolwinner.head"));
		// Pool winners produce one image per category, so no pool number is part of the name.
		File file = new File(savepath, PoolWinnerImages.fileBaseName(cat) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		imgnames.add(arrl);
	}

	public static void addDoubleEliminationImage(ArrayList<ArrayList<String>> imgnames, String savepath, int pool,
			String imgextension, CategoryInfo cat) {
		ArrayList<String> arrl = new ArrayList<String>();
		arrl.add(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination"));
		File file = new File(savepath, DoubleEliminationDrawExporter.buildFileName(cat, "" + pool) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		imgnames.add(arrl);
	}

	/**
	 * Unlike the other methods, this one takes the category name and a pool string and looks up
	 * the CategoryInfo itself.
	 */
	public static void addRepechargeImage(ArrayList<ArrayList<String>> imgnames, String savepath, String pool,
			String imgextension, String catname) {
		// If the lookup returns null, it is passed unchanged to RepechageExporter.buildFileName.
		CategoryInfo cat = CategoryDao3.findByName(catname);
		ArrayList<String> arrl = new ArrayList<String>();
		arrl.add(Translator.translate("draw.repecharge"));
		File file = new File(savepath, RepechageExporter.buildFileName(cat, pool) + "." + imgextension);
		arrl.add(file.getAbsolutePath().replace('\\', '/'));
		// The pool string is stored unchanged as the third element.
		arrl.add(pool);
		imgnames.add(arrl);
	}
}
