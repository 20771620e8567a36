/*
 * Runs a regular-order screen for three products: normal jars, cool jars and dispensers. Plus and
 * minus buttons change the order and empty-return counts, and every change recomputes the running
 * total. Unit prices and per-product availability come from a realtime database listener, keyed by
 * the brand saved in the "order_data" preferences. GetBalance fetches the user's empty-jar balance
 * over HTTPS. The counters, prices and computed totals are shared fields that the click handlers,
 * the listener, Total() and GetBalance all read or write. Tapping the checkout layout checks the
 * counts against that balance, writes them to the "cart_data" preferences and opens Cart.
 */
package in.dalvotec.www.dalvotec.Model;

import util.DateUtils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import app.subscription.WaterSubscriptionDialog;

import in.dalvotec.www.dalvotec.Cart;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegularOrderFragment extends Fragment {
    private static final String TAG = "RegularOrderFragment";
    public DatabaseReference reference;
    public CardView normaljar_card,cooljar_card,dispenser_card;
    /**
     * Counters changed by the buttons: minteger is normal jars, minteger2 is normal-jar returns,
     * minteger8 is cool jars, minteger9 is cool-jar returns and minteger3 is dispensers.
     * totalMinteger is the item count that Total() derives from the ordered counts only, so
     * returns are never counted as items.
     */
    public int minteger = 0, minteger2 = 0, minteger8 = 0, minteger9 = 0, minteger3 = 0, totalMinteger = 0;
    /**
     * Only Total() sets these. total1, total2 and total3 are the product subtotals, total4 is the
     * cool-jar security fee, total5 is the normal-jar security fee and total is their sum. The
     * checkout handler copies them into the cart preferences.
     */
    public int total1 = 0, total2 = 0, total3 = 0, total4 = 0, total5 = 0, total = 0;
    /**
     * Parsed from the database price node. They stay 0 until the listener first delivers prices,
     * so any total shown before then is 0. DC is only passed to the cart and is never added to
     * total here.
     */
    public int NJP, NJSP, CJP, CJSP, DP, DC;
    /**
     * Empty normal jars the server reports for this user. It stays 0 until GetBalance finishes,
     * and it is the ceiling for normal-jar returns at checkout.
     */
    public int jar_balance = 0;
    public TextView displayInteger, displayReturnInteger, displayCoolJarInteger, returnCoolJarIntegerNumber, displaydispenserinteger;
    public Button minus, plus, minus2, plus2 , minus_, plus_, minus2_, plus2_, minus3, plus3;
    public ImageView item1, item2, item3;
    public TextView item1text1, item1text2, item1text7, item2text1, item2text2, item2text7, item3text1, item3text2;
    public TextView item1text3, item1text5, item2text3, item2text5, item3text3;
    public TextView totalTextView, items;
    public String date;
    public Typeface myFont;
    public RelativeLayout linearLayout;
    public RelativeLayout subscribe_cool, subscribe_normal;
    public TextView subscribe_normal_jar, subscribe_cool_jar;
    public int extraCount;
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.regular_order_fragment,container,false);
        // Root reference; the listener below reads from the Brand/<brand_name> child.
        reference = FirebaseDatabase.getInstance().getReference();
        item1text1 = (TextView) view.findViewById(R.id.item1text1);
        item1text2 = (TextView) view.findViewById(R.id.item1text2);
        item2text1 = (TextView) view.findViewById(R.id.item2text1);
        item2text2 = (TextView) view.findViewById(R.id.item2text2);
        item1text3 = (TextView) view.findViewById(R.id.item1text3);
        item1text5 = (TextView) view.findViewById(R.id.item1text5);
        item2text3 = (TextView) view.findViewById(R.id.item2text3);
        item2text5 = (TextView) view.findViewById(R.id.item2text5);
        item3text1 = (TextView) view.findViewById(R.id.item3text1);
        item3text2 = (TextView) view.findViewById(R.id.item3text2);
        item3text3 = (TextView) view.findViewById(R.id.item3text3);
        item1text7 = (TextView) view.findViewById(R.id.item1text7);
        item2text7 = (TextView) view.findViewById(R.id.item2text7);


        item1 = view.findViewById(R.id.item1);
        item2 = view.findViewById(R.id.item2);
        item3 = view.findViewById(R.id.item3);

        Picasso.get().load("https://shop.example/logo/normaljar.png").into(item1, null);
        Picasso.get().load("https://shop.example/logo/cool_jar.jpg").into(item2, null);
        Picasso.get().load("https://shop.example/logo/dispenser.png").into(item3, null);


        linearLayout = view.findViewById(R.id.linearlayout);
        totalTextView = (TextView) view.findViewById(R.id.total);
        items = (TextView) view.findViewById(R.id.item);
        cooljar_card = (CardView) view.findViewById(R.id.cool_jar_card);
        normaljar_card = (CardView) view.findViewById(R.id.normal_jar_card);
        dispenser_card = (CardView) view.findViewById(R.id.dispenser_card);

        displayInteger = (TextView) view.findViewById(R.id.item1text4);
        displayReturnInteger = (TextView) view.findViewById(R.id.item1text6);
        displayCoolJarInteger = (TextView) view.findViewById(R.id.item2text4);
        returnCoolJarIntegerNumber = (TextView) view.findViewById(R.id.item2text6);
        displaydispenserinteger = (TextView) view.findViewById(R.id.item3text4);
        myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sansa.ttf");
        item1text1.setTypeface(myFont);
        item1text2.setTypeface(myFont);
        item2text1.setTypeface(myFont);
        item2text2.setTypeface(myFont);
        item1text3.setTypeface(myFont);
        item1text5.setTypeface(myFont);
        item2text3.setTypeface(myFont);
        item2text5.setTypeface(myFont);
        item3text1.setTypeface(myFont);
        item3text2.setTypeface(myFont);
        item3text3.setTypeface(myFont);
        minus = (Button) view.findViewById(R.id.minus);
        plus = (Button) view.findViewById(R.id.plus);

        minus_ = (Button) view.findViewById(R.id.minus_);
        plus_ = (Button) view.findViewById(R.id.plus_);

        minus2 = (Button) view.findViewById(R.id.minus2);
        plus2 = (Button) view.findViewById(R.id.plus2);

        minus2_ = (Button) view.findViewById(R.id.minus2_);
        plus2_ = (Button) view.findViewById(R.id.plus2_);

        plus3 = (Button) view.findViewById(R.id.plus3);
        minus3 = (Button) view.findViewById(R.id.minus3);
        subscribe_cool = view.findViewById(R.id.subscribe_cool);
        subscribe_normal = view.findViewById(R.id.subscribe_normal);
        subscribe_normal_jar = view.findViewById(R.id.subscribe_normal_jar);
        subscribe_cool_jar = view.findViewById(R.id.subscribe_cool_jar);
        // brand_name picks the database node that supplies prices and availability; it defaults to
        // "" when nothing was saved.
        SharedPreferences sp = getContext().getSharedPreferences("order_data", Activity.MODE_PRIVATE);
        String brand_name = sp.getString("brand_name", "");
        String address = sp.getString("address", "");
        String latitude = sp.getString("latitude","");
        String longitude = sp.getString("longitude","");
        String zip_code = sp.getString("zipcode","");
        // addValueEventListener fires once with the current data and again on every later change
        // under the brand node. Prices, labels and card visibility therefore refresh while the
        // fragment lives.
        reference.child("Brand").child(brand_name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A card is hidden only when its flag is exactly the string "false"; any other
                // value leaves it visible. Nothing in this listener makes a hidden card visible
                // again.
                if (dataSnapshot.exists() && dataSnapshot.hasChild("Availability Regular Order")) {
                    String normal_jar = DateUtils.getChildValue(dataSnapshot,"Availability Regular Order","normal jar");
                    String cool_jar = DateUtils.getChildValue(dataSnapshot,"Availability Regular Order","cool jar");
                    String dispenser = DateUtils.getChildValue(dataSnapshot, "Availability Regular Order", "dispenser");
                    if (normal_jar.equals("false")) {
                        normaljar_card.setVisibility(View.GONE);
                    }
                    if (cool_jar.equals("false")) {
                        cooljar_card.setVisibility(View.GONE);
                    }
                    if (dispenser.equals("false")) {
                        dispenser_card.setVisibility(View.GONE);
                    }
                }
                // Unlike the availability branch, this one does not check exists().
                // Integer.parseInt throws NumberFormatException on any non-integer price string,
                // which ends the callback before the labels are updated.
                if (dataSnapshot.hasChild("Price Regular Order")) {
                    String normal_jar = DateUtils.getChildValue(dataSnapshot, "Price Regular Order", "normal jar");
                    String cool_jar = DateUtils.getChildValue(dataSnapshot, "Price Regular Order", "cool jar");
                    String normal_jar_security = DateUtils.getChildValue(dataSnapshot,"Price Regular Order","normal jar security");
                    String cool_jar_security = DateUtils.getChildValue(dataSnapshot,"Price Regular Order","cool jar security");
                    String dispenser = DateUtils.getChildValue(dataSnapshot,"Price Regular Order","dispenser");
                    String del_ch = DateUtils.getChildValue(dataSnapshot, "Price Regular Order","delivery charges");
                    NJP = Integer.parseInt(normal_jar);
                    CJP = Integer.parseInt(cool_jar);
                    NJSP = Integer.parseInt(normal_jar_security);
                    CJSP = Integer.parseInt(cool_jar_security);
                    DP = Integer.parseInt(dispenser);
                    DC = Integer.parseInt(del_ch);
                    // Labels use the raw strings with ".00" appended. For example, "40" becomes
                    // "Rs. 40.00(Incl. All Taxes) Per Jar".
                    item1text2.setText("Rs. " + normal_jar +".00(Incl. All Taxes) Per Jar");
                    item1text7.setText("One time security fee will be Rs. " + normal_jar_security +".00 per Jar");
                    item2text2.setText("Rs. " + cool_jar  +".00(Incl. All Taxes) Per Jar");
                    item2text7.setText("One time security fee will be Rs. " + cool_jar_security  +".00 per Jar");
                    item3text2.setText("Rs. " + dispenser  +".00(Incl. All Taxes) Per Dispenser");
                    // Recomputes so that counts entered before the prices arrived, or before a
                    // price change, are repriced at once.
                    Total();
                }
            }

            // Empty handler: if the read is cancelled, prices stay at their last values (0 if
            // never loaded) and every card stays visible.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // The balance fetch runs off the UI thread. A checkout started before it completes
        // compares normal-jar returns against 0.
        new GetBalance().execute();
        // Every minus handler below stops at 0 and every plus handler has no upper limit. Each one
        // updates its own text view and then calls Total(), so the total and item count always
        // match the counters.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minteger > 0)
                    minteger = minteger - 1;
                display(minteger);
                Total();
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger = minteger + 1;
                display(minteger);
                Total();
            }
        });

        minus_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return counts are not limited by the ordered counts here; Total() turns any
                // excess into a zero security fee instead.
                if (minteger2 > 0)
                    minteger2 = minteger2 - 1;
                displayReturnInteger(minteger2);
                Total();
            }
        });
        plus_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger2 = minteger2 + 1;
                displayReturnInteger(minteger2);
                Total();
            }
        });

        minus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minteger8 > 0)
                    minteger8 = minteger8 - 1;
                displayCoolJar(minteger8);
                Total();
            }
        });
        plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger8 = minteger8 + 1;
                displayCoolJar(minteger8);
                Total();
            }
        });

        minus2_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minteger9 > 0)
                    minteger9 = minteger9 - 1;
                displayCoolJarReturn(minteger9);
                Total();
            }
        });
        plus2_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger9 = minteger9 + 1;
                displayCoolJarReturn(minteger9);

                Total();
            }
        });

        minus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minteger3 > 0)
                    minteger3 = minteger3 - 1;
                displayDispenserInteger(minteger3);
                Total();
            }
        });
        plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minteger3 = minteger3 + 1;
                displayDispenserInteger(minteger3);
                Total();
            }
        });
        // Checkout. The counts sent to the cart are read back from the text views, which the
        // display helpers keep equal to the counters.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three cart keys are always written as "0" from this screen.
                String ml250 = "0";
                String ml500 = "0";
                String litre1 = "0";
                String normaljar = displayInteger.getText().toString();
                String normaljarreturn = displayReturnInteger.getText().toString();
                String cool_jar = displayCoolJarInteger.getText().toString();
                String cool_jar_return = returnCoolJarIntegerNumber.getText().toString();
                String dispenser = displaydispenserinteger.getText().toString();
                String item = items.getText().toString();
                String total = totalTextView.getText().toString();
                // Combined security fee, normal-jar plus cool-jar, as last computed by Total().
                String security = Integer.toString(total4+total5);
                // The order counts as empty when no normal jars, cool jars or dispensers are
                // ordered, so entering only returns still triggers this message.
                if(normaljar.equals("0") && cool_jar.equals("0") && dispenser.equals("0")){
                    Toast toast = Toast.makeText(getContext(), "Please input some quantity to complete the order", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (minteger2 > jar_balance) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.MyAlertDialogStyle);
                    builder.setTitle("Oops");
                    builder.setMessage("You don't have enough empty can to return! Please re-enter the empty can return value");
                    // The button only closes the dialog; the counts stay as entered so the user
                    // can correct them.
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    // commit() writes synchronously, so every key is stored before Cart is started
                    // and reads them.
                    SharedPreferences sp = getActivity().getSharedPreferences("cart_data", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("ml250",ml250);
                    spe.putString("ml500",ml500);
                    spe.putString("litre1",litre1);
                    spe.putString("normaljar",normaljar);
                    spe.putString("cool_jar",cool_jar);
                    spe.putString("normaljarreturn",normaljarreturn);
                    spe.putString("cool_jarreturn",cool_jar_return);
                    spe.putString("dispenser",dispenser);
                    spe.putString("order_type","Regular Order");
                    spe.putString("item",item);
                    spe.putString("total",total);
                    spe.putString("security",security);
                    spe.putString("normaljar_security",Integer.toString(total5));
                    spe.putString("cooljar_security",Integer.toString(total4));
                    spe.putString("normal_jar_total_price",Integer.toString(total1));
                    spe.putString("cool_jar_total_price",Integer.toString(total2));
                    spe.putString("dispenser_price",Integer.toString(total3));
                    // Delivery charge stored as a string, like every other cart value.
                    spe.putString("dc", ""+DC);
                    spe.commit();
                    Intent intent = new Intent(getContext(), Cart.class);
                    getActivity().startActivity(intent);
                }
            }
        });

       // Opens the subscription dialog and stores the jar balance and normal-jar price in the
       // "jar_balance" preferences. show() only schedules the fragment transaction, so the commit
       // below completes within this click, before the dialog is created.
       subscribe_normal_jar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaterSubscriptionDialog fragment = new WaterSubscriptionDialog();
                fragment.show(((AppCompatActivity)getActivity()).getSupportFragmentManager(), "SubscriptionDialog");
                SharedPreferences sp = getActivity().getSharedPreferences("jar_balance", Activity.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                spe.putString("balance", String.valueOf(jar_balance));
                spe.putString("price",String.valueOf(NJP));
                spe.commit();
            }
        });
        return view;
    }

    /**
     * The display helpers write a counter as text; the checkout handler later reads these texts
     * back as the quantities.
     */
    private void display(int number) {
        displayInteger.setText("" + number);
    }

    private void displayReturnInteger(int number) {
        displayReturnInteger.setText("" + number);
    }

    private void displayCoolJar(int number) {

        displayCoolJarInteger.setText("" + number);
    }

    private void displayCoolJarReturn(int number) {

        returnCoolJarIntegerNumber.setText("" + number);
    }

    private void displayDispenserInteger(int number) {
        displaydispenserinteger.setText("" + number);
    }

    /**
     * Recomputes every derived amount from the counters and unit prices. Example: 3 normal jars at
     * 40 with 1 return and a security of 150, 2 cool jars at 60 with no return and a security of
     * 200, and 1 dispenser at 500. That gives total1=120, total2=120, total3=500,
     * total4=2*200=400, total5=2*150=300, total=1440 and 6 items.
     */
    private void Total() {
        total1 = minteger*NJP;
        total2 = minteger8*CJP;
        total3 = minteger3*DP;
        // Security is charged only for jars not covered by returned empties
        total4 = minteger8-minteger9;
        total5 = minteger-minteger2;
        // If returns exceed the jars ordered, the fee is clamped to 0 and never goes negative. A
        // difference of 0 stays 0, and a positive difference is multiplied by the per-jar
        // security.
        if (total4<0){
            total4 = 0;
        }
        else if (total4 >0) {
            total4 = total4*CJSP;
        }
        if (total5 < 0) {
            total5 = 0;
        } else if (total5 > 0) {
            total5 = total5*NJSP;
        }
        total = total1 + total2 + total3 + total4 + total5;
        totalMinteger = minteger3 + minteger + minteger8;
        // Hands the grand total and the item count to DateUtils.appendAndShow, together with the
        // views that should show them.
        DateUtils.appendAndShow(new StringBuilder(""), total, totalTextView);
        DateUtils.appendAndShow(new StringBuilder(""), totalMinteger, items);
    }

    // Loads the user's current empty-jar balance from the server
    public class GetBalance extends AsyncTask<Void,Void,String> {
        /**
         * These initialisers run when the task is constructed in onCreateView, on the UI thread.
         * They read the saved mobile number (empty if none), strip the "+91" prefix and put the
         * rest in the query string.
         */
        public SharedPreferences sharedPreferences = getContext().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        public String mobile = sharedPreferences.getString("mobNo","");
        public String newMobile = mobile.replace("+91","");
        public String json_url = "https://shop.example/get_last_balance.php?mobile="+newMobile;
        public InputStream IS = null;
        /**
         * The background step fills this field and onPostExecute reads it. doInBackground itself
         * returns null, so its return value carries nothing.
         */
        public String result = "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(Void... voids) {
            // Connection failures are logged here, and the read below runs in its own try block.
            try {
                URL url = new URL(json_url);
                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                IS = con.getInputStream();
            } catch (IllegalStateException io) {
                Log.e("IllegalStateException", io.toString());
                io.printStackTrace();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                e.printStackTrace();
            }
            // Reads the whole body line by line, adding a newline after each line. Any exception
            // here is caught without logging, which leaves result as "".
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(IS, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                IS.close();
                result = sb.toString();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(String result1) {
            try {
                // An empty result is not a valid JSON array, so it throws JSONException, which is
                // logged, and jar_balance keeps its previous value. In a non-empty array each
                // element overwrites jar_balance, so the last element's total_balance is the one
                // kept.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String balance = jsonObject.getString("total_balance");
                        jar_balance = Integer.parseInt(balance);


                    }
                } else {
                    jar_balance = 0;
                }
                    // Shows the normal-jar subscription option only when the balance is non-zero;
                    // this task never hides it again.
                    if (jar_balance != 0) {
                        subscribe_normal.setVisibility(View.VISIBLE);
                    }
            } catch (JSONException e) {
                Log.e("JSONException", "Error: " + e.toString());
            }

        }
    }
}
