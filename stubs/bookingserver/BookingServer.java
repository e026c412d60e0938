// Stands in for the booking server, which can't be had here. It serves the four calls of the app's
// API_command from a JSON state file (stubs/booking-data.json unless -Dstub.data names another),
// works every answer out from that state and keeps bookings in memory. Remote payment is billing,
// which is not rebuilt: nothing is paid.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BookingServer {

    private final JsonObject state;

    private final HttpServer http;

    /** Starts on 127.0.0.1 at a free port with the state read from the given file. */
    public BookingServer(String dataFile) throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/schedules/", this::handle);
        http.start();
    }

    public static BookingServer start() throws IOException {
        return new BookingServer(System.getProperty("stub.data", "stubs/booking-data.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** An answer other than 200, with an ErrorResponse body. */
    private static final class Refusal extends Exception {
        final int code;
        final JsonObject body;

        Refusal(int code, String title, String content, JsonObject... buttons) {
            this.code = code;
            this.body = message(title, content, buttons);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String call = exchange.getRequestMethod() + " " + (path.length == 4 ? path[3] : "");
        int code = 200;
        JsonObject body;
        try {
            JsonObject member = find(state.getAsJsonArray("members"), "token",
                    exchange.getRequestHeaders().getFirst("Authorization"));
            if (member == null) {
                throw new Refusal(401, "Please sign in again", "Your session has ended.");
            }
            JsonObject schedule = find(state.getAsJsonArray("schedules"), "scheduleId", path[2]);
            Matcher paging = Pattern.compile("page=(\\d+)&pageSize=(\\d+)")
                    .matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            if (schedule == null) {
                throw new Refusal(404, "Not found", "There is no such class.");
            } else if (call.equals("GET payMethods") && paging.find()) {
                body = payMethods(member, schedule, Integer.parseInt(paging.group(1)), Integer.parseInt(paging.group(2)));
            } else if (call.equals("GET redsunPayConfirm")) {
                body = message("Remote payment", "Pay for " + schedule.get("courseName").getAsString()
                        + " on the next screen.", button("Go to payment", "GOTO", "PayConfirm"), button("Not now", null, null));
            } else if (call.equals("POST reservation") || call.equals("POST forcedReservation")) {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                body = reserve(member, schedule, request, call.endsWith("forcedReservation"));
            } else {
                throw new Refusal(400, "Bad request", "No such call: " + call);
            }
        } catch (Refusal refusal) {
            code = refusal.code;
            body = refusal.body;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonObject payMethods(JsonObject member, JsonObject schedule, int page, int pageSize) {
        int max = schedule.get("maxBooking").getAsInt();
        JsonArray plans = new JsonArray();
        for (int count = (page - 1) * pageSize + 1; count <= Math.min(max, page * pageSize); count++) {
            JsonObject plan = new JsonObject();
            plan.addProperty("bookingCount", count);
            plan.add("pointList", offers(member.getAsJsonArray("points"), schedule, count));
            plan.getAsJsonArray("pointList").add(offer(0, null, "Remote payment", cost(null, schedule, count)));
            plan.add("customPointList", offers(member.getAsJsonArray("passes"), schedule, count));
            plans.add(plan);
        }
        JsonObject response = new JsonObject();
        response.add("bookingCountToPointList", plans);
        response.addProperty("maxBookingCount", max);
        response.addProperty("freeSeat", freeSeats(schedule));
        response.add("partnerList", member.get("partners"));
        return response;
    }

    /** The points or passes whose balance pays for count bookings; a pass expiring first carries an alert. */
    private static JsonArray offers(JsonArray points, JsonObject schedule, int count) {
        JsonArray offers = new JsonArray();
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject();
            int cost = cost(point, schedule, count);
            if (point.get("balance").getAsInt() >= cost) {
                JsonObject offer = offer(point.get("pointType").getAsInt(), point.get("custPointId").getAsString(),
                        point.get("pointName").getAsString(), cost);
                if (point.has("expires") && point.get("expires").getAsString()
                        .compareTo(schedule.get("classDate").getAsString()) < 0) {
                    offer.add("alertDialog", message("Pass expires first", "This pass expires on "
                            + point.get("expires").getAsString() + ", before the class.",
                            button("Cancel", null, null), button("Pay anyway", null, null)));
                }
                offers.add(offer);
            }
        }
        return offers;
    }

    /** A pass pays one use a booking; points and remote payment pay the price. */
    private static int cost(JsonObject point, JsonObject schedule, int count) {
        return point != null && point.has("expires") ? count : count * schedule.get("price").getAsInt();
    }

    private static JsonObject offer(int pointType, String custPointId, String pointName, int cost) {
        JsonObject offer = new JsonObject();
        offer.addProperty("pointType", pointType);
        offer.addProperty("custPointId", custPointId);
        offer.addProperty("pointName", pointName);
        offer.addProperty("descriptionAll", String.valueOf(cost));
        return offer;
    }

    private static int freeSeats(JsonObject schedule) {
        return schedule.get("seats").getAsInt() - schedule.get("taken").getAsInt();
    }

    /** Books onto the seats, or with forced onto the waiting list, and takes the balance. */
    private static JsonObject reserve(JsonObject member, JsonObject schedule, JsonObject request, boolean forced)
            throws Refusal {
        int count = request.get("count").getAsInt();
        String custPointId = request.has("custPointId") ? request.get("custPointId").getAsString() : "";
        JsonObject point = find(member.getAsJsonArray("points"), "custPointId", custPointId);
        if (point == null) {
            point = find(member.getAsJsonArray("passes"), "custPointId", custPointId);
        }
        if (point == null || point.get("pointType").getAsInt() != request.get("pointType").getAsInt()) {
            throw new Refusal(400, "Unknown payment", "That point can't pay for this class.");
        }
        int balance = point.get("balance").getAsInt() - cost(point, schedule, count);
        if (balance < 0) {
            throw new Refusal(400, "Balance too low", "It can't pay for " + count + " bookings.");
        }
        StringBuilder partners = new StringBuilder();
        for (JsonElement tagId : request.getAsJsonArray("tagIds")) {
            JsonObject partner = find(member.getAsJsonArray("partners"), "tagId", tagId.getAsString());
            if (partner == null) {
                throw new Refusal(400, "Unknown partner", "No partner has the tag " + tagId + ".");
            }
            partners.append(partners.length() == 0 ? " with " : ", ").append(partner.get("name").getAsString());
        }
        if (!forced && count > freeSeats(schedule)) {
            throw new Refusal(400, "Class is full", "Only " + freeSeats(schedule) + " seats are free.",
                    button("Cancel", null, null), button("Join the waiting list", "ForcedBooking", null));
        }
        String list = forced ? "waiting" : "taken";
        schedule.addProperty(list, schedule.get(list).getAsInt() + count);
        point.addProperty("balance", balance);
        JsonObject response = new JsonObject();
        response.addProperty("message", forced ? "Added to the waiting list" : "Booked");
        response.addProperty("result", count + " x " + schedule.get("courseName").getAsString() + partners
                + (forced ? " on the waiting list" : "") + ", paid with " + point.get("pointName").getAsString());
        return response;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(String title, String content, JsonObject... buttons) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("content", content);
        if (buttons.length > 0) {
            message.add("buttons", new JsonArray());
            for (JsonObject button : buttons) {
                message.getAsJsonArray("buttons").add(button);
            }
        }
        JsonObject response = new JsonObject();
        response.add("message", message);
        return response;
    }

    private static JsonObject button(String title, String androidAction, String androidTargetView) {
        JsonObject button = new JsonObject();
        button.addProperty("title", title);
        button.addProperty("androidAction", androidAction);
        button.addProperty("androidTargetView", androidTargetView);
        return button;
    }
}
