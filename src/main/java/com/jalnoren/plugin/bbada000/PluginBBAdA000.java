/*
 * Banner ad plugin that forwards its lifecycle to the BannerManager singleton and supplies it with
 * two ad views. Each view is built lazily, at most once: the first from a Baidu AdView with type
 * code 2, the second from a GDT BannerView with type code 4. If a required id is empty, the build
 * method returns null and tries again on the next call. Exposure and close callbacks from both SDK
 * listeners are reported back to BannerManager. addAd and removeAd move the manager calls onto the
 * UI thread. onActivityResult reacts only to request code 8405: it sends an analytics event, then
 * notifies the native layer or Unity.
 */
package com.jalnoren.plugin.bbada000;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.manager.AdKeyManager;
import com.jalnoren.manager.BannerManager;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class PluginBBAdA000 extends BasePlugin implements BannerManager.BannerCallback {

    private AdView baiduAdView;
    private BannerView bannerView;

    @Override
    public void onCreate() {
        // Hands this plugin to the manager as its BannerCallback; the other lifecycle methods only
        // forward to the same singleton.
        BannerManager.getInstance().init(this);
    }

    @Override
    public void onResume() {
        BannerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        BannerManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        BannerManager.getInstance().onStop();
    }

    @Override
    public void onDestory() {
        BannerManager.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not inspected, so every return with this request code is handled
        // the same way.
        if (requestCode == 8405) {//播放广告结果回调
            // The event is sent before the notification, so it is recorded even if the
            // notification below fails.
            Analytics.getInstance().sendEvent("41a4b819145764014ff1fb04221d3ba6", App.get().appKey);
            try {
                // Non-Unity hosts get a native notification. Unity hosts get UnitySendMessage,
                // invoked by reflection, addressed to NativePluginEventHandler.OnCloseAdvideo with
                // the argument "close".
                if (!App.get().isUnity) {
                    CallNative.postNotification("CLS_NAD_IMG");
                } else {
                    // 发送unity事件
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                            new Object[]{
                                    "NativePluginEventHandler",
                                    "OnCloseAdvideo",
                                    "close"
                            });
                }
            } catch (Exception e) {
                // A failure in either branch is only printed and is not passed to the caller.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public int getAdView01Type() {
        // Fixed type codes that the manager receives for the first and second ad view.
        return 2;
    }

    @Override
    public int getAdView02Type() {
        return 4;
    }

    @Override
    public View buildAdView01() {
        Logger.log("buildAdView01");
        // After the first successful build the cached view is returned, so the ids are read only
        // until a build succeeds.
        if (baiduAdView == null) {
            String adId = AdKeyManager.getKeyValue(AdKeyManager.getInstance().baiduSpaceId, "and_baiduad_app_space_id");
            String appId = AdKeyManager.getMetaDataValue(AdKeyManager.getInstance().baiduAppId, "BaiduMobAd_APP_ID");
            // Both ids must be non-empty. A null return leaves baiduAdView unset, so the next call
            // retries.
            if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(appId)) {
                return null;
            }
            baiduAdView = new AdView(mActivity, adId);
            AdView.setAppSid(mActivity, appId);
            baiduAdView.setListener(new AdViewListener() {
                @Override
                public void onAdReady(AdView adView) {
                }

                // 广告展示
                @Override
                public void onAdShow(JSONObject jsonObject) {
                    Logger.log("onAdShow");
                    Analytics.getInstance().sendEvent("637A2D2C65347CC1C042479171C272AB", "banner\u5e7f\u544a\u66dd\u5149");
                    // Exposure is the only Baidu event reported to the manager besides close;
                    // ready, click, failure and switch are ignored.
                    BannerManager.getInstance().onAdShown();
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {

                }

                @Override
                public void onAdFailed(String reason) {

                }

                @Override
                public void onAdSwitch() {

                }

                @Override
                public void onAdClose(JSONObject jsonObject) {
                    // 关闭按钮点击回调
                    BannerManager.getInstance().onAdClosed();
                }
            });
        }
        return baiduAdView;
    }

    @Override
    public View buildAdView02() {
        Logger.log("buildAdView02");
        if (bannerView == null) {
            String appId = AdKeyManager.getKeyValue(AdKeyManager.getInstance().gdtAppId, "and_gdt_appid");
            String posId = AdKeyManager.getKeyValue(AdKeyManager.getInstance().gdtBannerPosId, "and_gdt_bannerposid");
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                return null;
            }
            bannerView = new BannerView(mActivity, ADSize.BANNER, appId, posId);
            // Loading starts right after construction. The listener is attached on the following
            // line.
            bannerView.loadAD();
            bannerView.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // Only error code 501 triggers a reload. Every other no-ad error is dropped
                    // without retrying.
                    if (adError.getErrorCode() == 501) {
                        bannerView.loadAD();
                    }
                }

                @Override
                public void onADReceiv() {

                }

                @Override
                public void onADExposure() {
                    // 广告曝光
                    BannerManager.getInstance().onAdShown();
                }

                @Override
                public void onADClosed() {
                    // 关闭按钮点击回调
                    BannerManager.getInstance().onAdClosed();
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {
                    // 关闭按钮点击回调
                    BannerManager.getInstance().onAdClosed();
                }
            });
        }
        return bannerView;
    }

    public void addAd(final Integer adType) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts the work,
        // so callers on other threads can use this too; adType is final so the Runnable can
        // capture it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().addAd(adType);
            }
        });
    }

    public void removeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().removeAd();
            }
        });
    }
}
