/*
 * Reads services from the inherited hub field and hands each one out only after ServiceHub has
 * checked it.
 */
package unnamed;

public class ComponentAccessor extends ServiceLocatorWrapper {

  @Override
  public final void flushPending() {

    // The crash logger is checked with requireComponent before flush is called.
    CrashLogger crashLogger = hub.crashLogger;
    ServiceHub.requireComponent(crashLogger);
    crashLogger.flush();
  }

  public final void checkHost() {

    // Calling getClass only dereferences hub, so the call fails with a NullPointerException when
    // hub is null.
    hub.getClass();
  }

  public final AppContainer getAppContainer() {

    AppContainer appContainer = hub.appContainer;
    // The service is checked before it is returned.
    ServiceHub.requireService(appContainer);
    return appContainer;
  }

  public final ConversationManager getConversationManager() {

    ConversationManager conversationManager = hub.conversationManager;
    ServiceHub.requireService(conversationManager);
    return conversationManager;
  }

  public final DataStore getDataStore() {

    DataStore dataStore = hub.dataStore;
    ServiceHub.requireService(dataStore);
    return dataStore;
  }

  public ComponentAccessor(ServiceHub hub) {

    super(hub);
  }
}
