package com.bradeno.common.model;

/**
 * Posted after the bound city was read from the server and stored. It is a CitySelectEvent, so
 * the home page's city subscriber receives it too.
 */
public class BindCityEvent extends CitySelectEvent {
}
