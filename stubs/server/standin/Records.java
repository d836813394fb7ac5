package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The employee's own records, each for an employee who has its service: salary slips (also as a
 * PDF), the financial statement, the profile and its picture, assets and final exams, from
 * stubs/data (salary, financial, profile, assets and exams.json, pictures/), keyed by username.
 */
final class Records {

    private static final String PROFILE = "111";
    private static final String FINANCIAL_STATEMENT = "112";
    private static final String ASSETS = "113";
    private static final String FINAL_EXAMS = "115";
    private static final String SALARY_SLIP = "117";

    private Records() {
    }

    static void register() throws Exception {
        JsonObject salary = StandInServer.seed("salary.json").getAsJsonObject();
        StandInServer.add("employee-portal.example", "/salary_slip", request -> {
            List<JsonObject> slips = slips(salary, request);
            JsonObject slip = find(slips, request);
            JsonObject lines = new JsonObject();
            lines.add("summary", summary(slip));
            lines.add("bonuses", slip.get("bonuses"));
            lines.add("discounts", slip.get("discounts"));
            JsonObject message = new JsonObject();
            message.add("salary_slip", amountsAsText(lines));
            message.add("salary_slip_dates", dates(slips));
            return StandInServer.localize(message, request.lang());
        });
        StandInServer.addDocument("employee-portal.example", "/salary_slip_pdf", request -> {
            JsonObject slip = find(slips(salary, request), request);
            return pdf(slipLines(slip, salary.getAsJsonObject(request.employee().get("username").getAsString())));
        });

        JsonObject financial = StandInServer.seed("financial.json").getAsJsonObject();
        StandInServer.add("staff-app.example", "/financial_statement", request -> statement(financial, request));

        JsonObject profile = StandInServer.seed("profile.json").getAsJsonObject();
        // The profile, its work places newest first.
        StandInServer.add("staff-app.example", "/emp_profile", request -> {
            JsonObject mine = mine(profile, request, PROFILE).getAsJsonObject().deepCopy();
            List<JsonObject> places = objects(mine.get("work_places_info"));
            places.sort(Comparator.comparing((JsonObject place) -> place.get("job_start_date").getAsString()).reversed());
            JsonArray newestFirst = new JsonArray();
            places.forEach(newestFirst::add);
            mine.add("work_places_info", newestFirst);
            return StandInServer.localize(mine, request.lang());
        });
        Map<String, String> pictures = new HashMap<>();
        for (File picture : new File("stubs/data/pictures").listFiles()) {
            pictures.put(picture.getName().replace(".png", ""), Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())));
        }
        StandInServer.add("staff-app.example", "/emp_pic", request -> {
            String picture = pictures.get(request.username(PROFILE));
            if (picture == null) {
                throw new StandInServer.Failure("2", StandInServer.text("no_picture", request.lang()));
            }
            return new JsonPrimitive(picture);
        });

        // The assets placed in service from the asked year and month on.
        JsonObject assets = StandInServer.seed("assets.json").getAsJsonObject();
        StandInServer.add("staff-portal.example", "/assets_list", request -> {
            String since = String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(request.params.getOrDefault("year", "0")),
                    Integer.parseInt(request.params.getOrDefault("month", "0")));
            JsonArray placed = new JsonArray();
            for (JsonObject asset : objects(mine(assets, request, ASSETS))) {
                if (asset.get("asset_date_placed").getAsString().compareTo(since) >= 0) {
                    placed.add(asset);
                }
            }
            return StandInServer.localize(placed, request.lang());
        });

        // The exams the employee invigilates, in the order they take place.
        JsonObject exams = StandInServer.seed("exams.json").getAsJsonObject();
        StandInServer.add("staff-app.example", "/final_exams", request -> {
            List<JsonObject> sessions = objects(mine(exams, request, FINAL_EXAMS));
            sessions.sort(Comparator.comparing(exam -> exam.get("SESSION_DATE").getAsString() + exam.get("BEG_TIME").getAsString()));
            JsonArray schedule = new JsonArray();
            sessions.forEach(schedule::add);
            return StandInServer.localize(schedule, request.lang());
        });
    }

    /** The employee's entry of a seed file, once the employee is known to have the service. */
    private static JsonElement mine(JsonObject seed, StandInServer.Request request, String service) throws StandInServer.Failure {
        return seed.get(request.username(service));
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> objects = new ArrayList<>();
        if (array != null) {
            array.getAsJsonArray().forEach(element -> objects.add(element.getAsJsonObject()));
        }
        return objects;
    }

    /** The employee's slips, newest first. */
    private static List<JsonObject> slips(JsonObject salary, StandInServer.Request request) throws StandInServer.Failure {
        JsonElement mine = mine(salary, request, SALARY_SLIP);
        List<JsonObject> slips = objects(mine == null ? null : mine.getAsJsonObject().get("slips"));
        slips.sort(Comparator.comparingInt((JsonObject slip) -> slip.get("year").getAsInt() * 12 + slip.get("month").getAsInt()).reversed());
        return slips;
    }

    /** The slip of the asked year and month; empty ones ask for the newest. */
    private static JsonObject find(List<JsonObject> slips, StandInServer.Request request) throws StandInServer.Failure {
        String year = request.params.getOrDefault("year", "");
        String month = request.params.getOrDefault("month", "");
        for (JsonObject slip : slips) {
            if (year.isEmpty() && month.isEmpty()
                    || slip.get("year").getAsString().equals(year) && slip.get("month").getAsString().equals(month)) {
                return slip;
            }
        }
        throw new StandInServer.Failure("2", StandInServer.text("no_slip", request.lang()));
    }

    /** The years that have slips, newest first, each with its months, newest first. */
    private static JsonArray dates(List<JsonObject> slips) {
        JsonArray dates = new JsonArray();
        JsonObject year = null;
        for (JsonObject slip : slips) {
            if (year == null || !year.get("year").getAsString().equals(slip.get("year").getAsString())) {
                year = new JsonObject();
                year.addProperty("year", slip.get("year").getAsString());
                year.add("months", new JsonArray());
                dates.add(year);
            }
            year.getAsJsonArray("months").add(slip.get("month").getAsString());
        }
        return dates;
    }

    /**
     * The slip's figures: the bonuses and discounts added up, the total salary (basic and
     * bonuses), the whole salary (with the other bonuses and additions) and what is paid in the
     * bank once advances, discounts, tax and retirement are taken off.
     */
    private static JsonObject summary(JsonObject slip) {
        double bonuses = sum(slip.getAsJsonArray("bonuses"));
        double discounts = sum(slip.getAsJsonArray("discounts"));
        double total = number(slip, "salary_amount") + bonuses;
        double whole = total + number(slip, "other_bonus") + number(slip, "other_b_account");
        JsonObject summary = new JsonObject();
        summary.addProperty("year", slip.get("year").getAsString());
        summary.addProperty("month", slip.get("month").getAsString());
        summary.addProperty("salary_amount", number(slip, "salary_amount"));
        summary.addProperty("total_bonus", bonuses);
        summary.addProperty("total_salary", total);
        summary.addProperty("other_bonus", number(slip, "other_bonus"));
        summary.addProperty("other_b_account", number(slip, "other_b_account"));
        summary.addProperty("total_loan", number(slip, "total_loan"));
        summary.addProperty("total_discount", discounts);
        summary.addProperty("tax", number(slip, "tax"));
        summary.addProperty("retirement", number(slip, "retirement"));
        summary.addProperty("salary_down", whole);
        summary.addProperty("paid_amount", whole - number(slip, "total_loan") - discounts
                - number(slip, "tax") - number(slip, "retirement"));
        return summary;
    }

    private static double sum(JsonArray lines) {
        double sum = 0;
        for (JsonElement line : lines) {
            sum += number(line.getAsJsonObject(), "amount");
        }
        return sum;
    }

    private static double number(JsonObject object, String name) {
        return object.get(name).getAsDouble();
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A copy in which every number is written as money, as the app reads amounts. */
    private static JsonElement amountsAsText(JsonElement data) {
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isNumber()) {
            return new JsonPrimitive(money(data.getAsDouble()));
        }
        if (data.isJsonArray()) {
            JsonArray array = new JsonArray();
            data.getAsJsonArray().forEach(element -> array.add(amountsAsText(element)));
            return array;
        }
        if (data.isJsonObject()) {
            JsonObject object = new JsonObject();
            data.getAsJsonObject().entrySet().forEach(entry -> object.add(entry.getKey(), amountsAsText(entry.getValue())));
            return object;
        }
        return data;
    }

    /** The slip as lines of text, in English: the PDF's standard font has no Arabic letters. */
    private static List<String> slipLines(JsonObject slip, JsonObject employee) {
        JsonObject summary = summary(slip);
        List<String> lines = new ArrayList<>();
        lines.add("Salary slip " + slip.get("month").getAsString() + "/" + slip.get("year").getAsString());
        lines.add(employee.get("full_name").getAsString());
        lines.add("");
        String[][] figures = {{"Basic salary", "salary_amount"}, {"Total bonuses", "total_bonus"}, {"Total salary", "total_salary"},
                {"Other bonuses", "other_bonus"}, {"Other additions", "other_b_account"}, {"Advances", "total_loan"},
                {"Deductions", "total_discount"}, {"Income tax", "tax"}, {"Retirement", "retirement"},
                {"Whole salary", "salary_down"}, {"Paid in bank", "paid_amount"}};
        for (String[] figure : figures) {
            lines.add(figure[0] + ": " + money(number(summary, figure[1])));
        }
        for (String kind : new String[]{"bonuses", "discounts"}) {
            lines.add("");
            lines.add(kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1) + ":");
            for (JsonElement line : slip.getAsJsonArray(kind)) {
                JsonObject item = line.getAsJsonObject();
                lines.add("  " + StandInServer.localize(item.get("description"), "en").getAsString() + ": " + money(number(item, "amount")));
            }
        }
        return lines;
    }

    /** A one-page PDF 1.4 that shows the lines in Helvetica, top to bottom. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 790 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(offset -> pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The statement of the asked year (an empty year asks for the newest): each section's
     * transactions with the balance before and after each one, the section's totals and closing
     * balance, and the year's total, the sections' balances added up.
     */
    private static JsonElement statement(JsonObject financial, StandInServer.Request request) throws StandInServer.Failure {
        JsonElement mine = mine(financial, request, FINANCIAL_STATEMENT);
        List<String> years = mine == null ? new ArrayList<>() : new ArrayList<>(mine.getAsJsonObject().keySet());
        years.sort(Comparator.reverseOrder());
        String year = request.params.getOrDefault("year", "");
        if (year.isEmpty() && !years.isEmpty()) {
            year = years.get(0);
        }
        if (!years.contains(year)) {
            throw new StandInServer.Failure("2", StandInServer.text("no_statement", request.lang()));
        }
        JsonArray sections = new JsonArray();
        double total = 0;
        for (JsonObject section : objects(mine.getAsJsonObject().get(year))) {
            double balance = number(section, "start_balance");
            double debits = 0;
            double credits = 0;
            JsonArray list = new JsonArray();
            for (JsonObject transaction : objects(section.get("list"))) {
                JsonObject entry = transaction.deepCopy();
                entry.addProperty("previous_balance", balance);
                balance += number(transaction, "credit") - number(transaction, "debit");
                credits += number(transaction, "credit");
                debits += number(transaction, "debit");
                entry.addProperty("current_balance", balance);
                list.add(entry);
            }
            JsonObject item = section.deepCopy();
            item.addProperty("current_balance", balance);
            item.addProperty("total_debit", debits);
            item.addProperty("total_credit", credits);
            item.add("list", list);
            sections.add(item);
            total += balance;
        }
        JsonObject message = new JsonObject();
        JsonArray yearList = new JsonArray();
        years.forEach(yearList::add);
        message.add("years", yearList);
        message.add("financial_statement", amountsAsText(sections));
        message.addProperty("total", money(total));
        return StandInServer.localize(message, request.lang());
    }
}
