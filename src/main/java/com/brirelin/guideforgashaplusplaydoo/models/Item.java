/*
 * Holds one guide entry parsed in AppDataLoaded.loadData, or a native-ad placeholder row when
 * isNative is true; placeholders carry null content fields and ID -1. Content and button fields
 * are final, while the VIP, liked, likes and native state can change after construction.
 */
package com.brirelin.guideforgashaplusplaydoo.models;

public class Item {
    private final String imageURL;
    private final String itemTitle;
    private final String itemGuide;
    private final String buttonURL;
    private final String buttonText;
    private final boolean showButton;
    /**
     * loadData passes false for both and then sets them: isVIP stays true only when the server
     * marks the item VIP and Shared still reports it locked, and isLiked mirrors the stored like
     * state.
     */
    private boolean isVIP,isLiked;
    private boolean isNative;
    private final String itemGuide2;
    private final float buttonTextSize;
    /**
     * Server count, raised by one in loadData when the item is liked locally, so 10 becomes 11.
     */
    private int likes;
    /**
     * Used as the key for the locked and liked lookups in Shared; placeholder rows use -1.
     */
    private final int ID;


    /**
     * Parameter order differs from field order: isNative first, then the content texts, the VIP
     * and liked flags, the likes count, the button fields, and ID last.
     */
    public Item(boolean isNative,String imageURL, String itemTitle, String itemGuide, String itemGuide2, boolean isVIP,boolean isLiked,int likes,boolean showButton, String buttonURL, String buttonText,float buttonTextSize,int ID) {
        this.isNative = isNative;
        this.imageURL = imageURL;
        this.itemTitle = itemTitle;
        this.itemGuide = itemGuide;
        this.itemGuide2 = itemGuide2;
        this.isVIP = isVIP;
        this.isLiked = isLiked;
        this.likes =likes;
        this.showButton = showButton;
        this.buttonURL = buttonURL;
        this.buttonText = buttonText;
        this.buttonTextSize = buttonTextSize;
        this.ID = ID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemGuide() {
        return itemGuide;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public String getButtonURL() {
        return buttonURL;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public float getButtonTextSize() {
        return buttonTextSize;
    }

    public String getItemGuide2() {
        return itemGuide2;
    }

    public int getID() {
        return ID;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
