/*
 * Loads user details through the shared HttpApi, and builds a short résumé line from locally
 * stored education and work entries. The two-argument detail fetch only adds isForce=false to the
 * three-argument form. The résumé method runs off the main thread in an AsyncTask. It merges both
 * lists into a TreeSet ordered newest first and formats only the first entry. Because
 * onPostExecute runs on the main thread, the callback gets the resulting string there.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import android.os.AsyncTask;

import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseInfo;
import com.mibetec.entity.base.CurriculumType;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.Request.BackType;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.Work;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class GetUserInfoModelImpl implements IGetUserInfoModel {
    @Override
    public void getUserInfoByUidFromNet(int uid, OnNetResponseCallback responseCallback) {
        getUserInfoByUidFromNet(uid,false,responseCallback);
    }

    @Override
    public void getUserInfoByUidFromNet(int uid,boolean isForce,OnNetResponseCallback responseCallback) {
        Request<UserDetail> request = PersonCenterApi.getUserDetailRequest(uid);
        request.setForceRefresh(isForce);
        HttpApi.getInstance().post3("/user/get", responseCallback, request, true);
    }

    @Override
    public void getUserInfoByUidFromNet2(int uid, OnNetResponseCallback responseCallback) {

        Map<String, Object> params = new HashMap<String, Object>();
        // The uid is sent as a String here, while the other requests in these files put an int.
        params.put("uid", String.valueOf(uid));

        Request<UserInfo> request = new Request<UserInfo>("/chatroom/member", params, UserInfo.class, BackType.BEAN);
        HttpApi.getInstance().post3("/chatroom/member", responseCallback, request, true);
    }

    @Override
    public void getUserCurriculumByUidFromNet(final int uid, final OnNetResponseCallback responseCallback) {
        new AsyncTask<Void,String,String>(){

            @Override
            protected String doInBackground(Void... params) {

                // Entries are ordered newest first by start year, then start month. A left-hand
                // entry with start year -1 is always placed first. Types other than WORK or SCHOOL
                // compare as year 0, month 0. For example, Work 2018/3 against Education 2015/9
                // gives lhsY > rhsY, returns -1, and puts the Work entry first.
                TreeSet<BaseInfo> userCurriculums=new TreeSet<>(new Comparator<BaseInfo>() {
                    @Override
                    public int compare(BaseInfo lhs, BaseInfo rhs) {
                        int lhsY = 0, lhsM = 0;
                        int rhsY = 0, rhsM = 0;
                        if (lhs.supportedType == CurriculumType.WORK) {
                            Work lhsWork = (Work) lhs;
                            lhsY = lhsWork.startYear;
                            lhsM = lhsWork.startMonth;
                        } else if (lhs.supportedType == CurriculumType.SCHOOL) {
                            Education lhsSchool = (Education) lhs;
                            lhsY = lhsSchool.startYear;
                            lhsM = lhsSchool.startMonth;
                        }

                        if (rhs.supportedType == CurriculumType.WORK) {
                            Work rhsWord = (Work) rhs;
                            rhsY = rhsWord.startYear;
                            rhsM = rhsWord.startMonth;
                        } else if (rhs.supportedType == CurriculumType.SCHOOL) {
                            Education rhsSchool = (Education) rhs;
                            rhsY = rhsSchool.startYear;
                            rhsM = rhsSchool.startMonth;
                        }

                        //返回-1 在前,返回 1 在后
                        if (lhsY == -1) {
                            return -1;
                        } else if (lhsY > rhsY) {
                            return -1;
                        } else if (lhsY == rhsY) {
                            if (lhsM > rhsM) {
                                return -1;
                            } else if (lhsM == rhsM) {
                                // Equal dates return -1, never 0, so the TreeSet never treats two
                                // entries as duplicates and keeps every education and work record.
                                return -1;
                            }else {
                                return 1;
                            }
                        }else {
                            return 1;
                        }
                    }
                });

                List<Education> millList=UserDetailDao.getEducationListByUserId(uid);
                List<Work> workList=UserDetailDao.getWorkListByUserId(uid);
                userCurriculums.clear();
                userCurriculums.addAll(millList);
                userCurriculums.addAll(workList);

                StringBuffer text=new StringBuffer();
                if (null != userCurriculums && !userCurriculums.isEmpty()) {
                    // first() is the newest entry under the comparator, so only that one record is
                    // described.
                    BaseInfo info=userCurriculums.first();
                    switch (info.supportedType){
                        case WORK:
                            Work work=(Work)info;
                            // subTitleName comes first, then a space only if something was already
                            // written, then mainTitleName. For example, "Engineer" and "Acme" give
                            // "Engineer Acme", while only mainTitleName gives just that name. No
                            // entries, or no names, give an empty string.
                            if(work.subTitleName!=null){
                                text.append(work.subTitleName);
                            }
                            if(work.mainTitleName!=null) {
                                if(text.length()>0){
                                    text.append(" ");
                                }
                                text.append(work.mainTitleName);
                            }
                            break;
                        case  SCHOOL:
                            Education school=(Education)info;
                            if(school.subTitleName!=null){
                                text.append(school.subTitleName);
                            }
                            if(school.mainTitleName!=null) {
                                if(text.length()>0){
                                    text.append(" ");
                                }
                                text.append(school.mainTitleName);
                            }
                            break;
                    }
                }
                return text.toString();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The callback is called without a null check, and it receives the built String
                // rather than an entity.
                responseCallback.onSuccess(s);
            }
        }.execute();
    }
}
