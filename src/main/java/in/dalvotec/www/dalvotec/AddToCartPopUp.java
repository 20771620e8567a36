/*
 * Shows a short window at the bottom of the screen for one menu item described by intent extras,
 * lets the user set a count with plus and minus, and saves the choice through DatabaseHelper. The
 * quantity field and the text of quantityView change together on each tap, but the confirm handler
 * reads the text, not the field. On confirm the unit price and count are parsed from their views
 * and multiplied. They are packed with the extras, the stored mobile number and a timestamp into a
 * ResList passed to addFood; success closes the activity, and failure leaves it open for another
 * try.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Database.ResList;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddToCartPopUp extends AppCompatActivity {
    /**
     * Filled once in onCreate from the launching intent's extras; each stays null if the caller
     * leaves that extra out.
     */
    public String itemName, category, price, type, itemId, restaurantId,orderNumber;
    public ProgressBar spinner;
    public LinearLayout loader;
    public ImageView markImage;
    public TextView itemNameView, categoryView, totalView, quantityView, idView, plusButton, minusButton;
    public Button addToCartButton;

    /**
     * The chosen count; the minus handler keeps it at zero or above, and the plus handler has no
     * upper limit.
     */
    public int quantity = 0;

    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     */
    public final DatabaseHelper dbHelper = new DatabaseHelper(this);

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_pop_up);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Full screen width and 35% of its height; on a 1080 by 1920 display this gives a 1080 by
        // 672 window.
        getWindow().setLayout((int) (width * 1.0), (int) (height * .35));

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Anchored to the bottom edge with the activity behind dimmed to 30%, and a y offset of
        // -20 pixels relative to that edge.
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = 0;
        params.y = -20;
        params.dimAmount = 0.3f;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);


        itemName = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");
        price = getIntent().getStringExtra("price");
        type = getIntent().getStringExtra("type");
        itemId = getIntent().getStringExtra("id");
        restaurantId = getIntent().getStringExtra("res_id");
        orderNumber = getIntent().getStringExtra("order_number");
 
        loader = findViewById(R.id.preloder);
        spinner = (ProgressBar) findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce3 = new DoubleBounce();
        spinner.setIndeterminateDrawable(doubleBounce3);




        markImage = findViewById(R.id.mark2);
        itemNameView = findViewById(R.id.item_name2);
        categoryView = findViewById(R.id.category2);
        totalView = findViewById(R.id.total2);
        quantityView = findViewById(R.id.items);
        idView = findViewById(R.id.ID2);

        addToCartButton = findViewById(R.id.addtocart);
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);


        // A type of "1" picks the veg mark and any other value the non-veg mark; Picasso loads it
        // in the background with no callback.
        if (type.equals("1")) {
            Picasso.get().load("https://shop-backend.example/restaurant/veg.png").into(markImage, null);

        } else {
            Picasso.get().load("https://shop-backend.example/restaurant/nonveg.png").into(markImage, null);

        }
        itemNameView.setText(itemName);
        categoryView.setText(category);
        // The confirm handler later parses this unit price text as a whole number.
        totalView.setText(price);
        idView.setText(itemId);


        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                quantity++;

                quantityView.setText(quantity + "");

            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keeps the count from going below zero; the view is refreshed even when nothing
                // changed.
                if (quantity > 0) {
                    quantity--;
                }
                quantityView.setText(quantity + "");

            }
        });

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {


                if (quantityView.getText().toString().equals("0")) {
                    Toast.makeText(AddToCartPopUp.this, "Quantity must not be 0", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the loader and disables the button so that a second tap can't start
                    // another save while this one runs.
                    loader.setVisibility(View.VISIBLE);
                    addToCartButton.setEnabled(false);


                    ResList resList;

                    // This local price shadows the String field. For a price of 120 and a count of
                    // 3, total is 360.
                    int price = Integer.parseInt(totalView.getText().toString());
                    int quantity = Integer.parseInt(quantityView.getText().toString());
                    int total = quantity * price;


                    // The mobile number stored under "mobNo" in the "userInfoMobNo" preferences,
                    // or an empty string if none was saved.
                    String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo",
                            "");
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateTime = simpleDateFormat1.format(new Date());

                    // A non-numeric item id or count makes parseInt throw. Nothing is then added
                    // and the button is enabled again.
                    try {
                        // Item id and count are parsed again here, inside the try; price and total
                        // come from the values computed above.
                        resList = new ResList(Integer.parseInt(itemId), restaurantId, orderNumber, itemName, Integer.parseInt(quantityView.getText().toString()), price, total, category, mobNo,dateTime);
                    } catch (Exception e) {
                        Toast.makeText(AddToCartPopUp.this, "Error creating customer", Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        addToCartButton.setEnabled(true);
                        return;
                    }
                    // addFood returns whether the row was stored; on true the popup finishes.
                    if (dbHelper.addFood(resList)) {
                        Toast.makeText(AddToCartPopUp.this, "Added to cart", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Hide the loader and re-enable the button so the user can try again.
                        loader.setVisibility(View.GONE);
                        addToCartButton.setEnabled(true);
                        Toast.makeText(AddToCartPopUp.this, "Error - Can't add to cart, please try again", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


}
