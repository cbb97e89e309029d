/*
 * Writes text fields and files in insertion order. With no files, writeTo emits one URL-encoded
 * line such as a=1&b=x+y. Once any file is added, it writes every text part, then every file part,
 * then the closing boundary. getContentType applies the same files-empty test, so the header
 * always matches the format of the written bytes.
 */
package com.cydavio.library.http.entity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求体：只有文本字段时以表单编码发送，含文件时以multipart/form-data发送
 */
public class RequestBody {
    private static final String LINE_END = "\r\n";

    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();
    /**
     * Random per instance and fixed from construction, so getContentType and writeTo always use
     * the same delimiter.
     */
    private final String boundary = "----Boundary" + UUID.randomUUID().toString().replace("-", "");

    /**
     * 文本字段，null值以空字符串发送
     */
    public void put(String name, String value) {
        fields.put(name, value == null ? "" : value);
    }

    /**
     * A file put under an existing name replaces the earlier one, and any file at all makes the
     * body multipart.
     */
    public void put(String name, File file) {
        files.put(name, file);
    }

    public String getContentType() {
        if (files.isEmpty()) {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return "multipart/form-data; boundary=" + boundary;
    }

    public DataOutputStream writeTo(DataOutputStream out, String charset) throws IOException {
        if (files.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                // The separator goes before every pair but the first, so n fields give n-1
                // ampersands and no fields give an empty body.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
            out.write(builder.toString().getBytes(charset));
            return out;
        }

        for (Map.Entry<String, String> entry : fields.entrySet()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=" + charset + LINE_END + LINE_END
                    + entry.getValue() + LINE_END).getBytes(charset));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(charset));
            // File bytes are copied in 4 KB chunks straight to the stream, so a whole file is
            // never held in memory; the finally block closes the file even if a write fails.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            // Each part's content must end with a line break before the next boundary line.
            out.write(LINE_END.getBytes(charset));
        }
        // The trailing two dashes mark this as the final boundary.
        out.write(("--" + boundary + "--" + LINE_END).getBytes(charset));
        return out;
    }

    @Override
    public String toString() {
        return files.isEmpty() ? fields.toString() : fields.toString() + files.toString();
    }
}
