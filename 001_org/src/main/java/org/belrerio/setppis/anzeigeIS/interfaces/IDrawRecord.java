package org.belrerio.setppis.anzeigeIS.interfaces;

import org.belrerio.setpp.anzeige.core.CoreDrawRecord;

/**
 * A draw sheet that takes the result of a Ippon Shobu bout back from the point panel.
 */
public interface IDrawRecord extends CoreDrawRecord {
}
