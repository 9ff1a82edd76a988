/*
 * Lets a chat screen expose its activity and receive participant clicks with their position.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.URI;

public interface ChatActivityCallback {

    FragmentActivity getActivity();

    void onItemClicked(URI participant, int position);

}
