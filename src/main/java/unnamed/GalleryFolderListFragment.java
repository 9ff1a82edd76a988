/*
 * Fragment that lists gallery folders in a RecyclerView and returns the tapped folder to its
 * caller as an activity result. onViewCreated reads the initial folders from the "folders"
 * argument and builds the GalleryPresenter and the adapter. onResume makes this fragment the
 * presenter's view and registers the presenter's observer for external image and video changes,
 * and onPause undoes both. Presenter callbacks all end in updateFolders, which swaps the adapter's
 * list and refreshes the rows either fully or through a DiffUtil diff. The callbacks for selecting
 * single media items do nothing here.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

public final class GalleryFolderListFragment extends ResultForwardingFragment implements GalleryItemCallback, FolderListCallback, GalleryView {
   public RecyclerView recyclerView;
   /**
    * Set in onViewCreated and cleared in onDestroy; while it is null, updateFolders only logs a
    * warning.
    */
   public ContactListAdapter adapter;
   public List<NamedEntry> folders;
   /**
    * Created in onViewCreated, and both onResume and onPause dereference it, so it must exist
    * before the fragment resumes.
    */
   public GalleryPresenter folderLoader;

   @Override
   public final void onItemBound(@NonNull GalleryItem item, int position) {
   }

   @Override
   public final void onItemObtained(@NonNull NamedEntry folder) {
      // The chosen folder goes back under the gallery folder extra with result code -1, which is
      // Activity.RESULT_OK.
      Intent result = new Intent();
      result.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_FOLDER", folder);
      this.deliverActivityResult(-1, result);
   }

   @Override
   public final boolean canSelectFolder(@NonNull GalleryItem item) {
      return false;
   }

   @Override
   public final void onItemSelected(@NonNull GalleryItem item, int itemCount) {
   }

   @UiThread
   public final void updateFolders(@NonNull List<NamedEntry> folders) {
      this.folders = folders;
      if (this.adapter == null) {
         UiLog.warn(this.logTag, "updateFolders", "Invalid adapter!");
      } else {
         // A copy is taken because the adapter's list is replaced on the next line, and the diff
         // callback still needs the previous contents.
         List<NamedEntry> oldFolders = new ArrayList<>(this.adapter.folders);
         this.adapter.folders = folders;
         // With no previous rows there is nothing to diff against, so a full refresh is used
         // instead.
         if (oldFolders.isEmpty()) {
            this.adapter.notifyDataSetChangedSafely();
         } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
               @Override
               public int getOldListSize() {
                  return oldFolders.size();
               }

               @Override
               public int getNewListSize() {
                  return folders.size();
               }

               @Override
               public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                  // Every old position counts as the same item as every new one, so the diff pairs
                  // rows in order and areContentsTheSame decides which paired rows are redrawn.
                  return true;
               }

               @Override
               public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                  NamedEntry newItem = folders.get(newItemPosition);
                  NamedEntry oldItem = oldFolders.get(oldItemPosition);
                  // Example: a folder whose item count grows from 3 to 4 counts as changed without
                  // equals being consulted.
                  return newItem.items.size() == oldItem.items.size() && newItem.equals(oldItem);
               }
            }).dispatchUpdatesTo(this.adapter);
         }
      }
   }

   @Override
   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.gallery_folder_list_fragment, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.recyclerView != null) {
         // The adapter is detached from the RecyclerView and then dropped; after that,
         // updateFolders only logs.
         this.recyclerView.setAdapter(null);
      }

      this.adapter = null;
   }

   @Override
   public void onPause() {
      // Unregistering the observer and clearing the view stops presenter callbacks from reaching
      // this fragment while it is paused.
      this.folderLoader.resolver.unregisterContentObserver(this.folderLoader.observer);
      this.folderLoader.view = null;
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The view is attached before the observers are registered, so a change reported right after
      // registration already finds this fragment.
      this.folderLoader.view = this;
      // Passing true also reports changes to descendant URIs of each media collection.
      this.folderLoader.resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.folderLoader.observer);
      this.folderLoader.resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this.folderLoader.observer);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A fragment without an arguments bundle fails here; the folder list itself comes from the
      // "folders" parcelable list.
      if (this.getArguments() == null) {
         throw new IllegalArgumentException("Fragment does not have arguments bundle.");
      } else {
         this.folders = this.getArguments().getParcelableArrayList("folders");
         ContentResolver resolver = this.requireContext().getContentResolver();
         this.folderLoader = new GalleryPresenter(resolver);
         ContactListAdapter adapter = new ContactListAdapter();
         adapter.folders = this.folders;
         // The adapter reports item events back to this fragment through its listener field.
         adapter.listener = this;
         this.adapter = adapter;
         this.recyclerView = view.findViewById(R.id.rv_folders);
         this.recyclerView.setAdapter(this.adapter);
      }
   }

   @Override
   public void onItemsUpdated(@NonNull ArrayList items) {
   }

   @Override
   public void onMediaChanged(@NonNull ArrayList items, @NonNull DiffUtil.DiffResult diff) {
      // The items and diff sent by the presenter are ignored, and the folders are read back from
      // the presenter's own folder list.
      List<NamedEntry> folders = this.folderLoader.folders;
      this.updateFolders(folders);
   }

   @Override
   public void reloadFolders(@NonNull List<GalleryItem> items) {
      List<NamedEntry> folders = this.folderLoader.folders;
      this.updateFolders(folders);
   }

   @Override
   public void onItemsLoaded(@NonNull List<AttachmentItem> items) {
   }

   @Override
   public void onQueryChanged(@NonNull String query) {
   }

   @Override
   public void onSelectionChanged(@NonNull List<GalleryItem> items) {
   }

   // GalleryView: while resumed this fragment is its presenter's view (onResume/onPause). The
   // presenter reloads after a media change and reports items of the selected folder; the folder
   // list shows folders only, so each report refreshes the folders from the presenter.

   @Override
   public void showItems(List<GalleryItem> items) {
      this.reloadFolders(items);
   }

   @Override
   public void showItems(ArrayList<GalleryItem> items, DiffUtil.DiffResult diff) {
      this.onMediaChanged(items, diff);
   }

   @Override
   public void removeItems(List<GalleryItem> items) {
      this.reloadFolders(items);
   }

   @Override
   public void showFolders(ArrayList<NamedEntry> folders) {
      this.updateFolders(folders);
   }

   @Override
   public void updateMediaDuration(String path) {
      // Folder rows show no media durations: nothing to refresh.
   }
}
