/*
 * Fetches the detail of one store order by id and type, forwarding the reply to the caller's
 * callback as success with code 1, or as failure with the error code.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailRequest extends BaseBiz {
	private StringCallback callback;
	/**
	 * 获取订单详情
	 * @param callback
	 */
	public void getOrderDetail(String orderId,String orderTag,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		params.put("orderId",orderId);
		// The orderTag argument is sent under the key orderType.
		params.put("orderType",orderTag);
		request("/s/tk/sto/order/getStoreOrderDetail.do", params);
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
