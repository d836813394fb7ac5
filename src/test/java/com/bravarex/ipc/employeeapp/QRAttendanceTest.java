/*
 * Tests marking attendance by scanning student cards while a lecture's student list is open.
 * openTraining reaches the list, scanner opens the scanner sheet and reads the camera out of the
 * screen's private scanner by reflection, and show hands that camera one preview frame drawn from
 * a QR code of card's text. Each test then checks the update requests recorded for
 * /qr_update_attendance, the status icon of each lecture row, and the sheet's live list of scanned
 * students.
 */
package com.bravarex.ipc.employeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceActivity;
import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceStudentListActivity;
import com.bravarex.ipc.employeeapp.codescanner.CodeScanner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import standin.StandInServer;

/**
 * Students' attendance by QR code: today's training lecture, whose students' cards the back
 * camera sees. The camera is a device: the test hands it preview frames holding QR codes.
 */
public class QRAttendanceTest extends AppTest {

    @Before
    public void aDeviceWithABackCameraThatMayBeUsed() {
        // Camera 0 is registered as back-facing with orientation 90, and the camera permission is
        // granted to the application before any screen opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aScannedStudentOfTheLectureIsMarkedPresent() throws Exception {
        Activity students = openTraining();
        Camera camera = scanner(students);
        // No student is marked yet; 0 means a status view with no drawable.
        assertEquals(Arrays.asList(0, 0, 0), statuses(students));

        show(camera, card("2108", "مها قاسم", "Maha Qasem"));
        // The wait ends only when there is one update call and the tick is on the second row,
        // index 1, which is the scanned student.
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/qr_update_attendance").size() == 1 && statuses(students).get(1) == R.drawable.ic_tick_white));
        StandInServer.Request marked = AppDriver.calls("/qr_update_attendance").get(0);
        // The request names the lecture's course, section and start, then the scanned student and
        // the status Y.
        assertEquals(Arrays.asList("NUR150", "1", "1200", "2108", "Y"), Arrays.asList(marked.params.get("course_no"),
                marked.params.get("section"), marked.params.get("from"), marked.params.get("student_id"), marked.params.get("status")));
        // The recorded reply holds message 1, and the screen answered it with the ticks checked
        // here and below.
        assertTrue(marked.reply.contains("\"message\":\"1\""));
        assertEquals(Arrays.asList("مها قاسم"), AppDriver.column(live(), R.id.student_name));
        // In the sheet, the scanned student's row shows a green tick, while the lecture list uses
        // a white one.
        assertEquals(R.drawable.ic_tick_green, drawable(live().getChildAt(0).findViewById(R.id.status)));
    }

    @Test
    public void aStudentOfAnotherCourseAndACodeThatIsNoStudentCard() throws Exception {
        Activity students = openTraining();
        Camera camera = scanner(students);

        show(camera, card("2101", "عمر حداد", "Omar Haddad"));
        // A student outside the lecture still appears in the live list, but no update is sent for
        // that student, as the last assertion shows.
        assertTrue(AppDriver.waitFor(() -> live().getChildCount() == 1));
        assertEquals(Arrays.asList("عمر حداد"), AppDriver.column(live(), R.id.student_name));
        live().getChildAt(0).findViewById(R.id.status).performClick();
        assertEquals(students.getString(R.string.student_not_in_course), ShadowToast.getTextOfLatestToast());

        // A plain link is not a student card, so the screen answers with the invalid-code toast.
        show(camera, "https://www.campus.example/");
        assertTrue(AppDriver.waitFor(() -> students.getString(R.string.not_valid_qr).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, AppDriver.calls("/qr_update_attendance").size());
    }

    @Test
    public void rowsDrawnAgainShowTheirOwnStudentsState() throws Exception {
        Activity students = openTraining();
        Camera camera = scanner(students);
        show(camera, card("2108", "مها قاسم", "Maha Qasem"));
        assertTrue(AppDriver.waitFor(() -> live().getChildCount() == 1 && statuses(students).get(1) == R.drawable.ic_tick_white));

        RecyclerView list = students.findViewById(R.id.students_rv);
        // A holder made for row 1 and then rebound to row 0 must drop row 1's tick, leaving no
        // drawable and no background on the status view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 1);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 0);
        assertEquals(0, drawable(row.itemView.findViewById(R.id.status)));
        assertEquals(null, row.itemView.findViewById(R.id.status).getBackground());

        // Counts the updates so far, so that the scan below can be shown to add its row before its
        // update is recorded.
        int answered = AppDriver.calls("/qr_update_attendance").size();
        show(camera, card("2107", "طارق زيد", "Tariq Zaid"));
        long end = System.currentTimeMillis() + 5000;
        // The main looper is pumped by hand in 20 ms steps for up to five seconds, so the loop
        // stops as soon as the second live row appears and the next checks see the state before
        // the reply.
        while (live().getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(answered, AppDriver.calls("/qr_update_attendance").size());
        // A new holder bound to row 1 shows the hourglass of an update that is still pending.
        RecyclerView.ViewHolder scanned = live().getAdapter().createViewHolder(live(), 0);
        ((RecyclerView.Adapter) live().getAdapter()).bindViewHolder(scanned, 1);
        assertEquals(R.drawable.ic_hourglass_grey, drawable(scanned.itemView.findViewById(R.id.status)));
        // The same scan then sends its update, and its live row turns to a green tick.
        assertTrue(AppDriver.waitFor(() -> AppDriver.calls("/qr_update_attendance").size() == answered + 1
                && drawable(live().getChildAt(1).findViewById(R.id.status)) == R.drawable.ic_tick_green));
    }

    /** Signs in, opens today's lectures and the daily training's students. */
    private static Activity openTraining() {
        Activity main = AppDriver.signIn("1001", "staff-pass");
        AppDriver.tapTile(main, "QR Attendance");
        Activity lectures = AppDriver.next(main);
        assertEquals(QRStudentAttendanceActivity.class, lectures.getClass());
        RecyclerView list = lectures.findViewById(R.id.stdRv);
        // Clicks each lecture row whose texts include the training lecture's title; the next
        // activity is that lecture's student list.
        for (View row : AppDriver.rows(list)) {
            if (AppDriver.shownTexts(row).contains("التدريب السريري")) {
                row.performClick();
            }
        }
        Activity students = AppDriver.next(lectures);
        assertEquals(QRStudentAttendanceStudentListActivity.class, students.getClass());
        AppDriver.rows(students.findViewById(R.id.students_rv));
        // The lecture lists three students in this order, and statuses and the tick checks rely on
        // these positions.
        assertEquals(Arrays.asList("طارق زيد", "مها قاسم", "لينا صالح"),
                AppDriver.allItems(students.findViewById(R.id.students_rv), R.id.student_name));
        return students;
    }

    /** Taps the scanner icon and returns the camera that the scanner sheet opened. */
    private static Camera scanner(Activity students) throws Exception {
        students.findViewById(R.id.qr_scanner).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog));
        // mCodeScanner on the screen and camera inside CodeScanner are private, so both are read
        // by reflection.
        Field scannerField = QRStudentAttendanceStudentListActivity.class.getDeclaredField("mCodeScanner");
        scannerField.setAccessible(true);
        Field cameraField = CodeScanner.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scannerField.get(students));
        // The preview must already be running, since show delivers its frames through the preview
        // callback.
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /** What a student's card holds: the student's JSON, Base64-encoded. */
    private static String card(String id, String nameAr, String nameEn) {
        // The fields are joined into JSON by hand, so the names must not contain quotes; the bytes
        // are encoded as UTF-8, which keeps the Arabic names intact.
        String json = "{\"student_id\":\"" + id + "\",\"student_name_ar\":\"" + nameAr + "\",\"student_name_en\":\"" + nameEn
                + "\",\"service_qr\":\"attendance\",\"timestamp\":\"1765900000\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts the QR code of text in front of the camera: one preview frame (NV21) of it, white around. */
    private static void show(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // An NV21 frame is a full-size luma plane followed by a half-size interleaved chroma
        // plane, so a 640 by 480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A value of 128 in the chroma bytes means no colour; the luma bytes are all overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        // The 240-pixel code is centred, so on a 640 by 480 preview it starts at x 200 and y 120.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + code.getWidth() && y >= top && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                // Dark modules get luma 16 and everything else gets 235, the black and white
                // levels of video-range luma.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        // Delivers the frame as a single preview callback from the camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static RecyclerView live() {
        // The live list of scanned students is in the newest dialog, which is the scanner sheet.
        return ShadowDialog.getLatestDialog().findViewById(R.id.live_qr_rv);
    }

    /** The status icon of each student of the lecture. */
    private static List<Integer> statuses(Activity students) {
        RecyclerView list = students.findViewById(R.id.students_rv);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no holder, so each position is scrolled into view and laid out
            // before its holder is read.
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> !list.isLayoutRequested());
            icons.add(drawable(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.status)));
        }
        return icons;
    }

    private static int drawable(ImageView view) {
        // Returns 0 when there is no drawable; otherwise returns the resource id the drawable was
        // loaded from, as recorded by the shadow.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
