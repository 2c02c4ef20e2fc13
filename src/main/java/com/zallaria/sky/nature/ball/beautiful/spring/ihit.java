/*
 * Shows a full-screen wait screen with no title and the "audio" extra centered as white 20sp text.
 * After "ratios" milliseconds it returns RESULT_OK to the activity that started it for a result,
 * as considered.showPreloaded and showDirect do. With no extras or a duration of zero or less, no
 * timer starts, so the screen stays open until the user leaves it.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ihit extends Activity {
    SharedPreferences prefs;
    Bundle extras;
    long durationMillis;
    String audioText;
    String resultExtraKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        // Without extras the duration is 0, so the check at the end skips the timer.
        if (extras == null) {
            durationMillis = 0;
            audioText="";
        } else {
            // Bundle.getLong gives 0 when "ratios" is absent, which also leaves the timer off.
            durationMillis = extras.getLong("ratios");
            audioText=extras.getString("audio");
        }

        prefs=getSharedPreferences("genuine", Activity.MODE_PRIVATE);
        // Names the result extra. With no stored "jugnu" value the key is the empty string.
        resultExtraKey=prefs.getString("jugnu", "");

        // "pour" takes the "episode" value as the screen opens, as showDirect does before starting
        // it.
        prefs.edit().putString("pour",prefs.getString("episode","") ).apply();

        // Window features must be requested before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setText(audioText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, relativeParams);
        setContentView(relativeLayout);

        if (durationMillis>0) {
            // The tick interval equals the whole duration, so the timer acts as a single delay and
            // onTick does nothing.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onFinish() {
                    Intent data = new Intent();
                    data.putExtra(resultExtraKey, "");
                    // onWaitResult waits for RESULT_OK. Leaving before the timer ends returns
                    // RESULT_CANCELED, and no ad follows.
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from setting a result and finishing an activity that is
        // already being destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
