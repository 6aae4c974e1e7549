/*
 * Builds a collapsible Swing task pane that configures access-control scanning and exports its
 * data. Each control takes its starting state from AppSettings, and each change is written back
 * and saved at once with saveSettings. Three hyperlinks act on generated codes: one starts a
 * TicketSender thread, and two write BarcodeQueries results into a directory the user picks,
 * optionally followed by pre-generated codes. The scan-protocol export opens the access-control
 * connection if needed, then writeScanProtocol joins scan rows from that connection with athlete,
 * press and official names loaded through the main connection into a semicolon CSV, and the
 * connection is closed again. Which links are enabled depends on the chosen access system and on
 * whether the selected sport value equals 10000000.
 */
package org.belrerio.set.taskpanes;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.BarcodeQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.export.cards.TicketSender;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.codes.registration.QrRegistration;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.setppjjfs.anzeigeIS.utils.HostName;

/**
 * Task pane whose links and inputs are kept as fields because listeners created in buildUi enable
 * them or read them after construction.
 */
public class AccessControlPanel extends org.jdesktop.swingx.JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * Starts TicketSender; enabled only while the selected sport value is 10000000.
	 */
	private org.jdesktop.swingx.JXHyperlink sendDataLink;

	/**
	 * Writes the plain code list; starts enabled only for the two Ten-Digits systems.
	 */
	private org.jdesktop.swingx.JXHyperlink exportLink;

	/**
	 * Holds the point name that its save button trims and stores; blank input falls back to the
	 * host name.
	 */
	private javax.swing.JTextField accessPointNameField;

	/**
	 * Holds the access-control database address that its save button trims and stores; blank input
	 * becomes "localhost".
	 */
	private javax.swing.JTextField databaseIpField;

	/**
	 * Its label is rewritten by updateStatusFilterText to list the chosen draw modes.
	 */
	private javax.swing.JCheckBox statusFilterCheck;

	private javax.swing.JButton statusFilterButton;

	private javax.swing.JCheckBox dailyQuestionnaireCheck;

	private org.jdesktop.swingx.JXHyperlink scanProtocolLink;

	private javax.swing.JCheckBox statusApprovedCheck;

	/**
	 * Same export as exportLink, but each line carries the official columns split from the query
	 * result.
	 */
	private org.jdesktop.swingx.JXHyperlink officialExportLink;

	public AccessControlPanel() {

		super();
		// All components and listeners are created here, so the fields are non-null only after
		// this call.
		buildUi();

	}

	/**
	 * Adds the sections in a fixed order: system selection with links and scan mode, point name,
	 * database address, status filter, questionnaire check, approved check and scan-protocol
	 * export.
	 */
	private void buildUi() {

		setTitle("Access Control System");
		setSpecial(false);
		setCollapsed(false);

		javax.swing.JLabel reflabel = new javax.swing.JLabel();

		final javax.swing.JComboBox<String> cbaccesssystem = new javax.swing.JComboBox<String>();
		// The empty first item means no system; the listener treats index 0 (or -1) as that case.
		cbaccesssystem.addItem("");
		if (MainFrame.getInstance().getSelectedSportdart() == 10000000) {
			cbaccesssystem.addItem("Simply-Control");
		} else {
			cbaccesssystem.addItem("Ten-Digits-Qrcode");
			cbaccesssystem.addItem("Ten-Digits-1D-Code");
			// Outside the 10000000 case the list has no Simply-Control entry, so a stored
			// Simply-Control value is cleared to keep the setting in line with the choices.
			if (AppSettings.getSetAccessControlSystem()
					.equals("Simply-Control")) {
				AppSettings.setSetAccessControlSystem("");
			}
		}
		// For a non-editable JComboBox a stored value that is not in the list leaves the current
		// selection unchanged.
		try {
			cbaccesssystem.setSelectedItem(AppSettings
					.getSetAccessControlSystem());
		} catch (Exception e1) {
		}
		cbaccesssystem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Stores and saves the choice before adjusting links. In the 10000000 case
				// sendDataLink is enabled for every index; both export links follow whether a real
				// system (index 1 or above) is chosen.
				try {
					String seloption = (String) cbaccesssystem
							.getSelectedItem();
					AppSettings.setSetAccessControlSystem(seloption);
					AppSettings.saveSettings();
					if (cbaccesssystem.getSelectedIndex() < 1) {
						if (MainFrame.getInstance().getSelectedSportdart() == 10000000) {
							sendDataLink.setEnabled(true);
						} else {
							sendDataLink.setEnabled(false);
						}
						exportLink.setEnabled(false);
						officialExportLink.setEnabled(false);
					} else {
						if (MainFrame.getInstance().getSelectedSportdart() == 10000000) {
							sendDataLink.setEnabled(true);
						} else {
							sendDataLink.setEnabled(false);
						}
						exportLink.setEnabled(true);
						officialExportLink.setEnabled(true);
					}
				} catch (Exception ex) {
				}
			}
		});
		// The listener above is already attached and JComboBox fires an action event on
		// setSelectedItem, so this selection also runs it.
		if (MainFrame.getInstance().getSelectedSportdart() == 10000000) {
			try {
				cbaccesssystem.setSelectedItem("Simply-Control");
			} catch (Exception e1) {
			}
		}

		sendDataLink = new org.jdesktop.swingx.JXHyperlink();
		sendDataLink.setOverrulesActionOnClick(true);
		sendDataLink.setUnclickedColor(reflabel.getForeground());
		sendDataLink.setClickedColor(reflabel.getForeground());
		sendDataLink.setIcon(new javax.swing.ImageIcon("images/upload.gif"));
		sendDataLink.setText("Send data to access control system");
		sendDataLink
				.setToolTipText("Send data to access control system");
		sendDataLink
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Acts only when Simply-Control is stored and the sport value is 10000000;
						// otherwise a click does nothing.
						if (!AppSettings.getSetAccessControlSystem()
								.equals("")) {
							if (AppSettings.getSetAccessControlSystem()
									.equals("Simply-Control")) {
								if (MainFrame.getInstance()
										.getSelectedSportdart() == 10000000) {
									// TicketSender runs on its own named thread, so the Swing
									// event thread returns at once.
									TicketSender sc = new TicketSender();
									Thread threadsc = new Thread(sc,
											"Simply Control");
									threadsc.start();
								}
							}
						}
					}
				});
		// Starting state for the 10000000 case: enabled only when the combo holds a real system.
		// Every other sport leaves the link disabled.
		if (MainFrame.getInstance().getSelectedSportdart() == 10000000) {
			if (cbaccesssystem.getSelectedIndex() < 1) {
				sendDataLink.setEnabled(false);
			} else {
				sendDataLink.setEnabled(true);
			}
		} else {
			sendDataLink.setEnabled(false);
		}

		exportLink = new org.jdesktop.swingx.JXHyperlink();
		exportLink.setOverrulesActionOnClick(true);
		exportLink.setUnclickedColor(reflabel.getForeground());
		exportLink.setClickedColor(reflabel.getForeground());
		exportLink.setIcon(new javax.swing.ImageIcon("images/upload.gif"));
		exportLink.setText("Export list of generated codes");
		exportLink.setToolTipText("Export list of generated codes");
		exportLink
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// The wait cursor is reset at the end of the handler.
						setCursor(java.awt.Cursor
								.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
						try {
							// Codes are loaded for the current event before the directory is
							// chosen.
							java.util.ArrayList<String> barcodes = BarcodeQueries
									.loadBarcodes(EventData
											.getInstance().getNumber());
							// Mode 1 is DIRECTORIES_ONLY and dialog type 1 is SAVE_DIALOG. A
							// return of 0 from showDialog is APPROVE_OPTION, so cancelling writes
							// nothing.
							MainFrame.getInstance().getFileChooser().setFileSelectionMode(
									1);
							MainFrame
									.getInstance()
									.getFileChooser()
									.setDialogTitle(Translator
											.translate("filechooser_save_to_directory"));
							MainFrame.getInstance().getFileChooser().setDialogType(
									1);
							if (MainFrame.getInstance().getFileChooser()
									.showDialog(new javax.swing.JFrame(), null) == 0) {
								// Stays 0 on Cancel or non-numeric input. A negative number also
								// adds nothing, because only values above 0 are used.
								int additional = 0;
								javax.swing.JTextField field = new javax.swing.JTextField(
										"0");
								javax.swing.JPanel panel = new javax.swing.JPanel(
										new java.awt.GridLayout(0, 1));
								panel.add(new javax.swing.JLabel(
										"How many additional Barcodes should be pre-generated?"));
								panel.add(field);
								int result = javax.swing.JOptionPane
										.showConfirmDialog(
												null,
												panel,
												"Additional Barcodes",
												javax.swing.JOptionPane.OK_CANCEL_OPTION,
												javax.swing.JOptionPane.PLAIN_MESSAGE);
								if (result == javax.swing.JOptionPane.OK_OPTION) {
									try {
										additional = Integer
												.parseInt(field.getText()
														.trim());
									} catch (NumberFormatException e1) {
										additional = 0;
									}
								}
								// The chosen directory with backslashes turned into slashes, plus
								// the configured barcode file name.
								String filename = MainFrame
										.getInstance().getFileChooser()
										.getSelectedFile().toString()
										.replace('\\', '/')
										+ "/"
										+ AppConstants
												.getBarcodeFileName();
								TextFileWriter wf = new TextFileWriter(
										filename);
								for (int i = 0; i < barcodes.size(); i++) {
									wf.writeLine(barcodes.get(i));
								}
								if (additional > 0) {
									// New codes continue after the highest stored id. Example:
									// maxBarcodeId 41 and additional 2 produce ten lines for 42
									// and ten for 43, so 20 lines in all.
									int lastcode = BarcodeQueries
											.maxBarcodeId(EventData
													.getInstance()
													.getNumber());
									int newcode = lastcode + 1;
									// each new 9-digit code is written with every possible last digit
									for (int i = 0; i < additional; i++) {
										for (int j = 0; j < 10; j++) {
											wf.writeLine(NumberFormatter2
													.formatNumber(
															newcode, 9)
													+ j);
										}
										newcode++;
									}
								}
								wf.close();

								new MessageDialog(
										Translator
												.translate("save.to.sucess")
												+ " " + filename);

							}
						} catch (java.awt.HeadlessException e1) {
						}
						setCursor(java.awt.Cursor
								.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
					}
				});
		// At startup both export links are enabled only for the two Ten-Digits systems. Later the
		// combo listener enables them for any non-empty choice.
		if (!AppSettings.getSetAccessControlSystem().equals(
				"Ten-Digits-1D-Code")
				&& !AppSettings.getSetAccessControlSystem().equals(
						"Ten-Digits-Qrcode")) {
			exportLink.setEnabled(false);
		} else {
			exportLink.setEnabled(true);
		}

		officialExportLink = new org.jdesktop.swingx.JXHyperlink();
		officialExportLink.setOverrulesActionOnClick(true);
		officialExportLink.setUnclickedColor(reflabel.getForeground());
		officialExportLink.setClickedColor(reflabel.getForeground());
		officialExportLink.setIcon(new javax.swing.ImageIcon("images/upload.gif"));
		officialExportLink.setText("Export list of generated codes with comments (Officials)");
		officialExportLink.setToolTipText("Export list of generated codes with comments (Officials)");
		officialExportLink
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						setCursor(java.awt.Cursor
								.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
						try {
							// Each returned string holds "|"-separated fields. The loop below
							// reads positions 0 to 5, so each entry needs at least six fields.
							java.util.ArrayList<String> barcodes = BarcodeQueries
									.loadBarcodesWithOfficials(EventData
											.getInstance().getNumber());
							MainFrame.getInstance().getFileChooser().setFileSelectionMode(
									1);
							MainFrame
									.getInstance()
									.getFileChooser()
									.setDialogTitle(Translator
											.translate("filechooser_save_to_directory"));
							MainFrame.getInstance().getFileChooser().setDialogType(
									1);
							if (MainFrame.getInstance().getFileChooser()
									.showDialog(new javax.swing.JFrame(), null) == 0) {
								int additional = 0;
								javax.swing.JTextField field = new javax.swing.JTextField(
										"0");
								javax.swing.JPanel panel = new javax.swing.JPanel(
										new java.awt.GridLayout(0, 1));
								panel.add(new javax.swing.JLabel(
										"How many additional Barcodes should be pre-generated?"));
								panel.add(field);
								int result = javax.swing.JOptionPane
										.showConfirmDialog(
												null,
												panel,
												"Additional Barcodes",
												javax.swing.JOptionPane.OK_CANCEL_OPTION,
												javax.swing.JOptionPane.PLAIN_MESSAGE);
								if (result == javax.swing.JOptionPane.OK_OPTION) {
									try {
										additional = Integer
												.parseInt(field.getText()
														.trim());
									} catch (NumberFormatException e1) {
										additional = 0;
									}
								}
								String filename = MainFrame
										.getInstance().getFileChooser()
										.getSelectedFile().toString()
										.replace('\\', '/')
										+ "/"
										+ AppConstants
												.getBarcodeFileName();
								TextFileWriter wf = new TextFileWriter(
										filename);
								for (int i = 0; i < barcodes.size(); i++) {
									// Splitting with limit -1 keeps empty trailing fields, so
									// positions stay fixed. The literal text "null" is removed
									// from field 1. Example: "123|null|A|B|C|D" becomes
									// "123;;A;B;C;D;".
									wf.writeLine(barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[0]
											+ ";"+ barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[1].replace("null", "")
											+ ";"+ barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[2]
											+ ";"+ barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[3]
											+ ";"+ barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[4]
											+ ";"+ barcodes.get(i).split(java.util.regex.Pattern.quote("|"),-1)[5]
													+ ";");
								}
								if (additional > 0) {
									int lastcode = BarcodeQueries
											.maxBarcodeId(EventData
													.getInstance()
													.getNumber());
									int newcode = lastcode + 1;
									for (int i = 0; i < additional; i++) {
										for (int j = 0; j < 10; j++) {
											// Pre-generated codes fill only the first column; the
											// trailing ";" ends it like the other lines.
											wf.writeLine(NumberFormatter2
													.formatNumber(
															newcode, 9)
													+ j+";");
										}
										newcode++;
									}
								}
								wf.close();

								new MessageDialog(
										Translator
												.translate("save.to.sucess")
												+ " " + filename);

							}
						} catch (java.awt.HeadlessException e1) {
						}
						setCursor(java.awt.Cursor
								.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
					}
				});
		if (!AppSettings.getSetAccessControlSystem().equals(
				"Ten-Digits-1D-Code")
				&& !AppSettings.getSetAccessControlSystem().equals(
						"Ten-Digits-Qrcode")) {
			officialExportLink.setEnabled(false);
		} else {
			officialExportLink.setEnabled(true);
		}

		// The item index is the stored scan mode, 0 IN/OUT, 1 IN and 2 OUT. writeScanProtocol
		// decodes the scan table's scanmode values with the same mapping.
		final javax.swing.JComboBox<String> cbscanmode = new javax.swing.JComboBox<String>();
		cbscanmode.addItem("SCAN MODE: IN/OUT");
		cbscanmode.addItem("SCAN MODE: IN");
		cbscanmode.addItem("SCAN MODE: OUT");
		try {
			// A non-numeric or out-of-range stored value throws inside the try, and the first item
			// stays selected.
			int scanmode = Integer.parseInt(AppSettings.getScanMode());
			cbscanmode.setSelectedIndex(scanmode);
		} catch (Exception e1) {
		}
		cbscanmode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					int scanmode = cbscanmode.getSelectedIndex();
					AppSettings.setScanMode("" + scanmode);
					AppSettings.saveSettings();
				} catch (Exception ex) {
				}
			}
		});

		javax.swing.JPanel pbnacard = new javax.swing.JPanel();
		// Six rows for the six components added below, including the blank spacer label.
		pbnacard.setLayout(new java.awt.GridLayout(6, 1));
		pbnacard.add(cbaccesssystem);
		pbnacard.add(sendDataLink);
		pbnacard.add(exportLink);
		pbnacard.add(officialExportLink);
		pbnacard.add(new javax.swing.JLabel(" "));
		pbnacard.add(cbscanmode);
		add(pbnacard);

		// access point name
		javax.swing.JPanel pacpointname = new javax.swing.JPanel();
		pacpointname.setBorder(new javax.swing.border.TitledBorder(null,
				"Access Control Point Name", 0,
				0, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
		pacpointname.add(new javax.swing.JLabel("Access Control Point Name"));
		accessPointNameField = new javax.swing.JTextField(10);
		accessPointNameField.setEditable(true);
		accessPointNameField.setText(AppSettings
				.getAccessControlPointName());
		pacpointname.add(accessPointNameField);
		// An empty stored name is replaced by the host name and saved immediately, so later
		// exports and scans always have a point name.
		if (AppSettings.getAccessControlPointName().equals("")) {
			accessPointNameField.setText(HostName
					.getHostname());
			AppSettings.setAccessControlPointName(HostName
					.getHostname());
			AppSettings.saveSettings();
		}
		javax.swing.JButton bacpointname = new javax.swing.JButton(Translator
				.translate("general.save"));
		bacpointname
				.setIcon(new javax.swing.ImageIcon("images/save.gif"));
		bacpointname
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Blank input is first replaced by the host name, then the trimmed text is
						// stored.
						try {
							if (accessPointNameField.getText().trim()
									.equals("")) {
								accessPointNameField
										.setText(HostName
												.getHostname());
							}
							AppSettings
									.setAccessControlPointName(accessPointNameField
											.getText().trim());
							AppSettings.saveSettings();
						} catch (Exception ex) {
						      ex.printStackTrace();
						}
					}
				});
		pacpointname.add(bacpointname);
		add(pacpointname);

		// access database ip address
		
		javax.swing.JPanel pacdb = new javax.swing.JPanel();
		pacdb.setBorder(new javax.swing.border.TitledBorder(null,
				"Access Control Database IP Address",
				0, 0, new java.awt.Font(
						"Dialog", java.awt.Font.BOLD, 10)));
		pacdb.add(new javax.swing.JLabel("Database IP Address"));
		databaseIpField = new javax.swing.JTextField(10);
		databaseIpField.setEditable(true);
		databaseIpField.setText(AppSettings
				.getAccessControlDb());
		pacdb.add(databaseIpField);
		if (AppSettings.getAccessControlDb().equals("")){
			databaseIpField.setText("localhost");
			AppSettings.setAccessControlDb(HostName
					.getHostname());
			AppSettings.saveSettings();
		}
		javax.swing.JButton bacdb = new javax.swing.JButton(Translator
				.translate("general.save"));
		bacdb.setIcon(new javax.swing.ImageIcon("images/save.gif"));
		bacdb.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					if (databaseIpField.getText().trim().equals("")) {
						databaseIpField.setText("localhost");
					}
					AppSettings.setAccessControlDb(databaseIpField
							.getText().trim());
					AppSettings.saveSettings();
				} catch (Exception ex) {
				      ex.printStackTrace();
				}
			}
		});
		pacdb.add(bacdb);

		javax.swing.JButton bacdbtest = new javax.swing.JButton("Open/Reset");
		bacdbtest.setIcon(new javax.swing.ImageIcon(
				"images/check.gif"));
		bacdbtest.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// Always closes first, so the button also resets an open connection. The
					// success dialog appears only when the new connection is non-null; failures
					// are silent.
					DatabaseManager.closeAccessControlConnection();
					if (DatabaseManager.getAccessControlConnection() == null) {
						DatabaseManager.connectAccessControl();
					}
					if (DatabaseManager.getAccessControlConnection() != null) {
						new MessageDialog(
								"Connection successfuly established!");
					}
				} catch (Exception ex) {
				}
			}
		});
		pacdb.add(bacdbtest);
		add(pacdb);

		
		statusFilterCheck = new javax.swing.JCheckBox(Translator
				.translate("draw.filter.status"), false);
		// Flags are stored as the strings "true" and "false"; any other value counts as unchecked.
		if (AppSettings
				.getAccessControlFilterStatus().equals("true")) {
			statusFilterCheck.setSelected(true);
		} else {
			statusFilterCheck.setSelected(false);
		}
		statusFilterCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (statusFilterCheck.isSelected()) {
					AppSettings.setAccessControlFilterStatus("true");
				} else {
					AppSettings.setAccessControlFilterStatus("false");
				}
				AppSettings.saveSettings();
			}
		});
		statusFilterButton = new javax.swing.JButton(Translator
				.translate("draw.filter.status.change"));
		statusFilterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The list shows every draw mode. Indices are read after the modal dialog closes,
				// so closing with nothing selected saves an empty filter and resets the label.
				final javax.swing.JList<String> list = new javax.swing.JList<String>(
						AppConstants.getDrawModes());
				javax.swing.JOptionPane.showMessageDialog(null,
						new javax.swing.JScrollPane(list), Translator
								.translate("draw.filter.status"),
						javax.swing.JOptionPane.PLAIN_MESSAGE);
				int[] selitems = list.getSelectedIndices();
				saveStatusFilter(selitems);
				updateStatusFilterText();
			}
		});
		// Shows the saved selection in the checkbox label from the start.
		updateStatusFilterText();

		javax.swing.JPanel pstatusfilter = new javax.swing.JPanel();
		pstatusfilter
				.setBorder(new javax.swing.border.TitledBorder(null,
						Translator.translate("draw.filter.status"),
						0, 0,
						new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
		pstatusfilter.add(statusFilterCheck);
		pstatusfilter.add(statusFilterButton);
		add(pstatusfilter);

		dailyQuestionnaireCheck = new javax.swing.JCheckBox(
				"Valid if daily questionnaire available",
				false);
		if (AppSettings
				.getAccessControlCheckOnlineForm().equals("true")) {
			dailyQuestionnaireCheck.setSelected(true);
		} else {
			dailyQuestionnaireCheck.setSelected(false);
		}
		dailyQuestionnaireCheck
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						if (dailyQuestionnaireCheck.isSelected()) {
							AppSettings
									.setAccessControlCheckOnlineForm("true");
						} else {
							AppSettings
									.setAccessControlCheckOnlineForm("false");
						}
						AppSettings.saveSettings();
					}
				});
		add(dailyQuestionnaireCheck);

		statusApprovedCheck = new javax.swing.JCheckBox(
				"Status Approved is always valid", false);
		if (AppSettings
				.getAccessControlStatusApprovedAlwaysValid().equals("true")) {
			statusApprovedCheck.setSelected(true);
		} else {
			statusApprovedCheck.setSelected(false);
		}
		statusApprovedCheck
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						if (statusApprovedCheck.isSelected()) {
							AppSettings
									.setAccessControlStatusApprovedAlwaysValid("true");
						} else {
							AppSettings
									.setAccessControlStatusApprovedAlwaysValid("false");
						}
						AppSettings.saveSettings();
					}
				});
		add(new javax.swing.JLabel(" "));
		add(statusApprovedCheck);

		// Writes the scan table for the current event to a CSV file in a chosen directory.
		scanProtocolLink = new org.jdesktop.swingx.JXHyperlink();
		scanProtocolLink.setOverrulesActionOnClick(true);
		scanProtocolLink.setUnclickedColor(reflabel.getForeground());
		scanProtocolLink.setClickedColor(reflabel.getForeground());
		scanProtocolLink.setIcon(new javax.swing.ImageIcon(
				"images/data_export.png"));
		scanProtocolLink.setText("Export Scan Protocol as CSV");
		scanProtocolLink.setToolTipText("Export Scan Protocol as CSV");
		scanProtocolLink
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Connects only when no access-control connection is open. The connection
						// is closed after the export in either case, including one opened earlier
						// with Open/Reset.
						if (DatabaseManager
								.getAccessControlConnection() == null) {
							DatabaseManager.connectAccessControl();
						}
						exportScanProtocol();
						DatabaseManager.closeAccessControlConnection();
					}
				});
		add(new javax.swing.JLabel(" "));
		add(scanProtocolLink);

	}

	/**
	 * Turns the stored comma list of indices into draw-mode names. Example: "0,2" gives the label
	 * text plus ": " and drawmodes[0] + ", " + drawmodes[2]; an empty setting shows the bare
	 * label.
	 */
	public void updateStatusFilterText() {
		if (!AppSettings.getAccessControlFilterStatusSelect().equals(
				"")) {
			String[] drawmodes = AppConstants.getDrawModes();
			String[] selmod = AppSettings
					.getAccessControlFilterStatusSelect().split(",");
			int[] modes = new int[selmod.length];
			String add = "";
			for (int i = 0; i < selmod.length; i++) {
				try {
					// Non-numeric entries are skipped; the -1 put in modes is not read afterwards.
					modes[i] = Integer.parseInt(selmod[i]);
					if (i > 0) {
						add = add + ", ";
					}
					add = add + drawmodes[modes[i]];
				} catch (NumberFormatException e) {
					modes[i] = -1;
				}
			}
			statusFilterCheck.setText(Translator
					.translate("draw.filter.status")
					+ ": " + add);
		} else {
			statusFilterCheck.setText(Translator
					.translate("draw.filter.status"));
		}
	}

	/**
	 * Joins the indices with commas. Example: {1, 3} is stored as "1,3", and an empty array stores
	 * "", which updateStatusFilterText shows as no filter.
	 */
	public void saveStatusFilter(int[] selindices) {
		String selstr = "";
		if (selindices.length > 0) {
			for (int i = 0; i < selindices.length; i++) {
				if (i > 0)
					selstr = selstr + ",";
				selstr = selstr + selindices[i];
			}
		}
		AppSettings.setAccessControlFilterStatusSelect(selstr);
		AppSettings.saveSettings();
	}

	/**
	 * Uses the same directory-only save dialog as the code exports; cancelling writes nothing.
	 */
	public void exportScanProtocol() {
		try {
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			MainFrame.getInstance().getFileChooser()
					.setDialogTitle(Translator
							.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser()
					.setDialogType(1);
			if (MainFrame.getInstance().getFileChooser()
					.showDialog(new javax.swing.JFrame(), null) == 0) {
				// Example name: directory C:\out becomes "C:/out/SET_AC_SCAN_PROTOCOL_EXPORT_"
				// followed by the event number, point name, date-time text and database name
				// joined by "_", ending in ".csv".
				writeScanProtocol(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
						.replace('\\', '/')
						+ "/SET_AC_SCAN_PROTOCOL_EXPORT_"
						+ EventData.getInstance().getNumber()
						+ "_"
						+ AppSettings.getAccessControlPointName()
						+ "_"
						+ DateUtils
								.currentDateTimeFileName()
						+ "_" + AppSettings.getDbName() + ".csv");
			}
		} catch (Exception e) {
			// Errors are only printed; the user gets no dialog.
			e.printStackTrace();
		}

	}

	/**
	 * Expects an open access-control connection, since the scan query runs on it. Name lookups use
	 * the main connection from DatabaseManager.getConnection.
	 */
	public void writeScanProtocol(String FILE_SAVE) {
		setCursor(java.awt.Cursor
				.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

		try {

			// Athletes are keyed by their numeric id and press entries by theirs. Both maps are
			// looked up with the id taken from each scanned code.
			java.util.HashMap<Integer, Athlete> eventcomp = EntryQueries2
					.loadRegistrations(EventData.getInstance().getNumber());
			java.util.HashMap<Integer, Official> press = PressRegistrationDao
					.loadRegistrationMap();

			// One SELECT for each role, tagged 'c', 'r' or 'o', so ids from the coach, referee and
			// official tables can share one map. Each part binds the event number to its own
			// placeholder, which gives three parameters.
			String stmtentriesofficial = " SELECT  'c' as type, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation  FROM coach r, verein v, nennungencoach i, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr=?"
					+ " AND v.nation = nat.id  ";
			stmtentriesofficial += " UNION ALL ";
			stmtentriesofficial += " SELECT  'r' as type, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation  FROM referee r, verein v, nennungenreferee i, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr=?"
					+ " AND v.nation = nat.id  ";
			stmtentriesofficial += " UNION ALL ";
			stmtentriesofficial += " SELECT  'o' as type, v.bezeichnung as verein, r.vorname as vorname, r.nachname as nachname,r.id as nnr,  nat.bezeichnung as nation  FROM official r, verein v, nennungenofficial i, nation nat   WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr=?"
					+ " AND v.nation = nat.id  ";
			stmtentriesofficial += " ORDER by nation, verein, nachname ";
			java.util.HashMap<String, java.util.Vector<String>> allofficials = new java.util.HashMap<String, java.util.Vector<String>>();
			java.sql.PreparedStatement stmtofficial = DatabaseManager
					.getConnection().prepareStatement(stmtentriesofficial,
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			stmtofficial.setString(1, String.valueOf(EventData.getInstance().getNumber()));
			stmtofficial.setString(2, String.valueOf(EventData.getInstance().getNumber()));
			stmtofficial.setString(3, String.valueOf(EventData.getInstance().getNumber()));
			stmtofficial.executeQuery();
			java.sql.ResultSet rsofficial = stmtofficial.getResultSet();
			rsofficial.beforeFirst();
			while (rsofficial.next()) {
				// The key is the type tag, "_" and the id, for example "r_15". Only the first row
				// per key is kept, holding name, club and nation in that order.
				String key = rsofficial.getString("type") + "_"
						+ rsofficial.getString("nnr");
				if (!allofficials.containsKey(key)) {
					java.util.Vector<String> vec = new java.util.Vector<String>();
					vec.add(rsofficial.getString("vorname") + " "
							+ rsofficial.getString("nachname"));
					vec.add(rsofficial.getString("verein"));
					vec.add(rsofficial.getString("nation"));
					allofficials.put(key, vec);
				}
			}
			rsofficial.close();
			stmtofficial.close();

			

			// The file is opened before the scan query, so a failing query can leave a file with
			// no rows.
			TextFileWriter wf2 = new TextFileWriter(FILE_SAVE);

			String stmtexport = "";
			stmtexport += " SELECT * from scan where eventid=? ";
			stmtexport += " ORDER by createtime DESC ";

			java.sql.PreparedStatement stmt = DatabaseManager
					.getAccessControlConnection()
					.prepareStatement(stmtexport,
							java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
							java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(EventData.getInstance().getNumber()));
			stmt.executeQuery();

			java.sql.ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			String datText = "";
			datText += "Time;";
			datText += "Scan Point Name;";
			datText += "Scanmode;";
			datText += "Valid;";
			datText += "Persontype;";
			datText += "Name;";
			datText += "Company;";
			datText += "Country;";
			datText += "PersonID;";
			datText += "Code;";
			wf2.writeLine(datText);

			datText = "";
			// Rows are newest first. The loop also stops at the first row whose first column is
			// null.
			while (rs.next() && rs.getString(1) != null) {
				// The id is 0 when the code yields none; such rows get empty name fields.
				int id = extractPersonId(rs
						.getString("code"));

				datText += rs.getString("createtime") + ";";
				datText += rs.getString("acname") + ";";
				// Maps stored scan modes 0, 1 and 2 to text. Other values add no field.
				if (rs.getString("scanmode").equals("0")) {
					datText += "IN/OUT;";
				}
				if (rs.getString("scanmode").equals("1")) {
					datText += "IN;";
				}
				if (rs.getString("scanmode").equals("2")) {
					datText += "OUT;";
				}
				if (rs.getString("valid").equals("0")) {
					datText += "INVALID;";
				}
				if (rs.getString("valid").equals("1")) {
					datText += "VALID;";
				}
				// The persontype value picks the lookup. If the id is 0 or has no match, three
				// empty fields are written instead of name, company and country.
				if (rs.getString("persontype").equals("pid")) {
					datText += "ATHLETE;";
					if (id > 0 && eventcomp.containsKey(id)) {
						datText += eventcomp.get(id).getFirstName() + " "
								+ eventcomp.get(id).getLastName() + ";";
						datText += eventcomp.get(id).getClub() + ";";
						datText += eventcomp.get(id).getNation() + ";";
					} else {
						datText += ";";
						datText += ";";
						datText += ";";
					}
				}
				if (rs.getString("persontype").equals("cid")) {
					datText += "COACH;";
					// Coaches, referees and officials are looked up with the tag prefix used when
					// allofficials was built.
					if (id > 0 && allofficials.containsKey("c_" + id)) {
						datText += allofficials.get("c_" + id).get(0) + ";";
						datText += allofficials.get("c_" + id).get(1) + ";";
						datText += allofficials.get("c_" + id).get(2) + ";";
					} else {
						datText += ";";
						datText += ";";
						datText += ";";
					}
				}
				if (rs.getString("persontype").equals("rid")) {
					datText += "REFEREE;";
					if (id > 0 && allofficials.containsKey("r_" + id)) {
						datText += allofficials.get("r_" + id).get(0) + ";";
						datText += allofficials.get("r_" + id).get(1) + ";";
						datText += allofficials.get("r_" + id).get(2) + ";";
					} else {
						datText += ";";
						datText += ";";
						datText += ";";
					}
				}
				if (rs.getString("persontype").equals("oid")) {
					datText += "OFFICIAL;";
					if (id > 0 && allofficials.containsKey("o_" + id)) {
						datText += allofficials.get("o_" + id).get(0) + ";";
						datText += allofficials.get("o_" + id).get(1) + ";";
						datText += allofficials.get("o_" + id).get(2) + ";";
					} else {
						datText += ";";
						datText += ";";
						datText += ";";
					}
				}
				if (rs.getString("persontype").equals("pressid")) {
					datText += "PRESS;";
					// Press rows take the media name as company and the country id as country.
					if (id > 0 && press.containsKey(id)) {
						datText += press.get(id).getFirstName() + " "
								+ press.get(id).getLastName() + ";";
						datText += press.get(id).getMediaName() + ";";
						datText += press.get(id).getCountryId() + ";";
					} else {
						datText += ";";
						datText += ";";
						datText += ";";
					}
				}
				// The person id (0 when unknown) and the trimmed raw code end each line.
				datText += id + ";";
				datText += rs.getString("code").trim() + ";";
				wf2.writeLine(datText);

				datText = "";
			}

			wf2.close();
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		setCursor(java.awt.Cursor
				.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	// Reads the person id from a scanned code, either through the custom QR match or from its query parameters
	private int extractPersonId(String result) {
		// Stays 0 for a null code, for a code with neither the custom match nor "?", or when
		// parsing fails before any id is set.
		int personid = 0;
		try {
			// A non-empty custom match found anywhere in the code hands the code to
			// QrRegistration, and the id is read from the filled Registration.
			if (!AppSettings.getSetQrCodeCustomMatch().equals(
					"")
					&& result.indexOf(AppSettings
							.getSetQrCodeCustomMatch()) > -1) {
				Registration cr = new Registration();
				cr.setBarcode(result);
				QrRegistration.registerQrCode(cr);
				personid = cr.getPersonId();
			} else if (result.indexOf("?") > -1) {
				// Only the text after the first "?" is parsed; it is split on "&" and each part on
				// "=". A part without "=" throws, which the catch turns into a return value of 0.
				String query = result.substring(result.indexOf("?") + 1,
						result.length());
				String[] params = query.split("&");
				Map<String, String> map = new HashMap<String, String>();
				for (String param : params) {
					String name = param.split("=")[0];
					String value = param.split("=")[1];
					map.put(name, value);
				}

				// Keys are checked in the order pid, cid, oid, rid, pressid, and a later key
				// overwrites an earlier one. Example: "x?pid=12&cid=abc" sets 12, then
				// parseInt("abc") throws, so 12 is returned.
				if (map.containsKey("pid")) {
					personid = Integer.parseInt(map.get("pid"));
				}
				if (map.containsKey("cid")) {
					personid = Integer.parseInt(map.get("cid"));
				}
				if (map.containsKey("oid")) {
					personid = Integer.parseInt(map.get("oid"));
				}
				if (map.containsKey("rid")) {
					personid = Integer.parseInt(map.get("rid"));
				}
				if (map.containsKey("pressid")) {
					personid = Integer.parseInt(map.get("pressid"));
				}
			}
		} catch (Exception ex) {
		}
		return personid;
	}

}
