/*
 * Keeps per-space ad configurations and loaded ads in two shared maps, then loads, shows and
 * tracks open, interstitial, native and banner ads through the Google Mobile Ads SDK. loadAd reads
 * a space's first configured source and starts the matching SDK load. showAd calls resolveSpace to
 * fall back to another space that already holds a ad, attaches revenue and Adjust tracking
 * callbacks, removes the used ad and calls loadAd again for that space. Interstitial and native
 * loads stop for the day once click counters kept in MMKV reach the configured limits. loadBanner
 * builds a collapsible banner straight into a given layout without going through the loaded-ad
 * map.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.tencent.mmkv.MMKV
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.AdType
import com.fenravel.fast.manager.ad.ValueProvider
import com.fenravel.fast.net.AdConfigs
import app.worker.NavAdLoader
import logging.Logger as AppLogger
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.ui.binding.NativeAdHomeBinding

object AdManager : KoinComponent {
    /**
     * Configuration per space, filled outside this object; each method returns early when a space
     * has no entry here or its ad_switch is off.
     */
    val configsBySpace = linkedMapOf<AdSpace, AdConfigs>()
    /**
     * Ads ready to show, keyed by space; showAd removes an entry before calling loadAd, so the
     * one-hour freshness check in loadAd does not block the reload. Insertion order matters: on
     * equal priority, maxByOrNull in resolveSpace returns the first inserted ad.
     */
    val loadedAds = linkedMapOf<AdSpace, AdModel>()

    // True when the last click lies within 24 hours and on the same day of the month as now.
    private inline fun isSameDayAsLastClick(lastTime: Long): Boolean {
        // Example: last click at 23:00 on the 5th and now 01:00 on the 6th are within 24 hours but
        // on different days of the month, so the result is false; a stored time of 0 is far more
        // than 24 hours back and also gives false.
        val now = Date(System.currentTimeMillis())
        val lastClick = Date(lastTime)
        if (abs(now.time - lastClick.time) > 86400000L) return false
        val calendar = Calendar.getInstance()
        calendar.time = now
        // today is a fresh instance at the current time, while calendar ends up holding the last
        // click, so the comparison is between those two days of the month.
        val today = Calendar.getInstance()
        calendar.time = lastClick
        return calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    // Picks a space whose ad is already loaded when the requested one has none.
    fun resolveSpace(space: AdSpace): AdSpace {
        // A space with its own loaded ad is always kept; the fallbacks below only run when it has
        // none.
        if (loadedAds[space] != null) return space

        // The ordinal ranges group spaces by the kind of ad they fall back to; spaces outside
        // 0..24 never fall back.
        return when (space.ordinal) {
            in 0..17 -> {
                // Takes the highest-priority loaded interstitial from any space, or keeps the
                // requested space when none is loaded.
                val bestInterstitial = loadedAds.values.filter {
                    it.type == AdType.interstitial
                }.maxByOrNull { it.priority }
                bestInterstitial?.space ?: space
            }

            in 18..24 -> {
                // For this range the fallback depends on the type of the requested space's first
                // configured source.
                val configType = configsBySpace[space]?.ad_source?.firstOrNull()?.type
                if (configType == AdType.nav.name) {
                    val bestNav = loadedAds.values
                        .filter { it.type == AdType.nav }
                        .maxByOrNull { it.priority }
                    return bestNav?.space ?: space
                }
                if (configType == "ban") {
                    // Unlike the other branches, this one picks from configurations, not loaded
                    // ads: the banner-type config with the highest first-source weight wins, with
                    // a missing weight counted as 0. AdSpace.valueOf throws
                    // IllegalArgumentException if ad_space names no enum constant.
                    val bestBan =
                        configsBySpace.values.filter { it.ad_source?.firstOrNull()?.type == "ban" }
                            .maxByOrNull { it.ad_source?.firstOrNull()?.weight ?: 0 }
                    return bestBan?.let {
                        AdSpace.valueOf(it.ad_space)
                    } ?: space
                }

                // Any other source type takes the same native fallback as the nav branch.
                val bestNav = loadedAds.values
                    .filter { it.type == AdType.nav }
                    .maxByOrNull { it.priority }

                bestNav?.space ?: space
            }

            else -> space
        }
    }

    /**
     * Returns the shown or showable ad: the AppOpenAd, the InterstitialAd after calling show, or
     * the native ad view filled with the native ad; null when the space is unconfigured, switched
     * off, or neither it nor its fallback holds a loaded ad. The config check uses the requested
     * space, while the ad and its unit name come from the resolved one.
     */
    fun showAd(space: AdSpace, activity: Activity): Any? {
        val config = configsBySpace[space] ?: return null
        if (!config.ad_switch) return null

        val targetSpace = resolveSpace(space)
        val adState = loadedAds[targetSpace] ?: return null

        when (adState.type) {
            AdType.open -> {
                // The cast relies on the model's type matching the object stored in it; a mismatch
                // throws ClassCastException.
                val ad = adState.ad as AppOpenAd
                ad.setOnPaidEventListener(
                    PaidEventListener(
                        space,
                        adState,
                        targetSpace,
                        0
                    )
                )
                // Both callbacks send Adjust events with the same four callback parameters; the
                // placement is the requested space's name even when the ad came from a fallback
                // space.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        val key = space.name
                        val value = adState.adId
                        val name = configsBySpace[targetSpace]?.unitname ?: ""
                        AdjustEvent("q3b7h5").apply {
                            addCallbackParameter("ad_m147_revenue", "admob")
                            addCallbackParameter("ad_m147_placement", key)
                            addCallbackParameter("ad_m147_unit", value)
                            addCallbackParameter("ad_m147_adidname", name)

                            Adjust.trackEvent(this)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        val key = space.name
                        val value = adState.adId
                        val name = configsBySpace[targetSpace]?.unitname ?: ""
                        AdjustEvent("m8ingc").apply {
                            addCallbackParameter("ad_m147_revenue", "admob")
                            addCallbackParameter("ad_m147_placement", key)
                            addCallbackParameter("ad_m147_unit", value)
                            addCallbackParameter("ad_m147_adidname", name)

                            Adjust.trackEvent(this)
                        }
                    }
                }
                // Remove before reloading so loadAd sees no recent ad and starts a new request at
                // once.
                loadedAds.remove(targetSpace)
                loadAd(targetSpace)
                // This branch returns the ad without calling show, leaving that to the caller.
                return ad
            }

            AdType.interstitial -> {
                val ad = adState.ad as InterstitialAd
                ad.onPaidEventListener = PaidEventListener(
                    space, adState, targetSpace, 2
                )
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        val key = space.name
                        val value = adState.adId
                        val name = configsBySpace[targetSpace]?.unitname ?: ""
                        // A missing key reads as 0, so the first click ever starts the counter at
                        // 1. Example: 2 clicks stored with the last one yesterday writes 1; with
                        // the last one earlier today it writes 3.
                        val lastTime = MMKV.defaultMMKV().decodeLong("int_last_click_time")
                        val clickTimes = MMKV.defaultMMKV().decodeInt("int_click_times")
                        val timesToWrite = if (clickTimes == 0 || !isSameDayAsLastClick(lastTime))
                            1 else clickTimes + 1
                        val currentTime = System.currentTimeMillis()
                        MMKV.defaultMMKV().encode("int_last_click_time", currentTime)
                        MMKV.defaultMMKV().encode("int_click_times", timesToWrite)
                        AdjustEvent("q3b7h5").apply {
                            addCallbackParameter("ad_m147_revenue", "admob")
                            addCallbackParameter("ad_m147_placement", key)
                            addCallbackParameter("ad_m147_unit", value)
                            addCallbackParameter("ad_m147_adidname", name)

                            Adjust.trackEvent(this)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        val key = space.name
                        val value = adState.adId
                        val name = configsBySpace[targetSpace]?.unitname ?: ""
                        AdjustEvent("m8ingc").apply {
                            addCallbackParameter("ad_m147_revenue", "admob")
                            addCallbackParameter("ad_m147_placement", key)
                            addCallbackParameter("ad_m147_unit", value)
                            addCallbackParameter("ad_m147_adidname", name)

                            Adjust.trackEvent(this)
                        }
                    }
                }
                // Callbacks are attached before show so the show and click events are caught.
                ad.show(activity)
                loadedAds.remove(targetSpace)
                loadAd(targetSpace)
                return ad
            }

            AdType.nav -> {
                val ad = adState.ad as NativeAd
                ad.setOnPaidEventListener(
                    PaidEventListener(
                        space, adState, targetSpace, 4
                    )
                )
                // Native counters are advanced here on each show, with the same daily reset rule
                // as the interstitial click counter.
                val lastTime = MMKV.defaultMMKV().decodeLong("nav_last_click_time")
                val clickTimes = MMKV.defaultMMKV().decodeInt("nav_click_times")
                val timesToWrite =
                    if (clickTimes == 0 || !isSameDayAsLastClick(lastTime)) 1 else clickTimes + 1
                val currentTime = System.currentTimeMillis()
                MMKV.defaultMMKV().encode("nav_last_click_time", currentTime)
                MMKV.defaultMMKV().encode("nav_click_times", timesToWrite)

                // Native ads send only the show event from this method.
                run {
                    val key = space.name
                    val value = adState.adId
                    val name = configsBySpace[targetSpace]?.unitname ?: ""
                    AdjustEvent("m8ingc").apply {
                        addCallbackParameter("ad_m147_revenue", "admob")
                        addCallbackParameter("ad_m147_placement", key)
                        addCallbackParameter("ad_m147_unit", value)
                        addCallbackParameter("ad_m147_adidname", name)

                        Adjust.trackEvent(this)
                    }
                }
                loadedAds.remove(targetSpace)
                loadAd(targetSpace)

                // Inflates with the Context resolved from Koin rather than the activity passed in.
                val binding = NativeAdHomeBinding.inflate(
                    LayoutInflater.from(get<Context>())
                )
                // The asset views must be assigned on the ad view before setNativeAd so the SDK
                // can bind the ad to them.
                binding.rootView.mediaView = binding.adMedia
                binding.rootView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                binding.rootView.iconView = binding.adAppIcon
                binding.rootView.headlineView = binding.adHeadline
                binding.rootView.bodyView = binding.adBody
                binding.rootView.callToActionView = binding.adCallToAction

                // The icon is optional in a native ad, so the image is set only when one is
                // present; headline, body and call-to-action are set without a check.
                if (ad.icon != null) {
                    val view = binding.rootView.iconView as ImageView
                    view.setImageDrawable(ad.icon?.drawable)
                }

                val headline = binding.rootView.headlineView as TextView
                headline.text = ad.headline

                val body = binding.rootView.bodyView as TextView
                body.text = ad.body

                val callToAction = binding.rootView.callToActionView as TextView
                callToAction.text = ad.callToAction
                binding.rootView.setNativeAd(ad)
                return binding.rootView
            }
        }
        return null
    }

    /**
     * Starts a load for the space's first source only; later sources in ad_source are not tried
     * here. Types other than open, int and the nav name are ignored.
     */
    fun loadAd(space: AdSpace) {
        val config = configsBySpace[space]
        if (config == null || !config.ad_switch || config.ad_source.isNullOrEmpty()) return
        val last = loadedAds[space]
        // An ad loaded less than an hour ago is kept. Example: loaded at 10:00, a call at 10:30
        // sees 1,800,000 ms, under 3,600,000, and returns; a call at 11:05 starts a new load.
        if (last != null && System.currentTimeMillis() - last.loadedTime < 3600 * 1000) return

        val source = config.ad_source.first()
        when (source.type) {
            "open" -> {
                AppOpenAd.load(
                    get(),
                    source.ad_id,
                    AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    AppOpenLoadCallback(space, source)
                )
                AppLogger.log("start loadOpenAd --- place=${space}, id=${source.ad_id}")
            }

            "int" -> {
                // Loading stops once today's clicks reach the configured limit (0 means no limit).
                val intClickLim = ConfigManager.config.value.IntClickLim
                // Example: with a limit of 3 and 3 clicks stored from earlier today no load
                // starts; once the last click falls on another day the check passes again.
                val underClickLimit = if (intClickLim != 0) {
                    val lastTime = MMKV.defaultMMKV().decodeLong("int_last_click_time")
                    val clickTimes = MMKV.defaultMMKV().decodeInt("int_click_times")
                    !(isSameDayAsLastClick(lastTime) && clickTimes >= intClickLim)
                } else true
                if (!underClickLimit) {
                    AppLogger.log("intAd too many clicks")
                } else {
                    InterstitialAd.load(get(), source.ad_id, AdRequest.Builder().build(),
                        InterstitialListener(space, source))
                    AppLogger.log("start loadIntAd --- space=$space, id=${source.ad_id}")
                }
            }

            AdType.nav.name -> {
                val navClickLim = ConfigManager.config.value.NavClickLim
                // Same limit rule as interstitials, using the native counters that showAd
                // advances; over the limit the method returns before building a loader.
                val underClickLimit = if (navClickLim != 0) {
                    val lastTime = MMKV.defaultMMKV().decodeLong("nav_last_click_time")
                    val clickTimes = MMKV.defaultMMKV().decodeInt("nav_click_times")
                    !(isSameDayAsLastClick(lastTime) && clickTimes >= navClickLim)
                } else true
                if (!underClickLimit) {
                    AppLogger.log("navAd too many clicks")
                    return
                }

                // Video in native ads starts muted; the native-ad handler and the ad listener both
                // get the space and source so results can be tied back to them.
                val adLoader = AdLoader.Builder(get(), source.ad_id)
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .build()
                    )
                    .forNativeAd(NavAdLoader(space, source))
                    .withAdListener(NavAdListener(space, source))
                    .build()
                adLoader.loadAd(
                    AdRequest.Builder().build()
                )
                AppLogger.log("start loadNavAd --- space=$space, id=${source.ad_id}")
            }
        }
    }

    /**
     * The config and empty-source checks use the requested space, but the unit id comes from the
     * resolved space's first source; a resolved native source means no banner is built.
     */
    fun loadBanner(space: AdSpace, activity: Activity, layout: FrameLayout) {
        val config = configsBySpace[space] ?: return
        if (!config.ad_switch) return
        if (configsBySpace[space]?.ad_source.isNullOrEmpty()) return
        val targetSpace = resolveSpace(space)
        val source = configsBySpace[targetSpace]?.ad_source?.firstOrNull() ?: return
        if (source.type == AdType.nav.name) return

        val adView = AdView(activity).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = source.ad_id
            // The collapsible extra, passed through the AdMob adapter bundle, asks for a banner
            // that collapses toward the bottom.
            val bundle = Bundle().apply {
                putString("collapsible", "bottom")
            }
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                .build()

            // Clicks send the same Adjust event as full-screen clicks; load failures are only
            // logged.
            adListener = object : AdListener() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    val key = space.name
                    val value = source.ad_id
                    val name = configsBySpace[targetSpace]?.unitname ?: ""
                    AdjustEvent("q3b7h5").apply {
                        addCallbackParameter("ad_m147_revenue", "admob")
                        addCallbackParameter("ad_m147_placement", key)
                        addCallbackParameter("ad_m147_unit", value)
                        addCallbackParameter("ad_m147_adidname", name)

                        Adjust.trackEvent(this)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    AppLogger.log("loadBanAd fail ---  space=${targetSpace} ,id=${source.ad_id}")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    AppLogger.log("loadBanAd success --- space=$targetSpace, id=${source.ad_id}")
                    val key = space.name
                    val value = source.ad_id
                    val name = configsBySpace[targetSpace]?.unitname ?: ""
                    ValueProvider.trackPlacementEvent(key, value, name)
                    ValueProvider.trackPlacementEventAlt(key, value, name)
                }
            }
            // The view is added to the layout before the request, so it occupies its place while
            // loading; each call adds another AdView to the layout.
            layout.addView(this)
            setOnPaidEventListener(
                PaidEventListener(
                    space,
                    source,
                    targetSpace,
                    1
                )
            )
            loadAd(request)
            AppLogger.log("start loadBanAd --- space=$space, id=${source.ad_id}")
        }
    }

}
