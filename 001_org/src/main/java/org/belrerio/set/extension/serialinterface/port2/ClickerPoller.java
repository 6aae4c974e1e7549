/*
 * Exchanges JSON messages with the clickers on the second serial port that MainFrame holds.
 * Outgoing text goes through sendMessage, which wraps it in STX/ETX bytes. sendChallenge issues a
 * random 8-character challenge, and handleIncomingMessage checks replies that contain
 * "challengeSolve" against it. A verified reply sets the shared challengeSolved flag, which lets
 * sendSettings send, stops sendKeepAlive, and routes later input through handleMessage first.
 * Incoming "ScoreAction" messages are sent on, according to the configured clicker mode string, to
 * score processors, the referee point maps in MainFrame, or the video review servlet.
 */
package org.belrerio.set.extension.serialinterface.port2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.util.TreeMap;

import org.belrerio.set.extension.serialinterface.session.model.Challenge;
import org.belrerio.set.extension.serialinterface.session.model.ClickerSettings;
import org.belrerio.set.extension.serialinterface.session.model.Settings;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.extension.serialinterface.protocol.SerialProtocolConstants;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.device.ScoringData;
import org.belrerio.set.server.videoreview.VideoReviewServlet;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.StringUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppitf.anzeige.beans.ScoringObject;
import org.belrerio.setppitf.scores.ProcessScores;

public class ClickerPoller {

	/**
	 * Starting value for a referee's score when the referee maps hold no earlier entry for that
	 * referee; the AETF dual-scoring path also uses it plus one, giving 6.0, for a referee's first
	 * score.
	 */
	private static final BigDecimal DEFAULT_SCORE = new BigDecimal("5.0");
	/**
	 * AETF dual-scoring totals keep growing only while the saved value is below this; a saved 9.5
	 * plus 1.0 becomes 10.5, and every later addition for that referee and side is skipped.
	 */
	private static final BigDecimal SCORE_LIMIT = new BigDecimal("10.0");

	/**
	 * Becomes true only when a challenge reply verifies; resetState clears it, and everything that
	 * depends on the handshake reads it.
	 */
	public static boolean challengeSolved = false;
	public static boolean sessionActive = false;
	/** Set when a complete message (ending with ETX) has arrived from the clickers. */
	public static boolean eotFound = false;

	/**
	 * Replaced by a new random 8-character challenge on every sendChallenge and resetState, so a
	 * reply only verifies against the most recent one sent.
	 */
	private static Challenge challenge = new Challenge(StringUtils.randomString(8));
	/**
	 * One shared reply object is reused for every scoreResponse, so fields set by an earlier
	 * message stay in it until they are overwritten.
	 */
	public static Settings settings = new Settings();

	/** Set when the connected clickers are of the QTIXX type, which take the clicker settings below. */
	public static boolean TYPE_QTIXX = false;
	public static ClickerSettings clicker = new ClickerSettings();

	/**
	 * Returns the handshake to unsolved with a fresh challenge; after this, sendSettings sends
	 * nothing until a new reply verifies, while settings and clicker keep their contents.
	 */
	public static void resetState() {
		challengeSolved = false;
		challenge = new Challenge(StringUtils.randomString(8));
		sessionActive = false;
	}

	/**
	 * Does nothing when the port is closed or the text is empty, and reports a write failure in a
	 * dialog; the frame is STX, the text bytes, then ETX, so "{}" goes out as 4 bytes.
	 */
	public static synchronized void sendMessage(final String text) {
		if (MainFrame.getInstance().isVscoringSerialPortOpen() == true) {
			if (text.length() > 0) {
				try {

					// getBytes uses the platform default charset, so the frame length counts
					// encoded bytes, not characters.
					byte[] data = text.getBytes();
					byte[] fullMessage = new byte[1 + data.length + 1];
					fullMessage[0] = MessageConstants.STX;
					System.arraycopy(data, 0, fullMessage, 1, data.length);
					fullMessage[fullMessage.length - 1] = MessageConstants.ETX;

					MainFrame.getInstance().getClickerVscoringSerialPort().writeBytes(fullMessage, fullMessage.length);
					// The logged count covers the text only, not the two framing bytes.
					System.out.println("Serial Clicker Interface: " + text.getBytes().length + " bytes sent. Content: "
							+ text);

				} catch (Exception ex) {
					new MessageDialog(
							"Error occurred while writing data.");
				}
			}
		}
	}

	/**
	 * The challenge is replaced before it is serialized, so the check in handleIncomingMessage
	 * compares against the one actually sent; serializeNulls writes unset fields as explicit JSON
	 * nulls.
	 */
	public static synchronized void sendChallenge() {
		System.out.println("Challenge: verifying V-Scoring clickers..");
		challenge = new Challenge(StringUtils.randomString(8));
		Gson gson = new GsonBuilder().serializeNulls().create();
		String jsonstring = gson.toJson(challenge);
		sendMessage(jsonstring);
	}

	public static synchronized void sendKeepAlive() {
		// Keep-alives go out only while the handshake is still unsolved.
		if (challengeSolved == true) {
			return;
		}
		sendMessage("{\"identifier\": \"keepalive\"}");
	}

	/** Sends the QTIXX clicker settings as JSON. */
	public static synchronized void send() {
		// Unlike sendSettings, this sends whether or not the challenge has been solved; unset
		// clicker fields appear as JSON nulls.
		Gson gson = new GsonBuilder().serializeNulls().create();
		sendMessage(gson.toJson(clicker));
	}

	public static synchronized void sendSettings() {
		// Callers fill settings first; before the handshake completes, the reply is dropped
		// without any notice.
		if (challengeSolved == false) {
			return;
		}

		Gson gson = new GsonBuilder().serializeNulls().create();
		String jsonstring = gson.toJson(settings);
		sendMessage(jsonstring);
	}

	/**
	 * Unlike sendMessage, the text is written raw, with no STX/ETX bytes, on a new thread after
	 * about 200 ms. The method returns at once and the class lock is released before the write, so
	 * the write's order relative to other sends is not fixed.
	 */
	public static synchronized void sendMessageDelayed(final String text) {
		if (MainFrame.getInstance().isVscoringSerialPortOpen() == true) {
			if (text.length() > 0) {
				try {
					Thread rt = new Thread(new Runnable() {
						public void run() {
							try {
								// An interrupt only cuts the delay short; the write below still
								// happens.
								Thread.sleep(200);
							} catch (InterruptedException e) {
							}

							try {
								System.out.println("Serial Clicker Interface: " + text.getBytes().length
										+ " bytes sent. Content: " + text);
								// Failures in this background write are caught here and never
								// reach the dialog in the outer catch, which only covers creating
								// and starting the thread.
								MainFrame.getInstance().getClickerVscoringSerialPort().writeBytes(text.getBytes(),
										text.getBytes().length);
							} catch (Exception e) {
							}

						}
					}, "Write Thread");
					rt.start();

				} catch (Exception ex) {
					new MessageDialog(
							"Error occurred while writing data.");
				}
			}

		}
	}

	/**
	 * Handles score messages after the handshake for the "AETF Pattern - dual scoring" and "ITF
	 * Sparring" modes and answers each one with a scoreResponse through sendSettings. JSON parse
	 * errors are not caught here and pass to the caller.
	 */
	public static void handleMessage(byte buffer[]) {
		String message = new String(buffer);
		try {
			// Keeps the text from the first "{" to the last "}", so bytes around the object, such
			// as STX...ETX, are dropped; if either brace is missing, substring throws and the full
			// raw text is kept.
			message = message.substring(message.indexOf("{"), message.lastIndexOf("}") + 1);
			message = message.trim();
		} catch (Exception e) {
			System.out.println("Serial Interface: No valid Json!");
		}

		try {
			System.out.println("Serial Interface: Received " + message.getBytes().length + " bytes. Content: "
					+ message);
		} catch (Exception e) {

		}

		if (message == null) {

			return;
		}
		// Input made only of whitespace, or only of the surrounding bytes, ends here.
		if (message.trim().equals("")) {

			return;
		}

		// Messages without "ScoreAction" are ignored, and so are modes other than the two below.
		if (message.indexOf("ScoreAction") > -1) {

			if (AppSettings.getSetGenericClickerConfigMode().equals("AETF Pattern - dual scoring")) {

				// The same JSON is read twice to get two independent records, one for each side,
				// from a single clicker press.
				Gson gson = new Gson();
				JsonParser jsonParser = new JsonParser();
				String json = jsonParser.parse(message).getAsJsonObject().toString();
				org.belrerio.set.core.model.ScoreRecord score_red = gson.fromJson(json, org.belrerio.set.core.model.ScoreRecord.class);
				org.belrerio.set.core.model.ScoreRecord score_blue = gson.fromJson(json, org.belrerio.set.core.model.ScoreRecord.class);
				score_red.setGenerated(DateUtils.currentDateTimeMillis());
				score_blue.setGenerated(DateUtils.currentDateTimeMillis());

				score_red.setReferee(score_red.getRefereeNumber());
				score_blue.setReferee(score_blue.getRefereeNumber());

				score_red.setScorer("RED");
				score_blue.setScorer("BLUE");

				score_red.setScoreValue2(score_red.getScoreValue());
				score_blue.setScoreValue(score_blue.getScoreValue2());

				TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> red = MainFrame.getInstance().getRefereePointsKataAppRed();
				TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> blue = MainFrame.getInstance().getRefereePointsKataAppBlue();

				// In modes 0 and 2 the second value is fixed at 5.0. In modes 1 and 3 the incoming
				// value moves to scoreValue2, and scoreValue takes the referee's stored value or
				// 5.0. For example, in mode 1 referee 2 sends 7.5 while red holds 6.0, which gives
				// red 6.0 / 7.5.
				if (MainFrame.getInstance().getScoringMode() == 0 || MainFrame.getInstance().getScoringMode() == 2) {
					score_red.setScoreValue2(DEFAULT_SCORE.floatValue());
					score_blue.setScoreValue2(DEFAULT_SCORE.floatValue());
				}

				if (MainFrame.getInstance().getScoringMode() == 1 || MainFrame.getInstance().getScoringMode() == 3) {

					score_red.setScoreValue2(score_red.getScoreValue());
					score_blue.setScoreValue2(score_blue.getScoreValue());

					if (red.containsKey(score_red.getRefereeNumber())) {
						score_red.setScoreValue(red.get(score_red.getRefereeNumber()).getScoreValue());
					} else {
						score_red.setScoreValue(DEFAULT_SCORE.floatValue());
					}

					if (blue.containsKey(score_blue.getRefereeNumber())) {
						score_blue.setScoreValue(blue.get(score_blue.getRefereeNumber()).getScoreValue());
					} else {
						score_blue.setScoreValue(DEFAULT_SCORE.floatValue());
					}

				}

				// The new record replaces any earlier entry for that referee on each side.
				red.put(score_red.getRefereeNumber(), score_red);
				blue.put(score_blue.getRefereeNumber(), score_blue);

				settings.setIdentifier("scoreResponse");
				try {
					settings.setPreviousScoreA((int) score_red.getScoreValue());
					settings.setPreviousScoreB((int) score_blue.getScoreValue());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				settings.setPreviousScoreA(AppConstants.getDefaultScoreA());
				settings.setPreviousScoreB(AppConstants.getDefaultScoreB());
				// The reply carries the referee number from the incoming score as judge.
				settings.setJudge(score_red.getRefereeNumber());

				sendSettings();

			} else if (AppSettings.getSetGenericClickerConfigMode().equals("ITF Sparring")) {

				// Without both ITF control panel and master, the score is dropped and no reply is
				// sent.
				if (MainFrame.getInstance().getControlPanelItf() != null
						&& MainFrame.getInstance().getMasterItf() != null) {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					ScoringObject obj = gson.fromJson(json, ScoringObject.class);
					obj.setGenerated(DateUtils.currentDateTimeMillis());
					// The score is applied before the judge points are read, so the values read
					// below already include it.
					ProcessScores.processExternalScores(obj);

					int ref = obj.getReferee();

					int ptsnewaka = 0;
					int ptsnewao = 0;
					try {
						// Referee numbers are 1-based and the point lists are 0-based; a referee
						// with no entry throws here, the error is printed, and both values stay 0.
						ptsnewaka = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(ref - 1);
						ptsnewao = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(ref - 1);	
					} catch(Exception e) {
						e.printStackTrace();
					}					
					
					settings.setIdentifier("scoreResponse");
					try {
						settings.setPreviousScoreA(ptsnewaka);
						settings.setPreviousScoreB(ptsnewao);
						settings.setScoreA(ptsnewaka);
						settings.setScoreB(ptsnewao);
						System.out.println(ptsnewaka + ":" + ptsnewao);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					settings.setPreviousScoreA(AppConstants.getDefaultScoreA());
					settings.setPreviousScoreB(AppConstants.getDefaultScoreB());
					settings.setJudge(ref);

					settings.setScoreA(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(ref - 1).intValue());
					settings.setScoreB(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(ref - 1).intValue());
					
					sendSettings();

				}

			}

		}

	}
	
	/**
	 * Entry point for each received buffer. Once the handshake is solved, handleMessage runs
	 * first, and the return keeps the two modes it handles from being applied a second time below.
	 * Other modes, and every message before the handshake, go on to the challenge check and the
	 * mode dispatch.
	 */
	public static void handleIncomingMessage(byte buffer[]) {
		
		if (challengeSolved) {
			handleMessage(buffer);
			String mode = AppSettings.getSetGenericClickerConfigMode();
			if (mode.equals("AETF Pattern - dual scoring") || mode.equals("ITF Sparring")) {
				return;
			}
		}
		
		String message = new String(buffer);
		try {
			// Same brace extraction as in handleMessage; if no object is found, the raw text is
			// kept.
			message = message.substring(message.indexOf("{"), message.lastIndexOf("}") + 1);
			message = message.trim();
		} catch (Exception e) {
			System.out.println("Serial Interface: No valid Json!");
		}

		try {
			System.out.println("Serial Interface: Received " + message.getBytes().length + " bytes. Content: "
					+ message);
		} catch (Exception e) {

		}

		// check for a valid challenge response
		try {
			// Challenge replies count only while unsolved; after success, further "challengeSolve"
			// messages are ignored until resetState.
			if (!(message == null) && !message.trim().equals("") && !challengeSolved) {
				if (message.indexOf("challengeSolve") > -1) {
					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();

					Challenge challengeResponse = gson.fromJson(json, Challenge.class);

					// The reply is uppercased before it is stored in the current challenge and
					// checked. A failed check leaves challengeSolved false, and bad JSON or a
					// missing field is printed and processing goes on.
					challenge.setChallengeSolve(challengeResponse.getChallengeSolve().toUpperCase());

					if (challenge.verify()) {
						challengeSolved = true;
						System.out.println("Challenge solved!");
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (message == null) {

			return;
		}
		if (message.trim().equals("")) {

			return;
		}

		// Each mode check below is a separate if on the same configured string, so only the block
		// whose text matches it exactly runs.
		if (message.indexOf("ScoreAction") > -1) {

			// ITF Sparring Wertung
			if (AppSettings.getSetGenericClickerConfigMode().equals("ITF Sparring")) {

				if (MainFrame.getInstance().getControlPanelItf() != null
						&& MainFrame.getInstance().getMasterItf() != null) {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					ScoringObject obj = gson.fromJson(json, ScoringObject.class);
					obj.setGenerated(DateUtils.currentDateTimeMillis());
					ProcessScores.processExternalScores(obj);

				}

			}

			// WAKO Sparring Wertung
			if (AppSettings.getSetGenericClickerConfigMode().equals("WAKO LC, KL, FC, LK, K1")) {

				// The WAKO score is dropped unless both WAKO control panel and master exist.
				if (MainFrame.getInstance().getControlPanelWakolc() != null
						&& MainFrame.getInstance().getMasterWakolc() != null) {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					org.belrerio.setppwakolc.anzeige.beans.ScoringObject obj = gson.fromJson(json, org.belrerio.setppwakolc.anzeige.beans.ScoringObject.class);
					obj.setGenerated(DateUtils.currentDateTimeMillis());
					org.belrerio.setppwakolc.scores.ProcessScores.processExternalScores(obj);

				}

			}

			// ITF Pattern Wertung - Simple Clicker, Abzug je nach Level
			if (AppSettings.getSetGenericClickerConfigMode().equals("ITF Pattern Simple (only -0.2)")) {

				// Deduction size depends on the level: 1 gives 0.2, 2 gives 0.5, 3 gives 10.0, and
				// any other level gives 0.2. A failed level lookup keeps level 1.
				Gson gson = new Gson();
				JsonParser jsonParser = new JsonParser();
				String json = jsonParser.parse(message).getAsJsonObject().toString();
				System.out.println(json);
				org.belrerio.setppitf.anzeige.beans.ScoringObject obj = gson.fromJson(json, org.belrerio.setppitf.anzeige.beans.ScoringObject.class);
				obj.setGenerated(DateUtils.currentDateTimeMillis());

				int referee = obj.getReferee();
				int redblue = 0;

				// The scorer must be exactly "RED" (side 1) or "BLUE" (side 2); anything else
				// leaves redblue at 0, and the message is skipped.
				if (obj.getScorer().equals("RED")) {
					redblue = 1;
				}
				if (obj.getScorer().equals("BLUE")) {
					redblue = 2;
				}

				if (referee > 0 && redblue > 0) {

					int level = 1;

					try {
						level = MainFrame.getInstance().getItfLevel();
					} catch (Exception e) {
					}

					float score = 0.2f;

					if (level == 2) {
						score = 0.5f;
					}

					if (level == 3) {
						score = 10.0f;
					}

					// Only the log depends on addScore's result; the cached referee record below
					// is refreshed either way.
					if (SerialInterfaceHandler.addScore(referee, redblue, level, score)) {
						System.out.println("Referee " + referee + " -> " + redblue + " -> Level:" + level + " Score:-"
								+ score);
					}

					// The cached per-referee record mirrors MainFrame's totals, with side 1 in
					// scoreValue and side 2 in scoreValue2; it is created as "dualpointinput" on
					// the referee's first score.
					if (MainFrame.getInstance().getRefereePoints().containsKey(referee)) {
						ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(referee);
						refereeScore.setScoreValue(MainFrame.getInstance().getRefereeScore(referee, 1));
						refereeScore.setScoreValue2(MainFrame.getInstance().getRefereeScore(referee, 2));
					} else {
						ScoringObject2 refereeScore = new ScoringObject2();
						refereeScore.setReferee(referee);
						refereeScore.setScoreName("dualpointinput");
						refereeScore.setScoreValue(MainFrame.getInstance().getRefereeScore(referee, 1));
						refereeScore.setScoreValue2(MainFrame.getInstance().getRefereeScore(referee, 2));
						MainFrame.getInstance().getRefereePoints().put(referee, refereeScore);
					}

					try {
						// Refresh errors, such as a pattern panel that is not open, are ignored so
						// they cannot stop score handling.
						if (MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen()) {
							MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
						}
					} catch (Exception e) {
					}

				}
			}

			// AETF Pattern Wertung - summiert einfach die Punkte
			if (AppSettings.getSetGenericClickerConfigMode().equals("AETF Pattern - dual scoring")) {

				// Adds up AETF dual scores per referee. The scorer's side is blue unless the
				// scorer is exactly "RED", and the other side is only given a starting record.
				Gson gson = new Gson();
				JsonParser jsonParser = new JsonParser();
				String json = jsonParser.parse(message).getAsJsonObject().toString();
				org.belrerio.set.core.model.ScoreRecord obj = gson.fromJson(json, org.belrerio.set.core.model.ScoreRecord.class);

				org.belrerio.set.core.model.ScoreRecord otherScore = gson.fromJson(json, org.belrerio.set.core.model.ScoreRecord.class);

				obj.setGenerated(DateUtils.currentDateTimeMillis());
				otherScore.setGenerated(DateUtils.currentDateTimeMillis());

				obj.setReferee(obj.getRefereeNumber());
				otherScore.setReferee(otherScore.getRefereeNumber());

				TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> currentScores = MainFrame.getInstance().getRefereePointsKataAppBlue();

				TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> otherscores = MainFrame.getInstance().getRefereePointsKataAppRed();

				if (obj.getScorer().equals("RED")) {
					currentScores = MainFrame.getInstance().getRefereePointsKataAppRed();
					otherscores = MainFrame.getInstance().getRefereePointsKataAppBlue();
				}

				int ref = obj.getRefereeNumber();

				// For a known referee, modes 0 and 2 add to scoreValue, and all other modes add to
				// scoreValue2. The addition happens only while the saved value is under 10.0; for
				// example, 9.0 plus 1.0 gives 10.0, and the next press is skipped.
				if (currentScores.containsKey(ref)) {

					if (MainFrame.getInstance().getScoringMode() == 0 || MainFrame.getInstance().getScoringMode() == 2) {

						// new BigDecimal(float) takes the float's exact binary value, so a stored
						// 0.2f adds slightly more than 0.2.
						BigDecimal currentSaved = new BigDecimal(currentScores.get(ref).getScoreValue());
						BigDecimal newScore = new BigDecimal(obj.getScoreValue());

						if (currentSaved.compareTo(SCORE_LIMIT) < 0) {
							currentScores.get(ref).setScoreValue(currentSaved.add(newScore).floatValue());
						}

					} else {

						// obj is not stored in this branch; this line only supplies the incoming
						// value to newScore.
						obj.setScoreValue2(obj.getScoreValue());

						BigDecimal currentSaved = new BigDecimal(currentScores.get(ref).getScoreValue2());
						BigDecimal newScore = new BigDecimal(obj.getScoreValue2());

						if (currentSaved.compareTo(SCORE_LIMIT) < 0) {
							currentScores.get(ref).setScoreValue2(currentSaved.add(newScore).floatValue());
						}
					}

				} else {

					// A referee's first press is not added. The record starts at 6.0 on the field
					// that the mode adds to and 5.0 on the other.
					obj.setScoreValue(DEFAULT_SCORE.add(new BigDecimal(1)).floatValue());
					obj.setScoreValue2(DEFAULT_SCORE.floatValue());

					if (MainFrame.getInstance().getScoringMode() == 1 || MainFrame.getInstance().getScoringMode() == 3) {
						obj.setScoreValue2(DEFAULT_SCORE.add(new BigDecimal(1)).floatValue());
						obj.setScoreValue(DEFAULT_SCORE.floatValue());
					}

					currentScores.put(obj.getRefereeNumber(), obj);
				}

				// The opposite side gets a 5.0 / 5.0 record if it has none, so both maps hold
				// every referee that has scored.
				if (!otherscores.containsKey(ref)) {

					otherScore.setScoreValue(DEFAULT_SCORE.floatValue());
					otherScore.setScoreValue2(DEFAULT_SCORE.floatValue());
					otherscores.put(ref, otherScore);

				}

			}

			// AETF Pattern Wertung - als Clicker-Datenpaket weitergeben
			if (AppSettings.getSetGenericClickerConfigMode().equals("AETF Pattern")) {

				// Builds a 4-byte packet and passes it to SerialInterfaceHandler. With protocol
				// version 1, the referee byte goes at index 2 and the action byte at 3. Otherwise
				// they go at 1 and 2, replacing byte 1 and leaving index 3 zero. Any failure,
				// including bad JSON or a missing scorer, is discarded by the empty catch.
				try {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					System.out.println(json);
					ScoringObject2 obj = gson.fromJson(json, ScoringObject2.class);
					obj.setGenerated(DateUtils.currentDateTimeMillis());

					int referee = obj.getReferee();
					int redblue = 0;

					if (obj.getScorer().equals("RED")) {
						redblue = 1;
					}
					if (obj.getScorer().equals("BLUE")) {
						redblue = 2;
					}

					if (referee > 0 && redblue > 0) {

						int score = 1;

						byte bufferBuffer[] = new byte[4];

						int indexslave = 2;
						if (!SerialProtocolConstants.isVersion1()) {
							indexslave = 1;
						}

						int indexaction = 3;
						if (!SerialProtocolConstants.isVersion1()) {
							indexaction = 2;
						}
						
						bufferBuffer[0] = SerialProtocolConstants.getVersionedByte1();
						bufferBuffer[1] = SerialProtocolConstants.getVersionedByte2();

						// A referee outside 1–5 leaves the referee slot as it was already set.
						if (obj.getReferee() == 1) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte4();
						}
						if (obj.getReferee() == 2) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte5();
						}
						if (obj.getReferee() == 3) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte6();
						}
						if (obj.getReferee() == 4) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte7();
						}
						if (obj.getReferee() == 5) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte8();
						}

						if (obj.getScorer().indexOf("RED") > -1) {
							score = Math.round(obj.getScoreValue());

							bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte13();

							// count returned scores as negative
							if (MainFrame.getInstance().getItfLevel() == 2) {
								bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte11();
							}

						}

						if (obj.getScorer().indexOf("BLUE") > -1) {
							score = Math.round(obj.getScoreValue());

							bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte19();

							// count returned scores as negative
							if (MainFrame.getInstance().getItfLevel() == 2) {
								bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte17();
							}

						}

						// At level 3 no packet is passed on; a fixed 10.0 deduction is recorded
						// instead and the cached referee record is refreshed, as in the ITF
						// Pattern Simple mode.
						if (MainFrame.getInstance().getItfLevel() == 3) {

							SerialInterfaceHandler.addScore(referee, redblue, MainFrame.getInstance().getItfLevel(),
									10f);

							if (MainFrame.getInstance().getRefereePoints().containsKey(referee)) {
								ScoringObject2 refereeScore = MainFrame.getInstance().getRefereePoints().get(referee);
								refereeScore.setScoreValue(MainFrame.getInstance().getRefereeScore(referee, 1));
								refereeScore.setScoreValue2(MainFrame.getInstance().getRefereeScore(referee, 2));
							} else {
								ScoringObject2 refereeScore = new ScoringObject2();
								refereeScore.setReferee(referee);
								refereeScore.setScoreName("dualpointinput");

								refereeScore.setScoreValue(MainFrame.getInstance().getRefereeScore(referee, 1));
								refereeScore.setScoreValue2(MainFrame.getInstance().getRefereeScore(referee, 2));

								MainFrame.getInstance().getRefereePoints().put(referee, refereeScore);
							}

							try {
								if (MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().isOpen()) {
									MainFrame.getInstance().getPatternMatch().getPanel().getScoreDialog().refresh();
								}
							} catch (Exception e) {

							}

						} else {

							// At every other level, the packet goes through the same path as data
							// from the clickers' byte protocol.
							SerialInterfaceHandler.receiveData(bufferBuffer);
						}

					}

				} catch (Exception e) {
				}
			}

			// ITF Breaking / Special Wertung - als Clicker-Datenpaket weitergeben
			if (AppSettings.getSetGenericClickerConfigMode().equals("ITF Breaking / Special")) {

				// Uses the same packet layout as AETF Pattern, but each side has one fixed action
				// byte whatever the level. The result goes to receiveBreakingData, and failures
				// are discarded.
				try {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					System.out.println(json);
					ScoringObject2 obj = gson.fromJson(json, ScoringObject2.class);
					obj.setGenerated(DateUtils.currentDateTimeMillis());

					int referee = obj.getReferee();
					int redblue = 0;

					if (obj.getScorer().equals("RED")) {
						redblue = 1;
					}
					if (obj.getScorer().equals("BLUE")) {
						redblue = 2;
					}

					if (referee > 0 && redblue > 0) {

						int score = 1;

						byte bufferBuffer[] = new byte[4];

						int indexslave = 2;
						if (!SerialProtocolConstants.isVersion1()) {
							indexslave = 1;
						}

						int indexaction = 3;
						if (!SerialProtocolConstants.isVersion1()) {
							indexaction = 2;
						}

						bufferBuffer[0] = SerialProtocolConstants.getVersionedByte1();
						bufferBuffer[1] = SerialProtocolConstants.getVersionedByte2();

						if (obj.getReferee() == 1) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte4();
						}
						if (obj.getReferee() == 2) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte5();
						}
						if (obj.getReferee() == 3) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte6();
						}
						if (obj.getReferee() == 4) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte7();
						}
						if (obj.getReferee() == 5) {
							bufferBuffer[indexslave] = SerialProtocolConstants.getVersionedByte8();
						}

						if (obj.getScorer().indexOf("RED") > -1) {
							score = Math.round(obj.getScoreValue());

							bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte11();

						}

						if (obj.getScorer().indexOf("BLUE") > -1) {
							score = Math.round(obj.getScoreValue());

							bufferBuffer[indexaction] = SerialProtocolConstants.getVersionedByte17();

						}

						SerialInterfaceHandler.receiveBreakingData(bufferBuffer);

					}

				} catch (Exception e) {
				}
			}

			// Referees 1 and 2 each trigger a video review for their own number; other referee
			// values do nothing. The request goes through the servlet only when the UDP sender is
			// not running, but the team notification is always sent. Only JSON syntax errors are
			// caught here.
			if (AppSettings.getSetGenericClickerConfigMode().equals("Video Review - VR")) {

				try {

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();
					String json = jsonParser.parse(message).getAsJsonObject().toString();
					ScoringObject obj = gson.fromJson(json, ScoringObject.class);

					obj.setGenerated(DateUtils.currentDateTimeMillis());

					int referee = obj.getReferee();

					if (obj.getReferee() == 1) {

						ScoringData vrobj = new ScoringData();
						vrobj.setReferee(referee);

						if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
							VideoReviewServlet.sendVideoReviewRequests(vrobj);
						}
						VideoReviewServlet.notifyVideoReviewByTeam(vrobj);
					}

					if (obj.getReferee() == 2) {

						ScoringData vrobj = new ScoringData();
						vrobj.setReferee(referee);

						if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
							VideoReviewServlet.sendVideoReviewRequests(vrobj);
						}
						VideoReviewServlet.notifyVideoReviewByTeam(vrobj);
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

		}
		
	}

}
