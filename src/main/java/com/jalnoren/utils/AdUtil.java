/*
 * String tests for the ad server's type codes, each a plain equals so null never matches, plus a
 * label for openType and the build's channel id.
 */
package com.jalnoren.utils;

/**
 * The ad server's codes: adType 1 is a media ad and 2 a third-party ad; openType 1 opens an app and
 * 2 a link.
 */
public class AdUtil {

    public static boolean isMediaAd(String adType) {
        return "1".equals(adType);
    }

    public static boolean isThirdPartyAd(String adType) {
        return "2".equals(adType);
    }

    public static boolean isOpenApp(String openType) {
        return "1".equals(openType);
    }

    public static boolean isOpenLink(String openType) {
        return "2".equals(openType);
    }

    public static String getOpenTypeName(String openType) {
        if (isOpenApp(openType)) {
            // One fixed label for open-app, another for open-link, and an empty string for any
            // other code.
            return "\u6253\u5f00\u5e94\u7528";
        }
        return isOpenLink(openType) ? "\u6253\u5f00\u94fe\u63a5" : "";
    }

    public static int getChannelId() {
        // getInt gives 0 when channel_id is absent or not an integer.
        return ChannelUtil.getMetaData().getInt("channel_id");
    }
}
