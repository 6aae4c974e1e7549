package org.belrerio.set.print;

/**
 * Provides paintShade, which takes a graphics context and font name but draws nothing.
 */
public class ShadePainter {

    public static void paintShade(java.awt.Graphics g, String fonttype) {
    }
}
