/*
 * Paints one fixed image, unscaled, at the panel's top-left corner. paintComponent does not call
 * the superclass, so it does not fill the black background itself.
 */
package org.belrerio.set.splash;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {

    private static final long serialVersionUID = -819375155161343365L;
    private Image image;

    public BackgroundPanel(Image image) { //constructor
        setOpaque(true);
        this.image = image;
        this.setBackground(Color.BLACK);
        this.repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
    	g.drawImage(image, 0, 0,null);
    }
}
