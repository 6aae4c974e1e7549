/*
 * A progress window that, once run, goes through the given club names in order, exports one PDF
 * per club that has an address in the club lookup, and then hands the collected results to
 * AccreditationMailSender through a SendLogPanel. The constructor builds four rows and shows the
 * window at once: a status label, an indeterminate progress bar, an "n from total" counter and a
 * Cancel button. The Cancel button and run share the stopRequested flag, and run checks that flag
 * before each club. The mode value picks which export each club gets. Mail goes out in a single
 * call after the loop ends, even after a cancel, and then the window is disposed and a finished
 * message is shown.
 */
package org.belrerio.set.certificate;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class MailProgressDialog extends JFrame implements Runnable {

	/** Serial Version UID */
	private static final long serialVersionUID = -5238518862734195043L;

	public static int MODE_FIRST = 0;
	public static int MODE_SECOND = 1;
	public static int MODE_THIRD = 2;

	private JProgressBar progressBar;
	private JLabel statusLabel;
	private JLabel countLabel;

	/**
	 * Total shown after "from" in the counter label; setTotal changes it, but the label only picks
	 * up the new value on the next setCount call.
	 */
	private int count;
	private String text;
	/**
	 * Set by the Cancel button and by run once its loop ends; run reads it only before each club,
	 * so a club whose export has already begun still finishes first.
	 */
	private boolean stopRequested;
	private String title;
	/**
	 * Chooses which export block run executes; only the values 37, 79, 82, 73, 74 and 75 lead to
	 * any export or mail.
	 */
	private int mode;

	private String[] clubs;
	/**
	 * Names that run walks in order; each one is also the key into the club address map, so a name
	 * missing from the map is logged with status 2 and not exported.
	 */
	private String[] clubNames;

	/**
	 * Builds and shows the window immediately, but no work starts until run is called; clubnames
	 * must be non-null, since run's loop reads its length.
	 */
	public MailProgressDialog(String title, String text, int count, int mode, String[] clubs, String[] clubnames) {

		this.stopRequested = false;

		this.title = title;
		this.text = text;
		this.count = count;
		this.mode = mode;
		this.clubs = clubs;
		this.clubNames = clubnames;

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 400 by 200 window: on a 1920 by 1080 screen it lands at x=760, y=440.
		this.setBounds((screenSize.width-400)/2, (screenSize.height-200)/2, 400, 200);

		Image img = getToolkit().getImage( Translator.translate("window.logo.small") );

		// Nothing in this class resets the wait cursor, so it stays for the window's whole life.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// wait until logo image is ready
		MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img,0);
	    try {
	         // Blocks the constructor until the icon has loaded; an interrupt is swallowed and the
	         // image is set in whatever state it has reached.
	         mt.waitForAll();
	    } catch(InterruptedException e){}

	    setIconImage(img);

		setTitle(this.title);

		this.buildLayout();

		// Closing the window only hides and disposes it; stopRequested is left unchanged.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				MailProgressDialog.this.setVisible(false);
				MailProgressDialog.this.dispose();
			}

		});

		this.setVisible(true);

	}

	private void buildLayout() {

		Container cp = getContentPane();

		// Four equal rows, top to bottom: status text, progress bar, counter and the Cancel button
		// panel.
		cp.setLayout(new GridLayout(4,1));

		statusLabel = new JLabel(this.text);
		cp.add(statusLabel);

		// No value is ever set on this bar; indeterminate mode makes it animate without one.
		this.progressBar = new JProgressBar( 0, 0, 100 );
		this.progressBar.setIndeterminate(true);
		cp.add(this.progressBar);

		// Starts at zero before any club is processed; with 12 clubs it reads 0, the translated
		// "general.from" word, then 12.
		this.countLabel = new JLabel("0 " + Translator.translate("general.from") + " " + this.count);
		cp.add(this.countLabel);

		JPanel panelBut = new JPanel();
		JButton button = new JButton(Translator.translate("event.button.cancel"));
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Only raises the flag and logs it; the running loop notices it at its next club,
				// and the window stays open until run finishes.
				stopRequested = true;
				MainFrame.getInstance().getLogger().info("Stop="+stopRequested);
			}

		});
		panelBut.add(button);
		cp.add(panelBut);

	}

	public void setStatus(String text) {
		statusLabel.setText(text);
		statusLabel.repaint();
	}

	public void setCount(int count) {
		// Writes the given position against the stored total, so setCount(3) with a total of 12
		// shows 3, the "from" word, then 12.
		countLabel.setText(count + " " + Translator.translate("general.from") + " " + this.count);
		countLabel.repaint();
	}

	public void setTotal(int count) {
		this.count = count;
	}

	public boolean isStopped() {
		return this.stopRequested;
	}

	public void setStopped(boolean stop) {
		// run sets this to true after its loop, so isStopped reads true once processing has ended,
		// whether it finished or was cancelled.
		this.stopRequested = stop;
	}

	@Override
	public void run() {
		// The four lists below stay index-aligned: each processed club gets exactly one name,
		// address, file path and status entry.
		toFront();
		ArrayList<String> clubname=new ArrayList<String>();
		ArrayList<String> clubemail=new ArrayList<String>();
		ArrayList<String> clubfile=new ArrayList<String>();
		// 0 marks a club whose export returned without an exception; 2 marks a club with no map
		// entry, an empty address, or a thrown exception.
		ArrayList<Integer> sendstatus=new ArrayList<Integer>();

		// each mode exports one certificate file per club and mails it to the club's address
		if(37==this.mode){

			// Looked up once per run; in each value, index 0 is the id used for the file name and
			// the export call, and index 1 is the address.
			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			// Stops early on cancel; clubs that are not reached get no entries at all, so the send
			// log lists only the clubs that were processed.
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				// The counter is 1-based: the first club shows 1.
				setCount(i+1);

				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						// This is the same path ParticipationTableModel writes for a club id; it
						// is recorded before the export call so the name, address and file lists
						// stay aligned even if the export throws.
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubCompetitorsById(clubemailnenner.get(this.clubNames[i]).get(0));
						// The status is appended only after the export returns, which is why the
						// catch always adds a status but adds address and file only when they are
						// missing.
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					// An export that threw has already recorded this club's address and file.
					if(clubemail.size()<clubname.size()){
						// For example, a map value with only one element throws at get(1) before
						// anything is added, so the blanks are filled in here.
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			// Every mode block ends with one send call, made only after all of its exports have
			// run.
			emailsender.send();
		}

		if(79==this.mode){
			// Modes 79 and 82 differ only in the result type they set on MainFrame before running
			// the same per-club results export.
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(1000000000);
			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				setCount(i+1);
				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubResults(clubemailnenner.get(this.clubNames[i]).get(0));
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					if(clubemail.size()<clubname.size()){
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			emailsender.send();
		}

		if(82==this.mode){
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(3);
			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				setCount(i+1);
				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubResults(clubemailnenner.get(this.clubNames[i]).get(0));
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					if(clubemail.size()<clubname.size()){
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			emailsender.send();
		}

		// Modes 73, 74 and 75 run the same staff export and differ only in the second argument
		// they pass: 2, 3 or 4.
		if(73==this.mode){

			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				setCount(i+1);

				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubStaffById(clubemailnenner.get(this.clubNames[i]).get(0),2);
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					if(clubemail.size()<clubname.size()){
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			emailsender.send();
		}

		if(74==this.mode){

			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				setCount(i+1);

				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubStaffById(clubemailnenner.get(this.clubNames[i]).get(0),3);
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					if(clubemail.size()<clubname.size()){
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			emailsender.send();
		}

		if(75==this.mode){

			HashMap<String, Vector<String>> clubemailnenner=ClubQueries.findNennerEmailsByClubName();
			for(int i=0;i<this.clubNames.length&&!this.isStopped();i++){
				setStatus(this.clubNames[i]);
				setCount(i+1);

				clubname.add(this.clubNames[i]);
				try{
				if(clubemailnenner.containsKey(this.clubNames[i])){
					if(!clubemailnenner.get(this.clubNames[i]).get(1).equals("")){
						clubemail.add(clubemailnenner.get(this.clubNames[i]).get(1));
						clubfile.add("temp/certificates_participation_club_" + clubemailnenner.get(this.clubNames[i]).get(0) + ".pdf");
						FileReport.exportClubStaffById(clubemailnenner.get(this.clubNames[i]).get(0),4);
						sendstatus.add(0);
					}else{
						clubemail.add("");
						clubfile.add("");
						sendstatus.add(2);
					}
				}else{
					clubemail.add("");
					clubfile.add("");
					sendstatus.add(2);
				}
				}catch(Exception e){
					if(clubemail.size()<clubname.size()){
						clubemail.add("");
						clubfile.add("");
					}
					sendstatus.add(2);
				}
			}
			if(!this.isStopped()){
				this.setStopped(true);
			}
			SendLogPanel sendLog=new SendLogPanel(clubname, clubemail, clubfile, sendstatus);
			AccreditationMailSender emailsender=new AccreditationMailSender(sendLog,Translator.translate("certificate.participants"));
			emailsender.send();
		}

		// Reached for every mode value, including values that match no block, so the finished
		// message also appears after a cancel.
		setVisible(false);
		dispose();

		new MessageDialog(Translator.translate("general.process.finished"));

	}

}
