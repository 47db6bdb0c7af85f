package com.bradeno.common.model;

/**
 * Posted after a share succeeded; the home page shows the share-success dialog.
 */
public class ShareSuccessEvent {
}
