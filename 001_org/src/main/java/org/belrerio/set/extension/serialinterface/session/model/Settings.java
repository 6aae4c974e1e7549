/*
 * Carries display settings for two sides, A and B, under the JSON names Gson uses: score limits
 * and values, colors, titles, mode and previous scores. Colors are stored as six-digit hex
 * strings, and their setters take a java.awt.Color and convert it through colorToHex. Setters
 * store what they are given, and nothing in this class keeps scores between minScore and maxScore.
 */
package org.belrerio.set.extension.serialinterface.session.model;

import com.google.gson.annotations.SerializedName;

import java.awt.Color;

import org.belrerio.set.config.AppConstants;

public class Settings {

	@SerializedName("identifier")
	private String identifier = "settings";

	/**
	 * Both scores start at 10, equal to maxScore, with minScore at 0.
	 */
	@SerializedName("maxScore")
	private int maxScore = 10;

	@SerializedName("minScore")
	private int minScore = 0;

	@SerializedName("scoreA")
	private int scoreA = 10;

	@SerializedName("scoreB")
	private int scoreB = 10;

	/**
	 * The Java field is directScore, but its JSON name is isDirectScore.
	 */
	@SerializedName("isDirectScore")
	private boolean directScore = false;

	/**
	 * Both default colors come from AppConstants.getDefaultColor when the object is built.
	 */
	@SerializedName("colorA")
	private String colorA = colorToHex(AppConstants.getDefaultColor());

	@SerializedName("colorB")
	private String colorB = colorToHex(AppConstants.getDefaultColor());
	
	@SerializedName("mode")
	private String mode = "DUAL";

	@SerializedName("separator")
	private String separator = "";

	@SerializedName("title")
	private String title = "";

	@SerializedName("previousScoresTitle")
	private String previousScoresTitle = "PREVIOUS SCORES";

	@SerializedName("previousScoreA")
	private int previousScoreA = 0;

	@SerializedName("previousScoreB")
	private int previousScoreB = 0;

	/**
	 * Field initializers run in declaration order, so these copy colorA and colorB as just set. A
	 * later setColorA or setColorB does not change them.
	 */
	@SerializedName("colorPreviousA")
	private String colorPreviousA = colorA;

	@SerializedName("colorPreviousB")
	private String colorPreviousB = colorB;

	@SerializedName("showPreviousScore")
	private boolean showPreviousScore = true;

	@SerializedName("judge")
	private int judge = 0;
	
	public void setColorA(Color c)
	{
		colorA = colorToHex(c);
	}
	
	public void setColorB(Color c)
	{
		colorB = colorToHex(c);
	}
	
	public void setColorPreviousA(Color c)
	{
		colorPreviousA = colorToHex(c);
	}
	
	public void setColorPreviousB(Color c)
	{
		colorPreviousB = colorToHex(c);
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getMinScore() {
		return minScore;
	}

	public void setMinScore(int minScore) {
		this.minScore = minScore;
	}

	public boolean isDirectScore() {
		return directScore;
	}

	public void setDirectScore(boolean isDirectScore) {
		this.directScore = isDirectScore;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPreviousScoresTitle() {
		return previousScoresTitle;
	}

	public void setPreviousScoresTitle(String previousScoresTitle) {
		this.previousScoresTitle = previousScoresTitle;
	}

	public int getPreviousScoreA() {
		return previousScoreA;
	}

	public void setPreviousScoreA(int previousScoreA) {
		this.previousScoreA = previousScoreA;
	}

	public int getPreviousScoreB() {
		return previousScoreB;
	}

	public void setPreviousScoreB(int previousScoreB) {
		this.previousScoreB = previousScoreB;
	}

	public boolean isShowPreviousScore() {
		return showPreviousScore;
	}

	public void setShowPreviousScore(boolean showPreviousScore) {
		this.showPreviousScore = showPreviousScore;
	}

	public int getScoreA() {
		return scoreA;
	}

	public void setScoreA(int scoreA) {
		this.scoreA = scoreA;
	}

	public int getScoreB() {
		return scoreB;
	}

	public void setScoreB(int scoreB) {
		this.scoreB = scoreB;
	}
	
	/**
	 * Red, green and blue each become two upper-case hex digits, with no leading # and alpha
	 * dropped; for example, Color(255, 128, 0) gives "FF8000".
	 */
	public static String colorToHex(java.awt.Color color)
	{
	  return String.format("%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	public int getJudge() {
		return judge;
	}

	public void setJudge(int judge) {
		this.judge = judge;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

}
