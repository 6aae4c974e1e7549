package org.belrerio.set.server.scoring;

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
import org.jdesktop.swingx.JXImagePanel.Style;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Window that shows a PIN, a pairing URL and a QR code of that same URL, here for the 2026 pair
 * URL.
 */
public class JjifDuoWebAuthFrameThree extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3970362580306447158L;

	private JButton closeButton;
	private JXImagePanel qrImagePanel;
	private JLabel pinLabel;
	
	public JjifDuoWebAuthFrameThree() {
		super();
		setTitle("JJIF DUO WEB APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 700x700 window. For example, a 1920x1080 screen gives x=610 and y=190. It goes
		// negative if the screen is under 700 pixels.
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);
		
		Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Loads the icon completely before setIconImage. An interruption is silently ignored.
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		
		setIconImage(img);
		
		// Must precede loadQrCode, since qrImagePanel is only created inside buildLayout.
		buildLayout();
		
		loadQrCode();
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEv) {
				closeWindow();
			}
		});
	}
	
	private void buildLayout() {
		setLayout(new BorderLayout());
		
		// The PIN is fetched a single time, when the layout is built.
		pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinApp());
		Font labelFont = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(labelFont);
		pinLabel.setHorizontalAlignment(JLabel.CENTER);
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getJjifDuoPair2026Url());
		lurl.setFont(labelFont);
		lurl.setHorizontalAlignment(JLabel.CENTER);
		pnorth.add(lurl);
		this.add(pnorth, BorderLayout.NORTH);
		
		qrImagePanel = new JXImagePanel();
		qrImagePanel.setOpaque(true);
		qrImagePanel.setMinimumSize(new Dimension(200, 200));
		qrImagePanel.setPreferredSize(new Dimension(200, 200));
		qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		this.add(qrImagePanel, BorderLayout.CENTER);
		
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		this.add(pbutton, BorderLayout.SOUTH);
	}
	
	private void loadQrCode() {
		BufferedImage image = null;
		try {
			// Exceptions are swallowed. The result stays null and the panel is cleared below. The
			// size of 200x200 matches the panel's preferred size.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getJjifDuoPair2026Url(), 200, 200);
		} catch (Exception e) {}
		
		if(image != null) {
			qrImagePanel.setImage(image);
			qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}
		else qrImagePanel.setImage(null);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();
		
		// Reacts only to the close button.
		if(source.equals(closeButton))
			closeWindow();
	}
	
	/**
	 * The common close path for the button and the window close box. It hides the frame, then
	 * disposes it.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
	}
}
