/*
 * Handles a successfully loaded native ad by storing it in AdManager's shared map keyed by space.
 * The entry also holds the source's id and weight, the load time and the current allowance flag.
 * For report_con the space is also posted on the default EventBus. Every load is then logged and
 * reported as a placement event with space name, ad id and unit name.
 */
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

import logging.Logger;

/**
 * Native-ad load callback for the AdSpace and AdSource it was made for.
 */
public final class NavAdLoader implements
        NativeAd.OnNativeAdLoadedListener {
    public final AdSpace space;
    public final AdSource adSource;

    public NavAdLoader(AdSpace space, AdSource adSource) {
        this.space = space;
        this.adSource = adSource;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager manager = AdManager.INSTANCE;
        // put replaces any ad already held for this space, so only the latest load per space stays
        // in the map.
        manager.getLoadedAds().put(space,
                new AdModel(space, nativeAd, AdType.nav, adSource.getAd_id(), adSource.getWeight(),
                        System.currentTimeMillis(), ValueProvider.INSTANCE.isAdAllowed()));
        // Subscribers hear only about report_con loads and only while the proxy is connected;
        // other spaces are stored silently.
        if (space == AdSpace.report_con) {
            if (ProxyManager.INSTANCE.isConnected()) {
                EventBus.getDefault().post(space);
            }
        }
        Logger.INSTANCE.log("loadNavAd successful --- space=" + space + ", id=" + adSource.getAd_id());
        String spaceName = space.name();
        String adId = adSource.getAd_id();
        AdConfigs configs = manager.getConfigsBySpace().get(space);
        String unitname;
        // Falls back to an empty unit name when the space has no config or the config's unit name
        // is null, so trackPlacementEvent never receives null; a non-null name assigned inside the
        // condition is kept.
        if (configs == null || (unitname = configs.getUnitname()) == null) {
            unitname = "";
        }
        ValueProvider.INSTANCE.trackPlacementEvent(spaceName, adId, unitname);
    }
}
