package org.belrerio.set.output.placement;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.export2.MedalXmlBuilder;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;

/**
 * Writes the medal tables that MedalTables computes: the rows (club, club code, class or nation
 * names with their place counts, already sorted) become an XML document (MedalXmlBuilder), which
 * is saved under xml/ and then rendered to PDF when a PDF was requested (result book), otherwise
 * offered in the format dialog.
 */
public class MedalTableWriter {

	private static String title() {
		return Translator.translate("main.menu.medals.statistic");
	}

	/** Saves the document and shows or renders it, as the nation table in MedalTables does. */
	private static void output(Document document, String xml, String xsl, int vernr) {
		MedalXmlBuilder.writeNamedXml(document, xml);
		if (MainFrame.getInstance().isMedalTablePdfEnabled()) {
			MainFrame.getInstance().setMedalTablePdfEnabled(false);
			if (MainFrame.getInstance().getMedalTablePdfName().equals("") || MainFrame.getInstance().getMedalTablePdfPath().equals("")) {
				PdfRenderer.convert(xml, xsl, MainFrame.getInstance().getResultBookPath(), vernr + "_100_2a_medals", false, false, null, false);
			} else {
				PdfRenderer.convert(xml, xsl, MainFrame.getInstance().getMedalTablePdfPath(), MainFrame.getInstance().getMedalTablePdfName(), false, false, null, false);
			}
			MainFrame.getInstance().setMedalTablePdfName("");
			MainFrame.getInstance().setMedalTablePdfPath("");
		} else {
			new FormatOptionDialog(xml, xsl, 3, title(), null);
		}
	}

	private static void medals(long[] p1, long[] p2, long[] p3, String[] names, int vernr, String xml) {
		output(MedalXmlBuilder.buildMedalsDocument(p1, p2, p3, names, title(), EventData.getInstance()), xml, ReportConstants.medalsXslFile, vernr);
	}

	private static void medals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, String[] names, int vernr, String xml) {
		output(MedalXmlBuilder.buildFivePlaceMedalsDocument(p1, p2, p3, p5, p7, names, title(), EventData.getInstance()), xml,
				ReportConstants.medalsAllXslFile, vernr);
	}

	private static void places(ArrayList<long[]> places, String[] names, int vernr, long[] total, String xml) {
		output(MedalXmlBuilder.buildPlacesMedalsDocument(places, names, title(), EventData.getInstance(), total), xml,
				ReportConstants.medalsAllCustomXslFile, vernr);
	}

	public static void writeClubMedals(long[] p1, long[] p2, long[] p3, String[] clubs, int vernr) {
		medals(p1, p2, p3, clubs, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClubMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, String[] clubs, int vernr) {
		medals(p1, p2, p3, p5, p7, clubs, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClubPlaces(ArrayList<long[]> places, String[] clubs, int vernr, long[] total) {
		places(places, clubs, vernr, total, ReportConstants.medalsXmlFile);
	}

	public static void writeClubCodeMedals(long[] p1, long[] p2, long[] p3, String[] clubs, int vernr) {
		medals(p1, p2, p3, clubs, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClubCodeMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, String[] clubs, int vernr) {
		medals(p1, p2, p3, p5, p7, clubs, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClubCodePlaces(ArrayList<long[]> places, String[] clubs, int vernr, long[] total) {
		places(places, clubs, vernr, total, ReportConstants.medalsXmlFile);
	}

	public static void writeClassMedals(long[] p1, long[] p2, long[] p3, String[] classes, int vernr) {
		medals(p1, p2, p3, classes, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClassMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, String[] classes, int vernr) {
		medals(p1, p2, p3, p5, p7, classes, vernr, ReportConstants.medalsXmlFile);
	}

	public static void writeClassPlaces(ArrayList<long[]> places, String[] classes, int vernr, long[] total) {
		places(places, classes, vernr, total, ReportConstants.medalsXmlFile);
	}

	public static void writeNationMedals(long[] p1, long[] p2, long[] p3, String[] nations, int vernr) {
		medals(p1, p2, p3, nations, vernr, ReportConstants.medalsNationXmlFile);
	}

	public static void writeNationMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, String[] nations, int vernr) {
		medals(p1, p2, p3, p5, p7, nations, vernr, ReportConstants.medalsNationXmlFile);
	}

	/** Event table with places 1, 2, 3, 5, 7, 11 and the total points. */
	public static void writeEventMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, long[] p11, long[] total,
			String[] clubs, int vernr, HashMap<String, Integer> compClub) {
		output(MedalXmlBuilder.buildTotalsMedalsDocument(p1, p2, p3, p5, p7, p11, total, clubs, title(), EventData.getInstance(), compClub),
				ReportConstants.medalsFullXmlFile, ReportConstants.medalsAllCustomTotalpointsXslFile, vernr);
	}

	/** Event table with places 1, 2, 3, 5, 7, 9, 11, the other places and the total points. */
	public static void writeEventMedals(long[] p1, long[] p2, long[] p3, long[] p5, long[] p7, long[] p9, long[] p11, long[] others,
			long[] total, String[] clubs, int vernr, HashMap<String, Integer> compClub) {
		output(MedalXmlBuilder.buildOthersMedalsDocument(p1, p2, p3, p5, p7, p9, p11, others, total, clubs, title(), EventData.getInstance(), compClub),
				ReportConstants.medalsFullXmlFile, ReportConstants.medalsAllCustomTotalpointsXslFile, vernr);
	}

	public static void writeTopPlaces(ArrayList<long[]> places, String[] clubs, int vernr, long[] total) {
		places(places, clubs, vernr, total, ReportConstants.medalsXmlFile);
	}

	public static void writeScorePlaces(ArrayList<long[]> places, String[] clubs, int vernr, long[] total) {
		places(places, clubs, vernr, total, ReportConstants.medalsXmlFile);
	}
}
