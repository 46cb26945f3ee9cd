// TEMPORARY scratch (content helper): a program menu reply until the landing area serves SUB_MENU_URL.
// Registered last (name order); if sub_menu is already registered it steps aside. To be deleted.
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ZzScratchMenuRoutes implements Routes {
    @Override
    public void register(Backend api) {
        try {
            api.post("sub_menu", c -> {
                JsonObject p = c.store.program(c.str("clinic_id"));
                String code = p == null ? "" : Json.str(p, "programmer_code");
                JsonArray menu = new JsonArray();
                for (String id : ContentRoutes.mainMenuIds(code)) menu.add(Json.obj("id", id));
                return Reply.response("message", "success", "main_menu", menu,
                        "dynamic_content_menus", ContentRoutes.dynamicContentMenus(code),
                        "program_name", p == null ? "" : Json.str(p, "name"), "logo_image", "");
            });
        } catch (IllegalStateException alreadyServed) {
            // the landing area answers it
        }
    }
}
