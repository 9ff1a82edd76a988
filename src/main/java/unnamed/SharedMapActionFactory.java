/*
 * Translates between local map actions and the shared-module actions exchanged during enriched
 * calls. toSharedAction turns bounds changes, drawings, markers and undo into outgoing shared
 * actions. fromSharedAction rebuilds drawings, bounds, undo, markers and user positions from
 * received ones, and marks each as mine when it is not incoming. Both methods return null for
 * types they don't handle.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.EnrichedCallingSharedModulesColor;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleDrawing;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleUndo;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions.EnrichedCallingSharedMapBounds;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions.EnrichedCallingSharedMapMarker;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions.EnrichedCallingSharedMapUser;

import java.util.ArrayList;

/**
 * Helper class that converts map actions into enriched calling shared module actions and vice-versa.
 */
public final class SharedMapActionFactory {

    /**
     * Creates a shared module action equivalent of the given map action.
     * It returns null if the given action can't be converted.
     *
     * @param action Action to be converted.
     * @return Shared module action.
     */
    public static EnrichedCallingSharedModuleAction toSharedAction(SharedMapAction action) {
        // Only the end bounds of a drag are sent; its start bounds are not part of the shared
        // action.
        if (action instanceof SharedMapDragAction) {
            GeoURI ne = new GeoURI(((SharedMapDragAction) action).endBounds.northeast.latitude, (((SharedMapDragAction) action).endBounds.northeast.longitude));
            GeoURI sw = new GeoURI(((SharedMapDragAction) action).endBounds.southwest.latitude, (((SharedMapDragAction) action).endBounds.southwest.longitude));
            return new EnrichedCallingSharedMapBounds(ne, sw);
        } else if (action instanceof SharedMapDrawAction) {
            PolylineOptions polyline = ((SharedMapDrawAction) action).polyline;
            ArrayList<Pair<Double, Double>> points = new ArrayList<>();
            // Points keep their polyline order as latitude and longitude pairs.
            for (LatLng point : polyline.getPoints()) {
                points.add(new Pair<>(point.latitude, point.longitude));
            }
            EnrichedCallingSharedModulesColor color = SharedSketchUtils.toSharedColor(polyline.getColor());
            // The stroke width is sent in the action's own unit, not in the density-scaled width
            // the polyline holds.
            return new EnrichedCallingSharedModuleDrawing(((SharedMapDrawAction) action).strokeWidth, color, points, ((SharedMapDrawAction) action).erase);
        } else if (action instanceof SharedLocationMarker) {
            SharedLocationMarker myAction = ((SharedLocationMarker) action);
            GeoURI endPos = new GeoURI(myAction.markerOptions.getPosition().latitude, myAction.markerOptions.getPosition().longitude);
            return new EnrichedCallingSharedMapMarker(endPos, myAction.label, myAction.snippet);
        } else if (action instanceof UndoAction) {
            return new EnrichedCallingSharedModuleUndo();
        }
        // Any other action type, and a null action, returns null.
        return null;
    }

    /**
     * Creates a map action from a shared module action; returns null if the action type is unsupported.
     */
    public static SharedMapAction fromSharedAction(EnrichedCallingSharedModuleAction appliedAction) {
        UiLog.debug("SharedMapActionFactory", "getAction", "action=" + appliedAction);
        // A null action throws NullPointerException here, after it has been logged as "null".
        switch (appliedAction.getType()) {
            case TYPE_DRAWING:
                EnrichedCallingSharedModuleDrawing drawAction = (EnrichedCallingSharedModuleDrawing) appliedAction;
                ArrayList<LatLng> points = new ArrayList<>();
                for (Pair<Double, Double> point : drawAction.getPoints()) {
                    points.add(new LatLng(point.first, point.second));
                }
                EnrichedCallingSharedModulesColor receiveColor = drawAction.getColor();
                // The ARGB components are packed into one Android color int, so A=255, R=255, G=0,
                // B=0 gives opaque red, 0xFFFF0000.
                int drawColor = Color.argb(receiveColor.getA(), receiveColor.getR(), receiveColor.getG(), receiveColor.getB());
                // The shared width is rounded to a whole number, so 2.5 becomes 3 and 2.4 becomes
                // 2.
                int width = Math.round(drawAction.getWidth());
                boolean erase = ((EnrichedCallingSharedModuleDrawing) appliedAction).isErase();
                boolean isMine = !appliedAction.isIncoming();
                // The action's own flag is true when the action was not incoming.
                SharedMapDrawAction drawing = new SharedMapDrawAction(isMine);
                // A drawing rebuilt from a shared action starts with an empty list of pending
                // draws.
                drawing.pendingDraws = new ArrayList<>();
                drawing.strokeWidth = width;
                drawing.erase = erase;
                PolylineOptions polyline = new PolylineOptions();
                for (LatLng point : points) {
                    polyline.add(point);
                }
                polyline.color(drawColor);
                // Scale the stroke width by the display density.
                polyline.width(COMLibApp.getContext().getResources().getDisplayMetrics().density * drawing.strokeWidth);
                drawing.polyline = polyline;
                return drawing;
            case TYPE_MAP_BOUNDS:
                EnrichedCallingSharedMapBounds mapBounds = (EnrichedCallingSharedMapBounds) appliedAction;
                LatLng southwest = new LatLng(mapBounds.getSouthwestCorner().getLatitude(), mapBounds.getSouthwestCorner().getLongitude());
                LatLng northeast = new LatLng(mapBounds.getNortheastCorner().getLatitude(), mapBounds.getNortheastCorner().getLongitude());
                // Swap the corners when the southwest one lies north of the northeast one.
                LatLngBounds bounds = southwest.latitude > northeast.latitude ? new LatLngBounds(northeast, southwest) : new LatLngBounds(southwest, northeast);
                isMine = !appliedAction.isIncoming();
                // A received bounds change has no start bounds, so only the end bounds are set.
                return new SharedMapDragAction(null, bounds, isMine);
            case TYPE_UNDO:
                isMine = !appliedAction.isIncoming();
                return new UndoAction(isMine);
            case TYPE_MAP_MARKER:
                LatLng position = new LatLng(((EnrichedCallingSharedMapMarker) appliedAction).getPosition().getLatitude(), ((EnrichedCallingSharedMapMarker) appliedAction).getPosition().getLongitude());
                String label = ((EnrichedCallingSharedMapMarker) appliedAction).getTitle();
                String snippet = ((EnrichedCallingSharedMapMarker) appliedAction).getSnippet();
                isMine = !appliedAction.isIncoming();
                SharedLocationMarker locationMarker = new SharedLocationMarker(isMine);
                locationMarker.snippet = null;
                // Marker actions get a handler on the main looper, so work it posts runs on the UI
                // thread.
                locationMarker.handler = new Handler(Looper.getMainLooper());
                locationMarker.label = label;
                locationMarker.snippet = snippet;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(position);
                markerOptions.title(label);
                markerOptions.snippet(snippet);
                locationMarker.markerOptions = markerOptions;
                // The default icon is applied last, after markerOptions holds the position, title
                // and snippet.
                locationMarker.applyDefaultIcon();
                return locationMarker;
            case TYPE_MAP_USER:
                position = new LatLng(((EnrichedCallingSharedMapUser) appliedAction).getPosition().getLatitude(), ((EnrichedCallingSharedMapUser) appliedAction).getPosition().getLongitude());
                isMine = !appliedAction.isIncoming();
                // A shared user position becomes a position action with the same mine flag rule.
                return new MyPositionAction(position, isMine);
            default:
                UiLog.warn("SharedMapActionFactory", "getAction", "Unsupported action: " + appliedAction.getType());
                // Unsupported types are logged and return null, so callers must handle null.
                return null;
        }
    }
}
