/*
 * Mutable builder for a QuickShareAction. Callers set the public fields, which default to id -1,
 * position -1 and category "NONE", fill children, and build passes them all to a new action.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Builder for {@link QuickShareAction}. */
public final class ItemBuilder {

  public int id = -1;
  @QuickShareAction.QuickShareState
  public int kind;
  @NonNull
  public String category = "NONE";
  public int position = -1;
  public boolean visible;
  public String title;
  public final List<QuickShareAction> children = new ArrayList<>();

  @NonNull
  public final QuickShareAction build() {
    return new QuickShareAction(id, kind, position, category, visible, title, children);
  }
}
