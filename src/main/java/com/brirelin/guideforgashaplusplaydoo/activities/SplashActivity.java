/*
 * Entry screen that passes its try-again button and animation view to AppDataLoaded. It registers
 * a callback that opens MainActivity once AppDataLoaded reports completion, then finishes itself.
 */
package com.brirelin.guideforgashaplusplaydoo.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppDataLoaded.onCreate(this, this,
                findViewById(R.id.try_again_button), findViewById(R.id.animationView));

        move();
    }

    private void move() {
        AppDataLoaded.setOnAdsDone(() -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash screen from the back stack, so back from MainActivity
            // does not return here.
            finish();
        });
    }
}
