/*
 * Works out how many pools or heats a category's draw is split into, then creates one draw view
 * per pool or heat holding that slice of the entrants. The constructor loads the category
 * settings, fills the name arrays or the start list through loadData, and puts a single pool count
 * into the combo box; which count it uses depends on the round-robin value and the draw mode. It
 * then hides itself and fires the ok button, so actionPerformed runs at once. actionPerformed
 * either cuts the ordered name arrays into consecutive pools or, for draw modes 37, 38 and 39,
 * groups the sorted start list by heat. Each group goes to a view class picked by draw mode, which
 * may autosave and close straight away.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.options.ConfigStore;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.finswimming.export.StartlistEntry;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.HeatDraw;
import org.belrerio.set.mode.punkte.auslosung.helper.HeatLaneSeeder;
import org.belrerio.set.mode.punkte.auslosung.helper.SnakeHeatLaneSeeder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;

/**
 * Acts as its own listener for ok and close. State set in the constructor and in loadData is read
 * later by actionPerformed, so settings must be loaded before loadData, and loadData must finish
 * before the combo box is filled or ok fires.
 */
public class DrawPoolsFrame extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = 7871432033718210509L;
	JLabel category, nominations, pools;
	/**
	 * Holds the chosen count as text. actionPerformed reads it with Integer.parseInt, so every
	 * item added must be a plain decimal integer string.
	 */
	JComboBox<String> pools_select = new JComboBox<String>();
	JPanel p_category = new JPanel();
	JPanel p_nominations = new JPanel();
	JPanel p_pools = new JPanel();
	JPanel p_button = new JPanel();
	JButton ok = new JButton(Translator.translate("general.ok"));
	JButton close = new JButton(Translator.translate("system.close2"));
	/**
	 * Passed unchanged to ParticipantLoader, ClubSeparationDraw and DrawOptionFormatter.
	 */
	private String rscom;
	/**
	 * Entrant count: the participant count when im_PD is 1 outside modes 37 to 39, the start-list
	 * size inside them, or the DrawQueries count when im_PD is 2. It feeds both the pool-count
	 * helpers and the pool split.
	 */
	int countnominations;
	/**
	 * vorneuort, nachneuort and verneuort are parallel arrays of first names, last names (with the
	 * club option suffix added) and clubs, where one index is one entrant. In modes 37 to 39 they
	 * hold empty strings only.
	 */
	private String[] vorneuort;
	private String[] nachneuort;
	private String[] verneuort;
	/**
	 * One empty string per entrant, handed to every draw view created from the arrays.
	 */
	private String[] onlinedrawadd;
	private CategoryInfo category2;
	/**
	 * Load path taken from the draw argument; the initial 2 is overwritten in the constructor
	 * before loadData reads it. With 1, names or the start list are loaded and ok builds the
	 * views. With 2, only the DrawQueries count is taken, the arrays stay null and ok does nothing
	 * after the selection check.
	 */
	private int im_PD = 2;
	/**
	 * Loaded by category number; its round-robin value and draw mode drive every branch below.
	 */
	private CompetitionSettings settings;
	/**
	 * Set only when im_PD is 1 and the draw mode is 37, 38 or 39; it stays null otherwise.
	 */
	private ArrayList<StartlistEntry> slist;
	
	/**
	 * Besides building the frame, this constructor loads data, shows the window and then triggers
	 * the ok action itself.
	 */
	public DrawPoolsFrame(CategoryInfo category2, String rscom, int draw) {
		MacOsUtils.applyWindowSettings(this);	
		Dimension d = ScreenUtils.getScreenSize2();
		// Centres a 500 by 200 frame, e.g. a 1920 by 1080 screen gives x = 710 and y = 440.
		this.setBounds((d.width - 500) / 2, (d.height - 200) / 2, 500, 200);
		GridLayout gl = new GridLayout(4, 1);
		this.setLayout(gl);
		this.setTitle(Translator.translate("main.menu.draw") + " " + category2.getCategoryName());
		this.setBackground(Color.lightGray);
		Image im = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(im, 0);
		try {
			// Blocks until the icon image has loaded. An interruption is ignored and the icon is
			// set anyway.
			mt.waitForAll();
		} catch (InterruptedException x) {
		}
		this.setIconImage(im);
		this.rscom = rscom;
		this.category2 = category2;
		this.im_PD = draw;
		Font normal = new Font("Dialog", Font.BOLD, 12);
		Font big = new Font("Dialog", Font.BOLD, 16);	
		
		this.countnominations = 0;
		// Must come before loadData, which reads the draw mode from settings.
		settings = CategoryDao2.loadCategory(category2.getCategoryNumber());
		loadData();
		category = new JLabel(Translator.translate("main.menu.draw") + ": " + category2.getCategoryName());
		nominations = new JLabel(Translator.translate("draw.point.coutnominations") + ": " + countnominations);
		pools = new JLabel(Translator.translate("draw.point.countpools") + ":");
		// Only the last branch below uses this list.
		ArrayList<Integer> allowedpools = CompetitionValidator.getAllowedPools(settings.getRoundRobin(),
				countnominations);
		// For these bracket modes the count comes only from BracketHelper2, whatever pool count is
		// stored.
		if(settings.getRoundRobin() == 5 && (settings.getDrawMode() == 14 || settings.getDrawMode() == 20 || settings.getDrawMode() == 34)) {
			pools_select.addItem(""+BracketHelper2.getPoolCount(countnominations));
		} else {
		// Modes 41, 43 and 50 each take their count from their own helper. All other modes in this
		// list use a single pool.
		if(settings.getRoundRobin() == 5 && (settings.getDrawMode() == 19 || settings.getDrawMode() == 22 || settings.getDrawMode() == 23 || settings.getDrawMode() == 24 || settings.getDrawMode() == 25 || settings.getDrawMode() == 26 || settings.getDrawMode() == 27 || settings.getDrawMode() == 28 || settings.getDrawMode() == 30 || settings.getDrawMode() == 31 || settings.getDrawMode() == 32 || settings.getDrawMode() == 40 || settings.getDrawMode() == 41 || settings.getDrawMode() == 42 || settings.getDrawMode() == 43 || settings.getDrawMode() == 45 || settings.getDrawMode() == 46 || settings.getDrawMode() == 50)) {
			if(settings.getDrawMode() == 41) {
				pools_select.addItem(""+DrawRules.countPools(countnominations));
			} else if(settings.getDrawMode() == 43) {
				pools_select.addItem(""+CategoryHelper.calcPoolCount(countnominations));
			} else if(settings.getDrawMode() == 50) {
				pools_select.addItem(""+CategoryRoundHelper.roundsFor(countnominations));
			} else {
				pools_select.addItem("1");
			}
		} else if(settings.getRoundRobin() == 5 && settings.getDrawMode() == 37) {
			// Heat-based modes offer the number of heats their seeder computes. In actionPerformed
			// the real grouping then follows each entry's heat number, and this value is only
			// passed on as the total.
			pools_select.addItem(""+HeatLaneSeeder.countHeats(countnominations));
		} else if(settings.getRoundRobin() == 5 && settings.getDrawMode() == 38) {
			pools_select.addItem(""+HeatDraw.heatCount(countnominations));
		} else if(settings.getRoundRobin() == 5 && settings.getDrawMode() == 39) {
			pools_select.addItem(""+SnakeHeatLaneSeeder.countSnakeHeats(countnominations));
		} else {
		// The stored pool count is accepted only if it appears in the allowed list, and the break
		// stops after one match. E.g. stored 4 with allowed [1, 2, 4] gives "4", while stored 3
		// gives nothing here.
		if (settings.getPoolCount() > 0) {
			for (int i = 0; i < allowedpools.size(); i++) {
				if (settings.getPoolCount() == allowedpools.get(i)) {
					pools_select.addItem("" + String.valueOf(allowedpools.get(i)));
					break;
				}
			}
		}
		// Ensures the combo box is never empty, so the stored-3 case above ends with "1".
		if(pools_select.getItemCount() == 0) {
			pools_select.addItem("1");
		}}}

		category.setFont(big);
		nominations.setFont(normal);
		pools.setFont(normal);

		p_category.add(category);
		p_nominations.add(nominations);
		p_pools.add(pools);
		p_pools.add(pools_select);

		ok.addActionListener(this);
		close.addActionListener(this);

		p_button.add(ok);
		p_button.add(close);

		this.add(p_category);
		this.add(p_nominations);
		this.add(p_pools);
		this.add(p_button);
		ResourceManager2.getInstance().closeAll();
		// Closing through the title bar hides and disposes the frame without running the ok path.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				DrawPoolsFrame.this.setVisible(false);
				DrawPoolsFrame.this.dispose();	
			}
		});
		this.setVisible(true);
		this.toFront();
		
		// Every branch above leaves exactly one item in pools_select, so both arms hide the frame
		// and fire ok through doClick, which runs actionPerformed right away.
		if(settings.getRoundRobin() == 5 && (settings.getDrawMode() == 14 || settings.getDrawMode() == 20 || settings.getDrawMode() == 34)) {
			if(pools_select.getItemCount() == 1) { //Nur Eine Option
				this.setVisible(false);
				ok.doClick();
			}
		} else {
			if(pools_select.getItemCount() == 1) { //Nur Eine Option
				this.setVisible(false);
				ok.doClick();
			}
		}
	}
	
	/**
	 * Fills the entrant data for the chosen load path. Any exception while loading shows an error
	 * dialog and leaves countnominations at whatever was set before the failure, possibly 0.
	 */
	private void loadData() {
		if(im_PD == 1) {
			try {					
				// These modes read a start list of StartlistEntry objects with heat and lane
				// instead of a participant list.
				if(settings.getDrawMode() == 37 || settings.getDrawMode() == 38 || settings.getDrawMode() == 39 ) { //Startliste statt Teilnehmerliste
					if(settings.getDrawMode() == 38) {
						slist = HeatDraw.loadEntries(category2);
					} else if(settings.getDrawMode() == 39) {
						slist = SnakeHeatLaneSeeder.loadCategoryEntries(category2);
					} else {
						slist = HeatLaneSeeder.loadCategoryEntries(category2);
					}
					countnominations = slist.size();
				} else {
					// The returned arrays are taken as is, so the count is the length of the
					// first-name array.
					CategoryNames nc = ParticipantLoader.loadParticipants(category2, rscom, false, true, "DESC", "");
					countnominations = nc.getFirstNames().length;
					vorneuort = nc.getFirstNames();
					nachneuort = nc.getLastNames();
					verneuort = nc.getClubs();
					onlinedrawadd = new String[countnominations];
					for(int i = 0; i < onlinedrawadd.length; i++) {
						onlinedrawadd[i] = "";
					}
					// The arrays are handed over before the pool split, and actionPerformed later
					// reads them strictly in index order.
					ClubSeparationDraw.runControlledDraw(rscom, vorneuort, nachneuort, verneuort, countnominations, category2, true, true, null);	
					try {					
						// Appends a club-dependent suffix to each last name. The first exception
						// stops the loop silently, so later names keep no suffix.
						for(int i = 0; i < nachneuort.length; i++) {
							nachneuort[i] = nachneuort[i] + DrawOptionFormatter.clubOptionSuffix(rscom, verneuort[i]);
						}
					} catch(Exception e) {
							
					}
				}
					// Gives the start-list modes arrays of start-list length filled with empty
					// strings instead of null.
					if(settings.getDrawMode() == 37 || settings.getDrawMode() == 38 || settings.getDrawMode() == 39 ) {
						vorneuort = new String[countnominations];
						nachneuort = new String[countnominations];
						verneuort = new String[countnominations];
						onlinedrawadd = new String[countnominations];
						for(int i = 0; i < onlinedrawadd.length; i++) {
							onlinedrawadd[i] = "";
							vorneuort[i] = "";
							nachneuort[i] = "";
							verneuort[i] = "";
						}
					}
				
			} catch (Exception e) {
				new MessageDialog(Translator.translate("draw.point.error.getpools"));
				e.printStackTrace();
			}
		}
		if(im_PD == 2) {
			// With im_PD 2 only the count is loaded; no names, clubs or start list.
			countnominations = DrawQueries.countDrawEntries(category2);
		}
	}

	/**
	 * Handles close and ok. The ok path builds the draw views and then disposes this frame.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source.equals(close)) {
			this.setVisible(false);
			this.dispose();
		}
		if (source.equals(ok)) {
			// An index of -1 means no selection, which leads to the dialog at the end.
			if (pools_select.getSelectedIndex() > -1) {
				if(im_PD == 1) {
					if(settings.getDrawMode() != 37 && settings.getDrawMode() != 38 && settings.getDrawMode() != 39 ) {
					try {
						int pools = Integer.parseInt((String) pools_select.getSelectedItem());

						int countpool = 0;
						int rest = 0;
						// Both arms give the same quotient; rest stays 0 when the count divides
						// evenly. E.g. 10 entrants in 3 pools give countpool 3 and rest 1.
						if (countnominations % pools == 0) {
							countpool = countnominations / pools;
						} else {
							countpool = countnominations / pools;
							rest = countnominations % pools;
						}

						String[] vorneu;
						String[] nachneu;
						String[] verneu;
						int index = 0;

						for (int k = 1; k <= pools; k++) {
							int countpoolakt = countpool;
							if(settings.getDrawMode() == 14 || settings.getDrawMode() == 20 || settings.getDrawMode() == 34) {
								// For bracket modes, PoolDraw.isInPoolRange decides which pool
								// numbers get one of the extra entrants; rest itself is not
								// decreased here.
								if (rest > 0 && PoolDraw.isInPoolRange(pools, rest, k, -1, -1)) {
									countpoolakt++;
								}
							} else {
								// Other modes hand the extras to the first rest pools. With 10
								// entrants in 3 pools, pool 1 gets indices 0 to 3, pool 2 gets 4
								// to 6 and pool 3 gets 7 to 9.
								if (rest > 0) { //Auf jeden Fall ein Teilnehmer mehr als bei countpool
									countpoolakt++;
									rest--;
								}
							}
							vorneu = new String[countpoolakt];
							nachneu = new String[countpoolakt];
							verneu = new String[countpoolakt];

							// Startindex dieser Gruppe in den Gesamtlisten
							int j = index;
							// index carries on from the previous pool, so each pool copies the
							// next consecutive slice of the full arrays.
							while (index < countpoolakt + j) {
								vorneu[index - j] = vorneuort[index];
								nachneu[index - j] = nachneuort[index];
								verneu[index - j] = verneuort[index];
								index++;
							}

							if(settings.getDrawMode() == 14 || settings.getDrawMode() == 20 || settings.getDrawMode() == 34) {
								Float[][] points = null;
								// Extra points are sent only for bracket modes, and only when the
								// config value is exactly the string "true"; otherwise points
								// stays null.
								if(ConfigStore.getExtraPointsEnabled().equals("true")) {
									points = new Float[vorneu.length][8];
									for(int i = 0; i < vorneu.length; i++) {
										Float extra = PointsUtils.getPointsForName(vorneu[i], nachneu[i], category2);
										// Seven zero columns, with the participant's extra points
										// in the last column, index 7.
										Float[] temp = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, extra};
										points[i] = temp;
									}
								}
								// The same pattern repeats for each view class: either draw option
								// turns on autosave, and save-not-open also closes the view at
								// once. Without either option the view is only created.
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PointsDrawPanel w = new PointsDrawPanel(category2, k, vorneu, nachneu, points, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									PointsDrawPanel w = new PointsDrawPanel(category2, k, vorneu, nachneu, points, pools, true, onlinedrawadd);
								}
							} else if(settings.getDrawMode() == 19 || settings.getDrawMode() == 22) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PointsDrawWindow w = new PointsDrawWindow(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									PointsDrawWindow w = new PointsDrawWindow(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);									
								}
							} else if(settings.getDrawMode() == 21) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PointListFrame2 w = new PointListFrame2(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									PointListFrame2 w = new PointListFrame2(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
								}								
							} else if(settings.getDrawMode() == 27 || settings.getDrawMode() == 28 || settings.getDrawMode() == 46) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PointsDrawPanel2 w = new PointsDrawPanel2(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									PointsDrawPanel2 w = new PointsDrawPanel2(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);									
								}								
							} else if(settings.getDrawMode() == 41) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PointsPoolFrame w = new PointsPoolFrame(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										// This class is closed through disposeWindow rather than
										// closeWindow.
										w.disposeWindow();
									}
								} else {
									PointsPoolFrame w = new PointsPoolFrame(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);									
								}								
							} else if(settings.getDrawMode() == 43 || settings.getDrawMode() == 50) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									PoolPointsDrawFrame w = new PoolPointsDrawFrame(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									PoolPointsDrawFrame w = new PoolPointsDrawFrame(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);									
								}								
							} else if(settings.getDrawMode() == 48) {
								// A team category, flagged by "t", gets only a message for this
								// mode, and no view is created for that pool.
								if(category2.getTeam().equals("t")) {
									MessageDialog md = new MessageDialog("Only Individual Category support the Weightlifiting mode!");
								} else {
									if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
										PointsDrawPanel3 w = new PointsDrawPanel3(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd, true);
										w.setAutoSave(true);
										if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
											w.closeWindow();
										}
									} else {
										PointsDrawPanel3 w = new PointsDrawPanel3(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd, true);									
									}			
								}
							} else {
								// Any draw mode not matched above falls back to ScoreTablePanel.
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									ScoreTablePanel w = new ScoreTablePanel(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									ScoreTablePanel w = new ScoreTablePanel(category2, k, vorneu, nachneu, null, pools, true, onlinedrawadd);									
								}
							}
						}

					} catch (Exception e) {
						new MessageDialog(Translator.translate("draw.point.error.getpools"));
						e.printStackTrace();
						// After any failure in the split, one view of the same class is created
						// with all entrants as pool 1 of 1 and no points. For mode 48 this
						// fallback does not check the team flag.
						if(settings.getDrawMode() == 14 || settings.getDrawMode() == 20 || settings.getDrawMode() == 34) {
							PointsDrawPanel w = new PointsDrawPanel(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if(settings.getDrawMode() == 19 || settings.getDrawMode() == 22) {
							PointsDrawWindow w = new PointsDrawWindow(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if (settings.getDrawMode() == 21) {
							PointListFrame2 w = new PointListFrame2(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if (settings.getDrawMode() == 27 || settings.getDrawMode() == 28 || settings.getDrawMode() == 46) {
							PointsDrawPanel2 w = new PointsDrawPanel2(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if (settings.getDrawMode() == 41) {
							PointsPoolFrame w = new PointsPoolFrame(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if (settings.getDrawMode() == 43 || settings.getDrawMode() == 50) {
							PoolPointsDrawFrame w = new PoolPointsDrawFrame(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						} else if (settings.getDrawMode() == 48) {
							PointsDrawPanel3 w = new PointsDrawPanel3(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd, true);			
						} else {
							ScoreTablePanel w = new ScoreTablePanel(category2, 1, vorneuort, nachneuort, null, 1, true, onlinedrawadd);
						}
					}
					// Runs after both the normal split and the fallback.
					closeFrame();
				} else {
					try {
						int pools = Integer.parseInt((String) pools_select.getSelectedItem());
						// Sorting must come first, since grouping below only compares each entry
						// with the one before it.
						Collections.sort(slist, StartlistEntry.categoryOrder);
						ArrayList<String> elolistTEMP = new ArrayList<String>();
						ArrayList<String> nominationsTEMP = new ArrayList<String>();
						ArrayList<String> onlinedrawaddTEMP = new ArrayList<String>();
						// 0 marks that no heat has been seen yet, so the first entry's heat is
						// taken without flushing a group.
						int lastheat = 0;
						for(int i = 0; i < slist.size(); i++) {
							if(lastheat == 0) {
								lastheat = slist.get(i).getHeat();
							}
							// A change of heat flushes the collected entries of the previous heat
							// into one view, then clears the lists for the next heat.
							if(lastheat != slist.get(i).getHeat()) {
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									// The heat number takes the place of the pool index, and the
									// combo-box value is passed as the total.
									ScoreTablePanel w = new ScoreTablePanel(category2, lastheat, elolistTEMP.toArray(new String[0]), nominationsTEMP.toArray(new String[0]), null, pools, true, onlinedrawaddTEMP.toArray(new String[0]));
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									ScoreTablePanel w = new ScoreTablePanel(category2, lastheat, elolistTEMP.toArray(new String[0]), nominationsTEMP.toArray(new String[0]), null, pools, true, onlinedrawaddTEMP.toArray(new String[0]));									
								}
								elolistTEMP.clear();
								nominationsTEMP.clear();
								onlinedrawaddTEMP.clear();
							}
							if(category2.getTeam().equals("t")) {
								try {					
									// Team names are split at the first '(' into the first part
									// and the rest. A name without '(' goes whole into the rest,
									// with an empty first part.
									elolistTEMP.add(slist.get(i).getName().substring(0, Math.max(0, slist.get(i).getName().indexOf('('))));
							
									// E.g. "Relay (North)" gives a first part of "Relay " with its
									// trailing space, and a rest of "North)" with the closing
									// bracket kept.
									String nachname = slist.get(i).getName().substring(slist.get(i).getName().indexOf('(')  + 1, slist.get(i).getName().length());
									nachname = nachname + DrawOptionFormatter.applyDrawOption("", rscom, slist.get(i).getClub(), slist.get(i).getNation(), slist.get(i).getNationCode(), "", "");

									nominationsTEMP.add(nachname);
							
									// Five field labels followed by the five matching values of
									// this entry, all joined with '|'.
									onlinedrawaddTEMP.add("HEAT|LANE|REG.TIME|OOR|SEEDING|"+slist.get(i).getHeat()+"|"+slist.get(i).getLane()+"|"+slist.get(i).getTimeFormatted()+"|"+slist.get(i).getOutOfRace()+"|"+slist.get(i).getSeeding());
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
							if(!category2.getTeam().equals("t")) {
								try {					
									// Single names are split at the first space into first name
									// and the rest. A name without a space goes whole into the
									// rest, with an empty first name.
									elolistTEMP.add(slist.get(i).getName().substring(0, Math.max(0, slist.get(i).getName().indexOf(' '))));
							
									// E.g. "A B C" gives first name "A" and rest "B C".
									String nachname = slist.get(i).getName().substring(slist.get(i).getName().indexOf(' ')  + 1, slist.get(i).getName().length());
									nachname = nachname + DrawOptionFormatter.applyDrawOption("", rscom, slist.get(i).getClub(), slist.get(i).getNation(), slist.get(i).getNationCode(), "", "");

									nominationsTEMP.add(nachname);
							
									onlinedrawaddTEMP.add("HEAT|LANE|REG.TIME|OOR|SEEDING|"+slist.get(i).getHeat()+"|"+slist.get(i).getLane()+"|"+slist.get(i).getTimeFormatted()+"|"+slist.get(i).getOutOfRace()+"|"+slist.get(i).getSeeding());
								} catch(Exception e) {
									e.printStackTrace();
								}
							}lastheat = slist.get(i).getHeat();
							// The last entry has no following heat change, so its group is flushed
							// here. An empty start list never enters the loop and creates no
							// views.
							if(i == slist.size() - 1) { //LETZTER ATHLET in TEMP
								if (MainFrame.getInstance().getDrawOptionAutosave() == 1 || MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
									ScoreTablePanel w = new ScoreTablePanel(category2, lastheat, elolistTEMP.toArray(new String[0]), nominationsTEMP.toArray(new String[0]), null, pools, true, onlinedrawaddTEMP.toArray(new String[0]));
									w.setAutoSave(true);
									if(MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1){
										w.closeWindow();
									}
								} else {
									ScoreTablePanel w = new ScoreTablePanel(category2, lastheat, elolistTEMP.toArray(new String[0]), nominationsTEMP.toArray(new String[0]), null, pools, true, onlinedrawaddTEMP.toArray(new String[0]));									
								}
								elolistTEMP.clear();
								nominationsTEMP.clear();
								onlinedrawaddTEMP.clear();	
							}
						}
						
					} catch (Exception e) {
						new MessageDialog(Translator.translate("draw.point.error.getpools"));
						e.printStackTrace();
					}
					closeFrame();
				}
				}
			}
			else {
				// Shown only when the combo box has no selection.
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			}

	}

	private void closeFrame() {
		this.setVisible(false);
		this.dispose();
	}

}
