/*
 * Builds, reads and classifies MMS PDUs for the sync module. addBodyToSendRequest turns a text
 * value, a file path or an image path into one PduPart and makes it the whole body of a send
 * request. setupSendReq then fills recipients, sender, date, message class and transaction id, and
 * storeSendReq writes the request into the drafts store through PduPersister. The PDU getters and
 * setters switch on the message type to reach the matching PDU subclass, and the state mappers
 * turn status octets into integer states. The remaining methods read a stored PDU file into bytes
 * and decide whether background download is held back by standby buckets, doze, power saving or
 * data saving, while the nested classes classify the active network, create wake locks and convert
 * expiry headers; every member is static and the only fields are constants.
 */
package com.dortatra.wcl.sdk.mms.util;

import android.Manifest;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sync.NativeMMS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ApplicationException;
import unnamed.PduBody;
import unnamed.ReadOrigIndPdu;
import unnamed.PduPart;
import unnamed.ReadRecIndPdu;
import unnamed.PduPersister;
import unnamed.ImagePartFactory;
import unnamed.LogStringAppender;
import unnamed.DeliveryIndPdu;
import unnamed.IntLogHelper;
import unnamed.CharsetTable;
import unnamed.EncodedStringValue;
import unnamed.MmsContract;
import unnamed.SqliteWrapper;
import unnamed.TagLogger;
import unnamed.GenericPdu;
import unnamed.MultipartPdu;
import unnamed.RetrieveConfPdu;

public class Utils
{

    /**
     * Log tag shared by every report in this class, including the nested Network, Power and
     * HeaderFormatter classes.
     */
    private static final String TAG = "COMLib.Sync.Live.MMSModule.Utils";
    /**
     * Written into header 138 by setupSendReq, but only when the request has no value there yet.
     */
    private static final String DEFAULT_MESSAGE_CLASS = "personal" ;
    private static final String        MMS_TYPE_AUDIO   = "audio";
    private static final String        MMS_TYPE_IMAGE   = "image";
    private static final String        MMS_TYPE_TEXT    = "text";
    private static final String        MMS_TYPE_VIDEO   = "video";
    private static final int           IMAGE_WIDTH_LIMIT   = 640;
    private static final int           IMAGE_HEIGHT_LIMIT   = 480;

    /**
     * Returns false before sendReq is changed on every failure path, so a false result leaves any
     * earlier body in place. Text, HTML and SMIL parts carry their bytes inline, either read from
     * the file at content or taken from the string itself. Image types are built by the image part
     * factory, and every other type is referenced by a file Uri with its file name and content
     * type.
     */
    public static boolean addBodyToSendRequest(Context context, MultipartPdu sendReq, String content, MediaType contentType, boolean isFile)
    {
        // TextUtils.isEmpty also covers null, so a null content never reaches any of the branches
        // below.
        if(TextUtils.isEmpty(content))
        {
            ReportManagerAPI.error(TAG,"content is invalid");
            return false;
        }

        PduPart part = new PduPart();
        ReportManagerAPI.debug(TAG,"MMS isFile: "+isFile + " contentType:" + contentType.toString());

        // These three types are the only ones whose bytes are copied into the part here; the
        // checks match the whole MediaType string case-insensitively.
        if(contentType.toString().equalsIgnoreCase("text/plain") || contentType.toString().equalsIgnoreCase("text/html") || contentType.toString().equalsIgnoreCase("application/smil"))
        {

            if(isFile)
            {
                // The size check runs before the read, so the buffer allocated below never holds
                // more bytes than MmsConfig.getMaxMessageSize() reported for the file at check
                // time; a file exactly at the limit is accepted.
                if(!fileExists(content) || fileIsBiggerThanAllowed(content))
                {
                    ReportManagerAPI.error(TAG,"error file argument path:"+content);
                    return false;
                }

                FileInputStream fileinputStream = null;
                try{
                    File file = new File(content);
                    fileinputStream = new FileInputStream(file);
                    // The buffer is sized from file.length(), and convertStreamToBytes closes its
                    // buffered wrapper, which also closes this stream before the finally block
                    // runs.
                    byte[] data = convertStreamToBytes(fileinputStream, file.length());
                    part.setData(data);
                }catch(Exception e)
                {
                    ReportManagerAPI.error(TAG,"Error reading file: "+content+"error"+ e);
                    return false;
                }finally {
                    if (fileinputStream != null) {
                        try {
                            fileinputStream.close();
                        } catch (IOException e) {
                            ReportManagerAPI.error(TAG,"Error closing stream: "+content+"error"+e);
                            return false;
                        }
                    }
                }
            }
            else
            {
                // With isFile false, content is the message text itself, encoded with the platform
                // default charset; the charset parameter handled below only labels the part.
                byte[] bytes = content.getBytes();
                part.setData(bytes);
            }

            Map<String, String> parameters = contentType.getParameters();

            try {
                if (parameters.containsKey("charset"))
                {
                    String charset = parameters.get("charset");
                    int charsetcode = -1;
                    if (charset == null)
                    {
                        // charset is not specified.
                        charsetcode = -1;
                    } else
                    {
                        Integer charsetObject = CharsetTable.nameToCode.get(charset);
                        if (charsetObject == null)
                        {
                            throw new UnsupportedEncodingException();
                        } else
                        {
                            charsetcode = charsetObject;
                        }
                    }

                    if (charsetcode > -1)
                    {
                        part.setCharset(charsetcode);
                    }else
                    {
                        part.setCharset(0);
                        ReportManagerAPI.warn(TAG,"any charset found:");
                    }
                }
                else
                {
                    part.setCharset(0);
                    ReportManagerAPI.warn(TAG,"any charset found:");
                }
            }catch (UnsupportedEncodingException e)
            {
                part.setCharset(0);
                ReportManagerAPI.warn(TAG,"any charset found:");
            }
            // The raw bytes of the full content type string are stored only in this branch; image
            // parts take their type from ImagePartFactory.
            part.setContentType(contentType.toString().getBytes());
        }
        else if(MMS_TYPE_IMAGE.equalsIgnoreCase(contentType.getMajortype()))
        {
            // This replaces the empty part created above, and a null result from the factory is
            // treated as a failure.
            part = checkImageSizeAndGeneratePduPart(context,content);
            if(part == null)
            {
                return false;
            }
        }
        else
        {
            // Here the file is not read at all; the part carries the file's Uri in dataUri instead
            // of inline data, so the file must still exist whenever the data is needed.
            if(!fileExists(content) || fileIsBiggerThanAllowed(content))
            {
                ReportManagerAPI.error(TAG,"error file argument path:"+content);
                return false;
            }

            File file = new File(content);
            part = new PduPart();
            //we get just the filename
            part.setFilename(file.getName().getBytes());
            part.setContentType(contentType.toString().getBytes());
            part.dataUri = Uri.fromFile(file);
        }

        // A new body holding exactly one part replaces any body already on sendReq, so calling
        // this twice keeps only the last part.
        PduBody pbody = new PduBody();
        pbody.addPart(part);
        sendReq.body = pbody;
        byte[] contentTypeByteArray = "application/vnd.wap.multipart.mixed".getBytes();
        // Header 132 is always set to the multipart mixed type, whatever the type of the single
        // part.
        sendReq.headers.setTextString(132, contentTypeByteArray);

        return true;
    }

    /**
     * Picks the factory call by comparing the source file length with the configured maximum
     * message size. For example, with a limit of 300000 bytes and a file of 1200000 bytes, it
     * calls createPart(300000), while a 200000-byte file goes to createPart(). A missing file has
     * length 0 and therefore takes the createPart() path.
     */
    private static PduPart checkImageSizeAndGeneratePduPart(final Context context, final String imageSrc)
    {
        final File sourceImageFile = new File(imageSrc);
        final ImagePartFactory imagePartFactory = new ImagePartFactory(context,Uri.fromFile(sourceImageFile));
        final int maxMessageSize = MmsConfig.getMaxMessageSize();

        ReportManagerAPI.debug(TAG, LogStringAppender.concat("checkImageSizeAndGeneratePduPart | " +
                        "imageSrc=", " | size=", imageSrc)
                .append(sourceImageFile.length())
                .append(" | maxSize=")
                .append(maxMessageSize)
                .toString()
        );
        if(sourceImageFile.length() > maxMessageSize)
        {
            return imagePartFactory.createPart(maxMessageSize);
        }
        else
        {
            return imagePartFactory.createPart();
        }
    }

    /**
     * Allocates a buffer of lng bytes (cast to int) and fills it with one read call. The finally
     * block closes the buffered stream, and with it the wrapped stream, even when the read throws.
     */
    private static byte[] convertStreamToBytes(InputStream is, long lng) throws Exception
    {
        BufferedInputStream bif = new BufferedInputStream(is);
        byte[] btye_array = new byte[(int)lng];
        try{
            bif.read(btye_array,0,btye_array.length);
        } finally {
            bif.close();
        }
        return btye_array;
    }

    private static boolean fileExists(String filePath)
    {
        return TagLogger.fileExists(filePath);
    }

    /**
     * A file exactly at the limit passes, since only a size strictly greater than the limit counts
     * as too big. File.length() gives 0 for a missing path, so existence has to be checked
     * separately, as both callers do first.
     */
    private static boolean fileIsBiggerThanAllowed(String filePath)
    {
        File file = new File(filePath);
        long fileSize = file.length();
        long messageLimit = MmsConfig.getMaxMessageSize();
        if(fileSize > messageLimit)
        {
            ReportManagerAPI.warn(TAG,"fileIsBiggerThanAllowed | file is too big | size=" + fileSize);
            return true;
        }
        return false;
    }

    /**
     * For msgId 7 the name is 7_ followed by the current millisecond count and .mms, so two calls
     * in the same millisecond produce the same name. The file is registered through COMLibApp's
     * file IO, and its native path is returned.
     */
    public static String generateMmsName(int msgId)
    {
        long time = System.currentTimeMillis();
        String fileId = msgId + "_" + time + ".mms";
        String filepath = COMLibApp.getFileIO().newFile(fileId, 5, "application/vnd.wap.mms-message", 0);
        return COMLibApp.getFileIO().nativePath(filepath);
    }

    /**
     * Both public overloads hand the PDU body to the private formatter further down.
     */
    public static String printMmsPartCharset(RetrieveConfPdu pdu)
    {
        return printMmsPartCharset(pdu.body);
    }

    public static String printMmsPartCharset(MultipartPdu pdu)
    {
        return printMmsPartCharset(pdu.body);
    }

    /**
     * Returns null when the PDU is null or has no from value; otherwise it returns the decoded
     * string.
     */
    public static String getPduFrom(GenericPdu pdu)
    {
        if(pdu == null)
        {
            return null;
        }

        final EncodedStringValue value = pdu.getFrom();

        return value != null ? value.getString() : null;
    }

    /**
     * A null PDU is ignored; otherwise any existing from value is replaced.
     */
    public static void setPduFrom(GenericPdu pdu, String from)
    {
        if(pdu == null)
        {
            return;
        }
        pdu.setFrom(new EncodedStringValue(from));
    }

    /**
     * The location of the recipients depends on the message type. Types 134, 136 and 135 read
     * header 151 from the headers object, while 132 and 128 use getTo(). Unknown types and absent
     * headers give null rather than an empty list.
     */
    public static ArrayList<String> getPduTo(GenericPdu pdu)
    {
        if(pdu == null)
        {
            return null;
        }

        EncodedStringValue[] encodedValues = null;

        switch(pdu.getMessageType())
        {
            case 134:

                encodedValues = ((DeliveryIndPdu)pdu).headers.getEncodedStringValues(151);

            break;
            case 136:

                encodedValues = ((ReadOrigIndPdu)pdu).headers.getEncodedStringValues(151);

            break;
            case 132:

                encodedValues = ((RetrieveConfPdu)pdu).getTo();

            break;
            case 128:

                encodedValues = ((MultipartPdu)pdu).getTo();

            break;
            case 135:

                encodedValues = ((ReadRecIndPdu)pdu).headers.getEncodedStringValues(151);

            break;
            default:
            break;
        }

        if(encodedValues == null)
        {
            return null;
        }

        ArrayList<String> toString = new ArrayList<>();

        // Null entries are skipped, so the returned list can be shorter than the header array.
        for(EncodedStringValue encodedValue : encodedValues)
        {
            if(encodedValue != null)
            {
                toString.add(encodedValue.getString());
            }
        }

        return toString;
    }

    /**
     * Tells whether background MMS retrieval may be restricted because the app is not in the
     * foreground and sits in the working set, frequent or rare standby bucket (Android 9+).
     */
    public static boolean isBackgroundTimeRestrictedForMMSDownload(@NonNull Context context, @NonNull PlatformService platformService)
    {
        // Standby buckets only exist from Android P, so older releases always report no
        // restriction.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            return false;
        }

        // Buckets only matter while the app is in the background; a foreground app is never
        // treated as restricted here.
        if(platformService.isAppForeground())
        {
            return false;
        }

        final int appStandbyBucket = PlatformService.getAppBucket(context);

        // Any other bucket value, including the active bucket, gives false.
        if( appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_WORKING_SET ||
                appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_FREQUENT ||
                appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_RARE)
        {
            IntLogHelper.info(
                    appStandbyBucket,
                    "isBackgroundTimeRestrictedForMMSDownload | app placed in a bucket with possible job restrictions | bucket=",
                    TAG);

            return true;
        }

        return false;
    }

    /**
     * The checks run in a fixed order. A foreground app returns false at once. Device idle, app
     * standby and power save each return true with a warning. Only after these does data saver
     * count, and how depends on the MmsConfig type: type 1 checks data saver only on a cellular
     * network, type 0 checks it on any network, and other types are logged and give false.
     */
    public static boolean isNetworkRestrictedForMMSDownload(@NonNull PlatformService platformService)
    {
        if(platformService.isAppForeground())
        {
            return false;
        }

        // device is in doze
        if(platformService.isDeviceIdle())
        {
            ReportManagerAPI.warn(TAG,"isNetworkRestrictedForMMSDownload | device idle state on");
            return true;
        }

        if(platformService.isAppStandby())
        {
            ReportManagerAPI.warn(TAG,"isNetworkRestrictedForMMSDownload | app standby on");
            return true;
        }

        if(platformService.isPowerSaveMode(false))
        {
            ReportManagerAPI.warn(TAG,"isNetworkRestrictedForMMSDownload | device power save on");
            return true;
        }

        final int configType = MmsConfig.getMmsConfigType();

        switch(configType)
        {
            case 1:
            {
                // getIpNetworkType classifies any VPN as wideband, so with config type 1 a VPN
                // running over mobile data skips the data saver check. The same holds for Wi-Fi
                // with data saver on: wideband, so the method returns false.
                if(Network.getIpNetworkType(platformService.network().getActiveNetworkInfo()) == Network.Type.MMS_TYPE_CELLULAR)
                {
                    if(platformService.isDataSaveMode(false))
                    {
                        ReportManagerAPI.warn(TAG, "isNetworkRestrictedForMMSDownload | device data saver on");
                        return true;
                    }
                }
            }
            break;

            case 0:
            {
                if(platformService.isDataSaveMode(false))
                {
                    ReportManagerAPI.warn(TAG, "isNetworkRestrictedForMMSDownload | device data saver on");
                    return true;
                }
            }
            break;

            default:
                IntLogHelper.error(configType, "isNetworkRestrictedForMMSDownload | unknown configType=", TAG);
            break;
        }

        return false;
    }

    /**
     * A null PDU maps to 0; otherwise the octet in header 149 goes through the int overload at the
     * end of the class.
     */
    public static int getMmsStateFromDeliveryInd(DeliveryIndPdu pdu)
    {
        if(pdu == null)
        {
            ReportManagerAPI.warn(TAG,"getMmsStateFromDeliveryInd | invalid deliveryInd");
            return 0;
        }

        int value = pdu.headers.getOctet(149);

        return getMmsStateFromDeliveryInd(value);
    }

    /**
     * A null PDU maps to 0. A retrieve status of 0 or 128 maps to 2, 224 to 227 map to 3, and any
     * other value maps to 4; for example, 225 gives 3.
     */
    public static int getMmsStateFromRetrieveConf(RetrieveConfPdu pdu)
    {
        if(pdu == null)
        {
            ReportManagerAPI.warn(TAG,"getMmsStateFromRetrieveConf | invalid retrieveConf");
            return 0;
        }

        int retrieveStatus = pdu.headers.getOctet(153);
        int state;
        ReportManagerAPI.debug(TAG,"getMmsStateFromRetrieveConf | retrieveStatus=" + retrieveStatus);

        switch (retrieveStatus)
        {
            case 0:
            case 128:
                //successful
                state = 2;
                break;
            case 224:
            case 225:
            case 226:
            case 227:
                state = 3;
                break;
            default:
                state = 4;
                break;
        }

        return state;
    }

    /**
     * Reads the whole file at the FileStore full path of the native MMS into a new array. A
     * failure to get the size, or to open or read the file, returns an empty array rather than
     * null. A failure to close is only logged, and the filled array is still returned.
     */
    public static byte[] getPduFromNativeMms(NativeMMS nativeMMS)
    {
        FileStorePath path = new FileStorePath(nativeMMS.getFilePath());

        int size;

        try
        {
            File mms = new File(FileStore.fullpath(path));
            // File.length() is 0 for a missing file, which gives size 0. The FileInputStream
            // constructor then throws, so the caller gets an empty array.
            size = (int) mms.length();
        }
        catch(Exception e)
        {
            ReportManagerAPI.error(TAG, "getPduFromNativeMms | failed to retrieve size", e);
            return new byte[0];
        }

        // Casting a length above Integer.MAX_VALUE to int can wrap to a negative number, and this
        // check rejects that case before allocating the array.
        if(size < 0)
        {
            IntLogHelper.error(size, "getPduFromNativeMms | invalid mms size=", TAG);
            return new byte[0];
        }

        byte[] pdu = new byte[size];

        FileInputStream fileInputStream = null;
        int result;

        try
        {
            try
            {
                fileInputStream = new FileInputStream(FileStore.fullpath(path));
                // The count returned by read is only logged, so the array length always equals the
                // size measured above.
                result = fileInputStream.read(pdu, 0, size);

                ReportManagerAPI.debug(TAG, "getPduFromNativeMms | result=" + result);
            }
            catch(Exception e)
            {
                ReportManagerAPI.error(TAG, "getPduFromNativeMms | open stream", e);
                return new byte[0];
            }
        }
        finally
        {
            if(fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch(IOException e)
                {
                    ReportManagerAPI.error(TAG, "getPduFromNativeMms | close stream", e);
                }
            }
        }

        return pdu;
    }

    /**
     * Returns -1 for a null PDU and for any message type other than the five listed. Types 132 and
     * 128 use their getDate(), while the three indication types read long header 133 directly.
     */
    public static long getPduDate(GenericPdu pdu)
    {
        if(pdu == null)
        {
            return -1;
        }

        long time = -1;
        switch(pdu.getMessageType())
        {
            case 132:
                time = ((RetrieveConfPdu)pdu).getDate();
                break;
            case 128:
                time = ((MultipartPdu)pdu).getDate();
                break;

            case 134: // delivery ind
                time = ((DeliveryIndPdu)pdu).headers.getLongInteger(133);
                break;
            case 136: // read orig
                time = ((ReadOrigIndPdu)pdu).headers.getLongInteger(133);
                break;
            case 135: // read rec
                time = ((ReadRecIndPdu)pdu).headers.getLongInteger(133);
                break;
        }

        return time;
    }

    /**
     * Builds one EncodedStringValue per number, in list order. A null PDU or a null list changes
     * nothing, and for unknown message types the array is built but never stored.
     */
    public static void setPduTo(GenericPdu pdu, List<String> numberList)
    {
        if(pdu == null || numberList == null)
        {
            return;
        }

        final EncodedStringValue[] recipients = new EncodedStringValue[numberList.size()];

        for(int i = 0; i < numberList.size(); i++)
        {
            recipients[i] = new EncodedStringValue(numberList.get(i));
        }

        switch(pdu.getMessageType())
        {
            case 134:

                ((DeliveryIndPdu)pdu).headers.setTo(recipients);

            break;
            case 136:

                // Types 136 and 135 refuse an empty list and keep their current recipients; types
                // 134, 132 and 128 are given the empty array.
                if(numberList.isEmpty())
                {
                    ReportManagerAPI.error(TAG,"empty list not acceptable for this pdu type");
                    return;
                }

                ((ReadOrigIndPdu)pdu).headers.setTo(recipients);

            break;
            case 132:

                ((RetrieveConfPdu)pdu).headers.setTo(recipients);

            break;
            case 128:

                ((MultipartPdu)pdu).headers.setTo(recipients);

            break;
            case 135:
                if(numberList.isEmpty())
                {
                    ReportManagerAPI.error(TAG,"empty list not acceptable for this pdu type");
                    return;
                }
                ((ReadRecIndPdu)pdu).headers.setTo(recipients);

            break;
        }
    }

    /**
     * From S on, FLAG_MUTABLE is ORed in; for example, FLAG_UPDATE_CURRENT becomes
     * FLAG_UPDATE_CURRENT | FLAG_MUTABLE, and a value that already contains the flag is returned
     * unchanged.
     */
    public static int pendingIntentAddMutableFlagIfPossible(int pendingIntentFlag)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) // FLAG_MUTABLE exists only from S
        {
            return pendingIntentFlag;
        }

        return pendingIntentFlag | PendingIntent.FLAG_MUTABLE;
    }

    /**
     * Returns false only for a null or empty mmsId, and does so before anything on sendReq is
     * changed. After that it always returns true. Recipients go through setPduTo, so sendReq must
     * report one of the message types handled there (such as 128) for them to be stored.
     */
    public static boolean setupSendReq(String mmsId, String from, String[] csvTo, MultipartPdu sendReq)
    {
        if(mmsId == null || mmsId.isEmpty())
        {
            ReportManagerAPI.debug(TAG,"mmsId is invalid");
            return false;
        }

        setPduTo(sendReq,Arrays.asList(csvTo));

        // A null sender is written as an empty EncodedStringValue, so header 137 is always set.
        if(from == null)
        {
            EncodedStringValue encodedStringValue = new EncodedStringValue("");
            sendReq.headers.setEncodedStringValue(encodedStringValue,137);
        }
        else
        {
            EncodedStringValue encodedStringValue = new EncodedStringValue(from);
            sendReq.headers.setEncodedStringValue(encodedStringValue,137);
        }

        // The date is filled in only when the request has none, and is stored as whole seconds
        // since the epoch, with the milliseconds truncated by the division.
        if (sendReq.getDate() == -1) {
            long currentTime = System.currentTimeMillis() / 1000;
            sendReq.headers.setLongInteger(133,currentTime);
        }

        // An existing value in header 138 is kept; only an absent one gets the default.
        if (sendReq.headers.getTextString(138) == null)
        {
            byte[] messageClass = DEFAULT_MESSAGE_CLASS.getBytes();
            sendReq.headers.setTextString(138,messageClass);
        }
        ReportManagerAPI.info(TAG,"setting transactionId: "+mmsId);
        byte[] transactionId = mmsId.getBytes();
        // Header 152 is overwritten every time with the bytes of mmsId.
        sendReq.headers.setTextString(152,transactionId);

        return true;
    }

    /**
     * Passes a null persistOption, leaving PduPersister to apply its own default.
     */
    public static Uri storeSendReq(Context context, DeviceController devCtrl, SqliteWrapper sqlw,
                                   MultipartPdu sendReq, int msgid)
    {
        return storeSendReq(context,devCtrl,sqlw,sendReq,msgid,null);
    }

    /**
     * Persists the request under the drafts Uri with the given msgid and the true flag. It returns
     * the Uri of the new row, or null when PduPersister throws ApplicationException, so callers
     * must handle null.
     */
    public static Uri storeSendReq(Context context, DeviceController devCtrl, SqliteWrapper sqlw,
                                   MultipartPdu sendReq, int msgid, Boolean persistOption)
    {
        try
        {
            Uri uri = PduPersister.getPduPersister(context, devCtrl, sqlw).persist(sendReq, MmsContract.Drafts.DRAFTS_URI, msgid, true,persistOption);
            return uri;
        }
        catch (ApplicationException e)
        {
            ReportManagerAPI.error(TAG, "Unable to persist Mms.", e);
            return null;
        }
    }

    /**
     * Produces text such as [{part=0, charset=0}{part=1, charset=0}], with no separator between
     * parts. If anything throws, for example a null body, the error is logged and the closing
     * bracket is still added; a null body therefore gives [].
     */
    private static String printMmsPartCharset(PduBody pbody)
    {
        StringBuilder output = new StringBuilder();
        output.append("[");

        try
        {
            final int partsCount = pbody.parts.size();

            for(int i = 0; i < partsCount; i++)
            {
                PduPart part = pbody.getPart(i);


                output.append("{part=")
                        .append(i)
                        .append(", charset=")
                        .append(part.getCharset())
                        .append("}");
            }
        }
        catch(Exception e)
        {
            ReportManagerAPI.warn(TAG,"unable to print mms charsets",e);
        }

        output.append("]");

        return output.toString();
    }

    /**
     * Maps the status octet as follows: 128 to 3, 129 to 5, 131 and 134 to 2, and every other
     * value to 4.
     */
    public static int getMmsStateFromDeliveryInd(int status)
    {
        ReportManagerAPI.debug(TAG, "getMmsStateFromDeliveryInd | x-mms-status=" + status);

        switch(status)
        {
            case 128:
                return 3;
            case 129:
                return 5;
            case 131:
            case 134:
                return 2;
            default:
                return 4;
        }
    }

    public static class Network
    {
        /**
         * Source-retention holder for the three int results of getIpNetworkType, which
         * isNetworkRestrictedForMMSDownload compares against.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type
        {
            int MMS_TYPE_NONE = 0;
            int MMS_TYPE_CELLULAR = 1;
            int MMS_TYPE_WIDEBAND = 2;
        }

        /**
         * Classifies the active network as none, cellular or wideband for MMS retrieval
         */
        public static int getIpNetworkType(@Nullable NetworkInfo activeNetworkInfo)
        {
            // With no active network at all, the result is none and no further lookup is made.
            if(activeNetworkInfo == null)
            {
                ReportManagerAPI.debug(TAG,"getIpNetworkType | NetworkInfo unavailable");
                return Type.MMS_TYPE_NONE;
            }
            boolean isNetworkVPN = false;

            int networkType = activeNetworkInfo.getType();
            boolean isConnected = activeNetworkInfo.isConnected();

            // The VPN state comes from the PlatformService singleton, not from activeNetworkInfo,
            // and it overrides the reported type. isConnected is only logged and has no effect on
            // the result.
            isNetworkVPN = PlatformService.getInstance().network().isVPN();

            ReportManagerAPI.debug(TAG,"getIpNetworkType | type=" + networkType + " | isConnected=" + isConnected + " | isVPN=" + isNetworkVPN);

            // a VPN is treated as wideband
            if(isNetworkVPN)
            {
                networkType = ConnectivityManager.TYPE_VPN;
            }

            switch (networkType)
            {
                case ConnectivityManager.TYPE_MOBILE: // mobile data
                case ConnectivityManager.TYPE_MOBILE_DUN: // DUN-specific data (dedicated APN)
                case ConnectivityManager.TYPE_MOBILE_HIPRI: // high priority mobile data (dedicated APN)
                case ConnectivityManager.TYPE_MOBILE_SUPL: // SUPL-specific data (dedicated APN)
                    return Type.MMS_TYPE_CELLULAR;

                case ConnectivityManager.TYPE_WIFI: // WiFi
                case ConnectivityManager.TYPE_BLUETOOTH: // Bluetooth
                case ConnectivityManager.TYPE_VPN: // network over Virtual Private Network
                case ConnectivityManager.TYPE_ETHERNET: // Ethernet
                    return Type.MMS_TYPE_WIDEBAND;

                case ConnectivityManager.TYPE_DUMMY: // Dummy data to indicate the state is DISCONNECTED
                default:
                    return Type.MMS_TYPE_NONE;
            }
        }
    }

    /**
     * Holder for wake lock creation; newWakeLock never throws and returns null whenever it cannot
     * build a lock.
     */
    public static class Power
    {
        @Nullable
        public static PowerManager.WakeLock newWakeLock(@NonNull Context context, @NonNull String lockName)
        {
            PowerManager.WakeLock wakeLock = null;

            try
            {
                // Without the WAKE_LOCK permission, null is returned and no lock is created.
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
                {
                    return null;
                }

                final PowerManager systemService = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

                if(systemService == null)
                {
                    return null;
                }

                // A partial wake lock keeps the CPU running and is tagged with the package name, a
                // colon and lockName. Because reference counting is off, a single release frees it
                // however many times it was acquired.
                wakeLock = systemService.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ":" + lockName);
                wakeLock.setReferenceCounted(false);
            }
            catch(Exception e)
            {
                ReportManagerAPI.warn(TAG, "newWakeLock | unable to build wake lock", e);
            }

            return wakeLock;
        }
    }

    /**
     * Helpers that turn PDU header values into plain numbers for parsing and resending.
     */
    public static class HeaderFormatter
    {
        /**
         * Converts the EXPIRY header timing of a PDU Header to an absolute seconds count. Used for
         * parsing/resend purposes.
         *
         * A relative value (format 129) is added to the given time converted to seconds; any other
         * format is returned as is.
         */
        public static long expiryToAbsolute(Pair<Integer, Long> expiryPair, long configExpiryExtensionMs)
        {
            final int expiryFormat = expiryPair.first;
            final long expiryValue = expiryPair.second;

            if(expiryFormat == 129)
            {
                // The conversion to seconds truncates. For example, 1999 ms becomes 1 second, so
                // format 129 with a value of 60 yields 61.
                final long secondsFromTheEpoch = TimeUnit.MILLISECONDS.toSeconds(configExpiryExtensionMs);

                return (secondsFromTheEpoch + expiryValue);
            }

            return expiryValue;
        }
    }
}
