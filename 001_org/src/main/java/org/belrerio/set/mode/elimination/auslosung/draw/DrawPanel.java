/*
 * Draws a white page of a fixed size with the header logo, then the title block with title and
 * subtitle, then the licence watermark. Because the watermark is drawn last, it is painted over
 * the earlier content. Saving the page as an image is left to ExportablePanel.
 */
package org.belrerio.set.mode.elimination.auslosung.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import org.belrerio.set.mode.elimination.auslosung.ExportablePanel;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.TitleBlockPainter;



class DrawPanel extends ExportablePanel {

	private static final long serialVersionUID = -2378296132980206791L;
	private String title;
	private String subtitle;
	int count;

	DrawPanel(int width, int height, String title,String subtitle)
	{

		this.subtitle = subtitle;

		setPreferredSize(new Dimension( width,height) );

		setBackground(Color.WHITE);
		setSize(width, height);
		this.title = title;

	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		RightLogoPainter.drawHeaderLogo( g,this,0 );
		TitleBlockPainter.drawTitleBlock( g,subtitle,title,"Dialog" );
		LicenseWatermark.drawWatermark(g, "Dialog", 0);


	}
	
}
