/*
 * Front screen driven by the "genuine" preferences and by the JSON config stored under "path"
 * (parsed into stared). onCreate loads string constants and counters, chooses between a plain
 * caption and a rating prompt, and may centre a single button. It then runs two namish rules
 * through considered: one that loads and shows an ad under the "baptist" key, and one that
 * preloads under the "below" key. The "pour" preference is a shared marker. It is set before
 * leaving to another screen and checked in onResume, which decides whether the activity stays or
 * finishes. Of the three buttons, one opens a store page or the more-apps screen, one shows the
 * preloaded ad, and one closes the activity.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class patron extends Activity {
    String jayachandValue;
    String episodeValue;

    String assaysValue;
    String editsValue;
    String serveValue;
    String fuelValue;
    String baptistValue;
    String chattingValue;
    String ekambarValue;
    String shravanValue;
    String demuxValue;
    String susanValue;
    long kayakingCount;
    long collegiateCount;
    String avatarValue;
    String swingValue;
    String reportValue;
    String empty;
    String totalValue;
    String shashibhushanValue;
    String abhayanandaValue;
    long preciousCount;
    String belowValue;
    long filtrationCount;
    String bucketValue;
    long redesignCount;
    long fundsCount;
    long resumeCount;
    String rainValue;
    long akalpaCount;
    String provedValue;
    String vehiclesValue;
    /**
     * Intent flags for the store intent in LaunchListener. They are parsed from the "wales"
     * preference.
     */
    int walesFlags;
    stared config;
    Button primaryButton;
    Button secondaryButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings that ship with the app (res/xml/genuine.xml); stored values are kept.
        PreferenceManager.setDefaultValues(this, "genuine", Context.MODE_PRIVATE, R.xml.genuine, false);
        resumeCount = 0;
        config = new stared();
        prefs = getSharedPreferences("genuine", Context.MODE_PRIVATE);
        totalValue = prefs.getString("total", "");
        baptistValue = prefs.getString("baptist", "");
        belowValue = prefs.getString("below", "");
        episodeValue = prefs.getString("episode", "");
        demuxValue = prefs.getString("demux", "");
        assaysValue = prefs.getString("assays", "");
        fuelValue = prefs.getString("fuel", "");
        chattingValue = prefs.getString("chatting", "");
        susanValue = prefs.getString("susan", "");
        shravanValue = prefs.getString("shravan", "");
        empty = "";
        vehiclesValue = prefs.getString("vehicles", "");
        reportValue = prefs.getString("report", "");
        swingValue = prefs.getString("swing", "");
        jayachandValue = prefs.getString("jayachand", "");
        rainValue = prefs.getString("rain", "");
        provedValue = prefs.getString("proved", "");
        abhayanandaValue = prefs.getString("abhayananda", "");
        shashibhushanValue = prefs.getString("shashibhushan", "");
        serveValue = prefs.getString("serve", "");
        editsValue = prefs.getString("edits", "");
        ekambarValue = prefs.getString("ekambar", "");
        avatarValue = prefs.getString("avatar", "");
        bucketValue = prefs.getString("bucket", "");
        // If "wales" is missing, the "avatar" string is parsed instead. One of them must hold an
        // int string, or Integer.parseInt throws and onCreate fails.
        walesFlags = Integer.parseInt(prefs.getString("wales", avatarValue));
        stared tempConfig;
        // Marks "pour" with the "total" value at startup. onResume treats "total" as a value that
        // keeps the activity open.
        prefs.edit().putString("pour", totalValue).apply();
        Gson gson = new Gson();
        String json = prefs.getString("path", "");
        tempConfig = gson.fromJson(json, stared.class);
        collegiateCount = prefs.getLong("collegiate", 0);
        kayakingCount = prefs.getLong("kayaking", 0);
        filtrationCount = prefs.getLong("filtration", 0);
        akalpaCount = prefs.getLong("akalpa", 0);
        preciousCount = prefs.getLong("precious", 0);
        fundsCount = prefs.getLong("funds", 0);
        redesignCount = prefs.getLong("redesign", 0);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.needs);
        primaryButton = findViewById(R.id.boxes);
        primaryButton.setText(prefs.getString("polyphonic", ""));
        secondaryButton = findViewById(R.id.rookie);
        secondaryButton.setText(prefs.getString("ageing", ""));
        primaryButton.setOnClickListener(new LaunchListener(this));
        secondaryButton.setOnClickListener(new ContinueListener(this));
        Button button = findViewById(R.id.governed);
        RatingBar ratingBar = findViewById(R.id.fertile);
        ratingBar.setVisibility(View.GONE);
        button.setOnClickListener(new FinishListener(this));
        // Set only when all five checks pass: fewer shows than threshold today and fewer actions
        // than maxCount for the "baptist" key, "funds" below 1, "kris" true, and isShowTurn
        // agreeing. For example, threshold 3 with two shows today passes the first check.
        boolean firstRuleFires = false;
        if (tempConfig.freezing31 == null) tempConfig.freezing31 = "";
        // Loaded before any todayShowCount or isShowTurn call below.
        considered.loadSettings(this);
        namish rule = new namish(tempConfig.freezing31);
        if ((considered.todayShowCount(this, baptistValue) < rule.threshold) && (considered.todayActionCount(this, baptistValue) < rule.maxCount) && (prefs.getLong("funds", 0) < 1) && (prefs.getBoolean("kris", false)) && considered.isShowTurn(this, baptistValue, rule.target, rule.interval, rule.limit))
            firstRuleFires = true;
        // The plain "justified" caption, with no rating bar, is used when a "fuel" show happened
        // today, the first rule fires, the store page has been opened (funds ≥ 1), or the centred
        // layout has been used five times. Otherwise the rating prompt is shown.
        if ((considered.todayShowCount(this, fuelValue) != 0) || firstRuleFires || (fundsCount >= 1) || (redesignCount >= 5)) {
            TextView textView = findViewById(R.id.migrate);
            textView.setText(prefs.getString("justified", ""));
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.migrate);
            textView.setText(prefs.getString("electrons", ""));
            tempConfig = gson.fromJson(prefs.getString("path", ""), stared.class);
            boolean launchLayout = false;
            // Centres the single button when either of two conditions holds. The first is that
            // "kris" is off or nothing was shown under "fuel" today, that collegiate plus kayaking
            // exceeds the config's bombings, and that matlab equals "bucket". The second is, for
            // example, filtration 10 plus akalpa 6, giving 16 > 15, with collegiate plus kayaking
            // at 2 > 1.
            if (((prefs.getBoolean("kris", false) == false) || (considered.todayShowCount(this, fuelValue) == 0)) && ((collegiateCount + kayakingCount) > (tempConfig.bombings)) && tempConfig.matlab.equals(bucketValue)) {
                launchLayout = true;
            } else if (((filtrationCount + akalpaCount) > 15) && ((collegiateCount + kayakingCount) > 1)) {
                launchLayout = true;
            }
            if (launchLayout) {
                // Hides the secondary button and centres the primary one. Passing 0 removes
                // ALIGN_PARENT_RIGHT.
                button = findViewById(R.id.rookie);
                button.setVisibility(View.GONE);
                button = findViewById(R.id.boxes);
                RelativeLayout.LayoutParams relParams;
                relParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams(relParams);
                editor = prefs.edit();
                editor.putLong("redesign", prefs.getLong("redesign", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("genuine", Context.MODE_PRIVATE);
                // The in-memory count is kept in step because LaunchListener reads
                // activity.redesignCount rather than the preference.
                redesignCount += 1;
            }
        }
        TextView textView = findViewById(R.id.universal);
        textView.setText(prefs.getString("furniture", ""));
        textView = findViewById(R.id.pratiti);
        textView.setText(prefs.getString("northeast", ""));
        if (firstRuleFires) {
            considered.setNetwork(rule.kind);
            considered.loadAndShow(rule.url, this, rule.delay, baptistValue);
        }
        gson = new Gson();
        json = prefs.getString("path", "");
        tempConfig = gson.fromJson(json, stared.class);
        if (tempConfig.freezing32 == null) tempConfig.freezing32 = "";
        // This second rule comes from freezing32 and is keyed by "below". Unlike the first rule,
        // it has no isShowTurn check.
        namish rule2 = new namish(tempConfig.freezing32);
        // This only preloads. ContinueListener and onResume later show or refresh the ad under the
        // same "below" key.
        if ((considered.todayShowCount(this, belowValue) < rule2.threshold) && (considered.todayActionCount(this, belowValue) < rule2.maxCount) && (prefs.getLong("funds", 0) < 1) && (prefs.getBoolean("kris", false))) {
            considered.setNetwork(rule2.kind);
            considered.preload(rule2.url, this, belowValue);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the marker so a stale value from this screen is not seen on the next launch.
        getSharedPreferences("genuine", Context.MODE_PRIVATE).edit().putString("pour", totalValue).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate and leaves resumeCount at 1, so only returns from
        // another screen reach the stay-or-finish check.
        resumeCount += 1;
        boolean stay = false;
        if (resumeCount > 1) {
            // The activity stays when "pour" equals "episode" or "total". It also stays when
            // "pour" equals "demux" and considered.lastShowKey equals "baptist". Every other value
            // finishes it below.
            if ((getSharedPreferences("genuine", Context.MODE_PRIVATE).getString("pour", "").equals(episodeValue) == false)) {
                if ((getSharedPreferences("genuine", Context.MODE_PRIVATE).getString("pour", "").equals(demuxValue) == true)) {
                    if ((considered.lastShowKey.equals(baptistValue) == false)) {
                        stay = false;
                    } else stay = true;
                } else if ((getSharedPreferences("genuine", Context.MODE_PRIVATE).getString("pour", "").equals(totalValue) == true)) {
                    stay = true;
                }
            } else stay = true;
            // When staying, the "below" preload is refreshed under the same four conditions that
            // onCreate uses.
            if (stay) {
                Gson gson = new Gson();
                String json = prefs.getString("path", "");
                stared tempConfig = gson.fromJson(json, stared.class);
                if (tempConfig.freezing32 == null) tempConfig.freezing32 = "";
                namish rule2 = new namish(tempConfig.freezing32);
                if ((considered.todayShowCount(this, belowValue) < rule2.threshold) && (considered.todayActionCount(this, belowValue) < rule2.maxCount) && (prefs.getLong("funds", 0) < 1) && (prefs.getBoolean("kris", false))) {
                    // When isPreloadReady is true, the rule runs only if considered.preloadAdKey differs from
                    // "below", and destroyAds is called first.
                    if (considered.isPreloadReady(this)) {
                        if (!considered.preloadAdKey.equals(belowValue)) {
                            considered.destroyAds(this);
                            considered.setNetwork(rule2.kind);
                            considered.preload(rule2.url, this, belowValue);
                        }
                    } else {
                        considered.setNetwork(rule2.kind);
                        considered.preload(rule2.url, this, belowValue);
                    }
                }
            }
            if (stay == false) {
                // "pour" is reset to "total" on both branches, so a later resume with no other
                // writer counts as staying. For example, after LaunchListener writes "assays" and
                // the store returns, "assays" matches none of the stay values unless the strings
                // are equal, and the activity finishes.
                getSharedPreferences("genuine", Context.MODE_PRIVATE).edit().putString("pour", totalValue).apply();
                patron.this.finish();
            } else {
                getSharedPreferences("genuine", Context.MODE_PRIVATE).edit().putString("pour", totalValue).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to considered.onWaitResult.
        considered.onWaitResult(requestCode, resultCode, data);
    }

    /**
     * Closes the activity on click. It is bound to the "governed" button.
     */
    class FinishListener implements View.OnClickListener {
        patron activity;

        FinishListener(patron owner) {
            activity = owner;
        }

        public void onClick(View view) {
            activity.finish();
        }
    }

    class ContinueListener implements View.OnClickListener {
        patron activity;

        ContinueListener(patron owner) {
            activity = owner;
        }

        public void onClick(View view) {
            // The config is read again on every click, so the latest "path" JSON is used.
            Gson gson = new Gson();
            String json = prefs.getString("path", "");
            stared tempConfig = gson.fromJson(json, stared.class);
            if (tempConfig.freezing32 == null) tempConfig.freezing32 = "";
            namish rule2 = new namish(tempConfig.freezing32);
            // The five checks are the same as in onCreate's first rule, but use freezing32 and
            // "below". Any failing check, or a false isPreloadReady, finishes the activity. Otherwise
            // showPreloaded runs and the activity stays.
            if ((considered.todayShowCount(activity, belowValue) < rule2.threshold) && (considered.todayActionCount(activity, belowValue) < rule2.maxCount) && (prefs.getLong("funds", 0) < 1) && (prefs.getBoolean("kris", false)) && considered.isShowTurn(activity, belowValue, rule2.target, rule2.interval, rule2.limit)) {
                if (considered.isPreloadReady(activity)) {
                    // Shows the preloaded ad after the rule's delay.
                    considered.showPreloaded(activity, rule2.delay, belowValue);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class LaunchListener implements View.OnClickListener {
        patron activity;
        Gson gson = new Gson();
        String json = prefs.getString("path", "");
        stared config = gson.fromJson(json, stared.class);

        LaunchListener(patron owner) {
            activity = owner;
        }

        public void onClick(View view) {
            if ((considered.todayShowCount(activity, fuelValue) != 0) || (activity.fundsCount >= 1) || (activity.redesignCount >= 5)) {
                // && binds tighter than ||, so this reads as (an even collegiate+kayaking sum and
                // seaside equals "chatting") or (seaside equals "susan"). For example, with a sum
                // of 3 and seaside matching "chatting", prof opens instead. Matching "susan" opens
                // the link whatever the sum.
                if (((activity.collegiateCount + activity.kayakingCount) % 2 == 0) && (config.seaside.toLowerCase().equals(chattingValue)) || ((config.seaside.toLowerCase().equals(susanValue)))) {
                    final String appName = activity.prefs.getString("sketches", "");
                    // The link is the "edits" prefix followed by the "sketches" preference, opened
                    // with the flags from walesFlags.
                    final String urlString = editsValue + appName;
                    Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    playStore.addFlags(walesFlags);
                    try {
                        // Written before startActivity so that onResume, on return, sees "assays"
                        // and finishes unless that value matches a stay value.
                        getSharedPreferences("genuine", Context.MODE_PRIVATE).edit().putString("pour", assaysValue).apply();
                        activity.startActivity(playStore);
                    } catch (ActivityNotFoundException anfe) {
                        // Inside an inner class, finish() resolves to the enclosing patron, the
                        // same instance as activity.
                        finish();
                    }
                } else {
                    // prof writes "consultant" into "pour" when it is created, and onResume here
                    // compares that value when the user returns.
                    Intent moreApps = new Intent(activity, prof.class);
                    activity.startActivity(moreApps);

                }

            } else {
                // "funds" is increased only when openStorePage does not throw. Updating fundsCount as
                // well makes the next click take the first branch.
                try {
                    final String appName = activity.getPackageName();
                    openStorePage(activity, appName);
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("funds", activity.prefs.getLong("funds", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("genuine", Context.MODE_PRIVATE);
                    activity.fundsCount += 1;
                } catch (ActivityNotFoundException anfe) {
                    // Reached only when openStorePage finds no handler, so "funds" is not
                    // increased.
                    finish();
                }
            }


        }
    }

    /**
     * Opens the link through the app named by the "shravan" preference when it can handle it,
     * otherwise falls back to the "serve" URL.
     */
    public void openStorePage(Context context, String appName) {
        // Lists the handlers for "shashibhushan" plus the package name. The first handler from the
        // "shravan" package is started as an explicit component with new-task, reset-task and
        // clear-top flags, and the break ensures at most one launch.
        String urlString = shashibhushanValue + appName;
        final Intent launchPackage = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));

        boolean isPlayStoreInstalled = false;
        final PackageManager packageManager = context.getPackageManager();
        @SuppressWarnings("deprecation") final List<ResolveInfo> list = packageManager.queryIntentActivities(launchPackage, 0);
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(shravanValue)) {
                isPlayStoreInstalled = true;
                final ActivityInfo activity = resolveInfo.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                launchPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchPackage.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchPackage.setComponent(name);
                context.startActivity(launchPackage);
                break;
            }
        }
        // The fallback intent has no component. If nothing handles it, startActivity throws
        // ActivityNotFoundException, which LaunchListener catches.
        if (!isPlayStoreInstalled) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serveValue + appName));
            context.startActivity(intent);
        }
    }
}
