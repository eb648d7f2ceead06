package com.galrevan.saka;

/**
 * One tile of the Add tab's grid: the kind of ad, which the Add tab acts on, and its icon.
 */
public class AddItem {

    private String addTitle;
    private int addIcon;

    public AddItem(String addTitle, int addIcon) {
        this.addTitle = addTitle;
        this.addIcon = addIcon;
    }

    public String getAddTitle() {
        return addTitle;
    }

    public int getAddIcon() {
        return addIcon;
    }
}
