/*
 * Shows four fixed sales summaries (today, this week, this month, this year) built locally by
 * buildStatistics, with no network request. onPrepare creates the list and adapter. onReady fills
 * the adapter, attaches it to the ListView and registers a StatisticsItemClickListener built with
 * this activity.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.StatisticsAdapter;
import com.pelvaro.merchant.bean.StatisticsMain;

import java.util.ArrayList;

public class ManageStatisticsActivity extends BaseFragmentActivity implements View.OnClickListener {
    ListView statisticsList;
    private ArrayList<StatisticsMain> statistics;
    private StatisticsAdapter statisticsAdapter;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_statistics);
    }

    @Override
    public void onPrepare() {
        statistics = new ArrayList<>();
        statisticsList = (ListView) findViewById(R.id.statistics_list);
        statisticsAdapter = new StatisticsAdapter(this);
    }

    @Override
    public void onReady() {
        // The adapter is filled before it is attached, so the list shows all four rows on its
        // first layout.
        appendStatistics(buildStatistics());
        statisticsList.setAdapter(statisticsAdapter);
        statisticsList.setOnItemClickListener(new StatisticsItemClickListener(this));
    }

    /**
     * Builds a new list on every call. The amounts are fixed strings, and the type codes "0" to
     * "3" follow the row order from today to this year.
     */
    public ArrayList<StatisticsMain> buildStatistics() {
        ArrayList<StatisticsMain> statistics = new ArrayList<>();
        StatisticsMain statisticsMain = new StatisticsMain();
        statisticsMain.setTime("今日");
        statisticsMain.setTobaccoAmount("400.00");
        statisticsMain.setOtherAmount("110.00");
        statisticsMain.setType("0");
        statistics.add(statisticsMain);
        StatisticsMain statisticsMain1 = new StatisticsMain();
        statisticsMain1.setTime("本周");
        statisticsMain1.setTobaccoAmount("1400.00");
        statisticsMain1.setOtherAmount("1210.00");
        statisticsMain1.setType("1");
        statistics.add(statisticsMain1);
        StatisticsMain statisticsMain2 = new StatisticsMain();
        statisticsMain2.setTime("本月");
        statisticsMain2.setTobaccoAmount("2400.00");
        statisticsMain2.setOtherAmount("2110.00");
        statisticsMain2.setType("2");
        statistics.add(statisticsMain2);
        StatisticsMain statisticsMain3 = new StatisticsMain();
        statisticsMain3.setTime("本年");
        statisticsMain3.setTobaccoAmount("13400.00");
        statisticsMain3.setOtherAmount("11110.00");
        statisticsMain3.setType("3");
        statistics.add(statisticsMain3);
        return statistics;
    }

    /**
     * Appends to the field list without clearing it, so a second call would show every row twice.
     */
    private void appendStatistics(ArrayList<StatisticsMain> statistics) {
        this.statistics.addAll(statistics);
        statisticsAdapter.setItems(this.statistics);
    }


    @Override
    public void onClick(View v) {
        // cash_record opens the cash records and bottom_bar opens bank-card entry; unlike the
        // member screens, this activity stays open after navigating.
        switch (v.getId()) {
            case R.id.cash_record:
                navigateTo(CashRecordActivity.class);
                break;
            case R.id.bottom_bar:
                navigateTo(AddBankCardActivity.class);
                break;
        }
    }
}
