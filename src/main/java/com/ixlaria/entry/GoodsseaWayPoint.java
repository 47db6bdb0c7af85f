/*
 * Serializable holder for one waypoint address on a cargo route.
 */
package com.ixlaria.entry;

import java.io.Serializable;

/** 运输途经点 **/

public class GoodsseaWayPoint implements Serializable {
	String pointaddress;//途经点

	public String getPointaddress() {
		return pointaddress;
	}

}
