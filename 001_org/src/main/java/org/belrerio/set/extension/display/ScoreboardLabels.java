/*
 * Builds the uppercase athlete text shown on scoreboard views, and relays clock reads and action
 * codes to whichever control panel the main window currently holds. The label builders join an
 * optional event number, a name formatted by AppSettings string flags, a club name and a country,
 * separated by a caller-given string or by HTML line breaks; two of them load the club and country
 * themselves through ClubQueries and NationDao. The clock and command methods take a type key,
 * pick the matching panel from the MainFrame singleton, and either read the clock of its small
 * display or call notifyListeners on its control with a numeric code. Every method is static and
 * the class keeps no fields, but the synchronized methods share the class lock, so clock reads,
 * starts, stops and commands run one at a time. Except in sendCommand, failures are swallowed:
 * label builders fall back to a single space and the clock methods to their starting value.
 */
package org.belrerio.set.extension.display;

import java.io.File;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * A holder of static helpers with no instance state. Its synchronized methods all lock on
 * ScoreboardLabels.class, so a slow panel call in one of them delays the others.
 */
public class ScoreboardLabels {

	/**
	 * Builds a one-line label from a club and country the caller has already loaded, joining the
	 * parts with trennstr. For example, with event numbers switched on, event number "7" and
	 * trennstr " / ", the text reads " 7 NAME / CLUB / COUNTRY", where NAME is the formatted and
	 * uppercased name. A null veraka or nataka only fails once its getter is reached, and is then
	 * caught below.
	 */
	public static String buildAthleteLabel(Athlete athaka, String trennstr, Club veraka, Country nataka, CategoryInfo cat) 
	{
		// The leading space is always part of the result. This same single space is returned both
		// for an unregistered athlete and after any exception, so callers cannot tell those two
		// cases apart.
		String akatext=" ";
		try {
			// Only athletes with a positive registration number get any text. Zero or a negative
			// number leaves the single space.
			if(athaka.getRegistrationNumber()>0){
				// Settings are compared as exact strings, so only "true" turns the number on;
				// "TRUE" or an empty value counts as off. An empty event number adds nothing, not
				// even its trailing space.
				if(AppSettings.getShowCompNumbers().equals("true") && !athaka.getEventNumber().equals("")  ){
					akatext=akatext+athaka.getEventNumber()+" ";
				}
				// namefull is kept in a local because the country check at the end compares
				// against it.
				String namefull=athaka.getName();
				// For team categories, where getTeam is "t", the name-order and short-name
				// settings are skipped and the name is shown as stored.
				if(cat.getTeam().equals("t")==false){
					// The order flag picks a first-name-first layout through the Athlete
					// formatters. The short-first-name flag then decides between the initial form
					// and the full form in each branch.
					if(AppSettings.getSetPpFirstNameLastName().equals("true")){
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(namefull)).toUpperCase();
						}else{
							// Only this branch overwrites namefull. In this case the country check
							// below compares the country against the reformatted name, not the raw
							// one.
							namefull=Athlete.formatFirstNameSurname(namefull);
							akatext=akatext+NameCleaner.cleanSpacedName(namefull).toUpperCase();
						}
					}else{
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(namefull)).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(namefull).toUpperCase();
						}
					}
				}else{
					akatext=akatext+NameCleaner.cleanSpacedName(namefull).toUpperCase();
				}
				// Hiding works the other way from the number switch: the club appears only when
				// the setting is exactly "false", so any other value, including an empty one,
				// hides it.
				if(AppSettings.getHideClubOnViews().equals("false")){
					// When the short-name flag is on, Club.extractClubShortName picks the club
					// text instead of the cut at "(" used in the else branch.
					if(AppSettings.getSetPpShowClubShortName().equals("true")){
						akatext=akatext+trennstr+NameCleaner.cleanSpacedName(Club.extractClubShortName(veraka.getName())).toUpperCase();
					}else{
						// The club name is cut at the first "(". A club name with no "(" is
						// shown whole.
						akatext=akatext+trennstr+NameCleaner.cleanSpacedName(veraka.getName().indexOf("(")<0 ? veraka.getName() : veraka.getName().substring(0, veraka.getName().indexOf("("))).toUpperCase();
					}
					
				}
				// Both country-hiding settings must be exactly "false" for the country to be
				// considered.
				if(AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false") ){
					// The country is left out when its description matches the name in upper case.
					// For example, a team stored as "Norway" with a nation description "NORWAY"
					// shows no second copy of that word.
					if( nataka.getDescription().toUpperCase().equals(namefull.toUpperCase())==false){
						akatext=akatext+trennstr+nataka.getDescription().toUpperCase();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as from a null argument or a setting getter, discards the partly
			// built text and returns the single space.
			return " ";
		}
		return akatext;
	}
	
	
	/**
	 * Like buildAthleteLabel, but it looks up the club and country itself from the athlete's club
	 * number. It also ignores the hide-club, short-club-name and hide-country settings: the club
	 * is always appended, and the country is appended unless it matches the name.
	 */
	public static String buildAthleteNameLine(Athlete athaka, String trennstr, CategoryInfo cat) 
	{
		String akatext=" ";
		try {
			// These empty defaults are replaced by the lookups for registered athletes only. For
			// others they are never read.
			Club veraka=new Club();
			Country nataka=new Country();
			if(athaka.getRegistrationNumber()>0){
					// The club lookup runs before any text is added, and the nation is then found
					// through the club's nation id. If either lookup throws, the method returns
					// the single space.
					veraka=ClubQueries.findClubByNumber(athaka.getClubNumber());
					nataka=NationDao.findNationById(veraka.getNationId());
				
				if(AppSettings.getShowCompNumbers().equals("true") && !athaka.getEventNumber().equals("")  ){
					akatext=akatext+athaka.getEventNumber()+" ";
				}
				
				if(cat.getTeam().equals("t")==false){
					if(AppSettings.getSetPpFirstNameLastName().equals("true")){
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athaka.getName())).toUpperCase();
						}
					}else{
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
						}
					}
				}else{
					akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
				}
				//Zeile 2 club
				akatext=akatext+NameCleaner.cleanUpperCase(trennstr+(veraka.getName().indexOf("(")<0 ? veraka.getName() : veraka.getName().substring(0, veraka.getName().indexOf("(")))).toUpperCase();
				// This check compares against the raw stored name, whatever name format was chosen
				// above.
				if( nataka.getDescription().toUpperCase().equals(athaka.getName().toUpperCase())==false){
					akatext=akatext+trennstr+nataka.getDescription().toUpperCase();
				}	
			}
		} catch (Exception e) {
		return " ";
		}
		return akatext;
	}
	
	/**
	 * Same text as buildAthleteNameLine, but with the club and country supplied by the caller, so
	 * no database lookup happens here.
	 */
	public static String buildAthleteLabelWithClub(Athlete athaka, String trennstr, Club veraka, Country nataka, CategoryInfo cat) 
	{
		String akatext=" ";
		try {
			if(athaka.getRegistrationNumber()>0){
				if(AppSettings.getShowCompNumbers().equals("true") && !athaka.getEventNumber().equals("")  ){
					akatext=akatext+athaka.getEventNumber()+" ";
				}
				if(cat.getTeam().equals("t")==false){
					if(AppSettings.getSetPpFirstNameLastName().equals("true")){
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athaka.getName())).toUpperCase();
						}
					}else{
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
						}
					}
				}else{
					akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
				}
				// The club name is cut at the first "("; a club name with none is shown whole. The
				// club is appended here whatever the hide-club setting says.
				akatext=akatext+NameCleaner.cleanUpperCase(trennstr+(veraka.getName().indexOf("(")<0 ? veraka.getName() : veraka.getName().substring(0, veraka.getName().indexOf("(")))).toUpperCase();
				// The hide-country settings are not consulted either; the only thing that drops
				// the country is a match with the raw athlete name.
				if( nataka.getDescription().toUpperCase().equals(athaka.getName().toUpperCase())==false){
					akatext=akatext+trennstr+nataka.getDescription().toUpperCase();
				}	
			}
		} catch (Exception e) {
		return " ";
		}
		return akatext;
	}
	
	
	/**
	 * Builds a centred HTML block for Swing-style labels, with the name, club, flag image and
	 * country on separate lines joined by "<br>". It loads the club and country itself, as
	 * buildAthleteNameLine does. An unregistered athlete still gets the HTML wrapper around a
	 * single space, while an exception returns a bare " " with no wrapper.
	 */
	public static String buildAthleteHtmlLabel(Athlete athaka, CategoryInfo cat) 
	{
		String akatext=" ";
		// The fallback from ShowFightWindow is used when the setting below cannot be parsed.
		int fontsize = ShowFightWindow.fallbackFontSize;
		try{
			// The winner-screen font size is scaled by 1.5 and truncated toward zero: "20" gives
			// 30 and "15" gives 22 (from 22.5). A non-numeric or missing value throws, the empty
			// catch ignores it, and the fallback stays in place.
			fontsize=(int)(Integer.parseInt(AppSettings.getSetWinnerScreenFontSize())*1.5);
		}catch (Exception e) {
		}
		
		try {
			Club veraka=new Club();
			Country nataka=new Country();
			if(athaka.getRegistrationNumber()>0){
					veraka=ClubQueries.findClubByNumber(athaka.getClubNumber());
					nataka=NationDao.findNationById(veraka.getNationId());
				
				if(AppSettings.getShowCompNumbers().equals("true") && !athaka.getEventNumber().equals("")  ){
					akatext=akatext+athaka.getEventNumber()+" ";
				}
				
				if(cat.getTeam().equals("t")==false){
					if(AppSettings.getSetPpFirstNameLastName().equals("true")){
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(athaka.getName())).toUpperCase();
						}
					}else{
						if(AppSettings.getSetViewShowShortFirstName().equals("true")){
							akatext=akatext+NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(athaka.getName())).toUpperCase();
						}else{
							akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
						}
					}
				}else{
					akatext=akatext+NameCleaner.cleanSpacedName(athaka.getName()).toUpperCase();
				}
				
				// Same club rules as the plain-text label, except that the separator is a line
				// break.
				if(AppSettings.getHideClubOnViews().equals("false")){
					if(AppSettings.getSetPpShowClubShortName().equals("true")){
						akatext=akatext+"<br>"+NameCleaner.cleanSpacedName(Club.extractClubShortName(veraka.getName())).toUpperCase();
					}else{
						// As in the plain-text labels, a club name with no "(" is shown whole.
						akatext=akatext+"<br>"+NameCleaner.cleanSpacedName(veraka.getName().indexOf("(")<0 ? veraka.getName() : veraka.getName().substring(0, veraka.getName().indexOf("("))).toUpperCase();
					}
					
				}
				
				if(AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false") ){
					// A country with a non-positive id gets no flag; its text line is still added
					// below.
					if(nataka.getId()>0){
						// The path is relative to the process working directory: for a short name
						// "ABC" it is images/flags/ABC.gif.
						File flagimg = new File("images/flags/" +nataka.getShortName() + ".gif");
						// A missing flag file is skipped silently, and the label goes on with the
						// country text.
						if(flagimg.exists()){
							// The flag is drawn twice as wide as it is high, using the scaled font
							// size. For example, a size of 30 gives width=60 height=30.
							akatext=akatext+"<br><img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="+(fontsize*2)+" height="+fontsize+">";
						}
					}
					
					// Unlike the plain labels, which drop the country when it matches the name,
					// this builder then shows the country's short name instead, so a country line
					// is always present once the hide settings allow it.
					if( nataka.getDescription().toUpperCase().equals(athaka.getName().toUpperCase())==false){
						akatext=akatext+"<br>"+nataka.getDescription().toUpperCase();
					}else{
						akatext=akatext+"<br>"+nataka.getShortName().toUpperCase();
					}
					
				}
				
			}
		} catch (Exception e) {
			return " ";
		}
		// The wrapper is added only on success; the catch above returns before reaching it.
		return "<html><p style=\" text-align: center;\">" + akatext + "</p></html>";
	}
	
	/**
	 * Returns the clock of the panel chosen by pptype, formatted by DateUtils.formatMinutesSeconds
	 * from the seconds value the clock reports. The checks are separate ifs, but since pptype
	 * equals at most one key, at most one of them runs. An unknown key, a panel that is not open,
	 * or any exception leaves the default "--:--". A null pptype also throws here and gives
	 * "--:--".
	 */
	public static synchronized String getClockText(String pptype ){
		String clock = "--:--" ;
		try{
			// The key does not always match the getter name: "wkf" and "is" use the Anz panels,
			// and "uww" uses getControlPanelFila.
			if(pptype.equals("wkf") && MainFrame.getInstance().getAnzControlPanel()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().getSecoundsactNormal());

			}
			if(pptype.equals("is") && MainFrame.getInstance().getAnzControlPanelIs()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getClock().getSecoundsactNormal());

			}
			if(pptype.equals("generic") && MainFrame.getInstance().getControlPanelGeneric()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().getSecoundsactNormal());

			}
			if(pptype.equals("itf") && MainFrame.getInstance().getControlPanelItf()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getClock().getSecoundsactNormal());
				
				
			}
			if(pptype.equals("itfps") && MainFrame.getInstance().getControlPanelItfps()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getClock().getSecoundsactNormal());

			}
			if(pptype.equals("uww") && MainFrame.getInstance().getControlPanelFila()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getClock().getSecoundsactNormal());
				

			}
			if(pptype.equals("wako") && MainFrame.getInstance().getControlPanelWako()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().getSecoundsactNormal());
				// For this panel, and for the wakolc, sanda and boxing panels below, a stopped
				// clock shows the text from getFormatedDateStringShortOtherClock instead of the
				// main clock's minutes and seconds.
				if(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().isRunningTrue()==false){
					clock= MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().getFormatedDateStringShortOtherClock();
				}
			}
			if(pptype.equals("ksisas") && MainFrame.getInstance().getControlPanelKsisas()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("kyokushin") && MainFrame.getInstance().getControlPanelKyokushin()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("wakolc") && MainFrame.getInstance().getControlPanelWakolc()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().getSecoundsactNormal());
				if(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().isRunningTrue()==false){
					clock= MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().getFormatedDateStringShortOtherClock();
				}
			}
			if(pptype.equals("bjj") && MainFrame.getInstance().getControlPanelBjj()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("judo") && MainFrame.getInstance().getControlPanelJudo()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			
			if(pptype.equals("jjfs") && MainFrame.getInstance().getControlPanelJjfs()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().getSecoundsactNormal());
				if(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().isRunningTrue()==false){
					clock= MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().getFormatedDateStringShortOtherClock();
				}
			}
			if(pptype.equals("contactjj") && MainFrame.getInstance().getControlPanelContactjj()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("boxing") && MainFrame.getInstance().getControlPanelBoxing()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().getSecoundsactNormal());
				if(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().isRunningTrue()==false){
					clock= MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().getFormatedDateStringShortOtherClock();
				}
			}
			if(pptype.equals("sambo") && MainFrame.getInstance().getControlPanelSambo()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
			if(pptype.equals("kurash") && MainFrame.getInstance().getControlPanelKurash()!=null){
				clock= DateUtils.formatMinutesSeconds(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getClock().getSecoundsactNormal());
			}
		}catch (Exception e) {
		}
		return clock;
	}
	
	
	/**
	 * Reports the clock state as a string: "clock" while the chosen panel's clock runs, otherwise
	 * "". An unknown key, a closed panel or an exception also give "", so a caller sees those the
	 * same as a stopped clock.
	 */
	public static synchronized String isClockRunning(String pptype ){
		// The else branches below reset to this same empty value, so a result of "" only ever
		// means "not running" or "not available".
		String running = "" ;
		try{
			if(pptype.equals("wkf") && MainFrame.getInstance().getAnzControlPanel()!=null){
				if(MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}

			}
			if(pptype.equals("is") && MainFrame.getInstance().getAnzControlPanelIs()!=null){
				if(MainFrame.getInstance().getAnzControlPanelIs().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}

			}
			if(pptype.equals("generic") && MainFrame.getInstance().getControlPanelGeneric()!=null){
				if(MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}

			}
			if(pptype.equals("itf") && MainFrame.getInstance().getControlPanelItf()!=null){
				
				if(MainFrame.getInstance().getControlPanelItf().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
				
			}
			if(pptype.equals("itfps") && MainFrame.getInstance().getControlPanelItfps()!=null){
				if(MainFrame.getInstance().getControlPanelItfps().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}

			}
			if(pptype.equals("uww") && MainFrame.getInstance().getControlPanelFila()!=null){
				if(MainFrame.getInstance().getControlPanelFila().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
				

			}
			if(pptype.equals("wako") && MainFrame.getInstance().getControlPanelWako()!=null){
				if(MainFrame.getInstance().getControlPanelWako().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("ksisas") && MainFrame.getInstance().getControlPanelKsisas()!=null){
				if(MainFrame.getInstance().getControlPanelKsisas().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("kyokushin") && MainFrame.getInstance().getControlPanelKyokushin()!=null){
				if(MainFrame.getInstance().getControlPanelKyokushin().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("wakolc") && MainFrame.getInstance().getControlPanelWakolc()!=null){
				if(MainFrame.getInstance().getControlPanelWakolc().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("bjj") && MainFrame.getInstance().getControlPanelBjj()!=null){
				if(MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("judo") && MainFrame.getInstance().getControlPanelJudo()!=null){
				if(MainFrame.getInstance().getControlPanelJudo().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			
			if(pptype.equals("jjfs") && MainFrame.getInstance().getControlPanelJjfs()!=null){
				if(MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				if(MainFrame.getInstance().getControlPanelSanda().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("contactjj") && MainFrame.getInstance().getControlPanelContactjj()!=null){
				if(MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("boxing") && MainFrame.getInstance().getControlPanelBoxing()!=null){
				if(MainFrame.getInstance().getControlPanelBoxing().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("sambo") && MainFrame.getInstance().getControlPanelSambo()!=null){
				if(MainFrame.getInstance().getControlPanelSambo().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				if(MainFrame.getInstance().getControlPanelKabaddi().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
			if(pptype.equals("kurash") && MainFrame.getInstance().getControlPanelKurash()!=null){
				if(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall().getClock().isRunningTrue()){
					running= "clock";
				}else{
					running= "";
				}
			}
		}catch (Exception e) {
		}
		return running;
	}
	
	
	/**
	 * Sends code 0 with an empty payload to the chosen panel's control listeners. The key-to-panel
	 * mapping is the same as in getClockText.
	 */
	public static synchronized String sendClockStop(String pptype ){
		// This value is never changed, so every call returns "--:--" whether or not a panel was
		// found or the call failed.
		String clock = "--:--" ;
		try{
			if(pptype.equals("wkf") && MainFrame.getInstance().getAnzControlPanel()!=null){
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("is") && MainFrame.getInstance().getAnzControlPanelIs()!=null){
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("generic") && MainFrame.getInstance().getControlPanelGeneric()!=null){
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("itf") && MainFrame.getInstance().getControlPanelItf()!=null){
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("itfps") && MainFrame.getInstance().getControlPanelItfps()!=null){
				MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("uww") && MainFrame.getInstance().getControlPanelFila()!=null){
				MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("wako") && MainFrame.getInstance().getControlPanelWako()!=null){
				MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("ksisas") && MainFrame.getInstance().getControlPanelKsisas()!=null){
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("kyokushin") && MainFrame.getInstance().getControlPanelKyokushin()!=null){
				MainFrame.getInstance().getControlPanelKyokushin().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("wakolc") && MainFrame.getInstance().getControlPanelWakolc()!=null){
				MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("bjj") && MainFrame.getInstance().getControlPanelBjj()!=null){
				MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("judo") && MainFrame.getInstance().getControlPanelJudo()!=null){
				MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("jjfs") && MainFrame.getInstance().getControlPanelJjfs()!=null){
				MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("contactjj") && MainFrame.getInstance().getControlPanelContactjj()!=null){
				MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("boxing") && MainFrame.getInstance().getControlPanelBoxing()!=null){
				MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("sambo") && MainFrame.getInstance().getControlPanelSambo()!=null){
				MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(0,"");
			}
			if(pptype.equals("kurash") && MainFrame.getInstance().getControlPanelKurash()!=null){
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(0,"");
			}
		}catch (Exception e) {
		}
		return clock;
	}
	
	
	/**
	 * Same dispatch as sendClockStop, but sends code 1 instead of 0. It likewise always returns
	 * "--:--".
	 */
	public static synchronized String sendClockStart(String pptype ){
		String clock = "--:--" ;
		try{
			if(pptype.equals("wkf") && MainFrame.getInstance().getAnzControlPanel()!=null){
				MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("is") && MainFrame.getInstance().getAnzControlPanelIs()!=null){
				MainFrame.getInstance().getAnzControlPanelIs().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("generic") && MainFrame.getInstance().getControlPanelGeneric()!=null){
				MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("itf") && MainFrame.getInstance().getControlPanelItf()!=null){
				MainFrame.getInstance().getControlPanelItf().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("itfps") && MainFrame.getInstance().getControlPanelItfps()!=null){
				MainFrame.getInstance().getControlPanelItfps().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("uww") && MainFrame.getInstance().getControlPanelFila()!=null){
				MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("wako") && MainFrame.getInstance().getControlPanelWako()!=null){
				MainFrame.getInstance().getControlPanelWako().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("ksisas") && MainFrame.getInstance().getControlPanelKsisas()!=null){
				MainFrame.getInstance().getControlPanelKsisas().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("kyokushin") && MainFrame.getInstance().getControlPanelKyokushin()!=null){
				MainFrame.getInstance().getControlPanelKyokushin().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("wakolc") && MainFrame.getInstance().getControlPanelWakolc()!=null){
				MainFrame.getInstance().getControlPanelWakolc().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("bjj") && MainFrame.getInstance().getControlPanelBjj()!=null){
				MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("judo") && MainFrame.getInstance().getControlPanelJudo()!=null){
				MainFrame.getInstance().getControlPanelJudo().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("jjfs") && MainFrame.getInstance().getControlPanelJjfs()!=null){
				MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("contactjj") && MainFrame.getInstance().getControlPanelContactjj()!=null){
				MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("boxing") && MainFrame.getInstance().getControlPanelBoxing()!=null){
				MainFrame.getInstance().getControlPanelBoxing().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("sambo") && MainFrame.getInstance().getControlPanelSambo()!=null){
				MainFrame.getInstance().getControlPanelSambo().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(1,"");
			}
			if(pptype.equals("kurash") && MainFrame.getInstance().getControlPanelKurash()!=null){
				MainFrame.getInstance().getControlPanelKurash().getAcontrol().notifyListeners(1,"");
			}
		}catch (Exception e) {
		}
		return clock;
	}
	
	/**
	 * Acts only for the "kabaddi" key. It sends three codes, one after another, in the fixed order
	 * 207, 218, 205; if one of them throws, the rest are not sent and the exception is ignored.
	 */
	public static synchronized String sendKabaddiEvents(String pptype ){
		// The return value is always this constant and carries no result.
		String clock = "--:--" ;
		try{
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(207,"");
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(218,"");
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(205,"");
			}
		}catch (Exception e) {
		}
		return clock;
	}
	
	/**
	 * Sends the single code 206 to the kabaddi panel, and only for the "kabaddi" key. It always
	 * returns "--:--".
	 */
	public static synchronized String sendKabaddiAction(String pptype ){
		String clock = "--:--" ;
		try{
			if(pptype.equals("kabaddi") && MainFrame.getInstance().getControlPanelKabaddi()!=null){
				MainFrame.getInstance().getControlPanelKabaddi().getAcontrol().notifyListeners(206,"");
			}
		}catch (Exception e) {
		}
		return clock;
	}
	
	/**
	 * Calls start10sectimer on the sanda panel, and only when pptype is "sanda" and that panel
	 * exists. Exceptions are swallowed.
	 */
	public static synchronized void startSandaTimer(String pptype ){
		try{
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				MainFrame.getInstance().getControlPanelSanda().start10sectimer();
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * The matching call to stop10sectimer, with the same key and panel checks.
	 */
	public static synchronized void stopSandaTimer(String pptype ){
		try{
			if(pptype.equals("sanda") && MainFrame.getInstance().getControlPanelSanda()!=null){
				MainFrame.getInstance().getControlPanelSanda().stop10sectimer();
			}
		}catch (Exception e) {
		}
	}

	/**
	 * A label that needs no category, so the name-order and short-name settings play no part.
	 * Spaces inside the name become "#", while the club and country use the same rules as
	 * buildAthleteLabel.
	 */
	public static String buildAthleteLabelSimple(Athlete athaka, String trennstr, Club veraka, Country nataka) 
	{
		String akatext=" ";
		try {
			if(athaka.getRegistrationNumber()>0){
				if(AppSettings.getShowCompNumbers().equals("true") && !athaka.getEventNumber().equals("")  ){
					akatext=akatext+athaka.getEventNumber()+" ";
				}
				String namefull=athaka.getName();
				// The replacement runs after cleanUpperCase, so every space that step leaves
				// becomes "#": for example, "ANNA MARIA" becomes "ANNA#MARIA". The leading space
				// of akatext and the spaces in trennstr are not touched.
				namefull= NameCleaner.cleanUpperCase(namefull).replace(" ", "#");
				akatext=akatext+namefull.toUpperCase();
				
				if(AppSettings.getHideClubOnViews().equals("false")){
					if(AppSettings.getSetPpShowClubShortName().equals("true")){
						akatext=akatext+trennstr+NameCleaner.cleanSpacedName(Club.extractClubShortName(veraka.getName())).toUpperCase();
					}else{
						// A club name with no "(" is shown whole.
						akatext=akatext+trennstr+NameCleaner.cleanSpacedName(veraka.getName().indexOf("(")<0 ? veraka.getName() : veraka.getName().substring(0, veraka.getName().indexOf("("))).toUpperCase();
					}
					
				}
				// Unlike the other builders, this one appends the country without comparing it to
				// the name.
				if(AppSettings.getPpHideCountryName().equals("false") && AppSettings.getSetHideCountryOnViews().equals("false") ){
						akatext=akatext+trennstr+nataka.getDescription().toUpperCase();
				}
			}
		} catch (Exception e) {
			return " ";
		}
		return akatext;
	}

	/**
	 * Maps a text command onto sanda panel action codes and does nothing when that panel is not
	 * open. This method has no try block, so an exception from a listener call reaches the caller.
	 * A null cmd is printed and then throws at the switch, and an unknown command matches no case
	 * and does nothing.
	 */
	public synchronized static void sendCommand(String cmd) {
		System.out.println("CMD "+cmd);
		if(MainFrame.getInstance().getControlPanelSanda() ==null ){
			return;
		}
		// each command fires the sanda panel's action code, some followed by a delayed follow-up action
		switch (cmd){
		// Each red and blue, plus and minus variant in this group sends its own code first, then
		// asks for a shared follow-up code through notifyListenersDelay with a delay argument of
		// 1000.
		case "wredplus" : 
			MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(132,"");
			MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(144,"",1000);
			break;
		case "wredminus":
			MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(133,"");
			MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(144,"",1000);	
			break;
			// The fo commands share follow-up 149, whether red or blue and plus or minus.
			case "foredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(128,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(149,"",1000);
				break;
			case "foredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(129,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(149,"",1000);
				break;
			// The "threes" and "fives" commands send a single code and have no delayed follow-up.
			case "fivesredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(266,"");
				break;
			case "fivesredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(267,"");
				break;
			case "threesblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(264,"");
				break;
			case "threesblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(265,"");
				break;
			case "fivesblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(268,"");
				break;
			case "fivesblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(269,"");
				break;
			// The four fd commands share follow-up 272, while the fdfirst commands below share
			// 273.
			case "fdredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(254,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(272,"",1000);
				break;
			case "fdredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(255,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(272,"",1000);
				break;
			case "fdblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(256,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(272,"",1000);
				break;
			case "fdblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(257,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(272,"",1000);
				break;
			case "fdfirstredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(258,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(273,"",1000);
				break;
			case "fdfirstredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(259,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(273,"",1000);
				break;
			case "fdfirstblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(260,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(273,"",1000);
				break;
			case "fdfirstblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(261,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(273,"",1000);
				break;
			case "threesredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(262,"");
				break;
			case "threesredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(263,"");
				break;
			// The ad commands, like threes and fives, send one code with no follow-up.
			case "adredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(180,"");
				break;
			case "adredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(181,"");
				break;
			case "adblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(182,"");
				break;
			case "adblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(183,"");
				break;
			// The four forc commands share follow-up 201.
			case "forcredplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(171,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(201,"",1000);
				break;
			case "forcredminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(172,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(201,"",1000);
				break;
			case "forcblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(173,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(201,"",1000);
				break;
			case "forcblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(174,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(201,"",1000);
				break;
			// The blue fo commands use the same follow-up, 149, as the red ones.
			case "foblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(130,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(149,"",1000);
				break;
			case "foblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(131,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(149,"",1000);
				break;
			// The blue w commands use the same follow-up, 144, as the red ones at the top of the
			// switch.
			case "wblueplus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(134,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(144,"",1000);
				break;	
			case "wblueminus":
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListeners(135,"");
				MainFrame.getInstance().getControlPanelSanda().getAcontrol().notifyListenersDelay(144,"",1000);
				break;

		}
		
	}

}
