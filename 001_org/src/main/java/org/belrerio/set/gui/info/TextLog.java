/*
 * Serves as the abstract base of info windows: a read-only text area above a button panel holding
 * Print and Close. It is built and shown from the constructor at 1000 by 600 pixels, centered on
 * the screen. appendText queues each text onto the event thread. Close refreshes the optional
 * listener, then hides and disposes the window. Print writes the text to a temporary file, runs
 * the page and print dialogs, and then deletes the file. Subclasses may add controls to
 * buttonPanel and override onOptionAction.
 */
package org.belrerio.set.gui.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.print2.TextFilePrinter;
import org.belrerio.set.scoring.Refreshable;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

abstract class TextLog extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 7273981623040845191L;
	
	int status = 0;
	
	
	public JButton printButton = new JButton();
	public JButton optionButton = new JButton();
	private JButton closeButton = new JButton();
	public JPanel buttonPanel = new JPanel();
	private JPanel contentPanel = new JPanel();
	private JTextArea textArea = new JTextArea(20, 20);
	/**
	 * Null when the no-argument constructor is used; it is refreshed when Close is pressed.
	 */
	private Refreshable listener;
	
	
	
	/* --- Konstruktoren ------------------------------------------------------------------------*/
	
	
	public TextLog()
	{
		initialize();
	}
	
	
	public TextLog(Refreshable listener)
	{
		this.listener = listener;
		initialize();
	}
	
	
	private void initialize()
	{
		BorderLayout bord = new BorderLayout();
		setLayout(bord);
		// get Monitor Resolution:
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// On 1920x1080 the window's origin is (460, 240).
		setBounds((screenSize.width - 1000)/2, (screenSize.height - 600)/2, 1000, 600);
		
		// Layout and buttons
		setTitle("Info");
		setBackground(Color.lightGray);
		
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
	    
	    
		// init dialog content
		resetPrintText();
		layoutComponents();
		
		
		// set fenster mode
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
			{
				// handle window closing
				public void windowClosing(WindowEvent event)
				{
					// The title-bar close acts only while Close is enabled, so disableClose blocks
					// both ways of closing.
					if (closeButton.isEnabled())
					{
						closeButton.doClick();
					}
				}
			}
		);
		
		// The window is already visible before any subclass constructor body runs.
		setVisible(true);
		try
		{
			SwingUtilities.invokeLater(
			  new Runnable()
			  {
			     public void run()
			     {
			    	 ((TextLog)contentPanel.getTopLevelAncestor()).toFront();
			    	 ((TextLog)contentPanel.getTopLevelAncestor()).requestFocus();
			     }
			  }
			);
		}
		catch (Exception e) {}
	}
	
	

	public void resetPrintText()
	{
		printButton.setText(Translator.translate("print.print"));
	}

	
	public void setPrintText(String text)
	{
		printButton.setText(text);
	}

	
	public void addPrintButton()
	{
		printButton.addActionListener(this);
		buttonPanel.add(printButton);
	}

	
	// Dialog Layout-Generator - Output-Bereich
	public void layoutComponents()
	{
		closeButton.setText(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		// The print button is placed before Close in the panel.
		addPrintButton();
		buttonPanel.add(closeButton);
		
		add(buttonPanel, BorderLayout.SOUTH);
		
	    // Textpanel hinzufügen 	    
	    textArea.setEditable(false);
	    JScrollPane sp = new JScrollPane(textArea);
	    contentPanel.setLayout(new GridLayout(1,1));
	    contentPanel.add(sp);
	    add(contentPanel, BorderLayout.CENTER);
	}


	/**
	 * Queued on the event dispatch thread, so worker threads can call it; the texts appear in call
	 * order, and the caret moves to the end so the view scrolls.
	 */
	public void appendText(final String text)
	{
		try
		{
			SwingUtilities.invokeLater(
					new Runnable()
						{
							public void run()
								{
									textArea.append(text);
									textArea.setCaretPosition(textArea.getText().length());
								}
						}
				);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void clearText()
	{
		// Runs at once, not queued, so texts queued before this call can still show up after it.
		textArea.setText("");
	}

	
	public void printContent()
	{
		// save content to temp file
		try
		{
			// Always uses the fixed path temp/Info.txt. If writing fails, an error is shown but
			// printing is still tried.
			TextFileWriter writer = new TextFileWriter("temp/Info.txt");
			writer.writeLine(textArea.getText());
			writer.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("main.error.read.textfile"));
		}
		
		
		// Dateidruck
		TextFilePrinter printer = new TextFilePrinter("temp/Info.txt");
	
		// Auswahl des Pageformat
		if (printer.showPageDialog())
		{
			// eigentliche Dialog zum senden an Drucker öffnen
			if (printer.showPrintDialog())
			{
				try
				{
					printer.printFile();
				}
				catch (Exception e)
				{
					System.err.println(e.toString());
				}
			}
			else
			{
				// nicht gedruckt -> keine sache
			}
		}
		else
		{
			// kein Paperformat gewählt -> keine sache
		}
		
		// ... und aufräumen: temporäres File wieder löschen
		try
		{
		  File filedatei = new File("temp/Info.txt");
		  // The boolean result of delete is not checked.
		  filedatei.delete();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.delete.file"));
		}
	}


	// defaultmethod for options
	public void onOptionAction()
	{
		// dummy method
	}

	
	// Button Handler
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		// Independent ifs rather than else-if, so each button is checked separately.
		if(source.equals(closeButton))
		{
			if(listener!=null)
			{
				// The listener is refreshed before the window is hidden and disposed.
				listener.refresh();
			}
			setVisible(false);
			dispose();
		}
		
		
		if (source.equals(printButton))
		{
			printContent();
		}

		// behaviour can be overridden in extended class
		if (source.equals(optionButton))
		{
			onOptionAction();
		}

	}

	
	/**
	 * Closes without refreshing the listener, unlike the Close button.
	 */
	public void closeWindow()
	{
		setVisible(false);
		dispose();
	}
	
	
	public void disableClose()
	{
		closeButton.setEnabled(false);
	}


	public void enableClose()
	{
		closeButton.setEnabled(true);
	}

}
