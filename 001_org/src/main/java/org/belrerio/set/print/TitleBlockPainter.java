/*
 * Paints the fixed frame of a draw sheet. This includes three linked header bars mid-page, a
 * referee row near the bottom, and a grey top band. The band holds the event title, subtitle,
 * licence line and the tatami and pool headings. Two AppSettings flags control the gradient fills
 * and whether the title or subtitle comes first. The method sets fonts and colours as it goes and
 * ends on the plain 12-point font it started with.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.utils.ColorUtils;

/**
 * Prints the title block with competition name and category.
 */
public class TitleBlockPainter {

    public static void drawTitleBlock(java.awt.Graphics g2, String Titel, String subtitle, String fonttype) {

        // The cast has no guard, so a Graphics that is not a Graphics2D makes this method throw a
        // ClassCastException.
        Graphics2D g = (Graphics2D) g2;

        Font schrift = new Font(fonttype, 0, 12);
        g.setFont(schrift);

        g.drawString (" ", 500, 350);

        // Gradients fill the three 300-by-16 bars, fading from red, blue and grey to white across
        // their width; with the setting off, only the outlines below are drawn.
        if (AppSettings.getPrintDrawGradient().equals("true")) {

        //Header
        GradientPaint verlauf = new GradientPaint(220f, 324f, AppConstants.getRedColor(), 520f, 340f, Color.white);
        g.setPaint(verlauf);
        g.fillRect(220, 324, 300, 16);

        GradientPaint verlauf2 = new GradientPaint(220f, 364f, ColorUtils.getBlueColor(), 520f, 380f, Color.white);
        g.setPaint(verlauf2);
        g.fillRect(220, 364, 300, 16);

        GradientPaint verlauf3 = new GradientPaint(540f, 346f, AppConstants.getGreyColor(), 840f, 346f, Color.white);
        g.setPaint(verlauf3);
        g.fillRect(540, 346, 300, 16);

        }

        // setPaint(black) replaces any gradient paint before the outline colours are set; the
        // upper bar gets top, bottom and left edges in the line colour.
        g.setPaint(Color.black);
        g.setColor(AppConstants.getLineColor());
        g.drawLine(220, 324, 520, 324);
        g.drawLine(220, 340, 520, 340);
        g.drawLine(220, 324, 220, 340);

        g.setColor(Color.black);
        // A vertical stroke at x 520 between the upper and lower bars, with a stub at y 354, joins
        // them to the middle bar, which is outlined from x 540 to 840.
        g.drawLine(520, 342, 520, 362);
        g.drawLine(540, 346, 840, 346);
        g.drawLine(540, 362, 840, 362);
        g.drawLine(540, 346, 540, 362);
        g.drawLine(520, 354, 540, 354);

        g.setColor(ColorUtils.getBorderColor());
        g.drawLine(220, 364, 520, 364);
        g.drawLine(220, 380, 520, 380);
        g.drawLine(220, 364, 220, 380);

        g.setColor(Color.black);
        // The bottom row is 800 wide from x 30; dividers from 230 to 730 make one 200-wide first
        // cell and six 100-wide cells.
        g.drawRect(30, 670, 800, 20);
        g.drawLine(230, 670, 230, 690);
        g.drawLine(330, 670, 330, 690);
        g.drawLine(430, 670, 430, 690);
        g.drawLine(530, 670, 530, 690);
        g.drawLine(630, 670, 630, 690);
        g.drawLine(730, 670, 730, 690);

        // The first 100 units are shaded and labelled with the referees heading, then outlined
        // again because the fill covers the earlier edge.
        g.setColor(Color.lightGray);
        g.fillRect(30, 670, 100, 20);

        g.setColor(Color.black);
        g.drawString(Translator.translate("general.referees"), 35,685);
        g.drawRect(30, 670, 100, 20);

        // The top band spans x 20 to 970; dividers at 850 and 910 bound the tatami and pool cells,
        // whose headings are drawn at x 855 and 915.
        g.setColor(Color.lightGray);
        g.fillRect(20, 19, 950, 27);

        g.setColor(Color.black);
        g.drawRect(20, 19, 950, 27);
        g.drawLine(850, 19, 850, 46);
        g.drawLine(910, 19, 910, 46);

        //Lizensierte Software

        g.setFont(new Font(fonttype, 1, 9));
        g.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder(), 30, 56);

        //Tatami
        g.setFont(new Font(fonttype, 1, 10));
        g.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
        g.drawString(Translator.translate("general.pool"), 915, 29);

        //TurnierName
        g.setFont(new Font(fonttype, Font.BOLD, 16));
        // Both branches below set their own fonts, so this 20-point title font is replaced before
        // any text is drawn.
        Font titleFont = new Font(fonttype, Font.BOLD, 20);
        g.setFont(titleFont);
				
		// With event-first on, the fitted title goes at y 29 in the ROW_HEIGHTS[8] size and the
		// subtitle at y 44; otherwise the subtitle leads at y 33 and the title follows at y 44.
		if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
				g.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
				g.drawString(FontSizer.fitTitle(Titel), 30, 29);
				g.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
				g.drawString(FontSizer.fitSubtitle(subtitle), 30, 44);
		} else {
				g.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[3]));
				g.drawString(FontSizer.fitSubtitle(subtitle), 30, 33);
				g.setFont(new Font(fonttype, Font.BOLD, AppConstants.ROW_HEIGHTS[8]));
				g.drawString(FontSizer.fitTitle(Titel), 30, 44);
		}

        //Matkategorie
        g.setFont(new Font(fonttype, Font.BOLD, 20));
        // The category line at y 500 joins the translated final heading and the subtitle with two
        // spaces, in bold 20-point type.
        g.drawString(Translator.translate("general.final")+"  "+subtitle, 30, 500);

        g.setFont(schrift);

    }
}
