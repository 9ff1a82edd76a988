package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the sticker.json of a sticker unzipped during a package install and records in the
 * sticker where its files are: the image and fullscreen animation of a fullscreen sticker, the
 * image and sound of a sound sticker. A missing or unreadable file leaves the sticker as it was.
 */
public final class PackageMetadataParser {

    private PackageMetadataParser() {
    }

    public static void recordFullscreenSticker(@NonNull Sticker sticker) {
        String stickerDir = StickerUtils.getFullscreenFolder(sticker.packageId) + File.separator + sticker.id;
        FullscreenStickerJson json = readMetadata(stickerDir, FullscreenStickerJson.class);
        if (json == null || json.data == null) {
            return;
        }
        FullscreenSticker fullscreenSticker = (FullscreenSticker) sticker;
        fullscreenSticker.v0Path = stickerDir + File.separator + json.data.image;
        fullscreenSticker.fullScreenUrl = stickerDir + File.separator + json.data.fullscreen;
        UiLog.debug("PackageMetadataParser", "recordFullscreenSticker",
                "image url = " + fullscreenSticker.v0Path + " | fullscreen url = " + fullscreenSticker.fullScreenUrl);
    }

    public static void recordSoundSticker(@NonNull Sticker sticker) {
        String stickerDir = StickerUtils.getSoundFolder(sticker.packageId) + File.separator + sticker.id;
        SoundStickerJson json = readMetadata(stickerDir, SoundStickerJson.class);
        if (json == null || json.getData() == null) {
            return;
        }
        SoundSticker soundSticker = (SoundSticker) sticker;
        soundSticker.imageFilePath = stickerDir + File.separator + json.getData().getImage();
        soundSticker.audioFilePath = stickerDir + File.separator + json.getData().getSound();
        UiLog.debug("PackageMetadataParser", "recordSoundSticker",
                "image url = " + soundSticker.imageFilePath + "; sound url = " + soundSticker.audioFilePath);
    }

    @Nullable
    private static <T> T readMetadata(@NonNull String stickerDir, @NonNull Class<T> type) {
        File metadataFile = new File(stickerDir, "sticker.json");
        try (FileReader reader = new FileReader(metadataFile)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            UiLog.error("PackageMetadataParser", "readMetadata", "unable to read " + metadataFile + ". e = " + e.getMessage());
            return null;
        }
    }
}
