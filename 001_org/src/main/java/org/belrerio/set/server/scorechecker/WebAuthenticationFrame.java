/*
 * Opens a 700 by 700 window, centred on the screen, that shows three things: a PIN requested from
 * MainFrame.generatePinApp, the scoring URL from getScoringUrl, and a QR code of that URL. The
 * constructor sets the icon, then builds the layout, then fills the QR panel. The close button and
 * the window's close box both lead to closeWindow, which hides and disposes the frame.
 */
package org.belrerio.set.server.scorechecker;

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
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;

public class WebAuthenticationFrame extends JFrame implements ActionListener {

	// utility

	private static final long serialVersionUID = 3970362580306447158L;

	// window
	private JButton closeButton;
	private JXImagePanel qrPanel;
	private JLabel pinLabel;

	public WebAuthenticationFrame() {
		setTitle("Scoring Web APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the frame. On a 1920x1080 screen this gives x = (1920-700)/2 = 610 and y =
		// (1080-700)/2 = 190.
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 700) / 2, 700, 700);
		Image img = this.getToolkit()
				.getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Waits for the icon image to load before it is set; an interruption is ignored and
			// the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);
		initLayout();
		// Needs qrPanel, so it must follow initLayout.
		loadQrCode();

		// listener

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});

	}

	private void initLayout() {
		this.setLayout(new BorderLayout());
		// The PIN is requested once, when the frame is built.
		this.pinLabel=new JLabel("PIN: " + MainFrame.getInstance().generatePinApp());
		Font font=new Font ("Dialog",Font.BOLD,30);
		this.pinLabel.setFont(font);
		this.pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel pnorth=new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(this.pinLabel);
		JLabel lurl=new JLabel("URL: " + MainFrame.getInstance().getScoringUrl());
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		this.add(pnorth,BorderLayout.NORTH);
		this.qrPanel=new JXImagePanel ();
		qrPanel.setOpaque(true);
		qrPanel.setMinimumSize(new Dimension(200,200));
		qrPanel.setPreferredSize(new Dimension(200,200));
		qrPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		this.add(qrPanel,BorderLayout.CENTER);
		this.closeButton = new JButton(Translator.translate("system.close2"));
		this.closeButton.addActionListener(this);
		JPanel pbutton=new JPanel();
		pbutton.add(this.closeButton);
		this.add(pbutton, BorderLayout.SOUTH);
	}
	
	private void loadQrCode() {
		BufferedImage image=null;
		try {
			// Encodes the same URL that the label shows, at 200x200. If any exception is thrown,
			// the image stays null and the panel is left empty.
			image = QrCodeGenerator.generateQrImage(MainFrame.getInstance().getScoringUrl(), 200, 200);
		} catch (Exception e) { }
		if (image != null) {
			this.qrPanel.setImage(image);
			qrPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		} else {
			this.qrPanel.setImage(null);
		}
	}
	
	// action methods

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// closeButton is the only source registered with this listener.
		if (source.equals(closeButton)) {
			closeWindow();
		}
	}

	// ----------------------------------------------------------
	// Window helpers

	private void closeWindow() {
		this.setVisible(false);
		// Frees the window's native resources once it is hidden.
		this.dispose();
	}

}
