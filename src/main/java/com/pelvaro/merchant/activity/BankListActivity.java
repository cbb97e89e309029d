/*
 * Lists a fixed set of bank names in pinyin order, with a letter side bar and a search field.
 * onReady builds the list, gives each entry a sort letter from its first pinyin letter, sorts with
 * PinyinComparator and binds BankListAdapter. Item taps, side-bar letter changes and search-field
 * key events go to BankItemClickListener, BankListSideBarListener and EnterKeyListener, each given
 * this activity.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.BankListAdapter;
import com.pelvaro.merchant.sortpinyin.PinyinComparator;
import com.pelvaro.merchant.sortpinyin.PinyinUtils;
import com.pelvaro.merchant.sortpinyin.SideBar;
import com.pelvaro.merchant.sortpinyin.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankListActivity extends BaseActivity {
    ListView listView;
    private SideBar sideBar;
    private TextView dialogTv;
    private PinyinUtils pinyinUtils;
    private PinyinComparator pinyinComparator;
    private EditText searchEt;
    ArrayList<SortModel> bankList;
    BankListAdapter adapter;
    /**
     * Created at field initialisation, so it exists before onPrepare attaches it to the search
     * field.
     */
    View.OnKeyListener keyListener = new EnterKeyListener(this);

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.activity_bank_list);
    }

    @Override
    public void onPrepare() {
        this.sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        this.dialogTv = (TextView) this.findViewById(R.id.dialog);
        this.searchEt = (EditText) this.findViewById(R.id.etSearch);
        this.listView = (ListView) this.findViewById(R.id.lv);
        this.searchEt.setOnKeyListener(this.keyListener);
    }

    @Override
    public void onReady() {
        // Must be set before initBankList, whose letter step calls pinyinUtils; otherwise that
        // call hits a null field.
        this.pinyinUtils = PinyinUtils.getInstance();
        this.pinyinComparator = new PinyinComparator();
        this.sideBar.setTextView(this.dialogTv);
        this.sideBar.setOnTouchingLetterChangedListener(new BankListSideBarListener(this));
        this.initBankList();
        // Sorted only after initBankList has set every entry's sort letter.
        Collections.sort(this.bankList, this.pinyinComparator);
        this.adapter = new BankListAdapter(this.activity, this.bankList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * Eight fixed entries; their insertion order does not matter because onReady sorts them.
     */
    private void initBankList() {
        this.bankList = new ArrayList();
        SortModel icbc = new SortModel();
        icbc.setName("工商银行");
        this.bankList.add(icbc);
        SortModel abc = new SortModel();
        abc.setName("农业银行");
        this.bankList.add(abc);
        SortModel ccb = new SortModel();
        ccb.setName("建设银行");
        this.bankList.add(ccb);
        SortModel cmb = new SortModel();
        cmb.setName("招商银行");
        this.bankList.add(cmb);
        SortModel bocom = new SortModel();
        bocom.setName("交通银行");
        this.bankList.add(bocom);
        SortModel sdb = new SortModel();
        sdb.setName("深发银行");
        this.bankList.add(sdb);
        SortModel cgb = new SortModel();
        cgb.setName("广发银行");
        this.bankList.add(cgb);
        SortModel cmbc = new SortModel();
        cmbc.setName("民生银行");
        this.bankList.add(cmbc);
        this.sortByPinyin(this.bankList);
    }

    /**
     * Does not reorder anything. It sets each entry's sort letter in place and returns the same
     * list; the ordering comes from Collections.sort in onReady.
     */
    private List<SortModel> sortByPinyin(List<SortModel> list) {
        for(int i = 0; i < list.size(); ++i) {
            // Each name needs a non-empty pinyin, or substring(0, 1) throws
            // StringIndexOutOfBoundsException.
            String firstLetter = this.pinyinUtils.getPinyin((list.get(i)).getName()).substring(0, 1).toUpperCase();
            // A pinyin starting with "g" gives "G"; a first character outside A–Z, such as a
            // digit, gives "#".
            if(firstLetter.matches("[A-Z]")) {
                (list.get(i)).setSortLetters(firstLetter.toUpperCase());
            } else {
                (list.get(i)).setSortLetters("#");
            }
        }

        return list;
    }
}
