/*
 * Shows the privacy policy text held in AppMainData. The close button calls onBackPressed, so it
 * behaves exactly like the system back key.
 */
package com.brirelin.guideforgashaplusplaydoo.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirelin.guideforgashaplusplaydoo.AppMainData;
import com.brirelin.guideforgashaplusplaydoo.R;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ((TextView) findViewById(R.id.privacyText)).setText(AppMainData.PRIVACY_POLICY);

        findViewById(R.id.closeButton).setOnClickListener(v -> onBackPressed());
    }
}
