/*
 * Draws one point list sheet on a fixed-size white panel. The size is set both as current and
 * preferred size, so an enclosing scroll pane scrolls at that size.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

import org.belrerio.set.mode.elimination.auslosung.ExportablePanel;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ScoreSheet;

/**
 * Renders the point list main panel.
 */
class PointsDrawPanel4 extends ExportablePanel {
    private static final long serialVersionUID = -4057431218674180551L;
    private String matchInfo;
    private String eventName;
    private String title;
    Frame owner;

    PointsDrawPanel4(int width, int height, String eventName, String title, Frame owner, String matchInfo) {

	this.title = title;
	
	
	this.setSize(width, height);
	this.setPreferredSize(new Dimension(width, height));
	this.setBackground(Color.WHITE);
	this.owner = owner;
	this.matchInfo = matchInfo;
	this.eventName = eventName;
    }

    public void paintComponent(Graphics g) {
	
	super.paintComponent(g);

	// The score sheet is painted first and the watermark last, so the watermark lies on top of the
	// sheet.
	ScoreSheet.drawScores(g, eventName, title, matchInfo, "Dialog");


	LicenseWatermark.drawWatermark(g, "Dialog", 0);
	

    }


}
