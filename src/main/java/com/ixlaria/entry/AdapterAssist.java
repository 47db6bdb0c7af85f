/*
 * Caches the views of one cargo list row, so a recycled row can skip the repeated findViewById
 * lookups.
 */
package com.ixlaria.entry;

import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterAssist {
    public   TextView starting,paytype,use_car,yuguchefei,freight_type;//出发地
    public   TextView finish,goodname,meiTextView;//到哪地
    public   LinearLayout but_find_ll,yunfeiandjuli;
}
