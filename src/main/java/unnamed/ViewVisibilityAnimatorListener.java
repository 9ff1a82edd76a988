/*
 * Sets the animated view to VISIBLE as soon as its property animation starts, and leaves every
 * other animator callback to the adapter's default.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ViewVisibilityAnimatorListener extends ViewPropertyAnimatorListenerAdapter
{

   @Override
   public void onAnimationStart(View view)
   {
      view.setVisibility(View.VISIBLE);
   }
}
