/*
 * Handles a tap on a food row's add control. Items with status "2" and items already in the local
 * cart only get a toast; otherwise a bottom dialog opens for picking a quantity. The dialog is
 * filled from the text the adapter bound into the row's holder views, not from the item object, so
 * those views must already be bound. Confirming builds a ResList row and passes it to
 * DatabaseHelper.addFood. The row holds the unit price, count and total, the stored order number,
 * the mobile number and a timestamp. A successful add closes the dialog and asks a hosting
 * RestaurantProfile to refresh its cart summary.
 */
package app.cart.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Database.ResList;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import java.text.SimpleDateFormat;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * One listener is made per bound row: position indexes adapter.items, and holder is the row whose
 * displayed text feeds the dialog.
 */
public final class FoodAddToCartListener implements View.OnClickListener {

  public final FoodCartAdapter2 adapter;
  public final int position;
  public final DatabaseHelper dbHelper;
  public final FoodCartAdapter2.FoodViewHolder holder;

  public FoodAddToCartListener(FoodCartAdapter2 adapter, int position, DatabaseHelper dbHelper, FoodCartAdapter2.FoodViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.dbHelper = dbHelper;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (adapter.items.get(position).status.equals("2")) {
      Toast.makeText(adapter.context, "This item is currently unavailable", Toast.LENGTH_SHORT).show();
    } else {
      // getItemQuantityFood returns the cart quantity as text. Only the exact string "0" counts as
      // not yet in the cart; any other value shows the already-added toast.
      String itemQty = dbHelper.getItemQuantityFood(adapter.items.get(position).id);
      if (itemQty.equals("0")) {
        String foodName = holder.nameView.getText().toString();
        String foodCategody = holder.categoryView.getText().toString();
        String foodPrice = holder.priceView.getText().toString();
        String itemType = holder.typeView.getText().toString();
        String foodID = holder.idView.getText().toString();
        // The order number is read from the "food_order_number" preferences under "value" and is
        // an empty string when none is stored.
        SharedPreferences sp = adapter.context.getSharedPreferences("food_order_number", Activity.MODE_PRIVATE);
        String orderNumberString = sp.getString("value", "");

        final Dialog popdilog = new Dialog(adapter.context);
        popdilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popdilog.setContentView(R.layout.add_to_cart_popup_food);
        ImageView dismiss_cross = popdilog.findViewById(R.id.cross);
        dismiss_cross.setOnClickListener(new DialogDismissListener(popdilog));
        ImageView markDrawer = (ImageView) popdilog.findViewById(R.id.mark2);
        TextView itemDrawer = (TextView) popdilog.findViewById(R.id.item_name2);
        TextView categoryDrawer = (TextView) popdilog.findViewById(R.id.category2);
        TextView totalDrawer = (TextView) popdilog.findViewById(R.id.total2);
        TextView itemCountDrawer = (TextView) popdilog.findViewById(R.id.items);
        TextView itemIdDrawer = (TextView) popdilog.findViewById(R.id.ID2);
        Button addItemDrawer = (Button) popdilog.findViewById(R.id.addtocart);
        TextView increase = (TextView) popdilog.findViewById(R.id.plus);
        TextView decrease = (TextView) popdilog.findViewById(R.id.minus);
        ProgressBar progressBar = (ProgressBar) popdilog.findViewById(R.id.spin_kit);
        LinearLayout preLoader = (LinearLayout) popdilog.findViewById(R.id.preloder);
        // The progress bar inside the preloader spins with a DoubleBounce drawable; the preloader
        // is made visible once an add starts.
        DoubleBounce doubleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);

        // Type text "1" gets the veg mark image; any other type text gets the non-veg mark.
        if (itemType.equals("1")) {
          Picasso.get().load("https://menu.example/restaurant/veg.png").into(markDrawer, null);
        } else {
          Picasso.get().load("https://menu.example/restaurant/nonveg.png").into(markDrawer, null);
        }

        itemDrawer.setText(foodName);
        categoryDrawer.setText(foodCategody);
        totalDrawer.setText(foodPrice);
        itemIdDrawer.setText(foodID);

        // A one-element array lets the anonymous click listeners below change the count, because a
        // plain local would have to be effectively final. The count starts at 0.
        final int[] quantity = {0};

        increase.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            quantity[0]++;
            itemCountDrawer.setText("" + quantity[0]);
          }
        });
        decrease.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The decrement stops at 0, so the count never goes negative, and the label is
            // rewritten either way.
            if (quantity[0] > 0) {
              quantity[0]--;
            }
            itemCountDrawer.setText("" + quantity[0]);
          }
        });


        addItemDrawer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // This check reads the count label, which the plus and minus handlers rewrite from
            // quantity[0] on every tap.
            if (itemCountDrawer.getText().toString().equals("0")) {
              Toast.makeText(adapter.context, "Quantity must not be 0", Toast.LENGTH_SHORT).show();
            } else {
              // Showing the preloader and disabling the button block repeat taps while the add
              // runs. Both are undone on each failure path.
              preLoader.setVisibility(View.VISIBLE);
              addItemDrawer.setEnabled(false);
              // total2 holds the unit price, so the total is count times price; for example, 3
              // items at 120 give 360.
              int currentPrice = Integer.parseInt(totalDrawer.getText().toString());
              int totalPrice = Integer.parseInt(itemCountDrawer.getText().toString()) * currentPrice;
              SharedPreferences sp = adapter.context.getSharedPreferences("userInfoMobNo", Activity.MODE_PRIVATE);
              String mobNoString = sp.getString("mobNo", "");
              // The add is stamped in the device's default time zone, to the second.
              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              String dateString = format.format(new Date());

              ResList resActualList = null;
              // Non-numeric id or count text makes parseInt throw. Nothing is then passed to
              // addFood and the dialog stays open.
              try {
                resActualList = new ResList(
                        Integer.parseInt(foodID),
                        adapter.items.get(position).resId,
                        orderNumberString,
                        foodName,
                        Integer.parseInt(itemCountDrawer.getText().toString()),
                        currentPrice,
                        totalPrice,
                        foodCategody,
                        mobNoString,
                        dateString
                );
              } catch (Exception e) {
                Toast.makeText(adapter.context, "Error creating customer", Toast.LENGTH_SHORT).show();
                preLoader.setVisibility(View.GONE);
                addItemDrawer.setEnabled(true);
                return;
              }

              // addFood reports success as a boolean. True closes the dialog; false keeps it open
              // with the button re-enabled so the user can retry.
              boolean result = dbHelper.addFood(resActualList);

              if (result) {
                Toast.makeText(adapter.context, "Added to cart", Toast.LENGTH_SHORT).show();
                popdilog.dismiss();
                popdilog.getWindow().
                        getAttributes().windowAnimations = R.style.DialogAnimation;
                // Only a RestaurantProfile host refreshes its item count and amount; any other
                // context gets no refresh.
                if (adapter.context instanceof RestaurantProfile) {
                  ((RestaurantProfile) adapter.context).displayItemAndAmount();
                }
              } else {
                preLoader.setVisibility(View.GONE);
                addItemDrawer.setEnabled(true);
                Toast.makeText(adapter.context, "Error - Can't add to cart, please try again", Toast.LENGTH_SHORT).show();
              }
            }

          }
        });

        // Size, background, animation and gravity are applied to the window after show(), making a
        // full-width, content-height sheet anchored to the bottom over a transparent window
        // background.
        popdilog.show();
        popdilog.getWindow().
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popdilog.getWindow().
                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popdilog.getWindow().
                getAttributes().windowAnimations = R.style.DialogAnimation;
        popdilog.getWindow().setGravity(Gravity.BOTTOM);
      } else {
        Toast.makeText(adapter.context, "You have already added this item in the cart", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
