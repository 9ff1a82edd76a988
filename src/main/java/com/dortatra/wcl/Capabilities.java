/*
 * Holds one capability result for a URI: owning account, a map of feature flags, reason, related
 * URIs, status and one last-update Date per capability tech. Callers fill it through setters and
 * read it through getters. getLastActiveDate combines the LASTACTIVE feature's tag with the
 * TECH_OPTIONS update date, and the no-argument getLastupdated picks the latest date across all
 * techs.
 */
package com.dortatra.wcl;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Capabilities implements Serializable {
	/**
	 * Deserialization rejects a stream whose stored serialVersionUID differs from this value.
	 */
	private static final long serialVersionUID = 1L;
	protected  int								m_accId;				// the accId which owns this capability object.
	protected Map<Feature, Boolean>             m_features;
	protected int                               m_reason;
	protected URI 								m_uri;
	protected List<URI> 						m_relatedURIs;
	protected UserAgentDefines.UAStatusCode		m_status;               ///< status code
	/**
	 * Created with the object, so the update getters and setters never meet a null map.
	 */
	protected HashMap<CapabilitiesDefinitions.CapabilitiesTech, Date> m_lastUpdateList = new HashMap<>();	/// < last update
	private Pair<CapabilitiesDefinitions.CapabilitiesTech, String> m_rawFormat;
	
	public int	getAccId()
	{
		return m_accId;
	}
	
	/**
	 * Returns null when no feature matches, and throws NullPointerException if setFeatures was
	 * never called.
	 */
	public Feature		getFeature(String name)
	{
		Feature feature =  new Feature(name);
		// containsKey relies on Feature's equals and hashCode; only when the probe matches does
		// the loop run, returning the map's own instance with its tag rather than the bare probe.
		if (!m_features.containsKey(feature)) {
			return null;
		}
		Set<Feature> keySet = m_features.keySet();
		for (Feature item : keySet) {
			if (item.getDescriptor().equals(name)) {
				return item;
			}
		}
		return null;
	}
	
	public Map<Feature, Boolean>		getFeatures()
	{
		return m_features;
	}

	public Date getLastActiveDate() {
		Feature lastActiveOption = getFeature("LASTACTIVE");
		if (lastActiveOption == null || lastActiveOption.getFeatureTag() == null
				|| TextUtils.isEmpty(lastActiveOption.getFeatureTag().second)) {
			return null;
		}
		// The base time is the TECH_OPTIONS update date; without one recorded, no last-active date
		// can be derived.
		Date date = getLastupdated(CapabilitiesDefinitions.CapabilitiesTech.TECH_OPTIONS);
		if (date == null) {
			return null;
		}
		try {
			// Takes the text after the last '.' of the tag's second value; a tag without a dot
			// falls through and returns null.
			int index = lastActiveOption.getFeatureTag().second.lastIndexOf('.');
			if (index != -1) {
				String timeString = lastActiveOption.getFeatureTag().second.substring(index + 1);
				// The number is read as minutes and multiplied by 60000 to get milliseconds; for
				// example "x.15" gives 900000, which is subtracted from the base date. Non-numeric
				// text throws NumberFormatException, caught below as null.
				long lastActiveTime = Long.parseLong(timeString) * 60000;
				return new Date((date.getTime() - lastActiveTime));
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public Date getLastupdated(CapabilitiesDefinitions.CapabilitiesTech tech)
	{
		return m_lastUpdateList.get(tech);
	}

	@Nullable
	public Pair<CapabilitiesDefinitions.CapabilitiesTech, String> getRawFormat() {
		return m_rawFormat;
	}

	public int	getReason()
	{
		return m_reason;
	}
	
	public List<URI>	getRelatedURIs()
	{
		return m_relatedURIs;
	}
	
	public UserAgentDefines.UAStatusCode getStatus()
	{
		return m_status;
	}
	
	public URI 	getUri()
	{
		return m_uri;
	}
	
	public void setAccId(int accId)
	{
		m_accId = accId;
	}

	public void setFeatures(Map<Feature, Boolean> features)
	{
		m_features = features;
	}
	
	/**
	 * Sets the same last update date for every tech in m_lastUpdateList.
	 */
	public void	setLastupdated(Date lastupdated) {
		ArrayList<Pair<CapabilitiesDefinitions.CapabilitiesTech, Date>> tempList = new ArrayList<>();
		// Every tech gets the same Date, overwriting any per-tech dates set earlier.
		for (CapabilitiesDefinitions.CapabilitiesTech tech : CapabilitiesDefinitions.CapabilitiesTech.values()) {
			tempList.add(Pair.create(tech, lastupdated));
			m_lastUpdateList.put(tech, lastupdated);
		}
	}

	public void setStatus(UserAgentDefines.UAStatusCode status)
	{
		m_status = status;
	}

	public void setUri(URI uri)
	{
		m_uri = uri;
	}

	public Date getLastupdated() {
		// Starting at the epoch means an empty map returns Date(0), not null; a null stored value
		// would make after throw NullPointerException.
		Date latestDate = new Date(0);
		for (Map.Entry<CapabilitiesDefinitions.CapabilitiesTech, Date> e : m_lastUpdateList.entrySet()) {
			if (e.getValue().after(latestDate)) {
				latestDate = e.getValue();
			}
		}
		return latestDate;
	}

	/**
	 * Changes one tech's date and leaves the others as they were.
	 */
	public void setLastupdated(CapabilitiesDefinitions.CapabilitiesTech tech, Date lastUpdate) {
		m_lastUpdateList.put(tech, lastUpdate);
	}
}
