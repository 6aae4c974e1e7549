/*
 * Shows one photo, scaled to keep its aspect ratio, in a transparent panel chosen by a type string
 * and a numeric id. load() or setId() starts a SwingWorker whose background thread runs refresh.
 * For a positive id, refresh shows a loading image and then the JPEG built from the type's
 * directory, prefix and id, or clears the panel when no such file exists. loadPhotoFile shows any
 * given file directly, and hasPhoto only tests whether a photo file exists.
 */
package org.belrerio.set.gui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.utils.image.ImageUtils3;

public class PhotoPanel2 extends JPanel {
   
	private static final long serialVersionUID = -2299047225980886126L;
    private JXImagePanel imagePanel = new JXImagePanel();
    /**
     * Type keys, compared with equals in the constructor and getPicDirectory; a string matching
     * none of them behaves like TYPE_COMPETITOR.
     */
    public static final String TYPE_COMPETITOR = "type_competitor";
    public static final String TYPE_COACH = "type_coach";
    public static final String TYPE_REFEREE = "type_referee";
    public static final String TYPE_OFFICIAL = "type_official";
    public static final String TYPE_PRESS = "type_press";
    public static final String TYPE_PRESS_ID = "type_press_id";
    public static final String TYPE_CLUB = "type_club";
    private String type = PhotoPanel2.TYPE_COMPETITOR;
    private int id = 0;
    private String name = "";
    private String picDir = "";

    /**
     * Set only for the two press types and placed between directory and id, so TYPE_PRESS_ID with
     * id 42 gives the officials path plus "/press_id_42.jpg".
     */
    private String filePrefix = "";

    /**
     * Creates a new instance of PhotoPanel2
     */
    public PhotoPanel2(String type, int id) {
        this.type = type;
        this.id = id;
        if (type.equals(PhotoPanel2.TYPE_PRESS)) {
        	filePrefix = "press_photo_";
        }
        if (type.equals(PhotoPanel2.TYPE_PRESS_ID)) {
        	filePrefix = "press_id_";
        }
        initLayout();
     }

    /**
     * A SwingWorker can execute only once, so each call builds a new one; a call made while an
     * earlier load is still running starts a second worker.
     */
    public void load() {
        try {
            Task3 worker = new Task3();
            worker.execute();
        }
        catch (Exception ex) {
        }
    }

    /**
     * doInBackground hands off to loadInBackground, which runs refresh on the worker thread; the
     * returned empty string carries no result.
     */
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

     private void refresh() {
        if (id > 0) {
            showLoadingImage();
            loadPhotoForId();
        } else {
            clearImage();
        }
    }

    /**
     * The checks run one after another with no else, but the type keys are distinct, so at most
     * one branch replaces the athletes default. Both press types share the officials directory and
     * differ only in filePrefix.
     */
    private String getPicDirectory() {
        picDir = PhotoPaths.athletesPhotoPath();
        if (type.equals(PhotoPanel2.TYPE_COACH)) {
            picDir = PhotoPaths.coachesPhotoPath();
        }
        if (type.equals(PhotoPanel2.TYPE_REFEREE)) {
            picDir = PhotoPaths.refereesPhotoPath();
        }
        if (type.equals(PhotoPanel2.TYPE_OFFICIAL)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoPanel2.TYPE_PRESS)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoPanel2.TYPE_PRESS_ID)) {
            picDir = PhotoPaths.officialsPhotoPath();
        }
        if (type.equals(PhotoPanel2.TYPE_CLUB)) {
            picDir = PhotoPaths.clubsPhotoPath();
        }
        return picDir;
    }


    private void initLayout() {
        setLayout(new BorderLayout());
        setOpaque(false);
        imagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
        imagePanel.setPreferredSize(new java.awt.Dimension(460, 688));
        imagePanel.setMaximumSize(new java.awt.Dimension(460, 688));
        imagePanel.setOpaque(false);
        add(imagePanel, BorderLayout.CENTER);
    }

    /**
     * Toolkit resolves the relative path against the working directory. waitForAll blocks until
     * the image is loaded; if the wait is interrupted, the message is printed and the image is set
     * anyway.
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

    private void clearImage() {
        imagePanel.setImage(null);
    }

    private void loadPhotoForId() {
        if (FileUtils2.fileExists(getPicDirectory() + "/" + filePrefix + id + ".jpg")) {
            Image img = ImageUtils3.loadImage(getPicDirectory() + "/" + filePrefix + id + ".jpg");
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(img, 0);
            try { tracker.waitForAll(); } catch (InterruptedException ex) {
                System.out.println(Translator.translate("image.loading.interrupted"));
            }
            imagePanel.setImage(img);
        } else {
            clearImage();
        }
    }
    
    /**
     * Unlike load, this runs synchronously on the calling thread and takes a full path, so type,
     * prefix and id play no part.
     */
    public void loadPhotoFile(String filename) {
        if (FileUtils2.fileExists(filename)) {
            Image img = ImageUtils3.loadImage(filename);
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(img, 0);
            try { tracker.waitForAll(); } catch (InterruptedException ex) {
                System.out.println(Translator.translate("image.loading.interrupted"));
            }
            imagePanel.setImage(img);
        } else {
            clearImage();
        }
    }
    
    public int getId() { 
    	return id; 
    }

    /**
     * Storing the id reloads at once through load, so the panel follows each new id.
     */
    public void setId(int id) {
        this.id = id;
        load();
    }
    
    /**
     * Takes the id as a string and builds the same path as loadPhotoForId, so "7" with TYPE_PRESS
     * checks the officials path plus "/press_photo_7.jpg" without loading anything.
     */
    public boolean hasPhoto(String newid) {
    	return FileUtils2.fileExists(getPicDirectory() + "/" + filePrefix + newid + ".jpg");
    }


}
