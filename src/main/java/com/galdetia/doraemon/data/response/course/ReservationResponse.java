package com.galdetia.doraemon.data.response.course;

/** The server's answer to a booking: a short message and the result to show. */
public class ReservationResponse {

    private String message;

    /**
     * Either field is null when the JSON leaves it out.
     */
    private String result;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
