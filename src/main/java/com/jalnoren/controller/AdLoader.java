/*
 * Fetches the banner slot's ad asynchronously with the shared OkHttp client and writes the raw
 * body into AdCache slot 17 on success. Nothing is returned: readers find the JSON in AdCache
 * later, and failures only reach the debug log.
 */
package com.jalnoren.controller;

import android.text.TextUtils;

import com.jalnoren.helper.Http;
import com.jalnoren.utils.ConfigUtil;
import com.jalnoren.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the ad server for the ad of the banner slot (17) and keeps it in AdCache.
 */
public class AdLoader {

    public static void loadAd(int type) {
        // The address must end in "/" for the concatenation below; unset or empty means no
        // request.
        String server = ConfigUtil.getConfig(ConfigUtil.AD_SERVER, null);
        if (TextUtils.isEmpty(server)) {
            Logger.logDebug("loadAd: no ad server set");
            return;
        }
        // Example: server S/ and type 2 give S/ad?slot=17&type=2.
        Request request = new Request.Builder().url(server + "ad?slot=17&type=" + type).build();
        Http.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug("loadAd failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread; close in finally frees the connection even if reading
                // the body throws, and a non-2xx answer leaves the cache untouched.
                try {
                    if (response.isSuccessful()) {
                        AdCache.putAdData(17, response.body().string());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
