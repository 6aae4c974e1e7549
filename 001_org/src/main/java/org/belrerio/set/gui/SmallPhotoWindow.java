/*
 * Opens a 300 by 500 frame, centred on the screen, that shows one photo fetched from a URL for a
 * given type string and numeric id. It follows the same steps as PhotoWindow: prefix, translated
 * title and icon, layout, show, then load, which starts a SwingWorker that runs refresh. The photo
 * address is PressPhotoUrls.pressBaseUrl plus a folder for the type, the prefix and the id.
 * ImageUtils2.isUrlAvailableHead checks the address before ImageUtils2.downloadImage fetches it.
 * Each image is handed to the panel through SwingUtilities.invokeLater, so panel updates happen on
 * the event dispatch thread.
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.image.ImageUtils2;

public class SmallPhotoWindow extends JFrame {
   
	private static final long serialVersionUID = -2299047225980886126L;
    private JXImagePanel imagePanel = new JXImagePanel();
    public static final String TYPE_COMPETITOR = "type_competitor";
    public static final String TYPE_COACH = "type_coach";
    public static final String TYPE_REFEREE = "type_referee";
    public static final String TYPE_OFFICIAL = "type_official";
    public static final String TYPE_PRESS = "type_press";
    public static final String TYPE_PRESS_ID = "type_press_id";
    public static final String TYPE_CLUB = "type_club";
    private String type = SmallPhotoWindow.TYPE_COMPETITOR;
    private int id = 0;
    private String name = "";
    private JLabel idLabel = new JLabel("");
    private String picDir = "";
    
    private String filePrefix = "";
    
    /**
     * Creates a new instance of SmallPhotoWindow
     */
    public SmallPhotoWindow(String type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
        if (type.equals(SmallPhotoWindow.TYPE_PRESS)) {
        	filePrefix = "press_photo_";
        }
        if (type.equals(SmallPhotoWindow.TYPE_PRESS_ID)) {
        	filePrefix = "press_id_";
        }
        updateTitle();
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres the 300 by 500 bounds: on a 1920 by 1080 screen the origin is (810, 290).
        setBounds((screenSize.width-300)/2, (screenSize.height-500)/2,300,500);
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img,0);
        // The icon wait ignores interruption, and the icon is set either way.
        try { mt.waitForAll(); } catch (InterruptedException ex) {}
        setIconImage(img);
        initLayout();
        addWindowListener(
            new WindowAdapter() {
                   public void windowClosing(WindowEvent event) {
                      // Closing hides the frame and then disposes it, instead of leaving it
                      // hidden.
                      setVisible(false);
                      dispose();
                   }
            }
        );
        // The frame is shown before load, so it appears while the network fetch runs on the worker
        // thread.
        setVisible(true);
        load();
     }
    
    
    
    /**
     * Each call builds a new worker, because a SwingWorker can execute only once.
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
     * Its background step runs refresh, so the availability check and the download stay off the
     * event thread; the empty string return carries no result.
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
    
    /**
     * Non-positive ids show the placeholder without any network request.
     */
    private void refresh() {
        if (id > 0) {
            showLoadingImage();
            loadPhoto();
        } else {
            showNoImage();
        }
    }
    
    private void updateTitle() {
    	// Starts from the competitor title, which is replaced when type matches another key;
    	// unknown types keep it.
    	String title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.competitor.title");
    	if (type.equals(SmallPhotoWindow.TYPE_COACH)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.coach.title");
        }
        if (type.equals(SmallPhotoWindow.TYPE_REFEREE)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.referee.title");
        }
        if (type.equals(SmallPhotoWindow.TYPE_OFFICIAL)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("accreditation.official.title");
        }
        if (type.equals(SmallPhotoWindow.TYPE_PRESS)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("press.title");
        }
        if (type.equals(SmallPhotoWindow.TYPE_PRESS_ID)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("press.title") + " ID";
        }
        if (type.equals(SmallPhotoWindow.TYPE_CLUB)) {
            title = "Online " + Translator.translate("general.photo") + ": " + Translator.translate("registration.regind.club");
        }
        setTitle(title);
    }
    
    /**
     * Each folder ends in a slash, so loadPhoto appends prefix and id with no separator. Both
     * press types share official_pics, and the club folder sits under pics/. The result is also
     * stored in picDir.
     */
    private String getPicDirectory() {
        picDir = PressPhotoUrls.pressBaseUrl + "competitor_pics/";
        if (type.equals(SmallPhotoWindow.TYPE_COACH)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "coach_pics/";
        }
        if (type.equals(SmallPhotoWindow.TYPE_REFEREE)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "referee_pics/";
        }
        if (type.equals(SmallPhotoWindow.TYPE_OFFICIAL)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "official_pics/";
        }
        if (type.equals(SmallPhotoWindow.TYPE_PRESS)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "official_pics/";
        }
        if (type.equals(SmallPhotoWindow.TYPE_PRESS_ID)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "official_pics/";
        }
        if (type.equals(SmallPhotoWindow.TYPE_CLUB)) {
        	picDir = PressPhotoUrls.pressBaseUrl + "pics/club_pics/";
        }
        return picDir;
    }

        
    /**
     * The requested 600 by 550 is larger than the 300 by 500 frame. BorderLayout gives the image
     * panel whatever space remains below the label, and the photo scales into it keeping its
     * aspect ratio.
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
        // The label text reads, for example, "name (ID: 17)", while the border title shows the
        // name alone.
        idLabel.setText(name + " (ID: " + id + ")");
        add(idLabel, BorderLayout.NORTH);
    }

    /**
     * Loads the image and waits for it on the worker thread, then posts it to the event thread.
     */
    private void showLoadingImage() {
        Image img = getToolkit().getImage("images/loading.png");
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try { tracker.waitForAll(); } catch (InterruptedException ex) { 
            System.out.println(Translator.translate("image.loading.interrupted"));
        }
        // invokeLater runs tasks in the order they are posted, so this placeholder is set before
        // the photo that loadPhoto posts later and cannot overwrite it.
        SwingUtilities.invokeLater(() -> imagePanel.setImage(img));
    }

    private void showNoImage() {
        Image img = getToolkit().getImage("images/noimages.jpg");
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try { tracker.waitForAll(); } catch (InterruptedException ex) { 
            System.out.println(Translator.translate("image.loading.interrupted"));
        }
        SwingUtilities.invokeLater(() -> imagePanel.setImage(img));
    }

    /**
     * For TYPE_PRESS and id 42, the address is pressBaseUrl plus
     * "official_pics/press_photo_42.jpg"; an unavailable address shows the placeholder instead.
     */
    private void loadPhoto() {
        String urlstr = getPicDirectory() + filePrefix + id + ".jpg";
        if (ImageUtils2.isUrlAvailableHead(urlstr)) {
            Image img = ImageUtils2.downloadImage(urlstr);
            // img is effectively final, as the lambda requires, and reaches the panel only on the
            // event thread.
            SwingUtilities.invokeLater(() -> imagePanel.setImage(img));
        } else {
            showNoImage();
        }
    }


}
