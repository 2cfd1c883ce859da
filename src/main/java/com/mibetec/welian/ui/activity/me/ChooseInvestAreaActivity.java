/*
 * Shows every city from DataCache as a tick box and keeps the ticked ones in chosen, which starts
 * from the list passed in under "areas". The views are built in code, the city list arrives in a
 * callback, and save posts chosen in a ReviseInvestorArea event and closes.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Chooses the cities an investor looks at (关注地区): every city to tick, those chosen before come
 * ticked; save hands the ticked ones back to the investor page (ReviseInvestorArea).
 */
public class ChooseInvestAreaActivity extends TitleToolBarActivity implements View.OnClickListener {

    private LinearLayout listLayout;
    /**
     * The only record of the selection: the tick boxes write to it and save posts it.
     */
    private final ArrayList<CityEntity> chosen = new ArrayList<CityEntity>();

    public static void jumpToCurrentPage(Context context, ArrayList<CityEntity> areas) {
        Intent intent = new Intent(context, ChooseInvestAreaActivity.class);
        intent.putExtra("areas", areas);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<CityEntity> areas = (ArrayList<CityEntity>) getIntent().getSerializableExtra("areas");
        if (areas != null) {
            // A city passed in but missing from the loaded list stays in chosen and is posted on
            // save.
            chosen.addAll(areas);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        ScrollView scroll = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listLayout);
        layout.addView(scroll);
        setContentView(layout);
        setTitle(R.string.invest_area_title);
        DataCache.getInstance().getCities(new DataCache.LoadCallback<CityListResp>() {
            @Override
            public void onLoaded(CityListResp resp) {
                // A null response or list leaves the screen with only the save button.
                if (resp != null && resp.cities != null) {
                    showCities(resp.cities);
                }
            }
        });
    }

    private void showCities(ArrayList<CityEntity> cities) {
        // Cleared first so that a second callback replaces the boxes instead of adding to them.
        listLayout.removeAllViews();
        for (final CityEntity city : cities) {
            CheckBox box = new CheckBox(this);
            box.setText(city.name);
            // contains and remove compare with CityEntity.equals, so that method decides which
            // boxes start ticked and which entries get removed.
            box.setChecked(chosen.contains(city));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        chosen.add(city);
                    } else {
                        chosen.remove(city);
                    }
                }
            });
            listLayout.addView(box);
        }
    }

    @Override
    public void onClick(View v) {
        // Posts whatever is ticked at this moment; if the city list has not loaded yet, only the
        // cities passed in are sent.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorArea, chosen));
        finish();
    }
}
