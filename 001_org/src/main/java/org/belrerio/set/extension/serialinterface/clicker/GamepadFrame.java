/*
 * Opens a 640 by 401 window, centered on the screen, that shows one gamepad image, starting with
 * the inactive picture. setImage swaps the picture by file path.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

public class GamepadFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel panel;
	private JLabel imageLabel;

	public GamepadFrame()
	{
		initComponents();
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 640) / 2, (screenSize.height - 401) / 2, 640, 401);

		// The icon path comes from a translation key. MediaTracker blocks until the image has
		// loaded so setIconImage gets a complete image, and an interrupt just ends the wait early.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			
		}
		setIconImage(img);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	private void initComponents()
	{
		panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));  
		Font ft = new Font("Dialog", Font.BOLD, 20);
		panel.setBackground(Color.WHITE);
		imageLabel = new JLabel(new ImageIcon("images/gamepad-inactive-big.png"));
		panel.add(imageLabel);
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setBorder(new EtchedBorder());
	}
	
	public void setImage(String img)
	{
		// An empty path restores the inactive image, and any other string is loaded as an image
		// file path.
		if(img.equals(""))
			imageLabel.setIcon(new ImageIcon("images/gamepad-inactive-big.png"));
		else
			imageLabel.setIcon(new ImageIcon(img));
	}
}
