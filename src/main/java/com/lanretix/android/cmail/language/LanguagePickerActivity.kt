/*
 * Hosts a LanguagePickerFragment under a toolbar and passes search text typed in the toolbar's
 * search view on to that fragment. onCreate adds the fragment, sets up the toolbar menu, title and
 * back action, and registers this activity for search, after which onSearchQueryChanged receives
 * each query change.
 */
package com.lanretix.android.cmail.language

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import unnamed.ActivityLanguagePickerBinding
import unnamed.BackPressListener
import unnamed.LanguagePickerFragment

class LanguagePickerActivity : BaseActivity(),
    BackPressListener,
    Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Also read by SearchLanguageActivity as the fallback picker type.
         */
        const val DEFAULT_PICKER_TYPE = 0
    }

    private lateinit var binding: ActivityLanguagePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // only added on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, LanguagePickerFragment())
                .commit()
        }

        binding.toolbarBinding.toolbar.run {
            inflateMenu(R.menu.search_menu)
            title = getString(R.string.bot_search_language_add_language_title)
            setBackAction(0) { onBackPressed() }
            setupSearch(
                this@LanguagePickerActivity,
                false,
                this@LanguagePickerActivity,
                null
            )
        }
    }

    override fun onSearchQueryChanged(newText: String?) {
        // Whatever fragment sits in fl_fragment must implement BackPressListener for this cast to
        // succeed.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment)
        (fragment as BackPressListener).onSearchQueryChanged(newText)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item gives a null id, which falls to else and reports the click as unhandled.
        return when (item?.itemId) {
            R.id.action_search -> {
                item.expandActionView()
                true
            }
            else -> false
        }
    }
}
