/*
 * Shows slider entries as stretched images in a ViewPager and turns a tap on an enabled slide into
 * opening the restaurant profile. instantiateItem creates one ImageView per page, loads its image
 * with Picasso and attaches a click handler; destroyItem removes that same view. A tap fetches the
 * restaurant's rating with Volley. The handler then writes the entry's details, rating and count
 * into the "Restaurant" preferences and starts RestaurantProfile, which reads them from there.
 */
package in.dalvotec.www.dalvotec.SliderImages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.squareup.picasso.Picasso;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Its size is the page count, so the pager only sees later changes to this list after
     * notifyDataSetChanged.
     */
    public List<ImagesList> lists;
    private Context context;

    public ViewPagerAdapter (Context context, List<ImagesList> lists){
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough here.
        return v==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        final ImagesList imagesList = lists.get(position);
        // Passing no callback means load success or failure is not handled here.
        Picasso.get().load(imagesList.getImage()).into(imageView,null);
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "yes" leaves the tap doing nothing.
                if (imagesList.getOn_click().equals("yes")) {
                    // The dialog cannot be cancelled, so it stays up until the response or error
                    // handler dismisses it.
                    final ProgressDialog pd =new ProgressDialog(context);
                    pd.setMessage("Loading... please wait");
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // A one-element array is used because the anonymous listener can capture only
                    // effectively final locals, yet it must assign the count.
                    final String[] count = {""};
                    String url="https://restaurants.example/restaurant/get_rating.php?res_id="+imagesList.getRes_id();
                    StringRequest paymentVolleyRequest=new StringRequest(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response is read as a JSON array of objects with "rating"
                                // and "count" strings, and every element goes through the same
                                // store-and-launch steps.
                                JSONArray jsonArray=new JSONArray(response);
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String open = jsonObject.getString("rating");
                                    count[0] = jsonObject.getString("count");

                                    // A rating that reads as the string "null" is stored as "New";
                                    // otherwise the received rating is stored as is.
                                    if(open.equals("null")){
                                        pd.dismiss();
                                        // The profile screen starts without extras, so the
                                        // restaurant details reach it through the "Restaurant"
                                        // preferences.
                                        SharedPreferences sp=context.getSharedPreferences("Restaurant",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed=sp.edit();
                                        ed.putString("id",imagesList.getRes_id());
                                        ed.putString("name",imagesList.getName());
                                        ed.putString("spe",imagesList.getSpe());
                                        ed.putString("rating","New");
                                        ed.putString("address",imagesList.getAddress());
                                        ed.putString("count",count[0]);
                                        ed.putString("delivery_time",imagesList.getDelivery_time());
                                        // commit writes synchronously, so the values are in place
                                        // before RestaurantProfile starts and reads them.
                                        ed.commit();

                                        Intent res=new Intent(context, RestaurantProfile.class);
                                        context.startActivity(res);
                                    }
                                    else {
                                        pd.dismiss();
                                        SharedPreferences sp=context.getSharedPreferences("Restaurant",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed=sp.edit();
                                        ed.putString("id",imagesList.getRes_id());
                                        ed.putString("name",imagesList.getName());
                                        ed.putString("spe",imagesList.getSpe());
                                        // Apart from the rating, this branch stores the same
                                        // fields as the "null" branch above.
                                        ed.putString("rating",open);
                                        ed.putString("address",imagesList.getAddress());
                                        ed.putString("count",count[0]);
                                        ed.putString("delivery_time",imagesList.getDelivery_time());
                                        ed.commit();

                                        Intent res=new Intent(context, RestaurantProfile.class);
                                        context.startActivity(res);
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON only dismisses the dialog: no message is shown
                                // and no screen opens.
                                e.printStackTrace();
                                pd.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error the dialog closes and a short toast
                            // tells the user to retry.
                            pd.dismiss();
                            Toast.makeText(context,"Server error please try again",Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Each tap creates a new request queue for its single request.
                    Volley.newRequestQueue(context).add(paymentVolleyRequest);

                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the ImageView added in instantiateItem, so removing it undoes that
        // addView.
        container.removeView((View)object);
    }
}
