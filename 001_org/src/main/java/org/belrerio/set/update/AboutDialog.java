package org.belrerio.set.update;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * About window showing version, license and credits.
 */
public class AboutDialog extends JFrame implements ActionListener {
	private static final long serialVersionUID = -769281623838165806L;
	public static String appVersion = "v 12.2.0 build 3 (2026-09-09 10:30 CET)";
	/**
	 * The surrounding spaces in the label widen the button.
	 */
	JButton okButton = new JButton("    Ok    ");
	JPanel headerPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	
	Image logoImage;

	/**
	 * Placed under the credits, beside the news caption, by the constructor.
	 */
	HyperlinkLabel newsLink = new HyperlinkLabel(" http://set.examplesoft.example ", "http://set.examplesoft.example");

	public AboutDialog() {
		// Binds the platform close-window shortcut so it closes this frame too.
		MacOsUtils.bindCloseWindowShortcut(this);
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1200 by 700 window; on a 1920 by 1080 screen the origin is (360, 190).
		setBounds((screenSize.width-1200)/2, (screenSize.height-700)/2, 1200, 700);

		BorderLayout bord  = new BorderLayout();
		cp.setLayout(bord);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// The tracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image; an interrupt is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		setIconImage(img);
		setTitle("About SET");

		setBackground(Color.LIGHT_GRAY);

		//Logo Bild einbinden
		JPanel pbild = new JPanel();
		JLabel bild = new JLabel();
		
		// The old logo is shown when the setting is the text "true" or the selected sport is not
		// karate; the newer logo appears only for karate with that setting off.
		if (AppSettings.getEskaMode().equals("true") || MainFrame.getInstance().getSelectedSportdart()!= AppConstants.SPORT_ID_KARATE) {
      bild.setIcon(new ImageIcon("images/wkvlogo-klein-old.png"));
		} else {
		  bild.setIcon(new ImageIcon("images/wkvlogo-klein.png"));
		}
		
		bild.setBorder(new BevelBorder(BevelBorder.LOWERED));
		pbild.add(bild);
		// With one row fixed, GridLayout adds a column for each component, so the version label
		// and the logo sit side by side.
		headerPanel.setLayout(new GridLayout(1, 1));
		JPanel panel11 = new JPanel();
		Font font = new Font("Dialog", Font.BOLD, 20);
		panel11.setLayout(new BorderLayout());
		JLabel lversion =new JLabel();
		lversion.setFont(font);
		lversion.setText(" SET " + appVersion);
		panel11.add(lversion, BorderLayout.CENTER);
		headerPanel.add(panel11);
	  headerPanel.add(pbild);
		cp.add(headerPanel, BorderLayout.NORTH);

		JTextArea ta = new JTextArea();
		ta.setEditable(false);

		// The html wrapper makes the JLabel honour the br tags as line breaks.
		String ltext = "<html>";
		if(
			MainFrame.getInstance().isSummitLogo()
		){
			ltext= ltext + "License: " + LicenseUtils.getLicenseHolder() + "<br><br>";
			ltext= ltext + "Copyright " + copyrightText()+". All rights reserved.<br>";
			ltext= ltext + "</html>";
		}else{
      ltext= ltext + "License: " + LicenseUtils.getLicenseHolder() + "<br><br>";
      ltext= ltext + "Copyright " + copyrightText()+". All rights reserved.<br>";
      ltext= ltext + "SET was designed, programmed and developed by examplesoft GmbH & Co KG<br>";
      ltext= ltext + "For questions and further informations:<br>";
      ltext= ltext + "Contact: support@examplesoft.example<br><br>";
      ltext= ltext + "</html>";
		}
        // The credits are appended only when isSummitLogo() is false; otherwise the scroll area
        // stays empty.
        if(
                        !MainFrame.getInstance().isSummitLogo()
        ){
		ta.append("Special thanks to:\n");
		ta.append("- Jonas Berger (Programming, Austria)\n");
		ta.append("- Felix Wagner (Functional Assistance, Austria)\n");
    ta.append("- Pablo Ruiz (Programming, Spain)\n");
    ta.append("- Ivan Horvat (Programming, Croatia)\n");
    ta.append("- Stefan Auer (Programming, Austria)\n");
    ta.append("- Lukas Winkler (Functional Feedback, Austria)\n");
    ta.append("- Pieter Claes (Adviser for the system logics, Belgium)\n");
    ta.append("- Mag. Herbert Lang (Functional Assistance, Austria)\n");
		ta.append("- Mag. Jan Erik Moser (Accounting, Austria)\n");
		ta.append("- DI Georg Huber (Technical Advisor, Austria)\n");
		ta.append("- Marek Novak (Development, Slovakia)\n");
    ta.append("- DI Florian Brunner (Development, Austria)\n");
    ta.append("- DI Werner Pichler (Development, Austria)\n");
    ta.append("- Dr. Anton Reiter (Legal Advice, Austria)\n");
		ta.append("- Max Hofer (Development, Testing and Functional Feedback, Austria)\n");
		ta.append("- Tim Gruber (Development, Austria)\n");
		ta.append("- Karl Steiner (Functional Assistance, Austria)\n");
		ta.append("- Markus Leitner (Documentation, Austria)\n");
		ta.append("- Tomas Dvorak (Translation, Documentation and Functional Feedback, Czech Republic)\n");
		ta.append("- Rene Fuchs (Development and Functional Feedback, Austria)\n");
		ta.append("- DI Bernhard Haas (Development and Functional Feedback, Austria)\n");
		ta.append("- DI Josef Mayr (Development, Testing and Functional Feedback, Austria)\n");
		ta.append("- Bram de Vries (Functional Feedback, Netherlands)\n");
		ta.append("- Dmitri Sokolov (Translation, Russian Federation)\n");
    ta.append("- Luc Fontaine (Functional Feedback, Switzerland)\n");
		ta.append("- Daan, Sample Federation Netherland (Functional Feedback, Netherlands)\n");
    ta.append("- Youssef Amrani (Functional Feedback, Germany)\n");
		ta.append("- Diego Rojas, Sample Federation Chile President (Functional Feedback, Chile)\n");
		ta.append("- Daan Visser, Sample Federation Netherlands President (Functional Feedback, Netherlands)\n");
        ta.append("- Rafael Souza, Presidente do Conselho FEXA (Translation, Brazil)\n");
    ta.append("- and many other...");
    }
		// Appending leaves the caret at the end, so resetting it keeps the scroll pane at the top
		// of the list.
		ta.setCaretPosition(0);

		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(new JLabel(ltext), BorderLayout.NORTH);
		centerPanel.add(new JScrollPane (ta), BorderLayout.CENTER);
		
		JPanel panel2_2 = new JPanel();
		panel2_2.add(new JLabel("For news and updates please visit:"));
		panel2_2.add(newsLink);
		centerPanel.add(panel2_2, BorderLayout.SOUTH);

        cp.add(centerPanel, BorderLayout.CENTER);

		okButton.addActionListener(this);
		buttonPanel.add(okButton);

		cp.add(buttonPanel, BorderLayout.SOUTH);

		// Closing from the title bar does the same as the Ok button.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent event){ 
				setVisible(false);
				dispose();
			};
		});
		setVisible(true);
	}

	/**
	 * Only the Ok button is registered on this listener, and the source check limits the action to
	 * it.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source.equals(okButton)) {
			setVisible(false);
			dispose();
		} 
	}

	public static int currentYear(){
		GregorianCalendar cal = new GregorianCalendar();
		return cal.get(Calendar.YEAR);
	}

	/**
	 * The flags are tested in a fixed order and the first true one picks the text, so a window
	 * with several flags set gets the earliest match. Each variant adds the current year, the
	 * current date and time from DateUtils and appVersion, rebuilt on every call.
	 */
	public static String copyrightText() {
	    if (MainFrame.getInstance().isAccreditationLogo()) {
	      return " ACCREDITATION (c)examplesoft GmbH & Co KG 2000-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ")  " + appVersion;
	    } else if (MainFrame.getInstance().isBrandedNone()) {
	      return "(c)Brightline 2000-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ") " + appVersion;
	    } else if (MainFrame.getInstance().isLeagueAccreditationLogo()) {
	      return "(c)Example League Accreditation 2016-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ") " + appVersion;
	    } else if (MainFrame.getInstance().isJudgeRole()) {
	      return "(c)Example Federation Accreditation 2016-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ") " + appVersion;
	    } else if (MainFrame.getInstance().isSummitLogo()) {
	        return "(c)Summit 2000-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ") " + appVersion;
	    } else if (MainFrame.getInstance().isApprovedBodyLogo()) {
			return "(c)examplesoft GmbH & Co KG 2000-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ") - EXAMPLE BODY APPROVED - " + appVersion;
		} else {
	      return "(c)examplesoft GmbH & Co KG 2000-" + currentYear() + " (" + DateUtils.currentDateTimeMinutes()+ ")  " + appVersion;
	    }
	}
}
