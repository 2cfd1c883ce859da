/*
 * Robolectric tests, run with BaseApplication as the app, that pin the behaviour of the common
 * helpers the screens use: JSON mapping, date parsing and formatting, masking and checking text,
 * Base64 with line breaks, file names, sizes and saving, stats history that must survive a failed
 * upload, and bitmap loading callbacks. Each test builds its own input; the upload test switches
 * UmsConstants.uploadEnabled on and sets it back off in a finally block.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.common.customanalyze.UmsConstants;
import com.common.picmgr.BitmapMgr;
import com.common.util.DateUtil;
import com.common.util.FileUtil;
import com.common.util.JSONUtil;
import com.common.util.TextUtils;
import com.google.gson.annotations.SerializedName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** Rules of com.common.util that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UtilRulesTest {

    /**
     * Two fields carry JSON names; local has none and a default, to show which fields the mapper
     * touches.
     */
    static class Bean {
        @SerializedName("name")
        String name;
        @SerializedName("count")
        int count;
        String local = "kept";
    }

    @Test
    public void jsonReadsOnlyAnnotatedFieldsAndNullStringsAsEmpty() {
        // The JSON gives local a value, so its staying "kept" proves unannotated fields are
        // skipped.
        Bean bean = JSONUtil.json2Obj("{\"name\":null,\"count\":3,\"local\":\"server\"}", Bean.class);
        assertEquals("", bean.name);
        assertEquals(3, bean.count);
        assertEquals("kept", bean.local);
        // An object with no keys is expected to give null, not an empty Bean.
        assertNull(JSONUtil.json2Obj("{  }", Bean.class));
        bean.name = "a";
        // count comes out as the string "3" and local is left out of the map.
        Map<String, String> map = JSONUtil.obj2Map(bean);
        assertEquals("3", map.get("count"));
        assertFalse(map.containsKey("local"));
    }

    @Test
    public void datesFormatAndParseInChineseLocale() {
        // Parsing and formatting must round-trip at minute precision.
        Date date = DateUtil.getDateByYMDHM("2016-10-13 09:12");
        assertEquals("2016-10-13 09:12", DateUtil.formatYMDHM(date));
        assertEquals("星期四", DateUtil.getChinaDayOfWeek(date));
        // A null date gives 未知 instead of throwing.
        assertEquals("未知", DateUtil.getChinaDayOfWeek(null));
        // A day-month-year text with slashes is not in the expected order, so parsing gives null.
        assertNull(DateUtil.getDateByYMD("13/10/2016"));
    }

    @Test
    public void textRulesMaskAndValidate() {
        // An 11-digit number starting with 1 passes; the second fails on both length and first
        // digit.
        assertTrue(TextUtils.isMobile("13812345678"));
        assertFalse(TextUtils.isMobile("2381234567"));
        // The first three and last four digits stay; a seven-digit number gives "".
        assertEquals("138****5678", TextUtils.getSecurePhoneNum("13812345678"));
        assertEquals("", TextUtils.getSecurePhoneNum("1381234"));
        assertEquals("abc***@x.com", TextUtils.getSecureEmail("abcdef@x.com"));
        // 15999 is expected as 1万, so the count is cut down to whole ten-thousands, not rounded
        // up.
        assertEquals("1万", TextUtils.getZanStr(15999));
        // The literal text "null" counts as empty.
        assertTrue(TextUtils.isEmpty("null"));
        assertEquals(0.0, TextUtils.getAmountFromStr("x"), 0);
    }

    @Test
    public void secureEmailKeepsAnAccountEndingInAt() {
        // With no domain after @, the first three characters and the @ stay and the rest becomes
        // ***.
        assertEquals("abc***@", TextUtils.getSecureAccount("abcd@"));
    }

    @Test
    public void base64DecodesDataWithLineBreaks() {
        // The CR and LF inside the data must be skipped during decoding.
        assertEquals("hello world", com.common.util.Base64.decode2Sting("aGVsbG8g\r\nd29y\r\nbGQ="));
    }

    @Test
    public void filesAreNamedAndSizedByTheirRules() throws Exception {
        // The same URL must always give the same name, and a different URL a different one.
        String a = FileUtil.getFileNameByUrl("http://h/a.png");
        assertEquals(a, FileUtil.getFileNameByUrl("http://h/a.png"));
        assertNotEquals(a, FileUtil.getFileNameByUrl("http://h/b.png"));
        // 1536 / 1024 = 1.5, shown with two decimals in K; 512 is under 1024 and stays in B; 0
        // gives "".
        assertEquals("1.50K", FileUtil.formatFileSize(1536));
        assertEquals("512.00B", FileUtil.formatFileSize(512));
        assertEquals("", FileUtil.formatFileSize(0));
        assertEquals("a.mp3", FileUtil.getFileNameFromUrl("http://h/v/a.mp3"));
        assertTrue(FileUtil.getVoiceFileNameByUrl("http://h/v/a.amr").endsWith(File.separator + "a.amr"));
        // "voice" is five bytes, so the saved file must be exactly five bytes long.
        String saved = FileUtil.saveFile(new ByteArrayInputStream("voice".getBytes()), a);
        assertEquals(5, new File(saved).length());
        assertTrue(FileUtil.deleteFile(saved));
        // Deleting an already deleted file gives false.
        assertFalse(FileUtil.deleteFile(saved));
    }

    /** History taken out of a stats log goes back into it when its upload fails. */
    @Test
    public void historyStaysInItsLogWhenTheUploadFails() throws Exception {
        // The history log under the stats folder; the second upload argument "h" names it.
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ums/h");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "{\"activity\":[{\"page\":\"A\"}]}".getBytes("UTF-8"));
        Class<?> type = Class.forName("com.common.customanalyze.UploadHistoryLog");
        Constructor<?> create = type.getConstructor(Context.class, ArrayList.class);
        create.setAccessible(true);
        // a is looked up by its URL and log-name parameters and opened up, as are the constructor
        // and class, by reflection.
        Method upload = type.getDeclaredMethod("a", String.class, String.class);
        upload.setAccessible(true);
        // Uploads are switched on only for this call and off again in finally, so other tests run
        // with them off.
        UmsConstants.uploadEnabled = true;
        try {
            // The URL points at a local port where nothing is expected to listen, so the upload
            // fails.
            upload.invoke(create.newInstance(RuntimeEnvironment.getApplication(), new ArrayList<String>(Arrays.asList("activity"))),
                    "http://127.0.0.1:1/clientdata", "h");
        } finally {
            UmsConstants.uploadEnabled = false;
        }
        // After the failure the log must still exist and still hold its page entry.
        assertTrue(log.isFile());
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").contains("\"page\":\"A\""));
    }

    /** A picture that is not in the memory cache yet is not first reported as failed. */
    @Test
    public void aPictureNotYetInMemoryIsNotReportedFailedFirst() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        FileOutputStream out = new FileOutputStream(file);
        // A real 8x8 PNG on disk, so the load has a readable file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A one-element array lets the anonymous callback count failures.
        final int[] failures = {0};
        BitmapMgr.getInstance(file.getAbsolutePath(), new BitmapMgr.BitmapLoadCallback() {
            @Override
            public void onSuccess(Bitmap result, Bitmap thumb) {
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        }).load();
        // Zero failures: the first load, before the picture is in memory, must not report a
        // failure.
        assertEquals(0, failures[0]);
    }
}
