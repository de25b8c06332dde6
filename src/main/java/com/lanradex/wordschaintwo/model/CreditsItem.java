/*
 * A plain mutable holder for one credits entry: an int image id, a name and a position, all set by
 * the constructor and replaceable through unchecked setters.
 */
package com.lanradex.wordschaintwo.model;

public class CreditsItem {

    private int imgDrawableId;
    private String name;
    private String position;

    public CreditsItem(int imgDrawableId, String name, String position) {
        this.imgDrawableId = imgDrawableId;
        this.name = name;
        this.position = position;
    }

    public int getImgDrawableId() {
        return imgDrawableId;
    }

    public void setImgDrawableId(int imgDrawableId) {
        this.imgDrawableId = imgDrawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
