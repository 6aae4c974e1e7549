/*
 * Renders draw images for the category named in a client record's match id and uploads each image
 * to the category image URL. run calls syncCategoryImage first, which decodes the category number
 * and table type, fills imageFiles and sets uploadUrl only if images were produced; uploadImages
 * then depends on both. Errors are logged to the dialog and the logger, or printed, and are not
 * rethrown.
 */
package org.belrerio.set.sync;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.main.MainFrame;

public class CategoryImageSync implements Runnable {

    private ProgressDialog logWindow;

    private CategoryInfo category;
    private String categoryData;

    private ClientInfo syncRecord;

    /**
     * Table type parsed from the match id; values 1 to 4 each select one generator, and any other
     * value produces no images.
     */
    private int imageType = 0;

    private HttpConnection connection;
    /**
     * Filled by the generators; uploadImages reads index 1 of each entry as the file path.
     */
    private ArrayList<ArrayList<String>> imageFiles;
    private File imageFile;
    URL uploadUrl;

    public CategoryImageSync(ClientInfo record, ProgressDialog window) {
        logWindow = window;
        syncRecord = record;
    }

    public void syncCategoryImage() {
        try {
            categoryData = syncRecord.getMatchId();
            // A blank match id leaves imageFiles and uploadUrl unset.
            if (!categoryData.trim().equals("")) {
                category = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(categoryData));

                imageType = MatchIdCodec.parseTableType(categoryData);

                imageFiles = new ArrayList<ArrayList<String>>();

                if (imageType == 1) {
                    CategoryImageGenerator.generate(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{category.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp", imageFiles);
                }

                if (imageType == 2) {
                    PoolWinnerImages.generatePoolWinners(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{category.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp", imageFiles);
                }

                if (imageType == 3) {
                    ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(category, EventData.getInstance().getNumber());
                    // With no consolation pool ids nothing is exported, the list stays empty and
                    // no upload happens.
                    if (trostids.size() > 0) {
                        String[] ids = new String[trostids.size()];
                        for (int i = 0; i < trostids.size(); i++) {
                            ids[i] = "" + String.valueOf(trostids.get(i));
                        }
                        RepechageExporter.exportAllDraws(ids, DrawOptionFormatter.currentDrawOption(), "png", "temp", imageFiles);
                    }
                }

                if (imageType == 4) {
                    DoubleEliminationDrawExporter.exportDoubleElimination(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{category.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp", imageFiles);
                }

                // The URL is built only when at least one image exists.
                if (imageFiles.size() > 0) {
                    MainFrame.getInstance().getLogger().info("Synchronizing Activiy Category Images for Category: " + category.getCategoryName());
                    logWindow.append("Synchronizing Activiy Category Images for Category: " + category.getCategoryName() + "\n");
                    uploadUrl = new URL(LabSyncConfig.catImageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainFrame.getInstance().getLogger().info("Error Synchronizing Category Image: " + e.getMessage());
            logWindow.append("-> Error Synchronizing Category Image: " + e.getMessage() + "\n");
        }
    }

    @Override
    public void run() {
        try {
            syncCategoryImage();
            uploadImages();
        } catch (Exception x) {

        }
    }

    /**
     * Sends the same control hash as the activity sync, MD5 of "userId_eventNumber", with every
     * file. If syncCategoryImage did not set imageFiles, the exception is caught and printed
     * below.
     */
    public void uploadImages() {
        try {

            if (imageFiles.size() > 0) {

                String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_"
                        + EventData.getInstance().getNumber()), "UTF-8");

                for (int i = 0; i < imageFiles.size(); i++) {
                    imageFile = new File(imageFiles.get(i).get(1));
                    logWindow.append("Upload image file..." + imageFile.getName() + "\n");
                    // A new connection is opened for each file and closed after its response is
                    // logged.
                    connection = new HttpConnection(uploadUrl);
                    connection.uploadFile(control, imageFile);
                    logWindow.append("Upload response: " + connection.getResponse() + "\n");
                    connection.close();
                    connection = null;
                }

            }

        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
