package org.belrerio.set.extension.dtm.internal.version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.belrerio.set.extension.dtm.internal.utils.License;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.os.MacOsUtils;

public class Version extends JFrame implements ActionListener{
	private static final long serialVersionUID = -769281623838165806L;
	
	/**
	 * Appended to the title label, so changing it changes the displayed version.
	 */
	public static String VERSION = "v 2.0.0";
	
	JButton butok;
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();

	Image img;

	HyperlinkLabel link;

	public Version()
	{
		butok = new JButton("    Ok    ");
		link = new HyperlinkLabel(" http://www.vendor.example ", "http://www.vendor.example");
		
		MacOsUtils.bindCloseWindowShortcut(this);
		
		Container cp = getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Subtracting the window size before halving centres it, e.g. a 1920x1080 screen gives
		// x=685, y=340.
		setBounds((screenSize.width - 550) / 2,
				(screenSize.height - 400) / 2, 550, 400);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);

		setIconImage(img);

		setTitle("About SET DTM");

		setBackground(Color.LIGHT_GRAY);

		JPanel pbild = new JPanel();

		JLabel bild = new JLabel();
		bild.setIcon(new ImageIcon("images/dtm-logo-small.png"));
		bild.setBorder(new BevelBorder(BevelBorder.LOWERED));

		pbild.add(bild);

		// One row and one column are set, but two children are added; GridLayout then adds a
		// column, so title and logo sit side by side.
		panel1.setLayout(new GridLayout(1, 1));
		JPanel panel11 = new JPanel();

		Font font = new Font("Dialog", Font.BOLD, 20);

		panel11.setLayout(new BorderLayout());

		JLabel lversion = new JLabel();
		lversion.setFont(font);
		lversion.setText(" SET Point Panel " + VERSION);

		panel11.add(lversion, BorderLayout.CENTER);

		panel1.add(panel11);

		panel1.add(pbild);

		cp.add(panel1, BorderLayout.NORTH);

		JLabel ltext = new JLabel();

		// JLabel renders text that starts with <html> as HTML, which is what makes the <br> tags
		// break lines.
		String text = "<html>";

		text += "License: " + License.getLicense() + "<br><br>";
		text += "Copyright " + getCopyright() + ". All rights reserved.<br>";
		text += "For questions and further informations:<br>";
		text += "Contact: admin@vendor.example<br><br>";
		text += "For news and updates please visit:<br></html>";

		ltext.setText(text);


		panel2.setLayout(new BorderLayout());
		panel2.add(ltext, BorderLayout.CENTER);
		// An empty label in the WEST region gives the text a small left margin.
		panel2.add(new JLabel(" "), BorderLayout.WEST);
		
		panel2.add(link, BorderLayout.SOUTH);

		cp.add(panel2, BorderLayout.CENTER);

		butok.addActionListener(this);

		panel3.add(butok);

		cp.add(panel3, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		// Only the Ok button registers this listener; the source check keeps any other source from
		// closing the window.
		if (source.equals(butok))
		{
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Read at each call from a new GregorianCalendar in the default time zone and locale.
	 */
	public static int getCurrentYear()
	{
		GregorianCalendar cal = new GregorianCalendar();
		return cal.get(GregorianCalendar.YEAR);
	}
	
	public static String getCopyright()
	{
		return "SET (c) Example Vendor GmbH & Co KG 2000-" + getCurrentYear() + " ("
       + DateUtils.currentDateTimeMinutes() + ") ";
	}
	
		
}
