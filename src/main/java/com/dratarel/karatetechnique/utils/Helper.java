/*
 * Static helpers that hand work to other apps through intents (the store page, a share chooser,
 * the privacy policy URL) or play the system key-click sound, each using the caller's context.
 */
package com.dratarel.karatetechnique.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.dratarel.karatetechnique.R;

public class Helper {

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapped in a chooser so the user picks the target each time; the send intent itself
        // travels as the chooser's EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
    }

    public static void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }

    public static void clickSound(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
