/*
 * Builds the audience-facing award ceremony window: a bordered main panel showing one column per
 * placing (second, first, and one or two third places). Each column stacks three text labels, a
 * fade panel and a podium image. Font size, border, background image and a light or black colour
 * scheme come from AppSettings, while bounds, maximized state and the undecorated flag come from
 * MainFrame. The constructor runs initComponents, then updateFonts, then shows the window, but
 * columns only enter the main panel when updateLayout runs, reached through setShowThirdPlace. No
 * label text is set here; the labels and panels are handed out through getters and setters.
 */
package org.belrerio.set.awardceremony;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.ContentPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class AwardCeremonyFrame extends JFrame implements MouseListener {

	private static final long serialVersionUID = -2223740081984237408L;

	/**
	 * Default window size, used only by the constructor when MainFrame has no saved ceremony
	 * bounds; changing these fields later does not move or resize an open window.
	 */
	private int frameWidth = 1020;

	private int frameHeight = 700;

	private ContentPanel mainPanel;

	/**
	 * Label font, always rebuilt at half of fontSize, for example 50 gives a 25 point bold Dialog
	 * font.
	 */
	private Font font;

	/**
	 * Also sizes the border title font at full size and the line border at fontSize / 8 in integer
	 * division, so 50 gives a 6 pixel line.
	 */
	private int fontSize;

	private boolean ready = true;

	private AwardCeremonyFrame2 accControl;

	private int smallFontSize = 14;

	/**
	 * Fallback used whenever the font size setting cannot be parsed as an integer.
	 */
	private int defaultFontSize = 50;

	/**
	 * Four fade panels, one per column, created at field initialisation with indices 1 to 4; each
	 * sits in its column between the competitor label and the podium image.
	 */
	private FadeImagePanel firstPlacePanel = new FadeImagePanel(1, true);

	private FadeImagePanel secondPlacePanel = new FadeImagePanel(2, true);

	private FadeImagePanel thirdPlacePanel = new FadeImagePanel(3, true);

	private FadeImagePanel thirdPlacePanel2 = new FadeImagePanel(4, true);

	/**
	 * Each column stacks a place label, a category label and a competitor label in that order, top
	 * to bottom.
	 */
	private JLabel firstLabel;

	private JLabel secondLabel;

	private JLabel third1Label;

	private JLabel third2Label;

	private JLabel firstCategoryLabel;

	private JLabel secondCategoryLabel;

	private JLabel third1CategoryLabel;

	private JLabel third2CategoryLabel;

	private JLabel firstCompetitorLabel;

	private JLabel secondCompetitorLabel;

	private JLabel third1CompetitorLabel;

	private JLabel third2CompetitorLabel;

	/**
	 * Vertical BoxLayout columns, one per placing; each stays null if reading its podium image
	 * throws, because it is created after ImageIO.read inside the same try block.
	 */
	private JPanel thirdPlaceContainer;

	private JPanel thirdPlaceContainer2;

	private JPanel firstPlaceContainer;

	private JPanel secondPlaceContainer;

	/**
	 * Rebuilt by initComponents, updateFonts and refreshSettings; its title is two spaces, so the
	 * title only reserves a band sized by the title font.
	 */
	private TitledBorder titledBorder;

	/**
	 * Podium image panels placed at the bottom of each column, each built from the image loaded
	 * for that placing.
	 */
	private FadeImagePanel thirdPlaceImage;

	private FadeImagePanel thirdPlaceImage2;

	private FadeImagePanel firstPlaceImage;

	private FadeImagePanel secondPlaceImage;

	/**
	 * True selects the four-column layout with two third places, false the three-column layout.
	 */
	private boolean showThirdPlace = true;

	/**
	 * The category argument is accepted but the frame reads all of its setup from AppSettings and
	 * MainFrame.
	 */
	public AwardCeremonyFrame(CategoryInfo cat) {
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle("Award Ceremony - Main");
		// The logo path comes from a translation key; the MediaTracker wait ensures the image is
		// fully loaded before it becomes the window icon, and an interruption simply sets whatever
		// has loaded.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException ex) {
		}
		setIconImage(img);
		// Saved bounds win; otherwise the frame is centred, for example a 1920x1080 screen gives x
		// = (1920 - 1020) / 2 = 450 and y = (1080 - 700) / 2 = 190, before
		// ScreenUtils.moveToExternalScreen gets the frame.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		if (MainFrame.getInstance().getAwardCeremonyLocation() != null) {
			setBounds(MainFrame.getInstance().getAwardCeremonyLocation());
		} else {
			setBounds((screenSize.width - frameWidth) / 2, (screenSize.height - frameHeight) / 2, frameWidth, frameHeight);
			ScreenUtils.moveToExternalScreen(this);
		}
		// Maximieren
		if (MainFrame.getInstance().getAwardCeremonyState() == JFrame.MAXIMIZED_BOTH) {
			// The maximized state is applied in windowOpened, once the frame is actually showing,
			// instead of before it is displayable.
			addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent e) {
					// Maximize window
					setExtendedState(JFrame.MAXIMIZED_BOTH);

				}
			});
		}

		// setUndecorated must be called before setVisible, since Swing rejects it on a displayable
		// frame.
		if (MainFrame.getInstance().isAwardCeremonyUndecorated()) {
			setUndecorated(true);
		}

		// initComponents must come first: updateFonts dereferences mainPanel and all twelve labels
		// it creates.
		initComponents();
		updateFonts();
		mainPanel.addMouseListener(this);
		add(mainPanel);
		// Close
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
			}
		});

		// Verhindern, dass das Fenster einfach geschlossen wird
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Made visible last, so the window first appears with its bounds, icon, decoration and
		// panel already set.
		setVisible(true);
	}

	/**
	 * Background image path last applied, so refreshSettings reloads the image only when the
	 * trimmed setting differs from it.
	 */
	private String lastTitle = "";

	/**
	 * Hide-border value last applied, captured when the frame is constructed.
	 */
	private String lastBorderSetting = AppSettings.getSetAwardCeremonyHideBorder();

	/**
	 * Re-reads the background image and hide-border settings and acts only on those that changed
	 * since the last call; a change of the border setting reloads the background image and
	 * rebuilds titledBorder with the current fontSize and colour scheme.
	 */
	public void refreshSettings() {

		if (!lastTitle.equals(AppSettings.getSetAwardCeremonyBackgroundImage().trim())) {
			mainPanel.setBackgroundImage(AppSettings.getSetAwardCeremonyBackgroundImage());
			lastTitle = AppSettings.getSetAwardCeremonyBackgroundImage();
		}

		if (!lastBorderSetting.equals(AppSettings.getSetAwardCeremonyHideBorder().trim())) {
			mainPanel.setBackgroundImage(AppSettings.getSetAwardCeremonyBackgroundImage());
			Border lineborder = null;
			// Only the exact string "true" hides the border; any other value draws a light gray
			// line of fontSize / 8 pixels.
			if (AppSettings.getSetAwardCeremonyHideBorder().equals("true")) {
				lineborder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			} else {
				lineborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
			}
			titledBorder = new TitledBorder(lineborder, "  ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, this.fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				titledBorder.setTitleColor(Color.WHITE);
			} else {
				titledBorder.setTitleColor(Color.BLACK);
			}
			lastBorderSetting = AppSettings.getSetAwardCeremonyHideBorder();
		}

	}

	/**
	 * Creates every component and fixes its colours once; any parse failure, including a null
	 * setting, falls back to defaultFontSize.
	 */
	private void initComponents() {

		try {
			this.fontSize = Integer.parseInt(AppSettings.getAwardCeremonyFontSize());
		} catch (Exception e) {
			this.fontSize = defaultFontSize;
		}

		font = new Font("Dialog", Font.BOLD, this.fontSize / 2);

		mainPanel = new ContentPanel();
		// An empty setting means no background image; lastTitle is only recorded when an image is
		// applied.
		if (!AppSettings.getSetAwardCeremonyBackgroundImage().equals("")) {
			mainPanel.setBackgroundImage(AppSettings.getSetAwardCeremonyBackgroundImage());
			lastTitle = AppSettings.getSetAwardCeremonyBackgroundImage();
		}
		// A 1x4 grid placeholder; updateLayout replaces it and adds the columns.
		mainPanel.setLayout(new GridLayout(1, 4));
		mainPanel.setOpaque(true);
		// Only the exact value "black" selects the dark scheme; every other value uses
		// AppConstants.BACKGROUND_COLOR and dark text throughout.
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			mainPanel.setBackground(Color.BLACK);
		} else {
			mainPanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		Border lineborder = null;

		if (AppSettings.getSetAwardCeremonyHideBorder().equals("true")) {
			lineborder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		} else {
			lineborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
		}
		titledBorder = new TitledBorder(lineborder, "  ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, this.fontSize));
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			titledBorder.setTitleColor(Color.WHITE);
		} else {
			titledBorder.setTitleColor(Color.BLACK);
		}
		mainPanel.setBorder(titledBorder);

		// All twelve labels get the same setup: bottom text alignment, centred X alignment for the
		// BoxLayout column, opaque so their background colour is painted, and the shared font.
		firstLabel = new JLabel();
		firstLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		firstLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		firstLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		firstLabel.setOpaque(true);
		firstLabel.setFont(font);

		secondLabel = new JLabel();
		secondLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		secondLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		secondLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		secondLabel.setOpaque(true);
		secondLabel.setFont(font);

		third1Label = new JLabel();
		third1Label.setVerticalAlignment(SwingConstants.BOTTOM);
		third1Label.setAlignmentX(Component.CENTER_ALIGNMENT);
		third1Label.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third1Label.setOpaque(true);
		third1Label.setFont(font);

		third2Label = new JLabel();
		third2Label.setVerticalAlignment(SwingConstants.BOTTOM);
		third2Label.setAlignmentX(Component.CENTER_ALIGNMENT);
		third2Label.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third2Label.setOpaque(true);
		third2Label.setFont(font);

		firstCategoryLabel = new JLabel();
		firstCategoryLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		firstCategoryLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		firstCategoryLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		firstCategoryLabel.setOpaque(true);
		firstCategoryLabel.setFont(font);

		secondCategoryLabel = new JLabel();
		secondCategoryLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		secondCategoryLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		secondCategoryLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		secondCategoryLabel.setOpaque(true);
		secondCategoryLabel.setFont(font);

		third1CategoryLabel = new JLabel();
		third1CategoryLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		third1CategoryLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		third1CategoryLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third1CategoryLabel.setOpaque(true);
		third1CategoryLabel.setFont(font);

		third2CategoryLabel = new JLabel();
		third2CategoryLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		third2CategoryLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		third2CategoryLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third2CategoryLabel.setOpaque(true);
		third2CategoryLabel.setFont(font);

		firstCompetitorLabel = new JLabel();
		firstCompetitorLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		firstCompetitorLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		firstCompetitorLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		firstCompetitorLabel.setOpaque(true);
		firstCompetitorLabel.setFont(font);

		secondCompetitorLabel = new JLabel();
		secondCompetitorLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		secondCompetitorLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		secondCompetitorLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		secondCompetitorLabel.setOpaque(true);
		secondCompetitorLabel.setFont(font);

		third1CompetitorLabel = new JLabel();
		third1CompetitorLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		third1CompetitorLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		third1CompetitorLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third1CompetitorLabel.setOpaque(true);
		third1CompetitorLabel.setFont(font);

		third2CompetitorLabel = new JLabel();
		third2CompetitorLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		third2CompetitorLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		third2CompetitorLabel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		third2CompetitorLabel.setOpaque(true);
		third2CompetitorLabel.setFont(font);

		// In the dark scheme each label gets black at alpha 0.2 behind white text, so a background
		// image stays mostly visible; the light scheme uses the solid background colour and black
		// text.
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			firstLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			firstLabel.setForeground(Color.WHITE);

			secondLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			secondLabel.setForeground(Color.WHITE);

			third1Label.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third1Label.setForeground(Color.WHITE);

			third2Label.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third2Label.setForeground(Color.WHITE);

			firstCategoryLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			firstCategoryLabel.setForeground(Color.WHITE);

			secondCategoryLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			secondCategoryLabel.setForeground(Color.WHITE);

			third1CategoryLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third1CategoryLabel.setForeground(Color.WHITE);

			third2CategoryLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third2CategoryLabel.setForeground(Color.WHITE);

			firstCompetitorLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			firstCompetitorLabel.setForeground(Color.WHITE);

			secondCompetitorLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			secondCompetitorLabel.setForeground(Color.WHITE);

			third1CompetitorLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third1CompetitorLabel.setForeground(Color.WHITE);

			third2CompetitorLabel.setBackground(new Color(0f, 0f, 0f, 0.2f));
			third2CompetitorLabel.setForeground(Color.WHITE);
		} else {
			firstLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			firstLabel.setForeground(Color.BLACK);

			secondLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			secondLabel.setForeground(Color.BLACK);

			third1Label.setBackground(AppConstants.BACKGROUND_COLOR);
			third1Label.setForeground(Color.BLACK);

			third2Label.setBackground(AppConstants.BACKGROUND_COLOR);
			third2Label.setForeground(Color.BLACK);

			firstCategoryLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			firstCategoryLabel.setForeground(Color.BLACK);

			secondCategoryLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			secondCategoryLabel.setForeground(Color.BLACK);

			third1CategoryLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			third1CategoryLabel.setForeground(Color.BLACK);

			third2CategoryLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			third2CategoryLabel.setForeground(Color.BLACK);

			firstCompetitorLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			firstCompetitorLabel.setForeground(Color.BLACK);

			secondCompetitorLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			secondCompetitorLabel.setForeground(Color.BLACK);

			third1CompetitorLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			third1CompetitorLabel.setForeground(Color.BLACK);

			third2CompetitorLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			third2CompetitorLabel.setForeground(Color.BLACK);
		}

		// Dritte Platzierte
		try {
			// The light scheme check comes after the boxing check and overrides it, so a boxing
			// event on a light background still loads the _white image.
			String imgpath = "images/ceremony_third_small.png";
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
				imgpath = "images/ceremony_third_small-3.png";
			}
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				imgpath = "images/ceremony_third_small_white.png";
			}
			// The path is relative to the working directory; if the read throws, the rest of the
			// block is skipped and only the stack trace is printed.
			BufferedImage thirdImage = ImageIO.read(new File(imgpath));
			thirdPlaceContainer = new JPanel();
			thirdPlaceContainer.setOpaque(false);
			thirdPlaceContainer.setLayout(new BoxLayout(thirdPlaceContainer, BoxLayout.PAGE_AXIS));
			thirdPlaceImage = new FadeImagePanel(thirdImage, 1, false);
			thirdPlacePanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			thirdPlaceImage.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				thirdPlaceImage.setBackground(Color.BLACK);
				thirdPlaceContainer.setBackground(Color.BLACK);
			} else {
				thirdPlaceImage.setBackground(AppConstants.BACKGROUND_COLOR);
				thirdPlaceContainer.setBackground(AppConstants.BACKGROUND_COLOR);
			}

			// Added top to bottom: the three labels, the fade panel, then the podium image.
			thirdPlaceContainer.add(third1Label);
			thirdPlaceContainer.add(third1CategoryLabel);
			thirdPlaceContainer.add(third1CompetitorLabel);
			thirdPlaceContainer.add(thirdPlacePanel);
			thirdPlaceContainer.add(thirdPlaceImage);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Dritte Platzierten second area
		try {
			// The second third-place column loads the same image choice as the first and is built
			// the same way.
			String imgpath = "images/ceremony_third_small.png";
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
				imgpath = "images/ceremony_third_small-3.png";
			}
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				imgpath = "images/ceremony_third_small_white.png";
			}
			BufferedImage thirdImage2 = ImageIO.read(new File(imgpath));

			thirdPlaceContainer2 = new JPanel();
			thirdPlaceContainer2.setOpaque(false);
			thirdPlaceContainer2.setLayout(new BoxLayout(thirdPlaceContainer2, BoxLayout.Y_AXIS));
			thirdPlaceImage2 = new FadeImagePanel(thirdImage2, 1, false);
			thirdPlacePanel2.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			thirdPlaceImage2.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				thirdPlaceImage2.setBackground(Color.BLACK);
				thirdPlaceContainer2.setBackground(Color.BLACK);
			} else {
				thirdPlaceImage2.setBackground(AppConstants.BACKGROUND_COLOR);
				thirdPlaceContainer2.setBackground(AppConstants.BACKGROUND_COLOR);
			}
			thirdPlaceContainer2.add(third2Label);
			thirdPlaceContainer2.add(third2CategoryLabel);
			thirdPlaceContainer2.add(third2CompetitorLabel);
			thirdPlaceContainer2.add(thirdPlacePanel2);
			thirdPlaceContainer2.add(thirdPlaceImage2);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Erste Platz
		try {
			// The first-place column follows the same image selection: default, boxing variant,
			// then light-scheme override.
			String imgpath = "images/ceremony_first_small.png";
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
				imgpath = "images/ceremony_first_small-3.png";
			}
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				imgpath = "images/ceremony_first_small_white.png";
			}
			BufferedImage firstImage = ImageIO.read(new File(imgpath));

			firstPlaceContainer = new JPanel();
			firstPlaceContainer.setOpaque(false);
			firstPlaceContainer.setLayout(new BoxLayout(firstPlaceContainer, BoxLayout.Y_AXIS));
			firstPlaceImage = new FadeImagePanel(firstImage, 1, false);
			firstPlacePanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			firstPlaceImage.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				firstPlaceImage.setBackground(Color.BLACK);
				firstPlaceContainer.setBackground(Color.BLACK);
			} else {
				firstPlaceImage.setBackground(AppConstants.BACKGROUND_COLOR);
				firstPlaceContainer.setBackground(AppConstants.BACKGROUND_COLOR);
			}

			firstPlaceContainer.add(firstLabel);
			firstPlaceContainer.add(firstCategoryLabel);
			firstPlaceContainer.add(firstCompetitorLabel);
			firstPlaceContainer.add(firstPlacePanel);
			firstPlaceContainer.add(firstPlaceImage);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Zweite Platzierte
		try {
			// The second-place column is built with the same pattern.
			String imgpath = "images/ceremony_second_small.png";
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
				imgpath = "images/ceremony_second_small-3.png";
			}
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				imgpath = "images/ceremony_second_small_white.png";
			}
			BufferedImage secondImage = ImageIO.read(new File(imgpath));

			secondPlaceContainer = new JPanel();
			secondPlaceContainer.setOpaque(false);
			secondPlaceContainer.setLayout(new BoxLayout(secondPlaceContainer, BoxLayout.Y_AXIS));
			secondPlaceImage = new FadeImagePanel(secondImage, 1, false);
			secondPlacePanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			secondPlaceImage.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				secondPlaceImage.setBackground(Color.BLACK);
				secondPlaceContainer.setBackground(Color.BLACK);
			} else {
				secondPlaceImage.setBackground(AppConstants.BACKGROUND_COLOR);
				secondPlaceContainer.setBackground(AppConstants.BACKGROUND_COLOR);
			}

			secondPlaceContainer.add(secondLabel);
			secondPlaceContainer.add(secondCategoryLabel);
			secondPlaceContainer.add(secondCompetitorLabel);
			secondPlaceContainer.add(secondPlacePanel);
			secondPlaceContainer.add(secondPlaceImage);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The four fade panels get the scheme colour here, after all columns are built.
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			firstPlacePanel.setBackground(Color.black);
			secondPlacePanel.setBackground(Color.black);
			thirdPlacePanel.setBackground(Color.black);
			thirdPlacePanel2.setBackground(Color.black);
		} else {
			firstPlacePanel.setBackground(AppConstants.BACKGROUND_COLOR);
			secondPlacePanel.setBackground(AppConstants.BACKGROUND_COLOR);
			thirdPlacePanel.setBackground(AppConstants.BACKGROUND_COLOR);
			thirdPlacePanel2.setBackground(AppConstants.BACKGROUND_COLOR);
		}

	}

	/**
	 * Rebuilds the main panel's columns from showThirdPlace; the containers must exist, so
	 * initComponents must already have run.
	 */
	public void updateLayout() {
		if (showThirdPlace) {
			layoutFourPlaces();
		} else {
			layoutThreePlaces();
		}
	}

	/**
	 * Re-reads the font size setting, rebuilds and installs the titled border, and applies the new
	 * half-size font to all twelve labels; this undoes any value passed earlier to setFont or
	 * setFontSize.
	 */
	public void updateFonts() {

		try {
			this.fontSize = Integer.parseInt(AppSettings.getAwardCeremonyFontSize());
		} catch (Exception e) {
			this.fontSize = defaultFontSize;
		}

		font = new Font("Dialog", Font.BOLD, this.fontSize / 2);

		Border lineborder = null;
		if (AppSettings.getSetAwardCeremonyHideBorder().equals("true")) {
			lineborder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		} else {
			lineborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
		}
		titledBorder = new TitledBorder(lineborder, "  ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, this.fontSize));
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			titledBorder.setTitleColor(Color.WHITE);
		} else {
			titledBorder.setTitleColor(Color.BLACK);
		}
		mainPanel.setBorder(titledBorder);

		firstLabel.setFont(this.font);
		secondLabel.setFont(this.font);
		third1Label.setFont(this.font);
		third2Label.setFont(this.font);

		firstCategoryLabel.setFont(this.font);
		secondCategoryLabel.setFont(this.font);
		third1CategoryLabel.setFont(this.font);
		third2CategoryLabel.setFont(this.font);

		firstCompetitorLabel.setFont(this.font);
		secondCompetitorLabel.setFont(this.font);
		third1CompetitorLabel.setFont(this.font);
		third2CompetitorLabel.setFont(this.font);

	}

	/**
	 * dispose releases the window's native resources after hiding it.
	 */
	public void closeFrame() {
		setVisible(false);
		dispose();
	}

	public JLabel getFirstLabel() {
		return firstLabel;
	}

	public void setFirstLabel(JLabel jlfirst) {
		this.firstLabel = jlfirst;
	}

	public JLabel getSecondLabel() {
		return secondLabel;
	}

	public void setSecondLabel(JLabel jlsecond) {
		this.secondLabel = jlsecond;
	}

	public TitledBorder getTitledBorder() {
		return titledBorder;
	}

	public void setTitledBorder(TitledBorder tb) {
		this.titledBorder = tb;
	}

	public JLabel getThird1Label() {
		return third1Label;
	}

	public void setThird1Label(JLabel jlthird1) {
		this.third1Label = jlthird1;
	}

	public JLabel getThird2Label() {
		return third2Label;
	}

	public void setThird2Label(JLabel jlthird2) {
		this.third2Label = jlthird2;
	}

	public FadeImagePanel getThirdPlaceImage() {
		return thirdPlaceImage;
	}

	public void setThirdPlaceImage(FadeImagePanel ip52) {
		this.thirdPlaceImage = ip52;
	}

	public FadeImagePanel getThirdPlaceImage2() {
		return thirdPlaceImage2;
	}

	public void setThirdPlaceImage2(FadeImagePanel ip53) {
		this.thirdPlaceImage2 = ip53;
	}

	public FadeImagePanel getFirstPlaceImage() {
		return firstPlaceImage;
	}

	public void setFirstPlaceImage(FadeImagePanel ip54) {
		this.firstPlaceImage = ip54;
	}

	public FadeImagePanel getSecondPlaceImage() {
		return secondPlaceImage;
	}

	public void setSecondPlaceImage(FadeImagePanel ip55) {
		this.secondPlaceImage = ip55;
	}

	/**
	 * Overrides Component.setFont but only stores the value; no label changes until a label font
	 * is set explicitly, and updateFonts replaces it.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Only stores the size; the border and fonts follow it only when rebuilt by refreshSettings or
	 * other code that reads fontSize.
	 */
	public void setFontSize(int fontsize) {
		this.fontSize = fontsize;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int bREITE) {
		this.frameWidth = bREITE;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int hOHE) {
		this.frameHeight = hOHE;
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Replaces the field only; the panel already added to the frame stays in place.
	 */
	public void setMainPanel(ContentPanel mainpanel) {
		this.mainPanel = mainpanel;
	}

	public AwardCeremonyFrame2 getAccControl() {
		return accControl;
	}

	public void setAccControl(AwardCeremonyFrame2 accontrol) {
		this.accControl = accontrol;
	}

	public FadeImagePanel getFirstPlacePanel() {
		return firstPlacePanel;
	}

	/**
	 * Swaps the field only; the previous panel stays inside its column container.
	 */
	public void setFirstPlacePanel(FadeImagePanel panel1) {
		this.firstPlacePanel = panel1;

	}

	public FadeImagePanel getSecondPlacePanel() {
		return secondPlacePanel;
	}

	public void setSecondPlacePanel(FadeImagePanel panel2) {
		this.secondPlacePanel = panel2;

	}

	public FadeImagePanel getThirdPlacePanel() {
		return thirdPlacePanel;
	}

	public void setThirdPlacePanel(FadeImagePanel panel3_1) {
		this.thirdPlacePanel = panel3_1;

	}

	public FadeImagePanel getThirdPlacePanel2() {
		return thirdPlacePanel2;
	}

	public void setThirdPlacePanel2(FadeImagePanel panel3_2) {
		this.thirdPlacePanel2 = panel3_2;

	}

	public JPanel getThirdPlaceContainer() {
		return thirdPlaceContainer;
	}

	public void setThirdPlaceContainer(JPanel emptyPanel52) {
		this.thirdPlaceContainer = emptyPanel52;
	}

	public JPanel getThirdPlaceContainer2() {
		return thirdPlaceContainer2;
	}

	public void setThirdPlaceContainer2(JPanel emptyPanel53) {
		this.thirdPlaceContainer2 = emptyPanel53;
	}

	public JPanel getFirstPlaceContainer() {
		return firstPlaceContainer;
	}

	public void setFirstPlaceContainer(JPanel emptyPanel54) {
		this.firstPlaceContainer = emptyPanel54;
	}

	public JPanel getSecondPlaceContainer() {
		return secondPlaceContainer;
	}

	public void setSecondPlaceContainer(JPanel emptyPanel55) {
		this.secondPlaceContainer = emptyPanel55;
	}

	/**
	 * Clears the main panel and lays out three equal columns with 10 pixel gaps, in podium order
	 * with the winner in the middle: second, first, third.
	 */
	private void layoutThreePlaces() {
		mainPanel.removeAll();
		mainPanel.setLayout(new GridLayout(1, 3, 10, 10));
		mainPanel.add(secondPlaceContainer);
		mainPanel.add(firstPlaceContainer);
		mainPanel.add(thirdPlaceContainer);
	}

	/**
	 * Does not clear the panel; adding a component already in mainPanel first removes it and
	 * appends it, so adding all four in this order always ends as second, first, third, third two.
	 */
	private void layoutFourPlaces() {
		secondPlaceContainer.setVisible(true);
		mainPanel.setLayout(new GridLayout(1, 4, 10, 10));
		mainPanel.add(secondPlaceContainer);
		mainPanel.add(firstPlaceContainer);
		mainPanel.add(thirdPlaceContainer);
		mainPanel.add(thirdPlaceContainer2);
	}

	/**
	 * When the frame is undecorated, a click on the main panel brings decorations back: dispose
	 * makes the frame non-displayable, which setUndecorated(false) requires, and setVisible shows
	 * it again. A click on a decorated frame does nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		if (AwardCeremonyFrame.this.isUndecorated()) {
			AwardCeremonyFrame.this.setVisible(false);
			AwardCeremonyFrame.this.dispose();
			AwardCeremonyFrame.this.setUndecorated(false);
			AwardCeremonyFrame.this.setVisible(true);
		}

	}

	/**
	 * Only clicks are handled; the remaining MouseListener callbacks do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	public boolean isShowThirdPlace() {
		return showThirdPlace;
	}

	/**
	 * The layout is rebuilt immediately, so the column containers must already exist when this is
	 * called.
	 */
	public void setShowThirdPlace(boolean show3place2nd) {
		this.showThirdPlace = show3place2nd;
		updateLayout();
	}

	public JLabel getFirstCategoryLabel() {
		return firstCategoryLabel;
	}

	public void setFirstCategoryLabel(JLabel jlfirstcl) {
		this.firstCategoryLabel = jlfirstcl;
	}

	public JLabel getSecondCategoryLabel() {
		return secondCategoryLabel;
	}

	public void setSecondCategoryLabel(JLabel jlsecondcl) {
		this.secondCategoryLabel = jlsecondcl;
	}

	public JLabel getThird1CategoryLabel() {
		return third1CategoryLabel;
	}

	public void setThird1CategoryLabel(JLabel jlthird1cl) {
		this.third1CategoryLabel = jlthird1cl;
	}

	public JLabel getThird2CategoryLabel() {
		return third2CategoryLabel;
	}

	public void setThird2CategoryLabel(JLabel jlthird2cl) {
		this.third2CategoryLabel = jlthird2cl;
	}

	public JLabel getFirstCompetitorLabel() {
		return firstCompetitorLabel;
	}

	public void setFirstCompetitorLabel(JLabel jlfirstco) {
		this.firstCompetitorLabel = jlfirstco;
	}

	public JLabel getSecondCompetitorLabel() {
		return secondCompetitorLabel;
	}

	public void setSecondCompetitorLabel(JLabel jlsecondco) {
		this.secondCompetitorLabel = jlsecondco;
	}

	public JLabel getThird1CompetitorLabel() {
		return third1CompetitorLabel;
	}

	public void setThird1CompetitorLabel(JLabel jlthird1co) {
		this.third1CompetitorLabel = jlthird1co;
	}

	public JLabel getThird2CompetitorLabel() {
		return third2CompetitorLabel;
	}

	public void setThird2CompetitorLabel(JLabel jlthird2co) {
		this.third2CompetitorLabel = jlthird2co;
	}

}
