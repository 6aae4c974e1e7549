/*
 * Forwards every button's action command to the shared CalcEngine, except command "C", which
 * resets the engine and shows 0.
 */
package org.belrerio.set.utils.calculator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ein Aktionslistener, welcher alle Ereignisse aller Buttons empfängt.
 *
 */
class ButtonListener implements ActionListener
{
    CalcEngine Engine;

    ButtonListener(CalcEngine r)
    {
        Engine = r;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand() == "C")
        {
            Engine.reset();
            Engine.clearDisplay();
        }
        else
            Engine.pressKey(e.getActionCommand());
    }
}
