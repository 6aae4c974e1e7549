/*
 * Lets the user pick a directory and writes the given ranking text there as one CSV file,
 * reporting success or failure in a message dialog. exportRanking prepares MainFrame's file
 * chooser and hands the built path to writeCsvFile.
 */
package org.belrerio.set.ranking.export;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.belrerio.set.config.BackupNames;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Export ranking.
 *
 */
public class RankingExporter {

    public static void exportRanking(String datatext) {

        // Set Filechooser
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        // Dialog type 1 is JFileChooser.SAVE_DIALOG.
        MainFrame.getInstance().getFileChooser().setDialogType(1);

        JFrame frame = new JFrame();
        if (MainFrame.getInstance().getFileChooser().showDialog(frame, null) == JFileChooser.APPROVE_OPTION) {
            // Backslashes in the chosen directory become forward slashes before the file name is
            // appended; on cancel nothing is written.
            writeCsvFile(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + "SET_RANKING_EXPORT_" + BackupNames.archiveFileName() + ".csv", datatext);
        }

    }

    public static void writeCsvFile(String filename, String datatext) {

        try {
            TextFileWriter wf2 = new TextFileWriter(filename);
            // The whole text goes through a single writeLine call.
            wf2.writeLine(datatext);

            wf2.close();

            new MessageDialog("Ranking Import File succussfully generated:\n" + filename);

        } catch (Exception e) {
            // Any exception, including from opening the file, is shown and printed.
            new MessageDialog("Error writing Ranking File: " + e.getMessage());
            e.printStackTrace();
        }

    }

}
