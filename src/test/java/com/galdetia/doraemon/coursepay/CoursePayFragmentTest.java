/*
 * Robolectric tests that open the course pay screen through CoursePayScreen, backed by the test
 * server it holds, and check what the screen shows, caches, tracks and posts. Each test builds one
 * screen, either with open or directly. @After closes that screen and stops its server, so every
 * test must leave screen set. rows reads a list's texts, dialogTexts reads the top dialog's texts,
 * and reloads counts the logged deliveries of event 500.
 */
package com.galdetia.doraemon.coursepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galdetia.doraemon.fragment.booking.BookingRecordFragment;
import com.galdetia.doraemon.global.GlobalData;
import com.galdetia.doraemon.global.ObserverEvent;
import com.galdetia.doraemon.manager.ObserverManager;
import com.galdetia.doraemon.manager.api.ApiClient;
import com.galdetia.doraemon.util.CacheUtil;
import com.repaas.fitness.wtworkspace.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoursePayFragmentTest {

    /**
     * The pay methods of the opened schedule are cached under this key. Tests read it to check
     * caching, and write it, or remove it with null, to control what an offline or failed load
     * shows.
     */
    private static final String CACHE_KEY = "choosePayMethodsch-1";

    private CoursePayScreen screen;

    @After
    public void closeScreen() {
        // Closes the screen before stopping the server it talks to.
        screen.close();
        screen.server.stop();
    }

    /**
     * Replaces screen, so a later reopen with screen.open() keeps the same server and cache.
     */
    private CoursePayScreen open(String token) throws IOException {
        screen = new CoursePayScreen(token);
        return screen.open();
    }

    private static void goOffline() {
        // With no active network info, NetworkUtil.isAvailable returns false, so the screen takes
        // its offline path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    private String rows(int listId) {
        // Returns the texts of the list's rows, one line each; a row without text, such as the
        // separator, adds no line.
        return CoursePayScreen.texts(screen.activity.findViewById(listId));
    }

    private boolean enabled(int id) {
        return screen.activity.findViewById(id).isEnabled();
    }

    private static String dialogTexts() {
        // Reads the top dialog's window, so it sees whichever dialog opened last.
        return CoursePayScreen.texts(CoursePayScreen.dialog().getWindow().getDecorView());
    }

    /** How often the screen took event 500, as its observer logs it. */
    private static int reloads() {
        // Counts only messages ending with >>500, so other log lines under that tag are ignored.
        return ShadowLog.getLogsForTag("CoursePayFragment").stream().filter(item -> item.msg.endsWith(">>500"))
                .toArray().length;
    }

    @Test
    public void opensTheScheduleWithItsPayMethodsAndCachesThem() throws Exception {
        open("member-1");
        assertEquals("1", screen.text(R.id.textview_pay_now));
        assertEquals("You can book up to 4", screen.text(R.id.textview_can_pay_max));
        assertEquals("Free seats: 3", screen.text(R.id.textview_free_seat));
        // At count 1 there are two regular points and two passes, four text rows from five
        // entries.
        assertEquals("Studio points  300\nRemote payment  300\n10-class pass  1\nTrial pass  1\n", rows(R.id.pay_type_list));
        // Index 2 of count 1's list is the separator, between the two regular points and the two
        // passes.
        assertNull(screen.fragment.pointsByBookingCount.get(1).get(2));
        // pt-1 is the first non-null entry, which setPoints selects.
        assertEquals("pt-1", screen.fragment.selectedPoint.getCustPointId());
        assertEquals("Amy\nBen\n", rows(R.id.recycler_partner_tag_list));
        // The load is cached, which the offline tests rely on.
        assertTrue(CacheUtil.get(screen.activity, CACHE_KEY).contains("Studio points"));
    }

    @Test
    public void offlineShowsTheCacheOrAnEmptyScreenAndBooksNothing() throws Exception {
        // Loads online first, so the cache is filled before going offline.
        open("member-2");
        goOffline();
        // Offline, the screen reopens from the cache, and pay only shows the no-network toast and
        // leaves the button enabled.
        screen.open().click(R.id.btn_pay);
        assertEquals("Free seats: 3", screen.text(R.id.textview_free_seat));
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertTrue(enabled(R.id.btn_pay));

        // Putting null removes the key from SharedPreferences, so the next offline open has no
        // data: count 0, with minus, plus and pay all disabled.
        CacheUtil.put(screen.activity, CACHE_KEY, null);
        screen.open();
        assertEquals("0", screen.text(R.id.textview_pay_now));
        assertFalse(enabled(R.id.imageview_minus) || enabled(R.id.imageview_plus) || enabled(R.id.btn_pay));
    }

    @Test
    public void loadErrorsShowADialogAndThenTheCache() throws Exception {
        open("member-1");
        // The token is read again on the next open. The server answers this one with an error body
        // whose message is shown, while the cached data stays on screen.
        GlobalData.token = "nobody";
        screen.open();
        assertTrue(dialogTexts().contains("Your session has ended."));
        assertEquals("Free seats: 3", screen.text(R.id.textview_free_seat));

        // A base URL under a path that does not exist makes the load fail with the generic load
        // message.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, screen.server.url() + "missing/");
        screen.open();
        assertTrue(dialogTexts().contains("The ways to pay could not be loaded."));

        // Dismissed first, so the next assertion cannot pass on this dialog.
        CoursePayScreen.dialog().dismiss();
        // With the server stopped, the connection itself fails. The same message still shows, and
        // the count comes from the cache.
        screen.server.stop();
        screen.open();
        assertTrue(CoursePayScreen.dialog().isShowing());
        assertTrue(dialogTexts().contains("The ways to pay could not be loaded."));
        assertEquals("1", screen.text(R.id.textview_pay_now));
    }

    @Test
    public void stepsTheCountWithinItsBounds() throws Exception {
        open("member-1").click(R.id.imageview_plus);
        // Count 2 enables minus and lists the count-2 points, where only one pass remains.
        assertEquals("2", screen.text(R.id.textview_pay_now));
        assertTrue(enabled(R.id.imageview_minus));
        assertEquals("Studio points  600\nRemote payment  600\n10-class pass  2\n", rows(R.id.pay_type_list));
        // Two partners fit at count 2.
        screen.tapRow(R.id.recycler_partner_tag_list, 0).tapRow(R.id.recycler_partner_tag_list, 1);
        assertEquals(Arrays.asList("Amy", "Ben"), screen.fragment.selectedPartnerNames);

        // Dropping to 1 with two partners checked makes setPayCount reset the selection, since 2 >
        // 1.
        screen.click(R.id.imageview_minus);
        assertFalse(enabled(R.id.imageview_minus));
        assertTrue(screen.fragment.selectedPartnerNames.isEmpty());

        // Three steps reach 4, the maximum shown on open, and disable plus.
        screen.click(R.id.imageview_plus).click(R.id.imageview_plus).click(R.id.imageview_plus);
        assertEquals("4", screen.text(R.id.textview_pay_now));
        assertFalse(enabled(R.id.imageview_plus));
        assertEquals("Remote payment  1200\n", rows(R.id.pay_type_list));
    }

    @Test
    public void choosesAPointAndAsManyPartnersAsBookings() throws Exception {
        // Selecting pass-1 replaces the default pt-1.
        open("member-1").tapRow(R.id.pay_type_list, 3);
        assertEquals("pass-1", screen.fragment.selectedPoint.getCustPointId());
        // At count 1 the tap on Ben is refused, since Amy already fills payCount.
        screen.tapRow(R.id.recycler_partner_tag_list, 0).tapRow(R.id.recycler_partner_tag_list, 1);
        assertEquals(Arrays.asList("Amy"), screen.fragment.selectedPartnerNames);
        // A tap on a checked partner always unchecks it.
        screen.tapRow(R.id.recycler_partner_tag_list, 0);
        assertTrue(screen.fragment.selectedPartnerNames.isEmpty());
    }

    @Test
    public void booksTellsTheOtherScreensAndCloses() throws Exception {
        List<Integer> told = new ArrayList<>();
        // One recorder stands in for all three screens' handlers and records each message's what.
        Handler recorder = new Handler(Looper.getMainLooper(), message -> told.add(message.what));
        CourseDetailFragment.refreshHandler = recorder;
        CourseListFragment.refreshHandler = recorder;
        BookingRecordFragment.refreshHandler = recorder;
        // member-2 books one seat with the default point.
        open("member-2").click(R.id.btn_pay);
        assertEquals("Booked", ShadowToast.getTextOfLatestToast());
        // Each of the three screens is told once, with what -1.
        assertEquals(Arrays.asList(-1, -1, -1), told);
        // Booking removes the pay screen, and the result dialog is shown over the activity.
        assertNull(screen.activity.getFragmentManager().findFragmentById(R.id.container));
        assertTrue(dialogTexts().contains("1 x Morning Yoga, paid with Studio points"));
        // Reopening shows one seat fewer, so the server kept the booking.
        assertEquals("Free seats: 2", screen.open().text(R.id.textview_free_seat));
    }

    @Test
    public void aFullClassOffersTheForcedBooking() throws Exception {
        // Four bookings with three free seats make the server offer a choice instead of booking.
        open("member-2").click(R.id.imageview_plus).click(R.id.imageview_plus).click(R.id.imageview_plus)
                .click(R.id.btn_pay);
        assertTrue(dialogTexts().contains("Only 3 seats are free."));
        // Cancel books nothing, so no toast appears.
        screen.click(CoursePayScreen.dialogView("Cancel"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The second choice puts all four bookings on the waiting list.
        screen.click(R.id.btn_pay).click(CoursePayScreen.dialogView("Join the waiting list"));
        assertEquals("Added to the waiting list", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().contains("4 x Morning Yoga on the waiting list"));
    }

    @Test
    public void remotePayOpensThePayConfirmationWhichReloadsWhenClosed() throws Exception {
        // Remote payment first shows the server's confirmation. Going on opens PayConfirmFragment
        // with count 1 and amount 300, and pay is enabled again.
        open("member-2").tapRow(R.id.pay_type_list, 1).click(R.id.btn_pay);
        assertTrue(dialogTexts().contains("Pay for Morning Yoga on the next screen."));
        screen.click(CoursePayScreen.dialogView("Go to payment"));
        assertTrue(dialogTexts().contains("Bookings: 1\nAmount: 300\nAn invoice will be issued"));
        assertTrue(enabled(R.id.btn_pay));

        // Closing it posts event 500 through onDismiss, and the screen reloads once.
        screen.click(CoursePayScreen.dialogView("CLOSE"));
        assertEquals(1, reloads());
    }

    @Test
    public void aPointsAlertCancelsOrPays() throws Exception {
        // This member's point in row 3 carries an alert, which is shown before paying.
        open("member-2").tapRow(R.id.pay_type_list, 3).click(R.id.btn_pay);
        assertTrue(dialogTexts().contains("This pass expires on 2026-12-15, before the class."));
        // Cancel leaves the pay button usable and books nothing.
        screen.click(CoursePayScreen.dialogView("Cancel"));
        assertTrue(enabled(R.id.btn_pay));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Pay anyway goes on to book with that point.
        screen.click(R.id.btn_pay).click(CoursePayScreen.dialogView("Pay anyway"));
        assertTrue(dialogTexts().contains("paid with Trial pass"));
    }

    @Test
    public void partnersAreConfirmedWithDefaultNamesFillingTheCount() throws Exception {
        // At count 3 with only Amy chosen, the confirmation names three partners.
        open("member-1").click(R.id.imageview_plus).click(R.id.imageview_plus)
                .tapRow(R.id.recycler_partner_tag_list, 0).click(R.id.btn_pay);
        // The two bookings Amy does not take are named with GlobalData.defaultPartnerName and
        // listed before her, joined by the ideographic comma.
        assertTrue(dialogTexts().contains("Bookings: 3\nPartners: Guest\u3001Guest\u3001Amy\nPay with: Studio points"));
        // CANCEL closes the confirmation without booking and enables pay again.
        screen.click(CoursePayScreen.dialogView("CANCEL"));
        assertTrue(enabled(R.id.btn_pay));
        assertFalse(CoursePayScreen.dialog().isShowing());

        // CONFIRM books with Amy.
        screen.click(R.id.btn_pay).click(CoursePayScreen.dialogView("CONFIRM"));
        assertTrue(dialogTexts().contains("3 x Morning Yoga with Amy, paid with Studio points"));
    }

    @Test
    public void closeImageAndToolbarButtonGoBack() throws Exception {
        // Both the toolbar button and the close image pop the pay screen off the back stack.
        open("member-1").click(R.id.toolbar_button);
        assertNull(screen.activity.getFragmentManager().findFragmentById(R.id.container));
        screen.open().click(R.id.img_cancel);
        assertNull(screen.activity.getFragmentManager().findFragmentById(R.id.container));
        // The back stack had an entry, so onBackPressed popped it and the activity did not finish.
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void event500ReloadsOnlyWhileTheScreenIsShown() throws Exception {
        open("member-1");
        // While the screen is shown, event 500 starts a reload, which shows the loading view.
        ObserverManager.getInstance().post(new ObserverEvent(500));
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.loading).getVisibility());
        // await lets that reload finish before closing. The event posted after closing is not
        // taken, so the count stays 1.
        screen.await().click(R.id.img_cancel);
        ObserverManager.getInstance().post(new ObserverEvent(500));
        assertEquals(1, reloads());
    }

    @Test
    public void tracksEveryCheckoutEvent() throws Exception {
        // Each step logs its event through TrackerManager under the Tracker tag, in order. The
        // booking closes the screen, so it is opened again to test the close image.
        open("member-2").click(R.id.imageview_plus).click(R.id.imageview_minus).click(R.id.btn_pay);
        screen.open().click(R.id.img_cancel);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            events.add(item.msg);
        }
        assertEquals(Arrays.asList("Checkout_Plus", "Checkout_Minus", "Checkout_PayBtn",
                "Checkout_PayBtn_BookingRecord", "Checkout_Close"), events);
    }

    @Test
    public void payMethodsAddOneSeparatorAndKeepTheMapOnANullResponse() throws Exception {
        // Built without open, so the cache can be written before the first load.
        screen = new CoursePayScreen("member-1");
        // Offline, the screen loads only from this cache.
        goOffline();
        String point = "{\"pointType\":1,\"pointName\":\"%s\",\"descriptionAll\":\"1\"}";
        // Count 1 comes in two entries, one with regular a and custom b and one with only custom
        // c; count 2 has only custom d, and freeSeat is absent.
        CacheUtil.put(RuntimeEnvironment.getApplication(), CACHE_KEY, "{\"maxBookingCount\":2,\"partnerList\":[],"
                + "\"bookingCountToPointList\":[{\"bookingCount\":1,\"pointList\":[" + String.format(point, "a")
                + "],\"customPointList\":[" + String.format(point, "b") + "]},{\"bookingCount\":1,\"pointList\":[],"
                + "\"customPointList\":[" + String.format(point, "c") + "]},{\"bookingCount\":2,\"pointList\":[],"
                + "\"customPointList\":[" + String.format(point, "d") + "]}]}");
        screen.open();
        // Count 1 merges into a, separator, b, c: there is only one separator, between the regular
        // points and all the custom ones.
        assertEquals("a  1\nb  1\nc  1\n", rows(R.id.pay_type_list));
        assertNull(screen.fragment.pointsByBookingCount.get(1).get(1));
        screen.click(R.id.imageview_plus);
        // With no regular points, count 2 gets no separator, so its list holds d alone.
        assertEquals("d  1\n", rows(R.id.pay_type_list));
        assertEquals(1, screen.fragment.pointsByBookingCount.get(2).size());

        // Removing the cache and posting 500 makes a load with no response. The count shows 0, but
        // the map still holds both counts and count 1's four entries.
        CacheUtil.put(screen.activity, CACHE_KEY, null);
        ObserverManager.getInstance().post(new ObserverEvent(500));
        assertEquals("0", screen.text(R.id.textview_pay_now));
        assertEquals(2, screen.fragment.pointsByBookingCount.size());
        assertEquals(4, screen.fragment.pointsByBookingCount.get(1).size());

        // Empty point lists leave nothing to pay with, so pay is disabled and the pay method title
        // is hidden.
        CacheUtil.put(screen.activity, CACHE_KEY, "{\"maxBookingCount\":1,\"partnerList\":[],"
                + "\"bookingCountToPointList\":[{\"bookingCount\":1,\"pointList\":[],\"customPointList\":[]}]}");
        ObserverManager.getInstance().post(new ObserverEvent(500));
        assertFalse(enabled(R.id.btn_pay));
        assertEquals(View.GONE, screen.activity.findViewById(R.id.pay_method_title).getVisibility());
    }
}
