package com.dratarel.karatetechnique.utils;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    /**
     * Callbacks run on the main thread, as the fragments that enqueue calls need.
     */
    public static WallpaperService wallpaperService() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(WallpaperService.class);
    }
}
