package in.dalvotec.www.dalvotec;

import network.Response2;
import network.VolleyError;

public final class NoOpErrorListener implements Response2.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}
