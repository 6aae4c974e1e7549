/*
 * Decides whether master records may be deleted: categories, official, coach and referee
 * categories, names, clubs, nations, federations and access areas. It probes the tables that can
 * reference a record with LIMIT 1 queries through DatabaseManager.countRows and stops at the first
 * hit. The delete* methods pair a count* check with a confirmation dialog and only then run a
 * DELETE. The checkEventDeletable, canDelete*, deleteOfficialCategoryIfAllowed and is* methods
 * only return a boolean and leave any delete to the caller. Event-scoped checks read the current
 * event number from the EventData singleton, so their answer depends on which event is loaded.
 * When a reference is found, a translated MessageDialog is created in place of the delete.
 */
package org.belrerio.set.db.category;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Holds no state: every member is static and works only on its arguments, plus
 * EventData.getInstance() and MainFrame.getInstance() where those are read.
 */
public class DeletionGuard {

	/**
	 * Deletes the kategorie row with knr = num only when countCategoryUses returns 0 and the
	 * confirmation dialog returns 0. It returns the boolean from executeUpdate, or false when the
	 * category is in use or the dialog gives another answer. num is placed into the SQL text as it
	 * stands, so it must hold a plain number.
	 */
	public static boolean deleteCategory(String num) {
		boolean delok = false;
		
		// Any non-zero result blocks the delete, and the confirmation dialog is then never opened.
		if (countCategoryUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				// The boolean returned by executeUpdate becomes the method's result.
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM kategorie WHERE knr = " + num);
			}
		} else {
			// No row is touched on this path, and the method returns false.
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}

	
	// Returns a value above 0 as soon as any table still references the category; 1 if a query fails.
	public static int countCategoryUses(String num) {
		// Starting at 1 means a failure in the very first query returns 1, so the category counts
		// as in use.
		int count = 1;
		try {
			// With LIMIT 1, countRows yields at most 1 per table, and each early return stops at
			// the first referencing table. For example, a category found only in ergebniseinzel
			// returns 1 after the third query, and the later tables are never read.
			count = DatabaseManager.countRows("SELECT katnr FROM  nennungeneinzel WHERE katnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM auslosungeinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM ergebniseinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM nennungenteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM auslosungteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM ergebnisteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM veranstaltungkat WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM mitschrifteinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM mitschriftteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM poolsiegereinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM poolsiegerteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM punktelisteeinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM punktelisteteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM trostrunde_pool WHERE knr = " + num + " LIMIT 1 ");
	        if (count > 0) return count;

			// wartelisteeinzel, like nennungeneinzel, names its category column katnr rather than
			// knr.
			count = DatabaseManager.countRows("SELECT katnr FROM wartelisteeinzel WHERE katnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM wartelisteteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM doubleeliminationeinzel WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM doubleeliminationteam WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM timetable WHERE knr = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			// This is the last probe, and its result is returned as is, so 0 here means no listed
			// table referenced num.
			count = DatabaseManager.countRows("SELECT catid FROM match_calling WHERE catid = " + num + " LIMIT 1 ");

		} catch (Exception e) {
			// The stack trace is printed, and count keeps the last value assigned before the
			// failing query.
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Returns true only when countEventUses finds no reference within the current event. Unlike
	 * deleteCategory, it runs no DELETE and asks no confirmation.
	 */
	public static boolean checkEventDeletable(String num) {
		boolean delok = false;
		if (countEventUses(num) == 0) {
			delok = true;
		} else {
			// The message appends the designation of the currently loaded event, read from
			// EventData.
			new MessageDialog(Translator.translate("error.delete.needed.event") + " " + EventData.getInstance().getDesignation());
		}
		return delok;
	}
	
	
	// Same as countCategoryUses, but limited to the current event.
	public static int countEventUses(String num) {
		int count = 1;
		try {
			// Each query adds vernr equal to the current event number, quoted as a string literal,
			// and EventData.getInstance() is read again for every query. Unlike countCategoryUses,
			// the entry, waiting-list, veranstaltungkat and timetable tables are not probed, so
			// entries alone do not block this check.
			count = DatabaseManager.countRows("SELECT knr FROM auslosungeinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM ergebniseinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM auslosungteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM ergebnisteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM mitschrifteinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM mitschriftteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM poolsiegereinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM poolsiegerteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM punktelisteeinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM punktelisteteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM trostrunde_pool WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
	        if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM doubleeliminationeinzel WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT knr FROM doubleeliminationteam WHERE knr = " + num + " and vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			// match_calling is filtered by catid and eventid rather than knr and vernr.
			count = DatabaseManager.countRows("SELECT catid FROM match_calling WHERE catid = " + num + "  and eventid='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Like countEventUses, but each probe joins the referencing table to veranstaltungkat on
	 * category and event. A hit therefore needs a row in both tables for num within the current
	 * event. Unlike countEventUses, it also covers nennungeneinzel, nennungenteam and both
	 * waiting-list tables. It returns a value above 0 at the first match.
	 */
	public static int countEventCategoryLinks(String num) {
		int count = 1;
		try {
			
			// k.vernr=n.vernr ties the referencing row to the same event as its veranstaltungkat
			// row, and the quoted literal narrows both to the current event.
			count = DatabaseManager.countRows("SELECT k.knr FROM nennungeneinzel n,veranstaltungkat k WHERE n.katnr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM auslosungeinzel n, veranstaltungkat k WHERE n.knr=k.knr and k.knr = " + num + " AND k.vernr=n.vernr" + 
					" AND k.vernr = '" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM veranstaltungkat k, ergebniseinzel n WHERE n.knr=k.knr and k.knr = " + num + " AND k.vernr=n.vernr" + 
					" AND k.vernr = '" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM veranstaltungkat k,nennungenteam n WHERE n.knr=k.knr and k.knr = " + num + " AND k.vernr=n.vernr" + 
					" AND k.vernr = '" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM veranstaltungkat k, auslosungteam n WHERE n.knr=k.knr and k.knr = " + num + " AND k.vernr=n.vernr" + 
					" AND k.vernr = '" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM veranstaltungkat k, ergebnisteam n WHERE n.knr=k.knr and k.knr = " + num + " AND k.vernr=n.vernr" + 
					" AND k.vernr = '" + EventData.getInstance().getNumber() + "' LIMIT 1 ");
			if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM poolsiegereinzel n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM poolsiegerteam n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM punktelisteeinzel n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM punktelisteteam n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;
			
			// wartelisteeinzel is joined through its katnr column, matching the first probe on
			// nennungeneinzel.
			count = DatabaseManager.countRows("SELECT k.knr FROM wartelisteeinzel n,veranstaltungkat k WHERE n.katnr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM wartelisteteam n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM trostrunde_pool n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
	        if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM mitschrifteinzel n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;
			
			count = DatabaseManager.countRows("SELECT k.knr FROM mitschriftteam n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM doubleeliminationeinzel n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT k.knr FROM doubleeliminationteam n,veranstaltungkat k WHERE n.knr = k.knr and k.knr=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");
			if (count > 0) return count;

			// The final probe has no join, because match_calling carries catid and eventid
			// directly.
			count = DatabaseManager.countRows("SELECT catid FROM match_calling WHERE catid = " + num + "  and eventid='" + EventData.getInstance().getNumber() + "' LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Same flow as deleteCategory for the official_category table, keyed by id and guarded by
	 * countOfficialCategoryUses.
	 */
	public static boolean deleteOfficialCategory(String num) {
		boolean delok = false;
		
		if (countOfficialCategoryUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM official_category WHERE id = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}

	
	/**
	 * Probes official entries, then the per-event official category table, then the official
	 * waiting list, returning the first non-zero result.
	 */
	public static int countOfficialCategoryUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT catid FROM  nennungenofficial WHERE catid = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			// Here the id column of veranstaltung_official_category itself is compared with num.
			count = DatabaseManager.countRows("SELECT id FROM veranstaltung_official_category WHERE id = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT katnr FROM  wartelisteofficial WHERE catid = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * A single joined probe: a hit needs a nennungenofficial row whose catid matches a
	 * veranstaltung_official_category row with id num in the same event, and that event must be
	 * the current one.
	 */
	public static int countOfficialCategoryLinks(String num) {
		int count = 1;
		try {
			
			count = DatabaseManager.countRows("SELECT k.id FROM nennungenofficial n,veranstaltung_official_category k WHERE n.catid = k.id and k.id=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Coach counterpart of deleteCategory: it deletes from coach_category by id after
	 * countCoachCategoryUses returns 0 and the dialog returns 0.
	 */
	public static boolean deleteCoachCategory(String num) {
		boolean delok = false;
		
		if (countCoachCategoryUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM coach_category WHERE id = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}
	
	
	/**
	 * Checks nennungencoach, veranstaltung_coach_category and wartelistecoach in that order,
	 * returning early on the first hit.
	 */
	public static int countCoachCategoryUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT catid FROM  nennungencoach WHERE catid = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT id FROM veranstaltung_coach_category WHERE id = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT katnr FROM  wartelistecoach WHERE catid = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	
	/**
	 * Joined probe restricted to the current event, built like countOfficialCategoryLinks but on
	 * the coach tables.
	 */
	public static int countCoachCategoryLinks(String num) {
		int count = 1;
		try {
			
			count = DatabaseManager.countRows("SELECT k.id FROM nennungencoach n,veranstaltung_coach_category k WHERE n.catid = k.id and k.id=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Referee counterpart of deleteCategory, deleting from referee_category by id after
	 * countRefereeCategoryUses returns 0 and the user confirms.
	 */
	public static boolean deleteRefereeCategory(String num) {
		boolean delok = false;
		
		if (countRefereeCategoryUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM referee_category WHERE id = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}

	
	/**
	 * Checks nennungenreferee, veranstaltung_referee_category and wartelistereferee in order, with
	 * an early return on the first hit.
	 */
	public static int countRefereeCategoryUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT catid FROM  nennungenreferee WHERE catid = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT id FROM veranstaltung_referee_category WHERE id = " + num + " LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT katnr FROM  wartelistereferee WHERE catid = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Joined probe on the referee entry and per-event referee category tables, limited to the
	 * current event.
	 */
	public static int countRefereeCategoryLinks(String num) {
		int count = 1;
		try {
			
			count = DatabaseManager.countRows("SELECT k.id FROM nennungenreferee n,veranstaltung_referee_category k WHERE n.catid = k.id and k.id=" + num + " AND k.vernr=n.vernr "
					+ " AND k.vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Deletes the names row with nnr = num after countNameUses returns 0 and the dialog returns 0.
	 * Its in-use message uses the name-specific key.
	 */
	public static boolean deleteName(String num) {
		boolean delok = false;
		
		if (countNameUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM names WHERE nnr = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.name"));
		}
		return delok;
	}
	
	
	/**
	 * Covers the single-player entry, draw, result, protocol, pool, point-list and waiting-list
	 * tables, plus team and team_warteliste. A person still listed in a team therefore blocks
	 * deletion.
	 */
	public static int countNameUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT nnr FROM nennungeneinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM auslosungeinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM ergebniseinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM mitschrifteinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM poolsiegereinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM trostrundeeinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM punktelisteeinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM team WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM wartelisteeinzel WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nnr FROM team_warteliste WHERE nnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			// Last probe; a 0 here lets deleteName go on to the confirmation dialog.
			count = DatabaseManager.countRows("SELECT nnr FROM doubleeliminationeinzel WHERE nnr = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Deletes the verein row with vereinnr = num once countClubUses returns 0 and the user
	 * confirms the dialog.
	 */
	public static boolean deleteClub(String num) {
		boolean delok = false;
		
		if (countClubUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM verein WHERE vereinnr = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.club"));
		}
		return delok;
	}
	
	
	/**
	 * Probes team tables by vereinnr and also names, coach, referee and official, so any person
	 * still assigned to the club blocks deletion.
	 */
	public static int countClubUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT vereinnr FROM nennungenteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM auslosungteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM ergebnisteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM names WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			// the nenner table is only checked in online mode
			if ("online".equals(MainFrame.getInstance().getDbMode())) {
				// nenner stores the club in a column named verein rather than vereinnr.
				count = DatabaseManager.countRows("SELECT verein FROM nenner WHERE verein = " + num + "  LIMIT 1 ");
				if (count > 0) return count;
			}

			// When the mode is not online, count still holds the 0 from the names probe, so the
			// walk continues here unchanged.
			count = DatabaseManager.countRows("SELECT vereinnr FROM mitschriftteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM poolsiegerteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM trostrundeteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM punktelisteteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM coach WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM referee WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM official WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM wartelisteteam WHERE vereinnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT vereinnr FROM doubleeliminationteam WHERE vereinnr = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	
	/**
	 * Deletes the nation row with id = num after countNationUses returns 0 and the user confirms.
	 */
	public static boolean deleteNation(String num) {
		boolean delok = false;
		
		if (countNationUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM nation WHERE id = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.nation"));
		}
		return delok;
	}
	
	
	/**
	 * Looks for the nation in verein (nation), veranstaltung (land), landesverband (nationnr),
	 * names (nationalid), nenner when online, and user. The column name differs per table.
	 */
	public static int countNationUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT nation FROM verein WHERE nation = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT land FROM veranstaltung WHERE land = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nationnr FROM landesverband WHERE nationnr = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT nationalid FROM names WHERE nationalid = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			// the nenner table is only checked in online mode
			if ("online".equals(MainFrame.getInstance().getDbMode())) {
				count = DatabaseManager.countRows("SELECT nation FROM nenner WHERE nation = " + num + "  LIMIT 1 ");
				if (count > 0) return count;
			}

			// Last probe; when the mode is not online, the nenner step is skipped and this result
			// alone decides after the first four.
			count = DatabaseManager.countRows("SELECT nation FROM user WHERE nation = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	
	/**
	 * Deletes the landesverband row with id = num once countFederationUses returns 0 and the
	 * dialog returns 0.
	 */
	public static boolean deleteFederationAssociation(String num) {
		boolean delok = false;
		
		if (countFederationUses(num) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM landesverband WHERE id = " + num);
			}
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.fedass"));
		}
		return delok;
	}
	
	
	/**
	 * Only clubs are checked: a federation is in use when some verein row has lvnr equal to num.
	 */
	public static int countFederationUses(String num) {
		int count = 1;
		try {
			// Unlike the other probes, num is quoted here, so it is compared as a string literal.
			count = DatabaseManager.countRows("SELECT vereinnr FROM verein WHERE lvnr = '" + num + "'  LIMIT 1 ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	// True if the team appears in none of the draw/result tables of the given event and category.
	public static boolean isTeamNameAvailable(String teamname, int vernr, int knr) {
		
		// The team name is bound as a parameter through countRowsPrepared, while the table name,
		// vernr and knr are concatenated. Only the table name changes per loop pass, and the first
		// table with a match returns false.
		final String[] tables = new String[] {"auslosungteam","ergebnisteam","mitschriftteam","punktelisteteam","poolsiegerteam",
				"doubleeliminationteam"};
		for (int i = 0; i < tables.length; i++) {
			if (DatabaseManager.countRowsPrepared(
					"SELECT mannschaft FROM " + tables[i] + " WHERE mannschaft=? AND vernr='" + vernr + "' AND knr='" + knr + "' LIMIT 1 ", teamname) > 0)
				return false;
		}
		// trostrundeteam carries the team name but is filtered by event and category through
		// trostrunde_pool, joined on id.
		if (DatabaseManager.countRowsPrepared(
				"SELECT mannschaft FROM trostrunde_pool p, trostrundeteam t WHERE p.vernr='" +
						vernr + "' AND p.knr='" + knr + "' AND p.id=t.id AND t.mannschaft=? LIMIT 1 ", teamname) > 0)
			return false;
		
		// Reached only when no probe matched. Entry and waiting-list tables are not checked, so a
		// team that is only entered still counts as available.
		return true;
	}
	
	
	// True if the person appears in none of the draw/result tables of the given event and category.
	public static boolean isEntryAvailable(int nnr, int vernr, int knr) {

		// Same six-table loop as isTeamNameAvailable, on the single-player tables and the nnr
		// column.
		final String[] tables = new String[] {"auslosungeinzel", "ergebniseinzel","mitschrifteinzel","punktelisteeinzel",
				"poolsiegereinzel","doubleeliminationeinzel"};
		for (int i = 0; i < tables.length; i++) {
			// Unlike isTeamNameAvailable, every value here, including nnr, is concatenated into
			// the SQL and compared as a quoted literal.
			if (DatabaseManager.countRows(
					"SELECT nnr FROM " + tables[i] + " WHERE nnr='" + nnr + "' AND vernr='" + vernr + "' AND knr='" + knr + "' LIMIT 1 ") > 0)
				return false;
		}
		// trostrundeeinzel is joined to trostrunde_pool on id, so the event and category filters
		// come from the pool row.
		if (DatabaseManager.countRows(
				"SELECT nnr FROM trostrunde_pool p, trostrundeeinzel t WHERE p.vernr='" +
						vernr + "' AND p.knr='" + knr + "' AND p.id=t.id AND t.nnr='" + nnr + "' LIMIT 1 ") > 0)
			return false;
		
		return true;
	}
	
	
	/**
	 * Returns true when countCoachCategoryIdUses finds no row, and otherwise shows the
	 * category-in-use message. It runs no delete and asks no confirmation.
	 */
	public static boolean canDeleteCoachCategory(String num) {
		boolean delok = false;
		if (countCoachCategoryIdUses(num) == 0) {
			delok = true;
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}

	
	/**
	 * Compares the id column of nennungencoach and wartelistecoach with num, whereas
	 * countCoachCategoryUses compares catid.
	 */
	public static int countCoachCategoryIdUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT id FROM  nennungencoach WHERE id = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT id FROM  wartelistecoach WHERE id = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	
	/**
	 * Returns true when countRefereeCategoryIdUses finds no row, otherwise shows the in-use
	 * message; the delete is left to the caller.
	 */
	public static boolean canDeleteRefereeCategory(String num) {
		boolean delok = false;
		if (countRefereeCategoryIdUses(num) == 0) {
			delok = true;
		} else {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		}
		return delok;
	}

	
	/**
	 * Probes the id column of nennungenreferee, then wartelistereferee, returning on the first
	 * hit.
	 */
	public static int countRefereeCategoryIdUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT id FROM  nennungenreferee WHERE id = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT id FROM  wartelistereferee WHERE id = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Returns true only when neither isBundesligaLogo nor isJudgeRole holds on MainFrame and
	 * countOfficialCategoryIdUses returns 0. It runs no DELETE itself.
	 */
	public static boolean deleteOfficialCategoryIfAllowed(String num) {
		boolean delok = false;
		// Either flag blocks the delete with the same in-use message before any table is queried.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
			new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
		} else {
			if (countOfficialCategoryIdUses(num) == 0) {
				delok = true;
			} else {
				new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
			}
		}
		return delok;
	}

	
	/**
	 * Probes the id column of nennungenofficial, then wartelisteofficial, returning early on the
	 * first non-zero count.
	 */
	public static int countOfficialCategoryIdUses(String num) {
		int count = 1;
		try {
			count = DatabaseManager.countRows("SELECT id FROM  nennungenofficial WHERE id = " + num + "  LIMIT 1 ");
			if (count > 0) return count;

			count = DatabaseManager.countRows("SELECT id FROM  wartelisteofficial WHERE id = " + num + "  LIMIT 1 ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	
	/**
	 * Deletes the accessarea row with accnr = accnr after countAccessAreaUses returns 0 and the
	 * dialog returns 0. It shows an access-area-specific message otherwise.
	 */
	public static boolean deleteAccessArea(String accnr) {
		boolean delok = false;
		if (countAccessAreaUses(accnr) == 0) {
			if (DeleteDataDialog.confirmDeleteData(null) == 0) {
				delok = DatabaseManager.executeUpdate(delok, "DELETE FROM accessarea WHERE accnr = " + accnr);
			}
		} else {
			new MessageDialog(Translator.translate("accessareas.delete.data.error.used.area"));
		}
		return delok;
	}
	
	
	/**
	 * Only veranstaltung_area is checked. Here count starts at 0, so a failing query yields 0 and
	 * the area is reported as unused.
	 */
	public static int countAccessAreaUses(String accnr) {
		int count = 0;
		try {
			count = DatabaseManager.countRows("SELECT accnr FROM veranstaltung_area WHERE accnr = " + accnr + "  LIMIT 1 ");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
	
	
	/**
	 * Checks the kata column across the single and team result tables, with id compared as a
	 * quoted literal. It shows the in-use message and returns false at the first table that has a
	 * matching row.
	 */
	public static boolean isCategoryUnusedInResults(String id) {
		final String[] tables = new String[] {"mitschrifteinzel","punktelisteeinzel","poolsiegereinzel","doubleeliminationeinzel",
				"trostrundeeinzel","mitschriftteam","punktelisteteam","poolsiegerteam","doubleeliminationteam","trostrundeteam"};
		for (int i=0; i<tables.length; i++) {
			if (DatabaseManager.countRows("SELECT kata FROM " + tables[i] + " WHERE kata='" + id + "' LIMIT 1 ") > 0) {
				new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Same loop on the wintype column. punktelisteeinzel and punktelisteteam are not in its list,
	 * and it reuses the category in-use message key.
	 */
	public static boolean isWinTypeUnused(String id) {
		final String[] tables = new String[] {"mitschrifteinzel","poolsiegereinzel","doubleeliminationeinzel",
				"trostrundeeinzel","mitschriftteam","poolsiegerteam","doubleeliminationteam","trostrundeteam"};
		for (int i=0; i<tables.length; i++) {
			if (DatabaseManager.countRows("SELECT wintype FROM " + tables[i] + " WHERE wintype='" + id + "' LIMIT 1 ") > 0) {
				new MessageDialog(Translator.translate("general.delete.data.error.used.category"));
				return false;
			}
		}
		return true;
	}

}
