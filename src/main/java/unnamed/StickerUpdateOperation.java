/*
 * Task that replaces an installed sticker package with a newer version. execute copies the
 * package's full zip to a temp zip, unzips it into a temp folder inside the package folder, and
 * parses package.json there into a StickerPackage. It then calls execute on an uninstall operation
 * and then an install operation, with this object as their callback. The uninstalled and installed
 * flags set by those callbacks are read right afterwards, so only callbacks made during those
 * calls count. On success the pending update is dropped, state 5 is set, the update is announced
 * and outdated recent stickers are removed; every failure or cancel ends in fail.
 */
package unnamed;

import android.text.TextUtils;

import com.dortatra.wcl.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StickerUpdateOperation extends BaseTask implements UninstallOperation.UninstallCallback, InstallOperation.InstallationListener
{
    public StickerPackageContainer container;
    /**
     * Filled from the parsed package.json and then set as the container's package.
     */
    public StickerPackage newPackage;
    public boolean installed;
    public boolean uninstalled;
    /**
     * Cast to StickerManagerImpl both in execute and in fail, so it must be one.
     */
    public UpdateCallback listener2;

    public interface UpdateCallback
    {

    }

    @Override
    public final void execute()
    {
        LogHelper.debug(container.id, new StringBuilder("starting update of package "), "UpdateOperation", "execute");

        // A task cancelled before it starts fails without ever reporting onOperationStarted.
        if(cancelled)
        {
            UiLog.debug("UpdateOperation", "execute", "operation is canceled");
            fail();
            return;
        }

        UiLog.debug("UpdateOperation", "onUpdateStarted", container.id);
        listener.onOperationStarted(this);

        String id = container.id;
        StickerManagerImpl manager = (StickerManagerImpl)listener2;
        LogHelper.debug(id, new StringBuilder("id = "), "StickerManagerImpl", "onUpdateStarted");

        UiLog.debug("UpdateOperation", "execute", "parsing new package metadata");
        // For example, id "cats" copies "<root>/cats_full.zip" to "<root>/cats_temp_full.zip".
        String origin = StickerUtils.getStickersRootFolder() + File.separator + id + "_full.zip";
        String destination = StickerUtils.getStickersRootFolder() + File.separator + id + "_temp_full.zip";
        UiLog.debug("UpdateOperation", "parsePackageJson", TextHelper.concat("copying ", origin, " to ", destination));
        // A failed copy falls through to the shared "unable to parse" failure at the end.
        if(!FileUtilsKt.copyFile(origin, destination))
        {
            UiLog.error("UpdateOperation", "parsePackageJson", "unable to copy file");
        }
        else
        {
            // The zip is unpacked into a "temp" folder inside the package folder.
            String tempFolder = StickerUtils.getPackageFolder(id) + File.separator + "temp";
            UiLog.debug("UpdateOperation", "parsePackageJson", TextHelper.concat("unzipping ", destination, " to ", tempFolder));
            if(!AssetPathChecker.unzipFile(destination, tempFolder))
            {
                UiLog.error("UpdateOperation", "parsePackageJson", "unable to unzip file");
            }
            else
            {
                String jsonPath = FileNames.join(tempFolder, File.separator, "package.json");
                String json;
                try {
                    json = FileUtils.readString(new File(jsonPath));
                } catch (IOException e) {
                    // An unreadable file is reported like an empty one, below.
                    json = null;
                }
                if(json == null)
                {
                    UiLog.error("UpdateOperation", "parsePackageJson", "unable to obtain string from json");
                }
                else
                {
                    // A null result from the conversion also falls through to the shared failure.
                    newPackage = StickerConverter.toStickerPackage(CatalogParser.parseAppDetails(json), json);
                    if(newPackage != null)
                    {
                        // The uninstall reports back through this object's callbacks, which set
                        // uninstalled.
                        UiLog.debug("UpdateOperation", "execute", "uninstalling outdated package");
                        (new UninstallOperation(container, this)).execute();

                        UiLog.debug("UpdateOperation", "execute", "Updating container to the new store package");
                        // The container is pointed at the new package before the install operation
                        // is created with it.
                        container.stickerPackage = newPackage;

                        UiLog.debug("UpdateOperation", "execute", "installing new package");
                        (new InstallOperation(container, this, null, true)).execute();

                        UiLog.debug("UpdateOperation", "execute", "updating installation date");
                        // The install date is set before the success check, so a failed install
                        // still changes it.
                        container.installDate = Calendar.getInstance().getTime();

                        UiLog.debug("UpdateOperation", "onUpdateFinished", container.id);

                        // Cancel is checked again after both operations; a cancel here overrides
                        // their results.
                        if(cancelled)
                        {
                            UiLog.debug("UpdateOperation", "onUpdateFinished", "operation is canceled");
                            fail();
                        } else
                        if(uninstalled && installed)
                        {
                            // Success requires both flags; a failed or cancelled install or
                            // uninstall leaves its flag false.
                            listener.onOperationFinished(this);

                            LogHelper.debug(id, new StringBuilder("id = "), "StickerManagerImpl", "onUpdateFinished");
                            PendingUpdatesHandler updateStore = manager.pendingUpdatesHandler;
                            ConcurrentHashMap pending = updateStore.pendingUpdates;
                            // The pending-update store is saved only when it actually held this
                            // id.
                            if(pending.containsKey(id))
                            {
                                pending.remove(id);
                                updateStore.save();
                            }
                            manager.setPackageState(container, 5);
                            manager.notifyPackageUpdated(container.stickerPackage, id);
                            RecentStickersHandler recentstickershandler = manager.recentStickersHandler;
                            // The stickers come from the new package, which was set on the
                            // container above.
                            ArrayList packageStickers = ((StickerPackage)container.stickerPackage).getAllStickers();
                            CopyOnWriteArrayList<Sticker> recentStickers = recentstickershandler.getRecentStickers();
                            ArrayList<Sticker> removedStickers = new ArrayList<>();
                            // recent stickers of this package that the new version no longer contains
                            for(Sticker sticker : recentStickers)
                            {
                                // Skips stickers from other packages and stickers the new version
                                // still contains; the containment check uses Sticker equality.
                                if(!TextUtils.equals(sticker.packageId, id) || packageStickers.contains(sticker))
                                {
                                    continue;
                                }
                                removedStickers.add(sticker);
                            }
                            if(!removedStickers.isEmpty())
                            {
                                LogHelper.debug(removedStickers.size(), new StringBuilder("stickers removed from package = "), "RecentStickersHandler",
                                        "updateRecentStickersAfterUpdate");
                                // Removal happens in one call, and only when something was found.
                                recentstickershandler.removeFromRecents(removedStickers);
                            }
                        } else
                        {
                            UiLog.warn("UpdateOperation", "onUpdateFinished", "uninstall or install failed");
                            fail();
                        }
                        // Returning here skips the shared failure below, including after fail has
                        // run.
                        return;
                    }
                }
            }
        }

        // Reached when the copy, the unzip, the json read or the package conversion fails.
        UiLog.error("UpdateOperation", "execute", "unable to parse package json file");
        fail();
    }

    /**
     * Reports the end through onOperationFinished, the same call used on success, and then sets
     * state 2.
     */
    public final void fail()
    {
        UiLog.debug("UpdateOperation", "onUpdateFailed", container.id);
        listener.onOperationFinished(this);
        String id = container.id;
        StickerManagerImpl stickermanagerimpl = (StickerManagerImpl)listener2;
        UiLog.debug("StickerManagerImpl", "onUpdateFailed", "id = " + id);
        stickermanagerimpl.setPackageState(container, 2);
    }

    @Override
    public final int getPriority()
    {
        // Fixed priority of 2 for every update task.
        return 2;
    }

    @Override
    public final String getName()
    {
        // The task name is the package id.
        return container.id;
    }

    @Override
    public final void onInstallationCanceled(String id, StickerPackageContainer container)
    {
        // The cancel and fail callbacks only log; installed stays false, so the update fails.
        LogHelper.debug(new StringBuilder("install of "), container.id, " canceled", "UpdateOperation", "onInstallationCanceled");
    }

    @Override
    public final void onInstallationFailed(String id, StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("install of "), container.id, " failed", "UpdateOperation", "onInstallationFailed");
    }

    @Override
    public final void onInstallationStarted(StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("install of "), container.id, " started", "UpdateOperation", "onInstallationStarted");
    }

    @Override
    public final void onInstallationFinished(String id, StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("install of "), container.id, " finished", "UpdateOperation", "onInstallationFinished");
        // Read by execute right after the install operation's execute returns.
        installed = true;
    }

    @Override
    public final void onUninstallFailed(StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("uninstall of "), container.id, " failed", "UpdateOperation", "onUninstallFailed");
    }

    @Override
    public final void onUninstallFinished(StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("uninstall of "), container.id, " finished", "UpdateOperation", "onUninstallFinished");
        // Read by execute after both operations have run.
        uninstalled = true;
    }

    @Override
    public final void onUninstallStarted(StickerPackageContainer container)
    {
        LogHelper.debug(new StringBuilder("uninstall of "), container.id, " started", "UpdateOperation", "onUninstallStarted");
    }
}
