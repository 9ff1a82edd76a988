package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calmetra.wmc.uicomponents.font.FontEditText;

import java.util.ArrayList;

/**
 * This listener receives the gif selected in the keyboard and delivers it as an activity result
 * through the {@link ChatInputFormFragment}
 */
public final class GifKeyboardResultListener implements FontEditText.ImageReceivedListener {

  public final ChatInputFormFragment activity;

  public GifKeyboardResultListener(ChatInputFormFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onImageReceived(Uri imageUri) {
    // Forward the gif information
    final ChatInputFormFragment fragment = this.activity;
    // The result is wrapped in a single-element list under the share extra, so the receiver
    // handles it like a multi-file share.
    final Intent i = new Intent("Gif keyboard result");
    ArrayList<Uri> uris = new ArrayList<Uri>();
    uris.add(imageUri);
    i.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GIF_KEYBOARD_RESULT_SHARE", uris);
    // Delivered as a successful activity result through the fragment rather than a real activity.
    fragment.deliverActivityResult(Activity.RESULT_OK, i);
  }

}
