/*
 * Plain row object without Gson annotations, filled only through its setters. Any field never set
 * reads back as null, and nothing here checks that the ids and names belong together.
 */
package co.in.zalrivik.bestatlaundry.model;

/**
 * A row of the dry-cleaning sub-category list, built on the client by DCCategory.
 */
public class SubCategory {

    private String category_id;
    private String categoryName;
    /**
     * Free-form string; nothing in this class limits its values.
     */
    private String type;
    private String sub_category_id;
    private String sub_category_name;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }
}
