/*
 * Draws organizer logos at the right side of a printed page. The header logo goes at (700, 60) and
 * falls back to the default logo path when no header logo is configured. The footer logo goes at
 * (700, 540 plus the caller's offset), but only when a second logo path is set. Both methods do
 * nothing unless the show-logo setting is exactly "true". Each blocks until its image has loaded
 * and swallows any exception, so an unreadable logo just leaves the page without it.
 */
package org.belrerio.set.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.W.settings.AppSettings;

public class RightLogoPainter {

	/**
	 * The footer call after the try runs even when the header step threw or the setting is off;
	 * the footer method rechecks the setting itself.
	 */
	public static void drawHeaderLogo(Graphics g, Component comp, int logo2yadd) {
		try {
			if (AppSettings.getShowDrawLogo().equals("true")) {
				Image img = null;
				if (! AppSettings.getDrawLogo().trim().equals("")) {
					// Logo des Veranstalters oben rechts
					img = Toolkit.getDefaultToolkit().getImage( AppSettings.getDrawLogo() );
				}
				else {
					// Standardlogo verwenden
					img = Toolkit.getDefaultToolkit().getImage(AppConstants.getDefaultLogoPath());
				}
				// MediaTracker needs a component, so a throwaway JPanel stands in when none is
				// given, and that same panel is passed on to the footer call.
				if (comp == null) {comp = new JPanel();}
				if (comp != null && img != null) {
					MediaTracker mt = new MediaTracker(comp);
					mt.addImage(img, 0);
					try {
						// getImage loads lazily and drawImage gets a null observer, so waiting
						// here keeps a partly loaded logo from being drawn; an interrupted wait is
						// ignored.
						mt.waitForAll();
					} catch (InterruptedException e) {
					}
				}
				g.drawImage(img, 700, 60, null);
			}
		} catch (Exception e) {
		}

		// Logos Footer
		drawFooterLogo(g,comp,logo2yadd);
	}


	public static void drawFooterLogo(Graphics g, Component comp, int logo2yadd) {
		// Logo des Veranstalters unten rechts
		try {
			if (AppSettings.getShowDrawLogo().equals("true")) {
				Image img = null;
				if (! AppSettings.getDrawLogo2().trim().equals("")) {
					// Logo des Veranstalters unten rechts
					img = Toolkit.getDefaultToolkit().getImage( AppSettings.getDrawLogo2() );
				}
				if (img != null) {
					if (comp == null) {comp = new JPanel();}
					if (comp != null && img != null) {
						MediaTracker mt = new MediaTracker(comp);
						mt.addImage(img, 0);
						try {
							mt.waitForAll();
						} catch (InterruptedException e) {
						}
					}
					// logo2yadd moves the footer logo down, e.g. 20 puts its top edge at y=560.
					g.drawImage(img, 700, 540+logo2yadd, null);
				}
			}
		} catch (Exception e) {
		}
	}



}
