package app.worker;

import ads.AdManager;
import ads.AdModel;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.ads.nativead.NativeAd;
import com.fenravel.fast.manager.ProxyManager;
import com.fenravel.fast.manager.ad.AdSpace;
import com.fenravel.fast.manager.ad.AdType;
import com.fenravel.fast.manager.ad.ValueProvider;
import com.fenravel.fast.net.AdConfigs;
import com.fenravel.fast.net.AdSource;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

/**
 * Native-ad load callback: first and second are the AdSpace and AdSource it was made for.
 */
public final class NavAdLoader implements
        NativeAd.OnNativeAdLoadedListener {
    public final Object first;
    public final Object second;

    public NavAdLoader(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdSpace space = (AdSpace) this.first;
        AdSource adSource = (AdSource) this.second;
        AdManager manager = AdManager.INSTANCE;
        Intrinsics.checkNotNullParameter(space, "$space");
        Intrinsics.checkNotNullParameter(adSource, "$adSource");
        Intrinsics.checkNotNullParameter(nativeAd, "it");
        ValueProvider valueProvider;
        // put replaces any earlier loaded state for the same space. The load time is stored in
        // wall-clock milliseconds.
        manager.getLoadedAds().put(space,
                new AdModel(space, nativeAd, AdType.nav, adSource.getAd_id(), adSource.getWeight(),
                        System.currentTimeMillis(), (valueProvider = ValueProvider.INSTANCE).isAdAllowed()));
        // Only the report_con space is announced on the event bus, and only while the proxy is
        // connected.
        if (space == AdSpace.report_con) {
            ProxyManager proxyManager = ProxyManager.INSTANCE;
            if (proxyManager.isConnected()) {
                EventBus.getDefault().post(space);
            }
        }
        Logger.INSTANCE.log("loadNavAd successful --- space=" + space + ", id=" + adSource.getAd_id());
        String spaceName = space.name();
        String adId = adSource.getAd_id();
        AdConfigs configs = (AdConfigs) manager.getConfigsBySpace().get(space);
        String unitname;
        // A missing config or a missing unit name is reported as an empty string.
        if (configs == null || (unitname = configs.getUnitname()) == null) {
            unitname = "";
        }
        valueProvider.trackPlacementEvent(spaceName, adId, unitname);
    }
}
