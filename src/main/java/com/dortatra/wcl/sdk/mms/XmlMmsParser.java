/*
 * Loads the mms_settings.xml asset into a map of MmsSettings keyed by MCC and MNC, and answers
 * lookups from that map. The constructor calls readXmlConfig, which opens the asset and hands the
 * stream to readXml. readXml pulls XML events one at a time and passes each to parseTagMmsc.
 * parseTagMmsc keeps the entry being built in current, the last text node in currentText, and
 * whether parsing is inside a proxy element in hasProxy. An entry is stored when its Mmsc element
 * closes, and getSetting then reads the map.
 */
package com.dortatra.wcl.sdk.mms;

import android.content.Context;
import android.content.res.AssetManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.entities.MmsSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.FileNames;

/**
 * Parses the <code>mms_settings.xml</code> to get APN details.
 * 
 */
public class XmlMmsParser {
	private static String TAG = "COMLib.XmlMmsParser";
	private Context context;
	/**
	 * Filled only when an Mmsc element closes; a later entry with the same key replaces the
	 * earlier one.
	 */
	Map<String, MmsSettings> settings = new HashMap<String, MmsSettings>();
	private MmsSettings current;
	private String currentText;
	/**
	 * True only between a proxy start tag and its end tag, so host and port values are applied
	 * only when nested in proxy.
	 */
	private boolean hasProxy = false;

	public XmlMmsParser(Context context) {
		this.context = context;
		// Parsing runs inside the constructor, so building this object reads the whole asset on
		// the calling thread.
		readXmlConfig();
	}
	
	private void parseTagMmsc(XmlPullParser parser, int eventType) {
		switch (eventType) {
			case XmlPullParser.START_TAG:
				if(parser.getName().equalsIgnoreCase("Mmsc")){
					current = new MmsSettings();
					// Reset for each Mmsc so proxy state from the previous entry does not carry
					// over.
					hasProxy = false;
					current.setName(parser.getAttributeValue(null, "name"));
					current.setMcc(parser.getAttributeValue(null, "mcc"));
					current.setMnc(parser.getAttributeValue(null, "mnc"));
				} else if(parser.getName().equalsIgnoreCase("url")){
					current.setUrl(parser.getText());
				} else if(parser.getName().equalsIgnoreCase("proxy")){
					hasProxy = true;
				} else if(parser.getName().equalsIgnoreCase("mms_size")){
					try {
						current.setMmsSize(Integer.parseInt(parser.getText()));
					} catch (NumberFormatException ignore) {
						// ignore...
					}
				} else if(parser.getName().equalsIgnoreCase("concatenated_sms")){
					try {
						current.setConcatenatedSms(Integer.parseInt(parser.getText()));
					} catch (NumberFormatException ignore) {
						// ignore...
					}
				}
				break;
			case XmlPullParser.TEXT: // text content of the current element
				// Values are read from this saved text at the matching end tag, because the text
				// node arrives between the start and end tags.
				currentText = parser.getText();
				break;
			case XmlPullParser.END_TAG:
				// Entries missing the mcc or mnc attribute have a null key and are dropped; a
				// missing url does not stop an entry from being stored.
				if(parser.getName().equalsIgnoreCase("Mmsc") && current != null && current.getKey() != null){
					settings.put(current.getKey(), current);
				} else if(parser.getName().equalsIgnoreCase("proxy")){
					hasProxy = false;
				} else if(parser.getName().equalsIgnoreCase("url")){
					current.setUrl(currentText);
				} else if(parser.getName().equalsIgnoreCase("host")){
					if(hasProxy){
						if (current != null) {
							current.setProxyHost(currentText);
						}
					}
				} else if(parser.getName().equalsIgnoreCase("port")){
					if(hasProxy){
						if (current != null) {
							try {
								// A non-numeric port leaves the proxy port unchanged, which is 0
								// by default.
								current.setProxyPort(Integer.parseInt(currentText));
							} catch (NumberFormatException ignore) {
								// ignore...
							}
						}
					}
				} else if(parser.getName().equalsIgnoreCase("mms_size")){
					try {
						current.setMmsSize(Integer.parseInt(currentText));
					} catch (NumberFormatException ignore) {
						// ignore...
					}
				} else if(parser.getName().equalsIgnoreCase("concatenated_sms")){
					try {
						current.setConcatenatedSms(Integer.parseInt(currentText));
					} catch (NumberFormatException ignore) {
						// ignore...
					}
				}
				// For an empty element such as <port/>, this reset means the end tag sees an empty
				// string rather than the previous element's text; parseInt rejects the empty
				// string and the value is skipped.
				currentText = ""; // reset the collected text
				break;
		}
	}

	/**
	 * reads the xml file to get the access point parameters
	 * 
	 * @param is
	 *            InputStream of data to parse
	 */
	private void readXml(InputStream is) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true); // the parsers must be namespace aware...
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			// Every event, including the initial START_DOCUMENT, goes through parseTagMmsc, which
			// acts only on start, text and end events.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				parseTagMmsc(parser, eventType);
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse error is logged and ends the loop; entries stored before the error are kept.
			ReportManagerAPI.error(TAG, e.getMessage());
		} catch (IOException e) {
			ReportManagerAPI.error(TAG, e.getMessage());
		}
	}
	
	/**
	 * gets xml as InputStream and parses it to a Map<key, {@link MmsSettings}.
	 */
	private void readXmlConfig() {
		settings.clear();
		AssetManager assetmanager = context.getAssets();
		try {
			InputStream is = assetmanager.open("mms_settings.xml");
			readXml(is);
			is.close();
		} catch (IOException e) {
			ReportManagerAPI.error(TAG, e.getMessage());
			e.printStackTrace();
		}
		// Logged even when the asset could not be opened; in that case the count is 0 because of
		// the clear above.
		ReportManagerAPI.info(TAG, "Mmsc settings found:"+settings.size());
	}
	
	/**
	 * @param mcc The 3-digit Mobile Country Code
	 * @param mnc The 2 or 3-digit Mobile Network Code
	 * @return settings or null if the couple doesn't exist
	 */
	public MmsSettings getSetting(String mcc, String mnc){
		// Returns null when either argument is null or when no entry is stored for the pair.
		if (mcc != null && mnc != null) {
			String key = FileNames.join(mcc, "_", mnc);
			ReportManagerAPI.info(TAG, "Retrieving Mmsc settings for key:"+key);
			return settings.get(key);
		}
		return null;
	}
}
