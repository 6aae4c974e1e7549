/*
 * Builds a collapsible Swing task pane of accreditation settings in which every control is loaded
 * from AppSettings when the pane is built and writes any change straight back, calling
 * AppSettings.saveSettings after each click instead of offering an apply step. Check boxes map to
 * the strings "true"/"false" (or "shortname"/"full"). The three path fields are read-only and
 * change only through the shared MainFrame file chooser or through a remove button that stores an
 * empty string. Some boxes are linked: turning one on or off clicks a related box through doClick,
 * so that box's own listener also runs and saves. All wiring happens once, in the constructor,
 * through buildLayout.
 */
package org.belrerio.set.accreditation3;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.urls.UrlListPanel;

public class AccreditationSettingsPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	private String title;
	/**
	 * Check boxes are fields rather than locals because the anonymous listeners read and click one
	 * another when events fire; the photo listener below reads onlineIfNoLocalCheck, which is only
	 * assigned further down in buildLayout, and this works because no event can fire before
	 * construction ends.
	 */
	private JCheckBox loadCompPicCheck;
	private JCheckBox onlineIfNoLocalCheck;
	private JCheckBox generateQrCodeCheck;
	private JCheckBox askAccessAreasCheck;
	private JCheckBox showAccessAreasCheck;
	private JCheckBox showBackImageCheck;
	private JCheckBox useShortNameCheck;
	/**
	 * The path fields only display stored settings; they are made non-editable below, so their
	 * text always matches what was last chosen or cleared.
	 */
	private JTextField frontFaceField;
	private JTextField backFaceField;
	private JTextField templateField;
	private JCheckBox hideNationCheck;
	private JCheckBox printAsPdfCheck;

	/**
	 * The whole UI is built here, so MainFrame's instance must already exist with a database mode
	 * set, because buildLayout queries it directly.
	 */
	public AccreditationSettingsPane(String title) {
		super();
		this.title = title;
		buildLayout();
	}

	private void buildLayout() {

		setTitle(Translator.translate("accreditation") + " " + Translator.translate("system.settings"));
		setSpecial(false);
		setCollapsed(false);

		JLabel ldownloadInfo = new JLabel();
		// ----------------- Photo Settings --------------------//
		loadCompPicCheck = new JCheckBox();
		loadCompPicCheck.setText(Translator.translate("accreditation.search.comppic.load"));
		// Each getter's result has equals called on it, so the stored value must be non-null;
		// anything other than exactly "true", such as "TRUE" or "", leaves the box unchecked.
		if (AppSettings.getSetAccreditationShowPictures().equals("true")) {
			loadCompPicCheck.setSelected(true);
		} else {
			loadCompPicCheck.setSelected(false);
		}
		// Unchecking photo loading also unchecks the online-download box, so that online download
		// is not left on while photo loading is off; the next listener applies the same link from
		// the other side.
		loadCompPicCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (loadCompPicCheck.isSelected()) {
					AppSettings.setSetAccreditationShowPictures("true");
				} else {
					AppSettings.setSetAccreditationShowPictures("false");
					// The click happens only when the online box is enabled and checked; its
					// listener then stores "false" and saves, so one user click here leads to
					// saveSettings running twice.
					if (onlineIfNoLocalCheck.isEnabled()) {
						if (onlineIfNoLocalCheck.isSelected()) {
							onlineIfNoLocalCheck.doClick();
						}
					}
				}
				AppSettings.saveSettings();
			}
		});

		onlineIfNoLocalCheck = new JCheckBox();
		onlineIfNoLocalCheck.setText(Translator.translate("photo.download.online.ifnolocal"));
		if (AppSettings.getSetOnlineDownloadPictures().equals("true")) {
			onlineIfNoLocalCheck.setSelected(true);
		} else {
			onlineIfNoLocalCheck.setSelected(false);
		}
		onlineIfNoLocalCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (onlineIfNoLocalCheck.isSelected()) {
					AppSettings.setSetOnlineDownloadPictures("true");
					// Checking online download forces photo loading on by clicking it; that
					// listener takes its "true" branch, which clicks nothing back, so the two
					// listeners cannot call each other in a loop.
					if (!loadCompPicCheck.isSelected()) {
						loadCompPicCheck.doClick();
					}
				} else {
					AppSettings.setSetOnlineDownloadPictures("false");
				}
				AppSettings.saveSettings();
			}
		});
		// In any database mode other than "online" the box is shown but disabled, while its
		// checked state still comes from the stored setting above.
		if (!MainFrame.getInstance().getDbMode().equals("online")) {
			onlineIfNoLocalCheck.setEnabled(false);
		}

		generateQrCodeCheck = new JCheckBox();
		generateQrCodeCheck.setText(Translator.translate("accreditation.generate.qrcode"));
		if (AppSettings.getQrCode().equals("true")) {
			generateQrCodeCheck.setSelected(true);
		} else {
			generateQrCodeCheck.setSelected(false);
		}
		generateQrCodeCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (generateQrCodeCheck.isSelected()) {
					AppSettings.setQrCode("true");
				} else {
					AppSettings.setQrCode("false");
				}
				AppSettings.saveSettings();
			}
		});
		
		askAccessAreasCheck = new JCheckBox();
		askAccessAreasCheck.setText(Translator.translate("accreditation.askaccessareas"));
		if (AppSettings.getAskAccessAreas().equals("true")) {
			askAccessAreasCheck.setSelected(true);
		} else {
			askAccessAreasCheck.setSelected(false);
		}
		askAccessAreasCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (askAccessAreasCheck.isSelected()) {
					AppSettings.setAskAccessAreas("true");
				} else {
					AppSettings.setAskAccessAreas("false");
				}
				AppSettings.saveSettings();
			}
		});
		
		showAccessAreasCheck = new JCheckBox();
		showAccessAreasCheck.setText(Translator.translate("accessareas.show.on.accreditation"));
		if (AppSettings.getAccessAreaActivated().equals("true")) {
			showAccessAreasCheck.setSelected(true);
		} else {
			showAccessAreasCheck.setSelected(false);
		}
		showAccessAreasCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showAccessAreasCheck.isSelected()) {
					AppSettings.setAccessAreaActivated("true");
				} else {
					AppSettings.setAccessAreaActivated("false");
				}
				AppSettings.saveSettings();
			}
		});
		
		showBackImageCheck = new JCheckBox();
		showBackImageCheck.setText(Translator.translate("accreditation.show.backimg"));
		if (AppSettings.getAccreditationBackFaceLegend().equals("true")) {
			showBackImageCheck.setSelected(true);
		} else {
			showBackImageCheck.setSelected(false);
		}
		showBackImageCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showBackImageCheck.isSelected()) {
					AppSettings.setAccreditationBackFaceLegend("true");
				} else {
					AppSettings.setAccreditationBackFaceLegend("false");
				}
				AppSettings.saveSettings();
			}
		});
		
		useShortNameCheck = new JCheckBox(Translator.translate("accessareas.useshortname"));
		// Selected only when the stored view mode is exactly "shortname"; any other stored value
		// shows unchecked, and unchecking always writes "full".
		useShortNameCheck.setSelected(AppSettings.getAccessAreaViewMode().equals("shortname"));
		useShortNameCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (useShortNameCheck.isSelected()) {
					AppSettings.setAccessAreaViewMode("shortname");
					// Choosing short names also switches the show-access-areas box on through
					// doClick, and that box's listener stores "true" and saves; unchecking short
					// names leaves the show box as it is.
					if (!showAccessAreasCheck.isSelected()) {
						showAccessAreasCheck.doClick();
					}
				} else {
					AppSettings.setAccessAreaViewMode("full");
				}
				AppSettings.saveSettings();
			}
		});

		templateField = new JTextField(20);
		// Read-only, so the template path changes only through the search and remove buttons
		// below.
		templateField.setEditable(false);
		templateField.setText(AppSettings.getParticipantsCardTemplates());
		JButton bpctemplatelogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpctemplatelogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bpctemplatelogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The chooser is shared through MainFrame, so each click sets every property it
				// needs, overriding whatever an earlier use left; mode 0 is
				// JFileChooser.FILES_ONLY and dialog type 0 is OPEN_DIALOG.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations"));
				// Starts in a directory given relative to the working directory and preselects
				// that directory itself, so a file picked in an earlier dialog is not offered
				// again.
				MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

				// A new filter replaces the chooser's current one on every click, and with the
				// accept-all filter turned off above it is the only filter offered.
				MainFrame.getInstance().getFileChooser().setFileFilter(new javax.swing.filechooser.FileFilter() {
					public boolean accept(File f) {
						// Directories pass so the user can navigate; the name is lowercased first,
						// so "Card.PRPT" is accepted as well as "card.prpt".
						if (f.getName().toLowerCase().endsWith(".prpt") || f.isDirectory()) {
							return true;
						}

						return false;
					}

					public String getDescription() {
						return "PRPT Template";
					}
				});

				// Zero is JFileChooser.APPROVE_OPTION; on cancel nothing is stored and the field
				// keeps its previous text.
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {
					try {
						// Backslashes become forward slashes, for example C:\reports\card.prpt is
						// shown and stored as C:/reports/card.prpt; the setting is then read back
						// from the field and trimmed.
						templateField.setText(
								MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
						AppSettings.setParticipantsCardTemplates(templateField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		JButton bpctemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpctemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bpctemplatereset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Remove stores an empty string rather than dropping the setting, and saves
					// before clearing the field, so if saving throws, the field keeps showing the
					// old path.
					AppSettings.setParticipantsCardTemplates("");
					AppSettings.saveSettings();
					templateField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel ppctemplate = new JPanel();
		ppctemplate.add(new JLabel(Translator.translate("accreditation.template")));
		ppctemplate.add(templateField);
		ppctemplate.add(bpctemplatelogosearch);
		ppctemplate.add(bpctemplatereset);

		// ------------------------------------------------------------

		frontFaceField = new JTextField(20);
		frontFaceField.setEditable(false);
		// Loaded from the background setting, which this panel labels as the front face.
		frontFaceField.setText(AppSettings.getAccreditationBackground());
		JButton bpcbgimglogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpcbgimglogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bpcbgimglogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// Same chooser steps as the template search, but starting in the front-face folder
				// and filtering for images.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations/frontface"));
				MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

				MainFrame.getInstance().getFileChooser().setFileFilter(new javax.swing.filechooser.FileFilter() {
					public boolean accept(File f) {
						// Accepts .jpg, .jpeg, .gif and .png in any letter case plus directories;
						// "Logo.JPEG" passes, "logo.bmp" does not.
						if (f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif")
								|| f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpeg")
								|| f.isDirectory()) {
							return true;
						}

						return false;
					}

					public String getDescription() {
						return "Image Files";
					}
				});

				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {
					try {
						frontFaceField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
								.replace('\\', '/'));
						// The normalized, trimmed path is stored as the accreditation background
						// and saved at once.
						AppSettings.setAccreditationBackground(frontFaceField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		JButton bpcbgimgreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpcbgimgreset.setIcon(new ImageIcon("images/delete.png"));
		bpcbgimgreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Clears the background setting and saves first, clearing the field only when
					// both calls return normally.
					AppSettings.setAccreditationBackground("");
					AppSettings.saveSettings();
					frontFaceField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel ppcbgimg = new JPanel();
		ppcbgimg.add(new JLabel(Translator.translate("accreditation.frontface")));
		ppcbgimg.add(frontFaceField);
		ppcbgimg.add(bpcbgimglogosearch);
		ppcbgimg.add(bpcbgimgreset);

		// ------------------------------------------------------------

		backFaceField = new JTextField(20);
		backFaceField.setEditable(false);
		// Loaded from the back-face setting, which is separate from the back-image legend flag set
		// by showBackImageCheck.
		backFaceField.setText(AppSettings.getAccreditationBackFace());
		JButton bpcbackimglogosearch = new JButton(Translator.translate("registration.regind.search"));
		bpcbackimglogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bpcbackimglogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// Same image chooser as the front face, starting in the back-face folder instead.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/accreditations/backface"));
				MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

				MainFrame.getInstance().getFileChooser().setFileFilter(new javax.swing.filechooser.FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif")
								|| f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpeg")
								|| f.isDirectory()) {
							return true;
						}

						return false;
					}

					public String getDescription() {
						return "Image Files";
					}
				});

				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {
					try {
						backFaceField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
								.replace('\\', '/'));
						// Stores the normalized, trimmed back-face path and saves immediately.
						AppSettings.setAccreditationBackFace(backFaceField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		JButton bpcbackimgreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bpcbackimgreset.setIcon(new ImageIcon("images/delete.png"));
		bpcbackimgreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Clears the back-face setting with the same save-then-clear order as the
					// other remove buttons.
					AppSettings.setAccreditationBackFace("");
					AppSettings.saveSettings();
					backFaceField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel ppcbackimg = new JPanel();
		ppcbackimg.add(new JLabel(Translator.translate("accreditation.backface")));
		ppcbackimg.add(backFaceField);
		ppcbackimg.add(bpcbackimglogosearch);
		ppcbackimg.add(bpcbackimgreset);

		// ------------------------------------------------------------

		JPanel pacphoto = new JPanel();
		// One row of two cells: photo loading on the left, online download on the right.
		pacphoto.setLayout(new GridLayout(1, 2));
		// Only the first character of the translated word is uppercased, so "photo" becomes
		// "Photo"; charAt(0) needs a non-empty translation. Font style 1 is Font.BOLD, as in the
		// other section borders.
		pacphoto.setBorder(new TitledBorder(null, Character.toUpperCase(Translator.translate("general.photo").charAt(0))
				+ Translator.translate("general.photo").substring(1), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
		pacphoto.add(loadCompPicCheck);
		pacphoto.add(onlineIfNoLocalCheck);
		add(pacphoto);

		JPanel pudp = new JPanel();
		pudp.setBorder(new TitledBorder(null, Translator
				.translate("If no LOCAL or ONLINE photo, search the following local URLs for photos"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 10)));
		pudp.setLayout(new BorderLayout());
		// The URL list fills the centre of a BorderLayout, so it takes all the space inside this
		// bordered panel.
		pudp.add(new UrlListPanel(), BorderLayout.CENTER);
		add(pudp);

		// ------ Access Areas Settings --------------------//
		JPanel paccsett = new JPanel();
		// A two-by-two grid filled row by row: show and back-image on the first row, short name
		// and ask on the second.
		paccsett.setLayout(new GridLayout(2, 2));
		paccsett.setBorder(new TitledBorder(null, Translator.translate("accreditation.accessareas"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
		paccsett.add(showAccessAreasCheck);
		paccsett.add(showBackImageCheck);
		paccsett.add(useShortNameCheck);
		paccsett.add(askAccessAreasCheck);
		
		// ------ Other Settings --------------------//
		JPanel paccsettothers = new JPanel();
		// Also two by two, but only three boxes are added (QR code, hide nation, PDF print), so
		// the last cell stays empty.
		paccsettothers.setLayout(new GridLayout(2, 2));
		paccsettothers.setBorder(new TitledBorder(null, Translator.translate("setting.other.head"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
		paccsettothers.add(generateQrCodeCheck);
		
		hideNationCheck = new JCheckBox();
		hideNationCheck.setText(Translator.translate("club.monitor.points.hide.nation"));
		// Hide-nation follows the same pattern of loading from a "true" string and saving on each
		// toggle, with no link to other boxes.
		if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
			hideNationCheck.setSelected(true);
		} else {
			hideNationCheck.setSelected(false);
		}
		hideNationCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (hideNationCheck.isSelected()) {
					AppSettings.setSetAccreditationHideCountry("true");
				} else {
					AppSettings.setSetAccreditationHideCountry("false");
				}
				AppSettings.saveSettings();
			}
		});
		paccsettothers.add(hideNationCheck);
		
		printAsPdfCheck = new JCheckBox();
		printAsPdfCheck.setText(Translator.translate("print.as.pdf"));
		// PDF printing is an independent flag, stored as "true" or "false" and saved on every
		// click.
		if (AppSettings.getSetAccreditationPdfPrint().equals("true")) {
			printAsPdfCheck.setSelected(true);
		} else {
			printAsPdfCheck.setSelected(false);
		}
		printAsPdfCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (printAsPdfCheck.isSelected()) {
					AppSettings.setSetAccreditationPdfPrint("true");
				} else {
					AppSettings.setSetAccreditationPdfPrint("false");
				}
				AppSettings.saveSettings();
			}
		});
		paccsettothers.add(printAsPdfCheck);

		// Sections appear in the order they are added: photo, URL list, access areas, other
		// settings, then template, front face, back face, and the closing label.
		add(paccsett);
		add(paccsettothers);

		// ------------------------------------------------------------

		add(ppctemplate);
		add(ppcbgimg);
		add(ppcbackimg);
		
		// A bold caption with no listener ends the pane.
		JLabel lsingleacccards = new JLabel(Translator.translate("accrediation.print.single"));
		lsingleacccards.setFont(new java.awt.Font("Dialog", 1, 10));
		add(lsingleacccards);
	}
}
