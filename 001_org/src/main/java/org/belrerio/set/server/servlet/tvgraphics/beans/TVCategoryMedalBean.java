/*
 * Carries one category's descriptive strings (id, full and short name, type, sex, discipline and
 * pool) together with its list of medal beans. Each string starts empty and the medal list starts
 * empty rather than null.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

public class TVCategoryMedalBean {

	private String CatID="";
	private String CategoryName="";
	private String CategoryNameShort="";
	private String CategoryType="";
	private String CategorySex="";
	private String Discipline="";
	private String Pool="";
	
	
	/**
	 * getMedals returns this same list, so callers can add medals to it directly, while setMedals
	 * replaces it.
	 */
	ArrayList<TVMedalBean> Medals=new ArrayList<TVMedalBean>();
	
	

	public String getCatID() {
		return CatID;
	}

	public void setCatID(String catID) {
		CatID = catID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getCategoryNameShort() {
		return CategoryNameShort;
	}

	public void setCategoryNameShort(String categoryNameShort) {
		CategoryNameShort = categoryNameShort;
	}

	public String getCategoryType() {
		return CategoryType;
	}

	public void setCategoryType(String categoryType) {
		CategoryType = categoryType;
	}

	public String getPool() {
		return Pool;
	}

	public void setPool(String pool) {
		Pool = pool;
	}

	public ArrayList<TVMedalBean> getMedals() {
		return Medals;
	}

	public void setMedals(ArrayList<TVMedalBean> medals) {
		Medals = medals;
	}

	public String getCategorySex() {
		return CategorySex;
	}

	public void setCategorySex(String categorySex) {
		CategorySex = categorySex;
	}

	public String getDiscipline() {
		return Discipline;
	}

	public void setDiscipline(String discipline) {
		Discipline = discipline;
	}
	
	
}
