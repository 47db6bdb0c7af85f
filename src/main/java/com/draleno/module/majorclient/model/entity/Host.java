package com.draleno.module.majorclient.model.entity;

/**
 * Marker for the activity that owns an UploadTask; the task casts it to Activity.
 */
public interface Host {

}
