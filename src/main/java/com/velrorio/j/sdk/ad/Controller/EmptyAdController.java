/*
 * A controller that does nothing: every abstract operation has an empty body, and video is never
 * ready. Optional formats keep the base class defaults, which log an error.
 */
package com.velrorio.j.sdk.ad.Controller;

import android.content.Context;
import android.view.ViewGroup;

public class EmptyAdController extends BaseAdController {
    @Override
    public void initAd(Context context) {

    }

    @Override
    public void loadVideoAd() {

    }

    @Override
    public void showVideoAd() {

    }

    /**
     * Callers checking readiness therefore never go on to show a video.
     */
    @Override
    public boolean isVideoAdReady() {
        return false;
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void showInterstitialAd() {

    }

    @Override
    public void loadInterstitialAd() {

    }


    @Override
    public void showBannerAd(ViewGroup parentView) {

    }
}
