/*
 * Shows a window with the web address of the next-fights page, a QR code of the same address and a
 * close button. The address is built from the configured host address and AppConstants.HTTP_PORT
 * separately in initLayout and in loadQrImage, so a change to one string must be made to the other
 * or the label and QR code will disagree. The constructor waits for the icon, builds the layout,
 * then fills the QR panel that the layout created.
 */
package org.belrerio.set.server.webui;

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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.ScreenUtils;

public class WebserviceFrame extends JFrame implements ActionListener {

  	private static final long serialVersionUID = 3970362580306447158L;
  	
  	private JButton closeButton;
  	private JXImagePanel qrImagePanel;


  	public WebserviceFrame() {
		super();
		setTitle(Translator.translate("nextmatch.title")+" Webservice ");
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Fixed 700 by 700 window centred on screen: with a 1280 by 1024 screen the origin is
		// (290, 162).
		setBounds((screenSize.width-700)/2, (screenSize.height-700)/2, 700, 700);		
		java.awt.Image img = getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Waits until the icon image is loaded; an interrupt only ends the wait.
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
		Font font = new Font("Dialog", Font.BOLD, 30);  		
		JPanel pnorth = new JPanel();  	
		// A single row holding the URL label.
		pnorth.setLayout(new GridLayout(1, 1));
		JLabel lurl = new JLabel("URL: http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/info_nextfights");          
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);  
		add(pnorth, BorderLayout.NORTH);  		
  		
  		// create image panel
  		qrImagePanel = new JXImagePanel();
  		qrImagePanel.setOpaque(true);
  		qrImagePanel.setMinimumSize(new Dimension(200, 200));
  		qrImagePanel.setPreferredSize(new Dimension(200, 200));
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
  			// A failed generation is swallowed and leaves image null, which clears the panel
  			// instead of showing an error.
  			image = QrCodeGenerator.generateImage("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/info_nextfights", 200, 200);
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
		// Only the close button is registered with this listener, so other sources are ignored.
		if (source.equals(closeButton)) {
			close();
		}
    }    	
    
    /**
     * Shared by the close button and the window frame's close; dispose releases the window's
     * native resources.
     */
    private void close() {
		setVisible(false);
		dispose();
    }

}
