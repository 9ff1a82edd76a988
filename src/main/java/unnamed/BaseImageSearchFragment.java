/*
 * Fragment that runs paged image searches and hands the chosen image back as a result. Text typed
 * in the input is debounced for 800 ms, and a submitted query goes to search(). search() resets
 * the adapter and results, shows the progress wheel, animates the results container in and asks
 * the presenter for page 0 with this fragment as listener. Found items come back through
 * onSearchResults and are posted to the UI thread. Clicking an item delivers an intent holding
 * that item and closes the search. results and searchQuery are saved with the instance state and
 * restored in onActivityCreated. onResume either re-runs the search or reapplies the saved list.
 * Subclasses supply the adapter, presenter and hint.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageSearchFragment<T extends GoogleImageData, E extends ImageSearchPresenter>
        extends ResultForwardingFragment
        implements View.OnClickListener, SearchResultListener<T>
{
    public E presenter;
    public LoadMoreAdapter<T, E> adapter;
    /**
     * Current result list; saved and restored with the instance state, and reapplied to the
     * adapter in onResume.
     */
    public ArrayList<T> results = new ArrayList<T>();
    /**
     * Last query passed to search(), stored even when blank; onResume compares it with the input
     * text.
     */
    public String searchQuery = "";
    public BaseChatFragment listener;
    public RelativeLayout resultsContainer;
    public ListRecyclerView recyclerView;
    public TextView emptyView;
    public ProgressWheel progressWheel;
    public EditText searchInput;
    public ImageView clearButton;
    public ImageView backButton;
    public SearchScrollListener scrollListener;
    /**
     * Click guard: set on the first click and cleared once the search closes or the clicked item
     * is null, so a quick second tap does nothing.
     */
    public boolean searchActive;

    public BaseImageSearchFragment() {
        this.logTag = "BaseImagesShareFragment";
    }

    /**
     * The "no results" view shows only when the adapter is empty and the query is valid, so a
     * blank query never shows it.
     */
    public final void updateEmptyState() {
        if (this.adapter.getItemCount() == 0 && this.isValidQuery(this.searchQuery)) {
            this.emptyView.setVisibility(0);
            return;
        }
        this.emptyView.setVisibility(8);
    }

    @Override
    public void onSearchResults(@NonNull String query, @NonNull List<T> items) {
        // Items are handed to UiTaskRunnable (type 0) and run on the UI thread rather than in this
        // callback.
        this.runOnUiThread(new UiTaskRunnable(0, (BaseImageSearchFragment)this, (List)items));
    }

    public final void hideResults() {
        // Animates out only when the container is not already gone; it is set gone at animation
        // end so the animation stays visible.
        if (this.resultsContainer.getVisibility() != 8) {
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.out_bot_list);
            animation.setAnimationListener(new Animation.AnimationListener(){

                public void onAnimationEnd(Animation animation) {
                    BaseImageSearchFragment.this.resultsContainer.setVisibility(8);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            this.resultsContainer.startAnimation(animation);
        }
        // The clear button is hidden at once, not after the animation.
        this.clearButton.setVisibility(8);
    }

    public final void closeSearch() {
        // With a visible container, clearing searchActive and delivering "Search closed" wait for
        // the out-animation to end; otherwise both happen at once below, so each call delivers one
        // result.
        if (this.resultsContainer.getVisibility() != 8) {
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.out_bot_list);
            animation.setAnimationListener(new Animation.AnimationListener(){

                public void onAnimationEnd(Animation animation) {
                    BaseImageSearchFragment.this.resultsContainer.setVisibility(8);
                    BaseImageSearchFragment.this.searchActive = false;
                    BaseImageSearchFragment.this.deliverActivityResult(-1, new Intent("Search closed"));
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            this.resultsContainer.startAnimation(animation);
            return;
        }
        this.searchActive = false;
        this.deliverActivityResult(-1, new Intent("Search closed"));
    }

    /**
     * Valid means not blank; not final, so subclasses may narrow it.
     */
    public boolean isValidQuery(String query) {
        return !AppUtils.isBlank(query);
    }

    public void search(@NonNull String query) {
        // Stored before validation so a blank query is still saved and compared in onResume.
        this.searchQuery = query;
        if (!this.isValidQuery(query)) {
            this.hideResults();
            return;
        }
        // Load-more is switched off and the lists emptied before page 0 is requested, so old items
        // never mix with new ones.
        this.adapter.setLoadMore(false);
        this.adapter.setItems(new ArrayList<T>());
        this.results.clear();
        // XOR with true negates isBlank: the clear button shows for any non-blank query.
        this.clearButton.setVisibility(AppUtils.isBlank(this.searchQuery) ^ true ? 0 : 8);
        this.progressWheel.setVisibility(0);
        this.emptyView.setVisibility(8);
        // The in-animation runs only when the container is not already visible, after the chat is
        // scrolled to its latest message.
        if (this.resultsContainer.getVisibility() != 0) {
            if (this.listener != null) {
                ((BaseChatFragment)((Object)this.listener)).scrollToLatestMessage();
            }
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.in_bot_list);
            this.resultsContainer.startAnimation(animation);
            this.resultsContainer.setVisibility(0);
        }
        // Page 0 starts a new query; results come back through onSearchResults on this fragment.
        this.presenter.loadPage(this.searchQuery, 0, this);
    }

    public abstract LoadMoreAdapter<T, E> createAdapter();

    public abstract E createPresenter(@Nullable Bundle savedInstanceState);

    @StringRes
    public abstract int getHintResId();

    @Override
    public final boolean isSelectionEnabled() {
        this.closeSearch();
        return true;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created before state is restored, so it exists before any search can
        // start.
        this.presenter = this.createPresenter(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored values replace the defaults; these keys match those written in
            // onSaveInstanceState.
            this.results = savedInstanceState.getParcelableArrayList(String.valueOf("parcel_current_search_result"));
            this.searchQuery = savedInstanceState.getString(String.valueOf("current_search_query"));
        }
        this.resultsContainer = (RelativeLayout)this.getView().findViewById(R.id.rl_results_container);
        this.recyclerView = (ListRecyclerView)this.getView().findViewById(R.id.rv_images);
        this.emptyView = (TextView)this.getView().findViewById(R.id.tv_empty_values);
        this.progressWheel = (ProgressWheel)this.getView().findViewById(R.id.pb_loading);
        this.clearButton = (ImageView)this.getView().findViewById(R.id.btn_clear_search);
        this.backButton = (ImageView)this.getView().findViewById(R.id.btn_back);
        this.searchInput = (EditText)this.getView().findViewById(R.id.et_search_input);
        this.adapter = this.createAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Each text change is debounced by 800 ms before ChatActionListener2 receives it.
        new DebouncedTextWatcher(800L, new ChatActionListener2(this)).attachTo(this.searchInput);
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener());
        // The input is refilled only for a valid query, so a blank saved query leaves the field
        // empty.
        if (this.isValidQuery(this.searchQuery)) {
            this.searchInput.setText((CharSequence)this.searchQuery);
        }
        this.clearButton.setVisibility(AppUtils.isBlank(this.searchQuery) ^ true ? 0 : 8);
        this.clearButton.setOnClickListener(new SearchClearListener(this));
        this.backButton.setOnClickListener((View.OnClickListener)new ClickHandler(this, 0));
        this.searchInput.setHint(this.getHintResId());
        // Built here but attached only in onResume and removed in onPause.
        this.scrollListener = new SearchScrollListener(this, 5);
    }

    @Override
    public final void onClick(View view) {
        if (this.searchActive) {
            return;
        }
        this.searchActive = true;
        // The clicked view's adapter position selects the item from the adapter's own list.
        int position = this.recyclerView.getChildAdapterPosition(view);
        T result = (T)((GoogleImageData)this.adapter.items.get(position));
        // A null item is logged and ignored, and searchActive is cleared so later clicks still
        // work.
        if (result == null) {
            LogHelper.debug(position, "image not found in the dataset. position=", this.logTag, "onClick");
            this.searchActive = false;
            return;
        }
        Intent intent = new Intent("Image result");
        // The result list holds the one clicked item.
        ArrayList<T> result2 = new ArrayList<T>();
        result2.add(result);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IMAGES_RESULT_SHARE", result2);
        // The image result is delivered first; closeSearch then delivers a second "Search closed"
        // result.
        this.deliverActivityResult(-1, intent);
        this.closeSearch();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_images_share_fragment, container, false);
    }

    @Override
    public final void onPause() {
        // Paired with addOnScrollListener in onResume, so the listener is attached only while
        // resumed.
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // Example: saved query "cats" and input "cats" reapply the saved list; input "dogs" runs
        // search("dogs").
        if (!TextUtils.equals((CharSequence)this.searchQuery, this.searchInput.getText())) {
            this.search(this.searchInput.getText().toString());
        } else {
            this.adapter.setItems(this.results);
            this.progressWheel.setVisibility(8);
            this.updateEmptyState();
            // A restored blank query also hides the results container.
            if (!this.isValidQuery(this.searchQuery)) {
                this.hideResults();
            }
            this.clearButton.setVisibility(AppUtils.isBlank(this.searchQuery) ^ true ? 0 : 8);
        }
        // The input is focused and the soft keyboard shown on every resume.
        if (this.searchInput != null) {
            this.searchInput.requestFocus();
            SoftKeyboardUtils.showKeyboard(this.searchInput);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the keys read back in onActivityCreated.
        outState.putParcelableArrayList(String.valueOf("parcel_current_search_result"), this.results);
        outState.putString(String.valueOf("current_search_query"), this.searchQuery);
        super.onSaveInstanceState(outState);
    }
}
