package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK (ad services are not rebuilt here). It serves whatever placement
 * the app names: initialize with a game id readies every placement asked about through isReady,
 * and a show of a ready placement runs to completion at once.
 */
public final class UnityAds {
    private static final String TAG = "UnityStandIn";
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (ready.contains(placementId)) {
            return true;
        }
        asked.add(placementId);
        return false;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityListener, boolean testMode) {
        listener = unityListener;
        if (gameId == null || gameId.isEmpty()) {
            Log.w(TAG, "initialize failed: no game id");
            return;
        }
        Log.i(TAG, "initialized game " + gameId + (testMode ? " in test mode" : ""));
        List<String> newlyReady = new ArrayList<>(asked);
        asked.clear();
        ready.addAll(newlyReady);
        for (String placementId : newlyReady) {
            Log.i(TAG, "ready " + placementId);
            unityListener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            Log.w(TAG, "show ignored: not initialized");
            return;
        }
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            return;
        }
        Log.i(TAG, "showing " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
