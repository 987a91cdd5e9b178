package com.renvinor.moogambika.models;

/**
 * One industry of a selection list: its title, whether it starts selected, and its image (may be
 * empty).
 */
public class Industry {

    private String title;
    private boolean selected;
    private String image;

    public Industry() {
    }

    public Industry(String title, boolean selected, String image) {
        this.title = title;
        this.selected = selected;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }
}
