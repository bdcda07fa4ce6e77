package co.in.zalrivik.bestatlaundry.model;

/**
 * A row of an order's item list: a category header (viewType 0, with its banner image) or one
 * item of it (viewType 1).
 */
public class DAOOrderSummary {

    private String mainCategory;
    private String subCategory;
    /**
     * Held by reference, so changes made to the item show in this row too.
     */
    private DAOMyOrders.Item item;
    private int viewType;
    private String bannerImg;

    /**
     * Fields are set only here and there are no setters, so a row is replaced, not edited.
     */
    public DAOOrderSummary(String mainCategory, String subCategory, DAOMyOrders.Item item, int viewType, String bannerImg) {
        this.mainCategory = mainCategory;
        this.subCategory = subCategory;
        this.item = item;
        this.viewType = viewType;
        this.bannerImg = bannerImg;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public DAOMyOrders.Item getItem() {
        return item;
    }

    public int getViewType() {
        return viewType;
    }

    public String getBannerImg() {
        return bannerImg;
    }
}
