/*
 * Holds one split of a competitor's result: a key, rank text, a rank flag and an int RkPo, a
 * result, a difference and an IRM value, all as given by setters. Every field has a non-null
 * default ("", false or 0), and none is derived from another.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

public class URSplit {

	private String Key;
	private String Rk;
	private boolean RkEq;
	private int RkPo;
	private String Result;
	private String Diff;
	private String IRM;
	
	public URSplit() {
		super();
		this.Key = "";
		this.Rk = "";
		this.RkEq = false;
		this.RkPo = 0;
		this.Result = "";
		this.Diff = "";
		this.IRM = "";
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getRk() {
		return Rk;
	}

	public void setRk(String rk) {
		Rk = rk;
	}

	public boolean isRkEq() {
		return RkEq;
	}

	public void setRkEq(boolean rkEq) {
		RkEq = rkEq;
	}

	public int getRkPo() {
		return RkPo;
	}

	public void setRkPo(int rkPo) {
		RkPo = rkPo;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getDiff() {
		return Diff;
	}

	public void setDiff(String diff) {
		Diff = diff;
	}

	public String getIRM() {
		return IRM;
	}

	public void setIRM(String iRM) {
		IRM = iRM;
	}
	
	
}
