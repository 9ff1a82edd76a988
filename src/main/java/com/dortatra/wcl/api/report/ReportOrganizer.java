/*
 * Keeps reports in progress, each under a ReportID: a map of typed key values plus the wall-clock
 * time the report was created. createReport must come first; reading, writing, removing keys or
 * timing an unknown report logs a warning and does nothing or returns a default. Typed getters
 * check the stored object's class and return the caller's default when the key is absent or holds
 * another type. sendReport passes the ordinal and the key map to the COMLib report API and leaves
 * the report stored until deleteReport. Both maps are plain HashMaps with no locking.
 */
package com.dortatra.wcl.api.report;

import static com.dortatra.wcl.ReportManagerAPI.error;
import static com.dortatra.wcl.ReportManagerAPI.warn;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportDefinitions.ReportID;
import com.dortatra.wcl.ReportDefinitions.ReportKey;

import java.util.HashMap;

public class ReportOrganizer
{
	private final String TAG = "COMLib.ReportOrganizer";

	// private members
	private HashMap<ReportID, Long> m_timersMap  = new HashMap<ReportID, Long>();
	/**
	 * A report exists exactly when its id is a key here; m_timersMap gains and loses entries
	 * alongside it in createReport and deleteReport.
	 */
	private HashMap<ReportID, HashMap<ReportKey, Object>> m_keyValuesGlobalMap = new HashMap<ReportID, HashMap<ReportKey, Object>>();

	/**
	 * Returns null for a missing report, a missing key, and a key stored with a null value; the
	 * typed getters treat all three as unset.
	 */
	private Object getReportKey(ReportID reportID, ReportKey key)
	{
		if (m_keyValuesGlobalMap.containsKey(reportID))
		{
			HashMap <ReportKey, Object> map = m_keyValuesGlobalMap.get(reportID);
			return map.get(key);
		}
		else
		{
			warn(TAG, "There is no report created for id=" + reportID);
		}
		return null;
	}

	/**
	 * On a missing report the value is dropped after the warning; no report is created implicitly.
	 */
	private void setReportKey(ReportID reportID, ReportKey key, Object value)
	{
		if (m_keyValuesGlobalMap.containsKey(reportID))
		{
			HashMap <ReportKey, Object> map = m_keyValuesGlobalMap.get(reportID);
			map.put(key, value);
		}
		else
		{
			warn(TAG, "There is no report created for id=" + reportID);
		}
	}

	public void createReport(ReportID reportID)
	{
		long m_currentTime = System.currentTimeMillis();
		if (m_keyValuesGlobalMap.containsKey(reportID))
		{
			warn(TAG, "A report already exists for id=" + reportID + ". It will be replaced with the new one");
		}

		// Replacing restarts the timer and discards every key of the old report.
		m_timersMap.put(reportID, m_currentTime);
		HashMap <ReportKey, Object> map = new HashMap<ReportKey, Object>();
		m_keyValuesGlobalMap.put(reportID, map);
	}

	public void deleteReport(ReportID reportID)
	{
		if (!m_keyValuesGlobalMap.containsKey(reportID))
		{
			warn(TAG, "There is no report created for id=" + reportID);
			return;
		}
		m_timersMap.remove(reportID);
		m_keyValuesGlobalMap.remove(reportID);
	}

	public long getReportElapsedTimeMilliSeconds(ReportID reportID)
	{
		long elapsedTime = 0;
		if (!m_keyValuesGlobalMap.containsKey(reportID))
		{
			warn(TAG, "There is no report created for id=" + reportID);
			return 0;
		}
		else
		{
			long m_currentTime = System.currentTimeMillis();
			// Unboxing relies on m_timersMap having an entry whenever the key map does.
			long m_initTime = m_timersMap.get(reportID);
			// A report created at 1000 ms and queried at 3500 ms gives 2500; a system clock change
			// between the two calls can shift or negate the result.
			elapsedTime = m_currentTime - m_initTime;
		}

		return elapsedTime;
	}

	public double getReportElapsedTimeSeconds(ReportID reportID)
	{
		double elapsedTime = 0;
		if (!m_keyValuesGlobalMap.containsKey(reportID))
		{
			warn(TAG, "There is no report created for id=" + reportID);
			return 0;
		}
		else
		{
			long m_currentTime = System.currentTimeMillis();
			long m_initTime = m_timersMap.get(reportID);
			// Dividing as double keeps fractions: 2500 ms gives 2.5 seconds, not 2.
			elapsedTime = (m_currentTime - m_initTime) / (double) 1000;

		}
		return elapsedTime;
	}

	public boolean getReportKeyAsBoolean(ReportID reportID, ReportKey key, boolean defaultValue)
	{
		boolean result = defaultValue;
		Object value = getReportKey(reportID, key);
		if (value == null) return result;
		// A value stored by another setter, such as an Integer, fails this check, is logged as an
		// error and yields the default.
		if (value instanceof Boolean)
		{
			result = ((Boolean)value).booleanValue();
		}
		else
		{
			error(TAG, "Bad cast to Boolean for key=" + key + " in report=" + reportID);
		}
		return result;
	}

	public double getReportKeyAsDouble(ReportID reportID, ReportKey key, double defaultValue)
	{
		double result = defaultValue;
		Object value = getReportKey(reportID, key);
		if (value == null) return result;
		// Only a boxed Double matches; an Integer set by setReportKeyAsInteger is not widened, so
		// it yields the default.
		if (value instanceof Double)
		{
			result = ((Double)value).doubleValue();
		}
		else
		{
			error(TAG, "Bad cast to Double for key=" + key + " in report=" + reportID);
		}
		return result;
	}

	public int getReportKeyAsInteger(ReportID reportID, ReportKey key, int defaultValue)
	{
		int result = defaultValue;
		Object value = getReportKey(reportID, key);
		if (value == null) return result;
		if (value instanceof Integer)
		{
			result = ((Integer)value).intValue();
		}
		else
		{
			error(TAG, "Bad cast to Integer for key=" + key + " in report=" + reportID);
		}
		return result;
	}

	public String getReportKeyAsString(ReportID reportID, ReportKey key, String defaultValue)
	{
		String result = defaultValue;
		Object value = getReportKey(reportID, key);
		if (value == null) return result;
		if (value instanceof String)
		{
			result = (String)value;

		}
		else
		{
			error(TAG, "Bad cast to String for key=" + key + " in report=" + reportID);
		}
		return result;
	}

	public void removeReportKey(ReportID reportID, ReportKey key)
	{
		if (m_keyValuesGlobalMap.containsKey(reportID))
		{
			HashMap <ReportKey, Object> map = m_keyValuesGlobalMap.get(reportID);
			map.remove(key);
		}
		else
		{
			warn(TAG, "There is no report created for id=" + reportID);
		}
	}

	public boolean reportExists(ReportID reportID)
	{
		return m_keyValuesGlobalMap.containsKey(reportID);
	}

	public boolean reportKeyExists(ReportID reportID, ReportKey key)
	{
		if (m_keyValuesGlobalMap.containsKey(reportID))
		{
			HashMap <ReportKey, Object> map = m_keyValuesGlobalMap.get(reportID);
			return map.containsKey(key);
		}
		else
		{
			warn(TAG, "There is no report created for id=" + reportID);
		}
		return false;
	}

	public void sendReport(ReportID reportID)
	{
		// For an unknown id the lookup yields null, which is passed on as is; the report is not
		// removed after sending.
		COMLibApp.comLibInstance().apis().report().report(reportID.ordinal(), m_keyValuesGlobalMap.get(reportID));
	}

	public void setReportKeyAsBoolean(ReportID reportID, ReportKey key, boolean value)
	{
		// The value autoboxes to Boolean, matching the instanceof check in getReportKeyAsBoolean;
		// each typed setter pairs with its getter the same way.
		setReportKey(reportID, key, value);
	}

	public void setReportKeyAsDouble(ReportID reportID, ReportKey key, double value)
	{
		setReportKey(reportID, key, value);
	}

	public void setReportKeyAsInteger(ReportID reportID, ReportKey key, int value)
	{
		setReportKey(reportID, key, value);
	}

	public void setReportKeyAsString(ReportID reportID, ReportKey key, String value)
	{
		setReportKey(reportID, key, value);
	}
}
