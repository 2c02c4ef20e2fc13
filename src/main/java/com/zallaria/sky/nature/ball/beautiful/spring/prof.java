/*
 * A more-apps screen. It fills captions from the "genuine" preferences and wires eight image tiles
 * to open store pages. It writes "consultant" into the "pour" marker that patron.onResume checks
 * on return. After setup it may load and show an ad from the freezing41 rule under the "bunker"
 * key. A share menu item sends the app's own link.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Eight tiles: each tile's image calls openStorePage with a package name read from prefs, and each
 * shows the shared "boarding" caption.
 */
public class prof extends Activity {
    String shravanValue;
    String serveValue;
    String shashibhushanValue;
    String bunkerValue;
    String editsValue;
    String waterfrontValue;
    String ekambarValue;
    String romaniaValue;
    String consultantValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String empty;

    /**
     * Finishes the screen. The single View parameter is the form required by a layout onClick
     * attribute.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nights);

        // The "uganda" button closes this screen and returns to the caller.
        Button button = findViewById(R.id.uganda);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // openStorePage reads shravanValue, serveValue and shashibhushanValue, so these must load
        // before any tile can be clicked.
        prefs = getSharedPreferences("genuine", Context.MODE_PRIVATE);
        empty = "";
        consultantValue = prefs.getString("consultant", empty);
        bunkerValue = prefs.getString("bunker", empty);
        shashibhushanValue = prefs.getString("shashibhushan", empty);
        serveValue = prefs.getString("serve", empty);
        editsValue = prefs.getString("edits", empty);
        ekambarValue = prefs.getString("ekambar", empty);
        shravanValue = prefs.getString("shravan", empty);
        waterfrontValue = prefs.getString("waterfront", empty);
        romaniaValue = prefs.getString("romania", empty);
        prefs = getSharedPreferences("genuine", Context.MODE_PRIVATE);
        // Marks "pour" as "consultant". When patron resumes, it compares this value with its stay
        // values to decide whether to finish.
        prefs.edit().putString("pour", consultantValue).apply();

        // Each if (true) block only scopes its own locals. Caption blocks set a text view, and
        // tile blocks also bind a click handler.
        if (true) {
            TextView textView = findViewById(R.id.remortgage);
            textView.setText(prefs.getString("considers", empty));
        }
        if (true) {
            TextView textView = findViewById(R.id.ampland);
            textView.setText(prefs.getString("mcafee", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.peanuts);
            TextView textView = findViewById(R.id.power);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The package name is read at click time, so a preference changed after
                    // onCreate is still picked up.
                    final String appName = prefs.getString("bouvet", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.dorset);
            textView.setText(prefs.getString("nicaragua", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.aisle);
            TextView textView = findViewById(R.id.defending);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Same pattern as the first tile, with the package name from "prompted".
                    final String appName = prefs.getString("prompted", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.chanel);
            textView.setText(prefs.getString("turning", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.anjasa);
            TextView textView = findViewById(R.id.young);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "nvidia", read on each click.
                    final String appName = prefs.getString("nvidia", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.magenta);
            textView.setText(prefs.getString("latest", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.moral);
            TextView textView = findViewById(R.id.handles);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "puppies", read on each click.
                    final String appName = prefs.getString("puppies", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.midlands);
            textView.setText(prefs.getString("hayward", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.passes);
            TextView textView = findViewById(R.id.packaged);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "isles", read on each click.
                    final String appName = prefs.getString("isles", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.mushrooms);
            textView.setText(prefs.getString("fisherman", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.shoe);
            TextView textView = findViewById(R.id.netgear);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "scottish", read on each click.
                    final String appName = prefs.getString("scottish", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.stern);
            textView.setText(prefs.getString("sender", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.solving);
            TextView textView = findViewById(R.id.greet);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "healthy", read on each click.
                    final String appName = prefs.getString("healthy", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            TextView textView = findViewById(R.id.aest);
            textView.setText(prefs.getString("blossom", empty));
        }
        if (true) {
            final ImageView appCover = findViewById(R.id.west);
            TextView textView = findViewById(R.id.belmont);
            textView.setText(prefs.getString("boarding", empty));
            appCover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Package name from "diameter", the last of the eight tiles.
                    final String appName = prefs.getString("diameter", empty);
                    openStorePage(prof.this, appName);
                }
            });
        }
        if (true) {
            RelativeLayout mainLayout = findViewById(R.id.mainLL);
            // Sets the root layout's background to black in code, after all tiles are wired.
            mainLayout.setBackgroundColor(Color.BLACK);
        }
        Gson gson = new Gson();
        String json = prefs.getString("path", empty);
        // As in patron, "path" must hold a JSON object. A missing freezing41 is replaced by "",
        // which namish turns into an all-zero rule.
        stared tempConfig = gson.fromJson(json, stared.class);
        if (true) {
            if (tempConfig.freezing41 == null) tempConfig.freezing41 = "";
            // Settings must be loaded before the count and turn checks below.
            considered.loadSettings(this);
            // The rule comes from freezing41 and is keyed by "bunker". isShowTurn is evaluated only
            // after the other four conditions pass.
            namish rule = new namish(tempConfig.freezing41);
            // For example, with threshold 2 and maxCount 5, one show and no actions today under
            // "bunker", "funds" at 0 and "kris" true, all four checks pass and isShowTurn decides.
            if ((considered.todayShowCount(this, bunkerValue) < rule.threshold) && (considered.todayActionCount(this, bunkerValue) < rule.maxCount) && (prefs.getLong("funds", 0) < 1) && (prefs.getBoolean("kris", false))) {
                if ((considered.isShowTurn(this, bunkerValue, rule.target, rule.interval, rule.limit))) {
                    considered.setNetwork(rule.kind);
                    considered.loadAndShow(rule.url, this, rule.delay, bunkerValue);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.novel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the "serve" prefix plus this app's own package name, and the MIME
            // type comes from the "waterfront" preference.
            sendIntent.putExtra(Intent.EXTRA_TEXT, serveValue + getPackageName());
            sendIntent.setType(waterfrontValue);
            startActivity(sendIntent);
            return true;
        }

        // Items other than share go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the link through the app named by the "shravan" preference when it can handle it,
     * otherwise falls back to the "serve" URL.
     */
    public void openStorePage(Context context, String appName) {
        // The lookup uses the "shashibhushan" prefix plus the tile's package name, so
        // shashibhushanValue and shravanValue must be loaded in onCreate first.
        String urlString = shashibhushanValue + appName;
        final Intent launchPackage = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));

        boolean isPlayStoreInstalled = false;
        final PackageManager packageManager = context.getPackageManager();
        @SuppressWarnings("deprecation")
        final List<ResolveInfo> list = packageManager.queryIntentActivities(launchPackage, 0);
        for (ResolveInfo resolveInfo : list) {
            // Same matching as patron.openStorePage: the first activity from the "shravan" package is
            // used, and otherwise the "serve" URL opens.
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
        // With no match from the "shravan" package, the "serve" prefix plus the package name is
        // opened through whatever handles the link.
        if (!isPlayStoreInstalled) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serveValue + appName));
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to considered.onWaitResult.
        considered.onWaitResult(requestCode, resultCode, data);
    }
}
