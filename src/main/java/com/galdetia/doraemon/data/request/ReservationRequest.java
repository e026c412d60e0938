package com.galdetia.doraemon.data.request;

import java.util.List;

/** A booking of count seats, paid with one point or pass, with the partners' tag ids. */
public class ReservationRequest {

    /**
     * These fields have no getters. Their names are the JSON keys that the request body carries.
     */
    private final int pointType;

    private final String custPointId;

    private final int count;

    private final List<String> tagIds;

    public ReservationRequest(int pointType, String custPointId, int count, List<String> tagIds) {
        this.pointType = pointType;
        this.custPointId = custPointId;
        this.count = count;
        this.tagIds = tagIds;
    }
}
