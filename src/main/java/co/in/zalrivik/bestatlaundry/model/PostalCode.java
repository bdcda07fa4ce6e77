package co.in.zalrivik.bestatlaundry.model;

/**
 * A fixed postcode choice: the spinner shows the label (toString), the search sends the code.
 */
public class PostalCode {

    private String label;
    private String postalCode;

    public PostalCode(String label, String postalCode) {
        this.label = label;
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Returns the label because a spinner backed by an ArrayAdapter shows each item's toString().
     */
    @Override
    public String toString() {
        return label;
    }
}
