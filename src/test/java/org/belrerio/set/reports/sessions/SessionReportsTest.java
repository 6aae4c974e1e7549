package org.belrerio.set.reports.sessions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.csv.CsvExporter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.reports.print.sessions.SessionScheduleReport;
import org.belrerio.set.reports.tables.MatchScheduleReport;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.jdom.Document;
import org.junit.jupiter.api.Test;
import org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog;

/**
 * With a DTM schedule (a session block and a timed bout on mat 1), the session match list
 * is written as PDF, the session CSV holds the bout of the chosen session, and the generic match
 * list gives each bout its mat, time and day; the session schedule counts the bouts of each category.
 */
class SessionReportsTest {

	@Test
	void sessionMatchListAsPdfAndCsv() throws Exception {
		// Defaults first, so settings left by earlier runs cannot change the reports.
		AppSettings.applyDefaults();
		EventFixture.openEvent("sessions");
		CategoryInfo cat = EventFixture.category("Kyorugi -58kg", 18, 30, "m", "");
		String[] first = { "Anton", "Bert" };
		// The last names carry the club code in brackets, as the draw sheet stores them.
		String[] last = { "Adam (D0)", "Bauer (D1)" };
		for (int i = 0; i < 2; i++) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(first[i] + (i == 0 ? " Adam" : " Bauer"),
					"2000-06-01", "m", EventFixture.club("Dojang " + i, "D" + i)));
		}
		// the draw sheet places both entries in the first bout of the bracket
		for (int i = 0; i < 2; i++) {
			DrawWriter.updateDrawEntry(cat, first[i], null, last[i], null, 29 + i, 0, 510, 185 + 320 * i, "1", 0, false);
		}
		// The stored bout whose competitor names the reports below are expected to print.
		Match m = new Match();
		m.setMatchNumber(1);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(15);
		m.setFieldPosOld(29);
		m.setRound(1);
		m.setCatMatchNumber(1);
		m.setTableType(0);
		m.setName1("Anton Adam");
		m.setName2("Bert Bauer");
		MatchCallingDb.insertMatch(m);
		// the DTM planner's blocks on mat 1 of the first day: session 1 and the match in it
		schedule(cat, 5, 0, "Session 1", "09:00:00", "12:00:00");
		schedule(cat, 8, 1, "", "10:00:00", "10:10:00");

		// Started only after the data is in place, and interrupted in the outer finally.
		Thread answerer = answerDialogs();
		// A fresh folder, so the CSV is the only file with that extension in it.
		File dir = Files.createTempDirectory("sessions").toFile();
		File pdf = new File(dir, "session_matchlist.pdf");
		try {
			// the result book's call of the session match list link (code 12), written as PDF
			new SessionResultsReport(new Document(), 12, true, pdf.getAbsolutePath());
			String text;
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				text = new PDFTextStripper().getText(doc);
			}
			// one line a bout of the chosen session: mat, session, start from the schedule, both competitors
			assertTrue(text.contains("session: Session 1") && text.contains("tatami: 1") && text.contains("starttime: 10:00:00"), text + shown);
			assertTrue(text.contains("competitor1: Anton Adam") && text.contains("competitor2: Bert Bauer"), text);

			// the session match list as CSV (link "Session Matchlist as CSV"), saved to the chosen folder
			folder[0] = dir;
			new CsvExporter(12);
			// The file name is not fixed, so the CSV is found by its extension.
			File[] csvs = dir.listFiles((d, name) -> name.endsWith(".csv")); // the name carries the time of the export
			assertEquals(1, csvs.length, shown.toString());
			File csv = csvs[0];
			List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
			assertEquals(2, lines.size(), lines.toString());
			assertTrue(lines.get(0).startsWith("#;WEIGHT CATEGORY;TYPE;FOP;"), lines.get(0));
			// The limit -1 keeps trailing empty fields, so the count is 30 even when the last
			// columns are empty.
			String[] bout = lines.get(1).split(";", -1);
			assertEquals(30, bout.length, lines.get(1));
			// The CSV prints category and names in upper case.
			assertEquals(List.of("1", "KYORUGI -58KG", "1", "ANTON ADAM", "BERT BAUER"),
					List.of(bout[0], bout[1], bout[3], bout[5], bout[10]), lines.get(1));

			// the generic session match list: every bout with mat, time and day from the schedule
			PreviewDialog preview = MainFrame.getInstance().getPreviewDialog();
			// Hidden first, so the wait below needs the preview that this report opens.
			SwingDriver.onEdt(() -> preview.setVisible(false));
			MatchScheduleReport schedule = new MatchScheduleReport(new Document());
			try {
				SwingDriver.waitFor(() -> preview.isShowing() && preview.getReportJob() != null);
				TableModel rows = schedule.documentToTableModel(new Document());
				assertEquals(1, rows.getRowCount());
				// The schedule's 2030-05-01 10:00:00 is expected as time "10:00" and day "01-05".
				assertEquals(List.of("1", "Anton Adam", "Bert Bauer", "1", "10:00", "01-05"),
						List.of(rows.getValueAt(0, 0), rows.getValueAt(0, 2), rows.getValueAt(0, 3), rows.getValueAt(0, 14),
								rows.getValueAt(0, 15), rows.getValueAt(0, 16)));

				// the session schedule of the male categories: bouts of each category in the session
				SwingDriver.onEdt(() -> preview.setVisible(false));
				SessionScheduleReport sessions = new SessionScheduleReport(new Document(), 14, "m");
				SwingDriver.waitFor(() -> preview.isShowing());
				TableModel counts = sessions.documentToTableModel(new Document());
				// The count is read from the last column, whatever the number of columns.
				assertEquals(List.of("Session 1", "Kyorugi -58kg", 1, 1), List.of(counts.getValueAt(0, 11), counts.getValueAt(0, 13),
						counts.getValueAt(0, 14), counts.getValueAt(0, counts.getColumnCount() - 1)));
			} finally {
				// Disposed even when an assertion fails, so later tests do not see the preview
				// showing.
				SwingDriver.onEdt(preview::dispose);
			}
		} finally {
			// The interrupt wakes the answerer's sleep, and its catch ends the loop.
			answerer.interrupt();
			// The folder still exists here, so listFiles returns an array; files go first because
			// only an empty folder is deleted.
			for (File f : dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	/**
	 * One timetable row on the fixed day, mat 1 of 1, pool 1 of 1, two entries. The given times
	 * are joined to that date, so "09:00:00" becomes 2030-05-01 09:00:00.
	 */
	private static void schedule(CategoryInfo cat, int type, int match, String comment, String from, String to) throws Exception {
		TimetableBean b = new TimetableBean();
		b.setVernr(EventData.getInstance().getNumber());
		b.setDate(Date.valueOf("2030-05-01"));
		b.setTatamis(1);
		b.setTatami(1);
		b.setKnr(cat.getCategoryNumber());
		b.setCatname(cat.getCategoryName());
		b.setSex("m");
		b.setType(type);
		b.setPool(1);
		b.setPools(1);
		b.setEntries(2);
		b.setColor("");
		b.setComment(comment);
		b.setStarttime(Timestamp.valueOf("2030-05-01 " + from));
		b.setEndtime(Timestamp.valueOf("2030-05-01 " + to));
		b.setMatchnumber(match);
		b.insertStmt(DatabaseManager.getConnection()).executeUpdate();
	}

	/**
	 * Written by the test thread and read by the answerer thread.
	 */
	private static final File[] folder = new File[1];

	/**
	 * The answerer thread adds while the test thread reads it for messages, hence a copy-on-write
	 * list.
	 */
	private static final List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/** Answers the program's dialogs as a user would: every list in a message selected, then OK; the folder chooser with folder[0]. */
	private static Thread answerDialogs() {
		// Polls every 100 ms and does all its work on the event thread through invokeAndWait.
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing()) {
								for (JFileChooser fc : SwingDriver.findAll(((JDialog) w).getContentPane(), JFileChooser.class)) {
									fc.setSelectedFile(folder[0]);
									fc.approveSelection();
								}
								List<JOptionPane> panes = SwingDriver.findAll(((JDialog) w).getContentPane(), JOptionPane.class);
								if (!panes.isEmpty()) {
									// Every list in the message gets all its items selected, so a
									// choice dialog takes everything offered.
									for (JList<?> l : SwingDriver.findAll(panes.get(0), JList.class)) {
										l.setSelectionInterval(0, l.getModel().getSize() - 1);
									}
									shown.add(String.valueOf(panes.get(0).getMessage()));
									// The value is set before dispose, so the code that showed the
									// pane reads OK.
									panes.get(0).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
									w.dispose();
								}
							}
						}
					});
				} catch (Exception e) {
					// Any exception, the interrupt from the test included, ends the thread.
					return;
				}
			}
		}, "dialog answerer");
		// A daemon, so a thread left running cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}
}
