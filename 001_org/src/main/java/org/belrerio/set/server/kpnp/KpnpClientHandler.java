/*
 * Serves one TCP client that exchanges SOH/EOT-framed match messages. run() reads the stream byte
 * by byte, cuts out each complete frame and, only when the system mode setting is "0", parses it
 * as a MatchMessage and dispatches on its type. An info request is answered with a frame built by
 * buildMatchMessage and written by send(). A start message updates match status, exports, and
 * opens a score window through openMatchWindow. Referee reports store the message and write scores
 * into that window. An end message closes the window and clears stored reports. Handlers share
 * state through MainFrame: a map of open score windows keyed by match id, a map of stored referee
 * messages keyed by match id plus suffix, and referee score maps.
 */
package org.belrerio.set.server.kpnp;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.KataQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDbHolder;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.odf.playbyplay.PlayByPlayExporter;
import org.belrerio.set.extension.odf.export2.OdfExporter;
import org.belrerio.set.extension.odf.export.schedule.ScheduleOdfExporter;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.patternmatch2.PatternSelector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.display.scoreboard.ByteUtils;
import org.belrerio.set.server.message2.MatchMessage;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

/**
 * Handles one accepted client connection and runs on its own thread, because run() blocks in
 * readByte until a read fails. The caller creates the socket and both streams and passes them in.
 * close() then closes all three.
 */
public class KpnpClientHandler implements Runnable {
    final DataInputStream  input;
    final DataOutputStream output;
    final Socket           socket;

    // Constructor
    public KpnpClientHandler(Socket s, DataInputStream dis, DataOutputStream dos) {
	this.socket = s;
	this.input = dis;
	this.output = dos;
    }

    /**
     * Closes the socket first, then both streams. If any call throws, the remaining closes are
     * skipped and only the stack trace is printed.
     */
    public void close() {
	try {
	    this.socket.close();
	    this.input.close();
	    this.output.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Logs the message to standard output and the application logger, then writes it with
     * writeUTF. writeUTF sends a two-byte length followed by modified UTF-8, so the peer has to
     * read with matching framing. A string that encodes to more than 65535 bytes makes writeUTF
     * throw. Any write failure closes this handler, after which the read loop in run() stops on
     * its next check or read.
     */
    public void send(String message) {
	try {
	    System.out.println("KPNP POOMSAE TCP SERVER " + this.socket + ": outgoing -> " + message);
	    MainFrame.getInstance().getAppLogger().info("KPNP POOMSAE TCP SERVER " + this.socket + ": outgoing -> " + message);
	    this.output.writeUTF(message);
	} catch (Exception e) {
	    try {
		close();
	    } catch (Exception e2) {
		// ignore
	    }
	}
    }

    public Socket getSocket() {
	return this.socket;
    }

    /**
     * Reports only the socket's state. The streams are not inspected.
     */
    public boolean isClosed() {
	return this.socket.isClosed();
    }

    /**
     * Blocks reading bytes until the socket is closed or a read throws. Each frame ending in EOT
     * is processed completely on the event dispatch thread before the next byte is read, so frames
     * are handled strictly in arrival order.
     */
    @Override
    public void run() {
        try {
            // Exits before reading if close() has already run, for example after a failed send.
            if (this.socket.isClosed()) {
                return;
            }
            // collect bytes until EOT, then drop anything before the first SOH
            byte[] received_last = new byte[0];
            while (!this.socket.isClosed()) {
                // readByte blocks for the next byte. When the peer closes the stream it throws
                // EOFException, which ends the loop through the outer catch.
                byte received = this.input.readByte();
                // Builds a new array one longer than the old one and copies the old bytes across,
                // with the new byte as the last element.
                byte[] extended = new byte[received_last.length + 1];
                for (int i = 0; i < extended.length; i++) {
                    extended[i] = i < received_last.length ? received_last[i] : received;
                }
                received_last = extended;
                // A frame is complete as soon as the last byte received is EOT. Bytes that arrive
                // after that start a new buffer.
                if (received_last[received_last.length - 1] == MessageConstants.EOT.byteValue()) {
                    boolean foundsoh = false;
                    // The search stops five bytes short of the end, so a SOH among the last five
                    // bytes is not found. A frame of six bytes or fewer never sets foundsoh and is
                    // only logged. Example: a ten-byte buffer with SOH at index 2 checks indexes 0
                    // to 4, finds index 2, and keeps bytes 2 to 9 (eight bytes).
                    for (int i = 0; i < received_last.length - 5; i++) {
                        if (received_last[i] == MessageConstants.SOH.byteValue()) {
                            foundsoh = true;
                            if (i > 0) {
                                received_last = Arrays.copyOfRange(received_last, i, received_last.length);
                            }
                            break;
                        }
                    }
                    // Takes a copy because received_last is replaced right after dispatch, and the
                    // anonymous worker needs effectively final values.
                    final byte[] byteArrCopy = Arrays.copyOf(received_last, received_last.length);
                    final boolean foundsoh2 = foundsoh;
                    final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                        // Logs the raw frame, decoded with the platform default charset, and then
                        // handles it. Frames without a SOH, or received in any system mode other
                        // than "0", are logged but not parsed.
                        protected String processMessage() {
                            System.out.println("KPNP POOMSAE TCP CLIENT " + KpnpClientHandler.this.socket + ": incoming -> "
                                    + new String(byteArrCopy));
                            MainFrame.getInstance().getAppLogger()
                                    .info("KPNP POOMSAE TCP CLIENT: incoming -> " + new String(byteArrCopy));
                            if (foundsoh2 && AppSettings.getSystemMode().equals("0")) {
                                final MatchMessage kpb = new MatchMessage();
                                // The parsed type and field list drive every handler. Handlers use
                                // these fields: index 2 for the match number, 6 for the poomsae
                                // ("2" for the second), 7 for a side code, 10 for scores, and 12
                                // for deduction data.
                                kpb.parse(byteArrCopy);

                                // Each type check is a separate if, not an else-if chain, so every
                                // branch whose type equals the parsed type runs.
                                if (kpb.getType().equals(MatchMessage.TYPE_RI)) {
                                    handleMatchInfo(kpb);
                                }
                                if (kpb.getType().equals(MatchMessage.getTypeGr())) {

                                }
                                if (kpb.getType().equals(MatchMessage.getTypeRs())) {
                                    handleMatchStart(kpb);
                                }
                                if (kpb.getType().equals(MatchMessage.getTypeRfb())) {
                                    handleRefereeReportBlue(kpb);
                                }
                                if (kpb.getType().equals(MatchMessage.getTypeRfr())) {
                                    handleRefereeReportRed(kpb);
                                }
                                if (kpb.getType().equals(MatchMessage.getTypeMf())) {
                                    handleMatchEnd(kpb);
                                }
                            }
                            return "";
                        }

                        @Override
                        protected void done() {
                            // nothing to do here
                        }

                        @Override
                        protected String doInBackground() throws Exception {
                            return processMessage();
                        }
                    };
                    // Each frame's worker runs on the event dispatch thread in arrival order, so
                    // handlers run one at a time and windows and shared maps are only touched there.
                    // Waiting for it keeps the next frame behind the updates this one queues.
                    SwingUtilities.invokeAndWait(worker);
                    // Clears the buffer only after the worker has finished, so the next frame
                    // starts empty.
                    received_last = new byte[0];
                }
                // Drops a partial frame longer than 1024 bytes that has not yet reached EOT. The
                // bytes that follow are collected as a fresh frame.
                if (received_last.length > 1024) {
                    received_last = new byte[0];
                }
            }
        } catch (Exception e) {
            // Any read or dispatch failure ends the loop and the thread. Only the socket and the
            // exception message are printed.
            System.out.println("KPNP POOMSAE TCP Client Socket Alert " + KpnpClientHandler.this.socket + ": " + e.getMessage());
        }
	
    }

    /**
     * Answers an info request for the mat named in the message. The mat is parsed as an integer
     * and passed to getLeadingEntry. An empty or non-numeric mat, or no match found, leaves mcb
     * null and nothing is sent. All failures are silently ignored.
     */
    private void handleMatchInfo(MatchMessage kpb) {
	try {
	    // The result window is refreshed on every info request, even when no reply follows.
	    MainFrame.getInstance().getResultWindow().refresh();
	    if (!kpb.getMat().equals("")) {
		Match mcb = null;
		try {
		    mcb = kpb.getLeadingEntry(Integer.parseInt(kpb.getMat()));
		} catch (Exception e) {
		    // ignore
		}
		if (mcb != null) {
		    TVMatchesBean matches = new TVMatchesBean();
		    matches.setCommand("matchinfo");
		    // Loads the display data for this one match number. The reply is built only from the
		    // first match returned.
		    matches.load("" + mcb.getMatchNumber(), null, false);
		    if (matches.getMatches().size() > 0) {
			TVMatchBean match = matches.getMatches().iterator().next();
			// Replies only when the loaded match has the requested number. Otherwise the client
			// gets no answer.
			if (match.getMatchNumber().equals("" + mcb.getMatchNumber())) {
			    byte[] matchbytes = buildMatchMessage(match);
			    // The frame bytes are turned into a String with the platform default charset
			    // before send() re-encodes them with writeUTF.
			    send(new String(matchbytes));
			}
		    }
		}
	    }
	} catch (Exception e) {
	     //ignore
	}
    }

    /**
     * Handles a match start for the match number in field 2. The match is looked up in
     * MatchCallingDb; a missing or non-numeric field leaves mcb null and nothing happens. When the
     * match's display data loads, it updates schedule and result status, runs the ODF exports, and
     * opens the score window with row 0. Exceptions outside the inner catches are swallowed.
     */
    private void handleMatchStart(MatchMessage kpb) {
	try {
	    if (!kpb.getMat().equals("")) {
		Match mcb = null;
		try {
		    mcb = MatchCallingDb.getMatch(Integer.parseInt(kpb.getFieldList().get(2)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (mcb != null) {
		    TVMatchesBean matches = new TVMatchesBean();
		    matches.setCommand("matchinfo");
		    matches.load("" + mcb.getMatchNumber(), null, false);
		    if (matches.getMatches().size() > 0) {
			TVMatchBean match = matches.getMatches().iterator().next();
			String matchnumber = "" + mcb.getMatchNumber();
			// Schedule status is set, and the schedule exported, only when the match is not
			// already in MATCH_STATES[5]. A repeated start message therefore skips this step.
			if (!match.getStatus().equals(AppConstants.MATCH_STATES[5])) {
			    MatchCallingDb.setScheduleStatus(AppConstants.MATCH_STATES[5], "" + mcb.getMatchNumber());
			    // For table type 7, exports run only when the field position is 0 or 1. Every
			    // other table type exports whenever the properties file is configured and exists.
			    if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
				if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				    File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				    if (propfile.exists()) {
					ScheduleOdfExporter DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper = new ScheduleOdfExporter();
					DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper.exportSchedule(matchnumber, true);
				    }
				}
			    }
			}
			// Unlike the schedule update, result status and the result and play-by-play exports
			// run on every start message for a loaded match.
			MatchCallingDb.setResultStatus(AppConstants.RESULT_STATUSES[1], matchnumber);
			if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
			    if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if (propfile.exists()) {
				    OdfExporter DT_RESULT_Mapper = new OdfExporter();
				    DT_RESULT_Mapper.exportMatch(matchnumber, true, true);
				}
			    }
			}
			if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
			    if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if (propfile.exists()) {
				    PlayByPlayExporter DT_PLAY_BY_PLAY_Mapper = new PlayByPlayExporter();
				    DT_PLAY_BY_PLAY_Mapper.exportPlayByPlay(matchnumber, true, true);
				}
			    }
			}
			// If the category or its settings cannot be loaded, the stack trace is printed and no
			// window is opened. The status updates above have already been applied by then.
			try {
			    final Match mcb2 = mcb;
			    final CategoryInfo cat = CategoryDao3.findByNumber(mcb2.getCatId());
			    final CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
			    openMatchWindow(mcb2, kpb, cat, catev, 0);
			} catch (Exception e) {
			    e.printStackTrace();
			}

		    }
		}
	    }
	} catch (Exception e) {
	     //ignore
	}
    }

    /**
     * Handles a blue referee report. It opens or focuses the match window with row 0. It stores
     * the message under matchid plus _RFB_1 or _RFB_2, replacing any earlier report for that
     * poomsae. It then queues a task that writes all stored reports into the window. The poomsae
     * is 2 only when field 6 is "2"; a missing field counts as 1.
     */
    private void handleRefereeReportBlue(MatchMessage kpb) {
	try {
	    if (!kpb.getMat().equals("")) {
		Match mcb = null;
		try {
		    mcb = MatchCallingDb.getMatch(Integer.parseInt(kpb.getFieldList().get(2)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (mcb != null) {

		    try {
			final Match mcb2 = mcb;
			final CategoryInfo cat = CategoryDao3.findByNumber(mcb2.getCatId());
			final CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
			openMatchWindow(mcb2, kpb, cat, catev, 0);
			int poomsae = 1;
			try {
			    if (kpb.getFieldList().get(6).equals("2")) {
				poomsae = 2;
			    }
			} catch (Exception e) {
			    // ignore
			}
			final String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb2.getTableType(), cat, mcb2);

			if (poomsae == 1) {
			    MainFrame.getInstance().getSetRrDrawFont().put(matchid + "_RFB_1", kpb);
			}
			if (poomsae == 2) {
			    MainFrame.getInstance().getSetRrDrawFont().put(matchid + "_RFB_2", kpb);
			}

			// This task is queued after the row-selection task that openMatchWindow queues, so on
			// the event dispatch thread the row is selected before scores are written. Any
			// exception in one setter skips the remaining setters in this task.
			SwingUtilities.invokeLater(new Runnable() {
			    @Override
			    public void run() {
				try {
				    // When getIwufCompMovement is 1, blue and red reports are applied through
				    // their own setters, which fill separate referee maps. Otherwise only blue
				    // reports are applied here.
				    if (catev.getIwufCompMovement() == 1) {
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_1")) {
					    setBluePoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_2")) {
					    setBluePoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_2"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_1")) {
					    setRedPoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_2")) {
					    setRedPoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_2"), matchid);
					}
				    } else {
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_1")) {
					    setBluePoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_2")) {
					    setBluePoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_2"), matchid);
					}
				    }
				} catch (Exception e) {
				    // ignore
				}
			    }
			});
			
		    } catch (Exception e) {
			e.printStackTrace();
		    }

		}
	    }
	} catch (Exception e) {
	    //ignore
	}
    }

    /**
     * Handles a red report the same way as the blue handler, except that it opens the window with
     * row 1 and stores the message under matchid plus _RFR_1 or _RFR_2.
     */
    private void handleRefereeReportRed(MatchMessage kpb) {
	try {
	    if (!kpb.getMat().equals("")) {
		Match mcb = null;
		try {
		    mcb = MatchCallingDb.getMatch(Integer.parseInt(kpb.getFieldList().get(2)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (mcb != null) {

		    try {
			final Match mcb2 = mcb;
			final CategoryInfo cat = CategoryDao3.findByNumber(mcb2.getCatId());
			final CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
			openMatchWindow(mcb2, kpb, cat, catev, 1);
			int poomsae = 1;
			try {
			    if (kpb.getFieldList().get(6).equals("2")) {
				poomsae = 2;
			    }
			} catch (Exception e) {
			    // ignore
			}
			final String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb2.getTableType(), cat, mcb2);

			if (poomsae == 1) {
			    MainFrame.getInstance().getSetRrDrawFont().put(matchid + "_RFR_1", kpb);
			}
			if (poomsae == 2) {
			    MainFrame.getInstance().getSetRrDrawFont().put(matchid + "_RFR_2", kpb);
			}

			SwingUtilities.invokeLater(new Runnable() {
			    @Override
			    public void run() {
				try {
				    // When getIwufCompMovement is 1, all four stored reports are replayed, blue
				    // ones through the blue setters and red ones through the red setters. The
				    // result matches the blue handler's task.
				    if (catev.getIwufCompMovement() == 1) {
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_1")) {
					    setBluePoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_2")) {
					    setBluePoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFB_2"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_1")) {
					    setRedPoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_2")) {
					    setRedPoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_2"), matchid);
					}
				    } else {
					// Outside that mode, red reports go through the blue setters and so fill the
					// first pair of referee maps. The competitor is told apart by the row 1
					// selected in openMatchWindow.
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_1")) {
					    setBluePoomsae1Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_1"), matchid);
					}
					if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_2")) {
					    setBluePoomsae2Scores(MainFrame.getInstance().getSetRrDrawFont().get(matchid + "_RFR_2"), matchid);
					}
				    }
				} catch (Exception e) {
				    // ignore
				}
			    }
			});
			
		    } catch (Exception e) {
			e.printStackTrace();
		    }

		}
	    }
	} catch (Exception e) {
	    //ignore
	}
    }

    /**
     * Builds the reply frame: SOH, DC2, the field of play, DC3, the type from getTypeIf, then 18
     * fields each preceded by STX, then EOT. Every branch below appends exactly one field per STX,
     * so the field count and order never vary. Strings are encoded with the platform default
     * charset. A non-numeric category id throws out of this method.
     */
    public byte[] buildMatchMessage(TVMatchBean match) {		

	CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(match.getCatID()));
	CompetitionSettings catevent = CategoryDao2.loadCategoryForEvent(
		Integer.parseInt(match.getCatID()),
		EventData.getInstance().getUserId());
	ArrayList<Byte> list = new ArrayList<Byte>();
	list.add(MessageConstants.SOH);
	list.add(MessageConstants.DC2);
	ByteUtils.appendBytes(list, match.getFop().getBytes());
	list.add(MessageConstants.DC3);
	ByteUtils.appendBytes(list, MatchMessage.getTypeIf().getBytes());

	list.add(MessageConstants.STX);
	ByteUtils.appendBytes(list, match.getMatchNumber().getBytes());

	list.add(MessageConstants.STX);
	// Team categories (team flag "t") send CODE_2 whatever the movement setting. Otherwise CODE_3
	// is sent when getIwufCompMovement is 1, and CODE_1 in all other cases.
	if (cat.getTeam().equals("t")) {
	    ByteUtils.appendBytes(list, MatchMessage.CODE_2.getBytes());
	} else {
	    if (catevent.getIwufCompMovement() == 1) {
		ByteUtils.appendBytes(list, MatchMessage.CODE_3.getBytes());
	    } else {
		ByteUtils.appendBytes(list, MatchMessage.CODE_1.getBytes());
	    }
	}

	list.add(MessageConstants.STX);
	String event_code = "";
	// String concatenation turns a null value into the text "null", so 999 is used only when the
	// value's string form is empty.
	event_code = "" + catevent.getIwufAdedtf();
	if (event_code == null || event_code.equals("")) {
	    event_code = "999";
	}
	ByteUtils.appendBytes(list, event_code.getBytes());

	list.add(MessageConstants.STX);
	// The short name is used only when it is non-blank and contains no "|". Otherwise the
	// upper-cased category name is sent.
	if (catevent.getShortName() != null
		&& !catevent.getShortName().trim().equals("")
		&& catevent.getShortName().indexOf("|") == -1) {
	    ByteUtils.appendBytes(list, catevent.getShortName().toUpperCase().getBytes());
	} else {
	    ByteUtils.appendBytes(list, match.getCategoryName().toUpperCase().getBytes());
	}

	list.add(MessageConstants.STX);
	ByteUtils.appendBytes(list,
		MatchMessage.abbreviatePhase(match.getPhase(), match.getCategoryName())
			.toUpperCase().getBytes());

	list.add(MessageConstants.STX);
	ByteUtils.appendBytes(list,
		MatchMessage.describePhase(match.getPhase(), match.getCategoryName())
			.toUpperCase().getBytes());
	
	list.add(MessageConstants.STX);
	ByteUtils.appendBytes(list, "1".getBytes());
	
	list.add(MessageConstants.STX);
	// Draw mode 28 selects "1", "FO" and the FREESTYLE/empty form pair. Mode 46 selects "RF", a
	// kata name and FREESTYLE. Every other mode sends "2", "RO" and POOMSAE1/POOMSAE2.
	if (catevent.getDrawMode()==28) {
	    ByteUtils.appendBytes(list, "1".getBytes());
	} else {
	    ByteUtils.appendBytes(list, "2".getBytes());
	}
	
	list.add(MessageConstants.STX);
	// Sends "C" only when getRoundRobin is 5, otherwise "T".
	if (catevent.getRoundRobin()==5) {
	    ByteUtils.appendBytes(list, "C".getBytes());
	} else {
	    ByteUtils.appendBytes(list, "T".getBytes());
	}
	
	list.add(MessageConstants.STX);
	if (catevent.getDrawMode()==28) {
	    ByteUtils.appendBytes(list, "FO".getBytes()); 
	} else if (catevent.getDrawMode()==46) {
	    ByteUtils.appendBytes(list, "RF".getBytes()); 
	} else {
            ByteUtils.appendBytes(list, "RO".getBytes());
	}
	
	if (catevent.getDrawMode()==28) {
	    list.add(MessageConstants.STX);
	    ByteUtils.appendBytes(list, "FREESTYLE".getBytes());
	    list.add(MessageConstants.STX);
	    ByteUtils.appendBytes(list, "".getBytes());
	} else if (catevent.getDrawMode()==46) {
	    list.add(MessageConstants.STX);
	    try {
		// The kata id comes from PatternSelector and is parsed as an integer. Any failure, such as
		// a non-numeric id or a missing kata, sends "?" instead and prints the trace.
		String kata = PatternSelector.findMatchingKataIds(cat);    
		String kataname = KataQueries.loadKata(Integer.parseInt(kata)).getName();
	        ByteUtils.appendBytes(list, kataname.getBytes());	
	    } catch (Exception e) {
	        ByteUtils.appendBytes(list, "?".getBytes());
		e.printStackTrace();
	    }
	    list.add(MessageConstants.STX);
	    ByteUtils.appendBytes(list, "FREESTYLE".getBytes());
	} else {
	    list.add(MessageConstants.STX);
	    ByteUtils.appendBytes(list, "POOMSAE1".getBytes());
	    list.add(MessageConstants.STX);
	    ByteUtils.appendBytes(list, "POOMSAE2".getBytes());
	}

	list.add(MessageConstants.STX);
	// Country short name, print name and id for the first competitor, then for the second. A
	// missing competitor gives three empty fields, so the frame keeps its field positions.
	if (match.getCompetitors().size() > 0) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(0)
		    .getCountryShort().getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}
	list.add(MessageConstants.STX);
	if (match.getCompetitors().size() > 0) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(0)
		    .getPrintName().getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}
	list.add(MessageConstants.STX);
	if (match.getCompetitors().size() > 0) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(0).getId()
		    .getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}
	list.add(MessageConstants.STX);
	if (match.getCompetitors().size() > 1) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(1)
		    .getCountryShort().getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}
	list.add(MessageConstants.STX);
	if (match.getCompetitors().size() > 1) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(1)
		    .getPrintName().getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}
	list.add(MessageConstants.STX);
	if (match.getCompetitors().size() > 1) {
	    ByteUtils.appendBytes(list, match.getCompetitors().get(1).getId()
		    .getBytes());
	} else {
	    ByteUtils.appendBytes(list, "".getBytes());
	}

	list.add(MessageConstants.EOT);

	return ByteUtils.toByteArray(list);
    }

    /**
     * Opens the bracket or pool view for the match's table type when no window is registered under
     * its match id. For the pool, winner, double-elimination and repechage views, it launches the
     * checker at the competitor's coordinates. If a window is already registered, it maximises the
     * result window instead. Then, if a window is registered, it queues row selection and the
     * show-pair action. redblue is the row used for table types other than 7. Any exception prints
     * its trace and stops the method.
     */
    public void openMatchWindow(final Match mcb, final MatchMessage kpb, final CategoryInfo cat, final CompetitionSettings catev, int redblue) {
	try {
	    int tabletype = mcb.getTableType();
	    int pool = mcb.getPool();

	    final String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);

	    // The window map is keyed by the match id from MatchIdCodec. Only the table type 7 branch
	    // below puts a window into it in this method. The containsKey checks at the end decide
	    // whether row selection runs.
	    if (!MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		int countPool = 1;
		try {
		    // Defaults to a single pool if counting fails.
		    countPool = ResultQueries2.countPools(cat, EventData.getInstance().getUserId());
		} catch (Exception e) {
		    // ignore
		}
		if (tabletype == 0 || tabletype == 1) {
		    ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(
			    cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, "" + pool, countPool);
		    if (frame instanceof DrawFrame) {
			// The draw panel is first asked with fieldPosOld minus 32. If that offset position is
			// below 1, the raw position is used instead. Example: 35 gives position 3, while 5
			// gives -27, so 5 is used.
			int[] akacoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(
				mcb.getFieldPosOld() - 32);
			if (mcb.getFieldPosOld() - 32 < 1) {
			    akacoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());
			}
			System.out.println(akacoordinates[0] + " - " + akacoordinates[1] + " ");
			((DrawFrame) frame).getDrawPanel().highlight = true;
			((DrawFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0],
				akacoordinates[1], "WT Poomsae APP Points Checker");
		    }
		    if (frame instanceof DrawWriteFrame) {
			int[] akacoordinates = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(
				mcb.getFieldPosOld());
			((DrawWriteFrame) frame).getDrawPanel().highlight = true;
			((DrawWriteFrame) frame).getDrawPanel().applyModeAt(akacoordinates[0],
				akacoordinates[1], "WT Poomsae APP Points Checker");
		    }
		}
		if (tabletype == 3 || tabletype == 4) {
		    ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(
			    cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
		    if (frame instanceof PoolWinnerWindow2) {
			// This winner view takes fieldPosOld minus 32 with no fallback, while PoolWinnerFrame
			// takes the raw position.
			int[] akacoordinates = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(
				mcb.getFieldPosOld() - 32);
			((PoolWinnerWindow2) frame).getPanel().highlight = true;
			((PoolWinnerWindow2) frame).getPanel().launchAppChecker(akacoordinates[0],
				akacoordinates[1], "WT Poomsae APP Points Checker");
		    }
		    if (frame instanceof PoolWinnerFrame) {
			int[] akacoordinates = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(
				mcb.getFieldPosOld());
			((PoolWinnerFrame) frame).getDrawPanel().highlight = true;
			((PoolWinnerFrame) frame).getDrawPanel().showPointsCheckerAt(akacoordinates[0],
				akacoordinates[1], "WT Poomsae APP Points Checker");
		    }
		}
		if (tabletype == 5) {
		    // The double-elimination view needs the number of pools for the category. The frame is
		    // cast to DoubleEliminationWindow; if it is another type, the cast throws into the
		    // outer catch.
		    final int countPoolde = DoubleEliminationDao.loadPools(cat, EventData.getInstance().getUserId()).size();
		    ScrollDesktopFrame frame = BracketBuilder.showBracket(
			    cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, "" + pool, countPoolde);
		    int[] akacoordinates = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(
			    mcb.getFieldPosOld());
		    ((DoubleEliminationWindow) frame).getDrawPanel().highlight = true;
		    ((DoubleEliminationWindow) frame).getDrawPanel().openCheckerAt(akacoordinates[0],
			    akacoordinates[1], "WT Poomsae APP Points Checker");
		}
		if (tabletype == 6) {
		    // Uses the first consolation pool id, or the second when there is more than one and
		    // the match's pool is above 1. An empty list throws into the outer catch and no window
		    // is opened.
		    ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getUserId());
		    Long id = trostids.get(0);
		    if (trostids.size() > 1 && pool > 1) {
			id = trostids.get(1);
		    }
		    ScrollDesktopFrame frame = RepechageLoader.loadFrame("" + id,
			    DrawOptionFormatter.currentDrawOption(), false);
		    // The repechage panel takes a zero-based position, which is fieldPosOld minus 1, and
		    // the pool number.
		    int[] akacoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(
			    mcb.getFieldPosOld() - 1, pool);
		    ((RepechageFrame) frame).getDrawPanel().highlight = true;
		    ((RepechageFrame) frame).getDrawPanel().startMatch(akacoordinates[0],
			    akacoordinates[1], "WT Poomsae APP Points Checker");
		}
		if (tabletype == 7) {
		    // Table type 7 opens a window only for draw modes 27, 28 and 46. For other modes
		    // nothing is registered and the later steps do nothing.
		    if (catev.getDrawMode() == 27
			    || catev.getDrawMode() == 28
			    || catev.getDrawMode() == 46) {
			PointsDrawPanel2 pt = DrawFactory.buildLadderPool(cat, "" + pool,
				DrawOptionFormatter.currentDrawOption(),
				PointListDbHolder.countPools(cat, EventData.getInstance().getUserId()));
			// The panel is told to close itself when a winner is set, tagged with the match id,
			// shown, hooked up to its listener, and registered. Later messages for this match then
			// find it in the map.
			pt.closeOnWinner = true;
			pt.setMatchIdentifier(matchid);
			pt.setVisible(true);
			pt.registerListener();
			MainFrame.getInstance().getSetRrDrawBgImg().put(matchid, pt);
		    }
		}
	    } else {
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			MainFrame.getInstance().getResultWindow().setExtendedState(Frame.MAXIMIZED_BOTH);
		    }
		});
	    }

	    // For table types other than 7, the queued task selects row redblue, fires the show-pair
	    // action, minimises both fight windows when they exist, and selects the poomsae on the
	    // score sheet. A "2" in field 6 selects index 1; anything else selects index 0.
	    if (tabletype != 7) {
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).setOverwriteScores(true);
			    int index = 0;

			    try {
				if (kpb.getFieldList().get(7).equals("B") || kpb.getFieldList().get(7).equals("1")) {
				    index = 1;
                                }
                            } catch (Exception e) {
				// ignore
			    }
			    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).selectRow(redblue);
			    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).actionPerformed(
				    new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
			    if (MainFrame.getInstance().getShowFight() != null) {
				MainFrame.getInstance().getShowFight().setExtendedState(Frame.ICONIFIED);
			    }
			    if (MainFrame.getInstance().getShowFightSmall() != null) {
				MainFrame.getInstance().getShowFightSmall().setExtendedState(Frame.ICONIFIED);
			    }
                            // The score sheet counts poomsae from 0, while the handlers number
                            // them 1 and 2.
                            int poomsae = 0;
                            try {
				if (kpb.getFieldList().get(6).equals("2")) {
				    poomsae = 1;
                                }
                            } catch (Exception e) {
				// ignore
			    }
                            MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().selectPoomsae(poomsae);                            
			}
		    });

		}
	    } else {
		// For table type 7 the row is the field position minus one, so field position 3 selects
		// row 2. Failures in this task are ignored.
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).setOverwriteScores(true);
			    try {
				MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).selectRow(mcb.getFieldPos() - 1);
				MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).actionPerformed(
					new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
				if (MainFrame.getInstance().getShowFight() != null) {
				    MainFrame.getInstance().getShowFight().setExtendedState(Frame.ICONIFIED);
				}
				if (MainFrame.getInstance().getShowFightSmall() != null) {
				    MainFrame.getInstance().getShowFightSmall().setExtendedState(Frame.ICONIFIED);
				}
			    } catch (Exception e) {
				// ignore
			    }
			}
		    });

		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    /**
     * Writes first-poomsae scores for the first pair of referee maps. Field 10 is split on "|"
     * keeping empty entries: entries 0 to 6 are red scores and entries 7 to 13 are blue scores for
     * referees 1 to 7. A referee is skipped when either of its two entries is missing or empty.
     * Example: "8.1|…" gives red referee 1 the value 8.1 and blue referee 1 the value at index 7.
     * The method requires a window registered under matchid; otherwise the NullPointerException
     * reaches the caller's catch.
     */
    private void setBluePoomsae1Scores(MatchMessage kpb, String matchid) {
	System.out.println("set blue poomsae 1 scores");
	MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().selectPoomsae(0);
	try {
            String[] scores = kpb.getFieldList().get(10).split(Pattern.quote("|"), -1);
            for (int i = 0; i < 7; i++) {
                if (scores.length > i && scores.length > i + 7 && !scores[i].equals("") && !scores[i + 7].equals("")) {
                    // Only the red map is checked. When it already has the referee, both maps are
                    // updated in place, so the blue map is expected to hold the same keys.
                    // Otherwise new records are put into both maps.
                    if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(i + 1)) {
                        MainFrame.getInstance().getRefereePointsKataAppRed().get(i + 1)
                                .setScoreValue(Float.parseFloat(scores[i]));
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(i + 1)
                                .setScoreValue(Float.parseFloat(scores[i + 7]));
                    } else {
                        ScoreRecord redRecord = new ScoreRecord();
                        redRecord.setReferee(i + 1);
                        redRecord.setScoreValue(Float.parseFloat(scores[i]));
                        ScoreRecord blueRecord = new ScoreRecord();
                        blueRecord.setReferee(i + 1);
                        blueRecord.setScoreValue(Float.parseFloat(scores[i + 7]));
                        MainFrame.getInstance().getRefereePointsKataAppRed().put(i + 1, redRecord);
                        MainFrame.getInstance().getRefereePointsKataAppBlue().put(i + 1, blueRecord);
                    }
                }
            }
	    // Runs only if every score parses. A NumberFormatException skips these calls and prints
	    // the trace.
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).resetControllers();
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).stopPool();                    
	} catch (NumberFormatException e) {
            e.printStackTrace();
        }
	try {
            // The deduction is entry 3 of field 12 split on "|". It is applied only when above
            // zero. A short field list or field throws past this catch, which handles only
            // NumberFormatException.
            String deduction = kpb.getFieldList().get(12).split(Pattern.quote("|"), -1)[3];
	    float dedfloat = Float.parseFloat(deduction);
	    if (dedfloat > 0.0f) {
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().setDeduction(dedfloat);
		}
	    }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the first-poomsae blue setter, but it selects poomsae index 1 and stores values
     * through setScoreValue2.
     */
    private void setBluePoomsae2Scores(MatchMessage kpb, String matchid) {
	System.out.println("set blue poomsae 2 scores");
	MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().selectPoomsae(1);
	try {
            String[] scores = kpb.getFieldList().get(10).split(Pattern.quote("|"), -1);
            for (int i = 0; i < 7; i++) {
                if (scores.length > i && scores.length > i + 7 && !scores[i].equals("") && !scores[i + 7].equals("")) {
                    if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(i + 1)) {
                        MainFrame.getInstance().getRefereePointsKataAppRed().get(i + 1)
                                .setScoreValue2(Float.parseFloat(scores[i]));
                        MainFrame.getInstance().getRefereePointsKataAppBlue().get(i + 1)
                                .setScoreValue2(Float.parseFloat(scores[i + 7]));
                    } else {
                        ScoreRecord redRecord = new ScoreRecord();
                        redRecord.setReferee(i + 1);
                        redRecord.setScoreValue2(Float.parseFloat(scores[i]));
                        ScoreRecord blueRecord = new ScoreRecord();
                        blueRecord.setReferee(i + 1);
                        blueRecord.setScoreValue2(Float.parseFloat(scores[i + 7]));
                        MainFrame.getInstance().getRefereePointsKataAppRed().put(i + 1, redRecord);
                        MainFrame.getInstance().getRefereePointsKataAppBlue().put(i + 1, blueRecord);
                    }
                }
            }
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).resetControllers();
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).stopPool();                    
	} catch (NumberFormatException e) {
            e.printStackTrace();
        }
	try {
            String deduction = kpb.getFieldList().get(12).split(Pattern.quote("|"), -1)[3];
	    float dedfloat = Float.parseFloat(deduction);
	    if (dedfloat > 0.0f) {
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().setDeduction(dedfloat);
		}
	    }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same parsing as the blue setters, but it fills the second pair of referee maps (the ones
     * whose getters end in 2) and finishes with stopDisplay instead of stopPool. This setter
     * writes the first poomsae.
     */
    private void setRedPoomsae1Scores(MatchMessage kpb, String matchid) {
	System.out.println("set red poomsae 1 scores");
	MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().selectPoomsae(0);
	try {
            String[] scores = kpb.getFieldList().get(10).split(Pattern.quote("|"), -1);
            for (int i = 0; i < 7; i++) {
                if (scores.length > i && scores.length > i + 7 && !scores[i].equals("") && !scores[i + 7].equals("")) {
                    if (MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(i + 1)) {
                        MainFrame.getInstance().getRefereePointsKataAppRed2().get(i + 1)
                                .setScoreValue(Float.parseFloat(scores[i]));
                        MainFrame.getInstance().getRefereePointsKataAppBlue2().get(i + 1)
                                .setScoreValue(Float.parseFloat(scores[i + 7]));
                    } else {
                        ScoreRecord redRecord = new ScoreRecord();
                        redRecord.setReferee(i + 1);
                        redRecord.setScoreValue(Float.parseFloat(scores[i]));
                        ScoreRecord blueRecord = new ScoreRecord();
                        blueRecord.setReferee(i + 1);
                        blueRecord.setScoreValue(Float.parseFloat(scores[i + 7]));
                        MainFrame.getInstance().getRefereePointsKataAppRed2().put(i + 1, redRecord);
                        MainFrame.getInstance().getRefereePointsKataAppBlue2().put(i + 1, blueRecord);
                    }
                }
            }
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).resetControllers();
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).stopDisplay();                    
	} catch (NumberFormatException e) {
            e.printStackTrace();
        }
	try {
            String deduction = kpb.getFieldList().get(12).split(Pattern.quote("|"), -1)[3];
	    float dedfloat = Float.parseFloat(deduction);
	    if (dedfloat > 0.0f) {
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().setDeduction(dedfloat);
		}
	    }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Red second-poomsae setter: selects poomsae index 1, writes the second pair of maps through
     * setScoreValue2, then calls resetControllers and stopDisplay.
     */
    private void setRedPoomsae2Scores(MatchMessage kpb, String matchid) {
	System.out.println("set red poomsae 2 scores");
	MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().selectPoomsae(1);
	try {
            String[] scores = kpb.getFieldList().get(10).split(Pattern.quote("|"), -1);
            for (int i = 0; i < 7; i++) {
                if (scores.length > i && scores.length > i + 7 && !scores[i].equals("") && !scores[i + 7].equals("")) {
                    if (MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(i + 1)) {
                        MainFrame.getInstance().getRefereePointsKataAppRed2().get(i + 1)
                                .setScoreValue2(Float.parseFloat(scores[i]));
                        MainFrame.getInstance().getRefereePointsKataAppBlue2().get(i + 1)
                                .setScoreValue2(Float.parseFloat(scores[i + 7]));
                    } else {
                        ScoreRecord redRecord = new ScoreRecord();
                        redRecord.setReferee(i + 1);
                        redRecord.setScoreValue2(Float.parseFloat(scores[i]));
                        ScoreRecord blueRecord = new ScoreRecord();
                        blueRecord.setReferee(i + 1);
                        blueRecord.setScoreValue2(Float.parseFloat(scores[i + 7]));
                        MainFrame.getInstance().getRefereePointsKataAppRed2().put(i + 1, redRecord);
                        MainFrame.getInstance().getRefereePointsKataAppBlue2().put(i + 1, blueRecord);
                    }
                }
            }
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).resetControllers();
	    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).stopDisplay();                    
	} catch (NumberFormatException e) {
            e.printStackTrace();
        }
	try {
            String deduction = kpb.getFieldList().get(12).split(Pattern.quote("|"), -1)[3];
	    float dedfloat = Float.parseFloat(deduction);
	    if (dedfloat > 0.0f) {
		if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
		    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).getScoreSheet().setDeduction(dedfloat);
		}
	    }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a match end for the match number in field 2. It queues closing of the registered
     * window and clears the four stored referee reports. For table types other than 7 it also sets
     * the final schedule and result status and runs the ODF exports. Exceptions outside the inner
     * catches are swallowed.
     */
    private void handleMatchEnd(MatchMessage kpb) {
	try {
	    if (!kpb.getMat().equals("")) {
		Match mcb = null;
		try {
		    mcb = MatchCallingDb.getMatch(Integer.parseInt(kpb.getFieldList().get(2)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (mcb != null) {
		    final String matchnumber = "" + mcb.getMatchNumber();
		    CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
		    final String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
		    final int tabletype = mcb.getTableType();

		    try {
			if (MainFrame.getInstance().getSetRrDrawBgImg().containsKey(matchid)) {
			    // The window map is read and changed only inside this queued task. For table types
			    // other than 7, the winner action fires before the window is closed, removed from
			    // the map and the result window refreshed.
			    SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    if (tabletype != 7) {
					MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).actionPerformed(
							new ActionEvent(new Object(), 1, Translator.translate("winner_text")));
				    }
				    MainFrame.getInstance().getSetRrDrawBgImg().get(matchid).closeWindow();
				    MainFrame.getInstance().getSetRrDrawBgImg().remove(matchid);
				    MainFrame.getInstance().getResultWindow().refresh();
				    
				}
			    });
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }

		    // Stored reports are removed right away, before the queued close runs. A later report
		    // for the same match id then starts from an empty set.
		    if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_1")) {
			MainFrame.getInstance().getSetRrDrawFont().remove(matchid + "_RFB_1");
		    }
		    if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFB_2")) {
			MainFrame.getInstance().getSetRrDrawFont().remove(matchid + "_RFB_2");
		    }
		    if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_1")) {
			MainFrame.getInstance().getSetRrDrawFont().remove(matchid + "_RFR_1");
		    }
		    if (MainFrame.getInstance().getSetRrDrawFont().containsKey(matchid + "_RFR_2")) {
			MainFrame.getInstance().getSetRrDrawFont().remove(matchid + "_RFR_2");
		    }

		    // Table type 7 matches get no status update or export here. Inside this block the
		    // table type is never 7, so each export below runs whenever the properties file is
		    // configured and exists.
		    if (mcb.getTableType() != 7) {
			MatchCallingDb.setScheduleStatus(AppConstants.MATCH_STATES[6], "" + mcb.getMatchNumber());
			if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
			    if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if (propfile.exists()) {
				    ScheduleOdfExporter DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper = new ScheduleOdfExporter();
				    DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper.exportSchedule(matchnumber, true);
				}
			    }
			}
			// The result status is set between the schedule export and the result export, so the
			// result export runs after the status change.
			MatchCallingDb.setResultStatus(AppConstants.RESULT_STATUSES[4], matchnumber);
			if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
			    if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if (propfile.exists()) {
				    OdfExporter DT_RESULT_Mapper = new OdfExporter();
				    DT_RESULT_Mapper.exportMatch(matchnumber, true, true);
				}
			    }
			}
			if (mcb.getTableType() != 7 || mcb.getFieldPos() <= 1) {
			    if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if (propfile.exists()) {
				    PlayByPlayExporter DT_PLAY_BY_PLAY_Mapper = new PlayByPlayExporter();
				    DT_PLAY_BY_PLAY_Mapper.exportPlayByPlay(matchnumber, true, true);
				}
			    }
			}
		    }
		    
		}
	    }
	} catch (Exception e) {
	    //ignore
	}

    }
}
