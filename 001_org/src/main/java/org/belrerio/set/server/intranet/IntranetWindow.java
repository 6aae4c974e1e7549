/*
 * Shows a window with this machine's intranet address, both as text and as a QR code, plus a close
 * button. The constructor sizes and centers the frame and loads its icon. It then calls
 * buildLayout before loadQrCode, because loadQrCode writes into the panel that buildLayout
 * creates. Both the window's close box and the button go through closeWindow, which hides and
 * disposes the frame.
 */
package org.belrerio.set.server.intranet;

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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.ScreenUtils;

public class IntranetWindow extends JFrame implements ActionListener {
		
	private static final long serialVersionUID = 3970362580306447158L;


	/** The close button. */
	private JButton closeButton;
	
	/** The qr code panel */
	private JXImagePanel qrPanel;
	
	public IntranetWindow() {
		setTitle(" Intranet ");			
		
	    Dimension dimScreen = ScreenUtils.getScreenSize2();
	    // Centers a fixed 700x700 frame. On a 1920x1080 screen the origin is (610, 190); a screen
	    // smaller than 700 pixels gives a negative offset.
	    setBounds((dimScreen.width - 700) / 2, (dimScreen.height - 700) / 2, 700, 700);
	    Image img = getToolkit().getImage("images/qrcode.jpg");
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try {
	    	// Blocks until the icon image finishes loading, so setIconImage receives a complete
	    	// image. An interrupt only ends the wait early.
	    	mt.waitForAll();
	    } catch(InterruptedException e) { }
	    setIconImage(img);
	    
	    buildLayout();	
	    loadQrCode();
		
		addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {							
				closeWindow();				
			}
		});
	}
	
	private void buildLayout() {
		setLayout( new BorderLayout() );

        Font font = new Font("Dialog", Font.BOLD, 30);
		
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(1, 1));							
		// loadQrCode builds the same URL string again, so host, port and path must be changed in
		// both places to stay in step.
		JLabel lurl =  new JLabel("URL: http://" +NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/set/intranet");
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		
		add(pnorth, BorderLayout.NORTH);
		
		qrPanel = new JXImagePanel();
		qrPanel.setOpaque(true);
		qrPanel.setMinimumSize(new Dimension(200, 200));
		qrPanel.setPreferredSize(new Dimension(200, 200));	        
		qrPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		
		add(qrPanel, BorderLayout.CENTER);
		
		//--- now a close button at the south
		closeButton = new JButton(Translator.translate("system.close2"));		
		closeButton.addActionListener(this);
		
		JPanel pbutton = new JPanel();		
		pbutton.add(closeButton);
		
		add(pbutton, BorderLayout.SOUTH);
	}
	
	
	private void loadQrCode() {		
        BufferedImage image = null;
		try {
			// Any failure while generating the QR code is swallowed and leaves image null. The
			// panel is then cleared instead of the window failing to open.
			image = QrCodeGenerator.generateQrImage("http://" + NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/set/intranet", 200, 200);
				
		} catch(Exception e) {			
				
		}
		
		if(image != null) {	        
	        qrPanel.setImage(image);	       
			qrPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
		} else {
			qrPanel.setImage(null);
		}
	}

	@Override
	public void actionPerformed(ActionEvent aev) {
		Object source = aev.getSource();
		// Only the close button is registered with this listener. The source check still keeps any
		// other action source from closing the window.
		if(source.equals(closeButton)) {
			closeWindow();
		}
	}
	
	private void closeWindow() {
		this.setVisible(false);
		this.dispose();
	}

}
