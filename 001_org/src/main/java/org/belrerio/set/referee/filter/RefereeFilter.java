/*
 * Provides the shared state and the apply sequence for referee draw filters, while each subclass
 * decides in selectReferees which rows to keep and stores its own settings. applyToInput starts
 * from a caller's list. applyChained takes a predecessor filter's output, so filters can run one
 * after another over the same pre-selected referees and match map. Both paths shuffle the input,
 * check isReady and hasEnoughReferees, call selectReferees, record the removed rows and print the
 * lists to standard output. Each referee is a Vector read by fixed positions.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public abstract class RefereeFilter {
	
	/**
	 * Size of inputRefs at the last constructor or apply call; hasEnoughReferees compares it with
	 * minInputReferees.
	 */
	protected int availableCount = 0;
	/**
	 * Size of outputRefs after selectReferees ran; it keeps its earlier value when a filter is
	 * skipped.
	 */
	protected int outputCount = 0;
	protected Vector<Vector<Object>> inputRefs;
	protected Vector<Vector<Object>> outputRefs;
	/**
	 * Input rows that ended up neither in the output nor in the pre-selection; computeRemoved
	 * appends to it.
	 */
	protected Vector<Vector<Object>> removedRefs;
	/**
	 * Referees chosen before this filter runs; they count toward the target and let
	 * hasEnoughReferees pass regardless of the input size.
	 */
	protected Vector<Vector<Object>> selectedRefs;
	/**
	 * Must be non-null for isReady; printAppliedFilter reads positions 8 to 13 of each entry.
	 */
	protected HashMap<Integer, ArrayList<String>> matchMap;
	private int filterNumber;
	private String filterName;
	private String description;
	protected boolean active;
	protected int priority;
	/**
	 * Minimum input size a subclass needs; it stays 0 until the subclass sets it.
	 */
	private int minInputReferees;
	private boolean finalFilter = false;
	/**
	 * Target number of referees; the constructors that take no count store -1.
	 */
	protected int finalNrOfReferees;
	
	/**
	 * 
	 * Constructor
	 * 
	 */
	public RefereeFilter(){
		this(null, null, null, -1);
	}
	
	/**
	 * 
	 * Constructor
	 * @param inputRefs
	 * @param selectedRefs
	 * @param currentMatchMap
	 * @param finalNrReferees
	 */
	public RefereeFilter(Vector<Vector<Object>> inputRefs, Vector<Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap, int finalNrReferees){
		if(inputRefs != null) {
			this.inputRefs = inputRefs;
			this.availableCount = countInputs();
			hasEnoughReferees();
		}else{
			this.inputRefs = null;
		}
		if(selectedRefs != null){
			this.selectedRefs = selectedRefs;
		}else{
			this.selectedRefs = null;
		}
		if(currentMatchMap != null){
			this.matchMap = currentMatchMap;
		}else{
			this.matchMap = null;
		}
		this.finalNrOfReferees = finalNrReferees;
	}
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param filter
	 */
	public RefereeFilter(RefereeFilter filter){
		// Takes the other filter's output vector itself as this filter's input, along with its
		// selection and match map.
		this(filter.outputRefs, filter.selectedRefs, filter.matchMap, filter.finalNrOfReferees);
	}
	
	/**
	 * 
	 * Constructor
	 * 
	 */
	public RefereeFilter(int finalNrOfReferees){
		this(null, null, null, finalNrOfReferees);
	}
	
	protected abstract Vector<Vector<Object>> selectReferees();
	public abstract void setPriority(int priority);
	public abstract void setActive(boolean active);
	public abstract void onApplied();
	public abstract void refreshTitle();
	public abstract void refreshDescription();
	public abstract void onCleared();
	
	
	/**
	 * 
	 * Apply the currently selected filter rules to the given inputRefs
	 * 
	 * @param inputRefs
	 * @param selectedRefs
	 * @param currentMatchMap
	 * @return the filtered output list
	 */
	public Vector<Vector<Object>> applyToInput(Vector<Vector<Object>> inputRefs, Vector<Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap) {
		// The copy keeps the shuffle from reordering the caller's vector; selectedRefs and the
		// match map are shared, not copied.
		this.inputRefs = new Vector<Vector<Object>>(inputRefs);
		Collections.shuffle(this.inputRefs);
		this.selectedRefs = selectedRefs;
		this.matchMap = currentMatchMap;
		
		// outputRefs is kept between applies: NationFilter2 and RegionFilter2 append to it, while
		// RandomFilter replaces it.
		if(outputRefs == null){
			outputRefs = new Vector<Vector<Object>>();
		}
		if(removedRefs == null){
			removedRefs = new Vector<Vector<Object>>();
		}
		availableCount = this.countInputs();
		// When the filter is not ready or has too few referees, outputRefs keeps its earlier or
		// empty value here, whereas applyChained passes the input through.
		if(isReady() && hasEnoughReferees()){
			outputRefs = selectReferees();
			outputCount = this.countOutputs();
		}
		computeRemoved();
		printAppliedFilter(getFilterName());
		onApplied();
		printSummaries();
		return this.outputRefs;
	}
	
	/**
	 * 
	 * Apply the currently selected filter 
	 * 
	 * @param predecessor
	 * @return the output list
	 */
	public Vector<Vector<Object>> applyChained(RefereeFilter predecessor) {
		// The predecessor's output vector becomes this input and is shuffled in place, so its
		// order inside the predecessor changes too.
		this.inputRefs = predecessor.outputRefs;
		Collections.shuffle(this.inputRefs);
		this.selectedRefs = predecessor.selectedRefs;
		this.matchMap = predecessor.matchMap;
		this.finalNrOfReferees = predecessor.finalNrOfReferees;
		
		if(outputRefs == null){
			outputRefs = new Vector<Vector<Object>>();
		}
		if(removedRefs == null){
			removedRefs = new Vector<Vector<Object>>();
		}
		availableCount = this.countInputs();
		if(isReady() && hasEnoughReferees()){
			outputRefs = selectReferees();
			outputCount = this.countOutputs();
		}else{
			// A skipped filter passes its input on unchanged, so the next filter in the chain
			// still gets rows.
			outputRefs = inputRefs;
		}
		computeRemoved();
		printAppliedFilter(getFilterName());
		onApplied();
		printSummaries();
		return this.outputRefs;
	}
	
	/**
	 * 
	 * Clear fields
	 * 
	 */
	public void clear(){
		inputRefs = null;
		outputRefs = null;
		removedRefs = null;
		selectedRefs = null;
		matchMap = null;
		availableCount = 0;
		outputCount = 0;
	}
	
	/**
	 * 
	 * Compute the removed refs based on the current
	 * inputRefs list and outputRefs list
	 * 
	 */
	private void computeRemoved(){
		// Requires outputRefs to be non-null; a null selectedRefs counts as no pre-selection. Entries
		// are appended to removedRefs and never cleared here, so repeated applies accumulate them.
		for(Vector<Object> ref : this.inputRefs){
			if(!this.outputRefs.contains(ref) && (this.selectedRefs == null || !this.selectedRefs.contains(ref))){
				this.removedRefs.add(ref);
			}
		}
	}
	
	public boolean isReady(){
		// selectedRefs is not checked here; null means no pre-selected referees.
		boolean isReady = inputRefs != null && matchMap != null;
		if(!isReady){
			// The warning goes to the main frame's logger, and the apply methods then skip
			// selectReferees.
			MainFrame.getInstance().getLogger().warning(Translator.translate("refereemode.filter.setuperror"));
		}
		return isReady;
	}
	
	/**
	 * 
	 * Checks if current filter has enough input referees
	 * to modify them
	 * 
	 * @return
	 */
	protected boolean hasEnoughReferees(){
		// Pre-selected referees bypass the minimum: with minInputReferees 3 and 2 available rows,
		// the check fails only if nothing is pre-selected.
		if(availableCount < this.minInputReferees && (selectedRefs == null || selectedRefs.size() <= 0)){
			MainFrame.getInstance().getLogger().info("Number of available referees to small for filter '"+this.filterName+"': "+availableCount);
			return false;
		}else{
			return true;
		}		
	}
	
	/**
	 * 
	 * Provides number of available referees for this filter
	 * 
	 * @return
	 */
	protected int countInputs(){
		int nr = 0;
		if(this.inputRefs != null){
			nr = this.inputRefs.size();
		}
		return nr;
	}
	

	/**
	 * 
	 * Provide number of referees after applying this filter
	 * 
	 * @return
	 */
	protected int countOutputs(){
		int nr = 0;
		if(this.outputRefs != null){
			nr = this.outputRefs.size();
		}
		return nr;
	}
	
	
	
	/**
	 * 
	 * print filter name after application
	 * 
	 * @param filtername
	 */
	private void printAppliedFilter(String filtername){
		System.out.println("--------------------- Applied filter: " + filtername + "---------------------\n");
		if(this.finalFilter){
			System.out.println("                    ***** FINAL FILTER *****  \n");
		}
		// A filter that was not ready may have no match map; then no match info is printed.
		if(matchMap == null){
			return;
		}
		// Entries 12 and 13 must each contain "(" because substring(-1) would throw; only the text
		// from "(" onward is printed.
		for(Integer i : matchMap.keySet()){
			ArrayList<String> list = matchMap.get(i);
			System.out.println("Match info:\n"+ 
					list.get(8) + "  "+list.get(10)+"  "+list.get(12).substring(list.get(12).indexOf("("))+
					"  vs.  "+ 
					list.get(9)+"  "+list.get(11)+"  "+list.get(13).substring(list.get(13).indexOf("("))+"\n");
		}
	}
	
	/**
	 * 
	 * Print the input, output, removed and pre-selected referee lists
	 * 
	 */
	private void printSummaries(){
		this.printReferees("Input referees", this.inputRefs);
		this.printReferees("Output referees", this.outputRefs);
		this.printReferees("Removed referees", this.removedRefs);
		this.printReferees("Pre-selected referees", this.selectedRefs);
	}
	
	/**
	 * 
	 * Print the given referee list
	 * 
	 * @param what
	 * @param refs
	 */
	private void printReferees(String what, Vector<Vector<Object>> refs){
		String nationBlank 			= "               ";
		String nameBlank 			= "               ";
		String clubBlank 			= "               ";
		String regionBlank 			= "          ";
		
		
		CharSequence nBlank 	= "";
		CharSequence namBlank 	= "";
		CharSequence clBlank 	= "";
		CharSequence regBlank 	= "";
		
		System.out.println("PRINTING: "+what);
		if(refs != null){
			for(Vector ref : refs){
				nBlank		= "";
				namBlank 	= "";
				clBlank 	= "";
				regBlank 	= "";
				// Pads each column to a fixed width. A nation of length 3 against the 15-space
				// template gets subSequence(3, 14), which is 11 spaces, making the column 14 wide;
				// text of 15 or more characters gets three spaces instead.
				if(ref.get(4).toString().length() >= nationBlank.length()){
					nBlank = "   ";
				}else{
					nBlank = nationBlank.subSequence(ref.get(4).toString().length(), nationBlank.length()-1);	
				}
				if(ref.get(3).toString().length() >= nameBlank.length()){
					namBlank = "   ";
				}else{
					namBlank = nameBlank.subSequence(ref.get(3).toString().length(), nameBlank.length()-1);
				}
				// String.valueOf measures a null entry 5 as the four letters of "null", giving 10
				// spaces of padding although nothing is printed for it.
				if(String.valueOf(ref.get(5)).length() >= clubBlank.length()){
					clBlank = "   ";
				}else{
					clBlank = clubBlank.subSequence(String.valueOf(ref.get(5)).length(), clubBlank.length()-1);
				}
				if(ref.get(12).toString().length() >= regionBlank.length()){
					regBlank = "   ";
				}else{
					regBlank = regionBlank.subSequence(ref.get(12).toString().length(), regionBlank.length()-1);
				}
				// A non-null entry 5 must be a String containing "(", and entry 3 must be a String
				// for the casts to succeed.
				System.out.println(ref.get(0)+
									"   "+
									ref.get(4)+
									nBlank+
									ref.get(12)+
									regBlank+
									(ref.get(5) == null ? "" : ((String)ref.get(5)).substring(((String)ref.get(5)).indexOf("(")))+
									clBlank+
									((String)ref.get(3)).toUpperCase()+
									" ("+
									ref.get(1)+
									")"+
									namBlank+
									ref.get(9));
			}
			System.out.println("----");
			System.out.println("Total: "+refs.size());
		}else{
			System.out.println("---> null");
		}
		System.out.println("\n");
	}
	
	/* ----------------------------------------------------------- */
	/* 					BEGIN SETTER/GETTER						   */
	/* ----------------------------------------------------------- */
	public String getFilterName() {
		return filterName;
	}
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	public int getAvailableCount() {
		return availableCount;
	}
	/**
	 * Overwrites the count without touching inputRefs; the next apply recounts it.
	 */
	public void setAvailableCount(int inputNrOfReferees) {
		this.availableCount = inputNrOfReferees;
	}
	public int getOutputCount() {
		return outputCount;
	}
	public void setOutputCount(int outputNrOfReferees) {
		this.outputCount = outputNrOfReferees;
	}
	public Vector<Vector<Object>> getInputRefs() {
		return inputRefs;
	}
	public void setInputRefs(Vector<Vector<Object>> inputRefs) {
		// Does not update availableCount; applyToInput and applyChained recount it.
		this.inputRefs = inputRefs;
	}
	public Vector<Vector<Object>> getOutputRefs() {
		return outputRefs;
	}
	public void setOutputRefs(Vector<Vector<Object>> outputRefs) {
		this.outputRefs = outputRefs;
	}
	public Vector<Vector<Object>> getRemovedRefs() {
		return removedRefs;
	}
	public void setRemovedRefs(Vector<Vector<Object>> removedRefs) {
		this.removedRefs = removedRefs;
	}
	public HashMap<Integer, ArrayList<String>> getMatchMap() {
		return matchMap;
	}
	public void setMatchMap(HashMap<Integer, ArrayList<String>> currentMatchMap) {
		this.matchMap = currentMatchMap;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String filterDescription) {
		this.description = filterDescription;
	}
	public boolean isActive() {
		return active;
	}

	public int getPriority() {
		return priority;
	}
	public int getFilterNumber() {
		return filterNumber;
	}
	public void setFilterNumber(int filterNumber) {
		this.filterNumber = filterNumber;
	}
	public int getMinInputReferees() {
		return minInputReferees;
	}
	public void setMinInputReferees(int minNrInputReferees) {
		this.minInputReferees = minNrInputReferees;
	}
	public boolean isFinalFilter() {
		return finalFilter;
	}
	public void setFinalFilter(boolean isFinalFilter) {
		// Only adds the extra banner printed by printAppliedFilter.
		this.finalFilter = isFinalFilter;
	}
	public int getFinalNrOfReferees() {
		return finalNrOfReferees;
	}
	public void setFinalNrOfReferees(int finalNrOfReferees) {
		// RandomFilter uses this value as its target when its own nrOfReferees is 0.
		this.finalNrOfReferees = finalNrOfReferees;
	}
	
	/* ----------------------------------------------------------- */
	/* 					END SETTER/GETTER						   */
	/* ----------------------------------------------------------- */
	
}
