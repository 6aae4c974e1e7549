/*
 * A Swing task pane that shows the accreditation settings and edits them in place, writing every
 * change straight back to AppSettings. Each checkbox starts from a stored string and compares it
 * with "true" (the short-name box compares with "shortname"). On every click it writes the new
 * value and calls AppSettings.saveSettings at once, so there is no separate apply step. Some boxes
 * are coupled through doClick, so one click can fire another box's listener and save twice. The
 * template and card-face fields change only through the shared MainFrame file chooser or a reset
 * button. A CSV chooser opens an AccreditationFrame for single-card printing.
 */
package org.belrerio.set.taskpanes;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.an.accreditation.AccreditationFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.urls.UrlListPanel;

/**
 * A collapsible pane whose whole content is built once by the constructor; the child panels are
 * added top to bottom in the order of the add calls at the end of buildUi.
 */
public class AccreditationSettingsPanel extends JXTaskPane{

	private static final long serialVersionUID = 7943843465802305323L;
	
	private String title;
	/**
	 * Checkboxes are held in fields rather than locals because some listeners read or click a
	 * sibling box. Those listeners run only after buildUi has assigned every field, so the order
	 * of creation below does not matter for them.
	 */
	private JCheckBox loadComPicCheck;
	private JCheckBox onlineIfNoLocalCheck;
	private JCheckBox generateQrCheck;
	private JCheckBox askAccessAreasCheck;
	private JCheckBox showAccessAreasCheck;
	private JCheckBox showBackImgCheck;
	private JCheckBox shortNameCheck;
	/**
	 * Read-only path fields that mirror the stored file settings; they are filled from AppSettings
	 * once and afterwards only by the search and reset buttons.
	 */
	private JTextField frontFaceField;
	private JTextField backFaceField;
	private JTextField templateField;
	private JCheckBox showTeamNameCheck;
	private JCheckBox hideNationCheck;
	private JCheckBox printPdfCheck;
	private JCheckBox showCategoryTimeCheck;
	
	
	/**
	 * The title argument is stored, but the pane heading is set from translated keys in buildUi.
	 */
	public AccreditationSettingsPanel(String title){
		this.title = title;
		buildUi();
	}
	
	/**
	 * Creates each control, loads its state from AppSettings, attaches a listener that saves on
	 * change, and finally lays everything out in grouped panels.
	 */
	private void buildUi(){
		
		// The heading is two translated keys joined by a space, so it follows the current language
		// and not the constructor argument.
		setTitle(Translator.translate("accreditation") + " " + Translator.translate("system.settings"));
		setSpecial(false);
		setCollapsed(false);
		
		JLabel emptyLabel = new JLabel();

		
		loadComPicCheck = new JCheckBox();
		loadComPicCheck.setText(Translator.translate("accreditation.search.comppic.load"));
		// Any stored value other than the exact string "true" (for example "TRUE" or "yes") leaves
		// the box unchecked.
		if (AppSettings.getSetAccreditationShowPictures().equals("true")){
			loadComPicCheck.setSelected(true);
		}
		else {
			loadComPicCheck.setSelected(false);
		}
		// Each listener reads isSelected after Swing has already toggled the box, so the value
		// written is the box's new state.
		loadComPicCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (loadComPicCheck.isSelected()){
					AppSettings.setSetAccreditationShowPictures("true");
				}
				else{
					AppSettings.setSetAccreditationShowPictures("false");
					// online download depends on loading pictures at all
					if (onlineIfNoLocalCheck.isEnabled() && onlineIfNoLocalCheck.isSelected()){
						onlineIfNoLocalCheck.doClick();
					}
				}
				AppSettings.saveSettings();
			}	
		});
		
		onlineIfNoLocalCheck = new JCheckBox();
		onlineIfNoLocalCheck.setText(Translator.translate("photo.download.online.ifnolocal"));
		if (AppSettings.getSetOnlineDownloadPictures().equals("true")){
			onlineIfNoLocalCheck.setSelected(true);
		}
		else{
			onlineIfNoLocalCheck.setSelected(false);
		}
		// Linked to loadComPicCheck in both directions: checking this box forces picture loading
		// on, and unchecking picture loading forces this box off. The isSelected guards mean each
		// forced click happens at most once, so the two listeners cannot loop.
		onlineIfNoLocalCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (onlineIfNoLocalCheck.isSelected()){
					AppSettings.setSetOnlineDownloadPictures("true");
					// Example: with pictures off, checking this box clicks loadComPicCheck. That
					// listener saves "true" for pictures and takes its selected branch, so it does
					// not click back.
					if (!loadComPicCheck.isSelected()){
						loadComPicCheck.doClick();
					}
				}
				else{
					AppSettings.setSetOnlineDownloadPictures("false");
				}
				AppSettings.saveSettings();
			}	
		});
	
		// The online option can only be toggled while the main frame's database mode is exactly
		// "online"; otherwise it stays visible with its stored state but cannot be changed.
		if (!MainFrame.getInstance().getDbMode().equals("online")){
			onlineIfNoLocalCheck.setEnabled(false);
		}
		
		
		generateQrCheck = new JCheckBox();
		generateQrCheck.setText(Translator.translate("accreditation.generate.qrcode"));
		if (AppSettings.getQrCode().equals("true")){
			generateQrCheck.setSelected(true);
		}
		else{
			generateQrCheck.setSelected(false);
		}
		generateQrCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (generateQrCheck.isSelected()){
					AppSettings.setQrCode("true");
				}
				else{
					AppSettings.setQrCode("false");
				}
				AppSettings.saveSettings();
			}	
		});
		
		
		askAccessAreasCheck = new JCheckBox();
		askAccessAreasCheck.setText(Translator.translate("accreditation.askaccessareas"));
		if (AppSettings.getAskAccessAreas().equals("true")){
			askAccessAreasCheck.setSelected(true);
		}
		else{
			askAccessAreasCheck.setSelected(false);
		}
		askAccessAreasCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (askAccessAreasCheck.isSelected()){
					AppSettings.setAskAccessAreas("true");
				}
				else{
					AppSettings.setAskAccessAreas("false");
				}
				AppSettings.saveSettings();
			}	
		});
		
		showAccessAreasCheck = new JCheckBox();
		showAccessAreasCheck.setText(Translator.translate("accessareas.show.on.accreditation"));
		if (AppSettings.getAccessAreaActivated().equals("true")){
			showAccessAreasCheck.setSelected(true);
		}
		else{
			showAccessAreasCheck.setSelected(false);
		}
		showAccessAreasCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (showAccessAreasCheck.isSelected()){
					AppSettings.setAccessAreaActivated("true");
				}
				else{
					AppSettings.setAccessAreaActivated("false");
				}
				AppSettings.saveSettings();
			}	
		});
		
		showBackImgCheck = new JCheckBox();
		showBackImgCheck.setText(Translator.translate("accreditation.show.backimg"));
		if (AppSettings.getAccreditationBackFaceLegend().equals("true")){
			showBackImgCheck.setSelected(true);
		}
		else{
			showBackImgCheck.setSelected(false);
		}
		showBackImgCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (showBackImgCheck.isSelected()){
					AppSettings.setAccreditationBackFaceLegend("true");
				}
				else{
					AppSettings.setAccreditationBackFaceLegend("false");
				}
				AppSettings.saveSettings();
			}	
		});
		
		
		// Unlike the other boxes, this one maps to a two-valued view mode, "shortname" or "full",
		// not to "true"/"false".
		shortNameCheck = new JCheckBox(Translator.translate("accessareas.useshortname"));
		// Any stored mode other than "shortname", including "full", shows the box unchecked.
		shortNameCheck.setSelected(AppSettings.getAccessAreaViewMode().equals("shortname"));
		shortNameCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (shortNameCheck.isSelected()){
					AppSettings.setAccessAreaViewMode("shortname");
					// short names only make sense when access areas are shown
					if (!showAccessAreasCheck.isSelected()){
						showAccessAreasCheck.doClick();
					}
				}
				else{
					AppSettings.setAccessAreaViewMode("full");
				}
				AppSettings.saveSettings();
			}	
		});
		
		
		
		// Not editable, so the stored template path can only come from the chooser below or be
		// cleared by the reset button.
		templateField = new JTextField(20);
		templateField.setEditable(false);
		templateField.setText(AppSettings.getParticipantsCardTemplates());
		
		JButton bpctemplatelogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpctemplatelogosearch.setIcon(new ImageIcon("images/zoom.gif"));	
		bpctemplatelogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The file chooser is one instance owned by MainFrame and shared by other buttons.
				// Every handler therefore resets the selection mode, title, dialog type,
				// multi-selection, filters and start folder instead of relying on what the last
				// user left behind.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// A relative path, resolved against the process working directory.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations"));
				// Removes whatever filter is currently selected before adding this one, so
				// repeated clicks do not pile up identical filters in the chooser's list.
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getFileFilter());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter(){

					@Override
					public boolean accept(File f) {
						// Directories are accepted so the user can still navigate. Lower-casing
						// the name makes the match case-insensitive, for example "Card.PRPT" is
						// listed.
						if (f.getName().toLowerCase().endsWith(".prpt") || f.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "PRPT Template";
					}
					
				});
				// A new, unshown JFrame is passed as the dialog parent. Cancel or close returns
				// something other than APPROVE_OPTION and leaves the field and setting unchanged.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame())
						== JFileChooser.APPROVE_OPTION) {
					String filename;
					try {
						// Backslashes become forward slashes, so a Windows pick like
						// C:\cards\team.prpt is stored as C:/cards/team.prpt.
						filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						templateField.setText(filename);
						// The setting is taken back from the field and trimmed, so the stored
						// value is exactly what the field shows, minus surrounding spaces.
						AppSettings.setParticipantsCardTemplates(templateField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		JButton bpctemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpctemplatereset.setIcon(new ImageIcon("images/delete.png"));	
		bpctemplatereset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Clearing stores an empty string. The field is emptied only after saving, so
					// if saving throws it still shows the previous path.
					AppSettings.setParticipantsCardTemplates("");
					AppSettings.saveSettings();
					templateField.setText("");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		JPanel ppctemplate = new JPanel();
		ppctemplate.add(new JLabel(Translator.translate("accreditation.template")));
		ppctemplate.add(templateField);
		ppctemplate.add(bpctemplatelogosearch);
		ppctemplate.add(bpctemplatereset);
		
		
		
		frontFaceField = new JTextField(20);
		frontFaceField.setEditable(false);
		// Same search-and-reset pattern as the template row, but for the front-face background
		// image and its own start folder.
		frontFaceField.setText(AppSettings.getAccreditationBackground());
		
		JButton bpcbgimglogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpcbgimglogosearch.setIcon(new ImageIcon("images/zoom.gif"));	
		bpcbgimglogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations/frontface"));
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getFileFilter());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter(){

					@Override
					public boolean accept(File f) {
						// Accepts .jpg, .jpeg, .gif and .png in any letter case, plus directories
						// for navigation.
						if (f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif") ||
								f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpeg") || f.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "Image Files";
					}
					
				});
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame())
						== JFileChooser.APPROVE_OPTION) {
					String filename;
					try {
						filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						frontFaceField.setText(filename);
						AppSettings.setAccreditationBackground(frontFaceField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		JButton bpcbgimgreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpcbgimgreset.setIcon(new ImageIcon("images/delete.png"));
		bpcbgimgreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					AppSettings.setAccreditationBackground("");
					AppSettings.saveSettings();
					frontFaceField.setText("");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		JPanel ppcbgimg = new JPanel();
		ppcbgimg.add(new JLabel(Translator.translate("accreditation.frontface")));
		ppcbgimg.add(frontFaceField);
		ppcbgimg.add(bpcbgimglogosearch);
		ppcbgimg.add(bpcbgimgreset);
		
		
		
		backFaceField = new JTextField(20);
		backFaceField.setEditable(false);
		// Back-face image row, mirroring the front-face row with its own setting and start folder.
		backFaceField.setText(AppSettings.getAccreditationBackFace());
		
		JButton bpcbackimglogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpcbackimglogosearch.setIcon(new ImageIcon("images/zoom.gif"));	
		bpcbackimglogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations/backface"));
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getFileFilter());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter(){

					@Override
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif") ||
								f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpeg") || f.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "Image Files";
					}
					
				});
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame())
						== JFileChooser.APPROVE_OPTION) {
					String filename;
					try {
						filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						backFaceField.setText(filename);
						AppSettings.setAccreditationBackFace(backFaceField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		JButton bpcbackimgreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpcbackimgreset.setIcon(new ImageIcon("images/delete.png"));	
		bpcbackimgreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					AppSettings.setAccreditationBackFace("");
					AppSettings.saveSettings();
					// Cleared after the save for the same reason as the other reset buttons.
					backFaceField.setText("");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		JPanel ppcbackimg = new JPanel();
		ppcbackimg.add(new JLabel(Translator.translate("accreditation.backface")));
		ppcbackimg.add(backFaceField);
		ppcbackimg.add(bpcbackimglogosearch);
		ppcbackimg.add(bpcbackimgreset);
		

		JPanel pacphoto = new JPanel();
		// One row of two cells: picture loading on the left and online download on the right.
		pacphoto.setLayout(new GridLayout(1,2));
		// The translated "general.photo" text gets its first character upper-cased, so "photo"
		// becomes "Photo". Font style 1 is Font.BOLD.
		pacphoto.setBorder(new javax.swing.border.TitledBorder(null,
				 Character.toUpperCase(Translator.translate("general.photo").charAt(0))
				 + Translator.translate("general.photo").substring(1), 
				 javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				 javax.swing.border.TitledBorder.DEFAULT_POSITION,
				 new java.awt.Font("Dialog", 1, 10)));
		pacphoto.add(loadComPicCheck);
		pacphoto.add(onlineIfNoLocalCheck);
		
		add(pacphoto);
		
		
        JPanel pudp = new JPanel();
        pudp.setBorder(new javax.swing.border.TitledBorder(null, 
        		Translator.translate("If no LOCAL or ONLINE photo, search the following local URLs for photos"), 
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 10))); 
		pudp.setLayout(new BorderLayout());
		// The URL list editor fills the whole bordered panel through BorderLayout.CENTER.
		pudp.add(new UrlListPanel(), BorderLayout.CENTER);
        add(pudp);
		
		
		JPanel paccsett = new JPanel();
		// Four access-area checkboxes fill the 2x2 grid row by row: show and back image on top,
		// short name and ask below.
		paccsett.setLayout(new GridLayout(2,2));
		paccsett.setBorder(new javax.swing.border.TitledBorder(null,
				 Translator.translate("accreditation.accessareas"), 
				 javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				 javax.swing.border.TitledBorder.DEFAULT_POSITION,
				 new java.awt.Font("Dialog", 1, 10)));
		paccsett.add(showAccessAreasCheck);
		paccsett.add(showBackImgCheck);
		paccsett.add(shortNameCheck);
		paccsett.add(askAccessAreasCheck);
		
		
		JPanel paccsettothers = new JPanel();
		// With three rows fixed, GridLayout works out two columns for the five boxes added below.
		// They fill row by row and leave the last cell empty.
		paccsettothers.setLayout(new GridLayout(3,2));
		paccsettothers.setBorder(new javax.swing.border.TitledBorder(null,
				 Translator.translate("setting.other.head"), 
				 javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				 javax.swing.border.TitledBorder.DEFAULT_POSITION,
				 new java.awt.Font("Dialog", 1, 10)));
		// generateQrCheck was created earlier; the remaining boxes of this group are created and
		// added inline below.
		paccsettothers.add(generateQrCheck);
		
		showTeamNameCheck = new JCheckBox();
		showTeamNameCheck.setText(Translator.translate("accreditation.show.entry.teamname"));
		if (AppSettings.getSetAccreditationShowTeamName().equals("true")){
			showTeamNameCheck.setSelected(true);
		}
		else{
			showTeamNameCheck.setSelected(false);
		}
		showTeamNameCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (showTeamNameCheck.isSelected()){
					AppSettings.setSetAccreditationShowTeamName("true");
				}
				else{
					AppSettings.setSetAccreditationShowTeamName("false");
				}
				AppSettings.saveSettings();
			}	
		});
		paccsettothers.add(showTeamNameCheck);
		
		hideNationCheck = new JCheckBox();
		hideNationCheck.setText(Translator.translate("club.monitor.points.hide.nation"));
		if (AppSettings.getSetAccreditationHideCountry().equals("true")){
			hideNationCheck.setSelected(true);
		}
		else{
			hideNationCheck.setSelected(false);
		}
		hideNationCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (hideNationCheck.isSelected()){
					AppSettings.setSetAccreditationHideCountry("true");
				}
				else{
					AppSettings.setSetAccreditationHideCountry("false");
				}
				AppSettings.saveSettings();
			}	
		});
		paccsettothers.add(hideNationCheck);
		
		
		printPdfCheck = new JCheckBox();
		printPdfCheck.setText(Translator.translate("print.as.pdf"));
		if (AppSettings.getSetAccreditationPdfPrint().equals("true")){
			printPdfCheck.setSelected(true);
		}
		else{
			printPdfCheck.setSelected(false);
		}
		printPdfCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (printPdfCheck.isSelected()){
					AppSettings.setSetAccreditationPdfPrint("true");
				}
				else{
					AppSettings.setSetAccreditationPdfPrint("false");
				}
				AppSettings.saveSettings();
			}	
		});
		paccsettothers.add(printPdfCheck);
		
		

		showCategoryTimeCheck = new JCheckBox();
		// This label is a literal string and does not go through Translator like the others.
		showCategoryTimeCheck.setText("Show category time and area (if available)");
		if (AppSettings.getSetAccredShowTimeTatami().equals("true")){
			showCategoryTimeCheck.setSelected(true);
		}
		else{
			showCategoryTimeCheck.setSelected(false);
		}
		showCategoryTimeCheck.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (showCategoryTimeCheck.isSelected()){
					AppSettings.setSetAccredShowTimeTatami("true");
				}
				else{
					AppSettings.setSetAccredShowTimeTatami("false");
				}
				AppSettings.saveSettings();
			}	
		});
		paccsettothers.add(showCategoryTimeCheck);
		
		// The order of these add calls sets the vertical order in the pane: photo, URL list,
		// access areas, other options, then the three file rows.
		add(paccsett);
		add(paccsettothers);


		add(ppctemplate);
		add(ppcbgimg);
		add(ppcbackimg);
		

		// Bold caption above the CSV panel; it shares the 10-point Dialog font used by the titled
		// borders.
		JLabel lsingleacccards = new JLabel(Translator.translate("accrediation.print.single"));
		lsingleacccards.setFont(new java.awt.Font("Dialog", 1, 10));
		add(lsingleacccards);
		
		JButton bfromcsv = new JButton(Translator.translate("accreditation.from.csv"));
		bfromcsv.setIcon(new ImageIcon("images/sd.png"));
		bfromcsv.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// No start folder is set here, so the chooser opens wherever the shared instance
				// was last left, which may be a card-face folder.
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getFileFilter());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {

					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".csv")
								|| f.isDirectory())
							return true;
						else
							return false;
					}

					public String getDescription() {
						return "CSV Files";
					}
				});
				// The path is normalised to forward slashes as in the other choosers before it is
				// handed on.
				String filename;
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame())
						== JFileChooser.APPROVE_OPTION) {
					try {
						filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						// The frame gets the CSV path, ';' as the field separator and a translated
						// title. Nothing is stored in AppSettings, and any exception from it is
						// only printed.
						new AccreditationFrame(filename, ';', Translator.translate("accreditation.from.csv"));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		JPanel pcsv = new JPanel();
		pcsv.setBorder(new javax.swing.border.TitledBorder(null,
				 Translator.translate("accreditation.from.csv"), 
				 javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				 javax.swing.border.TitledBorder.DEFAULT_POSITION,
				 new java.awt.Font("Dialog", 1, 10)));
		pcsv.add(bfromcsv);
		add(pcsv);
		
		
	}
	
}
