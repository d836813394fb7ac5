package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's answers, by host and path, from the seed data in stubs/data; see
 * StandInServer.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register() throws Exception {
        StandInServer.add("staff.campus.example", "/login", StandInServer::signIn);
        StandInServer.add("staff-portal.example", "/menu", request -> StandInServer.menu(request.employee()));

        JsonElement rooms = StandInServer.seed("rooms.json");
        for (String host : new String[]{"students.campus.example", "student-portal.example", "app-backend.example"}) {
            StandInServer.add(host, "/room_location", request -> StandInServer.localize(rooms, request.lang()));
        }
        JsonElement voip = StandInServer.seed("voip.json");
        StandInServer.add("staff-portal.example", "/voip_list", request -> StandInServer.localize(voip, request.lang()));

        JsonObject news = StandInServer.seed("news.json").getAsJsonObject();
        for (String feed : news.keySet()) {
            StandInServer.add("news.campus.example", "/en/" + feed, request -> StandInServer.localize(news.get(feed), request.lang()));
        }
        JsonElement calendar = StandInServer.seed("calendar.json");
        StandInServer.add("app.example", "/calendar", request -> StandInServer.localize(calendar, request.lang()));

        registerAdmissionGuide(StandInServer.seed("admission.json").getAsJsonObject());
        AttendanceVacations.register();
        Records.register();
        Teaching.register();
        Evaluation.register();
        AcademicLoad.register();
        LeaveAndVacations.register();
    }

    /** Degrees, then the colleges that offer a degree, then their programmes, then one programme's guide. */
    private static void registerAdmissionGuide(JsonObject guide) {
        String host = "students.campus.example";
        StandInServer.add(host, "/admission/degree_list", request -> StandInServer.localize(guide.get("degrees"), request.lang()));
        StandInServer.add(host, "/admission/collage_list", request -> {
            JsonArray colleges = new JsonArray();
            for (JsonElement college : guide.getAsJsonArray("colleges")) {
                if (offers(college.getAsJsonObject(), request.params.get("degree_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("COLG_NO", college.getAsJsonObject().get("COLG_NO"));
                    item.add("COLG_NAME", college.getAsJsonObject().get("COLG_NAME"));
                    colleges.add(item);
                }
            }
            return StandInServer.localize(colleges, request.lang());
        });
        StandInServer.add(host, "/admission/spec_prog_list", request -> {
            JsonArray programmes = new JsonArray();
            for (JsonElement element : guide.getAsJsonArray("programmes")) {
                JsonObject programme = element.getAsJsonObject();
                if (programme.get("COLG_NO").getAsString().equals(request.params.get("college_id"))
                        && programme.get("DEGREE_ID").getAsString().equals(request.params.get("degree_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("SPEC_NO", programme.get("SPEC_NO"));
                    item.add("SPEC_NAME", programme.get("SPEC_NAME"));
                    programmes.add(item);
                }
            }
            return StandInServer.localize(programmes, request.lang());
        });
        StandInServer.add(host, "/admission/view_admission_guide", request -> {
            for (JsonElement element : guide.getAsJsonArray("programmes")) {
                JsonObject programme = element.getAsJsonObject();
                if (programme.get("SPEC_NO").getAsString().equals(request.params.get("spec_prog_id"))) {
                    return StandInServer.localize(programme.get("guide"), request.lang());
                }
            }
            throw new StandInServer.Failure("2", StandInServer.text("no_such_programme", request.lang()));
        });
    }

    private static boolean offers(JsonObject college, String degree) {
        for (JsonElement offered : college.getAsJsonArray("degrees")) {
            if (offered.getAsString().equals(degree)) {
                return true;
            }
        }
        return false;
    }
}
