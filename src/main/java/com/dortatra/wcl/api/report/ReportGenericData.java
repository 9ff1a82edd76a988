/*
 * Holds one report event: its kind (client, internal or request), the text fields that kind uses,
 * and a map of extra payload strings. The static factories pick the type and set only that kind's
 * fields: action, context and tags for client events; description for internal ones; description,
 * destination, protocol, URL, method and body for requests. Each factory has one variant that
 * creates an empty payload map and one that takes the caller's map. The text fields are fixed once
 * a factory returns, since their setters are private; the payload map can be added to or replaced.
 */
package com.dortatra.wcl.api.report;

import java.util.HashMap;

public class ReportGenericData
{
	public enum ReportEventType
	{
		RET_CLIENT,
		RET_INTERNAL,
		RET_REQUEST
	};

	/**
	 * Package-private, unlike the text fields, so other classes in this package can read or set it
	 * directly.
	 */
	ReportEventType mEventType;
	private String mDescription;
	private String mContext;
	private String mAction;
	private String mTags;
	private String mDestination;
	private String mProtocol;
	private String mUrl;
	private String mMethod;
	private String mBody;
	/**
	 * Package-private too; factories without a payload argument create an empty map, while the
	 * public one-argument constructor leaves it null.
	 */
	HashMap<String, String> mPayloads;

	private ReportGenericData()
	{

	}

	public static ReportGenericData makeClientReportEvent(String action, String context, String tags)
	{
		// A fresh map for each event keeps addPayload on one event from reaching another.
		HashMap<String, String> payloads = new HashMap<>();
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_CLIENT, payloads);
		data.setAction(action);
		data.setContext(context);
		data.setTags(tags);
		return data;
	}

	public static ReportGenericData makeInternalReportEvent(String description)
	{
		HashMap<String, String> payloads = new HashMap<>();
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_INTERNAL, payloads);
		data.setDescription(description);
		return data;
	}

	public static ReportGenericData makeRequestReportEvent(String description, String destination, String protocol, String url, String method, String body)
	{
		HashMap<String, String> payloads = new HashMap<>();
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_REQUEST, payloads);
		data.setDescription(description);
		data.setDestination(destination);
		data.setProtocol(protocol);
		data.setUrl(url);
		data.setMethod(method);
		data.setBody(body);
		return data;
	}

	private void setAction(String action)
	{
		mAction = action;
	}

	private void setBody(String body)
	{
		mBody  = body;
	}

	private void setContext(String context)
	{
		mContext = context;
	}

	private void setDescription(String description)
	{
		mDescription = description;
	}

	private void setDestination(String destination)
	{
		mDestination = destination;
	}

	private void setEventType(ReportEventType eventType)
	{
		mEventType = eventType;
	}

	private void setMethod(String method)
	{
		mMethod = method;
	}

	private void setProtocol(String protocol)
	{
		mProtocol = protocol;
	}

	private void setTags(String tags)
	{
		mTags = tags;
	}

	private void setUrl(String url)
	{
		mUrl = url;
	}

	/**
	 * Throws NullPointerException while the map is null, as it is after the public one-argument
	 * constructor until setPayloads is called.
	 */
	public void addPayload(String key, String value)
	{
		mPayloads.put(key,value);
	}

	public String getAction()
	{
		return mAction;
	}

	public String getBody()
	{
		return mBody;
	}

	public String getContext()
	{
		return mContext;
	}

	public String getDescription()
	{
		return  mDescription;
	}

	public String getDestination()
	{
		return mDestination;
	}

	public ReportEventType getEventType()
	{
		return mEventType;
	}

	public String getMethod()
	{
		return mMethod;
	}

	/**
	 * Returns the map itself, so changes made through it show up in this event.
	 */
	public HashMap<String,String> getPayloads()
	{
		return mPayloads;
	}

	public String getProtocol()
	{
		return mProtocol;
	}

	public String getTags()
	{
		return mTags;
	}

	public String getUrl()
	{
		return mUrl;
	}

	/**
	 * Replaces the whole map; entries added earlier through addPayload no longer belong to this
	 * event.
	 */
	public void setPayloads(HashMap<String,String> payloads)
	{
		mPayloads = payloads;
	}

	/**
	 * Keeps the given map itself, so a caller holding the same reference shares entries with this
	 * event.
	 */
	private ReportGenericData(ReportEventType eventType, HashMap<String,String> payloads)
	{
		mEventType  = eventType;
		mPayloads = payloads;
	}

	/**
	 * Like the one-argument factory, but the caller's map is used, and a null map makes later
	 * addPayload calls throw.
	 */
	public static ReportGenericData makeInternalReportEvent(String description, HashMap<String,String> payloads)
	{
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_INTERNAL, payloads);
		data.setDescription(description);
		return data;
	}

	public ReportGenericData(ReportEventType eventType)
	{
		mEventType  = eventType;
	}

	public static ReportGenericData makeClientReportEvent(String action, String context, String tags, HashMap<String,String> payloads)
	{
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_CLIENT, payloads);
		data.setAction(action);
		data.setContext(context);
		data.setTags(tags);
		return data;
	}

	public static ReportGenericData makeRequestReportEvent(String description, String destination, String protocol, String url, String method, String body, HashMap<String,String> payloads)
	{
		ReportGenericData data = new ReportGenericData(ReportEventType.RET_REQUEST, payloads);
		data.setDescription(description);
		data.setDestination(destination);
		data.setProtocol(protocol);
		data.setUrl(url);
		data.setMethod(method);
		data.setBody(body);
		return data;
	}
}
