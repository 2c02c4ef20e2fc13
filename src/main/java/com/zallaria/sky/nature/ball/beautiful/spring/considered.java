package com.zallaria.sky.nature.ball.beautiful.spring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper shared by every screen. All state is in static fields, so each of the two load
 * paths keeps only its latest ad, and a newer call replaces what an older one set. Daily counters
 * use keys built from a prefix, a day stamp and a caller key.
 */
public class considered {
    /**
     * This is the activity of the latest load call. showPreloaded and isPreloadReady act only when the caller
     * has the same activity class.
     */
    private static Activity currentActivity;
    private static Activity lastActivity;
    private static com.facebook.ads.InterstitialAd preloadFbAd;
    private static com.facebook.ads.InterstitialAd directFbAd;
    /**
     * This ad is loaded by preload and shown later by showPending when fromLoaded is false.
     */
    public static InterstitialAd preloadAdMobAd;
    /**
     * This ad comes from loadAndShow and is shown after it loads, through showDirect and showPending with
     * fromLoaded true.
     */
    private static InterstitialAd directAdMobAd;
    private static SharedPreferences prefs;
    private static String errorSuffix;
    private static String emptyString;
    private static String dateDash;
    private static String defaultOrbital;
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Counts load calls since the process started and never resets. While it is zero, isPreloadReady
     * reports that nothing is ready.
     */
    private static int loadCount;
    private static String adNetwork;
    /**
     * Tells showPending which ad to show: showDirect (the loadAndShow path) sets it true, and showPreloaded (the
     * preload path) sets it false.
     */
    private static boolean fromLoaded;
    private static AdRequest adRequest;
    /**
     * This is the request code for the ihit wait screen. onWaitResult reacts only to results that
     * carry it.
     */
    private static int requestCode;
    private static Context toastContext;
    private static Context appContext;
    /**
     * Holds the adKey of the latest call to either load path.
     */
    public static String lastAdKey;
    /**
     * Holds the scrollKey of the latest showPreloaded or showDirect call.
     */
    public static String lastShowKey;

    /**
     * Holds the adKey of the latest preload call. Its callbacks count under this key.
     */
    public static String preloadAdKey;
    /**
     * These start as "", so a read before the first Unity load sees an empty placement, not null.
     */
    public static String preloadGameId="";
    public static String preloadPlacement="";
    public static String directAdKey;
    public static String directGameId="";
    public static String directPlacement="";

    /**
     * Stores the active network in lower case. Every branch compares it with equals against the
     * names read in loadSettings, so those stored names must be lower case to match. A null argument
     * throws.
     */
    public static void setNetwork(String adNetwork) {
        considered.adNetwork=adNetwork.toLowerCase();
    }

    /**
     * Reads network names and settings once per process. A non-null facebookNetwork marks that
     * this is done, so later calls change nothing. This must run before any counter method,
     * because they need dateDash and emptyString.
     */
    public static void loadSettings(Activity activity){
        if (facebookNetwork==null) {
            prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
            loadCount=0;
            emptyString = "";
            errorSuffix=prefs.getString("vehicles", emptyString);
            defaultOrbital =prefs.getString("continual", emptyString);
            facebookNetwork=prefs.getString("comedy", emptyString);
            admobNetwork=prefs.getString("laurence", emptyString);
            unityNetwork =prefs.getString("modem", emptyString);
            // This throws NumberFormatException when neither the stored value nor the fallback
            // parses as an integer. dateDash then stays unset, and because facebookNetwork is
            // already set, later calls will not retry.
            requestCode=Integer.parseInt(prefs.getString("orbital", defaultOrbital));
            // java.sql.Date prints as yyyy-mm-dd. Removing the dashes gives an eight-digit day
            // stamp, yyyymmdd, used in every daily key.
            dateDash="-";
        }
    }

    /**
     * Returns today's show count for key, as written by showPreloaded and showDirect under "scroll" plus the
     * day stamp. A new day or an unknown key gives 0.
     */
    public static long todayShowCount(Activity activity, String key){
        String countKey ="scroll"+new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString)+key;
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        return prefs.getLong(countKey, 0);
    }

    /**
     * Returns today's count of clicks, app exits or finished views for key, as written by the ad
     * callbacks under "occur" plus the day stamp. A new day or an unknown key gives 0.
     */
    public static long todayActionCount(Activity activity, String key){
        String countKey ="occur"+new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString)+key;
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        return prefs.getLong(countKey, 0);
    }

    /**
     * Counts this trigger first, then decides whether it should show an ad. The trigger count
     * under "gotta" plus adKey carries no day stamp, so it grows for the life of the install.
     */
    public static Boolean isShowTurn(Activity activity, String adKey, Long startNumber, Long intervalNumber, Long limitNumber){
        long toShow;
        Long triggerCount;
        Long occurCount;
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String triggerKey ="gotta"+adKey;
        triggerCount=prefs.getLong(triggerKey, 0);
        triggerCount++;
        editor.putLong(triggerKey, triggerCount);
        editor.apply();
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        String occurKey="handsets"+adKey;
        occurCount=prefs.getLong(occurKey, 0);
        // With startNumber 2 and intervalNumber 3, counts 3, 6 and 9 give toShow 0, 3 and 6 and
        // return true. Counts 4 and 5 return false, and counts up to 2 never show.
        toShow=triggerCount-startNumber-1;
        // An intervalNumber of zero throws ArithmeticException, and a null Long throws on
        // unboxing. Once the total under "handsets" plus adKey reaches limitNumber, every further
        // call returns false.
        if (triggerCount>startNumber && toShow%intervalNumber==0 && occurCount<limitNumber){
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial for the active network and shows it as soon as it is ready, without
     * waiting for showPreloaded. adKey labels the click and view counters for this ad.
     */
    public static void loadAndShow(String key, Activity activity, final Long showPeriod, final String adKey){
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        try{
            // Callbacks read these statics later, so a newer call changes what the callbacks of an
            // older pending ad use.
            currentActivity=activity;
            toastContext=activity;
            // directAdKey keeps only the latest adKey. Every callback below counts under it, not
            // under the adKey of its own call.
            directAdKey=adKey;
            lastAdKey =adKey;
            loadCount++;
            // If adNetwork matches no stored name, nothing loads. A null adNetwork throws and
            // lands in the catch below.
            if (adNetwork.equals(admobNetwork)){
                directAdMobAd = new InterstitialAd(activity);
                directAdMobAd.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                directAdMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (directAdMobAd != null) {
                            // AdMob goes through showDirect, so the day's show counter rises. With a
                            // nonzero showPeriod, the ihit wait screen runs before showPending shows
                            // the ad.
                            showDirect(currentActivity, showPeriod, adKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println(errorCode+errorSuffix);
                        // "anglo" works as a debug switch: errors appear as toasts only when it is
                        // set.
                        if (prefs.getBoolean("anglo",false)) {
                            Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        // Leaving the app from an ad adds one to the adKey counter and one to the
                        // shared counter named by the "fuel" value.
                        String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                        String countKey ="occur"+date+directAdKey;
                        editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                        countKey ="occur"+date+prefs.getString("fuel", emptyString);
                        editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                        editor.apply();
                        prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                });
                directAdMobAd.loadAd(adRequest);
            }
            else if (adNetwork.equals(facebookNetwork)){
                directFbAd = new com.facebook.ads.InterstitialAd(activity, key);
                directFbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    // Facebook ads show directly on load and bypass showDirect. Neither the show
                    // counter nor the wait screen applies, and fromLoaded keeps its old value.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (directFbAd != null) {
                            // Show the ad
                            directFbAd.show();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("anglo",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        // Clicks here play the role that leaving the app plays in the AdMob
                        // branch, and both counters rise by one.
                        String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                        String countKey ="occur"+date+directAdKey;
                        editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                        countKey ="occur"+date+prefs.getString("fuel" ,emptyString);
                        editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                        editor.apply();
                        prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                directFbAd.loadAd();
            }
            else if (adNetwork.equals(unityNetwork)){

                // The key holds the game id and the placement id separated by '#'
                String[] ids = key.split("#");
                // These are cleared first, so a malformed key leaves no placement from an earlier
                // call behind.
                directGameId="";
                directPlacement="";
                if (ids.length == 2) {
                    directGameId = ids[0];
                    directPlacement = ids[1];
                    // If the placement is already ready, this call neither initialises nor shows
                    // anything.
                    if (!UnityAds.isReady(directPlacement)) {
                        // The last argument turns on test mode whenever "anglo" is set.
                        UnityAds.initialize(currentActivity, directGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only the requested placement is shown; readiness events for
                                // other placements are ignored.
                                if (s.equals(directPlacement)) {
                                    UnityAds.show(currentActivity, directPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and failed views both count; skipped views do not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                                    String countKey ="occur"+date+directAdKey;
                                    editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                    countKey ="occur"+date+prefs.getString("fuel", emptyString);
                                    editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                    editor.apply();
                                    prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                                    String countKey ="occur"+date+directAdKey;
                                    editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                    countKey ="occur"+date+prefs.getString("fuel", emptyString);
                                    editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                    editor.apply();
                                    prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("anglo",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("anglo",false));
                    }
                }
                else if (prefs.getBoolean("anglo",false)) {
                    // A key without exactly one '#' shows the "marketing" text instead, and only
                    // in debug mode.
                    Toast.makeText(toastContext, prefs.getString("marketing", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception exception){
            System.out.println(exception.getMessage());
            if (prefs.getBoolean("anglo",false)) {
                Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. showPreloaded shows it later through showPending. Counts go
     * under preloadAdKey, the adKey of the latest call.
     */
    public static void preload(String key, Activity activity, String adKey){
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
            try{
              currentActivity=activity;
              toastContext=activity;
              preloadAdKey =adKey;
              lastAdKey =adKey;
              loadCount++;
              // Network choice works as in loadAndShow. Unknown names show the "marketing" text in
              // debug mode.
              if (adNetwork.equals(admobNetwork)){
                  preloadAdMobAd = new InterstitialAd(activity);
                  preloadAdMobAd.setAdUnitId(key);
                  adRequest = new AdRequest.Builder().build();
                  preloadAdMobAd.setAdListener(new AdListener() {
                      @Override
                      public void onAdLoaded() {
                          // Code to be executed when an ad finishes loading.
                      }

                      @Override
                      public void onAdFailedToLoad(int errorCode) {
                          // Code to be executed when an ad request fails.
                          Log.e("measured", errorCode+errorSuffix);
                          if (prefs.getBoolean("anglo",false)) {
                              Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                          }
                      }

                      @Override
                      public void onAdOpened() {
                          // Code to be executed when the ad is displayed.
                      }

                      @Override
                      public void onAdLeftApplication() {
                          // Code to be executed when the user has left the app.
                          SharedPreferences.Editor editor = prefs.edit();
                          String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                          String countKey ="occur"+date+ preloadAdKey;
                          editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                          countKey ="occur"+date+prefs.getString("fuel", emptyString);
                          editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                          editor.apply();
                          prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                      }

                      @Override
                      public void onAdClosed() {
                          // Code to be executed when the interstitial ad is closed.
                      }

                  });
                  preloadAdMobAd.loadAd(adRequest);
              }
              else if (adNetwork.equals(facebookNetwork)){
                  preloadFbAd = new com.facebook.ads.InterstitialAd(activity, key);
                  preloadFbAd.setAdListener(new InterstitialAdListener() {
                      @Override
                      public void onInterstitialDisplayed(Ad ad) {
                          // Interstitial ad displayed callback
                      }

                      @Override
                      public void onInterstitialDismissed(Ad ad) {
                          // Interstitial dismissed callback
                      }

                      // Nothing is shown on load. isPreloadReady reports readiness, and showPreloaded
                      // triggers the show.
                      @Override
                      public void onAdLoaded(Ad ad) {
                          // Interstitial ad is loaded and ready to be displayed
                      }

                      @Override
                      public void onError(Ad ad, AdError adError) {
                          // Ad error callback
                          Log.e("measured", adError.getErrorMessage() +errorSuffix);
                          if (prefs.getBoolean("anglo",false)) {
                              Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                          }
                      }

                      @Override
                      public void onAdClicked(Ad ad) {
                          // Ad clicked callback
                          SharedPreferences.Editor editor = prefs.edit();
                          String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                          String countKey ="occur"+date+ preloadAdKey;
                          editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                          countKey ="occur"+date+prefs.getString("fuel", emptyString);
                          editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                          editor.apply();
                          prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                      }

                      @Override
                      public void onLoggingImpression(Ad ad) {
                          // Ad impression logged callback
                      }
                  });
                  preloadFbAd.loadAd();
              }
              else if (adNetwork.equals(unityNetwork)){

                  // The key holds the game id and the placement id separated by '#'
                  String[] ids = key.split("#");
                  // The key must be gameId#placementId. Otherwise preloadGameId and preloadPlacement stay empty and
                  // this path shows no message.
                  preloadGameId="";
                  preloadPlacement="";
                  if (ids.length == 2) {
                      preloadGameId = ids[0];
                      preloadPlacement = ids[1];
                      if (!UnityAds.isReady(preloadPlacement)) {
                          UnityAds.initialize(currentActivity, preloadGameId, new IUnityAdsListener() {
                              // Readiness is not acted on here. isPreloadReady polls it, and showPending
                              // shows preloadPlacement.
                              @Override
                              public void onUnityAdsReady(String s) {
                              }

                              @Override
                              public void onUnityAdsStart(String s) {
                              }

                              @Override
                              public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                  if (finishState == UnityAds.FinishState.COMPLETED) {
                                      SharedPreferences.Editor editor = prefs.edit();
                                      String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                                      String countKey ="occur"+date+preloadAdKey;
                                      editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                      countKey ="occur"+date+prefs.getString("fuel", emptyString);
                                      editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                      editor.apply();
                                      prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                                  } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                      // Skipped ads are not counted.
                                  } else if (finishState == UnityAds.FinishState.ERROR) {
                                      SharedPreferences.Editor editor = prefs.edit();
                                      String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
                                      String countKey ="occur"+date+preloadAdKey;
                                      editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                      countKey ="occur"+date+prefs.getString("fuel", emptyString);
                                      editor.putLong(countKey, prefs.getLong(countKey, 0)+1);
                                      editor.apply();
                                      prefs= currentActivity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
                                  }
                              }

                              @Override
                              public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                  System.out.println(s);
                                  if (prefs.getBoolean("anglo",false)) {
                                      Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                  }
                              }
                          }, prefs.getBoolean("anglo",false));
                      }
                  }
              }
              else if (prefs.getBoolean("anglo",false)){
                  Toast.makeText(toastContext, toastContext.getSharedPreferences("genuine", Activity.MODE_PRIVATE).getString("marketing", emptyString), Toast.LENGTH_LONG).show();
              }
          }
          catch(Exception exception){
              System.out.println(exception.getMessage());
              Log.e("measured", exception.getMessage() +errorSuffix);
              if (prefs.getBoolean("anglo",false)){
                  Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
              }
          }
    }

    /**
     * Returns true only when the caller has the same activity class as the latest load and the
     * preloaded ad of the active network is ready. Any exception or unknown network gives false.
     */
    public static boolean isPreloadReady(Activity activity){
        if (currentActivity==null){
            return false;
        }
        if (activity==null){
            return false;
        }
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        appContext=activity.getApplicationContext();
        // Comparison is by class name, so a new instance of the same screen still matches.
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            try {
                // With no load yet in this process, nothing can be ready.
                if (loadCount==0){
                    return false;
                }
                if (adNetwork.equals(admobNetwork)) {
                    if (preloadAdMobAd==null){
                        return false;
                    }
                    return preloadAdMobAd.isLoaded();
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (preloadFbAd==null){
                        return false;
                    }
                    return preloadFbAd.isAdLoaded();
                } else if (adNetwork.equals(unityNetwork)) {
                    // Clears the loadAndShow placement. Only preloadPlacement is
                    // checked.
                    directGameId="";
                    directPlacement="";
                    return UnityAds.isReady(preloadPlacement);
                }
                else if (prefs.getBoolean("anglo", false)) {
                    Toast.makeText(appContext, prefs.getString("marketing", emptyString), Toast.LENGTH_LONG).show();
                }
            } catch (Exception exception) {
                Log.e("measured", exception.getMessage() +errorSuffix);
                if (prefs.getBoolean("anglo",false)) {
                    Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
        return false;
    }

    /**
     * Shows the ad loaded by preload. It adds one to today's show count for scrollKey and for
     * the shared "fuel" key, then shows the ad at once or after the ihit wait screen.
     */
    public static void showPreloaded(Activity activity, long showPeriod, String scrollKey){
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        String triggerKey;
        fromLoaded=false;
        try{
            lastActivity=activity;
            appContext=activity.getApplicationContext();
            // A call from an activity class other than the loader's shows the "amethyst" text in
            // debug mode and returns before counting. A null currentActivity throws and is caught
            // below.
            if (!currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("anglo",false)) {
                    Toast.makeText(appContext, prefs.getString("amethyst", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            lastShowKey =scrollKey;
            SharedPreferences.Editor editor = prefs.edit();
            String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
            triggerKey ="scroll"+date+scrollKey;
            editor.putLong(triggerKey, prefs.getLong(triggerKey, 0)+1);
            triggerKey ="scroll"+date+prefs.getString("fuel", emptyString);
            editor.putLong(triggerKey, prefs.getLong(triggerKey, 0)+1);
            editor.apply();
            prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
            // With a nonzero showPeriod, showPending runs only when ihit's RESULT_OK is handed to
            // onWaitResult. ihit times out only for positive values, so a negative showPeriod leaves
            // the screen open and shows no ad.
            if (showPeriod!=0) {
                Intent intent = new Intent(appContext, ihit.class);
                intent.putExtra("ratios", showPeriod);
                intent.putExtra("audio", prefs.getString("audio", emptyString));
                lastActivity.startActivityForResult(intent, requestCode);
            }
            else {
                showPending();
            }
        }
        catch(Exception exception){
            Log.e("measured", exception.getMessage() +errorSuffix);
            if (prefs.getBoolean("anglo",false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does the same counting as showPreloaded for the ad loaded by loadAndShow, but without the activity
     * check. fromLoaded makes showPending pick the loadAndShow ad.
     */
    public static void showDirect(Activity activity, long showPeriod, String scrollKey){
        prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        String triggerKey;
        fromLoaded=true;
        try{
            lastShowKey =scrollKey;
            SharedPreferences.Editor editor = prefs.edit();
            String date =new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString);
            triggerKey ="scroll"+date+scrollKey;
            editor.putLong(triggerKey, prefs.getLong(triggerKey, 0)+1);
            triggerKey ="scroll"+date+prefs.getString("fuel", emptyString);
            editor.putLong(triggerKey, prefs.getLong(triggerKey, 0)+1);
            editor.apply();
            prefs=activity.getSharedPreferences("genuine", Activity.MODE_PRIVATE);
            if (showPeriod!=0) {
                prefs.edit().putString("pour",prefs.getString("episode",emptyString)).apply();
                // The wait screen starts from the activity of the latest load call, not from the
                // one passed in.
                Intent intent = new Intent(toastContext, ihit.class);
                intent.putExtra("ratios", showPeriod);
                intent.putExtra("audio", prefs.getString("audio", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else {
                showPending();
            }
        }
        catch(Exception exception){
            if (prefs.getBoolean("anglo",false)) {
                Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops AdMob references and destroys Facebook ads; Unity keeps its own state. A null
     * adNetwork makes this a no-op.
     */
    public static void destroyAds(Activity activity){
        try{
            if (adNetwork != null){
                if(adNetwork.equals(admobNetwork)) {
                    if (preloadAdMobAd!=null) {
                        preloadAdMobAd=null;
                    }
                    if (directAdMobAd!=null) {
                        directAdMobAd =null;
                    }
                }
                else if (adNetwork.equals(facebookNetwork)) {
                    if (preloadFbAd!=null) {
                        preloadFbAd.destroy();
                    }
                    if (directFbAd!=null) {
                        directFbAd.destroy();
                    }
                }
                else if (adNetwork.equals(unityNetwork)) {
                    // Unity ads need no cleanup.
                }
                else if (prefs.getBoolean("anglo",false)){
                    Toast.makeText(activity, prefs.getString("marketing", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception exception){
            Log.e("measured", exception.getMessage());
            if (prefs.getBoolean("anglo",false)){
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Result hook for the ihit wait screen. The ad shows only for its request code with RESULT_OK,
     * which ihit sets only when its timer runs out, so backing out shows no ad.
     */
    static void onWaitResult(int requestCode, int resultCode, Intent intent){
        if (requestCode== considered.requestCode && resultCode== Activity.RESULT_OK) {
            showPending();
        }
    }

    /**
     * Shows the pending ad: the loadAndShow one when fromLoaded is true, otherwise the preload one.
     * "pour" takes the "demux" value just before each show, and null AdMob or Facebook ads are
     * skipped without notice.
     */
    static void showPending(){
        try {
            String pourKey=prefs.getString("demux",emptyString);
            if (adNetwork.equals(admobNetwork)){
                if (fromLoaded){
                    if (directAdMobAd!=null) {
                        prefs.edit().putString("pour", pourKey).apply();
                        directAdMobAd.show();
                    }
                }
                else {
                    if (preloadAdMobAd!=null) {
                        prefs.edit().putString("pour", pourKey).apply();
                        preloadAdMobAd.show();
                    }
                }
            }
            else if (adNetwork.equals(facebookNetwork)) {
                if (fromLoaded){
                    if (directFbAd!=null) {
                        prefs.edit().putString("pour", pourKey).apply();
                        directFbAd.show();
                    }
                }
                else {
                    if (preloadFbAd!=null) {
                        prefs.edit().putString("pour", pourKey).apply();
                        preloadFbAd.show();
                    }
                }
            }
            else if (adNetwork.equals(unityNetwork)) {
                // Unity shows the stored placement without checking readiness.
                if (fromLoaded){
                    prefs.edit().putString("pour", pourKey).apply();
                    UnityAds.show(currentActivity, directPlacement);
                }
                else {
                    prefs.edit().putString("pour", pourKey).apply();
                    UnityAds.show(currentActivity, preloadPlacement);
                }
            }
            else if (prefs.getBoolean("anglo",false)){
                Toast.makeText(appContext, prefs.getString("marketing", emptyString), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception exception){
            Log.e("measured", exception.getMessage());
            if (prefs.getBoolean("anglo",false)){
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
