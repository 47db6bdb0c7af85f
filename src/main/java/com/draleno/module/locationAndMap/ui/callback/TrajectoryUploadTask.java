/*
 * Decides whether a trajectory upload should begin. It lazily creates the shared
 * TrajectoryDatabase, reads the row count, and hands off to the TrajectoryUploader singleton. The
 * upload starts only when rows exist and no upload is already running. Exceptions are logged and
 * not rethrown.
 */
package com.draleno.module.locationAndMap.ui.callback;

import android.content.Context;

import com.draleno.module.locationAndMap.client.LocationClients;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上传轨迹，轨迹上传并清空
 */

public class TrajectoryUploadTask {
    private static Logger logger = LoggerFactory.getLogger("UploadTrack");

    public synchronized static void uploadPending(Context context) {
        try {
            if (LocationClients.trajectoryDatabase == null) {
                LocationClients.trajectoryDatabase = new TrajectoryDatabase();
                // The constructor has already opened the database; this second open only fetches
                // the handle again.
                LocationClients.trajectoryDatabase.open();
            }
            int count = LocationClients.trajectoryDatabase.count();
            logger.info("查询数据有多少个轨迹，count={}", count);

            // The uploading flag prevents a second batch from being sent while an earlier request
            // is still waiting for its callback.
            if (count > 0
                    && !TrajectoryUploader.getInstance(context).uploading) {
                TrajectoryUploader.getInstance(context).uploadTrajectories();
            }
        } catch (IllegalStateException e) {
            logger.warn("trajectory_database has exception", e);
        } catch (Exception e) {
            logger.warn("trajectory_database has exception", e);
        }
    }
}
