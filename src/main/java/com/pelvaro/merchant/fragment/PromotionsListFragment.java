package com.pelvaro.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavio.library.activity.BaseFragment;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.adapter.PromotionAdapter;
import com.pelvaro.merchant.activity.ProgressWebViewActivity;
import com.pelvaro.merchant.api.PromotionListQuery;
import com.pelvaro.merchant.bean.Promotion;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;

public class PromotionsListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	ListView listView;
	LinearLayout emptyLayout;
	LoadingDialog progressDialog;

	int type = 0;
	private ArrayList<Promotion> promotions;
	private PromotionAdapter adapter;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.promotions_list_fragment, container,
				false);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onPrepare() {
		emptyLayout = (LinearLayout) findView(R.id.tobacco_empty_ll);
		listView = (ListView) findView(R.id.news_listView);
		listView.setOnItemClickListener(this);
		promotions = new ArrayList<Promotion>();
		adapter = new PromotionAdapter(getActivity());
		this.listView.setAdapter(this.adapter);

		this.progressDialog = new LoadingDialog(getActivity(), "正在加载中");
		progressDialog.show();
	}

	@Override
	public void onReady() {
		PromotionListQuery query = new PromotionListQuery();
		query.fetchPromotions(
				type,
				new PromotionsCallback(this));

	}

	void addPromotions(ArrayList<Promotion> addPromotions) {
		// Only appends and never clears, so calling onReady again would show duplicates.
		promotions.addAll(addPromotions);
		adapter.setItems(promotions);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header view, so position maps straight to promotions.
		Promotion p=promotions.get(position);
		// The content type parameter is always 3. Only the promotion id varies.
		String url=AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id="+p.getId()+"&type=3";
		Intent intent=new Intent(getActivity(),ProgressWebViewActivity.class);
		intent.putExtra("extra:url", url);
		getActivity().startActivity(intent);
	}
}
