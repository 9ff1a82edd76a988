/*
 * A TabNavActivity that logs under its own name and shows only modules having a targetClass.
 */
package com.lanretix.android.cmail

import unnamed.ModuleInfo

class SecondaryTabNavActivity: TabNavActivity()
{
    init
    {
        logTag = SecondaryTabNavActivity::class.java.simpleName
    }

    override fun shouldShowTab(module: ModuleInfo) = module.targetClass != null
}
