package org.belrerio.set.utils.javaversion;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

public class JavaVersionCheck {

	/**
	 * Compared with the float parsed from the first three characters of java.version, e.g.
	 * "11.0.2" gives 11.0 and "1.8.0_201" gives 1.8.
	 */
	public static final float MIN_JAVA_VERSION = (float) 10.0;
	public static final float REQUIRED_JAVA_VERSION = (float) 10.0;

	/**
	 * Checks the version of the Java runtime and presents a message if the version
	 * is not supported.
	 */
	public static void checkJavaVersion() {
		// Any exception, including a version string that does not parse, is swallowed and no dialog
		// is shown.
		try {
			String version = System.getProperty("java.version");
			MainFrame.getInstance().getLogger().info("Installed Java version: " + version);
			// For "10" the substring is "10" and parses to 10.0; for "9.0.4" it is "9.0".
			String sversion = version.substring(0, Math.min(3, version.length()));
			Float parsedVersion = Float.valueOf(sversion);
			boolean isOk = true;
			if (parsedVersion < MIN_JAVA_VERSION) {
				isOk = false;
			}
			if (!isOk) {
				new MessageDialog("<html><body>Java <b>" + REQUIRED_JAVA_VERSION
						+ "</b> or higher is required to run this software.<br>" + "An older version of Java may cause problems!<br><br>"
						+ "Installed Java version: <b>" + version + "</b><br>"
						+ "Please visit <b>http://www.java.com</b> to download and install the free Java Runtime!</body></html>");
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Checks the version of the Java runtime and presents a message if the version
	 * is not supported.
	 */
	public static void warnOldJava() {
		// Same logic as checkJavaVersion.
		try {
			String version = System.getProperty("java.version");
			MainFrame.getInstance().getLogger().info("Installed Java version: " + version);
			String sversion = version.substring(0, Math.min(3, version.length()));
			Float parsedVersion = Float.valueOf(sversion);
			boolean isOk = true;
			if (parsedVersion < MIN_JAVA_VERSION) {
				isOk = false;
			}
			if (!isOk) {
				new MessageDialog("<html><body>Java <b>" + REQUIRED_JAVA_VERSION
						+ "</b> or higher is required to run this software.<br>" + "An older version of Java may cause problems!<br><br>"
						+ "Installed Java version: <b>" + version + "</b><br>"
						+ "Please visit <b>http://www.java.com</b> to download and install the free Java Runtime!</body></html>");
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Query the installed JAVA runtime Version as string.
	 * 
	 * @return the value of the java.version system property
	 */
	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}

	/**
	 * Query a formal value for the installed JAVA runtime Version.
	 * 
	 * @return true if Java 10 is installed.
	 */
	public static boolean isJava10() {
		boolean isJava10 = false;
		try {
			String version = System.getProperty("java.version");
			// Only the first three characters count, so "10.0.2" yields 10.0 and matches.
			String sversion = version.substring(0, Math.min(3, version.length()));
			Float parsedVersion = Float.valueOf(sversion);
			if (parsedVersion == 10) {
				isJava10 = true;
			}
		} catch (Exception e) {
			// ignore
		}

		return isJava10;
	}

}
