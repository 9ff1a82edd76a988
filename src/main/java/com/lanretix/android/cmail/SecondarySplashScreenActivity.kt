/*
 * Behaves as SplashScreenActivity but logs under its own class name.
 */
package com.lanretix.android.cmail

import android.annotation.SuppressLint

@SuppressLint("CustomSplashScreen")
class SecondarySplashScreenActivity: SplashScreenActivity()
{
    init
    {
        logTag = SecondarySplashScreenActivity::class.java.simpleName
    }
}
