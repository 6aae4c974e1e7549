/*
 * Shows a window for pairing the scoring app: a large PIN and the authentication URL from
 * MainFrame at the top, a QR code of that URL in the middle, and a close button below. The
 * constructor waits for the icon image, builds the layout, then fills the QR panel, which must
 * exist before loadQrImage runs. Closing by button or by the window frame both hide and dispose
 * the window.
 */
package org.belrerio.set.server.auth;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

public class AuthFrame extends JFrame implements ActionListener {

  	private static final long serialVersionUID = 3970362580306447158L;
  	
  	private JButton closeButton;
  	private JXImagePanel qrImagePanel;
  	private JLabel pinLabel;

  	public AuthFrame() {
		super();
		setTitle("Scoring APP Authentication");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 700 by 700 window; on a 1920 by 1080 screen the origin is (610, 190).
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);		
		java.awt.Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so setIconImage gets a complete image; an
			// interrupt just ends the wait.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		initLayout();
		loadQrImage();
		addWindowListener(new java.awt.event.WindowAdapter() {
				
			public void windowClosing(java.awt.event.WindowEvent evt) {
				close();
			}
	
		});  		
  	}
	
	/**
	 * Initialize layout
	 */
  	private void initLayout() {
  		
  		
  		// init layout
  		setLayout(new BorderLayout());

  		// info data
        pinLabel = new JLabel("PIN: "+MainFrame.getInstance().generatePinApp());          
		// The PIN above is requested from MainFrame each time a window is built, and this bold
		// 30-point font is shared by the PIN and URL labels.
		Font font = new Font("Dialog", Font.BOLD, 30);  		
		pinLabel.setFont(font);
		pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
		JPanel pnorth = new JPanel();  	
		// Two rows: the PIN in the first, the URL in the second.
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(pinLabel);  
		JLabel lurl = new JLabel("URL: "+MainFrame.getInstance().getDualPointScoringAuthUrl());          
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);  
		add(pnorth, BorderLayout.NORTH);  		
  		
  		// create image panel
  		qrImagePanel = new JXImagePanel();
  		qrImagePanel.setOpaque(true);
  		qrImagePanel.setMinimumSize(new Dimension(200, 200));
  		qrImagePanel.setPreferredSize(new Dimension(200, 200));
  		// Scaling keeps the QR code square when the centre area grows with the window.
  		qrImagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);  		
  		add(qrImagePanel, BorderLayout.CENTER);
  		  		
  		// close button
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		add(pbutton, BorderLayout.SOUTH);	

  	}
  	
  	/**
  	 * Load QR code image
  	 */
  	private void loadQrImage() {
  		BufferedImage image = null;
  		try {
  			// Encodes the same URL the label shows, at 200 by 200 pixels; any exception leaves
  			// image null, and the panel is then cleared so the window still opens, just without a
  			// code.
  			image = org.belrerio.set.server.scorechecker.QrCodeGenerator.generateQrImage(MainFrame.getInstance().getDualPointScoringAuthUrl(), 200, 200);
  		} catch(Exception e) {};
  		if(image != null) {
  			qrImagePanel.setImage(image); 
  			qrImagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO); 
  		} else {
  			qrImagePanel.setImage(null); 
  		}
  	}
  	
 	/**
     * Handle actions.
     * @param event action event.
     */
    public void actionPerformed(ActionEvent event) {
    	Object source = event.getSource();
		if (source.equals(closeButton)) {
			close();
		}
    }    	
    
    /**
     * Both the close button and the window frame's close go through here.
     */
    private void close() {
		setVisible(false);
		dispose();
    }

}
