/*
 * Passes a text result to an EditMultiLineFragment: it stores the trimmed first string as the
 * fragment's newName, then refreshes its done menu item.
 */
package unnamed;

public final class ServiceListener implements TextChangeListener {
    public final EditMultiLineFragment chatbotController;

    public ServiceListener(EditMultiLineFragment editMultiLineFragment) {
        this.chatbotController = editMultiLineFragment;
    }

    @Override // unnamed.TextChangeListener
    public final void onResult(String str, String str2, boolean z) {
        EditMultiLineFragment editMultiLineFragment = this.chatbotController;
        editMultiLineFragment.getClass();
        editMultiLineFragment.newName = DisplayUtils.trimWhitespace(str);
        editMultiLineFragment.updateDoneMenuItem();
    }
}
