/*
 * Keeps the editable list of search languages for chatbots (type 1) or stickers (any other type)
 * and pushes each change to the attached view and to preferences. loadDefaultLanguages fills the
 * list and appends the add-language row; addLanguage and removeSelectedLanguages edit it, persist
 * it through saveCurrentLanguages and resubmit it. The selection lives in selectedItems, which
 * saveState and restoreState carry across a Bundle. Every view callback is skipped while no view
 * is attached.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import com.google.gson.Gson
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.stickers.StickerManager
import java.text.Collator

// type 1: chatbot search languages, type 2: sticker search languages
class SearchLanguagePresenter(resources: Resources, val type: Int) {
    /**
     * These are the rows shown by the view. addLanguage assumes the last row is addItem, so
     * loadDefaultLanguages must run first.
     */
    var languages: MutableList<SearchLanguageItem> = ArrayList()
    val addItem: SearchLanguageItem

    init {
        val title = resources.getString(R.string.bot_search_language_add_language_title)
        addItem = SearchLanguageItem(LanguageItem(title, "", ""), 0)
    }

    val subscriptions = SubscriptionHolder()
    val preferencesManager: PreferencesManager = PreferencesManager.getInstance(false)
    val selectedItems: ArrayList<SearchLanguageItem> = ArrayList()
    var view: ChatbotListCallback? = null

    fun addLanguage(languageInfo: LanguageItem) {
        val itemWithData = SearchLanguageItem(languageInfo, 1)
        // The duplicate check uses SearchLanguageItem equality, so re-adding a language does
        // nothing: no save and no refresh.
        if (languages.contains(itemWithData)) return
        languages.add(0, itemWithData)
        // This drops the trailing addItem before sorting, and it is re-appended afterwards. For
        // example, [fr, de, add] plus es becomes [es, fr, de], sorts to [de, es, fr], then ends as
        // [de, es, fr, add].
        languages.removeAt(languages.lastIndex)
        languages = languages.sortedWith(
            LabelComparator<SearchLanguageItem>(Collator.getInstance((LocaleManager.getInstance() as LocaleManagerImpl).locale))
        ).toMutableList()
        languages.add(addItem)
        saveCurrentLanguages()
        view?.submitItems(languages)
    }

    fun detachView() {
        when (type) {
            // Only the chatbot variant reapplies its configuration when the view detaches.
            1 -> (ChatbotsManager.getInstance() as ChatbotsManagerImpl).applyChatbotConfiguration()
        }
        view = null
    }

    fun clearSelection() {
        for (item in selectedItems) {
            // Each selected row is reported to the view by its current index before the selection
            // is cleared.
            val index = languages.indexOf(item)
            view?.onItemRemoved(index)
        }
        selectedItems.clear()
    }

    fun removeSelectedLanguages() {
        for (item in selectedItems) {
            languages.remove(item)
        }
        selectedItems.clear()
        saveCurrentLanguages()
        view?.submitItems(languages)
        view?.setVisible(false)
    }

    fun isSelected(item: SearchLanguageItem): Boolean {
        return selectedItems.contains(item)
    }

    fun loadDefaultLanguages() {
        val defaultLanguages = when (type) {
            1 -> ChatbotsUtils.getSearchLanguages()
            else -> StickerUtils.searchLanguages
        }
        for (language in defaultLanguages) {
            val item = SearchLanguageItem(language, 1)
            languages.add(item)
        }
        languages.add(addItem)
        view?.submitItems(languages)
    }

    fun toggleSelection(item: SearchLanguageItem, position: Int, isChecked: Boolean) {
        val type = item.type
        // Type 0 is the add-language row. It hides the selection UI and passes this.type to
        // onItemSelected, since the local type shadows the property.
        if (type == 0) {
            view?.setVisible(false)
            view?.onItemSelected(this.type)
        } else {
            // Only checked events toggle membership. The row at position is then reported, and
            // visibility follows whether anything is still selected.
            if (!isChecked) return
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            } else {
                selectedItems.add(item)
            }
            view?.onItemRemoved(position)
            view?.setVisible(selectedItems.isNotEmpty())
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        var savedLanguagesList = savedInstanceState?.getParcelableArrayList<SearchLanguageItem>("BUNDLE_KEY_SELECTED_LANGUAGES")
        // A missing Bundle or key restores an empty selection.
        if (savedLanguagesList == null) {
            savedLanguagesList = ArrayList()
        }
        selectedItems.clear()
        selectedItems.addAll(savedLanguagesList)
        if (savedLanguagesList.isNotEmpty()) {
            view?.setVisible(true)
        }
        view?.refresh()
    }

    fun saveState(outState: Bundle?) {
        if (outState == null) return
        outState.putParcelableArrayList("BUNDLE_KEY_SELECTED_LANGUAGES", selectedItems)
    }

    fun saveCurrentLanguages() {
        val taskBuilder = WmcTask.TaskBuilder("SearchLanguagePresenter.saveCurrentLanguages")
        taskBuilder.setPriority(5)
        // Stored as the JSON list of LanguageItem that ChatbotsUtils / StickerUtils.getSearchLanguages read back.
        val current = languages.filter { it !== addItem }.map { it.languageItem }
        val settingId = if (type == 1) "chatbots_search_languages" else "stickers_search_languages"
        taskBuilder.setRunnable(Runnable {
            PreferencesManager.getInstance(false).putString(settingId, Gson().toJson(current))
        })
        SettingAction.submitTask(taskBuilder)
    }
}
