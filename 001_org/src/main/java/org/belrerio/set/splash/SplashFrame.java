package org.belrerio.set.splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.utils.ScreenUtils;

public class SplashFrame extends JFrame {

    private static final long serialVersionUID = -8666748518674243345L;
    JLabel statusLabel = new JLabel("");
    JLabel logoLabel = new JLabel(AboutDialog.copyrightText());
    JPanel bottomPanel = new JPanel();
    JPanel statusPanel = new JPanel();
    JProgressBar progressBar = new JProgressBar();

    public SplashFrame(String info, String icon) {
        Dimension screenSize;

        screenSize = ScreenUtils.getScreenSize2();
        // Centers the fixed 640 by 512 size using the screen size from ScreenUtils.
        setBounds((screenSize.width - 640) / 2, (screenSize.height - 512) / 2, 640, 512);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // setUndecorated must run before the frame is first made displayable, which happens only
        // at the end of this constructor.
        setUndecorated(true);
        setAlwaysOnTop(true);
        setTitle(Translator.translate("general.window.title"));
        String windowIcon = Translator.translate("window.logo.small");
        final Image img = getToolkit().getImage(windowIcon);
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // Waits until the icon image is loaded; an interrupt is ignored and the icon is set
            // regardless.
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        setIconImage(img);

        Font font2 = new Font("Dialog", Font.BOLD, 10);
        statusLabel.setOpaque(true);
        statusLabel.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, font2));
        statusLabel.setFont(font2);
        statusLabel.setForeground(Color.BLACK);
        statusLabel.setBackground(Color.WHITE);
        logoLabel.setFont(font2);
        logoLabel.setOpaque(true);
        logoLabel.setForeground(Color.BLACK);
        logoLabel.setBackground(Color.WHITE);
        logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        progressBar.setStringPainted(true);
        progressBar.setOpaque(true);
        statusPanel.setOpaque(false);
        statusPanel.setLayout(new GridLayout(3, 1));
        statusPanel.add(statusLabel);
        statusPanel.add(progressBar);
        statusPanel.add(logoLabel);

        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.setOpaque(false);
        bottomPanel.add(statusPanel, BorderLayout.SOUTH);

        final Image imgbg = getToolkit().getImage("images/set-main-bg.jpg");
        // Reuses the same tracker and id 0, so this waitForAll also waits for the background image
        // before BackgroundPanel gets it.
        mt.addImage(imgbg, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        // BackgroundPanel draws the image unscaled from its top-left corner. bottomPanel and
        // statusPanel are non-opaque, so only the opaque labels and progress bar cover the image.
        BackgroundPanel pcentral = new BackgroundPanel(imgbg);
        pcentral.setLayout(new BorderLayout());
        pcentral.add(bottomPanel, BorderLayout.SOUTH);
        pcentral.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        getContentPane().setLayout(new GridLayout(1, 1));
        getContentPane().add(pcentral);

        // Sets the initial text before the window appears, so the first painted frame already
        // carries it.
        setStatus(info);
        setVisible(true);
    }

    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    public void setStatus(String text) {
        statusLabel.setText(text);
        // Requests a fresh paint of the label after the text change.
        statusLabel.repaint();
    }

    public void setStatusAndProgress(String text, int value) {
        statusLabel.setText(text);
        setProgress(value);
        statusLabel.repaint();
    }

    public void close() {
		setVisible(false);
		// Hides the window first, then releases its native resources through dispose.
		dispose();
    }

    /**
     * @return the progressBar
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * @param progressBar the progressBar to set
     */
    public void setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
