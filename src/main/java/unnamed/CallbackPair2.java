/*
 * A two-object callback adapter that reads its owner and listener fields differently for each
 * interface method. For an availability change the owner is a VideoCamera and the listener an
 * AvailabilityListener. For an item-range change the owner is a SharedSketchFragment and the
 * listener the FrameLayout that receives the draw area. Only the method that matches how the pair
 * was built can run without a ClassCastException.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.VideoCamera;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.actions.EnrichedCallingSharedModuleAction;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackPair2 implements AvailabilityListener, ItemRangeListener {
   public final Object owner;
   public final Object listener;

   public CallbackPair2(Object owner, Object listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public void onAvailabilityChanged(boolean available) {
      VideoCamera video = (VideoCamera)this.owner;
      AvailabilityListener listener = (AvailabilityListener)this.listener;
      if(!available) {
         UiLog.warn(video.logTag, "startVideoRecorder.playVideoShutterSound", "Failed starting the record: Unknown error");
         listener.onAvailabilityChanged(false);
      } else {
         // The same listener object is cast to VideoRecordStarter here, so it must implement both
         // interfaces.
         video.startRecord((VideoRecordStarter)listener);
      }
   }

   @Override
   public void onItemRangeChanged(int ignored1, int ignored2) {
      SharedSketchFragment fragment = (SharedSketchFragment)this.owner;
      // When the fragment has no view, the whole setup is skipped and no state changes.
      if(fragment.getView() != null) {
         // A new editor state is built on each call, with touch disabled before initialize runs.
         fragment.sketchState = new SketchEditorState();
         fragment.sketchState.touchEnabled = false;
         fragment.sketchState.initialize(fragment.getActivity(), true);
         ViewGroup container = (FrameLayout)this.listener;
         fragment.sketchState.layoutArea(fragment.getActivity(), container);
         DrawArea area = fragment.sketchState.drawArea;
         area.listener = fragment;
         container.addView(area);
         View touchView = fragment.getView().findViewById(R.id.touchView);
         FragmentActivity activity = fragment.getActivity();
         final SketchEditorState manager = fragment.sketchState;
         // SketchTouchHandler serves both as the GestureDetector's listener and as the view's
         // touch listener, and it shares the new state and draw area.
         SketchTouchHandler gestureDetector = new SketchTouchHandler();
         gestureDetector.toolState = manager;
         gestureDetector.drawArea = manager.drawArea;
         gestureDetector.gestureDetector = new GestureDetector(activity, gestureDetector);
         gestureDetector.boundsView = touchView;
         touchView.setOnTouchListener(gestureDetector);
         // The touch view was found before the draw area was added, so bringing it to the front
         // keeps it above the area for touch input.
         touchView.bringToFront();
         // The stroke width is 1% of the area width, so an area 800 units wide gives a width of 8.
         fragment.sketchState.brush.setStrokeWidth(0.01F * (float)fragment.sketchState.drawArea.getAreaWidth());
         fragment.sketchState.brush.color = fragment.selectedColor;
         CopyOnWriteArrayList<EnrichedCallingSharedModuleAction> actions = fragment.getActions();
         View drawArea = fragment.getDrawArea();
         if(drawArea != null) {
            int backgroundColor;
            // A stored value of 0 means no background was chosen, and the shared default color is
            // used instead.
            if((backgroundColor = fragment.selectedBackgroundColor) == 0) {
               backgroundColor = SharedActionIds.DEFAULT_BACKGROUND_COLOR;
            }

            drawArea.setBackgroundColor(backgroundColor);
         }

         if(!actions.isEmpty()) {
            // The loop walks backwards, so the last matching action wins: a background-color
            // action copies its color into selectedBackgroundColor, and an image action resets it
            // to 0.
            for(int i = actions.size() - 1; i >= 0; --i) {
               EnrichedCallingSharedModuleAction eventArgs = actions.get(i);
               if(eventArgs.getType() == EnrichedCallingSharedModuleAction.Type.TYPE_SKETCH_IMAGE || eventArgs.getType() == EnrichedCallingSharedModuleAction.Type.TYPE_SKETCH_BACKGROUND_COLOR) {
                  SketchAction action = SharedSketchActionFactory.fromSharedModuleAction(fragment.getDrawArea(), eventArgs);
                  // Actions the factory cannot convert come back as null and are skipped, and the
                  // scan continues.
                  if(action != null) {
                     if(action instanceof SketchBackgroundAction) {
                        fragment.selectedBackgroundColor = ((SketchBackgroundAction)action).backgroundColor;
                        break;
                     }

                     if(action instanceof ImageAction) {
                        fragment.selectedBackgroundColor = 0;
                        break;
                     }
                  }
               }
            }
         }

         // Redraw runs first, then the pending photo result is applied, then the undo state is
         // refreshed from the result.
         fragment.redrawArea();
         fragment.processPhotoResult(fragment.pendingRequestCode, fragment.pendingData);
         fragment.updateUndoState();
      }
   }
}
