/*
 * Serves three unrelated callbacks from one pair of untyped fields, and each callback casts them
 * differently. onValue expects a ChatTopicFragment and a FontTextView, onItemRangeChanged an
 * ImageView and a GeoURI, and onGroupChatUpdated two FileStorePath values. The caller must pass
 * the pair that fits the callback it registers, since any other pairing fails with
 * ClassCastException at the first cast.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.api.GroupChatAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatProfileUpdater implements GroupChatAPI.GroupChatUpdatedCallback, ItemRangeListener, StringCallback {

    public final Object object;
    public final Object object2;

    public ChatProfileUpdater(Object object, Object object2) {
        this.object = object;
        this.object2 = object2;
    }

    @Override
    public void onValue(String value) {
        this.object.getClass();
        // The string "-1" means no value. For example, "-1" sets visibility 8 (GONE) and returns
        // before the topic margin is touched.
        boolean hasValue = !value.equals(String.valueOf(-1));
        FontTextView fontTextView = (FontTextView) this.object2;
        if (!hasValue) {
            fontTextView.setVisibility(8);
            return;
        }
        fontTextView.setVisibility(0);
        fontTextView.setText(value);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ChatTopicFragment) this.object).topicView.getLayoutParams();
        if (fontTextView.getVisibility() == 0) {
            // The topic keeps the normal margin above it only while it has three lines or fewer.
            // At four or more lines the margin drops to 0.
            marginLayoutParams.topMargin = ((ChatTopicFragment) this.object).topicView.getLineCount() > 3 ? 0 : WmcApplication.instance.getResources().getDimensionPixelSize(R.dimen.margin_normal);
        } else {
            marginLayoutParams.topMargin = 0;
        }
        ((ChatTopicFragment) this.object).topicView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onItemRangeChanged(int i, int i2) {
        ImageView imageView = (ImageView) this.object;
        // The two range values go in as the last two arguments of the static map URL, after the
        // geo URI's latitude and longitude, so each change reloads the map image.
        RequestBuilder<Drawable> load = Glide.with(imageView.getContext()).load(LocationUtils.buildStaticMapUrl(((GeoURI) this.object2).getLatitude(), ((GeoURI) this.object2).getLongitude(), i, i2));
        // The drawable resolved from the imageLocationSample theme attribute shows until the map
        // image arrives.
        load.apply(new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageLocationSample)));
        load.into(imageView);
    }

    @Override // com.dortatra.wcl.api.GroupChatAPI.GroupChatUpdatedCallback
    public void onGroupChatUpdated(GroupChatInfo groupChatInfo) {
        UiLog.debug("ChatControllerUtils", "setGroupChatProfile.setProfile", "groupChatInfo=" + groupChatInfo);
        FileStorePath fileStorePath = (FileStorePath) this.object;
        // Nothing is removed when the first path is null or equals the second one. Only a
        // differing first path is unregistered.
        if (fileStorePath == null || fileStorePath.equals((FileStorePath) this.object2)) {
            return;
        }
        int[] slotIndexes = ChatUtils.slotIndexes;
        String path = fileStorePath.getPath();
        // The log records the path together with the result of unregistering it.
        UiLog.debug("ChatUtils", "removeTemporaryGroupChatPicture",
                "groupChatPictureFilePath= " + path + ". deleted= " + FileLocatorHolder.getInstance().unregisterFileFromPath(path));
    }
}
