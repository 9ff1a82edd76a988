/*
 * Runs the shared map of a call: the local user draws strokes, drops markers with a long press and
 * moves the camera, and each finished gesture is kept as a SharedMapAction in actionList and
 * committed. Actions from the manager's pendingActions are turned into map actions by
 * applySharedMapActions and drawn on the same map. actionMode switches between DRAG, where the map
 * pans and zooms, and DRAW, where onTouch turns finger movement into a polyline and the map's
 * gestures are off. Bounds received from the other side wait in cameraBoundsReceived until
 * moveToNewBounds can apply them, and moveCameraOnBoundsChanged keeps camera moves made by code
 * from being shared as user drags. onPause records how many pending actions were seen, so onResume
 * applies only the newer ones, while onMapReady clears the map and replays all of them.
 */
package unnamed

import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.calls.sharedsketchandmap.ui.SharedActionLinearLayout
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction
import unnamed.SharedActionIds.ActionMode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fragment which holds the logic of the shared map.
 */
class SharedMapFragment : ResultForwardingFragment(), SharedActionCallback, PanelStateListener,
    OnMapReadyCallback, View.OnTouchListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapLongClickListener,
    MapActionCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Actions currently on the map.
     */
    val actionList: CopyOnWriteArrayList<SharedMapAction> = CopyOnWriteArrayList()

    /**
     * Actions layout.
     */
    var actionsLayout: SharedActionLinearLayout? = null

    /**
     * Current action. It's the current draw line being done by the user.
     */
    var activeAction: SharedMapAction? = null

    /**
     * Color picker.
     */
    var colorPickerView: ColorPickerView? = null

    /**
     * View that allows moving the camera to newly received bounds.
     */
    var newBoundsView: View? = null

    /**
     * This represents the Map.
     */
    var newBoundsMap: GoogleMap? = null

    /**
     * Child fragment whose touch layout forwards the touches to this fragment.
     */
    var touchableSupportMapFragment: TouchableFragment? = null

    /**
     * Current color selected for drawing.
     */
    var currentColor: Int = Constants3.DEFAULT_SKETCH_COLOR

    /**
     * Current interaction mode
     */
    var actionMode: ActionMode = ActionMode.DRAG

    /**
     * Number of undo actions in a row.
     */
    var undoCount = 0

    /**
     * Keeps the last Y and X touched.
     */
    var lastTouchY = 0f
    /**
     * Both coordinates stay 0f until the first ACTION_DOWN, and ACTION_MOVE adds no point while
     * either of them is exactly 0f.
     */
    var touchX = 0f

    /**
     * Camera bounds last applied to the map.
     */
    var cameraBoundsToSend: LatLngBounds? = null

    /**
     * Camera bounds received through the shared actions.
     */
    var cameraBoundsReceived: LatLngBounds? = null

    /**
     * Variable to control when to move automatically the camera
     */
    var moveCameraOnBoundsChanged = false

    /**
     * MyPosition action
     */
    var myLocationAction: MyPositionAction? = null

    /**
     * OtherPosition action
     */
    var remoteLocationAction: MyPositionAction? = null

    /**
     * Number of shared actions already processed when the fragment was paused.
     */
    var actionsProcessed = 0

    /**
     * Restores the interaction mode, undo count and color from the saved state, registers this
     * fragment with the manager, and sets up the map child fragment, the action bar and the color
     * picker.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Initializes the Maps SDK when the fragment is being recreated, before any map object
            // is used.
            MapsInitializer.initialize(requireContext())
            val state = savedInstanceState.getParcelable<EditState>(BUNDLE_KEY)
            if (state != null) {
                actionMode = state.mode
                // The field names do not match their use: onSaveInstanceState stores undoCount in
                // type and currentColor in flags, and they are read back from the same fields
                // here.
                undoCount = state.type
                currentColor = state.flags
            }
        }
        if (view != null) {
            val manager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
            UiLog.debug("SharedSketchAndMapManager", "subscribeSharedMapActionsEvent", "")
            val listeners = manager.mapActionListeners
            // onResume adds this listener too, so the check keeps the fragment from being
            // registered twice.
            if (!listeners.contains(this)) {
                listeners.add(this)
            }
            newBoundsView = requireView().findViewById(R.id.tv_new_bounds)
            // After recreation the fragment manager still holds the child map fragment, so it is
            // reused, and a new one is created only when none is found.
            touchableSupportMapFragment = childFragmentManager.findFragmentById(R.id.support_fragment) as TouchableFragment?
            if (touchableSupportMapFragment == null) {
                touchableSupportMapFragment = TouchableFragment()
                childFragmentManager.beginTransaction().replace(R.id.support_fragment, touchableSupportMapFragment!!).commit()
            }
            requireView().post(TaskRunnable24(this, 10))
            actionsLayout = requireView().findViewById(R.id.ll_actions_container)
            // The order of this list is the order of the action bar: undo, draw, the color item
            // seeded with the current (possibly restored) color, and the show-us button.
            actionsLayout!!.setActions(arrayListOf<MenuItemInfo>(
                ButtonAction(SharedActionIds.UNDO,
                    R.string.shared_action_undo, AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionUndoIcon), false),
                ButtonAction(SharedActionIds.DRAW,
                    R.string.shared_action_draw,
                    AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionDrawIcon),
                    true),
                SharedActionColorItem(
                    SharedActionIds.COLOR,
                    currentColor),
                ButtonAction(SharedActionIds.US,
                    R.string.shared_action_us,
                    AttributeManager.INSTANCE.getResourceId(R.attr.sharedActionMeIcon),
                    false)))
            // The picker is preselected with currentColor at full alpha (255), so it matches the
            // color item above.
            colorPickerView = requireView().findViewById<ColorPickerView>(R.id.color_picker_list).apply {
                setColorPicker(R.array.shared_map_color_picker)
                setSelectedColor(currentColor, 255)
            }
            val endView = requireView().findViewById<View>(R.id.tv_end_session)
            endView.setOnClickListener(ClickListener(endView, 3))
        }
    }

    override fun onCreateView(@NonNull inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shared_map_fragment, container, false)
    }

    /**
     * Removes the four listeners that onMapReady set, so the map no longer calls back into a
     * destroyed fragment.
     */
    override fun onDestroy() {
        newBoundsMap?.let {
            it.setInfoWindowAdapter(null)
            it.setOnMarkerClickListener(null)
            it.setOnMapLongClickListener(null)
            it.setOnCameraIdleListener(null)
        }
        super.onDestroy()
    }

    /**
     * Stops receiving shared actions and touches while paused and records how many pending actions
     * exist now, so onResume can apply only the ones that arrive in between.
     */
    override fun onPause() {
        val manager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
        UiLog.debug("SharedSketchAndMapManager", "unsubscribeSharedMapActionsEvent", "")
        val listeners = manager.mapActionListeners
        if (listeners.contains(this)) {
            listeners.remove(this)
        }
        actionsLayout?.callback = null
        colorPickerView?.listener = null
        touchableSupportMapFragment?.let { it.touchLayout.touchListener = null }
        // Both branches give the size of the list, since an empty list has size 0.
        actionsProcessed = if ((SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions.isEmpty()) 0
        else (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions.size
        super.onPause()
    }

    /**
     * Registers again and restores the callbacks that onPause cleared. It then applies the pending
     * actions from index actionsProcessed on. For example, with 7 actions seen at pause and 10
     * now, subList(7, 10) applies the last 3. If the list has not grown, nothing is applied.
     */
    override fun onResume() {
        val manager = SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl
        UiLog.debug("SharedSketchAndMapManager", "subscribeSharedMapActionsEvent", "")
        val listeners = manager.mapActionListeners
        if (!listeners.contains(this)) {
            listeners.add(this)
        }
        actionsLayout?.callback = this
        colorPickerView?.listener = this
        touchableSupportMapFragment?.let { it.touchLayout.touchListener = this }
        val totalActions = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions.size
        if (totalActions > actionsProcessed) {
            applySharedMapActions((SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions.subList(actionsProcessed, totalActions))
        }
        super.onResume()
    }

    /**
     * Saves the mode, the actions, undoCount, the last bounds, the color and both position
     * actions. onActivityCreated reads back only the mode, the undo count and the color.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val state = EditState(0)
        state.mode = actionMode
        state.shapes = actionList
        state.type = undoCount
        state.bounds = cameraBoundsToSend
        state.flags = currentColor
        state.startPoint = myLocationAction
        state.endPoint = remoteLocationAction
        outState.putParcelable(BUNDLE_KEY, state)
        super.onSaveInstanceState(outState)
    }

    /**
     * Reports every event as not consumed. A stroke begins on ACTION_DOWN and grows on
     * ACTION_MOVE, and ACTION_UP or ACTION_CANCEL stores and commits it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The press position is recorded in every mode, because ACTION_MOVE measures its
                // threshold against it.
                lastTouchY = event.y
                touchX = event.x
                if (newBoundsMap == null) {
                    UiLog.debug(logTag, "handleActionDown", "Impossible to get google map. mGoogleMap= null")
                } else {
                    // toLatLng returns null only when there is no map, and the branch above has
                    // already ruled that out.
                    val point = toLatLng(touchX, lastTouchY)
                    if (actionMode == ActionMode.DRAW) {
                        val map = newBoundsMap
                        val color = currentColor
                        // A new stroke starts with a single point, the color in use and a width of
                        // 3 scaled by screen density. For example, at density 2.0 the width is 6
                        // pixels.
                        val drawAction = SharedMapDrawAction(true)
                        drawAction.pendingDraws = ArrayList<Any?>()
                        drawAction.strokeWidth = 3
                        drawAction.finished = false
                        val lineOptions = PolylineOptions()
                        val linePoints = lineOptions.points
                        java.util.Objects.requireNonNull(linePoints, "point must not be null.")
                        linePoints.add(point)
                        lineOptions.color(color)
                        lineOptions.width(COMLibApp.getContext().resources.displayMetrics.density * 3)
                        drawAction.polyline = lineOptions
                        // The stroke is drawn right away and kept as activeAction. While
                        // activeAction is set, moveToNewBounds holds back any received camera
                        // bounds.
                        drawAction.draw(map)
                        activeAction = drawAction
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement is ignored unless a stroke is in progress in DRAW mode.
                if (actionMode != ActionMode.DRAW || activeAction == null) {
                    return false
                }
                // A point is added only after the finger has moved more than 10 pixels on either
                // axis since the last accepted point. For example, a move from (100, 100) to (105,
                // 108) adds nothing, and a move to (100, 112) adds a point and becomes the new
                // reference.
                if (lastTouchY != 0f && touchX != 0f && (Math.abs(lastTouchY - event.y) > 10f || Math.abs(touchX - event.x) > 10f)) {
                    val point = toLatLng(event.x, event.y)
                    activeAction!!.addPoint(newBoundsMap, point)
                    lastTouchY = event.y
                    touchX = event.x
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val current = activeAction
                if (current != null) {
                    // A finished action counts against the undo counter
                    if (current.isValid()) {
                        // Each finished, valid stroke lowers the run of undos by one, never below
                        // 0, and undo is enabled again once the run is under MAXIMUM_UNDO_ACTIONS.
                        undoCount = Math.max(undoCount - 1, 0)
                        actionsLayout?.setActionEnable(SharedActionIds.UNDO, undoCount < MAXIMUM_UNDO_ACTIONS)
                    }
                    when (actionMode) {
                        ActionMode.DRAW -> {
                            // The stroke is stored in actionList before it is committed.
                            // moveToNewBounds then applies any bounds that arrived while it was
                            // drawn, although in DRAW mode it only shows the new-bounds hint.
                            actionList.add(activeAction!!)
                            activeAction!!.commit(newBoundsMap)
                            activeAction = null
                            moveToNewBounds()
                        }
                        ActionMode.DRAG -> activeAction = null
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Move the map to the new coordinates
     */
    fun moveToNewBounds() {
        // There are three cases. While a stroke is in progress, the received bounds stay pending.
        // In DRAW mode, the new-bounds view is shown so the user can choose to move. Otherwise the
        // camera is animated to the bounds and the pending value is cleared. Nothing happens when
        // no bounds are pending or there is no map.
        val bounds = cameraBoundsReceived
        if (bounds != null && newBoundsMap != null) {
            UiLog.debug(logTag, "moveToNewBounds", "Moving to new bounds $bounds")
            if (activeAction != null) {
                // Draw is still in progress and we shouldn't change the bounds.
                cameraBoundsReceived = bounds
            } else if (actionMode == ActionMode.DRAW) {
                cameraBoundsReceived = bounds
                newBoundsView!!.visibility = View.VISIBLE
                newBoundsView!!.setOnClickListener(ClickHandler(this, 6))
            } else {
                val map = newBoundsMap
                if (map == null) {
                    cameraBoundsReceived = bounds
                } else {
                    // Set before the animation so that the onCameraIdle that follows treats the
                    // move as made by code and does not share it as a drag.
                    moveCameraOnBoundsChanged = true
                    val uiSettings = map.getUiSettings()
                    try {
                        uiSettings.setZoomControlsEnabled(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    // A padding of 0 fits the received bounds exactly into the map view.
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0)
                    try {
                        map.animateCamera(cameraUpdate, null)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    // These bounds become the start of the next drag the user shares from
                    // onCameraIdle.
                    cameraBoundsToSend = bounds
                    newBoundsView!!.visibility = View.GONE
                    cameraBoundsReceived = null
                }
            }
        }
    }

    /**
     * Converts a screen position into map coordinates.
     */
    fun toLatLng(rawX: Float, rawY: Float): LatLng? {
        // Rounds the touch coordinates to the nearest pixel and projects them through the current
        // camera. It returns null when the map is not ready yet.
        val map = newBoundsMap
        if (map != null) {
            val projection = map.getProjection()
            val point = Point(Math.round(rawX), Math.round(rawY))
            try {
                return projection.fromScreenLocation(point)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        return null
    }

    /**
     * Returns if there is a local action that can be undone
     *
     * @return True if such an action exists
     */
    fun hasCompletedAction(): Boolean {
        // Walks from the newest action to the oldest. isEnabled marks an action as local, as it
        // does in applySharedMapActions.
        for (i in actionList.size - 1 downTo 0) {
            if (actionList[i].let { it.isEnabled && it.isValid() }) {
                return true
            }
        }
        return false
    }

    /**
     * Handler for the task: Action mode has changed.
     */
    fun onActionModeChanged() {
        // Scrolling and zooming are on in DRAG and off in DRAW, so a finger stroke reaches onTouch
        // without moving the camera. Any other mode leaves the settings unchanged.
        val map = newBoundsMap
        if (map == null) {
            UiLog.debug(logTag, "refreshState", "Impossible to get google map. mGoogleMap= null")
            return
        }
        when (actionMode) {
            ActionMode.DRAG -> {
                try {
                    map.getUiSettings().setScrollGesturesEnabled(true)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    map.getUiSettings().setZoomGesturesEnabled(true)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            ActionMode.DRAW -> {
                try {
                    map.getUiSettings().setScrollGesturesEnabled(false)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                try {
                    map.getUiSettings().setZoomGesturesEnabled(false)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Called when a marker is clicked. Toggles the marker's info window.
     * @return Always false, so the click is not consumed.
     */
    override fun onMarkerClick(address: Marker): Boolean {
        val markerDelegate = address
        val infoWindowShown: Boolean
        try {
            infoWindowShown = markerDelegate.isInfoWindowShown()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        if (infoWindowShown) {
            try {
                markerDelegate.hideInfoWindow()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            address.showInfoWindow()
        }
        return false
    }

    /**
     * The map is reset and actionList is cleared, because the whole scene is rebuilt here: the own
     * position if known, and then every pending shared action.
     */
    override fun onMapReady(map: GoogleMap) {
        this.newBoundsMap = map
        actionList.clear()
        try {
            // Removes any zoom limits left from earlier use of the map.
            newBoundsMap!!.resetMinMaxZoomPreference()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val uiSettings = newBoundsMap!!.getUiSettings()
        try {
            uiSettings.setCompassEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setTiltGesturesEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setRotateGesturesEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setIndoorLevelPickerEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setMapToolbarEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.setMyLocationButtonEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // These four listeners are removed again in onDestroy.
        newBoundsMap!!.setInfoWindowAdapter(MarkerInfoAdapter(LayoutInflater.from(COMLibApp.getContext())))
        newBoundsMap!!.setOnMarkerClickListener(this@SharedMapFragment)
        newBoundsMap!!.setOnMapLongClickListener(this)
        newBoundsMap!!.setOnCameraIdleListener(this)

        try {
            // Clears the map as well as the list, so no stale overlays remain when actions are
            // redrawn.
            newBoundsMap!!.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // When the device location is known, the own marker is added first. The flag makes the
        // camera move started by showUsOnMap count as made by code.
        val myPosition = (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentLocation
        if (myPosition != null) {
            UiLog.debug(logTag, "onMapReady", "My position available. Adding Me action to list.")
            val latLng = LatLng(myPosition.latitude, myPosition.longitude)
            myLocationAction = MyPositionAction(latLng, true)
            myLocationAction!!.setContactUri(AppUtils.getMyUri())
            actionList.add(myLocationAction!!)
            moveCameraOnBoundsChanged = true
            myLocationAction!!.draw(newBoundsMap)
            showUsOnMap()
        }
        // Replays the full pending list, not just the part after actionsProcessed, because the map
        // was just cleared.
        applySharedMapActions((SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).pendingActions)

        actionsLayout?.let {
            // Undo is enabled only if a local action can be undone and the undo run is below the
            // limit.
            it.setActionEnable(SharedActionIds.UNDO,
                hasCompletedAction() && undoCount < MAXIMUM_UNDO_ACTIONS)
        }
        // Applies the gesture settings for the current mode, which may have been restored from
        // saved state.
        onActionModeChanged()
    }

    /**
     * Each long press adds a new location marker. It is drawn, stored and committed, and is not
     * checked against existing markers.
     */
    override fun onMapLongClick(latLng: LatLng) {
        SharedLocationMarker(latLng, true).apply {
            draw(newBoundsMap)
            actionList.add(this)
            commit(newBoundsMap)
        }
    }

    /**
     * A camera move made by the user, once both positions are on the map, is recorded and shared
     * as a drag from the last bounds to the visible ones; moves that barely change the span are
     * ignored. Moves started by moveToNewBounds or showUsOnMap (moveCameraOnBoundsChanged) only
     * clear that flag.
     */
    override fun onCameraIdle() {
        UiLog.debug(logTag, "onCameraIdle", "mIsAnimationBounds: $moveCameraOnBoundsChanged")
        if (!moveCameraOnBoundsChanged && myLocationAction != null && remoteLocationAction != null) {
            val map = newBoundsMap
            if (map != null) {
                // At the moment the second of the two positions is set, showUsOnMap runs and
                // assigns this value, so it is not null once the condition above holds.
                val bounds = cameraBoundsToSend!!
                val newBounds = map.projection.visibleRegion.latLngBounds
                cameraBoundsToSend = newBounds
                // A move is shared only if the visible bounds changed and the length of their
                // diagonal differs from the previous one by at least the fixed threshold. Either
                // way, the new bounds become the reference for the next comparison.
                if (newBounds != bounds && !(Math.abs(LocationUtils.distanceBetween(bounds.northeast, bounds.southwest)
                        - LocationUtils.distanceBetween(newBounds.northeast, newBounds.southwest)) < 9.999999747378752e-05)) {
                    // The drag is set as activeAction only while it is committed, and cleared
                    // right after.
                    val action = SharedMapDragAction(bounds, newBounds, true)
                    activeAction = action
                    actionList.add(action)
                    action.commit(map)
                    activeAction = null
                }
            }
        }
        // The gesture settings are applied again on every idle camera, and the code-move flag is
        // cleared so that the next move counts as the user's.
        onActionModeChanged()
        moveCameraOnBoundsChanged = false
    }

    /**
     * Converts each shared action and applies it by type, skipping those the factory cannot
     * convert. Every converted action, including undo and drag actions, is appended to actionList.
     * Received bounds are applied once at the end of the batch, not once per action.
     */
    fun applySharedMapActions(sharedActions: List<EnrichedCallingSharedModuleAction>) {
        UiLog.debug(logTag, "drawSharedMapActions", "Building " + sharedActions.size + " actions")
        for (sharedActionToProcess in sharedActions) {
            val mapAction = SharedMapActionFactory.fromSharedAction(sharedActionToProcess) ?: continue
            when (mapAction) {
                is SharedMapDragAction -> {
                    // A received drag keeps the local last-sent bounds as its start, and its end
                    // bounds wait in cameraBoundsReceived for the moveToNewBounds call at the end.
                    mapAction.startBounds = cameraBoundsToSend
                    cameraBoundsReceived = mapAction.endBounds
                }
                is UndoAction -> {
                    val isFromMe = mapAction.isEnabled
                    if (isFromMe) {
                        // An undo marked as local runs undoMyLastAction, which also raises
                        // undoCount and commits a new UndoAction.
                        undoMyLastAction()
                    } else if (!actionList.isEmpty()) {
                        // Undo the other side's last action
                        var i = actionList.size - 1
                        // Skips local and invalid actions from newest to oldest and tries to undo
                        // only the first remote valid one found. It is removed from the list only
                        // if undo() returns true, and the search stops either way.
                        while (i >= 0) {
                            val action = actionList[i]
                            if (action.isEnabled || !action.isValid()) {
                                i--
                                continue
                            }
                            if (action.undo()) {
                                actionList.remove(action)
                            }
                            break
                        }
                    } else {
                        UiLog.debug(logTag, "undoOtherLastAction", "No actions to undo")
                    }
                }
                is MyPositionAction -> {
                    // A local position becomes myLocationAction. A remote one is taken only while
                    // the manager has a current session, and it gets that session's peer as its
                    // contact.
                    if (mapAction.isEnabled) {
                        myLocationAction = mapAction
                        mapAction.setContactUri(AppUtils.getMyUri())
                    } else {
                        (SharedSketchAndMapManager.getInstance() as SharedSketchAndMapManagerImpl).currentSession?.let { wbdpRemoteDescriptor ->
                            remoteLocationAction = mapAction
                            mapAction.setContactUri(wbdpRemoteDescriptor.peer)
                        }
                    }
                    // Marks the camera move from showUsOnMap as made by code. If only one position
                    // is known, no move happens, and the flag is cleared at the next onCameraIdle.
                    moveCameraOnBoundsChanged = true
                    mapAction.draw(newBoundsMap)
                    showUsOnMap()
                }
                else -> {
                    mapAction.draw(newBoundsMap)
                }
            }
            actionList.add(mapAction)
        }
        moveToNewBounds()
    }

    /**
     * Undo my last action.
     * Obtains the last action marked as mine that could be removed from the map, removes it from the list
     * and sends an undo action.
     * @return True if there is still a local action that can be undone
     */
    fun undoMyLastAction(): Boolean {
        // Only an action that is local, valid and returns true from undo() is taken. undo() is
        // called only on local, valid actions, from newest to oldest, until one succeeds.
        if (actionList.isEmpty()) {
            UiLog.debug(logTag, "undoMyLastAction", "No actions to undo")
            return false
        }
        var i = actionList.size - 1
        var action: SharedMapAction? = null
        while (i >= 0) {
            val candidate = actionList[i]
            if (candidate.isEnabled && candidate.isValid() && candidate.undo()) {
                action = candidate
                break
            }
            i--
        }
        if (null == action) {
            return false
        }
        actionList.remove(action)
        // undoCount counts undos in a row, and each valid stroke lowers it. For example, after 5
        // undos it is 5, and since 5 < 5 is false the undo button is disabled. One valid stroke
        // lowers it to 4 and enables the button again.
        undoCount++
        UndoAction(true).commit(null)
        return hasCompletedAction()
    }

    /**
     * Show US on the map.
     */
    fun showUsOnMap(): Boolean {
        // Builds the smallest bounds that hold both markers and animates to them with PADDING. The
        // bounds are recorded as the last sent ones even when the map is null and no animation
        // runs.
        if (remoteLocationAction != null && myLocationAction != null) {
            UiLog.debug(logTag, "showUsOnMap", "Animate camera to show the positions. mGoogleMap: " + newBoundsMap)
            val boundsBuilder = LatLngBounds.Builder()
            boundsBuilder.include(myLocationAction!!.markerOptions.position)
            boundsBuilder.include(remoteLocationAction!!.markerOptions.position)
            cameraBoundsToSend = boundsBuilder.build()
            newBoundsMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), SharedActionIds.PADDING))
            return true
        }
        LogHelper.debug(remoteLocationAction == null, StringBuilder("Discarding show us on map. Nullity - mMyPosition: ").append(myLocationAction == null)
            .append(" | mOtherPosition: "), logTag, "showUsOnMap")
        return false
    }

    /**
     * Handles the action bar. Undo refreshes its own button. Draw and color switch the mode.
     * Show-us shows a dialog when the two positions cannot be framed. All paths except the failed
     * show-us end by applying the mode and any pending bounds.
     */
    override fun onSharedActionSelected(action: MenuItemInfo, isSelected: Boolean) {
        UiLog.debug(logTag, "onSharedActionClicked", "onSharedActionSelected. action: $action | isSelected: $isSelected")
        if (action.id == SharedActionIds.UNDO) {
            val drawn = undoMyLastAction()
            actionsLayout?.setActionEnable(action.id, drawn && undoCount < MAXIMUM_UNDO_ACTIONS)
        } else if (action.id == SharedActionIds.DRAW) {
            toggleColorPicker(false)
            if (isSelected) {
                val map = newBoundsMap!!
                try {
                    // Stops any camera animation in progress before drawing starts, so the map
                    // does not keep moving under the stroke.
                    map.stopAnimation()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // The drawing color is always taken from the color item in the action bar, not
                // from the picker.
                currentColor = actionsLayout!!.getActionColorValue(SharedActionIds.COLOR)
                actionMode = ActionMode.DRAW
            } else {
                actionMode = ActionMode.DRAG
            }
        } else if (action.id == SharedActionIds.COLOR) {
            toggleColorPicker(isSelected)
            // Hiding the picker through its item also leaves drawing mode.
            if (!isSelected) {
                actionMode = ActionMode.DRAG
            }
        } else if (action.id == SharedActionIds.US && !showUsOnMap()) {
            if (FragmentUtils.isFragmentAlive(this)) {
                val extras = TypedBundle(Bundle())
                val resultExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val items = ArrayList<ChatOption>()
                val title = R.string.shared_map_show_us_on_map.toString()
                val message = R.string.shared_map_show_us_on_map_no_location.toString()
                val okButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                okButton.text = R.string.dialog_ok.toString()
                buttons.add(okButton.build())
                WmcDialogHelper.showDialog(this,
                    WMCDialog("com.lanretix.android.cmail.CHAT_GROUP_SHOW_US_ON_MAP", true, true, false, title, message,
                        false, buttons, items, extras, resultExtras, null, null))
            }
            // Returns early, so the mode refresh and the bounds update below are skipped when the
            // two positions cannot be shown.
            return
        }
        onActionModeChanged()
        // Switching back to DRAG here applies bounds that were held back while drawing.
        moveToNewBounds()
    }

    /**
     * Choosing a color in the panel updates the color item, hides the picker and selects draw,
     * which puts the fragment in DRAW mode with that color.
     */
    override fun onPanelShown(color: Int) {
        actionsLayout!!.setActionColorValue(SharedActionIds.COLOR, color)
        toggleColorPicker(false)
        actionsLayout!!.setActionSelected(SharedActionIds.DRAW, true)
        currentColor = actionsLayout!!.getActionColorValue(SharedActionIds.COLOR)
        actionMode = ActionMode.DRAW
        onActionModeChanged()
        moveToNewBounds()
    }

    override fun onPanelHidden(color: Int) {
        // Do nothing
    }

    /**
     * Toggles color picker.
     * @param show If true, shows the color picker, otherwise hides it
     */
    fun toggleColorPicker(show: Boolean) {
        // Does nothing without a view. It animates only when the visibility actually changes, so
        // calling it with the current state has no effect.
        if (view == null) {
            return
        }
        val pickerView = requireView().findViewById<View>(R.id.color_picker_container)
        if (!show) {
            if (pickerView.visibility == View.VISIBLE) {
                pickerView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.out_from_top))
                pickerView.visibility = View.GONE
            }
        } else {
            if (pickerView.visibility == View.GONE) {
                pickerView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_from_bottom))
                pickerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Receives a new batch from the manager and applies it through runOnUiThread, since
     * applySharedMapActions works on the map and on views.
     */
    override fun onSharedActionsChanged(actions: List<EnrichedCallingSharedModuleAction>) {
        runOnUiThread { applySharedMapActions(actions) }
    }

    companion object {
        /**
         * Maximum number of undo actions that can be performed in a row.
         */
        private const val MAXIMUM_UNDO_ACTIONS = 5

        /**
         * Bundle key to store the fragment state.
         */
        private const val BUNDLE_KEY = "shared_map_saved_bundle"
    }

    /** Holds the shared map screen that started a session, so location failures are shown there. */
    class CallbackHolder(@JvmField val fragment: SharedMapFragment) : SharedSessionListener
}
