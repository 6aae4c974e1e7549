/*
 * Shows a window for editing the referee draw licences, which AppSettings stores as one
 * semicolon-joined string. The constructor centres a 500x350 frame, builds the text area and fills
 * it with one licence per line from the stored string. Saving splits the text into lines, drops
 * blank ones, and checks each line with InputValidator; only if every line passes is the list
 * joined, saved and the referee panel redrawn before the window closes. The static helpers split
 * and join the same string format for other callers.
 */
package org.belrerio.set.licence.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.monitor.RefereeDrawPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * 
 * Editor for referee draw licences
 * 
 */
public class LicenseEditor extends JFrame {

	private static final long serialVersionUID = -3543036327030311388L;

	private JTextArea textArea;
	private JButton saveButton;
	
	private RefereeDrawPanel refereePanel ;
	
	public LicenseEditor(RefereeDrawPanel refereeDrawingPanel) {
		
		Dimension screenSize = ScreenUtils.getScreenSize2(); 
		// Centres the frame: on a 1920x1080 screen the origin is (710, 365).
		setBounds( (screenSize.width-500)/2,(screenSize.height-350)/2,500, 350);
		
    	Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon image is loaded; an interrupt just skips the wait.
		try { mt.waitForAll(); } catch (InterruptedException e1) {}
		setTitle(Translator.translate("main.menu.edit")+" "+ Translator.translate("system.licence"));
		setIconImage(img);
		refereePanel = refereeDrawingPanel;
		// buildUi must run before loadLicenses, since it creates the text area that loadLicenses
		// fills.
		buildUi();
		loadLicenses();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) { close(); }});
		setVisible(true);

	}
	
	private void close() {
		setVisible(false);
		dispose();
	}

	public void buildUi() {

		setLayout(new BorderLayout());
		textArea = new JTextArea(15, 30);
		textArea.setEditable(true);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		JLabel lnorth = new JLabel(Translator.translate("refereemode.license.oneperrow"));
		add(lnorth, BorderLayout.NORTH);

		JPanel psouth = new JPanel();
		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));

		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(save()) {
					close();
				}
			}
		});
		psouth.add(saveButton);
		add(psouth,BorderLayout.SOUTH);
	}
	
	
	public void loadLicenses() {
		// Clearing first keeps repeated calls from appending duplicate lines.
		textArea.setText("");
		ArrayList<String> liclist = readLicenseList();
		for (int i = 0; i < liclist.size(); i++) {
			textArea.append(liclist.get(i).trim()+"\n");
		}
	}
	
	
	private boolean save() {
		boolean saveok=true;
		ArrayList<String> liclist = new ArrayList<String>();
		String[] lines = textArea.getText().split("\\n");
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].trim().equals("")) {
				// A true result means the line is rejected; the first such line ends the loop,
				// nothing is stored, and the caller keeps the window open.
				if (InputValidator.checkQuotedTextSilent(lines[i].trim(), 50)) {
					saveok=false; break; 
				}
				liclist.add(lines[i].trim());
			}
		}

		if (saveok) {
			storeLicenseList(liclist);
			if (refereePanel!=null) {
				// The panel is told to reload only after the new list has been saved; a null panel
				// is skipped.
				refereePanel.reloadDraw(true);
			}
		}
		return saveok;
	}

	
	public static ArrayList<String> readLicenseList() {
		ArrayList<String> liclist = new ArrayList<String>();
		// A blank setting returns an empty list without splitting; pieces are kept untrimmed, only
		// blank ones are skipped.
		if (!AppSettings.getSetRefereeDrawLicenses().trim().equals("")) {
			try {
				String[] licprops = AppSettings.getSetRefereeDrawLicenses().split(";");
				for (int i = 0; i < licprops.length; i++) {
					if (!licprops[i].trim().equals("")) {
						liclist.add(licprops[i]);
					}
				}				
				return liclist;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return liclist;
	}


	
	public static void storeLicenseList(ArrayList<String> liclist) {
		String licprops="";
		for (int i = 0; i < liclist.size(); i++) {
			if (!liclist.get(i).trim().equals("")) {
				// The separator depends on the index, not on whether anything was written yet, so
				// [" ", "A"] yields ";A", whose empty leading piece the split methods skip.
				if (i>0) {
					licprops +=";";
				}
				licprops +=liclist.get(i);
			}
		}				
		AppSettings.setSetRefereeDrawLicenses(licprops);
		// Persists the settings right away, so the change outlasts the window.
		AppSettings.saveSettings();
	}
	
	
	/**
	 * Same parsing as readLicenseList, returning a Vector.
	 */
	public static Vector<String> readLicenseVector() {
		Vector<String> liclist = new Vector<String>();
		if (!AppSettings.getSetRefereeDrawLicenses().trim().equals("")) {
			try {
				String[] licprops = AppSettings.getSetRefereeDrawLicenses().split(";");
				for (int i = 0; i < licprops.length; i++) {
					if (!licprops[i].trim().equals("")) {
						liclist.add(licprops[i]);
					}
				}				
				return liclist;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return liclist;
	}

	
	public static void storeLicenseVector(Vector<String> liclist) {
		String licprops="";
		for (int i = 0; i < liclist.size(); i++) {
			if (!liclist.get(i).trim().equals("")) {
				if (i>0) {
					licprops +=";";
				}
				licprops +=liclist.get(i);
			}
		}				
		AppSettings.setSetRefereeDrawLicenses(licprops);
		AppSettings.saveSettings();
	}

	
	
	public static Vector<String> splitLicenses(String license) {
		Vector<String> liclist = new Vector<String>();
				try {
					// A null argument throws here; the exception is caught and an empty Vector is
					// returned.
					String[] licprops = license.split(";");
					for (int i = 0; i < licprops.length; i++) {
						if (!licprops[i].trim().equals("")) {
							liclist.add(licprops[i]);
						}
					}				
					return liclist;
				} catch (Exception e) {
					e.printStackTrace();
				}
		return liclist;
	}	
	
	public static String joinLicenses(List<String> liclist) {
		String licprops="";
		for (int i = 0; i < liclist.size(); i++) {
			if (!liclist.get(i).trim().equals("")) {
				if (i>0) {
					licprops +=";";
				}
				licprops +=liclist.get(i);
			}
		}				
		return licprops;
	}	
	
	/**
	 * Returns the indices into licenes whose lowercased text occurs in any trimmed, lowercased
	 * reflicense entry, adding an index once per matching entry; licenes ["a"] against ["A1",
	 * "ba"] gives [0, 0]. Returns null, not an empty array, when nothing matches.
	 */
	public static int[] findMatchingIndices(Vector<String> licenes,Vector<String> reflicense) {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < licenes.size(); i++) {			
			for (int j = 0; j < reflicense.size(); j++) {
				if (reflicense.get(j).trim().toLowerCase().contains(licenes.get(i).toLowerCase())) {
					indices.add(i);
				}
			}
		}
		if (indices.size()>0) {
			int[] intsel = new int[indices.size()];
			for (int i = 0; i < indices.size(); i++) {
				intsel[i]=indices.get(i);
			}
			return intsel;
		}
		return null;		
	}
	
}
