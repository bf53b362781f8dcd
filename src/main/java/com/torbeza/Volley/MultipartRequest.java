/*
 * The body is assembled from the added parts, in the order they were added, when Volley asks for
 * it; the boundary made for the request is used both in the content type and between the parts.
 * Each Part writes its own headers and content, and the response reaches the listener unparsed.
 */
package com.torbeza.Volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Petición Volley que envía sus partes como multipart/form-data y entrega la respuesta cruda.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Random per request so it is unlikely to occur inside any part's content.
     */
    private final String boundary = "torbeza-" + UUID.randomUUID().toString();
    private final Map<String, String> headers;
    private final Response.Listener<NetworkResponse> listener;
    private final List<Part> parts = new ArrayList<>();

    public MultipartRequest(String url, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        // Without a method, the request is a POST.
        this(Method.POST, url, headers, listener, errorListener);
    }

    public MultipartRequest(int method, String url, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * getBody reads this list when the body is built, so parts are added before the request is
     * queued.
     */
    public void addPart(Part part) {
        parts.add(part);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (Part part : parts) {
                // For one FormPart named "a" with value "1" and boundary B, the body reads: --B,
                // CRLF, its two header lines, a blank line, 1, CRLF, then --B-- and CRLF.
                write(bos, TWO_HYPHENS + boundary + LINE_END);
                part.writeTo(bos);
                write(bos, LINE_END);
            }
            // The closing delimiter is written even with no parts, giving a body of only that
            // line.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // IOException is wrapped because getBody may throw only AuthFailureError.
            throw new AuthFailureError("No se pudo armar el cuerpo multipart", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole response is the result; the cache entry comes from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // All text, headers and field values alike, goes out as UTF-8.
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Una parte del cuerpo: escribe sus cabeceras, una línea en blanco y su contenido.
     */
    public abstract static class Part {
        /**
         * Package-private, so only classes in this package can supply a Part.
         */
        abstract void writeTo(ByteArrayOutputStream bos) throws IOException;
    }

    /**
     * Campo de texto del formulario.
     */
    public static class FormPart extends Part {
        private final String name;
        private final String value;

        public FormPart(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        void writeTo(ByteArrayOutputStream bos) throws IOException {
            write(bos, "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END);
            // The second line end makes the blank line that ends the part's headers.
            write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
            write(bos, value);
        }
    }

    /**
     * Archivo adjunto del formulario.
     */
    public static class FilePart extends Part {
        private final String name;
        private final String mimeType;
        private final String fileName;
        private final byte[] data;

        public FilePart(String name, String mimeType, String fileName, byte[] data) {
            this.name = name;
            this.mimeType = mimeType;
            this.fileName = fileName;
            this.data = data;
        }

        @Override
        void writeTo(ByteArrayOutputStream bos) throws IOException {
            write(bos, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + LINE_END);
            write(bos, "Content-Type: " + mimeType + LINE_END + LINE_END);
            // File bytes are written as given, without any encoding.
            bos.write(data);
        }
    }
}
