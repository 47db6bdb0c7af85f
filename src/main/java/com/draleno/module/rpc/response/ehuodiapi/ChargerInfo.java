/*
 * Describes one charging connector as read by Gson from JSON, and adds a second set of getters
 * that return the same fields under other names, so callers written against those names read the
 * same data. The alias getters hold no state of their own; each one forwards to a raw getter or
 * field, so changing a raw field changes every alias built on it. No value is parsed or checked:
 * voltages, current, power and the fast flag all stay strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("powerstationname")
	private String powerStationName;
	@SerializedName("connectorid")
	private String connectorId;
	@SerializedName("voltageupperlimits")
	private String voltageUpperLimits;
	@SerializedName("voltagelowerlimits")
	private String voltageLowerLimits;
	@SerializedName("electriccurrent")
	private String electricCurrent;
	@SerializedName("power")
	private String power;
	@SerializedName("nationalstandardname")
	private String nationalStandardName;
	@SerializedName("connectortypename")
	private String connectorTypeName;
	@SerializedName("isfast")
	private String isFast;
	/**
	 * This key is capitalised, unlike the others; Gson matches key names exactly, so the JSON must
	 * send SumPeriod with that case or the field stays null.
	 */
	@SerializedName("SumPeriod")
	private String sumPeriod;
	/**
	 * operatorName has a getter further down but no setter, so it can be filled by Gson, which
	 * writes fields directly, but not through a setter.
	 */
	@SerializedName("operatorname")
	private String operatorName;
	
	public String getPowerStationName() {
		return powerStationName;
	}
	public void setPowerStationName(String powerStationName) {
		this.powerStationName = powerStationName;
	}
	public String getConnectorId() {
		return connectorId;
	}
	public void setConnectorId(String connectorId) {
		this.connectorId = connectorId;
	}
	public String getVoltageUpperLimits() {
		return voltageUpperLimits;
	}
	public void setVoltageUpperLimits(String voltageUpperLimits) {
		this.voltageUpperLimits = voltageUpperLimits;
	}
	public String getVoltageLowerLimits() {
		return voltageLowerLimits;
	}
	public void setVoltageLowerLimits(String voltageLowerLimits) {
		this.voltageLowerLimits = voltageLowerLimits;
	}
	public String getElectricCurrent() {
		return electricCurrent;
	}
	public void setElectricCurrent(String electricCurrent) {
		this.electricCurrent = electricCurrent;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getNationalStandardName() {
		return nationalStandardName;
	}
	public void setNationalStandardName(String nationalStandardName) {
		this.nationalStandardName = nationalStandardName;
	}
	public String getConnectorTypeName() {
		return connectorTypeName;
	}
	public void setConnectorTypeName(String connectorTypeName) {
		this.connectorTypeName = connectorTypeName;
	}
	public String getIsFast() {
		return isFast;
	}
	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}
	public String getSumPeriod() {
		return sumPeriod;
	}
	public void setSumPeriod(String sumPeriod) {
		this.sumPeriod = sumPeriod;
	}

    public String getStationName() {
        return getPowerStationName();
    }

    public String getConnectorCode() {
        return getConnectorId();
    }

    /**
     * Same value as getConnectorCode: both return connectorId.
     */
    public String getPileCode() {
        return getConnectorId();
    }

    public String getVoltageLowerLimit() {
        return getVoltageLowerLimits();
    }

    public String getVoltageUpperLimit() {
        return getVoltageUpperLimits();
    }

    /**
     * Returns the isfast string unchanged as the charge type; no mapping from flag to type name is
     * applied.
     */
    public String getChargeType() {
        return getIsFast();
    }

    public String getRatedCurrent() {
        return getElectricCurrent();
    }

    public String getRatedPower() {
        return getPower();
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getEquipmentName() {
        return getConnectorTypeName();
    }

    /**
     * getVoltage and getRatedVoltage both return the upper voltage limit, not the lower one, so
     * for limits of 750 and 200 both give 750.
     */
    public String getVoltage() {
        return getVoltageUpperLimits();
    }

    public String getRatedVoltage() {
        return getVoltageUpperLimits();
    }

    public String getCurrent() {
        return getElectricCurrent();
    }
}
