/*
 * Holds one official for a sub-unit: registration, organisation, bib, print and TV names, and a
 * function value with its description. Text fields start as "", while OrgDesc, PrintName, TVName
 * and FuncDesc stay null until set, so readers must null-check them. Unlike URTeamOfficial, it has
 * no order, position or captain fields.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

import org.belrerio.set.extension.jsoninterfacemedgames.general.GeneralDescOrg;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersPrintName;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersTVName;

public class UROfficial {

	private String Reg;
	private String Org;
	private GeneralDescOrg OrgDesc;
	private String Bib;
	private RegistersPrintName PrintName;
	private RegistersTVName TVName;
	/**
	 * Function and FuncDesc are set independently; changing one leaves the other as it was.
	 */
	private String Function;
	private URFunctionDesc FuncDesc;
	
	public UROfficial() {
		super();
		this.Reg = "";
		this.Org = "";
		this.Bib = "";
		this.Function = "";
	}

	public String getReg() {
		return Reg;
	}

	public void setReg(String reg) {
		Reg = reg;
	}

	public String getOrg() {
		return Org;
	}

	public void setOrg(String org) {
		Org = org;
	}

	public GeneralDescOrg getOrgDesc() {
		return OrgDesc;
	}

	public void setOrgDesc(GeneralDescOrg orgDesc) {
		OrgDesc = orgDesc;
	}

	public String getBib() {
		return Bib;
	}

	public void setBib(String bib) {
		Bib = bib;
	}

	public RegistersPrintName getPrintName() {
		return PrintName;
	}

	public void setPrintName(RegistersPrintName printName) {
		PrintName = printName;
	}

	public RegistersTVName getTVName() {
		return TVName;
	}

	public void setTVName(RegistersTVName tVName) {
		TVName = tVName;
	}

	public String getFunction() {
		return Function;
	}

	public void setFunction(String function) {
		Function = function;
	}

	public URFunctionDesc getFuncDesc() {
		return FuncDesc;
	}

	public void setFuncDesc(URFunctionDesc funcDesc) {
		FuncDesc = funcDesc;
	}
	
	
}
