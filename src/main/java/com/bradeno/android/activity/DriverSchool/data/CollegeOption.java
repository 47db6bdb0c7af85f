/*
 * Serializable pair of one question's option id and the option codes chosen for it, which Gson
 * maps to the JSON keys collegeoptionid and optioncodes. DriverSchoolController builds a list of
 * these and serializes it as the submitted answer.
 */
package com.bradeno.android.activity.DriverSchool.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:考试参数类
 * <p>
 */
public class CollegeOption implements Serializable{
    @SerializedName("collegeoptionid")
    int collegeOptionId;
    @SerializedName("optioncodes")
    List<String> optionCodes = new ArrayList<>();

    public int getCollegeOptionId() {
        return collegeOptionId;
    }

    public void setCollegeOptionId(int collegeOptionId) {
        this.collegeOptionId = collegeOptionId;
    }


    public void setOptionCodes(List<String> optionCodes) {
        this.optionCodes = optionCodes;
    }

    public List<String> getOptionCodes() {
        return optionCodes;
    }
}
