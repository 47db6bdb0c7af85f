package com.bradeno.common.model;

/**
 * Posted when the bound city changes; the home page then shows the stored BindCity.
 */
public class CitySelectEvent {
}
