/*
 * Writes the rows of a drawn pool table into the database, with one method for individual
 * competitors and one for teams that follow the same sequence. Each first checks whether the
 * category and pool already hold entries. If so, it either asks the user or clears the pool
 * directly, then walks the row vectors in order. For each row whose name differs from the previous
 * row's, it reads point values from columns chosen by the competition's draw mode, resolves the
 * name to an athlete or a club, and inserts one entry. A name that resolves to number 0 stops the
 * loop with an error dialog.
 */
package org.belrerio.set.mode.punkte.auslosung.export;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Has no fields; both methods are static and work only through their parameters and calls into
 * other classes.
 */
public class EntrySaver
{

	/**
	 * rowdata holds one inner vector per table row, and katas maps names to style entries and may
	 * be null. catidold and sothers[j] are passed unchanged to the insert for row j, so sothers
	 * needs at least rowdata.size() elements. Any exception inside ends the method at the outer
	 * catch, including an index past the end of sothers or a non-integer column 0.
	 */
	public static void saveEntries(
			CategoryInfo cat,
			int pool,
			Vector<Vector<Object>> rowdata,
			HashMap<String, StyleEntry> katas,
			boolean showquestion,
			int catidold,
			String[] sothers,
			CompetitionSettings catev)
	{
		try
		{
			// first delete pool from database to refill
			boolean saveaction = true;

			// check if at least one entry from pool exists
			if (PointListDb.hasIndividualEntry(cat.getCategoryNumber(), pool))
			{
				// When showquestion is false, existing entries are reset without any dialog.
				if (showquestion)
				{
					int n = DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw") + " " + cat.getCategoryName() + "-" + Translator.translate("general.pool")
							+ pool + " " + Translator.translate("question.delete.overwrite.file2"), Translator.translate("general.attention"), null);
					// Any answer other than APPROVE_OPTION, the JFileChooser constant 0, leaves
					// the stored pool untouched and skips all inserts.
					if (n != JFileChooser.APPROVE_OPTION)
					{
						saveaction = false;
					}
					else
					{
						// Individual pools are reset through resetPool, while saveTeamEntries
						// clears its pool with deletePool.
						DrawPoolHelper.resetPool(cat, pool);
					}
				}
				else
				{
					DrawPoolHelper.resetPool(cat, pool);
				}
			}

			// saveaction is false only when the user declined the dialog above; in that case
			// nothing is inserted.
			if (saveaction)
			{
				// insert assignments into database

				String lastentry = "";

				// Column holding the name: index 1 normally, 2 in draw mode 48. The same index
				// feeds the repeat check, the lookup and the error text.
				int nameindex = 1;
				if (catev.getDrawMode() == 48)
				{
					nameindex = 2;
				}

				for (int j = 0; j < rowdata.size(); j++)
				{

					// consecutive rows with the same name are saved only once
					String entry = rowdata.get(j).get(nameindex).toString();

					// Only the directly preceding row is compared. For example, names A, A, B, A
					// give inserts for rows 0, 2 and 3.
					if (!lastentry.equals(entry))
					{
						// lastentry is updated before the null check on column 0, so a row with a
						// null column 0 still suppresses a directly following row with the same
						// name.
						lastentry = rowdata.get(j).get(nameindex).toString();
						// Rows whose column 0 is null are skipped; otherwise column 0 must parse
						// as an integer in the insert below.
						if (rowdata.get(j).get(0) != null)
						{
							// All eight values start at 0 and stay 0 when their cell is missing,
							// null or not a float, because each parse has its own empty catch. For
							// example, a cell "abc" leaves 0 while "12.5" sets 12.5.
							float p1 = 0;
							float p2 = 0;
							float p3 = 0;
							float p4 = 0;
							float p5 = 0;
							float p6 = 0;
							float p7 = 0;
							float extra = 0;

							// Modes 14, 20 and 34 read only extra, from column 19. The next group
							// (19, 22, 41, 43, 50) and the group 27, 28, 46 do the same, leaving
							// p1 to p7 at 0.
							if (catev.getDrawMode() == 14
									|| catev.getDrawMode() == 20
									|| catev.getDrawMode() == 34)
							{
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 19
									|| catev.getDrawMode() == 22 || catev.getDrawMode() == 41
									|| catev.getDrawMode() == 43 || catev.getDrawMode() == 50)
							{
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 21)
							{
								// Mode 21 reads the same columns as the default branch: p1 to p7
								// from columns 3 to 9 and extra from column 10.
								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(4).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(5).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(6).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(7).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(8).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p7 = Float.parseFloat(rowdata.get(j).get(9).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(10).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 27
									|| catev.getDrawMode() == 28 || catev.getDrawMode() == 46)
							{
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 48)
							{
								// Mode 48 reads p1 to p3 from the three columns just before
								// snatchBestColumn, and p4 to p6 from the three just before
								// cleanJerkBestColumn; p7 and extra stay 0. For example, if
								// snatchBestColumn were 10, p1 to p3 would come from columns 7, 8
								// and 9.
								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 2).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 1).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 2).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 1).toString());
								}
								catch (Exception e1)
								{
								}

							}
							else
							{

								// Every mode not listed above reads p1 to p7 from columns 3 to 9
								// and extra from column 10.
								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(4).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(5).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(6).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(7).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(8).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p7 = Float.parseFloat(rowdata.get(j).get(9).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(10).toString());
								}
								catch (Exception e1)
								{
								}
							}

							// The athlete is looked up from the raw text of the name cell, but the
							// katas map is then keyed by the athlete's stored name, not by that
							// text.
							Athlete ath = CompetitorFactory.resolveCompetitor(cat, rowdata.get(j).get(nameindex).toString(), false);
							String kataid = null;
							if (katas != null && katas.containsKey(ath.getName()))
							{
								kataid = katas.get(ath.getName()).getId();
							}

							// A registration number of 0 means no athlete matched. The method
							// shows the message and returns, so later rows are not saved, and rows
							// already inserted in this loop are not removed here after the pool
							// was reset.
							if (ath.getRegistrationNumber() == 0)
							{
								new MessageDialog(
										"Error: could not save entry data " + rowdata.get(j).get(nameindex).toString() + "! Please check if there is any hidden character in Name! Abort action...");
								return;
							}
							else
							{
								// Column 0 goes through Integer.parseInt. A non-integer value
								// throws and ends the save at the outer catch, again after any
								// earlier rows were inserted.
								PointListDb.insertIndividualEntry(cat.getCategoryNumber(), ath.getRegistrationNumber(), Integer.parseInt(rowdata.get(j).get(0).toString()), pool, p1,
										p2, p3, p4, p5, p6, p7, kataid, extra, catidold, sothers[j]);
							}
						}
					}
				}
			}
		}
		catch (Exception f)
		{
			// The translated message is shown, so the failure is reported to the user.
			new MessageDialog(Translator.translate("error.save.data"));

		}
	}

	/**
	 * Same flow as saveEntries, but it checks hasTeamEntry, clears with deletePool, keys styles
	 * and clubs by the abbreviated, trimmed team name, and inserts via insertTeamEntry. Only
	 * NumberFormatException is caught here, so other runtime exceptions, such as an index past the
	 * end of sothers, reach the caller.
	 */
	public static void saveTeamEntries(
			CategoryInfo cat,
			int pool, Vector<Vector<Object>> rowdata,
			HashMap<String, StyleEntry> katas,
			boolean showquestion,
			int catidold,
			String[] sothers,
			CompetitionSettings catev)
	{
		try
		{
			// first delete pool from database to refill
			boolean saveaction = true;

			// check if at least one entry from pool exists
			if (PointListDb.hasTeamEntry(cat.getCategoryNumber(), pool))
			{
				if (showquestion)
				{
					int n = DeleteDataDialog.confirm(Translator.translate("question.delete.delete.draw") + " " + cat.getCategoryName() + "-" + Translator.translate("general.pool")
							+ pool + " " + Translator.translate("question.delete.overwrite.file2"), Translator.translate("general.attention"), null);
					if (n != JFileChooser.APPROVE_OPTION)
					{
						saveaction = false;
					}
					else
					{
						DrawPoolHelper.deletePool(cat, pool);
					}
				}
				else
				{
					DrawPoolHelper.deletePool(cat, pool);
				}
			}

			if (saveaction)
			{
				// insert assignments into database

				String lastentry = "";

				int nameindex = 1;
				if (catev.getDrawMode() == 48)
				{
					nameindex = 2;
				}

				for (int j = 0; j < rowdata.size(); j++)
				{

					// consecutive rows with the same name are saved only once
					String entry = rowdata.get(j).get(nameindex).toString();

					if (!lastentry.equals(entry))
					{
						lastentry = rowdata.get(j).get(nameindex).toString();
						if (rowdata.get(j).get(0) != null)
						{
							String kataid = null;
							// The key is abbreviatedName(cat, cell text, true), trimmed, which is
							// the same key passed to findClubByTeamEntry and insertTeamEntry. A
							// style is found only if katas uses that form.
							if (katas != null && katas.containsKey(DisplayNameUtil.abbreviatedName(cat, rowdata.get(j).get(nameindex).toString(), true).trim()))
							{
								kataid = katas.get(DisplayNameUtil.abbreviatedName(cat, rowdata.get(j).get(nameindex).toString(), true).trim()).getId();
							}

							float p1 = 0;
							float p2 = 0;
							float p3 = 0;
							float p4 = 0;
							float p5 = 0;
							float p6 = 0;
							float p7 = 0;
							float extra = 0;

							// Column choices per draw mode match saveEntries exactly: column 19
							// for extra in the listed modes, columns 3 to 10 in mode 21 and by
							// default, and offsets from the PointsDrawPanel3 columns in mode 48.
							if (catev.getDrawMode() == 14
									|| catev.getDrawMode() == 20
									|| catev.getDrawMode() == 34)
							{

								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 19
									|| catev.getDrawMode() == 22 || catev.getDrawMode() == 41
									|| catev.getDrawMode() == 43 || catev.getDrawMode() == 50)
							{

								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 21)
							{

								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(4).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(5).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(6).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(7).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(8).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p7 = Float.parseFloat(rowdata.get(j).get(9).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(10).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 27
									|| catev.getDrawMode() == 28 || catev.getDrawMode() == 46)
							{

								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(19).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else if (catev.getDrawMode() == 48)
							{
								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 2).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.snatchBestColumn - 1).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 2).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(PointsDrawPanel3.cleanJerkBestColumn - 1).toString());
								}
								catch (Exception e1)
								{
								}
							}
							else
							{

								try
								{
									p1 = Float.parseFloat(rowdata.get(j).get(3).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p2 = Float.parseFloat(rowdata.get(j).get(4).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p3 = Float.parseFloat(rowdata.get(j).get(5).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p4 = Float.parseFloat(rowdata.get(j).get(6).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p5 = Float.parseFloat(rowdata.get(j).get(7).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p6 = Float.parseFloat(rowdata.get(j).get(8).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									p7 = Float.parseFloat(rowdata.get(j).get(9).toString());
								}
								catch (Exception e1)
								{
								}
								try
								{
									extra = Float.parseFloat(rowdata.get(j).get(10).toString());
								}
								catch (Exception e1)
								{
								}
							}

							// Looks up the club by the abbreviated team name, passing the string
							// "nennungenteam", the current event number from EventData and the
							// category number.
							Club club = ClubQueries.findClubByTeamEntry(DisplayNameUtil.abbreviatedName(cat, rowdata.get(j).get(nameindex).toString(), true).trim(), "nennungenteam",
									EventData.getInstance().getNumber(), cat.getCategoryNumber());

							// A club id of 0 means no club matched. As in saveEntries, the method
							// returns after the dialog and leaves earlier inserted rows in place.
							if (club.getClubId() == 0)
							{
								new MessageDialog(
										"Error: could not save entry data " + rowdata.get(j).get(nameindex).toString() + "! Please check if there is any hidden character in Name! Abort action...");
								return;
							}
							else
							{
								// Stores both the club object and the abbreviated name. A
								// non-integer column 0 throws NumberFormatException, which the
								// catch below turns into the generic save error.
								PointListDb.insertTeamEntry(cat.getCategoryNumber(), club, (DisplayNameUtil.abbreviatedName(cat, rowdata.get(j).get(nameindex).toString(), true).trim()),
										Integer.parseInt(rowdata.get(j).get(0).toString()), pool, p1, p2, p3, p4, p5, p6, p7, kataid, extra, catidold, sothers[j]);
							}
						}
					}
				}
			}
		}
		catch (NumberFormatException e)
		{
			// Reached for a non-integer column 0 or any NumberFormatException from the called
			// queries; failed float parses never get here because each has its own catch.
			new MessageDialog(Translator.translate("error.save.data"));
		}
	}

}
