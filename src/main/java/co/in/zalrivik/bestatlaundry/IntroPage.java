/*
 * First-run walkthrough showing four full-screen images in a ViewPager. The page listener swaps
 * the Next text and hides Skip on the last page. Next advances one page or, past the last, ends
 * the walkthrough, and Skip ends it at once. Ending stores a flag in SessionHandler, opens
 * MainActivity and finishes this screen.
 */
package co.in.zalrivik.bestatlaundry;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.in.zalrivik.bestatlaundry.util.Constants;
import co.in.zalrivik.bestatlaundry.util.SessionHandler;

public class IntroPage extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_skip)
    Button btnSkip;

    private int[] introImages;
    MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Making notification bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags let the layout extend under the status bar while keeping insets stable;
            // the version check skips them below API 21.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_intro_screen);
        ButterKnife.bind(this);

        // images of all intro screens
        introImages = new int[]{
                R.drawable.home_1,
                R.drawable.home_2,
                R.drawable.home_3,
                R.drawable.home_4};

        // introImages is filled before the adapter is set, because the adapter's getCount and
        // instantiateItem read it.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }


    /**
     * Created with the activity, before onCreate, but it reads introImages only when a page is
     * selected, by which time the array exists. Selection fires on a page change, so the first
     * page keeps the button text from the layout.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // With four images the last index is 3, so only page 3 shows the got-it text and hides
            // Skip.
            if (position == introImages.length - 1) {
                // last page. make button text to GOT IT
                btnNext.setText(getString(R.string.txt_got_it));
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @OnClick({R.id.btn_next, R.id.btn_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                if (current < introImages.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
                break;
            case R.id.btn_skip:
                launchHomeScreen();
                break;
        }
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        // The flag is saved as true on both exits, Next past the last page and Skip.
        SessionHandler.getInstance().saveBoolean(IntroPage.this, Constants.FirstTimeLaunch, true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the walkthrough from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own view without attaching it, adds it to the container
            // itself, and returns that view as the page key, which is why isViewFromObject can
            // compare by identity.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.adapter_intro_screen, container, false);
            ((ImageView) view.findViewById(R.id.iv_intro_image)).setImageResource(introImages[position]);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return introImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removing the view undoes the addView in instantiateItem, so pages the pager drops
            // leave the container.
            container.removeView(view);
        }
    }
}
