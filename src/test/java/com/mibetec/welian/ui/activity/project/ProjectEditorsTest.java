/*
 * Checks the financing history editor's validation one field at a time, and checks that opening
 * the upload-from-computer tip creates a BP record on the server. Each editor step taps save with
 * one field missing or wrong, reads the latest toast, and then fills that field before the next
 * tap, so the asserts follow the order in which the editor validates. pickFirst confirms a wheel
 * dialog's starting row and is shared with ReviseAndShareTest.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The financing history editor's checks, and a BP upload record asked for from a computer. */
@RunWith(RobolectricTestRunner.class)
public class ProjectEditorsTest {
    /**
     * Replaced before every test by setUp; tearDown stops the server it holds.
     */
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    /** Picks the first row of the wheel dialog the screen shows now. */
    static void pickFirst(ProjectFinancingHistoryEditActivity activity) throws Exception {
        // The waiting dialog shows first, while the choices load.
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(activity) instanceof com.mibetec.welian.ui.dialog.SingleRowDialog);
        // The screen's dialog fragment is a support DialogFragment wrapping an AppCompat
        // AlertDialog, and pressing its positive button without moving the wheel keeps the row it
        // opened on.
        Dialog dialog = ((DialogFragment) ProjectTestSupport.dialogOf(activity)).getDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the dialog to close so that a later pickFirst does not find this one
        // still showing.
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(activity) == null);
    }

    @Test
    public void aFinancingHistoryEntryIsCheckedFieldByField() throws Exception {
        support.owner = support.user("13800007003", "王五");
        final int pid = support.project("云汇").get("pid").getAsInt();
        final ProjectFinancingHistoryEditActivity activity = Robolectric.buildActivity(ProjectFinancingHistoryEditActivity.class,
                new Intent().putExtra("projectId", pid)).setup().get();
        View edit = activity.findViewById(R.id.view_add_financing_page_history_edit_button);

        edit.performClick();
        // Nothing is filled in yet, and the date is the first thing the editor checks.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        new DateSelectListener(activity).onConfirm("2016", "3");
        // Month 3 is stored zero-padded as 03, and a day of 11 appears even though no day is
        // passed.
        assertEquals("2016-03-11", activity.financingDate);

        edit.performClick();
        assertEquals("请输入融资阶段", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.view_add_financing_page_history_type_row).performClick();
        pickFirst(activity);
        // Picking the first stage row stores stage 2, so that row's id is 2.
        assertEquals(2, activity.historyEntity.stage);

        EditText amount = (EditText) activity.findViewById(R.id.view_add_financing_page_history_amount_input);
        // 12.5 has a decimal part and is refused by the format check.
        amount.setText("12.5");
        edit.performClick();
        assertEquals("融资金额格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // Nine digits pass the format check but are refused by the length check.
        amount.setText("123456789");
        edit.performClick();
        assertEquals("融资金额需小于8位整数", ShadowToast.getTextOfLatestToast());
        // 500 passes both amount checks, so the next missing field, the unit, is reported.
        amount.setText("500");
        edit.performClick();
        assertEquals("请输入融资金额单位", ShadowToast.getTextOfLatestToast());

        // Here the view with id ..._investor_text opens the unit wheel, and its first row carries
        // id 1.
        activity.findViewById(R.id.view_add_financing_page_history_investor_text).performClick();
        pickFirst(activity);
        assertEquals(1, activity.historyEntity.amountUnit.id);
        edit.performClick();
        assertEquals("请选择投资机构", ShadowToast.getTextOfLatestToast());

        // No save got through, so the store holds no history row for the project.
        assertTrue(support.server.store.where("histories", "pid", pid).isEmpty());
    }

    @Test
    public void askingToUploadABPFromAComputerMakesTheRecord() throws Exception {
        support.owner = support.user("13800007004", "赵六");
        final int pid = support.project("云汇").get("pid").getAsInt();
        final MyBPUploadByPCTipActivity activity = Robolectric.buildActivity(MyBPUploadByPCTipActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        final TextView stepOne = (TextView) activity.findViewById(R.id.bp_upload_step_one);
        // Step one's text stays empty until the server answers, so any text at all means the
        // answer has arrived.
        ProjectTestSupport.await(() -> stepOne.getText().length() > 0);

        List<JsonObject> bps = support.server.store.where("bps", "pid", pid);
        // There is exactly one bp row for pid, and the step text contains that row's bpid in the
        // upload path, which ties the shown address to the record.
        assertEquals(1, bps.size());
        assertTrue(stepOne.getText().toString().contains("/bp/upload?bpid=" + bps.get(0).get("bpid").getAsInt()));
    }
}
