// Stand-in for the app's HTTP service (the real one cannot be had here): reads the multipart/form-data
// bodies of the app's uploads (Uploadimg, UploadDoc) for GeServer.
package com.cynerio.js.gezx.server;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The file part of a multipart/form-data body.
 */
final class Multipart {

    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private Multipart() {
    }

    /**
     * The first part that carries a filename (a part named "file" otherwise), or null when the body
     * is not multipart or has no such part. The filename is percent-decoded (Uploadimg/UploadDoc
     * send non-ASCII names that way, header values being ASCII only).
     */
    static Part filePart(String contentType, byte[] body) {
        String boundary = boundaryOf(contentType);
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part named = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            if (dataEnd < dataStart) {
                dataEnd = dataStart;
            }
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String disposition = header(headers, "content-disposition");
            String name = attribute(disposition, "name");
            String filename = attribute(disposition, "filename");
            Part part = new Part(name, filename == null ? null : GeServer.decode(filename),
                    header(headers, "content-type"), data);
            if (filename != null) {
                return part;
            }
            if ("file".equals(name) && named == null) {
                named = part;
            }
            pos = next;
        }
        return named;
    }

    /** The picture type a body starts like (PNG, JPEG, GIF, WebP, BMP), or null. */
    static String imageType(byte[] d) {
        if (startsWith(d, 0, 0x89, 'P', 'N', 'G')) {
            return "image/png";
        }
        if (startsWith(d, 0, 0xFF, 0xD8, 0xFF)) {
            return "image/jpeg";
        }
        if (startsWith(d, 0, 'G', 'I', 'F', '8')) {
            return "image/gif";
        }
        if (startsWith(d, 0, 'R', 'I', 'F', 'F') && startsWith(d, 8, 'W', 'E', 'B', 'P')) {
            return "image/webp";
        }
        if (startsWith(d, 0, 'B', 'M') && d.length > 14) {
            return "image/bmp";
        }
        return null;
    }

    private static boolean startsWith(byte[] d, int at, int... bytes) {
        if (d.length < at + bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if ((d[at + i] & 0xFF) != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        String b = attribute(contentType, "boundary");
        return b == null || b.isEmpty() ? null : b;
    }

    private static String header(String headers, String nameLower) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(nameLower)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** A ;-separated attribute of a header value (quoted or not). */
    private static String attribute(String value, String key) {
        if (value == null) {
            return null;
        }
        for (String item : value.split(";")) {
            String it = item.trim();
            int eq = it.indexOf('=');
            if (eq > 0 && it.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = it.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int at) {
        if (at < body.length && body[at] == '\r') {
            at++;
        }
        if (at < body.length && body[at] == '\n') {
            at++;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
