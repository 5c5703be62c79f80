/*
 * Logs an ad click and opens its link through JumpUtil, tagged "slot|ad|adId", e.g. slot 17 and ad
 * 5 give "17|ad|5".
 */
package com.jalnoren.controller;

import com.jalnoren.utils.JumpUtil;
import com.jalnoren.utils.Logger;

public class AdTracker {

    /** Logs the click on the slot's ad and opens its link. */
    public static void trackClick(int slot, String link, String adId) {
        Logger.log("trackClick slot " + slot + " ad " + adId);
        JumpUtil.openLink(link, null, null, slot + "|ad|" + adId, slot);
    }
}
