/*
 * Lists payment wallets as tappable cards and starts a Razorpay checkout for the tapped one.
 * onBindViewHolder shows each WalletList's name and code, loads a logo through Picasso from a path
 * built on the code, and on a tap fills the PaymentMethod activity's paymentOptions with currency,
 * amount, contact, email, method and wallet before opening Checkout. A tap does nothing when the
 * context is not a PaymentMethod.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.PaymentMethod;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import org.json.JSONObject;

import com.squareup.picasso.Picasso;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    public List<WalletList> lists;
    public Context context;
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView   bank, code;
        public ImageView imageView;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            bank = view.findViewById(R.id.bank);
            code = view.findViewById(R.id.code);
            card = view.findViewById(R.id.card1);

        }


    }

    @Override
    public WalletAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.text_view_list_banks_wallet,null);
        return new WalletAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WalletAdapter.MyViewHolder holder, int position) {

        final WalletList walletList = lists.get(position);
        holder.bank.setText(walletList.getName());
        holder.code.setText(walletList.getCode());

        // Read back from the view after setting it; the listener captures this value, so each card
        // opens checkout with its own wallet code.
        String code = holder.code.getText().toString();
        String imageUrl = "https://images.example/wallets/"+ code + ".png";
        // The logo file name is the wallet code, and no callback is passed for load success or
        // failure.
        Picasso.get().load(imageUrl).into(holder.imageView, null);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(context instanceof PaymentMethod ) {
                    PaymentMethod paymentMethod = (PaymentMethod) context;
                    // A missing number gives an empty string; a stored "+91" followed by ten
                    // digits leaves just the ten digits.
                    String mobNo = paymentMethod.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE)
                            .getString("mobNo", "").replace("+91", "");
                    try {
                        // A new object on each tap replaces earlier options; org.json accepts the
                        // unquoted key and single-quoted value.
                        paymentMethod.paymentOptions = new JSONObject("{currency: 'INR'}");
                        // Multiplied by 100 into the smallest currency unit, so a totalAmount of
                        // 250 is sent as 25000.
                        paymentMethod.paymentOptions.put("amount", paymentMethod.totalAmount * 100);
                        paymentMethod.paymentOptions.put("contact", mobNo);
                        paymentMethod.paymentOptions.put("email", paymentMethod.email);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In its own try block, so an exception in the block above is logged and these
                    // two keys are still attempted.
                    try {
                        paymentMethod.paymentOptions.put("method", "wallet");
                        paymentMethod.paymentOptions.put("wallet", code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens checkout over the PaymentMethod activity with the options assembled
                    // above.
                    new com.razorpay.Checkout().open(paymentMethod, paymentMethod.paymentOptions);
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        return lists.size();
    }
    public WalletAdapter(List<WalletList> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

}
