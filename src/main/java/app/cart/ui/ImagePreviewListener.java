/*
 * Opens a titleless dialog over the adapter's context showing this item's imageUrl. Picasso loads
 * the image asynchronously into the dialog's image view after the dialog is shown.
 */
package app.cart.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import in.dalvotec.www.dalvotec.R;

import com.squareup.picasso.Picasso;

public final class ImagePreviewListener implements View.OnClickListener {

  public final FoodCartAdapter2 adapter;
  public final CartItem item;

  public ImagePreviewListener(FoodCartAdapter2 adapter, CartItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Dialog d = new Dialog(adapter.context);
    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    d.setContentView(R.layout.alert_item_images);
    d.show();
    ImageView imageView = (ImageView) d.findViewById(R.id.image);
    Picasso.get().load(item.imageUrl).into(imageView, null);
  }
}
