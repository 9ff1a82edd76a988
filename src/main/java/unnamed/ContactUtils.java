package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactUtils {

  /**
   * Get the country name of the remote party of the Call, prefixed by its flag when available.
   * Returns an empty string when the country cannot be resolved or equals the own country.
   *
   * @param call Call object
   * @return String country name
   */
  @NonNull
  public static String getCountryName(@NonNull Call2 call) {

    // Only call type 1 can get a country label; every other type yields an empty string.
    if (call.getDirection() != 1) {
      return "";
    }

    if (PeerUtils.isAnonymous(call.getPeer())) {
      return "";
    }

    URI uri = CallActionHelper.getPeerUri(call);
    if (uri == null) {
      return "";
    }

    // Known contacts already show a name, so no country is added for them.
    if (ContactUtils2.findContactByUri(uri) != null) {
      return "";
    }

    CountryCodeManager countryCodeManager = CountryCodeManager.INSTANCE;
    String countryCode = countryCodeManager.getCountryCode(uri);
    if (TextUtils.isEmpty(countryCode)) {
      return "";
    }

    String ownCountryCode = countryCodeManager.getOwnCountryCode();
    // A missing own code, or a match ignoring case, means a domestic call, which gets no label.
    if (TextUtils.isEmpty(ownCountryCode)
        || ownCountryCode.equalsIgnoreCase(countryCode)) {
      return "";
    }

    // Builds a locale with an empty language just to look up the localized country name for the
    // code.
    Locale locale = new Locale("", countryCode);
    if (TextUtils.isEmpty(locale.getDisplayCountry())) {
      return "";
    }

    // A flag is only looked up for two-letter codes; anything else falls back to the bare name.
    if (TextUtils.isEmpty(locale.getCountry()) || locale.getCountry().length() != 2) {
      return locale.getDisplayCountry();
    }

    String flag = CountryFlagMapper.lettersToEmoji(locale.getCountry());
    if (TextUtils.isEmpty(flag)) {
      return locale.getDisplayCountry();
    }

    // Example: flag "F" and name "Japan" join to "F Japan".
    return TextUtils.join(" ", new String[] {flag, locale.getDisplayCountry()});
  }

  /**
   * Get the list of the addresses of the recipients of Call.
   *
   * @param call the Call object
   * @return the list of addresses of all the call recipients
   */
  @NonNull
  public static ArrayList<String> getRecipientAddresses(@NonNull final Call2 call) {

    final List<WmcCallParticipant> callParticipants = call.getParticipants();
    final ArrayList<String> speakers;

    // A null or empty participant list returns a new empty list, never null.
    if (ListUtils2.isNullOrEmpty(callParticipants)) {
      speakers = new ArrayList<>(0);
    } else {
      speakers = new ArrayList<>();
      for (WmcCallParticipant speaker : callParticipants) {
        speakers.add(speaker.peer.original);
      }
    }

    return speakers;
  }

  /**
   * Shows the given string resource as a toast on the main thread.
   */
  public static void showToast(final int resId) {

    // Read but never used below.
    boolean debuggable = WmcApplication.debuggable;
    final String textString = COMLibApp.getContext().getString(resId);

    // Posts to the main looper so callers on any thread can request a toast.
    new Handler(Looper.getMainLooper()).post(new ToastTask(textString));
  }
}
