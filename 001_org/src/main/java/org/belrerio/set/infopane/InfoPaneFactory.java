/*
 * Builds the read-only HTML info panes shown for the application's modes: a general pane, plus
 * fixed panes for the stage, registration and referee modes. Each factory method reads live state
 * from the MainFrame singleton: the selected sport index, the logo and role flags, the language
 * and the short app name. The general pane also reads the system mode from AppSettings. The method
 * concatenates this into one HTML string with file: image URLs and sets it on a new JEditorPane.
 * It then attaches two listeners: one makes any enclosing Dialog resizable, and one shows a hand
 * cursor and tooltip on hover and opens clicked links in the system browser. The methods share no
 * state, and each call returns a fresh pane. MainFrame.getInstance() must already return an
 * instance whose selected sport index is valid for AppConstants.SPORT_IMAGE_PATHS, SITE_HOSTS and
 * SPORT_NAMES.
 */
package org.belrerio.set.infopane;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.update.AboutDialog;

/**
 * Holds only static factory methods and keeps no instance state, so callers never need an
 * instance.
 */
public class InfoPaneFactory {
	
	/**
	 * Chooses the background image and one of three HTML layouts from MainFrame's flags, and
	 * labels the pane with the mode text derived from AppSettings.getSystemMode().
	 */
	public static JEditorPane createMainPane() {
		final JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType ("text/html");		
		// All image paths are relative, so they resolve against the process working directory; the
		// pane only finds its images when the program runs from the directory that contains the
		// images folder.
		File img = new File("images/sd_contour_transp_320_33.png");
		File bgimg = new File("images/bg-main.jpg");
		// The accreditation check below runs after this one, so it wins. For example, if both
		// isBundesligaLogo() and isAccreditationLogo() are true, the background ends up as
		// bg-main.jpg, not bgbigbl.jpg.
		if(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
			bgimg = new File("images/bgbigbl.jpg");
		}
		if(MainFrame.getInstance().isAccreditationLogo()) {
			bgimg = new File("images/bg-main.jpg");
		}
		
		File arrow = new File("images/arrow-right.png");
		// The selected sport index is used unchecked for three parallel arrays in this method; an
		// index outside any of them throws ArrayIndexOutOfBoundsException before any pane is
		// returned.
		File sportlogo = new File(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]);
		String sportlogopath = "";
		// The logo tag is only emitted when a path is configured and the file exists on disk;
		// otherwise sportlogopath stays empty and the heading shows just the sport name after the
		// slash. Unlike the other images, it uses the absolute path.
		if(!AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()].equals("") &&
		sportlogo.exists()) {
			sportlogopath = "<img src='file:" + sportlogo.getAbsolutePath() + "'>"; 
		}
				
		String colorstr = "#ffffff";
		// For "deutsch", the arrow link is rebuilt without text-decoration:none, so the German
		// arrow link may show an underline.
		String forumlinkpic = "<a style='color:" + colorstr + ";text-decoration:none;'  href='http://portal.example'>" +
				"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a>"; 
		if(MainFrame.getInstance().getLanguage().equals("deutsch")) {
			forumlinkpic = "<a style='color:" + colorstr + ";' href='http://portal.example'>" +
					"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a>";	
		}
		String forumlinktext = "<h2><a style='color:" + colorstr + ";text-decoration:none;'  href='http://portal.example'><b>user forum</b></a></h2>"; 
		if(MainFrame.getInstance().getLanguage().equals("deutsch")) {
			forumlinktext = "<h2><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'><b>user forum</b></a></h2>";	
		}
				
		String sportdatalink = "<a style='color:" + colorstr + ";' href='https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "'>" +
				"<b>" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "</b></a>"; 
		
		
		// The body tiles the background image. It gives white text from colorstr and falls back to
		// a white background colour, and every layout below starts with this tag.
		String bgstr = "<body background='file:" + bgimg.getPath() + "' style='background-color:#ffffff;background-repeat:repeat;color:" + colorstr + ";font-family: Arial, Helvetica,Sans Serif,Dialog'>";		
		// system mode codes: 0 administration, 2 registration, 1 stage, 4 referee
		String mode = "";
		// The mode checks are separate ifs rather than else-if, but at most one can match a single
		// string. Any code other than 0, 1, 2 or 4 leaves mode empty, so the heading ends with an
		// empty line after the sport name.
		if(AppSettings.getSystemMode().equals("0")) {
			mode = Translator.translate("administrationmode");
		}
		if(AppSettings.getSystemMode().equals("2")) {
			// The key is spelled "registratonmode" as it stands; it must match the translator's
			// key exactly, or this lookup differs from the other modes'.
			mode = Translator.translate("registratonmode");
		}
		if(AppSettings.getSystemMode().equals("1")) {
			mode = Translator.translate("stagemode");
		}
		if(AppSettings.getSystemMode().equals("4")) {
			mode = Translator.translate("refereemode");
			}
		String text = "";
		
		// The layouts are chosen in priority order. The rise logo wins first and shows only the
		// header. If neither the bundesliga logo nor the judge role is set, the full link grid is
		// shown. Otherwise the bundesliga/judge variant is used.
		if(MainFrame.getInstance().isRiseLogo()) {
			text = "<html>" + bgstr + 	
			"<div style='margin-top:10px'><table border='0px' cellpadding='1px'  width='100%'><tr>" + 
			"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" + 
			sportdatalink + "<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
			AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" + mode + "</h2></td></tr>" + 
			"</table></div>" +	
			"</body></html>";
		} else 
		if(!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			text = "<html>" + bgstr + 		
			"<div style='margin-top:5px'><table border='0px' cellpadding='5px'  width='100%'><tr>" + 
			"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" + 
			sportdatalink + "<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
			AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" + mode + "</h2></td></tr>" + 
			"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
			"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<b>news and updates</b></a></h2></td>" +
			"<td valign='center' width='50px' align='right'>" + forumlinkpic + "</td><td valign='center'>" + forumlinktext + "</td></tr>" + 
			
			"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
			"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<b>online documentation</b></a></h2></td>" +
			"<td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
			"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<b>changelog</b></a></h2></td></tr>" +
			
			"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
			"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
			"<b>video tutorials</b></a></h2></td>" +
				"<td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
				"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
				"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
				"<b>contact</b></a></h2></td></tr></table></div>" + 
			
			"<div style='margin-top:10px;'><table border='0px' cellpadding='5px'  width='100%'><tr >" +
			"<td align='center' style='font-size:9px;' height='100%'><b>License: " + LicenseUtils.getLicenseHolder() + "<br>" +
			AboutDialog.copyrightText() + "</b></td></tr></table></div>" + 	
			"</body></html>";
		} else {
			// Bundesliga/judge layout: the same header and footer, with rows reordered to
			// tutorials and contact first, then news with the forum pair, and changelog alone.
			// This layout has no online documentation link.
			text = "<html>" + bgstr + 		
					"<div style='margin-top:5px'><table border='0px' cellpadding='5px'  width='100%'><tr>" + 
					"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" + 
					sportdatalink + "<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
					AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" + mode + "</h2></td></tr>" + 
					"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
					"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<b>video tutorials</b></a></h2></td>" +
					"<td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
					"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<b>contact</b></a></h2></td></tr>" +
					"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
					"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<b>news and updates</b></a></h2></td>" +
					"<td valign='center' width='50px' align='right'>" + forumlinkpic + "</td><td valign='center'>" + forumlinktext + "</td></tr>" + 
					"<tr><td valign='center' align='right'><a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<img src='file:" + arrow.getPath() + "' border='0' align='middle'></a></td><td valign='center' align='left'><h2>" +
					"<a style='color:" + colorstr + ";text-decoration:none;' href='http://portal.example'>" +
					"<b>changelog</b></a></h2></td></tr>" +
				 
					"</table></div><div style='margin-top:10px;'><table border='0px' cellpadding='5px'  width='100%'><tr >" +
					"<td align='center' style='font-size:9px;' height='100%'><b>License: " + LicenseUtils.getLicenseHolder() + "<br>" +
					AboutDialog.copyrightText() + "</b></td></tr></table></div>" + 	
					"</body></html>";
		}
		// setContentType("text/html") was called earlier, so this text is parsed as HTML; setting
		// the text before the content type would show the raw markup.
		editorPane.setText(text);
		
		// Hierarchy events fire on every change to the pane's ancestry or showing state, not just
		// once. getWindowAncestor returns null before the pane is attached, and instanceof is
		// false for null, so nothing happens until the pane sits inside a Dialog. The isResizable
		// guard avoids calling setResizable again on later events.
		editorPane.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if( window instanceof Dialog ) {
					Dialog dialog = (Dialog)window;
					if(!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		
		// The cursor is set on the whole window ancestor rather than only the pane. The change is
		// deferred with invokeLater so it runs as a separate event-queue task after the hyperlink
		// event is handled. ENTERED and EXITED form a pair, so the cursor and tooltip are reset
		// when the pointer leaves a link.
		editorPane.addHyperlinkListener(
			new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								// The tooltip shows the full URL of the hovered link, so hovering
								// any arrow or label reveals its target.
								editorPane.setToolTipText(e.getURL().toExternalForm());
							}
						});
					} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
								// Passing null clears the tooltip, so no stale URL stays shown
								// after the pointer leaves the link.
								editorPane.setToolTipText(null);
							}
						});						
					} else if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						// Clicks open the URL in the platform's default browser. When Desktop is
						// unsupported, a click does nothing. Any exception from toURI or browse is
						// caught and dropped, so a failed launch gives the user no feedback.
						if (Desktop.isDesktopSupported()) {
							try {
								Desktop.getDesktop().browse(e.getURL().toURI());
							} catch (Exception e1) {
							}
						}
					}
				}
			}
		);
		
		return editorPane;
	}

	
	/**
	 * Builds a header-only pane for stage mode. It always uses bg-main.jpg and the "stagemode"
	 * label, ignoring AppSettings and MainFrame's logo and role flags, and attaches the same
	 * listeners as createMainPane.
	 */
	public static JEditorPane createStagePane() {
		final JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType ("text/html");
		String colorstr = "#ffffff";
		File img = new File("images/sd_contour_transp_320_33.png");
		File bgimg = new File("images/bg-main.jpg");
		
		// Same sport-logo rule as the general pane: the logo appears only for a non-empty
		// configured path that exists on disk, and the sport index must be in range for all three
		// arrays.
		File sportlogo = new File(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]);
		String sportlogopath = "";
		if(!AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()].equals("") &&
				sportlogo.exists()) {
			sportlogopath = "<img src='file:" + sportlogo.getAbsolutePath() + "'>"; 
		}
		String sportdatalink = "<a style='color:" + colorstr + ";' href='https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "'>" +
				"<b>" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "</b></a>"; 
		
		String bgstr = "<body background='file:" + bgimg.getPath() + "' style='background-color:#ffffff;background-repeat:repeat;color:" + colorstr + ";font-family: Arial, Helvetica,Sans Serif,Dialog'>";		
				
		// The markup matches the rise-logo header of createMainPane, except that the mode line is
		// fixed. The only link in it is the sport site.
		String text = "<html>" + bgstr + 	
			"<div style='margin-top:10px'><table border='0px' cellpadding='1px'  width='100%'><tr>" + 
			"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" + 
			sportdatalink +
			"<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
			AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" +
			Translator.translate("stagemode") + "</h2></td></tr></table></div>" +
			
			"</body></html>";
		
		editorPane.setText(text);
		
		// Same resize behaviour as the general pane: the first time the pane is inside a
		// non-resizable Dialog, that dialog becomes resizable.
		editorPane.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if( window instanceof Dialog ) {
					Dialog dialog = (Dialog)window;
					if(!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		
		// Same hover and click handling as the general pane; here it only ever fires for the sport
		// site link.
		editorPane.addHyperlinkListener(
			new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								editorPane.setToolTipText(e.getURL().toExternalForm());
							}
						});
					} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
								editorPane.setToolTipText(null);
							}
						});						
					} else if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						if (Desktop.isDesktopSupported()) {
							try {
								Desktop.getDesktop().browse(e.getURL().toURI());
							} catch (Exception e1) {
							}
						}
					}
				}
			}
		);
		
		return editorPane;
	}
	
	/**
	 * Same header-only pane as createStagePane, but labelled with the "registratonmode"
	 * translation. The key spelling must stay in step with the one used in createMainPane.
	 */
	public static JEditorPane createRegistrationPane() {
		final JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType ("text/html");
		String colorstr = "#ffffff";
		File img = new File("images/sd_contour_transp_320_33.png");
		File bgimg = new File("images/bg-main.jpg");
		
		File sportlogo = new File(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]);
		String sportlogopath = "";
		if(!AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()].equals("") &&
				sportlogo.exists()) {
			sportlogopath = "<img src='file:" + sportlogo.getAbsolutePath() + "'>"; 
		}
		String sportdatalink = "<a style='color:" + colorstr + ";' href='https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "'>" +
				"<b>" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "</b></a>"; 
		String bgstr = "<body background='file:" + bgimg.getPath() + "' style='background-color:#ffffff;background-repeat:repeat;color:" + colorstr + ";font-family: Arial, Helvetica,Sans Serif,Dialog'>";		
		String text = "<html>" + bgstr + 	
			"<div style='margin-top:10px'><table border='0px' cellpadding='1px'  width='100%'><tr>" + 
			"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" +
			sportdatalink + 
			"<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
			AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" +
			Translator.translate("registratonmode") + "</h2></td></tr></table></div>" +
			
			"</body></html>";
		
		editorPane.setText(text);
		// Makes an enclosing Dialog resizable, exactly as in the other factory methods.
		editorPane.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if( window instanceof Dialog ) {
					Dialog dialog = (Dialog)window;
					if(!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		
		// Hover shows the hand cursor and URL tooltip, and a click opens the sport site in the
		// browser, with failures silently ignored.
		editorPane.addHyperlinkListener(
			new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								editorPane.setToolTipText(e.getURL().toExternalForm());
							}
						});
					} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
								editorPane.setToolTipText(null);
							}
						});						
					} else if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						if (Desktop.isDesktopSupported()) {
							try {
								Desktop.getDesktop().browse(e.getURL().toURI());
							} catch (Exception e1) {
							}
						}
					}
				}
			}
		);
		
		return editorPane;
	}
	
	/**
	 * Same header-only pane again, labelled with the "refereemode" translation. Nothing here
	 * checks that the system mode is actually "4".
	 */
	public static JEditorPane createRefereePane() {
		final JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType ("text/html");
		File img = new File("images/sd_contour_transp_320_33.png");
		File bgimg = new File("images/bg-main.jpg");
		String colorstr = "#ffffff";
		
		File sportlogo = new File(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]);
		String sportlogopath = "";
		// A missing or unconfigured sport logo leaves only the sport name in the heading, as in
		// the other panes.
		if(!AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()].equals("") &&
				sportlogo.exists()) {
			sportlogopath = "<img src='file:" + sportlogo.getAbsolutePath() + "'>"; 
		}
		String sportdatalink = "<a style='color:" + colorstr + ";' href='https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "'>" +
				"<b>" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "</b></a>"; 		
		
		String bgstr = "<body background='file:" + bgimg.getPath() + "' style='background-color:#ffffff;background-repeat:repeat;color:" + colorstr + ";font-family: Arial, Helvetica,Sans Serif,Dialog'>";		
		String text = "<html>" + bgstr + 	
			"<div style='margin-top:10px'><table border='0px' cellpadding='1px'  width='100%'><tr>" + 
			"<td valign='center' align='center' colspan='4'><img src='file:" + img.getPath() + "'><br>" +
			sportdatalink + 
			"<br><h2>" + MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion + " / " + sportlogopath + " " +
			AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()] + "<br>" +
			Translator.translate("refereemode") + "</h2></td></tr></table></div>" +
			
			"</body></html>";
		
		editorPane.setText(text);
		// The Dialog resize and link handling repeat the other panes, so a change to that
		// behaviour has to be made in all four methods.
		editorPane.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if( window instanceof Dialog ) {
					Dialog dialog = (Dialog)window;
					if(!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		
		editorPane.addHyperlinkListener(
			new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								editorPane.setToolTipText(e.getURL().toExternalForm());
							}
						});
					} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
								editorPane.setToolTipText(null);
							}
						});						
					} else if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						if (Desktop.isDesktopSupported()) {
							try {
								Desktop.getDesktop().browse(e.getURL().toURI());
							} catch (Exception e1) {
							}
						}
					}
				}
			}
		);
		
		return editorPane;
	}
}
