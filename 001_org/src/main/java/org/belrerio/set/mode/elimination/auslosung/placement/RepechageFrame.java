/*
 * Shows the repechage bracket of one event in an internal window with a DrawPanel and turns menu
 * commands into saves, list refreshes, printing, image and PDF export, match reports and deletion
 * of protest records. The constructor loads the category and draw settings by event name, sorts
 * the pools and derives repechageMode from them. It then builds the menu, registers with the main
 * result window and stores single-entry lists at once. firstList and secondList (position to
 * competitor name) are handed to the panel, menu, printers and exporters, and the refresh command
 * merges new entries into them. Closing goes through closeWindow, which offers to save and
 * unregisters the listener.
 */
package org.belrerio.set.mode.elimination.auslosung.placement;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.matchlist.ReportGenerator;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.view.menu.MainMenuBar;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.print2.BracketSheetPrinter;
import org.belrerio.set.pdf2.RepechagePdf;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Serves as both the action listener and the item listener for its own menu commands and mode
 * radio items.
 */
public class RepechageFrame extends ScrollDesktopFrame implements ActionListener, ItemListener
{

	private static final long serialVersionUID = -2964184100913726801L;
	/**
	 * Passed to the DrawPanel as its drawing size; the scroll pane is sized 10 pixels taller than
	 * this height.
	 */
	public static final int FRAME_WIDTH = 1020;
	public static final int FRAME_HEIGHT = 720;

	private String eventName;
	/**
	 * Maps a bracket position to a competitor name string; keys are positions, so key 0 is the
	 * first place in the list.
	 */
	private HashMap<Integer, String> firstList;
	private HashMap<Integer, String> secondList;
	private String title;

	int unusedCounter;

	private DrawPanel drawPanel;

	/**
	 * Editing modes mirrored into the DrawPanel after each radio item event; every radio branch
	 * sets exactly one of these true, and the window starts in point panel mode.
	 */
	private boolean zoomMode = false;
	private boolean pairMode = false;
	private boolean writeMode = false;
	private boolean deleteMode = false;
	private boolean pointPanelMode = true;
	private boolean kataCheckerMode = false;
	private boolean poomsaeCheckerMode = false;
	private boolean dualPointMode = false;

	private MainMenuBar menuBar;

	private CategoryInfo competition;

	private CompetitionSettings drawSettings;

	/**
	 * Holds the pool array after it has been sorted in place in the constructor, so getPoolSuffix
	 * lists pools in ascending order.
	 */
	private Object[] pools;
	private Object[] secondPools;
	/**
	 * Derived from the sorted pools by PoolDrawUtils.classifyPoolOne and passed as the pool value
	 * to savePlacements and to the first-list matches-left messages.
	 */
	private int repechageMode = 1;

	/**
	 * When true, the refresh command keeps this window open instead of reopening the draw through
	 * RepechageLoader and disposing this one.
	 */
	private boolean skipOpenAfterRefresh = false;

	public RepechageFrame(String eventName, String title, HashMap<Integer, String> firstList, HashMap<Integer, String> secondList, Object[] pools,
			boolean firstSave, Object[] secondPools)
	{
		// The panel receives the pools array before it is sorted further down, and the sort works
		// on that same array object.
		drawPanel = new DrawPanel(FRAME_WIDTH, FRAME_HEIGHT, eventName, title, firstList, secondList, pools, true, this);
		setTitle(Translator.translate("draw.repecharge") + " - " + eventName);
		JScrollPane scrollPane = new JScrollPane(drawPanel);
		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setSize(FRAME_WIDTH, FRAME_HEIGHT + 10);
		scrollPane.setBackground(Color.WHITE);
		add(scrollPane);

		Image image = this.getToolkit().getImage(Translator.translate("window.logo.small"));

		// Blocks until the small logo image is fully loaded; an interruption is ignored and
		// construction simply goes on.
		MediaTracker mediaTracker = new MediaTracker(this);

		mediaTracker.addImage(image, 0);

		try
		{
			mediaTracker.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

		this.title = title;
		this.firstList = firstList;
		this.secondList = secondList;
		this.secondPools = secondPools;

		this.eventName = eventName;

		try
		{
			// The category is looked up by event name and its number then loads the draw settings;
			// an exception only prints a stack trace, while drawSettings is used without a check a
			// few steps later.
			competition = CategoryDao3.findByName(this.eventName);

			drawSettings = CategoryDao2.loadCategory(competition.getCategoryNumber());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Arrays.sort sorts in place and needs mutually comparable elements, so the caller's array
		// is reordered as well.
		Arrays.sort(pools);
		this.pools = pools;
		drawPanel.setFirstSave(firstSave);

		repechageMode = PoolDrawUtils.classifyPoolOne(pools);

		this.menuBar = new MainMenuBar(this, this, firstList, secondList, competition, pools);

		// Preselects the match type menu entry from the loaded draw settings.
		menuBar.selectMatchType(drawSettings.getMatchType());

		this.setJMenuBar(this.menuBar);

		// Routes the window's close button through closeWindow so the save prompt and listener
		// removal also run on that path.
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				closeWindow();
			}
		});

		// The frame is packed and shown before it registers with the result window and before any
		// placements are stored.
		pack();
		this.setVisible(true);

		registerListener();

		// store the placements of lists that only hold position 0
		refreshRepechageLists();
	}

	public void registerListener()
	{
		// Registers with the main result window; closeWindow and saveAndClose remove the listener
		// again.
		MainFrame.getInstance().getResultWindow().addListener(this);
	}

	public DrawPanel getDrawPanel()
	{
		return this.drawPanel;
	}

	/**
	 * Joins the pools with commas in parentheses, for example pools 1 and 2 give "(Pool 1,2)";
	 * with no pools the result is the empty string.
	 */
	public String getPoolSuffix()
	{
		String poolstr = "";
		if (pools.length > 0)
		{
			poolstr = "(Pool ";
			for (int i = 0; i < pools.length; i++)
			{
				if (i == 0)
				{
					poolstr = poolstr + pools[i];
				}
				else
				{
					poolstr = poolstr + "," + pools[i];
				}
			}

			poolstr = poolstr + ")";
			return poolstr;
		}
		return poolstr;
	}

	/**
	 * Does nothing for draw mode 7; otherwise each list holding exactly one entry, at key 0, is
	 * saved at position 0, so {0:"A"} is stored while {0:"A",1:"B"} is not.
	 */
	public void refreshRepechageLists()
	{
		if (drawSettings.getDrawMode() != 7)
		{
			if ((firstList.size() == 1) && (firstList.containsKey(0)))
			{
				// Only a result of 1 is checked, and only together with repechageMode 1.
				int oneList = PoolDrawUtils.compareTrostOrLength(firstList, secondList, pools, secondPools);

				int repechagePool = repechageMode;

				if ((repechageMode == 1) && (oneList == 1))
				{
					repechagePool = 1;
				}

				drawPanel.savePlacements(competition, firstList, 0, repechagePool, drawSettings, new ArrayList<String>());
			}

			if ((secondList.size() == 1) && (secondList.containsKey(0)))
			{
				int oneList = PoolDrawUtils.compareTrostOrLength(firstList, secondList, pools, secondPools);

				int repechagePool = repechageMode;

				if ((repechageMode == 1) && (oneList == 1))
				{
					repechagePool = 1;
				}

				drawPanel.savePlacements(competition, secondList, 0, repechagePool, drawSettings, new ArrayList<String>());
			}
		}
	}

	/**
	 * Asks only when the panel is marked dirty; a dialog result of 0 continues, both lists empty
	 * shows an error instead of saving, and a failing save only prints its stack trace.
	 */
	public void saveDraw()
	{
		if (drawPanel.dirty)
		{
			if (ConfirmDialog.confirm(Translator.translate("draw_point_save_check_question"), Translator.translate("general.attention"),
					this) == 0)
			{
				if ((this.firstList.size() == 0) && (this.secondList.size() == 0))
				{
					new MessageDialog(Translator.translate("draw.error.lessstarter"));
				}
				else
				{
					try
					{
						drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Each command is matched against a translated label in its own if block rather than an else
	 * chain, so the menu labels and these keys must come from the same translation.
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		String cmd = ae.getActionCommand();

		if (cmd.equals(Translator.translate("general.save")))
		{
			// Saving needs at least one non-empty list; the panel is repainted whether or not
			// anything was saved.
			if ((firstList.size() == 0) && (secondList.size() == 0))
			{
				new MessageDialog(Translator.translate("draw.error.lessstarter"));
			}
			else
			{
				try
				{
					drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			drawPanel.repaint();
		}

		if (cmd.equals(Translator.translate("system.close")))
		{
			closeWindow();
		}

		// Refresh runs only after the draw has been saved once and while at least one list has
		// entries.
		if (cmd.equals(Translator.translate("system.actualize")) && !drawPanel.isFirstSave() && ((firstList.size() > 0) || (secondList.size() > 0)))
		{
			try
			{

				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// The saved ids are read before the lists change; the first id reopens the frame
				// at the end, and an empty result makes get(0) throw into the catch below, leaving
				// this window open.
				ArrayList<Long> ids = ConsolationPoolDao.findSavedIdsForPools(pools, this.competition);

				// run the repechage draw without showing it and merge its lists
				if ((drawSettings.getDrawMode() != 8) && (drawSettings.getRoundRobin() != 6) && (drawSettings.getRoundRobin() != 2))
				{
					int countedPools = ResultQueries2.countPools(competition, EventData.getInstance().getNumber());

					// The hidden draw is computed only when exactly one pool is counted and at
					// least one list is missing or empty.
					if ((countedPools == 1)
							&& ((firstList == null) || (secondList == null) || (firstList.size() == 0) || (secondList.size() == 0)))
					{
						// Draw modes 9 and 13 use RepechageDraw2 with the draw settings; every
						// other mode uses RepechageDraw.
						if ((drawSettings.getDrawMode() != 9) && (drawSettings.getDrawMode() != 13))
						{
							// Runs the draw invisibly for pool list [1], with repechage opening
							// turned off, computing the first and then the second draw.
							RepechageDraw repechage = new RepechageDraw();

							repechage.setVisible(false);

							repechage.setDrawNumber(EventData.getInstance().getNumber());

							Vector<Integer> poolList = new Vector<Integer>();

							poolList.add(1);

							repechage.setPools(poolList);

							repechage.setCategory(competition);

							repechage.setOption(DrawOptionFormatter.currentDrawOption());

							repechage.setRepechageOpen(false);

							repechage.computeFirstDraw();
							repechage.computeSecondDraw();

							// Here either result map being non-empty is enough to merge, whereas
							// the RepechageDraw2 branch below needs both.
							if ((repechage.getRepechageA().size() > 0) || (repechage.getRepechageB().size() > 0))
							{
								// first list repechage
								if (repechage.getRepechageA().size() > 0)
								{
									Iterator<Integer> it = repechage.getRepechageA().keySet().iterator();

									while (it.hasNext())
									{
										int keyValue = it.next();

										// Positions already present are kept and only new keys are
										// copied, so firstList {0:"A"} merged with {0:"X",1:"B"}
										// becomes {0:"A",1:"B"}.
										if (!firstList.containsKey(keyValue))
										{
											firstList.put(keyValue, repechage.getRepechageA().get(keyValue));
										}
									}
								}

								// second list repechage
								if (repechage.getRepechageB().size() > 0)
								{
									Iterator<Integer> it = repechage.getRepechageB().keySet().iterator();

									while (it.hasNext())
									{
										int keyValue = it.next();

										if (!secondList.containsKey(keyValue))
										{
											secondList.put(keyValue, repechage.getRepechageB().get(keyValue));
										}
									}
								}

								// The merged lists are saved before the messages go out, so the
								// messages report the stored list sizes.
								drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);

								int oneList = PoolDrawUtils.compareTrostOrLength(firstList, secondList, pools, secondPools);

								int repechagePool = repechageMode;

								if ((repechageMode == 1) && (oneList == 1))
								{
									repechagePool = 1;
								}

								// The first list is reported with repechagePool as pool, the name
								// at position 0 and the list size; the second list is always
								// reported as pool "2".
								ActionMessages.sendMatchesLeftAction(competition, repechagePool + "",
										firstList.get(0), 0, firstList.size(), 6, "Repechage_Action",
										2, "Repechage_On_One_List;1", 0, drawSettings);

								if (secondList.size() > 0)
								{
									ActionMessages.sendMatchesLeftAction(competition, "2",
											secondList.get(0), 0, secondList.size(), 6,
											"Repechage_Action", 2,
											"Repechage_On_One_List;1", 0, drawSettings);
								}
							}
							// The hidden draw window is closed whether or not anything was merged.
							repechage.close();
						}

						else
						{
							RepechageDraw2 repechage = new RepechageDraw2();

							repechage.setVisible(false);

							repechage.setNumber(EventData.getInstance().getNumber());

							Vector<Integer> poolList = new Vector<Integer>();

							poolList.add(1);

							repechage.setPools(poolList);

							repechage.setCategory(competition);

							repechage.setOption(DrawOptionFormatter.currentDrawOption());

							repechage.setRepechageOpen(false);

							repechage.setDrawSettings(drawSettings);

							repechage.computeFirstDraw();
							repechage.computeSecondDraw();

							// Both consolation maps must be non-empty, so the two inner size
							// checks are always true once inside.
							if ((repechage.getFirstConsolation().size() > 0) && (repechage.getSecondConsolation().size() > 0))
							{
								// first list repechage
								if (repechage.getFirstConsolation().size() > 0)
								{
									Iterator<Integer> it = repechage.getFirstConsolation().keySet().iterator();

									while (it.hasNext())
									{
										int keyValue = it.next();

										if (!firstList.containsKey(keyValue))
										{
											firstList.put(keyValue, repechage.getFirstConsolation().get(keyValue));
										}
									}
								}

								// second list repechage
								if (repechage.getSecondConsolation().size() > 0)
								{
									Iterator<Integer> it = repechage.getSecondConsolation().keySet().iterator();

									while (it.hasNext())
									{
										int keyValue = it.next();

										if (!secondList.containsKey(keyValue))
										{
											secondList.put(keyValue, repechage.getSecondConsolation().get(keyValue));
										}
									}
								}

								drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);

								int oneList = PoolDrawUtils.compareTrostOrLength(firstList, secondList, pools, secondPools);

								int repechagePool = repechageMode;

								if ((repechageMode == 1) && (oneList == 1))
								{
									repechagePool = 1;
								}

								ActionMessages.sendMatchesLeftAction(competition, repechagePool + "",
										firstList.get(0), 0, firstList.size(), 6, "Repechage_Action",
										2, "Repechage_On_One_List;1", 0, drawSettings);

								if (secondList.size() > 0)
								{
									ActionMessages.sendMatchesLeftAction(competition, "2",
											secondList.get(0), 0, secondList.size(), 6,
											"Repechage_Action", 2,
											"Repechage_On_One_List;1", 0, drawSettings);
								}
							}
							repechage.close();
						}
					}
				}

				// fill the lists from the consolation results
				if ((drawSettings.getDrawMode() == 9) || (drawSettings.getDrawMode() == 13))
				{
					{
						int countedPools = ResultQueries2.countPools(competition, EventData.getInstance().getNumber());

						boolean oneListOnly = (this.pools.length != countedPools) ? true : false;

						// Only when this returns true are the lists saved and the messages sent,
						// tagged with ";0" rather than ";1".
						if (PoolDrawUtils.fillTrostResults(firstList, secondList, competition, repechageMode, oneListOnly))
						{
							drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);

							int oneList = PoolDrawUtils.compareTrostOrLength(firstList, secondList, pools, secondPools);

							int repechagePool = repechageMode;

							if ((repechageMode == 1) && (oneList == 1))
							{
								repechagePool = 1;
							}

							ActionMessages.sendMatchesLeftAction(competition, repechagePool + "",
									firstList.get(0), 0, firstList.size(), 6, "Repechage_Action",
									2, "Repechage_On_One_List;0", 0, drawSettings);

							if (secondList.size() > 0)
							{
								ActionMessages.sendMatchesLeftAction(competition, "2",
										secondList.get(0), 0, secondList.size(), 6,
										"Repechage_Action", 2,
										"Repechage_On_One_List;0", 0, drawSettings);
							}
						}
					}
				}

				// take the defeated competitors of the tree as repechage candidates
				if (((drawSettings.getRoundRobin() == 2)
						&& (drawSettings.getDrawMode() != 3)
						&& (drawSettings.getDrawMode() != 4)
						&& (drawSettings.getDrawMode() != 11)
						&& (drawSettings.getDrawMode() != 29)
				) || (drawSettings.getRoundRobin() == 6))
				{
					ArrayList<String> compWithResults = new ArrayList<String>();

					SearchTree adminTree = null;

					if (drawSettings.getRoundRobin() == 2)
					{
						adminTree = BracketBuilder.buildFinalTree(competition, DrawOptionFormatter.currentDrawOption());
					}
					else
					{
						adminTree = BracketBuilder.buildTree(competition, DrawOptionFormatter.currentDrawOption());
					}

					// The node list is cleared, refilled with the level 1 nodes and sorted
					// ascending before it is scanned.
					adminTree.clearNodes();
					adminTree.collectLevel(1, null);
					adminTree.sortAscending();

					try
					{
						// For each node with a positive name id and two children, the child whose
						// full name differs from the node's is taken; node "Ann Lee" with children
						// "Ann Lee" and "Bo Kim" adds "Bo Kim", and blank names are skipped.
						for (int i = 0; i < adminTree.getNodes().size(); i++)
						{
							if ((adminTree.getNodes().get(i) != null) && (adminTree.getNodes().get(i).getNameId() > 0))
							{
								if (adminTree.getNodes().get(i).getChildren()[0] != null)
								{
									if (adminTree.getNodes().get(i).getChildren()[1] != null)
									{
										String name1 = adminTree.getNodes().get(i).getFirstName() + " " + adminTree.getNodes().get(i).getLastName();
										String name2 = adminTree.getNodes().get(i).getChildren()[0].getFirstName() + " "
												+ adminTree.getNodes().get(i).getChildren()[0].getLastName();
										String name3 = adminTree.getNodes().get(i).getChildren()[1].getFirstName() + " "
												+ adminTree.getNodes().get(i).getChildren()[1].getLastName();

										if (name2.equals(name1))
										{
											if (!name3.trim().equals(""))
											{
												compWithResults.add(name3);
											}
										}
										else
										{
											if (!name2.trim().equals(""))
											{
												compWithResults.add(name2);
											}
										}
									}
								}
							}
						}
					}
					catch (Exception e)
					{
					}

					// With at least two names, the first goes to position 2 and the second to
					// position 1 unless those keys are taken; with fewer, the lists stay as they
					// are but are still saved and reported.
					if (compWithResults.size() >= 2)
					{
						if (!(firstList.containsKey(2)))
						{
							firstList.put(2, compWithResults.get(0));
						}

						if (!(firstList.containsKey(1)))
						{
							firstList.put(1, compWithResults.get(1));
						}
					}

					drawPanel.saveChanges(competition, firstList, secondList, pools, drawSettings, secondPools);

					// This branch always reports pool "1" and does not report the second list.
					ActionMessages.sendMatchesLeftAction(competition, "1",
							firstList.get(0), 0, firstList.size(), 6, "Repechage_Action",
							2, "Repechage_On_One_List;1", 0, drawSettings);
				}

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				// Reopens the draw from the first saved id, then releases this panel's resources
				// and disposes this window; the skip flag keeps it open instead.
				if (!skipOpenAfterRefresh)
				{
					RepechageLoader.loadFrame(ids.get(0) + "", DrawOptionFormatter.currentDrawOption(), false);

					drawPanel.releaseResources();

					setVisible(false);
					dispose();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		if (cmd.equals(Translator.translate("print.print")))
		{
			// A print flag file exists only around the print job; printing needs both page setup
			// and the print dialog accepted, and print errors go to standard error.
			PrintTableFlag.createPrintTableFlag();

			BracketSheetPrinter bsp = new BracketSheetPrinter("temp/printTable.txt", title, eventName + this.getPoolSuffix(), firstList, secondList,
					eventName, pools);

			if (bsp.setupPage())
			{
				if (bsp.showPrintDialog())
				{
					try
					{
						bsp.startPrint();
					}
					catch (Exception e)
					{
						System.err.println(e.toString());
					}
				}
			}

			PrintTableFlag.deletePrintTableFlag();
		}

		// GIF, BMP and PNG file names carry the pool suffix, while the JPG name uses the event
		// name alone.
		if (cmd.equals(Translator.translate("draw.save.as.gif")))
		{
			drawPanel.saveImage("gif", (eventName + getPoolSuffix()));
		}

		if (cmd.equals(Translator.translate("draw.save.as.bmp")))
		{
			drawPanel.saveImage("bmp", (eventName + getPoolSuffix()));
		}

		if (cmd.equals(Translator.translate("draw.save.as.png")))
		{
			drawPanel.saveImage("png", (eventName + getPoolSuffix()));
		}

		if (cmd.equals(Translator.translate("draw.save.as.jpg")))
		{
			drawPanel.saveImage("jpg", eventName);
		}

		if (cmd.equals(Translator.translate("print.as.pdf")))
		{
			// The shared file chooser is switched to directory selection as a save dialog; the
			// chosen path gets forward slashes before the PDF is written there.
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);

			if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION)
			{
				new RepechagePdf(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'), title,
						eventName + this.getPoolSuffix(), firstList, secondList, eventName, pools);
			}
		}

		// The text match list needs a saved draw with a non-empty list; the protocol report below,
		// which passes true instead of false, needs only a saved draw.
		if (cmd.equals(Translator.translate("matchlist.text")) && !drawPanel.isFirstSave() && ((firstList.size() > 0) || (secondList.size() > 0)))
		{
			ArrayList<Long> ids = ConsolationPoolDao.findSavedIdsForPools(pools, this.competition);

			ReportGenerator.buildEventReport(competition, ids.get(0), "dummy", false, drawSettings, false, null);
		}

		if (cmd.equals(Translator.translate("matchlist.protocol")) && !drawPanel.isFirstSave())
		{
			ArrayList<Long> ids = ConsolationPoolDao.findSavedIdsForPools(pools, this.competition);

			ReportGenerator.buildEventReport(competition, ids.get(0), "dummy", false, drawSettings, true, null);
		}

		// Matched by a literal, untranslated command; it gathers the registration numbers for
		// every name in both lists, asks for confirmation and deletes the protests of this
		// category for them.
		if (cmd.equals("Give back all VR Cards"))
		{

			HashSet<Integer> allIds = new HashSet<Integer>();
			HashSet<String> allNames = new HashSet<String>();
			int knr = drawPanel.getEvent().getCategoryNo();

			for (int index : firstList.keySet())
			{
				Athlete athlete = CompetitorFactory.resolveCompetitor(competition, firstList.get(index), false);

				allNames.add(firstList.get(index));
				// In team mode "t" the sorted member numbers of the team are added instead of the
				// team's own number.
				if (drawPanel.getPanel().getMode().equals("t"))
				{
					ArrayList<Integer> memberids = TeamQueries.getSortedTeamNnrs(athlete.getRegistrationNumber());
					allIds.addAll(memberids);
				}
				else
				{
					allIds.add(athlete.getRegistrationNumber());
				}
			}

			// Only secondList is checked for null here; firstList is iterated above without a
			// check.
			if (secondList != null)
			{
				for (int index : secondList.keySet())
				{
					Athlete athlete = CompetitorFactory.resolveCompetitor(competition, secondList.get(index), false);

					allNames.add(secondList.get(index));
					if (drawPanel.getPanel().getMode().equals("t"))
					{
						ArrayList<Integer> memberids = TeamQueries.getSortedTeamNnrs(athlete.getRegistrationNumber());
						allIds.addAll(memberids);
					}
					else
					{
						allIds.add(athlete.getRegistrationNumber());
					}
				}
			}

			String text = "";
			// Each distinct name becomes one dialog line prefixed with "- "; HashSet order decides
			// the sequence.
			for (String s : allNames)
			{
				if (!text.equals(""))
				{
					text += "\n";
				}
				text += "- " + s;
			}

			int n = JOptionPane.showConfirmDialog(this, "Are you sure you want to give back VR cards for the following athletes?\n" + text,
					"Attention!", JOptionPane.YES_NO_OPTION);

			// Only the Yes answer, value 0, deletes anything; either way the method returns here.
			if (n == 0)
			{
				ProtestDao.deleteProtestsByAthletes(knr, new ArrayList<>(allIds));
			}
			return;
		}
	}

	/**
	 * A selected radio item sets its mode, stores a default action code and saves the settings; a
	 * check box item only toggles autosave.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() instanceof JRadioButtonMenuItem)
		{
			JRadioButtonMenuItem cb = (JRadioButtonMenuItem) evt.getSource();
			if (cb.getActionCommand().equals(Translator.translate("draw.zoom")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				zoomMode = true;
				pairMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				// Default action codes: write "1", pair "2", pattern pair "3", point panel "4",
				// zoom "5", delete "6", kata checker "7", poomsae checker "8", dual point "9".
				AppSettings.setSetDrawRecordsDefaultAction("5");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("draw.pointpanel")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = true;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				AppSettings.setSetDrawRecordsDefaultAction("4");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("draw.showpair")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				// Show mode 1 is plain pair display; the pattern pair item below uses show mode 2.
				drawPanel.setShowMode(1);

				AppSettings.setSetDrawRecordsDefaultAction("2");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("draw.showpair") + " - Pattern") && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = true;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				drawPanel.setShowMode(2);

				AppSettings.setSetDrawRecordsDefaultAction("3");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("draw.write")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = true;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				AppSettings.setSetDrawRecordsDefaultAction("1");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("draw.write.delete")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = true;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				AppSettings.setSetDrawRecordsDefaultAction("6");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("WKF Kata APP Points Checker")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = true;
				poomsaeCheckerMode = false;
				dualPointMode = false;

				AppSettings.setSetDrawRecordsDefaultAction("7");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("WT Poomsae APP Points Checker")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = true;
				dualPointMode = false;

				AppSettings.setSetDrawRecordsDefaultAction("8");
				AppSettings.saveSettings();
			}

			if (cb.getActionCommand().equals(Translator.translate("Pattern Dualpoint scoring")) && (evt.getStateChange() == ItemEvent.SELECTED))
			{
				pairMode = false;
				zoomMode = false;
				writeMode = false;
				deleteMode = false;
				pointPanelMode = false;
				kataCheckerMode = false;
				poomsaeCheckerMode = false;
				dualPointMode = true;

				AppSettings.setSetDrawRecordsDefaultAction("9");
				AppSettings.saveSettings();
			}

			// All eight flags are pushed on every radio item event, deselections included, which
			// then just restate the current flags.
			drawPanel.setZoomMode(zoomMode);
			drawPanel.setPairMode(pairMode);
			drawPanel.setWriteMode(writeMode);
			drawPanel.setDeleteMode(deleteMode);
			drawPanel.setPanelMode(pointPanelMode);
			drawPanel.setWkfKataMode(kataCheckerMode);
			drawPanel.setWtPoomsaeMode(poomsaeCheckerMode);
			drawPanel.setItfPatternMode(dualPointMode);
		}

		if (evt.getSource() instanceof JCheckBoxMenuItem)
		{
			JCheckBoxMenuItem cb = (JCheckBoxMenuItem) evt.getSource();

			// Autosave follows the check box state directly, on for selected and off for
			// deselected.
			if (cb.getActionCommand().equals(Translator.translate("general.save.auto")))
			{
				if (evt.getStateChange() == ItemEvent.SELECTED)
				{
					drawPanel.setAutosave(true);
				}
				else
				{
					drawPanel.setAutosave(false);
				}
			}

		}
	}

	/**
	 * Panel resources are released first, then the user is offered a save, the window is hidden
	 * and disposed and the result window listener is removed.
	 */
	public void closeWindow()
	{
		drawPanel.releaseResources();

		saveDraw();
		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow().removeListener();
	}

	/**
	 * Same sequence as closeWindow except that the panel resources are not released.
	 */
	public void saveAndClose()
	{
		saveDraw();
		setVisible(false);
		dispose();
		MainFrame.getInstance().getResultWindow().removeListener();
	}

	/**
	 * Reports whether the refresh command keeps this window instead of reopening the draw.
	 */
	public boolean isDoNotOpenAfterRefresh()
	{
		return skipOpenAfterRefresh;
	}

	/**
	 * Setting true makes the refresh command save and report without reopening or disposing this
	 * window.
	 */
	public void setDoNotOpenAfterRefresh(boolean doNotOpenAfterRefresh)
	{
		this.skipOpenAfterRefresh = doNotOpenAfterRefresh;
	}
}
