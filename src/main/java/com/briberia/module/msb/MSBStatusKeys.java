/*
 * Status codes held by MSBRelationCommand; signalStatusChanged(boolean) chooses between
 * STATUS_ERROR and STATUS_OK.
 */
package com.briberia.module.msb;

public interface MSBStatusKeys
{
  public static final int STATUS_NONE = -1;
  public static final int STATUS_DISABLED = 0;
  public static final int STATUS_OK = 1;
  public static final int STATUS_WARNING = 2;
  public static final int STATUS_ERROR = 3;
}
