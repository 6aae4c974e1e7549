/*
 * Callbacks for a directory walk: entering a directory, leaving it, and rewriting text in each
 * file.
 */
package org.belrerio.set.io;

import java.io.File;

public interface FileListener {

  public void onDirectory( File f );

  public void onDirectoryDone( File f );

  public void replaceInFile( File f, String oldname, String newname );

}
