/*
 * Handles the buttons of a cart dialog shown over RestaurantProfile. Positive opens FoodCart with
 * the profile's order amount and visibility as extras. Negative goes to Home. Neutral clears the
 * stored food records in place, without leaving the screen.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.FoodCart;
import in.dalvotec.www.dalvotec.Home;

public final class CartDialogClickListener implements DialogInterface.OnClickListener
{
    public final RestaurantProfile profile;

    public CartDialogClickListener(RestaurantProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent;
        // Only the positive and negative cases assign intent and reach startActivity. Neutral and
        // any other button return first.
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                intent = new Intent(profile, FoodCart.class);
                intent.putExtra("amount", profile.orderAmount);
                intent.putExtra("visible", profile.orderVisible);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                intent = new Intent(profile, Home.class);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // The toast depends on the boolean deleteAllRecordsFood returns. Only the branch
                // that reports the cart cleared refreshes the profile's item and amount display.
                if (profile.dbHelper.deleteAllRecordsFood())
                {
                    Toast.makeText(profile, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(profile, "Your cart has been cleared", Toast.LENGTH_SHORT).show();
                    profile.displayItemAndAmount();
                }
                return;
            default:
                return;
        }
        profile.startActivity(intent);
    }
}
