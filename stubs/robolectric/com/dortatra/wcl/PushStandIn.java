package com.dortatra.wcl;

import com.dortatra.wcl.sdk.push.PushAgent;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): the account's push agent, which
 * only the engine makes (PushAgent's native-side constructor). Once the account's push
 * registration has succeeded, the engine makes the agent and tells the app that it takes pushes,
 * live and synced. This host has neither Play services nor a Firebase app, so the agent gets no
 * live provider (the FCM one needs both); a push handed to the app's messaging service still goes
 * through the app's own handlers.
 */
public final class PushStandIn {
    private PushStandIn() {
    }

    /** The engine's push registration has succeeded: its agent is made and ready. */
    public static PushAgent registered() {
        PushAgent agent = ReflectionHelpers.callConstructor(PushAgent.class,
            ClassParameter.from(long.class, 1L), ClassParameter.from(int.class, PushAgent.Provider.None));
        agent.notifyReadyToReceivePush();
        agent.notifyReadyToReceiveSyncedPush();
        return agent;
    }
}
