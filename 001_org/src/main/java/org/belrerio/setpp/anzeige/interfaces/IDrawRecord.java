package org.belrerio.setpp.anzeige.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a WKF bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
