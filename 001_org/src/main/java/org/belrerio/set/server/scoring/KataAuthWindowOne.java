/*
 * Shows what a KATA app needs to pair with this server: a PIN and the URL from
 * MainFrame.getKataPairUrl in large text at the top, and a QR code of that URL in the middle. The
 * constructor sizes and centers the frame, waits for its icon, builds the components, renders the
 * code and hooks up the close box. It does not make the frame visible, so the caller must do that.
 * The close button and the close box both hide and dispose the frame.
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

public class KataAuthWindowOne extends JFrame implements ActionListener {
    private static final long serialVersionUID = 3970362580306447158L;
    private JButton closeButton;
	private JXImagePanel qrImagePanel;
	private JLabel pinLabel;
	public KataAuthWindowOne() {
		setTitle("KATA APP Authentication");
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
		// A PIN is requested from MainFrame once per window built and appears only as text; the QR
		// code carries just the URL.
		pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinKataApp());
		Font font = new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(font);
		pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getKataPairUrl());
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		add(pnorth,BorderLayout.NORTH);
		
		qrImagePanel = new JXImagePanel();
		qrImagePanel.setOpaque(true);
		qrImagePanel.setMinimumSize(new Dimension(200, 200));
		qrImagePanel.setPreferredSize(new Dimension(200, 200));
		// The 200x200 code is scaled to fill the center area while keeping its square shape.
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
			// Any failure while encoding is swallowed; the panel then shows no image, and the
			// window still opens.
			image = QrCodeGenerator.generate(MainFrame.getInstance().getKataPairUrl(),200,200);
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
        // Only the close button is registered with this listener, so any other source falls
        // through with no effect.
        if (source.equals(closeButton)) {
        	closeWindow();
        }
    }

	private void closeWindow() {
		this.setVisible(false);
		this.dispose();
	}
	
}
