package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.res.AssetManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.entities.MccMncItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML reader class for reading values
 * 
 *
 */
public class XmlMccMncSettingsParser
{
    private static String TAG = "COMLib.XmlMccMncSettingsParser";

    private String currentKey;
    private String currentText;
    List<MccMncItem> rules = new ArrayList<MccMncItem>();
    private MccMncItem currentItem = null;
    private Context context;
    
    public XmlMccMncSettingsParser(Context context)   
    {
        this.context = context;
        readXmlConfig();       
    }

    /**
     * Parse item at each tag
     * @param parser parser positioned at the current event
     * @param event type of the current parser event
     */
    private void parseTagSettingsItem(XmlPullParser parser, int event)
    {
        switch (event)
        {
            case XmlPullParser.START_TAG:
                // Tag names match case-insensitively, and each item element starts a new current
                // item.
                if (parser.getName().equalsIgnoreCase("item"))
                {
                    currentItem = new MccMncItem();
                    currentItem.setName(parser.getAttributeValue(null, "name"));
                }
                else if (parser.getName().equalsIgnoreCase("property"))
                {
                    currentKey = parser.getAttributeValue(null, "name"); 
                }
                break;

            case XmlPullParser.TEXT:
                // Whitespace between tags also arrives as text; trimming turns it into an empty
                // string.
                currentText = parser.getText();
                if (currentText != null)
                {
                    currentText = currentText.trim();   
                }
                break;

            case XmlPullParser.END_TAG:
                if (parser.getName().equalsIgnoreCase("item"))
                {
                    // currentItem is not cleared after it is added, so later stray tags still
                    // change the item already stored.
                    if (currentItem != null)
                    {
                        rules.add(currentItem); 
                    }                     
                }
                else if (parser.getName().equalsIgnoreCase("mcc"))
                {
                    // Assumes mcc, mnc and property appear inside an item; outside one,
                    // currentItem is null or belongs to an earlier item.
                    currentItem.setMccRegex(currentText);
                }
                else if (parser.getName().equalsIgnoreCase("mnc"))
                {
                    currentItem.setMncRegEx(currentText);
                }
                else if (parser.getName().equalsIgnoreCase("property"))
                {
                    // A property with no name attribute is dropped.
                    if (currentKey != null)
                    {
                        currentItem.addProperty(currentKey, currentText);    
                        currentKey = null;                         
                    }                   
                } 
                // The text is reset after every end tag, so text from one element cannot spill
                // into the next.
                currentText = "";
                break;
        }                       
    }
    
    
    /**
     * Read the mcc/mnc settings items from the xml stream filling the rules list.
     * NOTE: Assumed schema is correct ... no validation performed a this point.  
     * 
     */
    private void readXml(InputStream inStream)
    {       
        try
        {                    
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness changes how getName and attribute lookups behave; attributes are
            // read with a null namespace.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();                    
            xpp.setInput(inStream, "UTF-8");
            
            //Parse through the document.
            int eventType = xpp.getEventType();
            // Parse errors stop the loop, but the items already added stay in rules.
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                parseTagSettingsItem(xpp, eventType);
                eventType = xpp.next();
            }
        }
        catch (XmlPullParserException e)
        {
            ReportManagerAPI.error(TAG, e.getMessage());
        }
        catch (IOException e)
        {
            ReportManagerAPI.error(TAG, e.getMessage()); 
        }
    }
    
    
    /**
     * Open and read the xml file and get the rules for every mcc/mnc
     */
    private void readXmlConfig()
    {
        // Clearing first keeps rules from holding items from an earlier read.
        rules.clear();
        AssetManager assetManager = context.getAssets();
        try
        {            
            InputStream ims = assetManager.open("mcc_mnc_settings.xml");            
            readXml(ims);
            // The stream is not closed if readXml throws an unchecked exception.
            ims.close();
            
        }
        catch (IOException e)
        {
            ReportManagerAPI.error(TAG, e.getMessage()); 
            e.printStackTrace();
        }
        // A missing asset only logs, leaving rules empty, so getMatch then always returns null.
        ReportManagerAPI.info(TAG, "MCC MNC settings found:" + rules.size());       
    }
    
    
    /**
     * Get the first settings appliable for the mcc and mnc parameters get, 
     * NULL otherwise.
     * 
     * @param mcc mobile country code.
     * @param mnc mobile network code. 
     * 
     * @return the first MccMncItem. NULL otherwise.
     */
    public MccMncItem getMatch(String mcc, String mnc)
    {
        // Items are checked in file order and the first match wins, so more specific entries must
        // come earlier in the XML.
        for (MccMncItem item : rules)
        {
            if (item.match(mcc, mnc))
            {
                return item;
            }
        }
        return null;
    }
    
    
}//XmlMccMncSettingsParser
