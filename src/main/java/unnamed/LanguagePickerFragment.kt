/*
 * Shows a searchable list of languages loaded from a JSON asset and returns the chosen one to the
 * calling activity. onCreateView inflates the binding. onActivityCreated then picks the asset from
 * an intent extra, sorts the parsed list with a locale-aware Collator and installs the adapter.
 * Search queries replace the adapter's items with a filtered copy of the full list. A selection
 * sets RESULT_OK with the item attached and finishes the activity.
 */
package unnamed

import com.google.gson.Gson
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanretix.android.cmail.locale.LocaleManager
import java.io.File
import java.text.Collator

class LanguagePickerFragment : ResultForwardingFragment(), LanguagePickerListener, BackPressListener {

    private lateinit var binding: LanguagePickerFragmentBinding

    /**
     * 1 selects the bots language file; any other value selects the stickers file.
     */
    private var pickerType: Int = 0

    init {
        logTag = "LanguagePickerFragment"
    }

    /**
     * Holds the full sorted list. Filtered results are never stored here, so clearing the query
     * can always restore everything.
     */
    var languages: List<LanguageItem> = emptyList()

    /**
     * A null or empty query restores the full sorted list; otherwise the filter is a
     * case-insensitive substring match on description.
     */
    override fun onSearchQueryChanged(query: String?) {
        if (query.isNullOrEmpty()) {
            updateItems(languages)
        } else {
            val searchableLanguages = ArrayList<LanguageItem>()
            for (language in languages) {
                if (language.description.contains(query, ignoreCase = true)) {
                    searchableLanguages.add(language)
                }
            }
            updateItems(searchableLanguages)
        }
    }

    /**
     * This needs the LanguagePickerAdapter from onActivityCreated to be in place, otherwise the
     * cast fails.
     */
    fun updateItems(list: List<LanguageItem>) {
        (binding.recyclerView.adapter as LanguagePickerAdapter).apply {
            items = list
            refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the extra is missing, pickerType stays 0 and the stickers file is loaded.
        requireActivity().intent.takeIf {
            it.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE")
        }?.run {
            pickerType = requireActivity().intent.getIntExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE", 0)
        }

        val partialPath = "languages${File.separator}"
        val fileName = when (pickerType) {
            1 -> partialPath + "bots_languages.json"
            else -> partialPath + "stickers_languages.json"
        }

        val json = readAssetText(requireContext(), fileName)
        // With an empty file or a null parse result, languages stays empty and no adapter is
        // installed.
        if (json.isNotEmpty()) {
            val languages = Gson().fromJson(json, LanguagesContainer::class.java) as LanguagesContainer?
            if (languages != null) {
                val list = languages.searchLanguages
                val locale = (LocaleManager.getInstance() as LocaleManagerImpl).locale
                // The Collator uses the app's current locale, so the order follows that language's
                // rules rather than raw character codes.
                this.languages = list.sortedWith(LanguageComparator(Collator.getInstance(locale)))

                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(this@LanguagePickerFragment.context)
                    adapter = LanguagePickerAdapter(this@LanguagePickerFragment, this@LanguagePickerFragment.languages)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LanguagePickerFragmentBinding.inflate(inflater)

        return binding.root
    }

    override fun onLanguageSelected(languageItem: LanguageItem) {
        val returnIntent = Intent()
        returnIntent.putExtra("SELECTED_LANGUAGE", languageItem)
        // If the fragment is no longer attached, activity is null and neither the result nor
        // finish is applied.
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.finish()
    }
}
