/*
 * Lists the signed-in user's orders: it builds a query URL from the mobile number stored in
 * preferences, sets up a vertical RecyclerView, shows a progress dialog and queues one Volley GET.
 * The response and any error go to OrdersResponseListener and OrdersErrorListener, each built with
 * this activity; nothing in this class dismisses the dialog or sets an adapter. Back and the
 * toolbar home button clear the "value" entry in the "show" preferences and open Home.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter;

import java.util.ArrayList;

public class Orders extends AppCompatActivity {

    public OrdersAdapter adapter;
    public ArrayList ordersList = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public String url;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // Set the toolbar as the app bar for the activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getting the user's mobile number from shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobileNumber = sharedPreferences.getString("mobNo", "");
        // Strips every "+91", and the URL adds it back as %2B91, the encoded "+", so
        // "+911234567890" becomes mobile=%2B911234567890; a missing number leaves only %2B91.
        String mobNo = mobileNumber.replace("+91", "");
        url = "https://shop-backend.example/Ooders.php?mobile=%2B91"+mobNo;

        ordersList = new ArrayList();

        //recycler view to show the orders
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 0 is the HORIZONTAL orientation constant of DividerItemDecoration.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 0);
        recyclerView.addItemDecoration(itemDecoration);

        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.setCanceledOnTouchOutside(false);
        // Unlike Order2, this dialog is not made non-cancelable, so the back key can dismiss it.
        progressDialog.show();

        // request to hit the server to get the order details
        StringRequest volleyRequest = new StringRequest(url, new OrdersResponseListener(this), new OrdersErrorListener(this));
        // A StringRequest built with only a URL issues a GET; a new request queue is created on
        // each onCreate.
        Volley.newRequestQueue(this).add(volleyRequest);
    }

    @Override
    public final void onBackPressed() {
        // clearing the stored "show" value on back press
        SharedPreferences.Editor loc=getSharedPreferences("show",Context.MODE_PRIVATE).edit();
        loc.putString("value","");
        // commit writes synchronously, so the cleared value is stored before Home starts.
        loc.commit();

        Intent intent= new Intent(Orders.this,Home.class);
        // Without a super call, this activity stays in the back stack under Home.
        startActivity(intent);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
