/*
 * Scans QR codes and barcodes from a webcam and turns each decoded text into a person of the
 * running competition, then runs actions on that person. The constructor builds the camera preview
 * and the action column, and starts the preview on a daemon thread. run() polls the camera about
 * once a second and decodes frames with ZXing. It hands the text to parseCode, which returns a
 * Registration, and copies its type, id and event into the personType, personId and eventId
 * fields. updateButtons and executeAction both read those three fields, so each action works on
 * the most recent scan. Windows that are reused across scans are kept in fields and disposed
 * together by exitScanner, which also clears running so the polling loop ends and closes the
 * camera.
 */
package org.belrerio.set.webcam;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamEvent;
import com.github.sarxos.webcam.WebcamListener;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamPicker;
import com.github.sarxos.webcam.WebcamResolution;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.barcode.decode.AthleteCodeDecoder;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.database.dao.AccessCodeDao;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.database.dao.AthleteNominationDao;
import org.belrerio.set.database.dao.CategoryDao;
import org.belrerio.set.database.dao.ClubDao;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.database.dao.PressDao;
import org.belrerio.set.database.dao.RefereeDao;
import org.belrerio.set.database.dao.TeamDao;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.i18n2.Messages;
import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model.CurrentEvent;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ui.PressRegistrationFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.weight.control.WeightControlWindow;
import org.belrerio.set.swing.extensions.IconButton;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * The class is its own frame, picker item listener, window listener, webcam listener, polling
 * Runnable and uncaught-exception handler for the camera-start threads, so all scanning state
 * lives in the fields below and is shared by these roles.
 */
public class QrCodeReaderFrame extends JFrame implements WebcamListener, ItemListener, WindowListener, Runnable, Thread.UncaughtExceptionHandler {

        private static final long serialVersionUID = 6441489157408381878L;

        /**
         * The camera being decoded. It is replaced whenever the picker selects another device, and
         * stays null when no camera was found, in which case the constructor returns before
         * building the preview.
         */
        private Webcam webcam = null;
        /**
         * The live preview. It is created with the start flag false and started later on a
         * separate daemon thread, so opening the camera does not hold up the caller.
         */
        private WebcamPanel webcamPanel = null;
        /**
         * Holds the outcome of the latest scan, either the valid person or an error text; run()
         * overwrites it on every decode.
         */
        private JTextArea statusArea = null;
        private WebcamPicker picker = null;
        private JPanel cameraPanel;
        private JPanel actionPanel;
        private JButton dataButton;
        private JButton nominationButton;
        private JButton clubNominationButton;
        private JButton weightButton;
        private JButton clubWeightButton;
        private JButton scaleWeightButton;
        private JButton findEntryButton;
        private JButton accreditationButton;
        private JButton certificateButton;
        private JButton resultCertificateButton;
        private JButton backNumberButton;
        private JButton labelButton;
        private JButton resultLabelButton;
        private JButton pointListButton;
        /**
         * Entry 0 is an empty string that means "no automatic action". The other entries carry the
         * same text the buttons pass to executeAction, and run() sends the selected text there
         * after each valid scan.
         */
        private JComboBox<String> defaultActionBox;
        /**
         * Identity of the last scanned person. An empty type and ids of -1 mean "none";
         * resetPerson restores exactly these values, and hasValidPerson rejects them.
         */
        private String personType = "";
        private int personId = -1;
        private int eventId = -1;
        /**
         * Previous text seen by isRepeatedCode; it starts empty, so the first real code is never
         * taken as a repeat.
         */
        private String lastCode = "";

        /**
         * Reused by the coach, referee and official branches of executeAction. It is created on
         * first need and then only reloaded and refiltered.
         */
        private AccreditationFrame personNominationFrame;
        /**
         * Athlete nomination window, created on the first athlete nomination or medical-test
         * action and reused after that.
         */
        private NominationFrame athleteNominationFrame;
        
        /**
         * Press window, shared by the Data, nomination and medical-test branches for press codes.
         */
        private PressRegistrationFrame pressNominationFrame;
		/**
		 * Weight-control window. ReportLauncher builds it on first use, and later calls reload it
		 * and switch its scale display.
		 */
		private WeightControlWindow weightControlFrame;
		/**
		 * Mirrors the ignore-event flag kept in MainFrame. hasValidPerson reads the flag from
		 * MainFrame, not from this box.
		 */
		private JCheckBox otherEventsCheckBox;
		/**
		 * Loop condition of run(). exitScanner, windowClosed and the no-camera path in the
		 * constructor set it to false.
		 */
		private boolean running = true;
		private JButton accessControlButton;
		/**
		 * Result of the latest decode, including failed ones, so Access Control can log every
		 * scan; it is null until the first code is read.
		 */
		private Registration scanResult;
		private JCheckBox setStatusCheckBox;
		private JComboBox<String> statusBox;
		private JButton exitButton;
		private JButton medicalTestButton;

        /**
         * Create webcam viewer
         */
        public QrCodeReaderFrame() {
                // Centers a fixed 1000 by 900 window: on a 1920 by 1080 screen the origin is (460,
                // 90), and on a smaller screen the offsets go negative.
                Dimension screenSize = ScreenUtils.getScreenSize();
                setBounds((screenSize.width-1000)/2, (screenSize.height-900)/2, 1000, 900);
	            Image img = this.getToolkit().getImage("images/qrcode.jpg");
	            // The MediaTracker blocks until the icon image has loaded, so setIconImage gets a
	            // complete image; if the wait is interrupted, the icon is still set with whatever
	            // has loaded.
	            MediaTracker mt = new MediaTracker(this);
	            mt.addImage(img,0);
	            try {
	            	mt.waitForAll();
	            } catch (InterruptedException e) {}
	            this.setIconImage(img);
                setLayout(new BorderLayout());

                cameraPanel = new JPanel();
                cameraPanel.setLayout(new BorderLayout());
                cameraPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "QR Code Reader", TitledBorder.LEADING, TitledBorder.TOP, null, null));
                
                actionPanel = new JPanel();
                // With every optional button present, the column holds exactly 23 components, one
                // per row. A restricted license adds fewer, and the grid keeps 23 rows with the
                // extra rows empty.
                actionPanel.setLayout(new GridLayout(23, 1));
                actionPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), Messages.get("draw.actions"), TitledBorder.LEADING, TitledBorder.TOP, null, null));

                // The buttons, boxes and check boxes are null until createActions runs, so this
                // call must come before any of the add calls below.
                createActions();

                actionPanel.add(accessControlButton);
                actionPanel.add(dataButton);
                actionPanel.add(nominationButton);
                actionPanel.add(clubNominationButton);
                // The same three-way license test guards each of the eleven optional buttons here
                // and the eleven matching entries in defaultActionBox, so the default-action list
                // offers only those actions under the same license.
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(weightButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(clubWeightButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(scaleWeightButton);
                actionPanel.add(accreditationButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(backNumberButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(certificateButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(resultCertificateButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            			actionPanel.add(labelButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            			actionPanel.add(resultLabelButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
                		actionPanel.add(findEntryButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
        			actionPanel.add(pointListButton);
                if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            			actionPanel.add(medicalTestButton);
                
                // These controls are added for every license, because nomination status and the
                // event check apply to all person types.
                actionPanel.add(otherEventsCheckBox);
                actionPanel.add(setStatusCheckBox);
                actionPanel.add(statusBox);
                
                JLabel ldefault = new JLabel( Messages.get("draw.record.default.action"));
                ldefault.setHorizontalAlignment(JLabel.CENTER);
                actionPanel.add(ldefault);
                actionPanel.add(defaultActionBox);
                
                setTitle("Read QR / Bar Code With Webcam");
                
                // The item listener is attached before the saved index is applied. A selection
                // change fired here reaches itemStateChanged while webcam is still null, and its
                // null check ignores it. A saved index that is out of range throws, the exception
                // is swallowed, and the picker keeps its own default.
                picker = new WebcamPicker();
                picker.addItemListener(this);
                try {
                	picker.setSelectedIndex(MainFrame.getInstance().getWebcamIndex());
                } catch (Exception e) {}

                // Null means the picker found no devices; the branch below then stops building the
                // window.
                webcam = picker.getSelectedWebcam();

                if (webcam == null) {
                        System.out.println("No webcams found...");
                        new MessageDialog("No webcams found...");
                        // Without a camera the scanner is not built or shown, and its thread ends at once.
                        running = false;
                        return;
                }
                try {
                	// Requests 640 by 480. If the camera refuses the size, the exception is
                	// swallowed and the camera keeps its own default view size.
                	webcam.setViewSize(WebcamResolution.VGA.getSize());
                } catch (Exception e) {}

                // The false flag leaves the panel stopped; the thread at the end of the
                // constructor starts it.
                webcamPanel = new WebcamPanel(webcam, false);
                webcamPanel.setPreferredSize(WebcamResolution.VGA.getSize());
                webcamPanel.setFPSDisplayed(true);
                
                statusArea = new JTextArea();
                statusArea.setEditable(false);
                
                cameraPanel.add(picker,BorderLayout.NORTH);
                cameraPanel.add(webcamPanel,BorderLayout.CENTER);
                
                // A blank label spaces the exit button away from the default-action box; both are
                // added only when a camera exists.
                actionPanel.add(new JLabel(""));
                actionPanel.add(exitButton);
                
                add(cameraPanel, BorderLayout.CENTER);
                add(new JScrollPane(actionPanel), BorderLayout.EAST);
                add(statusArea, BorderLayout.SOUTH);

                // Zero is the do-nothing close operation, so the title-bar close button does not
                // end scanning; the exit button and exitScanner are the way out.
                this.setDefaultCloseOperation(0);
                setVisible(true);
                // No person has been scanned yet, so this disables every action button until the
                // first valid code.
                updateButtons();
                // Starting the panel opens the camera, which can take a while; a daemon thread
                // keeps the constructor from waiting and does not keep the JVM alive. Its failures
                // are caught silently or reported through uncaughtException.
                Thread t = new Thread() {
                        @Override
                        public void run() {
                                try {
                                	webcamPanel.start();
                                } catch (Exception e) {}
                        }
                };
                t.setName("webcam qrcode reader");
                t.setDaemon(true);
                t.setUncaughtExceptionHandler(this);
                t.start();

        }
        
        /**
         * Setting running to false lets run() leave its loop after its current one-second sleep
         * and close the camera there. Only the four reusable windows held in fields are disposed;
         * editors opened fresh by the Data action stay open.
         */
        private void exitScanner() {
    		running = false;
    		if (personNominationFrame != null) {
    			personNominationFrame.setVisible(false);
    			personNominationFrame.dispose();
    		}
    		if (athleteNominationFrame != null) {
    			athleteNominationFrame.setVisible(false);
    			athleteNominationFrame.dispose();
    		}
            if (pressNominationFrame != null) {
            	pressNominationFrame.setVisible(false);
            	pressNominationFrame.dispose();
            }
            if (weightControlFrame != null) {
            	weightControlFrame.setVisible(false);
            	weightControlFrame.dispose();
            }
    		this.setVisible(false);
    		this.dispose();
        }
        
        /**
         * Each button passes its own visible text to executeAction as the command. executeAction
         * and run() compare commands against the same expressions, so a label changed here must be
         * changed in both places.
         */
        private void createActions() {
            dataButton = new IconButton(Messages.get("main.border.data"));
            dataButton.setIcon(new ImageIcon("images/passport.png"));
            dataButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("main.border.data"));
                    }
            });
            
            nominationButton = new IconButton(Messages.get("main.menu.nominations"));
            nominationButton.setIcon(new ImageIcon("images/Clipboard.gif"));
            nominationButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("main.menu.nominations"));
                    }
            });
            
            // The club variant is the nomination label, a space and the localized "by club" text;
            // executeAction matches this exact concatenation.
            clubNominationButton = new IconButton(Messages.get("main.menu.nominations")+" "+Messages.get("general.by.club"));
            clubNominationButton.setIcon(new ImageIcon("images/Clipboard.gif"));
            clubNominationButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("main.menu.nominations")+" "+Messages.get("general.by.club"));
                    }
            });
            
            weightButton = new IconButton(Messages.get("weight.control.title"));
            weightButton.setIcon(new ImageIcon("images/tick.png"));
            weightButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("weight.control.title"));
                    }
            });
            
            clubWeightButton = new IconButton(Messages.get("weight.control.title")+" "+Messages.get("general.by.club"));
            clubWeightButton.setIcon(new ImageIcon("images/tick.png"));
            clubWeightButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("weight.control.title")+" "+Messages.get("general.by.club"));
                    }
            });
            
            // The scale variant adds an untranslated English suffix to the localized title, and
            // executeAction compares against the same suffix.
            scaleWeightButton = new IconButton(Messages.get("weight.control.title")+" - Connected with Scale");
            scaleWeightButton.setIcon(new ImageIcon("images/scale.png"));
            scaleWeightButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("weight.control.title")+" - Connected with Scale");
                    }
            });

            accreditationButton = new IconButton(Messages.get("accreditation"));
            accreditationButton.setIcon(new ImageIcon("images/sd.png"));
            accreditationButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("accreditation"));
                    }
            });
            
            backNumberButton = new IconButton(Messages.get("accreditation.backnumbercard"));
            backNumberButton.setIcon(new ImageIcon("images/backnumber.png"));
            backNumberButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("accreditation.backnumbercard"));
                    }
            });
            
            certificateButton = new IconButton(Messages.get("certificate"));
            certificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
            certificateButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("certificate"));
                    }
            });

            resultCertificateButton = new IconButton(Messages.get("general.listof.result")+" "+Messages.get("certificate"));
            resultCertificateButton.setIcon(new ImageIcon("images/page_white_medal.png"));
            resultCertificateButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("general.listof.result")+" "+Messages.get("certificate"));
                    }
            });

            findEntryButton = new IconButton(Messages.get("draw.find.entry"));
            findEntryButton.setIcon(new ImageIcon("images/Search.gif"));
            findEntryButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    executeAction(Messages.get("draw.find.entry"));
                    }
            });
            
            // Created with empty text and then given its label; the command string passed below
            // must equal that label.
            labelButton = new IconButton("");
            labelButton.setIcon(new ImageIcon("images/orientation_landscape.png"));
            labelButton.setText(Messages.get("label"));
            labelButton.setToolTipText(Messages.get("label"));
            labelButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
              	    executeAction(Messages.get("label"));
                    }
            });
 
            resultLabelButton = new IconButton("");
            resultLabelButton.setIcon(new ImageIcon("images/orientation_landscape.png"));
            resultLabelButton.setText(Messages.get("general.listof.result")+" "+Messages.get("label"));
            resultLabelButton.setToolTipText(Messages.get("label"));
            resultLabelButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
              	    executeAction(Messages.get("general.listof.result")+" "+Messages.get("label"));
                    }
            });
            
            pointListButton = new IconButton("");
            pointListButton.setIcon(new ImageIcon("images/compnum.png"));
            // This command is a fixed English string rather than a Messages key, and executeAction
            // tests for the same literal.
            pointListButton.setText("Search athlete on point list");
            pointListButton.setToolTipText(Messages.get("label"));
            pointListButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
              	    executeAction("Search athlete on point list");
                    }
            });
            
            accessControlButton = new IconButton("");
            accessControlButton.setIcon(new ImageIcon("images/access.png"));
            // "Access Control" is also tested literally in run(), where it is the one default
            // action that still fires after a failed scan.
            accessControlButton.setText("Access Control");
            accessControlButton.setToolTipText(Messages.get("label"));
            accessControlButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
              	    executeAction("Access Control");
                    }
            });
            
            medicalTestButton = new IconButton("");
            medicalTestButton.setIcon(new ImageIcon("images/access.png"));
            // The medical-test command is a fixed English literal and is shared with the
            // nomination branch of executeAction, which opens the matching dialog.
            medicalTestButton.setText("Medical Test Date and Validity Period");
            medicalTestButton.setToolTipText(Messages.get("label"));
            medicalTestButton.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
              	    executeAction("Medical Test Date and Validity Period");
                    }
            });
            
            // Index 0 is blank, and run() fires a default action only when the selected index is
            // above 0.
            defaultActionBox = new JComboBox<String>();
            defaultActionBox.addItem("");
            // Access Control is offered under every license because it also handles invalid scans.
            defaultActionBox.addItem("Access Control");
            defaultActionBox.addItem(Messages.get("main.border.data"));
            defaultActionBox.addItem(Messages.get("main.menu.nominations"));
            defaultActionBox.addItem(Messages.get("main.menu.nominations") + " " + Messages.get("general.by.club"));
            // The entries below use the same license test as the matching buttons in the
            // constructor, so the default list and the visible buttons stay in step.
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("weight.control.title"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
        			defaultActionBox.addItem(Messages.get("weight.control.title") + " " +Messages.get("general.by.club"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("weight.control.title")+" - Connected with Scale");
            defaultActionBox.addItem(Messages.get("accreditation"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("accreditation.backnumbercard"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("certificate"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("general.listof.result") +" "+ Messages.get("certificate"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("label"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("general.listof.result") +" "+ Messages.get("label"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("draw.find.entry"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
            		defaultActionBox.addItem(Messages.get("Search athlete on point list"));
            if (!MainFrame.getInstance().isBasicLicense() && !MainFrame.getInstance().isLiteLicense() && !MainFrame.getInstance().isAccreditationLicense() )
        			defaultActionBox.addItem("Medical Test Date and Validity Period");
            
            // The box starts from the MainFrame flag and writes it back on every toggle, so the
            // setting is shared with code that reads MainFrame.
            otherEventsCheckBox = new JCheckBox("Dont check if Event is this event (allows to validate barcodes from other events as well)");
            if (MainFrame.getInstance().isIgnoreEventCheck())
            	otherEventsCheckBox.setSelected(true);
            otherEventsCheckBox.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                	  if (otherEventsCheckBox.isSelected()) {
                		  MainFrame.getInstance().setIgnoreEventCheck(true);
                	  } else {
                		  MainFrame.getInstance().setIgnoreEventCheck(false);
                	  }
                      	}
                });
            
            // The selected index of statusBox is passed directly as the nomination status value.
            // The order of AppConstants.statusOptions() therefore decides which status is
            // written.
            statusBox = new JComboBox<String>(AppConstants.statusOptions());
            // Disabled until the check box below is ticked. executeAction looks only at the check
            // box, and when it is ticked it uses this box's selected index as the status.
            statusBox.setEnabled(false);
            // The status is applied only for the plain nominations command, not for the by-club or
            // medical-test variants.
            setStatusCheckBox = new JCheckBox("Set below Status for Mode: "+Messages.get("main.menu.nominations"));
            setStatusCheckBox.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                	  if (setStatusCheckBox.isSelected()) {
                		  statusBox.setEnabled(true);
                	  } else {
                		  statusBox.setEnabled(false);
                	  }
                      	}
                });

            // The only control that stops scanning, since the window's close button is set to do
            // nothing.
            exitButton = new IconButton("Exit Barcode Scanner Mode");
            exitButton.setIcon(new ImageIcon("images/cancel.png"));
            exitButton.addActionListener(new java.awt.event.ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                    exitScanner();
                    
                }
            });

    }
        

        /**
         * Polls the camera at most about once a second because every pass starts with a one-second
         * sleep. A code held in front of the lens is decoded and acted on again on each pass, with
         * the beep, the status text and the default action repeated every time.
         */
        @Override
	    public void run() {
	    	while (running) {
	    		try {
	    	    	// An interrupt is only printed; the loop keeps running until the running flag
	    	    	// is false.
	    	    	Thread.sleep(1000);;
	    		} catch (InterruptedException e1) {
	    			e1.printStackTrace();
	    		}
	            Result result = null;
	            BufferedImage image = null;

	            // While the camera is closed, for example during start-up or a camera switch,
	            // result stays null and the pass ends without output.
	            if (webcam.isOpen()) {
	
	                // The camera can return no image; the pass is skipped and the next one starts
	                // after another sleep.
	                if ((image = webcam.getImage()) == null) {
	                        continue;
	                }
	
	                // ZXing pipeline: luminance values from the frame, the hybrid binarizer's
	                // local thresholding into black and white, then a reader that tries each
	                // supported symbology. NotFoundException means no code was in this frame, and
	                // result stays null.
	                LuminanceSource source = new BufferedImageLuminanceSource(image);
	                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
	
	                try {
	                        result = new MultiFormatReader().decode(bitmap);
	                } catch (NotFoundException e) {
	                }
	            }
	            if (result != null) {
	                //process QR code / Barcode
	            	Toolkit.getDefaultToolkit().beep();
	            	// parseCode takes the current fields as fallbacks, so they are cleared first;
	            	// a format that sets no event id then leaves -1, not the previous person's
	            	// event.
	            	resetPerson();
	            	if (isValidCode(result.getText())) {
	            		// Line breaks and tabs are removed before parsing so the length tests see
	            		// only the code itself: "0123456789\r\n" becomes 10 characters and takes
	            		// the access-code path.
	            		scanResult = parseCode(result.getText().replaceAll("(\\r|\\n|\\t)", ""), personType, personId, eventId, false);
		            	// Marked valid first; the else branch below lowers the flag when the
		            	// person check fails.
		            	scanResult.setValid(true);
		            	personId = scanResult.getPersonId();
		            	personType = scanResult.getPersonType();
		            	eventId = scanResult.getEventId();
		            	// A reset from parseCode clears only these fields, so hasValidPerson
		            	// fails; scanResult still holds whatever values were parsed.
		            	if (scanResult.isReset())
		            		resetPerson();
		            	// A valid person needs a type, an id above 0 and, unless ignore-event is
		            	// set, the current event.
		            	if (hasValidPerson()) {
		                    statusArea.setText("Valid Barcode: "+personType+" "+personId);
		                    //run the selected default action
		                    if (defaultActionBox.getSelectedIndex() > 0)
		                    	executeAction(defaultActionBox.getSelectedItem().toString());
		            	} else {
		                    // Covers unknown access codes, failed id lookups, non-numeric ids and
		                    // codes from another event.
		                    statusArea.setText("Error: Invalid paramters!");
		                    scanResult.setValid(false);
		                    // Only Access Control runs after a failed scan, so the rejected
		                    // Registration is still logged; other default actions would have no
		                    // person to work on.
		                    if (defaultActionBox.getSelectedItem().toString().equals("Access Control")) {
		                       	executeAction(defaultActionBox.getSelectedItem().toString());
		                    }
		            	}
	            	} else {
	            		 statusArea.setText("Error: Invalid QRCode!");
	            		 // A fresh Registration keeps the raw text, so Access Control can still
	            		 // display what was read.
	            		 scanResult = new Registration();
	            		 scanResult.setBarcode(result.getText());
	            		 scanResult.setValid(false);
	                     if (defaultActionBox.getSelectedItem().toString().equals("Access Control")) {
	                    	executeAction(defaultActionBox.getSelectedItem().toString());
	                     }
	            	}
	            	// Refreshes the buttons for the new person or disables them all when the
	            	// person check failed.
	            	updateButtons();
	            }
	    	}
	    	// The camera is closed here, after the loop ends, so no frame is read from a closed
	    	// device within this loop.
	    	System.out.println("Stop Webcam QR Reader Thread");
        	if (webcam != null)
        		webcam.close();
	    }

        /**
         * A picker change fires a deselect event for the old camera and a select event for the new
         * one. The deselect carries the current webcam and is skipped by the first check, so only
         * the select event swaps devices, and the new index is saved in MainFrame for the next
         * start.
         */
        @Override
        public void itemStateChanged(ItemEvent e) {
                if (e.getItem() != webcam && webcam != null) {
                	MainFrame.getInstance().setWebcamIndex(picker.getSelectedIndex());
                	// The old panel is stopped and removed and its camera closed before the new
                	// one is opened, so only one device is in use at a time.
                	webcamPanel.stop();
                	cameraPanel.remove(webcamPanel);
                	webcam.close();
                	// Picker items are Webcam objects, so the event's item is the newly chosen
                	// camera.
                	webcam = (Webcam) e.getItem();
                	try {
                		// Same 640 by 480 request as the constructor; a refusal is swallowed and
                		// the device keeps its default size.
                		webcam.setViewSize(WebcamResolution.VGA.getSize());
                	} catch (Exception ex) {}
                	webcamPanel = new WebcamPanel(webcam, false);
                	webcamPanel.setFPSDisplayed(true);
                	System.out.println("selected " + webcam.getName());
                	cameraPanel.add(webcamPanel, BorderLayout.CENTER);
                	// The panel was swapped inside a live container, so layout and paint are
                	// redone to show it.
                	cameraPanel.repaint();
                	cameraPanel.revalidate();
                    // The new panel is started on its own daemon thread, as in the constructor, so
                    // the item event returns at once.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                                try {
                                        webcamPanel.start();
                                } catch (Exception e) {
                                }
                        }
                };
                t.setName("webcam qrcode reader");
                t.setDaemon(true);
                t.setUncaughtExceptionHandler(this);
                t.start();
                }
        }
        
	    private boolean isValidCode(String result) {
	    	
	    	return true;
	    }
	    
	    /**
	     * Example: a fixed-width code for event 12 with person 345 passes only when the current
	     * event is 12, unless the ignore-event flag is set, in which case any event id is
	     * accepted.
	     */
	    private boolean hasValidPerson() {

	    	if (MainFrame.getInstance().isIgnoreEventCheck()) {
		    	if (!personType.equals("") && personId > 0)
		    		return true;
		    	return false;
	    	} else {
		    	if (!personType.equals("") && personId > 0 && eventId == CurrentEvent.getInstance().getEventId())
		    		return true;
		    	return false;
	    	}
	    }
	    
	    /**
	     * Returns true when the text equals the previous one. Otherwise it stores the text, so two
	     * different codes in turn are both new and a third read of the second is a repeat.
	     */
	    private boolean isRepeatedCode(String result) {
	    	if (lastCode.equals(result))
	    		return true;
	    	else
	    		lastCode = result;
	    	return false;
	    }
        
        /**
         * Restores the "no person" values that hasValidPerson and updateButtons treat as empty.
         */
        private void resetPerson() {
        	personType = "";
        	personId = -1;
        	eventId = -1;
        }
		
        /**
         * Turns scanned text into a Registration. The incoming person values are the fallbacks for
         * anything the code does not set. Formats are tried in this order: athlete prefix, URL
         * query, 21 or 22 character fixed width, 10-digit access code, then international or
         * external athlete id. Any non-numeric id sets reset instead of throwing.
         */
        public static Registration parseCode(String result, String persontype, int personid, int eventid, boolean doreset) {
        	// The raw text is stored before any parsing, so even a failed parse returns a
        	// Registration that shows what was read.
        	Registration cr = new Registration();
        	cr.setBarcode(result);
            try {
            	System.out.println("QR Code: "+result);
            	// Applies only when the custom match setting is non-empty and occurs anywhere in
            	// the text. The decoder fills cr, whose type and id are then copied back, and the
            	// event is always the current one.
            	if (!AppSettings.getSetQrCodeCustomMatch().equals("") && result.indexOf(AppSettings.getSetQrCodeCustomMatch()) > -1) {
            		//Athlete
            		AthleteCodeDecoder.decode(cr);
            		persontype = cr.getPersonType();
            		personid = cr.getPersonId();
            		eventid = CurrentEvent.getInstance().getEventId();           		
            		// An id of 0 from the decoder asks the caller to clear the person.
            		if (personid == 0)
            			doreset = true;
            	} else if (result.indexOf("?") > -1) {
                  	// Everything after the first '?' is treated as a query string and split on
                  	// '&', e.g. "...?vernr=12&pid=345" gives the pairs vernr=12 and pid=345.
                  	String query = result.substring(result.indexOf("?")+1, result.length());
                  	String[] params = query.split("&");
                  	Map<String, String> map = new HashMap<>();
                    if (params != null) {
                    	for (String param : params) {
                    		// Pieces without '=' are skipped. The name is the text before the
                    		// first '=' and the value is the second piece: "pid=" yields an empty
                    		// value, which then fails parseInt and sets reset, and "a=b=c" yields
                    		// "b". A repeated name keeps the last value.
                    		if (param.indexOf("=") > -1) {
	                    		String name = param.split("=")[0];
	                    		String value = param.split("=", -1)[1];
	                    		map.put(name, value);
                    		}
                    	}
                    }
                    // Without vernr the fallback event id stays, which run() has set to -1.
                    if (map.containsKey("vernr")) {
                    	eventid = Integer.parseInt(map.get("vernr"));
                    }
                    // The type keys are checked in a fixed order, so when several are present the
                    // later check wins: "?pid=5&rid=9" ends as rid 9. A non-numeric value throws
                    // NumberFormatException after the type was already assigned, so
                    // "?vernr=12&pid=abc" returns event 12, type pid, the fallback id and reset
                    // set.
                    if (map.containsKey("pid")) {
                    	persontype = "pid";
                    	personid = Integer.parseInt(map.get("pid"));
                    }
                    if (map.containsKey("cid")) {
                    	persontype = "cid";
                    	personid = Integer.parseInt(map.get("cid"));
                    }
                    if (map.containsKey("oid")) {
                    	persontype = "oid";
                    	personid = Integer.parseInt(map.get("oid"));
                    }
                    if (map.containsKey("rid")) {
                    	persontype = "rid";
                    	personid = Integer.parseInt(map.get("rid"));
                    }
                    if (map.containsKey("pressid")) {
                    	persontype = "pressid";
                    	personid = Integer.parseInt(map.get("pressid"));
                    }
            	} else {
            		// Stays false only when the text is neither 21 or 22 characters long nor 10
            		// digits, and only then is the international or external id lookup tried.
            		boolean othertypefound = false;
            		// Fixed-width layout: characters 0-5 hold the event id, 7-14 the person id,
            		// and 16-17 the two-digit type. Characters 6 and 15 are separators that are
            		// skipped. For "000012-00000345-27..." the event is 12 and the person is 345.
            		if (result.length() == 22 || result.length() == 21) {
            			othertypefound = true;
                    	// Lengths 21 and 22 are read the same way; the trailing characters past
                    	// position 17 are not used.
                    	persontype = result.substring(16, 18);
                    	personid = Integer.parseInt(result.substring(7, 15));
                    	eventid = Integer.parseInt(result.substring(0, 6));
                    	// Only these five two-digit codes become type names; any other pair stays
                    	// as raw digits, which hasValidPerson accepts as a type but no branch of
                    	// executeAction matches.
                    	if (persontype.equals("27")) persontype = "pid";
                    	if (persontype.equals("28")) persontype = "cid";
                    	if (persontype.equals("29")) persontype = "rid";
                    	if (persontype.equals("33")) persontype = "oid";
                    	if (persontype.equals("66")) persontype = "pressid";
            		}
            		// Ten digits are looked up as an access code of the current event. The lookup
            		// returns the two-digit type code first and the person id second; fewer than
            		// two elements means the code is unknown and reset is set.
            		if (result.length() == 10 && result.matches("[0-9]+")) {
           			 	othertypefound = true;
            			//check if barcode from access control
                		Vector<Object> person = AccessCodeDao.findPerson(CurrentEvent.getInstance().getEventId(), result);
                		if (person.size() > 1) {
                          	persontype = (String) person.get(0);
                          	personid = (Integer) person.get(1);
                    		// Access codes always belong to the current event, so the event check
                    		// in hasValidPerson passes for them.
                    		eventid = CurrentEvent.getInstance().getEventId(); 
                          	if (persontype.equals("27")) persontype = "pid";
                        	if (persontype.equals("28")) persontype = "cid";
                        	if (persontype.equals("29")) persontype = "rid";
                        	if (persontype.equals("33")) persontype = "oid";
                        	if (persontype.equals("66")) persontype = "pressid";
                		} else {
                			doreset = true;
                		}
             		}
            		// Fallback for any other text: first an international athlete id, then an
            		// external id. Type and event are set before the lookups, so even a miss
            		// returns pid and the current event, with reset set.
            		if (!othertypefound) {
            			/*
            		 	 * Check if international Number 
            			 */
                  		System.out.println("check international id..."+result);
            		 	persontype = "pid";
            		 	eventid = CurrentEvent.getInstance().getEventId(); 
            			Athlete ath = AthleteDao.findByInternationalId(result);
            			// A miss is recognized by an id of 0 or less, so the lookups are expected
            			// to return an object rather than null.
            			if (ath.getId() > 0) {
            				personid = ath.getId();
            			} else {
               		 		// With a '|' the external id is the second field, e.g. "ABC|12345"
               		 		// gives "12345". If '|' is the last character the split has no second
               		 		// field; the exception is caught and the whole text is used.
               		 		String extid = ""+result;
            				try {
            					if (extid.indexOf("|") > -1)
            						extid = extid.split(Pattern.quote("|"))[1];
            				} catch (Exception err1) {}
                     		System.out.println("check extid .."+extid);
                  			ath = AthleteDao.findByExternalId(extid);
                 			if (ath.getId() > 0) {
                 				personid = ath.getId();
                 			} else {
                 				doreset = true;
                 			}
            			}
            		}
            	}
            } catch (NumberFormatException e) {
             	// Any non-numeric field sets reset. Values parsed before the failure are still
             	// copied into the result below.
             	doreset = true;
            }
            // Every path ends here, so the result always carries a type, ids and a reset flag,
            // taken from the parsed values or from the fallbacks.
            cr.setReset(doreset);
        	cr.setEventId(eventid);
        	cr.setPersonId(personid);
        	cr.setPersonType(persontype);
        	return cr;
        }
        
        /**
         * Dispatches on the command text. The blocks are separate ifs that compare against the
         * labels built in createActions, and each acts on the personType, personId and eventId
         * fields from the latest scan. Types other than the five handled ones fall through every
         * branch.
         */
        private void executeAction(String command) {
                // Shown for every scan, valid or not; the log entry uses scanResult, which is null
                // only before the first decode.
                if (command.equals("Access Control")) {
                		MainFrame.getInstance().showAccessControl();
                		if (scanResult != null)
                			MainFrame.getInstance().logAccess(scanResult);
                }
                // For athletes, coaches, referees and officials a new editor window opens on each
                // call; press reuses the single press window held in a field.
                if (command.equals(Messages.get("main.border.data"))) {
	                if (personType.equals("pid")) {
	                    new CompetitorFrame(""+personId);
	                }
                
	                if (personType.equals("cid")) {
	                     new CoachManagerFrame(""+personId);
	                }
                
	                if (personType.equals("rid")) {
	                     new RefereeWindow(""+personId);
	                }
                
	                if (personType.equals("oid")) {
	                     new OfficialEditor(""+personId);
	                }
                
	                if (personType.equals("pressid")) {
	                    if (pressNominationFrame == null)
	                         pressNominationFrame = new PressRegistrationFrame();
	                    pressNominationFrame.setSelectAll(true);
	                    pressNominationFrame.setVisible(true);
	                    pressNominationFrame.reloadData();
	                    // Queued after the show and reload calls above, so the search text is
	                    // applied after any events those calls queued.
	                    SwingUtilities.invokeLater(new Runnable() {
	                    	@Override
	                    	public void run() {
	                    		pressNominationFrame.setSearchText(""+personId);
	                    }
	                    });
	                }
                }

                // The three commands share one lookup per person type. The status update applies
                // only to the plain nominations command, and the command then picks a name search,
                // a search that opens the medical-test dialog, or a club search.
                if (command.equals(Messages.get("main.menu.nominations")) || 
                	command.equals(Messages.get("main.menu.nominations")+" "+Messages.get("general.by.club")) ||
                	command.equals("Medical Test Date and Validity Period")) {
	                if (personType.equals("pid")) {
	                    Athlete ath = AthleteDao.findById(personId);
	                    if (athleteNominationFrame == null)
	                    	athleteNominationFrame = new NominationFrame();
	                 
	                    if (command.equals(Messages.get("main.menu.nominations")) && setStatusCheckBox.isSelected()) {
	                    	// The status box's selected index is written for the current event.
	                    	// The athlete's team entries in that event get the same status; an
	                    	// empty team id string means no teams.
	                    	AthleteNominationDao.setNominationStatus(CurrentEvent.getInstance().getEventId(), ath.getId(), statusBox.getSelectedIndex());
	                    	//check if team athlete
	                    	String teamids = TeamDao.getTeamIds(CurrentEvent.getInstance().getEventId(), ath.getId());
	                    	if (!teamids.equals(""))
	                    		AthleteNominationDao.setTeamNominationStatus(teamids, ath.getId(), statusBox.getSelectedIndex());
	                    }
	                    
	                    athleteNominationFrame.setSelectAll(true);
	                    athleteNominationFrame.setVisible(true);
	                    athleteNominationFrame.reloadData();
	                    if (command.equals(Messages.get("main.menu.nominations"))) {
		                    SwingUtilities.invokeLater(new Runnable() {
		                    	@Override
		                    	public void run() {
		                    		athleteNominationFrame.applySearchTexts(Athlete.lastNameOf(ath.getName()), Athlete.firstNameOf(ath.getName()), ""+ath.getId());
		               	    }
		                    });
	                    } else if (command.equals("Medical Test Date and Validity Period")) {
		                    SwingUtilities.invokeLater(new Runnable() {
		                    	@Override
		                    	public void run() {
		                    		athleteNominationFrame.applySearchAndOpenDialog(Athlete.lastNameOf(ath.getName()), Athlete.firstNameOf(ath.getName()), ""+ath.getId());
		               	    }
		                    });
	                    } else {
	                    	// The club is looked up only for the by-club variant, and the filter
	                    	// texts are the club name and "CL_" followed by the club id.
	                    	final Club club = ClubDao.findById(ath.getClubId());
		                    SwingUtilities.invokeLater(new Runnable() {
		                    	@Override
		                    	public void run() {
		                    		athleteNominationFrame.applySearchTexts(club.getName(),"CL_"+club.getClubId(), "");
		               	    }
		                    });
	                    }
	               	    
	                }

	                // Coaches, referees and officials share one nomination window. The first
	                // search field carries the localized role title, which selects the list to
	                // search.
	                if (personType.equals("cid")) {
	                     Person coach = CoachDao.findById(personId);
	                     if (personNominationFrame == null)
	                    	 personNominationFrame = new AccreditationFrame();
	                     
	                     if (command.equals(Messages.get("main.menu.nominations")) && setStatusCheckBox.isSelected()) {
	                    	 CoachDao.setNominationStatus(CurrentEvent.getInstance().getEventId(), coach.getId(), statusBox.getSelectedIndex());
	                     }

	                     personNominationFrame.setSelectAll(true);
	                     personNominationFrame.setVisible(true);
	                     personNominationFrame.reload();
	                     if (command.equals(Messages.get("main.menu.nominations"))) {
		                     SwingUtilities.invokeLater(new Runnable() {
		                         	@Override
		                         	public void run() {
		                               	personNominationFrame.setSearchFields(Messages.get("accreditation.coach.title"), coach.getLastName(), coach.getFirstName());
		   	                    }
		                     });              
	                     } else if (command.equals("Medical Test Date and Validity Period")) {
	                         SwingUtilities.invokeLater(new Runnable() {
	                         	@Override
	                         	public void run() {
	                                	personNominationFrame.searchAndOpen(Messages.get("accreditation.coach.title"), coach.getLastName(), coach.getFirstName());
	    	                    }
	                         });
	                     } else {
	                      	final Club club = ClubDao.findById(coach.getClubId());
		                    SwingUtilities.invokeLater(new Runnable() {
		                    	@Override
		                    	public void run() {
		                               	personNominationFrame.setSearchFields(club.getName(),"CL_"+club.getClubId(), "");
		               	    }
		                    });
	                     }
	                }

	                if (personType.equals("rid")) {
	                     // Referees and officials take their club from getClubNumber, while
	                     // coaches and athletes use getClubId.
	                     MemberRecord coach = RefereeDao.findById(personId);
	                     if (personNominationFrame == null)
	                    	 personNominationFrame = new AccreditationFrame();

	                     if (command.equals(Messages.get("main.menu.nominations")) && setStatusCheckBox.isSelected()) {
	                    	RefereeDao.setNominationStatus(CurrentEvent.getInstance().getEventId(), coach.getId(), statusBox.getSelectedIndex());
	                     }

	                     personNominationFrame.setSelectAll(true);
	                     personNominationFrame.setVisible(true);
	                     personNominationFrame.reload();

	                     if (command.equals(Messages.get("main.menu.nominations"))) {
		                     SwingUtilities.invokeLater(new Runnable() {
		                       	public void run() {
		                           	personNominationFrame.setSearchFields(Messages.get("accreditation.referee.title"), coach.getLastName(), coach.getFirstName());
		   	                 }
		                     });
	                     } else if (command.equals("Medical Test Date and Validity Period")) {
		                     SwingUtilities.invokeLater(new Runnable() {
		                       	public void run() {
		                           	personNominationFrame.searchAndOpen(Messages.get("accreditation.referee.title"), coach.getLastName(), coach.getFirstName());
		   	                 }
		                     });	                     
	                     } else {
	                      	final Club club = ClubDao.findById(coach.getClubNumber());
		                    SwingUtilities.invokeLater(new Runnable() {
		                    	@Override
		                    	public void run() {
		                               	personNominationFrame.setSearchFields(club.getName(),"CL_"+club.getClubId(), "");
		               	    }
		                    });
	                     }
	                }

	                if (personType.equals("oid")) {
	                	final Participant2 coach = OfficialDao.findById(personId);
	                	if (personNominationFrame == null)
	                		personNominationFrame = new AccreditationFrame();

	                	if (command.equals(Messages.get("main.menu.nominations")) && setStatusCheckBox.isSelected()) {
	                    	OfficialDao.setNominationStatus(CurrentEvent.getInstance().getEventId(), coach.getId(), statusBox.getSelectedIndex());
	                     }
	                	personNominationFrame.setSelectAll(true);
	                	personNominationFrame.setVisible(true);
	                	personNominationFrame.reload();

	                	if (command.equals(Messages.get("main.menu.nominations"))) {
	                		SwingUtilities.invokeLater(new Runnable() {
	                			public void run() {
	                				personNominationFrame.setSearchFields(Messages.get("accreditation.official.title"), coach.getLastName(), coach.getFirstName());
	                			}
	                		});
	                	} else if (command.equals("Medical Test Date and Validity Period")) {
	                		SwingUtilities.invokeLater(new Runnable() {
	                			public void run() {
	                				personNominationFrame.searchAndOpen(Messages.get("accreditation.official.title"), coach.getLastName(), coach.getFirstName());
	                			}
	                		});
	                	} else {
		                  	
	                		final Club club = ClubDao.findById(coach.getClubNumber());
		                    SwingUtilities.invokeLater(new Runnable() {
		                        	@Override
		                        	public void run() {
		                               	personNominationFrame.setSearchFields(club.getName(),"CL_"+club.getClubId(), "");
		               	    }
		                    });
	                	}
	                }

	                // For press, the status is written by personId, and the id and name filter is
	                // queued for every command. The medical-test open is queued after it, so the
	                // filter is in place before the dialog opens; the by-club command also just
	                // filters by id.
	                if (personType.equals("pressid")) {
	                    if (pressNominationFrame == null)
	                         pressNominationFrame = new PressRegistrationFrame();
	                    pressNominationFrame.setSelectAll(true);
	                    pressNominationFrame.setVisible(true);
	                    final Official press = PressDao.findById(""+personId);

	                    if (command.equals(Messages.get("main.menu.nominations")) && setStatusCheckBox.isSelected()) {
	                    	PressDao.setNominationStatus(CurrentEvent.getInstance().getEventId(), personId, statusBox.getSelectedIndex());
	                     }
	                    pressNominationFrame.reloadData();
	                    SwingUtilities.invokeLater(new Runnable() {
	                    	@Override
		                   	public void run() {
		                        pressNominationFrame.setFilterTexts(""+personId, press.getLastName(), press.getFirstName());
		   	                 }
	                    });
	                    
	                    if (command.equals("Medical Test Date and Validity Period")) {
		                    SwingUtilities.invokeLater(new Runnable() {
			                    	@Override
			                   	public void run() {
			                        pressNominationFrame.setFilterTextsAndOpenMedicalTest(""+personId, press.getLastName(), press.getFirstName());
			   	                 }
		                    });
	                    }
	                }
                }

                // Weight actions handle only athletes. The first call builds the window through
                // ReportLauncher with the athlete's name and id; later calls reload and show it.
                // Both paths end with select-all on and the scale display off.
                if ((command.equals(Messages.get("weight.control.title")) || command.equals(Messages.get("weight.control.title")+" "+Messages.get("general.by.club"))) && personType.equals("pid")) {
                    Athlete ath = AthleteDao.findById(personId);
                    if (weightControlFrame == null) {
                    	weightControlFrame = ReportLauncher.createEntryTable(Messages.get("weight.control.title"), ath.getName(), ""+ath.getId());
                    } else {
                    	weightControlFrame.setShowScale(false);
                    	weightControlFrame.setSelectAll(false);
                    	weightControlFrame.reloadData();
                    	weightControlFrame.setVisible(true);
                     }
                     weightControlFrame.setSelectAll(true);
                     weightControlFrame.setShowScale(false);

                     // The plain variant filters by athlete name with the id as the second search
                     // text; the by-club variant filters by club name and clears the second text.
                     if (command.equals(Messages.get("weight.control.title"))) {
	                     SwingUtilities.invokeLater(new Runnable() {
	                         @Override
	                         public void run() {
	                        	weightControlFrame.setSecondSearchText(""+ath.getId());
	                        	weightControlFrame.setSearchText(ath.getName());
	                     }
	                     });
                     } else {
                      	final Club club = ClubDao.findById(ath.getClubId());
	                     SwingUtilities.invokeLater(new Runnable() {
	                         @Override
	                         public void run() {
		                        	weightControlFrame.setSecondSearchText("");
		                        	weightControlFrame.setSearchText(club.getName());
		                     }
	                     });
                     }
               	    
                }
                
                // Same flow as the weight action above, but the scale display is switched on after
                // the window is shown or reloaded.
                if (command.equals(Messages.get("weight.control.title")+" - Connected with Scale") && personType.equals("pid")) {
                    Athlete ath = AthleteDao.findById(personId);
                    if (weightControlFrame == null) {
                    	weightControlFrame = ReportLauncher.createEntryTable(Messages.get("weight.control.title"), ath.getName(), ""+ath.getId());
                    } else {
                    	weightControlFrame.setSelectAll(false);
                    	weightControlFrame.setShowScale(false);
                    	weightControlFrame.reloadData();
                    	weightControlFrame.setVisible(true);
                    }
                    weightControlFrame.setSelectAll(true);
                    weightControlFrame.setShowScale(true);

                    SwingUtilities.invokeLater(new Runnable() {
                         @Override
                         public void run() {
                        	weightControlFrame.setSecondSearchText(""+ath.getId());
                        	weightControlFrame.setSearchText(ath.getName());
                        }
                     });
                }
                
                // Exports the accreditation of the scanned person by type, always passing true as
                // the second argument; press goes through a one-element id list.
                if (command.equals(Messages.get("accreditation"))) {
	                if (personType.equals("pid")) {
	                    AccreditationExport.exportAthleteById(personId, true);
	                }
	                if (personType.equals("cid")) {
	                   AccreditationExport.exportCoachById(personId, true); 
	                }
	                if (personType.equals("rid")) {
	                   AccreditationExport.exportRefereeById(personId, true); 
	                }
	                if (personType.equals("oid")) {
	                   AccreditationExport.exportOfficialById(personId, true); 
	                }
	                if (personType.equals("pressid")) {
	             	   ArrayList<String> ids = new ArrayList<String>();
	             	   ids.add(""+personId);
	             	   AccreditationExport.exportPressByIds(ids, true);
	                }
                }

	            // Back-number cards apply only to athletes; other types do nothing here.
	            if (command.equals(Messages.get("accreditation.backnumbercard"))) {
	                if (personType.equals("pid")) {             
	             	   NumberCardReport.printPersonCards(personId);
	            }
	          }

                // Athletes go to the competitor export. Coaches, referees and officials use the
                // staff export with their own number (2, 3 or 4); press codes produce nothing.
                if (command.equals(Messages.get("certificate"))) {
	                if (personType.equals("pid")) {
	             	   ArrayList<String> personids = new ArrayList<String>();
	             	   personids.add(""+personId);
	             	   FileReport.exportPersonCompetitors(personids);
	                }
	                if (personType.equals("cid")) {
	                   ArrayList<String> personids = new ArrayList<String>();
	                   personids.add(""+personId);
	                   FileReport.exportPersonStaff(personids, 2);
	                }
	                if (personType.equals("rid")) {
	                   ArrayList<String> personids = new ArrayList<String>();
	                   personids.add(""+personId);
	                   FileReport.exportPersonStaff(personids, 3);
	                }
	                if (personType.equals("oid")) {
	                   ArrayList<String> personids = new ArrayList<String>();
	                   personids.add(""+personId);
	                   FileReport.exportPersonStaff(personids, 4);
	                }
	            }

                if (command.equals(Messages.get("general.listof.result")+" "+Messages.get("certificate"))) {
	                if (personType.equals("pid")) {
	                   try {
	                	   // Categories are looked up for the scanned event id, which matches the
	                	   // current event unless ignore-event is set. No categories means nothing
	                	   // is exported, and any exception is swallowed.
	                	   Vector<String> cats = CategoryDao.findCategories(eventId, "", ""+personId);
	                	   if (cats.size() > 0)
	                		   FileReport.exportCategoriesResults(cats.toArray(new String[cats.size()]), ""+personId); 
	                   } catch (Exception err) {}
	                }
	            }

	            if (command.equals(Messages.get("label"))) {
	            	if (personType.equals("pid")) {
	            		ArrayList<String> personids = new ArrayList<String>();
	         	        personids.add(""+personId);
	         	        FileReportBuilder.writePersonIdsReport(personids);
	            	}
	            }
	            
	            if (command.equals(Messages.get("general.listof.result")+" "+Messages.get("label"))) {
	                if (personType.equals("pid")) {
	                   try {
	                	   // Same category lookup as the result certificate above, sent to the
	                	   // label report instead; an empty list or an exception produces no
	                	   // report.
	                	   Vector<String> cats = CategoryDao.findCategories(eventId, "", ""+personId);
	                	   if (cats.size() > 0)
	                		   FileReportBuilder.writeCategoriesReport(cats.toArray(new String[cats.size()]), ""+personId); 
	                   } catch (Exception err) {}
	                }
	            }

	            if (command.equals(Messages.get("draw.find.entry"))) {
	                if (personType.equals("pid")) {
	                	Athlete ath = AthleteDao.findById(personId);
                		
                		// A new find-entry window opens on each call, and the athlete's name is
                		// passed to it through setName.
                		FindEntryFrame ssod = new FindEntryFrame();
                		ssod.setName(ath.getName());
	                }
	            }

                if (command.equals("Search athlete on point list")) {
                    if (personType.equals("pid")) {
                    	Athlete ath = AthleteDao.findById(personId);
                    	// Searches the point list in MainFrame's result window by the athlete's
                    	// full name, not by id.
                    	MainFrame.getInstance().getResultWindow().searchAthlete(ath.getName());
                    }
                }
        }
        
        /**
         * With a valid person the five common actions are enabled for every type. Athlete-only
         * actions are enabled for pid and disabled for the other four known types. Without a valid
         * person every action button is disabled.
         */
        private void updateButtons() {
        	if (hasValidPerson()) {
            	if (personType.equals("pid")) {
                	weightButton.setEnabled(true);
                	clubWeightButton.setEnabled(true);
                	scaleWeightButton.setEnabled(true);
                	backNumberButton.setEnabled(true);
                	certificateButton.setEnabled(true);
                	resultCertificateButton.setEnabled(true);
                	labelButton.setEnabled(true);
                	resultLabelButton.setEnabled(true);
                	findEntryButton.setEnabled(true);
                	pointListButton.setEnabled(true);
            	}
                if (personType.equals("cid")) {
                	weightButton.setEnabled(false);
                	clubWeightButton.setEnabled(false);
                	scaleWeightButton.setEnabled(false);
                	backNumberButton.setEnabled(false);
                	resultCertificateButton.setEnabled(false);
                	labelButton.setEnabled(false);
                	resultLabelButton.setEnabled(false);
                	findEntryButton.setEnabled(false);
                	pointListButton.setEnabled(false);
                }
                if (personType.equals("rid")) {
                	weightButton.setEnabled(false);
                	clubWeightButton.setEnabled(false);
                	scaleWeightButton.setEnabled(false);
                	backNumberButton.setEnabled(false);
                	resultCertificateButton.setEnabled(false);
                	labelButton.setEnabled(false);
                	resultLabelButton.setEnabled(false);
                	findEntryButton.setEnabled(false);
                	pointListButton.setEnabled(false);
                }
                if (personType.equals("oid")) {
                	weightButton.setEnabled(false);
                	clubWeightButton.setEnabled(false);
                	scaleWeightButton.setEnabled(false);
                	backNumberButton.setEnabled(false);
                	resultCertificateButton.setEnabled(false);
                	labelButton.setEnabled(false);
                	resultLabelButton.setEnabled(false);
                	findEntryButton.setEnabled(false);
                	pointListButton.setEnabled(false);
                }
                if (personType.equals("pressid")) {
                	weightButton.setEnabled(false);
                	clubWeightButton.setEnabled(false);
                	scaleWeightButton.setEnabled(false);
                	backNumberButton.setEnabled(false);
                	resultCertificateButton.setEnabled(false);
                	labelButton.setEnabled(false);
                	resultLabelButton.setEnabled(false);
                	findEntryButton.setEnabled(false);
                	pointListButton.setEnabled(false);
                }
        		dataButton.setEnabled(true);
        		nominationButton.setEnabled(true);
        		clubNominationButton.setEnabled(true);
        		accreditationButton.setEnabled(true);
        		medicalTestButton.setEnabled(true);
        	} else {
        		dataButton.setEnabled(false);
        		nominationButton.setEnabled(false);
        		clubNominationButton.setEnabled(false);
        		weightButton.setEnabled(false);
        		clubWeightButton.setEnabled(false);
        		scaleWeightButton.setEnabled(false);
        		accreditationButton.setEnabled(false);
        		backNumberButton.setEnabled(false);
        		certificateButton.setEnabled(false);
        		resultCertificateButton.setEnabled(false);
            	labelButton.setEnabled(false);
            	resultLabelButton.setEnabled(false);
            	findEntryButton.setEnabled(false);
            	pointListButton.setEnabled(false);
            	medicalTestButton.setEnabled(false);
        	}
       }

        
        /**
         * Each camera lifecycle callback only prints a line to standard output.
         */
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
        public void windowActivated(WindowEvent arg0) {
        }

        /**
         * Stops the polling loop and closes the camera, as run() also does when its loop ends.
         */
        @Override
        public void windowClosed(WindowEvent arg0) {
        	running = false;
        	webcam.close();
        }

        @Override
        public void windowClosing(WindowEvent arg0) {
        }

        @Override
        public void windowOpened(WindowEvent arg0) {
        }

        @Override
        public void windowDeactivated(WindowEvent arg0) {
        }

        /**
         * Resumes only the preview panel; run() reads frames from the webcam directly.
         */
        @Override
        public void windowDeiconified(WindowEvent arg0) {
                System.out.println("webcam viewer resumed");
                webcamPanel.resume();
        }

        /**
         * Pausing only halts the preview; decoding in run() goes on while the window is iconified.
         */
        @Override
        public void windowIconified(WindowEvent arg0) {
                System.out.println("webcam viewer paused");
                webcamPanel.pause();
        }

        /**
         * Registered on both camera-start threads, so a failure there prints the thread name and
         * stack trace instead of going unreported.
         */
        @Override
        public void uncaughtException(Thread t, Throwable e) {
                System.err.println(String.format("Exception in thread %s", t.getName()));
                e.printStackTrace();
        }



}
