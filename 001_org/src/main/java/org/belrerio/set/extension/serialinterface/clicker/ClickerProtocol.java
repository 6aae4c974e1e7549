/*
 * Implements a text protocol over a serial clicker port: it builds outgoing command strings, sends
 * them, and parses incoming frames into scoring and error events. Incoming bytes enter through
 * handleIncoming, which splits handshake, rejection and data frames, and passes frames with
 * command letter P to handleScore. Every frame is read by fixed positions: characters 5 to 8 are
 * the device id, character 9 is the command letter, and the fields are separated by the first '#'
 * and the first 'e'. Device ids and names come from the pipe-separated clicker configuration in
 * AppSettings, filtered by the selected mode. The position of a device in that list decides which
 * referee slot, or which video-review side (positions 8 and 9), a frame feeds.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import com.google.gson.JsonSyntaxException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.device.ScoringData;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.server.videoreview.VideoReviewServlet;
import org.belrerio.set.server.videoreview.sender.message.ResultMessage;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ClickerProtocol {

	/**
	 * Writes on the calling thread and only when the clicker port is open; an empty message sends
	 * nothing. A failed write opens an error dialog instead of throwing. Being synchronized, it
	 * cannot overlap another writeNow or the spawning part of writeInThread.
	 */
	public static synchronized void writeNow(String message) {
		if (MainFrame.getInstance().isClickerPortOpen()) {
			if (message.length() > 0) {
				try {
					MainFrame.getInstance().getLogger().info("Send Serial Clicker Interface: " + message.getBytes().length
							+ " bytes sent. Content: " + message);
					System.out.println(
							"Serial Clicker Interface: " + message.getBytes().length + " bytes sent. Content: " + message);
					MainFrame.getInstance().getClickerPort().writeBytes(message.getBytes(), message.getBytes().length);
				} catch (Exception ex) {
					new MessageDialog("Error occurred while writing data.");
				}
			}
		}
	}

	/**
	 * Delayed write that also echoes the message to the console; all send helpers below go through
	 * it.
	 */
	public static synchronized void writeLogged(String message) {
		writeInThread(message, true);
	}

	/**
	 * Starts a thread that waits MessageConstants.getTimeout() milliseconds and then writes. The
	 * synchronized lock covers only the creation of the thread, not the delayed write, so two
	 * quick calls end up in two threads whose writes the JVM may run in either order. Failures
	 * inside the thread are silently dropped. The outer catch only sees errors from creating or
	 * starting the thread.
	 */
	public static synchronized void writeInThread(String message, boolean printonconsole) {
		if (MainFrame.getInstance().isClickerPortOpen()) {
			if (message.length() > 0) {
				try {

					Thread rt = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// An interrupt just ends the wait early; the write still happens.
								Thread.sleep(MessageConstants.getTimeout());
							} catch (InterruptedException e) {
							}
							try {
								if (printonconsole) {
									System.out.println("Serial Clicker Interface: " + message.getBytes().length
											+ " bytes sent. Content: " + message);
								}
								MainFrame.getInstance().getLogger().info(
										"Send Serial Clicker Interface: " + message.getBytes().length + " bytes sent. Content: " + message);
								MainFrame.getInstance().getClickerPort().writeBytes(message.getBytes(), message.getBytes().length);
							} catch (Exception ex) {
							}
						}
					}, "Write Thread");
					rt.start();

				} catch (Exception ex) {
					new MessageDialog("Error occurred while writing data.");
				}
			}
		}
	}

	/**
	 * Decodes the buffer with the platform default charset and trims it, so trailing padding or
	 * line ends do not shift the fixed positions. The order of the checks matters: s998# and s997#
	 * handshake frames and the #192e/#193e rejections are caught before any frame is treated as
	 * data.
	 */
	public static void handleIncoming(byte[] buffer) {
		String message = new String(buffer);
		try {
			message = message.trim();
		} catch (Exception cc) {
		}
		// A frame containing s998# is only logged to the console, with no reply.
		if (message.indexOf("s998#") > -1) {
			System.out.println("Serial Interface: Received Handshake Message sent from SET -> " + buffer.length
					+ " bytes. Content: " + message);
		} else if (message.indexOf("s997#") > -1) {
			System.out.println("Serial Interface: Received Handshake Message sent from WB Master -> " + buffer.length
					+ " bytes. Content: " + message);
			// answer the master's handshake key
			try {
				// Answers with s996#<response>#e, where the response is computed from the key
				// between the first and last '#'. For example, s997#12345678#e gives the key
				// 12345678.
				writeLogged(
						"s996#" + MainFrame.getInstance().computeHandshakeResponse(ClickerProtocol.getKey(message)) + "#e");
			} catch (Exception cx) {
			}
		} else if (message.indexOf("#192e") > -1 || message.indexOf("#193e") > -1) {
			// handshake rejected by the master
			MainFrame.getInstance().handleClickerEvent(9, "");
			if (message.indexOf("#192e") > -1) {
				MainFrame.getInstance().appendLogWhenVisible("Handshake error: key already sent!");
			}
			if (message.indexOf("#193e") > -1) {
				MainFrame.getInstance().appendLogWhenVisible("Handshake error: wrong key or timeout!");
				MainFrame.getInstance().showImageViewer("images/wb_193.jpg");
			}
		} else {
			try {
				// substring(9, 10) throws on frames shorter than 10 characters, so the catch falls
				// back to logging without the command letter.
				System.out.println("Serial Interface: Received " + buffer.length + " bytes. Content: " + message
						+ " Command " + message.substring(9, 10));
				MainFrame.getInstance().getLogger().info(message);
			} catch (Exception xx) {
				System.out.println("Serial Interface: Received " + buffer.length + " bytes. Content: " + message);
				MainFrame.getInstance().getLogger().info(message);
			}
			// isOkMessage is not guarded, so a frame shorter than 10 characters throws out of this
			// method. Every other data frame is passed on as clicker event 8 with the raw text.
			if (isOkMessage(message)) {
				handleScore(message);
			} else {
				MainFrame.getInstance().handleClickerEvent(8, message);
			}
		}
	}

	/**
	 * True only when character 9 is 'P', the score frame that handleScore handles. It throws on
	 * strings shorter than 10 characters.
	 */
	public static boolean isOkMessage(String message) {
		if (message.substring(9, 10).equals("P")) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts only an 'F' frame whose error code is one of the seven codes 111 to 117. Any parsing
	 * exception gives false.
	 */
	public static boolean isConnectionError(String message) {
		try {
			if (message.substring(9, 10).equals("F") && (getErrorCode(message).equals("111")
					|| getErrorCode(message).equals("112") || getErrorCode(message).equals("113")
					|| getErrorCode(message).equals("114") || getErrorCode(message).equals("115")
					|| getErrorCode(message).equals("116") || getErrorCode(message).equals("117"))) {
				return true;
			}
		} catch (Exception nn) {
		}
		return false;
	}

	/**
	 * Returns the text between the first '#' and the first lowercase 'e'. For example, ...F#114e
	 * gives "114". It returns "" for non-F frames, and also when an earlier 'e' makes the range
	 * invalid and substring throws.
	 */
	public static String getErrorCode(String message) {
		String code = "";
		try {
			if (message.substring(9, 10).equals("F")) {
				code = message.substring(message.indexOf("#") + 1, message.indexOf("e"));
			}
		} catch (Exception nn) {
		}
		return code;
	}

	public static String getKey(String message) {
		String key = "";
		try {
			key = message.substring(message.indexOf("#") + 1, message.lastIndexOf("#"));
		} catch (Exception nn) {
		}
		return key;
	}

	/**
	 * Starts with the raw frame as its text. For an 'F' frame the text becomes the bare code, and
	 * a known code then gets a readable line. A device-related code also gets the frame's device
	 * id and its configured name. An 'F' frame with an unknown code returns only the code digits.
	 */
	public static String describeError(String message) {
		String code = "Clicker Error: " + message;
		try {
			if (message.substring(9, 10).equals("F")) {
				code = message.substring(message.indexOf("#") + 1, message.indexOf("e"));
			}
		} catch (Exception nn) {
		}
		if (code.equals("111")) {
			code = "Clicker Error Code: " + code + " -> CLICKER lost connection to MASTER -> CLICKER: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		if (code.equals("112")) {
			code = "Clicker Error Code: " + code + " -> CLICKER (RED or BLUE) lost connection to HUB -> HUB: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		if (code.equals("113")) {
			// Code 113 concerns the master's own link, so no device id is added.
			code = "Clicker Error Code: " + code + " -> MASTER lost connection to SET";
		}
		if (code.equals("114")) {
			code = "Clicker Error Code: " + code + " -> HUB lost connection to MASTER -> HUB: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		if (code.equals("115")) {
			code = "Clicker Error Code: " + code + " -> CLICKER RED lost connection to HUB -> HUB: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		if (code.equals("116")) {
			code = "Clicker Error Code: " + code + " -> CLICKER BLUE lost connection to HUB -> HUB: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		if (code.equals("117")) {
			code = "Clicker Error Code: " + code + " -> CLICKER RED and BLUE lost connection to HUB -> HUB: "
					+ extractDeviceId(message) + " (" + getDeviceNameById(extractDeviceId(message))+ ")";
		}
		return code;
	}

	/**
	 * True when character 9 is 'C' or 'B'; short frames give false rather than an exception.
	 */
	public static boolean isValueMessage(String message) {
		try {
			if (message.substring(9, 10).equals("C") || message.substring(9, 10).equals("B")) {
				return true;
			}
		} catch (Exception nn) {
		}
		return false;
	}

	/**
	 * Needs a non-blank master id that appears, upper-cased, somewhere in the frame, the command
	 * letter 'B', and the literal device field "INFO". Any exception gives false.
	 */
	public static boolean isInfoMessage(String message, String masterid) {
		try {
			String device = extractDeviceId(message);
			if (!masterid.trim().equals("") && message.indexOf(masterid.toUpperCase()) > -1) {
				if (message.substring(9, 10).equals("B") && device.equals("INFO")) {
					return true;
				}
			}
		} catch (Exception nn) {
		}
		return false;
	}

	public static void sendIdle(String masterid) {
		// sIIIICxxxBx#xe
		writeLogged("s" + masterid.trim() + "CxxxBx#xe");
	}

	public static void sendStopSignal(String masterid) {
		// sIIIICxxxE8#xe
		writeLogged("s" + masterid.trim() + "CxxxE8#xe");
	}

	public static void sendBoxMode(String masterid, String val1) {
		// sIIIIx xxxB # e
		writeLogged("s" + masterid.trim() + "xxxxB" + val1 + "#xe");
	}

	/**
	 * Builds the mode frame. The colour code comes from settings; it is 9 when the setting is
	 * missing or not numeric. A code above 4 goes up by one when reversed. For example, setting
	 * "5" reversed becomes 6, so the frame is s<master><device>M<mode>#6e. The video-review modes
	 * 241 and 242 always override the colour with 1 and 2.
	 */
	public static void sendMode(String masterid, String deviceid, String mode, boolean reversed) {
		// sIIIIDxxxM # e
		String colormode = "9";
		int cmode = 9;
		try {
			colormode = AppSettings.getSetWkfKataClickersWbConfigColorMode();
			cmode = Integer.parseInt(colormode);
		} catch (Exception gg) {
			cmode = 9;
		}
		if (cmode > 4) {
			if (reversed) {
				cmode = cmode + 1;
			}
		}
		if (mode.equals("241")) {
			cmode = 1;
		}
		if (mode.equals("242")) {
			cmode = 2;
		}
		writeLogged("s" + masterid.trim() + deviceid + "M" + mode + "#" + cmode + "e");
	}

	public static void sendValues(String masterid, String val1, String val2) {
		// sIIIICxxxG # e
		writeLogged("s" + masterid.trim() + "CxxxG" + val1 + "#" + val2 + "e");
	}

	public static void sendDeviceValues(String masterid, String deviceid, String val1, String val2) {
		// sIIIIDxxxG # e
		writeLogged("s" + masterid.trim() + deviceid + "G" + val1 + "#" + val2 + "e");
	}

	public static void sendStopAll(String masterid) {
		// sIIIICxxxSx # xe
		writeLogged("s" + masterid.trim() + "CxxxSx#xe");
	}

	public static void sendDeviceStop(String masterid, String deviceid) {
		// sIIIIDxxxSx # xe
		writeLogged("s" + masterid.trim() + deviceid + "Sx#xe");
	}

	/**
	 * Rows 8 and 9 always map to the video-review codes 241 and 242, whatever the mode. Rows 1 to
	 * 7 get a mode digit followed by the row: 6 for WKF KATA, 1 for WAKO, 2 for KATA / FORMS, 5
	 * for WKF KUMITE. For example, WAKO row 3 gives "13". A blank mode setting counts as WKF KATA;
	 * an unknown mode or row gives "".
	 */
	public static String getModeCode(int row) {
		String mode = AppSettings.getSetWkfKataClickersWbConfigMode().trim();
		if (mode.equals("")) {
			mode = "WKF KATA (until 2022) / JJ Show";
		}
		if (row == 8 || row == 9) {
			switch (row) {
			case 8:
				return "241";
			case 9:
				return "242";
			}
		} else {
			if (mode.equals("WKF KATA (until 2022) / JJ Show")) {
				switch (row) {
				case 1:
					return "61";
				case 2:
					return "62";
				case 3:
					return "63";
				case 4:
					return "64";
				case 5:
					return "65";
				case 6:
					return "66";
				case 7:
					return "67";
				}
			}
			if (mode.equals("WAKO (LC,KL,FC,K1,LK)")) {
				switch (row) {
				case 1:
					return "11";
				case 2:
					return "12";
				case 3:
					return "13";
				case 4:
					return "14";
				case 5:
					return "15";
				case 6:
					return "16";
				case 7:
					return "17";
				}
			}
			if (mode.equals("KATA / FORMS")) {
				switch (row) {
				case 1:
					return "21";
				case 2:
					return "22";
				case 3:
					return "23";
				case 4:
					return "24";
				case 5:
					return "25";
				case 6:
					return "26";
				case 7:
					return "27";
				}
			}
			if (mode.equals("WKF KUMITE")) {
				switch (row) {
				case 1:
					return "51";
				case 2:
					return "52";
				case 3:
					return "53";
				case 4:
					return "54";
				case 5:
					return "55";
				case 6:
					return "56";
				case 7:
					return "57";
				}
			}
		}
		return "";
	}

	public static String extractDeviceId(String message) {
		try {
			return message.substring(5, 9);
		} catch (Exception xxx) {
			return "";
		}
	}

	/**
	 * Pattern.quote is needed because split takes a regex, and a bare "|" would split between
	 * every character. A blank configuration gives an empty array.
	 */
	public static String[] getReferenceProps() {
		String[] refprops = new String[0];
		try {
			if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
				refprops = AppSettings.getSetWkfKataClickersWbConfig().split(Pattern.quote("|"));
			}
		} catch (Exception xxx) {
		}
		return refprops;
	}

	/**
	 * Looks for the '|' entry tagged ##MODE## plus the current mode name, removes that tag and its
	 * comma, and splits the rest on ';' into one "id,name" item per device. For example,
	 * "##MODE##WKF KUMITE,D1,Alpha;D2,Beta" gives ["D1,Alpha", "D2,Beta"]. If several entries
	 * match, the last one wins. It returns an empty array when nothing matches or either setting
	 * is blank.
	 */
	public static String[] getModeProps() {
		String[] refprops = new String[0];
		try {
			if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")
					&& !AppSettings.getSetWkfKataClickersWbConfigMode().trim().equals("")) {
				if (AppSettings.getSetWkfKataClickersWbConfig().indexOf("##MODE##") > -1) {
					String[] refpropsmode = ClickerProtocol.getReferenceProps();
					for (int i = 0; i < refpropsmode.length; i++) {
						if (refpropsmode[i].indexOf("##MODE##" + AppSettings.getSetWkfKataClickersWbConfigMode()) > -1) {
							refprops = refpropsmode[i]
									.replace("##MODE##" + AppSettings.getSetWkfKataClickersWbConfigMode() + ",", "")
									.split(";");
						}
					}
				}
			}
		} catch (Exception xxx) {
		}
		return refprops;
	}

	/**
	 * Takes the text before the first comma of each mode item, so the ids are in the same order as
	 * getDeviceNames. That shared order is what the id/name lookups below rely on.
	 */
	public static ArrayList<String> getDeviceIds() {
		ArrayList<String> devices = new ArrayList<String>();
		if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
			try {
				String[] refprops = ClickerProtocol.getModeProps();
				for (int i = 0; i < refprops.length; i++) {
					String[] refprop = refprops[i].split(",");
					devices.add(refprop[0]);
				}
				return devices;
			} catch (Exception xxx) {
			}
		}
		return devices;
	}

	/**
	 * Uses the second comma field. An item without a comma throws, and the catch then returns the
	 * names collected so far, so this list can be shorter than the id list.
	 */
	public static ArrayList<String> getDeviceNames() {
		ArrayList<String> devices = new ArrayList<String>();
		if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
			try {
				String[] refprops = ClickerProtocol.getModeProps();
				for (int i = 0; i < refprops.length; i++) {
					String[] refprop = refprops[i].split(",");
					devices.add(refprop[1]);
				}
				return devices;
			} catch (Exception xxx) {
			}
		}
		return devices;
	}

	/**
	 * The referee number is the device's position in the configured id list. An unknown device
	 * also gives 0, the same as the first configured device, and handleScore ignores both because
	 * it needs a position of 1 or more.
	 */
	public static int getRefereeIndex(String device) {
		if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
			try {
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();
				if (!devices.contains(device)) {
					return 0;
				}
				return devices.indexOf(device);
			} catch (Exception xxx) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Looks up the name's position in the name list and returns the id at that position. It
	 * returns "" when the name is unknown or the lists are out of step.
	 */
	public static String getDeviceIdByName(String devicename) {
		String deviceid = "";
		if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
			try {
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();
				ArrayList<String> devicesnames = ClickerProtocol.getDeviceNames();
				if (!devicesnames.contains(devicename)) {
					return deviceid;
				}
				return devices.get(devicesnames.indexOf(devicename));
			} catch (Exception xxx) {
				return deviceid;
			}
		}
		return deviceid;
	}

	/**
	 * The reverse lookup: returns the name at the id's position, or "" when the id is missing or
	 * the name list is shorter.
	 */
	public static String getDeviceNameById(String deviceid) {
		String devicename = "";
		if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
			try {
				ArrayList<String> devices = ClickerProtocol.getDeviceIds();
				ArrayList<String> devicesnames = ClickerProtocol.getDeviceNames();
				if (!devices.contains(deviceid)) {
					return devicename;
				}
				return devicesnames.get(devices.indexOf(deviceid));
			} catch (Exception xxx) {
				return devicename;
			}
		}
		return devicename;
	}

	/**
	 * Parses the text between position 10 and the first '#' as tenths. For example, ...P85#72e
	 * gives 8.5. Non-numeric text gives -1, which handleScore rejects; a frame with no '#' makes
	 * substring throw.
	 */
	public static float parseScoreTenths(String message) {
		String score = message.substring(10, message.indexOf("#"));
		try {
			return Float.parseFloat(score) / 10f;
		} catch (NumberFormatException nfe) {
			return -1f;
		}
	}
	
	/**
	 * Same field as an integer. For example, 85 gives 85. Non-numeric text gives 0.
	 */
	public static int parseScoreInt(String message) {
		String score = message.substring(10, message.indexOf("#"));
		try {
			return Integer.parseInt(score);
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}	

	/**
	 * Parses the text between the first '#' and the first 'e' as tenths. For example, #72e gives
	 * 7.2, and non-numeric text gives -1.
	 */
	public static float parseScoreAfterHash(String message) {
		String score = message.substring(message.indexOf("#") + 1, message.indexOf("e"));
		try {
			return Float.parseFloat(score) / 10f;
		} catch (NumberFormatException nfe) {
			return -1f;
		}
	}

	/**
	 * Only 'C' and 'B' frames have the field read; any other command gives "0".
	 */
	public static String getScoreField(String message) {
		String score = "0";
		if (message.substring(9, 10).equals("C")) {
			score = message.substring(10, message.indexOf("#"));
		}
		if (message.substring(9, 10).equals("B")) {
			score = message.substring(10, message.indexOf("#"));
		}
		return score;
	}

	public static String getValueAfterHash(String message) {
		return message.substring(message.indexOf("#") + 1, message.indexOf("e"));
	}

	/**
	 * Handles only 'P' frames, and swallows every exception. Positions 1 to 7 count as referee
	 * scores: they must have both scores at 0 or above, and are then routed by the configured
	 * mode. Positions 8 and 9 are video-review requests and skip the score block entirely.
	 */
	public static void handleScore(String message) {
		try {
			if (message.substring(9, 10).equals("P")) {
				System.out.println("Send Score " + message);
				int referee = 0;
				float scorered = -1f;
				float scoreblue = -1f;
				String device = extractDeviceId(message);
				referee = ClickerProtocol.getRefereeIndex(device);
				scorered = parseScoreTenths(message);
				scoreblue = parseScoreAfterHash(message);
				if (referee > 0 && referee < 8 && scorered > -1f && scoreblue > -1f) {
					String mode = AppSettings.getSetWkfKataClickersWbConfigMode().trim();
					if (mode.equals("")) {
						mode = "WKF KATA (until 2022) / JJ Show";
					}
					// Stores red and blue per referee, so a later frame from the same referee
					// replaces the earlier one. When a WAKO LC control panel and master exist and
					// the master has round scores, the floored scores are also forwarded there.
					// For example, 8.5 and 7.2 become 8 and 7.
					if (mode.equals("WKF KATA (until 2022) / JJ Show")) {
						ScoreRecord scoreRed = new ScoreRecord();
						scoreRed.setReferee(referee);
						scoreRed.setScoreValue(scorered);
						ScoreRecord scoreBlue = new ScoreRecord();
						scoreBlue.setReferee(referee);
						scoreBlue.setScoreValue(scoreblue);
						MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, scoreRed);
						MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, scoreBlue);
						if (MainFrame.getInstance().getControlPanelWakolc() != null
								&& MainFrame.getInstance().getMasterWakolc() != null) {
							if (MainFrame.getInstance().getMasterWakolc().hasRoundScores()) {
								org.belrerio.setppwakolc.anzeige.beans.ScoringObject roundScore = new org.belrerio.setppwakolc.anzeige.beans.ScoringObject();
								roundScore.setReferee(referee);
								roundScore.setScoreValue((int)Math.floor(scorered));
								roundScore.setScoreValue2((int)Math.floor(scoreblue));
								org.belrerio.setppwakolc.scores.ProcessScores.processExternalScores(roundScore);
							}
						}
					}
					if (mode.equals("WAKO (LC,KL,FC,K1,LK)")) {
						if (MainFrame.getInstance().getControlPanelWakolc() != null
								&& MainFrame.getInstance().getMasterWakolc() != null) {
							org.belrerio.setppwakolc.anzeige.beans.ScoringObject obj = new org.belrerio.setppwakolc.anzeige.beans.ScoringObject();
							obj.setReferee(referee);
							System.out.println(scorered);
							// The integer before '#' decides the corner: odd values score RED and
							// even values score BLUE, always for 1 point. The same object shape is
							// sent to the boxing display when it is open.
							if (parseScoreInt(message) % 2 == 1) {
								obj.setScorer("RED");
							} else {
								obj.setScorer("BLUE");
							}
							obj.setScoreValue(1f);
							org.belrerio.setppwakolc.scores.ProcessScores.processExternalScores(obj);
						}
						if (MainFrame.getInstance().getControlPanelBoxing() != null
								&& MainFrame.getInstance().getMasterBoxing() != null) {
							org.belrerio.setppboxing.anzeige.beans.ScoringObject obj = new org.belrerio.setppboxing.anzeige.beans.ScoringObject();
							obj.setReferee(referee);
							System.out.println(scorered);
							if (parseScoreInt(message) % 2 == 1) {
								obj.setScorer("RED");
							} else {
								obj.setScorer("BLUE");
							}
							obj.setScoreValue(1f);
							org.belrerio.setppboxing.scores.ProcessScores.processExternalScores(obj);
						}
					}
					if (mode.equals("WKF KUMITE")) {
						if (MainFrame.getInstance().getAnzControlPanel() != null
								&& MainFrame.getInstance().getAnzMaster() != null) {
							org.belrerio.setpp.anzeige.beans.ScoringObject obj = new org.belrerio.setpp.anzeige.beans.ScoringObject();
							obj.setReferee(referee);
							System.out.println(scorered);
							// The same odd/even rule picks the corner. Values 3/4, 5/6 and 7/8
							// score 1, 2 and 3 points; any other value leaves the score value as
							// the object set it by default.
							if (parseScoreInt(message) % 2 == 1) {
								obj.setScorer("RED");
							} else {
								obj.setScorer("BLUE");
							}
							if (parseScoreInt(message) == 3) {
								obj.setScoreValue(1f);
							}
							if (parseScoreInt(message) == 4) {
								obj.setScoreValue(1f);
							}
							if (parseScoreInt(message) == 5) {
								obj.setScoreValue(2f);
							}
							if (parseScoreInt(message) == 6) {
								obj.setScoreValue(2f);
							}
							if (parseScoreInt(message) == 7) {
								obj.setScoreValue(3f);
							}
							if (parseScoreInt(message) == 8) {
								obj.setScoreValue(3f);
							}
							org.belrerio.setpp.scores.ProcessScores.processExternalScores(obj);
						}
					}
					if (mode.equals("KATA / FORMS")) {
						// Stores the referee's score in the general referee points and in the red
						// kata map, and sets blue to 0 because this mode scores a single
						// performer.
						ScoringObject2 obj = new ScoringObject2();
						obj.setReferee(referee);
						obj.setScoreValue(scorered);
						MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
						ScoreRecord scoreRed = new ScoreRecord();
						scoreRed.setReferee(referee);
						scoreRed.setScoreValue(scorered);
						ScoreRecord scoreBlue = new ScoreRecord();
						scoreBlue.setReferee(referee);
						scoreBlue.setScoreValue(0f);
						MainFrame.getInstance().getRefereePointsKataAppRed().put(referee, scoreRed);
						MainFrame.getInstance().getRefereePointsKataAppBlue().put(referee, scoreBlue);
					}
				}
				// devices 8 and 9 request a video review for red or blue
				if (referee == 8 || referee == 9) {
					ScoringData obj = new ScoringData();
					obj.setReferee(referee);
					// This video-review path runs only while the scoreboard window is shown and
					// not minimised. Position 8 requests review for the first side (aka) and 9 for
					// the second (ao).
					if (MainFrame.getInstance().getAnzControlPanel() != null) {
						if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isVisible()
								&& MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
										.getExtendedState() != JFrame.ICONIFIED) {
							if (obj.getReferee() == 8) {
								try {
									if (MainFrame.getInstance().getAnzMaster().isTestmode()) {
										org.belrerio.setpp.anzeige.beans.ScoringObject objvr = new org.belrerio.setpp.anzeige.beans.ScoringObject();
										objvr.setReferee(8);
										MainFrame.getInstance().getAnzMaster().processTestScore(objvr);
									} else {
										String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
												.getMatchid();
										int catid = MatchIdCodec.parseCategoryId(matchid);
										int akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
												.getAkanr();
										// In a team match the first team member number, when
										// positive, is used for the protest check instead of the
										// competitor number.
										if (MainFrame.getInstance().getAnzControlPanel().hasTeamMembers()) {
											if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1() > 0) {
												akanr = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
											}
										}
										boolean specialprot = ProtestDao.hasSpecialProtest(catid, akanr);
										// The request goes ahead only when no special protest is
										// stored for this category and competitor. It sends a UDP
										// request when the sender thread is not running, fires
										// listener event 150 with the frame value 1 to 3 (anything
										// else gives ""), and echoes it on the main serial port
										// when that is open.
										if (!specialprot) {
											if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
												try {
													ResultMessage vrr = new ResultMessage();
													vrr.add("RequestA", "1");
													MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
												} catch (Exception lll) {
												}
											}
											String scorevalue = "";
											if (parseScoreInt(message) == 1) {
												scorevalue = "1";
											}
											if (parseScoreInt(message) == 2) {
												scorevalue = "2";
											}
											if (parseScoreInt(message) == 3) {
												scorevalue = "3";
											}
											MainFrame.getInstance().getAnzControlPanel().getAcontrol()
													.notifyListeners(150, scorevalue);
											if (MainFrame.getInstance().isMainSerialPortOpen()) {
												SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0",
														"VRREQ1");
											}
										}
									}
								} catch (Exception vrb) {
								}
							}
							if (obj.getReferee() == 9) {
								try {
									if (MainFrame.getInstance().getAnzMaster().isTestmode()) {
										org.belrerio.setpp.anzeige.beans.ScoringObject objvr = new org.belrerio.setpp.anzeige.beans.ScoringObject();
										objvr.setReferee(9);
										MainFrame.getInstance().getAnzMaster().processTestScore(objvr);
									} else {
										String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
												.getMatchid();
										int catid = MatchIdCodec.parseCategoryId(matchid);
										int aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain()
												.getAonr();
										// Same steps for the second side, using team member 2,
										// listener event 151, RequestB and side 2 on the serial
										// echo.
										if (MainFrame.getInstance().getAnzControlPanel().hasTeamMembers()) {
											if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2() > 0) {
												aonr = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
											}
										}
										boolean specialprot = ProtestDao.hasSpecialProtest(catid, aonr);
										if (!specialprot) {
											if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
												try {
													ResultMessage vrr = new ResultMessage();
													vrr.add("RequestB", "1");
													MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
												} catch (Exception lll) {
												}
											}
											String scorevalue = "";
											if (parseScoreInt(message) == 1) {
												scorevalue = "1";
											}
											if (parseScoreInt(message) == 2) {
												scorevalue = "2";
											}
											if (parseScoreInt(message) == 3) {
												scorevalue = "3";
											}
											MainFrame.getInstance().getAnzControlPanel().getAcontrol()
													.notifyListeners(151, scorevalue);
											if (MainFrame.getInstance().isMainSerialPortOpen()) {
												SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0",
														"VRREQ2");
											}
										}
									}
								} catch (Exception vrb) {
								}
							}
						}
					}
					// This block runs independently of the one above, so both displays can react
					// to the same frame. Positions 8 and 9 are renumbered to team 1 and team 2 for
					// the video review servlet.
					if (MainFrame.getInstance().getControlPanelFila() != null) {
						if (MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isVisible()
								&& MainFrame.getInstance().getControlPanelFila().getAnzeigeMain()
										.getExtendedState() != JFrame.ICONIFIED) {
							try {
								if (obj.getReferee() == 8) {
									ScoringData vrobj = new ScoringData();
									vrobj.setReferee(1);
									if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
										VideoReviewServlet.sendVideoReviewRequests(vrobj);
									}
									VideoReviewServlet.notifyVideoReviewByTeam(vrobj);
								}
								if (obj.getReferee() == 9) {
									ScoringData vrobj = new ScoringData();
									vrobj.setReferee(2);
									if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
										VideoReviewServlet.sendVideoReviewRequests(vrobj);
									}
									VideoReviewServlet.notifyVideoReviewByTeam(vrobj);
								}
							} catch (JsonSyntaxException ee) {
								ee.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception jj) {
		}
	}

	/**
	 * Only the WAKO mode resets, by sending listener event 1 to each WAKO LC and boxing panel that
	 * is open; other modes do nothing.
	 */
	public static void resetScores() {
		try {
			String mode = AppSettings.getSetWkfKataClickersWbConfigMode().trim();
			if (mode.equals("WAKO (LC,KL,FC,K1,LK)")) {
				if (MainFrame.getInstance().getControlPanelWakolc() != null
						&& MainFrame.getInstance().getMasterWakolc() != null) {
					MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(1, "");
				}
				if (MainFrame.getInstance().getControlPanelBoxing() != null
						&& MainFrame.getInstance().getMasterBoxing() != null) {
					MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(1, "");
				}
			}
		} catch (Exception xyx) {
		}
	}

	public static String generateRandomKey() {
		// eight-digit key from 10000000 to 99999999
		int randomint = new SecureRandom().nextInt(90000000) + 10000000;
		return randomint + "";
	}

	/**
	 * Delegates to MainFrame and returns "" if that throws.
	 */
	public static String encryptKey(String randomkey) {
		String encryptedkey = "";
		try {
			encryptedkey = MainFrame.getInstance().encryptRandomKey(randomkey);
		} catch (Exception xc) {
		}
		return encryptedkey;
	}

	/**
	 * Both names are looked up in the configured device list. The console line is printed even
	 * when a lookup fails, but the V1 frame s<master><device>V1#<onoff>e is sent only when both
	 * ids are found.
	 */
	public static void sendVrCommand(String mastername, String devicename, String onoff) {
		String master = ClickerProtocol.getDeviceIdByName(mastername);
		String vrdevice = ClickerProtocol.getDeviceIdByName(devicename);
		System.out.println("WB Clicker VR Command -> " + mastername + " -> " + devicename + ": s" + master + vrdevice
				+ "V1#" + onoff + "e");
		if (!master.equals("") && !vrdevice.equals("")) {
			writeLogged("s" + master + vrdevice + "V1" + "#" + onoff + "e");
		}
	}

}
