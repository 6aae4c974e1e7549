/*
 * Stores how long each match took for the current event and exports those durations to a
 * semicolon-separated text file. saveMatchDuration inserts one row per call into
 * veranstaltung_matchduration. exportMatchDurations asks for a directory, reads the current
 * event's rows back joined with category and athlete names, and writes them out line by line.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.belrerio.set.config.AppConfig;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class MatchDurationDao {
	
	
	/**
	 * Binds all six values through placeholders. seconds goes straight into matchduration, and
	 * rows with zero or negative seconds are later left out of the export.
	 */
	public static void saveMatchDuration (String matchid, int catid, int athleteid1, int athleteid2, int verid, int seconds) {

		try {

			// the event number is taken from the current event, not from verid
			String insertStmt = "INSERT INTO veranstaltung_matchduration (matchid,catid,athleteid1,athleteid2,verid,matchduration) VALUES(?,?,?,?,?,?)";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, matchid);
			stmt.setInt(2, catid);
			stmt.setInt(3, athleteid1);
			stmt.setInt(4, athleteid2);
			stmt.setInt(5, EventData.getInstance().getNumber());
			stmt.setInt(6, seconds);

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void exportMatchDurations() {
		
		try {
			// statistik-verzeichnis auswählen und speichern
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(
					JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(
					Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(
					JFileChooser.SAVE_DIALOG);
			if (MainFrame.getInstance().getFileChooser().showSaveDialog(
					new JFrame()) == JFileChooser.APPROVE_OPTION) {
				// The target path is the chosen directory with backslashes turned into slashes,
				// plus a slash and the configured file name. For example, choosing C:\stats gives
				// C:/stats/ followed by that name.
				String FILE_SAVE = MainFrame.getInstance().getFileChooser()
						.getSelectedFile().toString().replace('\\', '/')
						+ "/"
						+ AppConfig.getMatchDurationFileName()
						;

				TextFileWriter wf2 = new TextFileWriter(FILE_SAVE);
				
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				
				// Statistik erzeugen aus der DB
				String stmtexport = " SELECT DISTINCT k.katbez as category, v.matchid, v.matchduration, n.name as athlete "
						+ " FROM veranstaltung_matchduration v inner join names n on n.nnr=v.athleteid1 , kategorie k  where v.verid='"+EventData.getInstance().getNumber()+"' and v.catid=k.knr and v.athleteid1=n.nnr and v.matchduration > 0 "
						+ " UNION "
						+ " SELECT DISTINCT k.katbez as category, v.matchid, v.matchduration, n.name as athlete "
						+ " FROM veranstaltung_matchduration v inner join names n on n.nnr=v.athleteid2 , kategorie k  where v.verid='"+EventData.getInstance().getNumber()+"' and v.catid=k.knr and v.athleteid2=n.nnr and v.matchduration > 0 "
						+ " order by matchduration asc, matchid "; 
				
				// Each duration row yields one output row per athlete, through the two branches on
				// athleteid1 and athleteid2. UNION drops identical rows. Sorting by duration and
				// then matchid puts the shortest matches first and keeps rows of one match with
				// equal duration together.
				stmt.executeQuery(stmtexport);
				ResultSet rs = stmt.getResultSet();

				rs.beforeFirst();
				String datText = "";
				while (rs.next()) {
					// Every field is followed by a semicolon, so each line also ends with one, as
					// in category;matchid;95;athlete; for a 95-second match.
					datText += (rs.getString("category") + ";");
					datText += (rs.getString("matchid") + ";");
					datText += (rs.getString("matchduration") + ";");
					datText += (rs.getString("athlete") + ";");
					wf2.writeLine(datText);
					datText = "";
				}
				wf2.close();
				rs.close();
				stmt.close();
			}
			else {
				// Cancelling the dialog writes no file.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
