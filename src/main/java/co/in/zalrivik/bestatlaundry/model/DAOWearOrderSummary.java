/*
 * Immutable summary row: the constructor sets all eight fields and only getters follow, so a
 * changed selection means building a new row. Being Serializable lets a list of rows be written
 * out with Java serialization.
 */
package co.in.zalrivik.bestatlaundry.model;

import java.io.Serializable;

/**
 * A row of the order summary: a category header (rowType 0, no data) or one of its chosen items
 * (rowType 1).
 */
public class DAOWearOrderSummary implements Serializable {

    private int imageDrawable;
    private String wearName;
    private String wearId;
    private int rowType;
    private boolean selected;
    /**
     * Java serialization writes this field too, so a non-null WearsData that is not itself
     * Serializable makes serializing the row fail.
     */
    private WearsData wearsData;
    /**
     * An int supplied by whoever builds the row; nothing here checks it against any list.
     */
    private int position;
    private String imageCategory;

    public DAOWearOrderSummary(int imageDrawable, String wearName, String wearId, int rowType, boolean selected, WearsData wearsData, int position, String imageCategory) {
        this.imageDrawable = imageDrawable;
        this.wearName = wearName;
        this.wearId = wearId;
        this.rowType = rowType;
        this.selected = selected;
        this.wearsData = wearsData;
        this.position = position;
        this.imageCategory = imageCategory;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public String getWearName() {
        return wearName;
    }

    public String getWearId() {
        return wearId;
    }

    public int getRowType() {
        return rowType;
    }

    public boolean isSelected() {
        return selected;
    }

    public WearsData getWearsData() {
        return wearsData;
    }

    public int getPosition() {
        return position;
    }

    public String getImageCategory() {
        return imageCategory;
    }
}
