package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Builds the list of one sticker store category under one sort ("top" or "new"), as a tab of
 * StoreCategoryItemsFragment.
 */
public final class StoreCategoryFragmentFactory {

    private StoreCategoryFragmentFactory() {
    }

    @NonNull
    public static Fragment create(String publicId, String name, String sort) {
        Bundle args = new Bundle();
        args.putString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_PUBLIC_ID", publicId);
        args.putString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME", name);
        // The sort is the label of the list (StoreListFragment reads it as the store label).
        args.putString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL", sort);
        StoreCategoryFragment fragment = new StoreCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
