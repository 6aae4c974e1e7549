package org.belrerio.setppgeneric.anzeige.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a Generic bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
