/*
 * Contract that maps an abnormality type to its list of reason strings.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import java.util.List;

public interface AbnormalTypeLookup {
    List<String> getReasonsByType(String type);
}
