package org.belrerio.setppjudo.anzeigeIS.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a Judo bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
