package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * All account calls share one callback field, so replies go to the callback of the most recent
 * call.
 */
public class UserAccountRequest extends BaseBiz {
	private StringCallback callback;
    /**
	 * 注册
	 * @param mobile
	 * @param callback
	 */
	public void register(String mobile,String smscode,final StringCallback callback) {
	 	this.callback = callback;
        Map<String,String> params = new HashMap<String, String>();
        params.put("mobile",mobile);
        // The smscode argument is sent under the key smsCode.
        params.put("smsCode",smscode);
        request("/s/sto/merchant/registerd.do", params);
	}
	/**
	 * 登录
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public void login(String userName,String password,final StringCallback callback) {
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		params.put("password", password);
		// The user name is sent under the key saleCard, next to the password.
		params.put("saleCard", userName);
		request("/s/sto/merchant/doLogin.do", params);
	}
	/**
	 * 创建商家信息
	 * @param licenseKey 营业执照号
	 * @param storeName 商家店铺名称
	 * @param linkman 店铺联系人
	 * @param phone 联系人电话
	 * @param tel 商家固定电话
	 * @param storeAbstract  商家描述
	 * @param addr 商家详细地址
	 * @param deliverTag  配送标签
	 * @param deliverTime 配送时间说明
	 * @param qsPrice  商家起送价
	 * @param provinceCode
	 * @param cityCode
	 * @param areaCode
	 * @param callback
	 */
	public void createStoreInfo(String licenseKey, String storeName, String linkman, String phone,
			String tel, String storeAbstract, String addr, String deliverTag,
			String deliverTime, String qsPrice, String provinceCode, String cityCode,String areaCode,
			final StringCallback callback) {
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		// The license number is sent under the key icenseKey, the same key saveStoreInfo uses.
		params.put("icenseKey", licenseKey);
		params.put("storeName", storeName);
		params.put("linkman", linkman);
		params.put("phone", phone);
		params.put("tel", tel);
		params.put("storeAbstract", storeAbstract);
		params.put("addr", addr);
		params.put("deliverTag", deliverTag);
		params.put("deliverTime", deliverTime);
		// Only createStoreInfo sends deliverTime and qsPrice. saveStoreInfo has no such fields.
		params.put("qsPrice", qsPrice);
		params.put("provinceCode", provinceCode);
		params.put("cityCode", cityCode);
		params.put("areaCode", areaCode);
		request("/s/tk/sto/merchant/newStoreInfo.do", params);

	}
	/**
	 * 保存商家信息
	 * @param icenseKey 营业执照号
	 * @param name 商家店铺名称
	 * @param linkman 店铺联系人
	 * @param phone 联系人电话
	 * @param tel 商家固定电话
	 * @param storeAbstract  商家描述
	 * @param addr 商家详细地址
	 * @param deliverTag  配送标签
	 * @param id 商家id
	 * @param provinceCode
	 * @param cityCode
	 * @param areaCode
	 * @param callback
	 */
	public void saveStoreInfo(String icenseKey, String name, String linkman, String phone,
			String tel, String storeAbstract, String addr, String deliverTag,
			String id, String provinceCode, String cityCode,String areaCode,
			final StringCallback callback) {
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		params.put("icenseKey", icenseKey);
		// The store name goes as name here but as storeName in createStoreInfo. The id argument
		// goes as storeId.
		params.put("name", name);
		params.put("linkman", linkman);
		params.put("phone", phone);
		params.put("tel", tel);
		params.put("storeAbstract", storeAbstract);
		params.put("addr", addr);
		params.put("deliverTag", deliverTag);
		params.put("storeId", id);
		params.put("provinceCode", provinceCode);
		params.put("cityCode", cityCode);
		params.put("areaCode", areaCode);
		request("/s/tk/sto/store/saveStoreMine.do", params);

	}
	/**
	 * 设置密码
	 * @param callback
	 */
	public void setStorePassword(String password,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		params.put("password", password);
		// Account and store id come from UserPrefs, so both the user and store info must already
		// be saved.
		params.put("account",UserPrefs.getInstance().getUserInfo().getPhoneNo());
		params.put("storeId",UserPrefs.getInstance().getStoreInfo().getId());
		request("/s/tk/sto/merchant/setStorePassword.do", params);
	}
	/**
	 * 保存银行账户
	 * @param callback
	 */
	public void saveBankAccount(String accountBank,String accountMan,String accountNo,final StringCallback callback){
		this.callback = callback;
		Map<String,String> params = new HashMap<String, String>();
		params.put("accountBank", accountBank);
		params.put("accountMan", accountMan);
		params.put("accountNo", accountNo);
		// The store id is taken from the saved store, not from the arguments.
		params.put("storeId",UserPrefs.getInstance().getStoreInfo().getId());
		request("/s/tk/sto/account/saveAccount.do", params);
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
