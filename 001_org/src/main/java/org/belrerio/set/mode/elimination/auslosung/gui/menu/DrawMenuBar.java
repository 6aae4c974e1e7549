/*
 * Builds the menu bar of a draw window for one category, with menus for files, editing, the
 * default record action and scoring apps, plus buttons for refresh, one redraw per pool,
 * repechage, double elimination and the podium. Many items only forward their events to the
 * ActionListener and ItemListener passed in by the owning window, which tells them apart by action
 * command, while others handle their clicks right here. The pool, repechage and double-elimination
 * buttons run a draw dialog on the event thread from a SwingWorker and then click closeItem, so
 * the shared listener closes the window. Radio items in the default-action group exclude each
 * other, and selectDefaultMode and selectMatchType choose one of them by clicking it. The
 * constructor must have set the radio items and closeItem before those two methods are called.
 */
package org.belrerio.set.mode.elimination.auslosung.gui.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.ResultHtmlBuilder;
import org.belrerio.set.server.scorechecker.RefereePanel;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scoring.RefereeAuthAllPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.videoreview.ProtestListDialog;

public class DrawMenuBar extends JMenuBar
	{
	private static final long serialVersionUID = 2458534365721797665L;
	
	private JMenuItem writeModeItem;
	private JMenuItem deleteModeItem;
	private JMenuItem showPairItem;
	private JMenuItem pointPanelItem;
	private JMenuItem showPairPatternItem;
	private JMenuItem wkfKataItem;
	private JMenuItem wtPoomsaeItem;
	private JMenuItem patternDualItem;
	private JMenuItem zoomItem;
	private JMenuItem closeItem;
	/**
	 * Created only when drawmode is 0, 2 or 6 and null otherwise, so updateRepechargeButton may
	 * only be called for those modes.
	 */
	private JButton repechargeButton;
	/**
	 * Created only when drawmode is 4, 7 or 8 and null otherwise, so updateDoubleEliminationButton
	 * may only be called for those modes.
	 */
	private JButton doubleEliminationButton;
	private CategoryInfo category;
	/**
	 * Created on the first click of its scoring menu item and then reused, so later clicks only
	 * show the same frame again. The same holds for the two frames below.
	 */
	private JFrame wkfKataFrame;
	private JFrame recognizedPoomsaeFrame;
	private JCheckBoxMenuItem audioSignalItem;
	private JFrame scoringDeviceFrame;

	
	/**
	 * Only the length of Vorname is read here. drawmode decides whether the repechage controls (0,
	 * 2, 6) or the double-elimination controls (4, 7, 8) are added. cat is stored in the category
	 * field and is also captured directly by the protest and podium listeners.
	 */
	public DrawMenuBar(ActionListener listener, ItemListener itemlistener, String [] Vorname, int drawmode, CategoryInfo cat)
		{
		this.category = cat;
		
		JMenuItem mi;
		JMenu menu=new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
		
	      // Save items appear only with three or more entries. For example, a length of 2 adds
	      // neither save nor auto-save.
	      if (Vorname.length > 2)
	      	{
	      	mi=new JMenuItem(Translator.translate("general.save"));
	        mi.setIcon(new ImageIcon("images/save.gif"));
	        mi.addActionListener(listener);
	        mi.setAccelerator(
	      	        KeyStroke.getKeyStroke(
	      	                KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	        menu.add(mi);
	        mi=new JCheckBoxMenuItem(Translator.translate("general.save.auto"));
	        mi.setIcon(new ImageIcon("images/save.gif"));
	        mi.addItemListener(itemlistener);
	        ((JCheckBoxMenuItem)mi).setSelected(true);
	        mi.setEnabled(false);
	        menu.add(mi);
	      	}
      
      // These export items set no action command, so the listener gets the translated label text
      // as the command.
      mi=new JMenuItem(Translator.translate("draw.save.as.gif"));
      mi.setIcon(new ImageIcon("images/image.gif"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      mi=new JMenuItem(Translator.translate("draw.save.as.bmp"));
      mi.setIcon(new ImageIcon("images/image.gif"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      mi=new JMenuItem(Translator.translate("draw.save.as.png"));
      mi.setIcon(new ImageIcon("images/image.gif"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      mi=new JMenuItem(Translator.translate("draw.save.as.jpg"));
      mi.setIcon(new ImageIcon("images/image.gif"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      menu.addSeparator();
      
      mi=new JMenuItem(Translator.translate("print.print"));
      mi.setIcon(new ImageIcon("images/printer2.gif"));
      mi.addActionListener(listener);
      mi.setAccelerator(
     	        KeyStroke.getKeyStroke(
     	                KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
      menu.add(mi);
      
      mi=new JMenuItem(Translator.translate("print.as.pdf"));
      mi.setIcon(new ImageIcon("images/pdf2.gif"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      menu.addSeparator();      

      mi=new JMenuItem(Translator.translate("matchlist.text"));
      // The command equals the translated label, so the listener must compare against the same
      // translated key and not against a fixed string.
      mi.setActionCommand(Translator.translate("matchlist.text"));
      mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      mi=new JMenuItem(Translator.translate("matchlist.protocol"));
      mi.setActionCommand(Translator.translate("matchlist.protocol"));
      mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
      mi.addActionListener(listener);
      menu.add(mi);
      
      menu.addSeparator();
      
      // Kept in a field because the draw workers click it in done() to close this window through
      // the shared listener.
      closeItem=new JMenuItem(Translator.translate("system.close2"));
      closeItem.addActionListener(listener);
      closeItem.setAccelerator(
      	        KeyStroke.getKeyStroke(
     	        KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
      menu.add(closeItem);

     add(menu);

     menu=new JMenu(Translator.translate("main.menu.edit"));
     menu.setIcon(new ImageIcon("images/Write1b.gif"));
     mi=new JMenuItem(Translator.translate("system.actualize"));
     mi.setIcon(new ImageIcon("images/Re1.gif"));
     mi.setActionCommand(Translator.translate("system.actualize"));
     mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 
     		Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
     mi.addActionListener(listener);
     menu.add(mi);
      
     // Same mode set as the R button added further down, so the menu entry and the button always
     // appear together.
     if (drawmode == 0 || drawmode == 2 || drawmode == 6)
      	{
        menu.addSeparator();      
        mi=new JMenuItem(Translator.translate("draw.repecharge.compute"));
        mi.setActionCommand(Translator.translate("draw.repecharge.compute"));
        mi.setIcon(new ImageIcon("images/repechage.png"));
        mi.addActionListener(listener);
        menu.add(mi);
      	}
      
     // Same mode set as the DE button further down.
     if (drawmode == 4 || drawmode == 7 || 
    		 drawmode == 8)
      	{
        menu.addSeparator();      
        mi=new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate"));
        mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate"));
        mi.setIcon(new ImageIcon("images/double_elimination.png"));
        mi.addActionListener(listener);
        menu.add(mi);
      	}
     
      menu.addSeparator();      
      mi=new JMenuItem(Translator.translate("protests.recorded"));
      mi.setIcon(new ImageIcon("images/protest16.png"));
  	  // This local listener opens the protest list for the category, and the shared listener below
  	  // is also told about the same click.
  	  mi.addActionListener(new ActionListener()
     		{
     		public void actionPerformed(ActionEvent arg0)
     			{
     			ProtestListDialog.showProtestList(cat);
     			}
     		});
  	  mi.addActionListener(listener);
  	  
      menu.add(mi);
      add(menu);
      
      JMenu mdefaultactions=new JMenu(Translator.translate("draw.record.default.action"));
      mdefaultactions.setIcon(new ImageIcon("images/application_side_expand.png"));
      
      
      // The group lets only one radio item be selected at a time. Choosing an item deselects the
      // previous one, so itemlistener gets a DESELECTED event for the old item and a SELECTED
      // event for the new one.
      ButtonGroup bg=new ButtonGroup();
      
      writeModeItem=new JRadioButtonMenuItem(Translator.translate("draw.write"));
      writeModeItem.setActionCommand(Translator.translate("draw.write"));
      writeModeItem.setIcon(new ImageIcon("images/People_011.gif"));
      writeModeItem.addItemListener(itemlistener);
      mdefaultactions.add(writeModeItem);
      bg.add(writeModeItem);

      // Built already selected and before its listener is attached, so the group starts on the
      // point panel without firing any item event.
      pointPanelItem=new JRadioButtonMenuItem(Translator.translate("draw.pointpanel"), true);
      pointPanelItem.setActionCommand(Translator.translate("draw.pointpanel"));
      pointPanelItem.setIcon(new ImageIcon("images/clock.png"));
      pointPanelItem.addItemListener(itemlistener);
      mdefaultactions.add(pointPanelItem);
      bg.add(pointPanelItem);
      
      showPairItem=new JRadioButtonMenuItem(Translator.translate("draw.showpair"));
      showPairItem.setActionCommand(Translator.translate("draw.showpair"));
      showPairItem.setIcon(new ImageIcon("images/nextfight.gif"));
      showPairItem.addItemListener(itemlistener);
      mdefaultactions.add(showPairItem);
      bg.add(showPairItem);
      
      // The literal suffix keeps this command different from showPairItem's, even though both
      // start with the same translated text.
      showPairPatternItem=new JRadioButtonMenuItem(Translator.translate("draw.showpair")+" - Pattern");
      showPairPatternItem.setActionCommand(Translator.translate("draw.showpair")+" - Pattern");
      showPairPatternItem.setIcon(new ImageIcon("images/nextfight.gif"));
      showPairPatternItem.addItemListener(itemlistener);
      mdefaultactions.add(showPairPatternItem);
      bg.add(showPairPatternItem);
      
      wkfKataItem=new JRadioButtonMenuItem(Translator.translate("WKF Kata Scoring"));
      // The label and the action command come from different strings, so a listener that matches
      // by command has to use this second string. The WT item below follows the same pattern.
      wkfKataItem.setActionCommand(Translator.translate("WKF Kata APP Points Checker"));
      wkfKataItem.setIcon(new ImageIcon("images/phone.png"));
      wkfKataItem.addItemListener(itemlistener);
      mdefaultactions.add(wkfKataItem);
      bg.add(wkfKataItem);
      
      wtPoomsaeItem=new JRadioButtonMenuItem(Translator.translate("WT Poomsae Scoring"));
      wtPoomsaeItem.setActionCommand(Translator.translate("WT Poomsae APP Points Checker"));
      wtPoomsaeItem.setIcon(new ImageIcon("images/phone.png"));
      wtPoomsaeItem.addItemListener(itemlistener);
      mdefaultactions.add(wtPoomsaeItem);
      bg.add(wtPoomsaeItem);
      
      patternDualItem=new JRadioButtonMenuItem(Translator.translate("Pattern Dualpoint scoring"));
      patternDualItem.setActionCommand(Translator.translate("Pattern Dualpoint scoring"));
      patternDualItem.setIcon(new ImageIcon("images/phone.png"));
      patternDualItem.addItemListener(itemlistener);
      mdefaultactions.add(patternDualItem);
      bg.add(patternDualItem);
      
      zoomItem=new JRadioButtonMenuItem(Translator.translate("draw.zoom"));
      zoomItem.setActionCommand(Translator.translate("draw.zoom"));
      zoomItem.setIcon(new ImageIcon("images/zoom.gif"));
      zoomItem.addItemListener(itemlistener);
      mdefaultactions.add(zoomItem);
      bg.add(zoomItem);
      
      deleteModeItem=new JRadioButtonMenuItem(Translator.translate("draw.write.delete"));
      deleteModeItem.setActionCommand(Translator.translate("draw.write.delete"));
      deleteModeItem.setIcon(new ImageIcon("images/mop0b.gif"));
      deleteModeItem.addItemListener(itemlistener);
      mdefaultactions.add(deleteModeItem);
      bg.add(deleteModeItem);        
      
      add(mdefaultactions);      
      
      // Shares the action command of the Edit menu's refresh item, so the listener treats both the
      // same way.
      JButton brefresh=new JButton();
      brefresh.setActionCommand(Translator.translate("system.actualize"));
      brefresh.setIcon(new ImageIcon("images/Re1.gif"));
      brefresh.addActionListener(listener);
      add(brefresh);
      
    
      // pool
      ArrayList <String> pools=ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
      for (int i=0; i< pools.size(); i++)
      	{
    	// A final local copy is captured by the listener, so each button draws its own pool and
    	// not the last one in the loop.
    	final String pool=pools.get(i);  
      	JButton bpool=new JButton("P"+pool);
      	bpool.setActionCommand("P"+pool);
      	bpool.setIcon(new ImageIcon("images/draw_record.png"));
      	bpool.setToolTipText(Translator.translate("general.pool")+" "+pool);
      	bpool.addActionListener(new ActionListener()
      		{
      		public void actionPerformed(ActionEvent arg0)
      			{
      			// pool draw SwingWorker
     			try
    				{
     				// drawPool opens a DrawOptionsDialog on the event thread while the worker
     				// waits for it. When it returns, done() runs on the event thread and clicks
     				// the close item, which closes this draw window through the shared listener.
     				SwingWorker worker=new SwingWorker()
        				  {
         				  protected String doWork()
        					  {
        					  try
        						  {
        						  // invokeAndWait blocks the worker thread until drawPool has
        						  // finished on the event thread. Any exception is ignored and the
        						  // method returns normally, so done() still runs and the window
        						  // closes.
        						  SwingUtilities.invokeAndWait(() -> drawPool(pool));
        						  }
        						  catch (Exception e)
        						  {
        						  }
        		              return "";
        					  }

        				  @Override
        				  protected void done()
        					  {
        		              closeItem.doClick();
        					  }

        				  @Override
        				  protected Object doInBackground() throws Exception
        					  {
        					  return doWork();
        					  }
        				  };
        				      
        			  worker.execute();
    				} 
    				  catch(Exception e) 
    				  {
    				  }		      			
      			}
      		});
      	add(bpool);
      	}
      
      if (drawmode == 0 || drawmode == 6 || 
      		drawmode == 2)
      	{
        repechargeButton=new JButton("R");
        repechargeButton.setActionCommand("R");
        repechargeButton.setIcon(new ImageIcon("images/repechage.png"));
        repechargeButton.setToolTipText(Translator.translate("draw.repecharge"));	      	
      	repechargeButton.addActionListener(new ActionListener()
      		{
      		public void actionPerformed(ActionEvent arg0)
      			{
      			// repecharge draw SwingWorker 
     			try
    				{
     				// Same pattern as the pool buttons, but it runs generateRepecharge, which
     				// opens one dialog for each consolation pool.
     				SwingWorker worker=new SwingWorker()
        				  {
         				  protected String doWork()
        					  {
        					  try
        						  {
        						  SwingUtilities.invokeAndWait(() -> generateRepecharge());
        						  }
        						  catch (Exception e)
        						  {
        						  }
        		              return "";
        					  }

        				  @Override
        				  protected void done()
        					  {
        		              closeItem.doClick();
        					  }

        				  @Override
        				  protected Object doInBackground() throws Exception
        					  {
        					  return doWork();
        					  }
        				  };
        				      
        			  worker.execute();
    				} 
    				  catch(Exception e) 
    				  {
    				  }		      			
      			}
      		});
      	add(repechargeButton);
      	
      	// The enabled state is worked out in the background, so the button stays enabled, as a new
      	// JButton is, until the database check finishes.
      	updateRepechargeButton();
      	}
      
      if (drawmode == 4 || drawmode == 7 || 
    		 drawmode == 8)
      	{
        doubleEliminationButton=new JButton("DE");
        doubleEliminationButton.setActionCommand("DE");
        doubleEliminationButton.setIcon(new ImageIcon("images/double_elimination.png"));
        doubleEliminationButton.setToolTipText(Translator.translate("draw.repecharge"));	      	
        doubleEliminationButton.addActionListener(new ActionListener()
      		{
      		public void actionPerformed(ActionEvent arg0)
      			{
      			// double elimination draw SwingWorker 
     			try
    				{
     				// Same pattern again, running generateDoubleElimination on the event thread
     				// and then closing the window.
     				SwingWorker worker=new SwingWorker()
        				  {
         				  protected String doWork()
        					  {
        					  try
        						  {
        						  SwingUtilities.invokeAndWait(() -> generateDoubleElimination());
        						  }
        						  catch (Exception e)
        						  {
        						  }
        		              return "";
        					  }

        				  @Override
        				  protected void done()
        					  {
        		              closeItem.doClick();
        					  }

        				  @Override
        				  protected Object doInBackground() throws Exception
        					  {
        					  return doWork();
        					  }
        				  };
        				      
        			  worker.execute();
    				} 
    				  catch(Exception e) 
    				  {
    				  }		      			
      			}
      		});
      	add(doubleEliminationButton);
      	
      	// Like the repechage button, the button stays enabled until the background check decides
      	// its state.
      	updateDoubleEliminationButton();
      	}
      
      // scoring
      menu=new JMenu("Scoring APP");
      // This menu's labels and commands are fixed English strings and are not passed through
      // Translator.
      menu.setIcon(new ImageIcon("images/phone.png"));
      
      mi=new JMenuItem("WKF KATA APP Device Assignment");
      mi.setActionCommand("WKF KATA APP Device Assignment");
      mi.setIcon(new ImageIcon("images/phone.png"));
      mi.addActionListener(new ActionListener() 
  		{
  		public void actionPerformed(ActionEvent e) 
  			{
  			if (wkfKataFrame != null)
  				{
  				wkfKataFrame.setVisible(true);
  				}
  				else
  				{
  				wkfKataFrame=new JFrame();
  				Dimension screenSize=ScreenUtils.getScreenSize2();
  				// Centres a 1000 by 350 frame on the screen. For example, on a 1920 by 1080 screen
  				// it lands at x = 460, y = 365.
  				wkfKataFrame.setBounds((screenSize.width-1000)/2,(screenSize.height-350)/2,1000,350);
  	  			// ActionListener has no getToolkit, so this calls the toolkit of the enclosing
  	  			// menu bar.
  	  			Image img =getToolkit().getImage("images/phone.png");
  	  		      // Waits until the icon image has fully loaded before it is set on the frame. If
  	  		      // the wait is interrupted the exception is ignored and the frame opens anyway.
  	  		      MediaTracker mt=new MediaTracker(wkfKataFrame);
  	  	        mt.addImage(img, 0);
  	  	        try
  	  	          {
  	  	          mt.waitForAll();
  	  	          }
  	  	          catch (InterruptedException e1)
  	  	          {
  	  	          }
  	  	        wkfKataFrame.setTitle("WKF KATA APP Device Assignment");
  	  	        wkfKataFrame.setIconImage(img);
  	  	        wkfKataFrame.setLayout(new GridLayout(1,1));
  	  	        wkfKataFrame.add(new RefereeAuthAllPanel());
  	  	        wkfKataFrame.setVisible(true);
  				}
  			
  			}
  		});
      menu.add(mi);
      
      menu.addSeparator();
      
      // The setting is stored as the string "true" or "false" and saved to disk at once on every
      // toggle.
      audioSignalItem=new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
      audioSignalItem.setActionCommand("Audio Signal on 5 Referee Scores");
      audioSignalItem.addActionListener(new ActionListener()
      	 {
      	 public void actionPerformed(ActionEvent arg0)
      		{
      		try
      			{
      			if (audioSignalItem.isSelected())
      				{
      				AppSettings.setSetWkfKataAppPeepOn5Referees("true");
      				}
      				else
      				{
      				AppSettings.setSetWkfKataAppPeepOn5Referees("false");
      				}
      			AppSettings.saveSettings();
      			}
      			catch (Exception e)
      			{
      			}
      		}
      	 });
      // setSelected fires no ActionEvent, so restoring the stored state here does not save the
      // settings again.
      if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true"))
      	{
      	audioSignalItem.setSelected(true);
      	}
      	else
      	{
      	audioSignalItem.setSelected(false);
      	}
      menu.add(audioSignalItem);
      
      menu.addSeparator();
      
      
      
      mi=new JMenuItem("Scoring APP Device Assignment");
      mi.setActionCommand("Scoring APP Device Assignment");
      mi.setIcon(new ImageIcon("images/phone.png"));
      mi.addActionListener(new ActionListener() 
  		{
  		public void actionPerformed(ActionEvent e) 
  			{
  			if (scoringDeviceFrame != null)
  				{
  				scoringDeviceFrame.setVisible(true);
  				}
  				else
  				{
  				scoringDeviceFrame=new JFrame();
  				Dimension screenSize=ScreenUtils.getScreenSize2();
  				scoringDeviceFrame.setBounds((screenSize.width-1000)/2,(screenSize.height-350)/2,1000,350);
  	  			Image img =getToolkit().getImage("images/phone.png");
  	  		      MediaTracker mt=new MediaTracker(scoringDeviceFrame);
  	  	        mt.addImage(img, 0);
  	  	        try
  	  	          {
  	  	          mt.waitForAll();
  	  	          }
  	  	          catch (InterruptedException e1)
  	  	          {
  	  	          }
  	  	        scoringDeviceFrame.setTitle("Scoring APP Device Assignment");
  	  	        scoringDeviceFrame.setIconImage(img);
  	  	        scoringDeviceFrame.setLayout(new GridLayout(1,1));
  	  	        scoringDeviceFrame.add(new RefereePanel());
  	  	        scoringDeviceFrame.setVisible(true);
  				}
  			
  			}
  		});
      menu.add(mi);
      
      menu.addSeparator();

              
      
      mi=new JMenuItem("WT Recognized Poomsae APP Device Assignment");
      // The command and frame title use "Recognized APP Device Assignment", which differs from the
      // visible label.
      mi.setActionCommand("Recognized APP Device Assignment");
      mi.setIcon(new ImageIcon("images/phone.png"));
      mi.addActionListener(new ActionListener() 
  		{
  		public void actionPerformed(ActionEvent e) 
  			{
  			if (recognizedPoomsaeFrame != null)
  				{
  				recognizedPoomsaeFrame.setVisible(true);
  				}
  				else
  				{
  				recognizedPoomsaeFrame=new JFrame();
  				Dimension screenSize=ScreenUtils.getScreenSize2();
  				// Same centring with a 700-wide frame. For example, on a 1920-wide screen x =
  				// (1920 - 700) / 2 = 610.
  				recognizedPoomsaeFrame.setBounds((screenSize.width-700)/2,(screenSize.height-350)/2,700,350);
  	  			Image img =getToolkit().getImage("images/phone.png");
  	  		      MediaTracker mt=new MediaTracker(recognizedPoomsaeFrame);
  	  	        mt.addImage(img, 0);
  	  	        try
  	  	          {
  	  	          mt.waitForAll();
  	  	          }
  	  	        catch (InterruptedException e1)
  	  	          {
  	  	          }
  	  	      recognizedPoomsaeFrame.setTitle("Recognized APP Device Assignment");
  	  	      recognizedPoomsaeFrame.setIconImage(img);
  	  	      recognizedPoomsaeFrame.setLayout(new GridLayout(1,1));
  	  	      recognizedPoomsaeFrame.add(new DeviceAssignPanel2());
  	  	      recognizedPoomsaeFrame.setVisible(true);
  				}
  			
  			}
  		});
      menu.add(mi);
      
      menu.addSeparator();
      
      // The link label is added to the menu as a plain component, with its URL taken from the
      // MainFrame singleton.
      HyperlinkLabel jlscorings=new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
      menu.add(jlscorings);
      
      add(menu);      
      
      
      
      // Has no text or action command and is not connected to the shared listener. It only builds
      // the podium HTML for this category.
      JButton bmedallists=new JButton();
      bmedallists.setIcon(new ImageIcon("images/podest.png"));
      bmedallists.addActionListener(new ActionListener() 
  		{  				
  		public void actionPerformed(ActionEvent e) 
  			{  				
  			ResultHtmlBuilder.buildPodiumHtml(cat);			
  			}
  		});
      add(bmedallists);

      // Runs last, so every radio item exists before one of them is clicked to apply the stored
      // default.
      selectDefaultMode();
		}

	/**
	 * Clicking the show-pair item moves the group's selection off the write and delete items, so
	 * neither stays active after being disabled.
	 */
	public void disableWriteModes()
		{
		writeModeItem.setEnabled(false);
		deleteModeItem.setEnabled(false);
		showPairItem.doClick();
		}

	/**
	 * Checks in the background whether the category has consolation pools and enables the button
	 * only if it does. done() does nothing, and any exception from starting the worker is ignored.
	 */
	public void updateRepechargeButton()
		{
		// update Repecharge Button SwingWorker
		try
			{
			SwingWorker worker=new SwingWorker()
				{
				protected String doWork()
					{
					if (ConsolationPoolDao.hasPoolsForCategory(category))
						{
						repechargeButton.setEnabled(true);
						}
						else
						{
						repechargeButton.setEnabled(false);
						}
		            return "";
					}

				@Override
				protected void done()
					{
					
					}

				@Override
				protected Object doInBackground() throws Exception
					{
					return doWork();
					}
				};
				    
			worker.execute();
			} 
			catch(Exception e) 
			{
			}						
		}

	/**
	 * Opens one DrawOptionsDialog in MODE_CODE_10 for each consolation pool id of this category in
	 * the current event, passing the id as text. For example, ids 12 and 15 open two dialogs, "12"
	 * and "15". An empty list opens none. It is reached on the event thread through invokeAndWait
	 * from the R button.
	 */
	public void generateRepecharge()
		{
		ArrayList <Long> trostids=ConsolationPoolDao.findIdsByCategory(category, EventData.getInstance().getNumber());
		
		for (int i=0; i<trostids.size(); i++)
			{
			new DrawOptionsDialog(Translator.translate("draw.repecharge"), 
					""+String.valueOf(trostids.get(i)), 300, new String [] {}, 
			  		new String [] {}, 
			  		EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),
			  		DrawOptionsDialog.MODE_CODE_10);
			}
		}
	
	/**
	 * Enables the DE button only if a bracket entry exists for this category and event number.
	 * Otherwise it works like updateRepechargeButton.
	 */
	public void updateDoubleEliminationButton()
		{
		// update Double Elimination Button SwingWorker
		try
			{
			SwingWorker worker=new SwingWorker()
				{
				protected String doWork()
					{
					if (DoubleEliminationDao.hasBracketEntry(category, EventData.getInstance().getNumber()))
						{
						doubleEliminationButton.setEnabled(true);
						}
						else
						{
						doubleEliminationButton.setEnabled(false);
						}
		            return "";
					}

				@Override
				protected void done()
					{
					
					}

				@Override
				protected Object doInBackground() throws Exception
					{
					return doWork();
					}
				};
				    
			worker.execute();
			} 
			catch(Exception e) 
			{
			}						
		}

	public void generateDoubleElimination()
		{
		// The title joins two translated strings with no separator between them.
		new DrawOptionsDialog(Translator.translate("draw.mode.elemination.doulbe")+Translator.translate("draw.mode.elemination"), 
				category.getCategoryName(), 
				300, new String [] {}, 
		  		new String [] {}, 
		  		EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),
		  		DrawOptionsDialog.MODE_DOUBLE_ELIMINATION);
		}

	public void drawPool(String pool)
		{
		// Passes the total pool count and the chosen pool as one-element arrays. For example, with
		// 4 pools and pool "2" the arrays are {"4"} and {"2"}.
		new DrawOptionsDialog(Translator.translate("main.menu.draw"), 
				category.getCategoryName(), 
				300, new String [] {""+ResultQueries2.countPools(category, EventData.getInstance().getNumber())}, 
		  		new String [] {pool}, 
		  		EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(),
		  		DrawOptionsDialog.MODE_POOL);
		}

	/**
	 * Maps the stored default-action code to a radio item: 1 write, 2 show pair, 3 pattern pair, 4
	 * point panel, 5 zoom, 6 delete, 7 WKF kata, 8 WT poomsae, 9 pattern dual. The value is
	 * trimmed before each test, so " 3 " matches "3". A blank value selects the point panel. Any
	 * other non-blank value, such as "10", clicks nothing and keeps the current selection.
	 */
	public void selectDefaultMode()
		{
		if (!AppSettings.getSetDrawRecordsDefaultAction().trim().equals(""))
			{
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("1"))
				{	
				writeModeItem.doClick();
				}
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("6"))
				{	
				deleteModeItem.doClick();
				}
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("2"))
				{	
				showPairItem.doClick();
				}
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("3"))
				{	
				showPairPatternItem.doClick();
				}		
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("4"))
				{	
				pointPanelItem.doClick();
				}		
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("5"))
				{	
				zoomItem.doClick();
				}		
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("7"))
				{	
				wkfKataItem.doClick();
				}		
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("8"))
				{	
				wtPoomsaeItem.doClick();
				}
			if (AppSettings.getSetDrawRecordsDefaultAction().trim().equals("9"))
				{	
				patternDualItem.doClick();
				}
			}
		  else
		  	{
		  	pointPanelItem.doClick();
		  	}
		}

	/**
	 * Picks the radio item for a match-type code. A null or empty code changes nothing. A known
	 * code only clicks its item and leaves the settings alone.
	 */
	public void selectMatchType(String matchtype)
		{
		if (matchtype != null)
			{
			boolean found=false;
			
			if (matchtype.equals("sm"))
				{
				showPairItem.doClick();
				found=true;
				}
			if (matchtype.equals("smpa"))
				{
				showPairPatternItem.doClick();
				found=true;
				}
			if (matchtype.equals("smwkfkata"))
				{
				wkfKataItem.doClick();
				found=true;
				}
			if (matchtype.equals("smwtpoomsae"))
				{
				wtPoomsaeItem.doClick();
				found=true;
				}
			if (matchtype.equals("smitfpatterndual"))
				{
				patternDualItem.doClick();
				found=true;
				}
			
			// An unknown non-empty code, such as "xyz", selects the point panel and is stored and
			// saved as the point-panel type.
			if (!matchtype.equals("") && !found)
				{
				pointPanelItem.doClick();
				AppSettings.setPpType(matchtype);
				AppSettings.saveSettings();
				}
			}
		}
	}
