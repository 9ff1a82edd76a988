package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds stickers from store data: a sticker package from the store's package details (the
 * "stickers" lists of the details JSON), and the file paths of a sticker received in a transfer
 * from the sticker.json unzipped in the incoming folder under the sticker's file name.
 */
public final class StickerConverter {

    private StickerConverter() {
    }

    /**
     * Without details (catalog data) the package carries the store data only, with no sticker
     * lists. Returns null when the details can't be parsed.
     */
    @Nullable
    public static StickerPackage toStickerPackage(@NonNull ActionData storePackage, @Nullable String details) {
        StickerPackage stickerPackage = new StickerPackage(storePackage);
        if (details == null) {
            return stickerPackage;
        }
        StickerCatalog catalog;
        try {
            catalog = new Gson().fromJson(details, StickerCatalog.class);
        } catch (JsonParseException e) {
            UiLog.error("StickerConverter", "toStickerPackage", "unable to parse package details. e = " + e.getMessage());
            return null;
        }
        StickerCatalog.StickerSets sets = catalog == null ? null : catalog.getStickers();
        if (sets == null) {
            UiLog.error("StickerConverter", "toStickerPackage", "no stickers in package details of " + storePackage.id);
            return null;
        }
        stickerPackage.normalStickers = toStickers(storePackage.id, sets.getNormal(), 1);
        stickerPackage.selfieStickers = toStickers(storePackage.id, sets.getSelfie(), 2);
        stickerPackage.fullscreenStickers = toStickers(storePackage.id, sets.getFull(), 3);
        stickerPackage.soundStickers = toStickers(storePackage.id, sets.getSound(), 4);
        return stickerPackage;
    }

    @Nullable
    private static List<Sticker> toStickers(String packageId, @Nullable List<StickerCatalog.Sticker> entries, int type) {
        if (entries == null) {
            return null;
        }
        List<Sticker> stickers = new ArrayList<>();
        for (StickerCatalog.Sticker entry : entries) {
            FileStorePath preview = new FileStorePath(entry.getPreview());
            FileStorePath url = new FileStorePath(entry.getVersion());
            if (type == 3) {
                stickers.add(new FullscreenSticker(packageId, entry.getName(), preview, url, type, entry.getContentType(), entry.getOrder()));
            } else if (type == 4) {
                stickers.add(new SoundSticker(packageId, entry.getName(), preview, url, type, entry.getContentType(), entry.getOrder()));
            } else {
                stickers.add(new Sticker(packageId, entry.getName(), preview, url, type, entry.getContentType(), entry.getOrder()));
            }
        }
        return stickers;
    }

    public static void prepareFullscreenSticker(@NonNull FullscreenSticker sticker) {
        String stickerDir = StickerUtils.getIncomingFolder() + File.separator + sticker.id;
        FullscreenStickerJson json = readMetadata(stickerDir, FullscreenStickerJson.class);
        if (json == null || json.data == null) {
            return;
        }
        sticker.v0Path = stickerDir + File.separator + json.data.image;
        sticker.fullScreenUrl = stickerDir + File.separator + json.data.fullscreen;
    }

    public static void prepareSoundSticker(@NonNull SoundSticker sticker) {
        String stickerDir = StickerUtils.getIncomingFolder() + File.separator + sticker.id;
        SoundStickerJson json = readMetadata(stickerDir, SoundStickerJson.class);
        if (json == null || json.getData() == null) {
            return;
        }
        sticker.imageFilePath = stickerDir + File.separator + json.getData().getImage();
        sticker.audioFilePath = stickerDir + File.separator + json.getData().getSound();
    }

    @Nullable
    private static <T> T readMetadata(@NonNull String stickerDir, @NonNull Class<T> type) {
        File metadataFile = new File(stickerDir, "sticker.json");
        try (FileReader reader = new FileReader(metadataFile)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            UiLog.error("StickerConverter", "readMetadata", "unable to read " + metadataFile + ". e = " + e.getMessage());
            return null;
        }
    }
}
