package com.syrerio.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Plain JUnit: speaks to the backend stand-in over HTTP the way the app does (AppUtility.encrypt
 * for the body, AppUtility.decrypt for the reply, the Authorization header) and checks what it
 * answers from its store.
 */
public class BackendStandInTest {
    private static String base;
    private static String key;
    private static String iv;

    @BeforeClass
    public static void startServer() {
        BackendStandIn.start();
        BackendStandIn.start(); // idempotent
        base = BackendStandIn.baseUrl();
        java.util.Properties p = new java.util.Properties();
        try (InputStream in = new java.io.FileInputStream(findConfig())) {
            p.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        key = p.getProperty("api_cipher_key");
        iv = p.getProperty("api_cipher_iv");
    }

    @Before
    public void clean() {
        BackendStandIn.reset();
    }

    @Test
    public void signUpThenLogInRoundTrip() throws Exception {
        JsonObject signup = call("api/new_signup", "", "{\"clinic_id\":\"48\",\"device_id\":\"g\",\"device_name\":\"android\","
                + "\"email\":\"ann@example.com\",\"pass\":\"secret1\",\"current_email\":\"\",\"user_id\":\"\"}");
        assertEquals("1", signup.get("responseCode").getAsString());
        String userId = signup.get("user_id").getAsString();
        String token = signup.get("token").getAsString();

        JsonObject reg = call("api/registeration", token, "{\"clinic_id\":\"48\",\"id\":\"" + userId + "\",\"email\":\"ann@example.com\","
                + "\"first_name\":\"Ann\",\"starting_weight\":\"210\",\"target_weight\":\"160\",\"journey\":\"75\","
                + "\"age\":\"41\",\"sex\":\"F\",\"surgery_date\":\"2024-01-05\",\"type_of_surgery\":\"Sleeve\"}");
        assertEquals("success", reg.get("message").getAsString());

        JsonObject login = call("api/login", "", "{\"clinic_id\":\"48\",\"device_id\":\"g\",\"device_name\":\"android\","
                + "\"user_id\":\"\",\"email\":\"ann@example.com\",\"pass\":\"secret1\"}");
        assertEquals("1", login.get("responseCode").getAsString());
        assertEquals(userId, login.get("user_id").getAsString());
        assertEquals("Ann", login.get("first_name").getAsString());
        assertEquals("75", login.get("journey_Stage").getAsString());
        assertEquals("210", login.get("current_weight").getAsString());
        assertEquals("Sleeve", login.get("surgery_Type").getAsString());
        assertFalse(login.get("token").getAsString().isEmpty());
    }

    @Test
    public void wrongPasswordGivesTheBackendsMessage() throws Exception {
        BackendStandIn.store().addUser("bob@example.com", "right-pass");
        JsonObject login = call("api/login", "", "{\"email\":\"bob@example.com\",\"pass\":\"wrong\"}");
        assertEquals("0", login.get("responseCode").getAsString());
        assertEquals("The email or password you entered is incorrect.", login.get("msg").getAsString());
    }

    @Test
    public void unknownOrRevokedTokenGets403() throws Exception {
        assertEquals(403, status("api/get_daily_log_sliders", "not-a-token", "{\"patient_id\":\"1001\"}"));

        Store.User u = BackendStandIn.store().addUser("cy@example.com", "pass123");
        String token = BackendStandIn.store().issueToken(u);
        assertEquals(200, status("api/get_daily_log_sliders", token, "{\"patient_id\":\"" + u.id + "\"}"));
        BackendStandIn.store().revokeTokens(u.id);
        assertEquals(403, status("api/get_daily_log_sliders", token, "{\"patient_id\":\"" + u.id + "\"}"));
    }

    @Test
    public void programCodeJoinAndSlidersComeFromTheStore() throws Exception {
        Store.User u = BackendStandIn.store().addUser("di@example.com", "pass123");
        String token = BackendStandIn.store().issueToken(u);
        JsonObject found = call("api/connect_programcode", token,
                "{\"user_id\":\"" + u.id + "\",\"program_code\":\"" + Store.DEMO_PROGRAM_CODE.toLowerCase() + "\"}");
        assertEquals("success", found.get("message").getAsString());
        String programId = found.get("program_id").getAsString();
        assertEquals("failed", call("api/connect_programcode", token, "{\"program_code\":\"NOPE\"}").get("message").getAsString());
        call("api/join_program", token, "{\"user_id\":\"" + u.id + "\",\"program_id\":\"" + programId + "\",\"id\":\"" + programId + "\",\"join\":\"1\"}");
        JsonObject login = call("api/login", "", "{\"email\":\"di@example.com\",\"pass\":\"pass123\"}");
        assertEquals(Store.DEMO_PROGRAM_CODE, login.get("program_code").getAsString());

        JsonObject saved = call("api/save_daily_log_sliders", token, "{\"patient_id\":\"" + u.id + "\",\"reset\":false,\"count\":3,"
                + "\"data\":[{\"id\":\"\",\"title\":\"Slider 3\",\"circles\":2,\"nutrients\":[\"protein\",\"water\"]}]}");
        assertEquals(1, saved.getAsJsonArray("data").size());
        JsonObject got = call("api/get_daily_log_sliders", token, "{\"patient_id\":\"" + u.id + "\"}");
        assertEquals(3, got.get("count").getAsInt());
        assertEquals("Slider 3", got.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void multipartUploadIsStoredAndServed() throws Exception {
        Store.User u = BackendStandIn.store().addUser("ed@example.com", "pass123");
        String token = BackendStandIn.store().issueToken(u);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"profile_pic\"; filename=\"me.png\"\r\n"
                + "Content-Type: image/*\r\nContent-Length: 7\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(picture);
        body.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n\r\n" + u.id + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "api/v1/group/add_profile_pic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toByteArray());
        }
        JsonObject r = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject().getAsJsonObject("response");
        assertEquals("success", r.get("msg").getAsString());
        String url = r.get("profile_pic").getAsString();
        assertTrue(url.startsWith(base + "images/user_profile/"));
        HttpURLConnection g = (HttpURLConnection) new URL(url).openConnection();
        assertArrayEquals(picture, g.getInputStream().readAllBytes());
    }

    // ---- the app's side of the protocol (as in AppUtility / WebRequest) ----

    private static JsonObject call(String path, String token, String json) throws Exception {
        HttpURLConnection c = post(path, token, json);
        assertEquals(200, c.getResponseCode());
        String text = appDecrypt(read(c.getInputStream()));
        JsonObject whole = JsonParser.parseString(text.trim()).getAsJsonObject();
        return whole.getAsJsonObject("response");
    }

    private static int status(String path, String token, String json) throws Exception {
        return post(path, token, json).getResponseCode();
    }

    private static HttpURLConnection post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Locale", "en");
        if (!token.isEmpty()) {
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Email", "someone@example.com");
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(appEncrypt(json).getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static String appEncrypt(String message) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, appKey(), new IvParameterSpec(iv.getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)));
    }

    private static String appDecrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, appKey(), new IvParameterSpec(iv.getBytes()));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec appKey() {
        byte[] keyBytes = new byte[32];
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(k, 0, keyBytes, 0, Math.min(k.length, keyBytes.length));
        return new SecretKeySpec(keyBytes, "AES");
    }

    private static String read(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static java.io.File findConfig() {
        for (java.io.File d = new java.io.File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            java.io.File f = new java.io.File(d, "src/main/res/raw/config");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("config not found");
    }
}
