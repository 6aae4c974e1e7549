/*
 * Packs a file or directory tree into a ZIP named name.zip, written next to the source, either for
 * a given file or for one picked in the main window's shared file chooser. Both entry points open
 * the output stream and pass it to the recursive addToZip. That method walks directories and
 * stores only regular files, naming each entry relative to the parent folder so the top name stays
 * in the path. The copy buffer and byte counter are static and shared by all calls.
 */
package org.belrerio.set.utils.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ZipArchiver
{
    
    private static byte[] buffer = new byte[8192];
    private static int bytesRead = 0;
    
    
    public static void zipFile(File file) {
        try {
            ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(file.getParentFile().getPath() + "/" + file.getName() + ".zip"));
        
            // Relativizing against the parent's URI keeps the top name: zipping /data/events gives
            // /data/events.zip with entries such as events/a.txt.
            addToZip(file, file.getParentFile().toURI(), zipout);
            zipout.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void zipChosenFile()
    {
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("zip.zip"));
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.CUSTOM_DIALOG);
        MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
			try {
				// Backslashes become slashes before the output path is built with "/".
				File selectedFile = new File(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
                ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(selectedFile.getParentFile().getPath() + "/" + selectedFile.getName() + ".zip"));
            
                addToZip(selectedFile, selectedFile.getParentFile().toURI(), zipout);
                zipout.close();
                new MessageDialog(Translator.translate("save.to.sucess") + " " + selectedFile.getParentFile().getPath());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    private static void addToZip(File file, URI relateTo, ZipOutputStream zipout) throws Exception {
        if(!file.isDirectory()) {
            URI pathRelativeToRoot = relateTo.relativize(file.toURI());
            ZipEntry ze = new ZipEntry(pathRelativeToRoot.toString());
            zipout.putNextEntry(ze);
            FileInputStream in = new FileInputStream(file);
            // The loop stops on a read of 0 as well as at end of stream (-1).
            while((bytesRead = in.read(buffer)) > 0) {
                zipout.write(buffer, 0, bytesRead);
            }
            in.close();
            zipout.closeEntry();
            return;
        }

        // A directory adds no entry of its own, so an empty folder leaves nothing in the archive.
        for(File c : file.listFiles()) {
            addToZip(c, relateTo, zipout);
        }
    }
    
}
