package org.belrerio.set.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Applies the look and feel chosen in the settings (AppSettings.getLookAndFeel, plus the Nimbus dark
 * flag) and gives the table colours that go with it.
 */
public class LookAndFeelManager {

	/** Settings name of the FlatLaf themes offered in the menus and the class that implements each. */
	private static final String[][] FLAT_THEMES = {
		{ "FlatLightLaf", "com.formdev.flatlaf.FlatLightLaf" },
		{ "FlatDarkLaf", "com.formdev.flatlaf.FlatDarkLaf" },
		{ "FlatIntelliJLaf", "com.formdev.flatlaf.FlatIntelliJLaf" },
		{ "FlatDarculaLaf", "com.formdev.flatlaf.FlatDarculaLaf" },
		{ "FlatCarbonIntelliJLaf", "com.formdev.flatlaf.intellijthemes.FlatCarbonIJTheme" },
		{ "FlatCobalt2Laf", "com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme" } };

	/**
	 * Nimbus colour keys that are set only while Nimbus dark mode is on.
	 */
	private static final Object[][] NIMBUS_DARK = {
		{ "control", new Color(128, 128, 128) },
		{ "info", new Color(128, 128, 128) },
		{ "nimbusBase", new Color(18, 30, 49) },
		{ "nimbusAlertYellow", new Color(248, 187, 0) },
		{ "nimbusDisabledText", new Color(128, 128, 128) },
		{ "nimbusFocus", new Color(115, 164, 209) },
		{ "nimbusGreen", new Color(176, 179, 50) },
		{ "nimbusInfoBlue", new Color(66, 139, 221) },
		{ "nimbusLightBackground", new Color(18, 30, 49) },
		{ "nimbusOrange", new Color(191, 98, 4) },
		{ "nimbusRed", new Color(169, 46, 34) },
		{ "nimbusSelectedText", new Color(255, 255, 255) },
		{ "nimbusSelectionBackground", new Color(104, 93, 156) },
		{ "text", new Color(230, 230, 230) } };

	private static String configuredName() {
		final String name = AppSettings.getLookAndFeel();
		return name == null ? "" : name;
	}

	private static boolean isNimbusDark() {
		return "Nimbus".equals(configuredName()) && "true".equals(AppSettings.getSetNimbusDark());
	}

	/**
	 * Sets the configured look and feel and updates the given window's component tree. A look and feel
	 * that cannot be loaded leaves the current one in place.
	 */
	public static void applyConfiguredLookAndFeel(final Component window) {
		final String name = configuredName();
		try {
			String className = null;
			// There is no break, so if a settings name were repeated the last entry would win.
			// Names must match exactly.
			for (final String[] theme : FLAT_THEMES) {
				if (theme[0].equals(name)) {
					className = theme[1];
				}
			}
			if (className == null) {
				// Otherwise the name is matched against the names of installed look and feels,
				// such as "Nimbus".
				for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
					if (info.getName().equals(name)) {
						className = info.getClassName();
					}
				}
			}
			// An unknown name returns before anything changes, keeping the current look and feel
			// and its colour overrides.
			if (className == null) {
				return;
			}
			// the dark Nimbus colours are overrides; any other choice removes them again
			final boolean dark = isNimbusDark();
			// Set before setLookAndFeel so Nimbus reads them while it installs.
			for (final Object[] color : NIMBUS_DARK) {
				UIManager.put(color[0], dark ? color[1] : null);
			}
			UIManager.setLookAndFeel(className);
		} catch (Exception | LinkageError e) {
			System.err.println("Look and feel " + name + " not available: " + e);
			return;
		}
		// Only the given window is refreshed; other open windows keep their old UI until they are
		// updated.
		if (window != null) {
			SwingUtilities.updateComponentTreeUI(window);
		}
	}

	/** A dark theme: Nimbus dark mode or one of the dark FlatLaf themes. */
	public static boolean isDarkTheme() {
		final String name = configuredName();
		// FlatCobalt2Laf counts as dark through isSpecialTheme.
		return isNimbusDark() || name.equals("FlatDarkLaf") || name.equals("FlatDarculaLaf")
				|| name.equals("FlatCarbonIntelliJLaf") || isSpecialTheme();
	}

	/** The cobalt theme, which has its own style sheets. */
	public static boolean isSpecialTheme() {
		return configuredName().equals("FlatCobalt2Laf");
	}

	/** Background of the even table rows. */
	public static Color getTableBackground() {
		final Color color = UIManager.getColor("Table.background");
		if (color != null) {
			return color;
		}
		// Used only when the look and feel defines no table background; the dark value matches
		// nimbusBase in NIMBUS_DARK.
		return isDarkTheme() ? new Color(18, 30, 49) : Color.white;
	}

	/** Background of the odd table rows (the stripe colour). */
	public static Color getRowColor() {
		final Color color = UIManager.getColor("Table.alternateRowColor");
		if (color != null) {
			return color;
		}
		final Color background = getTableBackground();
		// Dark themes use brighter(), e.g. (18,30,49) gives (25,42,70). Light themes subtract
		// 18/12/4 per channel, clamped at 0, e.g. white gives (237,243,251).
		return isDarkTheme() ? background.brighter() : new Color(Math.max(background.getRed() - 18, 0),
				Math.max(background.getGreen() - 12, 0), Math.max(background.getBlue() - 4, 0));
	}
}
