/*
 * Checks for a connected active network and shows OK-only alert dialogs, either with fixed
 * no-connection text or with caller-supplied text.
 */
package com.brirelin.guideforgashaplusplaydoo.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.brirelin.guideforgashaplusplaydoo.R;

public class ConnectionManager {

    private final Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Returns false when there is no active network at all (getActiveNetworkInfo gives null) and
     * also when one exists but is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Built on the constructor's context. The OK button has a null listener, so tapping it only
     * dismisses the dialog.
     */
    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.connect_msg)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(R.drawable.ic_no_network)
                .show();
    }

    /**
     * Builds on the activity passed in rather than the stored context, with a caller-chosen title,
     * message and drawable id.
     */
    public void showDialog2(Activity activity, String title, String msg, int icon) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(icon)
                .show();
    }
}
