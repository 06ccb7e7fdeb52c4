/*
 * Serializable wallpaper record holding the full image, the thumbnail and the view and like
 * counts, all filled from JSON by field name. The counts stay strings and are shown as text
 * unchanged.
 */
package com.dratarel.karatetechnique.model;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    private String wallpaperImage;
    private String wallpaperImageThumb;
    private String totalViews;
    private String totalLikes;

    public String getWallpaperImage() {
        return wallpaperImage;
    }

    public String getWallpaperImageThumb() {
        return wallpaperImageThumb;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }
}
