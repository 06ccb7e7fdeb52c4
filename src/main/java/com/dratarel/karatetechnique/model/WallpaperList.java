/*
 * Holds one mutable wallpaper list; the getter returns the live list, so callers fill and read it
 * in place.
 */
package com.dratarel.karatetechnique.model;

import java.util.ArrayList;
import java.util.List;

public class WallpaperList {
    private final List<Wallpaper> wallpaperItems = new ArrayList<>();

    public List<Wallpaper> getWallpaperItems() {
        return wallpaperItems;
    }
}
