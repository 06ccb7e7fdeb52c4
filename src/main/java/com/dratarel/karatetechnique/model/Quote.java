/*
 * Empty marker object that fills a non-wallpaper row in a mixed item list.
 */
package com.dratarel.karatetechnique.model;

public class Quote {
}
