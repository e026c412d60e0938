/*
 * Shows the checkout for one scheduled course: the points that can pay for each booking count, a
 * count stepper, partner tags, and a pay button that sends a reservation or a confirmRedsunPay
 * request. onAttach reads the schedule, course and store from the arguments. onCreateView wires
 * the views and calls loadPayMethods, which caches each successful ChoosePayMethodResponse as JSON
 * per schedule id and shows that cache when offline or when the call fails. showPayMethods
 * rebuilds pointsByBookingCount and the controls from a response. CoursePayClickListener and the
 * alert listeners in this package read and change the package-private fields directly.
 */
package com.galdetia.doraemon.coursepay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdetia.doraemon.MainActivity;
import com.galdetia.doraemon.adapter.PayTypeAdapter;
import com.galdetia.doraemon.adapter.partner.PartnerTagAdapter;
import com.galdetia.doraemon.analytics.tracking.TrackEvent;
import com.galdetia.doraemon.analytics.tracking.TrackerManager;
import com.galdetia.doraemon.command.API_command;
import com.galdetia.doraemon.data.request.ReservationRequest;
import com.galdetia.doraemon.data.response.basic.ErrorResponse;
import com.galdetia.doraemon.data.response.course.ChoosePayMethodResponse;
import com.galdetia.doraemon.data.response.course.ReservationResponse;
import com.galdetia.doraemon.fragment.BaseFragment;
import com.galdetia.doraemon.fragment.booking.BookingRecordFragment;
import com.galdetia.doraemon.fragment.payment.confirm.PayConfirmFragment;
import com.galdetia.doraemon.fragment.payment.confirm.PayConfirmInfo;
import com.galdetia.doraemon.global.GlobalData;
import com.galdetia.doraemon.global.ObserverEvent;
import com.galdetia.doraemon.manager.DataObserver;
import com.galdetia.doraemon.manager.ObserverManager;
import com.galdetia.doraemon.manager.api.ApiClient;
import com.galdetia.doraemon.util.CacheUtil;
import com.galdetia.doraemon.util.ColorUtil;
import com.galdetia.doraemon.util.DialogCallback;
import com.galdetia.doraemon.util.ErrorDialog;
import com.galdetia.doraemon.util.LogUtil;
import com.galdetia.doraemon.util.NetworkUtil;
import com.galdetia.doraemon.util.ViewUtil;
import com.galdetia.doraemon.view.MessageDialog;
import com.repaas.fitness.wtworkspace.R;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursePayFragment extends BaseFragment {

    /**
     * Their enabled state is recomputed after each load and each count change, turning minus off
     * at minPayCount and plus off at maxPayCount.
     */
    ImageView minusButton, plusButton;

    TextView payCountText;

    PayTypeAdapter payTypeAdapter;

    PartnerTagAdapter partnerTagAdapter;

    /**
     * Names of the tapped partner tags, toggled alongside selectedTagIds; the partner confirmation
     * dialog lists them after the default names.
     */
    List<String> selectedPartnerNames;

    /**
     * Tag ids sent in the reservation request and handed to PayConfirmFragment.
     */
    private List<String> selectedTagIds;

    /**
     * Set only by the pay type adapter's onPointSelected; the pay paths read its type,
     * getCustPointId, alert and description from it.
     */
    ChoosePayMethodResponse.BookingCountToPointListBean.PointListBean selectedPoint;

    /**
     * Maps a booking count to the points that can pay for it. showPayMethods builds each list as
     * regular points, then one null separator, then custom points.
     */
    HashMap<Integer, List<ChoosePayMethodResponse.BookingCountToPointListBean.PointListBean>>
            pointsByBookingCount = new HashMap<>();

    /**
     * The three counts stay 0 until showPayMethods gets a non-null response, which sets payCount
     * and minPayCount to 1 and maxPayCount from the response.
     */
    int payCount = 0;

    int minPayCount = 0;

    int maxPayCount = 0;

    private TextView canPayMaxText;

    private TextView freeSeatText;

    private int freeSeatCount = 0;

    private Button payButton;

    /**
     * Set from the response's partner list; when true, the pay button first shows the partner
     * confirmation dialog.
     */
    boolean hasPartnerTags = false;

    private String scheduleId, courseName, storeId;

    private int storeHasInvoice;

    private TextView payMethodTitleView;

    private TextView payMethodDescView;

    /**
     * Reloads the pay methods when an event with code 500 arrives; it listens only while the
     * fragment is resumed, between onResume and onPause.
     */
    private DataObserver dataObserver = new DataObserver() {
        @Override
        public void update(Observable observable, Object data) {
            super.update(observable, data);
            ObserverEvent event = (ObserverEvent) data;
            Log.i("CoursePayFragment", "mData---->>" + event.getCode());
            if(event.getCode() == 500){//重新整理點數
                loadPayMethods();
            }
        }
    };

    /**
     * A single listener serves the close, minus, plus and pay views and tells them apart by view
     * id.
     */
    private View.OnClickListener clickListener = new CoursePayClickListener(this);

    @Override
    public void onAttach(Context context) {
        // The context argument is not used. The parent is given getContext() instead.
        super.onAttach(getContext());

        // The selection lists are created here, before onCreateView builds the tag adapter that
        // changes them.
        selectedPartnerNames = new ArrayList<>();
        selectedTagIds = new ArrayList<>();

        Bundle bundle = getArguments();
        // Without arguments, the ids and course name stay null and the invoice flag stays 0;
        // missing keys give the same values.
        if (bundle != null) {
            scheduleId = bundle.getString("SCHEDULE_ID");
            courseName = bundle.getString("COURSE_NAME");
            storeId = bundle.getString("STORE_ID");
            storeHasInvoice = bundle.getInt("STORE_HAS_INVOICE");
        }

        ((MainActivity) getHostActivity()).toolbarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getHostActivity()).onToolbarButtonClick();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_pay, container, false);

        // Color.parseColor throws IllegalArgumentException if GlobalData.themeColor is not a color
        // string it accepts.
        int themeColor = Color.parseColor(GlobalData.themeColor);

        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(clickListener);
        ViewUtil.setImageTint(imgCancel, themeColor);

        freeSeatText = view.findViewById(R.id.textview_free_seat);

        payMethodTitleView = view.findViewById(R.id.pay_method_title);
        payMethodDescView = view.findViewById(R.id.pay_method_description);

        minusButton = view.findViewById(R.id.imageview_minus);
        minusButton.setOnClickListener(clickListener);
        ViewUtil.setImageTintList(minusButton, ColorUtil.createColorStateList(
                getContext().getResources().getColor(R.color.color_icon_disable_tint),
                themeColor,
                themeColor,
                themeColor,
                themeColor));

        plusButton = view.findViewById(R.id.imageview_plus);
        plusButton.setOnClickListener(clickListener);
        ViewUtil.setImageTintList(plusButton, ColorUtil.createColorStateList(
                getContext().getResources().getColor(R.color.color_icon_disable_tint),
                themeColor,
                themeColor,
                themeColor,
                themeColor));

        // The overridden onTagClick changes the fragment's fields, not copies of them, so after
        // partnerTagListener swaps in new lists the next tap uses them.
        partnerTagAdapter = new PartnerTagAdapter(new ArrayList<>(),
                partnerTagListener) {
            @Override
            public void onTagClick(ChoosePayMethodResponse.PartnerTagBean item) {

                // Each tap adds the id if it is absent and removes it if present; the name list is
                // toggled the same way, on its own.
                if (selectedTagIds.contains(item.getTagId())) {
                    selectedTagIds.remove(item.getTagId());
                } else {
                    selectedTagIds.add(item.getTagId());
                }

                if (selectedPartnerNames.contains(item.getName())) {
                    selectedPartnerNames.remove(item.getName());
                } else {
                    selectedPartnerNames.add(item.getName());
                }
            }
        };

        RecyclerView tagRecyclerView = view.findViewById(R.id.recycler_partner_tag_list);
        tagRecyclerView.setAdapter(partnerTagAdapter);

        payCountText = view.findViewById(R.id.textview_pay_now);
        canPayMaxText = view.findViewById(R.id.textview_can_pay_max);

        payTypeAdapter = new PayTypeAdapter(new ArrayList<>()) {

            @Override
            public void onPointSelected(ChoosePayMethodResponse.BookingCountToPointListBean.PointListBean item) {
                // Picking a point only records it; nothing is sent until the pay button is
                // pressed.
                selectedPoint = item;
            }
        };

        RecyclerView recyclerView = view.findViewById(R.id.pay_type_list);
        recyclerView.setAdapter(payTypeAdapter);

        payButton = view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(clickListener);

        payButton.setTextColor(ColorUtil.createColorStateList(
                getContext().getResources().getColor(R.color.color_button_disable),
                getContext().getResources().getColor(R.color.color_button_content),
                getContext().getResources().getColor(R.color.color_button_content),
                getContext().getResources().getColor(R.color.color_button_content),
                getContext().getResources().getColor(R.color.color_button_content)));

        ViewUtil.setBackground(payButton, ColorUtil.createSelector(
                Color.TRANSPARENT,
                themeColor,
                getContext().getResources().getColor(R.color.color_disable_background)));

        // Request the payment methods

        loadPayMethods();
        return view;
    }

    private void loadPayMethods() {
        // Offline, no request is made and the response cached for this schedule is shown; if Gson
        // yields null for it, showPayMethods gets null.
        if (!NetworkUtil.isAvailable(getContext(), 1)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ChoosePayMethodResponse>() {
            }.getType();

            showPayMethods(gson.fromJson(CacheUtil.get(getContext(), "choosePayMethod" + scheduleId), type));
            return;
        }

        ((MainActivity) getHostActivity()).showLoading();

        ApiClient.init();
        API_command apiCommand = ApiClient.retrofit.create(API_command.class);
        apiCommand.ChoosePayMethod(GlobalData.token, scheduleId, "1", "100").enqueue(new Callback<ChoosePayMethodResponse>() {

            @Override
            public void onResponse(Call<ChoosePayMethodResponse> call, Response<ChoosePayMethodResponse> response) {
                // A successful body is stored as JSON under choosePayMethod plus the schedule id
                // before it is shown, so later offline or failed loads can show it.
                if (response.isSuccessful()) {
                    if (response.errorBody() != null) {
                        LogUtil.d("CoursePayFragment", response.body().toString());
                    } else {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        CacheUtil.put(getContext(), "choosePayMethod" + scheduleId, json);

                        showPayMethods(response.body());
                    }
                } else {
                    // For 400, 401 and 403 the error body is handed to ErrorDialog; other codes
                    // get an ErrorDialog without it. In both cases the cached response is shown
                    // afterwards.
                    if (response.code() == 403 || response.code() == 401 || response.code() == 400) {
                        new ErrorDialog(getContext(), dialogCallback, true, response.isSuccessful(), response.errorBody(), 0);
                    } else {
                        new ErrorDialog(getContext(), dialogCallback, false, false, null, 0);
                    }

                    Gson gson = new Gson();
                    Type type = new TypeToken<ChoosePayMethodResponse>() {
                    }.getType();

                    showPayMethods(gson.fromJson(CacheUtil.get(getContext(), "choosePayMethod" + scheduleId), type));
                }
                ((MainActivity) getHostActivity()).hideLoading();
            }

            @Override
            public void onFailure(Call<ChoosePayMethodResponse> call, Throwable t) {
                // A failed call also falls back to the cached response and hides loading.
                LogUtil.d("CoursePayFragment", "onFailure " + t.getMessage());
                new ErrorDialog(getContext(), dialogCallback, false, false, null, 0);

                Gson gson = new Gson();
                Type type = new TypeToken<ChoosePayMethodResponse>() {
                }.getType();

                showPayMethods(gson.fromJson(CacheUtil.get(getContext(), "choosePayMethod" + scheduleId), type));

                ((MainActivity) getHostActivity()).hideLoading();
            }
        });
    }

    /**
     * Passed to this screen's dialogs; a pressed button whose first tag is ForcedBooking resends
     * the reservation as forced, and other actions are ignored.
     */
    DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onButtonClick(Object dialog, Object button) {
            if (((View) button).getTag(R.id.tag_first) != null) {
                String action = ((View) button).getTag(R.id.tag_first).toString();
                if (action.equals("ForcedBooking")) {
                    reserveCourse(true);
                }
            }
        }

        @Override
        public void onDismiss() {
        }
    };

    private void showPayMethods(ChoosePayMethodResponse result) {
        // Counts are reset first, so a null result leaves count, minimum and maximum at 0 and both
        // count buttons disabled, while pointsByBookingCount keeps its earlier contents.
        payCount = 0;
        minPayCount = 0;
        maxPayCount = 0;
        freeSeatCount = 0;
        if (result != null) {
            pointsByBookingCount.clear();
            for (ChoosePayMethodResponse.BookingCountToPointListBean plan : result.getBookingCountToPointList()) {

                // Plans with no regular points get no key, so a count with nothing to pay it
                // leaves the adapter with a null list.
                // A later plan with the same count adds its regular points before the separator.
                if (!plan.getPointList().isEmpty()) {
                    List<ChoosePayMethodResponse.BookingCountToPointListBean.PointListBean> points = pointsByBookingCount.get(plan.getBookingCount());
                    if (points == null) {
                        // put stores the response's own list, so later addAll and add calls for
                        // the same count change that list.
                        pointsByBookingCount.put(plan.getBookingCount(), plan.getPointList());
                    } else {
                        // Example: count-1 plans with regular [A] and custom [C] give [A, null,
                        // C]; a later count-1 plan with regular [B] inserts at the null's index,
                        // giving [A, B, null, C].
                        points.addAll(points.contains(null) ? points.indexOf(null) : points.size(), plan.getPointList());
                    }
                }

                if (!plan.getCustomPointList().isEmpty()) {

                    // If the count already has a list, one null is appended unless one is present,
                    // then the custom points follow; otherwise the custom list becomes the entry
                    // with no separator.
                    if (pointsByBookingCount.containsKey(plan.getBookingCount())) {
                        if (!pointsByBookingCount.get(plan.getBookingCount()).contains(null)) {
                            pointsByBookingCount.get(plan.getBookingCount()).add(null);
                        }
                        pointsByBookingCount.get(plan.getBookingCount()).addAll(plan.getCustomPointList());
                    } else {
                        pointsByBookingCount.put(plan.getBookingCount(), plan.getCustomPointList());
                    }
                }
            }

            // The pay method title hides when no count has any points.
            payMethodTitleView.setVisibility(pointsByBookingCount.isEmpty() ? View.GONE : View.VISIBLE);

            payMethodDescView.setVisibility(View.GONE);

            payCount = 1;

            minPayCount = 1;

            // Example: a maximum of 3 leaves minus disabled and plus enabled at count 1, and a
            // maximum of 1 disables both.
            maxPayCount = result.getMaxBookingCount();
            // True whenever the response lists partners, even if the user then selects none.
            hasPartnerTags = !result.getPartnerList().isEmpty();

            freeSeatCount = result.getFreeSeat();

            partnerTagAdapter.setTags(result.getPartnerList());
        }

        minusButton.setEnabled(payCount != minPayCount);
        plusButton.setEnabled(payCount != maxPayCount);

        payCountText.setText(String.valueOf(payCount));
        canPayMaxText.setText(String.format(getContext().getResources().getString(R.string.fragment_coursepay_can_pay_max), maxPayCount));
        freeSeatText.setText(String.format(getContext().getResources().getString(R.string.fragment_coursepay_free_seat), freeSeatCount));

        // Shows the points for the current count; after a null result this looks up count 0, and a
        // count with no entry passes null.
        payTypeAdapter.setPoints(pointsByBookingCount.get(payCount));
        // Pay stays disabled while no count has any points.
        payButton.setEnabled(!pointsByBookingCount.isEmpty());

        ((MainActivity) getHostActivity()).hideLoading();
    }

    private PartnerTagAdapter.OnResetListener partnerTagListener = new PartnerTagAdapter.OnResetListener() {
        @Override
        public void onReset() {
            // Fresh empty lists replace the selections when the tag adapter resets; the
            // reservation request reads whichever list is current.
            selectedPartnerNames = new ArrayList<>();
            selectedTagIds = new ArrayList<>();
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Removing the observer here pairs with adding it in onResume, so reload events do not
        // reach a paused screen.
        ObserverManager.getInstance().deleteObserver(dataObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        ObserverManager.getInstance().addObserver(dataObserver);
    }

    /**
     * Asks the server to confirm payment for this schedule and shows its message. A first button
     * with action GOTO opens PayConfirmFragment, and the pay button is enabled again after any
     * response or failure.
     */
    final void confirmRedsunPay() {

        // When offline, this enables the pay button again and returns.
        if (!NetworkUtil.isAvailable(getContext(), 1)) {
            payButton.setEnabled(true);
            return;
        }
        ((MainActivity) getHostActivity()).showLoading();

        ApiClient.init();
        API_command apiCommand = ApiClient.retrofit.create(API_command.class);
        apiCommand.RedsunPayConfirm(GlobalData.token, scheduleId).enqueue(new Callback<ErrorResponse>() {
            @Override
            public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                if (response.isSuccessful()) {
                    if (response.errorBody() != null) {
                        LogUtil.d("CoursePayFragment", response.body().toString());
                    } else {
                        ErrorResponse errorResponse = response.body();

                        final String title = errorResponse.getMessage().getTitle().toString();
                        final String content = errorResponse.getMessage().getContent().toString();
                        final List<String> buttons = new ArrayList<>();
                        // The message dialog and its GOTO handling are set up only when the
                        // response lists buttons; the first button's action and target view are
                        // stored as tags.
                        if (errorResponse.getMessage().getButtons() != null) {
                            for (int i = 0; i < errorResponse.getMessage().getButtons().size(); i++) {
                                buttons.add(errorResponse.getMessage().getButtons().get(i).getTitle());
                            }

                            final MessageDialog messageDialog = new MessageDialog();
                            messageDialog.show(getActivity(), dialogCallback, title, content, buttons);
                            messageDialog.firstButton.setTag(R.id.tag_first, errorResponse.getMessage().getButtons().get(0).getAndroidAction());
                            messageDialog.firstButton.setTag(R.id.tag_second, errorResponse.getMessage().getButtons().get(0).getAndroidTargetView());

                            messageDialog.firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getTag(R.id.tag_first) != null) {
                                        String action = v.getTag(R.id.tag_first).toString();

                                        if (action.equals("GOTO")) {

                                            PayConfirmFragment confirmFragment = new PayConfirmFragment();

                                            // Integer.valueOf throws NumberFormatException unless
                                            // the count text and the selected point's
                                            // getDescriptionAll are plain integers; showPayMethods
                                            // and updateCount set that text from payCount.
                                            confirmFragment.setPayInfo(
                                                    new PayConfirmInfo(
                                                            scheduleId,
                                                            courseName,
                                                            storeId,
                                                            Integer.valueOf(payCountText.getText().toString()),
                                                            Integer.valueOf(selectedPoint.getDescriptionAll()),
                                                            storeHasInvoice,
                                                            GlobalData.checkoutInfo,
                                                            selectedTagIds
                                                    )
                                            );
                                            confirmFragment.show(getFragmentManager(), "CoursePayFragment");
                                        }
                                    }
                                    // The alert closes for any action, including after
                                    // PayConfirmFragment is shown.
                                    messageDialog.dismiss();
                                }
                            });
                        }

                    }
                } else {
                    if (response.code() == 403 || response.code() == 401 || response.code() == 400) {
                        new ErrorDialog(getContext(), dialogCallback, true, response.isSuccessful(), response.errorBody(), 0);
                    } else {
                        new ErrorDialog(getContext(), dialogCallback, false, false, null, 1);
                    }
                }
                // Pay is enabled again after any response, whether or not a dialog was shown.
                payButton.setEnabled(true);
                ((MainActivity) getHostActivity()).hideLoading();
            }

            @Override
            public void onFailure(Call<ErrorResponse> call, Throwable t) {
                // A timeout passes 2 as ErrorDialog's last argument and other failures pass 1, the
                // same choice reserveCourse makes.
                if (t instanceof SocketTimeoutException) {
                    new ErrorDialog(getContext(), dialogCallback, false, false, null, 2);
                } else {
                    new ErrorDialog(getContext(), dialogCallback, false, false, null, 1);
                }
                payButton.setEnabled(true);
                ((MainActivity) getHostActivity()).hideLoading();
            }
        });
    }

    /**
     * Reserves the course with the selected point; the dialog callback sends a forced reservation.
     *
     * @param isForcedBooking whether the forced reservation is sent
     */
    final void reserveCourse(final boolean isForcedBooking) {

        // When offline, this enables the pay button again and returns.
        if (!NetworkUtil.isAvailable(getContext(), 1)) {
            payButton.setEnabled(true);
            return;
        }

        ((MainActivity) getHostActivity()).showLoading();

        // The request takes selectedPoint's type and getCustPointId, the current payCount and the
        // current tag id list at the time of the call.
        final ReservationRequest bookRequest = new ReservationRequest(selectedPoint.getPointType(), selectedPoint.getCustPointId(), payCount, selectedTagIds);
        ApiClient.init();
        final API_command apiCommand = ApiClient.retrofit.create(API_command.class);

        // The forced and normal calls send the same request and differ only in the API method;
        // dialogCallback's ForcedBooking action is what chooses forced.
        final Call<ReservationResponse> request = isForcedBooking
                ? apiCommand.forceReservationCourse(GlobalData.token, scheduleId, bookRequest)
                : apiCommand.ReservationCourse(GlobalData.token, scheduleId, bookRequest);

        request.enqueue(new Callback<ReservationResponse>() {

            @Override
            public void onResponse(Call<ReservationResponse> call, Response<ReservationResponse> response) {
                if (response.isSuccessful()) {
                    if (response.errorBody() != null) {
                        LogUtil.d("CoursePayFragment", response.body().toString());
                    } else {
                        // On success the course detail, course list and booking record screens are
                        // sent message -1 through their static refreshHandler fields.
                        CourseDetailFragment.refreshHandler.sendEmptyMessage(-1);
                        CourseListFragment.refreshHandler.sendEmptyMessage(-1);
                        BookingRecordFragment.refreshHandler.sendEmptyMessage(-1);

                        TrackerManager.getInstance().getTracker().track(TrackEvent.Checkout_PayBtn_BookingRecord);
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        payButton.setEnabled(true);
                        ((MainActivity)getHostActivity()).hideLoading();
                        // Loading is hidden and pay enabled before onBackPressed leaves the
                        // screen; showReservationResult then gets the response's result.
                        getHostActivity().onBackPressed();
                        ((MainActivity) getHostActivity()).showReservationResult(response.body().getResult());
                    }
                } else {

                    // Errors keep the user on this screen with pay enabled again; the error body
                    // goes to ErrorDialog only for 400, 401 and 403.
                    if (response.code() == 403 || response.code() == 401 || response.code() == 400) {
                        new ErrorDialog(getContext(), dialogCallback, true, response.isSuccessful(), response.errorBody(), 0);
                    } else {
                        new ErrorDialog(getContext(), dialogCallback, false, false, null, 1);
                    }
                    payButton.setEnabled(true);
                    ((MainActivity)getHostActivity()).hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ReservationResponse> call, Throwable t) {
                LogUtil.d("CoursePayFragment", "onFailure " + t.getMessage());
                if (t instanceof SocketTimeoutException) {
                    new ErrorDialog(getContext(), dialogCallback, false, false, null, 2);
                } else {
                    new ErrorDialog(getContext(), dialogCallback, false, false, null, 1);
                }
                payButton.setEnabled(true);
                ((MainActivity)getHostActivity()).hideLoading();
            }
        });
    }

}
