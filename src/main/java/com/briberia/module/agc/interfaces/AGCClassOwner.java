/*
 * Declares three AGC callbacks for an owner of generic parameters; each takes the settings
 * interface, a raw command byte array and a string parameter.
 */
package com.briberia.module.agc.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface AGCClassOwner extends GenericParamClassOwner {
    void setAGCCommand(GenericParamInterface agcSettings, byte[] cmd, String param);

    void loadAGCPreset(GenericParamInterface agcSettings, byte[] cmd, String param);

    void saveAGCPreset(GenericParamInterface agcSettings, byte[] cmd, String param);
}
