/*
 * Builds a FileStore path for a resource that is sent without resizing, and chooses the temporary
 * file name the path will carry. canHandle accepts a message only when it has exactly one resize
 * entry whose option is NONE. getPath strips EXIF data from the source file. It then names the
 * temp file from a local attachment's stored names, or, for other resources, from the resource id,
 * unless the resource's type marks it as a sticker.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class will be responsible for building the FileStore requests.
 */
public final class FileStoreRequestFactory implements ResizeHandler
{
    @Override
    public boolean canHandle(@NonNull ResourceData msg)
    {
        List<FileTransferResize> resizes = msg.getResizes();
        // More than one resize entry means variants are requested; the list must also hold at
        // least one entry for get(0) below.
        if(resizes.size() > 1)
        {
            return false;
        }

        FileTransferResize ftr = resizes.get(0);
        return FileTransferResize.ResizeOption.NONE.equals(ftr.option);
    }
    
    @Override
    public ProcessedResource getPath(@NonNull ResourceData msg, @NonNull FileTransferResize.ResizeOption option, boolean flag)
    {
        String resourcePath = FileTransferUtils.getFilePath(msg.getSource());
        // Fails fast with a NullPointerException when the source has no file path.
        Objects.requireNonNull(resourcePath);

        FileStorePath fsPath = FileTransferUtils.removeExif(resourcePath);

        Identifiable resource = msg.getSource();
        if (resource instanceof FileAttachment)
        {
            FileAttachment localFileInfo = (FileAttachment)resource;
            
            // 优先使用已有的
            String tempFilename = localFileInfo.tempResourceName;
            if(tempFilename == null)
            {
                // 上一步为空才使用 name
                String info_name = localFileInfo.name;
                // A null or empty name leaves the path's own temp name unchanged.
                if(!TextUtils.isEmpty(info_name))
                {
                    fsPath.setTempFilename(info_name);
                }
            }
            else
            {
                fsPath.setTempFilename(tempFilename);
            }
        }
        else
        {
            String resourceType = resource.getType();

            Map<String, String> params = new HashMap<>();
            String subType = "", mainType = "", mediaSubType = "";
            // The type string is parsed as main/sub;key=value;...|tag. For example,
            // image/png;a=1;b|selfie-sticker gives subType selfie-sticker, params {a=1, b=""},
            // mainType image and mediaSubType png.
            if (resourceType != null)
            {
                // The suffix after the last '|' is cut off first, so a ';' or '/' inside it cannot
                // affect the later splits.
                int separatorIndex = resourceType.lastIndexOf('|');
                if (separatorIndex != -1)
                {
                    subType = resourceType.substring(separatorIndex + 1);
                    resourceType = resourceType.substring(0, separatorIndex);
                }
                separatorIndex = resourceType.indexOf(';');
                if (separatorIndex != -1)
                {
                    String[] paramArray = resourceType.substring(separatorIndex + 1).split(";");
                    resourceType = resourceType.substring(0, separatorIndex);
                    for (String param : paramArray)
                    {
                        // The limit of 2 keeps any further '=' inside the value, and a bare key
                        // maps to an empty string.
                        String[] paramSplit = param.split("=", 2);
                        if (paramSplit.length == 2)
                        {
                            params.put(paramSplit[0], paramSplit[1]);
                        }
                        else
                        {
                            params.put(paramSplit[0], "");
                        }
                    }
                }
                separatorIndex = resourceType.indexOf('/');
                if (separatorIndex != -1)
                {
                    mainType = resourceType.substring(0, separatorIndex);
                    mediaSubType = resourceType.substring(separatorIndex + 1);
                }
            }

            // Only the tag after '|' decides sticker status; stickers keep the path's own temp
            // name.
            boolean isSticker = "basic-sticker".equals(subType) || "selfie-sticker".equals(subType);

            if (!isSticker)
            {
                String filename = resource.getId();
                if (!TextUtils.isEmpty(filename))
                {
                    fsPath.setTempFilename(filename);
                }
            }
        }

        // The mime type is taken from the source resource, independent of the type parsing above.
        return new ProcessedResource(fsPath, FileTransferUtils.getMimeType(msg.getSource()));
    }
}
