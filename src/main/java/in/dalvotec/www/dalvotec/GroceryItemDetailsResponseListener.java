/*
 * Volley success callback for a grocery order's item list. It parses the JSON array response into
 * ItemListGrocery rows and adds up their subtotals. It then reveals the details view and shows the
 * total, the delivery charge and the item list on the ItemDetailsGrocery activity. It writes
 * straight into that activity's public fields, so those fields must be set up before the response
 * arrives.
 */
package in.dalvotec.www.dalvotec;

import android.view.View;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.ItemAdapterGrocery;
import in.dalvotec.www.dalvotec.Model.ItemListGrocery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroceryItemDetailsResponseListener implements Response.Listener {

    public final ItemDetailsGrocery groceryDetails;

    public GroceryItemDetailsResponseListener(ItemDetailsGrocery groceryDetails) {
        this.groceryDetails = groceryDetails;
    }

    @Override
    public final void onResponse(Object response) {
        String result = (String) response;
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String item_name = jsonObject.getString("item");
                String item_quantity = jsonObject.getString("quantity");
                String item_weight = jsonObject.getString("item_weight");
                String food_brand = jsonObject.getString("food_brand");
                String item_price = jsonObject.getString("price");
                String item_total_price = jsonObject.getString("subtotal");

                // position holds the running sum of subtotals, so it must start at 0. Each
                // subtotal must be a whole number: "45.50" throws NumberFormatException.
                groceryDetails.position = groceryDetails.position + Integer.parseInt(item_total_price);
                ItemListGrocery empList = new ItemListGrocery(item_name, item_quantity, item_weight, food_brand, item_price, item_total_price);
                groceryDetails.items.add(empList);
            }
            groceryDetails.progressBar.setVisibility(View.GONE);
            groceryDetails.detailsScroll.setVisibility(View.VISIBLE);
            groceryDetails.totalText.setText("\u20B9 " + groceryDetails.position);
            // The delivery charge is amount2 minus the item sum. For example, amount2 "250" with
            // subtotals 120 and 100 gives "₹ 30".
            groceryDetails.deliveryCharges.setText("\u20B9 " + (Integer.parseInt(groceryDetails.amount2) - groceryDetails.position));
            groceryDetails.adapter = new ItemAdapterGrocery(groceryDetails.items, groceryDetails);
            groceryDetails.recyclerView.setAdapter(groceryDetails.adapter);

        } catch (JSONException | NumberFormatException e) {
            // On a parse error the progress bar stays visible, and the partly filled items list is
            // never attached to the recycler view.
            e.printStackTrace();
        }
    }
}
