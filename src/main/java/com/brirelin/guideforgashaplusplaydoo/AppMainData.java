/*
 * Holds app-wide constants: the guide JSON source address and privacy-policy text.
 */
package com.brirelin.guideforgashaplusplaydoo;

public class AppMainData {

    public static String JSON_URL = "https://content-host.example/GU/99/GS.json";


    public static final String PRIVACY_POLICY = "Your privacy policy";
}
