/*
 * Exercises certificate export against a freshly opened fixture event. The first test places two
 * athletes in one category, exports that category's result certificates, reads the written XML
 * back through ParticipationTableModel, and then checks the text of one club's participation PDF.
 * The other three tests each run one send or upload progress window on its own thread and check
 * that the log panel of the mail window lists each club's PDF path in club order. The fields
 * record whether the "xml" and "temp" directories existed beforehand, so that removeOutputs
 * deletes only what the run created. clubsWithAddresses sets the shared club fields, which
 * clubFile and the cleanup read afterwards.
 */
package org.belrerio.set.certificate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.mail.send.SmtpSettingsDialog;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog;

/**
 * The result certificates of a category (task pane link, category selection code 61) hold
 * one certificate a placed athlete, with place, name, club and category, and open in the report
 * preview; the participation certificates of one club are written to the file the mail dialog
 * attaches.
 */
class ResultCertificatesTest {

	/**
	 * Relative to the working directory, the category export writes certificates_results.xml here.
	 */
	private final File xmlDir = new File("xml");
	/**
	 * Evaluated when the test instance is constructed, so the check is made before the test writes
	 * anything into the directory.
	 */
	private final boolean hadXml = xmlDir.exists();
	private final File tempDir = new File("temp");
	private final boolean hadTemp = tempDir.exists();
	/**
	 * Set by the first test and by clubsWithAddresses; removeOutputs deletes this club's PDF when
	 * the field is non-null.
	 */
	private Club nord;
	private Club sued;

	@Test
	void resultCertificatesOfACategory() throws Exception {
		// Keeps the texts of the dialogs answered during the test, so an assertion failure can
		// show which messages appeared.
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("certificates");
		CategoryInfo kumite = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		nord = EventFixture.club("Dojo Nord", "DN");
		Club sued = EventFixture.club("Karate Sued", "KS");
		Athlete anton = entry(kumite, "Adam Anton", nord);
		Athlete bert = entry(kumite, "Bauer Bert", sued);
		// Bert takes place 1 and Anton place 2, so certificates ordered by place put Bert first
		// even though Anton's name sorts first.
		ResultQueries.insertResult(kumite, bert, 1, 1);
		ResultQueries.insertResult(kumite, anton, 2, 2);
		MainFrame.getInstance().setResultType(1000000000); // all places

		PreviewDialog preview = MainFrame.getInstance().getPreviewDialog();
		// Hidden first, so that the wait below only passes once the export has shown the preview
		// again with a report job.
		SwingDriver.onEdt(() -> preview.setVisible(false));
		try {
			// "result certificates (by category)": the category selection (code 61) runs this
			FileReport.exportCategoriesResults(new String[] { "" + kumite.getCategoryNumber() }, "");
			// Read right after the export call returns, so the file has to be complete by then.
			Document certificates = new SAXBuilder().build(new File(xmlDir, "certificates_results.xml"));
			SwingDriver.waitFor(() -> preview.isShowing() && preview.getReportJob() != null);
			// one certificate a placed athlete, in the order of the places
			TableModel rows = new ParticipationTableModel(certificates, 10) {
				@Override
				protected void loadData() {
					// the preview is open already
				}
			}.documentToTableModel(certificates);
			assertEquals(2, rows.getRowCount(), messages.toString());
			// Columns are looked up by name, so a change in column order does not break the
			// assertions.
			int name = column(rows, "name"), club = column(rows, "club"), place = column(rows, "place"), cat = column(rows, "category");
			// Names come out upper-cased with the given name first, so "Bauer Bert" becomes "BERT
			// BAUER", and the club column joins the club name and its short code without a space.
			assertEquals(List.of("BERT BAUER", "KARATE SUED(KS)", "1", "KUMITE -60KG"),
					List.of(rows.getValueAt(0, name), rows.getValueAt(0, club), rows.getValueAt(0, place), rows.getValueAt(0, cat)));
			assertEquals(List.of("ANTON ADAM", "2"), List.of(rows.getValueAt(1, name), rows.getValueAt(1, place)));

			// the participation certificates of one club, as the mail dialog attaches them
			FileReport.exportClubCompetitorsById("" + nord.getClubId());
			String text;
			// PDFBox loads the club's PDF from temp, and the stripper returns its plain text for
			// the contains checks.
			try (PDDocument doc = Loader.loadPDF(clubFile(nord))) {
				text = new PDFTextStripper().getText(doc);
			}
			// The file belongs to Dojo Nord only, so Anton, its member, must appear and Bert of
			// Karate Sued must not.
			assertTrue(text.contains("ANTON ADAM") && !text.contains("BERT BAUER"), text);
		} finally {
			// Disposed in finally, so a failed assertion does not leave the preview window open
			// for the tests that follow.
			SwingDriver.onEdt(preview::dispose);
		}
	}

	@Test
	void mailDialogKeepsEachClubsFileInItsRow() throws Exception {
		String[] clubs = clubsWithAddresses("certmail");
		// The same club-name array fills both list parameters, and the expected paths follow its
		// order: Dojo Nord, then Karate Sued.
		SendLogPanel log = run(new MailProgressDialog("mail", "", 2, 79, clubs, clubs),
				"Send E-mail (SMTP) " + Translator.translate("certificate.participants"));
		// Row i of the log must carry the file of club i; any shift between rows would swap or
		// repeat the paths.
		assertEquals(List.of(clubFile(nord).getPath(), clubFile(sued).getPath()), log.getClubFiles());
	}

	@Test
	void sendFrameKeepsEachClubsFileInItsRow() throws Exception {
		String[] clubs = clubsWithAddresses("certsend");
		SendLogPanel log = run(new SendProgressFrame("send", "", 2, 79, clubs, clubs),
				"Upload " + Translator.translate("certificate.participants"));
		assertEquals(List.of(clubFile(nord).getPath(), clubFile(sued).getPath()), log.getClubFiles());
	}

	@Test
	void sendListFrameKeepsEachClubsFileInItsRow() throws Exception {
		List<String> clubs = List.of(clubsWithAddresses("certsendlist"));
		// One empty id list for each of the two clubs, matching the two names in the club list.
		ArrayList<ArrayList<String>> ids = new ArrayList<ArrayList<String>>(List.of(new ArrayList<String>(), new ArrayList<String>()));
		SendLogPanel log = run(new SendProgressListFrame("send", "", 2, 79, ids, new ArrayList<String>(clubs)),
				"Upload " + Translator.translate("certificate.participants"));
		assertEquals(List.of(clubFile(nord).getPath(), clubFile(sued).getPath()), log.getClubFiles());
	}

	/**
	 * Two clubs with an entrant's address each, in settings without a certificate background:
	 * the result export of each club then throws.
	 */
	private String[] clubsWithAddresses(String dbName) throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent(dbName);
		nord = EventFixture.club("Dojo Nord", "DN");
		sued = EventFixture.club("Karate Sued", "KS");
		for (Club club : new Club[] { nord, sued }) {
			// Adds one entrant row per club with an address derived from the club id, then links
			// the newest entrant id (the row just inserted) to the current event.
			DatabaseManager.executeUpdatePrepared(false, "INSERT INTO nenner (verein, nation, email) VALUES (?,?,?)",
					club.getClubId(), club.getNationId(), club.getClubId() + "@example.org");
			DatabaseManager.executeUpdatePrepared(false, "INSERT INTO veranstaltung_nenner (nenner_id, veranstaltung_id) VALUES (?,?)",
					DatabaseManager.queryInt("SELECT MAX(id) FROM nenner"), EventData.getInstance().getNumber());
		}
		// Removed from the live properties; removeOutputs also resets the stored setting to empty
		// afterwards.
		MainFrame.getInstance().getProperties().remove("certificateTemplatesbg");
		return new String[] { nord.getName(), sued.getName() };
	}

	/** Runs the progress window and returns the list it hands to the mail window of that title. */
	private static SendLogPanel run(Runnable progress, String title) throws Exception {
		// Running the progress window on its own thread lets the test thread wait for and handle
		// the windows it opens.
		Thread run = new Thread(progress);
		run.start();
		Window mailer = SwingDriver.waitForWindow(title);
		// The panel is looked up while the window exists; the list it returns is read after the
		// window has been disposed.
		SendLogPanel log = SwingDriver.find(mailer, SendLogPanel.class);
		// the mail window asks for the SMTP settings first when there are none
		SwingDriver.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof SmtpSettingsDialog) {
					w.dispose();
				}
			}
			// Any number of SMTP settings dialogs are disposed on each poll until the progress
			// thread has ended.
			return !run.isAlive();
		});
		SwingDriver.onEdt(mailer::dispose);
		return log;
	}

	private File clubFile(Club club) {
		// Has to match the name the club export writes into temp, since the assertions and the
		// cleanup compare against this path.
		return new File(tempDir, "certificates_participation_club_" + club.getClubId() + ".pdf");
	}

	private static int column(TableModel model, String name) {
		for (int c = 0; c < model.getColumnCount(); c++) {
			if (model.getColumnName(c).equals(name)) {
				return c;
			}
		}
		// Failing with the missing column's name makes a renamed header show up directly in the
		// test report.
		throw new AssertionError("no column " + name);
	}

	private static Athlete entry(CategoryInfo cat, String name, Club club) {
		Athlete ath = EventFixture.athlete(name, "1999-06-01", "m", club);
		// Entering the athlete in the category is what the result rows and certificates are later
		// built from.
		RegistrationQueries.insertIndividualEntry(cat, ath);
		return ath;
	}

	@AfterEach
	void removeOutputs() {
		// Resets the background setting that clubsWithAddresses left removed, so later tests start
		// from the defaults.
		AppSettings.setCertificateTemplatesBg("");
		// Delete returns false when a file is absent, so this loop also passes for tests that
		// wrote only one of the two files.
		for (String f : new String[] { "certificates_results.xml", "certificates.xml" }) {
			new File(xmlDir, f).delete();
		}
		if (!hadXml) {
			// Only a directory that this run created is removed; the delete fails quietly if other
			// files are still inside it.
			xmlDir.delete();
		}
		if (nord != null) {
			// Only Dojo Nord's PDF is removed here.
			clubFile(nord).delete();
		}
		if (!hadTemp) {
			tempDir.delete();
		}
	}
}
