/*
 * Service handler contract on top of GenericParamInterface: it sets handler parameters, processes
 * SignatureCommand objects, and accepts lost-packet counts, per-channel descriptor data and
 * formats, subscriber resets and feed info.
 */
package com.briberia.module.signature.interfaces;

import com.briberia.icontrol.service.SignatureCommand;
import com.briberia.module.api.GenericParamInterface;

public interface SignatureServiceInterface extends GenericParamInterface {
    public void setSignatureHandlerParameters(final String server_id, final String server_name, final int max_sub);
    public Object processSignatureCommand(SignatureCommand cmd);
    public void packetLost(int packet_count );
    public void setDescriptorData( int channel, int[] ids, byte[][] desc, long snap, long[] seq, int isInternal);
    public void setDescriptorFormat(int channel, int sid, int fmt);
    public void notifySubscriberReset(int num, int mask);
    public void setFeedInfo(int unit_id, String name, int mac);
}
