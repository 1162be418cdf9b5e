/*
 * Client-side proxy that fulfils SignaturePublisher by turning each call into a getParameter
 * request on the MTGenProxy base. Simple queries pass SignatureCommand constants, while
 * subscription calls build SignatureCommand objects from a numeric code and a payload. Each local
 * subscriber is wrapped in a RemoteSignatureSubscriberImpl and cached in subscriberMap, so
 * repeated calls for it reuse one wrapper. subscribe adds descriptors to the wrapper before
 * sending; unsubscribe removes them and evicts the wrapper once removeDescriptors reports none
 * left. All map access holds the map's own monitor.
 */
package com.briberia.module.signature.proxy;

import com.briberia.icontrol.sas.common.SignatureDescriptor;
import com.briberia.icontrol.sas.common.SignatureFeed;
import com.briberia.icontrol.sas.common.SignaturePublisher;
import com.briberia.icontrol.sas.common.SignatureSubscriber;
import com.briberia.icontrol.sas.common.SignatureSubscription;
import com.briberia.icontrol.sas.publisher.RemoteSignatureSubscriberImpl;
import com.briberia.icontrol.service.MTGenProxy;
import com.briberia.icontrol.service.MTGenericService_RI;
import com.briberia.icontrol.service.SignatureCommand;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ServiceSignatureProxy extends MTGenProxy implements SignaturePublisher {
 
    private static final long serialVersionUID = 1L;
    
    private static final Logger log = Logger.getLogger(ServiceSignatureProxy.class);

    /**
     * Keys come from toSubscriberId. It is a raw HashMap, so every read and write is done while
     * synchronized on the map itself.
     */
    private final Map subscriberMap = new HashMap();
    
    public ServiceSignatureProxy(MTGenericService_RI _backend, Map _nameList) {
        super ( _backend, _nameList );
    }

    public String getId() throws RemoteException {
        // toString is called on the reply, so a null reply throws NullPointerException instead of
        // returning null.
        return getParameter(SignatureCommand.SIG_CMD_ID).toString();
    }
    
    public SignatureFeed[] getFeeds() throws RemoteException {
        // The reply is cast directly; a reply of any other type throws ClassCastException.
        return (SignatureFeed[]) getParameter( SignatureCommand.SIG_CMD_FEEDS);
    }

    public SignatureDescriptor[] getAllDescriptors() throws RemoteException {
        return (SignatureDescriptor[]) getParameter( SignatureCommand.SIG_CMD_ALL_DESC );
    }
    
    public SignatureSubscription getSubscription(SignatureSubscriber source) throws RemoteException {
        // The lookup also creates and caches a wrapper if this subscriber has not been seen
        // before.
        RemoteSignatureSubscriberImpl rsub = getRemoteSubscriber(source);
        // command 3: query subscription
        return (SignatureSubscription) getParameter ( new SignatureCommand(3, rsub ));
    }
    
    public SignatureSubscription subscribe(SignatureSubscriber sub, SignatureDescriptor[] sd) throws RemoteException {
        RemoteSignatureSubscriberImpl rsub = getRemoteSubscriber(sub);
        // Descriptors are recorded on the wrapper before the command is sent, and nothing undoes
        // this if the remote call throws.
        rsub.addDescriptors(sd);
        // Payload layout is the wrapper first, then the descriptors in array order. For example,
        // two descriptors give a three-element list. sd must be non-null because its length is
        // read.
        ArrayList l = new ArrayList();
        l.add(rsub);
        for( int i=0;i<sd.length;i++)
            l.add(sd[i]);
        // command 4: subscribe
        return (SignatureSubscription) getParameter ( new SignatureCommand(4, l));
    }

    public SignatureSubscription unsubscribe(SignatureSubscriber source, SignatureDescriptor[] sd)
            throws RemoteException {
        // Local removal, and possible eviction from the cache, happens before the remote
        // unsubscribe is sent.
        RemoteSignatureSubscriberImpl rsub = cleanSubscriber(source, sd);
        ArrayList l = new ArrayList();
        l.add(rsub);
        for( int i=0;i<sd.length;i++)
            l.add(sd[i]);
        // command 5: unsubscribe
        return (SignatureSubscription) getParameter ( new SignatureCommand(5, l));
    }

    public Object processCustomRequest(Object _cmd) throws RemoteException {
        // command 6: custom request
        return getParameter( new SignatureCommand(6,_cmd));
    }

    private RemoteSignatureSubscriberImpl cleanSubscriber(SignatureSubscriber sub, SignatureDescriptor[] sd)
            throws RemoteException {
        RemoteSignatureSubscriberImpl rsub;
        // Holding the lock across lookup and removal keeps other threads from fetching the wrapper
        // between its descriptor removal and its eviction. getRemoteSubscriber takes the same
        // monitor again, which Java monitors allow because they are reentrant.
        synchronized ( subscriberMap ) {
            rsub = getRemoteSubscriber(sub);
            if ( rsub == null ) {
                if ( log.isInfoEnabled() )
                    log.info("unsubscribe - not found: " + sub );
            }
            else {
                int count = rsub.removeDescriptors(sd);
                // A result below one evicts the entry, so a later call for this subscriber builds
                // a fresh wrapper.
                if ( count < 1 )
                    subscriberMap.remove( toSubscriberId(sub));
            }
        }
        return rsub;
    }

    private RemoteSignatureSubscriberImpl getRemoteSubscriber(SignatureSubscriber sub) throws RemoteException {
        // A wrapper passed back in is used as it is and is never looked up in the cache.
        if ( sub instanceof RemoteSignatureSubscriberImpl )
            return (RemoteSignatureSubscriberImpl) sub;
        
        RemoteSignatureSubscriberImpl rsub;
        synchronized (subscriberMap) {
            // Lookup and insert run under one lock, so two threads asking for the same new
            // subscriber get the same wrapper.
            Object subId = toSubscriberId(sub);
            rsub = (RemoteSignatureSubscriberImpl) subscriberMap.get( subId );
            if ( rsub == null ) {
                if ( log.isDebugEnabled() )
                    log.debug("getRemoteSubscriber - new: " + subId + " = " + sub );
                
                rsub = new RemoteSignatureSubscriberImpl(sub);
                subscriberMap.put( subId, rsub );
            }
        }
        return rsub;
    }

    private static Object toSubscriberId(SignatureSubscriber sub) {
        if ( sub == null )
            return null;
        else {
            // The id is the class name followed by the hash code. For example, class a.B with hash
            // 42 gives "a.B42", so subscribers of one class with equal hash codes share a wrapper.
            // A null subscriber maps to the null key, which HashMap permits.
            return sub.getClass().getName() + sub.hashCode();
        }
    }

    public Class<?>[] getCodebaseClasses() {
        return new Class[] {ServiceSignatureProxy.class};
    }

}
