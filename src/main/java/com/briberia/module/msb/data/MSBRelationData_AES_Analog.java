package com.briberia.module.msb.data;

import java.io.Serializable;

/**
 * Extended input <code>MSBRelationData_AES</code> object for AES_Analog audio card used to hold
 * AES_Analog audio card data. Current implementaion just inherits <code>MSBRelationData_AES</code> data.
 *
 */
public class MSBRelationData_AES_Analog extends MSBRelationData_AES implements Serializable
{
	private static final long serialVersionUID = -1432674679056789216L;
	
	/**
	 * Only this four-argument constructor is declared, so this class has no no-argument
	 * constructor.
	 */
	public MSBRelationData_AES_Analog( int id, String serviceName, String boardName, String boardType )
	{
		super( id, serviceName, boardName, boardType );
	}
	
}
