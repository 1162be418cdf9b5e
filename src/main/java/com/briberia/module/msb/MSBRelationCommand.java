/*
 * Base command for one slot, holding a status code from MSBStatusKeys, a scan duration and an
 * excluded flag. The status starts at 0, which matches STATUS_DISABLED, and the scan duration
 * starts at 5. The adapter subclasses extend it with their own routing fields.
 */
package com.briberia.module.msb;

import java.io.Serializable;

public class MSBRelationCommand implements Serializable, MSBStatusKeys
{
  private static final long serialVersionUID = 1296465973988173316L;
  private int slot;
  private int status;
  private int scanDuration = 5; //default scan duration
  private boolean excluded;

  public MSBRelationCommand()
  {
  }

  public MSBRelationCommand(int slot)
  {
    this.slot = slot;
  }

  public int getSlot()
  {
    return slot;
  }

  public int getStatus()
  {
    return status;
  }

  public int getScanDuration()
  {
     return scanDuration;
  }

  public boolean isExcluded()
  {
    return excluded;
  }

  public void setSlot(int slot)
  {
    this.slot = slot;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public void setScanDuration(int duration)
  {
    this.scanDuration = duration;
  }

  public void setExcluded(boolean excluded)
  {
    this.excluded = excluded;
  }
}
