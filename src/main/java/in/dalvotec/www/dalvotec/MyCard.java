/*
 * Shows a monthly report for the saved mobile number: one row per entry from the server, plus
 * totals of the sold, empty and balance counts. onCreate shows the month that DateUtils formats as
 * yyyy-MM and loads it. Tapping the month label opens a RackMonthPicker whose PickerCallback sets
 * selectedMonth and calls loadOrders again. Each load clears the rows and totals first; a Volley
 * GET then refills the shared orders list behind CustomerOrderAdapter and sums the three counts.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kal.rackmonthpicker.RackMonthPicker;
import com.kal.rackmonthpicker.listener.OnCancelMonthDialogListener;

import in.dalvotec.www.dalvotec.Model.CustomerOrderAdapter;
import in.dalvotec.www.dalvotec.Model.CustomerOrderList;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dateutil.DateUtils;

public class MyCard extends AppCompatActivity {

    public TextView calendarText, soldText, emptyText, balanceText;
    /**
     * Written by PickerCallback in yyyy-MM form.
     */
    public String selectedMonth;
    /**
     * Backs the adapter. loadOrders clears and refills this same list object, so the adapter
     * always sees the current month.
     */
    public ArrayList orders= new ArrayList();
    public int index;
    public RecyclerView reportList;
    public CustomerOrderAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);

        calendarText = findViewById(R.id.txt_calender);
        reportList = findViewById(R.id.rv_report);
        reportList.setHasFixedSize(false);
        reportList.setLayoutManager(new LinearLayoutManager(this));


        // The adapter is attached to the list only after a response has been parsed.
        adapter = new CustomerOrderAdapter(MyCard.this, orders);

        soldText = findViewById(R.id.txt_sold);
        emptyText = findViewById(R.id.txt_empty);
        balanceText = findViewById(R.id.txt_balance);

        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        // The +91 prefix is removed so the bare number is sent. If no number is saved, this is an
        // empty string.
        final String savedMob = sharedPreferences.getString("mobNo", "").replace("+91","");


        // The picker's cancel button only closes it. Choosing a month goes through PickerCallback,
        // which reloads the report.
        calendarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // month picker dialog with English short month names
                new RackMonthPicker(MyCard.this)
                        .setLocale(Locale.ENGLISH)
                        .setColorTheme(Color.rgb(0, 0, 0))
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(new PickerCallback(MyCard.this))
                        .show();
            }
        });

        // yyyy-MM matches the form PickerCallback produces, so both paths hand loadOrders the same
        // format.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String month = DateUtils.format(df);
        calendarText.setText(month);

        loadOrders(savedMob,month);


    }

    /**
     * Requests one month's rows for a number. Both values are appended unchanged as the mobile and
     * month query parameters.
     */
    public final void loadOrders(String savedMob, String month) {

        String url = "https://backend.example/cddd/card_db/PersonalOrderDetail.php?mobile="+savedMob+
                "&month="+month;

        progressBar.setVisibility(View.VISIBLE);
        // a load shows only the given month: the rows and totals of the month shown before go
        orders.clear();
        adapter.notifyDataSetChanged();
        soldText.setText("0");
        emptyText.setText("0");
        balanceText.setText("0");
        // The no-orders panel is hidden here and shown again only when the reply is an empty
        // array.
        findViewById(R.id.not_order).setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                String r1 = (String) response;
                try {
                    JSONArray array = new JSONArray(r1);

                    // Totals restart at zero for each response, so they cover only the requested
                    // month.
                    int noOFsold=0, noOFempty=0, noOFbalance=0;

                    for(index = 0; index< array.length(); index++){
                        JSONObject object = array.getJSONObject(index);
                        String date = object.getString("date");
                        String sold = object.getString("sold");
                        String empty = object.getString("empty");
                        String balance = object.getString("balance");
                        String url1 = object.getString("url");

                        // Counts arrive as strings and are parsed to int for summing, while the
                        // row keeps the original strings.
                        int sold_int = Integer.parseInt(sold);
                        int empty_int = Integer.parseInt(empty);
                        int balance_int = Integer.parseInt(balance);

                        // For example, rows with sold 3 and sold 4 give a sold total of 7.
                        noOFsold = noOFsold+sold_int;
                        noOFempty = noOFempty+empty_int;
                        noOFbalance = noOFbalance+balance_int;

                        CustomerOrderList orderList = new CustomerOrderList(date,sold,empty,balance, url1);
                        orders.add(orderList);
                        // The totals text is rewritten after each row, so once the loop ends it
                        // shows the full sums.
                        soldText.setText(""+noOFsold);
                        emptyText.setText(""+noOFempty);
                        balanceText.setText(""+noOFbalance);
                    }

                    progressBar.setVisibility(View.GONE);
                    // Setting the adapter after all rows are added makes the list show the whole
                    // month.
                    reportList.setAdapter(adapter);

                    // An empty array leaves every total at 0 and shows the no-orders panel.
                    if(array.length()==0){
                        LinearLayout linearLayout = findViewById(R.id.not_order);
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A reply that is not a JSON array, or a row missing one of the five fields,
                    // is only logged.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // A network or server error shows a toast, and the cleared rows and zero totals
                // stay on screen.
                Toast.makeText(MyCard.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

        // Each load creates a new request queue from this activity.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This click will be handled by our activity
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
