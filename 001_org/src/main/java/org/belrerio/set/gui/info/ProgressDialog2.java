/*
 * Shows a log window of 1000 by 700 pixels, centered on the screen, that gathers styled text in
 * color plus inline icons. It is visible as soon as it is constructed. The title-bar close,
 * clickClose and the close button all run the one close action, which hides and disposes the
 * window.
 */
package org.belrerio.set.gui.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

public class ProgressDialog2 extends JFrame
{
	private static final long serialVersionUID = 4188015908583164422L;
	
	private JButton closeButton;
	private JTextPane logPane;
    
	
	public ProgressDialog2(String title)
	{
		Dimension screenSize = ScreenUtils.getScreenSize2();
	    // Centered on the screen: on 1920x1080 the origin is (460, 190).
	    setBounds((screenSize.width - 1000)/2, (screenSize.height - 700)/2, 1000, 700);
	    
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
	    
	    
	    setTitle(title);
	    
	    buildLayout();
	    
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent event)
				{
					// The title-bar close goes through the button, so there is a single close
					// path.
					closeButton.doClick();
				}
			}
		);
	    
	    setVisible(true);
	}


	private void buildLayout()
	{
		JScrollPane scrollPane = new JScrollPane();
		logPane = new JTextPane();
		logPane.setEditable(false);
		logPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane.setViewportView(logPane);
		
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.setIcon(new ImageIcon("images/cancel.png"));
		closeButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					setVisible(false);
					dispose();
				}
			}
		);
		JPanel psouth = new JPanel();
		psouth.add(closeButton);
		
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
	}
	
	
	/**
	 * Each call appends one run in font size 11. A foreground color is set only when c1 is not
	 * black, so black text keeps the default color.
	 */
	public void appendText(String str, Color c1)
	{
		StyledDocument doc = (StyledDocument)logPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style,11);
		if ((c1 != Color.BLACK)&&(c1 != Color.black))
		{
			StyleConstants.setForeground(style, c1);
		}
		try
		{
			doc.insertString(doc.getLength(), str, style);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
		}
		// The caret moves to the end so the view follows the newest text.
		logPane.setCaretPosition(logPane.getDocument().getLength());
	}
	
	
	public void appendIcon(Icon icon)
	{
		StyledDocument doc = (StyledDocument)logPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try
		{
			// The icon sits in the document as a component attribute on a single space character.
			doc.insertString(doc.getLength(), " ", style);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
		}
		logPane.setCaretPosition(logPane.getDocument().getLength());
	}


	/**
	 * Closes exactly as a click on the button would.
	 */
	public void clickClose()
	{
		closeButton.doClick();
	}

}
