/*
 * Holds a selfie sticker's metadata: its type, face center, angle and scale, its colors and the
 * absolute paths of its image files, plus the package and sticker ids it came from. The sticker
 * constructor uses Gson to read sticker.json from the sticker's folder under the package's selfie
 * folder, and it resolves the file names against that folder. Instances move between components as
 * a Parcelable, so the writer and the creator must keep the same field order.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SelfieSticker implements Parcelable{
    public String mType;
    /**
     * Filled from the JSON faceCenter x and y; until then it is a new point at zero.
     */
    public Point mFaceCenter;
    public int mFaceAngle;
    public double mFaceScale;
    public List<String> mColors;
    /**
     * The body, mask, skin and preview paths are the sticker folder joined with file names from
     * the JSON. They stay empty strings when the constructor cannot read the file.
     */
    public String mBodyPath;
    public String mMaskPath;
    public String mSkinPath;
    public String mPreviewPath;
    public String mOriginalPackageId;
    public String mOriginalStickerId;

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "SelfieSticker{" + "mType='" + mType + '\'' + ", mFaceCenter=" + mFaceCenter + ", mFaceAngle=" + mFaceAngle + ", mFaceScale=" + mFaceScale + ", mColors=" + mColors + ", mBodyPath='" + mBodyPath + '\'' + ", mMaskPath='" + mMaskPath + '\'' + ", mSkinPath='" + mSkinPath + '\'' + ", mPreviewPath='" + mPreviewPath + '\'' + ", mOriginalPackageId='" + mOriginalPackageId + '\'' + ", mOriginalStickerId='" + mOriginalStickerId + '\'' + '}';}

    /**
     * Writes fields in a fixed order that createFromParcel reads back one for one. Adding or
     * reordering a field on one side only shifts every later read.
     */
    @Override public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        // writeValue stores the value's type with it, so readValue can restore either the Point or
        // a null.
        dest.writeValue(mFaceCenter);
        dest.writeInt(mFaceAngle);
        dest.writeDouble(mFaceScale);
        // A flag byte comes before the list, so a null list and an empty list read back
        // differently.
        if (mColors == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(mColors);
        }
        dest.writeString(mBodyPath);
        dest.writeString(mMaskPath);
        dest.writeString(mSkinPath);
        dest.writeString(mPreviewPath);
        dest.writeString(mOriginalPackageId);
        dest.writeString(mOriginalStickerId);
    }

    public static final Parcelable.Creator<SelfieSticker> CREATOR = new Parcelable.Creator<SelfieSticker>() {

        @SuppressWarnings({
                "unchecked"
        })
        @Override
        public final SelfieSticker createFromParcel(Parcel in) {
            // The reads below replace all of these defaults, and a path written as null reads back
            // as null.
            SelfieSticker instance = new SelfieSticker();
            instance.mFaceCenter = new Point();
            instance.mColors = new ArrayList<>();
            instance.mBodyPath = "";
            instance.mMaskPath = "";
            instance.mSkinPath = "";
            instance.mPreviewPath = "";
            instance.mType = in.readString();
            instance.mFaceCenter = (Point) in.readValue((Point.class.getClassLoader()));
            instance.mFaceAngle = in.readInt();
            instance.mFaceScale = in.readDouble();
            if (in.readByte() == 1) {
                instance.mColors = new ArrayList<String>();
                in.readList(instance.mColors, (String.class.getClassLoader()));
            } else {
                instance.mColors = null;
            }
            instance.mBodyPath = in.readString();
            instance.mMaskPath = in.readString();
            instance.mSkinPath = in.readString();
            instance.mPreviewPath = in.readString();
            instance.mOriginalPackageId = in.readString();
            instance.mOriginalStickerId = in.readString();
            return instance;
        }

        @Override
        public final SelfieSticker[] newArray(int size) {
            return new SelfieSticker[size];
        }

    };

    /**
     * Leaves every field null or zero; the creator fills them from the parcel.
     */
    public SelfieSticker() {
    }

    /**
     * These defaults give empty but non-null values, which remain if sticker.json is missing or
     * cannot be read.
     */
    public SelfieSticker(@NonNull Sticker currentSticker) {
        mFaceCenter = new Point();
        mColors = new ArrayList<>();
        mBodyPath = "";
        mMaskPath = "";
        mSkinPath = "";
        mPreviewPath = "";

        // The sticker folder is the package's selfie folder plus the sticker id, and every file
        // name from the JSON is resolved against it.
        String stickerDirPath = StickerUtils.getSelfieFolder(currentSticker.packageId) + File.separator + currentSticker.id;
        final File metaDataFile =
                new File(FileNames.join(stickerDirPath, File.separator, "sticker.json"));

        // The ids are set before any reading, so they survive a failed read.
        mOriginalPackageId = currentSticker.packageId;
        mOriginalStickerId = currentSticker.id;

        try {
            final FileReader reader = new FileReader(metaDataFile);
            final Gson stickerMapper = new Gson();
            final StickerJson metaData;
            try {
                metaData = stickerMapper.fromJson(reader, StickerJson.class);
            } finally {
                // The reader is closed whether or not parsing succeeds.
                reader.close();
            }

            // Gson returns null for an empty file, and in that case the defaults are kept.
            if (metaData == null) {
                return;
            }

            // The JSON must hold content and properties objects. If either is missing, its getter
            // returns null and the next call throws NullPointerException out of the constructor.
            mType = metaData.getType();
            // Example with separator /: folder /s/p1/7 and body body.png give /s/p1/7/body.png.
            mBodyPath = stickerDirPath + File.separator + metaData.getContent().getBody();
            mMaskPath = stickerDirPath + File.separator + metaData.getContent().getMask();
            mSkinPath = stickerDirPath + File.separator + metaData.getContent().getSkin();
            mPreviewPath = stickerDirPath + File.separator + metaData.getContent().getPreview();

            mFaceCenter.x = metaData.getProperties().getFaceCenter().getCenterX();
            mFaceCenter.y = metaData.getProperties().getFaceCenter().getCenterY();
            mFaceAngle = metaData.getProperties().getFaceAngle();
            mFaceScale = metaData.getProperties().getFaceScale();
            // A missing colors array leaves mColors null, which writeToParcel encodes with its
            // flag byte.
            mColors = metaData.getProperties().getColors();

        } catch (JsonParseException e) {
            UiLog.error(TAG, "parseSelfieSticker", "JsonParseException e = " + e.getMessage());
        } catch (FileNotFoundException e) {
            UiLog.error(TAG, "parseSelfieSticker", "FileNotFoundException e = " + e.getMessage());
        } catch (IOException e) {
            UiLog.error(TAG, "parseSelfieSticker", "IOException e = " + e.getMessage());
        }
    }

    private final static String TAG = "SelfieSticker";

    /**
     * Gson mapping of the top level of sticker.json: type, content and properties, matched by
     * their SerializedName keys.
     */
    public class StickerJson {
        @SerializedName("type")
        private String type;
        @SerializedName("content")
        private StickerContent content;
        @SerializedName("properties")
        private StickerProperties properties;

        public final StickerProperties getProperties() {
            return properties;
        }

        public final StickerContent getContent() {
            return content;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * Face placement and colors. Numbers absent from the JSON stay 0, and an absent colors array
     * stays null.
     */
    public class StickerProperties {
        @SerializedName("faceCenter")
        private FaceCenter faceCenter;
        @SerializedName("faceAngle")
        private int faceAngle;
        @SerializedName("faceScale")
        private double faceScale;
        @SerializedName("colors")
        private List<String> colors;

        public final List<String> getColors() {
            return colors;
        }

        public final FaceCenter getFaceCenter() {
            return faceCenter;
        }

        public final double getFaceScale() {
            return faceScale;
        }

        public final int getFaceAngle() {
            return faceAngle;
        }
    }

    /**
     * File names of the preview, body, mask and skin images, relative to the sticker folder.
     */
    public class StickerContent {
        @SerializedName("preview")
        private String preview;
        @SerializedName("body")
        private String body;
        @SerializedName("mask")
        private String mask;
        @SerializedName("skin")
        private String skin;

        public final String getBody() {
            return body;
        }

        public final String getMask() {
            return mask;
        }

        public final String getPreview() {
            return preview;
        }

        public final String getSkin() {
            return skin;
        }
    }

    public class FaceCenter {
        @SerializedName("x")
        private int centerX;
        @SerializedName("y")
        private int centerY;

        public final int getCenterX() {
            return centerX;
        }

        public final int getCenterY() {
            return centerY;
        }

    }
}
