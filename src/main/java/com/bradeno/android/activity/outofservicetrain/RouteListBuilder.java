/*
 * Turns either a GoodsSource or a MergeTradeDetail into one ordered list of LocationInfo route
 * points for drawing a route. A non-null GoodsSource always wins: mt is then ignored even if gs
 * lacks coordinates and yields nothing. The address field carries a point-type marker rather than
 * a street address: "0" for the start, "1" for the end, and for waypoints the load type alias, the
 * seFlag text or "-1".
 */
package com.bradeno.android.activity.outofservicetrain;

import android.text.TextUtils;

import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.bradeno.android.activity.dispatch.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteListBuilder {

	/**
	 * 将运单和合单中的轨迹点信息解析成同一个数据结构
	 * 
	 * @param gs 运单信息
	 * @param mt 合单信息
	 * @return 后端提供过来的派单轨迹list
	 */
	public static List<LocationInfo> buildDispatchPoints(GoodsSource gs,MergeTradeDetail mt) {
		// Returned list is empty, not null, when neither input yields points.
		List<LocationInfo> list = new ArrayList<LocationInfo>();
		if(gs!=null){
			// All four endpoint coordinates must be non-empty, or the GoodsSource adds no points
			// at all, waypoints included.
			if(!TextUtils.isEmpty(gs.getFromLongitude())
					&& !TextUtils.isEmpty(gs.getFromLatitude())
					&& !TextUtils.isEmpty(gs.getToLatitude())
					&& !TextUtils.isEmpty(gs.getToLongitude())){
				LocationInfo locationInfo = new LocationInfo();
				// Name is region plus town with nulls treated as empty, so both null gives an
				// empty name.
				locationInfo.setName(StringUtils.nullToEmpty(gs.getFromRegion())+StringUtils.nullToEmpty(gs.getFromTown()));
				locationInfo.setLatitude(Double.parseDouble(gs.getFromLatitude()));
				locationInfo.setLongitude(Double.parseDouble(gs.getFromLongitude()));
				locationInfo.setAddress("0");
				list.add(locationInfo);
				//途经点
				if(gs.getWayPointList() != null && gs.getWayPointList().size() > 0){
					// Waypoints go between start and end in the order the list holds them.
					for(WayPointInfo info : gs.getWayPointList()){
						LocationInfo wayInfo = new LocationInfo();
						wayInfo.setName(StringUtils.nullToEmpty(info.getPointAddress()));
						wayInfo.setLatitude(Double.parseDouble(info.getLatitude()));
						wayInfo.setLongitude(Double.parseDouble(info.getLongitude()));
						// A null loadTypeAlias becomes "-1".
						wayInfo.setAddress(StringUtils.nullToDefault(info.getLoadTypeAlias(), "-1"));
						list.add(wayInfo);
					}
				}
				locationInfo = new LocationInfo();
				locationInfo.setName(StringUtils.nullToEmpty(gs.getToRegion())+StringUtils.nullToEmpty(gs.getToTown()));
				locationInfo.setLatitude(Double.parseDouble(gs.getToLatitude()));
				locationInfo.setLongitude(Double.parseDouble(gs.getToLongitude()));
				locationInfo.setAddress("1");
				list.add(locationInfo);
			}
		}else if(mt != null && mt.getWaypointsInfo().getCoords() != null && mt.getWaypointsInfo().getCoords().size() > 0){
			// Merge-trade coordinates are already numeric and are copied without parsing, in the
			// order given.
			for(MergeTradeDetail.MergeRouteInfo.MergeRoutePoint point: mt.getWaypointsInfo().getCoords()){
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.setName(StringUtils.nullToEmpty(point.getAddress()));
				locationInfo.setLatitude(point.getLatitude());
				locationInfo.setLongitude(point.getLongitude());
				// seFlag is turned into text with +"" so it fits the same string marker slot the
				// GoodsSource branch uses.
				locationInfo.setAddress(StringUtils.nullToDefault(point.getSeFlag()+"", "-1"));
				list.add(locationInfo);
			}
		}

		return list;
	}
}
