/*
 * Turns monitor client messages into DynamicCategoryBean objects for the DTM extension and offers
 * helpers around them: tatami-number parsing, delay reading, logging, empty and sample beans, and
 * timetable lookup. createCategoryBean splits the semicolon-separated message, finds the category
 * by match id or by name, and loads its competition settings. It then fills the bean's pool, type,
 * matches left and tatami. Every bean created here carries the current event number from
 * EventData.
 */
package org.belrerio.set.dtm.messaging;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.CategoryEventDao;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DtmCategoryBeans {

	/**
	 * The indices follow the layout that ActionMessages.sendMatchesLeftAction writes: 0 is the
	 * action, 1 the category name, 3 matches left, 5 the pool and 7 the pool count. Index 13 is a
	 * flag from the trailing moreinfo part, so a shorter message throws out of this method.
	 */
	public static DynamicCategoryBean createCategoryBean(ClientInfo cm, String tatami) {
		/*
		 * create and fill bean for category
		 */
		DynamicCategoryBean dcatreqbean = new DynamicCategoryBean();
		/*
		 * parse tatami action message and create bean
		 */
		String[] mess = cm.getMessage().split(";");

		dcatreqbean.setVernr(EventData.getInstance().getNumber());
		String cattext = mess[1];
		CategoryInfo cat = new CategoryInfo();
		// A non-empty match id takes precedence over the category name, and the category number is
		// decoded from it.
		if (cm.getMatchId() != null && !cm.getMatchId().equals(""))
			cat = CategoryDao.findByNumber(MatchIdCodec.parseCategoryId(cm.getMatchId()));
		else
			cat = CategoryDao.findByName(cattext);
		CompetitionSettings catevent = CategoryEventDao.loadCategory(cat.getCategoryNumber());
		dcatreqbean.setKnr(cat.getCategoryNumber());
		dcatreqbean.setKatbez(cat.getCategoryName());
		int poolint = 1;
		int poolintvon = 1;
		// Non-numeric pool fields keep the default of 1.
		try {
			poolint = Integer.parseInt(mess[5]);
		} catch (NumberFormatException e) {
			// ignore
		}
		try {
			poolintvon = Integer.parseInt(mess[7]);
		} catch (NumberFormatException e) {
			// ignore
		}
		dcatreqbean.setPool(poolint);
		dcatreqbean.setPoolVon(poolintvon);
		/*
		 * evaluate type: action
		 */
		int type = 1;
		// Only one action name can match, and an unknown name keeps type 1. Flag "1" switches to
		// type 4 under different round-robin rules: for draw records and pool winners only when
		// round robin is not 4, for point lists always, and for double elimination only when it is
		// 4.
		if (mess[0].equals("Draw_Record_Action")) {
			type = 1;
			if (mess[13].equals("1") && catevent.getRoundRobin() != 4)
				type = 4;
		}
		if (mess[0].equals("Pool_Winner_Action")) {
			type = 2;
			if (mess[13].equals("1") && catevent.getRoundRobin() != 4)
				type = 4;
		}
		if (mess[0].equals("Repechage_Action")) {
			type = 3;
			// Here the flag is stored as a number instead of changing the type, and a non-numeric
			// value throws.
			dcatreqbean.setRepechageOnOneList(Integer.parseInt(mess[13]));
		}

		if (mess[0].equals("Point_List_Action") || mess[0].equals("Point_List_Action_Match_Finish")) {
			type = 6;
			if (mess[13].equals("1"))
				type = 4;
		}
		if (mess[0].equals("DoubleElimination_Action")) {
			type = 7;
			if (mess[13].equals("1") && catevent.getRoundRobin() == 4)
				type = 4;
		}
		dcatreqbean.setType(type);

		// Unlike the pool fields, this parse is not caught, so a non-numeric count ends the method
		// with an exception.
		dcatreqbean.setMatchesLeft(Integer.parseInt(mess[3]));
		dcatreqbean.setTatami(parseTatamiNumber(tatami));

		dcatreqbean.setMatchid(cm.getMatchId());
		dcatreqbean.setClientmessage(cm.getMessage());
		
		return dcatreqbean;
	}

	public static void logCategoryBean(DynamicCategoryBean dcb) {
		MainFrame.getInstance().getLogger().info(" knr: " + dcb.getKnr() + " katbez: " + dcb.getKatbez() + " pool: "
				+ dcb.getPool() + " matchesLeft: " + dcb.getMatchesLeft() + " type: " + dcb.getType() + " pools: "
				+ dcb.getPoolVon() + " total matches: " + dcb.getTotalMatches() + " message: "
				+ dcb.getClientmessage());

	}

	/**
	 * Builds four sample beans that copy category number, pool and type from the given bean and
	 * add fixed names, start times and delays; for example, the second is scheduled for 11:15,
	 * estimated for 11:20, with delay "5".
	 */
	public static ArrayList<DynamicCategoryBean> createTestBeans(DynamicCategoryBean dcatbean) {
		ArrayList<DynamicCategoryBean> retlist = new ArrayList<>();
		DynamicCategoryBean dca = new DynamicCategoryBean();
		dca.setVernr(EventData.getInstance().getNumber());
		dca.setKnr(dcatbean.getKnr());
		dca.setKatbez("test");
		dca.setPool(dcatbean.getPool());
		dca.setType(dcatbean.getType());
		dca.setMatchesLeft(0);
		dca.setDelay("0");
		retlist.add(dca);

		DynamicCategoryBean dca2 = new DynamicCategoryBean();
		dca2.setVernr(EventData.getInstance().getNumber());
		dca2.setKnr(dcatbean.getKnr());
		dca2.setKatbez("Kumite male Seniors -67");
		dca2.setPool(dcatbean.getPool());
		dca2.setType(dcatbean.getType());
		dca2.setMatchesLeft(0);
		dca2.setDelay("5");
		dca2.setScheduledStarttime("11:15");
		dca2.setEstimatedStarttime("11:20");
		retlist.add(dca2);

		DynamicCategoryBean dca3 = new DynamicCategoryBean();
		dca3.setVernr(EventData.getInstance().getNumber());
		dca3.setKnr(dcatbean.getKnr());
		dca3.setKatbez("Kumite male Seniors -75");
		dca3.setPool(dcatbean.getPool());
		dca3.setType(dcatbean.getType());
		dca3.setMatchesLeft(0);
		dca3.setDelay("0");
		dca3.setScheduledStarttime("11:15");
		dca3.setEstimatedStarttime("11:15");
		retlist.add(dca3);

		DynamicCategoryBean dca4 = new DynamicCategoryBean();
		dca4.setVernr(EventData.getInstance().getNumber());
		dca4.setKnr(dcatbean.getKnr());
		dca4.setKatbez("Kumite male Seniors -84");
		dca4.setPool(dcatbean.getPool());
		dca4.setType(dcatbean.getType());
		dca4.setMatchesLeft(0);
		dca4.setDelay("-10");
		dca4.setScheduledStarttime("11:15");
		dca4.setEstimatedStarttime("11:05");
		retlist.add(dca4);
		return retlist;
	}
	
	/**
	 * True only for a strictly positive delay: "5" gives true, while "0" and "-10" give false. A
	 * non-numeric or null delay prints its stack trace and gives false, and an index outside the
	 * list throws.
	 */
	public static boolean hasDelay(ArrayList<DynamicCategoryBean> dcblist, int index){
		try {
			if (Integer.parseInt(dcblist.get(index).getDelay()) > 0)
				return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the parsed delay, negative values included, or 0 when it is not a number.
	 */
	public static int getDelay(ArrayList<DynamicCategoryBean> dcblist, int index){
		try {
			return Integer.parseInt(dcblist.get(index).getDelay());
		} catch (NumberFormatException e) {
			// ignore
		}
		return 0;
	}
	/**
	 * Reads the number from the end of the name. "Tatami 12" gives 12 from the last two
	 * characters, "Tatami 3" gives 3 after " 3" is trimmed, and "Tatami3" fails on "i3" and falls
	 * back to the last character. If both attempts fail, a message dialog is shown and 1 is
	 * returned.
	 */
	public static int parseTatamiNumber(String tatami) {
		int tataminum = 1;
		/* get tatami number as int */
		try {
			tataminum = Integer.parseInt(tatami.substring(tatami.length() - 2, tatami.length()).trim());
		} catch (Exception e) {
			try {
				tataminum = Integer.parseInt(tatami.substring(tatami.length() - 1, tatami.length()).trim());
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("monitor.tatamilist.number.error") + " " + tatami);
			}
		}
		return tataminum;
	}

	/**
	 * A placeholder that carries only the empty flag, the tatami and the event number, with no
	 * category data.
	 */
	public static DynamicCategoryBean createEmptyBean(String tatami) {
		DynamicCategoryBean dcb = new DynamicCategoryBean();
		dcb.setEmptyBean(true);
		dcb.setEmptyBean(Boolean.valueOf(true));
		dcb.setTatami(parseTatamiNumber(tatami));
		dcb.setVernr(EventData.getInstance().getNumber());
		return dcb;
	}

	public static TimetableBean findMatchingTimetable(DynamicCategoryBean dynBean, Timestamp currentTime) {
		return DTMMain.getMatchingTimetableBean(dynBean, currentTime);
	}

}
