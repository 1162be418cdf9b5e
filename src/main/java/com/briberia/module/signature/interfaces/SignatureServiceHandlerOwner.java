/*
 * Owner contract extending GenericParamClassOwner with a callback that receives per-channel active
 * flags.
 */
package com.briberia.module.signature.interfaces;

import com.briberia.module.api.GenericParamClassOwner;

public interface SignatureServiceHandlerOwner extends GenericParamClassOwner {
	public void setActiveChannels ( int channel_count, boolean[] is_active );
}
