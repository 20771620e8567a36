package in.dalvotec.www.dalvotec;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import in.dalvotec.www.dalvotec.Model.OccasionalOrderFragment;
import in.dalvotec.www.dalvotec.Model.RegularOrderFragment;
import in.dalvotec.www.dalvotec.Model.SectionPageAdapter;

/**
 * Once the chosen brand's node has loaded, shows the two ways to order it (regular and occasional)
 * as tabs and hides the loader. The fragments read the brand's prices themselves.
 */
public final class SliderLoadCallback implements ValueEventListener {
    public final Choice choice;
    public final SectionPageAdapter adapter;
    public final ViewPager pager;

    public SliderLoadCallback(Choice choice, SectionPageAdapter adapter, ViewPager pager) {
        this.choice = choice;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (pager.getAdapter() == null) {
            adapter.addFragment(new RegularOrderFragment(), "REGULAR ORDER");
            adapter.addFragment(new OccasionalOrderFragment(), "OCCASIONAL ORDER");
            pager.setAdapter(adapter);
        }
        choice.loader.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        choice.loader.setVisibility(View.GONE);
    }
}
