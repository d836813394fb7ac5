package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The leave and late briefs, and a manager's view of the employees' vacations: today's
 * statistics, the pending requests and their approval, the employees and their archives. The
 * seed's months end with the current one and its vacation dates count days from today.
 */
final class LeaveAndVacations {

    private static final String LEAVE_SERVICE = "101";
    private static final String LATE_SERVICE = "102";
    private static final String MANAGEMENT_SERVICE = "116";
    private static final String PENDING = "2";
    private static final String APPROVED = "1";
    private static final String DECLINED = "5";
    private static final DateTimeFormatter MONTH_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private LeaveAndVacations() {
    }

    static void register() throws Exception {
        JsonObject briefs = StandInServer.seed("leave_late.json").getAsJsonObject();
        StandInServer.add("staff-portal.example", "/leave_brief", request -> {
            JsonObject leave = briefs.getAsJsonObject(request.username(LEAVE_SERVICE)).getAsJsonObject("leave");
            return months(leave, (minutes, item) -> {
                int total = sum(minutes, 0);
                int deduction = Math.max(0, total - leave.get("allowance").getAsInt());
                item.addProperty("months_leaves", String.valueOf(minutes.size()));
                item.addProperty("total_hours_leaves", String.valueOf(total));
                item.addProperty("leave_deduction", String.valueOf(deduction));
                item.addProperty("hours_to_deduction", hours(deduction));
            });
        });
        StandInServer.add("staff-portal.example", "/late_brief", request -> {
            JsonObject late = briefs.getAsJsonObject(request.username(LATE_SERVICE)).getAsJsonObject("late");
            return months(late, (minutes, item) -> {
                int counted = sum(minutes, late.get("grace").getAsInt());
                int deduction = Math.max(0, counted - late.get("allowance").getAsInt());
                item.addProperty("actual_late", String.valueOf(sum(minutes, 0)));
                item.addProperty("counted_late", String.valueOf(counted));
                item.addProperty("total_hours_late", String.valueOf(counted));
                item.addProperty("deducted_late", String.valueOf(deduction));
                item.addProperty("deducted_days", String.valueOf(deduction / late.get("allowance").getAsInt()));
                item.addProperty("hours_to_deduction", hours(deduction));
            });
        });

        JsonObject management = StandInServer.seed("vacations_management.json").getAsJsonObject();
        StandInServer.add("staff-portal.example", "/vacations_requests_statistics", request -> {
            JsonObject team = team(management, request);
            JsonArray attended = new JsonArray();
            JsonArray onVacation = new JsonArray();
            JsonArray absent = new JsonArray();
            for (JsonElement element : team.getAsJsonArray("employees")) {
                JsonObject employee = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"employee_name", "employee_number", "in_time", "out_time"}) {
                    item.add(field, employee.get(field));
                }
                if (!employee.get("in_time").getAsString().isEmpty()) {
                    attended.add(item);
                } else if (onVacationToday(team, employee.get("employee_number").getAsString())) {
                    onVacation.add(item);
                } else {
                    absent.add(item);
                }
            }
            JsonArray pending = new JsonArray();
            for (JsonElement vacation : team.getAsJsonArray("vacations")) {
                if (status(vacation).equals(PENDING)) {
                    pending.add(vacation(management, team, vacation.getAsJsonObject(), request.lang()));
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("total_employees", String.valueOf(team.getAsJsonArray("employees").size()));
            message.addProperty("total_attended_employees", String.valueOf(attended.size()));
            message.addProperty("total_absent_employees", String.valueOf(absent.size()));
            message.addProperty("total_employees_on_vacation", String.valueOf(onVacation.size()));
            message.add("vacations_requests", pending);
            message.add("attended_employees", attended);
            message.add("absent_employees", absent);
            message.add("employees_on_vacation", onVacation);
            return StandInServer.localize(message, request.lang());
        });
        StandInServer.add("staff-portal.example", "/approve_vacation", request -> {
            JsonObject team = team(management, request);
            String flag = request.params.getOrDefault("flag", "");
            if (!flag.equals(APPROVED) && !flag.equals(DECLINED)) {
                throw new StandInServer.Failure("2", StandInServer.text("unknown_vacation_action", request.lang()));
            }
            JsonObject message = new JsonObject();
            for (JsonElement element : team.getAsJsonArray("vacations")) {
                JsonObject vacation = element.getAsJsonObject();
                if (vacation.get("vacation_id").getAsString().equals(request.params.get("vacation_id"))
                        && vacation.get("employee_number").getAsString().equals(request.params.get("emp_no"))
                        && String.valueOf(day(vacation, "from").getYear()).equals(request.params.get("year"))
                        && status(vacation).equals(PENDING)) {
                    vacation.addProperty("request_status", flag);
                    vacation.addProperty("manager_notes", request.params.getOrDefault("notes", ""));
                    if (flag.equals(APPROVED)) {
                        deductBalance(employee(team, vacation.get("employee_number").getAsString()), vacation);
                    }
                    message.addProperty("action_result", "1");
                    message.addProperty("description", StandInServer.text(
                            flag.equals(APPROVED) ? "vacation_approved" : "vacation_declined", request.lang()));
                    return message;
                }
            }
            message.addProperty("action_result", "0");
            message.addProperty("description", StandInServer.text("vacation_not_pending", request.lang()));
            return message;
        });
        StandInServer.add("staff-app.example", "/employees_list", request -> {
            JsonArray employees = new JsonArray();
            for (JsonElement element : team(management, request).getAsJsonArray("employees")) {
                JsonObject employee = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"employee_number", "employee_name", "total_yearly_vacation", "total_sick_vacation"}) {
                    item.addProperty(field, StandInServer.localize(employee.get(field), request.lang()).getAsString());
                }
                item.addProperty("employee_picture", "");
                employees.add(item);
            }
            return employees;
        });
        StandInServer.add("staff-app.example", "/employees_vacations", request -> {
            JsonObject team = team(management, request);
            String number = request.params.getOrDefault("employee_number", "");
            if (employee(team, number) == null) {
                throw new StandInServer.Failure("2", StandInServer.text("not_your_employee", request.lang()));
            }
            JsonArray archive = new JsonArray();
            for (JsonElement vacation : team.getAsJsonArray("vacations")) {
                if (vacation.getAsJsonObject().get("employee_number").getAsString().equals(number) && !status(vacation).equals(PENDING)) {
                    archive.add(vacation(management, team, vacation.getAsJsonObject(), request.lang()));
                }
            }
            return archive;
        });
    }

    /** Fills one month's item from the minutes of that month's leaves or lates. */
    private interface Month {
        void fill(JsonArray minutes, JsonObject item);
    }

    /** One item a month, oldest first, the last for the current month. */
    private static JsonArray months(JsonObject brief, Month month) {
        JsonArray seeded = brief.getAsJsonArray("months");
        JsonArray items = new JsonArray();
        for (int i = 0; i < seeded.size(); i++) {
            YearMonth current = YearMonth.now().minusMonths(seeded.size() - 1 - i);
            JsonObject item = new JsonObject();
            item.addProperty("from_date", current.atDay(1).format(MONTH_DATE).toUpperCase(Locale.ENGLISH));
            item.addProperty("to_date", current.atEndOfMonth().format(MONTH_DATE).toUpperCase(Locale.ENGLISH));
            item.addProperty("opening_balance", brief.get("allowance").getAsString());
            month.fill(seeded.get(i).getAsJsonArray(), item);
            items.add(item);
        }
        return items;
    }

    /** The minutes beyond the grace of each. */
    private static int sum(JsonArray minutes, int grace) {
        int sum = 0;
        for (JsonElement minute : minutes) {
            if (minute.getAsInt() > grace) {
                sum += minute.getAsInt();
            }
        }
        return sum;
    }

    private static String hours(int minutes) {
        return String.format(Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** The employees and vacations of the manager who asks. */
    private static JsonObject team(JsonObject management, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject team = management.getAsJsonObject(request.username(MANAGEMENT_SERVICE));
        if (team == null) {
            throw new StandInServer.Failure(StandInServer.REVOKED_CODE, StandInServer.text("service_revoked", request.lang()));
        }
        return team;
    }

    private static JsonObject employee(JsonObject team, String number) {
        for (JsonElement employee : team.getAsJsonArray("employees")) {
            if (employee.getAsJsonObject().get("employee_number").getAsString().equals(number)) {
                return employee.getAsJsonObject();
            }
        }
        return null;
    }

    private static String status(JsonElement vacation) {
        return vacation.getAsJsonObject().get("request_status").getAsString();
    }

    private static LocalDate day(JsonObject vacation, String field) {
        return LocalDate.now().plusDays(vacation.get(field).getAsInt());
    }

    private static boolean onVacationToday(JsonObject team, String number) {
        for (JsonElement element : team.getAsJsonArray("vacations")) {
            JsonObject vacation = element.getAsJsonObject();
            if (vacation.get("employee_number").getAsString().equals(number) && status(vacation).equals(APPROVED)
                    && vacation.get("from").getAsInt() <= 0 && vacation.get("to").getAsInt() >= 0) {
                return true;
            }
        }
        return false;
    }

    /** An approved annual or sick vacation comes off that balance. */
    private static void deductBalance(JsonObject employee, JsonObject vacation) {
        String balance = vacation.get("holiday_type_id").getAsString().equals("1") ? "total_yearly_vacation"
                : vacation.get("holiday_type_id").getAsString().equals("2") ? "total_sick_vacation" : null;
        if (balance != null) {
            employee.addProperty(balance, employee.get(balance).getAsInt() - days(vacation));
        }
    }

    private static int days(JsonObject vacation) {
        return vacation.get("to").getAsInt() - vacation.get("from").getAsInt() + 1;
    }

    /** A vacation as the app reads it: its dates, type and status in words, and the employee's name. */
    private static JsonObject vacation(JsonObject management, JsonObject team, JsonObject vacation, String lang) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"vacation_id", "employee_number", "holiday_type_id", "employee_notes", "manager_notes",
                "address", "phone_no", "replacement_employee", "request_status"}) {
            item.add(field, vacation.get(field));
        }
        item.addProperty("year", String.valueOf(day(vacation, "from").getYear()));
        item.addProperty("from_date", day(vacation, "from").toString());
        item.addProperty("to_date", day(vacation, "to").toString());
        item.addProperty("number_of_days", String.valueOf(days(vacation)));
        item.add("employee_name", employee(team, vacation.get("employee_number").getAsString()).get("employee_name"));
        item.add("holiday_type_description", management.getAsJsonObject("types").get(vacation.get("holiday_type_id").getAsString()));
        item.addProperty("request_status_description", StandInServer.text("vacation_status_" + status(vacation), lang));
        return StandInServer.localize(item, lang).getAsJsonObject();
    }
}
