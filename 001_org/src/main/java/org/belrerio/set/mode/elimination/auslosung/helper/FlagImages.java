package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Country flags beside the names on draw sheets (setting "show flags on draws"): the flag of the
 * competitor's nation, from the flag image cache (images/flags_small/&lt;code&gt;.png), drawn on
 * the text line that ends at baseline y. The names are moved 24 points to make room for it.
 */
public class FlagImages {

	/** Width of the flag; the name offset of the draw sheets leaves 24 points. */
	public static final int FLAG_WIDTH = 20;

	/** Flag at x, before a left-aligned name that starts past it. */
	public static void drawFlagLeft(String firstName, String lastName, CategoryInfo cat, int x, int y, int count,
			Graphics g) {
		drawFlag(firstName, lastName, cat, x, y, count, g);
	}

	/** Flag at x, after a right-aligned name that ends before it. */
	public static void drawFlagRight(String firstName, String lastName, CategoryInfo cat, int x, int y, int count,
			Graphics g) {
		drawFlag(firstName, lastName, cat, x, y, count, g);
	}

	private static void drawFlag(String firstName, String lastName, CategoryInfo cat, int x, int y, int count,
			Graphics g) {
		// Flags are drawn only when the setting is exactly "true" and both name parts are
		// non-empty.
		if (!AppSettings.getDrawShowFlags().equals("true") || firstName == null || lastName == null
				|| firstName.equals("") || lastName.equals("") || cat == null) {
			return;
		}
		Image flag = flagOf(firstName, lastName, cat);
		if (flag == null) {
			return;
		}
		// a 32 sheet has narrower rows than a 16 sheet
		int height = count > 16 ? 10 : 12;
		g.drawImage(flag, x, y - height + 1, FLAG_WIDTH, height, null);
	}

	/** The cached flag of the competitor's (or team's) nation, loaded once when missing. */
	static Image flagOf(String firstName, String lastName, CategoryInfo cat) {
		try {
			String name = DisplayNameUtil.abbreviatedName(cat, firstName + " " + lastName, true);
			String country = cat.getTeam().equals("t") ? FlagImageLoader.teamCountry(name, cat)
					: FlagImageLoader.athleteCountry(name);
			if (country == null || country.equals("")) {
				return null;
			}
			// The country cache is created on first use.
			if (MainFrame.getCompFlagsImg() == null) {
				FlagImageLoader.initCountryCaches();
			}
			Image img = MainFrame.getCompFlagsImg().get(country);
			if (img == null) {
				// getImage does not fail on a missing file, so each country is loaded and cached
				// only once, found or not.
				img = Toolkit.getDefaultToolkit().getImage("images/flags_small/" + country.toLowerCase() + ".png");
				MainFrame.getCompFlagsImg().put(country, img);
			}
			return img;
		} catch (Exception e) {
			return null;
		}
	}
}
