/*
 * Turns a framed byte message into a list of text fields, and also holds match, contestant and
 * judging values as strings, with static helpers that turn phase codes into short or long labels.
 * A caller passes raw bytes to parse. It stores them, checks that the first byte is SOH and the
 * last is EOT, then calls splitFields to fill fieldList. The first two fields become mat and type.
 * fieldList, mat and type live on the instance, so each new parse overwrites what the last one
 * left. getLeadingEntry is separate: it queries MatchCallingDb for a tatami and returns the first
 * match after sorting.
 */
package org.belrerio.set.server.message2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Match;

public class MatchMessage
{
  /**
   * Raw bytes of the last message, set by parse or setMessageBytes. splitFields reads this array
   * directly, so it must be set before splitFields is called on its own.
   */
  protected byte[]  messageBytes = null;
  /**
   * Text form of messageBytes, rebuilt whenever setMessageBytes runs; parse also uses it in its
   * error output.
   */
  protected String  messageString = null;
  /**
   * The id and data byte/string pairs are only read and written through their accessors here;
   * parse and splitFields never fill them.
   */
  protected byte[]  idBytes = null;
  protected String  idString = null;
  protected byte[]  dataBytes = null;
  protected String  dataString = null;
  /**
   * Defaults to false until setRequestMessage is called.
   */
  protected boolean requestMessage;
  /**
   * Starts as US-ASCII. In this class it is only handled by getCharset and setCharset; the String
   * conversions in parse, setMessageBytes and splitFields use the platform default charset
   * instead.
   */
  public Charset    charset = StandardCharsets.US_ASCII;

  /**
   * Only reached through getByteList and setByteList in this class.
   */
  public ArrayList<Byte> byteList = new ArrayList<Byte> ();
  /**
   * Output of splitFields, in the order the fields close inside the message. setFieldList swaps in
   * a different list object, and the next splitFields clears and refills that new object.
   */
  public ArrayList<String> fieldList = new ArrayList<String> ();

  /**
   * These type codes are public static and not final, so the static setters below change them for
   * every instance at once; they can be compared against the type field filled by parse.
   */
  public static String   TYPE_RI = "RI";
  public static String   TYPE_IF = "IF";
  public static String   TYPE_GR = "GR";
  public static String   TYPE_RS = "RS";
  public static String  TYPE_RFB = "RFB";
  public static String  TYPE_RFR = "RFR";
  public static String   TYPE_MF = "MF";

  /**
   * Public static, non-final code strings that any caller can reassign directly, since they have
   * no setters.
   */
  public static String     CODE_1 = "1";
  public static String     CODE_2 = "2";
  public static String     CODE_3 = "3";
  public static String     CODE_4 = "4";

  /**
   * parse fills these from fields 0 and 1. If a message yields fewer than two fields, they keep
   * their earlier values, which is the empty string on a fresh instance.
   */
  public String mat = "";
  public String type = "";

  /**
   * Every descriptive field starts as the empty string, so its getter returns "" rather than null
   * until a setter stores something else.
   */
  public String matchNo = "";
  public String eventCode = "";
  public String eventName = "";
  public String eventType = "";
  public String resultType = "";
  public String roundType = "";
  public String phaseCode = "";
  public String phaseName = "";
  public String groupCode = "";
  public String poomsaeNumber = "";
  public String poomsaeOrder = "";
  public String poomsaeName1 = "";
  public String poomsaeName2 = "";
  public String currentContestant = "";
  public String blueEntryNo = "";
  public String blueNationCode = "";
  public String blueName = "";
  public String redEntryNo = "";
  public String redNationCode = "";
  public String redName = "";

  /**
   * Two criterion labels; the blue and red blocks below each hold seven slots per criterion,
   * numbered _1 to _7.
   */
  public String criteria1 = "";
  public String criteria2 = "";

  /**
   * Blue values: seven slots per criterion, then highest and lowest judge number and value per
   * criterion, then averages, subtotal, ded, total and summations. All are kept as unparsed
   * strings with no arithmetic in this class.
   */
  public String blueCriteria1_1 = "";
  public String blueCriteria1_2 = "";
  public String blueCriteria1_3 = "";
  public String blueCriteria1_4 = "";
  public String blueCriteria1_5 = "";
  public String blueCriteria1_6 = "";
  public String blueCriteria1_7 = "";
  public String blueCriteria2_1 = "";
  public String blueCriteria2_2 = "";
  public String blueCriteria2_3 = "";
  public String blueCriteria2_4 = "";
  public String blueCriteria2_5 = "";
  public String blueCriteria2_6 = "";
  public String blueCriteria2_7 = "";
  public String blueHighestJudgeNo1 = "";
  public String blueHighestCriteria1 = "";
  public String blueLowestJudgeNo1 = "";
  public String blueLowestCriteria1 = "";
  public String blueHighestJudgeNo2 = "";
  public String blueHighestCriteria2 = "";
  public String blueLowestJudgeNo2 = "";
  public String blueLowestCriteria2 = "";
  public String blueCriteria1Avg = "";
  public String blueCriteria2Avg = "";
  public String blueSubtotalScore = "";
  public String blueDed = "";
  public String blueTotalScore = "";
  public String blueJudgeTotalSummation = "";
  public String blueAvgScore = "";
  public String blueTotalPointSummation = "";

  /**
   * Red values mirror the blue block field for field, with the same count and order.
   */
  public String redCriteria1_1 = "";
  public String redCriteria1_2 = "";
  public String redCriteria1_3 = "";
  public String redCriteria1_4 = "";
  public String redCriteria1_5 = "";
  public String redCriteria1_6 = "";
  public String redCriteria1_7 = "";
  public String redCriteria2_1 = "";
  public String redCriteria2_2 = "";
  public String redCriteria2_3 = "";
  public String redCriteria2_4 = "";
  public String redCriteria2_5 = "";
  public String redCriteria2_6 = "";
  public String redCriteria2_7 = "";
  public String redHighestJudgeNo1 = "";
  public String redHighestCriteria1 = "";
  public String redLowestJudgeNo1 = "";
  public String redLowestCriteria1 = "";
  public String redHighestJudgeNo2 = "";
  public String redHighestCriteria2 = "";
  public String redLowestJudgeNo2 = "";
  public String redLowestCriteria2 = "";
  public String redCriteria1Avg = "";
  public String redCriteria2Avg = "";
  public String redSubtotalScore = "";
  public String redDed = "";
  public String redTotalScore = "";
  public String redJudgeTotalSummation = "";
  public String redAvgScore = "";
  public String redTotalPointSummation = "";

  /**
   * Outcome strings, set only through their setters in this class.
   */
  public String winner = "";
  public String winType = "";
  public String rank = "";

  /**
   * Throws nothing for a malformed frame; it prints a diagnostic and leaves mat and type as they
   * were. An empty array fails at msg[0] inside the try and is reported the same way. A null array
   * reaches setMessageBytes before the try, so anything it raises goes to the caller.
   */
  public void parse (byte[] msg) {
	// setMessageBytes already rebuilds messageString, so the next line only sets the same text
	// again; messageBytes must be set before splitFields runs.
	setMessageBytes (msg);
	setMessageString (new String (msg));
	try {
      // The frame check tests only the first and last bytes. A message such as SOH ... EOT passes
      // even if the inner delimiters are missing, in which case splitFields just yields fewer
      // fields.
      if ((msg[0] == MessageConstants.SOH.byteValue()) && (msg[msg.length-1] == MessageConstants.EOT.byteValue())) {
        splitFields();
        // At least two fields are needed before indexes 0 and 1 are read. With zero or one field,
        // the get calls are skipped rather than throwing.
        if (fieldList.size() > 1) {
          mat = fieldList.get(0);
          type = fieldList.get(1);
        }
        // Printed after any well-framed message, even when mat and type were not updated.
        System.out.println ("MAT: " + mat + " Message Type: " + type);
      }
      else {
    	System.out.println ("Message has an incorrect structure! " + getMessageString());
      }
	}
	catch (Exception e) {
      // Reached for an empty array, or for any exception from splitFields that its own inner
      // catches do not handle, such as a null messageBytes.
      System.out.println ("Message has an incorrect structure! " + getMessageString());
	}
  }

  public String getMessageString ()
  {
    return (messageString);
  }

  public void setMessageString (String msgString)
  {
    this.messageString = msgString;
  }

  public byte[] getMessageBytes ()
  {
    return (messageBytes);
  }

  /**
   * Storing bytes also refreshes messageString, so the two stay in step when this setter is used;
   * setMessageString alone does not touch messageBytes.
   */
  public void setMessageBytes (byte[] msgBytes)
  {
    this.messageBytes = msgBytes;
    setMessageString (new String(msgBytes));
  }

  public Charset getCharset ()
  {
    return charset;
  }

  public void setCharset (Charset charset)
  {
    this.charset = charset;
  }

  // Splits the message bytes into fields delimited by the DC2, DC3, STX and EOT control bytes
  public void splitFields ()
  {
   // Cleared first so that repeated splits on one instance do not pile up fields from earlier
   // messages.
   fieldList.clear();
   // Each tracker holds the index of the last opening delimiter of its kind, or -1 when no field
   // of that kind is open. SOH and other bytes never change them.
   int lastindexSTX = -1;
   int lastindexDC3 = -1;
   int lastindexDC2 = -1;
   for (int i = 0; i < messageBytes.length; i++) {
     // A DC2 only opens a field; a later DC2 before any DC3 moves the start forward, dropping the
     // bytes after the earlier one.
     if (messageBytes[i] == MessageConstants.DC2.byteValue()) {
       lastindexDC2 = i;
     }
     // A DC3 closes an open DC2 field and also opens a DC3 field of its own. Example: SOH DC2 '1'
     // DC3 'R' 'I' STX ... has DC2 at 1 and DC3 at 3, so one byte from index 2 is copied, giving
     // "1".
     if (messageBytes[i] == MessageConstants.DC3.byteValue()) {
       lastindexDC3 = i;
       if (lastindexDC2 > -1) {
         try {
           // The field holds the bytes strictly between the delimiters: it starts one past the
           // opener, and its length is the distance to the closer minus one. Adjacent delimiters
           // give an empty string.
           fieldList.add(new String (copyRange (messageBytes, lastindexDC2+1, i-(lastindexDC2+1))));
         }
         catch (Exception e) {
           e.printStackTrace();
         }
         // Resetting after the copy means a second DC3 without a new DC2 adds nothing for the DC2
         // part.
         lastindexDC2 = -1;
       }
     }
     // An STX first closes any open DC3 field. Continuing the example, DC3 at 3 and STX at 6 copy
     // indexes 4 and 5, giving "RI".
     if (messageBytes[i] == MessageConstants.STX.byteValue()) {
       if (lastindexDC3 > -1) {
         try {
           fieldList.add(new String (copyRange (messageBytes, lastindexDC3+1, i-(lastindexDC3+1))));
         }
         catch (Exception e) {
           e.printStackTrace();
         }
         lastindexDC3 = -1;
       }
       // Two STX bytes in a row bound a field. With STX at 6 and 8, index 7 is copied; the first
       // STX adds nothing because no earlier STX was recorded.
       if (lastindexSTX > -1) {
         try {
           fieldList.add(new String (copyRange (messageBytes, lastindexSTX+1, i-(lastindexSTX+1))));
         }
         catch (Exception e) {
           e.printStackTrace();
         }
       }
       // Updated on every STX, so each STX both closes the previous STX field and opens the next.
       lastindexSTX = i;
     }
     // EOT closes whatever is still open, a DC3 field and then an STX field, in the same order as
     // an STX does.
     if (messageBytes[i] == MessageConstants.EOT.byteValue()) {
       if (lastindexDC3 > -1) {
         try {
           fieldList.add(new String (copyRange (messageBytes, lastindexDC3+1, i-(lastindexDC3+1))));
         }
         catch (Exception e) {
           e.printStackTrace();
         }
         lastindexDC3 = -1;
       }
       // Example end: STX at 8, 'B' at 9, EOT at 10 copies "B". The whole sample gives the fields
       // 1, RI, A, B, so mat is "1" and type is "RI".
       if (lastindexSTX > -1) {
         try {
           fieldList.add(new String (copyRange (messageBytes, lastindexSTX+1, i-(lastindexSTX+1))));
         }
         catch (Exception e) {
           e.printStackTrace();
         }
       }
       // Reset so that bytes after an EOT are not joined to the last STX field.
       lastindexSTX = -1;
     }
   }
   // Debug output of every field, comma-separated.
   System.out.println (String.join(", ", fieldList));
  }

  /**
   * Returns a new array of exactly length bytes copied from indexfrom. If the source range runs
   * past the end of msgBytes, the copy fails, the stack trace is printed, and a zero-filled array
   * of that length is still returned.
   */
  public byte[] copyRange (byte[] msgBytes, int indexfrom, int length)
  {
    // A negative length fails here, outside the try, so the exception reaches the caller;
    // splitFields always passes a non-negative length because the closer index is larger than the
    // opener.
    byte[] bytes = new byte [length];
    try {
      System.arraycopy (msgBytes, indexfrom, bytes, 0, bytes.length);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return (bytes);
  }

  /**
   * Returns the first match on the given tatami by the natural ordering of Match, or null when the
   * database returns no matches.
   */
  public Match getLeadingEntry (int tatami)
  {
    Vector<Match> mcbv = MatchCallingDb.getMatchesOnTatami (tatami);
    // Sorts the returned Vector in place using Match's own compareTo, so the first element after
    // sorting is the smallest by that ordering.
    Collections.sort(mcbv);
    if (mcbv.size() > 0) return (mcbv.get(0));
    return (null);
  }

	public byte[] getIdBytes() {
		return idBytes;
	}

	public void setIdBytes(byte[] idBytes) {
		this.idBytes = idBytes;
	}

	public String getIdString() {
		return idString;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public void setDataBytes(byte[] dataBytes) {
		this.dataBytes = dataBytes;
	}

	public String getDataString() {
		return dataString;
	}

	public void setDataString(String dataString) {
		this.dataString = dataString;
	}

	public boolean isRequestMessage() {
		return requestMessage;
	}

	public void setRequestMessage(boolean requestMessage) {
		this.requestMessage = requestMessage;
	}

	public ArrayList<Byte> getByteList() {
		return byteList;
	}

	/**
	 * Replaces the list object, so earlier references from getByteList no longer see later
	 * changes.
	 */
	public void setByteList(ArrayList<Byte> list) {
		this.byteList = list;
	}

	public ArrayList<String> getFieldList() {
		return fieldList;
	}

	/**
	 * After this, splitFields clears and fills the list passed in here, which changes a list the
	 * caller still holds.
	 */
	public void setFieldList(ArrayList<String> values) {
		this.fieldList = values;
	}

	public static String getTypeRi() {
		return TYPE_RI;
	}

	/**
	 * Assigns the shared static field, so every instance and later caller sees the new value.
	 */
	public static void setTypeRi(String tYPE_RI) {
		TYPE_RI = tYPE_RI;
	}

	public static String getTypeIf() {
		return TYPE_IF;
	}

	public static void setTypeIf(String tYPE_IF) {
		TYPE_IF = tYPE_IF;
	}

	public static String getTypeGr() {
		return TYPE_GR;
	}

	public static void setTypeGr(String tYPE_GR) {
		TYPE_GR = tYPE_GR;
	}

	public static String getTypeRs() {
		return TYPE_RS;
	}

	public static void setTypeRs(String tYPE_RS) {
		TYPE_RS = tYPE_RS;
	}

	public static String getTypeRfb() {
		return TYPE_RFB;
	}

	public static void setTypeRfb(String tYPE_RFB) {
		TYPE_RFB = tYPE_RFB;
	}

	public static String getTypeRfr() {
		return TYPE_RFR;
	}

	public static void setTypeRfr(String tYPE_RFR) {
		TYPE_RFR = tYPE_RFR;
	}

	public static String getTypeMf() {
		return TYPE_MF;
	}

	public static void setTypeMf(String tYPE_MF) {
		TYPE_MF = tYPE_MF;
	}

	public String getMat() {
		return mat;
	}

	/**
	 * parse overwrites mat and type on its next successful split, so values set here last only
	 * until then.
	 */
	public void setMat(String mat) {
		this.mat = mat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMatchNo() {
		return matchNo;
	}

	public void setMatchNo(String matchno) {
		this.matchNo = matchno;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String event_code) {
		this.eventCode = event_code;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String event_name) {
		this.eventName = event_name;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String event_type) {
		this.eventType = event_type;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String result_type) {
		this.resultType = result_type;
	}

	public String getRoundType() {
		return roundType;
	}

	public void setRoundType(String round_type) {
		this.roundType = round_type;
	}

	public String getPhaseCode() {
		return phaseCode;
	}

	public void setPhaseCode(String phase_code) {
		this.phaseCode = phase_code;
	}

	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phase_name) {
		this.phaseName = phase_name;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String group_code) {
		this.groupCode = group_code;
	}

	public String getPoomsaeNumber() {
		return poomsaeNumber;
	}

	public void setPoomsaeNumber(String poomsae_number) {
		this.poomsaeNumber = poomsae_number;
	}

	public String getPoomsaeOrder() {
		return poomsaeOrder;
	}

	public void setPoomsaeOrder(String poomsae_order) {
		this.poomsaeOrder = poomsae_order;
	}

	public String getPoomsaeName1() {
		return poomsaeName1;
	}

	public void setPoomsaeName1(String poomsae_name1) {
		this.poomsaeName1 = poomsae_name1;
	}

	public String getPoomsaeName2() {
		return poomsaeName2;
	}

	public void setPoomsaeName2(String poomsae_name2) {
		this.poomsaeName2 = poomsae_name2;
	}

	public String getCurrentContestant() {
		return currentContestant;
	}

	public void setCurrentContestant(String current_contestant) {
		this.currentContestant = current_contestant;
	}

	public String getBlueEntryNo() {
		return blueEntryNo;
	}

	public void setBlueEntryNo(String blue_entry_no) {
		this.blueEntryNo = blue_entry_no;
	}

	public String getBlueNationCode() {
		return blueNationCode;
	}

	public void setBlueNationCode(String blue_nation_code) {
		this.blueNationCode = blue_nation_code;
	}

	public String getBlueName() {
		return blueName;
	}

	public void setBlueName(String blue_name) {
		this.blueName = blue_name;
	}

	public String getRedEntryNo() {
		return redEntryNo;
	}

	public void setRedEntryNo(String red_entry_no) {
		this.redEntryNo = red_entry_no;
	}

	public String getRedNationCode() {
		return redNationCode;
	}

	public void setRedNationCode(String red_nation_code) {
		this.redNationCode = red_nation_code;
	}

	public String getRedName() {
		return redName;
	}

	public void setRedName(String red_name) {
		this.redName = red_name;
	}

	public String getCriteria1() {
		return criteria1;
	}

	public void setCriteria1(String criteria1) {
		this.criteria1 = criteria1;
	}

	public String getCriteria2() {
		return criteria2;
	}

	public void setCriteria2(String criteria2) {
		this.criteria2 = criteria2;
	}

	public String getBlueCriteria1_1() {
		return blueCriteria1_1;
	}

	public void setBlueCriteria1_1(String blue_criteria1_1) {
		this.blueCriteria1_1 = blue_criteria1_1;
	}

	public String getBlueCriteria1_2() {
		return blueCriteria1_2;
	}

	public void setBlueCriteria1_2(String blue_criteria1_2) {
		this.blueCriteria1_2 = blue_criteria1_2;
	}

	public String getBlueCriteria1_3() {
		return blueCriteria1_3;
	}

	public void setBlueCriteria1_3(String blue_criteria1_3) {
		this.blueCriteria1_3 = blue_criteria1_3;
	}

	public String getBlueCriteria1_4() {
		return blueCriteria1_4;
	}

	public void setBlueCriteria1_4(String blue_criteria1_4) {
		this.blueCriteria1_4 = blue_criteria1_4;
	}

	public String getBlueCriteria1_5() {
		return blueCriteria1_5;
	}

	public void setBlueCriteria1_5(String blue_criteria1_5) {
		this.blueCriteria1_5 = blue_criteria1_5;
	}

	public String getBlueCriteria1_6() {
		return blueCriteria1_6;
	}

	public void setBlueCriteria1_6(String blue_criteria1_6) {
		this.blueCriteria1_6 = blue_criteria1_6;
	}

	public String getBlueCriteria1_7() {
		return blueCriteria1_7;
	}

	public void setBlueCriteria1_7(String blue_criteria1_7) {
		this.blueCriteria1_7 = blue_criteria1_7;
	}

	public String getBlueCriteria2_1() {
		return blueCriteria2_1;
	}

	public void setBlueCriteria2_1(String blue_criteria2_1) {
		this.blueCriteria2_1 = blue_criteria2_1;
	}

	public String getBlueCriteria2_2() {
		return blueCriteria2_2;
	}

	public void setBlueCriteria2_2(String blue_criteria2_2) {
		this.blueCriteria2_2 = blue_criteria2_2;
	}

	public String getBlueCriteria2_3() {
		return blueCriteria2_3;
	}

	public void setBlueCriteria2_3(String blue_criteria2_3) {
		this.blueCriteria2_3 = blue_criteria2_3;
	}

	public String getBlueCriteria2_4() {
		return blueCriteria2_4;
	}

	public void setBlueCriteria2_4(String blue_criteria2_4) {
		this.blueCriteria2_4 = blue_criteria2_4;
	}

	public String getBlueCriteria2_5() {
		return blueCriteria2_5;
	}

	public void setBlueCriteria2_5(String blue_criteria2_5) {
		this.blueCriteria2_5 = blue_criteria2_5;
	}

	public String getBlueCriteria2_6() {
		return blueCriteria2_6;
	}

	public void setBlueCriteria2_6(String blue_criteria2_6) {
		this.blueCriteria2_6 = blue_criteria2_6;
	}

	public String getBlueCriteria2_7() {
		return blueCriteria2_7;
	}

	public void setBlueCriteria2_7(String blue_criteria2_7) {
		this.blueCriteria2_7 = blue_criteria2_7;
	}

	public String getBlueHighestJudgeNo1() {
		return blueHighestJudgeNo1;
	}

	public void setBlueHighestJudgeNo1(String blue_highest_judgeno1) {
		this.blueHighestJudgeNo1 = blue_highest_judgeno1;
	}

	public String getBlueHighestCriteria1() {
		return blueHighestCriteria1;
	}

	public void setBlueHighestCriteria1(String blue_highest_criteria1) {
		this.blueHighestCriteria1 = blue_highest_criteria1;
	}

	public String getBlueLowestJudgeNo1() {
		return blueLowestJudgeNo1;
	}

	public void setBlueLowestJudgeNo1(String blue_lowest_judgeno1) {
		this.blueLowestJudgeNo1 = blue_lowest_judgeno1;
	}

	public String getBlueLowestCriteria1() {
		return blueLowestCriteria1;
	}

	public void setBlueLowestCriteria1(String blue_lowest_criteria1) {
		this.blueLowestCriteria1 = blue_lowest_criteria1;
	}

	public String getBlueHighestJudgeNo2() {
		return blueHighestJudgeNo2;
	}

	public void setBlueHighestJudgeNo2(String blue_highest_judgeno2) {
		this.blueHighestJudgeNo2 = blue_highest_judgeno2;
	}

	public String getBlueHighestCriteria2() {
		return blueHighestCriteria2;
	}

	public void setBlueHighestCriteria2(String blue_highest_criteria2) {
		this.blueHighestCriteria2 = blue_highest_criteria2;
	}

	public String getBlueLowestJudgeNo2() {
		return blueLowestJudgeNo2;
	}

	public void setBlueLowestJudgeNo2(String blue_lowest_judgeno2) {
		this.blueLowestJudgeNo2 = blue_lowest_judgeno2;
	}

	public String getBlueLowestCriteria2() {
		return blueLowestCriteria2;
	}

	public void setBlueLowestCriteria2(String blue_lowest_criteria2) {
		this.blueLowestCriteria2 = blue_lowest_criteria2;
	}

	public String getBlueCriteria1Avg() {
		return blueCriteria1Avg;
	}

	public void setBlueCriteria1Avg(String blue_criteria1_avg) {
		this.blueCriteria1Avg = blue_criteria1_avg;
	}

	public String getBlueCriteria2Avg() {
		return blueCriteria2Avg;
	}

	public void setBlueCriteria2Avg(String blue_criteria2_avg) {
		this.blueCriteria2Avg = blue_criteria2_avg;
	}

	public String getBlueSubtotalScore() {
		return blueSubtotalScore;
	}

	public void setBlueSubtotalScore(String blue_subtotalscore) {
		this.blueSubtotalScore = blue_subtotalscore;
	}

	public String getBlueDed() {
		return blueDed;
	}

	public void setBlueDed(String blue_ded) {
		this.blueDed = blue_ded;
	}

	public String getBlueTotalScore() {
		return blueTotalScore;
	}

	public void setBlueTotalScore(String blue_totalscore) {
		this.blueTotalScore = blue_totalscore;
	}

	public String getBlueJudgeTotalSummation() {
		return blueJudgeTotalSummation;
	}

	public void setBlueJudgeTotalSummation(String blue_judge_total_summation) {
		this.blueJudgeTotalSummation = blue_judge_total_summation;
	}

	public String getBlueAvgScore() {
		return blueAvgScore;
	}

	public void setBlueAvgScore(String blue_avg_score) {
		this.blueAvgScore = blue_avg_score;
	}

	public String getBlueTotalPointSummation() {
		return blueTotalPointSummation;
	}

	public void setBlueTotalPointSummation(String blue_total_point_summation) {
		this.blueTotalPointSummation = blue_total_point_summation;
	}

	public String getRedCriteria1_1() {
		return redCriteria1_1;
	}

	public void setRedCriteria1_1(String red_criteria1_1) {
		this.redCriteria1_1 = red_criteria1_1;
	}

	public String getRedCriteria1_2() {
		return redCriteria1_2;
	}

	public void setRedCriteria1_2(String red_criteria1_2) {
		this.redCriteria1_2 = red_criteria1_2;
	}

	public String getRedCriteria1_3() {
		return redCriteria1_3;
	}

	public void setRedCriteria1_3(String red_criteria1_3) {
		this.redCriteria1_3 = red_criteria1_3;
	}

	public String getRedCriteria1_4() {
		return redCriteria1_4;
	}

	public void setRedCriteria1_4(String red_criteria1_4) {
		this.redCriteria1_4 = red_criteria1_4;
	}

	public String getRedCriteria1_5() {
		return redCriteria1_5;
	}

	public void setRedCriteria1_5(String red_criteria1_5) {
		this.redCriteria1_5 = red_criteria1_5;
	}

	public String getRedCriteria1_6() {
		return redCriteria1_6;
	}

	public void setRedCriteria1_6(String red_criteria1_6) {
		this.redCriteria1_6 = red_criteria1_6;
	}

	public String getRedCriteria1_7() {
		return redCriteria1_7;
	}

	public void setRedCriteria1_7(String red_criteria1_7) {
		this.redCriteria1_7 = red_criteria1_7;
	}

	public String getRedCriteria2_1() {
		return redCriteria2_1;
	}

	public void setRedCriteria2_1(String red_criteria2_1) {
		this.redCriteria2_1 = red_criteria2_1;
	}

	public String getRedCriteria2_2() {
		return redCriteria2_2;
	}

	public void setRedCriteria2_2(String red_criteria2_2) {
		this.redCriteria2_2 = red_criteria2_2;
	}

	public String getRedCriteria2_3() {
		return redCriteria2_3;
	}

	public void setRedCriteria2_3(String red_criteria2_3) {
		this.redCriteria2_3 = red_criteria2_3;
	}

	public String getRedCriteria2_4() {
		return redCriteria2_4;
	}

	public void setRedCriteria2_4(String red_criteria2_4) {
		this.redCriteria2_4 = red_criteria2_4;
	}

	public String getRedCriteria2_5() {
		return redCriteria2_5;
	}

	public void setRedCriteria2_5(String red_criteria2_5) {
		this.redCriteria2_5 = red_criteria2_5;
	}

	public String getRedCriteria2_6() {
		return redCriteria2_6;
	}

	public void setRedCriteria2_6(String red_criteria2_6) {
		this.redCriteria2_6 = red_criteria2_6;
	}

	public String getRedCriteria2_7() {
		return redCriteria2_7;
	}

	public void setRedCriteria2_7(String red_criteria2_7) {
		this.redCriteria2_7 = red_criteria2_7;
	}

	public String getRedHighestJudgeNo1() {
		return redHighestJudgeNo1;
	}

	public void setRedHighestJudgeNo1(String red_highest_judgeno1) {
		this.redHighestJudgeNo1 = red_highest_judgeno1;
	}

	public String getRedHighestCriteria1() {
		return redHighestCriteria1;
	}

	public void setRedHighestCriteria1(String red_highest_criteria1) {
		this.redHighestCriteria1 = red_highest_criteria1;
	}

	public String getRedLowestJudgeNo1() {
		return redLowestJudgeNo1;
	}

	public void setRedLowestJudgeNo1(String red_lowest_judgeno1) {
		this.redLowestJudgeNo1 = red_lowest_judgeno1;
	}

	public String getRedLowestCriteria1() {
		return redLowestCriteria1;
	}

	public void setRedLowestCriteria1(String red_lowest_criteria1) {
		this.redLowestCriteria1 = red_lowest_criteria1;
	}

	public String getRedHighestJudgeNo2() {
		return redHighestJudgeNo2;
	}

	public void setRedHighestJudgeNo2(String red_highest_judgeno2) {
		this.redHighestJudgeNo2 = red_highest_judgeno2;
	}

	public String getRedHighestCriteria2() {
		return redHighestCriteria2;
	}

	public void setRedHighestCriteria2(String red_highest_criteria2) {
		this.redHighestCriteria2 = red_highest_criteria2;
	}

	public String getRedLowestJudgeNo2() {
		return redLowestJudgeNo2;
	}

	public void setRedLowestJudgeNo2(String red_lowest_judgeno2) {
		this.redLowestJudgeNo2 = red_lowest_judgeno2;
	}

	public String getRedLowestCriteria2() {
		return redLowestCriteria2;
	}

	public void setRedLowestCriteria2(String red_lowest_criteria2) {
		this.redLowestCriteria2 = red_lowest_criteria2;
	}

	public String getRedCriteria1Avg() {
		return redCriteria1Avg;
	}

	public void setRedCriteria1Avg(String red_criteria1_avg) {
		this.redCriteria1Avg = red_criteria1_avg;
	}

	public String getRedCriteria2Avg() {
		return redCriteria2Avg;
	}

	public void setRedCriteria2Avg(String red_criteria2_avg) {
		this.redCriteria2Avg = red_criteria2_avg;
	}

	public String getRedSubtotalScore() {
		return redSubtotalScore;
	}

	public void setRedSubtotalScore(String red_subtotalscore) {
		this.redSubtotalScore = red_subtotalscore;
	}

	public String getRedDed() {
		return redDed;
	}

	public void setRedDed(String red_ded) {
		this.redDed = red_ded;
	}

	public String getRedTotalScore() {
		return redTotalScore;
	}

	public void setRedTotalScore(String red_totalscore) {
		this.redTotalScore = red_totalscore;
	}

	public String getRedJudgeTotalSummation() {
		return redJudgeTotalSummation;
	}

	public void setRedJudgeTotalSummation(String red_judge_total_summation) {
		this.redJudgeTotalSummation = red_judge_total_summation;
	}

	public String getRedAvgScore() {
		return redAvgScore;
	}

	public void setRedAvgScore(String red_avg_score) {
		this.redAvgScore = red_avg_score;
	}

	public String getRedTotalPointSummation() {
		return redTotalPointSummation;
	}

	public void setRedTotalPointSummation(String red_total_point_summation) {
		this.redTotalPointSummation = red_total_point_summation;
	}

	public String getWinner() {
		return winner;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public String getWinType() {
		return winType;
	}

	public void setWinType(String win_type) {
		this.winType = win_type;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

  /**
   * Maps a phase code to a short code or label. It only compares exact, case-sensitive codes; any
   * code not listed comes back unchanged through phasecode. catname is only consulted for "OT".
   */
  public static String abbreviatePhase (String phase, String catname) {
    String phasecode = phase;
    // For "OT", the upper-cased category name decides the result. " FINAL" is tested before "
    // SEMI", and both need a leading space, so "MEN FINAL" gives CA, "JUNIOR SEMI-FINAL" gives CC,
    // and a name with neither gives CD.
    if (phase.equals("OT")) {
      if (catname.toUpperCase().indexOf (" FINAL") > -1) return ("CA");
      if (catname.toUpperCase().indexOf (" SEMI") > -1) return ("CC");
      return ("CD");
    }
    // "RR" returns a long label here rather than a letter code, the same text describePhase uses.
    if (phase.equals("RR")) return ("GROUP PHASE");
    if (phase.equals("R256")) return ("I");
    if (phase.equals("R128")) return ("H");
    if (phase.equals("R64")) return ("G");
    if (phase.equals("R32")) return ("F");
    if (phase.equals("R16")) return ("E");
    if (phase.equals("QF")) return ("D");
    if (phase.equals("SF")) return ("C");
    // Both branches return "A", so the selected sport does not change the result for "F".
    if (phase.equals("F")) {
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
          return ("A");
        }
        return ("A");
      }
    // Double-elimination and repechage codes return the same long text describePhase gives, not a
    // letter.
    if (phase.equals("DEF1")) return ("DOUBLE ELIMINATION FINAL 1");
    if (phase.equals("DEF2")) return ("DOUBLE ELIMINATION FINAL 2");
    if (phase.equals("DER1")) return ("DOUBLE ELIMINATION ROUND 1");
    if (phase.equals("DER2")) return ("DOUBLE ELIMINATION ROUND 2");
    if (phase.equals("DER3")) return ("DOUBLE ELIMINATION ROUND 3");
    if (phase.equals("DER4")) return ("DOUBLE ELIMINATION ROUND 4");
    if (phase.equals("DER5")) return ("DOUBLE ELIMINATION ROUND 5");
    if (phase.equals("DER6")) return ("DOUBLE ELIMINATION ROUND 6");
    if (phase.equals("DER7")) return ("DOUBLE ELIMINATION ROUND 7");
    if (phase.equals("DER8")) return ("DOUBLE ELIMINATION ROUND 8");
    if (phase.equals("REP")) return ("REPECHAGE");
    // Both repechage semi-final codes return "B" whichever sport is selected, so the two cannot be
    // told apart from this result.
    if (phase.equals("REPSF1")) {
      if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
        return ("B");
      }
      return ("B");
    }
    if (phase.equals("REPSF2")) {
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
          return ("B");
        }
        return ("B");
    }
    // The repechage quarter-final codes also return full text rather than a letter code.
    if (phase.equals("REPQF1")) return ("REPECHAGE QF 1");
    if (phase.equals("REPQF2")) return ("REPECHAGE QF 2");
    // Fallback: an unlisted code such as "XYZ" is returned as "XYZ".
    return (phasecode);
  }

  /**
   * Long-form counterpart of abbreviatePhase, using the same exact, case-sensitive code list.
   * Unlisted codes are returned unchanged, and catname only matters for "OT".
   */
  public static String describePhase (String phase, String catname) {
    // Same category-name test as abbreviatePhase, " FINAL" first and then " SEMI", giving FINAL,
    // SEMI-FINAL or PRELIMINARY.
    if (phase.equals("OT")) {
      if (catname.toUpperCase().indexOf (" FINAL") > -1) return ("FINAL");
      if (catname.toUpperCase().indexOf (" SEMI") > -1) return ("SEMI-FINAL");
      return ("PRELIMINARY");
    }
    if (phase.equals("RR")) return ("GROUP PHASE");
    if (phase.equals("R256")) return ("ROUND OF 256");
    if (phase.equals("R128")) return ("ROUND OF 128");
    if (phase.equals("R64")) return ("ROUND OF 64");
    if (phase.equals("R32")) return ("ROUND OF 32");
    if (phase.equals("R16")) return ("ROUND OF 16");
    if (phase.equals("QF")) return ("QUARTER-FINAL");
    if (phase.equals("SF")) return ("SEMI-FINAL");
    // "F" is labelled as the gold medal match, where abbreviatePhase gives "A".
    if (phase.equals("F")) return ("GOLD MEDAL MATCH");
    if (phase.equals("DEF1")) return ("DOUBLE ELIMINATION FINAL 1");
    if (phase.equals("DEF2")) return ("DOUBLE ELIMINATION FINAL 2");
    if (phase.equals("DER1")) return ("DOUBLE ELIMINATION ROUND 1");
    if (phase.equals("DER2")) return ("DOUBLE ELIMINATION ROUND 2");
    if (phase.equals("DER3")) return ("DOUBLE ELIMINATION ROUND 3");
    if (phase.equals("DER4")) return ("DOUBLE ELIMINATION ROUND 4");
    if (phase.equals("DER5")) return ("DOUBLE ELIMINATION ROUND 5");
    if (phase.equals("DER6")) return ("DOUBLE ELIMINATION ROUND 6");
    if (phase.equals("DER7")) return ("DOUBLE ELIMINATION ROUND 7");
    if (phase.equals("DER8")) return ("DOUBLE ELIMINATION ROUND 8");
    if (phase.equals("REP")) return ("REPECHAGE");
    // Both repechage semi-final codes describe the bronze medal match, matching the shared "B" in
    // abbreviatePhase.
    if (phase.equals("REPSF1")) return ("BRONZE MEDAL MATCH");
    if (phase.equals("REPSF2")) return ("BRONZE MEDAL MATCH");
    if (phase.equals("REPQF1")) return ("REPECHAGE QF 1");
    if (phase.equals("REPQF2")) return ("REPECHAGE QF 2");
    // Fallback: an unknown code is passed through, so callers always get a non-null string for a
    // non-null phase.
    return (phase);
  }

} // EOC
