/*
 * Shows AboutFragment as the whole screen. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the earlier one and a second add would show it
 * twice.
 */
package com.dratarel.karatetechnique.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dratarel.karatetechnique.fragment.AboutFragment;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commit();
        }
    }
}
