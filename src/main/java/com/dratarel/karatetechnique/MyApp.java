/*
 * Application class that stores itself in a static field and sets up the Prefs library with itself
 * as context at process start, so getInstance() and Prefs calls only work once onCreate has run;
 * it also greys out drawables.
 */
package com.dratarel.karatetechnique;

import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import com.dratarel.karatetechnique.model.WallpaperList;
import com.pixplicity.easyprefs.library.Prefs;

public class MyApp extends Application {
    private static MyApp instance;

    /**
     * The wallpapers that SlideImageActivity pages through, filled by a wallpaper tap.
     */
    public static WallpaperList wallpaperList = new WallpaperList();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Prefs.Builder().setContext(this).build();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public Drawable convertToGrayscale(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        // mutate() gives this drawable its own state, so the zero-saturation filter does not also
        // grey other drawables that share it.
        Drawable grey = drawable.mutate();
        grey.setColorFilter(new ColorMatrixColorFilter(matrix));
        return grey;
    }
}
