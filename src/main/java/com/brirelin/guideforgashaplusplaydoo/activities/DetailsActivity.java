/*
 * Shows one guide entry, chosen by a list position from AppDataLoaded.GUIDE_LIST, filling its
 * title, likes, two HTML bodies, an image and an optional action button. Ad network names and
 * feature switches come from Shared: native and banner names, a rating-faces toggle and a
 * promotional image toggle. The "result" extra received at launch is passed back unchanged when
 * back is pressed, so the caller gets its own value again. Banner cleanup depends on the stored
 * network name: ironsource banners are destroyed on back, facebook banners in onDestroy.
 */
package com.brirelin.guideforgashaplusplaydoo.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.adsController.BannerController;
import com.brirelin.guideforgashaplusplaydoo.adsController.NativeController;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;
import com.brirelin.guideforgashaplusplaydoo.utils.RatingFacesManager;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Overlay that covers the screen at start and is hidden 1.5 seconds after onCreate, whether or
     * not the content has loaded.
     */
    private RelativeLayout progressBar;
    private Shared shared;
    private NativeController nativeController;
    private BannerController bannerController;

    /**
     * Ad network names read from Shared, "00" when nothing is stored; they are compared with
     * "ironsource" and "facebook" to choose the cleanup.
     */
    private String banner, _native;
    /**
     * result is carried from the launching Intent into the reply; position indexes
     * AppDataLoaded.GUIDE_LIST and every lookup below uses it.
     */
    private int result, position;


    //initialize guide data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delails);

        shared = new Shared(this);

        _native = shared.getString("details Activity Native", "00");
        banner = shared.getString("details Activity Banner", "00");

        ImageView imageView = findViewById(R.id.guideImage);
        TextView title = findViewById(R.id.titleText);
        TextView likes = findViewById(R.id.likesNum);
        TextView content = findViewById(R.id.guideText);
        TextView content2 = findViewById(R.id.guideText2);
        Bundle bundle = getIntent().getExtras();
        LottieAnimationView loading = findViewById(R.id.animationView);

        // Without extras no entry fields are filled, position stays 0 and the button is never set
        // up, but the ads and toggles below still run.
        if (bundle != null) {
            position = bundle.getInt("position");
            result = bundle.getInt("result");

            title.setText(AppDataLoaded.GUIDE_LIST.get(position).getItemTitle());
            likes.setText(AppDataLoaded.GUIDE_LIST.get(position).getLikes() + " Likes");
            // From API 24 the fromHtml overload that takes a mode flag is used; older versions
            // fall back to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content.setText(Html.fromHtml(AppDataLoaded.GUIDE_LIST.get(position).getItemGuide(), Html.FROM_HTML_MODE_LEGACY));
                content2.setText(Html.fromHtml(AppDataLoaded.GUIDE_LIST.get(position).getItemGuide2(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                content.setText(Html.fromHtml(AppDataLoaded.GUIDE_LIST.get(position).getItemGuide()));
                content2.setText(Html.fromHtml(AppDataLoaded.GUIDE_LIST.get(position).getItemGuide2()));
            }

            // The image loads a quarter-size thumbnail first; both listener methods return false,
            // so Glide still puts the drawable into the ImageView itself.
            Glide.with(this)
                    .load(AppDataLoaded.GUIDE_LIST.get(position).getImageURL())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The Lottie loading animation is hidden 1.2 seconds after the image
                            // is ready; onLoadFailed does not hide it.
                            new Handler().postDelayed(() -> {
                                loading.setVisibility(View.GONE);

                            }, 1200);

                            return false;
                        }
                    })
                    .thumbnail(0.25f)
                    .into(imageView);

            if (AppDataLoaded.GUIDE_LIST.get(position).isShowButton()) {
                button();
            }
        }


        // Rating faces appear only when the stored flag is true; the RatingFacesManager instance
        // is created with this activity and not kept.
        if (shared.getBoolean("show faces rate", false)) {
            findViewById(R.id.smile_rating).setVisibility(View.VISIBLE);
            new RatingFacesManager(this);
        }

        progressBar = findViewById(R.id.progressBAR);
        new Handler().postDelayed(() -> progressBar.setVisibility(View.GONE), 1500);

        // Banner and native ads load on every launch, using the network names read at the top of
        // onCreate.
        loadBanner();
        loadNative();

        if (shared.getBoolean("show CPA", false)) {
            cpa();
        }
    }

    /**
     * Sets up the action button from the entry's text, size and URL. On click, a value containing
     * "https" is opened directly; any other value is treated as a package id and opened as a store
     * page, first through the market scheme and, if no app handles it, through the web store page.
     * For example "com.example.app" becomes a market details link for that id.
     */
    private void button() {
        Button button = findViewById(R.id.button);
        button.setVisibility(View.VISIBLE);
        button.setText(AppDataLoaded.GUIDE_LIST.get(position).getButtonText());
        button.setTextSize(AppDataLoaded.GUIDE_LIST.get(position).getButtonTextSize());

        button.setOnClickListener(v -> {
            if (AppDataLoaded.GUIDE_LIST.get(position).getButtonURL().contains("https")) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppDataLoaded.GUIDE_LIST.get(position).getButtonURL())));
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppDataLoaded.GUIDE_LIST.get(position).getButtonURL())));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppDataLoaded.GUIDE_LIST.get(position).getButtonURL())));
                }
            }
        });
    }

    /**
     * Shows a promotional image from the stored "CPA image" address; the placeholder container
     * stays visible until the image is ready, and then it is hidden and the image shown. A click
     * follows the same https-or-package-id rule as button(), using the stored "CPA URL".
     */
    private void cpa() {
        RelativeLayout relativeLayout = findViewById(R.id.cpa_image_temp);
        relativeLayout.setVisibility(View.VISIBLE);

        ImageView imageView = findViewById(R.id.cpa_image);

        Glide.with(this)
                .load(shared.getString("CPA image", "00"))
                 .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        relativeLayout.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .thumbnail(0.25f)
                .into(imageView);

        imageView.setOnClickListener(v -> {
            if (shared.getString("CPA URL", "00").contains("https")) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(shared.getString("CPA URL", "00"))));
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + shared.getString("CPA URL", "00"))));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + shared.getString("CPA URL", "00"))));
                }
            }
        });
    }

    /**
     * The native controller gets this activity twice and loads whatever network name is stored for
     * this screen.
     */
    private void loadNative() {
        nativeController = new NativeController(this, this);
        nativeController.loadNative(_native);
    }

    private void loadBanner() {
        bannerController = new BannerController(this, this);
        bannerController.loadBanner(banner);
    }

    /**
     * goBack sets the reply and calls finish before the superclass runs; the result has to be set
     * before the activity finishes for the caller to receive it.
     */
    @Override
    public void onBackPressed() {
        goBack();
        super.onBackPressed();
    }

    /**
     * Replies RESULT_OK with the same "result" value this screen was started with.
     */
    private void goBack() {
        destroyBanner();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", result);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Only ironsource banners are destroyed here; for other networks bannerController is not
     * touched.
     */
    private void destroyBanner() {
        if (banner.equals("ironsource")) {
            bannerController.ironSourceAds.destroyIronsource();
        }
    }

    /**
     * Facebook banners are released when the activity is destroyed, after the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner.equals("facebook")) {
            bannerController.facebookAds.destroyFacebook();
        }
    }
}
