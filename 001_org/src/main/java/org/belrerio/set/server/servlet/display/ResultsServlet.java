/*
 * Returns the current event's results as an XML document over HTTP. Both methods first set fixed
 * result list and result type values on the MainFrame singleton, then turn off five result display
 * settings that are "true", persisting them, while the results are loaded and the document is
 * built. Afterwards only those settings are set back to "true" and persisted again. With no loaded
 * event, or a null document, the response is an empty body with status 200.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.ResultListExporter;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;

public class ResultsServlet extends HttpServlet {

	public static final String resultsPage = "info_results";

	/**
	 * The content type and status are set before the event check, so a request with no event still
	 * returns 200 with text/xml and no body.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);

		if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
			// These values are written to the shared main frame instance before the export and are
			// not reset afterwards.
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);

			// display options are switched off while the export is built and restored afterwards
			boolean resultshownumberofentries = false;
			// Each flag records whether its setting was exactly "true"; only such settings are
			// switched off now and switched back later. For example, hide club "true" goes to
			// "false" here and back to "true" after the export, while a value of "false" or
			// anything else is left untouched at both ends.
			if (AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
				resultshownumberofentries = true;
				AppSettings.setResultsShowNumberOfEntriesCat("false");
			}
			boolean resultshownumberofcountries = false;
			if (AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
				resultshownumberofcountries = true;
				AppSettings.setResultsShowNumberOfCountriesCat("false");
			}
			boolean resultshideclub = false;
			if (AppSettings.getResultsHideClub().equals("true")) {
				resultshideclub = true;
				AppSettings.setResultsHideClub("false");
			}
			boolean resultshidecountry = false;
			if (AppSettings.getResultsHideCountry().equals("true")) {
				resultshidecountry = true;
				AppSettings.setResultsHideCountry("false");
			}
			boolean resultsshowmeasurement = false;
			if (AppSettings.getSetResultListShowMeasurement().equals("true")) {
				resultsshowmeasurement = true;
				AppSettings.setSetResultListShowMeasurement("false");
			}

			// Settings are persisted only if at least one flag changed, so a request that changes
			// nothing writes nothing to storage.
			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}
			// Results are loaded by the event number and turned into a JDOM document while the
			// display settings are switched off.
			EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
			Document doc = ResultListExporter.buildResultsDocument(reslist, false);

			// Restores only the settings that were switched off above, in the same order.
			if (resultshownumberofentries) {
				AppSettings.setResultsShowNumberOfEntriesCat("true");
			}
			if (resultshownumberofcountries) {
				AppSettings.setResultsShowNumberOfCountriesCat("true");
			}
			if (resultshideclub) {
				AppSettings.setResultsHideClub("true");
			}
			if (resultshidecountry) {
				AppSettings.setResultsHideCountry("true");
			}
			if (resultsshowmeasurement) {
				AppSettings.setSetResultListShowMeasurement("true");
			}
			// Persists again so the stored settings match their values from before the request.
			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}
			// A null document leaves the response body empty.
			if (doc != null) {
				response.getWriter().print(XmlSerializer.serialize(doc));
			}
		}
	}

	/**
	 * Follows the same sequence as doGet; only the final serialization differs.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);

		if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);

			// display options are switched off while the export is built and restored afterwards
			boolean resultshownumberofentries = false;
			if (AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
				resultshownumberofentries = true;
				AppSettings.setResultsShowNumberOfEntriesCat("false");
			}
			boolean resultshownumberofcountries = false;
			if (AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
				resultshownumberofcountries = true;
				AppSettings.setResultsShowNumberOfCountriesCat("false");
			}
			boolean resultshideclub = false;
			if (AppSettings.getResultsHideClub().equals("true")) {
				resultshideclub = true;
				AppSettings.setResultsHideClub("false");
			}
			boolean resultshidecountry = false;
			if (AppSettings.getResultsHideCountry().equals("true")) {
				resultshidecountry = true;
				AppSettings.setResultsHideCountry("false");
			}
			boolean resultsshowmeasurement = false;
			if (AppSettings.getSetResultListShowMeasurement().equals("true")) {
				resultsshowmeasurement = true;
				AppSettings.setSetResultListShowMeasurement("false");
			}

			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}
			EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
			Document doc = ResultListExporter.buildResultsDocument(reslist, false);
			if (resultshownumberofentries) {
				AppSettings.setResultsShowNumberOfEntriesCat("true");
			}
			if (resultshownumberofcountries) {
				AppSettings.setResultsShowNumberOfCountriesCat("true");
			}
			if (resultshideclub) {
				AppSettings.setResultsHideClub("true");
			}
			if (resultshidecountry) {
				AppSettings.setResultsHideCountry("true");
			}
			if (resultsshowmeasurement) {
				AppSettings.setSetResultListShowMeasurement("true");
			}
			if (resultshownumberofentries || resultshownumberofcountries || resultshideclub || resultshidecountry
					|| resultsshowmeasurement) {
				AppSettings.saveSettings();
			}
			if (doc != null) {
				// Unlike doGet, the document is written by JDOM's XMLOutputter with pretty
				// formatting, so the whitespace in a POST response may differ from a GET response
				// for the same data.
				XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
				String xmlString = outputter.outputString(doc);
				response.getWriter().print(xmlString);
			}
		}
	}

}
