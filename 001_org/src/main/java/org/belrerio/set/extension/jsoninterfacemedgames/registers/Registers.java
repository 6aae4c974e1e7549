package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper around the Registers array, which starts empty and not null.
 */
public class Registers {

	// object whose content is the JSON content of the Registers: [] object
	
	Collection<Register> Registers = new ArrayList<Register>();

	/**
	 * Returns the live collection and does not copy it.
	 */
	public Collection<Register> getRegisters() {
		return Registers;
	}

	public void setRegisters(Collection<Register> registers) {
		Registers = registers;
	}


	
}
