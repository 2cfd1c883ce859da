/*
 * Buffers BPEvent records in local storage and uploads them in merged batches. addBPEvent drops
 * short events unless forced, wraps the event as JSON with the current time, type and user id, and
 * hands it to saveEvents, which saves the row and also queues an upload when forced or once the
 * count passes 30. upload reads the rows StatisticsDataDAO.get returns, merges them per user and
 * per name plus target, and passes the map to StatisticsUploader. The static forceUpload,
 * eventCount and uploadingId are shared by every caller and by the upload guard.
 */
package com.mibetec.welian.statistics;

import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.threads.SingleThreadExecutor;
import com.common.util.JSONUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.jalvedex.selfui.datasource.local.db.StatisticsData;
import org.jalvedex.selfui.datasource.local.db.StatisticsDataDAO;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

public class StatisticsUtils {

    /**
     * Set by the two-argument addBPEvent and kept for every later call until set again; while
     * true, short events are kept and each save queues an upload.
     */
    private static boolean forceUpload;
    /**
     * Starts at 1 and is only incremented, so it reaches 31 on the 30th save, and from then on
     * every save queues an upload.
     */
    private static long eventCount = 1;
    /**
     * Id of the first row of the batch being sent; while nonzero, upload does nothing, and it is
     * cleared only when uploader.upload returns false.
     */
    private static long uploadingId;

    private static void upload() {
        if(uploadingId == 0) {
            try {
                ArrayList<StatisticsData> stadata =  StatisticsDataDAO.get();
                if(!TextUtils.isEmpty(stadata)) {
                    uploadingId = stadata.get(0).id;
                    // group by user, then merge events with the same name and target by summing their durations
                    HashMap<String, HashMap<String, BPEvent>> tmp = new HashMap<>();
                    for(StatisticsData sd : stadata) {
                        BPEvent bpEvent = JSONUtil.json2Obj(sd.data, BPEvent.class);
                        // Rows that json2Obj turns into null are skipped.
                        if(bpEvent!=null) {
                            HashMap<String, BPEvent> map = tmp.get(sd.uid);
                            if(map == null) {
                                HashMap<String, BPEvent> hm = new HashMap<>();
                                hm.put(bpEvent.name+"_"+bpEvent.targetId, bpEvent);
                                tmp.put(sd.uid, hm);
                            }else{
                                BPEvent ev = map.get(bpEvent.name+"_"+bpEvent.targetId);
                                if(ev!=null) {
                                    // Example: two rows for user 7 with name view and target 3,
                                    // durations 1500 and 2000, become one event under key view_3
                                    // with duration 3500; the first row's object is kept and
                                    // changed in place.
                                    ev.duration = ev.duration + bpEvent.duration;
                                } else {
                                    map.put(bpEvent.name+"_"+bpEvent.targetId, bpEvent);
                                }
                            }
                        }
                    }
                    StatisticsUploader uploader = new StatisticsUploader();
                    boolean upload = uploader.upload(tmp, new NetCallback() {

                        @Override
                        public boolean onResponse(int requested, int resultCode, int errorType, ParsedResponse response, ResponseInfo info) {
                            return false;
                        }

                        @Override
                        public boolean onFailure(int resultCode, String message, ResponseInfo info) {
                            return false;
                        }

                        public boolean onResponse(int requested, int resultCode, int errorType, ApiResponse2 response, ResponseInfo info) {
                            return true;
                        }

                    });
                    // Clearing the id on a false return lets the next trigger send the same stored
                    // rows again.
                    if(!upload) uploadingId = 0;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Queues upload without checking the 30-event count or forceUpload, so whatever is stored gets
     * sent.
     */
    public static void uploadAll() {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    public static void addBPEvent(BPEvent e, boolean forceUpload) {
        StatisticsUtils.forceUpload = forceUpload;
        addBPEvent(e);
    }

    public static void addBPEvent(BPEvent event) {
        // Example: with forceUpload false, an event with duration 800 is dropped and one with 1200
        // is saved.
        if(event.duration < 1000 && !forceUpload) return;
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.optTime = System.currentTimeMillis();
        statisticsData.type = event.getType();
        // The uid is stored as a string so that upload can use it as the per-user map key.
        statisticsData.uid = MyApplication.getInstance().getUid()+"";
        statisticsData.data = JSONUtil.obj2Json(event);
        saveEvents(statisticsData);
    }

    private static void saveEvents(StatisticsData stadata) {
        eventCount++;
        // The row is saved before the upload is queued, so the new event is among the rows that
        // upload reads.
        if(forceUpload || eventCount > 30) {
            StatisticsDataDAO.save(stadata);
            SingleThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    upload();
                }
            });
        } else {
            StatisticsDataDAO.save(stadata);
        }
    }
}
