package com.draleno.module.locationAndMap.client;

import com.baidu.location.LocationClient;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryDatabase;

/**
 * Shared static slots for the two Baidu LocationClient instances and for the trajectory database.
 * All of them are null until something assigns them.
 */
public class LocationClients {
    public static LocationClient mainClient;   // 主 LocationClient 实例
    public static LocationClient backupClient; // 备用 LocationClient 实例

    public static TrajectoryDatabase trajectoryDatabase = null;
}
