/*
 * Shows every nation in one of two lists: "local" if an anthem MP3 for its short name exists under
 * sounds/anthems, otherwise "remote". The constructor builds the window and fills both lists
 * through loadAnthemLists, which the refresh button reruns. The mark button runs
 * selectMarkedAnthems on a SwingWorker; it preselects remote rows for the nations returned by a
 * result query. The download button passes the IDs of the selected remote rows to
 * AnthemDownloader. remoteAnthems is both the data given to remoteList and the vector used to look
 * up row indexes, so the two keep the same order.
 */
package org.belrerio.set.awardceremony;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.download.anthem.AnthemDownloader;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.model2.Country;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Fenster für das Herunterladen von Nationalhymnen
 */
public class AnthemDownloadFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = -172191400849688110L;

	int selectedCount = 0;
	
	JLabel localLabel = new JLabel(Translator.translate("general.download.manager.flags.local")); 
	JLabel remoteLabel = new JLabel(Translator.translate("general.download.manager.flags.remote"));

	JPanel topSpacerPanel = new JPanel();

	JPanel northPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel unusedPanel = new JPanel();

	JButton downloadButton = new JButton(Translator.translate("general.download"));
	JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	JButton markButton = new JButton(Translator.translate("anthem.downloader.mark.country.result"));

	private JList<String> localList  = new JList<String>();
	private JList<String> remoteList  = new JList<String>();

	/**
	 * Entries have the form "SHORTNAME - description", so an entry's position in remoteAnthems is
	 * its row in remoteList.
	 */
	private Vector<String> localAnthems = new Vector<String>();
	private Vector<String> remoteAnthems = new Vector<String>();
	
	
	
	public AnthemDownloadFrame() {
		MacOsUtils.bindCloseWindowShortcut(this);
		
		BorderLayout grid = new BorderLayout();
		setLayout(grid);

		Dimension screenSize = ScreenUtils.getScreenSize2(); 
		// Centres the fixed 800x700 window; on a 1920x1080 screen the origin is (560, 190).
		setBounds((screenSize.width-800)/2, (screenSize.height-700)/2, 800, 700);
		setTitle(Translator.translate("general.download.manager.flags"));		
		setBackground(Color.lightGray);
		setJMenuBar(new MainMenuBar(this));
		
		Image img = getToolkit().getImage( Translator.translate("window.logo.small") );
		MediaTracker mt = new MediaTracker( this );
		mt.addImage( img, 0 );
		// Blocks until the icon image has loaded; if the wait is interrupted, the icon is still
		// set.
		try { mt.waitForAll(); } catch ( InterruptedException ex ) {}
		setIconImage( img );
		
		downloadButton.addActionListener(this);
		downloadButton.setIcon(new ImageIcon("images/data_export.png"));
		actualizeButton.addActionListener(this);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		markButton.addActionListener(this);
		markButton.setIcon(new ImageIcon("images/Chart2.gif"));

		northPanel.setLayout(new GridLayout(1,2));
		northPanel.add(localLabel);
		northPanel.add(remoteLabel);

		JScrollPane sp = new JScrollPane(localList);
		JScrollPane sp2 = new JScrollPane(remoteList);
		this.centerPanel.setLayout(new GridLayout(1,2));
		this.centerPanel.add(sp);
		this.centerPanel.add(sp2);


		southPanel.add(actualizeButton);		
		southPanel.add(markButton);
		southPanel.add(downloadButton);

		add(northPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		
		// Lists are filled before the frame becomes visible, so it opens populated.
		loadAnthemLists();		
		

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {				
				setVisible(false);
				dispose();
			}
		});		

		setVisible(true);

	}

	public void refresh() {
		loadAnthemLists();		
	}
	
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();									
		String cmd = event.getActionCommand();
		
		// The checks are independent ifs, so one event can match more than one. The actualize
		// check also accepts any source whose command text equals the translated label.
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(actualizeButton)) {
			refresh();
		}
		
		if (source.equals(downloadButton)) {
			if (remoteList.getSelectedIndices().length > 0) {
				Vector<String> ids  = new Vector<String>();
				String id;
				List<String> selindex = remoteList.getSelectedValuesList();
				for (int i = 0; i < selindex.size(); i++) {
					// The ID is the text before the first space, so "GER - Germany" gives "GER";
					// entries built by loadAnthemLists always contain " - ".
					id = selindex.get(i).substring(0, selindex.get(i).indexOf(" "));
					ids.add(id.trim());
				}
				if (ids.size() > 0) {
					AnthemDownloader.downloadAnthems(ids);
				}
			} else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}
		
		if (source.equals(markButton)) { 
			// The background method only delegates to selectMarkedAnthems and returns an empty
			// string; done does nothing.
			SwingWorker worker = new SwingWorker() {
					protected String selectInBackground() {						
						selectMarkedAnthems();					
						return "";
					}

					public void done() {
					}

					protected Object doInBackground() throws Exception {
						return selectInBackground();
					}
				};
				worker.execute();			
		}
	}

	private void selectMarkedAnthems() {		
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		remoteList.clearSelection();
		// A nation is marked only when a returned string equals a remote entry exactly, in the
		// same "short - description" form.
		Vector<String> vector = ResultQueries.loadNationsBelowPlace(5);
		 
		if (vector.size() > 0) {
			String message = Translator.translate("general.download.manager.flags.markedfordownload")+":\n";
			int count = 0;
			int lastindex = -1;
			for (int i = 0; i < vector.size(); i++) {
								
				if (remoteAnthems.contains(vector.get(i))) {
					count++;
					int selindex = remoteAnthems.indexOf(vector.get(i));
					lastindex = selindex;
					remoteList.getSelectionModel().addSelectionInterval(selindex, selindex);
					// Every fifth match starts a new message line, so matches 1 to 4 share the
					// first line and match 5 begins the second.
					if (count % 5 == 0) {
						message += "\n" + count + ". " + vector.get(i)+", ";
					} else {
						message += count + ". " + vector.get(i)+", ";	
					}
				}				
			}
			if (count > 0) {
				// Scrolls to the last row marked, not the first.
				remoteList.ensureIndexIsVisible(lastindex);
				new MessageDialog(message);				
			} else {
				new MessageDialog(Translator.translate("general.download.manager.flags.no.markedfordownload"));
			}			
		} else {
			// An empty query result shows the medals error instead of the "nothing marked"
			// message.
			new MessageDialog(Translator.translate("error.medals.create"));	
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void loadAnthemLists() {
		localAnthems.removeAllElements();
		remoteAnthems.removeAllElements();

		// The emptied vectors are installed before the nations are read. They are installed again
		// once filled, so each list gets a new model holding the final contents.
		localList.setListData(localAnthems);
		remoteList.setListData(remoteAnthems);

		ArrayList<Country> natarray = NationDao.listNations();

		for (int i = 0; i < natarray.size(); i++) {
			// The file name uses the upper-cased short name, while the displayed entry keeps the
			// original case; short name "ger" checks sounds/anthems/GER.mp3.
			String filename = "sounds/anthems/" + natarray.get(i).getShortName().toUpperCase() + ".mp3";
			if (FileUtils2.fileExists(filename)) {
				localAnthems.add(natarray.get(i).getShortName()+" - "+natarray.get(i).getDescription());
			} else {
				remoteAnthems.add(natarray.get(i).getShortName()+" - "+natarray.get(i).getDescription());
			}
		}
		localList.setListData(localAnthems);
		remoteList.setListData(remoteAnthems);
		ResourceManager2.getInstance().closeAll();
	}

}
