/* Stand-in for the billing library's store listing of a product. */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    /**
     * Never set here, so it stays null; the library fills it from the listing.
     */
    public String priceText;
}
