/*
 * Static helpers for list screens sit beside an abstract encoder contract. The parse helpers turn
 * a JSON object with typeId and value into an Email or PhoneNumber whose label text is resolved
 * from the type id. The screen helpers find the toolbar and fab container in the parent fragment's
 * view or, with no parent, in the activity, or pass the change to a FeatureToggleListener host.
 * encodeUtf8 writes a CharSequence into a ByteBuffer by absolute puts and moves the position once
 * at the end.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment;
import com.lanretix.android.cmail.modules.ModuleManager;
import com.dortatra.wcl.COMLibApp;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListRefreshHelper {
    /**
     * Needs an int "typeId" and a string "value"; a missing key or wrong type throws
     * JSONException. The label text comes from the legacy label for that type id, resolved with
     * the library's application context.
     */
    public static Email parseTypedValue(JSONObject jsonObject) throws JSONException {
        int labelTypeId = jsonObject.getInt("typeId");
        String stringValue = jsonObject.getString("value");

        ChipIcon chipIcon = LabelFactory.createLegacyLabel(labelTypeId, null);
        String labelText = chipIcon.resolveText(COMLibApp.getContext()).toString();

        return new Email(stringValue, labelTypeId, labelText);
    }

    /**
     * Same shape as parseTypedValue, but the label comes from createDisplayLabel and the result is
     * a PhoneNumber.
     */
    public static PhoneNumber parseTypedValueAlt(JSONObject jsonObject) throws JSONException {
        int labelTypeId = jsonObject.getInt("typeId");
        String stringValue = jsonObject.getString("value");

        ChipIcon chipIcon = LabelFactory.createDisplayLabel(labelTypeId, null);
        String labelText = chipIcon.resolveText(COMLibApp.getContext()).toString();

        return new PhoneNumber(stringValue, labelTypeId, labelText);
    }

    /**
     * Returns the fragment under the tag only if its class is exactly ContactsListFragment. A
     * subclass, another ResultForwardingFragment or no fragment at all gives null. The
     * assignability check comes first because asSubclass below throws ClassCastException when the
     * class isn't assignable.
     */
    public static @Nullable ResultForwardingFragment findTabFragment(
            FragmentManager fragmentManager,
            String fragmentTag) {
        UiLog.debug("TabUtils", "findFragment", "");

        if (!ResultForwardingFragment.class.isAssignableFrom(ContactsListFragment.class)) {
            UiLog.warn("TabUtils", "findFragment", "Invalid class. cls=" + ContactsListFragment.class);
            return null;
        }

        Class<? extends ResultForwardingFragment> fragmentClass = ContactsListFragment.class.asSubclass(ResultForwardingFragment.class);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

        UiLog.debug("TabUtils", "findFragment", "found fragment=" + fragment + " class=" + fragmentClass.getName());

        // Comparing classes with equals rejects subclasses that the instanceof test would accept.
        if (fragment instanceof ResultForwardingFragment && fragment.getClass().equals(fragmentClass)) {
            return (ResultForwardingFragment) fragment;
        }

        UiLog.warn("TabUtils", "findFragment", "Failed finding a fragment: " + ContactsListFragment.class.getName());
        return null;
    }

    /**
     * A parent fragment, when present, takes priority over the activity: if its view isn't created
     * yet the result is null, even if the activity has a toolbar. The cast throws if the view with
     * the toolbar id isn't a CustomToolbar.
     */
    public static @Nullable CustomToolbar findToolbar(@NonNull ListScreenHost listScreenHost) {
        Fragment parentFragment = listScreenHost.getParentFragment();

        if (parentFragment != null) {
            if (parentFragment.getView() == null) return null;

            View view = parentFragment.getView().findViewById(R.id.toolbar);
            return view != null ? (CustomToolbar) view : null;
        }

        Activity activity = listScreenHost.getActivity();
        if (activity == null) return null;

        View view = activity.findViewById(R.id.toolbar);
        return view != null ? (CustomToolbar) view : null;
    }

    /**
     * True only when tag equals a listed module name exactly, case included. An empty tag is
     * reported as an assertion and gives false. Example: with modules "chats" and "calls", the tag
     * "Chats" gives false.
     */
    public static boolean isValidTag(@NonNull String tag) {
        String verifiedTag = null;

        if (TextUtils.isEmpty(tag)) {
            UiLog.reportAssertException(new IllegalArgumentException("Invalid tag: ".concat(tag)));
        } else {
            ModuleManager.getInstance();
            List<ModuleInfo> moduleList = ModuleManager.getModulesList();

            for (ModuleInfo moduleInfo : moduleList) {
                if (tag.equals(moduleInfo.moduleName)) {
                    verifiedTag = moduleInfo.moduleName;
                    break;
                }
            }
        }

        // A match stores a copy of the non-empty tag, so this is true exactly when the loop found
        // a match.
        return !TextUtils.isEmpty(verifiedTag);
    }

    public abstract void writeBytes(byte[] bytes, int offset, int length) throws IOException;

    public abstract int encodeToArray(CharSequence charSequence, byte[] bytes, int offset, int length);

    public abstract int length(byte[] bytes, int offset, int limit);

    public abstract void encoded(CharSequence charSequence, ByteBuffer byteBuffer);

    /**
     * A FeatureToggleListener host (the parent fragment, or the activity when there is no parent)
     * gets the title and flag, and nothing else happens. Otherwise the toolbar and fab container
     * are looked up and set on the host, then refreshLayout runs. On that path shouldAttach is
     * ignored.
     */
    public static void attachFabAndToolbar(@NonNull ListScreenHost listScreenHost, boolean shouldAttach) {
        Fragment parentFragment = listScreenHost.getParentFragment();

        if (parentFragment instanceof FeatureToggleListener) {
            FeatureToggleListener featureToggleListener = (FeatureToggleListener) parentFragment;
            String currentTitle = listScreenHost.getTitleText();

            featureToggleListener.notifyStateChanged(currentTitle, shouldAttach);
            return;
        }

        // A parent fragment that isn't a listener goes to the else branch, so the activity is
        // looked at only when there is no parent at all.
        if (parentFragment == null) {
            Activity activity = listScreenHost.getActivity();
            if (activity instanceof FeatureToggleListener) {
                FeatureToggleListener featureToggleListener = (FeatureToggleListener) activity;
                String currentTitle = listScreenHost.getTitleText();

                featureToggleListener.notifyStateChanged(currentTitle, shouldAttach);
                return;
            }

            // The instanceof test above is false for null, so a missing activity ends here with no
            // refresh.
            if (activity == null) return;

            View fabContainerView = activity.findViewById(R.id.fab_container);
            if (fabContainerView != null) {
                listScreenHost.setFabContainer((CustomFabContainer) fabContainerView);
            }

            View toolbarView = activity.findViewById(R.id.toolbar);
            if (toolbarView != null) {
                listScreenHost.setToolbar((CustomToolbar) toolbarView);
            }
            // The layout is refreshed even when neither view was found.
            listScreenHost.refreshLayout();
        }
        else {
            // Without a parent view there is no lookup and no refresh, so the host keeps its
            // current toolbar and fab.
            if (parentFragment.getView() == null) return;

            View fabContainerView = parentFragment.getView().findViewById(R.id.fab_container);
            if (fabContainerView != null) {
                listScreenHost.setFabContainer((CustomFabContainer) fabContainerView);
            }

            View toolbarView = parentFragment.getView().findViewById(R.id.toolbar);
            if (toolbarView != null) {
                listScreenHost.setToolbar((CustomToolbar) toolbarView);
            }

            listScreenHost.refreshLayout();
        }
    }

    /**
     * Refreshes a tab's list screen: with refreshing set, its layout (toolbar, fab) and then its
     * content are brought up to date; without it there is nothing to start.
     */
    public static void setRefreshing(@NonNull ListScreenHost listScreenHost, boolean refreshing) {
        if (!refreshing) {
            return;
        }
        listScreenHost.refreshLayout();
        listScreenHost.refreshContent();
    }

    // Writes the sequence as UTF-8 into the buffer at its current position, then moves the position past the written bytes.
    public static void encodeUtf8(CharSequence charSequence, ByteBuffer byteBuffer) {
        // inIndex counts chars read and outIndex is the absolute buffer index to write. Absolute
        // puts leave the position at its start until it is set explicitly. A write past the limit
        // throws IndexOutOfBoundsException, which the catch below turns into the error thrown.
        int length = charSequence.length();
        int outIndex = byteBuffer.position();
        int inIndex = 0;

        try {
            char asciiChar;
            // Fast path that copies a leading run of ASCII chars, one byte each. Example: "abc" at
            // position 5 fills indices 5 to 7, and the position becomes 8.
            while (inIndex < length && (asciiChar = charSequence.charAt(inIndex)) < 0x80) {
                byteBuffer.put(outIndex + inIndex, (byte) asciiChar);
                inIndex++;
            }
            if (inIndex == length) {
                ((Buffer) byteBuffer).position(outIndex + inIndex);
                return;
            }
            // From here on outIndex is absolute, because the ASCII run wrote exactly inIndex
            // bytes.
            outIndex += inIndex;

            // The loop update moves outIndex one step per char; each multi-byte branch adds its
            // other steps with outIndex++ on every byte but its last.
            for (; inIndex < length; inIndex++, outIndex++) {
                char current = charSequence.charAt(inIndex);
                if (current < 0x80) {
                    byteBuffer.put(outIndex, (byte) current);
                } else if (current < 0x800) {
                    byteBuffer.put(outIndex++, (byte) ((current >>> 6) | 0xC0));
                    byteBuffer.put(outIndex, (byte) ((current & 0x3F) | 0x80));
                } else if (current < Character.MIN_SURROGATE || Character.MAX_SURROGATE < current) {
                    byteBuffer.put(outIndex++, (byte) ((current >>> 12) | 0xE0));
                    byteBuffer.put(outIndex++, (byte) (((current >>> 6) & 0x3F) | 0x80));
                    byteBuffer.put(outIndex, (byte) ((current & 0x3F) | 0x80));
                } else {
                    // A surrogate must be a high one followed by its low partner. A lone high
                    // surrogate at the end, a low one first, or a bad partner throws
                    // UnpairedSurrogateException. Reading the partner advances inIndex, so the
                    // loop update then steps past both chars.
                    if (inIndex + 1 == length) {
                        throw new UnpairedSurrogateException(inIndex, length);
                    }
                    char low = charSequence.charAt(++inIndex);
                    if (!Character.isSurrogatePair(current, low)) {
                        throw new UnpairedSurrogateException(inIndex, length);
                    }
                    // Four bytes for a supplementary code point: U+1F600 becomes 0xF0 0x9F 0x98
                    // 0x80.
                    int codePoint = Character.toCodePoint(current, low);
                    byteBuffer.put(outIndex++, (byte) ((codePoint >>> 18) | 0xF0));
                    byteBuffer.put(outIndex++, (byte) (((codePoint >>> 12) & 0x3F) | 0x80));
                    byteBuffer.put(outIndex++, (byte) (((codePoint >>> 6) & 0x3F) | 0x80));
                    byteBuffer.put(outIndex, (byte) ((codePoint & 0x3F) | 0x80));
                }
            }
            ((Buffer) byteBuffer).position(outIndex);
        } catch (IndexOutOfBoundsException e) {
            // No put has moved the position, so this is still the starting position, and bytes
            // already written past it stay in the buffer. The message names the char being encoded
            // and an index taken from both counters.
            int startPosition = byteBuffer.position();
            int failedIndex = Math.max(inIndex, outIndex - byteBuffer.position() + 1) + startPosition;
            char failedChar = charSequence.charAt(inIndex);
            StringBuilder sb = new StringBuilder(37);
            sb.append("Failed writing ");
            sb.append(failedChar);
            sb.append(" at index ");
            sb.append(failedIndex);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
    }
}
