package com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions;

/**
 * Base for one action in an enriched-calling shared module session. Type, target and undoable are
 * fixed at construction; id, state, bundle id, deleted and incoming flags are set afterwards
 * through setters and start as null, zero or false.
 */
public abstract class EnrichedCallingSharedModuleAction
{
    private String mBundleId;
    private boolean mDeleted;
    private int mId;
    private boolean mIncoming;
    private State mState;
    private final Target mTarget;
    private final Type mType;
    private final boolean mUndoable;
    private int mSharedModuleId;

    /**
     * Actions built here are never undoable; use the three-argument constructor to mark one as
     * undoable.
     */
    public EnrichedCallingSharedModuleAction(Type type, Target target)
    {
        mType = type;
        mTarget = target;
        mUndoable = false;
    }

    public EnrichedCallingSharedModuleAction(Type type, Target target, boolean undoable)
    {
        mType = type;
        mTarget = target;
        mUndoable = undoable;
    }

    /**
     * Gets bundle id for the share.
     *
     * @return bundle id
     */
    public String getBundleId() {
        return mBundleId;
    }

    /**
     * Gets the id for the share module.
     *
     * @return share module id
     */
    public int getId() {
        return mId;
    }

    /**
     * Get Shared Module id.
     *
     * @return module id
     */
    public int getSharedModuleId()
    {
        return mSharedModuleId;
    }

    /**
     * Get state of share module.
     *
     * @return state
     */
    public State getState()
    {
        return mState;
    }

    /**
     * Get target for share module type.
     *
     * @return target
     */
    public Target getTarget()
    {
        return mTarget;
    }

    /**
     * Returns label constants for different actions supported.
     *
     * @return type
     */
    public Type getType()
    {
        return mType;
    }

    /**
     * Get state of the Shared Module.
     *
     * @return true if deleted
     */
    public boolean isDeleted()
    {
        return mDeleted;
    }


    /**
     * For notice received incoming will be true.
     *
     * @return true if notice received
     */
    public boolean isIncoming()
    {
        return mIncoming;
    }

    /**
     * For shared module if it can be undone.
     *
     * @return true if undoable
     */
    public boolean isUndoable()
    {
        return mUndoable;
    }

    /**
     * Set bundle id for the share.
     *
     * @param bundleId Bundle id
     */
    public void setBundleId(String bundleId)
    {
        mBundleId = bundleId;
    }

    /**
     * Set true if share module has been deleted.
     *
     * @param deleted true if deleted
     */
    public void setDeleted(boolean deleted)
    {
        mDeleted = deleted;
    }

    /**
     * Set id of shared module.
     *
     * @param id module id
     */
    public void setId(int id)
    {
        mId = id;
    }

    /**
     * Incoming is received notice from shared module.
     *
     * @param incoming only if received
     */
    public void setIncoming(boolean incoming)
    {
        mIncoming = incoming;
    }

    /**
     * It will set shared module id
     *
     * @param sharedModuleId shared module id
     */
    public void setSharedModuleId(int sharedModuleId)
    {
        this.mSharedModuleId = sharedModuleId;
    }

    /**
     * Set State of share module. {@link State}
     *
     * @param state state
     */
    public void setState(State state)
    {
        mState = state;
    }

    /**
     * Lists every base field except mUndoable.
     */
    @Override
    public String toString()
    {
        return "EnrichedCallingSharedModuleAction{" +
                "mType=" + mType +
                ", mTarget=" + mTarget +
                ", mId=" + mId +
                ", mState=" + mState +
                ", mBundleId='" + mBundleId + '\'' +
                ", mDeleted=" + mDeleted +
                ", mIncoming=" + mIncoming +
                ", mSharedModuleId=" + mSharedModuleId +
                '}';
    }

    /**
     * Used to define the target of the {@link Type}.
     */
    public enum Target
    {
        /**
         * Action for the application.
         */
        TARGET_APP,

        /**
         * Action for the drawing shared module.
         */
        TARGET_DRAW,

        /**
         * Local action.
         */
        TARGET_LOCAL;

        /**
         * Constant value of enum Target.
         *
         * @param code Constant value
         * @return Target enum
         */
        public static Target fromInt(int code)
        {
            // Codes follow declaration order, 0 to 2; any other code returns null rather than
            // throwing, so callers must check for null.
            switch(code)
            {
                case 0:
                    return TARGET_APP;

                case 1:
                    return TARGET_DRAW;

                case 2:
                    return TARGET_LOCAL;

                // An unknown code yields null, not a default target.
                default:
                    return null;
            }
        }
    }

    /**
     * Used to define the type of action to perform for shared modules.
     */
    public enum Type
    {
        /**
         * For version shared modules.
         */
        TYPE_VERSION,

        /**
         * For close share module.
         */
        TYPE_CLOSE,

        /**
         * For draw type share module.
         */
        TYPE_DRAWING,

        /**
         * For undo shared modules.
         */
        TYPE_UNDO,

        /**
         * For redo shared modules.
         */
        TYPE_REDO,

        /**
         * For map remove shared modules.
         */
        TYPE_MAP_REMOVE,

        /**
         * For user shared modules.
         */
        TYPE_MAP_USER,

        /**
         * For shared module bounds.
         */
        TYPE_MAP_BOUNDS,

        /**
         * For marker shared modules.
         */
        TYPE_MAP_MARKER,

        /**
         * For sketch background color shared modules.
         */
        TYPE_SKETCH_BACKGROUND_COLOR,

        /**
         * For sketch image share module.
         */
        TYPE_SKETCH_IMAGE,

        /**
         * For unknown types.
         */
        TYPE_UNKNOWN;

        /**
         * Constant value of enum Type.
         *
         * @param code Constant value
         * @return Type enum
         */
        public static Type fromInt(int code)
        {
            // Codes 0 to 11 follow declaration order, so inserting or reordering constants shifts
            // the mapping. For example, 9 gives TYPE_SKETCH_BACKGROUND_COLOR.
            switch(code)
            {
                case 0:
                    return TYPE_VERSION;

                case 1:
                    return TYPE_CLOSE;

                case 2:
                    return TYPE_DRAWING;

                case 3:
                    return TYPE_UNDO;

                case 4:
                    return TYPE_REDO;

                case 5:
                    return TYPE_MAP_REMOVE;

                case 6:
                    return TYPE_MAP_USER;

                case 7:
                    return TYPE_MAP_BOUNDS;

                case 8:
                    return TYPE_MAP_MARKER;

                case 9:
                    return TYPE_SKETCH_BACKGROUND_COLOR;

                case 10:
                    return TYPE_SKETCH_IMAGE;

                // A code of 11 maps to TYPE_UNKNOWN, but any code outside 0 to 11 returns null
                // instead.
                case 11:
                    return TYPE_UNKNOWN;

                default:
                    return null;
            }
        }
    }

    /**
     * For State of enriched calling share modules {@link EnrichedCallingSharedModuleAction}
     */
    public enum State
    {
        /**
         * For idle state of share modules
         */
        STATE_IDLE,

        /**
         * For pending state of share modules
         */
        STATE_PENDING,

        /**
         * For transferring state of share modules
         */
        STATE_TRANSFERRING,

        /**
         * For sent state of share modules
         */
        STATE_SENT,

        /**
         * For received state of share modules
         */
        STATE_RECEIVED,

        /**
         * For failed state of share modules
         */
        STATE_FAILED;

        /**
         * Constant value of enum State.
         *
         * @param code Constant value
         * @return State enum
         */
        public static State fromInt(int code)
        {
            // Codes 0 to 5 follow declaration order, and anything else returns null. For example,
            // 3 gives STATE_SENT.
            switch(code)
            {
                case 0:
                    return STATE_IDLE;

                case 1:
                    return STATE_PENDING;

                case 2:
                    return STATE_TRANSFERRING;

                case 3:
                    return STATE_SENT;

                case 4:
                    return STATE_RECEIVED;

                case 5:
                    return STATE_FAILED;

                default:
                    return null;
            }
        }
    }
}
