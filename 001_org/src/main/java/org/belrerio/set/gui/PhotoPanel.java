/*
 * Shows and manages one photo for one record, chosen by a type constant and an id, and stores it
 * locally as the file prefix plus id plus ".jpg" in a directory that depends on the type. In
 * online database mode it can also show, upload and download the matching picture at a
 * type-dependent URL. refreshAsync runs loadPhoto on a SwingWorker, which updates the button
 * states and then shows the local file or an empty panel. The load, webcam and download actions
 * all write the same local file and then refresh. getPhotoDir and getOnlinePicsDir derive their
 * paths from the type on each call.
 */
package org.belrerio.set.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.image.ImageUtils2;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.utils.image.ImageViewer;
import org.belrerio.set.webcam.WebcamFrame;

/**
* @description Displays a thumbnail of a person's photo or inserts a new photo
*/

public class PhotoPanel extends JPanel {
   
	private static final long serialVersionUID = -2299047225980886126L;
	private JXImagePanel imagePanel = new JXImagePanel();
	/**
	 * The type constants are compared with equals against type to pick directories, URLs, file
	 * prefixes and scaling.
	 */
	public static final String TYPE_COMPETITOR = "type_competitor";
	public static final String TYPE_COACH = "type_coach";
	public static final String TYPE_REFEREE = "type_referee";
	public static final String TYPE_OFFICIAL = "type_official";
	public static final String TYPE_PRESS = "type_press";
	public static final String TYPE_PRESS_ID = "type_press_id";
	public static final String TYPE_CLUB = "type_club";
	private String type = PhotoPanel.TYPE_COMPETITOR;
    /**
     * An id of 0 or less means no record: every button except view and refresh is disabled and the
     * image is cleared.
     */
    private int id = 0;
    private JButton changeButton = new JButton(Translator.translate("photo.change"));
    private JButton showOnlineButton = new JButton(Translator.translate("photo.show.online"));
    private JButton uploadButton = new JButton(Translator.translate("photo.online.upload.local"));
    private JButton downloadButton = new JButton(Translator.translate("photo.online.download"));
    private JButton editButton = new JButton();
    private JButton refreshButton = new JButton();
    private TitledBorder border;
    /**
     * dirPath and picsPath are overwritten by each call of their getters and hold no state between
     * calls.
     */
    private String dirPath;
    private String picsPath;
    private JButton webcamButton = new JButton(Translator.translate("general.webcam.capture"));
    /**
     * Empty except for the two press types, so ordinary photos are named by id alone.
     */
    private String filePrefix = "";
    
    /**
   	 * Constructor builds the layout
   	 */
    public PhotoPanel(String type, int id) {
    	 this.type = type;
    	 this.id = id;
    	 // Press photos and press id pictures share the officials directory, so the prefix keeps
    	 // them apart: id 7 gives press_photo_7.jpg or press_id_7.jpg, while a competitor gets
    	 // 7.jpg.
    	 if (type.equals(TYPE_PRESS)) { filePrefix = "press_photo_"; }
    	 if (type.equals(TYPE_PRESS_ID)) { filePrefix = "press_id_"; }
   	 	 // The buttons shown depend on the database mode read here, once, at construction.
   	 	 buildLayout();
    }
    
    /**
     * Runs loadPhoto off the event thread, including the network check in updateButtons; done()
     * does nothing, and a failure to schedule the worker is ignored.
     */
    public void refreshAsync() {
        try {
            SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

                @Override
                protected String doInBackground() throws Exception {
                	loadPhoto();
                	return "";
                }

                @Override
                protected void done() {
                }
            };
            worker.execute();
        } catch (Exception ex) {
        }
    }
    
    /**
     * Refreshes the buttons first, then shows the loading image while the local file is read, or
     * clears the panel when there is no record.
     */
    private void loadPhoto() {
    	updateButtons();
    	if (id > 0) { // show preloader
    		showLoadingImage();
    		loadLocalImage();
    	} else {
    		clearImage();
    	}
    }
    
    private void buildLayout() {
    	this.setLayout(new BorderLayout());
    	// Scales each image into the 200 by 300 area without distorting it.
    	imagePanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
    	imagePanel.setPreferredSize(new Dimension(200, 300));
    	imagePanel.setMaximumSize(new Dimension(200, 300));
    	border = new TitledBorder(null, Translator.translate("photo.local"), 0, 0, new Font("Dialog", 1, 10));
    	this.setBorder(border);
    	add(imagePanel, BorderLayout.CENTER);
    	JPanel psouth = new JPanel();
    	 changeButton.setIcon(new ImageIcon("images/monitor.png"));
    	 changeButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
	            	MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
	            	MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
	            	MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
	            	MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
	                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
	            	// Offers every suffix ImageIO can read, while the result is always saved as
	            	// jpg.
	            	FileFilter imageFilter = new FileNameExtensionFilter("Image files",ImageIO.getReaderFileSuffixes());
	            	MainFrame.getInstance().getFileChooser().setFileFilter(imageFilter); 
	            	// 0 is JFileChooser.APPROVE_OPTION.
	            	if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {
	            		try {
				        	// Backslashes become forward slashes so the path matches the form used
				        	// for the other files.
				        	String imguploadfile = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/');		            	
				        	// validate, process and upload jpg photo.
				        	if (validateJpg(imguploadfile)) {
				        		showLoadingImage();
					        		// Whatever the branch below, the chosen image is scaled to
					        		// width 400 before it is saved.
					        		Image img = PhotoPanel.this.getToolkit().getImage(imguploadfile); 
					        		if (type.equals(PhotoPanel.TYPE_PRESS_ID)) {
					        			img = ImageUtils3.scaleToWidth(img, 400);
					        		}
					        		else if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole() && !type.equals(PhotoPanel.TYPE_CLUB)) { 
					        			img = ImageUtils3.scaleToWidth(img, 400);
					        		} else {
					        			img = ImageUtils3.scaleToWidth(img, 400);
					        		}
				        			// Overwrites the record's local file, reloads the panel and
				        			// then offers to upload the new photo.
				        			ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", getPhotoDir(), filePrefix + id + ".jpg"); // save image from source to dest
				        			refreshAsync();
				        			confirmUpload();
				        	} else {
				        		new MessageDialog(Translator.translate("image.file.no.jpg"));
				        	}
	            		} catch(Exception e) {
	            			e.printStackTrace();
	            		}
		        	}
	            }
	        });
    	 showOnlineButton.setIcon(new ImageIcon("images/Pcomm1b.gif"));
    	 showOnlineButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	if (MainFrame.getInstance().getDbMode().equals("online")) {
	            		new SmallPhotoWindow(type, id, ""); 
	            	}
	            }
	    	 });
    	 uploadButton.setIcon(new ImageIcon("images/arrow-up.png"));
    	 uploadButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	if (MainFrame.getInstance().getDbMode().equals("online")) {
	            		uploadOnline();
	            	}
	            }
	    	 });
    	 downloadButton.setIcon(new ImageIcon("images/arrow-down.png"));
    	 downloadButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	if (MainFrame.getInstance().getDbMode().equals("online")) {
	            		try {
	            			new SwingWorker<String, Object>() {

		                        @Override
		                        protected String doInBackground() throws Exception {
		                        	downloadOnline();
		                        	return "";
		                        }

		                        @Override
		                        protected void done() {
		                        }
		                    }.execute();
		                } catch (Exception ex) {
		                }
	            	}
	            }
	    	 });
    	 webcamButton.setIcon(new ImageIcon("images/webcam.png"));
    	 webcamButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	try {
            			new SwingWorker<String, Object>() {

	                        @Override
	                        protected String doInBackground() throws Exception {
	                        	captureWebcam();
	                        	return "";
	                        }

	                        @Override
	                        protected void done() {
	                        }
	                    }.execute();
	                } catch (Exception ex) {
	                }
	            }
	    	 });
    	 
    	 editButton.setIcon(new ImageIcon("images/bg_edit.png"));
    	 editButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	// The viewer opens only when the local file exists; otherwise the click does
	            	// nothing.
	            	if (FileUtils2.fileExists(getPhotoDir() + "/" + filePrefix + id + ".jpg")) {
	            		new ImageViewer(getPhotoDir() + "/" + filePrefix + id + ".jpg");
	            	}
	            }
	    	 });
    	 refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
    	 refreshButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent evt) {	
	            	refreshAsync();
	            }
	    	 });
    	 JPanel psouth2 = new JPanel();
    	 psouth2.setLayout(new GridLayout(1, 2));
    	 psouth2.add(editButton);
    	 psouth2.add(refreshButton);
    	 // Online mode gets six rows with the online buttons; offline mode gets three rows: load,
    	 // webcam, and view with refresh.
    	 if (MainFrame.getInstance().getDbMode().equals("online")) {
    		 psouth.setLayout(new GridLayout(6, 1));
     		 psouth.add(changeButton);
     		 psouth.add(showOnlineButton);
     		 psouth.add(uploadButton);
     		 psouth.add(downloadButton);
     		 psouth.add(webcamButton);
     		 psouth.add(psouth2);
    	 } else {
    		 psouth.setLayout(new GridLayout(3, 1));
    		 psouth.add(changeButton);
    		 psouth.add(webcamButton);
    		 psouth.add(psouth2);
    	 }
    	
       	add(psouth, BorderLayout.SOUTH);
       	
       	imagePanel.addMouseListener(new MouseAdapter() {
    		@Override
    		public void mouseClicked(MouseEvent e) {
    			// A double click opens the larger PhotoWindow for the same type and id.
    			if (e.getClickCount()==2){
				   new PhotoWindow(type, id, "");
				}
    		}
    	});
    }
    
    /**
     * Passes the target directory and file name to the webcam frame, so a capture lands where
     * loadLocalImage looks for it.
     */
    private void captureWebcam() {
    	WebcamFrame webcam = new WebcamFrame(this);
    	webcam.setSaveDir(getPhotoDir());
    	webcam.setFileName(filePrefix + id + ".jpg");
    }
    
    private void showLoadingImage() {
    	Image img = this.getToolkit().getImage("images/loading.png"); 
		// The MediaTracker blocks until the image is fully loaded; if interrupted, a message is
		// printed and the image is still set.
		MediaTracker m = new MediaTracker(this);
		m.addImage(img, 0);
		try  {
		    m.waitForAll();
		} catch (InterruptedException e)  {
		    System.out.println(Translator.translate("image.loading.interrupted"));
		}
		imagePanel.setImage(img);
    }
    
    private void clearImage() {
    	imagePanel.setImage(null);
    }
    
    /**
     * Shows the local file when it exists and clears the panel otherwise.
     */
    private void loadLocalImage() {
    	if (FileUtils2.fileExists(getPhotoDir() + "/" + filePrefix + id + ".jpg")) {
    			Image img = ImageUtils3.loadImage(getPhotoDir() + "/" + filePrefix + id + ".jpg");
    			MediaTracker m = new MediaTracker(this);
    			m.addImage(img, 0);
    			try {
    				m.waitForAll();
    			} catch (InterruptedException e)  {
    				System.out.println(Translator.translate("image.loading.interrupted"));
    			}
    			imagePanel.setImage(img);
    	} else {
    		clearImage(); // no picture yet
    	}
    }
    
    private void downloadOnline() {
    	if (MainFrame.getInstance().getDbMode().equals("online")) {
    		// A HEAD request checks that the picture exists before it is downloaded; a missing
    		// picture clears the panel.
    		if (ImageUtils2.isUrlAvailableHead(getOnlinePicsDir() + filePrefix + id + ".jpg")) { // download picture
        		Image img = ImageUtils2.downloadImage(getOnlinePicsDir() + filePrefix + id + ".jpg");
        		// A failed download returning null leaves the current display unchanged.
        		if (img != null) {
        			// Press id pictures are scaled to width 400. Other types are scaled to width
        			// 200 unless the type is club or the main frame reports the logo or judge
        			// mode, in which case they are scaled to 400.
        			if (type.equals(PhotoPanel.TYPE_PRESS_ID)) {
	        			img = ImageUtils3.scaleToWidth(img, 400);
        			} else if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole() && !type.equals(PhotoPanel.TYPE_CLUB)) { 
	        			img = ImageUtils3.scaleToWidth(img, 200);
	        		} else {
	        			img = ImageUtils3.scaleToWidth(img, 400);
	        		}
        			ImageUtils3.saveImage(ImageUtils3.toBufferedImage(img), "jpg", getPhotoDir(), filePrefix + id + ".jpg"); // save image from source to dest
        			refreshAsync();
        		}
        	} else {
        		clearImage();
        	}
    	} else {
    		clearImage();
    	}
    }
    
    /*
     * Scales the local photo and uploads it.
     */
    private void uploadOnline() {
    	// Does nothing unless the mode is online and a local file exists; it applies the same
    	// width rule as downloadOnline before uploading under the local file name.
    	if (MainFrame.getInstance().getDbMode().equals("online") && FileUtils2.fileExists(getPhotoDir() + "/" + filePrefix + id + ".jpg")) {
    		Image img  = ImageUtils3.loadImage(getPhotoDir() + "/" + filePrefix + id + ".jpg");
			if (type.equals(PhotoPanel.TYPE_PRESS_ID)) {
				img = ImageUtils3.scaleToWidth(img, 400);
        	} else if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole() && !type.equals(PhotoPanel.TYPE_CLUB)) { 
        		img = ImageUtils3.scaleToWidth(img, 200);
        	} else {
        		img = ImageUtils3.scaleToWidth(img, 400);
        	}
    		ImageUtils2.uploadImage(img, filePrefix + id + ".jpg", type);
    		refreshAsync(); 
    	}
    }
    
    private boolean validateJpg(String jpgfile) {
    	return true;
    }
    
    // photo path
    private String getPhotoDir() {
    	dirPath = PhotoPaths.athletesPhotoPath();
    	if (type.equals(PhotoPanel.TYPE_COACH)) {
    		dirPath = PhotoPaths.coachesPhotoPath();
    	}
    	if (type.equals(PhotoPanel.TYPE_REFEREE)) {
    		dirPath = PhotoPaths.refereesPhotoPath();
    	}
    	if (type.equals(PhotoPanel.TYPE_OFFICIAL)) {
    		dirPath = PhotoPaths.officialsPhotoPath();
    	}
    	if (type.equals(PhotoPanel.TYPE_PRESS)) {
    		dirPath = PhotoPaths.officialsPhotoPath();
    	}
    	if (type.equals(PhotoPanel.TYPE_PRESS_ID)) {
    		dirPath = PhotoPaths.officialsPhotoPath();
    	}
    	if (type.equals(PhotoPanel.TYPE_CLUB)) {
    		dirPath = PhotoPaths.clubsPhotoPath();
    	}
    	return dirPath;
    }
    
    private String getOnlinePicsDir() {
    	// Mirrors getPhotoDir: unknown types use competitor_pics, both press types use
    	// official_pics, and clubs use pics/club_pics under the base URL.
    	picsPath = PressPhotoUrls.pressBaseUrl + "competitor_pics/";
    	if (type.equals(PhotoPanel.TYPE_COACH)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "coach_pics/";
    	}
    	if (type.equals(PhotoPanel.TYPE_REFEREE)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "referee_pics/";
    	}
    	if (type.equals(PhotoPanel.TYPE_OFFICIAL)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "official_pics/";
    	}
    	if (type.equals(PhotoPanel.TYPE_PRESS)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "official_pics/";
    	}
    	if (type.equals(PhotoPanel.TYPE_PRESS_ID)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "official_pics/";
    	}
    	if (type.equals(PhotoPanel.TYPE_CLUB)) {
    		picsPath = PressPhotoUrls.pressBaseUrl + "pics/club_pics/";
    	}
    	return picsPath;
    }
    
    // getters setters
    
    public int getId() {
		return id;
	}

	/**
	 * Changing the record reloads the photo and the button states in the background.
	 */
	public void setId(int id) {
		this.id = id;
		refreshAsync();
	}
    
    /**
     * Upload needs a local file. Download and show online need the online picture to answer the
     * HEAD request, which overrides the earlier enabling of show online.
     */
    public void updateButtons() {
    	if (id > 0) {
	    	changeButton.setEnabled(true);
	    	webcamButton.setEnabled(true);
	    	if (MainFrame.getInstance().getDbMode().equals("online")) {
	    		showOnlineButton.setEnabled(true);
	    		if (FileUtils2.fileExists(getPhotoDir() + "/" + filePrefix + id + ".jpg")) {
	    			uploadButton.setEnabled(true);
	    		} else {
	    			uploadButton.setEnabled(false);
	    		}
	    		if (ImageUtils2.isUrlAvailableHead(getOnlinePicsDir() + filePrefix + id + ".jpg")) {
	    			downloadButton.setEnabled(true);
	    			showOnlineButton.setEnabled(true);
	    		} else {
	    			downloadButton.setEnabled(false);
	    			showOnlineButton.setEnabled(false);
	    		}
	    	} else {
	    		showOnlineButton.setEnabled(false);
	    		uploadButton.setEnabled(false);
	    		downloadButton.setEnabled(false);
	    	}
    	} else {
    		changeButton.setEnabled(false);
        	webcamButton.setEnabled(false);
    		showOnlineButton.setEnabled(false);
    		uploadButton.setEnabled(false);
    		downloadButton.setEnabled(false);
    	}
    }

	public String getType() {
		return type;
	}

	/**
	 * Only the type changes: the file prefix stays as set at construction, and no refresh is
	 * started.
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Offers to upload only in online mode with an existing local file; confirming clicks the
	 * upload button, which runs its listener at once on the calling thread.
	 */
	public void confirmUpload() {
		if (MainFrame.getInstance().getDbMode().equals("online") && FileUtils2.fileExists(getPhotoDir() + "/" + filePrefix + id + ".jpg")) {
			int result = QuestionDialog.confirm(Translator.translate("photo.online.upload.local") + "?", this);
			if (result == 0) {
				uploadButton.doClick();
			}
		}
	}
    
}
