/*
 * Shows a window that offers the category's participants who are not yet in its point list, so one
 * can be chosen by hand. populateEntries reads the names already in the point list and compares
 * them with the loaded participant list. Only the missing ones go into a visible combo box and two
 * hidden combo boxes, all kept aligned by index. Confirming a choice joins the hidden first-name
 * and last-name entries and passes the result to the parent SetView, then closes the window.
 * Refreshing opens a fresh copy of the window, which reloads everything, and closes the old one.
 */
package org.belrerio.set.mode.punkte.auslosung.export;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Add participant from the draw list manually to the current list
 */
public class ManualDrawAdd extends JFrame implements ActionListener
{
	private static final long serialVersionUID = -8666748518674243345L;
	private JLabel titleLabel = new JLabel(Translator.translate("manualdrawadd.title")); // title
	private JButton changeButton = new JButton(Translator.translate("manualdrawadd.change")); // change name
	private JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	/**
	 * The visible list, and the only one of the three combo boxes added to a panel. Its index
	 * selects the matching rows in nameComboBox and clubComboBox.
	 */
	private JComboBox drawComboBox = new JComboBox();
	/**
	 * This box and clubComboBox never appear on screen. They hold the first name and the last name
	 * plus club suffix for each drawComboBox row, at the same index.
	 */
	private JComboBox nameComboBox = new JComboBox();
	private JComboBox clubComboBox = new JComboBox();
	private JButton registerButton = new JButton();
	private JLabel firstNameLabel = new JLabel(Translator.translate("manualdrawadd.label.name"));
	private JLabel lastNameLabel = new JLabel(Translator.translate("manualdrawadd.label.name2"));
	private String[] entryNames;
	private boolean closed = false;
	/**
	 * Holds the names already in the point list. Only the keys are checked, and the value always
	 * equals the key.
	 */
	private HashMap<String, String> existingNames = new HashMap<String, String>();
	private CategoryNames drawResult;
	private CategoryInfo category;
	private SetView parentFrame;
	/**
	 * Constructor
	 * @param cat
	 * @param frame
	 */
	public ManualDrawAdd(CategoryInfo cat, SetView frame)
	{
		super();	
		MacOsUtils.bindCloseWindowShortcut(this);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 900x400 window on the screen. For example, a 1920x1080 screen gives x = (1920
		// - 900) / 2 = 510 and y = (1080 - 400) / 2 = 340.
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 400) / 2, 900, 400);
		setTitle(Translator.translate("manualdrawadd.title") + " - " + cat.getCategoryName());
		category = cat;
		parentFrame = frame;
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));  
		// The tracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image. If the wait is interrupted, the code still goes on to set the icon.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException ex) {}
		setIconImage(img);
		Panel pnorth = new Panel();
		pnorth.setLayout(new GridLayout(2,1));
		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();
		JPanel panel22 = new JPanel();
		Font font1 = new Font("Dialog", Font.BOLD, 14 );
		titleLabel.setFont(font1);
		titleLabel.setText(titleLabel.getText() + " - " + cat.getCategoryName());
		panel2.add(titleLabel);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		actualizeButton.addActionListener(this);
		changeButton.setIcon(new ImageIcon("images/gap.png"));
		changeButton.addActionListener(this);
		// A team category gets a button that opens TeamNominationFrame, and any other value opens
		// IndividualNominationFrame. Both are given the category number.
		if (cat.getTeam().equals("t")) // team or individual -> button changes
		{
			registerButton.setText(Translator.translate("registration.regteams.head"));
			registerButton.setIcon(new ImageIcon("images/MorePeople.gif"));
			registerButton.addActionListener(new ActionListener() 
		    { 
			    public void actionPerformed(ActionEvent evt) 
		    	{
			    	new TeamNominationFrame(cat.getCategoryNumber());
		    	}
		    }
			);
		}
		else
		{
			registerButton.setText(Translator.translate("registration.regind.title"));
			registerButton.setIcon(new ImageIcon("images/PlainPeople.gif"));
			registerButton.addActionListener(new ActionListener() 
		    { 
			    public void actionPerformed(ActionEvent evt) 
		    	{
			    	new IndividualNominationFrame(cat.getCategoryNumber());
		    	}
		    }
			);
		}
		// Must run before drawComboBox is added to the panel, so the list is filled when the
		// window first appears.
		populateEntries();
		panel22.add(firstNameLabel);
		panel22.add(drawComboBox);
		panel22.add(lastNameLabel);
		panel22.add(registerButton);
		pnorth.add(panel2);
		pnorth.add(panel22);
		panel1.add(actualizeButton);
		panel1.add(changeButton);
		//Content-Pane
		add(pnorth,"Center");
		add(panel1,"South");
		// On close, the window is hidden and then disposed, so its resources are released rather
		// than just hidden.
		addWindowListener( 
			    new WindowAdapter() 
				{
				    public void windowClosing(WindowEvent event) 
				    {
				    	setVisible(false);
				    	dispose();
				    }
		    	}
			);
			setVisible(true);
			// The closed field is initialised to false, and none of the shown code sets it to
			// true.
			if (closed == true)
			{
				setVisible(false);
				dispose();
			}
	}	
	/**
	 * Fills the three combo boxes with participants missing from the point list. It adds items
	 * without clearing the boxes first, so each refresh uses a new window instead of calling this
	 * again.
	 */
	public void populateEntries()
	{
		// Counts entries across the whole category, not per pool, to match loadResultsNoPool
		// below.
		int anzahl = PointListDb.countEntries(category, EventData.getInstance().getNumber());
		String[] Vorname = new String[anzahl];
		String[] NachName = new String[anzahl];
		String[] Verein = new String[anzahl];
		Float[][] score = new Float[anzahl][8];
		String[] sothers = new String[anzahl];
		PointListDb.loadResultsNoPool(category, anzahl, Vorname, NachName, Verein, score, EventData.getInstance().getClubFormat(), sothers);
		// Clearing the map first means a second call does not keep names from an earlier load.
		existingNames.clear();
		for (int i = 0; i < Vorname.length; i++)
		{
			// The key is "first last" plus the club suffix that loadResultsNoPool appends to the
			// last name; the lookup below builds the same form.
			existingNames.put(Vorname[i] + " " + NachName[i],  Vorname[i] + " " + NachName[i]);
		}
		drawResult = ParticipantLoader.loadParticipants(category, EventData.getInstance().getClubFormat(), true, false, "ASC", "");
		for (int i = 0; i < drawResult.getFirstNames().length; i++)
		{	
			// The lookup key is built the same way as the item text: first name, a space, last
			// name, then the club suffix for the current club format. Participants whose key
			// already exists are skipped.
			if (existingNames.containsKey(drawResult.getFirstNames()[i] + " " + drawResult.getLastNames()[i] + DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(), drawResult.getClubs()[i])) == false)
			{
				drawComboBox.addItem(drawResult.getFirstNames()[i] + " " + drawResult.getLastNames()[i] + DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(), drawResult.getClubs()[i]));
				nameComboBox.addItem(drawResult.getFirstNames()[i]);
				// Adding to all three boxes in the same step keeps them aligned, which
				// actionPerformed relies on when it reads by index.
				clubComboBox.addItem(drawResult.getLastNames()[i] + DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(), drawResult.getClubs()[i]));
			}
		}
	}
	public void actionPerformed(ActionEvent event) 
	{   
		Object source = event.getSource();	
		if (source.equals(changeButton))
		{
			// The index is -1 when the list is empty or nothing is selected. An error message is
			// shown and the window stays open.
			if (drawComboBox.getSelectedIndex() == -1)
			{
				new MessageDialog(Translator.translate("draw.write.error.nocomp")); // have to check combo box
			}
			else
			{
				int indexcnames = drawComboBox.getSelectedIndex();
				// Joins the hidden first-name and last-name entries with "___". For example, first
				// name "Anna" and last-name entry "Berg" give "Anna___Berg".
				String name = (String)nameComboBox.getItemAt(indexcnames) +  "___" + (String)clubComboBox.getItemAt(indexcnames);
				parentFrame.setName(name);
				setVisible(false);
				dispose();
			}
		}
		if (source.equals(actualizeButton))
		{
			// Refreshing builds a new window for the same category and parent, which rereads the
			// database, and then disposes this one.
			new ManualDrawAdd(category, parentFrame);
			setVisible(false);
			dispose();
		}
	}
}
