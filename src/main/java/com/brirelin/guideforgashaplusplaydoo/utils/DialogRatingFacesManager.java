/*
 * Drives a five-face rating row inside a dialog, where each face has a plain view and a
 * highlighted twin. A tap swaps which of the two is shown at that index. Tapping a plain face
 * saves the rated flag through Shared, remembers the index, then acts on it: indexes 3 and 4 open
 * the app's store page, and 0 to 2 briefly show the toastReview panel from the activity. All
 * wiring happens in the constructor, so the dialog content must already hold every face id.
 */
package com.brirelin.guideforgashaplusplaydoo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirelin.guideforgashaplusplaydoo.R;

import java.util.ArrayList;
import java.util.List;

public class DialogRatingFacesManager {

    private final Context context;
    private final Activity activity;
    private final Dialog dialog;
    private ImageView terrible;
    private ImageView bad;
    private ImageView okay;
    private ImageView good;
    private ImageView great;
    private ImageView terrible2;
    private ImageView bad2;
    private ImageView okay2;
    private ImageView good2;
    private ImageView great2;
    /**
     * Both lists share one index order, from terrible at 0 to great at 4. That index is the score
     * passed to rate(int), and faces2 holds the highlighted twins.
     */
    private List<ImageView> faces;
    private List<ImageView> faces2;
    /**
     * Holds the index of the last plain face tapped. It is 0 until the first tap.
     */
    private int tempFace;

    public DialogRatingFacesManager(Context context, Activity activity, Dialog dialog) {
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
        rate();
    }

    /**
     * If any id is missing from the dialog, findViewById returns null and rateClick throws a
     * NullPointerException while setting listeners.
     */
    private void rate() {
        terrible = dialog.findViewById(R.id.terribleFace);
        bad = dialog.findViewById(R.id.badFace);
        okay = dialog.findViewById(R.id.okayFace);
        good = dialog.findViewById(R.id.goodFace);
        great = dialog.findViewById(R.id.greatFace);
        terrible2 = dialog.findViewById(R.id.terribleFace2);
        bad2 = dialog.findViewById(R.id.badFace2);
        okay2 = dialog.findViewById(R.id.okayFace2);
        good2 = dialog.findViewById(R.id.goodFace2);
        great2 = dialog.findViewById(R.id.greatFace2);

        faces = new ArrayList<>();
        faces.add(terrible);
        faces.add(bad);
        faces.add(okay);
        faces.add(good);
        faces.add(great);

        faces2 = new ArrayList<>();
        faces2.add(terrible2);
        faces2.add(bad2);
        faces2.add(okay2);
        faces2.add(good2);
        faces2.add(great2);

        rateClick();
    }

    private void rateClick() {
        terrible.setOnClickListener(view -> preformRate(0));
        bad.setOnClickListener(view -> preformRate(1));
        okay.setOnClickListener(view -> preformRate(2));
        good.setOnClickListener(view -> preformRate(3));
        great.setOnClickListener(view -> preformRate(4));

        terrible2.setOnClickListener(view -> preformRate2(0));
        bad2.setOnClickListener(view -> preformRate2(1));
        okay2.setOnClickListener(view -> preformRate2(2));
        good2.setOnClickListener(view -> preformRate2(3));
        great2.setOnClickListener(view -> preformRate2(4));
    }

    private void preformRate(int temp) {
        // The flag is set on every tap, low scores included, before any view swap or store launch.
        new Shared(context).setIsRated(true, context);
        tempFace = temp;
        // Example with temp 3: good2 is shown and good hidden, and every other index shows its
        // plain face and hides its twin, which clears any earlier highlight.
        for (int i = 0; i < faces.size(); i++) {
            if (i == temp) {
                faces2.get(temp).setVisibility(View.VISIBLE);
                faces.get(temp).setVisibility(View.GONE);
            } else {
                faces.get(i).setVisibility(View.VISIBLE);
                faces2.get(i).setVisibility(View.GONE);
            }
        }
        rate(temp);
    }

    private void preformRate2(int temp2) {
        // Tapping the highlighted twin of the current choice skips the swap because the indexes
        // match, but rate still runs again.
        if (tempFace != temp2) {
            for (int i = 0; i < faces2.size(); i++) {
                if (i == temp2) {
                    faces.get(temp2).setVisibility(View.VISIBLE);
                    faces2.get(temp2).setVisibility(View.GONE);
                } else {
                    faces.get(i).setVisibility(View.VISIBLE);
                    faces2.get(i).setVisibility(View.GONE);
                }
            }
        }
        rate(temp2);
    }

    private void rate(int rate) {
        // Only good (3) and great (4) leave the app for the store.
        if (rate >= 3) {
            try {
                Intent intent = rateIntentForUrl("market://details");
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = rateIntentForUrl("https://play.google.com/store/apps/details");
                activity.startActivity(intent);
            }
        } else {
            showToast();
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, activity.getPackageName())));
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    private void showToast() {
        RelativeLayout toast = activity.findViewById(R.id.toastReview);
        toast.setVisibility(View.VISIBLE);
        // Hides the panel again after 2000 ms. The no-argument Handler uses the calling thread's
        // looper, which here is the main thread running the click callback.
        new Handler().postDelayed(() -> toast.setVisibility(View.GONE), 2000);
    }
}
