/*
 * Supplies intro pages to a ViewPager, one per ScreenItem. instantiateItem inflates a page, fills
 * its title, description and image resource, adds it to the container and returns the page view
 * itself as the key. isViewFromObject matches by identity on that key, and destroyItem removes the
 * same view.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class IntroViewPagerAdapter extends PagerAdapter {

    public Context mContext;
    public List<ScreenItem> mListScreen;

    public IntroViewPagerAdapter(Context mContext, List<ScreenItem> mListScreen) {
        this.mContext = mContext;
        this.mListScreen = mListScreen;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not change without the pager
        // being told.
        return mListScreen.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without a parent; it is attached through addView below.
        View layoutScreen = inflater.inflate(R.layout.layout_screen ,null);

        ImageView imgSlide = layoutScreen.findViewById(R.id.intro_img);
        TextView title = layoutScreen.findViewById(R.id.intro_title);
        TextView description = layoutScreen.findViewById(R.id.intro_description);

        title.setText(mListScreen.get(position).getTitle());
        description.setText(mListScreen.get(position).getDescription());
        imgSlide.setImageResource(mListScreen.get(position).getScreenImg());

        // The pager relies on instantiateItem to attach the page itself; without addView the page
        // would stay blank.
        container.addView(layoutScreen);

        return layoutScreen;

    }

    @Override
    public void destroyItem( ViewGroup container,  int position,  Object object) {
        // The key object is the page view, so it can be cast back and removed directly.
        container.removeView((View)object);
    }

}
