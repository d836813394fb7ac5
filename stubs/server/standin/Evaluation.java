package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Course evaluation results (service 108), worked out from the students' evaluations in
 * stubs/data/evaluation.json: a term's evaluated courses with their figures, a course's question
 * groups, a question's answers counted, and its notes. Each evaluation lists the answers in the
 * order of the form's questions: an answer's weight, or a note's text.
 */
final class Evaluation {

    private static final String SERVICE = "108";
    private static final String NOTE_QUESTION = "3";

    private Evaluation() {
    }

    static void register() throws Exception {
        JsonObject seed = StandInServer.seed("evaluation.json").getAsJsonObject();
        JsonObject form = seed.getAsJsonObject("form");
        JsonObject staff = seed.getAsJsonObject("staff");

        // An empty term asks for the current one, the first of the list.
        StandInServer.add("staff-app.example", "/list_eval_courses", request -> {
            JsonObject mine = staff.getAsJsonObject(request.username(SERVICE));
            String term = request.params.getOrDefault("term", "");
            if (term.isEmpty()) {
                term = mine.getAsJsonArray("terms").get(0).getAsJsonObject().get("term").getAsString();
            }
            JsonArray courses = new JsonArray();
            for (JsonElement element : mine.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("CLASS_YYT").getAsString().equals(term)) {
                    courses.add(figures(form, course));
                }
            }
            JsonObject message = new JsonObject();
            message.add("term_list", mine.get("terms"));
            message.add("courses", courses);
            return StandInServer.localize(message, request.lang());
        });

        StandInServer.add("staff-api.example", "/eval_course_details", request -> {
            JsonObject course = course(staff, request);
            int students = course.getAsJsonArray("evaluations").size();
            JsonArray groups = new JsonArray();
            int place = 0;
            for (JsonElement groupElement : form.getAsJsonArray("groups")) {
                JsonObject group = groupElement.getAsJsonObject().deepCopy();
                JsonArray questions = new JsonArray();
                int points = 0;
                int scored = 0;
                for (JsonElement questionElement : group.remove("questions").getAsJsonArray()) {
                    JsonObject question = questionElement.getAsJsonObject().deepCopy();
                    boolean note = question.get("QST_TYPE").getAsString().equals(NOTE_QUESTION);
                    int given = points(course, place++);
                    question.addProperty("QST_EVEL_PERC", note ? "" : percent(given, students * top(form)));
                    question.add("CLASS_YYT", course.get("CLASS_YYT"));
                    question.add("EVAL_TYPE", form.get("EVAL_TYPE"));
                    question.add("GROUP_NO", group.get("GROUP_NO"));
                    questions.add(question);
                    if (!note) {
                        points += given;
                        scored++;
                    }
                }
                group.addProperty("GROUP_EVEL_PERC", percent(points, students * scored * top(form)));
                for (JsonElement question : questions) {
                    question.getAsJsonObject().add("GROUP_EVEL_PERC", group.get("GROUP_EVEL_PERC"));
                }
                group.add("QUESTIONS", questions);
                groups.add(group);
            }
            return groups;
        });

        StandInServer.add("staff-portal.example", "/eval_questions_details", request -> {
            JsonArray evaluations = course(staff, request).getAsJsonArray("evaluations");
            int place = place(form, request.params);
            JsonArray answers = new JsonArray();
            for (JsonElement element : form.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement evaluation : evaluations) {
                    if (evaluation.getAsJsonArray().get(place).getAsString().equals(answer.get("ANS_WEIGHT").getAsString())) {
                        count++;
                    }
                }
                answer.addProperty("COUNT_STUDS", String.valueOf(count));
                answers.add(answer);
            }
            return StandInServer.localize(answers, request.lang());
        });

        StandInServer.add("staff-portal.example", "/eval_course_note", request -> {
            JsonArray evaluations = course(staff, request).getAsJsonArray("evaluations");
            int place = place(form, request.params);
            JsonArray notes = new JsonArray();
            for (JsonElement evaluation : evaluations) {
                String text = evaluation.getAsJsonArray().get(place).getAsString();
                if (!text.isEmpty()) {
                    JsonObject note = new JsonObject();
                    note.addProperty("NOTES", text);
                    notes.add(note);
                }
            }
            return notes;
        });
    }

    /** The employee's course section that the request names, in the term it names. */
    private static JsonObject course(JsonObject staff, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject mine = staff.getAsJsonObject(request.username(SERVICE));
        Map<String, String> params = request.params;
        for (JsonElement element : mine.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("CLASS_YYT").getAsString().equals(params.get("term"))
                    && course.get("CRS_NO").getAsString().equals(params.get("course_no"))
                    && course.get("CRS_SEQ").getAsString().equals(params.get("course_seq"))
                    && course.get("CLASS_NO").getAsString().equals(params.get("class_no"))
                    && course.get("CLASS_TYPE_CODE").getAsString().equals(params.get("class_type_no"))) {
                return course;
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_course", request.lang()));
    }

    /** The place in the form of the question that the parameters name. */
    private static int place(JsonObject form, Map<String, String> params) throws StandInServer.Failure {
        int place = 0;
        for (JsonElement group : form.getAsJsonArray("groups")) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                if (group.getAsJsonObject().get("GROUP_NO").getAsString().equals(params.get("group_no"))
                        && question.getAsJsonObject().get("QST_NO").getAsString().equals(params.get("question_no"))) {
                    return place;
                }
                place++;
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_such_question", params.getOrDefault("lang", "ar")));
    }

    /** A course's row of the list: its fields, and how many students evaluated it for how many points. */
    private static JsonObject figures(JsonObject form, JsonObject course) {
        JsonObject row = course.deepCopy();
        int students = row.remove("evaluations").getAsJsonArray().size();
        int points = 0;
        int scored = 0;
        int place = 0;
        for (JsonElement group : form.getAsJsonArray("groups")) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("questions")) {
                if (!question.getAsJsonObject().get("QST_TYPE").getAsString().equals(NOTE_QUESTION)) {
                    points += points(course, place);
                    scored++;
                }
                place++;
            }
        }
        int possible = students * scored * top(form);
        row.addProperty("NUM_EVAL_STUDS", String.valueOf(students));
        row.addProperty("TOT_POINTS", String.valueOf(possible));
        row.addProperty("TOT_EVAL_POINTS", String.valueOf(points));
        row.addProperty("EVAL_PERC", percent(points, possible));
        return row;
    }

    /** The weights the students gave the question at this place of the form; notes weigh nothing. */
    private static int points(JsonObject course, int place) {
        int points = 0;
        for (JsonElement evaluation : course.getAsJsonArray("evaluations")) {
            JsonElement answer = evaluation.getAsJsonArray().get(place);
            if (answer.getAsJsonPrimitive().isNumber()) {
                points += answer.getAsInt();
            }
        }
        return points;
    }

    /** The weight of the form's best answer. */
    private static int top(JsonObject form) {
        int top = 0;
        for (JsonElement answer : form.getAsJsonArray("answers")) {
            top = Math.max(top, answer.getAsJsonObject().get("ANS_WEIGHT").getAsInt());
        }
        return top;
    }

    private static String percent(int points, int possible) {
        return (possible == 0 ? 0 : Math.round(100.0 * points / possible)) + "%";
    }
}
