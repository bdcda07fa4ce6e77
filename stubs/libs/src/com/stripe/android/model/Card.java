// Stand-in for Stripe's model.Card: card details with real checks (Luhn number, expiry not passed, 3-4 digit CVC).
package com.stripe.android.model;

import java.util.Calendar;

/**
 * Holds card details for validation, but toPaymentMethodParamsCard returns empty params that carry
 * none of them, whereas Stripe's hold the card's number, expiry month and year, and CVC.
 */
public class Card {

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    private Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    /** Spaces and hyphens in the number are dropped. */
    public static Card create(String number, Integer expMonth, Integer expYear, String cvc) {
        return new Card(number == null ? null : number.replaceAll("[\\s-]", ""), expMonth, expYear,
                cvc == null ? null : cvc.trim());
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    private boolean validateNumber() {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** A two-digit year is taken in the current century ("27" is 2027 now). */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12 || expYear < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int year = expYear < 100 ? thisYear / 100 * 100 + expYear : expYear;
        return year > thisYear || year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1;
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("\\d{3,4}");
    }

    public PaymentMethodCreateParams.Card toPaymentMethodParamsCard() {
        return new PaymentMethodCreateParams.Card();
    }
}
