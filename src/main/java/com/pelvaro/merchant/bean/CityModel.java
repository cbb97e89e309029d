/*
 * Middle level of the province, city and district tree of the region list: each city holds its
 * name, its zip code and its districts, all settable so a parser can build the tree.
 */
package com.pelvaro.merchant.bean;

import java.util.List;

/**
 * A city of the region list with its districts.
 */
public class CityModel {

    private String name;
    private String zipcode;
    /**
     * Holds the list given to the setter, not a copy, and stays null until it is set.
     */
    private List<DistrictModel> districtList;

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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
