package unnamed;

import android.view.View;

public final class ViewIds3
{
    /**
     * Ids are assigned in class-initialization order, so reordering these lines changes every
     * value.
     */
    public static final int FIRST_VIEW_ID = View.generateViewId();
    public static final int SECOND_VIEW_ID = View.generateViewId();
    public static final int THIRD_VIEW_ID = View.generateViewId();
    public static final int FOURTH_VIEW_ID;
    public static final int FIFTH_VIEW_ID;
    public static final int SIXTH_VIEW_ID;
    public static final int SEVENTH_VIEW_ID;
    public static final int EIGHTH_VIEW_ID;
    public static final int NINTH_VIEW_ID;
    public static final int TENTH_VIEW_ID;

    static
    {
        // Ids generated without being kept
        View.generateViewId();
        View.generateViewId();
        FOURTH_VIEW_ID = View.generateViewId();
        FIFTH_VIEW_ID = View.generateViewId();
        SIXTH_VIEW_ID = View.generateViewId();
        SEVENTH_VIEW_ID = View.generateViewId();
        EIGHTH_VIEW_ID = View.generateViewId();
        NINTH_VIEW_ID = View.generateViewId();
        TENTH_VIEW_ID = View.generateViewId();
        View.generateViewId();
    }

    /**
     * Ids of the contacts list FABs. They are generated after the ones above, so the values above
     * stay as they were.
     */
    public static final int ADD_BLOCKED = View.generateViewId();
    public static final int ADD_NEW_CONTACT = View.generateViewId();
    public static final int ADD_CONTACT_QR_CODE = View.generateViewId();
    public static final int NEW_MESSAGE = View.generateViewId();

    /**
     * The contacts list's new message FAB ({@link #NEW_MESSAGE}), under the name the FAB container
     * checks it by.
     */
    public static final int NEW_MESSAGE_FAB = NEW_MESSAGE;

    /**
     * Ids of the chat's send FAB and its SIM picker options (ChatFabFragment), generated after the
     * ones above so their values stay as they were.
     */
    public static final int SEND_MESSAGE = View.generateViewId();
    public static final int SIM_ONE = View.generateViewId();
    public static final int SIM_TWO = View.generateViewId();
}
