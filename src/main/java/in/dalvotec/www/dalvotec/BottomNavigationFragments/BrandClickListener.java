/*
 * Handles a tap on a brand card. It shows a progress dialog, reads the brand's entry under "Brand
 * Status" once, and then either shows the brand's stored message as a toast or saves the brand in
 * the "order_data" preferences and opens the Choice screen. It uses the owning HomeFragment for
 * its activity, its database root and startActivity, so the fragment must have set database before
 * any card is tapped.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.Choice;
import in.dalvotec.www.dalvotec.Model.BrandList;
import in.dalvotec.www.dalvotec.R;


public final class BrandClickListener
    implements View.OnClickListener {

    public BrandClickListener(HomeFragment owner, BrandList brand)
    {
        this.owner = owner;
        this.brand = brand;
    }

    @Override
    public void onClick(View view)
    {
        final ProgressDialog progressDialog = new ProgressDialog(owner.getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        // Taps outside the dialog don't close it, so it stays up until a database callback
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        owner.database.child("Brand Status").child(brand.getName()).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseerror)
            {
            }

            @Override
            public void onDataChange(DataSnapshot datasnapshot)
            {
                // The else below belongs to the inner if. It runs only when a status exists and is
                // anything other than "off". When "off", a second single read fetches the text at
                // "Brand Status"/"Message"/<brand name>.
                if (datasnapshot.exists())
                    if (datasnapshot.getValue().toString().equals("off"))
                        owner.database.child("Brand Status").child("Message").child(brand.getName()).addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onCancelled(DatabaseError databaseerror3)
                            {
                            }

                            @Override
                            public void onDataChange(DataSnapshot datasnapshot3)
                            {
                                Object value = datasnapshot3.getValue();
                                // The dialog closes before the null check, so it goes away even
                                // when no message is stored. In that case the tap ends with no
                                // toast.
                                progressDialog.dismiss();
                                if (value != null)
                                {
                                    String s = value.toString();
                                    Toast.makeText(owner.getActivity(), s, Toast.LENGTH_SHORT).show();
                                }
                            }

                        });
                    else
                    {
                        progressDialog.dismiss();
                        SharedPreferences.Editor editor = owner.getActivity().getSharedPreferences("order_data", Context.MODE_PRIVATE).edit();
                        editor.putString("brand_name", brand.getName());
                        editor.putString("show_brand_name", brand.getShow_name());
                        // commit writes synchronously, so both names are stored before the next
                        // screen is started.
                        editor.commit();
                        Toast.makeText(owner.getActivity(), (new StringBuilder()).append("Brand selected ").append(brand.getShow_name()).toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(owner.getActivity(), Choice.class);
                        owner.startActivity(intent);
                    }
            }

        });
    }

    /**
     * Set once in the constructor. The fragment gives this listener its activity, its database
     * reference and startActivity.
     */
    public final HomeFragment owner;
    public final BrandList brand;
}
