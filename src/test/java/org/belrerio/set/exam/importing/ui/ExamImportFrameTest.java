package org.belrerio.set.exam.importing.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Referee exam (mode 5): the theoretical exam results of a CSV file are checked first and
 * then stored per referee; a line naming the referee by its start number in the event is resolved
 * to that referee. A file with a bad line cannot be imported.
 */
class ExamImportFrameTest {

	@TempDir
	Path dir;

	/**
	 * The columns are separated by ';', matching the separator passed to the frame. The number is
	 * the start number in the event, id names the referee, and wrong is the count of wrong
	 * answers.
	 */
	private static final String HEADER = "number;id;name;club;nation;exam;wrong";

	private static ExamImportFrame open(Path csv, int examId) throws Exception {
		final ExamImportFrame[] frame = new ExamImportFrame[1];
		// The frame is built on the event thread and starts its check at once.
		SwingDriver.onEdt(() -> frame[0] = new ExamImportFrame(csv.toString(), ';', "Import Theoretical Exam Results", null, "" + examId));
		return frame[0];
	}

	/** The import runs in the background; the window's wait cursor goes when it has finished. */
	private static void waitForImport(ExamImportFrame frame) throws Exception {
		// A wait cursor is shown while the import runs.
		SwingDriver.waitFor(() -> frame.getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR);
	}

	private static int newExam() {
		Scoring exam = new Scoring();
		exam.setTitle("Kata B");
		exam.setTheoreticalExam(1);
		exam.setWrongAnswerScores("A|10"); // licence A: 10 wrong answers allowed, as the exam settings store it
		exam.setPracticalCriteria("");
		ExamDao.insertExam(exam);
		return ExamDao.getAllExams().get(0).getScoringId();
	}

	@Test
	void resultsAreStoredPerReferee() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("exam");
		int event = EventData.getInstance().getNumber();
		int examId = newExam();
		// Referee 55 joins the exam and gets start number 7 in this event. A line "7;0;..."
		// therefore resolves to 55, while "0;56;..." names referee 56 by id.
		ExamDao.addRefereeToExam(event, 55, examId);
		ExamDao.setEventCount(event, 55, 7, examId);

		Path csv = dir.resolve(event + "_" + examId + "_theoretical_exam.csv");
		// "2.0" is read as 2 wrong answers, whereas a word such as "many" is refused.
		Files.writeString(csv, HEADER + "\n7;0;Kim Lee;Dojo;GER;Kata B;3\n0;56;Ada Orr;Dojo;GER;Kata B;2.0\n");
		ExamImportFrame frame = open(csv, examId);
		AbstractButton importButton = SwingDriver.button(frame.getContentPane(), "Import Data");
		// The button is enabled only after the check passes.
		SwingDriver.waitFor(importButton::isEnabled); // the check found no errors

		SwingDriver.onEdt(frame::performImport);
		waitForImport(frame);
		// The two file lines give one result per referee.
		assertEquals(2, ExamDao.getExamResults(examId).size());
		HashMap<Integer, Vector<ExamResult>> results = ExamDao.getExamResults(examId);
		assertEquals(3, results.get(55).get(0).getWrongAnswers()); // start number 7 of the event
		assertEquals(2, results.get(56).get(0).getWrongAnswers());

		// importing the file again replaces the results
		SwingDriver.onEdt(frame::performImport);
		waitForImport(frame);
		// After a second import referee 55 still has one result, so the import replaced the old
		// one.
		assertEquals(1, ExamDao.getExamResults(examId).get(55).size());
		SwingDriver.onEdt(frame::dispose);
	}

	@Test
	void fileWithABadLineIsNotImported() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("exambad");
		int examId = newExam();
		Path csv = dir.resolve("exam.csv");
		Files.writeString(csv, HEADER + "\n0;56;Ada Orr;Dojo;GER;Kata B;many\n");
		ExamImportFrame frame = open(csv, examId);
		// The check runs in the background, so the test waits until it reports errors.
		SwingDriver.waitFor(frame::hasErrors);
		AbstractButton importButton = SwingDriver.button(frame.getContentPane(), "Import Data");
		// The pause allows any late enabling to happen before disabled is asserted.
		Thread.sleep(500);
		assertFalse(importButton.isEnabled());
		// Calling the import directly, bypassing the button, must store nothing either.
		SwingDriver.onEdt(frame::performImport);
		Thread.sleep(500);
		assertEquals(0, ExamDao.getExamResults(examId).size());
		SwingDriver.onEdt(frame::dispose);
	}
}
