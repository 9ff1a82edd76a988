package unnamed;

import androidx.annotation.NonNull;

/**
 * Builder for a dialog checkbox view type; text defaults to empty and ready to false until they
 * are set before build.
 */
public final class CheckboxOption extends ViewTypeBuilder
{

    @NonNull
    public String text = "";

    public boolean ready = false;

    @Override
    public TypedParcelable build()
    {
        return new DialogCheckboxViewType(text,
                                          3,
                                          ready);
    }
}
