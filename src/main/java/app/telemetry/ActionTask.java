/*
 * Wraps one of three deferred calls to the measurement service as a MeasurementTask, chosen by
 * constructor and recorded in kind. Kind 0 reports lost data with a fixed message, kind 1 asks for
 * the maximum user properties for a name, and kind 2 forwards an activity's creation with part of
 * its saved state. run casts owner, payload and callback back to the types that the matching
 * constructor stored, so kind and constructor must stay in step. Each branch throws a
 * NullPointerException if the client has no service yet. Only kind 1 reacts to cancellation, by
 * handing its callback a null result.
 */
package app.telemetry;

import android.app.Activity;
import android.os.Bundle;

import java.util.Objects;

import dynamic.ValueWrapper;

public final class ActionTask extends MeasurementTask {

    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object callback;

    /**
     * Kind 2: the owner is the ActivityCallbacks, and the superclass gets that object's client.
     */
    public ActionTask(ActivityCallbacks callbacks, Bundle savedState, Activity activity) {
        super(callbacks.client, true);
        this.kind = 2;
        this.payload = savedState;
        callback = activity;
        this.owner = callbacks;
    }

    public ActionTask(MeasurementClient client, Object data) {
        super(client, false);
        this.kind = 0;
        this.payload = "Error with data collection. Data lost.";
        this.callback = data;
        this.owner = client;
    }

    public ActionTask(MeasurementClient client, String name, ResultCallback receiver) {
        super(client, true);
        this.kind = 1;
        this.payload = name;
        this.callback = receiver;
        this.owner = client;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MeasurementService service = ((MeasurementClient) this.owner).service;
                Objects.requireNonNull(service, "null reference");
                // Sends the fixed message and the data wrapped in a ValueWrapper, plus two
                // wrappers that hold null.
                service.logHealthData(5, (String) this.payload, new ValueWrapper<>(this.callback), new ValueWrapper<>(null), new ValueWrapper<>((Object) null));
                break;
            case 1:
                MeasurementService measurementService = ((MeasurementClient) owner).service;
                Objects.requireNonNull(measurementService, "null reference");
                measurementService.getMaxUserProperties((String) payload, (ResultCallback) callback);
                break;
            default:
                // A null saved state stays null. Otherwise a new Bundle carries only the
                // screen-service entry, and only when that value is itself a Bundle, so every
                // other key is dropped.
                Bundle state = null;
                if (this.payload != null) {
                    state = new Bundle();
                    if (((Bundle) this.payload).containsKey("com.google.app_measurement.screen_service")) {
                        Object screenService = ((Bundle) this.payload).get("com.google.app_measurement.screen_service");
                        if (screenService instanceof Bundle) {
                            state.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                        }
                    }
                }
                service = ((ActivityCallbacks) this.owner).client.service;
                Objects.requireNonNull(service, "null reference");
                service.onActivityCreated(new ValueWrapper<>((Activity) this.callback), state, this.timestamp);
                break;
        }
    }

    @Override
    public final void onCancelled() {
        // Kind 1 is completed with a null result. Kinds 0 and 2 do nothing on cancellation.
        switch (kind) {
            case 1:
                ((ResultCallback) this.callback).onResult(null);
                break;
            default:
                return;
        }
    }

}
