/*
 * Singleton reading run-time config switches; close_ad counts as enabled only for exactly "1", so
 * unset or any other value means off.
 */
package com.jalnoren.helper;

import com.jalnoren.utils.ConfigUtil;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** Config "close_ad" = 1 shows the close-ad view beside the banner. */
    public boolean isCloseAdEnabled() {
        return "1".equals(ConfigUtil.getConfig("close_ad", "0"));
    }
}
