/*
 * A province, city and district picker built from three linked WheelViews that returns the choice
 * and its codes to the caller. onCreate binds views and listeners, then initWheels parses the
 * bundled province_data.xml asset through RegionXmlHandler into model lists and name-keyed maps.
 * It then fills the province wheel and cascades updateCities into updateDistricts. Turning a wheel
 * refreshes the wheels below it and the selected* fields, and the confirm text returns those
 * fields with RESULT_OK. Because it extends plain Activity, it adds itself to and removes itself
 * from ActivityStack.
 */
package com.pelvaro.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydavio.library.utils.ActivityStack;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.CityModel;
import com.pelvaro.merchant.bean.DistrictModel;
import com.pelvaro.merchant.bean.ProvinceModel;
import com.pelvaro.merchant.service.RegionXmlHandler;
import com.pelvaro.merchant.widget.wheel.OnWheelChangedListener;
import com.pelvaro.merchant.widget.wheel.WheelView;
import com.pelvaro.merchant.widget.wheel.adapter.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddrSelectActivity extends Activity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Same order as provinceList, so one wheel position indexes both.
     */
    protected String[] provinceNames;
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedProvinceCode;
    protected String selectedCityCode;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private TextView confirmTv;

    /**
     * The keys are names, not codes: province to city names, and city to district names. Two
     * cities with the same name share one entry, and the later put overwrites the earlier.
     */
    protected Map<String, String[]> provinceCities = new HashMap();
    protected Map<String, String[]> cityDistricts = new HashMap();
    /**
     * Maps a district name to its zipcode; a name that appears twice keeps the last zipcode read.
     */
    protected Map<String, String> districtZipcodes = new HashMap();

    protected String selectedDistrict = "";
    protected String selectedDistrictCode = "";
    protected String selectedPostcode = "";

    /**
     * cityList and districtList hold only the currently selected province's cities and the
     * selected city's districts.
     */
    List<ProvinceModel> provinceList = null;
    List<CityModel> cityList = null;
    List<DistrictModel> districtList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_select);
        bindViews();
        setListeners();
        initWheels();
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Any Throwable is printed and swallowed, leaving fields as far as they got. If the asset is
     * missing, provinceList and provinceNames stay null.
     */
    protected void loadAddressData() {
        AssetManager assetManager = this.getAssets();
        try{
            InputStream input = assetManager.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = spf.newSAXParser();
            RegionXmlHandler regionXmlHandler = new RegionXmlHandler();
            parser.parse(input, regionXmlHandler);
            input.close();

            provinceList = regionXmlHandler.getProvinces();
            // Preselects the first province, city and district, matching wheel position 0. The
            // district list is read without an empty check.
            if(provinceList!=null&&!provinceList.isEmpty()){
                selectedProvince = provinceList.get(0).getName();
                this.selectedProvinceCode = provinceList.get(0).getZipcode();
                cityList = provinceList.get(0).getCityList();
                if(cityList!=null&&!cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    this.selectedCityCode = cityList.get(0).getZipcode();
                    districtList = cityList.get(0).getDistrictList();
                    this.selectedDistrict = districtList.get(0).getName();
                    this.selectedDistrictCode = districtList.get(0).getZipcode();
                    selectedPostcode = districtList.get(0).getZipcode();
                }
            }
            provinceNames = new String[provinceList.size()];
            // The 1-based counters index i-1 and j-1. With 3 provinces, i takes 1, 2 and 3 and
            // reads indices 0, 1 and 2.
            for (int i=1; i<provinceList.size()+1; i++) {
                provinceNames[i-1] = provinceList.get(i-1).getName();
                List<CityModel> cityList = provinceList.get(i-1).getCityList();
                String[] cityNames = new String[cityList.size()];
                for(int j=1;j<cityList.size()+1;j++){
                    cityNames[j-1] = cityList.get(j-1).getName();
                    List<DistrictModel> districtList = cityList.get(j-1).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for(int k=0; k<districtList.size();k++){
                        // 遍历县级列表
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        //区县对应邮编，保存到districtZipcodes
                        districtZipcodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到cityDistricts
                    cityDistricts.put(cityNames[j-1], distrinctNameArray);
                }
                provinceCities.put(provinceList.get(i-1).getName(), cityNames);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
    }

    private void setListeners() {
        provinceWheel.addChangedListener(this);
        cityWheel.addChangedListener(this);
        districtWheel.addChangedListener(this);
        confirmTv.setOnClickListener(this);
    }

    private void initWheels() {
        // Must run first, because provinceNames feeds the province adapter. updateCities already
        // calls updateDistricts, so districts are refreshed twice at start.
        this.loadAddressData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            int position = districtWheel.getCurrentItem();
            // The code comes from districtList by current item, while the name comes from
            // cityDistricts by newIndex. The postcode is then looked up by that name.
            this.selectedDistrictCode = districtList.get(position).getZipcode();
            // 根据选中的区县获取邮编
            selectedDistrict = cityDistricts.get(selectedCity)[newIndex];
            selectedPostcode = districtZipcodes.get(selectedDistrict);
        }
    }

    private void updateCities() {
        int position = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[position];
        this.selectedProvinceCode = provinceList.get(position).getZipcode();
        cityList = provinceList.get(position).getCityList();
        String[] cities = provinceCities.get(selectedProvince);
        // A province with no city array gets a single empty entry, so the wheel still has one
        // item.
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cities));
        // Reset to 0 before updateDistricts, which reads the city position from this wheel.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        int position = cityWheel.getCurrentItem();
        // The name comes from the provinceCities array and the code from cityList at the same
        // position; both were built in the same order.
        selectedCity = provinceCities.get(selectedProvince)[position];
        this.selectedCityCode = cityList.get(position).getZipcode();
        districtList = cityList.get(position).getDistrictList();
        String[] areas = cityDistricts.get(selectedCity);
        if (areas == null) {
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter(this, areas));
        districtWheel.setCurrentItem(0);
        selectedDistrict = areas[0];
        // Looked up by name, so this is null when the name is absent, as with the empty
        // placeholder.
        selectedPostcode = districtZipcodes.get(selectedDistrict);
        int p = districtWheel.getCurrentItem();
        selectedDistrictCode = districtList.get(p).getZipcode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                returnResult();
                break;
        }
    }

    /**
     * Keys are "extra:" names. setResult must come before finish for the caller to receive the
     * data.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("extra:province", selectedProvince);
        data.putExtra("extra:city", selectedCity);
        data.putExtra("extra:district", selectedDistrict);
        data.putExtra("extra:provinceCode", selectedProvinceCode);
        data.putExtra("extra:cityCode", selectedCityCode);
        data.putExtra("extra:districtCode", selectedDistrictCode);
        data.putExtra("extra:postcode", selectedPostcode);
        setResult(RESULT_OK, data);
        finish();
    }
}
