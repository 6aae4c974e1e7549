/*
 * Paints a printable elimination bracket sheet onto an AWT Graphics for one competition, using two
 * slot columns whose x positions come from Positions.positionsE and Positions.positionsF and whose
 * y positions come from getSlotOffsets and getSlotOffsetsAlt for the competition's draw mode. The
 * single static method draws the slot boxes first, then fixed connector lines, then per-slot match
 * labels built from MatchLookup and the MatchCallingDb timetable, then the referee row, the header
 * bar and a large caption. Many steps are switched by string settings from AppSettings that are
 * compared with "true". Draw modes 9 and 13 add a second row of slots for indices above 4, shifted
 * down by rowOffset, and mode 7 adds one extra box and a label for slot 0. Fonts and colours are
 * set on the shared Graphics2D before each step, so the order of the blocks decides what each one
 * is drawn with.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.Positions;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.mode.draw.FontSizer;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Stateless holder for the sheet painting routine; it keeps no fields, so every call paints from
 * its arguments and the global settings.
 */
public class BracketPainter {

	/**
	 * Draws the whole sheet onto graphics. poolsOI == 1 means the pools form one list, so labels
	 * for the E column are looked up in pool 1 and those for the F column in pool 2; any other
	 * value looks up a single pool chosen by PoolDrawUtils.classifyPoolOne and labels only the E
	 * column. matches may be null, which skips all match labels. A tatamiCaption that contains "("
	 * must also contain a later ")".
	 */
	public static void drawBracketSheet(Graphics graphics, String compName, String numCompetitors, Object[] selectedPools, String fontName, String tatamiCaption, Vector<Match> matches, int poolsOI, CompetitionSettings compInfo) {
		// The cast requires a Graphics2D, which is needed for setPaint with GradientPaint.
		Graphics2D g = (Graphics2D)graphics;            

		// Builds the pool text used in the big caption: the joined pool names wrapped in
		// parentheses, e.g. "(" + joined + ")".
		String all = PoolDrawUtils.joinWithComma(selectedPools);
		all = "("+all+")";
		// With no selected pools the join yields an empty text, giving "()", which is blanked so
		// the caption and the header pool cell show nothing.
		if (all.equals("()")) {
			all = "";
		}
		// Pool index used for match lookups only in the branch where poolsOI is not 1.
		int pool = PoolDrawUtils.classifyPoolOne(selectedPools);

		// f (12 pt) is the body font restored after each labelling step; ff (9 pt) is used only
		// for match labels.
		Font f = new Font(fontName, Font.PLAIN, 12);
		Font ff = new Font(fontName, Font.PLAIN, 9);

		g.setFont(f);
		g.setColor(Color.black);                
		g.drawString(" ",500,350);
		// diaOffset is used twice: it shortens the underline inside a slot to 90 px, and it shifts
		// the field position (i + 10) when looking up matches for the second row.
		int diaOffset = 10;
        // Vertical distance in pixels between the first and second row of slots in draw modes 9
        // and 13.
        int rowOffset = 100;
		// Underlines are drawn only when competitor numbers or kata are shown on draws; each sits
		// 32 px below the slot top (16 + 16), running from slot x + 5 to slot x + 95.
		if (AppSettings.getShowCompNumbers().equals("true") || AppSettings.getShowKataOnDraws().equals("true")) {
			g.setColor(ColorUtils.getAoColor());
			// Odd indices 13, 11, ..., 1 (seven slots) get the Ao colour; index 0 is grey and even
			// indices 14, 12, ..., 2 get the Aka colour, in both columns.
			for (int ik = 13;ik>0;ik=ik-2) {
				g.drawLine(Positions.positionsE[ik]+5,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+16+16,Positions.positionsE[ik]+5+100-diaOffset,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+16+16);
				if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
					// In modes 9 and 13 only indices above 4 have a second-row slot, i.e. odd 13
					// to 5 and even 14 to 6; the same rule is used for boxes and labels further
					// down.
					if (ik > 4) {
						g.drawLine(Positions.positionsE[ik]+5,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+rowOffset+16+16,Positions.positionsE[ik]+5+100-diaOffset,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+rowOffset+16+16);
					}
				}
			}
			g.setColor(AppConstants.getGreyColor());
			g.drawLine(Positions.positionsE[0]+5,Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16+16,Positions.positionsE[0]+5+100-diaOffset,Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16+16);
			g.setColor(AppConstants.getAkaColor());
			for (int ik = 14;ik>1;ik=ik-2) {
				g.drawLine(Positions.positionsE[ik]+5,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+16+16,Positions.positionsE[ik]+5+100-diaOffset,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+16+16);
				if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
					if (ik > 4) {
						g.drawLine(Positions.positionsE[ik]+5,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+rowOffset+16+16,Positions.positionsE[ik]+5+100-diaOffset,Positions.getSlotOffsets(compInfo.getDrawMode())[ik]+rowOffset+16+16);
					}
				}
			}
			// Repeats the three underline passes for the F column, which uses getSlotOffsetsAlt
			// instead of getSlotOffsets for y.
			g.setColor(ColorUtils.getAoColor());
			for (int ik = 13;ik>0;ik=ik-2) {
				g.drawLine(Positions.positionsF[ik]+5,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+16+16,Positions.positionsF[ik]+5+100-diaOffset,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+16+16);
				if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
					if (ik > 4) {
						g.drawLine(Positions.positionsF[ik]+5,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+rowOffset+16+16,Positions.positionsF[ik]+5+100-diaOffset,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+rowOffset+16+16);
					}
				}
			}
			g.setColor(AppConstants.getGreyColor());
			g.drawLine(Positions.positionsF[0]+5,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16+16,Positions.positionsF[0]+5+100-diaOffset,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16+16);
			g.setColor(AppConstants.getAkaColor());
			for (int ik = 14;ik>1;ik=ik-2) {
				g.drawLine(Positions.positionsF[ik]+5,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+16+16,Positions.positionsF[ik]+5+100-diaOffset,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+16+16);
				if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
					if (ik > 4) {
						g.drawLine(Positions.positionsF[ik]+5,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+rowOffset+16+16,Positions.positionsF[ik]+5+100-diaOffset,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[ik]+rowOffset+16+16);
					}
				}
			}
		}

		g.setColor(Color.black);
		// Draws the odd-index slot boxes in both columns; each box is 100 x 16 px.
		for (int i = 13;i>0;i=i-2) {

			// With the gradient setting on, each box is filled from the Ao colour at its top-left
			// to white at its bottom-right before the outline is drawn over it.
			if (AppSettings.getPrintDrawGradient().equals("true")) {
				GradientPaint aoGradient = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsets(compInfo.getDrawMode())[i], ColorUtils.getAoColor(), Positions.positionsE[i]+100, Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16, Color.white);
				GradientPaint aoGradient2 = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i], ColorUtils.getAoColor(), Positions.positionsF[i]+100, Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16, Color.white);
				g.setPaint(aoGradient);
				g.fillRect(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i], 100, 16);
				g.setPaint(aoGradient2);
				g.fillRect(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i], 100, 16);
			}
			// Resets the paint so the following setColor, not the gradient, governs the outline
			// lines.
			g.setPaint(Color.black);
			g.setColor(ColorUtils.getAoBorderColor());
			// Each outline draws the top, bottom and left edges only, three lines per box.
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i],Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]);
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16);
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i],Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16);                    
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i],Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]);
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16);
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i],Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16);   

			// Second-row copies of the same boxes, shifted down by rowOffset (100 px), for indices
			// above 4 in modes 9 and 13.
			if ((compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) && i > 4) {
				if (AppSettings.getPrintDrawGradient().equals("true")) {
					GradientPaint aoGradient = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset, ColorUtils.getAoColor(), Positions.positionsE[i]+100, Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16, Color.white);
					GradientPaint aoGradient2 = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset, ColorUtils.getAoColor(), Positions.positionsF[i]+100, Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16, Color.white);
					g.setPaint(aoGradient);
					g.fillRect(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset, 100, 16);
					g.setPaint(aoGradient2);
					g.fillRect(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset, 100, 16);
				}
				g.setPaint(Color.black);
				g.setColor(ColorUtils.getAoBorderColor());
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset);
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16);
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16);                    
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset);
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16);
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16);   
			}
		}
		g.setColor(Color.black);
		// Slot 0 is drawn once per column with a grey gradient and a black outline, separate from
		// the odd and even loops.
		if (AppSettings.getPrintDrawGradient().equals("true")) {
			GradientPaint greyGradient = new GradientPaint(Positions.positionsE[0], Positions.getSlotOffsets(compInfo.getDrawMode())[0], AppConstants.getGreyColor(), Positions.positionsE[0]+100, Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16, Color.white);
			g.setPaint(greyGradient);
			g.fillRect(Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0], 100, 16);
			GradientPaint greyGradient2 = new GradientPaint(Positions.positionsF[0], Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0], AppConstants.getGreyColor(), Positions.positionsF[0]+100, Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16, Color.white);
			g.setPaint(greyGradient2);
			g.fillRect(Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0], 100, 16);
		}
		g.setPaint(Color.black);
		g.drawLine(Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0],Positions.positionsE[0]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[0]);
		g.drawLine(Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16,Positions.positionsE[0]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16);
		g.drawLine(Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0],Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0]+16);                    
		g.drawLine(Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0],Positions.positionsF[0]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]);
		g.drawLine(Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16,Positions.positionsF[0]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16);
		g.drawLine(Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0],Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]+16);                    

		// Fixed connector lines at absolute pixel coordinates that do not depend on the draw mode:
		// 20 px vertical ticks stepping 110 px to the right (135, 245, ..., 795) and 13 px
		// horizontal stubs from each tick.
		g.setColor(Color.black);              
		g.drawLine(135,124,135,144);
		g.drawLine(245,142,245,162);
		g.drawLine(355,160,355,180);
		g.drawLine(465,178,465,198);

		g.drawLine(575,196,575,216);
		g.drawLine(685,216,685,236);
		g.drawLine(795,234,795,254);

		g.drawLine(135,132,148,132);
		g.drawLine(245,151,258,151);
		g.drawLine(355,169,368,169);
		g.drawLine(465,186,478,186);

		g.drawLine(575,206,588,206);
		g.drawLine(685,225,698,225);
		g.drawLine(795,246,808,246);                

		// The second-row connectors reuse the same coordinates plus rowOffset; the last line joins
		// x = 685 from y 216 down to 216 + 82 = 298.
		if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
			g.drawLine(135,124+rowOffset,135,144+rowOffset);
			g.drawLine(245,142+rowOffset,245,162+rowOffset);
			g.drawLine(355,160+rowOffset,355,180+rowOffset);
			g.drawLine(465,178+rowOffset,465,198+rowOffset);
			g.drawLine(135,132+rowOffset,148,132+rowOffset);
			g.drawLine(245,151+rowOffset,258,151+rowOffset);
			g.drawLine(355,169+rowOffset,368,169+rowOffset);
			g.drawLine(465,186+rowOffset,478,186+rowOffset);
			g.drawLine(575,196+rowOffset,575,216+rowOffset);
			g.drawLine(575,206+rowOffset,588,206+rowOffset);
			g.drawLine(685,216,685,198+rowOffset);

		}

		// The same connector pattern repeated 280 px lower (124 becomes 404), again with a
		// second-row copy for modes 9 and 13.
		g.drawLine(135,404,135,424);
		g.drawLine(245,422,245,442);
		g.drawLine(355,440,355,460);
		g.drawLine(465,458,465,478);

		g.drawLine(575,476,575,496);
		g.drawLine(685,496,685,516);
		g.drawLine(795,514,795,534);

		g.drawLine(135,412,148,412);
		g.drawLine(245,431,258,431);
		g.drawLine(355,449,368,449);
		g.drawLine(465,466,478,466);

		g.drawLine(575,486,588,486);
		g.drawLine(685,505,698,505);
		g.drawLine(795,526,808,526);  

		if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
			g.drawLine(135,404+rowOffset,135,424+rowOffset);
			g.drawLine(245,422+rowOffset,245,442+rowOffset);
			g.drawLine(355,440+rowOffset,355,460+rowOffset);
			g.drawLine(465,458+rowOffset,465,478+rowOffset);
			g.drawLine(135,412+rowOffset,148,412+rowOffset);
			g.drawLine(245,431+rowOffset,258,431+rowOffset);
			g.drawLine(355,449+rowOffset,368,449+rowOffset);
			g.drawLine(465,466+rowOffset,478,466+rowOffset);    
			g.drawLine(575,476+rowOffset,575,496+rowOffset);
			g.drawLine(575,486+rowOffset,588,486+rowOffset);
			g.drawLine(685,496,685,478+rowOffset);  
		}

		// Draws the even-index slots 14, 12, ..., 2 with the Aka colour and border colour,
		// following the same steps as the odd loop, and adds the match labels for each of these
		// slots.
		for (int i = 14;i>1;i=i-2) {
			if (AppSettings.getPrintDrawGradient().equals("true")) {
				GradientPaint akaGradient = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsets(compInfo.getDrawMode())[i], AppConstants.getAkaColor(), Positions.positionsE[i]+100, Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16, Color.white);
				GradientPaint akaGradient2 = new GradientPaint(Positions.positionsF[i], Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i], AppConstants.getAkaColor(), Positions.positionsF[i]+100, Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16, Color.white);
				g.setPaint(akaGradient);
				g.fillRect(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i], 100, 16);
				g.setPaint(akaGradient2);
				g.fillRect(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i], 100, 16);
			}
			g.setPaint(Color.black);
			g.setColor(AppConstants.getAkaBorderColor());
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i],Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]);
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16);
			g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i],Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+16);                    
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i],Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]);
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16);
			g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i],Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+16);                    

			if ((compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) && i > 4) {
				if (AppSettings.getPrintDrawGradient().equals("true")) {
					GradientPaint aoGradient = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset, AppConstants.getAkaColor(), Positions.positionsE[i]+100, Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16, Color.white);
					GradientPaint aoGradient2 = new GradientPaint(Positions.positionsE[i], Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset, AppConstants.getAkaColor(), Positions.positionsF[i]+100, Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16, Color.white);
					g.setPaint(aoGradient);
					g.fillRect(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset, 100, 16);
					g.setPaint(aoGradient2);
					g.fillRect(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset, 100, 16);
				}
				g.setPaint(Color.black);
				g.setColor(AppConstants.getAkaBorderColor());
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset);
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16,Positions.positionsE[i]+100,Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16);
				g.drawLine(Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsE[i],Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset+16);                    
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset);
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16,Positions.positionsF[i]+100,Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16);
				g.drawLine(Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset,Positions.positionsF[i],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset+16);   
			}

			//Match Number / Time / Tatami Number printing
			if (matches != null) {
				// Holds for every i in this loop, since i starts at 14 and steps by 2.
				if (i%2==0) {
					g.setColor(Color.BLACK);
					g.setFont(ff);

					int matchNo = 0;
					String time = "";
					// Match type passed to every lookup on this sheet; the timetable is read
					// afresh for each slot.
					int matchType = 6;
					HashMap<String, Vector<String>> dtmInfo = MatchCallingDb.getMatchTimetable();
					int tatami = 0;
					// When on, the label may carry a start time and a tatami tag; formatStartDate
					// receives the flag too.
					boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");

					//poolsOI == 1 => Pools are one list!
					if (poolsOI ==1) {
						// Label scheme shared by all the label blocks below: "#" + number, then "
						// / " + time if the time is non-blank, then " / " + first letter of the
						// translated tatami word + tatami number if the flag is on, the time is
						// non-blank and tatami > 0. For match 12 at "10:30" on tatami 2, with the
						// flag on, the text is "#12 / 10:30 / " + letter + "2".
						matchNo = MatchLookup.findNumberByFieldPos(matches, 1, matchType, i);
						time  = MatchLookup.formatStartDate(matches, 1, matchType, i, showTimeTatami);
						tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
						// A match number of 0 or less means no match was found, and nothing is
						// drawn.
						if (matchNo > 0) {
							if (!time.trim().equals("")) {
								time = " / "+time;
							}
							String mynewtext = "#"+matchNo+time;
							// correction moves the text left so longer labels stay centred over
							// the box midpoint (x + 50): -10 for a number only, -35 with a time,
							// -45 with a time and tatami.
							int correction = -10;
							if (showTimeTatami == true && !time.trim().equals("")) {
								correction = -35;
								if (tatami > 0) {
									mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
									correction = correction -10;
								}
							}
							// Baseline is 22 px above the slot top (offset + 10 - 32), so the
							// label sits above the box.
							g.drawString(mynewtext, correction+Positions.positionsE[i]+50, 10+Positions.getSlotOffsets(compInfo.getDrawMode())[i]-32);    
						}

						// Same slot index in the F column, taken from pool 2.
						matchNo = 0;
						matchNo = MatchLookup.findNumberByFieldPos(matches, 2, matchType, i);
						time  = MatchLookup.formatStartDate(matches, 2, matchType, i, showTimeTatami);
						tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
						if (matchNo > 0) {
							if (!time.trim().equals("")) {
								time = " / "+time;
							}
							String mynewtext = "#"+matchNo+time;
							int correction = -10;
							if (showTimeTatami == true && !time.trim().equals("")) {
								correction = -35;
								if (tatami > 0) {
									mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
									correction = correction -10;
								}
							}
							g.drawString(mynewtext, correction+Positions.positionsF[i]+50, 10+Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]-32);    
						}

						if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
							if (i > 4) {
								// Second-row lookups use field position i + 10, e.g. slot 6 is
								// looked up as 16.
								matchNo = MatchLookup.findNumberByFieldPos(matches, 1, matchType, i+diaOffset);
								time  = MatchLookup.formatStartDate(matches, 1, matchType, i+diaOffset, showTimeTatami);
								tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
								if (matchNo > 0) {
									if (!time.trim().equals("")) {
										time = " / "+time;
									}
									String mynewtext = "#"+matchNo+time;
									// Second-row labels start from correction 0, or -30 with a
									// time and -40 with a tatami tag, and sit 6 px above the
									// shifted box (offset + rowOffset + 10 - 16).
									int correction = 0;
									if (showTimeTatami == true && !time.trim().equals("")) {
										correction = -30;
										if (tatami > 0) {
											mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
											correction = correction -10;
										}
									}
									g.drawString(mynewtext, correction+Positions.positionsE[i]+50, 10+Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset-16);
								}

								matchNo = 0;
								matchNo = MatchLookup.findNumberByFieldPos(matches, 2, matchType, i+diaOffset);
								time  = MatchLookup.formatStartDate(matches, 2, matchType, i+diaOffset, showTimeTatami);
								tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
								if (matchNo > 0) {
									if (!time.trim().equals("")) {
										time = " / "+time;
									}
									String mynewtext = "#"+matchNo+time;
									int correction = 0;
									if (showTimeTatami == true && !time.trim().equals("")) {
										correction = -30;
										if (tatami > 0) {
											mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
											correction = correction -10;
										}
									}
									// The F-column second-row baseline uses 5 instead of 10, so it
									// sits 11 px above the box.
									g.drawString(mynewtext, correction+Positions.positionsF[i]+50, 5+Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[i]+rowOffset-16);    
								}
							}

						}

					}
					else {
						// Single-pool mode labels only the E column, with the pool from
						// classifyPoolOne.
						matchNo = MatchLookup.findNumberByFieldPos(matches, pool, matchType, i);
						time  = MatchLookup.formatStartDate(matches, pool, matchType, i, showTimeTatami);
						tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
						if (matchNo > 0) {
							if (!time.trim().equals("")) {
								time = " / "+time;
							}
							String mynewtext = "#"+matchNo+time;
							int correction = -10;
							if (showTimeTatami == true && !time.trim().equals("")) {
								correction = -35;
								if (tatami > 0) {
									mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
									correction = correction -10;
								}
							}
							g.drawString(mynewtext, correction+Positions.positionsE[i]+50, 10+Positions.getSlotOffsets(compInfo.getDrawMode())[i]-32);    
						}
						if (compInfo.getDrawMode() == 9 || compInfo.getDrawMode() == 13) {
							if (i > 4) {
								matchNo = MatchLookup.findNumberByFieldPos(matches, pool, matchType, i+diaOffset);
								time  = MatchLookup.formatStartDate(matches, pool, matchType, i+diaOffset, showTimeTatami);
								tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
								if (matchNo > 0) {
									if (!time.trim().equals("")) {
										time = " / "+time;
									}
									String mynewtext = "#"+matchNo+time;
									int correction = -10;
									if (showTimeTatami == true && !time.trim().equals("")) {
										correction = -30;
										if (tatami > 0) {
											mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
											correction = correction -10;
										}
									}
									// Here the second-row label starts at -10 and uses baseline 5,
									// sitting 11 px above the shifted box.
									g.drawString(mynewtext, correction+Positions.positionsE[i]+50, 5+Positions.getSlotOffsets(compInfo.getDrawMode())[i]+rowOffset-16);    
								}

							}

						}
					}

					// Restores the body font so later text is not drawn at 9 pt.
					g.setFont(f);
					g.setColor(Color.BLACK);
				}            
			}
		}

		g.setColor(Color.black);
		if (compInfo.getDrawMode() == 7) {
			if (AppSettings.getPrintDrawGradient().equals("true")) {
				GradientPaint greyGradient = new GradientPaint(810, 368, AppConstants.getGreyColor(), 910, 384, Color.white);
				g.setPaint(greyGradient);
				g.fillRect(810,368, 100, 16);
			}
			g.setPaint(Color.black);
			g.drawLine(810,368,910,368);
			g.drawLine(810,384,910,384);
			g.drawLine(810,368,810,384);

			g.setColor(AppConstants.getGreyColor());
			g.drawLine(815,400,905,400);

			g.setColor(Color.black);                
			g.drawLine(Positions.positionsE[0],Positions.getSlotOffsets(compInfo.getDrawMode())[0],Positions.positionsF[0],Positions.getSlotOffsetsAlt(compInfo.getDrawMode())[0]);

			// Slot 0 is labelled only when poolsOI is 1, and with getStartDate rather than
			// formatStartDate; the text is built first but drawn only for a match number above 0.
			if (matches != null) {
				g.setColor(Color.BLACK);
				g.setFont(ff);
				int matchNo = 0;
				String time = "";
				int matchType = 6;
				HashMap<String, Vector<String>> dtmInfo = MatchCallingDb.getMatchTimetable();
				int tatami = 0;
				if (poolsOI ==1) {
					matchNo = MatchLookup.findNumberByFieldPos(matches, 1, matchType, 0);
					time  = MatchLookup.getStartDate(matches, 1, matchType, 0);
					tatami = MatchLookup.getDtmInfoValue(matchNo, dtmInfo);
					if (!time.trim().equals("")) {
						time = " / "+time;
					}
					String mynewtext = "#"+matchNo+time;
					int correction = -10;
					boolean showTimeTatami = AppSettings.getShowAreaMatchesDraw().equals("true");
					if (showTimeTatami == true && !time.trim().equals("")) {
						correction = -35;
						if (tatami > 0) {
							mynewtext = mynewtext+" / "+LabelTranslator.translate("general.tatami").charAt(0)+tatami;
							correction = correction -10;
						}
					}
					if (matchNo > 0) {
						g.drawString(mynewtext, correction+Positions.positionsE[0]+50, 10+Positions.getSlotOffsets(compInfo.getDrawMode())[0]-32);    
					}
				}
				g.setFont(f);
				g.setColor(Color.BLACK);
			}
		}


		g.setColor(Color.black);

		// Referee row, unless the hide setting is "true": an 800 x 20 strip at y 670 divided every
		// 100 px from x 230 to 730, with its first 100 px filled light grey and labelled.
		if (!AppSettings.getSetDrawHideReferee().equals("true")) {
			g.setColor(Color.black);
			g.drawRect(30,670,800,20);
			g.drawLine(230,670,230,690);
			g.drawLine(330,670,330,690);
			g.drawLine(430,670,430,690);
			g.drawLine(530,670,530,690);
			g.drawLine(630,670,630,690);
			g.drawLine(730,670,730,690);

			g.setColor(Color.lightGray);
			g.fillRect(30, 670, 100, 20);                    
			g.setColor(Color.black);
			g.drawString(Translator.translate("general.referees"), 35, 685);
			// The outline is redrawn after the grey fill, which would otherwise paint over the
			// strip border in that cell.
			g.drawRect(30,670,100,20);

		}
		// Header bar 950 x 27 px, with dividers at x 850 and 910 forming the tatami and pool cells
		// whose captions sit on baseline 29 and values on baseline 43.
		g.setColor(Color.lightGray);
		g.fillRect(20,19,950,27);
		g.setColor(Color.black);
		g.drawRect(20,19,950,27);
		g.drawLine(850,19,850,46);
		g.drawLine(910,19,910,46);

		g.setFont(new Font(fontName, Font.BOLD, 9));            

		// The license line goes just below the header at y 56 unless the main frame hides license
		// info.
		if (!MainFrame.getInstance().isLicenseInfoHidden()) {
			g.drawString(AboutDialog.copyrightText()+" "+Translator.translate("general.license")+": "+LicenseUtils.getLicenseHolder(), 30, 56);
		}

		g.setFont(new Font(fontName, Font.BOLD, 10));
		g.drawString(LabelTranslator.translate("general.tatami"), 855, 29);
		g.drawString(Translator.translate("general.pool"), 915, 29);
		g.setFont(new Font(fontName, Font.BOLD, 10));

		// Prints the joined pool names without parentheses in the pool cell, only when at least
		// one pool text exists.
		if (!all.equals("")) {
			g.drawString(PoolDrawUtils.joinWithComma(selectedPools), 915, 43);
		}
		if (!tatamiCaption.equals("")) {        
			// A caption with parentheses is split: text before "(" goes into the tatami cell at x
			// 855, text between "(" and ")" is drawn left of it at x 780. "2 (A)" gives "2 " and
			// "A". If ")" is missing or comes before "(", substring throws
			// StringIndexOutOfBoundsException.
			if (tatamiCaption.indexOf("(") > -1) {    
				g.drawString(tatamiCaption.substring(0,tatamiCaption.indexOf("(")), 855, 43);
				g.drawString(tatamiCaption.substring(tatamiCaption.indexOf("(")+1,tatamiCaption.indexOf(")")), 780, 43);
			}
			else {
				g.drawString(""+tatamiCaption, 855, 43);
			}
		}

		// The header order setting swaps the lines: title on baseline 29 with the subtitle at 44,
		// or subtitle at 33 with the title at 44. FontSizer shortens each text to fit its line.
		if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
			g.setFont(new Font(fontName, Font.BOLD, AppConstants.fontSizes[8]));
			g.drawString(FontSizer.fitTitle(compName), 30, 29);
			g.setFont(new Font(fontName, Font.BOLD, AppConstants.fontSizes[3]));
			g.drawString(FontSizer.fitSubtitle(numCompetitors), 30, 44);                    
		}
		else {
			g.setFont(new Font(fontName, Font.BOLD, AppConstants.fontSizes[3]));
			g.drawString(FontSizer.fitSubtitle(numCompetitors), 30, 33);
			g.setFont(new Font(fontName, Font.BOLD, AppConstants.fontSizes[8]));
			g.drawString(FontSizer.fitTitle(compName), 30, 44);                    
		}
		// Large light-grey caption mid-page at (30, 350), followed by the parenthesised pool text,
		// or by nothing when no pools are selected.
		g.setFont(new Font(fontName, Font.BOLD, 20));
		g.setColor(Color.lightGray);
		g.drawString(Translator.translate("draw.repecharge.cap")+":  "+all, 30, 350);
		g.setColor(Color.black);                

		// Leaves the Graphics with the 12 pt body font.
		g.setFont(f);
	}
}
