/*
 * A text-type setting that carries a username, a secure flag and a cursor selection, where -1
 * means no cursor position. Its callbacks are a TextSettingBinder, which reads and applies the
 * text, and bindValue applies, notifies and then saves unless the setting is locked.
 * CachedTextSetting keeps the last value in a field. AsyncTextSettingForwardAction fills that
 * cache from the pending pair stored under a toggle setting's key in InstanceHolder, writes new
 * URIs back into it and triggers the toggle's ForwardToggleAction.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.URI;

public final class TextSettingAction extends BaseSetting
{
   public String username;

   public boolean secure;

   /**
    * -1 means unset; mergeFrom only fills a cursor position that is still -1.
    */
   public int cursorStart;

   public int cursorEnd;

   public TextSettingAction(@NonNull String key)
   {
      super(SettingType.TEXT, key);
      this.cursorStart = -1;
      this.cursorEnd = -1;
   }

   @Override
   public BaseSetting.SettingCallbacks getCallbacks()
   {
      // callbacks must be a TextSettingBinder, or null, or the cast throws ClassCastException.
      return (TextSettingBinder) callbacks;
   }

   /**
    * The binder's text wins when non-empty and the title is used otherwise; callbacks must be set
    * here, because the binder is called without a null check.
    */
   @Nullable
   @Override
   public String customTitle()
   {
      // If text contains something, return that
      return !TextUtils.isEmpty(((TextSettingBinder) callbacks).getText()) ? ((TextSettingBinder) callbacks).getText() : getTitle();
   }

   public TextSettingAction(SettingItem settingData)
   {
      super(settingData);
   }

   public TextSettingAction(BaseSetting setting)
   {
      super(setting);
   }

   @Override
   public Object clone() throws CloneNotSupportedException
   {
      // Built through the BaseSetting copy constructor, then the four fields of this class are
      // copied, so the clone ends with the source's cursor values.
      final TextSettingAction clonedSetting = new TextSettingAction(this);

      clonedSetting.cursorStart = -1;
      clonedSetting.cursorEnd = -1;

      clonedSetting.secure = this.secure;
      clonedSetting.cursorStart = this.cursorStart;
      clonedSetting.cursorEnd = this.cursorEnd;
      clonedSetting.username = this.username;
      return clonedSetting;
   }

   @Override
   public boolean equals(@Nullable Object obj)
   {
      if (!(obj instanceof TextSettingAction))
      {
         return false;
      }

      final TextSettingAction that = (TextSettingAction) obj;

      // The fields of this class are compared before the superclass fields, and TextUtils.equals
      // treats two null usernames as equal.
      return secure == that.secure
            && cursorStart == that.cursorStart
            && cursorEnd == that.cursorEnd
            && TextUtils.equals(username, that.username)
            && super.equals(obj);
   }

   @NonNull
   @Override
   public BaseSetting copyItem()
   {
      // Same copying steps as clone, so the copy keeps the source's cursor values, secure flag and
      // username.
      final TextSettingAction copiedSetting = new TextSettingAction(this);
      copiedSetting.cursorStart = -1;
      copiedSetting.cursorEnd = -1;
      copiedSetting.secure = this.secure;
      copiedSetting.cursorStart = this.cursorStart;
      copiedSetting.cursorEnd = this.cursorEnd;
      copiedSetting.username = this.username;
      return copiedSetting;
   }

   @Override
   public void mergeFrom(@NonNull BaseSetting other)
   {
      super.mergeFrom(other);

      // other must be a TextSettingAction, or the cast throws ClassCastException.
      final TextSettingAction setting = ((TextSettingAction) other);
      // Only unset values are filled: this -1 and other 5 gives 5, while this 3 keeps 3; the
      // username fills when null or empty, and the callbacks when null.
      if (cursorStart == -1)
      {
         cursorStart = setting.cursorStart;
      }

      if (cursorEnd == -1)
      {
         cursorEnd = setting.cursorEnd;
      }

      if (TextUtils.isEmpty(username))
      {
         username = setting.username;
      }

      if (callbacks == null)
      {
         callbacks = setting.callbacks;
      }
   }

   public static abstract class CachedTextSetting extends TextSettingBinder
   {
      /**
       * cachedValue is read under the instance lock in getSettingValue, and the subclass writes it
       * under the same lock; key is the string key taken from the AppSettingKey.
       */
      public String cachedValue;
      public final String key;

      public CachedTextSetting(AppSettingKey<String> key)
      {
         this.key = key.key;
      }

      @Nullable
      @Override
      public String getText()
      {
         // The displayed text is the cached value, which can be null.
         return getSettingValue();
      }

      @Override
      public synchronized String getSettingValue()
      {
         return cachedValue;
      }

   }

   /**
    * Caches the username of the pending forward URI of a toggle setting and updates that toggle setting when a new
    * value is applied.
    */
   public static final class AsyncTextSettingForwardAction extends CachedTextSetting
   {
      /**
       * The toggle setting's key, used both to index the pending map and to look up the parent
       * setting.
       */
      public final String settingKey;

      public AsyncTextSettingForwardAction(AppSettingKey<String> key, AppSettingKey<Boolean> async)
      {
         super(key);
         this.settingKey = async.key;
      }

      @Override
      public void onAttached(ResultForwardingFragment fragment)
      {
         // The pending entry is a Pair whose second element is a URI, and only its username is
         // cached; a missing entry leaves the cache as it was.
         Pair pair = (Pair) InstanceHolder.getInstance().pending.get(settingKey);
         if (pair != null)
         {
            final String uri = ((URI) pair.second).getUsername();
            synchronized (this)
            {
               cachedValue = uri;
            }
         }
      }

      @Override
      public synchronized String getSettingValue()
      {
         // The cache is refilled from the pending pair only when it is null or empty; the inner
         // lock is re-entrant because this method already holds it.
         if (TextUtils.isEmpty(super.getSettingValue()))
         {
            final Pair pair = (Pair) InstanceHolder.getInstance().pending.get(settingKey);
            if (pair != null)
            {
               final String uri = ((URI) pair.second).getUsername();
               synchronized (this)
               {
                  cachedValue = uri;
               }
            }
         }
         return super.getSettingValue();
      }

      @Override
      public void applyText(final ResultForwardingFragment fragment,
                            final RecyclerView.Adapter adapter,
                            final String text)
      {
         // A null URI shows an invalid-target error dialog and returns before anything is cached
         // or stored.
         URI uri = UriUtils.makeURI(text, false, false);
         if (uri == null)
         {
            SettingsDialogs.ErrorDialog.show(key, SettingsDialogs.ErrorDialog.ErrorType.ERROR_INVALID_TARGET, fragment,
                  false);
            UiLog.debug("AsyncTextSettingForwardAction", "onTextChanged", "Invalid URI: ".concat(text));
            return;
         }

         final BaseSetting parentSetting = ((AppSettingsManager) SettingsManager.getInstance()).getFirstSetting(settingKey);
         // The parent must be a ToggleSetting whose callbacks are a ForwardToggleAction; otherwise
         // the text is dropped after a debug log, and the cache stays unchanged.
         if (!(parentSetting instanceof ToggleSetting)
               || !(((ToggleSetting) parentSetting).callbacks instanceof ToggleSetting.ForwardToggleAction))
         {
            UiLog.debug("AsyncTextSettingForwardAction", "onTextChanged", "Not able to use Setting " + parentSetting);
            return;
         }

         synchronized (this)
         {
            // The cache is updated only after both checks pass.
            cachedValue = uri.getUsername();
         }

         final Pair pendingPair = (Pair) InstanceHolder.getInstance().pending.get(settingKey);
         final Pair<Boolean, URI> pair;
         // The toggle's existing Boolean is kept and only the URI is replaced; pending (true,
         // oldUri), for example, becomes (true, uri).
         if (pendingPair != null)
         {
            pair = new Pair<>((Boolean) pendingPair.first, uri);
         }
         else
         {
            // Default to disabled if not already present
            pair = new Pair<>(Boolean.FALSE, uri);
         }
         // The new pair is in the pending map before performSet is called and before the UI
         // refresh.
         InstanceHolder.getInstance().pending.put(settingKey, pair);
         ((ToggleSetting.ForwardToggleAction) ((ToggleSetting) parentSetting).callbacks).performSet(fragment,
               adapter);
         // Refresh UI
         BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
      }
   }

   /**
    * Subclasses supply how the value is read and applied. getText returns null by default, so
    * customTitle falls back to the title.
    */
   public static abstract class TextSettingBinder extends BaseSetting.SettingCallbacks
   {
      @Nullable
      public abstract String getSettingValue();

      public abstract void applyText(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, String text);

      public String getText()
      {
         return null;
      }

      /**
       * Steps run in order: apply the text, notify listeners, then save; a locked setting is still
       * applied and notified but never saved.
       */
      public final void bindValue(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, TextSettingAction setting, String text)
      {
         applyText(fragment, adapter, text);
         setting.notifyListeners(fragment);
         if (setting.locked)
         {
            return;
         }
         saveSetting(setting);
      }
   }
}
