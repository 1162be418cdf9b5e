/*
 * Extends the generic parameter contract with loudness-specific operations. Two setters supply a
 * metadata path count and a ServiceAlarm2. A parser takes a raw byte buffer plus input and
 * generator DolbyMetaSeg3Interface grids and returns a boolean. The update methods write into
 * caller-supplied changed-parameter and info maps. A setParam variant returns an int and receives
 * a retained-parameter list.
 */
package com.briberia.module.loudness.interfaces;

import com.briberia.densite.coreconstants.DolbyMetaSeg3Interface;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.module.api.GenericParamInterface;

import java.util.List;
import java.util.Map;

public interface LoudnessParamInterface extends GenericParamInterface
{
    public void setMetadataPathCount(int metadataPathCount);
	
    public void setLoudnessAlarm(ServiceAlarm2 loudnessAlarm);
    
    public boolean processMessageLoudnessConfig(byte[] buf,Map changedParameterMap,DolbyMetaSeg3Interface dolby_in[][],
    											DolbyMetaSeg3Interface dolby_gen[][]);
    public void updateProgSel(int[] path, int[] prog, boolean[] follow_input, Map changedParameterMap, Map paramInfoMap);
    public void updateAcceptButton(Map changedParameterMap,Map paramInfoMap);
    
    public void updateDialNormInputAndGen(DolbyMetaSeg3Interface[][] dolby_in, DolbyMetaSeg3Interface[][] dolby_gen, int[] path, boolean[] follow_input,Map paramInfoMap);
    public void dialNormParamInfo(Map paramInfoMap);
    public void internalParamInfo(Map paramInfoMap);
     
    public int setParam(Object obj,String unitId,Object obj2,List retainedParms);
    
}
