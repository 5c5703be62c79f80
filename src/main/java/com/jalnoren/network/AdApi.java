/*
 * Retrofit interface whose requestAd fetches the full address given with @Url, replacing the base
 * address, and parses the body into ThirdPartyADBean with Gson.
 */
package com.jalnoren.network;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.helper.Http;
import com.jalnoren.utils.ConfigUtil;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Third-party ads, fetched from the address that the cached ad names. Answers arrive on the UI
 * thread.
 */
public interface AdApi {

    @GET
    Call<ThirdPartyADBean> requestAd(@Url String url);

    static AdApi getInstance() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(ConfigUtil.getConfig(ConfigUtil.AD_SERVER, "http://localhost/"))
                .client(Http.getInstance().client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(AdApi.class);
    }
}
