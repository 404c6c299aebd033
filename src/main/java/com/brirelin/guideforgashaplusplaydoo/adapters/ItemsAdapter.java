/*
 * Drives a RecyclerView over AppDataLoaded.GUIDE_LIST and turns each item into one of four row
 * kinds: plain guide rows, VIP rows, and native ad rows served by Facebook Audience Network or
 * AppLovin MAX, chosen by the stored "images Activity Native" setting. getItemViewType and
 * onBindViewHolder each work out the kind from the item's isNative/isVIP flags and that setting,
 * so they must agree or the holder casts in onBindViewHolder fail. Guide rows show a title, likes
 * and image, toggle likes (saved through Shared) and share a store link. Ad rows start a new ad
 * request on each bind and replace a placeholder with the ad once it arrives.
 */
package com.brirelin.guideforgashaplusplaydoo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.brirelin.guideforgashaplusplaydoo.R;
import com.brirelin.guideforgashaplusplaydoo.models.Item;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;
import com.brirelin.guideforgashaplusplaydoo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Stays null until setClickListener is called, and row taps are dropped while it is null.
     */
    private ItemClickListener clickListener;
    /**
     * Supplies drawables, the share string and startActivity, and hosts the AppLovin loader and ad
     * view.
     */
    private final Activity activity;
    private final List<NativeViewHolder> nativeViewHolders;
    /**
     * Preference wrapper that is read for the ad network choice and ad unit ids, and written with
     * each item's liked state.
     */
    private final Shared shared;

    public ItemsAdapter(Context context, Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
        this.nativeViewHolders = new ArrayList<>();
        this.shared = new Shared(context);
    }

    /**
     * Type codes are 3 for a Facebook native ad, 0 for any other native item, 2 for VIP and 1 for
     * a plain guide. isNative is checked before isVIP, so an item with both flags becomes an ad
     * row. An unset setting reads as "00", which never equals "facebook", so a native item then
     * gets type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (AppDataLoaded.GUIDE_LIST.get(position).isNative() &&
                shared.getString("images Activity Native", "00").equals("facebook")) {
            return 3;
        } else if (AppDataLoaded.GUIDE_LIST.get(position).isNative()) {
            return 0;
        } else if (AppDataLoaded.GUIDE_LIST.get(position).isVIP()) {
            return 2;
        } else {
            return 1;
        }
    }

    // inflates the cell layout from xml when needed
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The viewType values handled here are the four returned by getItemViewType, and any
        // unknown value falls through to a plain item_row.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.native_ad_row, parent, false);
            return new NativeViewHolder(view);
        } else if (viewType == 3) {
            // The cast requires facebook_native_ad_row to have a NativeAdLayout root, which the
            // Facebook holder keeps as the ad container.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) inflater.inflate(R.layout.facebook_native_ad_row, parent, false);
            return new FacebookNativeViewHolder(nativeAdLayout);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_row_vip, parent, false);
            return new ItemVipViewHolder(view);
        }else {
            view = inflater.inflate(R.layout.item_row, parent, false);
            return new ItemViewHolder(view);
        }
    }


    // binds the data to the views in each cell
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch order mirrors getItemViewType: no flags gives a plain row, VIP without native
        // gives a VIP row, and anything native gives an ad row. Each cast therefore matches the
        // holder that onCreateViewHolder built for that type.
        if (!AppDataLoaded.GUIDE_LIST.get(position).isNative() && !AppDataLoaded.GUIDE_LIST.get(position).isVIP()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Item item = AppDataLoaded.GUIDE_LIST.get(position);

            itemViewHolder.itemTitle.setText(item.getItemTitle());
            // For example, 12 likes is shown as "12 Likes".
            itemViewHolder.likesNum.setText(item.getLikes() + " Likes");

            // The filled ic_like icon marks liked items and ic_like1 marks the rest. It is set on
            // every bind because a recycled holder still shows the previous item's icon.
            if (item.isLiked())
                itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like));
            else
                itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like1));


            Glide.with(context).load(item.getImageURL())
                    .thumbnail(0.25f)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The Lottie loading animation is hidden only once the image is ready,
                            // and stays visible if loading fails. Returning false lets Glide still
                            // place the drawable into itemImage.
                            itemViewHolder.animationView.setVisibility(View.GONE);
                            return false;
                        }

                    })
                    .into(itemViewHolder.itemImage);

            // The lambda captures this bind's item, and the next bind of the holder replaces it.
            // Tapping a not-liked item with 12 likes makes it liked with 13, and tapping again
            // returns it to 12. The new count lives only in the in-memory Item.
            itemViewHolder.likeBtn.setOnClickListener(view -> {
                if (!item.isLiked()) {
                    itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like));
                    item.setLikes(item.getLikes() + 1);
                    itemViewHolder.likesNum.setText(item.getLikes() + " Likes");
                    item.setLiked(true);
                } else {
                    itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like1));
                    item.setLikes(item.getLikes() - 1);
                    itemViewHolder.likesNum.setText(item.getLikes() + " Likes");
                    item.setLiked(false);
                }

                // Runs after the toggle, so the stored value is the new liked flag, keyed by the
                // item's ID.
                shared.setIsLiked(item.getID(), item.isLiked());
            });

            // Sends plain text made of share_msg, a newline and a Play Store link built from this
            // app's package name, passed straight to startActivity without a chooser.
            itemViewHolder.shareBtn.setOnClickListener(view -> {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_msg) + "\n"
                        + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                shareIntent.setType("text/plain");
                activity.startActivity(shareIntent);
            });
        } else if (AppDataLoaded.GUIDE_LIST.get(position).isVIP()) {
            // VIP rows bind the same way as plain rows, except that the image loads without a
            // listener because the VIP holder has no loading animation.
            ItemVipViewHolder itemViewHolder = (ItemVipViewHolder) holder;
            Item item = AppDataLoaded.GUIDE_LIST.get(position);

            itemViewHolder.itemTitle.setText(item.getItemTitle());
            itemViewHolder.likesNum.setText(item.getLikes() + " Likes");

            if (item.isLiked())
                itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like));
            else
                itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like1));

            Glide.with(context).load(item.getImageURL()).thumbnail(0.25f).into(itemViewHolder.itemImage);

            itemViewHolder.likeBtn.setOnClickListener(view -> {
                if (!item.isLiked()) {
                    itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like));
                    item.setLikes(item.getLikes() + 1);
                    itemViewHolder.likesNum.setText(item.getLikes() + " Likes");
                    item.setLiked(true);
                } else {
                    itemViewHolder.likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like1));
                    item.setLikes(item.getLikes() - 1);
                    itemViewHolder.likesNum.setText(item.getLikes() + " Likes");
                    item.setLiked(false);
                }

                shared.setIsLiked(item.getID(), item.isLiked());
            });

            itemViewHolder.shareBtn.setOnClickListener(view -> {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_msg) + "\n"
                        + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                shareIntent.setType("text/plain");
                activity.startActivity(shareIntent);
            });

        } else {
            // The setting is read again here and must give the same answer as in getItemViewType,
            // since "facebook" means this holder was created as a FacebookNativeViewHolder.
            if (shared.getString("images Activity Native","00").equals("facebook")){
                FacebookNativeViewHolder facebookNativeViewHolder = (FacebookNativeViewHolder) holder;
                loadFacebookNative(facebookNativeViewHolder);
            } else {
                NativeViewHolder nativeViewHolder = (NativeViewHolder) holder;
                // For any value other than "applovin", the native holder stays as inflated and no
                // ad request is made.
                if (shared.getString("images Activity Native","00").equals("applovin"))
                    loadApplovinNative(nativeViewHolder);
            }
        }
    }


    // total number of cells
    @Override
    public int getItemCount() {
        return AppDataLoaded.GUIDE_LIST.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout guideLayout;
        ImageView itemImage;
        TextView itemTitle;
        TextView likesNum;
        LottieAnimationView animationView;
        ImageView likeBtn;
        ImageView shareBtn;

        ItemViewHolder(View itemView) {
            super(itemView);
            guideLayout = itemView.findViewById(R.id.guideLayout);
            itemImage = itemView.findViewById(R.id.mainImage);
            itemTitle = itemView.findViewById(R.id.mainText);
            likesNum = itemView.findViewById(R.id.likesNum);
            animationView = itemView.findViewById(R.id.animationView);
            likeBtn = itemView.findViewById(R.id.likeBtn);
            shareBtn = itemView.findViewById(R.id.shareBtn);

            // Only the guideLayout container reports row taps. The like and share buttons get
            // their own listeners in onBindViewHolder.
            guideLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped view and the current adapter position, which can be NO_POSITION
            // (-1) while the holder is being removed.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }


    }

    /**
     * Holder for VIP rows. It matches ItemViewHolder except that its container is a RelativeLayout
     * and it has no loading animation.
     */
    public class ItemVipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout guideLayout;
        ImageView itemImage;
        TextView itemTitle;
        TextView likesNum;
        ImageView likeBtn;
        ImageView shareBtn;

        ItemVipViewHolder(View itemView) {
            super(itemView);
            guideLayout = itemView.findViewById(R.id.guideLayout);
            itemImage = itemView.findViewById(R.id.mainImage);
            itemTitle = itemView.findViewById(R.id.mainText);
            likesNum = itemView.findViewById(R.id.likesNum);
            likeBtn = itemView.findViewById(R.id.likeBtn);
            shareBtn = itemView.findViewById(R.id.shareBtn);

            // A view keeps one click listener, so the toggling listener set in onBindViewHolder
            // replaces this one on each bind.
            likeBtn.setOnClickListener(view -> likeBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like))
            );
            guideLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Holder for non-Facebook native rows. nativeTempView is the placeholder hidden once an ad
     * loads, nativeAdLayout receives the AppLovin view, and nativeAdApplovin keeps the last loaded
     * ad so it can be destroyed when a newer one arrives.
     */
    public class NativeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout nativeLayout;
        RelativeLayout nativeTempView;
        RelativeLayout adBackground;
        FrameLayout nativeAdLayout;
        MaxAd nativeAdApplovin;

        NativeViewHolder(View itemView) {
            super(itemView);
            nativeLayout = itemView.findViewById(R.id.nativeLayout);
            nativeTempView = itemView.findViewById(R.id.native_ad_temp);
            adBackground = itemView.findViewById(R.id.adBackground);
            nativeAdLayout = itemView.findViewById(R.id.applovin_native_layout);
        }
    }
    /**
     * Holder for Facebook native rows. The root NativeAdLayout is kept because AdOptionsView and
     * registerViewForInteraction both take it.
     */
    public class FacebookNativeViewHolder extends RecyclerView.ViewHolder{

        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;
        CardView adBackground;
        RelativeLayout nativeTempView;

        FacebookNativeViewHolder (NativeAdLayout nativeAdLayout){
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            mvAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
            tvAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
            tvAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
            tvAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
            adBackground = nativeAdLayout.findViewById(R.id.adBackground);
            nativeTempView = nativeAdLayout.findViewById(R.id.native_ad_temp);
        }

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Callback for taps on guide and VIP rows. It receives the tapped container view and the row's
     * adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Creates a NativeAd for the unit id stored under "facebook native" and loads it. Only
     * onAdLoaded acts, passing the ad to inflateAd along with the holder captured here. A new
     * request starts every time a Facebook row is bound, and on an error the views are left as
     * they were.
     */
    public void loadFacebookNative(FacebookNativeViewHolder nativeViewHolder){
        NativeAd nativeAd = new NativeAd(context, shared.getString("facebook native","00"));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Continues only if the loaded ad is the one this call created, so a stray
                // callback cannot fill the holder.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd, nativeViewHolder);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAd.loadAd(loadAdConfig);
    }

    public void inflateAd(NativeAd nativeAd, FacebookNativeViewHolder nativeViewHolder) {
        // Drops any earlier view registration for this ad before the views are registered again at
        // the end of this method.
        nativeAd.unregisterView();

        // Shows the ad card and hides the placeholder before the ad's fields are filled in.
        nativeViewHolder.adBackground.setVisibility(View.VISIBLE);
        nativeViewHolder.nativeTempView.setVisibility(View.GONE);

        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeViewHolder.nativeAdLayout);
        // Clearing the container first keeps a rebound holder from stacking several
        // AdOptionsViews.
        nativeViewHolder.adChoicesContainer.removeAllViews();
        nativeViewHolder.adChoicesContainer.addView(adOptionsView, 0);

        String advertiserName = nativeAd.getAdvertiserName();
        String nativeAdBody = nativeAd.getAdBodyText();
        String nativeAdSocialContext = nativeAd.getAdSocialContext();
        String sponsoredTranslation = nativeAd.getSponsoredTranslation();
        String nativeAdCallToAction = nativeAd.getAdCallToAction();

        nativeViewHolder.tvAdTitle.setText(advertiserName);
        nativeViewHolder.tvAdBody.setText(nativeAdBody);
        nativeViewHolder.tvAdSocialContext.setText(nativeAdSocialContext);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeViewHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeViewHolder.btnAdCallToAction.setText(nativeAdCallToAction);
        nativeViewHolder.tvAdSponsoredLabel.setText(sponsoredTranslation);

        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views go to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeViewHolder.tvAdTitle);
        clickableViews.add(nativeViewHolder.btnAdCallToAction);
        nativeAd.registerViewForInteraction(nativeViewHolder.nativeAdLayout, nativeViewHolder.mvAdMedia, nativeViewHolder.ivAdIcon, clickableViews);

    }

    /**
     * Builds a binder that maps the applovin_native layout's view ids to the ad's title, body,
     * advertiser, icon, media, options and call-to-action. It then creates a view from it and
     * requests an ad for the unit id stored under "applovin native". The listener moves the filled
     * view into the holder's frame.
     */
    private void loadApplovinNative(NativeViewHolder nativeViewHolder) {
        FrameLayout nativeAdLayout = nativeViewHolder.nativeAdLayout;
        // Create the ad view binder
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        // A fresh ad view is created on every call, so each bind renders into its own view.
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(shared.getString("applovin native", "00"), activity);
        nativeAdLoader.loadAd(nativeAdView);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd maxAd) {
                super.onNativeAdLoaded(maxNativeAdView, maxAd);

                // A recycled holder can still own an ad from an earlier bind, which is destroyed
                // before the new one is stored.
                if (nativeViewHolder.nativeAdApplovin != null) {
                    nativeAdLoader.destroy(nativeViewHolder.nativeAdApplovin);
                    Log.d("TAG_DEBUG", "adapter nativeAdApplovin is not null");
                }
                Log.d("TAG_DEBUG", "adapter onNativeAdLoaded");
                nativeViewHolder.nativeAdApplovin = maxAd;

                // Removing the old children leaves only the newest ad view in the frame.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
                nativeAdLayout.setVisibility(View.VISIBLE);

                // Shows the ad background and hides the placeholder after the ad view is in place.
                nativeViewHolder.adBackground.setVisibility(View.VISIBLE);
                nativeViewHolder.nativeTempView.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Failures are only logged, and the placeholder stays visible.
                Log.d("TAG_DEBUG", "adapter onNativeAdLoadFailed: " + error);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });
    }


}
