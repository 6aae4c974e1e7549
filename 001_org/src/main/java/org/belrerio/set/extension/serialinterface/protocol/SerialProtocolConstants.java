/*
 * Holds the byte and text markers of two clicker protocol versions and picks between them at call
 * time. Each getVersioned method reads the clicker version from MainFrame on every call. It
 * returns the V2 value when that version equals "V2" and the V1 value otherwise, so a version
 * change made in the settings panel takes effect on the very next call. toTag maps a kata name to
 * one of the <P..> tags. The packet listener uses getVersionedByte1 as its frame start and
 * getVersionedByte21 as its frame end.
 */
package org.belrerio.set.extension.serialinterface.protocol;

import org.belrerio.set.main.MainFrame;

public class SerialProtocolConstants {
	// Clicker version V1 bytes
	public static final Byte byteV1_1 = (byte) 0xBB;
	
	public static final Byte byteV1_2 = (byte) 0xDB;
	
	public static final Byte byteV1_3 = (byte) 0xFF;
	
	public static final Byte byteV1_4 = (byte) 0x11;
	
	public static final Byte byteV1_5 = (byte) 0x22;
	
	public static final Byte byteV1_6 = (byte) 0x33;
	
	public static final Byte byteV1_7 = (byte) 0x44;
	
	public static final Byte byteV1_8 = (byte) 0x55;
	
	public static final Byte byteV1_9 = (byte) 0x11;
	
	public static final Byte byteV1_10 = (byte) 0x12;
	
	public static final Byte byteV1_11 = (byte) 0x22;
	
	public static final Byte byteV1_12 = (byte) 0x23;
	
	public static final Byte byteV1_13 = (byte) 0x33;
	
	public static final Byte byteV1_14 = (byte) 0x34;
	
	public static final Byte byteV1_15 = (byte) 0x44;
	
	public static final Byte byteV1_16 = (byte) 0x45;
	
	public static final Byte byteV1_17 = (byte) 0x55;
	
	public static final Byte byteV1_18 = (byte) 0x56;
	
	public static final Byte byteV1_19 = (byte) 0x66;
	
	public static final Byte byteV1_20 = (byte) 0x67;
	
	/**
	 * Returned by getVersionedByte21 in V1 mode, where the listener treats it as the end of a
	 * frame.
	 */
	public static final Byte byteV1_21 = (byte) 0xCC;
	
	// Clicker Version V1
	public static final String stringV1_1 = "r";
	public static final String stringV1_2 = "5";
	public static final String stringV1_3 = "t";
	public static final String stringV1_4 = "u";
	public static final String stringV1_5 = "+";
	public static final String stringV1_6 = "+";

	// Clicker Version V2
	public static final Byte byteV2_1 = (byte) 0x3C;
	public static final Byte byteV2_2 = (byte) 0xDB;
	public static final Byte byteV2_3 = (byte) 0xFF;
	public static final Byte byteV2_4 = (byte) 0x21;
	public static final Byte byteV2_5 = (byte) 0x22;
	public static final Byte byteV2_6 = (byte) 0x23;
	public static final Byte byteV2_7 = (byte) 0x24;
	public static final Byte byteV2_8 = (byte) 0x25;
	public static final Byte byteV2_9 = (byte) 0x30;
	public static final Byte byteV2_10 = (byte) 0x5B;
	public static final Byte byteV2_11 = (byte) 0x31;
	public static final Byte byteV2_12 = (byte) 0x5C;
	public static final Byte byteV2_13 = (byte) 0x32;
	public static final Byte byteV2_14 = (byte) 0x5D;
	public static final Byte byteV2_15 = (byte) 0x35;
	public static final Byte byteV2_16 = (byte) 0x5E;
	public static final Byte byteV2_17 = (byte) 0x36;
	public static final Byte byteV2_18 = (byte) 0x5F;
	public static final Byte byteV2_19 = (byte) 0x37;
	public static final Byte byteV2_20 = (byte) 0x60;

	public static final Byte extraByteV = (byte) 81; //'Q'

	public static final String pageTag1 ="<P1>";
	public static final String pageTag2 ="<P2>";
	public static final String pageTag3 ="<P3>";
	/**
	 * V2 counterpart of byteV1_21, returned by getVersionedByte21 and so the listener's
	 * end-of-frame byte in V2 mode.
	 */
	public static final Byte byteV2_21 = (byte) 62; //'>'
	/**
	 * emptyString0, emptyString1 and emptyString2 are what getVersionedString1,
	 * getVersionedString5 and getVersionedString6 return in V2 mode.
	 */
	public static final String emptyString0="";
	public static final String tagN ="<N>";
	public static final String tagS ="<S>";
	public static final String tagT ="<T>";
	public static final String emptyString1="";
	public static final String emptyString2="";
	public static final String tagB ="<B>";

	/**
	 * The tags from here down to tagPOpenBrace are the only results toTag can give besides its
	 * initial retstr.
	 */
	public static final String tagPa ="<Pa>"; //optional
	public static final String tagPb ="<Pb>"; //saju-jirugi
	public static final String tagPc ="<Pc>"; //saju-makgi
	public static final String tagPd ="<Pd>"; //01
	public static final String tagPe ="<Pe>"; //02
	public static final String tagPf ="<Pf>"; //03
	public static final String tagPg ="<Pg>"; //04
	public static final String tagPh ="<Ph>"; //05
	public static final String tagPi ="<Pi>"; //06
	public static final String tagPj ="<Pj>"; //07
	public static final String tagPk ="<Pk>"; //08
	public static final String tagPl ="<Pl>"; //09
	public static final String tagPm ="<Pm>"; //10
	public static final String tagPn ="<Pn>"; //11
	public static final String tagPo ="<Po>"; //12
	public static final String tagPp ="<Pp>"; //13
	public static final String tagPq ="<Pq>"; //14
	public static final String tagPr ="<Pr>"; //15
	public static final String tagPs ="<Ps>"; //16
	public static final String tagPt ="<Pt>"; //17
	public static final String tagPu ="<Pu>"; //18
	public static final String tagPv ="<Pv>"; //19
	public static final String tagPw ="<Pw>"; //20
	public static final String tagPx ="<Px>"; //21
	public static final String tagPy ="<Py>"; //22
	public static final String tagPz ="<Pz>"; //23
	public static final String tagPOpenBrace ="<P{>"; //24
	public static final Byte extraByteAI = (byte) 64; //'@'
	
	
	/**
	 * Two passes decide the tag: a case-insensitive keyword search, then an exact match on a
	 * leading zero-padded number. Example: "03 Name" gives tagPf. Unpadded "3 Name" and a bare
	 * "03" with no space both return the initial retstr.
	 */
	public static String toTag(String kata) {
		String retstr="";
		try {
			// Keywords are matched as substrings and checked before numbers, so "05 Optional"
			// yields tagPa rather than tagPh, and "my saju-makgi form" yields tagPc.
			if (kata.toLowerCase().indexOf("optional")>-1) return tagPa;
			if (kata.toLowerCase().indexOf("saju-jirugi")>-1) return tagPb;
			if (kata.toLowerCase().indexOf("saju-makgi")>-1) return tagPc;
		} catch (Exception e) {
		}
		// The number lookup runs only when the text contains a space, because the number is taken
		// as the first word.
		if (kata.indexOf(" ")>-1) {
			try {
				// Splits on runs of whitespace. Leading whitespace makes the first token empty, so
				// " 03 Name" matches no number.
				String number=kata.split("\\s+")[0].trim();
				if (number.equals("01"))return tagPd;				
				if (number.equals("02"))return tagPe;				
				if (number.equals("03"))return tagPf;				
				if (number.equals("04"))return tagPg;				
				if (number.equals("05"))return tagPh;				
				if (number.equals("06"))return tagPi;				
				if (number.equals("07"))return tagPj;				
				if (number.equals("08"))return tagPk;				
				if (number.equals("09"))return tagPl;				
				if (number.equals("10"))return tagPm;				
				if (number.equals("11"))return tagPn;				
				if (number.equals("12"))return tagPo;				
				if (number.equals("13"))return tagPp;				
				if (number.equals("14"))return tagPq;				
				if (number.equals("15"))return tagPr;				
				if (number.equals("16"))return tagPs;				
				if (number.equals("17"))return tagPt;				
				if (number.equals("18"))return tagPu;				
				if (number.equals("19"))return tagPv;				
				if (number.equals("20"))return tagPw;				
				if (number.equals("21"))return tagPx;				
				if (number.equals("22"))return tagPy;				
				if (number.equals("23"))return tagPz;				
				if (number.equals("24"))return tagPOpenBrace;				
				// Numbers 25, 001 and 002 lead to the same tags as the three keywords, so "001
				// Name" gives tagPb just as "Saju-Jirugi" does.
				if (number.equals("25"))return tagPa;//Same as optional				
				if (number.equals("001"))return tagPb;//Same as saju-jirugi
				if (number.equals("002"))return tagPc;// Same as saju-makgi
			} catch (Exception e) {
			}
		}
		return retstr;
	}
	
	/**
	 * True for every version string except "V2", so any unrecognised version is treated as V1.
	 */
	public static boolean isVersion1() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2")) return false;
		return true;
	}		
	
	/**
	 * Each getter below follows this pattern and reads the version afresh. Two calls can therefore
	 * return different markers if setClickerVersion runs between them, for example when the
	 * version combo changes while a frame is arriving.
	 */
	public static Byte getVersionedByte1() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_1;
		else
			return byteV1_1;
	}
	public static Byte getVersionedByte2() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_2;
		else
			return byteV1_2;
	}
	public static Byte getVersionedByte3() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_3;
		else
			return byteV1_3;
	}
	public static Byte getVersionedByte4() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_4;
		else
			return byteV1_4;
	}
	public static Byte getVersionedByte5() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_5;
		else
			return byteV1_5;
	}
	public static Byte getVersionedByte6() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_6;
		else
			return byteV1_6;
	}
	public static Byte getVersionedByte7() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_7;
		else
			return byteV1_7;
	}
	public static Byte getVersionedByte8() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_8;
		else
			return byteV1_8;
	}		
	public static Byte getVersionedByte9() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_9;
		else
			return byteV1_9;
	}
	public static Byte getVersionedByte10() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_10;
		else
			return byteV1_10;
	}
	public static Byte getVersionedByte11() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_11;
		else
			return byteV1_11;
	}
	public static Byte getVersionedByte12() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_12;
		else
			return byteV1_12;
	}
	public static Byte getVersionedByte13() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_13;
		else
			return byteV1_13;
	}
	public static Byte getVersionedByte14() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_14;
		else
			return byteV1_14;
	}
	public static Byte getVersionedByte15() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_15;
		else
			return byteV1_15;
	}
	public static Byte getVersionedByte16() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_16;
		else
			return byteV1_16;
	}		
	public static Byte getVersionedByte17() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_17;
		else
			return byteV1_17;
	}
	public static Byte getVersionedByte18() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_18;
		else
			return byteV1_18;
	}
	public static Byte getVersionedByte19() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_19;
		else
			return byteV1_19;
	}
	public static Byte getVersionedByte20() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_20;
		else
			return byteV1_20;
	}
	/**
	 * The listener compares every received byte against this value to find the end of a frame.
	 */
	public static Byte getVersionedByte21() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return byteV2_21;
		else
			return byteV1_21;
	}		
	/**
	 * The string getters pair the single-character V1 strings with V2 tags or the emptyString
	 * constants, using the same version test as the byte getters.
	 */
	public static String getVersionedString1() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return emptyString0;
		else
			return stringV1_1;
	}
	public static String getVersionedString2() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return tagN;
		else
			return stringV1_2;
	}
	public static String getVersionedString3() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return tagS;
		else
			return stringV1_3;
	}
	public static String getVersionedString4() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return tagT;
		else
			return stringV1_4;
	}
	public static String getVersionedString5() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return emptyString1;
		else
			return stringV1_5;
	}
	public static String getVersionedString6() {
		if (MainFrame.getInstance().getClickerVersion().equals("V2"))
			return emptyString2;
		else
			return stringV1_6;
	}		
	/**
	 * The block tag is shared by both versions, so no version check is made.
	 */
	public static String getBlockTag() {		
		return tagB;		
	}
	

}
