/*
 * Holds a file reachable by URL as its file name, type, path string and parsed URL, all fixed at
 * construction.
 */
package unnamed;

import java.net.URL;

public class UrlData implements FileResult, Identifiable {
    public final String fileName;
    public final String type;
    public final String urlPath;
    public final URL url;

    public UrlData(String fileName, String type, String urlPath, URL url) {
        this.fileName = fileName;
        this.type = type;
        this.urlPath = urlPath;
        this.url = url;
    }

    /**
     * The id is the file name, so two instances with the same name share an id.
     */
    @Override
    public final String getId() {
        return fileName;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UrlData{" +
            "mFileName='" + fileName + '\'' +
            ", mType='" + type +
            ", mUrlPath='" + urlPath +
            ", mUrl=" + url +
            '}';
    }

}
