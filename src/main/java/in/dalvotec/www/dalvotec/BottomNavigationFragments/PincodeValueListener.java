package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import android.os.Handler;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import in.dalvotec.www.dalvotec.Model.BrandList;

import k8.j_2;

import x9.d_2;
import x9.h_2;
import x9.q_2;

public final class PincodeValueListener implements q_2 {
    public final HomeFragment homeFragment;
    public final String pincode;

    @Override
    public final void onDataChange(final x9.c_2 dataSnapshot) {
        // When the check passes, the brand list for this pincode is bound. Otherwise only the
        // placeholder is swapped out, after 3 seconds.
        if (dataSnapshot.b()) {
            // Brands are read from Pincode/<pincode>.
            h_2 database = homeFragment.database.l("Pincode").l(pincode);
            j_2 snapshotParser = new j_2(BrandList.class);
            k4.b_2 firebaseRecyclerOptions = new k4.b_2<>(database, snapshotParser);
            k4.c_2 options = new k4.c_2<>(firebaseRecyclerOptions);
            FirebaseRecyclerAdapter adapter = new BrandRecyclerAdapter(this, options);

            // 8 is View.GONE and 0 is View.VISIBLE: the shimmer is hidden and the page shown.
            homeFragment.shimmerContainer.setVisibility(8);
            homeFragment.pageLayout.setVisibility(0);
            homeFragment.brandRecyclerView.setAdapter(adapter);
            // The adapter stays empty until it starts listening.
            adapter.startListening();
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PincodeValueListener.this.homeFragment.shimmerContainer.setVisibility(8);
                    PincodeValueListener.this.homeFragment.pageLayout.setVisibility(0);
                }
            }, 3000L);
        }
    }

    /**
     * Cancellation changes nothing, so the shimmer stays visible.
     */
    @Override
    public final void onCancelled(d_2 databaseError) {
    }

    public PincodeValueListener(HomeFragment fragment, String pincode) {
        this.homeFragment = fragment;
        this.pincode = pincode;
    }

}
