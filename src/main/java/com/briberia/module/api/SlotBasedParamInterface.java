/*
 * Parameter module that is also given an integer module slot.
 */
package com.briberia.module.api;

public interface SlotBasedParamInterface extends GenericParamInterface {
	public void setModuleSlot(int i);
	
}
