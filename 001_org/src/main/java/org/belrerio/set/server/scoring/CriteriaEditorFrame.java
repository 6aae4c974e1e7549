/*
 * Lets the user view and edit the KATA scoring criteria, which are kept in AppSettings as one
 * string of entries joined by "|". The constructor builds the window, fills the text area through
 * loadCriteria and shows itself. The save button checks each non-blank line, writes the list back
 * through storeCriteria, and closes the frame only when the save went through. The static helpers
 * split and join that same "|" string, and they read the factor or description for a 1-based
 * referee number, so other code can read the criteria without opening the window.
 */
package org.belrerio.set.server.scoring;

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
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.W.settings.AppSettings;

public class CriteriaEditorFrame extends JFrame {
	private static final long serialVersionUID = -3543036327030311388L;
	private JTextArea criteriaArea;
	private JButton saveButton;
	public CriteriaEditorFrame() {
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 700x350 frame: on a 1920x1080 screen the origin is ((1920-700)/2,
		// (1080-350)/2) = (610, 365).
		this.setBounds((screenSize.width-700)/2, (screenSize.height-350)/2, 700, 350);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon image has loaded so setIconImage gets a finished image; an
		// interruption is ignored and construction carries on.
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setTitle(Translator.translate("main.menu.edit")+" KATA Criterias");
		this.setIconImage(img);
		initComponents();
		loadCriteria();
		// Sends the close box through closeWindow so the frame is disposed and not just hidden.
		this.addWindowListener(
				new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent event) {
						closeWindow();
					}
				}
				);		
		setVisible(true);
	}


	private void closeWindow() {
        setVisible(false);
        dispose();
	}

	public void initComponents() {
		setLayout(new BorderLayout());
		criteriaArea = new JTextArea(15,100);
		criteriaArea.setEditable(true); 
		add(new JScrollPane(criteriaArea),BorderLayout.CENTER);
		
		JLabel lnorth = new JLabel("Format per row: Factor;Description");
		add(lnorth,BorderLayout.NORTH);
		JPanel psouth = new JPanel();
		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When saveCriteria refuses a line, the frame stays open so the user can correct
				// the text.
				if(saveCriteria())
				{
					closeWindow();
				}
			}
		});
		psouth.add(saveButton);
		add(psouth,BorderLayout.SOUTH);
	}

	public void loadCriteria() {
		// Clearing first keeps a repeated call from appending a second copy of the list.
		criteriaArea.setText("");
		ArrayList<String> liclist = getCriteriaList();
		for (int i = 0; i < liclist.size(); i++) {
			// Writes one trimmed entry per line, which is the row format saveCriteria reads back.
			criteriaArea.append(liclist.get(i).trim()+"\n");
		}
	}
	
	private boolean saveCriteria() {
		boolean saveok = true;
		ArrayList<String> liclist = new ArrayList<String>();
		// Splits on newlines only; blank or whitespace-only lines are skipped below and never
		// reach the stored string.
		String[] lines = criteriaArea.getText().split("\\n");
		for (int i = 0; i < lines.length; i++) {
			if(!lines[i].trim().equals(""))
			{
					// A true result from the validator on any non-blank line stops the whole save:
					// nothing is stored, not even lines collected earlier.
					if(InputValidator.checkParenQuotedText(lines[i].trim(),255))
					{
						saveok = false;
						break;
					}
				liclist.add(lines[i].trim());
			}
		}
		if(saveok)
		{
			storeCriteria(liclist);
		}
		return saveok;
	}
	
	/**
	 * Reads the setting on every call and drops segments that are blank after trimming, but leaves
	 * kept segments untrimmed; "2;Tech||3;Form" gives ["2;Tech", "3;Form"], and an empty setting
	 * gives an empty list.
	 */
	public static ArrayList<String> getCriteriaList() {
		ArrayList<String> liclist = new ArrayList<String>();
		if(!AppSettings.getSetKataAppCriterias().trim().equals(""))
		{
			try {
				String[] licprops = AppSettings.getSetKataAppCriterias().split(Pattern.quote("|"));
				for (int i = 0; i < licprops.length; i++) {
					if(!licprops[i].trim().equals(""))
					{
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
    
    public static void storeCriteria(ArrayList<String> liclist) {
    	String licprops = "";
    	// Blank entries are left out, and a "|" goes before each kept entry past index 0, so
    	// ["2;Tech", "3;Form"] becomes "2;Tech|3;Form"; the result replaces the setting and is
    	// saved at once.
    	for (int i = 0; i < liclist.size(); i++) {
    		if(!liclist.get(i).trim().equals(""))
    		{
    			if(i>0)
    			{
    				licprops = licprops + "|";
    			}
    			licprops = licprops + liclist.get(i);
    		}
		}
    	AppSettings.setSetKataAppCriterias(licprops);
    	AppSettings.saveSettings();
    }
    
    /**
     * Uses the same parsing as getCriteriaList but returns a Vector.
     */
    public static Vector<String> getCriteriaVector() {
    	Vector<String> liclist = new Vector<String>();
    	if(!AppSettings.getSetKataAppCriterias().trim().equals(""))
    	{
    		try {
    			String[] licprops = AppSettings.getSetKataAppCriterias().split(Pattern.quote("|"));
    			for (int i = 0; i < licprops.length; i++) {
    				if(!licprops[i].trim().equals(""))
    				{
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
    
    /**
     * Joins and saves with the same rules as the ArrayList overload.
     */
    public static void storeCriteria(Vector<String> liclist) {
    	String licprops = "";
    	for (int i = 0; i < liclist.size(); i++) {
    		if(!liclist.get(i).trim().equals(""))
    		{
    			if(i>0)
    			{
    				licprops = licprops + "|";
    			}
    			licprops = licprops + liclist.get(i);
    		}
    	}
    	AppSettings.setSetKataAppCriterias(licprops);
    	AppSettings.saveSettings();
    }
    
    /**
     * Parses the given string instead of the setting, splitting on a literal "|" and dropping
     * blank segments; a null argument fails inside the try and returns an empty Vector.
     */
    public static Vector<String> parseCriteria(String license) {
		Vector<String> liclist = new Vector<String>();
		try {
			String[] licprops = license.split(Pattern.quote("|"));
			for (int i = 0; i < licprops.length; i++) {
				if(!licprops[i].trim().equals(""))
				{
					liclist.add(licprops[i]);
				}
			}
			return liclist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liclist;
	}
    
    /**
     * Joins with the same rules as storeCriteria but saves nothing; an empty list yields an empty
     * string.
     */
    public static String joinCriteria(List<String> liclist) {
    	String licprops = "";
    	for (int i = 0; i < liclist.size(); i++) {
    		if(!liclist.get(i).trim().equals(""))
    		{
    			if(i>0)
    			{
    				licprops = licprops + "|";
    			}
    			licprops = licprops + liclist.get(i);
    		}
		}
    	return licprops;
    }
    
    // Entries are stored as "Factor;Description", one per referee, separated by "|"
    public static String getCriteriaDescription(int referee) {
		String criteria = "";
		if(!AppSettings.getSetKataAppCriterias().trim().equals(""))
		{
			try {
				String[] licprops = AppSettings.getSetKataAppCriterias().split(Pattern.quote("|"));
				// referee is 1-based and indexes the raw split, blank segments included: with
				// "2;Tech|3;Form", referee 2 gives "Form". An index out of range or an entry with
				// no ";" ends in the catch and leaves the result empty.
				criteria = licprops[referee-1].split(";")[1];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return criteria;
	}
    
    public static String getCriteriaFactor(int referee) {
		String criteria = "";
		if(!AppSettings.getSetKataAppCriterias().trim().equals(""))
		{
			try {
				String[] licprops = AppSettings.getSetKataAppCriterias().split(Pattern.quote("|"));
				// Same lookup as getCriteriaDescription but takes the part before ";", so referee
				// 1 with "2;Tech|3;Form" gives "2".
				criteria = licprops[referee-1].split(";")[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return criteria;
	}
    
    public static String getCriteriasString() {
    	String criterias = "";
		try {
			// Rebuilds the "|" string from the parsed vector, which drops blank segments that sit
			// in the stored setting; any exception yields an empty string.
			criterias = joinCriteria(getCriteriaVector());
		} catch (Exception e1) {
		}	    	
    	return criterias;
    }
}
