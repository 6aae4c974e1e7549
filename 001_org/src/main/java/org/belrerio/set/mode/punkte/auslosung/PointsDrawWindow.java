package org.belrerio.set.mode.punkte.auslosung;

import java.util.Vector;

import org.jdom.Document;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Point list of the draw modes 19 (JJ Show) and 22 (ITKF Kata / Bunkai): pairs judged like the
 * duo lists, so the duo point list frame does the work; this class adds the names its callers use.
 */
public class PointsDrawWindow extends PoolPointsDrawFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Every method here only forwards to the inherited frame under the name its callers use.
	 */
	public PointsDrawWindow(CategoryInfo cat, int pool, String[] Vorname, String[] NachName, Float[][] points,
			int countPool, boolean showtable, String[] sothers) {
		super(cat, pool, Vorname, NachName, points, countPool, showtable, sothers);
	}

	public Vector<Vector<Object>> getRows() {
		return getRowData();
	}

	public String getReportTitle() {
		return getTitleBase();
	}

	public void writeSortedXml(boolean sortbyrank) {
		writeXmlFile(sortbyrank);
	}

	public Document buildDocument(boolean sortbyrank) {
		return buildXmlDocument(sortbyrank);
	}
}
