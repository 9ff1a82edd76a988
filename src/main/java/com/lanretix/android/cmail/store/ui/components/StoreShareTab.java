/*
 * A share-panel tab for one sticker pack; the pack is identified by the view's String tag.
 * setTabView either shows a fixed recent-tab icon or looks up the pack details through
 * StoreController into tabData and renders them. Rendering sets the progress state, the type icon,
 * a Glide thumbnail and the alpha. resume and pause register and unregister the view as a state
 * listener. A state change for the same pack id posts updateRunnable, which reloads through
 * loadTab unless the hosting activity is finishing or destroyed.
 */
package com.lanretix.android.cmail.store.ui.components;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

import unnamed.ActionData;
import unnamed.ActionHolder;
import unnamed.PackageItemMapper;
import unnamed.ChatMessage2;
import unnamed.StoreItemChangeListener;
import unnamed.StickerUtils;
import unnamed.StoreController;
import unnamed.StoreItemsUtils;
import unnamed.TabViewLifecycle;
import unnamed.AttributeManager;

/**
 * View that holds the info about a sticker pack, inside stickers tab.
 */
public class StoreShareTab extends FrameLayout implements TabViewLifecycle, StoreItemChangeListener
{
    /**
     * One controller per view, used both for looking up package versions and for the state
     * listener.
     */
    public final StoreController tabRepository = new StoreController();
    /**
     * A single Runnable instance, so every post runs the same reload through loadTab.
     */
    public final Runnable updateRunnable = () -> loadTab(this);

    /**
     * Stays null for the recent tab and until setTabView runs for a pack tab.
     */
    public ActionHolder tabData;
    /**
     * True only when the last render saw status 4; it is reset at the start of each updateTabView.
     */
    public boolean loadFailed;

    public StoreShareTab(Context context)
    {
        super(context);
    }

    public StoreShareTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StoreShareTab(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the tab tag linked to this view.
     */
    private String getTabTag()
    {
        final Object tag = getTag();
        // The tag must be set to a String before setTabView or loadTab run; any other tag type
        // throws.
        if (tag instanceof String)
            return (String) tag;
        else
            throw new IllegalArgumentException("The tag needs to be a String");
    }

    @Override
    public void setTabView()
    {
        final StoreImageView imageView = findViewById(R.id.tab_image);
        imageView.setStoreItemId(getTabTag());

        final String tag = getTabTag();
        // The recent tab only shows a fixed icon; tabData stays null for it, so onResult
        // ignores it.
        if (TextUtils.equals(tag, "com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG"))
            imageView.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.storeRecentTabIcon));
        else
        {
            // The pack version is taken from the repository, and the details for that version are
            // mapped into tabData.
            tabData = PackageItemMapper.toItem(StoreController.getPackageDetails(tag, tabRepository.getPackageVersion(tag)), tabRepository);
            updateTabView();
        }
    }

    public final void updateTabView()
    {
        final StoreImageView imageView = findViewById(R.id.tab_image);

        // Status 1 and 5 show empty determinate progress, 2 shows indeterminate progress, and 3
        // shows tabData.progress out of 100. Status 4 shows a terminated state and sets
        // loadFailed. Any other value leaves the progress untouched.
        final int state = tabData.status;
        loadFailed = false;
        switch (state)
        {
            case 1:
                imageView.setProgress(0, 100, true);
                break;
            case 2:
                imageView.setProgressIndeterminate(true);
                break;
            case 3:
                imageView.setProgress(tabData.progress, 100, true);
                break;
            case 4:
                imageView.setProgressTerminated();
                loadFailed = true;
                break;
            case 5:
                imageView.setProgress(0, 100, true);
                break;
            default:
                break;
        }
        imageView.setImageIcon(StoreItemsUtils.getStickerTypeIcon(tabData), 3);

        final RequestOptions placeholder = RequestOptions.placeholderOf(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerPlaceholderIcon));

        final RequestManager mgr = Glide.with(imageView.getContext());
        final ActionData details = tabData.data;
        // The thumbnail is loaded from the local path for the pack id and version, with a
        // placeholder, no transformation and a cross-fade.
        final RequestBuilder<Drawable> builder = mgr.load(StickerUtils.getLocalImagePath(details.id, details.version));
        builder.apply(placeholder);
        builder.dontTransform();
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imageView);

        // full alpha only for download states 4 and 5
        final int currentState = tabData.status;
        // For example, status 3 gives alpha 0.5, while status 4 gives 1.0.
        imageView.setAlpha(currentState != 4 && currentState != 5 ? 0.5F : 1.0F);
    }

    public static void loadTab(final StoreShareTab view)
    {
        // fail safe in case the view should not even be loaded
        final Context context = view.getContext();
        // The finishing and destroyed check applies only when the context is an Activity; any
        // other context goes straight to the reload.
        if (context instanceof Activity)
        {
            final Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed())
                return;
        }

        final String tag = view.getTabTag();
        // This is the same lookup as in setTabView, so a reload refreshes tabData in the same way.
        view.tabData = PackageItemMapper.toItem(StoreController.getPackageDetails(tag, view.tabRepository.getPackageVersion(tag)), view.tabRepository);
        view.updateTabView();
    }

    @Override
    public final void resume()
    {
        // The listener is registered and unregistered through the same repository that
        // onResult compares against.
        tabRepository.registerStateListener(this);
    }

    @Override
    public final void pause()
    {
        // Pairs with the registration in resume, so state changes are not delivered while the tab
        // is paused.
        tabRepository.unregisterStateListener();
    }

    @Override
    public final void onResult(@NonNull ChatMessage2 tab)
    {
        // The recent tab, and tabs not yet set up, ignore state changes.
        if (tabData == null)
            return;

        final ActionData data = tabData.data;
        // Only changes to this tab's own pack trigger a reload.
        if (!data.id.equals(tab.getId()))
            return;

        // Posting runs the reload later on the view's UI thread rather than inside this callback.
        post(updateRunnable);
    }
}
