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
 * Window that shows a PIN, a pairing URL and a QR code of that same URL, here for the 2024 pair
 * URL.
 */
public class JjifDuoWebAuthFrameTwo extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3970362580306447158L;

	private JButton closeButton;
	private JXImagePanel qrImagePanel;
	private JLabel pinLabel;
	
	public JjifDuoWebAuthFrameTwo() {
		super();
		setTitle("JJIF DUO WEB APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 700x700 window. For example, a 1920x1080 screen gives x=610 and y=190.
		// Smaller screens give negative offsets.
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);
		
		Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Waits for the icon to load fully before it is set. An interruption is ignored, so the
		// icon may be incomplete.
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		
		setIconImage(img);
		
		// Order matters: qrImagePanel is created here and used by loadQrCode right after.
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
		
		// The PIN is read once at construction and is not updated while the window is open.
		pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinApp());
		Font labelFont = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(labelFont);
		pinLabel.setHorizontalAlignment(JLabel.CENTER);
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getJjifDuoPair2024Url());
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
			// Any exception from generation is swallowed and leaves image null. The 200x200 output
			// matches the panel's preferred size.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getJjifDuoPair2024Url(), 200, 200);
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
		
		// Only closeButton triggers an action here.
		if(source.equals(closeButton))
			closeWindow();
	}
	
	/**
	 * Used by both the button and the window close box so both release the frame identically.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
	}
}
