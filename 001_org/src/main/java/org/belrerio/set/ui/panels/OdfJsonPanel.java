/*
 * Builds a task pane for an ODF JSON interface, with one checkbox and four links laid out in a
 * two-column grid. The checkbox saves an enable flag to AppSettings. Each link first checks
 * MainFrame's ODF setting and whether a properties file path is set, then loads that file as UTF-8
 * into OdfProperties, which UrlBuilder turns into request URLs. Sports and entries are fetched
 * into HttpRequestFrame windows. Importing runs in a SwingWorker that writes the chosen
 * categories' competitors as semicolon rows to temp/entries_json_import.csv and then opens
 * AthleteImportWindow on that file. Uploading builds an award list from stored results and POSTs
 * it as JSON, one request per category.
 */
package org.belrerio.set.ui.panels;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.json.JSONArray;
import org.json.JSONObject;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.url.UrlBuilder;
import org.belrerio.set.extension.mapping.EventMapping;
import org.belrerio.set.extension.mapping.model.Award;
import org.belrerio.set.extension.mapping.model.AwardList;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.gui.info.ProgressDialog2;
import org.belrerio.set.categoryimport.AthleteImportWindow;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.table.HttpRequestFrame;
import org.belrerio.set.utils.table.HttpRequestFrame.ContentType2;
import org.belrerio.set.utils.table.HttpRequestFrame.HttpMethod;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;

/**
 * ODF JSON interface
 * 
 *
 */
public class OdfJsonPanel extends JXTaskPane {

	private static final long serialVersionUID = -6226013778961040506L;

	private JTextField jsonField;
	private JLabel colorLabel;
	private JTextField pathField;
	
	public OdfJsonPanel() {
		
		// Used only as a source of the default label foreground colour, which each hyperlink takes
		// for both its clicked and unclicked states.
		colorLabel = new JLabel();
		
		setTitle("ODF JSON");
		setSpecial(false);
		setCollapsed(false);
		
		// JSON
		JPanel podfjson = new JPanel();
		podfjson.setLayout(new GridLayout(0, 2));
		podfjson.setBorder(new TitledBorder(null, "ODF JSON Interface", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		// enabled modes
		JCheckBox jcbEnableJSON = new JCheckBox("Enable ODF JSON");
		// Only the exact stored string "true" selects the box; any other value leaves it cleared.
		jcbEnableJSON.setSelected(AppSettings.getSetOdfEnableJson().equals("true") ? true : false);
		jcbEnableJSON.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The flag is stored as the string "true" or "false" and written to disk at once.
				AppSettings.setSetOdfEnableJson(""+ jcbEnableJSON.isSelected());
				AppSettings.saveSettings();
			}
		});
		podfjson.add(jcbEnableJSON);
		// Empty labels pad the two-column grid so a link can start a new row.
		podfjson.add(new JLabel(""));
		
		JXHyperlink bgetsports = new JXHyperlink();
		bgetsports.setOverrulesActionOnClick(true);
		bgetsports.setUnclickedColor(colorLabel.getForeground());
		bgetsports.setClickedColor(colorLabel.getForeground());
		bgetsports.setIcon(new ImageIcon( "images/code.png" ));
		bgetsports.setText("Get sports and categories");
		bgetsports.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each link runs this guard first, so nothing is requested while MainFrame reports
				// the ODF setting as off.
				if(!MainFrame.getInstance().isOvrOdfSettingEnabled()) {
					new MessageDialog("ODF JSON not enabled or No valid ODF JSON License!");
				}
				else if(!AppSettings.getSetOdfPropertiesFile().equals("")){
					try {
						// load properties
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));
						// The sports URL is built only from the loaded properties; no category is
						// needed.
						new HttpRequestFrame(UrlBuilder.getSportsUrl(prop), HttpMethod.GET);
					} catch (Exception e) {
						
					}
				}
				else{
					new MessageDialog("Please select a Properties File!");
				}
			}
		});
		podfjson.add(bgetsports);
		podfjson.add(new JLabel(""));
		
		JXHyperlink bgetentries = new JXHyperlink();
		bgetentries.setOverrulesActionOnClick(true);
		bgetentries.setUnclickedColor(colorLabel.getForeground());
		bgetentries.setClickedColor(colorLabel.getForeground());
		bgetentries.setIcon(new ImageIcon( "images/Clipboard.gif" ));
		bgetentries.setText("Get entries");
		bgetentries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(!MainFrame.getInstance().isOvrOdfSettingEnabled()) {
					new MessageDialog("ODF JSON not enabled or No valid ODF JSON License!");
				}
				else if(!AppSettings.getSetOdfPropertiesFile().equals("")){
					try {
						// load properties
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));
						// get all categories
						ArrayList<EventMapping> allCategories = EventMapping.parseAll(prop);
						
						JList<EventMapping> list = new JList<EventMapping>();
						list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						DefaultListModel<EventMapping> model = new DefaultListModel<EventMapping>();
						model.addAll(allCategories);
						// The list model is filled in the same order as allCategories, so a list
						// index can be used directly on allCategories.
						list.setModel(model);
						
						JPanel pmain = new JPanel();
						pmain.setLayout(new BorderLayout());
						pmain.add(new JScrollPane(list), BorderLayout.CENTER);

						// The dialog is modal, and the selection is read once it closes, whichever
						// way the user closes it.
						JOptionPane.showConfirmDialog(null, pmain, "Attention!", JOptionPane.DEFAULT_OPTION);
						
						if(list.getSelectedIndices().length>0) {
							// Single-selection mode makes getSelectedIndex the only selected row.
							EventMapping cat = allCategories.get(list.getSelectedIndex());
							// get entries
							new HttpRequestFrame(UrlBuilder.getEntriesUrl(prop, cat.getSportEventId()), HttpMethod.GET);			
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				else{
					new MessageDialog("Please select a Properties File!");
				}
			}
		});
		podfjson.add(bgetentries);
		
		JXHyperlink bimportentries = new JXHyperlink();
		bimportentries.setOverrulesActionOnClick(true);
		bimportentries.setUnclickedColor(colorLabel.getForeground());
		bimportentries.setClickedColor(colorLabel.getForeground());
		bimportentries.setIcon(new ImageIcon( "images/database_import.gif" ));
		bimportentries.setText("Import entries");
		bimportentries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(!MainFrame.getInstance().isOvrOdfSettingEnabled()) {
					new MessageDialog("ODF JSON not enabled or No valid ODF JSON License!");
				}
				else if(!AppSettings.getSetOdfPropertiesFile().equals("")){
					try {
						// load properties
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));
						// get all categories
						ArrayList<EventMapping> allCategories = EventMapping.parseAll(prop);
						
						JList<EventMapping> list = new JList<EventMapping>();
						list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
						DefaultListModel<EventMapping> model = new DefaultListModel<EventMapping>();
						model.addAll(allCategories);
						list.setModel(model);
						
						JPanel pmain = new JPanel();
						pmain.setLayout(new BorderLayout());
						pmain.add(new JScrollPane(list), BorderLayout.CENTER);

						// The selection is read after this dialog closes; with nothing selected
						// the worker's loop does nothing and only writes an empty CSV.
						JOptionPane.showConfirmDialog(null, pmain, "Select categories!", JOptionPane.DEFAULT_OPTION);
						
						try {
							
							// Nations are loaded once, before the worker starts, and are used to
							// turn a nation name into its short code.
							ArrayList<Country> nations = NationDao.listNations();
							TextFileWriter csvWriter = new TextFileWriter("temp/entries_json_import.csv");
							// One builder is reused for every CSV row and cleared with
							// setLength(0) before each competitor.
							StringBuilder line = new StringBuilder("");
							
							ProgressDialog2 info = new ProgressDialog2("Request Match");
							info.setTitle("Import Entries");
							info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							info.appendText("### IMPORT ENTRIES ###\n\n", Color.BLACK);
							info.setAlwaysOnTop(true);
							
							// HTTP requests and parsing run off the event thread; done() then runs
							// on the event thread after doInBackground returns or throws.
							SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
					            @Override
					            protected String doInBackground() throws Exception {
					            	
					        		HashMap<String,String> nationmap = new HashMap<String,String>();
					        		if(prop.containsKey("json.entry.importer.nation.mapping")) {
					        			String nationMap = prop.getProperty("json.entry.importer.nation.mapping","");
					        			if(!nationMap.trim().equals("")) {
					        				// The property holds FROM:TO pairs separated by ";"; a
					        				// single pair with no ";" is also accepted. For
					        				// example "Holland:Netherlands;Burma:Myanmar" maps
					        				// HOLLAND to NETHERLANDS and BURMA to MYANMAR.
					        				String[] values = new String[] {nationMap};
					        				if(nationMap.indexOf(";")>-1) values = nationMap.split(";");
					        				for (int k = 0; k < values.length; k++) {
												// The -1 limit keeps a trailing empty part, so "X:"
												// maps X to "". An entry with no colon makes put[1]
												// throw, which ends the task before any category is
												// processed.
												String[] put = values[k].split(":", -1);
												nationmap.put(put[0].toUpperCase(), put[1].toUpperCase());
											}
					        			}
					        		}
					            	
					        		boolean success = true;
					        		for (int i = 0; i < list.getSelectedIndices().length; i++) {
					        			// The flag is reset for each category, so one failed
					        			// category does not mark the others as failed.
					        			success=true;
					        			String append = "";
									
										EventMapping cat = allCategories.get(list.getSelectedIndices()[i]);
										
										try {
											// Prefixes the progress line with a counter, e.g.
											// "(2/5)" for the second of five selected categories.
											info.appendText("("+ (i+1) + "/" + list.getSelectedIndices().length + ")" + cat.getDisplayName(), Color.BLACK);
											// get entries
											HttpRequestFrame http = new HttpRequestFrame(UrlBuilder.getEntriesUrl(prop, cat.getSportEventId()), HttpMethod.GET);			
											String response = http.send();
											http.closeWindow();
											if(response==null){
												// append carries the message shown in the progress
												// dialog. The throw jumps to the catch below, which
												// marks only this category as failed.
												append = "No valid HTTP Response";
												throw new Exception();
											}
											// parse entries
											JSONObject json = new JSONObject(response);
											JSONArray competitors = json.getJSONArray("competitors");
											for (int j = 0; j < competitors.length(); j++) {
												line.setLength(0);
												JSONObject competitor = competitors.getJSONObject(j); 
												
												// prepare fields
												String nationlong = "";
												try{
													// A missing nationality throws here and is handled
													// by the fallback below.
													nationlong = competitor.getString("nationality").toUpperCase();
												}
												catch (Exception e) {
													if(nationlong==null || nationlong.trim().equals("")){
														nationlong = prop.getProperty("json.entry.importer.nation.undefined", "UNITED ARAB EMIRATES");
													}
												}	
												finally {
													if(nationlong==null || nationlong.trim().equals("")){
														// The finally block repeats the fallback for the
														// case where nationality is present but empty, which
														// the catch never sees.
														nationlong = prop.getProperty("json.entry.importer.nation.undefined", "UNITED ARAB EMIRATES");
													}
												}	
												String nationshort = "";
												
												String sex = "m";
												// Gender 2 gives "f" and every other number gives
												// "m". A missing gender throws, and the whole
												// category then counts as failed.
												if(competitor.getFloat("gender")==2) sex = "f";
												
												String extid = competitor.getString("referenceNumber");
												// Only the first member of each competitor supplies
												// the name and date of birth.
												JSONObject compdetail = competitor.getJSONArray("members").getJSONObject(0);
												String firstname = compdetail.getString("firstName");
												String lastname = compdetail.getString("lastName");
												String dob = "2000-01-01";
												try{
													// An ISO timestamp is cut at "T", e.g.
													// "1998-05-17T00:00:00" becomes "1998-05-17". If
													// there is no date, the 2000-01-01 default stays.
													dob = compdetail.getString("dateOfBirth").split("T")[0];
												}
												catch (Exception e3) {}
												
												// The mapping is applied after the fallback, so the
												// fallback name can be mapped as well.
												if(nationmap.containsKey(nationlong.toUpperCase())) {
													nationlong = nationmap.get(nationlong.toUpperCase()).toUpperCase();
												}
												
												// Matching is by upper-cased description, and the
												// first match wins.
												for (int k = 0; k < nations.size(); k++) {
													Country nat = nations.get(k);
													if(nat.getDescription().toUpperCase().equals(nationlong)){
														nationshort = nat.getShortName().toUpperCase();
														break;
													}
												}
												// An unknown nation stops the rest of this
												// category's competitors, but rows already written
												// for it stay in the file.
												if(nationshort.trim().equals("")){
													append = "Nation " + nationlong + " not found!";
													throw new Exception();
												}
												// append to CSV
												line.append(nationlong + ";");
												line.append(nationshort + ";");
												line.append(nationshort + ";");
												line.append(firstname + ";");
												line.append(lastname + ";");
												line.append(sex + ";");
												line.append(dob + ";");
												line.append(cat.getInternalName() + ";");
												line.append(sex + ";");
												line.append(";");
												line.append(";");
												line.append("1;");
												line.append("99;");
												line.append(";;;;;;;;;;;;");
												line.append(extid);
												
												// Apostrophes are replaced with an acute accent
												// before each row is written.
												csvWriter.writeLine(line.toString().replaceAll("'", "´"));
											}
										} catch (Exception e2) {
											success = false;
											if(append.equals("")) append = "Unknown Error";
											e2.printStackTrace();
										}
										
										Color c = Color.GREEN;
										// These start as the success colour and icon and are
										// switched to red and the error icon only when the
										// category failed.
										Icon i2 = ImportMessages.okIcon;
					        			if(success) {
					        				MainFrame.getInstance().getLogger().info("OK Import category " + cat.getInternalName());
					        				append = "Success!";
					        			}
										if(!success) {
											MainFrame.getInstance().getLogger().info("ERROR Import category " + cat.getInternalName());
											c = Color.RED;
											i2 = ImportMessages.errorIcon;
										}
				        				info.appendIcon(i2);
										info.appendText(append + "\n", c);
					        		}
						    		
					        		// The writer is closed before done() runs, so the import
					        		// window reads a complete file.
					        		csvWriter.close();
					        		info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					                return "";
					            }

					            @Override
					            protected void done(){
					            	File csvfile = new File("temp/entries_json_import.csv");
									// The import window opens only if the CSV file exists.
									if(csvfile.exists()){
					            		new AthleteImportWindow(csvfile.getAbsolutePath(), ';', "Import Athlete Entry");						
									}
									info.setAlwaysOnTop(false);
					        		info.appendText("\n### PROCESS FINISHED! ###", Color.BLACK);
					            }
					        };
					        
					        worker.execute();
							
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				else{
					new MessageDialog("Please select a Properties File!");
				}
			}
		});
		podfjson.add(bimportentries);
		
		JXHyperlink bpostmedals = new JXHyperlink();
		bpostmedals.setOverrulesActionOnClick(true);
		bpostmedals.setUnclickedColor(colorLabel.getForeground());
		bpostmedals.setClickedColor(colorLabel.getForeground());
		bpostmedals.setIcon(new ImageIcon( "images/medal_gold.png" ));
		bpostmedals.setText("Upload medals");
		bpostmedals.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(!MainFrame.getInstance().isOvrOdfSettingEnabled()) {
					new MessageDialog("ODF JSON not enabled or No valid ODF JSON License!");
				}
				else if(!AppSettings.getSetOdfPropertiesFile().equals("")){
					try {
						// load properties
						OdfProperties prop = new OdfProperties();
						InputStream input = null;
						input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
						prop.load(new InputStreamReader(input, "UTF-8"));
						// get all categories
						ArrayList<EventMapping> allCategories = EventMapping.loadAvailable(prop);
						
						if(!allCategories.isEmpty()){
							JList<EventMapping> list = new JList<EventMapping>();
							list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
							DefaultListModel<EventMapping> model = new DefaultListModel<EventMapping>();
							model.addAll(allCategories);
							list.setModel(model);
							
							JPanel pmain = new JPanel();
							pmain.setLayout(new BorderLayout());
							pmain.add(new JScrollPane(list), BorderLayout.CENTER);

							JOptionPane.showConfirmDialog(null, pmain, "Attention!", JOptionPane.DEFAULT_OPTION);
							
							for (int k = 0; k < list.getSelectedIndices().length; k++) {
								EventMapping cat = allCategories.get(list.getSelectedIndices()[k]);	
								
								// The stored category is looked up by its internal name to get the
								// category number used in the results query.
								CategoryInfo categoryInfo = CategoryDao3.findByName(cat.getInternalName());
								
								// create POST JSON
								ArrayList<Award> places = new ArrayList<Award>();
								// # create Result Object 
								EventResults results = new EventResults();
								// Collects this category's results for the current event number.
								results = ResultQueries.appendCategoryResults(results, EventData.getInstance().getNumber(), categoryInfo.getCategoryNumber());
								for (int i = 0; i < results.getResults().size(); i++) {
									try {
										ResultEntry r = results.getResults().get(i);
										// A place that is not numeric throws, and that result is
										// skipped. Places 1, 2 and 3 get gold, silver and bronze,
										// and any other place is sent with an empty medal.
										int place = Integer.parseInt(r.getPlace());
										String medal = "";
										switch (place) {
										case 1:
											medal = "gold";
											break;
										case 2:
											medal = "silver";
											break;
										case 3:
											medal = "bronze";
											break;
										}
										// The athlete is matched by the unchanged result name,
										// which supplies the external reference and the
										// registration number sent as competitor id.
										Athlete ath = AthleteDao.findByName(r.getNameUnchanged());
										String referenceNumber = ath.getExternalId();
										String competitorId = ""+ath.getRegistrationNumber();
										String remarks = "";
										places.add(new Award(place, medal, referenceNumber, competitorId, remarks));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}	
								AwardList medals = new AwardList(places);
								// Nulls are serialized, so empty fields still appear in the posted
								// JSON.
								Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
								String body = gson.toJson(medals);
								String url = UrlBuilder.getMedalsUrl(prop, cat.getSportEventId());
								// One POST is sent per selected category, each to that category's
								// medals URL.
								new HttpRequestFrame(url, HttpMethod.POST, body, ContentType2.JSON);
							}
						}
						else{
							new MessageDialog("No results!");
						}
					} catch (Exception e1) {
						
					}
				}
				else{
					new MessageDialog("Please select a Properties File!");
				}
			}
		});
		podfjson.add(bpostmedals);
		add(podfjson);
	}
}
