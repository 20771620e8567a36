/*
 * Click handler for a restaurant row. It compares the current time with the row's opening and
 * closing times. If the restaurant is open, it saves the row's details to the Restaurant shared
 * preferences and starts RestaurantProfile.
 */
package in.dalvotec.www.dalvotec.Restaurant;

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

public final class ReserveClickListener implements View.OnClickListener
{
    public final SimpleDateFormat format;
    public final Date date;
    public final RestaurantsList list;
    public final RestaurantsAdapter adapter;
    public final String[] counts;
    public final AllRestaurant restaurant;

    public ReserveClickListener(AllRestaurant restaurant, SimpleDateFormat format, Date date, RestaurantsList list, RestaurantsAdapter adapter, String[] counts) {
        this.restaurant = restaurant;
        this.format = format;
        this.date = date;
        this.list = list;
        this.adapter = adapter;
        this.counts = counts;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Formatting date and parsing it back with the same pattern drops every field the
            // pattern leaves out, so only the remaining fields are compared. With a time-only
            // pattern, 21:30 against opening 10:00 and closing 22:00 passes both checks.
            if (format.parse(format.format(date)).before(format.parse(list.getOpening())))
            {
                Toast.makeText(restaurant, "Restaurant will reopen at " + list.getOpening(), Toast.LENGTH_SHORT).show();
                return;
            } else if (format.parse(format.format(date)).after(format.parse(list.getClosing())))
            {
                Toast.makeText(restaurant, "Restaurant is closed now", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (
                ParseException e)
        {
            // A ParseException skips the open-hours check and falls through to saving the row and
            // opening the profile.
            e.printStackTrace();
        }
        SharedPreferences pref = restaurant.getSharedPreferences("Restaurant", Context.MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        // The id, name, spe and rating values come from the adapter's current views. The address
        // and delivery time come from list.
        editor.putString("id", adapter.id.getText().toString());
        editor.putString("name", adapter.name.getText().toString());
        editor.putString("spe", adapter.spe1.getText().toString());
        editor.putString("rating", adapter.rating.getText().toString());
        editor.putString("address", list.getAddress());
        // counts is a one-slot holder that a rating callback can fill. The saved value is whatever
        // index 0 holds at click time.
        editor.putString("count", counts[0]);
        editor.putString("delivery_time", list.getDelivery_time());
        // commit writes synchronously, so the values are stored before RestaurantProfile is
        // started.
        editor.commit();
        final Intent intent = new Intent(restaurant.getApplicationContext(), RestaurantProfile.class);
        restaurant.startActivity(intent);
    }
}
