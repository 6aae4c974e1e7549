/*
 * Draws referees at random without repetition, after carrying over every pre-selected referee, as
 * filter number 9 of the referee draw; active state and priority are read from AppSettings and
 * saved back to it.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class RandomFilter extends RefereeFilter {
	/**
	 * The target count when non-zero; 0 means finalNrOfReferees is used instead.
	 */
	private int nrOfReferees = 0;

	public RandomFilter(){
		this(null, null, null, -1);
	}
	
	public RandomFilter(Vector<Vector<Object>> inputRefs, Vector<Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap, int finalNrReferees){
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		this.setFilterNumber(9);
		this.setFilterName(Translator.translate("refereemode.filter.random.title"));
		this.setDescription(Translator.translate("refereemode.filter.random.desc"));
		if(AppSettings.getRandomFilterActive().equals("true")){
			this.active = true;
		}else{
			this.active = false;
		}
		this.setPriority(Integer.parseInt(AppSettings.getRandomFilterPriority()));
		// Uses finalNrOfReferees as given to the constructor, which is -1 for the no-argument one;
		// later changes through setFinalNrOfReferees or applyChained do not update it.
		setMinInputReferees(this.finalNrOfReferees);
	}
	
	@Override
	public void refreshTitle(){
		this.setFilterName(Translator.translate("refereemode.filter.random.title"));
	}
	
	@Override
	public void refreshDescription(){
		this.setDescription(Translator.translate("refereemode.filter.random.desc"));
	}
	
	@Override
	protected Vector<Vector<Object>> selectReferees(){
		ArrayList<Integer> indizes = new ArrayList<Integer>();
		this.outputRefs = new Vector<Vector<Object>>();
		int limit = 0;
		if(nrOfReferees != 0){
			limit = nrOfReferees;
		}else{
			limit = finalNrOfReferees;
		}
		// Pre-selected referees fill part of the target, so a limit of 3 with one pre-selected
		// referee leaves two draws; a limit of zero or less draws none.
		if(this.selectedRefs != null){
			for(Vector<Object> ref : this.selectedRefs){
				this.outputRefs.addElement(ref);
				limit--;
			}
		}	
		if(this.inputRefs != null && this.inputRefs.size() > 0){
			for(int i = 0; i < limit ; i++){			
				int refIndex = pickRandomIndex(this.inputRefs);
				
				if(!indizes.contains(refIndex)){
					this.outputRefs.add(inputRefs.get(refIndex));
					indizes.add(refIndex);
				}else{
					// A repeated index is drawn again without using up a slot. The size check
					// below ends the loop once every input row is taken, so it cannot spin when
					// limit exceeds the input size.
					i--;
				}
				if(indizes.size() >= this.inputRefs.size()){
					break;
				}
			}
		}
		return this.outputRefs;
	}
	
	@Override
	public void onApplied(){
		
	}
	
	@Override
	public void onCleared(){
		
	}
	
	@Override
	public void setPriority(int priority){
		this.priority = priority;
		AppSettings.setRandomFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}
	
	@Override
	public void setActive(boolean isActive){
		this.active = isActive;
		AppSettings.setRandomFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}
	

	
	private int pickRandomIndex(Vector<Vector<Object>> inputRefs) {
        Random random = new Random();
        return random.nextInt(inputRefs.size());
    }
	
	public int getNrOfReferees(){
		return nrOfReferees;
	}
	
	public void setNrOfReferees(int nrOfReferees){
		this.nrOfReferees = nrOfReferees;
	}

}
