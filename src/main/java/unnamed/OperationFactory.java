/*
 * Factory that reports through matches whether it handles a recipient, and builds a send result
 * from identifiables, a recipient and a processed resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OperationFactory
{
    boolean matches( @NonNull Recipient plr );

    @NonNull
    SendResult createOperation( @NonNull Identifiable plr, @NonNull Recipient r, @NonNull ProcessedResource plr2, @Nullable Identifiable plr3 );
}
