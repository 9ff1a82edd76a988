/*
 * Adapts one held object to six callback interfaces. Each callback casts target to the type it
 * expects, so an instance serves only the interface that matches the object it was built with; any
 * other call fails with ClassCastException. The callbacks cover dialer text edits, sketch index
 * picks, chat list loads, mark-all-displayed results, blacklist operations and the NAB service
 * switch. Each one forwards to the fragment or listener it wraps, and several post their work to
 * the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.components.digits.DigitsEditText;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.NABAPI;
import com.dortatra.wcl.api.PeerAPI;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.List;

public final class ActionCallbackWrapper implements HistoryAPI.MarkAllDisplayedCallback, PeerAPI.PeerOperationCallback, HistoryAPI.ChatListLoadedCallback, StringConsumer, NABAPI.ServiceSwitchCallback, OnIndexSelectedListener {
  /**
   * Owner of every callback; its runtime type decides which of the interface methods can be called
   * without a cast failure.
   */
  public final Object target;

  public ActionCallbackWrapper( Object target )
  {
    this.target = target;
  }

  @Override
  public void accept( String value )
  {
    // Runs after the dialer digits change. The cursor hides only when the field is empty, hiding
    // on empty is enabled, and no flag forces the cursor to stay visible.
    DigitsEditText editText = (DigitsEditText) this.target;
    if ( editText.length() == 0 && editText.hideCursorWhenEmpty && !editText.keepCursorVisible ) {
      editText.setCursorVisible( false );
    }
    DigitsTextListener listener = editText.textListener;
    if ( listener != null ) {
      DialerFragment fragment = (DialerFragment) listener;
      // Old capability and registration subscriptions are dropped first. A number that no longer
      // forms a URI, such as an empty field, therefore leaves the fragment subscribed to nothing.
      CapabilitiesManager.getInstance().removeObserverAndSubscribers( fragment );
      COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent( fragment );
      URI uri = UriUtils.makeURI( fragment.currentNumber(), false, false );
      if ( uri != null ) {
        CapabilitiesManager.getInstance().subscribeUriUpdates( uri, fragment );
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent( fragment );
      }
      fragment.refreshDialerState();
      fragment.onNumberChanged( value );
      // a pending label replaces the number label once, otherwise it is cleared
      if ( !TextUtils.isEmpty( fragment.getContactName() ) ) {
        fragment.getContactDetails().setText( fragment.getContactName() );
        fragment.setContactName( null );
      } else {
        fragment.getContactDetails().setText( "" );
      }
    }
  }

  @Override
  public void onIndexSelected( int position )
  {
    SketchFragment fragment = (SketchFragment) this.target;
    // -1 means no selection and is ignored; any other position is applied on the UI thread.
    if ( position != -1 ) {
      fragment.runOnUiThread( new SelectPositionRunnable( fragment, position ) );
    }
  }

  @Override
  public void onChatListLoaded( List list )
  {
    ResultForwardingFragment fragment = (DialerFragment) this.target;
    // The loaded list goes to a DialerTask, built with first argument 0, that runs on the UI
    // thread.
    fragment.runOnUiThread( new DialerTask( 0, fragment, list ) );
  }

  @Override
  public void onFinished( boolean success )
  {
    BaseChatListFragment fragment = (BaseChatListFragment) this.target;
    // Only a successful mark-all-displayed dismisses notification types 5 and 6; a failure leaves
    // the notifications and rows as they are.
    if ( success ) {
      AppNotificationManager.getController().dismissTypeNotification( 5 );
      AppNotificationManager.getController().dismissTypeNotification( 6 );
      // The visible rows are redrawn so their unread counters drop to zero.
      fragment.runOnUiThread( fragment::refreshVisibleRange );
    }
  }

  @Override
  public void onOperationFinished( URI uri, boolean success )
  {
    BlackListListener listener = (BlackListListener) this.target;
    // A null target drops the result instead of failing.
    if ( listener != null ) {
      listener.onTransferUpdated( uri, success );
    }
  }

  @Override
  public void onServiceAvailabilityChanged( boolean enabledState )
  {
    ResultForwardingFragment fragment = (SettingsListFragment) this.target;
    // The analytics report records the outcome as yes or no before any branching, so both success
    // and failure are counted.
    ReportGenericData data = UxReportFactory.makeUxReport( "ux-setting-start-using-nab" );
    data.addPayload( "state", enabledState ? "yes" : "no" );
    AnalyticsManager.getInstance().onReportSubmitted( data );
    LogHelper.debug( enabledState, "onSettingEnabled.onServiceAvailabilityChanged. state=", fragment.logTag, "enableNab.enableService" );
    // On failure the dialog keyed by the NAB setting is dismissed and the error is logged; nothing
    // is stored.
    if ( !enabledState ) {
      WmcDialogHelper.dismissDialog( fragment, "com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE" );
      UiLog.error( fragment.logTag, "enableNab.enableService", "onSettingEnabled.onServiceAvailabilityChanged. Operation failed" );
    } else {
      ContactsDataSource mode = ContactUtils2.getStoredContactMode();
      ContactsDataSource modeOne = ContactsDataSource.NAB_MODE_1;
      ContactSyncDialogController syncManager = ContactSyncDialogController.INSTANCE;
      // In NAB_MODE_1 the dialog is closed at once and the sync controller gets a
      // NabModeOneCallback with false. Any other stored mode writes its own ordinal back under
      // contacts_data_source and registers a NabSettingsListener with true.
      if ( mode == modeOne ) {
        WmcDialogHelper.dismissDialog( fragment, "com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE" );
        syncManager.registerCallback( new NabModeOneCallback( fragment ), false );
      } else {
        ContactsDataSource currentMode = ContactUtils2.getStoredContactMode();
        PreferencesManager.getInstance( false ).putInt( "contacts_data_source", currentMode.ordinal() );
        syncManager.registerCallback( new NabSettingsListener( fragment ), true );
      }
    }
  }
}
