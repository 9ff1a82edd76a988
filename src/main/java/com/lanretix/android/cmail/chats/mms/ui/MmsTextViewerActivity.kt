/*
 * Hosts an MmsTextViewerFragment as the whole content view. It copies the chat URI, search
 * criteria, subject, file path, charset and encoding from the launching intent's extras into the
 * fragment's arguments under shorter keys. The theme comes from the
 * applicationTranslucentOnTabletTheme attribute.
 */
package com.lanretix.android.cmail.chats.mms.ui

import android.os.Bundle
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import unnamed.AttributeManager
import unnamed.MmsTextViewerFragment

class MmsTextViewerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so a new one is
        // created only on first launch; replacing it again would discard the restored fragment's
        // state.
        if (savedInstanceState == null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // The chat URI extra is required: the non-null cast throws if it is absent or not a
            // URI.
            val chatUri = intent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI
            // Missing string extras become empty strings rather than null, so the fragment always
            // receives non-null values.
            val searchCriteria = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA").orEmpty()
            val subject = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.MMS_SUBJECT").orEmpty()

            val rcsFilePath = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH").orEmpty()
            val rcsCharSet = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_CHARSET").orEmpty()
            val rcsEncoding = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_ENCODING").orEmpty()

            val mmsTextFragment = MmsTextViewerFragment()
            // The capacity of 6 matches the six entries put below.
            val extras = Bundle(6)
            extras.putSerializable("chat_uri", chatUri)
            extras.putString("search_criteria", searchCriteria)
            extras.putString("subject", subject)
            extras.putString("file_path", rcsFilePath)
            extras.putString("charset", rcsCharSet)
            extras.putString("encoding", rcsEncoding)
            mmsTextFragment.arguments = extras

            fragmentTransaction.replace(android.R.id.content, mmsTextFragment).commit()
        }
    }

    override fun getThemeOverride(): Int {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme)
    }
}
