/*
 * Stand-in for the app's server (Global.APIURL), which can't be had here. It is written from the
 * app's callers (see shared/api-contract.md), keeps in memory what it is sent, per UID, and
 * answers from that: master rows, uploads, the stock, debt and dashboard figures computed from the
 * uploaded rows. The report paths are a stand-in for the report renderer: they answer plain text.
 * It listens on 127.0.0.1 only. Start it alone with: mvn -q exec:java -Dexec.args=PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An HTTP handler on the JDK's built-in server takes the path segment after /api/ as a table name,
 * parses the query and reads the whole body, then calls route while holding this object's lock, so
 * requests touch the shared tables map one at a time. Route sends Report, UsersMaster, Dashboard,
 * HutangPiutang and GET Stock to their own builders, and treats any other name as a generic table
 * keyed by ID, or by UID for Perusahaan. Stock, debt and dashboard figures are summed afresh from
 * the stored rows on each request. A JSONException or RuntimeException becomes a 400 carrying its
 * message.
 */
public class PosServer {
    /** Columns of the app's tables that the app copies from this server's answers. */
    private static final Map<String, List<String>> COLUMNS = new HashMap<>();
    static {
        String[] schema = {
            "Users:ID,UID,User_ID,UserName,Password,Level",
            "HakAkses:ID,UID,Level,Editing,Barang,Jenis,Customer,Supplier,EDC,Biaya,Lokasi,Users,Akses,Perusahaan,"
                + "Penjualan,Pembelian,ReturJual,ReturBeli,Piutang,Hutang,Penggunaan,Penyesuaian,ByOperasional,LPenjualan,"
                + "LPembelian,LPiutang,LHutang,LReturJual,LReturBeli,LPenyesuaian,LCustomer,LSupplier,LStock,Setting,ManualPrice",
            "Barang:ID,UID,Kode,Nama,Jenis,Satuan,HPP,Harga,Disc,Supplier,Stocked,BKP,Status,Created,Modified,User_ID",
            "BarangMultiPrice:ID,UID,Satuan,Kode,Qty,Harga,Harga_Gab,Barcode",
            "Jenis:ID,UID,Kode,Nama,Created,Modified",
            "Customer:ID,UID,Kode,Nama,Alamat,Region,Telepon,SaldoAwal,NPWP,NonPoint,Registered,Modified,User_ID",
            "Supplier:ID,UID,Kode,Nama,Alamat,Telepon,CP,Notes,SaldoAwal,Created,Modified,User_ID",
            "EDC:ID,UID,NoAccount,Bank",
            "Perusahaan:UID,NaPer,NPWP,Deskripsi,Alamat,Tlp,Promo,PKP,PPN_Val,Reset_Faktur",
            "Lokasi:ID,UID,Kode,Nama",
            "Biaya:ID,UID,Kode,Nama",
        };
        for (String s : schema) {
            String[] p = s.split(":");
            COLUMNS.put(p[0], Arrays.asList(p[1].split(",")));
        }
    }
    /** Deleting a head deletes its lines (same UID and NoTrx). */
    private static final Map<String, String> LINES = new HashMap<>();
    static {
        LINES.put("JualHead", "JualDetail");
        LINES.put("BeliHead", "BeliDetail");
        LINES.put("ReturBeliHead", "ReturBeli");
        LINES.put("ReturJualHead", "ReturJual");
    }

    /** table -> key (ID, or UID for Perusahaan, Email for UsersMaster) -> row */
    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    private final HttpServer http;

    public PosServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PosServer s = new PosServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in on http://127.0.0.1:" + s.port() + "/KeikoPOS/api/");
    }

    /** The stored rows of a table (keyed by ID; Perusahaan by UID, UsersMaster by Email). */
    public synchronized Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            int api = path.indexOf("/api/");
            String[] parts = (api >= 0 ? path.substring(api + 5) : path.substring(1)).split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            String sent = new String(in, StandardCharsets.UTF_8).trim();
            Object[] answer;
            synchronized (this) {
                answer = route(ex.getRequestMethod(), parts, q, sent);
            }
            code = (Integer) answer[0];
            body = answer[1].toString();
        } catch (JSONException | RuntimeException e) {
            code = 400;
            body = "{\"Message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        boolean text = ex.getRequestURI().getPath().contains("/Report/");
        ex.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object[] route(String method, String[] p, Map<String, String> q, String sent) throws JSONException {
        String name = p[0];
        String uid = q.get("UID");
        if (name.equals("Report")) {
            return ok(200, "Report " + String.join("/", Arrays.copyOfRange(p, 1, p.length)) + "\n" + q);
        }
        if (name.equals("UsersMaster")) return usersMaster(method, p, q, sent);
        if (name.equals("Dashboard")) return ok(200, dashboard(p[1], q.get("Dari"), q.get("Sampai")));
        if (name.equals("HutangPiutang")) return ok(200, debts(p[1], uid));
        if (name.equals("Stock") && method.equals("GET")) return ok(200, stock(uid));
        String key = name.equals("Perusahaan") ? "UID" : "ID";
        switch (method) {
            case "GET":
                if (p.length > 1 && p[1].equals("UID")) return ok(200, rowsOf(name, uid));
                JSONObject one = p.length > 1 ? table(name).get(p[1]) : null;
                return one == null ? notFound(name) : ok(200, out(name, one));
            case "DELETE": {
                JSONObject gone = p.length > 1 ? table(name).remove(p[1]) : null;
                // Barang's delete sends BarangMultiPrice/{UID+Kode}: the item's tiers (ID UID+Kode+Satuan) go.
                if (gone == null && name.equals("BarangMultiPrice") && p.length > 1 && table(name).values()
                        .removeIf(r -> (r.optString("UID") + r.optString("Kode")).equals(p[1]))) {
                    return ok(200, new JSONObject().put("ID", p[1]));
                }
                if (gone == null) return notFound(name);
                String lines = LINES.get(name);
                if (lines != null) {
                    table(lines).values().removeIf(r -> r.optString("UID").equals(gone.optString("UID"))
                            && r.optString("NoTrx").equals(gone.optString("NoTrx")));
                }
                return ok(200, gone);
            }
            case "POST":
            case "PUT": {
                String table = name.equals("Barang") && p.length > 1 && p[1].equals("BulkUpdate") ? "Barang" : name;
                if (sent.startsWith("[")) {
                    JSONArray rows = new JSONArray(sent);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject r = rows.getJSONObject(i);
                        table(table).put(r.getString(key), r);
                    }
                    return ok(200, new JSONObject().put("Count", rows.length()));
                }
                JSONObject r = new JSONObject(sent);
                String id = method.equals("PUT") && p.length > 1 ? p[1] : r.getString(key);
                table(table).remove(id);
                table(table).put(r.getString(key), r);
                if (name.equals("Barang") && q.containsKey("IDStock")) {
                    JSONObject s = new JSONObject().put("ID", q.get("IDStock")).put("UID", r.getString("UID"))
                            .put("Kode", r.getString("Kode")).put("Lokasi", q.get("Lokasi"))
                            .put("Awal", Double.parseDouble(q.getOrDefault("StokAwal", "0")));
                    table("Stock").put(s.getString("ID"), s);
                }
                return ok(method.equals("POST") || name.equals("Perusahaan") ? 201 : 200, r);
            }
            default:
                return ok(405, new JSONObject().put("Message", "Method not allowed"));
        }
    }

    private Object[] usersMaster(String method, String[] p, Map<String, String> q, String sent) throws JSONException {
        if (method.equals("GET") && p.length > 1 && p[1].equals("login")) {
            JSONArray a = new JSONArray();
            JSONObject u = table("UsersMaster").get(String.valueOf(q.get("Email")).toLowerCase());
            if (u != null && u.getString("Password").equals(q.get("Password"))) {
                a.put(new JSONObject().put("UID", u.get("UID")).put("Email", u.get("Email")).put("Password", u.get("Password"))
                        .put("Registered", u.get("Registered")).put("Expired", u.get("Expired")).put("Type", u.get("Type")));
            }
            return ok(200, a);
        }
        if (method.equals("POST")) {
            JSONObject u = new JSONObject(sent);
            String email = u.getString("Email").toLowerCase();
            if (table("UsersMaster").containsKey(email)) {
                return ok(409, new JSONObject().put("Message", "Email sudah terdaftar"));
            }
            u.put("UID", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
            table("UsersMaster").put(email, u);
            return ok(201, u);
        }
        return ok(405, new JSONObject().put("Message", "Method not allowed"));
    }

    private JSONArray rowsOf(String name, String uid) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject r : table(name).values()) {
            if (r.optString("UID").equals(uid)) a.put(out(name, r));
        }
        return a;
    }

    /** A row as the app copies it: only the columns of its table. */
    private static JSONObject out(String name, JSONObject r) throws JSONException {
        List<String> cols = COLUMNS.get(name);
        if (cols == null) return r;
        JSONObject o = new JSONObject();
        for (String c : cols) {
            if (r.has(c)) o.put(c, r.get(c));
        }
        return o;
    }

    private double sum(String table, String uid, String field, String match, String value) {
        double s = 0;
        for (JSONObject r : table(table).values()) {
            if (r.optString("UID").equals(uid) && (match == null || r.optString(match).equals(value))) {
                s += r.optDouble(field, 0);
            }
        }
        return s;
    }

    private JSONArray stock(String uid) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject s : table("Stock").values()) {
            if (!s.optString("UID").equals(uid)) continue;
            String kode = s.getString("Kode"), lokasi = s.getString("Lokasi");
            JSONObject b = table("Barang").get(uid + kode);
            double awal = s.optDouble("Awal", 0);
            double beli = lines("BeliDetail", uid, kode, lokasi, "Qty"), jual = lines("JualDetail", uid, kode, lokasi, "Qty");
            double rb = lines("ReturBeli", uid, kode, lokasi, "Qty"), rj = lines("ReturJual", uid, kode, lokasi, "Qty");
            double op = lines("StockOpname", uid, kode, lokasi, "Selisih");
            a.put(new JSONObject().put("ID", s.get("ID")).put("UID", uid).put("Lokasi", lokasi).put("Kode", kode)
                    .put("Nama", b == null ? "" : b.optString("Nama")).put("Jenis", b == null ? "" : b.optString("Jenis"))
                    .put("Satuan", b == null ? "" : b.optString("Satuan")).put("HPP", b == null ? 0 : b.optDouble("HPP", 0))
                    .put("Awal", awal).put("Beli", beli).put("Jual", jual).put("Used", 0).put("ReturBeli", rb)
                    .put("ReturJual", rj).put("Opname", op).put("Stok", awal + beli + rj + op - jual - rb));
        }
        return a;
    }

    private double lines(String table, String uid, String kode, String lokasi, String field) {
        double s = 0;
        for (JSONObject r : table(table).values()) {
            if (r.optString("UID").equals(uid) && r.optString("KodeBrg").equals(kode) && r.optString("Lokasi").equals(lokasi)) {
                s += r.optDouble(field, 0);
            }
        }
        return s;
    }

    /** CustomerPiutang (from JualHead/Piutang) or SupplierHutang (from BeliHead/Hutang) rows. */
    private JSONArray debts(String kind, String uid) throws JSONException {
        boolean piutang = kind.equals("Piutang");
        String master = piutang ? "Customer" : "Supplier", head = piutang ? "JualHead" : "BeliHead";
        String pay = piutang ? "Piutang" : "Hutang";
        JSONArray a = new JSONArray();
        for (JSONObject m : table(master).values()) {
            if (!m.optString("UID").equals(uid)) continue;
            String kode = m.getString("Kode");
            double awal = m.optDouble("SaldoAwal", 0);
            double kurang = sum(head, uid, "Sisa", master, kode), bayar = sum(pay, uid, "Bayar", master, kode);
            a.put(new JSONObject().put("ID", m.get("ID")).put("UID", uid).put("Kode", kode).put("Nama", m.optString("Nama"))
                    .put("Alamat", m.optString("Alamat")).put("SaldoAwal", awal).put("KurangBayar", kurang)
                    .put("Bayar", bayar).put("Saldo", awal + kurang - bayar));
        }
        return a;
    }

    private double period(String table, String uid, String field, String dari, String sampai) {
        double s = 0;
        for (JSONObject r : table(table).values()) {
            String t = r.optString("Tanggal");
            String day = t.length() >= 10 ? t.substring(0, 10) : t;
            if (r.optString("UID").equals(uid) && day.compareTo(dari) >= 0 && day.compareTo(sampai) <= 0) {
                s += field == null ? 1 : r.optDouble(field, 0);
            }
        }
        return s;
    }

    private JSONObject dashboard(String uid, String dari, String sampai) throws JSONException {
        double total = period("JualDetail", uid, "SubTotal", dari, sampai);
        double diskon = period("JualDetail", uid, "SubDiscount", dari, sampai) + period("JualHead", uid, "DiscAkhir", dari, sampai);
        double hpp = period("JualDetail", uid, "SubHPP", dari, sampai);
        double retur = period("ReturJual", uid, "SubHarga", dari, sampai), hppRetur = period("ReturJual", uid, "SubHPP", dari, sampai);
        double opname = period("StockOpname", uid, "Subtotal", dari, sampai);
        double biaya = period("BiayaOperasional", uid, "Jumlah", dari, sampai);
        double subTotal = total - retur - diskon, laba = subTotal - hpp + hppRetur;
        double nilaiStok = 0, items = 0;
        JSONArray st = stock(uid);
        for (int i = 0; i < st.length(); i++) {
            nilaiStok += st.getJSONObject(i).getDouble("HPP") * st.getJSONObject(i).getDouble("Stok");
        }
        for (JSONObject b : table("Barang").values()) if (b.optString("UID").equals(uid)) items++;
        JSONObject d = new JSONObject();
        d.put("TotalSales", total).put("Diskon", diskon).put("Retur", retur).put("SubTotal", subTotal).put("HPP", hpp)
                .put("HPPRetur", hppRetur).put("LabaKotor", laba).put("BiayaOperasional", biaya).put("StokOpname", opname)
                .put("LabaBersih", laba - biaya + opname)
                .put("PenerimaanPiutang", period("Piutang", uid, "Bayar", dari, sampai))
                .put("SureCharge", period("JualHead", uid, "Charge", dari, sampai))
                .put("CardSales", period("JualHead", uid, "Card", dari, sampai))
                .put("JualKredit", period("JualHead", uid, "Sisa", dari, sampai))
                .put("BayarHutang", period("Hutang", uid, "Bayar", dari, sampai))
                .put("BeliCash", period("BeliHead", uid, "Bayar", dari, sampai))
                .put("ItemBarang", items).put("NilaiStok", nilaiStok);
        JSONArray cp = debts("Piutang", uid), sh = debts("Hutang", uid);
        double tp = 0, th = 0;
        for (int i = 0; i < cp.length(); i++) tp += cp.getJSONObject(i).getDouble("Saldo");
        for (int i = 0; i < sh.length(); i++) th += sh.getJSONObject(i).getDouble("Saldo");
        d.put("CountCustomer", cp.length()).put("TotalPiutang", tp).put("CountSupplier", sh.length()).put("TotalHutang", th);
        return d;
    }

    private static Object[] ok(int code, Object body) {
        return new Object[]{code, body};
    }

    private static Object[] notFound(String name) throws JSONException {
        return ok(404, new JSONObject().put("Message", name + " not found"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
