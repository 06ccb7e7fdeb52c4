/*
 * Binds one wallpaper row and turns a tap on its thumbnail into a trip to SlideImageActivity,
 * sometimes behind an interstitial ad. parsingData fills the views and attaches the click handler.
 * showInterstitial raises the shared Constant.adCount and decides whether an AdMob ad goes first.
 * slideIntent copies the wallpapers into MyApp.wallpaperList and starts the slide screen at the
 * matching index. The adapter reference is kept so a closed ad can trigger a fresh load.
 */
package com.dratarel.karatetechnique.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.dratarel.karatetechnique.MyApp;
import com.dratarel.karatetechnique.R;
import com.dratarel.karatetechnique.activity.SlideImageActivity;
import com.dratarel.karatetechnique.model.Header;
import com.dratarel.karatetechnique.model.Quote;
import com.dratarel.karatetechnique.model.Wallpaper;
import com.dratarel.karatetechnique.utils.Constant;
import com.dratarel.karatetechnique.utils.GlideApp;
import com.dratarel.karatetechnique.utils.Helper;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    ImageView imageViewThumbnail;
    RelativeLayout rootLayout;
    TextView textViewTotalView;
    TextView textViewTotalLike;
    ImageView imageviewLike;
    List<Object> itemList;
    Wallpaper item;
    BaseAdapter adapter;

    public WallpaperViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        // Rows start hidden and become visible only once parsingData has bound a wallpaper, so
        // rows that are never bound stay invisible.
        itemView.setVisibility(View.GONE);
        rootLayout = itemView.findViewById(R.id.rootlayout);
        imageViewThumbnail = itemView.findViewById(R.id.item);
        textViewTotalView = itemView.findViewById(R.id.textview_total_view);
        textViewTotalLike = itemView.findViewById(R.id.textview_total_like);
        imageviewLike = itemView.findViewById(R.id.imageview_like);
    }

    public void parsingData(List<Object> itemList) {
        this.itemList = itemList;

        // The row reads its own item through getAdapterPosition, so this must run while the holder
        // is attached, as it is during onBindViewHolder.
        item = (Wallpaper) itemList.get(getAdapterPosition());
        imageViewThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        textViewTotalView.setText(item.getTotalViews());
        textViewTotalLike.setText(item.getTotalLikes());

        // Percent-encodes spaces and '#' so the thumbnail URL keeps its full path instead of
        // having '#' read as the start of a fragment.
        String url = item.getWallpaperImageThumb().replace(" ", "%20").replace("#", "%23");
        // A grayscale copy of the launcher icon is shown until the thumbnail arrives.
        Drawable drawable = MyApp.getInstance().convertToGrayscale(itemView.getContext().getResources().getDrawable(R.mipmap.ic_launcher));

        GlideApp.with(itemView.getContext())
                .load(url)
                .dontTransform()
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageViewThumbnail);

        itemView.setVisibility(View.VISIBLE);
        imageViewThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.clickSound(itemView.getContext());
                // The position is read at tap time rather than bind time, so it still matches the
                // list if rows moved after binding.
                showInterstitial(getAdapterPosition());
            }
        });
    }

    private void showInterstitial(int pos) {
        Constant.adCount++;
        // On the StartApp path no AdMob check runs here; slideIntent shows the StartApp ad itself
        // after opening the slides.
        if (Constant.DEFAULT_ADS_TYPE == Constant.ADS_OPTION_STARTAPP) {
            slideIntent(pos);
        } else {
            /**
             * Admob Interstitial Ads
             */
            int adShowInterval = Prefs.getInt(Constant.AD_SHOW, Constant.DefaultAdShow);
            // With an interval of 3, taps 3, 6, 9 and so on try to show an ad, and every other tap
            // opens the slides directly.
            if (Constant.adCount % adShowInterval == 0) {
                if (Constant.interstitialAd != null) {
                    if (Constant.interstitialAd.isLoaded()) {
                        Constant.interstitialAd.show();
                        // This replaces the loading listener, so the slides open only after the ad
                        // is dismissed, and adapter.loadAds then requests a replacement
                        // interstitial.
                        Constant.interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                adapter.loadAds();
                                slideIntent(pos);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        slideIntent(pos);
                    }
                } else {
                    slideIntent(pos);
                }
            } else {
                slideIntent(pos);
            }
        }
    }

    private void slideIntent(int position) {
        // The shared list is rebuilt on every tap, so SlideImageActivity pages through only the
        // Wallpaper items, in list order.
        MyApp.wallpaperList.getWallpaperItems().clear();
        int offset = 0;
        for (int i = 0; i < itemList.size(); i++) {
            Object item = itemList.get(i);
            if (item instanceof Wallpaper) {
                MyApp.wallpaperList.getWallpaperItems().add((Wallpaper) item);
            }

            // offset counts the Quote and Header rows at or before the tapped one, which turns the
            // list position into an index in the wallpaper-only list; for example, with [Header,
            // W, W, Quote, W] a tap at 4 gives offset 2 and index 2, the third wallpaper.
            if (i <= position) {
                if (item instanceof Quote) {
                    offset++;
                }
                if (item instanceof Header) {
                    offset++;
                }
            }
        }

        Intent intent = new Intent(itemView.getContext(), SlideImageActivity.class);
        intent.putExtra(Constant.STR_IMAGE_POSITION_ID, position - offset);
        itemView.getContext().startActivity(intent);

        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            int adShowInterval = Prefs.getInt(Constant.AD_SHOW, Constant.DefaultAdShow);
            // Uses the same adCount and interval rule as the AdMob path, and shows the StartApp ad
            // right after the slide screen is started.
            if (Constant.adCount % adShowInterval == 0) {
                Constant.startAppAd.showAd();
            }
        }
    }
}
