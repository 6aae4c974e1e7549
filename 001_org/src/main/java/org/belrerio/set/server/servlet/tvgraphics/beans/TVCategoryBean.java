/*
 * Carries one category's descriptive strings: id, full and short name, type, sex, discipline and
 * pool. Every field starts as an empty string, so a field that is never set reads as empty text
 * rather than null unless a setter is passed null. The accessors only read and write the fields.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVCategoryBean {

	private String CatID="";
	private String CategoryName="";
	private String CategoryNameShort="";
	private String CategoryType="";
	private String CategorySex="";
	private String Discipline="";
	private String Pool="";
	
	
	
	
	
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
