/*
 * Holds the one OkHttpClient the app shares (AdLoader and AdApi use it too) and fires report GETs
 * without waiting.
 */
package com.jalnoren.helper;

import com.jalnoren.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Http {

    private static final Http instance = new Http();

    public final OkHttpClient client = new OkHttpClient();

    public static Http getInstance() {
        return instance;
    }

    /** A GET whose answer nobody waits for, as report addresses want. */
    public void requestUrl(final String url) {
        // enqueue runs the call on OkHttp's threads, so this returns at once; failures are only
        // logged, with no retry.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logDebug("requestUrl failed: " + url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the unread response frees its connection for reuse.
                response.close();
            }
        });
    }
}
