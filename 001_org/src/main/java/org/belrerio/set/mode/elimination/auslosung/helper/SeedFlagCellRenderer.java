/*
 * Draws one entry of a draw list as a flag, an optional seed number and the name in upper case,
 * with a larger yellow style for the selected entry. The name is shortened with
 * DisplayNameUtil.abbreviatedName. The country comes from FlagImageLoader, and flag images are
 * cached in the map shared through MainFrame.getCompFlagsImgSmall. One JLabel is reused for every
 * cell, so each call sets text, colours and icon again.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.NameCleaner;

class SeedFlagCellRenderer extends JLabel implements ListCellRenderer
{
	private static final long serialVersionUID = 1L;
	private CategoryInfo category;
	/**
	 * Seed numbers keyed by the shortened name, the same key that withoutclub holds below.
	 */
	private HashMap<String, Integer> seeding;

	public SeedFlagCellRenderer(CategoryInfo cat, HashMap<String, Integer> seeding)
	{
		setOpaque(true);
		category = cat;
		this.seeding = seeding;
	}

	@Override
	public Component getListCellRendererComponent(JList JLst, Object value, int indxindex, boolean isSelected, boolean Focus)
	{
		setFont(AthleteList.smallFont);

		Image img = null;

		String flag = "";
		String withoutclub = "";

		try
		{
			if (!category.getTeam().equals("t"))
			{
				// einzel
				withoutclub = DisplayNameUtil.abbreviatedName(category, value.toString(), true);
				flag = FlagImageLoader.athleteCountry(withoutclub);
			}
			else
			{
				withoutclub = DisplayNameUtil.abbreviatedName(category, value.toString(), true);
				flag = FlagImageLoader.teamCountry(withoutclub, category);
			}

			try
			{
				if (MainFrame.getCompFlagsImgSmall().containsKey(flag))
				{
					img = MainFrame.getCompFlagsImgSmall().get(flag);
				}
				else
				{
					// The image is loaded from a file named after the lower-cased flag code.
					// MediaTracker waits until it has fully loaded, so that the later scaling
					// works on complete pixels.
					img = Toolkit.getDefaultToolkit().getImage("images/world48/" + flag.toLowerCase() + ".png");
					if (img != null)
					{
						MediaTracker mt = new MediaTracker(this);
						mt.addImage(img, 0);
						try
						{
							mt.waitForAll();
						}
						catch (InterruptedException ie)
						{
						}
					}
					// The image is cached under the flag code, including the empty code, so each
					// flag file is requested at most once.
					MainFrame.getCompFlagsImgSmall().put(flag, img);
				}
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
		}

		// set seeding string for display if enabled
		String seedstr = "";
		// If abbreviatedName failed and returned "", this lookup uses "" as the key.
		if (seeding.containsKey(withoutclub))
		{
			if (AppSettings.getDrawMarkSeeded().equals("true"))
			{
				seedstr = "(" + String.valueOf(seeding.get(withoutclub)) + ") ";
			}
		}

		if (flag != null && !flag.trim().equals(""))
		{
			// Example: flag "GER" with seed 1 shows "GER - (1) " followed by the cleaned name.
			setText(flag + " - " + seedstr + NameCleaner.cleanSpacedNameUpper(withoutclub));
		}
		else
		{
			setText(seedstr + NameCleaner.cleanSpacedNameUpper(withoutclub));
		}

		if (!isSelected)
		{
			setBackground(JLst.getBackground());
			setForeground(JLst.getForeground());
			setFont(AthleteList.smallFont);

			if (seedstr.equals(""))
			{
				setBackground(JLst.getBackground());
				setForeground(JLst.getForeground());
			}
			else
			{
				// Seeded entries are shown inverted, white on black, when they are not selected.
				setBackground(Color.BLACK);
				setForeground(Color.WHITE);
			}
			if (img != null)
			{
				ImageIcon imageIcon = new ImageIcon(img.getScaledInstance(60, 40, java.awt.Image.SCALE_DEFAULT));
				setIcon(imageIcon);
			}
			else
				setIcon(null);

		}
		else
		{
			setFont(AthleteList.largeFont);
			setBackground(Color.YELLOW);
			setForeground(Color.BLACK);

			if (img != null)
			{
				ImageIcon imageIcon = new ImageIcon(img.getScaledInstance(80, 60, java.awt.Image.SCALE_DEFAULT));
				setIcon(imageIcon);
			}
			else
				setIcon(null);

		}
		return this;
	}

}
