/*
 * Builds the regular-orders screen and queues a GET request that names the user's mobile number in
 * its query string. The server is therefore asked only for this user's orders. The response and
 * error listeners receive this fragment and fill or update its public fields, so those fields are
 * set before the request is queued.
 */
package orders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class RegularOrdersFragment extends Fragment {
    public ArrayList orders = new ArrayList();
    public String url;
    public RecyclerView recyclerView;
    public OrdersAdapter adapter;
    public LinearLayout noOrderLayout;
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_regular_order, viewGroup, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Strips every "+91" from the stored number and prefixes the URL-encoded "%2B91". For
        // example, "+919876543210" becomes "9876543210" and the URL ends with
        // "mobile=%2B919876543210". getActivity must be non-null here, which holds while
        // onCreateView runs on an attached fragment.
        this.url = "https://orders.example/Ooders.php?mobile=%2B91" + getActivity().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "").replace("+91", "");
        // Starts a fresh list so that a recreated view does not append a new response to orders
        // from an earlier one.
        this.orders = new ArrayList();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), 0));
        this.noOrderLayout = (LinearLayout) view.findViewById(R.id.not_order);
        Response.Listener responseListener = new RegularOrdersResponseListener(this);
        Response.ErrorListener errorListener = new RegularOrdersErrorListener(this);
        StringRequest request = new StringRequest(this.url, responseListener, errorListener);
        // A new queue is created on every view creation. The response arrives later through the
        // listeners, after onCreateView has returned.
        Volley.newRequestQueue(getActivity()).add(request);
        return view;
    }
}
