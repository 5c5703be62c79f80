/*
 * Resolves ad SDK keys with one rule in both helpers: a non-empty key passed in wins, else
 * getKeyValue reads the run-time config and getMetaDataValue the manifest meta-data, either giving
 * null when absent.
 */
package com.jalnoren.manager;

import android.text.TextUtils;

import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.ConfigUtil;

/**
 * The ad SDKs' keys: one set here in code wins, else the config value or the manifest meta-data.
 */
public class AdKeyManager {

    private static final AdKeyManager instance = new AdKeyManager();

    public String baiduSpaceId;
    public String baiduAppId;
    public String gdtAppId;
    public String gdtBannerPosId;

    public static AdKeyManager getInstance() {
        return instance;
    }

    public static String getKeyValue(String key, String configName) {
        return TextUtils.isEmpty(key) ? ConfigUtil.getConfig(configName, null) : key;
    }

    public static String getMetaDataValue(String key, String metaDataName) {
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        Object value = ChannelUtil.getMetaData().get(metaDataName);
        // Manifest numbers arrive as Integer or Float objects, so toString turns them into text,
        // e.g. 1234 gives "1234".
        return value == null ? null : value.toString();
    }
}
