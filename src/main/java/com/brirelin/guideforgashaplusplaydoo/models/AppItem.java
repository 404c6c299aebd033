/*
 * Immutable holder for one entry of the server's "apps" array: icon, package name and display
 * name, as parsed in AppDataLoaded.loadData into Config.appsList.
 */
package com.brirelin.guideforgashaplusplaydoo.models;

public class AppItem {
    private final String icon;
    private final String packageName;
    private final String name;

    public AppItem(String icon, String packageName, String name) {
        this.icon = icon;
        this.packageName = packageName;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
