/*
 * Reads the picker type from the launching intent and, on first creation, hands it to a new
 * SearchLanguageFragment as the "search_language_args_path" argument.
 */
package com.lanretix.android.cmail.language.search

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.language.LanguagePickerActivity.Companion.DEFAULT_PICKER_TYPE
import unnamed.SearchLanguageFragment

class SearchLanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used when the extra is absent, so the fragment always receives a picker type.
        var languagePickerType = DEFAULT_PICKER_TYPE
        if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE")) {
            languagePickerType = intent.getIntExtra(
                "com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE",
                DEFAULT_PICKER_TYPE
            )
        }
        setContentView(R.layout.activity_search_language)
        // A restored fragment keeps the arguments it was created with, so none is built here after
        // recreation.
        if (savedInstanceState == null) {
            val fragment = SearchLanguageFragment()
            // Sized for the single argument put into it.
            val bundle = Bundle(1)
            bundle.putInt("search_language_args_path", languagePickerType)
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, fragment)
                .commit()
        }
    }
}
