/*
 * Base data-binding class that exposes one FontTextView; the 0 given to ViewDataBinding means it
 * tracks no observable local fields.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class FontTextBinding extends ViewDataBinding
{
   @NonNull
   public final FontTextView textView;

   public FontTextBinding(Object _bindingComponent, View _root, FontTextView _textView)
   {
      super(_bindingComponent, _root, 0);
      textView = _textView;
   }
}
