/*
 * Shows, in a dimmed window along the bottom of the screen, the water brand for the pincode passed
 * in the intent, and lets the user pick it. onCreate sizes the window, then subscribes to the
 * database's Pincode node. Every change to that node refills the brand name and image when the
 * pincode has a child there. Tapping the card saves the displayed brand name as brand_name in
 * order_data, blanks value in show as WaterOrderHistory does on back, and opens Choice.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import data.DatabaseProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import util.DateUtils;

public class WaterPopUp extends AppCompatActivity {
    public DatabaseReference databaseReference;
    public TextView brandName;
    public ImageView image;
    public CardView card;
    public String pincode, selectedBrand;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_pop_up);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Full width and 70% of the height: a 1080 x 2160 px display gives a 1080 x 1512 px
        // window.
        getWindow().setLayout((int) (width * 1.0), (int) (height * 0.7));


        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = 0;
        // With BOTTOM gravity, y is measured from the bottom edge, so -20 shifts the window 20 px
        // further down; dimAmount 0.3 dims what lies behind to a 30% level.
        params.y = -20;
        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);

        databaseReference = DatabaseProvider.getInstance().getReference();
        Intent intent = getIntent();
        // pincode is null when the extra is absent.
        pincode = intent.getStringExtra("pincode");

        brandName = (TextView) findViewById(R.id.brand_name);
        image = (ImageView) findViewById(R.id.image);

        card = (CardView) findViewById(R.id.card1);

        // addValueEventListener keeps listening after the first read, so the card updates whenever
        // the Pincode node changes while the listener stays registered.
        databaseReference.child("Pincode").addValueEventListener(new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {

                // If the pincode has no child, the brand name and image keep their layout
                // defaults, and a tap would then save that default text.
                if (dataSnapshot.exists() && dataSnapshot.hasChild(pincode)) {
                    String brand = DateUtils.getChildString(dataSnapshot, pincode, "brand");
                    String url = DateUtils.getChildString(dataSnapshot, pincode, "url");
                    brandName.setText(brand);
                    // Picasso loads asynchronously, and the null callback means nothing runs on
                    // success or error.
                    Picasso.get().load(url).into(image, null);

                }
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {

            }
        });


        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // The brand saved is whatever the TextView shows at tap time, which may still be
                // its layout default if the data has not arrived.
                selectedBrand = brandName.getText().toString();

                SharedPreferences sp1 = getSharedPreferences("order_data", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp1.edit();
                edit.putString("brand_name", selectedBrand);
                edit.commit();

                SharedPreferences sp = getSharedPreferences("show", MODE_PRIVATE);
                SharedPreferences.Editor edit1 = sp.edit();
                edit1.putString("value", "");
                // Both commits are synchronous, so both values are stored before Choice starts.
                edit1.commit();

                Toast.makeText(WaterPopUp.this, "Brand selected " + selectedBrand, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(WaterPopUp.this, Choice.class);
                startActivity(intent);

            }
        });

    }
}
