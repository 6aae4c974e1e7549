/*
 * Builds a scrollable Swing panel of collapsible task panes whose links start or restart online
 * synchronisers, launch upload and removal jobs, and download photos for the current event and the
 * sport selected in MainFrame. Each handler reads the MainFrame and EventData singletons at click
 * time. Most then pass the long work to a new Thread or to MainFrame's stop/start methods, while
 * photo downloads run directly in the click handler. Most controls are disabled when the database
 * mode is "integrated" or the event has a UUID. The liveblog link also clicks the match-schedule
 * link in code, so those two controls are wired together.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.json.JSONObject;
import org.belrerio.set.sync.ActivityLogSync;
import org.belrerio.set.sync2.SessionResultsSync;
import org.belrerio.set.etournament.FileUploader2;
import org.belrerio.set.etournament.OnlineVerifier;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.upload.DTMUploader;
import org.belrerio.set.extension.dtm.internal.upload.DTMUploaderDelete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.download.AthletePhotoDownloader;
import org.belrerio.set.download.ClubPhotoDownloader;
import org.belrerio.set.download.CoachPhotoDownloader;
import org.belrerio.set.download.DownloadPressPhotos;
import org.belrerio.set.download.DownloadRefereePhotos;
import org.belrerio.set.download.OfficialPhotoDownloader;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.app.sync.SyncStarter;
import org.belrerio.set.draw.sync.DrawRemoveTask;
import org.belrerio.set.draw.sync.DrawUploadTask;
import org.belrerio.set.upload2.ResultRemover;
import org.belrerio.set.upload2.ResultUploader;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Swing panel holding every online sync, upload and download control; all of it is built once in
 * the constructor, so label text and sport-specific entries reflect the sport selected at that
 * moment.
 */
public class SyncPanel extends JPanel{

	private static final long serialVersionUID = -3373444617124724716L;
	
	/**
	 * Container for all task panes; buildTaskPanes creates it, and the constructor then wraps it
	 * in a scroll pane.
	 */
	private JXTaskPaneContainer taskPanes;
	/**
	 * Kept as a field rather than a local because its own action listener reads isSelected() to
	 * decide which setting value to save.
	 */
	private JCheckBox localPhotoBox;
	
	/*
	 * Constructor
	 */
	public SyncPanel() {
		// Must run before the add below, because taskPanes is still null until buildTaskPanes
		// assigns it.
		buildTaskPanes();
		// A 1x1 grid makes the single scroll pane fill the whole panel.
		this.setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPanes));
	}

	/*
	 * Private: Build Panes depending on sport
	 */
	private void buildTaskPanes() {
		
		// Never shown; it only supplies the default label foreground so the hyperlinks below keep
		// normal text colour whether clicked or not.
		JLabel reflabel = new JLabel();
		
		taskPanes = new JXTaskPaneContainer();
		taskPanes.setOpaque(true);
		
		JXTaskPane tpchathead = new JXTaskPane();
		// Builds the header title from the SPORT_NAMES entry at the selected sport index; the same
		// lookup appears twice in the string.
		tpchathead.setTitle("SET Online " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " / " + 
				AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		tpchathead.setSpecial(false);
		tpchathead.setCollapsed(false);
				
		JPanel pchat1 = new JPanel();
		pchat1.setLayout(new BorderLayout());
		JLabel llogo = new JLabel(new ImageIcon("images/sportdata-logo.png"));
		llogo.setHorizontalAlignment(JLabel.CENTER);
		pchat1.add(llogo, BorderLayout.CENTER);
		JPanel plink = new JPanel();
		// Link text and target are the same URL, made from the SITE_HOSTS and SPORT_CODES entries
		// at the selected sport index.
		HyperlinkLabel link = new HyperlinkLabel("https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], 
				"https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]);
		plink.add(link, BorderLayout.CENTER);
		pchat1.add(plink, BorderLayout.SOUTH);
		tpchathead.add(pchat1);
		
		taskPanes.add(tpchathead);

		// Created and marked final here, ahead of its own pane, so the liveblog listener below can
		// capture it and trigger it; its setup happens further down.
		final JXHyperlink jbmatchliveuploader = new JXHyperlink();
		
		JXTaskPane tpliveblogsync = new JXTaskPane();
		tpliveblogsync.setTitle("SET Liveblog Synchronizer");
		tpliveblogsync.setSpecial(false);
		tpliveblogsync.setCollapsed(false);	
		
		JXHyperlink jbCmlab = new JXHyperlink();
		jbCmlab.setOverrulesActionOnClick(true);
        // Setting both colours to the label foreground stops the link from changing colour after a
        // click.
        jbCmlab.setUnclickedColor(reflabel.getForeground());
        jbCmlab.setClickedColor(reflabel.getForeground());
        jbCmlab.setIcon(new ImageIcon("images/liveblog-sync.gif"));
        jbCmlab.setText("Synchronize Activities with Online Liveblog on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
        jbCmlab.setToolTipText("Synchronize Activities");
        // Each click replaces any running liveblog sync with a fresh ActivityLogSync on a thread
        // named "liveblogThread", then calls doClick on the match-schedule link so that uploader
        // restarts as well, subject to its own online check.
        jbCmlab.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// With no sync registered, a new one is created and started; otherwise the old one
				// is shut down first so two sync threads are not left running side by side.
				if(MainFrame.getInstance().getLiveBlogSync() == null){
					ActivityLogSync liveblogsync = new ActivityLogSync();
	         		MainFrame.getInstance().setLiveBlogSync(liveblogsync);
	         		Thread liveblogThread = new Thread(MainFrame.getInstance().getLiveBlogSync(), "liveblogThread");
	         		liveblogThread.start();
	         	}else{
	         		try {	         			
	         			// Any failure while stopping or closing the previous sync is swallowed, so
	         			// a replacement is still created even if the old one cannot be shut down.
	         			MainFrame.getInstance().getLiveBlogSync().stopSync();
	         			MainFrame.getInstance().getLiveBlogSync().closeWindow();
	         		} catch (Exception e1) {
	         			
	         		}
	         		
					// The new instance is registered in MainFrame before the thread starts, so
					// later clicks and other code find the running sync through getLiveBlogSync.
					ActivityLogSync liveblogsync = new ActivityLogSync();
	         		MainFrame.getInstance().setLiveBlogSync(liveblogsync);
	         		Thread liveblogThread = new Thread(MainFrame.getInstance().getLiveBlogSync(), "liveblogThread");
	         		liveblogThread.start();
	         	}	
				// start the match schedule upload as well
				jbmatchliveuploader.doClick();
			}
		});
        // The same test repeats for most controls below: in "integrated" database mode, or when
        // the event carries a UUID, the control stays visible but disabled.
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbCmlab.setEnabled(false);
        }
        
		tpliveblogsync.add(jbCmlab);
		taskPanes.add(tpliveblogsync);
		
		// match upload / pss upload
		JXTaskPane tpmatchliveupload = new JXTaskPane();
		tpmatchliveupload.setTitle("Info and PSS Uploader / Match Schedule");
		tpmatchliveupload.setSpecial(false);
		tpmatchliveupload.setCollapsed(false);
		
        jbmatchliveuploader.setOverrulesActionOnClick(true);
        jbmatchliveuploader.setUnclickedColor(reflabel.getForeground());
        jbmatchliveuploader.setClickedColor(reflabel.getForeground());
        jbmatchliveuploader.setIcon(new ImageIcon("images/livematchcallertatami-sync.gif"));
        jbmatchliveuploader.setText("Upload Match Schedule / Info and PSS Uploader on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        jbmatchliveuploader.setToolTipText("Match Schedule / Info and PSS Uploader");
        // Restarts the match live uploader: the current one is stopped and a new one started with
        // true, but only when OnlineVerifier reports the connection as available.
        jbmatchliveuploader.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The argument false is passed to the check; when it returns false nothing is
				// stopped or started.
				if(OnlineVerifier.checkOnline(false)) {
					MainFrame.getInstance().stopMatchLiveUploader();
					MainFrame.getInstance().startMatchLiveUploader(true);
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbmatchliveuploader.setEnabled(false);
        }
		tpmatchliveupload.add(jbmatchliveuploader);
		
		// session results
		JXHyperlink jbsessionresultsuploader = new JXHyperlink();
        jbsessionresultsuploader.setOverrulesActionOnClick(true);
        jbsessionresultsuploader.setUnclickedColor(reflabel.getForeground());
        jbsessionresultsuploader.setClickedColor(reflabel.getForeground());
        jbsessionresultsuploader.setIcon(new ImageIcon("images/livematchcallertatami-sync.gif"));
        jbsessionresultsuploader.setText("Upload Session Results on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        jbsessionresultsuploader.setToolTipText("Session Results Uploader");
        // Lets the user pick tatami sessions from the timetable and uploads results for each
        // chosen session on its own thread; nothing is offered unless the event has DTM and the
        // online check passes.
        jbsessionresultsuploader.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(OnlineVerifier.checkOnline(false)) {
					// build list 
					ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();
					// Without DTM, daytatamisessions stays empty and the upload step below does
					// nothing.
					if(DTMMain.checkEventHasDTM()){
						// Walks every day of the event and every tatami of that day, collecting
						// timetable rows that name a session.
						int days = EventData.getInstance().getDurationDays();
						ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();
						Calendar startdate = EventData.getInstance().getStartDateCalendar();
						TatamiSession daytat = null;
						for(int i = 0; i < days; i++) {
							// The tatami count is looked up with a dotted date such as 2024.05.03,
							// while the session query below uses the dashed form 2024-05-03 and
							// the 1-based tatami number as a string.
							int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
							for(int j = 0; j < tatamis; j++) {
								// get sessions
								Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), (j+1) + "");
								// Each row is a Vector of strings; index 4 holds the item text, 1
								// the time and 8 the date used for the session.
								for(int a = 0; a < sessions.size(); a++) {
									Vector<String> item = sessions.get(a);
									// Only rows whose text contains "SESSION " (with trailing
									// space, any case) count; for example "Session 2 Finals"
									// matches, while "Sessions" or a null text does not.
									if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1) {
										daytat = new TatamiSession();
										daytat.setDate(item.get(8));
										daytat.setTatami(j+1);
										daytat.setSession(item.get(4));
										daytat.setTime(item.get(1));
										daytatamisession.add(daytat);
									}
								}								 
							}
							// Moves the calendar forward one day after all tatamis of the current
							// day are read, so iteration i covers start date plus i days.
							startdate.add(Calendar.DATE, 1);
						}				
						
						// The dialog and the upload are only built when at least one session was
						// found; otherwise no dialog appears.
						if(daytatamisession.size() > 0) {
							// sort resultlist
							Collections.sort(daytatamisession, new Comparator() {
								public int compareSessions(TatamiSession o1, TatamiSession o2) {
									// Ordering is by plain string comparison of "date time tatami
									// session"; with equal date and time, tatami "10" sorts before
									// "2" because characters are compared, not numbers.
									String name1 = o1.getDate() + " " + o1.getTime() + " " + o1.getTatami() + " " + o1.getSession();
									String name2 = o2.getDate() + " " + o2.getTime() + " " + o2.getTatami() + " " + o2.getSession();

									return name1.compareTo( name2 );
								}

								public int compare(Object o1, Object o2) {
									return compareSessions((TatamiSession)o1, (TatamiSession)o2);
								}
							});
							
							// select session
							JPanel pmain = new JPanel();
							pmain.setLayout(new BorderLayout());
							// Display rows are built in sorted order, so a list index maps
							// directly to the same index in daytatamisession.
							Vector<String> showlist = new Vector<String>();
							for(int i = 0; i < daytatamisession.size(); i++) {
								showlist.add(daytatamisession.get(i).getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + daytatamisession.get(i).getTatami() + " - " + daytatamisession.get(i).getSession());
							}
							JList<String> jlist = new JList(showlist);
							jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);	
							pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);
							// The list sits inside a message dialog; whatever is selected when the
							// dialog closes is used, and message type -1 shows it without an icon.
							JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), -1);
							if(jlist.getSelectedValuesList().size() > 0){
								// Selected indices point into the sorted list; for example,
								// picking rows 0 and 2 copies those two TatamiSession objects for
								// upload.
								for(int i = 0 ; i < jlist.getSelectedIndices().length ; i++) {
									daytat = daytatamisession.get(jlist.getSelectedIndices()[i]);
									daytatamisessions.add(daytat);
								}
							}
						}
					}
					// upload
					if(daytatamisessions != null && daytatamisessions.size() > 0) {
						// Starts a separate SessionResultsSync thread named "sessionresults" for
						// each selected session; the threads are not joined, so they run
						// concurrently.
						for(int i =  0; i < daytatamisessions.size(); i++) {
							// The session number is derived by uppercasing and removing "SESSION
							// ": "Session 3 " becomes "SESSION 3 ", then " 3 ", then "3" after
							// trim.
							SessionResultsSync sessionresults = new SessionResultsSync(true, daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim(), 
									daytatamisessions.get(i).getTatami() + "", daytatamisessions.get(i).getDate());
							Thread liveThread = new Thread(sessionresults, "sessionresults");
							liveThread.start();							
						}
					}		
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbsessionresultsuploader.setEnabled(false);
        }
		tpmatchliveupload.add(jbsessionresultsuploader);				
		
		taskPanes.add(tpmatchliveupload);		

		// dtm
		JXTaskPane tplivedtmsync = new JXTaskPane();
		// The three panes from here to the match caller area start expanded or collapsed as set
		// below; only the DTM monitor pane starts expanded.
		tplivedtmsync.setTitle("SET DTM Monitor Live Synchronizer");
		tplivedtmsync.setSpecial(false);
		tplivedtmsync.setCollapsed(false);	
		
		JXHyperlink jbCmlabdtm = new JXHyperlink();
		jbCmlabdtm.setOverrulesActionOnClick(true);
		jbCmlabdtm.setUnclickedColor(reflabel.getForeground());
		jbCmlabdtm.setClickedColor(reflabel.getForeground());
		jbCmlabdtm.setIcon(new ImageIcon("images/livedtm-sync.gif"));
        jbCmlabdtm.setText("Synchronize Schedule with online system on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
        jbCmlabdtm.setToolTipText("Synchronize Activities");
        jbCmlabdtm.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The DTM uploader is always stopped first, so a click ends any running DTM upload
				// even when it cannot be restarted.
				MainFrame.getInstance().stopDtmLiveUploader();
				// A restart needs at least one of the two DTM activity monitors to exist; if both
				// are null, a translated error message is shown instead.
				if(MainFrame.getInstance().getActivityMonSmDtm() == null && MainFrame.getInstance().getActivityMonDtm() == null){
					new MessageDialog(Translator.translate("dtm.start.monitor.error"));
				}else{
					MainFrame.getInstance().startDtmLiveUploader(true);
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbCmlabdtm.setEnabled(false);
        }
		tplivedtmsync.add(jbCmlabdtm);
		taskPanes.add(tplivedtmsync);

		// Activity Monitor
		JXTaskPane tpam = new JXTaskPane();
		tpam.setTitle("Activity Monitor Live Synchronizer");
		tpam.setSpecial(false);
		// Starts collapsed, like the two match caller panes below.
		tpam.setCollapsed(true);	
		
		JXHyperlink jbpam = new JXHyperlink();
		jbpam.setOverrulesActionOnClick(true);
		jbpam.setUnclickedColor(reflabel.getForeground());
		jbpam.setClickedColor(reflabel.getForeground());
		jbpam.setIcon(new ImageIcon("images/liveactivitymonitor-sync.gif"));
        jbpam.setText("Synchronize Activity Monitor with online system on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        jbpam.setToolTipText("Synchronize Activity");
        jbpam.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Same stop-then-restart pattern: the live activity monitor is restarted only if
				// an activity monitor is registered in MainFrame, otherwise an error dialog
				// appears.
				MainFrame.getInstance().stopLiveActivityMonitor();
				if(MainFrame.getInstance().getActivityMon() != null){
					MainFrame.getInstance().startLiveActivityMonitor(true);
				}else{
					new MessageDialog("Error: Activity Monitor not running!");
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbpam.setEnabled(false);
        }
		tpam.add(jbpam);
		taskPanes.add(tpam);

		// Match Caller
		JXTaskPane tpmatchcaller = new JXTaskPane();
		tpmatchcaller.setTitle("Match Caller Monitor Live Synchronizer");
		tpmatchcaller.setSpecial(false);
		tpmatchcaller.setCollapsed(true);	
		
		JXHyperlink jbpmatchcaller = new JXHyperlink();
		jbpmatchcaller.setOverrulesActionOnClick(true);
		jbpmatchcaller.setUnclickedColor(reflabel.getForeground());
		jbpmatchcaller.setClickedColor(reflabel.getForeground());
		jbpmatchcaller.setIcon(new ImageIcon("images/livematchcallertatami-sync.gif"));
        jbpmatchcaller.setText("Synchronize Match Caller Monitor with online system on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        jbpmatchcaller.setToolTipText("Synchronize Match Caller");
        jbpmatchcaller.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Restarts the live match caller only while a match manager exists; the stop call
				// always runs first.
				MainFrame.getInstance().stopLiveMatchCaller();
				if(MainFrame.getInstance().getMatchManager() != null){
					MainFrame.getInstance().startLiveMatchCaller(true);
				}else{
					new MessageDialog("Error: Match Caller Monitor not running!");
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbpmatchcaller.setEnabled(false);
        }
		tpmatchcaller.add(jbpmatchcaller);
		taskPanes.add(tpmatchcaller);		
		
		// Match Caller Area
		JXTaskPane tpmatchcallertatami = new JXTaskPane();
		tpmatchcallertatami.setTitle("Match Caller Area Monitor Live Synchronizer");
		tpmatchcallertatami.setSpecial(false);
		tpmatchcallertatami.setCollapsed(true);	
		
		JXHyperlink jbpmatchcallertatami = new JXHyperlink();
		jbpmatchcallertatami.setOverrulesActionOnClick(true);
		jbpmatchcallertatami.setUnclickedColor(reflabel.getForeground());
		jbpmatchcallertatami.setClickedColor(reflabel.getForeground());
		jbpmatchcallertatami.setIcon(new ImageIcon("images/livematchcallertatami-sync.gif"));
        jbpmatchcallertatami.setText("Synchronize Match Caller Area Monitor with online system on events-portal.example / " + 
        		AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
        jbpmatchcallertatami.setToolTipText("Synchronize Match Caller Area");
        jbpmatchcallertatami.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The area monitor restart depends on a view model being registered in MainFrame;
				// without one, only the stop takes effect and an error is shown.
				MainFrame.getInstance().stopLiveMatchCallerTatami();
				if(MainFrame.getInstance().getViewModel() != null){
					MainFrame.getInstance().startLiveMatchCallerTatami(true);
				}else{
					new MessageDialog("Error: Match Caller Area Monitor not running!");
				}
			}
		});
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	jbpmatchcallertatami.setEnabled(false);
        }
		tpmatchcallertatami.add(jbpmatchcallertatami);
		taskPanes.add(tpmatchcallertatami);				
				
		// DTM
		JXTaskPane tpdtmedit = new JXTaskPane();
		tpdtmedit.setTitle("SET DTM - Dynamic Time Management");
		tpdtmedit.setSpecial(false);
		tpdtmedit.setCollapsed(false);
		
        JXHyperlink bdtmonline = new JXHyperlink();
        bdtmonline.setOverrulesActionOnClick(true);
        bdtmonline.setUnclickedColor(reflabel.getForeground());
        bdtmonline.setClickedColor(reflabel.getForeground());
        bdtmonline.setIcon(new ImageIcon("images/set-logo-chat-small-3.png"));
        bdtmonline.setText(Translator.translate("dtm.upload.title") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
        bdtmonline.setToolTipText(Translator.translate("dtm.upload.title"));
        // Starts all background sync via SyncStarter first, then runs a full DTMUploader on a new
        // thread without waiting for it.
        bdtmonline.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// start sync
				SyncStarter.startAllSync(null, true);
				// upload
				Thread dtmuploadthread = new Thread(new DTMUploader());
				dtmuploadthread.start();
			}
		});
        tpdtmedit.add(bdtmonline);
        
        JXHyperlink bdtmonlineselection = new JXHyperlink();
        bdtmonlineselection.setOverrulesActionOnClick(true);
        bdtmonlineselection.setUnclickedColor(reflabel.getForeground());
        bdtmonlineselection.setClickedColor(reflabel.getForeground());
        bdtmonlineselection.setIcon(new ImageIcon("images/set-logo-chat-small-3.png"));
        bdtmonlineselection.setText(Translator.translate("dtm.upload.title") + " by selection / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
        bdtmonlineselection.setToolTipText(Translator.translate("dtm.upload.title"));
        bdtmonlineselection.addActionListener(new ActionListener() {			
			// Like the full DTM upload, but first asks which event days to include.
			@Override
			public void actionPerformed(ActionEvent evt) {
				// start sync
				SyncStarter.startAllSync(null, true);
				// upload
				Vector<String> daysUpload = null;
				// check selection for days
				Vector<String> days = new Vector<String>();
				// Lists every event day as yyyy-MM-dd, starting at the event start date and adding
				// one day per entry.
				int numberdays = EventData.getInstance().getDurationDays();
				Calendar startdate = EventData.getInstance().getStartDateCalendar();
				for(int i = 0; i < numberdays; i++) {
					days.add(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
					startdate.add(Calendar.DATE, 1);
				}
				JList<String> jlist = new JList(days);
				jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);	
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), Translator.translate("general.error.noselection"), -1);
				// Only a strict subset of days is passed on; selecting nothing or every day leaves
				// daysUpload null. For a 3-day event, choosing 2 days passes those 2, while
				// choosing all 3 passes null.
				if(jlist.getSelectedValuesList().size() > 0 && jlist.getSelectedValuesList().size() < days.size()){
					daysUpload = new Vector<String>(jlist.getSelectedValuesList());
				}
				
				Thread dtmuploadthread = new Thread(new DTMUploader(daysUpload));
				dtmuploadthread.start();
			}
		});
        tpdtmedit.add(bdtmonlineselection);
        
        // Both DTM upload links share one enable check; the remove link below has its own
        // identical check.
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	bdtmonline.setEnabled(false);
        	bdtmonlineselection.setEnabled(false);
        }
        
        JXHyperlink bdtmonlineremove = new JXHyperlink();
        bdtmonlineremove.setOverrulesActionOnClick(true);
        bdtmonlineremove.setUnclickedColor(reflabel.getForeground());
        bdtmonlineremove.setClickedColor(reflabel.getForeground());
        bdtmonlineremove.setIcon(new ImageIcon("images/cancel.png"));
        bdtmonlineremove.setText(Translator.translate("dtm.upload.delete"));
        bdtmonlineremove.setToolTipText(Translator.translate("dtm.upload.delete"));
        bdtmonlineremove.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				
				// Removal starts at once on a new thread, with no confirmation dialog here.
				Thread dtmuploadthread = new Thread(new DTMUploaderDelete());
				dtmuploadthread.start();
			}
		});
        tpdtmedit.add(bdtmonlineremove);
        if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
        	bdtmonlineremove.setEnabled(false);
        }
        
		taskPanes.add(tpdtmedit);
		
		// Draws, Draw Records, Point Draws
		JXTaskPane tpdraws_records = new JXTaskPane();
		tpdraws_records.setTitle(Translator.translate("main.menu.draw") + ", " + Translator.translate("main.menu.writedraw") + ", "+ Translator.translate("main.menu.point") + " " +  Translator.translate("main.menu.draw") + "...");
		tpdraws_records.setSpecial(false);
		tpdraws_records.setCollapsed(false);
		
		// draws, draw records and lists
		JXHyperlink bdrawsRecordsonline = new JXHyperlink();
		bdrawsRecordsonline.setOverrulesActionOnClick(true);
		bdrawsRecordsonline.setUnclickedColor(reflabel.getForeground());
		bdrawsRecordsonline.setClickedColor(reflabel.getForeground());
		bdrawsRecordsonline.setIcon(new ImageIcon("images/draw_record.png"));
		bdrawsRecordsonline.setText(Translator.translate("draws.records.upload.title") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		bdrawsRecordsonline.setToolTipText(Translator.translate("draws.records.upload.title"));
		bdrawsRecordsonline.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Uploads all draws and draw records after starting background sync; both
				// DrawUploadTask arguments are null.
				SyncStarter.startAllSync(null, true);
				Thread resultsuploadthread = new Thread(new DrawUploadTask(null, null));
				resultsuploadthread.start();
			}
		});
		tpdraws_records.add(bdrawsRecordsonline);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bdrawsRecordsonline.setEnabled(false);
	    }		

        JXHyperlink bdrawsRecordsonlinesel = new JXHyperlink();
		bdrawsRecordsonlinesel.setOverrulesActionOnClick(true);
		bdrawsRecordsonlinesel.setUnclickedColor(reflabel.getForeground());
		bdrawsRecordsonlinesel.setClickedColor(reflabel.getForeground());
		bdrawsRecordsonlinesel.setIcon(new ImageIcon("images/draw_record.png"));
		bdrawsRecordsonlinesel.setText(Translator.translate("draws.records.upload.title") + " " + Translator.translate("with.selection") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		bdrawsRecordsonlinesel.setToolTipText(Translator.translate("draws.records.upload.title") + " " + Translator.translate("with.selection"));
		bdrawsRecordsonlinesel.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens a category selection window, constructed with the code 57; the upload for
				// the chosen categories is left to that window.
				new CategorySelectFrame(57);				
			}
		});
		tpdraws_records.add(bdrawsRecordsonlinesel);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bdrawsRecordsonlinesel.setEnabled(false);
	    }	
		
		JXHyperlink bdrawsdelete = new JXHyperlink();
		bdrawsdelete.setOverrulesActionOnClick(true);
		bdrawsdelete.setUnclickedColor(reflabel.getForeground());
		bdrawsdelete.setClickedColor(reflabel.getForeground());
		bdrawsdelete.setIcon(new ImageIcon("images/cancel.png"));
		bdrawsdelete.setText("Remove uploaded Draws, Draw Records and Point Lists");
		bdrawsdelete.setToolTipText("Remove uplaoded Draws, Draw Records and Point Lists");
		bdrawsdelete.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {				
				// Starts DrawRemoveTask on a new thread right away, with no confirmation in this
				// handler.
				Thread dtmuploadthread = new Thread(new DrawRemoveTask());
				dtmuploadthread.start();				
			}
		});
		tpdraws_records.add(bdrawsdelete);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bdrawsdelete.setEnabled(false);
	    }	
		
		taskPanes.add(tpdraws_records);
		
		// Results
		JXTaskPane tpresults = new JXTaskPane();
		tpresults.setTitle(Translator.translate("main.menu.results"));
		tpresults.setSpecial(false);
		tpresults.setCollapsed(false);
		JXHyperlink bresultsonline = new JXHyperlink();
		bresultsonline.setOverrulesActionOnClick(true);
		bresultsonline.setUnclickedColor(reflabel.getForeground());
		bresultsonline.setClickedColor(reflabel.getForeground());
		bresultsonline.setIcon(new ImageIcon("images/table.gif"));
		bresultsonline.setText(Translator.translate("result.upload.title") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		bresultsonline.setToolTipText(Translator.translate("result.upload.title"));
		bresultsonline.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				SyncStarter.startAllSync(null, true);
				// Runs a ResultUploader with arguments (null, 0, null) on a new thread after
				// starting background sync.
				Thread resultsuploadthread = new Thread(new ResultUploader(null, 0, null));
				resultsuploadthread.start();
			}
		});
		tpresults.add(bresultsonline);
		
		JXHyperlink bresultsonlineselection = new JXHyperlink();
		bresultsonlineselection.setOverrulesActionOnClick(true);
		bresultsonlineselection.setUnclickedColor(reflabel.getForeground());
		bresultsonlineselection.setClickedColor(reflabel.getForeground());
		bresultsonlineselection.setIcon(new ImageIcon("images/table.gif"));
		bresultsonlineselection.setText(Translator.translate("result.upload.title") + " " + Translator.translate("with.selection") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		bresultsonlineselection.setToolTipText(Translator.translate("result.upload.title"));
		bresultsonlineselection.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {		
				// Opens the category selection window with code 102; unlike the full upload, this
				// link has no enable check and stays usable in integrated mode or with a UUID.
				new CategorySelectFrame(102);
			}
		});
		tpresults.add(bresultsonlineselection);
		
		JXHyperlink bresultsonlinefromowlcms = new JXHyperlink();
		bresultsonlinefromowlcms.setOverrulesActionOnClick(true);
		bresultsonlinefromowlcms.setUnclickedColor(reflabel.getForeground());
		bresultsonlinefromowlcms.setClickedColor(reflabel.getForeground());
		bresultsonlinefromowlcms.setIcon(new ImageIcon("images/table.gif"));
		bresultsonlinefromowlcms.setText("Weightlifting: " + Translator.translate("result.upload.title") + " from OWLCMS DATABASE / " + 
				AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		bresultsonlinefromowlcms.setToolTipText(Translator.translate("result.upload.title"));
		bresultsonlinefromowlcms.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// jsonfile
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				// Reconfigures the chooser shared through MainFrame on every click: mode 0 is
				// files only, dialog type 0 is an open dialog, and only one file may be picked.
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				// Turning off the accept-all filter leaves the JSON filter below as the only
				// choice.
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// Starts in the location of the last selected file; when none was selected, Swing
				// falls back to its default directory.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getSelectedFile());				
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {			
					@Override
					public boolean accept(File f) {
						// Directories are accepted so the user can browse into folders; files
						// qualify only by a .json ending in any letter case.
						if(f.getName().toLowerCase().endsWith(".json") || f.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "JSON - OWLCMS database export";
					}			
				});
				// A throwaway JFrame is the dialog parent; only APPROVE_OPTION continues, so
				// cancel or close does nothing.
				if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					String filename = "";
					try {
						// Backslashes become forward slashes before the path is opened; for
						// example C:\data\export.json becomes C:/data/export.json.
						filename = (MainFrame.getInstance().getFileChooser().getSelectedFile().toString()).replace('\\', '/');	
						StringBuilder sb = new StringBuilder();
						BufferedReader reader = new BufferedReader(new FileReader(filename));
						String line = null;
						// Lines are appended without separators, so the JSON parser sees the whole
						// file as one line.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						reader.close();
						// Parsing happens before any thread starts, so a file that is not a valid
						// JSON object stops the upload at this point.
						JSONObject owlcms = new JSONObject(sb.toString());
						// The parsed export goes to the four-argument ResultUploader with code 3,
						// running on its own thread.
						Thread resultsuploadthread = new Thread(new ResultUploader(null, 3, owlcms, null));
						resultsuploadthread.start();
								
					}catch(Exception e) {
						// A read or parse failure is only printed to the console; the user sees no
						// dialog.
						e.printStackTrace();
					}
				}
			}
		});
		// weightlifting sports only
		if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WEIGHTLIFTING || 
				MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TEST) {
			// The database-export link is added only for the weightlifting and test sport ids; for
			// other sports it is built but never shown.
			tpresults.add(bresultsonlinefromowlcms);
		}
		
		// Only the full results upload is disabled here; the selection and database-export links
		// have no such check.
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bresultsonline.setEnabled(false);
	    }	
		
		JXHyperlink bresultdelete = new JXHyperlink();
		bresultdelete.setOverrulesActionOnClick(true);
		bresultdelete.setUnclickedColor(reflabel.getForeground());
		bresultdelete.setClickedColor(reflabel.getForeground());
		bresultdelete.setIcon(new ImageIcon("images/cancel.png"));
		bresultdelete.setText("Remove uploaded Results");
		// Like the other delete links, ResultRemover starts immediately on a new thread.
		bresultdelete.setToolTipText("Remove uplaoded Results");
		bresultdelete.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {				
				Thread dtmuploadthread = new Thread(new ResultRemover());
				dtmuploadthread.start();				
			}
		});
		tpresults.add(bresultdelete);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bresultdelete.setEnabled(false);
	    }	
		
		taskPanes.add(tpresults);
		
		// Photo Download
		JXTaskPane tpdownpic = new JXTaskPane();
		tpdownpic.setTitle(Translator.translate("photo.online.download"));
		tpdownpic.setSpecial(false);
		tpdownpic.setCollapsed(false);
		JXHyperlink bddownpicathlete = new JXHyperlink();
		bddownpicathlete.setOverrulesActionOnClick(true);
		bddownpicathlete.setUnclickedColor(reflabel.getForeground());
		bddownpicathlete.setClickedColor(reflabel.getForeground());
		bddownpicathlete.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicathlete.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("general.athlete"));
		bddownpicathlete.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("general.athlete"));
		bddownpicathlete.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The download runs in the click handler itself, so the wait cursor on this panel
				// lasts for the whole download and is reset afterwards.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				AthletePhotoDownloader.downloadAthletePhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicathlete);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpicathlete.setEnabled(false);
	    }
		
		JXHyperlink bddownpiccoach = new JXHyperlink();
		bddownpiccoach.setOverrulesActionOnClick(true);
		bddownpiccoach.setUnclickedColor(reflabel.getForeground());
		bddownpiccoach.setClickedColor(reflabel.getForeground());
		bddownpiccoach.setIcon(new ImageIcon("images/usericon.png"));
		bddownpiccoach.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.coach.title"));
		bddownpiccoach.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.coach.title"));
		bddownpiccoach.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// Same pattern for coach photos: a wait cursor, the download in the handler, then
				// the cursor reset.
				CoachPhotoDownloader.downloadCoachPhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpiccoach);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpiccoach.setEnabled(false);
	    }
		
		JXHyperlink bddownpicreferee = new JXHyperlink();
		bddownpicreferee.setOverrulesActionOnClick(true);
		bddownpicreferee.setUnclickedColor(reflabel.getForeground());
		bddownpicreferee.setClickedColor(reflabel.getForeground());
		bddownpicreferee.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicreferee.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.referee.title"));
		bddownpicreferee.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.referee.title"));
		bddownpicreferee.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				DownloadRefereePhotos.downloadAll();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicreferee);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpicreferee.setEnabled(false);
	    }
		
		JXHyperlink bddownpicofficial = new JXHyperlink();
		bddownpicofficial.setOverrulesActionOnClick(true);
		bddownpicofficial.setUnclickedColor(reflabel.getForeground());
		bddownpicofficial.setClickedColor(reflabel.getForeground());
		bddownpicofficial.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicofficial.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.official.title"));
		bddownpicofficial.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("accreditation.official.title"));
		bddownpicofficial.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				OfficialPhotoDownloader.downloadOfficialPhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicofficial);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpicofficial.setEnabled(false);
	    }
		
		JXHyperlink bddownpicpress = new JXHyperlink();
		bddownpicpress.setOverrulesActionOnClick(true);
		bddownpicpress.setUnclickedColor(reflabel.getForeground());
		bddownpicpress.setClickedColor(reflabel.getForeground());
		bddownpicpress.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicpress.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("press.title"));
		bddownpicpress.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("press.title"));
		bddownpicpress.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				DownloadPressPhotos.downloadAll();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicpress);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpicpress.setEnabled(false);
	    }
		
		JXHyperlink bddownpicclub = new JXHyperlink();
		bddownpicclub.setOverrulesActionOnClick(true);
		bddownpicclub.setUnclickedColor(reflabel.getForeground());
		bddownpicclub.setClickedColor(reflabel.getForeground());
		bddownpicclub.setIcon(new ImageIcon("images/usericon.png"));
		bddownpicclub.setText(Translator.translate("photo.online.download") +  " - " + Translator.translate("registration.regind.club"));
		bddownpicclub.setToolTipText(Translator.translate("photo.online.download") +  " - " + Translator.translate("registration.regind.club"));
		bddownpicclub.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				ClubPhotoDownloader.downloadClubPhotos();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		tpdownpic.add(bddownpicclub);
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			bddownpicclub.setEnabled(false);
	    }
				
		localPhotoBox = new JCheckBox(Translator.translate("download.photo.option.has.local"));
		// The checkbox starts ticked only when the stored setting is exactly "true"; any other
		// value leaves it unticked.
		if(AppSettings.getSetDownloadPhotoIfHasLocalPhoto().equals("true")) {
			localPhotoBox.setSelected(true);
		}else {
			localPhotoBox.setSelected(false);
		}
		localPhotoBox.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				//save selection
				if(localPhotoBox.isSelected()) {
					// Each toggle writes the new state as "true" or "false" and saves the settings
					// at once, so the choice survives a restart.
					AppSettings.setSetDownloadPhotoIfHasLocalPhoto("true");
				}else {
					AppSettings.setSetDownloadPhotoIfHasLocalPhoto("false");
				}
				AppSettings.saveSettings();
			}
		});
		tpdownpic.add(localPhotoBox);
		// In integrated mode or with an event UUID the checkbox can still be seen, but it cannot
		// change the setting.
		if(MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")){
			localPhotoBox.setEnabled(false);
	    }
		
		taskPanes.add(tpdownpic);
		
		// Online downloads
		JXTaskPane tpdownloads = new JXTaskPane();
		tpdownloads.setTitle("Online Downloads Section");
		tpdownloads.setSpecial(false);
		tpdownloads.setCollapsed(false);
		// Uses a plain JButton instead of a hyperlink, and it has no enable check, so it stays
		// usable in every database mode.
		JButton bdownloads = new JButton();
		bdownloads.setIcon(new ImageIcon("images/upload_to_setonline.png"));
		bdownloads.setText("Upload document to the Online Event Download section");
		bdownloads.setToolTipText("Upload document to the Online Event Download section");
		bdownloads.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// FileUploader2 handles both picking the file and uploading it, so this handler
				// only forwards the click.
				FileUploader2.chooseAndUpload();
			}
		});
		tpdownloads.add(bdownloads);
		taskPanes.add(tpdownloads);
	}
}
