package org.belrerio.setppjjfs.anzeigeIS.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a Ju-Jitsu Fighting bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
