/*
 * Top of the province, city and district tree: each province carries its name, its zip code and
 * the cities beneath it, all settable so a parser can build it.
 */
package com.pelvaro.merchant.bean;

import java.util.List;

/**
 * A province of the region list with its cities.
 */
public class ProvinceModel {

    private String name;
    private String zipcode;
    /**
     * Holds the given list itself, not a copy, and stays null until it is set.
     */
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
