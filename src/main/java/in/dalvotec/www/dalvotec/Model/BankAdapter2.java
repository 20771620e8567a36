/*
 * Binds each bank row's name, code and a logo URL built from the code, and acts on a tap only when
 * the Context is a PaymentMethod4. The host's amount is a string parsed as a whole number, and its
 * userEmail fills the email; no description is added. The mobile number comes from the same shared
 * preferences entry as in the other bank lists. The options object is rebuilt on every tap.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.PaymentMethod4;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import org.json.JSONObject;

import com.squareup.picasso.Picasso;

/**
 * Lists banks with logos. Tapping one fills the PaymentMethod4 host's payment options for net
 * banking through that bank and opens the checkout with them.
 */
public class BankAdapter2 extends RecyclerView.Adapter<BankAdapter2.MyViewHolder> {

    public List<BankList> lists;
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView imageView;
        public TextView bank, code;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            bank = (TextView) view.findViewById(R.id.bank);
            code = (TextView) view.findViewById(R.id.code);
            card = (CardView)view.findViewById(R.id.card1);
        }
    }

    public BankAdapter2(List<BankList> orderList, Context context) {
        this.lists = orderList;
        this.context = context;
    }

    @Override
    public BankAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.text_view_list_banks_wallet, null);
        return new BankAdapter2.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankAdapter2.MyViewHolder holder, int position) {
        final BankList lists1 = lists.get(position);

        holder.bank.setText(lists1.getBankName());
        holder.code.setText(lists1.getCode());

        // Taken from the view just filled, so it equals the row's code; the click handler captures
        // it for the bank field.
        final String code = holder.code.getText().toString();
        String s = "https://backend.example/banks/";
        String e = ".png";
        String url = s + code + e;

        Picasso.get().load(url).into(holder.imageView, null);

        // Fill the payment options with net banking through the selected bank, then pay with them
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof PaymentMethod4) {
                    PaymentMethod4 paymentMethod = (PaymentMethod4)context;
                    SharedPreferences sharedPreferences = paymentMethod.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                    String mobNo = sharedPreferences.getString("mobNo", "");
                    // Every +91 is stripped from the stored number; if nothing is stored, the
                    // contact is empty.
                    String phoneBook = mobNo.replace("+91", "");
                    try {
                        // Parsed leniently by org.json; building a fresh object drops the method
                        // and bank left over from an earlier tap.
                        final String options = "{" +
                                "currency: 'INR'}";
                        paymentMethod.paymentOptions = new JSONObject(options);
                        // Integer.parseInt needs a whole number. An amount of 120 becomes 12000,
                        // while 120.50 or an empty string throws, and the catch prints it, leaving
                        // contact and email unset.
                        paymentMethod.paymentOptions.put("amount", Integer.parseInt(paymentMethod.amount) * 100);
                        paymentMethod.paymentOptions.put("contact", phoneBook);
                        paymentMethod.paymentOptions.put("email", paymentMethod.userEmail);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                    // Separate try, so the method and bank are still added after a failure in the
                    // block above.
                    try {
                        paymentMethod.paymentOptions.put("method", "netbanking");
                        paymentMethod.paymentOptions.put("bank", code);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    // Checkout opens even if building the options failed, using whatever
                    // paymentOptions holds at that point.
                    new com.razorpay.Checkout().open(paymentMethod, paymentMethod.paymentOptions);

                }

            }
        });


    }



    @Override
    public int getItemCount() {
        return lists.size();
    }

}
