package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * Binding for the vCard list screen (vcard_list): the included toolbar and the list of vCards.
 */
public final class VCardListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final ToolbarBinding toolbarBinding;
   @NonNull
   public final RecyclerView vCardList;

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   public VCardListBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarBinding, @NonNull RecyclerView vCardList) {
      this.rootView = rootView;
      this.toolbarBinding = toolbarBinding;
      this.vCardList = vCardList;
   }

   @NonNull
   public static VCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.vcard_list, parent, false);
      if (attachToParent && parent != null) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static VCardListBinding bind(@NonNull View rootView) {
      View toolbar = rootView.findViewById(R.id.toolbar_binding);
      RecyclerView list = rootView.findViewById(R.id.v_card_list);
      if (toolbar == null || list == null) {
         throw new NullPointerException("Missing required view in vcard_list: " + rootView.getResources().getResourceName(toolbar == null ? R.id.toolbar_binding : R.id.v_card_list));
      }
      return new VCardListBinding((LinearLayout) rootView, ToolbarBinding.bind(toolbar), list);
   }
}
