/*
 * Callbacks for a tab's view: reset, selection and setting the view.
 */
package unnamed;

public interface TabbedViewController {

    void onTabReset();

    void onTabSelected();

    void setTabView();
}
