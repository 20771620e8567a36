/*
 * Binds blood donor entries to RecyclerView rows that show name, address and blood group, each
 * with a call button and a message button. The message button only shows a dialog saying messaging
 * is not available yet. The call button opens the dialer with the donor's number, or shows a
 * privacy dialog if the donor's show_mob value is "no". The list and context given to the
 * constructor are kept as given and read on every bind and click.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.Model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

public class BloodDonorAdapter extends RecyclerView.Adapter<BloodDonorAdapter.ordersViewHolder> {

    private List<BloodDonorList> ordersList;
    private Context ctx;

    public BloodDonorAdapter(List<BloodDonorList> ordersList, Context ctx){
        this.ordersList = ordersList;
        this.ctx = ctx;
        // Stable ids are turned on, and getItemId below uses the position itself as each row's id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position. onCreateViewHolder ignores the viewType argument.
        return position;
    }


    @Override
    public void onBindViewHolder(ordersViewHolder holder, int position) {
        // Final so that the click listeners below can capture this row's entry.
        final BloodDonorList bloodDonorList = (ordersList.get(position));
        holder.name.setText(bloodDonorList.getName());
        holder.address.setText(bloodDonorList.getAddress());
        holder.blood_group.setText(bloodDonorList.getBlood_group());


        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener does nothing, so tapping Ok only dismisses the dialog.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                new AlertDialog.Builder(ctx, R.style.MyAlertDialogStyle)
                        .setMessage("Sorry, message service is not available yet!").setPositiveButton("Ok", dialogClickListener).show();

            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact string "no" blocks calling; any other value, including an empty
                // one, goes on to the dialer. A null show_mob would throw here.
                if(bloodDonorList.getShow_mob().equals("no")){
                    new AlertDialog.Builder(ctx)
                            .setTitle("Privacy alert!")
                            .setMessage("This person has put his/her mobile number as private. Please send a message instead.")
                            .setNegativeButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. If no app handles it, the exception is swallowed and the tap does nothing.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bloodDonorList.getMobile()));
                try{
                    ctx.startActivity(dialIntent);
                } catch (Exception e){

                }

            }
        });

    }

    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Inflated with a null parent, so the RecyclerView does not supply layout params for the
        // row's root view.
        View v = LayoutInflater.from(ctx).inflate(R.layout.blood_donor_list, null);
        ordersViewHolder vh = new ordersViewHolder(v);
        return vh;
    }

    public static class ordersViewHolder extends RecyclerView.ViewHolder {
        public TextView name, address, blood_group;
        public Button call, message;

        public ordersViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            address = v.findViewById(R.id.address);
            blood_group = v.findViewById(R.id.blood_group);
            call = v.findViewById(R.id.call);
            message = v.findViewById(R.id.message);
        }
    }

}
