package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calmetra.wmc.uicomponents.font.FontEditText
import com.calmetra.wmc.uicomponents.font.FontTextView
import com.lanretix.android.cmail.R

/**
 * The topic input form shown above the contacts list while a group chat is composed: a title, the
 * topic field and, when asked for, a counter of the characters left. Its arguments are the
 * ".intent.extra.EXTRA_TOPIC*" extras ContactsListFragment.updateTopicInput puts in; the owner
 * reads the typed topic from topicInput.
 */
class ChatTopicFragment : Fragment() {

    /**
     * Whether the topic field has the focus, so the owner knows to hide the keyboard when it hides
     * the form.
     */
    class InputState {
        @JvmField
        var focused: Boolean = false
    }

    @JvmField
    val inputState = InputState()

    /** The topic field; null until the view is created. */
    @JvmField
    var topicInput: FontEditText? = null

    /**
     * The view holding the topic text, whose top margin ChatProfileUpdater sets when the counter is
     * shown or hidden.
     */
    lateinit var topicView: FontEditText

    private var counterView: FontTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val margin = resources.getDimensionPixelSize(R.dimen.margin_normal)

        val form = LinearLayout(context)
        form.orientation = LinearLayout.VERTICAL
        form.setPadding(margin, margin, margin, 0)

        val titleView = FontTextView(context)
        titleView.text = args.getString(".intent.extra.EXTRA_TOPIC")
        // No title leaves only the field.
        titleView.visibility = if (TextUtils.isEmpty(titleView.text)) View.GONE else View.VISIBLE
        form.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val counter = FontTextView(context)
        counter.gravity = Gravity.END
        // Hidden until there is text to count.
        counter.visibility = View.GONE
        form.addView(counter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        counterView = counter

        val input = FontEditText(context)
        input.hint = args.getString(".intent.extra.EXTRA_TOPIC_HINT")
        val limit = args.getInt(".intent.extra.EXTRA_TOPIC_LIMIT", 0)
        // A limit of 0 sets no limit.
        input.setLimitCharacters(limit, getString(R.string.group_chat_max_subject_length_reached))
        val subject = args.getString(".intent.extra.EXTRA_TOPIC_SUBJECT")
        if (!TextUtils.isEmpty(subject)) {
            input.setText(subject)
            // The cursor goes to the end of the prefilled topic.
            input.setSelection(input.text!!.length)
        }
        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> inputState.focused = hasFocus }
        input.visibility = if (args.getBoolean(".intent.extra.EXTRA_SHOW_TOPIC_INPUT_FORM", true)) View.VISIBLE else View.GONE
        form.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        topicInput = input
        topicView = input

        if (args.getBoolean(".intent.extra.EXTRA_HAS_TOPIC_COUNTER", false) && limit > 0) {
            input.addTextChangedListener(TopicCounterWatcher(limit, ChatProfileUpdater(this, counter)))
            updateCounter(input.text, limit, ChatProfileUpdater(this, counter))
        }
        return form
    }

    override fun onDestroyView() {
        topicInput = null
        counterView = null
        inputState.focused = false
        super.onDestroyView()
    }

    /**
     * Reports the characters left to the counter after each edit; "-1" (no text) hides it.
     */
    private class TopicCounterWatcher(private val limit: Int, private val callback: StringCallback) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Only the text after the edit is counted.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only the text after the edit is counted.
        }

        override fun afterTextChanged(s: Editable?) {
            updateCounter(s, limit, callback)
        }
    }

    private companion object {
        fun updateCounter(text: CharSequence?, limit: Int, callback: StringCallback) {
            callback.onValue(if (TextUtils.isEmpty(text)) "-1" else (limit - text!!.length).toString())
        }
    }
}
