/*
 * Provides paintFrame, which takes a graphics context and font name but draws nothing.
 */
package org.belrerio.set.print;

public class FramePainter {

    public static void paintFrame(java.awt.Graphics g, String fonttype) {
    }
}
