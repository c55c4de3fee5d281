// The stand-in for the VSLA server, which cannot be had here; it is NOT the real server.
// It answers the paths of com.example.vsla_system.jason_downloads_holder on 127.0.0.1, with JSON lists whose keys are
// field names of com.example.vsla_system.all_downloads, from a small data file (stubs/data/vsla_stub.json) and from
// what the app uploads to it. send_sms.php only keeps messages in an outbox; a payout is "paid" by a mobile-money
// stand-in the moment it is uploaded. Run it alone with: java -cp <gson.jar>:<classes> vsla_stub.VslaServerStub [port]
package vsla_stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VslaServerStub {

    /** Where the data file is read from unless the system property {@code vsla_stub.data} names another. */
    public static final String DEFAULT_DATA = "stubs/data/vsla_stub.json";

    /**
     * One table the stub holds. Rows are kept under the names the upload call uses for its parameters (or, for the
     * tables nothing uploads to, under all_downloads names). {@code groupKey} holds the group's VSLA ID,
     * {@code rowKey} the row's token/id (or, space-separated, the names that together identify the row), and
     * {@code answer} lists the JSON keys of a download row: "key" copies the stored value of the same name,
     * "key=stored" copies the value stored under another name.
     */
    private record Table(String groupKey, String rowKey, String... answer) {
    }

    private static final Map<String, Table> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("groups", new Table("group_id", "group_id",
                "group_id", "vsla_group_id=group_id", "group_name", "vsla_authentication", "momo_number",
                "interest_settings", "number_of_shares", "cost_per_share", "social_fund_value", "vsla_interest_rate",
                "members_available", "group_activation", "enable_banking", "silc_rule", "silc_min", "silc_max",
                "loan_payment_state", "purpose_state", "last_updated"));
        TABLES.put("contacts", new Table("group_id", "group_id",
                "org_email", "org_phone", "va_email", "va_contact", "webmate_email", "webmate_phone"));
        TABLES.put("members", new Table("vsla_group_id", "member_token",
                "vsla_group_id", "member_fullname", "member_nfc_card", "member_pin_code", "member_Ghana_card",
                "member_job_discription=member_job_description", "member_id", "member_role",
                "member_date_of_birth", "member_residential_address", "member_goods_sold", "member_phone_number",
                "member_gender=gender", "member_next_of_kin", "next_of_kin_contact", "member_status",
                "last_updated", "member_token"));
        TABLES.put("fines", new Table("group_id", "fine_id",
                "fine_id", "fine_name", "fine_amount", "fine_status", "last_updated"));
        // all_downloads has no expense_id / expense_status: an expense travels in the fine_* keys (the app's
        // store_expense reads getFine_id / getFine_status), and also as expense_name / expense_amount.
        TABLES.put("expenses", new Table("group_id", "expense_id",
                "fine_id=expense_id", "fine_name=expense_name", "fine_amount=expense_amount",
                "fine_status=expense_status", "expense_name", "expense_amount", "last_updated"));
        TABLES.put("purposes", new Table("group_id", "purpose_id",
                "purpose_id", "purpose_description", "purpose_state", "last_updated"));
        TABLES.put("meetings", new Table("group_id", "meeting_id",
                "vsla_group_id=group_id", "group_id", "meeting_id", "meeting_status", "last_updated"));
        // all_downloads has no expiry_date / loan_purpose: they travel as vsla_expiry_date and purpose_id.
        TABLES.put("loans", new Table("group_id", "loan_token",
                "group_id", "meeting_id", "member_id", "loan_amount", "loan_type", "vsla_expiry_date=expiry_date",
                "loan_status", "loan_token", "purpose_id=loan_purpose", "last_updated"));
        TABLES.put("ledger", new Table("group_id", "transaction_id",
                "group_id", "meeting_id", "member_id", "debit", "credit", "transaction_type", "transaction_id",
                "second_payment=second_payment_date", "loan_id", "transaction_status", "description",
                "last_updated"));
        TABLES.put("payments", new Table("vsla_group_id", "payment_id",
                "vsla_group_id", "member_id", "amount", "payment_id", "token=payment_id", "description",
                "payment_status", "last_updated"));
        // register_token is the time a row was written, shared by members ticked together: keyed by meeting and member
        TABLES.put("register", new Table("group_id", "meeting_id member_id",
                "group_id", "meeting_id", "member_id", "attendance_status", "register_token"));
    }

    /** The parameters of each upload, in the order of jason_downloads_holder, and the table they go to. */
    private record Upload(String table, String... params) {
    }

    private static final Map<String, Upload> UPLOADS = Map.of(
            "/upload_members.php", new Upload("members",
                    "vsla_group_id", "member_fullname", "member_nfc_card", "member_pin_code", "member_Ghana_card",
                    "member_job_description", "member_id", "member_role", "gender", "member_date_of_birth",
                    "member_residential_address", "member_goods_sold", "member_phone_number", "member_next_of_kin",
                    "next_of_kin_contact", "member_status", "last_updated", "member_token"),
            "/upload_payments.php", new Upload("payments",
                    "member_id", "vsla_group_id", "amount", "payment_id", "description", "payment_status",
                    "last_updated"),
            "/upload_ledger.php", new Upload("ledger",
                    "group_id", "meeting_id", "member_id", "debit", "credit", "transaction_type", "transaction_id",
                    "second_payment_date", "loan_id", "transaction_status", "last_updated", "description",
                    "cycle_id"),
            "/upload_loans.php", new Upload("loans",
                    "group_id", "meeting_id", "member_id", "loan_amount", "loan_type", "expiry_date", "loan_status",
                    "loan_token", "last_updated", "loan_purpose", "cycle_id"),
            "/upload_meeting.php", new Upload("meetings",
                    "group_id", "meeting_id", "meeting_status", "last_updated", "cycle_id"),
            "/upload_register.php", new Upload("register",
                    "group_id", "meeting_id", "member_id", "attendance_status", "register_token"));

    /** Download path -> table; a path listed in SINCE also filters by the last_updated it is sent. */
    private static final Map<String, String> DOWNLOADS = Map.ofEntries(
            Map.entry("/download_members.php", "members"),
            Map.entry("/download_updated_members.php", "members"),
            Map.entry("/download_loans.php", "loans"),
            Map.entry("/download_update_loans.php", "loans"),
            Map.entry("/download_meetings.php", "meetings"),
            Map.entry("/download_payments.php", "payments"),
            Map.entry("/download_group_payments.php", "payments"),
            Map.entry("/download_transactions.php", "ledger"),
            Map.entry("/download_updated_transaction.php", "ledger"),
            Map.entry("/download_attendance.php", "register"),
            Map.entry("/download_group_fines.php", "fines"),
            Map.entry("/download_group_expense.php", "expenses"),
            Map.entry("/download_loan_purpose.php", "purposes"));

    private static final List<String> SINCE = List.of(
            "/download_updated_members.php", "/download_update_loans.php", "/download_group_payments.php",
            "/download_updated_transaction.php", "/download_group_fines.php", "/download_group_expense.php",
            "/download_loan_purpose.php", "/download_group_updates.php");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final List<Map<String, String>> outbox = new ArrayList<>();
    private final List<String> requested = new ArrayList<>();
    private boolean refuseUploads;
    private volatile boolean log;
    private HttpServer server;

    private VslaServerStub() {
        for (String name : TABLES.keySet()) {
            tables.put(name, new ArrayList<>());
        }
    }

    /** Loads the data file and starts listening on 127.0.0.1:port (0 = a free port). */
    public static VslaServerStub start(int port) {
        VslaServerStub stub = new VslaServerStub();
        stub.load(Path.of(System.getProperty("vsla_stub.data", DEFAULT_DATA)));
        try {
            stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("VslaServerStub: cannot listen on 127.0.0.1:" + port, e);
        }
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The Retrofit base URL, "http://127.0.0.1:&lt;port&gt;/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each message send_sms.php received (keys momo_number, message), oldest first. The live list. */
    public synchronized List<Map<String, String>> outbox() {
        return outbox;
    }

    /** The path and query string of each request received, oldest first. The live list. */
    public synchronized List<String> requested() {
        return requested;
    }

    /**
     * The live list of a table: groups, contacts, members, fines, expenses, purposes, meetings, loans, ledger,
     * payments, register. Rows hold strings; change a value (and its last_updated) to have it downloaded again.
     * Hold the stub's lock (synchronized (stub)) while changing it if a request may be in flight.
     */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            throw new IllegalArgumentException("no table " + name + "; tables: " + TABLES.keySet());
        }
        return rows;
    }

    /** While on, every upload_*.php answers [{"m_error":"..."}] and stores nothing. */
    public synchronized void refuse_uploads(boolean on) {
        refuseUploads = on;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VslaServerStub stub = start(port);
        stub.log = true;
        System.out.println("VSLA server stand-in (not the real server) listening at " + stub.url());
    }

    // ---------------------------------------------------------------- data file

    private void load(Path file) {
        String text;
        try {
            text = Files.readString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("VslaServerStub: cannot read its data file " + file.toAbsolutePath()
                    + " (set -Dvsla_stub.data=<path>)", e);
        }
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            List<Map<String, String>> rows = tables.get(entry.getKey());
            if (rows == null) {
                throw new IllegalArgumentException("VslaServerStub: unknown table " + entry.getKey() + " in " + file);
            }
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                    if (!field.getValue().isJsonNull()) {
                        row.put(field.getKey(), field.getValue().getAsString());
                    }
                }
                rows.add(row);
            }
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // a POST (upload_members.php) sends its parameters as a form in the body
            query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            List<Map<String, String>> answer;
            synchronized (this) {
                requested.add(exchange.getRequestURI().toString());
                answer = answer(path, query);
            }
            if (log) {
                System.out.println(path + " " + query + " -> " + (answer == null ? "404" : answer.size() + " row(s)"));
            }
            byte[] body = (answer == null ? "[]" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The answer to one request, or null for a path the server does not have. */
    private List<Map<String, String>> answer(String path, Map<String, String> query) {
        if (path.equals("/send_sms.php")) {
            return sendSms(query);
        }
        Upload upload = UPLOADS.get(path);
        if (upload != null) {
            return upload(upload, query);
        }
        String vslaId = query.getOrDefault("vsla_id", "");
        long since = SINCE.contains(path) ? seconds(query.get("last_updated")) : Long.MIN_VALUE;
        if (path.equals("/setup_group.php") || path.equals("/download_group_updates.php")) {
            return groupRows(vslaId, since);
        }
        String table = DOWNLOADS.get(path);
        if (table == null) {
            return null;
        }
        Table t = TABLES.get(table);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (vslaId.equals(row.get(t.groupKey())) && seconds(row.get("last_updated")) > since) {
                rows.add(row);
            }
        }
        // oldest first, so the last row the app inserts holds the newest last_updated
        if (List.of(t.answer()).contains("last_updated")) {
            rows.sort(Comparator.comparingLong(row -> seconds(row.get("last_updated"))));
        }
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map<String, String> row : rows) {
            answer.add(answerRow(t, row, new LinkedHashMap<>()));
        }
        return answer;
    }

    /** setup_group.php / download_group_updates.php: the group's settings and contact details in one row. */
    private List<Map<String, String>> groupRows(String vslaId, long since) {
        Map<String, String> group = find("groups", vslaId);
        if (group == null) {
            return new ArrayList<>();
        }
        Map<String, String> contacts = find("contacts", vslaId);
        long updated = seconds(group.get("last_updated"));
        Map<String, String> row = answerRow(TABLES.get("groups"), group, new LinkedHashMap<>());
        if (contacts != null) {
            answerRow(TABLES.get("contacts"), contacts, row);
            updated = Math.max(updated, seconds(contacts.get("last_updated")));
        } else {
            answerRow(TABLES.get("contacts"), Map.of(), row);
        }
        if (updated <= since) {
            return new ArrayList<>();
        }
        row.put("last_updated", String.valueOf(updated));
        List<Map<String, String>> answer = new ArrayList<>();
        answer.add(row);
        return answer;
    }

    private Map<String, String> find(String table, String vslaId) {
        for (Map<String, String> row : tables.get(table)) {
            if (vslaId.equals(row.get(TABLES.get(table).groupKey()))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a download row's keys (all_downloads names) to {@code into}; a value the row lacks is sent as "". */
    private static Map<String, String> answerRow(Table table, Map<String, String> row, Map<String, String> into) {
        for (String spec : table.answer()) {
            int eq = spec.indexOf('=');
            String key = eq < 0 ? spec : spec.substring(0, eq);
            String stored = eq < 0 ? spec : spec.substring(eq + 1);
            into.put(key, row.getOrDefault(stored, ""));
        }
        return into;
    }

    /**
     * Stores (or replaces, by group and rowKey) the row given. Every parameter of the call is required; only the
     * group's ID and the rowKey values must also be non-empty.
     */
    private List<Map<String, String>> upload(Upload upload, Map<String, String> query) {
        if (refuseUploads) {
            return error("uploads are refused (refuse_uploads is on)");
        }
        Table t = TABLES.get(upload.table());
        Map<String, String> given = new LinkedHashMap<>();
        for (String param : upload.params()) {
            String value = query.get(param);
            if (value == null) {
                return error("missing parameter " + param);
            }
            if (value.isEmpty() && (param.equals(t.groupKey()) || List.of(t.rowKey().split(" ")).contains(param))) {
                return error("empty parameter " + param);
            }
            given.put(param, value);
        }
        if (upload.table().equals("payments") && !given.get("payment_status").equals("2")) {
            // the mobile-money stand-in pays at once; a payout the app cancelled (status "2") stays cancelled
            given.put("payment_status", "3");
            given.put("last_updated", String.valueOf(Math.max(System.currentTimeMillis() / 1000,
                    seconds(given.get("last_updated")) + 1)));
        }
        List<Map<String, String>> rows = tables.get(upload.table());
        Map<String, String> existing = null;
        for (Map<String, String> row : rows) {
            boolean same = given.get(t.groupKey()).equals(row.get(t.groupKey()));
            for (String key : t.rowKey().split(" ")) {
                same = same && given.get(key).equals(row.get(key));
            }
            if (same) {
                existing = row;
                break;
            }
        }
        if (existing != null) {
            existing.clear();
            existing.putAll(given);
        } else {
            rows.add(given);
        }
        return success();
    }

    private List<Map<String, String>> sendSms(Map<String, String> query) {
        String number = query.get("momo_number");
        String message = query.get("message");
        if (number == null || number.isEmpty()) {
            return error("missing parameter momo_number");
        }
        if (message == null) {
            return error("missing parameter message");
        }
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("momo_number", number);
        sms.put("message", message);
        outbox.add(sms);
        return success();
    }

    private static List<Map<String, String>> success() {
        return List.of(Map.of("success_code", "1"));
    }

    private static List<Map<String, String>> error(String message) {
        return List.of(Map.of("m_error", message));
    }

    /** A last_updated value (Unix seconds as a string) as a number; absent or not a number counts as 0. */
    private static long seconds(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
