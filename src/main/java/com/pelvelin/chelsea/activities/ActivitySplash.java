/*
 * Shows the splash layout for five seconds, then opens MainActivity and finishes itself so that
 * Back does not return to the splash.
 */
package com.pelvelin.chelsea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.pelvelin.chelsea.R;

public class ActivitySplash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.splash);

			// The ticks every 1000 ms do nothing; only onFinish, after 5000 ms, acts.
			new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish(){
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    finish();

                }

            }.start();
    }
}
