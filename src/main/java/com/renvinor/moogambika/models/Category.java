package com.renvinor.moogambika.models;

/**
 * One topic of a selection grid: its title, whether it starts selected, and its image (may be
 * empty).
 */
public class Category {

    private String title;
    private boolean selected;
    private String image;

    public Category(String title, boolean selected, String image) {
        this.title = title;
        this.selected = selected;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
