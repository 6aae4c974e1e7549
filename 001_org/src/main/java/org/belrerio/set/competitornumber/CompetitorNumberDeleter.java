/*
 * Deletes every stored competitor number of the current event after the user confirms, reporting
 * each step in a progress dialog. It is a Runnable whose run() only calls deleteCompetitorNumbers.
 */
package org.belrerio.set.competitornumber;

import java.awt.Cursor;

import javax.swing.JOptionPane;

import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.i18n2.Translator;

/**
 * Delete the competitor numbers of the current event
 * 
 */
public class CompetitorNumberDeleter implements Runnable {

  /**
   * Delete the competitor numbers of the current event
   */
  public void deleteCompetitorNumbers() {
    ProgressDialog info = new ProgressDialog();
    info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    info.setTitle("Deleting Competitor Numbers");

    try {
      MainFrame.getInstance().getLogger().info("Deleting Competitor Numbers: "
          + EventData.getInstance().getDesignation());
      info.open();
      info.appendText("-> Delete competitor numbers...\n");

      // The confirmation is parented to the progress dialog; any answer other than YES, including
      // closing it, skips the deletion.
      if (QuestionDialog.confirm("Do you really want to proceed?",
          info) == JOptionPane.YES_OPTION) {

        info.appendText("-> Start deleting...\n");
        // Rows are removed by event number, then MainFrame's cached numbers are cleared so lookups
        // do not return deleted values.
        CompetitionCountQueries
            .deleteCompCountByVer(EventData.getInstance().getNumber());
        MainFrame.clearCompNums();
        info.appendText("-> Deleting Competitor Numbers -> finished!\n");
        MainFrame.getInstance().getLogger()
            .info("Deleting Competitor Numbers -> finished!");
      } else {
        info.appendText("-> Deleting Competitor Numbers -> Process stopped!\n");
        MainFrame.getInstance().getLogger()
            .info("Deleting Competitor Numbers -> Process stopped!");
      }
      // message ok
      new MessageDialog(Translator.translate("general.process.finished"));
      info.finish();

    } catch (Exception e) {
      // Any failure, in the query or the dialogs, is shown as a connection error and also written
      // into the progress dialog before it is finished.
      e.printStackTrace();
      // message not ok
      new MessageDialog(Translator.translate("sql.error.connection"));
      MainFrame.getInstance().getLogger()
          .info("Error generating competitor numbers!");
      info.appendText("-> " + Translator.translate("") + ": " + e.getMessage() + "\n");
      info.finish();
    }
    // Reached after both the normal and the error path, restoring the normal cursor.
    info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public void run() {
    deleteCompetitorNumbers();
  }

}
