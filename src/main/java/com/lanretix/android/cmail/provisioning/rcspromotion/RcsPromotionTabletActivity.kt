package com.lanretix.android.cmail.provisioning.rcspromotion

/**
 * Tablet variant of the RCS promotion activity.
 */
class RcsPromotionTabletActivity : RcsPromotionActivity()
