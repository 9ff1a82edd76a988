/*
 * Loads whitelist rules from the sms_whitelist.xml asset when constructed and returns the rule, if
 * any, that matches an SMS. readXml walks the document with an XmlPullParser and feeds every event
 * to parseTagWhitelist, which builds WhitelistItem objects from item, originator and text
 * elements. currentItem and currentText carry state between events. Parse or I/O errors are
 * logged, and whatever rules were collected before the error are kept.
 */
package com.dortatra.wcl.sdk.sms;

import android.content.Context;
import android.content.res.AssetManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.sms.entities.WhitelistItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML parser
 *
 */
public class XmlSmsWhitelistParser
{
    private static String TAG = "COMLib.XmlSmsWhitelistParser";
    private Context context;
    private String currentText;

    List<WhitelistItem> rules = new ArrayList<>();
    private WhitelistItem currentItem = null;

    public XmlSmsWhitelistParser(Context context)
    {
        this.context = context;

        readXmlConfig();
    }

    private void parseTagWhitelist(XmlPullParser parser,int event)
    {
        // These values equal XmlPullParser.START_TAG, TEXT and END_TAG; other events are ignored.
        final int START_TAG = 2;
        final int TEXT = 4;
        final int END_TAG = 3;

        switch(event)
        {
            case START_TAG:
                if(parser.getName().equalsIgnoreCase("item"))
                {
                    // Example: an item element named x that holds originator 123 and text hi
                    // yields a rule with name x, originator 123 and text hi.
                    currentItem = new WhitelistItem();
                    currentItem.setName(parser.getAttributeValue(null,"name"));
                }
                break;
            case TEXT:
                // Text is trimmed so that whitespace around a value in the file is not part of the
                // rule.
                currentText = parser.getText();

                if(currentText != null)
                {
                    currentText = currentText.trim();
                }
                break;
            case END_TAG:
                if(parser.getName().equalsIgnoreCase("item"))
                {
                    if(currentItem != null)
                    {
                        rules.add(currentItem);
                    }
                }
                else if(parser.getName().equalsIgnoreCase("originator"))
                {
                    currentItem.setOriginator(currentText);
                }
                else if(parser.getName().equalsIgnoreCase("text"))
                {
                    currentItem.setText(currentText);
                }

                // Clearing after every end tag stops one element's text from being assigned to a
                // later element that has no text of its own.
                currentText = "";
                break;
        }
    }

    private void readXml(InputStream inputStream)
    {
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream,"UTF-8");
            int eventType = parser.getEventType();

            // Equals XmlPullParser.END_DOCUMENT; the loop ends when the parser reaches it.
            final int DOCUMENT_END = 1;
            
            while(eventType != DOCUMENT_END)
            {
                parseTagWhitelist(parser,eventType);
                eventType = parser.next();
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

    private void readXmlConfig()
    {
        // Clearing first means the rules hold only what this read finds; if the asset cannot be
        // opened, the list stays empty.
        rules.clear();

        AssetManager assetsManager = context.getAssets();
        try
        {
            // readXml catches its own parse and I/O errors, so the stream is closed after it
            // returns.
            InputStream inputStream = assetsManager.open("sms_whitelist.xml");
            readXml(inputStream);
            inputStream.close();
        }
        catch (IOException e)
        {
            ReportManagerAPI.error(TAG, e.getMessage());
        }

        ReportManagerAPI.info(TAG, "SMS Whitelist rules found:" + rules.size());
    }

    /**
     * Rules are tried in file order and the first match wins; returns null when none match or no
     * rules were loaded.
     */
    public WhitelistItem getMatch(String originator,String text)
    {
        WhitelistItem found = null;

        for(WhitelistItem item : rules)
        {
            if(item.match(originator, text))
            {
                found = item;
                break;
            }
        }

        return found;
    }
}
