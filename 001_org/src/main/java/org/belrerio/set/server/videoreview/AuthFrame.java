/*
 * Shows the video-review login details: a PIN from MainFrame, the auth URL, and a QR code that
 * encodes the same URL. initComponents builds the panels and loadQrImage then fills the QR panel,
 * so that order is needed. The close button and the window's close box both hide and dispose the
 * frame.
 */
package org.belrerio.set.server.videoreview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.ScreenUtils;

public class AuthFrame
	extends JFrame
	implements ActionListener
{
	private static final long serialVersionUID = 3970362580306447158L;
	private JButton closeButton;
	private JXImagePanel qrPanel;
	private JLabel pinLabel;
	
	public AuthFrame() {
		
		setTitle("Video Review APP Authentication");
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds(
			(screenSize.width - 700) / 2,
			(screenSize.height - 700) / 2,
			700,
			700);
		
		Image img = getToolkit().getImage("images/qrcode.jpg");
		// Waits for the icon to load before setting it; an interrupt is ignored and the icon is
		// set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		}
		catch (InterruptedException e) {}
		setIconImage(img);
		
		initComponents();
		loadQrImage();
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				closeWindow();
			}
		});
	}
	
	private void initComponents()
	{
		setLayout(new BorderLayout());
		
		// generatePinApp is called each time a frame is built, and the label keeps the value from
		// that call.
		pinLabel = new JLabel("PIN: " + MainFrame.getInstance().generatePinApp());
		Font font = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(font);
		pinLabel.setHorizontalAlignment(JLabel.CENTER);
		
		JPanel pnorth = new JPanel();
		// Two rows: the PIN on top, the URL below, both in 30 point bold.
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(pinLabel);
		
		JLabel lurl = new JLabel("URL: " + MainFrame.getInstance().getVrAuthUrl());
		lurl.setFont(font);
		lurl.setHorizontalAlignment(JLabel.CENTER);
		pnorth.add(lurl);
		
		add(pnorth, BorderLayout.NORTH);
		
		qrPanel = new JXImagePanel();
		qrPanel.setOpaque(true);
		qrPanel.setMinimumSize(new Dimension(200, 200));
		qrPanel.setPreferredSize(new Dimension(200, 200));
		qrPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		
		add(qrPanel, BorderLayout.CENTER);
		
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		add(pbutton, BorderLayout.SOUTH);
	}
	
	private void loadQrImage() {
		BufferedImage image = null;
		try {
			// The QR is made at 200 by 200, matching the panel's preferred size, and is scaled
			// keeping its aspect ratio when the panel is resized. Any failure leaves the image
			// null, and the panel then shows no image.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getVrAuthUrl(), 200, 200);
		}
		catch (Exception e) {}
		
		if (image != null) {
			qrPanel.setImage(image);
			qrPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		}
		else {
			qrPanel.setImage(null);
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		
		// The frame is registered only on closeButton, so this check is its one action.
		if (source.equals(closeButton))
		{
			closeWindow();
		}
	}

	private void closeWindow()
	{
		setVisible(false);
		dispose();
	}
}
