package com.lanretix.android.cmail.multiline;

import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.DisabledMultiLineManager;

/**
 * Lines (numbers) of the user's account that calls and messages can be made from.
 */
public interface MultiLineManager {

    /**
     * The multi-line module is off in this build (AllTabsProvider), so the manager is the disabled
     * implementation, which knows no lines.
     */
    static MultiLineManager getInstance() {
        return DisabledMultiLineManager.INSTANCE;
    }

    void stop();

    /**
     * @return the line with this uri, or null when it is not known
     */
    @Nullable
    AccountInfo getLine(URI uri);

    /**
     * @param type mask of the line types to list
     */
    ArrayList<AccountInfo> getLinesList(int type);

    /**
     * Stores the user's changes (name, color, state) of a line.
     */
    void editLine(AccountInfo line, AccountInfo editedLine);
}
