package com.myapp.wwethms;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a GET request with form parameters and reads the answer as a JSON object.
 */
public class JSONParser {

    /**
     * Returns the answer, or an empty JSON object when the request or the parsing fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // Pairs are joined with '&', and names and values are URL-encoded as UTF-8, so "a
                // b" becomes "a+b".
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // Without parameters the URL is used unchanged, with no trailing '?'.
            if (query.length() > 0) {
                url += "?" + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends; the newline is put back, and JSON ignores it between
                // tokens.
                sb.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e("JSON Parser", "Error loading " + url + ": " + e);
            // Callers get an empty object instead of null, so they have to check for each key they
            // need.
            return new JSONObject();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
