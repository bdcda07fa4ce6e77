package co.in.zalrivik.bestatlaundry.model;

/**
 * A calendar day ("yyyy-MM-dd") of the coming pickup days, from CommonMethod.getDatesBetween().
 */
public class DAODates {

    /**
     * Kept as "yyyy-MM-dd" text, so it must be parsed with that same pattern.
     */
    private String dates;

    public DAODates(String dates) {
        this.dates = dates;
    }

    public String getDates() {
        return dates;
    }
}
