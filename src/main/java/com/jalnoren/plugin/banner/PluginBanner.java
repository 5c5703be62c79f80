/*
 * Shows a banner ad at the top of the current activity and removes it again. addAd is the entry
 * point. Overseas builds show a bundled image for the first package in bannerPackages that is not
 * installed. Domestic builds first check the network, the ad flags and a banner switch, then read
 * ad slot 17 from AdCache: media ads are shown directly, other types get their image and tracking
 * URLs from AdApi first, and an empty cache starts AdLoader.loadAd. refreshBanner builds the view
 * on the UI thread and puts it into a container that getBannerContainer adds to the activity when
 * first needed; removeAd takes it away. adMedia, bannerContainer, imageLoaded, bannerBitmap and
 * lastClickTime are shared across these steps, and both click paths use the same 500 ms gap.
 */
package com.jalnoren.plugin.banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.controller.AdManager;
import com.jalnoren.controller.AdTracker;
import com.jalnoren.controller.AdCache;
import com.jalnoren.controller.AdLoader;
import com.jalnoren.controller.LoginHelper;
import com.jalnoren.helper.ConfigManager;
import com.jalnoren.helper.Http;
import com.jalnoren.network.AdApi;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.AdUtil;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.IoUtil;
import com.jalnoren.utils.JumpUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Function: 顶部横幅广告
 */
public class PluginBanner extends BasePlugin {
    // ==================================== 常量 ====================================
    /**
     * 点击事件id
     */
    private final static String clickEventId = "897FFDCDBB79DC93B3D67EA2D15D8BC7";
    /**
     * 显示事件id
     */
    private final static String showEventId = "AD4CD326AE24CCA289BC65C18973EA17";
    /**
     * 顶部的banner包名列表
     */
    private static final String[] bannerPackages = {
            "com.sinyee.jalnoren.care",
            "com.sinyee.jalnoren.food",
            "com.sinyee.jalnoren.drinks",
            "com.sinyee.jalnoren.toilet",
            "com.sinyee.jalnoren.magichouse",
            "com.sinyee.jalnoren.babyhospital",
            "com.sinyee.jalnoren.hospital",
            "com.sinyee.jalnoren.amusement",
            "com.sinyee.jalnoren.dentist.global",
            "com.sinyee.jalnoren.earthquake",
            "com.sinyee.jalnoren.repair",
            "com.sinyee.jalnoren.travelsafety",
            "com.sinyee.jalnoren.digestion",
            "com.sinyee.jalnoren.birthdayparty"};

    // ==================================== 变量 ====================================
    /**
     * Banner容器
     */
    private LinearLayout bannerContainer;
    /**
     * 上一次点击的时间戳
     */
    private long lastClickTime = -1;
    /**
     * 所添加的广告的mediaBean信息
     */
    private ADMediaBean adMedia;
    /**
     * 图片是否已加载完成，未加载完成时国内版的容器不可见
     */
    private boolean imageLoaded;
    /**
     * 广告类型
     */
    private int bannerType;
    /**
     * 海外版本地图片的bitmap
     */
    private Bitmap bannerBitmap;

    // ============================= 重写父类方法 ====================================

    @Override
    public void onCreate() {

    }

    /**
     * These lifecycle callbacks do nothing. The banner is driven by addAd, removeAd and
     * addGameBanner, and onActivityResult only finishes a click that waited for login.
     */
    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    /**
     * Request code 8413 is the one onBannerClick passes to LoginHelper.startLogin. The link opens
     * only if response code 1 comes back and adMedia is still set.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (8413 == requestCode) {
            if (1 == responseCode && adMedia != null) {
                openAdLink(adMedia);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    // ============================= 公有方法 ====================================

    /**
     * 添加广告(顶部横幅)
     */
    public void addAd(Integer type) {
        // The current activity's class name is logged first, so currentActivity must be non-null
        // whenever addAd is called.
        Logger.logDebug("pluginbanner addAd = " + App.getInstance().currentActivity.getClass().getName());

        // 保存当前类型
        this.bannerType = type;

        // Overseas builds skip the ad flags, the switch and the cache. With no network nothing
        // happens here and any banner already shown stays.
        if (ChannelUtil.isOverseas()) {
            // 海外版不做任何逻辑处理，直接显示私有Banner
            if (NetUtil.isNetworkConnected()) {
                refreshBanner();
            }
        } else {
            // 国内版
            if (!NetUtil.isNetworkConnected() || App.getInstance().isAdDisabled || AdManager.isBlocked()) {
                // 没有联网，或者不允许展示广告
                Logger.logDebug("addAd return");
                return;
            }

            // The banner is skipped only when the NO_BANNER_STATE preference is false and the
            // channel's banner config parses to 0. A true preference overrides a 0 config.
            boolean noBannerState = App.getInstance().sharedPreferences.getBoolean("NO_BANNER_STATE", false);
            String bannerConfig = ConfigUtil.getConfig("banner", AdUtil.getChannelId() + "");
            int bannerState = Integer.parseInt(bannerConfig);
            if (!noBannerState && bannerState == 0) {
                // banner广告开关未开启
                return;
            }

            // 从缓存中获取数据
            String cacheA17 = AdCache.getAdData(17);
            // Cache slot 17 holds the banner ad as JSON. It is parsed into adMedia, which later
            // drives image loading, click handling and reporting.
            if (!TextUtils.isEmpty(cacheA17)) {
                adMedia = new Gson().fromJson(cacheA17, ADMediaBean.class);
                // Media ads are shown at once. Other types are shown only after fetchThirdPartyAd
                // fills in their data. That fetch is skipped when logged in or when slot 11 has
                // cached data, and then this call adds no banner.
                if (AdUtil.isMediaAd(adMedia.getAdType())) { // 媒体广告
                    showMediaAd();
                } else {
                    boolean isLogin = NetUtil.isLoggedIn();
                    // 当前已登录，或者A11有缓存时，不向三方发起请求
                    if (!isLogin && TextUtils.isEmpty(AdCache.getAdData(11))) {
                        fetchThirdPartyAd(type);
                    }
                }
            } else {
                // A17没有缓存时，发起一次广告请求
                AdLoader.loadAd(type);
            }
        }
    }

    /**
     * 刷新顶部横幅的内容，包括视图层面与数据层面的清理工作
     */
    private void refreshBanner() {
        // All view work is posted through ScreenUtil.runOnUiThread, because refreshBanner is
        // reached both from addAd and from the fetchThirdPartyAd callback.
        ScreenUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清除之前的Bitmap
                recycleBitmap();
                // 重新创建横幅视图
                View view = createBannerView();
                // createBannerView returns null when every listed package is installed. The
                // old banner, whose bitmap is recycled, is then removed.
                if (view != null) {
                    // With the close-ad option on, the horizontal container holds the banner and
                    // then a square close-ad view to its right. The first getBannerContainer call
                    // here creates the container and adds it to the current activity.
                    if (ConfigManager.getInstance().isCloseAdEnabled()) {
                        getBannerContainer().removeAllViews();
                        getBannerContainer().addView(view);
                        getBannerContainer().addView(createCloseAdView());

                    } else {
                        getBannerContainer().removeAllViews();
                        getBannerContainer().addView(view);
                    }
                } else {
                    removeBannerView();
                }
            }
        });
    }

    /**
     * 添加媒体广告
     */
    private void showMediaAd() {
        // Media ads need no extra data, so showing one is just a refresh using the adMedia parsed
        // in addAd.
        refreshBanner();
    }

    /**
     * 获取第三方头部横幅数据
     *
     * @param type 广告类型
     */
    private void fetchThirdPartyAd(final int type) {
        // The cached adMedia's image path serves as the request URL. A non-null reply overwrites
        // adMedia's image path, pm list, cm list and landing link, and then the banner is rebuilt.
        AdApi.getInstance().requestAd(adMedia.getAppImagePath()).enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {
                    ThirdPartyADBean bean = response.body();
                    if (bean != null) {
                        // Only the first image in the reply is used.
                        adMedia.setAppImagePath(bean.getImg().get(0));
                        adMedia.setPm(bean.getPm());
                        adMedia.setCm(bean.getCm());
                        adMedia.setAppLink(bean.getLp());
                        refreshBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves no banner and is not retried here.
            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {

            }
        });
    }

    /**
     * 创建顶部横幅View
     *
     * @return 顶部横幅View，所有包都已安装时返回null
     */
    private View createBannerView() {
        // Builds a frame of 960 by 152 times density with rounded corners and a white stroke. The
        // frame holds the image, a close button and an ad label. Example: at density 2 the frame
        // is 1920 by 304 px, with 12 px padding and a 13 px stroke.
        RoundImageView ivBanner;
        RelativeLayout rlView = null;
        // Both channels need an uninstalled package from bannerPackages. So the domestic channel
        // also gets null when every listed package is installed, even though its image comes from
        // adMedia.
        String packageName = findUninstalledPackage();
        if (!TextUtils.isEmpty(packageName)) { // 有未安装的包
            rlView = new RelativeLayout(App.getInstance());  // 上层容器
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) (960 * App.getInstance().density), (int) (152 * App.getInstance().density));
            rlView.setLayoutParams(rlParams);
            int space = (int) (6 * App.getInstance().density);
            rlView.setPadding(space, space, space, space);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(20 * App.getInstance().density);
            drawable.setStroke(space + 1, Color.WHITE);
            rlView.setBackgroundDrawable(drawable);

            // 图片
            ivBanner = new RoundImageView(App.getInstance());
            ivBanner.setRoundRadius((int) (20 * App.getInstance().density));

            RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ivBanner.setLayoutParams(lpImg);
            // Overseas banners decode the asset figure/<package>.png into bannerBitmap, which
            // recycleBitmap frees on the next refresh or removal. The show event is sent before
            // the image is decoded.
            if (ChannelUtil.isOverseas()) {
                // 上报
                Analytics.getInstance().sendEvent(showEventId, packageName);
                // 海外版加载本地图片
                InputStream is = null;
                try {
                    is = App.getInstance().getAssets().open("figure/" + packageName + ".png");
                    bannerBitmap = BitmapFactory.decodeStream(is);
                    ivBanner.setImageBitmap(bannerBitmap);
                } catch (Exception e) {
                    // A missing or unreadable asset is only logged, and the banner is still
                    // returned without an image.
                    Logger.logDebug(e.toString());
                } finally {
                    IoUtil.close(is);
                }

            } else {
                // Domestic banners load adMedia's image path with Glide. The show report and
                // showing the container wait for onResourceReady, because getBannerContainer hides
                // a domestic container until imageLoaded is set.
                ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(App.getInstance()).load(adMedia.getAppImagePath()).asBitmap().into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Logger.logInfo("bannerGlide onResourceReady");
                                // 上报
                                reportAdShow();
                                ivBanner.setImageBitmap(bitmap);
                                // bannerContainer can be null here if the banner was removed
                                // before the image arrived. imageLoaded stays true, so a container
                                // created later starts visible.
                                imageLoaded = true;
                                if (bannerContainer != null) {
                                    bannerContainer.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                Logger.logInfo("bannerGlide onLoadFailed");
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        }
                );
            }

            // 关闭按钮
            ImageView ivCloseAd = createCloseButton();

            // 添加到容器中
            rlView.addView(ivBanner);
            // The close button is added after the image so it draws on top of it, in the top-right
            // corner.
            rlView.addView(ivCloseAd);

            // 添加广告标识
            addAdLabel(rlView);

            // 添加点击事件
            ivBanner.setOnClickListener(new View.OnClickListener() {
                // Clicks are routed by channel. Domestic clicks depend on adMedia's ad type and
                // open type; overseas clicks use the package chosen above.
                @Override
                public void onClick(View view) {
                    if (!ChannelUtil.isOverseas()) {
                        onBannerClick();
                    } else {
                        handleBannerClick(packageName);
                    }
                }
            });
        }
        return rlView;
    }

    /**
     * 给顶部的广告banner添加“广告”标识
     *
     * @param rlView 需要添加标识的RelativeLayout
     */
    private void addAdLabel(RelativeLayout rlView) {
        // 添加一层背景
        RoundImageView adBorder = new RoundImageView(App.getInstance());
        // A 64 by 34 black backing at 0.3 alpha sits under a text layer of the same size. Both are
        // anchored bottom-right with right and bottom margins of 5 times density. The corner
        // radius of 5 is not scaled by density.
        adBorder.setRoundRadius(5);
        setViewLayout(adBorder, 64, 34, 0, 0, 5, 5);
        adBorder.setBackgroundColor(Color.BLACK);
        adBorder.setAlpha(0.3f);
        RelativeLayout.LayoutParams lpBg = (RelativeLayout.LayoutParams) adBorder.getLayoutParams();
        lpBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpBg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 内容
        RelativeLayout rlAd = new RelativeLayout(App.getInstance());
        setViewLayout(rlAd, 64, 34, 0, 0, 5, 5);
        rlAd.setGravity(Gravity.CENTER);
        // rlAd reuses adBorder's params object, so the two views keep the same size, margins and
        // alignment rules.
        rlAd.setLayoutParams(lpBg);
        // 文字
        TextView tvAd = new TextView(App.getInstance());
        if (ChannelUtil.isOverseas()) {
            tvAd.setText(R.string.str_ad_international);
        } else {
            tvAd.setText(R.string.str_ad);
        }
        tvAd.setTextColor(Color.WHITE);
        // The text size is given in raw pixels as 22 times density. It scales with density but not
        // with the user's font scale.
        tvAd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * App.getInstance().density);
        // 添加到容器中
        rlAd.addView(tvAd);
        rlView.addView(adBorder);
        rlView.addView(rlAd);
    }

    /**
     * 创建关闭按钮
     *
     * @return 点击后移除顶部Banner的关闭按钮
     */
    private ImageView createCloseButton() {
        // The icon is 50 by 50 times density and pinned to the top-right. A click calls removeAd,
        // which detaches the whole container and recycles any overseas bitmap.
        ImageView ivCloseAd = new ImageView(App.getInstance());
        RelativeLayout.LayoutParams lpCloseAd = new RelativeLayout.LayoutParams((int) (50 * App.getInstance().density), (int) (50 * App.getInstance().density));
        lpCloseAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCloseAd.setImageResource(R.drawable.ic_close_pic);
        ivCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAd();
            }
        });
        ivCloseAd.setLayoutParams(lpCloseAd);
        return ivCloseAd;
    }

    /**
     * 创建横幅旁边的[关闭广告]按钮
     *
     * @return 关闭广告按钮
     */
    private TextView createCloseAdView() {
        // The button is square and as tall as the banner, 152 times density, with a 2 dp left
        // margin inside the horizontal container. Its click goes to AdManager.closeBanner, not to
        // removeAd.
        TextView tvCloseAd = new TextView(App.getInstance());
        int size = (int) (152 * App.getInstance().density);
        ScreenUtil.setBackgroundRes(tvCloseAd, com.jalnoren.base.R.drawable.ic_close_ad);
        int margin = ScreenUtil.dpToPx(2);
        LinearLayout.LayoutParams lpCloseAd = new LinearLayout.LayoutParams(size, size);
        lpCloseAd.setMargins(margin, 0, 0, 0);
        tvCloseAd.setLayoutParams(lpCloseAd);
        tvCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.closeBanner();
            }
        });
        return tvCloseAd;
    }

    /**
     * 创建Banner容器
     *
     * @return Banner容器，已存在时直接返回
     */
    private ViewGroup getBannerContainer() {
        // Creates one horizontal container on first use and adds it over currentActivity's
        // content, centered at the top. Later calls return the same instance until
        // removeBannerView clears it.
        if (null == bannerContainer) {
            Activity activity = App.getInstance().currentActivity;
            bannerContainer = new LinearLayout(App.getInstance());
            // Domestic containers start invisible so the frame is not shown blank while Glide
            // loads. Overseas images are decoded synchronously, so their container is visible at
            // once.
            if (!imageLoaded && !ChannelUtil.isOverseas()) {
                bannerContainer.setVisibility(View.INVISIBLE);
            }
            bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams lpBanner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpBanner.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

            // Example: at density 2 a tablet container is 2248 by 304 px and a phone container is
            // 1920 by 304 px.
            if (AdManager.isTablet()) {
                lpBanner.width = (int) (1124 * App.getInstance().density);
            } else {
                lpBanner.width = (int) (960 * App.getInstance().density);
            }
            lpBanner.height = (int) (152 * App.getInstance().density);
            activity.addContentView(bannerContainer, lpBanner);
            // Scaling to 0.95 about the default center pivot shrinks the drawn banner without
            // changing its measured size.
            bannerContainer.setScaleX(0.95f);
            bannerContainer.setScaleY(0.95f);
        }
        return bannerContainer;
    }

    /**
     * 移除顶部Banner
     */
    public void removeAd() {
        // Like addAd, this logs the current activity's class name first. Both removal steps run on
        // the UI thread and do nothing when their field is already null.
        Logger.logDebug("pluginbanner removeAd = " + App.getInstance().currentActivity.getClass().getName());
        ScreenUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBannerView();
                recycleBitmap();
            }
        });
    }

    /**
     * 从界面上移除广告
     */
    private void removeBannerView() {
        // The container is hidden, emptied and detached from its activity. The next
        // getBannerContainer adds a new one.
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            bannerContainer.removeAllViews();
            bannerContainer.destroyDrawingCache();
            bannerContainer = null;
            // imageLoaded is reset so the next domestic container starts hidden again until its
            // image loads.
            imageLoaded = false;
        }
    }

    /**
     * 回收海外版顶部Banner中加载的bitmap
     */
    private void recycleBitmap() {
        // bannerBitmap is assigned only on the overseas path, so bitmaps delivered by Glide are
        // not recycled here.
        if (bannerBitmap != null) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
    }

    /**
     * 媒体广告点击事件
     */
    private void onBannerClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted click are ignored, and lastClickTime starting
        // at -1 lets the first click through. Example: clicks at 1000, 1300 and 1600 ms run at
        // 1000 and 1600 only.
        if (currentTimeMillis - lastClickTime >= 500) {
            lastClickTime = currentTimeMillis;
            if (AdUtil.isMediaAd(adMedia.getAdType())) {//媒体广告
                // 上报广告点击
                reportAdClick();
                // Open-app media ads try these in order: the special-app event for particular app
                // keys, launching the installed app, then the link, which needs login.
                if (AdUtil.isOpenApp(adMedia.getOpenType())) {// 点击后打开应用
                    if (ChannelUtil.isSpecialApp(adMedia.getAppKey())) { // 特殊包打开方式
                        String eventId = "17|ad|" + adMedia.getAdID();
                        ChannelUtil.reportAppEvent(adMedia.getAppKey(), eventId);
                    } else {
                        if (ChannelUtil.isInstalled(adMedia.getAppKey())) {
                            ChannelUtil.openApp(adMedia.getAppKey(), false);
                        } else {
                            // While logged out, the link opens only after the login flow returns
                            // through onActivityResult with request code 8413.
                            if (!NetUtil.isLoggedIn()) {
                                LoginHelper.startLogin(6, 8413);
                            } else {
                                openAdLink(adMedia);
                            }
                        }
                    }
                } else if (AdUtil.isOpenLink(adMedia.getOpenType()) && !TextUtils.isEmpty(adMedia.getAppLink())) {   // 开启外链
                    // The link goes to AdTracker.trackClick with slot 17 and the ad id. An
                    // open-link ad with an empty link does nothing beyond the click report.
                    AdTracker.trackClick(17, adMedia.getAppLink(), adMedia.getAdID());
                }
            } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {// 三方广告
                // 上报广告点击
                reportAdClick();
                // 上报cm地址
                reportCmLinks();
                // Third-party clicks report the click, request every non-empty cm URL, then pass
                // the landing link to AdTracker.trackClick.
                AdTracker.trackClick(17, adMedia.getAppLink(), adMedia.getAdID());
            }
        }
    }

    /**
     * 上报广告点击事件
     */
    private void reportAdClick() {

        // The label is the open-type name for media ads, a fixed label for third-party ads, and
        // empty for any other ad type.
        String adType = "";
        if (AdUtil.isMediaAd(adMedia.getAdType())) {
            adType = AdUtil.getOpenTypeName(adMedia.getOpenType());
        } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            adType = "\u7b2c\u4e09\u65b9\u5e7f\u544a";
        }
        if (!"0".equals(adMedia.getOpenType())) { // openType为0时不上报
            Analytics.getInstance().sendAdEvent("2E1E4B2F5F847709870BEC0F1E040C7F", adType, adMedia.getAdID(), true);
        }
    }

    /**
     * 海外版点击广告的处理
     *
     * @param packageName 点击的广告的包名
     */
    private void handleBannerClick(String packageName) {
        long currentTimeMillis = System.currentTimeMillis();
        // This uses the same lastClickTime and 500 ms gap as onBannerClick. The click event is
        // sent before the network check, so an offline click is counted and then only shows a
        // toast.
        if (currentTimeMillis - lastClickTime >= 500) {
            lastClickTime = currentTimeMillis;
            Analytics.getInstance().sendEvent(clickEventId, packageName);

            if (!NetUtil.isNetworkConnected()) {
                ToastUtil.show(ScreenUtil.getString(R.string.no_net));
            } else {
                // An installed package is launched. Otherwise JumpUtil.openAd gets the package
                // name and a fixed source label.
                if (ChannelUtil.isInstalled(packageName)) {
                    ChannelUtil.openApp(packageName, false);
                } else {
                    JumpUtil.openAd(packageName, "900_\u9876\u90e8banner-\u5ba3\u4f20\u56fe");
                }
            }
        }
    }

    /**
     * 打开广告链接
     *
     * @param mediaBean 广告信息
     */
    private void openAdLink(final ADMediaBean mediaBean) {
        if (mediaBean != null) {
            // The type string matches the one used for special apps in onBannerClick. Example: ad
            // id 42 gives "17|ad|42".
            String types = "17|ad|" + mediaBean.getAdID();
            JumpUtil.openLink(mediaBean.getAppLink(), mediaBean.getAppKey(), mediaBean.getAppName(), types, 1);
        }
    }

    /**
     * 根据布局设定view的大小和位置
     */
    private void setViewLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        // Existing RelativeLayout params are reused so rules added earlier survive, and all six
        // values are multiplied by density and truncated. Example: at density 1.5 a width of 64
        // gives 96 px and a bottom margin of 5 gives 7 px.
        RelativeLayout.LayoutParams lpLayout = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lpLayout == null) {
            lpLayout = new RelativeLayout.LayoutParams(0, 0);
        }
        float density = App.getInstance().density;
        lpLayout.height = (int) (height * density);
        lpLayout.width = (int) (width * density);
        lpLayout.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        view.setLayoutParams(lpLayout);
    }

    /**
     * 广告展示时上报
     */
    private void reportAdShow() {
        // Only Glide's onResourceReady calls this, so a show is reported once the domestic image
        // has loaded. The label follows the same rules as reportAdClick, but the show event is
        // sent for every open type, "0" included.
        String typeName = "";
        if (AdUtil.isMediaAd(adMedia.getAdType())) {
            typeName = AdUtil.getOpenTypeName(adMedia.getOpenType());
        } else if (AdUtil.isThirdPartyAd(adMedia.getAdType())) {
            typeName = "\u7b2c\u4e09\u65b9\u5e7f\u544a";
        }

        Analytics.getInstance().sendAdEvent("2D92860A7934990379614C706B5F2DCF", typeName, adMedia.getAdID(), true);

        // 三方广告特殊处理
        if (AdUtil.isThirdPartyAd(adMedia.getAdType()) && adMedia.getPm() != null && adMedia.getPm().size() > 0) {
            // 上报pm地址
            for (String url : adMedia.getPm()) {
                // Every non-empty pm URL is requested once for each show; empty entries are
                // skipped.
                if (!TextUtils.isEmpty(url)) {
                    Http.getInstance().requestUrl(url);
                }
            }
        }
    }

    /**
     * 上报cm地址
     */
    private void reportCmLinks() {
        // 三方广告特殊处理
        if (AdUtil.isThirdPartyAd(adMedia.getAdType()) && adMedia.getCm() != null && adMedia.getCm().size() > 0) {
            // 上报cm地址
            for (String url : adMedia.getCm()) {
                // cm URLs are requested on each accepted click, from the third-party branch of
                // onBannerClick.
                if (!TextUtils.isEmpty(url)) {
                    Http.getInstance().requestUrl(url);
                }
            }
        }
    }

    /**
     * 遍历bannerPackages数组，返回一个未安装的包名。如果全部安装，则返回null
     *
     * @return 未安装的包的包名
     */
    private String findUninstalledPackage() {
        // Packages are checked in array order, so earlier entries take priority and the same
        // package keeps being shown while it stays uninstalled.
        for (String bannerPackage : bannerPackages) {
            if (!ChannelUtil.isInstalled(bannerPackage)) {
                return bannerPackage;
            }
        }
        return null;
    }

    /**
     * 满足条件时重新添加顶部Banner
     */
    public void addGameBanner() {
        // Both flags must be set. pendingGameBanner is cleared before the call, so each pending
        // request adds the banner at most once. The type is the last one passed to addAd, or 0 if
        // addAd was never called.
        if (App.getInstance().pendingGameBanner && App.getInstance().gameReady) {
            App.getInstance().pendingGameBanner = false;
            addAd(bannerType);
        }
    }
}
