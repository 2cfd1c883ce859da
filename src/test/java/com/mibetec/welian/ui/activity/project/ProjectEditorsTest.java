package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Team members, financing history and BP uploads of a project, edited on their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectEditorsTest {
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    @Test
    public void addingAMemberSavesTheIntroduction() throws Exception {
        UserEntity friend = support.user("13800007001", "张三");
        support.owner = support.user("13800007002", "李四");
        final int pid = support.project("云汇").get("pid").getAsInt();
        FriendEntity member = new FriendEntity();
        member.uid = friend.uid;
        member.name = friend.name;
        final MemberIntroduceActivity activity = Robolectric.buildActivity(MemberIntroduceActivity.class,
                new Intent().putExtra("isFromMember", false).putExtra("friend", member).putExtra("pid", pid)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.member_delete).getVisibility());

        ((EditText) activity.findViewById(R.id.member_intro_edit)).setText("负责产品");
        assertEquals("96", ((TextView) activity.findViewById(R.id.member_remain_count)).getText().toString());
        activity.findViewById(R.id.member_save_layout).performClick();
        ProjectTestSupport.await(() -> activity.isFinishing());

        List<JsonObject> members = support.server.store.where("members", "pid", pid);
        assertEquals(1, members.size());
        assertEquals(friend.uid, members.get(0).get("uid").getAsInt());
        assertEquals("负责产品", members.get(0).get("intro").getAsString());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first row of the wheel dialog the screen shows now. */
    private static void pickFirst(ProjectFinancingHistoryEditActivity activity) throws Exception {
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(activity) != null);
        Dialog dialog = ((DialogFragment) ProjectTestSupport.dialogOf(activity)).getDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(activity) == null);
    }

    @Test
    public void addingAFinancingHistoryEntryChecksEachFieldAndSavesIt() throws Exception {
        support.owner = support.user("13800007003", "王五");
        final int pid = support.project("云汇").get("pid").getAsInt();
        final ProjectFinancingHistoryEditActivity activity = Robolectric.buildActivity(ProjectFinancingHistoryEditActivity.class,
                new Intent().putExtra("projectId", pid)).setup().get();
        View edit = activity.findViewById(R.id.view_add_financing_page_history_edit_button);

        edit.performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        new DateSelectListener(activity).onConfirm("2016", "3");
        assertEquals("2016-03-11", activity.financingDate);

        edit.performClick();
        assertEquals("请输入融资阶段", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.view_add_financing_page_history_type_row).performClick();
        pickFirst(activity);
        assertEquals(2, activity.historyEntity.stage);

        EditText amount = (EditText) activity.findViewById(R.id.view_add_financing_page_history_amount_input);
        amount.setText("12.5");
        edit.performClick();
        assertEquals("融资金额格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        amount.setText("123456789");
        edit.performClick();
        assertEquals("融资金额需小于8位整数", ShadowToast.getTextOfLatestToast());
        amount.setText("500");
        edit.performClick();
        assertEquals("请输入融资金额单位", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.view_add_financing_page_history_investor_text).performClick();
        pickFirst(activity);
        assertEquals(1, activity.historyEntity.amountUnit.id);
        edit.performClick();
        assertEquals("请选择投资机构", ShadowToast.getTextOfLatestToast());

        com.mibetec.welian.datasource.net.bean.InvestOrg org = new com.mibetec.welian.datasource.net.bean.InvestOrg();
        org.id = 9;
        org.name = "红杉";
        activity.historyEntity.investOrgs.add(org);
        edit.performClick();
        ProjectTestSupport.await(() -> activity.isFinishing());

        List<JsonObject> histories = support.server.store.where("histories", "pid", pid);
        assertEquals(1, histories.size());
        assertEquals(2, histories.get(0).get("stage").getAsInt());
        assertEquals(500, histories.get(0).get("amount").getAsInt());
        assertEquals("2016-03-11", histories.get(0).get("date").getAsString());
    }

    @Test
    public void askingToUploadABPFromAComputerMakesTheRecord() throws Exception {
        support.owner = support.user("13800007004", "赵六");
        final int pid = support.project("云汇").get("pid").getAsInt();
        final MyBPUploadByPCTipActivity activity = Robolectric.buildActivity(MyBPUploadByPCTipActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        final TextView stepOne = (TextView) activity.findViewById(R.id.bp_upload_step_one);
        ProjectTestSupport.await(() -> stepOne.getText().length() > 0);

        List<JsonObject> bps = support.server.store.where("bps", "pid", pid);
        assertEquals(1, bps.size());
        assertTrue(stepOne.getText().toString().contains("/bp/upload?bpid=" + bps.get(0).get("bpid").getAsInt()));
    }
}
