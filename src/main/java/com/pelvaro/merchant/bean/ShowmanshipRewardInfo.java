/*
 * Serializable holder for a showmanship number, a haveExchangeMaxCalibration value and a list of
 * RulesDTO entries. The values are strings, and the list is stored as the same reference handed to
 * the setter.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowmanshipRewardInfo implements Serializable{

    private String haveExchangeMaxCalibration;
    private String showmanshipNum;
    /**
     * Null until set; the class gives no empty-list default.
     */
    private ArrayList<RulesDTO> rulesDTO;

    public String getHaveExchangeMaxCalibration() {
        return haveExchangeMaxCalibration;
    }

    public void setHaveExchangeMaxCalibration(String haveExchangeMaxCalibration) {
        this.haveExchangeMaxCalibration = haveExchangeMaxCalibration;
    }

    public ArrayList<RulesDTO> getRulesDTO() {
        return rulesDTO;
    }

    public void setRulesDTO(ArrayList<RulesDTO> rulesDTO) {
        this.rulesDTO = rulesDTO;
    }

    public String getShowmanshipNum() {
        return showmanshipNum;
    }

    public void setShowmanshipNum(String showmanshipNum) {
        this.showmanshipNum = showmanshipNum;
    }
}
