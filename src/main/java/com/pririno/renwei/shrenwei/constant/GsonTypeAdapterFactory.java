/*
 * Gson factory that wraps the adapter of every type. On read it first parses the whole value into
 * a JsonElement tree. It then patches reply objects that carry a state key, so that malformed list
 * fields become null, logs the patched object, and hands it to the next adapter in the chain.
 * Writes pass straight to that delegate, and nullSafe() turns JSON null into a null result without
 * calling either path.
 */
package com.pririno.renwei.shrenwei.constant;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;

import java.io.IOException;

public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * This key marks an object as a reply; if it were empty, no object would be patched or logged.
     */
    private String codeElementName = "state";
    private String infoElementName = "reason";
    private String successCode = "0";
    private String loseCode = "2";

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would have
        // used without it, and the wrapper never calls itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementTypeAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T t;
                JsonElement elem = elementTypeAdapter.read(in);
                if (elem.isJsonObject()) {
                    JsonObject jsonObject = elem.getAsJsonObject();
                    if (!TextUtils.isEmpty(codeElementName) && jsonObject.has(codeElementName)) {
                        JsonElement data = jsonObject.get(codeElementName);
                        // A state value that is not a JSON primitive makes getAsString throw, and
                        // the whole read fails.
                        String code = data.getAsString();
                        String message;
                        if (!TextUtils.isEmpty(infoElementName) && jsonObject.has(infoElementName)) {
                            JsonElement infoElement = jsonObject.get(infoElementName);
                            message = infoElement.getAsString();
                        }
                        // 非数组的列表字段置空，避免解析失败
                        if (jsonObject.has("body")) {
                            JsonElement body = jsonObject.get("body");
                            if (body.isJsonObject()) {
                                JsonObject bodyObject = body.getAsJsonObject();
                                if (bodyObject.has("list")) {
                                    JsonElement list = bodyObject.get("list");
                                    if (!list.isJsonArray()) {
                                        // JsonObject.add with null stores JsonNull, which Gson
                                        // maps to a null field.
                                        bodyObject.add("list", null);
                                    }
                                }
                                if (bodyObject.has("imgs")) {
                                    JsonElement imgs = bodyObject.get("imgs");
                                    if (!imgs.isJsonArray()) {
                                        bodyObject.add("imgs", null);
                                    }
                                }
                            } else if (body.isJsonArray()) {
                                JsonArray array = body.getAsJsonArray();
                                // For an array body, only the img key of object items is checked;
                                // items that are not objects pass unchanged.
                                for (int i = 0; i < array.size(); i++) {
                                    JsonElement jsonElement = array.get(i);
                                    if (jsonElement.isJsonObject()) {
                                        JsonObject itemObject = jsonElement.getAsJsonObject();
                                        if (itemObject.has("img")) {
                                            JsonElement img = itemObject.get("img");
                                            if (!img.isJsonArray()) {
                                                itemObject.add("img", null);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A primitive or null body, such as a string, becomes JSON null,
                                // so a String body field like UnBindCarBase.body reads as null
                                // when parsed through this factory.
                                jsonObject.add("body", null);
                            }
                        }
                        ShowHintUtils.logD(jsonObject.toString());
                    }
                    // The object is turned back into text and parsed again by the delegate.
                    // Objects without a state key take this path unchanged.
                    t = delegate.fromJson(jsonObject.toString());
                } else {
                    // Top-level arrays and primitives go to the delegate as a tree, unchanged.
                    t = delegate.fromJsonTree(elem);
                }
                return t;
            }
        }.nullSafe();
    }
}
