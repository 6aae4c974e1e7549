/*
 * Hosts the main timetable view inside a Swing JFXPanel: the constructor loads the FXML layout and
 * controller, addData stores the database lists, connection, event and license, and executeMaster
 * then sets up the controller on the JavaFX thread, installs the scene and starts a periodic
 * check. That check polls the match-calling timetable every ten seconds and copies changed
 * category names into type 8 timetable entries and the category tree. closeDTM clears the running
 * flag, closes the stage and stops the polling.
 */
package org.belrerio.set.extension.dtm.view;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.TreeItem;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.interfaces.DTMInterface;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.utils.LookAndFeelManager;

public class DTMView extends Application implements DTMInterface {
	
	
	public FXMLDTM2Controller controller;
	public Boolean viewIsClosed = false;
	public Stage stageRef;
	public Event event;
	public ArrayList<CategoryTreeBean> data1;
	public ArrayList data2;
	public Connection connection;
	public String license;
	public ScheduledExecutorService scheduler;

	private FXMLLoader loader;
	private Pane myPane;

	
	
	public DTMView() {
		// Keeps the JavaFX runtime running when its last window closes, so the embedded panel and
		// later runLater calls still have a JavaFX thread.
		Platform.setImplicitExit(false);
		try {
			loader = new FXMLLoader(getClass().getResource("DTM2View.fxml"));
			// Loading here makes controller available before executeMaster; if loading fails the
			// error is printed and controller stays null.
			myPane = (Pane) loader.load();
			controller = (FXMLDTM2Controller) loader.getController();		
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	public ScheduledExecutorService getScheduler() {
		return scheduler;
	}

	public void closeDTM() {
		
		viewIsClosed = true;
		DTMMaster.getInstance().setDtmRunning(false);
		
		stageRef.close();	
		
		// Any exception from shutdown, including a null scheduler when polling was never started,
		// is swallowed so closing still completes; after shutdown no further check runs start.
		try {
			scheduler.shutdown();
		} catch (Exception e) {
			
		}

	}
	
	@Override
	public void addData(ArrayList<CategoryTreeBean> dataDB1, ArrayList dataDB2, Connection con, Event event, String licenseString) {
		this.data1 = dataDB1;
		this.data2 = dataDB2;
		this.connection = con;
		this.event = event;
		this.license = licenseString;
	}
	
	@Override
	public void executeMaster(JFXPanel jfxPanel) throws IOException {
				
		// The back-reference must be set before setup runs on the JavaFX thread, and addData must
		// have been called first because the runnable reads the stored fields.
		controller.view = this;

		Platform.runLater(new Runnable() {
			@Override public void run() {
				try{					
					controller.setup(data1,data2,connection,event, license);

					Scene myScene = new Scene(myPane);		
					
					if (LookAndFeelManager.isSpecialTheme()) {
						myScene.getStylesheets().clear();
						myScene.getStylesheets().add(this.getClass().getResource("/org/belrerio/set/extension/dtm/view/dtmCobalt.css").toExternalForm());		
					} else if (LookAndFeelManager.isDarkTheme()) {
						myScene.getStylesheets().clear();
						myScene.getStylesheets().add(this.getClass().getResource("/org/belrerio/set/extension/dtm/view/dtm.css").toExternalForm());		
					}
				
					jfxPanel.setScene(myScene);
					
					// Polling starts only after the scene is installed; an exception earlier in
					// this block skips it.
					startScheduledExecutorService();
					
				}catch (Exception e1 ){
					e1.printStackTrace();
				}
			}});
	}

	public void start(Stage primaryStage) throws IOException {

		
	}
	
	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void refreshData() {
		// DTMMain.refreshDTMView runs before the controller receives the current data1 and data2.
		DTMMain.refreshDTMView(this, event);
		if (controller != null){
			controller.refreshData(data1,data2);
		}
	}	
	
	private void startScheduledExecutorService() {
		
		// A one-thread pool, so check runs never overlap; the first runs after 10 s and then every
		// 10 s.
		scheduler = Executors.newScheduledThreadPool(1);

		scheduler.scheduleAtFixedRate(new Runnable() {
		    @Override
			public void run() {
					
					System.out.println("DTM Match Caller Checker...");
					// The database read and all UI changes run on the JavaFX thread; the pool
					// thread only posts the work.
					Platform.runLater(new Runnable() {
						@Override public void run() {
									
							try {
								if (controller != null) {
									if (controller.getAgenda() != null) {
										HashMap<String, Vector<String>> ttmc = MatchCallingDb.getMatchTimetable();
										Date datesel = DTMUtil.asDate(controller.getDays().getLocalDate());
										if (ttmc.size() > 0) {
											for (Agenda.Appointment appointment : controller.getAgenda().appointments()) {
												if (((TimetableBean) appointment).getType()==8){
													TimetableBean tt = ((TimetableBean) appointment);
													// Vector index 2 holds the category name
													
													if (ttmc.containsKey(""+tt.getMatchnumber()) && (!ttmc.get(""+tt.getMatchnumber()).get(2).equals(tt.getCatname()))){
														
														// The old name is kept to find the tree entries that
														// still carry it.
														String catnameold = ""+tt.getCatname();
														tt.setCatname(ttmc.get(""+tt.getMatchnumber()).get(2));

														// Only entries on the day selected in the controller
														// are redrawn at once.
														if (tt.getDate().compareTo(datesel) == 0) {
															controller.refreshCurrentSkin(tt);
														}
														
														try {
															if (controller.getCatTree() != null) {
																// Only direct children of the tree root are
																// searched; each one with the old name is renamed
																// and the tree refreshed.
																for (TreeItem t : controller.getCatTree().getRoot().getChildren()) {
																	CategoryTreeBean ctb = ((CategoryTreeBean) t.getValue());	
																	if (ctb.getKatbez().equals(catnameold)) {
																		ctb.setKatbez(ttmc.get(""+tt.getMatchnumber()).get(2));
																		controller.getCatTree().refresh();
																	}
																}
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														
														
													}
												}
											}
										}
									}
								}
							} catch (Exception e) {
								// Errors are caught on the JavaFX thread, so they never reach the
								// scheduled task and later runs still happen.
								e.printStackTrace();
							}
						}});

		    }

		}, 10L, 10L, TimeUnit.SECONDS);
		
	}
}
