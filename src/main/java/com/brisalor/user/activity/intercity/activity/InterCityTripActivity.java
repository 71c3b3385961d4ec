/*
 * Shows intercity trip orders as ViewPager pages, linked to a TabLayout whose custom tab views
 * carry a label and a red-dot view. onCreate binds the views and calls initView, which builds the
 * adapter, links the tabs, styles them through resetStatus and attaches the selection listener.
 * onResume then queries the server, and resetStatusNew toggles each tab's dot from the answer. The
 * fragments list is shared with the inner PagerAdapter: its constructor rebuilds the list when it
 * is null, and onDestroy removes the fragments and nulls it.
 */
package com.brisalor.user.activity.intercity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.HavaOrderWraper;
import com.brisalor.user.activity.intercity.fragment.BaseInterCityTripFragment;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class InterCityTripActivity extends BaseActivity {

    /**
     * Created in initView; resetStatus reads its page count, so initView must build the adapter
     * before it calls resetStatus.
     */
    PagerAdapter mPagerAdapter;
    /**
     * Tab labels by position. Being static, the strings are resolved once, when the class is first
     * loaded, and are not re-read for later instances.
     */
    private static String[] carStr = {LocationApplication.getContext().getString(R.string.obligation), LocationApplication.getContext().getString(R.string.text_not_start), LocationApplication.getContext().getString(R.string.traveling_title), LocationApplication.getContext().getString(R.string.to_be_evaluated), LocationApplication.getContext().getString(R.string.completed), LocationApplication.getContext().getString(R.string.canceled)};
    /**
     * Each instance has its own pages. onDestroy sets it to null and the PagerAdapter
     * constructor rebuilds it.
     */
    private List<Fragment> fragments = setFragments();
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title-bar button is handled, and it closes the screen.
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_trip);
        AppManager.getAppManager().addActivity(this);
        // Must follow setContentView so the bound views exist before initView uses tabLayout and
        // viewPager.
        ButterKnife.bind(this);
        setTitle("预约出行订单");
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, 0);
        initView();
        if (savedInstanceState != null) {
            // With a null name and the inclusive flag, every back-stack entry restored with the
            // saved state is popped.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the dots are re-queried whenever the screen comes back to the
        // front.
        getRedDot();
    }

    private void initView() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // Keeps up to six pages on each side of the current one alive instead of letting them be
        // destroyed.
        viewPager.setOffscreenPageLimit(6);
        // This creates the tabs from getPageTitle, so resetStatus finds existing tabs to decorate.
        tabLayout.setupWithViewPager(viewPager);
        AppUtils.setTabLineNew(tabLayout);
        // Highlights tab 0 with no dot shown.
        resetStatus(0, false);
        listener();
    }


    /**
     * 查询是否有待评价、待支付等等的订单
     */
    public void getRedDot() {
        VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api/pooling/order/checkJourneyStatusHaveOrder", "", new HashMap<>(), new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    HavaOrderWraper wraper = JsonUtils.fromJsonToO(result.toString(), HavaOrderWraper.class);
                    // An errorCode of 0 means success; any other code shows the server's message.
                    if (wraper.getErrorCode() == 0) {
                        // Each flag equal to "1" shows the dot on its tab (0 unpaid, 1 not
                        // started, 2 in journey, 3 to evaluate); any other value hides it.
                        if (wraper.getData().getHaveUnpaidOrderFlag().equals("1"))
                            resetStatusNew(0, true);
                        else
                            resetStatusNew(0, false);
                        if (wraper.getData().getHaveUnStartedOrderFlag().equals("1"))
                            resetStatusNew(1, true);
                        else
                            resetStatusNew(1, false);
                        if (wraper.getData().getHaveInJourneyOrderFlag().equals("1"))
                            resetStatusNew(2, true);
                        else
                            resetStatusNew(2, false);
                        if (wraper.getData().getHaveUnEvaluatedOrderFlag().equals("1"))
                            resetStatusNew(3, true);
                        else
                            resetStatusNew(3, false);

                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }
                } catch (Exception ed) {
                    // A parse failure or a null flag throws and lands here, which shows a data
                    // warning instead of crashing.
                    ToastHelper.showDataWarn();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });


    }

    /**
     * Decorates only the tabs that have no custom view yet, so a second call leaves styled tabs
     * unchanged. For example, resetStatus(0, false) colours tab 0 with the theme colour and sets
     * its dot GONE, while the other tabs turn grey.
     */
    public void resetStatus(int selected, boolean isSelectedShowRed) {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Adds a tab when there are fewer tabs than pages.
            if (tab == null) {
                tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.tab_trip_text);
                if (tab.getCustomView() != null) {
                    // The inflated root is cast, so the root of tab_trip_text must be a
                    // RelativeLayout.
                    RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView();
                    AppCompatTextView textView = relativeLayout.findViewById(R.id.tab_text);
                    if (textView != null) {
                        textView.setText(carStr[i]);
                        if (i == selected) {
                            if (isSelectedShowRed) {
                                (tab.getCustomView()).findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
                            } else {
                                (tab.getCustomView()).findViewById(R.id.tab_view).setVisibility(View.GONE);
                            }
                            textView.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.color_main_theme_text));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_color_grey_light));
                        }
                    }
                }
            }
        }
    }

    private void listener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView();
                    AppCompatTextView appCompatTextView = relativeLayout.findViewById(R.id.tab_text);
                    appCompatTextView.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.color_main_theme_text));
                    // Calls onResume on the page's fragment directly so that it can refresh when
                    // its tab is picked; nothing happens after onDestroy has nulled the list.
                    if (fragments != null && fragments.get(tab.getPosition()) != null) {
                        fragments.get(tab.getPosition()).onResume();
                    }
                }
                // Keeps the pager in step with tab taps, including taps on tabs without a custom
                // view.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView();
                    AppCompatTextView appCompatTextView = relativeLayout.findViewById(R.id.tab_text);
                    appCompatTextView.setTextColor(ContextCompat.getColor(InterCityTripActivity.this, R.color.text_color_grey_light));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The page count follows the list, and titles come from carStr by the same position.
     * carStr therefore needs at least as many entries as the list.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            // Rebuilds the list if onDestroy cleared it.
            if (fragments == null) {
                fragments = setFragments();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Once the list is null after onDestroy, the pager sees no pages.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return carStr[position];
        }
    }

    /**
     * Assigns the field as well as returning it.
     */
    private List<Fragment> setFragments() {
        // Adds one page, for status_1, so getCount returns 1 and one tab is built.
        fragments = new ArrayList<>();
        fragments.add(BaseInterCityTripFragment.getBean(BaseInterCityTripFragment.TripStatus.status_1));
        return fragments;
    }

    public int getSelectedItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Touches only the dot of the tab at this index and ignores a missing tab or custom view. It
     * hides the dot with INVISIBLE, which keeps its space, unlike the GONE used in resetStatus.
     */
    public void resetStatusNew(int selected, boolean isSelectedShowRed) {
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            if (tab.getCustomView() != null) {
                if (isSelectedShowRed) {
                    (tab.getCustomView()).findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
                } else {
                    (tab.getCustomView()).findViewById(R.id.tab_view).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses commitAllowingStateLoss because onDestroy can run after state is saved, when a
        // plain commit throws. The list is cleared only after the removals.
        for (int i = 0; i < fragments.size(); i++) {
            getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
        }

        // From here on, getItem returns null and getCount returns 0.
        fragments = null;

    }
}
