/*
 * Callbacks for when a relation's source becomes ready and for updates.
 */
package com.briberia.module.msb.relation;

public interface MSBRelationListener
	{
	public void	relationSourceReady( Object source, MSBRelationInterface relation);
	
	public void relationUpdate( Object source, Object update);
	}
