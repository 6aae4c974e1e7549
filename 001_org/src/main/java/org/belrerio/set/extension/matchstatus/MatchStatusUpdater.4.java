package org.belrerio.set.extension.matchstatus;

import static org.belrerio.set.constants.SetConstants.MATCH_STATES;

import org.belrerio.set.match.MatchData;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;

// Handles the start-match notification: for each display type it reads the
// current match, sets its schedule status and sends the new status to the set
// server.
public class MatchStatusUpdater {

	// ///////////////////////////////////
	// beim Start Match
	// ///////////////////////////////////
	public static void notifyStartMatch(int event, String message, MatchData mrb,
			String pptype) {

		// pptype and message must not be null. Both are dereferenced outside any try, so a null
		// throws to the caller. The type checks are separate ifs, not else-ifs, but every literal
		// differs, so at most one block runs per call.
		if (pptype.equals("wkf")) {
			// This matches "START MATCH" anywhere in the message in any letter case, e.g. "Start
			// match 12". The phrase has no letter i, so upper-casing in the default locale cannot
			// change the result.
			if (message.toUpperCase().indexOf("START MATCH") > -1) {
				// Any exception from the panel lookups or the database call is caught here and
				// dropped. The caller never sees a failure, and nothing is sent.
				try {
					String matchid = MainFrame.getInstance().getAnzeigeControlPanel()
							.getAnzeigeSmall().getMatchid();
					// The start status is also in the excluded list below. A second start for a
					// match already at this status therefore updates no row and sends nothing.
					String selstatus = MATCH_STATES[5];
					// states that are not overwritten by the start status
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					// An absent or empty match id on the small display means nothing is loaded,
					// and the call then does nothing.
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						// Only positive match numbers are written and sent. The number travels as
						// a decimal string to both the database and the broadcast, e.g. 17 becomes
						// "17".
						if (matchnumber > 0) {
							// Only a changed row leads to a broadcast, i.e. one whose stored
							// status was not one of the three excluded states.
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							// The status is written before the send. It stays written if the send
							// throws, and that failure is swallowed here.
							try {
								if (rownsupdated > 0) {
									// Tatami 1 is the fallback whenever the monitor name cannot be
									// parsed into a number.
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}

		// Same steps as the wkf block, reading the "is" control panel, with the same exclusion
		// list and the same send-only-on-update rule.
		if (pptype.equals("is")) {
			if (message.toUpperCase().indexOf("START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getAnzeigeControlPanelIs()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}

		// Same steps as the wkf block, reading the generic control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("generic")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelGeneric()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the itf control panel. A status is sent only when a
		// row was updated.
		if (pptype.equals("itf")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelItf()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the wako control panel. A status is sent only when
		// a row was updated.
		if (pptype.equals("wako")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelWako()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the ksisas control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("ksisas")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKsisas()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the kyokushin control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("kyokushin")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKyokushin()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the itfps control panel. A status is sent only when
		// a row was updated.
		if (pptype.equals("itfps")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelItfps()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the jjfs control panel. A status is sent only when
		// a row was updated.
		if (pptype.equals("jjfs")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelJjfs()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the sanda control panel. A status is sent only when
		// a row was updated.
		if (pptype.equals("sanda")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelSanda()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the contactjj control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("contactjj")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelContactjj()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the boxing control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("boxing")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelBoxing()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the sambo control panel. A status is sent only when
		// a row was updated.
		if (pptype.equals("sambo")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelSambo()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the kurash control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("kurash")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKurash()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// This block differs from the others: the database row count is ignored, so the broadcast
		// does not depend on the update.
		if (pptype.equals("judo")) {
            
            if (message.toUpperCase().indexOf("START MATCH") > -1) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = MATCH_STATES[5];
                    String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
                            + MATCH_STATES[7] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // the status is sent whether or not a row was updated
                            MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            // A repeated start for a match already at this status, or already
                            // finished, still sends the start status again each time. The stored
                            // status itself is left as it was.
                            try {
                                int tat = 1;
                                try {
                                    tat = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                }
                                catch (Exception e) {
                                    tat = 1;
                                }
                                SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
                catch (Exception e) {
                }
            }
		}
		// Same steps as the wkf block, reading the kabaddi control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("kabaddi")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelKabaddi()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the wakolc control panel. A status is sent only
		// when a row was updated.
		if (pptype.equals("wakolc")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelWakolc()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the uww control panel. A status is sent only when a
		// row was updated.
		if (pptype.equals("uww")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelUww()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
		// Same steps as the wkf block, reading the bjj control panel. A status is sent only when a
		// row was updated.
		if (pptype.equals("bjj")) {
			if (message.toUpperCase()
					.indexOf(
							"START MATCH") > -1) {
				try {
					String matchid = MainFrame.getInstance().getControlPanelBjj()
							.getAnzeigeSmall().getMatchid();
					String selstatus = MATCH_STATES[5];
					String notin = "'" + MATCH_STATES[5] + "','" + MATCH_STATES[6] + "','"
							+ MATCH_STATES[7] + "'";
					if (matchid != null && !matchid.equals("")) {
						int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
						if (matchnumber > 0) {
							int rownsupdated = MatchCallingDb.setScheduleStatusIfNotIn(selstatus,
									"" + matchnumber, notin);
							try {
								if (rownsupdated > 0) {
									int tat = 1;
									try {
										tat = TatamiParser
												.parseTatamiNumber(AppSettings.getMonitorName());
									}
									catch (Exception e) {
										tat = 1;
									}
									SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tat);
								}
							}
							catch (Exception e) {
							}
						}
					}
				}
				catch (Exception e) {
				}
			}
		}
	}

}
