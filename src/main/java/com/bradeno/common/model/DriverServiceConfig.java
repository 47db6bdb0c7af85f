/*
 * Serializable Gson model of string settings, each field bound to a JSON key equal to its name.
 * Each field has exactly one getter and setter pair, but for most fields that pair is named after
 * another key. Methods ending in Key or Value read the field their base name spells, and bailRead,
 * sop, chetie, carinsurcBook and socialSecRes use the field of their own name. Before renaming a
 * method or a field, trace it to the key it actually touches.
 */
package com.bradeno.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 注意：访问方法的名称与其读写字段的 JSON 键并不一一对应。
 */
public class DriverServiceConfig implements Serializable {

    private @SerializedName("servicePoint") String servicePoint;

	private @SerializedName("refuellingCards1st") String refuellingCards1st;

    private @SerializedName("engineOil") String engineOil;

    private @SerializedName("collegeList") String collegeList;

    private @SerializedName("collegeDetail") String collegeDetail;

    private @SerializedName("payExplain") String payExplain;

    private @SerializedName("microFleetAgreement") String microFleetAgreement;

    private @SerializedName("dServiceAgreement") String dServiceAgreement;

    private @SerializedName("driverSigningProtocol") String driverSigningProtocol;

    private @SerializedName("chargeSecurityExplain") String chargeSecurityExplain;

    private @SerializedName("ownerIndependent") String ownerIndependent;

    private @SerializedName("wuhanBreakbulk") String wuhanBreakbulk;

    private @SerializedName("rechargeExplain") String rechargeExplain;

    private @SerializedName("driverAppHelp") String driverAppHelp;

    private @SerializedName("driverAppRule") String driverAppRule;

    private @SerializedName("driverAppInsure") String driverAppInsure;

    private @SerializedName("driverGoldenLottery") String driverGoldenLottery;

    private @SerializedName("driverAcademyInd") String driverAcademyInd;

    private @SerializedName("driverAcademyIndV") String driverAcademyIndV;

    private @SerializedName("driverHandbook") String driverHandbook;

    private @SerializedName("driverAppAct") String driverAppAct;

    private @SerializedName("carinsurcWel") String carinsurcWel;

    private @SerializedName("companypower") String companypower;

    private @SerializedName("lbsmaphandbook") String lbsmaphandbook;

    private @SerializedName("invitationAwardDriver") String invitationAwardDriver;

	private @SerializedName("ecarIMSearchDriver") String ecarIMSearchDriver;

	private @SerializedName("ecarIMLabelDriver") String ecarIMLabelDriver;

	private @SerializedName("refuellingCards") String refuellingCards;

	private @SerializedName("bigClientService") String bigClientService;

	private @SerializedName("socialSecWel") String socialSecWel;

	private @SerializedName("bailIntro") String bailIntro;

	private @SerializedName("appDownLoad") String appDownLoad;

	private @SerializedName("carinsurcBook") String carinsurcBook;

	private @SerializedName("socialSecRes") String socialSecRes;

	private @SerializedName("bailDetails") String bailDetails;

	private @SerializedName("carinsurcRes") String carinsurcRes;

    private @SerializedName("bailRead") String bailRead;

    private @SerializedName("sop") String sop;

    private @SerializedName("chetie") String chetie;

	/**
	 * Example: JSON {"servicePoint":"a","lbsmaphandbook":"b"} makes this return b, while
	 * getServicePointKey returns a.
	 */
	public String getServicePoint() {
		return lbsmaphandbook;
	}

	/**
	 * A value set here is written back under lbsmaphandbook when Gson serializes the object, not
	 * under servicePoint.
	 */
	public void setServicePoint(String servicePoint) {
		this.lbsmaphandbook = servicePoint;
	}

	/**
	 * Holds the value of JSON key invitationAwardDriver; the refuellingCards1st key is read by
	 * getCompanypower.
	 */
	public String getRefuellingCards1st() {
		return invitationAwardDriver;
	}

	public void setRefuellingCards1st(String refuellingCards1stWeb) {
		this.invitationAwardDriver = refuellingCards1stWeb;
	}

	/**
	 * Holds the value of key ecarIMSearchDriver; the engineOil key is read by getCarinsurcWel.
	 */
	public String getEngineOil() {
		return ecarIMSearchDriver;
	}

	public void setEngineOil(String engineOil) {
		this.ecarIMSearchDriver = engineOil;
	}

    /**
     * Holds the value of key ecarIMLabelDriver; the collegeList key is read by getDriverHandbook.
     */
    public String getCollegeList() {
        return ecarIMLabelDriver;
    }

    public void setCollegeList(String collegeList) {
        this.ecarIMLabelDriver = collegeList;
    }

	/**
	 * Holds the value of key refuellingCards; the collegeDetail key is read by getDriverAppAct.
	 */
	public String getCollegeDetail() {
		return refuellingCards;
	}

	public void setCollegeDetail(String collegeDetail) {
		this.refuellingCards = collegeDetail;
	}

	/**
	 * Holds the value of key bigClientService; the payExplain key is read by getDriverAcademyIndV.
	 */
	public String getPayExplain() {
		return bigClientService;
	}

	public void setPayExplain(String payExplain) {
		this.bigClientService = payExplain;
	}

    /**
     * Holds the value of key socialSecWel; the microFleetAgreement key is read by
     * getDriverAcademyInd.
     */
    public String getMicroFleetAgreement() {
        return socialSecWel;
    }

    public void setMicroFleetAgreement(String microFleetAgreement) {
        this.socialSecWel = microFleetAgreement;
    }

    /**
     * Holds the value of key bailIntro; the dServiceAgreement key is read by
     * getDriverGoldenLottery.
     */
    public String getDServiceAgreement() {
        return bailIntro;
    }

    public void setDServiceAgreement(String dServiceAgreement) {
        this.bailIntro = dServiceAgreement;
    }

    /**
     * Holds the value of key appDownLoad; the driverSigningProtocol key is read by
     * getWuhanBreakbulk.
     */
    public String getDriverSigningProtocol() {
        return appDownLoad;
    }
    public void setDriverSigningProtocol(String driverSigningProtocol) {
        this.appDownLoad = driverSigningProtocol;
    }

    /**
     * Holds the value of key bailDetails; the chargeSecurityExplain key is read by
     * getRechargeExplain.
     */
    public String getChargeSecurityExplain() {
        return bailDetails;
    }
    public void setChargeSecurityExplain(String chargeSecurityExplain) {
        this.bailDetails = chargeSecurityExplain;
    }

    /**
     * Holds the value of key carinsurcRes; the ownerIndependent key is read by getDriverAppInsure.
     */
    public String getOwnerIndependent() {
        return carinsurcRes;
    }
    public void setOwnerIndependent(String ownerIndependent) {
        this.carinsurcRes = ownerIndependent;
    }

    /**
     * Holds the value of key driverSigningProtocol; the wuhanBreakbulk key is read by
     * getDriverAppHelp.
     */
    public String getWuhanBreakbulk() {
        return driverSigningProtocol;
    }
    public void setWuhanBreakbulk(String wuhanBreakbulk) {
        this.driverSigningProtocol = wuhanBreakbulk;
    }
    
    /**
     * Holds the value of key chargeSecurityExplain; the rechargeExplain key is read by
     * getDriverAppRule.
     */
    public String getRechargeExplain() {
    	return chargeSecurityExplain;
    }
    public void setRechargeExplain(String rechargeExplain) {
    	this.chargeSecurityExplain = rechargeExplain;
    }

    /**
     * Holds the value of key wuhanBreakbulk; the driverAppHelp key itself is read by
     * getDriverAppHelpValue.
     */
    public String getDriverAppHelp() {
        return wuhanBreakbulk;
    }

    public void setDriverAppHelp(String driverAppHelp) {
        this.wuhanBreakbulk = driverAppHelp;
    }

    /**
     * Holds the value of key rechargeExplain; the driverAppRule key is read by
     * getDriverAppRuleValue.
     */
    public String getDriverAppRule() {
        return rechargeExplain;
    }

    public void setDriverAppRule(String driverAppRule) {
        this.rechargeExplain = driverAppRule;
    }

    /**
     * Holds the value of key ownerIndependent; the driverAppInsure key is read by
     * getDriverAppInsureValue.
     */
    public String getDriverAppInsure() {
        return ownerIndependent;
    }

    public void setDriverAppInsure(String driverAppInsure) {
        this.ownerIndependent = driverAppInsure;
    }
    
    /**
     * Holds the value of key dServiceAgreement; the driverGoldenLottery key is read by
     * getDriverGoldenLotteryValue.
     */
    public String getDriverGoldenLottery() {
        return dServiceAgreement;
    }
    
    public void setDriverGoldenLottery(String driverGoldenLottery) {
        this.dServiceAgreement = driverGoldenLottery;
    }

    /**
     * Holds the value of key microFleetAgreement; the driverAcademyInd key is read by
     * getDriverAcademyIndValue.
     */
    public String getDriverAcademyInd() {
        return microFleetAgreement;
    }

    public void setDriverAcademyInd(String driverAcademyInd) {
        this.microFleetAgreement = driverAcademyInd;
    }

    /**
     * Holds the value of key payExplain; the driverAcademyIndV key is read by
     * getDriverAcademyIndVValue.
     */
    public String getDriverAcademyIndV() {
        return payExplain;
    }

    public void setDriverAcademyIndV(String driverAcademyIndV) {
        this.payExplain = driverAcademyIndV;
    }

    /**
     * Holds the value of key collegeList; the driverHandbook key is read by
     * getDriverHandbookValue.
     */
    public String getDriverHandbook() {
        return collegeList;
    }

    public void setDriverHandbook(String driverHandbook) {
        this.collegeList = driverHandbook;
    }

    /**
     * Holds the value of key collegeDetail; the driverAppAct key is read by getDriverAppActValue.
     */
    public String getDriverAppAct() {
        return collegeDetail;
    }

    public void setDriverAppAct(String driverAppAct) {
        this.collegeDetail = driverAppAct;
    }

    /**
     * Holds the value of key engineOil; the carinsurcWel key is read by getCarinsurcWelValue.
     */
    public String getCarinsurcWel() {
        return engineOil;
    }

    public void setCarinsurcWel(String carinsurcWel) {
        this.engineOil = carinsurcWel;
    }
    
	/**
	 * Holds the value of key refuellingCards1st; the companypower key is read by
	 * getCompanypowerValue.
	 */
	public String getCompanypower() {
		return refuellingCards1st;
	}

	public void setCompanypower(String companypower) {
		this.refuellingCards1st = companypower;
	}
	
	/**
	 * Reads and writes the servicePoint key, which getServicePoint does not touch.
	 */
	public String getServicePointKey() {
		return servicePoint;
	}

	public void setServicePointKey(String servicePointKey) {
		this.servicePoint = servicePointKey;
	}

	public String getBailRead() {
		return bailRead;
	}

	public void setBailRead(String bailRead) {
		this.bailRead = bailRead;
	}

	public String getSop() {
		return sop;
	}

	public void setSop(String sop) {
		this.sop = sop;
	}

	public String getChetie() {
		return chetie;
	}

	public void setChetie(String chetie) {
		this.chetie = chetie;
	}

	public void setCarinsurcBook(String carinsurcBook) {
		this.carinsurcBook = carinsurcBook;
	}
	
	public String getCarinsurcBook() {
		return carinsurcBook;
	}
	
    public void setSocialSecRes(String socialSecRes) {
        this.socialSecRes = socialSecRes;
    }
    
    public String getSocialSecRes() {
        return socialSecRes;
    }
	
	/**
	 * Each Value method from here down is the only route to the key its base name spells, because
	 * the method of that plain name reads a different key.
	 */
	public String getDriverAppHelpValue() {
		return driverAppHelp;
	}

	public void setDriverAppHelpValue(String driverAppHelpValue) {
		this.driverAppHelp = driverAppHelpValue;
	}

	public String getDriverAppRuleValue() {
		return driverAppRule;
	}

	public void setDriverAppRuleValue(String driverAppRuleValue) {
		this.driverAppRule = driverAppRuleValue;
	}

	public String getDriverAppInsureValue() {
		return driverAppInsure;
	}
	
	public void setDriverAppInsureValue(String driverAppInsureValue) {
		this.driverAppInsure = driverAppInsureValue;
	}

	public String getDriverGoldenLotteryValue() {
		return driverGoldenLottery;
	}

	public void setDriverGoldenLotteryValue(
			String driverGoldenLotteryValue) {
		this.driverGoldenLottery = driverGoldenLotteryValue;
	}

	public String getDriverAcademyIndValue() {
		return driverAcademyInd;
	}

	public void setDriverAcademyIndValue(String driverAcademyIndValue) {
		this.driverAcademyInd = driverAcademyIndValue;
	}

	public String getDriverAcademyIndVValue() {
		return driverAcademyIndV;
	}

	public void setDriverAcademyIndVValue(String driverAcademyIndVValue) {
		this.driverAcademyIndV = driverAcademyIndVValue;
	}

	public String getDriverHandbookValue() {
		return driverHandbook;
	}

	public void setDriverHandbookValue(String driverHandbookValue) {
		this.driverHandbook = driverHandbookValue;
	}

	public String getDriverAppActValue() {
		return driverAppAct;
	}

	public void setDriverAppActValue(String driverAppActValue) {
		this.driverAppAct = driverAppActValue;
	}

	public String getCarinsurcWelValue() {
		return carinsurcWel;
	}

	public void setCarinsurcWelValue(String carinsurcWelValue) {
		this.carinsurcWel = carinsurcWelValue;
	}

	public String getCompanypowerValue() {
		return companypower;
	}

	public void setCompanypowerValue(String companypowerValue) {
		this.companypower = companypowerValue;
	}

}
