/*
 * Shows one athlete at a weighing station and passes the weight result to the WeightControlWindow
 * given to the constructor. loadCompetitor sets selectedId and loads the athlete, club and nation
 * on a SwingWorker, then fills the labels, photo and flag on the event thread. setCategory and
 * setCategoryNames supply weight ranges and category names that are matched by index.
 * setScaleValue then writes a reading, and validateScale checks it against those ranges; it either
 * clicks accept or sends a negative result together with the matching categories. The accept and
 * reject buttons report only while selectedId is above zero, and accept clears the selection with
 * loadCompetitor(0).
 */
package org.belrerio.set.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.sound.SoundPlayer;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.swing.extensions.IconButton;
import org.belrerio.set.swing.extensions.LogPane;
import org.belrerio.set.swing.extensions.ScaleField;
import org.belrerio.set.swing.extensions.ScanResultLabel;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.weight.control.WeightControlWindow;

public class MainWindow extends JFrame {

    private static final long serialVersionUID = 4995400812279414794L;
    
    // GLOBAL VAR(s)
    private JPanel contentPanel;
    private PhotoPanel competitorPanel;
    /**
     * Filled on the worker thread in loadCompetitor and read in done() after get() has returned;
     * teamData and countryData follow the same path.
     */
    private Athlete competitorData;
    private Club    teamData;
    private Country  countryData;
    /**
     * Id of the athlete on screen; 0 means none, and the buttons and setScaleValue do nothing
     * while it is 0 or less.
     */
    private int    selectedId = 0;
    private JLabel clubLabel;
    private JLabel nameLabel;
    private JLabel countryLabel;
    private JLabel flagLabel;
    private JTextField valueField;
    private JButton acceptButton;
    private JButton rejectButton;
    private LogPane categoryField;
    private LogPane birthField;
    private LogPane idField;
    private LogPane commentField;
    private WeightControlWindow protestHandler;
    /**
     * Lower bounds per category, matched by index with weightMaxValues and categoryNames;
     * validateScale reads position i of all three together.
     */
    private ArrayList<Double> weightMinValues;
    private ArrayList<Double> weightMaxValues;
    private ArrayList<String> categoryNames;

    /**
     * Names of the categories whose range held the last validated reading, rebuilt on every
     * validateScale call and handed on by submitNegativeProtest.
     */
    private HashMap<String, Boolean> selectedCategories = new HashMap<String, Boolean>();

    /**
     * Create the frame.
     */
    public MainWindow(WeightControlWindow wt) {        
        
        MacOsUtils.bindCloseWindowShortcut(this);
        
        this.protestHandler = wt;
                
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 1000x700 frame: on a 1920x1080 screen the origin is ((1920-1000)/2,
        // (1080-700)/2) = (460, 190); showWindow later packs and maximises it.
        this.setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the icon image has loaded so setIconImage receives it complete; an
        // interruption is swallowed and the image is used anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0); 
        try { mt.waitForAll(); } catch (InterruptedException e1) { }
        this.setIconImage(img);

        this.setTitle(Translator.translate("weight.control.title"));

        // General layout
        buildLayout();
        // Pressing Enter in the frame fires the accept button, the same path as clicking it.
        this.getRootPane().setDefaultButton(acceptButton);

        // Adding window close event
        this.addWindowListener(new WindowAdapter() {
            
            @Override
            public void windowClosing(WindowEvent e) {

                // Closing hides the frame and disposes it, releasing its native resources.
                MainWindow.this.setVisible(false);
                MainWindow.this.dispose();
            }
        });

        focusAcceptButton();
    }

    private void buildLayout() {

        // The centre holds a two-row grid, with name, club and nation on top and ids, categories
        // and comment below; the east side holds a two-row grid with the photo above the scale
        // panel.
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPanel);

        JPanel mainPanel = new JPanel();
        contentPanel.add(mainPanel, BorderLayout.CENTER);
        mainPanel.setLayout(new GridLayout(2, 1, 0, 0));

        // UPPER CENTER PANEL (of 3)
        JPanel topPanel = new JPanel();
        mainPanel.add(topPanel);
        topPanel.setLayout(new GridLayout(3, 1, 0, 0));

        // NAME
        JPanel namePanel = new JPanel();
        topPanel.add(namePanel);
        namePanel.setLayout(new GridLayout(1, 1, 0, 0));               

        nameLabel = new ScanResultLabel("lName", 120, 1);
        
        namePanel.setBorder(new TitledBorder(null, Translator.translate("general.name"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        JPanel nameInner = new JPanel();
        nameInner.setLayout(new GridLayout(1, 1, 0, 0));
        nameInner.add(nameLabel);
        namePanel.add(nameInner);

        // CLUB
        JPanel clubPanel = new JPanel();
        topPanel.add(clubPanel);
        clubPanel.setLayout(new GridLayout(1, 1, 0, 0));
        clubLabel = new ScanResultLabel("lClub", 70, 1);

        clubPanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.team"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        JPanel clubInner = new JPanel();
        clubInner.setLayout(new GridLayout(1, 1, 0, 0));
        clubInner.add(clubLabel);
        clubPanel.add(clubInner);

        // NATION
        JPanel countryPanel = new JPanel();

        topPanel.add(countryPanel);
        // BorderLayout keeps the flag at its natural width on the left while the country text
        // fills the rest.
        countryPanel.setLayout(new BorderLayout(20, 0));
        countryLabel = new ScanResultLabel("lCountry", 70, 1);

        countryPanel.setBorder(new TitledBorder(null, Translator.translate("general.nation"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        flagLabel = new ScanResultLabel("");
        JPanel countryInner = new JPanel();
        countryInner.setLayout(new GridLayout(1, 1, 0, 0));
        countryInner.add(countryLabel);
        
        countryPanel.add(flagLabel, BorderLayout.WEST);
        countryPanel.add(countryInner, BorderLayout.CENTER);

        // FASCE / COMMENTO
        categoryField = new LogPane("", 40);     
        JScrollPane scp = new JScrollPane(categoryField);        
        scp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        JPanel rightPanel = new JPanel();
        mainPanel.add(rightPanel);
        rightPanel.setLayout(new BorderLayout());

        JPanel categoryPanel = new JPanel();
        categoryPanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.cats"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        categoryPanel.setLayout(new GridLayout(1, 1, 0, 0));
        categoryPanel.add(scp);

        rightPanel.add(categoryPanel, BorderLayout.CENTER);
        
        // BIRTH / ID
        JPanel birthPanel = new JPanel();
        // Title order matches the panes: in loadCompetitor the left pane (birthField) receives the
        // international id and the right pane (idField) the birth date.
        birthPanel.setBorder(new TitledBorder(null, Translator.translate("international.id") + " / " + Translator.translate("maindata.name.birthday.simple"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        birthPanel.setLayout(new GridLayout(1, 2, 0, 0));

        JPanel birthInner1 = new JPanel();
        birthInner1.setLayout(new GridLayout(1, 1, 0, 0));
        birthField = new LogPane("", 70);
        birthInner1.add(birthField);        
        birthPanel.add(birthInner1);
      
        JPanel birthInner2 = new JPanel();
        birthInner2.setLayout(new GridLayout(1, 1, 0, 0));
        idField = new LogPane("", 70);     
        birthInner2.add(idField);        
        birthPanel.add(birthInner2);

        rightPanel.add(birthPanel, BorderLayout.NORTH);
        
        // COMMENT
        JPanel commentPanel = new JPanel();
        commentPanel.setBorder(new TitledBorder(null, Translator.translate("comment.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        commentPanel.setLayout(new GridLayout(1, 1, 0, 0));

        JPanel commentInner = new JPanel();
        commentInner.setLayout(new GridLayout(1, 1, 0, 0));
        commentField = new LogPane("", 70);
        
        commentInner.add(commentField);        
        commentPanel.add(commentInner);
        
        rightPanel.add(commentPanel, BorderLayout.SOUTH);
       
        // PANEL TO HOLD IMAGE AND SCALE PANEL
        JPanel rightSidePanel = new JPanel();
        contentPanel.add(rightSidePanel, BorderLayout.EAST);
        rightSidePanel.setLayout(new GridLayout(2, 1, 0, 0));

        // Starts at id 0; done() in loadCompetitor switches it to the loaded athlete's id.
        competitorPanel = new PhotoPanel("type_competitor", 0);
        competitorPanel.setPreferredSize(new Dimension(500, 500));
        competitorPanel.setId(0);
        rightSidePanel.add(competitorPanel);

        // SCALE VALUE / ACCEPT / REJECT BUTTONS
        acceptButton = new IconButton("");
        // Both button icons are read from the working directory and scaled to 100x100 pixels.
        acceptButton.setIcon(new ImageIcon(new ImageIcon("images/protest-pos.png").getImage().getScaledInstance(100, 100, Image.SCALE_FAST)));
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clicks with no athlete loaded are ignored. The reading is sent with a dot
                // separator, so " 72,35 " becomes "72.35". Then loadCompetitor(0) drops the
                // selection, so a second click or Enter sends nothing, while the shown data and
                // reading stay on screen.
                if(selectedId>0) {
                    (new SoundPlayer("sounds/beep-2.wav")).start();
                    
                    protestHandler.markWeighed(""+selectedId, valueField.getText().trim().replace(",", "."), true);
                    loadCompetitor(0);
                }
            }
        });

        rejectButton = new IconButton("");
        rejectButton.setIcon(new ImageIcon(new ImageIcon("images/protest-neg.png").getImage().getScaledInstance(100, 100, Image.SCALE_FAST)));
        rejectButton.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Same as accept, but reports the athlete as not passed, plays a different sound,
                // and also clears the selection.
                if(selectedId>0) {
                    (new SoundPlayer("sounds/beep-5.wav")).start();
                    protestHandler.markWeighed(""+selectedId, valueField.getText().trim().replace(",", "."), false);
                    loadCompetitor(0);
                }
            }
        });

        JPanel pvaluebuttons = new JPanel();
        // With one fixed row, GridLayout adds a column per component, so the two buttons sit side
        // by side.
        pvaluebuttons.setLayout(new GridLayout(1, 1, 0, 0));
        pvaluebuttons.add(acceptButton);
        pvaluebuttons.add(rejectButton);

        // SCALE
        valueField = new ScaleField("00,00");
        valueField.setHorizontalAlignment(SwingConstants.CENTER);
        valueField.setBorder(BorderFactory.createEmptyBorder());
        valueField.setBackground(getBackground());
        KeyListener keyListener = new KeyListener() {
            
            @Override
            public void keyTyped(KeyEvent keyEvent) {
                // Nothing to do here.
            }
           
            @Override
            public void keyReleased(KeyEvent keyEvent) {
                // Nothing to do here.
            }
           
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                // Nothing to do here.
            }
        };
        valueField.addKeyListener(keyListener);      

        JPanel scalePanel = new JPanel();
        scalePanel.setLayout(new GridLayout(1, 1, 0, 0));
        // The title is a literal, not passed through Translator like the other titles.
        scalePanel.setBorder(new TitledBorder(null, "Scale", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 20), null));
        
        JPanel scaleInner = new JPanel();
        scaleInner.setLayout(new BorderLayout());
        scaleInner.add(valueField, BorderLayout.CENTER);
        scaleInner.add(pvaluebuttons, BorderLayout.SOUTH);

        scalePanel.add(scaleInner);
                
        rightSidePanel.add(scalePanel);
    }
    
    public int getSelectedId() {
        return selectedId;
    }
    
    /**
     * Selects an athlete. Id 0 only clears the selection and refocuses accept, leaving the shown
     * text, photo and reading in place. The text colour is reset in both cases, but the reading
     * only for ids above zero.
     */
    public void loadCompetitor(final int id) {
        
        resetScaleColor();
        if(id>0) {
            // RESET
            valueField.setText("00,00");
        }
        valueField.repaint();
        
        // Set before the load starts, so setScaleValue and the buttons act for the new id even
        // while its data is still loading.
        selectedId = id;
        
        try {
            
            // The database queries run off the event thread; the data travels back in the three
            // fields, not in the return value.
            SwingWorker<String, Void> swingWorker = new SwingWorker<String, Void>() {

                // Runs on the worker thread and only loads data; done() shows it on the event
                // thread. A missing athlete, club or nation makes a getter throw; the exception
                // stays in the SwingWorker and done() reports it.
                protected String loadData() {
                    
                    if(id>0) {
                        
                        // LOAD COMPETITOR DATA
                        competitorData = AthleteDao.findByNnr(id);

                        // LOAD CLUB
                        teamData = ClubQueries.findClubByNumber(competitorData.getClubNumber());
 
                        // LOAD NATION
                        countryData = NationDao.findNationById(teamData.getNationId());
                    }

                    return "";
                }

                @Override
                protected void done() {
                    // With id 0 nothing is displayed and only focus is restored.
                    if(id>0) {
                        
                        // UPDATE PHOTO
                        competitorPanel.setId(id);
                        
                        // get() waits for doInBackground and rethrows its failure wrapped in an
                        // ExecutionException, so a failed load jumps to the catch, which blanks
                        // the text fields and the flag. The photo was already switched above, and
                        // the category and comment panes keep their contents.
                        try {
                        get();

                        // SET PERSONAL DATA 
                        nameLabel.setText(NameCleaner.cleanSpacedNameUpper(competitorData.getName()));
                        String club = NameCleaner.cleanSpacedNameUpper(teamData.getName());
                        clubLabel.setText(club);

                        // NATION
                        String nation = NameCleaner.cleanSpacedNameUpper(countryData.getShortName() + " - " + countryData.getDescription());
                        // The nation text is "short name - description" passed through
                        // NameCleaner, with a leading space separating it from the flag.
                        countryLabel.setText(" " + nation);

                        // INTERNATIONAL ID
                        birthField.setText(competitorData.getWkfId());

                        // BIRTHDAY
                        idField.setText(competitorData.getBirthDate());
                        
                        nameLabel.repaint();
                        clubLabel.repaint();
                        countryLabel.repaint();
                        birthField.repaint();
                        idField.repaint();
                        
                        // FLAG
                        File flagimg = new File("images/flags/" + countryData.getShortName() + ".gif");
                        
                        if(flagimg.exists()) {
                            
                            // 0 is SwingConstants.CENTER for both alignments; the flag image is
                            // scaled to 50x35 pixels.
                            flagLabel.setHorizontalAlignment(0);
                            flagLabel.setVerticalAlignment(0);
                            
                            Image img = java.awt.Toolkit.getDefaultToolkit().createImage(flagimg.getPath()).getScaledInstance(50, 35, 0);
                            ImageIcon ic = new ImageIcon(img);
                            
                            flagLabel.setIcon(ic);
                            flagLabel.repaint();
                            
                        } else {                            
                            flagLabel.setIcon(null);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            nameLabel.setText("");
                            clubLabel.setText("");
                            countryLabel.setText("");
                            birthField.setText("");
                            idField.setText("");
                            flagLabel.setIcon(null);
                        }
                    }
                    // Runs for every id, so the accept button regains focus after each load or
                    // clear.
                    focusAcceptButton();
                }

                @Override
                protected String doInBackground() throws Exception {
                    return loadData();
                }

            };
            
            swingWorker.execute();
            
        } catch (Exception e1) {
            // ignore
        }
    }
    
    /**
     * pack applies preferred sizes, then the frame is shown, raised and maximised; the focus
     * request comes last, queued behind those events.
     */
    public void showWindow() {
        
        pack();
        setVisible(true);
        toFront();
        setExtendedState(MAXIMIZED_BOTH);
        
        focusAcceptButton();
    }
    
    public void setScaleValue(String scalevalue) {
        
        // Readings that arrive with no athlete selected are dropped, so values sent by the scale
        // between athletes change nothing.
        if(selectedId>0) {
            
            this.valueField.setText(scalevalue);    
            // May click accept synchronously, which resets selectedId to 0 before the repaint and
            // focus steps below run.
            validateScale();
            
            valueField.revalidate();
            valueField.repaint();
            

            focusAcceptButton();
        }
    }

    /**
     * Restores the default text colour by copying the category pane's foreground.
     */
    private void resetScaleColor() {
        
        this.valueField.setForeground(categoryField.getForeground());
    }
    
    /**
     * Parses the reading (comma or dot) and checks it against each usable range. Ranges with a
     * null bound, a negative min, a max of 0 or less, or min >= max are skipped. The text turns
     * green and accept is clicked only when the reading lies inside every usable range; it turns
     * red and a negative result is sent when it misses at least one. Example: ranges 0-60 and
     * 55-70 with 58 give green and accept; with 65 they give red, and selectedCategories holds
     * only the second name.
     */
    private void validateScale() {
        
        selectedCategories.clear();
        
        try {
            
            if( weightMinValues!=null && weightMaxValues!=null && weightMinValues.size()>0 && weightMaxValues.size()>0 ) {
             
                Double scalevalue = Double.valueOf(valueField.getText().replaceAll(",", "."));
                if(scalevalue>0) {
                    boolean isok = true;
                    int validcount = 0;
                    for(int i = 0;i<weightMinValues.size();i++) {
                        boolean isvalid = true;
                        if(weightMinValues.get(i)==null || weightMaxValues.get(i)==null || weightMinValues.get(i)<0 || weightMaxValues.get(i)<=0 || weightMinValues.get(i)>=weightMaxValues.get(i)) {
                            isvalid = false;                            
                        } else {
                            validcount ++ ;
                        }
                        
                        if(isvalid) {
                            if(scalevalue>=weightMinValues.get(i) && scalevalue <=weightMaxValues.get(i)) {
                                // If the name is missing, because the list is unset or shorter,
                                // the exception is printed and the match is stored under an empty
                                // name.
                                String kat = "";
                                try {
                                    kat = categoryNames.get(i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                selectedCategories.put(kat, true);
                            } else {
                                isok = false;
                            }
                        }
                    }
                    // No usable ranges, missing lists, a reading of 0 or less, or text that does
                    // not parse all end with the default colour and no report.
                    if (validcount==0) {
                        this.valueField.setForeground(categoryField.getForeground());
                        return;
                    } else if (isok) {
                        this.valueField.setForeground(Color.GREEN);
                        acceptButton.doClick();
                    } else {
                        this.valueField.setForeground(Color.RED);
                        submitNegativeProtest();                        
                    }
                    
                } else {                
                    resetScaleColor();
                }
                
            } else {                
                resetScaleColor();
            }
            
        } catch (Exception e) {        
            resetScaleColor();
            e.printStackTrace();
        }
        
    }

    /**
     * Unlike the reject button, this sends the categories matched by the last validateScale call
     * and keeps the selection, so both buttons still act for this athlete afterwards.
     */
    public void submitNegativeProtest() {
        (new SoundPlayer("sounds/beep-5.wav")).start();
        protestHandler.markWeighedByCategory("" + selectedId, valueField.getText().trim().replace(",", "."), false, selectedCategories);
        
    }
    
    /**
     * Replaces the ranges with copies of the given lists, so later changes to the caller's lists
     * do not affect validation; a null list makes the copy throw. A null comment shows as empty
     * text. Both panes take the club label's font. Category names come separately through
     * setCategoryNames and must keep the same index order as the ranges.
     */
    public void setCategory(String catvalue, ArrayList<Double> weightmin, ArrayList<Double> weightmax, String comment) {               

        if(weightMinValues!=null)  {
            weightMinValues.clear();
        }
        if(weightMaxValues!=null)  {
            weightMaxValues.clear();
        }
        
        weightMinValues = new ArrayList<>(weightmin);
        weightMaxValues = new ArrayList<>(weightmax);
        
        categoryField.setText(catvalue);
        categoryField.setFont(clubLabel.getFont());
        categoryField.revalidate();
        categoryField.repaint();
        
        if(comment==null) {
            commentField.setText("");
            commentField.setFont(clubLabel.getFont());
            commentField.revalidate();
            commentField.repaint();
        } else {
            commentField.setText(comment);
            commentField.setFont(clubLabel.getFont());
            commentField.revalidate();
            commentField.repaint();
        }

        focusAcceptButton();
    }
    
    /**
     * invokeLater queues the focus request behind events already pending, and the method may be
     * called from any thread.
     */
    public void focusAcceptButton() {
        
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                acceptButton.requestFocus();
            }
        });
    }

    public WeightControlWindow getProtestHandler() {
        return protestHandler;
    }

    public void setProtestHandler(WeightControlWindow wt) {
        this.protestHandler = wt;
    }

    public ArrayList<String> getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(ArrayList<String> categories) {
        this.categoryNames = categories;
    }

}
