/*
 * Maps a draw-mode index to its display name; out-of-range indexes throw.
 */
package org.belrerio.set.mode.bracket2;

import org.belrerio.set.config.DrawModes;

public class NameLookup {

  public static String getName(int mode){
    String name = DrawModes.buildDrawModeNames()[0];
    name = DrawModes.buildDrawModeNames()[mode];
    return name;
  }
}
