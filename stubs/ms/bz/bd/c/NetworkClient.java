/* Stand-in for the install SDK's network client, with a plain HttpURLConnection default (stubs/, not the real SDK). */
package ms.bz.bd.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public interface NetworkClient {
    /** Returns the response body; a non-2xx status is an IOException. */
    String get(String url, Map<String, String> headers) throws IOException;

    /** Returns the response body; a non-2xx status is an IOException. */
    String post(String url, byte[] body, Map<String, String> headers) throws IOException;

    class DefaultClient implements NetworkClient {
        private static final int TIMEOUT_MS = 15_000;

        @Override
        public String get(String url, Map<String, String> headers) throws IOException {
            return request("GET", url, null, headers);
        }

        @Override
        public String post(String url, byte[] body, Map<String, String> headers) throws IOException {
            return request("POST", url, body, headers);
        }

        private static String request(String method, String url, byte[] body, Map<String, String> headers)
                throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod(method);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setUseCaches(false);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException(method + " " + url + " answered HTTP " + code);
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
