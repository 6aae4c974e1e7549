package org.belrerio.set.extension.matchstatus;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.W.settings.AppSettings;

/** Writes match status updates to DB based on events and broadcasts them. */
public class MatchStatusUpdater {

    /**
     * Turns a scoreboard event into a schedule status write and a broadcast for the current match.
     * ppType picks the scoreboard type and event is one of that type's codes; any other pair does
     * nothing. The message and matchData arguments are not read here. Nothing is thrown to the
     * caller: every failure after the type check is swallowed, so the caller's event handling goes
     * on unchanged.
     */
    public static void updateStatusForEvent(int event, String message, MatchData matchData, String ppType) {
        // ppType is compared case-sensitively, so "WKF" matches no branch. A null ppType throws
        // NullPointerException here, before any try block. The branches are separate ifs, but the
        // type strings are distinct, so at most one runs per call.
        if (ppType.equals("wkf")) {
            // Event codes belong to each scoreboard type and are not shared. 135 triggers this
            // branch only when ppType is "wkf"; for "generic" the same 135 is matched separately,
            // and for other types it is ignored.
            if (event == 135 || event == 136 || event == 154) {
                // This outer catch also covers the MainFrame lookup chain. If the panel or its
                // small display is not available, the whole update is skipped with no trace.
                try {
                    // The match id is read from the panel's small display at the moment of the
                    // event, not from the matchData argument. Whatever match that display shows is
                    // the one that gets updated.
                    String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();
                    // The same state is used twice: bare as the value to write, and wrapped in
                    // single quotes as the notin argument. If the state is changed, change both
                    // lines together, or the target and the exclusion will disagree.
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    // A null or empty match id means no match is loaded, so there is no DB call
                    // and no broadcast.
                    if (matchid != null && !matchid.equals("")) {
                        // The string id is resolved to the numeric schedule match number. Only
                        // positive results are used below.
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        // Zero or a negative number is treated as unresolved, so the DB is never
                        // called for it.
                        if (matchnumber > 0) {
                            // The row count returned here is what gates the broadcast. The match
                            // number goes in as its decimal string, for example 42 becomes "42".
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            // By the time this block runs, the DB write has already been made. If
                            // the broadcast fails here, it is not retried, and the stored status
                            // stays as written.
                            try {
                                // The broadcast is sent only when the call reports at least one
                                // changed row. When it reports 0, for example on a repeat of the
                                // same event, listeners hear nothing.
                                if (rownsupdated > 0) {
                                    // Parse tatami number from monitor name
                                    int tatami = 1;
                                    try {
                                        // If the monitor name gives no parsable tatami number, or
                                        // the parser throws, the broadcast goes to tatami 1
                                        // instead of being dropped.
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1; // fallback
                                    }
                                    // The same state that was just written is sent, so what is
                                    // stored and what is broadcast cannot differ.
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // "is" reads from getAnzControlPanelIs, not the WKF panel, so its match id is independent
        // of the wkf branch.
        if (ppType.equals("is")) {
            // 159 and 160 are this type's codes only. 160 is also a judo code below, and there it
            // drives a separate path.
            if (event == 159 || event == 160) {
                try {
                    String matchid = MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // "generic" shares 135 with "wkf" and 134 with "kabaddi". ppType alone decides which panel
        // is read.
        if (ppType.equals("generic")) {
            if (event == 134 || event == 135) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // "itf", "ksisas", "sanda", "boxing" and "wakolc" all use 155/156. Each reads its own
        // panel, so a code never crosses types.
        if (ppType.equals("itf")) {
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (ppType.equals("wako")) {
            // "wako", "itfps", "contactjj" and "bjj" share 152/153. Only ppType separates them.
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // Same shape as the itf branch, but it reads the Ksisas panel. Any change to the gating
        // must be repeated in every branch, because none of them share code.
        if (ppType.equals("ksisas")) {
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("kyokushin")) {
            // "kyokushin", "jjfs", "kurash" and "judo" use 123/124. Judo alone adds a third code
            // and skips the row-count gate.
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("itfps")) {
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("jjfs")) {
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // Identical gating to the other 155/156 types. The match id comes from the Sanda panel.
        if (ppType.equals("sanda")) {
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("contactjj")) {
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("boxing")) {
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // "sambo" and "uww" share 169/170. uww also accepts 209.
        if (ppType.equals("sambo")) {
            if (event == 169 || event == 170) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("kurash")) {
            if (event == 123 || event == 124) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // Judo is the one branch whose broadcast does not depend on the DB result; see below.
        if (ppType.equals("judo")) {
            // 160 is accepted here in addition to 123/124, which the other branches on those codes
            // do not accept.
            if (event == 123 || event == 124 || event == 160) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            // Judo broadcasts the status whether or not a row was updated
                            org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            // The update's return value is discarded. Every qualifying judo event
                            // broadcasts the state, even when the DB reports no changed row, so
                            // repeated events produce repeated broadcasts.
                            try {
                                int tatami = 1;
                                try {
                                    tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                } catch (Exception e) {
                                    tatami = 1;
                                }
                                // This sends the state even if the DB write above changed nothing.
                                // A failure here is swallowed like the others.
                                org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // Only kabaddi accepts 237, on top of the 134/135 it shares with generic.
        if (ppType.equals("kabaddi")) {
            // 237 goes through the same row-count gate as 134 and 135.
            if (event == 134 || event == 135 || event == 237) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        if (ppType.equals("wakolc")) {
            if (event == 155 || event == 156) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // The "uww" type reads its match id from getControlPanelFila. The panel getter's name and
        // the type string differ, so search by both when tracing this path.
        if (ppType.equals("uww")) {
            // 209 is accepted only for uww. It is gated on the row count like the other codes.
            if (event == 169 || event == 170 || event == 209) {
                try {
                    // If this panel is absent, the outer catch ends the branch silently.
                    String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        
        // The last branch. A ppType that matches none of the strings above falls through, and the
        // method returns having done nothing.
        if (ppType.equals("bjj")) {
            if (event == 152 || event == 153) {
                try {
                    String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getMatchid();
                    String selstatus = AppConstants.MATCH_STATES[6];
                    String notin = "'" + AppConstants.MATCH_STATES[6] + "'";
                    if (matchid != null && !matchid.equals("")) {
                        int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
                        if (matchnumber > 0) {
                            int rownsupdated = org.belrerio.set.db.category.MatchCallingDb.setScheduleStatusIfNotIn(selstatus, "" + matchnumber, notin);
                            try {
                                if (rownsupdated > 0) {
                                    int tatami = 1;
                                    try {
                                        tatami = org.belrerio.set.tatami.TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
                                    } catch (Exception e) {
                                        tatami = 1;
                                    }
                                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatchStatus("" + matchnumber, selstatus, tatami);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
