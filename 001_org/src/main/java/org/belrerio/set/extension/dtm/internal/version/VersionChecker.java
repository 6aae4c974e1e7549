/*
 * Asks an update server whether a newer version exists. It posts one encoded info field with the
 * local version, host address and name, locale and licence text, then reads the version from the
 * reply. It returns false only when a valid online version is newer or, if not numeric, different;
 * any error returns true.
 */
package org.belrerio.set.extension.dtm.internal.version;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.extension.dtm.internal.properties.helper.DTMPropertiesHelper;
import org.belrerio.set.extension.dtm.internal.utils.License;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.NetworkUtils;

public class VersionChecker {
	
	public static boolean updateCheckSet()
	{
		URL url;

		boolean isversion = true;

		HttpConnection con = null;

		try
		{
			url = new URL("http://updates.vendor.example/setversion/setdtmversion.php");

			String data = URLEncoder.encode("info", "UTF-8") + "=" + Passwort.encode("VERSION_" + URLEncoder.encode(DTMPropertiesHelper.getSetdtmversion(), "UTF-8") + " IP_" + URLEncoder.encode(NetworkUtils.getConfiguredHostAddress(), "UTF-8") + " HOST_" + URLEncoder.encode(NetworkUtils.getHostName2(), "UTF-8") + " COUNTRY_" + URLEncoder.encode(System.getProperty("user.country"), "UTF-8") + " LANGUAGE_" + URLEncoder.encode(System.getProperty("user.language"), "UTF-8") + " LICENCE_" + URLEncoder.encode(License.getLicense(), "UTF-8")
			);

			con = new HttpConnection(url);

			con.post(data);

			String setversion = con.readResponse().trim();

			// the version number is sent between square brackets
			setversion = setversion.substring(setversion.indexOf("[") + 1, setversion.indexOf("]"));

			// Only an eight-character value is compared, e.g. a reply of "[12345678]" yields
			// 12345678; a reply lacking ']' makes the substring above throw, which the outer catch
			// turns into true.
			if (!setversion.equals("") && (setversion.length() == 8))
			{
				if (!DTMPropertiesHelper.getSetdtmversion().equals(""))
				{
					
					try {
						
						// The versions are compared as integers when both parse; otherwise the
						// catch falls back to string inequality, so any differing value counts as
						// newer.
						int thissetversion = Integer.parseInt(DTMPropertiesHelper.getSetdtmversion());
						int onlinesetversion = Integer.parseInt(setversion);						
						
						if (onlinesetversion > thissetversion){
							isversion = false;
						}
						
					
					} catch (Exception e) {

						if (!DTMPropertiesHelper.getSetdtmversion().equals(setversion)) {
							isversion = false;
						}
					}
					
					
					
				}
			}

			con = null;
		} catch (Exception e)
		{
			MainFrame.getInstance().getLogger().info("Error searching for software updates...");
			con = null;
		}

		return isversion;

	}
}
