/*
 * Main screen that reads ad network choices and feature flags from stored settings and then
 * follows one of two paths. If the suspended flag is set, only an update dialog appears and the
 * initialize path never runs, so no ads, buttons or loading dialog are set up. Otherwise the
 * native, interstitial and banner controllers are loaded, and the optional apps list and the
 * buttons are wired. Four seconds later the start overlays are hidden and the rating and offer
 * popups are chained. The start button goes through a loading dialog and an interstitial, and the
 * interstitial's callback, move, opens the images screen.
 */
package com.brirelin.guideforgashaplusplaydoo.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.adapters.AppsAdapter;
import com.brirelin.guideforgashaplusplaydoo.adsController.BannerController;
import com.brirelin.guideforgashaplusplaydoo.adsController.InterstitialController;
import com.brirelin.guideforgashaplusplaydoo.adsController.NativeController;
import com.brirelin.guideforgashaplusplaydoo.utils.Config;
import com.brirelin.guideforgashaplusplaydoo.utils.ConnectionManager;
import com.brirelin.guideforgashaplusplaydoo.utils.DialogRatingFacesManager;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

/**
 * Implements the apps adapter's click listener so that taps on list entries arrive in onItemClick
 * with the adapter position.
 */
public class MainActivity extends AppCompatActivity implements AppsAdapter.ItemClickListener {

    private Shared shared;
    private NativeController nativeController;
    private InterstitialController interstitialController;
    private BannerController bannerController;
    private Dialog loadingDialog;
    private Button start, rate, privacyPolicy, share;
    /**
     * Ad network keys with a default of "00" when unset; banner is later compared against
     * "ironsource" and "facebook" to choose how the banner is torn down.
     */
    private String _native, inter, banner;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so onDestroy can cancel the delayed overlay and popup callback posted in
     * initialize.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shared = new Shared(this);
        _native = shared.getString("main Activity Native", "00");
        inter = shared.getString("main Activity Inter", "00");
        banner = shared.getString("main Activity Banner", "00");

        recyclerView = findViewById(R.id.appsList);

        // On the suspended path, start, rate, share, loadingDialog and the controllers all stay
        // null.
        if (shared.getBoolean("is app suspended", false))
            showUpdatePopup();
        else
            initialize();
    }

    /**
     * buttons() must run after the four findViewById calls, because it sets listeners on those
     * fields. The loading dialog must exist before start can be tapped, because showInter uses it.
     */
    private void initialize() {
        loadNative();

        loadInter();

        loadBanner();

        if (showAppsList())
            buildAppList();

        createLoadingDialog();
        start = findViewById(R.id.start);
        rate = findViewById(R.id.rate);
        privacyPolicy = findViewById(R.id.privacyPolicy);
        share = findViewById(R.id.share);

        // After 4000 ms both start overlays are removed and the rating/offer popup chain begins.
        handler.postDelayed(() -> {
            findViewById(R.id.startView).setVisibility(View.GONE);
            findViewById(R.id.animationView).setVisibility(View.GONE);
            showRatePopup();
        }, 4000);


        buttons();
    }

    /**
     * Built once and made non-cancelable, so back cannot close it. showInter shows it, and it is
     * closed either by move or by showInter's no-network branch.
     */
    private void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.loading_dialog);

        // Existing window attributes are copied first, then width is set to the full screen and
        // height to the content. The transparent background leaves only the layout's own drawing
        // visible.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(loadingDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setAttributes(lp);
    }

    private void buttons() {
        start.setOnClickListener(view -> showInter());

        rate.setOnClickListener(view -> rate());

        privacyPolicy.setOnClickListener(view -> privacyPolicy());

        share.setOnClickListener(view -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        });
    }

    /**
     * The market: scheme is tried first. If no activity can handle it, ActivityNotFoundException
     * falls back to the same query on the https store page.
     */
    private void rate() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the opened store page off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK launches it as its own task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * The loading dialog shows for 2000 ms before the network check. With a connection, it stays
     * up until move dismisses it. Without one, the connection dialog appears and the loading
     * dialog closes at once.
     */
    private void showInter() {
        loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.VISIBLE);
        loadingDialog.show();

        new Handler().postDelayed(() -> {
            ConnectionManager connectionManager = new ConnectionManager(MainActivity.this);
            if (connectionManager.isNetworkAvailable()) {
                // The listener is registered before showInterstitial, so move is in place when the
                // controller reports back.
                interstitialController.setOnInterListener(this::move);
                interstitialController.showInterstitial(inter);
            } else {
                connectionManager.showDialog();
                loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Both flags default to false. If faces rating is on and the app is not yet rated, the rating
     * dialog is shown and the offer dialog only follows its closeRating tap. In every other case
     * the offer dialog follows directly when its flag is set.
     */
    private void showRatePopup() {
        if (shared.getBoolean("show faces rate dialog", false)) {
            if (!new Shared(getApplicationContext()).getIsRated(getApplicationContext())) {

                final Dialog ratingDialog = new Dialog(this);
                ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ratingDialog.setCancelable(false);
                ratingDialog.setContentView(R.layout.rate_dialog);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(ratingDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ratingDialog.getWindow().setAttributes(lp);

                ratingDialog.findViewById(R.id.closeRating).setOnClickListener(view -> {
                    ratingDialog.dismiss();
                    if (shared.getBoolean("show offer dialog", false))
                        showOfferDialog();

                });

                ratingDialog.show();

                // The manager is given the dialog after it is shown; no reference to the manager
                // is kept here.
                new DialogRatingFacesManager(this, MainActivity.this, ratingDialog);

            } else {
                if (shared.getBoolean("show offer dialog", false))
                    showOfferDialog();
            }
        } else {
            if (shared.getBoolean("show offer dialog", false))
                showOfferDialog();
        }
    }

    private void privacyPolicy() {
        startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
    }

    /**
     * Non-cancelable, and only btn_update gets a listener in this code. Title and message fall
     * back to "00" when the stored values are missing.
     */
    private void showUpdatePopup() {
        Dialog updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(false);
        updateDialog.setContentView(R.layout.update_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(updateDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.getWindow().setAttributes(lp);

        ((TextView) updateDialog.findViewById(R.id.title)).setText(shared.getString("update title", "00"));
        ((TextView) updateDialog.findViewById(R.id.msg)).setText(shared.getString("update message", "00"));

        updateDialog.findViewById(R.id.btn_update).setOnClickListener(view -> doUpdate());

        updateDialog.show();
    }

    private void doUpdate() {
        String url = shared.getString("update URL", "00");
        if (url.contains("https://"))
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(shared.getString("update URL", "00"))));
        else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + shared.getString("update URL", "00"))));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + shared.getString("update URL", "00"))));
            }
        }
    }

    private void buildAppList() {
        // Horizontal, not reversed. The list view is hidden until this runs, which happens only
        // when showAppsList returns true.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        AppsAdapter adapter = new AppsAdapter(this);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(manager);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private boolean showAppsList() {
        return shared.getBoolean("show apps list", false);
    }

    /**
     * Message and button text have readable defaults. Both buttons dismiss the dialog, and
     * offerAct launches the offer first.
     */
    private void showOfferDialog() {
        Dialog offerDialog = new Dialog(this);
        offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offerDialog.setCancelable(false);
        offerDialog.setContentView(R.layout.offer_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(offerDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        offerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        offerDialog.getWindow().setAttributes(lp);

        ((TextView) offerDialog.findViewById(R.id.offerMsg)).setText(shared.getString("offer text", "Visit our website."));
        ((TextView) offerDialog.findViewById(R.id.textOffer)).setText(shared.getString("offer button text", "VISIT"));

        if (shared.getBoolean("show offer image", false)) {
            offerDialog.findViewById(R.id.offerImageView).setVisibility(View.VISIBLE);
            ImageView imageView = offerDialog.findViewById(R.id.offerImage);
            // thumbnail(0.25f) makes Glide show a quarter-size preview while the full image loads.
            Glide.with(this).load(shared.getString("offer image", "00")).thumbnail(0.25f).into(imageView);
        }

        offerDialog.findViewById(R.id.offerAct).setOnClickListener(view -> {
            offer();
            offerDialog.dismiss();
        });

        offerDialog.findViewById(R.id.closeOfferButton).setOnClickListener(view -> offerDialog.dismiss());

        offerDialog.show();
    }

    private void offer() {
        // Reads the key spelled "ofer url" and applies the same https-or-package rule as doUpdate.
        String url = shared.getString("ofer url", "00");
        if (url.contains("https://"))
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
            }
        }
    }

    /**
     * The activity is not finished, so back from ImagesActivity returns here. The loading dialog
     * is dismissed so it is gone on return.
     */
    private void move() {
        startActivity(new Intent(this, ImagesActivity.class));
        destroyBanner();
        loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.GONE);
        loadingDialog.dismiss();

    }

    private void loadInter() {
        interstitialController = new InterstitialController(this, this);
        interstitialController.loadInter(inter);
    }

    private void loadNative() {
        nativeController = new NativeController(this, this);
        nativeController.loadNative(_native);
    }

    private void loadBanner() {
        bannerController = new BannerController(this, this);
        bannerController.loadBanner(banner);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes Config.appsList. As in rate(), market: is tried first and the https
        // page is used if no store app handles it.
        try {
            startActivity(openApp("market://details", position));
        } catch (ActivityNotFoundException e) {
            startActivity(openApp("https://play.google.com/store/apps/details", position));
        }
    }

    /**
     * Same flags as rateIntentForUrl, but the package comes from the list entry rather than from
     * this app.
     */
    private Intent openApp(String url, int position) {
        String pack = Config.appsList.get(position).getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, pack)));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    private void destroyBanner() {
        // Only an ironSource banner is destroyed when leaving through move. A facebook banner is
        // destroyed in onDestroy instead.
        if (banner.equals("ironsource")) {
            bannerController.ironSourceAds.destroyIronsource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 4-second callback, so no popup is built for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // The banner controller is only created when the app is not suspended
        if (banner.equals("facebook") && bannerController != null)
            bannerController.facebookAds.destroyFacebook();
    }


}
