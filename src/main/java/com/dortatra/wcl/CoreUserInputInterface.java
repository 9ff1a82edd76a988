package com.dortatra.wcl;

import androidx.annotation.IntDef;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CoreUserInputInterface extends Native
{
    /**
     * current reason for user input request
     */
    @IntDef({Reason.REQUEST_TEMPORARY,
          Reason.REQUEST_ATTENTION,
          Reason.CANCEL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reason
    {
        // Fixed int codes handed to processPushBackgroundTimeAction; changing them changes what
        // each reason means.
        int REQUEST_TEMPORARY   = 0;
        int REQUEST_ATTENTION   = 1;
        int CANCEL              = 2;
    }

    @Override
    public final native long jniCtor();

    @Override
    public native void jniDtor(long ptr);

    //------------------------------------
    //
    // public methods
    //
    //------------------------------------

    /**
     * User Input request callback
     */
    public abstract void processPushBackgroundTimeAction(@Reason int reason);
}
