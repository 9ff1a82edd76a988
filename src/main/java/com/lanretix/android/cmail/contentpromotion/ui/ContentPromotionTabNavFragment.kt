/*
 * Declares a kept fragment subclass that adds nothing to ResultForwardingFragment.
 */
package com.lanretix.android.cmail.contentpromotion.ui

import unnamed.ResultForwardingFragment
import androidx.annotation.Keep as Retained

@Retained
class ContentPromotionTabNavFragment : ResultForwardingFragment()
