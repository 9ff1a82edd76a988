package unnamed

/**
 * The permission request state that PermissionUtils.currentState holds. No caller reads its
 * members: it only names the type of that field.
 */
class PermissionState
