/*
 * Opens a 700 by 700 window, centred on the screen, that shows three things: a PIN requested from
 * MainFrame.generatePinApp, the point scoring auth URL, and a QR code of that same URL. The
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

public class AuthenticationFrame extends JFrame implements ActionListener {

	// utility

	private static final long serialVersionUID = 3970362580306447158L;

	// window
	private JButton closeButton;
	private JXImagePanel qrPanel;
	private JLabel pinLabel;

	public AuthenticationFrame() {
		setTitle("Scoring APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the frame. On a 1920x1080 screen this gives x = (1920-700)/2 = 610 and y =
		// (1080-700)/2 = 190; a screen narrower than 700 gives a negative offset.
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 700) / 2, 700, 700);
		Image img = this.getToolkit()
				.getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded or failed, so setIconImage gets a ready
			// image; an interruption is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);
		initLayout();
		// Must run after initLayout, because qrPanel is created there.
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
		// generatePinApp is called once, when the frame is built, so the PIN shown stays fixed for
		// this window.
		this.pinLabel=new JLabel("PIN: " + MainFrame.getInstance().generatePinApp());
		Font font=new Font ("Dialog",Font.BOLD,30);
		this.pinLabel.setFont(font);
		this.pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel pnorth=new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(this.pinLabel);
		JLabel lurl=new JLabel("URL: " + MainFrame.getInstance().getPointScoringAuthUrl());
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
			// The QR image is drawn at 200x200 and the panel scales it to fit while keeping the
			// aspect ratio. If any exception is thrown, image stays null and the panel is left
			// empty.
			image = QrCodeGenerator.generateQrImage(MainFrame.getInstance().getPointScoringAuthUrl(), 200, 200);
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
		// Only closeButton is registered with this listener, so this test selects the close
		// action.
		if (source.equals(closeButton)) {
			closeWindow();
		}
	}

	// ----------------------------------------------------------
	// Window helpers

	private void closeWindow() {
		this.setVisible(false);
		// dispose releases the window's native resources after it is hidden.
		this.dispose();
	}

}
