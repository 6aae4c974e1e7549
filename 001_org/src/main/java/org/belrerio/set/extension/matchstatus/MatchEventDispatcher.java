/*
 * Turns numbered match events for the "wkf" panel type into side effects: technique detection
 * requests, serial animations when the serial-animation setting equals "true", and JSON status
 * messages sent to connected clients. Both methods do nothing unless the small display of the
 * control panel holds a non-empty match id. Every status message takes one path: a
 * SETTCPUDPRSSBean gets the match area parsed from the monitor name, a type string and optional
 * type info, Gson serializes it, and sendToSetClients receives the JSON together with that match
 * area. dispatchBasicEvent handles only the status-message events of dispatchEvent, with the same
 * logic.
 */
package org.belrerio.set.extension.matchstatus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.belrerio.set.match.MatchData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.serialinterface.SerialAnimationPlayer;
import org.belrerio.set.extension.serialinterface.TechniqueDetectionRequest;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.tatami.TatamiParser;

/**
 * Diese Klasse wertet Kampfereignisse aus und sendet Techniken, serielle Animationen und Statusmeldungen.
 */
public class MatchEventDispatcher {

    /**
     * Compares the event code with each handled value in a chain of independent if statements.
     * Because the values all differ, at most one block runs per call, and unlisted codes pass
     * through with no effect. The match id is read from the control panel on every call.
     */
    public static void dispatchEvent(int event, String message, MatchData mrb, String pptype) {

        // Any pptype other than "wkf" leaves the method without effect, and a null pptype throws
        // here.
        if (pptype.equals("wkf")) {

            // A null or empty match id skips every block below, status messages included, because
            // the technique requests pass this id on.
            if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid() != null
                    && !MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) {

                // Verarbeitung der Techniken
                String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid();

                // Events 99 to 101 and 102 to 104 form two groups of three. The first group passes
                // "1" as the third constructor argument with technique ids ending in "_1". The
                // second group passes "2" with the same ids minus that suffix. Within each group
                // the fourth argument runs "1", "2", "3".
                if (event == 99) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC1_1");
                    techids.add("TEC2_1");
                    // The remaining arguments are the same for all six requests: null first, "0"
                    // and "0" after the two numeric strings, and false last.
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "1", "1", "0", "0", techids, false);
                }

                if (event == 100) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC3A_1");
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "1", "2", "0", "0", techids, false);
                }

                if (event == 101) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC7A_1");
                    techids.add("TEC8_1");
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "1", "3", "0", "0", techids, false);
                }

                // Serielle Animation bei Waza
                if (event == 9 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    // Events 9 to 16 each play an image sequence from images/tech_complete with
                    // the same arguments 3 and 1000. Only 12 and 16 use the name ending in 1. The
                    // setting must equal "true" exactly, since equals is case-sensitive.
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 10 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 11 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 12 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO1", 3, 1000);
                }

                if (event == 13 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 14 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 15 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }
                if (event == 16 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO1", 3, 1000);
                }

                if (event == 102) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC1");
                    techids.add("TEC2");
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "2", "1", "0", "0", techids, false);
                }

                if (event == 103) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC3A");
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "2", "2", "0", "0", techids, false);
                }

                if (event == 104) {
                    ArrayList<String> techids = new ArrayList<String>();
                    techids.add("TEC7A");
                    techids.add("TEC8");
                    TechniqueDetectionRequest dc = new TechniqueDetectionRequest(null, matchid, "2", "3", "0", "0", techids, false);
                }

                // Serielle Animation bei Waza
                if (event == 25 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    // Events 25 to 32 mirror 9 to 16 with the PANAZUL images, again taking the
                    // name ending in 1 on 28 and 32.
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 26 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 27 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 28 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL1", 3, 1000);
                }

                if (event == 29 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 30 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 31 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }
                if (event == 32 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL1", 3, 1000);
                }

                // Konter: serielle Animation bei Waza
                if ((event == 165 || event == 166 || event == 167 || event == 168)
                        && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    // Events 165 to 174 follow the same scheme. 165 to 168 share one image and 170
                    // to 173 share another, while 169 and 174 take the variant ending in 1.
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO", 3, 1000);
                }

                if (event == 169 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PENROJO1", 3, 1000);
                }

                if ((event == 170 || event == 171 || event == 172 || event == 173)
                        && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL", 3, 1000);
                }

                if (event == 174 && AppSettings.getSetSerialAnimationShow().equals("true")) {
                    SerialAnimationPlayer.play("images/tech_complete/PANAZUL1", 3, 1000);
                }

                // Auswerten der Wertungsentscheidung
                if (event == 188) {
                    // The raw message is printed to standard output before the send check, so it
                    // appears even when both TCP and UDP sending are disabled.
                    System.out.println(message);
                    // Sending goes ahead when at least one of TCP or UDP is enabled; the message
                    // is dropped only when both are disabled.
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {

                        // Any exception inside, such as an index error from a message with too few
                        // fields, is caught and the message is dropped without output.
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            // The match area comes from parsing the monitor name in AppSettings,
                            // and the same value is later passed to sendToSetClients as the
                            // target.
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("SCORE_DETECTION");

                            // determine whether scoring show for A or B
                            String typeinfo = "";
                            String typeinfoA = "";
                            String typeinfoB = "";

                            // Pattern.quote is needed because a bare "|" is a regex alternation of
                            // two empty patterns and would split between every character. The
                            // limit of -1 keeps trailing empty fields, so the indices stay
                            // positional. Field 0 is never read.
                            String[] tiparts = message.split(Pattern.quote("|"), -1);

                            // Both halves are built before deciding which to include. A message
                            // with fewer than five fields throws here, and nothing is sent.
                            typeinfoA = "A:" + tiparts[1] + ":" + tiparts[2];
                            typeinfoB = "B:" + tiparts[3] + ":" + tiparts[4];

                            // Side A is included when field 2 is neither empty nor "0". Example:
                            // "x|2|1|0|0" gives "A:2:1", and side B is left out because field 4 is
                            // "0".
                            if (!tiparts[2].equals("") && !tiparts[2].equals("0")) {
                                typeinfo += typeinfoA;
                            }

                            // Side B is included when field 3 is non-empty and field 4 is not "0",
                            // and it is joined to A with a semicolon. For example, "x|2|1|3|2"
                            // gives "A:2:1;B:3:2", while "x|0|0|3|2" gives only "B:3:2".
                            if (!tiparts[3].equals("") && !tiparts[4].equals("0")) {
                                if (!typeinfo.equals("")) {
                                    typeinfo += ";";
                                }
                                typeinfo += typeinfoB;
                            }

                            settcpbean.setTypeInfo(typeinfo);
                            // A new Gson instance is built for every message, and the JSON carries
                            // the bean fields set above.
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);

                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }
                // Wertung aufgelöst
                if (event == 190) {
                    // Events 190 and 191 send a type with no type info, so the message parameter
                    // is not read for them.
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("HANTEI_SHOW");
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // FD-Wertung aufgelöst
                if (event == 191) {
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("HANTEI_FD_SHOW");
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // Show HANTEI with pointawards
                if (event == 189) {
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("HANTEI_SCORE");

                            String typeinfo = "";

                            // Only fields 2 and 3 are used, so at least four fields are needed.
                            // With fewer, the index throws and the catch drops the message.
                            String[] tiparts = message.split(Pattern.quote("|"), -1);

                            // Example: "x|y|3|1" becomes "A:3;B:1". Unlike event 188, both sides
                            // are always written, even when a value is empty or "0".
                            typeinfo = "A:" + tiparts[2] + ";B:" + tiparts[3];

                            settcpbean.setTypeInfo(typeinfo);
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // Check if Senshu is set
                if (event == 148 || event == 149) {
                    // This block has no try, so an exception from the panel lookups or the send
                    // propagates to the caller.
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {

                        // senshu ends up as 0 when no flag is set, 1 when getAkacomp reports
                        // senshu, 2 when getAocomp does, and 3 when the message contains UNSET.
                        int senshu = 0;

                        if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
                            senshu = 1;
                        }

                        // This check runs after the Aka check, so if both competitors report
                        // senshu, the value 2 wins.
                        if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
                            senshu = 2;
                        }

                        // Any occurrence of "UNSET" in the message overrides both flags with 3,
                        // which falls outside the send condition below, so no message is sent.
                        if (message.indexOf("UNSET") > -1) {
                            senshu = 3;
                        }

                        // Only 1 and 2 produce a SENSHU_SHOW message, carrying SENSHU1 or SENSHU2;
                        // a value of 0 sends nothing.
                        if (senshu == 1 || senshu == 2) {

                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("SENSHU_SHOW");

                            if (senshu == 1) {
                                settcpbean.setTypeInfo("SENSHU1");
                            }

                            if (senshu == 2) {
                                settcpbean.setTypeInfo("SENSHU2");
                            }

                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        }

                    }
                }
            }
        }
    }

    /**
     * Wie dispatchEvent, jedoch nur Wertungs-, Hantei- und Senshu-Meldungen, ohne Techniken und Animationen.
     */
    public static void dispatchBasicEvent(int event, String message, MatchData mrb, String pptype) {

        if (pptype.equals("wkf")) {

            // Same gate as in dispatchEvent: without a non-empty match id on the control panel, no
            // message is sent.
            if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid() != null
                    && !MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getMatchid().equals("")) {

                // Auswerten der Wertungsentscheidung
                if (event == 188) {
                    // Printed before the TCP/UDP check, just as in dispatchEvent. Changes to
                    // either copy of this logic must be mirrored in the other.
                    System.out.println(message);
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {

                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("SCORE_DETECTION");

                            // determine whether scoring show for A or B
                            String typeinfo = "";
                            String typeinfoA = "";
                            String typeinfoB = "";

                            // Same field layout as in dispatchEvent: at least five "|"-separated
                            // fields, with fields 1 and 2 for side A and fields 3 and 4 for side
                            // B.
                            String[] tiparts = message.split(Pattern.quote("|"), -1);

                            typeinfoA = "A:" + tiparts[1] + ":" + tiparts[2];
                            typeinfoB = "B:" + tiparts[3] + ":" + tiparts[4];

                            if (!tiparts[2].equals("") && !tiparts[2].equals("0")) {
                                typeinfo += typeinfoA;
                            }

                            // If neither side qualifies, as with "x|0|0|0|0", typeinfo stays
                            // empty, yet the message is still sent with that empty type info.
                            if (!tiparts[3].equals("") && !tiparts[4].equals("0")) {
                                if (!typeinfo.equals("")) {
                                    typeinfo += ";";
                                }
                                typeinfo += typeinfoB;
                            }

                            settcpbean.setTypeInfo(typeinfo);
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);

                            // A failed parse or send from any step above lands in the catch below
                            // and leaves no output.
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }
                // Wertung aufgelöst
                if (event == 190) {
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            // HANTEI_SHOW here, and HANTEI_FD_SHOW for event 191, carry only the
                            // match area and type.
                            settcpbean.setType("HANTEI_SHOW");
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // FD-Wertung aufgelöst
                if (event == 191) {
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("HANTEI_FD_SHOW");
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // Show HANTEI with pointawards
                if (event == 189) {
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {
                        try {
                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("HANTEI_SCORE");

                            String typeinfo = "";

                            // Fields 2 and 3 become "A:..;B:.." unconditionally, as in
                            // dispatchEvent.
                            String[] tiparts = message.split(Pattern.quote("|"), -1);

                            typeinfo = "A:" + tiparts[2] + ";B:" + tiparts[3];

                            settcpbean.setTypeInfo(typeinfo);
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        } catch (Exception e) {

                        }
                    }
                }

                // Check if Senshu is set
                if (event == 148 || event == 149) {
                    // Again there is no try block, and the senshu value is derived from the panel
                    // flags and the message in the same order as in dispatchEvent.
                    if (!MainFrame.getInstance().isTcpSendDisabled() || !MainFrame.getInstance().isUdpSendDisabled()) {

                        int senshu = 0;

                        if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().isSenshu()) {
                            senshu = 1;
                        }

                        if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().isSenshu()) {
                            senshu = 2;
                        }

                        // The UNSET check runs last so that it overrides both flags.
                        if (message.indexOf("UNSET") > -1) {
                            senshu = 3;
                        }

                        // With both flags set and no UNSET, SENSHU2 is sent, because the Ao check
                        // runs after the Aka check.
                        if (senshu == 1 || senshu == 2) {

                            SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                            settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
                            settcpbean.setType("SENSHU_SHOW");

                            if (senshu == 1) {
                                settcpbean.setTypeInfo("SENSHU1");
                            }

                            if (senshu == 2) {
                                settcpbean.setTypeInfo("SENSHU2");
                            }

                            // Every message type in this method ends with the same
                            // serialize-and-send step to the bean's own match area.
                            Gson gson = new GsonBuilder().create();
                            String jsonstring = gson.toJson(settcpbean);
                            MainFrame.getInstance().sendToSetClients(jsonstring, settcpbean.getMatchArea());

                        }

                    }
                }
            }
        }
    }
}
