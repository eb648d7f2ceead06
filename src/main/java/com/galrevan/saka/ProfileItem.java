package com.galrevan.saka;

/**
 * One row of the profile menu: its title, which ProfileFragment acts on, and its icon.
 */
public class ProfileItem {

    private String title;
    private int icon;

    public ProfileItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
