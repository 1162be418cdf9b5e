package com.briberia.module.msb.api;

import com.briberia.module.msb.relation.MSBRelationInterface;

import net.jini.lookup.JoinManager;

/**
 * Exposes parent <code>MSBAdapter</code> source.
 * 
 */
public interface MSBAdapterParent extends MSBRelationInterface
{

	/**
	 * Returns <code>net.jini.lookup.JoinManager</code> reference.
	 * @return <code>net.jini.lookup.JoinManager</code>
	 */
	public JoinManager getJoinManager();

	/**
	 * Returns <code>true</code> if service is initialized for processing requests, else is <code>false</code>.
	 * @return <code>true</code> if service is initialized for processing requests, else <code>false</code>.
	 */
	public boolean isServiceInitialized();

}
