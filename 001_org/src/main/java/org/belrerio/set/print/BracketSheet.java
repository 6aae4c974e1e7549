/*
 * Draws a fixed-layout repechage sheet for two pools onto a Graphics at hard-coded pixel
 * positions. Box corners come from the shared arrays positionsA/positionsB (first pool) and
 * positionsC/positionsD (second pool), so each array needs at least 15 entries. For each pool it
 * draws red boxes at odd indices, a black box at index 0 and boxes in ColorUtils' colour at even
 * indices, joined by connector lines. Settings then decide whether a referee row and extra boxes
 * under the fighter boxes appear. The header, optional license line and a caption naming the
 * department and pools are always drawn.
 */
package org.belrerio.set.print;

import static org.belrerio.set.config.Positions.positionsA;
import static org.belrerio.set.config.Positions.positionsB;
import static org.belrerio.set.config.Positions.positionsC;
import static org.belrerio.set.config.Positions.positionsD;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.W.settings.AppSettings;

public class BracketSheet {

	public static void drawPoolSheet(Graphics g, String title,
			String department, Object[] pools, String font) {
		// The pool list is wrapped in parentheses and appended to the department in the large
		// caption drawn at y 350.
		String poolNames = "(" + PoolDrawUtils.joinWithComma(pools) +")";
		// Kept so the 12pt plain font can be restored after the header changes fonts. That also
		// leaves the Graphics in this state for the caller.
		Font defaultFont = new Font(font, Font.PLAIN, 12);
		g.setFont(defaultFont);

		g.setColor(Color.black);
		
		// first pool
		g.drawString(" ", 500, 350);
		g.setColor(Color.red);
		// Odd indices from 13 down to 1 get red 100x16 boxes.
		g.drawRect(positionsA[13],positionsB[13],100,16);
		g.drawRect(positionsA[11],positionsB[11],100,16);
		g.drawRect(positionsA[9],positionsB[9],100,16);
		g.drawRect(positionsA[7],positionsB[7],100,16);
		g.drawRect(positionsA[5],positionsB[5],100,16);
		g.drawRect(positionsA[3],positionsB[3],100,16);
		g.drawRect(positionsA[1],positionsB[1],100,16);
		// connecting lines
		g.setColor(Color.black);
		// Each vertical connector spans 56 px. For example, the first runs from y 216 to 272, and
		// its horizontal stub at 244 lies halfway along it.
		g.drawLine(130,216,130,272);
		g.drawLine(240,198,240,254);
		g.drawLine(350,178,350,234);
		g.drawLine(460,160,460,216);
		g.drawLine(570,142,570,198);
		g.drawLine(680,124,680,180);
		g.drawLine(790,106,790,162);
        // Index 0 is drawn in black, the same colour as the connectors.
        g.drawRect(positionsA[0],positionsB[0],100,16);
        g.drawLine(130,244,150,244);
        g.drawLine(240,226,260,226);
		g.drawLine(350,208,370,208);
		g.drawLine(460,190,480,190);
		g.drawLine(570,172,590,172);
		g.drawLine(680,154,700,154);
		g.drawLine(790,136,810,136);
		g.setColor(ColorUtils.getColor());
		g.drawRect(positionsA[14],positionsB[14],100,16);
		g.drawRect(positionsA[12],positionsB[12],100,16);
		g.drawRect(positionsA[10],positionsB[10],100,16);
		g.drawRect(positionsA[8],positionsB[8],100,16);
		g.drawRect(positionsA[6],positionsB[6],100,16);
		g.drawRect(positionsA[4],positionsB[4],100,16);
		g.drawRect(positionsA[2],positionsB[2],100,16);
				
		// second pool
		g.setColor(Color.red);
		g.drawRect(positionsC[13],positionsD[13],100,16);
		g.drawRect(positionsC[11],positionsD[11],100,16);
		g.drawRect(positionsC[9],positionsD[9],100,16);
		g.drawRect(positionsC[7],positionsD[7],100,16);
		g.drawRect(positionsC[5],positionsD[5],100,16);
		g.drawRect(positionsC[3],positionsD[3],100,16);
		g.drawRect(positionsC[1],positionsD[1],100,16);
		// connecting lines
		g.setColor(Color.black);
		// These repeat the first pool's connectors shifted down by 280 px (216 + 280 = 496), so
		// they line up with the second pool's boxes.
		g.drawLine(130,496,130,552);
		g.drawLine(240,478,240,534);
		g.drawLine(350,458,350,514);
		g.drawLine(460,440,460,496);
		g.drawLine(570,422,570,478);
		g.drawLine(680,404,680,460);
		g.drawLine(790,386,790,442);
        g.drawRect(positionsC[0],positionsD[0],100,16);
        g.drawLine(130,524,150,524);
        g.drawLine(240,506,260,506);
		g.drawLine(350,488,370,488);
		g.drawLine(460,470,480,470);
		g.drawLine(570,452,590,452);
		g.drawLine(680,434,700,434);
		g.drawLine(790,416,810,416);
		g.setColor(ColorUtils.getColor());
		g.drawRect(positionsC[14],positionsD[14],100,16);
		g.drawRect(positionsC[12],positionsD[12],100,16);
		g.drawRect(positionsC[10],positionsD[10],100,16);
		g.drawRect(positionsC[8],positionsD[8],100,16);
		g.drawRect(positionsC[6],positionsD[6],100,16);
		g.drawRect(positionsC[4],positionsD[4],100,16);
		g.drawRect(positionsC[2],positionsD[2],100,16);
		
		// The row is hidden only when the setting is exactly "true"; any other value shows it.
		if (!AppSettings.getSetDrawHideReferee().equals("true")){
			// referee row
			g.setColor(Color.black);
			// The 800-px row has dividers from x 230 to 730, 100 px apart. This gives seven cells,
			// the first 200 px wide.
			g.drawRect(30, 670, 800, 20);
			g.drawLine(230, 670, 230, 690);
			g.drawLine(330, 670, 330, 690);
			g.drawLine(430, 670, 430, 690);
			g.drawLine(530, 670, 530, 690);
			g.drawLine(630, 670, 630, 690);
			g.drawLine(730, 670, 730, 690);

			g.setColor(Color.lightGray);
			g.fillRect(30, 670, 100, 20);
			g.setColor(Color.black);
			g.drawString(Translator.translate("general.referees"), 35, 685);
			// Redrawn because the grey fill painted over the outer rectangle's top and left edges
			// in this cell.
			g.drawRect(30, 670, 100, 20);
		}

		// header
		g.setColor(Color.lightGray);
		// The header band is split at x 400 and 450. The department goes left of 400, the tatami
		// label sits in the 400–450 cell, and the pool label and title go right of 450.
		g.fillRect(20, 17, 950, 23);
		g.setColor(Color.black);
		g.drawRect(20, 17, 950, 23);
		g.drawLine(450, 17, 450, 40);
		g.drawLine(20, 17, 450, 17);
		g.drawLine(400, 17, 400, 40);
		g.setFont(new Font(font, Font.BOLD, 9));	
		if (!MainFrame.getInstance().isLicenseHidden())
			g.drawString(AboutDialog.copyrightText() + " " + Translator.translate("general.license") + ": " + LicenseUtils.getLicenseHolder(), 200, 51);
		g.setFont(new Font(font, Font.BOLD, 12));
		g.drawString(LabelTranslator.translate("general.tatami"), 405, 29);
		g.drawString(Translator.translate("general.pool"), 455, 29);

		g.setFont(new Font(font, Font.BOLD, 10));
		g.drawString("", 485, 38);
		// Department and title each get a size from FontSizer based on their own text, so a long
		// string can shrink to fit its cell.
		g.setFont(new Font(font, Font.BOLD, FontSizer.computeFontSize(department)));
		g.drawString(department, 30, 38);
		g.setFont(new Font(font, Font.BOLD, FontSizer.computeFontSize(title)));
		g.drawString(title, 500, 38);
		Font finalsHeaderFont = new Font(font, Font.BOLD, 20);
		g.setFont(finalsHeaderFont);
		g.drawString(Translator.translate("draw.repecharge.cap") + ":  " + department + poolNames, 30, 350);
		// Restored after the 20pt caption.
		g.setFont(defaultFont);
		
		// Either setting being "true" adds the extra row. Only indices 0 to 10 get one; 11 to 14
		// do not.
		if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")){
			
			// first pool, extra boxes below the fighter boxes
			g.setColor(Color.red);
			// Each extra box is inset 5 px on both sides (100 − 90 = 10) and starts 16 px down,
			// right under its 16-px fighter box, in the same colour.
			g.drawRect(positionsA[9]+5,positionsB[9]+16,90,16);
			g.drawRect(positionsA[7]+5,positionsB[7]+16,90,16);
			g.drawRect(positionsA[5]+5,positionsB[5]+16,90,16);
			g.drawRect(positionsA[3]+5,positionsB[3]+16,90,16);
			g.drawRect(positionsA[1]+5,positionsB[1]+16,90,16);

			g.setColor(Color.black);
			g.drawRect(positionsA[0]+5,positionsB[0]+16,90,16);
			
			g.setColor(ColorUtils.getColor());
			g.drawRect(positionsA[10]+5,positionsB[10]+16,90,16);
			g.drawRect(positionsA[8]+5,positionsB[8]+16,90,16);
			g.drawRect(positionsA[6]+5,positionsB[6]+16,90,16);
			g.drawRect(positionsA[4]+5,positionsB[4]+16,90,16);
			g.drawRect(positionsA[2]+5,positionsB[2]+16,90,16);
			
			// second pool, extra boxes below the fighter boxes
			g.setColor(Color.red);
			g.drawRect(positionsC[9]+5,positionsD[9]+16,90,16);
			g.drawRect(positionsC[7]+5,positionsD[7]+16,90,16);
			g.drawRect(positionsC[5]+5,positionsD[5]+16,90,16);
			g.drawRect(positionsC[3]+5,positionsD[3]+16,90,16);
			g.drawRect(positionsC[1]+5,positionsD[1]+16,90,16);

			g.setColor(Color.black);
			g.drawRect(positionsC[0]+5,positionsD[0]+16,90,16);
			
			g.setColor(ColorUtils.getColor());
			g.drawRect(positionsC[10]+5,positionsD[10]+16,90,16);
			g.drawRect(positionsC[8]+5,positionsD[8]+16,90,16);
			g.drawRect(positionsC[6]+5,positionsD[6]+16,90,16);
			g.drawRect(positionsC[4]+5,positionsD[4]+16,90,16);
			g.drawRect(positionsC[2]+5,positionsD[2]+16,90,16);
		}
			
	}
}
