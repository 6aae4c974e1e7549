/*
 * Shows match scoreboards for up to six mats, one row per configured mat, in a full-screen,
 * borderless black window under a header with a logo, the event designation and an info panel.
 * loadMats reads the comma-separated tatami list from AppSettings into parallel number and name
 * lists. layoutSlots then empties the slot panel and re-adds one assigned ScoreboardPanel2 for
 * each entry, in order. The constructor runs both, and reset runs them again before clearing each
 * slot and the title. refreshText fills the title from the EventData singleton and updates each
 * slot.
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

public class SixMatFrame extends JFrame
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

	private ScoreboardPanel2 slot1;
	private ScoreboardPanel2 slot2;
	private ScoreboardPanel2 slot3;
	private ScoreboardPanel2 slot4;
	private ScoreboardPanel2 slot5;
	private ScoreboardPanel2 slot6;

	// state
	private ArrayList<Integer> matNumbers = new ArrayList<Integer>();
	/**
	 * Kept parallel to matNumbers: each entry is added to both lists or to neither, so index i of
	 * both lists describes the same mat.
	 */
	private ArrayList<String> matNames = new ArrayList<String>();

	public SixMatFrame()
	{
		super();
		this.setBounds(0, 0, 1920, 1080);

		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new BorderLayout());
		this.contentPanel.setBackground(Color.BLACK);
		this.setContentPane(contentPanel);

		// buildHeader creates the six slots and the slot panel that layoutSlots fills, so it has
		// to run before the next two calls.
		this.buildHeader();

		this.loadMats();
		this.layoutSlots();

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing only hides the frame, so the instance keeps its slots and lists, and
				// setVisible(true) can show it again.
				SixMatFrame.this.setVisible(false);
			}
		});

		ScreenUtils.maximizeOnExternalScreen(this);
		// setUndecorated is only allowed before the frame becomes displayable, so it must stay
		// ahead of setVisible(true).
		this.setUndecorated(true);
		this.setVisible(true);
	}

	public void refreshWindow()
	{
		ScreenUtils.maximizeOnExternalScreen(this);
	}

	private void buildHeader()
	{
		this.headerPanel = new JPanel();
		this.headerPanel.setPreferredSize(new Dimension(1920, 80));
		this.headerPanel.setLayout(new BorderLayout(30, 10));
		this.headerPanel.setBackground(Color.BLACK);

		this.logoLabel = new JLabel();
		this.logoLabel.setForeground(Color.WHITE);
		this.logoLabel.setFont(new Font("Dialog", Font.PLAIN, 25));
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

		this.slotsPanel = new JPanel();
		this.slotsPanel.setBackground(Color.BLACK);
		// A GridLayout with zero rows and one column adds one row per component. With three mats,
		// the panel has three rows, each taking a third of the height below the header.
		this.slotsPanel.setLayout(new GridLayout(0, 1));

		this.slot1 = new ScoreboardPanel2();
		this.slot2 = new ScoreboardPanel2();
		this.slot3 = new ScoreboardPanel2();
		this.slot4 = new ScoreboardPanel2();
		this.slot5 = new ScoreboardPanel2();
		this.slot6 = new ScoreboardPanel2();

		this.contentPanel.add(this.headerPanel, BorderLayout.NORTH);
		this.contentPanel.add(this.slotsPanel, BorderLayout.CENTER);
	}

	public void reset()
	{
		// The slots are rebuilt from the current setting before clear runs, so clearing applies to
		// the newly assigned mats; the title stays blank until refreshText.
		this.loadMats();
		this.layoutSlots();
		slot1.clear();
		slot2.clear();
		slot3.clear();
		slot4.clear();
		slot5.clear();
		slot6.clear();
		this.titleLabel.setText("");
	}

	public void refreshText()
	{
		this.titleLabel.setText(EventData.getInstance().getDesignation());

		// All six slots are updated, even ones that are not in the panel because fewer mats are
		// configured.
		this.slot1.update();
		this.slot2.update();
		this.slot3.update();
		this.slot4.update();
		this.slot5.update();
		this.slot6.update();
	}

	// ----------------------------------------------------------------------

	private void loadMats()
	{
		// Example: "1, 2,,3" yields three entries, and the blank one is skipped; " 2" keeps its
		// leading space as its name. The number is parsed before anything is added, so an entry
		// that makes TatamiParser throw leaves both lists unchanged.
		matNumbers.clear();
		matNames.clear();
		if (!AppSettings.getSetTatamiList().equals(""))
		{ // Load Mats from Settings
			String[] tatamis = AppSettings.getSetTatamiList().split(",");
			for (int i = 0; i < tatamis.length; i++)
			{
				if (!tatamis[i].trim().equals(""))
				{
					try
					{
						matNumbers.add(TatamiParser.parseTatamiNumber(tatamis[i]));
						matNames.add(tatamis[i]);
					}
					catch (Exception e2)
					{
						// ignore
					}
				}
			}
		}
	}

	/**
	 * Every slot is reset to tatami 0 with an empty name before the new entries are assigned, so a
	 * slot dropped from a shorter list does not keep its old mat.
	 */
	private void layoutSlots()
	{
		// Clear Slots
		slot1.setTatami(0, "");
		slot2.setTatami(0, "");
		slot3.setTatami(0, "");
		slot4.setTatami(0, "");
		slot5.setTatami(0, "");
		slot6.setTatami(0, "");

		// This is needed because layoutSlots runs again on reset. Without it, rows from an
		// earlier, longer list would stay in the panel after the list shrinks.
		slotsPanel.removeAll();

		// Assign slots ...
		if (matNumbers.size() > 0)
		{

			// assign slots
			for (int i = 0; i < matNumbers.size(); i++)
			{
				if (i > 9)
				{
					break;
				}

				// Only indices 0 to 5 have a slot, so entries after the sixth are not shown; each
				// assigned slot is added in list order and becomes the next grid row.
				if (i == 0)
				{
					slot1.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot1);
				}
				if (i == 1)
				{
					slot2.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot2);
				}
				if (i == 2)
				{
					slot3.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot3);
				}
				if (i == 3)
				{
					slot4.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot4);
				}
				if (i == 4)
				{
					slot5.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot5);
				}
				if (i == 5)
				{
					slot6.setTatami(matNumbers.get(i).intValue(), matNames.get(i));
					slotsPanel.add(slot6);
				}

			}
		}
	}

}
