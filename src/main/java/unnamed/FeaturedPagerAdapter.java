package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

/**
 * Pages of the featured row at the top of a store list ({@link StoreItemsAdapterBase}, view type 0):
 * one page per featured item of {@link #featuredResult}, showing the item's featured image. A tap
 * opens the item: a sticker package (type 5) its details screen, any other item through
 * {@link StoreListFragment2#openItem}.
 */
public final class FeaturedPagerAdapter extends PagerAdapter {
    public StoreListFragment2<?> host;
    public FeaturedResult featuredResult;

    @Override
    public int getCount() {
        return featuredResult == null ? 0 : featuredResult.items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, so a new featured result is shown at once.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ChatMessage2 item = featuredResult.items.get(position);
        final Context context = container.getContext();

        final ImageView page = new ImageView(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String imageUrl = getFeaturedImage(item);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).into(page);
        }
        page.setOnClickListener(view -> openItem(view.getContext(), item));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * A sticker package carries its featured image; any other featured item is a chatbot, whose
     * featured image is read from the chatbot with the item's id.
     */
    @Nullable
    private static String getFeaturedImage(@NonNull ChatMessage2 item) {
        if (item instanceof ActionHolder) {
            return ((ActionHolder) item).data.featuredImage;
        }
        final Chatbot chatbot = ChatbotsUtils.getChatbotById(item.getId(), false);
        return chatbot == null ? null : chatbot.getFeaturedImage();
    }

    private void openItem(@NonNull Context context, @NonNull ChatMessage2 item) {
        if (host == null || !FragmentUtils.isFragmentAlive(host)) {
            return;
        }
        if (item instanceof ActionHolder) {
            host.startActivity(IntentCreator.INSTANCE.createStorePackageDetailsIntent(context, item.getId(),
                    ((ActionHolder) item).data.version));
        } else {
            host.openItem(item);
        }
    }
}
