/*
 * Retrofit definition of the one request, which fetches {publisher}/{app}/categories.json under
 * the base URL and decodes it into a list of Category.
 */
package com.dratarel.karatetechnique.utils;

import com.dratarel.karatetechnique.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WallpaperService {
    @GET("{publisher}/{app}/categories.json")
    Call<List<Category>> getCategory(@Path("publisher") String publisher, @Path("app") String app);
}
