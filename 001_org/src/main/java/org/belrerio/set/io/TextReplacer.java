/*
 * Counts the directories and files a walk visits and, for each file, replaces the first match of a
 * search string in every line, then writes the lines back over the same file. Lines come from
 * CompetitionReader: the count call sizes the array before the read call fills it, so the two must
 * run in that order.
 */
package org.belrerio.set.io;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.belrerio.set.main.MainFrame;

public class TextReplacer implements FileListener {

  /**
   * Running totals that no shown code resets, so they add up across every walk this instance
   * handles.
   */
  int fileCount = 0;
  int dirCount = 0;

  long totalBytes = 0;

  @Override
  public void onDirectory( File f ) {
    dirCount++;
  }

  @Override
  public void onDirectoryDone( File f ) {}

  @Override
  public void replaceInFile( File f, String oldname, String newname ) {
    fileCount++;
    totalBytes += f.length();
    String path = f.getAbsolutePath();
    int anzahl = 0;
    // Anzahl der Zeilen in der Datei lesen
    anzahl = CompetitionReader.countLines( path, anzahl );

    // Array soll alle Eintraege aufnehmen
    String[] alles = new String[anzahl];

    // Zeilen aus der Datei lesen
    alles = CompetitionReader.readLines( path, alles );

    // Zeilen pruefen
    for (int i = 0; i < alles.length; i++) {
      int vorhanden = alles[i].indexOf( oldname );
      if (vorhanden != -1) {

        MainFrame.getInstance().getLogger().info( "Found in : " + f + i );
        // Only the first match in a line is replaced: the line "a-b-a" with oldname "a" and
        // newname "x" becomes "x-b-a".
        alles[i] = alles[i].substring( 0, vorhanden ) + newname + alles[i].substring( vorhanden + oldname.length(), alles[i].length() );

      }
    }

    FileWriter f1 = null;
    try {
      f1 = new FileWriter( path );
      for (int i = 0; i < alles.length; i++) {
        String st = alles[i];
        f1.write( st );
      }
      f1.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

  }

  public int getDirCount() {
    return dirCount;
  }

  public int getFileCount() {
    return fileCount;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

}
