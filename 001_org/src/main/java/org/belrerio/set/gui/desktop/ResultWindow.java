/*
 * Provides a maximized window that holds a ScrollDesktopPane, where result frames such as draws
 * and score tables are shown as internal frames. Frames come in through addFrame, usually by way
 * of register, which also iconifies the oldest visible frames once more than eight are open. Most
 * public methods are alternate names that delegate to register, hideIfEmpty or refresh. The window
 * is hidden, never disposed, when it closes. Closing it through the title bar closes every frame
 * except DrawFrame and EliminationDrawFrame, and the window stays visible while any frame remains.
 */
package org.belrerio.set.gui.desktop;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.EliminationDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopPane;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ResultWindow extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	private ScrollDesktopPane desktop;


	public ResultWindow()
	{
		setSize(1024,768);
		setLocation(0, 0);
		// The icon path comes from a translation key. The MediaTracker blocks until the image has
		// fully loaded, so setIconImage gets a complete image; an interrupt is ignored and the
		// icon is set anyway.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try
		{
		  mt.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		setIconImage(img);
		setTitle(Translator.translate("main.menu.writedraw")+ ", "
				+ Translator.translate("draw.pointtalbe") + "...Desktop");
		
		// Desktopbereich hinzufügen
		desktop = new ScrollDesktopPane();
		getContentPane().add(desktop);
		
		// Menü initialisieren
		JMenuBar menuBar = createMenuBar();
		
		setJMenuBar(menuBar);
		// The bar is registered with the desktop only after it has been set on this frame.
		desktop.registerMenuBar(menuBar);
		
		desktop.setBackgroundImage(new ImageIcon("images/setlogo.png"));
		
		// Schliessen ueber closeWindows() steuern
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Since the default close does nothing, closeWindows alone decides whether the window
		// hides, and it stays up while draws are still open.
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent event)
					{
						closeWindows();
					}
			}
		);
		
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);
	}
	
	
	/* --- öffentliche Methoden ----------------------------------------------------------------*/
	
	public JMenuBar createMenuBar()
	{
		return new JMenuBar();
	}
	
	public ScrollDesktopPane getDesktop()
	{
		return desktop;
	}
	
	/**
	 * Makes the frame iconifiable, closable, resizable and maximizable, then adds it to the
	 * desktop. It is maximized when the tile-mode setting is exactly "fullscreen", and a veto of
	 * that is ignored.
	 */
	public void addFrame(JInternalFrame testframe)
	{
		testframe.setIconifiable(true);
		testframe.setClosable(true); 
		testframe.setResizable(true); 
		testframe.setMaximizable(true);
		desktop.addInternalFrame(testframe);
		try {
			if(AppSettings.getDrawDesktopTileMode().equals("fullscreen"))
			{
				testframe.setMaximum(true);
			}
		} catch (PropertyVetoException e) {}
		// Runs after the add, so the new frame is included in the count of visible frames.
		iconifyExcessFrames();
		try {
			// Queued on the event thread, this shows the window, restores it if it is iconified,
			// brings it to the front and then maximizes it.
			SwingUtilities.invokeLater(
				new Runnable()
					{
						public void run()
							{
								setVisible(true);
								if(getExtendedState() == JFrame.ICONIFIED)
								{
									setExtendedState(JFrame.NORMAL);
								}
								toFront();
								requestFocus();
								setExtendedState(JFrame.MAXIMIZED_BOTH);
							}
				  }
			);
		}       
		catch (Exception e) {}
	}
	
	public int getFrameCount()
	{
		return(desktop.getController().getFrameManager().getFrameCount());
	}
	
	/**
	 * Selects the row with that name in every ScoreTablePanel and brings the window up. An
	 * exception from one panel is swallowed, so the remaining panels are still searched.
	 */
	public void updateDrawName(String name)
	{
		if (desktop.getController().getFrameManager().getFrameCount() > 0)
		{
			JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
			for (int i = 0; i < iframes.length; i++)
			{
				if (iframes[i] instanceof ScoreTablePanel)
				{
					try
					{
						((ScoreTablePanel)iframes[i]).selectRowByName(name);
						setState(Frame.NORMAL);
						toFront();
					}
					catch (Exception e) {}
				}
			}
		}
	}
	
	
	/**
	 * Closes each frame that is neither a DrawFrame nor an EliminationDrawFrame. With two score
	 * tables and one DrawFrame open, both tables close, the count drops to 1 and the message is
	 * shown instead of hiding the window.
	 */
	public void closeWindows()
	{
		if (desktop.getController().getFrameManager().getFrameCount() > 0)
		{
			JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
			for (int i = 0; i < iframes.length; i++)
			{
				if (!(iframes[i] instanceof DrawFrame) && !(iframes[i] instanceof EliminationDrawFrame))
				{
					try
					{
						iframes[i].setClosed(true);
					}
					catch (Exception e) {}
				}
			}
			
			// The frame count is read again, so frames that refused to close also keep the window
			// open.
			if (desktop.getController().getFrameManager().getFrameCount() > 0)
			{
				new MessageDialog(Translator.translate("error.open.draws"));
			}
			else
			{
				setVisible(false);
			}
		}
		else
		{
			setVisible(false);
		}
	}
	
	/**
	 * Does the same as closeWindows, except that when frames remain it stays visible without
	 * showing a message.
	 */
	public void closeAllAndHide()
	{
		if (desktop.getController().getFrameManager().getFrameCount() > 0)
		{
			JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
			for (int i = 0; i < iframes.length; i++)
			{
				if (!(iframes[i] instanceof DrawFrame) && !(iframes[i] instanceof EliminationDrawFrame))
				{
					try
					{
						iframes[i].setClosed(true);
					}
					catch (Exception e) {}
				}
			}
			if (desktop.getController().getFrameManager().getFrameCount() <= 0)
			{
				setVisible(false);
			}
		}
		else
		{
			setVisible(false);
		}
	}
	
	
	public void hideIfEmpty()
	{
		// Hides only at exactly zero frames.
		if(desktop.getController().getFrameManager().getFrameCount() == 0)
		{
			setVisible(false);
		}
	}
	
	
	/* --- private Methoden -------------------------------------------------------------------*/
	
	
	private void iconifyExcessFrames()
	{
		// bei mehr als 8 sichtbaren Fenstern die ueberzaehligen Fenster (ausser dem ausgewaehlten) minimieren
		int maxcount = 8;
		// The outer test uses the total count, iconified frames included; only frames that are not
		// iconified are then weighed against the limit.
		if (desktop.getController().getFrameManager().getFrameCount() > maxcount)
		{
			JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
			int noniconified = 0;
			for (int i = 0; i < iframes.length; i++)
			{
				if (!iframes[i].isIcon())
				{
					noniconified++;
				}
			}
			if (noniconified > maxcount)
			{
				// For example, with 10 visible frames, 2 are iconified, taken from the start of
				// the array and skipping the selected frame.
				int framestoiconify = noniconified - maxcount;
				int iconifycounter = 0;
				int i = 0;
				while (iconifycounter < framestoiconify)
				{
					if (iframes[i] != desktop.getController().getFrameManager().getSelectedFrame())
					{
						if (iframes[i].isIcon() == false)
						{
							try
							{
								iframes[i].setIcon(true);
							}
							catch (PropertyVetoException e)
							{
								e.printStackTrace();
							}
							// The counter rises even when setIcon is vetoed, so the loop still
							// ends.
							iconifycounter++;
						}
					}
					i++;
				}
			}
		}
	}
	

	/**
	 * Tries to select every frame whose title is equal to the argument; a veto only skips that
	 * frame.
	 */
	public void selectFramesByTitle(String title)
	{
		JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
		for (int i = 0; i < iframes.length; i++)
		{
			if (iframes[i].getTitle().equals(title))
			{
				try
				{
					iframes[i].setSelected(true);
				}
				catch (PropertyVetoException e) {}
			}
		}
	}


	/**
	 * Returns the first frame with that exact title whose selection succeeds, or null when no
	 * frame matches or every match vetoed.
	 */
	public JInternalFrame selectFrameByTitle(String title)
	{
		JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
		for (int i = 0; i < iframes.length; i++)
		{
			if (iframes[i].getTitle().equals(title))
			{
				try
				{
					iframes[i].setSelected(true);
					return(iframes[i]);
				}
				catch (PropertyVetoException e) {}
			}
		}
		return(null);
	}


	/* --- call forms of the draw and point-list frames ---------------------------------------*/

	/** A draw frame opens: it is put on this desktop. */
	public void register(JInternalFrame frame)
	{
		// A frame already inside a desktop pane is not added again, so repeated register calls for
		// one frame are harmless.
		if (frame.getDesktopPane() == null)
		{
			addFrame(frame);
		}
	}

	/**
	 * Alias of register, like the four methods after it.
	 */
	public void registerWindow(JInternalFrame frame)
	{
		register(frame);
	}

	public void registerDrawFrame(JInternalFrame frame)
	{
		register(frame);
	}

	public void registerFrame(JInternalFrame frame)
	{
		register(frame);
	}

	public void addWindow(JInternalFrame frame)
	{
		register(frame);
	}

	public void addListener(JInternalFrame frame)
	{
		register(frame);
	}

	/** A draw frame was closed: the window hides when no frame is left. */
	public void unregister()
	{
		// Alias of hideIfEmpty, like the four methods after it.
		hideIfEmpty();
	}

	public void unregisterWindow()
	{
		hideIfEmpty();
	}

	public void drawFrameClosed()
	{
		hideIfEmpty();
	}

	public void removeListener()
	{
		hideIfEmpty();
	}

	public void close()
	{
		hideIfEmpty();
	}

	/** Results changed: the window comes to the front with its frames repainted. */
	public void refresh()
	{
		// The window is shown and raised only when it holds frames; the desktop is repainted in
		// either case.
		if (getFrameCount() > 0)
		{
			setVisible(true);
			if (getExtendedState() == JFrame.ICONIFIED)
			{
				// Unlike addFrame, an iconified window goes straight to maximized here.
				setExtendedState(JFrame.MAXIMIZED_BOTH);
			}
			toFront();
		}
		desktop.repaint();
	}

	public void refreshFrames()
	{
		refresh();
	}

	public void refreshWindow()
	{
		refresh();
	}

	/** Shows the window with the open draw of that title in front. */
	public void showDisplay(String title)
	{
		JInternalFrame frame = selectFrameByTitle(title);
		if (frame != null)
		{
			// When no frame has that title, nothing is raised, but refresh still runs.
			frame.toFront();
		}
		refresh();
	}

	/** A draw that is already open: it is brought to the front, or the text is shown. */
	public void showMessage(String text)
	{
		JInternalFrame[] iframes = desktop.getController().getFrameManager().getAllFrames();
		for (int i = 0; i < iframes.length; i++)
		{
			// Matches by title suffix: text "Pool A" finds "Draw - Pool A". The first match is
			// then shown again by its full title.
			if (iframes[i].getTitle().endsWith(text))
			{
				showDisplay(iframes[i].getTitle());
				return;
			}
		}
		new MessageDialog(text);
	}

	public void searchAthlete(String name)
	{
		// Alias of updateDrawName.
		updateDrawName(name);
	}
}
