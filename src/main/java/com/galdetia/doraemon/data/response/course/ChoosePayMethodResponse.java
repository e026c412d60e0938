/*
 * Gson model of the pay methods answer. For each booking count it gives the regular points and the
 * custom points that can pay, plus the most bookings allowed, the free seats and the partners. It
 * has only getters: numbers missing from the JSON read 0 and missing lists read null.
 */
package com.galdetia.doraemon.data.response.course;

import com.galdetia.doraemon.data.response.basic.ErrorResponse;

import java.util.List;

/** The ways to pay for each booking count of a schedule, its free seats and the member's partners. */
public class ChoosePayMethodResponse {

    /**
     * One entry per booking count; nothing here requires the counts to be distinct or ordered.
     */
    private List<BookingCountToPointListBean> bookingCountToPointList;

    private int maxBookingCount;

    private int freeSeat;

    private List<PartnerTagBean> partnerList;

    public List<BookingCountToPointListBean> getBookingCountToPointList() {
        return bookingCountToPointList;
    }

    public int getMaxBookingCount() {
        return maxBookingCount;
    }

    public int getFreeSeat() {
        return freeSeat;
    }

    public List<PartnerTagBean> getPartnerList() {
        return partnerList;
    }

    public static class BookingCountToPointListBean {

        private int bookingCount;

        /**
         * Either list may be null or empty when the JSON lacks it.
         */
        private List<PointListBean> pointList;

        private List<PointListBean> customPointList;

        public int getBookingCount() {
            return bookingCount;
        }

        public List<PointListBean> getPointList() {
            return pointList;
        }

        public List<PointListBean> getCustomPointList() {
            return customPointList;
        }

        public static class PointListBean {

            /**
             * pointType and custPointId match the fields that ReservationRequest takes.
             */
            private int pointType;

            private String custPointId;

            private String pointName;

            /** The amount for this count, a number as text. */
            private String descriptionAll;

            /**
             * A message in the server's ErrorResponse form, or null when the point has none.
             */
            private ErrorResponse alertDialog;

            public int getPointType() {
                return pointType;
            }

            public String getCustPointId() {
                return custPointId;
            }

            public String getPointName() {
                return pointName;
            }

            public String getDescriptionAll() {
                return descriptionAll;
            }

            public ErrorResponse getAlertDialog() {
                return alertDialog;
            }
        }
    }

    public static class PartnerTagBean {

        /**
         * name is the text PartnerTagAdapter shows on each row.
         */
        private String tagId;

        private String name;

        public String getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }
}
