/*
 * Shows a legal notices list: inflates the screen, sets the toolbar, then builds license entries
 * from a themed array resource and hands them to a list adapter. The theme attribute names an
 * outer array whose items are nested two-item arrays holding a name and text.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;

public final class SettingsLicensesFragment extends ResultForwardingFragment {
   public LicenseAdapter adapter;

   public SettingsLicensesFragment() {
      this.logTag = "SettingsLicensesFragment";
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // All work needs the inflated view, so nothing happens if onCreateView produced none.
      if (this.getView() != null) {
         if (this.getView() != null) {
            CustomToolbar toolbar = (CustomToolbar)this.getView().findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.setting_legal_notices_title);
            // The back arrow acts like the system back key of the hosting activity.
            toolbar.setBackAction(0, v -> getActivity().onBackPressed());
         }

         ListRecyclerView recyclerView = (ListRecyclerView)this.getView().findViewById(R.id.rv_licenses);
         // The adapter is kept across calls so a recreated view reuses it.
         if (this.adapter == null) {
            this.adapter = new LicenseAdapter();
         }

         ArrayList<LicenseEntry> licenses = new ArrayList<>();
         int arrayId = AttributeManager.INSTANCE.getResourceId(R.attr.legalNoticesArray);
         // 0 means the attribute did not resolve to an array; the adapter keeps any earlier items
         // and is still attached below.
         if (arrayId == 0) {
            UiLog.debug(this.logTag, "buildAdapter", "showLicenses | invalid array id");
         } else {
            boolean debuggable = WmcApplication.debuggable;
            Resources resources = COMLibApp.getContext().getResources();
            TypedArray entries = resources.obtainTypedArray(arrayId);

            for(int i = 0; i < entries.length(); ++i) {
               // -1 is the default for items that are not resource references, and such items are
               // skipped.
               int resourceId = entries.getResourceId(i, -1);
               if (resourceId != -1) {
                  // each entry is a two item array: name and license text
                  TypedArray license = resources.obtainTypedArray(resourceId);
                  // Entries without exactly two items are logged and left out; the rest are added
                  // in array order.
                  if (license.length() != 2) {
                     UiLog.debug(this.logTag, "buildAdapter", "showLicenses | invalid license data");
                  } else {
                     String name = license.getString(0);
                     String text = license.getString(1);
                     LicenseEntry entry = new LicenseEntry();
                     entry.name = name;
                     entry.text = text;
                     licenses.add(entry);
                     license.recycle();
                  }
               }
            }

            // TypedArrays must be recycled after use to return them to the shared pool.
            entries.recycle();
            // Replaces the adapter's items wholesale rather than appending.
            this.adapter.items = licenses;
         }

         recyclerView.setAdapter(this.adapter);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.settings_licenses, container, false);
   }
}
