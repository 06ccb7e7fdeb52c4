/*
 * Builds a ViewPager in code over the live list in MyApp.wallpaperList, with one ImageView page
 * per wallpaper whose full image Glide loads. The list is read when this screen is created, so the
 * screen that starts it must fill the list before sending the intent.
 */
package com.dratarel.karatetechnique.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratarel.karatetechnique.MyApp;
import com.dratarel.karatetechnique.model.Wallpaper;
import com.dratarel.karatetechnique.utils.Constant;
import com.dratarel.karatetechnique.utils.GlideApp;

import java.util.List;

/**
 * Pages through MyApp.wallpaperList, opened at the STR_IMAGE_POSITION_ID extra.
 */
public class SlideImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Wallpaper> wallpapers = MyApp.wallpaperList.getWallpaperItems();
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so a view matches a page only when they
                // are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideApp.with(imageView).load(wallpapers.get(position).getWallpaperImage()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem's addView when the pager drops a page.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, since the pager ignores a current item while it has no adapter. A
        // missing extra opens page 0; for example, 2 with three wallpapers opens the third.
        viewPager.setCurrentItem(getIntent().getIntExtra(Constant.STR_IMAGE_POSITION_ID, 0));
        setContentView(viewPager);
    }
}
