/*
 * Shows the running point totals of two clubs in a window with three rows: an optional logo, then
 * one row for each club. The constructor looks up each club's nation, applies the window settings
 * stored in the main frame, builds the layout, reads the totals once and shows the window. run()
 * repeats that read and refreshes the title every poll period until stop() clears the flag.
 * closeMonitor() stops the loop, empties the panel and flag cache, writes bounds and state back to
 * the main frame and disposes the window. The label HTML is rebuilt from the current fontSize, the
 * window width and the cached flag codes.
 */
package org.belrerio.set.monitor.clubpoints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Club;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class ClubPointMonitor extends JFrame implements MouseListener, Runnable
{
	private static final long serialVersionUID = -4720340389316978276L;

	private JXImagePanel imagePanel = new JXImagePanel();

	private boolean running = true;

	private String lastReadTime = "";

	private int fontSize = 0;

	/**
	 * Maps a nation description to its short name. Only nations found with an id above 0 are
	 * stored, so unknown ones are looked up again on every render.
	 */
	private HashMap<String, String> flagCache = new HashMap<String, String>();

	private Club club1;

	private Club club2;

	private Country team1;

	private Country team2;

	/**
	 * Totals from ClubQueries, overwritten on each refreshData() call.
	 */
	private int points1 = 0;

	private int points2 = 0;

	private JLabel label1 = new JLabel();

	private JLabel label2 = new JLabel();

	/**
	 * Top grid row, hidden when no logo is configured.
	 */
	JXImagePanel logoPanel= new JXImagePanel();

	public ClubPointMonitor(Club club1, Club club2, int fontsize)
	{
		this.club1 = club1;
		this.club2 = club2;
		// Nations are looked up once here. Later refreshes reuse them and only re-read the points.
		this.team1 = NationDao.findNationById(club1.getNationId());
		this.team2 = NationDao.findNationById(club2.getNationId());

		this.fontSize = fontsize;

		setTitle(Translator.translate("liga.monitor.points"));

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// On a 1920×1080 screen this gives x = (1920−1000)/2 = 460 and y = (1080−740)/2 = 170.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		setIconImage(img);

		// This replaces fontSize with the main frame's stored size, so the constructor argument
		// has no effect on the layout built next.
		applyWindowSettings();

		buildLayout();
		
		// Filling the labels before setVisible means they have text when first shown. The table
		// width comes from the bounds already set. The title set above is replaced by
		// updateTitle().
		refreshData();
		updateTitle();		

		// Closing through the title bar does nothing; closeMonitor() is the way to save state and
		// dispose.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setVisible(true);

		MainFrame.getInstance().getLogger().info("Start Club Point Monitor");
	}

	/**
	 * Apply window settings.
	 */
	public void applyWindowSettings()
	{
		// window states
		if (MainFrame.getInstance().getAmState() == JFrame.MAXIMIZED_BOTH)
		{
			// Maximizing is deferred until the window first opens.
			this.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowOpened(WindowEvent e)
				{
					setFullScreen(true);
				}
			});
		}

		if (MainFrame.getInstance().isAmUndecorated())
		{
			// An AWT frame can only change its decoration while it is not displayable, which holds
			// here because setVisible has not run yet.
			setUndecorated(true);
		}

		if (MainFrame.getInstance().getAmLocation() != null)
		{
			// Stored bounds replace the centred default.
			setBounds(MainFrame.getInstance().getAmLocation());
		}

		ScreenUtils.moveToExternalScreen(this);

		fontSize = MainFrame.getInstance().getAmFontSize();
	}

	/**
	 * Save window state.
	 */
	public void saveWindowState()
	{
		// Called before dispose() in closeMonitor(), so the saved bounds and state are those of
		// the window still on screen.
		MainFrame.getInstance().setAmLocation(this.getBounds());
		MainFrame.getInstance().setAmState(this.getExtendedState());
	}

	public void refreshData()
	{
		lastReadTime = DateUtils.currentDateTimeMillis();
		MainFrame.getInstance().getLogger().info("lastreadtime: " + lastReadTime);

		// Both totals are re-read in full on every refresh, not added to.
		points1 = ClubQueries.sumClubPoints(club1);
		points2 = ClubQueries.sumClubPoints(club2);

		label1.setText(getClub1Html());
		label2.setText(getClub2Html());
	}

	public void buildLayout()
	{
		// Rows from top to bottom: logo, first club, second club.
		imagePanel.setLayout(new GridLayout(3, 1));
		imagePanel.addMouseListener(this);
		
		// add the logo if available
		logoPanel.setOpaque(true);
		// Only the exact value "black" chooses the dark scheme. Any other value gives the
		// configured background with black text.
		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			logoPanel.setBackground(Color.BLACK);
		} else
		{
			logoPanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		logoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);			
		imagePanel.add(logoPanel);
		updateLogo();

		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			label1.setBackground(Color.BLACK);
		} else
		{
			label1.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			label1.setForeground(AppConstants.BACKGROUND_COLOR);
		} else
		{
			label1.setForeground(Color.BLACK);
		}
		Border lineBorder = null;
		// The border is left off only when the setting is exactly "true".
		if (!AppSettings.getSetMonitorHideBorder().equals("true"))
		{
			if (AppSettings.getNfAndAmBackground().equals("black"))
			{
				// With fontSize 40 the border is 40/8 = 5 pixels thick.
				lineBorder = new LineBorder(Color.BLACK, this.fontSize / 8);
			} else
			{
				lineBorder = new LineBorder(AppConstants.BACKGROUND_COLOR, this.fontSize / 8);
			}
			TitledBorder tb = new TitledBorder(lineBorder, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, this.fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black"))
			{
				tb.setTitleColor(Color.WHITE);
			} else
			{
				tb.setTitleColor(Color.BLACK);
			}
			label1.setBorder(tb);
		}
		label1.setFont(new Font(Font.DIALOG, Font.BOLD, this.fontSize));

		imagePanel.add(label1);

		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			label2.setBackground(Color.BLACK);
		} else
		{
			label2.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			label2.setForeground(AppConstants.BACKGROUND_COLOR);
		} else
		{
			label2.setForeground(Color.BLACK);
		}
		Border lineBorder2 = null;
		if (!AppSettings.getSetMonitorHideBorder().equals("true"))
		{
			if (AppSettings.getNfAndAmBackground().equals("black"))
			{
				lineBorder2 = new LineBorder(Color.BLACK, this.fontSize / 8);
			} else
			{
				lineBorder2 = new LineBorder(AppConstants.BACKGROUND_COLOR, this.fontSize / 8);
			}
			TitledBorder tb2 = new TitledBorder(lineBorder2, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, this.fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black"))
			{
				tb2.setTitleColor(Color.WHITE);
			} else
			{
				tb2.setTitleColor(Color.BLACK);
			}
			label2.setBorder(tb2);
		}
		label2.setFont(new Font(Font.DIALOG, Font.BOLD, this.fontSize));
		imagePanel.add(label2);

		imagePanel.setOpaque(true);
		if (AppSettings.getNfAndAmBackground().equals("black"))
		{
			imagePanel.setBackground(Color.BLACK);
		} else
		{
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		if (!AppSettings.getSetMonitorBgImage().equals(""))
		{
			try
			{
				Image img = getToolkit().getImage(AppSettings.getSetMonitorBgImage());
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(img, 0);
				try
				{
					// Blocks until the image has loaded. An interruption is ignored and the image
					// is set anyway.
					mt.waitForAll();
				}
				catch (InterruptedException e)
				{
				}
				imagePanel.setImage(img);
			}
			catch (Exception ex)
			{
			}
		}

		add(imagePanel);
	}

	public void updateTitle()
	{
		setTitle(Translator.translate("club.monitor.points") + " Last Update: "
				+ DateUtils.currentDateTime());		
	}

	public String getClub1Html()
	{
		StringBuffer result = new StringBuffer();

		// The width is a double, e.g. 1000/1.05 ≈ 952.38 for a 1000-pixel window.
		result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + (this.getWidth() / 1.05) + "\">");
		result.append("<tr>");

		// Integer division: fontSize 40 gives 40/4*3 = 30, and fontSize 10 gives 10/4*3 = 6.
		result.append("<td width=" + (this.fontSize / 4 * 3) + "px bgcolor=" + AppConstants.getPrimaryColorHex() + " align=\"center\">");
		result.append("<span style=\"color:#ffffff;font-size:" + (this.fontSize * 1.5) + "px;\" nowrap >");
		result.append("&nbsp;");
		result.append(this.points1);
		result.append("&nbsp;");
		result.append("</span>");
		result.append("</td>");

		result.append("<td align=\"left\">");
		// The club name is cut at its first "(" and a name without one is used whole.
		result.append(NameCleaner.cleanUpperCase(this.club1.getName().indexOf("(") < 0 ? this.club1.getName() : this.club1.getName().substring(0, this.club1.getName().indexOf("("))));
		// The nation line, with its flag if one is found, is shown unless the hide setting is
		// exactly "true".
		if(!AppSettings.getClubPointListHideNation().equals("true")) 
		{
			result.append("<br>");
			result.append(this.getFlagHtml(team1.getDescription()) + team1.getDescription());
		}
		result.append("</td>");

		result.append("</tr>");
		result.append("</table><html>");

		return result.toString();
	}

	public String getClub2Html()
	{
		StringBuffer result = new StringBuffer();

		result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + (this.getWidth() / 1.05) + "\">");
		result.append("<tr>");

		result.append("<td width=" + (this.fontSize / 4 * 3) + "px bgcolor=" + ColorUtils.getSecondaryColorHex() + " align=\"center\">");
		// The score text turns black only when alternate colour mode is "true" and the background
		// is "black"; otherwise it is white.
		if (AppSettings.getAlternateColorMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black"))
		{
			result.append("<span style=\"color:#000000;font-size:" + (this.fontSize * 1.5) + "px;\" nowrap>");
		}
		else
		{
			result.append("<span style=\"color:#ffffff;font-size:" + (this.fontSize * 1.5) + "px;\" nowrap>");
		}
		result.append("&nbsp;");
		result.append(this.points2);
		result.append("&nbsp;");
		result.append("</span>");
		result.append("</td>");

		result.append("<td align=\"left\">");
		result.append(NameCleaner.cleanUpperCase(this.club2.getName().indexOf("(") < 0 ? this.club2.getName() : this.club2.getName().substring(0, this.club2.getName().indexOf("("))));
		if(!AppSettings.getClubPointListHideNation().equals("true")) 
		{
			result.append("<br>");
			result.append(this.getFlagHtml(team2.getDescription()) + team2.getDescription());
		}
		result.append("</td>");

		result.append("</tr>");
		result.append("</table><html>");

		return result.toString();
	}

	private void loadFlag(String country)
	{
		try
		{
			// A failed lookup or a nation without a positive id leaves no entry, and getFlagHtml()
			// then returns an empty string.
			if (flagCache.containsKey(country) == false)
			{
				Country nat = NationDao.findNationByName(country);
				if (nat.getId() > 0)
				{
					flagCache.put(country, nat.getShortName());
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	private String getFlagHtml(String country)
	{
		loadFlag(country);
		String retstr = "";

		if (flagCache.containsKey(country))
		{
			// The path is relative to the working directory. A missing file also gives an empty
			// string.
			File flagimg = new File("images/flags/" + flagCache.get(country) + ".gif");
			if (flagimg.exists())
			{
				// With fontSize 40 the flag is drawn 80×40.
				retstr += "<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" " + "width="
						+ (this.fontSize * 2) + " " + "height=" + this.fontSize + ">&nbsp;";
			}
		}

		return retstr;
	}

	public void clearContent()
	{
		imagePanel.removeAll();

		flagCache.clear();
	}

	@Override
	public void run()
	{
		// Setting this back to true lets the same instance be run again after stop().
		running = true;

		MainFrame.getInstance().getLogger().info("Start Club Point Monitor Thread");

		while (running)
		{
			refreshData();
			updateTitle();
			
			try
			{
				Thread.sleep(LabSyncConfig.pollIntervalMillis);
			}
			catch (InterruptedException e)
			{
			}
		}

		MainFrame.getInstance().getLogger().info("Stop Club Point Monitor");
	}

	public void stop()
	{
		running = false;
	}

	public void setFullScreen(boolean show)
	{
		if (show)
		{
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		else
		{
			setExtendedState(JFrame.NORMAL);
		}
	}

	public void setFrameBorderHidden(boolean show)
	{
		// Does nothing while the window is hidden. dispose() comes before setUndecorated because
		// decoration can only change while the frame is not displayable.
		if (this.isVisible())
		{
			if (show)
			{
				setVisible(false);
				dispose();
				setUndecorated(true);
				setVisible(true);
			}
			else
			{
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}
		}
	}

	public void closeMonitor()
	{
		// Stopping first keeps the loop from refreshing labels while the panel is being emptied.
		stop();
		clearContent();
		saveWindowState();
		setVisible(false);
		dispose();
	}

	@Override
	public void mouseClicked(MouseEvent arg0)
	{
		// When the window is undecorated, a click on the panel brings the frame decorations back
		// through the same dispose-and-reshow sequence.
		if (this.isUndecorated())
		{
			setVisible(false);
			dispose();
			setUndecorated(false);
			setVisible(true);
		}
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}

	@Override
	public void mousePressed(MouseEvent arg0)
	{
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}
	
	/**
	 * An empty logo setting clears and hides the logo row; otherwise the image is loaded, waited
	 * for and scaled with its aspect ratio kept.
	 */
	public void updateLogo(){
		
		// update the logo image
		if (!AppSettings.getClubPointMonitorLogo().equals("")) {
			logoPanel.setVisible(true);
			Image img = getToolkit().getImage(AppSettings.getClubPointMonitorLogo());
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			logoPanel.setImage(img);
			logoPanel.setStyle(JXImagePanel.Style.SCALED_KEEP_ASPECT_RATIO);
			
		}else {
			logoPanel.setImage(null);
			logoPanel.setVisible(false);
		}
	}
	
}
