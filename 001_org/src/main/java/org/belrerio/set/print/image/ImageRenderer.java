package org.belrerio.set.print.image;

/**
 * The image rendering of the draw sheets for the double elimination export (see
 * print2.render.ImageRenderer).
 */
public class ImageRenderer extends org.belrerio.set.print2.render.ImageRenderer {
}
