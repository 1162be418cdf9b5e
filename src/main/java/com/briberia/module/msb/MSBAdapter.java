package com.briberia.module.msb;

import com.briberia.densite.core.common.MTDensiteInitData;
import com.briberia.icontrol.service.PersistentData;
import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.relation.MSBRelationListener;
import com.briberia.module.msb.tools.MSBServiceEntryVerifier;

/**
 * Base for per-slot adapters: holds relation data and command, and pushes changes to the relation
 * listener once it is ready.
 */
public abstract class MSBAdapter
{
  protected MSBRelationData msbData;
  protected MSBRelationCommand msbCommand;
  protected MSBRelationListener msbRelationListener;
  /**
   * Set true only in processDataToMSB after relationSourceReady; until then status, source and
   * attribute changes are not sent.
   */
  protected boolean msbNotificationReady;
  protected MSBAdapterParent parent;

  protected MTDensiteInitData data;

  public MSBAdapter(MSBAdapterParent parent)
  {
    msbNotificationReady = false;
    this.parent = parent;
  }

  public void setData(MTDensiteInitData data)
  {
    this.data = data;
  }

  /**
   * Later calls that use parent, such as setRelationListener, throw NullPointerException after
   * this.
   */
  public void cleanUp()
  {
    parent = null;
  }

  public void initAdapter()
  {
    // Verifies msbData against the join attributes before the listener is told the source is
    // ready.
    readAttributes();

    processDataToMSB(); //required first time when module gets initialized
  }

  /**
   * msbCommand must be non-null; the listener is notified even when the status did not change.
   */
  public void signalStatusChanged(boolean error)
  {
    int x = error ? MSBStatusKeys.STATUS_ERROR : MSBStatusKeys.STATUS_OK;

    if(msbCommand.getStatus() != x)
       msbCommand.setStatus(x);

    if(msbNotificationReady && msbRelationListener != null)
      msbRelationListener.relationUpdate(new Integer(data.slot), msbCommand);
  }

  /**
   * enables subclasses to pass statuses in integer format.
   * @param status
   */
  public void signalStatusChanged(int status)
  {
    if(msbCommand.getStatus() != status)
       msbCommand.setStatus(status);

    if(msbNotificationReady && msbRelationListener != null)
      msbRelationListener.relationUpdate(new Integer(data.slot), msbCommand);
  }

  public void initializeParameters(String name, String title, String label)
  {
  }

  /**
   * Without a listener it returns leaving the flag false, so setRelationListener can retry later.
   */
  public void processDataToMSB()
  {
    //check if relation listener is attached and if not - exit method without changing flag.
    if (msbRelationListener == null)
      return;

    msbRelationListener.relationSourceReady(new Integer(data.slot), parent);
    msbNotificationReady = true;
  }

  public void setRelationListener(MSBRelationListener relationListener)
  {
    //keep reference to relation listener
    msbRelationListener = relationListener;

    //if service is initialized, that means this is reconfigure
    //and updated parameters need to be pushed to the relation listener.
    if (parent.isServiceInitialized()) {
      // Before initialization, readiness is signalled through initAdapter instead.
      processDataToMSB();
    }
  }

  public String getToken()
  {
    return data.token;
  }

  public MSBRelationData getMSBRelationData()
  {
    return msbData;
  }

  public boolean isPersistenceRequired()
  {
    return true;
  }

  private void readAttributes()
  {
    //check for changes and any possible errors
    //when joining service is done.
    MSBServiceEntryVerifier.verifyAttributes(msbData, parent.getJoinManager().getAttributes());
  }

  public void writeServiceAttributes(PersistentData state)
  {
    // Sends an update only if attributes changed and verified, notifications are on, the service
    // is joined and a listener is set.
    boolean changedAndAttrChecked = MSBServiceEntryVerifier.verifyAttributes(msbData, state.attrs);

    //if attribute(s) changed and no error occurred in verifying them, then signal an update.
    if (changedAndAttrChecked && msbNotificationReady) {
      //check only joined service and listener to avoid NPE
      if (parent.isServiceInitialized() && msbRelationListener != null) {
        msbRelationListener.relationUpdate(new Integer(data.slot), msbData);
      }
    }

  }
}
