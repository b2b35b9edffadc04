/*
 * Turns a Retrofit response body into T with a Gson TypeAdapter, first reshaping the JSON text so
 * the payload sits under a "data" key. Bodies containing log_id, or both image_status and
 * idcard_number_type, are wrapped whole in an envelope with code 0. Otherwise one key is renamed
 * to data, or data is set to "0". A JSONException yields null.
 */
package com.bravinex.volunteer.module;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/*
适配json数据
 */
public class MyJsonRequestBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    MyJsonRequestBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            // && binds tighter than ||, so log_id alone is enough to choose wrapping.
            if (response.contains("log_id") || response.contains("image_status") && response.contains("idcard_number_type")) {
                response = "{ \"code\" : 0,\"message\" : \"Success\", \"data\" : " + response + "}";
                return adapter.fromJson(response);
            } else {
                JSONObject jsonObject = new JSONObject(response);
                Iterator<String> it = jsonObject.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next().toString();
                    if (jsonObject.get(key) instanceof JSONArray) {
                        // replace renames every occurrence of the quoted key in the text, nested
                        // ones included; in {"code":0,"message":"ok","list":[1]}, list becomes
                        // data.
                        response = response.replace("\"" + key + "\"", "\"data\"");
                        return adapter.fromJson(response);
                    }
                    if (jsonObject.length() == 3 && !key.equals("code") && !key.equals("message")) {
                        response = response.replace("\"" + key + "\"", "\"data\"");
                        return adapter.fromJson(response);
                    }
                }
                jsonObject.put("data", 0 + "");
                return adapter.fromJson(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
