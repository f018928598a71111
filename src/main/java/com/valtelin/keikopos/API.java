/*
 * Sends JSON over HTTP and returns the reply body as text, a JSONObject or a JSONArray. Execute
 * makes the connection and reads the body, and JObject, JArray and JString wrap it, turning an
 * empty body into null. Every Execute or GetPDF call overwrites the static Code and Message, so
 * callers must read them right after their own call, and concurrent calls share them. GetPDF sends
 * a GET and records its status without reading the body.
 */
package com.valtelin.keikopos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {
    /**
     * Status code of the latest Execute or GetPDF call, shared by every caller.
     */
    public static Integer Code=0;
    public static String Message="";

    public static JSONObject JObject(String URL, String json,String TypeRequest) throws IOException, JSONException {
        JSONObject jsonobj=null;
        try {
            String buffer=API.Execute(URL,json,TypeRequest) ;
            // Execute returns an empty string when there is no body to read, and this method then
            // returns null instead of failing to parse.
            if(!buffer.equals("")){
                System.out.println("Response Body: "+buffer);
                jsonobj=new JSONObject(buffer);
            }
        } catch (JSONException e)
        {
            // Malformed JSON is printed and swallowed, so the caller gets null just as for an
            // empty body, and only an IOException propagates.
            e.printStackTrace();
        }
        return jsonobj;
    }

    public static JSONArray JArray(String URL, String json,String TypeRequest) throws IOException, JSONException {
        JSONArray jsonarray=null;
        try {
            String buffer=API.Execute(URL,json,TypeRequest);
            if(!buffer.equals("")){
                System.out.println("Response Body: "+buffer);
                jsonarray=new JSONArray(buffer);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonarray;
    }

    public static String JString(String URL, String json,String TypeRequest) throws IOException {
        String s= API.Execute(URL,json,TypeRequest);
        if(!s.equals("")){
            System.out.println("Response Body: "+s);
        }
        else {
            // An empty body becomes null, matching JObject and JArray.
            s=null;
        }
        return s;
    }

    public static String Execute(String URL, String json,String TypeRequest) throws IOException {

        URL url=new URL(URL);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod(TypeRequest);
        con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        con.setRequestProperty("Accept", "application/json");
        System.out.println("URL: "+URL);
        // Output must be enabled before connect, because HttpURLConnection refuses setDoOutput
        // once connected.
        if(json!=null){
            con.setDoInput(true);
            con.setDoOutput(true);
            System.out.println("Json Post: "+json);
        }
        con.connect();
        if(json!=null) {
            try (OutputStream os = con.getOutputStream()) {
                byte[] input = json.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }
        }
        Code=con.getResponseCode();
        Message=con.getResponseMessage();
        System.out.println("Response Status: "+Code+" "+Message);
        BufferedReader br;
        // Any status from 200 to 299 divides to 2; for example 204/100 is 2 and 404/100 is 4. An
        // error body is returned like a success body, so callers must check Code to tell them
        // apart.
        if (con.getResponseCode() / 100 == 2) {
            br=new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
        }
        else if (con.getErrorStream() == null) {
            con.disconnect();
            return "";
        }
        else {
            br=new BufferedReader(new InputStreamReader(con.getErrorStream(), StandardCharsets.UTF_8));
        }

        StringBuilder data = new StringBuilder();
        String read;
        while((read = br.readLine()) != null) {
            // readLine strips line endings, so each line gets "\n" back, and a non-empty result
            // always ends with a newline.
            data.append(read+"\n");
        }
        br.close();
        con.disconnect();

        return  data.toString();
    }
    public static void GetPDF(String URL) throws IOException {

        URL url=new URL(URL);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        con.setRequestProperty("Content-Type", "application/pdf ; charset=UTF-8");
        con.setRequestProperty("Accept", "application/pdf ");
        System.out.println("URL: "+URL);
        con.connect();
        Code=con.getResponseCode();
        Message=con.getResponseMessage();
        System.out.println("Response Status: "+Code+" "+Message);
        BufferedReader br;
        // The reader is opened and closed without reading, so this method yields only Code and
        // Message.
        if (con.getResponseCode() / 100 == 2) {
            br=new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
        }
        else if (con.getErrorStream() == null) {
            con.disconnect();
            return;
        }
        else {
            br=new BufferedReader(new InputStreamReader(con.getErrorStream(), StandardCharsets.UTF_8));
        }
        br.close();
        con.disconnect();
    }


}
