/*
 * Opens a window that estimates how many gold, silver and bronze medals an event needs for a given
 * list of categories, listing the amount for each category in a read-only text area and the final
 * totals in a large label. The constructor builds one SQL category filter, lays out the settings
 * controls and shows the window itself. Each of the two calculation buttons resets the three
 * running totals, then calls one individual helper and one team helper in that order; each helper
 * queries the database and adds its per-category amounts to the shared totals. The print button
 * sends the text area's current content, headed by the event designation, to the printer through a
 * temporary file.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.io.TempFiles;
import org.belrerio.set.print2.TextFilePrinter;

/**
 * Serves as the action listener for its own four buttons.
 */
public class NumberOfMedalsFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 320105191289874751L;
	
	JLabel teamMembersLabel = new JLabel(Translator.translate("medals.numberof.numberof.members.team")); 
	JCheckBox threePlaceCheck = new JCheckBox(Translator.translate("medals.numberof.3place"), false); 	
	JCheckBox everyMemberCheck = new JCheckBox (Translator.translate("medals.numberof.every.member"), true);
	JLabel teamSizeLabel = new JLabel(Translator.translate("medals.size.of.team")); 	
		
	JPanel topPanel = new JPanel ();
	JPanel countPanel = new JPanel();
	JPanel settingsPanel = new JPanel ();
	JPanel buttonPanel = new JPanel ();
	JPanel mainPanel = new JPanel ();
	JPanel spacerPanel = new JPanel ();

    JButton closeButton = new JButton (Translator.translate("system.close2"));
    JButton allCategoriesButton = new JButton (Translator.translate("medals.numberof.get") + " (" + Translator.translate("report.nom.all") + ")");
    JButton categoryButton = new JButton (Translator.translate("medals.numberof.get") + " (" + Translator.translate("statistics.cats") + ")");
    JButton printButton = new JButton (Translator.translate("print.print"));
	JLabel goldCountLabel = new JLabel (""); 
	JLabel countLabel = new JLabel (""); 
	JLabel silverCountLabel = new JLabel ("");
	JLabel bronzeCountLabel = new JLabel (""); 
	
    JComboBox<Integer> minCountBox = new JComboBox<>();
    JComboBox<Integer> teamMinBox = new JComboBox<>(); 
    
	JTextArea resultArea = new JTextArea (); 
	/**
	 * Running totals shared by the four add methods; each calculation button sets them to zero
	 * before calling the helpers, so totals from earlier clicks never carry over.
	 */
	private int goldCount = 0;
	private int silverCount = 0;
	private int bronzeCount = 0;
	private ArrayList<CompetitionSettings> categories;	
	/**
	 * Only the prefix at first; the constructor completes it into a full clause that every query
	 * appends to its WHERE part. For categories numbered 3, 7 and 12 it becomes "k.knr IN (3, 7,
	 * 12)".
	 */
	private String categoryFilter = "k.knr IN (";
	
	public NumberOfMedalsFrame (ArrayList<CompetitionSettings> categories) {
	    MacOsUtils.bindCloseWindowShortcut(this);
		
		this.categories = categories;
		
		// Puts the ", " separator before every category number except the first, so no separator
		// leads or trails.
		boolean isFirst = true;
		for (int index = 0; index < categories.size(); index++) {
			if (!isFirst) {
				categoryFilter += ", ";
			} else {
				isFirst = false;
			}
			
		    categoryFilter += categories.get(index).getCategoryNo();
		}
		
		categoryFilter += ")";
		
		Container cp = getContentPane();		
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		
		// Centres a 900 by 650 window on the screen size reported by ScreenUtils.
		setBounds((screenSize.width-900)/2,(screenSize.height-650)/2,900,650);
		GridLayout grid = new GridLayout(3,1);
		mainPanel.setLayout(grid);
		setTitle(Translator.translate("medals.numberof.title"));		
		setBackground(Color.lightGray);
		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        // Blocks until the icon image is loaded so setIconImage gets a complete image; an
        // interruption is ignored and the icon is set anyway.
        try { mt.waitForAll(); } catch(InterruptedException e) { }
        setIconImage(img);			
        
        Font font = new Font ("Dialog", Font.BOLD, 14);   
        Font font2 = new Font ("Dialog", Font.BOLD, 20);
        
        goldCountLabel.setFont(font);
        countLabel.setFont(font2);
        
        countPanel.setLayout(new GridLayout(2,1));
        countPanel.add(goldCountLabel);
        countPanel.add(countLabel);
        topPanel.add(countPanel);
        countLabel.setText(Translator.translate("medals.start.count"));
        
        settingsPanel.setLayout(new GridLayout(3,1));
        JPanel countRow = new JPanel();
        countRow.add(teamMembersLabel);
        // Minimum number of entries a category needs before the entry-based calculations count it
        // at all; choices 1 to 5, default 3.
        minCountBox.addItem(1); minCountBox.addItem(2); minCountBox.addItem(3); minCountBox.addItem(4); 
        minCountBox.addItem(5); minCountBox.setSelectedItem(3);
        countRow.add(minCountBox); settingsPanel.add(countRow);        
        
        JPanel threePlaceRow = new JPanel();
        threePlaceRow.add(threePlaceCheck); settingsPanel.add(threePlaceRow);
        
        JPanel teamRow = new JPanel(); 
        teamRow.add(everyMemberCheck); teamRow.add(teamSizeLabel);
        // Team size that multiplies each team medal, choices 2 to 7 with default 3; the team
        // helpers read it only while everyMemberCheck is selected and use 1 otherwise.
        teamMinBox.addItem(2); teamMinBox.addItem(3); teamMinBox.addItem(4); teamMinBox.addItem(5); 
        teamMinBox.addItem(6); teamMinBox.addItem(7); teamMinBox.setSelectedItem(3); 
        teamRow.add(teamMinBox); settingsPanel.add(teamRow);   
        
        allCategoriesButton.addActionListener(this);
        categoryButton.addActionListener(this);
        closeButton.addActionListener(this);
        printButton.addActionListener(this); 
        buttonPanel.add(allCategoriesButton); buttonPanel.add(categoryButton); buttonPanel.add(printButton); buttonPanel.add(closeButton);   
	
        mainPanel.add(topPanel); mainPanel.add(settingsPanel); mainPanel.add(buttonPanel); 
        
        resultArea.setEditable(false);
		JScrollPane sp = new JScrollPane(resultArea);
				
		cp.add(mainPanel,BorderLayout.NORTH);
		cp.add(sp,BorderLayout.CENTER);	
		
		// Setting the default value 
		everyMemberCheck.setSelected(true); 
		// Keeps the team size box usable only while every member is counted. The checkbox starts
		// selected, so the box starts enabled.
		everyMemberCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				if (everyMemberCheck.isSelected()) {
					teamMinBox.setEnabled(true); 
				} else {
					teamMinBox.setEnabled(false); 
				}
			}
		}); 
			        
        addWindowListener(new WindowAdapter () {
        	public void windowClosing(WindowEvent event) {
        		setVisible(false);
        		dispose();
        	}
        });       
        
        setVisible (true);
	}
	
	public void actionPerformed (ActionEvent ae) {
		Object source = ae.getSource();
		
        // The checks are independent ifs rather than else-ifs, but each event comes from a single
        // button, so at most one branch runs.
        if (source.equals(closeButton)) {
            setVisible (false);
            dispose(); 
        }	
        
        // Medaillen auf Grund der Nennungen
        if (source.equals(allCategoriesButton)) {
        	// Reset first; without it a second click would add the same medals again.
        	goldCount = 0;  
        	silverCount = 0; 
        	bronzeCount = 0; 
        	
        	resultArea.setText("");
        	
        	// Einzelwettbewerbe
        	resultArea.append(Translator.translate("medals.start.text1"));
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text2"));
        	resultArea.append("\n");
        	// The totals written after this call cover the individual categories only.
        	addIndividualMedals(); 
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text3"));
        	resultArea.append(Translator.translate("medals.gold") + ": " + this.goldCount + " "
        		+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount + "\n");
        	
        	// Mannschaftswettbewerbe
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text4"));
        	resultArea.append("\n");
        	// Adds on top of the individual totals without resetting, so the totals written next
        	// are the combined figures for both parts.
        	addTeamEntryMedals();
        	resultArea.append("\n\n");   	
        	resultArea.append(Translator.translate("medals.start.text5"));
        	resultArea.append(Translator.translate("medals.gold") + ": " + this.goldCount + " "
      			+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount + "\n");
        	resultArea.append("==============================================\n");
        	// The label shows only this final combined total, not the individual subtotal.
        	this.setCountText(Translator.translate("medals.gold") + ": " + this.goldCount + " " 
         		+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount);
        }
        
        // Medaillen auf Grund der Kategorien
        if (source.equals(categoryButton)) {
        	goldCount = 0;  
        	silverCount = 0; 
        	bronzeCount = 0; 
        	
        	resultArea.setText("");
        	
        	// Kategorien ohne Mannschaftskennzeichen
        	resultArea.append(Translator.translate("medals.start.text1"));
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text2"));
        	resultArea.append("\n");
        	// Counts every category without a team flag, whatever its number of entries;
        	// minCountBox plays no part in this calculation.
        	addNoTeamMedals(); 
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text3"));
        	resultArea.append(Translator.translate("medals.gold") + ": " + this.goldCount + " "
        		+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount + "\n");
        	
        	// Mannschaftskategorien
        	resultArea.append("\n\n");
        	resultArea.append(Translator.translate("medals.start.text4"));
        	resultArea.append("\n");
        	// Again adds to the totals left by addNoTeamMedals, so the second total printed is
        	// cumulative.
        	addTeamMedals();
        	resultArea.append("\n\n");   	
        	resultArea.append(Translator.translate("medals.start.text5"));
        	resultArea.append(Translator.translate("medals.gold") + ": " + this.goldCount + " "
      			+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount + "\n");
        	resultArea.append("==============================================\n");
        	this.setCountText(Translator.translate("medals.gold") + ": " + this.goldCount + " " 
         		+ Translator.translate("medals.silver") + ": " + silverCount + " " + Translator.translate("medals.bronze") + ": " + this.bronzeCount);
        }
        
        if (source.equals(printButton)) {
        	// Prints whatever the area currently holds, so a calculation should run first; with no
        	// calculation only the designation heading is printed.
        	String text = ("\n" + EventData.getInstance().getDesignation() + "\n\n");
        	text += resultArea.getText(); 
        	
    		//Datei wird im Temp-Verzeichnis angelegt
    		TempFiles.createTempFile("numberofmedals.txt", text);

    		TextFilePrinter sfp = new TextFilePrinter("temp/numberofmedals.txt");
       	
    		// The && means the print dialog appears only if the page dialog returns true, and
    		// printing happens only if both return true; a printing exception is written to
    		// standard error. Either way the temporary file is deleted afterwards.
    		if ( sfp.showPageDialog() && sfp.showPrintDialog() ) {
    			try {
    				sfp.printFile();
    			} catch (Exception e) {
    				System.err.println(e.toString());
    			}
    		}
    		//Löscht temporäre Datei
    		TempFiles.deleteTempFile("numberofmedals.txt");
        }
	}
	
	// Ermittelt die Einzelmedaillen auf Grund der eingegebenen Daten in der Starterliste
	private void addIndividualMedals () {
		try {	
			// Read before querying; categories with fewer entries than this are skipped entirely.
			int anzStart = (Integer)minCountBox.getSelectedItem();
    		
	        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    				ResultSet.CONCUR_UPDATABLE);
	        
	        // Returns one row per category of the current event: its name, the number of
	        // individual entries and the result type from veranstaltungkat.
	        String selstr= " select k.katbez,count(n.nnr) as anzahl, v.resulttype as resulttype from kategorie k, nennungeneinzel n, veranstaltungkat v " 
				+ " where n.vernr="+ EventData.getInstance().getNumber()
				+ " AND n.vernr=v.vernr and n.katnr=k.knr and k.knr=v.knr AND " + categoryFilter
				+ "  group by katbez order by katbez ";

	        stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			int tempGold, tempSilver, tempBronze; 
        
			// The loop also ends at the first row whose category name is null.
			while (rs.next() && rs.getString(1) != null) {
				tempGold = tempSilver = tempBronze = 0;
				// Medals by entry count: below the minimum the category is skipped; 1 gives 1/0/0,
				// 2 gives 1/1/0, 3 gives 1/1/1. Four or more gives 1/1/2 with two bronzes, reduced
				// to one bronze when the result type is "1". With exactly four and threePlaceCheck
				// selected, only one bronze is given. Example: 6 entries with result type "2"
				// gives 1/1/2.
				if (rs.getInt(2) < anzStart) {
					continue; 
				} else if (rs.getInt(2) == 1) {
					tempGold = 1;
				} else if ( rs.getInt(2) == 2 ) {
					tempGold = 1; tempSilver = 1;
				} else if ( rs.getInt(2) == 3 ) {
					tempGold = 1; tempSilver = 1; tempBronze = 1;
				} else if ( rs.getInt(2) == 4 ) {
					if ( threePlaceCheck.isSelected() ) { // 3. Platz Auswahl ist aktiv
						tempGold = 1; tempSilver = 1; tempBronze = 1;
					} else { // 3. Platz Auswahl ist inaktiv
						// Two bronzes, then one removed again when the result type is "1".
						tempGold = 1; tempSilver = 1; tempBronze = 1; tempBronze++; 
						if ( rs.getString(3) != null && rs.getString(3).equals("1") ) {
							tempBronze--;
						}
					}
				} else if (rs.getInt(2) > 4) {
					tempGold = 1;
					tempSilver = 1;
					tempBronze = 1;
					tempBronze++;
					if ( rs.getString(3) != null && rs.getString(3).equals("1") ) {
						tempBronze--;
					}
				}		
				// The entry count appears in parentheses after the category name, e.g. "-> Seniors
				// (6)".
				resultArea.append(Translator.translate("medals.gold") + ": " + tempGold + " " + Translator.translate("medals.silver") 
					+ ": " + tempSilver + " " + Translator.translate("medals.bronze") + ": " + tempBronze + " -> " + rs.getString(1)
                    + " (" + rs.getInt(2) + ")" + "\n");
				
				this.goldCount += tempGold; 
				this.silverCount += tempSilver;
				this.bronzeCount += tempBronze; 				
			}  			
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	// Ermittelt die Medaillen der Kategorien ohne Mannschaftskennzeichen.
	// Jede Kategorie wird mit 1/1/2 gewertet, außer Ergebnisart = 1, dann 1/1/1
	private void addNoTeamMedals () {
		try { 
	        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    	ResultSet.CONCUR_UPDATABLE);
	        
	        // Selects categories of the event whose team flag is null or empty, without counting
	        // entries, so every such category receives medals.
	        String selstr= "select k.katbez, n.resulttype from kategorie k, veranstaltungkat n " 
				+ " where n.vernr="+ EventData.getInstance().getNumber()
				+ "  and n.knr=k.knr AND (k.team is null OR k.team='') AND " + categoryFilter
				+ "  group by katbez order by katbez ";
	        
	        stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet(); 
	        rs.beforeFirst();
	        
	        int tempGold,tempSilver,tempBronze; 
	        
	        while (rs.next() && rs.getString(1) != null) {
	             // Each category gets 1/1/2, or 1/1/1 when the result type is "1".
	             tempGold = 1; tempSilver = 1; tempBronze = 2; 	             
	             if ( rs.getString(2) != null && rs.getString(2).equals("1") ) { tempBronze = 1; } // resulttype = 1
	    	     
	             resultArea.append(Translator.translate("medals.gold") + ": " + tempGold + " " + Translator.translate("medals.silver") 
	            	 + ": " + tempSilver + " " + Translator.translate("medals.bronze") + ": " + tempBronze + " -> " + rs.getString(1) + "\n");
	 	 		 
	 	 		 this.goldCount += tempGold; 
	 	 		 this.silverCount += tempSilver;
	 	 		 this.bronzeCount += tempBronze; 	
	        } 	        
	        rs.close();  
	        stmt.close();
        } catch(Exception e) {
        	e.printStackTrace();
        }
	}
	
	// Ermittelt die Medaillen der Mannschaftskategorien.
	// Jede Kategorie wird mit der gewählten Mannschaftsgröße gewertet (Bronze doppelt), außer Ergebnisart = 1, dann Bronze einfach
	private void addTeamMedals () {
		try {
	        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    	ResultSet.CONCUR_UPDATABLE);
	        
	        // Selects only categories whose team flag is exactly 't'.
	        String selstr= "select k.katbez, t.resulttype from kategorie k, veranstaltungkat t " 
				+ " where t.vernr="+ EventData.getInstance().getNumber()
				+ "  and t.knr=k.knr AND k.team='t' AND " + categoryFilter
				+ "  group by katbez order by katbez ";
	        
	        stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet(); 
	        rs.beforeFirst();
	        
	        int tempGold, tempSilver, tempBronze;
	        int teammin = (Integer)teamMinBox.getSelectedItem();
	        
	        // With the checkbox cleared, each team counts as one medal per place instead of one
	        // per member.
	        if (!everyMemberCheck.isSelected()) {
	        	teammin = 1; 
	        }
	        
	        while (rs.next() && rs.getString(1) != null) {
	             
	        	// Example: team size 4 with result type "2" gives 4/4/8; with result type "1",
	        	// 4/4/4; with the checkbox cleared, 1/1/2.
	        	tempGold = teammin; 
	        	tempSilver = teammin; 
	        	tempBronze = teammin*2;
	        	
	        	if (rs.getString(2) != null && rs.getString(2).equals("1")) { tempBronze = teammin; } // resulttype = 1
	             
	        	resultArea.append(Translator.translate("medals.gold") + ": " + tempGold + " " + Translator.translate("medals.silver") 
	            	+ ": " + tempSilver + " " + Translator.translate("medals.bronze") + ": " + tempBronze + " -> " + rs.getString(1) + "\n");
	 	 		 
	        	goldCount += tempGold; 
	        	silverCount += tempSilver;
	        	bronzeCount += tempBronze; 	
	        } 	        
	        rs.close();  
	        stmt.close();
        } catch(Exception e) {
        	e.printStackTrace();
        }
		
	}
	
	// Ermittelt die Medaillen von Mannschaftswettkämpfen mit Wertung der einzelnen Teilnehmer
	private void addTeamEntryMedals () {
		try {	
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    				ResultSet.CONCUR_UPDATABLE);
	        
	        // Counts rows in nennungenteam per category, one per team entry; unlike addTeamMedals
	        // this query does not check the team flag, so any category with team entries is
	        // included.
	        String selstr= " select k.katbez,count(t.vereinnr) as anzahl, v.resulttype as resulttype from kategorie k, nennungenteam t, veranstaltungkat v " 
				+ " where t.vernr=" + EventData.getInstance().getNumber() + " AND t.vernr=v.vernr and t.knr=k.knr AND k.knr=v.knr"
				+ " AND " + categoryFilter + "  group by katbez order by katbez "; 

	        stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			int tempGold, tempSilver, tempBronze; 
        
	        int anzStart = (Integer)minCountBox.getSelectedItem(); 
	        int teammin = (Integer)teamMinBox.getSelectedItem();
	        
	        if (!everyMemberCheck.isSelected()) {
	        	teammin = 1; 
	        }
	        
			// Same ladder as addIndividualMedals, with every medal multiplied by teammin. Example:
			// 5 teams, team size 3, result type null gives 3/3/6; with result type "1", 3/3/3.
			while (rs.next() && rs.getString(1) != null) {
				tempGold = tempSilver = tempBronze = 0; 
				if ( rs.getInt(2) < anzStart ) {
					continue; 
				} else if (rs.getInt(2) == 1) {
					tempGold += teammin;
				} else if ( rs.getInt(2) == 2 ) {
					tempGold += teammin; tempSilver += teammin;
				} else if ( rs.getInt(2) == 3 ) {
					tempGold += teammin; tempSilver += teammin; tempBronze += teammin;
				} else if ( rs.getInt(2) == 4 ) {
					if ( threePlaceCheck.isSelected() ) { // 3. Platz Auswahl ist aktiv
						tempGold += teammin; tempSilver += teammin; tempBronze += teammin;
					} else { // 3. Platz Auswahl ist inaktiv
						tempGold += teammin; tempSilver += teammin; tempBronze += teammin; tempBronze += teammin; 
						if ( rs.getString(3) != null && rs.getString(3).equals("1") ) {
							tempBronze -= teammin;
						}
					}
				} else if (rs.getInt(2) > 4) {
					tempGold += teammin; tempSilver += teammin; tempBronze += teammin; tempBronze += teammin;
					if ( rs.getString(3) != null && rs.getString(3).equals("1") ) {
						tempBronze -= teammin;
					}
				}		
				resultArea.append(Translator.translate("medals.gold") + ": " + tempGold + " " + Translator.translate("medals.silver") 
					+ ": " + tempSilver + " " + Translator.translate("medals.bronze") + ": " + tempBronze + " -> " + rs.getString(1)
                    + " (" + rs.getInt(2) + ")" + "\n");
				
				this.goldCount += tempGold; 
				this.silverCount += tempSilver;
				this.bronzeCount += tempBronze; 				
			}  			
			rs.close();
			stmt.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Repaint is requested directly after the text changes.
	 */
	private void setCountText ( String text ) {
	    // Wird nur für den Finalstand verwendet (indiv. und teamwettkampf)
		this.countLabel.setText ( text );
		this.countLabel.repaint();
	}
}
