/*
 * Lets a customer pick quantities of five products for a one-off order from the brand saved in
 * preferences, prices them, and hands the order to the cart screen. onCreateView binds the views
 * and then subscribes to that brand's node in the database. Each snapshot hides products marked
 * unavailable, loads unit prices and the minimum quantity into fields, and reruns Total(). Each of
 * the ten plus and minus buttons changes one of five count fields, shows the new count and calls
 * Total(), which recomputes every line total, the grand total and the item count from those
 * fields. Tapping the bottom layout checks the shown counts against the minimum, writes the order
 * into the cart_data preferences and opens Cart.
 */
package in.dalvotec.www.dalvotec.Model;

import util.DateUtils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import in.dalvotec.www.dalvotec.Cart;
import in.dalvotec.www.dalvotec.R;

import com.squareup.picasso.Picasso;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import data.DatabaseProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class OccasionalOrderFragment extends Fragment {

    private static final String TAG = "OccasionalOrderFragment";
    /**
     * The five count views bottle250, bottle500, bottle1litre, jar and cooljar show the chosen
     * quantities. item1 to item5 rows follow the same product order: 250 ml, 500 ml, 1 litre,
     * normal jar, cool jar. The text2 view of each row holds that product's price line.
     */
    public TextView bottle250,bottle500,bottle1litre,jar, cooljar,totalTextView,items,item1text1,item2text1,item3text1,item4text1,item5text1;
    public TextView item1text2,item1text3,item2text2,item2text3,item3text2,item3text3,item4text2,item4text3,item5text2,item5text3;
    public ImageView imageView,imageView2,imageView3,imageView4,imageView5;
    public Typeface myFont;
    public Button minus,minus_,minus__,minus___,minus____,plus,plus_,plus__,plus___,plus____;
    public CardView  ml250,ml500,litre1,normal_jar,cool_jar;
    public RelativeLayout linearLayout;
    /**
     * Per-product line totals and their sum. Total() overwrites them on every call, so they
     * reflect the current counts and prices only right after it runs.
     */
    public int total1= 0;
    public int total2= 0;
    public int total3= 0;
    public int total4= 0;
    public int total5= 0;
    public int total= 0;
    /**
     * Chosen counts: minteger3 to minteger7 are 250 ml, 500 ml, 1 litre, normal jar and cool jar,
     * each kept at 0 or above by its minus button. minteger is their sum and is set only by
     * Total().
     */
    public int minteger3 = 0;
    public int minteger4 = 0;
    public int minteger5 = 0;
    public int minteger6 = 0;
    public int minteger7 = 0;
    public int minteger = 0;
    /**
     * Unit prices parsed from the database. They stay 0 until the first snapshot with prices
     * arrives, so any total computed before then comes out as 0.
     */
    public int NJP, CJP, ML250P,ML500P,L1P;
    /**
     * Stays 0 until the database supplies a minimum, so until then the checkout minimum check lets
     * any nonzero order through.
     */
    public int mimimumQty;
    private DatePickerDialog.OnDateSetListener getmDateSetListener2;
    public String date2;
    public DatabaseReference reference;
    public Snackbar snackbar;



    /**
     * Recomputes everything from the counts and prices rather than adjusting by one unit, so the
     * result is the same whichever button or price update triggered it. Example: 2 cases of 250 ml
     * at 120 and 3 normal jars at 40 give total1 = 240 and total4 = 120, so total = 360 and
     * minteger = 5.
     */
    private void Total() {
        total1 = minteger3*ML250P;
        total2 = minteger4*ML500P;
        total3 = minteger5*L1P;
        total4 = minteger6*NJP;
        total5 = minteger7*CJP;
        total = (total1+total2+total3+total4+total5);
        minteger = (minteger3+minteger4+minteger5+minteger6+minteger7);
        // show the summed price and item count as text
        DateUtils.setAppendedText(new StringBuilder(""),total,totalTextView);
        DateUtils.setAppendedText(new StringBuilder(""),minteger,items);
    }


    /**
     * The five display helpers only write a count into its TextView. Checkout reads these texts
     * back, so they must stay in step with the count fields.
     */
    private void display250Integer(int number) {
        bottle250.setText("" + number);
    }

    private void display500Integer(int number) {
        bottle500.setText("" + number);
    }

    private void display1LiterInteger(int number) {
        bottle1litre.setText("" + number);
    }

    private void displayJarInteger(int number) {
        jar.setText("" + number);
    }
    private void displayCoolJarInteger(int number) {
        cooljar.setText("" + number);
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.occasional_order_fragment, container, false);

        // Root reference of the shared database; the brand listener below is attached to a child
        // of it.
        reference = DatabaseProvider.getInstance().getReference();

        linearLayout = rootView.findViewById(R.id.linearlayout);
        totalTextView =  rootView.findViewById(R.id.total);
        items = rootView.findViewById(R.id.item);
        item1text1 =  rootView.findViewById(R.id.item1text1);
        item1text2 =  rootView.findViewById(R.id.item1text2);
        item1text3 =  rootView.findViewById(R.id.item1text3);
        item2text1 =  rootView.findViewById(R.id.item2text1);
        item2text2 =  rootView.findViewById(R.id.item2text2);
        item2text3 =  rootView.findViewById(R.id.item2text3);
        item3text1 =  rootView.findViewById(R.id.item3text1);
        item3text2 =  rootView.findViewById(R.id.item3text2);
        item3text3 =  rootView.findViewById(R.id.item3text3);
        item4text1 =  rootView.findViewById(R.id.item4text1);
        item4text2 =  rootView.findViewById(R.id.item4text2);
        item4text3 =  rootView.findViewById(R.id.item4text3);
        item5text1 =  rootView.findViewById(R.id.item5text1);
        item5text2 =  rootView.findViewById(R.id.item5text2);
        item5text3 =  rootView.findViewById(R.id.item5text3);
        imageView =  rootView.findViewById(R.id.imageView);
        imageView2 =  rootView.findViewById(R.id.imageView2);
        imageView3 =  rootView.findViewById(R.id.imageView3);
        imageView4 =  rootView.findViewById(R.id.imageView4);
        imageView5 =  rootView.findViewById(R.id.imageView5);

      // Images load asynchronously into the five image views. imageView to imageView5 follow the
      // same product order as the item rows.
      Picasso.get().load("https://shop.example/logo/normaljar.png").into(imageView4, null);
      Picasso.get().load("https://shop.example/logo/cool_jar.jpg").into(imageView5, null);
      Picasso.get().load("https://shop.example/logo/ml250.jpg").into(imageView, null);
      Picasso.get().load("https://shop.example/logo/ml500.jpg").into(imageView2, null);
      Picasso.get().load("https://shop.example/logo/litre1_.jpg").into(imageView3, null);

        // One typeface from the app assets is applied to all fifteen item text views.
        myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sansa.ttf");
        item1text1.setTypeface(myFont);
        item1text2.setTypeface(myFont);
        item1text3.setTypeface(myFont);
        item2text1.setTypeface(myFont);
        item2text2.setTypeface(myFont);
        item2text3.setTypeface(myFont);
        item3text1.setTypeface(myFont);
        item3text2.setTypeface(myFont);
        item3text3.setTypeface(myFont);
        item4text1.setTypeface(myFont);
        item4text2.setTypeface(myFont);
        item4text3.setTypeface(myFont);
        item5text1.setTypeface(myFont);
        item5text2.setTypeface(myFont);
        item5text3.setTypeface(myFont);

        minus=  rootView.findViewById(R.id.minus);
        minus_= rootView.findViewById(R.id.minus_);
        minus__=  rootView.findViewById(R.id.minus__);
        minus___=  rootView.findViewById(R.id.minus___);
        minus____= rootView.findViewById(R.id.minus____);

        plus=  rootView.findViewById(R.id.plus);
        plus_=  rootView.findViewById(R.id.plus_);
        plus__=  rootView.findViewById(R.id.plus__);
        plus___= rootView.findViewById(R.id.plus___);
        plus____= rootView.findViewById(R.id.plus____);

        bottle250=  rootView.findViewById(R.id.bottle250_integer_number) ;
        bottle500=  rootView.findViewById(R.id.bottle500_integer_number) ;
        bottle1litre=  rootView.findViewById(R.id.bottle1litre_integer_number) ;
        jar=  rootView.findViewById(R.id.jar_integer_number) ;
        cooljar=  rootView.findViewById(R.id.cool_jar_integer_number) ;

        ml250=  rootView.findViewById(R.id.ml250);
        ml500=  rootView.findViewById(R.id.ml500);
        litre1=  rootView.findViewById(R.id.litre1);
        normal_jar=  rootView.findViewById(R.id.normal_jar);
        cool_jar=  rootView.findViewById(R.id.cool_jar);

        // The brand chosen earlier is read from the order_data preferences, and a missing key
        // yields an empty string.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String brand_name = sharedPreferences.getString("brand_name", "");
        final String address = sharedPreferences.getString("address", "");
        final String latitude = sharedPreferences.getString("latitude", "");
        final String longitude = sharedPreferences.getString("longitude", "");
        final String zipcode = sharedPreferences.getString("zipcode", "");

        // addValueEventListener calls onDataChange once with the current data and again on every
        // later change to this brand. Availability, prices and the minimum can therefore change
        // while the screen is open, and the totals are repriced each time.
        reference.child("Brand").child(brand_name).addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot snapshot) {


                // Nothing is hidden, priced or limited unless the brand node exists and has an
                // availability section. Prices and the minimum are read only inside this branch.
                if (snapshot.exists() && snapshot.hasChild("Availability Occasional Order")){

                    // hide the products this brand does not offer for occasional orders
                    String m250 = DateUtils.childString(snapshot,"Availability Occasional Order","250 ml");
                    String m500 = DateUtils.childString(snapshot,"Availability Occasional Order","500 ml");
                    String l1 = DateUtils.childString(snapshot,"Availability Occasional Order","1 litre");
                    String nj = DateUtils.childString(snapshot,"Availability Occasional Order","normal jar");
                    String cj = DateUtils.childString(snapshot,"Availability Occasional Order","cool jar");

                    // Only the exact string false hides a card, and any other value leaves it
                    // visible. No later snapshot makes a hidden card visible again.
                    if (m250.equals("false")){
                        ml250.setVisibility(View.GONE);
                    }

                    if (m500.equals("false")){
                        ml500.setVisibility(View.GONE);
                    }

                    if (l1.equals("false")){
                        litre1.setVisibility(View.GONE);
                    }

                    if (nj.equals("false")){
                        normal_jar.setVisibility(View.GONE);
                    }

                    if (cj.equals("false")){
                        cool_jar.setVisibility(View.GONE);
                    }

                    if (snapshot.hasChild("Price Occasional Order")){

                        String nprice = DateUtils.childString(snapshot,"Price Occasional Order","normal jar");
                        String cprice = DateUtils.childString(snapshot,"Price Occasional Order","cool jar");
                        String price250 = DateUtils.childString(snapshot,"Price Occasional Order","250 ml");
                        String price500 = DateUtils.childString(snapshot,"Price Occasional Order","500 ml");
                        String pricelitre1 =  DateUtils.childString(snapshot,"Price Occasional Order","1 litre");


                        // Prices must be whole numbers. Integer.parseInt accepts 120 but throws
                        // NumberFormatException on 12.50 or an empty string.
                        NJP = Integer.parseInt(nprice);
                        CJP = Integer.parseInt(cprice);
                        ML250P = Integer.parseInt(price250);
                        ML500P = Integer.parseInt(price500);
                        L1P = Integer.parseInt(pricelitre1);

                        // Price lines show the raw database text with .00 appended, so a price of
                        // 120 shows as Rs. 120.00. Bottles are labelled per case and jars per jar.
                        item1text2.setText("Rs. "+price250+".00"+"(Incl. All Taxes) Per Case");
                        item2text2.setText("Rs. "+price500+".00"+"(Incl. All Taxes) Per Case");
                        item3text2.setText("Rs. "+pricelitre1+".00"+"(Incl. All Taxes) Per Case");
                        item4text2.setText("Rs. "+nprice+".00"+"(Incl. All Taxes) Per Jar");
                        item5text2.setText("Rs. "+cprice+".00"+"(Incl. All Taxes) Per Jar");
                        // Reprices counts that were already chosen, since a snapshot can arrive
                        // after the user has tapped plus.
                        Total();

                    }

                    // Read independently of the price section, so a brand can set a minimum
                    // without prices, or prices without a minimum.
                    if (snapshot.hasChild("Minimum Order Quantity")) {

                        String qty = DateUtils.childString(snapshot,"Minimum Order Quantity", "qty");

                        mimimumQty =   Integer.parseInt(qty);

                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // All five minus and plus pairs follow this pattern, each for its own count field and
        // count view.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 0; Total() prices what is left.
                if (minteger3 > 0 ) {
                    minteger3 = minteger3 - 1;

                }
                display250Integer(minteger3);
                Total();
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Total() rebuilds every product total from its count and current price, so
                // units added before prices load are priced once the prices arrive.
                minteger3 = minteger3 + 1;
                display250Integer(minteger3);
                Total();
            }
        });

        minus_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minteger4 > 0) {
                    minteger4 = minteger4 - 1;

                }
                display500Integer(minteger4);
                Total();
            }
        });

        plus_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minteger4 = minteger4 + 1;
                display500Integer(minteger4);
                Total();
            }
        });

        minus__.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minteger5 > 0) {
                    minteger5 = minteger5 - 1;

                }
                display1LiterInteger(minteger5);
                Total();
            }
        });

        plus__.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minteger5 = minteger5 + 1;
                display1LiterInteger(minteger5);
                Total();
            }
        });

        minus___.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minteger6 > 0) {
                    minteger6 = minteger6 - 1;

                }
                displayJarInteger(minteger6);
                Total();
            }
        });

        plus___.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minteger6 = minteger6 + 1;
                displayJarInteger(minteger6);
                Total();
            }
        });

        minus____.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minteger7 > 0) {
                    minteger7 = minteger7 - 1;

                }
                displayCoolJarInteger(minteger7);
                Total();
            }
        });

        plus____.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minteger7 = minteger7 + 1;
                displayCoolJarInteger(minteger7);
                Total();
            }
        });
        // Checkout handler: tapping the bottom layout validates the order and, if it passes,
        // stages it for the cart screen.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantities come from the displayed texts rather than the count fields. The item
                // count and total are taken as already formatted by Total(), so what is stored
                // matches what the user saw.
                String itemPurchase250 = bottle250.getText().toString();
                String itemPurchase500 = bottle500.getText().toString();
                String itemPurchase1Lite = bottle1litre.getText().toString();
                String itemPurchaseNormalJar = jar.getText().toString();
                String itemPurchaseCoolJar = cooljar.getText().toString();
                String customer_text1 = items.getText().toString();
                String customer_total1 = totalTextView.getText().toString();



                // The empty check compares each text with 0 and runs first, and the minimum check
                // then uses the summed count. Example: with a minimum of 5, counts of 2 and 1 give
                // minteger = 3 and show the minimum message, while counts of 3 and 2 pass.
                if (itemPurchase250.equals("0") && itemPurchase500.equals("0") && itemPurchase1Lite.equals("0") && itemPurchaseNormalJar.equals("0") && itemPurchaseCoolJar.equals("0") ){
                    Toast.makeText(getContext(), "Please input some quantity to complete the order",Toast.LENGTH_SHORT).show();
                }


                else if (minteger < mimimumQty){
                    Toast.makeText(getContext(), "Minimum order quantity must be "+mimimumQty,Toast.LENGTH_SHORT).show();
                }


                else {
                    // Writes into the cart_data preferences, replacing any values left there by an
                    // earlier order.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("cart_data", Context.MODE_PRIVATE).edit();
                    editor.putString("ml250", itemPurchase250);
                    editor.putString("ml500", itemPurchase500);
                    editor.putString("litre1", itemPurchase1Lite);
                    editor.putString("normaljar", itemPurchaseNormalJar);
                    editor.putString("cool_jar", itemPurchaseCoolJar);
                    // Occasional orders have no dispenser and no jar returns, so those entries are
                    // set to 0 explicitly.
                    editor.putString("dispenser","0");
                    editor.putString("normaljarreturn", "0");
                    editor.putString("cool_jarreturn", "0");
                    // and no security deposit (Cart reads it for every order)
                    editor.putString("security", "0");
                    // Marks the staged data as an occasional order.
                    editor.putString("order_type", "Occasional Order");
                    editor.putString("item",customer_text1);
                    editor.putString("total",customer_total1);
                    // commit() returns only after the write, so Cart sees the new values when it
                    // starts.
                    editor.commit();
                    Intent intent = new Intent(getContext(), Cart.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        return rootView;
    }




}
