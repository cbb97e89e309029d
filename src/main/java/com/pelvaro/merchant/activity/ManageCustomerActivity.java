/*
 * Shows a store's members page by page in a pull-to-refresh list, along with a hint about the next
 * reward threshold. onReady opens a loading dialog, starts the reward query through loadRewardInfo
 * and requests page pageIndex from StoreMemberQuery. Both requests get callbacks built with this
 * activity. appendCustomers merges pages into the shared customers list and advances pageIndex.
 * Pulling to refresh resets pageIndex to 1 and reruns onReady. Reaching the last item schedules
 * CustomerRefreshRunnable while canLoadMore holds. exchangeRewards calls the rewardQuery that
 * loadRewardInfo creates, so it depends on onReady having run first.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshBase;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.CustomerAdapter;
import com.pelvaro.merchant.api.RewardQuery;
import com.pelvaro.merchant.api.StoreMemberQuery;
import com.pelvaro.merchant.bean.Customer;
import com.pelvaro.merchant.bean.RulesDTO;
import com.pelvaro.merchant.bean.ShowmanshipRewardInfo;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.widget.LoadMoreFooter;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ManageCustomerActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    public ArrayList<Customer> customers;
    public int maxCalibration;
    public CustomerAdapter customerAdapter;
    LoadMoreFooter footerView;
    LoadingDialog loadingDialog;
    LinearLayout emptyView;
    ProgressBar progressBar;
    PullToRefreshListView customerList;
    private TextView rulesLink;
    TextView rewardsText;
    private TextView differMemberText;
    TextView pointOneText;
    TextView pointTwoText;
    TextView pointThreeText;
    TextView pointFiveText;
    TextView pointFourText;
    private RelativeLayout progressLayout;
    private StoreMemberQuery memberQuery;
    /**
     * Starts at 1; appendCustomers increments it after each page and onRefresh puts it back to 1,
     * so it always names the next page to request.
     */
    private int pageIndex = 1;
    /**
     * While true, reaching the end of the list shows the footer and schedules another page load;
     * while false, the end of the list does nothing.
     */
    boolean canLoadMore = true;
    int pixelsPerUnit;
    public ArrayList<RulesDTO> rules;
    private RewardQuery rewardQuery;
    ShowmanshipRewardInfo rewardInfo;
    /**
     * updateRewardHint compares these thresholds against lowerBound and upperBound, and leaves
     * currentIndex at the last index it inspected.
     */
    ArrayList<Integer> rewardValues;
    int lowerBound;
    int upperBound;
    int currentIndex;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_customer);
    }

    @Override
    public void onPrepare() {
        customers = new ArrayList<>();
        emptyView = (LinearLayout) findViewById(R.id.tobacco_empty_ll);
        progressLayout = (RelativeLayout) findViewById(R.id.rlProgressBar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rulesLink = (TextView) findViewById(R.id.tvJLGZ);
        pointOneText = (TextView) findViewById(R.id.p_one);
        pointTwoText = (TextView) findViewById(R.id.p_two);
        pointThreeText = (TextView) findViewById(R.id.p_three);
        pointFiveText = (TextView) findViewById(R.id.p_five);
        pointFourText = (TextView) findViewById(R.id.p_four);
        rewardsText = (TextView) findViewById(R.id.tvRewards);
        differMemberText = (TextView) findViewById(R.id.tvDifferMember);
        customerList = (PullToRefreshListView) findViewById(R.id.custom_list);
        customerList.setOnRefreshListener(this);
        customerList.setOnLastItemVisibleListener(this);
        customerAdapter = new CustomerAdapter(this);
        customerList.setAdapter(customerAdapter);
        footerView = new LoadMoreFooter(this);
        customerList.getRefreshableView().addFooterView(footerView);
        footerView.hide();
        rulesLink.setOnClickListener(this);
        rewardsText.setOnClickListener(new CustomerExchangeClickListener(this));
    }

    @Override
    public void onReady() {
        // Recreated on every onReady, including each pull-to-refresh, so thresholds from an
        // earlier load are dropped before the reward query refills them.
        rewardValues = new ArrayList<>();
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        memberQuery = new StoreMemberQuery();
        // Creates rewardQuery as a side effect; exchangeRewards reuses that instance.
        loadRewardInfo();
        // pageIndex is 1 here on first launch and after onRefresh, so this always fetches the
        // first page.
        memberQuery.fetchStoreMembers(pageIndex, new ManageCustomerRequestCallback(this));
    }

    private void loadRewardInfo() {
        String merchantId = UserPrefs.getInstance().getStoreInfo().getId();
        rewardQuery = new RewardQuery();
        rewardQuery.fetchShowmanshipReward(merchantId, new ShowmanshipRewardCallback(this));
    }

    @Override
    public void onLastItemVisible() {
        if (canLoadMore) {
            footerView.show();
            footerView.startLoading();
            footerView.setState(LoadMoreFooter.STATE_LOADING);
            // The Handler is created on the main thread inside a UI callback. The page load
            // therefore runs there 200 ms later, after the footer has already been switched to its
            // loading state.
            new Handler().postDelayed(new CustomerRefreshRunnable(this), 200);
        }
    }

    /**
     * Changes nothing unless the view's layout params support margins; requestLayout is what makes
     * the new margins take effect.
     */
    public void setViewMargins(View v, int left, int top, int right,
                               int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v
                    .getLayoutParams();
            marginParams.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // onPrepare registers this listener only on rulesLink, because rewardsText gets its own
        // listener, so from the wiring here only the tvJLGZ branch is reached.
        switch (v.getId()) {
            case R.id.bottom_bar:
                navigateTo(AddMemberActivity.class);
                finish();
                break;
            case R.id.tvJLGZ:
                Intent i = new Intent(this, ProgressWebViewActivity.class);
                // Opens the server page that holds the reward rules in a web view, then closes
                // this screen.
                i.putExtra("extra:url", AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=2&type=4");
                startActivity(i);
                finish();
                break;
        }
    }

    final void exchangeRewards() {
        loadingDialog = new LoadingDialog(this, "获取中...");
        loadingDialog.show();
        String storeId = UserPrefs.getInstance().getStoreInfo().getId();
        rewardQuery.fetchRewards(storeId, new ExchangeRequestCallback(this));
    }

    /**
     * On page 1 the old rows are cleared, so a refresh replaces the list instead of appending to
     * it; then pageIndex moves on. Example: the first page leaves pageIndex at 2, and the next
     * load-more appends page 2 and leaves it at 3.
     */
    void appendCustomers(ArrayList<Customer> dtos) {
        if (pageIndex == 1) {
            customers.clear();
        }
        pageIndex++;
        customers.addAll(dtos);
        // The adapter receives the whole accumulated list, not only the newly arrived page.
        customerAdapter.setItems(customers);
    }

    /**
     * Divides in float, scales to a percentage, rounds to two decimals through the format and then
     * truncates toward zero. Example: 1 of 3 gives 33.333…, which formats to "33.33" and returns
     * 33.
     */
    int percentOf(int number, int total) {
        DecimalFormat df = new DecimalFormat("0.00");
        double d = Double.parseDouble(df.format((float) number / total * 100));
        return (int) d;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting pageIndex before onReady is what makes appendCustomers clear the old rows when
        // the first page comes back.
        pageIndex = 1;
        onReady();
    }

    // Shows how many members are still missing for the first reward above the lower bound.
    final void updateRewardHint() {
        // The first value strictly greater than lowerBound decides the result, and the method then
        // returns. Example: with values 10, 20, 30, lowerBound 10 and upperBound 15, the value 20
        // is chosen, and because 20 > 15 the hint shows 5 members missing. If upperBound were 25,
        // the hint would be hidden and rewardsText selected.
        for (int i = 0; i < rewardValues.size(); i++) {
            currentIndex = i;
            int reward = rewardValues.get(i);
            if (reward > lowerBound) {
                if (reward > upperBound) {
                    String str = String.valueOf(reward - upperBound);
                    differMemberText.setText(String.format(getString(R.string.customer_members), str));
                    SpannableString spannableString = new SpannableString(differMemberText.getText().toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
                    // The span starts at index 2 and runs for str.length() characters, so it
                    // colors only the count when customer_members places the number after two
                    // leading characters.
                    spannableString.setSpan(colorSpan, 2, str.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    differMemberText.setVisibility(View.VISIBLE);
                    differMemberText.setText(spannableString);
                    rewardsText.setSelected(false);
                } else {
                    differMemberText.setVisibility(View.GONE);
                    rewardsText.setSelected(true);
                }
                return;
            }
        }
        // Reached when no value exceeds lowerBound, which includes an empty rewardValues.
        differMemberText.setVisibility(View.VISIBLE);
        differMemberText.setText("所有奖励已被领取");
        rewardsText.setSelected(false);
    }
}
