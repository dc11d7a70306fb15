package com.weldaren.gamemachine.ads.managers;

/**
 * An empty slot: it never has an ad.
 */
public class NoAd extends IAd {
}
