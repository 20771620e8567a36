/*
 * Volley success callback for an order's item list on the ItemDetails activity. It parses the JSON
 * array into ItemList rows and adds up the subtotals in id. It then hides the progress bar, shows
 * the scroll view, fills the total, discount and delivery fields, and attaches the adapter. All of
 * its state lives in the activity's public fields.
 */
package in.dalvotec.www.dalvotec;

import android.view.View;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.ItemAdapter;
import in.dalvotec.www.dalvotec.Model.ItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemDetailsResponseListener implements Response.Listener {

    public final ItemDetails itemDetails;

    public ItemDetailsResponseListener(ItemDetails itemDetails) {
        this.itemDetails = itemDetails;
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
                String item_price = jsonObject.getString("price");
                String item_total_price = jsonObject.getString("subtotal");

                // id holds the running subtotal sum, so it must start at 0, and each subtotal must
                // parse as an int.
                itemDetails.id = itemDetails.id + Integer.parseInt(item_total_price);
                ItemList empList = new ItemList(item_name, item_quantity, item_price, item_total_price);
                itemDetails.item.add(empList);
            }
            itemDetails.progressBar.setVisibility(View.GONE);
            itemDetails.sv.setVisibility(View.VISIBLE);
            itemDetails.total.setText("\u20B9 " + itemDetails.id);
            // The discount field shows the item sum minus disfee: a sum of 220 and disfee "20"
            // give "₹ 200". A non-numeric disfee throws NumberFormatException after the scroll
            // view is already visible, so the delivery charge and the adapter are skipped.
            itemDetails.discount.setText("\u20B9 " + (itemDetails.id - Integer.parseInt(itemDetails.disfee)));
            itemDetails.delivery_charges.setText("\u20B9 " + itemDetails.dcharges);
            itemDetails.adapter = new ItemAdapter(itemDetails.item, itemDetails);
            itemDetails.re.setAdapter(itemDetails.adapter);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
