/*
 * Builds a province, city and district tree from a SAX parse of region XML, read back through
 * getProvinces once parsing ends. Each start tag creates a fresh model from its first two
 * attributes, and each end tag attaches the finished model to the current parent, so districts
 * must sit inside cities and cities inside provinces.
 */
package com.pelvaro.merchant.service;

import com.pelvaro.merchant.bean.CityModel;
import com.pelvaro.merchant.bean.DistrictModel;
import com.pelvaro.merchant.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 地区xml解析
 */
public class RegionXmlHandler extends DefaultHandler {

	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	/**
	 * The current models start as empty placeholders and are replaced at each matching start tag.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict =new DistrictModel();

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}
	
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position, index 0 as the name and index 1 as the zipcode, so
			// their order in the XML matters.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setZipcode(attributes.getValue(1));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setZipcode(attributes.getValue(1));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
			
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("district")) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}
}
