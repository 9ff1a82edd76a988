/*
 * Reads the contacts data-kind XML resource into a set of MIME types, then uses that set while
 * configuring the shared ActionType constants. The configuration covers capability labels,
 * MIME-type requests paired with their availability, summary and detail string resources, and icon
 * selector attributes. The set must be filled first, because every setRequest and lastRequest
 * value is computed through isMimeTypeAvailable, which reads it. The ActionType members are
 * assigned directly, so each new manager overwrites whatever an earlier instance set on them.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseCapabilitiesManager implements com.lanretix.android.cmail.capabilities.CapabilitiesManager {

    /**
     * Log tag given by the subclass; the constructor and parseMimeTypesAvailable use it for every
     * log line.
     */
    @NonNull
    public final String tag;

    /**
     * Raw set of MIME-type strings taken from the resource. It is filled once in the constructor
     * and is empty if reading failed before any data-kind element was seen.
     */
    public final HashSet mimeTypes;

    public BaseCapabilitiesManager(@NonNull final String tag) {
        this.tag = tag;
        UiLog.info(tag, "BaseCapabilitiesManagerImpl", "Manager created!");

        // Must run before the ActionType setup below, because isMimeTypeAvailable reads this
        // field; placed later, the lookups would find no set yet.
        this.mimeTypes = parseMimeTypesAvailable();

        // Each action gets one or more label strings. IM, FILE_TRANSFER and IS_BOT_SUBSCRIBED get
        // two each, the rest one.
        ActionType.JOYN_OFFLINE.labels = new String[]{"JOYNOFFLINE"};
        ActionType.AUTOMATA.labels = new String[]{"AUTOMATA"};
        ActionType.RCSE_ENABLED.labels = new String[]{"RCSEENABLED"};
        ActionType.IM.labels = new String[]{"RCSIM", "CPMSESSION"};
        // setRequest pairs the chat MIME type with whether the resource declares it. lastRequest
        // is built directly as a MimeTypeEntry for the matching "no" MIME type, with false as the
        // middle argument and that type's own availability last. The voice call, video call, file
        // transfer and geolocation blocks below follow the same pattern.
        ActionType.IM.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.chat", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.chat"));
        ActionType.IM.lastRequest = new MimeTypeEntry("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nochat", false, isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nochat"));
        ActionType.IP_VOICE_CALL.labels = new String[]{"IPCALL"};
        ActionType.IP_VOICE_CALL.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvoicecall", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvoicecall"));
        ActionType.IP_VOICE_CALL.lastRequest = new MimeTypeEntry("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvoicecall", false, isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvoicecall"));
        ActionType.IP_VIDEO_CALL.labels = new String[]{"VIDEO"};
        ActionType.IP_VIDEO_CALL.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvideocall", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvideocall"));
        ActionType.IP_VIDEO_CALL.lastRequest = new MimeTypeEntry("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvideocall", false, isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvideocall"));
        ActionType.IMAGE_SHARE.labels = new String[]{"GSMAIMAGESHARE"};
        ActionType.VIDEO_SHARE.labels = new String[]{"GSMAVIDEOSHARE"};
        ActionType.FILE_TRANSFER.labels = new String[]{"RCSIM-FT", "RCSIM-FT-HTTP"};
        ActionType.FILE_TRANSFER.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.filetransfer", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.filetransfer"));
        ActionType.FILE_TRANSFER.lastRequest = new MimeTypeEntry("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nofiletransfer", false, isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nofiletransfer"));
        ActionType.GEOLOCATION_PUSH.labels = new String[]{"GEOPUSH"};
        ActionType.GEOLOCATION_PUSH.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.geopush", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.geopush"));
        ActionType.GEOLOCATION_PUSH.lastRequest = new MimeTypeEntry("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nogeopush", false, isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nogeopush"));
        ActionType.SHARE.labels = new String[]{"SHARE"};
        ActionType.CALL.labels = new String[]{"CALL"};
        // CALL gets only the positive request; no lastRequest is assigned for it here.
        ActionType.CALL.setRequest("vnd.android.cursor.item/vnd.com.kddi.android.cmail.call", isMimeTypeAvailable("vnd.android.cursor.item/vnd.com.kddi.android.cmail.call"));
        ActionType.IP_VOICE_CALL_BREAKOUT.labels = new String[]{"IPVOICECALLBREAKOUT"};
        ActionType.IP_VIDEO_CALL_BREAKOUT.labels = new String[]{"IPVIDEOCALLBREAKOUT"};
        ActionType.GROUP_CHAT.labels = new String[]{"GROUPCHAT"};
        ActionType.SMS_BROADCAST.labels = new String[]{"SMSBROADCAST"};
        ActionType.CS_CALL.labels = new String[]{"CSCALL"};
        ActionType.SMS.labels = new String[]{"SMS"};
        ActionType.EMAIL.labels = new String[]{"EMAIL"};

        // Each action gets a summary pair through setResIds and a details pair through
        // setResources; the first argument is the positive string and the second the "no" string.
        ActionType.IM.setResIds(R.string.feature_chat_summary, R.string.feature_nochat_summary);
        ActionType.IM.setResources(R.string.feature_chat_details, R.string.feature_nochat_details);
        ActionType.IP_VOICE_CALL.setResIds(R.string.feature_ipvoicecall_summary, R.string.feature_noipvoicecall_summary);
        ActionType.IP_VOICE_CALL.setResources(R.string.feature_ipvoicecall_details, R.string.feature_noipvoicecall_details);
        // The breakout variants reuse the plain voice and video call strings rather than strings
        // of their own.
        ActionType.IP_VOICE_CALL_BREAKOUT.setResIds(R.string.feature_ipvoicecall_summary, R.string.feature_noipvoicecall_summary);
        ActionType.IP_VOICE_CALL_BREAKOUT.setResources(R.string.feature_ipvoicecall_details, R.string.feature_noipvoicecall_details);
        ActionType.IP_VIDEO_CALL.setResIds(R.string.feature_ipvideocall_summary, R.string.feature_noipvideocall_summary);
        ActionType.IP_VIDEO_CALL.setResources(R.string.feature_ipvideocall_details, R.string.feature_noipvideocall_details);
        ActionType.IP_VIDEO_CALL_BREAKOUT.setResIds(R.string.feature_ipvideocall_summary, R.string.feature_noipvideocall_summary);
        ActionType.IP_VIDEO_CALL_BREAKOUT.setResources(R.string.feature_ipvideocall_details, R.string.feature_noipvideocall_details);
        ActionType.FILE_TRANSFER.setResIds(R.string.feature_filetransfer_summary, R.string.feature_nofiletransfer_summary);
        ActionType.FILE_TRANSFER.setResources(R.string.feature_filetransfer_details, R.string.feature_nofiletransfer_details);
        ActionType.GEOLOCATION_PUSH.setResIds(R.string.feature_locationshare_summary, R.string.feature_nolocationshare_summary);
        ActionType.GEOLOCATION_PUSH.setResources(R.string.feature_locationshare_details, R.string.feature_nolocationshare_details);
        ActionType.IMAGE_SHARE.setResIds(R.string.feature_imageshare_summary, R.string.feature_noimageshare_summary);
        ActionType.IMAGE_SHARE.setResources(R.string.feature_imageshare_details, R.string.feature_noimageshare_details);
        ActionType.VIDEO_SHARE.setResIds(R.string.feature_videoshare_summary, R.string.feature_novideoshare_summary);
        ActionType.VIDEO_SHARE.setResources(R.string.feature_videoshare_details, R.string.feature_novideoshare_details);
        ActionType.SHARE.setResIds(R.string.feature_share_summary, R.string.feature_noshare_summary);
        ActionType.SHARE.setResources(R.string.feature_share_details, R.string.feature_noshare_details);
        // CALL, SMS and EMAIL pass -1 in place of a negative-form string.
        ActionType.CALL.setResIds(R.string.feature_call_summary, -1);
        ActionType.CALL.setResources(R.string.feature_call_details, -1);
        // CS_CALL uses the same summary and the same details string in both positions.
        ActionType.CS_CALL.setResIds(R.string.feature_cscall_summary, R.string.feature_cscall_summary);
        ActionType.CS_CALL.setResources(R.string.feature_cscall_details, R.string.feature_cscall_details);
        ActionType.SMS.setResIds(R.string.feature_sms_summary, -1);
        ActionType.SMS.setResources(R.string.feature_sms_details, -1);
        ActionType.EMAIL.setResIds(R.string.feature_email_summary, -1);
        ActionType.EMAIL.setResources(R.string.feature_email_details, -1);
        // The four enriched-calling actions use one string for all four slots, for example
        // call_composer for ENRICHED_CALL.
        ActionType.ENRICHED_CALL.setResIds(R.string.call_composer, R.string.call_composer);
        ActionType.ENRICHED_CALL.setResources(R.string.call_composer, R.string.call_composer);
        ActionType.POST_CALL.setResIds(R.string.post_call, R.string.post_call);
        ActionType.POST_CALL.setResources(R.string.post_call, R.string.post_call);
        ActionType.SHARED_SKETCH.setResIds(R.string.shared_sketch, R.string.shared_sketch);
        ActionType.SHARED_SKETCH.setResources(R.string.shared_sketch, R.string.shared_sketch);
        ActionType.SHARED_MAP.setResIds(R.string.shared_map, R.string.shared_map);
        ActionType.SHARED_MAP.setResources(R.string.shared_map, R.string.shared_map);

        // Each action is cleared and then given its icon selector attribute as featureCode. The
        // featureCode is assigned after clear(), so clear() cannot undo it.
        ActionType.IM.clear();
        ActionType.IM.featureCode = R.attr.capabilityIconOmaSimpleImSelector;

        ActionType.IP_VOICE_CALL.clear();
        ActionType.IP_VOICE_CALL.featureCode = R.attr.capabilityIconIpVoiceCallSelector;

        ActionType.IP_VIDEO_CALL.clear();
        ActionType.IP_VIDEO_CALL.featureCode = R.attr.capabilityIconIpVideoCallSelector;

        ActionType.FILE_TRANSFER.clear();
        ActionType.FILE_TRANSFER.featureCode = R.attr.capabilityIconFileTransferSelector;

        ActionType.GEOLOCATION_PUSH.clear();
        ActionType.GEOLOCATION_PUSH.featureCode = R.attr.capabilityIconLocationShareSelector;

        ActionType.IMAGE_SHARE.clear();
        ActionType.IMAGE_SHARE.featureCode = R.attr.capabilityIconImageShareSelector;

        ActionType.VIDEO_SHARE.clear();
        ActionType.VIDEO_SHARE.featureCode = R.attr.capabilityIconVideoShareSelector;

        ActionType.SHARE.clear();
        ActionType.SHARE.featureCode = R.attr.capabilityIconShareSelector;

        ActionType.IP_VOICE_CALL_BREAKOUT.clear();
        ActionType.IP_VOICE_CALL_BREAKOUT.featureCode = R.attr.capabilityIconIpVoiceCallBreakout;

        ActionType.IP_VIDEO_CALL_BREAKOUT.clear();
        ActionType.IP_VIDEO_CALL_BREAKOUT.featureCode = R.attr.capabilityIconIpVideoCallSelector;

        ActionType.CS_CALL.clear();
        ActionType.CS_CALL.featureCode = R.attr.capabilityIconCsCallSelector;

        ActionType.SMS.clear();
        ActionType.SMS.featureCode = R.attr.capabilityIconSmsSelector;

        // EMAIL is cleared but is given no featureCode here.
        ActionType.EMAIL.clear();

        ActionType.CALL.clear();
        // CALL reuses the IP voice call icon selector.
        ActionType.CALL.featureCode = R.attr.capabilityIconIpVoiceCallSelector;

        // Enriched-calling labels are set after the clear() calls above, and clear() is not called
        // for these four actions.
        ActionType.ENRICHED_CALL.labels = new String[]{"ENRICHEDCALLINGCALLCOMPOSER"};
        ActionType.POST_CALL.labels = new String[]{"ENRICHEDCALLINGPOSTCALL"};
        ActionType.SHARED_SKETCH.labels = new String[]{"ENRICHEDCALLINGSHAREDSKETCH"};
        ActionType.SHARED_MAP.labels = new String[]{"ENRICHEDCALLINGSHAREDMAP"};

        // Chatbot-related labels; IS_BOT_SUBSCRIBED carries two alternatives.
        ActionType.IS_BOT.labels = new String[]{"ISCHATBOT"};
        ActionType.IS_BOT_SUBSCRIBED.labels = new String[]{"CHATBOT_SUBSCRIBED_DEPRECATED", "CHATBOT_SUBSCRIBED"};
        ActionType.CALL_A_BOT.labels = new String[]{"CALLBOT"};
        ActionType.BOT_VERSION.labels = new String[]{"CHATBOTVERSION"};
        ActionType.BOT_NOTALLOWFREETEXT.labels = new String[]{"NOTALLOWFREETEXT"};
    }

    /**
     * Returns false for null or empty input before consulting the set. Because of this, a null
     * entry, which is added when a data-kind element lacks the mimeType attribute, never counts as
     * available.
     */
    public final boolean isMimeTypeAvailable(final String mimeType) {
        return !TextUtils.isEmpty(mimeType) && this.mimeTypes.contains(mimeType);
    }

    /**
     * Generates a HashSet with all mime-types marked as available
     * in the contacts.xml resource file.
     *
     * @return The set with all mime-types available
     */
    private HashSet parseMimeTypesAvailable() {
        // Filled in place while parsing, so whatever was collected before an exception is still
        // returned.
        final HashSet set = new HashSet<>();

        UiLog.info(tag, "parseMimeTypesAvailable", "Reading contacts.xml...");
        XmlResourceParser parser = null;
        try {
            Resources resources = COMLibApp.getContext().getResources();
            // The XML resource id is not fixed. It is resolved from the
            // capabilityContactsMimeTypesAvailable attribute through AttributeManager.
            parser = resources.getXml(AttributeManager.INSTANCE.getResourceId(R.attr.capabilityContactsMimeTypesAvailable));

            // Moves off the initial START_DOCUMENT event, so the loop begins with the document's
            // first real event.
            parser.next();
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only ContactsDataKind start tags count. Their mimeType attribute is looked
                    // up under the Android resource namespace URI, and all other tags are skipped.
                    if ("ContactsDataKind".equals(parser.getName())) {
                        final String mimeType = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "mimeType");
                        // Duplicates collapse in the set. A missing attribute makes
                        // getAttributeValue return null, and that null is added as well.
                        set.add(mimeType);
                    }
                }
                eventType = parser.next();
            }
        } catch (IOException exception) {
            UiLog.warn(tag, "parseMimeTypesAvailable", "Failed reading contacts.xml. " + exception.toString());
        } catch (XmlPullParserException exception) {
            UiLog.warn(tag, "parseMimeTypesAvailable", "Failed parsing contacts.xml. " + exception.toString());
        } finally {
            // The parser is closed in finally whether the loop finished or threw. The null check
            // covers a failure before getXml returned.
            if (parser != null) {
                parser.close();
            }
        }

        UiLog.info(tag, "parseMimeTypesAvailable", "MIME types available: " + set);

        return set;
    }

}
