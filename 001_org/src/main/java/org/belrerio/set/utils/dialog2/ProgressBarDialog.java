/*
 * Shows a hand-drawn progress bar with a count line and percent text, driven by setters and
 * repainted by refresh. paint draws straight onto the frame from the currentCount, totalCount,
 * barWidth and percent fields, so a setter change becomes visible only after refresh or another
 * repaint. runAnimation drives these fields in fixed steps on the calling thread and closes the
 * window at the end.
 */
package org.belrerio.set.utils.dialog2;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;

import javax.swing.JFrame;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

public class ProgressBarDialog extends JFrame implements ActionListener {
    private static final long serialVersionUID = 386907054555296181L;

    // ============================= INITIALISIERUNG DER VARIABLEN

    Button cancelButton = new Button(Translator.translate("event.button.cancel"));

    Panel buttonPanel = new Panel();

    int totalCount;

    String category;

    int currentCount;

    ResultSet resultSet1, resultSet2;

    /**
     * barWidth counts bar units of 4 pixels, so 100 fills the 400-pixel outline; neither field is
     * reset after construction.
     */
    int barWidth, percent;

    Image icon;

    // ============================= KONSTRUKTOR ========================================

    /**
     * Konstruktor.
     */

    public ProgressBarDialog(String Titel) {
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - 440) / 2, (screenSize.height - 200) / 2, 440, 200);
	BorderLayout bord = new BorderLayout();
	this.setLayout(bord);
	this.setTitle(Titel);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e) {
	}
	this.setIconImage(img);

	currentCount = 0;
	totalCount = 0;
	category = "";
	barWidth = 0;
	percent = 0;

	// ACTIONLISTENER FÜR DEN "Abbruch" BUTTON
	cancelButton.addActionListener(this);

	buttonPanel.add(cancelButton);

	this.add(buttonPanel, BorderLayout.SOUTH);

	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});

	this.setVisible(true);

    }

    // ============================= METHODE ANIMATION

    public void runAnimation() {
	// start stays 0, so addPercent leaves percent unchanged while current goes from 1 to 100
	// against a fixed total of 20 and the bar grows one unit per step; with 200 ms sleeps the run
	// takes about 20 s.
	int start = 0;
	for (int i = 0; i < 100; i++) {
	    setCurrent(i + 1);
	    setTotal(20);
	    advanceBar(1);
	    setCategory("");
	    addPercent(start);
	    try {
		Thread.sleep(200L);
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	    refresh();

	}

	this.setVisible(false);
	this.dispose();
    }

    // ============================= METHODE PAINT

    public void paint(Graphics g) {

	Font font = new Font("Dialog", Font.BOLD, 12);
	g.setFont(font);
	g.drawString(currentCount + "  " + Translator.translate("general.from") + "  " + totalCount, 30, 120);

	g.setFont(font);
	g.setColor(Color.blue);
	// The fill starts one pixel inside the outline; a barWidth above 100 draws past its right
	// edge.
	g.fillRect(21, 51, barWidth * 4, 39);
	g.setColor(Color.black);
	g.drawRect(20, 50, 400, 40);

	// White text once percent passes 50, where the label sits on the blue fill.
	if (percent > 50) {
	    g.setColor(Color.WHITE);
	}
	g.drawString(percent + " %", 218, 73);

    }

    public void refresh() {
	this.repaint();

    }

    public void setCategory(String kate) {
	category = kate;
    }

    public void setCurrent(int current) {
	currentCount = current;
    }

    public void setTotal(int total) {
	totalCount = total;
    }

    public void advanceBar(int step) {
	barWidth = barWidth + step;
    }

    public void addPercent(int amount) {
	percent = percent + amount;
    }

    /**
     * Cancel only closes the window; a runAnimation loop in progress keeps going.
     */
    public void actionPerformed(ActionEvent ae) {
	this.setVisible(false);
	this.dispose();
    }

    // ============================= METHODEN

    public void close() {
	this.setVisible(false);
	this.dispose();
    }
}
