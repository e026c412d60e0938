package com.galdetia.doraemon.fragment.payment.confirm;

import java.util.List;

/** What a remote payment is for: the schedule, how many bookings, the amount and the partners. */
public class PayConfirmInfo {

    final String scheduleId, courseName, storeId;

    /**
     * storeHasInvoice 1 means an invoice is issued; any other value means none.
     */
    final int count, amount, storeHasInvoice;

    final String checkoutInfo;

    /**
     * Package-private fields, read directly by PayConfirmFragment.
     */
    final List<String> tagIds;

    public PayConfirmInfo(String scheduleId, String courseName, String storeId, int count, int amount,
                          int storeHasInvoice, String checkoutInfo, List<String> tagIds) {
        this.scheduleId = scheduleId;
        this.courseName = courseName;
        this.storeId = storeId;
        this.count = count;
        this.amount = amount;
        this.storeHasInvoice = storeHasInvoice;
        this.checkoutInfo = checkoutInfo;
        this.tagIds = tagIds;
    }
}
