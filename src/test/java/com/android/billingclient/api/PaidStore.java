package com.android.billingclient.api;

/**
 * Test code only: turns the billing stand-in into a store where purchases go through, and back
 * (clearing what was bought), since its state outlives one test in the same sandbox.
 */
public final class PaidStore {
    private PaidStore() {
    }

    public static void set(boolean paid) {
        BillingClient.testPaid = paid;
        BillingClient.owned.clear();
    }
}
