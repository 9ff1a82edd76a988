/*
 * Single-method callback that receives a change together with an isChatbot flag.
 */
package unnamed;

public interface FileSaveResultCallback {

    void onChanged(boolean isChatbot);
}
