package com.jalsatix.tianjishuma.bean;

/**
 * A banner entry; the banners are shown from Article lists.
 */
public class BannerItem {
}
