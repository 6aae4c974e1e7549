/*
 * Shows up to five match scoreboards stacked in a full-screen, borderless black window, under a
 * header with a logo, the event designation and an info panel. The constructor builds the header
 * and a fixed grid of five slots, but no mat is bound until reset runs. reset reads the
 * comma-separated tatami list from AppSettings, assigns the entries to slots in list order, then
 * clears each slot and the title. refreshText later takes the title from the EventData singleton
 * and asks each slot to refresh.
 */
package org.belrerio.set.scoreboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.swing.extensions.LabelledPanel;
import org.belrerio.set.W.settings.AppSettings;

public class FiveMatFrame extends JFrame
{
	private static final long serialVersionUID = 2977437693913821980L;

	private JPanel contentPanel;

	// head
	private JPanel headerPanel;
	private JLabel logoLabel; // west
	private JLabel titleLabel; // center
	private LabelledPanel infoPanel; // east

	// slots
	private JPanel slotsPanel;

	private MatchScoreboardPanel slot1;
	private MatchScoreboardPanel slot2;
	private MatchScoreboardPanel slot3;
	private MatchScoreboardPanel slot4;
	private MatchScoreboardPanel slot5;

	// state
	private ArrayList<Integer> matNumbers = new ArrayList<Integer>();
	/**
	 * Kept parallel to matNumbers: each tatami entry is added to both lists or to neither, so
	 * index i of both lists describes the same mat. loadMats clears and rebuilds both lists on
	 * each call.
	 */
	private ArrayList<String> matNames = new ArrayList<String>();

	public FiveMatFrame()
	{
		super();
		// This is only the initial size; maximizeOnExternalScreen is called at the end of the
		// constructor, after all content is built.
		this.setBounds(0, 0, 1920, 1080);

		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new BorderLayout());
		this.contentPanel.setBackground(Color.BLACK);
		this.setContentPane(contentPanel);

		// The constructor does not load mats: MainFrame.showRingPanelG calls reset, which assigns
		// them.
		this.buildHeader();

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing only hides the frame, so the instance keeps its slots and mat lists, and
				// a later setVisible(true) shows it again.
				FiveMatFrame.this.setVisible(false);
			}
		});

		ScreenUtils.maximizeOnExternalScreen(this);
		// setUndecorated may only be called while the frame is not displayable, so it must stay
		// before setVisible(true); otherwise Swing throws IllegalComponentStateException.
		this.setUndecorated(true);
		this.setVisible(true);
	}

	/**
	 * Re-applies only the screen placement done at construction; slots, mats and text are left
	 * unchanged.
	 */
	public void refreshWindow()
	{
		ScreenUtils.maximizeOnExternalScreen(this);
	}

	private void buildHeader()
	{
		this.headerPanel = new JPanel();
		// BorderLayout.NORTH uses the preferred height, so the header stays 80 pixels tall and the
		// slot grid takes the remaining height.
		this.headerPanel.setPreferredSize(new Dimension(1920, 80));
		this.headerPanel.setLayout(new BorderLayout(30, 10));
		this.headerPanel.setBackground(Color.BLACK);

		this.logoLabel = new JLabel();
		this.logoLabel.setForeground(Color.WHITE);
		this.logoLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
		// ImageIcon with a file name loads the image from a path relative to the working
		// directory; if the file is missing, the label shows no icon.
		this.logoLabel.setIcon(new ImageIcon("images/wt/wt-logo.png"));
		this.headerPanel.add(this.logoLabel, BorderLayout.WEST);

		this.titleLabel = new JLabel();
		this.titleLabel.setForeground(Color.WHITE);
		this.titleLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
		this.titleLabel.setVerticalAlignment(SwingConstants.CENTER);
		this.titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.headerPanel.add(this.titleLabel, BorderLayout.CENTER);

		this.infoPanel = new LabelledPanel();
		this.infoPanel.setForeground(Color.WHITE);
		this.infoPanel.setBackground(Color.BLACK);
		this.infoPanel.getLabel().setForeground(Color.WHITE);
		this.infoPanel.getLabel().setBackground(Color.BLACK);
		this.infoPanel.getLabel().setFont(new Font("Dialog", Font.PLAIN, 25));
		this.infoPanel.getLabel().setVerticalAlignment(SwingConstants.CENTER);
		this.infoPanel.getLabel().setHorizontalAlignment(SwingConstants.CENTER);
		this.headerPanel.add(this.infoPanel, BorderLayout.EAST);

		// Besides the header, this builds the slot grid: five fixed rows with one slot each, so
		// all five rows are laid out even when fewer mats are configured.
		this.slotsPanel = new JPanel();
		this.slotsPanel.setBackground(Color.BLACK);
		this.slotsPanel.setLayout(new GridLayout(5, 1));

		this.slot1 = new MatchScoreboardPanel();
		this.slot2 = new MatchScoreboardPanel();
		this.slot3 = new MatchScoreboardPanel();
		this.slot4 = new MatchScoreboardPanel();
		this.slot5 = new MatchScoreboardPanel();

		this.slotsPanel.add(this.slot1);
		this.slotsPanel.add(this.slot2);
		this.slotsPanel.add(this.slot3);
		this.slotsPanel.add(this.slot4);
		this.slotsPanel.add(this.slot5);

		this.contentPanel.add(this.headerPanel, BorderLayout.NORTH);
		this.contentPanel.add(this.slotsPanel, BorderLayout.CENTER);
	}

	/**
	 * Mats are reassigned from the current setting first, so clearDisplay and the blank title
	 * apply to the new assignment; the title stays empty until the next refreshText.
	 */
	public void reset()
	{
		this.loadMats();
		slot1.clearDisplay();
		slot2.clearDisplay();
		slot3.clearDisplay();
		slot4.clearDisplay();
		slot5.clearDisplay();
		this.titleLabel.setText("");
	}

	public void refreshText()
	{
		this.titleLabel.setText(EventData.getInstance().getDesignation());

		// All five slots are refreshed, including any that still hold tatami 0 because fewer mats
		// are configured.
		this.slot1.refresh();
		this.slot2.refresh();
		this.slot3.refresh();
		this.slot4.refresh();
		this.slot5.refresh();
	}

	/**
	 * Example: a setting of "1, 2,,3" splits into "1", " 2", "" and "3". The blank entry is
	 * skipped, and " 2" is stored untrimmed as its name. Returns matNumbers itself, not a copy.
	 */
	private ArrayList<Integer> loadMats()
	{
		matNumbers.clear();
		matNames.clear();

		// determine tatamis to show
		if (!AppSettings.getSetTatamiList().equals(""))
		{ // Load Mats from Settings
			String[] tatamis1 = AppSettings.getSetTatamiList().split(",");
			for (int i = 0; i < tatamis1.length; i++)
			{
				if (!tatamis1[i].trim().equals(""))
				{
					try
					{
						// The number is parsed before either list is touched, so an entry that
						// makes TatamiParser throw adds nothing, and the two lists stay in step.
						matNumbers.add(Integer.valueOf(TatamiParser.parseTatamiNumber(tatamis1[i])));
						matNames.add(tatamis1[i]);
					}
					catch (Exception e2)
					{
						// ignore
					}
				}
			}
		}

		// Assign slots ...
		slot1.setTatami(0, "");
		slot2.setTatami(0, "");
		slot3.setTatami(0, "");
		slot4.setTatami(0, "");
		slot5.setTatami(0, "");
		// Each slot was first reset to tatami 0 with an empty name, so slots past the number of
		// valid entries keep that state, and with no valid entries all five do.
		if (matNumbers.size() > 0)
		{

			// assign slots
			for (int i = 0; i < matNumbers.size(); i++)
			{
				// Only the first five entries get a slot. With seven valid entries, the sixth and
				// seventh stay in the lists but are not shown.
				if (i > 4)
				{
					break;
				}

				if (i == 0)
				{
					slot1.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
				}
				if (i == 1)
				{
					slot2.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
				}
				if (i == 2)
				{
					slot3.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
				}
				if (i == 3)
				{
					slot4.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
				}
				if (i == 4)
				{
					slot5.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
				}

			}
		}

		return matNumbers;
	}

}
