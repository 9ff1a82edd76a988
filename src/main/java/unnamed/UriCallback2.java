package unnamed;

import com.dortatra.wcl.URI;

public final class UriCallback2 implements SessionListener
{
    public final UriStateSetting owner;
    public final ResultForwardingFragment chat;
    
    public UriCallback2(final UriStateSetting owner, final ResultForwardingFragment chat) {
        this.owner = owner;
        this.chat = chat;
    }
    
    /**
     * Both arguments are ignored; any URI change only prompts the setting to redraw.
     */
    @Override
    public final void onUriChanged(final URI connector, final boolean connected) {
        // Null check on owner: throws if owner is null.
        this.owner.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged(this.chat);
    }
}
