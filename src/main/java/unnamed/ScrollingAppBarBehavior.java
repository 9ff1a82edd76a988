/*
 * An AppBarLayout behaviour that stops the app bar from reacting to some nested scrolls and
 * flings, partly depending on the state of the BottomSheetController it holds.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollingAppBarBehavior extends AppBarLayout.Behavior {
   public final BottomSheetController host;

   public ScrollingAppBarBehavior(BottomSheetController host, Context context) {
      super(context, (AttributeSet)null);
      this.host = host;
   }

   // Flings towards the content are left to a target that sits inside the app bar
   @Override
   public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
      // Returning true marks the fling as consumed, so the default behaviour never sees it.
      return velocityY > 0.0F && child.findViewById(target.getId()) != null ? true : super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
   }

   @Override
   public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
      // Default pre-scroll runs only for zero or upward dy, or for a target outside the app bar,
      // and not for a non-touch scroll (type 1) while host.state is 2. When it is skipped,
      // consumed stays untouched and the target keeps the full dy.
      if (dy <= 0 || child.findViewById(target.getId()) == null) {
         if (type != 1 || this.host.state != 2) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
         }

      }
   }
}
