/*
 * Brings the database up to date by running SQL script files whose version number is higher than
 * the version stored in the database. Version numbers come one per line from the upgrade index
 * read through TextFileReader. Each qualifying file, upgrade/<number>.<fileending>, is read as
 * UTF-8 and handed to SqlScriptRunner, which parses it in importScript and then runs it in
 * executeQueries. Progress goes to a ProgressDialog and the application logger, and the first
 * exception stops the whole run.
 */
package org.belrerio.set.worker;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.db.category.SysParamDao;

/**
 * Runs the database upgrade scripts that are newer than the current database version.
 *
 */
public class DatabaseUpgrader {

	public void upgradeDatabase(String fileending) {
		
		boolean error = false;
		
		// Display processing window
		ProgressDialog info = new ProgressDialog();
        info.setTitle("Upgrade Database");
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        String dbversion = SysParamDao.getSetVersion();
        // A non-numeric stored version throws NumberFormatException here, outside the try, so the
        // method ends before any file is read.
        int dbversint = Integer.parseInt(dbversion);
				
        info.append("-> " + Translator.translate("db.upgrade.start") + "...\n\n");
        MainFrame.getInstance().getLogger().info("Start database upgrade...");
        
        String versionnr = null;
        TextFileReader file = new TextFileReader("upgrade", "upgrade_index");
		while ( (versionnr = file.readLine()) != null)
		{
			String updatefile = "upgrade/" + versionnr + "." + fileending;

			try {

				// A blank or non-numeric index line fails here and ends the loop through the catch
				// below.
				int fileversion = Integer.parseInt(versionnr);
				
				if (fileversion > dbversint) {
					
					info.append("-> " + Translator.translate("db.upgrade.file") + " " + updatefile + "\n");
					MainFrame.getInstance().getLogger().info("Perform database update from file: " + updatefile);
					
					info.start();
	                
	            	info.append("-> " + Translator.translate("general.process.running.wait") + "\n");
	            	BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(updatefile), "UTF-8"));
	    			SqlScriptRunner sqlscript =	new SqlScriptRunner(rdr, DatabaseManager.getConnection());
	    			sqlscript.importScript(info);
	    			// executeQueries catches each statement's own error, so the catch below mainly
	    			// sees a missing file, a read error or a failed statement creation.
	    			sqlscript.executeQueries();
	    			sqlscript.closeStatement();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				new MessageDialog(Translator.translate("db.upgrade.error") + "\n" + e.getMessage());
				MainFrame.getInstance().getLogger().info("Error processing upgrade!");
				info.append("-> " + Translator.translate("db.upgrade.error") + ": " + e.getMessage() + "\n");
				error = true;
				break;
			}
		}
        
        info.finish();
        info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        // After an error the dialog stays open with the error text; only a successful run closes
        // it.
        if (error == false) {
        	info.append("-> " + Translator.translate("db.upgrade.finished") + "...\n");
        	MainFrame.getInstance().getLogger().info("Database upgrade successfully finished...");
        	new MessageDialog(Translator.translate("db.upgrade.finished") + "!");
        	info.close();
        }
	}
}
