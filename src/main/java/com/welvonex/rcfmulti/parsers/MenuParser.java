/*
 * Reads a JSON response's "menu_list" array into MenuList objects, copying each element's "id",
 * "name", "url" and "event_id" strings when they are non-empty. The parsed object, the array, the
 * current menu and the result list are instance fields, so each call replaces what the previous
 * call stored.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.MenuList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray menu_list = null;

    private static final String TAG_MENU_LIST = "menu_list";
    MenuList menus;
    ArrayList<MenuList> menusList;

    /**
     * A null input logs an error and returns an empty list; otherwise menu entries come back in
     * array order.
     */
    public ArrayList<MenuList> Menu_Parser(String jsonStr) {

        // creating new arraylist
        menusList = new ArrayList<MenuList>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // A missing "menu_list" key or a non-array value throws here, and the empty list
                // is returned.
                menu_list = jsonObj.getJSONArray(TAG_MENU_LIST);

                // looping through all menu entries
                for (int i = 0; i < menu_list.length(); i++) {
                    JSONObject jsonObject = menu_list.getJSONObject(i);

                    menus = new MenuList();

                    // getString throws when a key is missing, and the catch ends the whole loop;
                    // with three entries where the second lacks "url", only the first is returned.
                    String id = jsonObject.getString("id");
                    // An empty value skips its setter and leaves that field unset; the same holds
                    // for each key below.
                    if (id != null && id.length() > 0) {
                        menus.setId(id);
                    }

                    String name = jsonObject.getString("name");
                    if (name != null && name.length() > 0) {
                        menus.setName(name);
                    }

                    String url = jsonObject.getString("url");
                    if (url != null && url.length() > 0) {
                        menus.setUrl(url);
                    }

                    String event_id = jsonObject.getString("event_id");
                    if (event_id != null && event_id.length() > 0) {
                        menus.setEvent_id(event_id);
                    }


                    // Appended only after all four fields are read, so a partly parsed entry never
                    // reaches the list.
                    menusList.add(menus);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return menusList;
    }

}
