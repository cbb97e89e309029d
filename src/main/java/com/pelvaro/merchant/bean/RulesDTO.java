/*
 * Serializable rule entry with an id, a calibration and a scaleReward; ShowmanshipRewardInfo holds
 * a list of these.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class RulesDTO implements Serializable{
    private String calibration;
    private String id;
    /**
     * Kept as text; any numeric meaning is left to the code that reads it.
     */
    private String scaleReward;

    public String getCalibration() {
        return calibration;
    }

    public void setCalibration(String calibration) {
        this.calibration = calibration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScaleReward() {
        return scaleReward;
    }

    public void setScaleReward(String scaleReward) {
        this.scaleReward = scaleReward;
    }
}
