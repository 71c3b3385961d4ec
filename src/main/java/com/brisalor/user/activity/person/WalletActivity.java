/*
 * Shows the wallet screen: balance and running totals in a header, and a paged list of recharge
 * records below. onCreate builds the presenters, the pull-refresh helper and an adapter over the
 * shared infos list. onResume and each pull or load-more ask ChargePresenter for a page by offset.
 * Each reply lands in gainRechargeInfo, which updates the header, picks between list and empty
 * view, and either replaces or extends infos before notifying the adapter.
 */
package com.brisalor.user.activity.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.charge.ChargePresenter;
import com.brisalor.user.activity.intercity.utils.CommonRefreshUtil;
import com.brisalor.user.bean.RechargeWapper;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonRefreshUtil.Callback requests pages through getData, and ChargePresenter.WalletShowApi
 * delivers each page to gainRechargeInfo.
 */
public class WalletActivity extends BaseActivity implements CommonRefreshUtil.Callback, ChargePresenter.WalletShowApi {

    @BindView(R.id.tv_ye)
    AppCompatTextView tv_ye;
    @BindView(R.id.tv_ljcz_value)
    AppCompatTextView tv_ljcz_value;
    @BindView(R.id.tv_ljzs_value)
    AppCompatTextView tv_ljzs_value;
    @BindView(R.id.tv_ljjlj_value)
    AppCompatTextView tv_ljjlj_value;
    @BindView(R.id.rl_wallet)
    RecyclerView rl_wallet;
    @BindView(R.id.rl_title_view)
    View rl_title_view;
    @BindView(R.id.wallet_empty)
    View wallet_empty;
    @BindView(R.id.ln_wallet_bottom)
    View ln_wallet_bottom;
    @BindView(R.id.tv_charge)
    View tv_charge;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CommonRefreshUtil commonRefreshUtil;
    private ChargePresenter chargePresenter;
    private RecordingPresenter recordingPresenter;
    /**
     * The same list instance is handed to the adapter in onCreate and mutated in place afterwards;
     * reassigning it would leave the adapter showing the old list.
     */
    List<RechargeWapper.UserRechargeListInfo.RechargeItem> infos;
    private WalletAdapter walletAdapter;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view) {
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setPageStatusBarColor(getResources().getColor(R.color.transparent), false);
        setContentView(R.layout.activity_wallet);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // content set just above.
        ButterKnife.bind(this);
        setBlue();
        setTitle("钱包");
        hideTitleBar();
        chargePresenter = new ChargePresenter();
        recordingPresenter = new RecordingPresenter();
        commonRefreshUtil = new CommonRefreshUtil();
        // Registers this activity as the refresh callback, so pull and load-more gestures come
        // back through getData.
        commonRefreshUtil.setPullRefresher(smartRefreshLayout, this);
        infos = new ArrayList<>();
        walletAdapter = new WalletAdapter(infos, getApplicationContext());
        rl_wallet.setAdapter(walletAdapter);
        new AppUtils().setRecycler(walletAdapter, rl_wallet, 1, 0, -1);
        // The recharge button's visibility is decided once here from recordingPresenter, not again
        // on resume.
        tv_charge.setVisibility(recordingPresenter.isOpenCharge() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example after RechargeActivity, starting
        // over at the first page, as the pages are appended.
        chargePresenter.getRechargeInfo(commonRefreshUtil.restart(), this);
    }

    @OnClick({R.id.img_user_back, R.id.tv_charge})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_user_back:
                finish();
                break;
            case R.id.tv_charge:
                toRechargePage();
                break;
        }
    }

    private void toRechargePage() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    /**
     * Called by CommonRefreshUtil with the offset of the page to fetch; the result is handled in
     * gainRechargeInfo.
     */
    @Override
    public void getData(int offset) {
        chargePresenter.getRechargeInfo(offset, this);
    }

    class WalletAdapter extends BaseRecyclerAdapter<RechargeWapper.UserRechargeListInfo.RechargeItem> {

        /**
         * getItemViewType only ever returns type_data, so every row uses the item_wallet layout.
         */
        int type_top = 0;
        int type_data = 1;

        public WalletAdapter(List<RechargeWapper.UserRechargeListInfo.RechargeItem> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<RechargeWapper.UserRechargeListInfo.RechargeItem> getHolder(View view, int viewType) {
            // Every view type gets a WalletHolder, which the cast in onBindViewHolder relies on.
            return new WalletHolder(view, getApplicationContext());
        }

        @Override
        public void onBindViewHolder(BaseHolder<RechargeWapper.UserRechargeListInfo.RechargeItem> holder, int position) {
            WalletHolder walletHolder = (WalletHolder) holder;
            // Stripes rows: odd positions such as 1, 3 and 5 get bg_color, even ones white.
            walletHolder.itemView.setBackgroundColor(position % 2 == 1 ? context.getResources().getColor(R.color.bg_color) : context.getResources().getColor(R.color.color_white));
            // Resets divider, typeface and text size on every bind, because recycled holders must
            // not carry styling from another row.
            walletHolder.wallet_line.setVisibility(View.GONE);
            walletHolder.tv_type.getPaint().setTypeface(Typeface.DEFAULT);
            walletHolder.tv_money.getPaint().setTypeface(Typeface.DEFAULT);
            walletHolder.tv_pay_type.getPaint().setTypeface(Typeface.DEFAULT);
            walletHolder.tv_pay_time.getPaint().setTypeface(Typeface.DEFAULT);
            walletHolder.tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            walletHolder.tv_pay_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            walletHolder.tv_pay_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            walletHolder.tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            holder.setData(mInfos.get(position), position);
            // The money colour is applied after setData on every bind, so all rows share it.
            walletHolder.tv_money.setTextColor(getResources().getColor(R.color.text_color_black_dark));
        }

        @Override
        public int getItemCount() {
            return mInfos.size();
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_wallet;
        }

        @Override
        public int getItemViewType(int position) {
            return type_data;
        }

        class WalletHolder extends BaseHolder<RechargeWapper.UserRechargeListInfo.RechargeItem> {
            @BindView(R.id.tv_type)
            AppCompatTextView tv_type;
            @BindView(R.id.tv_money)
            AppCompatTextView tv_money;
            @BindView(R.id.tv_pay_type)
            AppCompatTextView tv_pay_type;
            @BindView(R.id.tv_pay_time)
            AppCompatTextView tv_pay_time;
            @BindView(R.id.wallet_line)
            View wallet_line;

            public WalletHolder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(RechargeWapper.UserRechargeListInfo.RechargeItem rechargeItem, int position) {
                tv_type.setText(rechargeItem.getTypeStr());
                StringBuffer moneyText = new StringBuffer();
                // Only positive amounts get a plus sign: 50 shows as "+" then formatMoney(50) then
                // 元, while zero gets no sign and a negative amount keeps whatever formatMoney
                // gives.
                if (rechargeItem.getMoney() > 0) {
                    moneyText.append("+");
                }
                moneyText.append(AppUtils.formatMoney(rechargeItem.getMoney())).append("元");
                tv_money.setText(moneyText);
                tv_pay_type.setText(rechargeItem.getPayWayStr());
                tv_pay_time.setText(rechargeItem.getDateStr());
            }
        }
    }

    @Override
    public void gainRechargeInfo(double balance, double totalGift, double totalRecharge, double totalReward, List<RechargeWapper.UserRechargeListInfo.RechargeItem> list) {
        // Header figures are refreshed on every reply, load-more pages included.
        tv_ye.setText(AppUtils.formatMoney(balance));
        tv_ljcz_value.setText(AppUtils.formatMoney(totalRecharge).concat("元"));
        tv_ljzs_value.setText(AppUtils.formatMoney(totalGift).concat("元"));
        tv_ljjlj_value.setText(AppUtils.formatMoney(totalReward).concat("元"));
        // Offset 1 counts as the first page. An empty first page swaps the list area for the empty
        // view, ends the refresh and returns.
        if (commonRefreshUtil.getOffset() == 1 && list.size() == 0) {
            ln_wallet_bottom.setVisibility(View.GONE);
            wallet_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishRefresh();
            return;
        }
        // Ends whichever animation started this load: pull-to-refresh for the first page,
        // load-more for later ones.
        if (commonRefreshUtil.getOffset() == 1) {
            smartRefreshLayout.finishRefresh();
        } else smartRefreshLayout.finishLoadMore();

        // A non-empty page that follows an empty state brings the list area back and hides the
        // empty view.
        if (!ln_wallet_bottom.isShown()) {
            ln_wallet_bottom.setVisibility(View.VISIBLE);
            wallet_empty.setVisibility(View.GONE);
        }

        // The first page replaces the list; later pages are appended to it.
        if (commonRefreshUtil.getOffset() == 1) {
            infos.clear();
        }
        // An empty later page appends nothing here, though load-more has still been ended above.
        infos.addAll(list);
        walletAdapter.notifyDataSetChanged();
    }
}
