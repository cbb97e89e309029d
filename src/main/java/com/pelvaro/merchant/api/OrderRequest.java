/*
 * Creates a temporary order and can cancel one by id; both calls report through the one shared
 * callback field. createOrder sends the order twice. A TradeMenuList holding goods, store, prices,
 * delivery data and the logged-in merchant id is serialized by Gson into jsonString. The same
 * values also go as flat parameters, with the goods list as its own JSON array.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.bean.TradeMenuList;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderRequest extends BaseBiz {
	/**
	 * Set by each call before its request goes out, so the reply reaches the most recent caller's
	 * callback.
	 */
	private StringCallback callback;
	/**
	 * 下单接口
	 * @param callback
	 */
	public void createOrder(ArrayList<Goods> goodsList,String contact ,String deliverPrice
			,String deliverTag,String otherPrice,String receiveAddr,String remark,String receiver,String storeId,String dealPrice,String orderId,final StringCallback callback){
		this.callback = callback;
		TradeMenuList tradeMenuList = new TradeMenuList();
		tradeMenuList.setItemListJSON(goodsList);
		tradeMenuList.setStoreId(storeId);
		tradeMenuList.setDealPrice(dealPrice);
		tradeMenuList.setOtherPrice(otherPrice);
		tradeMenuList.setDeliverTag(deliverTag);
		tradeMenuList.setDeliverPrice(deliverPrice);
		// The merchant id comes from the user info stored in UserPrefs, so a user must be stored
		// there before ordering.
		tradeMenuList.setMerchantId(UserPrefs.getInstance().getUserInfo().getId());

		// contact, receiveAddr, receiver, remark and orderId are not part of the TradeMenuList;
		// they travel only as separate parameters.
		String jsonString = new Gson().toJson(tradeMenuList);
		String itemListJSON = new Gson().toJson(goodsList);

		Map<String,String> params = new HashMap<String, String>();
		params.put("jsonString", jsonString);
		params.put("contact", contact);
		params.put("dealPrice", dealPrice);
		params.put("deliverPrice", deliverPrice);
		params.put("deliverTag", deliverTag);
		params.put("itemListJSON", itemListJSON);
		params.put("otherPrice", otherPrice);
		params.put("receiveAddr", receiveAddr);
		params.put("receiver", receiver);
		params.put("remark", remark);
		params.put("storeId", storeId);
		params.put("orderId", orderId);
		request("/s/tk/sto/merchant/createOrderTemp.do", params);
	}
	/**
	 * 取消订单
	 * @param callback
	 */
	public void cancelOrder(String orderId,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// Cancelling sends only the order id; no merchant or store id is added.
		params.put("orderId",orderId);
		request("/s/tk/sto/merchant/cancelOrderTemp.do", params);
	}
	@Override
	public void onMessage(String message, int tag) {
		this.callback.onSuccess(message, 1, tag);
	}
	@Override
	public void onError(String message, int code, int tag) {
		this.callback.onFailure(message, code, tag);
	}
}
