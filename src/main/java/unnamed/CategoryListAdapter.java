/*
 * RecyclerView adapter for sticker categories. onCreateViewHolder inflates an image-and-title cell
 * and attaches the inherited click handling. onBindViewHolder loads the category's cover from the
 * app assets through Glide and sets the title from a parallel array. items and titles are assigned
 * from outside and must line up by position.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.io.File;
import java.util.ArrayList;

public final class CategoryListAdapter extends BaseSelectableAdapter {
  /**
   * Holds StickerCategory objects, and its size sets the item count, so titles needs at least as
   * many entries or binding throws.
   */
  public ArrayList items;
  public String[] titles;

  public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView textView;

    public CategoryViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.iv_toolbox_image);
      textView = view.findViewById(R.id.tv_toolbox_text);
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final long getItemId(int i) {
    // The position doubles as the stable id, so ids shift whenever items are reordered.
    return i;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final CategoryViewHolder holder2 = (CategoryViewHolder) holder;

    String filename = Constants3.ASSET_DIRECTORY + File.separator + ((StickerCategory) items.get(position)).coverImage;
    DebugLogger.logMessage("Filename:", filename, "CategoryListAdapter", "onBindViewHolder");

    RequestBuilder<Drawable> request = Glide.with(holder2.imageView.getContext())
        .load("file:///android_asset/" + filename);
    request.apply(new RequestOptions());
    request.into(holder2.imageView);

    String string = titles[position];
    holder2.textView.setText(string);
  }

    @Override
    @NonNull
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = SettingsToggleAction.inflateView(parent, R.layout.sketch_toolbox_object, parent, false);
    CategoryViewHolder holder = new CategoryViewHolder(view);

    bindClickListener(holder);

    return holder;
  }
}
