/*
 * Opens a grocery shop's profile when its card is tapped, unless the shop is outside its hours.
 * onClick compares the time captured at construction with the shop's opening and closing strings,
 * and stops with a toast when it is before opening or after closing. Otherwise it writes the
 * shop's details to the "Grocery" shared preferences and starts GroceryProfile.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Model.RestaurantsAdapter;
import in.dalvotec.www.dalvotec.Model.RestaurantsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ShopOpenTimeClickListener implements View.OnClickListener {
    public final AllGroceryStores stores;
    public final SimpleDateFormat timeFormat;
    /**
     * Captured when the listener is built, not at the tap, so an old listener checks against that
     * older time.
     */
    public final Date currentTime;
    public final RestaurantsList shop;
    public final RestaurantsAdapter shopViews;

    public ShopOpenTimeClickListener(AllGroceryStores stores, SimpleDateFormat timeFormat, Date currentTime,
                              RestaurantsList shop, RestaurantsAdapter shopViews) {
        this.stores = stores;
        this.timeFormat = timeFormat;
        this.currentTime = currentTime;
        this.shop = shop;
        this.shopViews = shopViews;
    }

    @Override
    public void onClick(View v) {
        try {
            // Formatting and reparsing currentTime keeps only the fields timeFormat carries, so it
            // is compared on the same basis as the parsed opening and closing strings; a time
            // equal to opening or closing counts as open.
            if (timeFormat.parse(timeFormat.format(currentTime)).before(timeFormat.parse(shop.getOpening()))){
                Toast.makeText(stores,"Grocery shop will reopen at "+shop.getOpening(),Toast.LENGTH_SHORT).show();
                return;
            }
            else if (timeFormat.parse(timeFormat.format(currentTime)).after(timeFormat.parse(shop.getClosing()))) {
                Toast.makeText(stores,"Grocery shop is closed now",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            // A ParseException falls through to opening the profile, as if the shop were open.
            e.printStackTrace();
        }
        final SharedPreferences sharedPreferences = stores.getSharedPreferences("Grocery", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // id, name, spe and rating are taken from the row's views, while address and delivery time
        // come from the shop data.
        editor.putString("id",shopViews.id.getText().toString());
        editor.putString("name",shopViews.name.getText().toString());
        editor.putString("spe",shopViews.spe1.getText().toString());
        editor.putString("rating",shopViews.rating.getText().toString());
        editor.putString("address",shop.getAddress());
        editor.putString("delivery_time",shop.getDelivery_time());
        // commit writes synchronously, so the values are stored before GroceryProfile starts.
        editor.commit();
        Intent intent = new Intent(stores.getApplicationContext(), GroceryProfile.class);
        stores.startActivity(intent);
    }
}
