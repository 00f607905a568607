/*
 * Part of the stub backend (see StubServer): the image storage the app uploads to (stand-in for
 * the cloud object storage and its STS token endpoint). GET pdp/portal/jxOssToken hands out
 * placeholder credentials with region = this server's http://host:port (the storage SDK takes a
 * region without a scheme as https), so the SDK puts objects here path style: PUT /<bucket>/<key>;
 * they are kept in the store and served by GET /<bucket>/<key> or /<key>. The URL the app builds
 * itself from bucket and region (http://<bucket>.<region>/<key>) is no URL with this region, so
 * posted text gets the object's URL here in its place (objectUrls).
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OssHandler {

    static final String BUCKET = "qc-images";

    private OssHandler() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.get("pdp/portal/jxOssToken", r -> Json.obj("AccessKeyId", "STS.stub", "AccessKeySecret", "stub-secret",
                "Expiration", java.time.Instant.ofEpochMilli(st.now() + 3_600_000).toString(), "RequestId", st.newId(),
                "SecurityToken", "stub-token", "bucket", BUCKET, "region", "http://127.0.0.1:" + s.port()));
        s.open("PUT", "**", r -> {
            String key = key(r);
            String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(r.body)).toUpperCase();
            st.put("objects", Json.obj("id", key, "type", r.header("Content-Type"),
                    "data", Base64.getEncoder().encodeToString(r.body), "etag", md5));
            return new StubServer.Raw(200, null, new byte[0]).header("ETag", "\"" + md5 + "\"")
                    .header("x-oss-request-id", st.newId());
        });
        s.open("GET", "**", r -> object(st, r));
        s.open("HEAD", "**", r -> object(st, r));
        // DeleteMultipleObjects: POST /?delete with <Key>..</Key> entries
        s.open("POST", "**", r -> {
            if (!r.query.containsKey("delete")) return notFound();
            Matcher m = Pattern.compile("<Key>(.*?)</Key>").matcher(r.text());
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeleteResult>");
            while (m.find()) {
                st.remove("objects", m.group(1));
                xml.append("<Deleted><Key>").append(m.group(1)).append("</Key></Deleted>");
            }
            return new StubServer.Raw(200, "application/xml", xml.append("</DeleteResult>").toString()
                    .getBytes(StandardCharsets.UTF_8)).header("x-oss-request-id", st.newId());
        });
        s.open("DELETE", "**", r -> {
            st.remove("objects", key(r));
            return new StubServer.Raw(204, null, new byte[0]).header("x-oss-request-id", st.newId());
        });
    }

    /** Text with each http://<bucket>.<region>/ the app built turned into this server's object URL. */
    static String objectUrls(String text, int port) {
        String here = "http://127.0.0.1:" + port + "/";
        String built = "http://" + BUCKET + "." + here;
        String real = here + BUCKET + "/";
        // org.json writes "/" as "\/"
        return text.replace(built, real).replace(built.replace("/", "\\/"), real.replace("/", "\\/"));
    }

    /** The object key: the path, less the bucket when the bucket is named in the path. */
    private static String key(StubServer.Req r) {
        String host = r.header("Host");
        if (host != null && host.startsWith(BUCKET + ".")) return r.path;
        return r.path.startsWith(BUCKET + "/") ? r.path.substring(BUCKET.length() + 1) : r.path;
    }

    private static Object object(Store st, StubServer.Req r) {
        var o = st.get("objects", key(r));
        if (o == null) return notFound();
        byte[] bytes = Base64.getDecoder().decode(Json.str(o, "data"));
        String type = Json.str(o, "type");
        return FileHandler.ranged(r, bytes, type.isEmpty() ? "image/jpeg" : type)
                .header("ETag", "\"" + Json.str(o, "etag") + "\"");
    }

    private static StubServer.Raw notFound() {
        return new StubServer.Raw(404, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>not found</Message></Error>"
                        .getBytes(StandardCharsets.UTF_8));
    }
}
