package app.worker;

import ads.AdManager;
import ads.AdSpaceState;

import bus.EventDispatcher;

import com.google.android.gms.ads.nativead.NativeAd;
import com.fenravel.fast.manager.ProxyManager;
import com.fenravel.fast.manager.ad.AdSpace;
import com.fenravel.fast.manager.ad.AdType;
import com.fenravel.fast.manager.ad.ValueProvider;
import com.fenravel.fast.net.AdConfigs;
import com.fenravel.fast.net.AdSource;

import deferred.DeferredValue;
import deferred.ValueSource;

import guard.WorkGuard;

import lang.RuntimeHelpers;

import logging.Logger;

import setup.CrashSetup;

import transport.EventRecord;

/**
 * As with the other callback holders, first and second are cast per callback: Uploader and
 * EventRecord, two subscription listeners, or AdSpace and AdSource.
 */
public final class NavAdLoader implements WorkGuard.Work, DeferredValue.OnSubscriptionChangedListener,
        NativeAd.OnNativeAdLoadedListener {
    public final Object first;
    public final Object second;

    public NavAdLoader(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        EventRecord eventRecord = (EventRecord) this.second;
        return uploader.eventStore.hasPendingEventsFor(eventRecord);
    }

    @Override
    public final void onSubscriptionChanged(ValueSource source) {
        DeferredValue.OnSubscriptionChangedListener firstListener = (DeferredValue.OnSubscriptionChangedListener) this.first;
        DeferredValue.OnSubscriptionChangedListener secondListener = (DeferredValue.OnSubscriptionChangedListener) this.second;
        int unused = CrashSetup.stability;
        // The listeners are notified in order. If the first one throws, the second is never
        // notified.
        firstListener.onSubscriptionChanged(source);
        secondListener.onSubscriptionChanged(source);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdSpace space = (AdSpace) this.first;
        AdSource adSource = (AdSource) this.second;
        AdManager manager = AdManager.INSTANCE;
        RuntimeHelpers.checkParameter(space, "$space");
        RuntimeHelpers.checkParameter(adSource, "$adSource");
        RuntimeHelpers.checkParameter(nativeAd, "it");
        ValueProvider valueProvider;
        // put replaces any earlier loaded state for the same space. The load time is stored in
        // wall-clock milliseconds.
        AdManager.loadedAds.put(space,
                new AdSpaceState(space, nativeAd, AdType.nav, adSource.getAd_id(), adSource.getWeight(),
                        System.currentTimeMillis(), (valueProvider = ValueProvider.INSTANCE).current()));
        // Only the report_con space is announced on the event bus, and only while the proxy is
        // connected.
        if (space == AdSpace.report_con) {
            ProxyManager proxyManager = ProxyManager.INSTANCE;
            if (ProxyManager.isConnected) {
                EventDispatcher.getDefault().post(space);
            }
        }
        Logger.INSTANCE.log("loadNavAd successful --- space=" + space + ", id=" + adSource.getAd_id());
        String spaceName = space.name();
        String adId = adSource.getAd_id();
        AdConfigs configs = (AdConfigs) AdManager.configs.get(space);
        String unitname;
        // A missing config or a missing unit name is reported as an empty string.
        if (configs == null || (unitname = configs.getUnitname()) == null) {
            unitname = "";
        }
        valueProvider.reportLoaded(spaceName, adId, unitname);
    }
}
