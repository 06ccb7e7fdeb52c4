/*
 * Holder for the banner-space row, which binds no data and only wraps the inflated view.
 */
package com.dratarel.karatetechnique.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerSpaceViewHolder extends RecyclerView.ViewHolder {

    public BannerSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
