/*
 * Works out which runtime permissions the app needs, asks for them and passes on the answers.
 * Lookups read the manifest's requested permissions through the package manager and keep the
 * dangerous ones by group, caching each result in a public field on first use. Before asking the
 * system, request methods filter the list to what is not yet granted, widening it by permission
 * group from Android O, set lastRequestCode and requestInProgress, and call
 * onPermissionsRequested. When the answer arrives, deliverPermissionResult hands it to the pending
 * SettingsFlagReader, and handlePermissionsResult builds a grant map for listeners and clears that
 * request. Recommended permissions already asked for once are kept in preferences as a JSON array.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

object PermissionUtils {

  /**
   * Listeners get onPermissionsRequested just before a system request is made, and
   * onPermissionResults with a permission-to-granted map once handlePermissionsResult runs.
   */
  interface PermissionListener {
    fun onPermissionsRequested() {
      // Optional: listeners that only act on the results need nothing before the request.
    }
    fun onPermissionResults(grantResultsMap: HashMap<String, Boolean>)
  }

  /**
   * A copy-on-write list, so a listener can add or remove itself from inside a callback while the
   * loops over the list are running; null entries are skipped.
   */
  @JvmField
  val listeners = CopyOnWriteArrayList<PermissionListener?>()
  @JvmField
  val secondaryListeners = CopyOnWriteArrayList<PermissionResultCallback>()

  /**
   * Watches the overlay app op for secondaryListeners; created with the first of them.
   */
  @JvmField
  var opChangedListener: AppOpsChangeListener? = null

  /**
   * A listener that is already registered is ignored.
   */
  @JvmStatic
  fun addListener(listener: PermissionListener) {
    if (listeners.contains(listener))  return
    listeners.add(listener)
  }

  @JvmStatic
  fun removeListener(listener: PermissionListener) {
    if (listeners.contains(listener)) listeners.remove(listener)
  }

  @JvmField
  var currentState: PermissionState? = null

  // Cached results of the lookups below.
  @JvmField
  var cachedDangerousPermissions: Array<String>? = null
  @JvmField
  var cachedMainPermissions: Array<String>? = null
  @JvmField
  var cachedAllowedGroupPermissions: Array<String>? = null
  @JvmField
  var cachedRequestedPermissions: Array<String>? = null

  @JvmStatic
  fun getRequiredPermissions(): Array<String> {
          // The array is built once and kept in cachedAllowedGroupPermissions, so later calls
          // return it unchanged even if the policy helpers would now answer differently.
          val cached = cachedAllowedGroupPermissions
          if (cached != null) {
              return cached
          }
          // The four group names arrive as one pipe-separated string; splitPermissionGroups fills
          // in the package placeholder and splits them apart.
          val permListNoLocation = "android.permission-group.CONTACTS|" +
              "android.permission-group.PHONE|" +
              "android.permission-group.STORAGE|" +
              "{package_name}.permission-group.BACKUP"
          val groupsList = PermissionUtils.splitPermissionGroups(permListNoLocation).toMutableList()

          // Remove the STORAGE group if it's present and add READ_MEDIA_AURAL;
          // on Android 13 also add READ_MEDIA_VISUAL.
          if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)
              && groupsList.contains(Manifest.permission_group.STORAGE)
          ) {
              // Example: on API 34 STORAGE becomes READ_MEDIA_AURAL alone, while on API 33
              // READ_MEDIA_VISUAL is added as well.
              groupsList.remove(Manifest.permission_group.STORAGE)
              groupsList.add(Manifest.permission_group.READ_MEDIA_AURAL)
              if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                  groupsList.add(Manifest.permission_group.READ_MEDIA_VISUAL)
              }
          }

          val context: Context = COMLibApp.getContext() as Context
          // Only dangerous permissions that the manifest requests and that fall in these groups
          // come back.
          val permissions: ArrayList<String> = getGroupPermissions(context, *(groupsList.toTypedArray()))

          // Remove SMS and Calls permissions.
          var i = 0
          while (i < permissions.size) {
              val permission = permissions[i]
              // A permission is dropped when either policy helper answers true for it.
              val removed = SMSPolicyHelper.getInstance().isPermitted(context, permission) ||
                            CallsPolicyHelper.getInstance().hasPermission(context, permission)
              if (removed) {
                  LogHelper.debug(permission, "Removing permission=","PermissionUtils", "removeForbiddenPermissions")
                  permissions.removeAt(i)
                  // Stepping back keeps i on the element that slid into the removed slot. For [A,
                  // B, C] with B removed at index 1, i goes to 0 and then 1, so C is checked next.
                  i--
              }
              i++
          }

          val result = permissions.toTypedArray()
          cachedAllowedGroupPermissions = result
          return result
  }

  @JvmStatic
  fun getRequestedPermissions(): Array<String> {
      // The result is cached after the first call, including the empty array a failed lookup
      // produces, so the lookup is not repeated.
      val cached = cachedRequestedPermissions
      if (cached != null) {
          return cached
      }
      // This returns all permissions requested in manifest.
      val result = try {
          val context = COMLibApp.getContext()
          val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
          // requestedPermissions is null when the manifest requests nothing; the elvis below turns
          // that into an empty array.
          info.requestedPermissions
      } catch (e: PackageManager.NameNotFoundException) {
          UiLog.reportAssertException(IllegalStateException("Unexpected error=$e"))
          null
      } ?: emptyArray()
      cachedRequestedPermissions = result
      return result
  }

  // The main permissions that are declared in the manifest.
  @JvmStatic
  fun getMainPermissions(): Array<String> {
      val cached = cachedMainPermissions
      if (cached != null) {
          return cached
      }
      val mainPermList =
          arrayOf(
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_CONTACTS,
          Manifest.permission.WRITE_CONTACTS,
          Manifest.permission.CAMERA,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.CALL_PHONE,
          BackupIntentConstants.backupActionPermission)

      // A set, so the returned order is unspecified. An entry the manifest doesn't request, such
      // as CAMERA, is left out.
      var permList = HashSet<String>()
      // Keep only the permissions that the manifest requests.
      for (i in mainPermList.indices) {
          for (permission in getRequestedPermissions()) {
              if (TextUtils.equals(mainPermList[i], permission)) {
                  permList.add(mainPermList[i])
                  break
              }
          }
      }

      val result = permList.toTypedArray()
      cachedMainPermissions = result
      return result
  }

  // This set of permissions is all the dangerous permissions declared in the manifest.
  private fun initAllDangerousPermissions(): Array<String> {
          val dangerousList: ArrayList<String> = ArrayList<String>()

          val context = COMLibApp.getContext()
          val pm = context.packageManager
          val permissions = getRequestedPermissions()
          return if (permissions.isEmpty()) {
              emptyArray<String>()
          } else {
              for (permission in permissions) {
                  try {
                      val permissionInfo = pm.getPermissionInfo(permission, 0)
                      val protectionLevel = permissionInfo.protectionLevel
                      // Masking with PROTECTION_MASK_BASE drops the flag bits, so a level of
                      // DANGEROUS plus extra flags still counts as dangerous.
                      val basePermissionType = protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
                      when (basePermissionType) {
                          PermissionInfo.PROTECTION_DANGEROUS -> dangerousList.add(permissionInfo.name)
                      }
                  }
                  catch (e: PackageManager.NameNotFoundException) {
                      // A requested permission the system doesn't know is logged and skipped; the
                      // rest of the list is still built.
                      LogHelper.error(permission, "Unknown permission=", "PermissionUtils", "initAllDangerousPermissions")
                  }
              }
              dangerousList.toTypedArray()
          }
  }

  @JvmField
  var pendingResultMap: HashMap<String, Int>? = null

  @JvmField
  var lastRequestCode: Int = 0
  @JvmField
  var requestInProgress = false

  @JvmField
  var pendingRequest: SettingsFlagReader? = null

  @JvmField
  var onGrantedRunnable: Runnable? = null

  @JvmStatic
  fun isGrantResult(value:Int) = (value == PackageManager.PERMISSION_GRANTED)

  /**
   * True when any required permission is not granted. With no required permissions the result is
   * false.
   */
  @JvmStatic
  fun hasMissingPermissions(): Boolean = !areAllPermissionsGranted(*PermissionUtils.getRequiredPermissions())

  // Checks the permissions needed by the given request code.
  @JvmStatic
  fun hasPermissionsForCode(requestCode: Int): Boolean = when (requestCode) {
    // Any code other than 58 to 63 and 101 reports false.
    58 -> {
      areAllPermissionsGranted(Manifest.permission.CAMERA)
    }
    59 ->{
      areAllPermissionsGranted(Manifest.permission.RECORD_AUDIO)
    }
    60 ->{
      areAllPermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    61 ->{
      areAllPermissionsGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    62 ->{
      StoragePermission.isGranted()
    }
    63 ->{
      areAllPermissionsGranted(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA)
    }
    // On API 34 and later, partial access through READ_MEDIA_VISUAL_USER_SELECTED is enough;
    // otherwise both images and video must be granted. On API 33 both are required, and below 33
    // the result is false.
    101 ->{
      if (FragmentUtils.isAtLeastSdk(34)) {
        val isAllOrPartialAccessGranted = areAllPermissionsGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
	      isAllOrPartialAccessGranted || areAllPermissionsGranted(Manifest.permission.READ_MEDIA_IMAGES , Manifest.permission.READ_MEDIA_VIDEO) || isAllOrPartialAccessGranted
      } else if (FragmentUtils.isAtLeastSdk(33)) {
        areAllPermissionsGranted(Manifest.permission.READ_MEDIA_IMAGES , Manifest.permission.READ_MEDIA_VIDEO)
      } else {
        false
      }
    }
    else ->  {
      false
    }
  }

  @JvmStatic
  fun canDrawOverlays(): Boolean {
    val context = COMLibApp.getContext() as Context
    val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // On Android Q and later the op is checked through AppOpsHelper. Earlier versions use
    // checkOpNoThrow with the app's uid and a fixed package name.
    val mode = if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
      AppOpsHelper.checkSystemAlertWindowOp(manager, android.os.Process.myUid())
    } else {
      manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), "com.lanretix.android.cmail")
    }
    return mode == 0 //AppOpsManager.MODE_ALLOWED
  }


  @JvmStatic
  fun areAllPermissionsGranted(vararg permissions: String):Boolean {
    // Returns false at the first permission that is not granted. With no arguments the loop
    // doesn't run and the result is true.
    for (permission in permissions) {
      val context = COMLibApp.getContext() as Context
      val result = ContextCompat.checkSelfPermission(context, permission)
      if (result != PackageManager.PERMISSION_GRANTED) return false
    }

    return true
  }

  @JvmStatic
  fun shouldShowRationale(context: Context): Boolean {
    val pm = context.packageManager
    val groupsToRequest = HashSet<String>()
    val allowedGroups = HashSet<String>()

    // First pass, over platform permissions only: a group goes into allowedGroups as soon as one
    // of its permissions is granted, and into groupsToRequest otherwise.
    for (perm in PermissionUtils.getRequiredPermissions()) {
      if (perm.startsWith("android.permission")) {
        try {
          val pi = PermissionUtils.getGroupInfo(pm, perm)
          if (!allowedGroups.contains(pi.name)) {
            if (PermissionUtils.areAllPermissionsGranted(perm)) {
              allowedGroups.add(pi.name)
            } else {
              groupsToRequest.add(pi.name)
            }
          }
        } catch (e: PackageManager.NameNotFoundException) {
          UiLog.reportAssertException(IllegalStateException("Failed to retrieve group for permission: " + perm, e))
        }
      }
    }
    // Second pass: a group still to request becomes allowed if any permission the system lists for
    // it is granted. A lookup failure answers true at once.
    for (perm in groupsToRequest) {
      try {
        val pi: List<PermissionInfo> = pm.queryPermissionsByGroup(perm, 0)
          ?: return true
        for (permInfo in pi) {
          if (PermissionUtils.areAllPermissionsGranted(permInfo.name)) {
            allowedGroups.add(perm)
            break
          }
        }
      } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
        return true
      }
    }
    // A group can end up in both sets, for example CONTACTS with READ_CONTACTS denied and
    // WRITE_CONTACTS granted. removeAll drops it, so the result is true only when some group has
    // no granted permission.
    groupsToRequest.removeAll(allowedGroups)
    return groupsToRequest.isNotEmpty()
  }

  @JvmStatic
  fun getPermissionsInSameGroups(context: Context, permissions: List<String>): ArrayList<String> {
    // Get the groups of all permissions.
    val pm = context.packageManager
    // Groups are compared by their display label. A permission whose label lookup fails yields an
    // empty label and adds no group.
    val groups = HashSet<String>()
    for (permission in permissions) {
      val group = getPermissionGroupLabel(pm, permission)
      if (!TextUtils.isEmpty(group)) {
        groups.add(group)
      }
    }

    // Set 'permissionsInSameGroups' contains all permissions that belong to one of the groups in 'groups' set.
    val permissionsInSameGroups = HashSet<String>(permissions)
    // A dangerous permission with an empty label can't match, because empty labels never enter
    // groups.
    val dangerousPermissions = getAllDangerousPermissions()
    for (permission in dangerousPermissions) {
      val group = getPermissionGroupLabel(pm, permission)
      if (groups.contains(group)) {
        permissionsInSameGroups.add(permission)
      }
    }

    // Built from a set, so the order is unspecified and each input permission appears once.
    return ArrayList(permissionsInSameGroups)
  }

  @JvmStatic
  @Throws(PackageManager.NameNotFoundException::class)
  fun getGroupInfo(pm: PackageManager, permission: String): PermissionGroupInfo {
    // On Android Q and later the group comes from PermissionGroupMap and its permissionGroupInfos
    // table. An empty permission name, or a group with no info there, throws
    // NameNotFoundException.
    return if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
      val group = PermissionGroupMap.getPermissionGroup(permission)
      if (permission.isEmpty()) {
        throw PackageManager.NameNotFoundException("Permission=$permission")
      }
      (PermissionGroupMap.permissionGroupInfos.get(group) as PermissionGroupInfo?) ?: throw PackageManager.NameNotFoundException("Permission=$permission, permissionGroup=$group")
    } else {
      // Before Q the package manager resolves the permission and then its group, and throws
      // NameNotFoundException when either is unknown.
      val pi = pm.getPermissionInfo(permission, 0)
      pm.getPermissionGroupInfo(pi.group, 0)
    }
  }

  /**
   * Computed once by initAllDangerousPermissions and kept in cachedDangerousPermissions.
   */
  fun getAllDangerousPermissions(): Array<String> =
      cachedDangerousPermissions ?: initAllDangerousPermissions().also { cachedDangerousPermissions = it }

  @JvmStatic
  fun getPermissionGroupLabel(pm: PackageManager, permission: String): String = try {
      val groupInfo = getGroupInfo(pm, permission)
      groupInfo.loadLabel(pm) as String
  } catch (e: PackageManager.NameNotFoundException) {
      val cause = IllegalStateException("Failed to retrieve group for permission:$permission", e)
      UiLog.reportAssertException(cause)
      ""
  }


  @JvmStatic
  fun getPermissionsToRequest(context: Context, vararg permissions: String): ArrayList<String> {
    val permissionsToRequest = ArrayList<String>()

    // From Android O the request widens to every requested dangerous permission that shares a
    // group label with the input. For example, READ_CONTACTS also brings in WRITE_CONTACTS when
    // the manifest requests both.
    val permissionsToProcess =
      if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O))
          PermissionUtils.getPermissionsInSameGroups(context, permissions.toList()).toTypedArray()
      else permissions
    // Only permissions that are not yet granted are kept.
    for (permission in permissionsToProcess) {
      if (!PermissionUtils.areAllPermissionsGranted(permission)) {
          permissionsToRequest.add(permission)
      }
    }

    return permissionsToRequest
  }

  @SuppressLint("NewApi")
  @JvmStatic
  fun requestPermissionsFromActivity(activity: Activity?, permissions: Array<String>, requestCode: Int) {
    // A null activity makes the call do nothing.
    if (activity != null ) {
      val permissionsToRequest = PermissionUtils.getPermissionsToRequest(activity, *permissions)

      // The request code, the progress flag and the onPermissionsRequested callbacks are all set
      // before the emptiness check, so they change even when no system request follows.
      lastRequestCode = requestCode
      requestInProgress = true
      for (l in listeners) {
        l?.onPermissionsRequested()
      }

      if (permissionsToRequest.isEmpty()) {
        UiLog.reportAssertException(RuntimeException("permissionsToRequest is empty! permissions: ${permissions.contentToString()}"))
        return
      } else {
        UiLog.debug("PermissionUtils", "requestPermissions", permissionsToRequest.toTypedArray().contentToString())
      }

      // The system's answer comes back to the activity's onRequestPermissionsResult with this
      // requestCode.
      ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), requestCode)
    }
  }

  @SuppressLint("NewApi")
  @JvmStatic
  fun requestPermissionsFromList(activity: Activity, permissions: Array<String>, requestCode:Int) {
      // Because the list is filtered first, an all-granted list makes no call at all, and the
      // empty-list report in requestPermissionsFromActivity is not reached from here.
      val permissionsToRequest = PermissionUtils.getPermissionsToRequest(activity, *permissions)
      if (!permissionsToRequest.isEmpty()) {
        PermissionUtils.requestPermissionsFromActivity(activity, permissionsToRequest.toTypedArray(), requestCode)
      }
  }

  @JvmStatic
  fun requestPermissionsFromFragment(fragment: Fragment, vararg permissions: String) {
      // Results go to the fragment itself under the fixed request code 56, which is also stored as
      // lastRequestCode.
      val permissionsToRequest = PermissionUtils.getPermissionsToRequest(fragment.requireContext(), *permissions)
      if (!permissionsToRequest.isEmpty()) {
        val permissionsToAsk = permissionsToRequest.toTypedArray()
        // The already-filtered names are filtered a second time. On Android O and later this can
        // widen the list again by group.
        val finalPermissionsToRequest = PermissionUtils.getPermissionsToRequest(fragment.requireContext(), *permissionsToAsk)

        lastRequestCode = 56
        requestInProgress = true

        for (l in listeners) {
          l?.onPermissionsRequested()
        }

        if (finalPermissionsToRequest.isEmpty()) {
          UiLog.reportAssertException(RuntimeException("permissionsToRequest is empty! permissions: ${permissionsToAsk.contentToString()}"))
        } else {
          fragment.requestPermissions(finalPermissionsToRequest.toTypedArray(), 56)
        }
      }
  }

  @SuppressLint("NewApi")
  @JvmStatic
  fun requestPermissionsForCallback(requestCode: Int, activity: FragmentActivity, request: SettingsFlagReader, vararg permissions: String) {
      val permissionsToRequest = PermissionUtils.getPermissionsToRequest(activity, *permissions)
      // pendingRequest is stored even when nothing needs requesting. deliverPermissionResult reads
      // it and handlePermissionsResult clears it.
      pendingRequest = request
      if (!permissionsToRequest.isEmpty()) {
        PermissionUtils.requestPermissionsFromActivity(activity, permissionsToRequest.toTypedArray(), requestCode)
      }
  }

  @SuppressLint("NewApi")
  @JvmStatic
  fun requestPermissionsThen(requestCode: Int, activity: Activity, runnable: Runnable, vararg permissions: String) {
      val permissionsToRequest = getPermissionsToRequest(activity, *permissions)
      // The runnable is only stored in onGrantedRunnable, even when every permission is already
      // granted; this method never runs it.
      onGrantedRunnable = runnable
      if (!permissionsToRequest.isEmpty()) {
        requestPermissionsFromActivity(activity, permissionsToRequest.toTypedArray(), requestCode)
      }
  }

  fun interface PermissionResultCallback {
    fun onResult(granted: Boolean)
  }

  @JvmStatic
  fun deliverPermissionResult(results: HashMap<String, Boolean>, fragment: ResultForwardingFragment) {
      // Call this before handlePermissionsResult for the same answer. That method sets
      // pendingRequest to null, after which this one returns at once.
      val request = pendingRequest ?: return
      val result = request.flaggedStrings

      // A new answer overwrites any earlier value for the same permission in the request's map.
      for (entry in results.entries) {
        result.put(entry.key, entry.value)
      }

      val pendingRequesterId = request.tag
      UiLog.debug("PermissionRequestActionCallback", "requestPermissionResult",
                    "requestPermission. requesterId=" + pendingRequesterId + " askedPermissions=" + request.plainStrings + "fragment=" + fragment)

      // Flags are applied only when the fragment receiving the result is the one that made the
      // request.
      if (pendingRequesterId == fragment.uniqueFragmentId) {
			  request.applyFlags(result as Map<String, Boolean>, fragment)
      }
  }

  @JvmStatic
  fun handlePermissionsResult(permissions: Array<String>, grantResults: IntArray) {
      requestInProgress = false

    // Collect the grant result of every permission.
    val result = HashMap<String, Boolean>()
    // permissions and grantResults are read as parallel arrays; if grantResults is shorter, the
    // first missing index throws.
    for (i in permissions.indices) {
      val p = permissions[i]
      val isGranted = isGrantResult(grantResults[i])
      val context = COMLibApp.getContext() as Context
      // This check runs once per permission in the result, so one answer may sync contacts several
      // times.
      if (AppUtils.shouldShowDefaultDialerDialog(context)
          && (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
        ContactManager.getInstance().syncContacts()
      }
      result[p] = isGranted
    }

    // Notify the result to listeners.
    for (l in listeners) {
        // Every non-null listener receives the same map instance.
        if (l == null) continue
        l.onPermissionResults(result)
    }

    // Clear the pending request.
    pendingRequest = null
  }

  /**
   * The placeholder is replaced with a fixed package name before splitting on the pipe character.
   * Empty input returns an empty array.
   */
  @JvmStatic
  fun splitPermissionGroups(list: String): Array<String> = if (list.isEmpty()) arrayOf() else
      list.replace("{package_name}", "com.lanretix.android.cmail").split("|").toTypedArray()

  @JvmStatic
  fun getRecommendedPermissions(context: Context): Array<String> {
      val recommendedPermissions = getGroupPermissionsArray(context, *splitPermissionGroups("android.permission-group.NOTIFICATIONS")).asList()
      val specialRecommendedPermissions = getGroupPermissionsArray(context, *splitPermissionGroups("")).asList()
      // removeAll followed by addAll moves the second list's permissions to the end without
      // doubling any that were already in the first.
      val allRecommendedPermissions = ArrayList(recommendedPermissions)
      allRecommendedPermissions.removeAll(specialRecommendedPermissions)
      allRecommendedPermissions.addAll(specialRecommendedPermissions)
      return allRecommendedPermissions.toTypedArray()
  }

// Returns recommended permissions that have not been requested by the app.
@JvmStatic
fun getUnrequestedRecommendedPermissions(context: Context): Array<String> {
  val recommendedPermissions = getRecommendedPermissions(context)
  // Permissions the store already records as requested are left out; the order follows
  // getRecommendedPermissions.
  val oneTimeRecommendedPermissionsRequested = RequestedPermissionStore.getOneTimeRecommendedPermissionsRequested()

  val oneTimeRecommendedPermissionsToRequest = ArrayList<String>()
  for (permission in recommendedPermissions) {
    if (!oneTimeRecommendedPermissionsRequested.contains(permission)) {
      oneTimeRecommendedPermissionsToRequest.add(permission)
    }
  }

  return oneTimeRecommendedPermissionsToRequest.toTypedArray()
}

@JvmStatic
fun updateOneTimeRecommendedPermissions(context: Context, grantResultsMap: HashMap<String, Boolean>) {
  // 1. Get list of recommended permissions for user.
  val oneTimeRecommendedPermissions = getRecommendedPermissions(context).toList()

  // 2. Get list of one-time recommended permissions already requested.
  val oneTimeRecommendedPermissionsRequested = RequestedPermissionStore.getOneTimeRecommendedPermissionsRequested()

  // 3. Add the recommended permissions that were requested now for the first time.
  var changed = false

  // Every key in the result counts, granted or not, since only the keys are checked. New entries
  // are added to the store's collection in place.
  for (p in grantResultsMap.keys) {
    if (oneTimeRecommendedPermissions.contains(p) && !oneTimeRecommendedPermissionsRequested.contains(p)) {
      oneTimeRecommendedPermissionsRequested.add(p)
      changed = true
    }
  }

  if (changed) {
    val prefManager = PreferencesManager.getDefault()
    val array = JSONArray(oneTimeRecommendedPermissionsRequested)
    val arrayString = array.toString()

    // The old value is removed and committed before the new JSON array is written and committed;
    // preference listeners then receive the array.
    val editor = prefManager.edit()
    editor.remove("ONE_TIME_RECOMMENDED_PERMISSIONS_REQUESTED")
      .commit()
    editor.putString("ONE_TIME_RECOMMENDED_PERMISSIONS_REQUESTED", arrayString)
    editor.commit()
    prefManager.notifyListeners(array, "ONE_TIME_RECOMMENDED_PERMISSIONS_REQUESTED")
  }
  UiLog.debug("PermissionUtils", "onOneTimeRecommendedPermissionsToRequestResult",
                  "oneTimeRecommendedPermissions=" + oneTimeRecommendedPermissions + "oneTimeRecommendedPermissionsRequested=" + oneTimeRecommendedPermissionsRequested +
                      "permissionRequested=" + grantResultsMap.keys + "oneTimeRecommendedPermissionsRequestedChanged=" + changed)
}

@JvmStatic
fun getGroupPermissionsArray(context: Context, vararg groups: String): Array<String> =
      getGroupPermissions(context, *groups).toTypedArray()

// Returns the dangerous requested permissions that belong to one of the given groups.
@JvmStatic
fun getGroupPermissions(context: Context, vararg groups: String): ArrayList<String> {
  val permissionsForGroups = ArrayList<String>()
  val pm = context.packageManager
  val useNewApi = FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)

  // The loop walks the manifest's requested permissions, so the result follows manifest order and
  // contains nothing the app doesn't request.
  for (permissionName in getRequestedPermissions()) {
    try {
      val pi = pm.getPermissionInfo(permissionName, 0)
      val protectionLevel = pi.protectionLevel
      val basePermissionType = protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
      when(basePermissionType) {
        // Only dangerous permissions count. From Android Q the group comes from PermissionGroupMap
        // rather than the permission's own group field.
        PermissionInfo.PROTECTION_DANGEROUS -> {
          val permissionGroup =
            if (useNewApi) {
              PermissionGroupMap.getPermissionGroup(permissionName)
            } else {
              pi.group
            }

          for(group in groups) {
            if (TextUtils.equals(permissionGroup, group)) {
              permissionsForGroups.add(pi.name)
              break
            }
          }
        }
      }
    } catch (e: PackageManager.NameNotFoundException) {
      LogHelper.error(permissionName, "unknown permission=", "PermissionUtils", "getListOfGroupPermissions")
    }
  }

  return permissionsForGroups
}

@JvmStatic
fun showPermissionFailedSnackbar(activity: Activity, message: String, grantResults: IntArray, vararg permissions: String) {
  val view: View = activity.findViewById(android.R.id.content)
  val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
  // If the snackbar is null, only a warning is logged and nothing is shown.
  if (snackbar == null) {
    UiLog.warn("PermissionUtils", "showPermissionFailedSnackbar", "Snackbar is null.")
    return
  }
  // grantResults is read in step with permissions. A denied permission for which the activity
  // shouldn't show a rationale, as after a permanent denial, gets the options_settings action.
  // Otherwise the action is labelled permissions_needed_grant.
  for (i in permissions.indices) {
    val permission = permissions[i]
    if (!isGrantResult(grantResults[i]) && !activity.shouldShowRequestPermissionRationale(permission)) {
      snackbar.setAction(R.string.options_settings, LinkClickListener(activity, 3)).show()
      return
    }
  }
  snackbar.setAction(R.string.permissions_needed_grant, ActionClickListener7(2, activity, permissions)).show()
}

/**
 * Whether the backup API's configuration state response also carries the error code and message
 * extras (CONFIGURATION_RESULT), as its other responses do: a service feature, off unless the
 * configuration turns it on.
 */
@JvmStatic
fun isConfigurationResultEnabled(): Boolean = ServiceFeatures.feature("backupconfigurationresult", false)
}
