/*
 * Talks to the update server and compares version numbers. fetchLatestVersion posts an encoded
 * description of this installation and returns the text between the brackets of the reply, which
 * isUpToDate then compares with the installed version. reportUsage and reportBackup post similar
 * descriptions of the current event and discard the answer. checkDatabaseUpgrade compares the
 * version stored in the database with the installed one and, depending on the database mode,
 * decides whether an upgrade runs or a message is shown.
 */
package org.belrerio.set.update;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Versionspruefungen und Nutzungsmeldungen an den Update-Server.
 */
public class UpdateService {

	  public static String fetchLatestVersion() {
		String setversion = "";

		try {
			URL url = new URL(AppConstants.URL_SET_VERSION);
			// Each field is URL-encoded and prefixed with a tag, the fields are joined with
			// spaces, and the whole string goes through Passwort.encode as the value of the single
			// "info" parameter.
			String data = URLEncoder.encode("info", "UTF-8")
					+ "=" 
					+ Passwort.encode(
							"VERSION_" + URLEncoder.encode(AppSettings.getSetVersion(), "UTF-8")
							+ " IP_" + URLEncoder.encode(NetworkUtils.getConfiguredHostAddress(), "UTF-8")
							+ " HOST_" + URLEncoder.encode(NetworkUtils.getHostName2(), "UTF-8")
							+ " COUNTRY_" + URLEncoder.encode(System.getProperty("user.country"), "UTF-8")
							+ " LANGUAGE_" + URLEncoder.encode(System.getProperty("user.language"), "UTF-8")
							+ " LICENCE_" + URLEncoder.encode(LicenseUtils.getLicenseHolder(), "UTF-8")
					);
			HttpConnection con = new HttpConnection(url);
			con.send(data);
			setversion = con.readResponse().trim();
			con = null;

			// A reply such as "x[12345678]y" yields "12345678". Without the brackets the substring
			// call throws and the trimmed whole reply is returned; a connection failure returns
			// the empty string.
			setversion = setversion.substring(setversion.indexOf("[")+1, setversion.indexOf("]"));
		} catch (Exception e1) {
			MainFrame.getInstance().getLogger().info("Error searching for software updates...");
			HttpConnection con = null;
		}

		return setversion;
	  }
	  
	  public static boolean isUpToDate(String setversion) {
		// Starts as true, so an empty, odd-length or failing online version counts as up to date
		// and no update dialog opens.
		boolean isversion = true;
		try {
			// Only an eight-character online version is compared; for example "12345678" against
			// an installed "12345600" is larger and gives false, while an equal or lower number
			// keeps true.
			if(!setversion.equals("") && setversion.length() == 8 && !AppSettings.getSetVersion().equals("")) {
				/*
				 * Versionsnummer ist 8-stellig und wird als Int verglichen.
				 */		
				try {
					int thissetversion = Integer.parseInt(AppSettings.getSetVersion());
					int onlinesetversion = Integer.parseInt(setversion);
					
					//Nur eine hoehere Online-Version gilt als neuer
					if(onlinesetversion > thissetversion) {
						isversion = false;
					}
					
				} catch(Exception e) {
					/*
					 * Wenn die Versionen nicht als Int "geparsed" 
					 * werden keonnen machen wir einen String Vergleich.
					 */
					if (!AppSettings.getSetVersion().equals(setversion)) {
						// In the text fallback any difference counts as outdated, whichever side
						// is newer.
						isversion = false;
					}
				}
			} 
		} catch (Exception e1) {
			MainFrame.getInstance().getLogger().info("Error searching for software updates...");
		}
		return isversion;
	  }

	  public static boolean checkDatabaseUpgrade() {
		boolean dodbuprade = false;
	    // An empty database version leads to the else branch: a logged message, an error dialog
	    // and no upgrade.
	    String dbversion = SysParamDao.getSetVersion();
	    String setversion = AppSettings.getSetVersion();
	    
	    if (!dbversion.equals("")) {
	      if (!dbversion.equals(setversion)) {
	        //Versionsnummern als Int vergleichen
	        int dbversint = Integer.parseInt(dbversion);
			int setversint = Integer.parseInt(setversion);
	        //Beim Online Betrieb nur Hinweis, wenn die Datenbankversion hoeher ist
	        if (AppSettings.getDatabase().equals("online") && dbversint > setversint){
	          new MessageDialog(Translator.translate("update.db.error.db.version.higher"));
	        }
	        //Integrated: Hinweis wenn die Datenbankversion hoeher ist, sonst Upgrade
	        if (AppSettings.getDatabase().equals("integrated")) {
	          if(dbversint > setversint){
	            new MessageDialog(Translator.translate("update.db.error.db.version.higher"));
	          }else{
				  dodbuprade = true;
			  }
	        }
	        //Voraussetzung ist dass wir hier nur anspringen wenn die Versionen nicht uebereinstimmen!
	        if (AppSettings.getDatabase().equals("local")) {
	          //Wurde eine niedrigere Datenbankversion gefunden muss ein Update ausgefuehrt werden
	          if(dbversint > setversint){
	            new MessageDialog(Translator.translate("update.db.error.db.version.higher"));
	          }else{
				dodbuprade = true;
			  }
	        }
	      }
	    } else {
			//Ohne pruefbare Version wird kein Upgrade gemacht
			MainFrame.getInstance().getLogger().info("Error searching for database updates...could not verify used version...");
			new MessageDialog(Translator.translate("update.db.error"));
		}
	    return dodbuprade;
	  }
	  
	  /**
	   * The sport setting is parsed as an index into SPORT_NAMES. The reply is read and discarded,
	   * and every exception is swallowed so reporting cannot interrupt the caller.
	   */
	  public static void reportUsage() {
		try {
			URL url = new URL(AppConstants.URL_EVENT_INFO);
			String data = URLEncoder.encode("info", "UTF-8") + "="
					+ Passwort.encode(
							"VERSION_" + URLEncoder.encode(AppSettings.getSetVersion(), "UTF-8")
							+ " HOST_" + URLEncoder.encode(NetworkUtils.getHostName2(), "UTF-8")
							+ " COUNTRY_" + URLEncoder.encode(System.getProperty("user.country"), "UTF-8")
							+ " SPORT_" + URLEncoder.encode(AppConstants.SPORT_NAMES[Integer.parseInt(AppSettings.getSport())], "UTF-8")
							+ " EVENT_" + URLEncoder.encode(EventData.getInstance().getDesignation(), "UTF-8")
							+ " DATE_" + URLEncoder.encode(EventData.getInstance().getStartDate(), "UTF-8")
							+ " EVENT_COUNTRY_" + URLEncoder.encode(EventData.getInstance().getCountry()+"", "UTF-8")
							+ " DBMODE_" + URLEncoder.encode(MainFrame.getInstance().getDbMode(), "UTF-8")
							+ " LICENCE_" + URLEncoder.encode(LicenseUtils.getLicenseHolder(), "UTF-8")
					);
			HttpConnection con = new HttpConnection(url);
			con.send(data);
			try {
				con.readResponse().trim();
			} catch (Exception e1) {
			}
			con = null;
		} catch (Exception e1) {
			HttpConnection con = null;
		}
	  }
	  
	  /**
	   * Sends the same fields as reportUsage, except that the LICENCE_ field carries the given
	   * backup URL instead of the license holder.
	   */
	  public static void reportBackup(String backupurl) {
			try {
				URL url = new URL(AppConstants.URL_DB_BACKUP_INFO);
				String data = URLEncoder.encode("info", "UTF-8") + "="
						+ Passwort.encode(
								"VERSION_" + URLEncoder.encode(AppSettings.getSetVersion(), "UTF-8")
								+ " HOST_" + URLEncoder.encode(NetworkUtils.getHostName2(), "UTF-8")
								+ " COUNTRY_" + URLEncoder.encode(System.getProperty("user.country"), "UTF-8")
								+ " SPORT_" + URLEncoder.encode(AppConstants.SPORT_NAMES[Integer.parseInt(AppSettings.getSport())], "UTF-8")
								+ " EVENT_" + URLEncoder.encode(EventData.getInstance().getDesignation(), "UTF-8")
								+ " DATE_" + URLEncoder.encode(EventData.getInstance().getStartDate(), "UTF-8")
								+ " EVENT_COUNTRY_" + URLEncoder.encode(EventData.getInstance().getCountry()+"", "UTF-8")
								+ " DBMODE_" + URLEncoder.encode(MainFrame.getInstance().getDbMode(), "UTF-8")
								+ " LICENCE_" + URLEncoder.encode(backupurl, "UTF-8")
						);
				HttpConnection con = new HttpConnection(url);
				con.send(data);
				try {
					con.readResponse().trim();
				} catch (Exception e1) {
				}
				con = null;
			} catch (Exception e1) {
				HttpConnection con = null;
			}
		  }
}
