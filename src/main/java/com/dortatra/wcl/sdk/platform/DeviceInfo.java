/*
 * Loads a per-device XML configuration file, whose path comes from the core config, and caches the
 * parts that apply to the running device: audio limits and flags, a media codec flag, OMX encoder
 * and decoder whitelists, and telephony entries grouped by element path. loadConfig walks the
 * top-level elements and passes the parser to one section parser per known element. Each section
 * parser consumes events up to its section's end tag, so loadConfig's next() resumes after that
 * section. The results live in static fields shared by all instances. Getters return a cached
 * value when present and otherwise re-parse the whole file, which refreshes every cache; clear()
 * nulls them all to force that reload.
 */
package com.dortatra.wcl.sdk.platform;

import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry.DeviceConfigType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceInfo{

	/**
	 * Checked against the device-info attributes: the file's major must equal this and its minor
	 * must be at least MINOR_VERSION, but a mismatch only logs a warning and parsing goes on.
	 */
	public static final int MAJOR_VERSION = 1;
	public static final int MINOR_VERSION = 19;
			
	private static final String TAG = "COMLib.DeviceInfo";
	/**
	 * Matched against each entry's device attribute; spaces become hyphens and Locale.ROOT keeps
	 * lowercasing independent of the user's locale, so maker "Maker A" with model "Phone 2" gives
	 * "maker-a-phone-2".
	 */
	public static final String DEVICE_NAME = android.os.Build.MANUFACTURER.replace(' ', '-').toLowerCase(Locale.ROOT) + "-" + android.os.Build.MODEL.replace(' ', '-').toLowerCase(Locale.ROOT);
	

	static private MediaCodecQuirks sCachedMediaCodecQuirks = null;
	static private AudioQuirks sCachedAudioQuirks = null;
	/**
	 * These start as empty lists rather than null, so the whitelist getters return them without
	 * reading the file until clear() has set them to null.
	 */
	static private List<String> sCachedOMXDecList = new ArrayList<String>();
	static private List<String> sCachedOMXEncList = new ArrayList<String>();
	
	/**
	 * Maps a slash-joined element path to the entries found directly under it; getTelephonyInfo
	 * hands the map over and resets this to null.
	 */
	static private HashMap<String, ArrayList<DeviceConfigEntry>> sTelephonyInfo = null;
	


	/**
	 * Leaves the parser on the matching end tag, or at end of document, so the caller's next()
	 * moves past the skipped element; a nested element with the same name ends the skip at its own
	 * end tag.
	 */
	private void ignoreTag(String tag, XmlPullParser xmppClient) throws XmlPullParserException, IOException{
		int event = xmppClient.getEventType();
		
		while (event != XmlPullParser.END_DOCUMENT) {
		    if (event == XmlPullParser.END_TAG && tag.equals(xmppClient.getName())) 
		        break;		    
		    event = xmppClient.next();
		}
	}

	/**
	 * Any exception, including a NumberFormatException from a version or level attribute, stops
	 * parsing; sections parsed before it keep their new values and later ones keep whatever they
	 * held.
	 */
	private void loadConfig( String deviceName ) {
	
		final String path = COMLibApp.getCoreConfig().getDeviceInfoFilePath();

		ReportManagerAPI.debug(TAG,  "loadConfig: device="+deviceName + " | path=" + path);
			
		// Returning early leaves every cache untouched, so a getter that found null still sees
		// null and tries again on its next call.
		if (path == null || path.isEmpty())
		{
			return;
		}
		
		
		InputStream stream = null;
		try{

			final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			final XmlPullParser xmppClient = factory.newPullParser();
			stream = new FileInputStream(path);
			xmppClient.setInput(stream, "UTF-8");
			int type = xmppClient.getEventType();

			while( type != XmlPullParser.END_DOCUMENT){
				
				if(type == XmlPullParser.START_TAG){
					
					String name = xmppClient.getName();
					
					if( name.equals("device-info") ){

						String major = xmppClient.getAttributeValue(null, "major");
						String minor = xmppClient.getAttributeValue(null, "minor");

						if( major == null || (Integer.parseInt(major) != MAJOR_VERSION)){
							ReportManagerAPI.warn(TAG, "major version missmatch, required-major="+MAJOR_VERSION+", cfg-major="+major);
						}

						if( minor == null || (Integer.parseInt(minor) < MINOR_VERSION)){
							ReportManagerAPI.warn(TAG, "minor version is less then required, required-minor="+MINOR_VERSION+", cfg-minor="+minor);
						}

						ReportManagerAPI.info(TAG, "loadConfig: major="+major + " minor="+minor);

					}
					else if( name.equals("audio-quirks") ){
						
						parseAudioQuirks( deviceName, xmppClient );
						
					}
					else if( name.equals("omx") ){
						
						parseOMXWhitelist( deviceName, xmppClient );
						
					}
					else if( name.equals("telephony") ){

						parseTelephonyInfo( deviceName, xmppClient );					
						
					}
					else if( name.equals("mediacodec-quirks") ){
					
						parseMediaCodecQuirks( deviceName, xmppClient );					
											
					}
					else{
						// Unknown top-level elements are skipped whole so their children are never
						// taken for top-level section tags.
						ignoreTag( name, xmppClient );
					}
				}
				
				type = xmppClient.next();
			}

			// The stream is closed here on the success path; when an exception happens the catch
			// closes it.
			stream.close();
		
		}
		catch(Exception ex){
			// Errors are logged and swallowed here, so the getters never see an exception from
			// parsing.
			ReportManagerAPI.error(TAG, "failed to parse device info", ex);
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException closeEx) {
					ReportManagerAPI.error(TAG, "failed to close device info", closeEx);
				}
			}
		}	
	}


	/**
	 * Called with the parser on the audio-quirks start tag. Each entry start tag replaces all
	 * seven saved attributes, null where absent, and they are applied at the next end tag when the
	 * entry's device equals deviceName. Later matching entries overwrite earlier ones field by
	 * field; an attribute missing from a later entry keeps the earlier value.
	 */
	public static void parseAudioQuirks( String deviceName, XmlPullParser xmppClient ) throws XmlPullParserException, IOException {
		ReportManagerAPI.trace(TAG, "parseAudioQuirks: device="+deviceName);

		// Created before any entry is read, so once the section exists the cache is non-null even
		// when no entry matches, holding zero and false.
		sCachedAudioQuirks = new AudioQuirks();

		int type = xmppClient.getEventType();
		String deviceTag = null;
		String innerPhoneMaxLevel = null;
		String speakerPhoneMaxLevel = null;
		String micMaxLevel = null;				
		String lowLatency = null;
		String useAudioTrack = null;
		String useAudioRecord = null;
	

		while( type != XmlPullParser.END_DOCUMENT){
			
			if(type == XmlPullParser.START_TAG){
				
				String name = xmppClient.getName();
				
				if( name.equals("entry")){

					deviceTag = xmppClient.getAttributeValue(null, "device");
					innerPhoneMaxLevel = xmppClient.getAttributeValue(null, "inner-phone-max-level");
					speakerPhoneMaxLevel = xmppClient.getAttributeValue(null, "speaker-phone-max-level");
					micMaxLevel = xmppClient.getAttributeValue(null, "mic-max-level");
					lowLatency = xmppClient.getAttributeValue(null, "low-latency");
					useAudioTrack = xmppClient.getAttributeValue(null, "use-audio-track");
					useAudioRecord = xmppClient.getAttributeValue(null, "use-audio-record");					
				}

			}
			else if(type == XmlPullParser.END_TAG){

				String name = xmppClient.getName();
				
				if("audio-quirks".equals(name)){
					return;
				}
				else if(deviceTag != null && deviceTag.equals(deviceName)){
					
					ReportManagerAPI.debug(TAG, "getAudioQuirks: key="+deviceTag);
					
					if(innerPhoneMaxLevel != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: inner-phone-max-level=" + innerPhoneMaxLevel);					
						sCachedAudioQuirks.maxInnerPhoneLevel = Integer.parseInt(innerPhoneMaxLevel);
					}

					if(speakerPhoneMaxLevel != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: speaker-phone-max-level=" + speakerPhoneMaxLevel);					
						sCachedAudioQuirks.maxSpeakerPhoneLevel = Integer.parseInt(speakerPhoneMaxLevel);
					}

					if(micMaxLevel != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: mic-max-level=" + micMaxLevel);					
						sCachedAudioQuirks.maxMicLevel = Integer.parseInt(micMaxLevel);
					}

					if(lowLatency != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: low-latency=" + lowLatency);					
						sCachedAudioQuirks.lowLatency = Boolean.parseBoolean(lowLatency);
					}

					if(useAudioTrack != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: use-audio-track=" + useAudioTrack);					
						sCachedAudioQuirks.useAudioTrack = Boolean.parseBoolean(useAudioTrack);
					}

					if(useAudioRecord != null){
						ReportManagerAPI.debug(TAG, "getAudioQuirks: use-audio-record=" + useAudioRecord);					
						sCachedAudioQuirks.useAudioRecord = Boolean.parseBoolean(useAudioRecord);
					}
				}

			}
			
			type = xmppClient.next();
		}
		
	}
	
	/**
	 * Same pattern as parseAudioQuirks for the single use-stride-sliceh flag: the last matching
	 * entry carrying the attribute sets it.
	 */
	private static void parseMediaCodecQuirks( String deviceName, XmlPullParser xmppClient ) throws XmlPullParserException, IOException {

		ReportManagerAPI.trace(TAG, "parseMediaCodecQuirks: device="+deviceName);

		// Non-null from here on, even with no match, so getMediaCodecQuirks then returns the
		// defaults without re-parsing.
		sCachedMediaCodecQuirks = new MediaCodecQuirks();
		
		int type = xmppClient.getEventType();
		String deviceTag = null;
		String useStrideSliceh = null;
		
		while( type != XmlPullParser.END_DOCUMENT){
			
			if(type == XmlPullParser.START_TAG){
				
				String name = xmppClient.getName();
				
				if( name.equals("entry")){
					deviceTag = xmppClient.getAttributeValue(null, "device");

					useStrideSliceh = xmppClient.getAttributeValue(null, "use-stride-sliceh");					
				}

			}
			else if(type == XmlPullParser.END_TAG){

				String name = xmppClient.getName();

				if("mediacodec-quirks".equals(name)){
					return;
				}
				else if(deviceTag != null && deviceTag.equals(deviceName)){ 
					
					if(useStrideSliceh != null){
						ReportManagerAPI.debug(TAG, "parseMediaCodecQuirks: use-stride-sliceh="+useStrideSliceh);
						sCachedMediaCodecQuirks.useStrideSliceh = Boolean.parseBoolean(useStrideSliceh);
					}
				}

			}
			
			type = xmppClient.next();
		}	
	}

	
	/**
	 * deviceName is only logged; every component under the omx element is collected. The latest
	 * text event names a component when its element closes, and names gather until an encoder or
	 * decoder element closes, which publishes the list as that whitelist and starts a new one. For
	 * example, a decoder element holding components A and B sets the decoder list to [A, B]; a
	 * list whose element is absent keeps its previous value.
	 */
	private static void parseOMXWhitelist( String deviceName, XmlPullParser xmppClient ) throws XmlPullParserException, IOException {
		ReportManagerAPI.trace(TAG, "parseOMXWhitelist: device="+deviceName);

		List<String> components = new ArrayList<String>();
		int type = xmppClient.getEventType();
		String componentName = null;

		while( type != XmlPullParser.END_DOCUMENT){			
			if(type == XmlPullParser.TEXT){

				componentName = xmppClient.getText();

			}
			else if(type == XmlPullParser.END_TAG){

				String name = xmppClient.getName();
				if(name.equals("component")){

					if(TextUtils.isEmpty(componentName)){
						ReportManagerAPI.warn(TAG, "parseOMXWhitelist: empty value provided");
					}
					else{
						components.add(componentName);
					}
				}
				else if(name.equals("encoder")){
					sCachedOMXEncList = components;
					components = new ArrayList<String>();
				}
				else if(name.equals("decoder")){
					sCachedOMXDecList = components;	
					components = new ArrayList<String>();
				}
				else if(name.equals("omx")){
					ReportManagerAPI.info(TAG, "parseOMXWhitelist: decoders="+sCachedOMXDecList + " encoders="+sCachedOMXEncList );
					
					return;
				}
				// Reset after every end tag so text from an earlier element is not reused by the
				// next component.
				componentName = null;

			}				
			
			type = xmppClient.next();
		}			
	}	


	/**
	 * Called with the parser on the telephony start tag, which becomes the bottom of tagStack;
	 * deviceName plays no part in matching. DeviceConfigType.find maps each entry's device
	 * attribute, and NONE entries are dropped. When a non-entry element closes with entries
	 * gathered, the list is stored under the path of open elements and gathering restarts.
	 */
	private static void parseTelephonyInfo(String deviceName, XmlPullParser xmppClient) throws XmlPullParserException, IOException {
		
		ReportManagerAPI.trace(TAG, "parseTelephonyInfo: device="+DeviceConfigType.FULL.toString());

		sTelephonyInfo = new HashMap<String, ArrayList<DeviceConfigEntry>>();
		Stack<String> tagStack = new Stack<String>();
		DeviceConfigType deviceType = DeviceConfigType.NONE;
		// While non-empty, every entry in this list has type deviceType.
		ArrayList<DeviceConfigEntry> entriesList = new ArrayList<DeviceConfigEntry>();
		int type = xmppClient.getEventType();

		while (type != XmlPullParser.END_DOCUMENT) {

			if (type == XmlPullParser.START_TAG) {

				String tagName = xmppClient.getName();

				if ("entry".equals(tagName)) {
					
					DeviceConfigType parsedType = DeviceConfigType.find(xmppClient.getAttributeValue(null, "device"));
					
					if(parsedType != DeviceConfigType.NONE){
						
						if(!entriesList.isEmpty()){
							int priority = deviceType.ordinal();
							int newPriority = parsedType.ordinal();

							// Example: with a gathered list of ordinal 2, an entry of ordinal 1 is
							// skipped, ordinal 3 clears the list and starts a new one, and ordinal
							// 2 is appended.
							if(priority > newPriority){
								// continue bypasses the next() at the loop end, so the parser must
								// advance here or the loop would see this start tag forever.
								type = xmppClient.next();
								continue;
							}
							else if(newPriority > priority){
								ReportManagerAPI.warn(TAG, parsedType + " match found, discard " + deviceType + " matches");
								entriesList.clear();
							}								
						}

						DeviceConfigEntry entry = new DeviceConfigEntry(parsedType);
	
						// Every attribute except device is copied into the entry by name.
						for(int i = 0, count = xmppClient.getAttributeCount(); i < count; ++i){

							String key = xmppClient.getAttributeName(i);

							if(!"device".equals(key)){
	
								String value = xmppClient.getAttributeValue(i);
								entry.put(key, value);
							}
						}

						deviceType = parsedType;
						entriesList.add(entry);
					}					
				} 
				else {
					tagStack.push(tagName);
				}
			} 
			else if (type == XmlPullParser.END_TAG) {

				String tagName = xmppClient.getName();

				if ("telephony".equals(tagName)) {
					return;
				}
				else if(!"entry".equals(tagName)){
				
					if(entriesList.isEmpty()){
						tagStack.pop();
					}
					else{							
						// Stack iterates bottom first, so with telephony and network open the key
						// is "/telephony/network"; the closing element is still on the stack and
						// ends its own key.
						StringBuilder stream = new StringBuilder();
						for (String tag : tagStack) {
							stream.append('/');
							stream.append(tag);
						}
						tagStack.pop();
						
						if(!entriesList.isEmpty()){
							// A later element with the same path replaces the stored list.
							sTelephonyInfo.put(stream.toString(), entriesList);
							ReportManagerAPI.debug(TAG, "  "+stream+": "+entriesList);
							deviceType = DeviceConfigType.NONE;
							entriesList = new ArrayList<DeviceConfigEntry>();
						}
					}
				}
			}

			type = xmppClient.next();
		}
	}

	
	/*
	 * DEVICE CONFIG PROVIDER
	 */
	
	public final synchronized void clear() {
	
		// After this the OMX getters also reload instead of returning their initial empty lists.
		ReportManagerAPI.debug(TAG, "reset: device="+DEVICE_NAME);
		sCachedAudioQuirks = null;
		sCachedOMXDecList = null;
		sCachedOMXEncList = null;
		sCachedMediaCodecQuirks = null;
		sTelephonyInfo = null;
	}
	
	public final synchronized AudioQuirks getAudioQuirks() {
		String deviceName = DEVICE_NAME;
		ReportManagerAPI.trace(TAG, "getAudioQuirks: device="+deviceName);

		// If loadConfig parses no audio-quirks section, null is returned and the file is read
		// again on the next call.
		if (sCachedAudioQuirks != null)
			return sCachedAudioQuirks;

		loadConfig( deviceName );
		return sCachedAudioQuirks;
		
	}

	public final synchronized MediaCodecQuirks getMediaCodecQuirks() {
		String deviceName = DEVICE_NAME;
		ReportManagerAPI.trace(TAG, "getMediaCodecQuirks: device="+deviceName);

		if (sCachedMediaCodecQuirks != null)
			return sCachedMediaCodecQuirks;

		loadConfig( deviceName );
		
		// Callers always get an object here; the default one is not cached, so a later call parses
		// the file again.
		if (sCachedMediaCodecQuirks == null)
			return new MediaCodecQuirks();
		
		return sCachedMediaCodecQuirks;
		
	}
	
	public final synchronized List<String> getOMXDecoderWhiteList() {
		String deviceName = DEVICE_NAME;
		ReportManagerAPI.trace(TAG, "getOMXDecList: device="+deviceName);

		// After clear(), loadConfig fills these only from an omx section with the matching encoder
		// or decoder element; otherwise null is returned.
		if (sCachedOMXDecList != null)
			return sCachedOMXDecList;

		loadConfig( deviceName );
		return sCachedOMXDecList;
		
	}
	
	public final synchronized List<String> getOMXEncoderWhiteList() {
		String deviceName = DEVICE_NAME;
		ReportManagerAPI.trace(TAG, "getOMXEncList: device="+deviceName);

		if (sCachedOMXEncList != null)
			return sCachedOMXEncList;

		loadConfig( deviceName );
		return sCachedOMXEncList;
		
	}
	

	/**
	 * Always re-reads the file, ignoring any cache, which also refreshes the other sections. The
	 * map goes to the caller and the field is reset, so each call gets a freshly parsed map, or
	 * null when no telephony section was parsed.
	 */
	public synchronized HashMap<String, ArrayList<DeviceConfigEntry>> getTelephonyInfo() {
		String deviceName = DEVICE_NAME;
		ReportManagerAPI.trace(TAG, "getTelephonyInfo: device="+deviceName);
		
		loadConfig(deviceName);	
		HashMap<String, ArrayList<DeviceConfigEntry>> telephonyInfo = sTelephonyInfo;
		sTelephonyInfo = null;
		return telephonyInfo;
	}
	
	/**
	 * Zero and false are the values kept when no matching entry sets a field.
	 */
	public static class AudioQuirks{
	
		public int maxInnerPhoneLevel = 0;
		public int maxSpeakerPhoneLevel = 0;
		public int maxMicLevel = 0;
		
		public boolean lowLatency = false;
		public boolean useAudioTrack = false;
		public boolean useAudioRecord = false;
	}

	/**
	 * useStrideSliceh stays false unless a matching entry sets it.
	 */
	public static class MediaCodecQuirks{
		
		public boolean useStrideSliceh = false;
	}

}
