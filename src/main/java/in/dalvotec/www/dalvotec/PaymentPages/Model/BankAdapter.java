/*
 * Shows a list of BankList entries as tappable cards, each with the bank name and code and with
 * the image hidden. The list and context are stored by reference, not copied. Each tap checks
 * which of two payment activities the context is. In either case it reads the tapped entry's code,
 * plus the mobile number and name saved in the "userInfoMobNo" preferences.
 */
package in.dalvotec.www.dalvotec.PaymentPages.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.MyViewHolder> {


    /**
     * Used to inflate rows and tested on each tap; taps only act when it is a WaterPayment or
     * WaterSubscriptionPayment activity.
     */
    public Context context;

    /**
     * Must be non-null: getItemCount and binding index into it directly, and an empty list shows
     * no rows.
     */
    public List<BankList> lists;


    public BankAdapter(List<BankList> lists, Context context) {
        this.lists = lists;
        this.context = context;

    }

    /**
     * Looks up the row's views once, so binding does not search the view tree on every scroll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public TextView bank, code;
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
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // position is a plain index into lists, so lists must not shrink without telling the
        // adapter.
        final BankList upi_data_list = lists.get(position);
        holder.bank.setText(upi_data_list.getBankName());
        holder.code.setText(upi_data_list.getCode());
        // Hidden with GONE rather than INVISIBLE, so the unused image takes no space in the row.
        holder.imageView.setVisibility(View.GONE);

        // A new listener is set on every bind, so a recycled card captures the entry now shown and
        // not an earlier one.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof checks guard each cast; any other context type falls through both
                // branches without effect.
                if (context instanceof WaterPayment) {
                    WaterPayment m = (WaterPayment) context;
                    String my_upi_value = upi_data_list.getCode();
                    // Missing keys come back as the empty-string default rather than null.
                    String my_mob_no = m.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                    String my_name = m.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");

                    Map<String, String> params = new HashMap<String, String>();
                } else if (context instanceof WaterSubscriptionPayment) {
                    WaterSubscriptionPayment m = (WaterSubscriptionPayment) context;
                    String my_upi_value = upi_data_list.getCode();
                    String my_mob_no = m.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                    String my_name = m.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");

                    Map<String, String> params = new HashMap<String, String>();
                }

            }
        });
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is one layout, so viewType is not consulted.
        View itemView = LayoutInflater.from(context).inflate(R.layout.text_view_list_banks_wallet, null);

        return new MyViewHolder(itemView);
    }


}
