/*
 * Serves the teaching endpoints from the course seed, which register loads once and must load
 * before any handler runs, since every handler reads it. Each handler finds the caller's record
 * for its service, or an empty one if there is none, picks the active term's courses, and checks
 * the named section and lecture. It then reads or writes the shared in-memory map of attendance
 * flags, keyed by course, section, date and start. The report endpoints count and list every entry
 * of that map for the section.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The teaching services, from the employee's courses in stubs/data/courses.json: a term's courses,
 * the students' attendance of a lecture, taken by hand or by QR code, and the attendance report
 * drawn from every lecture whose attendance was taken (the seed's and those taken since, kept in
 * memory). A lecture is a course's section on a date at one of its weekly times; the lectures
 * open for attendance are those of the last two weeks, today included.
 */
final class Teaching {

    private static final String COURSES = "105";
    private static final String ATTENDANCE = "106";
    private static final String QR_ATTENDANCE = "107";
    private static final String REPORT = "114";

    /** Day letters as the courses name them, by the server's day number: Saturday "0" to Friday "6". */
    private static final String DAYS = "SNMTWRF";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter REPORT_DATE = DateTimeFormatter.ofPattern("yyyy-M-dd");

    private static JsonObject seed;
    /** "course_no|section|date|from" of each lecture whose attendance was taken → student id → flag. */
    private static final Map<String, Map<String, String>> taken = new ConcurrentHashMap<>();

    private Teaching() {
    }

    static void register() throws Exception {
        seed = StandInServer.seed("courses.json").getAsJsonObject();
        for (String user : seed.keySet()) {
            if (!user.equals("students")) {
                for (JsonElement record : seed.getAsJsonObject(user).getAsJsonArray("attendance")) {
                    JsonObject lecture = record.getAsJsonObject();
                    Map<String, String> flags = new ConcurrentHashMap<>();
                    lecture.getAsJsonObject("flags").entrySet().forEach(flag -> flags.put(flag.getKey(), flag.getValue().getAsString()));
                    taken.put(key(lecture.get("course_no").getAsString(), lecture.get("section").getAsString(),
                            lecture.get("date").getAsString(), lecture.get("from").getAsString()), flags);
                }
            }
        }

        StandInServer.add("staff-api.example", "/courses", request -> courses(request, teaching(request, COURSES)));
        StandInServer.add("staff-portal.example", "/attendance_courses_list", request -> attendanceCourses(request));
        StandInServer.add("staff-portal.example", "/course_datetime", request -> lectureDates(request));
        StandInServer.add("staff-portal.example", "/course_attendance", request -> {
            JsonObject course = lecture(request, ATTENDANCE, request.params.get("course_no"), request.params.get("section"));
            return students(request, course, false);
        });
        StandInServer.add("staff-portal.example", "/update_course_attendance", request -> takeAttendance(request));
        StandInServer.add("staff-portal.example", "/qr_courses_list", request -> todaysLectures(request));
        StandInServer.add("staff-portal.example", "/qr_course_students_list", request -> {
            JsonObject course = lecture(request, QR_ATTENDANCE, request.params.get("course_no"), request.params.get("section"));
            return students(request, course, true);
        });
        StandInServer.add("staff-app.example", "/qr_update_attendance", request -> {
            JsonObject course = lecture(request, QR_ATTENDANCE, request.params.get("course_no"), request.params.get("section"));
            if (!enrolled(course, request.params.get("student_id"))) {
                return new JsonPrimitive("0");
            }
            flags(course, request.params.get("date"), request.params.get("from")).put(request.params.get("student_id"), request.params.get("status"));
            return new JsonPrimitive("1");
        });
        StandInServer.add("employee-portal.example", "/stud_attend_report/courses_list", request -> reportCourses(request));
        StandInServer.add("employee-portal.example", "/stud_attend_report/studentt_list", request -> reportStudents(request));
        StandInServer.add("staff-app.example", "/stud_attend_report/studentt_attendance", request -> reportDays(request));
    }

    /** The employee's teaching data (terms, courses), who must have the service. */
    private static JsonObject teaching(StandInServer.Request request, String service) throws StandInServer.Failure {
        JsonObject data = seed.getAsJsonObject(request.username(service));
        if (data == null) {
            data = JsonParser.parseString("{\"active_term\": \"\", \"terms\": [], \"courses\": [], \"attendance\": []}").getAsJsonObject();
        }
        return data;
    }

    /** The employee's courses of the term ("" for the active one). */
    private static List<JsonObject> courses(JsonObject teaching, String term) {
        String wanted = term == null || term.isEmpty() ? teaching.get("active_term").getAsString() : term;
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement course : teaching.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("term").getAsString().equals(wanted)) {
                courses.add(course.getAsJsonObject());
            }
        }
        return courses;
    }

    /** A term's courses, one entry a weekly lecture, with their rooms and students; and the employee's terms. */
    private static JsonElement courses(StandInServer.Request request, JsonObject teaching) {
        JsonArray list = new JsonArray();
        for (JsonObject course : courses(teaching, request.params.get("term"))) {
            JsonArray students = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("students")) {
                JsonObject student = new JsonObject();
                student.add("student_id", id);
                student.add("student_name", seed.getAsJsonObject("students").get(id.getAsString()));
                students.add(student);
            }
            JsonObject room = course.getAsJsonObject("room");
            for (JsonElement element : course.getAsJsonArray("lectures")) {
                JsonObject lecture = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("term", course.get("term"));
                item.add("course_no", course.get("course_no"));
                item.add("course_section", course.get("section"));
                item.add("class_reg", course.get("class_reg"));
                item.add("course_type", course.get("type"));
                item.add("class_type", course.get("class_type"));
                item.add("room_no", room.get("room_no"));
                item.add("courses_dept_no", course.get("dept_no"));
                item.add("courses_day", lecture.get("day"));
                item.addProperty("courses_day_id", dayNo(lecture.get("day").getAsString()));
                item.add("start_time", lecture.get("start"));
                item.add("end_time", lecture.get("end"));
                item.add("course_name", course.get("name"));
                item.add("course_status", course.get("status"));
                item.add("room_location", room);
                item.add("student_list", students);
                list.add(item);
            }
        }
        JsonObject message = new JsonObject();
        String active = teaching.get("active_term").getAsString();
        message.addProperty("active_term", active);
        for (JsonElement term : teaching.getAsJsonArray("terms")) {
            if (term.getAsJsonObject().get("term").getAsString().equals(active)) {
                message.add("active_term_description", term.getAsJsonObject().get("term_desc"));
            }
        }
        message.add("my_semesters", teaching.getAsJsonArray("terms"));
        message.add("my_courses", list);
        return StandInServer.localize(message, request.lang());
    }

    /** The active term's courses whose attendance the employee takes by hand. */
    private static JsonElement attendanceCourses(StandInServer.Request request) throws StandInServer.Failure {
        JsonArray list = new JsonArray();
        for (JsonObject course : courses(teaching(request, ATTENDANCE), "")) {
            JsonObject item = new JsonObject();
            item.add("term", course.get("term"));
            item.add("course_seq", course.get("seq"));
            item.add("class_type", course.get("class_type"));
            String firstDay = course.getAsJsonArray("lectures").get(0).getAsJsonObject().get("day").getAsString();
            item.addProperty("courses_day_id", dayNo(firstDay));
            item.add("d_course_no", course.get("course_no"));
            item.add("d_course_name", course.get("name"));
            item.add("d_course_class", course.get("section"));
            list.add(item);
        }
        return StandInServer.localize(list, request.lang());
    }

    /** The course's lectures open for attendance, newest first, grouped by date. */
    private static JsonElement lectureDates(StandInServer.Request request) throws StandInServer.Failure {
        JsonObject course = course(request, teaching(request, ATTENDANCE), request.params.get("course_no"), request.params.get("section"));
        JsonArray dates = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate date = today; !date.isBefore(today.minusDays(13)); date = date.minusDays(1)) {
            JsonArray times = new JsonArray();
            for (JsonElement element : course.getAsJsonArray("lectures")) {
                JsonObject lecture = element.getAsJsonObject();
                if (lecture.get("day").getAsString().equals(day(date))) {
                    JsonObject time = new JsonObject();
                    time.add("from_id", lecture.get("from_id"));
                    time.addProperty("time", lecture.get("start").getAsString() + " - " + lecture.get("end").getAsString());
                    times.add(time);
                }
            }
            if (times.size() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("day_no", dayNo(day(date)));
                item.addProperty("date", date.format(DATE));
                item.add("times", times);
                dates.add(item);
            }
        }
        return dates;
    }

    /** Records the flags sent for a lecture, in order (a later change of a student wins). */
    private static JsonElement takeAttendance(StandInServer.Request request) throws StandInServer.Failure {
        JsonObject body = JsonParser.parseString(request.params.getOrDefault("student_attendance_json", "{}")).getAsJsonObject();
        JsonObject info = body.getAsJsonObject("course_info");
        JsonObject course = course(request, teaching(request, ATTENDANCE), info.get("course_no").getAsString(), info.get("class_no").getAsString());
        String date = info.get("date").getAsString();
        String from = info.get("from").getAsString();
        checkLecture(request, course, date, from);
        Map<String, String> changes = new LinkedHashMap<>();
        for (JsonElement element : body.getAsJsonArray("students_attendance")) {
            JsonObject change = element.getAsJsonObject();
            String student = change.get("student_id").getAsString();
            String flag = change.get("attendance_flag").getAsString();
            if (!enrolled(course, student)) {
                throw new StandInServer.Failure("2", StandInServer.text("not_in_course", request.lang()) + ": " + student);
            }
            if (!flag.equals("Y") && !flag.equals("N") && !flag.equals("NE")) {
                throw new StandInServer.Failure("2", StandInServer.text("no_such_flag", request.lang()) + ": " + flag);
            }
            changes.put(student, flag);
        }
        flags(course, date, from).putAll(changes);
        return new JsonPrimitive(StandInServer.text("attendance_saved", request.lang()));
    }

    /** The active term's lectures of today, for attendance by QR code. */
    private static JsonElement todaysLectures(StandInServer.Request request) throws StandInServer.Failure {
        JsonArray list = new JsonArray();
        String today = day(LocalDate.now());
        for (JsonObject course : courses(teaching(request, QR_ATTENDANCE), "")) {
            for (JsonElement element : course.getAsJsonArray("lectures")) {
                JsonObject lecture = element.getAsJsonObject();
                if (lecture.get("day").getAsString().equals(today)) {
                    JsonObject item = new JsonObject();
                    item.add("CLASS_YYT", course.get("term"));
                    item.add("CRS_NO", course.get("course_no"));
                    item.add("CLASS_STATUS", course.get("status"));
                    item.add("CRS_SEQ", course.get("seq"));
                    item.add("SECTION", course.get("section"));
                    item.add("CLASS_REG", course.get("class_reg"));
                    item.add("CTYPE", course.get("class_type"));
                    item.add("CLASS_TYPE", course.get("type"));
                    item.add("ROOM", course.getAsJsonObject("room").get("room_no"));
                    item.add("DEPT_NO", course.get("dept_no"));
                    item.add("DAYNO", lecture.get("day"));
                    item.addProperty("DAY_NO", dayNo(today));
                    item.add("BEG_TIME", lecture.get("start"));
                    item.add("END_TIME", lecture.get("end"));
                    item.add("FROM_TIME", lecture.get("from_id"));
                    item.add("TO_TIME", lecture.get("end"));
                    item.add("CRS_NAME", course.get("name"));
                    list.add(item);
                }
            }
        }
        return StandInServer.localize(list, request.lang());
    }

    /** A lecture's students with their flags (absent until taken); for QR, with their pictures. */
    private static JsonElement students(StandInServer.Request request, JsonObject course, boolean withPicture) {
        Map<String, String> flags = taken.getOrDefault(key(course.get("course_no").getAsString(), course.get("section").getAsString(),
                request.params.get("date"), request.params.get("from")), Map.of());
        JsonArray list = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("students")) {
            String flag = flags.getOrDefault(id.getAsString(), "N");
            JsonObject student = new JsonObject();
            student.addProperty("counter", String.valueOf(list.size() + 1));
            student.add("student_id", id);
            student.add("student_name", StandInServer.localize(seed.getAsJsonObject("students").get(id.getAsString()), request.lang()));
            student.addProperty("attendance_flag", flag);
            student.addProperty("attendance_flag_name", StandInServer.text("flag_" + flag, request.lang()));
            if (withPicture) {
                // The seed has no pictures: an empty one shows none.
                student.addProperty("student_picture", "");
            } else {
                student.add("current_attendance_status_id", JsonNull.INSTANCE);
            }
            list.add(student);
        }
        return list;
    }

    /** The active term's courses in the attendance report. */
    private static JsonElement reportCourses(StandInServer.Request request) throws StandInServer.Failure {
        JsonArray list = new JsonArray();
        for (JsonObject course : courses(teaching(request, REPORT), "")) {
            JsonObject item = new JsonObject();
            item.add("CRS_NO", course.get("course_no"));
            item.add("CLASS_NO", course.get("section"));
            item.add("CRS_NAME", course.get("name"));
            list.add(item);
        }
        return StandInServer.localize(list, request.lang());
    }

    /** A section's students with the days taken, attended and missed. */
    private static JsonElement reportStudents(StandInServer.Request request) throws StandInServer.Failure {
        JsonObject course = course(request, teaching(request, REPORT), request.params.get("course_no"), request.params.get("class_no"));
        List<Map<String, String>> lectures = new ArrayList<>();
        String section = course.get("course_no").getAsString() + "|" + course.get("section").getAsString() + "|";
        taken.forEach((key, flags) -> {
            if (key.startsWith(section)) {
                lectures.add(flags);
            }
        });
        JsonArray list = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("students")) {
            int attended = 0;
            for (Map<String, String> flags : lectures) {
                if ("Y".equals(flags.getOrDefault(id.getAsString(), "N"))) {
                    attended++;
                }
            }
            JsonObject student = new JsonObject();
            student.add("CRS_NO", course.get("course_no"));
            student.add("STUD_ID", id);
            student.add("STUD_NAME", seed.getAsJsonObject("students").get(id.getAsString()));
            student.addProperty("ALL_DAYS", String.valueOf(lectures.size()));
            student.addProperty("ATTEND_DAY", String.valueOf(attended));
            student.addProperty("ABSENT_DAY", String.valueOf(lectures.size() - attended));
            list.add(student);
        }
        return StandInServer.localize(list, request.lang());
    }

    /** A student's taken lectures of the course (any of the employee's sections that has the student), oldest first. */
    private static JsonElement reportDays(StandInServer.Request request) throws StandInServer.Failure {
        String student = request.params.get("student_id");
        List<JsonObject> days = new ArrayList<>();
        boolean enrolled = false;
        for (JsonObject course : courses(teaching(request, REPORT), "")) {
            if (!course.get("course_no").getAsString().equals(request.params.get("course_no")) || !enrolled(course, student)) {
                continue;
            }
            enrolled = true;
            for (Map.Entry<String, Map<String, String>> lecture : taken.entrySet()) {
                String[] parts = lecture.getKey().split("\\|");
                if (parts[0].equals(course.get("course_no").getAsString()) && parts[1].equals(course.get("section").getAsString())) {
                    LocalDate date = LocalDate.parse(parts[2], DATE);
                    String flag = lecture.getValue().getOrDefault(student, "N");
                    JsonObject day = new JsonObject();
                    day.addProperty("DAY_DATE", date.format(REPORT_DATE));
                    day.addProperty("ATT_FLAG", flag);
                    for (JsonElement element : course.getAsJsonArray("lectures")) {
                        JsonObject time = element.getAsJsonObject();
                        if (time.get("from_id").getAsString().equals(parts[3]) && time.get("day").getAsString().equals(day(date))) {
                            day.add("START_FROM", time.get("start"));
                            day.add("END_TO", time.get("end"));
                        }
                    }
                    day.addProperty("ATT_STATUS", StandInServer.text("flag_" + flag, request.lang()));
                    days.add(day);
                }
            }
        }
        if (!enrolled) {
            throw new StandInServer.Failure("2", StandInServer.text("not_in_course", request.lang()) + ": " + student);
        }
        days.sort(Comparator.comparing(day -> LocalDate.parse(day.get("DAY_DATE").getAsString(), REPORT_DATE)));
        JsonArray list = new JsonArray();
        days.forEach(list::add);
        return list;
    }

    /** The employee's course section of the active term, for the service. */
    private static JsonObject course(StandInServer.Request request, JsonObject teaching, String courseNo, String section)
            throws StandInServer.Failure {
        for (JsonObject course : courses(teaching, "")) {
            if (course.get("course_no").getAsString().equals(courseNo) && course.get("section").getAsString().equals(section)) {
                return course;
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_course", request.lang()));
    }

    /** The course section named by the request, whose lecture the request's date and from must be. */
    private static JsonObject lecture(StandInServer.Request request, String service, String courseNo, String section)
            throws StandInServer.Failure {
        JsonObject course = course(request, teaching(request, service), courseNo, section);
        checkLecture(request, course, request.params.get("date"), request.params.get("from"));
        return course;
    }

    /** Fails unless the course has a lecture open for attendance on the date at from. */
    private static void checkLecture(StandInServer.Request request, JsonObject course, String date, String from) throws StandInServer.Failure {
        try {
            LocalDate day = LocalDate.parse(date, DATE);
            if (!day.isAfter(LocalDate.now()) && !day.isBefore(LocalDate.now().minusDays(13))) {
                for (JsonElement element : course.getAsJsonArray("lectures")) {
                    JsonObject lecture = element.getAsJsonObject();
                    if (lecture.get("day").getAsString().equals(day(day)) && lecture.get("from_id").getAsString().equals(from)) {
                        return;
                    }
                }
            }
        } catch (DateTimeParseException | NullPointerException e) {
            // Falls through to the failure below.
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_lecture", request.lang()));
    }

    /** The flags of a lecture, every student absent until marked otherwise. */
    private static Map<String, String> flags(JsonObject course, String date, String from) {
        return taken.computeIfAbsent(key(course.get("course_no").getAsString(), course.get("section").getAsString(), date, from), key -> {
            Map<String, String> flags = new ConcurrentHashMap<>();
            course.getAsJsonArray("students").forEach(id -> flags.put(id.getAsString(), "N"));
            return flags;
        });
    }

    private static boolean enrolled(JsonObject course, String student) {
        for (JsonElement id : course.getAsJsonArray("students")) {
            if (id.getAsString().equals(student)) {
                return true;
            }
        }
        return false;
    }

    private static String key(String courseNo, String section, String date, String from) {
        return courseNo + "|" + section + "|" + date + "|" + from;
    }

    /** The day letter of a date. */
    private static String day(LocalDate date) {
        return String.valueOf(DAYS.charAt((date.getDayOfWeek().getValue() + 1) % 7));
    }

    private static String dayNo(String day) {
        return String.valueOf(DAYS.indexOf(day));
    }
}
