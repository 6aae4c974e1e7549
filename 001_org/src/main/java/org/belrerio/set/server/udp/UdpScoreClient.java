/*
 * Receives scoreboard datagrams for one called match over UDP and turns them into the tournament's
 * result records, broadcasts and bracket windows. The constructor loads the match, category,
 * competitors, clubs and nations. It resets the shared MatchData and broadcast bean, then binds a
 * socket and starts a background receiver thread. That thread passes each datagram to
 * handleMessage, which routes it by the type field in the comma-separated text to the clock,
 * score-update, match-end or forms-score handler. Those handlers write into the same matchResult,
 * scoreBean and match fields, publish them, and at match end save the result and redraw the
 * bracket or pool window for the match's table type.
 */
package org.belrerio.set.server.udp;

import java.math.BigDecimal;
import java.math.MathContext;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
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
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.scoring.Refreshable;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Implements Refreshable so that refresh() shuts the receiver down: it stops the loop and closes
 * the socket.
 */
public class UdpScoreClient implements Refreshable {

	/**
	 * Bound in openSocket; stays null if binding fails, which isSocketClosed reports as closed.
	 */
	private DatagramSocket socket;

	/**
	 * Port actually bound: 5010 unless the settings hold a parseable override.
	 */
	private int port;

	private InetAddress localAddress;

	/**
	 * Runnable that owns the receive loop; null until startReceiving succeeds, so isReceiving and
	 * stopReceiving guard against that with catch blocks.
	 */
	private UdpReceiver receiver;
	
	private Thread receiverThread;

	/**
	 * Dialog that shows every log line written by the handlers; it is passed this client so it can
	 * call refresh().
	 */
	private ProgressDialog logWindow;
	
	/**
	 * Match number as passed in; parsed to an int to look up the match, and shown in the dialog
	 * title.
	 */
	private String matchNumber;
	/**
	 * Match row from the calling table; handleEnd writes the final result, win type and winner
	 * into it, and updateDisplays reads them back.
	 */
	private Match match;
	/**
	 * Result record built up over the whole match; updatePeriod adds one PeriodInfo per round, and
	 * handleEnd saves it.
	 */
	private MatchData matchResult;
	/**
	 * Live broadcast state; the clock, winner and decision set here are sent again with each
	 * publishMatch call.
	 */
	private SETTCPUDPRSSBean scoreBean;
	
	/**
	 * Identifier used for every database query, publication and broadcast of this match; set by
	 * resolveMatchId before anything else reads it.
	 */
	private String matchId;
	private CategoryInfo category;
	/**
	 * Red side after the sort-order swap in loadAthletes; blue is athlete2. Never null once
	 * loadAthletes returns normally.
	 */
	private Athlete athlete1;
	private Athlete athlete2;
	/**
	 * Clubs and nations stay null for a side whose athlete has no registration number above zero.
	 */
	private Club club1;
	private Club club2;
	private Country nation1;
	private Country nation2;
	
	/**
	 * Last clock datagram handled; an identical repeat of it is ignored.
	 */
	private String lastMessage = "";

	/**
	 * The order is required: resolveMatchId needs match and category, loadAthletes queries by
	 * matchId and writes into matchResult and scoreBean, and the socket opens last so no datagram
	 * reaches a handler before the athletes exist.
	 */
	public UdpScoreClient(String matchNumber) {
		
		this.matchNumber = matchNumber;
		
		logWindow = new ProgressDialog(this);
		logWindow.open();
		
		// Integer.parseInt throws NumberFormatException for a non-numeric match number, so
		// construction fails before any socket is opened.
		match = MatchCallingDb.getMatch(Integer.parseInt(matchNumber));
		category = CategoryDao3.findByNumber(match.getCatId());
		
		resolveMatchId();
		
		// The title needs matchId, so it comes after resolveMatchId.
		logWindow.setTitle("JustTool UPD Interface - MATCH #"+matchNumber+" MATCHID "+matchId+" "+category.getCategoryName()+": "+match.getName1()+" - "+match.getName2());
		
		// Both must exist before loadAthletes, because its reset calls updateResult, updatePeriod
		// and sendMatchState.
		matchResult = new MatchData();
		scoreBean = new SETTCPUDPRSSBean();
		
		loadAthletes();
		
		openSocket();
		startReceiving();
	}

	/**
	 * Binds the socket to the local IP address found by NetworkUtils. Any failure is logged to the
	 * dialog and the socket is closed or left null, so startReceiving then does nothing.
	 */
	public void openSocket() {
		try {
			// Default port, kept when the setting is empty or cannot be parsed.
			port = 5010;
			if (AppSettings.getSetJustTooUdpPort() != null && !AppSettings.getSetJustTooUdpPort().trim().equals("")) {
				logWindow.appendLog("JustTool Try to use configured default UDP Port: " + AppSettings.getSetJustTooUdpPort() + "\n");
				try {
					// An unparseable setting leaves 5010 in place, because the
					// NumberFormatException is swallowed here. For example, "50x1" still binds
					// 5010.
					port = Integer.parseInt(AppSettings.getSetJustTooUdpPort());
				} catch (Exception e1) {
				}
			}
			localAddress = NetworkUtils.getLocalIpAddress();
			socket = new DatagramSocket(port, localAddress);
			logWindow.appendLog("JustTool UDP Local Socket Address: " + socket.getLocalSocketAddress() + "\n");
			// A 5-second timeout makes receive() return regularly, so the loop can see the stop
			// flag even when no scoreboard is sending.
			socket.setSoTimeout(5000);
		} catch (Exception e) {
			// closeSocket tolerates a null socket, so this is safe when the constructor itself
			// threw.
			try {
				logWindow.appendLog("JustTool UDP connection Error: " + e.getMessage() + "\n");
				closeSocket();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Treats a null socket as closed: the NullPointerException is caught and true is returned.
	 */
	public boolean isSocketClosed() {
		try {
			return socket.isClosed();
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Close socket when created
	 */
	public void closeSocket() {
		try {
			socket.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the thread only when openSocket produced an open socket; otherwise receiver stays
	 * null.
	 */
	public void startReceiving() {
		if (!isSocketClosed()) {
			logWindow.appendLog("JustTool UDP CLIENT: Start receiving message\n\n");
			receiver = new UdpReceiver(socket);

			// The thread is named so it can be identified in thread dumps.
			receiverThread = new Thread(receiver, "JustToolUDPClientIncomingMessages");
			receiverThread.start();
		}
	}
	

	/**
	 * Only clears the flag. The loop ends after its current receive returns or times out, which
	 * takes up to 5 seconds unless the socket is also closed.
	 */
	public void stopReceiving() {
		System.out.println("JustTool UDP CLIENT: Stop receiving messages+++");
		try {
			receiver.stop();
		} catch (Exception e) {
		}
	}

	/**
	 * Inner class, so handleMessage and every handler it calls run on this thread, not on the
	 * Swing thread.
	 */
	class UdpReceiver implements Runnable {

		/**
		 * Checked once per loop pass after each receive attempt.
		 */
		private boolean running = true;

		private DatagramSocket socket;
		private DatagramPacket packet;
		private byte[] data;
		private byte[] accumulated;
		/**
		 * Largest payload a UDP datagram can carry over IPv4, so no datagram is cut short.
		 */
		private final int maxPacketSize = 65507;

		/**
		 * Constructor to set the socket.
		 * 
		 * @param socket
		 */
		public UdpReceiver(DatagramSocket socket) {
			this.socket = socket;
		}

		/**
		 * Receive the incoming messages.
		 */
		@Override
		public void run() {
			// Every exception, including the SocketTimeoutException thrown every 5 seconds while
			// idle, is swallowed, and the loop goes on until running is false.
			do {
				// A fresh buffer each pass, because the previous pass's bytes may still be
				// referenced by data.
				byte[] buf = new byte[maxPacketSize];
				packet = new DatagramPacket(buf, buf.length);
				// Reset each pass, so the text handed on is always exactly one datagram's bytes.
				accumulated = new byte[0];
				try {
					socket.receive(packet);
					// Copies only the bytes actually received, using the packet's offset and
					// length, so trailing zeros from the 65507-byte buffer never reach the text.
					data = new byte[packet.getLength()];
					System.arraycopy(packet.getData(), packet.getOffset(), data, 0, packet.getLength());
					byte[] tmp = new byte[accumulated.length + data.length];
					for (int i = 0; i < tmp.length; i++) {
						tmp[i] = i < accumulated.length ? accumulated[i] : data[i - accumulated.length];
					}
					accumulated = tmp;
					// Decoded with the platform default charset.
					String message = new String(accumulated);
					System.out.println("JustTool Message: " + message);
					MainFrame.getInstance().getLogger().info(message);
					// Handlers run inline, so a slow window update in handleEnd delays reading the
					// next datagram.
					handleMessage(message);
				} catch (Exception e) {
				}
			} while (running);
		}

		/**
		 * Stop listening from UDP Socket.
		 */
		public void stop() {
			System.out.println("JustTool UDPClientIncommingMessage: Set the boolean flag to exit!");
			running = false;
		}

		public boolean isRunning() {
			return this.running;
		}
	}

	/**
	 * Reports false when no receiver was ever created.
	 */
	public boolean isReceiving() {
		try {
			return receiver.isRunning();
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public void refresh() {
		// The flag is cleared before the socket closes. The SocketException from the blocked
		// receive then ends the loop instead of starting another pass on a closed socket.
		stopReceiving();
		closeSocket();
	}

	/**
	 * Splits the datagram on commas and reads the type code at position MatchCodes.codeOne. Each
	 * type constant is tested independently, so one message reaches at most the handlers whose
	 * code it equals.
	 */
	public void handleMessage(String message) {
		// The limit -1 keeps trailing empty fields, so field positions stay fixed even when the
		// last values are blank.
		String[] values = message.split(",", -1);
		// Text with too few fields to hold a type code is dropped silently.
		if (values.length > MatchCodes.codeOne) {
			String id = values[MatchCodes.codeOne];

			// Only clock messages are checked for repeats; an identical clock datagram sent twice
			// is handled once.
			if (id.equals(MatchCodes.codeSeventeen) && !message.equals(lastMessage)) {
				lastMessage = message;
				handleRealTime(values);
			}
			if (id.equals(MatchCodes.code015))
				handleUpdate(values, false);
			if (id.equals(MatchCodes.code008))
				handleUpdate(values, true);
			if (id.equals(MatchCodes.code018))
				handleEnd(values);
			// Forms scores are applied only to point-list matches (table type 7).
			if (id.equals(MatchCodes.code003) && match.getTableType() == 7)
				handleTaoluScore(values);

		}
	}
	
	/**
	 * Converts a seconds count into clock text and stores it in both matchResult and scoreBean.
	 * Later update and end messages reuse that stored clock instead of carrying their own.
	 */
	public void handleRealTime(String[] values) {
		try {
			/* REAL TIME */
			if (values[MatchCodes.codeTwo].equals("0")) {

				// Handled only when the sub-field at codeTwo is "0"; any other value is ignored. A
				// non-numeric seconds value is swallowed by the outer catch before anything
				// changes.
				String seconds = values[MatchCodes.codeThree];
				// Formatting is delegated to MatchResultPublisher.formatSeconds; the raw seconds
				// are logged beside the result.
				String clock = MatchResultPublisher.formatSeconds(Integer.parseInt(seconds));
				logWindow.appendLog("Real Time: " + clock + " -> " + seconds+"\n");
				
				matchResult.setClock(clock);
				scoreBean.setClock(clock);
				
				// Sends the bean with the new clock at once, so displays tick without waiting for
				// a score message.
				SetBroadcaster.publishMatch(scoreBean);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses one score message into round, totals, five judge scores and four penalty counts per
	 * side, then writes period `round`, publishes the result and broadcasts the status. A true
	 * roundend flag marks the end of a round: the judge-derived round points are replaced by the
	 * sender's own values, and a round winner is set.
	 */
	public void handleUpdate(String[] values, boolean roundend) {
		try {
			
			/* ROUND */
			int round = 1;
			// Every field is parsed in its own try block. A missing or malformed field falls back
			// to 0 (round falls back to 1) without losing the rest of the message.
			try {
				round = Integer.parseInt(values[MatchCodes.code17]);
			} catch (Exception e) {
			}
			
			/* TOTAL */
			int totalred = 0;
			try {
				totalred = Integer.parseInt(values[MatchCodes.code18]);
			} catch (Exception e) {
			}
			int totalblue = 0;
			try {
				totalblue = Integer.parseInt(values[MatchCodes.code19]);
			} catch (Exception e) {
			}
			
			/* JUDGES */
			int j1red = 0;
			try {
				// Each judge field holds "red:blue". A field without a colon gives red its number
				// and leaves blue at 0, because index 1 then throws.
				j1red = Integer.parseInt(values[MatchCodes.code28].split(":")[0]);
			} catch (Exception e) {
			}
			int j1blue = 0;
			try {
				j1blue = Integer.parseInt(values[MatchCodes.code28].split(":")[1]);
			} catch (Exception e) {
			}
			int j2red = 0;
			try {
				j2red = Integer.parseInt(values[MatchCodes.code29].split(":")[0]);
			} catch (Exception e) {
			}
			int j2blue = 0;
			try {
				j2blue = Integer.parseInt(values[MatchCodes.code29].split(":")[1]);
			} catch (Exception e) {
			}
			int j3red = 0;
			try {
				j3red = Integer.parseInt(values[MatchCodes.code30].split(":")[0]);
			} catch (Exception e) {
			}
			int j3blue = 0;
			try {
				j3blue = Integer.parseInt(values[MatchCodes.code30].split(":")[1]);
			} catch (Exception e) {
			}
			int j4red = 0;
			try {
				j4red = Integer.parseInt(values[MatchCodes.code31].split(":")[0]);
			} catch (Exception e) {
			}
			int j4blue = 0;
			try {
				j4blue = Integer.parseInt(values[MatchCodes.code31].split(":")[1]);
			} catch (Exception e) {
			}
			int j5red = 0;
			try {
				j5red = Integer.parseInt(values[MatchCodes.code32].split(":")[0]);
			} catch (Exception e) {
			}
			int j5blue = 0;
			try {
				j5blue = Integer.parseInt(values[MatchCodes.code32].split(":")[1]);
			} catch (Exception e) {
			}
			
			/* PENALTIES */
			int admonitionred = 0;
			// Red penalties come from fields code20 to code23 and blue from code24 to code27, in
			// the order admonition, warning, fall-off, counting.
			try {
				admonitionred = Integer.parseInt(values[MatchCodes.code20]);
			} catch (Exception e) {
			}
			int admonitionblue = 0;
			try {
				admonitionblue = Integer.parseInt(values[MatchCodes.code24]);
			} catch (Exception e) {
			}
			int warningred = 0;
			try {
				warningred = Integer.parseInt(values[MatchCodes.code21]);
			} catch (Exception e) {
			}
			int warningblue = 0;
			try {
				warningblue = Integer.parseInt(values[MatchCodes.code25]);
			} catch (Exception e) {
			}
			int falloffred = 0;
			try {
				falloffred = Integer.parseInt(values[MatchCodes.code22]);
			} catch (Exception e) {
			}
			int falloffblue = 0;
			try {
				falloffblue = Integer.parseInt(values[MatchCodes.code26]);
			} catch (Exception e) {
			}
			int countingred = 0;
			try {
				countingred = Integer.parseInt(values[MatchCodes.code23]);
			} catch (Exception e) {
			}
			int countingblue = 0;
			try {
				countingblue = Integer.parseInt(values[MatchCodes.code27]);
			} catch (Exception e) {
			}
			
			/* CALCULATE ROUND SCORE */
			int roundscorered = 0;
			// Round points count the judges favouring each side, and ties count for neither. For
			// judges 3:2, 1:4, 2:2, 5:1 and 0:0, red gets 2 (judges 1 and 4) and blue gets 1
			// (judge 2).
			int roundcoreblue = 0;
			if (j1red > j1blue)
				roundscorered++;
			if (j2red > j2blue)
				roundscorered++;
			if (j3red > j3blue)
				roundscorered++;
			if (j4red > j4blue)
				roundscorered++;
			if (j5red > j5blue)
				roundscorered++;
			if (j1red < j1blue)
				roundcoreblue++;
			if (j2red < j2blue)
				roundcoreblue++;
			if (j3red < j3blue)
				roundcoreblue++;
			if (j4red < j4blue)
				roundcoreblue++;
			if (j5red < j5blue)
				roundcoreblue++;
			
			/* LOGGING */
			logWindow.appendLog("Update: R "+round+" -> TOT "+totalred+":"+totalblue+" R "+roundscorered+":"+roundcoreblue+" JUDGES "+j1red+":"+j1blue+","+j2red+":"+j2blue+","+j3red+":"+j3blue+","+j4red+":"+j4blue+","+j5red+":"+j5blue+" AD-RED: "+admonitionred+" AD-BLUE: "+admonitionblue+" WA-RED: "+warningred+" WA-BLUE: "+warningblue+" FO-RED: "+falloffred+" FO-BLUE: "+falloffblue+" CO-RED: "+countingred+" CO-BLUE: "+countingblue+"\n");
			
			/* OVERALL WINNER (ROUND WINNER) */
			String roundwinner = "";
			// Otherwise roundwinner stays "", so the period shows no winner while the round is in
			// progress.
			if (roundend) {
				
				// At round end, the sender's own round points at code33 and code34 replace the
				// judge counts computed above.
				roundscorered = 0;
				try {
					roundscorered = Integer.parseInt(values[MatchCodes.code33]);
				} catch (Exception e) {
				}
				
				roundcoreblue = 0;
				try {
					roundcoreblue = Integer.parseInt(values[MatchCodes.code34]);
				} catch (Exception e) {
				}
				
				try {
					roundwinner = values[MatchCodes.code35];
				} catch (Exception e) {
				}
				
				// Maps the sender's colour values to the side numbers used in results: "1" is red,
				// "2" is the other side. Any other value is kept unchanged.
				if (roundwinner.equals(MatchCodes.redColorA)) roundwinner = "1";
				if (roundwinner.equals(MatchCodes.blackColorA)) roundwinner = "2";
				
				/* LOGGING */
				logWindow.appendLog("Update: R "+round+" -> ROUNDWINNER:"+roundwinner+" TOT "+totalred+":"+totalblue+" R "+roundscorered+":"+roundcoreblue+"\n");
				
			}

			
			/* UPDATE RESULT */
			
			updateResult(totalred+":"+totalblue, "", "", "", matchResult.getClock(), round+"", matchResult.getClock());

			/* UPDATE PERIOD */
			updatePeriod(
					round, // Round
					roundwinner, // Round winner
					round + "", // Period number
					athlete1.getRegistrationNumber(), // Red player
					athlete2.getRegistrationNumber(), // Blue player
					roundscorered, // Red points
					roundcoreblue, // Blue points
					j1red, // Red Judge1
					j2red, // Red Judge2
					j3red, // Red Judge3
					j4red, // Red Judge4
					j5red, // Red Judge5
					j1blue, // Blue Judge1
					j2blue, // Blue Judge2
					j3blue, // Blue Judge3
					j4blue, // Blue Judge4
					j5blue, // Blue Judge5
					falloffred + "", // Red fall-off
					warningred + "", // Red warning
					countingred + "", // Red counting
					admonitionred + "", // Red admonition
					falloffblue + "", // Blue fall-off
					warningblue + "", // Blue warning
					countingblue + "", // Blue counting
					admonitionblue + "" // Blue admonition
			);
			
			/* PUBLISH */
			MatchResultPublisher.publishMatchResult(matchResult, matchId);
			
			/* SEND MATCH STATUS */
			SetBroadcaster.sendMatch(matchId, athlete1, athlete2, club1, club2, nation1, nation2, category, totalred, totalblue,
					scoreBean.getClock(), 3, round,
					j1red + ":" + j1blue + ";" + j2red + ":" + j2blue + ";" + j3red + ":" + j3blue + ";" + j4red + ":"
							+ j4blue + ";" + j5red + ":" + j5blue,
					"", "", 0, 0, "", "", scoreBean);
			SetBroadcaster.publishMatch(scoreBean);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Applies the final totals, winner and win type to matchResult, the broadcast bean and the
	 * local match row. It then saves the result and redraws the matching bracket or pool window.
	 * Reading the winner or win-type field is not guarded, so a message too short to hold them
	 * aborts the whole method before anything is published.
	 */
	public void handleEnd(String[] values) {
		try {
			
			/* TOTAL */
			int totalred = 0;
			// Match-end messages use their own field positions (the B constants), not those of the
			// update messages.
			try {
				totalred = Integer.parseInt(values[MatchCodes.seventeenB]);
			} catch (Exception e) {
			}
			int totalblue = 0;
			try {
				totalblue = Integer.parseInt(values[MatchCodes.eighteenB]);
			} catch (Exception e) {
			}
			
			/* WINNER */
			String winner = values[MatchCodes.nineteenB];
			// Maps colour values to side numbers as handleUpdate does, but with the B constants
			// for this message layout.
			if (winner.equals(MatchCodes.redColorB)) winner = "1";
			if (winner.equals(MatchCodes.blackColorB)) winner = "2";
			
			/* WIN TYPE */
			String wintype = values[MatchCodes.twentyB];
			
			/* LOGGING */
			logWindow.appendLog("END: TOT "+totalred+":"+totalblue+" WINNER "+winner+":"+wintype+"\n");

			/* UPDATE RESULT */
			updateResult(totalred + ":" + totalblue, wintype, "", winner, matchResult.getClock(),
					matchResult.getRound(), matchResult.getClock());
			
			/* PUBLISH MATCH */
			MatchResultPublisher.publishMatchResult(matchResult, matchId);
			
			// An unmapped winner sets no side on the bean, while the decision is still set and
			// broadcast.
			if (winner.equals("1"))
				scoreBean.setWinner(ScoreEventNames.sideA);
			if (winner.equals("2"))
				scoreBean.setWinner(ScoreEventNames.sideB);
			scoreBean.setDecision(wintype);
			SetBroadcaster.updateDecisionLong(scoreBean);
			SetBroadcaster.publishMatch(scoreBean);

			/* SAVE */
			MatchXmlStore.saveInBackground(matchResult, false);
			
			/* SET LOCAL */
			match.setResult(totalred+"-"+totalblue);
			match.setWinnerBy(wintype);
			// If the winner field matched neither colour and is not numeric, this throws. The
			// outer catch then skips updateDisplays, after the result and win type have already
			// been set on the match.
			match.setWinner(Integer.parseInt(winner));
			
			// Runs on the receiver thread after the result is published and the background save
			// has been started.
			updateDisplays();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads three component scores, two deductions, a bonus and a total as decimals, plus a "m:ss"
	 * time. It writes the net adjustment and the time into the point-list sheet row of this
	 * match's competitor, then recalculates that sheet. Any field that is not a valid decimal
	 * throws NumberFormatException; this is printed, and the sheet is left unchanged.
	 */
	public void handleTaoluScore(String[] values) {
		try {
			
			BigDecimal ga = new BigDecimal(values[MatchCodes.thirteen]);
			BigDecimal gb = new BigDecimal(values[MatchCodes.fourteen]);
			BigDecimal gc = new BigDecimal(values[MatchCodes.fifteen]);
			BigDecimal dedtime = new BigDecimal(values[MatchCodes.sixteen]);
			BigDecimal dedhj = new BigDecimal(values[MatchCodes.seventeenC]);
			BigDecimal inov = new BigDecimal(values[MatchCodes.eighteenC]);
			// The total is only logged; the sheet computes its own result from the parts.
			BigDecimal total = new BigDecimal(values[MatchCodes.twelve]);
			
			// Two significant digits with the default HALF_UP rounding. This applies only to the
			// two subtractions below, not to the addition.
			MathContext mc = new MathContext(2);
			
			// The net adjustment is bonus minus both deductions. For example, time deduction 1.25
			// gives 0.0 - 1.25 = -1.25, which rounds to -1.3. Bonus 0.3 then gives -1.0. Deduction
			// 0.05 gives -1.05, which rounds to -1.1.
			BigDecimal ridedtotal = new BigDecimal("0.0");
			ridedtotal = ridedtotal.subtract(dedtime, mc);
			ridedtotal = ridedtotal.add(inov);
			ridedtotal = ridedtotal.subtract(dedhj, mc);
			
			// Converts "m:ss" to seconds: "1:35" gives 95. A value without a colon, or with
			// non-numeric parts, stays 0.
			int timeint = 0;
			String time = values[MatchCodes.nineteenC];
			try {
				if (time.indexOf(":") > -1) {
					timeint = Integer.parseInt(time.split(":")[0])*60 + Integer.parseInt(time.split(":")[1]);
				}
			} catch(Exception e) {
			}
			
			/* LOGGING */
			logWindow.appendLog("TAOLU SCORE: TOT: " + total + " GA: " + ga + " GB: " + gb + " GC: "+gc+" Ded.Time: "+dedtime+" Ded.HJ: "+dedhj+" Inov.Score: "+inov+"\n");
			
			/* Push scores to poolsheet */
			PointListFrame2 pl = DrawFactory.buildRankPool(category, ""+match.getPool(), DrawOptionFormatter.currentDrawOption(), match.getPool());
			// Field positions count from 1 while sheet rows count from 0, hence the -1. The
			// competitor name is taken from the match's first name.
			pl.setScores(ga.floatValue(), gb.floatValue(), gc.floatValue(), ridedtotal.floatValue(), match.getFieldPos()-1, "", match.getName1(), timeint);
			pl.refreshResults();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Fetches the two competitors of the match from the store that matches its table type, using
	 * team queries when the category's team flag is "t". It then guarantees exactly red and blue
	 * placeholders, and puts the competitor with sort order 1 first. Afterwards it resolves clubs
	 * and nations and resets the broadcast, result and first period to a zero state.
	 */
	public void loadAthletes() {
		ArrayList<Athlete> athletes = null;

		/* GET ATHLETES */

		try {
			// Table types 3 and 4 are pool-winner tables, 0 and 1 pool tables, 5 double
			// elimination, 6 consolation pool and 7 point list, going by the stores queried. For
			// any other type, athletes stays null; the size check below then throws into the
			// catch, and the get after the try throws out of the constructor.
			if (match.getTableType() == 3 || match.getTableType() == 4) {
				if (category.getTeam().equals("t"))
					athletes = PoolResultQueries.getTeamAthletes(matchId);
				else
					athletes = PoolResultQueries.getAthletes(matchId);
			}

			if (match.getTableType() == 0 || match.getTableType() == 1) {
				if (category.getTeam().equals("t"))
					athletes = ResultQueries2.getTeamAthletes(matchId);
				else
					athletes = ResultQueries2.getAthletes(matchId);
			}

			// Consolation pool queries can return more than two rows. The order is fixed first,
			// then everything past the first two is dropped.
			if (match.getTableType() == 6) {
				if (category.getTeam().equals("t"))
					athletes = ConsolationPoolDao.getTeamAthletes(matchId);
				else
					athletes = ConsolationPoolDao.getAthletes(matchId);
				/* SWITCH PLAYERS A/B IF NECESSARY */
				if (athletes.size() > 1)
					if (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)
						Collections.swap(athletes, 0, 1);
				/* Accept only athletes 1 and 2 */
				Athlete ath1 = new Athlete();
				// Missing rows become empty Athlete objects, so the list always has two entries
				// afterwards.
				if (athletes.size() > 0)
					ath1 = athletes.get(0);
				Athlete ath2 = new Athlete();
				if (athletes.size() > 1)
					ath2 = athletes.get(1);
				athletes.clear();
				athletes.add(ath1);
				athletes.add(ath2);
			}

			if (match.getTableType() == 5) {
				if (category.getTeam().equals("t"))
					athletes = DoubleEliminationDao.getTeamAthletes(matchId);
				else
					athletes = DoubleEliminationDao.getAthletes(matchId);
			}
			
			if (match.getTableType() == 7) {
				if (category.getTeam().equals("t"))
					athletes = PointListDb.getTeamAthletes(matchId);
				else
					athletes = PointListDb.getAthletes(matchId);
			}

			/* FILL BEFORE ERROR */
			if (athletes.size() == 1)
				athletes.add(new Athlete());
			// Padding keeps athlete1 and athlete2 non-null for every result size. An empty Athlete
			// has no registration number above zero, so no club lookup follows.
			if (athletes.size() == 0) {
				athletes.add(new Athlete());
				athletes.add(new Athlete());
			}

			/* SWITCH PLAYERS A/B IF NECESSARY */
			if (athletes.size() > 1)
				if (athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)
					Collections.swap(athletes, 0, 1);

		} catch (Exception e) {
		}
		// Outside the try, so a null list from an unhandled table type throws from here.
		athlete1 = athletes.get(0);
		athlete2 = athletes.get(1);

		// Clubs and nations are looked up only for real registrations; an empty placeholder side
		// keeps null club and nation.
		if (athlete1.getRegistrationNumber() > 0)
			club1 = ClubQueries.getClub(athlete1.getClubNumber());
		if (athlete2.getRegistrationNumber() > 0)
			club2 = ClubQueries.getClub(athlete2.getClubNumber());
		// The nation comes from the club's nation id, so it depends on the club lookup above.
		if (athlete1.getRegistrationNumber() > 0)
			nation1 = NationDao.getNation(club1.getNationId());
		if (athlete2.getRegistrationNumber() > 0)
			nation2 = NationDao.getNation(club2.getNationId());
		
		/* SEND MATCH STATUS */
		String judgescores = "0:0;0:0;0:0;0:0;0:0;0:0;0:0";
		// Announces the match at once with zero scores, so the display shows the pairing before
		// the first score message.
		sendMatchState(athlete1, athlete2, club1, club2, nation1, nation2, category, 0, 0,
				"0:00", 3, 1,
				judgescores,
				"", "", 0, 0, "", "");

		/* RESET VALUES */
		updateResult("", "", "", "", "0:00", "1", "0:00");

		// Recreates period 1 with zero scores and penalties. This also builds the four warning
		// entries per side that later updates rely on.
		updatePeriod(
				1, // Round
				"", // Round winner
				"1", // Period number
				athlete1.getRegistrationNumber(), // Red player
				athlete2.getRegistrationNumber(), // Blue player
				0, // Red Total Score
				0, // Blue Total Score
				0, // Red Judge1
				0, // Red Judge2
				0, // Red Judge3
				0, // Red Judge4
				0, // Red Judge5
				0, // Blue Judge1
				0, // Blue Judge2
				0, // Blue Judge3
				0, // Blue Judge4
				0, // Blue Judge5
				"0", // Red fall-off
				"0", // Red warning
				"0", // Red counting
				"0", // Red admonition
				"0", // Blue fall-off
				"0", // Blue warning
				"0", // Blue counting
				"0" // Blue admonition
		);
	}

	/**
	 * Forwards the athletes, clubs, nations, category and judge string to SetBroadcaster.sendMatch
	 * with this client's matchId and scoreBean. Scores, clock, round counts, penalties, team
	 * scores and advantages go out as fixed starting values.
	 */
	public void sendMatchState(Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2,
			CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, String penaltya,
			String penaltyb, int teamscorea, int teamscoreb, String advantagea, String advantageb) {
		SetBroadcaster.sendMatch(matchId, ath1, ath2, club1, club2, nat1, nat2, cat, 0, 0, "0:00", 3, 1, judgescores, "", "", 0, 0, "", "", scoreBean);
	}

	/**
	 * Builds the shared match id from the table type, category and match. Point-list matches (type
	 * 7) replace it with the doubled encoding built from category number, pool, table type, field
	 * position and 5.
	 */
	public void resolveMatchId() {
		matchId = MatchIdCodec.buildMatchIdFromCategory(match.getTableType(), category, match);

		if (match.getTableType() == 7) {
			matchId = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), match.getPool(), match.getTableType(), match.getFieldPos(), 5);
		}
	}

	/**
	 * Overwrites the top-level result fields of matchResult and stamps the current time. The total
	 * match time is recomputed from the record's history. Periods are left untouched; updatePeriod
	 * handles them.
	 */
	public void updateResult(String result, String resulttext, String resulttype, String winner, String clock, String round,
			String time) {
		matchResult.setMatchId(matchId);
		matchResult.setResult(result);
		matchResult.setResultText(resulttext);
		matchResult.setResultType(resulttype);
		matchResult.setWinner(winner);

		// Warning total, advantage and the two vr fields are always set to the same constants,
		// whatever the caller passes.
		matchResult.setTotalMatchWarning("1");

		matchResult.setClock(clock);

		matchResult.setDatetime(DateUtils.currentDateTimeMillis());

		matchResult.setAdvantage("");

		matchResult.setRound(round);
		matchResult.setTime(time);
		// Duration comes from matchResult's own history, so it reflects every update recorded so
		// far.
		matchResult.setTotalMatchTime(SetBroadcaster.computeDuration(matchResult.getHistory()));

		matchResult.setVr1("");
		matchResult.setVr2("");
	}

	/**
	 * Writes one round into matchResult's period list at index round - 1, creating the period when
	 * the list is shorter than round. Parameters named aka belong to red (competitor key 1, label
	 * "RED") and those named ao to blue (key 2, label "BLUE").
	 */
	public void updatePeriod(int round, String periodwinner, String number, int akanr, int aonr, float akatotalscore,
			float aototalscore, float j1aka, float j2aka, float j3aka, float j4aka, float j5aka, float j1ao, float j2ao,
			float j3ao, float j4ao, float j5ao, String falloff_aka, String warning_aka, String counting_aka,
			String admonition_aka, String falloff_ao, String warning_ao, String counting_ao, String admonition_ao) {

		// At most one period is added per call. Round numbers must therefore arrive without gaps:
		// with one period present, round 3 adds one more and then fails at get(2). Round 0 fails
		// at get(-1).
		if (matchResult.getPeriods().size() < round) {
			PeriodInfo period = new PeriodInfo();
			matchResult.getPeriods().add(period);

			CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
			CompetitorMatchInfo mciao = new CompetitorMatchInfo();
			period.getCompetitors().put(1, mciaka);
			period.getCompetitors().put(2, mciao);

			/* CREATE AKA WARNING */
			PenaltyEntry exit = new PenaltyEntry();
			// Each side's warnings are created in the fixed order fall-off, warning, forcibly
			// counting, admonition. The index-based setLevel calls below depend on that order.
			exit.setPenalty(0);
			exit.setLevel("0");
			exit.setType("FALL-OFF");
			mciaka.getWarnings().add(exit);
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel("0");
			warning.setType("WARNING");
			mciaka.getWarnings().add(warning);
			PenaltyEntry knockdown = new PenaltyEntry();
			knockdown.setPenalty(0);
			knockdown.setLevel("0");
			knockdown.setType("FORCIBLY COUNTING");
			mciaka.getWarnings().add(knockdown);
			PenaltyEntry kickcount = new PenaltyEntry();
			kickcount.setPenalty(0);
			kickcount.setLevel("0");
			kickcount.setType("ADMONITION");
			mciaka.getWarnings().add(kickcount);

			/* CREATE AO WARNING */
			PenaltyEntry exitao = new PenaltyEntry();
			exitao.setPenalty(0);
			exitao.setLevel("0");
			exitao.setType("FALL-OFF");
			mciao.getWarnings().add(exitao);
			PenaltyEntry warningao = new PenaltyEntry();
			warningao.setPenalty(0);
			warningao.setLevel("0");
			warningao.setType("WARNING");
			mciao.getWarnings().add(warningao);
			PenaltyEntry knockdownao = new PenaltyEntry();
			knockdownao.setPenalty(0);
			knockdownao.setLevel("0");
			knockdownao.setType("FORCIBLY COUNTING");
			mciao.getWarnings().add(knockdownao);
			PenaltyEntry kickcountao = new PenaltyEntry();
			kickcountao.setPenalty(0);
			kickcountao.setLevel("0");
			kickcountao.setType("ADMONITION");
			mciao.getWarnings().add(kickcountao);

		}

		// An existing period is reused, so repeated update messages for the same round overwrite
		// its values instead of adding entries.
		PeriodInfo period = matchResult.getPeriods().get(round - 1);

		period.setPeriodWinner(periodwinner);
		period.setNumber(number);

		// Labels, ids and numbers are reset on every call, so a period created before the athletes
		// were known still ends up with the current ids.
		CompetitorMatchInfo mciaka = period.getCompetitors().get(1);
		mciaka.setLabel("RED");
		mciaka.setCompetitorId(akanr);
		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore(akatotalscore);

		mciaka.setTotalScoreReferee1(j1aka);
		mciaka.setTotalScoreReferee2(j2aka);
		mciaka.setTotalScoreReferee3(j3aka);
		mciaka.setTotalScoreReferee4(j4aka);
		mciaka.setTotalScoreReferee5(j5aka);

		// Penalty counts are stored as the level text of the matching warning entry, and the
		// numeric penalty stays 0.
		mciaka.getWarnings().get(0).setLevel(falloff_aka);
		mciaka.getWarnings().get(1).setLevel(warning_aka);
		mciaka.getWarnings().get(2).setLevel(counting_aka);
		mciaka.getWarnings().get(3).setLevel(admonition_aka);

		CompetitorMatchInfo mciao = period.getCompetitors().get(2);
		mciao.setLabel("BLUE");
		mciao.setCompetitorId(aonr);
		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore(aototalscore);

		mciao.setTotalScoreReferee1(j1ao);
		mciao.setTotalScoreReferee2(j2ao);
		mciao.setTotalScoreReferee3(j3ao);
		mciao.setTotalScoreReferee4(j4ao);
		mciao.setTotalScoreReferee5(j5ao);

		mciao.getWarnings().get(0).setLevel(falloff_ao);
		mciao.getWarnings().get(1).setLevel(warning_ao);
		mciao.getWarnings().get(2).setLevel(counting_ao);
		mciao.getWarnings().get(3).setLevel(admonition_ao);
	}
	
	/**
	 * Opens the draw window for this match's table type and checks its title where one is
	 * expected. It converts the match's old field position into the panel coordinates of both
	 * competitors, then writes points, win type and winner into them and closes the window. It
	 * reads the "red-blue" result, win type and winner that handleEnd just set on the match.
	 */
	public void updateDisplays() {
		int tabletype = match.getTableType();
		int pool = match.getPool();
    	
    	/* REPECHAGE WINDOW */
    	if (tabletype == 6) {
    		
    		/* LOAD CONSOLATION POOL */
    		ArrayList<Long> trostids = ConsolationPoolDao.getConsolationIds(category, EventData.getInstance().getNumber());
    		// Uses the first consolation pool, or the second one when there are at least two and
    		// this match's pool is above 1.
    		Long id = trostids.get(0);
    		// Throws IndexOutOfBoundsException if the category has no consolation pool, because
    		// trostids.get(0) runs before any size check.
    		if (trostids.size() > 1 && pool > 1) id = trostids.get(1);
    		
    		/* FIND OPEN */
    		ScrollDesktopFrame frame = RepechageLoader.loadFrame(""+id, DrawOptionFormatter.currentDrawOption(), false);
    		
    		/* FILL SCORE IF NECESSARY */
    		if (frame.getTitle().equals(Translator.translate("draw.repecharge")+" - "+category.getCategoryName())) {
    			// Writes only when the loaded window carries the expected repechage title for this
    			// category, so no other open window is changed.
    			if (frame instanceof RepechageFrame) {
    				// Red sits at the old field position minus one and blue at that position, both
    				// within the match's pool.
    				int[] akacoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld()-1, match.getPool());
    				int[] aocoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld(), match.getPool());
    				// Field position 0 uses position 0 in pools 2 and 1 for red and blue instead.
    				if (match.getFieldPosOld() == 0) {
    					akacoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld(), 2);
    					aocoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld(), 1);
    				}
    				// Requires a dash after the first character, which matches the "red-blue" text
    				// handleEnd stores.
    				if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
    					int akapoints = 0;
    					int aopoints = 0;
    					
    					try {
    						// If either part is not a number, both points stay 0 but are still
    						// written. "3-x" writes 3 and 0, since the red value was parsed before
    						// the failure.
    						akapoints = Integer.parseInt(match.getResult().split("-")[0]);
    						aopoints = Integer.parseInt(match.getResult().split("-")[1]);
    					} catch (NumberFormatException e) {
    					}

    					((RepechageFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
    				}
    				try {
    					if (!match.getWinnerBy().trim().equals("")) {
    						// Win type group 15 is searched for the entry whose translated short
    						// title equals the stored win type text; the first match wins. A null
    						// win type throws here and is printed, and the winner marking below
    						// still runs.
    						for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
    							if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
    								int winid = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
    								if (match.getWinner() == 1)
    									((RepechageFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], winid);
    								if (match.getWinner() == 2) {
    									((RepechageFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], winid);
    								}
    								break;
    							}
    						}
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    				
    				// A winner value other than 1 or 2 leaves the panel without a winner mark, but
    				// the points are kept.
    				if (match.getWinner() == 1) {
    					((RepechageFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
    				}
    				if (match.getWinner() == 2) {
    					((RepechageFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
    				}
    				((RepechageFrame)frame).closeWindow();
    			}

    		}
    		
    	}
    	
    	// Pool-winner tables work with either of two window classes, each with its own coordinate
    	// scheme.
    	if (tabletype == 3 || tabletype == 4) {
    		
    		// The third argument false is passed to the loader in every window lookup here.
    		ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
    		// Only the first pool sheet, titled "1/1", is updated.
    		if (frame.getTitle().equals(Translator.translate("poolwinner.head")+" - "+category.getCategoryName()+" 1/1")) {
    		
	    		if (frame instanceof PoolWinnerWindow2) {
	    			// This panel counts positions from 32: old field position 40 gives red 9 and
	    			// blue 8. The frame class below uses position + 1 and position instead.
	    			int[] akacoordinates = ((PoolWinnerWindow2)frame).getPanel().getPartnerCoords(match.getFieldPosOld()+(1-32));
	    			int[] aocoordinates = ((PoolWinnerWindow2)frame).getPanel().getPartnerCoords(match.getFieldPosOld()-32);
	    			if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
	    				int akapoints = 0;
	    				int aopoints = 0;
	    				try {
	    					akapoints = Integer.parseInt(match.getResult().split("-")[0]);
	    					aopoints = Integer.parseInt(match.getResult().split("-")[1]);
	    				} catch (NumberFormatException e) {
	    				}
	
	    				((PoolWinnerWindow2)frame).getPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
	    			}
	    			try {
	    				if (!match.getWinnerBy().trim().equals("")) {
	    					for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
	    						if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
	    							int id = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
	    							if (match.getWinner() == 1)
	    								((PoolWinnerWindow2)frame).getPanel().setWintypeAtPoint(akacoordinates[0], akacoordinates[1], id);
	    							if (match.getWinner() == 2) {
	    								((PoolWinnerWindow2)frame).getPanel().setWintypeAtPoint(aocoordinates[0], aocoordinates[1], id);
	    							}
	    							break;
	    						}
	    					}
	    				}
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			if (match.getWinner() == 1) {
	    				((PoolWinnerWindow2)frame).getPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
	    			}
	    			if (match.getWinner() == 2) {
	    				((PoolWinnerWindow2)frame).getPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
	    			}
	    			((PoolWinnerWindow2)frame).closeWindow();
	    		}
	    		if (frame instanceof PoolWinnerFrame) {
	    			// This frame takes red at old field position + 1 and blue at the position
	    			// itself, with no offset.
	    			int[] akacoordinates = ((PoolWinnerFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld()+1);
	    			int[] aocoordinates = ((PoolWinnerFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld());
	    			if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
	    				int akapoints = 0;
	    				int aopoints = 0;
	    				try {
	    					akapoints = Integer.parseInt(match.getResult().split("-")[0]);
	    					aopoints = Integer.parseInt(match.getResult().split("-")[1]);
	    				} catch (NumberFormatException e) {
	    				}
	
	    				((PoolWinnerFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
	    			}
	    			try {
	    				if (!match.getWinnerBy().trim().equals("")) {
	    					for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
	    						if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
	    							int id = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
	    							if (match.getWinner() == 1)
	    								((PoolWinnerFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
	    							if (match.getWinner() == 2) {
	    								((PoolWinnerFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
	    							}
	    							break;
	    						}
	    					}
	    				}
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			if (match.getWinner() == 1) {
	    				((PoolWinnerFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
	    			}
	    			if (match.getWinner() == 2) {
	    				((PoolWinnerFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
	    			}
	    			((PoolWinnerFrame)frame).closeWindow();
	    		}
	    		
    		}
    	}
    	
    	// Pool tables are loaded by pool number together with the total pool count, and the title
    	// must name both.
    	if (tabletype == 0 || tabletype == 1) {
    		
    		// The count comes from the current event's number, so it matches the title built
    		// below.
    		int countPool = ResultQueries2.countPools(category, EventData.getInstance().getNumber());
    		
    		ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, ""+pool, countPool);
    		// For pool 2 of 4, the expected title ends with " 2/4".
    		if (frame.getTitle().equals(Translator.translate("draw.write")+" - "+category.getCategoryName()+" "+pool+"/"+countPool)) {
    			
	    		if (frame instanceof DrawFrame) {
	    			// Same offset of 32 as the pool-winner window: old position 40 maps red to 9
	    			// and blue to 8.
	    			int[] akacoordinates = ((DrawFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld()+(1-32));
	    			int[] aocoordinates = ((DrawFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld()-32);
	    			if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
	    				int akapoints = 0;
	    				int aopoints = 0;
	    				try {
	    					akapoints = Integer.parseInt(match.getResult().split("-")[0]);
	    					aopoints = Integer.parseInt(match.getResult().split("-")[1]);
	    				} catch (NumberFormatException e) {
	    				}
	    				((DrawFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
	    			}
	    			try {
	    				if (!match.getWinnerBy().trim().equals("")) {
	    					for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
	    						if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
	    							int id = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
	    							if (match.getWinner() == 1)
	    								((DrawFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
	    							if (match.getWinner() == 2) {
	    								((DrawFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
	    							}
	    							break;
	    						}
	    					}
	    				}
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			if (match.getWinner() == 1) {
	    				((DrawFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
	    			}
	    			if (match.getWinner() == 2) {
	    				((DrawFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
	    			}
	    			((DrawFrame)frame).closeFrame();
	    		}
	    		if (frame instanceof DrawWriteFrame) {
	    			// Same position + 1 and position scheme as the pool-winner frame.
	    			int[] akacoordinates = ((DrawWriteFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld()+1);
	    			int[] aocoordinates = ((DrawWriteFrame)frame).getDrawPanel().getPartnerCoords(match.getFieldPosOld());
	    			if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
	    				int akapoints = 0;
	    				int aopoints = 0;
	    				try {
	    					akapoints = Integer.parseInt(match.getResult().split("-")[0]);
	    					aopoints = Integer.parseInt(match.getResult().split("-")[1]);
	    				} catch (NumberFormatException e) {
	    				}
	    				((DrawWriteFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
	    			}
	    			try {
	    				if (!match.getWinnerBy().trim().equals("")) {
	    					for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
	    						if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
	    							int id = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
	    							if (match.getWinner() == 1)
	    								((DrawWriteFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
	    							if (match.getWinner() == 2) {
	    								((DrawWriteFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
	    							}
	    							break;
	    						}
	    					}
	    				}
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			if (match.getWinner() == 1) {
	    				((DrawWriteFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
	    			}
	    			if (match.getWinner() == 2) {
	    				((DrawWriteFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
	    			}
	    			((DrawWriteFrame)frame).closeWindow();
	    		}
	
    		}
    	}

    	// The double elimination bracket is loaded by pool and pool count and is not checked by
    	// title; any DoubleEliminationWindow returned is updated.
    	if (tabletype == 5) {
    		int countPool = DoubleEliminationDao.getPools(category, EventData.getInstance().getNumber()).size();
    		ScrollDesktopFrame frame = BracketBuilder.showBracket(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, ""+pool, countPool);
    		if (frame instanceof DoubleEliminationWindow) {
    			// Red at old field position + 1 and blue at the position itself, read through the
    			// panel's getPartnerCoordinates.
    			int[] akacoordinates = ((DoubleEliminationWindow)frame).getDrawPanel().getPartnerCoordinates(match.getFieldPosOld()+1);
    			int[] aocoordinates = ((DoubleEliminationWindow)frame).getDrawPanel().getPartnerCoordinates(match.getFieldPosOld());
    			if (match.getResult() != null && !match.getResult().equals("") && match.getResult().indexOf("-") > 0) {
    				int akapoints = 0;
    				int aopoints = 0;
    				try {
    					akapoints = Integer.parseInt(match.getResult().split("-")[0]);
    					aopoints = Integer.parseInt(match.getResult().split("-")[1]);
    				} catch (NumberFormatException e) {
    				}
    				((DoubleEliminationWindow)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
    			}
    			try {
    				if (!match.getWinnerBy().trim().equals("")) {
    					for (int a = 0; a < MainFrame.getInstance().getWinTypes().get(15).size(); a++) {
    						if (match.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(15).get(a).getShortTitle()))) {
    							int id = MainFrame.getInstance().getWinTypes().get(15).get(a).getId();
    							if (match.getWinner() == 1) ((DoubleEliminationWindow)frame).getDrawPanel().setWinTypeAt(akacoordinates[0], akacoordinates[1], id);
    							if (match.getWinner() == 2) {
    								((DoubleEliminationWindow)frame).getDrawPanel().setWinTypeAt(aocoordinates[0], aocoordinates[1], id);
    							}
    							break;
    						}
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			if (match.getWinner() == 1) {
    				((DoubleEliminationWindow)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
    			}
    			if (match.getWinner() == 2) {
    				((DoubleEliminationWindow)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
    			}
    			((DoubleEliminationWindow)frame).closeWindow();
    		}
    	}
	}

}
