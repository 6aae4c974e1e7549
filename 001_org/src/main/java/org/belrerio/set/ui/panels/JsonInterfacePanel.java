/*
 * Builds a collapsible Swing task pane for configuring and running JSON exports. Three settings
 * rows read their starting values from AppSettings, and each change is written back and saved at
 * once: a properties file path picked through the file chooser shared by MainFrame, a post URL,
 * and an auto-post flag. Below them are six hyperlinks, and each one calls a generator class.
 * Every link first reads the stored properties path at click time and continues only if it is
 * non-empty and the file exists. Four links open a modal picker before generating: three choose a
 * category name, which is resolved to a category number, and one chooses a match number, which is
 * parsed to an int.
 */
package org.belrerio.set.ui.panels;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryLookupDao;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.CategoryNameDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.jsoninterfacemedgames.Brackets;
import org.belrerio.set.extension.jsoninterfacemedgames.Competiton;
import org.belrerio.set.extension.jsoninterfacemedgames.DaySchedule;
import org.belrerio.set.extension.jsoninterfacemedgames.FinalRanking;
import org.belrerio.set.extension.jsoninterfacemedgames.MedallistsByEvent;
import org.belrerio.set.extension.jsoninterfacemedgames.UnitResults;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

/* JsonInterfacePanel : JXTaskPane            
 *    Funktion      : Schnittstelle SET - MedGames für Json
 */

public class JsonInterfacePanel extends JXTaskPane {

	private static final long serialVersionUID = -6226013778961040506L;

	/**
	 * Read-only mirror of the stored properties path; only the search and remove buttons change
	 * its text, and the generator links read AppSettings rather than this field.
	 */
	private JTextField propertiesFile;

	/**
	 * Never added to the pane; it supplies the default label foreground so the hyperlinks keep one
	 * colour whether or not they have been clicked.
	 */
	private JLabel colorLabel = new JLabel();

	/**
	 * Editable, but typing changes nothing in AppSettings until the save button next to it is
	 * pressed.
	 */
	private JTextField postUrlField;

	private JCheckBox autoPostCheckBox;

	/**
	 * Builds the rows in display order (properties file, post URL, auto-post flag, then the six
	 * generator links), each added directly to this task pane.
	 */
	public JsonInterfacePanel() {

		this.setTitle("Json Interface");
		this.setSpecial(false);
		// The pane starts collapsed, so its rows stay hidden until the user expands the title.
		this.setCollapsed(true);

		// -----------------------------------------------------
		// Properties File
		propertiesFile = new JTextField(20);
		propertiesFile.setEditable(false);
		// Shows the path saved in settings; an empty stored value leaves the field blank, which
		// the generator links treat as no file selected.
		propertiesFile.setText(AppSettings.getSetDataServiceJsonPropertiesFile());

		JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));
		bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bcertlogosearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The chooser instance comes from MainFrame and is shared, so every property this
				// dialog depends on is set again on each click instead of relying on earlier
				// state.
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load")); //$NON-NLS-1$
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				// A relative directory name, resolved against the process working directory, so
				// the dialog opens in the props folder beside wherever the program was started.
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("props"));
				MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				// Directories are accepted so the user can navigate; files match on a
				// case-insensitive suffix, e.g. "Json.PROPERTIES" passes, "json.props" does not.
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						if (f.getName().toLowerCase().endsWith(".properties") || f.isDirectory()) { //$NON-NLS-1$
							return true;
						}
						return false;
					}

					public String getDescription() {
						return "Properties Files"; //$NON-NLS-1$
					}
				});

				// Only APPROVE_OPTION changes anything; cancelling or closing leaves both the
				// field and the stored setting untouched.
				if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
					try {
						// Backslashes become forward slashes, so "C:\props\json.properties" is
						// shown and stored as "C:/props/json.properties".
						propertiesFile.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));

						// The field is updated before saving; if saving throws, the exception is
						// only printed, so the field can show a path that was not persisted.
						AppSettings.setSetDataServiceJsonPropertiesFile(propertiesFile.getText().trim());
						AppSettings.saveSettings();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Clears the configured path; the empty string it stores is exactly what the generator
		// links test for when they ask the user to select a file.
		JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bcerttemplatereset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {

					// The setting is cleared and saved first; the field is blanked only if saving
					// did not throw.
					AppSettings.setSetDataServiceJsonPropertiesFile("");
					AppSettings.saveSettings();

					propertiesFile.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel pcerttemplate = new JPanel();
		pcerttemplate.add(new JLabel("Properties File"));
		pcerttemplate.add(propertiesFile);
		pcerttemplate.add(bcertlogosearch);
		pcerttemplate.add(bcerttemplatereset);

		this.add(pcerttemplate);

		// -----------------------------------------------------
		// Post Url
		JPanel pposturl = new JPanel();
		pposturl.add(new JLabel("Post URL"));
		postUrlField = new JTextField(40);
		postUrlField.setEditable(true);
		postUrlField.setText(AppSettings.getSetJsonInterfacePostUrl());

		pposturl.add(postUrlField);

		JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		bposturl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Stores the trimmed text, so surrounding spaces typed around the URL are
					// dropped before saving.
					AppSettings.setSetJsonInterfacePostUrl(postUrlField.getText().trim());
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		pposturl.add(bposturl);

		this.add(pposturl);

		// -----------------------------------------------------
		// Automatic post on point panel update
		autoPostCheckBox = new JCheckBox("Enable automatic Post on Point Panel update");
		// The flag is kept as a string and only the exact value "true" ticks the box; "TRUE" or
		// "yes" leaves it unticked.
		if (AppSettings.getSetJsonInterfacePpEnable().equals("true")) {
			autoPostCheckBox.setSelected(true);
		}
		autoPostCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Writes the literal strings "true" or "false", matching the comparison used when
				// the box is initialised.
				if (autoPostCheckBox.isSelected())
					AppSettings.setSetJsonInterfacePpEnable("true");
				else
					AppSettings.setSetJsonInterfacePpEnable("false");

				// Saved on every toggle, so the setting follows the box without a separate save
				// button.
				AppSettings.saveSettings();
			}
		});

		JPanel pppenable = new JPanel();
		pppenable.add(autoPostCheckBox);
		this.add(pppenable);

		// --------------------------------------------------------
		// Json Competiton

		JXHyperlink hlCompetiton = new JXHyperlink();
		hlCompetiton.setOverrulesActionOnClick(true);
		// Both link states use the default label colour, so a link never looks visited after being
		// used.
		hlCompetiton.setUnclickedColor(colorLabel.getForeground());
		hlCompetiton.setClickedColor(colorLabel.getForeground());
		hlCompetiton.setIcon(new ImageIcon("images/backnumber.png"));
		hlCompetiton.setText("Generate Competiton Json");
		hlCompetiton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The path is re-read from AppSettings on each click, so a file chosen or removed
				// after the pane was built is honoured; an empty path and a missing file each show
				// their own message and generate nothing.
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Competition output needs no selection, so the generator runs as soon as
						// the properties file check passes.
						Competiton comp = new Competiton();
						comp.generate();
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlCompetiton);

		// --------------------------------------------------------
		// Json Day Schedule

		JXHyperlink hlDaySchedule = new JXHyperlink();
		hlDaySchedule.setOverrulesActionOnClick(true);
		hlDaySchedule.setUnclickedColor(colorLabel.getForeground());
		hlDaySchedule.setClickedColor(colorLabel.getForeground());
		hlDaySchedule.setIcon(new ImageIcon("images/backnumber.png"));
		hlDaySchedule.setText("Generate Day Schedule Json");
		hlDaySchedule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Like the competition link, the day schedule is generated without any
						// picker once the file check passes.
						DaySchedule dayschedule = new DaySchedule();
						dayschedule.generate();
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlDaySchedule);

		// --------------------------------------------------------
		// Json Brackets

		JXHyperlink hlBrackets = new JXHyperlink();
		hlBrackets.setOverrulesActionOnClick(true);
		hlBrackets.setUnclickedColor(colorLabel.getForeground());
		hlBrackets.setClickedColor(colorLabel.getForeground());
		hlBrackets.setIcon(new ImageIcon("images/backnumber.png"));
		hlBrackets.setText("Generate Brackets Json");
		hlBrackets.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Rows are the category names of the event currently held by the EventData
						// singleton, and the later lookup is by this same name text.
						final JList<String> jlist = new JList<String>(CategoryNameDao.getCategoryNamesForEvent(EventData.getInstance().getNumber()));
						// With SINGLE_INTERVAL_SELECTION, adding a non-adjacent row replaces the
						// current range; e.g. filter matches in rows 2, 3 and 7 leave only row 7
						// selected, while matches in rows 2 and 3 stay as one range.
						jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

						JPanel plist = new JPanel();
						plist.setLayout(new BorderLayout());
						plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
						final JTextField tffilter = new JTextField(30);
						// All three callbacks run the same rematch, so typing, deleting and
						// attribute changes each rebuild the selection from the full current text.
						tffilter.getDocument().addDocumentListener(new DocumentListener() {
							@Override
							public void insertUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									// Case-insensitive substring test against the whole field
									// text; an empty field is contained in every name, so clearing
									// it selects all rows and the first row becomes the one used.
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								// Scrolls to the lowest selected row; when nothing matches the
								// index is -1 and the list does not scroll.
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void removeUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void changedUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}
						});

						// Second filter: picking a match entry selects the categories that belong
						// to it, as an alternative to typing.
						final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
						cbcatfilter.setRenderer(new CategoryCellRenderer());
						CategoryInfo2 pmdef = new CategoryInfo2();
						pmdef.setTitle(" ");
						// The blank placeholder sits at index 0 so the combo can show "no filter";
						// the listener below ignores index 0, and choosing it keeps the current
						// selection.
						cbcatfilter.addItem(pmdef);
						Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
						for (int i = 0; i < pm.size(); i++)
							cbcatfilter.addItem(pm.get(i));

						cbcatfilter.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								if (cbcatfilter.getSelectedIndex() > 0) {
									CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
									// Rows are selected only on exact, case-sensitive equality
									// with the returned names, unlike the text filter's substring
									// match; the same single-interval replacement rule applies.
									ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
									jlist.clearSelection();
									for (int i = 0; i < jlist.getModel().getSize(); i++) {
										if (catnames.contains(jlist.getModel().getElementAt(i)))
											jlist.addSelectionInterval(i, i);
									}
									jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
									// The returned list is emptied once its names have been used
									// to mark rows.
									catnames.clear();
								}
							}
						});

						JPanel pnorth = new JPanel();
						// Two rows stack the text filter above the combo at the top of the picker.
						pnorth.setLayout(new GridLayout(2, 1));
						pnorth.add(tffilter);
						pnorth.add(cbcatfilter);
						plist.add(pnorth, BorderLayout.NORTH);

						// Modal and blocking; DEFAULT_OPTION is passed as the message type, and
						// its value -1 equals PLAIN_MESSAGE, so no icon is shown. OK and closing
						// the window both return here with the selection intact.
						JOptionPane.showMessageDialog(null, plist, Translator.translate("medal.statistic.category.selection"),
								JOptionPane.DEFAULT_OPTION);

						// Generation runs only when at least one row is selected; closing the
						// dialog with nothing selected simply ends the action.
						if (jlist.getSelectedIndex() > -1) {

							// getSelectedValue returns the lowest selected row, so when a range is
							// selected only its first category is exported.
							CategoryInfo cat = CategoryLookupDao.findByName(jlist.getSelectedValue());

							Brackets brackets = new Brackets();
							// The brackets JSON is built from the category number of that
							// looked-up record, not from its display name.
							brackets.generate(cat.getCategoryNumber());

						}
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlBrackets);

		// --------------------------------------------------------
		// Json Units Results

		JXHyperlink hlUnits = new JXHyperlink();
		hlUnits.setOverrulesActionOnClick(true);
		hlUnits.setUnclickedColor(colorLabel.getForeground());
		hlUnits.setClickedColor(colorLabel.getForeground());
		hlUnits.setIcon(new ImageIcon("images/backnumber.png"));
		hlUnits.setText("Generate Units Results Json");
		hlUnits.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Rows are match numbers as strings for the current event, so the same
						// text filter does substring matching on digits, e.g. "1" matches "1",
						// "12" and "21".
						final JList<String> jlist = new JList<String>(MatchCallingDb.getMatchNumberStrings(EventData.getInstance().getNumber()));
						jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

						JPanel plist = new JPanel();
						plist.setLayout(new BorderLayout());
						plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
						final JTextField tffilter = new JTextField(30);
						tffilter.getDocument().addDocumentListener(new DocumentListener() {
							@Override
							public void insertUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void removeUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void changedUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}
						});

						// Only the text filter is added here; match numbers have no category
						// combo.
						plist.add(tffilter, BorderLayout.NORTH);

						JOptionPane.showMessageDialog(null, plist, Translator.translate("medal.statistic.category.selection"),
								JOptionPane.DEFAULT_OPTION);

						if (jlist.getSelectedIndex() > -1) {

							// The selected entry is parsed as a decimal int, e.g. "12" becomes 12,
							// and that value is passed to the generator.
							int matchnumber = Integer.parseInt(jlist.getSelectedValue());

							UnitResults unitresult = new UnitResults();
							// Only the match number comes from this dialog; the other arguments
							// are fixed constants at this call.
							unitresult.generate(matchnumber, "", null, "", "", false);

						}
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlUnits);

		// --------------------------------------------------------
		// Json Medallists by Event

		JXHyperlink hlMedallistsByEvent = new JXHyperlink();
		hlMedallistsByEvent.setOverrulesActionOnClick(true);
		hlMedallistsByEvent.setUnclickedColor(colorLabel.getForeground());
		hlMedallistsByEvent.setClickedColor(colorLabel.getForeground());
		hlMedallistsByEvent.setIcon(new ImageIcon("images/backnumber.png"));
		hlMedallistsByEvent.setText("Generate Medallists By Event Json");
		hlMedallistsByEvent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Same category picker as the brackets link: event category names, a text
						// filter and a match combo feeding one single-interval selection.
						final JList<String> jlist = new JList<String>(CategoryNameDao.getCategoryNamesForEvent(EventData.getInstance().getNumber()));
						jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

						JPanel plist = new JPanel();
						plist.setLayout(new BorderLayout());
						plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
						final JTextField tffilter = new JTextField(30);
						// Same rematch as the brackets picker: each text change clears the
						// selection and reselects names containing the text, ignoring case.
						tffilter.getDocument().addDocumentListener(new DocumentListener() {
							@Override
							public void insertUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void removeUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void changedUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}
						});

						// The placeholder-first combo works as in the brackets picker, with index
						// 0 leaving the selection unchanged.
						final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
						cbcatfilter.setRenderer(new CategoryCellRenderer());
						CategoryInfo2 pmdef = new CategoryInfo2();
						pmdef.setTitle(" ");
						cbcatfilter.addItem(pmdef);
						Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
						for (int i = 0; i < pm.size(); i++)
							cbcatfilter.addItem(pm.get(i));

						cbcatfilter.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								if (cbcatfilter.getSelectedIndex() > 0) {
									CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
									ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
									jlist.clearSelection();
									for (int i = 0; i < jlist.getModel().getSize(); i++) {
										if (catnames.contains(jlist.getModel().getElementAt(i)))
											jlist.addSelectionInterval(i, i);
									}
									jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
									catnames.clear();
								}
							}
						});

						JPanel pnorth = new JPanel();
						pnorth.setLayout(new GridLayout(2, 1));
						pnorth.add(tffilter);
						pnorth.add(cbcatfilter);
						plist.add(pnorth, BorderLayout.NORTH);

						JOptionPane.showMessageDialog(null, plist, Translator.translate("medal.statistic.category.selection"),
								JOptionPane.DEFAULT_OPTION);

						// Proceeds only if a row is selected; the first selected category name is
						// resolved to its record.
						if (jlist.getSelectedIndex() > -1) {

							CategoryInfo cat = CategoryLookupDao.findByName(jlist.getSelectedValue());

							MedallistsByEvent medbyevent = new MedallistsByEvent();
							// Medallists are generated for the category number of the resolved
							// record.
							medbyevent.generate(cat.getCategoryNumber());

						}
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlMedallistsByEvent);

		// --------------------------------------------------------
		// Json Final Ranking

		JXHyperlink hlFinalRanking = new JXHyperlink();
		hlFinalRanking.setOverrulesActionOnClick(true);
		hlFinalRanking.setUnclickedColor(colorLabel.getForeground());
		hlFinalRanking.setClickedColor(colorLabel.getForeground());
		hlFinalRanking.setIcon(new ImageIcon("images/backnumber.png"));
		hlFinalRanking.setText("Generate Final Ranking Json");
		hlFinalRanking.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!AppSettings.getSetDataServiceJsonPropertiesFile().equals("")) {

					File propfile = new File(AppSettings.getSetDataServiceJsonPropertiesFile());
					if (propfile.exists()) {

						// Third copy of the category picker; changes to filtering behaviour have
						// to be made in all three category links to keep them consistent.
						final JList<String> jlist = new JList<String>(CategoryNameDao.getCategoryNamesForEvent(EventData.getInstance().getNumber()));
						jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

						JPanel plist = new JPanel();
						plist.setLayout(new BorderLayout());
						plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
						final JTextField tffilter = new JTextField(30);
						// Case-insensitive substring reselection on every document change,
						// identical to the other two category pickers.
						tffilter.getDocument().addDocumentListener(new DocumentListener() {
							@Override
							public void insertUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void removeUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}

							@Override
							public void changedUpdate(DocumentEvent e) {
								jlist.clearSelection();
								for (int i = 0; i < jlist.getModel().getSize(); i++) {
									if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
										jlist.addSelectionInterval(i, i);
								}
								jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
							}
						});

						// Placeholder at index 0 followed by every entry from listMatches,
						// rendered by CategoryCellRenderer.
						final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
						cbcatfilter.setRenderer(new CategoryCellRenderer());
						CategoryInfo2 pmdef = new CategoryInfo2();
						pmdef.setTitle(" ");
						cbcatfilter.addItem(pmdef);
						Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
						for (int i = 0; i < pm.size(); i++)
							cbcatfilter.addItem(pm.get(i));

						cbcatfilter.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								if (cbcatfilter.getSelectedIndex() > 0) {
									CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
									ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
									jlist.clearSelection();
									for (int i = 0; i < jlist.getModel().getSize(); i++) {
										if (catnames.contains(jlist.getModel().getElementAt(i)))
											jlist.addSelectionInterval(i, i);
									}
									jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
									catnames.clear();
								}
							}
						});

						JPanel pnorth = new JPanel();
						pnorth.setLayout(new GridLayout(2, 1));
						pnorth.add(tffilter);
						pnorth.add(cbcatfilter);
						plist.add(pnorth, BorderLayout.NORTH);

						JOptionPane.showMessageDialog(null, plist, Translator.translate("medal.statistic.category.selection"),
								JOptionPane.DEFAULT_OPTION);

						// As in the other pickers, OK and close both continue; only an empty
						// selection skips generation.
						if (jlist.getSelectedIndex() > -1) {

							CategoryInfo cat = CategoryLookupDao.findByName(jlist.getSelectedValue());

							FinalRanking finalranking = new FinalRanking();
							// Final ranking is generated for the category number of the first
							// selected name.
							finalranking.generate(cat.getCategoryNumber());

						}
					}
					else
						new MessageDialog("File does not exist: "+AppSettings.getSetDataServiceJsonPropertiesFile());

				} else
					new MessageDialog("Please select a Properties File!");
			}
		});
		this.add(hlFinalRanking);

	}

}
