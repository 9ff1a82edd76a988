package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers that classify files by extension and content by MediaType or MimeType, and
 * convert between those two type models.
 */
public final class MediaTypeUtils
{
    public static final MimeType plainText = new MimeType("text", "plain");
    /**
     * Holds the same major and minor values as plainText but is a separate instance.
     */
    public static final MimeType DEFAULT_MEDIA_TYPE = new MimeType("text", "plain");
    public static final MimeType mmsComposerType;
    public static final MimeType ringtoneType;

    static
    {
        // Built field by field so the subtype "mms-composer" is set, which the two-argument
        // constructor used for the other constants does not take.
        final MimeType defaultMimeType = new MimeType();
        defaultMimeType.majorType = "application";
        defaultMimeType.minorType = "json";
        defaultMimeType.subType = "mms-composer";
        // An empty parameter map is assigned so that code reading parameters on this constant
        // never sees null.
        defaultMimeType.parameters = new HashMap();

        mmsComposerType = defaultMimeType;
        ringtoneType = new MimeType("audio", "ringtone");
    }

    /**
     * Checks if the provided MIME type represents a basic sticker or a selfie sticker. 
     * This method determines whether the sticker's subtype matches "basic-sticker" or "selfie-sticker".
     *
     * @param stickerType The MIME type to check.
     * @return True if the MIME type represents a "basic-sticker" or "selfie-sticker"; otherwise, false.
     */
    public static boolean isBasicStickerType( final MimeType stickerType )
    {
        // If the provided type is null, it cannot be a standard sticker
        if ( stickerType == null )
        {
           return false;
        }
        
        // Only the subtype is tested, so any major or minor type carrying one of these subtypes
        // counts as a sticker.
        return "basic-sticker".equals( stickerType.subType ) || "selfie-sticker".equals( stickerType.subType );
    }

    /**
     * True when there is no media type or it holds no type at all.
     */
    public static boolean isEmpty(@Nullable final MediaType mediaType)
    {
        return mediaType == null || mediaType.isEmpty();
    }

    /**
     * Checks if the provided media type represents plain text.
     * Plain text is defined as a media type where the major type is "text" and the minor type is "plain".
     *
     * @param mediaType The media type to check.
     * @return True if the media type is plain text; otherwise, false.
     */
    public static boolean isPlainTextType(final MediaType mediaType)
    {
        // If the provided media type is null, it cannot be plain text
        if (mediaType == null)
        {
            return false;
        }

        // Check if the major type is "text" and the minor type is "plain"
        return TextUtils.equals("text", mediaType.getMajortype()) && TextUtils.equals("plain", mediaType.getMinortype());
    }

    /**
     * Checks if the provided MIME type represents plain text.
     * Plain text is defined as a MIME type where the major type is "text" and the minor type is "plain".
     *
     * @param mimeType The MIME type to check.
     * @return True if the MIME type is plain text; otherwise, false.
     */
    public static boolean isPlainText(final MimeType mimeType)
    {
        // If the provided MIME type is null, it cannot be plain text
        if (mimeType == null)
        {
            return false;
        }

        // Check if the major type is "text" and the minor type is "plain"
        return TextUtils.equals("text", mimeType.majorType) && TextUtils.equals("plain", mimeType.minorType);
    }

    /**
     * Checks if the provided file name represents a vCard file.
     * A vCard file is identified by having an extension of ".vcard" or ".vcf".
     *
     * @param fileName The file name to check.
     * @return True if the file name represents a vCard file; otherwise, false.
     */
    public static boolean isVcardFileName(final String fileName)
    {
        // If the provided file name is null, it cannot be a vCard file
        if (fileName == null)
        {
            return false;
        }

        // Convert the file name to lowercase to ensure case-insensitive comparison
        final String lowerCaseFileName = fileName.toLowerCase(Locale.ROOT);

        // Check if the file name ends with ".vcard" or ".vcf"
        return lowerCaseFileName.endsWith(".vcard") || lowerCaseFileName.endsWith(".vcf");
    }

    /**
     * Checks if the provided media type represents a vCard.
     * A vCard media type is defined as having a major type of "text" and a minor type of "x-vcard" or "vcard".
     *
     * @param mediaType The media type to check.
     * @return True if the media type represents a vCard; otherwise, false.
     */
    public static boolean isVcardType(final MediaType mediaType)
    {
        // If the provided media type is null, it cannot be a vCard
        if (mediaType == null)
        {
            return false;
        }

        // Check if the major type is "text" and the minor type is "x-vcard" or "vcard"
        return TextUtils.equals("text", mediaType.getMajortype()) && (TextUtils.equals("x-vcard", mediaType.getMinortype()) || TextUtils.equals("vcard", mediaType.getMinortype()));
    }

    /**
     * Checks if the provided MIME type represents a vCard.
     * A vCard MIME type is defined as having a major type of "text" and a minor type of "x-vcard" or "vcard".
     *
     * @param mimeType The MIME type to check.
     * @return True if the MIME type represents a vCard; otherwise, false.
     */
    public static boolean isVcardContentType(final MimeType mimeType)
    {
        // If the provided MIME type is null, it cannot be a vCard
        if (mimeType == null)
        {
            return false;
        }

        // Check if the major type is "text" and the minor type is "x-vcard" or "vcard"
        return TextUtils.equals("text", mimeType.majorType) && (TextUtils.equals("x-vcard", mimeType.minorType) || TextUtils.equals("vcard", mimeType.minorType));
    }

    /**
     * Checks if the given file name represents a supported video file type.
     * The method converts the file name to lowercase and checks if it ends with any of the supported video extensions.
     *
     * @param fileName The name of the file to check.
     * @return True if the file is a supported video file, false otherwise.
     */
    public static boolean isVideoFileName(final String fileName)
    {
        // If the provided file name is null, it cannot be a video file
        if (fileName == null)
        {
            return false;
        }

        // Convert the file name to lowercase for case-insensitive comparison
        final String lowerCaseFileName = fileName.toLowerCase(Locale.ROOT);

        // Check if the file name ends with any of the supported video extensions
        return lowerCaseFileName.endsWith(".mp4") ||
                lowerCaseFileName.endsWith(".avi") ||
                lowerCaseFileName.endsWith(".3gp") ||
                lowerCaseFileName.endsWith(".3gpp") ||
                lowerCaseFileName.endsWith(".3g2") ||
                lowerCaseFileName.endsWith(".mpg") ||
                lowerCaseFileName.endsWith(".mpeg") ||
                lowerCaseFileName.endsWith(".m4v") ||
                lowerCaseFileName.endsWith(".rmvb") ||
                lowerCaseFileName.endsWith(".wmv") ||
                lowerCaseFileName.endsWith(".mov") ||
                lowerCaseFileName.endsWith(".mkv") ||
                lowerCaseFileName.endsWith(".flv") ||
                lowerCaseFileName.endsWith(".webm");
    }

    /**
     * Checks if the given media type is a video type by comparing its major type with "video".
     *
     * @param mediaType The media type to check.
     * @return True if the major type is "video", false otherwise.
     */
    public static boolean isVideoType(final MediaType mediaType)
    {
        // If the provided media type is null, it cannot be a video type
        if (mediaType == null)
        {
            return false;
        }

        // Check if the major type is "video"
        return "video".equals(mediaType.getMajortype());
    }

    /**
     * Checks if the given MIME type represents a video type by comparing its major type with "video".
     *
     * @param mimeType The MIME type to check.
     * @return True if the major type is "video", false otherwise.
     */
    public static boolean isVideoContentType(final MimeType mimeType)
    {
        // If the provided MIME type is null, it cannot be a video type
        if (mimeType == null)
        {
            return false;
        }
        // Check if the major type is "video"
        return "video".equals(mimeType.majorType);
    }

    /**
     * Checks if the given media type represents a sticker zipped file.
     * A sticker zipped file is identified by the subtype "basic-sticker",
     * major type "application", and minor type "zip".
     * The method performs a case-insensitive comparison.
     *
     * @param mediaType the media type to check
     * @return true if the media type represents a sticker zipped file, false otherwise
     */
    public static boolean isStickerZipType(final MediaType mediaType)
    {
        // If the provided media type is null, it cannot be a sticker zipped file
        if (mediaType == null)
        {
            return false;
        }

        // Check if the subtype, major type, and minor type match the expected values
        return "basic-sticker".equalsIgnoreCase(mediaType.getSubtype()) &&
                "application".equalsIgnoreCase(mediaType.getMajortype()) &&
                "zip".equalsIgnoreCase(mediaType.getMinortype());
    }

    /**
     * Converts a MimeType object to a MediaType object.
     *
     * @param mimeType The MimeType object to convert.
     * @return A MediaType object equivalent to the provided MimeType object.
     */
    public static MediaType toMediaType(final MimeType mimeType)
    {
        // mimeType must not be null. Its fields are passed across as they are, including a null
        // subtype or null parameters.
        final MediaType.Builder mediaTypeBuilder = new MediaType.Builder();
        mediaTypeBuilder.setMajorType(mimeType.majorType);
        mediaTypeBuilder.setMinorType(mimeType.minorType);
        mediaTypeBuilder.setSubType(mimeType.subType);
        mediaTypeBuilder.setParameters(mimeType.parameters);

        return mediaTypeBuilder.build();
    }

    /**
     * Converts a MediaType object to a MimeType object.
     *
     * @param mediaType The MediaType object to convert.
     * @return A MimeType object equivalent to the provided MediaType object.
     */
    public static MimeType fromMediaType(final MediaType mediaType)
    {
        // mediaType must not be null. The parameter map is the one returned by getParameters and
        // is assigned without copying here.
        final String majorType = mediaType.getMajortype();
        final String minorType = mediaType.getMinortype();
        final String subType = mediaType.getSubtype();
        final Map<String, String> parameters = mediaType.getParameters();

        final MimeType mimeType = new MimeType();
        mimeType.majorType = majorType;
        mimeType.minorType = minorType;
        mimeType.subType = subType;
        mimeType.parameters = parameters;

        return mimeType;
    }

    /**
     * Checks if the subtype of the provided MediaType matches the subtype of the item MediaType.
     * If the isSubtypeToCompare flag is set to true, it compares the subtypes of the two MediaTypes.
     * Otherwise, it always returns true.
     *
     * @param itemMediaType The item MediaType to compare.
     * @param mediaType The MediaType to compare subtype with.
     * @param isSubtypeToCompare The flag indicating whether subtype comparison should be performed.
     * @return True if the subtype flag is set to false or if the subtypes match, false otherwise.
     */
    public static boolean matchesSubtype(@NonNull final MediaType itemMediaType, @NonNull final MediaType mediaType, final boolean isSubtypeToCompare)
    {
        if (!isSubtypeToCompare)
        {
            return true;
        }

        // Throws if the filter's subtype is null while comparison is requested, because equals is
        // called on that subtype.
        return mediaType.getSubtype().equals(itemMediaType.getSubtype());
    }

    /**
     * Checks if the extension for the given MIME type matches any of the provided extensions.
     *
     * @param mimeType   The MIME type of the file.
     * @param extensions The extensions to check against.
     * @return True if the extension for the MIME type matches any of the provided extensions, otherwise false.
     */
    public static boolean hasExtension(@NonNull final MimeType mimeType, @NonNull final String... extensions)
    {
        // Get the file extension from the MIME type
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toString(1));

        // If the extension is not found, fall back to the app's own lookup
        if (TextUtils.isEmpty(extension))
        {
            // Reached when the platform map returns null or an empty string; the fallback treats
            // the MIME string as if it were a file name.
            extension = MimeTypes.getExtensionFromMimeType(mimeType.toString(0));
        }

        // If the extension is still not found, return false
        if (extension == null)
        {
            return false;
        }

        // Convert the extension to lowercase for case-insensitive comparison
        final String lowerCaseExtension = extension.toLowerCase(Locale.ROOT);

        // Check if the extension matches any of the provided extensions (case-insensitive)
        for (final String ext : extensions)
        {
            // Each candidate is lower-cased too, so "PNG" matches a lookup result of "png". With
            // no candidates the result is false.
            if (lowerCaseExtension.equals(ext.toLowerCase(Locale.ROOT)))
            {
                return true;
            }
        }

        // If no match is found, return false
        return false;
    }

    /**
     * Returns a new instance on every call; its minor type is the one isBotSuggestionResponseType
     * tests for.
     */
    @NonNull
    public static MediaType botSuggestionResponseType()
    {
        final MediaType.Builder mediaTypeBuilder = new MediaType.Builder();
        mediaTypeBuilder.setMajorType("application");
        mediaTypeBuilder.setMinorType("vnd.gsma.botsuggestion.response.v1.0+json");
        return mediaTypeBuilder.build();
    }

    /**
     * Resolves the MIME type of a file and returns it as a MimeType
     *
     * @param filePath Full path to the file
     * @return MimeType
     */
    public static MimeType parseContentType(@Nullable final String filePath)
    {
        final String contentType = getMimeType(filePath);
        if (contentType != null)
        {
            return new MimeType(contentType);
        }

        return new MimeType();
    }

    /**
     * Retrieves the MIME type of a file based on its file path or extension.
     * This method returns the MIME type as a string.
     *
     * @param filePath The full path of the file or just its extension.
     * @return The MIME type of the file as a string.
     */
    public static String getMimeType(@Nullable final String filePath) {
        String type = null;

        // Extract the file extension from the provided file path
        final String extension = MimeTypes.getExtensionFromUrl(filePath);
        // Get the MIME type from the extension
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));

        // An "m4a" extension mapped to audio/mpeg is dropped, so the app's own table is consulted
        // for it instead.
        if ("audio/mpeg".equals(type) && "m4a".equals(extension))
        {
            type = "";
        }

        if (TextUtils.isEmpty(type))
        {
            // The app table is used whenever the platform gives null or an empty string, including
            // the m4a case above.
            type = MimeTypes.getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        // An MP4 file may hold audio only; prefer an audio type read from its metadata
        if ("video/mp4".equals(type))
        {
            String extractedType = null;
            if (!TextUtils.isEmpty(filePath))
            {
                try
                {
                    // Only files resolved to video/mp4 are opened to read metadata, which keeps
                    // the slower file read off every other type.
                    final MediaMetadataRetriever retriever = FileAccess.instance.createMetadataRetriever(COMLibApp.getContext(), filePath);
                    if (retriever == null)
                    {
                        AppLogger.INSTANCE.logWarning("CustomMediaMetadataRetriever", "getMimeType", "Failed to retrieve metadata retriever. filePath=" + filePath);
                    }
                    else
                    {
                        final String metadataType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        // Released right after the single read. If extractMetadata throws, the
                        // catch below runs and release is skipped.
                        retriever.release();
                        extractedType = metadataType;
                    }
                }
                catch (IOException | RuntimeException e)
                {
                    AppLogger.INSTANCE.logError("CustomMediaMetadataRetriever", "getMimeType", "Failed trying to obtain MIME type: " + e.getMessage() + " | Path: " + filePath);
                }
            }
            // The metadata type replaces video/mp4 only when it is audio (or application/ogg); a
            // video or empty result leaves video/mp4 as it is.
            if (!TextUtils.isEmpty(extractedType) && isAudioContentType(new MimeType(extractedType)))
            {
                type = extractedType;
            }
        }

        // If MIME type is still not found, set it to a generic binary type
        if (TextUtils.isEmpty(type)) {

            type = "*/*";
        }
        return type;
    }

    /**
     * Checks if the given file path has a supported audio file extension.
     *
     * @param filePath The file path to check for audio file extension.
     * @return true if the file path has a supported audio file extension, false otherwise.
     */
    public static boolean isAudioFileName(final String filePath)
    {
        if (filePath == null)
        {
            return false;
        }

        final String lowerCaseFilePath = filePath.toLowerCase(Locale.ROOT);
        // ".m4a" appears here even though getMimeType re-resolves that extension by a separate
        // path.
        return lowerCaseFilePath.endsWith(".mp2") ||
                lowerCaseFilePath.endsWith(".mp3") ||
                lowerCaseFilePath.endsWith(".ogg") ||
                lowerCaseFilePath.endsWith(".flac") ||
                lowerCaseFilePath.endsWith(".aac") ||
                lowerCaseFilePath.endsWith(".wav") ||
                lowerCaseFilePath.endsWith(".mid") ||
                lowerCaseFilePath.endsWith(".m4a") ||
                lowerCaseFilePath.endsWith(".amr") ||
                lowerCaseFilePath.endsWith(".wma");
    }

    /**
     * Checks if the given media type represents an audio type.
     *
     * @param mediaType The media type to check.
     * @return true if the media type represents audio, false otherwise.
     */
    public static boolean isAudioType(@Nullable final MediaType mediaType)
    {
        if (mediaType == null)
        {
            return false;
        }

        // application/ogg counts as audio: its major and minor types are compared ignoring case,
        // while "audio" is compared with exact case.
        return "audio".equals(mediaType.getMajortype()) ||
                ("application".equalsIgnoreCase(mediaType.getMajortype()) && "ogg".equalsIgnoreCase(mediaType.getMinortype()));
    }

    /**
     * Checks if the given MIME type represents an audio type.
     *
     * @param mimeType The MIME type to check.
     * @return true if the MIME type represents audio, false otherwise.
     */
    public static boolean isAudioContentType(@Nullable final MimeType mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }

        return  "audio".equals(mimeType.majorType) ||
                ("application".equalsIgnoreCase(mimeType.majorType) && "ogg".equalsIgnoreCase(mimeType.minorType));
    }

    public static boolean isShareChatbotType( @Nullable final MediaType mediaType )
    {
        // isVcardType returns false for null first, so the short-circuit keeps getSubtype from
        // being called on a null mediaType.
        return isVcardType( mediaType ) && "share-chatbot".equals( mediaType.getSubtype() );
    }

    public static boolean isBotMessageType(@Nullable final MediaType mediaType)
    {
        return mediaType != null
                && "application".equals(mediaType.getMajortype())
                && "vnd.gsma.botmessage.v1.0+json".equals(mediaType.getMinortype());
    }

    public static boolean isBotSharedClientDataType(@Nullable final MediaType mediaType)
    {
        return mediaType != null
                && "application".equals(mediaType.getMajortype())
                && "vnd.gsma.botsharedclientdata.v1.0+json".equals(mediaType.getMinortype());
    }

    public static boolean isBotSuggestionResponseType(@Nullable final MediaType mediaType)
    {
        return mediaType != null
                && "application".equals(mediaType.getMajortype())
                && "vnd.gsma.botsuggestion.response.v1.0+json".equals(mediaType.getMinortype());
    }

    /**
     * Types that pass the provider's content-type whitelist in every case: the service payloads
     * the messaging client itself exchanges (geolocation push and the chatbot message, suggestion
     * response and shared client data types), as opposed to files a user shares.
     */
    public static boolean isAlwaysAllowedType(@Nullable final MediaType mediaType)
    {
        return isLocationType(mediaType)
                || isBotMessageType(mediaType)
                || isBotSuggestionResponseType(mediaType)
                || isBotSharedClientDataType(mediaType);
    }

    public static boolean isGenericBinaryType(final String type)
    {
        // Matches only these exact strings, with no case folding and no parameters attached.
        return "application/octet-stream".equals(type)
                || "*/*".equals(type);
    }

    /**
     * Checks if a file name corresponds to a document based on its extension.
     *
     * @param filePath The file path to check.
     * @return true if the file corresponds to a document, false otherwise.
     */
    public static boolean isDocumentFileName(@Nullable final String filePath)
    {
        if (filePath == null)
        {
            return false;
        }

        final String lowerCaseFilePath = filePath.toLowerCase(Locale.ROOT);

        // The list mixes source files, archives and office formats; anything that ends with one of
        // these suffixes counts as a document.
        return lowerCaseFilePath.endsWith(".java") ||
                lowerCaseFilePath.endsWith(".c") ||
                lowerCaseFilePath.endsWith(".cpp") ||
                lowerCaseFilePath.endsWith(".m") ||
                lowerCaseFilePath.endsWith(".mm") ||
                lowerCaseFilePath.endsWith(".h") ||
                lowerCaseFilePath.endsWith(".js") ||
                lowerCaseFilePath.endsWith(".zip") ||
                lowerCaseFilePath.endsWith(".xls") ||
                lowerCaseFilePath.endsWith(".xlsx") ||
                lowerCaseFilePath.endsWith(".swf") ||
                lowerCaseFilePath.endsWith(".psd") ||
                lowerCaseFilePath.endsWith(".ppt") ||
                lowerCaseFilePath.endsWith(".pptx") ||
                lowerCaseFilePath.endsWith(".pdf") ||
                lowerCaseFilePath.endsWith(".txt") ||
                lowerCaseFilePath.endsWith(".log") ||
                lowerCaseFilePath.endsWith(".ai") ||
                lowerCaseFilePath.endsWith(".ait") ||
                lowerCaseFilePath.endsWith(".html") ||
                lowerCaseFilePath.endsWith(".xml") ||
                lowerCaseFilePath.endsWith(".doc") ||
                lowerCaseFilePath.endsWith(".docx") ||
                lowerCaseFilePath.endsWith(".htm");
    }

    /**
     * Checks if the given file name has a ".gif" extension.
     * This method is case-insensitive and considers the locale-specific lowercase version of the file name.
     *
     * @param fileName The file name to check.
     * @return true if the file name ends with ".gif", false otherwise.
     */
    public static boolean isGifFileName(@Nullable final String fileName)
    {
        if (fileName == null)
        {
            return false;
        }
        // Convert the file name to lowercase, independently of the locale, for case-insensitive comparison
        final String fileNameLowercase = fileName.toLowerCase(Locale.ROOT);

        // Check if the file name ends with ".gif" extension
        return fileNameLowercase.endsWith(".gif");
    }

    /**
     * Checks if the given media type represents a GIF.
     * A GIF is identified by a major type of "image" and a minor type of "gif".
     *
     * @param mediaType The media type to check.
     * @return True if the media type represents a GIF; otherwise, false.
     */
    public static boolean isGifType( final MediaType mediaType )
    {
        // If the provided media type is null, it cannot be a GIF
        if ( mediaType == null )
        {
            return false;
        }

        // Check if the major type is "image" and the minor type is "gif"
        return "image".equals( mediaType.getMajortype() ) && "gif".equals( mediaType.getMinortype() );
    }

    /**
     * Checks if the given MIME type represents a GIF.
     * A GIF is identified by a major type of "image" and a minor type of "gif".
     *
     * @param mimeType The MIME type to check.
     * @return True if the MIME type represents a GIF; otherwise, false.
     */
    public static boolean isGifContentType(final MimeType mimeType)
    {
        // If the provided MIME type is null, it cannot be a GIF
        if (mimeType == null)
        {
            return false;
        }

        // Check if the major type is "image" and the minor type is "gif"
        return "image".equals(mimeType.majorType) && "gif".equals(mimeType.minorType);
    }

    /**
     * Checks if the provided media type represents HTML content.
     * HTML content is defined as a media type where the major type is "text" and the minor type is "html".
     *
     * @param mediatype The media type to check.
     * @return True if the media type represents HTML content; otherwise, false.
     */
    public static boolean isHtmlType(final MediaType mediatype)
    {
        // If the provided media type is null, it cannot be HTML
        if (mediatype == null)
        {
            return false;
        }

        // Check if the major type is "text" and the minor type is "html"
        return "text".equalsIgnoreCase(mediatype.getMajortype()) && "html".equalsIgnoreCase(mediatype.getMinortype());
    }

    /**
     * Checks if a file name corresponds to an image based on its extension.
     *
     * @param fileName The name of the file to check.
     * @return true if the file is an image, false otherwise.
     */
    public static boolean isImageFileName(final String fileName)
    {
        if (fileName == null)
        {
            return false;
        }

        final String lowerCaseFileName = fileName.toLowerCase(Locale.ROOT);
        boolean isImage = lowerCaseFileName.endsWith(".png") ||
                lowerCaseFileName.endsWith(".bmp") ||
                lowerCaseFileName.endsWith(".jpg") ||
                lowerCaseFileName.endsWith(".jpeg") ||
                lowerCaseFileName.endsWith(".gif") ||
                lowerCaseFileName.endsWith(".jfif") ||
                lowerCaseFileName.endsWith(".webp");

        // .heif and .heic are accepted only on API 26 and above.
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O))
        {
           isImage = isImage || lowerCaseFileName.endsWith(".heif") 
           || lowerCaseFileName.endsWith(".heic");
        }
        
        return isImage;
    }

    /**
     * Checks if the given media type represents an image type.
     *
     * @param mediaType The media type to check.
     * @return true if the media type represents an image, false otherwise.
     */
    public static boolean isImageType(final MediaType mediaType)
    {
        if (mediaType == null)
        {
            return false;
        }

        return "image".equals(mediaType.getMajortype());
    }

    /**
     * Checks if the given MIME type represents an image type.
     *
     * @param mimeType The MIME type to check.
     * @return True if the MIME type represents an image, false otherwise.
     */
    public static boolean isImageContentType(final MimeType mimeType)
    {
        if (mimeType == null)
        {
            return false;
        }

        return "image".equals(mimeType.majorType);
    }

    /**
     * Checks if the provided file name corresponds to a JPEG image.
     * The file name is considered a JPEG image if it ends with any of the following extensions:
     * - .jpeg
     * - .jpg
     * - .jfif
     *
     * @param fileName The name of the file to check.
     * @return true if the file name corresponds to a JPEG image, false otherwise.
     */
    public static boolean isJpegFileName(final String fileName)
    {
        return AppUtils.endsWithAnyIgnoreCase(fileName, ".jpg", ".jpeg", ".jfif");
    }

    /**
     * Checks whether the item MediaType matches the provided MediaType based on the subtype flag.
     *
     * @param itemMediaType The item MediaType to compare.
     * @param mediaType The MediaType to compare with.
     * @param isSubtypeToCompare The flag indicating whether subtype comparison should be performed.
     * @return True if the item MediaType matches the provided MediaType, false otherwise.
     */
    @ItemViewType
    public static boolean matchesMediaType(@NonNull final MediaType itemMediaType, @Nullable final MediaType mediaType, final boolean isSubtypeToCompare)
    {
        // Check if the provided MediaType is a wildcard match
        if ("*".equals(mediaType.getMajortype()) && "*".equals(mediaType.getMinortype()))
        {
            return matchesSubtype(itemMediaType, mediaType, isSubtypeToCompare);
        }
        // Check if the major type of the provided MediaType is a wildcard match
        else if (mediaType.getMajortype().equals("*"))
        {
            return mediaType.getMinortype().equals(itemMediaType.getMinortype()) &&
                    matchesSubtype(itemMediaType, mediaType, isSubtypeToCompare);
        }
        // Check if the minor type of the provided MediaType is a wildcard match
        else if (mediaType.getMinortype().equals("*"))
        {
            return mediaType.getMajortype().equals(itemMediaType.getMajortype()) &&
                    matchesSubtype(itemMediaType, mediaType, isSubtypeToCompare);
        }
        // Check for an exact match of MediaType
        else
        {
            // In the exact branch, equals must hold first, and the subtype check then applies on
            // top of it.
            return itemMediaType.equals(mediaType) &&
                    matchesSubtype(itemMediaType, mediaType, isSubtypeToCompare);
        }
    }

    public static boolean isMmsMessageType(final MediaType mediatype)
    {
        // If the provided media type is null, it cannot be an mms-message
        if (mediatype == null)
        {
            return false;
        }

        // Check if the major type is "application" and the minor type is "vnd.wap.mms-message"
        return "application".equals(mediatype.getMajortype()) && "vnd.wap.mms-message".equals(mediatype.getMinortype());
    }

    public static boolean isMmsMessageContentType(final MimeType mimeType)
    {
        // If the provided MIME type is null, it cannot be an mms-message
        if (mimeType == null)
        {
            return false;
        }

        // Check if the major type is "application" and the minor type is "vnd.wap.mms-message"
        return "application".equals(mimeType.majorType) && "vnd.wap.mms-message".equals(mimeType.minorType);
    }

    /**
     * Checks if the provided media type represents a basic sticker or a selfie sticker. This method determines whether the sticker's subtype matches "basic-sticker" or "selfie-sticker".
     *
     * @param mediaType The media type to check.
     * @return True if the media type represents a "basic-sticker" or "selfie-sticker"; otherwise, false.
     */
    public static boolean isStickerType(MediaType mediaType)
    {
        
        if (mediaType == null)
        {
            return false;
        }

        return "basic-sticker".equals(mediaType.getSubtype()) || "selfie-sticker".equals(mediaType.getSubtype());
    }

    /**
     * Checks if a file name corresponds to an image, a video or an audio file.
     *
     * @param fileName The name of the file to check.
     * @return true if the file is an image, video or audio file, false otherwise.
     */
    public static boolean isMediaFileName(final String fileName)
    {
        return isImageFileName(fileName) || isVideoFileName(fileName) || isAudioFileName(fileName);
    }

    /**
     * The content location is an http or https URL (loaded from the network, not from a file).
     */
    public static boolean isHttpUrl(@Nullable final String url)
    {
        return url != null && (android.webkit.URLUtil.isHttpUrl(url) || android.webkit.URLUtil.isHttpsUrl(url));
    }

    /**
     * The content location reads as a web address, with or without a scheme (such as
     * "www.example.com/a.png").
     */
    public static boolean isWebUrl(@Nullable final String url)
    {
        return url != null && android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Checks if a media type is an image, a video or an audio type (the type twin of
     * {@link #isMediaFileName}).
     *
     * @param mediaType The media type to check.
     * @return true if the media type is an image, video or audio type, false otherwise.
     */
    public static boolean isMediaType(@Nullable final MediaType mediaType)
    {
        return isImageType(mediaType) || isVideoType(mediaType) || isAudioType(mediaType);
    }

    /**
     * Checks if the provided media type represents a pushed geolocation, with major type
     * "application" and minor type "vnd.gsma.rcspushlocation+xml".
     *
     * @param mediaType The media type to check.
     * @return True if the media type represents a geolocation; otherwise, false.
     */
    public static boolean isLocationType(@Nullable final MediaType mediaType)
    {
        return mediaType != null
                && "application".equals(mediaType.getMajortype())
                && "vnd.gsma.rcspushlocation+xml".equals(mediaType.getMinortype());
    }

    /**
     * Checks if the provided media type represents a calendar event, with major type "text" and
     * minor type "calendar".
     *
     * @param mediaType The media type to check.
     * @return True if the media type represents a calendar event; otherwise, false.
     */
    public static boolean isCalendarType(@Nullable final MediaType mediaType)
    {
        return mediaType != null
                && "text".equals(mediaType.getMajortype())
                && "calendar".equals(mediaType.getMinortype());
    }

    /**
     * Gives the "major/minor" form of a media type.
     *
     * @param mediaType The media type to convert.
     * @return The mime type string, or null for a null media type.
     */
    @Nullable
    public static String toMimeString(@Nullable final MediaType mediaType)
    {
        return mediaType == null ? null : mediaType.toString(MediaType.Conversion.MAJORMINOR);
    }

    // Short names the callers use: each form delegates to the check for its argument kind (a
    // MediaType, a MimeType, or a file name / path).

    public static boolean isSticker(@Nullable final MediaType mediaType)
    {
        return isStickerType(mediaType);
    }

    public static boolean isSticker(@Nullable final MimeType mimeType)
    {
        return isBasicStickerType(mimeType);
    }

    public static boolean isMms(@Nullable final MediaType mediaType)
    {
        return isMmsMessageType(mediaType);
    }

    public static boolean isImage(@Nullable final MediaType mediaType)
    {
        return isImageType(mediaType);
    }

    public static boolean isImage(@Nullable final MimeType mimeType)
    {
        return isImageContentType(mimeType);
    }

    public static boolean isImage(@Nullable final String fileName)
    {
        return isImageFileName(fileName);
    }

    public static boolean isVideo(@Nullable final MediaType mediaType)
    {
        return isVideoType(mediaType);
    }

    public static boolean isVideo(@Nullable final MimeType mimeType)
    {
        return isVideoContentType(mimeType);
    }

    public static boolean isVideo(@Nullable final String fileName)
    {
        return isVideoFileName(fileName);
    }

    public static boolean isGif(@Nullable final MediaType mediaType)
    {
        return isGifType(mediaType);
    }

    public static boolean isGif(@Nullable final MimeType mimeType)
    {
        return isGifContentType(mimeType);
    }

    public static boolean isGif(@Nullable final String fileName)
    {
        return isGifFileName(fileName);
    }

    public static boolean isVCard(@Nullable final MediaType mediaType)
    {
        return isVcardType(mediaType);
    }

    public static boolean isAudio(@Nullable final MediaType mediaType)
    {
        return isAudioType(mediaType);
    }

    public static boolean isAudio(@Nullable final MimeType mimeType)
    {
        return isAudioContentType(mimeType);
    }

    public static boolean isAudio(@Nullable final String fileName)
    {
        return isAudioFileName(fileName);
    }

    /**
     * A chatbot general (rich) card travels as a bot message; its content is the card JSON that
     * ChatbotChatMessageCache.getGeneralCard reads.
     */
    public static boolean isGeneralCard(@Nullable final MediaType mediaType)
    {
        return isBotMessageType(mediaType);
    }

    /**
     * Checks if the media type maps to one of the document extensions that isDocumentFileName
     * accepts.
     */
    public static boolean isDocumentType(@Nullable final MediaType mediaType)
    {
        return mediaType != null && hasExtension(fromMediaType(mediaType),
                "java", "c", "cpp", "m", "mm", "h", "js", "zip",
                "xls", "xlsx", "swf", "psd", "ppt",
                "pptx", "pdf", "txt", "log", "ai", "ait",
                "html", "xml", "doc", "docx", "htm");
    }

    /**
     * The file at a local path, whose size and modification time tell a changed file from the one
     * cached before under the same path.
     */
    @NonNull
    public static java.io.File getFileInfo(@NonNull final String path)
    {
        return new java.io.File(path);
    }

    /** {@link #isDocumentFileName(String)} under the name FileTransferUtils2 calls it by. */
    public static boolean isDocumentPath(@Nullable final String filePath) {
        return isDocumentFileName(filePath);
    }

    /** {@link #isVideoFileName(String)} under the name FileTransferUtils2 calls it by. */
    public static boolean isVideoPath(final String filePath) {
        return isVideoFileName(filePath);
    }

    /** {@link #toMediaType(MimeType)} under the name FileTransferUtils2 calls it by. */
    public static MediaType getFileMediaType(final MimeType mimeType) {
        return toMediaType(mimeType);
    }

    /**
     * A sticker from the sticker store: its file is fetched from the store's cloud URL into the
     * file store and shared by every message that sends it (StickerResourceHandler types it
     * "basic-sticker").
     */
    public static boolean isCloudType(@Nullable final MimeType mimeType)
    {
        return mimeType != null && "basic-sticker".equals(mimeType.subType);
    }

    /**
     * A selfie sticker, drawn in the sketch editor (SelfieStickerActivity, SketchStickerLayer) and
     * kept by the app for reuse, so its file is preserved.
     */
    public static boolean isSketchType(@Nullable final MimeType mimeType)
    {
        return mimeType != null && "selfie-sticker".equals(mimeType.subType);
    }

    /**
     * No type, or a major type that is none of the registered top-level media types.
     */
    public static boolean isUnknownMedia(@Nullable final MimeType mimeType)
    {
        if (mimeType == null || TextUtils.isEmpty(mimeType.majorType))
        {
            return true;
        }
        switch (mimeType.majorType.toLowerCase(Locale.ROOT))
        {
            case "application":
            case "audio":
            case "font":
            case "image":
            case "message":
            case "model":
            case "multipart":
            case "text":
            case "video":
                return false;
            default:
                return true;
        }
    }

    /**
     * Media shown as a glyph rather than a picture: stickers, and every type that is neither an
     * image nor a video (those show their file icon).
     */
    public static boolean isIconType(@Nullable final MimeType mimeType)
    {
        return isBasicStickerType(mimeType) || !(isImageContentType(mimeType) || isVideoContentType(mimeType));
    }

    /**
     * An image format that BitmapFactory decodes but that is written back as JPEG when resized:
     * every decodable image type other than JPEG itself and PNG (which keeps its own format).
     */
    public static boolean isConvertibleToJpeg(@Nullable final MimeType mimeType)
    {
        if (!isImageContentType(mimeType) || mimeType.minorType == null)
        {
            return false;
        }
        switch (mimeType.minorType.toLowerCase(Locale.ROOT))
        {
            case "bmp":
            case "x-bmp":
            case "x-ms-bmp":
            case "webp":
            case "heic":
            case "heif":
            case "vnd.wap.wbmp":
                return true;
            default:
                return false;
        }
    }

    /** {@link #isImageContentType(MimeType)} under the name SingleRevokeEntriesFragment calls it by. */
    public static boolean isImageMime(@Nullable final MimeType mimeType)
    {
        return isImageContentType(mimeType);
    }

    /** {@link #parseContentType(String)} under the name SelfieStickerPhotoMakerTask calls it by. */
    public static MimeType mimeTypeOf(@Nullable final String fileName)
    {
        return parseContentType(fileName);
    }

    /**
     * Content that plays as an animation: GIF and giphy items (the rule UriChecks.isAnimated applies
     * to a transfer).
     */
    public static boolean isAnimated(@Nullable final MediaType mediaType)
    {
        return mediaType != null && (isGifType(mediaType) || "giphy".equals(mediaType.getSubtype()));
    }

    /**
     * Any text major type (plain text, HTML, vCard, calendar ...).
     */
    public static boolean isTextBased(@Nullable final MediaType mediaType)
    {
        return mediaType != null && "text".equalsIgnoreCase(mediaType.getMajortype());
    }

    /**
     * The SMIL presentation part of an MMS, which lays out the other parts and has no content of
     * its own to preview (the MMS module sorts it with the text parts).
     */
    public static boolean isUnpreviewable(@Nullable final MediaType mediaType)
    {
        return mediaType != null && "application".equalsIgnoreCase(mediaType.getMajortype())
                && "smil".equalsIgnoreCase(mediaType.getMinortype());
    }

    /**
     * An image the app can decode and write back (resize, thumbnail): JPEG, PNG, or a format that is
     * converted to JPEG. GIF is not one: writing it back would drop its animation.
     */
    public static boolean isSupportedType(@Nullable final MimeType mimeType)
    {
        if (!isImageContentType(mimeType))
        {
            return false;
        }
        return "jpeg".equalsIgnoreCase(mimeType.minorType) || "jpg".equalsIgnoreCase(mimeType.minorType)
                || "png".equalsIgnoreCase(mimeType.minorType) || isConvertibleToJpeg(mimeType);
    }

    /** {@link #getMimeType(String)} under the name ExternalFilesShareTask calls it by: the type guessed from the extension. */
    public static String getMimeTypeFromExtension(@Nullable final String filePath)
    {
        return getMimeType(filePath);
    }

    /**
     * A type that says nothing about the content: missing, a wildcard, the generic binary type, or
     * one without a known major type.
     */
    public static boolean isUnknownMimeType(@Nullable final String type)
    {
        if (TextUtils.isEmpty(type) || isGenericBinaryType(type))
        {
            return true;
        }
        final MimeType mimeType = new MimeType(type);
        return isUnknownMedia(mimeType) || "*".equals(mimeType.minorType) || TextUtils.isEmpty(mimeType.minorType);
    }

    /**
     * Shared content that is loaded as contacts: a vCard (ExternalFilesShareTask sends it through
     * the vCard loading and the share-contact report).
     */
    public static boolean isMediaAllowed(@Nullable final MimeType mimeType)
    {
        return isVcardContentType(mimeType);
    }

    /**
     * An image in a format the app can't display (PSD, TIFF ...), so it is not saved to the gallery.
     */
    public static boolean isNonDisplayable(@Nullable final MediaType mediaType)
    {
        return isImageType(mediaType) && !isPreviewableMedia(fromMediaType(mediaType));
    }

    /**
     * An image the app displays: a format it decodes ({@link #isSupportedType(MimeType)}) or an
     * animated GIF.
     */
    public static boolean isPreviewableMedia(@Nullable final MimeType mimeType)
    {
        return isSupportedType(mimeType) || isGifContentType(mimeType);
    }

    /**
     * Audio or video, which a media player opens.
     */
    public static boolean isPlayable(@Nullable final MimeType mimeType)
    {
        return isAudioContentType(mimeType) || isVideoContentType(mimeType);
    }

    /**
     * An MMS part whose text can be read from its file: plain text or HTML.
     */
    public static boolean isSupported(@Nullable final MediaType mediaType)
    {
        return isPlainTextType(mediaType) || isHtmlType(mediaType);
    }

    /**
     * An image the resizer can't decode and write back (see {@link #isSupportedType(MimeType)}).
     */
    public static boolean isUnsupportedImage(@Nullable final MimeType mimeType)
    {
        return !isSupportedType(mimeType);
    }

    /**
     * A file the media preview opens by its name: media, vCard or document (the preview has a page
     * for each, MediaExchangePreviewPartPagerAdapter).
     */
    public static boolean isSupportedFileName(@Nullable final String fileName)
    {
        return isMediaFileName(fileName) || isVcardFileName(fileName) || isDocumentFileName(fileName);
    }
}
