/*
 * Shows and edits one athlete's score sheet in a window, stores it back as a packed text record
 * and renders such a record as HTML. The constructor builds the form, fills it from the record it
 * is given, and leaves editable only the group of inputs that matches its test mode. Closing by
 * button or by the window decoration goes through saveAndClose. That first merges any record
 * returned by the ScoreTablePanel, then computes a total and hands the total and a rebuilt record
 * back to that panel. The record is a semicolon list between "[#FK|" and "]": twelve round scores,
 * twenty penalty flags, the path time, four test sums and a penalty count.
 */
package org.belrerio.set.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Each instance is tied to one athlete and one test mode. The static helpers hasScoreData and
 * formatScoreHtml work on a record string without any window. Implementing Printable lets the
 * whole frame be printed as one page.
 */
public class ScoreTable extends JFrame implements Printable {

	private static final long serialVersionUID = -7248803021665594224L;
	
	/**
	 * Header labels are built once in buildLayout from the athlete, club and category passed to
	 * the constructor, and are not updated afterwards.
	 */
	private JLabel clubLabel;
	private JLabel categoryLabel;
	private JLabel nameLabel;
	private JPanel scoreGridPanel;
	private JPanel penaltyPanel;
	private JLabel testTypeHeader;
	private JLabel round1Label;
	private JLabel round2Label;
	private JLabel round3Label;
	private JLabel gameTechLabel;
	private JLabel freeKataLabel;
	private JLabel combatLabel;
	private JLabel soundKarateLabel;
	private JLabel pathTimeLabel;
	/**
	 * Score inputs, three rounds per test. Their text feeds record positions 0 to 11 in the order
	 * game tech, free kata, combat, sound karate.
	 */
	private ScoreField gameTechScore1;
	private ScoreField gameTechScore2;
	private ScoreField gameTechScore3;
	private ScoreField freeKataScore1;
	private ScoreField freeKataScore2;
	private ScoreField freeKataScore3;
	private ScoreField combatScore1;
	private ScoreField combatScore2;
	private ScoreField combatScore3;
	/**
	 * Path time in seconds, stored at record position 32. computeTotal subtracts twice its value.
	 */
	private ScoreField pathTimeField;
	private JLabel spacerLabel2;
	private JLabel spacerLabel1;
	private ScoreField soundKarateScore1;
	private ScoreField soundKarateScore2;
	private ScoreField soundKarateScore3;
	private JLabel penaltyHeader;
	private JLabel penaltyNumber1;
	private JLabel penaltyNumber2;
	private JLabel penaltyNumber3;
	private JLabel penaltyNumber4;
	private JLabel penaltyNumber5;
	private JLabel penaltyNumber6;
	private JLabel penaltyNumber7;
	private JLabel penaltyNumber8;
	private JLabel penaltyNumber9;
	private JLabel penaltyNumber10;
	private JLabel gameTechPenaltyLabel;
	private JLabel combatPenaltyLabel;
	/**
	 * Combat penalty boxes, stored as 1 or 0 at record positions 12 to 21. Each checked box takes
	 * one point off the combat sum.
	 */
	private JCheckBox combatPenalty1;
	private JCheckBox combatPenalty2;
	private JCheckBox combatPenalty3;
	private JCheckBox combatPenalty4;
	private JCheckBox combatPenalty5;
	private JCheckBox combatPenalty6;
	private JCheckBox combatPenalty7;
	private JCheckBox combatPenalty8;
	private JCheckBox combatPenalty9;
	private JCheckBox combatPenalty10;
	/**
	 * Game tech penalty boxes, stored at record positions 22 to 31. Each checked box takes one
	 * point off the game tech sum. Declaring 4 before 3 has no effect, because every use addresses
	 * them by name.
	 */
	private JCheckBox gameTechPenalty1;
	private JCheckBox gameTechPenalty2;
	private JCheckBox gameTechPenalty4;
	private JCheckBox gameTechPenalty3;
	private JCheckBox gameTechPenalty5;
	private JCheckBox gameTechPenalty6;
	private JCheckBox gameTechPenalty7;
	private JCheckBox gameTechPenalty8;
	private JCheckBox gameTechPenalty9;
	private JCheckBox gameTechPenalty10;
	private JButton printButton;
	private JButton closeButton;
	
	/**
	 * Receives the finished result in saveScores, and is asked there, through findOtherText, for a
	 * record of the same athlete.
	 */
	private ScoreTablePanel scoreStore;
	private Athlete competitor;
	/**
	 * Packed record currently shown. It starts as the constructor argument and is replaced in
	 * saveScores when the panel returns a non-empty record.
	 */
	private String scoreString;	
	private Club club;
	private CategoryInfo category;
	
	/**
	 * Test modes. The one passed to the constructor decides which inputs enableFieldsForMode
	 * unlocks and which ones populateScoresForMode leaves untouched when merging.
	 */
	public static final int MODE_GAME_TECH = 1;
	public static final int MODE_FREE_KATA = 2;
	public static final int MODE_COMBAT = 3;
	public static final int MODE_SOUND_KARATE = 4;
	public static final int MODE_PATH_TIME = 5;
	
	
	/**
	 * The constructor overwrites this default. Any int outside 1 to 5 leaves every input disabled
	 * and makes populateScoresForMode change nothing.
	 */
	private int testMode = MODE_GAME_TECH;
	
	/**
	 * Row captions. buildLayout writes the same texts as literals rather than reading these
	 * constants.
	 */
	public static final String TEST_TYPE_TITLE = "TIPO DI PROVA ESEGUITA";
	public static final String GAME_TECH_TITLE = "Gioco Tecnico Palloncino";
	public static final String FREE_KATA_TITLE = "Prova LIbera e Kata";
	public static final String COMBAT_TITLE = "Combattimento Dimostrativo";
	public static final String SOUND_KARATE_TITLE = "Sound Karate";
	public static final String PATH_TIME_TITLE = "Percorso (tempo in sec.)";
	
	
	/**
	 * Stores its arguments, then builds and fills the window. buildLayout must run before
	 * populateScores and the enable toggles, because those touch components it creates. The window
	 * is shown only as the last step, so it appears already filled and locked to its mode. Saving
	 * happens later, when the window is closed.
	 */
	public ScoreTable(ScoreTablePanel pkt, Athlete ath, String sother, Club club, CategoryInfo cat, int mode) {
		
		scoreStore = pkt;
		competitor = ath;
		scoreString = sother;
		this.club = club;
		this.category = cat;
		this.testMode = mode;
		
		setTitle("Score Table");
		
		// Centres an 800 by 700 window. On a 1920 by 1080 screen the origin is (560, 190); a
		// screen smaller than the window gives a negative origin.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width-800)/2, (screenSize.height-700)/2, 800, 700);
		
		//set icon image
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	    // The tracker blocks until the icon image has loaded, so the frame gets a complete image.
	    // An interrupt just ends the wait early, and the image is set anyway.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img,0);
	    try {mt.waitForAll();} catch (InterruptedException e1) { }
		setIconImage(img);
		
		buildLayout();
		
		//capture window close signal
		addWindowListener(new WindowAdapter() {
			// Closing through the window decoration saves the same way as the close button.
			public void windowClosing(WindowEvent e) {
				saveAndClose();
			}
		});
		
		// Filling happens before the inputs are disabled. setText and setSelected still work on
		// disabled components, so every stored value is shown, even in rows the user cannot edit.
		populateScores();
		
		// All inputs are locked first and then only the current mode's group is unlocked, so at
		// most one test's inputs are editable.
		disableAllFields();
		enableFieldsForMode();
		
		setVisible(true);
	}
	
	/**
	 * Lays out three areas in a BorderLayout: athlete details at the top, the score grid with the
	 * penalty grid under it in the centre, and the print and close buttons at the bottom.
	 * GridLayout places children in add order, row by row. The order of the add calls below is
	 * therefore the visual order and must be kept when cells are inserted.
	 */
	private void buildLayout() {
		
		getContentPane().setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new GridLayout(3, 1));
		panel.setBorder(new TitledBorder(null, Translator.translate("accreditation.competitor.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		
		// The athlete name is passed through NameCleaner before display; club and category names
		// are shown as returned.
		nameLabel = new JLabel(NameCleaner.cleanSpacedNameUpper(competitor.getName()));
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setFont(new Font("Dialog", Font.BOLD, 26));
		panel.add(nameLabel);
		
		clubLabel = new JLabel(club.getName());
		clubLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clubLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		panel.add(clubLabel);
		
		categoryLabel = new JLabel(category.getCategoryName());
		categoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		categoryLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		panel.add(categoryLabel);
		
		JPanel pcenter = new JPanel();
		pcenter.setLayout(new BorderLayout());
		getContentPane().add(pcenter, BorderLayout.CENTER);
		pcenter.setBorder(new TitledBorder(null, "TIPO DI PROVA ESEGUITA", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		
		scoreGridPanel = new JPanel();
		pcenter.add(scoreGridPanel, BorderLayout.CENTER);
		// Six rows of four cells: a header row, then one row per test with its caption and three
		// round inputs. The path time row has its single input between two empty labels.
		scoreGridPanel.setLayout(new GridLayout(6, 4, 2, 2));
		
		testTypeHeader = new JLabel("TIPO DI PROVA ESEGUITA");
		testTypeHeader.setOpaque(true);
		testTypeHeader.setBackground(Color.BLACK);
		testTypeHeader.setForeground(Color.WHITE);
		scoreGridPanel.add(testTypeHeader);
		
		round1Label = new JLabel("1\u00B0G.");
		round1Label.setHorizontalAlignment(SwingConstants.CENTER);
		round1Label.setOpaque(true);
		round1Label.setBackground(Color.BLACK);
		round1Label.setForeground(Color.WHITE);
		scoreGridPanel.add(round1Label);
		
		round2Label = new JLabel("2\u00B0G.");
		round2Label.setHorizontalAlignment(SwingConstants.CENTER);
		round2Label.setOpaque(true);
		round2Label.setBackground(Color.BLACK);
		round2Label.setForeground(Color.WHITE);
		scoreGridPanel.add(round2Label);
		
		round3Label = new JLabel("3\u00B0G.");
		round3Label.setHorizontalAlignment(SwingConstants.CENTER);
		round3Label.setOpaque(true);
		round3Label.setBackground(Color.BLACK);
		round3Label.setForeground(Color.WHITE);
		scoreGridPanel.add(round3Label);
		
		gameTechLabel = new JLabel("Gioco Tecnico Palloncino");
		gameTechLabel.setToolTipText("Gioco Tecnico Palloncino");
		scoreGridPanel.add(gameTechLabel);
		
		// ScoreField(0, 10) starts with the text 0.0, because the float default is turned into
		// text by string concatenation. setColumns(10) repeats the width the constructor already
		// set.
		gameTechScore1 = new ScoreField(0, 10);
		gameTechScore1.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(gameTechScore1);
		gameTechScore1.setColumns(10);
		
		gameTechScore2 = new ScoreField(0, 10);
		gameTechScore2.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(gameTechScore2);
		gameTechScore2.setColumns(10);
		
		gameTechScore3 = new ScoreField(0, 10);
		gameTechScore3.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(gameTechScore3);
		gameTechScore3.setColumns(10);
		
		freeKataLabel = new JLabel("Prova LIbera e Kata");
		freeKataLabel.setToolTipText("Prova LIbera e Kata");
		scoreGridPanel.add(freeKataLabel);
		
		freeKataScore1 = new ScoreField(0, 10);
		freeKataScore1.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(freeKataScore1);
		freeKataScore1.setColumns(10);
		
		freeKataScore2 = new ScoreField(0, 10);
		freeKataScore2.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(freeKataScore2);
		freeKataScore2.setColumns(10);
		
		freeKataScore3 = new ScoreField(0, 10);
		freeKataScore3.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(freeKataScore3);
		freeKataScore3.setColumns(10);
		
		combatLabel = new JLabel("Combattimento Dimostrativo");
		combatLabel.setToolTipText("Combattimento Dimostrativo");
		scoreGridPanel.add(combatLabel);
		
		combatScore1 = new ScoreField(0, 10);
		combatScore1.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(combatScore1);
		combatScore1.setColumns(10);
		
		combatScore2 = new ScoreField(0, 10);
		combatScore2.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(combatScore2);
		combatScore2.setColumns(10);
		
		combatScore3 = new ScoreField(0, 10);
		combatScore3.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(combatScore3);
		combatScore3.setColumns(10);
		
		soundKarateLabel = new JLabel("Sound Karate");
		soundKarateLabel.setToolTipText("Sound Karate");
		scoreGridPanel.add(soundKarateLabel);
		
		soundKarateScore1 = new ScoreField(0, 10);
		soundKarateScore1.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(soundKarateScore1);
		soundKarateScore1.setColumns(10);
		
		soundKarateScore2 = new ScoreField(0, 10);
		soundKarateScore2.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(soundKarateScore2);
		soundKarateScore2.setColumns(10);
		
		soundKarateScore3 = new ScoreField(0, 10);
		soundKarateScore3.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(soundKarateScore3);
		soundKarateScore3.setColumns(10);
		
		pathTimeLabel = new JLabel("Percorso (tempo in sec.)");
		pathTimeLabel.setToolTipText("Percorso (tempo in sec.)");
		scoreGridPanel.add(pathTimeLabel);
		
		// Empty labels fill the first and third round cells, so the path time input lands in the
		// second round column and the row still has four cells.
		spacerLabel1 = new JLabel("");
		scoreGridPanel.add(spacerLabel1);
		
		pathTimeField = new ScoreField(0, 10);
		pathTimeField.setHorizontalAlignment(SwingConstants.CENTER);
		scoreGridPanel.add(pathTimeField);
		pathTimeField.setColumns(10);
		
		spacerLabel2 = new JLabel("");
		scoreGridPanel.add(spacerLabel2);
		
		penaltyPanel = new JPanel();
		pcenter.add(penaltyPanel, BorderLayout.SOUTH);
		// Three rows of eleven cells: a caption with the numbers 1 to 10, then the combat boxes,
		// then the game tech boxes. This is the same order in which buildScoreString writes the
		// flags, although the score grid above lists game tech first.
		penaltyPanel.setLayout(new GridLayout(3, 11, 2, 2));
		penaltyPanel.setBorder(new TitledBorder(null, "PENALITA", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		
		penaltyHeader = new JLabel("PENALITA");
		penaltyHeader.setToolTipText("PENALITA");
		penaltyPanel.add(penaltyHeader);
		
		penaltyNumber1 = new JLabel("1");
		penaltyNumber1.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber1);
		
		penaltyNumber2 = new JLabel("2");
		penaltyNumber2.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber2);
		
		penaltyNumber3 = new JLabel("3");
		penaltyNumber3.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber3);
		
		penaltyNumber4 = new JLabel("4");
		penaltyNumber4.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber4);
		
		penaltyNumber5 = new JLabel("5");
		penaltyNumber5.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber5);
		
		penaltyNumber6 = new JLabel("6");
		penaltyNumber6.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber6);
		
		penaltyNumber7 = new JLabel("7");
		penaltyNumber7.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber7);
		
		penaltyNumber8 = new JLabel("8");
		penaltyNumber8.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber8);
		
		penaltyNumber9 = new JLabel("9");
		penaltyNumber9.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber9);
		
		penaltyNumber10 = new JLabel("10");
		penaltyNumber10.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(penaltyNumber10);
		
		combatPenaltyLabel = new JLabel("Combatt. Dimostr.");
		combatPenaltyLabel.setToolTipText("Combatt. Dimostr.");
		penaltyPanel.add(combatPenaltyLabel);
		
		combatPenalty1 = new JCheckBox("");
		combatPenalty1.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty1);
		
		combatPenalty2 = new JCheckBox("");
		combatPenalty2.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty2);
		
		combatPenalty3 = new JCheckBox("");
		combatPenalty3.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty3);
		
		combatPenalty4 = new JCheckBox("");
		combatPenalty4.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty4);
		
		combatPenalty5 = new JCheckBox("");
		combatPenalty5.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty5);
		
		combatPenalty6 = new JCheckBox("");
		combatPenalty6.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty6);
		
		combatPenalty7 = new JCheckBox("");
		combatPenalty7.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty7);
		
		combatPenalty8 = new JCheckBox("");
		combatPenalty8.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty8);
		
		combatPenalty9 = new JCheckBox("");
		combatPenalty9.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty9);
		
		combatPenalty10 = new JCheckBox("");
		combatPenalty10.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(combatPenalty10);
		
		gameTechPenaltyLabel = new JLabel("G. T. Palloncino");
		gameTechPenaltyLabel.setToolTipText("G. T. Palloncino");
		penaltyPanel.add(gameTechPenaltyLabel);
		
		gameTechPenalty1 = new JCheckBox("");
		gameTechPenalty1.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty1);
		
		gameTechPenalty2 = new JCheckBox("");
		gameTechPenalty2.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty2);
		
		gameTechPenalty3 = new JCheckBox("");
		gameTechPenalty3.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty3);
		
		gameTechPenalty4 = new JCheckBox("");
		gameTechPenalty4.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty4);
		
		gameTechPenalty5 = new JCheckBox("");
		gameTechPenalty5.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty5);
		
		gameTechPenalty6 = new JCheckBox("");
		gameTechPenalty6.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty6);
		
		gameTechPenalty7 = new JCheckBox("");
		gameTechPenalty7.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty7);
		
		gameTechPenalty8 = new JCheckBox("");
		gameTechPenalty8.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty8);
		
		gameTechPenalty9 = new JCheckBox("");
		gameTechPenalty9.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty9);
		
		gameTechPenalty10 = new JCheckBox("");
		gameTechPenalty10.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyPanel.add(gameTechPenalty10);
				
		// JPanel defaults to FlowLayout, so the two buttons keep their natural size and sit
		// centred.
		JPanel psouth = new JPanel();
		getContentPane().add(psouth, BorderLayout.SOUTH);
		
		printButton = new JButton(Translator.translate("main.menu.print"));
		// The icon path is relative, so it is resolved against the working directory of the
		// running program.
		printButton.setIcon(new ImageIcon("images/printer.gif"));
		psouth.add(printButton);
		// Printing paints the frame as it currently looks, including unsaved edits; printing saves
		// nothing.
		printButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				printScores();
			}
		});
		
		closeButton = new JButton(Translator.translate("system.close2"));
		psouth.add(closeButton);
		closeButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				// Same path as the window-closing listener: save first, then hide and dispose.
				saveAndClose();
			}
		});
		
	}//buildLayout
	
	
	/**
	 * Text input that only accepts number-like text through its FloatDocument model. It selects
	 * its whole content on focus, so typing over a value replaces it.
	 */
	class ScoreField extends JTextField {

		private static final long serialVersionUID = 5162061033053615448L;
		
		public ScoreField(float defval, int size) {
			// JTextField's constructor asks createDefaultModel for the document before it sets
			// this text, so even the initial text passes through the FloatDocument check.
			super(""+defval, size);
			addFocusListener(new FocusListener() {
				
				public void focusGained(FocusEvent e) {
					// Selecting everything on focus lets a new value replace the 0.0 default in
					// one go.
					select(0, getText().length());
				}
				
				public void focusLost(FocusEvent e) {
					// Clearing the selection on leaving keeps a highlighted range from lingering
					// once another input has focus.
					select(0, 0);
				}
			});
		}
		
		/**
		 * Every ScoreField document is a FloatDocument, so insertions are checked whether typed,
		 * pasted or made through setText, which replaces the content by removing and then
		 * inserting.
		 */
		protected Document createDefaultModel() {
		    return new FloatDocument();
		  }
		
		/**
		 * Overrides java.awt.Component.isValid with a parse check. It returns true when the whole
		 * text parses as a float, and false on any failure, including empty text.
		 */
		public boolean isValid() {
			boolean ret = true;
			try {
				float f = Float.parseFloat(this.getText());
			}
			catch(Exception e) {
				ret = false;
			}
			return ret;
		}
		
		/**
		 * Same parse as parseScore, with every failure mapped to 0: text 7.5 gives 7.5, while
		 * empty text or a lone minus sign gives 0.
		 */
		public float getScore() {
			float reti = 0;
			try {
				reti = Float.parseFloat(this.getText());
			}
			catch(Exception e) {
				reti = 0;
			}
			return reti;
		}
				
		// accepts only input that still parses as a float
		class FloatDocument extends PlainDocument {
		   	
			private static final long serialVersionUID = -7087550803152621269L;

			/**
			 * Only insertions are checked; removals go through PlainDocument unchanged.
			 */
			public void insertString(int offs, String str, AttributeSet a)
		      throws BadLocationException 
		    {
	
		      if (str == null) {
		        return;
		      }
	
		      // Builds the text as it would read after the insertion, so the check sees the whole
		      // result rather than the inserted piece alone.
		      String oldString = getText(0, getLength());
		      String newString = oldString.substring(0, offs) + str
		          + oldString.substring(offs);
	
		      try {
		        // A trailing 0 is appended before parsing so that unfinished input is still
		        // accepted. Empty text, a minus sign, a dot and 3. become 0, -0, .0 and 3.0, and
		        // all of these parse. Typing x after 7 gives 7x0, which fails, and the insertion
		        // is dropped without any message.
		        Float.parseFloat(newString + "0");
		        super.insertString(offs, str, a);
		      } catch (NumberFormatException e) {
		      }
		    }
	
		  }//FloatDocument
	}
	
	//dispose and save
	public void saveAndClose() {
		// Runs for both the close button and the window-closing event, so every way of closing
		// stores the current values before the frame is released.
		saveScores();
		setVisible(false);
		dispose();
	}
		
	public void printScores() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		
		//showing print dialog
		boolean ok = job.printDialog();
		// The job prints only if the user confirms the dialog. A PrinterException is caught and
		// ignored, so a failed print gives no feedback.
		if (ok) {
			try {				
				job.print();				
			} catch (PrinterException ex) {
			/* The job did not successfully complete */
			}
		}
	}//printScores
	
	/**
	 * prints the scoretable to the given PageFormat
	 */
	public int print(Graphics g, PageFormat format, int page_index) throws PrinterException {
		
		//print one page only
		if (page_index > 0) return Printable.NO_SUCH_PAGE;

		//get the output values and calculate the scaling parameters
		Dimension dim = this.getSize();   
		// The frame's current size is the source area, and everything it paints is mapped onto the
		// printable part of the page.
		double cHeight = dim.getHeight();
		double cWidth = dim.getWidth();
		
		double pHeight = format.getImageableHeight();
		double pWidth = format.getImageableWidth();
		double pXStart = format.getImageableX();
		double pYStart = format.getImageableY();

		// Width and height are scaled separately, so proportions are not kept. An 800 by 700 frame
		// on a 468 by 648 imageable area gives ratios of 0.585 and about 0.926.
		double xRatio = pWidth / cWidth;
		double yRatio = pHeight / cHeight;

		//now we need Java2D -> cast the printing graphics to 2D
		Graphics2D g2 = (Graphics2D) g;

		//scale and translate the output:
		g2.translate(pXStart, pYStart);
		// Translate comes before scale, so the page margins stay in page units while the frame's
		// own coordinates are scaled.
		g2.scale(xRatio, yRatio);

		//go paint the component ;-)
		this.paint(g2);

		//return success
		return Printable.PAGE_EXISTS;
	}
	
	/**
	 * Empty text gives false; otherwise the result is true exactly when the [#FK| marker occurs.
	 * Neither the closing bracket nor the field count is checked.
	 */
	public static boolean hasScoreData(String scorestr) {
		if (scorestr.equals("")) return false;
		if (scorestr.indexOf("[#FK|")>-1) {
			return true;
		}
		return false;	
	}
	
	/**
	 * Fills every input from the packed record, sending position n of the list to case n below.
	 * Missing trailing positions leave the defaults. Positions 33 to 37 hold derived sums and are
	 * ignored, because saving recalculates them.
	 */
	private void populateScores() {	
		try {
			if (scoreString.equals("")) return;
			if (scoreString.indexOf("[#FK|")>-1) {
				// Takes the text between the marker and the first ] after it. With no closing
				// bracket, indexOf gives -1 and substring throws; the empty catch then leaves all
				// inputs at their defaults.
				String scores = scoreString.substring(scoreString.indexOf("[#FK|")+"[#FK|".length(), scoreString.indexOf("]", scoreString.indexOf("[#FK|")));
				// String.split drops trailing empty strings, so a record ending in semicolons
				// yields fewer positions and the loop simply stops earlier. An empty position in
				// the middle reaches setText as empty text and leaves that input empty.
				String[] split = scores.split(";");  
				for(int i=0 ; i<split.length ; i++){  		
			    	switch(i) {
			    		// A stored value that fails the FloatDocument check is not inserted, so
			    		// the input ends up empty rather than showing it.
			    		case 0: gameTechScore1.setText(split[i]); break;
			    		case 1: gameTechScore2.setText(split[i]); break;
			    		case 2: gameTechScore3.setText(split[i]); break;
			    		case 3: freeKataScore1.setText(split[i]); break;
			    		case 4: freeKataScore2.setText(split[i]); break;
			    		case 5: freeKataScore3.setText(split[i]); break;
			    		case 6: combatScore1.setText(split[i]); break;
			    		case 7: combatScore2.setText(split[i]); break;
			    		case 8: combatScore3.setText(split[i]); break;
			    		case 9: soundKarateScore1.setText(split[i]); break;
			    		case 10: soundKarateScore2.setText(split[i]); break;
			    		case 11: soundKarateScore3.setText(split[i]); break;
			    		// Penalty flags are only ever set here, never cleared. The boxes start
			    		// unchecked, so any value other than the exact text 1 leaves them
			    		// unchecked.
			    		case 12: if (split[i].equals("1")) { combatPenalty1.setSelected(true); } break;
			    		case 13: if (split[i].equals("1")) { combatPenalty2.setSelected(true); } break;
			    		case 14: if (split[i].equals("1")) { combatPenalty3.setSelected(true); } break;
			    		case 15: if (split[i].equals("1")) { combatPenalty4.setSelected(true); } break;
			    		case 16: if (split[i].equals("1")) { combatPenalty5.setSelected(true); } break;
			    		case 17: if (split[i].equals("1")) { combatPenalty6.setSelected(true); } break;
			    		case 18: if (split[i].equals("1")) { combatPenalty7.setSelected(true); } break;
			    		case 19: if (split[i].equals("1")) { combatPenalty8.setSelected(true); } break;
			    		case 20: if (split[i].equals("1")) { combatPenalty9.setSelected(true); } break;
			    		case 21: if (split[i].equals("1")) { combatPenalty10.setSelected(true); } break;
			    		case 22: if (split[i].equals("1")) { gameTechPenalty1.setSelected(true); } break;
			    		case 23: if (split[i].equals("1")) { gameTechPenalty2.setSelected(true); } break;
			    		case 24: if (split[i].equals("1")) { gameTechPenalty3.setSelected(true); } break;
			    		case 25: if (split[i].equals("1")) { gameTechPenalty4.setSelected(true); } break;
			    		case 26: if (split[i].equals("1")) { gameTechPenalty5.setSelected(true); } break;
			    		case 27: if (split[i].equals("1")) { gameTechPenalty6.setSelected(true); } break;
			    		case 28: if (split[i].equals("1")) { gameTechPenalty7.setSelected(true); } break;
			    		case 29: if (split[i].equals("1")) { gameTechPenalty8.setSelected(true); } break;
			    		case 30: if (split[i].equals("1")) { gameTechPenalty9.setSelected(true); } break;
			    		case 31: if (split[i].equals("1")) { gameTechPenalty10.setSelected(true); } break;
			    		case 32: pathTimeField.setText(split[i]); break;
			    	}
				}
			}
		}
		catch(Exception e) {
		}
	}//populateScores
	
	// reloads the values that are not edited in the current test mode
	private void populateScoresForMode() {	
		// Each mode block repeats the mapping of populateScores minus the positions that mode can
		// edit. Values typed in this window therefore survive, while everything else is taken from
		// the merged record. Unlike populateScores, penalty boxes are set to the exact stored
		// state and can be cleared. The kept sets match what enableFieldsForMode unlocks, so a
		// newly editable input needs the same change in both places.
		try {
			if (scoreString.equals("")) return;
			if (scoreString.indexOf("[#FK|")>-1) {
				String scores = scoreString.substring(scoreString.indexOf("[#FK|")+"[#FK|".length(), scoreString.indexOf("]", scoreString.indexOf("[#FK|")));
				String[] split = scores.split(";");  
				
				// Game tech mode keeps positions 0 to 2 and its own penalty flags, 22 to 31.
				if (testMode==MODE_GAME_TECH) {
					for(int i=0 ; i<split.length ; i++){  		
				    	switch(i) {
				    		case 3: freeKataScore1.setText(split[i]); break;
				    		case 4: freeKataScore2.setText(split[i]); break;
				    		case 5: freeKataScore3.setText(split[i]); break;
				    		case 6: combatScore1.setText(split[i]); break;
				    		case 7: combatScore2.setText(split[i]); break;
				    		case 8: combatScore3.setText(split[i]); break;
				    		case 9: soundKarateScore1.setText(split[i]); break;
				    		case 10: soundKarateScore2.setText(split[i]); break;
				    		case 11: soundKarateScore3.setText(split[i]); break;
				    		case 12: combatPenalty1.setSelected(split[i].equals("1")); break;
				    		case 13: combatPenalty2.setSelected(split[i].equals("1")); break;
				    		case 14: combatPenalty3.setSelected(split[i].equals("1")); break;
				    		case 15: combatPenalty4.setSelected(split[i].equals("1")); break;
				    		case 16: combatPenalty5.setSelected(split[i].equals("1")); break;
				    		case 17: combatPenalty6.setSelected(split[i].equals("1")); break;
				    		case 18: combatPenalty7.setSelected(split[i].equals("1")); break;
				    		case 19: combatPenalty8.setSelected(split[i].equals("1")); break;
				    		case 20: combatPenalty9.setSelected(split[i].equals("1")); break;
				    		case 21: combatPenalty10.setSelected(split[i].equals("1")); break;
				    		case 32: pathTimeField.setText(split[i]); break;
				    	}
					}
				}
				
				// Free kata mode keeps positions 3 to 5 and reloads both penalty groups.
				if (testMode==MODE_FREE_KATA) {
					for(int i=0 ; i<split.length ; i++){  		
				    	switch(i) {
				    		case 0: gameTechScore1.setText(split[i]); break;
				    		case 1: gameTechScore2.setText(split[i]); break;
				    		case 2: gameTechScore3.setText(split[i]); break;
				    		case 6: combatScore1.setText(split[i]); break;
				    		case 7: combatScore2.setText(split[i]); break;
				    		case 8: combatScore3.setText(split[i]); break;
				    		case 9: soundKarateScore1.setText(split[i]); break;
				    		case 10: soundKarateScore2.setText(split[i]); break;
				    		case 11: soundKarateScore3.setText(split[i]); break;
				    		case 12: combatPenalty1.setSelected(split[i].equals("1")); break;
				    		case 13: combatPenalty2.setSelected(split[i].equals("1")); break;
				    		case 14: combatPenalty3.setSelected(split[i].equals("1")); break;
				    		case 15: combatPenalty4.setSelected(split[i].equals("1")); break;
				    		case 16: combatPenalty5.setSelected(split[i].equals("1")); break;
				    		case 17: combatPenalty6.setSelected(split[i].equals("1")); break;
				    		case 18: combatPenalty7.setSelected(split[i].equals("1")); break;
				    		case 19: combatPenalty8.setSelected(split[i].equals("1")); break;
				    		case 20: combatPenalty9.setSelected(split[i].equals("1")); break;
				    		case 21: combatPenalty10.setSelected(split[i].equals("1")); break;
				    		case 22: gameTechPenalty1.setSelected(split[i].equals("1")); break;
				    		case 23: gameTechPenalty2.setSelected(split[i].equals("1")); break;
				    		case 24: gameTechPenalty3.setSelected(split[i].equals("1")); break;
				    		case 25: gameTechPenalty4.setSelected(split[i].equals("1")); break;
				    		case 26: gameTechPenalty5.setSelected(split[i].equals("1")); break;
				    		case 27: gameTechPenalty6.setSelected(split[i].equals("1")); break;
				    		case 28: gameTechPenalty7.setSelected(split[i].equals("1")); break;
				    		case 29: gameTechPenalty8.setSelected(split[i].equals("1")); break;
				    		case 30: gameTechPenalty9.setSelected(split[i].equals("1")); break;
				    		case 31: gameTechPenalty10.setSelected(split[i].equals("1")); break;
				    		case 32: pathTimeField.setText(split[i]); break;
				    	}//switch
					}
				}//testmode
				
				// Combat mode keeps positions 6 to 8 and its penalty flags, 12 to 21.
				if (testMode==MODE_COMBAT) {
					for(int i=0 ; i<split.length ; i++){  		
				    	switch(i) {
				    		case 0: gameTechScore1.setText(split[i]); break;
				    		case 1: gameTechScore2.setText(split[i]); break;
				    		case 2: gameTechScore3.setText(split[i]); break;
				    		case 3: freeKataScore1.setText(split[i]); break;
				    		case 4: freeKataScore2.setText(split[i]); break;
				    		case 5: freeKataScore3.setText(split[i]); break;
				    		case 9: soundKarateScore1.setText(split[i]); break;
				    		case 10: soundKarateScore2.setText(split[i]); break;
				    		case 11: soundKarateScore3.setText(split[i]); break;
				    		case 22: gameTechPenalty1.setSelected(split[i].equals("1")); break;
				    		case 23: gameTechPenalty2.setSelected(split[i].equals("1")); break;
				    		case 24: gameTechPenalty3.setSelected(split[i].equals("1")); break;
				    		case 25: gameTechPenalty4.setSelected(split[i].equals("1")); break;
				    		case 26: gameTechPenalty5.setSelected(split[i].equals("1")); break;
				    		case 27: gameTechPenalty6.setSelected(split[i].equals("1")); break;
				    		case 28: gameTechPenalty7.setSelected(split[i].equals("1")); break;
				    		case 29: gameTechPenalty8.setSelected(split[i].equals("1")); break;
				    		case 30: gameTechPenalty9.setSelected(split[i].equals("1")); break;
				    		case 31: gameTechPenalty10.setSelected(split[i].equals("1")); break;
				    		case 32: pathTimeField.setText(split[i]); break;
				    	}//switch
					}
				}//testmode
				
				// Sound karate mode keeps positions 9 to 11.
				if (testMode==MODE_SOUND_KARATE) {
					for(int i=0 ; i<split.length ; i++){  		
				    	switch(i) {
				    		case 0: gameTechScore1.setText(split[i]); break;
				    		case 1: gameTechScore2.setText(split[i]); break;
				    		case 2: gameTechScore3.setText(split[i]); break;
				    		case 3: freeKataScore1.setText(split[i]); break;
				    		case 4: freeKataScore2.setText(split[i]); break;
				    		case 5: freeKataScore3.setText(split[i]); break;
				    		case 6: combatScore1.setText(split[i]); break;
				    		case 7: combatScore2.setText(split[i]); break;
				    		case 8: combatScore3.setText(split[i]); break;
				    		case 12: combatPenalty1.setSelected(split[i].equals("1")); break;
				    		case 13: combatPenalty2.setSelected(split[i].equals("1")); break;
				    		case 14: combatPenalty3.setSelected(split[i].equals("1")); break;
				    		case 15: combatPenalty4.setSelected(split[i].equals("1")); break;
				    		case 16: combatPenalty5.setSelected(split[i].equals("1")); break;
				    		case 17: combatPenalty6.setSelected(split[i].equals("1")); break;
				    		case 18: combatPenalty7.setSelected(split[i].equals("1")); break;
				    		case 19: combatPenalty8.setSelected(split[i].equals("1")); break;
				    		case 20: combatPenalty9.setSelected(split[i].equals("1")); break;
				    		case 21: combatPenalty10.setSelected(split[i].equals("1")); break;
				    		case 22: gameTechPenalty1.setSelected(split[i].equals("1")); break;
				    		case 23: gameTechPenalty2.setSelected(split[i].equals("1")); break;
				    		case 24: gameTechPenalty3.setSelected(split[i].equals("1")); break;
				    		case 25: gameTechPenalty4.setSelected(split[i].equals("1")); break;
				    		case 26: gameTechPenalty5.setSelected(split[i].equals("1")); break;
				    		case 27: gameTechPenalty6.setSelected(split[i].equals("1")); break;
				    		case 28: gameTechPenalty7.setSelected(split[i].equals("1")); break;
				    		case 29: gameTechPenalty8.setSelected(split[i].equals("1")); break;
				    		case 30: gameTechPenalty9.setSelected(split[i].equals("1")); break;
				    		case 31: gameTechPenalty10.setSelected(split[i].equals("1")); break;
				    		case 32: pathTimeField.setText(split[i]); break;
				    	}//switch
					}
				}//testmode
				
				// Path time mode keeps position 32 and reloads all scores and flags.
				if (testMode==MODE_PATH_TIME) {
					for(int i=0 ; i<split.length ; i++){  		
				    	switch(i) {
				    		case 0: gameTechScore1.setText(split[i]); break;
				    		case 1: gameTechScore2.setText(split[i]); break;
				    		case 2: gameTechScore3.setText(split[i]); break;
				    		case 3: freeKataScore1.setText(split[i]); break;
				    		case 4: freeKataScore2.setText(split[i]); break;
				    		case 5: freeKataScore3.setText(split[i]); break;
				    		case 6: combatScore1.setText(split[i]); break;
				    		case 7: combatScore2.setText(split[i]); break;
				    		case 8: combatScore3.setText(split[i]); break;
				    		case 9: soundKarateScore1.setText(split[i]); break;
				    		case 10: soundKarateScore2.setText(split[i]); break;
				    		case 11: soundKarateScore3.setText(split[i]); break;
				    		case 12: combatPenalty1.setSelected(split[i].equals("1")); break;
				    		case 13: combatPenalty2.setSelected(split[i].equals("1")); break;
				    		case 14: combatPenalty3.setSelected(split[i].equals("1")); break;
				    		case 15: combatPenalty4.setSelected(split[i].equals("1")); break;
				    		case 16: combatPenalty5.setSelected(split[i].equals("1")); break;
				    		case 17: combatPenalty6.setSelected(split[i].equals("1")); break;
				    		case 18: combatPenalty7.setSelected(split[i].equals("1")); break;
				    		case 19: combatPenalty8.setSelected(split[i].equals("1")); break;
				    		case 20: combatPenalty9.setSelected(split[i].equals("1")); break;
				    		case 21: combatPenalty10.setSelected(split[i].equals("1")); break;
				    		case 22: gameTechPenalty1.setSelected(split[i].equals("1")); break;
				    		case 23: gameTechPenalty2.setSelected(split[i].equals("1")); break;
				    		case 24: gameTechPenalty3.setSelected(split[i].equals("1")); break;
				    		case 25: gameTechPenalty4.setSelected(split[i].equals("1")); break;
				    		case 26: gameTechPenalty5.setSelected(split[i].equals("1")); break;
				    		case 27: gameTechPenalty6.setSelected(split[i].equals("1")); break;
				    		case 28: gameTechPenalty7.setSelected(split[i].equals("1")); break;
				    		case 29: gameTechPenalty8.setSelected(split[i].equals("1")); break;
				    		case 30: gameTechPenalty9.setSelected(split[i].equals("1")); break;
				    		case 31: gameTechPenalty10.setSelected(split[i].equals("1")); break;
				    	}//switch
					}
				}//testmode
				
			}
		}
		catch(Exception e) {
		}
	}//populateScoresForMode
	
	/**
	 * Merges, totals, packs and hands over, in that order. The merge must come first, because
	 * computeTotal and buildScoreString read the inputs it may overwrite.
	 */
	private void saveScores() {
		
		//look for change in test mode
		String allscoreact = scoreStore.findOtherText(this,testMode,competitor.getName());
		// An empty answer leaves the window's values as they are; any other answer replaces
		// scoreString and is merged in. Example: this window is in combat mode and the returned
		// record starts 7;8;9. The game tech rounds then take 7, 8 and 9, while the combat rounds
		// typed here are kept.
		if (allscoreact.equals("")) {
			//no change
		}
		else {
			//the score table for test type has change....
			scoreString = allscoreact;
			populateScoresForMode();
		}
		
		// The result is handed over as a table of one row: round number 1 and the computed total,
		// which is 0 while any required score is missing.
		Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();
		Vector<Object> vec = new Vector<Object>();
		vec.add(1);//round
		vec.add(computeTotal());//score
		rowdata.add(vec);
		
		String retsothers = buildScoreString();
		
		// The athlete name is the same key that findOtherText received above.
		scoreStore.applyResult(competitor.getName(), rowdata, retsothers);
		// Both lines write only to standard output; the formula string is not stored anywhere.
		System.out.println(competitor.getName()+": "+retsothers);
		System.out.println(competitor.getName()+": "+buildScoreFormula());
	}//saveScore
	
	/**
	 * Writes the 33 input positions in the order populateScores reads them, then appends five
	 * derived values, for 38 positions in all. Every score passes through parseScore, so it is
	 * written in float form: a typed 7 is stored as 7.0, and unparseable text as 0.0.
	 */
	private String buildScoreString() {
		String sotherret = "";
		
		sotherret += parseScore(gameTechScore1.getText());
		sotherret += ";"+parseScore(gameTechScore2.getText());
		sotherret += ";"+parseScore(gameTechScore3.getText());
		sotherret += ";"+parseScore(freeKataScore1.getText());
		sotherret += ";"+parseScore(freeKataScore2.getText());
		sotherret += ";"+parseScore(freeKataScore3.getText());
		sotherret += ";"+parseScore(combatScore1.getText());
		sotherret += ";"+parseScore(combatScore2.getText());
		sotherret += ";"+parseScore(combatScore3.getText());
		sotherret += ";"+parseScore(soundKarateScore1.getText());
		sotherret += ";"+parseScore(soundKarateScore2.getText());
		sotherret += ";"+parseScore(soundKarateScore3.getText());
		// Flags are written as 1 or 0, and populateScores treats only the exact text 1 as checked.
		if (combatPenalty1.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty2.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty3.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty4.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty5.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty6.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty7.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty8.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty9.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (combatPenalty10.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty1.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty2.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty3.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty4.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty5.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty6.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty7.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty8.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty9.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		if (gameTechPenalty10.isSelected()) { sotherret += ";"+1; } else { sotherret += ";"+0; }
		sotherret += ";"+parseScore(pathTimeField.getText());		
		// Positions 33 to 36 are the four test sums, with penalties already taken off game tech
		// and combat. formatScoreHtml shows them after its equals signs.
		sotherret += ";"+sumGameTech();
		sotherret += ";"+sumFreeKata();
		sotherret += ";"+sumCombat();
		sotherret += ";"+sumSoundKarate();		
		// Position 37 is the total penalty count written as a float; for example, 2 combat and 1
		// game tech penalty give 3.0.
		sotherret += ";"+(countCombatPenalties() + countGameTechPenalties());
				
		System.out.println("[#FK|"+sotherret+"]");
		return "[#FK|"+sotherret+"]";
	}
	
	/**
	 * Maps any text that is not a float to 0, so empty and partly typed input count as no score.
	 * hasAllRequiredScores relies on this when it treats 0 as missing.
	 */
	private static float parseScore(String value) {
		try {
			return Float.parseFloat(value);
		}
		catch(NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Total = game tech sum + the best of the free kata, combat and sound karate sums − 2 × path
	 * time. Example: game tech 8, 9, 7 with one penalty gives 23. Free kata 6+7+8 gives 21, combat
	 * 9+9+9 with two penalties gives 25 and sound karate gives 0, so the best is 25. A path time
	 * of 10.5 takes off 21, leaving 27.
	 */
	private float computeTotal() {
		float total = 0;
		// Returns 0 rather than a partial total while any required score is missing.
		if (!hasAllRequiredScores()) {
			return 0;
		}
		//gioco tecnico
		total += sumGameTech();
		// Collections.max over the boxed sums picks the highest value. On a tie the value is the
		// same whichever test it came from.
		float max = Collections.max(Arrays.asList(sumFreeKata(), sumCombat(), sumSoundKarate()));
		total += max;
		// Each second of path time costs two points, so a longer time lowers the total.
		total -= (2*parseScore(pathTimeField.getText()));
		
		return NumberUtils.roundToTwoPlaces(total);
	}
	
	/**
	 * Builds a readable version of the computeTotal arithmetic for the log. It uses the same sums
	 * but skips hasAllRequiredScores, so it is written even when the stored total is 0.
	 */
	private String buildScoreFormula() {
		String ft = "";
		
		//gioco tecnico
		ft = "("+parseScore(gameTechScore1.getText())+"+"+parseScore(gameTechScore2.getText())+"+"+parseScore(gameTechScore3.getText())+")-"+countGameTechPenalties()+"+";
		// The comparisons are strict, so the combat and sound karate branches are taken only by a
		// single clear maximum. Any tie for the top, or all sums equal, falls to the final branch
		// and shows the free kata rounds. For combat, the penalty count is shown as a subtraction,
		// matching sumCombat.
		if (sumFreeKata()>sumCombat() && sumFreeKata()>sumSoundKarate()) {
			ft += ("("+parseScore(freeKataScore1.getText())+"+"+parseScore(freeKataScore2.getText())+"+"+parseScore(freeKataScore3.getText())+")");
		}
		else if (sumCombat()>sumFreeKata() && sumCombat()>sumSoundKarate()) {
			ft += ("("+parseScore(combatScore1.getText())+"+"+parseScore(combatScore2.getText())+"+"+parseScore(combatScore3.getText())+")-"+countCombatPenalties());
		}
		else if (sumSoundKarate()>sumFreeKata() && sumSoundKarate()>sumCombat()) {
			ft += ("("+parseScore(soundKarateScore1.getText())+"+"+parseScore(soundKarateScore2.getText())+"+"+parseScore(soundKarateScore3.getText())+")");
		}
		else {
			//free kata
			ft += ("("+parseScore(freeKataScore1.getText())+"+"+parseScore(freeKataScore2.getText())+"+"+parseScore(freeKataScore3.getText())+")");
		}
		//percorso
		ft += "-(2*"+parseScore(pathTimeField.getText())+")";
		
		return "["+ft+"]";
	}
	
	/**
	 * Adds the three rounds and takes one point off per checked game tech box: 7+8+9 with two
	 * boxes checked gives 22.
	 */
	private float sumGameTech() {
		float result = 0;
		result += parseScore(gameTechScore1.getText());
		result += parseScore(gameTechScore2.getText());
		result += parseScore(gameTechScore3.getText());
		result -= countGameTechPenalties();
		return result;
	}
	
	/**
	 * Free kata and sound karate have no penalty boxes, so their sums are plain round totals.
	 */
	private float sumFreeKata() {
		float result = 0;
		result += parseScore(freeKataScore1.getText());
		result += parseScore(freeKataScore2.getText());
		result += parseScore(freeKataScore3.getText());
		return result;
	}
	
	/**
	 * Works like sumGameTech, but with the combat boxes: 9+9+9 with two boxes checked gives 25.
	 */
	private float sumCombat() {
		float result = 0;
		result += parseScore(combatScore1.getText());
		result += parseScore(combatScore2.getText());
		result += parseScore(combatScore3.getText());
		result -= countCombatPenalties();
		return result;
	}
	
	private float sumSoundKarate() {
		float result = 0;
		result += parseScore(soundKarateScore1.getText());
		result += parseScore(soundKarateScore2.getText());
		result += parseScore(soundKarateScore3.getText());
		return result;
	}
	
	/**
	 * Counts the checked boxes, 0 to 10. The count is a float, so it subtracts directly from the
	 * float sums and is written with a decimal in the record.
	 */
	private float countCombatPenalties() {
		float pscore = 0;
		if (combatPenalty1.isSelected()) { pscore++; }
		if (combatPenalty2.isSelected()) { pscore++; }
		if (combatPenalty3.isSelected()) { pscore++; }
		if (combatPenalty4.isSelected()) { pscore++; }
		if (combatPenalty5.isSelected()) { pscore++; }
		if (combatPenalty6.isSelected()) { pscore++; }
		if (combatPenalty7.isSelected()) { pscore++; }
		if (combatPenalty8.isSelected()) { pscore++; }
		if (combatPenalty9.isSelected()) { pscore++; }
		if (combatPenalty10.isSelected()) { pscore++; }
		return pscore;
	}
	private float countGameTechPenalties() {
		float pscore = 0;
		if (gameTechPenalty1.isSelected()) { pscore++; }
		if (gameTechPenalty2.isSelected()) { pscore++; }
		if (gameTechPenalty3.isSelected()) { pscore++; }
		if (gameTechPenalty4.isSelected()) { pscore++; }
		if (gameTechPenalty5.isSelected()) { pscore++; }
		if (gameTechPenalty6.isSelected()) { pscore++; }
		if (gameTechPenalty7.isSelected()) { pscore++; }
		if (gameTechPenalty8.isSelected()) { pscore++; }
		if (gameTechPenalty9.isSelected()) { pscore++; }
		if (gameTechPenalty10.isSelected()) { pscore++; }
		return pscore;
	}
	
	/**
	 * A score counts as present when it parses to a non-zero value, so an empty input, the 0.0
	 * default and unparseable text all count as missing. All three game tech rounds and the path
	 * time are required, plus all three rounds of at least one other test.
	 */
	private boolean hasAllRequiredScores() {
		if (parseScore(gameTechScore1.getText())==0) {
			return false; }
		if (parseScore(gameTechScore2.getText())==0) {
			return false; }
		if (parseScore(gameTechScore3.getText())==0) {
			return false; }
		if (parseScore(pathTimeField.getText())==0) {
			return false;
		}
		// di queste 3 basta solo 1
		boolean hastest2 = true;
		// Each flag starts true, and any zero round of its test clears it.
		boolean hastest3 = true;
		boolean hastest4 = true;
		if (parseScore(freeKataScore1.getText())==0) {
			hastest2 = false; }
		if (parseScore(freeKataScore2.getText())==0) {
			hastest2 = false; }
		if (parseScore(freeKataScore3.getText())==0) {
			hastest2 = false; }
		
		if (parseScore(combatScore1.getText())==0) {
			hastest3 = false; }
		if (parseScore(combatScore2.getText())==0) {
			hastest3 = false; }
		if (parseScore(combatScore3.getText())==0) {
			hastest3 = false; }
		
		if (parseScore(soundKarateScore1.getText())==0) {
			hastest4 = false; }
		if (parseScore(soundKarateScore2.getText())==0) {
			hastest4 = false; }
		if (parseScore(soundKarateScore3.getText())==0) {
			hastest4 = false; }
		
		// Example: game tech 8, 9, 7, path time 10 and combat 9, 9, 9 pass, even with free kata
		// and sound karate all zero. Combat 9, 9, 0 with the other two tests empty fails.
		if (hastest2 || hastest3 || hastest4) {
			//ok
		}
		else {
			return false;
		}
		
		return true;
	}//hasAllRequiresScores
	
	/**
	 * Renders a packed record as one HTML table row. Each test gets a black header cell, #1 to #4,
	 * its three rounds and its stored sum after an equals sign, followed by the path time and the
	 * penalty count. The text colour comes from the main frame's status label, so
	 * MainFrame.getInstance() must already return a frame holding that label.
	 */
	public static String formatScoreHtml(String value) {
		
		String sotherret = "<html><table><tr style=\"color:"+ColorUtils.toHtmlColor(MainFrame.getInstance().getStatusLabel().getForeground())+";\">";
		
		// For empty input, and for input without the marker, only the opening tags are returned,
		// with no closing tags.
		if (value.equals("")) return sotherret;
		if (value.indexOf("[#FK|")>-1) {
			// The record is cut out the same way as in populateScores, up to the first closing
			// bracket after the marker.
			String scores = value.substring(value.indexOf("[#FK|")+"[#FK|".length(), value.indexOf("]", value.indexOf("[#FK|")));
			String[] split = scores.split(";");
			//gioco tecnico (sul palloncino)
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">#1</td>";
			try {
				// A test whose three rounds all parse to 0 shows -- in each round cell instead of
				// the zeros; the sum cell after it is written regardless.
				if (parseScore(split[0])==0 && parseScore(split[1])==0 && parseScore(split[2])==0) {
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
				}
				else {
					sotherret += "<td>"+split[0]+"</td>";
					sotherret += "<td>"+split[1]+"</td>";
					sotherret += "<td>"+split[2]+"</td>";
				}
			}
			catch(Exception e1) {}
			// The sum cells read positions 33 to 36 outside the try blocks and print the text as
			// stored, for example =22.0, before the decimal cleanup below.
			sotherret += "<td style=\"font-weight:bold;\">="+split[33]+"</td>";
			//prova libera e kata
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">#2</td>";
			try {
				if (parseScore(split[3])==0 && parseScore(split[4])==0 && parseScore(split[5])==0) {
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
				}
				else {
					sotherret += "<td>"+split[3]+"</td>";
					sotherret += "<td>"+split[4]+"</td>";
					sotherret += "<td>"+split[5]+"</td>";
				}
			}
			catch(Exception e1) {}
			sotherret += "<td style=\"font-weight:bold;\">="+split[34]+"</td>";
			//combattimento
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">#3</td>";
			try {
				if (parseScore(split[6])==0 && parseScore(split[7])==0 && parseScore(split[8])==0) {
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
				}
				else {
					sotherret += "<td>"+split[6]+"</td>";
					sotherret += "<td>"+split[7]+"</td>";
					sotherret += "<td>"+split[8]+"</td>";
				}
			}
			catch(Exception e1) {}
			sotherret += "<td style=\"font-weight:bold;\">="+split[35]+"</td>";
			//sound karate
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">#4</td>";
			try {
				if (parseScore(split[9])==0 && parseScore(split[10])==0 && parseScore(split[11])==0) {
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
					sotherret += "<td>--</td>";
				}
				else {
					sotherret += "<td>"+split[9]+"</td>";
					sotherret += "<td>"+split[10]+"</td>";
					sotherret += "<td>"+split[11]+"</td>";
				}
				
			}
			catch(Exception e1) {}
			sotherret += "<td style=\"font-weight:bold;\">="+split[36]+"</td>";
			//secondi
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">SEC</td>";
			try{
				// A zero or unparseable path time is shown as --.
				if (parseScore(split[32])!=0) {
					sotherret += "<td>"+split[32]+"</td>";
				}
				else {
					sotherret += "<td>--</td>";
				}
			}
			catch(Exception e1) {}
			//penalità
			sotherret += "<td style=\"font-weight:bold;background-color:black;color:white;\">P</td>";
			try{
				// Position 37, the penalty count, is shown as -- when it parses to 0.
				if (parseScore(split[37])!=0) {
					sotherret += "<td>"+split[37]+"</td>";
				}
				else {
					sotherret += "<td>--</td>";
				}
			}
			catch(Exception e1) {}
			
			sotherret += "</tr></table></html>";
			
			// Across the whole HTML, removes a dot followed by a 0 when no further digit follows.
			// So 22.0 becomes 22 and 10.0 becomes 10, while 7.05 and 7.5 stay as they are.
			sotherret = sotherret.replaceAll("\\.0(?!\\d)", ""); //no decimals
		}//indexof
		
		return sotherret;
	}//formatScoreHtml
	
	/**
	 * Locks every score input and penalty box, leaving labels and buttons active. The constructor
	 * calls it right before enableFieldsForMode.
	 */
	private void disableAllFields()  {
		gameTechScore1.setEnabled(false);
		gameTechScore2.setEnabled(false);
		gameTechScore3.setEnabled(false);
		freeKataScore1.setEnabled(false);
		freeKataScore2.setEnabled(false);
		freeKataScore3.setEnabled(false);
		combatScore1.setEnabled(false);
		combatScore2.setEnabled(false);
		combatScore3.setEnabled(false);
		soundKarateScore1.setEnabled(false);
		soundKarateScore2.setEnabled(false);
		soundKarateScore3.setEnabled(false);
		pathTimeField.setEnabled(false);
		combatPenalty1.setEnabled(false);
		combatPenalty2.setEnabled(false);
		combatPenalty3.setEnabled(false);
		combatPenalty4.setEnabled(false);
		combatPenalty5.setEnabled(false);
		combatPenalty6.setEnabled(false);
		combatPenalty7.setEnabled(false);
		combatPenalty8.setEnabled(false);
		combatPenalty9.setEnabled(false);
		combatPenalty10.setEnabled(false);
		gameTechPenalty1.setEnabled(false);
		gameTechPenalty2.setEnabled(false);
		gameTechPenalty4.setEnabled(false);
		gameTechPenalty3.setEnabled(false);
		gameTechPenalty5.setEnabled(false);
		gameTechPenalty6.setEnabled(false);
		gameTechPenalty7.setEnabled(false);
		gameTechPenalty8.setEnabled(false);
		gameTechPenalty9.setEnabled(false);
		gameTechPenalty10.setEnabled(false);
	}//disableAllFields
	
	/**
	 * enable field to be edited basing upon test mode
	 */
	public void enableFieldsForMode() {
		
		// Unlocks only the inputs of the current test mode and never disables anything, so it
		// depends on disableAllFields having run first. Game tech and combat come with their ten
		// penalty boxes; free kata and sound karate come with none.
		if (testMode == MODE_GAME_TECH) {
			gameTechScore1.setEnabled(true);
			gameTechScore2.setEnabled(true);
			gameTechScore3.setEnabled(true);
			gameTechPenalty1.setEnabled(true);
			gameTechPenalty2.setEnabled(true);
			gameTechPenalty4.setEnabled(true);
			gameTechPenalty3.setEnabled(true);
			gameTechPenalty5.setEnabled(true);
			gameTechPenalty6.setEnabled(true);
			gameTechPenalty7.setEnabled(true);
			gameTechPenalty8.setEnabled(true);
			gameTechPenalty9.setEnabled(true);
			gameTechPenalty10.setEnabled(true);
		}
		
		if (testMode == MODE_FREE_KATA) {
			freeKataScore1.setEnabled(true);
			freeKataScore2.setEnabled(true);
			freeKataScore3.setEnabled(true);
		}
		
		if (testMode == MODE_COMBAT) {
			combatScore1.setEnabled(true);
			combatScore2.setEnabled(true);
			combatScore3.setEnabled(true);
			combatPenalty1.setEnabled(true);
			combatPenalty2.setEnabled(true);
			combatPenalty3.setEnabled(true);
			combatPenalty4.setEnabled(true);
			combatPenalty5.setEnabled(true);
			combatPenalty6.setEnabled(true);
			combatPenalty7.setEnabled(true);
			combatPenalty8.setEnabled(true);
			combatPenalty9.setEnabled(true);
			combatPenalty10.setEnabled(true);
		}
		
		if (testMode == MODE_SOUND_KARATE) {
			soundKarateScore1.setEnabled(true);
			soundKarateScore2.setEnabled(true);
			soundKarateScore3.setEnabled(true);
		}
		
		// Path time mode unlocks only the seconds input.
		if (testMode == MODE_PATH_TIME) {
			pathTimeField.setEnabled(true);
		}	
		
		
	}
	
	
}
