/*
 * Adds an Accept-Language header with the current default locale to each page load, unless the
 * caller already supplied one.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Customized WebView to add the custom http header
 */
public class CustomWebView extends WebView
{
    public CustomWebView( Context context )
    {
        super( context );
    }

    public CustomWebView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public final void loadUrl( String url )
    {
        // Passing null sends the single-argument form through the header logic below.
        loadUrl( url, null );
    }

    @Override
    public final void loadUrl( String url, Map<String, String> additionalHttpHeaders )
    {
        if( additionalHttpHeaders != null )
        {
            // The caller's own map is modified in place, and any Accept-Language value it already
            // holds is kept.
            if( !additionalHttpHeaders.containsKey( "Accept-Language" ) )
            {
                // Locale.toLanguageTag gives hyphenated language tags like "en-US".
                additionalHttpHeaders.put( "Accept-Language", Locale.getDefault().toLanguageTag() );
            }
            super.loadUrl( url, additionalHttpHeaders );
        }
        else
        {

            Map<String, String> headers = new HashMap<>();
            // The locale is read at each load, so a change to the default locale applies from the
            // next call.
            headers.put( "Accept-Language", Locale.getDefault().toLanguageTag() );
            super.loadUrl( url, headers );
        }
    }
}
