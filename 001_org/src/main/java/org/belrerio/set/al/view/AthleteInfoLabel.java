/*
 * A Swing label inside a titled border that renders athlete details as HTML, either from a member
 * record with its club and country or from a queue participant. Each show method rebuilds the
 * whole text with translated captions, optionally puts a bold header on top and replaces the
 * border title. The other methods set raw HTML, blank the text or set the title alone.
 */
package org.belrerio.set.al.view;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.queue.Participant2;

public class AthleteInfoLabel extends JLabel {

	private static final long serialVersionUID = 917666966194344438L;
	
	/**
	 * Kept so later calls can change the title of the border installed in init.
	 */
	private TitledBorder titledBorder;
	
	public AthleteInfoLabel() {
		super();
		init();
	}
	
	private void init() {
		this.setText("");
		// Starts with an empty title on the look and feel's titled-border border; the null font
		// and colour leave the border's defaults in place.
		titledBorder = new TitledBorder(UIManager.getBorder("TitledBorder.border"), "", TitledBorder.LEADING, TitledBorder.TOP, null, null);		
		this.setBorder(titledBorder);
	}

	/**
	 * Club and nat are read for their name and code, so all three objects must be non-null; an
	 * empty or null bordertitle keeps the previous title.
	 */
	public void showAthlete(MemberRecord ath, Club club, Country nat, String header, String bordertitle) {
		String labeltext = "<html>";
		if(header!=null && !header.equals(""))
			labeltext += "<b>"+header+"</b><br><br>";
		labeltext += "<b>"+Translator.translate("wkf.id")+":</b> "+ath.getWkfId()+"<br>";
		labeltext += "<b>"+Translator.translate("general.name")+":</b> "+ath.getFirstName()+" "+ath.getLastName()+"<br>";
		labeltext += "<b>"+Translator.translate("maindata.name.birthday.simple")+":</b> "+ath.getBirthDate()+"<br>";
		labeltext += "<b>"+Translator.translate("registration.reging.sex")+":</b> "+ath.getGender()+"<br>";
		labeltext += "<b>"+Translator.translate("registration.regind.club")+"/"+Translator.translate("main.menu.draw.team")+":</b> "+club.getName()+"<br>";
		labeltext += "<b>"+Translator.translate("general.nation")+":</b> "+nat.getName()+" ("+nat.getCode()+")</html>";
		if(bordertitle!=null && !bordertitle.equals("")) {
			titledBorder.setTitle(bordertitle);
		}
		this.setText(labeltext);
		this.repaint();
	}
	
	public void showCompetitor(Participant2 participant, String header, String bordertitle ) {
		String labeltext = "<html>";
		if(header!=null && !header.equals(""))
			labeltext += "<b>"+header+"</b><br><br>";
		// Here the WKF id row shows the participant's int number, and the nation row shows only
		// the country code.
		labeltext += "<b>"+Translator.translate("wkf.id")+":</b> "+participant.getIntNumber()+"<br>";
		labeltext += "<b>"+Translator.translate("general.name")+":</b> "+participant.getFirstName()+" "+participant.getFamilyName()+"<br>";
		labeltext += "<b>"+Translator.translate("general.name")+" "+Translator.translate("general.native")+":</b> "+participant.getFirstNameNative()+" "+participant.getFamilyNameNative()+	"<br>";
		labeltext += "<b>"+Translator.translate("maindata.name.birthday.simple")+":</b> "+participant.getDateOfBirth()+"<br>";
		labeltext += "<b>"+Translator.translate("registration.reging.sex")+":</b> "+participant.getGender()+"<br>";
		labeltext += "<b>"+Translator.translate("general.national.federation")+":</b> "+participant.getNationalFederation()+"<br>";
		labeltext += "<b>"+Translator.translate("general.nation")+":</b> "+participant.getCodeCountry()+"</html>";
		if(bordertitle!=null && !bordertitle.equals("")) {
			titledBorder.setTitle(bordertitle);
		}
		this.setText(labeltext);
		this.repaint();		
	}
	
	public void setLabelHtml(String labeltext) {
		this.setText(labeltext);
		this.repaint();
	}	
	
	public void clear() {
		this.setText("");
		this.repaint();
	}
	
	/**
	 * Unlike the show methods, this sets the title even when it is null or empty.
	 */
	public void setBorderTitle(String bordertitle) {
		titledBorder.setTitle(bordertitle);
	}
}
