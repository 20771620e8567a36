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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class MyCard extends AppCompatActivity {

    public TextView calendarText, soldText, emptyText, balanceText;
    public String selectedMonth;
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
        getSupportActionBar().o();
        getSupportActionBar().n(true);

        progressBar = findViewById(R.id.progressBar);

        calendarText = findViewById(R.id.txt_calender);
        reportList = findViewById(R.id.rv_report);
        reportList.setHasFixedSize(false);
        reportList.setLayoutManager(new LinearLayoutManager(1));


        adapter = new CustomerOrderAdapter(MyCard.this, orders);

        soldText = findViewById(R.id.txt_sold);
        emptyText = findViewById(R.id.txt_empty);
        balanceText = findViewById(R.id.txt_balance);

        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        final String savedMob = sharedPreferences.getString("mobNo", "").replace("+91","");


        calendarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // month picker dialog with English short month names
                gc.j_2 builder = new gc.j_2(MyCard.this);
                gc.a_2 monthAdapter = builder.b.a;
                monthAdapter.a = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
                monthAdapter.notifyDataSetChanged();
                builder.b.a(Color.rgb(0, 0, 0));
                builder.f = new hc.a_2() {};
                builder.d.setOnClickListener(new gc.h_2(builder.b));
                builder.g = new PickerCallback();
                builder.e.setOnClickListener(new gc.i_2(builder.b));

                if (builder.h) {
                    builder.a.show();
                    gc.j_2.a_2 picker = builder.b;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    picker.d = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    picker.e = month;
                    if (!(month >= 12 && month <= -1)) {
                        picker.a.c = month;
                        picker.a.notifyItemChanged(month);
                    }
                    a3.b_2.t(new StringBuilder().append(picker.a.k()).append(", "), picker.d, picker.b);
                    picker.a.notifyDataSetChanged();
                    picker.c.setText("" + picker.d);
                } else {
                    gc.j_2.a_2 picker = builder.b;
                    int month = picker.e;
                    if (!(month >= 12 && month <= -1)) {
                        picker.a.c = month;
                        picker.a.notifyItemChanged(month);
                    }
                    a3.b_2.t(new StringBuilder().append(picker.a.k()).append(", "), picker.d, picker.b);
                    picker.c.setText("" + picker.d);
                    picker.this$0.a = picker.f.a();
                    picker.this$0.a.show();
                    picker.this$0.a.getWindow().clearFlags(131080);
                    picker.this$0.a.getWindow().setSoftInputMode(15);
                    picker.this$0.a.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    picker.this$0.a.getWindow().setBackgroundDrawableResource(gc.c_2.material_dialog_window);
                    picker.this$0.a.getWindow().setContentView(picker.g);
                    builder.h = true;
                }
            }
        });

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String month = a3.b_2.o(df);
        calendarText.setText(month);

        loadOrders(savedMob,month);


    }

    public final void loadOrders(String savedMob, String month) {

        String url = "https://backend.example/cddd/card_db/PersonalOrderDetail.php?mobile="+savedMob+
                "&month="+month;

        progressBar.setVisibility(View.VISIBLE);

        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(url, new com.android.volley.Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                String r1 = (String) response;
                try {
                    JSONArray array = new JSONArray(r1);

                    int noOFsold=0, noOFempty=0, noOFbalance=0;

                    for(index = 0; index< array.length(); index++){
                        JSONObject object = array.getJSONObject(index);
                        String date = object.getString("date");
                        String sold = object.getString("sold");
                        String empty = object.getString("empty");
                        String balance = object.getString("balance");
                        String url1 = object.getString("url");

                        int sold_int = Integer.parseInt(sold);
                        int empty_int = Integer.parseInt(empty);
                        int balance_int = Integer.parseInt(balance);

                        noOFsold = noOFsold+sold_int;
                        noOFempty = noOFempty+empty_int;
                        noOFbalance = noOFbalance+balance_int;

                        CustomerOrderList orderList = new CustomerOrderList(date,sold,empty,balance, url1);
                        orders.add(orderList);
                        soldText.setText(""+noOFsold);
                        emptyText.setText(""+noOFempty);
                        balanceText.setText(""+noOFbalance);
                    }

                    progressBar.setVisibility(View.GONE);
                    reportList.setAdapter(adapter);

                    if(array.length()==0){
                        LinearLayout linearLayout = findViewById(R.id.not_order);
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public final void onErrorResponse(com.android.volley.VolleyError error) {
                Toast.makeText(MyCard.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

        com.android.volley.toolbox.Volley.newRequestQueue(this).add(stringRequest);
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
