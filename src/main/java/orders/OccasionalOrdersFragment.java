package orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter2;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

import q2.q_2;
import r2.n_2;
import r2.p_2;

public class OccasionalOrdersFragment extends Fragment {
    public RecyclerView recyclerView;
    public OrdersAdapter2 adapter;
    public ArrayList orders = new ArrayList();
    public LinearLayout noOrderLayout;
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_occasional_order, viewGroup, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.orders = new ArrayList();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView2);
        this.recyclerView.setHasFixedSize(true);
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.recyclerView.g(new androidx.recyclerview.widget.i_2(getActivity(), 0));
        this.noOrderLayout = (LinearLayout) view.findViewById(R.id.not_order);
        q_2.b_2 responseListener = new OccasionalOrdersResponseListener(this);
        q_2.a_2 errorListener = new OccasionalOrdersErrorListener(this);
        n_2 request = new n_2("https://orders.example/occasion_orders.php", responseListener, errorListener);
        p_2.a(getActivity()).a(request);
        return view;
    }
}
