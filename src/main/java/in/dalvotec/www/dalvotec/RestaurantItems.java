/*
 * Shows a restaurant's food items from a web service, along with the user's cart totals from
 * Firebase. onCreate reads the restaurant and user keys from shared preferences and wires the
 * views. It then loads items of type "1" and attaches two listeners to the user's cart node that
 * keep the total price and item count current. The switch reloads the shared foodItems list with
 * type "2" or "1", and the search box filters that same list into the adapter. The cart-flag
 * listener lives from onStart to onStop, while the cart listeners are removed in onDestroy.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.dalvotec.www.dalvotec.Model.FoodItemAdapter;
import in.dalvotec.www.dalvotec.Model.FoodItemList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantItems extends AppCompatActivity {

    /**
     * Used as a size threshold: a list holding more than zero items is cleared before reloading.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * Shared by loadFoodItems (which appends), the adapter (which displays) and filter (which
     * reads). Because each load appends, the list must be cleared before another type is loaded.
     */
    public ArrayList<FoodItemList> foodItems;
    public RecyclerView recyclerView;
    public FoodItemAdapter foodItemAdapter;
    public SwitchCompat switchButton;
    public TextView restaurantNameView, specialityView, totalPriceView, itemCountView, changeView, locationView;
    public TextView ratingView;
    public String restaurantId, restaurantName, speciality, rating;
    public RelativeLayout cartLayout;
    public DatabaseReference cartRef, cartFlagRef;
    public ImageView searchIcon;
    public LinearLayout searchLayout;
    public EditText searchText;
    public ProgressDialog progressDialog;
    private DatabaseReference userCartRef, flagRef;
    /**
     * Kept so the exact listener objects can be detached in onStop and onDestroy.
     */
    private ValueEventListener cartTotalListener, cartCountListener, flagListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_items);

        locationView = findViewById(R.id.location);
        changeView = findViewById(R.id.change);
        foodItems = new ArrayList<>();
        cartLayout = findViewById(R.id.linearlayout);
        cartRef = FirebaseDatabase.getInstance().getReference().child("Food Cart");
        cartFlagRef = FirebaseDatabase.getInstance().getReference().child("Food Cart Flag");


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        SharedPreferences restaurantPreferences = getSharedPreferences("Restaurant", Context.MODE_PRIVATE);
        restaurantId = restaurantPreferences.getString("id", "");
        restaurantName = restaurantPreferences.getString("name", "");
        speciality = restaurantPreferences.getString("spe", "");
        rating = restaurantPreferences.getString("rating", "");



        switchButton = findViewById(R.id.switch_button);
        restaurantNameView = findViewById(R.id.res_name);
        specialityView = findViewById(R.id.spe);
        totalPriceView = findViewById(R.id.total);
        itemCountView = findViewById(R.id.item);
        ratingView = findViewById(R.id.rating);
        searchIcon = findViewById(R.id.search);
        searchLayout = findViewById(R.id.searchLL);
        searchText = findViewById(R.id.search_text);

        searchText.setImeOptions(EditorInfo.IME_ACTION_GO);
        restaurantNameView.setText(restaurantName);
        specialityView.setText(speciality);
        ratingView.setText(rating);

        // The adapter wraps this same foodItems list, so later additions appear once loadFoodItems
        // attaches it to the RecyclerView.
        foodItemAdapter = new FoodItemAdapter(foodItems, RestaurantItems.this);


        SharedPreferences sharedPreferences = getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String associate_address = sharedPreferences.getString("address", "");
        locationView.setText(associate_address);
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears "value" in the "show" preferences before opening Welcome, the same steps
                // onBackPressed takes.
                SharedPreferences sharedpreferences = getSharedPreferences("show", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("value", "");
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), Welcome.class);
                startActivity(intent);
            }
        });

        // The first load uses type "1", which matches the unchecked state of the switch.
        loadFoodItems("1", restaurantId);


        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // size is read before any clearing, and the two inner branches of the unchecked
                // case do the same hiding, so the empty-state layout is hidden whether or not
                // items were present.
                int size = foodItems.size();
                if (isChecked) {
                    if (size > INITIAL_INDEX) {
                        foodItems.clear();
                    }

                    // Checked loads type "2". Unchecked hides any empty-state layout left by an
                    // earlier empty load and reloads type "1".
                    loadFoodItems("2", restaurantId);
                } else {
                    if (size > INITIAL_INDEX) {
                        foodItems.clear();

                        LinearLayout linearLayout = findViewById(R.id.not_order);
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            linearLayout.setVisibility(View.INVISIBLE);
                        }


                    } else {

                        LinearLayout linearLayout = findViewById(R.id.not_order);
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            linearLayout.setVisibility(View.INVISIBLE);
                        }


                    }
                    loadFoodItems("1", restaurantId);
                }
            }
        });


        SharedPreferences preferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNo = preferences.getString("mobNo", "");


        // Both cart listeners below observe this per-user child of "Food Cart", keyed by the
        // stored mobile number.
        userCartRef = cartRef.child(mobNo);
        cartTotalListener = userCartRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Adds up each child's "price" as an int. For example, children priced "120" and
                // "80" show 200. A price that is not an integer string makes parseInt throw.
                if (dataSnapshot.exists()) {
                    int price = 0;
                    for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {
                        String items_price = itemSnapshot.child("price").getValue().toString();
                        price = price + Integer.parseInt(items_price);
                    }
                    totalPriceView.setText("" + price);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });


        // A second listener on the same node sets the item count. Unlike the total, a node that
        // no longer exists shows a count of 0.
        cartCountListener = userCartRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    long a = dataSnapshot.getChildrenCount();
                    itemCountView.setText(new StringBuilder("").append(a).toString());
                } else {
                    itemCountView.setText("0");
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is judged from the text the count listener writes, so this check
                // depends on that listener having fired.
                String checkItemCount = itemCountView.getText().toString();
                if (checkItemCount.equals("0")) {
                    Toast.makeText(RestaurantItems.this, "Your cart is empty", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), FoodCart.class);
                    startActivity(intent);
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search bar: GONE becomes VISIBLE, and any other state becomes GONE.
                searchLayout.setVisibility(searchLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from the full foodItems list, so deleting characters widens
                // the result again.
                filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

    }


    /**
     * Matches item names by case-insensitive substring. An empty text matches every item, and the
     * adapter receives a new list while foodItems itself is left intact.
     */
    private void filter(String text) {

        ArrayList<FoodItemList> filteredList = new ArrayList<>();


        for (FoodItemList item : foodItems) {
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }

        }
        foodItemAdapter.filterList(filteredList);

    }

    public void loadFoodItems(String flag_type, String res_id) {
        // flag_type selects the item type ("1" or "2" from the switch), and res_id selects the
        // restaurant.
        String url = "https://partner.example/restaurant/food_item.php?id=" + res_id + "&type=" + flag_type;

        // Creates a new dialog on each call, shown until the response or error handler dismisses
        // it. Touches outside the dialog do not cancel it.
        progressDialog = new ProgressDialog(RestaurantItems.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();

        progressDialog.setCanceledOnTouchOutside(false);

        final StringRequest httpsTrRequestPayer = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects that each carry all eight string fields.
                    // getString throws for a missing field, and control jumps to the catch with
                    // earlier objects already added.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String res_id = object.getString("res_id");
                        String cat = object.getString("cat");
                        String name = object.getString("name");
                        String type = object.getString("type");
                        String price = object.getString("price");
                        String status = object.getString("status");
                        String url = object.getString("url");

                        final FoodItemList list = new FoodItemList(id, res_id, cat, name, type, price, status, url);
                        foodItems.add(list);
                    }

                    // Checks emptiness on the whole foodItems list, not just this response, which
                    // is why callers clear the list first. An empty list shows the not_order
                    // layout instead of attaching the adapter.
                    if (foodItems.isEmpty()) {
                        LinearLayout linearLayout = findViewById(R.id.not_order);
                        linearLayout.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViewsInLayout();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        recyclerView.setAdapter(foodItemAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading dialog is dismissed and a toast is shown.
                progressDialog.dismiss();
                Toast.makeText(RestaurantItems.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });
        // A fresh request queue is created for each load.
        Volley.newRequestQueue(RestaurantItems.this).add(httpsTrRequestPayer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, clears the "show" value and starts Welcome, just as the
        // change link does.
        SharedPreferences sharedPreferences = getSharedPreferences("show", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("value", "");
        editor.commit();

        Intent intent=new Intent(this,Welcome.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNo = preferences.getString("mobNo", "");
        // Rebuilds the flag path on each start from the stored mobile number, and the new
        // CartFlagListener is given this activity.
        flagRef = cartFlagRef.child(mobNo).child("flag");
        flagListener = flagRef.addValueEventListener(new CartFlagListener(this));
    }

    @Override
    public void onStop() {
        // Nulling the field makes a second onStop skip removal, and onStart always assigns a new
        // listener.
        if (flagListener != null) {
            flagRef.removeEventListener(flagListener);
            flagListener = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Detaches both cart listeners registered in onCreate. Otherwise Firebase keeps delivering
        // updates to them after the activity is gone.
        if (userCartRef != null) {
            userCartRef.removeEventListener(cartTotalListener);
            userCartRef.removeEventListener(cartCountListener);
        }
        super.onDestroy();
    }
}
