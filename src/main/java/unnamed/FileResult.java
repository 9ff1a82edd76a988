package unnamed;

/**
 * A resource resolved for a file operation (a content or file URI, a URL, a sticker...): the name
 * and the mime type of the file it gives.
 */
public interface FileResult {
    String getFileName();

    String getType();
}
