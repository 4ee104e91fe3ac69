/*
 * Groups a map's context with a MapHelper built from it; delegate and readyCallback start null
 * until assigned.
 */
package app.map;

import app.mapdelegate.MapDelegate;
import app.maphelper.MapHelper;
import app.state.MapContext;

public final class MapController {

    public interface Callback {
        void onReady();
    }

    public MapContext context;
    public MapHelper helper;
    public MapDelegate delegate;
    public Callback readyCallback;

    public MapController(MapContext context) {
        this.context = context;
        helper = new MapHelper(context);
    }
}
