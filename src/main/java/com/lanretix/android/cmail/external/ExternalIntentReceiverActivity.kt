package com.lanretix.android.cmail.external

import com.lanretix.android.cmail.BaseActivity

/**
 * The screen that receives the intents other apps send to this app (shared text, streams and
 * chatbot or store links) and hands them on. BaseActivity exempts it from handling external
 * intents itself (allowsExternalIntents is false for it).
 *
 * Only the type is written so far; the members its helpers call (processLink, processChatbotUri,
 * handleSendStream, internalStartActivity, ...) are still to be written from those callers.
 */
open class ExternalIntentReceiverActivity : BaseActivity()
