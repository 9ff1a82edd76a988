package com.dortatra.wcl.sdk.filestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** File store paths of transferred files: their string form, parsing and parcelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileStorePathTest {

    private static FileStorePath thumbnail() {
        HashMap<FileStorePath.MetadataType, String> metadata = new HashMap<>();
        metadata.put(FileStorePath.MetadataType.METADATA_TYPE_FILEID, "id\u001f,\\7");
        FileStorePath path = new FileStorePath("ft/a,b\\c.jpg", FileStorePath.View.THUMBNAIL, metadata);
        path.setTempFilename("tmp1");
        return path;
    }

    @Test
    public void strParsesBackWithSeparatorsInPathAndMetadata() {
        FileStorePath parsed = new FileStorePath();
        assertTrue(parsed.parse(thumbnail().str()));

        assertEquals(FileStorePath.View.THUMBNAIL, parsed.getView());
        assertEquals("ft/a,b\\c.jpg", parsed.getPath());
        assertEquals("tmp1", parsed.getTempFilename());
        assertEquals("id\u001f,\\7",
                parsed.getMetadata().get(FileStorePath.MetadataType.METADATA_TYPE_FILEID));
        assertEquals(thumbnail(), parsed);
        assertEquals("1,ft/a\\\\,b\\\\\\\\c.jpg,tmp1", thumbnail().str(false));
    }

    @Test
    public void parseHandlesEmptyAndMalformedStrings() {
        FileStorePath path = thumbnail();
        assertTrue(path.parse(""));
        assertEquals(FileStorePath.View.ORIGINAL, path.getView());
        assertNull(path.getPath());
        assertEquals("", path.str());

        assertFalse(path.parse("2"));
        assertFalse(path.parse("0,file.jpg\u001f2"));
    }

    @Test
    public void becomingTheOriginalDropsTheTempFile() {
        FileStorePath path = thumbnail();
        path.setView(FileStorePath.View.ORIGINAL);
        assertEquals("0,ft/a\\\\,b\\\\\\\\c.jpg", path.str(false));
    }

    @Test
    public void parcelKeepsAllFields() {
        Parcel parcel = Parcel.obtain();
        thumbnail().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FileStorePath read = FileStorePath.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(thumbnail(), read);
        assertEquals(thumbnail().getMetadata(), read.getMetadata());
    }
}
