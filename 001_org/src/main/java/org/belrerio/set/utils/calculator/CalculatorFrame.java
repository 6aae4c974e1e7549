/*
 * Builds and shows the calculator window, with a label display on top, a 4x4 keypad in the middle
 * and a delete button below. One CalcEngine is shared by a ButtonListener and a KeyHandler
 * attached to every button, so mouse clicks and key presses change the same state. The engine
 * writes input and results back through showText.
 */
package org.belrerio.set.utils.calculator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.set.i18n2.Translator;

public class CalculatorFrame extends JFrame
{
	private static final long serialVersionUID = 3658799156585648180L;
	/**
	 * Shows whatever CalcEngine last sent through showText; it starts as "0".
	 */
	JLabel display; // displayText wird im Display geschrieben

    // Rechner werden gebaut
    public CalculatorFrame()
    {
        setSize(250,250);
        
        setTitle(Translator.translate("main.menu.tools.calculator"));
        setLayout(new BorderLayout());

        // The icon path comes from a translation key. MediaTracker blocks until the image has
        // loaded, so setIconImage gets a complete image; an interrupt just ends the wait.
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try
        {
            mt.waitForAll();
        }
        catch (InterruptedException e)
        {
                // Ignored ...
        }
        setIconImage(img);
      
        this.setLocation(250, 250);

        // Schrift der Buttons
        Font font = new Font("Dialog", Font.BOLD, 18);
        // The engine receives this frame before display exists, which works because its
        // constructor only calls reset, and reset never touches the display.
        CalcEngine rechner = new CalcEngine(this);
        ButtonListener ak = new ButtonListener(rechner);
        KeyHandler tk = new KeyHandler(rechner);

        // A button's label is also its default action command, the string ButtonListener passes to
        // pressKey. The key listener goes on every button because key events reach whichever
        // button has focus.
        JButton but1 = new JButton("1");
        but1.addActionListener(ak);
        but1.addKeyListener(tk);
        but1.setFont(font);

        JButton but2 = new JButton("2");
        but2.addActionListener(ak);
        but2.addKeyListener(tk);
        but2.setFont(font);

        JButton but3 = new JButton("3");
        but3.addActionListener(ak);
        but3.addKeyListener(tk);
        but3.setFont(font);

        JButton but4 = new JButton("4");
        but4.addActionListener(ak);
        but4.addKeyListener(tk);
        but4.setFont(font);

        JButton but5 = new JButton("5");
        but5.addActionListener(ak);
        but5.addKeyListener(tk);
        but5.setFont(font);
        

        JButton but6 = new JButton("6");
        but6.addActionListener(ak);
        but6.addKeyListener(tk);
        but6.setFont(font);

        JButton but7 = new JButton("7");
        but7.addActionListener(ak);
        but7.addKeyListener(tk);
        but7.setFont(font);

        JButton but8 = new JButton("8");
        but8.addActionListener(ak);
        but8.addKeyListener(tk);
        but8.setFont(font);

        JButton but9 = new JButton("9");
        but9.addActionListener(ak);
        but9.addKeyListener(tk);
        but9.setFont(font);

        JButton but0 = new JButton("0");
        but0.addActionListener(ak);
        but0.addKeyListener(tk);
        but0.setFont(font);

        JButton butAdd = new JButton("+");
        butAdd.addActionListener(ak);
        butAdd.addKeyListener(tk);
        butAdd.setFont(font);

        JButton butSub = new JButton("-");
        butSub.addActionListener(ak);
        butSub.addKeyListener(tk);
        butSub.setFont(font);

        // The label "x" matches the engine's multiply operator, and KeyHandler maps the keyboard
        // '*' to it.
        JButton butMul = new JButton("x");
        butMul.addActionListener(ak);
        butMul.addKeyListener(tk);
        butMul.setFont(font);

        JButton butDiv = new JButton("/");
        butDiv.addActionListener(ak);
        butDiv.addKeyListener(tk);
        butDiv.setFont(font);

        JButton butErg = new JButton("=");
        butErg.addActionListener(ak);
        butErg.addKeyListener(tk);
        butErg.setFont(font);

        JButton butPunkt = new JButton(".");
        butPunkt.addActionListener(ak);
        butPunkt.addKeyListener(tk);
        butPunkt.setFont(font);

        display = new JLabel("0");
        display.setHorizontalAlignment(SwingConstants.RIGHT);
        display.setOpaque(true);
        display.setFont(font);

        JButton butEntf = new JButton(Translator.translate("system.delete"));
        butEntf.addActionListener(ak);
        butEntf.addKeyListener(tk);
        // The label is translated, so the fixed command "C" lets ButtonListener recognise this
        // button in any language.
        butEntf.setActionCommand("C");
        butEntf.setFont(font);

        // 4x4 Grid wird angelegt

        JPanel panTasten = new JPanel();
        // Four rows by four columns exactly fit the 16 keypad buttons, which are added below in
        // row order.
        GridLayout gl = new GridLayout(4, 4);
        
        gl.setHgap(2);
        gl.setVgap(2);
        
        panTasten.setPreferredSize(new Dimension(250, 250));
        panTasten.setMaximumSize(new Dimension(250, 250));
        panTasten.setLayout(gl);

        // Die Buttons  werden in 4x4 Grid angeordnet

        panTasten.add(but7);
        // The resulting layout, row by row, is 7 8 9 +, then 4 5 6 -, then 1 2 3 /, then . 0 = x.
        panTasten.add(but8);
        panTasten.add(but9);
        panTasten.add(butAdd);
        panTasten.add(but4);
        panTasten.add(but5);
        panTasten.add(but6);
        panTasten.add(butSub);
        panTasten.add(but1);
        panTasten.add(but2);
        panTasten.add(but3);
        panTasten.add(butDiv);
        panTasten.add(butPunkt);
        panTasten.add(but0);
        panTasten.add(butErg);
        panTasten.add(butMul);

        // add the components to the frame
        add(display, BorderLayout.NORTH);
        add(panTasten, BorderLayout.CENTER);
        add(butEntf, BorderLayout.SOUTH);
        this.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent e) 
            {
            	// Closing hides the window and then disposes it, releasing its native resources.
            	setVisible(false);
            	dispose();
            }
        });
        
        // The frame is shown only after every component is added, so the first paint already has
        // the full layout.
        setVisible(true);
        
    }

    /**
     * CalcEngine calls this both for typed digits and for computed results.
     */
    public void showText(String Zeile)
    {
        display.setText(Zeile);
    }
}
