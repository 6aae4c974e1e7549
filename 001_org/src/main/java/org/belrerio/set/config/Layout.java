/*
 * Fixed integer sizes for layout; several share a value, with sizeA, sizeC, sizeE and sizeG all
 * 355, and sizeI and sizeK both 515.
 */
package org.belrerio.set.config;

/**
 * Константы размеров разметки.
 *
 */
public class Layout {
    public static final int sizeA=355;
    public static final int sizeB=117;
    public static final int sizeC=355;
    public static final int sizeD=277;
    public static final int sizeE=355;
    public static final int sizeF=437;
    public static final int sizeG=355;
    public static final int sizeH=597;
    public static final int sizeI=515;
    public static final int sizeJ=197;
    public static final int sizeK=515;
    public static final int sizeL=517;
}
