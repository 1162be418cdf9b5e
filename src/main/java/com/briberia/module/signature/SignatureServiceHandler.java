/*
 * Keeps the subscription state for a publisher that has a fixed number of feeds, each with its own
 * number of channels, and pushes signature messages to remote subscribers. Setup runs in order:
 * parameters come from the full constructor or from setSignatureHandlerParameters, then initialize
 * sizes the per-feed arrays, then setFeedInfo is called once per feed to build its descriptors and
 * lookup maps. processSignatureCommand answers subscriber requests, and subscribe or unsubscribe
 * go through refreshSubscriptions. That method updates two maps keyed by subscriber id and then
 * tells the owner which channels are subscribed by anyone. setDescriptorData and the notify
 * methods walk those maps and send each interested subscriber a message carrying that subscriber's
 * own sequence number.
 */
package com.briberia.module.signature;

import com.briberia.icontrol.sas.common.Signature;
import com.briberia.icontrol.sas.common.SignatureDescriptor;
import com.briberia.icontrol.sas.common.SignatureDescriptorImpl;
import com.briberia.icontrol.sas.common.SignatureFeedImpl;
import com.briberia.icontrol.sas.common.SignatureImpl;
import com.briberia.icontrol.sas.common.SignatureMessageImpl;
import com.briberia.icontrol.sas.common.SignatureSubscriber;
import com.briberia.icontrol.sas.common.SignatureSubscription;
import com.briberia.icontrol.sas.common.SignatureSubscriptionImpl;
import com.briberia.icontrol.service.SignatureCommand;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.signature.interfaces.SignatureServiceHandlerOwner;
import com.briberia.module.signature.interfaces.SignatureServiceInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Handles clients subscription and note their changes to the owner (module).
 * Communicates with owner (module) to note clients subscriptions and distribute
 * signature data
 */
public class SignatureServiceHandler extends GenericParamClass implements SignatureServiceInterface
{
	
	/**
	 * General errors go here, while per-message traces go to the separate ".sig" logger below so
	 * they can be switched on or off by themselves.
	 */
	private static Logger log = Logger.getLogger(SignatureServiceHandler.class);
	private static Logger logSig = Logger.getLogger(SignatureServiceHandler.class.getName()+".sig");

	/** Contains information of all Feeds for module **/
	private SignatureFeedImpl[] feeds;
	/** Reference to Publisher ID */
	private String publisherID;
	/** Reference to Publisher Device Type */
	private String deviceType;
	/** Number of channels of each Feed */
	private int[] channelFeedCount;
	/**
	 * Sizes every per-feed array in initialize, so valid feed numbers run from 0 to feedCount-1.
	 */
	private int feedCount;
	
	/** Descriptors information for module **/
	private SignatureDescriptor[][] allDesciptors;
	/** Descriptors information map (private) */
	private Map desciptorsMap = new HashMap();
	
	/** Subscription information */
	private Map<String, SignatureSubscriptionImpl> subscriberToSubscriptionMap = new HashMap<String, SignatureSubscriptionImpl>();
	/** Subscribed feeds/channels and sequence number of each subscriber */
	private Map<String, SubscriberLocalData> sunscriberToFeedChannelMap = new HashMap<String, SubscriberLocalData>();
	/** Subscription information HashMap: descriptorID => feeds/channe */
	private Map<String, int[]> descriptorToFeedChannelMap = new HashMap<String, int[]>();
	
	/**
	 * With this constructor, setSignatureHandlerParameters and then initialize must run before any
	 * feed is set up, or the arrays stay null.
	 */
	public SignatureServiceHandler() {
    }
	
	public SignatureServiceHandler(SignatureServiceHandlerOwner owner, String publisherID, String deviceType, int feedCount)
	{
		this.owner = owner;
		this.publisherID = publisherID;
		this.deviceType = deviceType;
		this.feedCount = feedCount;
	
		initialize();
	}

	/**
	 * Only stores the values; the arrays are not resized until initialize is called.
	 */
	public void setSignatureHandlerParameters(String publisherID, String deviceType, int feedCount) {
		this.publisherID = publisherID;
		this.deviceType = deviceType;
		this.feedCount = feedCount;
	}
	
	/**
	 * Any feeds, counts and descriptors set up before are dropped, but the subscription maps are
	 * kept.
	 */
	public void initialize() {

		feeds = new SignatureFeedImpl[feedCount];
		channelFeedCount = new int[feedCount];
		allDesciptors = new SignatureDescriptor[feedCount][];
	}
	
	/**
	 * Same as the four-argument form with signature version 0.
	 */
	public void setFeedInfo(int feedNumber, String feedID, int channelCount) {
		setFeedInfo(feedNumber, feedID, channelCount, 0);
	}
	
	public void setFeedInfo(int feedNumber, String feedID, int channelCount, int sigVersion)
	{
		// The count is stored first because new subscribers size their per-feed flag arrays from
		// channelFeedCount.
		channelFeedCount[feedNumber] = channelCount;
			
			SignatureDescriptorImpl[] descs = new SignatureDescriptorImpl[channelCount];
			
			for (int i = 0; i < channelCount; i++)
			{
				// Descriptor ids follow the pattern Feed<feed>CH<channel>, for example feed 1
				// channel 3 gives "Feed1CH3". refreshSubscriptions resolves incoming descriptors
				// only through this id.
				descs[i] = new SignatureDescriptorImpl("Feed"+feedNumber+"CH"+i, publisherID, i);
				descs[i].setFriendlyName("Feed"+feedNumber+" CH"+i);
				descs[i].setFeedId(feedID);
				descs[i].setVersion(sigVersion);
				
				// desciptorsMap is used to reject unknown ids, and descriptorToFeedChannelMap
				// turns an id back into its feed and channel indexes, here {feedNumber, i}.
				desciptorsMap.put(descs[i].getId(), descs[i]);
				descriptorToFeedChannelMap.put(descs[i].getId(), new int[]{feedNumber, i});
			}
			
			// notifySubscriber and setDescriptorData read descriptors from this array by
			// [feed][channel].
			allDesciptors[feedNumber] = descs;
			
			// The feed id is passed both as the id and as the name. The port number records the
			// feed's index.
			feeds[feedNumber] = new SignatureFeedImpl(feedID, feedID, publisherID, deviceType, descs);
			feeds[feedNumber].setPortNumber(feedNumber);
	}
	
	public void setDescriptorFormat(int feedNumber, int descNumber, int format) {
		// The cast needs the feed's channels to be the SignatureDescriptorImpl array built in
		// setFeedInfo. The length check makes an out-of-range descNumber do nothing.
		SignatureDescriptorImpl[] sd = (SignatureDescriptorImpl[])feeds[feedNumber].getChannels();
		if (sd != null && sd.length > descNumber)
			sd[descNumber].setFormat(format);
	}
	
	/**
	 * Notifies subscriber about data reset or resubscription needed
	 * @param feedNumber
	 * @param descNumber
	 */
	public void notifySubscriberReset(int feedNumber, int descNumber)
	{
		// Reaches only subscribers that have this feed and channel flagged.
		notifySubscriber(feedNumber, descNumber, "DATA_RESET");
	}

	/**
	 * Notifies subscriber about data lost of channel
	 * @param feedNumber
	 * @param descNumber
	 */
	public void notifySubscriberChannelLost(int feedNumber, int descNumber)
	{
		notifySubscriber(feedNumber, descNumber, "CHANNELS_LOST");
	}

	/**
	 * Notifies subscriber about data gained of channel
	 * @param feedNumber
	 * @param descNumber
	 */
	public void notifySubscriberChannelGained(int feedNumber, int descNumber)
	{
		notifySubscriber(feedNumber, descNumber, "CHANNELS_GAINED");
	}
	
	/**
	 * Notifies subscriber about no service
	 */
	public void notifySubscriberNoService()
	{
		// Goes over every subscription, whatever its channels, and subscriber ids are not removed
		// on failure here.
		Iterator it =  subscriberToSubscriptionMap.values().iterator();
		
		while (it.hasNext()) {
			try
			{
				SignatureSubscription subscription = (SignatureSubscription)it.next();
				SignatureSubscriber proxy = subscription.getSubscriber();
				SubscriberLocalData subData = (SubscriberLocalData)sunscriberToFeedChannelMap.get(proxy.getId());
				// The message uses sequence 0 and carries no signatures, so the subscriber's own
				// sequence counter is left unchanged.
				SignatureMessageImpl msg = new SignatureMessageImpl(0);
				msg.setPublisherId(publisherID);
				msg.setCustomData("NO_SERVICE");
				if (logSig.isInfoEnabled())
					logSig.info("notifySubscriber - msg="+msg+", proxy="+proxy);

				// A RemoteException is logged and the loop moves on to the next subscriber.
				proxy.receiveSignatureMessage(msg);
			}
			catch (RemoteException re) {
				log.error("notifySubscriberFormatChanged", re);
			}
		}
	}

	private void notifySubscriber(int feedNumber, int descNumber, String type)
	{
		// Iterates the channel-flag map, so only subscribers with local data are considered.
		Iterator it =  sunscriberToFeedChannelMap.entrySet().iterator();
		
		while (it.hasNext()) {
			try
			{
				Map.Entry entry = (Map.Entry)it.next();
				SubscriberLocalData subData = (SubscriberLocalData)entry.getValue();
				
				// Takes the subscriber's flag for one channel, for example channels[1][3] for
				// Feed1CH3.
				if (subData.channels[feedNumber][descNumber])
				{ // Send MSG
					String subId = (String)entry.getKey();
					// Post-increment sends the current sequence number and then advances it. A
					// subscriber at seq 7 gets 7 and is left at 8.
					SignatureMessageImpl msg = new SignatureMessageImpl(new Long(subData.seq++));
					SignatureDescriptor desc = allDesciptors[feedNumber][descNumber];
					SignatureImpl[] sigs = new SignatureImpl[1];
					sigs[0] = new SignatureImpl(desc);
					msg.setSignatures(sigs); 
					msg.setPublisherId(publisherID);
					msg.setCustomData(type);
					
					try {
						SignatureSubscription subscription = (SignatureSubscription)subscriberToSubscriptionMap.get(subId);
						SignatureSubscriber proxy = subscription.getSubscriber();
						if (logSig.isInfoEnabled())
							logSig.info("notifySubscriber - type="+type+" {"+feedNumber+","+descNumber+"}, msg="+msg+", subId="+subId+", proxy="+proxy);

						// The message holds one signature built from the descriptor with no
						// payload; only the custom-data type string tells the subscriber what
						// happened.
						proxy.receiveSignatureMessage(msg);
					}
					catch (RemoteException re) {
						log.error("notifySubscriberFormatChanged", re);
						// A failed remote call drops the subscriber from both maps, so later sends
						// skip it.
						it.remove();
						sunscriberToFeedChannelMap.remove(subId);
						subscriberToSubscriptionMap.remove(subId);
					}
				}
			}
			catch (Exception ex) {
				// Any other failure, such as an index outside the flag arrays, is logged and the
				// loop continues with the next subscriber.
				log.error("notifySubscriberFormatChanged", ex);
			}
		}
	}

	/**
	 * For each subscriber with at least one channel of this feed flagged, advances the sequence by
	 * one without sending anything. The next data message therefore skips a number, for example
	 * going from 7 to 9.
	 */
	public synchronized void packetLost(int feedNumber)
	{
		if (logSig.isDebugEnabled())
			logSig.debug("packetLost for feed "+feedNumber);
		Iterator it =  subscriberToSubscriptionMap.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			Object subId = entry.getKey();
			SignatureSubscription subscription = (SignatureSubscription)entry.getValue();
			SubscriberLocalData subData = (SubscriberLocalData)sunscriberToFeedChannelMap.get(subId);

			// Expects every subscription id to also have local data, since a missing entry here
			// would fail.
			boolean[] subscriberDescArrayFeed = subData.channels[feedNumber];

			int countOfDesc = 0;
			
			for (int i = 0; i < subscriberDescArrayFeed.length; i++)
				if (subscriberDescArrayFeed[i])
					countOfDesc++;
			
			if (countOfDesc > 0)
				subData.seq += 1;
		}
	}
	
	/**
	 * Sends data of descriptors to all subscribers, using the next seq number of each subscriber
	 * @param feedNumber
	 * @param channels
	 * @param data
	 * @param timestamp
	 * @param timestamps
	 */
	public synchronized void setDescriptorData(int feedNumber, int[] channels, byte[][] data, long timestamp, long[] timestamps) {
		// Passing -1 makes each subscriber get its own next sequence number.
		setDescriptorData(feedNumber, channels, data, timestamp, timestamps, -1);
	}
	
	/**
	 * Sends data of descriptors to all subscribers
	 * @param feedNumber
	 * @param channels
	 * @param data
	 * @param timestamp
	 * @param timestamps
	 * @param seqNumber Use >=0 to use this seq number, use -1 for next
	 */
	public synchronized void setDescriptorData(int feedNumber, int[] channels, byte[][] data, long timestamp, long[] timestamps, int seqNumber)
	{
		// Synchronized with refreshSubscriptions and packetLost on this handler, so the
		// subscription maps and counters don't change while messages are built.
		Iterator it =  subscriberToSubscriptionMap.entrySet().iterator();
		StringBuffer sb = null;
		if (logSig.isDebugEnabled())
			sb = new StringBuffer();
		
		while (it.hasNext())
		{ // Send Data to All Subscribers
			Map.Entry entry = (Map.Entry)it.next();
			Object subId = entry.getKey();
			SignatureSubscription subscription = (SignatureSubscription)entry.getValue();
			SubscriberLocalData subData = (SubscriberLocalData)sunscriberToFeedChannelMap.get(subId);

			// ! Now only consider Descriptors of CURRENT Feed !
			boolean[] subscriberDescArrayFeed = subData.channels[feedNumber];
			
			// channels holds channel indexes of this feed, and data and timestamps are parallel to
			// it. With channels {0,2,3} and a subscriber flagged on 0 and 3, countOfDesc is 2 and
			// the payloads are data[0] and data[2].
			int countOfDesc = 0;
			for (int i = 0; i < channels.length; i++)
				if (subscriberDescArrayFeed[channels[i]])
					countOfDesc++;
			
			if (countOfDesc > 0)
			{ // Send data
				long seq, seq1;
				
				// With -1 the subscriber's counter is used and then advanced. With an explicit
				// number that value is sent and the counter is left untouched.
				if (seqNumber == -1) {
					seq1 = seq = subData.seq;
					subData.seq += 1;
				}
				else
					seq1 = seq = seqNumber;
					
				// The logged "Seq" is the counter after any increment, while "Seq2" is the number
				// actually sent.
				if (sb != null) {
					sb.append("Send Data to ").append(subId);
					sb.append(" Seq ").append(subData.seq);
					sb.append(" Seq2 ").append(seq1);
					sb.append(", feed=").append(feedNumber).append(", channels=");
				}
				
				// Subscribers with none of the given channels flagged get no message and keep
				// their sequence number.
				SignatureMessageImpl msg = new SignatureMessageImpl(new Long(seq1));
				
				SignatureImpl[] sigs = new SignatureImpl[countOfDesc];
				int idx = 0;
				// Walks channels again in the same order as the count, so idx fills exactly
				// countOfDesc slots.
				for (int i = 0; i < channels.length; i++)
				if (subscriberDescArrayFeed[channels[i]])
				{
					SignatureDescriptor desc = (SignatureDescriptor)allDesciptors[feedNumber][channels[i]];
					if (sb != null)
						sb.append('{').append(channels[i]).append('}');

					sigs[idx] = new SignatureImpl(desc);
					// Indexes the payload and timestamp by the position in channels, not by the
					// channel number.
					sigs[idx].setPayload(data[i]);
					sigs[idx].setTimestamp(timestamps[i]);
					idx++;
				}

				msg.setSignatures(sigs); 
				msg.setPublisherId(publisherID);

				msg.setTimestamp(timestamp);
				if (sb != null) {
					sb.append(" Timestamp " + timestamp);
				}
				
				try {
					SignatureSubscriber proxy = subscription.getSubscriber();
					if (sb != null) {
						sb.append(", proxy="+proxy);
						logSig.debug(sb);
					}

					proxy.receiveSignatureMessage(msg);
				}
				catch (RemoteException re) {
					log.error("setDescriptorData", re);
					// Removes the failed subscriber through the iterator, which is safe while
					// looping, and also drops its channel flags.
					it.remove();
					sunscriberToFeedChannelMap.remove(subId);
				}
			}
		}
	}
	
	/**
	 * Feed arrays and descriptors are kept, but the subscription and lookup maps are emptied.
	 * setFeedInfo must run again before descriptor ids resolve.
	 */
	public void cleanUp() {
		this.owner = null;
		
		desciptorsMap.clear();
		subscriberToSubscriptionMap.clear();
		sunscriberToFeedChannelMap.clear();
		descriptorToFeedChannelMap.clear();
	}
	
	/**
	 * cmd.parameter depends on the type: a SignatureSubscriber for type 3, and for types 4 and 5 a
	 * List whose first element is the subscriber and whose other elements are descriptors.
	 */
	public Object processSignatureCommand(SignatureCommand cmd) {
		
        // Types 0 to 5 are handled; any other type returns null.
        switch (cmd.type) {
            case 0:
                return publisherID;
            case 1:
                // Returns the handler's own feeds array, not a copy.
                return feeds;
            case 2:
                return getAllDesciptors();
            case 3:
                return getSubscription((SignatureSubscriber)cmd.parameter);
            case 4:
                return subscribe(cmd);
            case 5:
                return unsubscribe(cmd);
        }
        
		return null;
	}
	
	/**
	 * Looks up by the subscriber's id and returns null when there is no subscription or when
	 * reading the id fails.
	 */
	private SignatureSubscription getSubscription(SignatureSubscriber sub) {
		try {
			return subscriberToSubscriptionMap.get(sub.getId());
		} catch (RemoteException ex) {
			logSig.error("getSubscription", ex);
			return null;
		}
	}
	
	/**
	 * Marks the listed descriptors as subscribed for the subscriber.
	 */
	private SignatureSubscription subscribe(SignatureCommand cmd) {
		return refreshSubscriptions(cmd, true);
	}
	
	/**
	 * Clears the listed descriptors. The whole subscription goes once none are left.
	 */
	private SignatureSubscription unsubscribe(SignatureCommand cmd) {
		return refreshSubscriptions(cmd, false);
	}
	
	/**
	 * Deep copy of objects - so not the old references
	 * @param o
	 * @return
	 */
	private static Object deepCopy(Object o)
	{
		// Copies by writing the object through Java serialization and reading it back, so the
		// object must be Serializable and the result shares no references with the argument.
		ObjectInputStream ois = null;
		
		try {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	
		    //Use ObjectStreams to write to and read from the byte array
		    ObjectOutputStream oos = new ObjectOutputStream(baos);
		    oos.writeObject(o);
	
		    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		    ois = new ObjectInputStream(bais);
		}
		catch (Exception e) {
			log.error("deepCopy", e);
		}

		try {
			// A read error or a missing class is logged and yields null.
			return ois.readObject();
			
		}
		catch (IOException e) {
			log.error("deepCopy", e);
			return null;
		}
		catch (ClassNotFoundException e) {
			log.error("deepCopy", e);
			return null;
		}
	}

	/**
	 * Adds or removes the descriptors given in the command for its subscriber,
	 * then updates the channels activated at the owner.
	 * @return
	 */
	private synchronized SignatureSubscription refreshSubscriptions(SignatureCommand cmd, boolean add)
	{
		// Before initialize has run there are no feeds, so no subscription can be made.
		if (feeds == null)
			return null;
		
		List list = (List)cmd.parameter;
		
			StringBuffer sb = null;
			if (logSig.isInfoEnabled())
				sb = new StringBuffer();
		
			SignatureSubscriber sub = null;

			try {
				// Copies the subscriber before storing it in the subscription.
				sub = (SignatureSubscriber)deepCopy(list.get(0));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			
			String subId = null;
			
			try {
				subId = sub.getId();
			} catch (RemoteException ex) {
				logSig.error("subscribe", ex);
			}
			
			// Without a readable id nothing is changed and null is returned.
			if (subId != null)
			{
				SignatureSubscriptionImpl subscription = (SignatureSubscriptionImpl)subscriberToSubscriptionMap.get(subId);
				SubscriberLocalData subData = null;
				
				if (subscription == null) {
					// Unsubscribing an id that has no subscription is a no-op returning null.
					if (!add)
						return null;
					
					if (sb != null)
						sb.append("Subscribe "+subId+" to publisher "+publisherID+" Channels ");
					
					subscription = new SignatureSubscriptionImpl();
					subscription.setPublisherId(publisherID);
					subscription.setSubscriber(sub);
					subData = new SubscriberLocalData();
					// fill subData with default falses:
					subData.channels = new boolean[channelFeedCount.length][];
					// A new subscriber starts with every channel of every feed unflagged, sized
					// from channelFeedCount.
					for (int i = 0; i < channelFeedCount.length; i++) {
						subData.channels[i] = new boolean[channelFeedCount[i]];
						Arrays.fill(subData.channels[i], false);
					}
				}
				else
					subData = (SubscriberLocalData)sunscriberToFeedChannelMap.get(subId);
				
				// Every descriptor is copied and checked before any flag changes, so one unknown
				// id rejects the whole request and leaves the state as it was.
				SignatureDescriptor[] descs = new SignatureDescriptor[list.size()-1];
				int idxDesc = 0;
				for (int i = 1; i < list.size(); i++) {
					descs[idxDesc] = (SignatureDescriptor)deepCopy(list.get(i));
					if (desciptorsMap.get(descs[idxDesc].getId()) == null) // Unknown descriptor subscription
						return null;
					idxDesc++;
				}

				if (!add && sb != null)
					sb.append("Unsubscribe "+subId+" to publisher "+publisherID+" Channels ");
				
				for (int i = 0; i < descs.length; i++) {
					int[] feed_ch = (int[])descriptorToFeedChannelMap.get(descs[i].getId());
					// Sets or clears one [feed][channel] flag. Unsubscribing Feed1CH3, for
					// example, sets channels[1][3] to false.
					subData.channels[feed_ch[0]][feed_ch[1]] = add;
					if (sb != null)
						sb.append(" {"+feed_ch[0]+","+feed_ch[1]).append(',').append(descs[i]).append("}="+add);
				}
				// Any subscribed channel of a feed also marks channel 0 of that feed as subscribed
				for (int i = 0 ; i < subData.channels.length; i++)
				for (int j = 1; j < subData.channels[i].length; j++)
					if (subData.channels[i][j]) {
						// Channel 0 of a feed is flagged whenever any higher channel of that feed
						// is flagged. When the list leaves nothing flagged, a cleared channel 0
						// stays cleared.
						subData.channels[i][0] = true;
						break;
					}
				
				// Stores the flags even for a new subscriber, so the two maps keep the same keys.
				sunscriberToFeedChannelMap.put(subId, subData);
			
				if (add)
					subscription.addDescriptors(descs);
				else
					subscription.removeDescriptors(descs);
				
				
				subscriberToSubscriptionMap.put(subId, subscription);
				// When the last descriptor is removed, both entries are dropped. The emptied
				// subscription is still returned below.
				if (!add && (subscription.getDescriptors().length == 0)) { // Remove complete subscription
					subscriberToSubscriptionMap.remove(subId);
					sunscriberToFeedChannelMap.remove(subId);
					if (sb != null)
						sb.append(" NO MORE DESCRIPTORS");
				}
				
				if (sb != null)
					logSig.info(sb);
				
				// Runs after every change, so the owner's active channels always follow the
				// current union of subscriptions.
				checkActivatedChannels();
				
				return subscription;
			}
			else
				return null;
	}
	
	/**
	 * Requires setFeedInfo to have run for every feed. Returns descriptors in feed order, then
	 * channel order within a feed.
	 */
	private SignatureDescriptor[] getAllDesciptors() {
		if (feeds == null)
			return null;

		ArrayList list = new ArrayList();
		
		for (int i = 0; i < feeds.length; i++)
		{
			SignatureDescriptor[] descs = feeds[i].getChannels();
			for (int j = 0; j < descs.length; j++)
				list.add(descs[j]);
		}
		
		SignatureDescriptor[] descs = new SignatureDescriptor[list.size()];
		list.toArray(descs);
		return descs;
	}

	/**
	 * Collects the channels subscribed by any subscriber and passes them to the owner as the activated channels
	 */
	private void checkActivatedChannels() {
			
			// Builds a union over all subscribers. A channel is wanted if at least one subscriber
			// has it flagged.
			boolean[][] wantedStates = new boolean[channelFeedCount.length][];
			// fill wantedStates with default falses:
			for (int i = 0; i < channelFeedCount.length; i++) {
				wantedStates[i] = new boolean[channelFeedCount[i]];
				Arrays.fill(wantedStates[i], false);
			}
			
			Iterator it =  sunscriberToFeedChannelMap.entrySet().iterator();
			
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				SubscriberLocalData subData = (SubscriberLocalData)entry.getValue();
				
				for (int i = 0 ; i < subData.channels.length; i++)
				for (int j = 0; j < subData.channels[i].length; j++)
					if (subData.channels[i][j])
						wantedStates[i][j] = true;
			}
			
			// The owner gets one call per feed even when nothing is wanted, so all-false arrays
			// switch off channels no longer subscribed.
			for (int i = 0; i < wantedStates.length; i++) {
				((SignatureServiceHandlerOwner)owner).setActiveChannels(i, wantedStates[i]);
			}
	}

	/**
	 * Class that keeps all subscribers Data
	 *
	 */
	class SubscriberLocalData {
		
		/** Subscribed channels, per feed */
		boolean[][] channels;
		
		/** Next message sequence number */
		long seq;
	}

    
    /**
     * Names the interface as the class to be made available in the codebase for this handler.
     */
    public Class<?>[] getSpecificCodebaseClasses() {
        return new Class[] { SignatureServiceInterface.class };
    }
}
