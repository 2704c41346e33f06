/*
 * Robolectric tests of attribution reporting: each case has the test server switch attribution on,
 * starts the SDK, then counts /report-log events of one type and checks the xw_Report log and the
 * record file under Constant.FILEPATH. Type 0 is taken as the init report, 1 as the first register
 * and 2 as the first pay on the day of init.
 */
package com.xw.bzjj.xw10150;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.util.FileUtils;
import com.evretro.official.util.PreferencesHelper;
import com.evretro.official.util.ReportHelper;
import com.google.gson.JsonObject;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

public class ReportTest extends AppTestBase {
    private static final String RECORD = "YOUR_GAME_ID_1.properties";

    /** The /report-log events of the given type sent since the test began. */
    private int reports(String type) throws InterruptedException {
        // The pause lets reports still in flight reach the server, and entries before index since
        // are skipped, so only this case's events are counted.
        Thread.sleep(300);
        int count = 0;
        for (JsonObject report : server.received("/report-log").subList(since, server.received("/report-log").size())) {
            if (type.equals(report.get("type").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Size of the /report-log list just before initSdk; it stays 0 in cases that skip
     * initWithAttribution.
     */
    private int since;

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("xw_Report").stream().anyMatch(item -> item.msg.contains(text));
    }

    private void pay() {
        ReportHelper.reportPay(activity, Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, "order", "goods", "name", 1, "weixin", "CNY", true, 6, "o-1");
    }

    private void initWithAttribution() {
        // Set before initSdk so the init answer turns uploading on; since is taken before init so
        // that init's own type 0 report is counted.
        server.ttOpen = 1;
        server.ttType = 1;
        since = server.received("/report-log").size();
        initSdk();
        waitFor(() -> Constant.UPLOAD_OPEN);
    }

    @Test
    public void initStartsAppLogWritesTheRecordOnceAndReports() throws Exception {
        initWithAttribution();
        assertTrue(logged("Aid --- 1234"));
        File record = new File(Constant.FILEPATH, RECORD);
        String written = new String(Files.readAllBytes(record.toPath()));
        assertTrue(written.startsWith("init_time="));
        // A second call must leave the file unchanged, so init_time is written only once.
        ReportHelper.initRecord();
        assertEquals(written, new String(Files.readAllBytes(record.toPath())));
        assertEquals(1, reports("0"));
    }

    @Test
    public void firstRegisterAndFirstSameDayPayAreReportedOnce() throws Exception {
        initWithAttribution();
        registerAndLogin();
        SdkBridge.Logout();
        registerAndLogin();
        assertEquals(1, reports("1"));
        assertTrue(logged("registersucc tt"));
        pay();
        pay();
        assertEquals(1, reports("2"));
        assertTrue(new String(Files.readAllBytes(new File(Constant.FILEPATH, RECORD).toPath())).contains("firstPay=1"));
    }

    @Test
    public void withoutTheRecordFileThePreferencesDecide() throws Exception {
        initWithAttribution();
        // With the record file gone, the report_record preferences decide: the register is still
        // reported once, but no pay is reported until they hold a same-day init_time.
        new File(Constant.FILEPATH, RECORD).delete();
        assertEquals("0", FileUtils.getIsFirstRegister(Constant.FILEPATH + RECORD));
        registerAndLogin();
        SdkBridge.Logout();
        registerAndLogin();
        assertEquals(1, reports("1"));
        pay();
        assertEquals(0, reports("2"));
        new PreferencesHelper(AppState.appContext, "report_record").setString("init_time", String.valueOf(System.currentTimeMillis()));
        pay();
        pay();
        assertEquals(1, reports("2"));
    }

    @Test
    public void payOnAnotherDayThanInitIsNotReported() throws Exception {
        initWithAttribution();
        // Moves init_time two days (2 × 86400000 ms) back, so the pay falls on another day than
        // init.
        FileUtils.writeFile(Constant.FILEPATH + RECORD, "init_time=" + (System.currentTimeMillis() - 86400000L * 2) + "\n");
        registerAndLogin();
        pay();
        assertEquals(0, reports("2"));
    }

    @Test
    public void resumeAndPauseReachTheUtilOfTheType() {
        // Sets the switches directly, without initSdk; logged() searches the whole log, so after
        // the first round only the "launch uc" line is new proof.
        Constant.UPLOAD_OPEN = true;
        Constant.UPLOAD_TYPE = 1;
        controller.pause().resume();
        assertTrue(logged("reportPause"));
        assertTrue(logged("reportResume"));
        Constant.UPLOAD_TYPE = 5;
        controller.pause().resume();
        assertTrue(logged("launch uc"));
    }
}
