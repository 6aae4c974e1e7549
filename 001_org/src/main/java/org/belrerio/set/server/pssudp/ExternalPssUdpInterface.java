/*
 * Bridges an external PSS scoring unit and the tournament software for one match. It listens on a
 * UDP socket, assembles ETX-terminated JSON messages, merges each match message into a bean that
 * is published to scoreboard clients, and writes the final result back into the draw tables. The
 * constructor loads the match, its category, match id and the two athletes, broadcasts a zeroed
 * starting state, then binds the socket and starts a background receiver thread. Each MATCH
 * message flows through updateClock and updateScores into pssBean and matchResult. A new history
 * head id triggers sendResultToServer, and the first message carrying both a decision and a winner
 * triggers saveResult, which stores the result and updates the matching draw frame.
 */
package org.belrerio.set.server.pssudp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

import org.jdom.Document;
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
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.scoring.Refreshable;

/**
 * One instance serves one match number; matchResult and pssBean are filled first by loadAthletes
 * in the constructor and afterwards by the receiver thread as messages arrive.
 */
public class ExternalPssUdpInterface implements Refreshable{

	/**
	 * Bound in openSocket and shared with the receiver; stays null if binding fails, which
	 * isSocketClosed then reports as closed.
	 */
	private DatagramSocket socket;
	private int udpPort;
	private InetAddress localAddress;

	private UdpReceiver receiver;
	private Thread receiverThread;

	private ProgressDialog window;

	/**
	 * Kept as the text passed in; it is parsed to an int only for the match lookup and otherwise
	 * shown in the window title.
	 */
	private String matchNumber;
	private Match matchInfo;
	private MatchData matchResult;
    private String matchId;
	
	private CategoryInfo category;
	private Athlete athlete1;
	private Athlete athlete2;
	private Club club1;
	private Club club2;
	private Country nation1;
	private Country nation2;

	/**
	 * Id of the newest history entry already forwarded by sendResultToServer; starting empty means
	 * the first history whose head id is not empty triggers a send.
	 */
	private String lastHistoryId = "";
	/**
	 * Guards saveResult so it runs at most once per instance, even though later MATCH messages
	 * still carry the finished result.
	 */
	private boolean resultSent = false;

	// state that is passed on to the scoreboard
	private SETTCPUDPRSSBean pssBean;

	/**
	 * The order of steps matters: initMatchId needs matchInfo and category, and loadAthletes needs
	 * matchId, matchResult and pssBean because it queries by match id, fills the result and
	 * broadcasts the bean. The socket is opened only after the starting state has been sent. A
	 * non-numeric match number makes Integer.parseInt throw out of the constructor.
	 */
	public ExternalPssUdpInterface(final String matchnumber) {
		this.matchNumber = matchnumber;
		// The dialog must exist before openSocket and the receiver run, because both write their
		// log lines into it.
		this.window = new ProgressDialog(this);
		window.display();


        matchInfo = MatchCallingDb.getMatch(Integer.parseInt(matchnumber));

        category = CategoryDao3.findByNumber(matchInfo.getCatId());
        initMatchId();
		window.setTitle("External PSS UDP Interface - MATCH #" + matchNumber + " MATCHID " + matchId + " " + category.getCategoryName() + ": "
				+ matchInfo.getName1() + " - " + matchInfo.getName2());

        matchResult = new MatchData();
		pssBean = new SETTCPUDPRSSBean();

        loadAthletes();

		openSocket();
		startReceiving();
	}

	/**
	 * Binds to the configured external PSS port on the address NetworkUtils returns, or to 34567
	 * when the setting is empty or not a number. Any failure is logged to the dialog and the
	 * socket is closed, so startReceiving then starts no thread.
	 */
	public void openSocket() {


		try {

			// Hier den UDP Port setzen
			// Wenn der Ext. PSS UDP Port in den Einstellungen gefüllt ist, diesen statt des Default-Ports verwenden
			udpPort = 34567;
			if (AppSettings.getSetExtPssUdpPort() != null && !AppSettings.getSetExtPssUdpPort().trim().equals("")) {
				window.appendLog("Ext. PSS Try to use configured default UDP Port: "
						+ AppSettings.getSetExtPssUdpPort() + "\n");
				// A value such as "abc" throws here and is ignored, leaving udpPort at 34567; the
				// log line above has already been written.
				try {
					udpPort = Integer.parseInt(AppSettings.getSetExtPssUdpPort());
				} catch (Exception e1) {
				}
			}

			localAddress = NetworkUtils.getLocalIpAddress();
			socket = new DatagramSocket(udpPort, localAddress);

			window.appendLog("Ext. PSS UDP Local Socket Address: "
					+ socket.getLocalSocketAddress() + "\n");

			// The 5 second timeout makes receive throw periodically, which is what lets the
			// receiver loop reach its running check when no data arrives.
			socket.setSoTimeout(5000);


		} catch (Exception e1) {

			try {
				window.appendLog("Ext. PSS UDP connection Error: " + e1.getMessage()
						+ "\n");
				closeSocket();

			} catch (Exception e2) {

				e2.printStackTrace();
			}

		}
	}

	/**
	 * Also reports true while socket is still null, because the NullPointerException is caught.
	 */
	public boolean isSocketClosed() {
		try {
			return this.socket.isClosed();
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Swallows every exception, so it can be called when the socket was never created or is
	 * already closed.
	 */
	public void closeSocket() {
		try {
			socket.close();
		} catch (Exception e) {
		}

	}




	/**
	 * Starts the receiver thread only on an open socket; with a closed socket receiver stays null
	 * and isReceiving returns false.
	 */
	public void startReceiving() {

		if (!isSocketClosed()) {
			window.appendLog("Ext. PSS UDP CLIENT: Start receiving message\n\n");
			receiver = new UdpReceiver(this.socket);
			receiverThread = new Thread(receiver, "ExtPSSUDPClientIncomingMessages");
			receiverThread.start();
		}
	}

	/**
	 * Only sets the receiver's flag; the thread leaves its loop after the current receive returns,
	 * times out after up to 5 seconds, or fails because the socket was closed. A null receiver,
	 * when receiving never started, is swallowed.
	 */
	public void stopReceiving() {
		System.out.println("Ext. PSS UDP CLIENT: Stop receiving messages+++");
		try {
			receiver.stop();
		} catch (Exception e) {
		}
	}

	// *************************************************************
	// Receives the incoming UDP messages until the ETX byte arrives
	// *************************************************************
	class UdpReceiver implements Runnable {

		/**
		 * Checked only after a full message, a timeout or an error, never while a receive call is
		 * blocking.
		 */
		private boolean running = true;
		private DatagramSocket socket;
		private DatagramPacket packet;
		/**
		 * chunk holds the bytes of the latest datagram; buffer accumulates all datagrams of the
		 * current message.
		 */
		private byte chunk[]; 
		private byte buffer[];
		/**
		 * 65507 is the largest UDP payload over IPv4, so one datagram always fits in the receive
		 * array.
		 */
		private final int MAX_PACKET_SIZE = 65507;

		public UdpReceiver(DatagramSocket socket) {
			this.socket = socket;
	    }

		/**
		 * Each outer pass reads one message: datagrams are appended to buffer until its last byte
		 * is the ETX byte, then the JSON object between the first '{' and the last '}' is parsed
		 * into a bean and, if its type is MATCH, merged and forwarded. Any exception, including
		 * the socket timeout, ends the current pass and drops the bytes collected so far, because
		 * buffer is reset at the start of the next pass.
		 */
		@Override
		public void run() {
			while (true) {

				// A new receive array per message; the datagrams of one message reuse the same
				// packet.
				byte[] buf = new byte[MAX_PACKET_SIZE];
				packet = new DatagramPacket(buf, buf.length);

				boolean noETXarrived = true;
				// Reset per message so bytes of one message never carry into the next, also after
				// a timeout.
				this.buffer = new byte[0];

				try {
					do {

						socket.receive(packet);

						// Copies only the received bytes, starting at the packet offset, because
						// the packet array is 65507 bytes long whatever the datagram size.
						chunk = new byte[packet.getLength()];
						System.arraycopy(packet.getData(), packet.getOffset(),
								chunk, 0, packet.getLength());
						// append chunk to buffer
						byte[] joined = new byte[buffer.length + chunk.length];
						// Concatenates old buffer and new chunk: with a 3-byte buffer and a 2-byte
						// chunk, indices 0 to 2 come from buffer and 3 to 4 from chunk[0] and
						// chunk[1]. A zero-length first datagram leaves buffer empty, so the ETX
						// check below throws and the message is restarted.
						for (int i = 0; i < joined.length; i++) {
							joined[i] = (i < buffer.length) ? buffer[i]
									: chunk[i - buffer.length];
						}
						buffer = joined;

						// check if buffer ends with ETX ...
						if (buffer[buffer.length - 1] == Protocol.ETX
								.byteValue())
							noETXarrived = false;

					} while (noETXarrived);

					// Decodes with the platform default charset.
					String message = new String(buffer);

					// Keeps only the outermost braces, which strips the trailing ETX and any
					// framing bytes; a message with no '{' or '}', or with '}' before '{', makes
					// substring throw and is dropped by the catch below.
					message = message.substring(message.indexOf("{"),
							message.lastIndexOf("}") + 1);

					Gson gson = new Gson();
					JsonParser jsonParser = new JsonParser();

					// Parsing and re-serialising yields the compact JSON text that is logged and
					// then deserialised; malformed JSON or a value that is not an object throws
					// here.
					String json = jsonParser.parse(message)
							.getAsJsonObject().toString();

					window.appendLog("Incoming: "+ json + "\n");
					
					SETTCPUDPRSSBean obj = gson.fromJson(json, SETTCPUDPRSSBean.class);

					// Messages without a type, or with a type other than MATCH, are logged as
					// incoming but otherwise ignored.
					if (obj != null && obj.getType() != null) {
						if (obj.getType().equals("MATCH")) {
							// updateClock must come first, because updateScores copies pssBean's
							// clock into the match result.
							updateClock(obj);
							updateScores(obj);
							window.appendLog("Outgoing: "+ gson.toJson(pssBean) + "\n");
							// Only the first history entry is compared; each time its id differs
							// from the last one seen, the current matchResult is saved to file and
							// broadcast as a result document.
							if(pssBean.getHistory().size()>0){
								String lasthih = pssBean.getHistory().get(0).getId();
								if(!lasthih.equals(lastHistoryId)){
									lastHistoryId = lasthih;
									sendResultToServer(matchResult, matchId);
								}
							}
							// send it to client tcp clients and PSS Tatamidisplay:
							SetBroadcaster.publishMatch(pssBean);
							// resultText holds the message's decision, set through fillMatchResult
							// in updateScores, so this fires for the first message where both the
							// decision and the mapped winner are non-empty; a null value throws
							// and ends the pass.
							if (!resultSent && !matchResult.getResultText().equals("")
                                    && !matchResult.getWinner().equals("")) {
								// match is finished:
								resultSent = true;
								saveResult();
							}
						}
					}


				} catch (Exception e) {
					// Timeouts land here as well and only print their message; the loop then
					// checks the running flag and waits for the next message.
					System.out.println(e.getMessage());
				}

				// Checked after every pass, so stop takes effect once a message completes, a
				// receive times out or the closed socket makes receive fail.
				if (!running) {
					break;
				}

			} // end of while

		} // end of run

		/**
		 * Only flips the flag; it does not interrupt a blocking receive.
		 */
		public void stop() {
			System.out.println("Ext. PSS UDPClientIncommingMessage: Set the boolean flag to exit!");
			this.running = false;
		}
		
		public boolean isRunning(){
			return this.running;
		}
	} // innere Klasse UdpReceiver

	/**
	 * False when no receiver was ever created, because the NullPointerException is caught; after
	 * stop it reports false even while the thread is still inside receive.
	 */
	public boolean isReceiving() {
		try {
			return receiver.isRunning();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Stops the receiver and closes the socket; closing makes a pending receive throw a
	 * SocketException, so the thread reaches its flag check without waiting for the timeout.
	 */
	@Override
	public void refresh() {
		stopReceiving();
		closeSocket();

	}

	/**
	 * Copies the incoming clock unchanged; updateScores reads it back from pssBean.
	 */
	public void updateClock(SETTCPUDPRSSBean obj) {
		try {
			pssBean.setClock(obj.getClock());
		} catch (Exception e) {
		}
	}

	/**
	 * Merges one MATCH message into pssBean and rebuilds matchResult from it. Getters that throw
	 * fall back to round 1 and scores 0. A null winner, judge detail list or history list throws
	 * into the outer catch instead and skips every later step of the method, including the
	 * publish.
	 */
	public void updateScores(SETTCPUDPRSSBean obj) {
		try {
			int round = 1;
			try{
				round = obj.getActualRound();
			} catch (Exception e) {
			}

			int totalred = 0;
			try{
				totalred = obj.getScoreA();
			} catch (Exception e) {
			}

			int totalblue = 0;
			try{
				totalblue = obj.getScoreB();
			} catch (Exception e) {
			}

			// Maps the device's side letters to competitor numbers: "A" becomes "1" and "B"
			// becomes "2". Any other non-empty value reaches saveResult unchanged, where parsing
			// it as an int throws and the draw table is not updated.
			String winner = obj.getWinner();
			if (winner.equals("A"))
				winner = "1";
			if (winner.equals("B"))
				winner = "2";

			pssBean.setJudgeScores(obj.getJudgeScores());
			pssBean.setDuration(obj.getDuration());
			pssBean.setTotalRounds(obj.getTotalRounds());
			pssBean.setActualRound(obj.getActualRound());
			pssBean.setScoreA(totalred);
			pssBean.setScoreB(totalblue);

			// The result text is the red total, a colon and the blue total, so scores 5 and 3 give
			// "5:3". The decision becomes the result text that marks the match finished, and the
			// clock is stored both as clock and as time.
			fillMatchResult(totalred + ":" + totalblue, obj.getDecision(),
					"", winner, pssBean.getClock(), "" + round, pssBean.getClock());
			// Periods are rebuilt from scratch on every message, which also drops the zero round-1
			// period added by loadAthletes.
			matchResult.getPeriods()
					.clear();


			// each judge score is given as "red:blue"
			try {
				// Each detail entry with a round above 0 becomes one period; entries with round 0
				// or less are skipped. Every period carries the overall totals, not totals for its
				// round.
				if (obj.getJudgeScoresDetail().size() > 0) {
					for (int i = 0; i < obj.getJudgeScoresDetail().size(); i++) {
						JudgeScoresdetailsBean jsdb = obj.getJudgeScoresDetail().get(i);
						int scoreround = jsdb.getRound();

						if (scoreround > 0) {

							int j1red = 0;
							try {
								// Each judge string is split at ':' into red and blue; a missing,
								// null or non-numeric side stays 0, so "7:4" yields 7 and 4 while
								// "7" yields 7 and 0.
								j1red = Integer.parseInt(jsdb.getJudge1().split(":")[0]);
							} catch (Exception e2) {
							}
							int j1blue = 0;

							try {
								j1blue = Integer.parseInt(jsdb.getJudge1().split(":")[1]);
							} catch (Exception e2) {
							}
							int j2red = 0;

							try {
								j2red = Integer.parseInt(jsdb.getJudge2().split(":")[0]);
							} catch (Exception e2) {
							}
							int j2blue = 0;

							try {
								j2blue = Integer.parseInt(jsdb.getJudge2().split(":")[1]);
							} catch (Exception e2) {
							}
							int j3red = 0;

							try {
								j3red = Integer.parseInt(jsdb.getJudge3().split(":")[0]);
							} catch (Exception e2) {
							}
							int j3blue = 0;

							try {
								j3blue = Integer.parseInt(jsdb.getJudge3().split(":")[1]);
							} catch (Exception e2) {
							}
							int j4red = 0;

							try {
								j4red = Integer.parseInt(jsdb.getJudge4().split(":")[0]);
							} catch (Exception e2) {
							}
							int j4blue = 0;

							try {
								j4blue = Integer.parseInt(jsdb.getJudge4().split(":")[1]);
							} catch (Exception e2) {
							}
							int j5red = 0;

							try {
								j5red = Integer.parseInt(jsdb.getJudge5().split(":")[0]);
							} catch (Exception e2) {
							}
							int j5blue = 0;

							try {
								j5blue = Integer.parseInt(jsdb.getJudge5().split(":")[1]);
							} catch (Exception e2) {
							}

							// Add new Period:
							addJudgePeriod(
									jsdb.getRound(),
									"" + jsdb.getRound(),
									athlete1.getRegistrationNumber(),
									athlete2.getRegistrationNumber(), totalred,
									totalblue, j1red, j2red, j3red, j4red, j5red,
									j1blue, j2blue, j3blue, j4blue, j5blue);
						}

					}
				}
			} catch (Exception e) {
			}
			// Both lists are shallow-cloned, so pssBean holds its own lists but shares their
			// element objects with the message bean.
			pssBean.setJudgeScoresDetail((ArrayList) obj.getJudgeScoresDetail()
					.clone());
			pssBean.setHistory((ArrayList) obj.getHistory().clone());

			pssBean.setDecision(obj.getDecision());

			// Send Message to external TCP Server
			SetBroadcaster.publishMatch(pssBean);

		} catch (Exception e) {
		}

	}


	/**
	 * Runs once per match, from the receiver thread. The result is stored as scoreA, a dash and
	 * scoreB, for example "12-7", which is the dash form updateDrawTable parses. winnerBy takes
	 * the decision text, and a winner that is not a number throws here, so the draw table is left
	 * unchanged.
	 */
	public void saveResult(){
        try {
            MatchXmlStore.saveInBackground(matchResult, false);
			matchInfo.setResult(pssBean.getScoreA() + "-" + pssBean.getScoreB());
			matchInfo.setWinnerBy(matchResult.getResultText());
			matchInfo.setWinner(Integer.parseInt(matchResult.getWinner()));

			updateDrawTable();

		} catch (Exception e) {
		}
	}


	/**
	 * Loads the two competitors for matchId from the query class that matches the table type: 3
	 * and 4 pool results, 0 and 1 draw results, 6 consolation pool, 5 double elimination, 7 point
	 * list. The category's team flag "t" chooses the team variant over the individual one. The
	 * list is then padded with blank Athletes to at least two entries, and the pair is swapped
	 * when the first has sort order 2 or the second sort order 1, so athlete1 becomes the red side
	 * of later periods.
	 */
	public void loadAthletes() {
        ArrayList<Athlete> athletes = null;

        try {
            if (matchInfo.getTableType() == 3 || matchInfo.getTableType() == 4) {
                if (category.getTeam().equals("t")) {
                    athletes = PoolResultQueries.loadTeamAthletes(matchId);
                } else {
                    athletes = PoolResultQueries.loadIndividualAthletes(matchId);
                }
            }

            if (matchInfo.getTableType() == 0 || matchInfo.getTableType() == 1) {
                if (category.getTeam().equals("t")) {
                    athletes = ResultQueries2.loadTeamsByMatch(matchId);
                } else {
                    athletes = ResultQueries2.loadIndividualsByMatch(matchId);
                }
            }

            if (matchInfo.getTableType() == 6) {
                if (category.getTeam().equals("t")) {
                    athletes = ConsolationPoolDao.getTeamAthletes(matchId);
                } else {
                    athletes = ConsolationPoolDao.getSingleAthletes(matchId);
                }

                // the athlete with sort order 1 comes first
                if(athletes.size() > 1){
                    if((athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)){
                        Collections.swap(athletes,0,1);
                    }
                }
				// Table type 6 is reduced to exactly two entries: blank Athletes fill missing
				// places and any further entries are dropped.
				Athlete ath1 = new Athlete();
                if (athletes.size() > 0) {
					ath1 = athletes.get(0);
				}
				Athlete ath2 = new Athlete();
                if (athletes.size() > 1) {
					ath2 = athletes.get(1);
				}
					athletes.clear();
                athletes.add(ath1);
                athletes.add(ath2);
            }

            if (matchInfo.getTableType() == 5) {
                if (category.getTeam().equals("t")) {
                    athletes = DoubleEliminationDao.loadTeamParticipants(matchId);
                } else {
                    athletes = DoubleEliminationDao.loadSingleParticipants(matchId);
                }
            }
            if (matchInfo.getTableType() == 7) {
                if (category.getTeam().equals("t")) {
                    athletes = PointListDb.getMatchTeamSingle(matchId);
                } else {
                    athletes = PointListDb.getMatchAthleteSingle(matchId);
                }
            }
            // Padding for the other table types; afterwards the list holds at least two entries.
            if (athletes.size() == 1) {
                athletes.add(new Athlete());
            }
            if (athletes.size() == 0) {
                athletes.add(new Athlete());
                athletes.add(new Athlete());
            }
            // Same swap rule as above, for example sort orders 2 and 1 become 1 and 2.
            if (athletes.size() > 1) {
                if ((athletes.get(0).getSortOrder() == 2 || athletes.get(1).getSortOrder() == 1)) {
                    Collections.swap(athletes, 0, 1);
                }
            }
        } catch (Exception e) {
        }
        

        // Red and blue come from list positions 0 and 1 after padding and swapping.
        athlete1 = athletes.get(0);
        athlete2 = athletes.get(1);
        
        // Club and nation are looked up only for athletes with a registration number above 0;
        // otherwise they stay null and are broadcast as null.
        if(athlete1.getRegistrationNumber()>0){
        	club1 = ClubQueries.findClubByNumber(athlete1.getClubNumber());
        }
        if(athlete2.getRegistrationNumber()>0){
        	club2 = ClubQueries.findClubByNumber(athlete2.getClubNumber());
        	}

        if(athlete1.getRegistrationNumber()>0){
        	nation1 = NationDao.findNationById(club1.getNationId());
        	}
        if(athlete2.getRegistrationNumber()>0){
        	nation2 = NationDao.findNationById(club2.getNationId());
        	}
        
        // Seven zeroed judge score pairs, separated by ';', form the starting judge-score string.
        String judgescores = "0:0;0:0;0:0;0:0;0:0;0:0;0:0";
		// Broadcasts the starting state before any device message arrives, then seeds matchResult
		// with empty result fields, clock 0:00, round 1 and one zero period for both competitors.
		broadcastMatchInfo(athlete1, athlete2, club1, club2, nation1, nation2, category, 0, 0, "0:00", 3, 1, judgescores, "", "", 0, 0, "", "");

		fillMatchResult("", "", "", "", "0:00", "1", "0:00");
		addJudgePeriod(1, "1", athlete1.getRegistrationNumber(),
				athlete2.getRegistrationNumber(), 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0);
	}

	/**
	 * Forwards the athletes, clubs, nations, category and judgescores to SetBroadcaster together
	 * with matchId and pssBean. The score, time, round, penalty, team score and advantage
	 * arguments are not forwarded; fixed starting values (0, "0:00", 3 rounds, round 1, empty
	 * texts) are sent instead.
	 */
	public void broadcastMatchInfo(Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2,
			CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, String penaltya, String penaltyb,
			int teamscorea, int teamscoreb, String advantagea, String advantageb) {

		// Send Message to external TCP Server
		SetBroadcaster.sendMatch(matchId, ath1, ath2, club1, club2, nat1, nat2, cat, 0, 0, "0:00", 3, 1, judgescores, "", "", 0, 0, "", "", pssBean);
	}
	
	/**
	 * Derives matchId from table type, category and match; for table type 7 it is replaced by the
	 * doubled encoding built from category number, pool, table type and field position.
	 */
	public void initMatchId(){
        matchId = MatchIdCodec.buildMatchIdFromCategory(matchInfo.getTableType(), category, matchInfo);
        if (matchInfo.getTableType() == 7) {
            matchId = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), matchInfo.getPool(), matchInfo.getTableType(), matchInfo.getFieldPos(), 5);
        }
	}
	
	// Ergebnisdaten des Kampfes füllen
	public void fillMatchResult(String result, String resulttext, String resulttype,
					   String winner, String clock, String round, String time){
		// Overwrites every listed field on each call, so the result reflects only the latest
		// message; datetime is the moment of this call, warning is always "1", and advantage and
		// the vr fields are always empty.
		matchResult.setMatchId(matchId);
		matchResult.setResult(result);
		matchResult.setResultText(resulttext);
		matchResult.setResultType(resulttype);
		matchResult.setWinner(winner);
		matchResult.setTotalMatchWarning("1");
		matchResult.setClock(clock);
		matchResult.setDatetime(DateUtils.currentDateTimeMillis());
		matchResult.setAdvantage("");
		matchResult.setRound(round);
		matchResult.setTime(time);

		// The total match time is computed from the history already held by matchResult, not from
		// the message's history.
		matchResult.setTotalMatchTime(SetBroadcaster.computeDuration(matchResult.getHistory()));
		matchResult.setVr1("");
		matchResult.setVr2("");
	}


	/**
	 * Appends one period holding competitor 1 labelled RED and competitor 2 labelled BLUE, each
	 * with its id, total score and five judge scores; the int scores passed by callers are widened
	 * to float.
	 */
	public void addJudgePeriod(int round, String number, int akanr, int aonr, float akatotalscore, float aototalscore, 
			float j1aka, float j2aka, float j3aka, float j4aka, float j5aka, float j1ao, float j2ao, float j3ao, float j4ao, float j5ao) {

        PeriodInfo period = new PeriodInfo();
        matchResult.getPeriods().add(period);
        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
        CompetitorMatchInfo mciao = new CompetitorMatchInfo();
        // Keys 1 and 2 match the numbers set on the two competitors below.
        period.getCompetitors().put(1, mciaka);
        period.getCompetitors().put(2, mciao);

        period.setNumber(number);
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

    }
	
	/**
	 * Writes the saved result into the draw view for the match's table type: 6 repechage, 3 and 4
	 * pool winner, 0 and 1 draw tables, 5 double elimination. Each branch loads the frame, checks
	 * its class and, in all but the double elimination branch, its title. It then finds the red
	 * and blue slots from the field position, sets points, win type and winner there, and closes
	 * the frame.
	 */
	public void updateDrawTable(){
		
		  int tabletype = matchInfo.getTableType();
		  int pool = matchInfo.getPool();
		  
		  // TROST-POOL
		  if(tabletype == 6){
			  // With more than one consolation pool in the category, pools above 1 use the second
			  // id and all others the first; an empty id list throws out of this method into
			  // saveResult's catch.
			  ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(category, EventData.getInstance().getNumber());
			  Long id = trostids.get(0);
			  if(trostids.size()>1 && pool > 1){
				  id = trostids.get(1);
			  }
		      ScrollDesktopFrame frame = RepechageLoader.loadFrame(id+"", DrawOptionFormatter.currentDrawOption(), false);
		     
		      // Writing happens only when the loaded frame's title is the translated repechage
		      // title followed by the category name.
		      if(frame.getTitle().equals(Translator.translate("draw.repecharge") + " - " + category.getCategoryName())){
		    	 
		    	  if(frame instanceof RepechageFrame){
		    	 
		    		  	// Red is the slot at field position minus 1 and blue the slot at the field
		    		  	// position, both in the match's pool; for field position 0 both use
		    		  	// position 0, red in pool 2 and blue in pool 1.
		    		  	int[] akacoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos()-1, matchInfo.getPool());
		    		  	int[] aocoordinates =  ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos(), matchInfo.getPool());
		    		  	if(matchInfo.getFieldPos() == 0){
		    		  		akacoordinates = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos(), 2);
			    		  	aocoordinates =  ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos(), 1);
		    		  	}
		    		  
		    		  	// Punkte setzen:
				      	if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
			        		  // The result must contain a dash after its first character; "12-7"
			        		  // gives 12 and 7, "12-x" keeps blue at 0, and "x-7" keeps both at 0,
			        		  // because parsing stops at the first exception.
			        		  int akapoints = 0;
			        		  int aopoints = 0;
			        		  try{
			        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
			        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
			        		  }catch(NumberFormatException nfe){
			        			  
			        		  }
			        		  ((RepechageFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
			        	  }
					      
					      // Disziplin
					      try{
					  			// The win type is the first entry from the win types returned by
					  			// get(4) whose translated short title equals winnerBy; it is
					  			// marked at the winner's slot, and nothing is marked when the
					  			// winner is neither 1 nor 2.
					  			if(!matchInfo.getWinnerBy().trim().equals("")){
									for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
										if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
											int winid = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
											
											if(matchInfo.getWinner()==1){
												((RepechageFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], winid);
											}
											if(matchInfo.getWinner()==2){
												((RepechageFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], winid);
											}
											break;
										}
									}
					  			}
				        } catch(Exception e){
				  			e.printStackTrace();
				  		}	
					      
				      // Winner 1 marks the red slot and winner 2 the blue slot; any other value
				      // marks none.
				      if(matchInfo.getWinner()==1){
				    	  ((RepechageFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((RepechageFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }

					  ((RepechageFrame)frame).closeWindow();
				      } 
		      }
		   
		  } 
		  
		  
		  
		  
		  // POOL-WINNER
		  if(tabletype == 3 || tabletype == 4){
			  
			  // Only the first pool sheet is loaded, and writing requires its title to end with "
			  // 1/1".
			  ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
		      if(frame.getTitle().equals(Translator.translate("poolwinner.head") + " - " + category.getCategoryName() + " 1/1")){

		    	  if(frame instanceof PoolWinnerWindow2){
		    		  	// The slot index is the field position offset by 32, with red one above
		    		  	// blue: field position 34 gives red 3 and blue 2.
		    		  	int[] akacoordinates = ((PoolWinnerWindow2)frame).getPanel().getPartnerCoords(matchInfo.getFieldPos()+1-32);
		    		  	int[] aocoordinates =  ((PoolWinnerWindow2)frame).getPanel().getPartnerCoords(matchInfo.getFieldPos()-32);
		    		  // Punkte setzen:
		        	  if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
		        		  int akapoints = 0;
		        		  int aopoints = 0;
		        		  try{
		        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
		        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
		        		  }catch(NumberFormatException nfe){

		        		  }
		        		  ((PoolWinnerWindow2)frame).getPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
		        	  }
				      
				      // Disziplin
				      try{
				  			if(!matchInfo.getWinnerBy().trim().equals("")){
								for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
									if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
										int id = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
										
										if(matchInfo.getWinner()==1){
											((PoolWinnerWindow2)frame).getPanel().setWintypeAtPoint(akacoordinates[0], akacoordinates[1], id);
										}
										if(matchInfo.getWinner()==2){
											((PoolWinnerWindow2)frame).getPanel().setWintypeAtPoint(aocoordinates[0], aocoordinates[1], id);
										}
										break;
									}
								}
				  			}
			        } catch(Exception e){
			  			e.printStackTrace();
			  		}	
				      
				      if(matchInfo.getWinner()==1){
				    	  ((PoolWinnerWindow2)frame).getPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((PoolWinnerWindow2)frame).getPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }
				      
				      ((PoolWinnerWindow2)frame).closeWindow();

		    	  }

		    	  if(frame instanceof PoolWinnerFrame){
		    		  	// This frame class takes the raw field position, with red one above blue:
		    		  	// field position 5 gives red 6 and blue 5.
		    		  	int[] akacoordinates = ((PoolWinnerFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos()+1);
		    		  	int[] aocoordinates =  ((PoolWinnerFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos());
		    		  // Punkte setzen:
		        	  if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
		        		  int akapoints = 0;
		        		  int aopoints = 0;
		        		  try{
		        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
		        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
		        		  }catch(NumberFormatException nfe){

		        		  }
		        		  ((PoolWinnerFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
		        	  }
				      
				      // Disziplin
				      try{
				  			if(!matchInfo.getWinnerBy().trim().equals("")){
								for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
									if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
										int id = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
										
										if(matchInfo.getWinner()==1){
											((PoolWinnerFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
										}
										if(matchInfo.getWinner()==2){
											((PoolWinnerFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
										}
										break;
									}
								}
				  			}
			        } catch(Exception e){
			  			e.printStackTrace();
			  		}	
				      
				      if(matchInfo.getWinner()==1){
				    	  ((PoolWinnerFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((PoolWinnerFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }
				      
				      ((PoolWinnerFrame)frame).closeWindow();
		    	  }
		      }
			  
		  } 
		  
		  
		  
		  // !!! DRAW-TABLES
		  if(tabletype == 0 || tabletype == 1){


		      // The pool count is needed both to build the pool table and to match its title, so
		      // pool 2 of 4 expects the title to end with " 2/4".
		      int countPool = ResultQueries2.countPools(category, EventData.getInstance().getNumber());
		
		      ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, pool+"", countPool);
			  if(frame.getTitle().equals(Translator.translate("draw.write") + " - " + category.getCategoryName() + " " + pool + "/" + countPool)){
		    	  
		    	  if(frame instanceof DrawFrame){
		    		  	// Same offset of 32 as the pool-winner sheet.
		    		  	int[] akacoordinates = ((DrawFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos()+1-32);
		    		  	int[] aocoordinates =  ((DrawFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos()-32);
		    		  // Punkte setzen:
		        	  if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
		        		  int akapoints = 0;
		        		  int aopoints = 0;
		        		  try{
		        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
		        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
		        		  }catch(NumberFormatException nfe){

		        		  }
		        		  ((DrawFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
		        	  }
				      
				      // Disziplin
				      try{
				  			if(!matchInfo.getWinnerBy().trim().equals("")){
								for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
									if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
										int id = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
										
										if(matchInfo.getWinner()==1){
											((DrawFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
										}
										if(matchInfo.getWinner()==2){
											((DrawFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
										}
										break;
									}
								}
				  			}
			        } catch(Exception e){
			  			e.printStackTrace();
			  		}	
				      
				      if(matchInfo.getWinner()==1){
				    	  ((DrawFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((DrawFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }
				      
				      ((DrawFrame)frame).closeFrame();
		    	  }
		    	  
		    	  if(frame instanceof DrawWriteFrame){
		    		  	// Raw field position, as for PoolWinnerFrame.
		    		  	int[] akacoordinates = ((DrawWriteFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos()+1);
		    		  	int[] aocoordinates =  ((DrawWriteFrame)frame).getDrawPanel().getPartnerCoords(matchInfo.getFieldPos());
		    		  // Punkte setzen:
		        	  if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
		        		  int akapoints = 0;
		        		  int aopoints = 0;
		        		  try{
		        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
		        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
		        		  }catch(NumberFormatException nfe){

		        		  }
		        		  ((DrawWriteFrame)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
		        	  }
				      
				      // Disziplin
				      try{
				  			if(!matchInfo.getWinnerBy().trim().equals("")){
								for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
									if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
										int id = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
										
										if(matchInfo.getWinner()==1){
											((DrawWriteFrame)frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
										}
										if(matchInfo.getWinner()==2){
											((DrawWriteFrame)frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
										}
										break;
									}
								}
				  			}
			        } catch(Exception e){
			  			e.printStackTrace();
			  		}	
				      
				      if(matchInfo.getWinner()==1){
				    	  ((DrawWriteFrame)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((DrawWriteFrame)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }
				      
				      ((DrawWriteFrame)frame).closeWindow();
		    	  } 
		      }
		  }
		  
		  // Doppel-K.O.
		  if(tabletype == 5){
			  // Double elimination has no title check; any loaded DoubleEliminationWindow is
			  // written.
			  int countPool = DoubleEliminationDao.loadPools(category, EventData.getInstance().getNumber()).size();
			  ScrollDesktopFrame frame = BracketBuilder.showBracket(category.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, pool+"", countPool);
		      
			  if(frame instanceof DoubleEliminationWindow){
		    		  	// Raw field position, with red one above blue.
		    		  	int[] akacoordinates = ((DoubleEliminationWindow)frame).getDrawPanel().getPartnerCoordinates(matchInfo.getFieldPos()+1);
		    		  	int[] aocoordinates =  ((DoubleEliminationWindow)frame).getDrawPanel().getPartnerCoordinates(matchInfo.getFieldPos());
		    		  // Punkte setzen:
		        	  if(matchInfo.getResult()!=null && !matchInfo.getResult().equals("") && matchInfo.getResult().indexOf("-") > 0){
		        		  int akapoints = 0;
		        		  int aopoints = 0;
		        		  try{
		        			  akapoints = Integer.parseInt(matchInfo.getResult().split("-")[0]);
		        			  aopoints = Integer.parseInt(matchInfo.getResult().split("-")[1]);
		        		  }catch(NumberFormatException nfe){
		        		  
		        		  }
		        		  ((DoubleEliminationWindow)frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
		        	  }
				      
				      // Disziplin
				      try{
				  			if(!matchInfo.getWinnerBy().trim().equals("")){
								for(int idx = 0; idx < MainFrame.getInstance().getWinTypes().get(4).size(); idx++){
									if(matchInfo.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(4).get(idx).getShortTitle()))){
										int id = MainFrame.getInstance().getWinTypes().get(4).get(idx).getId();
										
										if(matchInfo.getWinner()==1){
											((DoubleEliminationWindow)frame).getDrawPanel().setWinTypeAt(akacoordinates[0], akacoordinates[1], id);
										}
										if(matchInfo.getWinner()==2){
											((DoubleEliminationWindow)frame).getDrawPanel().setWinTypeAt(aocoordinates[0], aocoordinates[1], id);
										}
										break;
									}
								}
				  			}
			        } catch(Exception e){
			  			e.printStackTrace();
			  		}	
				      
				      if(matchInfo.getWinner()==1){
				    	  ((DoubleEliminationWindow)frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0,0);
				      }	else if(matchInfo.getWinner()==2){
				    	  ((DoubleEliminationWindow)frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0,0);
				      }
				      
				      ((DoubleEliminationWindow)frame).closeWindow();

		    	  }
		  }
		  

	}
	
	
	
	
	/**
	 * Always writes the result to a file under the match id. Only when the SET TCP server or the
	 * UDP sender is running is it also compacted to XML, wrapped in a bean of type
	 * MATCHRESULTBEAN, serialised with Gson and broadcast to the tatami number parsed from the
	 * monitor name.
	 */
	public static void sendResultToServer(MatchData matchData, String matchid){
        Document document = matchData.toDocument(false);
        matchData.saveToFile(document, matchid);
        if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()){
        	  document = matchData.toDocument(false);
              String xmlcompact = matchData.toCompactString(document);
              SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
              settcpbean.setMatchid(matchid);
              settcpbean.setType("MATCHRESULTBEAN");
              // The compact XML travels in the category field of the bean.
              settcpbean.setCategory(xmlcompact);

              // Convert the Java object to a JSON string
              Gson gson = new GsonBuilder().create();
  			String jsonstring = gson.toJson(settcpbean);

  			MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
        }
      }

}
