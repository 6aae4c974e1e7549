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
 * Window that shows a PIN, a pairing URL and a QR code of that same URL so a device can connect to
 * the app.
 */
public class JjifDuoWebAuthFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3970362580306447158L;

	private JButton closeButton;
	private JXImagePanel qrImagePanel;
	private JLabel pinLabel;
	
	public JjifDuoWebAuthFrame() {
		super();
		setTitle("JJIF DUO WEB APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 700x700 window. For example, a 1920x1080 screen gives x=610 and y=190. A
		// screen smaller than 700 gives negative offsets.
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);
		
		Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon image is loaded so setIconImage gets a complete image. If the wait
		// is interrupted, it is ignored and the icon may be partial.
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		
		setIconImage(img);
		
		// Must run before loadQrCode, because buildLayout creates qrImagePanel and loadQrCode
		// would otherwise hit a null panel.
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
		
		// The PIN is fetched once, when the frame is built. It does not refresh while the window
		// stays open.
		pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinApp());
		Font labelFont = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(labelFont);
		pinLabel.setHorizontalAlignment(JLabel.CENTER);
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getJjifDuoPair2023Url());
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
			// The 200x200 size matches the panel's preferred size. The panel scales the image
			// keeping its aspect ratio. Any generation failure is swallowed and leaves image null.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getJjifDuoPair2023Url(), 200, 200);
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
		
		// Only the close button is handled. Other sources are ignored.
		if(source.equals(closeButton))
			closeWindow();
	}
	
	/**
	 * Shared by the close button and the window's close box, so both paths hide and release the
	 * frame the same way.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
	}
}
