/*
 * Declares the booking server's endpoints for Retrofit. Each takes the member's token as the
 * Authorization header and the schedule id as the path's scheduleId. Calls come from ApiClient's
 * Retrofit and are run by the caller, and Gson parses the bodies into the response beans.
 */
package com.galdetia.doraemon.command;

import com.galdetia.doraemon.data.request.ReservationRequest;
import com.galdetia.doraemon.data.response.basic.ErrorResponse;
import com.galdetia.doraemon.data.response.course.ChoosePayMethodResponse;
import com.galdetia.doraemon.data.response.course.ReservationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The booking server's calls that the course pay screen makes. */
public interface API_command {

    /**
     * page and pageSize are sent as query text.
     */
    @GET("schedules/{scheduleId}/payMethods")
    Call<ChoosePayMethodResponse> ChoosePayMethod(@Header("Authorization") String token,
                                                  @Path("scheduleId") String scheduleId,
                                                  @Query("page") String page,
                                                  @Query("pageSize") String pageSize);

    /**
     * Answers with a message to show, parsed as an ErrorResponse.
     */
    @GET("schedules/{scheduleId}/redsunPayConfirm")
    Call<ErrorResponse> RedsunPayConfirm(@Header("Authorization") String token,
                                         @Path("scheduleId") String scheduleId);

    /**
     * Both booking calls send the same ReservationRequest, serialized from its fields, and return
     * a ReservationResponse.
     */
    @POST("schedules/{scheduleId}/reservation")
    Call<ReservationResponse> ReservationCourse(@Header("Authorization") String token,
                                                @Path("scheduleId") String scheduleId,
                                                @Body ReservationRequest request);

    @POST("schedules/{scheduleId}/forcedReservation")
    Call<ReservationResponse> forceReservationCourse(@Header("Authorization") String token,
                                                     @Path("scheduleId") String scheduleId,
                                                     @Body ReservationRequest request);
}
