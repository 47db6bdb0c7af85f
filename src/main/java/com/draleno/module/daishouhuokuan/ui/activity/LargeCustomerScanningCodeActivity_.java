/*
 * Copies launch extras into the inherited collection fields and offers a builder that writes the
 * same extras. Callers chain intent(context), the setters and startForResult. The setters store
 * values under the five key constants, and onCreate reads those keys back before the superclass
 * onCreate runs. Writer and reader stay matched because both use the same constants.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The collection screen with its extras injected (AndroidAnnotations form): amount
 * ("delegateAmount"), isPos, routeType, tradeNumber, tradeWaypointId.
 */
public final class LargeCustomerScanningCodeActivity_ extends LargeCustomerScanningCodeActivity {

    public static final String AMOUNT_EXTRA = "delegateAmount";
    public static final String IS_POS_EXTRA = "isPos";
    public static final String ROUTE_TYPE_EXTRA = "routeType";
    public static final String TRADE_NUMBER_EXTRA = "tradeNumber";
    public static final String TRADE_WAYPOINT_ID_EXTRA = "tradeWaypointId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the fields already hold the launch values when the
        // superclass onCreate executes.
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, every field keeps its default value.
        if (extras_ != null) {
            // Read as Object and converted with String.valueOf, so any type works; e.g. a Double
            // 12.5 becomes "12.5", and a missing key leaves amount untouched.
            Object amountExtra = extras_.get(AMOUNT_EXTRA);
            if (amountExtra != null) {
                this.amount = String.valueOf(amountExtra);
            }
            this.isPos = extras_.getBoolean(IS_POS_EXTRA, false);
            // getString yields null for a missing key, so an unset route type overwrites the field
            // with null.
            this.routeType = extras_.getString(ROUTE_TYPE_EXTRA);
            this.tradeNumber = extras_.getString(TRADE_NUMBER_EXTRA);
            this.tradeWaypointId = extras_.getString(TRADE_WAYPOINT_ID_EXTRA);
        }
    }

    public static LargeCustomerScanningCodeActivity_.IntentBuilder_ intent(Context context) {
        return new LargeCustomerScanningCodeActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LargeCustomerScanningCodeActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LargeCustomerScanningCodeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly, and requestCode is dropped.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public LargeCustomerScanningCodeActivity_.IntentBuilder_ amount(String amount) {
            return super.extra(AMOUNT_EXTRA, amount);
        }

        public LargeCustomerScanningCodeActivity_.IntentBuilder_ isPos(boolean isPos) {
            return super.extra(IS_POS_EXTRA, isPos);
        }

        public LargeCustomerScanningCodeActivity_.IntentBuilder_ routeType(String routeType) {
            return super.extra(ROUTE_TYPE_EXTRA, routeType);
        }

        public LargeCustomerScanningCodeActivity_.IntentBuilder_ tradeNumber(String tradeNumber) {
            return super.extra(TRADE_NUMBER_EXTRA, tradeNumber);
        }

        public LargeCustomerScanningCodeActivity_.IntentBuilder_ tradeWaypointId(String tradeWaypointId) {
            return super.extra(TRADE_WAYPOINT_ID_EXTRA, tradeWaypointId);
        }
    }
}
