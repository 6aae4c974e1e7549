/*
 * Final wizard step that copies the selected access areas of the source event into the current
 * event. On entry it disables all navigation and shows a starting status. On exit it gathers the
 * event id from the event step and the selected rows, ids and names from the area step. It then
 * runs the copy on a background thread that reports progress through CopyProgressView and
 * re-enables the buttons when done. For each new area it inserts the area config and links its
 * official, coach and referee categories and its press types, first adding any category the
 * current event lacks.
 */
package org.belrerio.set.accessareas.wizard;

import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.AreaQuota;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.wizard.WizardStep;

/**
 * Step to copy the access area configuration.
 */
public class CopyAccStep extends WizardStep
{
	public static final String PANEL_ID = "COPY_ACC_PANEL"; //$NON-NLS-1$
	
	CopyProgressView progressView;
	
	/**
	 * Row indices from the area list, plus the id and name vectors they index; all are set in
	 * onExit.
	 */
	int[] selectedIndexes;
	Vector<Integer> accIds;
	Vector<String> accNames;
	int eventId = 0;
	
	public CopyAccStep(){
		super();
		progressView = new CopyProgressView();
		setId(PANEL_ID);
		setPanel(progressView);
	}
	
	@Override
	public Object getData()
	{
		return actions;
	}

	@Override
	public Object getFallback()
	{
		return AccSelectStep.PANEL_ID;
	}

	@Override
	public void onEnter()
	{
		// The buttons stay disabled until the copy thread or the cancel branch turns them back on.
		progressView.setProgress(0);
		progressView.setStatus("Connecting to Server...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setFinishEnabled(false);
	}


	@Override
	public void onExit()
	{
		//get selected ids
		WizardStep eventstep = getAreaInfo().getSteps().get(EventSelectStep.PANEL_ID);
		eventId = ((EventSelectView)eventstep.getPanel2()).getSelectedEventId();
		
		//get selected access areas
		WizardStep accselstep = getAreaInfo().getSteps().get(AccSelectStep.PANEL_ID);
		selectedIndexes = ((AccSelectView)accselstep.getPanel2()).getSelectedIndexes();
		accIds = ((AccSelectView)accselstep.getPanel2()).getAccIds();
		accNames = ((AccSelectView)accselstep.getPanel2()).getAccNames();
		
		//load the category ids already linked to the current event
		Vector<Integer> offcatsidevent = OfficialCategoryDao.listEventCategoryIds(EventData.getInstance().getNumber());
		Vector<Integer> coachcatsidevent = org.belrerio.set.db.category.CoachCategoryQueries.loadCategoryIds(EventData.getInstance().getNumber());
		Vector<Integer> refereecatsidevent = RefereeCategoryDao.loadEventCategoryIds(EventData.getInstance().getNumber());
		
		// Without a positive event id and at least one selected row, nothing is copied and the
		// cancel status is shown instead.
		if(eventId > 0 && selectedIndexes != null && selectedIndexes.length > 0){
			//start background thread to copy data
			Thread t = new Thread(){
				public void run(){
					try{
						int denom = selectedIndexes.length;
						for(int i=0;i<selectedIndexes.length;i++){
							//get config
							AreaQuota accConf = AccessAreaDb.getAreaConfig(accIds.get(selectedIndexes[i]), eventId);
							
							//update progress
							progressView.setProgress((int)(100.0d * ((double)i / (double)denom)));
							progressView.setStatus(Translator.translate("general.running.process")+(i+1)+"/"+selectedIndexes.length+" "+accNames.get(selectedIndexes[i]));
														
							//store config
							Account account = AccessAreaDb.getEventAreaByNr(accIds.get(selectedIndexes[i]), EventData.getInstance().getNumber());
							
							// The config is inserted only when the lookup for this area in the
							// current event gives account number 0. Otherwise the area is passed
							// over, but it is still counted and paused for.
							if(account.getAccountNumber() == 0){
								// Stamps the config with the current event's number before it is
								// inserted.
								accConf.setVersionNumber(org.belrerio.set.model2.EventData.getInstance().getNumber());
							
								AccessAreaDb.insertEventAreaConfig(accConf);
								
								//store cat configs
								if(accConf.getOfficialCatAreas().size() > 0){
									Iterator<Integer> it = accConf.getOfficialCatAreas().keySet().iterator();
									while(it.hasNext()){
										Integer mapid = it.next();
										if(!offcatsidevent.contains(mapid)){
											EntryType offcat = OfficialCategoryDao.findOfficialCategory(mapid);
											OfficialCategoryDao.insertOfficialCategoryLink(offcat);
											offcatsidevent.add(mapid);
										}
										// The access link is added for every category in the map,
										// whether or not the category was just linked to the
										// event.
										AccessAreaDb.addOfficialCatAccessById(mapid, EventData.getInstance().getNumber(), accIds.get(selectedIndexes[i]));
									}
								}
								
								if(accConf.getCoachCatAreas().size() > 0){
									Iterator<Integer> it = accConf.getCoachCatAreas().keySet().iterator();
									while(it.hasNext()){
										Integer mapid = it.next();
										if(!coachcatsidevent.contains(mapid)){
											EntryType offcat = org.belrerio.set.db.category.CoachCategoryQueries.loadCoachCategory(mapid);
											org.belrerio.set.db.category.CoachCategoryQueries.insertVeranstaltungCategory(offcat);
											coachcatsidevent.add(mapid);
										}
										AccessAreaDb.addCoachCatAccessById(mapid, EventData.getInstance().getNumber(), accIds.get(selectedIndexes[i]));
									}
								}
								
								if(accConf.getRefereeCatAreas().size() > 0){
									Iterator<Integer> it = accConf.getRefereeCatAreas().keySet().iterator();
									while(it.hasNext()){
										Integer mapid = it.next();
										if(!refereecatsidevent.contains(mapid)){
											EntryType offcat = RefereeCategoryDao.getCategory(mapid);
											RefereeCategoryDao.addEventCategory(offcat);
											refereecatsidevent.add(mapid);
										}
										AccessAreaDb.addRefereeCatAccessById(mapid, EventData.getInstance().getNumber(), accIds.get(selectedIndexes[i]));
									}
								}
								
								if(accConf.getPressTypeAreas().size() > 0){
									Iterator<NamedItem> it = accConf.getPressTypeAreas().iterator();
									while(it.hasNext()){
										NamedItem mapid = it.next();
										// Press types need no event link first; only the access
										// entry is added.
										AccessAreaDb.addPressTypeAccess(mapid.getId(), EventData.getInstance().getNumber(), accIds.get(selectedIndexes[i]));
									}
								}
							}
							// Pauses 100 ms per area; sleep throws InterruptedException if the
							// thread is interrupted, which leads to the cancel branch below.
							sleep(100);
						}
						//update progress
						progressView.setProgress(100);
						progressView.setStatus(Translator.translate("general.process.finished")+" "+selectedIndexes.length+" "+Translator.translate("accessareas.wizard.copy.successfully"));	
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					}
					catch(InterruptedException e){
						//update progress
						progressView.setProgress(0);
						progressView.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("error.save.data"));	
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					}
				}
			};
			
			t.start();
		}else{
			//update progress
			progressView.setProgress(0);
			progressView.setStatus(Translator.translate("general.process.canceled")+"..."+Translator.translate("accessareas.wizard.copy.error"));	
			getArea().setBackEnabled(true);
			getArea().setFinishEnabled(true);
		}
		
	}

	@Override
	public void onFinish(){}

}
