/*
 * Presenter contract for a list of items: update, refresh, dismiss and set selection.
 */
package unnamed;

public interface ListPresenter2 extends PresenterContract.ViewModelCleanup {

    void updateItem(AccountService item, boolean selected);

    void refresh();

    void dismiss();

    void setSelectedItem(AuthService item);

}
