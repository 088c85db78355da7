/*
 * skipStartAd starts out false, so the start ad shows until something sets the flag.
 */
package v4

/**
 * Ad switches shared by the screens. skipStartAd keeps LaunchActivity from showing the start ad.
 */
object AdFlags {
    var skipStartAd = false
}
