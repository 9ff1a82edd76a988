/*
 * Checked exception thrown by session storage, wrapping either a cause or a message.
 */
package com.dortatra.wcl.sdk.plugin.session;

public class PluginDatabaseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PluginDatabaseException(Throwable cause){
		super(cause);
	}
	
	public PluginDatabaseException(String msg){
		super(msg);
	}
}
