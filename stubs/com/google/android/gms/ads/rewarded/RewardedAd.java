// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;

/** A rewarded video from the stand-in's own state; it can be shown once. */
public class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private final String rewardType;
    private final int rewardAmount;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    RewardedAd(String rewardType, int rewardAmount) {
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        // No network request is made: the context, ad unit id and request are ignored, and fill or
        // no fill comes from StandInAds.
        if (!StandInAds.fill) {
            StandInAds.post(() -> loadCallback.onAdFailedToLoad(
                    StandInAds.loadError(AdRequest.ERROR_CODE_NO_FILL, new ResponseInfo(null))));
            return;
        }
        RewardedAd ad = new RewardedAd(StandInAds.rewardType, StandInAds.rewardAmount);
        StandInAds.post(() -> loadCallback.onAdLoaded(ad));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public RewardItem getRewardItem() {
        return new Reward(rewardType, rewardAmount);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Plays the ad: shown, impression, the reward when watched to the end, then dismissed. A second show fails
     * with code 1 (the ad was reused).
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The activity is ignored and nothing is displayed. Shown, impression, reward and
        // dismissal all run in one posted task, instead of across a full-screen activity as in the
        // SDK.
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                StandInAds.post(() -> callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", StandInAds.DOMAIN)));
            }
            return;
        }
        shown = true;
        boolean rewarded = StandInAds.watchToEnd;
        StandInAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewarded && listener != null) {
                listener.onUserEarnedReward(getRewardItem());
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private static final class Reward implements RewardItem {
        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
