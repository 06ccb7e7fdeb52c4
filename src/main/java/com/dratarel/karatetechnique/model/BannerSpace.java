package com.dratarel.karatetechnique.model;

/**
 * The empty space under the list where a banner goes.
 */
public class BannerSpace {
}
