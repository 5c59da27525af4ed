/**
 * STAND-IN FOR THE NETWORK CAMERA (a device, not rebuilt): a small HTTP server on 127.0.0.1 that
 * answers the requests of the app's camera code from its own state. It is not the camera's
 * software and knows nothing of it beyond what the app's classes send.
 *
 * - GET /cam.cgi?mode=...&type=...&value=...  commands; reply "key=value" lines, "result=..." first
 *   (accctrl, connect, getstate, getsettings, setsetting, camcmd, camctrl, getinfo); mode=getlvframe
 *   returns one binary live view frame in the layout core.camera.FrameParser reads.
 * - GET /dlna/desc, /dlna/browse, /dlna/file/ID, /dlna/thumb/ID, /dlna/delete?id=ID, /dlna/events.
 * - pushUploads(port, n) POSTs n new pictures to the app's receiver (POST /upload?name=..&total=n).
 *
 * Start alone: java stubs/camera/src/standin/StandInCamera.java [port]  (then type "upload PORT N",
 * "temp normal|high|warning|assert", "auth REPLY", "quit"). In tests: StandInCamera.start(0).port().
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInCamera {

    static class Item {
        String id;
        int type;
        Date date = new Date();
        int width;
        int height;
        byte[] file;
        /** The container that lists it (its DLNA parent): "0" the top level, else its group's id. */
        String parent = "0";
    }

    /**
     * The settings menu: id, type, parent, value (current value of a setting, or the value of a
     * choice), labelKey, cgi mode and type that set it, label.
     */
    private static final String[] MENU = {
        "menu_root_setup,submenu,,,label_setup,,,Setup",
        "menu_item_id_sensitivity,select,menu_root_setup,auto,label_iso,setsetting,iso,ISO",
        "menu_item_id_sensitivity_auto,item,menu_item_id_sensitivity,auto,label_iso_auto,setsetting,iso,Auto",
        "menu_item_id_sensitivity_200,item,menu_item_id_sensitivity,200,label_iso_200,setsetting,iso,200",
        "menu_item_id_sensitivity_400,item,menu_item_id_sensitivity,400,label_iso_400,setsetting,iso,400",
        "menu_item_id_sensitivity_800,item,menu_item_id_sensitivity,800,label_iso_800,setsetting,iso,800",
        "menu_item_id_whitebalance,select,menu_root_setup,auto,label_wb,setsetting,whitebalance,White balance",
        "menu_item_id_whitebalance_auto,item,menu_item_id_whitebalance,auto,label_wb_auto,setsetting,whitebalance,Auto",
        "menu_item_id_whitebalance_daylight,item,menu_item_id_whitebalance,daylight,label_wb_daylight,setsetting,whitebalance,Daylight",
        "menu_item_id_whitebalance_cloudy,item,menu_item_id_whitebalance,cloudy,label_wb_cloudy,setsetting,whitebalance,Cloudy",
        "menu_item_id_selftimer,on_off,menu_root_setup,off,label_selftimer,setsetting,selftimer,Self timer",
        "menu_focus,submenu,menu_root_setup,,label_focus,,,Focus",
        "menu_item_id_afmode,select,menu_focus,1area,label_afmode,setsetting,afmode,AF mode",
        "menu_item_id_afmode_1area,item,menu_item_id_afmode,1area,label_af_1area,setsetting,afmode,1-area",
        "menu_item_id_afmode_facedetection,item,menu_item_id_afmode,facedetection,label_af_face,setsetting,afmode,Face",
        "menu_item_id_afmode_aftracking,item,menu_item_id_afmode,aftracking,label_af_tracking,setsetting,afmode,Tracking",
        "menu_item_id_focusmode,select,menu_focus,af,label_focusmode,setsetting,focusmode,Focus mode",
        "menu_item_id_focusmode_af,item,menu_item_id_focusmode,af,label_focus_af,setsetting,focusmode,AF",
        "menu_item_id_focusmode_mf,item,menu_item_id_focusmode,mf,label_focus_mf,setsetting,focusmode,MF",
        "menu_item_id_tou,sp_embeded_tou,menu_root_setup,,label_tou,,,Terms of use",
        "menu_root_home,submenu,,,label_home,,,Home",
        "menu_item_id_recmode_pht,select,menu_root_home,normal,label_recmode,setsetting,recmode_pht,Photo mode",
        "menu_item_id_recmode_pht_normal,item,menu_item_id_recmode_pht,normal,label_recmode_normal,setsetting,recmode_pht,Normal",
        "menu_item_id_recmode_pht_anmast,item,menu_item_id_recmode_pht,anmast,label_recmode_anmast,setsetting,recmode_pht,Interval",
        "menu_item_id_precmode,select,menu_root_home,program_ae,label_precmode,setsetting,precmode,Exposure mode",
        "menu_item_id_precmode_program_ae,item,menu_item_id_precmode,program_ae,label_p,setsetting,precmode,P",
        "menu_item_id_precmode_aperture_ae,item,menu_item_id_precmode,aperture_ae,label_a,setsetting,precmode,A",
        "menu_item_id_precmode_shutter_ae,item,menu_item_id_precmode,shutter_ae,label_s,setsetting,precmode,S",
        "menu_item_id_precmode_manual_exposure,item,menu_item_id_precmode,manual_exposure,label_m,setsetting,precmode,M",
        // exposure compensation: set with the live view's EV wheel only, so under no menu (a third root is none)
        "menu_item_id_exposure2,select,,0,label_ev,setsetting,exposure,Exposure compensation",
        "menu_item_id_exposure_m3,item,menu_item_id_exposure2,-3,label_ev_m3,setsetting,exposure,-3",
        "menu_item_id_exposure_m8_3,item,menu_item_id_exposure2,-8/3,label_ev_m8_3,setsetting,exposure,-8/3",
        "menu_item_id_exposure_m7_3,item,menu_item_id_exposure2,-7/3,label_ev_m7_3,setsetting,exposure,-7/3",
        "menu_item_id_exposure_m2,item,menu_item_id_exposure2,-2,label_ev_m2,setsetting,exposure,-2",
        "menu_item_id_exposure_m5_3,item,menu_item_id_exposure2,-5/3,label_ev_m5_3,setsetting,exposure,-5/3",
        "menu_item_id_exposure_m4_3,item,menu_item_id_exposure2,-4/3,label_ev_m4_3,setsetting,exposure,-4/3",
        "menu_item_id_exposure_m1,item,menu_item_id_exposure2,-1,label_ev_m1,setsetting,exposure,-1",
        "menu_item_id_exposure_m2_3,item,menu_item_id_exposure2,-2/3,label_ev_m2_3,setsetting,exposure,-2/3",
        "menu_item_id_exposure_m1_3,item,menu_item_id_exposure2,-1/3,label_ev_m1_3,setsetting,exposure,-1/3",
        "menu_item_id_exposure_0,item,menu_item_id_exposure2,0,label_ev_0,setsetting,exposure,0",
        "menu_item_id_exposure_p1_3,item,menu_item_id_exposure2,1/3,label_ev_p1_3,setsetting,exposure,1/3",
        "menu_item_id_exposure_p2_3,item,menu_item_id_exposure2,2/3,label_ev_p2_3,setsetting,exposure,2/3",
        "menu_item_id_exposure_p1,item,menu_item_id_exposure2,1,label_ev_p1,setsetting,exposure,1",
        "menu_item_id_exposure_p4_3,item,menu_item_id_exposure2,4/3,label_ev_p4_3,setsetting,exposure,4/3",
        "menu_item_id_exposure_p5_3,item,menu_item_id_exposure2,5/3,label_ev_p5_3,setsetting,exposure,5/3",
        "menu_item_id_exposure_p2,item,menu_item_id_exposure2,2,label_ev_p2,setsetting,exposure,2",
        "menu_item_id_exposure_p7_3,item,menu_item_id_exposure2,7/3,label_ev_p7_3,setsetting,exposure,7/3",
        "menu_item_id_exposure_p8_3,item,menu_item_id_exposure2,8/3,label_ev_p8_3,setsetting,exposure,8/3",
        "menu_item_id_exposure_p3,item,menu_item_id_exposure2,3,label_ev_p3,setsetting,exposure,3",
    };

    /** The device kind code the camera reports in its description (CameraState.status). */
    private static final int KIND = 131074;
    /** The camera's exposure ranges, in 1/256 EV steps. */
    private static final int AV_MIN = 512, AV_MAX = 2560, TV_MIN = 0, TV_MAX = 3584, EV_LOWER = 768, EV_UPPER = 2304;

    private final HttpServer server;
    private final String name = "StandInCamera";
    private final Map<String, String> settings = new LinkedHashMap<String, String>();
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final List<Item> items = new ArrayList<Item>();
    private final List<Integer> addedEvents = new ArrayList<Integer>();
    private final List<String> requests = new ArrayList<String>();
    private boolean fullChange = false;
    private String authReply = "ok";
    private boolean uploadMode = false;
    private boolean connected = false;
    private String temperature = "normal";
    private String mode = "rec";
    private long recordStart = 0;
    private int captures = 0;
    private int focusPosition = 0;
    /** Centre of the AF area in 0..1000 preview units, put there by touch AF, touch shutter and drag; -1 = not yet (it wanders). */
    private int afX = -1;
    private int afY = -1;
    /** Program shift steps (program_ae "up" +1, "down" -1), a third of an EV each. */
    private int programShift = 0;
    /** Burst: time of the last picture while the camera shoots on (0 = none); bulb: when the exposure opened (0 = closed). */
    private long burstShot = 0;
    private long bulbOpen = 0;
    /** A single picture is being taken until then (0 = none); the next frame reports it even when later. */
    private long shotEnd = 0;
    /** The long shutter noise reduction after a bulb exposure runs until then. */
    private long noiseReductionEnd = 0;
    private int frames = 0;
    private int nextId = 1;
    private boolean wifiOn = true;

    private StandInCamera(int port) throws IOException {
        for (String node : MENU) {
            String[] f = node.split(",", -1);
            if (f[1].equals("select") || f[1].equals("on_off")) {
                settings.put(f[0].substring("menu_item_id_".length()), f[3]);
            }
        }
        String[][] wheels = {{"aperture", "auto"}, {"digital_tri", "28"}, {"exposure2", "0"}, {"shutter_speed", "auto"},
            {"drive", "single"}, {"lv_mode", "photo"}};
        for (String[] s : wheels) {
            settings.put(s[0], s[1]);
        }
        aliases.put("iso", "sensitivity");
        aliases.put("shtrspeed", "shutter_speed");
        aliases.put("exposure", "exposure2");
        aliases.put("focal", "aperture");
        aliases.put("photo_rec_mode", "precmode");
        addItem(65537);
        addItem(65537);
        addItem(131073);
        addGroup("G0001", 2);
        fullChange = false;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 8);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInCamera start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StandInCamera(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "host:port" as the app's setting camera.address wants it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the camera's user answers to the next authorization requests (e.g. "err_user_refused"). */
    public synchronized void setAuthorization(String reply) {
        authReply = reply;
    }

    public synchronized void setUploadMode(boolean on) {
        uploadMode = on;
    }

    public synchronized void setTemperature(String t) {
        temperature = t;
    }

    public synchronized String setting(String type) {
        return settings.get(type);
    }

    /** The cam.cgi queries received so far, oldest first (e.g. "mode=camctrl&type=focus&value=up"). */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** The entries at the top level, as the camera counts them: a group counts once. */
    public synchronized int contentCount() {
        int count = 0;
        for (Item item : items) {
            count += item.parent.equals("0") ? 1 : 0;
        }
        return count;
    }

    public synchronized int captures() {
        return captures;
    }

    /** Manual focus steps: each camctrl focus "up" adds one, each "down" takes one away. */
    public synchronized int focusPosition() {
        return focusPosition;
    }

    public synchronized boolean isRecording() {
        return recordStart != 0;
    }

    /** Whether a bulb exposure is open (drive "bulb": from capture until capture_cancel). */
    public synchronized boolean isExposing() {
        return bulbOpen != 0;
    }

    // ---- content ----

    private synchronized Item addItem(int type) {
        Item item = new Item();
        item.type = type;
        item.id = (type == 65537 ? "P" : "V") + String.format(Locale.US, "%04d", nextId++);
        item.width = 640;
        item.height = 480;
        item.file = type == 65537 ? jpeg(item.width, item.height, nextId * 40)
            : ("stand-in movie " + item.id).getBytes();
        items.add(item);
        fullChange = true;
        return item;
    }

    /**
     * One group (type 196609, e.g. a burst) at the top level and its pictures, which the camera
     * lists under the group's id. Its ids stand apart from the running numbers of new items.
     */
    private synchronized void addGroup(String id, int size) {
        for (int i = 0; i <= size; i++) {
            Item item = new Item();
            item.type = i == 0 ? 196609 : 65537;
            item.id = i == 0 ? id : id + "_" + i;
            item.parent = i == 0 ? "0" : id;
            item.width = 640;
            item.height = 480;
            item.file = jpeg(item.width, item.height, 100 + i * 60);
            items.add(item);
        }
    }

    private synchronized Item find(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    static byte[] jpeg(int w, int h, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((seed % 360) / 360f, 0.6f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect((seed * 7) % Math.max(w - w / 8, 1), h / 3, w / 8, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- HTTP ----

    private static Map<String, String> query(String q) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (q != null) {
            for (String p : q.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) {
                    m.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/cam.cgi") && "getlvframe".equals(q.get("mode"))) {
                byte[] frame = liveViewFrame();
                send(ex, frame == null ? 503 : 200, frame == null ? new byte[0] : frame, null);
            } else if (path.equals("/cam.cgi")) {
                send(ex, 200, command(q, ex.getRequestURI().getRawQuery()).getBytes("UTF-8"), null);
            } else if (path.startsWith("/dlna/")) {
                dlna(ex, path.substring(6), q);
            } else {
                send(ex, 404, new byte[0], null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, new byte[0], null);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, Map<String, String> headers) throws IOException {
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    synchronized String command(Map<String, String> q, String query) {
        String m = String.valueOf(q.get("mode"));
        String type = q.get("type");
        String value = q.get("value");
        requests.add(query);
        shootBurst();
        // "assert": overheated, the camera answers only the authorization and connect requests
        if (temperature.equals("assert") && !m.equals("connect") && !m.equals("accctrl")) {
            return "result=err_temperature\n";
        }
        if (m.equals("accctrl")) {
            if ("req_acc".equals(type)) {
                return authReply.equals("ok") ? "result=ok\ninfo=" + name + "," + (uploadMode ? "upload" : "remote") + "\n"
                    : "result=" + authReply + "\n";
            }
            return "cancel_acc".equals(type) || "release_acc".equals(type) ? "result=ok\n" : "result=err_param\n";
        }
        if (m.equals("connect")) {
            if (temperature.equals("assert")) {
                return "result=hightemp\n";
            }
            connected = true;
            return "result=ok\n";
        }
        if (m.equals("getstate")) {
            return state();
        }
        if (m.equals("getsettings")) {
            StringBuilder b = new StringBuilder("result=ok\n");
            String enable = mode.equals("rec") ? "enable" : "disable";
            for (Map.Entry<String, String> s : settings.entrySet()) {
                b.append("menu_item_id_").append(s.getKey()).append('=').append(s.getValue()).append(',')
                    .append(s.getValue()).append(',').append(enable).append('\n');
            }
            for (String node : MENU) {
                String[] f = node.split(",", -1);
                if (f[1].equals("item")) {
                    b.append(f[0]).append('=').append(f[3]).append(',').append(f[3]).append(',').append(enable).append('\n');
                }
            }
            return b.toString();
        }
        if (m.equals("setsetting")) {
            if (type == null || value == null) {
                return "result=err_param\n";
            }
            if (type.equals("wifi")) {
                wifiOn = !value.equals("off");
                return "result=ok\n";
            }
            if (!mode.equals("rec")) {
                return "result=err_reject\n";
            }
            settings.put(aliases.containsKey(type) ? aliases.get(type) : type, value);
            programShift += type.equals("program_ae") ? ("up".equals(value) ? 1 : -1) : 0;
            return "result=ok\n";
        }
        if (m.equals("camcmd")) {
            return camcmd(String.valueOf(value));
        }
        if (m.equals("camctrl")) {
            // drag start|continue|stop/x/y and touchcapt x/y move the AF area, touchcapt also shoots
            if (value != null && (("drag".equals(type) && value.matches("(start|continue|stop)/\\d+/\\d+"))
                || ("touchcapt".equals(type) && value.matches("\\d+/\\d+")))) {
                String[] p = value.split("/");
                afX = Integer.parseInt(p[p.length - 2]);
                afY = Integer.parseInt(p[p.length - 1]);
                return "touchcapt".equals(type) ? camcmd("capture") : "result=ok\n";
            }
            if ("touchcapt".equals(type) && "cancel".equals(value)) {
                return camcmd("capture_cancel");
            }
            if ("focus".equals(type) && ("up".equals(value) || "down".equals(value))) {
                focusPosition += "up".equals(value) ? 1 : -1;
                return "result=ok\n";
            }
            return "result=err_param\n";
        }
        if (m.equals("getinfo") && "allmenu".equals(type)) {
            StringBuilder b = new StringBuilder("result=ok\n");
            for (String node : MENU) {
                String[] f = node.split(",", -1);
                String key = f[0].startsWith("menu_item_id_") ? f[0].substring(13) : "";
                b.append(node.replaceFirst("^([^,]*,[^,]*,[^,]*,)[^,]*", "$1" + (settings.containsKey(key) ? settings.get(key) : f[3])))
                    .append('\n');
            }
            return b.toString();
        }
        if (m.equals("getinfo")) {
            return "result=ok\nname=" + name + "\nlv_mode=" + settings.get("lv_mode")
                + "\nmode=" + mode + "\n";
        }
        return "result=err_param\n";
    }

    private String camcmd(String value) {
        if (value.equals("recmode") || value.equals("playmode")) {
            mode = value.equals("recmode") ? "rec" : "play";
            return "result=ok\n";
        }
        if (value.equals("capture") || value.equals("video_recstart") || value.equals("video_recstop")) {
            if (!mode.equals("rec")) {
                return "result=err_reject\n";
            }
            if (value.equals("capture") && "bulb".equals(settings.get("drive"))) {
                bulbOpen = System.currentTimeMillis();
            } else if (value.equals("capture")) {
                captures++;
                addItem(65537);
                burstShot = "burst".equals(settings.get("drive")) ? System.currentTimeMillis() : 0;
                shotEnd = burstShot == 0 ? System.currentTimeMillis() + 300 : 0;
            } else if (value.equals("video_recstart")) {
                if (recordStart != 0) {
                    return "result=err_busy\n";
                }
                recordStart = System.currentTimeMillis();
            } else {
                if (recordStart == 0) {
                    return "result=err_reject\n";
                }
                recordStart = 0;
                addItem(131073);
            }
            return "result=ok\n";
        }
        if (value.equals("poweroff")) {
            connected = false;
            return "result=ok\n";
        }
        if (value.equals("capture_cancel")) {
            // ends a burst, or closes a bulb exposure: its one picture, then the noise reduction
            burstShot = 0;
            if (bulbOpen != 0) {
                bulbOpen = 0;
                captures++;
                addItem(65537);
                noiseReductionEnd = System.currentTimeMillis() + 1000;
            }
        }
        return value.matches("capture_cancel|report|unlock|autoreviewunlock|wakeup|refresh") ? "result=ok\n" : "result=err_param\n";
    }

    /** While a burst runs the camera takes a picture every 200 ms. */
    private void shootBurst() {
        while (burstShot != 0 && System.currentTimeMillis() - burstShot >= 200) {
            captures++;
            addItem(65537);
            burstShot += 200;
        }
    }

    private String state() {
        long elapsedUs = recordStart == 0 ? 0 : (System.currentTimeMillis() - recordStart) * 1000;
        return "result=ok\nstate=" + (connected ? "connected" : "noconnect") + "\ntemperature="
            + (temperature.equals("warning") ? "assert" : temperature)
            + "\nmode=" + mode + "\nrec=" + (recordStart != 0 ? "on" : "off") + "\nelapsed=" + elapsedUs
            + "\nremaincapacity=" + Math.max(999 - items.size(), 0) + "\nremainrectime=" + Math.max(999 - items.size(), 0) * 4
            + "\nlens=normal\nfocuslock=off\nselftimer=" + settings.get("selftimer")
            + "\nshutter=" + (mode.equals("rec") ? "enable" : "disable") + "\nvideo=" + (mode.equals("rec") ? "enable" : "disable")
            + "\nbusy=off\nbattery=normal\nsd=set\ncount=" + contentCount() + "\nindex=0\nloading=0\neventtype=0\n";
    }

    // ---- live view ----

    /** One frame: status, shot and focus blocks, then the JPEG picture; null outside shooting mode. */
    synchronized byte[] liveViewFrame() throws IOException {
        if (!mode.equals("rec")) {
            return null;
        }
        frames++;
        shootBurst();
        byte[] picture = jpeg(320, 240, frames * 12);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        o.writeShort(1);
        o.writeShort(0x01 | 0x04 | 0x80);
        int drive = "burst".equals(settings.get("drive")) ? 1 : "bulb".equals(settings.get("drive")) ? 2 : 0;
        // capture flags: exposing (bulb open), continuous (burst), long shutter noise reduction; drive active, NR seconds left
        long now = System.currentTimeMillis();
        o.writeByte((bulbOpen != 0 ? 0x04 : 0) | (burstShot != 0 ? 0x10 : 0) | (now < noiseReductionEnd ? 0x40 : 0));
        o.writeByte(drive);
        o.writeByte(burstShot != 0 || bulbOpen != 0 ? 1 : 0);
        o.writeShort(now < noiseReductionEnd ? (int) (noiseReductionEnd - now + 999) / 1000 : 0);
        boolean shooting = shotEnd != 0;
        shotEnd = now < shotEnd ? shotEnd : 0;
        // status: width, flagBits, brightness..whiteBalance (mode bit 0 = taking a picture, bit 1 = recording), version, quality..aperture
        o.writeShort(320);
        o.writeByte(0);
        o.write(new byte[] {0, 0, 0, 0, 0, (byte) ((recordStart != 0 ? 2 : 0) | (shooting ? 1 : 0)), 0});
        o.writeShort(1);
        o.write(new byte[] {0, 0, 0, 0, 0});
        // shot: width, height, picture offset and length (filled below), kind, count, gain, pan
        int shotAt = o.size();
        o.writeShort(320);
        o.writeShort(240);
        o.writeInt(0);
        o.writeInt(picture.length);
        o.writeShort(0);
        o.writeInt(captures);
        o.writeShort(0);
        o.writeShort(0);
        // focus: exposure part with one focus area, extended part, af, advanced, focus part with one zone
        boolean manual = "manual_exposure".equals(settings.get("precmode"));
        int[] av = steps(settings.get("aperture"));
        int[] tv = steps(settings.get("shutter_speed"));
        if ("program_ae".equals(settings.get("precmode")) && programShift != 0) {
            // a shifted program line (from Av 4, Tv 7): each step up a smaller opening and a longer time
            av = new int[] {1024 + 85 * programShift, 256};
            tv = new int[] {1792 - 85 * programShift, 256};
        }
        o.write(new byte[] {0});
        o.writeShort(1);
        o.write(new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) (manual ? 7 : 0), (byte) (manual ? 0x03 : 0x01), 0x01, 0, 1, 0});
        o.writeByte(1);
        o.writeByte(1);
        int x = afX < 0 ? (frames * 10) % 240 : afX - 40;
        int y = afX < 0 ? 80 : afY - 40;
        writeRect(o, x, y, x + 80, y + 80);
        o.writeInt(0x00FF00);
        o.writeShort(tv[0]);
        o.write(new byte[12]);
        o.writeByte(0);
        o.write(new byte[6]);
        // the value slots the app reads: 32 focal length (digital tele, mm), 35 ISO auto (1), 36 shutter
        // in whole EV, 64 ISO form (0: the number follows in 66 and 67, high byte first); 1 counts frames
        byte[] slots = new byte[68];
        String iso = settings.get("sensitivity");
        String tele = settings.get("digital_tri");
        slots[1] = (byte) frames;
        slots[32] = (byte) (tele != null && tele.matches("\\d{1,3}") ? Integer.parseInt(tele) : 0);
        slots[35] = (byte) ("auto".equals(iso) ? 1 : 0);
        slots[36] = (byte) (tv[0] / 256);
        int isoNumber = iso != null && iso.matches("\\d{1,5}") ? Integer.parseInt(iso) : 0;
        slots[66] = (byte) (isoNumber >> 8);
        slots[67] = (byte) isoNumber;
        o.writeByte(slots.length);
        o.write(slots);
        // exposure in 1/256 EV steps, from the aperture and shutter_speed settings ("auto" reports no value):
        // upper limit, shutter min, aperture index, shutter main, aperture min, aperture main and sub, shutter sub,
        // aperture max, lower limit, shutter max. As the app's tables read them, "min" is the upper end of a range
        // (the smallest opening) and "max" the lower end; the index is the current step (the wheel selects it).
        for (int v : new int[] {EV_UPPER, TV_MAX, av[0], tv[0], AV_MAX, av[0], av[1], tv[1], AV_MIN, EV_LOWER, TV_MIN}) {
            o.writeShort(v);
        }
        o.writeByte(0);
        o.write(new byte[4]);
        o.writeShort(160);
        o.writeShort(120);
        o.writeByte(1);
        o.writeByte(1);
        o.writeByte(1);
        o.writeByte(0);
        writeRect(o, x, y, x + 80, y + 80);
        o.writeInt(0);
        o.writeByte(0);
        o.writeByte(1);
        int offset = o.size();
        o.write(picture);
        byte[] frame = buf.toByteArray();
        frame[shotAt + 4] = (byte) (offset >> 24);
        frame[shotAt + 5] = (byte) (offset >> 16);
        frame[shotAt + 6] = (byte) (offset >> 8);
        frame[shotAt + 7] = (byte) offset;
        return frame;
    }

    /** "N/256" as {N, 256}; anything else (such as "auto") as no value {0, 0}. */
    private static int[] steps(String value) {
        if (value != null && value.matches("-?\\d+/\\d+")) {
            String[] p = value.split("/");
            return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
        }
        return new int[] {0, 0};
    }

    private static void writeRect(DataOutputStream o, int l, int t, int r, int b) throws IOException {
        o.writeShort(l);
        o.writeShort(t);
        o.writeShort(r);
        o.writeShort(b);
    }

    // ---- DLNA side ----

    private void dlna(HttpExchange ex, String what, Map<String, String> q) throws IOException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        if (what.equals("desc")) {
            send(ex, 200, ("<root><device><friendlyName>" + name + "</friendlyName><deviceKind>" + KIND + "</deviceKind></device></root>").getBytes("UTF-8"), null);
        } else if (what.equals("browse")) {
            StringBuilder b = new StringBuilder("<items>");
            synchronized (this) {
                for (Item i : items) {
                    b.append("<item id=\"").append(i.id).append("\" title=\"").append(i.id).append(i.type == 131073 ? ".MP4" : ".JPG")
                        .append("\" date=\"").append(df.format(i.date)).append("\" type=\"").append(i.type)
                        .append("\" width=\"").append(i.width).append("\" height=\"").append(i.height)
                        .append("\" format=\"").append(i.type == 131073 ? "mp4" : "jpg").append("\" size=\"").append(i.file.length)
                        .append("\" parent=\"").append(i.parent).append("\"/>");
                }
            }
            send(ex, 200, b.append("</items>").toString().getBytes("UTF-8"), null);
        } else if (what.equals("events")) {
            StringBuilder b = new StringBuilder();
            synchronized (this) {
                b.append("<events full=\"").append(fullChange ? 1 : 0).append("\">");
                for (int e : addedEvents) {
                    b.append("<added>").append(e).append("</added>");
                }
                addedEvents.clear();
                fullChange = false;
            }
            send(ex, 200, b.append("</events>").toString().getBytes("UTF-8"), null);
        } else if (what.equals("delete")) {
            Item item = find(String.valueOf(q.get("id")));
            synchronized (this) {
                if (item != null) {
                    items.remove(item);
                    fullChange = true;
                }
            }
            send(ex, 200, (item != null ? "result=ok\n" : "result=err_param\n").getBytes("UTF-8"), null);
        } else if (what.startsWith("thumb/") || what.startsWith("file/")) {
            Item item = find(what.substring(what.indexOf('/') + 1));
            if (item == null) {
                send(ex, 404, new byte[0], null);
                return;
            }
            Map<String, String> h = new HashMap<String, String>();
            h.put("X-FILE_SIZE", String.valueOf(item.file.length));
            byte[] body = item.file;
            String convert = ex.getRequestHeaders().getFirst("X-CONVERT");
            if (what.startsWith("thumb/")) {
                h.put("X-REC_DATE_TIME", df.format(item.date));
                h.put("X-ROTATE_INFO", "1");
                body = jpeg(160, 120, item.id.hashCode() & 0xFFFF);
            } else if (item.type == 65537 && convert != null) {
                body = convert.equals("SmallSize") ? jpeg(160, 120, 1) : jpeg(320, 240, 1);
                h.put("X-FILE_SIZE", String.valueOf(body.length));
            }
            send(ex, 200, body, h);
        } else {
            send(ex, 404, new byte[0], null);
        }
    }

    /**
     * Sends count new pictures to the app's picture receiver on 127.0.0.1:port, as the camera does
     * when it uploads. Returns how many the receiver took.
     */
    public int pushUploads(int port, int count) throws IOException {
        synchronized (this) {
            addedEvents.add(401);
        }
        int done = 0;
        for (int i = 0; i < count; i++) {
            Item item = addItem(65537);
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/upload?name=" + item.id
                + ".JPG&total=" + count).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setFixedLengthStreamingMode(item.file.length);
            OutputStream out = c.getOutputStream();
            out.write(item.file);
            out.close();
            if (c.getResponseCode() == 200) {
                done++;
            }
            c.disconnect();
        }
        return done;
    }

    public static void main(String[] args) throws IOException {
        StandInCamera cam = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in camera on " + cam.address() + " (set camera.address to it)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("upload") && w.length == 3) {
                System.out.println("uploaded " + cam.pushUploads(Integer.parseInt(w[1]), Integer.parseInt(w[2])));
            } else if (w[0].equals("temp") && w.length == 2) {
                cam.setTemperature(w[1]);
            } else if (w[0].equals("auth") && w.length == 2) {
                cam.setAuthorization(w[1]);
            }
        }
        cam.stop();
        System.exit(0);
    }
}
