/*
 * Holds one node of a category tree: a knr, a katbez, pool and pools, team, sex, type, counts of
 * entries and matches, and two match numbers. It also holds four JavaFX BooleanProperty flags
 * (visible, childrenInvisible, parentInvisible, entriesChanged) that UI code can bind to or
 * observe. Plain fields have ordinary accessors, and the string getters return "" instead of null.
 * Each flag has a property accessor, a getter, a setter and a with... method that sets it and
 * returns this for chaining. toString shows the katbez, and compareTo orders nodes by type,
 * highest first.
 */
package org.belrerio.set.extension.dtm.beans;

import java.io.Serializable;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class CategoryTreeBean implements Serializable, Comparable {
	
/**
 * DTMUtill.isChildOf and both matching helpers there compare knr first, so nodes with different
 * knr never link to each other or to the same timetable row.
 */
private int knr = 0;
	
	private String katbez="";
	private int pool=0;
	private int pools=0;
	private String team="";
	private String sex="";
	/**
	 * DTMUtill.isChildOf treats a node of type 0 as the parent of every nonzero-type node with the
	 * same knr; compareTo sorts on this value.
	 */
	private int type=0;
	private int entries=0;
	private int matches=0;
	
	private String origkatbez="";
	private int matchnumber=0;
	private int matchnumber_show=0;
	
	/**
	 * All four flags start false. The property objects are final, so a listener added through
	 * visibleProperty() keeps seeing every later setVisible.
	 */
	private final BooleanProperty visibleBooleanProperty =
	        new SimpleBooleanProperty(false);
	
	public BooleanProperty visibleProperty()
	{
		return visibleBooleanProperty;
	}
	
	public Boolean getVisible()
	{
		return visibleBooleanProperty.getValue();
	}
		
	public void setVisible(Boolean value)
	{
		visibleBooleanProperty.setValue(value);
	}
		
	/**
	 * Returns the same instance so calls chain, e.g. new
	 * CategoryTreeBean().withVisible(true).withEntriesChanged(false).
	 */
	public CategoryTreeBean withVisible(Boolean value)
	{
		setVisible(value);
		return this;
	}
	
	private final BooleanProperty childrenInvisibleBooleanProperty =
	        new SimpleBooleanProperty(false);
	
	public BooleanProperty childrenInvisibleProperty()
	{
		return childrenInvisibleBooleanProperty;
	}
	
	public Boolean getChildrenInvisible()
	{
		return childrenInvisibleBooleanProperty.getValue();
	}
		
	public void setChildrenInvisible(Boolean value)
	{
		childrenInvisibleBooleanProperty.setValue(value);
	}
		
	public CategoryTreeBean withChildrenInvisible(Boolean value)
	{
		setChildrenInvisible(value);
		return this;
	}
	
	private final BooleanProperty parentInvisibleBooleanProperty =
	        new SimpleBooleanProperty(false);
	
	public BooleanProperty parentInvisibleProperty()
	{
		return parentInvisibleBooleanProperty;
	}
	
	public Boolean getParentInvisible()
	{
		return parentInvisibleBooleanProperty.getValue();
	}
		
	public void setParentInvisible(Boolean value)
	{
		parentInvisibleBooleanProperty.setValue(value);
	}
		
	public CategoryTreeBean withParentInvisible(Boolean value)
	{
		setParentInvisible(value);
		return this;
	}
	
	private final BooleanProperty entriesChangedBooleanProperty =
	        new SimpleBooleanProperty(false);
	
	public BooleanProperty entriesChangedProperty()
	{
		return entriesChangedBooleanProperty;
	}
	
	public Boolean getEntriesChanged()
	{
		return entriesChangedBooleanProperty.getValue();
	}
		
	public void setEntriesChanged(Boolean value)
	{
		entriesChangedBooleanProperty.setValue(value);
	}
		
	public CategoryTreeBean withEntriesChanged(Boolean value)
	{
		setEntriesChanged(value);
		return this;
	}
	
	public CategoryTreeBean(){
		
	}
	
	/**
	 * Fields not passed here keep their defaults: origkatbez "", matches and both match numbers 0,
	 * and all flags false; null strings are allowed because the getters substitute "".
	 */
	public CategoryTreeBean(int knr, String katbez, int pool,
			int pools, String team, String sex, int type,
			int entries){
		this.knr = knr;
		this.katbez = katbez;
		this.pool = pool;
		this.pools = pools;
		this.team = team;
		this.sex = sex;
		this.type = type;
		this.entries = entries;
	}
	
	@Override
	public String toString(){
		return this.getKatbez();
	}
	
	/**
	 * Orders by type descending: type 3 against type 1 gives -1, so type 3 sorts first. Equal
	 * types give 0 whatever else differs. The argument must be a CategoryTreeBean, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		if (this.getType() < ((CategoryTreeBean) o).getType()){
			return 1;
		} else if (this.getType() == ((CategoryTreeBean) o).getType()){
			return 0;
		}
		return -1;
	}

	public int getKnr() {
		return knr;
	}

	public void setKnr(int knr) {
		this.knr = knr;
	}

	public String getKatbez() {
		if (katbez == null){
			return "";
		}
		return katbez;
	}

	public void setKatbez(String katbez) { 
		this.katbez = katbez;
	}

	public String getTeam() {
		if (team == null){
			return "";
		}
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getSex() {
		if (sex == null){
			return "";
		}
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPool() {
		return pool;
	}

	public void setPool(int pool) {
		this.pool = pool;
	}

	public int getPools() {
		return pools;
	}

	public void setPools(int pools) {
		this.pools = pools;
	}

	public int getEntries() {
		return entries;
	}

	public void setEntries(int entries) {
		this.entries = entries;
	}

	public String getOrigkatbez() {
		if (this.origkatbez==null){
			return "";
		}
		return origkatbez;
	}

	public void setOrigkatbez(String origkatbez) {
		this.origkatbez = origkatbez;
	}

	public int getMatches() {
		return matches;
	}

	public void setMatches(int matches) {
		this.matches = matches;
	}

	public int getMatchnumber() {
		return matchnumber;
	}

	public void setMatchnumber(int matchnumber) {
		this.matchnumber = matchnumber;
	}

	public int getMatchnumber_show() {
		return matchnumber_show;
	}

	public void setMatchnumber_show(int matchnumber_show) {
		this.matchnumber_show = matchnumber_show;
	}
	


}
