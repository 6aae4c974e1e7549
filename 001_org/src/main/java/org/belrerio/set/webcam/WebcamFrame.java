/*
 * Shows a window with a live preview from a webcam chosen in a picker, a button that copies the
 * current frame into an image view, and a button that saves that view as a JPEG. The constructor
 * builds the two panels, selects the camera index stored in MainFrame and starts the preview on a
 * daemon thread so the UI does not wait for the camera to open. Choosing another camera swaps the
 * camera and its panel and stores the new index in MainFrame. Saving renders the image view,
 * scales it to 200 pixels wide and writes it under saveDir, using fileName if it was set. With a
 * PhotoPanel attached, saving then refreshes that panel and closes the window. Window events pause
 * and resume the preview, and closing the window closes the camera.
 */
package org.belrerio.set.webcam;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamEvent;
import com.github.sarxos.webcam.WebcamListener;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamPicker;
import com.github.sarxos.webcam.WebcamResolution;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImageView;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * The frame acts as listener for camera events, picker selections and its own window events. It is
 * also the exception handler for the threads that start the preview.
 */
public class WebcamFrame extends JFrame implements WebcamListener, ItemListener, WindowListener,
        Thread.UncaughtExceptionHandler {

    private static final long serialVersionUID = 1L;
    /**
     * The current camera. It is replaced when the picker selection changes and closed when the
     * window is closed.
     */
    private Webcam webcam = null;
    private WebcamPanel webcamPanel = null;
    private WebcamPicker webcamPicker = null;
    private JXImageView imageView = new JXImageView();
    private JPanel cameraPanel;
    private JPanel snapshotPanel;
    /**
     * Stays null until setSaveDir is called, and the first save sets it to "temp", a path relative
     * to the working directory.
     */
    private String saveDir;
    /**
     * When null, saving uses a timestamped file name and ImageIO. When set, the file is written
     * through ImageUtils3.
     */
    private String fileName;
    /**
     * May be null. It decides whether a save refreshes a photo panel and closes the window, or
     * only shows a dialog.
     */
    private PhotoPanel picPanel;

    public WebcamFrame(PhotoPanel picpanel) {
        picPanel = picpanel;
        setTitle(Translator.translate("general.webcam.capture"));
        setLayout(new BorderLayout());
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 1000x500 window: on a 1920x1080 screen the origin is 460, 290.
        setBounds((screenSize.width - (1000)) / 2, (screenSize.height - (500)) / 2,
                (1000), (500));
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // Blocks until the icon has loaded. An interruption is ignored and the icon is set
            // anyway.
            mt.waitForAll();
        } catch (InterruptedException e1) {
        }
        setIconImage(img);
        addWindowListener(this);

        // setup webcam
        webcamPicker = new WebcamPicker();
        webcamPicker.addItemListener(this);
        try {
            // A stored index outside the picker's range throws, and the exception is dropped, so
            // the picker keeps its default selection.
            webcamPicker.setSelectedIndex(MainFrame.getInstance().getWebcamSelIndex());
        } catch (Exception e1) {
        }
        webcam = webcamPicker.getSelectedWebcam();
        // With no camera, the dialog is shown and construction ends here, so the frame is never
        // built or shown.
        if (webcam == null) {
            System.out.println("No webcams found...");
            new MessageDialog("No webcams found...");
            return;
        }
        try {
            // If the camera rejects the VGA size, the exception is ignored and the camera keeps
            // its default size.
            webcam.setViewSize(WebcamResolution.VGA.getSize());
        } catch (Exception e1) {
        }

        webcam.addWebcamListener(this);
        // The panel is created without starting, so opening the camera happens on the starter
        // thread below.
        webcamPanel = new WebcamPanel(webcam, false);
        webcamPanel.setFPSDisplayed(true);

        cameraPanel = new JPanel();
        cameraPanel.setLayout(new BorderLayout());
        cameraPanel
                .setBorder(
                        new TitledBorder(
                                null,
                                "Webcam",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new Font("Dialog", Font.BOLD, 10)));
        cameraPanel.add(webcamPicker, BorderLayout.NORTH);
        cameraPanel.add(webcamPanel, BorderLayout.CENTER);
        JButton button = new JButton(new AbstractAction(Translator.translate("general.webcam.snapshot")) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // The frame is copied into a new ARGB image before it is shown. A null frame
                    // makes copyImage throw, and that is only printed.
                    showSnapshot(copyImage(webcam.getImage()));
                } catch (Exception t) {
                    t.printStackTrace();
                }
            }
        });
        cameraPanel.add(button, BorderLayout.SOUTH);
        add(cameraPanel, BorderLayout.CENTER);

        snapshotPanel = new JPanel();
        snapshotPanel.setLayout(new BorderLayout());
        snapshotPanel
                .setBorder(
                        new TitledBorder(
                                null,
                                "Snapshot",
                                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                new Font("Dialog", Font.BOLD, 10)));

        // Limits the view to 340x480. This size also decides the pixel size of a saved snapshot.
        imageView.setPreferredSize(new Dimension(340, 480));
        imageView.setMaximumSize(new Dimension(340, 480));
        JButton buttonsave = new JButton(new AbstractAction(Translator.translate("general.save")) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    saveSnapshot();
                } catch (Exception t) {
                    t.printStackTrace();
                }
            }
        });
        snapshotPanel.add(imageView, BorderLayout.CENTER);
        snapshotPanel.add(buttonsave, BorderLayout.SOUTH);

        add(snapshotPanel, BorderLayout.EAST);

        // Closing hides and disposes the frame, which then fires windowClosed, where the camera is
        // closed.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent event) {
                closeWindow();
            }
        });

        // The frame is shown before the preview starts, so the window appears while the camera is
        // still opening.
        setVisible(true);

        // Starting the panel opens the camera, which can take a while, so it runs off the event
        // thread. Uncaught errors are passed to uncaughtException.
        Thread t = new Thread() {

            @Override
            public void run() {
                webcamPanel.start();

            }
        };

        t.setName("webcam-starter");
        t.setDaemon(true);
        t.setUncaughtExceptionHandler(this);
        t.start();

    }

    private void closeWindow() {

        setVisible(false);
        dispose();

    }

    /**
     * Waits until the image is fully loaded before giving it to the view. A null image leaves the
     * current snapshot in place.
     */
    public void showSnapshot(Image img) {
        if (img != null) {

            MediaTracker m = new MediaTracker(this);
            m.addImage(img, 0);
            try {
                m.waitForAll();
            } catch (InterruptedException e) {
                System.out.println(Translator.translate("image.loading.interrupted"));
            }
            imageView.setImage(img);
        }
    }

    /**
     * Saves what the view paints rather than the raw frame, so the current zoom and position are
     * kept. Any area the view does not paint stays white.
     */
    public void saveSnapshot() {

        if (imageView.getImage() != null) {


            try {

                // Uses the view's on-screen size. A zero width or height makes the BufferedImage
                // constructor throw, and the outer catch prints that.
                int w = imageView.getWidth();
                int h = imageView.getHeight();
                int type = BufferedImage.TYPE_INT_RGB;
                BufferedImage img = new BufferedImage(w, h, type);

                Graphics2D g2 = img.createGraphics();
                g2.setColor(Color.white);
                g2.fillRect(0, 0, w, h);
                imageView.paint(g2);
                g2.dispose();

                // A height of -1 keeps the aspect ratio, so a 340x480 render becomes about
                // 200x282.
                img = ImageUtils3.toBufferedImage(img.getScaledInstance(200, -1, Image.SCALE_FAST));

                if (saveDir == null) {
                    saveDir = "temp";
                }
                if (saveDir != null) {
                    // With a file name set, the image is written as saveDir/fileName. A photo
                    // panel is then refreshed, the upload confirmed and the window closed.
                    if (fileName != null) {
                        try {
                            File file = new File(saveDir, fileName);

                            ImageUtils3.saveImage(img, "jpg", saveDir, fileName);
                            System.out.format("File %s has been saved\n", file.getAbsolutePath());
                            if (picPanel != null) {

                                picPanel.refreshAsync();
                                picPanel.confirmUpload();
                                closeWindow();
                            } else {
                                new MessageDialog(Translator.translate("xml.save.to") + " -> " + file.getAbsolutePath());
                            }
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    } else {
                        try {
                            // Without a file name, the name comes from the current time in
                            // milliseconds, such as "webcam-snapshot-<millis>.jpg".
                            String name = String.format("webcam-snapshot-%d.jpg", System.currentTimeMillis());
                            File file = new File(saveDir, name);
                            ImageIO.write(img, "JPG", file);
                            System.out.format("File %s has been saved\n", file.getAbsolutePath());

                            new MessageDialog(Translator.translate("xml.save.to") + " -> " + file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect on the next save. If it is never called, saves go to "temp".
     */
    public void setSaveDir(String path) {
        saveDir = path;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Must be set before saving for the picture to go to a chosen name and for a photo panel to be
     * refreshed.
     */
    public void setFileName(String filename) {
        fileName = filename;
    }

    @Override
    public void webcamOpen(WebcamEvent we) {
        System.out.println("webcam open");
    }

    @Override
    public void webcamClosed(WebcamEvent we) {
        System.out.println("webcam closed");
    }

    @Override
    public void webcamDisposed(WebcamEvent we) {
        System.out.println("webcam disposed");
    }

    @Override
    public void webcamImageObtained(WebcamEvent we) {
    }

    @Override
    public void windowActivated(WindowEvent e) {

    }

    @Override
    public void windowClosed(WindowEvent e) {

        // Runs after dispose. It would throw if no camera was found, because webcam is then null.
        webcam.close();

    }

    @Override
    public void windowClosing(WindowEvent e) {

    }

    @Override
    public void windowOpened(WindowEvent e) {

    }

    @Override
    public void windowDeactivated(WindowEvent e) {

    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        System.out.println("webcam viewer resumed");
        // Resumes the preview that was paused when the window was minimised.
        webcamPanel.resume();
    }

    @Override
    public void windowIconified(WindowEvent e) {
        System.out.println("webcam viewer paused");
        // Pauses frame capture while the window is minimised.
        webcamPanel.pause();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        System.err.println(String.format("Exception in thread %s", t.getName()));
        e.printStackTrace();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A picker change fires a deselect for the current camera and a select for the new one.
        // Only the event whose item is not the current camera goes on to swap cameras.
        if (e.getItem() != webcam) {
            if (webcam != null) {
                // Stores the new index so that the next frame opens on this camera.
                MainFrame.getInstance().setWebcamSelIndex(webcamPicker.getSelectedIndex());
                // The old panel is stopped and removed and the old camera's listener is removed
                // before the camera is closed. Only then is the new camera set up.
                webcamPanel.stop();
                cameraPanel.remove(webcamPanel);
                webcam.removeWebcamListener(this);
                webcam.close();
                webcam = (Webcam) e.getItem();
                try {
                    webcam.setViewSize(WebcamResolution.VGA.getSize());
                } catch (Exception e1) {
                }
                webcam.addWebcamListener(this);
                webcamPanel = new WebcamPanel(webcam, false);
                webcamPanel.setFPSDisplayed(true);

                System.out.println("selected " + webcam.getName());
                cameraPanel.add(webcamPanel, BorderLayout.CENTER);
                // Repaint and revalidate make the layout show the new panel in place of the
                // removed one.
                cameraPanel.repaint();
                cameraPanel.revalidate();

                // The new camera opens on its own daemon thread. Exceptions from start are dropped
                // inside run.
                Thread t = new Thread() {

                    @Override
                    public void run() {
                        try {
                            webcamPanel.start();
                        } catch (Exception e) {
                        }

                    }
                };

                t.setName("webcam-stoper");
                t.setDaemon(true);
                t.setUncaughtExceptionHandler(this);
                t.start();
            }
        }

    }

    /**
     * Returns a new ARGB image of the same size with the source drawn into it, so the view holds
     * its own image separate from the one the camera returned.
     */
    public BufferedImage copyImage(BufferedImage source) {
        BufferedImage b1 =
                new BufferedImage(source.getWidth(), source.getHeight(),
                        BufferedImage.TYPE_INT_ARGB);
        Graphics g = b1.getGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();
        return b1;
    }
}
