package com.briberia.module.msb;

import java.io.Serializable;

/**
 * What a service tells a relation about its board: slot, service name (matched against the
 * service's short label), title (matched against its source id) and board type.
 */
public class MSBRelationData implements Serializable
{
  private static final long serialVersionUID = 1L;

  private int slot;
  private String name = "";
  private String title = "";
  private String label = "";

  public MSBRelationData()
  {
  }

  public MSBRelationData(int slot, String serviceName, String boardName, String boardType)
  {
    this.slot = slot;
    this.name = serviceName;
    this.title = boardName;
    this.label = boardType;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String toString()
  {
    return "slot " + slot + " " + name + " / " + title + " (" + label + ")";
  }
}
