package com.dortatra.wcl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppStateDefinitions {
    /**
     * SOURCE retention: the annotation is only used by lint and is not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({State.IDLE, State.BACKGROUND, State.FOREGROUND})
    public @interface State {
        /** Neither foreground or background running phases. */
        int IDLE                        = 0;
        /** Application is in the background running phase. */
        int BACKGROUND                  = 1;
        /** Application is in the foreground running phase. */
        int FOREGROUND                  = 2;
    }
}
