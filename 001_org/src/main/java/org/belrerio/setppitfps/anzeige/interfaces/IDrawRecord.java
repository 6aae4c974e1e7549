package org.belrerio.setppitfps.anzeige.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a ITF Point Sparring bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
