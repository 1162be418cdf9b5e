/*
 * Extends the generic parameter interface with AGC operations: taking raw loudness bytes,
 * processing a loudness update, setting the program count, extended global mode and program
 * values, applying an option to a parameter map, and initializing info parameters and alarms.
 */
package com.briberia.module.agc.interfaces;

import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.ServiceAlarmGroup;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface AGCInterface extends GenericParamInterface {

    void updateInstantLoudnessMsg(byte[] value);

    void processInstantLoudnessUpdate();

    void setNrPrograms(int nrPrograms);

    void setGlobalModeExtended(boolean globalMode);

    void setOption(int i, Map<String, MTParameter> parameters);

    void updateProgramMode(int[] programValues);

    void initInfo(Map<String, MTParameter> parameters);

    void initAlarms(ServiceAlarmGroup serviceAlarmGroup, String name, Map alarms);

}
