package com.dortatra.wcl.api;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.Feature;
import com.dortatra.wcl.PhoneNumberHelper;
import com.dortatra.wcl.URIConfig;
import com.dortatra.wcl.api.plugins.CallCheckPluginAPI;
import com.dortatra.wcl.api.plugins.PushPluginAPI;
import com.dortatra.wcl.api.plugins.RegCheckPluginAPI;
import com.dortatra.wcl.api2.wcl;
import com.dortatra.wcl.jni.NativeRef;

import java.util.HashMap;

/**
 * JNI version of the COMLib interface, Java representation of
 * the native class. From this class, the enabled features on the
 * current instance are available through containers.
 */
public class COMLib extends NativeRef implements COMLibDefinitions{

  /**
   * Callback for notifying of application events.
   */
  public interface AppEventCallback {

    /**
     * Application event triggered callback.
     *
     * @param eventID The registered event ID that caused
     * this callback to be triggered.
     * @param argument Argument send for the specified event, can be null.
    */
    void onAppEventTriggered(String eventID, String argument);
  }

  /**
   * Callback for notifying of master switch changed.
   */
  public interface MasterSwitchChangedCallback {

    /**
     * MasterSwitch state was changed.
     *
     * @param enabled True if enabled, False otherwise.
    */
    void onMasterSwitchChanged(boolean enabled);
  }

  /**
   * Callback for notifying of own features changed.
   */
  public interface OwnFeaturesChangedCallback {

    /**
     * Notify a change in the features registry.
     *
     * @param features The updated features list.
    */
    void onOwnFeaturesChanged(HashMap<String, Feature> features);
  }

  /**
   * Callback for notifying of sync progress changed.
   */
  public interface SyncProgressChangedCallback {

    /**
     * Notify a sync progress.
     *
     * @param percent The progression percentage.
    */
    void onSyncProgressChanged(long percent);
  }

  /**
   * Holds one wrapper for each feature module, all bound to the same COMLib. It is built once and
   * the getters always return the same objects.
   */
  public class APIs {
    // Module APIs.
    private BackupAPI m_backupAPI;
    /**
     * Every field is assigned exactly once, in the constructor.
     */
    private BroadcastAPI m_broadcastAPI;
    /**
     * Bound to the parent COMLib.
     */
    private CallAPI m_callAPI;
    /**
     * Bound to the parent COMLib.
     */
    private CapabilityAPI m_capabilityAPI;
    /**
     * Bound to the parent COMLib.
     */
    private ChatAPI m_chatAPI;
    /**
     * Bound to the parent COMLib, and created near the end of the constructor.
     */
    private ChatbotAPI m_chatbotAPI;
    /**
     * Bound to the parent COMLib.
     */
    private ConferenceCallAPI m_conferenceCallAPI;
    /**
     * Bound to the parent COMLib.
     */
    private ConfigAPI m_configAPI;
    /**
     * Created last in the constructor.
     */
    private ConversationAPI m_conversationAPI;
    /**
     * Bound to the parent COMLib.
     */
    private EnrichedCallingAPI m_enrichedCallingAPI;
    /**
     * Bound to the parent COMLib.
     */
    private EUCRAPI m_eucrAPI;
    /**
     * Bound to the parent COMLib.
     */
    private FileManagerAPI m_fileManagerAPI;
    /**
     * Bound to the parent COMLib.
     */
    private FileTransferAPI m_fileTransferAPI;
    /**
     * Bound to the parent COMLib.
     */
    private GenericFileTransferAPI m_genericFileTransferAPI;
    /**
     * Bound to the parent COMLib.
     */
    private GeolocationAPI m_geolocationAPI;
    /**
     * Bound to the parent COMLib.
     */
    private GroupChatAPI m_groupChatAPI;
    /**
     * Bound to the parent COMLib.
     */
    private ImageShareAPI m_imageShareAPI;
    /**
     * Bound to the parent COMLib.
     */
    private MediaAPI m_mediaAPI;
    /**
     * Bound to the parent COMLib.
     */
    private NABAPI m_nabAPI;
    /**
     * Bound to the parent COMLib.
     */
    private PANIAPI m_paniAPI;
    /**
     * Bound to the parent COMLib.
     */
    private PresenceAPI m_presenceAPI;
    /**
     * Bound to the parent COMLib.
     */
    private ReportAPI m_reportAPI;
    /**
     * Bound to the parent COMLib.
     */
    private SessionAPI m_sessionAPI;
    /**
     * Bound to the parent COMLib.
     */
    private SettingsAPI m_settingsAPI;
    /**
     * Bound to the parent COMLib.
     */
    private SIMManagerAPI m_simManagerAPI;
    /**
     * Bound to the parent COMLib.
     */
    private VideoShareAPI m_videoShareAPI;

    /**
     * Create an object containing all the APIs from an existing
     * COMLib instance.
     *
     * @param lib The parent COMLib instance.
     */
    public APIs(COMLib lib) {
      // Save the APIs.
      m_backupAPI = new BackupAPI(lib);
      // Each wrapper gets the same lib, which runs while COMLib's field initializers are running,
      // before the COMLib constructor body.
      m_broadcastAPI = new BroadcastAPI(lib);
      // Created once for this instance.
      m_callAPI = new CallAPI(lib);
      // Created once for this instance.
      m_capabilityAPI = new CapabilityAPI(lib);
      // Created once for this instance.
      m_chatAPI = new ChatAPI(lib);
      // Created once for this instance.
      m_conferenceCallAPI = new ConferenceCallAPI(lib);
      // Created once for this instance.
      m_configAPI = new ConfigAPI(lib);
      // Created once for this instance.
      m_enrichedCallingAPI = new EnrichedCallingAPI(lib);
      // Created once for this instance.
      m_eucrAPI = new EUCRAPI(lib);
      // Created once for this instance.
      m_fileManagerAPI = new FileManagerAPI(lib);
      // Created once for this instance.
      m_fileTransferAPI = new FileTransferAPI(lib);
      // Created once for this instance.
      m_genericFileTransferAPI = new GenericFileTransferAPI(lib);
      // Created once for this instance.
      m_geolocationAPI = new GeolocationAPI(lib);
      // Created once for this instance.
      m_groupChatAPI = new GroupChatAPI(lib);
      // Created once for this instance.
      m_imageShareAPI = new ImageShareAPI(lib);
      // Created once for this instance.
      m_mediaAPI = new MediaAPI(lib);
      // Created once for this instance.
      m_nabAPI = new NABAPI(lib);
      // Created once for this instance.
      m_paniAPI = new PANIAPI(lib);
      // Created once for this instance.
      m_presenceAPI = new PresenceAPI(lib);
      // Created once for this instance.
      m_reportAPI = new ReportAPI(lib);
      // Created once for this instance.
      m_simManagerAPI = new SIMManagerAPI(lib);
      // Created once for this instance.
      m_sessionAPI = new SessionAPI(lib);
      // Created once for this instance.
      m_settingsAPI = new SettingsAPI(lib);
      // Created once for this instance.
      m_videoShareAPI = new VideoShareAPI(lib);
      // Created once for this instance.
      m_chatbotAPI = new ChatbotAPI(lib);
      // Created once for this instance.
      m_conversationAPI = new ConversationAPI(lib);
    }

    /**
     * Retrieve the backup API.
     *
     * @return the backup API.
     */
    public BackupAPI backup() {
      // Returns the same instance on every call.
      return m_backupAPI;
    }

    /**
     * Retrieve the broadcast API.
     *
     * @return the broadcast API
     */
    public BroadcastAPI broadcast() {
      // Returns the same instance on every call.
      return m_broadcastAPI;
    }

    /**
     * Retrieve the call API.
     *
     * @return the call API.
     */
    public CallAPI call() {
      // Returns the same instance on every call.
      return m_callAPI;
    }

    /**
     * Retrieve the capability API.
     *
     * @return the capability API.
     */
    public CapabilityAPI capability() {
      // Returns the same instance on every call.
      return m_capabilityAPI;
    }

    /**
     * Retrieve the chat API.
     *
     * @return the chat API.
     */
    public ChatAPI chat() {
      // Returns the same instance on every call.
      return m_chatAPI;
    }

    /**
     * Retrieve the chatbot API.
     *
     * @return the chatbot API.
     */
    public ChatbotAPI chatbot() {
      // Returns the same instance on every call.
      return m_chatbotAPI;
    }

    /**
     * Retrieve the conference call API.
     *
     * @return the conference call API.
     */
    public ConferenceCallAPI conferenceCall() {
      // Returns the same instance on every call.
      return m_conferenceCallAPI;
    }

    /**
     * Retrieve the config API.
     *
     * @return the config API.
     */
    public ConfigAPI config() {
      // Returns the same instance on every call.
      return m_configAPI;
    }

    /**
     * Retrieve the conversation API.
     *
     * @return the conversation API.
     */
    public ConversationAPI conversation() {
      // Returns the same instance on every call.
      return m_conversationAPI;
    }

    /**
     * Retrieve the enriched calling API.
     *
     * @return the enriched calling API.
     */
    public EnrichedCallingAPI enrichedCalling() {
      // Returns the same instance on every call.
      return m_enrichedCallingAPI;
    }

    /**
     * Retrieve the EUCR API.
     *
     * @return the EUCR API.
     */
    public EUCRAPI eucr() {
      // Returns the same instance on every call.
      return m_eucrAPI;
    }

    /**
     * Retrieve the file manager API.
     *
     * @return the file manager API.
     */
    public FileManagerAPI fileManager() {
      // Returns the same instance on every call.
      return m_fileManagerAPI;
    }

    /**
     * Retrieve the file transfer API.
     *
     * @return the file transfer API.
     */
    public FileTransferAPI fileTransfer() {
      // Returns the same instance on every call.
      return m_fileTransferAPI;
    }

    /**
     * Retrieve the generic file transfer API.
     *
     * @return the generic file transfer API.
     */
    public GenericFileTransferAPI genericFileTransfer() {
      // Returns the same instance on every call.
      return m_genericFileTransferAPI;
    }

    /**
     * Retrieve the geolocation API.
     *
     * @return the geolocation API.
     */
    public GeolocationAPI geolocation() {
      // Returns the same instance on every call.
      return m_geolocationAPI;
    }

    /**
     * Retrieve the group chat API.
     *
     * @return the group chat API.
     */
    public GroupChatAPI groupChat() {
      // Returns the same instance on every call.
      return m_groupChatAPI;
    }

    /**
     * Retrieve the image share API.
     *
     * @return the image share API.
     */
    public ImageShareAPI imageShare() {
      // Returns the same instance on every call.
      return m_imageShareAPI;
    }

    /**
     * Retrieve the media API.
     *
     * @return the media API.
     */
    public MediaAPI media() {
      // Returns the same instance on every call.
      return m_mediaAPI;
    }

    /**
     * Retrieve the nab manager API.
     *
     * @return the nab manager API.
     */
    public NABAPI nab() {
      // Returns the same instance on every call.
      return m_nabAPI;
    }

    /**
     * Retrieve the PANI API.
     *
     * @return the PANI API.
     */
    public PANIAPI pani() {
      // Returns the same instance on every call.
      return m_paniAPI;
    }

    /**
     * Retrieve the presence API.
     *
     * @return the presence API.
     */
    public PresenceAPI presence() {
      // Returns the same instance on every call.
      return m_presenceAPI;
    }

    /**
     * Retrieve the report manager API.
     *
     * @return the report manager API.
     */
    public ReportAPI report() {
      // Returns the same instance on every call.
      return m_reportAPI;
    }

    /**
     * Retrieve the session manager API.
     *
     * @return the session manager API.
     */
    public SessionAPI session() {
      // Returns the same instance on every call.
      return m_sessionAPI;
    }


    /**
     * Retrieve the settings API.
     *
     * @return the settings API.
     */
    public SettingsAPI settings() {
      // Returns the same instance on every call.
      return m_settingsAPI;
    }

    /**
     * Retrieve the SIM Manager API.
     *
     * @return the SIM Manager API.
     */
    public SIMManagerAPI simManager() {
      // Returns the same instance on every call.
      return m_simManagerAPI;
    }

    /**
     * Retrieve the video share API.
     *
     * @return the video share API.
     */
    public VideoShareAPI videoShare() {
      // Returns the same instance on every call.
      return m_videoShareAPI;
    }
  };

  /**
   * Container of available plugins for the current instance.
   */
  public class Plugins {
    /**
     * Each plugin is created once in the constructor.
     */
    private CallCheckPluginAPI m_callCheck;
    /**
     * Created once in the constructor.
     */
    private PushPluginAPI mPushPlugin;
    /**
     * Created once in the constructor.
     */
    private RegCheckPluginAPI m_regCheck;

    /**
     * Create the plugins container using the given
     * COMLib instance as a reference.
     *
     * @param lib The parent COMLib instance.
     */
    public Plugins(COMLib lib) {
      // Save the plugins.
      m_callCheck = new CallCheckPluginAPI(lib);
      // Bound to the same parent COMLib as the other plugins.
      m_regCheck = new RegCheckPluginAPI(lib);
      // Created last of the three plugins.
      mPushPlugin = new PushPluginAPI(lib);
    }

    /**
     * Get the Call plugin.
     *
     * @return The Call check plugin JNI reference.
     */
    public CallCheckPluginAPI callCheck() {
      // Returns the same instance on every call.
      return m_callCheck;
    }
     /**
     * Get the Push plugin.
     *
     * @return The Push plugin JNI reference.
     */
    public PushPluginAPI push() {
      // Returns the same instance on every call.
      return mPushPlugin;
    }
    /**
     * Get the RegCheck plugin.
     *
     * @return The RegCheck plugin JNI reference.
     */
    public RegCheckPluginAPI regCheck() {
      // Returns the same instance on every call.
      return m_regCheck;
    }
  };

  // Container returned when the getter for the APIs is used,
  // the container is initialized on construction.
  private APIs m_apis  = new APIs(this);
  // Container returned when the getter for the Plugins is used,
  // the container is initialized on construction.
  private Plugins m_plugins  = new Plugins(this);
  // The instance of the core processor.
  private COMLibCore m_core  = null;
  // The instance of the platform IP network.
  private PlatformIPNetwork m_platformIPNetwork  = new PlatformIPNetwork(this);
  // Proxy instance.
  private COMLibURICtx m_uriProxy = new COMLibURICtx(this);

  /**
   * Construct an instance of the COMLib interface.
   * Can take a pointer from the JNI layer only.
   *
   * @param ref Reference to the comlib instance.
   * @param core Reference to the core instance.
   */
  private COMLib(long ref, COMLibCore core) {
    // Nothing to do beside storing the references.
    m_native = ref;
    // Field initializers have already built the APIs, Plugins, network and URI containers before
    // these assignments run, so m_native and m_core are still unset while those containers are
    // being built.
    m_core = core;
  }

  /**
   * Retrieve the proxy CTX instance.
   *
   * @return The USER CTX proxy.
   */
  public COMLibURICtx uri() {
    // Returns the single proxy created when the instance was built.
    return m_uriProxy;
  }

  /**
   * The current configuration to be passed to the local instance of COMLib
   * for configuration.
   *
   * @return The configuratino or null if not valid.
   */
  public native Configuration configLocal();

  /**
   * Query the account ID representing the current account.
   *
   * @return The account id representing the current account.
   */
  public native int getAccountId();

  /**
   * Retrieve an URI configuration for the current instance.
   *
   * @return URIConfig currently in use or null.
   */
  public native URIConfig getUriConfig();

  /**
   * Retrieve the state of the master switch value.
   *
   * @return True if on, False otherwise.
   */
  public native boolean isMasterSwitchEnabled();

  /**
   * Check if the current comlib instance is valid.
   *
   * @return True if valid.
   */
  public native boolean isValid();

  /**
   * Create a new COMLib instance.
   *
   * @return The COMLib instance.
   */
  public native wcl.COMLib newCOMLib();

  /**
   * Return the features for the current instance.
   *
   * @return The features map.
   */
  @NonNull
  public native HashMap<String, Feature> ownFeatures();

  /**
   * Return a phone helper instance for the current application.
   *
   * @return The phone helper instance for the current application.
   */
  public native PhoneNumberHelper phoneHelper();

  /**
   * Start the engine using the configuration previously set
   * for this instance.
   *
   * @param network The network for connection.
   * @return True on success, False otherwise.
   */
  public native boolean start(int network);

  /**
   * Stop the engine from working.
   *
   * @param mode The stopping mode required.
   * @return True on success, False otherwise.
   */
  public native boolean stop(int mode);

  /**
   * Register to application events.
   *
   * @param callback A callback to be called.
   * @return An event subscription.
   */
  public native EventSubscription subscribeAppEvents(AppEventCallback callback);

  /**
   * Register to about master switch state change event.
   *
   * @param callback A callback to be called when master switch state changed.
   * @return An event subscription.
   */
  public native EventSubscription subscribeMasterSwitchChanged(MasterSwitchChangedCallback callback);

  /*
   * Subscribe to 'own features' events.
   * Results sent in onOwnFeaturesChanged callback.
  */
  public native EventSubscription subscribeOwnFeaturesChanged(OwnFeaturesChangedCallback callback);

  /**
   * Register to sync progress change events.
   *
   * @param callback A callback to be called when the sync progress changed.
   * @return An event subscription.
   */
  public native EventSubscription subscribeSyncProgressChanged(SyncProgressChangedCallback callback);

  /**
   * Transfer core events from a comlib to another comlib.
   *
   * @param comlib The comlib receiving the events.
   */
  public native void transferEvents(COMLib comlib);

  /**
   * Unsubscribe from events.
   *
   * @param eventSubscription The subscription to remove.
   */
  public native void unsubscribe(EventSubscription eventSubscription);

  /**
   * Start the engine.
   */
  public boolean start() {
    // Network 0 is the default used when no network is given.
    return start(0);
  }

  /**
   * Stop the engine.
   */
  public boolean stop() {
    // Mode 0 is the default used when no stop mode is given.
    return stop(0);
  }

  /**
   * Retrieve a handle to the instance APIs.
   *
   * @return The APIs container.
   */
  public APIs apis() {
    // Returns the container built when the instance was created, never a new one.
    return m_apis;
  }

  /**
   * Retrieve a handle to the instance core.
   *
   * @return The core used.
   */
  public COMLibCore core() {
    // Returns the core passed to the private constructor.
    return m_core;
  }

  /**
   * Retrieve a handle to the Platform IP Network.
   *
   * @return The Platform IP network.
   */
  public PlatformIPNetwork platformIPNetwork() {
    // Returns the single network object created when the instance was built.
    return m_platformIPNetwork;
  }

  /**
   * Retrieve a handle to the instance plugins.
   *
   * @return The plugins container.
   */
  public Plugins plugins() {
    // Returns the container built when the instance was created.
    return m_plugins;
  }

  /**
  * Invoke the native callback to send out by event mechanism.
  *
  * @param name Name of the callback/event to be invoked.
  * @param arg Argument to be sent through the callback.
  */
  public native void invokeAppEvent(String name, String arg);
}
