package org.belrerio.setppkyokushin.anzeigeIS.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a Kyokushin bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
