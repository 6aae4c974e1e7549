/*
 * A Swing window that sets the draw mode and draw submode for many categories at once. initLists
 * loads individual and team category rows from CategoryDao2 into two vectors and refreshLists
 * mirrors them, row for row, as label strings in two list models, so a list index always points at
 * the same vector row. The text field and the match combo only change which rows are selected. The
 * save button starts a SwingWorker that calls applyDrawMode for each selected row, reloads the
 * vectors, and in done() rebuilds the lists. The stopRequested flag is shared by window closing,
 * the cancel button and the worker loop.
 */
package org.belrerio.set.categorysettings;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;
import org.belrerio.set.validation.draw.SubmodeValidator;

public class DrawSetupFrame extends JFrame
{

	private JList<String> individualList;
	private JList<String> teamList;

	/**
	 * Each row has several columns: column 0 is compared with category names and shown in the
	 * status text, column 1 is the category number parsed in applyDrawMode, column 2 is the list
	 * label, and columns 3 and 4 hold the mode and submode indices.
	 */
	private Vector<Vector<String>> individualDraws;
	private Vector<Vector<String>> teamDraws;

	private JComboBox<String> drawModeBox;
	private JComboBox<String> drawSubmodeBox;

	private JButton         saveButton;

	private DefaultListModel<String> individualModel;
	private DefaultListModel<String> teamModel;

	private JLabel        statusLabel;
	private JProgressBar  progressBar;		
	/**
	 * Set by closing the window or pressing cancel, checked before each category in the worker
	 * loop, and reset to false in done().
	 */
	private boolean       stopRequested=false;
	private JButton       cancelButton;
	private JCheckBox     sortCheckBox;
	/**
	 * Created with the field itself so buildLayout can attach its document listener and
	 * filterByText can read it.
	 */
	private JTextField    filterField=new JTextField(30);
	private JSplitPane    splitPane;
	
	public DrawSetupFrame()
	{
		MacOsUtils.bindCloseWindowShortcut(this);
		final Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000x700 window; on a 1920x1080 screen the top-left corner is at (460, 190).
		this .setBounds ((screenSize.width - 1000) /2, (screenSize.height - 700) / 2, 1000, 700);
		this .setTitle(Translator.translate("main.menu.cat")+" "+Translator.translate("draw.mode"));		
		Image img = getToolkit().getImage( Translator.translate("window.logo.small") );			
		// The tracker blocks until the icon image has loaded so the frame gets a complete icon; an
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		this .setIconImage(img);		
				
		super.addWindowListener(
				new WindowAdapter() {				
					@Override
					public void windowClosing(WindowEvent event) {
						// Closing also ends a running save loop before its next category, because
						// the loop tests this flag.
						stopRequested = true;
						DrawSetupFrame.this .setVisible(false);
						DrawSetupFrame.this .dispose();
					}
				});
		// buildLayout places individualList and teamList into scroll panes, and those lists are
		// created by initLists, so this order is required.
		initLists();		
		buildLayout();		
		this .setVisible(true);		
	}

	private void buildLayout() 
	{
		JPanel pmain = new JPanel();		
		pmain .setLayout(new BorderLayout());

		JPanel drawModePanel = new JPanel();		
		drawModePanel.setBorder(new TitledBorder(null, Translator.translate("draw.mode"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		drawModePanel .setLayout(new GridLayout(3, 1));
		drawModeBox     = new JComboBox<String>();
		String[] drawmodes=DrawModes.buildDrawModeNames();
		for (int i = 0; i < drawmodes.length; i++) {
			drawModeBox.addItem(drawmodes[i]);
		}
		drawModeBox.addItemListener(
				new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent event) {
                       // Any mode change resets the submode to index 0; that fires the submode
                       // listener, which skips validation for index 0.
                       drawSubmodeBox.setSelectedIndex(0);						
					}
				});
		drawSubmodeBox     = new JComboBox<String>();
		String[] drawsubmodes=DrawModes.buildDrawStatusLabels();
		for (int i = 0; i < drawsubmodes.length; i++) {
			drawSubmodeBox.addItem(drawsubmodes[i]);
		}
		drawSubmodeBox.addItemListener(
				new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent event) {
						// Index 0 needs no check; any other submode is validated against the
						// current mode index, and a rejected one falls back to 0.
						if (drawSubmodeBox.getSelectedIndex()>0) {
							boolean setdrawmode = SubmodeValidator.isSubmodeAllowed("", drawModeBox.getSelectedIndex(), true, false, drawSubmodeBox.getSelectedIndex());
							if (!setdrawmode) {
								drawSubmodeBox     .setSelectedIndex(0);
							}							
						}
					}
				});
		sortCheckBox = new JCheckBox(Translator.translate("general.sort") + ": " + Translator.translate("draw.point.coutnominations"));
		sortCheckBox .addActionListener(
				new ActionListener() {									
					public void actionPerformed(ActionEvent evt) {
						DrawSetupFrame.this .setCursor(new Cursor(Cursor.WAIT_CURSOR));						
						// The checkbox decides which queries fill both vectors; the same choice is
						// repeated after saving so the lists stay in the chosen order.
						if (sortCheckBox .isSelected()) {
							individualDraws=CategoryDao2.getCategoryRowsWithEntryCount();							
							teamDraws=CategoryDao2.getTeamCategoryRowsWithEntryCount();
						} else {
							individualDraws=CategoryDao2.getTeamlessCategoryRows();							
							teamDraws=CategoryDao2.getTeamCategoryRows();
						}						
						// Both vectors are replaced before the models are rebuilt, so earlier list
						// positions may now refer to different rows.
						refreshLists();
						DrawSetupFrame.this .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));						
					}				
				});
		drawModePanel .add(drawModeBox);
		drawModePanel .add(drawSubmodeBox);
		drawModePanel .add(sortCheckBox);		
		pmain         .add(drawModePanel, BorderLayout.NORTH);
		
		JPanel pfilter=new JPanel();
		pfilter.setLayout(new GridLayout(2,1));
		pfilter.add(filterField);

		// Activate text filter
		filterField.getDocument().addDocumentListener(new DocumentListener()			
		{			
			@Override
			public void insertUpdate(DocumentEvent event) {
				// Every insert, removal or change re-runs the filter on the whole current text of
				// the field.
				filterByText(filterField.getText(), false);
			}			
			@Override
			public void removeUpdate(DocumentEvent event) {
				filterByText(filterField.getText(), false);
			}			
			@Override
			public void changedUpdate(DocumentEvent event) {
				filterByText(filterField.getText(), false);
			}
		});

		// Category Filter
		final JComboBox<CategoryInfo2>  cbcatfilter=new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// A blank entry at index 0 means no category filter; the listener ignores index 0, so
		// choosing it keeps the current selection.
		CategoryInfo2 blankEntry=new CategoryInfo2();
		blankEntry.setTitle(" ");
		cbcatfilter.addItem(blankEntry);
		Vector <CategoryInfo2> categoryEntries=CategoryMatchDao.listMatches();		
		for(int idx=0;idx<categoryEntries.size();idx++) {
			cbcatfilter.addItem(categoryEntries.get(idx));
		}
		cbcatfilter.addActionListener(new ActionListener() {									
			public void actionPerformed(ActionEvent evt) {
				if (cbcatfilter .getSelectedIndex()>0) {
					CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
					// The returned names are matched exactly against column 0 of each row; the
					// list is cleared once the selection is made.
					ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
					selectByCategories(catnames, false);
					catnames.clear();
				}
			}				
		});
		pfilter.setBorder(new TitledBorder(null, Translator.translate("Category Filter"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pfilter.add(cbcatfilter);

		JPanel listsPanel=new JPanel();
		listsPanel.setLayout(new BorderLayout());
		listsPanel.add(pfilter,BorderLayout.NORTH);

		JPanel splitContainer=new JPanel();
		splitContainer.setLayout(new GridLayout(2,1));

		JPanel individualPanel=new JPanel();
		individualPanel .setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.ind"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		individualPanel .setLayout(new GridLayout(1,1));
		individualPanel .add(new JScrollPane(individualList));

		JPanel teamPanel=new JPanel();
		teamPanel .setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.team"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		teamPanel .setLayout(new GridLayout(1,1));
		teamPanel .add(new JScrollPane(teamList));

		// A split pane with the two components
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,individualPanel,teamPanel);		
		// A resize weight of 0.5 gives both lists an equal share of any extra height.
		splitPane .setResizeWeight(0.5);						
		splitPane .setDividerLocation(0.5);		
		listsPanel .add(splitPane, BorderLayout.CENTER);

		pmain     .add(listsPanel, BorderLayout.CENTER);
		
		saveButton = new JButton(Translator.translate("general.save"));
		saveButton .setIcon(new ImageIcon("images/save.gif"));
		saveButton .addActionListener(
				new ActionListener() {									
					public void actionPerformed(ActionEvent evt) {
						startProcessing();
					}				
				});
		
		cancelButton = new JButton(Translator.translate("event.button.cancel"));
		cancelButton .setIcon(new ImageIcon("images/cancel.png"));
		cancelButton .addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						stopRequested = true;
						System.out.println("Stop process...");				
					}				
				});
		// Cancel is enabled only while the worker runs: startProcessing turns it on and done()
		// turns it off.
		cancelButton .setEnabled(false);
		
		JPanel pbutton=new JPanel();
		pbutton.add(saveButton);
		pbutton.add(cancelButton);
		
		// South: Status + Progress + Button
		JPanel pprogress=new JPanel();
		progressBar=new JProgressBar();		
		statusLabel=new JLabel();

		pprogress .setLayout(new BorderLayout());			
		progressBar .setStringPainted(true);		
		pprogress .add(progressBar, java.awt.BorderLayout.CENTER);		
		statusLabel .setText("");			
		pprogress .add(statusLabel, java.awt.BorderLayout.SOUTH);			
		JPanel psouth=new JPanel();
		psouth .setLayout(new BorderLayout());
		psouth .add(pprogress, java.awt.BorderLayout.CENTER);		
		psouth .add(pbutton, java.awt.BorderLayout.SOUTH);		
		pmain .add(psouth, BorderLayout.SOUTH);		
		this  .add(pmain);		
	}

	private void initLists() 
	{
		individualModel=new DefaultListModel<String>();
		teamModel=new DefaultListModel<String>();
		individualDraws=CategoryDao2.getTeamlessCategoryRows();
		teamDraws=CategoryDao2.getTeamCategoryRows();
		refreshLists();
		individualList = new JList<String>(individualModel);		
		individualList.setVisibleRowCount(10);
		teamList     = new JList<String>(teamModel);		
		teamList.setVisibleRowCount(10);		
	}

	private void refreshLists() 
	{
		individualModel.removeAllElements();
		teamModel.removeAllElements();
		for(int i=0;i<individualDraws.size();i++) {
			// An unparsable mode or submode stays 0, so a row holding "2" and "x" shows mode name
			// 2 with submode label 0.
			int drawmode=0;
			int drawsubmode=0;
			try {
				drawmode=Integer.parseInt(individualDraws.get(i).get(3));
			} catch (NumberFormatException ex) {
			}
			try {
				drawsubmode=Integer.parseInt(individualDraws.get(i).get(4));
			} catch (NumberFormatException ex) {
			}
			String drawmodestr=DrawModes.buildDrawModeNames()[drawmode]+" / "+DrawModes.buildDrawStatusLabels()[drawsubmode];
			// Rows are appended in vector order, which keeps list index i equal to vector row i
			// for the selection code.
			individualModel.addElement(individualDraws.get(i).get(2)+" / "+drawmodestr);
		}
		for(int i=0;i<teamDraws.size();i++) {
			int drawmode=0;
			int drawsubmode=0;
			try {
				drawmode=Integer.parseInt(teamDraws.get(i).get(3));
			} catch (NumberFormatException ex) {
			}
			try {
				drawsubmode=Integer.parseInt(teamDraws.get(i).get(4));
			} catch (NumberFormatException ex) {
			}
			String drawmodestr=DrawModes.buildDrawModeNames()[drawmode]+" / "+DrawModes.buildDrawStatusLabels()[drawsubmode];
			teamModel.addElement(teamDraws.get(i).get(2)+" / "+drawmodestr);
		}
	}
	
	private void startProcessing() 
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));	
		saveButton .setEnabled(false);	
		cancelButton .setEnabled(true);	
		cancelButton .requestFocus();
		// doInBackground runs work() off the event thread; done() runs on the event thread after
		// work returns.
		SwingWorker sw= new SwingWorker()
		{
			protected String work() {
				try {
					boolean ok=true;
					// Mode and submode are read once, so changing the combos during a run does not
					// affect categories still waiting.
					int drawmode=drawModeBox.getSelectedIndex();
					int drawsubmode=drawSubmodeBox.getSelectedIndex();					
					// With nothing selected in either list, a message is shown and no category is
					// touched; done() still restores the buttons.
					if (ok && individualList.getSelectedIndices().length==0 && teamList.getSelectedIndices().length==0) {
						ok=false;
						new MessageDialog(Translator.translate("error.cat.noset"));
					}				
					if (ok) {
						int todolength=individualList.getSelectedIndices().length+teamList.getSelectedIndices().length;
						int count=0;
						if (individualList.getSelectedIndices().length>0) {
							// Selected indices are positions in individualDraws; the vector is
							// reloaded only after this loop, so the indices stay valid during it.
							for(int i=0;i<individualList.getSelectedIndices().length && !stopRequested;i++) {
								DrawSetupFrame.this.setProgress((int)(100.0*((double)count/todolength)));
								setStatus(Translator.translate("general.running.process")+(count+1)+"/"+todolength+" "+individualDraws.get(individualList.getSelectedIndices()[i]).get(0));
								applyDrawMode(individualDraws.get(individualList.getSelectedIndices()[i]).get(1), drawmode, drawsubmode);
								count++;
							}
							// The reload keeps the individual rows in step with the sort setting;
							// the models are rebuilt later in done().
							if (sortCheckBox.isSelected()) {
								individualDraws=CategoryDao2.getCategoryRowsWithEntryCount();
							} else {
								individualDraws=CategoryDao2.getTeamlessCategoryRows();
							}
						}
						if (teamList.getSelectedIndices().length>0) {
							// Team rows are handled after individual rows, with count continuing
							// so progress covers both lists.
							for(int i=0;i<teamList.getSelectedIndices().length && !stopRequested;i++) {
								DrawSetupFrame.this.setProgress((int)(100.0*((double)count/todolength)));
								setStatus(Translator.translate("general.running.process")+(count+1)+"/"+todolength+" "+teamDraws.get(teamList.getSelectedIndices()[i]).get(0));
								applyDrawMode(teamDraws.get(teamList.getSelectedIndices()[i]).get(1), drawmode, drawsubmode);
								count++;
							}
							if (sortCheckBox.isSelected()) {
							    teamDraws=CategoryDao2.getTeamCategoryRowsWithEntryCount();
							} else {
								teamDraws=CategoryDao2.getTeamCategoryRows();
							}
						}
						// After a cancel, the bar keeps its last partial value so the user can see
						// how far the run got.
						if (!stopRequested) {
							DrawSetupFrame.this.setProgress(100);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				return "";
			}
			
			@Override
			protected void done() {
				try {
					setStatus(Translator.translate("general.process.finished"));
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					saveButton.setEnabled(true);
					// Rebuilds both models from the vectors reloaded by the worker, so the labels
					// show the new modes.
					refreshLists();
					MainFrame.getInstance().notifyListeners(5, "");					
					stopRequested = false;
					cancelButton.setEnabled(false);
				} catch (Exception e) {
					saveButton .setEnabled(true);	
					stopRequested = false;
					cancelButton.setEnabled(false);
				}
			}

			@Override
			protected Object doInBackground() throws Exception {
				return work();
			}			
		};
		sw.execute();		
	}

	private void applyDrawMode(String catid, int drawmode, int drawsubmode) {
		try {
			// catid comes from column 1; a value that cannot be parsed is caught below, printed,
			// and that category is skipped.
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catid));
			CompetitionSettings catev=CategoryDao2.loadCategory(cat .getCategoryNumber());			
			// Only categories with a positive number whose stored mode or submode differs from the
			// chosen one are changed; matching categories produce no dialog and no write.
			if (cat.getCategoryNumber() > 0 &&
			    (catev.getRoundRobin() != drawmode || catev.getDrawMode() != drawsubmode)) 
			{
				// Ask before changing a category whose draw has already been saved
				boolean isdrawsaved = DrawQueries .hasSavedDraw(cat, EventData.getInstance().getNumber());
				boolean changemode = true;				
				if (isdrawsaved)
				{
					// Any answer other than Yes leaves the category unchanged.
					int response = QuestionDialog
							.confirm(
									cat.getCategoryName() + " "
											+ Translator.translate("draw.mode.change.draw.exists") + "\n"
											+ Translator.translate("dialog.question.continue"), null);
					if (response != JOptionPane.YES_OPTION) {
						changemode = false;
					}
				}
				if (changemode) 
				{
					boolean drawmodeok=false;
					// A new mode resets the pool count to 0 and is written only if
					// checkCompetitionCount accepts it for the category's entry count; if it is
					// rejected, the changed settings object is dropped without being stored.
					if (catev.getRoundRobin() != drawmode) 
					{
						catev.setRoundRobin(drawmode);
						catev.setPoolCount(0);
						int entrycount=RegistrationQueries.countEntriesForCategory(cat);
						boolean setdrawmode=CompetitionValidator.checkCompetitionCount(cat.getCategoryName(), drawmode, entrycount, true, false);
						if (setdrawmode)
						{
							CategoryDao2         .updateRoundRobin(catev);					
							CategoryDao2         .updatePools(catev);
							drawmodeok=true;
						}
					} else {
						drawmodeok=true;
					}
					// The submode is written only if the mode was accepted or already matched, so
					// a rejected mode also blocks the submode change.
					if (catev.getDrawMode() != drawsubmode && drawmodeok) 
					{
						catev       .setDrawMode(drawsubmode);
						CategoryDao2        .updateDrawMode(catev);
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}				
	}	

	/**
	 * Sets the text under the progress bar; the worker calls it before each category with a
	 * running count such as 2/4.
	 */
	public void setStatus(String s) {
		statusLabel .setText(s);
	}

	public void setProgress(int i) {
		progressBar .setValue(i);
	}

	/**
	 * Selects rather than hides matching rows: the field's trimmed text is lowercased and compared
	 * with each lowercased label, so "ABC " selects a label "Men abc / ...". An empty field
	 * matches and selects every row.
	 */
	private void filterByText(String text, boolean caseSensitive) 
	{
		individualList.clearSelection();
		teamList.clearSelection();
		for(int i=0;i<individualList.getModel().getSize();i++) {
			if (individualList.getModel().getElementAt(i).toLowerCase().contains(filterField.getText().trim().toLowerCase())) {
				individualList.addSelectionInterval(i,i);
			}
		}		
		for(int i=0;i<teamList.getModel().getSize();i++) {
			if (teamList.getModel().getElementAt(i).toLowerCase().contains(filterField.getText().trim().toLowerCase())) {
				teamList.addSelectionInterval(i,i);
			}			
		}		
		// Scrolls each list to its lowest selected index, so the first match can be seen.
		individualList.ensureIndexIsVisible(individualList.getSelectedIndex());
		teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
	}
	
	/**
	 * Selects every row whose column 0 exactly equals one of the given names; list positions match
	 * vector rows, so vector index i is selected as list index i.
	 */
	private void selectByCategories(ArrayList<String> text, boolean caseSensitive) 
	{
		individualList.clearSelection();
		teamList.clearSelection();
		for(int i=0;i<individualDraws.size();i++) {
			if (text.contains(individualDraws.get(i).get(0))) {
				individualList.addSelectionInterval(i,i);
			}
		}		
		for(int i=0;i<teamDraws.size();i++) {
			if (text.contains(teamDraws.get(i).get(0))) {
				teamList.addSelectionInterval(i,i);
			}
		}		
		individualList.ensureIndexIsVisible(individualList.getSelectedIndex());
		teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
	}
	
}
