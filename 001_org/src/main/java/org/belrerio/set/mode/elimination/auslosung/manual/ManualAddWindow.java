/*
 * Lets the user place registered participants by hand into the pools of an existing draw for one
 * category, and then write those pools out as pool rounds. The constructor reads the category's
 * pool group from EventData, shows each pool as a list and fills a picker with participants not
 * yet in any pool. loadPools, buildPoolLists, fillPoolEntries and fillComboBoxes must run in that
 * order, because each uses what the previous one set up. Inserting changes the pool arrays in
 * EventData, and the window is then replaced by a fresh instance, since the lists and pickers are
 * only filled during construction.
 */
package org.belrerio.set.mode.elimination.auslosung.manual;

import java.awt.Color;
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
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.mode.elimination.auslosung.helper.SeedingHelper;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolGroup;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.W.settings.AppSettings;


public class ManualAddWindow extends JFrame implements ActionListener {

	private static final long serialVersionUID = -8666748518674243345L;
	private JLabel titleLabel = new JLabel(Translator.translate("manualdrawadd.title"));
	private JButton changeButton = new JButton(Translator.translate("manualdrawadd.change"));
	private JButton repaintButton = new JButton(Translator.translate("manualdrawadd.draw.repaint"));
	private JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	private JComboBox competitorBox = new JComboBox();
	private JComboBox firstNameBox = new JComboBox();
	private JComboBox lastNameBox = new JComboBox();
	private JButton registerButton = new JButton();
    private JLabel nameLabel = new JLabel(Translator.translate("manualdrawadd.label.name"));
    private JLabel secondNameLabel = new JLabel(Translator.translate("manualdrawadd.label.name2"));
    /**
     * Holds one list per pool in ascending pool-id order; fillPoolEntries and the selection
     * helpers treat list i as pool id i + 1, which holds only when the ids run 1..n.
     */
    private JList[] poolLists;

	private JPanel poolPanel;

	private PoolGroup pools;

	private String category;

	/**
	 * Scratch array for the pool currently being filled; after fillPoolEntries it holds the rows
	 * of the last pool filled.
	 */
	private String[] entries;

	/**
	 * Set by fillPoolEntries when a pool id in 1..n is missing; it skips filling the pickers and
	 * makes the constructor close the window right after showing it.
	 */
	private boolean abort = false;

	/**
	 * Static, so it is shared by every open instance; each fillPoolEntries call clears it and
	 * refills it with "first last" keys for all names already placed in a pool.
	 */
	private static HashMap<String, String> usedNames = new HashMap<String, String>();

	private CategoryNames drawResult;

	/**
	 * The value "t", after trimming, selects team registration for the register button; any other
	 * value selects individual registration.
	 */
	private String team;

  public ManualAddWindow(String category,String team)
  {

      MacOsUtils.bindCloseWindowShortcut(this);

    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centres a 900x700 window; on a 1920x1080 screen x = (1920 - 900) / 2 = 510 and y = (1080 -
    // 700) / 2 = 190.
    setBounds(( (int) (screenSize.width - (double) 900) / 2 ),
              ( (int) (screenSize.height - (double) 700) / 2 ), 900, 700);
    setJMenuBar( new RecordFileMenuBar(this) );
    setTitle(Translator.translate("manualdrawadd.title") + " - " + category);
    setBackground(Color.lightGray);
    this.category = category;
    this.team = team;
    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try
    {
      mt.waitForAll();
    }
    catch (InterruptedException e1)
    {};
    setIconImage(img);

    Panel pnorth = new Panel();
    pnorth.setLayout(new GridLayout(2, 1));
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel panel22 = new JPanel();
    Font font1 = new Font("Dialog", Font.BOLD, 14);
    titleLabel.setFont(font1);
    titleLabel.setText(titleLabel.getText() + " - " + category);
    panel2.add(titleLabel);

    actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
    actualizeButton.addActionListener(this);
    changeButton.setIcon(new ImageIcon("images/gap.png"));
    changeButton.addActionListener(this);
    repaintButton.setIcon(new ImageIcon("images/draw_record.png"));
    repaintButton.addActionListener(this);

    if (team.trim().equals("t"))
    {
        registerButton.setText(Translator.translate("registration.regteams.head"));
        registerButton.setIcon(new ImageIcon("images/MorePeople.gif"));

      registerButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
            // The category is looked up by name only when the button is clicked, and its number
            // opens the matching nomination frame.
            CategoryInfo cat = CategoryDao3.findByName(category);
          new TeamNominationFrame(cat.getCategoryNumber());
        }
      });
    }
    else
    {
    	registerButton.setText(Translator.translate("registration.regind.title"));
        registerButton.setIcon(new ImageIcon("images/PlainPeople.gif"));

      registerButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
        	CategoryInfo cat = CategoryDao3.findByName(category);
          new IndividualNominationFrame(cat.getCategoryNumber());
        }
      });
    }

    // Order matters: buildPoolLists needs pools, fillPoolEntries needs poolLists, and
    // fillComboBoxes needs usedNames to be filled already.
    loadPools();
    buildPoolLists();
    fillPoolEntries();
    if (!abort)
    fillComboBoxes();

    panel22.add(nameLabel);
    panel22.add(competitorBox);
    panel22.add(secondNameLabel);
    panel22.add(registerButton);

    pnorth.add(panel2);
    pnorth.add(panel22);
    panel1.add(actualizeButton);
    panel1.add(changeButton);
    panel1.add(repaintButton);

    add(poolPanel, "Center");
    add(panel1, "South");
    add(pnorth, "North");

   addWindowListener(new WindowAdapter() {
       @Override
	public void windowClosing(WindowEvent event) {

         setVisible(false);
         dispose();

     }
   });



    setVisible(true);
    // On abort the frame has already been built and shown once; it is now hidden and disposed, and
    // the error dialog was already raised in fillPoolEntries.
    if (abort)
    {
    setVisible(false);
    dispose();
    }
  }

  public void buildPoolLists()
  {
    int pools = this.pools.getPoolsById().size();
    poolLists = new JList[pools];
    poolPanel = new JPanel();
    poolPanel.setLayout(new GridLayout(1, pools));
    // Sorting the ids gives a fixed left-to-right order in the one-row grid; for example, ids {2,
    // 1, 3} become columns 1, 2, 3.
    SortedSet<Integer> keys = new TreeSet<Integer> (this.pools.getPoolsById().keySet());
    int i = 0;
    for (Integer integer : keys)
    {
    int key = integer;
    poolLists[i] = new JList();
    // Single-interval mode lets the user mark several adjacent rows; countSelected counts all of
    // them so the change action can refuse anything but exactly one.
    poolLists[i].setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

    JPanel paneladd = new JPanel();
    paneladd.setLayout(new GridLayout(1, 1));
    paneladd.setBorder(new TitledBorder(null,
    		Translator.translate("general.pool") + " " + this.pools.getPoolsById().get(key).getPool(),
                                        TitledBorder.DEFAULT_JUSTIFICATION,
                                        TitledBorder.DEFAULT_POSITION,
                                        new Font("Dialog", Font.BOLD, 10)));
    paneladd.add(new JScrollPane(poolLists[i++]));
    poolPanel.add(paneladd);
    }
  }

  public void loadPools()
  {
    pools = EventData.getInstance().getDraws().get(category);
  }

  public void fillPoolEntries()
  {
    int pools = this.pools.getPoolsById().size();
    usedNames.clear();
    for (int i = 0; i < pools; i++)
    {
      // Pool ids must be exactly 1..n; at the first gap an error is shown, abort is set and the
      // remaining lists stay empty.
      if (!this.pools.getPoolsById().containsKey(i + 1)) { new MessageDialog( Translator.translate("error.manual.find.pools") );
                                         abort = true;
                                         break; }
      entries = new String[this.pools.getPoolsById().get(i +1).getLastNames().length];
      for (int j = 0; j < entries.length; j++)
      {
        // Rows are numbered from 1, so the second entry of a pool shows as "2 First Last", while
        // usedNames gets the unnumbered "First Last".
        entries[j] = j + 1 + " " + this.pools.getPoolsById().get(i + 1).getFirstNames()[j] + " " +
                     this.pools.getPoolsById().get(i + 1).getLastNames()[j];
        usedNames.put(this.pools.getPoolsById().get(i + 1).getFirstNames()[j] + " " +
                      this.pools.getPoolsById().get(i + 1).getLastNames()[j],
                      this.pools.getPoolsById().get(i + 1).getFirstNames()[j] + " " +
                      this.pools.getPoolsById().get(i + 1).getLastNames()[j]);
      }
      poolLists[i].setListData(entries);
    }
  }

  public void fillComboBoxes()
  {

    // Participants come from the category of pool 1, sorted ascending and formatted with the
    // event's club format; the literal flags and the empty string are passed to ParticipantLoader
    // as they stand.
    drawResult = ParticipantLoader.loadParticipants(pools.getPoolsById().get(1).getCategory(),
                                                       EventData.getInstance().getClubFormat(),true,false,"ASC","");

    // offer only participants that are not yet placed in a pool
    for (int i = 0; i < drawResult.getFirstNames().length; i++)
    {
      // The lookup key is the name text plus the club suffix from DrawOptionFormatter, checked
      // against the keys fillPoolEntries put into usedNames.
      if (!usedNames.containsKey(drawResult.getFirstNames()[i] + " " +
                                 drawResult.getLastNames()[i] +
                                 DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(),drawResult.getClubs()[i])))
      {
      // All three boxes get one item per accepted participant in the same order, so a
      // competitorBox index also addresses the matching first-name and last-name items. The
      // last-name item carries the club suffix, so that suffix is part of what insertParticipant
      // stores.
      competitorBox.addItem(drawResult.getFirstNames()[i] + " " + drawResult.getLastNames()[i] +
                  DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(),drawResult.getClubs()[i]));
      firstNameBox.addItem(drawResult.getFirstNames()[i]);
      lastNameBox.addItem(drawResult.getLastNames()[i] +
    		  DrawOptionFormatter.clubOptionSuffix(EventData.getInstance().getClubFormat(),drawResult.getClubs()[i]));
      }
    }
  }

  public int countSelected()
  {
    // Sums the selected rows of all lists; for example, two rows in one pool and one in another
    // give 3.
    int count = 0;
    for (int i = 0; i < poolLists.length; i++)
    {
    count += poolLists[i].getSelectedIndices().length;
    }
    return count;
  }

  public int selectedPoolLength()
  {
    int poollength = 0;
    for (int i = 0; i < poolLists.length; i++)
    {
    // Returns the size of the first pool, in list order, that has a selection, or 0 when nothing
    // is selected; the change action uses it to refuse inserts into pools of 32 or more.
    if (poolLists[i].getSelectedIndex() > -1) { poollength = pools.getPoolsById().get(i + 1).getFirstNames().length;
                                  break; }
    }
    return poollength;
  }

  public void insertParticipant()
  {
    int index = -1;
    int pool = -1;
    // The loop does not stop at a hit, so if several lists had a selection the last one would win;
    // the change action makes sure only one row is selected.
    for (int i = 0; i < poolLists.length; i++)
    {
    if (poolLists[i].getSelectedIndex() > -1) { index = poolLists[i].getSelectedIndex();
                                             pool = i + 1; }
    }
    if (index != -1 && pool != -1)
    {
      int indexcnames = competitorBox.getSelectedIndex();
      String vorname = (String) firstNameBox.getItemAt(indexcnames);
      String nachname = (String) lastNameBox.getItemAt(indexcnames);
      // The new arrays are one slot longer than the pool; after the copy the last slot is null,
      // which tells the shift loop below that no further name follows.
      String[] vornew = new String[(EventData.getInstance().getDraws().get(category)).getPoolsById().get(pool).getFirstNames().length + 1];
      String[] nachnew = new String[(EventData.getInstance().getDraws().get(category)).getPoolsById().get(pool).getFirstNames().length + 1];
      for (int i = 0; i < pools.getPoolsById().get(pool).getFirstNames().length; i++)
      {
        vornew[i] = pools.getPoolsById().get(pool).getFirstNames()[i];
        nachnew[i] = pools.getPoolsById().get(pool).getLastNames()[i];
      }
      int autopos = -1;
      // The seeding-mode setting picks how the bit pattern is built. In both cases
      // findSeedPosition is asked for the new pool size, and a returned position of 1 or more
      // replaces the user's row as index = position - 1.
      if (AppSettings.getSetSeedingMode().equals("1"))
      {
          String seedbinary =  SeedingHelper.getAdjustedBinary(vornew.length, vornew.length);
          autopos = SeedingHelper.findSeedPosition(vornew.length, vornew.length, seedbinary,false);
      }
      else
      {
          String seedbinary =  SeedingHelper.getMirroredBinary(vornew.length, vornew.length);
          autopos = SeedingHelper.findSeedPosition(vornew.length, vornew.length, seedbinary,false);
      }
      if (autopos > -1) index = autopos - 1;
      String vorlast = "";
      String nachlast = "";
      String vornext = "";
      String nachnext = "";
      // insert the new participant after index and shift the following entries down by one
      for (int i = index + 1; i < vornew.length; i++)
      {
       // Trace for pool [A, B, C] with index 0: i=1 writes the new name X and carries B, i=2
       // writes B and carries C, i=3 sees null and writes C, giving [A, X, B, C].
       if (vornew[i] != null) { vornext = vornew[i];
                                nachnext = nachnew[i]; }
       if (i == index + 1) { vornew[i] = vorname;
                             nachnew[i] = nachname; }
       else { vornew[i] = vorlast;
              nachnew[i] = nachlast; }
       vorlast = vornext;
       nachlast = nachnext;
      }
      (EventData.getInstance().getDraws().get(category)).getPoolsById().get(pool).setFirstNames(vornew);
      (EventData.getInstance().getDraws().get(category)).getPoolsById().get(pool).setLastNames(nachnew);
    }
    else new MessageDialog( Translator.translate("error.manual.insert") );
  }

   @Override
public void actionPerformed(ActionEvent event)
  {
    String cmd = event.getActionCommand();
    Object source = event.getSource();
    // Either the menu command with this translated text or the repaint button finalises the draw.
    if (cmd.equals(Translator.translate("manualdrawadd.draw.new.point"))
    		|| source.equals(repaintButton))
    {
       // Pool rounds are created only when the category has no open draw under its name; otherwise
       // nothing is written and an error is shown.
       if (!EventData.getInstance().hasOpenDrawNamed( category ))
       {
        Iterator<Integer> it = pools.getPoolsById().keySet().iterator();
        while( it.hasNext() )
        {
            int id = it.next();
            CategoryEntry pool = pools.getPoolsById().get(id);
            // One pool round is created per pool, each given its pool label, size, name arrays and
            // the total pool count.
            PoolDraw.createPoolRound(EventData.getInstance().getDesignationAndStartDate(),
                                     category,
                                     pool.getPool(),
                                     pool.getFirstNames().length,
                                     pool.getFirstNames(),
                                     pool.getLastNames(),
                                     pools.getPoolsById().size(),false);
        }
      setVisible(false);
      dispose();
    }
    else { new MessageDialog( Translator.translate("error.open.draws.cat") );
          }
  }
    if (source.equals(changeButton))
    {
      // Exactly one selected row across all lists is required; zero rows and more than one row get
      // different messages.
      if (countSelected() != 1)
      {
        if (countSelected() < 1)
        new MessageDialog( Translator.translate("manualdrawadd.error.two.com2") );
        else  new MessageDialog( Translator.translate("manualdrawadd.error.two.com") );
      }
      else
      {
        if (competitorBox.getSelectedIndex() == -1) new MessageDialog( Translator.translate("draw.write.error.nocomp") );
        else
        if (selectedPoolLength() > 31) new MessageDialog( Translator.translate("manualdrawadd.error.pool.length") );
        else
        {
        insertParticipant();
        // A new window is opened because the lists and pickers are only filled at construction; it
        // also clears and refills the shared usedNames.
        new ManualAddWindow(category,team);
        setVisible(false);
        dispose();
        }
      }
   }
   if (source.equals(actualizeButton))
   {
   // Refreshing works by replacing the window, which reloads the pools from EventData and the
   // participants from ParticipantLoader.
   new ManualAddWindow(category,team);
   setVisible(false);
   dispose();
   }
  }
}
