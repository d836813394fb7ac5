/*
 * Answers the load screens from the signed-in employee's seeded load and from a map of decisions
 * that exists only while the process runs. Every figure is therefore recomputed from the seed on
 * each request, and a saved approval is lost on restart. The yearly normal, discount and
 * administrative loads are the term figures multiplied by the number of terms in the year: for
 * example, 2 terms with a normal load of 12 give 24.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The teaching load, worked out from stubs/data/academic_load.json: a year's summary, a term's
 * course sections with their students counted, a section's students, a term's extra load, and the
 * teacher's decision on the term's load, which is kept in memory. Previewing is service 109,
 * approving service 110.
 */
final class AcademicLoad {

    private static final String PREVIEW = "109";
    private static final String APPROVE = "110";

    /** The decisions taken: "username/year/term" → approve_flag_app and emp_note. */
    private static final Map<String, JsonObject> decisions = new ConcurrentHashMap<>();

    private AcademicLoad() {
    }

    /** What a part of the stand-in answers for one employee's load. */
    private interface Answer {
        JsonElement answer(JsonObject load, StandInServer.Request request) throws StandInServer.Failure;
    }

    static void register() throws Exception {
        JsonObject seed = StandInServer.seed("academic_load.json").getAsJsonObject();
        String report = "/acad_load_report/";
        String approve = "/acad_load_approve/";
        add(seed, "staff-app.example", report + "years_terms/", PREVIEW, AcademicLoad::years);
        add(seed, "staff-portal.example", approve + "years_terms", APPROVE, AcademicLoad::years);
        add(seed, "staff-app.example", report + "get_summary/", PREVIEW, (load, request) -> {
            JsonObject summary = teacher(load);
            JsonArray terms = year(load, request).getAsJsonArray("TERMS");
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal extra = BigDecimal.ZERO;
            for (JsonElement term : terms) {
                total = total.add(termLoad(load, term.getAsJsonObject()));
                extra = extra.add(extraLoad(term.getAsJsonObject()));
            }
            BigDecimal count = BigDecimal.valueOf(terms.size());
            summary.addProperty("TCHR_LOAD", total.toPlainString());
            summary.addProperty("TCHR_NORMAL_LOAD", number(load, "TCHR_NORMAL_LOAD").multiply(count).toPlainString());
            summary.add("TCHR_DISC_TERM", load.get("TCHR_DISC_TERM"));
            summary.addProperty("TCHR_DISC_YEAR", number(load, "TCHR_DISC_TERM").multiply(count).toPlainString());
            summary.addProperty("TCHR_ADMIN_LOAD", number(load, "TCHR_ADMIN_LOAD").multiply(count).toPlainString());
            summary.addProperty("TCHR_EXTRA_LOAD", extra.toPlainString());
            return summary;
        });
        add(seed, "staff-app.example", report + "show_loaders/", PREVIEW, AcademicLoad::courses);
        add(seed, "staff-portal.example", approve + "show_loaders", APPROVE, AcademicLoad::courses);
        add(seed, "staff-portal.example", report + "acad_list_student/", PREVIEW, (load, request) -> {
            Map<String, String> params = request.params;
            for (JsonElement element : term(load, request).getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("CRS_NO").getAsString().equals(params.get("course_no"))
                        && course.get("CRS_SEQ").getAsString().equals(params.get("course_seq"))
                        && course.get("CLASS_NO").getAsString().equals(params.get("class_no"))
                        && course.get("CLASS_TYPE_CODE").getAsString().equals(params.get("class_type_no"))) {
                    JsonArray students = new JsonArray();
                    for (JsonElement student : course.getAsJsonArray("students")) {
                        JsonObject row = student.getAsJsonObject().deepCopy();
                        row.addProperty("ROWNUM", String.valueOf(students.size() + 1));
                        students.add(row);
                    }
                    return students;
                }
            }
            throw new StandInServer.Failure("2", StandInServer.text("no_such_course", request.lang()));
        });
        add(seed, "staff-portal.example", approve + "get_summary", APPROVE, (load, request) -> {
            JsonObject term = term(load, request);
            JsonObject teacher = teacher(load);
            JsonObject decision = decisions.get(key(request));
            JsonObject summary = new JsonObject();
            summary.addProperty("TCHR_LOAD", termLoad(load, term).toPlainString());
            summary.add("TCHR_NORMAL_LOAD", load.get("TCHR_NORMAL_LOAD"));
            summary.add("TCHR_DISC_TERM", load.get("TCHR_DISC_TERM"));
            summary.add("TCHR_ADMIN_LOAD", load.get("TCHR_ADMIN_LOAD"));
            summary.addProperty("TCHR_EXTRA_LOAD", extraLoad(term).toPlainString());
            summary.addProperty("APPROVE_STATUS", StandInServer.text(decision == null ? "load_pending"
                    : decision.get("approve_flag_app").getAsString().equals("1") ? "load_agreed" : "load_not_agreed", request.lang()));
            summary.addProperty("TCHR_NOTES", decision == null ? "" : decision.get("emp_note").getAsString());
            summary.add("TCHR_COLG", teacher.get("COLG"));
            summary.add("TCHR_DEPT", teacher.get("SPEC"));
            summary.add("EMP_NAME", teacher.get("TCHR_NAME"));
            return summary;
        });
        add(seed, "staff-portal.example", approve + "other_summery_details", APPROVE, (load, request) -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : term(load, request).getAsJsonArray("extra")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.addProperty("SEQ", String.valueOf(items.size() + 1));
                items.add(item);
            }
            return items;
        });
        add(seed, "staff-portal.example", approve + "confirm_myload", APPROVE, (load, request) -> {
            term(load, request);
            JsonObject decision = new JsonObject();
            decision.addProperty("approve_flag_app", request.params.get("approve_flag_app"));
            decision.addProperty("emp_note", request.params.getOrDefault("emp_note", ""));
            decisions.put(key(request), decision);
            return new JsonPrimitive(StandInServer.text("load_decision_saved", request.lang()));
        });
    }

    /** Registers an answer from the load of the employee, who must have the service; localized. */
    private static void add(JsonObject seed, String host, String path, String service, Answer answer) {
        StandInServer.add(host, path, request -> {
            JsonObject load = seed.getAsJsonObject(request.username(service));
            return StandInServer.localize(answer.answer(load, request), request.lang());
        });
    }

    /** The years with their terms, as both load screens' pickers read them. */
    private static JsonElement years(JsonObject load, StandInServer.Request request) {
        JsonArray years = new JsonArray();
        for (JsonElement element : load.getAsJsonArray("years")) {
            JsonObject year = element.getAsJsonObject().deepCopy();
            for (JsonElement term : year.getAsJsonArray("TERMS")) {
                term.getAsJsonObject().remove("courses");
                term.getAsJsonObject().remove("extra");
            }
            years.add(year);
        }
        return years;
    }

    /** A term's course sections, each with its students counted. */
    private static JsonElement courses(JsonObject load, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject term = term(load, request);
        JsonArray courses = new JsonArray();
        for (JsonElement element : term.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject().deepCopy();
            course.addProperty("CLASS_YYT", term.get("TERM_CODE").getAsString());
            course.addProperty("CLASS_REG", String.valueOf(course.remove("students").getAsJsonArray().size()));
            courses.add(course);
        }
        return courses;
    }

    private static JsonObject teacher(JsonObject load) {
        JsonObject teacher = new JsonObject();
        for (String field : new String[]{"EMP_NO", "TCHR_NAME", "COLG_NO", "COLG", "SPEC_NO", "SPEC"}) {
            teacher.add(field, load.get(field));
        }
        return teacher;
    }

    private static JsonObject year(JsonObject load, StandInServer.Request request) throws StandInServer.Failure {
        for (JsonElement year : load.getAsJsonArray("years")) {
            if (year.getAsJsonObject().get("ACAD_YEAR_CODE").getAsString().equals(request.params.get("acad_year"))) {
                return year.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_term", request.lang()));
    }

    /** The term that the request names, in the year it names (a term's code alone names it too). */
    private static JsonObject term(JsonObject load, StandInServer.Request request) throws StandInServer.Failure {
        for (JsonElement year : load.getAsJsonArray("years")) {
            String code = year.getAsJsonObject().get("ACAD_YEAR_CODE").getAsString();
            for (JsonElement term : year.getAsJsonObject().getAsJsonArray("TERMS")) {
                if (term.getAsJsonObject().get("TERM_CODE").getAsString().equals(request.params.get("term"))
                        && request.params.getOrDefault("acad_year", code).equals(code)) {
                    return term.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_term", request.lang()));
    }

    /** A term's whole load: the considered hours of its sections, the administrative and the extra load. */
    private static BigDecimal termLoad(JsonObject load, JsonObject term) {
        BigDecimal total = number(load, "TCHR_ADMIN_LOAD").add(extraLoad(term));
        for (JsonElement course : term.getAsJsonArray("courses")) {
            total = total.add(number(course.getAsJsonObject(), "AC_L_CRS_CR_HRS"));
        }
        return total;
    }

    private static BigDecimal extraLoad(JsonObject term) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement item : term.getAsJsonArray("extra")) {
            total = total.add(number(item.getAsJsonObject(), "TCHR_EXTRA_LOAD_HRS"));
        }
        return total;
    }

    private static BigDecimal number(JsonObject object, String field) {
        return new BigDecimal(object.get(field).getAsString());
    }

    private static String key(StandInServer.Request request) throws StandInServer.Failure {
        return request.employee().get("username").getAsString() + "/" + request.params.get("acad_year") + "/" + request.params.get("term");
    }
}
