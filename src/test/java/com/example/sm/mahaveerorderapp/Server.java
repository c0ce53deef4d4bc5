/*
 * Sends JSON requests to the app's PHP endpoints and creates users for tests. post() writes a JSON
 * body and parses the whole reply as one JSON object. signIn() registers a user under a fresh
 * mobile number from mobile() and writes the same details into the profile file the app reads.
 * Tests that need a signed-in user call signIn before building any screen.
 */
package com.example.sm.mahaveerorderapp;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Sets up data on the stand-in server (stubs/) the way the app's own calls would. */
final class Server {
    /**
     * Seeded from the clock modulo 100,000,000, so separate runs start from different numbers.
     */
    private static long unique = System.currentTimeMillis() % 100000000L;

    private Server() {
    }

    static JSONObject post(String name, JSONObject body) throws Exception {
        // An endpoint name maps to name.php under the app path, for example "login" becomes
        // login.php.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the whole stream one token; an empty reply makes next() throw
        // NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /** A fresh mobile number no other test uses. */
    static synchronized String mobile() {
        // Synchronized so concurrent callers never share a number. For example, unique 12345678
        // becomes 12345679 and yields "9012345679", always "9" followed by nine digits.
        return "9" + String.format("%09d", ++unique % 1000000000L);
    }

    /** Registers a user with that mobile and password 'secret'; returns register_insert's answer. */
    static JSONObject register(String mobile, String name) throws Exception {
        return post("register_insert", new JSONObject().put("firmname", "Firm " + mobile).put("address", "Main Road")
                .put("city", "NA").put("mob", mobile).put("emailId", mobile + "@mail.example").put("upassword", "secret")
                .put("name", name).put("create", "").put("ustatus", "No"));
    }

    /** Registers a fresh user and saves its profile as sign-in does; returns register_insert's answer. */
    static JSONObject signIn(String name) throws Exception {
        String mobile = mobile();
        JSONObject user = register(mobile, name);
        // The saved values repeat those sent to register_insert, so the profile screens show
        // exactly what the server holds.
        RuntimeEnvironment.getApplication().getSharedPreferences(RegisterActivity.UserProfile, Context.MODE_PRIVATE).edit()
                .putInt(RegisterActivity.userid, user.getInt("id")).putInt(RegisterActivity.partyId, user.getInt("partyId"))
                .putString(RegisterActivity.ContactPerson, name).putString(RegisterActivity.Firmname, "Firm " + mobile)
                .putString(RegisterActivity.phone, mobile).putString(RegisterActivity.userEmail, mobile + "@mail.example")
                .putString(RegisterActivity.useraddress, "Main Road").putString(RegisterActivity.pass, "secret").commit();
        // Adds the mobile number to the reply, since register_insert's answer is the only object
        // returned to callers.
        return user.put("mobile", mobile);
    }
}
