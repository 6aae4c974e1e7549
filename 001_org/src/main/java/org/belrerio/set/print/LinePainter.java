package org.belrerio.set.print;

/**
 * Provides paintLines, which takes a graphics context and font name but draws nothing.
 */
public class LinePainter {

    public static void paintLines(java.awt.Graphics g, String fonttype) {
    }
}
