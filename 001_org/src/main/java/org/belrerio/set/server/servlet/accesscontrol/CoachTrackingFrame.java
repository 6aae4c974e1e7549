/*
 * Opens a window that shows the HTTPS address of the coach tracking page in large text and the
 * same address as a scannable QR code. Construction centers a 700x700 frame, waits for the icon
 * image to load, builds the three regions (address label, image panel, Close button), and only
 * then generates the QR image, because that step fills a panel created during layout. Closing by
 * button or by the title-bar control both go through closeWindow, which hides and disposes the
 * frame.
 */
package org.belrerio.set.server.servlet.accesscontrol;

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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.server.scorechecker.QrCodeGenerator;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.ScreenUtils;

/**
 * A frame showing the coach tracking URL and its QR code
 * 
 */
public class CoachTrackingFrame extends JFrame implements ActionListener {

    private static final long serialVersionUID = 3970362580306447158L;

    /**
     * Kept as a field so actionPerformed can tell whether the Close button fired the event.
     */
    private JButton closeButton;
    /**
     * Built in buildLayout and filled in loadQrImage; the constructor's call order guarantees it
     * is non-null when loadQrImage runs.
     */
    private JXImagePanel imagePanel;

    /**
     * Create a new frame showing the coach tracking URL and its QR code
     */
    public CoachTrackingFrame() {
        setTitle("Coach Tracking Webservice ");
        // Place frame in center of screen
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // A 700x700 frame on a 1366x768 screen lands at x=(1366-700)/2=333 and y=(768-700)/2=34;
        // on a screen smaller than 700 pixels the offset goes negative.
        this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 700) / 2, 700, 700);

        Image img = this.getToolkit().getImage("images/qrcode.jpg");
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // Blocks until the lazily loaded icon is ready or has failed, so setIconImage receives
            // a loaded image; an interrupt is swallowed and the icon is still set.
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        this.setIconImage(img);

        buildLayout();
        loadQrImage();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindow();
            }
        });
    }

    private void buildLayout() {
        this.setLayout(new BorderLayout());

        Font font = new Font("Dialog", Font.BOLD, 30);

        //North
        JPanel pnorth = new JPanel();
        pnorth.setLayout(new GridLayout(1, 1));

        // The label builds its address independently of loadQrImage from the same host, port and
        // path, so both strings must be changed together.
        JLabel lurl = new JLabel("URL: https://" + NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTPS_PORT + "/set/coachtracking");
        lurl.setFont(font);
        lurl.setHorizontalAlignment(JLabel.CENTER);
        pnorth.add(lurl);

        this.add(pnorth, BorderLayout.NORTH);

        //Center 
        imagePanel = new JXImagePanel();
        imagePanel.setOpaque(true);
        imagePanel.setMinimumSize(new Dimension(200, 200));
        imagePanel.setPreferredSize(new Dimension(200, 200));
        // In the center region the panel expands with the frame beyond its 200x200 preferred size,
        // and this style scales the QR image to the available area while keeping it square.
        imagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
        this.add(imagePanel, BorderLayout.CENTER);

        //South
        closeButton = new JButton(Translator.translate("system.close2"));
        closeButton.addActionListener(this);
        JPanel pbutton = new JPanel();
        pbutton.add(closeButton);
        this.add(pbutton, BorderLayout.SOUTH);
    }

    /**
     * Generate the QR code for the coach tracking URL and show it
     */
    private void loadQrImage() {
        BufferedImage image = null;
        try {
            // If generation throws for any reason, image stays null and the else branch clears the
            // panel, leaving the frame usable without a QR code.
            image = QrCodeGenerator.generateQrImage("https://" + NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTPS_PORT + "/set/coachtracking", 200, 200);
        } catch (Exception e) {
        }
        if (image != null) {
            imagePanel.setImage(image);
            imagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
        } else {
            imagePanel.setImage(null);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // The Close button is the only component that registers this listener, so other sources
        // are ignored.
        if (source.equals(closeButton)) {
            closeWindow();
        }
    }

    private void closeWindow() {
        this.setVisible(false);
        this.dispose();
    }
}
