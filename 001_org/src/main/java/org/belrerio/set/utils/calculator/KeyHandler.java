package org.belrerio.set.utils.calculator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Maps keyboard input onto the same engine calls the buttons use.
 */
class KeyHandler extends KeyAdapter
{
    CalcEngine Engine;

    // KeyHandler kommuniziert mit Engine
    KeyHandler(CalcEngine r)
    {
        Engine = r;

    }
    // Werden Tasten gedrückt wird es gemeldet
    @Override
    public void keyPressed(KeyEvent e)
    {
        // ENTER-Taste berechnet das Ergebnis
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Engine.pressKey("=");
            // Consumed, so a look and feel that binds ENTER to the focused button (Nimbus) does not
            // also click that button, which would overwrite the result.
            e.consume();
        }
        // DEL-Taste setzt den Rechner zurück
        if (e.getKeyCode() == KeyEvent.VK_DELETE)
        {
            Engine.reset();
            Engine.clearDisplay();
        }

        char ch_Zeichen = e.getKeyChar();
        // The keyboard "*" is the engine's multiply key "x".
        String str_Zeichen = filterKey(ch_Zeichen).replace('*', 'x');

        if (str_Zeichen.length() > 0)
            Engine.pressKey(str_Zeichen);
    }

    private String filterKey(char chrZ)
    {
        // Diese Tasten soll der User ebenfalls verwenden können
        String ZeichenOK = new String("0123456789-+*/.=");

        String strZ = String.valueOf(chrZ);
        int retVal = ZeichenOK.indexOf(strZ);

        if (retVal >= 0)
            return strZ;
        else
            return "";
    }
}
