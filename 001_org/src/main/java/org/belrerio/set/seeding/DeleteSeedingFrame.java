/*
 * Removes the seeding from every category of the current event and logs each category handled in a
 * single tab. buildUi starts a SwingWorker before the frame is shown. deleteAllSeedings first
 * clears all seeds of the event through SeedingQueries in one call, then rewrites each entry
 * comment after passing it through RankingSeeder.removeTagged. The running and cancelled flags are
 * shared by the close button, the worker and its done callback.
 */
package org.belrerio.set.seeding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DeleteSeedingFrame extends JFrame {

	private static final long serialVersionUID = -2172457802174112395L;

	private JButton closeButton;
	/**
	 * cancelled is set by the close button and checked by deleteAllSeedings before each category
	 * and by done(); running is true from buildUi until done(), and while it holds the close
	 * button does not dispose the window.
	 */
	private boolean cancelled = false;
	private boolean running = false;
	private JTabbedPane logTabs;
	private JTextPane logPane;
	
	public DeleteSeedingFrame(){

		// position
		Dimension screenSize = ScreenUtils.getScreenSize2();
		int w = 1000;
		int h = 700; 
		setBounds( (screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);

		// set icon
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try { mt.waitForAll(); } catch (InterruptedException e1) { }		
		this.setIconImage(img);

		setTitle("Remove all seedings");

		buildUi();

		setVisible(true);

	}

	private void buildUi(){

		logTabs = new JTabbedPane();
		JScrollPane scrollPane_1 = new JScrollPane();
		logPane = new JTextPane();
		logPane.setEditable(false);
		logPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_1.setViewportView(logPane);
		
		// Set before the close button exists, so any click during the run only raises the cancel
		// flag.
		running = true;
		
		closeButton = new JButton("Close");
		closeButton.setIcon(new ImageIcon("images/cancel.png"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(!running){
					dispose();
				}
				cancelled = true;
			}
		});

		JPanel psouth = new JPanel();
		psouth.add(closeButton);

		setLayout(new BorderLayout());

		TabUtils.addTab(logTabs, "Delete seeding Log", new ImageIcon("images/changelog.gif"), scrollPane_1);
		add(logTabs, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
		startDeleting();
	}
	
	/**
	 * Runs deleteAllSeedings on a SwingWorker thread and reports the outcome from done() on the
	 * event dispatch thread.
	 */
	public void startDeleting(){
		logPane.setText("");
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		(new SwingWorker() {
			protected String runDeletionTask() {
				deleteAllSeedings();
				return "";
			}
			@Override
			protected void done() {
				running = false;
				DeleteSeedingFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// get() rethrows any exception from deleteAllSeedings, so a failed run shows
				// "Process failed!" and skips the cancelled or finished message.
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					new MessageDialog("Process failed!");
					return;
				}
				if(cancelled){
					new MessageDialog("Process cancelled!");
				} else {
					new MessageDialog("Process finished!");
				}
			}
			@Override
			protected Object doInBackground() throws Exception {
				return runDeletionTask();
			}
		}).execute();
	}
	
	/**
	 * Appends text at the end of the log with font size 11, applying the colour only when it is
	 * not the black constant by identity, and moves the caret to the end.
	 */
	public void appendLog(String str, Color c){
		StyledDocument doc = (StyledDocument)logPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style,11);
		if(!(c == Color.BLACK || c==Color.black)){
			StyleConstants.setForeground (style,c);
		}
		try {
			doc.insertString(doc.getLength(),str, style);
		} catch (BadLocationException e) {e.printStackTrace();}
		logPane.setCaretPosition(logPane.getDocument().getLength());
	}	
	
	/**
	 * Inserts one space carrying a JLabel with the icon, so the icon shows inline before the text
	 * appended next.
	 */
	public void appendIcon(Icon icon){
		StyledDocument doc = (StyledDocument)logPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {doc.insertString(doc.getLength(), " ", style); } catch (BadLocationException e) { e.printStackTrace();}
		logPane.setCaretPosition(logPane.getDocument().getLength());
	}
	
	public void deleteAllSeedings(){

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		appendLog("DELETING ALL SEEDINGS:\n",Color.BLACK);

		// Category counts are loaded before the seeds are cleared; only their names are used here.
		LinkedHashMap<String,String> catentries = RegistrationQueries.countEntriesPerCategoryOrdered();
		
		// Clears every seed of the event at once, before the loop, so cancelling later stops only
		// the comment cleanup of the remaining categories, not this clear.
		SeedingQueries.clearAllSeeds(EventData.getInstance().getNumber());
		
		for (Map.Entry<String, String> entry : catentries.entrySet()) {
			// Checked once per category, so categories already processed keep their cleaned
			// comments.
			if(cancelled){
				return;
			}
			CategoryInfo cat = CategoryDao3.findByName(entry.getKey());
			HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadSingleEntriesByCategory(EventData.getInstance().getNumber(),cat.getCategoryNumber());
			Iterator<Integer> itcomp = eventcomp.keySet().iterator();
			while(itcomp.hasNext()){
				int nnr = itcomp.next();
				// strip the seeding tags from the entry comment
				String comment = eventcomp.get(nnr).getComment();
				// The four start and end marker pairs are applied in turn, each call taking the
				// previous result; the comment is then written back for every entry whether or not
				// it changed.
				comment = RankingSeeder.removeTagged(comment,"#RP:","RPE#");
				comment = RankingSeeder.removeTagged(comment,"#PL:","PLE#");
				comment = RankingSeeder.removeTagged(comment,"#WR:","WRE#");
				comment = RankingSeeder.removeTagged(comment,"#WC:","WCE#");
				EntryCheckWriter.setEntryCommentByCat(cat.getCategoryNumber(), EventData.getInstance().getNumber(), nnr, comment);
			}
			// One log line per finished category, with an ok icon.
			appendIcon(ImportMessages.okIcon);
			appendLog(cat.getCategoryName() + "\n", Color.BLACK);
		}
	}
	
	
	
	
}
