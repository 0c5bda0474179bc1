package com.ralderio.buyer.entity;

/**
 * Reply of GetPushAds for the big-cargo home; its contents are not read.
 */
public class BigPushAdsData {
}
