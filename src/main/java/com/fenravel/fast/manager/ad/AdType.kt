/*
 * Only three kinds exist; banners have no constant here.
 */
package com.fenravel.fast.manager.ad

/**
 * Kind of a loaded ad; nav is a native ad.
 */
enum class AdType {
    open,
    interstitial,
    nav,
}
