/*
 * Answers attendance and vacation requests from the seeded files. Each weekday of every week
 * repeats the times in the employee's weekly entry, so the days are never recorded arrivals.
 * Applying for or cancelling a request changes only the copy loaded in memory, which a restart
 * discards.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Attendance and vacations, from stubs/data/attendance.json and vacations.json: a month of an
 * employee's attendance worked out from their weekly times, the weekend and their approved
 * vacations; the vacation requests; cancelling a pending one; and applying for a vacation (the
 * form's data, the number of working days between two dates, and the request, checked against
 * the balance). Requests are kept in memory.
 */
final class AttendanceVacations {

    private static final String ATTENDANCE = "103";
    private static final String VACATION = "104";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter FORM = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private static JsonObject attendance;
    private static JsonObject vacations;

    private AttendanceVacations() {
    }

    static void register() throws Exception {
        attendance = StandInServer.seed("attendance.json").getAsJsonObject();
        vacations = StandInServer.seed("vacations.json").getAsJsonObject();
        StandInServer.add("staff-api.example", "/attendance", AttendanceVacations::month);
        StandInServer.add("staff-portal.example", "/vacation_list",
                request -> info(request.username(VACATION), request.lang()));
        StandInServer.add("staff-portal.example", "/cancel_vacation", AttendanceVacations::cancel);
        for (String host : new String[]{"staff-portal.example", "employee-portal.example"}) {
            StandInServer.add(host, "/apply_vacation", AttendanceVacations::apply);
        }
    }

    /** Every day of the asked month up to today, with its times and colour code, and the years since the employee's first. */
    private static synchronized JsonElement month(StandInServer.Request request) throws StandInServer.Failure {
        String user = request.username(ATTENDANCE);
        JsonObject employee = attendance.getAsJsonObject("employees").getAsJsonObject(user);
        int since = employee.get("since").getAsInt();
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        int year = Integer.parseInt(request.params.get("year"));
        int month = Integer.parseInt(request.params.get("month"));
        if (year >= since) {
            for (LocalDate day = LocalDate.of(year, month, 1); day.getMonthValue() == month && !day.isAfter(today); day = day.plusDays(1)) {
                days.add(attendanceDay(day, employee, user));
            }
        }
        JsonArray years = new JsonArray();
        for (int y = today.getYear(); y >= since; y--) {
            years.add(String.valueOf(y));
        }
        JsonObject message = new JsonObject();
        message.add("attendance", days);
        message.add("years", years);
        return message;
    }

    private static JsonObject attendanceDay(LocalDate day, JsonObject employee, String user) {
        JsonObject item = new JsonObject();
        item.addProperty("date", day.format(DAY));
        String code;
        JsonElement times = employee.getAsJsonObject("week").get(day.getDayOfWeek().name());
        if (isWeekend(day)) {
            code = "weekend";
        } else if (onVacation(user, day)) {
            code = "vacation";
        } else if (times == null || times.isJsonNull()) {
            code = "absent";
        } else {
            LocalTime from = LocalTime.parse(times.getAsJsonArray().get(0).getAsString());
            long late = Math.max(0, ChronoUnit.MINUTES.between(LocalTime.parse(attendance.get("shift_start").getAsString()), from));
            item.addProperty("from_time", from.toString());
            item.addProperty("to_time", times.getAsJsonArray().get(1).getAsString());
            item.addProperty("late", LocalTime.MIDNIGHT.plusMinutes(late).toString());
            code = late > 0 ? "late" : "present";
        }
        item.add("color_code", attendance.getAsJsonObject("color_codes").get(code));
        return item;
    }

    private static boolean isWeekend(LocalDate day) {
        return attendance.getAsJsonArray("weekend").contains(new JsonPrimitive(day.getDayOfWeek().name()));
    }

    private static boolean onVacation(String user, LocalDate day) {
        for (JsonObject vacation : requests(user)) {
            if (vacation.get("vacation_status").getAsString().equals("1")
                    && !day.isBefore(date(vacation, "vacation_start_date")) && !day.isAfter(date(vacation, "vacation_end_date"))) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate date(JsonObject vacation, String field) {
        return LocalDate.parse(vacation.get(field).getAsString(), FORM);
    }

    private static List<JsonObject> requests(String user) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonElement vacation : employeeVacations(user).getAsJsonArray("vacation_list")) {
            requests.add(vacation.getAsJsonObject());
        }
        return requests;
    }

    private static JsonObject employeeVacations(String user) {
        return vacations.getAsJsonObject("employees").getAsJsonObject(user);
    }

    private static int workingDays(LocalDate from, LocalDate to) {
        int days = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            days += isWeekend(day) ? 0 : 1;
        }
        return days;
    }

    /**
     * The days left of a type's balance in a year: the year's allowance less the days of its
     * requests that are approved or pending. Types without a balance have none.
     */
    private static int balance(String user, JsonObject type, int year) {
        int left = employeeVacations(user).getAsJsonObject("total_days_holiday").get(type.get("balance").getAsString()).getAsInt();
        for (JsonObject vacation : requests(user)) {
            if (vacation.get("vacation_type").equals(type.get("vacation_code"))
                    && date(vacation, "vacation_start_date").getYear() == year
                    && Arrays.asList("1", "2", "3").contains(vacation.get("vacation_status").getAsString())) {
                left -= workingDays(date(vacation, "vacation_start_date"), date(vacation, "vacation_end_date"));
            }
        }
        return left;
    }

    private static JsonObject type(String code, String lang) throws StandInServer.Failure {
        for (JsonElement type : vacations.getAsJsonArray("types")) {
            if (type.getAsJsonObject().get("vacation_code").getAsString().equals(code)) {
                return type.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_vacation_type", lang));
    }

    /** The form's data and the vacation list: this year's balances, the types, the replacements, the requests newest first. */
    private static synchronized JsonObject info(String user, String lang) throws StandInServer.Failure {
        JsonObject message = new JsonObject();
        JsonObject totals = new JsonObject();
        JsonArray types = new JsonArray();
        for (JsonElement element : vacations.getAsJsonArray("types")) {
            JsonObject type = element.getAsJsonObject();
            if (type.has("balance")) {
                totals.addProperty(type.get("balance").getAsString(), String.valueOf(balance(user, type, LocalDate.now().getYear())));
            }
            JsonObject item = new JsonObject();
            item.add("vacation_code", type.get("vacation_code"));
            item.add("vacation_type", type.get("vacation_type"));
            types.add(item);
        }
        message.add("total_days_holiday", totals);
        message.add("vacation_types_apply", types);
        message.add("office_emps_replacement_apply", employeeVacations(user).get("office_emps_replacement_apply"));
        List<JsonObject> requests = requests(user);
        requests.sort(Comparator.comparing((JsonObject vacation) -> vacation.get("vacation_year").getAsInt())
                .thenComparing(vacation -> vacation.get("vacation_sequence").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject vacation : requests) {
            JsonObject item = vacation.deepCopy();
            item.add("vacation_type", type(vacation.get("vacation_type").getAsString(), lang).get("vacation_type"));
            item.addProperty("vacation_days", String.valueOf(workingDays(date(vacation, "vacation_start_date"), date(vacation, "vacation_end_date"))));
            list.add(item);
        }
        message.add("vacation_list", list);
        return StandInServer.localize(message, lang).getAsJsonObject();
    }

    /** Cancels one of the employee's pending requests, named by year and sequence. */
    private static synchronized JsonElement cancel(StandInServer.Request request) throws StandInServer.Failure {
        String user = request.username(VACATION);
        for (JsonObject vacation : requests(user)) {
            if (vacation.get("vacation_year").getAsString().equals(request.params.get("year"))
                    && vacation.get("vacation_sequence").getAsString().equals(request.params.get("sequence"))) {
                if (!Arrays.asList("2", "3").contains(vacation.get("vacation_status").getAsString())) {
                    throw new StandInServer.Failure("2", StandInServer.text("vacation_not_pending", request.lang()));
                }
                vacation.addProperty("vacation_status", "6");
                return new JsonPrimitive(StandInServer.text("vacation_cancelled", request.lang()));
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_vacation", request.lang()));
    }

    /** The three requests of the apply form, told apart by type. */
    private static synchronized JsonElement apply(StandInServer.Request request) throws StandInServer.Failure {
        String user = request.username(VACATION);
        String lang = request.lang();
        String kind = request.params.getOrDefault("type", "");
        if (kind.equals("apply info")) {
            return info(user, lang);
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(request.params.getOrDefault("vacation_from_date", ""), FORM);
            to = LocalDate.parse(request.params.getOrDefault("vacation_to_date", ""), FORM);
        } catch (DateTimeParseException e) {
            throw new StandInServer.Failure("2", StandInServer.text("vacation_dates_invalid", lang));
        }
        if (to.isBefore(from)) {
            throw new StandInServer.Failure("2", StandInServer.text("vacation_dates_invalid", lang));
        }
        JsonObject type = type(request.params.get("vacation_type_id"), lang);
        int days = workingDays(from, to);
        if (kind.equals("num holidays")) {
            return new JsonPrimitive(String.valueOf(days));
        }
        JsonObject message = new JsonObject();
        if (type.has("balance") && balance(user, type, from.getYear()) < days) {
            message.addProperty("vacation_flag", "0");
            message.addProperty("vacation_description",
                    String.format(Locale.ROOT, StandInServer.text("vacation_balance_short", lang), balance(user, type, from.getYear()), days));
            return message;
        }
        int sequence = 1;
        for (JsonObject vacation : requests(user)) {
            if (vacation.get("vacation_year").getAsInt() == from.getYear()) {
                sequence = Math.max(sequence, vacation.get("vacation_sequence").getAsInt() + 1);
            }
        }
        JsonObject vacation = new JsonObject();
        vacation.addProperty("vacation_year", String.valueOf(from.getYear()));
        vacation.addProperty("vacation_sequence", String.valueOf(sequence));
        vacation.add("vacation_type", type.get("vacation_code"));
        vacation.addProperty("vacation_start_date", from.format(FORM));
        vacation.addProperty("vacation_end_date", to.format(FORM));
        vacation.addProperty("vacation_employee_notes", request.params.getOrDefault("note", ""));
        vacation.addProperty("vacation_manager_notes", "");
        vacation.addProperty("vacation_status", "2");
        for (String field : new String[]{"office_emp_id", "vacation_place_id", "vacation_returned_date", "vacation_address", "phone_no"}) {
            vacation.addProperty(field, request.params.getOrDefault(field, ""));
        }
        employeeVacations(user).getAsJsonArray("vacation_list").add(vacation);
        message.addProperty("vacation_flag", "1");
        message.addProperty("vacation_description", StandInServer.text("vacation_applied", lang));
        return message;
    }
}
