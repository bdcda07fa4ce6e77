package co.in.zalrivik.bestatlaundry.model;

/**
 * A tile of the service-group grid: an icon and the group name.
 */
public class DAOdashItems {

    /**
     * Both values are fixed at construction; there are no setters.
     */
    private int drawable;
    private String name;

    public DAOdashItems(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }
}
