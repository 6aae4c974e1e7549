/*
 * Draws the current time in the locale's medium time format, centred in the panel in bold 20-point
 * Dialog. run() only requests a repaint, so each call redraws the time as it is at that moment.
 */
package org.belrerio.set.gui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * @description Clock
 */

public class ClockPanel extends JPanel implements Runnable {
   
	DateFormat format = null;
    /**
     * Guards the one-time layout computation in paintComponent.
     */
    boolean firstPaint = true;
    int x = 0, y = 0;
    Font font = new Font("Dialog", Font.BOLD, 20);
   
    public ClockPanel() {
         format = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    }
    
    
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	Date now = new Date();
	    String date_out = format.format(now);
	    g.setFont(font);
	    // the text position is computed once, on the first paint
	    if (firstPaint) {
	    	FontMetrics fm = g.getFontMetrics();
	    	int msg_width = fm.stringWidth(date_out);
	    	// Horizontal centring, e.g. panel width 200 and text width 80 give x = 100 - 40 = 60.
	    	x = getSize().width/2 - msg_width/2;
	    	int ascent = fm.getMaxAscent();
	    	int descent = fm.getMaxDescent();
	    	// Baseline that centres the glyph box vertically, e.g. height 40, ascent 20, descent 4
	    	// give y = 20 - 2 + 10 = 28.
	    	y = getSize().height/2 - descent/2 + ascent/2;
	    }
	    g.drawString(date_out, x, y);
	    // Later paints reuse this x and y, which come from the size and text width at the first
	    // paint.
	    firstPaint = false;
    }


	@Override
	public void run() {
		repaint();
	}
    
}
