/* Stand-in for the billing library's purchase data of a transaction. */
package com.anjlab.android.iab.v3;

/**
 * Carries no data, unlike the library's purchase info.
 */
public class PurchaseInfo {
}
