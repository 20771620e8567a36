/*
 * Handles the three buttons of a cart dialog on the grocery profile screen. Yes opens the cart, no
 * goes to the home screen, and the neutral button empties the stored cart through profile.dbHelper
 * and then reports the result.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.GroceryCart;
import in.dalvotec.www.dalvotec.Home;

public final class CartDialogClickListener implements DialogInterface.OnClickListener {
    public final GroceryProfile profile;

    @Override
    public void onClick(DialogInterface dialog, int button) {

        Intent intent;
        // A button value that matches no case does nothing.
        switch ( button ) {
            case DialogInterface.BUTTON_POSITIVE://Yes button clicked
                intent = new Intent(profile, GroceryCart.class);
                profile.startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEUTRAL://Clear button is clicked
                // A true return leads to the error toast; only a false return shows the cleared
                // message and calls profile.displayItemAndAmount.
                boolean b = profile.dbHelper.deleteAllRecordsMart();
                if(b){
                    Toast.makeText(profile, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(profile, "Your cart has been cleared", Toast.LENGTH_SHORT).show();
                    profile.displayItemAndAmount();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE://No button clicked
                intent = new Intent(profile, Home.class);
                profile.startActivity(intent);
                break;
        }
    }

    public CartDialogClickListener(GroceryProfile profile) {
        this.profile = profile;
    }
}
