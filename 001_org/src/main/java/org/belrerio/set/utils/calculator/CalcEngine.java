package org.belrerio.set.utils.calculator;

class CalcEngine
{
    // Die Displayleiste
    private String displayText;

    // Temporärer Variablen
    private double currentValue;
    private double firstOperand;
    private double result;
    private boolean decimalEntered;
    // aktueller, ausstehender Operator
    int pendingOperator;
    // Der Rechner
    CalculatorFrame frame;

    // Konstruktor
    CalcEngine(CalculatorFrame f)
    {
        frame = f;
        reset();
    }

    // Aktion mit gedrückter Taste
    public void pressKey(String key)
    {
        // Operators are matched by position: 0 +, 1 -, 2 /, 3 x, 4 =.
        key = key.trim();
        if (!isDigitOrDot(key))
        {
            // Operator behandeln
            String Operatoren = new String("+-/x=");

            int opIndex = Operatoren.indexOf(key);
            // A key not in the list gives -1, which is also below 4, so an unknown key is stored
            // as the pending operator and makes a later "=" leave the result unchanged.
            if (opIndex < 4)
            {
                // ersten Operanden und Operator merken
                firstOperand = currentValue;
                currentValue = 0;
                displayText = "";
                pendingOperator = opIndex;
                decimalEntered = false;
            }
            else
            {
                // mit offenen Operatoren rechnen
                switch (pendingOperator)
                {
                	case 0:
                    result = firstOperand + currentValue;
                    break;
                    
                	case 1:
                    result = firstOperand - currentValue;
                    break;
                    
                	case 2:
                    // Division by zero yields Infinity or NaN rather than throwing, because
                    // doubles are used.
                    result = firstOperand / currentValue;
                    break;
                    
                	case 3:
                    result = firstOperand * currentValue;
                    break;
                }
                // After "=", currentValue holds the result so a following operator chains on from
                // it; the next digit starts a new entry.
                showResult(result);
                currentValue = result;
                displayText = "";
                decimalEntered = false;
            }
        }
        else
        {
            // Ziffern und Punkt behandeln
            // ein zweiter '.' wird ignoriert
            if (decimalEntered && key.equals("."))

                key = "";

            // Beginn mit 0.
            if (key.equals(".") && displayText.length() == 0)
                displayText = "0";

            // Input stops growing at 9 characters, which bounds the display width.
            if (displayText.length() < 9)
                displayText = displayText + key;

            if (key.equals("."))
                // Merken, dass sie bereits eingegeben wurde
                decimalEntered = true;
            // Parsing through Float loses precision beyond about 7 significant digits.
            currentValue = (new Float(displayText)).floatValue();
            // Anzeige der Eingabe auf dem Display
            updateDisplay(displayText);

        }
    }

    private boolean isDigitOrDot(String key)
    {
        String Ziffern = new String("0123456789.");
        // An empty key is found at index 0 and so counts as a digit.
        int retVal = Ziffern.indexOf(key);
        if (retVal >= 0)
            return true;
        else
            return false;
    }

    // Rechner auf Initialwert gesetzt
    public void reset()
    {
        displayText = "";
        currentValue = 0;
        firstOperand = 0;
        result = 0;
        // -1 means no operator is pending; "=" then leaves result at its previous value.
        pendingOperator = -1;
        decimalEntered = false;
    }

    // 0 Anzeige
    public void clearDisplay()
    {
        updateDisplay("0");
    }

    // Display updaten
    private void updateDisplay(String text)
    {
        frame.showText(text);
    }

    // Zeigt das aktuelle Ergebnis an
    private void showResult(double value)
    {
        frame.showText(String.valueOf(value));
    }
}
