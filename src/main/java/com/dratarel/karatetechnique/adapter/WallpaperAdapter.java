/*
 * Feeds a RecyclerView from a mixed list of wallpapers, headers and banner spaces, and preloads an
 * interstitial ad at construction so WallpaperViewHolder can show it when a thumbnail is tapped.
 * Both constructors store the shared list and call loadAds, which picks StartApp or AdMob from
 * Constant.DEFAULT_ADS_TYPE. The loaded ad objects and the AdMob failure counter live in static
 * Constant fields, so every adapter instance reuses and refills the same ad. Each holder receives
 * this adapter so it can call loadAds again after an ad is closed.
 */
package com.dratarel.karatetechnique.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.dratarel.karatetechnique.R;
import com.dratarel.karatetechnique.model.BannerSpace;
import com.dratarel.karatetechnique.model.Header;
import com.dratarel.karatetechnique.model.Wallpaper;
import com.dratarel.karatetechnique.utils.Constant;
import com.dratarel.karatetechnique.utils.DBHelper;
import com.pixplicity.easyprefs.library.Prefs;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter {
    private List<Object> itemList;
    private FragmentManager fragmentManager;
    private ProgressDialog pDialog;
    private DBHelper dbHelper;

    /**
     * View-type codes returned by getItemViewType; only ITEM_BANNER_SPACE gets its own layout, and
     * any other code is given a wallpaper holder.
     */
    private static int ITEM_WALLPAPER = 0;
    private static int ITEM_HEADER = 3;
    private static int ITEM_BANNER_SPACE = 4;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Headers fall into the else branch too, but onBindViewHolder never binds them, so their
        // holder stays hidden because its constructor leaves it GONE.
        if (viewType == ITEM_BANNER_SPACE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_space, parent, false);
            return new BannerSpaceViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(v, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only holders sitting on a Wallpaper item are filled; parsingData receives the whole list
        // and looks up its own row through getAdapterPosition.
        if (holder instanceof WallpaperViewHolder) {
            if (itemList.get(position) instanceof Wallpaper) {
                WallpaperViewHolder holderImage = (WallpaperViewHolder) holder;
                holderImage.parsingData(itemList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [Header, Wallpaper, BannerSpace] yields view types 3, 0 and 4.
        if (itemList.get(position) instanceof Header) {
            return ITEM_HEADER;
        } else if (itemList.get(position) instanceof BannerSpace) {
            return ITEM_BANNER_SPACE;
        }
        return ITEM_WALLPAPER;
    }

    public WallpaperAdapter(Context context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        dbHelper = new DBHelper(context);
        loadAds();
    }

    public WallpaperAdapter(Context context, FragmentManager fragmentManager, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        this.fragmentManager = fragmentManager;
        dbHelper = new DBHelper(context);
        loadAds();
    }

    @Override
    public void loadAds() {
        // Any value other than the StartApp option falls back to AdMob.
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            loadStartApp();
        } else {
            loadAdmob();
        }
    }

    public void loadAdmob() {
        // No new request starts while an AdMob interstitial is still loading, so creating several
        // adapters does not stack requests; a loaded or failed ad is replaced by a fresh one.
        if (Constant.interstitialAd == null || !Constant.interstitialAd.isLoading()) {
            // The shared failure counter caps retries: while it stays above eight, no AdMob
            // request is made here.
            if (Constant.interstitialFailedToLoadCount <= 8) {
                // The ad unit id comes from preferences, with an empty default when none has been
                // stored.
                String interstitial = Prefs.getString(Constant.Interstitial, "");
                Constant.interstitialAd = new InterstitialAd(context);
                Constant.interstitialAd.setAdUnitId(interstitial);
                Constant.interstitialAd.loadAd(ConsentSDK.getAdRequest(context));

                Constant.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Each failure raises the counter and retries through loadAds, so the
                        // retry passes through the ad-type choice again; with the counter at 8, a
                        // failure raises it to 9 and the retries stop.
                        Constant.interstitialFailedToLoadCount++;
                        if (Constant.interstitialFailedToLoadCount <= 8) {
                            loadAds();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("Wallpaper Adapter", "Interstitial Successfully Loaded");
                    }
                });
            }
        }
    }

    public void loadStartApp() {
        // A StartApp ad is created and loaded only while the shared field is null; later calls
        // leave the existing instance untouched.
        if (Constant.startAppAd == null) {
            Constant.startAppAd = new StartAppAd(context);
            Constant.startAppAd.loadAd();
        }
    }

    /**
     * True only for the index one past the last item.
     */
    public boolean isHeader(int position) {
        return position == itemList.size();
    }
}
