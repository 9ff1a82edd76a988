/*
 * Data-binding base class for a profile input that exposes its text input layout and edit text as
 * fields. The zero passed to ViewDataBinding declares no observable local fields.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomTextInputLayout;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;

public abstract class ProfileInputBinding extends ViewDataBinding
{
	@NonNull
	public final CustomTextInputLayout inputLayout;

	@NonNull
	public final FontTextInputEditText editText;

	public ProfileInputBinding(final Object o, final View view, final CustomTextInputLayout inputLayout, final FontTextInputEditText editText)
	{
		super(o, view, 0);
		this.inputLayout = inputLayout;
		this.editText = editText;
	}
}
