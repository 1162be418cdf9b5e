/*
 * Adds one hook to the generic parameter owner, taking a parameter object, a byte opcode and a
 * target unit id.
 */
package com.briberia.module.loudness.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface LoudnessParamClassOwner extends GenericParamClassOwner
{
    public void setLoudnessCommand(GenericParamInterface paramClass, byte[] op, String target_unit_id);
}
