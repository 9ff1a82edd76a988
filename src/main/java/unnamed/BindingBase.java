/*
 * Data-binding base for a layout with two image views and a title text view, exposing them as
 * non-null final fields for subclasses to bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class BindingBase extends ViewDataBinding
{
	public @NonNull final ImageView primaryImage;
	public @NonNull final ImageView secondaryImage;
	public @NonNull final FontTextView titleText;

	public BindingBase(Object bindingComponent, View root, ImageView primaryImage, ImageView secondaryImage, FontTextView titleText)
	{
		// A local field count of zero means this binding tracks no observable variables.
		super(bindingComponent, root, 0);
		this.primaryImage = primaryImage;
		this.secondaryImage = secondaryImage;
		this.titleText = titleText;
	}
}
