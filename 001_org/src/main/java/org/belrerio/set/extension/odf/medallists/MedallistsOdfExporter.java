/*
 * Builds an ODF medallists XML document for one category and opens it in an editor window. The
 * category's results for the current event are loaded, and each entry placed 1 to 3 becomes a
 * medal bean. Its competitor details come either from the team name or from the stored athlete
 * record. CompetitionXmlBuilder and OdfHeader then combine the collected TVMedalsBean with
 * settings from the ODF properties file into a JDOM tree. The pretty-printed XML is shown in a
 * LogViewer titled with a file name built from header fields.
 */
package org.belrerio.set.extension.odf.medallists;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.xml.CompetitionXmlBuilder;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

/**
 * Has no fields, so each export works only from its argument and application-wide singletons and
 * settings.
 */
public class MedallistsOdfExporter {

	/**
	 * Erzeugt aus der selektierten Kategorie eine Datei im ODF-Format mit den Medaillengewinnern einer Kategorie
	 */
	public void exportMedallists(final CategoryInfo cat) {
		// The export runs only when the main frame reports the ODF licence; otherwise just a
		// message dialog appears.
		if (MainFrame.getInstance().isOvrOdfEnabled()) {
			// Any exception in the export, such as a non-numeric place or an unreadable properties
			// file, is printed and shown in a dialog, and no window opens.
			try {
				// TVMedals bean anlegen
				TVMedalsBean results = new TVMedalsBean();
	
				EventResults retlist = new EventResults();
				// Fills retlist with the plain results of this category for the current event
				// number.
				ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());
	
				for (int i = 0; i < retlist.getResults().size(); i++) {
					// The place must parse as an integer. A shared place passes for each entry
					// holding it, so if two results both carry place 3, both become medals.
					int rank = Integer.parseInt(retlist.getResults().get(i).getPlace());
					if (rank <= 3) {
						// TVMedal bean anlegen
						TVMedalBean medal = new TVMedalBean();
						medal.setRank(retlist.getResults().get(i).getPlace());

						TVCompetitorBean comp = new TVCompetitorBean();
						Athlete ath = new Athlete();

						// For team categories (flag "t") no athlete record is read. The Athlete is
						// built from the result name with a fixed birth date, and the competitor
						// id is the team id looked up by that name within this event and category.
						if (cat.getTeam().equals("t")) {
							// Team
							int teamid = TeamQueries.findTeamIdByName(retlist.getResults().get(i).getName(),EventData.getInstance().getNumber(),cat.getCategoryNumber());
							ath.setName(retlist.getResults().get(i).getName());
							ath.setBirthDate("1990-01-01");
							comp.setId(teamid + "");
							comp.setType("TEAM");
						} else {
							// Einzel
							ath = AthleteDao.findByNnr(retlist.getResults().get(i).getPlayerId());
							comp.setId(ath.getRegistrationNumber() + "");
						}

						// The IF id is set only when the athlete has a WKF id, while the external
						// id is always copied.
						if (ath.getWkfId() != null) comp.setIFId(ath.getWkfId());
						comp.setExtid(ath.getExternalId());

						if (cat.getTeam().equals("t")) {
							// For teams, all seven name fields get the same text: the part of the
							// team name before the bracket, with its spacing cleaned.
							comp.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
							comp.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath.getName())));
						} else {
							// For individuals, first and last names are split from the full name.
							// The TV name joins the name with the upper-case nation short code,
							// and the other fields use formatted variants.
							comp.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath.getName()).trim()));
							comp.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath.getName()).trim()));
							comp.setPrintName(NameCleaner.cleanSpacedName(ath.getName()).trim());
							comp.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName()).trim()));
							comp.setTvName(Athlete.formatDisplayName(ath.getName(), retlist.getResults().get(i).getNationShort().toUpperCase()).trim());
							comp.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath.getName()).trim()));
							comp.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath.getName())).trim());
						}

						comp.setCountryShort(retlist.getResults().get(i).getNationShort().toUpperCase());
						comp.setCountry(retlist.getResults().get(i).getNation().toUpperCase());
						comp.setHeight("" + ath.getHeight());
						comp.setWeight("" + ath.getWeightKg());
						// The age comes from the birth date, so teams get an age computed from the
						// fixed date set above.
						comp.setAge("" + DateUtils.calculateAge(ath.getBirthDate()));
						comp.setGender(ath.getGender().toUpperCase());

						medal.setCompetitor(comp);
						results.getMedals().add(medal);				
					}
				}

				// ODF Dokument erzeugen
				Document doc = new Document();

				OdfProperties prop = new OdfProperties();
				InputStream input = null;

				// file odf-properties
				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				// The properties file is read as UTF-8 from the path in the application settings.
				// It drives the event code, the header fields and the document type.
				prop.load(new InputStreamReader(input, "UTF-8"));

				// The odf.event property is split on literal pipe characters, and the limit of -1
				// keeps trailing empty entries. That list is searched with the category name to
				// get the event code.
				final String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName());
				// The document code is the event code followed by twelve hyphens. It also appears
				// at the end of the file name.
				String unitcode = eventcode+"------------";

				CompetitionXmlBuilder competition = new CompetitionXmlBuilder();
				OdfHeader header = new OdfHeader();
				header.loadProperties(prop);
				header.setDocumentCode(unitcode);
				header.setDocumentType(prop.getProperty("odf.header.documenttype.dtmedallists"));
				Element odfBody = header.toElement();
				// ResultStatus is computed from the collected medals before fillMedals is called.
				odfBody.setAttribute("ResultStatus", competition.determineStatus(prop, results, cat));
				doc.setRootElement(odfBody);

				Element competitionElement = competition.createCompetitionElement();
				odfBody.addContent(competitionElement);

				// The competition element is always added, so a category without medals still
				// yields an empty competition element.
				if (results.getMedals().size() > 0) {
					competition.fillMedals(prop, results, cat);
					competition.appendToCompetition(competitionElement);
				}

				// A fixed "\n" separator makes the output identical on every platform.
				Format xmlFormat = Format.getPrettyFormat();
				xmlFormat.setLineSeparator("\n");
				XMLOutputter outputter = new XMLOutputter(xmlFormat);
				final String xmlString = outputter.outputString(doc);

				// Bestimme den Pfad
				String odfsavepath = "";
				if (!AppSettings.getSetOdfSaveDirectory().equals(""))
					// Odf save directory
					odfsavepath = AppSettings.getSetOdfSaveDirectory() + "/";
				else {
					// Default odf directory
					File defodfdir = new File("odf");
					if (!defodfdir.exists())
						defodfdir.mkdirs();
					odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/') + "/";
				}

				// The name follows the pattern savepath + date-time-type--code.xml. The XML is
				// only placed in the viewer and marked modified; this method writes nothing to
				// disk itself.
				final LogViewer rse = new LogViewer(odfsavepath + header.getDate() + "-" + header.getTime() + "-" + header.getDocumentType() + "--"
						+ header.getDocumentCode() + ".xml", true, "", true, "", "text/xml", true, "", "", true);
				rse.getTextArea().append(xmlString);
				rse.setVisible(true);
				rse.setModified(true);
				// toFront is queued on the Swing event thread, so it runs after the window has
				// been made visible.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						rse.toFront();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				new MessageDialog("Error: " + e.getMessage());
			}
		} else {
			new MessageDialog("No valid OVR ODF License!");				
		}
	}
}
