/*
 * Mutable row model for one category in the item list, filled entirely through setters. It holds a
 * name, an id, a section tag, an int drawable value, an image text, the list of items under the
 * category and a selected flag.
 */
package co.in.zalrivik.bestatlaundry.model;

import java.util.List;

/**
 * One category row of the item list, built on the client from DAOWears.Category.
 */
public class DAOWearCollections {

    /**
     * No constructor sets anything, so a new row is unselected, with null strings, a zero drawable
     * and a null item list until each setter runs.
     */
    private boolean selected;
    private String wearName;
    private String wearId;
    private String sectiontag;
    private int imageDrawable;
    private String imageCategory;
    private List<WearsData> wearsDataList;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getWearName() {
        return wearName;
    }

    public void setWearName(String wearName) {
        this.wearName = wearName;
    }

    public String getWearId() {
        return wearId;
    }

    public void setWearId(String wearId) {
        this.wearId = wearId;
    }

    public String getSectiontag() {
        return sectiontag;
    }

    public void setSectiontag(String sectiontag) {
        this.sectiontag = sectiontag;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public String getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(String imageCategory) {
        this.imageCategory = imageCategory;
    }

    public List<WearsData> getWearsDataList() {
        return wearsDataList;
    }

    public void setWearsDataList(List<WearsData> wearsDataList) {
        this.wearsDataList = wearsDataList;
    }
}
