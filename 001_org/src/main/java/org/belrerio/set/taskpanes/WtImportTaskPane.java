/*
 * Builds an expanded task pane of links for importing and preparing entry data. Three of the links
 * import CSV files (athlete entries, athlete rankings and officials entries). Each of these
 * reconfigures the file chooser shared by MainFrame and accepts only .csv files. It then opens the
 * matching import frame on a later event-queue turn. A fourth link runs a seeding correction at
 * once, and a fifth starts a ranking-file conversion whose errors are shown in a dialog. In online
 * database mode, users other than "administrator" cannot import files with more than 100 lines.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.categoryimport.ImportFrame;
import org.belrerio.set.categoryimport.ImportFrame3;
import org.belrerio.set.categoryimport.wt.frames.OfficialsImportFrame;
import org.belrerio.set.extension.kyorugiranking.RankingCsvConverter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.helper.WTSeedingHelper;
import org.belrerio.set.utils.dialog.MessageDialog;

public class WtImportTaskPane extends JXTaskPane  {
	
	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * Constructor of the WT entry data import task pane.
	 */
	public WtImportTaskPane() {
		this.buildPanel();
	}

	private void buildPanel() {
		this.setTitle("WT Entry Data Import");
		this.setSpecial(false);
		this.setCollapsed(false);
		JXHyperlink registrationsetup = new JXHyperlink();
		registrationsetup.setOverrulesActionOnClick(true);
		// The clicked and unclicked colours are both taken from the status label's foreground, so
		// a link never changes colour after it is used and matches the status text.
		registrationsetup.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		registrationsetup.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		registrationsetup.setIcon(new ImageIcon("images/database_import.gif"));
		registrationsetup.setText("Athlete entry import");
		registrationsetup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The chooser belongs to MainFrame and other code can use it too, so every option
				// is set again on each click instead of relying on the state it was left in.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// Setting the directory to its own current value keeps the chooser opening in the
				// folder the user last browsed.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						boolean status = true;
						// Directories are accepted so the user can move between folders. Files
						// must end in ".csv", checked without regard to case: "Entries.CSV" is
						// shown and "entries.txt" is hidden.
						if ((!f.getName().toLowerCase().endsWith(".csv")) && !f.isDirectory()) {
							status = false;
						}
						return status;
					}

					public String getDescription() {
						return "CSV Files";
					}
				});
				// Ergebnis auswerten
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					try {
						// Backslashes become forward slashes, so "C:\data\a.csv" is passed on as
						// "C:/data/a.csv".
						final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						// The line check and the import frame run in a later event-queue task,
						// after this click handler has returned.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								boolean start = true;
								// The size limit applies only when the database mode is "online"
								// and the user is not "administrator"; offline mode, or the
								// administrator, can import files of any length.
								if (MainFrame.getInstance().getDbMode().equals("online") && !MainFrame.getInstance().getUsername().equals("administrator")) {
									try (LineNumberReader lnr = new LineNumberReader(new FileReader(filename))) {
										// Skipping Long.MAX_VALUE characters reads the whole file,
										// so getLineNumber then gives the number of line
										// terminators read. For example, 101 newline-terminated
										// lines give 101, which is over 100 and is refused, while
										// exactly 100 lines are allowed.
										lnr.skip(Long.MAX_VALUE);
										if (lnr.getLineNumber() > 100) {
											start = false;
										}
									} catch (Exception e ) {
										start = false;
									}
								}
								if (start) {
									// The file is passed with ',' as the field separator, which
									// matches the CSV filter above.
									new ImportFrame(filename,',',"WT Import Athlete Entry");  
								} else {
									new MessageDialog("There is a limit of max. 100 lines per file to import directly to the online system.\n" +
											"Please split your files into files with max. 100 lines each and import them seperately.");
								}
							}
						}); 
					} catch (Exception ex) {
						ex.printStackTrace();
					}		
				} // result auswerten
			}
		});
		this.add(registrationsetup);
		JXHyperlink ranking = new JXHyperlink();
		ranking.setOverrulesActionOnClick(true);
		ranking.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		ranking.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		ranking.setIcon(new ImageIcon("images/database_import.gif"));
		ranking.setText("Athlete ranking import");
		// The chooser setup, CSV filter, path normalising and online line limit are the same as
		// for the athlete entry link; only the frame that is opened is different.
		ranking.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						boolean status = true;
						if ((!f.getName().toLowerCase().endsWith(".csv")) && !f.isDirectory()) {
							status = false;
						}
						return status;
					}

					public String getDescription() {
						return "CSV Files";
					}
				});
				// Ergebnis auswerten
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					try {
						final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								boolean start = true;
								if (MainFrame.getInstance().getDbMode().equals("online") && !MainFrame.getInstance().getUsername().equals("administrator")) {
									try (LineNumberReader lnr = new LineNumberReader(new FileReader(filename))) {
										lnr.skip(Long.MAX_VALUE);
										if (lnr.getLineNumber() > 100) {
											start = false;
										}
									} catch (Exception e ) {
										start = false;
									}
								}
								if (start) {
									// Rankings go to ImportFrame3 rather than ImportFrame, with
									// the same ',' separator.
									new ImportFrame3(filename,',',"WT Import Athlete Ranking");  
								} else {
									new MessageDialog("There is a limit of max. 100 lines per file to import directly to the online system.\n" +
											"Please split your files into files with max. 100 lines each and import them seperately.");
								}
							}
						}); 
					} catch (Exception ex) {
						ex.printStackTrace();
					}		
				} // result auswerten
			}
		});
		this.add(ranking);

		JXHyperlink entries = new JXHyperlink();
		entries.setOverrulesActionOnClick(true);
		entries.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		entries.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		entries.setIcon(new ImageIcon("images/database_import.gif"));
		entries.setText("Officials entry import");
		// The third CSV import follows the same chooser and 100-line rule, and ends in the
		// officials import frame.
		entries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						boolean status = true;
						if ((!f.getName().toLowerCase().endsWith(".csv")) && !f.isDirectory()) {
							status = false;
						}
						return status;
					}

					public String getDescription() {
						return "CSV Files";
					}
				});
				// Ergebnis auswerten
				if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
					try {
						final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								boolean start = true;
								if (MainFrame.getInstance().getDbMode().equals("online") && !MainFrame.getInstance().getUsername().equals("administrator")) {
									try (LineNumberReader lnr = new LineNumberReader(new FileReader(filename))) {
										lnr.skip(Long.MAX_VALUE);
										if (lnr.getLineNumber() > 100) {
											start = false;
										}
									} catch (Exception e ) {
										start = false;
									}
								}
								if (start) {
									// Officials entries open an OfficialsImportFrame with ',' as
									// the separator.
									new OfficialsImportFrame(filename,',',"WT Import Officials Entry");  
								} else {
									new MessageDialog("There is a limit of max. 100 lines per file to import directly to the online system.\n" +
											"Please split your files into files with max. 100 lines each and import them seperately.");
								}
							}
						}); 
					} catch (Exception ex) {
						ex.printStackTrace();
					}		
				} // result auswerten
			}
		});
		this.add(entries);

		JXHyperlink correctseeding = new JXHyperlink();
		correctseeding.setOverrulesActionOnClick(true);
		correctseeding.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		correctseeding.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		correctseeding.setIcon(new ImageIcon("images/art7.gif"));
		correctseeding.setText("Correct Seeding");
		correctseeding.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    // The seeding update runs right away on the event thread, not in a deferred task,
			    // so the wait cursor shows while it runs. The default cursor comes back only when
			    // the call returns normally.
			    WtImportTaskPane.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				WTSeedingHelper.updateSeedingIndividuals();
			    WtImportTaskPane.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		this.add(correctseeding);
		// A blank label separates the import links from the conversion link below.
		this.add(new JLabel(" "));
		JXHyperlink csvfrometuranking = new JXHyperlink();
		csvfrometuranking.setOverrulesActionOnClick(true);
		csvfrometuranking.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		csvfrometuranking.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		csvfrometuranking.setIcon(new ImageIcon("images/Graph.gif"));
		csvfrometuranking.setText("Generate CSV Ranking import file from ETU Excel Ranking file");
		csvfrometuranking.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The conversion is deferred to a later event-queue task. Any exception it throws
				// is printed and also shown to the user in an error dialog with its message.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							RankingCsvConverter.convertRankingFile();
						} catch (Exception e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(null,
									"An error occurred:\n\n" + e.getMessage(),
									"Error",
									JOptionPane.ERROR_MESSAGE);	
						}
					}
				});
			}
		});
		this.add(csvfrometuranking);

	}
}
