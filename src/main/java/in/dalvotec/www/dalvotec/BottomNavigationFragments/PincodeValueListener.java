/*
 * Handles a value read about one pincode for HomeFragment. When the snapshot exists, it builds a
 * FirebaseRecyclerAdapter over the entries under "Pincode"/pincode, parsed as BrandList, puts it
 * on the fragment's brand list and starts it. It passes itself to that adapter so row clicks reach
 * the same fragment. In both branches the shimmer placeholder is hidden and the page shown, but
 * with no data this happens only after a 3000 ms delay.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import android.os.Handler;
import android.view.View;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import in.dalvotec.www.dalvotec.Model.BrandList;



public final class PincodeValueListener implements ValueEventListener {
    public final HomeFragment homeFragment;
    public final String pincode;

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        // When the snapshot is absent, the else branch installs no adapter, so the brand list
        // stays empty once the page appears.
        if (dataSnapshot.exists()) {
            DatabaseReference database = homeFragment.database.child("Pincode").child(pincode);
            // FirebaseArray watches the reference and turns each child into a BrandList through
            // the parser, and the options wrap that array for the adapter.
            ClassSnapshotParser snapshotParser = new ClassSnapshotParser<>(BrandList.class);
            FirebaseArray firebaseRecyclerOptions = new FirebaseArray<>(database, snapshotParser);
            FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<>().setSnapshotArray(firebaseRecyclerOptions).build();
            FirebaseRecyclerAdapter adapter = new BrandRecyclerAdapter(this, options);

            // The shimmer is hidden and the page shown.
            homeFragment.shimmerContainer.setVisibility(View.GONE);
            homeFragment.pageLayout.setVisibility(View.VISIBLE);
            homeFragment.brandRecyclerView.setAdapter(adapter);
            // The adapter shows no rows until startListening is called, and calling it after
            // setAdapter lets the first results go straight into the list.
            adapter.startListening();
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PincodeValueListener.this.homeFragment.shimmerContainer.setVisibility(View.GONE);
                    PincodeValueListener.this.homeFragment.pageLayout.setVisibility(View.VISIBLE);
                }
            }, 3000L);
        }
    }

    /**
     * A cancelled read runs neither branch above, so the shimmer stays visible.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }

    public PincodeValueListener(HomeFragment fragment, String pincode) {
        this.homeFragment = fragment;
        this.pincode = pincode;
    }

}
