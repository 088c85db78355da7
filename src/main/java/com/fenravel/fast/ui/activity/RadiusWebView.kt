package com.fenravel.fast.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The location report's map page.
 */
class RadiusWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
