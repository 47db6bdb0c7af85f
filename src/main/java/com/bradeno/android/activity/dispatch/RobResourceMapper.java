/*
 * Static tables that map order type strings and numeric status codes to drawable, string and color
 * resource ids. Every getter returns -1 when its key is absent. Order type icons are looked up by
 * string directly. The status getters take a String, parse it to an Integer through toStatusCode
 * and then look it up. Code 5 appears only in frameDrawables, so it has a frame but no text, color
 * or background.
 */
package com.bradeno.android.activity.dispatch;

import com.ixlaria.goodstaxi.R;

import java.util.HashMap;
import java.util.Map;

public class RobResourceMapper {

    /**
     * The maps refer to these codes by index: codes 0, 1 and 2 appear in every status map, and
     * code 5 only in frameDrawables.
     */
    public static final int[] statusCodes = {
            0, 1, 2, 5
    };

    /**
     * The types come in groups of three per category: a base type, then its Collection and Signed
     * forms, and the icons follow the same order.
     */
    public static final String[] orderTypes = {
            "makeAppointment", "makeAppointmentCollection", "makeAppointmentSigned",
            "realTime", "realTimeCollection", "realTimeSigned",
            "distribute", "distributeCollection", "distributeSigned"
    };

    /**
     * Double-brace initialization creates an anonymous HashMap subclass whose instance initializer
     * fills the entries when the class loads.
     */
    public static final Map<String, Integer> orderTypeIcons = new HashMap<String, Integer>() {{
        put(orderTypes[0], R.drawable.ordered);
        put(orderTypes[1], R.drawable.ordered_collection);
        put(orderTypes[2], R.drawable.ordered_signed);

        put(orderTypes[3], R.drawable.actual_time);
        put(orderTypes[4], R.drawable.actual_time_collection);
        put(orderTypes[5], R.drawable.actual_time_signed);

        put(orderTypes[6], R.drawable.send_a_list);
        put(orderTypes[7], R.drawable.send_a_list_collection);
        put(orderTypes[8], R.drawable.send_a_list_signed);
    }};


    public static final Map<Integer, Integer> statusTexts = new HashMap<Integer, Integer>() {{
        put(statusCodes[0], R.string.actual);
        put(statusCodes[1], R.string.reserve);
        put(statusCodes[2], R.string.dispatch);
    }};

    public static final Map<Integer, Integer> statusColors = new HashMap<Integer, Integer>() {{
        put(statusCodes[0], R.color.font_actual);
        put(statusCodes[1], R.color.font_reserve);
        put(statusCodes[2], R.color.font_dispatch);
    }};

    public static final Map<Integer, Integer> frameDrawables = new HashMap<Integer, Integer>() {{
        put(statusCodes[0], R.drawable.frame_rob_actual);
        put(statusCodes[1], R.drawable.frame_rob_reserve);
        put(statusCodes[2], R.drawable.frame_rob_dispatch);

        put(statusCodes[3], R.drawable.frame_rob_zero);
    }};

    public static final Map<Integer, Integer> backgroundDrawables = new HashMap<Integer, Integer>() {{
        put(statusCodes[0], R.drawable.bg_rob_actual);
        put(statusCodes[1], R.drawable.bg_rob_reserve);
        put(statusCodes[2], R.drawable.bg_rob_dispatch);
    }};

    /**
     * The int key is autoboxed, so any code other than 0, 1, 2 or 5 returns -1.
     */
    public static int getFrameDrawable(int statusCode){
        if (frameDrawables.containsKey(statusCode)){
            return frameDrawables.get(statusCode);
        }else{
            return -1;
        }
    }

    /**
     * A null or unlisted order type is not a key, so it returns -1.
     */
    public static int getOrderTypeIcon(String orderType) {
        if (orderTypeIcons.containsKey(orderType)){
            return orderTypeIcons.get(orderType);
        }else {
            return -1;
        }
    }

    /**
     * The maps are keyed by Integer, so the code is parsed first; a non-numeric or unknown code returns -1.
     */
    public static int getStatusText(String statusCode){
        Integer code = toStatusCode(statusCode);
        if (statusTexts.containsKey(code)){
            return statusTexts.get(code);
        }else {
            return -1;
        }
    }

    /**
     * Same Integer-keyed map and parsing; a non-numeric or unknown code returns -1.
     */
    public static int getStatusColor(String statusCode){
        Integer code = toStatusCode(statusCode);
        if (statusColors.containsKey(code)){
            return statusColors.get(code);
        }else {
            return -1;
        }
    }

    /**
     * backgroundDrawables is keyed by Integer status codes, so the code is parsed first; a
     * non-numeric or unknown code returns -1.
     */
    public static int getBackgroundDrawable(String orderType){
        // The argument is parsed as a status code, so an order type string such as "realTime"
        // returns -1, while "1" returns the reserve background.
        Integer code = toStatusCode(orderType);
        if (backgroundDrawables.containsKey(code)){
            return backgroundDrawables.get(code);
        }else {
            return -1;
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, blanks and non-numeric text, so each
     * of these becomes null. Because null is never a key, " 2" yields -1 while "2" yields 2.
     */
    private static Integer toStatusCode(String statusCode) {
        try {
            return Integer.valueOf(statusCode);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
