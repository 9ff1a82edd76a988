package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Builds a PDU part from an attachment file and its content type.
 */
public interface LoaderFactory {

    @NotNullable
    PduPart load(@NotNullable Context context, @NotNullable File attachment, @NotNullable MimeType contentType);
}
