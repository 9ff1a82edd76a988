package unnamed;

import android.net.Uri;

/**
 * One part of a multipart MMS body: its content type, MIBenum charset (0 when none), name,
 * filename, Content-ID and Content-Location, and its data, held in memory or at dataUri.
 */
public class PduPart {
    public Uri dataUri;
    private byte[] data;
    private byte[] contentType;
    private int charset;
    private byte[] name;
    private byte[] filename;
    private byte[] contentId;
    private byte[] contentLocation;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getContentType() {
        return contentType;
    }

    public void setContentType(byte[] contentType) {
        this.contentType = contentType;
    }

    public int getCharset() {
        return charset;
    }

    public void setCharset(int charset) {
        this.charset = charset;
    }

    public byte[] getName() {
        return name;
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public byte[] getFilename() {
        return filename;
    }

    public void setFilename(byte[] filename) {
        this.filename = filename;
    }

    public byte[] getContentId() {
        return contentId;
    }

    public void setContentId(byte[] contentId) {
        this.contentId = contentId;
    }

    public byte[] getContentLocation() {
        return contentLocation;
    }

    public void setContentLocation(byte[] contentLocation) {
        this.contentLocation = contentLocation;
    }
}
