/*
 * A line drawn on a shared map, which can be saved and restored through a Parcel. While points are
 * added, each new piece is drawn as its own short polyline kept in pendingDraws, and the point is
 * also appended to the full PolylineOptions. commit removes those pieces, draws the full line once
 * and sends it to the shared sketch-and-map manager. draw renders a line that is not finished, and
 * undo removes whatever polyline drawHandle holds.
 */
package unnamed;

import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.GoogleMap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SharedMapDrawAction extends BooleanParcelable {
    /**
     * Reads the fields after the superclass state, in the same order writeToParcel writes them.
     * pendingDraws is not parcelled, so it starts empty, and drawHandle stays null until draw or
     * commit.
     */
    public static final Parcelable.Creator<SharedMapDrawAction> CREATOR = new Parcelable.Creator<SharedMapDrawAction>() {
        @Override
        public final SharedMapDrawAction createFromParcel(Parcel parcel) {
            SharedMapDrawAction sharedMapDrawAction = new SharedMapDrawAction(parcel);
            sharedMapDrawAction.pendingDraws = new ArrayList();
            sharedMapDrawAction.polyline = (PolylineOptions) parcel.readParcelable(PolylineOptions.class.getClassLoader());
            sharedMapDrawAction.strokeWidth = parcel.readInt();
            sharedMapDrawAction.finished = FragmentUtils.readBooleanCompat(parcel);
            return sharedMapDrawAction;
        }

        @Override
        public final SharedMapDrawAction[] newArray(int i) {
            return new SharedMapDrawAction[i];
        }
    };
    /**
     * The polyline now on the map: the full line after draw or commit, or the newest piece while
     * points are being added.
     */
    public Polyline drawHandle;
    public boolean finished;
    public PolylineOptions polyline;
    /**
     * Piece polylines added by addPoint, which commit removes and clears.
     */
    public ArrayList pendingDraws;
    /**
     * addPoint multiplies this by the display density; for example, 4 at density 2.0 gives a width
     * of 8.
     */
    public int strokeWidth;
    /** The line erases instead of drawing (EnrichedCallingSharedModuleDrawing.isErase); false for own lines. */
    public boolean erase;

    @Override
    public final void commit(GoogleMap googleMapWrapper) {
        // Every piece is taken off the map before the full line replaces them.
        ArrayList arrayList = pendingDraws;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Polyline polylineHandle2 = (Polyline) it.next();
            polylineHandle2.getClass();
            polylineHandle2.remove();
        }
        arrayList.clear();
        // drawHandle now points at the single full line, so undo removes that line.
        this.drawHandle = googleMapWrapper.addPolyline(polyline);
        EnrichedCallingSharedModuleAction action = SharedMapActionFactory.toSharedAction(this);
        UiLog.debug("SharedMapActionDraw", "commitAction", "Committing draw -> " + action);
        SharedSketchAndMapManager.getInstance().sendSharedMapAction(action);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean undo() {
        // Returns false when nothing has been drawn yet. drawHandle is not cleared, so a later
        // undo calls remove again and returns true.
        Polyline handle = drawHandle;
        if (handle != null) {
            handle.remove();
            return true;
        }
        return false;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    // Not usable: always fails
    public SharedMapDrawAction() {
        super(false);
        throw null;
    }

    public SharedMapDrawAction(boolean z) {
        super(z);
    }

    public SharedMapDrawAction(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void addPoint(GoogleMap googleMapWrapper, LatLng latLng) {
        // Needs a line already drawn through draw or commit, plus a map and a point; otherwise the
        // point is dropped and only logged.
        if (this.drawHandle == null || googleMapWrapper == null || latLng == null) {
            UiLog.debug("SharedMapActionDraw", "updateAction", "Can't add a non drawn polyline");
            return;
        }
        List<LatLng> points;
        points = this.drawHandle.getPoints();
        Polyline handle = this.drawHandle;
        handle.getClass();
        List<LatLng> currentPoints;
        currentPoints = handle.getPoints();
        // The last point of the current handle's line; the new piece joins that point to latLng.
        LatLng latLng2 = points.get(currentPoints.size() - 1);
        PolylineOptions polylineData = new PolylineOptions();
        List segmentPoints = polylineData.getPoints();
        ArgumentChecks.requireNonNull(segmentPoints, "point must not be null.");
        segmentPoints.add(latLng2);
        ArgumentChecks.requireNonNull(segmentPoints, "point must not be null.");
        segmentPoints.add(latLng);
        boolean debuggable = WmcApplication.debuggable;
        // The piece's width is strokeWidth scaled by the display density.
        polylineData.width(COMLibApp.getContext().getResources().getDisplayMetrics().density * this.strokeWidth);
        PolylineOptions current = this.polyline;
        // The piece takes the full line's color.
        polylineData.color(current.getColor());
        this.drawHandle = googleMapWrapper.addPolyline(polylineData);
        // drawHandle moves to the new piece, so the next point continues from latLng.
        this.pendingDraws.add(this.drawHandle);
        List polylinePoints = current.getPoints();
        ArgumentChecks.requireNonNull(polylinePoints, "point must not be null.");
        // The point also joins the full line's options, so commit and the Parcel carry the whole
        // path.
        polylinePoints.add(latLng);
    }

    @Override
    public final void draw(GoogleMap googleMapWrapper) {
        // Skipped when the map is null or the line is finished; enabled only picks the word "my"
        // or "other" in the log.
        if (googleMapWrapper != null && !finished) {
            LogHelper.debug(new StringBuilder("Drawing "), enabled ? "my" : "other", " draw", "SharedMapActionDraw", "draw");
            drawHandle = googleMapWrapper.addPolyline(polyline);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass state goes first, then these three fields in the order CREATOR reads them.
        // Changing only one side breaks restore.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(polyline, i);
        parcel.writeInt(strokeWidth);
        FragmentUtils.writeBooleanCompat(parcel, finished);
    }
}
