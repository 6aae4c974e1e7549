/*
 * Holds one team official attached to a competitor, with the same fields as URMember:
 * registration, order, organisation, bib, names, function and position with their descriptions,
 * and a captain flag. Text fields start as "", Order at 0 and Captain at false, while OrgDesc,
 * PrintName, TVName, FuncDesc and PosDesc start null. Nothing is computed or validated, so
 * changing one field does not update any related field.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

import org.belrerio.set.extension.jsoninterfacemedgames.general.GeneralDescOrg;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersPrintName;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersTVName;

public class URTeamOfficial {

	private String Reg;
	private int Order;
	private String Org;
	private GeneralDescOrg OrgDesc;
	private String Bib;
	private RegistersPrintName PrintName;
	private RegistersTVName TVName;
	private String Function;
	private URFunctionDesc FuncDesc;
	private String Position;
	/**
	 * PosDesc and FuncDesc are separate objects from Position and Function; keeping each pair
	 * matched is left to the caller.
	 */
	private URPosDesc PosDesc;
	private boolean Captain;
	
	public URTeamOfficial() {
		super();
		this.Reg = "";
		this.Order = 0;
		this.Org = "";
		this.Bib = "";
		this.Function = "";
		// Position defaults to "" like the other text fields, so readers get an empty string, not
		// null, when no position was given.
		this.Position = "";
		this.Captain = false;
	}

	public String getReg() {
		return Reg;
	}

	public void setReg(String reg) {
		Reg = reg;
	}

	public int getOrder() {
		return Order;
	}

	public void setOrder(int order) {
		Order = order;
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

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public URPosDesc getPosDesc() {
		return PosDesc;
	}

	public void setPosDesc(URPosDesc posDesc) {
		PosDesc = posDesc;
	}

	public boolean isCaptain() {
		return Captain;
	}

	public void setCaptain(boolean captain) {
		Captain = captain;
	}


	

}
