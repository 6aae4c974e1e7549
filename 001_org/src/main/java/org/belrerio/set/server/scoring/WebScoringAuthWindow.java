/*
 * Shows how a web scoring app connects: a PIN and the URL from MainFrame.getScoringUrl in large
 * text at the top, and that URL as a QR code in the middle. The constructor sizes and centers the
 * frame, waits for the icon to load, builds the components, renders the code and makes the close
 * box dispose the frame. The constructor does not display the window, so the caller has to call
 * setVisible. The close button and the close box end in the same closeWindow.
 */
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
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.ScreenUtils;

public class WebScoringAuthWindow extends JFrame implements ActionListener {
    private static final long serialVersionUID = 3970362580306447158L;
    private JButton closeButton;
	private JXImagePanel qrImagePanel;
	private JLabel pinLabel;
	public WebScoringAuthWindow() {
		setTitle("Web Scoring APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 700x700 frame; on a 1920x1080 screen the origin is (610, 190).
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);
		Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);
		initComponents();
		loadQrImage();
		this.addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent event) {
                    	closeWindow();
                    }
                }
            );		
	}
	
	private void initComponents() {
		setLayout(new BorderLayout());
		// The PIN comes from the same generatePinKataApp call used for the KATA app and is fetched
		// once per window. It is shown as text only, and the QR code holds just the URL.
		pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinKataApp());
		Font font = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(font);
		pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getScoringUrl());
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		add(pnorth,BorderLayout.NORTH);
		
		qrImagePanel = new JXImagePanel();
		qrImagePanel.setOpaque(true);
		qrImagePanel.setMinimumSize(new Dimension(200, 200));
		qrImagePanel.setPreferredSize(new Dimension(200, 200));
		// The 200x200 image is scaled to the center area with its aspect ratio kept.
		qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		add(qrImagePanel,BorderLayout.CENTER);
		
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		add(pbutton,BorderLayout.SOUTH);
	}
	
	private void loadQrImage() {
		BufferedImage image = null;
		try {
			// Any exception from the generator is dropped, which leaves the panel with no image
			// while the window still opens.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getScoringUrl(),200,200);
		} catch (Exception e) {
		}
		if(image!=null)
		{
			qrImagePanel.setImage(image);
			qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}
		else
		{
			qrImagePanel.setImage(null);
		}
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // This listener is attached only to closeButton, so other sources have no effect.
        if (source.equals(closeButton)) {
        	closeWindow();
        }
    }

	private void closeWindow() {
		this.setVisible(false);
		this.dispose();
	}
	
}
