package com.bradeno.manager.device;

/** The registry of live activities by id: com.ixlaria.device.ActivityManager's one map. */
public class ActivityManager extends com.ixlaria.device.ActivityManager {
}
