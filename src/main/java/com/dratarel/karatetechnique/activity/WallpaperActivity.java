/*
 * Turns the Category passed as a serialized extra into a titled, two-column grid built in code.
 * WallpaperAdapter is given a mixed list of the category's wallpapers followed by one BannerSpace.
 */
package com.dratarel.karatetechnique.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratarel.karatetechnique.adapter.WallpaperAdapter;
import com.dratarel.karatetechnique.model.BannerSpace;
import com.dratarel.karatetechnique.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of the category in the intent, with the banner space last.
 */
public class WallpaperActivity extends AppCompatActivity {
    public static final String EXTRA_CATEGORY = "category";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Category category = (Category) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        setTitle(category.getName());
        // A copy, so adding the BannerSpace leaves the category's own list untouched; for example,
        // three wallpapers give four grid items.
        List<Object> itemList = new ArrayList<Object>(category.getWallpapers());
        itemList.add(new BannerSpace());

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new WallpaperAdapter(this, itemList));
        setContentView(recyclerView);
    }
}
