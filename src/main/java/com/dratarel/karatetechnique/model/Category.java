/*
 * Category record filled from JSON by field name. Because it is Serializable and its wallpapers
 * are too, it can be passed whole as an intent extra.
 */
package com.dratarel.karatetechnique.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    private String name;
    private String image;
    private List<Wallpaper> wallpapers;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }
}
