/*
 * Lists the names of the areas passed in the intent and posts the tapped one on the default
 * EventBus, then closes.
 */
package com.bradeno.android.activity.myCenter.citycards;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.event.model.DataEvent;
import com.draleno.module.rpc.response.ehuodiapi.DictionaryItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市卡区域列表: lists the areas CityCardsAplyActivity passes in "cityCardsAreaEntities"; the
 * picked area goes back as an area DataEvent.
 */
public class CityCardsAreaActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citycards_area_layout);
        // Unchecked cast; the list is null when the extra is missing, which leaves the list view
        // empty.
        final List<DictionaryItem> areas = (List<DictionaryItem>) getIntent().getSerializableExtra("cityCardsAreaEntities");
        List<String> names = new ArrayList<String>();
        if (areas != null) {
            for (DictionaryItem area : areas) {
                names.add(area.getDictionaryName());
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_citycards_area);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names was built from areas in the same order, so position picks the matching
                // DictionaryItem. With areas null there are no rows to tap.
                EventBus.getDefault().post(new DataEvent<DictionaryItem>(DataEvent.Type.area, areas.get(position)));
                // Closes the list as soon as the choice is posted, so one pick ends the screen.
                finish();
            }
        });
    }
}
