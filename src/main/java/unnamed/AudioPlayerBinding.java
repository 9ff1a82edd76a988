/*
 * Data-binding class for an audio player row that holds no bound variables, so its only state is a
 * dirty flag. invalidateAll raises the flag and asks for a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class AudioPlayerBinding extends SeekBarBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps these three view ids to slots 1, 2 and 3 of the binding's view array.
    sViewsWithIds.put(R.id.iv_play_pause_audio, 1);
    sViewsWithIds.put(R.id.sb_audio_player_seekbar, 2);
    sViewsWithIds.put(R.id.tv_audio_player_time, 3);
  }

  /*
   * ===============================================================
   * Override methods
   * ===============================================================
   */

  public long dirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Each read and write of the flag sits under the same monitor, so the long is updated
      // atomically and a value set on another thread is visible here.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Any non-zero value counts as pending, so hasPendingBindings returns true until the next
      // executeBindings resets the flag to 0.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never leads to a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  /*
   * ===============================================================
   * Constructor
   * ===============================================================
   */

  public AudioPlayerBinding(Object bindingComponent, View root, ImageView audioPlayPauseIcon,
      SeekBar audioPlayerSeekbar, FontTextView audioPlayerTimeOfSecondHalf) {
    super(bindingComponent, root, audioPlayPauseIcon, audioPlayerSeekbar,
        audioPlayerTimeOfSecondHalf);
  }
}
