package com.dratarel.karatetechnique.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A list adapter that loads the interstitial ads its rows show.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;

    public abstract void loadAds();
}
