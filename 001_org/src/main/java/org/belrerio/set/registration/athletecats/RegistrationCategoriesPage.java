/*
 * Shows and edits the current athlete's category registrations as one wizard step. On entry it
 * looks up the find-athlete step in the area's step map. It then loads the athlete's registered
 * individual category ids and team categories through RegistrationQueries and passes them to its
 * panel. The athlete and club live in that find step, so onEnter must run before getAthlete,
 * setAthlete, getTeamData or either load method, or findPage is still null. The panel reports a
 * count back through updateCount, which switches the Next button and the queue count.
 */
package org.belrerio.set.registration.athletecats;

import java.awt.Cursor;
import java.util.Vector;

import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.wizard.WizardStep;

public class RegistrationCategoriesPage extends WizardStep {

    public static final String CATEGORIES_ATHLETE_KEY = "SPORTSID_REGISTRATION_CATEGORIES_ATHLETE";

    private RegistrationCategoriesPanel panel8;

    private Object state = actions;
    
    private Participant2 parent;

	FindPage findPage;
    
    public RegistrationCategoriesPage(Participant2 participant) {
        super();
        parent = participant;
        panel8 = new RegistrationCategoriesPanel(this);
        setId(CATEGORIES_ATHLETE_KEY);
        setPanel(panel8);
    }

	private void loadFindPage() {
		// The cast throws ClassCastException if the step stored under this key is not a FindPage;
		// if no step is stored there, findPage becomes null.
		findPage = (FindPage)getAreaInfo().getSteps().get("SPORTSID_REGISTRATION_FIND_ATHLETE");
	}

	@Override
    public Object getData() {
        return state;
    }

    public void setState(Object obj) {
        state = obj;
    }

    @Override
    public Object getFallback() {
        return "SPORTSID_REGISTRATION_SAVE_ATHLETE";
    }

    @Override
    public void onEnter() {
    	// look up the find-athlete step that holds the current athlete
    	loadFindPage();
    	
        // Aktualisierung des Panels bewirken.
        getArea().setNextEnabled(false);
        getArea().setFinishEnabled(true);
        // The wait cursor covers both loads, which query the database on the calling thread.
        getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        loadRegCategories();
        loadTeamCategories();
        
        // Aktualisierung des Panels beenden.
        getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Called by the panel after every recount: a positive count enables Next and sets the queue
     * count to 100, while zero disables Next and sets it to 70.
     */
    public void updateCount(int count) {
        if (count > 0) {
        	AppController.getInstance().setQueueCount(100);
        	getArea().setNextEnabled(true);
        } else {
            getArea().setNextEnabled(false);            
            AppController.getInstance().setQueueCount(70);
        }
    }

	/**
	 * Delegates to the find step, so the athlete seen here and in the panel is the one held by
	 * that step.
	 */
	public Athlete getAthlete() {

		return  findPage.getAthlete();
	}
	
	public void setAthlete(Athlete ath)
	{
		findPage.setAthlete(ath);
	}

	public Club getTeamData() {
 		return findPage.getClub();
	}

	public void loadRegCategories()
	{
		Vector<String> regcats=new Vector<String>();
			   
		   // The ids of categories the athlete is already registered in are collected into regcats
		   // in place; the panel uses them to preset its checkboxes.
		   RegistrationQueries.loadCategoryIds(regcats, findPage.getAthlete());
		 			
		   panel8.reloadCategories(regcats);
		
	}
	
	public void loadTeamCategories()
	{
		Vector<String> regcatsteam=new Vector<String>();
		Vector<String> regcatsteamid=new Vector<String>();
		Vector<String> regcatsteamidteam=new Vector<String>();
   
	   // The three vectors are filled in place as parallel lists: index i in each describes the
	   // same team entry, and the panel relies on this when it maps a list selection to ids.
	   RegistrationQueries.loadTeamCategoriesForParticipant(regcatsteam, regcatsteamid,regcatsteamidteam, findPage.getAthlete());	 			
	   panel8.setTeamList(regcatsteam, regcatsteamid,regcatsteamidteam);
		
	}

}
