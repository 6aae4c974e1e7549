/*
 * Opens a 600 by 600 frame, centred on the screen, that shows one scaled photo with a name and id
 * for a given type string and numeric id. The constructor fixes the prefix, sets a translated
 * title and icon, builds the layout, shows the frame and then calls load. load starts a
 * SwingWorker that runs refresh off the event thread. refresh shows a loading image and then the
 * JPEG from the type's PhotoPaths directory, or a no-image placeholder when the id is not positive
 * or the file is missing.
 */
package org.belrerio.set.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.image.ImageUtils3;

public class PhotoWindow extends JFrame {
   
	private static final long serialVersionUID = -2299047225980886126L;
    private JXImagePanel imagePanel = new JXImagePanel();
    public static final String TYPE_COMPETITOR = "type_competitor";
    public static final String TYPE_COACH = "type_coach";
    public static final String TYPE_REFEREE = "type_referee";
    public static final String TYPE_OFFICIAL = "type_official";
    public static final String TYPE_PRESS = "type_press";
    public static final String TYPE_PRESS_ID = "type_press_id";
    public static final String TYPE_CLUB = "type_club";
    private String type = PhotoWindow.TYPE_COMPETITOR;
    private int id = 0;
    private String name = "";
    private JLabel idLabel = new JLabel("");
    private String picDir = "";
    
    private String filePrefix = "";
    
    /**
     * Creates a new instance of PhotoWindow
     */
    public PhotoWindow(String type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
        // Only the two press types get a prefix, which is put between directory and id when the
        // file name is built.
        if (type.equals(PhotoWindow.TYPE_PRESS)) {
        	filePrefix = "press_photo_";
        }
        if (type.equals(PhotoWindow.TYPE_PRESS_ID)) {
        	filePrefix = "press_id_";
        }
        updateTitle();
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres the fixed 600 by 600 bounds: on a 1920 by 1080 screen the origin is (660, 240),
        // and a screen smaller than 600 gives a negative origin.
        setBounds((screenSize.width-600)/2, (screenSize.height-600)/2,600,600);
        // The icon path comes from a translation key. The tracker waits for the icon before
        // setIconImage, and an interruption is ignored.
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img,0);
        try { mt.waitForAll(); } catch (InterruptedException ex) {}
        setIconImage(img);
        // initLayout reads name and id, so it must run after they are stored.
        initLayout();
        // Closing hides the frame and then disposes it, which releases its native resources
        // instead of only hiding it.
        addWindowListener(
            new WindowAdapter() {
                   public void windowClosing(WindowEvent event) {
                      setVisible(false);
                      dispose();
                   }
            }
        );
        // The frame is shown before load, so the window appears at once while the photo is read on
        // the worker thread.
        setVisible(true);
        load();
     }
    
    
    
    public void load() {
        try {
            Task3 worker = new Task3();
            worker.execute();
        }
        catch (Exception ex) {
        }
    }
    
    private class Task3 extends SwingWorker<Object, Void> {
        protected String loadInBackground() {
            refresh();
            return "";
        }
        protected void done() {
        }
        @Override
        protected Object doInBackground() throws Exception {
            return loadInBackground();
        }
     }
    
    /**
     * Ids of zero or below skip the file lookup and show the placeholder straight away.
     */
    private void refresh() {
        if (id > 0) {
            showLoadingImage();
            loadPhoto();
        } else {
            showNoImage();
        }
    }
    
    /**
     * Starts from the competitor title and replaces it when type matches another key; an unknown
     * type keeps the competitor title.
     */
    private void updateTitle() {
    	String title = Translator.translate("general.photo") + ": " + Translator.translate("accreditation.competitor.title");
    	if (type.equals(PhotoWindow.TYPE_COACH)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.coach.title");
        }
        if (type.equals(PhotoWindow.TYPE_REFEREE)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.referee.title");
        }
        if (type.equals(PhotoWindow.TYPE_OFFICIAL)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.official.title");
        }
        if (type.equals(PhotoWindow.TYPE_PRESS)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("press.title");
        }
        if (type.equals(PhotoWindow.TYPE_PRESS_ID)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("press.title") + " ID";
        }
        if (type.equals(PhotoWindow.TYPE_CLUB)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("registration.regind.club");
        }
        setTitle(title);
    }
    
    /**
     * Defaults to the athletes directory, and at most one later branch matches. Both press types
     * use the officials directory and are told apart by filePrefix. The result is also kept in
     * picDir.
     */
    private String getPicDirectory() {
        picDir = PhotoPaths.athletesPhotoPath();
        if (type.equals(PhotoWindow.TYPE_COACH)) {
            picDir = PhotoPaths.coachesPhotoPath();
        }
        if (type.equals(PhotoWindow.TYPE_REFEREE)) {
            picDir = PhotoPaths.refereesPhotoPath();
        }
        if (type.equals(PhotoWindow.TYPE_OFFICIAL)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoWindow.TYPE_PRESS)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoWindow.TYPE_PRESS_ID)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoWindow.TYPE_CLUB)) {
            picDir = PhotoPaths.clubsPhotoPath();
        }
        return picDir;
    }

        
    /**
     * BorderLayout gives the image panel the space left under the label, and the photo scales into
     * it keeping its aspect ratio. The panel is framed by a bold 10-point Dialog title with the
     * name, and the label reads, for example, "name (ID: 17)".
     */
    private void initLayout() {
        setLayout(new BorderLayout());
        imagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
        imagePanel.setPreferredSize(new java.awt.Dimension(600, 550));
        imagePanel.setMaximumSize(new java.awt.Dimension(600, 550));
        imagePanel.setBorder(new TitledBorder(null, name, 
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new java.awt.Font("Dialog", 1, 10)));
        add(imagePanel, BorderLayout.CENTER);
        idLabel.setHorizontalAlignment(JLabel.CENTER);
        idLabel.setText(name + " (ID: " + id + ")");
        add(idLabel, BorderLayout.NORTH);
    }

    /**
     * Blocks the worker thread until the loading image is fully read, so the panel gets the whole
     * placeholder unless the wait is interrupted.
     */
    private void showLoadingImage() {
        Image img = getToolkit().getImage("images/loading.png");
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try { tracker.waitForAll(); } catch (InterruptedException ex) { 
            System.out.println(Translator.translate("image.loading.interrupted"));
        }
        imagePanel.setImage(img);
    }

    private void showNoImage() {
        Image img = getToolkit().getImage("images/noimages.jpg");
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try { tracker.waitForAll(); } catch (InterruptedException ex) { 
            System.out.println(Translator.translate("image.loading.interrupted"));
        }
        imagePanel.setImage(img);
    }

    /**
     * For TYPE_COACH and id 17, the file is the coaches path plus "/17.jpg". Its existence is
     * checked first, so a missing file replaces the loading image with the placeholder.
     */
    private void loadPhoto() {
        if (FileUtils2.fileExists(getPicDirectory() + "/" + filePrefix + id + ".jpg")) {
            Image img = ImageUtils3.loadImage(getPicDirectory() + "/" + filePrefix + id + ".jpg");
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(img, 0);
            try { tracker.waitForAll(); } catch (InterruptedException ex) {
                System.out.println(Translator.translate("image.loading.interrupted"));
            }
            imagePanel.setImage(img);
        } else {
            showNoImage(); 
        }
    }


}
