// Stand-in for the app's own HTTP server (the real one can't be had): HTTP, routing, request
// parsing (query, form, multipart), JSON writing, uploaded files and the static map picture.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small HTTP/1.1 server on a plain ServerSocket: each reply (status line, headers, body) goes out
 * in one write and the connection is closed. The app aborts multipart posts right after reading
 * the headers, so the body must already be in the same packet (com.sun.net.httpserver writes
 * headers and body separately, which loses the body most of the time).
 */
public final class FamilyServer {
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final File files;

    private FamilyServer(ServerSocket socket, File dataDir) {
        this.socket = socket;
        this.files = new File(dataDir, "files");
        new File(files, "100X100").mkdirs();
        this.store = new Store(this, files);
    }

    public static FamilyServer start(int port, File dataDir) {
        try {
            if (dataDir == null) dataDir = Files.createTempDirectory("familyserver").toFile();
            final FamilyServer s = new FamilyServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), dataDir);
            s.store.init();
            s.pool.execute(new Runnable() {
                public void run() {
                    s.accept();
                }
            });
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return socket.getLocalPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FamilyServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println(s.baseUrl());
    }

    /** One uploaded file part. */
    static final class Upload {
        String fileName;
        byte[] data;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket c = socket.accept();
                pool.execute(new Runnable() {
                    public void run() {
                        serve(c);
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket c) {
        try {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> head = new HashMap<String, String>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) head.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            byte[] body = new byte[Store.num(head.get("content-length"), 0)];
            for (int n = 0, r; n < body.length; n += r) if ((r = in.read(body, n, body.length - n)) < 0) throw new IOException("short body");
            byte[][] reply = answer(line.length > 1 ? line[1] : "/", head.get("content-type"), body);
            OutputStream o = c.getOutputStream();
            String status = reply[1].length == 0 && reply[0].length == 0 ? "404 Not Found" : "200 OK";
            byte[] h = ("HTTP/1.1 " + status + "\r\nContent-Type: " + new String(reply[0], StandardCharsets.US_ASCII)
                    + "\r\nContent-Length: " + reply[1].length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            byte[] all = java.util.Arrays.copyOf(h, h.length + reply[1].length);
            System.arraycopy(reply[1], 0, all, h.length, reply[1].length);
            o.write(all);
            o.flush();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // broken or aborted request: drop the connection
        } finally {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("eof");
            if (b != '\r') sb.append((char) b);
        }
        return sb.toString();
    }

    /** {content type, body}; both empty means 404. */
    private byte[][] answer(String uri, String ct, byte[] body) throws IOException {
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).substring(1);
        if (path.startsWith("files/")) {
            File f = new File(files, path.substring(6));
            if (path.contains("..") || !f.isFile()) return new byte[2][0];
            byte[] b = Files.readAllBytes(f.toPath());
            store.downloaded(f.getName(), b.length);
            return new byte[][] {type(f.getName()).getBytes(StandardCharsets.US_ASCII), b};
        }
        Map<String, String> p = new HashMap<String, String>();
        Map<String, Upload> up = new HashMap<String, Upload>();
        if (q >= 0) parseUrlEncoded(uri.substring(q + 1), p);
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, p, up);
        else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8), p);
        if (path.equals("staticmap")) return new byte[][] {"image/png".getBytes(StandardCharsets.US_ASCII), map(p)};
        Map<String, Object> reply = store.handle(path, p, up);
        if (reply == null) return new byte[2][0];
        return new byte[][] {"application/json; charset=utf-8".getBytes(StandardCharsets.US_ASCII),
                json(reply).getBytes(StandardCharsets.US_ASCII)};
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            if (!k.isEmpty()) p.put(dec(k), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Parts without a filename are UTF-8 text, whatever content type they claim. */
    private static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, Upload> up) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String bnd = ct.substring(bi + 9).split(";")[0].trim();
        if (bnd.startsWith("\"")) bnd = bnd.substring(1, bnd.length() - 1);
        byte[] delim = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(hEnd + 4, next - 2);
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (name != null) {
                if (fn != null) {
                    Upload u = new Upload();
                    u.fileName = fn;
                    u.data = java.util.Arrays.copyOfRange(body, hEnd + 4, dataEnd);
                    up.put(name, u);
                } else {
                    p.put(name, new String(body, hEnd + 4, dataEnd - hEnd - 4, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String a : line.split(";")) {
                a = a.trim();
                if (a.startsWith(key + "=")) {
                    String v = a.substring(key.length() + 1);
                    return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Plain placeholder map picture of the asked size with a marker in the middle. */
    private static byte[] map(Map<String, String> p) {
        int w = Store.num(p.get("width"), 300), h = Store.num(p.get("height"), 200);
        w = Math.max(1, Math.min(w, 2048));
        h = Math.max(1, Math.min(h, 2048));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8EEE0));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xCCCCCC));
        for (int x = 0; x < w; x += 40) g.drawLine(x, 0, x, h);
        for (int y = 0; y < h; y += 40) g.drawLine(0, y, w, y);
        g.setColor(Color.RED);
        g.fillOval(w / 2 - 5, h / 2 - 5, 10, 10);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            return b.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** JSON text of a Map/List/String/Number/null tree, non-ASCII escaped as \\uXXXX. */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object e : (List<Object>) o) {
                if (!first) sb.append(',');
                first = false;
                write(sb, e);
            }
            sb.append(']');
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
