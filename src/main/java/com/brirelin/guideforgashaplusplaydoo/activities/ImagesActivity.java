/*
 * Lists guide entries in a RecyclerView and opens DetailsActivity for the tapped one, with ads
 * placed before the move. Each tap checks connectivity first. Locked (VIP) entries lead to a
 * rewarded-ad dialog that, when the ad completes, unlocks the entry in GUIDE_LIST and in Shared.
 * Unlocked entries count clicks and show an interstitial at set intervals before moving on.
 * mPosition is set on each tap and read later by delayed callbacks, ad listeners and move(), and
 * the rewarded loader's IS_REWARDED_ON_LOADING value is sent to DetailsActivity, with a new
 * rewarded ad requested when that screen returns.
 */
package com.brirelin.guideforgashaplusplaydoo.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.adapters.ItemsAdapter;
import com.brirelin.guideforgashaplusplaydoo.adsController.BannerController;
import com.brirelin.guideforgashaplusplaydoo.adsController.InterstitialController;
import com.brirelin.guideforgashaplusplaydoo.adsController.LoadRewarded;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;
import com.brirelin.guideforgashaplusplaydoo.utils.ConnectionManager;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;
import com.ironsource.mediationsdk.IronSource;

public class ImagesActivity extends AppCompatActivity implements ItemsAdapter.ItemClickListener {
    private ItemsAdapter adapter;
    private BannerController bannerController;
    private Shared shared;
    /**
     * One reusable, non-cancelable wait dialog whose loading and loadingAd views are switched on
     * to show either a plain wait or an ad wait.
     */
    private Dialog loadingDialog;
    private InterstitialController interstitialController;
    private LoadRewarded loadRewarded;
    /**
     * Rewarded prompt, rebuilt on every VIP tap; the rewarded listener dismisses it.
     */
    private Dialog dialog;

    private String banner, _native, inter, rewarded;
    /**
     * clicksToShowAd is the click count at which the next interstitial shows and grows by the
     * stored interval each time one shows; clicks counts non-VIP taps in this instance; mPosition
     * is the last tapped index.
     */
    private int clicksToShowAd, clicks = 0, mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        shared = new Shared(this);

        // A value of 0 means list taps never show an interstitial; see checkToShowAd.
        clicksToShowAd = shared.getInt("clicks to show ad in list", 0);
        _native = shared.getString("images Activity Native", "00");
        inter = shared.getString("images Activity Inter", "00");
        banner = shared.getString("images Activity Banner", "00");
        rewarded = shared.getString("images Activity Rewarded", "00");

        loadInter();
        loadBanner();
        loadRewarded();
        createLoadingDialog();
        buildRecyclerView();
    }

    /**
     * Builds the wait dialog once, with no title, full width, centred and a transparent background
     * so only the layout content shows; it is shown and dismissed many times but only built here.
     */
    private void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.loading_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(loadingDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(View view, int position) {
        mPosition = position;

        ConnectionManager connectionManager = new ConnectionManager(this);
        // Offline taps show the connection dialog and hide the wait dialog and both of its
        // indicators; no ad and no move happen.
        if (connectionManager.isNetworkAvailable()) {
            // VIP entries show the wait indicator for 1.7 seconds and then the rewarded prompt;
            // they do not add to clicks.
            if (AppDataLoaded.GUIDE_LIST.get(mPosition).isVIP()) {
                loadingDialog.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                loadingDialog.show();

                new Handler().postDelayed(() -> {
                    loadingDialog.findViewById(R.id.loading).setVisibility(View.GONE);
                    loadingDialog.dismiss();
                    showAdRewardedDialog();
                }, 1700);
            } else {
                clicks++;
                checkToShowAd();
            }
        } else {
            connectionManager.showDialog();
            loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.GONE);
            loadingDialog.findViewById(R.id.loading).setVisibility(View.GONE);
            loadingDialog.dismiss();
        }
    }

    /**
     * Chooses between an interstitial and a direct move. An interval of 0 never shows an ad and 1
     * shows one on every tap. Larger values show one only when clicks equals the current
     * threshold, then raise the threshold by the interval. With an interval of 3, clicks 1 and 2
     * move straight on, click 3 shows an ad and the threshold becomes 6.
     */
    private void checkToShowAd() {
        if (clicksToShowAd == 0) {
            callMove();
        } else if (clicksToShowAd == 1) {
            showInter();
        } else {
            if (clicksToShowAd == clicks) {
                showInter();
                clicksToShowAd = clicksToShowAd + shared.getInt("clicks to show ad in list", 0);
            } else {
                callMove();
            }
        }
    }

    /**
     * Shows the plain wait indicator and moves after 2 seconds; move() clears the dialog 1 second
     * after starting DetailsActivity.
     */
    private void callMove() {
        loadingDialog.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        loadingDialog.show();
        new Handler().postDelayed(this::move, 2000);
    }

    /**
     * After a 2-second ad wait, the listener is set before the ad is shown, so it is in place when
     * the controller calls it; that callback requests the next interstitial and then opens the
     * details screen.
     */
    private void showInter() {
        loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.VISIBLE);
        loadingDialog.show();
        new Handler().postDelayed(() -> {
            interstitialController.setOnInterListener(() -> {
                interstitialController.loadInter(inter);
                move();
            });
            interstitialController.showInterstitial(inter);
        }, 2000);
    }

    /**
     * Builds a fresh rewarded prompt with the same window setup as the wait dialog. Closing or
     * dismissing it makes the watch button visible again. Tapping watch hides the button, shows a
     * spinner for 2 seconds and then calls showRewarded.
     */
    private void showAdRewardedDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rewarded_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        TextView textRewarded = dialog.findViewById(R.id.rewardedTitle);
        LottieAnimationView loading = dialog.findViewById(R.id.loadingBar);
        Button btn = dialog.findViewById(R.id.watchAdButton);
        textRewarded.setText(getString(R.string.unlock));

        dialog.findViewById(R.id.closeRewarded).setOnClickListener(v -> {
            btn.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> btn.setVisibility(View.VISIBLE));

        btn.setOnClickListener(v -> {
            btn.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);

            new Handler().postDelayed(() -> {
                showRewarded(btn, textRewarded);
                loading.setVisibility(View.GONE);
            }, 2000);
        });

        dialog.show();
    }

    /**
     * The listener is set before the ad is shown. Completion requests the next rewarded ad,
     * dismisses the prompt, clears the VIP flag in memory and in Shared by entry ID, and refreshes
     * that row; it does not open details. Failure hides the button and shows a retry message.
     * IS_REWARDED_ON_LOADING becomes 0 on completion and 2 on failure.
     */
    private void showRewarded(Button btn, TextView textRewarded) {

        loadRewarded.setRewardedListener(new LoadRewarded.RewardedListener() {
            @Override
            public void onRewardedCompleted() {
                loadRewarded.loadRewarded(rewarded);
                dialog.dismiss();
                // mPosition is read when the callback runs, so it unlocks the most recently tapped
                // entry at that moment.
                AppDataLoaded.GUIDE_LIST.get(mPosition).setVIP(false);
                adapter.notifyItemChanged(mPosition);
                loadRewarded.IS_REWARDED_ON_LOADING = 0;
                Log.d("here", "loaded");
                Log.d("here", "" + loadRewarded.IS_REWARDED_ON_LOADING);
                new Shared(getApplicationContext()).setIsLocked(AppDataLoaded.GUIDE_LIST.get(mPosition).getID(), false);
            }

            @Override
            public void onRewardedFailed() {
                btn.setVisibility(View.GONE);
                textRewarded.setText(getString(R.string.try_again2));
                loadRewarded.IS_REWARDED_ON_LOADING = 2;
                Log.d("here", "failed here");
                Log.d("here", "" + loadRewarded.IS_REWARDED_ON_LOADING);
            }

            @Override
            public void onAdClosed() {
                dialog.dismiss();
            }
        });

        // One second after the show request, a value of 1 also hides the button and shows the
        // retry message.
        new Handler().postDelayed(() -> {

            if (loadRewarded.IS_REWARDED_ON_LOADING == 1) {
                btn.setVisibility(View.GONE);
                textRewarded.setText(getString(R.string.try_again2));
                Log.d("here", "loading");
                Log.d("here", "" + loadRewarded.IS_REWARDED_ON_LOADING);
            }

        }, 1000);

        loadRewarded.showRewarded(rewarded);
    }

    /**
     * The activity is passed to ItemsAdapter twice and registered as its click listener, so taps
     * arrive in onItemClick.
     */
    private void buildRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemsAdapter(this, this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens details for mPosition with request code 2, passing the rewarded state as "result". The
     * ironsource banner is destroyed on leaving and rebuilt in onResume, and the wait dialog is
     * cleared one second later.
     */
    private void move() {
        Intent intent = new Intent(ImagesActivity.this, DetailsActivity.class);
        intent.putExtra("position", mPosition);

        Log.d("here", "send: " + loadRewarded.IS_REWARDED_ON_LOADING);
        intent.putExtra("result", loadRewarded.IS_REWARDED_ON_LOADING);
        startActivityForResult(intent, 2);
        destroyBanner();

        new Handler().postDelayed(() -> {
            loadingDialog.findViewById(R.id.loadingAd).setVisibility(View.GONE);
            loadingDialog.findViewById(R.id.loading).setVisibility(View.GONE);
            loadingDialog.dismiss();
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("here", "back: " + requestCode + " started: " + loadRewarded.IS_REWARDED_ON_LOADING);
        // Only request code 2, used for the details screen, triggers a new rewarded load; the
        // result code and returned data are not read.
        if (requestCode == 2) {
            loadRewarded.loadRewarded(rewarded);
            Log.d("here", "ok");
        }
    }


    // interstitial ad
    private void loadInter() {
        interstitialController = new InterstitialController(this, this);
        interstitialController.loadInter(inter);
    }

    //REWARDED AD
    private void loadRewarded() {
        // IronSource is initialised with the stored app key for rewarded video before the loader
        // is built and its first load is requested.
        IronSource.init(this, shared.getString("ironsource app key", "00"), IronSource.AD_UNIT.REWARDED_VIDEO);
        loadRewarded = new LoadRewarded(this, this);
        loadRewarded.loadRewarded(rewarded);
    }

    // banner ad
    private void loadBanner() {
        // Ironsource banners are skipped here because onResume, which follows onCreate, creates
        // them.
        if (!banner.equals("ironsource")) {
            bannerController = new BannerController(this, this);
            bannerController.loadBanner(banner);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the superclass handles back, the threshold is reset to the stored interval.
        clicksToShowAd = shared.getInt("clicks to show ad in list", 0);
    }

    /**
     * Called on the move to details; only ironsource banners are torn down, to match the rebuild
     * in onResume.
     */
    private void destroyBanner() {
        if (banner.equals("ironsource")) {
            bannerController.ironSourceAds.destroyIronsource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Facebook banners are released after the superclass destroy call.
        if (banner.equals("facebook")) {
            bannerController.facebookAds.destroyFacebook();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ironsource banner is created on every resume, including the first one after
        // onCreate and each return from details.
        if (banner.equals("ironsource")) {
            bannerController = new BannerController(this, this);
            bannerController.loadBanner(banner);
        }
    }
}
