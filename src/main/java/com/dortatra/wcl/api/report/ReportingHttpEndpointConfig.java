package com.dortatra.wcl.api.report;

import android.text.TextUtils;

/**
 * Settings for an HTTP reporting endpoint.
 */
public class ReportingHttpEndpointConfig
{
	/** Endpoint URL.
	 * Cannot be null nor empty
	 */
	private final String url;

	/** Username for authentication of the endpoint. Cannot be null nor empty */
	private final String authUsername;

	/** Password for authentication of the endpoint. Cannot be null
	 * (but may be empty)
	 */
	private final String authPassword;

	/** Maximum time (in milliseconds) to wait to establish a connection when sending a report.
	 * Cannot be negative
	 */
	private Integer connectionTimeoutMs;

	/** Pinned public key used for certificate pinning of the endpoint. */
	private String pinnedPublicKey;

	/** Select whether if the certificate hostname has to match endpoint URL hostname. */
	private Boolean sslVerifyHost;

	/** Select whether if verification of the SSL certificate presented by the endpoint must be performed. */
	private Boolean sslVerifyPeer;

	/**
	 * Url and username are checked before trimming, so a value of only spaces passes the check and
	 * is stored empty. The password is kept as it is and may be empty.
	 */
	public ReportingHttpEndpointConfig(String url, String authUsername, String authPassword)
	{
		if (TextUtils.isEmpty(url))
		{
			throw new IllegalArgumentException("'url' must not be null nor empty");
		}
		if (TextUtils.isEmpty(authUsername))
		{
			throw new IllegalArgumentException("'authUsername' must not be null nor empty");
		}
		if (authPassword == null)
		{
			throw new IllegalArgumentException("'authPassword' must not be null (it may be empty)");
		}

		this.url = url.trim();
		this.authUsername = authUsername.trim();
		this.authPassword = authPassword;
	}


	public String getAuthPassword()
	{
		return authPassword;
	}

	public String getAuthUsername()
	{
		return authUsername;
	}

	public Integer getConnectionTimeoutMs()
	{
		return connectionTimeoutMs;
	}

	public String getPinnedPublicKey()
	{
		return pinnedPublicKey;
	}

	public Boolean getSslVerifyHost()
	{
		return sslVerifyHost;
	}

	public Boolean getSslVerifyPeer()
	{
		return sslVerifyPeer;
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * Null is allowed and leaves the timeout unset; zero is accepted.
	 */
	public void setConnectionTimeoutMs(Integer connectionTimeoutMs)
	{
		if( connectionTimeoutMs != null && connectionTimeoutMs < 0)
		{
			throw new IllegalArgumentException("'connectionTimeoutMs' cannot have negative value");
		}

		this.connectionTimeoutMs = connectionTimeoutMs;
	}

	/**
	 * The optional settings are null until set, meaning no value was chosen here.
	 */
	public void setPinnedPublicKey(String pinnedPublicKey)
	{
		this.pinnedPublicKey = pinnedPublicKey;
	}

	public void setSslVerifyHost(Boolean sslVerifyHost)
	{
		this.sslVerifyHost = sslVerifyHost;
	}

	public void setSslVerifyPeer(Boolean sslVerifyPeer)
	{
		this.sslVerifyPeer = sslVerifyPeer;
	}
}
